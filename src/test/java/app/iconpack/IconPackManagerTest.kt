/*
 * Tests IconPackManager under Robolectric against a pack APK read from target/aapt/pack.apk, which
 * is installed into the shadow package manager before each test. The manager is built over the
 * app's "launcher" preferences together with a caches object and a listener registry that the test
 * also keeps, so it can seed entries and watch them get cleared. Choosing a pack stores its
 * package, label and version, sends an "icon_pack_changed" broadcast, empties the caches, and
 * makes the next load return a fresh object. Loads of the same pack return one shared object until
 * the registry clears the caches; unknown packages give null.
 */
package app.iconpack

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.content.res.AssetManager
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPackageManager

@RunWith(RobolectricTestRunner::class)
class IconPackManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("launcher", 0)
    /**
     * The test passes the manager the same caches and registry it keeps here, so it can fill
     * caches directly and check what the manager empties.
     */
    private val caches = IconPackCaches()
    private val registry = ListenerRegistry()
    private val manager = IconPackManager(
        app, prefs, PackInfoProvider(app), caches, EventBroadcaster(app), PackageResolver(app), PrefsRepository(prefs), registry
    )

    /** Installs com.example.pack (built by aapt from src/test/pack) as an icon pack. */
    @Before
    fun installPack() {
        val appInfo = ApplicationInfo().apply { packageName = PACK }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = PACK; applicationInfo = appInfo })
        val activity = ActivityInfo().apply { packageName = PACK; name = "$PACK.Main"; applicationInfo = appInfo }
        // The activity is made to resolve for the org.adw.launcher.THEMES intent, so a query for
        // that intent lists the pack.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent("org.adw.launcher.THEMES"), ResolveInfo().apply { activityInfo = activity })
        val assets = AssetManager().apply { addAssetPath("target/aapt/pack.apk") }
        // Registering the APK's resources under PACK in the shadow's resources map makes resource
        // lookups for that package read the APK's contents.
        ShadowPackageManager.resources[PACK] = Resources(assets, null, null)
    }

    @Test
    fun choosingAPackSavesItTellsTheLauncherAndEmptiesTheCaches() = runBlocking {
        val loaded = manager.loadIconPack(PACK)
        // One seeded entry is enough to prove the save empties the package cache.
        caches.packageCache["com.a"] = ColorDrawable()
        manager.saveIconPack(IconPackSelection(PACK, "Pack", 7L, true))

        assertEquals(PACK, manager.iconPackPackage)
        assertEquals("Pack", manager.iconPackLabel)
        // The version is read straight from preferences under its key; 7 is the value passed in
        // the selection.
        assertEquals(7L, prefs.getLong("bitpit.launcher.key.ICON_PACK_VERSION", 0))
        assertEquals("icon_pack_changed", shadowOf(app).broadcastIntents.last().action)
        assertTrue(caches.packageCache.isEmpty())
        // The loaded pack is a different object afterwards: the save drops the earlier one, so
        // loading builds it again.
        assertNotSame(loaded, manager.loadIconPack(PACK))
        assertEquals(PACK, manager.getCurrentIconPack()!!.packageName)

        // A null selection returns to no pack: the package becomes null and the label "Default".
        manager.saveIconPack(null)
        assertEquals("Default", manager.iconPackLabel)
        assertNull(manager.iconPackPackage)
    }

    @Test
    fun loadingAPackKnowsItsAppfilterEntries() = runBlocking {
        assertEquals(PACK, (manager.fetchIconPack(PACK) as IconPackInfo).packageName)
        val pack = manager.loadIconPack(PACK) as ResolvedIconPack
        // com.a.Main and com.e.Main share drawable a; com.a's later entry (Nav) doesn't take its place.
        assertEquals("a", pack.entryFor(ComponentName("com.a", "com.a.Main")))
        assertEquals("a", pack.entryFor(ComponentName("com.e", "com.e.Main")))
        // Two components of different apps, com.a.Settings and com.c.ui.Home, both map to drawable
        // c.
        assertEquals("c", pack.entryFor(ComponentName("com.a", "com.a.Settings")))
        assertEquals("c", pack.entryFor(ComponentName("com.c", "com.c.ui.Home")))
        // A component with no appfilter entry gives null, not a fallback drawable.
        assertNull(pack.entryFor(ComponentName("com.d", "com.d.Main")))
    }

    @Test
    fun defaultUnknownRepeatedAndRegistryClearedLoads() = runBlocking {
        // The default package needs no installed APK and loads as a CategorizedIconPack; its rules
        // list three category groups in exactly this order.
        val default = manager.loadIconPack(IconPack.DEFAULT_PACKAGE) as CategorizedIconPack
        assertEquals("WhatsApp", default.map["com.whatsapp"])
        assertEquals(listOf("Apps", "App categories", "Game categories"), default.rules.includeCategories)

        // An uninstalled package gives null from both fetch and load rather than throwing.
        assertNull(manager.fetchIconPack("com.unknown"))
        assertNull(manager.loadIconPack("com.unknown"))

        val pack = manager.loadIconPack(PACK)
        // A second load returns the very same object, which shows loaded packs are cached.
        assertSame(pack, manager.loadIconPack(PACK))
        caches.componentCache[ComponentName("com.a", "com.a.Main")] = ColorDrawable()
        // Clearing through the registry empties the component cache and also drops the cached
        // pack, so the next load builds a new one.
        registry.clearCaches()
        assertTrue(caches.componentCache.isEmpty())
        assertNotSame(pack, manager.loadIconPack(PACK))
    }

    private companion object {
        const val PACK = "com.example.pack"
    }
}
