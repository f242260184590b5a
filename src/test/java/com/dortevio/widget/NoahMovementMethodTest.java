package com.dortevio.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dortevio.newwordbook.NewwordProvider;
import com.dortevio.provider.PersonalInfoProvider;
import com.dortevio.res.Res;
import com.dortevio.system.NEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoahMovementMethodTest {
    /**
     * The engtb table of the new-word book; one test fills it and another reads back the row a
     * tick adds.
     */
    private static final Uri ENG_WORDS =
            Uri.parse("content://" + NewwordProvider.AUTHORITY + "/engtb");

    private Activity activity;
    private TextView text;
    private FrameLayout root;
    private NoahMovementMethod method;

    @Before
    public void setUp() throws IOException {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContentValues user = new ContentValues();
        // The uid "7" is what the added word's user column must show later.
        user.put("uid", "7");
        user.put("edu_stage", "2");
        activity.getContentResolver().insert(
                Uri.parse("content://" + PersonalInfoProvider.AUTHORITY + "/personalinfo"), user);

        // the Oxford junior dictionary (id 3) in the place that Res's strings give it
        File dict = new File(NEnvironment.getExternalStorageDirectory(), "NoahDict/oxford_cj.dict");
        // The directory has to exist before FileOutputStream can create the file in it.
        dict.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(dict)) {
            // Two entries, one per line, in the word, phonetic, explanation layout.
            out.write(("pie\t/paɪ/\tn. 馅饼\napple\t/ˈæpl/\tn. 苹果\n").getBytes("UTF-8"));
        }

        text = new TextView(activity);
        text.setText("I like apple pie");
        root = new FrameLayout(activity);
        root.addView(text, new FrameLayout.LayoutParams(600, 200));
        activity.setContentView(root);
        method = new NoahMovementMethod(activity);
        text.setMovementMethod(method);
        // With no father, the lift is expected over the text view itself.
        method.setSelectText(true, null, null, text, null);
        root.measure(600, 200);
        root.layout(0, 0, 600, 200);
    }

    /** Presses on the word at offset, holds it, and lets go. */
    private void pressAndHold(int offset) {
        Layout layout = text.getLayout();
        // Adding one pixel to the glyph's left edge keeps the touch inside the word at that
        // offset.
        float x = layout.getPrimaryHorizontal(offset) + 1;
        // Two pixels below the top of the offset's own line keeps the touch on that line even if
        // the text wraps.
        float y = layout.getLineTop(layout.getLineForOffset(offset)) + 2;
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        assertTrue(text.performLongClick());
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails at once if the press opened nothing, so later view look-ups never run on a null
     * dialog.
     */
    private Dialog lookUp() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void pressingAWordLooksItUpInTheDictionary() {
        // Offset 9 falls inside "apple", which spans offsets 7 to 11.
        pressAndHold("I like ap".length());

        Dialog dialog = lookUp();
        TextView head = dialog.findViewById(Res.id.Jump_HeadWord);
        TextView explain = dialog.findViewById(Res.id.Jump_Explain);
        // The head view holds the word and its phonetic on two lines; the explanation sits in its
        // own view.
        assertEquals("apple\n/ˈæpl/", head.getText().toString());
        assertEquals("n. 苹果", explain.getText().toString());
    }

    @Test
    public void liftingOverAFatherWithNoScrollViewAboveLooksTheWordUp() {
        // Registers root as the father so the lift sent to root below still ends the selection.
        method.setSelectText(true, root, null, text, null);
        Layout layout = text.getLayout();
        float x = layout.getPrimaryHorizontal("I like ap".length()) + 1;
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        assertTrue(text.performLongClick());
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 900, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();

        TextView explain = lookUp().findViewById(Res.id.Jump_Explain);
        assertEquals("n. 苹果", explain.getText().toString());
    }

    @Test
    public void aWordFoundOnlyInDictionaryFiveHasNoOxfordButton() throws IOException {
        // "like" is not in the Oxford file, so the look-up has to find it in this file; NoahDict
        // already exists from setUp.
        File dict = new File(NEnvironment.getExternalStorageDirectory(), "NoahDict/new_curstd.dict");
        try (FileOutputStream out = new FileOutputStream(dict)) {
            out.write("like\t/laɪk/\tv. 喜欢\n".getBytes("UTF-8"));
        }
        pressAndHold("I li".length());

        Dialog dialog = lookUp();
        TextView explain = dialog.findViewById(Res.id.Jump_Explain);
        assertEquals("v. 喜欢", explain.getText().toString());
        // The Oxford button is hidden because the entry did not come from the Oxford file.
        assertEquals(View.GONE, dialog.findViewById(Res.id.Jump_toOxford).getVisibility());
    }

    @Test
    public void longPressSelectsTheWholeWord() {
        Layout layout = text.getLayout();
        // Offset 10 is inside "apple"; the selection is expected to widen from there to the whole
        // word.
        float x = layout.getPrimaryHorizontal("I like app".length()) + 1;
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        // Only the selection matters here, so the long click's result is not checked and no lift
        // is sent.
        text.performLongClick();

        assertEquals(7, text.getSelectionStart());
        assertEquals(12, text.getSelectionEnd());
    }

    @Test
    public void aWordNotInTheDictionaryGoesToTranslation() {
        // Offset 2 falls in "like", which the Oxford file lacks, so the dialog heads its text with
        // the machine-translation notice.
        pressAndHold("I ".length());

        TextView head = lookUp().findViewById(Res.id.Jump_HeadWord);
        assertEquals("机器翻译结果（仅供参考）: ", head.getText().toString());
    }

    @Test
    public void tickingTheBoxAddsTheWordToTheNewWordBook() {
        pressAndHold("I like ap".length());
        CheckBox box = lookUp().findViewById(Res.id.Junp_Rating);
        // The box starts unchecked because the word is not yet in the book.
        assertFalse(box.isChecked());

        box.performClick();

        Cursor c = activity.getContentResolver().query(ENG_WORDS, null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("apple", c.getString(c.getColumnIndex("word")));
        // The row keeps the id of the dictionary the word came from, here 3 for the Oxford file.
        assertEquals(3, c.getInt(c.getColumnIndex("dict_id")));
        assertEquals("/ˈæpl/", c.getString(c.getColumnIndex("phonetic")));
        assertEquals("7", c.getString(c.getColumnIndex("user")));
        // Exactly one row, so a single tick adds the word only once.
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void aFullNewWordBookAsksToMakeRoom() {
        // 1000 words for user 7 with distinct words and wdindex values, a book the test expects
        // the app to treat as full.
        for (int i = 0; i < 1000; i++) {
            ContentValues word = new ContentValues();
            word.put("dict_id", 3);
            word.put("word", "w" + i);
            word.put("wdindex", 100 + i);
            word.put("user", "7");
            activity.getContentResolver().insert(ENG_WORDS, word);
        }
        pressAndHold("I like ap".length());
        CheckBox box = lookUp().findViewById(Res.id.Junp_Rating);

        box.performClick();

        // The tick is undone when the word cannot be added, and an alert tells the user the book
        // is full.
        assertFalse(box.isChecked());
        AlertDialog full = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(full.isShowing());
        assertEquals("对不起，生词本已满，你需要删除部分单词。",
                shadowOf(full).getMessage().toString());
    }
}
