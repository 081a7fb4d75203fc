/*
 * Holds argument checks that report a problem through their return value instead of by throwing.
 */
package com.gt.sdk.share.common.utils;

import com.gt.sdk.share.logger.AdLog;

public class Preconditions {

    /**
     * Checks that only log: the SDK must not crash its host.
     */
    public static class NoThrow {
        /**
         * Logs and returns false for null, so the caller must test the result and stop on its own.
         */
        public static boolean checkNotNull(Object object) {
            if (object == null) {
                AdLog.e("Object can not be null.");
                return false;
            }
            return true;
        }
    }
}
