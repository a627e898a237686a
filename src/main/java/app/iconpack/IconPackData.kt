package app.iconpack

import android.content.ComponentName
import android.content.Context
import android.content.SharedPreferences

/** The launcher's own default pack. */
object IconPack {
    const val DEFAULT_PACKAGE = "bitpit.launcher.anycons"

    /** The icon assistant's own pack is the default pack. */
    fun isAssistantPack(packageName: String) = packageName == DEFAULT_PACKAGE
}

/** What IconPackManager finds (IconPackInfo) or loads (CategorizedIconPack, ResolvedIconPack). */
sealed class IconPackData

/** A pack found on the device, or the default pack; nothing of it is parsed yet. */
class IconPackInfo(val packageName: String, internal val provider: PackInfoProvider) : IconPackData()

/** An installed pack; making one reads the pack's appfilter. */
class InstalledPack(info: IconPackInfo) : IconPackData() {
    /** The pack's own preferences. */
    val prefs: SharedPreferences = info.provider.prefsOf(info.packageName)
    /** Each appfilter component, as `ComponentInfo{package/class}`, to its drawable name. */
    val componentLabels = info.provider.readAppFilter(info.packageName)
}

class DefaultPack(val info: IconPackInfo) : IconPackData()

class CategoryRules(
    val context: Context,
    val packageResolver: PackageResolver,
    val defaultCategoryMap: Map<String, String>,
    val includeCategories: List<String>
)

/** The loaded default pack: its package-to-label map and the rules of its categories. */
class CategorizedIconPack(val packInfo: DefaultPack, val rules: CategoryRules, val map: Map<String, String>) :
    IconPackData()

class ComponentResolver(val prefs: SharedPreferences, val packageResolver: PackageResolver) {
    companion object {
        fun resolve(context: Context, prefs: SharedPreferences, packageResolver: PackageResolver) =
            ComponentResolver(prefs, packageResolver)
    }
}

/** A loaded installed pack. */
class ResolvedIconPack(
    val packInfo: InstalledPack,
    val resolver: ComponentResolver,
    private val packageLabels: Map<String, String>,
    @Suppress("UNUSED_PARAMETER") labelComponents: Map<String, ComponentName>
) : IconPackData() {
    /** The appfilter entry of this component, else the one of its package. */
    fun entryFor(component: ComponentName): String? =
        packInfo.componentLabels[component.toString()] ?: packageLabels[component.packageName]
}
