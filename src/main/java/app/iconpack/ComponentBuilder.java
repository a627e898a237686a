package app.iconpack;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.Lazy;

/**
 * The parts every controller takes: its component and view model (both made on first use), and
 * the launcher's context, preferences, scheduler, navigator, owner, dispatcher and registry.
 */
public final class ComponentBuilder {
    public final Lazy componentLazy;
    public final Lazy viewModelLazy;
    public final Context context;
    public final SharedPreferences preferences;
    public final Scheduler scheduler;
    public final Navigator navigator;
    public final InsetsListener owner;
    public final EventDispatcher dispatcher;
    public final ControllerRegistry registry;

    public ComponentBuilder(Lazy componentLazy, Lazy viewModelLazy, Context context,
            SharedPreferences preferences, Scheduler scheduler, Navigator navigator, InsetsListener owner,
            EventDispatcher dispatcher, ControllerRegistry registry) {
        this.componentLazy = componentLazy;
        this.viewModelLazy = viewModelLazy;
        this.context = context;
        this.preferences = preferences;
        this.scheduler = scheduler;
        this.navigator = navigator;
        this.owner = owner;
        this.dispatcher = dispatcher;
        this.registry = registry;
    }
}
