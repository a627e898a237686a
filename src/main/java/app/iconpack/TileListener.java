package app.iconpack;

/**
 * Told when a sheet tile changes; tiles without a state ignore it.
 */
public interface TileListener {
}
