/*
 * Checks the picture-counting model. A type-12 file puts two 40×40 pictures of one type on the
 * board; one is dragged onto the type row, and the test expects the type counter to rise and the
 * board to lose that picture. The qualifiers fix a 1280×800 dp mdpi screen, so the coordinates
 * below are pixels.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortevio.mathmodel.countpic.CountPicView;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class CountPicViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aPictureDraggedBackOntoItsTypeIsCounted() throws Exception {
        // counting question (1) with one type, picture 1; two such pictures on the board
        byte[] command = sized(fields(1, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 1, 2, 1, 2, 1, 2,
                2, 2, 1, 2, 40, 2, 40, 2, 500, 2, 100, 2, 0, 2, 1, 2, 40, 2, 40, 2, 600, 2, 100, 2, 0, 2));
        byte[][] imgs = ModelFile.table(ModelFile.png(40, 40, 0xdd2222));
        File path = ModelFile.write(tmp.getRoot(), "countpic.lib", ModelFile.file(12, command,
                ModelFile.fields(0, 4), new byte[0], imgs[0], imgs[1], ModelFile.fields(0, 4), new byte[0]));
        CountPicView count = (CountPicView) ModelScreen.open(path).getChildAt(0);

        ViewGroup board = count.findViewById(Res.id.countpic_piclayout);
        assertEquals(2, board.getChildCount());
        TextView typeCount = count.findViewById(Res.id.countpic_type_textview);
        assertEquals("0", typeCount.getText().toString());

        // from (500, 100) on the board to (10, 50), over the type row
        View picture = board.getChildAt(0);
        // The events are dispatched to the picture with parent coordinates. The grab point (520,
        // 120) is 20 px inside it, so releasing at (30, 70) leaves its corner at (10, 50).
        touch(picture, MotionEvent.ACTION_DOWN, 520, 120);
        touch(picture, MotionEvent.ACTION_MOVE, 30, 70);
        touch(picture, MotionEvent.ACTION_UP, 30, 70);
        // Dropped on its type, the picture is counted and taken off the board.
        assertEquals("1", typeCount.getText().toString());
        assertEquals(1, board.getChildCount());
    }
}
