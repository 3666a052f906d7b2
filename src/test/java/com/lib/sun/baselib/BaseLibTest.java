/*
 * Runs the app's screens under Robolectric with Site started once for the class. Each test flips
 * the shadow ConnectivityManager and broadcasts the change to drive the network tip and the
 * NetStateReceiver observers. Tip checks look through the window manager's root views, and
 * observer counts come from lines logged under the BaseLib tag. The later tests build screens and
 * check which ones finish after BaseApp stack calls, then tap the settings toolbar and push row.
 */
package com.lib.sun.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.lib.sun.baselib.util.BaseUsefulUtil;
import com.lib.sun.baselib.weight.statelayout.network.NetChangeObserver;
import com.lib.sun.baselib.weight.statelayout.network.NetStateReceiver;
import com.lib.sun.baselib.weight.statelayout.network.NetUtils;
import com.syvotix.cookbook.cooker.MainActivity;
import com.syvotix.cookbook.cooker.Site;
import com.syvotix.cookbook.cooker.ui.SearchActivity;
import com.syvotix.cookbook.cooker.ui.SettingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Jobs 12 and 13: network tip and observers, activity stack, toolbar and click guard on the app's screens. */
@RunWith(RobolectricTestRunner.class)
public class BaseLibTest {

    @BeforeClass
    public static void site() {
        Site.start();
    }

    private static void online(boolean on) {
        Application app = RuntimeEnvironment.getApplication();
        // Connected means a Wi-Fi network in the CONNECTED state; offline clears the active
        // network entirely.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the broadcast's receivers, and anything they post, before
        // the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean tip(Activity screen) {
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        // A tip counts only if it is a root-level TextView owned by that exact screen and showing
        // the exact tip text.
        return Arrays.stream(wm.getViewRootNames()).map(wm::getRootView).anyMatch(v -> v instanceof TextView
                && v.getContext() == screen && "网络不可用，请检查网络设置".contentEquals(((TextView) v).getText()));
    }

    @Test
    public void tipFollowsConnectivityAndOutlivesAFinishedScreen() {
        SettingActivity lower = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ActivityController<SettingActivity> top = Robolectric.buildActivity(SettingActivity.class).setup();
        online(false);
        assertEquals("[true, true]", Arrays.asList(tip(lower), tip(top.get())).toString());
        online(true);
        assertEquals("[false, false]", Arrays.asList(tip(lower), tip(top.get())).toString());
        online(false);
        // Finishing and destroying the top screen must remove its tip while the lower screen keeps
        // its own.
        top.get().finish();
        top.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[true, false]", Arrays.asList(tip(lower), tip(top.get())).toString());
        online(true);
        assertEquals(false, tip(lower));
        online(false);
        // Going offline again shows the tip on the lower screen only; the destroyed screen gets
        // none.
        assertEquals("[true, false]", Arrays.asList(tip(lower), tip(top.get())).toString());
    }

    private static Intent search() {
        return new Intent().putExtra(SearchActivity.INTENT_SEARCH_STRING, "鸡蛋").putExtra(SearchActivity.INTENT_SEARCH_INT, 0);
    }

    /** How many screens' observers hear the network go. */
    private static long offlineHeardBy() {
        ShadowLog.clear();
        online(false);
        // Each listening screen is expected to log the offline message once under BaseLib, so the
        // count equals the number of screens listening.
        return ShadowLog.getLogsForTag("BaseLib").stream().filter(log -> "当前网络不可用".equals(log.msg)).count();
    }

    @Test
    public void aDestroyedScreenStopsHearingTheNetwork() {
        ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class, search()).setup();
        long heard = offlineHeardBy();
        screen.pause().stop().destroy();
        // Destroying one screen lowers the count by exactly one, so its observer was unregistered;
        // going back online afterwards leaves the shadow connected.
        assertEquals(heard - 1, offlineHeardBy());
        online(true);
    }

    @Test
    public void registeredObserverHearsConnectivityChanges() {
        List<Object> heard = new ArrayList<>();
        NetStateReceiver.registerObserver(new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                heard.add(type);
            }

            @Override
            public void onNetDisConnect() {
                heard.add("off");
            }
        });
        online(false);
        online(true);
        // Order matters: the offline change is heard first, then the Wi-Fi connection from
        // online(true).
        assertEquals(Arrays.asList("off", NetUtils.NetType.WIFI), heard);
    }

    private static Activity[] screens() {
        // Index 0 is main, 1 settings and 2 search; the assertions read the finishing flags in
        // that order.
        return new Activity[]{Robolectric.buildActivity(MainActivity.class).setup().get(),
                Robolectric.buildActivity(SettingActivity.class).setup().get(),
                Robolectric.buildActivity(SearchActivity.class, search()).setup().get()};
    }

    private static String finishing(Activity[] screens) {
        return Arrays.toString(Arrays.stream(screens).map(Activity::isFinishing).toArray());
    }

    @Test
    public void activityStackEndsTheRightScreens() {
        BaseApp app = BaseApp.getInstance();
        // The stack lives on the application, so BaseApp must be the Robolectric app.
        assertSame(RuntimeEnvironment.getApplication(), app);
        Activity[] s = screens();
        app.exit();
        assertEquals("[true, true, true]", finishing(s));
        s = screens();
        // endOtherActivity finishes every screen except the given one, main included;
        // endOtherActivityWithoutMain below also spares main.
        app.endOtherActivity(s[1]);
        assertEquals("[true, false, true]", finishing(s));
        s = screens();
        app.endOtherActivityWithoutMain(s[1]);
        assertEquals("[false, false, true]", finishing(s));
    }

    @Test
    public void toolbarShowsTitleBackFinishesAndRepeatTapIsDropped() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("设置", ((TextView) setting.findViewById(R.id.base_home_toolbar_title)).getText().toString());
        BaseUsefulUtil.isFastClick(View.NO_ID);
        View push = setting.findViewById(com.syvotix.cookbook.cooker.R.id.setting_push);
        push.performClick();
        // The second tap comes at the same clock time, so the guard drops it and only one dialog
        // is shown.
        push.performClick();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Advancing the main clock 600 ms takes the next tap past the guard window, so a second
        // dialog appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        push.performClick();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Back uses a baselib toolbar id, unlike the app's own setting_push id.
        setting.findViewById(R.id.base_home_toolbar_back).performClick();
        assertTrue(setting.isFinishing());
    }
}
