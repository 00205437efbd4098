/*
 * Connects ClinicalMenuActivity to its view. The constructor looks up app_list by id and stores it
 * in the activity, failing if the view is absent or is not a RecyclerView. unbind clears that
 * reference, and a second unbind throws because target is already null.
 */
package org.qualavik.medicareskm.components.physician.views;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class ClinicalMenuActivity_ViewBinding implements Unbinder
{
    private ClinicalMenuActivity target;

    public ClinicalMenuActivity_ViewBinding(ClinicalMenuActivity target, View source)
    {
        this.target = target;

        target.app_list = Utils.findRequiredViewAsType(source, R.id.app_list, "field 'app_list'", RecyclerView.class);
    }

    @Override
    public void unbind()
    {
        ClinicalMenuActivity target = this.target;
        if( target == null )
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.app_list = null;
    }
}
