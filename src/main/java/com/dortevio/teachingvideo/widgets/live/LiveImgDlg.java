/*
 * Dialog that shows one cloud image at a fixed size taken from dimension resources and closes when
 * its root view is tapped. init sets the content view, so setData can look up the ImageView only
 * after construction.
 */
package com.dortevio.teachingvideo.widgets.live;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.dortevio.teachingvideo.utils.CloudImgDealer;
import com.dortevio.teachingvideo.widgets.CommonDialog;
import com.dortevio.youxuepailive.R;

public class LiveImgDlg extends CommonDialog implements View.OnClickListener {

    public LiveImgDlg(Context context) {
        super(context);
        init();
    }

    public LiveImgDlg(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }

    public void setData(String imgName) {
        ImageView imageView = (ImageView) findViewById(R.id.live_img_dlg_img);
        CloudImgDealer cloudImgDealer = new CloudImgDealer(getContext());
        cloudImgDealer.setLoadingImgId(R.drawable.loading_rotate);
        // The image is loaded by name through CloudImgDealer, with a rotating loading drawable
        // shown while it arrives.
        cloudImgDealer.setBitmap(imgName, imageView, 100);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View view) {
        // Only a tap on the root view closes the dialog; the listener is attached to that view
        // alone.
        if (view.getId() == R.id.live_img_dlg) {
            cancel();
        }
    }

    private void init() {
        setContentView(R.layout.live_img_dlg);

        findViewById(R.id.live_img_dlg).setOnClickListener(this);
        // The width and height come from resources, so the dialog size changes with the screen
        // configuration.
        int width = getContext().getResources().getDimensionPixelSize(R.dimen.live_my_ques_img_dlg_w);
        int height = getContext().getResources().getDimensionPixelSize(R.dimen.live_my_ques_img_dlg_h);
        setWidth(width);
        setHeight(height);
    }
}
