package bitpit.launcher.icon.icon_pack.nld_icon_pack

// The NLD icon pack's config: a variant with its two options.
sealed class NldConfig
{
    enum class NldVariant { MATERIAL, OUTLINE }

    data class Material(val shade: Shade, val thickness: Thickness) : NldConfig()
    {
        enum class Shade { LIGHT, DARK }
        enum class Thickness { REGULAR, BOLD }
    }

    data class Outline(val fillType: FillType, val thickness: Thickness) : NldConfig()
    {
        enum class FillType { EMPTY, FILLED }
        enum class Thickness { REGULAR, BOLD }
    }
}
