package com.dortevio.haidianvideo;

import android.content.Context;
import android.widget.ImageView;

/**
 * The controller's centre play/pause/replay button.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context) {
		super(context);
	}
}
