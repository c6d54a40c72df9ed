package b.b.k;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the shrunk compat activity, handing on to androidx's AppCompatActivity.
 */
public class n extends AppCompatActivity {

    /** Sets the toolbar as the support action bar. */
    public void a(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    /** The support action bar, or null when there is none. */
    public a j() {
        ActionBar actionBar = getSupportActionBar();
        return actionBar == null ? null : new a(actionBar);
    }
}
