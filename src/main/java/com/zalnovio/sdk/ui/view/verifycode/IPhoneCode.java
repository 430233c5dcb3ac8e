package com.zalnovio.sdk.ui.view.verifycode;

/**
 * A code input made of single-character cells.
 */
public interface IPhoneCode {

    void setText(String text);

    void setOnVCodeCompleteListener(OnVCodeInputListener listener);

    /**
     * Told after every change: vCodeComplete once every cell is filled, vCodeIncomplete otherwise.
     */
    interface OnVCodeInputListener {
        void vCodeComplete(String verifyCode);

        void vCodeIncomplete(String verifyCode);
    }
}
