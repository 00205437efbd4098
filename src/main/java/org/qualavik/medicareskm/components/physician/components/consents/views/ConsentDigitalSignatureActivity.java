/*
 * Shows the queue of consents waiting for digital signature and lets the user open each one as a
 * PDF. onContentViewReady sets up the app bar, reads the user once, wires swipe-to-refresh and the
 * list, shows an empty list, then starts the first fetch. loadQueue passes showConsents to
 * GetDigitalSignatureQueue as its callback. Each showConsents call builds a fresh adapter whose
 * row clicks go to onPdfClick. A returning activity with result code 200 triggers a reload.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.ConsentPrinting;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.GetConsentPdf;
import org.qualavik.medicareskm.components.physician.components.consents.data.webresources.GetDigitalSignatureQueue;
import org.qualavik.medicareskm.data.models.User;

public class ConsentDigitalSignatureActivity extends AppActivity {


    /**
     * Starts the activity with no extras, so everything it shows comes from prefs and the queue
     * fetch.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ConsentDigitalSignatureActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.text_empty)
    TextView text_empty;

    @BindView(R.id.app_list)
    RecyclerView app_list;

    private User user;


    /**
     * Relies on user having been set in onContentViewReady. Swipe-to-refresh and onActivityResult
     * both reuse this same path.
     */
    private void loadQueue() {
        new GetDigitalSignatureQueue(appContext, this::showConsents).fetchSignatureQueue(user);
    }


    @Override
    protected void onContentViewReady(Bundle bundle) {
        super.onContentViewReady(bundle);
        new AppBar(this);
        setActionBarTitleRes(R.string.text_pending_signature);

        // Read once here, and every later reload reuses this value. onPdfClick reads the user from
        // prefs again instead.
        user = prefs.getUser();

        SwipeRefreshUtils.setupSwipeRefresh(this, () -> loadQueue());
        app_list.setLayoutManager(new LinearLayoutManager(this));
        app_list.setHasFixedSize(true);

        // Installs an empty adapter before the fetch, so the list has an adapter and the empty
        // text is visible until results arrive.
        showConsents(new ArrayList<>());

        loadQueue();
    }


    @Override
    protected void onBeforeCreate() {
        // Set before creation so the title and layout are known before the content view is ready.
        titleRes = R.string.title_consent;
        layoutRes = R.layout.activity_consent_printing;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 reloads the signature queue
        if (resultCode == 200) {
            loadQueue();
        }
    }

    /**
     * Hands GetConsentPdf the tapped row's data and the user read from prefs at click time.
     */
    public void onPdfClick(AppListAdapter.ItemViewHolder<ConsentPrinting> itemViewHolder) {
        new GetConsentPdf(appContext, itemViewHolder.item.getData()).fetchPdf(prefs.getUser());
    }

    /**
     * Replaces the adapter on each call instead of updating the old one.
     */
    public void showConsents(List<ConsentPrinting> consentPrintings) {
        ConsentDigitalSignatureAdapter adapter = new ConsentDigitalSignatureAdapter(appContext, consentPrintings, this::onPdfClick);
        app_list.setAdapter(adapter);
        // The empty text is visible only when the list has zero items; for example, three items
        // hide it.
        text_empty.setVisibility(consentPrintings.isEmpty() ? View.VISIBLE : View.GONE);


    }


}
