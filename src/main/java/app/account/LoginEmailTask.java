/*
 * Runnable that holds an email account and a verification code and, when run, opens
 * SwitchFireAccountDialog with type 3 and both values.
 */
package app.account;

public final class LoginEmailTask implements Runnable {
    public final String account, verifyCode;

    public LoginEmailTask(String account, String verifyCode) {
        this.account = account;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        SwitchFireAccountDialog.open(3, account, verifyCode);
    }
}
