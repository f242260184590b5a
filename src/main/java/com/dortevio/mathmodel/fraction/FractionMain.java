/*
 * Hosts one fraction view, choosing its kind from the file's content. setPath first asks
 * FractionParser whether the file at path holds two fractions. It then builds a TwoFractionView or
 * a FractionView, loads the path into it, lets it add its content, and attaches it as a child. If
 * that check throws IOException, nothing is added; each successful call adds one more child.
 */
package com.dortevio.mathmodel.fraction;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.dortevio.mathmodel.parser.FractionParser;

import java.io.IOException;

public class FractionMain extends LinearLayout {

    private final String TAG = "FRACTIONMAINTAG";

	Context context = null;
	FractionSupView fractionSupView = null;

	public FractionMain(Context context) {
		super(context);

		this.context = context;
	}

	public FractionMain(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
	}

	public FractionMain(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setPath(String path) {
		boolean ret = false;
		try {
			ret = FractionParser.hasTwoFractions(path);
		} catch (IOException e1) {
			e1.printStackTrace();

			return;
		}
		if (ret == true) {
			Log.i(TAG, " ret == true!!");

			fractionSupView = new TwoFractionView(context);
		} else {
			Log.i(TAG, " ret == false!!");

			fractionSupView = new FractionView(context);
		}

		// The path must be loaded before addFractionView, because setPath fills fractionParser and
		// overView.
		fractionSupView.setPath(path);

		fractionSupView.addFractionView();

		FractionMain.this.addView(fractionSupView);
	}

}
