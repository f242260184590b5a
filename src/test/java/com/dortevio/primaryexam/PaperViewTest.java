/*
 * Robolectric tests that build one PaperDoInfo holding every question of questions.json and check
 * each question type's scoring, saving and restoring. setUp parses the JSON, gives the questions
 * ids from 100 upward and fills each SubDoInfo's data and type; show builds a PaperView for one
 * SubDoInfo without attaching it to a window. Answers go in through performClick, setText or a
 * single ACTION_DOWN sent straight to a view, so these tests check answers and scores, not layout.
 * Results are read back from the same SubDoInfo objects the views write into.
 */
package com.dortevio.primaryexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevio.primaryexam.widget.ClickActorView;
import com.dortevio.primaryexam.widget.ClozeActorView;
import com.dortevio.primaryexam.widget.CustomFillComView;
import com.dortevio.primaryexam.widget.DragSortActorView;
import com.dortevio.primaryexam.widget.ELineActorView;
import com.dortevio.primaryexam.widget.JudgeFillActorView;
import com.dortevio.primaryexam.widget.MulChooseActorView;
import com.dortevio.primaryexam.widget.SentenceSortActorView;
import com.dortevio.primaryexam.widget.SingleChooseActorView;
import com.dortevio.widget.NoahCombox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * PaperView on the questions of questions.json (one per question type), answered the way a pupil
 * does: by tapping options, typing into blanks and drawing lines. The program saves the pupil's
 * work with saveUserTrack and reads the percentage with checkUserScore.
 */
@RunWith(RobolectricTestRunner.class)
public class PaperViewTest {
    /**
     * The Robolectric application: the context of every PaperView here and the owner of the
     * SharedPreferences checked at the end.
     */
    private Application app;
    /**
     * Rebuilt before each test and shared by every show call, so work saved by one PaperView is
     * seen by another built on the same question.
     */
    private PaperDoInfo paper;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InputStream in = getClass().getResourceAsStream("questions.json");
        String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        PaperContent.Question[] questions = PaperContent.creatFromJsonString(json).quiz.questions;
        // Ids are 100 + index, so question 2 has id 102, the number inside the preference key
        // checked later.
        int[] ids = new int[questions.length];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = 100 + i;
        }
        paper = new PaperDoInfo();
        // subDoInfos is then indexed once per question, one entry per id in ids order.
        paper.init(app, 1, ids, "P", null);
        for (int i = 0; i < questions.length; i++) {
            paper.subDoInfos[i].subData = questions[i];
            // subType is read from whichever of the two question classes the entry is.
            paper.subDoInfos[i].subType = questions[i] instanceof PaperContent.SingleQuestion
                    ? ((PaperContent.SingleQuestion) questions[i]).type
                    : ((PaperContent.MultiQuestion) questions[i]).type;
        }
    }

    private PaperView show(int question) {
        // Built on the application context and never attached to a window, so no layout runs; taps
        // here use coordinates in the view's own frame.
        PaperView view = new PaperView(app);
        view.setData(paper.subDoInfos[question]);
        return view;
    }

    /** The question's own views, without the pen writer's. */
    private static View question(PaperView view) {
        return view.findViewById(R.id.exercise_paper_qustioncontainer);
    }

    /** What the program does after the pupil answered: save the work, then read the score. */
    private static int score(PaperView view) {
        view.saveUserTrack();
        return view.checkUserScore();
    }

    /**
     * Collects matches depth first, each parent before its children and children in index order;
     * the tests index into this order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v)) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }

    /**
     * Fails with the type's simple name when the tree holds none or more than one view of that
     * type.
     */
    private static <T extends View> T one(View root, Class<T> type) {
        List<T> found = find(root, type);
        assertEquals(type.getSimpleName(), 1, found.size());
        return found.get(0);
    }

    /**
     * Sends only an ACTION_DOWN at (x, y) in v's own coordinates straight to v; no up follows, so
     * no click is performed and only v's handling of a press runs, used here to focus a blank
     * before a tile or a list item fills it.
     */
    private static void tap(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        v.dispatchTouchEvent(down);
        down.recycle();
    }

    @Test
    public void singleChoiceShowsStemBlankAndScores() {
        PaperView view = show(0);
        SingleChooseActorView actor = one(view, SingleChooseActorView.class);
        // the stem's blank is one fill box, where the chosen answer shows
        CustomFillComView stem = find(actor, CustomFillComView.class).get(0);
        assertEquals(1, stem.getFillCount());
        List<CheckBox> options = find(actor, CheckBox.class);
        assertEquals(2, options.size());

        // With nothing chosen the score is 0 and subResult 3; choosing B gives 100, usrAnswer "B"
        // and subResult 1.
        assertEquals("unanswered", 0, score(view));
        assertEquals(3, paper.subDoInfos[0].subResult);

        options.get(1).performClick();
        assertEquals(100, score(view));
        assertEquals("B", paper.subDoInfos[0].usrAnswer);
        assertEquals(1, paper.subDoInfos[0].subResult);

        // Choosing A afterwards gives 0, so only the last option clicked counts.
        options.get(0).performClick();
        assertEquals(0, score(view));

        // handing in shows answer, analysis and the wrong mark
        view.showAnswer();
        // The mark is the last ImageView in tree order; with A chosen its drawable must come from
        // R.drawable.wrong_big.
        ImageView mark = find(view, ImageView.class).get(find(view, ImageView.class).size() - 1);
        assertEquals(R.drawable.wrong_big, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void multiChoiceNeedsExactlyTheRightOptions() {
        PaperView view = show(1);
        List<CheckBox> options = find(one(view, MulChooseActorView.class), CheckBox.class);
        // A alone scores 0, A and C score 100 with usrAnswer "AC", and adding B drops back to 0:
        // only exactly A and C is right.
        options.get(0).performClick();
        assertEquals(0, score(view));
        options.get(2).performClick();
        assertEquals(100, score(view));
        assertEquals("AC", paper.subDoInfos[1].usrAnswer);
        options.get(1).performClick();
        assertEquals(0, score(view));
    }

    @Test
    public void fillInScoresEachBlank() {
        PaperView view = show(2);
        List<EditText> blanks = find(question(view), EditText.class);
        assertEquals(2, blanks.size());
        blanks.get(0).setText("5");
        blanks.get(1).setText("7");
        // One blank right of two scores 50, the percentage of right blanks, and pretendRst is then
        // 2.
        assertEquals(50, score(view));
        assertEquals(2, paper.subDoInfos[2].pretendRst);
        // " 8 " with spaces around it scores as 8, so the spaces around a blank's text do not
        // count.
        blanks.get(1).setText(" 8 ");
        assertEquals(100, score(view));
    }

    @Test
    public void judgeScoresEachStatement() {
        PaperView view = show(3);
        List<TextView> choices = find(one(view, JudgeFillActorView.class), TextView.class);
        assertEquals(4, choices.size()); // T and F under each of the two statements
        choices.get(0).performClick(); // (1) T
        choices.get(2).performClick(); // (2) T
        // T for (2) is wrong, so one of two statements gives 50; switching (2) to F makes both
        // right.
        assertEquals(50, score(view));
        choices.get(3).performClick(); // (2) F
        assertEquals(100, score(view));
    }

    @Test
    public void lineMatchCountsRightLines() {
        PaperView view = show(4);
        ELineActorView actor = one(view, ELineActorView.class);
        // children: cat, dog, Katze, Hund
        actor.getChildAt(0).performClick();
        actor.getChildAt(3).performClick(); // cat - Hund
        actor.getChildAt(1).performClick();
        actor.getChildAt(2).performClick(); // dog - Katze
        assertEquals(0, score(view));

        // Clicking cat and Hund again takes that line away; cat–Katze is then right and dog–Katze
        // still wrong, one of two, so 50.
        actor.getChildAt(0).performClick();
        actor.getChildAt(3).performClick(); // cat - Hund undone
        actor.getChildAt(0).performClick();
        actor.getChildAt(2).performClick(); // cat - Katze
        assertEquals(50, score(view));
        assertEquals(2, paper.subDoInfos[4].pretendRst);
    }

    @Test
    public void dragSortNeedsTheWholeOrder() {
        PaperView view = show(5);
        List<TextView> tiles = find(one(view, DragSortActorView.class), TextView.class);
        // three slots, then the items 3, 1, 2
        tiles.get(4).performClick();
        tiles.get(3).performClick();
        tiles.get(5).performClick(); // 1, 3, 2
        tiles.get(4).performClick(); // 1 is placed already
        assertEquals(0, score(view));
        // Clicking a filled slot sends its item back, so slots 1 and 2 are empty again; 2 and then
        // 3 clicked next fill them in turn, leaving slot 1 showing 2.
        tiles.get(1).performClick();
        tiles.get(2).performClick(); // 3 and 2 back out
        tiles.get(5).performClick();
        tiles.get(3).performClick(); // 1, 2, 3
        assertEquals("2", tiles.get(1).getText().toString());
        assertEquals(100, score(view));
    }

    @Test
    public void clickFillsTheFocusedBlank() {
        PaperView view = show(6);
        ClickActorView actor = one(view, ClickActorView.class);
        List<CustomFillComView> texts = find(actor, CustomFillComView.class);
        CustomFillComView stem = texts.get(0);
        // The blank is the first fill position in group 8, and a press 1 px inside its top-left
        // corner focuses it.
        CustomFillComView.FillPosInfo blank = stem.getFillPosInfosByGroup(8).get(0);
        tap(stem, blank.x + 1, blank.y + 1);
        // option tiles: "two", "three"
        ((View) texts.get(1).getParent()).performClick();
        // two gives 0; three clicked next into the same blank gives 100 and shows in the stem's
        // draw string, so the later tile takes the blank's place.
        assertEquals(0, score(view));
        ((View) texts.get(2).getParent()).performClick();
        assertEquals(100, score(view));
        assertTrue(stem.getDrawString().contains("three"));
    }

    @Test
    public void clozeScoresThePickedWords() {
        PaperView view = show(7);
        NoahCombox box = one(one(view, ClozeActorView.class), NoahCombox.class);
        // The press comes first; the item listener is then called directly with positions 2 and 1,
        // so the list's own views are never used.
        tap(box, 1, 1);
        box.getOnItemClickListener().onItemClick(null, null, 2, 2); // "is"
        assertEquals(0, score(view));
        tap(box, 1, 1);
        box.getOnItemClickListener().onItemClick(null, null, 1, 1); // "am"
        assertEquals(100, score(view));
    }

    /** A media tag without a type in the stem is passed over: options, tiles and word list are still built and answer. */
    @Test
    public void untypedMediaTagLeavesTheAnswersBuilt() {
        // The same untyped media tag goes before the stems of questions 0 and 6 and the cloze text
        // of question 7; these changes live only in the shared paper objects, which setUp builds
        // afresh for each test.
        String media = "<media path=\"a.dm\"/>";
        for (int i : new int[] {0, 6}) {
            PaperContent.SingleQuestion q = (PaperContent.SingleQuestion) paper.subDoInfos[i].subData;
            q.question = media + q.question;
        }
        PaperContent.MultiQuestion clozeText = (PaperContent.MultiQuestion) paper.subDoInfos[7].subData;
        clozeText.question = media + clozeText.question;
        PaperView single = show(0);
        find(one(single, SingleChooseActorView.class), CheckBox.class).get(1).performClick();
        assertEquals(100, score(single));

        PaperView click = show(6);
        List<CustomFillComView> texts = find(one(click, ClickActorView.class), CustomFillComView.class);
        CustomFillComView.FillPosInfo blank = texts.get(0).getFillPosInfosByGroup(8).get(0);
        tap(texts.get(0), blank.x + 1, blank.y + 1);
        ((View) texts.get(2).getParent()).performClick(); // "three"
        assertEquals(100, score(click));

        PaperView cloze = show(7);
        NoahCombox box = one(one(cloze, ClozeActorView.class), NoahCombox.class);
        tap(box, 1, 1);
        box.getOnItemClickListener().onItemClick(null, null, 1, 1); // "am"
        assertEquals(100, score(cloze));
    }

    /** A wavy-underlined stem draws its wave under the words and leaves the options built. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void wavyUnderlinedStemDrawsItsWave() {
        PaperContent.SingleQuestion q = (PaperContent.SingleQuestion) paper.subDoInfos[0].subData;
        // The plain stem's bitmap is kept before the stem is changed, so the two drawings can be
        // compared pixel by pixel.
        Bitmap plain = find(one(show(0), SingleChooseActorView.class), CustomFillComView.class).get(0).mBitmap;
        // Replaces the stem's first four characters with 1+1= inside uwavy tags.
        q.question = "<uwavy>1+1=</uwavy>" + q.question.substring(4);
        PaperView view = show(0);
        Bitmap wavy = find(one(view, SingleChooseActorView.class), CustomFillComView.class).get(0).mBitmap;
        int waved = 0;
        for (int y = 0; y < wavy.getHeight(); y++) {
            for (int x = 0; x < wavy.getWidth(); x++) {
                // Counts pixels drawn in the wavy bitmap that are empty in the plain one or lie
                // below its height; at least one such pixel must exist.
                if (wavy.getPixel(x, y) != 0 && (y >= plain.getHeight() || plain.getPixel(x, y) == 0)) {
                    waved++;
                }
            }
        }
        assertTrue("wave drawn", waved > 0);
        find(one(view, SingleChooseActorView.class), CheckBox.class).get(1).performClick();
        assertEquals(100, score(view));
    }

    @Test
    public void arithmeticIsScoredByItsCalculator() {
        PaperView view = show(8);
        assertEquals(0, score(view));
        List<EditText> boxes = find(question(view), EditText.class);
        String[] digits = {"1", "5", "8"}; // carry, units, tens of 38+47
        for (String digit : digits) {
            // Starts at the first EditText when nothing has focus, then types into whichever box
            // holds focus; the test relies on focus moving on after each digit, so 1, 5 and 8 land
            // in the carry, units and tens boxes.
            EditText focused = (EditText) view.findFocus();
            if (focused == null) {
                focused = boxes.get(0);
                focused.requestFocus();
            }
            focused.setText(digit);
        }
        assertEquals(100, score(view));
    }

    @Test
    public void readingScoresItsQuestionsTogether() {
        PaperView view = show(9);
        List<CheckBox> options = find(view, CheckBox.class);
        assertEquals(4, options.size());
        // Four CheckBoxes, two for each child question: one child right and one wrong give 50 and
        // subResult 2, and the third option makes both right.
        options.get(0).performClick(); // red: right
        options.get(3).performClick(); // kite: wrong
        assertEquals(50, score(view));
        assertEquals(2, paper.subDoInfos[9].subResult);
        options.get(2).performClick();
        assertEquals(100, score(view));
    }

    @Test
    public void sentenceSortScoresEachPlace() {
        PaperView view = show(10);
        SentenceSortActorView actor = one(view, SentenceSortActorView.class);
        List<CustomFillComView> words = find(actor, CustomFillComView.class);
        ((View) words.get(1).getParent()).performClick(); // I
        ((View) words.get(2).getParent()).performClick(); // Tom.
        ((View) words.get(0).getParent()).performClick(); // am
        assertEquals(0, score(view)); // one place of three right counts as wrong
        assertEquals(3, paper.subDoInfos[10].pretendRst);
        ((View) words.get(2).getParent()).performClick();
        ((View) words.get(0).getParent()).performClick(); // both taken back
        ((View) words.get(0).getParent()).performClick();
        ((View) words.get(2).getParent()).performClick(); // I am Tom.
        assertEquals(100, score(view));
    }

    @Test
    public void subjectiveIsMarkedByThePupil() {
        PaperView view = show(11);
        assertTrue(view.isZhuguan((PaperContent.Question) paper.subDoInfos[11].subData));
        assertEquals(0, score(view));
        view.showAnswer();
        List<Button> bar = find(question(view), Button.class);
        assertEquals(3, bar.size()); // scores 0, 1 and 2
        // The second button gives a mark of 1 out of 2, so the score is 50, and that button stays
        // selected.
        bar.get(1).performClick();
        assertEquals(50, score(view));
        assertTrue(bar.get(1).isSelected());
    }

    @Test
    public void workIsSavedRestoredAndCleared() {
        PaperView view = show(2);
        List<EditText> blanks = find(question(view), EditText.class);
        blanks.get(0).setText("5");
        blanks.get(1).setText("8");
        // Saving marks the SubDoInfo as answered.
        view.saveUserTrack();
        assertTrue(paper.subDoInfos[2].isAnswered);

        PaperView again = show(2);
        // restoreUserTrack puts the saved 5 and 8 into a new view's blanks, and it scores 100
        // without saving again.
        again.restoreUserTrack();
        List<EditText> restored = find(question(again), EditText.class);
        assertEquals("5", restored.get(0).getText().toString());
        assertEquals("8", restored.get(1).getText().toString());
        assertEquals(100, again.checkUserScore());

        // clearUserTrack removes this question's key from the AssemblyManage preferences, clears
        // isAnswered and sets pretendRst back to 3.
        again.clearUserTrack();
        SharedPreferences prefs = app.getSharedPreferences(AssemblyManage.PREFERENCE_NAME, 0);
        assertFalse(prefs.contains("PS102fill_state"));
        assertFalse(paper.subDoInfos[2].isAnswered);
        assertEquals(3, paper.subDoInfos[2].pretendRst);

        // Saving question 0 writes to the preferences again; the static clearUsrTrack then empties
        // the whole preference file, not only one question's key.
        show(0).saveUserTrack();
        assertFalse(prefs.getAll().isEmpty());
        PaperView.clearUsrTrack(app);
        assertTrue(prefs.getAll().isEmpty());
    }
}
