/*
 * Draws an animated water tank over the view's drawable: a side face and a front face of water,
 * filled row by row up to a fraction level of a fixed 87-pixel height, plus cup bitmaps, optional
 * alternating flow frames and, once a fill ends, a bracket labelled with the percentage. startAnim
 * moves level from a start to a target through a Timer whose task posts SETLEVEL to the view's
 * Handler every 200 ms, and setFeaterFlow likewise posts FLOWER to swap flow frames. The Handler
 * updates the shared fields and calls invalidate, so onDraw only reads them. stopAnimi clears
 * queued messages, resets level to 0 and cancels both timers.
 */
package com.dortevio.mathmodel.inoutwater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Timer;
import java.util.TimerTask;
import com.dortevio.res.Res;

public class myImage extends ImageView {

	private static final String TAG = "myImage";
	/**
	 * Pixel height of the full water column; level 1 fills all 87 rows and level 0 none.
	 */
	private static final int cupHeight = 87;
	private static final int shuicaoOffset = 3;// 水草偏移
	private static final int SETLEVEL = 1;
	private static final int FLOWER = 2;

	private Bitmap waterMove;
	private Bitmap waterMove01;
	private Bitmap waterMove02;

	private Context context;
	private Context resContext;
	private Resources res;
	private float level = 0f;

	private int clolor_in = 0xff0000ff; // blue
	/**
	 * This colour and clolor_right have a zero alpha byte; drawImage calls setAlpha(200) after
	 * setColor, which is what makes the faces visible.
	 */
	private int clolor_out = 0x66C4E7;
	private int clolor_left = 0xff444444; // gray
	private int clolor_right = 0x66C4E7;
	private int color_mid = 0xffffff00; // yellow
	/**
	 * Select which of the two flow positions is drawn; either one being true keeps the FLOWER loop
	 * reposting itself.
	 */
	private boolean featerFlow01 = false;
	private boolean featerFlow02 = false;
	private boolean animEnd = false;

	private int count = 0;
	/**
	 * Milliseconds of animation elapsed, advanced by 200 per SETLEVEL tick and compared against
	 * Alltime seconds times 1000.
	 */
	private int timeCount;
	private float startlevel;
	private float targetlevel;
	private int Alltime;
	private Paint mPaint;
	private Paint mTextPaint;

	TimerTask ta;
	Timer timer;

	TimerTask ta02;
	Timer timer02;

	/**
	 * A1 to A4 form a rectangle 145 wide and 87 high; each B point is its A partner moved 60
	 * pixels left and 59 down, giving the slanted depth.
	 */
	private Point A1;
	private Point A2;
	private Point A3;
	private Point A4;
	private Point B1;
	private Point B2;
	private Point B3;
	private Point B4;

	public myImage(Context context, AttributeSet attrs, int defStyle) {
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

	public myImage(Context context, AttributeSet attrs) {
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

	public myImage(Context context) {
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

	/**
	 * num 0 sets the first flag and any other value the second. The frame timer is restarted only
	 * when the first flag is true after the update, so turning on only the second flag starts no
	 * timer here; each restart cancels the old timer and fires at once, then every 300 ms.
	 */
	public void setFeaterFlow(int num, boolean featerFlow) {
		if (num == 0) {
			this.featerFlow01 = featerFlow;
		} else {
			this.featerFlow02 = featerFlow;
		}
		if (featerFlow01) {
			if (timer02 != null) {
				timer02.cancel();
			}
			timer02 = new Timer();
			ta02 = new TimerTask() {// 转动线程
				@Override
				public void run() {
					handler.sendEmptyMessage(FLOWER);
				}
			};
			timer02.schedule(ta02, 0, 300);
		}
	}

	private void init() {

		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.SQUARE);
		mPaint.setTextSize(19);
		mPaint.setStrokeWidth(1.0f);

		mTextPaint = new Paint();
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setStrokeWidth(1.0f);

		A1 = new Point();
		A2 = new Point();
		A3 = new Point();
		A4 = new Point();
		B1 = new Point();
		B2 = new Point();
		B3 = new Point();
		B4 = new Point();

		// Resulting corners: A1 (62,3), A2 (207,3), A3 (62,90), A4 (207,90); the B lines below
		// give B1 (2,62), B2 (147,62), B3 (2,149), B4 (147,149).
		A1.x = 62;
		A1.y = shuicaoOffset;
		A2.x = A1.x + 145;
		A2.y = A1.y;
		A3.x = A1.x;
		A3.y = A1.y + cupHeight;

		A4.x = A1.x + 145;
		A4.y = A1.y + cupHeight;

		B1.x = A1.x - 60;
		B1.y = A1.y + 59;
		B2.x = A2.x - 60;
		B2.y = A2.y + 59;
		B3.x = A3.x - 60;
		B3.y = A3.y + 59;
		B4.x = A4.x - 60;
		B4.y = A4.y + 59;

		waterMove01 = BitmapFactory.decodeResource(resContext.getResources(),
				Res.drawable.mathmodel_watermove01);
		waterMove02 = BitmapFactory.decodeResource(resContext.getResources(),
				Res.drawable.mathmodel_watermove02);
		// Both flow frames are decoded once here and swapped by reference in the FLOWER handler,
		// starting on the first frame.
		waterMove = waterMove01;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// getDrawable is dereferenced directly, so an image drawable must be set before the first
		// draw; the tank is painted on top of it.
		canvas.save();
		Drawable drawable = getDrawable();
		drawable.draw(canvas);
		drawImage(canvas);
		canvas.restore();
	}

	private void drawImage(Canvas canvas) {
		Bitmap bitmap = BitmapFactory.decodeResource(resContext.getResources(),
				Res.drawable.mathmodel_leftpool_bg);
		canvas.drawBitmap(bitmap, 0, 0, mPaint);

		Bitmap b = BitmapFactory.decodeResource(resContext.getResources(),
				Res.drawable.mathmodel_cup_down);
		// This cup copy follows the water surface at y = 87*(1-level)+4, for example 47.5 at level
		// 0.5 and 4 at level 1; the next copy stays fixed at y 90.
		canvas.drawBitmap(b, 0, (cupHeight * ((1 - level))) + 3 + 1,
				mPaint);

		canvas.drawBitmap(b, 0, 90, mPaint);

		// Both flags draw the same current flow frame, at two different spots.
		if (this.featerFlow01) {
			canvas.drawBitmap(waterMove, 50, 12, mPaint);
		}
		if (this.featerFlow02) {
			canvas.drawBitmap(waterMove, 32, 35, mPaint);
		}
		// Empty rows above the water, truncated to int: level 0.5 gives (int)43.5 = 43.
		int hight = (int) (cupHeight * ((1 - level)));

		Point p1 = new Point();
		Point p2 = new Point();
		Point p3 = new Point();
		Point p4 = new Point();

		// Side face: the top edge A2 to B2 is lowered by hight, the bottom stays at A4 to B4. At
		// level 0.5 that is (207,46) to (147,105), filled for 44 rows down to y 90.
		p1.x = A2.x;
		p1.y = A2.y + hight;
		p2.x = B2.x;
		p2.y = B2.y + hight;
		p3.x = A4.x;
		p3.y = A4.y;
		p4.x = B4.x;
		p4.y = B4.y;

		// Alpha is set after the colour because setColor replaces the alpha as well.
		mPaint.setColor(clolor_right);
		mPaint.setAlpha(200);
		drawFace(canvas, p1, p2, p3, p4);

		// Front face between B1-B2 and B3-B4; at level 0.5 it spans x 2 to 147 from y 105 to 149.
		// p3 ends as B3, which the bracket below uses as its anchor.
		p1.x = B1.x;
		p1.y = B1.y + hight;
		p2.x = B2.x;
		p2.y = B2.y + hight;
		p3.x = B3.x;
		p3.y = B3.y;
		p4.x = B4.x;
		p4.y = B4.y;

		mPaint.setColor(clolor_out);
		mPaint.setAlpha(200);
		drawFace(canvas, p1, p2, p3, p4);

		// Drawn after both water faces so the cup edge lies over them.
		Bitmap bitmap02 = BitmapFactory.decodeResource(
				resContext.getResources(), Res.drawable.mathmodel_cup_left);
		canvas.drawBitmap(bitmap02, 0, 0, mPaint);

		if (animEnd) {
			// Percentage rounded to two decimals: level 0.12345 gives round(1234.5) = 1235, shown
			// as 12.35%.
			float temp = level * 100;
			float temp02 = ((float) Math.round(temp * 100)) / 100;
			// The bracket starts at B3 and rises by the water height, 87 - hight; at level 0.5
			// that is 44 pixels up from y 149.
			this.drawBracket(canvas, 0xff000000, p3.x, p3.y, cupHeight - hight,
					false, temp02 + "%", false);
		}
	}

	private void drawline(Canvas canvas) {
		mPaint.setColor(0xff0000ff);
		canvas.drawLine(A1.x, A1.y, A2.x, A2.y, mPaint);

		mPaint.setColor(0xffffff00);
		canvas.drawLine(B1.x, B1.y, A1.x, A1.y, mPaint);
		canvas.drawLine(B2.x, B2.y, A2.x, A2.y, mPaint);
		canvas.drawLine(B1.x, B1.y, B2.x, B2.y, mPaint);

		canvas.drawLine(A1.x, A1.y, A3.x, A3.y, mPaint);
		canvas.drawLine(A2.x, A2.y, A4.x, A4.y, mPaint);
		canvas.drawLine(A3.x, A3.y, A4.x, A4.y, mPaint);

		canvas.drawLine(B3.x, B3.y, A3.x, A3.y, mPaint);
		canvas.drawLine(B4.x, B4.y, A4.x, A4.y, mPaint);
		canvas.drawLine(B3.x, B3.y, B4.x, B4.y, mPaint);

		canvas.drawLine(B1.x, B1.y, B3.x, B3.y, mPaint);

		canvas.drawText("A1", A1.x, A1.y + 10, mPaint);
		canvas.drawText("A2", A2.x - 15, A2.y + 10, mPaint);
		canvas.drawText("A3", A3.x, A3.y, mPaint);
		canvas.drawText("A4", A4.x - 15, A4.y, mPaint);
		canvas.drawText("B1", B1.x, B1.y, mPaint);
		canvas.drawText("B2", B2.x, B2.y, mPaint);
		canvas.drawText("B3", B3.x, B3.y, mPaint);
		canvas.drawText("B4", B4.x, B4.y, mPaint);

		canvas.drawLine(B2.x, B2.y, B4.x, B4.y, mPaint);
	}

	/**
	 * Parameters reuse the field names but are the passed points. Lines run from the first to the
	 * second point, shifted down one pixel per row, for as many rows as the vertical gap between
	 * the first and third point, so the top edge must come first and a bottom corner third.
	 */
	private void drawFace(Canvas canvas, Point B2, Point B4, Point A2, Point A4) {
		int j = Math.abs(B2.y - A2.y);
		for (int i = 0; i < j; i++) {
			canvas.drawLine(B2.x, B2.y + i, B4.x, B4.y + i, mPaint);
		}
	}

	private void drawFaceEx(Canvas canvas, Point B2, Point B4, Point A2, Point A4) {
		int j = Math.abs(B2.y - A2.y);
		for (int i = 0; i < j; i++) {
			canvas.drawLine(B2.x - i, B2.y + i, B4.x - i, B4.y + i, mPaint);
		}
	}

	/**
	 * Restarting cancels any running level timer and clears animEnd, hiding the percentage bracket
	 * until the new fill finishes; time is in seconds.
	 */
	public void startAnim(float startlevel, float targetlevel, int time) {

		timeCount = 0;
		this.targetlevel = targetlevel;
		this.startlevel = startlevel;
		this.Alltime = time;
		animEnd = false;
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		ta = new TimerTask() {// 转动线程
			@Override
			public void run() {
				handler.sendEmptyMessage(SETLEVEL);
			}
		};
		timer.schedule(ta, 0, 200);
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SETLEVEL:
				// With Alltime 0 this test fails at once, so the first tick ends the animation
				// without dividing.
				if (timeCount < Alltime * 1000) {
					timeCount += 200;
					// Linear step: the total change divided by Alltime*5 ticks, times ticks done.
					// Start 0, target 0.5, time 2 gives 10 ticks of 0.05, reaching 0.5 at
					// timeCount 2000; the next tick ends the animation.
					level = startlevel
							+ (targetlevel - startlevel)
							/ (Alltime * 1000 / 200) * (timeCount / 200);
					// 重绘视图
					invalidate();
				} else {
					// stopClock also cancels the flow timer, so from here flow frames go on only
					// through the handler's own reposting.
					animEnd = true;
					stopClock();
					invalidate();
					// 结束动画
				}
				break;
			case FLOWER:
				if (featerFlow01 || featerFlow02) {
					// 重绘视图
					invalidate();
					// Removing before reposting leaves one delayed FLOWER queued after each
					// handled one, which keeps frames turning without timer02 until both flags are
					// false.
					handler.removeMessages(FLOWER);
					handler.sendEmptyMessageDelayed(FLOWER, 300);
					// Even counts show the second frame and odd counts the first, so the frames
					// alternate on every handled FLOWER.
					if ((count % 2) == 0) {
						waterMove = waterMove02;
					} else {
						waterMove = waterMove01;
					}
					count++;
				}
				break;
			}
		}
	};

	/**
	 * Nulling the timers and tasks lets startAnim and setFeaterFlow skip cancelling on their next
	 * start.
	 */
	private void stopClock() {

		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (ta != null) {
			ta.cancel();
			ta = null;
		}
		if (timer02 != null) {
			timer02.cancel();
			timer02.purge();
			timer02 = null;
		}
		if (ta02 != null) {
			ta02.cancel();
			ta02 = null;
		}
	}

	public void stopAnimi() {
		if (handler.hasMessages(SETLEVEL)) {
			handler.removeMessages(SETLEVEL);
		}
		if (handler.hasMessages(FLOWER)) {
			handler.removeMessages(FLOWER);
		}

		// With level 0, the redraw fills no rows, showing the tank empty.
		level = 0;
		invalidate();
		stopClock();
	}

	/**
	 * Draws a bracket path from (x,y) over len pixels with a label beside it: isleft picks the
	 * side for bulge and text, m_islineLeft picks downward (true) or upward (false).
	 */
	private void drawBracket(Canvas canvas, int color, float x, int y,
			float len, boolean isleft, String text, boolean m_islineLeft) {
		float posX = x;
		float posY = y;
		canvas.save();

		mTextPaint.setStrokeWidth(1.0f);
		mTextPaint.setColor(color);
		mTextPaint.setStyle(Paint.Style.STROKE);

		if (m_islineLeft) {
			canvas.drawPath(makePath(posX, y, len, isleft, m_islineLeft),
					mTextPaint);
		} else {
			canvas.drawPath(makePath(posX, y, len, isleft, m_islineLeft),
					mTextPaint);
		}

		mTextPaint.setStrokeWidth(1.0f);
		mTextPaint.setTextSize(16.0f);
		mTextPaint.setStyle(Paint.Style.FILL);

		if (isleft) {
			if (m_islineLeft) {
				canvas.drawText(text, posX - 35, posY + len / 2 - 10,
						mTextPaint);
			} else {
				canvas.drawText(text, posX - 35, posY - len / 2 + 10, mTextPaint);
			}
		} else {

			if (m_islineLeft) {
				canvas.drawText(text, 35 + posX, posY + len / 2 - 10, mTextPaint);
			} else {
				float m_y = 0;
				// The label sits 8 pixels below the bracket's middle, clamped to the view height
				// so it is not drawn past the bottom edge.
				if (posY - len / 2 + 8 > this.getHeight()) {
					m_y = this.getHeight();
				} else {
					m_y = posY - len / 2 + 8;
				}
				canvas.drawText(text, posX + 10, m_y, mTextPaint);
			}
		}
		canvas.restore();

	}

	/**
	 * From (x,y) the outline steps 3 pixels out, bulges to 6 at the middle and returns to x at the
	 * far end.
	 */
	private Path makePath(float x, int y, float len, boolean isleft,
			boolean m_islineleft) {
		Path p = new Path();
		p.moveTo(x, y);
		if (isleft) {
			if (m_islineleft) {
				p.lineTo(x - 3, y + 6);
				p.lineTo(x - 3, y + len / 2 - 5);
				p.lineTo(x - 6, y + len / 2);
				p.lineTo(x - 3, y + len / 2 + 5);
				p.lineTo(x - 3, y + len - 5);
				p.lineTo(x, y + len);
			} else {
				p.lineTo(x - 3, y - 6);
				p.lineTo(x - 3, y - len / 2 + 5);
				p.lineTo(x - 6, y - len / 2);
				p.lineTo(x - 6, y - len / 2 - 5);
				p.lineTo(x - 6, y - len + 5);
				p.lineTo(x, y - len);
			}
		} else {
			if (m_islineleft) {
				p.lineTo(x + 3, y + 6);
				p.lineTo(x + 3, y + len / 2 - 5);
				p.lineTo(x + 6, y + len / 2);
				p.lineTo(x + 3, y + len / 2 + 5);
				p.lineTo(x + 3, y + len - 5);
				p.lineTo(x, y + len);
			} else {
				// Brackets under 5 pixels get a simple two-segment point, since the fixed insets
				// of the full shape would overlap there.
				if (len < 5) {
					p.lineTo(x + 3, y - len / 2);
					p.lineTo(x, y - len);
				} else {
					p.lineTo(x + 3, y - 2);
					p.lineTo(x + 3, y - len / 2 + 2);
					p.lineTo(x + 6, y - len / 2);
					p.lineTo(x + 3, y - len / 2 - 2);
					p.lineTo(x + 3, y - len + 2);
					p.lineTo(x, y - len);
				}
			}
		}

		return p;
	}

}
