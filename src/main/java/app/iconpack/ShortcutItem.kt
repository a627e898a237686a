package app.iconpack

import kotlinx.coroutines.flow.FlowCollector

/** A shortcut that ShortcutActionRunner.run can pick. */
open class ShortcutItem

/** The empty placeholder among shortcut items. */
object NoShortcutItem : ShortcutItem()

data class ShortcutResult(val failed: Boolean)

/** The collector of a flow step (combineTransform, catch); execute emits to it. */
typealias ShortcutHost<T> = FlowCollector<T>

suspend fun <T> ShortcutHost<T>.execute(value: T) = emit(value)
