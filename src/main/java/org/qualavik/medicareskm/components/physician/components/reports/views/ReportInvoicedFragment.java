/*
 * Lets a user enter an invoice number and access code, checks the pair with the server and, if the
 * pair is accepted, opens ReportsActivity in invoice mode for those values. Empty fields are
 * flagged locally without sending a request. A rejected pair puts an error on the access-code
 * field. showIn puts a new instance into the activity's content container.
 */
package org.qualavik.medicareskm.components.physician.components.reports.views;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;

import org.qualavik.apputils.models.GetObject;
import org.qualavik.apputils.utils.ActivityUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppFragment;
import org.qualavik.medicareskm.components.physician.components.reports.data.webresources.GetReportInvoiceAccess;

public class ReportInvoicedFragment extends AppFragment {

    @BindView(R.id.input_invoice_no)
    EditText input_invoice_no;
    @BindView(R.id.input_auth_code)
    EditText input_auth_code;
    @BindView(R.id.open)
    AppCompatButton open;

    /**
     * Only a false result shows an error; a true result leaves the field untouched.
     */
    private void showAccessError(Boolean isValid) {
        if (!isValid) {
            EditTextUtils.setErrorTextAndSelect(input_auth_code, "Invalid invoice number or access code");
        }
    }

    private void onOpenClicked(View view) {
        // The invoice number is upper-cased before both the check and the later launch, so "ab12"
        // is sent as "AB12". The access code is sent exactly as typed.
        String invoiceNo = input_invoice_no.getText().toString().toUpperCase();
        String accessCode = input_auth_code.getText().toString();
        if (invoiceNo.isEmpty() || accessCode.isEmpty()) {
            // When both fields are empty, only the invoice field gets an error. The access-code
            // branch is reached only once the invoice number is present.
            if (invoiceNo.isEmpty())
                EditTextUtils.setErrorText(input_invoice_no, "Invalid invoice number");

            else
                EditTextUtils.setErrorText(input_auth_code, "Invalid access code");

        } else {
            ReportInvoicedFragment fragment = this;
            // An accepted pair opens the reports of the values that were checked.
            new GetReportInvoiceAccess(hostContext, h -> {
                fragment.showAccessError(h);
                if (h) ReportsActivity.startForInvoice(hostContext, new GetObject(invoiceNo, accessCode));
            }).fetchAccess(invoiceNo, accessCode);
        }

    }

    public static void showIn(AppActivity activity) {
        ActivityUtils.replaceFragmentWithBackStackOption(activity, R.id.content, new ReportInvoicedFragment(), true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_report_invoiced;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.setTitle(R.string.title_medical_reports);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity.setHomeButtonEnabled(true);
        // Focus starts on the invoice field so the user can type at once.
        input_invoice_no.requestFocus();
        ReportInvoicedFragment fragment = this;
        open.setOnClickListener(v -> fragment.onOpenClicked(v));
    }


}
