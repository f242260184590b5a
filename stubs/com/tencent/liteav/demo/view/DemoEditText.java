// Stand-in for the Tencent LiteAV demo's DemoEditText (com.tencent.liteav.demo, demo source not in
// the tree): the chat input of the live room, a plain EditText.
package com.tencent.liteav.demo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class DemoEditText extends EditText {

    public DemoEditText(Context context) {
        super(context);
    }

    public DemoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
