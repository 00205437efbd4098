/*
 * Lists cafe menu items, one row each, showing only the item's description. Rows are created
 * through ItemViewHolder, which inflates list_item_cafe_menu into the parent and passes the
 * adapter's context and item list to the base holder.
 */
package org.qualavik.medicareskm.components.employee.components.cafe.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.employee.components.cafe.data.models.CafeMenuItem;

public class CafeMenuAdapter extends
        AppListAdapter<CafeMenuItem, CafeMenuAdapter.ItemViewHolder, Void>
{
    public CafeMenuAdapter(Context context, List<CafeMenuItem> items)
    {
        // Functions::consumeOne is handed to the base adapter as its third argument; nothing in
        // this class calls it.
        super(context, items, Functions::consumeOne);
    }

    @Override
    public CafeMenuAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return new ItemViewHolder(parent);
    }

    @Override
    public void bindItemViewHolder(CafeMenuAdapter.ItemViewHolder holder, int position)
    {
        // position indexes the item list given to the constructor, as held by the base adapter.
        final CafeMenuItem menuItem = items.get(position);
        holder.text_item_description.setText(menuItem.getDescription());
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<CafeMenuItem>
    {
        @BindView(R.id.text_item_description)
        TextView text_item_description;

        ItemViewHolder(ViewGroup parent)
        {
            super(CafeMenuAdapter.this.context
                    , R.layout.list_item_cafe_menu
                    , parent
                    , CafeMenuAdapter.this.items
                    ,null);
        }
    }
}
