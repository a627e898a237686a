package app.iconpack

/**
 * Holds an action's current request.
 */
class ActionState(var request: Any?)
