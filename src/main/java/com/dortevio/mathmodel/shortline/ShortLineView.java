/*
 * Draws a map of points and connecting lines from a ShortLineParser file and lets the user pick
 * one of up to three routes or the shortest one. It then walks an animated character along the
 * chosen route and draws a formula and a proportional number line for that route. setPath must be
 * called after construction: it parses the data, adds the left button panel, places the character
 * on the start point and builds its frame animation. A button click sets curShowLine, restarts the
 * walk through roleMoveInSelLine and invalidates the view, so onDraw repaints everything for the
 * new choice. startMove and the animation listener share curPointId and currSelLine.
 */
package com.dortevio.mathmodel.shortline;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.dortevio.mathmodel.parser.ShortLineParser;
import com.dortevio.res.Res;

public class ShortLineView extends AbsoluteLayout {
	private static final String TAG = "sxy";
	private ShortLineParser data;//存放解析出的数据
	
	/**
	 * Holds one of the SHORTLINE_SHOW_* values. Values 0 to 2 index the route arrays directly, and
	 * 3 is resolved to findInfor.shortid. The initial 4 makes ShowCurrLineInfor draw nothing until
	 * a button is clicked.
	 */
	private int curShowLine = 4;//当前要显示哪条线
	private static final int SHORTLINE_SHOW_LINE1 = 0;
	private static final int SHORTLINT_SHOW_LINE2 = 1;
	private static final int SHORTLINE_SHOW_LINE3 = 2;
	private static final int SHORTLINE_SHOW_LINESHORT = 3;//最短距离
	private static final int SHORTLINE_SHOW_LINENULL = 4;//刚开始这个变量是空的
	
	private static final float POINT_X_OFFSET = 0;//横坐标的偏移量
	private static final float POINT_Y_OFFSET = 0;//纵坐标的偏移量
	
	private String path;
	
	private View leftBtnView;
	/**
	 * Given as left, top, right, bottom, so setLeftLy places the panel at (22, 64) with a size of
	 * 136 by 354.
	 */
	private Rect leftBtnViewRect = new Rect(22, 64, 158, 418);//左按钮的整体尺寸区域
	private ImageButton line1Btn;//第一条线的按钮
	private ImageButton line2Btn;//第二条线的按钮
	private ImageButton line3Btn;//第三条线的按钮
	private ImageButton lineShortBtn;//最短距离的按钮
	private int lineCount;//线数
	private View.OnClickListener btnListener;//左按钮的监听器

	private int currImgId = 3;
	private int roleImgW = 0;
	private int roleImgH = 0;
	private int roleInitX = 0;//主角图片显示的起始点的横坐标
	private int roleInitY = 0;//主角图片显示的起始点的纵坐标
	private ImageView roleIV = null;
	private Bitmap roleBitmap = null;
	private Bitmap roleStandBitmap = null;
	private AnimationDrawable cartoonAnim = null;
	private AnimationSet moveAnim = null;
	private TranslateAnimation moveTrans = null;
	
	/**
	 * Route index actually walked, resolved from curShowLine in roleMoveInSelLine.
	 */
	private int currSelLine;
	private static final int LINECOUNTMAX = 3;
	
	/**
	 * Index into resultPointArray[currSelLine] of the point the walk starts from. It is reset to 0
	 * on each click.
	 */
	private int curPointId = 0;
	
	private Context context;
	private Context resContext;
	private Resources res;
	
	public ShortLineView(Context context) {
		super(context);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(null != res){
			setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_shortline_bg));
		}
	}
	
	/**
	 * With no resource context only the path is kept. The button panel is added only if the data
	 * passes initLibData, and the frame animation is built only if initRole created the character.
	 */
	public void setPath(String pPath){
		path = pPath;
		if(null == resContext){
			return;
		}
		
		if(initLibData()){
			setLeftLy();
			if(initRole()){
				initCartoonInfor();
			}
		}
	}
	
	/**
	 * Returns false once the character exists, so a second setPath neither adds another ImageView
	 * nor rebuilds the animation.
	 */
	private boolean initRole(){
		if(null != roleIV){
			return false;
		}
		roleImgW = data.instruction.roleImgWidth;
		roleImgH = data.instruction.roleImgHeight;
		int roleImgNum = data.instruction.roleImgNum;
		
		roleBitmap = data.getRolePic();
		if(null == roleBitmap){
			return false;
		}
		
		//使图片静止不动时显示的是画里面的第二个图片
		roleStandBitmap = Bitmap.createBitmap(roleBitmap, roleImgW, 0, roleImgW, roleImgH);
		
		// The character is centred on the start point of the first shortpoints entry. For example,
		// a point at (200, 150) with a 40 by 60 image gives a top-left corner of (180, 120).
		int startPoint = data.instruction.shortpoints.get(0).start;
		ShortLineParser.SLPoint slp = data.instruction.pointpara.get(startPoint);
		
		roleInitX = (int)(slp.ox + POINT_X_OFFSET) - roleImgW/2;
		roleInitY = (int)(slp.oy + POINT_Y_OFFSET) - roleImgH/2;
		
		//将主角把图片放入到主角控件中显示
		roleIV = new ImageView(resContext);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(roleImgW, roleImgH, roleInitX, roleInitY);
		Log.i(TAG, "roleInitX="+roleInitX + ", roleInitY="+roleInitY);
		roleIV.setVisibility(View.VISIBLE);
		addView(roleIV, params);
		
		return true;
	}
	
	/**
	 * Any null required part, or a Totalnum of 0, rejects the data. The caller then skips building
	 * the panel and the character.
	 */
	private boolean initLibData() {
		data = new ShortLineParser(path);
		
		if (null == data || 
				null == data.instruction ||
				0 == data.instruction.Totalnum || 
				null == data.instruction.pointpara ||
				null == data.instruction.pointPicInfo || 
				null == data.instruction.pointName ||
				null == data.findInfor) {
			Log.i(TAG, "shortline get data fail");
			return false;
		}
		return true;
	}

	private boolean initCartoonInfor() {
		int speed = data.instruction.roleImgSpeed;//主角图片的动画播放速度
		cartoonAnim = new AnimationDrawable();
		// Frames are cut left to right from the strip, each roleImgW wide, and each lasts speed*30
		// ms. For example, a speed of 4 gives 120 ms per frame. With setOneShot(false) the frames
		// loop until stopCartoon is called.
		for (int i = 0; i < data.instruction.roleImgNum; i++) {
			Bitmap newbitmap = Bitmap.createBitmap(this.roleBitmap, roleImgW*i, 0, roleImgW, roleImgH);
			BitmapDrawable bmppd = new BitmapDrawable(newbitmap);
			cartoonAnim.addFrame(bmppd, speed*30);
		}
		cartoonAnim.setOneShot(false);
		roleIV.setBackgroundDrawable(cartoonAnim);
		return true;
	}

	// 主角开始运动画
	private void startCartoon() {
		if (null == cartoonAnim || null == roleIV) {
			return;
		}
		// The isRunning check keeps a repeated click from restarting the frame cycle midway.
		if (false == cartoonAnim.isRunning()) {
			cartoonAnim.start();
			Log.i(TAG, "startCartoon");
		}
	}

	// 主角动画停止
	private void stopCartoon() {
		if (null == cartoonAnim || null == roleIV) {
			return;
		}
		if (cartoonAnim.isRunning()) {
			cartoonAnim.stop();
			Log.i(TAG, "stopCartoon");
		}
	}
	
	//主角开始移动
	private void startMove(){
		if(null == roleIV){
			return;
		}
		
		// Offsets are taken relative to the character's layout position, because
		// TranslateAnimation moves a view relative to where it is laid out.
		float curX = roleInitX;
		float curY = roleInitY;
		int startTime = 0;
		
		moveAnim = new AnimationSet(true);
		moveAnim.setFillAfter(true);//保存动画最后一帧
		moveAnim.setFillBefore(true);
		
		moveAnim.setAnimationListener(new MyAnimationListener());
		// Adds one translation per segment between consecutive route points. Each translation
		// starts where the previous one ends in time, through the accumulated startTime. The loop
		// reads entry curPointId+1, so a route row needs resultLineIdNum+1 point ids.
		while(curPointId<data.findInfor.resultLineIdNum[currSelLine]){
			ShortLineParser.SLPoint startP = data.instruction.pointpara.get(data.findInfor.resultPointArray[currSelLine][curPointId]);
			ShortLineParser.SLPoint endP = data.instruction.pointpara.get(data.findInfor.resultPointArray[currSelLine][curPointId+1]);
			
			float fromXValue = startP.ox+POINT_X_OFFSET-roleImgW/2;
			float toXValue = endP.ox+POINT_X_OFFSET-roleImgW/2;
			float fromYValue = startP.oy+POINT_Y_OFFSET-roleImgH/2;
			float toYValue = endP.oy+POINT_Y_OFFSET-roleImgH/2;
			
			fromXValue -= curX;
			toXValue -= curX;
			fromYValue -= curY;
			toYValue -= curY;
			
			curX = toXValue;
			curY = toXValue;
			
			float d = (float)Math.sqrt(Math.pow(toXValue-fromXValue, 2)+Math.pow(toYValue-fromYValue, 2));//求主角当前的位置与下一个点的距离
			// The duration is 15 ms per whole pixel of distance. For example, a move of (30, 40)
			// is 50 px and takes 750 ms.
			int duration = (int)d*15;
			moveTrans = new TranslateAnimation(0.0f, toXValue-fromXValue, 0.0f, toYValue-fromYValue);
			moveTrans.setDuration(duration);//主角从当前位置移到下一个点的动画的运行时间，长度越大，运行时间越长。
			moveTrans.setStartOffset(startTime);//主角前后两段移动的动画开始的时间
			moveTrans.setRepeatCount(0);
			
			moveAnim.addAnimation(moveTrans);
			startTime += duration;
			curPointId++;
		}
		roleIV.startAnimation(moveAnim);
	}
	
	/**
	 * When the whole set ends, this advances curPointId once more. It builds a new walk if that
	 * index is still below the route's segment count, and otherwise stops the frame animation.
	 */
	private class MyAnimationListener implements Animation.AnimationListener{

		@Override
		public void onAnimationEnd(Animation animation) {
			Log.i(TAG, "onAnimationEnd");
			curPointId++;
			if(curPointId < data.findInfor.resultLineIdNum[currSelLine]){
					startMove();
			}else{
				stopCartoon();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
			Log.i(TAG, "onAnimationRepeat");
		}

		@Override
		public void onAnimationStart(Animation animation) {
			Log.i(TAG, "onAnimationStart");
		}
		
	}
	
	//设置左按钮
	private void setLeftLy() {
		// The panel is inflated through resContext so that the Res layout and ids resolve in the
		// resource package.
		leftBtnView = LayoutInflater.from(resContext).inflate(Res.layout.mathmodel_shortlineview, null);
		AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(leftBtnViewRect.right-leftBtnViewRect.left,
																		leftBtnViewRect.bottom-leftBtnViewRect.top,
																		leftBtnViewRect.left,
																		leftBtnViewRect.top);
		addView(leftBtnView, params);
		line1Btn = (ImageButton) leftBtnView.findViewById(Res.id.line1);
		line2Btn = (ImageButton) leftBtnView.findViewById(Res.id.line2);
		line3Btn = (ImageButton) leftBtnView.findViewById(Res.id.line3);
		lineShortBtn = (ImageButton) leftBtnView.findViewById(Res.id.lineshort);
		
		setVisibility();
		setListener();
	}

	// 设置按钮可见性
	private void setVisibility() {
		// A resultLineTotal of 1 or 2 hides the unused route buttons, and 3 or more shows all
		// three. The shortest-route button is shown for any positive count. A count of 0 or less
		// leaves the inflated visibilities unchanged, and the listener is still set afterwards.
		lineCount = data.findInfor.resultLineTotal;
		if(lineCount<=0){
			Log.i(TAG, "line num is error");
			return;
		}
		if (lineCount == 1) {
			line1Btn.setVisibility(View.VISIBLE);
			line2Btn.setVisibility(View.GONE);
			line3Btn.setVisibility(View.GONE);
		} else if (lineCount == 2) {
			line1Btn.setVisibility(View.VISIBLE);
			line2Btn.setVisibility(View.VISIBLE);
			line3Btn.setVisibility(View.GONE);
		} else{
			line1Btn.setVisibility(View.VISIBLE);
			line2Btn.setVisibility(View.VISIBLE);
			line3Btn.setVisibility(View.VISIBLE);
		}
		lineShortBtn.setVisibility(View.VISIBLE);
	}

	// 选中哪条线时，主角就往哪条线的路径移动
	private void roleMoveInSelLine() {
		curPointId = 0;
		
		currSelLine = curShowLine;
		// The shortest-route choice is mapped to the real route index before walking.
		if(currSelLine == SHORTLINE_SHOW_LINESHORT){
			currSelLine = data.findInfor.shortid;
		}
		
		startCartoon();
		startMove();
	}

	/*设置按钮的监听器*/
	private void setListener() {
		// All four buttons must be present in the inflated panel, or no listener is attached at
		// all.
		if (null == line1Btn || null == line2Btn || null == line3Btn || null == lineShortBtn) {
			Log.i(TAG, "btn is null");
			return;
		}
		btnListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case Res.id.line1:
					curShowLine = SHORTLINE_SHOW_LINE1;
					break;
				case Res.id.line2:
					curShowLine = SHORTLINT_SHOW_LINE2;
					break;
				case Res.id.line3:
					curShowLine = SHORTLINE_SHOW_LINE3;
					break;
				case Res.id.lineshort:
					curShowLine = SHORTLINE_SHOW_LINESHORT;
					break;
				default:
					break;
				}
				// Any click, including an unmatched id, restarts the move with the current
				// selection and redraws the formula and number line for it.
				roleMoveInSelLine();
				invalidate();
			}
		};
		line1Btn.setOnClickListener(btnListener);
		line2Btn.setOnClickListener(btnListener);
		line3Btn.setOnClickListener(btnListener);
		lineShortBtn.setOnClickListener(btnListener);
	}
	
	//重写控件显示，对当前显示进行编程
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Same checks as initLibData except findInfor. ShowCurrLineInfor checks findInfor itself.
		if (null == data || null == data.instruction ||
				0 == data.instruction.Totalnum || 
				null == data.instruction.pointpara ||
				null == data.instruction.pointPicInfo || 
				null == data.instruction.pointName) {
			return;
		}
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);//去掉文字的锯齿，平滑
		paint.setStyle(Paint.Style.STROKE);//设置画笔的类型。 Paint.Style.STROKE 空心的  .FILL 实心的。
		setPaint(paint, Color.GREEN, 3, 25);
		//画出线段
		for (int i = 0; i < data.linepara.num; i++) {
			int startPointId = data.linepara.linepoint.get(i).start;
			int endPointId = data.linepara.linepoint.get(i).end;
			ShortLineParser.SLPoint startPoint = data.instruction.pointpara.get(startPointId);
			ShortLineParser.SLPoint endPoint = data.instruction.pointpara.get(endPointId);
			float startX = startPoint.ox+POINT_X_OFFSET;
			float startY = startPoint.oy+POINT_Y_OFFSET;
			float stopX = endPoint.ox+POINT_X_OFFSET;
			float stopY = endPoint.oy+POINT_Y_OFFSET;
			
			canvas.drawLine(startX, startY, stopX, stopY, paint);
		}
		
		for (int i = 0; i < data.instruction.Totalnum; i++) {
			ShortLineParser.SLPoint point = data.instruction.pointpara.get(i);
			if(null == point){
				continue;
			}
			int x = (int)(point.ox + POINT_X_OFFSET);
			int y = (int)(point.oy + POINT_Y_OFFSET);
			
			int imgimgwidth = point.imgimgwidth;
			int imgimgheight = point.imgimgheight;
			//画出点的图片
			ShortLineParser.PicInfo pInfo = data.instruction.pointPicInfo.get(i+1);
			if(null != pInfo){
				Bitmap pic = pInfo.picData;
				if(null != pic){
					canvas.drawBitmap(pic, x, y, paint);
				}
			}
			
			String pName = data.instruction.pointName.get(i+1);
			if(null != pName){
				setPaint(paint, Color.BLACK, 1, 25);
				canvas.drawText(pName, x, y, paint);
			}
		}
		ShowCurrLineInfor(canvas, paint);//显示计算公式
	}
	
	//当前选定的线的长度和公式
	public void ShowCurrLineInfor(Canvas canvas, Paint paint){
		if(null == data || null == data.findInfor){
			return;
		}
		if(curShowLine == SHORTLINE_SHOW_LINENULL){
			return;
		}
		//画数直线
		int lineLen = 473;//线的长度宽度
		int lineStartX = 180;//线的起始横坐标
		
		int lineStartY = 390;//线的起始纵坐标
		
		int result = 0;//各段长度之和
		
		StringBuffer text = new StringBuffer();
		text.append("计算公式：");
		
		int currShowLineId = curShowLine;
		if(curShowLine == SHORTLINE_SHOW_LINESHORT){
			currShowLineId = data.findInfor.shortid;
		}
		
		float startX = 0;//当前线的开始横坐标
		float stopX = 0;//当前线的结束横坐标
		float startY = lineStartY;//当前线的开始纵坐标
		float stopY = lineStartY;//当前线的结束纵坐标
		
		for (int i = 0; i < data.findInfor.resultLineIdNum[currShowLineId]; i++) { //对当前线的段数进行遍历（首尾不得多次循环）
			int currLineId = data.findInfor.resultLineIdArray[currShowLineId][i];
			int currLineLen = data.findInfor.libPoint.get(currLineId).len;
			result += currLineLen;
			if(i == 0){
				startX = lineStartX;
				text.append(currLineLen);
			}else{
				startX = stopX;
				text.append(" + "+currLineLen);
			}
			
			//设置线长占线的总长的比例
			int resultlinelen = data.findInfor.resultLineLen[currShowLineId];
			if(resultlinelen > 0){
				// Each piece is scaled by its share of the route's total length. For example, a
				// segment of 30 in a route of 120 takes 473*30/120 = 118.25 px. If the total is 0
				// or less, stopX keeps its previous value.
				stopX = startX + (float)currLineLen / resultlinelen * lineLen;
			}
			
			int color;
			if(i%2==0){
				color = Color.BLUE;
			}else{
				color = Color.RED;
			}
			setPaint(paint, color, 3, 30);
			canvas.drawLine(startX, startY, stopX, stopY, paint);//依次画线
			
			//把当前线的长度放在当前线的中间
			String lenTxt = ""+currLineLen;
			// The length label is centred horizontally on its piece, 25 px below the bar.
			float x = startX + (stopX-startX)/2 - paint.measureText(lenTxt)/2;
			float y = startY+25;
			
			setPaint(paint, Color.BLACK, 2, 25);
			canvas.drawText(lenTxt, x, y, paint);//显示当前线段的长度
			
			setPaint(paint, Color.BLACK, 2, 25);
			// The name of each segment's left point is drawn 10 px above the bar, at the start of
			// that piece.
			int currPointId = data.findInfor.resultPointArray[currShowLineId][i];
			String pointName = data.instruction.pointName.get(currPointId+1);
			if(null != pointName){
				canvas.drawText(pointName, startX, startY-10, paint);
			}else{
				Log.i(TAG, "get pointName["+(i+1)+"] fail");
			}
			
			// For the last segment, the route's final point (entry i+1) is also named,
			// right-aligned to the end of the bar.
			if(i == data.findInfor.resultLineIdNum[currShowLineId]-1){
				//取当前线的第i++段的右端点id
				int currPointId1 = data.findInfor.resultPointArray[currShowLineId][i+1];
				String lPointName = data.instruction.pointName.get(currPointId1+1);
				if(null != lPointName){
					//画当前线的右端点的名称
					canvas.drawText(lPointName, lineStartX+lineLen-paint.measureText(lPointName), startY-10, paint);
				}
			}
		}
		text.append(" = " + result);
		
		setPaint(paint, Color.RED, 1, 30);
		// The formula is centred over the bar's span at y 352, measured with the red 30 px paint
		// set just before.
		float gsX = lineStartX + (lineLen-paint.measureText(text.toString()))/2;
		float gsY = 352;
		
		//显示当前线长的信息
		canvas.drawText(text.toString(), gsX, gsY, paint);//画出计算公式
	}
	
	//设置画笔类型
	private void setPaint(Paint paint, int color, int strokeW, int textSize) {
		// A null paint is ignored. Color, text size and stroke width stay set on the paint for all
		// later drawing calls that use it.
		if(null != paint){
			paint.setColor(color);//设置画笔的颜色
			paint.setTextSize(textSize);//设置字体的大小
			paint.setStrokeWidth(strokeW);//设置线条的粗细，线的宽度
		}
	}
}
