package in.lastlocal.electromech.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One progress dialog at a time. show replaces any dialog still open; dismiss does nothing when
 * none is showing.
 */
public class MyProgressDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, int messageId) {
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
