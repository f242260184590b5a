/*
 * Checks that a long press on a word of a TextPage driven by NoahMovementMethod opens the
 * dictionary dialog with that word's entry. The helper writes a one-line dictionary file, lays the
 * page out inside a FrameLayout, presses inside "river", long-clicks, and lifts either over the
 * page or over its parent. It then runs the main looper and hands back the latest dialog. The two
 * tests differ only in where the lift lands.
 */
package com.dortevio.textpage.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortevio.res.Res;
import com.dortevio.system.NEnvironment;
import com.dortevio.textpage.TextPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoahMovementMethodTest {

    @Test
    public void pressingAWordOfATextPageLooksItUp() throws Exception {
        // false sends the lift to the page itself, with no father given to the movement method.
        Dialog dialog = pressRiver(false);

        // dictionary 3 is missing, so the look-up falls to dictionary 5
        assertTrue(dialog.isShowing());
        TextView head = dialog.findViewById(Res.id.Jump_HeadWord);
        TextView explain = dialog.findViewById(Res.id.Jump_Explain);
        // Only the start is checked, because the head view can hold more after the word (the
        // widget test shows it as the word, a newline, then the phonetic).
        assertTrue(head.getText().toString().startsWith("river"));
        assertEquals("n. 河", explain.getText().toString());
    }

    @Test
    public void liftingOverAFatherWithNoScrollViewAboveLooksTheWordUp() throws Exception {
        // true passes root as the father and sends the lift to root instead of the page.
        TextView explain = pressRiver(true).findViewById(Res.id.Jump_Explain);
        assertEquals("n. 河", explain.getText().toString());
    }

    /**
     * Presses "river" on a text page and lifts the finger over the page, or, with overFather,
     * over the page's parent given as the selection's father, with no ScrollView above them.
     */
    private Dialog pressRiver(boolean overFather) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The look-up reads this file, so it must be written before the press; each line is word,
        // tab, phonetic, tab, explanation.
        File dict = new File(NEnvironment.getExternalStorageDirectory(), "NoahDict/new_curstd.dict");
        dict.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dict)) {
            out.write("river\t/ˈrɪvə/\tn. 河\n".getBytes("UTF-8"));
        }
        TextPage page = new TextPage(activity);
        page.setText("a long river");
        FrameLayout root = new FrameLayout(activity);
        // The fixed 600 by 200 size, with the measure and layout run by hand below, gives the page
        // a Layout before any offset is turned into a coordinate.
        root.addView(page, new FrameLayout.LayoutParams(600, 200));
        activity.setContentView(root);
        NoahMovementMethod method = new NoahMovementMethod(activity);
        page.setMovementMethod(method);
        // The father is root only when the lift is to go over it, so the method can take the lift
        // from there.
        method.setSelectText(true, overFather ? root : null, null, page, null);
        root.measure(600, 200);
        root.layout(0, 0, 600, 200);

        Layout layout = page.getLayout();
        // "a long ri" has 9 characters, so offset 9 is the "v" of "river"; one pixel past its left
        // edge puts the touch inside the word rather than on a boundary.
        float x = layout.getPrimaryHorizontal("a long ri".length()) + 1;
        long now = SystemClock.uptimeMillis();
        // The down event records where the finger is; performLongClick returning true shows the
        // long press was taken on that spot.
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertTrue(page.performLongClick());
        (overFather ? root : page).dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, x, 5, 0));
        // The dialog is shown from work posted to the main looper, so it must run before
        // getLatestDialog can see it.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
