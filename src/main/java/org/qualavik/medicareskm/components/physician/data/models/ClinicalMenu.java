/*
 * Builds the per-user list of clinical menu entries and defines each entry's target activity,
 * title, icon, colour and notification badge. getItems checks the user's rights through User.Right
 * against the stored Prefs and adds the matching static Item constants in a fixed order. An Item
 * either opens its activity for a patient or, when it has sub-items, hands them to a
 * caller-supplied consumer. The Item constants are static and shared, so notification counts set
 * on them carry over between calls to getItems.
 */
package org.qualavik.medicareskm.components.physician.data.models;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.physician.components.appointments.views.AppointmentsActivity;
import org.qualavik.medicareskm.components.physician.components.medicines.views.MedicationActivity;
import org.qualavik.medicareskm.components.physician.components.medicines.views.PrescriptionActivity;
import org.qualavik.medicareskm.components.physician.components.notes.views.FollowupNotesActivity;
import org.qualavik.medicareskm.components.physician.components.notes.views.NoteTemplatesActivity;
import org.qualavik.medicareskm.components.physician.components.reports.views.ReportsActivity;
import org.qualavik.medicareskm.components.physician.components.surgeries.views.PerformanceActivity;
import org.qualavik.medicareskm.components.physician.components.vitals.views.PatientVitalsActivity;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.data.models.User;

public class ClinicalMenu {

    /**
     * The order of the checks fixes the order of the returned list. With no matching right the
     * list is empty, never null. Each call returns a new list holding the same shared Item
     * instances.
     */
    public static List<Item> getItems(Prefs prefs) {
        final List<Item> items = new ArrayList<>();
        if (User.Right.isLimited("S94MHF00006", prefs))
            items.add(Item.VITALS);
        if (User.Right.isLimited("S94MHF00007", prefs))
            items.add(Item.MEDICATION_ADMIN);
        if (User.Right.isLimited("S94MHF00008", prefs))
            items.add(Item.FOLLOWUP_NOTES);
        // Unlike the other entries, note templates are gated by isUnlimited rather than isLimited.
        if (User.Right.isUnlimited("S94MHF00026", prefs))
            items.add(Item.NOTE_TEMPLATES);
        if (User.Right.isLimited("S94MHF00009", prefs))
            items.add(Item.MEDIA_NOTES);
        if (User.Right.isLimited("S94MHF00011", prefs))
            items.add(Item.PRESCRIPTION);
        if (User.Right.isLimited("S94MHF00010", prefs))
            items.add(Item.REPORTS);
        if (User.Right.isLimited("S94MHF00012", prefs))
            items.add(Item.APPOINTMENTS);
        if (User.Right.isLimited("S94MHF00024", prefs))
            items.add(Item.SURGERY_PERFORMANCE);
        if (User.Right.isLimited("S94MHF00036", prefs))
            items.add(Item.CONSULT);
        if (User.Right.isLimited("S94MHF00040", prefs))
            items.add(Item.MEDICATION_REPORT);
        if (User.Right.isLimited("S94MHF00042", prefs))
            items.add(Item.NUCLEAR_MEDICINE);
        if (User.Right.isLimited("S94MHF00042", prefs)) {
            items.add(Item.CPT_ORDER);
        }
        return items;
    }

    /**
     * One menu entry. Its AppObject id is the title resource id as a string and its description is
     * the simple name of the activity class.
     */
    public static class Item extends AppObject {

        public static final Item VITALS = new Item(
                PatientVitalsActivity.class, R.string.title_patient_monitoring,
                R.drawable.ic_vitals_colored, R.color.teal
        );
        public static final Item MEDICATION_ADMIN = new Item(
                MedicationActivity.class, R.string.title_medication_admin,
                R.drawable.ic_medication_admin, R.color.pink, true
        );
        public static final Item FOLLOWUP_NOTES = new Item(
                FollowupNotesActivity.class, R.string.title_followup_notes,
                R.drawable.ic_notes_colored, R.color.indigo
        );
        public static final Item NOTE_TEMPLATES = new Item(
                NoteTemplatesActivity.class, R.string.title_note_templates,
                R.drawable.ic_note_templates, R.color.plum, true
        );
        /**
         * Entries built without an activity class get ClinicalMenu.class as their activity, so
         * their AppObject description is "ClinicalMenu".
         */
        public static final Item MEDIA_NOTES = new Item(
                R.string.title_media_notes, R.drawable.ic_media_notes, R.color.green
        );
        public static final Item PRESCRIPTION = new Item(
                PrescriptionActivity.class, R.string.title_prescription,
                R.drawable.ic_prescription_colored, R.color.blue
        );
        public static final Item REPORTS = new Item(
                ReportsActivity.class, R.string.title_medical_reports,
                R.drawable.ic_lab_reports_colored, R.color.orange
        );
        public static final Item APPOINTMENTS = new Item(
                AppointmentsActivity.class, R.string.title_appointments,
                R.drawable.ic_appointments_colored, R.color.pink
        );
        public static final Item CONSULT = new Item(
                R.string.title_consults, R.drawable.ic_consult_colored, R.color.sky
        );
        public static final Item MEDICATION_REPORT = new Item(
                R.string.title_medication_reports, R.drawable.ic_medication_reports_colored, R.color.sky
        );
        public static final Item CPT_ORDER = new Item(
                R.string.title_cpt_order, R.drawable.ic_syringe, R.color.blueLighter
        );
        public static final Item SURGERY_PERFORMANCE = new Item(
                PerformanceActivity.class, R.string.title_surgery_performance,
                R.drawable.ic_surgery_performance_colored, R.color.plum
        );
        public static final Item NUCLEAR_MEDICINE = new Item(
                R.string.title_nuclear_medicine, R.drawable.ic_nuclear_colored, R.color.amberDark
        );
        private final Class activity;
        private final int title;
        private final int icon;
        private final int color;
        /**
         * Whether the icon may be recoloured. It is false unless a constructor that takes it is
         * called with true, as for MEDICATION_ADMIN and NOTE_TEMPLATES.
         */
        private final boolean tintable;
        /**
         * Copied from the varargs, so it is empty when no sub-items are passed. getSubItems
         * returns this same list, not a copy.
         */
        private final ArrayList<Item> subItems;
        /**
         * Badge count for this entry alone. It is mutable even on the shared static constants.
         */
        private int notifications;

        /**
         * All other constructors delegate here, and calling activity.getSimpleName() means
         * activity must not be null.
         */
        public Item(Class activity, int title, int icon, int color, boolean tintable, Item... subItems) {
            super(String.valueOf(title), activity.getSimpleName());
            this.activity = activity;
            this.title = title;
            this.icon = icon;
            this.color = color;
            this.tintable = tintable;
            this.subItems = new ArrayList<>(Arrays.asList(subItems));
            notifications = 0;
        }

        public Item(Class activity, int title, int icon, int color, Item... subItems) {
            this(activity, title, icon, color, false, subItems);
        }

        /**
         * Sets the activity to ClinicalMenu.class, keeping the one code path in the main
         * constructor.
         */
        public Item(int title, int icon, int color, boolean tintable, Item... subItems) {
            this(ClinicalMenu.class, title, icon, color, tintable, subItems);
        }

        public Item(int title, int icon, int color, Item... subItems) {
            this(ClinicalMenu.class, title, icon, color, false, subItems);
        }

        public Class getActivity() {
            return activity;
        }

        public int getColor() {
            return color;
        }

        public ColorStateList getColorStateList(Context context) {
            return ContextCompat.getColorStateList(context, getColor());
        }

        public int getIcon() {
            return icon;
        }

        /**
         * A leaf entry reports its own count. A parent reports the sum of its sub-items' own
         * notifications fields, not their getNotifications, and ignores its own field. For
         * example, sub-items holding 2 and 3 give 5 even if the parent was set to 7.
         */
        public int getNotifications() {
            return getSubItems().isEmpty() ?
                    notifications :
                    CollectionsKt.sumBy(getSubItems(), item -> item.notifications);
        }

        public String getNotificationsText() {
            return String.valueOf(getNotifications());
        }

        public List<Item> getSubItems() {
            return subItems;
        }

        public int getTitle() {
            return title;
        }

        public boolean isTintable() {
            return tintable;
        }

        /**
         * Passes no consumer, so an entry with sub-items does nothing here.
         */
        public void select(Context context, Patient patient) {
            select(context, patient, null);
        }

        public void setNotifications(int notifications) {
            this.notifications = notifications;
        }

        public int getColor(Context context) {
            return ContextCompat.getColor(context, getColor());
        }

        /**
         * A leaf entry starts its activity with the patient's JSON attached as an extra. A parent
         * entry passes its sub-items to the consumer when one is given and otherwise does nothing.
         */
        public void select(Context context, Patient patient, Functions.F1<List<Item>> subItemConsumer) {

            if (getSubItems().isEmpty()) {
                // The started activity reads the patient back with Patient.getFromIntent, which
                // uses the same extra key.
                context.startActivity(patient.putIntoIntent(new Intent(context, getActivity())));
            } else if (subItemConsumer != null) {
                subItemConsumer.invoke(getSubItems());
            }

        }

    }

}
