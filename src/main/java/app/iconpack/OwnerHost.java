package app.iconpack;

/**
 * The owner of the controllers: its scopes hold the registered ones.
 */
public final class OwnerHost implements InsetsListener {
    public final ControllerList scopes = new ControllerList();
}
