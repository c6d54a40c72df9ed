package b.i.h;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Stand-in for the shrunk ActivityCompat, handing on to androidx's.
 */
public class a_2 {

    /** Requests the permissions; the result comes back to the activity's onRequestPermissionsResult. */
    public static void a(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
