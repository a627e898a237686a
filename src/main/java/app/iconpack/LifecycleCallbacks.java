package app.iconpack;

import java.util.Collection;
import java.util.List;

/**
 * What a controller is told over its life.
 */
public interface LifecycleCallbacks {
    void onStart();

    void onDataChanged(ScrollState state, List list, List otherList, Collection collection, Collection otherCollection, boolean flag);

    void onDetach();

    void onBind(InsetsListener listener);

    void onPause();
}
