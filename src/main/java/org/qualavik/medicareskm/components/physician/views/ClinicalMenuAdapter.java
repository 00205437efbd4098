/*
 * Lists clinical menu items as rows with an icon, a title and a notification badge, and every row
 * uses one layout. AppListAdapter holds the context, the item list and the click listener, and
 * each holder reuses them. bindItemViewHolder reads the holder's item and sets every view from it,
 * so the item must already be in place when binding runs.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.physician.data.models.ClinicalMenu;

public class ClinicalMenuAdapter extends AppListAdapter<ClinicalMenu.Item, ClinicalMenuAdapter.ItemViewHolder, Void> {
  //
  // ItemViewHolder
  //
  class ItemViewHolder extends AppListAdapter.ItemViewHolder<ClinicalMenu.Item> {
    @BindView(R.id.text_title) TextView text_title;
    @BindView(R.id.text_notify_clinical) TextView text_notify_clinical;
    @BindView(R.id.image_icon) AppCompatImageView image_icon;

    ItemViewHolder(ViewGroup parent) {
      super(ClinicalMenuAdapter.this.context, R.layout.list_item_clinical, parent, ClinicalMenuAdapter.this.items,
          ClinicalMenuAdapter.this.itemClickListener);
    }
  }

  public ClinicalMenuAdapter(
      Context context,
      List<ClinicalMenu.Item> items,
      Functions.F1<AppListAdapter.ItemViewHolder<ClinicalMenu.Item>> itemClickListener)
  {
    super(context, items, itemClickListener);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // viewType is ignored, so every row is the same clinical item layout.
    return new ItemViewHolder(parent);
  }

  @Override
  public void bindItemViewHolder(ItemViewHolder holder, int position) {
    holder.text_title.setText(holder.item.getTitle());
    holder.text_notify_clinical.setText(holder.item.getNotificationsText());

    int color = holder.item.getColor(context);
    Drawable iconDrawable = AppCompatResources.getDrawable(context, holder.item.getIcon());
    if( iconDrawable != null ) {
      // Wrapping and mutating gives this row its own drawable state, so the tint does not spread
      // to other uses of the same icon resource.
      if( holder.item.isTintable() )
        DrawableCompat.setTint(DrawableCompat.wrap(iconDrawable).mutate(), color);
      holder.image_icon.setImageDrawable(iconDrawable);
    }


    // A count of 0 or less hides the badge; INVISIBLE rather than GONE keeps its space in the
    // layout.
    holder.text_notify_clinical.setVisibility(holder.item.getNotifications() > 0 ?
        View.VISIBLE : View.INVISIBLE);

    ViewCompat.setBackgroundTintList(
        holder.text_notify_clinical,
        holder.item.getColorStateList(context)
    );
  }
}
