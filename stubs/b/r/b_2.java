package b.r;

import android.app.Application;

/**
 * Stand-in for the shrunk Application base class that TvApp extends; it adds nothing to the
 * platform's Application.
 */
public class b_2 extends Application {
}
