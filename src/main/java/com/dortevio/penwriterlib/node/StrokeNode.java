/*
 * Holds one pen stroke as raw point arrays (xs, ys, ps) plus pen settings, and keeps a drawable
 * outline Path built from them by StrokeMaker. The raw points are never moved: translate, rotate
 * and scale add to mMatrix, and only the cached path and its bounds are transformed, by the same
 * incremental step. Hit tests map the query rectangle back through the inverse matrix and compare
 * it with the raw points. Saving writes the raw points and the nine matrix values; loading reads
 * them back and calls refresh, which rebuilds the path and reapplies the whole matrix.
 */
package com.dortevio.penwriterlib.node;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;

import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.pen.PenPaint;
import com.dortevio.penwriterlib.utils.StrokeMaker;
import com.dortevio.penwriterlib.utils.ZipDataInputStream;
import com.dortevio.penwriterlib.utils.ZipDataOutputStream;

import java.io.IOException;

public class StrokeNode extends AbsNode {
    // 笔类簇信息
    private int mPenStyleId;// 当前笔
    private int mPenEffectId;// 当前笔-效果
    private int mColor;// 当前笔-颜色
    private float mStrokeWidth;// 当前笔-线宽度
    // 笔迹点簇信息
    // 当前笔迹点簇的大小和数据
    private int pointCount;
    /**
     * Untransformed stroke coordinates and ps values, one entry per point; save and the hit tests
     * read only the first pointCount entries.
     */
    private float[] xs;
    private float[] ys;
    private float[] ps;
    /**
     * Outline already transformed by mMatrix; it is rebuilt from the raw points only in
     * refreshPath, and otherwise only transformed in place.
     */
    private Path mPath;
    /**
     * Total transform since creation, built with post-operations so each new move applies after
     * the earlier ones.
     */
    private Matrix mMatrix;// 用于移动笔迹所用的矩阵
    // 笔
    private PenPaint mPen;
    // 外接矩引
    private RectF mRectF;
    private Rect mRect;
    // 变换矩阵
    private Matrix mTempMatrix;
    private Matrix mInverseMatrix;
    // 选择--------------
    private boolean mIsVisible;
    private boolean mIsSelected;
    private RectF mIntersectRect;
    private RectF mCompareIntersectRect;
    private static Paint mSelectedPen;

    static {
        // 选择--------------
        mSelectedPen = new Paint();
        mSelectedPen.setColor(Color.BLUE);
        mSelectedPen.setAntiAlias(true);
        // Each gradient turns from opaque blue to fully transparent halfway along a 3-unit
        // diagonal and repeats, and the two run on opposite diagonals, so a selected stroke is
        // painted as a crossed blue pattern instead of its pen color.
        int blue_red_color[] = new int[]{0xFF0000FF, 0xFF0000FF, 0X00000000, 0X00000000};
        float blue_red_pos[] = new float[]{0.0f, 0.5f, 0.5f, 1.0f};
        Shader shader1 = new LinearGradient(0, 0, 3, 3, blue_red_color, blue_red_pos,
                Shader.TileMode.REPEAT);
        Shader shader2 = new LinearGradient(3, 0, 0, 3, blue_red_color, blue_red_pos,
                Shader.TileMode.REPEAT);
        Shader blue_red = new ComposeShader(shader1, shader2, PorterDuff.Mode.SRC_OVER);
        mSelectedPen.setShader(blue_red);
    }


    public static class Creator {
        /**
         * The arrays are stored by reference, not copied, and refresh builds the path from them,
         * so the caller must not reuse them for another stroke.
         */
        public static StrokeNode create(int id, int penStyleId, int penEffectId, int color, float strokeWidth,
                                        float[] xs, float[] ys, float ps[], int count) {
            StrokeNode strokeNode = new StrokeNode(id);
            strokeNode.pointCount = count;
            strokeNode.xs = xs;
            strokeNode.ys = ys;
            strokeNode.ps = ps;

            strokeNode.mPenStyleId = penStyleId;
            strokeNode.mPenEffectId = penEffectId;
            strokeNode.mColor = color;
            strokeNode.mStrokeWidth = strokeWidth;
            strokeNode.refresh();
            return strokeNode;
        }

        /**
         * Returns null when load reports a failure; the id passed here is replaced by the one read
         * from the stream.
         */
        public static StrokeNode create(float edition, ZipDataInputStream in) {
            StrokeNode node = new StrokeNode(-1);
            boolean b = node.load(edition, in);
            if (!b)
                return null;
            return node;
        }
    }

    private StrokeNode(int id) {
        super(id);
        mPenStyleId = PenPaint.DEFAULT_PEN_STYLE;
        mPenEffectId = PenPaint.DEFAULT_PEN_EFFECT;
        mColor = Color.BLACK;
        mPen = new PenPaint();
        mMatrix = new Matrix();
        mPath = new Path();
        mRectF = new RectF();
        mRect = new Rect();
        mTempMatrix = new Matrix();
        mInverseMatrix = new Matrix();
        mIsVisible = true;
        mIsSelected = false;
        mIntersectRect = new RectF();
        mCompareIntersectRect = new RectF();
    }

    // 外部接口-------------------------------------------------------------------------------------
    public int getPointsCount() {
        return pointCount;
    }

    public float[] getXPoints() {
        return xs;
    }

    public float[] getYPoints() {
        return ys;
    }

    public float[] getPPoints() {
        return ps;
    }

    public int getPenEffectId() {
        return mPenEffectId;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public void setColor(int mColor) {
        this.mColor = mColor;
    }

    public int getColor() {
        return mColor;
    }

    public Path getPath() {
        return mPath;
    }

    /**
     * Returns a new 9-element copy, so changing it leaves the node's matrix unchanged.
     */
    public float[] getMatrixData() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values;
    }

    // 刷新--------------------------------------------------------------------------------------
    public void refresh() {
        // Copies the pen fields into the PenPaint before any drawing; with zero points the path is
        // not rebuilt and the old path and bounds stay as they are.
        mPen.setPenStyle(mPenStyleId);
        mPen.setPenEffect(mPenEffectId);
        mPen.setStrokeWidth(mStrokeWidth);
        mPen.setColor(mColor);
        // 绘制路径-----
        if (pointCount != 0)
            refreshPath();
    }

    // 接口实现-------------------------------------------------------------------------------------

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public void setVisible(boolean visible) {
        mIsVisible = visible;
    }

    @Override
    public boolean isVisible() {
        return mIsVisible;
    }

    @Override
    public void draw(Canvas canvas) {
        // A selected stroke is drawn only with the shared selection paint, so the pen color is not
        // visible while it is selected.
        if (!isSelected())
            canvas.drawPath(mPath, mPen);
        else
            canvas.drawPath(mPath, mSelectedPen);
    }

    @Override
    public Rect getRect() {
        return mRect;
    }

    @Override
    public RectF getRectF() {
        return mRectF;
    }

    @Override
    public boolean save(ZipDataOutputStream out) {
        try {
            // Record layout, which load reads back in the same order: id, count, count triples of
            // x, y and ps, style, effect, color, width, then nine matrix floats.
            out.writeInt(getId());

            out.writeInt(pointCount);
            for (int i = 0; i < pointCount; ++i) {
                out.writeFloat(xs[i]);
                out.writeFloat(ys[i]);
                out.writeFloat(ps[i]);
            }

            out.writeInt(mPenStyleId);
            out.writeInt(mPenEffectId);
            out.writeInt(mColor);
            out.writeFloat(mStrokeWidth);

            float matrixValues[] = new float[9];
            mMatrix.getValues(matrixValues);

            for (float matrixValue : matrixValues) {
                out.writeFloat(matrixValue);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean load(float edition, ZipDataInputStream in) {
        try {
            setId(in.readInt());

            pointCount = in.readInt();

            // The arrays are sized from the stored count, so a loaded node's arrays hold exactly
            // pointCount entries; edition is not used by this format.
            xs = new float[pointCount];
            ys = new float[pointCount];
            ps = new float[pointCount];

            for (int i = 0; i < pointCount; ++i) {
                xs[i] = in.readFloat();
                ys[i] = in.readFloat();
                ps[i] = in.readFloat();
            }

            mPenStyleId = in.readInt();
            mPenEffectId = in.readInt();
            mColor = in.readInt();
            mStrokeWidth = in.readFloat();

            float matrixValues[] = new float[9];

            for (int i = 0; i < 9; ++i) {
                matrixValues[i] = in.readFloat();
            }
            mMatrix.setValues(matrixValues);

            // refresh rebuilds the path from the raw points and applies the loaded matrix, which
            // also sets the inverse matrix and the bounds.
            refresh();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    @Override
    public boolean isIntersects(Rect rect) {
        // Sorting orders the edges of a query rectangle given with swapped corners; the quick test
        // against the transformed bounds rejects far rectangles before any point is checked.
        mIntersectRect.set(rect);
        mIntersectRect.sort();
        if (!RectF.intersects(mIntersectRect, mRectF))
            return false;
        // Brings the query into raw point space; under rotation mapRect gives the axis-aligned box
        // around the rotated rectangle, so the test area can be larger than the query.
        mInverseMatrix.mapRect(mIntersectRect);
        // Growing the area by 1 unit on every side lets points that sit on an edge count, and lets
        // flat horizontal or vertical segments overlap.
        mIntersectRect.inset(-1, -1);
        if (pointCount > 0) {
            int x1 = (int) xs[0];
            int y1 = (int) ys[0];
            if (mIntersectRect.contains(x1, y1))
                return true;
            for (int i = 1; i < pointCount; ++i) {
                int x2 = (int) xs[i];
                int y2 = (int) ys[i];

                // Each segment is tested by its bounding box from integer-truncated end points,
                // e.g. (2.7, 5.2) to (10.9, 1.1) gives the box 2,1 to 10,5; a box can overlap the
                // area even if the segment line does not.
                mCompareIntersectRect.set(x1, y1, x2, y2);
                mCompareIntersectRect.sort();
                if (RectF.intersects(mIntersectRect, mCompareIntersectRect))
                    return true;

                x1 = x2;
                y1 = y2;
            }
        }
        return false;
    }

    @Override
    public boolean isIntersectsMuch(Rect rect) {
        int intersectCount = 0;
        // The first point and each segment each add at most one hit, and at least half of
        // pointCount hits are needed, e.g. 10 points need 5 hits. With one point the goal is 0, so
        // a contained first point is enough.
        int intersectGoalCount = pointCount / 2;
        mIntersectRect.set(rect);
        mIntersectRect.sort();
        // Unlike isIntersects, there is no quick test against the stroke bounds before the inverse
        // mapping.
        mInverseMatrix.mapRect(mIntersectRect);
        mIntersectRect.inset(-1, -1);
        if (pointCount > 0) {
            int x1 = (int) xs[0];
            int y1 = (int) ys[0];
            if (mIntersectRect.contains(x1, y1)) {
                ++intersectCount;
                if (intersectCount >= intersectGoalCount)
                    return true;
            }
            for (int i = 1; i < pointCount; ++i) {
                int x2 = (int) xs[i];
                int y2 = (int) ys[i];
                mCompareIntersectRect.set(x1, y1, x2, y2);
                mCompareIntersectRect.sort();
                if (RectF.intersects(mIntersectRect, mCompareIntersectRect)) {
                    ++intersectCount;
                    if (intersectCount >= intersectGoalCount)
                        return true;
                }
                x1 = x2;
                y1 = y2;
            }
        }
        return false;
    }

    @Override
    public void setTranslate(float dx, float dy) {
        // 更新生效矩阵
        mMatrix.postTranslate(dx, dy);
        // The inverse must be taken after the total matrix is updated, or the hit tests would map
        // queries with the previous transform.
        mMatrix.invert(mInverseMatrix);
        // Only this step is applied to the path, because mPath already carries every earlier
        // transform; applying mMatrix here would apply them twice.
        mTempMatrix.setTranslate(dx, dy);
        // 更新笔路径等信息
        transformPathMatrix(mTempMatrix);
    }

    @Override
    public void setRotate(float degree, float px, float py) {
        // 更新生效矩阵
        mMatrix.postRotate(degree, px, py);
        mMatrix.invert(mInverseMatrix);
        mTempMatrix.setRotate(degree, px, py);
        // 更新笔路径等信息
        transformPathMatrix(mTempMatrix);
    }

    @Override
    public void setScale(float sx, float sy, float px, float py) {
        // 更新生效矩阵
        mMatrix.postScale(sx, sy, px, py);
        mMatrix.invert(mInverseMatrix);
        mTempMatrix.setScale(sx, sy, px, py);
        // 更新笔路径等信息
        transformPathMatrix(mTempMatrix);
    }

    // 私有接口--------------------------------------------------------------------------------------
    private void refreshPath() {
        // Rebuilds the path from the untransformed points and then applies the whole accumulated
        // matrix, so the outline matches the moves made so far.
        calcPath(this, mPath);
        transformPathMatrix(mMatrix);
        // 更新逆矩阵
        mMatrix.invert(mInverseMatrix);
    }

    private void calcPath(StrokeNode strokeNode, Path pathStroke) {
        int num = strokeNode.getPointsCount();
        float px[] = strokeNode.getXPoints();
        float py[] = strokeNode.getYPoints();
        float pres[] = strokeNode.getPPoints();
        float strokeWidth = strokeNode.getStrokeWidth();
        StrokeMaker.calcPath(pathStroke, num, px, py, pres, strokeWidth);
    }

    private void transformPathMatrix(Matrix matrix) {
        // An empty path gets empty bounds and is not transformed.
        if (mPath.isEmpty()) {
            mRectF.setEmpty();
            mRect.setEmpty();
            return;
        }
        // 更新路径
        mPath.transform(matrix);
        // 更新区域
        mPath.computeBounds(mRectF, true);
        mRectF.sort();
        // Floor and ceil make the integer rectangle cover the float bounds fully, e.g. left 10.3
        // and right 20.2 give 10 and 21.
        mRect.set((int) Math.floor(mRectF.left), (int) Math.floor(mRectF.top), (int) Math.ceil(mRectF
                .right), (int) Math.ceil(mRectF.bottom));
    }

}
