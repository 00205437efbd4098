/*
 * Lists TravelRequest items, one row per request, grouped under year headings. bindItemViewHolder
 * fills in the name, time and date, a shortened department and designation, and a letter icon
 * built from the name. isSectionStart and getSectionTitle feed the SectionDecoration that
 * createSectionDecoration builds.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import kotlin.text.StringsKt;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.components.travel.data.models.TravelRequest;

/**
 * Headings come out right only if items arrive with equal years next to each other.
 */
public class RequestsApprovalAdapter extends AppListAdapter<TravelRequest, RequestsApprovalAdapter.ItemViewHolder, Void>
    implements org.qualavik.apputils.app.AppListAdapter.SectionDecoration.Callback {

  public RequestsApprovalAdapter(
      Context context,
      List<TravelRequest> items,
      Functions.F1<AppListAdapter.ItemViewHolder<TravelRequest>> itemClickListener
  ) {
    super(context, items, itemClickListener);
  }

  public org.qualavik.apputils.app.AppListAdapter.SectionDecoration createSectionDecoration() {
    return new org.qualavik.apputils.app.AppListAdapter.SectionDecoration(context, this);
  }

  // Characters kept when the department name is filtered
  private static Boolean isDepartmentCharacter(Character character) {
    // Returns false at the first '-' or '(', which ends the takeWhile below.
    return !character.equals('-') && !character.equals('(');
  }

  @Override
  public void bindItemViewHolder(ItemViewHolder holder, int position) {
    holder.text_name.setText(holder.item.getName());
    holder.text_request_time.setText(holder.item.getTime(context));
    holder.text_request_date.setText(holder.item.getDate());

    // Keeps the department text up to the first '-' or '(' and trims it. For example, "Human
    // Resources (HR)" becomes "Human Resources", and "Finance-Ops" becomes "Finance".
    String stripDepartment = StringsKt.takeWhile(holder.item.getDepartment(), character -> isDepartmentCharacter(character)).trim();
    // A result with more than one word goes through StringUtils.abbreviate with 5; a single word
    // such as "Finance" is shown unchanged.
    holder.text_department.setText(stripDepartment.contains(" ") ? StringUtils.abbreviate(stripDepartment, 5) : stripDepartment);
    // The designation is always passed to abbreviate, with no filtering first.
    holder.text_designation.setText(StringUtils.abbreviate(holder.item.getDesignation(), 5));
    holder.image_icon.setImageDrawable(StringUtils.getLetterDrawable(holder.item.getName()));
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemViewHolder(parent);
  }

  @Override
  public boolean isSectionStart(int position) {
    // Same rule as the history list: a heading at position 0 and wherever the year differs from
    // the row above, and never for an empty list.
    return !items.isEmpty() && (position == 0 || !items.get(position).getYear().equals(items.get(position - 1).getYear()));
  }

  @Override
  public String getSectionTitle(int position) {
    return !items.isEmpty() ? items.get(position).getYear() : "";
  }

  public class ItemViewHolder extends AppListAdapter.ItemViewHolder<TravelRequest> {

    @BindView(R.id.text_name) TextView text_name;
    @BindView(R.id.text_request_time) TextView text_request_time;
    @BindView(R.id.text_request_date) TextView text_request_date;
    @BindView(R.id.text_department) TextView text_department;
    @BindView(R.id.text_designation) TextView text_designation;
    @BindView(R.id.image_icon) AppCompatImageView image_icon;

    /**
     * Inflates list_item_travel_approval_queue and hands the outer adapter's items and click
     * listener to the base holder.
     */
    ItemViewHolder(ViewGroup parent) { super(RequestsApprovalAdapter.this.context, R.layout.list_item_travel_approval_queue, parent, RequestsApprovalAdapter.this.items, RequestsApprovalAdapter.this.itemClickListener); }
  }
}
