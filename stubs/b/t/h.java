package b.t;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Small working replacement of the support database runtime's database base class.
 */
public abstract class h {
    public b.v.a.c_2 openHelper;
    public f invalidationTracker;

    public abstract b.v.a.c_2 a(a_2 configuration);

    public abstract f d();

    /** Applies the configuration: builds the open helper and the invalidation tracker. */
    public void b(a_2 configuration) {
        openHelper = a(configuration);
        openHelper.setWriteAheadLoggingEnabled(configuration.g == b_2.WRITE_AHEAD_LOGGING);
        invalidationTracker = d();
    }

    /** Journal mode of the database file. */
    public enum b_2 {
        AUTOMATIC, TRUNCATE, WRITE_AHEAD_LOGGING;

        /** Resolves AUTOMATIC to write-ahead logging, or to truncate on a low-memory device. */
        public b_2 a(Context context) {
            if (this != AUTOMATIC) {
                return this;
            }
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            return manager != null && manager.isLowRamDevice() ? TRUNCATE : WRITE_AHEAD_LOGGING;
        }
    }

    /** The migrations; none are given, so a schema change rebuilds the tables. */
    public static class c_2 {
    }
}
