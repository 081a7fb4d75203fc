/*
 * Error values handed to ad listeners: a fixed set of shared constants, found by code through
 * getAdError, plus any instance built with its own code and message.
 */
package com.gt.sdk.api;

/**
 * An SDK error: a code and a message.
 */
public class AdError {
    public static final AdError ERROR_AD_NETWORK = new AdError(1001, "network error");
    public static final AdError ERROR_AD_BAD_REQUEST = new AdError(1002, "no ad load url, init the SDK first");
    public static final AdError ERROR_AD_NO_FILL = new AdError(1003, "no ad fills this placement");
    public static final AdError ERROR_AD_LOAD_TIMEOUT = new AdError(1004, "ad load timed out");
    public static final AdError ERROR_AD_INFORMATION_LOSE = new AdError(1005, "ad information incomplete");
    public static final AdError ERROR_AD_FILE_DOWNLOAD = new AdError(1006, "ad material download failed");
    public static final AdError ERROR_AD_REQUEST = new AdError(1007, "ad request failed");
    public static final AdError ERROR_AD_PLAY = new AdError(2001, "ad play failed");
    public static final AdError ERROR_AD_ACTIVITY_IS_NULL = new AdError(2002, "activity is null");
    public static final AdError ERROR_AD_UN_SUPPORT_ORIENTATION = new AdError(2003, "only portrait is supported");

    /**
     * The table getAdError searches in this order; the first entry whose code matches is returned.
     */
    private static final AdError[] ALL = {ERROR_AD_NETWORK, ERROR_AD_BAD_REQUEST, ERROR_AD_NO_FILL,
            ERROR_AD_LOAD_TIMEOUT, ERROR_AD_INFORMATION_LOSE, ERROR_AD_FILE_DOWNLOAD, ERROR_AD_PLAY,
            ERROR_AD_ACTIVITY_IS_NULL, ERROR_AD_UN_SUPPORT_ORIENTATION};

    private int errorCode;
    private String message;

    public AdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * The SDK's error of that code, or null.
     */
    public static AdError getAdError(int code) {
        // Linear search that compares codes only; a code not in the table, such as 9999, gives
        // null rather than a new error.
        for (AdError error : ALL) {
            if (error.errorCode == code) {
                return error;
            }
        }
        return null;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Sets code and message together; the object keeps its identity, so every holder of it sees
     * both new values.
     */
    public void setErrorMessage(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints as AdError{1004, ad load timed out} for ERROR_AD_LOAD_TIMEOUT.
        return "AdError{" + errorCode + ", " + message + '}';
    }
}
