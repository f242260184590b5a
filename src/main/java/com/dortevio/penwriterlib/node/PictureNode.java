/*
 * Places a bitmap on the page through a matrix that maps bitmap pixels to page coordinates. Each
 * move, turn or resize is post-concatenated onto that matrix and then refreshRects recomputes the
 * float and integer page bounds and the inverse matrix that drawing and hit tests read. save
 * writes the id, the PNG length and bytes, then the nine matrix values, and load reads them back
 * in that order. Creator builds a node from a bitmap with a centre and size, or from such a
 * stream.
 */
package com.dortevio.penwriterlib.node;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.utils.ZipDataInputStream;
import com.dortevio.penwriterlib.utils.ZipDataOutputStream;

import java.io.ByteArrayOutputStream;

/**
 * A picture on the page: the bitmap and the matrix that places it.
 */
public class PictureNode extends AbsNode {

    public static class Creator {
        /**
         * @param cx centre x of the picture on the page
         * @param cy centre y
         * @return null without a bitmap or with an empty size
         */
        public static PictureNode create(int id, Bitmap bitmap, int cx, int cy, int width,
                                         int height) {
            if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0
                    || width <= 0 || height <= 0) {
                return null;
            }
            PictureNode node = new PictureNode(id);
            node.mBitmap = bitmap;
            // Scaling before translating keeps the offset in page units; a 200x100 bitmap with
            // width 100, height 100 at cx 50, cy 60 scales by 0.5 and 1, then moves by (0, 10),
            // covering 0..100 by 10..110.
            node.mMatrix.setScale(width / (float) bitmap.getWidth(),
                    height / (float) bitmap.getHeight());
            node.mMatrix.postTranslate(cx - width / 2f, cy - height / 2f);
            // Must follow every matrix change, or the bounds and inverse go stale.
            node.refreshRects();
            return node;
        }

        public static PictureNode create(float edition, ZipDataInputStream in) {
            // The -1 id is replaced by load's setId.
            PictureNode node = new PictureNode(-1);
            try {
                if (node.load(edition, in)) {
                    return node;
                }
            } catch (Exception e) {
                // Any read or decode error makes the caller get null, as a failed load does.
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * One dashed, 2-pixel, opaque blue outline shared by all pictures to mark selection.
     */
    private static Paint mSelectedPen;

    static {
        mSelectedPen = new Paint();
        mSelectedPen.setAntiAlias(true);
        mSelectedPen.setStyle(Paint.Style.STROKE);
        mSelectedPen.setStrokeWidth(2);
        mSelectedPen.setColor(0xFF0000FF);
        mSelectedPen.setPathEffect(new DashPathEffect(new float[]{3, 3}, 0));
    }

    private Bitmap mBitmap;
    private final Matrix mMatrix = new Matrix();
    private final Matrix mInverseMatrix = new Matrix();
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final RectF mRectF = new RectF();
    private final Rect mRect = new Rect();
    private final RectF mCompareRectF = new RectF();
    private boolean mVisible = true;
    private boolean mSelected;

    private PictureNode(int id) {
        super(id);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    public int getType() {
        // The page file stores this value before each node, so it has to stay 2.
        return 2;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, mMatrix, mPaint);
        if (mSelected) {
            canvas.save();
            // Drawing in bitmap coordinates makes the frame follow a turned or scaled picture, its
            // width and dashes scaling with it.
            canvas.concat(mMatrix);
            canvas.drawRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mSelectedPen);
            canvas.restore();
        }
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
    public boolean save(ZipDataOutputStream out) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality is ignored; on failure nothing has been written to out
        // yet.
        if (!mBitmap.compress(Bitmap.CompressFormat.PNG, 100, png)) {
            return false;
        }
        byte[] bytes = png.toByteArray();
        out.writeInt(getId());
        out.writeInt(bytes.length);
        out.write(bytes);
        // Matrix.getValues gives the nine values row by row, the order load hands to setValues.
        float[] values = new float[9];
        mMatrix.getValues(values);
        for (float value : values) {
            out.writeFloat(value);
        }
        return true;
    }

    @Override
    public boolean load(float edition, ZipDataInputStream in) throws Exception {
        setId(in.readInt());
        int length = in.readInt();
        // An empty or negative length is rejected before the array is allocated.
        if (length <= 0) {
            return false;
        }
        byte[] bytes = new byte[length];
        in.read(bytes);
        float[] values = new float[9];
        for (int i = 0; i < values.length; i++) {
            values[i] = in.readFloat();
        }
        // The nine floats are read first, so the whole record is consumed even when decoding
        // fails.
        mBitmap = BitmapFactory.decodeByteArray(bytes, 0, length);
        if (mBitmap == null) {
            return false;
        }
        mMatrix.setValues(values);
        refreshRects();
        return true;
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    /**
     * Tested in the picture's own coordinates, so a turned picture is hit only on its area.
     */
    @Override
    public boolean isIntersects(Rect rect) {
        mCompareRectF.set(rect);
        // Sorting lets a rect given with swapped corners, as from an up-left drag, still count.
        mCompareRectF.sort();
        // Cheap reject against the page bounds before the inverse mapping.
        if (!RectF.intersects(mCompareRectF, mRectF)) {
            return false;
        }
        // mapRect returns the bounding box of the mapped rect, tested against the bitmap's own
        // 0..width, 0..height.
        mInverseMatrix.mapRect(mCompareRectF);
        return mCompareRectF.intersects(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    public boolean isIntersectsMuch(Rect rect) {
        mCompareRectF.set(rect);
        mCompareRectF.sort();
        // Selected when the rect holds the centre of the page bounds, whatever share it covers.
        return mCompareRectF.contains(mRectF.centerX(), mRectF.centerY());
    }

    @Override
    public void setTranslate(float dx, float dy) {
        // Post-concatenation applies the move in page coordinates after the existing transform.
        mMatrix.postTranslate(dx, dy);
        refreshRects();
    }

    @Override
    public void setRotate(float degrees, float px, float py) {
        mMatrix.postRotate(degrees, px, py);
        refreshRects();
    }

    @Override
    public void setScale(float sx, float sy, float px, float py) {
        mMatrix.postScale(sx, sy, px, py);
        refreshRects();
    }

    private void refreshRects() {
        mRectF.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mRectF);
        // floor and ceil make the integer rect cover the float one: 10.2..20.7 becomes 10..21.
        mRect.set((int) Math.floor(mRectF.left), (int) Math.floor(mRectF.top),
                (int) Math.ceil(mRectF.right), (int) Math.ceil(mRectF.bottom));
        // The inverse is what isIntersects uses to bring a rect into bitmap coordinates.
        mMatrix.invert(mInverseMatrix);
    }
}
