/*
 * Holds the status code and message shared by API responses and maps codes to outcomes: 200 is
 * success, 401 is login failure, and 405 is an emulator ban.
 */
package app.ui;

import java.io.Serializable;

public class BaseResponse implements Serializable {
    public int code;
    public String msg;

    public boolean isSuccess() {
        return this.code == 200;
    }

    public String getErrorMsg() {
        return this.msg;
    }

    public boolean isLoginFail() {
        return this.code == 401;
    }

    public boolean isBanEmulator() {
        return this.code == 405;
    }
}
