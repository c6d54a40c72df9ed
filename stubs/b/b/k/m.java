package b.b.k;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for the shrunk compat alert dialog and its builder, handing on to androidx's
 * AlertDialog.
 */
public class m extends AlertDialog {

    public m(Context context) {
        super(context);
    }

    public static class a_2 {
        /** The dialog's settings, written by the callers before the dialog is built. */
        public final AlertParams a = new AlertParams();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Sets the message. */
        public a_2 a(CharSequence message) {
            a.h = message;
            return this;
        }

        /** Sets the negative button. */
        public a_2 a(CharSequence text, DialogInterface.OnClickListener listener) {
            a.l = text;
            a.n = listener;
            return this;
        }

        /** Sets the positive button. */
        public a_2 b(CharSequence text, DialogInterface.OnClickListener listener) {
            a.i = text;
            a.k = listener;
            return this;
        }

        /** Builds the dialog from the settings. */
        public m a() {
            m dialog = new m(context);
            if (a.c != 0) {
                dialog.setIcon(a.c);
            }
            dialog.setTitle(a.f);
            if (a.h != null) {
                dialog.setMessage(a.h);
            }
            if (a.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a.i, a.k);
            }
            if (a.l != null) {
                dialog.setButton(BUTTON_NEGATIVE, a.l, a.n);
            }
            dialog.setCancelable(a.r);
            if (a.z != null) {
                dialog.setView(a.z);
            } else if (a.y != 0) {
                dialog.setView(View.inflate(context, a.y, null));
            }
            return dialog;
        }

        /** Builds the dialog and shows it. */
        public m b() {
            m dialog = a();
            dialog.show();
            return dialog;
        }
    }

    public static class AlertParams {
        public int c;
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener k;
        public CharSequence l;
        public DialogInterface.OnClickListener n;
        public boolean r = true;
        public int y;
        public View z;
        /** Whether the view's spacing is given; the callers leave it false, the default spacing. */
        public boolean E;
    }
}
