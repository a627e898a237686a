package bitpit.launcher.icon.icon_pack.nld_icon_pack

// The NLD icon pack's config: a variant with its two options.
sealed class NldConfig
{
    enum class NldVariant { MATERIAL, OUTLINE }

    data class Material(val shade: Shade, val thickness: Thickness) : NldConfig()
    {
        enum class Shade { LIGHT, DARK }
        enum class Thickness { REGULAR, BOLD }

        companion object
        {
            // A copy in which mask bit 1 keeps the shade and bit 2 the thickness; the arguments replace the rest.
            fun copyOf(config: Material, shade: Shade?, thickness: Thickness?, mask: Int) =
                config.copy(if (mask and 1 != 0) config.shade else shade!!, if (mask and 2 != 0) config.thickness else thickness!!)
        }
    }

    data class Outline(val fillType: FillType, val thickness: Thickness) : NldConfig()
    {
        enum class FillType { EMPTY, FILLED }
        enum class Thickness { REGULAR, BOLD }

        companion object
        {
            // A copy in which mask bit 1 keeps the fill type and bit 2 the thickness; the arguments replace the rest.
            fun copyOf(config: Outline, fillType: FillType?, thickness: Thickness?, mask: Int) =
                config.copy(if (mask and 1 != 0) config.fillType else fillType!!, if (mask and 2 != 0) config.thickness else thickness!!)
        }
    }
}
