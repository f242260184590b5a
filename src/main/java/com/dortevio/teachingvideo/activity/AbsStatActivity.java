/*
 * Base activity that reports each resume and pause to StatWrapEventUtils, after the framework's
 * own lifecycle call, so subclasses get this reporting without extra code.
 */
package com.dortevio.teachingvideo.activity;

import android.app.Activity;

import com.dortevio.teachingvideo.utils.StatWrapEventUtils;

public class AbsStatActivity extends Activity{



	@Override
	protected void onResume() {
		super.onResume();
		StatWrapEventUtils.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatWrapEventUtils.onPause(this);
	}

}
