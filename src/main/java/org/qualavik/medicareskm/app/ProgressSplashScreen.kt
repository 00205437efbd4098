package org.qualavik.medicareskm.app

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import io.flutter.embedding.android.SplashScreen
import org.qualavik.medicareskm.R

/**
 * [SplashScreen] displayed while Flutter loads.
 * This [SplashScreen] displays a progress layout while Flutter is initializing and rendering.
 * After this [SplashScreen] is transitioned to, this screen remains on top of the
 * FlutterView until Flutter renders the first frame.
 */
class ProgressSplashScreen : SplashScreen {
  private var splashView: View? = null

  override fun createSplashView(context: Context, savedInstanceState: Bundle?): View? {
    val inflater = LayoutInflater.from(context)
    // Inflated with no parent; Flutter attaches the returned view, and it is kept here for the
    // fade-out.
    splashView = inflater.inflate(R.layout.app_progress_only, null)

    val content = splashView?.findViewById<RelativeLayout>(R.id.content)
    content?.let {
        it.setBackground(ContextCompat.getDrawable(context,
           if (context.isNightMode()) R.drawable.material900 else R.drawable.white))
    }

    return splashView
  }

  override fun transitionToFlutter(onTransitionComplete: Runnable) {
    // Without a splash view there is nothing to fade, so Flutter is told at once that the
    // transition is done.
    if (splashView == null) {
      onTransitionComplete.run()
      return
    }
    splashView!!
        .animate()
        .alpha(0.0f)
        .setDuration(250)
        .setListener(
            object : Animator.AnimatorListener {
              override fun onAnimationStart(animation: Animator) {}

              override fun onAnimationEnd(animation: Animator) {
                onTransitionComplete.run()
              }

              // A cancelled 250 ms fade still completes the transition, so Flutter never waits on
              // it.
              override fun onAnimationCancel(animation: Animator) {
                onTransitionComplete.run()
              }

              override fun onAnimationRepeat(animation: Animator) {}
            }
        )
  }
}
