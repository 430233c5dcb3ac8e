// Stand-in for the AIHelp SDK's initialized callback interface.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized(boolean isSuccess, String message);
}
