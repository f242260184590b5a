/*
 * Base class for the fraction views. setPath parses the file into a FractionParser and, when
 * reading succeeds, keeps its overview for subclasses. Each subclass builds its content in
 * addFractionView, which must run after setPath. The class also supplies a key listener that
 * blocks the delete key.
 */
package com.dortevio.mathmodel.fraction;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dortevio.mathmodel.parser.FractionParser;

public abstract class FractionSupView extends LinearLayout {
	
	private final String TAG = "FRACTIONSUPVIEW" ;
	
	Context context = null ;
	protected FractionParser fractionParser ;
	protected FractionParser.OverView overView ;
	protected String path ;

	public FractionSupView(Context context) {
		super(context);
		
	}

	public FractionSupView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FractionSupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public void setPath(String path) {
		this.path = path ;
			
		fractionParser = new FractionParser(this.path);
		// If reading fails, overView is not assigned here, so it remains null unless an earlier
		// call had set it.
		if (fractionParser.readSucces() == false)
			return;
		
		overView = fractionParser.getOverView(fractionParser);
		if (overView == null)
			return;
	}
	
	abstract void addFractionView() ;
	
	// swallows the delete key
	protected OnKeyListener onKeyListener = new OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			Log.i(TAG, "keyCode = " + keyCode) ;
			
			if(keyCode == KeyEvent.KEYCODE_DEL) {
				Log.i(TAG, "KeyEvent.KEYCODE_DEL is abandoned!") ;
				// Returning true consumes the delete key so it never reaches the view; every other
				// key returns false and keeps its default handling.
				return true ;
			}
			
			return false;
		}
	} ;

}
