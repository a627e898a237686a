package app.iconpack

/** A shortcut that ShortcutActionRunner.run can pick. */
open class ShortcutItem

/** The empty placeholder among shortcut items. */
object NoShortcutItem : ShortcutItem()

data class ShortcutResult(val failed: Boolean)
