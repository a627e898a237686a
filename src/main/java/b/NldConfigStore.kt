/*
 * Stores the NLD icon pack's config in its own shared preferences as one string of three enum
 * names separated by spaces: the variant first, then its two options. applyConfig writes that
 * string and NldConfigHolder.config parses it, so both sides must use the same preferences file,
 * key and word order. With nothing saved, the holder falls back to the Material default.
 */
package b

import android.content.Context
import android.content.SharedPreferences
import app.iconpack.CoroutineBuilders
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig.NldVariant
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation

object NldConfigStore
{
    // Persists the config on the background dispatcher; the pack reads it through NldConfigHolder.
    fun applyConfig(context: Context, config: NldConfig, continuation: Continuation<Any?>): Any? =
        CoroutineBuilders.runIn(continuation, Dispatchers.IO) {
            // Both branches list the variant and then the options in constructor order, so
            // Outline(FILLED, BOLD) becomes OUTLINE FILLED BOLD.
            val fields = when (config)
            {
                is NldConfig.Material -> listOf(NldVariant.MATERIAL, config.shade, config.thickness)
                is NldConfig.Outline -> listOf(NldVariant.OUTLINE, config.fillType, config.thickness)
            }
            // commit writes before it returns, unlike apply.
            NldConfigHolder.preferences(context).edit().putString(NldConfigHolder.KEY, fields.joinToString(" ") { it.name }).commit()
        }
}

// The NLD icon pack's config as last applied, or the Material variant's default.
class NldConfigHolder(context: Context)
{
    private val prefs = preferences(context)

    val config: NldConfig
        get()
        {
            // An unset key gives the factory's Material default; the cast is needed because the
            // factory is typed Any? to Any?.
            val saved = prefs.getString(KEY, null) ?: return defaultConfig(NldVariant.MATERIAL) as NldConfig
            val (variant, first, second) = saved.split(" ")
            // The variant word picks which enums parse the other two words, since both variants
            // have a Thickness enum with the same names.
            return when (NldVariant.valueOf(variant))
            {
                NldVariant.MATERIAL -> NldConfig.Material(NldConfig.Material.Shade.valueOf(first), NldConfig.Material.Thickness.valueOf(second))
                NldVariant.OUTLINE -> NldConfig.Outline(NldConfig.Outline.FillType.valueOf(first), NldConfig.Outline.Thickness.valueOf(second))
            }
        }

    companion object
    {
        const val KEY = "nld_config"

        // The variant factory: a variant's default config.
        val defaultConfig: Function1<Any?, Any?> = { variant ->
            when (variant as NldVariant)
            {
                NldVariant.MATERIAL -> NldConfig.Material(NldConfig.Material.Shade.LIGHT, NldConfig.Material.Thickness.REGULAR)
                NldVariant.OUTLINE -> NldConfig.Outline(NldConfig.Outline.FillType.EMPTY, NldConfig.Outline.Thickness.REGULAR)
            }
        }

        fun preferences(context: Context): SharedPreferences = context.getSharedPreferences("nld_icon_pack", Context.MODE_PRIVATE)
    }
}
