/*
 * Runs a picture-counting exercise: setPath parses quest data, inflates a layout from a separate
 * resource package, fills a scrollable column of per-type tiles and places PicView pictures on a
 * board. When quest.questiontype is 2 the board shows half-transparent targets; dragging from a
 * tile spawns a picture, and dropping it on a matching target makes the target opaque and lowers
 * that tile's count. In other modes the board pictures are dragged back onto their own tile to
 * raise its count, and otherwise snap back. picList order mirrors drawing order in piclayout, and
 * setOnCtrlPicView marks at most one picture as selected, after which the toolbar buttons' enabled
 * states are recomputed.
 */
package com.dortevio.mathmodel.countpic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevio.mathmodel.parser.CountPicParser;

import java.util.LinkedList;
import java.util.List;
import com.dortevio.res.Res;

public class CountPicView extends LinearLayout {
	
	/**
	 * Log tag used by the touch and hit-test methods.
	 */
	private final String TAG = "CountPicView";
	
	/**
	 * Default board area; setQuest assigns this same Rect object to layoutBoxRect, so both fields
	 * then refer to one instance.
	 */
	private final Rect layoutBoxDefRect = new Rect(0,0,470,367);//幻灯布局区域
	private Rect layoutBoxRect = new Rect();;//幻灯布局区域
	
	/**
	 * 每个图型可布局最多图片数
	 */
	private int typeMaxLayoutCount = 10;
	
	private ImageView pic0,pic1,pic2,pic3;
	/**
	 * Board pictures in drawing order: a later entry is drawn above an earlier one, and the
	 * up/down methods swap neighbouring entries.
	 */
	private List<PicView> picList;
	//=============================
	//以下是后台数据
	//=============================
	private Context context = null;
	/**
	 * Context of the external resource package; it stays null if that package is missing, and then
	 * init builds nothing.
	 */
	private Context resContext = null;//记录资源包的环境
	private Resources res = null;
	CountPicParser parser;
	CountPicParser.CountPicQuest quest ;
	/**
	 * Per-type counter shown on each tile: in questiontype 2 it starts at everyPicTypeCount and
	 * counts down as targets are filled, otherwise it starts at 0 and counts pictures returned to
	 * the tile.
	 */
	private int[] picTypeCount;
	//图标类型控件
	private LinearLayout ll_type;	
	/**
	 * Tiles, their image views and their text views are indexed by picture type, so an index i
	 * refers to the same type in all three arrays.
	 */
	private TypeView[] picTypeList;

	private ImageView[] picTypeBtnList;
	
	private TextView[] picTypeTextList;

	private ImageButton upButton;
	private ImageButton downButton;
	private ImageButton magnifyButton;
	private ImageButton reductioButton;
	private ImageButton delButton;

	
	ViewGroup countpicview;
	/**
	 * 位布局容器，顶层区间
	 */
	RelativeLayout piclayout;
	
	/**
	 * 工具栏
	 */
	ViewGroup toolBar;
	

	ImageButton btn_up;
	ImageButton btn_down;
	ImageButton btn_magnify;
	ImageButton btn_reduction;
	ImageButton btn_del;
	
	private ImageButton btn_scroll_up;
	private ImageButton btn_scroll_down;
	
	//滚动条
	private MyScrollView scroolview_type;
	private LinearLayout picTypeLy;

	private String path;
	
	/**
	 * Every constructor only resolves the resource package; views are built later by setPath.
	 */
	public CountPicView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		CountPicViewInit(context);
	}

	public CountPicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		CountPicViewInit(context);
	}

	public CountPicView(Context context) {
		super(context);
		CountPicViewInit(context);
	}
	/**
	 * Looks up another installed package's Context with CONTEXT_IGNORE_SECURITY; on
	 * NameNotFoundException resContext and res remain null.
	 */
	private void CountPicViewInit(Context context){
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 必须先调用此接口
	 * @param path  题目数据路径
	 */
	public void setPath(String path){
		// init runs on every call, so the path must be set before it.
		this.path = path;
		init();
	}
	
	/**
	 * Order matters: the parser loads quest, the inflated layout must be attached before findView
	 * can find its children, and setListening needs the buttons and tiles that findView creates.
	 */
	private void init(){
		if(resContext == null){
			return;
		}
		parser = new CountPicParser(path,context);
		setQuest(0);
		//布局来自资源包
		addView(LayoutInflater.from(resContext).inflate(Res.layout.mathmodel_countpicview, null));
		findView();
		setListening();
	}
	
	/**
	 * Out-of-range positions are ignored, leaving quest unchanged; a valid one also resets the
	 * board area to the default.
	 */
	private void setQuest(int pos){
		if(parser == null){
			return;
		}
		if(parser.questList == null){
			return;
		}
		if(pos >= parser.questList.size()){
			return;
		}
		quest = parser.questList.get(pos);
		layoutBoxRect = layoutBoxDefRect;
	}

	@SuppressLint("NewApi")
	private void findView(){
		// findViewById searches this view's children, which exist only after init has added the
		// inflated layout.
		countpicview = (ViewGroup)findViewById(Res.id.countpic_main);
		piclayout = (RelativeLayout)findViewById(Res.id.countpic_piclayout);

		toolBar = (ViewGroup)findViewById(Res.id.countpic_tool);
		// The toolbar is hidden, but its buttons are still wired and kept enabled or disabled.
		toolBar.setVisibility(View.GONE);
		
		btn_up = (ImageButton)findViewById(Res.id.countpic_up);
		btn_down = (ImageButton)findViewById(Res.id.countpic_down);
		btn_magnify = (ImageButton)findViewById(Res.id.countpic_magnify);
		btn_reduction = (ImageButton)findViewById(Res.id.countpic_reduction);
		btn_del = (ImageButton)findViewById(Res.id.countpic_del);
		
		btn_scroll_up = (ImageButton)findViewById(Res.id.btn_scroll_up);
		btn_scroll_down = (ImageButton)findViewById(Res.id.btn_scroll_down);
		
		ll_type = (LinearLayout)findViewById(Res.id.ll_type);
		
		// All per-type arrays are sized by quest.picTypeCount; pic_Bitmap, everyPicTypeCount and
		// pic_name are later indexed into them, so each must be no longer than that count.
		picTypeList = new TypeView[quest.picTypeCount];
		picTypeBtnList = new ImageView[quest.picTypeCount];
		picTypeTextList = new TextView[quest.picTypeCount];
		picTypeCount = new int[quest.picTypeCount];
		
		
		// The scroll view is created in code and placed inside ll_type, holding a vertical column
		// of tiles.
		scroolview_type = new MyScrollView(context);
		scroolview_type.setVerticalScrollBarEnabled(false);
		ll_type.addView(scroolview_type);

		picTypeLy = new LinearLayout(context);
		picTypeLy.setOrientation(VERTICAL);
		scroolview_type.addView(picTypeLy);
		
		// One LayoutParams object is shared by all tiles, giving each a 2 px top margin.
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	
		for(int i =0;i<quest.picTypeCount;i++){
			picTypeList[i] = new TypeView(context);
			picTypeList[i].setType(i);
			lp.topMargin = 2;
			picTypeList[i].setLayoutParams(lp);
			picTypeLy.addView(picTypeList[i]);
		}
		

		for(int i =0;i<picTypeList.length;i++){
			picTypeList[i].setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_countpic_type_bg_xml));
			picTypeBtnList[i] = picTypeList[i].getCountpic_type_pic();
			picTypeTextList[i] = picTypeList[i].getCountpic_type_textview();
		}
		
		
		for(int i=0;i<quest.pic_Bitmap.length;i++){
			picTypeBtnList[i].setImageBitmap(quest.pic_Bitmap[i]);
		}
		// In questiontype 2 each counter starts at the number of pictures still to place,
		// otherwise at zero.
		for(int i=0;i<quest.everyPicTypeCount.length;i++){
			//判断是否是拷贝题
			if(quest.questiontype == 2){
				
				picTypeCount[i] = quest.everyPicTypeCount[i];
			}else{
				picTypeCount[i] = 0;
			}
		}
		
		setTypePicText();
		
		//设置背景
		if(quest.bgImage != null){

			ImageView iv = new ImageView(context);
			// Background is scaled to bgImgWidth by bgImgHeight and positioned by margins at bg_x,
			// bg_y; it is added before any picture, so it stays beneath them.
			Bitmap bgImage = Bitmap.createScaledBitmap(quest.bgImage,quest.bgImgWidth, quest.bgImgHeight,true);
			iv.setImageBitmap(bgImage);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			params.leftMargin = quest.bg_x;
			params.topMargin = quest.bg_y;
			iv.setLayoutParams(params);
			piclayout.addView(iv);
		}
		//初始化图片列表
		picList = new LinkedList<PicView>();
		if(quest.pics != null){
			//布局图片
			for(int i=0;i<quest.pics.length;i++){
				// In questiontype 2 preset pictures are half-transparent targets with no touch
				// listener; in other modes each one is draggable.
				PicView imgtype = new PicView(context,quest,quest.pics[i]);
				//判断是否是拷贝题
				if(quest.questiontype == 2){
					imgtype.setMyAlpha(0.5F);
				}
				picList.add(imgtype);
				piclayout.addView(imgtype);
				if(quest.questiontype != 2){
					imgtype.setOnTouchListener(new PicViewTouchListener());
				}
				
			}
		}


	}
	private void setListening(){
		btn_up.setOnClickListener(new BottonClickListener());
		btn_down.setOnClickListener(new BottonClickListener());
		btn_magnify.setOnClickListener(new BottonClickListener());
		btn_reduction.setOnClickListener(new BottonClickListener());
		btn_del.setOnClickListener(new BottonClickListener());
		btn_scroll_up.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				// A positive scrollBy raises scrollY by 364 px, revealing tiles further down the
				// column.
				scroolview_type.scrollBy(0,364);
			}
		});
		btn_scroll_down.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				scroolview_type.scrollBy(0, -364);
			}
		});
		//判断是否是拷贝题
		if(quest.questiontype == 2){
			for(int i =0;i<quest.picTypeCount;i++){
				picTypeList[i].setOnTouchListener(new TypePicTouchListener());
			}
			
		}
		// Sets the initial button states from the current selection.
		setHierarchyBtnAble();
		setMatrixBtnAble();
		setDelBtnAble();
	}
	
	
	/**
	 * Dispatches on view id; after each action only the button states that the action can change
	 * are refreshed.
	 */
	private class BottonClickListener implements OnClickListener{
		public void onClick(View v) {
			switch(v.getId()){
			case Res.id.countpic_up:
				upOnCtrlPicView();
				setHierarchyBtnAble();
				break;
			case Res.id.countpic_down:
				downOnCtrlPicView();
				setHierarchyBtnAble();
				break;
			case Res.id.countpic_magnify:
				upMatrixOnCtrlPicView();
				setMatrixBtnAble();
				break;
			case Res.id.countpic_reduction:
				downMatrixOnCtrlPicView();
				setMatrixBtnAble();
				break;
			case Res.id.countpic_del:
				delOnCtrlPicView();
				setHierarchyBtnAble();
				setMatrixBtnAble();
				setDelBtnAble();
				break;
			}
		}
		
	}
	private class PicViewTouchListener implements OnTouchListener{

		public boolean onTouch(View v, MotionEvent event) {
			PicView pv = (PicView)v;
			
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Stops the parent from intercepting the gesture, so later MOVE events reach this
				// picture rather than a scrolling ancestor.
				ViewParent viewParent = v.getParent();
		        if(viewParent != null){
		            Log.i("sfdfds","requestDisallowInterceptTouchEvent....");
		            viewParent.requestDisallowInterceptTouchEvent(true);
		        }else{
		            Log.i("sfdfds","parent == null");
		        }
				
				// Stores the raw screen position as the drag origin, then selects this picture so
				// delete and drop handling act on it.
				pv.setHisTouch((int)event.getRawX(), (int)event.getRawY());
				setOnCtrlPicView(pv);
				break;
			case MotionEvent.ACTION_MOVE:
				pv.onMoveHandle(event);
				break;
			case MotionEvent.ACTION_UP:
				//判断放置版上是否与其它重叠
				PicViewTouchUp(pv);
				break;
			case MotionEvent.ACTION_SCROLL:
				Log.i("CountPicView", "PicViewTouchListener ACTION_SCROLL");
				break;
			}
			// Consuming every event keeps MOVE and UP arriving at this listener.
			return true;
		}
	}
	
	private void PicViewTouchUp(PicView pv){
		//判断放置版上是否与其它重叠
		if(quest.questiontype == 2){
			// Looks for a half-transparent board picture of the same type under the dropped one.
			int index = picViewAtRightUp(pv);
			Log.i("CountPicView", "index="+index);
			// A drop on no target only discards the dragged picture, leaving the counter
			// unchanged.
			if(index > -1){//此图片在另一幅图片上
				// The target becomes opaque, so picViewAtRightUp no longer matches it; the dragged
				// picture, selected since ACTION_DOWN, is removed. Example: with everyPicTypeCount
				// 3, three successful drops bring the counter to 0 and the tile stops spawning.
				picList.get(index).setMyAlpha(1.0F);
				picTypeCount[pv.type]--;
				setTypePicText();
				delOnCtrlPicView();
				if(picTypeCount[pv.type] <= 0){
					picTypeList[pv.type].setOnTouchListener(null);
				}
			}else{//此图片不在另一幅图片上
				//移除
				
				delOnCtrlPicView();
			}
		}else{
			
			//如果移到初始区 
			if(picViewAtTheRightType(pv)){
				// A drop whose centre lies on its own tile counts it and removes it from the
				// board.
				picTypeCount[pv.type] ++;
				setTypePicText();
				delOnCtrlPicView();
			}else{//返回初始位置
				
				// Otherwise the translation is reset to the stored initial values and the drag
				// origin cleared.
				pv.setTranslationX(pv.getInitX());
				pv.setTranslationY(pv.getInitY());
				pv.cleanHisTouch();
			}
		}
	}
	/**
	 * 当前在控制的对象的位置
	 *@return 没有时返回-1
	 */
	public int getOnCtrlPicViewIndex(){
		// Returns the first selected index, or -1 when nothing is selected.
		for(int i=0;i<picList.size();i++){
			PicView pv = picList.get(i);
			if(pv.getOnCtrl()){
				Log.i("CountPicView", "getOnCtrlPicViewIndex:"+i);
				return i;
			}
		}Log.i("CountPicView", "getOnCtrlPicViewIndex:"+-1);
		return -1;
	}
	//当前在控制的对象
	public PicView getOnCtrlPicView(){
		for(int i=0;i<picList.size();i++){
			PicView pv = picList.get(i);
			if(pv.getOnCtrl()){//ctrl return true
				return pv;
			}
		}
		return null;
	}
	//设置当前对象
	public void setOnCtrlPicView(PicView objView){
		// Passing null clears the selection from every picture; otherwise only objView is marked.
		for(int i=0;i<picList.size();i++){
			PicView pv = picList.get(i);
			if((objView != null) && (pv == objView)){
				pv.setOnCtrl(true);
			}else{
				pv.setOnCtrl(false);
			}
		}
		setHierarchyBtnAble();
		setMatrixBtnAble();
		setDelBtnAble();
	}
	
	
	
	/**
	 * 1.是否可以上层
	 *@return true可以，false不可以
	 */
	public boolean canUpOnCtrlPicView(){
		int index = getOnCtrlPicViewIndex();
		if(index < 0){
			return false;
		}
		// The last entry is already on top, so it cannot move up.
		return !(index == picList.size()-1);
	}
	

	
	/**
	 * 2.上层
	 */
	public void upOnCtrlPicView(){
		// Swaps the selected entry with the next one. Example: in [A,B,C] with B selected (index
		// 1), removing B and C and reinserting gives [A,C,B].
		int index = getOnCtrlPicViewIndex();
		if(index == picList.size()-1){
			return;
		}
		PicView pv1 = picList.get(index);
		PicView pv2 = picList.get(index+1);
		picList.remove(pv1);
		picList.remove(pv2);
		picList.add(index, pv2);
		picList.add(index + 1, pv1);
		
		// Child order in piclayout must be rebuilt to match the new list order.
		reAddPicView();
		
	}
	

	/**
	 * 1.是否可以下层
	 *@return true可以，false不可以
	 */
	public boolean canDownOnCtrlPicView(){
		int index = getOnCtrlPicViewIndex();
		if(index < 0){
			return false;
		}
		// The first entry is already at the bottom, so it cannot move down.
		return !(index == 0);
	}

	/**
	 * 2.下层
	 */
	public void downOnCtrlPicView(){
		// Mirror of upOnCtrlPicView: in [A,B,C] with B selected, the result is [B,A,C].
		int index = getOnCtrlPicViewIndex();
		if(index == 0){
			return;
		}
		PicView pv1 = picList.get(index);
		PicView pv2 = picList.get(index-1);
		picList.remove(pv1);
		picList.remove(pv2);
		picList.add(index - 1, pv1);
		picList.add(index, pv2);
		
		reAddPicView();
	}
	
	private void setHierarchyBtnAble(){
		btn_up.setEnabled(canUpOnCtrlPicView());
		btn_down.setEnabled(canDownOnCtrlPicView());
	}

	/**
	 * Removes every picture and adds them back in list order, so later entries are drawn on top;
	 * the background view is not in picList and stays first.
	 */
	private void reAddPicView(){
		for(int i=0;i<picList.size();i++){
			piclayout.removeView(picList.get(i));
		}
		for(int i=0;i<picList.size();i++){
			piclayout.addView(picList.get(i));
		}
		
	}
	
	
	/**
	 * 1.是否可以放大
	 */
	public boolean canMatrixUpOnCtrlPicView(){
		// Zoom limits are decided by PicView's own matrix level.
		PicView pv = getOnCtrlPicView();
		if(pv == null){
			return false;
		}
		return pv.canUpMatrixLevel();
	}
	
	/**
	 * 2.放大
	 */
	public void upMatrixOnCtrlPicView(){
		PicView pv = getOnCtrlPicView();
		if(pv == null){
			return;
		}
		if(pv.canUpMatrixLevel()){
			pv.upMatrixLevel();
			// The image is rebuilt after the level changes, so the new size is shown.
			pv.setImage();
		}
		
	}
	
	
	/**
	 * 1.是否可以缩小
	 */
	public boolean canMatrixDownOnCtrlPicView(){
		PicView pv = getOnCtrlPicView();
		if(pv == null){
			return false;
		}
		return pv.canDownMatrixLevel();
	}
	

	/**
	 * 2.缩小
	 */
	public void downMatrixOnCtrlPicView(){
		PicView pv = getOnCtrlPicView();
		if(pv == null){
			return;
		}
		if(pv.canDownMatrixLevel()){
			pv.downMatrixLevel();
			pv.setImage();
		}
	}
	
	private void setMatrixBtnAble(){
		btn_magnify.setEnabled(canMatrixUpOnCtrlPicView());
		btn_reduction.setEnabled(canMatrixDownOnCtrlPicView());
	}
	
	
	/**
	 * 1.是否可以删除
	 */
	public boolean canDelOnCtrlPicView(){
		int index = getOnCtrlPicViewIndex();
		return (index >= 0);
	}
	
	/**
	 * 2.删除
	 */
	public void delOnCtrlPicView(){
		// Removes the selected picture from both the layout and the list; nothing happens without
		// a selection.
		int index = getOnCtrlPicViewIndex();
		if(index < 0){
			return;
		}
		piclayout.removeView(picList.get(index));
		picList.remove(index);
		
	}
	
	
	private void setDelBtnAble(){
		btn_del.setEnabled(canDelOnCtrlPicView());
	}
	
	/**
	 * Touch handling for a tile: DOWN spawns a picture, and the same gesture's MOVE and UP drive
	 * that new picture.
	 */
	private class TypePicTouchListener implements OnTouchListener{

		public boolean onTouch(View v, MotionEvent event) {
			boolean flag = true;
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:
				ViewParent viewParent = v.getParent();
		        if(viewParent!=null){
		            Log.i("sfdfds","requestDisallowInterceptTouchEvent....");
		            viewParent.requestDisallowInterceptTouchEvent(true);
		        }else{
		            Log.i("sfdfds","parent == null");
		        }
		        Log.i(TAG, "TypePicTouchListener ACTION_DOWN");
				int type = ((TypeView)v).getType();
				// A type is capped at typeMaxLayoutCount (10); at the cap the selection is cleared
				// and nothing is spawned.
				if(picTypeCount[type] >= typeMaxLayoutCount){
					setOnCtrlPicView(null);
					break;
				}
				//新图片以触点为中心
				Bitmap bmp = quest.pic_Bitmap[type];
				// Centres the new picture on the touch point. Example: touch x 40 in a tile at
				// left 0, ll_type left 500, bitmap width 80 gives sx = 40+500+0-40 = 500; sy also
				// subtracts the column's scroll offset.
				int sx =(int)(event.getX() + ll_type.getLeft() + v.getLeft() - bmp.getWidth()/2);
				int sy =(int)(event.getY() + ll_type.getTop() + v.getTop() - bmp.getHeight()/2);
				sy = sy - scroolview_type.getScrollY();
				
				PicView pv = new PicView(v.getContext(),quest,type,sx,sy);
				picList.add(pv);
				piclayout.addView(pv);
				pv.setOnTouchListener(new PicViewTouchListener());
				pv.setHisTouch((int)event.getRawX(), (int)event.getRawY());
				setOnCtrlPicView(pv);
				break;
			case MotionEvent.ACTION_MOVE:
				Log.i(TAG, "TypePicTouchListener ACTION_MOVE xxx");
				// Because DOWN selected the new picture, moves on the tile are forwarded to it.
				PicView mvPv = getOnCtrlPicView();
				if(mvPv == null){
					break;
				}
				mvPv.onMoveHandle(event);
				break;
			case MotionEvent.ACTION_UP:
				{Log.i(TAG, "TypePicTouchListener ACTION_UP");
				// The drop is resolved exactly as for a picture dragged on the board.
				PicView uPv = getOnCtrlPicView();
				if(uPv == null){
					break;
				}
				PicViewTouchUp(uPv);
				break;}
			}
			
			return flag;
		}
		
	}
	
	//对象中心是否在布局区域内
	public boolean picViewAtLayoutBox(PicView objView){
		Rect rect = new Rect();
		objView.getLocalVisibleRect(rect);
		int left = objView.getLeft() + (int)objView.getTranslationX();
		int top = objView.getTop() + (int)objView.getTranslationY();
		int cpWidth = rect.right / 2;
		int cpHeight = rect.bottom / 2;
		left = left + cpWidth;
		top = top + cpHeight;
		if((left > layoutBoxRect.left)&&(left < layoutBoxRect.right)&&(top > layoutBoxRect.top)&&(top < layoutBoxRect.bottom))
			return true;
		return false;
	}
	
	//返回当前截取的那个图片
	public int picViewAtRightUp( PicView objView){
		// The loop stops before the last entry, because a picture spawned from a tile is appended
		// at the end and must not match itself.
		for(int i =0;i< picList.size() - 1;i++){
			if(isIntersect(objView, picList.get(i))){
				PicView pc = picList.get(i);
				if(pc.getMyAlpha() < 1.0F){
					return i;
				}
			}
		}
		return -1;
	}
	
	//判断两个图片是否重叠
	public boolean isIntersect(PicView pv01,PicView pv02){
		// Pictures of different types never overlap here; boxes are layout position plus
		// translation.
		if(pv01.getType() != pv02.getType()){
			return false;
		}
		
		int minx1 = pv01.getLeft() + (int)pv01.getTranslationX();
		int miny1 = pv01.getTop() + (int)pv01.getTranslationY();
		int maxx1 = pv01.getWidth() + minx1;
		int maxy1 = pv01.getHeight() + miny1;
		int minx2 = pv02.getLeft() + (int)pv02.getTranslationX();
		int miny2 = pv02.getTop() + (int)pv02.getTranslationY();
		int maxx2 = pv02.getWidth() + minx2;
		int maxy2 = pv02.getHeight() + miny2;

		
		
		int minx = 0;
		int miny = 0;
		int maxx = 0;
		int maxy = 0;
		
		minx = Math.max(minx1, minx2);  
        miny = Math.max(miny1, miny2);  
        maxx = Math.min(maxx1, maxx2);  
        maxy = Math.min(maxy1, maxy2);  
          
		// The overlap test uses max of minimums against min of maximums, so shared edges count.
		// Example: x ranges 0..50 and 50..100 give minx 50 and maxx 50, which counts as a hit.
		if(minx <= maxx && miny <= maxy){
			return true;
		}
		return false;
	}
	
	
	//是否移回对应的类型项
	public boolean picViewAtTheRightType(PicView objView){
		//找到正确的type
		Rect rect = new Rect();
		ViewGroup objType = (ViewGroup)picTypeList[objView.type];
		// The visible rect supplies the tile's size; left and top are then replaced by its
		// position within ll_type, offset by ll_type's own position and by the column's scroll.
		objType.getLocalVisibleRect(rect);
		rect.left = objType.getLeft() + ll_type.getLeft();
		rect.top = objType.getTop() + ll_type.getTop() - scroolview_type.getScrollY();
		rect.right += rect.left;
		rect.bottom += rect.top;
		Log.i(TAG, "Rect l:"+rect.left+",t:"+rect.top+",r:"+rect.right+",b:"+rect.bottom);
		//判断是否在正确的位置
		Rect rt = new Rect();
		objView.getLocalVisibleRect(rt);
		int left = objView.getLeft() + (int)objView.getTranslationX();
		int top = objView.getTop() + (int)objView.getTranslationY();
		// Picture centre, found the same way as in picViewAtLayoutBox.
		int cpWidth = rt.right / 2;
		int cpHeight = rt.bottom / 2;
		left = left + cpWidth;
		top = top + cpHeight;
		Log.i(TAG, "picViewX:"+left+";picViewY:"+top);
		if((left > rect.left)&&(left < rect.right)&&(top > rect.top)&&(top < rect.bottom)){
			
			return true;
		}
		return false;
	}
    
	/**
	 * Shows "name:count" when the type has a name, otherwise just the count, e.g. "apple:3" or
	 * "3".
	 */
	private void setTypePicText(){
		for(int i=0;i<quest.pic_name.length;i++){
			if(quest.pic_name[i] != null){//含有图片名称
				picTypeTextList[i].setText(quest.pic_name[i]+":"+picTypeCount[i]);
			}else{
				picTypeTextList[i].setText(""+picTypeCount[i]);
			}
		}
		
	}
	
}
