/*
 * Writes error and info lines to the Crashlytics log in the form label/ClassName: text, and
 * records errors as non-fatal exceptions.
 */
package org.qualavik.apputils.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class LogUtils {

    public static String infoLabel = "INFO";
    public static String errorLabel = "ERROR";

    /**
     * item supplies only its class name, so it must not be null. Example: a String item logs
     * ERROR/String: message.
     */
    public static void logException(Throwable error, Object item) {
        String collection = item.getClass().getSimpleName();
        String message = error.getMessage();
        FirebaseCrashlytics.getInstance().log(errorLabel +"/"+ collection +": "+ message);
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    public static void logInfo(Object item, String details) {
        String collection = item.getClass().getSimpleName();
        FirebaseCrashlytics.getInstance().log(infoLabel +"/"+ collection +": "+ StringUtils.toLogString(details));
    }
}
