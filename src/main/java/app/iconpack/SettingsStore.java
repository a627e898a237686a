package app.iconpack;

/**
 * A controller's own settings; the base controller has none.
 */
public interface SettingsStore {
}
