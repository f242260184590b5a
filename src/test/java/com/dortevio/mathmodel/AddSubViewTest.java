package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dortevio.mathmodel.addsub.AddSubDecompress;
import com.dortevio.mathmodel.addsub.AddSubView;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class AddSubViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Ten sections: picture table, pictures, ..., and the JSON with the topic last. */
    private File addSubFile() throws Exception {
        byte[] empty = new byte[0];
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
    public void typedDigitsAndSignsFillTheSlots() throws Exception {
        MathModelView view = ModelScreen.open(addSubFile());

        AddSubView addSub = (AddSubView) view.getChildAt(0);
        assertEquals("口算与估算", ((TextView) addSub.findViewById(Res.id.title_top_tv)).getText().toString());
        int[] taps = {Res.id.numBtn3, Res.id.signBtnAdd, Res.id.numBtn4, Res.id.signBtnEnd, Res.id.numBtn1,
                Res.id.numBtn2};
        for (int id : taps) {
            addSub.findViewById(id).performClick();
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
        int[] right = {Res.id.numBtn3, Res.id.signBtnAdd, Res.id.numBtn4, Res.id.signBtnEnd, Res.id.numBtn7,
                Res.id.commitBtn};
        for (int id : right) {
            addSub.findViewById(id).performClick();
        }
        assertEquals("恭喜，你答对了!", ShadowToast.getTextOfLatestToast());

        // back off the answer and '=', and go on to 3+4-2=6
        int[] wrong = {Res.id.backBtn, Res.id.backBtn, Res.id.signBtnSub, Res.id.numBtn2, Res.id.signBtnEnd,
                Res.id.numBtn6, Res.id.commitBtn};
        for (int id : wrong) {
            addSub.findViewById(id).performClick();
        }
        assertEquals("你答得不对哦，加油!", ShadowToast.getTextOfLatestToast());
    }
}
