package com.syvotix.cookbook.cooker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Path;
import java.util.function.BooleanSupplier;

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
