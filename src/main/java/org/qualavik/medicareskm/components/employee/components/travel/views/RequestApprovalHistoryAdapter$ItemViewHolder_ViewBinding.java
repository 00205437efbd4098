/*
 * Binds the seven view fields of one approval-history row holder to views inside the row, and
 * releases them on unbind. Six are cast to TextView. view_remarks stays a plain View, because the
 * adapter only changes its visibility.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class RequestApprovalHistoryAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
    private RequestApprovalHistoryAdapter.ItemViewHolder target;


    /**
     * Every lookup is by id under source, and the description string names the field it fills.
     */
    public RequestApprovalHistoryAdapter$ItemViewHolder_ViewBinding(RequestApprovalHistoryAdapter.ItemViewHolder target, View source)
    {
        this.target = target;

        target.text_authority_name = Utils.findRequiredViewAsType(source, R.id.text_authority_name, "field 'text_authority_name'", TextView.class);
        target.text_authority_type = Utils.findRequiredViewAsType(source, R.id.text_authority_type, "field 'text_authority_type'", TextView.class);
        target.text_approval_time = Utils.findRequiredViewAsType(source, R.id.text_approval_time, "field 'text_approval_time'", TextView.class);
        target.text_approval_date = Utils.findRequiredViewAsType(source, R.id.text_approval_date, "field 'text_approval_date'", TextView.class);
        target.text_request_status = Utils.findRequiredViewAsType(source, R.id.text_request_status, "field 'text_request_status'", TextView.class);
        target.text_remarks = Utils.findRequiredViewAsType(source, R.id.text_remarks, "field 'text_remarks'", TextView.class);
        target.view_remarks = Utils.findRequiredView(source, R.id.view_remarks, "field 'view_remarks'");
    }

    @Override
    public void unbind()
    {
        RequestApprovalHistoryAdapter.ItemViewHolder target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound field is reset to null, releasing the row's views from the holder.
        target.text_authority_name = null;
        target.text_authority_type = null;
        target.text_approval_time = null;
        target.text_approval_date = null;
        target.text_request_status = null;
        target.text_remarks = null;
        target.view_remarks = null;
    }
}
