/*
 * Robolectric tests that set a PaperView as an activity's content on a 360dp by 640dp screen, then
 * check how each question is laid out and that answering it works. Every test goes through show,
 * which parses one question from a JSON resource, wraps it in a SubDoInfo and idles the main
 * looper so layout has run. Taps go as down and up MotionEvents to the window's root view, so the
 * view hierarchy's own hit-testing decides which view gets them. assertShows and assertTextsShow
 * hold the layout rules: a view has a size, lies inside every ancestor, and no later sibling with
 * an opaque background overlaps it. Scores are read through score, which always saves the work
 * before reading the percentage.
 */
package com.dortevio.primaryexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableRow;
import android.widget.TextView;

import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.arithmetic.VerMath_Add;
import com.dortevio.penwriterlib.PenRecogView;
import com.dortevio.primaryexam.subview.WordLatticeSubView;
import com.dortevio.primaryexam.widget.ClickActorView;
import com.dortevio.primaryexam.widget.CustomFillComView;
import com.dortevio.primaryexam.widget.DragSortActorView;
import com.dortevio.primaryexam.widget.InstanceRichMediaComView;
import com.dortevio.primaryexam.widget.JudgeFillActorView;
import com.dortevio.primaryexam.widget.MulChooseActorView;
import com.dortevio.primaryexam.widget.PicFillColorImageView;
import com.dortevio.primaryexam.widget.PlaceInViewportVG;
import com.dortevio.primaryexam.widget.SingleChooseActorView;
import com.dortevio.widget.NoahCombox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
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
    /**
     * Rebuilt for each test; show replaces its content view, so only the PaperView shown last is
     * attached to the window.
     */
    private Activity activity;
    /**
     * The activity's cache directory: pic.png is copied here, and its path replaces $DIR in the
     * question JSON before parsing.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        // setup() takes the activity through create, start and resume, so content views set later
        // get a window and are laid out once the looper idles.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dir = activity.getCacheDir();
        // Copies the pic.png test resource, found relative to this class's package, into the cache
        // directory so that questions naming $DIR/pic.png load a real file.
        try (InputStream in = getClass().getResourceAsStream("pic.png");
                FileOutputStream out = new FileOutputStream(new File(dir, "pic.png"))) {
            byte[] buf = new byte[4096];
            // Reads in 4096-byte chunks until read returns -1 at end of stream, and writes only
            // the n bytes filled each time.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * Shows question index of the named resource. The \A delimiter makes Scanner return the whole
     * stream as one token. subID is 100 + index, so index 3 gives 103, and subType is read from
     * whichever of the two question classes q is; any other Question subclass fails the cast. The
     * userTrackName gives each index its own name, such as L3.
     */
    private PaperView show(String file, int index) {
        String json = new Scanner(getClass().getResourceAsStream(file), "UTF-8").useDelimiter("\\A").next();
        PaperContent.Question q = PaperContent.creatFromJsonString(json.replace("$DIR", dir.getPath())).quiz.questions[index];
        PaperDoInfo.SubDoInfo info = new PaperDoInfo.SubDoInfo();
        info.subID = 100 + index;
        info.subData = q;
        info.subType = q instanceof PaperContent.SingleQuestion
                ? ((PaperContent.SingleQuestion) q).type : ((PaperContent.MultiQuestion) q).type;
        info.userTrackName = "L" + index;
        PaperView view = new PaperView(activity);
        activity.setContentView(view);
        view.setData(info);
        // Runs the work posted during setContentView and setData, so layout has happened and sizes
        // and window positions are real before the caller measures anything.
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    /**
     * Always saves the current work before scoring; the tests in this class expect 100 when the
     * whole answer is right and 0 when any part is wrong.
     */
    private static int score(PaperView view) {
        view.saveUserTrack();
        return view.checkUserScore();
    }

    /**
     * The view's bounds in window coordinates: getLocationInWindow gives the top-left corner and
     * the size extends it, so a view at (20, 50) sized 100 x 40 gives Rect(20, 50, 120, 90). The
     * tests compare these rectangles for containment, overlap and offsets.
     */
    private static Rect rect(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The view has size, lies inside each of its parents, and no opaque view drawn after it covers it. */
    private static void assertShows(String what, View v) {
        Rect r = rect(v);
        // isShown is false if v or any ancestor is not VISIBLE or v is not attached to a window,
        // so a hidden parent fails here even when v itself has a size.
        assertTrue(what + " has no size: " + r, v.isShown() && r.width() > 0 && r.height() > 0);
        // Climbs one ancestor per step and stops when the parent is no longer a ViewGroup, that is
        // at the window's root, so every enclosing ViewGroup gets checked.
        for (View child = v; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            // The parent's whole bounds are used, with no padding taken off, so a view that
            // reaches into its parent's padding still passes, but one scrolled or laid out past
            // the parent's edge fails.
            assertTrue(what + " " + r + " cut by " + parent + " " + rect(parent), rect(parent).contains(r));
            // Only siblings after child are checked, because in the default drawing order they are
            // drawn on top; earlier siblings and views in other branches are never checked.
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                assertFalse(what + " covered by " + parent.getChildAt(i), coversOpaque(parent.getChildAt(i), r));
            }
        }
    }

    /**
     * True when v or any VISIBLE descendant overlaps r and has a background whose getOpacity is
     * PixelFormat.OPAQUE. An invisible or non-overlapping view ends the search for its whole
     * subtree. Text, image drawables and transparent or translucent backgrounds never count as
     * covering.
     */
    private static boolean coversOpaque(View v, Rect r) {
        if (v.getVisibility() != View.VISIBLE || !Rect.intersects(rect(v), r)) {
            return false;
        }
        if (v.getBackground() != null && v.getBackground().getOpacity() == PixelFormat.OPAQUE) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop before any
        // cast to ViewGroup.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (coversOpaque(((ViewGroup) v).getChildAt(i), r)) {
                return true;
            }
        }
        return false;
    }

    /** A finger's tap at (dx, dy) in the view, dispatched to the view's window as the screen does. */
    private void tap(View v, float dx, float dy) {
        // The offsets count from v's top-left corner in window coordinates, so a tap at (5, 5) on
        // a view at (20, 50) lands at (25, 55) in the window.
        Rect r = rect(v);
        // Sent to the root view rather than to v, so hit-testing picks the target: a view lying
        // over v would take the tap, and the assertions after it would fail.
        touch(v.getRootView(), MotionEvent.ACTION_DOWN, r.left + dx, r.top + dy);
        touch(v.getRootView(), MotionEvent.ACTION_UP, r.left + dx, r.top + dy);
        // a list takes the tap when its pressed state ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));
    }

    private static void touch(View window, int action, float x, float y) {
        // Down time and event time are both the current uptime, so a down sent straight after by
        // an up makes a short press. The event is recycled after dispatch, and the looper is idled
        // so work the view posted, such as the click it posts on ACTION_UP, runs before the next
        // event.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        window.dispatchTouchEvent(e);
        e.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(View v) {
        // Taps the centre: a 100 x 40 view is tapped at (50, 20) from its top-left corner.
        tap(v, v.getWidth() / 2f, v.getHeight() / 2f);
    }

    /**
     * Collects root and all its descendants that are of type, depth first with each parent before
     * its children and children in index order; the tests index into this order, so options.get(1)
     * is the second CheckBox met.
     */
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

    /**
     * Fails with the type's simple name when the tree holds none or more than one view of that
     * type, so a test never goes on with the wrong view.
     */
    private static <T extends View> T one(View root, Class<T> type) {
        List<T> found = find(root, type);
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    /** The text view or drawn text (CustomFillComView) that shows the text. */
    private static View text(View root, String text) {
        // Returns the first match in tree order, so when several views show the same text the
        // earliest one wins. TextView text is compared through toString, which drops spans, and a
        // CustomFillComView matches on its whole draw string; matches are exact and
        // case-sensitive. The && operators bind tighter than ||, so each type is checked only
        // against its own text.
        for (View v : find(root, View.class)) {
            if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)
                    || v instanceof CustomFillComView && ((CustomFillComView) v).getDrawString().equals(text)) {
                return v;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** Every drawn text the question shows lies in sight, as wide as it is drawn. */
    private static void assertTextsShow(PaperView view) {
        for (CustomFillComView text : find(question(view), CustomFillComView.class)) {
            if (!text.isShown()) {
                continue; // answer and analysis before hand-in
            }
            assertShows(text.getDrawString(), text);
            // A view laid out narrower than its minimum width fails, for example 200 px shown for
            // a 240 px minimum.
            assertTrue(text.getDrawString() + " drawn " + text.getMinimumWidth() + " px wide, shown "
                    + text.getWidth(), text.getWidth() >= text.getMinimumWidth());
        }
    }

    /** Single and multi choice: the pen layer leaves stem and boxes in sight, and taps on the boxes answer. */
    @Test
    public void penLayerLeavesTheQuestionInSight() {
        // In questions.json, question 0 is a single choice whose right answer is the second
        // CheckBox, B.
        PaperView view = show("questions.json", 0);
        // The stem is the first CustomFillComView inside the single-choice actor in tree order.
        assertShows("stem", find(one(view, SingleChooseActorView.class), CustomFillComView.class).get(0));
        List<CheckBox> options = find(view, CheckBox.class);
        assertShows("option A", options.get(0));
        assertShows("option B", options.get(1));
        // Tapped through the window rather than with performClick, so a pen layer or any other
        // view over the box would take the tap and the score assertion would fail.
        tap(options.get(1));
        assertEquals(100, score(view));
        // handed in: the right mark shows on the paper
        view.showAnswer();
        // Idles so that anything showAnswer posted has run before the mark's position is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The mark is taken as the first child of the feedback_absolute group.
        assertShows("mark", ((ViewGroup) view.findViewById(R.id.feedback_absolute)).getChildAt(0));

        PaperView multi = show("questions.json", 1);
        assertShows("stem", find(one(multi, MulChooseActorView.class), CustomFillComView.class).get(0));
        List<CheckBox> boxes = find(multi, CheckBox.class);
        for (CheckBox box : boxes) {
            assertShows("option", box);
        }
        tap(boxes.get(0)); // A
        tap(boxes.get(2)); // C
        // Only A and C checked together score 100.
        assertEquals(100, score(multi));
    }

    /** A stem wider than the screen wraps inside it: its last blank shows, and what is typed there is judged. */
    @Test
    public void longStemWrapsOnTheScreen() {
        // Question 6 of paper-layout.json: one stem holding five blanks.
        PaperView view = show("paper-layout.json", 6);
        assertTextsShow(view);
        List<EditText> blanks = find(question(view), EditText.class);
        assertEquals(5, blanks.size());
        for (int i = 0; i < blanks.size(); i++) {
            assertShows("blank " + i, blanks.get(i));
            // Each blank is tapped through the window before typing and must then hold focus, so a
            // blank that is covered or that lies past its parents fails here or in assertShows.
            tap(blanks.get(i));
            assertTrue("blank " + i + " takes the tap", blanks.get(i).hasFocus());
            // Blank i gets i + 6, so the five blanks get 6, 7, 8, 9 and 10 in order, the answers
            // that score 100.
            blanks.get(i).setText(String.valueOf(i + 6));
        }
        assertEquals(100, score(view));
    }

    /** Line match, sentence sort and subjective (marked after hand-in): each text tapped shows, and the taps answer. */
    @Test
    public void tappedTextsShowAndAnswer() {
        // Parallel arrays: question questions[i] is answered by tapping the texts of taps[i] in
        // order; question 4 takes cat, Katze, dog and Hund, two taps for each line.
        int[] questions = {4, 10, 11};
        String[][] taps = {{"cat", "Katze", "dog", "Hund"}, {"I", "am", "Tom."}, {"2"}};
        for (int i = 0; i < questions.length; i++) {
            PaperView view = show("questions.json", questions[i]);
            // Only a subjective question gets showAnswer first; its mark buttons, such as the "2"
            // tapped here, are looked for after hand-in.
            if (view.isZhuguan((PaperContent.Question) view.getSubDoInfo().subData)) {
                view.showAnswer();
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertTextsShow(view);
            for (String text : taps[i]) {
                View v = text(question(view), text);
                assertShows(text, v);
                tap(v);
            }
            assertEquals("question " + questions[i], 100, score(view));
        }
    }

    /** Cloze: a tap on the blank opens its word list on the screen, and a tap on a word there answers. */
    @Test
    public void clozeListOpensOnATapAndAWordAnswers() {
        PaperView view = show("questions.json", 7);
        assertTextsShow(view);
        NoahCombox box = one(view, NoahCombox.class);
        assertShows("blank", box);
        // The tap goes through the window, so the combo box's own touch handling opens its word
        // list as a PopupWindow.
        tap(box);
        // The shadow application records the popups shown; the latest one is taken as the word
        // list, and null means that no popup was shown.
        PopupWindow list = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue("word list opened", list != null && list.isShowing());
        View am = text(list.getContentView(), "Aam"); // the option %%A%%am
        assertShows("am", am);
        // rect and tap use the popup content's root view, the popup's own window, so the word is
        // tapped where the popup shows it and not in the activity.
        tap(am);
        // The box shows the option exactly as listed, marker letter included.
        assertEquals("Aam", box.getText().toString());
        assertEquals(100, score(view));
    }

    /** Colour fill: the ten swatches show on the screen; a tap on the answer's colour, then on the picture, fills it. */
    @Test
    public void colourFillPaletteShowsAndATapFillsThePicture() {
        PaperView view = show("paper-layout.json", 7);
        PicFillColorImageView picture = one(view, PicFillColorImageView.class);
        assertShows("picture", picture);
        List<View> swatches = new ArrayList<View>();
        View red = null;
        // Swatches are the shown ImageViews other than the picture whose background is a
        // ColorDrawable; each must show, and the red one is kept as the loop passes.
        for (ImageView v : find(question(view), ImageView.class)) {
            if (v != picture && v.isShown() && v.getBackground() instanceof ColorDrawable) {
                assertShows("swatch " + swatches.size(), v);
                swatches.add(v);
                // Keeps the last swatch whose colour is exactly Color.RED; any other swatch leaves
                // red as it was.
                red = ((ColorDrawable) v.getBackground()).getColor() == Color.RED ? v : red;
            }
        }
        assertEquals(10, swatches.size());
        // Taps the first swatch unless it is the red one, then the second, so a colour other than
        // red is picked; the picture is then tapped 5 px in from its top-left corner.
        tap(swatches.get(swatches.get(0) == red ? 1 : 0));
        tap(picture, 5, 5);
        // A fill in another colour scores 0; filling the same spot red afterwards scores 100, so
        // the later fill is the one judged.
        assertEquals("another colour", 0, score(view));
        tap(red);
        tap(picture, 5, 5);
        assertEquals(100, score(view));
    }

    /** Picture fill: the picture to place and its place show; a cancelled drag places nothing, the picture dragged onto the place answers. */
    @Test
    public void pictureFillTakesAPictureDraggedOntoItsPlace() {
        PaperView view = show("paper-layout.json", 8);
        // Indexes rely on tree order: 0 the option to drag, 1 the picture, 2 the place.
        List<ImageView> pictures = find(question(view), ImageView.class); // the option, the picture, the place
        ImageView option = pictures.get(0);
        ImageView place = pictures.get(2);
        assertShows("option", option);
        assertShows("picture", pictures.get(1));
        assertShows("place", place);
        Rect from = rect(option);
        Rect to = rect(place);
        // Raw touches go to the window, so the drag starts where the option shows and ends where
        // the place shows.
        View window = option.getRootView();
        // a drag the system cancels places nothing and leaves no dragged copy on the screen
        touch(window, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        // The drag first goes straight along the option's x to the place's top edge, then across
        // to the place's centre.
        touch(window, MotionEvent.ACTION_MOVE, from.centerX(), to.top);
        touch(window, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        // ACTION_CANCEL ends the gesture with no drop, so nothing may be placed and the score
        // stays 0.
        touch(window, MotionEvent.ACTION_CANCEL, to.centerX(), to.centerY());
        // Any ImageView other than the three found before the drag must be hidden, so a dragged
        // copy left in sight fails.
        for (ImageView v : find(question(view), ImageView.class)) {
            assertTrue("dragged copy gone", pictures.contains(v) || !v.isShown());
        }
        assertEquals(0, score(view));
        // The same path ending in ACTION_UP over the place's centre drops the option there.
        touch(window, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(window, MotionEvent.ACTION_MOVE, from.centerX(), to.top); // the dragged copy is laid out after it
        touch(window, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(window, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        assertEquals(100, score(view));
    }

    /** Judge, drag sort and click put their rows under the stem's drawn height, and a tap on them answers. */
    @Test
    public void rowsShowUnderTheStemAndAnswerTaps() {
        PaperView judge = show("questions.json", 3);
        assertRowsUnderStems(one(judge, JudgeFillActorView.class));
        // In tree order the actor's TextViews are T and F under statement (1), then T and F under
        // (2), so indexes 0 and 3 choose T for (1) and F for (2).
        List<TextView> choices = find(one(judge, JudgeFillActorView.class), TextView.class);
        tap(choices.get(0)); // (1) T
        tap(choices.get(3)); // (2) F
        assertEquals(100, score(judge));

        PaperView sort = show("questions.json", 5);
        DragSortActorView tiles = one(sort, DragSortActorView.class);
        assertRowsUnderStems(tiles);
        // Tiles are tapped by their text in the order 1, 2, 3, which puts them into the slots in
        // that order.
        tap(text(tiles, "1"));
        tap(text(tiles, "2"));
        tap(text(tiles, "3"));
        assertEquals(100, score(sort));

        PaperView click = show("questions.json", 6);
        ClickActorView actor = one(click, ClickActorView.class);
        assertRowsUnderStems(actor);
        CustomFillComView stem = find(actor, CustomFillComView.class).get(0);
        // The stem's blank is the first fill position in group 8; a tap 1 px inside its top-left
        // corner focuses it, and the tile tapped next fills it.
        CustomFillComView.FillPosInfo blank = stem.getFillPosInfosByGroup(8).get(0);
        tap(stem, blank.x + 1, blank.y + 1);
        // A tile's tappable view is the parent of its CustomFillComView.
        tap((View) find(actor, CustomFillComView.class).get(2).getParent()); // "three"
        assertEquals(100, score(click));
    }

    /** A click question's sum shows at its place in the stem's text, and its tiles below the stem. */
    @Test
    public void clickStemShowsItsSumAtItsPlace() {
        ClickActorView actor = one(show("paper-layout.json", 13), ClickActorView.class);
        assertRowsUnderStems(actor);
        CustomFillComView stem = find(actor, CustomFillComView.class).get(0);
        // The first tag position in the stem's text is where the sum is placed.
        Util.TagStringInfo tag = stem.getTagPosInfos().get(0);
        CalculatorView sum = one(actor, CalculatorView.class);
        assertShows("sum", sum);
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.padding_10);
        // The sum sits tag.x right of the stem's left edge and tag.y plus padding_10 below its
        // top; with a tag at (12, 30) and 10 px padding it lies 12 px right and 40 px down.
        assertEquals(tag.x, rect(sum).left - rect(stem).left);
        assertEquals(tag.y + padding, rect(sum).top - rect(stem).top);
    }

    /** Sentence sort with underlines on: the window draws a rule under the row of places. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void sentenceSortPlacesDrawTheirUnderline() {
        // Native graphics mode makes drawing produce real pixels, so the rule can be read back
        // from a bitmap.
        PaperView view = show("questions.json", 10);
        PlaceInViewportVG places = one(view, PlaceInViewportVG.class);
        // Underlines are switched on after show, and the looper is idled so the change has been
        // applied before the window is drawn.
        places.setDragUnderLine(true);
        shadowOf(Looper.getMainLooper()).idle();
        View window = view.getRootView();
        // The whole window is drawn into a bitmap the size of the root view.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        Rect r = rect(places);
        // The rule is read at the line height less the stroke width below the places' top, 2 px in
        // from their right edge; with a 40 px line and a 2 px stroke that is 38 px down.
        int ruleY = activity.getResources().getDimensionPixelSize(R.dimen.sentence_sort_line_height)
                - activity.getResources().getDimensionPixelSize(R.dimen.stroke_w_2);
        assertEquals("rule under the row", Color.BLACK, screen.getPixel(r.right - 2, r.top + ruleY));
    }

    /** Every stem shows, and every tile of the other rows shows below it. */
    private static void assertRowsUnderStems(ViewGroup actor) {
        // Walks the actor's children in order: each InstanceRichMediaComView row sets stemBottom
        // to its stem's bottom, and every other child is a row of tiles that must start at or
        // below the last stem seen. Tiles before any stem are compared with 0 and so always pass
        // the height check.
        int stemBottom = 0;
        for (int i = 0; i < actor.getChildCount(); i++) {
            View row = actor.getChildAt(i);
            if (row instanceof InstanceRichMediaComView) {
                CustomFillComView stem = ((InstanceRichMediaComView) row).getCustomFillComView();
                assertShows("stem", stem);
                stemBottom = rect(stem).bottom;
            } else {
                // Any child that is not a stem row is cast to ViewGroup, so a plain View child
                // here throws ClassCastException.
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
        // Questions 0 and 1 of paper-layout.json each hold exactly one judge or drag-sort actor;
        // its stem must be the paper's width less padding_10 on each side, so a 360 px paper with
        // 10 px padding needs a 340 px stem.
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

    /** A drag-sort stem that goes on after its tiles (a lone "&", a full stop) shows all of it. */
    @Test
    public void dragSortStemShowsItsTextAfterTheTiles() {
        // Questions 11 + i of paper-layout.json; stems[i] is the exact draw string expected for
        // each, spaces included.
        String[] stems = {"Count up:  &", "Count up: ."};
        for (int i = 0; i < stems.length; i++) {
            DragSortActorView tiles = one(show("paper-layout.json", 11 + i), DragSortActorView.class);
            assertRowsUnderStems(tiles);
            assertEquals(stems[i], find(tiles, CustomFillComView.class).get(0).getDrawString());
            // The tile 3 must show too, not only the stem's text.
            assertShows("3", text(tiles, "3"));
        }
    }

    @Test
    public void pictureTextFillShowsItsBlanksOnThePicture() {
        PaperView view = show("paper-layout.json", 2);
        List<EditText> blanks = find(question(view), EditText.class);
        // The first blank's parent is the picture the blanks lie on, so assertShows checks each
        // blank inside it.
        View picture = (View) blanks.get(0).getParent();
        assertShows("picture", picture);
        assertEquals(40, picture.getWidth()); // pic.png is 40 x 30
        assertEquals(30, picture.getHeight());
        for (EditText blank : blanks) {
            assertShows("blank", blank);
        }
        // Typed straight into the blanks without taps; cat in the first and dog in the second
        // score 100.
        blanks.get(0).setText("cat");
        blanks.get(1).setText("dog");
        assertEquals(100, score(view));
    }

    @Test
    public void listenCompositeHornPlaysItsSound() throws Exception {
        // An empty file is enough, because ShadowMediaPlayer takes its media info from the
        // provider set below and not from the file.
        new FileOutputStream(new File(dir, "horn.mp3")).close();
        final AtomicInteger opened = new AtomicInteger();
        // Each data source the player is given raises opened by one, so opened counts plays;
        // MediaInfo(1000, 0) makes a 1000 ms sound with no preparation delay.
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
        // Each tap plays the sound once; after the second play the horn is disabled, and
        // showAnswer enables it again for a third play.
        assertEquals("the sound is played", 1, opened.get());
        tap(horn);
        assertEquals(2, opened.get());
        assertFalse("two plays before hand-in", horn.isEnabled());
        view.showAnswer();
        assertTrue("no limit after hand-in", horn.isEnabled());
        tap(horn);
        assertEquals(3, opened.get());
    }

    /** Handed in, a composite's child questions keep the paper's width; a child with knowledge points shows its button at the right. */
    @Test
    public void handedInCompositeChildrenKeepThePapersWidth() {
        // Question 9 is answered by its options alone; question 10 also needs the six words tapped
        // in order.
        String[][] taps = {{}, {"Monday", "Tuesday", "Friday", "May", "June", "July"}};
        for (int i = 0; i < taps.length; i++) {
            PaperView view = show("paper-layout.json", 9 + i);
            List<CheckBox> options = find(view, CheckBox.class);
            // Steps by two, so CheckBoxes 0, 2, 4 and so on are tapped.
            for (int j = 0; j < options.size(); j += 2) {
                tap(options.get(j)); // A
            }
            for (String text : taps[i]) {
                tap(text(question(view), text));
            }
            assertEquals(100, score(view));
            view.showAnswer();
            shadowOf(Looper.getMainLooper()).idle();
            assertTextsShow(view);
            // Tiles of drag-sort groups that are still shown after hand-in must be fully in sight.
            for (DragSortActorView group : find(view, DragSortActorView.class)) {
                for (TextView tile : find(group, TextView.class)) {
                    if (tile.isShown()) {
                        assertShows(tile.getText().toString(), tile);
                    }
                }
            }
            // Every child of the column that is not a Button must be as wide as the question
            // container; each shown Button must show and end at the column's right edge, and
            // exactly one is expected.
            ViewGroup column = view.findViewById(R.id.listen_comp_children_linear);
            List<View> buttons = new ArrayList<View>();
            for (int j = 0; j < column.getChildCount(); j++) {
                View child = column.getChildAt(j);
                if (!(child instanceof Button)) {
                    assertEquals("child question width", question(view).getWidth(), child.getWidth());
                } else if (child.isShown()) {
                    assertShows("知识点", child);
                    assertEquals("at the right", rect(column).right, rect(child).right);
                    buttons.add(child);
                }
            }
            assertEquals(1, buttons.size());
        }
    }

    /** A padded drawn text takes a tap on its blank where the blank shows, and frames it there. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void paddedTextFramesTheTappedBlankWhereItShows() {
        // A bare CustomFillComView with 40 px left and 30 px top padding and one blank between "I
        // " and " a boy."; the blank's content ends in 8, the group looked up below.
        CustomFillComView text = new CustomFillComView(activity);
        text.setViewPadding(40, 30, 0, 0);
        text.setDrawFill(true);
        text.reDrawComView("I " + Util.createNorFillCont(60, 40, 1, 8) + " a boy.", 300);
        AtomicInteger focused = new AtomicInteger(-1);
        // focused starts at -1 and takes the id the listener reports, so 1 after the tap means
        // that the blank with id 1 took focus.
        text.setFillFocusChangeListener((v, id, group) -> focused.set(id));
        activity.setContentView(text);
        shadowOf(Looper.getMainLooper()).idle();
        // Fill positions are measured without the padding, so the tap adds 40 and 30 back: a blank
        // at (60, 0) that is 80 px wide is tapped at (175, 35), 5 px in from its top-right corner.
        CustomFillComView.FillPosInfo blank = text.getFillPosInfosByGroup(8).get(0);
        tap(text, 40 + blank.x + blank.width - 5, 30 + blank.y + 5);
        assertEquals("tapped blank", 1, focused.get());
        Bitmap shown = Bitmap.createBitmap(text.getWidth(), text.getHeight(), Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(shown));
        // The pixel on the blank's left edge, 20 px down and with padding added, is OR-ed with
        // Color.BLACK, which forces alpha to full and keeps the RGB, so only the frame's colour is
        // compared.
        assertEquals("frame on the blank's left edge", Color.BLUE,
                shown.getPixel(40 + blank.x, 30 + blank.y + 20) | Color.BLACK);
    }

    /** A picture with an opaque black stroke on it is not empty. */
    @Test
    public void opaqueStrokeMakesAPictureNotEmpty() {
        // A new ARGB_8888 bitmap is all transparent, so picDetect reports it empty; one opaque
        // black pixel at (1, 2) makes it report true.
        Bitmap pic = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertFalse(Util.picDetect(pic));
        pic.setPixel(1, 2, Color.BLACK);
        assertTrue(Util.picDetect(pic));
    }

    @Test
    public void wordLatticePadHasRoomForACharacter() {
        PaperView view = show("paper-layout.json", 4);
        PenRecogView pad = one(view, PenRecogView.class);
        // The lattice is the one EditText inside the single WordDispComView.
        EditText lattice = one(one(view, WordLatticeSubView.WordDispComView.class), EditText.class);
        assertShows("pad", pad);
        assertShows("lattice", lattice);
        // The pad must be at least as wide and as tall as the lattice, so a 90 px tall pad fails
        // against a 100 x 100 lattice.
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
            // Keeps empty EditTexts that have a width, and exactly one is expected: the blank
            // digit, in the first addend's row.
            if (box.getText().length() == 0 && box.getWidth() > 0) {
                open.add(box);
            }
        }
        assertEquals(1, open.size());
        EditText box = open.get(0);
        assertEquals(firstAddend, box.getParent());
        assertShows("box", box);
        // The box must begin at or right of the 3's right edge, so it stands after the 3 in the
        // row.
        assertTrue("box after the 3", rect(box).left >= rect(text(sum, "3")).right);

        tap(box);
        box.setText("5");
        // On the same box a 5 scores 0 and a 6 scores 100, so each score reads the box's current
        // digit.
        assertEquals(0, score(view));
        box.setText("6");
        assertEquals(100, score(view));
    }
}
