package com.dortevio.primaryexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.dortevio.arithmetic.VerMath_Add;
import com.dortevio.penwriterlib.PenRecogView;
import com.dortevio.primaryexam.subview.WordLatticeSubView;
import com.dortevio.primaryexam.widget.ClickActorView;
import com.dortevio.primaryexam.widget.CustomFillComView;
import com.dortevio.primaryexam.widget.DragSortActorView;
import com.dortevio.primaryexam.widget.InstanceRichMediaComView;
import com.dortevio.primaryexam.widget.JudgeFillActorView;
import com.dortevio.primaryexam.widget.SingleChooseActorView;
import com.dortevio.testing.DevicePackages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * PaperView laid out in an activity on a 360dp-wide screen, as the exercise pages place it: what
 * each question shows (views with size, inside their parents, under no opaque view), answered by
 * taps through the window. Questions from questions.json and paper-layout.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PaperLayoutTest {
    private Activity activity;
    private File dir;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DevicePackages.install(activity);
        dir = activity.getCacheDir();
        try (InputStream in = getClass().getResourceAsStream("pic.png");
                FileOutputStream out = new FileOutputStream(new File(dir, "pic.png"))) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
    }

    private PaperView show(String file, int index) {
        String json = new Scanner(getClass().getResourceAsStream(file), "UTF-8").useDelimiter("\\A").next();
        PaperContent.Question q = PaperContent.creatFromJronString(json.replace("$DIR", dir.getPath())).quiz.questions[index];
        PaperDoInfo.SubDoInfo info = new PaperDoInfo.SubDoInfo();
        info.subID = 100 + index;
        info.subData = q;
        info.subType = q instanceof PaperContent.SingleQuestion
                ? ((PaperContent.SingleQuestion) q).type : ((PaperContent.MultiQuestion) q).type;
        info.userTrackName = "L" + index;
        PaperView view = new PaperView(activity);
        activity.setContentView(view);
        view.setData(info);
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    private static int score(PaperView view) {
        view.saveUserTrack();
        return view.checkUserScore();
    }

    private static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The view has size, lies inside each of its parents, and no opaque view drawn after it covers it. */
    private static void assertShows(String what, View v) {
        Rect r = rect(v);
        assertTrue(what + " has no size: " + r, v.isShown() && r.width() > 0 && r.height() > 0);
        for (View child = v; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            assertTrue(what + " " + r + " cut by " + parent + " " + rect(parent), rect(parent).contains(r));
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                assertFalse(what + " covered by " + parent.getChildAt(i), coversOpaque(parent.getChildAt(i), r));
            }
        }
    }

    private static boolean coversOpaque(View v, Rect r) {
        if (v.getVisibility() != View.VISIBLE || !Rect.intersects(rect(v), r)) {
            return false;
        }
        if (v.getBackground() != null && v.getBackground().getOpacity() == PixelFormat.OPAQUE) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (coversOpaque(((ViewGroup) v).getChildAt(i), r)) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap at (dx, dy) in the view, dispatched to the window as the screen does. */
    private void tap(View v, float dx, float dy) {
        Rect r = rect(v);
        View window = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent e = MotionEvent.obtain(t, t, action, r.left + dx, r.top + dy, 0);
            window.dispatchTouchEvent(e);
            e.recycle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(View v) {
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The question's own views, without the pen writer's. */
    private static View question(PaperView view) {
        return view.findViewById(R.id.exercise_paper_qustioncontainer);
    }

    private static <T extends View> T one(View root, Class<T> type) {
        List<T> found = find(root, type);
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    private static TextView text(View root, String text) {
        for (TextView v : find(root, TextView.class)) {
            if (v.getText().toString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void penLayerLeavesTheQuestionInSight() {
        PaperView view = show("questions.json", 0);
        assertShows("stem", find(one(view, SingleChooseActorView.class), CustomFillComView.class).get(0));
        List<CheckBox> options = find(view, CheckBox.class);
        assertShows("option A", options.get(0));
        assertShows("option B", options.get(1));
        tap(options.get(1));
        assertEquals(100, score(view));
    }

    /** Judge, drag sort and click put their rows under the stem's drawn height, and a tap on them answers. */
    @Test
    public void rowsShowUnderTheStemAndAnswerTaps() {
        PaperView judge = show("questions.json", 3);
        assertRowsUnderStems(one(judge, JudgeFillActorView.class));
        List<TextView> choices = find(one(judge, JudgeFillActorView.class), TextView.class);
        tap(choices.get(0)); // (1) T
        tap(choices.get(3)); // (2) F
        assertEquals(100, score(judge));

        PaperView sort = show("questions.json", 5);
        DragSortActorView tiles = one(sort, DragSortActorView.class);
        assertRowsUnderStems(tiles);
        tap(text(tiles, "1"));
        tap(text(tiles, "2"));
        tap(text(tiles, "3"));
        assertEquals(100, score(sort));

        PaperView click = show("questions.json", 6);
        ClickActorView actor = one(click, ClickActorView.class);
        assertRowsUnderStems(actor);
        CustomFillComView stem = find(actor, CustomFillComView.class).get(0);
        CustomFillComView.FillPosInfo blank = stem.getFillPosInfosByGroup(8).get(0);
        tap(stem, blank.x + 1, blank.y + 1);
        tap((View) find(actor, CustomFillComView.class).get(2).getParent()); // "three"
        assertEquals(100, score(click));
    }

    /** Every stem shows, and every tile of the other rows shows below it. */
    private static void assertRowsUnderStems(ViewGroup actor) {
        int stemBottom = 0;
        for (int i = 0; i < actor.getChildCount(); i++) {
            View row = actor.getChildAt(i);
            if (row instanceof InstanceRichMediaComView) {
                CustomFillComView stem = ((InstanceRichMediaComView) row).getCustomFillComView();
                assertShows("stem", stem);
                stemBottom = rect(stem).bottom;
            } else {
                for (int j = 0; j < ((ViewGroup) row).getChildCount(); j++) {
                    View tile = ((ViewGroup) row).getChildAt(j);
                    assertShows("tile", tile);
                    assertTrue("tile under the stem", rect(tile).top >= stemBottom);
                }
            }
        }
    }

    /** A composite's judge and drag-sort children get the paper's width, not only their rows' width. */
    @Test
    public void compositeChildrenGetThePapersWidth() {
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding_10);
        for (int index : new int[] {0, 1}) {
            PaperView view = show("paper-layout.json", index);
            List<ViewGroup> actors = new ArrayList<ViewGroup>(find(view, JudgeFillActorView.class));
            actors.addAll(find(view, DragSortActorView.class));
            assertEquals(1, actors.size());
            assertRowsUnderStems(actors.get(0));
            View stem = find(actors.get(0), CustomFillComView.class).get(0);
            assertEquals("stem width", view.getWidth() - 2 * padding, stem.getWidth());
        }
    }

    @Test
    public void pictureTextFillShowsItsBlanksOnThePicture() {
        PaperView view = show("paper-layout.json", 2);
        List<EditText> blanks = find(question(view), EditText.class);
        View picture = (View) blanks.get(0).getParent();
        assertShows("picture", picture);
        assertEquals(40, picture.getWidth()); // pic.png is 40 x 30
        assertEquals(30, picture.getHeight());
        for (EditText blank : blanks) {
            assertShows("blank", blank);
        }
        blanks.get(0).setText("cat");
        blanks.get(1).setText("dog");
        assertEquals(100, score(view));
    }

    @Test
    public void listenCompositeHornPlaysItsSound() throws Exception {
        new FileOutputStream(new File(dir, "horn.mp3")).close();
        final AtomicInteger opened = new AtomicInteger();
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                opened.incrementAndGet();
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        PaperView view = show("paper-layout.json", 3);
        ImageButton horn = one(view, ImageButton.class);
        assertShows("horn", horn);
        tap(horn);
        assertEquals("the sound is played", 1, opened.get());
        tap(horn);
        assertEquals(2, opened.get());
        assertFalse("two plays before hand-in", horn.isEnabled());
    }

    @Test
    public void wordLatticePadHasRoomForACharacter() {
        PaperView view = show("paper-layout.json", 4);
        PenRecogView pad = one(view, PenRecogView.class);
        EditText lattice = one(one(view, WordLatticeSubView.WordDispComView.class), EditText.class);
        assertShows("pad", pad);
        assertShows("lattice", lattice);
        assertTrue("pad " + pad.getWidth() + "x" + pad.getHeight() + " smaller than the lattice",
                pad.getWidth() >= lattice.getWidth() && pad.getHeight() >= lattice.getHeight());
    }

    /** 3<blank>6</blank>+47=83: the 6 of the first addend is a box, and the digit typed there is judged. */
    @Test
    public void blankDigitOfAVerticalSumIsABoxThatIsJudged() {
        PaperView view = show("paper-layout.json", 5);
        List<VerMath_Add> sums = find(view, VerMath_Add.class);
        VerMath_Add sum = sums.get(sums.size() - 1); // a blank sum is added twice; this one is on top
        TableRow firstAddend = (TableRow) text(sum, "3").getParent();
        List<EditText> open = new ArrayList<EditText>();
        for (EditText box : find(sum, EditText.class)) {
            if (box.getText().length() == 0 && box.getWidth() > 0) {
                open.add(box);
            }
        }
        assertEquals(1, open.size());
        EditText box = open.get(0);
        assertEquals(firstAddend, box.getParent());
        assertShows("box", box);
        assertTrue("box after the 3", rect(box).left >= rect(text(sum, "3")).right);

        tap(box);
        box.setText("5");
        assertEquals(0, score(view));
        box.setText("6");
        assertEquals(100, score(view));
    }
}
