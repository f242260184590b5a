/*
 * Dialog base that, from every constructor, gives its window a transparent background, no title
 * bar and a dimmed backdrop. Callers size the window in auto-size units.
 */
package com.dortevio.teachingvideo.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Window;
import android.view.WindowManager;

import com.dortevio.teachingvideo.utils.AutoSizeUtil;
import com.dortevio.teachingvideo.utils.HardwareUtil;

public class CommonDialog extends Dialog {

    public CommonDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public CommonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        init();
    }

    protected CommonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    public void setWidth(int w) {
        // Converts w through AutoSizeUtil to pixels and writes the attributes back with
        // setAttributes, which applies the new size to the window.
        getWindow().getAttributes().width = AutoSizeUtil.getPxAutoSize(getWindow().getContext(), w);
        getWindow().setAttributes(getWindow().getAttributes());
    }

    public void setHeight(int h) {
        getWindow().getAttributes().height = AutoSizeUtil.getPxAutoSize(getWindow().getContext(), h);
        getWindow().setAttributes(getWindow().getAttributes());
    }

    private void init() {
        Window window = getWindow();
        // Color 0 is fully transparent, so only the content layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setFormat(PixelFormat.TRANSPARENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR);
        // The dim strength differs by device: 0.1 when HardwareUtil.isU51() is true, 0.6
        // otherwise.
        if (HardwareUtil.isU51()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.1f);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setDimAmount(0.6f);
        }
        // Requested in the constructor so it comes before any setContentView, as Android requires
        // for requestFeature.
        window.requestFeature(Window.FEATURE_NO_TITLE);
    }

}
