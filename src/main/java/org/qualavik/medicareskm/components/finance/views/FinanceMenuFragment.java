/*
 * Finance menu screen that hides entries the user's rights rule out and routes taps either to a
 * fixed-asset ledger download or to the barcode screen. onViewCreated sets up the toolbar, caches
 * the user from prefs and applies the right checks. onClick opens the asset id dialog, whose
 * positive button validates the input and starts GetFixedAssetLedger with the cached user.
 */
package org.qualavik.medicareskm.components.finance.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.components.finance.data.webresources.GetFixedAssetLedger;
import org.qualavik.medicareskm.components.physician.views.BarcodeActivity;
import org.qualavik.medicareskm.data.models.User;

public class FinanceMenuFragment extends AppFragment {

    @BindView(R.id.app_toolbar)
    Toolbar app_toolbar;

    @BindView(R.id.view_assets)
    View view_assets;

    @BindView(R.id.asset_by_qrcode)
    View search_asset_qr;

    private User user;

    private void showAssetDialog() {
        // The layout is inflated without a parent because setView on the builder attaches it to
        // the dialog.
        View view = LayoutInflater.from(hostContext).inflate(R.layout.dialog_asset, null);

        EditText asset_id_edittext = view.findViewById(R.id.asset_id);


        AlertDialog dialog = new AlertDialog.Builder(prefs.getContext())
                .setView(view)
                .setCancelable(false)
                .setPositiveButton(R.string.btn_open, null)
                .setNegativeButton(R.string.btn_cancel, FinanceMenuFragment::cancelDialog)
                .setTitle("Asset Report")
                .create();
        dialog.show();

        // The positive button gets its own listener so the dialog stays open on invalid input
        Button submit_button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        // getButton only returns the button after show(), so this wiring has to follow
        // dialog.show().
        submit_button.setOnClickListener(v -> submitAssetId(asset_id_edittext, dialog,v));

    }

    private static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void submitAssetId(EditText asset_id_edittext, AlertDialog dialog, View viewDialog) {
        // Only an empty string is rejected. Whitespace-only input passes and is sent as the asset
        // id.
        if (!asset_id_edittext.getText().toString().isEmpty()) {
            // The ledger task is built without a callback, and the dialog closes at once, before
            // the request finishes. user is the value cached in onViewCreated.
            new GetFixedAssetLedger(hostContext).downloadLedger(user, asset_id_edittext.getText().toString());
            dialog.dismiss();
        }
        else {
            asset_id_edittext.setError("Please enter valid asset id.");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_finance_menu;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        activity.setupToolbar(app_toolbar);

        user = prefs.getUser();

        // Each entry stays visible only when isLimited returns true for its code.
        if (!User.Right.isLimited("S94MHF00014", prefs)) {
            view_assets.setVisibility(View.GONE);
        }

        if (!User.Right.isLimited("S94MHF00021", prefs)) {
            search_asset_qr.setVisibility(View.GONE);
        }
    }

    @OnClick({ R.id.fixed_asset_ledger, R.id.asset_by_qrcode })
    public void onClick(View view) {
        int id = view.getId();

        // The ids are distinct, so at most one branch runs per click.
        if (id == R.id.fixed_asset_ledger) {
            showAssetDialog();
        }

        if (id == R.id.asset_by_qrcode) {
            BarcodeActivity.launch(getActivity(), false);
        }
    }
}
