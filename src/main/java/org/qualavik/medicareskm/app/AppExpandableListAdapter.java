/*
 * Base class for the app's expandable list adapters. It adds a Prefs built from the adapter's
 * context, and a ViewHolder that binds annotated views on its item view after the base holder is
 * built.
 */
package org.qualavik.medicareskm.app;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import org.qualavik.medicareskm.data.Prefs;

public abstract class AppExpandableListAdapter<VH extends AppExpandableListAdapter.ViewHolder>
        extends org.qualavik.apputils.app.AppExpandableListAdapter<VH> {

    protected final Prefs prefs;

    public class ViewHolder extends org.qualavik.apputils.app.AppExpandableListAdapter.ViewHolder {

        public ViewHolder(ViewGroup parent, int layoutId, int groupFlatPosition,
                          int childFlatPosition, int childIndex) {

            super(parent, layoutId, groupFlatPosition, childFlatPosition, childIndex);
            // Runs after the base constructor has set itemView, which the binding reads.
            ButterKnife.bind(this, itemView);
        }
    }

    public AppExpandableListAdapter(Context context, int layoutId, RecyclerView recyclerView) {
        super(context, layoutId, recyclerView);
        // Assigned only after the base constructor returns, so prefs is still null while that
        // constructor runs.
        prefs = new Prefs(context);
    }
}
