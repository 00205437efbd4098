package org.qualavik.medicareskm.components.common.components.guides.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws divider lines between grid cells and reserves item offsets of the same size.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Drawable verticalDivider;
    private Drawable horizontalDivider;

    private int verticalDividerWidth = 0;
    /**
     * With a width of 0, vertical dividers get empty bounds and no left offset, so only the 65 px
     * horizontal gaps show.
     */
    private int horizontalDividerHeight = 65;

    private int spanCount;

    public GridDividerItemDecoration(@NonNull Drawable verticalDivider, @NonNull Drawable horizontalDivider,
                                     int spanCount) {
        this.verticalDivider = verticalDivider;
        this.horizontalDivider = horizontalDivider;
        this.spanCount = spanCount;
    }

    private void drawVerticalDividers(@NonNull Canvas canvas, @NonNull RecyclerView parent) {
        // we always want a top and bottom to each divider
        // the left and right is based on the margin of the view
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();

        // Only the first spanCount children, the first visible row, set the x positions. Each line
        // spans the full height, and a missing child puts its line at x 0.
        for (int i = 0; i < spanCount; i++) {

            final View child = parent.getChildAt(i);
            int left = 0;
            int right;

            if (child != null) {
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                left = child.getRight() + params.rightMargin;
            }

            right = left + verticalDividerWidth;

            verticalDivider.setBounds(left, top, right, bottom);
            verticalDivider.draw(canvas);
        }
    }


    private void drawHorizontalDividers(@NonNull Canvas canvas, @NonNull RecyclerView parent) {
        // we always want a left and right to each divider
        // the top and bottom is based on the margin of the view above
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        // One divider goes below each full row except the last. With span 3, 12 children give 4 -
        // 1 = 3 dividers, and 10 children give 3 dividers, none below the partial row.
        int rowCount = childCount / spanCount;

        // we don't want to draw an extra one when we actually don't need one
        if (childCount % spanCount == 0) {
            rowCount--;
        }

        for (int i = 0; i < rowCount; i++) {
            // so we always want the first element of each row so we can get the bounds
            final View child = parent.getChildAt(i * spanCount);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + horizontalDividerHeight;

            horizontalDivider.setBounds(left, top, right, bottom);
            horizontalDivider.draw(canvas);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // if it's not the first column add padding to the left
        boolean lastCol = parent.getChildAdapterPosition(view) % spanCount == 0;
        if (!lastCol) {
            outRect.left = verticalDividerWidth;
        }

        // if it's not first row add padding to the top
        boolean isTopRow = parent.getChildAdapterPosition(view) < spanCount;
        if (!isTopRow) {
            outRect.top = horizontalDividerHeight;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Vertical dividers are drawn first, so horizontal ones paint over them where they cross.
        drawVerticalDividers(canvas, parent);
        drawHorizontalDividers(canvas, parent);
    }
}
