/*
 * Carries an integer code with either a message or a wrapped throwable; getMessage returns the
 * wrapped throwable's message when one is set, and otherwise the message given to the constructor.
 */
package app.net;

/**
 * @desc http exception
 */
public final class ApiException2 extends Exception {

    public final int code;

    public Throwable cause;

    public ApiException2(final String msg, final int code) {
        super(msg);
        this.code = code;
    }

    public ApiException2(final Throwable throwable, final int code) {
        this.cause = throwable;
        this.code = code;
    }

    @Override
    public final String getMessage() {
        if (this.cause != null) {
            return this.cause.getMessage();
        }
        return super.getMessage();
    }
}
