/*
 * An EditText that edits one TextBoxNode on behalf of a SelectedView. setNode copies the node's
 * text, size, color, background, rotation and dimensions into the view, and isModified compares
 * the view back against the node. saveLastEditAction then records the current values as an
 * undo/redo action on the pen view's page. Scaling is always relative to the dimensions stored by
 * setNode, and touches are declined while the SelectedView is handling a move, delete, rotate or
 * scale gesture.
 */
package com.dortevio.penwriterlib.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.TextBoxNode;
import com.dortevio.penwriterlib.selection.SelectedView;
import com.dortevio.penwriterlib.undoredo.actions.EditTextBoxUndoRedoAction;
import com.dortevio.penwriterlib.utils.ResContext;

/**
 * 笔书写系统的文本编辑控件，继承EditText控件，挂载在SelectedView上，由PenWriterView操控其输入和显示。
 */
public class TextBoxView extends EditText {

	// 与之匹配的TextBoxNode
	private TextBoxNode mTextBoxNode;
	// 对应的SelectedView
	private SelectedView mSelectedView;

	/**
	 * Kept in step by the setTextColor override; isModified and saveLastEditAction read this field
	 * instead of the view's color state.
	 */
	private int mTextColor = Color.BLACK;
	/**
	 * Node width and height from the last setNode. setScaleView multiplies these, so repeated
	 * scaling does not compound.
	 */
	private float mOriginWidth;
	private float mOriginHeight;

	/**
	 * Only the SelectedView constructor is public, so every instance has the mSelectedView that
	 * onTouchEvent relies on.
	 */
	private TextBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param selectedView
	 *            相关联的SelectedView
	 */
	public TextBoxView(Context context, SelectedView selectedView) {
		super(context);

		mSelectedView = selectedView;
		// Goes through the override, so mTextColor is in sync from the start.
		setTextColor(mTextColor);
		setLineSpacing(0, (float) 1.1);
		setGravity(Gravity.LEFT | Gravity.TOP);

		if (ResContext.hasRes(context)) {
			// 默认空文本框，提示输入文字
			setHint("请输入文字");
		}
	}

	/**
	 * 设置TextBoxNode到TextBoxView, 并进行数据填充
	 * 
	 * @param node
	 *            TextBoxNode
	 */
	public void setNode(TextBoxNode node) {
		mTextBoxNode = node;

		setText(node.getText());
		// The node size is applied in sp, the default unit of setTextSize; this matches the sp
		// conversion in isModified and the division by scaledDensity when saving.
		setTextSize(node.getTextSize());
		setTextColor(node.getColor());

		setBackgroundDrawable(node.getBackground());
		setPadding(12, 3, 12, 3);
		setRotation(node.getRotation());

		// A fresh view has no layout params yet, so new ones are created. Otherwise the existing
		// params object is resized in place.
		if (getLayoutParams() == null) {
			setLayoutParams(new ViewGroup.LayoutParams(node.getWidth(), node
					.getHeight()));
			mOriginWidth = node.getWidth();
			mOriginHeight = node.getHeight();
		} else {
			mOriginWidth = getLayoutParams().width = node.getWidth();
			mOriginHeight = getLayoutParams().height = node.getHeight();
		}
		requestLayout();
	}

	/**
	 * 对View的layoutParam设置scaleParam以控制控件的大小
	 * 
	 * @param scaleParamWidth
	 *            宽度缩放比例
	 * @param scaleParamHeight
	 *            高度缩放比例
	 */
	public void setScaleView(float scaleParamWidth, float scaleParamHeight) {
		// Example: an origin of 200x100 with factors 1.5 and 0.5 gives 300x50, with fractions cut
		// toward zero. Before setNode has run, both origins are 0.
		getLayoutParams().width = (int) (mOriginWidth * scaleParamWidth);
		getLayoutParams().height = (int) (mOriginHeight * scaleParamHeight);

		requestLayout();
	}

	/**
	 * 是否被修改
	 * 
	 * @return true：被修改，false：没有被修改
	 */
	public boolean isModified() {
		if (mTextBoxNode == null) {
			return false;
		}

		// 检测字符串，文字大小，颜色，有一个不同既为修改
		boolean modifiStatus = false;
		// Checks run in the order text, size, color, and the first difference decides. Size is
		// compared in pixels: for example, 20sp at scaledDensity 2 becomes 40px before the
		// comparison.
		if (!getText().toString().equals(mTextBoxNode.getText().toString())) {
			modifiStatus = true;
		} else if (getTextSize() != TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, mTextBoxNode.getTextSize(),
				getResources().getDisplayMetrics())) {
			modifiStatus = true;
		} else if (mTextColor != mTextBoxNode.getColor()) {
			modifiStatus = true;
		} else {
			modifiStatus = false;
		}

		return modifiStatus;
	}

	/**
	 * 保存最近对TextBox节点的修改
	 */
	public void saveLastEditAction(PenWriterView penWriterView) {
		if (mTextBoxNode == null) {
			return;
		}

		String text = getText().toString();
		// Pixel size is converted back to sp, the unit the node stores; for example, 40px /
		// scaledDensity 2 = 20sp.
		float fontSize = getTextSize()
				/ getResources().getDisplayMetrics().scaledDensity;
		int color = mTextColor;

		EditTextBoxUndoRedoAction action = new EditTextBoxUndoRedoAction(
				penWriterView, penWriterView.getPage().getRootNode(),
				mTextBoxNode, text, color, fontSize);

		// An action is added even when nothing changed; callers can check isModified first.
		penWriterView.getPage().getUndoRedo().addAction(action);
	}

	@Override
	public void setTextColor(int color) {
		mTextColor = color;

		super.setTextColor(color);
	}

	// 由mSelectedView去处理手势
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While any SelectedView handle gesture is active, the event is declined so the
		// SelectedView can handle it; otherwise normal EditText editing applies.
		if (!mSelectedView.isTouchMove() && !mSelectedView.isTouchDelete()
				&& !mSelectedView.isTouchRotate() && !mSelectedView.isTouchScale()) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);

		// Hides the soft keyboard whenever this view or an ancestor stops being shown, so the
		// keyboard does not stay open over an invisible box.
		if (!isShown()) {
			InputMethodManager imm = (InputMethodManager) this.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
		}
	}
}
