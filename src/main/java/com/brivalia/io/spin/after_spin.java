/*
 * Shows a non-cancelable dialog with the spin result and a spin-more button. The dialog is held in
 * one static field, so each new call first dismisses any dialog still showing. dismissWinDialog
 * clears the field whether or not the dialog was open.
 */
package com.brivalia.io.spin;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.brivalia.io.R;

// The dialog that shows what a spin won.
public class after_spin {

    private static Dialog winDialog;

    public static void showWinDialog(Activity activity, String result, View.OnClickListener onSpinMore) {
        dismissWinDialog();
        winDialog = new Dialog(activity);
        winDialog.setContentView(R.layout.congrats_popup);
        // Back presses and taps outside do not close it, so the spin-more listener or
        // dismissWinDialog has to.
        winDialog.setCancelable(false);
        ((TextView) winDialog.findViewById(R.id.tv_win_amount)).setText(result);
        winDialog.findViewById(R.id.spin_more_button).setOnClickListener(onSpinMore);
        winDialog.show();
    }

    public static void dismissWinDialog() {
        if (winDialog != null && winDialog.isShowing()) {
            winDialog.dismiss();
        }
        winDialog = null;
    }
}
