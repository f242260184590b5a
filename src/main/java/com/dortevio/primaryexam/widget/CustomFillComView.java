package com.dortevio.primaryexam.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.dortevio.application.np2600.GongshiView.mathOut.MathMLImageCreator;
import com.dortevio.arithmetic.CalculatorView;
import com.dortevio.dmplayer.DmplayerView;
import com.dortevio.mathmodel.MathModelView;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.utils.BitmapUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class CustomFillComView extends View {
    public static final int CUSTOM_ID = 0;
    public static final int DEFAULT_FONTSIZE = 24;
    public static final int MEDIA_BASE_ID = CUSTOM_ID + 2000;
    public int mwidth = 0;
    public int mheight = 0;
    public int mflag = 0;
    //文本line信息
    private LinkedList<LineInfo> mLineInfos;
    private ArrayList<Integer> mLineHeights;
    private Bitmap mbmp;
    private Paint mPaint;
    private Canvas mCanvas;
    private int mTop;
    private int mLeft;
    private int mBottom;
    private int mRight;
    private int mPadding2;
    private int mPadding4;
    private int mPadding5;
    private int mPadding8;
    private int mPadding30;
    private int mfontsize = 24;
    private int mLineSpace;
    //文本流当前行宽度
    private int mCurLineWidth;
    //文本流当前行高度
    private int mCurLineHeigh;
    //拼音汉字的高度
    private int mPingYinChnHeight;
    private Rect mDrawRect = new Rect();
    private OnFillFocusChangeListener mFillFocusListener;
    private ArrayList<FillPosInfo> mFillPosInfos;
    private int mCurFillId = -1;
    private int mCurGroupId = -1;
    private boolean mIsDrawFill = false;
    public Bitmap mBitmap;
    //<tag* group>
    private int curTagGroupId = -1;
    private String mCurDrawString;
    ArrayList<Util.TagStringInfo> mTagStringInfos;
    Context mContext;
    private boolean hasFraction=false;
    //可写区域渲染结果
    private ArrayList<Line> mFillRectLines;

    public CustomFillComView(Context context) {
        super(context);
        this.mContext = context;
        mfontsize = context.getResources().getDimensionPixelOffset(R.dimen.exam_tv_size);
        mLineSpace = (int) (mfontsize * 0.5);
        mPingYinChnHeight = mfontsize * 2;
        init();
    }

    public CustomFillComView(Context context, String drawtxt, int width) {
        super(context);
        mContext = context;
        mCurDrawString = drawtxt;
        init();
        mwidth = width;
        mfontsize = context.getResources().getDimensionPixelOffset(R.dimen.exam_tv_size);

        mLineSpace = (int) (mfontsize * 0.5);
        mPingYinChnHeight = mfontsize * 2;
        mFillPosInfos = new ArrayList<FillPosInfo>();
        mTagStringInfos = new ArrayList<Util.TagStringInfo>();
        this.mLineInfos = new LinkedList<LineInfo>();
        mFillRectLines = new ArrayList<Line>();
        mLineHeights = new ArrayList<Integer>();
        mPaint = new Paint();
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mheight = calcComText(drawtxt);
        mflag = 0;
        setMinimumHeight(mheight + mTop + mBottom);
        setMinimumWidth(mwidth + mLeft + mRight);
        try {
            mBitmap = Bitmap.createBitmap(width, mheight, Config.ARGB_4444);
        } catch (OutOfMemoryError e) {
            mflag = 1;
            System.out.println("");
            return;
        }
        mCanvas = new Canvas(mBitmap);
        drawComText(drawtxt);
    }

    //初始化线宽与边距
    private void init() {
        mStrokeWidth = getResources().getDimensionPixelSize(R.dimen.stroke_w_1);
        mStrokeW2 = getResources().getDimensionPixelSize(R.dimen.stroke_w_2);
        mStrokeW3 = getResources().getDimensionPixelSize(R.dimen.stroke_w_3);
        mPadding2 = getResources().getDimensionPixelSize(R.dimen.padding_2);
        mPadding4 = getResources().getDimensionPixelSize(R.dimen.padding_4);
        mPadding5 = getResources().getDimensionPixelSize(R.dimen.padding_5);
        mPadding8 = getResources().getDimensionPixelSize(R.dimen.padding_8);
        mPadding30 = getResources().getDimensionPixelSize(R.dimen.padding_30);
    }

    public void reDrawComView(String drawtxt, int width) {
        if (this.mFillPosInfos == null)
            mFillPosInfos = new ArrayList<FillPosInfo>();
        else
            mFillPosInfos.clear();

        if (mTagStringInfos == null)
            mTagStringInfos = new ArrayList<Util.TagStringInfo>();
        else
            mTagStringInfos.clear();

        if (mLineInfos == null)
            mLineInfos = new LinkedList<LineInfo>();
        else
            mLineInfos.clear();

        if (mLineHeights == null)
            mLineHeights = new ArrayList<Integer>();
        else
            mLineHeights.clear();

        if (null == mFillRectLines) {
            mFillRectLines = new ArrayList<Line>();
        } else
            mFillRectLines.clear();
        mPaint = null;
        mPaint = new Paint();
        mCurDrawString = drawtxt;
        mwidth = width;
        mFitWidth = 0;
        mPaint.setColor(Color.BLACK);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeWidth(mStrokeWidth);
        mheight = calcComText(drawtxt);
        mflag = 0;
        setMinimumHeight(mheight + mTop + mBottom);
        setMinimumWidth(mwidth + mLeft + mRight);
        if (mBitmap != null && mBitmap.getHeight() >= mheight && mBitmap.getWidth() >= mwidth)
            mBitmap.eraseColor(Color.TRANSPARENT);
        else {
            try {
                if (mBitmap != null) {
                    mBitmap.recycle();
                }
                mBitmap = Bitmap.createBitmap(width, mheight, Config.ARGB_4444);
            } catch (OutOfMemoryError e) {
                mflag = 1;
                System.out.println("");
                return;
            }
        }
        if (mCanvas == null)
            mCanvas = new Canvas(mBitmap);
        else
            mCanvas.setBitmap(mBitmap);
        drawComText(drawtxt);
        if (mIsDrawFill && this.mFillPosInfos != null) {
            for (int i = 0; i < mFillPosInfos.size(); i++) {
                FillPosInfo info = mFillPosInfos.get(i);
                if (info.mark == 0) {
                    if (info.id == mCurFillId && info.group == mCurGroupId) {
                        int left = info.x;
                        int top = info.y;
                        int right = info.x + info.width;
                        int bottom = info.y + info.height;
                        mFillRectLines.clear();
                        mFillRectLines.add(new Line(left, top, right, top));
                        mFillRectLines.add(new Line(right, top, right, bottom));
                        mFillRectLines.add(new Line(right, bottom, left, bottom));
                        mFillRectLines.add(new Line(left, bottom, left, top));
                        invalidate();
                        break;
                    }
                } else {
                    if (i + 1 < mFillPosInfos.size()) {
                        FillPosInfo info2 = mFillPosInfos.get(i + 1);
                        if (info.id == info2.id && info.id == mCurFillId && info.group == mCurGroupId) {
                            mFillRectLines = isPointInDrawRect(new Point(info.x, info.y), info.x, info.y, info2.x,
                                    info2.y);
                            invalidate();
                            break;
                        }
                    }
                }
            }
        }
    }

    public String getDrawString() {
        return mCurDrawString;
    }

    public void setDrawString(String strDraw) {
        this.mCurDrawString = strDraw;
    }

    public int getFitWidth() {
        int len = mFitWidth + mfontsize / 3;
        return len;
    }

    public String parseRedrawString(String drawtxt, int id, int group, int width, int height) {
        ArrayList<Util.SplitStringInfo> posList = Util.obtainSplitStringInfo(drawtxt, '\u000e', '\u0003');
        String newdrawstr = "";
        for (int i = 0; i < posList.size(); i++) {
            Util.SplitStringInfo ssinfo = posList.get(i);
            FillPosInfo fillinfo = parseFillPosInfo(ssinfo.content);
            if (fillinfo != null && fillinfo.id == id && fillinfo.group == group) {
                String fillstring = Util.createNorFillCont(width, height, id, group);
                if (fillinfo.mark == 0) {
                    newdrawstr = drawtxt.substring(0, ssinfo.startPos);
                    newdrawstr += fillstring;
                    newdrawstr += drawtxt.substring(ssinfo.endPos + 1);
                    return newdrawstr;
                } else {
                    if (i + 1 < posList.size()) {
                        Util.SplitStringInfo ssinfo2 = posList.get(i + 1);
                        FillPosInfo fillinfo2 = parseFillPosInfo(ssinfo2.content);
                        if (fillinfo2 != null && fillinfo2.id == id && fillinfo2.group == group
                                && fillinfo2.mark == 1) {
                            newdrawstr = drawtxt.substring(0, ssinfo.startPos);
                            newdrawstr += fillstring;
                            newdrawstr += drawtxt.substring(ssinfo2.endPos + 1);
                            return newdrawstr;
                        }
                    }
                }
            }
        }
        return null;
    }

    public String parseRedrawString(String drawtxt, int id, int group, String string) {
        ArrayList<Util.SplitStringInfo> posList = Util.obtainSplitStringInfo(drawtxt, '\u000e', '\u0003');
        if (posList == null) {
            Log.e(TAG, "[parseRedrawString] error");
            return drawtxt;
        }
        String newdrawstr = "";
        for (int i = 0; i < posList.size(); i++) {
            Util.SplitStringInfo ssinfo = posList.get(i);
            FillPosInfo fillinfo = parseFillPosInfo(ssinfo.content);
            if (fillinfo != null && fillinfo.id == id && fillinfo.group == group) {
                String fillstring = "\u000e\u00030,0," + id + "," + group + ",1\u000e\u0003" + string
                        + "\u000e\u00030,0," + id + "," + group + ",1\u000e\u0003";
                if (fillinfo.mark == 0) {
                    newdrawstr = drawtxt.substring(0, ssinfo.startPos);
                    newdrawstr += fillstring;
                    newdrawstr += drawtxt.substring(ssinfo.endPos + 1);
                    return newdrawstr;
                } else {
                    if (i + 1 < posList.size()) {
                        Util.SplitStringInfo ssinfo2 = posList.get(i + 1);
                        FillPosInfo fillinfo2 = parseFillPosInfo(ssinfo2.content);
                        if (fillinfo2 != null && fillinfo2.id == id && fillinfo2.group == group
                                && fillinfo2.mark == 1) {
                            newdrawstr = drawtxt.substring(0, ssinfo.startPos);
                            newdrawstr += fillstring;
                            newdrawstr += drawtxt.substring(ssinfo2.endPos + 1);
                            return newdrawstr;
                        }
                    }
                }
            }
        }
        return null;
    }

    public static FillPosInfo parseFillPosInfo(String string) {
        FillPosInfo info = null;
        if (string != null && string.length() >= 9) {
            String[] list = Util.splitStringByCharV2(string, ',');
            if (list.length > 4) {
                info = new FillPosInfo();
                info.width = Integer.parseInt(list[0]);
                info.height = Integer.parseInt(list[1]);
                info.id = Integer.parseInt(list[2]);
                info.group = Integer.parseInt(list[3]);
                info.mark = Integer.parseInt(list[4]);
            }
        }
        return info;
    }

    public void setFillFocusChangeListener(OnFillFocusChangeListener listener) {
        mFillFocusListener = listener;
    }

    public void setDrawFill(boolean bDraw) {
        mIsDrawFill = bDraw;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mIsDrawFill) {
            int x = (int) event.getX() - mLeft;
            int y = (int) event.getY() - mTop;
            if (mFillPosInfos != null) {
                for (int i = 0; i < mFillPosInfos.size(); i++) {
                    FillPosInfo info = mFillPosInfos.get(i);
                    if (info.mark == 0) {
                        if (x >= info.x && x <= info.x + info.width && y >= info.y
                                && y <= info.y + info.height) {
                            int left = info.x;
                            int top = info.y;
                            int right = info.x + info.width;
                            int bottom = info.y + info.height;
                            mFillRectLines.clear();
                            mFillRectLines.add(new Line(left, top, right, top));
                            mFillRectLines.add(new Line(right, top, right, bottom));
                            mFillRectLines.add(new Line(right, bottom, left, bottom));
                            mFillRectLines.add(new Line(left, bottom, left, top));
                            invalidate();
                            if (mFillFocusListener != null
                                    && (mCurFillId != info.id || mCurGroupId != info.group)) {
                                mCurFillId = info.id;
                                mCurGroupId = info.group;
                                mFillFocusListener.onFocusChange(this, info.id, info.group);
                            }
                            break;
                        }
                    } else {
                        if (i + 1 < mFillPosInfos.size()) {
                            FillPosInfo info2 = mFillPosInfos.get(i + 1);
                            if (info.id == info2.id && info.group == info2.group) {
                                ArrayList<Line> rect = isPointInDrawRect(new Point(x, y), info.x, info.y, info2.x,
                                        info2.y);
                                if (rect != null) {
                                    mFillRectLines = rect;
                                    invalidate();
                                    if (mFillFocusListener != null
                                            && (mCurFillId != info.id || mCurGroupId != info.group)) {
                                        mCurFillId = info.id;
                                        mCurGroupId = info.group;
                                        mFillFocusListener.onFocusChange(this, info.id, info.group);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }

    //x1,y1标记上一个可写区域的起点坐标,x2,y2标记上一个可写区域的第三个点坐标
    public ArrayList<Line> isPointInDrawRect(Point p, int x1, int y1, int x2, int y2) {
        if (mLineHeights == null)
            return null;
        boolean bContain = false;
        int h = mPadding4;
        int y11 = -1, y12 = -1, y21 = -1, y22 = -1;
        for (int i = 0; i < mLineHeights.size(); i++) {
            h += mLineHeights.get(i);
            if (y1 < h && y11 < 0) {
                y11 = h - mLineHeights.get(i);
                y12 = h;
            }
            if (y2 < h && y21 < 0) {
                y21 = h - mLineHeights.get(i);
                y22 = h;
            }
            if (y11 >= 0 && y21 >= 0)
                break;
        }
        Rect rect = new Rect();
        if (y11 == y21) {
            rect.left = x1;
            rect.top = y11;
            rect.right = x2;
            rect.bottom = y22;
            if (rect.contains(p.x, p.y)) {
                bContain = true;
                ArrayList<Line> lines = new ArrayList<Line>();
                lines.add(new Line(x1, y11, x2, y21));
                lines.add(new Line(x2, y21, x2, y22));
                lines.add(new Line(x2, y22, x1, y12));
                lines.add(new Line(x1, y12, x1, y11));
                return lines;
            }
        } else if (y21 == y12 && x2 <= x1) {
            int xmin = 0;
            int xmax = mwidth;
            rect.left = x1;
            rect.top = y11;
            rect.right = xmax;
            rect.bottom = y12;
            if (rect.contains(p.x, p.y))
                bContain = true;
            else {
                rect.left = xmin;
                rect.top = y21;
                rect.right = x2;
                rect.bottom = y22;
                if (rect.contains(p.x, p.y))
                    bContain = true;
            }
            if (bContain) {
                ArrayList<Line> lines = new ArrayList<Line>();
                lines.add(new Line(x1, y11, xmax, y11));
                lines.add(new Line(x1, y11, x1, y12));
                lines.add(new Line(x1, y12, xmax, y12));
                lines.add(new Line(xmin, y21, x2, y21));
                lines.add(new Line(x2, y21, x2, y22));
                lines.add(new Line(x2, y22, xmin, y22));
                return lines;
            }
        } else {
            int xmin = 0;
            int xmax = mwidth;
            rect.left = xmin;
            rect.top = y11;
            rect.right = xmax;
            rect.bottom = y22;
            if (rect.contains(p.x, p.y)) {
                rect.left = xmin;
                rect.top = y11;
                rect.right = x1;
                rect.bottom = y12;
                if (!rect.contains(p.x, p.y)) {
                    rect.left = x2;
                    rect.top = y21;
                    rect.right = xmax;
                    rect.bottom = y22;
                    if (!rect.contains(p.x, p.y)) {
                        bContain = true;
                        ArrayList<Line> lines = new ArrayList<Line>();
                        lines.add(new Line(x1, y11, xmax, y11));
                        lines.add(new Line(xmax, y11, xmax, y21));
                        lines.add(new Line(xmax, y21, x2, y21));
                        lines.add(new Line(x2, y21, x2, y22));
                        lines.add(new Line(x2, y22, xmin, y22));
                        lines.add(new Line(xmin, y22, xmin, y12));
                        lines.add(new Line(xmin, y12, x1, y12));
                        lines.add(new Line(x1, y12, x1, y11));
                        return lines;
                    }
                }
            }
        }
        return null;
    }

    public void setTagGroupId(int group) {
        curTagGroupId = group;
    }

    public ArrayList<Util.TagStringInfo> getTagPosInfos() {
        return mTagStringInfos;
    }

    public List<Util.TagStringInfo> getTagPosInfos(int group) {
        List<Util.TagStringInfo> tagInfos = null;
        if (mTagStringInfos != null) {
            for (int i = 0; i < mTagStringInfos.size(); i++) {
                if (mTagStringInfos.get(i).group == group) {
                    if (tagInfos == null) {
                        tagInfos = new ArrayList<Util.TagStringInfo>();
                    }
                    tagInfos.add(mTagStringInfos.get(i));
                }
            }
        }
        return tagInfos;
    }

    public List<FillPosInfo> getFillPosInfosByGroup(int group) {
        List<FillPosInfo> tagInfos = null;
        if (mFillPosInfos != null) {
            for (int i = 0; i < mFillPosInfos.size(); i++) {
                if (mFillPosInfos.get(i).group == group) {
                    if (tagInfos == null) {
                        tagInfos = new ArrayList<FillPosInfo>();
                    }
                    tagInfos.add(mFillPosInfos.get(i));
                }
            }
        }
        return tagInfos;
    }

    public void setLineSpace(int lineSpace) {
        mLineSpace = lineSpace;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        this.mLeft = left;
        this.mTop = top;
        this.mRight = right;
        this.mBottom = bottom;
    }

    public void setHasFraction( boolean bHasFraction) {
        this.hasFraction = bHasFraction;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mflag == 0) {
            mDrawRect.left = 0;
            mDrawRect.top = 0;
            mDrawRect.right = mwidth;
            mDrawRect.bottom = mheight;
            Rect dstRect;
            if(hasFraction) {
                dstRect = new Rect(mLeft, mTop - mPadding8, mDrawRect.right + mLeft, mDrawRect.bottom + mTop - mPadding8);
            }else{
                dstRect = new Rect(mLeft, mTop, mDrawRect.right + mLeft, mDrawRect.bottom + mTop);
            }
            canvas.drawBitmap(mBitmap, mDrawRect, dstRect, null);
        }
        if (mFillRectLines != null && !mFillRectLines.isEmpty()) {
            int color = mPaint.getColor();
            float width = mPaint.getStrokeWidth();
            mPaint.setColor(Color.BLUE);
            mPaint.setStrokeWidth(mStrokeWidth);
            int size = mFillRectLines.size();
            for (int i = 0; i < size; i++) {
                Line line = mFillRectLines.get(i);
                canvas.drawLine(line.left + mLeft, line.top + mTop, line.right + mLeft, line.bottom + mTop, mPaint);
            }
            mPaint.setColor(color);
            mPaint.setStrokeWidth(width);
        }
    }

    int drawComText(String str) {
        if (str == null)
            return 1;
        str = str.replaceAll(REPLAYSTRING, "");
        mPaint.setTextSize(mfontsize);
        Typeface normalfont = Typeface.create(Typeface.DEFAULT, 0);
        Typeface boldfont = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        Typeface italicfont = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        mPaint.setTypeface(normalfont);
        int strOffset = 0;
        mCurLineWidth = mwidth;
        //当前绘制基础坐标
        int curX = 0;
        int curDrawLineY = 0;
        curDrawLineY = getDrawBaseLineY(mPadding4 - mLineSpace);
        int udotflag = 0;
        boolean bIgnore = false;
        float[] results = new float[1];
        boolean bDrawWavy = false;
        boolean bCurWaveStop = false;
        int waveStartX = 0;
        int waveEndX = 0;
        int waveY = 0;
        boolean bCenterMark = false;
        boolean bRightMark = false;
        int length = str.length();
        for (int i = 0; i < length; i++) {
            boolean bChange = false;
            if (i >= length) {
                break;
            }
            char pre = str.charAt(i);
            if (pre == '<') {
                if (isTagBegin(str, i)) {
                    if (++i >= length) {
                        break;
                    }
                    pre = str.charAt(i);
                    if (pre == 'b') {
                        mPaint.setTypeface(boldfont);
                        i += 2;
                        bChange = true;
                    } else if (pre == 'i') {
                        if (++i >= length) {
                            break;
                        }
                        pre = str.charAt(i);
                        if (pre == '>') {
                            mPaint.setTypeface(italicfont);
                            i++;
                            bChange = true;
                        } else if (pre == 'm') {
                            int starttmp = str.indexOf("=\"", i) + 2;
                            int endtmp = str.indexOf("\"/>", i);
                            String imgtmp = str.substring(starttmp, endtmp);
                            mbmp = null;
                            boolean isMath = false;
                            if (imgtmp.indexOf("mathml=<math>") != -1) {
                                MathMLImageCreator mMathMLImageCreator = new MathMLImageCreator();
                                mMathMLImageCreator.setGSSize(mStrokeW3);
                                mbmp = mMathMLImageCreator.create(imgtmp.replace("mathml=", ""));
                                isMath = true;
                            } else {
                                try {
                                    mbmp = BitmapUtil.createScaleBitmap(imgtmp);
                                } catch (OutOfMemoryError e) {
                                    mflag = 1;
                                    System.out.println("");
                                }
                            }
                            if (mbmp != null) {
                                int drawX = curX;
                                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                                int nextX = curX + mbmp.getScaledWidth(dm);
                                if (nextX > mwidth) {
                                    if (bDrawWavy) {
                                        bCurWaveStop = false;
                                        waveEndX = curX;
                                        waveY = curDrawLineY;
                                        drawTextUnderPath(UnderPathType.UWAVY_PATH, waveY + mPadding4,
                                                waveStartX, waveEndX);
                                    }
                                    curX = 0;
                                    curDrawLineY = getDrawBaseLineY(curDrawLineY);
                                    if (bCenterMark) {
                                        curX = (mwidth - (mCurLineWidth - curX)) / 2;
                                    } else if (bRightMark) {
                                        curX = mwidth - mCurLineWidth;
                                    }
                                    drawX = curX;
                                    if (bDrawWavy)
                                        waveStartX = curX;
                                    curX += mbmp.getScaledWidth(dm);
                                } else {
                                    curX = nextX;
                                }
                                if (isMath && mbmp.getScaledHeight(dm) > mfontsize) {
                                    mCanvas.drawBitmap(mbmp, drawX, curDrawLineY - mbmp.getScaledHeight(dm)
                                            + mfontsize / 2, null);
                                } else {
                                    mCanvas.drawBitmap(mbmp, drawX, curDrawLineY - mbmp.getScaledHeight(dm), null);
                                }
                                if (udotflag == 1)
                                    mCanvas.drawCircle(drawX + mbmp.getScaledWidth(dm) / 2f, curDrawLineY + strOffset + mPadding5,
                                            mStrokeW2, mPaint);
                                mbmp.recycle();
                            }
                            i = endtmp + 3;
                            bChange = true;
                        }
                    } else if (pre == 'u') {
                        i++;
                        if (i >= length) {
                            break;
                        }
                        pre = str.charAt(i);
                        if (pre == '>') {
                            mPaint.setUnderlineText(true);
                            i++;
                            bChange = true;
                        } else if (pre == 'd') {
                            udotflag = 1;
                            i += 4;
                            bChange = true;
                        } else if (pre == 'w') {
                            bDrawWavy = true;
                            waveStartX = curX;
                            i += 5;
                            bChange = true;
                        }
                    } else if (pre == 's') {
                        i += 2;
                        if (i >= length) {
                            break;
                        }
                        pre = str.charAt(i);
                        if (pre == 'p') {
                            mPaint.setTextSize(mfontsize / 2);
                            i += 2;
                            strOffset = -(mfontsize / 2);
                            bChange = true;
                        } else if (pre == 'b') {
                            mPaint.setTextSize(mfontsize / 2);
                            i += 2;
                            strOffset = (mfontsize / 4);
                            bChange = true;
                        }
                    } else if (pre == 'f') {
                        if (i + 1 < length && 'r' == str.charAt(i + 1)) {
                            final String tagBegin = "frames ";
                            int tagBeginIndex = str.indexOf(tagBegin, i);
                            int tagEndIndex = str.indexOf("/>", i);
                            String attribute = str.substring(tagBeginIndex + tagBegin.length(), tagEndIndex);

                            Util.TagStringInfo tagInfo = new Util.TagStringInfo();
                            tagInfo.tag = "frames";
                            tagInfo.attribute = attribute;
                            tagInfo.startPos = tagBeginIndex - 1;
                            tagInfo.endPos = tagEndIndex + 2;
                            tagInfo.group = curTagGroupId;
                            int begin, end;
                            begin = attribute.indexOf("width=\"");
                            begin = begin + "width=\"".length();
                            end = attribute.indexOf("\"", begin);
                            int width = 0;
                            int height = 0;
                            try {
                                width = Integer.parseInt(attribute.substring(begin, end));
                                begin = attribute.indexOf("height=\"") + "height=\"".length();
                                end = attribute.indexOf("\"", begin);
                                height = Integer.parseInt(attribute.substring(begin, end));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }

                            tagInfo.width = width;
                            tagInfo.height = height;
                            tagInfo.type = "6";
                            mTagStringInfos.add(tagInfo);

                            i = tagEndIndex + 2;
                            bChange = true;
                        } else {
                            int tmp = str.indexOf("#", i);
                            int colortmp = Integer.parseInt(str.substring(tmp + 1, tmp + 7), 16);
                            mPaint.setColor(colortmp);
                            mPaint.setAlpha(255);
                            i = tmp + 9;
                            bChange = true;
                        }
                    } else if (pre == 'c') {
                        bCenterMark = true;
                        curX = (mwidth + curX - mCurLineWidth) / 2;
                        i += 7;
                        bChange = true;
                    } else if (pre == 'r') {
                        bRightMark = true;
                        if (curX == 0)
                            curX = mwidth - mCurLineWidth;
                        i += 6;
                        bChange = true;
                    } else if (pre == 'm') {
                        final String tagBegin = "media ";
                        int tagBeginIndex = str.indexOf(tagBegin, i);
                        int tagEndIndex = str.indexOf("/>", i);
                        String attribute = str.substring(tagBeginIndex + tagBegin.length(), tagEndIndex);

                        Util.TagStringInfo tagInfo = new Util.TagStringInfo();
                        tagInfo.tag = "media";
                        tagInfo.attribute = attribute;
                        tagInfo.startPos = tagBeginIndex - 1;
                        tagInfo.endPos = tagEndIndex + 2;
                        tagInfo.group = curTagGroupId;

                        {
                            int begin = attribute.indexOf("type=\"");
                            int index = begin + "type=\"".length();
                            String type = attribute.substring(index, index + 1);
                            if (type.equals("3")) {
                                int pathbegin = attribute.indexOf("path=\"") + "path=\"".length();
                                int pathend = attribute.lastIndexOf("\"");
                                String path = attribute.substring(pathbegin, pathend);
                                DmplayerView dmView = new DmplayerView(mContext);
                                dmView.setPath(path, 0);
                                dmView.measure(0, 0);
                                int width = dmView.getMeasuredWidth();
                                int height = dmView.getMeasuredHeight();
                                tagInfo.width = width;
                                tagInfo.height = height;
                                tagInfo.type = type;
                            } else if (type.equals("1")) {
                                int pathbegin = attribute.indexOf("path=\"") + "path=\"".length();
                                int pathend = attribute.lastIndexOf("\"");
                                String path = attribute.substring(pathbegin, pathend);

                                MathModelView mathModelView = new MathModelView(mContext);
                                mathModelView.setFilePath(path);
                                mathModelView.measure(0, 0);
                                int width = mathModelView.getMeasuredWidth();
                                int height = mathModelView.getMeasuredHeight();
                                tagInfo.width = width;
                                tagInfo.height = height;
                                tagInfo.type = type;

                            } else if (type.equals("2")) {
                                int pathbegin = attribute.indexOf("path=\"") + "path=\"".length();
                                int pathend = attribute.lastIndexOf("\"");
                                attribute.substring(pathbegin, pathend);
                                int width = 269;
                                int height = 175;
                                tagInfo.width = width;
                                tagInfo.height = height;
                                tagInfo.type = type;
                            } else if (type.equals("5") || type.equals("4")) {
                                int pathbegin = attribute.indexOf("content=\"") + "content=\"".length();
                                int pathend = attribute.lastIndexOf("\"");
                                String content = attribute.substring(pathbegin, pathend);
                                try {
                                    CalculatorView mCalculatorView = new CalculatorView(mContext);
                                    mCalculatorView.setFormula(content);
                                    mCalculatorView.measure(0, 0);
                                    int width = mCalculatorView.getMeasuredWidth() + 30;
                                    int height = mCalculatorView.getMeasuredHeight();

                                    tagInfo.width = width;
                                    tagInfo.height = height;
                                    tagInfo.type = type;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (curX + tagInfo.width > mwidth) {
                            curX = 0;
                            curDrawLineY = getDrawBaseLineY(curDrawLineY);
                            if (bCenterMark) {
                                curX = (mwidth - (mCurLineWidth - curX)) / 2;
                            } else if (bRightMark) {
                                curX = mwidth - mCurLineWidth;
                            }
                            tagInfo.x = curX;
                            tagInfo.y = curDrawLineY - tagInfo.height;
                            curX += tagInfo.width;
                        } else {
                            tagInfo.x = curX;
                            tagInfo.y = curDrawLineY - tagInfo.height;
                            curX += tagInfo.width;
                        }
                        mTagStringInfos.add(tagInfo);

                        i = tagEndIndex + 2;
                        bChange = true;
                    } else if (pre == '/') {
                        i++;
                        if (i >= length) {
                            break;
                        }
                        pre = str.charAt(i);
                        if (pre == 'b') {
                            mPaint.setTypeface(normalfont);
                            i += 2;
                            bChange = true;
                        } else if (pre == 'i') {
                            mPaint.setTypeface(normalfont);
                            i += 2;
                            bChange = true;
                        } else if (pre == 'u') {
                            if (++i >= length) {
                                break;
                            }
                            pre = str.charAt(i);
                            if (pre == '>') {
                                mPaint.setUnderlineText(false);
                                i++;
                                bChange = true;
                            } else if (pre == 'd') {
                                udotflag = 0;
                                i += 4;
                                bChange = true;
                            } else if (pre == 'w') {
                                bDrawWavy = false;
                                bCurWaveStop = false;
                                waveEndX = curX;
                                waveY = curDrawLineY;
                                i += 5;
                                bChange = true;
                                drawTextUnderPath(UnderPathType.UWAVY_PATH, waveY + mPadding4,
                                        waveStartX, waveEndX);
                            }
                        } else if (pre == 's') {
                            i += 2;
                            if (i >= length) {
                                break;
                            }
                            pre = str.charAt(i);
                            if (pre == 'p') {
                                mPaint.setTextSize(mfontsize);
                                i += 2;
                                strOffset = 0;
                                bChange = true;
                            } else if (pre == 'b') {
                                mPaint.setTextSize(mfontsize);
                                i += 2;
                                strOffset = 0;
                                bChange = true;
                            }
                        } else if (pre == 'f') {
                            mPaint.setColor(Color.BLACK);
                            i += 5;
                            bChange = true;
                        } else if (pre == 'c') {
                            bCenterMark = false;
                            i += 7;
                            bChange = true;
                        } else if (pre == 'r') {
                            bRightMark = false;
                            i += 6;
                            bChange = true;
                        }
                    }
                } else {
                    if (++i >= length) {
                        break;
                    }
                    pre = str.charAt(i);
                }
            } else if (pre == '\u000e') {
                if (i + 1 < length && str.charAt(i + 1) == '\u0003') {
                    int endtmp = str.indexOf(String.valueOf(new char[]{'\u000e', '\u0003'}), i + 1);
                    if (endtmp > -1) {
                        String strFillInfo = str.substring(i + 2, endtmp);
                        FillPosInfo fillinfo = parseFillPosInfo(strFillInfo);
                        if (fillinfo != null) {
                            mFillPosInfos.add(fillinfo);
                            int nextX = fillinfo.width + curX;
                            if (nextX > mwidth) {
                                if (bDrawWavy) {
                                    bCurWaveStop = true;
                                    waveEndX = curX;
                                    waveY = curDrawLineY;
                                }
                                int lineStartX = 0;
                                curDrawLineY = getDrawBaseLineY(curDrawLineY);
                                if (bCenterMark) {
                                    lineStartX = (mwidth - (mCurLineWidth - lineStartX)) / 2;
                                } else if (bRightMark) {
                                    lineStartX = mwidth - mCurLineWidth;
                                }
                                fillinfo.x = lineStartX;
                                fillinfo.y = curDrawLineY - fillinfo.height;
                                curX = lineStartX + fillinfo.width;
                            } else {
                                fillinfo.x = curX;
                                fillinfo.y = curDrawLineY - fillinfo.height;
                                curX = nextX;
                            }
                            i = endtmp + 2;
                            bChange = true;
                        } else {
                            bIgnore = true;
                        }
                    }
                }
            } else if (pre == '\n' || pre == '\r') {
                if (bDrawWavy) {
                    bCurWaveStop = false;
                    waveEndX = curX;
                    waveY = curDrawLineY;
                    drawTextUnderPath(UnderPathType.UWAVY_PATH, waveY + 4, waveStartX,
                            waveEndX);
                }
                curX = 0;
                curDrawLineY = getDrawBaseLineY(curDrawLineY);
                if (bCenterMark && !isTagBegin(str, "</center>", i + 1)) {
                    curX = (mwidth - (mCurLineWidth - curX)) / 2;
                } else if (bRightMark && !isTagBegin(str, "</right>", i + 1)) {
                    curX = mwidth - mCurLineWidth;
                }
                if (bDrawWavy)
                    waveStartX = curX;
                i++;
                bChange = true;
            }
            if (bChange) {
                if (i >= length) {
                    break;
                }
                pre = str.charAt(i);
            }
            //检测是否拼音
            int indexEnd;
            String strPinyin = null;
            if (CheckChnAlpha(pre) && i + 4 < str.length()
                    && (str.charAt(i + 1) == (char) 0x0B && str.charAt(i + 2) == 'D')
                    && (indexEnd = str.indexOf("", i + 3)) > 0
                    && (strPinyin = str.substring(i + 3, indexEnd)) != null
                    && strPinyin.length() < 7) {
                mPaint.getTextWidths(String.valueOf(pre), results);
                int chnWidth = (int) Math.ceil(results[0]);
                //获取拼音宽度
                float chnfitWidth = getTextWidth(strPinyin);
                int paintWidth = getPinyinChnWidth(chnWidth, chnfitWidth);
                int drawX = curX;
                int nextX = curX + paintWidth;
                if (nextX > mwidth) {
                    if (bDrawWavy) {
                        bCurWaveStop = true;
                        waveEndX = curX;
                        waveY = curDrawLineY;
                    }
                    curX = 0;
                    curDrawLineY = getDrawBaseLineY(curDrawLineY);

                    if (bCenterMark) {
                        curX = (mwidth - (mCurLineWidth - curX)) / 2;
                    } else if (bRightMark) {
                        curX = mwidth - mCurLineWidth;
                    }
                    drawX = curX;
                    curX += paintWidth;
                } else {
                    curX = nextX;
                }
                mCanvas.drawText(String.valueOf(pre),
                        drawX + (paintWidth - chnWidth) / 2f, curDrawLineY,
                        mPaint);
                boolean bUndrLine = mPaint.isUnderlineText();
                if (bUndrLine)
                    mPaint.setUnderlineText(false);
                mCanvas.drawText(strPinyin,
                        drawX + (paintWidth - chnfitWidth) / 2f,
                        curDrawLineY - mfontsize - 2, mPaint);
                if (bUndrLine)
                    mPaint.setUnderlineText(true);
                if (udotflag == 1) {
                    mCanvas.drawCircle(drawX + paintWidth / 2f, curDrawLineY
                            + strOffset + mPadding5, mStrokeW2, mPaint);
                }
                i += strPinyin.length() + 4;
            } else if (pre == '<' || pre == '\n' || pre == '\r'
                    || (pre == '\u000e' && i + 1 < str.length() && str.charAt(i + 1) == '\u0003' && !bIgnore)
                    ) {
                i--;
                bIgnore = false;
                continue;
            } else {
                if (isEngAlpah(pre)) {
                    //需要考虑换行
                    int cltmp = 0;
                    int clnx = curX;
                    int clx = curX;
                    int cli = i;
                    for (; cltmp == 0; ) {
                        if (++cli >= length)
                            break;
                        char clch = str.charAt(cli);
                        if (!isEngAlpah(clch)) {
                            mPaint.getTextWidths(String.valueOf(clch), results);
                            clnx = clx + (int) Math.ceil(results[0]);
                            break;
                        }
                        mPaint.getTextWidths(String.valueOf(clch), results);
                        clx = clnx = clx + (int) Math.ceil(results[0]);
                    }
                    if (clnx > mwidth) {
                        if (bDrawWavy) {
                            bCurWaveStop = true;
                            waveEndX = curX;
                            waveY = curDrawLineY;
                        }
                        curX = 0;
                        curDrawLineY = getDrawBaseLineY(curDrawLineY);
                        if (bCenterMark) {
                            curX = (mwidth - (mCurLineWidth - curX)) / 2;
                        } else if (bRightMark) {
                            curX = mwidth - mCurLineWidth;
                        }
                    }
                }
                if (pre == '\t') {
                    pre = ' ';
                }
                String strDraw = String.valueOf(pre);
                mPaint.getTextWidths(strDraw, results);
                int paintWidth = (int) Math.ceil(results[0]);
                int nx = curX + paintWidth;
                if (nx > mwidth) {
                    if (bDrawWavy && nx > mwidth) {
                        bCurWaveStop = true;
                        waveEndX = curX;
                        waveY = curDrawLineY;
                    }
                    curX = 0;

                    curDrawLineY = getDrawBaseLineY(curDrawLineY);
                    if (bCenterMark) {
                        curX = (mwidth - (mCurLineWidth - curX)) / 2;
                    } else if (bRightMark) {
                        curX = mwidth - mCurLineWidth;
                    }
                    nx = curX + paintWidth;
                }
                if (bCurWaveStop) {
                    drawTextUnderPath(UnderPathType.UWAVY_PATH, waveY + mPadding4, waveStartX,
                            waveEndX);
                    bCurWaveStop = false;
                    waveStartX = curX;
                }
                mCanvas.drawText(strDraw, curX, curDrawLineY + strOffset, mPaint);
                if (udotflag == 1)
                    mCanvas.drawCircle((nx - curX) / 2 + curX, curDrawLineY
                            + strOffset + mPadding5, mStrokeW2, mPaint);
                curX = nx;
            }
        }
        return curDrawLineY + 2;
    }

    //行y坐标
    public int getDrawBaseLineY(int preY) {
        LineInfo info = mLineInfos.poll();
        if (info != null) {
            mCurLineWidth = info.width;
            return preY + info.height;
        }
        return preY + mfontsize + mLineSpace;
    }

    int calcComText(String str) {
        if (str == null)
            return 1;
        str = str.replaceAll(REPLAYSTRING, "");
        mPaint.setTextSize(mfontsize);
        str = str.replaceAll(REPLAYSTRING, "");
        Typeface normalfont = Typeface.create(Typeface.DEFAULT, 0);
        Typeface boldfont = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        Typeface italicfont = Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
        mPaint.setTypeface(normalfont);
        ChangeUnit unit = new ChangeUnit();
        unit.changePos = 0;
        unit.curX = 0;
        unit.curLineY = mPadding4;
        unit.nextLineY = unit.curLineY + mfontsize + mLineSpace;
        mCurLineHeigh = mfontsize;
        boolean bIgnore = false;
        float[] results = new float[1];
        int length = str.length();
        for (int i = 0; i < length; i++) {
            boolean bChange = false;
            if (i >= length) {
                break;
            }
            char pre = str.charAt(i);
            if (pre == '<') {
                if (isTagBegin(str, i)) {
                    if (++i >= length) {
                        break;
                    }
                    pre = str.charAt(i);
                    if (pre == 'b') {
                        mPaint.setTypeface(boldfont);
                        i += 2;
                        bChange = true;
                    } else if (pre == 'i') {
                        if (++i >= length) {
                            break;
                        }
                        pre = str.charAt(i);
                        if (pre == '>') {
                            mPaint.setTypeface(italicfont);
                            i++;
                            bChange = true;
                        } else if (pre == 'm') {
                            int starttmp = str.indexOf("=\"", i) + 2;
                            int endtmp = str.indexOf("\"/>", i);
                            String imgtmp = str.substring(starttmp, endtmp);
                            mbmp = null;
                            if (imgtmp.indexOf("mathml=<math>") != -1) {
                                MathMLImageCreator mMathMLImageCreator = new MathMLImageCreator();
                                mMathMLImageCreator.setGSSize(mStrokeW3);
                                mbmp = mMathMLImageCreator.create(imgtmp.replace("mathml=", ""));
                            } else {
                                try {
                                    mbmp = BitmapUtil.createScaleBitmap(imgtmp);
                                } catch (OutOfMemoryError e) {
                                    mflag = 1;
                                    System.out.println("");
                                }
                            }
                            if (mbmp != null) {
                                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                                calcLineInfo(unit, mbmp.getScaledWidth(dm), mbmp.getScaledHeight(dm), starttmp);
                                mbmp.recycle();
                            }
                            i = endtmp + 3;
                            bChange = true;
                        }
                    } else if (pre == 'u') {
                        if (++i >= length) {
                            break;
                        }
                        pre = str.charAt(i);
                        if (pre == '>') {
                            mPaint.setUnderlineText(true);
                            i++;
                            bChange = true;
                        } else if (pre == 'd') {
                            i += 4;
                            bChange = true;
                        } else if (pre == 'w') {
                            i += 5;
                            bChange = true;
                        }
                    } else if (pre == 's') {
                        i += 2;
                        if (i >= length) {
                            break;
                        }
                        pre = str.charAt(i);
                        if (pre == 'p') {
                            mPaint.setTextSize(mfontsize / 2);
                            i += 2;
                            bChange = true;
                        } else if (pre == 'b') {
                            mPaint.setTextSize(mfontsize / 2);
                            i += 2;
                            bChange = true;
                        }
                    } else if (pre == 'f') {
                        if (i + 1 < length && 'r' == str.charAt(i + 1)) {
                            int tagEndIndex = str.indexOf("/>", i);
                            i = tagEndIndex + 2;
                            bChange = true;
                        } else {
                            int tmp = str.indexOf("#", i);
                            i = tmp + 9;
                            bChange = true;
                        }

                    } else if (pre == 'c') {
                        i += 7;
                        bChange = true;
                    } else if (pre == 'r') {
                        i += 6;
                        bChange = true;
                    } else if (pre == 'm') {
                        final String tagBegin = "media ";
                        int tagBeginIndex = str.indexOf(tagBegin, i);
                        int tagEndIndex = str.indexOf("/>", i);
                        String attribute = str.substring(tagBeginIndex + tagBegin.length(), tagEndIndex);

                        Util.TagStringInfo tagInfo = new Util.TagStringInfo();
                        tagInfo.tag = "media";
                        tagInfo.attribute = attribute;
                        tagInfo.startPos = tagBeginIndex - 1;
                        tagInfo.endPos = tagEndIndex + 2;
                        tagInfo.group = mCurGroupId;

                        {
                            int begin = attribute.indexOf("type=\"");
                            int index = begin + "type=\"".length();
                            String type = attribute.substring(index, index + 1);
                            if (type.equals("3")) {
                                int pathbegin = attribute.indexOf("path=\"") + "path=\"".length();
                                int pathend = attribute.lastIndexOf("\"");
                                String path = attribute.substring(pathbegin, pathend);
                                DmplayerView dmView = new DmplayerView(mContext);
                                dmView.setPath(path, 0);
                                dmView.measure(0, 0);
                                int width = dmView.getMeasuredWidth();
                                int height = dmView.getMeasuredHeight();
                                tagInfo.width = width;
                                tagInfo.height = height;
                                tagInfo.type = type;
                            } else if (type.equals("1")) {
                                int pathbegin = attribute.indexOf("path=\"") + "path=\"".length();
                                int pathend = attribute.lastIndexOf("\"");
                                String path = attribute.substring(pathbegin, pathend);

                                MathModelView mathModelView = new MathModelView(mContext);
                                mathModelView.setFilePath(path);
                                mathModelView.measure(0, 0);
                                int width = mathModelView.getMeasuredWidth();
                                int height = mathModelView.getMeasuredHeight();
                                tagInfo.width = width;
                                tagInfo.height = height;
                                tagInfo.type = type;

                            } else if (type.equals("2")) {
                                int pathbegin = attribute.indexOf("path=\"") + "path=\"".length();
                                int pathend = attribute.lastIndexOf("\"");
                                attribute.substring(pathbegin, pathend);
                                int width = getResources().getDimensionPixelSize(R.dimen.custom_fill_txjsq_w);
                                int height = getResources().getDimensionPixelSize(R.dimen.custom_fill_txjsq_h);
                                tagInfo.width = width;
                                tagInfo.height = height;
                                tagInfo.type = type;
                            } else if (type.equals("5") || type.equals("4")) {
                                int pathbegin = attribute.indexOf("content=\"") + "content=\"".length();
                                int pathend = attribute.lastIndexOf("\"");
                                String content = attribute.substring(pathbegin, pathend);
                                try {
                                    CalculatorView mCalculatorView = new CalculatorView(mContext);
                                    mCalculatorView.setFormula(content);
                                    mCalculatorView.measure(0, 0);
                                    int width = mCalculatorView.getMeasuredWidth() + mPadding30;
                                    int height = mCalculatorView.getMeasuredHeight();
                                    tagInfo.x = getResources().getDimensionPixelSize(R.dimen.custom_fill_math_x);
                                    tagInfo.y = getResources().getDimensionPixelSize(R.dimen.custom_fill_math_y);
                                    tagInfo.width = width;
                                    tagInfo.height = height;
                                    tagInfo.type = type;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        calcLineInfo(unit, tagInfo.width, tagInfo.height, tagBeginIndex);

                        i = tagEndIndex + 2;
                        bChange = true;
                    } else if (pre == '/') {
                        if (++i >= length) {
                            break;
                        }
                        pre = str.charAt(i);
                        if (pre == 'b') {
                            mPaint.setTypeface(normalfont);
                            i += 2;
                            bChange = true;
                        } else if (pre == 'i') {
                            mPaint.setTypeface(normalfont);
                            i += 2;
                            bChange = true;
                        } else if (pre == 'u') {
                            if (++i >= length) {
                                break;
                            }
                            pre = str.charAt(i);
                            if (pre == '>') {
                                mPaint.setUnderlineText(false);
                                i++;
                                bChange = true;
                            } else if (pre == 'd') {
                                i += 4;
                                bChange = true;
                            } else if (pre == 'w') {
                                i += 5;
                                bChange = true;
                            }
                        } else if (pre == 's') {
                            i += 2;
                            if (i >= length) {
                                break;
                            }
                            pre = str.charAt(i);
                            if (pre == 'p') {
                                mPaint.setTextSize(mfontsize);
                                i += 2;
                                bChange = true;
                            } else if (pre == 'b') {
                                mPaint.setTextSize(mfontsize);
                                i += 2;
                                bChange = true;
                            }
                        } else if (pre == 'f') {
                            i += 5;
                            bChange = true;
                        } else if (pre == 'c') {
                            i += 7;
                            bChange = true;
                        } else if (pre == 'r') {
                            i += 6;
                            bChange = true;
                        }
                    }
                } else {
                    if (++i >= length) {
                        break;
                    }
                    pre = str.charAt(i);
                }
            } else if (pre == '\u000e') {
                if (i + 1 < length && str.charAt(i + 1) == '\u0003') {
                    int endtmp = str.indexOf(String.valueOf(new char[]{'\u000e', '\u0003'}), i + 1);
                    if (endtmp > -1) {
                        String strFillInfo = str.substring(i + 2, endtmp);
                        FillPosInfo fillinfo = parseFillPosInfo(strFillInfo);
                        if (fillinfo != null) {
                            calcLineInfo(unit, fillinfo.width, fillinfo.height, i);
                            i = endtmp + 2;
                            bChange = true;
                        } else {
                            bIgnore = true;
                        }
                    }
                }
            } else if (pre == '\n' || pre == '\r') {
                LineInfo lInfo = new LineInfo();
                lInfo.start = unit.changePos;
                lInfo.height = mCurLineHeigh + mLineSpace;
                lInfo.width = unit.curX;
                mLineInfos.offer(lInfo);
                i++;
                unit.changePos = i;
                mCurLineHeigh = mfontsize;
                unit.nextX = mCurLineHeigh;
                unit.curX = 0;
                unit.curLineY = unit.nextLineY;
                unit.nextLineY += mfontsize + mLineSpace;
                bChange = true;
            }
            if (bChange) {
                if (i >= length) {
                    break;
                }
                pre = str.charAt(i);
            }
            //检测是否拼音
            int indexEnd;
            String strPinyin = null;
            if (CheckChnAlpha(pre) && i + 4 < str.length()
                    && (str.charAt(i + 1) == (char) 0x0B && str.charAt(i + 2) == 'D')
                    && (indexEnd = str.indexOf("", i + 3)) > 0
                    && (strPinyin = str.substring(i + 3, indexEnd)) != null
                    && strPinyin.length() < 7) {
                mPaint.getTextWidths(String.valueOf(pre), results);
                int chnWidth = (int) Math.ceil(results[0]);
                //获取拼音宽度
                float chnfitWidth = getTextWidth(strPinyin);
                int paintWidth = getPinyinChnWidth(chnWidth, chnfitWidth);
                calcLineInfo(unit, paintWidth,
                        mPingYinChnHeight, i);
                i += strPinyin.length() + 4;
            } else if (pre == '<' || pre == '\n' || pre == '\r'
                    || (pre == '\u000e' && i + 1 < str.length() && str.charAt(i + 1) == '\u0003' && !bIgnore)
                    ) {
                i--;
                bIgnore = false;
                continue;
            } else {
                if (isEngAlpah(pre)) {
                    //需要考虑换行
                    int cltmp = 0;
                    int clnx = unit.curX;
                    int clx = unit.curX;
                    int cli = i;
                    for (; cltmp == 0; ) {
                        if (++cli >= length)
                            break;
                        char clch = str.charAt(cli);
                        if (!isEngAlpah(clch)) {
                            mPaint.getTextWidths(String.valueOf(clch), results);
                            clnx = clx + (int) Math.ceil(results[0]);
                            break;
                        }
                        mPaint.getTextWidths(String.valueOf(clch), results);
                        clx = clnx = clx + (int) Math.ceil(results[0]);
                    }
                    if (clnx > mwidth) {
                        LineInfo lInfo = new LineInfo();
                        lInfo.start = unit.changePos;
                        lInfo.height = mCurLineHeigh + mLineSpace;
                        lInfo.width = unit.curX;
                        mLineInfos.offer(lInfo);
                        unit.changePos = i;
                        mCurLineHeigh = mfontsize;
                        unit.nextX = mCurLineHeigh;
                        unit.curX = 0;
                        unit.curLineY = unit.nextLineY;
                        unit.nextLineY += mfontsize + mLineSpace;
                    }
                }
                if (pre == '\t') {
                    pre = ' ';
                }
                String srt = String.valueOf(pre);
                mPaint.getTextWidths(srt, results);
                calcLineInfo(unit, (int) Math.ceil(results[0]),
                        mfontsize, i);
            }
        }
        //记录最后一行的行信息
        {
            LineInfo lInfo = new LineInfo();
            lInfo.start = unit.changePos;
            lInfo.height = mCurLineHeigh + mLineSpace;
            lInfo.width = unit.curX;
            mLineInfos.offer(lInfo);
            mLineHeights.clear();
            for (int i = 0; i < mLineInfos.size(); i++) {
                mLineHeights.add(mLineInfos.get(i).height);
            }
        }
        return unit.nextLineY + mPadding2;
    }

    public class ChangeUnit {
        int curX;
        int curLineY;
        int nextX;
        int nextLineY;
        int changePos;
    }

    public void calcLineInfo(ChangeUnit change, int len,
                             int height, int newpos) {
        change.nextX = change.curX + len;
        if (change.nextX > mwidth) {
            LineInfo lInfo = new LineInfo();
            lInfo.start = change.changePos;
            lInfo.height = mCurLineHeigh + mLineSpace;
            lInfo.width = change.curX;
            mLineInfos.offer(lInfo);
            change.changePos = newpos;
            mCurLineHeigh = mfontsize;
            change.nextX = len;
            change.curX = change.nextX;
            change.curLineY = change.nextLineY;
            change.nextLineY += mfontsize + mLineSpace;
            if (change.curX > mFitWidth)
                mFitWidth = change.curX;
        } else {
            change.curX = change.nextX;
            if (change.curX > mFitWidth)
                mFitWidth = change.curX;

        }
        if (height > mCurLineHeigh) {
            mCurLineHeigh = height;
            change.nextLineY = change.curLineY + mCurLineHeigh + mLineSpace;
        }
    }

    public static final int FILL_MARK_CONSTOM = 0;
    public static final int FILL_MARK_DRAW = 1;

    public static class FillPosInfo {
        public int height;
        public int width;
        //xy只是临时坐标数据
        public int x;
        public int y;
        public int id;
        public int group;
        public int mark = FILL_MARK_CONSTOM;
    }

    public interface OnFillFocusChangeListener {
        void onFocusChange(CustomFillComView view, int fillId, int group);
    }

    public static class Point {
        public int x;
        public int y;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    public static class Line {
        public int left;
        public int top;
        public int right;
        public int bottom;

        public Line(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    public static class LineInfo {
        public int height;
        public int start;
        public int width;
    }

    public int getFillCount() {
        return mFillPosInfos != null ? mFillPosInfos.size() : 0;
    }
    private int mFitWidth = 0;
    private int mStrokeWidth = 1;
    /* 着重号圆点半径 */
    private int mStrokeW2 = 2;
    /* 数学公式线宽 */
    private int mStrokeW3 = 3;

    public enum UnderPathType {
        UWAVY_PATH/* 波浪线 */, DOTTED_LINE_PATH/* 虚线 */, INVALID_PATH
    }

    private void drawTextUnderPath(UnderPathType type, int y, int startX, int endX) {
        if (type == UnderPathType.UWAVY_PATH) {
            //线条数组规范
            final int[] dashARR = {0, 2, 0, -2};
            //波浪线Path绘制
            int line = (endX - startX) / 2;
            if (line < 1)
                return;
            Path uwavePath = new Path();
            uwavePath.moveTo(startX, y);
            int dashId = 1;
            while (line-- > 1) {
                startX += 2;
                uwavePath.lineTo(startX, y + dashARR[dashId++ % 4]);
            }
            Style ostyle = mPaint.getStyle();
            mPaint.setStyle(Style.STROKE);
            mCanvas.drawPath(uwavePath, mPaint);
            mPaint.setStyle(ostyle);
        } else {
            return;
        }
    }

    //合并成拼音+汉字长度
    //取拼音与汉字宽度中的较大值,两侧各加4像素
    public int getPinyinChnWidth(float chnWidth, float fitWidth) {
        int paddingX = 4;
        return (int) Math.ceil(Math.max(chnWidth, fitWidth) + paddingX * 2);
    }

    //累加拼音各字符的宽度
    public float getTextWidth(String strPinyin) {
        if (strPinyin == null || strPinyin.isEmpty())
            return 0;
        float[] widths = new float[strPinyin.length()];
        mPaint.getTextWidths(strPinyin, widths);
        float fitWidth = 0;
        for (float width : widths) {
            fitWidth += width;
        }
        return (int) fitWidth;
    }

    //判断是否数字或英文字母
    public static boolean isEngAlpah(char ch) {
        return ch >= '0'
                && ch <= '9'
                || ch >= 'A' && ch <= 'Z' || ch >= 'a' && ch <= 'z';
    }

    //判断是否汉字
    public static boolean CheckChnAlpha(char c) {
        return c >= (char) 0x4E00 && c <= (char) 0x9FFF;
    }

    //判断是否tag开始字符
    public static boolean isTagBegin(String str, String tag, int pos) {
        if (str == null || (pos > str.length()) || pos < 0 || tag == null) {
            return false;
        }
        if (tag.length() + pos > str.length()) {
            return false;
        }
        return str.substring(pos, tag.length() + pos).equals(tag);
    }

    //判断是否tag开始字符
    private static boolean isTagBegin(String str, int pos) {
        if (str == null || pos > str.length() || pos < 0) {
            return false;
        }
        final String tagArray[] = REPLAYSTRING2.split("\\|");
        if (tagArray != null) {
            for (int i = 0; i < tagArray.length; i++) {
                if (tagArray[i].isEmpty())
                    continue;
                if (str.indexOf(tagArray[i], pos) == pos)
                    return true;
            }
        }
        return false;
    }

    private static final String TAG = CustomFillComView.class.getSimpleName();
    private static final String REPLAYSTRING = "<answer>|</answer>";
    private static final String REPLAYSTRING2 = "<center>|</center>|<right>|</right>|<uwavy>|</uwavy>"
            + "|<sup>|</sup>|<sub>|</sub>|<b>|</b>|<i>|</i>|<u>|</u>"
            + "|<udot>|</udot>"
            + "|<font|</font>"
            + "|<img|</img|<image|</image"
            + "|<media|<frames";

}
