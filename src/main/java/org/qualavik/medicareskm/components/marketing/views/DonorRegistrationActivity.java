/*
 * Collects a new donor's details in a form and posts them to the server. On start it resets the
 * picks and fires four lookup requests (donor types, titles, countries, cities) behind a loading
 * dialog; each completion bumps a shared counter, and when the last one is done the spinner and
 * suggestion adapters are built from prefs. All picker fields share one search menu item: a click
 * stores which field is being filled in the item's condensed title and swaps in the matching
 * adapter, and the chosen suggestion is routed back by comparing that title. The register button
 * validates, submits, then offers to collect a donation or clear the form.
 */
package org.qualavik.medicareskm.components.marketing.views;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.List;

import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.SpinnerUtils;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.apputils.webresources.WebResource;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.components.marketing.data.models.Area;
import org.qualavik.medicareskm.components.marketing.data.models.City;
import org.qualavik.medicareskm.components.marketing.data.models.Country;
import org.qualavik.medicareskm.components.marketing.data.models.Donor;
import org.qualavik.medicareskm.components.marketing.data.models.DonorType;
import org.qualavik.medicareskm.components.marketing.data.models.Title;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetAreas;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetCities;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetCountries;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetDonorTypes;
import org.qualavik.medicareskm.components.marketing.data.webresources.GetTitles;
import org.qualavik.medicareskm.components.marketing.data.webresources.PostDonor;
import org.qualavik.medicareskm.data.models.User;

public class DonorRegistrationActivity extends AppActivity
{
	
	/**
	 * Read from prefs in onContentViewReady; its location id is sent with every registration.
	 */
	public User user;

	
	/**
	 * Loader dialog shown while the form data is fetched.
	 */
	private AlertDialog loadingDialog;
	
	/**
	 * Routes a picked suggestion to the field named by the condensed title that onClick set. If no
	 * title matches, nothing is stored and the search is only collapsed.
	 */
	private void onSuggestionSelected(AppObject appObject)
	{
		if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_title)))
		{
			selectedTitle = (Title) appObject;
			select_title.setText(selectedTitle.getDescription());
		}
		else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_country)))
		{
			selectedHomeCountry = (Country) appObject;
			select_home_country.setText(selectedHomeCountry.getDescription());
			// A Country.isPakistan country gets the city and area pickers and hides the free-text
			// foreign city; any other country gets the reverse.
			view_home_city.setVisibility(Country.isPakistan(selectedHomeCountry) ? View.VISIBLE : View.GONE);
			view_home_area.setVisibility(Country.isPakistan(selectedHomeCountry) ? View.VISIBLE : View.GONE);
			view_home_foreign_city.setVisibility(Country.isPakistan(selectedHomeCountry) ? View.GONE : View.VISIBLE);
			
			// Runs after the new country is stored, so city and area picks made under the previous
			// country are dropped.
			clearLocationFields(true);
		}
		else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_city)))
		{
			selectedHomeCity = (City) appObject;
			select_home_city.setText(selectedHomeCity.getDescription());
			dummy_view.requestFocus();
			
			// The true flag comes back to onAreasLoaded so it knows to show or hide the home area
			// field.
			new GetAreas(appContext, true, this::onAreasLoaded)
				.fetch(selectedHomeCity);
		}
		else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_home_area)))
		{
			// Area picks come from areaAdapter, which holds whichever city's areas were loaded
			// last, home or office.
			selectedHomeArea = (Area) appObject;
			select_home_area.setText(selectedHomeArea.getDescription());
			input_home_address.requestFocus();
		}
		else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_office_country)))
		{
			selectedOfficeCountry = (Country) appObject;
			select_office_country.setText(selectedOfficeCountry.getDescription());
			view_office_city.setVisibility(Country.isPakistan(selectedOfficeCountry) ? View.VISIBLE : View.GONE);
			view_office_area.setVisibility(Country.isPakistan(selectedOfficeCountry) ? View.VISIBLE : View.GONE);
			view_office_foreign_city.setVisibility(Country.isPakistan(selectedOfficeCountry) ? View.GONE : View.VISIBLE);
			
			clearLocationFields(false);
		}
		else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_office_city)))
		{
			selectedOfficeCity = (City) appObject;
			select_office_city.setText(selectedOfficeCity.getDescription());
			dummy_view.requestFocus();
			
			// Same as the home city branch, with false so onAreasLoaded updates the office area
			// field.
			new GetAreas(appContext, false, this::onAreasLoaded)
				.fetch(selectedOfficeCity);
		}
		else if (searchMenuItem.getTitleCondensed().equals(getString(R.string.action_search_office_area)))
		{
			selectedOfficeArea = (Area) appObject;
			select_office_area.setText(selectedOfficeArea.getDescription());
			input_office_address.requestFocus();
		}
		
		// Runs for every branch, closing the search once a value is taken.
		searchMenuItem.collapseActionView();
	}
	
	
	/**
	 * Requests of the current load round, in the order they were started; set to null once all of
	 * them have finished.
	 */
	private WebResource[] loadRequests;
	
	/**
	 * One list handed to every request of a round through withCallbacks; dropped at the end of the
	 * round.
	 */
	private ArrayList<Runnable> pendingCallbacks;
	
	/**
	 * Swipe-refresh hook; always shows the loading dialog.
	 */
	private void reloadData() { loadData(true); }
	
	/**
	 * Finished requests in the current round; loadData resets it to 0 before starting new
	 * requests.
	 */
	private int completedRequests;
	
	/**
	 * The form is cleared before the donor is handed on, and super.finish closes this screen so
	 * the donation screen replaces it.
	 */
	private void openDonationActivity(Donor donor)
	{
		clearForm();
		donor.openDonationActivity(appContext);
		
		super.finish();
	}
	
	/**
	 * The first action opens donation collection for the new donor; the second only clears the
	 * form for another entry.
	 */
	private void showRegistrationSuccess(Donor donor)
	{
		ContextUtils.showConfirmDialog(appContext,
			"Donor Registration",
			"Donor registered successfully with Donor ID " + donor.getId(),
			"Collect Donation",
			"OK",
			() -> openDonationActivity(donor),
			this::clearForm
		).show();
	}
	
	/**
	 * Called once per finished request. The index is the count before increment and the argument
	 * the count after, so with four requests the third completion calls
	 * loadRequests[2].onDownloadProgress(4, 3); the slot follows completion order, not which
	 * request finished.
	 */
	private void onLoadRequestDone()
	{
		loadRequests[completedRequests++].onDownloadProgress(loadRequests.length, completedRequests);
		
		if(completedRequests == loadRequests.length)
		{
			// Callbacks are detached from each request before the array is dropped.
			for (WebResource request : loadRequests) request.withCallbacks(null);
			
			pendingCallbacks = null;
			loadRequests = null;
			
			// The adapters read their lists from prefs, so they are built only when all requests
			// are done. Until then the adapter fields stay null.
			setupAdapters();
		}
	}
	
	/**
	 * isHome picks the home or the office city and area to clear; the country itself is kept.
	 */
	private void clearLocationFields(boolean isHome)
	{
		if ( isHome )
		{
			selectedHomeCity = null;
			selectedHomeArea = null;
			select_home_city.setText("");
			select_home_area.setText("");
			
			dummy_view.requestFocus();
		}
		else
		{
			selectedOfficeCity = null;
			selectedOfficeArea = null;
			select_office_city.setText("");
			select_office_area.setText("");
			
			dummy_view.requestFocus();
		}
	}
	
	/**
	 * Replaces the single areaAdapter, so home and office area pickers both offer the latest list.
	 * An empty list hides that section's area field. A null isHome would throw on unboxing.
	 */
	private void onAreasLoaded(List<Area> areas, Boolean isHome)
	{
		areaAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, areas);
		
		if ( isHome )
			view_home_area.setVisibility(areas.size() > 0 ? View.VISIBLE : View.GONE);
		else
			view_office_area.setVisibility(areas.size() > 0 ? View.VISIBLE : View.GONE);
	}
	
	private void setupDonorTypeSpinner()
	{
		// Fills the spinner from the donor types in prefs, passing DonorType.DEFAULT as the value
		// to select.
		SpinnerUtils.setItemsSelectedValue(spinner_donor_type, DonorType.DEFAULT, prefs.getDonorTypes());
	}
	
	private void createCountryAdapter()
	{
		countryAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, prefs.getCountries());
	}
	
	private void createCityAdapter()
	{
		cityAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, prefs.getCities());
	}
	
	private void createTitleAdapter()
	{
		titleAdapter = new SearchViewUtils.SuggestionsAdapter(appContext, prefs.getTitles());
	}
	
	/**
	 * Runs only from onLoadRequestDone after every request is done. The country and city adapters
	 * are each shared by the home and office pickers; areaAdapter is not built here but per city
	 * in onAreasLoaded.
	 */
	private void setupAdapters()
	{
		setupDonorTypeSpinner();
		
		createTitleAdapter();
		createCountryAdapter();
		createCityAdapter();
	}
	
	//region Form Fields
	
	@BindView( R.id.spinner_donor_type )
	Spinner spinner_donor_type;
	
	@BindView( R.id.select_title )
	EditText select_title;
	
	@BindView( R.id.input_first_name )
	EditText input_first_name;
	
	@BindView( R.id.input_middle_name )
	EditText input_middle_name;
	
	@BindView( R.id.input_last_name )
	EditText input_last_name;
	
	@BindView( R.id.input_mobile )
	EditText input_mobile;
	
	@BindView( R.id.input_phone )
	EditText input_phone;
	
	@BindView( R.id.input_email )
	EditText input_email;
	
	@BindView( R.id.input_home_address )
	EditText input_home_address;
	
	@BindView( R.id.select_home_country )
	TextView select_home_country;
	
	@BindView( R.id.select_home_city )
	TextView select_home_city;
	
	@BindView( R.id.select_home_area )
	TextView select_home_area;
	
	@BindView( R.id.input_foreign_city )
	EditText input_foreign_city;
	
	@BindView( R.id.input_office_address )
	EditText input_office_address;
	
	@BindView( R.id.select_office_country )
	TextView select_office_country;
	
	@BindView( R.id.select_office_city )
	TextView select_office_city;
	
	@BindView( R.id.select_office_area )
	TextView select_office_area;
	
	@BindView( R.id.input_office_foreign_city )
	EditText input_office_foreign_city;
	
	@BindView( R.id.check_news_letter )
	CheckBox check_news_letter;
	//endregion
	
	@BindView( R.id.view_office_city )
	TextInputLayout view_office_city;
	
	@BindView( R.id.view_office_area )
	TextInputLayout view_office_area;
	
	@BindView( R.id.view_office_foreign_city )
	TextInputLayout view_office_foreign_city;
	
	@BindView( R.id.view_home_city )
	TextInputLayout view_home_city;
	
	@BindView( R.id.view_home_area )
	TextInputLayout view_home_area;
	
	@BindView( R.id.view_home_foreign_city )
	TextInputLayout view_home_foreign_city;
	
	/**
	 * Focus is moved here after city picks and location clears, so no visible input keeps it.
	 */
	@BindView( R.id.dummy_view )
	EditText dummy_view;
	
	@BindView( R.id.btn_register_donor )
	FloatingActionButton btn_register_donor;
	
	//region MenuItem and Suggestions Adapters
	private AutoCompleteTextView searchInput;
	/**
	 * Its condensed title doubles as the record of which form field the open search is filling.
	 */
	private MenuItem searchMenuItem;
	
	/**
	 * Title and both countries hold defaults after resetSelections; cities and areas stay null
	 * until picked or after a clear.
	 */
	private Title selectedTitle;
	private Country selectedHomeCountry;
	private City selectedHomeCity;
	private Area selectedHomeArea;
	private Country selectedOfficeCountry;
	private City selectedOfficeCity;
	private Area selectedOfficeArea;

	/**
	 * All null until setupAdapters runs; areaAdapter stays null until the first areas load, so
	 * opening an area picker earlier sets a null adapter.
	 */
	private SearchViewUtils.SuggestionsAdapter titleAdapter;
	private SearchViewUtils.SuggestionsAdapter countryAdapter;
	private SearchViewUtils.SuggestionsAdapter cityAdapter;
	private SearchViewUtils.SuggestionsAdapter areaAdapter;
	//endregion
	
	private void submitDonor()
	{
		// Missing country, city or area picks are sent as empty strings; selectedTitle is read
		// without a check and is non-null only because resetSelections sets Title.DEFAULT.
		// Arguments are positional and must keep PostDonor.submit's order. The newsletter box
		// becomes "Y" or "N".
		PostDonor postDonor = new PostDonor(appContext, this::showRegistrationSuccess);
		
		postDonor.submit(
				user.getLocationId(),
				selectedHomeCountry != null ? selectedHomeCountry.getId() : "",
				selectedHomeCity != null ? selectedHomeCity.getStateId() : "",
				selectedHomeCity != null ? selectedHomeCity.getDistrictId() : "",
				selectedHomeCity != null ? selectedHomeCity.getId() : "",
				input_first_name.getText().toString(),
				input_middle_name.getText().toString(),
				input_last_name.getText().toString(),
				input_home_address.getText().toString(),
				input_office_address.getText().toString(),
				input_phone.getText().toString(),
				((DonorType)spinner_donor_type.getSelectedItem()).getId(),
				input_email.getText().toString(),
				input_mobile.getText().toString(),
				selectedHomeArea != null ? selectedHomeArea.getId() : "",
				selectedOfficeCountry != null ? selectedOfficeCountry.getId() : "",
				selectedOfficeCity != null ? selectedOfficeCity.getStateId() : "",
				selectedOfficeCity != null ? selectedOfficeCity.getDistrictId() : "",
				selectedOfficeCity != null ? selectedOfficeCity.getId() : "",
				selectedOfficeArea != null ? selectedOfficeArea.getId() : "",
				selectedTitle.getDescription(),
				selectedTitle.getId(),
				input_foreign_city.getText().toString(),
				input_office_foreign_city.getText().toString(),
				check_news_letter.isChecked() ? "Y" : "N"
		);
	}
	
	private void resetSelections()
	{
		// Cities and areas are nulled because they only make sense for a chosen country.
		selectedHomeCity = null;
		selectedOfficeCity = null;
		selectedHomeArea = null;
		selectedOfficeArea = null;
		
		// Title and both countries fall back to their DEFAULT objects and are written back into
		// the fields, so a cleared form still shows them.
		selectedTitle = Title.DEFAULT;
		selectedHomeCountry =
		selectedOfficeCountry = Country.DEFAULT;
		
		select_title.setText(selectedTitle.getDescription());
		select_home_country.setText(selectedHomeCountry.getDescription());
		select_office_country.setText(selectedOfficeCountry.getDescription());
		
		input_first_name.requestFocus();
	}
	
	public void loadData(boolean showLoadDialog)
	{
		// The counter is reset before any request starts, so completions of this round count from
		// zero.
		completedRequests = 0;
		if(showLoadDialog) loadingDialog.show();
		ContextUtils.resetDialog(loadingDialog);
		pendingCallbacks = new ArrayList<>();
		
		// The request array is assigned inline and bound to the dialog's refresh button in the
		// same call; each request reports to onLoadRequestDone.
		ContextUtils.bindRefreshButton(loadingDialog, loadRequests = new WebResource[]
		{
			new GetDonorTypes(loadingDialog, this::onLoadRequestDone)
				.fetch()
				.withCallbacks(pendingCallbacks),
			
			new GetTitles(loadingDialog, this::onLoadRequestDone)
				.fetch()
				.withCallbacks(pendingCallbacks),
			
			new GetCountries(loadingDialog, this::onLoadRequestDone)
				.fetch()
				.withCallbacks(pendingCallbacks),
			
			new GetCities(loadingDialog, this::onLoadRequestDone)
				.fetch()
				.withCallbacks(pendingCallbacks)
		});
	}
	
	/**
	 * Checks stop at the first failure, which gets a tooltip beside the register button and, for
	 * text fields, focus. A home city is required only when the home country's id equals
	 * Country.DEFAULT's id: the default country with no city fails, any other country with no city
	 * passes.
	 */
	boolean validateForm()
	{
		boolean valid = true;
		
		if(input_first_name.getText().toString().isEmpty())
		{
			ContextUtils.showTooltipWithGravity(btn_register_donor,
				"Please enter first name",
				Gravity.START
			);
			
			input_first_name.requestFocus();
			
			valid = false;
		}
		else if(input_mobile.getText().toString().isEmpty())
		{
			ContextUtils.showTooltipWithGravity(btn_register_donor,
				"Please enter mobile number",
				Gravity.START
			);
			
			input_mobile.requestFocus();
			
			valid = false;
		}
		else if(selectedHomeCountry == null)
		{
			ContextUtils.showTooltipWithGravity(btn_register_donor,
				"Please select home country",
				Gravity.START
			);
			
			valid = false;
		}
		else if(selectedHomeCountry.getId().equals(Country.DEFAULT.getId()) && selectedHomeCity == null)
		{
			ContextUtils.showTooltipWithGravity(btn_register_donor,
				"Please select home address city",
				Gravity.START
			);
			
			valid = false;
		}
		
		return valid;
	}
	
	/**
	 * Visibility goes back to the city/area layout, matching the default country restored by
	 * resetSelections. That call comes last because it refills the title and country text emptied
	 * above.
	 */
	public void clearForm()
	{
		input_first_name.setText("");
		input_middle_name.setText("");
		input_last_name.setText("");
		
		input_mobile.setText("");
		input_phone.setText("");
		input_email.setText("");
		
		check_news_letter.setChecked(false);
		
		input_home_address.setText("");
		select_home_country.setText("");
		select_home_city.setText("");
		select_home_area.setText("");
		input_foreign_city.setText("");

		view_home_city.setVisibility(View.VISIBLE);
		view_home_area.setVisibility(View.VISIBLE);
		view_home_foreign_city.setVisibility(View.GONE);
		
		input_office_address.setText("");
		select_office_country.setText("");
		select_office_city.setText("");
		select_office_area.setText("");
		input_office_foreign_city.setText("");

		view_office_city.setVisibility(View.VISIBLE);
		view_office_area.setVisibility(View.VISIBLE);
		view_office_foreign_city.setVisibility(View.GONE);
		
		input_first_name.requestFocus();
		
		resetSelections();
	}
	
	@Override
	protected void onBeforeCreate()
	{
		layoutRes = R.layout.activity_donor_registration;
		titleRes = R.string.title_donor_registration;
	}
	
	@Override
	protected void onContentViewReady(Bundle savedInstanceState)
	{
		super.onContentViewReady(savedInstanceState);
		
		// Views are bound by the time this runs, so the field writes in resetSelections are
		// possible. The loading dialog must exist before loadData, which shows it.
		new AppBar(this);
		this.user = prefs.getUser();
		
		loadingDialog = ContextUtils.createCustomLayoutDialog(appContext);
		
		resetSelections();
		
		SwipeRefreshUtils.setupSwipeRefresh(this, this::reloadData);
		loadData(true);
	}
	
	@Override
	protected void onResume()
	{
		// Only calls super; this screen does nothing extra on resume.
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		final DonorRegistrationActivity activity = this;
		
		// Sets searchMenuItem and searchInput, which onClick uses; a picker clicked before the
		// menu exists would hit a null item.
		this.getMenuInflater().inflate(R.menu.menu_search_suggestions, menu);
		
		searchMenuItem = menu.findItem(R.id.action_search);
		searchInput = SearchViewUtils.setupSearchViewDefault(this, searchMenuItem, object -> activity.onSuggestionSelected(object));
		
		super.onCreateOptionsMenu(menu);
		return true;
	}
	
	@OnClick( {
		R.id.select_title,
		R.id.select_home_country,
		R.id.select_home_city,
		R.id.select_home_area,
		R.id.select_office_country,
		R.id.select_office_city,
		R.id.select_office_area,
		R.id.btn_register_donor
	} )
	public void onClick(View view)
	{
		// Any open search is closed first, so a new picker never shows the previous field's
		// suggestions.
		this.searchMenuItem.collapseActionView();
		
		switch (view.getId())
		{
			case R.id.select_title:
				searchInput.setAdapter(titleAdapter);
				searchMenuItem.setTitleCondensed(getString(R.string.action_search_title));
				searchMenuItem.expandActionView();
				break;
			case R.id.select_home_country:
				searchInput.setAdapter(countryAdapter);
				searchMenuItem.setTitleCondensed(getString(R.string.action_search_country));
				searchMenuItem.expandActionView();
				break;
			case R.id.select_home_city:
				searchInput.setAdapter(cityAdapter);
				searchMenuItem.setTitleCondensed(getString(R.string.action_search_city));
				searchMenuItem.expandActionView();
				break;
			case R.id.select_home_area:
				searchInput.setAdapter(areaAdapter);
				searchMenuItem.setTitleCondensed(getString(R.string.action_search_home_area));
				searchMenuItem.expandActionView();
				break;
			case R.id.select_office_country:
				searchInput.setAdapter(countryAdapter);
				searchMenuItem.setTitleCondensed(getString(R.string.action_search_office_country));
				searchMenuItem.expandActionView();
				break;
			case R.id.select_office_city:
				searchInput.setAdapter(cityAdapter);
				searchMenuItem.setTitleCondensed(getString(R.string.action_search_office_city));
				searchMenuItem.expandActionView();
				break;
			case R.id.select_office_area:
				searchInput.setAdapter(areaAdapter);
				searchMenuItem.setTitleCondensed(getString(R.string.action_search_office_area));
				searchMenuItem.expandActionView();
				break;
			// Nothing is sent unless validateForm passes; its failure tooltips explain why.
			case R.id.btn_register_donor:
				if(validateForm()) submitDonor();
				break;
			default:
				break;
		}
	}
}
