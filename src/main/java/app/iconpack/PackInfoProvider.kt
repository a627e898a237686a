/*
 * Finds the icon packs installed on the device and reads the component-to-drawable table that each
 * pack ships as an appfilter XML resource. Every IconPackInfo it makes points back to this
 * provider, and InstalledPack later uses that reference to call prefsOf and readAppFilter.
 */
package app.iconpack

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import org.xmlpull.v1.XmlPullParser

/** Finds icon packs through the PackageManager and reads their appfilter. */
class PackInfoProvider(private val context: Context) {

    /**
     * A package that answers several theme actions, or has several matching activities, appears
     * once, in the order it was first found.
     */
    fun getInstalledIconPacks() = ACTIONS
        .flatMap { context.packageManager.queryIntentActivities(Intent(it), 0) }
        .map { it.activityInfo.packageName }
        .distinct()
        .map { IconPackInfo(it, this) }

    fun getDefaultIconPack() = IconPackInfo(IconPack.DEFAULT_PACKAGE, this)

    internal fun prefsOf(packageName: String): SharedPreferences =
        context.getSharedPreferences(packageName, Context.MODE_PRIVATE)

    /** The `item`s of the pack's res/xml/appfilter.xml: component to drawable name. */
    internal fun readAppFilter(packageName: String): Map<String, String> {
        val res = context.packageManager.getResourcesForApplication(packageName)
        val id = res.getIdentifier("appfilter", "xml", packageName)
        val entries = mutableMapOf<String, String>()
        // A pack with no appfilter resource gives an empty map.
        if (id == 0) return entries
        res.getXml(id).use { xml ->
            while (xml.next() != XmlPullParser.END_DOCUMENT) {
                if (xml.eventType != XmlPullParser.START_TAG || xml.name != "item") continue
                val component = xml.getAttributeValue(null, "component") ?: continue
                // An item that lacks either attribute is skipped; a repeated component keeps its
                // last drawable.
                entries[component] = xml.getAttributeValue(null, "drawable") ?: continue
            }
        }
        return entries
    }

    private companion object {
        val ACTIONS = listOf(
            "org.adw.launcher.THEMES",
            "com.gau.go.launcherex.theme",
            "com.novalauncher.THEME",
            "com.anddoes.launcher.THEME",
            "com.teslacoilsw.launcher.THEME"
        )
    }
}

class PackageResolver(val context: Context)
