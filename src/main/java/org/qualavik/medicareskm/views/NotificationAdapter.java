/*
 * Lists notifications, with each row showing the item's icon and description under one section
 * titled "Recent" at the top. The section decoration asks isSectionStart and getSectionTitle,
 * which report a single header at position 0 and nothing at all for an empty list. There is no
 * extra header holder, so every view type builds the same row holder.
 */
package org.qualavik.medicareskm.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.data.models.Notification;

public class NotificationAdapter extends AppListAdapter<Notification, NotificationAdapter.ItemViewHolder, Void> implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {

    public NotificationAdapter(Context context, List<Notification> items, Functions.F1<AppListAdapter.ItemViewHolder<Notification>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration() {
        // Uses the same grouped layout, text id and height as the main-menu decoration, with this
        // adapter answering where sections start.
        return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(R.layout.list_item_section_grouped, R.id.text_section, context.getResources().getDimensionPixelSize(R.dimen.app_list_section_height_grouped), false, this);
    }

    @Override
    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        holder.icon_notification.setImageResource(holder.item.getIcon());
        holder.text_notification.setText(holder.item.getDescription());
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ItemViewHolder(parent);
    }

    @Override
    public boolean isSectionStart(int position) {
        // Only the first row opens a section, and for an empty list even position 0 reports false.
        return !items.isEmpty() && position == 0;
    }

    @Override
    public String getSectionTitle(int position) {
        // The title does not depend on position, since there is only one section.
        return !items.isEmpty() ? "Recent" : "";
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Notification> {
        @BindView(R.id.icon_notification)
        AppCompatImageView icon_notification;
        @BindView(R.id.text_notification)
        TextView text_notification;

        public ItemViewHolder(ViewGroup parent) {
            super(NotificationAdapter.this.context, R.layout.list_item_notification, parent, NotificationAdapter.this.items, NotificationAdapter.this.itemClickListener);
        }
    }
}
