/*
 * Shows a nine-column multiplication grid driven by a data file. setPath builds a multiParser for
 * the path, inflates a layout from the com.dortevio.res package, cuts the parser's picture into
 * one frame per cell and binds the grid adapter. A handler task polls every second until the grid
 * has child views, then selects the cell for the parsed multiplier and multiplicand. Selecting a
 * cell, by the task or by a tap, writes two addition and two multiplication forms into four text
 * views and restyles each visible cell's background. InitRes must find the resource package, or
 * setPath does nothing.
 */
package com.dortevio.mathmodel.multiplication;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.mathmodel.parser.multiParser;

import java.util.ArrayList;
import com.dortevio.res.Res;

public class MultView extends LinearLayout {
	private multiParser Parser;//乘法解析
	private GridView myGridView;//grid表格
	private TextView mulTextView=null;//乘法形式
	private TextView addTextView=null;//加法形式
	private TextView mulTextView1=null;//乘法形式
	private TextView addTextView1=null;//加法形式
	private GridViewAdapter adapter = null;
	/**
	 * One slice per cell, filled by crateDraw and reused by every call of initAnimFrame.
	 */
	private ArrayList<Drawable> draw;// 每个单元格的Drawable实例
	private AnimationDrawable anim;// 一个动画
	/**
	 * Set true by init and cleared by the task once it has made the first selection; while true
	 * the task keeps reposting itself.
	 */
	private boolean run = false;//是否等待表格加载后自动显示
	private Handler mHandler = new Handler();
	private String path = null;
	private Resources res = null;
	private Context resContext = null;
	private Context context = null;
	
	public MultView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// InitRes reads this.context, so the assignment above has to come first.
		InitRes();
	}

	public MultView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		InitRes();
	}

	public MultView(Context context) {
		super(context);
		this.context = context;
		InitRes();
	}

	public void setPath(String p) {
		path = p;
		// init runs on every call, so each call adds another inflated layout and posts another
		// polling task.
		init();
	}

	private void InitRes() {
		try {
			resContext = context.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
			// If the package is not installed, the exception is printed and resContext and res
			// stay null, which makes init return at once.
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	private void init() {
		if (resContext == null) {
			return;
		}
		// The parser has to exist before crateDraw and the polling task, which both read its data.
		Parser = new multiParser(path);
		LayoutInflater inflater = LayoutInflater.from(resContext);
		// The inflater comes from resContext, so the Res ids used by findViewById below resolve
		// against that package's resources.
		addView(inflater.inflate(Res.layout.mathmodel_multview, null));
		myGridView = (GridView) findViewById(Res.id.gridview);
		addTextView = (TextView) findViewById(Res.id.mult_ADD);
		mulTextView = (TextView) findViewById(Res.id.mult_mul);
		addTextView1 = (TextView) findViewById(Res.id.mult_ADD1);
		mulTextView1 = (TextView) findViewById(Res.id.mult_mul1);
		crateDraw();
		adapter = new GridViewAdapter(resContext);
		myGridView.setAdapter(adapter);
		myGridView.setOnItemClickListener(new gridItemClickListener());
		run = true;
		// The first check runs one second later; the task then reposts itself until the grid has
		// children.
		mHandler.postDelayed(task, 1000);
	}
	/**
	 * 给DrawableFrame 赋值
	 */
	private void crateDraw() {
		Log.i("cellNum", "cellNum =" + Parser.getMultiData().cellNum);
		draw = new ArrayList<Drawable>();
		int cellNum=Parser.getMultiData().cellNum;
		SparseArray<Bitmap> arrayBitmap = Parser.getImgs();
        int picID = Parser.getMultiData().picId;
        // The picture is looked up by the parsed picId; if there is none, the bundled animation
        // strip is used instead.
        Bitmap bitmap = arrayBitmap.get(picID);
        if(null == bitmap) {
            bitmap = BitmapFactory.decodeResource(res, Res.drawable.mathmodel_mul_anim);
        }
        // Scaling to 39 * cellNum wide makes every slice exactly 39 px. A cellNum of 0 gives a
        // zero width, which Bitmap.createScaledBitmap rejects with an exception.
        bitmap = Bitmap.createScaledBitmap(bitmap, 39 * cellNum, 37, true);
        
        for (int i = 0; i < cellNum; i++) {
			Drawable d = getDrawableByIdx(i,cellNum,bitmap);
			draw.add(d);
		}
	}

	/**
	 * 初始化动画帧
	 */
	void initAnimFrame() {
		// A new AnimationDrawable is built on each call, one frame per slice at 750 ms, so with 4
		// cells the run lasts 3000 ms; one-shot means it stops on the last frame.
		anim = new AnimationDrawable();
		for (int i = 0; i < draw.size(); i++) {
			anim.addFrame(draw.get(i), 750);
		}
		anim.setOneShot(true);// 只运行一次
	}
	  //根据放大倍数获取相对于大图的起始坐标,设置显示的动画Drawable
    public Drawable getDrawableByIdx(int idx,int cellNum,Bitmap bitmap){
		// Cuts slice idx from the strip. For width 156 and cellNum 4, the slices at x 0, 39 and 78
		// are 39 wide, and the last at x 117 is 156-117 = 39 wide.
		Bitmap bmp = null;
		Drawable bd = null;
		int x = 0;
		int w = 0;
    	Bitmap picRes = bitmap;
		// Integer division, so any remainder goes to the last slice: a 158 px strip with cellNum 4
		// gives slices 39 wide and a last one 41 wide at x 117.
		int picWidth = picRes.getWidth()/cellNum;
		int picHeight = picRes.getHeight();
		if(idx!=cellNum-1){
			x = picWidth * idx;
			w = picWidth;
			String str = "x="+x + "picWidth="+picWidth
			+"picW="+ picRes.getWidth();
			Log.v("mul1",str);
		}
		else{
			x = picWidth * idx;
			w = picRes.getWidth()-x;
			String str = "x="+x + "picWidth="+w
			+"picW="+ picRes.getWidth();
			Log.v("mulnot",str);
		}
		bmp = Bitmap.createBitmap(picRes,x, 0, w, picHeight);
		bd = new BitmapDrawable(bmp);
		return bd;
    }

	class gridItemClickListener implements GridView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			// The tapped adapter position is handled exactly like the task's computed position.
			GridViewSetData(position);
		}
	}

	/**
	 * 显示所选格子的加法和乘法算式，并设置格子背景动画
	 */
	void GridViewSetData(int position) {
		int x = 0;
		x = position % 9;
		int x1 = 0;
		// x1 is the 1-based column and y the 1-based row. Position 20 gives x1 = 21 % 9 = 3 and y
		// = 21 / 9 + 1 = 3, so "3+3+3=9" and "3X3=9". Position 17 gives 18 % 9 = 0, so x1 = 9 and
		// y = 18 / 9 = 2, giving "9X2=18".
		x1 = (position + 1) % 9;
		int y = 0;
		if (x1 == 0) {
			x1 = 9;
			y = (position + 1) / 9;
		} else {
			y = (position + 1) / 9 + 1;
		}
		String addString = "";
		String addString1 = "";
		for (int i = 1; i < y; i++) {
			// The first form adds the column value y times; the second adds the row value x1
			// times.
			addString += x1 + "+";
		}
		addString += x1;
		addString += "=" + x1 * y;
		for (int i = 1; i < x1; i++) {
			addString1 += y + "+";
		}
		addString1 += y;
		addString1 += "=" + x1 * y;
		String mulString = x1 + "X" + y + "=" + x1 * y;
		String mulString1 = y + "X" + x1 + "=" + x1 * y;
		addTextView.setText(addString);
		addTextView.setTextColor(Color.BLACK);
		addTextView1.setText(addString1);
		addTextView1.setTextColor(Color.BLACK);
		mulTextView.setText(mulString);
		addTextView.setTextColor(Color.BLACK);
		mulTextView1.setText(mulString1);
		addTextView1.setTextColor(Color.BLACK);
		// Only the views the grid currently holds are visited. A cell is animated when its
		// GetHPosition value is at most the chosen column and its child index is at most the
		// position; any other cell gets a fixed picture chosen by i % 9 from the nine-entry table
		// below.
		for (int i = 0; i < myGridView.getChildCount(); i++) {
			View view = myGridView.getChildAt(i);
			int noad = adapter.GetHPosition(i);
			if (noad <= x1 && i <= position) {
				// Each animated cell gets its own AnimationDrawable, because initAnimFrame
				// replaces anim on every call.
				initAnimFrame();
				CustomAnimDrawable cusAnim = new CustomAnimDrawable(anim);
				cusAnim.setAnimationListener(new FrameAnimationListener());
				view.setBackgroundDrawable(anim);
				cusAnim.start();
			} else {
				Log.i("mulnot", String.valueOf(i));
				int idx = i % 9;
				int id[] = new int[] { Res.drawable.mathmodel_mul_003,
						Res.drawable.mathmodel_mul_002,
						Res.drawable.mathmodel_mul_001,
						Res.drawable.mathmodel_mul_005,
						Res.drawable.mathmodel_mul_004,
						Res.drawable.mathmodel_mul_007,
						Res.drawable.mathmodel_mul_006,
						Res.drawable.mathmodel_mul_009,
						Res.drawable.mathmodel_mul_008 };
				view.setBackgroundDrawable(res.getDrawable(id[idx]));
			}
		}
		adapter.notifyDataSetChanged();
	}

	// 運行一開始自己開始
	private Runnable task = new Runnable() {
		@Override
		public void run() {
			if (run) {
				mHandler.postDelayed(this, 1000);
				if (myGridView.getChildCount() != 0) {
					// Rows are multipliers and columns are multiplicands. Multiplier 3 and
					// multiplicand 4 give 2 * 9 + 3 = 21, which GridViewSetData reads as column 4,
					// row 3, "4X3=12".
					int position = (Parser.getMultiData().multiplier - 1) * 9
							+ (Parser.getMultiData().multiplicand - 1);
					GridViewSetData(position);
					run = false;
				}
			}
		}
	};

	public class FrameAnimationListener implements CustomAnimDrawable.AnimationDrawableListener {

		@Override
		public void onAnimationStart(AnimationDrawable animation) {
		}

		@Override
		public void onAnimationEnd(AnimationDrawable animation) {
		}

	}
}
