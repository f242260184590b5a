/*
 * Builds the box named by a toolbar command and inserts it into the box at the cursor. The command
 * is dropped when the cursor box is an ElectronBox, and a dialog is shown instead of inserting
 * when the result would reach the edit pane's edge.
 */
package com.dortevio.application.np2600.mathml.ui;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.ElectronBox;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.Selector;
import com.dortevio.application.np2600.mathml.util.CommonLog;

public class ToolBarListenerNoah {
    
    public static void hanleGongshi(HandleMathML handle, String cmd) {
        BoxBasic rootBox = handle.getRootBox();
        BoxBasic currBox = handle.getCurrentBox();
        if (currBox instanceof ElectronBox) {
            return;
        }
        CommonLog.v("MathEditor", "cmd=" + cmd);
        BoxBasic box = Selector.select(cmd, handle);
        // 插入后超出编辑区域时弹窗提示，不插入
        if (rootBox.getWidth() + box.getWidth() >= (handle.getEditPane().getWidth() - 5)) {
            CommonLog.v("MathEditor", "it is too width box");
            DialogActivityNoah.show(handle.getEditPane());
        } else if (rootBox.getHeight() + box.getHeight() >= (handle.getEditPane().getHeight() - 5)) {
             CommonLog.v("MathEditor", "it is too height box");
             DialogActivityNoah.show(handle.getEditPane());
        } else {
            handle.getCurrentBox().insertBox(box);
        }
     }

}
