/*
 * Static helpers that hold no state.
 */
package com.bravalia.bestdoctor;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Helpers shared by the screens: the network check done before each request and a plain alert.
 */
public class CommonMethod {

    /**
     * Reports a connection only when an active network exists and is connected; having no active
     * network yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showAlert(String message, Context context) {
        // The OK button has no listener, so it only dismisses the dialog. The context passed must
        // be one that can host a dialog, such as an activity.
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
