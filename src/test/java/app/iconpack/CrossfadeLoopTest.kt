package app.iconpack

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrossfadeLoopTest {
    private val app = RuntimeEnvironment.getApplication()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val shown = mutableListOf<Pair<String, Drawable?>>()
    private val title = TextView(app)
    private val image = object : ImageView(app) {
        override fun setImageDrawable(drawable: Drawable?) {
            super.setImageDrawable(drawable)
            shown += title.text.toString() to drawable
        }
    }

    init {
        // View animations start only on views in a window.
        activity.setContentView(LinearLayout(app).apply { addView(title); addView(image) })
    }

    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            Thread.sleep(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun start() = CoroutineScope(Dispatchers.Main).launch {
        CrossfadeLoop(title, image, Loader(app), Delayer()).run(this)
    }

    @Test
    fun showsEachLaunchableAppInTurnAndEndsAtOnceWithNone() {
        val none = start()
        idleUntil { none.isCompleted }
        assertTrue(none.isCompleted)

        val packages = shadowOf(app.packageManager)
        val icons = listOf("a", "b").map {
            val component = ComponentName(it, "$it.Main")
            packages.addActivityIfNotPresent(component).nonLocalizedLabel = "App $it"
            packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            ColorDrawable(it.hashCode()).also { icon -> packages.addActivityIcon(component, icon) }
        }
        val loop = start()
        idleUntil { shown.size == 3 }
        loop.cancel()
        assertEquals(listOf("App a" to icons[0], "App b" to icons[1], "App a" to icons[0]), shown)
    }
}
