/*
 * Checks the bookkeeping AuthDialogManager keeps in its static dialogs list as CustomDialogs are
 * shown, dismissed, closed by tag and released. One activity, also set as AwInSDK.mActivity, hosts
 * three dialogs, two tagged "A" and one tagged "B", and the list is compared in order after each
 * step.
 */
package app.dialogs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import app.ui.CustomDialog;
import com.zalnovio.sdk.AwInSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogManagerTest {

    private static CustomDialog dialog(Activity activity, String tag) {
        // Each dialog gets a bare TextView as its content, so only the tag sets it apart from the
        // others.
        return new CustomDialog.Builder(activity, new TextView(activity), tag).create();
    }

    /** Shown dialogs are registered once; a dismissal drops only the closed ones of its tag; release empties it. */
    @Test
    public void showAndDismissBookkeeping() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AwInSDK.mActivity = activity;
        CustomDialog a1 = dialog(activity, "A"), a2 = dialog(activity, "A"), b = dialog(activity, "B");
        a1.show();
        // Showing a1 again must not add it a second time, since the expected list holds it once.
        a1.show();
        a2.show();
        b.show();
        assertEquals(List.of(a1, a2, b), AuthDialogManager.dialogs);

        a1.dismiss();
        assertEquals(List.of(a2, b), AuthDialogManager.dialogs);

        // The task closes a2, the one "A" dialog still listed, and leaves b listed because its tag
        // is "B".
        new DismissTask("A").run();
        assertFalse(a2.isShowing());
        assertEquals(List.of(b), AuthDialogManager.dialogs);

        AuthDialogManager.release();
        // Idling the main looper runs whatever release posted there before b's state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.isShowing());
        assertTrue(AuthDialogManager.dialogs.isEmpty());
    }
}
