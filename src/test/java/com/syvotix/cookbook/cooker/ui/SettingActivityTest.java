/*
 * Robolectric tests of SettingActivity: the push row opens a dialog whose items switch
 * JPushInterface off or on, and the cache row shows and then clears the cache size. Each test
 * builds its own activity, and the main looper is idled by hand so posted work runs when the test
 * chooses.
 */
package com.syvotix.cookbook.cooker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syvotix.cookbook.cooker.R;
import com.syvotix.cookbook.cooker.Site;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 11: the settings screen's push dialog, cache clearing and version label. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @BeforeClass
    public static void site() {
        Site.start();
    }

    @Test
    public void pushGoesOffAndOnThroughTheBottomDialog() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.1", ((TextView) activity.findViewById(R.id.setting_about)).getText().toString());
        // Item2 first, then item1: the assert below expects push stopped after item2 and running
        // again after item1.
        for (int item : new int[] {R.id.dialog_item2, R.id.dialog_item1}) {
            Site.click(activity.findViewById(R.id.setting_push));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(item).performClick();
            // Runs the work the click posted to the main looper before the push state, toast and
            // dialog are checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(item == R.id.dialog_item2, JPushInterface.isPushStopped(activity));
            assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
            assertTrue(!dialog.isShowing());
        }
    }

    @Test
    public void clearingTheCacheShowsTheSizeBeforeAndTheSmallerOneTwoSecondsLater() throws Exception {
        // A 2048-byte file in the cache dir before launch makes the label read 2.00KB, as 2048 /
        // 1024 = 2.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "junk").toPath(), new byte[2048]);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView del = activity.findViewById(R.id.setting_del);
        assertEquals("清理缓存(当前共2.00KB)", del.getText().toString());

        Site.click(del);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // After 1.5 s and an idle the label still shows the old size, so the clearing lands later
        // than that.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("清理缓存(当前共2.00KB)", del.getText().toString());
        Site.waitFor(() -> "清理成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("清理缓存(当前共0.0Byte)", del.getText().toString());
    }
}
