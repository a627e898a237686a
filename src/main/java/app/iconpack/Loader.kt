package app.iconpack

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.NameNotFoundException
import android.graphics.drawable.Drawable

/**
 * The launchable apps that CrossfadeLoop shows, each by its label and its icon, which comes from
 * the chosen icon pack where the pack has one for the app.
 */
class Loader(private val context: Context, private val iconPacks: IconPackManager) {

    class Item(val title: CharSequence, val component: ComponentName)

    fun loadItems(): List<Item> {
        val packageManager = context.packageManager
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return packageManager.queryIntentActivities(launcher, 0).map {
            Item(it.loadLabel(packageManager), ComponentName(it.activityInfo.packageName, it.activityInfo.name))
        }
    }

    suspend fun loadDrawable(item: Item, delayer: Delayer): Drawable {
        val packageManager = context.packageManager
        val pack = iconPacks.iconPackPackage
        val entry = pack?.let { (iconPacks.loadIconPack(it) as? ResolvedIconPack)?.entryFor(item.component) }
        // The pack or the app may have been uninstalled since: then the app's own icon, or the
        // system's default one, shows.
        if (entry != null) {
            val resources = try { packageManager.getResourcesForApplication(pack) } catch (e: NameNotFoundException) { null }
            val id = resources?.getIdentifier(entry, "drawable", pack) ?: 0
            if (id != 0) return resources!!.getDrawable(id, null)
        }
        return try { packageManager.getActivityIcon(item.component) } catch (e: NameNotFoundException) { packageManager.defaultActivityIcon }
    }
}
