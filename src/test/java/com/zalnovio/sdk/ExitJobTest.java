/*
 * Checks both answers of the exit dialog that exitGame opens: cancel calls onCancel and closes the
 * dialog, and confirm calls onSuccess. The listener records each call in order, so the final list
 * shows cancel first and then confirm. The dialog is opened a second time for the confirm tap.
 */
package com.zalnovio.sdk;

import static com.zalnovio.example.RunExample.*;
import static org.junit.Assert.*;

import app.account.ExitDialog;
import com.zalnovio.example.ExampleActivity;
import com.zalnovio.sdk.callback.ExitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {

    /** Stands for the process ending: thrown from onSuccess, it keeps System.exit, which follows, from running. */
    static final class Exit extends RuntimeException {
    }

    /** Cancel → onCancel; confirm → onSuccess, and then the exit. */
    @Test
    public void exitDialogAnswersTheGame() throws Exception {
        ExampleActivity activity = startGame().get();
        List<String> heard = new CopyOnWriteArrayList<>();
        ExitListener listener = new ExitListener() {
            @Override
            public void onCancel() {
                heard.add("onCancel");
            }

            @Override
            public void onSuccess() {
                heard.add("onSuccess");
                // This is thrown on the tap's own call stack, so the tap below surfaces it.
                throw new Exit();
            }
        };
        AwInSDK.getInstance().exitGame(activity, listener);
        assertTrue(runUntil(() -> showing(ExitDialog.class) != null));
        tap(ExitDialog.class, "tv_cancel");
        assertEquals(List.of("onCancel"), heard);
        assertNull(showing(ExitDialog.class));

        // The confirm tap would otherwise come under 500 ms after the cancel tap and be dropped,
        // and onSuccess would never be heard.
        long notFast = System.currentTimeMillis() + 500; // the dialog ignores taps within 500 ms of the last
        runUntil(() -> System.currentTimeMillis() >= notFast);
        AwInSDK.getInstance().exitGame(activity, listener);
        assertTrue(runUntil(() -> showing(ExitDialog.class) != null));
        // The Exit thrown in onSuccess comes back out of the tap, which shows that confirm called
        // onSuccess during the tap itself.
        assertThrows(Exit.class, () -> tap(ExitDialog.class, "tv_confirm"));
        assertEquals(List.of("onCancel", "onSuccess"), heard);
    }
}
