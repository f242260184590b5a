/*
 * Places a text box on the canvas: the box lives in local coordinates (0, 0, width, height), and
 * mMatrix carries it to canvas space as a rotation plus translation that are also kept as separate
 * numbers. Scaling changes the width and height and lays the text out again instead of scaling the
 * matrix, and adjusts the stored translation so the corner moves as if scaled about the pivot.
 * Drawing puts mMatrix in front of the canvas matrix. Hit tests use the integer bounds of the
 * mapped box. Saving stores rotation and translation, and load rebuilds the matrix from them
 * before refresh.
 */
package com.dortevio.penwriterlib.node;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.TypedValue;

import com.dortevio.penwriterlib.R;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.pen.PenPaint;
import com.dortevio.penwriterlib.utils.LayoutUtil;
import com.dortevio.penwriterlib.utils.ResContext;
import com.dortevio.penwriterlib.utils.ZipDataInputStream;
import com.dortevio.penwriterlib.utils.ZipDataOutputStream;

public class TextBoxNode extends AbsNode {
    public static class Creator {
        /**
         * Builds a box positioned by r's top-left corner and sized by r, and refresh prepares its
         * background, bounds, paint and text path.
         */
        public static TextBoxNode create(int id, Context context, String text, RectF r, int type) {
            return new TextBoxNode(id, context, text, r, type);
        }

        /**
         * Returns null when load throws or reports a failure.
         */
        public static TextBoxNode create(Context context, float edition, ZipDataInputStream in) {
            TextBoxNode node = new TextBoxNode(context);
            boolean b;
            try {
                b = node.load(edition, in);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            if (!b)
                return null;
            return node;
        }
    }

    public static final int BG_NORMAL = 1;
    public static final int BG_TRANSPARENT = 2;

    private static final int TRANSPARENT_BG_COLOR = 0x77BBFFDD;
    private static Paint mSelectedPen;

    //这个是系统原本的放大倍数
    public static final float TEXT_BOX_MUL = 1.1F;
    //这个是我们定义的放大倍数的基础上再放大多少
    public static final float TEXT_BOX_ADD = 0.0F;
    /**
     * Text is drawn inset by these amounts, and twice the horizontal padding is the smallest
     * allowed width.
     */
    public static final int TEXT_BOX_PADDING_H = 12;
    public static final int TEXT_BOX_PADDING_V = 6;

    static {
        // 书写矩形
        mSelectedPen = new Paint();
        mSelectedPen.setAntiAlias(true);
        // 虚框
        mSelectedPen.setStrokeWidth(2);
        mSelectedPen.setStyle(Paint.Style.STROKE);
        mSelectedPen.setColor(0xFF0000FF);
        float intervals[] = {3, 3};
        DashPathEffect effect = new DashPathEffect(intervals, 0);
        mSelectedPen.setPathEffect(effect);
    }

    private Resources mRes;

    private int mWidth;
    private int mHeight;
    private Drawable mBackground;
    private int mBgType = BG_NORMAL;

    private String mText = "";
    private int mColor = Color.BLUE;
    private float mTextSize = 20;// 当前文本尺寸

    /**
     * Sum of the degrees passed to setRotate; it is saved instead of the matrix and used by load
     * to rebuild it.
     */
    private float mRotation;// 角度

    private PenPaint mPen;
    private Path mPath;
    private Path mSelectedPath;

    // 改变 生效
    private Matrix mMatrix = new Matrix();
    /**
     * Scratch matrix that draw fills with mMatrix followed by the canvas's own matrix.
     */
    private Matrix mDrawMatrix = new Matrix();

    private RectF mRectF = new RectF();
    private Rect mRect = new Rect();

    //在验证参数的时候创建比较矩形对象,临时对象
    private Rect mCompareRect = new Rect();

    // 选择--------------
    private boolean mVisible = true;
    private boolean mSelected = false;
    //平移参数，用于缩放矩阵的时候使用
    private float mTranslateX;
    private float mTranslateY;

    private TextBoxNode(int id, Context context, String text, RectF r, int bgType) {
        super(id);
        mPen = new PenPaint();
        Context resContext = ResContext.getResContext(context);
        if (resContext != null)
            mRes = resContext.getResources();
        mText = text != null ? text : "";

        // Width and height are truncated to whole numbers, and the width is then raised to at
        // least 24 if needed.
        mWidth = (int) r.width();
        mHeight = (int) r.height();
        ensureWidthHeight();

        mRectF.set(0, 0, mWidth, mHeight);
        mMatrix.setTranslate(r.left, r.top);

        mTranslateX = r.left;
        mTranslateY = r.top;

        mBgType = bgType;
        refresh();
    }

    /**
     * Used only before load; it creates a background so mBackground exists before the loaded
     * fields are applied.
     */
    private TextBoxNode(Context context) {
        super(-1);
        mPen = new PenPaint();
        Context resContext = ResContext.getResContext(context);
        if (resContext != null)
            mRes = resContext.getResources();
        refreshBgDrawable();
    }

    // 接口实现----------------------------------------------------------------------------------------------------------
    @Override
    public int getType() {
        return 3;
    }

    // 属性设置
    public void setText(String text) {
        mText = new String(text);
        // The background is chosen again because, for the transparent type, it depends on whether
        // the text is empty.
        refreshBgDrawable();
        refreshPath();
    }

    public String getText() {
        return mText;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
        refreshPath();
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setColor(int color) {
        mColor = color;
        refreshPen();
    }

    public int getColor() {
        return mColor;
    }

    public float getRotation() {
        return mRotation;
    }

    /**
     * Returns a new drawable each call; for the transparent type it is always the translucent
     * color, whatever the text.
     */
    public Drawable getBackground() {
        Drawable drawable;
        if (mBgType != BG_TRANSPARENT)
            drawable = mBackground.getConstantState().newDrawable();
        else
            drawable = new ColorDrawable(TRANSPARENT_BG_COLOR);
        return drawable;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // The node matrix is applied first and the canvas's existing transform after it, so local
        // box coordinates reach the screen through both.
        mDrawMatrix.set(mMatrix);
        mDrawMatrix.postConcat(canvas.getMatrix());
        canvas.setMatrix(mDrawMatrix);
        // 画图
        if (this.isSelected()) {
            canvas.drawPath(mSelectedPath, mSelectedPen);
        } else {
            mBackground.draw(canvas);
            // Moves the text inside the padding; restore below undoes this together with the
            // matrix change.
            canvas.translate(TEXT_BOX_PADDING_H, TEXT_BOX_PADDING_V);
            canvas.drawPath(mPath, mPen);
        }
        canvas.restore();
    }

    @Override
    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    @Override
    public boolean isVisible() {
        return mVisible;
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
    public boolean isIntersects(Rect rect) {
        // Any overlap between the sorted query rectangle and the integer bounds counts as a hit.
        mCompareRect.set(rect);
        mCompareRect.sort();
        return Rect.intersects(mCompareRect, mRect);

    }

    @Override
    public boolean isIntersectsMuch(Rect rect) {
        mCompareRect.set(rect);
        mCompareRect.sort();
        // The box counts as mostly covered only when the center of its bounds lies inside the
        // query rectangle.
        return mCompareRect.contains(mRect.centerX(), mRect.centerY());
    }

    @Override
    public void setTranslate(float dx, float dy) {
        mTranslateX += dx;
        mTranslateY += dy;
        // 更新生效矩阵
        mMatrix.postTranslate(dx, dy);
        // 更新区域
        refreshRectsByMatrix();
    }

    @Override
    public void setRotate(float degrees, float px, float py) {
        Matrix mat = new Matrix();
        // Rotates the pivot about the center of the current bounds and adds the pivot's shift to
        // the stored translation; e.g. when the pivot is that center it does not move and the
        // translation stays the same.
        mat.setRotate(degrees, mRectF.centerX(), mRectF.centerY());
        float pos[] = new float[]{px, py};
        mat.mapPoints(pos);

        mTranslateX += px - pos[0];
        mTranslateY += py - pos[1];
        //这里要先计算出平移的数量， 再计算旋转角度
        mRotation += degrees;
        // 更新生效矩阵
        mMatrix.postRotate(degrees, px, py);
        // 更新区域
        refreshRectsByMatrix();
    }

    @Override
    public void setScale(float sx, float sy, float px, float py) {

        // The matrix is not scaled; the box is resized and the stored translation is moved so the
        // top-left corner follows a scale about (px, py).
        int prevW = mWidth;
        int prevH = mHeight;

        // Compound assignment truncates to int, e.g. width 45 with sx 0.5 becomes 22, which
        // ensureWidthHeight then raises to 24.
        mWidth *= sx;
        mHeight *= sy;

        ensureWidthHeight();

        // The factors come from the clamped sizes, e.g. 40 to 24 gives 0.6; a zero height gives
        // factor 1 instead of a division by zero.
        float realSx = (float) mWidth / (float) prevW;
        float realSy = prevH != 0 ? (float) mHeight / (float) prevH : 1;

        // e.g. translation 100, pivot 50, factor 2 gives a shift of 50, so the corner lands at 150
        // = 50 + (100 - 50) * 2.
        float newTx = (mTranslateX - px) * (realSx - 1);
        float newTy = (mTranslateY - py) * (realSy - 1);

        setTranslate(newTx, newTy);
        refreshPath();
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public boolean save(ZipDataOutputStream out) throws Exception {
        out.writeInt(getId());
        // Text is stored as a byte count plus bytes in the platform default charset, which load
        // decodes the same way.
        byte bytes[] = mText.getBytes();
        out.writeInt(bytes.length);
        out.write(bytes);
        out.writeInt(mWidth);
        out.writeInt(mHeight);
        out.writeInt(mColor);
        out.writeFloat(mTextSize);
        out.writeFloat(mRotation);
        out.writeFloat(mTranslateX);
        out.writeFloat(mTranslateY);
        out.writeInt(mBgType);
        return true;
    }

    @Override
    public boolean load(float edition, ZipDataInputStream in) throws Exception {
        setId(in.readInt());
        int len = in.readInt();
        // A zero length reads no bytes and keeps the current text.
        if (len != 0) {
            byte bytes[] = new byte[len];
            in.read(bytes);
            mText = new String(bytes);
        }
        mWidth = in.readInt();
        mHeight = in.readInt();
        mColor = in.readInt();
        mTextSize = in.readFloat();
        mRotation = in.readFloat();
        mTranslateX = in.readFloat();
        mTranslateY = in.readFloat();
        // Only editions above 1 store the background type; older data keeps BG_NORMAL.
        if (edition > 1) {
            mBgType = in.readInt();
        }
        ensureWidthHeight();
        // The pivot uses integer division, e.g. width 25 rotates about x = 12.
        mMatrix.setRotate(mRotation, mWidth / 2, mHeight / 2);
        mMatrix.postTranslate(mTranslateX, mTranslateY);
        refresh();
        return true;
    }

    private void refreshBgDrawable() {
        if (mRes != null) {
            // The normal type uses the resource drawable; the transparent type shows the
            // translucent color only while the text is empty, and no resources always gives that
            // color.
            if (mBgType != BG_TRANSPARENT)
                mBackground = mRes.getDrawable(R.drawable.pen_text_box_bg);
            else {
                if (getText().isEmpty())
                    mBackground = new ColorDrawable(TRANSPARENT_BG_COLOR);
                else
                    mBackground = new ColorDrawable(Color.TRANSPARENT);
            }
        } else
            mBackground = new ColorDrawable(TRANSPARENT_BG_COLOR);
    }

    private void refresh() {
        refreshBgDrawable();
        refreshRectsByMatrix();
        refreshPen();
        refreshPath();
    }

    private void refreshRectsByMatrix() {
        // Maps the local box through the matrix; mRect is the integer rectangle that covers the
        // float result.
        mRectF.set(0, 0, mWidth, mHeight);
        mMatrix.mapRect(mRectF);
        mRect.set((int) Math.floor(mRectF.left), (int) Math.floor(mRectF.top),
                (int) Math.ceil(mRectF.right), (int) Math.ceil(mRectF.bottom));
    }

    private void refreshPen() {
        mPen.setColor(mColor);
    }

    private void refreshPath() {
        ensureWidthHeight();
        mBackground.setBounds(0, 0, mWidth, mHeight);
        // The stored size is in sp and is converted with the system display metrics, so the same
        // value gives larger text on denser screens.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mTextSize, Resources
                .getSystem().getDisplayMetrics());
        // The layout width leaves the horizontal padding on both sides; the 24-unit minimum width
        // keeps this from going below zero.
        Layout layout = LayoutUtil.makeLayout(getText(), textSize, mWidth - TEXT_BOX_PADDING_H * 2,
                TEXT_BOX_MUL, TEXT_BOX_ADD, false);
        mPath = LayoutUtil.getTextPath(layout, 0, 0, mHeight);
        //再生成一个用来绘制选中的矩形
        if (mSelectedPath == null) {
            mSelectedPath = new Path();
        } else {
            // The selection outline Path is reused and cleared rather than allocated again on each
            // refresh.
            mSelectedPath.rewind();
        }
        mSelectedPath.addRect(0, 0, mWidth, mHeight, Path.Direction.CW);
    }

    private void ensureWidthHeight() {
        // Only the width is clamped; the height may stay zero, which setScale guards against.
        if (mWidth < TEXT_BOX_PADDING_H * 2)
            mWidth = TEXT_BOX_PADDING_H * 2;
    }
}
