/*
 * Applies a formula toolbar command to the editor state held by a Handle. If the current box is an
 * ElectronBox, nothing happens. For commands other than "0010", a cursor at the root or a full
 * selection first gets a new empty <mrow></mrow> box, which becomes current. The box built by
 * Selector is rejected with a DialogActivity prompt when root size plus its size would come within
 * 5 pixels of the edit pane's width or height. Otherwise it is inserted into the current box,
 * which is re-read because it may have just been replaced.
 */
package com.dortevio.application.np2600.GongshiView.ui;

import android.util.Log;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.ElectronBox;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.Selector;

public class ToolBarListener {

	public static void hanleGongshi(Handle handle,String cmd){
		Box rootBox = handle.getRootBox();
		Box currBox = handle.getCurrentBox();
		
		if(currBox instanceof ElectronBox)
			return;
		
		if(!cmd.equals("0010")){
			//当点击一般公式的时候, 更新公式时候应该用<mrow></mrow>来填补
			if(currBox == rootBox || rootBox.isSelectionAll()){
				handle.getEditPane().grabFocus();
				Box newbox = Box.createStandardBox(handle);
				newbox.setMathTag("<mrow></mrow>");
				rootBox.insertBox(newbox);
				handle.setCurrentBox(newbox);
			}
		}
		
		Log.v("devuser", "cmd="+cmd);
		Box box = Selector.select(cmd, handle);
		if(rootBox.getWidth() + box.getWidth() >= handle.getEditPane().getWidth() - 5){
			//已经到达一行的长度的时候弹出提示
			Log.v("devuser", "it is too width box");
			DialogActivity.show(handle.getEditPane());
			return;
		}
		
		if(rootBox.getHeight() + box.getHeight() >= handle.getEditPane().getHeight() - 5){
			//到达底部
			Log.v("devuser", "it is too height box");
			DialogActivity.show(handle.getEditPane());
			return;
		}
			
		handle.getCurrentBox().insertBox(box);
	}
}
