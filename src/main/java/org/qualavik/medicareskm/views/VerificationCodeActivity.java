/*
 * Displays a code fetched by GetRegistrationCode. A request starts once when the content view is
 * ready and again on each refresh tap. Each reply is written into the code text view by showCode.
 */
package org.qualavik.medicareskm.views;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.data.webresources.GetRegistrationCode;

public class VerificationCodeActivity extends AppActivity {
    @BindView(R.id.text_code)
    TextView text_code;
    @BindView(R.id.btn_refresh)
    Button btn_refresh;

    private void loadCode() {
        // Every call starts a separate request, and its reply goes to showCode.
        new GetRegistrationCode(appContext, this::showCode).start();
    }

    private void onRefreshClicked(View view) {
        loadCode();
    }

    private void showCode(String value) {
        text_code.setText(value);
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        loadCode();

        // Refresh taps rerun the same load, replacing the shown code when the reply arrives.
        btn_refresh.setOnClickListener(this::onRefreshClicked);
    }

    @Override
    protected void onBeforeCreate() {
        layoutRes = R.layout.activity_verification_code;
        titleRes = R.string.title_verification_code;
    }
}
