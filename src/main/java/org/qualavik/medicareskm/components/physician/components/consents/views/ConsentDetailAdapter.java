/*
 * Shows consent fields either as a text input or as a yes/no radio choice, chosen by each field's
 * type. The adapter also serves as the section callback for the list's header decoration. The
 * activity builds one adapter per load and takes a SectionDecoration from it. The decoration asks
 * isSectionStart and getSectionTitle, which group consecutive fields that share a header.
 */
package org.qualavik.medicareskm.components.physician.components.consents.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputLayout;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.components.consents.data.models.Consent;

public class ConsentDetailAdapter extends AppListAdapter<Consent.Field, ConsentDetailAdapter.ItemViewHolder, Void> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {

    public ConsentDetailAdapter(Context context, List<Consent.Field> items) {
        // Row clicks go to Functions::consumeOne rather than to an activity handler.
        super(context, items, Functions::consumeOne);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // The type match ignores case. A type other than text or bool binds nothing, so the row's
        // views keep whatever state they had before.
        String button = holder.item.getType();
        if (button.equalsIgnoreCase("text")) {
            holder.radioGroup.setVisibility(View.GONE);
            holder.param_name.setVisibility(View.VISIBLE);
            holder.param_name.setHint(holder.item.getDescription());
            // Only the exact description "Date" shows the formatted getDate(context); every other
            // text field shows its raw value.
            holder.param_value.setText(holder.item.getDescription().equals("Date") ? holder.item.getDate(context) : holder.item.getValue());
        } else if (button.equalsIgnoreCase("bool")) {
            holder.radioGroup.setVisibility(View.VISIBLE);
            holder.param_name.setVisibility(View.GONE);
            holder.header.setText(holder.item.getDescription());
            // Both buttons are set each time: "Y" checks yes, "N" checks no, and any other value,
            // such as "y" or "", leaves both unchecked.
            holder.rb_yes.setChecked(holder.item.getValue().equals("Y"));
            holder.rb_no.setChecked(holder.item.getValue().equals("N"));
        }
    }


    /**
     * Built from the grouped section layout, its title view and the grouped section height, with
     * this adapter as the callback that decides section starts and titles.
     */
    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration() {
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(R.layout.list_item_section_grouped, R.id.text_section,
                context.getResources().getDimensionPixelSize(R.dimen.app_list_section_height_grouped),
                true, this);
    }

    /**
     * For example, headers [A, A, B] give section starts at positions 0 and 2, titled A and B.
     */
    @Override
    public boolean isSectionStart(int position) {
        // A new section starts wherever the header differs from the previous item's header.
        return ( !items.isEmpty() ) && ( position == 0 || !items.get(position).getHeader().equals(items.get(position-1).getHeader()) );
    }

    @Override
    public String getSectionTitle(int position) {
        // Returns "" when the list is empty; otherwise it returns the header of the item at that
        // position.
        return !items.isEmpty() ? items.get(position).getHeader() : "";
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Consent.Field> {
        @BindView(R.id.param_name)
        public TextInputLayout param_name;
        @BindView(R.id.param_value)
        public EditText param_value;
        @BindView(R.id.header)
        public TextView header;
        @BindView(R.id.rb_yes)
        public RadioButton rb_yes;
        @BindView(R.id.rb_no)
        public RadioButton rb_no;
        @BindView(R.id.radioGroup)
        public RadioGroup radioGroup;

        /**
         * Passes null for the click listener, unlike the adapter constructor, which passes
         * Functions::consumeOne.
         */
        public ItemViewHolder(ViewGroup parent) {
            super(ConsentDetailAdapter.this.context, R.layout.list_item_consent_field, parent,
                    ConsentDetailAdapter.this.items, null);
        }
    }
}
