/*
 * Builds a composite panel from a layout held in the com.dortevio.res package. Each constructor
 * fetches that package's context and resources, then init inflates the layout, finds an ImageView
 * and three LinearLayout slots, and puts a new myTextView with 20dip black text into each slot.
 * The getters hand these children to callers, who drive them after construction; the panel keeps
 * no other state of its own.
 */
package com.dortevio.mathmodel.inoutwater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dortevio.res.Res;

public class myExpView extends LinearLayout {
	private Context context;
	/**
	 * Context of the com.dortevio.res package, read by init. If the lookup throws
	 * NameNotFoundException, the stack trace is printed and init still runs.
	 */
	private Context resContext;
	private Resources res;
	private ImageView image01;
	private myTextView text01;
	private myTextView text02;
	private myTextView text03;
	private LinearLayout text01_ll;
	private LinearLayout text02_ll;
	private LinearLayout text03_ll;

	public myExpView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		init();
	}

	public myExpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		init();
	}

	public myExpView(Context context) {
		super(context);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		init();
	}

	private void init() {
		// The layout is looked up in resContext's resources, so Res.layout.mathmodel_waterexp and the ids below
		// must exist in that package.
		LayoutInflater inflater = LayoutInflater.from(resContext);
		// Inflating with a null root means the root's own layout_ attributes are not applied;
		// addView then gives it this LinearLayout's default params.
		addView(inflater.inflate(Res.layout.mathmodel_waterexp, null));

		// These lookups must come after addView, because findViewById searches only this view's
		// current children.
		image01 = (ImageView) findViewById(Res.id.image01);
		text01_ll = (LinearLayout) findViewById(Res.id.text01_ll);
		text02_ll = (LinearLayout) findViewById(Res.id.text02_ll);
		text03_ll = (LinearLayout) findViewById(Res.id.text03_ll);
		// The text views are built with the caller's context rather than resContext, so they take
		// their theme from the host app.
		text01 = new myTextView(context);
		text02 = new myTextView(context);
		text03 = new myTextView(context);
		text01.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
		text02.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
		text03.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);
		text01.setTextColor(Color.BLACK);
		text02.setTextColor(Color.BLACK);
		text03.setTextColor(Color.BLACK);
		text01_ll.addView(text01);
		text02_ll.addView(text02);
		text03_ll.addView(text03);
	}

	public ImageView getImage01() {
		return image01;
	}
	
	public myTextView getText01(){
		return text01;
	}
	
	public myTextView getText02(){
		return text02;
	}
	
	public myTextView getText03(){
		return text03;
	}
}
