/*
 * Keeps one ViewParams per item position to track whether that item is expanded and to cache the
 * sizes of its header, indicator and child area. A row click calls toggleItem, which flips that
 * item's ViewParams. Expanding one item first collapses the item held in selectedParams, so at
 * most one item is expanded through clicks. Each expand or collapse animates the child container's
 * height and fade, and slides and fades the expand indicator. When a holder is bound again, the
 * stored state is applied at once without animation.
 */
package org.qualavik.apputils.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.qualavik.apputils.R;
import org.qualavik.apputils.utils.ViewParamsUtils;

/**
 * Displays a list of items which can be expanded/collapsed.
 * Must be used with a RecyclerView.
 *
 */
public abstract class AppExpandableListAdapter< VH extends AppExpandableListAdapter.ViewHolder >
		extends RecyclerView.Adapter< VH > {

	/**
	 * Holds one entry per item, created in the constructor from numItems. Positions must stay
	 * below that count.
	 */
	private ArrayList< ViewParams > viewParamsList = null;
	protected final Context context;
	protected final RecyclerView recyclerView;
	protected boolean animationEnabled = true;
	protected boolean fadeEnabled = true;
	protected boolean slideEnabled = true;
	/**
	 * The item expanded through toggle, or null when none is. toggle, attachHolder and
	 * collapseCurrent update it.
	 */
	private ViewParams selectedParams;
	private LinearLayoutManager layoutManager;

	// Tracks the position and current states of views
	public class ViewParams {
		/**
		 * Sizes are in pixels and come from measureViews. childHeight is taken once, from the
		 * first measurement that gives a positive height, and that height is the target of every
		 * later expand.
		 */
		int position, headerHeight, headerWidth, childWidth, indicatorWidth;
		int childHeight = 0;
		boolean expanded = false;
		/**
		 * Set only while this item is the selected expanded one, and cleared when it is collapsed
		 * through toggle.
		 */
		AppExpandableListAdapter< VH >.ViewHolder holder;

		public ViewParams(int position) {
			this.position = position;
		}

		public boolean isExpanded() {
			return expanded;
		}

		static void scrollIntoView(AppExpandableListAdapter.ViewParams viewParams, AppExpandableListAdapter.ViewHolder holder) {
			viewParams.scrollToVisible(holder);
		}

		/**
		 * Runs after a posted delay, once the previously selected item has begun collapsing. It
		 * then makes this item the selection and animates it open.
		 */
		private void attachHolder(ViewHolder holder) {
			this.holder = holder;
			selectedParams = this;

			animateToState(holder);
		}

		/**
		 * Scrolls only when the bottom of the expanded child would fall below the list's bottom
		 * edge. For example, with the list top at 100, a list height of 1000, the header top at
		 * 900, a header height of 60 and a child height of 300, the sum 1260 is greater than 1100,
		 * so the list scrolls by 800 plus getScrollY(), which brings the header to the top of the
		 * list.
		 */
		private void scrollToVisible(ViewHolder holder) {
			// Get the list height and location
			int entireCalendarHeight = recyclerView.getMeasuredHeight();
			int[] listLocs = new int[2];
			recyclerView.getLocationOnScreen(listLocs);
			int listTop = listLocs[1];

			int[] labelLocs = new int[2];
			holder.headerContainer.getLocationOnScreen(labelLocs);
			int labelTop = labelLocs[1];
			if(labelTop + headerHeight + childHeight > entireCalendarHeight + listTop) {
				final int scrollTo = labelTop - listTop;

				holder.childContainer.post(new Runnable() {
					@Override
					public void run() {
						recyclerView.smoothScrollBy(0, recyclerView.getScrollY() + scrollTo);
					}
				});
			}
		}

		/**
		 * Animates only when the item lies in the layout manager's visible range. Otherwise it
		 * sets the final height and alpha directly, so a row scrolled out of view shows the right
		 * state when it comes back.
		 */
		public void setExpanded(boolean expanded) {
			this.expanded = expanded;

			if(holder != null) {
				// If viewable, animate to the new state
				if(position >= getListLayoutManager(AppExpandableListAdapter.this).findFirstVisibleItemPosition()
						&& position <= getListLayoutManager(AppExpandableListAdapter.this).findLastVisibleItemPosition()) {
					animateToState(holder);
				}

				// Otherwise we need to apply it
				else {
					applyCollapsedState(holder);
				}
			}
		}

		/**
		 * When expanding while another item is selected, that item collapses first. Attaching this
		 * holder is posted to the RecyclerView, so the new expansion starts on a later pass. With
		 * no current selection, the holder is attached and animated right away. Collapsing clears
		 * the holder and the selection.
		 */
		public void toggle(ViewHolder holder) {
			expanded = ! expanded;
			if(expanded) {
				if(getSelectedParams(AppExpandableListAdapter.this) != null) {
					getSelectedParams(AppExpandableListAdapter.this).setExpanded(false);

					final ViewParams viewParams = this;
					final ViewHolder viewHolder = holder;

					recyclerView.post(new Runnable() {
						@Override
						public void run() {
							viewParams.attachHolder(viewHolder);
						}
					});
				}
				else {
					this.holder = holder;
					selectedParams = this;
					animateToState(holder);
				}
			}
			else {
				this.holder = null;
				selectedParams = null;
				animateToState(holder);
			}
		}

		// ---------------
		// Animate Views
		// ---------------

		private void animateChildHeight(float endHeight, final ViewHolder holder) {
			// The direction comes from the current state. Expanded runs from 0 to childHeight, and
			// collapsed runs from childHeight to 0, because endHeight is always 0 here.
			if(holder.childContainer != null) {
				int startHeight = childHeight;
				ValueAnimator valueAnim =
						expanded ?
								ValueAnimator.ofFloat(endHeight, startHeight) :
								ValueAnimator.ofFloat(startHeight, endHeight);

				valueAnim.setInterpolator(new AccelerateDecelerateInterpolator());
				valueAnim.setDuration(300);
				valueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					public void onAnimationUpdate(ValueAnimator animation) {
						updateChildHeight(holder, animation);
					}
				});
				valueAnim.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						// Only an expansion scrolls its item into view, and only after the height
						// animation has ended, so the final child height is used.
						if(expanded) {
							scrollIntoView(ViewParams.this, holder);
						}
					}
				});

				valueAnim.start();
			}
		}

		/**
		 * The child container always fades in on expand and out on collapse. The indicator
		 * animations also depend on animationEnabled and on their own flags. The indicator is
		 * shown when collapsed and hidden when expanded, which is why it gets !expanded.
		 */
		private void animateViews(ViewHolder holder) {
			fadeView(holder.childContainer, expanded);
			if(animationEnabled) {
				if(slideEnabled) {
					slideView(holder.expandIndicator, headerWidth, indicatorWidth, ! expanded);
				}

				if(fadeEnabled) {
					fadeView(holder.expandIndicator, ! expanded);
				}
			}
		}

		private static void updateChildHeight(AppExpandableListAdapter.ViewHolder holder, ValueAnimator valueAnimator) {
			float height = (float)valueAnimator.getAnimatedValue();
			ViewParamsUtils.setHeight(holder.childContainer, (int)height);
		}

		/**
		 * Places the view at marginStart minus half of startMarginEnd at value 0, and at
		 * marginStart at value 1. For example, with a header width of 300 and an indicator width
		 * of 40, x moves between 280 and 300.
		 */
		private static void updateSlide(View target,
										int marginStart,
										int startMarginEnd,
										ValueAnimator animation) {
			float animatedValue = (float)animation.getAnimatedValue();
			int targetMargin = startMarginEnd / 2;
			target.setX(marginStart + animatedValue * targetMargin - targetMargin);
		}

		private static void updateFade(View view, ValueAnimator animation) {
			float animatedValue = (float)animation.getAnimatedValue();
			view.setAlpha(animatedValue);
		}

		private void slideView(final View view,
							   final int marginStart,
							   final int startMarginEnd,
							   final boolean show) {
			if(view == null) {
				return;
			}

			// A hardware layer is used during the slide and removed in onAnimationEnd.
			view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

			final ValueAnimator valueAnimator;
			if(show) {
				valueAnimator = ValueAnimator.ofFloat(0, 1);
			}
			else {
				valueAnimator = ValueAnimator.ofFloat(1, 0);
			}

			valueAnimator.setDuration(200);
			valueAnimator.setStartDelay(100);

			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					updateSlide(view, marginStart, startMarginEnd, animation);
				}
			});

			valueAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animator) {
					// The view is left at marginStart whichever way the slide ran.
					view.setX(marginStart);

					view.setLayerType(View.LAYER_TYPE_NONE, null);
				}
			});

			valueAnimator.start();
		}

		private void fadeView(final View view, final boolean show) {
			if(view == null) {
				return;
			}

			final ValueAnimator valueAnimator;
			if(show) {
				valueAnimator = ValueAnimator.ofFloat(0, 1);
			}
			else {
				valueAnimator = ValueAnimator.ofFloat(1, 0);
			}

			// Showing takes 400 ms after a 100 ms delay. Hiding takes 200 ms and starts at once.
			valueAnimator.setDuration(show ? 400 : 200);
			valueAnimator.setStartDelay(show ? 100 : 0);

			valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				public void onAnimationUpdate(ValueAnimator animation) {
					updateFade(view, animation);
				}
			});

			valueAnimator.start();
		}

		// ---------------
		// Handle Views
		// ---------------

		/**
		 * Have the provided holder take on the current state of the view
		 *
		 * @param holder The holder to adjust
		 */
		public void applyCollapsedState(ViewHolder holder) {
			// When expanded, the height is the cached childHeight and the indicator is hidden.
			// When collapsed, the height is 0 and the indicator is fully shown. The child's alpha
			// is left unchanged when collapsed.
			if(expanded) {
				ViewParamsUtils.setHeight(holder.childContainer, childHeight);
				holder.childContainer.setAlpha(1);
				holder.expandIndicator.setAlpha(0);
			}
			else {
				ViewParamsUtils.setHeight(holder.childContainer, 0);
				holder.expandIndicator.setAlpha(1);
			}
		}

		public void animateToState(ViewHolder holder) {
			animateChildHeight(0, holder);
			animateViews(holder);
		}

		public void measureViews(ViewHolder holder) {
			// Get the size of views
			holder.headerContainer.measure(0, 0);

			holder.headerView.measure(0, 0);
			holder.expandIndicator.measure(0, 0);
			holder.childContainer.measure(0, 0);

			// Take the width and height
			headerHeight = holder.headerContainer.getMeasuredHeight();
			// A fixed width in the layout params is used as given. Only MATCH_PARENT and
			// WRAP_CONTENT fall back to the measured width.
			int headerWidthParam = holder.headerView.getLayoutParams().width;
			if(headerWidthParam == ViewGroup.LayoutParams.MATCH_PARENT || headerWidthParam == ViewGroup.LayoutParams.WRAP_CONTENT) {
				headerWidthParam = holder.headerView.getMeasuredWidth();
			}
			headerWidth = headerWidthParam;
			indicatorWidth = holder.expandIndicator.getMeasuredWidth();

			if(childHeight <= 0) {
				childHeight = holder.childContainer.getMeasuredHeight();
				childWidth = holder.childContainer.getMeasuredWidth();
			}
		}
	}

	/**
	 * The RecyclerView must already have a LinearLayoutManager, because it is cast here and used
	 * later for the visible-range checks.
	 */
	public AppExpandableListAdapter(Context context, int numItems, RecyclerView recyclerView) {
		this.context = context;
		this.recyclerView = recyclerView;
		this.layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();

		viewParamsList = new ArrayList<>();

		for(int i = 0; i < numItems; i++) {
			viewParamsList.add(new ViewParams(i));
		}
	}

	/**
	 * Collapses the current expanded item if it is active.
	 *
	 * @return Returns the collapsed view holder, if any
	 */

	public VH collapseCurrent() {
		// The holder returned is the one tracked before the selection is cleared here.
		if(selectedParams != null) {
			selectedParams.setExpanded(false);

			VH expandedHolder = (VH)this.getExpandedHolder();
			selectedParams = null;
			return expandedHolder;
		}

		return null;
	}

	/**
	 * Returns null when nothing is selected, or when the selected item has no holder attached yet,
	 * which can happen while attachHolder is still pending.
	 */
	public VH getExpandedHolder() {
		return selectedParams != null ?
				(VH)selectedParams.holder : null;
	}

	public boolean isExpanded(int position) {
		return viewParamsList.get(position).isExpanded();
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		onBindGroup(holder, position);
		bindItem(holder, position);
	}

	/**
	 * Expands or collapses the provided item holder.
	 *
	 * @param holder The item holder to expand/collapse
	 */
	public void toggleItem(VH holder, int position) {
		// Toggles first and then reads the new state, so onExpand or onCollapse matches what the
		// item became.
		ViewParams viewParams = viewParamsList.get(position);
		viewParams.toggle(holder);

		// Notify the listener if applicable
		if(viewParams.isExpanded()) {
			onExpand(position);
		}
		else
			onCollapse(position);
	}

	// ---------------
	// Abstract Methods
	// ---------------

	/**
	 * Binds the group data to the holder.
	 *
	 * @param holder
	 * @param position
	 */
	public abstract void onBindGroup(VH holder, int position);

	public abstract void onExpand(int position);

	public abstract void onCollapse(int position);

	/**
	 * Measures the views before applying the state, so applyCollapsedState uses this item's
	 * childHeight.
	 */
	public void bindItem(VH holder, int position) {
		ViewParams viewParams = viewParamsList.get(position);
		viewParams.measureViews(holder);
		viewParams.applyCollapsedState(holder);
	}

	static AppExpandableListAdapter.ViewParams getSelectedParams(AppExpandableListAdapter appExpandableListAdapter) {
		return appExpandableListAdapter.selectedParams;
	}

	static LinearLayoutManager getListLayoutManager(AppExpandableListAdapter appExpandableListAdapter) {
		return appExpandableListAdapter.layoutManager;
	}

	static void setSelectedParams(AppExpandableListAdapter appExpandableListAdapter, AppExpandableListAdapter.ViewParams viewParams) {
		appExpandableListAdapter.selectedParams = viewParams;
	}

	// --------------------------------------------------------------------------------------
	//
	// Inner Classes
	//
	// --------------------------------------------------------------------------------------

	// ---------------
	// View Holder
	// ---------------

	public class ViewHolder extends RecyclerView.ViewHolder {
		protected final LinearLayout headerContainer;
		protected final LinearLayout childContainer;
		protected final View headerView;
		protected final View expandIndicator;

		public ViewHolder(ViewGroup parent,
						  int headerLayoutId,
						  int childLayoutId,
						  int headerViewId,
						  int expandIndicatorId) {
			// Inflates a shared wrapper layout. The caller's header and child layouts are then
			// added into the wrapper's two containers.
			super(LayoutInflater.from(context).inflate(R.layout.expandable_list_item, parent, false));
			headerContainer = itemView.findViewById(R.id.header_container);
			childContainer = itemView.findViewById(R.id.child_container);
			headerContainer.addView(LayoutInflater.from(context).inflate(headerLayoutId, headerContainer, false));
			childContainer.addView(LayoutInflater.from(context).inflate(childLayoutId, childContainer, false));

			// headerViewId and expandIndicatorId are looked up across the whole item, so they may
			// point into either added layout.
			headerView = itemView.findViewById(headerViewId);
			expandIndicator = itemView.findViewById(expandIndicatorId);

			final ViewHolder holder = this;

			// A click anywhere on the row toggles the item at the holder's current adapter
			// position.
			itemView.setOnClickListener(view -> holder.onHeaderClicked(view));
		}

		private void onHeaderClicked(View view) {
			AppExpandableListAdapter.this.toggleItem((VH)this, getAdapterPosition());
		}
	}
}
