/*
 * Image view that loads a remote URL through Glide with a shared placeholder and error image,
 * cropping to fill its bounds. Both image setters are overridden to remember the last bitmap and
 * drawable passed to them. getRemoteImage returns the remembered drawable, or wraps the remembered
 * bitmap when no drawable has been recorded.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortevio.youxuepailive.R;
import com.dortevio.teachingvideo.utils.DipUtil;

public class RemoteImageView extends AppCompatImageView {
    private Bitmap mRemoteImage;
    private Drawable mCurrentDrawable;
    private Context mContext;
    /**
     * Built once in init and reused for every load, so the placeholder and the error image are
     * both questiondefault.
     */
    private RequestOptions requestOptions;

    public RemoteImageView(Context context) {
        super(context);
        init(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RemoteImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context c) {
        mContext = c;
        DipUtil.dp2px(200f);
        setScaleType(ScaleType.CENTER_CROP);
        requestOptions = new RequestOptions().placeholder(R.drawable.questiondefault).error(R.drawable.questiondefault);
    }

    /**
     * The same drawable shows while loading and after a failure, so a failed load looks like an
     * unloaded slot. The view's context is passed to Glide.with to scope the request.
     */
    public void setRemoteImage(final String imgUrl) {
        Glide.with(mContext).load(imgUrl).apply(requestOptions).into(this);
    }

    /**
     * Records the bitmap before delegating, so getRemoteImage can build a drawable from it later.
     */
    public void setImageBitmap(Bitmap image) {
        mRemoteImage = image;
        super.setImageBitmap(image);
    }

    /**
     * Records every drawable passed here, including placeholder and error images, so
     * getRemoteImage returns the last one set through this method.
     */
    public void setImageDrawable(Drawable drawable) {
        mCurrentDrawable = drawable;
        super.setImageDrawable(drawable);
    }

    /**
     * Prefers the recorded drawable. The fallback wraps the recorded bitmap in a new
     * BitmapDrawable on every call. Both branches log intrinsic sizes under the LEM tag.
     */
    public Drawable getRemoteImage() {
        if (mCurrentDrawable != null) {
            Log.v("LEM", "mCurrentDrawable.getIntrinsicWidth()=" + mCurrentDrawable.getIntrinsicWidth());
            Log.v("LEM", "mCurrentDrawable.getIntrinsicHeight()=" + mCurrentDrawable.getIntrinsicHeight());
            return mCurrentDrawable;
        } else {
            Drawable drawable = new BitmapDrawable(mRemoteImage);
            Log.v("LEM", "drawable.getIntrinsicWidth()=" + drawable.getIntrinsicWidth());
            Log.v("LEM", "drawable.getIntrinsicHeight()=" + drawable.getIntrinsicHeight());
            return drawable;
        }
    }
}
