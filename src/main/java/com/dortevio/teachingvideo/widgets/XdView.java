/*
 * Vertical, centred placeholder of an image above a line of text, used for the no-content, loading
 * and network-error states. setType maps each state constant to a drawable and a message through
 * setData, which also accepts any other content.
 */
package com.dortevio.teachingvideo.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.primaryexam.R;
import com.dortevio.teachingvideo.utils.DipUtil;

/**
 * 自定义使用
 */
public class XdView extends LinearLayout {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_NET_ING = 2;
    public static final int TYPE_NET_ERR = 3;

    private ImageView imgView;
    private TextView textView;

    public XdView(Context context) {
        super(context);
        init();
    }

    public XdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Unknown type values leave the view unchanged; TYPE_NONE clears both the image and the text.
     */
    public void setType(int type) {
        switch (type) {
            case TYPE_NONE:
                setData(-1, (String) null);
                break;

            case TYPE_EMPTY:
                setData(R.drawable.xd_empty, "没有相关内容！");
                break;

            case TYPE_NET_ING:
                setData(R.drawable.xd_load, "正在努力的加载中……");
                break;

            case TYPE_NET_ERR:
                setData(R.drawable.xd_sweat, "肿么了，看看网络连接是否正常吧！");
                break;
        }
    }

    /**
     * Resolves the string resource, then delegates to the String overload.
     */
    public void setData(int drawableId, int textId) {
        setData(drawableId, getContext().getString(textId));
    }

    /**
     * The image is set as the background, so with wrap-content params the view takes the
     * drawable's intrinsic size; -1 removes it.
     */
    public void setData(int drawableId, String text) {
        if (drawableId == -1) {
            imgView.setBackground(null);
        } else {
            imgView.setBackgroundResource(drawableId);
        }

        // Null text is shown as an empty string, so the previous text is always replaced.
        if (text == null) {
            text = "";
        }
        textView.setText(text);
    }

    public ImageView getImgView() {
        return imgView;
    }

    public TextView getTextView() {
        return textView;
    }

    private void init() {
        imgView = new ImageView(getContext());
        textView = new TextView(getContext());
        // The size is in dp, not sp, so it does not follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0F);

        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutParams imgLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        LayoutParams tvLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Leaves 10dp between the image and the text.
        tvLp.topMargin = DipUtil.dp2px(10.0F);

        addView(imgView, imgLp);
        addView(textView, tvLp);
    }
}
