/*
 * Draws a selection frame over a PenWriterView. The frame wraps the selected nodes' bounding box
 * with a margin band, four corner buttons (delete, move, rotate, scale) and either a bitmap
 * snapshot or, for a single node of type 3, an editable TextBoxView. setSelectedNodeList sizes the
 * frame and places it through translation, resetting rotation and scale. Callers then resize it
 * with setScaleView, settle the pivot with finishScale, and ask which corner button is pressed or
 * whether a point lies on the content. mPivotXY is the shared pivot that scaling keeps fixed until
 * finishScale moves it back to the centre without shifting the frame on screen.
 */
package com.dortevio.penwriterlib.selection;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.R;
import com.dortevio.penwriterlib.node.TextBoxNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.utils.ResContext;
import com.dortevio.penwriterlib.widget.TextBoxView;

import java.util.List;

public class SelectedView extends RelativeLayout {

    /**
     * Fixed view ids given to the four corner buttons in init.
     */
    private static final int DELETE_ID = 0X3FFFFFFC;
    private static final int ROTATE_ID = 0x3FFFFFFD;
    private static final int SCALE_ID = 0x3FFFFFFE;
    private static final int MOVE_ID = 0x3FFFFFFF;

    // 角按钮的宽高
    private int mCornerBtWidth = 35;
    /**
     * Both start at 35, and init multiplies them by the display density, so afterwards they hold
     * pixels; for example, density 2 gives 70.
     */
    private int mCornerBtHeight = 35;
    // 这四个就是为一条边做下面的光带，left,right,top,bottom没有预留光带
    private int mEdgeH;
    /**
     * Set in init to a third of the corner button size. They are the margins of the snapshot and
     * edge views and the extra outset of the frame around the snapshot.
     */
    private int mEdgeV;

    // 文本框
    private int mTextBoxEdgeV;
    // 把文本选择框剪出一些空间
    private int mTextBoxEdgeH;
    /**
     * Raw pixel padding between the nodes' bounds and the snapshot, not scaled by density.
     */
    private int mInsecH = 15;
    private int mInsecV = 15;
    private View mEdgeView;
    // 四个角的按钮
    private SelectedCornerButton mMoveButton;
    private SelectedCornerButton mDeleteButton;
    private SelectedCornerButton mRotateButton;
    private SelectedCornerButton mScaleButton;
    private SelectedInternalView mSelectedInternalView;
    private TextBoxView mTextBoxView;// 文本框
    /**
     * The frame's own layout params; setWidthHeight, setScaleView, savePivot and finishScale all
     * read or write this one object.
     */
    private RelativeLayout.LayoutParams mLP;

    private Context mContext;
    /**
     * Frame size at selection time; getScaleX/getScaleY measure every later resize against it.
     */
    private int mOriginWidth, mOriginHeight;
    private PenWriterView mPenWriterView;

    private boolean mIsSelectingTextBox;// 判断是否为文本框

    private Matrix invertMatrix = new Matrix();
    /**
     * Kept in this view's local coordinates; clearSelected resets it to (0,0).
     */
    private float[] mPivotXY = new float[] {
            0f, 0f
    }; // 保存的旋转缩放中心点

    private SelectedView(Context context) {
        super(context);
    }

    /**
     * init runs here, so this is the constructor that builds the child views; the PenWriterView is
     * kept for saving text box edits.
     */
    public SelectedView(PenWriterView penWriterView) {
        super(penWriterView.getContext());
        this.mPenWriterView = penWriterView;
        init();
    }

    public SelectedInternalView getInternalView() {
        return mSelectedInternalView;
    }

    // 将按钮的点击事件全部都置为原始状态（没有按下的状态）
    public void setCornerBtNotPressed() {
        mMoveButton.setPressed(false);
        mRotateButton.setPressed(false);
        mScaleButton.setPressed(false);
        mDeleteButton.setPressed(false);
        invalidate();
    }

    /**
     * The selection counts as active only while VISIBLE; clearSelected sets GONE.
     */
    public boolean isSelectedNow() {
        return this.getVisibility() == View.VISIBLE;
    }

    /**
     * A null or empty list clears the selection instead.
     */
    public void setSelectedNodeList(List<AbsNode> selectedNodeList) {
        if (selectedNodeList == null || selectedNodeList.isEmpty()) {
            clearSelected();
            return;
        }

        // 选中任何东西的时候都需要保存上一个文本编辑框修改的情况，单选文本是最明显的例子
        saveLastTextBoxEdit();

        // An empty RectF takes the first node's rect whole on union, so starting from (0,0,0,0)
        // does not drag the bounds to the origin.
        RectF rangeRectF = new RectF();
        for (AbsNode node : selectedNodeList) {
            rangeRectF.union(node.getRectF());
        }
        // 单选文本框
        if (selectedNodeList.size() == 1 && selectedNodeList.get(0) != null
                && selectedNodeList.get(0).getType() == 3) {
            // The single node is cast to TextBoxNode. The snapshot view is hidden, and the frame
            // grows by twice the edge band on each side instead of padding plus band.
            mIsSelectingTextBox = true;
            mSelectedInternalView.setVisibility(GONE);
            mTextBoxView.setVisibility(VISIBLE);
            mTextBoxView.setNode((TextBoxNode) selectedNodeList.get(0));
            rangeRectF.inset(-mTextBoxEdgeH, -mTextBoxEdgeV);

            mTextBoxView.requestFocus();
        }
        else {
            mIsSelectingTextBox = false;
            // Two outsets in order: the padding first, giving the snapshot's range, then the edge
            // band matching the snapshot view's margins. For example, with density 2 (mEdgeH 23),
            // nodes 100x50 give a snapshot of 130x80 and a frame of 176x126. Swapping the steps
            // would size the bitmap wrongly.
            rangeRectF.inset(-mInsecH, -mInsecV);

            mSelectedInternalView.setVisibility(VISIBLE);
            mTextBoxView.setVisibility(GONE);

            mSelectedInternalView.setSelectedNodeList(selectedNodeList, rangeRectF);
            rangeRectF.inset(-mEdgeH, -mEdgeV);

            mSelectedInternalView.invalidate();
        }

        setCornerBtNotPressed();
        // Position comes from translation, not layout, so the frame's top-left is placed at the
        // outset rectangle's top-left.
        setWidthHeight((int) rangeRectF.width(), (int) rangeRectF.height());
        this.setTranslationX(rangeRectF.left);
        this.setTranslationY(rangeRectF.top);
        // Clears any rotation or scale left from handling the previous selection.
        this.setRotation(0);
        this.setScaleX(1);
        this.setScaleY(1);

        this.setVisibility(VISIBLE);
        requestLayout();
        // Runs after setWidthHeight so the pivot is the new frame's centre.
        savePivot();
    }

    public TextBoxView getTextBoxView() {
        return mTextBoxView;
    }

    /**
     * Moves the pivot back to the frame centre without moving the rotated frame. A throwaway View
     * supplies the rotation matrix about each pivot; the difference in where the origin lands is
     * added to the translation. For example, at 180 degrees the origin maps to twice the pivot:
     * old pivot (50,50) gives (100,100) and the centre (75,50) gives (150,100), so translationX
     * drops by 50. At 0 degrees nothing shifts.
     */
    public void finishScale() {
        View view = new View(getContext());
        view.setRotation(getRotation());

        view.setPivotX(mPivotXY[0]);
        view.setPivotY(mPivotXY[1]);
        float[] bOlrd = new float[2];
        view.getMatrix().mapPoints(bOlrd);

        float[] aOlrd = new float[2];
        view.setPivotX(mLP.width / 2);
        view.setPivotY(mLP.height / 2);
        view.getMatrix().mapPoints(aOlrd);

        this.setTranslationX(this.getTranslationX() + bOlrd[0] - aOlrd[0]);
        this.setTranslationY(this.getTranslationY() + bOlrd[1] - aOlrd[1]);

        savePivot();
    }

    /**
     * Integer division, so an odd width of 101 gives a pivot x of 50.
     */
    public void savePivot() {
        setPivotX(mLP.width / 2);
        setPivotY(mLP.height / 2);
        mPivotXY[0] = getPivotX();
        mPivotXY[1] = getPivotY();
    }

    // 保存文本框修改的信息
    public void saveLastTextBoxEdit() {
        // Saves only while the frame is showing a modified text box; otherwise this does nothing.
        if (isSelectedNow() && mIsSelectingTextBox && mTextBoxView.isModified()) {
            mTextBoxView.saveLastEditAction(mPenWriterView);
        }
    }

    // 清空选择
    public void clearSelected() {
        // Must run before hiding, because saveLastTextBoxEdit checks that the frame is visible.
        saveLastTextBoxEdit();

        mPivotXY[0] = 0;
        mPivotXY[1] = 0;

        // Null arguments only clear the snapshot's bitmap; the old node list stays stored.
        mSelectedInternalView.setSelectedNodeList(null, null);
        SelectedView.this.setVisibility(GONE);
    }

    // 点击点是否是移动组合
    public boolean isTouchMove(float x, float y) {
        // A pressed move button wins. A press on any other corner button returns false. Otherwise
        // the point is mapped back through the inverse of this view's transform and tested against
        // the content area, with the edges themselves excluded.
        if (mMoveButton.isPressed()) {
            return true;
        }

        if (mScaleButton.isPressed() || mRotateButton.isPressed() || mDeleteButton.isPressed()) {
            return false;
        }

        getMatrix().invert(invertMatrix);

        float[] pts = new float[] {
                x, y
        };
        invertMatrix.mapPoints(pts);
        x = pts[0];
        y = pts[1];

        float left, right, top, bottom;
        // Without a text box, the hit area is the snapshot view's bounds. With a text box, it is
        // the frame minus the edge band.
        if (!mIsSelectingTextBox) {
            left = this.getLeft() + mSelectedInternalView.getLeft();
            right = this.getLeft() + mSelectedInternalView.getRight();
            top = this.getTop() + mSelectedInternalView.getTop();
            bottom = this.getTop() + mSelectedInternalView.getBottom();
        }
        else {
            left = this.getLeft() + mEdgeH;
            right = this.getRight() - mEdgeH;
            top = this.getTop() + mEdgeV;
            bottom = this.getBottom() - mEdgeV;

        }
        return x > left && x < right && y > top && y < bottom;
    }

    public boolean isTouchMove() {
        return mMoveButton.isPressed();
    }

    public boolean isTouchScale() {
        return mScaleButton.isPressed();
    }

    public boolean isTouchRotate() {
        return mRotateButton.isPressed();
    }

    public boolean isTouchDelete() {
        return mDeleteButton.isPressed();
    }

    /**
     * mapRect returns the axis-aligned box around the transformed button, so when the frame is
     * rotated the hit area is a little larger than the button.
     */
    public boolean isTouchDelete(float x, float y) {
        // 将删除按钮区域映射到父布局坐标
        RectF deleteButtonRect = new RectF(mDeleteButton.getLeft(), mDeleteButton.getTop(),
                mDeleteButton.getRight(), mDeleteButton.getBottom());
        this.getMatrix().mapRect(deleteButtonRect);
        return deleteButtonRect.contains(x, y);
    }

    /**
     * Takes the new frame size in pixels. The content scale is computed from the inner size
     * without the bands. The pivot stays at the saved point so resizing stays anchored until
     * finishScale.
     */
    public void setScaleView(float getWidth, float getHeight) {
        mLP.width = (int) getWidth;
        mLP.height = (int) getHeight;

        if (!mIsSelectingTextBox) {
            mSelectedInternalView.setScaleView(getScaleX(getWidth, mOriginWidth),
                    getScaleY(getHeight, mOriginHeight));
        }
        else {
            mTextBoxView.setScaleView(getScaleX(getWidth, mOriginWidth),
                    getScaleY(getHeight, mOriginHeight));
        }

        setPivotX(mPivotXY[0]);
        setPivotY(mPivotXY[1]);

        requestLayout();
    }

    public float getScaleX(float getWidth, float originWidth) {
        if (!mIsSelectingTextBox) {
            // Measures the inner width without both bands. For example, origin 176 and band 23
            // give 130; a new width of 306 gives 260/130 = 2.
            return (getWidth - mEdgeH - mEdgeH) / (originWidth - mEdgeH - mEdgeH);
        }
        else {
            return (getWidth - mTextBoxEdgeH - mTextBoxEdgeH)
                    / (originWidth - mTextBoxEdgeH - mTextBoxEdgeH);
        }
    }

    public float getScaleY(float getHeight, float originHeight) {
        if (!mIsSelectingTextBox) {
            return (getHeight - mEdgeV - mEdgeV) / (originHeight - mEdgeV - mEdgeV);
        }
        else {
            return (getHeight - mTextBoxEdgeV - mTextBoxEdgeV)
                    / (originHeight - mTextBoxEdgeV - mTextBoxEdgeV);
        }
    }

    /**
     * The content child's top-left is mapped through this view's transform; getMatrix leaves out
     * the view's layout left/top.
     */
    public float getPX() {
        float[] xy = new float[2];
        if (!mIsSelectingTextBox) {
            xy[0] = getInternalView().getX();// LT坐标
            xy[1] = getInternalView().getY();
        }
        else {
            xy[0] = mTextBoxView.getX();
            xy[1] = mTextBoxView.getY();
        }
        this.getMatrix().mapPoints(xy);
        return xy[0];
    }

    public float getPY() {
        float[] xy = new float[2];
        if (!mIsSelectingTextBox) {
            xy[0] = getInternalView().getX();// LT坐标
            xy[1] = getInternalView().getY();
        }
        else {
            xy[0] = mTextBoxView.getX();
            xy[1] = mTextBoxView.getY();
        }
        this.getMatrix().mapPoints(xy);
        return xy[1];
    }

    // 更改当前的可见性状态
    @Override
    public void setVisibility(int visibity) {
        super.setVisibility(visibity);
    }

    /**
     * The frame never consumes touches itself; its buttons still see ACTION_DOWN through their own
     * onTouchEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    private void init() {
        // Density is applied before the bands are derived, so the bands are a third of the scaled
        // button size.
        float density = Resources.getSystem().getDisplayMetrics().density;
        mContext = getContext();

        setVisibility(GONE);

        // With density 0 the buttons keep the raw size of 35 pixels.
        if (density != 0) {
            mCornerBtWidth = (int) (density * mCornerBtWidth);
            mCornerBtHeight = (int) (density * mCornerBtHeight);
        }

        // 这四个就是为一条边做下面的光带，left,right,top,bottom没有预留光带
        mEdgeH = mCornerBtWidth / 3;
        mEdgeV = mCornerBtHeight / 3;

        // 文本框
        // 把文本选择框剪出一些空间
        mTextBoxEdgeH = mEdgeH * 2;
        mTextBoxEdgeV = mEdgeV * 2;

        // The frame starts as a 200*density square until a selection resizes it.
        int wh = (int) (200 * density);
        mLP = new LayoutParams(wh, wh);
        setLayoutParams(mLP);

        this.setMinimumWidth(mCornerBtWidth);
        this.setMinimumHeight(mCornerBtHeight);
        ResContext.getResContext(mContext);
        // ------------------使用button-------------------//
        mDeleteButton = new SelectedCornerButton(mContext);
        LayoutParams deleteLP = new LayoutParams(mCornerBtWidth, mCornerBtHeight);
        // 位置，左上角
        deleteLP.addRule(ALIGN_PARENT_TOP);
        deleteLP.addRule(ALIGN_PARENT_LEFT);
        mDeleteButton.setLayoutParams(deleteLP);
        mDeleteButton.setId(DELETE_ID);

        // 移动
        mMoveButton = new SelectedCornerButton(mContext);
        LayoutParams moveLp = new LayoutParams(mCornerBtWidth, mCornerBtHeight);
        // 位置，右上角
        moveLp.addRule(ALIGN_PARENT_TOP);
        moveLp.addRule(ALIGN_PARENT_RIGHT);
        mMoveButton.setLayoutParams(moveLp);
        mMoveButton.setId(MOVE_ID);

        // 旋转
        mRotateButton = new SelectedCornerButton(mContext);
        LayoutParams rotateLp = new LayoutParams(mCornerBtWidth, mCornerBtHeight);
        // 位置，左下角
        rotateLp.addRule(ALIGN_PARENT_BOTTOM);
        rotateLp.addRule(ALIGN_PARENT_LEFT);
        mRotateButton.setLayoutParams(rotateLp);
        mRotateButton.setId(ROTATE_ID);

        // 缩放
        mScaleButton = new SelectedCornerButton(mContext);
        LayoutParams scaleLp = new LayoutParams(mCornerBtWidth, mCornerBtHeight);
        // 位置，右下角
        scaleLp.addRule(ALIGN_PARENT_BOTTOM);
        scaleLp.addRule(ALIGN_PARENT_RIGHT);
        mScaleButton.setLayoutParams(scaleLp);
        mScaleButton.setId(SCALE_ID);

        // 选中内容的显示区域
        mSelectedInternalView = new SelectedInternalView(mContext);

        LayoutParams internalViewLP = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // The margins equal the edge band, so the content sits inside the band; corner buttons are
        // three times the band, so they overlap the content's corners.
        internalViewLP.leftMargin = internalViewLP.rightMargin = mEdgeH;
        internalViewLP.topMargin = internalViewLP.bottomMargin = mEdgeV;
        mSelectedInternalView.setLayoutParams(internalViewLP);

        // 添加文本框
        mTextBoxView = new TextBoxView(mContext, this);
        mTextBoxView.setVisibility(GONE);// 初始的时候不显示

        LayoutParams textBoxLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // The text box is centred and wraps its content instead of filling the frame between
        // margins.
        textBoxLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        mTextBoxView.setLayoutParams(textBoxLayoutParams);

        // 边缘一圈
        mEdgeView = new View(mContext);
        LayoutParams edgeViewLP = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Same margins as the snapshot, so the edge drawable outlines the content area.
        edgeViewLP.leftMargin = edgeViewLP.rightMargin = mEdgeH;
        edgeViewLP.topMargin = edgeViewLP.bottomMargin = mEdgeV;
        mEdgeView.setLayoutParams(edgeViewLP);

        // ----------------------使用button常用函数-----------------//
        mDeleteButton.setBackgroundResource(R.drawable.pen_selection_delete);
        mMoveButton.setBackgroundResource(R.drawable.pen_selection_move);
        mRotateButton.setBackgroundResource(R.drawable.pen_selection_rotate);
        mScaleButton.setBackgroundResource(R.drawable.pen_selection_scale);
        mEdgeView.setBackgroundResource(R.drawable.pen_selection_edge);

        // 将子视图和四个按钮加入布局中
        this.addView(mSelectedInternalView);
        this.addView(mTextBoxView);
        this.addView(mEdgeView);
        this.addView(mDeleteButton);
        this.addView(mMoveButton);
        this.addView(mScaleButton);
        this.addView(mRotateButton);
    }

    /**
     * Does not request layout itself; setSelectedNodeList calls requestLayout afterwards.
     */
    private void setWidthHeight(int width, int height) {
        this.mOriginWidth = width;
        this.mOriginHeight = height;
        mLP.width = width;
        mLP.height = height;
    }
}
