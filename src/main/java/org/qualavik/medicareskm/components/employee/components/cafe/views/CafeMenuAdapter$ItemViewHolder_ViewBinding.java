/*
 * Binds the row holder's description text view by id from the row view, and clears it again on
 * unbind. Calling unbind a second time throws, because the first call nulls the target reference.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.qualavik.medicareskm.R;

public class CafeMenuAdapter$ItemViewHolder_ViewBinding implements Unbinder
{
    private CafeMenuAdapter.ItemViewHolder target;

    public CafeMenuAdapter$ItemViewHolder_ViewBinding(CafeMenuAdapter.ItemViewHolder target, View source)
    {
        this.target = target;

        target.text_item_description = Utils.findRequiredViewAsType(source,
                R.id.text_item_description, "field 'text_item_description'",
                TextView.class);
    }

    @Override
    public void unbind()
    {
        CafeMenuAdapter.ItemViewHolder target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_item_description = null;
    }
}
