/*
 * Base class for the app's GET tasks. It adds a public Prefs built from the task's context; the
 * one-argument constructor passes a null dialog.
 */
package org.qualavik.medicareskm.app;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.medicareskm.data.Prefs;

public abstract class WebGetTask extends org.qualavik.apputils.webresources.WebGetTask {

    public Prefs prefs;

    public WebGetTask(Context context, AlertDialog alertDialog) {
        super(context, alertDialog);
        prefs = new Prefs(context);
    }

    public WebGetTask(Context context) {
        this(context, null);
    }
}
