/*
 * Connects the activity's two view fields to views found under a source view, and clears them
 * again on unbind.
 */
package org.qualavik.medicareskm.components.employee.components.travel.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class RequestApprovalHistoryActivity_ViewBinding implements Unbinder
{
    private RequestApprovalHistoryActivity target;


    /**
     * findRequiredViewAsType looks up each id under source and casts the view to the field's type.
     */
    public RequestApprovalHistoryActivity_ViewBinding(RequestApprovalHistoryActivity target, View source)
    {
        this.target = target;

        target.text_empty = Utils.findRequiredViewAsType(source, R.id.text_empty, "field 'text_empty'", TextView.class);
        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        RequestApprovalHistoryActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so any later unbind fails fast.
        this.target = null;

        target.text_empty = null;
        target.app_list = null;
    }
}
