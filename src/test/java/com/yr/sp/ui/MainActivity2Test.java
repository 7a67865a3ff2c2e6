/*
 * Back shows an ExitConfirmDialog. Cancel closes it and keeps the screen, while a second back
 * shows the same dialog, whose confirm finishes the screen. After destroy, the activity is no
 * longer registered on the default EventBus.
 */
package com.yr.sp.ui;

import android.app.Dialog;

import com.yr.appdata.ExitConfirmDialog;
import com.yr.appdata.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.yr.sp.ServerTestSupport.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test {

    @Test
    public void backAsksBeforeLeavingCancelStaysConfirmClosesAndLeavesTheEventBus() {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class).setup();
        MainActivity2 main = controller.get();
        main.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitConfirmDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.cancel_btn));
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // The dialog object from the first back press is shown again rather than a new one being
        // created.
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.confirm_btn));
        assertFalse(dialog.isShowing());
        assertTrue(main.isFinishing());
        // The registration is checked only after the activity is destroyed.
        controller.destroy();
        assertFalse(EventBus.getDefault().isRegistered(main));
    }
}
