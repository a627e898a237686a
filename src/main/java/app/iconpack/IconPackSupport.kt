package app.iconpack

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.util.LruCache
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking

interface IconPackSource

interface IconPackListener {
    fun clearCaches()
}

/** A chosen pack, as IconPackManager.saveIconPack stores it. */
class IconPackSelection(val packageName: String, val label: String, val version: Long?, val isSelected: Boolean)

/** IconPackInfo by package name, found as fetchIconPack finds it; it never parses a pack. */
class IconPackCacheHelper(private val manager: IconPackManager) : LruCache<String, IconPackInfo>(2) {
    override fun create(key: String) = runBlocking { manager.fetchIconPack(key) } as IconPackInfo?
}

/** Icons per package and per component, which every change of pack empties. */
class IconPackCaches {
    val packageCache = ConcurrentHashMap<String, Drawable>()
    val componentCache = ConcurrentHashMap<ComponentName, Drawable>()
}

/** Sends an event as a broadcast that the app's own receivers get. */
class EventBroadcaster(private val context: Context) {
    fun send(event: String) = context.sendBroadcast(Intent(event).setPackage(context.packageName))
}

object IconPackEvents {
    fun notifyChanged(broadcaster: EventBroadcaster, event: String) = broadcaster.send(event)
}

interface RegistryProvider

/** The icon pack listeners; clearCaches reaches each. */
class ListenerRegistry : RegistryProvider {
    val listeners = CopyOnWriteArrayList<IconPackListener>()

    fun clearCaches() = listeners.forEach { it.clearCaches() }
}

interface PrefsDataSource

class PrefsRepository(val prefs: SharedPreferences) : PrefsDataSource

val SharedPreferences.swipeDownDrawer get() = getBoolean("bitpit.launcher.key.SWIPE_DOWN_DRAWER", false)
