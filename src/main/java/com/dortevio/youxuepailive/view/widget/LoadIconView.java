package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortevio.youxuepailive.R;

/**
 * A picture loaded from its address, showing no_pic while it loads and when it fails.
 */
public class LoadIconView extends ImageView {

    public LoadIconView(Context context) {
        super(context);
    }

    public void setUrl(String url) {
        Glide.with(getContext()).load(url)
                .apply(new RequestOptions().placeholder(R.drawable.no_pic).error(R.drawable.no_pic))
                .into(this);
    }
}
