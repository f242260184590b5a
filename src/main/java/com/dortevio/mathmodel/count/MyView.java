/*
 * Draws one of two stick bitmaps at a settable point, or draws nothing. Both bitmaps are decoded
 * once in the constructors from the com.dortevio.res package's resources. A caller sets the point,
 * the bitmap choice and the hide flag, and onDraw reads all three. None of the setters calls
 * invalidate, so a change shows only on the view's next redraw.
 */
package com.dortevio.mathmodel.count;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dortevio.res.Res;

public class MyView extends View {

	private Paint paint;

	private int x;

	private int y;

	/**
	 * While true, onDraw skips the bitmap, so the view stays empty.
	 */
	private boolean sign = true;
	
	/**
	 * A value of 1 selects bmp01; any other value selects bmp02.
	 */
	private int type = 1;
	
	private Resources res;
	
	private Context resContext;
	
	private Bitmap bmp01;
	private Bitmap bmp02;

	private static final String TAG = "MyView";
	
	public MyView(Context context) {
		super(context);
		
		try {
			// Images come from the separate com.dortevio.res package, so the ids below belong to
			// its resources.
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// drawable ids in the shared resource package
		bmp01 = BitmapFactory.decodeResource(res, Res.drawable.mathmodel_tiestick_d);
		bmp02 = BitmapFactory.decodeResource(res, Res.drawable.mathmodel_stick_d);
	}
	
	public MyView(Context context,AttributeSet attrs) {
		super(context,attrs);
		
		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		// drawable ids in the shared resource package
		bmp01 = BitmapFactory.decodeResource(res, Res.drawable.mathmodel_tiestick_d);
		bmp02 = BitmapFactory.decodeResource(res, Res.drawable.mathmodel_stick_d);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The paint colour does not tint a plain bitmap draw; only the branch taken decides what
		// appears.
		if (sign) {
			paint.setColor(Color.TRANSPARENT);
		} else {
			paint.setColor(Color.RED);			
			if (type == 1) {
				if (bmp01 != null) {
					// The bitmap's top-left corner goes 20 px left of and 32 px above the stored
					// point, so a seat of (100, 200) draws at (80, 168).
					canvas.drawBitmap(bmp01, x - 20, y - 32, paint);
				}
			} else {
				if (bmp02 != null) {
					canvas.drawBitmap(bmp02, x - 20, y - 32, paint);
				}
			}
		}
	
		super.onDraw(canvas);
	}
	
	/**
	 * Stores the point only; it has no effect until the next redraw.
	 */
	public void setSeat(int x, int y) {
		this.x = x;
		this.y = y;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getType() {
		return type;
	}
	
	public boolean isSign() {
		return sign;
	}

	public void setSign(boolean sign) {
		this.sign = sign;
	}
}
