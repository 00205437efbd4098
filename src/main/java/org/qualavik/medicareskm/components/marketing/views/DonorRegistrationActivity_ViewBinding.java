/*
 * Binds the donor registration activity to its layout. The constructor looks up each required view
 * by id, casts it to the field's type and stores it in the activity; for the seven picker fields
 * and the register button it also keeps the view and installs a debouncing click listener that
 * forwards to the activity's single onClick. unbind reverses this: it nulls every activity field,
 * detaches those listeners and refuses a second call. Any id missing from the layout or of the
 * wrong type makes construction fail at that field.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import org.qualavik.medicareskm.R;

/**
 * Lives from construction until unbind, holding the activity and the eight click-bound views.
 */
public class DonorRegistrationActivity_ViewBinding implements Unbinder
{
    /**
     * Set to null by unbind; a null here means bindings are already cleared.
     */
    private DonorRegistrationActivity target;
    /**
     * Click-bound views are kept here because unbind nulls the activity's fields first, leaving
     * these as the only handle for removing listeners.
     */
    private View selectTitleView;
    private View selectHomeCountryView;
    private View selectHomeCityView;
    private View selectHomeAreaView;
    private View selectOfficeCountryView;
    private View selectOfficeCityView;
    private View selectOfficeAreaView;
    private View btnRegisterDonorView;

    /**
     * Assigns fields in layout lookup order; findRequiredView and findRequiredViewAsType throw
     * when an id is absent, and the quoted description names the field and method in that error.
     */
    public DonorRegistrationActivity_ViewBinding(DonorRegistrationActivity target, View source) {
        this.target = target;

        View view;
        target.spinner_donor_type = Utils.findRequiredViewAsType(source, R.id.spinner_donor_type, "field 'spinner_donor_type'", Spinner.class);
        // One local serves every click-bound view: look it up untyped, cast it into the field,
        // save it for unbind, then attach the listener.
        view = Utils.findRequiredView(source, R.id.select_title, "field 'select_title' and method 'onClick'");
        target.select_title = Utils.castView(view, R.id.select_title, "field 'select_title'", EditText.class);
        selectTitleView = view;
        // The anonymous listener captures target, so the activity stays reachable from the view
        // until unbind removes it; the debouncing base filters rapid repeat clicks before doClick
        // runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain input fields get no listener and are only assigned.
        target.input_first_name = Utils.findRequiredViewAsType(source, R.id.input_first_name, "field 'input_first_name'", EditText.class);
        target.input_middle_name = Utils.findRequiredViewAsType(source, R.id.input_middle_name, "field 'input_middle_name'", EditText.class);
        target.input_last_name = Utils.findRequiredViewAsType(source, R.id.input_last_name, "field 'input_last_name'", EditText.class);
        target.input_mobile = Utils.findRequiredViewAsType(source, R.id.input_mobile, "field 'input_mobile'", EditText.class);
        target.input_phone = Utils.findRequiredViewAsType(source, R.id.input_phone, "field 'input_phone'", EditText.class);
        target.input_email = Utils.findRequiredViewAsType(source, R.id.input_email, "field 'input_email'", EditText.class);
        target.check_news_letter = Utils.findRequiredViewAsType(source, R.id.check_news_letter, "field 'check_news_letter'", CheckBox.class);
        target.input_home_address = Utils.findRequiredViewAsType(source, R.id.input_home_address, "field 'input_home_address'", EditText.class);
        view = Utils.findRequiredView(source, R.id.select_home_country, "field 'select_home_country' and method 'onClick'");
        target.select_home_country = Utils.castView(view, R.id.select_home_country, "field 'select_home_country'", TextView.class);
        selectHomeCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Same pattern as the title picker; onClick tells these apart by view id.
        view = Utils.findRequiredView(source, R.id.select_home_city, "field 'select_home_city' and method 'onClick'");
        target.select_home_city = Utils.castView(view, R.id.select_home_city, "field 'select_home_city'", TextView.class);
        selectHomeCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_home_area, "field 'select_home_area' and method 'onClick'");
        target.select_home_area = Utils.castView(view, R.id.select_home_area, "field 'select_home_area'", TextView.class);
        selectHomeAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.input_foreign_city = Utils.findRequiredViewAsType(source, R.id.input_foreign_city, "field 'input_foreign_city'", EditText.class);
        target.input_office_address = Utils.findRequiredViewAsType(source, R.id.input_office_address, "field 'input_office_address'", EditText.class);
        view = Utils.findRequiredView(source, R.id.select_office_country, "field 'select_office_country' and method 'onClick'");
        target.select_office_country = Utils.castView(view, R.id.select_office_country, "field 'select_office_country'", TextView.class);
        selectOfficeCountryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_office_city, "field 'select_office_city' and method 'onClick'");
        target.select_office_city = Utils.castView(view, R.id.select_office_city, "field 'select_office_city'", TextView.class);
        selectOfficeCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_office_area, "field 'select_office_area' and method 'onClick'");
        target.select_office_area = Utils.castView(view, R.id.select_office_area, "field 'select_office_area'", TextView.class);
        selectOfficeAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.input_office_foreign_city = Utils.findRequiredViewAsType(source, R.id.input_office_foreign_city, "field 'input_office_foreign_city'", EditText.class);
        // Wrapper layouts whose visibility the activity toggles by country; no click handling.
        target.view_office_city = Utils.findRequiredViewAsType(source, R.id.view_office_city, "field 'view_office_city'", TextInputLayout.class);
        target.view_office_area = Utils.findRequiredViewAsType(source, R.id.view_office_area, "field 'view_office_area'", TextInputLayout.class);
        target.view_office_foreign_city = Utils.findRequiredViewAsType(source, R.id.view_office_foreign_city, "field 'view_office_foreign_city'", TextInputLayout.class);
        target.view_home_city = Utils.findRequiredViewAsType(source, R.id.view_home_city, "field 'view_home_city'", TextInputLayout.class);
        target.view_home_area = Utils.findRequiredViewAsType(source, R.id.view_home_area, "field 'view_home_area'", TextInputLayout.class);
        target.view_home_foreign_city = Utils.findRequiredViewAsType(source, R.id.view_home_foreign_city, "field 'view_home_foreign_city'", TextInputLayout.class);
        // Bound as an EditText so the activity can move focus onto it.
        target.dummy_view = Utils.findRequiredViewAsType(source, R.id.dummy_view, "field 'dummy_view'", EditText.class);
        // The register button uses the same onClick as the pickers; its branch validates and
        // submits.
        view = Utils.findRequiredView(source, R.id.btn_register_donor, "field 'btn_register_donor' and method 'onClick'");
        target.btn_register_donor = Utils.castView(view, R.id.btn_register_donor, "field 'btn_register_donor'", FloatingActionButton.class);
        btnRegisterDonorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Clears the binding in a fixed order: take the target, mark this binding cleared, null the
     * activity fields, then detach listeners from the saved views.
     */
    @Override
    public void unbind() {
        DonorRegistrationActivity target = this.target;
        // A second call finds target null and throws instead of touching views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling fields stops the activity holding views after unbind; activity code running
        // afterwards would see nulls.
        target.spinner_donor_type = null;
        target.select_title = null;
        target.input_first_name = null;
        target.input_middle_name = null;
        target.input_last_name = null;
        target.input_mobile = null;
        target.input_phone = null;
        target.input_email = null;
        target.check_news_letter = null;
        target.input_home_address = null;
        target.select_home_country = null;
        target.select_home_city = null;
        target.select_home_area = null;
        target.input_foreign_city = null;
        target.input_office_address = null;
        target.select_office_country = null;
        target.select_office_city = null;
        target.select_office_area = null;
        target.input_office_foreign_city = null;
        target.view_office_city = null;
        target.view_office_area = null;
        target.view_office_foreign_city = null;
        target.view_home_city = null;
        target.view_home_area = null;
        target.view_home_foreign_city = null;
        target.dummy_view = null;
        target.btn_register_donor = null;

        // Removing each listener breaks the view-to-activity reference captured in the
        // constructor; the saved view is then dropped.
        selectTitleView.setOnClickListener(null);
        selectTitleView = null;
        selectHomeCountryView.setOnClickListener(null);
        selectHomeCountryView = null;
        selectHomeCityView.setOnClickListener(null);
        selectHomeCityView = null;
        selectHomeAreaView.setOnClickListener(null);
        selectHomeAreaView = null;
        selectOfficeCountryView.setOnClickListener(null);
        selectOfficeCountryView = null;
        selectOfficeCityView.setOnClickListener(null);
        selectOfficeCityView = null;
        selectOfficeAreaView.setOnClickListener(null);
        selectOfficeAreaView = null;
        btnRegisterDonorView.setOnClickListener(null);
        btnRegisterDonorView = null;
    }
}
