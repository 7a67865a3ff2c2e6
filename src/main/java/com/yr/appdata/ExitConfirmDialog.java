/*
 * The buttons are wired in onCreate, so their listeners exist only once the dialog has been shown
 * for the first time.
 */
package com.yr.appdata;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

/**
 * Asks before leaving the app: confirm closes the activity, cancel only closes the dialog.
 */
public class ExitConfirmDialog extends Dialog {

    private final Activity activity;

    public ExitConfirmDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit_confirm);
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before finishing, so the dialog's window is not left attached to an
                // activity being destroyed.
                dismiss();
                activity.finish();
            }
        });
    }

    /**
     * Whether back and a tap outside close the dialog.
     */
    public void setCloseable(boolean closeable) {
        // Both flags are always set together, so back and an outside tap always agree.
        setCancelable(closeable);
        setCanceledOnTouchOutside(closeable);
    }
}
