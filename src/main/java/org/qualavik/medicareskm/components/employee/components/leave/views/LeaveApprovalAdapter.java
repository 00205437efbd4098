/*
 * Shows the approval queue as cards. Each card lists the applicant, a shortened department and
 * designation, the substitute, the leave type, the dates, the reason and a remarks field. Typed
 * remarks are written straight into the matching Leave by a listener that each bind points at the
 * current position. Approve and reject look up the leave when clicked and post it with the user.
 * On completion, the owning activity reloads the queue. Reject is refused while the remarks are
 * empty.
 */
package org.qualavik.medicareskm.components.employee.components.leave.views;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;

import java.util.List;

import kotlin.text.StringsKt;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.helpers.TextChangedListener;
import org.qualavik.apputils.utils.EditTextUtils;
import org.qualavik.apputils.utils.StringUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.components.leave.data.models.Leave;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.PostApproveLeave;
import org.qualavik.medicareskm.components.employee.components.leave.data.webresources.PostRejectLeave;
import org.qualavik.medicareskm.data.models.User;

public class LeaveApprovalAdapter extends AppListAdapter<Leave, LeaveApprovalAdapter.ItemViewHolder, Void> {

    /**
     * The acting user, sent with every approve and reject request.
     */
    private User user;
    /**
     * Held so that approve and reject completions can ask the activity to reload the queue.
     */
    private LeaveApprovalActivity activity;

    public LeaveApprovalAdapter (Context context, List<Leave> leaves, User user, LeaveApprovalActivity activity) {
        super(context, leaves, Functions::consumeOne);
        this.user = user;
        this.activity = activity;
    }

    @Override
    public ItemViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
        return new ItemViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder (ItemViewHolder holder, int position) {
        // Each button is tagged with its holder, so the click handlers find the row and read its
        // position when clicked rather than at bind time.
        holder.approve.setTag(holder);
        holder.reject.setTag(holder);
        // A recycled holder reuses its listener, so the position must be updated on every bind or
        // typed remarks would go to an earlier item. This must happen before setText below.
        holder.remarksListener.setPosition(position);
        // setText fires afterTextChanged, which writes the item's own remarks back into it;
        // because the position was set just above, that write reaches the right item.
        holder.input_rejections_remarks.setText(holder.item.getRemarks());

        holder.icon_leave_count.setImageDrawable(holder.item.getCountDrawable());
        holder.text_applicant_name.setText(holder.item.getDescription());

        // Keeps the department text only up to the first '-' or '(' and trims it. For example,
        // "Cardiology - OPD" becomes "Cardiology".
        String department = StringsKt.takeWhile(
            holder.item.getApplicantDepartment(),
            LeaveApprovalAdapter::isNotSeparator
        ).trim();

        // Only names that still contain a space are abbreviated to 5. "Cardiology" has no space
        // and is shown whole.
        holder.text_department_name
            .setText(department.contains(" ") ? StringUtils.abbreviate(department, 5) : department);

        holder.text_substitute_person.setText(holder.item.getSubstitute());
        // The substitute line is hidden when there is no substitute, so an empty row does not take
        // up space.
        holder.text_substitute_person.setVisibility(holder.item.getSubstitute().isEmpty() ? View.GONE : View.VISIBLE);
        holder.text_designation.setText(StringUtils.abbreviate(holder.item.getApplicantDesignation(), 5));

        holder.text_leave_type.setText(holder.item.getType());
        holder.text_date_to_from.setText(holder.item.getLeaveDate(context));
        holder.text_leave_reason.setText(holder.item.getReason());
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Leave> {

        /**
         * Created once per holder and repointed at each bind through setPosition.
         */
        RemarksChangedListener remarksListener;

        @BindView(R.id.icon_leave_count) AppCompatImageView icon_leave_count;
        @BindView(R.id.text_applicant_name) TextView text_applicant_name;
        @BindView(R.id.text_department_name) TextView text_department_name;
        @BindView(R.id.text_substitute_person) TextView text_substitute_person;
        @BindView(R.id.text_designation) TextView text_designation;
        @BindView(R.id.text_leave_type) TextView text_leave_type;
        @BindView(R.id.text_date_to_from) TextView text_date_to_from;
        @BindView(R.id.text_leave_reason) TextView text_leave_reason;
        @BindView(R.id.input_rejections_remarks) EditText input_rejections_remarks;
        @BindView(R.id.approve) AppCompatButton approve;
        @BindView(R.id.reject) AppCompatButton reject;

        public ItemViewHolder (ViewGroup parent) {
            // The row is built from the adapter's shared items list.
            super(context, R.layout.list_item_leave_application_q, parent, items, null);

            // The listener holds the adapter's item list itself, so remark edits land in the same
            // Leave objects that the click handlers read.
            remarksListener = new RemarksChangedListener(items, getAdapterPosition());
            input_rejections_remarks.addTextChangedListener(remarksListener);
            approve.setOnClickListener(this::onApproveClicked);
            reject.setOnClickListener(this::onRejectClicked);
        }

        private void reloadAfterApprove () {
            activity.loadApplications();
        }

        private void onApproveClicked (View v) {
            ItemViewHolder holder = (ItemViewHolder)v.getTag();
            // The leave is looked up at click time from the tagged holder's current adapter
            // position.
            Leave leave = items.get(holder.getAdapterPosition());
            new PostApproveLeave(context, this::reloadAfterApprove).submitApproval(leave, user);
        }

        private void reloadAfterReject () {
            activity.loadApplications();
        }

        private void onRejectClicked (View v) {
            ItemViewHolder holder = (ItemViewHolder)v.getTag();
            Leave leave = items.get(holder.getAdapterPosition());

            // Remarks come from the Leave, which RemarksChangedListener keeps in step with the
            // field. Empty remarks put an error on the field, and nothing is posted.
            if (!leave.getRemarks().isEmpty()) {
                new PostRejectLeave(context, this::reloadAfterReject).rejectLeave(leave, user);
            } else {
                EditTextUtils.setErrorFromResource(holder.input_rejections_remarks, R.string.text_error_remarks);
            }
        }
    }

    /**
     * Used by takeWhile to stop at the first '-' or '('; any other character continues.
     */
    private static Boolean isNotSeparator (Character c) {
        return !c.equals('-') && !c.equals('(');
    }

    /**
     * Writes every edit of a row's remarks field into the Leave at the position it was last given.
     */
    private static class RemarksChangedListener extends TextChangedListener {

        private final List<Leave> leaves;
        /**
         * Not final, because binds move it to whichever item the recycled row now shows.
         */
        private int position;

        private RemarksChangedListener (List<Leave> leaves, int position) {
            this.leaves = leaves;
            this.position = position;
        }

        public void setPosition (int position) {
            this.position = position;
        }

        @Override
        public void afterTextChanged (Editable editable) {
            // Runs for every change, including the setText during bind, so the Leave always holds
            // the field's current text.
            leaves.get(position).setRemarks(editable.toString());
        }
    }
}
