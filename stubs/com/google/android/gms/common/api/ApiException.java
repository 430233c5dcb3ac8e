// Stand-in for the Google Play services API failure: carries the status code of a failed call.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
    }
}
