/*
 * Draws a single vertical bar whose height depends on its siblings. resize scans the parent's text
 * for child keys of the form #ddd# in order, pairs consecutive vertical bars, and sizes this bar
 * to the tallest child between the bars of the pair that holds it. Width is fixed and the height
 * is split evenly above and below. paint checks the parent text just before this bar's key, and
 * either spans a preceding Verlinesupsub or draws a plain line.
 */
package com.dortevio.application.np2600.mathml.module.symbol.bracket;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.symbol.syma.Verlinesupsub;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerticalBracket extends Bracket {
    private CommonPaint mPaint = null;

    public VerticalBracket(HandleMathML handle) {
        super(handle);
        setMathTag("<mo>|</mo>");
        mPaint = new CommonPaint();
    }

    /**
     * 按成对竖线之间最高的子框确定高度
     */
    @Override
    public void resize() {
        BoxBasic pbox = parent;
        float maxheight = 0;
        // countbox counts the bars seen so far, and curcount holds this bar's place in that count,
        // staying 0 until this bar is found.
        int countbox = 0;
        int curcount = 0;
        if (pbox != null) {

            String submathml = pbox.getText();

            Pattern pat = Pattern.compile("#[0-9][0-9][0-9]#");
            Matcher mat = pat.matcher(submathml);
            String subtext = "";
            while (mat.find()) {
                subtext = mat.group();

                BoxBasic lbox = pbox.getChildren().get(subtext);
                if (lbox instanceof VerticalBracket) {
                    countbox++;
                    if (subtext.equals(getID())) {
                        curcount = countbox;
                    }
                    // An even count closes a pair; once this bar has been counted, the scan stops
                    // and takes the tallest height between the pair, or the parent's height if
                    // nothing tall lay between. For bars, box h=20, bar, this gives 20. Otherwise
                    // the maximum resets for the next pair.
                    if (countbox % 2 == 0) {
                        if (curcount > 0 && curcount <= countbox) {
                            if (maxheight == 0) {
                                setHeight(pbox.getHeight());
                                break;
                            } else {
                                setHeight(maxheight);
                                break;
                            }
                        } else {
                            maxheight = 0;
                        }
                    }
                } else if (countbox % 2 != 0) {
                    if (maxheight < lbox.getHeight()) {
                        maxheight = lbox.getHeight();
                    }
                }

            }

        }
        // An odd count means the scan ended inside an unclosed pair, so the bar takes the parent's
        // height.
        if (countbox % 2 != 0) {
            setHeight(pbox.getHeight());
        }
        setWidth(3);
        setMiniWidth(3);
        // The height is split evenly about the baseline: a height of 30 gives 15 above and 15
        // below.
        setOverh(getHeight() / 2);
        setUnderh(getHeight() / 2);
    }

    /**
     * 画竖线
     */
    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        BoxBasic pbox = parent;
        String ptext = pbox.getText();

        int offset = ptext.indexOf(getID());
        String psubtext = ptext.substring(0, offset);

        // When the text before this key ends with "@000@", the five characters before that marker
        // are read as a child key; "...#004#@000@" yields "#004#".
        if (psubtext.endsWith("@000@")) {
            int leth = psubtext.length();
            String ttext = psubtext.substring(leth - 10, leth - 5);
            BoxBasic lbox = pbox.getChildren().get(ttext);
            float y0 = 0;
            if (lbox instanceof Verlinesupsub) {
                // Next to a Verlinesupsub the bar is re-centered on that box, shifted by the paint
                // ascent plus 2. It runs from half the first child's height below the top to half
                // the second child's height above the bottom, drawn as lines at x+1 and x+2.
                y0 = y - (lbox.getHeight() - getHeight()) / 2 + mPaint.ascent();
                y0 += 2;
                float h1 = lbox.getChildren().get("#001#").getHeight();
                float h2 = lbox.getChildren().get("#002#").getHeight();
                canvas.drawLine(x + 1, y0 + h1 / 2, x + 1, y0 + lbox.getHeight() - h2 / 2, mPaint);
                canvas.drawLine(x + 2, y0 + h1 / 2, x + 2, y0 + lbox.getHeight() - h2 / 2, mPaint);
            } else {
                // Otherwise one line is drawn at x+1, inset 2 px at the top and 4 px at the bottom
                // at scales 2 and 3, or 1 px and 2 px at any other scale.
                if (handle.getScale() == 2) {
                    canvas.drawLine(x + 1, y + 2, x + 1, y + height - 4, mPaint);
                } else if (handle.getScale() == 3) {
                    canvas.drawLine(x + 1, y + 2, x + 1, y + height - 4, mPaint);
                } else {
                    canvas.drawLine(x + 1, y + 1, x + 1, y + height - 2, mPaint);
                }
            }
        } else {

            if (handle.getScale() == 2) {
                canvas.drawLine(x + 1, y + 2, x + 1, y + height - 4, mPaint);
            } else if (handle.getScale() == 3) {
                canvas.drawLine(x + 1, y + 2, x + 1, y + height - 4, mPaint);
            } else {
                canvas.drawLine(x + 1, y + 1, x + 1, y + height - 2, mPaint);
            }
        }
    }
}
