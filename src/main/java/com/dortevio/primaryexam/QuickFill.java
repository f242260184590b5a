/*
 * Flood-fills a connected region of an Android bitmap in place with a scanline queue, starting at
 * a seed pixel and spreading to neighbouring pixels whose colour matches the seed within a
 * per-channel tolerance. getFillRegion paints the seed's row and queues it for both directions. It
 * then pops spans and follows each one row by row in its direction, queuing only the parts that
 * leave the parent's columns; ScanLeft, ScanRight and getFirstAdaptPoint test pixels through
 * compareColor. Each painted span is recorded as a Line in a new list that is returned, and with
 * edge marking on, boundary spans go to a reused edge list. The bitmap, colours, queue and lists
 * live in fields shared by calls on one instance, and a daemon timer stops the loop after TIMEOUT.
 */
package com.dortevio.primaryexam;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

public class QuickFill {

    public static final int TOLERANCEVALUE = 40;

    /**
     * A queued span minX..maxX on row Y whose neighbour row Y+dy still has to be scanned.
     */
    class ScanLine {
        public int Y;
        public int dy;// direction of scanning
        public int maxX;
        public int minX;
    }

    /**
     * An output span covering pixels startX through endX inclusive on row Y, used both for painted
     * spans and for marked edge spans.
     */
    public static class Line {
        public int Y;
        public int endX;
        public int startX;
    }

    final int INVALID = -1;

    /**
     * Milliseconds; after this the timer sets mTimeOut and the main loop stops with whatever has
     * been painted so far.
     */
    final int TIMEOUT = 10000; // 超时时间为10s，超时后停止填充

    private Bitmap mFillBmp;

    private int mFillColor;

    private ArrayList<Line> mFillLineList;

    /**
     * Read once per call; every later match is measured against this colour, not against
     * neighbouring pixels, so the tolerance does not drift across the region.
     */
    private int mSeedColor; // 种子点颜色

    private Queue<ScanLine> mScanLineQueue = null;

    /**
     * Cleared at each fill and never replaced, so the list handed out by getEdgeLineRegion is this
     * same object.
     */
    private ArrayList<Line> mEdgeLineList = null;

    /**
     * When false, findEdgeLine returns at once and markEdgeLine records nothing.
     */
    private boolean mMarkEdge = false;

    private Timer mTimer = null;

    /**
     * Written by the timer thread and read by the fill loop, hence volatile.
     */
    private volatile boolean mTimeOut = false;

    /**
     * Largest allowed difference per RGB channel in compareColor; also sets how far getReverseRgb
     * moves each channel.
     */
    private int m_nToleranceValue = 40;

    /**
     * The queue and edge list are created once here and cleared at the start of each fill.
     */
    public QuickFill() {
        mTimeOut = false;

        mScanLineQueue = new LinkedList<ScanLine>();
        mEdgeLineList = new ArrayList<Line>();

    }

    public ArrayList<Line> getEdgeLineRegion() {
        return mEdgeLineList;
    }

    /*
     * Scan bmp to fill color, (x,y) is the seed position. bFillDirect true fills
     * with fill_color, otherwise with a color derived from the seed color
     */
    public ArrayList<Line> getFillRegion(Bitmap fillBmp, Rect pRect, int x, int y, int fill_color, boolean bFillDirect) {
        // Returns null without painting when the bitmap is missing, the seed lies outside it or
        // outside the rectangle, or the fill colour would still match the seed.
        if (fillBmp == null) {
            return null;
        }
        mFillBmp = fillBmp;

        if (!(x >= 0 && x < mFillBmp.getWidth() && y >= 0 && y < mFillBmp.getHeight())) {
            return null;
        }
        int nBorderXmin = 0;
        int nBorderXmax = mFillBmp.getWidth() - 1;

        int nBorderYmin = 0;
        int nBorderYmax = mFillBmp.getHeight() - 1;

        mSeedColor = mFillBmp.getPixel(x, y);// 获取种子点颜色

        if (bFillDirect) {
            mFillColor = fill_color;
        } else {
            mFillColor = getReverseRgb(mSeedColor);
        }

        // If the fill colour were within tolerance of the seed, painted pixels would still count
        // as unfilled and be scanned again, so the fill is refused. With bFillDirect false, this
        // can happen when getReverseRgb falls back to 0 or 255 under a large tolerance.
        if (compareColor(mSeedColor, mFillColor, m_nToleranceValue)) {
            return null;
        }

        // 更新填充框
        if (pRect != null) {
            // A rectangle edge is used only when it lies strictly between 0 and the bitmap's last
            // column or row; otherwise the bitmap edge stays. Right and bottom are inclusive, so
            // on a 100-pixel-wide bitmap, left 10 and right 50 limit the fill to columns 10
            // through 50.
            if (pRect.left > 0 && pRect.left < nBorderXmax) {
                nBorderXmin = pRect.left;
            }
            if (pRect.right > 0 && pRect.right < nBorderXmax) {
                nBorderXmax = pRect.right;
            }
            if (pRect.top > 0 && pRect.top < nBorderYmax) {
                nBorderYmin = pRect.top;
            }
            if (pRect.bottom > 0 && pRect.bottom < nBorderYmax) {
                nBorderYmax = pRect.bottom;
            }
        }

        if ((x < nBorderXmin) || (nBorderXmax < x)) {
            // 输入坐标点在指定矩形框之外
            return null;
        }

        if ((y < nBorderYmin) || (nBorderYmax < y)) {
            // 输入坐标点在指定矩形框之外
            return null;
        }
        // A fresh list each call, so a list returned earlier is not changed by later fills.
        mFillLineList = null;
        mFillLineList = new ArrayList<Line>();

        mEdgeLineList.clear();
        mScanLineQueue.clear();

        // The seed pixel matches itself, so both scans step past x, and after the +1 and -1 the
        // span contains x.
        int nCurChildLeft = ScanLeft(x, y, nBorderXmin, mSeedColor) + 1;
        int nCurChildRight = ScanRight(x, y, nBorderXmax, mSeedColor) - 1;
        int nParentLeft = nCurChildLeft;
        int nParentRight = nCurChildRight;
        markFillLine(nCurChildLeft, nCurChildRight, y);
        // 将当前线段染色，
        for (int i = nCurChildLeft; i <= nCurChildRight; i++) {
            mFillBmp.setPixel(i, y, mFillColor);
        }

        // The seed row is queued twice so that the rows below (dy 1) and above (dy -1) are both
        // searched.
        PushLine(nCurChildLeft, nCurChildRight, y, 1); // 新的线段加入队列
        PushLine(nCurChildLeft, nCurChildRight, y, -1); // 新的线段加入队列

        ScanLine scanLine;

        // A daemon timer, so it does not keep the process alive; it only raises the flag that the
        // loop polls.
        mTimer = new Timer(true);
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                mTimeOut = true;
            }
        }, TIMEOUT);

        // Cleared after scheduling so that a flag left over from an earlier call does not end this
        // one at once.
        mTimeOut = false;

        while (!mScanLineQueue.isEmpty()) { // 队列非空则循环

            if (mTimeOut) {
                break;
            }

            scanLine = PopLine(); // 弹出线段
            if (scanLine == null) {
                continue;
            }
            nParentLeft = scanLine.minX;
            nParentRight = scanLine.maxX;

            y = scanLine.Y + scanLine.dy; // 移到新的一行
            if (y < nBorderYmin || nBorderYmax < y) { // 超过扫描范围
                continue;
            }

            boolean bInConnectedRegion = true; // 标记是否在当前区域内

            // Follows one direction without queuing: after each row the child span becomes the
            // parent for the next row. The walk ends when the next row has no matching pixel
            // inside the parent's columns or lies outside the allowed rows.
            while (bInConnectedRegion) // 处于区域内
            {

                int nFirstAdapatPointX = (y < nBorderYmin || nBorderYmax < y) ? INVALID
                        : getFirstAdaptPoint(nParentLeft, y, nParentRight, mSeedColor);
                if (nFirstAdapatPointX == INVALID) {
                    // No match in the parent's columns means the region ends here; with edge
                    // marking on, the boundary is recorded on the parent row, or on the border row
                    // when y has stepped past it.
                    findEdgeLine(nParentLeft, y, nParentRight, scanLine.dy, nBorderXmax, nBorderYmin, nBorderYmax,
                            mFillColor);
                    bInConnectedRegion = false;
                } else {

                    // The region can continue further left only when the parent's left pixel
                    // itself matches, so only then is ScanLeft run; otherwise the span starts at
                    // the first match.
                    if (nFirstAdapatPointX == nParentLeft) // 没有边界
                    {
                        nCurChildLeft = ScanLeft(nParentLeft, y, nBorderXmin, mSeedColor) + 1;
                    } else {
                        nCurChildLeft = nFirstAdapatPointX;
                    }
                    // Starts one past the known match. Example: parent 10..20 with first match 10,
                    // ScanLeft stopping at 6 and ScanRight at 25 gives child 7..24.
                    nCurChildRight = ScanRight(nFirstAdapatPointX + 1, y, nBorderXmax, mSeedColor) - 1;

                    // After painting, the right end is compared with the parent. A part reaching
                    // more than one column past the parent is queued in the reverse direction,
                    // because the previous row was never checked there. A child ending at least
                    // two columns short leaves room for more spans in the parent range, which
                    // findNewLineToPushFill collects.
                    markFillLine(nCurChildLeft, nCurChildRight, y);
                    // 将当前线段染色
                    for (int i = nCurChildLeft; i <= nCurChildRight; i++) {
                        mFillBmp.setPixel(i, y, mFillColor);
                    }

                    // 判断父线段中是否有被其覆盖的线段
                    if (nCurChildRight > nParentRight + 1) {
                        // 当前线段右端超出父线段，超出部分反向扫描
                        PushLine(nParentRight + 1, nCurChildRight, y, -scanLine.dy);
                    } else if (nCurChildRight < nParentRight - 1) {
                        // 当前线段未覆盖父线段右端，在剩余部分寻找新线段
                        findNewLineToPushFill(nCurChildRight + 1, y, nParentRight, scanLine.dy, nBorderXmax, nBorderYmin,
                                nBorderYmax, mSeedColor);
                    }
                    // Left-side mirror of the overhang rule; with parent 10..20 and child 7..24,
                    // both 21..24 and 7..9 are queued with -dy.
                    if (nCurChildLeft < nParentLeft - 1) {
                        PushLine(nCurChildLeft, nParentLeft - 1, y, -scanLine.dy);
                    }

                    // A child starting inside the parent had no match in row y under columns
                    // parentLeft..childLeft-1, so that stretch is recorded as edge on the parent
                    // row.
                    if ((nCurChildLeft > nParentLeft) && (nCurChildLeft < nParentRight)) {
                        markEdgeLine(nParentLeft, nCurChildLeft, y - scanLine.dy);
                    }
                    // From here on, scanLine is only used for its dy.
                    nParentLeft = nCurChildLeft;
                    nParentRight = nCurChildRight;
                    y += scanLine.dy;

                }
            }
        }

        // Cancelled on both normal end and timeout so the pending task cannot set mTimeOut during
        // a later call.
        mTimer.cancel();
        mTimer = null;

        // On timeout the list holds only the spans painted before the loop stopped.
        return mFillLineList;

    }

    public void setToleranceValue(int nTolerance) {
        m_nToleranceValue = nTolerance;
    }

    public int getToleranceValue() {
        return m_nToleranceValue;
    }

    public int getSeedColor() {
        return mSeedColor;
    }

    /**
     * 函数功能说明：直至窗口边界或遇到区域边界时结束，返回当前区域的左边界的下一个象素坐标 特别注意：当被扫描的线段左边已经是矩形框的边界时，即x==xmin时，应该返回x= xmin-1;
     */
    private int ScanLeft(int x, int y, int xmin, int oSeedRgb) {
        // Every guard returns xmin-1, the same value a scan returns when it runs off the left
        // limit.
        if (mFillBmp == null || xmin < 0) {
            return xmin - 1;
        }
        int nWidth = mFillBmp.getWidth();
        if (!(x >= 0 && nWidth > x && y >= 0 && Math.abs(mFillBmp.getHeight()) > y)) {
            return xmin - 1;
        }

        if (nWidth <= xmin) { // xmin超出位图宽度
            return xmin - 1;
        }

        int compareColor;
        // Moves left while pixels match the seed. Example: starting from x 8, with columns 5..8
        // matching and xmin 0, it returns 4.
        while (x >= xmin) {
            compareColor = mFillBmp.getPixel(x, y);
            if (compareColor(oSeedRgb, compareColor, m_nToleranceValue)) {
                x--;
            } else {
                break;
            }
        }
        return x; // 返回当前区域左边界外的第一个象素位置
    }

    /**
     * 函数功能说明：直至窗口边界或遇到区域边界时结束，返回当前区域的右边界的下一个象素坐标
     * 特别注意：当被扫描的线段右边已经是矩形框的边界时，即x==xmax时，应该返回x= xmax+1;
     */

    private int ScanRight(int x, int y, int xmax, int oSeedRgb) {
        if (mFillBmp == null || xmax < 0) {
            return xmax + 1;
        }
        long nWidth = mFillBmp.getWidth();
        if (!(x >= 0 && nWidth > x && y >= 0 && Math.abs(mFillBmp.getHeight()) > y)) {
            return xmax + 1;
        }
        if (nWidth <= xmax) { // xmax超出位图宽度
            return xmax + 1;
        }
        int compareColor;
        // Mirror of ScanLeft: stops on the first non-matching column or at xmax+1.
        while (x <= xmax) {
            compareColor = mFillBmp.getPixel(x, y);
            if (compareColor(oSeedRgb, compareColor, m_nToleranceValue)) {
                x++;
            } else {
                break;
            }
        }
        return x; // 返回当前区域右边界外的第一个象素位置
    }

    /**
     * Colours match only when alpha is exactly equal and every RGB channel is within nTolerance; a
     * negative tolerance is used as its absolute value. With tolerance 40, red 100 matches 140 but
     * not 141.
     */
    public static boolean compareColor(int rgbOne, int rgbTwo, int nTolerance) {
        int nROne = 0;
        int nGOne = 0;
        int nBOne = 0;
        int nAOne = 0;
        int nRTwo = 0;
        int nGTwo = 0;
        int nBTwo = 0;
        int nATwo = 0;
        nROne = Color.red(rgbOne);
        nGOne = Color.green(rgbOne);
        nBOne = Color.blue(rgbOne);
        nAOne = Color.alpha(rgbOne);
        nRTwo = Color.red(rgbTwo);
        nGTwo = Color.green(rgbTwo);
        nBTwo = Color.blue(rgbTwo);
        nATwo = Color.alpha(rgbTwo);
        if (nTolerance < 0)
            nTolerance = -nTolerance;

        if (nAOne != nATwo)
            return false;

        if (Math.abs(nROne - nRTwo) <= nTolerance && Math.abs(nGOne - nGTwo) <= nTolerance
                && Math.abs(nBOne - nBTwo) <= nTolerance) {
            return true;
        }
        return false;
    }

    /**
     * 函数功能说明：加入一根线段信息入队列 参数说明：minX:该线段的左端点的x坐标 maxX:该线段的右端点的x坐标 Y:该线段的y坐标 dy:在y+dy或y-dy行中寻找相邻线段时，扫描线y要增加或减少的值;
     * dy仅取值为1或-1
     */
    private void PushLine(int minX, int maxX, int y, int dy) {
        ScanLine line = new ScanLine();
        line.minX = minX;
        line.maxX = maxX;
        line.Y = y;
        line.dy = dy;

        // FIFO order, so queued spans are taken oldest first.
        mScanLineQueue.offer(line);
    }

    /**
     * 函数功能说明：从队列中取出一段信息，如果队列为空，返回null
     */
    private ScanLine PopLine() {
        return mScanLineQueue.poll();
    }

    /**
     * Builds an opaque colour whose channels each sit tolerance+1 away from the seed's, preferring
     * below, then above. With tolerance 40, red 30 gives 71 and red 200 gives 159, both just
     * outside the match range.
     */
    private int getReverseRgb(int oRgb) {
        int oRetRgb = 0;
        int oRed = Color.red(oRgb);
        int oGreen = Color.green(oRgb);
        int oBlue = Color.blue(oRgb);

        int oRedMin = Color.red(oRgb) - m_nToleranceValue - 1;
        int oGreenMin = Color.green(oRgb) - m_nToleranceValue - 1;
        int oBlueMin = Color.blue(oRgb) - m_nToleranceValue - 1;

        int oRedMax = Color.red(oRgb) + m_nToleranceValue + 1;
        int oGreenMax = Color.green(oRgb) + m_nToleranceValue + 1;
        int oBlueMax = Color.blue(oRgb) + m_nToleranceValue + 1;

        int oRetRed = 0;
        int oRetGreen = 0;
        int oRetBlue = 0;

        if (oRedMin >= 0) {
            oRetRed = oRedMin;
        } else if (oRedMax <= 255) {
            oRetRed = oRedMax;
        } else {

            // Both directions overflow only under a large tolerance, so the far end of the range
            // is taken. Example: tolerance 200 and red 100 give 255, still within tolerance, which
            // getFillRegion then rejects.
            if (oRed >= 0 && oRed <= 127) {
                oRetRed = 255;
            } else {
                oRetRed = 0;
            }
        }

        if (oGreenMin >= 0) {
            oRetGreen = oGreenMin;
        } else if (oGreenMax <= 255) {
            oRetGreen = oGreenMax;
        } else {

            if (oGreen >= 0 && oGreen <= 127) {
                oRetGreen = 255;
            } else {
                oRetGreen = 0;
            }
        }
        if (oBlueMin >= 0) {
            oRetBlue = oBlueMin;
        } else if (oBlueMax <= 255) {
            oRetBlue = oBlueMax;
        } else {

            if (oBlue >= 0 && oBlue <= 127) {
                oRetBlue = 255;
            } else {
                oRetBlue = 0;
            }
        }
        oRetRgb = Color.rgb(oRetRed, oRetGreen, oRetBlue);
        return oRetRgb;
    }

    /**
     * Returns the first column from x to Xmax on row y that matches the seed, or INVALID when none
     * does or the start lies outside the bitmap.
     */
    private int getFirstAdaptPoint(int x, int y, int Xmax, int oSeedRgb) {
        if (mFillBmp == null) {
            return INVALID;
        }
        long nWidth = mFillBmp.getWidth();
        int compareColor;
        if (!(x >= 0 && nWidth > x && y >= 0 && mFillBmp.getHeight() > y)) {
            return INVALID;
        }
        while (x <= Xmax) {
            compareColor = mFillBmp.getPixel(x, y);
            if (compareColor(oSeedRgb, compareColor, m_nToleranceValue)) {
                return x;
            }
            x++;
        }
        return INVALID;
    }

    /**
     * Walks the parent's columns on row y and records edge stretches on the parent row. Each
     * stretch runs from just past the previous fill-coloured pixel to the next fill-coloured pixel
     * or Xmax, and is kept only when at least two columns wide. Example: Xmin 10, Xmax 15, fill
     * colour only at 12 gives 10..12 and 13..15.
     */
    private void findEdgeLine(int Xmin, int y, int Xmax, int dy, int nBorderXmax, int nBorderYmin, int nBorderYmax,
            int oReverseRgb) {
        int compareColor;
        int i = Xmin - 1;
        int j = Xmin;
        if (!mMarkEdge) {
            return;
        }
        if (Xmax > nBorderXmax) {
            Xmax = nBorderXmax;
        }
        // A y at or past a border row puts the edge on that border row itself.
        if (y <= nBorderYmin) {
            markEdgeLine(Xmin, Xmax, nBorderYmin);
            return;
        } else if (nBorderYmax <= y) {
            markEdgeLine(Xmin, Xmax, nBorderYmax);
            return;
        } else {

            while (j <= Xmax) {
                compareColor = mFillBmp.getPixel(j, y);
                if (compareColor(oReverseRgb, compareColor, m_nToleranceValue) || (j + 1) > Xmax) { // 不连通了

                    if (j > i + 1) {
                        markEdgeLine(i + 1, j, y - dy);
                    }
                    i = j;
                }
                j++;
            }
        }
    }

    /**
     * Calls findNewLine over the rest of the parent range, restarting one column past each span it
     * returns, until it reports INVALID; the decrement makes the first call start at Xmin.
     */
    private void findNewLineToPushFill(int Xmin, int y, int Xmax, int dy, int nBorderXmax, int nBorderYmin,
            int nBorderYmax, int oSeedRgb) {
        Xmin--;
        int nRetRight = Xmin;
        do {
            nRetRight++;
            nRetRight = findNewLine(nRetRight, y, Xmax, dy, nBorderXmax, nBorderYmin, nBorderYmax, oSeedRgb);
        } while (nRetRight != INVALID);

    }

    /**
     * Finds and paints the next matching span starting in Xmin..Xmax and queues it to continue in
     * direction dy. It returns the span's right end when columns may remain in the range, else
     * INVALID.
     */
    private int findNewLine(int Xmin, int y, int Xmax, int dy, int nBorderXmax, int nBorderYmin, int nBorderYmax,
            int oSeedRgb) {

        int nFirstAdaptPointX = getFirstAdaptPoint(Xmin, y, Xmax, oSeedRgb);
        if (nFirstAdaptPointX == INVALID) {

            markEdgeLine(Xmin, Xmax, y - dy);

            return INVALID;
        } else {

            int nCurChildLeft = nFirstAdaptPointX;
            int nCurChildRight = ScanRight(nFirstAdaptPointX + 1, y, nBorderXmax, oSeedRgb) - 1;
            markFillLine(nCurChildLeft, nCurChildRight, y);
            // 将当前线段染色，
            for (int i = nCurChildLeft; i <= nCurChildRight; i++) {
                mFillBmp.setPixel(i, y, mFillColor);
            }

            PushLine(nCurChildLeft, nCurChildRight, y, dy); // 新的线段加入队列
            if (nCurChildLeft < Xmax) {
                markEdgeLine(Xmin, nCurChildLeft, y - dy);
            }

            // Pixel right+1 never matches, so once right reaches Xmax-1 nothing is left to search.
            // Example: Xmax 20, right 18 leaves column 20 to test; right 19 ends the search.
            if (nCurChildRight > (Xmax - 2)) {
                if (nCurChildRight > (Xmax + 1)) {
                    PushLine(Xmax + 1, nCurChildRight, y, -dy); // 新线段加入队列
                }
                return INVALID;
            } else {
                return nCurChildRight;
            }

        }

    }

    /**
     * Does nothing until getFillRegion has created the list.
     */
    private void markFillLine(int startX, int endX, int Y) {
        if (mFillLineList == null) {
            return;
        }

        Line fillLine = new Line();
        fillLine.startX = startX;
        fillLine.endX = endX;
        fillLine.Y = Y;
        mFillLineList.add(fillLine);
    }

    public void setMarkEdge(boolean bMark) {
        mMarkEdge = bMark;
    }

    public boolean isMarkEdge() {
        return mMarkEdge;
    }

    private void markEdgeLine(int startX, int endX, int Y) {
        if (mEdgeLineList == null || !mMarkEdge) {
            return;
        }

        Line edgeLine = new Line();
        edgeLine.startX = startX;
        edgeLine.endX = endX;
        edgeLine.Y = Y;
        mEdgeLineList.add(edgeLine);
    }

}
