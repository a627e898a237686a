package app.iconpack

/**
 * Handed by CrossfadeLoop to each Loader.loadDrawable call; no code reads anything from it.
 */
class Delayer
