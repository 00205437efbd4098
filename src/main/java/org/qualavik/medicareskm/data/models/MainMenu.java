/*
 * Builds the list of home-menu entries for the current session and defines each entry as a shared
 * Item constant. getItems reads login state and user rights from Prefs and appends Items in a
 * fixed order, changing the section of a few constants as it goes. An Item keeps its target
 * activity, resource ids, optional section and sub-items, and mirrors its display fields into its
 * AppObject JSON. It travels between screens as that JSON in an Intent extra, and select either
 * starts the Item's activity or hands its sub-items to a callback.
 */
package org.qualavik.medicareskm.data.models;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.common.components.guides.views.GuidesActivity;
import org.qualavik.medicareskm.components.common.components.information.views.InformationActivity;
import org.qualavik.medicareskm.components.common.components.locate.views.LocateActivity;
import org.qualavik.medicareskm.components.dashboard.views.DashboardActivity;
import org.qualavik.medicareskm.components.employee.views.EmployeeMenuActivity;
import org.qualavik.medicareskm.components.finance.views.FinanceMenuActivity;
import org.qualavik.medicareskm.components.hr.views.HrMenuActivity;
import org.qualavik.medicareskm.components.marketing.views.MarketingMenuActivity;
import org.qualavik.medicareskm.components.mis.views.MisMenuActivity;
import org.qualavik.medicareskm.components.mmd.views.MmdMenuActivity;
import org.qualavik.medicareskm.components.physician.components.appointments.views.AppointmentsActivity;
import org.qualavik.medicareskm.components.physician.components.medicines.views.PrescriptionActivity;
import org.qualavik.medicareskm.components.physician.components.reports.views.ReportsActivity;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.components.physician.views.PhysicianMenuActivity;
import org.qualavik.medicareskm.data.Prefs;
import org.qualavik.medicareskm.views.SymposiumActivity;
import org.qualavik.medicareskm.views.VerificationCodeActivity;

public class MainMenu {
    /**
     * Returns a new list on each call, but its elements are the shared static Items, so a later
     * change to one of them shows in every list that holds it.
     */
    public static List<Item> getItems(Prefs prefs) {
        List<Item> items = new ArrayList<>();
        // The employee menu is always first, whatever the login state.
        items.add(Item.EMPLOYEE_MENU);
        
        // Partially logged-in sessions get entries gated by User.Right.isLimited checks on right
        // codes; other sessions take the else branch below.
        if(prefs.isPartiallyLoggedIn()) {
            
            if(User.Right.isLimited("S94MHF00015", prefs)) {
                if(!items.contains(Item.EMPLOYEE_MENU))
                    items.add(Item.EMPLOYEE_MENU);
            }
            
            if(User.Right.isLimited("S94MHF00003", prefs))
                items.add(Item.PHYSICIAN_MENU);
            
            if(User.Right.isLimited("S94MHF00028", prefs)) {
                items.add(Item.DASHBOARD);
            }
            
            if(User.Right.isLimited("S94MHF00013", prefs))
                items.add(Item.FINANCE_MENU);

            if(User.Right.isLimited("S94MHF00022", prefs))
                items.add(Item.MARKETING_MENU);

            if(User.Right.isLimited("S94MHF00018", prefs)) {
                items.add(Item.MIS_MENU);
            }

            if(User.Right.isLimited("S94MHF00033", prefs)) {
                items.add(Item.HR_MENU);
            }

            if(User.Right.isLimited("S94MHF00032", prefs)) {
                items.add(Item.MMD_MENU);
            }

            if(User.Right.isLimited("S94MHF00017", prefs))
                items.add(Item.VERIFICATION_CODE);
            
            // This frequent-section block runs only when isLimited is true for S94MHF00015;
            // admin-on-call also needs Prefs to report the user as on call.
            if(User.Right.isLimited("S94MHF00015", prefs)) {
                if(User.Right.isLimited("S94MHF00031", prefs) && prefs.isUserOnCall())
                    items.add(Item.ADMIN_ON_CALL);
                
                if(User.Right.isLimited("S94MHF00034", prefs))
                    items.add(Item.GATE_PASS);
                
                items.add(Item.SALARY_SLIP);
                items.add(Item.ATTENDANCE);
                items.add(Item.DUTY_ROSTER);
    
                // settingSection changes the shared constants, so after this branch
                // MEDICAL_REPORTS and APPOINTMENTS carry the frequent section until a later call
                // removes it.
                items.add(Item.MEDICAL_REPORTS.settingSection(R.string.title_frequent));
                items.add(Item.APPOINTMENTS.settingSection(R.string.title_frequent));
            }
        } else {
            // When not logged in, the fingerprint entry wins if biometrics are usable, sign-in
            // appears only if a stored user exists, and with neither no login entry is added.
            if(!prefs.isUserLogged()) {
                if(prefs.canUseBiometric())
                    items.add(Item.FINGERPRINT);
                else if(prefs.hasUser())
                    items.add(Item.SIGN_IN);
            } else {
                // removingSection clears any frequent section left on these shared constants by an
                // earlier partially logged-in call.
                items.add(Item.APPOINTMENTS.removingSection());
                items.add(Item.MEDICINES.removingSection());
            }
            
            items.add(Item.MEDICAL_REPORTS.removingSection());
        }
        
        // These information entries close every list, in this order, in all branches.
        items.add(Item.LOCATE);
        items.add(Item.SYMPOSIUM);
        items.add(Item.CANCER_REGISTRY);
        items.add(Item.GUIDES);
        items.add(Item.NEWS);
        items.add(Item.CANCER_AWARENESS);
        items.add(Item.ABOUT);
        
        return items;
    }
    
    /**
     * Menu entry whose id defaults to its title resource id as text and whose description is the
     * target activity's simple name; fields set in the constructors are mirrored into the
     * AppObject JSON under the KEY_ names below.
     */
    public static class Item extends AppObject {
        private static final String PATH = Item.class.getName();
        
        /**
         * Intent extra that carries the Item's JSON between screens; putIntoIntent writes it and
         * getFromIntent reads it.
         */
        private static final String EXTRA_INSTANCE = PATH + ".Instance";
        private static final String KEY_TITLE = PATH + ".Title";
        private static final String KEY_ICON = PATH + ".Icon";
        private static final String KEY_ICON_MONO = PATH + ".IconMono";
        private static final String KEY_COLOR = PATH + ".Color";
        private static final String KEY_SECTION = PATH + ".Section";
        
        public static final Item PHYSICIAN_MENU = new Item(PhysicianMenuActivity.class, R.string.title_physician_menu, R.drawable.ic_stethoscope);
        public static final Item DASHBOARD = new Item(DashboardActivity.class, R.string.title_dashboard, R.drawable.ic_dashboard);
        public static final Item EMPLOYEE_MENU = new Item(EmployeeMenuActivity.class, R.string.title_employee_menu, R.drawable.ic_profile_male_material);
        public static final Item FINANCE_MENU = new Item(FinanceMenuActivity.class, R.string.title_finance_menu, R.drawable.ic_finance_pastel);
        public static final Item MARKETING_MENU = new Item(MarketingMenuActivity.class, R.string.title_marketing_menu, R.drawable.ic_marketing);
        public static final Item MIS_MENU = new Item(MisMenuActivity.class, R.string.title_mis_menu, R.drawable.ic_mis);
        public static final Item HR_MENU = new Item(HrMenuActivity.class, R.string.title_hr_menu, R.drawable.ic_hr);
        public static final Item MMD_MENU = new Item(MmdMenuActivity.class, R.string.title_mmd_menu, R.drawable.ic_trolley);
        public static final Item VERIFICATION_CODE = new Item(VerificationCodeActivity.class, R.string.title_verification_code, R.drawable.ic_lock);
        /**
         * With an Integer and three ints, the four-argument constructor taking a section first is
         * chosen, so title_frequent becomes the section here and the activity is MainMenu.class.
         */
        public static final Item ADMIN_ON_CALL = new Item(R.string.title_frequent, R.string.title_admin_on_call, R.drawable.ic_aoc, R.color.sky);
        public static final Item GATE_PASS = new Item(R.string.title_frequent, R.string.title_gate_pass_pending_approval, R.drawable.ic_person_id, R.color.sky);
        public static final Item SALARY_SLIP = new Item(R.string.title_frequent, R.string.title_salary_slip, R.drawable.ic_salary_slip, R.color.indigoDark);
        public static final Item ATTENDANCE = new Item(R.string.title_frequent, R.string.title_attendance_sheet, R.drawable.ic_attendance, R.color.green);
        public static final Item DUTY_ROSTER = new Item(R.string.title_frequent, R.string.title_duty_roster, R.drawable.ic_duty_roster, R.color.gray);
        /**
         * Four arguments starting with a class resolve to the constructor that takes a colour and
         * no section.
         */
        public static final Item MEDICAL_REPORTS = new Item(ReportsActivity.class, R.string.title_medical_reports, R.drawable.ic_medical_reports, R.color.orange);
        public static final Item APPOINTMENTS = new Item(AppointmentsActivity.class, R.string.title_appointments, R.drawable.ic_appointments, R.color.pink);
        public static final Item MEDICINES = new Item(PrescriptionActivity.class, R.string.title_prescription, R.drawable.ic_prescription, R.color.green);
        
        public static final Item SIGN_IN = new Item(R.string.btn_sign_in, R.drawable.ic_profile_male_material);
        public static final Item FINGERPRINT = new Item(R.string.btn_fingerprint, R.drawable.ic_fingerprint, R.color.blue);
        
        /**
         * Five arguments after a class pick the section-first constructor: section
         * title_information, title title_symposium, icon ic_hr, colour indigo, and no mono icon.
         */
        public static final Item SYMPOSIUM = new Item(SymposiumActivity.class, R.string.title_information, R.string.title_symposium, R.drawable.ic_hr, R.color.indigo);
        /**
         * Six arguments add a mono icon before the colour, here ic_campus.
         */
        public static final Item LOCATE = new Item(LocateActivity.class, R.string.title_information, R.string.title_locate, R.drawable.ic_locate, R.drawable.ic_campus, R.color.indigo);
        public static final Item GUIDES = new Item(GuidesActivity.class, R.string.title_information, R.string.title_information_guides, R.drawable.ic_guides, R.drawable.ic_guides_mono, R.color.plum);
        /**
         * Entries that share InformationActivity are told apart by explicit ids, here "2", instead
         * of the title-based default.
         */
        public static final Item NEWS = new Item("2", InformationActivity.class, R.string.title_information, R.string.title_news, R.drawable.ic_news, R.drawable.ic_news_mono, R.color.teal);
        public static final Item CANCER_AWARENESS = new Item("3", InformationActivity.class, R.string.title_information, R.string.title_cancer_awareness, R.drawable.ic_cancer, R.drawable.ic_cancer_mono, R.color.pink);
        /**
         * Uses MainMenu.class as its activity, like the other entries built without a class.
         */
        public static final Item CANCER_REGISTRY = new Item(R.string.title_information, R.string.title_cancer_registry, R.drawable.ic_cancer, R.color.gray);
        public static final Item DONATE_MONEY = new Item("4", InformationActivity.class, R.string.title_information, R.string.title_donate_money, R.drawable.ic_donate_money, R.drawable.ic_donate_money_mono, R.color.charcoal);
        public static final Item ABOUT = new Item("1", InformationActivity.class, R.string.title_information, R.string.title_about, R.drawable.ic_info, R.color.sky);
        
        private final Class activity;
        private final int title;
        private final int icon;
        private final Integer iconMono;
        private final Integer color;
        
        /**
         * Fixed-size list from Arrays.asList over the varargs; it is empty when no sub-items are
         * passed.
         */
        private final List<Item> subItems;
        
        /**
         * The Item's own count, used only when it has no sub-items.
         */
        private int notifications = 0;
        /**
         * Not final, since settingSection and removingSection change it after construction.
         */
        private Integer section;
        
        /**
         * Every constructor except the JSON one ends here. Each KEY_ field goes into the JSON
         * through putOptional, so the JSON constructor can rebuild the Item.
         */
        public Item(String id, Class activity, Integer section, int title, int icon, Integer iconMono, Integer color, Item... subItems) {
            super(id, activity.getSimpleName());
            this.activity = activity;
            this.title = title;
            this.icon = icon;
            this.iconMono = iconMono;
            this.color = color;
            this.subItems = Arrays.asList(subItems);
            this.section = section;
            
            new OptJSON(getJsonObject())
                .putOptional(KEY_TITLE, title)
                .putOptional(KEY_ICON, icon)
                .putOptional(KEY_ICON_MONO, iconMono)
                .putOptional(KEY_COLOR, color)
                .putOptional(KEY_SECTION, section);
        }
        
        public Item(String id, Class activity, Integer section, int title, int icon, Integer color, Item... subItems) {
            this(id, activity, section, title, icon, null, color, subItems);
        }
        
        public Item(Class activity, Integer section, int title, int icon, Integer iconMono, Integer color, Item... subItems) {
            // The id defaults to the title resource id rendered as a decimal string.
            this(String.valueOf(title), activity, section, title, icon, iconMono, color, subItems);
        }
        
        public Item(Class activity, Integer section, int title, int icon, Integer color, Item... subItems) {
            this(String.valueOf(title), activity, section, title, icon, color, subItems);
        }
        
        public Item(Class activity, int title, int icon, Integer color, Item... subItems) {
            this(activity, null, title, icon, color, subItems);
        }
        
        public Item(Class activity, int title, int icon, Item... subItems) {
            this(activity, title, icon, null, subItems);
        }
        
        public Item(int title, int icon, Integer color, Item... subItems) {
            this(MainMenu.class, title, icon, color, subItems);
        }
        
        public Item(int title, int icon, Item... subItems) {
            this(MainMenu.class, title, icon, null, subItems);
        }
        
        public Item(Integer section, int title, int icon, Integer color, Item... subItems) {
            this(MainMenu.class, section, title, icon, color, subItems);
        }
        
        /**
         * Rebuilds an Item from JSON written by the other constructors. The activity and sub-items
         * are not in the JSON, so the result always has MainMenu.class and no sub-items, and a
         * missing title or icon reads as 0.
         */
        public Item(JSONObject objectJSON) {
            super(objectJSON);
            activity = MainMenu.class;
            subItems = new ArrayList<>();
            title = objectJSON.optInt(KEY_TITLE);
            icon = objectJSON.optInt(KEY_ICON);
            iconMono = StringUtils.optInteger(objectJSON, KEY_ICON_MONO);
            color = StringUtils.optInteger(objectJSON, KEY_COLOR);
            section = StringUtils.optInteger(objectJSON, KEY_SECTION);
        }
        
        /**
         * Reverses putIntoIntent; the rebuilt Item has only what the JSON held.
         */
        public static Item getFromIntent(Intent intent) {
            return new Item(StringUtils.getJsonExtra(intent, Item.EXTRA_INSTANCE));
        }
        
        public Class getActivity() {
            return activity;
        }
        
        public Integer getColor() {
            return color;
        }
    
        /**
         * Returns the resolved colour only for Items without a mono icon: SALARY_SLIP gives its
         * indigoDark colour, while GUIDES, which has ic_guides_mono, gives null. A null colour
         * also gives null.
         */
        public Integer getColor(Context context) {
            return color != null && iconMono == null
                ? ContextCompat.getColor(context, color)
                : null;
        }
        
        public ColorStateList getColorStateList(Context context) {
            return color != null
                ? ContextCompat.getColorStateList(context, color)
                : null;
        }
        
        public int getIcon() {
            return icon;
        }
        
        /**
         * Falls back to the main icon, so this never returns null.
         */
        public Integer getIconMono() {
            return iconMono != null
                ? iconMono
                : icon;
        }
        
        public Intent getIntent(Context context) {
            return putIntoIntent(new Intent(context, getActivity()));
        }
        
        /**
         * With sub-items, sums each sub-item's own notifications field and ignores this Item's
         * field, so sub-items holding 2 and 3 give 5. Sub-items of sub-items are not consulted.
         */
        public int getNotifications() {
            return getSubItems().isEmpty()
                ? notifications
                : CollectionsKt.sumBy(getSubItems(), item -> item.notifications);
        }
        
        /**
         * Resolves the section string resource, or gives an empty string when no section is set.
         */
        public String getSection(Context context) {
            return section != null
                ? context.getString(section)
                : "";
        }
        
        public Integer getSection() {
            return section;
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
        
        /**
         * Writes the JSON as a string under EXTRA_INSTANCE and returns the same intent for
         * chaining.
         */
        public Intent putIntoIntent(Intent intent) {
            return intent.putExtra(EXTRA_INSTANCE, getJsonObject().toString());
        }
        
        /**
         * Removes the key from the JSON before clearing the field, so the JSON no longer carries a
         * section either.
         */
        public Item removingSection() {
            getJsonObject().remove(KEY_SECTION);
            return settingSection(null);
        }
        
        public void select(Context context) {
            select(context, Functions::consumeOne);
        }
        
        public void setNotifications(int notifications) {
            this.notifications = notifications;
        }
        
        /**
         * Changes and returns this Item rather than a copy, so on a shared constant the change
         * reaches every holder.
         */
        public Item settingSection(Integer section) {
            this.section = section;
            
            new OptJSON(getJsonObject())
                .putOptional(KEY_SECTION, section);
            
            return this;
        }
        
        public void select(Context context, Functions.F1<List<Item>> onSubItems) {
            select(context, null, onSubItems);
        }
        
        public void select(Context context, Patient patient) {
            select(context, patient, Functions::consumeOne);
        }
        
        /**
         * With no sub-items, starts the target activity and, when a patient is given, lets it add
         * its data to the intent. With sub-items, starts nothing and passes them to onSubItems.
         * The shorter overloads pass Functions::consumeOne as the callback or null as the patient.
         */
        public void select(Context context, Patient patient, Functions.F1<List<Item>> onSubItems) {
            if(getSubItems().isEmpty())
                context.startActivity(
                    patient != null
                        ? patient.putIntoIntent(getIntent(context))
                        : getIntent(context)
                );
            else
                onSubItems.invoke(getSubItems());
        }
    }
    
}
