/*
 * Binds a list of AppObject items to RecyclerView holders and sends each holder to a bind method
 * chosen by its view type. Type 0 goes to bindItemViewHolder, type 1 goes to bindExtraViewHolder
 * with no item, and any other type goes to bindOtherViewHolder. Item holders keep the bound item
 * and refresh it from the shared list before calling the click listener. SectionDecoration asks a
 * Callback where sections start and what they are called, makes room above each start, and draws
 * one reused header view over the list.
 */
package org.qualavik.apputils.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.qualavik.apputils.R;
import org.qualavik.apputils.helpers.Functions;
import org.qualavik.apputils.models.AppObject;
import org.qualavik.apputils.utils.LogUtils;

/**
 * Displays a list of items, with simple click listener support.
 * Must be used with a RecyclerView.
 *
 */
public abstract class AppListAdapter< DT extends AppObject, IVH extends AppListAdapter.ItemViewHolder, EVH, VH extends RecyclerView.ViewHolder >
		extends RecyclerView.Adapter< RecyclerView.ViewHolder > {
	protected final Context context;
	
	/**
	 * The same list is passed to ItemViewHolder, so clicks look up items in it by adapter
	 * position.
	 */
	protected final List< DT > items;
	protected final Functions.F1< VH > itemClickListener;
	
	public AppListAdapter(Context context, List< DT > items,
						  final Functions.F1< VH > itemClickListener) {
		// Set the fields
		this.context = context;
		this.items = items;
		this.itemClickListener = itemClickListener;
	}
	

	public List<DT> getItems() {
		return this.items;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Every row is type 0 unless a subclass overrides this, which routes all binding to
		// bindItemViewHolder.
		return 0;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		try {
			// Handle extra view holders separate from items
			if(holder.getItemViewType() == 1) {
				// Holders whose view type is 1 get no item assigned. All others get
				// items.get(position) before binding, so position must be a valid index.
				bindExtraViewHolder((EVH)holder, position);
			}
			else {
				// Cast to item view holder
				ItemViewHolder< DT, ? > itemHolder = (ItemViewHolder< DT, ? >) holder;
				
				// Update the bound item
				itemHolder.item = this.items.get(position);
	
				// Bind the view holder
				if(holder.getItemViewType() == 0) {
					bindItemViewHolder((IVH)itemHolder, position);
				}
				else {
					bindOtherViewHolder((VH)itemHolder, position);
				}
			}
		}
		catch(Exception ex) {
			// Any failure while binding, such as a bad cast or an index outside the list, is
			// logged and the holder is left as it was.
			LogUtils.logException(ex, this);
		}
	}
	
	public void bindExtraViewHolder(EVH holder, int position) {}
	
	public void bindOtherViewHolder(VH holder, int position) {}
	
	public abstract void bindItemViewHolder(IVH holder, int position);
	
	// --------------------------------------------------------------------------------------
	//
	// Inner Classes
	//
	// --------------------------------------------------------------------------------------

	// ---------------
	// View Holders
	// ---------------
	
	/** Basic class used for extra view holders (such as footers) */
	public static class ExtraViewHolder extends RecyclerView.ViewHolder {
		
		public ExtraViewHolder(View itemView) {
			super(itemView);
		}

		public ExtraViewHolder(Context context, int layout, ViewGroup viewGroup) {
			this(LayoutInflater.from(context).inflate(layout, viewGroup, false));
		}
	}
		
	/** Basic class used for item view holders */
	public static class ItemViewHolder< DT extends AppObject, VH extends RecyclerView.ViewHolder >
			extends RecyclerView.ViewHolder {
		
		public DT item;
		private List< DT > items;
		
		public ItemViewHolder(Context context, int layout, ViewGroup viewGroup, final List< DT > items,
							  final Functions.F1< VH > onItemClickListener) {
			super(LayoutInflater.from(context).inflate(layout, viewGroup, false));
			
			this.items = items;
			
			if(onItemClickListener != null) {
				final ItemViewHolder holder = this;
				
				itemView.setOnClickListener(view -> holder.onItemClicked(onItemClickListener, view));
			}
		}

		/**
		 * The item is taken from the list again at click time, so the listener sees the item now
		 * at this holder's position even if the list changed after binding.
		 */
		private void onItemClicked(Functions.F1< VH > onItemClickListener, View view) {
			try {
				bindItem();
				onItemClickListener.invoke((VH)this);
			}
			catch(Exception ex) {
				LogUtils.logException(ex, this);
			}
		}
		
		public void bindItem() {
			this.item = items.get(getAdapterPosition());
		}
	}
	
	// ---------------
	// Section decoration
	// ---------------

	/**
	 * Draws a header above each section.
	 */

	public static class SectionDecoration extends RecyclerView.ItemDecoration {

		private final int layoutResId;
		private final int textViewId;
		private final int headerOffset;
		private final boolean sticky;
		private final Callback callback;

		private View headerView;
		private TextView headerText;

		public SectionDecoration(int layoutResId, int textViewId,
								 int headerOffset, boolean sticky, Callback callback) {
			this.layoutResId = layoutResId;
			this.textViewId = textViewId;
			this.headerOffset = headerOffset;
			this.sticky = sticky;
			this.callback = callback;
		}
	
		/**
		 * Sticky headers are the default.
		 */
		public SectionDecoration(Context context, Callback callback) {
			this(context, true, callback);
		}

		public SectionDecoration(Context context, boolean sticky, Callback callback) {
			// The default offset is the header height plus 2 pixels, which gives the header a
			// little extra room.
			this(R.layout.section_header, R.id.section_title,
					context.getResources().getDimensionPixelSize(R.dimen.section_header_height) +2,
					sticky, callback);
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);

			int pos = parent.getChildAdapterPosition(view);
			// Only rows that start a section get top space, which leaves room for the header drawn
			// in onDrawOver.
			if(callback.isSectionStart(pos)) {
				outRect.top = headerOffset;
			}
		}

		// Draws the section headers
		@Override
		public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
			super.onDrawOver(c, parent, state);

			// Inflate the header view if it doesn't exist
			if(headerView == null) {
				// Inflated once, with the RecyclerView as parent for the layout params, and reused
				// for every header drawn.
				headerView = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
				headerText = headerView.findViewById(textViewId);
			}

			String lastTitle = "";
			View child;
			int pos;
			String title;
			for(int i = 0; i < parent.getChildCount(); i++) {
				child = parent.getChildAt(i);
				pos = parent.getChildAdapterPosition(child);
				title = callback.getSectionTitle(pos);

				// The shared header view gets each child's title and is measured again before a
				// possible draw.
				headerText.setText(title);
				measureHeader(headerView, parent);

				// Draw the header view
				if(lastTitle.equals(title) == false || callback.isSectionStart(pos)) {
					drawHeader(c, child, headerView);
					lastTitle = title;
				}
			}
		}

		private void drawHeader(Canvas c, View child, View headerView) {
			c.save();
			// The header sits just above its child. Sticky mode keeps it from going above the top
			// edge. For example, a child top of -30 with a header height of 50 gives -80, which
			// sticky mode raises to 0, so the header stays pinned.
			if(sticky) {
				c.translate(0, Math.max(0, child.getTop() - headerView.getHeight()));
			}
			else {
				c.translate(0, child.getTop() - headerView.getHeight());
			}
			headerView.draw(c);
			c.restore();
		}

		private void measureHeader(View headerView, ViewGroup parent) {
			// The width is exact to the list width less its horizontal padding. The height is
			// unspecified, so the header takes its natural height unless its layout params fix it.
			int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
			int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);

			int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
					parent.getPaddingLeft() + parent.getPaddingRight(), headerView.getLayoutParams().width);
			int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
					parent.getPaddingTop() + parent.getPaddingBottom(), headerView.getLayoutParams().height);

			headerView.measure(childWidth, childHeight);
			headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
		}

		public interface Callback {
			boolean isSectionStart(int itemPosition);

			String getSectionTitle(int itemPosition);
		}
	}
}
