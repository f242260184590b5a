/*
 * Shows one image slot in a picker: an add-image background until an image is set, then that image
 * plus a delete button. Icon taps reach the registered listener in either state. Delete taps are
 * forwarded only after setImage has run. Both callbacks pass this whole view, so one listener can
 * tell several slots apart.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dortevio.youxuepailive.R;

public class SelectImageView extends RelativeLayout {

    private ImageView iconImag;
    private ImageButton deleteBt;
    private RelativeLayout mRoot;
    private Context mContext;
    /**
     * Becomes true on the first setImage and is never reset in this class, so once set, delete
     * taps keep reaching the listener.
     */
    private boolean isSetIcon = false;

    public SelectImageView(Context context) {
        super(context);
        init(context);
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SelectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflates with this view as parent. The layout must provide the root, icon and delete ids
        // used by the lookups below.
        LayoutInflater.from(getContext()).inflate(R.layout.view_selectimage, this, true);
        mRoot = (RelativeLayout) findViewById(R.id.root);
        iconImag = (ImageView) findViewById(R.id.icon);
        deleteBt = (ImageButton) findViewById(R.id.delete);
        // The add-image prompt is the background of the inner root, not of this view, and setImage
        // leaves it unchanged.
        mRoot.setBackgroundResource(R.drawable.addimage);
        deleteBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any image is set, a delete tap does nothing even if a listener is
                // present.
                if (isSetIcon && mOnItemClickListener != null) {
                    mOnItemClickListener.onDeleteClick(SelectImageView.this);
                }
            }
        });
        iconImag.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onIconClick(SelectImageView.this);
                }
            }
        });
    }


    public boolean isSetIcon() {
        return isSetIcon;
    }

    /**
     * The drawable becomes the icon's background rather than its image source, so it is stretched
     * to the icon's bounds. The delete button is made visible here.
     */
    public void setImage(Drawable image) {
        isSetIcon = true;
        iconImag.setBackground(image);
        deleteBt.setVisibility(VISIBLE);
    }

    public void setTextIndex(int index, int count) {
    }

    private OnItemClickListener mOnItemClickListener;

    /**
     * Only one listener is held. A later call replaces it, and null silences both callbacks.
     */
    public void setOnItemClickListener(OnItemClickListener ls) {
        mOnItemClickListener = ls;
    }

    public interface OnItemClickListener {
        void onIconClick(View v);

        void onDeleteClick(View v);
    }

}
