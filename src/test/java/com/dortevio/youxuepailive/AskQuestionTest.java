/*
 * Asks a teacher a question about lesson 1011 from course 101's outline against the live server,
 * then follows it through the app's question screens and the server's records. setUp signs the
 * device user in, signs them up for course 101, draws a PNG in the cache directory and registers
 * Gallery under the "media" authority so picking a picture resolves to that file.
 * openFromTheOutline waits for the outline's first row, taps its ask button and builds the
 * AskQuestionActivity from the intent it recorded. Other tests cover the answer-time line of an
 * answered question's detail and a question without a title that must not reach the server.
 */
package com.dortevio.youxuepailive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dortevio.testing.Screens;
import com.dortevio.youxuepailive.model.BeanMyQuestion;
import com.dortevio.youxuepailive.view.activity.AskQuestionActivity;
import com.dortevio.youxuepailive.view.activity.MyAskQuestionActivity;
import com.dortevio.youxuepailive.view.activity.MyCourseDetailActivity;
import com.dortevio.youxuepailive.view.activity.QuestionDetailActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** A question to the teacher about lesson 1011, with pictures from the gallery, from the outline. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AskQuestionTest {

    /**
     * Gives each test the server the app talks to; tests also read its records back through get
     * and sign users up through server().
     */
    @Rule
    public LiveServerRule live = new LiveServerRule();

    /** The device's gallery: one picture, whose row gives its file in the second column. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider itself; setUp stores the file path here
         * before registering it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            // Nothing to prepare, since every query builds its cursor afresh.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query returns this same single row whatever the uri, projection or selection,
            // so any picked picture resolves to the one file.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            cursor.addRow(new Object[]{1, path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Reports PNG for every uri, matching the file setUp writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The tests only read from the gallery, so writes do nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // The user must be signed in on the device before the server sign-up, so both use the same
        // uid.
        DeviceUser.signIn(RuntimeEnvironment.getApplication());
        live.server().signUp(DeviceUser.UID, DeviceUser.REAL_NAME, "101");
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "board.png");
        // A 64 by 48 bitmap filled with one colour, written out as a real PNG the upload can read.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.rgb(0x33, 0x66, 0x99));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.path = picture.getAbsolutePath();
        Robolectric.setupContentProvider(Gallery.class, "media");
    }

    /** Opens course 101 and taps the finished lesson's ask button. */
    private static AskQuestionActivity openFromTheOutline() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MyCourseDetailActivity.class)
                .putExtras(MyCourseDetailActivity.getBundle("101", null));
        final MyCourseDetailActivity course = Robolectric.buildActivity(MyCourseDetailActivity.class, open).setup().get();
        // The outline loads from the server, so this polls, with 5000 as its limit, until the list
        // exists and its first row is bound.
        Screens.waitUntil(() -> course.findViewById(R.id.recycler_outline) != null
                && ((RecyclerView) course.findViewById(R.id.recycler_outline)).findViewHolderForAdapterPosition(0) != null, 5000);
        RecyclerView outline = (RecyclerView) course.findViewById(R.id.recycler_outline);
        outline.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.askquestion).performClick();
        // Robolectric only records the started intent; the test builds the next activity from it
        // by hand.
        Intent started = shadowOf(course).getNextStartedActivity();
        assertEquals(AskQuestionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(AskQuestionActivity.class, started).setup().get();
    }

    @Test
    public void aQuestionWithTwoPicturesShowsOnceInMyQuestionsAndItsDetailAndCanBeDeleted() throws Exception {
        AskQuestionActivity ask = openFromTheOutline();
        ViewGroup slots = (ViewGroup) ask.findViewById(R.id.imagecontain);
        // Fills the first two picture slots, one pick each.
        for (int slot = 0; slot < 2; slot++) {
            slots.getChildAt(slot).findViewById(R.id.icon).performClick();
            // Tapping the slot's icon must start an ACTION_PICK for a result; receiveResult then
            // answers it as if the user had chosen the gallery's picture.
            ShadowActivity.IntentForResult pick = shadowOf(ask).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(ask).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://media/external/images/media/1")));
            // A visible delete button shows the slot now holds a picture.
            assertEquals(View.VISIBLE, slots.getChildAt(slot).findViewById(R.id.delete).getVisibility());
        }

        ((EditText) ask.findViewById(R.id.contenttitle)).setText("个位是0的数怎么读");
        ((EditText) ask.findViewById(R.id.content)).setText("比如70和100");
        ask.findViewById(R.id.submit).performClick();
        // Waits up to 8000 for the success toast, then lets remaining work finish before reading
        // the server.
        Screens.waitUntil(() -> "提问成功~".equals(ShadowToast.getTextOfLatestToast()), 8000);
        Screens.settle(1000);
        JsonArray asked = JsonParser.parseString(live.get("live/question/mine?userId=" + DeviceUser.UID
                + "&courseCatalogId=1011")).getAsJsonObject().getAsJsonArray("data");
        // Exactly one stored question, so one submit with two pictures makes one question rather
        // than one per picture.
        assertEquals(1, asked.size());
        JsonArray pictures = asked.get(0).getAsJsonObject().getAsJsonArray("askImgs");
        assertEquals(2, pictures.size());
        // The two entries must differ even though both slots picked the same file.
        assertNotEquals(pictures.get(0), pictures.get(1));

        // The title bar's right button must open the user's question list.
        ask.findViewById(R.id.activity_ask_question_right_tv).performClick();
        Intent mine = shadowOf(ask).getNextStartedActivity();
        assertEquals(MyAskQuestionActivity.class.getName(), mine.getComponent().getClassName());
        MyAskQuestionActivity list = Robolectric.buildActivity(MyAskQuestionActivity.class, mine).setup().get();
        final ListView questions = (ListView) list.findViewById(R.id.list);
        Screens.waitUntil(() -> questions.getAdapter() != null && questions.getAdapter().getCount() == 1, 5000);
        // Builds the row straight from the adapter, so its buttons can be clicked without laying
        // the list out.
        View row = questions.getAdapter().getView(0, null, questions);
        assertEquals("个位是0的数怎么读", ((TextView) row.findViewById(R.id.questiontitle)).getText().toString());

        row.findViewById(R.id.detail).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        QuestionDetailActivity shown = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        assertEquals("比如70和100", ((TextView) shown.findViewById(R.id.questioncontent)).getText().toString());
        // The detail shows one image view per uploaded picture.
        assertEquals(2, ((ViewGroup) shown.findViewById(R.id.imagecontain)).getChildCount());

        row.findViewById(R.id.delete).performClick();
        // Deleting asks first; only the confirm button sends the request.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        Screens.waitUntil(() -> "删除成功~".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The local list and the server's list for lesson 1011 must both be empty afterwards.
        assertEquals(0, questions.getAdapter().getCount());
        assertTrue(live.get("live/question/mine?userId=" + DeviceUser.UID + "&courseCatalogId=1011").contains("\"data\":[]"));
    }

    @Test
    public void anAnswersDetailShowsWhenItWasAnswered() {
        // Data is an inner class, so it needs a BeanMyQuestion instance to be created.
        BeanMyQuestion.Data data = new BeanMyQuestion().new Data();
        data.setAskTime("2024-03-01 10:00");
        data.setAnswerTime("2024-03-02 16:30");
        data.setDesc("个位是0的数怎么读");
        data.setAnswer("70读作七十");
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailActivity.class)
                .putExtra("data", data).putExtra("isanswer", true).putExtra("courseName", "数的认识");
        QuestionDetailActivity shown = Robolectric.buildActivity(QuestionDetailActivity.class, detail).setup().get();
        TextView time = (TextView) shown.findViewById(R.id.time);
        // isShown and a non-zero width prove the time line is visible and laid out, not merely
        // present.
        assertTrue(time.isShown() && time.getWidth() > 0);
        assertEquals("回答时间：2024-03-02 16:30", time.getText().toString());
    }

    @Test
    public void aQuestionWithoutATitleIsNotSent() throws Exception {
        AskQuestionActivity ask = openFromTheOutline();
        ((EditText) ask.findViewById(R.id.content)).setText("没有标题的问题");

        ask.findViewById(R.id.submit).performClick();
        // The toast is checked straight after the click, so the title check runs before any
        // request.
        assertEquals("请输入标题~", ShadowToast.getTextOfLatestToast());
        // Gives a request time to reach the server, if one were sent, before checking that none
        // was stored.
        Screens.settle(300);
        assertTrue(live.get("live/question/mine?userId=" + DeviceUser.UID + "&courseCatalogId=1011").contains("\"data\":[]"));
    }
}
