/*
 * Shows a patient's clinical menu as a drill-down list and sends each choice to a submenu, an
 * embedded Flutter screen or the item's own action. onBeforeCreate reads the user from prefs and
 * the patient from the launching intent before the layout exists. onContentViewReady then builds
 * the app bar and shows the root items. menuStack holds each parent level, so Back climbs out one
 * level at a time. The pending-medicines count is refreshed on every resume and on
 * swipe-to-refresh.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;
import java.util.Stack;

import org.json.JSONObject;
import org.qualavik.apputils.utils.SwipeRefreshUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppActivity;
import org.qualavik.medicareskm.app.AppBar;
import org.qualavik.medicareskm.app.AppFlutter;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.medicines.data.webresources.GetPendingMedicinesCount;
import org.qualavik.medicareskm.components.physician.data.models.ClinicalMenu;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.User;

public class ClinicalMenuActivity extends AppActivity
{
    @BindView(R.id.app_list) RecyclerView app_list;

    private Patient patient;
    private List<ClinicalMenu.Item> menuItems;
    /**
     * Parent levels in push order; the top is the list restored by the next Back, and an empty
     * stack means the root is showing.
     */
    private Stack<List<ClinicalMenu.Item>> menuStack = new Stack<>();

    private User user;

    private static void onPendingMedicinesCount(JSONObject json)
    {
        // The response is currently ignored.
    }

    /**
     * Clears the medication-admin badge before asking for a new count; MEDICATION_ADMIN is reached
     * through the class, so the reset applies wherever that item is read, not only in this
     * screen's list.
     */
    private void refreshPendingMedicines()
    {
        ClinicalMenu.Item.MEDICATION_ADMIN.setNotifications(0);

        new GetPendingMedicinesCount(appContext, ClinicalMenuActivity::onPendingMedicinesCount)
            .fetchCount(
                user.getOrganizationId(), user.getLocationId(),
                user.getMrNumber(), patient.getMrNumber()
            );
    }

    private void onItemClick(AppListAdapter.ItemViewHolder vh)
    {
        // Checked first, so an item with subitems always opens its submenu even if its title
        // matches a route below; the current adapter's list is pushed before it is replaced, e.g.
        // root to submenu leaves the stack holding [root].
        if( !((ClinicalMenu.Item) vh.item).getSubItems().isEmpty() )
        {
            menuStack.push(((ClinicalMenuAdapter) app_list.getAdapter()).getItems());
            showMenu(((ClinicalMenu.Item) vh.item).getSubItems());
        }
        else if( ((ClinicalMenu.Item) vh.item).getTitle() == R.string.title_consults )
        {
            // Each Flutter route gets the whole patient as one JSON string.
            AppFlutter.Route.consultHistory.openWithArguments(appContext, patient.getJsonObject().toString());
        }
        else if( ((ClinicalMenu.Item) vh.item).getTitle() == R.string.title_media_notes )
        {
            AppFlutter.Route.media.openWithArguments(appContext, patient.getJsonObject().toString());
        }
        else if( ((ClinicalMenu.Item) vh.item).getTitle() == R.string.title_medication_reports )
        {
            // Medication reports: no action.
        }
        else if( ((ClinicalMenu.Item) vh.item).getTitle() == R.string.title_cpt_order )
        {
            AppFlutter.Route.orderedCpt.openWithArguments(appContext, patient.getJsonObject().toString());
        }
        else if( ((ClinicalMenu.Item) vh.item).getTitle() == R.string.title_nuclear_medicine)
        {
            AppFlutter.Route.nuclearMedicine.openWithArguments(appContext,patient.getJsonObject().toString());
        }
        else
        {
            ((ClinicalMenu.Item) vh.item).select(appContext, patient, this::showMenu);
        }
    }

    /**
     * Swaps in a new adapter instead of updating the old one; lists passed here do not touch
     * menuStack, so only the push in onItemClick makes a level reachable with Back.
     */
    private void showMenu(List<ClinicalMenu.Item> items)
    {
        menuItems = items;
        app_list.setAdapter(new ClinicalMenuAdapter(appContext, items, this::onItemClick));
    }

    @Override
    public void onContentViewReady(Bundle savedInstanceState)
    {
        super.onContentViewReady(savedInstanceState);

        // A consultant of "N/A", in any letter case, is passed to the app bar as null.
        AppBar appBar = new AppBar(this, patient.getConsultant().equalsIgnoreCase("N/A") ? null : patient.getConsultant());
        appBar.setPatient(patient);

        SwipeRefreshUtils.setupSwipeRefresh(this, this::refreshPendingMedicines);

        app_list.setLayoutManager(new LinearLayoutManager(appContext));
        app_list.setHasFixedSize(true);

        // The root menu comes from prefs. Swipe refresh only refreshes badge counts and does not
        // rebuild the menu.
        showMenu(ClinicalMenu.getItems(prefs));
    }

    @Override
    protected void onBeforeCreate()
    {
        // Runs before the layout is applied: themeRes has to come from the patient first, and
        // patient and user are used later without checks, so both must be present.
        user = prefs.getUser();

        patient = Patient.getFromIntent(getIntent());
        themeRes = patient.getTheme().getStyleId();

        layoutRes = R.layout.activity_clinical_menu;
        titleRes = R.string.text_clinical_menu;
    }

    @Override
    public void onBackPressed()
    {
        // Back pops one menu level and leaves the activity only from the root.
        if( menuStack.empty() )
            super.onBackPressed();
        else
            showMenu(menuStack.pop());
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Runs on every return to the foreground, including coming back from a Flutter route.
        refreshPendingMedicines();
    }
}
