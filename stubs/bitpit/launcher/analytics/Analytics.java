// Stand-in for the launcher's analytics service, which is not rebuilt here: it only logs each
// event it is given.
package bitpit.launcher.analytics;

import android.util.Log;

public final class Analytics {
    public void log(String event) {
        Log.i("Analytics", event);
    }
}
