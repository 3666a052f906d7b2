package com.syvotix.cookbook.cooker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lib.sun.baselib.util.BaseUsefulUtil;

import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import recipesite.RecipeSite;

/**
 * Test helper: the stand-in site that the app's address settings point at, and a wait that runs the
 * main looper until the background work has answered. Call {@link #start()} from @BeforeClass.
 */
public final class Site {
    private static RecipeSite site;

    public static RecipeSite start() {
        if (site == null) {
            site = start(RecipeSite.DEFAULT_DATA);
        }
        System.setProperty("cooker.api.url", site.url());
        System.setProperty("cooker.home.url", site.url());
        return site;
    }

    /** A second site on its own data; the settings are left for the caller to point. */
    public static RecipeSite start(Path data) {
        return RecipeSite.start(0, data);
    }

    public static <T extends Activity> T open(Class<T> cls, Intent extras) {
        return Robolectric.buildActivity(cls, extras.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    public static String state(Activity a) {
        TextView t = a.findViewById(R.id.base_state_text);
        return t != null && t.isShown() ? t.getText().toString() : null;
    }

    public static String closedPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort() + "/";
        }
    }

    /** A tap as a person makes it: the click guard keeps its last tap across tests while the clock restarts. */
    public static void click(View view) {
        BaseUsefulUtil.isFastClick(View.NO_ID);
        view.performClick();
    }

    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!condition.getAsBoolean()) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
