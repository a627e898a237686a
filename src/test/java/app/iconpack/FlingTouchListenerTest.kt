package app.iconpack

import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class FlingTouchListenerTest {
    @Test
    fun dragMovesTheCrossedAxisAndReleaseFlingsThenSpringsBackToRest() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        FrameLayout(view.context).addView(view)
        view.layout(0, 0, 200, 100)
        val owner = FlingOwner(view)
        val listener = FlingTouchListener(owner, FlingCoordinate(), FlingCoordinate(), FlingCoordinate(), FlingCoordinate(), 2f)
        fun touch(action: Int, x: Float, time: Long) =
            listener.onTouch(view, MotionEvent.obtain(0, time, action, x, 0f, 0))
        fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        // A frame comes with each move of the clock (the first starts the fling), so it is seen under way.
        ShadowChoreographer.setPaused(true)

        assertFalse(touch(MotionEvent.ACTION_DOWN, 0f, 0))
        assertFalse(touch(MotionEvent.ACTION_MOVE, 50f, 50))
        assertFalse(touch(MotionEvent.ACTION_MOVE, 100f, 100))
        assertEquals(-0.125f, owner.translationY, 1e-6f)
        assertEquals(-12.5f, view.translationY, 1e-4f)

        // The release sets off with its velocity (-12.5 view sizes a second), on beyond the drag.
        assertFalse(touch(MotionEvent.ACTION_UP, 100f, 100))
        assertEquals(-12.5f, owner.velocityTracker.xVelocity * -0.0125f, 0.5f)
        repeat(5) { idle(16) }
        assertTrue(owner.translationY < -0.125f - 12.5f * 0.064f / 3)
        // A DOWN stops it where it is; a release without movement springs it back to rest.
        touch(MotionEvent.ACTION_DOWN, 100f, 150)
        val held = owner.translationY
        idle(200)
        assertEquals(held, owner.translationY, 0f)
        touch(MotionEvent.ACTION_UP, 100f, 200)
        repeat(2) { idle(FlingOwner.FLING_MILLIS) }
        assertEquals(0f, owner.translationY, 0f)
        assertEquals(0f, view.translationY, 0f)
        assertEquals(0f, owner.translationX, 0f)
    }
}
