package app.dialogs;

/**
 * Dismisses the open dialogs of one tag, posted to the main looper.
 */
public final class DismissTask implements Runnable {

    public final String tag;

    public DismissTask(String tag) {
        this.tag = tag;
    }

    @Override
    public void run() {
        AuthDialogManager.dismiss(tag);
    }
}
