/*
 * Hands input-method text to a GSCallBack instead of the inherited buffer. Commits go to setText,
 * composing text goes to setComposingText, and finishing composition goes to finishComposingText.
 * setCallback must run before any of these, since each uses mHwCallback directly.
 */
package com.dortevio.application.np2600.mathml.ui;

import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

public class MyIMConnectNoah extends BaseInputConnection {

    public interface GSCallBack {
        void setText(String StringEntry);
        void setComposingText(String StringEntry);
        void finishComposingText();
    };

    private GSCallBack mHwCallback = null;
    private final EditText mEditText;

    public MyIMConnectNoah(EditText targetView) {
        super(targetView, true);
        mEditText = targetView;
    }

    public boolean commitText(CharSequence text, int newCursorPosition) {

        // The inherited commit is not called, so committed text reaches only the callback.
        mHwCallback.setText(String.valueOf(text));
        return true;
    }

    public void setCallback(GSCallBack hwCallback) {
        mHwCallback = hwCallback;
    };

    public boolean performEditorAction(int actionCode) {
        mEditText.onEditorAction(actionCode);
        return true;
    }

    public boolean finishComposingText() {
        mHwCallback.finishComposingText();
        return super.finishComposingText();

    }
    public boolean setComposingText(CharSequence text, int newCursorPosition) {
        mHwCallback.setComposingText(String.valueOf(text));
        return super.setComposingText(text, newCursorPosition);

    }

}
