/*
 * Base class for the app's list adapters. It adds a Prefs built from the context, plus item and
 * extra view holders that bind annotated views on their item view after the base holder is built.
 * Item holders carry the data list and a click callback that receives the holder itself.
 */
package org.qualavik.medicareskm.app;

import android.content.Context;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.medicareskm.data.Prefs;

public abstract class AppListAdapter<DT extends AppObject, IVH extends AppListAdapter.ItemViewHolder,
        EVH> extends org.qualavik.apputils.app.AppListAdapter<DT, IVH, EVH,
        AppListAdapter.ItemViewHolder<DT>> {

    /**
     * Passes itself as the callback type, so a click listener gets this typed holder.
     */
    public static class ItemViewHolder<DT extends AppObject> extends org.qualavik.apputils.app.AppListAdapter
            .ItemViewHolder<DT, ItemViewHolder<DT>> {

        public ItemViewHolder(Context context, int layoutId, ViewGroup viewGroup, List<DT> dataList,
                              Functions.F1<ItemViewHolder<DT>> onItemClickListener) {

            super(context, layoutId, viewGroup, dataList, onItemClickListener);

            // Binds after the base constructor has created itemView.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for rows that carry no data item, built from a layout alone.
     */
    public static class ExtraViewHolder extends org.qualavik.apputils.app.AppListAdapter.ExtraViewHolder {

        public ExtraViewHolder(Context context, int layoutId, ViewGroup viewGroup) {
            super(context, layoutId, viewGroup);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Assigned after the base constructor returns, so it is null while that constructor runs.
     */
    protected final Prefs prefs;

    public AppListAdapter(Context context, List<DT> dataList,
                          Functions.F1<ItemViewHolder<DT>> onItemClickListener) {

        super(context, dataList, onItemClickListener);

        prefs = new Prefs(context);
    }
}
