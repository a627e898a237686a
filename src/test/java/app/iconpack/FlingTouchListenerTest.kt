package app.iconpack

import android.os.Looper
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FlingTouchListenerTest {
    @Test
    fun dragMovesTheCrossedAxisAndReleaseFlingsWithTheTrackedVelocity() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        FrameLayout(view.context).addView(view)
        view.layout(0, 0, 200, 100)
        val owner = FlingOwner(view)
        val listener = FlingTouchListener(owner, FlingCoordinate(), FlingCoordinate(), FlingCoordinate(), FlingCoordinate(), 2f)
        fun touch(action: Int, x: Float, time: Long) =
            listener.onTouch(view, MotionEvent.obtain(0, time, action, x, 0f, 0))

        assertFalse(touch(MotionEvent.ACTION_DOWN, 0f, 0))
        assertFalse(touch(MotionEvent.ACTION_MOVE, 50f, 50))
        assertFalse(touch(MotionEvent.ACTION_MOVE, 100f, 100))
        assertEquals(-0.125f, owner.translationY, 1e-6f)
        assertEquals(-12.5f, view.translationY, 1e-4f)

        assertFalse(touch(MotionEvent.ACTION_UP, 100f, 100))
        val velocity = owner.velocityTracker.xVelocity * -0.0125f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FlingOwner.FLING_MILLIS + 100))
        assertEquals(-0.125f + velocity * FlingOwner.FLING_MILLIS / 2000f, owner.translationY, 1e-4f)
        assertEquals(0f, owner.translationX, 1e-6f)
    }
}
