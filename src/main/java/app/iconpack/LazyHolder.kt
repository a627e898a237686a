package app.iconpack

/**
 * A value made by [initializer] on first use and kept from then on.
 */
class LazyHolder(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
