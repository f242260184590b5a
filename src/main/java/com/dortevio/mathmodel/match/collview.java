/*
 * Loads a matching exercise through MatchParser from the path given to setPath and lets the user
 * pair images from two groups: group A in image_upll and group B in image_downll. Choosing one
 * image from each group records the pair in coll_array and appends its two indices to uplist and
 * Downlist, which MyAdapter shows as numbered rows in selectlist. After each pair or refused tap,
 * handler clears both choices after 600 ms, and isdelay ignores taps until then. handle hides the
 * tip text 1000 ms after it is shown. Nothing is shown until setPath is called after construction.
 */
package com.dortevio.mathmodel.match;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dortevio.mathmodel.parser.MatchParser;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import com.dortevio.res.Res;

public class collview extends LinearLayout {
	
	private Context context;
	private String path;
	
	private MatchParser matchparser;
    //overview
    private MatchParser.OverView overview;
    //所有图像
    private SparseArray<Bitmap> imgSparseArray;
    //所有文字
    private SparseArray<String> textSparseArray;
    
    //二维数组 存放是否被选
    int[][] coll_array;
    //list集合
    private List<Integer> uplist;
    /**
     * Kept in step with uplist: entry p of both lists is the pair shown in row p, with the group A
     * index in uplist and the group B index here.
     */
    private List<Integer> Downlist;
    
    //image view 集合
  	private LinearLayout  image_upll;
	private LinearLayout  image_downll;
	
	//存放图片id
	private ArrayList<ArrayList<Integer>> allImgId;
	
	//适配器
	private MyAdapter adapter;
	
	/**
	 * Previews of the current group A and group B choice; handler clears both.
	 */
	private ImageView sel01;
	private ImageView sel02;
	private ListView selectlist;
    //viewFlipper
	private ViewFlipper flipper;
	private Button butt;
	private Button buttnext;
	//移动
	private Button upmove;
	private Button dowmmove;
	//重新匹配
	private Button  rematch;
	private TextView alreadysel_text;
	
	private TextView text_tip; //显示信息
	private Resources res;
	/**
	 * Context of the com.dortevio.res package; every layout and drawable in this view is loaded
	 * through it or res.
	 */
	private Context resContext;
	
	public collview(Context context) {
		super(context);
		this.context = context;
		try {
			// Layouts and drawables come from the com.dortevio.res package. If it is missing,
			// resContext and res stay null, and setPath cannot inflate anything.
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Same resource setup as the one-argument constructor; this form is the one used when the view
	 * is inflated from XML.
	 */
	public collview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
    }

	public collview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
    }
	
	/**
	 * Stores the path and builds the whole view at once; the path goes to MatchParser unchanged.
	 */
	public void setPath(String path){
		this.path = path;
		init();
	}
	
	private void init(){
		// Without the resource package nothing can be inflated, so the view stays empty.
		if(resContext == null)
			return;
		addView(LayoutInflater.from(resContext).inflate(res.getLayout(Res.layout.mathmodel_mycoll), null));//添加布局（com.dortevio.res 包中的资源）
		
		matchparser =new MatchParser(path);
	
		boolean isSucces = matchparser.readSucces();
		// On a failed read the layout stays inflated, but no widgets are looked up and no
		// listeners or lists are set.
		if(!isSucces){					
			return ;
		}
		//获取overview
		overview = matchparser.getOverView();
        //获取所有文字
        textSparseArray = matchparser.getTexts();
        //获取所有图像
        imgSparseArray = matchparser.getImgs();
        //获取所有图像id
        allImgId = matchparser.getImgIds();
		
		// findView reads overview and textSparseArray, so it must run after they are fetched;
		// setListener needs the widgets it finds.
		findView();
		
		setListener();
		//实例化几个集合
		uplist = new ArrayList<Integer>();
  		Downlist =new  ArrayList<Integer>();
		
		adapter = new MyAdapter(context);
		selectlist.setAdapter(adapter);
		
	    // One row per group A image and one column per group B image: with 3 and 4 images this is
	    // int[3][4], all zero.
	    int[] is = {allImgId.get(0).size(),allImgId.get(1).size()};					//二维int 用于判断是否被选
        coll_array = (int[][]) Array.newInstance(int.class, is);
       
       for(int i=0;i<allImgId.get(0).size();i++){									//图像A被选非选
		  ImageView xx = new ImageView(context);
		  xx.setPadding(4, 4, 4, 4);
		  xx.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_select_bank));
		  xx.setImageBitmap(imgSparseArray.get(allImgId.get(0).get(i)));
		  // The tag is the image's index in group A; the click listener uses it to tell the groups
		  // apart and to index coll_array.
		  xx.setTag(i);    											   //给 imageview设置上tag
		  image_upll.addView(xx);
		  xx.setOnClickListener(clickListener);
	   } 
       for(int i=0;i<allImgId.get(1).size();i++){									//图像B被选非选
		  ImageView xx = new ImageView(context);
		  xx.setPadding(4, 4, 4, 4);
		  xx.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_select_bank));
		  xx.setImageBitmap(imgSparseArray.get(allImgId.get(1).get(i)));
		  // Group B tags start at 1000, so index 2 becomes 1002; the groups stay distinct only
		  // while group A holds fewer than 1000 images.
		  xx.setTag(1000+i);    											   //给 imageview设置上tag     加1000来跟上面区分
		  xx.setOnClickListener(clickListener);
		  image_downll.addView(xx);
		  
	   }
	}
	
    private void findView(){
    	image_upll = (LinearLayout) findViewById(Res.id.image_upll);
    	image_downll = (LinearLayout) findViewById(Res.id.image_downll);
    	sel01 = (ImageView) findViewById(Res.id.sel01);
    	sel02 = (ImageView) findViewById(Res.id.sel02);
    	alreadysel_text = (TextView) findViewById(Res.id.alreadysel_text);
    	// The count between the brackets stays blank until the first pair; the text after it is
    	// the unit label found by overview.unitId.
    	alreadysel_text.setText("已配成（  ）" + textSparseArray.get(overview.unitId));
    	selectlist = (ListView)findViewById(Res.id.selectlist);
    	flipper = (ViewFlipper)findViewById(Res.id.flip);
    	butt = (Button) findViewById(Res.id.butt);
    	buttnext = (Button) findViewById(Res.id.nextbutt);
    	flipper.bringToFront();
    	upmove = (Button) findViewById(Res.id.upmove);
    	dowmmove = (Button) findViewById(Res.id.downmove);
    	rematch = (Button) findViewById(Res.id.rematch);
    	
    	text_tip = (TextView) findViewById(Res.id.text_tip);	//显示信息
    }
    private void setListener(){
    	
        // Both page buttons advance the flipper; showNext wraps from the last child back to the
        // first.
        butt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flipper.showNext();   //切换到下一页
			}
			});
        buttnext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flipper.showNext();   //切换到下一页
			}
			});
        upmove.setOnClickListener(new OnClickListener() {
  			@Override
  			public void onClick(View v) {
  				// Scrolls the pair list back by the given offset; the down button uses the same
  				// amount the other way.
  				selectlist.smoothScrollByOffset(-54);
  			}
  		});
        dowmmove.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				selectlist.smoothScrollByOffset(54);
 			}
 		});
        
        rematch.setOnClickListener(new OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				// Empties both lists and zeroes coll_array so every pair can be made again; the
 				// list then redraws with no rows.
 				uplist.clear();
 				Downlist.clear();
 				for(int i=0;i<coll_array.length;i++){
 					for(int j=0;j<coll_array[i].length;j++){
 						coll_array[i][j] = 0;
 					}
 				}
 				adapter.notifyDataSetChanged();
 			    alreadysel_text.setText("已配成（ ）" + textSparseArray.get(overview.unitId));
 			  	// Also runs the 600 ms reset, so a half-made choice and both previews are cleared;
 			  	// taps are blocked until then.
 			  	handler.sendEmptyMessageDelayed(0, 600);
 		       	isdelay = true;
 			}
 		});
    }
    //图片被选事件
    boolean isdelay = false;
    /**
     * Index of the chosen group A image, or -1 when none is chosen; secondclick is the same for
     * group B, stored without the 1000 offset.
     */
    int firstclick = -1;
    int secondclick = -1;
    private OnClickListener clickListener =new  OnClickListener() {
		 @SuppressLint({ "ShowToast", "ShowToast" })
		 public void onClick(View v) {
	       // Taps during the 600 ms wait are dropped.
	       if(isdelay)
	        return;
	       int idindex = (Integer) v.getTag();
	       if(idindex < 1000){
	        // A second group A tap before a pair is made is refused; the reset then clears both
	        // choices.
	        if(firstclick != -1){
	        	ShowTipText("不能搭配!");
	      	    handler.sendEmptyMessageDelayed(0, 600);
	      	    isdelay = true;
	      	    return;
	        }
	        firstclick = idindex;
	         // A group B image is already chosen, so this tap completes a pair.
	         if(secondclick != -1){
	        	// A pair can be recorded only once; coll_array marks it so it cannot be added a
	        	// second time.
	        	if(coll_array[firstclick][secondclick] != 1){
	        	 coll_array[firstclick][secondclick] = 1;    									//点一次 被选true
	        	 uplist.add(firstclick);
	        	 Downlist.add(secondclick);	
	        	 alreadysel_text.setText("已配成（" + String.valueOf(uplist.size() + "）" +textSparseArray.get(overview.unitId))); //显示已配成了多少
	        	 //等待600毫秒
	      	     handler.sendEmptyMessageDelayed(0, 600);
	      	     isdelay = true;
	             adapter.notifyDataSetChanged();
	             sel01.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_list_bank));
	             sel01.setImageBitmap(imgSparseArray.get(allImgId.get(0).get(idindex)));
	             isComplite();
	            } else{
	        	   // The pair already exists: the tip is shown and the reset clears both choices
	        	   // after 600 ms.
	        	   firstclick = -1;
	        	   ShowTipText("已经搭配了!");
	      	       handler.sendEmptyMessageDelayed(0, 600);
	      	       isdelay = true;  
	            }
	        }else{
	        	// No group B choice yet, so only the preview is filled and the index waits in
	        	// firstclick.
	        	sel01.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_list_bank));
	        	sel01.setImageBitmap(imgSparseArray.get(allImgId.get(0).get(idindex)));
	        }
	       }else{
	    	if(secondclick != -1){
	    	  	ShowTipText("不能搭配!");
	    	    handler.sendEmptyMessageDelayed(0, 600);
	      	    isdelay = true;
	      	    return;
	        }
	        // Removes the group B offset, so tag 1003 gives index 3.
	        secondclick = idindex - 1000; 
	        // Mirrors the group A branch with the roles swapped.
	        if(firstclick != -1){
	        	if (coll_array[firstclick][secondclick] != 1) {
	        		coll_array[firstclick][secondclick] = 1;    						//点一次 被选true
	        		uplist.add(firstclick);
	        		Downlist.add(secondclick);
	        		alreadysel_text.setText("已配成（" + String.valueOf(uplist.size() + "）" +textSparseArray.get(overview.unitId))); //显示已配成了多少
	        		//等待600毫秒
	        		handler.sendEmptyMessageDelayed(0, 600);
	        		isdelay = true;
	        		adapter.notifyDataSetChanged();
	        		sel02.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_list_bank));
	        		sel02.setImageBitmap(imgSparseArray.get(allImgId.get(1).get(idindex-1000)));
	        		isComplite();
	        	} else {
	            	secondclick = -1;
	            	ShowTipText("已经搭配了!");
		      	    handler.sendEmptyMessageDelayed(0, 600);
		      	    isdelay = true;  
	            }
	        }else{
	        	// No group A choice yet, so only the preview is filled and the index waits in
	        	// secondclick.
	        	sel02.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_list_bank));
	        	sel02.setImageBitmap(imgSparseArray.get(allImgId.get(1).get(idindex-1000)));
	        }
	       }
		 }
	};
	//显示提示语句
	private void ShowTipText(String tipText){
		// Raised above its siblings so the tip is not covered by the flipper or the lists.
		text_tip.bringToFront();
		text_tip.setVisibility(View.VISIBLE);
		text_tip.setText(tipText);
   	    handle.sendEmptyMessageDelayed(1, 1000);
	}
	//判断是否已经完成
	private void isComplite(){
		// Completion requires every combination to be paired: with 3 and 4 images that is 12 rows,
		// which is reachable because coll_array refuses duplicates.
		if(uplist.size() == allImgId.get(0).size()*allImgId.get(1).size()){
			ShowTipText("已经搭配完成！");
		}
	}
	private Handler handle = new Handler(){
		public void handleMessage(Message msg) {
			// Only message 1, sent by ShowTipText, hides the tip.
			if(msg.what == 1){
				text_tip.setVisibility(View.INVISIBLE);
			}
		};
	};
	//等待定时器
		private Handler handler = new Handler() {
			// Handles any message the same way: it clears both previews and choices and lifts
			// isdelay, so taps are accepted again.
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				sel01.setImageBitmap(null);
				sel02.setImageBitmap(null);
				firstclick = -1;
				secondclick = -1;
	   		   isdelay = false;
			}
		};
	//适配器
   class MyAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    public MyAdapter(Context context){
     this.mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
     // One row per recorded pair.
     return uplist.size();
    }
    @Override
    public Object getItem(int position) {
     // Rows read uplist and Downlist directly, so getItem and getItemId carry no data.
     return null;
    }
    @Override
    public long getItemId(int position) {
     return 0;
    }
    @Override
    public void notifyDataSetChanged() {
     super.notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
     ViewHolder holder;
     // Inflates a row only when no recycled view is given; a recycled row reuses the holder stored
     // in its tag.
     if(convertView == null){
      holder = new ViewHolder();
      convertView = LayoutInflater.from(resContext).inflate(res.getLayout(Res.layout.mathmodel_colllistitem), null);
      
      holder.index = (TextView) convertView.findViewById(Res.id.index);
      holder.sel01 = (ImageView) convertView.findViewById(Res.id.image_sel01);
      holder.sel02 = (ImageView) convertView.findViewById(Res.id.image_sel02);
      
      
      convertView.setTag(holder);
     }else{
      holder = (ViewHolder)convertView.getTag();
     }
     // Rows are numbered from 1.
     holder.index.setText(String.valueOf(position + 1));
     
     holder.sel01.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_list_bank));
     // Maps the row's group A index through allImgId to an image id and then to its bitmap; the
     // next lines do the same for group B through Downlist.
     holder.sel01.setImageBitmap(imgSparseArray.get(allImgId.get(0).get(uplist.get(position))));
     holder.sel02.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_list_bank));
     holder.sel02.setImageBitmap(imgSparseArray.get(allImgId.get(1).get(Downlist.get(position))));
     return convertView;
    }
    public class ViewHolder {
     public TextView  index;
     public ImageView sel01;
     public ImageView sel02;
    }
   }
}
