/*
 * Wraps a prompt panel made of a face image and a text label, either found in a parent that
 * already holds it or inflated fresh. setView fills the label from the all_exceptions string array
 * by prompt index and sets the image from resids by face index, so the prompt and face constants
 * are positions in those two arrays. The static toast helpers inflate their own layouts. They keep
 * a weak reference to the last toast of each kind, so a new toast cancels the previous one instead
 * of queuing behind it.
 */
package com.dortevio.teachingvideo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevio.primaryexam.R;

import java.lang.ref.WeakReference;

/**
 * Function: 封装小哆提示组件<br>
 */

public class XiaoduoPrompt extends MyBaseCom {
    private String[] prompts;
    private ImageView xdView;
    private TextView button1;
    /**
     * The order must match the face constants: indexes XD_ANGRY through XD_SWEAT, 0 to 10, pick
     * the drawable in the same position.
     */
    private int[] resids = new int[] { R.drawable.xd_angry, R.drawable.xd_cry, R.drawable.xd_def, R.drawable.xd_empty,
            R.drawable.xd_good, R.drawable.xd_happy, R.drawable.xd_laugh, R.drawable.xd_load, R.drawable.xd_poor,
            R.drawable.xd_sigh, R.drawable.xd_sweat };

    /**
     * Prompt types index the all_exceptions array, so setView reads up to prompts[PROMPT_END], the
     * 23rd entry.
     */
    public final static int NET_EXCEPTION1 = 1;
    public final static int NET_EXCEPTION2 = 2;
    public final static int NET_EXCEPTION3 = 3;
    public final static int NET_EXCEPTION4 = 4;
    public final static int NET_EXCEPTION5 = 5;
    public final static int MOBILE_NETWORK = 6;
    public final static int SEARCH_NONE = 7;
    public final static int MAKE_NOTE = 8;
    public final static int CONTENT_NONE = 9;
    public final static int MAKING = 10;
    public final static int CONTINUE = 11;
    public final static int MYC_NONE = 12;
    public final static int MYMSG_NONE = 13;
    public final static int MYCOLLECT_NONE = 14;
    public final static int MYDOWNL_NONE = 15;
    public final static int MYCOMPLETE_NONE = 16;
    public final static int MYTRACE_NONE = 17;
    public final static int RVEDIO_NONE = 18;
    public final static int LOADING = 19;
    public final static int CONTENT_NONE2 = 20;
    public final static int MAKING2 = 21;
    public final static int MYNOTE_NONE = 22;
    public final static int EMPTY = 0;

    public static final int XD_FACE_START = 0;
    /**
     * Falls outside the 0 to 10 range, so setView clears the image background.
     */
    public static final int XD_FACE_NONE = -1;
    public static final int XD_ANGRY = 0;
    public static final int XD_CRY = 1;
    public static final int XD_DEF = 2;
    public static final int XD_EMPTY = 3;
    public static final int XD_GOOD = 4;
    public static final int XD_HAPPY = 5;
    public static final int XD_LAUGH = 6;
    public static final int XD_LOAD = 7;
    public static final int XD_POOR = 8;
    public static final int XD_SIGH = 9;
    public static final int XD_SWEAT = 10;
    public static final int XD_FACE_END = 10;

    public static final int PROMPT_START = 0;
    public static final int PROMPT_END = 22;

    /**
     * Runs after the base constructor. If root is still null, the prompt layout is inflated with
     * no parent, and findViews runs last so it can look up the children once root exists.
     */
    public XiaoduoPrompt(Context context) {
        super(context);
        this.prompts = context.getResources().getStringArray(com.dortevio.youxuepailive.R.array.all_exceptions);
        if (root == null) {
            root = (RelativeLayout) mInflater.inflate(com.dortevio.youxuepailive.R.layout.xiaoduo_prompts, null);
        }
        findViews();
    }

    public XiaoduoPrompt(Context context, ViewGroup parent) {
        super(context);
        this.prompts = context.getResources().getStringArray(com.dortevio.youxuepailive.R.array.all_exceptions);
        // Reuses a prompt panel already in parent when one with the xdPromptRlyt id exists;
        // otherwise it inflates a detached one that addView can attach.
        root = (ViewGroup) parent.findViewById(com.dortevio.youxuepailive.R.id.xdPromptRlyt);
        if (root == null) {
            root = (RelativeLayout) mInflater.inflate(com.dortevio.youxuepailive.R.layout.xiaoduo_prompts, null);
        }
        findViews();
    }

    @Override
    public void addView(ViewGroup parent) {
        // Adding is skipped when parent already holds a view with the prompt id, so repeated calls
        // attach root once. If that view belongs to another prompt, this one stays detached.
        View view = parent.findViewById(com.dortevio.youxuepailive.R.id.xdPromptRlyt);
        if (view == null) {
            parent.addView(root);
        }
    }

    @Override
    public ViewGroup getView() {
        return root;
    }

    @Override
    public void removeView(ViewGroup parent) {
        parent.removeView(root);
    }

    public void setLayoutParams(RelativeLayout.LayoutParams params) {
        root.setLayoutParams(params);
    }

    public void setMatchParent() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
    }

    public void setInCenter() {

        // Keeps any existing params, which the cast requires to be RelativeLayout params, and
        // falls back to wrap-content. The rule is added and the params are set again so the view
        // is laid out anew.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) root.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        root.setLayoutParams(params);
    }

    public void setTop(int top) {
        // Edits the image's top margin on its current params in place; nothing here sets them
        // again, so the margin shows on the next layout pass.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) xdView.getLayoutParams();
        params.topMargin = top;
    }

    @Override
    protected void findViews() {
        root = (ViewGroup) findViewById(com.dortevio.youxuepailive.R.id.xdPromptRlyt);
        xdView = (ImageView) findViewById(com.dortevio.youxuepailive.R.id.xdView);
        button1 = (TextView) findViewById(com.dortevio.youxuepailive.R.id.button1);
    }

    public void setView(int promptType, int xdImgType) {
        // A type above PROMPT_END leaves the current text in place. For example,
        // setView(SEARCH_NONE, XD_EMPTY) shows prompts[7] over xd_empty, and XD_FACE_NONE clears
        // the image.
        if (promptType <= PROMPT_END) {
            button1.setText(this.prompts[promptType]);
        }
        if (xdImgType <= XD_FACE_END && xdImgType >= XD_FACE_START) {
            xdView.setBackgroundResource(resids[xdImgType]);
        } else {
            xdView.setBackground((Drawable) null);
        }
    }

    public void setView(String str, int xdImgType) {
        button1.setText(str);
        if (xdImgType <= XD_FACE_END && xdImgType >= XD_FACE_START) {
            xdView.setBackgroundResource(resids[xdImgType]);
        } else {
            xdView.setBackground((Drawable) null);
        }
    }

    public void setTextColor(int color) {
        button1.setTextColor(color);

    }

    // 显示小哆Toast并居中屏幕
    public static final void showToast(Context context, int iconRes, int tipsRes, int duration) {
        Toast toast = makeToast(context, iconRes, tipsRes, duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static WeakReference<Toast> mToast;

    /**
     * Cancels the last toast from this method if it is still reachable, so rapid calls replace
     * each other rather than stack. The weak reference lets a finished toast be collected.
     */
    public static final Toast makeToast(Context context, int iconRes, int tipsRes, int duration) {
        if (mToast != null && mToast.get() != null) {
            mToast.get().cancel();
        }
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(com.dortevio.youxuepailive.R.layout.xiaoduo_toast, null);

        // The text and icon are looked up by the support library's text and icon ids, which the
        // inflated xiaoduo_toast layout has to use.
        TextView tv = (TextView) layout.findViewById(android.support.v4.R.id.text);
        tv.setText(tipsRes);

        ImageView iv = (ImageView) layout.findViewById(android.support.v4.R.id.icon);
        iv.setImageResource(iconRes);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        mToast = new WeakReference<Toast>(toast);
        return toast;
    }

    /**
     * Kept apart from mToast, so a big toast and an icon toast do not cancel each other.
     */
    private static WeakReference<Toast> mToastBig;

    public static final Toast makeBigToast(Context context, int tipsRes, int duration) {
        if (mToastBig != null && mToastBig.get() != null) {
            mToastBig.get().cancel();
        }
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(com.dortevio.youxuepailive.R.layout.xiaoduo_toast_big, null);

        TextView tv = (TextView) layout.findViewById(android.support.v4.R.id.text);
        tv.setText(tipsRes);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        mToastBig = new WeakReference<Toast>(toast);
        return toast;
    }
}
