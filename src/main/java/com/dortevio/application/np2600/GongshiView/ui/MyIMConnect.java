/*
 * Input connection for an EditText that forwards IME text to a GSCallBack. Committed text goes
 * only to the callback, while composing text and finishing go to the callback and then to the
 * default handling. Editor actions go to the EditText. setCallback must be called before the IME
 * sends text.
 */
package com.dortevio.application.np2600.GongshiView.ui;

import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

public class MyIMConnect extends BaseInputConnection{
	
	private final EditText mEditText;
	
	public MyIMConnect(EditText targetView){
	       super(targetView, true);
	       mEditText = targetView;
	}
	
	private GSCallBack mHwCallback = null;

    public interface GSCallBack {
	void setText(String text);
	void finishComposingText();
	void setComposingText(String text);
    }
	
	@Override
    public boolean commitText(CharSequence text, int newCursorPosition) {
		mHwCallback.setText(String.valueOf(text));
        return true;
    }
	
	public void setCallback(GSCallBack callback){
		mHwCallback = callback;
	}
	
	@Override
	public boolean performEditorAction(int actionCode) {
		mEditText.onEditorAction(actionCode);
		return true;
	}
    
    @Override
	public boolean finishComposingText(){
    	mHwCallback.finishComposingText();
    	return super.finishComposingText();
    }
    
    @Override
    public boolean setComposingText(CharSequence text, int newCursorPosition){
    	mHwCallback.setComposingText(String.valueOf(text));
    	return super.setComposingText(text, newCursorPosition);
    }
}
