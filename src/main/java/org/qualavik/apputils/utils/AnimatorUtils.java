/*
 * Collapses and expands one view with paired translate and scale animations, horizontally or
 * vertically, and shows or hides the view around them. Offsets and pivots are fixed from both
 * views' positions and sizes when the object is built, so it should be created after layout. A
 * setUp method must run before the matching expand or collapse, since the animation sets stay null
 * until then. The expanded flag blocks repeated calls in the same direction and tells the listener
 * callbacks whether to show the view at start or hide it at end.
 */
package org.qualavik.apputils.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimatorUtils implements Animation.AnimationListener {
    private boolean expanded;
    private float pivotX, pivotY, translateX, translateY;
    private View view;
    private AnimationSet horizontalCollapse, horizontalExpand, verticalCollapse, verticalExpand;

    public AnimatorUtils(View animatingView, View parentView) {
        view = animatingView;
        // These are distances to the parent's horizontal centre and quarter height, using
        // int-divided parent sizes. With the view at (40, 100) and the parent at left 0, top 0,
        // width 401 and height 800, translateX = |40 - 200| = 160 and translateY = |100 - 200| =
        // 100.
        translateX = Math.abs(view.getX() - (parentView.getLeft() + (parentView.getWidth() * 1) / 2));
        translateY = Math.abs(view.getY() - (parentView.getTop() + (parentView.getHeight() * 1) / 4));
        // pivotX adds the view's width to the parent's centre, so an 80-wide view gives |80 + 200|
        // = 280; pivotY is the view's height, i.e. its bottom edge.
        pivotX = Math.abs(view.getWidth() + (parentView.getLeft() + (parentView.getWidth() * 1) / 2));
        pivotY = Math.abs(view.getHeight());
    }

    public void collapseHorizontally() {
        if (expanded) {
            expanded = false;
            view.startAnimation(horizontalCollapse);
        }
    }

    public void collapseVertically() {
        if (expanded) {
            expanded = false;
            view.startAnimation(verticalCollapse);
        }
    }

    public void setUpHorizontalAnimations() {
        // Collapse slides the view right by translateX while shrinking it to nothing around the
        // absolute pivot point; expand reverses both, and its overshoot scale grows past full size
        // before settling.
        TranslateAnimation transCollapse = new TranslateAnimation(0.0f, translateX, 0.0f, 0.0f);
        transCollapse.setInterpolator(new DecelerateInterpolator());
        transCollapse.setDuration(300);
        ScaleAnimation scaleCollapse = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, pivotX, pivotY);
        scaleCollapse.setInterpolator(new DecelerateInterpolator());
        scaleCollapse.setDuration(300);
        // false keeps each child's own interpolator instead of sharing the set's; the listener is
        // on the set, not on the children.
        horizontalCollapse = new AnimationSet(false);
        horizontalCollapse.setAnimationListener(this);
        horizontalCollapse.addAnimation(transCollapse);
        horizontalCollapse.addAnimation(scaleCollapse);
        TranslateAnimation transExpand = new TranslateAnimation(translateX, 0.0f, 0.0f, 0.0f);
        transExpand.setInterpolator(new DecelerateInterpolator());
        transExpand.setDuration(300);
        ScaleAnimation scaleExpand = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, pivotX, pivotY);
        scaleExpand.setInterpolator(new OvershootInterpolator());
        scaleExpand.setDuration(300);
        horizontalExpand = new AnimationSet(false);
        horizontalExpand.setAnimationListener(this);
        horizontalExpand.addAnimation(transExpand);
        horizontalExpand.addAnimation(scaleExpand);
    }

    public void setUpVerticalAnimations() {
        TranslateAnimation transCollapse = new TranslateAnimation(0.0f, 0.0f, 0.0f, translateY);
        transCollapse.setInterpolator(new DecelerateInterpolator());
        transCollapse.setDuration(300);
        // The vertical scales pivot on (translateX, translateY) rather than on pivotX and pivotY,
        // and here the overshoot is on the slide while the scale decelerates.
        ScaleAnimation scaleCollapse = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, translateX, translateY);
        scaleCollapse.setInterpolator(new DecelerateInterpolator());
        scaleCollapse.setDuration(300);
        verticalCollapse = new AnimationSet(false);
        verticalCollapse.setAnimationListener(this);
        verticalCollapse.addAnimation(transCollapse);
        verticalCollapse.addAnimation(scaleCollapse);
        TranslateAnimation transExpand = new TranslateAnimation(0.0f, 0.0f, translateY, 0.0f);
        transExpand.setInterpolator(new OvershootInterpolator());
        transExpand.setDuration(300);
        ScaleAnimation scaleExpand = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, translateX, translateY);
        scaleExpand.setInterpolator(new DecelerateInterpolator());
        scaleExpand.setDuration(300);
        verticalExpand = new AnimationSet(false);
        verticalExpand.setAnimationListener(this);
        verticalExpand.addAnimation(transExpand);
        verticalExpand.addAnimation(scaleExpand);
    }

    /**
     * INVISIBLE keeps the view's layout space, so surrounding views do not shift when it hides.
     */
    public void hideView(View view) {view.setVisibility(View.INVISIBLE);}

    public void showView(View view) {view.setVisibility(View.VISIBLE);}

    public void expandHorizontally() {
        if (!expanded) {
            expanded = true;
            view.startAnimation(horizontalExpand);
        }
    }

    public void expandVertically() {
        if (!expanded) {
            expanded = true;
            view.startAnimation(verticalExpand);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag is read when the set ends, so if expand is called during a collapse, the view
        // stays visible.
        if (!expanded) {hideView(view);}
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (expanded) {showView(view);}
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}
}
