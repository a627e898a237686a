/*
 * Abstract controller base that copies its shared dependencies from a ComponentBuilder and keeps a
 * key that alone decides its identity. register adds the controller to the navigator and to the
 * owner's scopes and creates its ScopeJob from the registry; cancel cancels that job and removes
 * the controller from both again. launch pushes this controller's state into the view model,
 * schedules the controller and starts the component with its children. Most lifecycle and FAB
 * hooks are empty defaults that subclasses override.
 */
package app.iconpack;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import kotlin.Lazy;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public abstract class BaseScopeController extends ScrollBase implements LifecycleCallbacks {

    /**
     * Assigned by register; before that it is null, and cancel then hands null to ScopeCanceller.
     */
    public ScopeJob job;

    /**
     * Only stop writes this field in this class, and it only clears it.
     */
    public boolean started;

    public final ControllerKey key;
    public final Lazy componentLazy;
    public final BaseScopeController parentScope;
    public final Lazy viewModelLazy;
    public final Context context;
    public final SharedPreferences preferences;
    public final Scheduler scheduler;
    public final Navigator navigator;
    public final InsetsListener owner;
    public final EventDispatcher dispatcher;
    public final ControllerRegistry registry;
    public List children;
    public final boolean attached;
    public List items;
    public final boolean enabled;

    /**
     * Forces the component lazy to initialize and returns whatever parent controller the holder
     * has at that moment.
     */
    private static BaseScopeController parentOf(ComponentBuilder builder) {
        return ((ComponentHolder) builder.componentLazy.getValue()).parentController;
    }

    // Bit 4 of defaultsMask selects empty ids, bit 0x10 the component's current parent as parent scope.
    public BaseScopeController(ComponentBuilder builder, ControllerKey key, int[] ids, int defaultsMask) {
        // With defaultsMask 0x14 the ids become an empty array and the parent scope is the
        // component's current parent; with 0 the given ids are kept and the parent scope is null.
        // The boolean passed to ScrollBase is always false on this path.
        this(builder, key, (defaultsMask & 4) != 0 ? new int[0] : ids, false,
                (defaultsMask & 0x10) != 0 ? parentOf(builder) : null);
    }

    public BaseScopeController(ComponentBuilder builder, ControllerKey key, int[] ids, boolean flag, BaseScopeController parentScope) {
        super(ids, flag);
        this.key = key;
        this.parentScope = parentScope;
        componentLazy = builder.componentLazy;
        viewModelLazy = builder.viewModelLazy;
        context = builder.context;
        preferences = builder.preferences;
        scheduler = builder.scheduler;
        navigator = builder.navigator;
        owner = builder.owner;
        dispatcher = builder.dispatcher;
        registry = builder.registry;
        // children and items start as one shared immutable list, so subclasses must replace the
        // reference; adding to it throws UnsupportedOperationException.
        List empty = Collections.emptyList();
        children = empty;
        attached = true;
        items = empty;
        enabled = true;
    }

    public SettingsStore createSettings() {
        return null;
    }

    @Override
    public void onStart() {
    }

    public void stop() {
        started = false;
    }

    public boolean onPageScroll(int first, int second) {
        return false;
    }

    public boolean onFabDrag(FloatingActionButton button, float offset) {
        return false;
    }

    public void onFabAttached(FloatingActionButton button) {
    }

    @Override
    public void onDataChanged(ScrollState state, List list, List otherList, Collection collection, Collection otherCollection, boolean flag) {
    }

    @Override
    public void onDetach() {
    }

    /**
     * Uses equals below, so any controller holding the same key instance counts as the current
     * parent; a null parent gives false.
     */
    public final boolean isCurrentParent() {
        BaseScopeController parent = getComponent().parentController;
        return Objects.equals(parent != null ? parent : null, this);
    }

    public final ComponentHolder getComponent() {
        return (ComponentHolder)componentLazy.getValue();
    }

    public final ViewModelState getViewModel() {
        return (ViewModelState)viewModelLazy.getValue();
    }

    /**
     * The view model is refreshed on every call, but only the current parent goes on to write to
     * it.
     */
    public final void syncState() {
        getViewModel().refresh();
        if (!isCurrentParent()) {
            return;
        }
        ViewModelState viewModel = getViewModel();
        boolean scrollable = this instanceof ScrollableController;
        MutableValue valueHolder = viewModel.valueHolder;
        // A scrollable controller restores initialValue just once, until a non-scrollable parent
        // clears initialized again; a non-scrollable one claims ownership and publishes its items.
        // Each write happens only when the held value differs.
        if (scrollable) {
            if (!viewModel.initialized) {
                if (!Objects.equals(valueHolder.getValue(), viewModel.initialValue)) {
                    valueHolder.setValue(viewModel.initialValue);
                }
                viewModel.initialized = true;
            }
        } else {
            viewModel.owner = this;
            viewModel.initialized = false;
            if (!Objects.equals(valueHolder.getValue(), items)) {
                valueHolder.setValue(items);
            }
        }
    }

    public void register() {
        ((NavigatorImpl)navigator).addController(this);
        // Runs between the two registrations, so the job exists by the time the controller is in
        // the owner's scopes.
        job = JobFactory.createJob(registry);
        ((OwnerHost)owner).scopes.addController(this);
    }

    public void cancel() {
        ScopeJob current = job;
        CancellationException ce = new CancellationException("Scope of " + this + " cancelled");
        // Fixing the cause as null here means any later initCause call on this exception throws
        // IllegalStateException.
        ce.initCause(null);
        ScopeCanceller.cancel(current == null ? null : current, ce);
        ((OwnerHost)owner).scopes.remove(this);
        ((NavigatorImpl)navigator).removeController(this);
    }

    public void onDestroy() {
    }

    @Override
    public final void onBind(InsetsListener listener) {
    }

    @Override
    public final void onPause() {
    }

    public ControllerHandle createHandle() {
        return null;
    }

    public boolean isAttached() {
        return attached;
    }

    /**
     * With no parent scope, any parent on the holder is enough; otherwise the holder must be
     * attached to that exact parent scope.
     */
    public boolean isAttachedToParent() {
        BaseScopeController parent = parentScope;
        ComponentHolder holder = getComponent();

        if (parent == null) {
            if (holder.hasParent()) {
            } else {
                return false;
            }

        } else if (holder.isAttachedTo(parent)) {
        } else {
            return false;
        }

        return true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public List getChildren() {
        return children;
    }

    public void launch() {
        // State is synced before the controller is scheduled, and the component is started last
        // with this controller's children and true.
        syncState();
        scheduler.schedule(this);
        getComponent().start(getChildren(), true);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BaseScopeController)) {
            return false;
        } else {
            BaseScopeController that = (BaseScopeController)other;
            // Keys are compared by reference, and the subclass is ignored. hashCode depends on the
            // key alone, so equal controllers hash alike.
            return key == that.key;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(key);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("Ls(st=");
        sb.append(key);
        sb.append(')');

        return sb.toString();
    }

}
