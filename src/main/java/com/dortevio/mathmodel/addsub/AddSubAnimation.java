/*
 * A custom View that animates icon sprites into and out of a 3-row, 9-column grid: Add sends new
 * sprites from a start point to the right of the grid into the next free cells, and Sub sends the
 * last filled cells back to that start point. setBitmap must be called before anything is drawn,
 * and the first draw sizes the cells and the icon. Each step posts a runnable that calls run on
 * every sprite that reports isStart, drops sprites that are idle at or past the start x, and
 * reposts itself every 10 ms until no sprite is started, then calls the listener. curRow and
 * curCol hold the next free cell and are shared by Add, Sub and clearAllSprite.
 */
package com.dortevio.mathmodel.addsub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddSubAnimation extends View {
	
	// 单步动画结束回调
	public interface AnimationCompletedListener {
		/**
		 * Called from the runnable in the first tick where no sprite reports isStart, which then
		 * ends the task.
		 */
		void AnimationCompleterdCallback();
	}
	
	private final int TRIANGLE_SIZE = 16;
	
	private Context context = null;
	private Bitmap icoBitmap = null;
	private Bitmap icoConvetBitmap = null;
	private List<myAnimationSprite> spriteList = new ArrayList<myAnimationSprite>();
	private boolean hasTask = false;
	private static final int ROW = 3;
	private static final int COL = 9;
	private int curRow = 0;
	private int curCol = 0;
	private static final int padding = 10;
	private int elementWidth = 0;
	private int elementHeight = 0;
	private int viewWidth = 0;
	private int viewHeight = 0;
	private int icoConvertWidth = 0;
	private int icoConvertHeight = 0;
	private static final int DELAY_TIME = 10;
	AnimationCompletedListener animationCallback = null;
	
	public AddSubAnimation(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		
	}
	
	// 添加动画监听
	public void setAnimationListener(AnimationCompletedListener callback) {
		this.animationCallback = callback;
	}
	
	// 移除动画监听
	public void removeAnimationListener() {
		this.animationCallback = null;
	}
	
	/**
	 * Splits the view, less 10 px padding on each side, into 9x3 cells: a 200x80 view gives 20x20
	 * cells, and a 32x32 icon is then scaled to 20x20, while an icon within the cell height in
	 * both dimensions is used unscaled.
	 */
	private void reset() {
		viewWidth = this.getWidth();
		viewHeight = this.getHeight();
		
		elementWidth = (viewWidth - padding * 2) / 9;
		elementHeight = (viewHeight - padding * 2) / 3;
		
		if (icoBitmap.getWidth() > elementHeight || icoBitmap.getHeight() > elementHeight) {
			icoConvertWidth = elementWidth;
			icoConvertHeight = elementHeight;
			icoConvetBitmap = Bitmap.createScaledBitmap(icoBitmap, icoConvertWidth, icoConvertHeight, true);
		} else {
			icoConvetBitmap = icoBitmap;
			icoConvertWidth = icoConvetBitmap.getWidth();
			icoConvertHeight = icoBitmap.getHeight();
		}
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.icoBitmap = bitmap;
	}
	
	/**
	 * Fills a red triangle through the three points.
	 */
	private void drawTriangle(Canvas canvas, Point p1, Point p2, Point p3) {
        Paint paint = new Paint();   
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);   
        paint.setStyle(Paint.Style.FILL);   
        paint.setStrokeWidth(3);   
      
        Path path = new Path();   
        path.moveTo(p1.x, p1.y);  // 此点为多边形的起点   
        path.lineTo(p2.x, p2.y);   
        path.lineTo(p3.x, p3.y);   
        path.close(); // 使这些点构成封闭的多边形   
        canvas.drawPath(path, paint);   
	}
	
	/**
	 * Apex 16 px above (x, y), base 16 px below it, 32 px wide.
	 */
	private void drawTriangle(Canvas canvas, int x, int y) {
		int triangleSize = 16;
		Point p1 = new Point(x, y - triangleSize);
		Point p2 = new Point(x - triangleSize, y + triangleSize);
		Point p3 = new Point(x + triangleSize, y + triangleSize);
		drawTriangle(canvas, p1, p2, p3);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until setBitmap has supplied an icon.
		if (icoConvetBitmap == null && icoBitmap == null ) {
			return;
		}
		// Sizing runs only on the first draw after an icon is set, so it uses the view size at
		// that time.
		if (icoConvetBitmap == null) {
			reset();
		}
		
		// 画矩形边界
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
		for (myAnimationSprite node : this.spriteList) {
			node.drawSprite(canvas);
		}
	}
	
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Set<myAnimationSprite> spriteToRemove = new HashSet<myAnimationSprite>();
			if (hasTask) {
				boolean hasdo = false;
				spriteToRemove.clear();
				
				for (myAnimationSprite node : spriteList) {
					
					if (node.isStart()) {
						hasdo = true;
						node.run();
					} else if (node.getX() >= icoConvertWidth * COL + padding){
						// 已移回起点的精灵待移除
						spriteToRemove.add(node);
					}
				}
				
				// Removal happens after the loop because removing while iterating spriteList would
				// fail.
				for (myAnimationSprite node : spriteToRemove) {
					spriteListOp(node, 1);
				}

				if (!hasdo) {
					hasTask = false;
					if (animationCallback != null) {
						animationCallback.AnimationCompleterdCallback();
					}
				}
			}

			long sleeptime = 20;
			Log.i(this.getClass().getName(), "sleeptime => " + sleeptime);
			// While a task is pending the runnable reposts itself; once hasTask is false,
			// including after clearAllSprite, the chain stops at the next tick.
			if (hasTask) {
				mHandler.postDelayed(runnable, DELAY_TIME);
			}
			AddSubAnimation.this.invalidate();
		}
	};

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AddSubAnimation.this.invalidate();
		}
	};

	private synchronized void addOne() {
		// Start point is column 9 (just past the grid) in the second row; Sub uses the same point
		// as its destination, and the runnable removes sprites that rest there.
		myAnimationSprite annimationSprite = new myAnimationSprite(icoConvetBitmap, icoConvertWidth * COL + padding, icoConvertHeight * 1 + padding); // 起始坐标
		annimationSprite.setDestXY(curCol * icoConvertWidth + padding, curRow * icoConvertHeight + padding);
		annimationSprite.start();
		spriteListOp(annimationSprite, 0);
		hasTask = true;
		mHandler.postDelayed(runnable, DELAY_TIME);
	}

	private synchronized void spriteListOp(myAnimationSprite node, int op) {
		if (op == 0) {
			spriteList.add(node);
		} else if (op == 1 && null != node) {
			spriteList.remove(node);
		}
	}

	private void subOne() {
		// Relies on spriteList order matching cell order, so index curRow*9+curCol is the sprite
		// in that cell.
		myAnimationSprite lastSprite = spriteList.get(curRow * COL + curCol);
		lastSprite.setSrcXY(curCol * icoConvertWidth + padding, curRow * icoConvertHeight + padding);
		lastSprite.setDestXY(icoConvertWidth * COL + padding, icoConvertHeight * 1 + padding);
		lastSprite.start();
		hasTask = true;
		mHandler.postDelayed(runnable, DELAY_TIME);
	}

	public void Add(int nums) {
		if (nums < 0 || nums > COL) {
			return;
		}
		
		if (curCol >= COL && curRow >= ROW) {
			Log.v(this.getClass().getName(), "");
			return;
		}
		
		// Cells fill row by row: from curCol 7, Add(3) fills (0,7), (0,8) and (1,0) and leaves
		// curRow 1, curCol 1.
		for (int i = 0; i < nums; i++) {
			this.addOne();
			curCol++;
			if (curCol >= COL) {
				curCol = 0;
				curRow++;
			}
		}
	}

	public void Sub(int nums) {
		// The count may not exceed the filled cells, curRow*9+curCol.
		if (nums < 0 || nums > COL || nums > curRow * COL + curCol) {
			return;
		}
		
		if (curCol >= COL && curRow >= ROW) {
			Log.v(this.getClass().getName(), "");
			return;
		}
		
		// The cursor moves back before subOne, so each step targets the last filled cell: from
		// (1,1), Sub(2) sends cell (1,0), index 9, then (0,8), index 8.
		for (int i = 0; i < nums; i++) {
			curCol--;
			if (curCol < 0) {
				curCol = COL - 1;
				curRow--;
			}
			this.subOne();
		}

	}
	
	public void clearAllSprite() {
		curCol = 0;
		curRow = 0;
		hasTask = false;
		spriteList.clear();
		invalidate();
	}
}
