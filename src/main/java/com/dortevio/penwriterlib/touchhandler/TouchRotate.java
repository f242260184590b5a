/*
 * Rotates the current selection around its pivot by tracking the pointer's angle. ACTION_DOWN
 * stores the pivot shifted by the view's translation, the view's starting rotation and the
 * pointer's starting angle. ACTION_MOVE sets the view's rotation to the start rotation plus the
 * angle swept since down. ACTION_UP records the swept angle as a RotateAction for undo. The text
 * box cursor is hidden from down until finish.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.view.MotionEvent;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.selection.SelectedView;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;

import java.util.List;

public class TouchRotate implements ITouchHandler{
	/**
	 * True until the first ACTION_DOWN; finish reads mSelectedView, so it expects a down to have
	 * happened.
	 */
	private boolean mFinish = true;
	private PenWriterView mPenWriterView;
	private SelectedView mSelectedView;
	private float mBaseX;
	private float mBaseY;
	private float mDownDegree;
	private float mBaseRotate;

	public TouchRotate(PenWriterView penWriterView){
		mPenWriterView = penWriterView;
	}

	@Override
	public void touch(MotionEvent event, int index) {
		switch(event.getActionMasked()){
		case MotionEvent.ACTION_DOWN:
			mFinish = false;
			mSelectedView = mPenWriterView.getSelectedView();
			mSelectedView.getTextBoxView().setCursorVisible(false);
			mBaseRotate = mSelectedView.getRotation();
			// The rotation centre is the view's pivot shifted by its translation.
			mBaseX = mSelectedView.getTranslationX() + mSelectedView.getPivotX();
			mBaseY = mSelectedView.getTranslationY() + mSelectedView.getPivotY();
			mDownDegree = getDegree(event.getX(index), event.getY(index));
			break;
		case MotionEvent.ACTION_MOVE:
			float degree = getDegree(event.getX(index),event.getY(index));
			// The applied rotation is relative: with a start rotation of 30, a down angle of 90
			// and a current angle of 135, the view is set to 75.
			mSelectedView.setRotation(degree - mDownDegree + mBaseRotate);
			mPenWriterView.invalidate();
			break;
		case MotionEvent.ACTION_UP:
			mSelectedView.saveLastTextBoxEdit();
			mSelectedView.savePivot();
			save(event.getX(index),event.getY(index));
			finish(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			// Cancel puts back the starting rotation and records nothing.
			mSelectedView.setRotation(mBaseRotate);
			mPenWriterView.invalidate();
			finish(false);
			break;
		}

	}

	@Override
	public void finish(boolean isSave) {
		mFinish = true;
		mSelectedView.getTextBoxView().setCursorVisible(true);
	}

	@Override
	public boolean isFinish() {
		return mFinish;
	}

	/**
	 * Returns the angle in [0, 360) of (x, y) around the pivot, with y growing downward: straight
	 * below is 90 and straight above is 270. For a point 1 left and 1 above, atan gives 45 and the
	 * left-side branch adds 180 for 225. For a point 1 right and 1 above, atan gives -45 and
	 * adding 360 gives 315.
	 */
	private float getDegree(float x,float y){
		if(x == mBaseX)return (y >= mBaseY) ? 90:270;
		float k = (y - mBaseY)/(x - mBaseX);
		float degree = (float) Math.toDegrees(Math.atan(k));
		if(x < mBaseX)return degree + 180f;
		else if((x >= mBaseX)&&(y < mBaseY))return degree + 360f;
		return degree;
	}

	private void save(float x,float y){
		// The recorded angle is the sweep since down and can cross the 0/360 seam, e.g. 10 - 350 =
		// -340, which is the same turn as +20.
		float degree = getDegree(x,y);
		UndoRedoAction action = new RotateAction(mPenWriterView
												,mPenWriterView.getPage().getRootNode().getSelectedNodeList()
												,degree - mDownDegree
												,mBaseX
												,mBaseY);
		mPenWriterView.getPage().getUndoRedo().addAction(action);
	}

	private static class RotateAction extends UndoRedoAction{
		private final static String NAME = RotateAction.class.getSimpleName();

		private RotateAction(PenWriterView penWriterView,List<AbsNode> selectedNodeList,float rotate,float px,float py) {
			super(NAME
					, createExcuteRunnable(penWriterView, penWriterView.getPage().getRootNode(), selectedNodeList, rotate,px,py)
					, createUndoRunnable(penWriterView, penWriterView.getPage().getRootNode(), selectedNodeList, penWriterView.getPage().getRootNode().getNodeIndexList(selectedNodeList), -rotate,px,py)
					, createRedoRunnable(penWriterView, penWriterView.getPage().getRootNode(), selectedNodeList, rotate,px,py));
		}

		/**
		 * Works on the rootNode captured when the action was built. Each node is re-added after
		 * being rotated about (px, py), and the root is marked modified without a redraw.
		 */
		private static Runnable createExcuteRunnable(PenWriterView penWriterView,final RootNode rootNode,final List<AbsNode> selectedNodeList,final float rotate,final float px,final float py){
			return new Runnable() {
				@Override
				public void run() {
					for(AbsNode node:selectedNodeList){
						rootNode.removeNode(node);
						node.setRotate(rotate,px,py);
						rootNode.addNode(node);
					}

					rootNode.setModified(true);
				}
			};
		}

		private static Runnable createUndoRunnable(final PenWriterView penWriterView,final RootNode rootNode,final List<AbsNode> selectedNodeList,final List<Integer> indexList,final float rotate,final float px,final float py){
			return new Runnable() {
				@Override
				public void run() {
					// Undo rotates by the negated angle while nodes are detached, then reinserts
					// them at the indices read when the action was built.
					for(AbsNode node:selectedNodeList){
						rootNode.removeNode(node);
						node.setRotate(rotate,px,py);
					}

					rootNode.addNodeList(selectedNodeList, indexList);
					penWriterView.getCacheBrowser().clearHiberCache();
					penWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);
					penWriterView.invalidate();
					rootNode.setModified(true);
				}
			};
		}

		private static Runnable createRedoRunnable(final PenWriterView penWriterView,final RootNode rootNode,final List<AbsNode> selectedNodeList,final float rotate,final float px,final float py){
			return new Runnable() {
				@Override
				public void run() {
					for(AbsNode node:selectedNodeList){
						rootNode.removeNode(node);
						node.setRotate(rotate,px,py);
						rootNode.addNode(node);
					}

					penWriterView.getCacheBrowser().clearHiberCache();
					penWriterView.getCacheBrowser().saveNodeToHiberCache(rootNode);
					penWriterView.invalidate();
					rootNode.setModified(true);
				}
			};
		}
	}
}
