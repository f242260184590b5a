/*
 * Erases whole nodes under a dragged stroke. During ACTION_MOVE, nodes hit by the segment between
 * the last two pointer positions are only hidden and collected. ACTION_UP calls finish(true),
 * which turns the collected nodes into one undoable EraseAction, while finish(false) makes them
 * visible again. EraseAction's runnables remove the nodes from the root node or reinsert them at
 * their old indices, then rebuild the hiber cache and redraw.
 */
package com.dortevio.penwriterlib.touchhandler;

import android.graphics.Rect;
import android.view.MotionEvent;

import com.dortevio.penwriterlib.Page;
import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.penwriterlib.node.PictureNode;
import com.dortevio.penwriterlib.node.RootNode;
import com.dortevio.penwriterlib.node.TextBoxNode;
import com.dortevio.penwriterlib.node.common.AbsNode;
import com.dortevio.penwriterlib.undoredo.UndoRedoAction;
import com.dortevio.penwriterlib.utils.Lists;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TouchErase implements ITouchHandler{
	
	/**
	 * Starts true so an idle handler reports finished; any event passed to touch sets it false.
	 */
	private boolean isFinish = true;
	/**
	 * Nodes hidden during the current stroke, in hit order; cleared on ACTION_DOWN and after every
	 * finish.
	 */
	private LinkedList<AbsNode> mRemoveNodeList = Lists.newLinkedList();
	private PenWriterView mPenWriterView;
	private int mLastX;
	private int mLastY;
	private Rect mIntersectsRect = new Rect();
	private boolean mErasePic = true;
	private boolean mEraseTextBox = true;
	
	public TouchErase(PenWriterView writerView){
		mPenWriterView = writerView;
	}
	
	public void setErasePic(boolean isErasePic){
		mErasePic = isErasePic;
	}
	
	public boolean isErasePic(){
		return mErasePic;
	}
	
	public void setEraseTextBox(boolean isEraseTextBox){
		mEraseTextBox = isEraseTextBox;
	}
	
	public boolean isEraseTextBox(){
		return mEraseTextBox;
	}
	
	@Override
	public void touch(MotionEvent event, int index) {
		isFinish = false;
		Page page = mPenWriterView.getPage();
		int action = event.getAction();
		switch(action){
		case MotionEvent.ACTION_DOWN:
			mLastX = (int) event.getX(index);
			mLastY = (int) event.getY(index);
			mRemoveNodeList.clear();
			break;
		case MotionEvent.ACTION_MOVE:
			int x = (int) event.getX(index);
			int y = (int) event.getY(index);
			
			// The hit rectangle spans the segment from the previous point to this one; sort()
			// swaps edges so left <= right and top <= bottom, e.g. a drag from (50,40) to (30,60)
			// gives (30,40,50,60).
			mIntersectsRect.set(mLastX, mLastY, x, y);
			mIntersectsRect.sort();
			mLastX = x;
			mLastY = y;
			Iterator<AbsNode> iterator = page.getRootNode().getChilds();
			boolean isInvalidateView = false;
			while(iterator.hasNext()){
				AbsNode node = iterator.next();

				// Hidden nodes are skipped, so a node already erased in this stroke is added to
				// the list only once; pictures and text boxes are skipped when their flags are
				// off.
				if(!node.isVisible())continue;
				if(!mErasePic&&(node instanceof PictureNode))continue;
				if(!mEraseTextBox&&(node instanceof TextBoxNode))continue;
				if(!node.isIntersects(mIntersectsRect))continue;
				
				node.setVisible(false);
				mRemoveNodeList.add(node);
				isInvalidateView = true;
			}
			
			// The hiber cache is rebuilt only when this move hid something, so moves over empty
			// space cause no redraw.
			if(isInvalidateView){
				mPenWriterView.getCacheBrowser().clearHiberCache();
				mPenWriterView.getCacheBrowser().saveNodeToHiberCache(page.getRootNode());
				mPenWriterView.invalidate();
			}
			
			break;
		case MotionEvent.ACTION_UP:
			finish(true);
			break;
		}
	}

	@Override
	public void finish(boolean isSave) {
		if(isSave)saveAction();
		else if(!mRemoveNodeList.isEmpty()){
			for(AbsNode node:mRemoveNodeList)node.setVisible(true);
			EraseAction.refreshHiber(mPenWriterView);
		}
		isFinish = true;
		mRemoveNodeList.clear();
	}

	@Override
	public boolean isFinish() {
		return isFinish;
	}
	
	private void saveAction(){
		if(mRemoveNodeList.isEmpty())return;
		
		// Indices are read while the erased nodes are still children of the root node (they were
		// only hidden), so undo can put them back in place.
		List<Integer> indexList = mPenWriterView.getPage().getRootNode().getNodeIndexList(mRemoveNodeList);
		UndoRedoAction action = new EraseAction(EraseAction.ACTION_NAME,
												EraseAction.createExecuteRunnable(mPenWriterView, mRemoveNodeList),
												EraseAction.createUndoRunnable(mPenWriterView, mRemoveNodeList, indexList),
												EraseAction.createRedoRunnable(mPenWriterView, mRemoveNodeList));
		
		mPenWriterView.getPage().getUndoRedo().addAction(action);
	}
	
	private static class EraseAction extends UndoRedoAction{
		private static final String ACTION_NAME = EraseAction.class.getSimpleName();
		
		public EraseAction(String name, Runnable executeRunnable,Runnable undoRunnable, Runnable redoRunnable){
			super(name,executeRunnable,undoRunnable,redoRunnable);
		}
		
		private static Runnable createExecuteRunnable(final PenWriterView penWriterView,final List<AbsNode> nodeList){
			return new Runnable() {
				// Copies the node list because finish clears mRemoveNodeList right after the
				// action is built.
				private List<AbsNode> toRemoveList = new LinkedList<AbsNode>(nodeList);
				@Override
				public void run() {
					RootNode rootNode = penWriterView.getPage().getRootNode();
					for(AbsNode node:toRemoveList){
						rootNode.removeNode(node);
						// Visibility is restored after removal so the nodes show again when undo
						// reinserts them.
						node.setVisible(true);
					}
					refreshHiber(penWriterView);
				}
			};
		}
		
		private static Runnable createUndoRunnable(final PenWriterView penWriterView,final List<AbsNode> nodeList,final List<Integer> indexList){
			return new Runnable() {
				private List<AbsNode> toRemoveList = new LinkedList<AbsNode>(nodeList);
				@Override
				public void run() {
					RootNode rootNode = penWriterView.getPage().getRootNode();
					rootNode.addNodeList(toRemoveList, indexList);
					refreshHiber(penWriterView);
				}
			};
		}
		
		/**
		 * Redo builds a fresh execute runnable with its own copy of the node list.
		 */
		private static Runnable createRedoRunnable(PenWriterView penWriterView,final List<AbsNode> nodeList){
			return createExecuteRunnable(penWriterView, nodeList);
		}
		
		private static void refreshHiber(PenWriterView penWriterView){
			penWriterView.getCacheBrowser().clearHiberCache();
			penWriterView.getCacheBrowser().saveNodeToHiberCache(penWriterView.getPage().getRootNode());
			penWriterView.invalidate();
		}
	}
}
