package com.dortevio.penwriterlib;

import android.content.Context;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.node.StrokeNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.recognize.OnRecognizeListener;
import com.hanwang.FreeStylus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * A pen writer page for one handwritten character. After each stroke the strokes go to the
 * device's recognizer and the listener gets the candidates (onRecogTemp). When the pen has rested
 * for RECOG_FINISH_DELAY ms the listener gets the final candidates (onRecogFinish) and the page is
 * cleared for the next character.
 */
public class PenRecogView extends PenWriterView {
    /** Pen rest, in ms, after which the character counts as written. */
    public static final int RECOG_FINISH_DELAY = 1000;
    /** Most points the recognizer takes. */
    private static final int MAX_POINT_NUM = 2048;
    /** x value that ends a stroke (y 0) or, with y -1, the whole input. */
    private static final short STROKE_END_MARK = -1;
    /** One character at a time. */
    private static final int RECOG_MODE_SINGLE = 0x01;
    /** Every character of the Chinese recognizer: Chinese, digits, letters, punctuation. */
    private static final int RECOG_RANGE_CHS = 0x006DFF0F;
    private static final int WORK_SPACE_SIZE = 75 * 1024 * 2;
    private static final int MAX_RESULT_COUNT = 10;
    private static final int RESULT_BUFFER_SIZE = 1024;

    private OnRecognizeListener mRecognizeListener;
    private long[] mWorkSpace;
    private String[] mResult = new String[0];
    private Path[] mWordPath = new Path[0];

    private final Runnable mFinishRunnable = new Runnable() {
        @Override
        public void run() {
            finishRecognize();
        }
    };

    public PenRecogView(Context context) {
        super(context);
    }

    public PenRecogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PenRecogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRecognizeListener(OnRecognizeListener listener) {
        mRecognizeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // writing goes on: the character is not finished yet
            removeCallbacks(mFinishRunnable);
        }
        boolean handled = super.onTouchEvent(event);
        if (handled && action == MotionEvent.ACTION_UP && !isEmpty()) {
            recognize();
            if (mRecognizeListener != null) {
                mRecognizeListener.onRecogTemp(mResult, mWordPath);
            }
            removeCallbacks(mFinishRunnable);
            postDelayed(mFinishRunnable, RECOG_FINISH_DELAY);
        }
        return handled;
    }

    /**
     * Hands all strokes of the page to the recognizer and keeps its candidates.
     */
    private void recognize() {
        List<StrokeNode> strokes = new ArrayList<StrokeNode>();
        Path word = new Path();
        for (AbsNode node : getPage().getRootNode().getChildArr()) {
            if (node instanceof StrokeNode) {
                strokes.add((StrokeNode) node);
                word.addPath(((StrokeNode) node).getPath());
            }
        }
        mWordPath = new Path[]{word};

        short[] points = new short[MAX_POINT_NUM * 2];
        int count = 0;
        for (StrokeNode stroke : strokes) {
            float[] xs = stroke.getXPoints();
            float[] ys = stroke.getYPoints();
            // room is kept for this stroke's end mark and the input's end mark
            for (int i = 0; i < stroke.getPointsCount() && count < points.length - 4; i++) {
                points[count++] = (short) xs[i];
                points[count++] = (short) ys[i];
            }
            if (count >= points.length - 4) {
                break;
            }
            points[count++] = STROKE_END_MARK;
            points[count++] = 0;
        }
        points[count++] = STROKE_END_MARK;
        points[count] = STROKE_END_MARK;

        if (mWorkSpace == null) {
            mWorkSpace = new long[WORK_SPACE_SIZE];
        }
        FreeStylus.SetWorkSpace(mWorkSpace, mWorkSpace.length * 4);
        FreeStylus.SetRecogMode(RECOG_MODE_SINGLE);
        FreeStylus.SetRecogRange(RECOG_RANGE_CHS);
        FreeStylus.Recognize(points);
        byte[] buffer = new byte[RESULT_BUFFER_SIZE];
        int resultCount = FreeStylus.GetResult(MAX_RESULT_COUNT, buffer);
        mResult = parseResult(buffer, resultCount);
    }

    /**
     * The recognizer writes its candidates as UTF-16, each ended by a 0 character.
     */
    private static String[] parseResult(byte[] buffer, int resultCount) {
        List<String> result = new ArrayList<String>();
        if (resultCount > 0) {
            try {
                String all = new String(buffer, "UTF-16");
                for (String candidate : all.split("\u0000")) {
                    if (result.size() == resultCount) {
                        break;
                    }
                    if (!candidate.isEmpty()) {
                        result.add(candidate);
                    }
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result.toArray(new String[result.size()]);
    }

    private void finishRecognize() {
        String[] result = mResult;
        short[] codes = new short[result.length];
        for (int i = 0; i < result.length; i++) {
            codes[i] = (short) result[i].charAt(0);
        }
        if (mRecognizeListener != null) {
            mRecognizeListener.onRecogFinish(result, mWordPath, codes);
        }
        mResult = new String[0];
        mWordPath = new Path[0];
        clearPage();
    }

    private void clearPage() {
        clearSelected();
        getPage().getRootNode().removeAllNodes();
        getPage().getUndoRedo().reset();
        getCacheBrowser().clearCache();
        invalidate();
    }
}
