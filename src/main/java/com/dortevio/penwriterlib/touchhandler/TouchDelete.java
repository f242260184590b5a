/*
 * Handles a tap on the selection's delete control. The selected nodes are deleted only if the
 * pointer stays on that control from down to up. The deletion is recorded as an undoable action on
 * the page.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.view.MotionEvent;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.selection.SelectedView;
import com.dortevio.penwriterlib.undoredo.UndoRedo;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;
import com.dortevio.penwriterlib.undoredo.actions.DeleteUndoRedoAction;

import java.util.List;

public class TouchDelete implements ITouchHandler{
	private PenWriterView mPenWriterView;
	private SelectedView mSelectedView;
	private boolean mFinish;
	
	public TouchDelete(PenWriterView penWriterView){
		mPenWriterView = penWriterView;
	}
	
	@Override
	public void touch(MotionEvent event, int index) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			mFinish = false;
			mSelectedView = mPenWriterView.getSelectedView();
			break;
		case MotionEvent.ACTION_MOVE:
			if(mFinish)return;
			// Staying over the delete control keeps the gesture alive; leaving it un-presses the
			// corner button and ends the gesture, so ACTION_UP will not delete.
			if(mSelectedView.isTouchDelete(event.getX(index), event.getY(index)))return;
			mSelectedView.setCornerBtNotPressed();
			finish(false);
			break;
		case MotionEvent.ACTION_UP:
			mPenWriterView.getSelectedView().saveLastTextBoxEdit();
			if(mFinish)return;
			delete();
			finish(false);
			break;
		}
		
	}

	@Override
	public void finish(boolean isSave) {
		mFinish = true;
	}

	@Override
	public boolean isFinish() {
		return mFinish;
	}
	
	private void delete(){
		RootNode rootNode = mPenWriterView.getPage().getRootNode();
		List<AbsNode> selectedNodeList = mPenWriterView.getPage().getRootNode().getSelectedNodeList();
		UndoRedo undoRedo = mPenWriterView.getPage().getUndoRedo();
		List<Integer> indexList = rootNode.getNodeIndexList(selectedNodeList);
		// Selection is cleared only after the node list and their indices were captured for the
		// delete action.
		mPenWriterView.clearSelected();
		UndoRedoAction action = new DeleteUndoRedoAction(mPenWriterView,rootNode,selectedNodeList,indexList);
		undoRedo.addAction(action);
	}
}
