/*
 * Turns one JSON row into an immutable note and renders it for the UI: a theme-adjusted colour,
 * date and time text, a tooltip, and the text with search matches highlighted. The same JSON
 * object also feeds the nested Physician, Speciality, Unit, Type and User.Type. Template and
 * Parameter describe a form whose parameters each hold a first and a second Value, optionally
 * chosen from lists of values (LOVs) shown in AutoCompleteTextViews. The validate methods only
 * change values once setLOVs has supplied both lists. resetLOV stores the current value's index as
 * a view tag that validateValue reads back.
 */
package org.qualavik.medicareskm.components.physician.components.notes.data.models;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.widget.Adapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONObject;
import org.qualavik.apputils.helpers.OptJSON;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.SearchViewUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.components.physician.data.models.Patient;
import org.qualavik.medicareskm.data.models.Unit;
import org.qualavik.medicareskm.data.models.User;

public class Note extends AppObject {

    private final Date date;
    private final boolean isSigned;
    private final boolean isViewAllowed;
    private final boolean isProtected;
    private final int color;
    private final String masterId;
    private final String patientMrNumber;
    private final String patientAdmissionNo;
    private final String text;

    private final Physician physician;
    private final Speciality speciality;
    private final User.Type userType;

    private final Unit unit;
    private final Type type;

    public Note(JSONObject json) {
        super(json);

        masterId = json.optString("MASTER_NOTE_ID");
        text = json.optString("NOTES");
        color = StringUtils.parseColor(json.optString("BG_COLOR"));

        // A non-empty SIGNED_DATE marks the note signed and becomes its date; otherwise NOTES_DATE
        // is parsed instead.
        String dateToParseString = json.optString("SIGNED_DATE");
        isSigned = !dateToParseString.isEmpty();
        if (!isSigned) {
            dateToParseString = json.optString("NOTES_DATE");
        }
        date = StringUtils.parseDate(dateToParseString);

        patientAdmissionNo = json.optString("ADMISSION_NO");
        patientMrNumber = json.optString("PATIENT_MRNO");

        isProtected = StringUtils.optNotEquals(json, "PROTECTED_NOTE", "N");
        isViewAllowed = StringUtils.optFlag(json, "VIEW_ALLOWED");

        // Each nested model receives the whole row rather than a sub-object.
        userType = new User.Type(json);

        physician = new Physician(json);
        speciality = new Speciality(json);

        unit = new Unit(json);
        type = new Type(json);
    }

    /**
     * Only exact Color.BLACK and Color.WHITE are swapped; a near-black such as 0xFF010101 is
     * returned unchanged. The context is needed to resolve the theme colour resources.
     */
    public int getColor(Context context) {
        // Replace plain black and white with theme colors
        int color = this.color;
        if (color == Color.BLACK) {
            color = ContextCompat.getColor(context, R.color.colorTint);
        } else if (color == Color.WHITE) {
            color = ContextCompat.getColor(context, R.color.whiteOff);
        }
        return color;
    }

    /**
     * Picks a text colour readable on the note background: the normal text colour on a light
     * background, the dark variant otherwise. It goes through getColor, so the black/white
     * substitution happens before the lightness test.
     */
    public int getColorInverse(Context context) {
        return ContextCompat.getColor(context,
                StringUtils.isLightColor(getColor(context)) ? R.color.colorText : R.color.colorTextDark
        );
    }

    public ColorStateList getColorStateList(Context context) {
        return ColorStateList.valueOf(getColor(context));
    }

    public String getDate(Context context) {
        return StringUtils.formatDate(context, date);
    }

    public String getMasterId() {
        return masterId;
    }

    public String getPatientAdmissionNo() {
        return patientAdmissionNo;
    }

    public String getPatientMrNumber() {
        return patientMrNumber;
    }

    public Physician getPhysician() {
        return physician;
    }

    public Speciality getSpeciality() {
        return speciality;
    }

    public String getText() {
        return text;
    }

    /**
     * Every space in the formatted time becomes a line break, so a time such as "10:30 AM" renders
     * as "10:30" over "AM".
     */
    public String getTime(Context context) {
        return StringUtils.formatTime(context, date).replace(" ", "\n");
    }

    /**
     * Starts from the type description. When the note's MR number differs from the patient's,
     * ignoring case, it appends "Note MRNO: " plus the number, with a newline only if the
     * description was non-empty. For type "Progress" and another patient's MR "123" the result is
     * "Progress\nNote MRNO: 123"; for the same patient it is just "Progress".
     */
    public String getTipForPatient(Patient patient) {
        boolean isForOtherPatient = !patient.getMrNumber().equalsIgnoreCase(patientMrNumber);
        StringBuilder tipSb = new StringBuilder(getType().getDescription());
        if (!getType().getDescription().isEmpty() && isForOtherPatient) {
            tipSb.append("\n");
        }
        if (isForOtherPatient) {
            tipSb.append("Note MRNO: ").append(patientMrNumber);
        }
        return tipSb.toString();
    }

    public Type getType() {
        return type;
    }

    public Unit getUnit() {
        return unit;
    }

    public User.Type getUserType() {
        return userType;
    }

    public boolean isProtected() {
        return isProtected;
    }

    public boolean isSigned() {
        return isSigned;
    }

    public boolean isViewAllowed() {
        return isViewAllowed;
    }

    /**
     * fullView gets the full spannable in every branch. previewView shows one of three things: the
     * privacy message for a protected note the user may not view, the text from the first keyword
     * hit when filtering by keyword, or the whole text. A null svSearch counts as an empty query.
     */
    public void setTextSpannableToView(SearchView svSearch, int filterResId, TextView previewView, TextView fullView) {
        final Spannable spannableText = new SpannableString(getText());

        String filterText = "";
        if (svSearch != null) {
            filterText = svSearch.getQuery().toString().toLowerCase();
        }

        if (isProtected && !isViewAllowed) {
            previewView.setText(R.string.additional_privacy_note);
        } else if (filterResId == R.id.filter_by_keyword && !filterText.isEmpty()) {
            final String text = getText().toLowerCase();
            int startPos = text.indexOf(filterText);
            int firstMatchPos = 0;
            int matchCount = 0;
            // Each pass highlights one hit and searches again from one past its start, so
            // overlapping hits are found: "aa" in "aaa" marks 0–2 and 1–3. The loop ends when
            // indexOf returns -1. A fresh span is made per hit because setting the same span
            // object again would move it.
            while (startPos >= 0) {
                int endPos = startPos + filterText.length();
                spannableText.setSpan(new BackgroundColorSpan(ContextCompat.getColor(fullView.getContext(), R.color.colorNoteHighlight)), startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only the first hit sets firstMatchPos; with no hit it stays 0 and the preview
                // shows the whole text.
                if (matchCount == 0) {
                    firstMatchPos = startPos;
                }
                startPos++;
                startPos = text.indexOf(filterText, startPos);
                matchCount++;
            }
            // Preview starts at the first match
            previewView.setText((Spannable) spannableText.subSequence(firstMatchPos, getText().length()));
        } else {
            previewView.setText(spannableText);
        }
        fullView.setText(spannableText);
    }

    @Override
    protected String getIdKey() {
        return "NOTE_ID";
    }

    /**
     * Note category from the same row, with its id under NOTE_TYPE or NOTE_TYPE_ID. Its
     * description starts the tooltip from getTipForPatient.
     */
    public static class Type extends AppObject {

        public Type(JSONObject json) {
            super(json);
        }

        @NonNull
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        protected String getDescriptionKey() {
            return "NOTE_TYPE_DESC";
        }

        @Override
        protected String[] getIdKeys() {
            return StringUtils.arrayOf("NOTE_TYPE", "NOTE_TYPE_ID");
        }
    }

    /**
     * Template whose own id and description come from TEMPLATE_ID and DESCRIPTION, and whose Type
     * is built from the same row.
     */
    public static class Template extends AppObject {

        private final Type type;

        public Template(JSONObject json) {
            super(json);

            type = new Type(json);
        }

        public Type getType() {
            return type;
        }

        @NonNull
        @Override
        public String toString() {
            return getDescription();
        }

        @Override
        protected String getDescriptionKey() {
            return "DESCRIPTION";
        }

        @Override
        protected String getIdKey() {
            return "TEMPLATE_ID";
        }

        /**
         * One template field: either a header (the default when PARAMETER_TYPE is missing) or an
         * entry with two values. Flags from the row say whether each value has a list and whether
         * that list is enforced. The lists themselves arrive later through setLOVs.
         */
        public static class Parameter extends AppObject {

            public static final String FALLBACK_HEADER = "FALLBACK_HEADER";

            private final boolean isHeader;
            private final String templateId;
            private final int order;

            private final boolean isFixed;
            private final boolean hasFirstLOV;
            private final boolean validateFirstLOV;
            private final boolean hasSecondLOV;
            private final boolean validateSecondLOV;
            private final boolean isRequired;

            /**
             * Null until setHeader is called.
             */
            private Parameter header;

            /**
             * Null until setLOVs. areLOVsAvailable treats null as not loaded, and resetLOV shows
             * an empty list instead.
             */
            private List<Value> firstLOV;
            private List<Value> secondLOV;

            private Value firstValue;
            private Value secondValue;


            public Parameter(JSONObject json) {
                super(json);
                // Header descriptions lose every colon, then are capitalised and trimmed, so
                // "Vitals:" loses its colon.
                isHeader = json.optString("PARAMETER_TYPE", "H").equalsIgnoreCase("H");
                if (isHeader) {
                    description = StringUtils.capitalize(description.replace(":", "")).trim();
                }
                templateId = json.optString("TEMPLATE_ID");
                order = json.optInt("DISPLAY_ORDER");

                isFixed = StringUtils.optFlag(json, "FIX_VALUE");
                hasFirstLOV = StringUtils.optFlag(json, "FF_LOV");
                validateFirstLOV = StringUtils.optFlag(json, "FF_LOV_VALIDATE");
                hasSecondLOV = StringUtils.optFlag(json, "SF_LOV");
                validateSecondLOV = StringUtils.optFlag(json, "SF_LOV_VALIDATE");
                isRequired = StringUtils.optFlag(json, "REQUIRED");

                // Both values start as empty Value objects, so the getters never return null.
                clearFirstValue();
                clearSecondValue();
            }

            /**
             * True only when both lists are set, even if the parameter uses just one of them.
             */
            public boolean areLOVsAvailable() {
                return getFirstLOV() != null && getSecondLOV() != null;
            }

            /**
             * Checks only the stored first value: it sets the required-field error when that value
             * is empty on a required parameter, and clears it otherwise.
             */
            public void checkRequiredValue(AutoCompleteTextView actv) {
                checkRequiredValue(isRequiredSet(), actv);
            }

            public void clearFirstValue() {
                setFirstValue(new Value());
            }

            public void clearSecondValue() {
                setSecondValue(new Value());
            }

            public List<Value> getFirstLOV() {
                return firstLOV;
            }

            public Value getFirstValue() {
                return firstValue;
            }

            public Parameter getHeader() {
                return header;
            }

            /**
             * Request payload for this answer: the id, both value texts and ids, and the display
             * order.
             */
            @Override
            public JSONObject getJsonObject() {
                return new OptJSON()
                        .putOptional("P_PARAMETER_ID", getId())
                        .putOptional("P_FF_VALUE", getFirstValue().getDescription())
                        .putOptional("P_SF_VALUE", getSecondValue().getDescription())
                        .putOptional("P_FF_VALUE_ID", getFirstValue().getValueId())
                        .putOptional("P_SF_VALUE_ID", getSecondValue().getValueId())
                        .putOptional("P_DISPLAY_ORDER", getOrder())
                        .getJson();
            }

            public int getOrder() {

                return order;
            }

            public List<Value> getSecondLOV() {
                return secondLOV;
            }

            public Value getSecondValue() {
                return secondValue;
            }

            public String getTemplateId() {
                return templateId;
            }

            public boolean hasAnyLOV() {
                return hasFirstLOV() || hasSecondLOV();
            }

            public Boolean hasFirstLOV() {
                return hasFirstLOV;
            }

            public Boolean hasSecondLOV() {
                return hasSecondLOV;
            }

            public boolean isFixed() {
                return isFixed;
            }

            public boolean isHeader() {
                return isHeader;
            }

            public boolean isRequired() {
                return isRequired;
            }

            /**
             * Satisfied when the parameter is optional or the first value's text is non-empty; the
             * second value is not checked.
             */
            public boolean isRequiredSet() {
                return !isRequired() || !getFirstValue().toString().isEmpty();
            }

            public void resetFirstLOV(AutoCompleteTextView firstValueView) {
                resetLOV(hasFirstLOV(), getFirstLOV(), firstValueView);
            }

            /**
             * Binds the suggestions to the list, or to an empty list when it is null. It tags the
             * view with the current value's index, using the second value only for the
             * input_second_value id. validateValue reads that tag back.
             */
            public void resetLOV(boolean isEnabled, List<Value> lov, AutoCompleteTextView actv) {

                actv.setAdapter(new SearchViewUtils.SuggestionsAdapter(actv.getContext(), lov == null ? new ArrayList<>() : lov));
                actv.setTag(R.id.parameter_value_index, (actv.getId() == R.id.input_second_value ? getSecondValue() : getFirstValue()).getIndex());

                // Show the suggestions right away if the field is focused
                if (isEnabled && actv.hasFocus()) {
                    actv.showDropDown();
                }
            }

            public void resetLOVsAdapter(AutoCompleteTextView firstValueView, AutoCompleteTextView secondValueView) {
                resetFirstLOV(firstValueView);
                resetSecondLOV(secondValueView);
            }

            public void resetSecondLOV(AutoCompleteTextView secondValueView) {
                resetLOV(hasSecondLOV(), getSecondLOV(), secondValueView);
            }

            public void setFirstValue(Value firstValue) {
                this.firstValue = firstValue;
            }

            public void setHeader(Parameter header) {
                this.header = header;
            }

            /**
             * Stored as given; both must be non-null for areLOVsAvailable.
             */
            public void setLOVs(List<Value> firstLOV, List<Value> secondLOV) {
                this.firstLOV = firstLOV;
                this.secondLOV = secondLOV;
            }

            public void setSecondValue(Value secondValue) {
                this.secondValue = secondValue;
            }

            @NonNull
            @Override
            public String toString() {
                return getDescription();
            }

            /**
             * Empty text resets the value. When the list is absent or not enforced, a value taken
             * from the list (non-empty valueId) is dropped first, so free text never keeps a list
             * id; the text then becomes the description. When the list is enforced, typed text is
             * ignored here and only validateFirstValue changes the value.
             */
            public void updateFirstValue(@NonNull final String text) {
                if (text.isEmpty()) {
                    clearFirstValue();
                } else if (!hasFirstLOV() || !validateFirstLOV()) {
                    if (!getFirstValue().getValueId().isEmpty()) {
                        clearFirstValue();
                    }
                    getFirstValue().setDescription(text);
                }
            }

            public void updateSecondValue(@NonNull final String text) {
                if (text.isEmpty()) {
                    clearSecondValue();
                } else if (!hasSecondLOV() || !validateSecondLOV()) {
                    if (!getSecondValue().getValueId().isEmpty()) {
                        clearSecondValue();
                    }
                    getSecondValue().setDescription(text);
                }
            }

            public boolean validateAnyLOV() {
                return validateFirstLOV() || validateSecondLOV();
            }

            /**
             * A list counts as enforced only if it exists and its validate flag is set; the flag
             * alone has no effect.
             */
            public boolean validateFirstLOV() {
                return hasFirstLOV && validateFirstLOV;
            }

            /**
             * A value picked from the list wins. If nothing is picked, CollectionsKt.firstOrNull is tried on
             * the list. Failing that, the first entry is used, or an empty Value if the list is
             * empty.
             */
            public void validateFirstValue(@Nullable final Value selected, AutoCompleteTextView firstValueView) {
                // When the list is not enforced or the lists are not loaded, the stored value is
                // kept. Example: with no selection, list [A, B(default)] yields B, and [A, B]
                // without a default yields A.
                if (validateFirstLOV() && areLOVsAvailable()) {
                    Value firstValue = selected;
                    if (firstValue == null) {
                        firstValue = CollectionsKt.firstOrNull(getFirstLOV(), Value::isDefault);
                    }
                    if (firstValue == null) {
                        if (!getFirstLOV().isEmpty()) {
                            firstValue = getFirstLOV().get(0);
                        } else {
                            firstValue = new Value();
                        }
                    }
                    setFirstValue(firstValue);
                }
                // The view ends up showing the stored value, replacing text that was not accepted.
                firstValueView.setText(getFirstValue().toString());
            }

            public boolean validateSecondLOV() {
                return hasSecondLOV && validateSecondLOV;
            }

            /**
             * Same order as validateFirstValue, on the second list: the selection, then the
             * default, then the first entry, then an empty Value.
             */
            public void validateSecondValue(@Nullable final Value selected, AutoCompleteTextView secondValueView) {
                if (validateSecondLOV() && areLOVsAvailable()) {
                    Value secondValue = selected;
                    if (secondValue == null) {
                        secondValue = CollectionsKt.firstOrNull(getSecondLOV(), Value::isDefault);
                    }
                    if (secondValue == null) {
                        if (!getSecondLOV().isEmpty()) {
                            secondValue = getSecondLOV().get(0);
                        } else {
                            secondValue = new Value();
                        }
                    }
                    setSecondValue(secondValue);
                }
                secondValueView.setText(getSecondValue().toString());
            }

            /**
             * Reads the index tag left by resetLOV, using 0 when the tag is absent or out of range
             * (index 5 with 3 items becomes 0). It then dispatches by view id. An empty adapter
             * passes null, so the default rules apply; views with other ids are ignored.
             */
            public void validateValue(AutoCompleteTextView actv) {
                Adapter adapter = actv.getAdapter();

                Value selectedValue = null;
                Object selectedIndexTag = actv.getTag(R.id.parameter_value_index);
                int valueIndex = 0;
                if (selectedIndexTag != null) {
                    valueIndex = (int) selectedIndexTag;
                }
                if (adapter != null && !adapter.isEmpty()) {
                    if (valueIndex < 0 || valueIndex >= adapter.getCount()) {
                        valueIndex = 0;
                    }
                    selectedValue = (Value) adapter.getItem(valueIndex);
                }

                int viewId = actv.getId();
                if (viewId == R.id.input_first_value) {
                    validateFirstValue(selectedValue, actv);
                } else if (viewId == R.id.input_second_value) {
                    validateSecondValue(selectedValue, actv);
                }
            }

            /**
             * Tests text being typed rather than the stored value.
             */
            public void checkRequiredValue(String text, AutoCompleteTextView actv) {
                checkRequiredValue(isRequiredSet(text), actv);
            }

            public boolean isRequiredSet(final String s) {
                return !isRequired() || !s.isEmpty();
            }

            /**
             * A null error clears the view's error; false shows the required-field message.
             */
            public void checkRequiredValue(boolean property, AutoCompleteTextView actv) {
                actv.setError(property ? null : actv.getContext().getString(R.string.error_required_field));
            }

            @Override
            protected String getDescriptionKey() {
                return "DESCRIPTION";
            }

            @Override
            protected String getIdKey() {
                return "PARAMETER_ID";
            }

            /**
             * One choice for a parameter value; valueId is the list entry's id, and empty for free
             * text or the no-arg constructor.
             */
            public static class Value extends AppObject {

                private String valueId = "";
                private boolean isDefault = false;

                public Value(JSONObject json) {
                    super(json);
                    valueId = StringUtils.optFirstString(json, "FF_VALUE_ID", "SF_VALUE_ID");
                    // Only "Y", in any case, marks the default; a missing field gives false.
                    isDefault = json.optString("DEFAULT_VALUE").equalsIgnoreCase("Y");
                }

                /**
                 * Identity is the displayed text, not valueId, so values with equal text share an
                 * id.
                 */
                @Override
                public String getId() {
                    return getDescription();
                }

                public String getValueId() {
                    return valueId;
                }

                public boolean isDefault() {
                    return isDefault;
                }

                /**
                 * Besides the field, also puts the text under VALUE into getJsonObject() through
                 * OptJSON.
                 */
                public void setDescription(String description) {
                    this.description = description;
                    new OptJSON(getJsonObject()).putOptional(getDescriptionKey(), description);
                }

                @NonNull
                @Override
                public String toString() {
                    return getDescription();
                }

                public Value() {
                }

                @Override
                protected String getDescriptionKey() {
                    return "VALUE";
                }
            }
        }
    }
}
