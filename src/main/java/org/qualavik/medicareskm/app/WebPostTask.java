/*
 * Base class for the app's POST tasks. It adds a public Prefs built from the task's context; the
 * one-argument constructor passes a null dialog.
 */
package org.qualavik.medicareskm.app;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.medicareskm.data.Prefs;

public abstract class WebPostTask extends org.qualavik.apputils.webresources.WebPostTask {

    public Prefs prefs;

    public WebPostTask(Context context, AlertDialog alertDialog) {
        super(context, alertDialog);
        prefs = new Prefs(context);
    }

    public WebPostTask(Context context) {
        this(context, null);
    }
}
