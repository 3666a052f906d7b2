/*
 * Follows the app's own start: the launcher intent resolves to WelcomeActivity, which types its
 * slogan in over time and later opens MainActivity and finishes. Time moves only when the tests
 * idle the main looper, so each idleFor call steps the splash's timers forward by a known amount.
 * The first test checks the partial slogan, the full slogan with nothing started yet, and then the
 * start of MainActivity after a further 1.1 seconds. The second test presses Back and destroys the
 * splash before that wait ends, and checks that nothing is started afterwards.
 */
package com.syvotix.cookbook.cooker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 1: the app's own start, from the manifest's launcher to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void site() {
        Site.start();
    }

    @Test
    public void launcherTypesTheSloganThenOpensMainAndFinishes() {
        // Confirms the manifest's application class is App, the class whose start configures
        // EasyHttp checked further down.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes only the first match of the launcher intent restricted to this package.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        assertEquals(WelcomeActivity.class.getName(), info.activityInfo.name);

        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        TextView slogan = splash.findViewById(R.id.welcome_text);
        // After 300 ms the slogan is still shorter than the full text, so it is typed in step by
        // step rather than set at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(slogan.getText().length() < "天天食谱，天天好营养".length());
        // Advances in 100 ms steps, at most 30 of them or 3 seconds, until the full text appears;
        // the assert after the loop fails if it never does.
        for (int i = 0; i < 30 && slogan.getText().length() < "天天食谱，天天好营养".length(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("天天食谱，天天好营养", slogan.getText().toString());
        // Nothing has been started when the slogan completes, so the move to MainActivity comes
        // from a later delay.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // Site.start returns the site already running here, since it creates one only when none
        // exists.
        assertEquals(Site.start().url(), com.zhouyou.http.EasyHttp.getInstance().getBaseUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOnTheSplashOpensNothingLater() {
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        // 1500 ms lets the slogan finish first, so Back is pressed during the wait that follows
        // the typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("天天食谱，天天好营养", ((TextView) splash.get().findViewById(R.id.welcome_text)).getText().toString());
        splash.get().onBackPressed();
        // Takes the splash through pause, stop and destroy, then idles past the 1.1 seconds after
        // which MainActivity would otherwise start.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
