/*
 * Builds a chase file of type 0 with two roles, a command, one process, texts, five pictures and
 * one sound, then opens it and checks the runners' names and avatar. Play needs the race surface,
 * so the test fires surfaceCreated by hand. It then polls in real time until the tip text appears
 * and reads the left runner's distance and speed unit. A second test presses play on a file with
 * no sections and passes if nothing throws.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.concat;
import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.png;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortevio.mathmodel.view.ZhuijiView;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class ZhuijiViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** One role record: name, strip picture of frames, start position (hundredths), avatar. */
    private static byte[] role(int nameId, int startPosition) {
        // Each role record is 34 bytes: fifteen 2-byte fields and the 4-byte start position.
        return fields(nameId, 2, 4, 2, 30, 2, 30, 2, 0, 2, 2, 2, startPosition, 4, 0, 2, 0, 2, 1, 2,
                5, 2, 20, 2, 20, 2, 0, 2, 1, 2, 0, 2);
    }

    static File chaseFile(File dir) throws Exception {
        // The second role starts at 500 hundredths, 5 ahead of the first.
        byte[][] roles = ModelFile.table(role(5, 0), role(6, 500));
        // total distance 100, background music 1, start/terminus pictures 2 and 3, one process
        byte[] command = sized(fields(1, 2, 1, 2, 2, 2, 100, 4, 1, 2, 1, 2, 100, 2, 60, 2, 0, 2, 1, 2, 0, 2,
                3, 2, 2, 2, 20, 2, 20, 2, 0, 2, 1, 2, 0, 2,
                4, 2, 3, 2, 20, 2, 20, 2, 0, 2, 1, 2, 0, 2,
                1, 2, 0, 2));
        // both run forward for 0.3 s, at 5 and 3 per second; then text tip 7 for 1 s, no tip sound
        byte[] process = sized(concat(fields(2, 2, 1, 2, 1, 2, 500, 4, 30, 4, 2, 2, 1, 2, 300, 4, 30, 4),
                fields(1, 2, 0, 2, 7, 2, 0, 2), new byte[10], fields(-1, 2)));
        byte[][] texts = ModelFile.texts("米", "秒", "学校", "家", "小明", "小红", "追上了");
        byte[][] imgs = ModelFile.table(png(100, 60, 0xddeeff), png(20, 20, 0x00aa00), png(20, 20, 0xaa0000),
                png(60, 30, 0x3333cc), png(20, 20, 0xffcc00));
        // A 417-byte sound item: four set bytes and 413 zeros.
        byte[] mp3 = concat(new byte[] {(byte) 0xff, (byte) 0xfb, (byte) 0x90, 0x64}, new byte[413]);
        byte[][] sounds = ModelFile.table(mp3);
        // Sections: the role index and library, command, process, text index and library, picture
        // index and library, sound index and library.
        return ModelFile.write(dir, "chase.lib", ModelFile.file(0, roles[0], roles[1], command, process,
                texts[0], texts[1], imgs[0], imgs[1], sounds[0], sounds[1]));
    }

    @Test
    public void playRunsBothRunnersThenShowsTheTip() throws Exception {
        File path = chaseFile(tmp.getRoot());
        MathModelView view = ModelScreen.open(path);

        ZhuijiView chase = (ZhuijiView) view.getChildAt(0);
        assertEquals("小明", ((TextView) chase.findViewById(Res.id.leftName)).getText().toString());
        assertEquals("小红", ((TextView) chase.findViewById(Res.id.rightName)).getText().toString());
        assertNotNull(((ImageView) chase.findViewById(Res.id.leftAvatar)).getDrawable());

        // the window system creates the race's surface
        SurfaceView race = (SurfaceView) ((ViewGroup) chase.findViewById(Res.id.animView)).getChildAt(0);
        // Each callback registered on the SurfaceView's fake holder is told a surface exists,
        // which the window system would otherwise do.
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(race).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }

        chase.findViewById(Res.id.playbt).performClick();
        TextView tip = chase.findViewById(Res.id.tipTxt);
        // The race runs in real time, so the loop sleeps 50 ms and drains the main looper until
        // the tip shows or 10 s pass.
        long end = System.currentTimeMillis() + 10000;
        while (!"追上了".equals(tip.getText().toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("追上了", tip.getText().toString());
        // The left runner moves 5 a second for 0.3 s, so 5 × 0.3 = 1.5.
        assertEquals("1.5", ((TextView) chase.findViewById(Res.id.leftDistance)).getText().toString());
        // The speed unit joins the distance text 米 and the time text 秒.
        assertEquals("米/秒", ((TextView) chase.findViewById(Res.id.leftSpeed_unit)).getText().toString());
    }

    @Test
    public void playOnAnUnreadableChaseFileDoesNothing() throws Exception {
        // A file of only the header and a zero section count; the test passes if play and the idle
        // throw nothing.
        ZhuijiView chase = (ZhuijiView) ModelScreen.open(ModelFile.write(tmp.getRoot(), "bad.lib", ModelFile.file(0)))
                .getChildAt(0);
        chase.findViewById(Res.id.playbt).performClick();
        ModelScreen.idle();
    }
}
