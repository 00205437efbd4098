/*
 * Shows a list of RequestHistory items as rows grouped under year headings. bindItemViewHolder
 * copies each item into an ItemViewHolder's views. isSectionStart and getSectionTitle answer the
 * SectionDecoration built by createSectionDecoration, which places a heading wherever the year
 * changes. Tapping a row's letter icon shows the item's place of visit as a tooltip above the
 * icon.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.RequestHistory;

/**
 * Grouping only works if items are already ordered so that equal years sit next to each other; a
 * year that reappears after a different one gets a second heading.
 */
public class RequestHistoryAdapter extends AppListAdapter<RequestHistory, RequestHistoryAdapter.ItemViewHolder, Void>
    implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {

  public RequestHistoryAdapter(
      Context context,
      List<RequestHistory> items,
      Functions.F1<AppListAdapter.ItemViewHolder<RequestHistory>> itemClickListener
  ) {
    super(context, items, itemClickListener);
  }

  /**
   * The holder is read back from the view's tag, which bindItemViewHolder sets. Its current
   * adapter position picks the item, so a recycled row shows the place of the item it now holds.
   */
  private void showPlaceTooltip (View view) {
    int index = ((ItemViewHolder) view.getTag ()).getAdapterPosition();
    ContextUtils.showTooltipWithGravity(view, items.get(index).getPlaceOfVisit(), Gravity.TOP);
  }

  /**
   * Passes this adapter as the callback, tying the decoration's headings to this adapter's items.
   */
  public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration() {
    return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(context, this);
  }

  @Override
  public void bindItemViewHolder(ItemViewHolder holder, int position) {
    holder.icon_revision_no.setImageDrawable(StringUtils.getLetterDrawable(holder.item.getPlaceOfVisit()));
    holder.text_visit_place.setText(holder.item.getPlaceOfVisit());
    holder.request_status.setText(holder.item.getStatusDesc());
    holder.text_travel_mode.setText(holder.item.getModeDesc());
    holder.text_accommodation_type.setText(holder.item.getAccommodationType());
    // Joins amount and currency with one space; for example, 250 and "EUR" give "250 EUR".
    holder.text_advance_amount.setText(String.format("%s %s", holder.item.getRequestAdvanceAmount(), holder.item.getCurrencyShortDesc()));
    holder.text_request_date.setText(holder.item.getDate());
    holder.text_travel_route.setText(holder.item.getTravelRoute());
    // Unlike the other getters, the travel date text needs the context.
    holder.text_travel_date_range.setText(holder.item.getTravelDate(context));
    holder.text_travel_purpose.setText(holder.item.getVisitPurpose());

    // Stores the holder on the icon so showPlaceTooltip can find the row from the clicked view
    // alone.
    holder.icon_revision_no.setTag (holder);
    holder.icon_revision_no.setOnClickListener(v -> this.showPlaceTooltip (v));
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(parent);
  }

  @Override
  public boolean isSectionStart(int position) {
    // Example with years "A", "A", "B": position 0 starts a section, position 1 does not, and
    // position 2 does because its year differs from position 1's. An empty list never starts a
    // section.
    return !items.isEmpty() && (position == 0 || !items.get(position).getYear().equals(items.get(position - 1).getYear()));
  }

  @Override
  public String getSectionTitle(int position) {
    // Returns an empty title for an empty list instead of indexing into it.
    return !items.isEmpty() ? items.get(position).getYear() : "";
  }

  public class ItemViewHolder extends AppListAdapter.ItemViewHolder<RequestHistory> {

    @BindView(R.id.icon_revision_no) AppCompatImageView icon_revision_no;
    @BindView(R.id.text_visit_place) TextView text_visit_place;
    @BindView(R.id.request_status) TextView request_status;
    @BindView(R.id.text_travel_mode) TextView text_travel_mode;
    @BindView(R.id.text_accommodation_type) TextView text_accommodation_type;
    @BindView(R.id.text_request_date) TextView text_request_date;
    @BindView(R.id.text_travel_route) TextView text_travel_route;
    @BindView(R.id.text_advance_amount) TextView text_advance_amount;
    @BindView(R.id.text_travel_date_range) TextView text_travel_date_range;
    @BindView(R.id.text_travel_purpose) TextView text_travel_purpose;

    /**
     * Inflates list_item_travel_history and passes the outer adapter's context, items and click
     * listener to the base holder.
     */
    ItemViewHolder(ViewGroup parent) { super(RequestHistoryAdapter.this.context, R.layout.list_item_travel_history, parent, RequestHistoryAdapter.this.items, RequestHistoryAdapter.this.itemClickListener); }
  }
}
