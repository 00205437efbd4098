/*
 * Downloads donor titles from marketing/get_donor_titles and stores the raw response through
 * prefs.setTitle. It then fires a no-argument callback so the caller knows it can read the titles
 * from prefs. Construction goes through the dialog-based public constructor, and fetch returns the
 * task so it can be chained.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.app.WebGetTask;

public class GetTitles extends WebGetTask {
    private Functions.F0 callback;

    private GetTitles(Context context, AlertDialog dialog, Functions.F0 callback) {
        super(context, dialog);
        this.callback = callback;
        urlBuilder.appendEncodedPath("marketing/get_donor_titles");
        retryEnabled = true;
    }

    private void retry() {
        new GetTitles(dialog, callback).inheritStateFrom(this);
    }

    public GetTitles fetch() {
        retryAction = this::retry;
        super.execute(new String[0]);
        return this;
    }

    @Override
    protected void onSuccess(String response) {
        prefs.setTitle(response);
        callback.invoke();
    }

    public GetTitles(AlertDialog dialog, Functions.F0 callback) {
        this(dialog.getContext(), dialog, callback);
    }
}
