/*
 * Fetches the list of animals from the marketing/get_animals endpoint and hands it to the caller's
 * callback as Donation.Animal objects. The constructor fixes the path and sets showProgress to
 * false. fetch records the retry action and starts the request, and onSuccess parses the response
 * and invokes the callback.
 */
package org.qualavik.medicareskm.components.marketing.data.webresources;

import android.content.Context;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.ListHelper;
import org.qualavik.medicareskm.app.WebGetTask;
import org.qualavik.medicareskm.components.marketing.data.models.Donation;

public class GetAnimals extends WebGetTask {
    private Functions.F1<List<Donation.Animal>> callback;

    public GetAnimals(Context context, Functions.F1<List<Donation.Animal>> callback) {
        super(context);
        this.callback = callback;
        showProgress = false;
        urlBuilder.appendEncodedPath("marketing/get_animals");
    }

    private void retry() {
        new GetAnimals(context, callback).inheritStateFrom(this);
    }

    public void fetch() {
        retryAction = this::retry;
        super.execute(new String[0]);
    }

    @Override
    protected void onSuccess(String response) {
        callback.invoke(new ListHelper<Donation.Animal>().loadAll(response, Donation.Animal.class));
    }
}
