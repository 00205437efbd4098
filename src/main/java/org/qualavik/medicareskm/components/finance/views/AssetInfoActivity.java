/*
 * Shows one asset information string in a TextView under an app bar. start packs the string into
 * an intent extra, onBeforeCreate reads it back along with the title and layout, and
 * onContentViewReady puts it on screen.
 */
package org.qualavik.medicareskm.components.finance.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;

public class AssetInfoActivity extends AppActivity {

    /**
     * This extra key must match the one read in onBeforeCreate.
     */
    public static void start(Context context, String assetString) {
        Intent intent = new Intent(context, AssetInfoActivity.class);
        intent.putExtra("P_ASSET_INFO_STRING", assetString);
        context.startActivity(intent);
    }

    @BindView(R.id.asset_info_string)
    TextView asset_info_string;

    private String assetInfo;

    @Override
    public void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        // Relies on onBeforeCreate having already set assetInfo.
        asset_info_string.setText(assetInfo);

    }

    @Override
    protected void onBeforeCreate() {
        titleRes = R.string.title_asset_information;
        layoutRes = R.layout.activity_asset_info;
        assetInfo = getIntent().getStringExtra("P_ASSET_INFO_STRING");
    }


}
