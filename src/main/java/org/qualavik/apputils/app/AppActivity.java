package org.qualavik.apputils.app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;

import org.qualavik.apputils.R;
import org.qualavik.apputils.utils.ActivityUtils;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;

/**
 * An activity with extra utility functions for the toolbar, fragments and
 * the soft keyboard.
 */
public abstract class AppActivity extends AppCompatActivity {
	protected Context appContext;
	
	/** The theme resource to use for the activity. */
	protected Integer themeRes = null;
	/** The layout resource to set as the content view of the activity. */
	protected Integer layoutRes = null;
	/** The title string-resource to apply to the action/tool-bar */
	protected Integer titleRes = null;
	/** The resource id of the theme which will be applied to the toolbar */
	protected Integer toolbarThemeRes = null;
	/** The resource id of the appbar, which will be used to update the scroll flags */
	protected Integer appBarLayoutId = null;
	/** If set, this value will be used for the toolbar/appbar background alpha. Should be 0 to 100. */
	protected Integer alphaPercent = null;
	
	private AppPrefs prefs;
	
	// ------------------------------------------------------------------------
	//
	// Overrides
	//
	// ------------------------------------------------------------------------
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// onBeforeCreate runs after super.onCreate but before prefs, appContext and the theme
		// exist, so overrides must not use them.
		super.onCreate(savedInstanceState);
		onBeforeCreate();
		
		// appContext is only set from here on, so code that runs before it is assigned sees null.
		appContext = this;
		prefs = new AppPrefs(this);

		// Set theme
		if(themeRes != null) {
			// The theme is applied before onInitialize and setContentView, so both the inflated
			// layout and any subclass setup see themeRes rather than the manifest theme.
			setTheme(themeRes);
		}

		// Show no title
		setTitle("");
		
		// Custom init
		onInitialize(savedInstanceState);
		
		// Apply content
		if(layoutRes != null) {
			// When layoutRes is null nothing is inflated and onContentViewReady is never called;
			// the subclass must set its own content view.
			setContentView(layoutRes);
			onContentViewReady(savedInstanceState);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home/up item is routed to onBackPressed, so up behaves exactly like back; every
		// other item goes to the default handling.
		if(item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	// ------------------------------------------------------------------------
	//
	// Custom lifecycle functions
	//
	// ------------------------------------------------------------------------

	/**
	 * Called right after super.onCreate, before the theme is applied.
	 */
	protected void onBeforeCreate() {}
	
	/**
	 * Performs any custom initialization. Called in onCreate, before the 
	 * content view is set. <br/><br/>
	 */
	protected void onInitialize(Bundle savedInstanceState) {}
	
	/**
	 * Performs any custom initialization. Called at the end of onCreate, after the 
	 * content view is set. Useful for when you need to insert text into a view.
	 */
	protected void onContentViewReady(Bundle savedInstanceState) {}
	
	// ------------------------------------------------------------------------
	//
	// Public functions
	//
	// ------------------------------------------------------------------------
	
	/**
	 * Replaces the contents of the container view with the provided fragment
	 */
	public void replaceFragment(int containerId, Fragment fragment) {
		ActivityUtils.replaceFragment(this, containerId, fragment);
	}
	
	/**
	 * Adds the provided fragment to the container view
	 */
	public void addFragment(int containerId, Fragment fragment) {
		ActivityUtils.addFragment(this, containerId, fragment);
	}
	
	/**
	 * Adds the provided fragment to the container view, optionally using the 
	 * back stack.
	 */
	public void addFragmentWithBackStack(int containerId, Fragment fragment, boolean addBackStack) {
		ActivityUtils.addFragmentWithBackStack(this, containerId, fragment, addBackStack);
	}
	
	/**
	 * Removes the provided fragment
	 */
	public void removeFragment(Fragment fragment) {
		ActivityUtils.removeFragment(this, fragment);
	}

	/** 
	 * Hides the app bar so it isn't shown in the UI
	 */
	public void hideActionBar() {
		ActionBar ab = getSupportActionBar();

		if(ab != null && ab.isShowing()) {
			ab.hide();
		}
	}

	/** 
	 * Shows the app bar so it shows in the UI
	 */
	public void showActionBar() {
		ActionBar ab = getSupportActionBar();

		if(ab != null && ! ab.isShowing()) {
			ab.show();
		}
	}

	/**
	 * Gets if the appbar is currently showing in the UI.
	 * @return Whether or not the action bar is showing
	 */
	public boolean isActionBarShowing() {
		ActionBar ab = getSupportActionBar();

		return ab != null && ab.isShowing();
	}

	/**
	 * Sets the given resource id as the icon to be used by the action/tool bar
	 *
	 * @param iconId The resource id of the action bar icon
	 */
	public void setActionBarIconRes(int iconId) {
		ActionBar ab = getSupportActionBar();

		if(ab != null) {
			ab.setIcon(iconId);
		}
	}
	
	/**
	 * Sets the given drawable as the icon to be used by the appbar
	 */
	public void setActionBarIconDrawable(Drawable drawable) {
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			actionBar.setIcon(drawable);
		}
	}

	/**
	 * Sets the given resource id as the action/tool bar title
	 *
	 * @param titleId The resource id of the title to be set
	 */
	public void setActionBarTitleRes(int titleId) {
		setActionBarTitle(getString(titleId));
	}

	/**
	 * Sets the given string as the action/tool bar title
	 *
	 * @param title The text to be used for the title
	 */
	public void setActionBarTitle(String title) {
		ActionBar ab = getSupportActionBar();

		if(ab != null) {
			ab.setTitle(title);
		}
	}

	/**
	 * Sets the given string as the action/tool bar subtitle
	 *
	 * @param subtitle The text to be shown under the title
	 */
	public void setSubtitle(String subtitle) {
		ActionBar ab = getSupportActionBar();

		if(ab != null) {
			ab.setSubtitle(subtitle);
		}
	}

	/**
	 * Gets the current action/tool bar title.
	 *
	 * @return The current action bar title
	 */
	public String getActionBarTitle() {
		ActionBar ab = getSupportActionBar();

		return ab != null && ab.getTitle() != null ?
				ab.getTitle().toString() : "";
	}

	/**
	 * Sets the enabled status of the up button
	 *
	 * @param enabled Whether or not the up-button is enabled
	 */
	public void setHomeButtonEnabled(boolean enabled) {
		ActionBar ab = getSupportActionBar();

		if(ab != null) {
			ab.setDisplayHomeAsUpEnabled(enabled);
			ab.setHomeButtonEnabled(enabled);
		}
	}

	/**
	 * Sets the scroll enabled status of the appbar. If disabled, it won't
	 * scroll out of view when scrolling the screen.
	 *
	 * @param enabled Whether or not the appbar will scroll out of view
	 */
	public void setAppBarScrollEnabled(boolean enabled) {
		// Any failure is logged rather than thrown, including a null appBarLayoutId, a missing
		// view, or a view whose params are not AppBarLayout params. Disabling writes 0, which
		// clears all scroll flags.
		try {
			/* Get the appbar view */
			View appBar = findViewById(appBarLayoutId);
			AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams)appBar.getLayoutParams();

			/* Set the scroll flags, or clear them to disable scrolling */
			params.setScrollFlags(enabled ? AppBarLayout.LayoutParams
					.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED : 0);
		}
		catch(Exception ex) {
			LogUtils.logException(ex, this);
		}
	}

	/**
	 * Hides the soft keyboard
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hide from, so the call does nothing
		// in that case.
		View view = getCurrentFocus();
		if(view != null && imm != null)
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/**
	 * Apply the toolbar color from the color state list of the current activity theme
	 *
	 * @return Returns the color state list which was applied
	 */
	public ColorStateList applyDefaultToolbarColor() {
		return applyToolbarColor(null);
	}

	/**
	 * Apply the given color resource to the toolbar.
	 *
	 * @param colorId If null, uses the default color state list of the current activity theme.
	 * @return Returns the color state list that was applied
	 */
	public ColorStateList applyToolbarColor(Integer colorId) {
		// Returns null when there is no R.id.toolbar view or no colors were resolved. With
		// alphaPercent 50, the alpha is (0.5 * 255) cast to int, which is 127.
		ColorStateList cslAppBar = null;
		final Toolbar toolbar = findViewById(R.id.toolbar);

		if(toolbar != null) {
			// The toolbar's direct parent is treated as the app bar, so the layout must nest the
			// toolbar directly inside it.
			final View appbar = (View)toolbar.getParent();

			// Get the color
			if(colorId != null) {
				cslAppBar = ContextCompat.getColorStateList(appContext, colorId);
			}
			else {
				// Set the background based on the active theme
				if(toolbar.getPopupTheme() == R.style.AlternatePopupTheme) {
					// The popup theme picks between the alternate and the normal toolbar color
					// set.
					cslAppBar = ContextUtils.getAlternateToolbarColors(appContext);
				}
				else
					cslAppBar = ContextUtils.getToolbarColors(appContext);
			}

			// Set the background color
			if(cslAppBar != null) {

				// Update the alpha value if needed
				if(alphaPercent != null)
					cslAppBar = cslAppBar.withAlpha((int) ((alphaPercent / 100f) * 255));

				// Apply the background color, but not if it has the tag
				if(appbar != null && !getString(R.string.tag_no_toolbar_color).equals(appbar.getTag())) {
					ViewCompat.setBackgroundTintList(appbar, cslAppBar);
					// Tint and background color are both set on the app bar and the toolbar, and
					// they use the same list.
					ViewCompat.setBackgroundTintList(toolbar, cslAppBar);

					// Set the background color on the app bar where supported
					if(ContextUtils.shouldColorAppBar()) {
						appbar.setBackgroundColor(cslAppBar.getDefaultColor());
					}

					// Set the background color on the toolbar
					toolbar.setBackgroundColor(cslAppBar.getDefaultColor());
				}
			}
		}

		return cslAppBar;
	}

	/**
	 * Initialize and setup the toolbar
	 * @param toolbar The toolbar to be setup
	 */
	public void setupToolbar(Toolbar toolbar) {
		setupToolbarFull(toolbar, null, true);
	}

	/**
	 * Initialize and setup the toolbar, while specifying the action bar title.
	 *
	 * @param toolbar The toolbar to be setup
	 * @param title The title to show in the action bar
	 */
	public void setupToolbarWithTitle(Toolbar toolbar, String title) {
		setupToolbarFull(toolbar, title, true);
	}

	/**
	 * Basic Toolbar configuration.
	 *
	 * @param toolbar The toolbar to be setup
	 * @param homeEnabled Whether the home button should be enabled
	 */
	public void setupToolbarWithHomeFlag(Toolbar toolbar, boolean homeEnabled) {
		setupToolbarFull(toolbar, null, homeEnabled);
	}

	/**
	 * Basic Toolbar configuration.
	 *
	 * @param toolbar The toolbar to be setup
	 * @param title The initial title to show in the action bar
	 * @param homeEnabled Whether the home button should be enabled
	 */
	public void setupToolbarFull(Toolbar toolbar, String title, boolean homeEnabled) {
		// Remove the window title
		if(toolbar == null) {
			// With no toolbar the window title is cleared, because the action bar may then come
			// from the theme.
			setTitle(null);
		}

		// Set the toolbar's theme resource
		if(toolbarThemeRes != null && toolbar != null) {
			// The toolbar's context is re-themed before setSupportActionBar, so the action bar
			// built from it picks up toolbarThemeRes.
			toolbar.getContext().setTheme(toolbarThemeRes);
		}

		// Set the toolbar as the action bar
		setSupportActionBar(toolbar);

		// Set the activity title if specified
		if(titleRes != null) {
			// titleRes sets the activity title, and the action bar's too when no title is given.
			setTitle(titleRes);
			if(title == null) {
				title = getString(titleRes);
			}
		}

		// Set the action bar title
		setActionBarTitle(title);

		// Set whether the home button should be enabled
		setHomeButtonEnabled(homeEnabled);

		// Apply the toolbar color
		applyDefaultToolbarColor();

		// setSupportActionBar must come first: every helper above reads getSupportActionBar and
		// does nothing while it is null.
		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null) {
			// Apply the corresponding home button icon

			Context toolbarContext = actionBar.getThemedContext();
			if(toolbarContext != null) {
				Drawable collapseIcon = AppCompatResources.getDrawable(toolbarContext, R.drawable.ic_home_up);
				if(collapseIcon != null) {
					// The drawable is mutated before tinting, so the tint does not change other
					// users of the same resource.
					DrawableCompat.setTintList(collapseIcon.mutate(), ContextUtils.getToolbarColors(toolbarContext));

					// The same tinted drawable serves as both the home icon and the toolbar's
					// collapse icon.
					actionBar.setHomeAsUpIndicator(collapseIcon);

					if(toolbar != null) {
						toolbar.setCollapseIcon(collapseIcon);
					}
				}
			}
		}
	}

	public void showKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(view != null && imm != null)
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
