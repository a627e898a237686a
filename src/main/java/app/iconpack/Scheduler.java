package app.iconpack;

import android.os.Handler;
import android.os.Looper;

/**
 * Starts launched controllers on the main thread, after the launch that scheduled them.
 */
public final class Scheduler {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void schedule(BaseScopeController controller) {
        handler.post(() -> {
            controller.started = true;
            controller.onStart();
        });
    }
}
