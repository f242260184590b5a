/*
 * Runs the add-and-subtract model from file to screen. A ten-section file is decoded by
 * AddSubDecompress and opened through ModelScreen as an AddSubView. Keypad clicks fill the five
 * expression slots and answers are judged by toast. The stick animation is drawn to a bitmap to
 * check which picture slots stay filled. The qualifiers fix a 1280×800 dp mdpi screen, so dp and
 * pixel positions coincide.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortevio.mathmodel.addsub.AddSubAnimation;
import com.dortevio.mathmodel.addsub.AddSubDecompress;
import com.dortevio.mathmodel.addsub.AddSubUtil;
import com.dortevio.mathmodel.addsub.AddSubView;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class AddSubViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Ten sections: picture table, pictures, ..., and the JSON with the topic last. */
    private File addSubFile() throws Exception {
        // Seven empty sections stand between the picture sections and the JSON, keeping the topic
        // in the tenth place.
        byte[] empty = new byte[0];
        // Type 11. A picture table of two 4-byte fields, then one 24×16 picture in 0xcc3300 whose
        // size and colour the tests below check.
        return ModelFile.write(tmp.getRoot(), "addsub.lib", ModelFile.file(11,
                fields(1, 4, 0, 4), sized(ModelFile.png(24, 16, 0xcc3300)),
                empty, empty, empty, empty, empty, empty, empty,
                sized(ModelFile.gbk("{\"topic\":\"3+4\"}"))));
    }

    @Test
    public void readsTheTopicAndThePictureOfTheFile() throws Exception {
        AddSubDecompress.DataStruct data = new AddSubDecompress(addSubFile().getPath()).getData();
        assertEquals("3+4", data.subject);
        assertEquals(24, data.icoWidth);
        assertEquals(16, data.icoHeight);
    }

    @Test
    public void theSecondToLastOfTwoCharactersIsTheFirst() {
        // With only two characters, the second to last is the first.
        assertEquals('3', AddSubUtil.getLastSecondChar(new StringBuffer("3+")));
        assertEquals('+', AddSubUtil.getLastSecondChar(new StringBuffer("3+4")));
    }

    @Test
    public void typedDigitsAndSignsFillTheSlots() throws Exception {
        MathModelView view = ModelScreen.open(addSubFile());

        AddSubView addSub = (AddSubView) view.getChildAt(0);
        assertEquals("口算与估算", ((TextView) addSub.findViewById(Res.id.title_top_tv)).getText().toString());
        // 3 + 4 = 1 2: both answer digits go into the fifth slot, which therefore shows 12.
        int[] taps = {Res.id.numBtn3, Res.id.signBtnAdd, Res.id.numBtn4, Res.id.signBtnEnd, Res.id.numBtn1,
                Res.id.numBtn2};
        for (int id : taps) {
            addSub.findViewById(id).performClick();
            // Idling runs UI work the click posted before the next tap.
            ModelScreen.idle();
        }
        int[] slots = {Res.id.suanshiTV1, Res.id.suanshiTV2, Res.id.suanshiTV3, Res.id.suanshiTV4, Res.id.suanshiTV5};
        String[] shown = {"3", "+", "4", "=", "12"};
        for (int i = 0; i < slots.length; i++) {
            assertEquals(shown[i], ((TextView) addSub.findViewById(slots[i])).getText().toString());
        }
        // back takes the second answer digit off the shared slot
        addSub.findViewById(Res.id.backBtn).performClick();
        assertEquals("1", ((TextView) addSub.findViewById(Res.id.suanshiTV5)).getText().toString());
    }

    @Test
    public void submitJudgesARightAndAWrongSum() throws Exception {
        AddSubView addSub = (AddSubView) ModelScreen.open(addSubFile()).getChildAt(0);
        // 3 + 4 = 7, the right sum.
        int[] right = {Res.id.numBtn3, Res.id.signBtnAdd, Res.id.numBtn4, Res.id.signBtnEnd, Res.id.numBtn7,
                Res.id.commitBtn};
        for (int id : right) {
            addSub.findViewById(id).performClick();
        }
        // Toasts are read through Robolectric's shadow, with the latest toast overwriting earlier
        // ones.
        assertEquals("恭喜，你答对了!", ShadowToast.getTextOfLatestToast());

        // back off the answer and '=', and go on to 3+4-2=6
        int[] wrong = {Res.id.backBtn, Res.id.backBtn, Res.id.signBtnSub, Res.id.numBtn2, Res.id.signBtnEnd,
                Res.id.numBtn6, Res.id.commitBtn};
        for (int id : wrong) {
            addSub.findViewById(id).performClick();
        }
        assertEquals("你答得不对哦，加油!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takingAwayMoreSticksThanShownLeavesThemShown() throws Exception {
        AddSubView addSub = (AddSubView) ModelScreen.open(addSubFile()).getChildAt(0);
        ViewGroup area = addSub.findViewById(Res.id.animation_area_rly);
        AddSubAnimation sticks = (AddSubAnimation) area.getChildAt(area.getChildCount() - 1);
        // Takes one stick away, adds two, then asks to take three while two are shown; the check
        // below expects the two to stay.
        sticks.Sub(1);
        sticks.Add(2);
        sticks.Sub(3);
        // Five seconds on the main looper let all three animations finish before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // the 24x16 picture sits in the slots at x 10 and 34 of the first row, the third is empty
        Bitmap shown = Bitmap.createBitmap(sticks.getWidth(), sticks.getHeight(), Bitmap.Config.ARGB_8888);
        // The view is drawn into an ARGB bitmap, which the NATIVE graphics mode fills with real
        // pixels.
        sticks.draw(new Canvas(shown));
        // x 12 falls in the first slot (10 to 34) and x 36 in the second (34 to 58); x 60 lies in
        // the empty third slot and reads as fully transparent 0.
        assertEquals(0xffcc3300, shown.getPixel(12, 12));
        assertEquals(0xffcc3300, shown.getPixel(36, 12));
        assertEquals(0, shown.getPixel(60, 12));
    }
}
