package b

import android.content.Context
import android.content.SharedPreferences
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig.NldVariant

typealias NldIconConfig = NldConfig
typealias MaterialConfig = NldConfig.Material
typealias OutlineConfig = NldConfig.Outline

object NldConfigStore
{
    // Persists the config on the background dispatcher; the pack reads it through NldConfigHolder.
    fun applyConfig(context: Context, config: NldIconConfig, continuation: CoroutineContinuation): Any? =
        ContextRunner.runWithin(continuation, DispatcherProvider.background) {
            val fields = when (config)
            {
                is MaterialConfig -> listOf(NldVariant.MATERIAL, config.shade, config.thickness)
                is OutlineConfig -> listOf(NldVariant.OUTLINE, config.fillType, config.thickness)
            }
            NldConfigHolder.preferences(context).edit().putString(NldConfigHolder.KEY, fields.joinToString(" ") { it.name }).commit()
        }
}

// The NLD icon pack's config as last applied, or the Material variant's default.
class NldConfigHolder(context: Context)
{
    private val prefs = preferences(context)

    val config: NldIconConfig
        get()
        {
            val saved = prefs.getString(KEY, null) ?: return defaultConfig(NldVariant.MATERIAL) as NldIconConfig
            val (variant, first, second) = saved.split(" ")
            return when (NldVariant.valueOf(variant))
            {
                NldVariant.MATERIAL -> MaterialConfig(NldConfig.Material.Shade.valueOf(first), NldConfig.Material.Thickness.valueOf(second))
                NldVariant.OUTLINE -> OutlineConfig(NldConfig.Outline.FillType.valueOf(first), NldConfig.Outline.Thickness.valueOf(second))
            }
        }

    companion object
    {
        const val KEY = "nld_config"

        // The variant factory: a variant's default config.
        val defaultConfig: SingleArgFunction = { variant ->
            when (variant as NldVariant)
            {
                NldVariant.MATERIAL -> MaterialConfig(NldConfig.Material.Shade.LIGHT, NldConfig.Material.Thickness.REGULAR)
                NldVariant.OUTLINE -> OutlineConfig(NldConfig.Outline.FillType.EMPTY, NldConfig.Outline.Thickness.REGULAR)
            }
        }

        fun preferences(context: Context): SharedPreferences = context.getSharedPreferences("nld_icon_pack", Context.MODE_PRIVATE)
    }
}
