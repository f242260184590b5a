/*
 * Checks, on a Robolectric activity, that pressing accept with the "not remind" box ticked calls
 * pressAccept, closes the dialog and makes both the static shouldPop and the instance
 * shouldPopHint return false. Pressing cancel with the box ticked calls pressCancel, closes the
 * dialog and leaves shouldPop true. The shared pressed buffer records which callback ran.
 */
package com.dortevio.common.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.dortevio.res.Res;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowHintDialogTest {
    private Activity activity;
    /**
     * Each callback appends its name, so an exact match such as "accept" proves that one callback
     * ran, once.
     */
    private final StringBuilder pressed = new StringBuilder();

    @Before
    public void setUp() {
        // setupActivity takes the activity to resumed, so the dialog has a window to show in.
        activity = Robolectric.setupActivity(Activity.class);
    }

    /**
     * The listener is set before show, so the button clicks below reach it.
     */
    private FlowHintDialog shown() {
        FlowHintDialog dialog = new FlowHintDialog(activity);
        dialog.setOnDialogFlowHint(new FlowHintDialog.OnDialogFlowHint() {
            @Override
            public void pressAccept() {
                pressed.append("accept");
            }

            @Override
            public void pressCancel() {
                pressed.append("cancel");
            }
        });
        dialog.show();
        return dialog;
    }

    @Test
    public void acceptingWithDontRemindKeepsTheChoice() {
        // Checked first, so the later false can only come from the accept press.
        assertTrue(FlowHintDialog.shouldPop(activity));
        FlowHintDialog dialog = shown();
        ((CheckBox) dialog.findViewById(Res.id.view_not_remind)).setChecked(true);
        dialog.findViewById(Res.id.dialog_flow_button_accept).performClick();

        assertEquals("accept", pressed.toString());
        assertFalse(dialog.isShowing());
        assertFalse(FlowHintDialog.shouldPop(activity));
        assertFalse(new FlowHintDialog(activity).shouldPopHint(activity));
    }

    @Test
    public void cancelStoresNothing() {
        FlowHintDialog dialog = shown();
        ((CheckBox) dialog.findViewById(Res.id.view_not_remind)).setChecked(true);
        dialog.findViewById(Res.id.dialog_flow_button_cancel).performClick();

        assertEquals("cancel", pressed.toString());
        assertFalse(dialog.isShowing());
        // The ticked box alone changes nothing; only accepting stores the choice.
        assertTrue(FlowHintDialog.shouldPop(activity));
    }
}
