/*
 * Puts a parents' settings row into the activity's content resolver: the password 1234 as a
 * 32-digit MD5 hex string, in the recommended mode. Each test then builds a PmcPasswordDialog
 * whose listener adds every reported result to results. One test types a wrong and then the right
 * password and presses OK. The other deletes the settings, so the dialog has no stored password
 * and must report OK as soon as it is shown.
 */
package com.dortevio.pmc.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.view.View;
import android.widget.TextView;

import com.dortevio.res.Res;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PmcPasswordDialogTest {
    private Activity activity;
    private final List<Integer> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.setupActivity(Activity.class);
        // the parents set the password 1234 in the recommended mode
        ContentValues settings = new ContentValues();
        // BigInteger(1, md5) reads the digest as a positive number, and %032x keeps leading zeros,
        // so the stored string always has 32 lowercase hex digits.
        byte[] md5 = MessageDigest.getInstance("MD5").digest("1234".getBytes("ISO-8859-1"));
        settings.put(PmcPasswordDialog.PASSWORD, String.format("%032x", new BigInteger(1, md5)));
        settings.put(PmcPasswordDialog.KEY_CONTROLL_MODE, PmcPasswordDialog.MODE_RECOMMEND);
        activity.getContentResolver().insert(PmcPasswordDialog.PARENTS_SETTINGS_CONTENT_URI, settings);
    }

    private PmcPasswordDialog dialog() {
        PmcPasswordDialog dialog = new PmcPasswordDialog(activity, PmcPasswordDialog.INITIATOR_MANAGER);
        dialog.setButClickLister(new PmcPasswordDialog.OnButtonClickLister() {
            @Override
            public void showResult(int result) {
                results.add(result);
            }
        });
        return dialog;
    }

    @Test
    public void aWrongPasswordShowsTheTipAndTheRightOnePasses() {
        PmcPasswordDialog dialog = dialog();
        // The views can be looked up before show; the test types into them directly.
        TextView input = dialog.findViewById(Res.id.pw_input);
        input.setText("0000");
        dialog.findViewById(Res.id.ok).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(Res.id.pw_incorrect).getVisibility());
        // A wrong password shows the tip and reports nothing to the listener.
        assertTrue(results.isEmpty());

        input.setText("1234");
        dialog.findViewById(Res.id.ok).performClick();
        assertEquals(1, results.size());
        // The right password reports exactly one result, OK.
        assertEquals(PmcPasswordDialog.OK, (int) results.get(0));
    }

    @Test
    public void withoutAPasswordTheDialogPassesAtOnce() {
        // Deleting every row at that URI leaves no password in the settings.
        activity.getContentResolver().delete(PmcPasswordDialog.PARENTS_SETTINGS_CONTENT_URI, null, null);
        PmcPasswordDialog dialog = dialog();
        assertFalse(dialog.isShowing());
        // Nothing is reported before show; showing the dialog reports OK once.
        dialog.show();
        assertEquals(1, results.size());
        assertEquals(PmcPasswordDialog.OK, (int) results.get(0));
    }
}
