/*
 * Feeds a grid of documents to a RecyclerView and pads it with invisible placeholder cells, so the
 * shelf holds at least 9 slots (16 on tablets) plus one extra row. Positions below items.size()
 * are real documents bound through ItemViewHolder; every later position gets view type 1 and an
 * invisible DummyViewHolder. Covers that still need loading are requested on each bind, and the
 * loaded document is matched back into the list by equality so only that entry's row is redrawn.
 */
package org.qualavik.medicareskm.components.common.components.guides.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.utils.ContextUtils;
import org.qualavik.medicareskm.R;
import org.qualavik.medicareskm.app.AppListAdapter;
import org.qualavik.medicareskm.components.common.components.guides.data.models.Document;
import org.qualavik.medicareskm.components.common.components.guides.data.webresources.GetDocumentCover;

public class DocumentShelvesAdapter extends
        AppListAdapter<Document, DocumentShelvesAdapter.ItemViewHolder, DocumentShelvesAdapter.DummyViewHolder> {
    DocumentShelvesAdapter(Context context, List<Document> items,
                           Functions.F1<AppListAdapter.ItemViewHolder<Document>> itemClickListener) {
        super(context, items, itemClickListener);
    }

    /**
     * Also used by computeItemCount to add one trailing row of placeholders.
     */
    static int getSpanCount(@NonNull Context context) {
        return ContextUtils.isTablet(context) ? 4 : 3;
    }

    private int computeItemCount() {
        int expectedItemCount = ContextUtils.isTablet(context) ? 16 : 9;
        int actualItemCount = items.size();
        // Raising the count to the minimum gives max(items, minimum) plus one row: a phone with 5
        // documents yields 9 + 3 = 12 cells, with positions 5 to 11 as placeholders.
        if (actualItemCount < expectedItemCount) {
            actualItemCount = actualItemCount + (expectedItemCount - actualItemCount);
        }
        return actualItemCount + getSpanCount(context);
    }

    private boolean isPlaceholderPosition(int position) {
        // Equivalent to position >= items.size(), so every index past the real documents is a
        // placeholder.
        return position > items.size() || position == items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both holders inflate the same row layout, so placeholders take the same space as real
        // cells.
        if (viewType == 0)
            return new ItemViewHolder(R.layout.list_item_document, parent);
        else
            return new DummyViewHolder(R.layout.list_item_document, parent);
    }

    @Override
    public void bindItemViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.name.setText(holder.item.getDescription());
        holder.item.setCoverToView(holder.cover);

        if (holder.item.isCoverNeeded()) {
            // The callback hands the fetched document to updateDocument, which applies the cover
            // to whichever list entry equals it rather than to this holder.
            new GetDocumentCover(context, document -> updateDocument(document)).fetch(holder.item);
        }
    }

    private static Boolean isSameDocument(Document loaded, Document listed) {
        return listed.equals(loaded);
    }

    /**
     * Does nothing when no equal document is in the list. The entry's own stored index is the
     * position passed to notifyItemChanged.
     */
    private void updateDocument(Document loaded) {
        Document listed = CollectionsKt.firstOrNull(items, candidate -> isSameDocument(loaded, candidate));
        if (listed != null) {
            listed.setCover(loaded.getCover());
            notifyItemChanged(listed.getIndex());
        }
    }

    @Override
    public int getItemCount() {
        return computeItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (isPlaceholderPosition(position))
            return 1;

        return 0;
    }

    class DummyViewHolder extends AppListAdapter.ExtraViewHolder {
        DummyViewHolder(@LayoutRes int layoutResId, ViewGroup parent) {
            super(DocumentShelvesAdapter.this.context, layoutResId, parent);
            // INVISIBLE rather than GONE keeps the cell's space in the grid while showing nothing.
            itemView.setVisibility(View.INVISIBLE);
        }
    }

    public class ItemViewHolder extends AppListAdapter.ItemViewHolder<Document> {
        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.cover)
        AppCompatImageView cover;

        public ItemViewHolder(@LayoutRes int layoutResId, ViewGroup parent) {
            super(DocumentShelvesAdapter.this.context, layoutResId, parent, DocumentShelvesAdapter.this.items,
                    DocumentShelvesAdapter.this.itemClickListener);
        }
    }
}
