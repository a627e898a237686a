/*
 * Two cubic Bézier easings running from (0,0) to (1,1); the four arguments are the two control
 * points.
 */
package app.iconpack

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * The Material motion curves.
 */
object Interpolators {
    val fastOutSlowIn: Interpolator = PathInterpolator(0.4f, 0f, 0.2f, 1f)
    val linearOutSlowIn: Interpolator = PathInterpolator(0f, 0f, 0.2f, 1f)
}
