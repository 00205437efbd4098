/*
 * Shows a patient's reports as an expandable RecyclerView list grouped into date sections, and
 * decides what a tap on a row does. In toggleItem, in-process reports only show a status tooltip.
 * PDF reports open their document and fetch the file with GetReportFile when viewing fails. Text
 * reports expand inline, but first fetch their text with GetReportText when it is empty. After
 * that fetch, applyReportText stores the text and has the activity redisplay the list. It then
 * posts scrollToItem, which posts clickItemView, so the row is tapped again and takes the expand
 * path. onExpand and onCollapse show or hide the activity's show_report button.
 */
package org.qualavik.medicareskm.components.physician.components.reports.views;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;

import org.qualavik.apputils.app.AppListAdapter;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.apputils.utils.LogUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppExpandableListAdapter;
import org.qualavik.medicareskm.components.physician.components.reports.data.models.Report;
import org.qualavik.medicareskm.components.physician.components.reports.data.webresources.GetReportFile;
import org.qualavik.medicareskm.components.physician.components.reports.data.webresources.GetReportText;

public class ReportsAdapter extends AppExpandableListAdapter<ReportsAdapter.ViewHolder> implements AppListAdapter.SectionDecoration.Callback {
    private ReportsActivity activity;
    /**
     * Adapter positions index straight into this list, so it must keep the order used to build the
     * rows.
     */
    private List<Report> reports;

    public ReportsAdapter(ReportsActivity activity, List<Report> reports, RecyclerView recyclerView) {
        // The base class gets the size at construction, while getItemCount below reads the list
        // each time.
        super(activity, reports.size(), recyclerView);
        ReportsAdapter.this.activity = activity;
        animationEnabled = false;
        ReportsAdapter.this.reports = reports;
    }

    /**
     * Callback for GetReportFile: the downloaded bytes go to the report's document together with
     * the adapter's prefs.
     */
    private void showReportFile(Report report, byte[] content) {
        report.getDocument().view(prefs, content);
    }

    private void clickItemView(int position) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);

        // The holder is null when the row is not laid out yet, for example if the scroll has not
        // brought it on screen, and then no click happens.
        if (holder != null) holder.itemView.performClick();
    }

    private void scrollToItem(int position) {
        recyclerView.smoothScrollToPosition(position);
        // The click is posted so it runs after the scroll request. The click re-enters toggleItem,
        // which now finds non-empty text and expands the row.
        recyclerView.post(() -> ReportsAdapter.this.clickItemView(position));
    }

    private void applyReportText(Report report, int position, String text) {
        LogUtils.logInfo(ReportsAdapter.this, text);
        report.setText(text);
        activity.showReports(reports);
        // The same position is reused after redisplay, so it only points at this report if the
        // list order is unchanged.
        recyclerView.post(() -> ReportsAdapter.this.scrollToItem(position));
    }

    @Override
    public void onExpand(int position) {
        LogUtils.logInfo(ReportsAdapter.this, "onItemSelected");

        Report report = reports.get(position);

        activity.show_report.show();
        // The expanded Report is kept as the button's tag. In this adapter, onCollapse sets it
        // back to null, so the tag is set only while a row is expanded.
        activity.show_report.setTag(report);
    }

    @Override
    public void onCollapse(int position) {
        LogUtils.logInfo(ReportsAdapter.this, "onItemUnselected");

        activity.show_report.hide();
        activity.show_report.setTag(null);
    }

    public AppListAdapter.SectionDecoration getSectionDecoration() {
        // A new decoration is built on each call, and this adapter supplies isSectionStart and
        // getSectionTitle.
        return new AppListAdapter.SectionDecoration(context, this);
    }

    @Override
    public void onBindGroup(ViewHolder holder, int i) {
        Report report = reports.get(i);

        holder.text_time.setText(report.getTime(context));
        holder.text_cpt_description.setText(report.getCptDescription());
        holder.text_report.setText(report.getText());

        // Status is checked in order: completed gives a done icon, canceled gives a cancel icon,
        // and anything else is shown as pending in gray.
        if (report.isCompleted()) {
            holder.icon_report_type.setImageResource(R.drawable.ic_done);
            holder.icon_report_type.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.colorMedicineAdmin));
        } else if (report.isCanceled()) {
            holder.icon_report_type.setImageResource(R.drawable.ic_cancel);
            holder.icon_report_type.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.red));
        } else {
            holder.icon_report_type.setImageResource(R.drawable.ic_pending);
            holder.icon_report_type.setBackgroundTintList(ContextCompat.getColorStateList(context, R.color.gray));
        }

        // INVISIBLE rather than GONE hides the arrow for PDF and in-process rows while keeping its
        // space, so every row keeps the same layout.
        if (report.isPdf() || report.isInProcess()) {
            holder.icon_expandable.setVisibility(View.INVISIBLE);
        } else {
            holder.icon_expandable.setVisibility(View.VISIBLE);
            holder.icon_expandable.setImageResource(isExpanded(i) ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new ViewHolder(parent);
    }

    @Override
    public void toggleItem(ViewHolder holder, int position) {
        LogUtils.logInfo(ReportsAdapter.this, "onItemClick");

        Report report = reports.get(position);

        // In-process reports only get a tooltip above the status icon. The early return also skips
        // the arrow update at the end.
        if (report.isInProcess()) {
            ContextUtils.showTooltipWithGravity(holder.icon_report_type, report.getStatusDescription(), Gravity.TOP);
            return;
        } else if (report.isPdf()) {
            // When view(prefs) returns false, the file is fetched and its bytes are passed to
            // showReportFile.
            if (!report.getDocument().view(prefs))
                new GetReportFile(context,
                        text -> showReportFile(report, text))
                        .fetchFile(report.getOcptKey(),
                                report.getCptId(),
                                activity.patient.getPatientTypeId(),
                                report.getCptNatureId(),
                                report.getCptNatureDetailId(),
                                activity.patient.getMrNumber(),
                                report.getPdfPath());
        } else {
            // Text is already loaded, so the row can toggle now. The currently expanded holder's
            // arrow is reset first because toggling collapses it, and the tapped row's arrow is
            // set at the end.
            if (!report.getText().isEmpty()) {
                ViewHolder expandedHolder = getExpandedHolder();

                if (expandedHolder != null)
                    expandedHolder.icon_expandable.setImageResource(R.drawable.ic_expand_more);

                super.toggleItem(holder, position);
            } else if (!isExpanded(position)) {
                ViewHolder prevExpandedHolder = collapseCurrent();

                if (prevExpandedHolder != null)
                    prevExpandedHolder.icon_expandable.setImageResource(R.drawable.ic_expand_more);

                new GetReportText(context, text -> applyReportText(report, position, text))
                        .fetchText(report.getOcptKey(),
                                report.getCptId(),
                                report.getStatusId(),
                                activity.user.getLocationId(),
                                activity.user.getMrNumber(),
                                activity.getPrefs().getUserDevice().toString(),
                                activity.patient.getPatientTypeId(),
                                report.getCptNatureId(),
                                report.getCptNatureDetailId(),
                                activity.patient.getMrNumber());
            } else super.toggleItem(holder, position);
        }

        // Reads the expansion state after the toggle, so the tapped row shows "less" when open and
        // "more" when closed.
        holder.icon_expandable.setImageResource(isExpanded(position) ? R.drawable.ic_expand_less : R.drawable.ic_expand_more);
    }

    @Override
    public boolean isSectionStart(int position) {
        // A section starts at position 0 or wherever the date string differs from the previous
        // row's. For example, dates A, A, B start sections at 0 and 2; an empty list starts none.
        return !reports.isEmpty() && (position == 0 || !reports.get(position).getDate(context).equals(reports.get(position - 1).getDate(context)));
    }

    @Override
    public String getSectionTitle(int position) {
        // The section title is the row's date string, or "" when the list is empty.
        return !reports.isEmpty() ? reports.get(position).getDate(context) : "";
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    /**
     * Passes the main and sub layouts and the two icon ids to the base holder. The fields below
     * are filled by ReportsAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends AppExpandableListAdapter.ViewHolder {
        @BindView(R.id.icon_report_type) FloatingActionButton icon_report_type;
        @BindView(R.id.icon_expandable) AppCompatImageView icon_expandable;
        @BindView(R.id.text_cpt_description) TextView text_cpt_description;
        @BindView(R.id.text_time) TextView text_time;
        @BindView(R.id.text_sub) TextView text_report;

        public ViewHolder(ViewGroup parent) {
            super(parent,
                    R.layout.list_item_report_main,
                    R.layout.list_item_expandable_sub,
                    R.id.icon_report_type,
                    R.id.icon_expandable);
        }
    }
}
