/*
 * Tests CrossfadeLoop, which shows launchable apps one after another in a title view and an image
 * view, and the Loader it gets icons from. The image view records the title text at the moment
 * each drawable is set, so the list shows which label went with which icon. The loop runs on
 * Dispatchers.Main, which is the paused main looper under Robolectric, so idleUntil has to advance
 * that looper until a condition holds. The second test calls Loader.loadDrawable directly to check
 * the order in which an icon is picked: the chosen pack first, then the app's own icon, then the
 * default.
 */
package app.iconpack

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.content.res.Resources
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
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager

@RunWith(RobolectricTestRunner::class)
class CrossfadeLoopTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("launcher", 0)
    private val iconPacks = IconPackManager(
        app, prefs, PackInfoProvider(app), IconPackCaches(), EventBroadcaster(app), PackageResolver(app), PrefsRepository(prefs), ListenerRegistry()
    )
    private val loader = Loader(app, iconPacks)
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

    /**
     * Polls up to 1000 times. Each round sleeps 2 ms of real time so work on other threads can
     * progress, then advances the main looper's clock by 50 ms so posted and delayed work there
     * runs. It returns silently when the limit is hit, so callers assert afterwards.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            if (done()) return
            Thread.sleep(2)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun start() = CoroutineScope(Dispatchers.Main).launch {
        CrossfadeLoop(title, image, loader, Delayer()).run(this)
    }

    @Test
    fun showsEachLaunchableAppInTurnAndEndsAtOnceWithNone() {
        // The launcher is a launchable app itself; this test starts from none.
        shadowOf(app.packageManager).removeActivity(ComponentName(app, LauncherActivity::class.java))
        // With no launchable app left, the loop must finish on its own.
        val none = start()
        idleUntil { none.isCompleted }
        assertTrue(none.isCompleted)

        val packages = shadowOf(app.packageManager)
        val icons = listOf("a", "b").map {
            val component = ComponentName(it, "$it.Main")
            packages.addActivityIfNotPresent(component).nonLocalizedLabel = "App $it"
            packages.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
            // Each app gets its own icon object, so the assertion can tell which icon was shown.
            ColorDrawable(it.hashCode()).also { icon -> packages.addActivityIcon(component, icon) }
        }
        val loop = start()
        idleUntil { shown.size == 3 }
        // The loop is cancelled once three icons have been shown; the third entry shows it
        // wrapping from b back to a.
        loop.cancel()
        assertEquals(listOf("App a" to icons[0], "App b" to icons[1], "App a" to icons[0]), shown)
    }

    @Test
    fun iconsComeFromTheChosenPackWhereItHasOne() = runBlocking {
        val packages = shadowOf(app.packageManager)
        val appInfo = ApplicationInfo().apply { packageName = PACK }
        packages.installPackage(PackageInfo().apply { packageName = PACK; applicationInfo = appInfo })
        val activity = ActivityInfo().apply { packageName = PACK; name = "$PACK.Main"; applicationInfo = appInfo }
        packages.addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"), ResolveInfo().apply { activityInfo = activity })
        // Registers the pack's resources from a prebuilt APK for the package manager to hand out.
        ShadowPackageManager.resources[PACK] = Resources(AssetManager().apply { addAssetPath("target/aapt/pack.apk") }, null, null)
        iconPacks.saveIconPack(IconPackSelection(PACK, "Pack", 1L, true))
        val own = ColorDrawable().also { packages.addActivityIcon(ComponentName("com.b", "com.b.Main"), it) }

        // The pack names a drawable for com.a and has it; it names one for com.b but lacks it.
        val a = loader.loadDrawable(Loader.Item("A", ComponentName("com.a", "com.a.Main")), Delayer())
        // The color check tells the pack's drawable apart from the app's own icon.
        assertEquals(0xff00ff00.toInt(), (a as ColorDrawable).color)
        assertSame(own, loader.loadDrawable(Loader.Item("B", ComponentName("com.b", "com.b.Main")), Delayer()))

        // Once the pack is uninstalled, an app's own icon shows; once the app is, the default one.
        val ownA = ColorDrawable().also { packages.addActivityIcon(ComponentName("com.a", "com.a.Main"), it) }
        packages.deletePackage(PACK)
        assertSame(ownA, loader.loadDrawable(Loader.Item("A", ComponentName("com.a", "com.a.Main")), Delayer()))
        val gone = loader.loadDrawable(Loader.Item("D", ComponentName("com.d", "com.d.Main")), Delayer())
        // com.d has no activity icon registered, so the test compares only against the class of
        // the default activity icon.
        assertEquals(app.packageManager.defaultActivityIcon.javaClass, gone.javaClass)
    }

    private companion object {
        const val PACK = "com.example.pack"
    }
}
