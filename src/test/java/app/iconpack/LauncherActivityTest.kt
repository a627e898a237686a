/*
 * Starts LauncherActivity under Robolectric with two fake launchable apps, each given a
 * solid-colour icon, and advances the main looper in 50 ms steps until three different title
 * changes have been seen. Each title shown must come with its own app's colour, and the third must
 * repeat the first. The test then drags the image through the activity's touch dispatch and checks
 * that it settles back to rest. Finally it tears the activity down and checks that the
 * controller's job is cancelled, the controller has left the navigator and the activity's loop is
 * cancelled.
 */
package app.iconpack

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import bitpit.launcher.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The start, as the README's start command runs it: it prints what the screen shows. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    @Test
    fun startsTheAppAndShowsTheLaunchableAppsInTurn() {
        val app = RuntimeEnvironment.getApplication() as LauncherApp
        val packages = shadowOf(app.packageManager)
        // Two launchable apps besides the launcher itself, which is one too.
        packages.removeActivity(ComponentName(app, LauncherActivity::class.java))
        // Each label is paired with an ARGB colour; the resulting map later tells which colour
        // each shown title must carry.
        val icons = listOf("Camera" to 0xff2e7d32.toInt(), "Notes" to 0xffc62828.toInt()).associate { (label, color) ->
            val component = ComponentName("com.example.${label.lowercase()}", "com.example.Main")
            packages.addActivityIfNotPresent(component).nonLocalizedLabel = label
            // The MAIN/LAUNCHER filter is what makes each added activity launchable; the
            // ColorDrawable icon's colour is read back from the screen.
            packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            packages.addActivityIcon(component, ColorDrawable(color))
            label to color
        }
        // The exact count of bindings in the app's service collector is fixed at 148, so adding or
        // removing a binding changes this number.
        assertEquals(148, app.services.collector.bindings.size)

        val screen = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val activity = screen.get()
        assertTrue((activity.controller.navigator as NavigatorImpl).contains(activity.controller))
        val title = activity.findViewById<TextView>(R.id.title)!!
        val image = activity.findViewById<ImageView>(R.id.image)!!
        val shown = mutableListOf<String>()
        // At most 2000 turns of 50 ms gives the rotation 100 seconds of looper time to show three
        // titles.
        repeat(2000) {
            val now = title.text.toString()
            // A title is recorded only when it differs from the last recorded one, so staying on a
            // title for many turns counts once.
            if (now.isNotEmpty() && shown.lastOrNull() != now) {
                shown += now
                val color = (image.drawable as ColorDrawable).color
                println("screen: title \"$now\", image ${"#%08x".format(color)}")
                assertEquals(icons[now], color)
            }
            // Once three titles are recorded the clock stops, and the remaining turns only re-read
            // the same title.
            if (shown.size < 3) {
                Thread.sleep(2)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
        }
        assertEquals(3, shown.size)
        assertTrue(activity.controller.started)
        assertEquals(setOf("Camera", "Notes"), shown.take(2).toSet())
        // With two apps the third title is the first one again, so the display wraps around.
        assertEquals(shown[0], shown[2])

        // A drag through the window moves the icon; released, it comes back to rest in its place.
        val (x, y) = IntArray(2).also { image.getLocationInWindow(it) }
        fun touch(action: Int, dx: Float, time: Long) = activity.dispatchTouchEvent(
            MotionEvent.obtain(0, time, action, x + image.width / 2f + dx, y + image.height / 2f, 0)
        )
        // Only the DOWN's result is checked: true means the window consumed it, so the MOVE and UP
        // go to the same view.
        assertTrue(touch(MotionEvent.ACTION_DOWN, 0f, 0))
        touch(MotionEvent.ACTION_MOVE, 50f, 50)
        touch(MotionEvent.ACTION_MOVE, 100f, 100)
        // A purely horizontal drag moves the image's Y translation, matching the crossed axis
        // checked in FlingTouchListenerTest.
        assertTrue(image.translationY < 0f)
        touch(MotionEvent.ACTION_UP, 100f, 100)
        // FLING_MILLIS plus 100 ms of looper time is enough, as the next line asserts, for the
        // release to bring the image back to zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FlingOwner.FLING_MILLIS + 100))
        assertEquals(0f, image.translationY, 0f)

        // The activity goes through pause, stop and destroy in lifecycle order before the
        // cancellation checks.
        screen.pause().stop().destroy()
        assertTrue(activity.controller.job.job.isCancelled)
        assertFalse((activity.controller.navigator as NavigatorImpl).contains(activity.controller))
        assertTrue(activity.loop.isCancelled)
    }
}
