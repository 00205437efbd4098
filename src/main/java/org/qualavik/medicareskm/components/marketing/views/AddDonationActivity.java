/*
 * Records a donation for the donor passed in the launching Intent. On start it sets default
 * selections and fetches four lookup lists (donation types, banks, payment modes, currencies) at
 * once behind one shared dialog; each list setter counts a completion, and the fourth builds the
 * suggestion adapters. Tapping a lookup field points the single search action view at the matching
 * adapter and stamps the menu item's condensed title, which onSuggestionSelected later reads to
 * decide which selection the chosen object fills. An online-qurbani type fetches animals and
 * attaches quantity watchers that keep the per-animal and total amounts in step. Saving validates
 * the form, posts it, shows the receipt and finishes with result code 1.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.marketing.data.models.Bank;
import org.qualavik.medicareskm.components.marketing.data.models.Currency;
import org.qualavik.medicareskm.components.marketing.data.models.Donation;
import org.qualavik.medicareskm.components.marketing.data.models.DonationType;
import org.qualavik.medicareskm.components.marketing.data.models.Donor;
import org.qualavik.medicareskm.components.marketing.data.models.PaymentMode;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetAnimals;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetBank;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetCurrencies;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetDonationTypes;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetPaymentMode;
import org.qualavik.medicareskm.components.marketing.data.webresources.PostDonation;
import org.qualavik.medicareskm.data.models.User;

public class AddDonationActivity extends AppActivity {
    /**
     * Read from prefs in onContentViewReady; supplies the location id, MR number and device
     * description sent by submitDonation.
     */
    public User user;
    /**
     * Built from the launching Intent; an empty id hides the save button and also fails
     * validateForm.
     */
    private Donor donor;
    /**
     * Stays null until an animal list of exactly three entries arrives, so validateForm blocks
     * online-qurbani saves until then.
     */
    private Donation donation;
    private AlertDialog dialog;


    /**
     * The four in-flight lookups, in the order loadData builds them; onLoadComplete indexes this
     * array by completedRequests and sets it to null once all have answered.
     */
    private WebResource[] requests;
    private int completedRequests;
    private ArrayList<Runnable> pendingCallbacks;

    /**
     * Its condensed title doubles as the current search mode: onClick writes it and
     * onSuggestionSelected compares against it.
     */
    private MenuItem searchMenuItem;
    private AutoCompleteTextView searchView;

    @BindView(R.id.input_amount)
    EditText input_amount;
    @BindView(R.id.input_remarks)
    EditText input_remarks;
    @BindView(R.id.input_check_no)
    EditText input_check_no;
    @BindView(R.id.input_box_id_placed)
    EditText input_box_id_placed;
    @BindView(R.id.input_sheep)
    EditText input_sheep;
    @BindView(R.id.input_cow_share)
    EditText input_cow_share;
    @BindView(R.id.input_cow)
    EditText input_cow;
    @BindView(R.id.input_sheep_quantity)
    EditText input_sheep_quantity;
    @BindView(R.id.input_cow_share_quantity)
    EditText input_cow_share_quantity;
    @BindView(R.id.input_cow_quantity)
    EditText input_cow_quantity;
    @BindView(R.id.input_sheep_amount)
    EditText input_sheep_amount;
    @BindView(R.id.input_cow_share_amount)
    EditText input_cow_share_amount;
    @BindView(R.id.input_cow_amount)
    EditText input_cow_amount;
    @BindView(R.id.box_id_service)
    EditText box_id_service;

    @BindView(R.id.text_donor_id)
    EditText text_donor_id;
    @BindView(R.id.text_donor_name)
    EditText text_donor_name;
    @BindView(R.id.text_donation_type)
    EditText text_donation_type;
    @BindView(R.id.text_bank)
    EditText text_bank;
    @BindView(R.id.text_currency)
    EditText text_currency;
    @BindView(R.id.text_payment_mode)
    EditText text_payment_mode;

    @BindView(R.id.view_check_no)
    TextInputLayout view_check_no;
    @BindView(R.id.view_bank)
    TextInputLayout view_bank;
    @BindView(R.id.view_amount)
    TextInputLayout view_amount;

    @BindView(R.id.view_coin_campaign)
    View view_coin_campaign;
    @BindView(R.id.view_qurbani_detail)
    View view_qurbani_detail;

    @BindView(R.id.btn_save_donation)
    FloatingActionButton btn_save_donation;

    /**
     * These stay null until all four lookups have finished, because only initAdapters assigns
     * them.
     */
    private SearchViewUtils.SuggestionsAdapter donationTypeAdapter,
            bankAdapter,
            paymentModeAdapter,
            currencyAdapter;

    private List<DonationType> donationTypes;
    private List<Bank> banks;
    private List<PaymentMode> paymentModes;
    private List<Currency> currencies;

    /**
     * Current choices, set to their DEFAULT values by resetSelections; bank is never defaulted and
     * stays null until a bank is picked.
     */
    private DonationType donationType;
    private PaymentMode paymentMode;
    private Bank bank;
    private Currency currency;

    /**
     * Handle of the last cow-share limit tooltip, kept so a later valid quantity can dismiss it.
     */
    private Object pendingResult;

    /**
     * Kept as fields so onAnimalsLoaded can detach the previous watchers before attaching new
     * ones.
     */
    private AnimalQuantityWatcher sheepWatcher, cowShareWatcher, cowWatcher;

    /**
     * Callback for GetDonationTypes: the untyped list is stored into the typed field, then this
     * response is counted.
     */
    private void setDonationTypes(List donationTypes) {
        this.donationTypes = donationTypes;
        onLoadComplete();
    }

    /**
     * Callback for GetBank; stores the list and counts the response like the other setters.
     */
    private void setBanks(List banks) {
        this.banks = banks;
        onLoadComplete();
    }

    private void setPaymentModes(List paymentModes) {
        this.paymentModes = paymentModes;
        onLoadComplete();
    }

    private void setCurrencies(List currencies) {
        this.currencies = currencies;
        onLoadComplete();
    }

    /**
     * The chosen object is cast according to which lookup opened the search, so the title set in
     * onClick must match one of these four strings.
     */
    private void onSuggestionSelected(AppObject object) {
        if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_bank))) {
            bank = (Bank) object;
            text_bank.setText(bank.getDescription());
        } else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_currency))) {
            currency = (Currency) object;
            text_currency.setText(currency.getDescription());
        } else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_payment_mode))) {
            paymentMode = (PaymentMode) object;
            text_payment_mode.setText(paymentMode.getDescription());
            // A new payment mode clears the bank and check number and toggles their visibility.
            updatePaymentModeFields();
        } else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_donation_type))) {
            donationType = (DonationType) object;
            text_donation_type.setText(donationType.getDescription());

            // For online qurbani the amount comes from the animal quantities, so the coin fields
            // are cleared, currency is forced to the default and both currency and amount are
            // locked.
            if (donationType.isOnlineQurbani()) {
                loadQurbaniAnimals();
                resetDonationFields();

                currency = Currency.DEFAULT;
                text_currency.setText(currency.getDescription());
                // Dropping the listener stops the currency from being re-picked; resetAmountFields
                // puts it back when another type is chosen.
                text_currency.setOnClickListener(null);

                EditTextUtils.setInputEnabled(text_currency, false);
                EditTextUtils.setInputEnabled(input_amount, false);
            } else if (donor.isDonationBox() && donationType.isCoinCampaign()) {
                showCoinCampaign();
                resetAmountFields();
            } else {
                resetAmountFields();
                resetDonationFields();
            }
        }
        // Closes the search after any pick, including one that matched none of the titles.
        searchMenuItem.collapseActionView();
    }

    private void reloadData() {
        loadData(true);
    }

    /**
     * One watcher per animal quantity field; the quantity field's view id picks which animal of
     * the shared Donation is updated, and totalField receives the sum over all animals.
     */
    private class AnimalQuantityWatcher implements TextWatcher {

        private Donation donation;
        private EditText quantityField, totalField, amountField;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed so that surrounding spaces do not change the parsed quantity.
            int quantity = StringUtils.toInt(s.toString().trim());
            switch (quantityField.getId()) {
                case R.id.input_sheep_quantity:
                    donation.getSheepGoat().setQuantity(quantity);
                    amountField.setText(donation.getSheepGoat().getTotalAmountString());
                    totalField.setText(donation.getTotalAmount());
                    break;
                case R.id.input_cow_share_quantity:
                    // Cow shares are limited to 0 through 6. Typing "12" stores 1 after the first
                    // key; the second key shows the tooltip and leaves quantity 1 and both amounts
                    // as they were.
                    if(quantity < 7){
                        donation.getCowShare().setQuantity(quantity);
                        amountField.setText(donation.getCowShare().getTotalAmountString());
                        totalField.setText(donation.getTotalAmount());
                        // A valid quantity removes the tooltip left by an earlier out-of-range
                        // entry.
                        if(pendingResult != null){
                            ContextUtils.dismissTooltip(pendingResult);
                        }
                    }else{
                        pendingResult = ContextUtils.showTooltipWithGravity(input_cow_share_quantity, "Cow share cannot be greater than 6", Gravity.TOP);
                    }
                    break;
                case R.id.input_cow_quantity:
                    donation.getCowFull().setQuantity(quantity);
                    amountField.setText(donation.getCowFull().getTotalAmountString());
                    totalField.setText(donation.getTotalAmount());
                    break;
            }
        }

        /**
         * Parameter order is amount field before total field, unlike the field declaration.
         */
        private AnimalQuantityWatcher(Donation donation, EditText quantityField, EditText amountField, EditText totalField) {
            this.donation = donation;
            this.quantityField = quantityField;
            this.amountField = amountField;
            this.totalField = totalField;
        }
    }

    /**
     * Returns the launching Intent itself as the result; for coin campaigns the donor extra is
     * replaced by the donor JSON plus BOX_ID_PLACED so the caller sees the newly placed box. The
     * caller must test for result code 1.
     */
    private void finishWithResult(String boxIdPlaced) {
        Intent data = getIntent();
        String extra = Donor.EXTRA_INSTANCE;
        if (donationType.isCoinCampaign()) {
            String json = new OptJSON(donor.getJsonObject())
                    .putOptional("BOX_ID_PLACED", boxIdPlaced)
                    .toString();
            data.putExtra(extra, json);
        }
        setResult(1, data);
        finish();
    }

    /**
     * Success callback of PostDonation; the box id is read now and captured, so edits made while
     * the dialog is open are not returned.
     */
    private void confirmCollect(String receipt) {
        String boxPlaced = input_box_id_placed.getText().toString();
        ContextUtils.showDialogWithCallback(appContext, "Collect Donation",
                "Donation collected with receipt number " + receipt,
                () -> finishWithResult(boxPlaced))
                .show();
    }

    /**
     * Only a list of exactly three animals builds a Donation; other sizes are ignored and leave
     * the previous Donation (or null) in place.
     */
    private void onAnimalsLoaded(List animals) {
        if (animals.size() == 3) {
            donation = new Donation(animals);
            input_sheep.setText(donation.getSheepGoat().getDescription());
            input_cow_share.setText(donation.getCowShare().getDescription());
            input_cow.setText(donation.getCowFull().getDescription());
            // Old watchers hold the discarded Donation and write input_amount too, so they must be
            // removed before new ones are added, or a reload would leave two listeners per field.
            input_sheep_quantity.removeTextChangedListener(sheepWatcher);
            input_cow_share_quantity.removeTextChangedListener(cowShareWatcher);
            input_cow_quantity.removeTextChangedListener(cowWatcher);
            sheepWatcher = new AnimalQuantityWatcher(donation, input_sheep_quantity, input_sheep_amount, input_amount);
            cowShareWatcher = new AnimalQuantityWatcher(donation, input_cow_share_quantity, input_cow_share_amount, input_amount);
            cowWatcher = new AnimalQuantityWatcher(donation, input_cow_quantity, input_cow_amount, input_amount);
            input_sheep_quantity.addTextChangedListener(sheepWatcher);
            input_cow_share_quantity.addTextChangedListener(cowShareWatcher);
            input_cow_quantity.addTextChangedListener(cowWatcher);
        }
    }

    // Once every lookup request has answered, the suggestion adapters are built
    private void onLoadComplete() {
        // Progress is reported on the request at the current count, not on the one that answered:
        // with four requests the first reply reports (4, 1) on requests[0] and the last (4, 4) on
        // requests[3].
        requests[completedRequests].onDownloadProgress(requests.length, ++completedRequests);
        if (completedRequests == requests.length) {
            // Detaching callbacks and dropping the arrays happens before the adapters are built,
            // once the count reaches the array length.
            for (WebResource request : requests) {
                request.withCallbacks(null);
            }
            pendingCallbacks = null;
            requests = null;
            initAdapters();
        }
    }

    private void initBankAdapter() {
        bankAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, banks);
    }

    /**
     * Clears and hides the coin-campaign fields.
     */
    private void resetDonationFields() {
        box_id_service.setText("");
        input_box_id_placed.setText("");
        view_coin_campaign.setVisibility(View.GONE);
    }


    private void initCurrencyAdapter() {
        currencyAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, currencies);
    }

    private void initDonationTypeAdapter() {
        donationTypeAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, donationTypes);
    }

    private void initPaymentModeAdapter() {
        paymentModeAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, paymentModes);
    }

    /**
     * Undoes the online-qurbani lock: currency and amount become editable again, the currency
     * click listener returns, all animal fields are emptied and the Donation model is reset.
     */
    private void resetAmountFields() {
        EditTextUtils.setInputEnabled(text_currency, true);
        EditTextUtils.setInputEnabled(input_amount, true);
        text_currency.setOnClickListener(this::onClick);

        input_sheep_quantity.setText("");
        input_sheep_amount.setText("");

        input_cow_share_quantity.setText("");
        input_cow_share_amount.setText("");

        input_cow_quantity.setText("");
        input_cow_amount.setText("");

        if (donation != null) {
            donation.reset();
        }
        view_qurbani_detail.setVisibility(View.GONE);
    }

    private void initAdapters() {
        initDonationTypeAdapter();
        initBankAdapter();
        initPaymentModeAdapter();
        initCurrencyAdapter();
    }

    /**
     * The default payment mode hides the bank and check-number fields and any other mode shows
     * both; both values are cleared either way, and focus moves to the amount.
     */
    private void updatePaymentModeFields() {
        boolean isDefaultMode = paymentMode.equals(PaymentMode.DEFAULT);

        text_bank.setText("");
        input_check_no.setText("");

        view_bank.setVisibility(isDefaultMode ? View.GONE : View.VISIBLE);
        view_check_no.setVisibility(!isDefaultMode ? View.VISIBLE : View.GONE);

        input_amount.requestFocus();
    }

    /**
     * Field values are mapped to submit() positions exactly as named here: mr carries the location
     * id, salesmanId the MR number, and version the currency exchange rate. paymentMode and
     * donationType are dereferenced directly because validateForm has already rejected null
     * values.
     */
    private void submitDonation() {
        PostDonation submitDonation = new PostDonation(appContext, this::confirmCollect);

        String mr = user.getLocationId(),
                salesmanId = user.getMrNumber(),
                userId = donor.getId(),
                mobileNumber = donor.getMobile(),
                modeId = paymentMode != null ? paymentMode.getId() : "",
                donationId = donationType != null ? donationType.getId() : "",
                groupId = donationType != null ? donationType.getDonationGroupId() + "" : "",
                currencyId = currency != null ? currency.getId() : "",
                amount = input_amount.getText().toString(),
                checkNo = paymentMode.getId().equals(PaymentMode.DEFAULT.getId()) ? "" : input_check_no.getText().toString(),
                bankId = paymentMode.getId().equals(PaymentMode.DEFAULT.getId()) ? "" : bank != null ? bank.getId() : "",
                remarks = input_remarks.getText().toString();

        // An empty string is sent when no currency is set.
        String version = currency != null ? currency.getExchangeRate() : "";

        String assignedTo = user.getDevice().getDescription();

        boolean isCoinCampaign = donationType.isCoinCampaign();

        // Box ids are sent only for coin campaigns; otherwise both are empty strings.
        String boxIdService = isCoinCampaign ? box_id_service.getText().toString() : "";
        String boxIdPlaced = isCoinCampaign ? input_box_id_placed.getText().toString() : "";

        boolean isOnlineQurbani = donationType.isOnlineQurbani();
        // validateForm guarantees donation is non-null when the type is online qurbani, so
        // getPostData is safe to call here.
        JSONArray animalsJSON = isOnlineQurbani ? donation.getPostData() : new JSONArray();

        submitDonation
                .submit(mr, salesmanId, userId, mobileNumber, modeId, donationId, groupId, currencyId,
                        amount, checkNo, bankId, remarks, version, assignedTo, boxIdService, boxIdPlaced, animalsJSON);
    }

    /**
     * String.format with %s writes "null" if the donor has no placed-box value.
     */
    private void showCoinCampaign() {
        view_coin_campaign.setVisibility(View.VISIBLE);
        box_id_service.setText(String.format("%s", donor.getBoxInPlaced()));
    }

    /**
     * The bank and check fields are hidden to match the default payment mode, which is set here
     * too.
     */
    private void resetSelections() {
        paymentMode = PaymentMode.DEFAULT;
        donationType = DonationType.DEFAULT;
        currency = Currency.DEFAULT;
        text_currency.setText(currency.getDescription());
        text_donation_type.setText(donationType.getDescription());
        text_payment_mode.setText(paymentMode.getDescription());
        view_bank.setVisibility(View.GONE);
        view_check_no.setVisibility(View.GONE);
    }

    /**
     * The panel becomes visible at once; its animal fields are filled only when onAnimalsLoaded
     * runs.
     */
    private void loadQurbaniAnimals() {
        view_qurbani_detail.setVisibility(View.VISIBLE);
        GetAnimals getAnimals = new GetAnimals(appContext, this::onAnimalsLoaded);
        getAnimals.fetch();
    }

    /**
     * Used both at start-up and by swipe-to-refresh. The counter is zeroed before any request is
     * created so onLoadComplete starts indexing at the first request. All four fetches share the
     * dialog and the pendingCallbacks list, and the dialog's refresh button is bound to the same
     * array.
     */
    public void loadData(boolean showDialog) {
        completedRequests = 0;
        if (showDialog)
            dialog.show();
        ContextUtils.resetDialog(dialog);
        pendingCallbacks = new ArrayList<>();
        requests = new WebResource[]{new GetDonationTypes(dialog, this::setDonationTypes).fetch()
                .withCallbacks(pendingCallbacks),
                new GetBank(dialog, this::setBanks).fetch()
                        .withCallbacks(pendingCallbacks),
                new GetPaymentMode(dialog, this::setPaymentModes).fetch()
                        .withCallbacks(pendingCallbacks),
                new GetCurrencies(dialog, this::setCurrencies).fetch()
                        .withCallbacks(pendingCallbacks)};
        ContextUtils.bindRefreshButton(dialog, requests);
    }

    /**
     * Checks run in a fixed order, and only the first failure is shown as a tooltip on the save
     * button; true is returned only when every check passes. For example, a non-default payment
     * mode with a bank selected but no check number yields "Please enter check number" and false.
     */
    boolean validateForm() {
        long amount = StringUtils.toLong(input_amount.getText().toString());

        if (donor.getId().isEmpty()) {
            ContextUtils.showTooltipWithGravity(btn_save_donation, "Donor ID cannot be empty", Gravity.START);
        } else if (donationType == null || donationType.getId().isEmpty()) {
            ContextUtils.showTooltipWithGravity(btn_save_donation, "Please select donation type", Gravity.START);
        } else if (donationType.isOnlineQurbani() && donation == null) {
            ContextUtils.showTooltipWithGravity(btn_save_donation, "Animal details are not loaded yet", Gravity.START);
        } else if (currency == null || currency.getId().isEmpty()) {
            ContextUtils.showTooltipWithGravity(btn_save_donation, "Please select currency", Gravity.START);
        } else if (paymentMode == null || paymentMode.getId().isEmpty()) {
            ContextUtils.showTooltipWithGravity(btn_save_donation, "Please select payment mode", Gravity.START);
        } else if (amount == 0) {
            ContextUtils.showTooltipWithGravity(btn_save_donation, "Amount cannot be zero", Gravity.START);
        } else if (input_amount.getText().toString().isEmpty()) {
            ContextUtils.showTooltipWithGravity(btn_save_donation, "Donation amount cannot be empty", Gravity.START);
        } else if (donationType.isCoinCampaign() && input_box_id_placed.getText().toString().isEmpty()) {
            ContextUtils.showTooltipWithGravity(btn_save_donation, "Box ID placed cannot be empty", Gravity.START);
        } else if (!paymentMode.getId().equals(PaymentMode.DEFAULT.getId())) {
            if (bank == null || bank.getId().isEmpty()) {
                ContextUtils.showTooltipWithGravity(btn_save_donation, "Please select bank", Gravity.START);
                return false;
            } else if (input_check_no.getText().toString().isEmpty()) {
                ContextUtils.showTooltipWithGravity(btn_save_donation, "Please enter check number", Gravity.START);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    protected void onBeforeCreate() {
        // Layout and title resources are set here, before the content view is ready.
        layoutRes = R.layout.activity_add_donation;
        titleRes = R.string.title_donation;
    }

    @Override
    protected void onContentViewReady(Bundle savedInstanceState) {
        // The dialog is created before loadData because every lookup request is built around it.
        super.onContentViewReady(savedInstanceState);
        new AppBar(this);
        user = prefs.getUser();
        donor = Donor.getFromIntent(getIntent());
        dialog = ContextUtils.createCustomLayoutDialog(appContext);
        // Defaults are applied before the first lookup so the fields show text immediately.
        resetSelections();
        // The currency field is wired here because it is absent from the @OnClick list, which lets
        // the qurbani path detach and restore it separately.
        text_currency.setOnClickListener(this::onClick);
        if (!donor.getId().isEmpty()) {
            text_donor_id.setText(donor.getId());
            text_donor_name.setText(donor.getDescription());
        } else {
            // A donor without an id cannot be saved, so the save button is hidden.
            btn_save_donation.hide();
        }
        SwipeRefreshUtils.setupSwipeRefresh(this, this::reloadData);
        loadData(true);
    }

    /**
     * Any open search is collapsed first, so switching from one lookup field to another reopens
     * the search with the new adapter and title.
     */
    @OnClick({R.id.text_donation_type, R.id.text_bank, R.id.text_payment_mode, R.id.btn_save_donation})
    public void onClick(View v) {
        searchMenuItem.collapseActionView();
        switch (v.getId()) {
            case R.id.text_donation_type:
                searchView.setAdapter(donationTypeAdapter);
                searchMenuItem.setTitleCondensed(getString(R.string.action_search_donation_type));

                searchMenuItem.expandActionView();
                break;

            case R.id.text_bank:
                searchView.setAdapter(bankAdapter);
                searchMenuItem.setTitleCondensed(getString(R.string.action_search_bank));

                searchMenuItem.expandActionView();
                break;
            case R.id.text_payment_mode:
                searchView.setAdapter(paymentModeAdapter);
                searchMenuItem.setTitleCondensed(getString(R.string.action_search_payment_mode));

                searchMenuItem.expandActionView();
                break;
            // Reached only through the listener set in code, since this id is not in the
            // annotation.
            case R.id.text_currency:
                searchView.setAdapter(currencyAdapter);
                searchMenuItem.setTitleCondensed(getString(R.string.action_search_currency));

                searchMenuItem.expandActionView();
                break;
            case R.id.btn_save_donation:
                // Submission happens only after every validation check passes.
                if (validateForm()) {
                    submitDonation();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);
        searchMenuItem = menu.findItem(R.id.action_search);
        searchView = SearchViewUtils.setupSearchViewDefault(this, searchMenuItem, this::onSuggestionSelected);
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
