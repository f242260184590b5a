package com.dortevio.mathmodel.countpic;

import android.content.Context;
import android.widget.ScrollView;

/**
 * The scrolling column of picture types in CountPicView; the up/down buttons scroll it.
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}
}
