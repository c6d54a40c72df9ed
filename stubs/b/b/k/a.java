package b.b.k;

import androidx.appcompat.app.ActionBar;

/**
 * Stand-in for the shrunk support action bar, handing on to androidx's ActionBar.
 */
public class a {
    private final ActionBar actionBar;

    public a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /** Shows or hides the home-as-up arrow. */
    public void c(boolean showHomeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
