/*
 * Draws a pie chart in a fixed 168x168 area over a background circle bitmap. setPatchesValue
 * splits the chart into patches equal sectors starting at angle 0 and asks for a redraw. onDraw
 * fills the first selPatches sectors red, draws a black radius line with a dot at each boundary,
 * and then draws a dot at the centre. Both bitmaps come from the com.dortevio.res package; if that
 * package cannot be opened, onDraw draws nothing beyond the base view.
 */
package com.dortevio.mathmodel.fraction;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dortevio.mathmodel.Utils;
import com.dortevio.res.Res;

public class DrawView extends View {
	
	private final String TAG = "DRAWVIEWTAG" ;
	private Context context;
	private Bitmap bgBitmap;        //问题饼图
	private Bitmap dotBitmap;
	private final int FILL_WIDTH = 44; //面积区域的数值

	private final int DRAW_WIDTH = 1; //线条的数值
	
	private double averageAngle; //每块饼的角度
    Paint paint = new Paint();
	private double startAngle = 0.0; //初始角度
	private int patches = 0;          //几块
    private int selPatches = 0;        //选中的次数
    
	private Context resContext;
    private Resources res;
	public DrawView(Context context) {
		super(context);
		
        // Both bitmaps are decoded from the com.dortevio.res package's resources.
        try {
            resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
            res = resContext.getResources();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
		
		init(context);
	}

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
        try {
            resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
            res = resContext.getResources();
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
		
		init(context);

	}
	
	private void init(Context context) {
		this.context = context;
		
		// Without the resource package, both bitmaps stay null and onDraw returns early.
		if (resContext == null) {
			return;
		}
		bgBitmap = BitmapFactory.decodeResource(resContext.getResources(),
				Res.drawable.mathmodel_fraction_cricle);
		dotBitmap = BitmapFactory.decodeResource(resContext.getResources(),
				Res.drawable.mathmodel_fraction_dot);

	}
	
	/**
	 * @param patches 设置分成几块
	 * @param selPatches 选中多少块
	 */
	public void setPatchesValue(int patches, int selPatches) {
		this.patches = patches;
		this.selPatches = selPatches;

		//计算每块的角度值
		this.averageAngle = (double) Utils.div(360.0f, patches);

		this.invalidate();
	}
	
	/**
	 * @param num 计算第几条的角度
	 * @return 返回角度值
	 */
	private double getCurrentAngle(int num) {
		// Boundary num lies at startAngle + num * averageAngle, so boundary 0 is at startAngle.
		return startAngle + (double) Utils.mul((float) num, (float) averageAngle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(bgBitmap == null || dotBitmap == null) {
			Log.i(TAG, "dotBitmap == null || dotBitmap == null!");
			return ;
		}
		
		canvas.drawBitmap(bgBitmap, 0, 0, paint);        //问题背景图

		// The pie's bounds, centre (84,84) and radius 84 are fixed, and the background is drawn at
		// the origin to line up with them.
		RectF rectF = new RectF(0, 0, 168, 168);

        double cx = 84;       //中心点x坐标
        double cy = 84;      //中心点y坐标
        double r = 84;           //半径
        

		paint.setAntiAlias(true);
		
		//画每个点
		for (int i=0; i< patches && selPatches>0; i++) {

			// The loop runs only when at least one sector is selected, so with none selected only
			// the background and the centre dot are drawn.
			double angle = getCurrentAngle(i);
			// Finds the boundary point on the circle. Because y grows downward, an angle of 90
			// gives about (84,168), the bottom of the pie.
			double px = cx + Math.cos(angle * 3.14 / 180) * r;
			double py = cy + Math.sin(3.14 * angle / 180) * r;

			// Sector i runs from boundary i through one averageAngle sweep, so sectors 0 to
			// selPatches-1 are filled.
			if(i < selPatches) {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(0xffff0000);

				canvas.drawArc(rectF, (float) angle, (float) averageAngle, true,
						paint); //画当前的扇面
			}
			
            //只有一个扇形时，不画线
            if(!(patches==1 && selPatches==patches)) {
                //画直线
                paint.setStyle(Paint.Style.STROKE);
                // Lines and dots are skipped only for a single, fully selected sector, so a whole
                // circle shows no radius line.
                paint.setStrokeWidth((float) DRAW_WIDTH);
                paint.setColor(0xff000000);

	            canvas.drawLine((float) cx, (float) cy, (float) px,
						(float) py, paint);
	            // The dot bitmap is drawn with its top-left 7 px above and to the left of the
	            // boundary point; the centre dot at 77,77 uses the same offset from (84,84).
	            canvas.drawBitmap(dotBitmap, (float) (px - 7.0),
						(float) (py - 7.0), paint); //画点
			}
		}
       
        //连接头尾
        if(patches > 1 &&patches == selPatches) {
            // When every sector is filled, the last sector ends at boundary 0 and is painted over
            // that boundary's dot, so the dot is drawn again on top.
            double angle = getCurrentAngle(0);
            double px = cx
                    + Math.cos(angle * 3.14 / 180) * r;
            double py = cy
                    + Math.sin(3.14 * angle / 180) * r;

            canvas.drawBitmap(dotBitmap, (float) (px - 7.0),
                    (float) (py - 7.0), paint); //画点
        }
        
		canvas.drawBitmap(dotBitmap, 
				77.0f, 77.0f, paint); //画点

	}

}
