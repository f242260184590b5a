package com.dortevio.teachingvideo.utils;

import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Keeps an EditText's text within a number of lines: an edit that makes it longer is taken back,
 * with a toast when asked for.
 */
public class EditTextLineLimitWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxLines;
    private boolean showToastIfExceed;
    private CharSequence before = "";
    private boolean restoring;

    public EditTextLineLimitWatcher(EditText editText, int maxLines) {
        this.editText = editText;
        this.maxLines = maxLines;
    }

    public void setShowToastIfExceed(boolean showToastIfExceed) {
        this.showToastIfExceed = showToastIfExceed;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!restoring) {
            before = s.toString();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (restoring || lineCount(s) <= maxLines) {
            return;
        }
        restoring = true;
        editText.setText(before);
        editText.setSelection(before.length());
        restoring = false;
        if (showToastIfExceed) {
            Toast.makeText(editText.getContext(), "最多输入" + maxLines + "行", Toast.LENGTH_SHORT).show();
        }
    }

    /** Lines as laid out in the view, or as typed while it has no layout yet. */
    private int lineCount(CharSequence text) {
        Layout layout = editText.getLayout();
        int typed = 1;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                typed++;
            }
        }
        return layout == null ? typed : Math.max(typed, editText.getLineCount());
    }
}
