/*
 * A RelativeLayout that shows an enlarged copy of a tapped knowledge-point bubble, up to five
 * animated callout lines that end in text tips, and a bottom bar with a teacher picture, a message
 * and a go button. setNodeInfo copies the tapped node into mNode and posts MSG_POPOANIMATION,
 * which makes the node zoom in. When the node calls lookforlsn, MSG_POPOINFOANIM fills the five
 * DrawInfo slots from the knowledge engine and from two background HTTP requests. Each redraw then
 * lengthens every valid line until it reaches its maximum and its label appears. The back key, a
 * right-button hover on the node and the go button each reset the slots and zoom the node out, and
 * endScalelsn then hides this view and notifies the listeners.
 */
package com.dortevio.Popo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.BoringLayout;
import android.text.Html;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevio.knowledge.engine.KnowledgeEngine;
import com.dortevio.res.Res;
import com.dortevio.system.SystemLibrary;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowNodeInfo extends RelativeLayout {

	protected static final String TAG = KnowNodeInfo.class.getSimpleName();
	/**
	 * Message codes for mHandler: the first zooms the node in, the second builds the callouts and
	 * shows the bottom bar.
	 */
	private static final int MSG_POPOANIMATION = 0;// popo弹出动画
	private static final int MSG_POPOINFOANIM = 1;// popo信息动画
	private static final int SCIRCLERADIUS = 16;//实心圆半径
	private static final int ANGLE = 362 ;
	/**
	 * Content URI of the provider that getUserInfo reads the current user's row from.
	 */
	public static final String AUTOHORITY = "com.dortevio.provider.personalinfo";
	public static final Uri CURRENT_USER_CONTENT_URI = Uri.parse("content://" + AUTOHORITY + "/personalinfo");
	public static final String AUTHORITY = "com.dortevio.knowledge.KnowledgeContentProvider";
	public static final String STUDYNUM_TABLE_NAME = "studynum";
	public static final Uri CONTENT_STUDYNUM_URI = Uri.parse("content://" + AUTHORITY + "/" + STUDYNUM_TABLE_NAME);
	// The knowledge-point server; the setting "popo.server", read at each request, points it elsewhere.
	private static final String GETKNOWLEDGEDATAURL  = "/search/nrmp/getuserkpdata";
	/**
	 * Path appended to the server base by GetKnowledgeDataRateUrl; the reply carries
	 * data.master_rate.
	 */
	private static final String GETKNOWLEDGEDATARATEURL = "/search/nrmp/getRate.json";
	/**
	 * Path appended by GetKnowStudyNumUrl; the reply's "obj" array carries study_nums.
	 */
	private static final String GETKNOWSTUDYNUMURL = "/search/nrmp/getKpMap.json";
	
	/**
	 * View id given to the bottom bar, so RelativeLayout rules could refer to it.
	 */
	private static final int BOTTOMLYID = 1001;
	/**
	 * The enlarged bubble, created once in init and refilled by setNodeInfo on each use.
	 */
	private Node mNode = null;
	private LinearLayout mBottomLy = null;
	/**
	 * The five callout slots; showTipView and the handler map index 0..4 to
	 * mDrawInfo1..mDrawInfo5, and drawInfo picks each slot's line direction by comparing the
	 * reference.
	 */
	private DrawInfo mDrawInfo1 = null;
	private DrawInfo mDrawInfo2 = null;
	private DrawInfo mDrawInfo3 = null;
	private DrawInfo mDrawInfo4 = null;
	private DrawInfo mDrawInfo5 = null;
	/**
	 * Widest measured line of each slot, capped at popo_nodeinfo_textwidth; drawInfo uses it to
	 * shift text left or to centre it. The background threads also write index 0.
	 */
	private int[] mTextInfoLen = null;
	/**
	 * Gates onDraw: no callouts are drawn while false, so every collapse path clears it before
	 * zooming out.
	 */
	private boolean mIsArrows = false;
	/**
	 * Knowledge-engine handle passed to every engine lookup; it stays -1 until setEngineHandle is
	 * called.
	 */
	private int mHandle = -1;
	private String mSub = null;
	private OnClickListener mOcl = null;
	private Random mTeacherRandom = null;
	private Bitmap mSmallCircle = null;
	private Bitmap mBigCircle = null;
	/**
	 * Subject names; getSubIndex returns a name's position plus one.
	 */
	private static String[] sublist = {"语文","数学","英语","政治","历史","地理","生物","物理","化学"};
	/**
	 * Nine teacher drawables; getRandomId draws nextInt(9), so this array needs at least nine
	 * entries.
	 */
	private static int[] teacherresid = {Res.drawable.teacher1,Res.drawable.teacher2,Res.drawable.teacher3,Res.drawable.teacher4,
								Res.drawable.teacher5,Res.drawable.teacher6,Res.drawable.teacher7,Res.drawable.teacher8,Res.drawable.teacher9};
	private NodeLy.OnNodeLy mOnNodeLyLsn = null;
	/**
	 * Filled by the thread in getPercentByKnowName; "0%" until the reply arrives.
	 */
	private String mPercent = null;
	/**
	 * Filled by the thread in getKnowStudyNum; 0 until a reply is parsed.
	 */
	private int mStudyNum = 0;
	/**
	 * True only between lookforlsn and endScalelsn; the hover listener ignores right clicks
	 * outside that window.
	 */
	private boolean mIsReceiveEvent = false;
	/**
	 * Context of the separate resource package; every drawable and dimension here is loaded
	 * through it, so init sets it first.
	 */
	private Context mResContext = null;
	private OnKnowNodeInfoLsn mOnKnowNodeInfoLsn = null;
	/**
	 * Selects the layout variants: SYNCLEARN changes slot 0's line length and slot 1's text side
	 * and order.
	 */
	private Popo.SupportApp mSapp = Popo.SupportApp.DIAGNOSE;
	
	
	public KnowNodeInfo(Context context) {
		super(context);
		init(context);
	}
	
	public KnowNodeInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/**
	 * 
	 * <p>仅仅实现，判断网络是否可用</p>
	 * @return 网络是否可用
	 */
	private boolean isNetAvailable(Context pContext) {
		// Reports false when there is no active network at all, and otherwise whether that network
		// is connected.
		boolean isActive = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) 
				pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		isActive = networkInfo == null ? false : networkInfo.isConnected();
		return isActive;
	}
	
	/**
	 * Maps exam frequency 1..4 to a label; any other value yields null.
	 */
	private String getFreText(int fre) {
		String steFreText = null;
		
		if (fre == 1) {
			steFreText = "热门考点";
		}else if (fre == 2) {
			steFreText = "必考考点";
		}else if (fre == 3) {
			steFreText = "高频考点";
		}else if (fre == 4) {
			steFreText = "低频考点";
		}
		
		return steFreText;
		
	}
	
	public String getNodeName() {
		if (mNode != null) {
			return mNode.getKnowName();
		}
		return null;
	}
	
	/**
	 * Returns null when the product ID is null; otherwise every '#' becomes '-', so "A#1" gives
	 * "A-1".
	 */
	private String getMachineNo() {
		String id = SystemLibrary.getProductID();
		if (id == null) {
			return null;
		}
		return id.replace("#", "-");
	}

	/**
	 * Linear search with a one-based result and 0 for no match, e.g. "数学" gives 2. strSub must not
	 * be null, because equals is called on it.
	 */
	private int getSubIndex(String strSub) {
		for (int i=0; i<sublist.length; i++) {
			if(strSub.equals(sublist[i])) {
				return (i+1);
			}
		}

		return 0;
	}
	
	/**
	 * Appends each parameter only when it is non-empty or not -1, and each pair except pagesize
	 * ends with '&'. For example, userid "u1" and gradeid 7 with everything else omitted give
	 * "...getuserkpdata?userid=u1&gradeid=7&". Only kpname and machineno are URL-encoded as UTF-8.
	 */
	private String GetKnowledgeDataUrl(String userid, String kid, String kname, int gradeid, int subjectid, String mno, int currentpageno, int countperpage) {
		StringBuffer sb = new StringBuffer(System.getProperty("popo.server", "http://api.example") + GETKNOWLEDGEDATAURL);
		sb.append("?");
		
		if (!TextUtils.isEmpty(userid)) {
			sb.append("userid=");
			sb.append(userid);
			sb.append("&");
		}
		
		if (!TextUtils.isEmpty(kid)) {
			sb.append("kpid=");
			sb.append(kid);
			sb.append("&");
		}

		if (!TextUtils.isEmpty(kname)) {
			try {
				sb.append("kpname=");
				sb.append(URLEncoder.encode(kname, "utf-8"));;
				sb.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		if (gradeid != -1) {
			sb.append("gradeid=");
			sb.append(gradeid);
			sb.append("&");
		}
		
		if (subjectid != -1) {
			sb.append("subjectid=");
			sb.append(subjectid);
			sb.append("&");
		}
		if (!TextUtils.isEmpty(mno)) {
			try {
				sb.append("machineno=");
				sb.append(URLEncoder.encode(mno, "utf-8"));
				sb.append("&");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		if (currentpageno != -1) {
			sb.append("pageno=");
			sb.append(currentpageno);
			sb.append("&");
		}
		
		if (countperpage != -1) {
			sb.append("pagesize=");
			sb.append(countperpage);
		}
		
		Log.v("MediaSearch", "getknowledgedataurl : " + sb.toString());
		return sb.toString();
	}
	
	/**
	 * kpid goes in raw and kpname is URL-encoded with a leading '&', so a null kid with kname "x"
	 * gives "...getKpMap.json?&kpname=x".
	 */
	public static String GetKnowStudyNumUrl(String kname, String kid) {
		StringBuffer sb = new StringBuffer(System.getProperty("popo.server", "http://api.example") + GETKNOWSTUDYNUMURL);
		sb.append("?");
		
		if (kid != null && !TextUtils.isEmpty(kid)) {
			sb.append("kpid=");
			sb.append(kid);
		}
		
		if (kname != null && !TextUtils.isEmpty(kname)) {
			try {
				sb.append("&kpname=");
				sb.append(URLEncoder.encode(kname, "utf-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		Log.v("MediaSearch", "GetKnowStudyNumUrl : " + sb.toString());
		return sb.toString();
	}
	
	/**
	 * Resets mPercent to "0%" at once and returns before the request finishes, so a caller that
	 * reads mPercent straight away sees "0%". When the network is up, a worker thread later
	 * replaces the first line of slot 0.
	 */
	private void getPercentByKnowName(String name){
		
		mPercent = "0%";
		String kid = null;
		// Resolves the name to its knowledge id; if the engine finds nothing, kid stays null and
		// the URL carries no kpid.
		KnowledgeEngine.Knowledge_attr ka = KnowledgeEngine.getKnowledgeAttr(mHandle, name,0);
		if (ka!=null) {
			kid = ka.pKnowledgeId;
		}
		
		if (isNetAvailable(this.getContext())) {
			final String getdataurl = GetKnowledgeDataRateUrl(kid);
			Log.v(TAG, "getdataurl : " + getdataurl);
			Thread td = new Thread(new Runnable(){
				@Override
				public void run() {
					// Runs off the UI thread, so the results reach the screen through
					// postInvalidate and never through invalidate.
					String response = HttpGetUtilDown.sendGet(getdataurl);
					Log.v(TAG, "response getloaddata : " + response);


					String strResponse = null;
					try {
						strResponse = new String(response.getBytes(), 0, response.getBytes().length, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

					try {
						// Expects {"data":{"master_rate":...}}; any parse failure keeps the "0%"
						// text already shown.
						JSONObject ja = new JSONObject(strResponse).getJSONObject("data");
						Log.v(TAG, "ja : " + ja.toString());
						mPercent = ja.getString("master_rate");

						Log.v(TAG, "masterrate : " + mPercent);
						if (mDrawInfo1 != null && mDrawInfo1.mText != null && mDrawInfo1.mText.length > 0) {
							mDrawInfo1.mText[0] = String.format("%1$s的同学已掌握", mPercent==null ? "0%" : mPercent);
							int len1 = (int)mDrawInfo1.mTextPaint.measureText(mDrawInfo1.mText[0]);
							int len = mTextInfoLen[0];
							if (len1 > len) {
								len = len1;
								if (len>getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
									len = getDimension(Res.dimen.popo_nodeinfo_textwidth);
								}
							}

							mTextInfoLen[0] = len;
							postInvalidate();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
			td.start();
		}
		
	}
	
	/**
	 * For example, kid "123" gives "...getRate.json?kpid=123&"; an empty kid leaves the URL ending
	 * in '?'.
	 */
	public static String GetKnowledgeDataRateUrl(String kid) {
		StringBuffer sb = new StringBuffer(System.getProperty("popo.server", "http://api.example") + GETKNOWLEDGEDATARATEURL);
		sb.append("?");
		
		if (!TextUtils.isEmpty(kid)) {
			sb.append("kpid=");
			sb.append(kid);
			sb.append("&");
		}
		Log.v("MediaSearch", "getknowledgedataurl : " + sb.toString());
		return sb.toString();
	}
	
	
	/**
	 * Returns null when the query gives no cursor or no rows; otherwise it reads uid, edu_stage
	 * and grade_id from the first row. The cursor is closed in both branches.
	 */
	public static UserInfo getUserInfo(Context context) {
		Cursor cursor= context.getContentResolver().query(CURRENT_USER_CONTENT_URI, null, null, null, null);
		if (cursor != null && cursor.getCount() > 0) {
			// UserInfo is a non-static inner class, so a throwaway instance of this view is built
			// only to serve as its enclosing object.
			KnowNodeInfo utils = new KnowNodeInfo(context);
			UserInfo ui = utils.new UserInfo();
			cursor.moveToFirst();
			int uid= cursor.getColumnIndex("uid");
			int usersp = cursor.getColumnIndex("edu_stage");
			int usergrade = cursor.getColumnIndex("grade_id");
			ui.userid = cursor.getString(uid);
			ui.userstudyphase = cursor.getString(usersp);
			ui.usergrade = cursor.getString(usergrade);
			cursor.close();
			return ui;
		}else{
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}
	}
	
	/**
	 * Sets up the child views in a fixed order: resource context first, because every later
	 * drawable and dimension depends on it, then the node, the bottom bar, the five slot paints,
	 * the background and the circle bitmaps.
	 */
	private void init(Context context) {
		
        try {
			// On NameNotFoundException mResContext stays null, and the resource calls below depend
			// on it.
			mResContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		mTextInfoLen = new int[5];
		
		mNode = new Node(context, 1);
		mNode.setOnStartScaleLsn(mOnStartScaleLsn);
		// Setting a null listener still marks the view clickable, so taps on the bubble are
		// consumed here rather than passed further.
		mNode.setOnClickListener(null);
		addView(mNode);
		//鼠标右键等同于返回，收起气泡
        mNode.setOnHoverListener(new View.OnHoverListener() {

            @Override
            public boolean onHover(View v, MotionEvent event) {
            	
            	// Only a secondary button counts, and only after lookforlsn has enabled events. It
            	// collapses exactly as the back key does.
            	if (mIsReceiveEvent && event.getButtonState() == MotionEvent.BUTTON_SECONDARY) {
            		mIsArrows = false;
            		
        			mDrawInfo1.clearInterrupt();
        			mDrawInfo2.clearInterrupt();
        			mDrawInfo3.clearInterrupt();
        			mDrawInfo4.clearInterrupt();
        			mDrawInfo5.clearInterrupt();
        			invalidate();
            		mNode.zoomOutPopo();
            		
            		return true;
            	}
            	
            	return false;
            }
        });
		
		// The bottom bar holds, from left to right, the teacher picture, the message and the go
		// button; setNodeInfo and setSyncLearningBg find these children by position and type.
		mBottomLy = new LinearLayout(context);
		mBottomLy.setId(BOTTOMLYID);
		mBottomLy.setOrientation(LinearLayout.HORIZONTAL);
		mBottomLy.setBackgroundDrawable(mResContext.getResources().getDrawable(2130838498));
		
		ImageView iv_teacher = new ImageView(context);
		iv_teacher.setBackgroundDrawable(mResContext.getResources().getDrawable(Res.drawable.teacherbg));
        
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
		tv.setTextColor(Color.WHITE);
		
		tv.setText("这个知识点很重要，快去攻克它！");
		
		ImageButton ib_go = new ImageButton(context);
		ib_go.setBackgroundDrawable(null);
		ib_go.setImageDrawable(mResContext.getResources().getDrawable(2130838500));
		ib_go.setOnClickListener(mOnClickLsn);
		
		LinearLayout.LayoutParams ll_tercher = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_tercher.gravity = Gravity.CENTER_VERTICAL;
		ll_tercher.leftMargin = getDimension(Res.dimen.popo_nodeinfo_teacher_leftmargin);
		
		// Width 0 with weight 1 lets the message take all width left over by the picture and the
		// button.
		LinearLayout.LayoutParams ll_tv = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
		ll_tv.gravity = Gravity.CENTER_VERTICAL;
		
		LinearLayout.LayoutParams ll_go = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ll_go.gravity = Gravity.CENTER_VERTICAL;
		
		mBottomLy.addView(iv_teacher, ll_tercher);
		mBottomLy.addView(tv, ll_tv);
		mBottomLy.addView(ib_go, ll_go);
		
        RelativeLayout.LayoutParams rl_bottom = new RelativeLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rl_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(mBottomLy, rl_bottom);
        // Hidden until MSG_POPOINFOANIM shows it, and hidden again in endScalelsn.
        mBottomLy.setVisibility(View.GONE);
        
        mDrawInfo1 = new DrawInfo();
        mDrawInfo2 = new DrawInfo();
        mDrawInfo3 = new DrawInfo();
        mDrawInfo4 = new DrawInfo();
        mDrawInfo5 = new DrawInfo();
        
        DrawInfo di = null;
        // Gives each of the five slots its own line and text paints, because drawInfo changes a
        // slot's text size and colour while drawing.
        for (int i=0; i<5; ++i) {
        	if (i == 0) {
				di = mDrawInfo1;
			}else if(i == 1){
				di = mDrawInfo2;
			}else if (i == 2) {
				di = mDrawInfo3;
			}else if (i == 3) {
				di = mDrawInfo4;
			}else if (i == 4) {
				di = mDrawInfo5;
			}
        	
        	setDrawInfo(di);
        }
		
		setBackgroundDrawable(mResContext.getResources().getDrawable(2130838496));
		// Makes the whole panel clickable, so touches do not fall through to views behind it.
		setOnClickListener(null);
		
        mSmallCircle = BitmapFactory.decodeResource(mResContext.getResources(), Res.drawable.scircle);
        mBigCircle = BitmapFactory.decodeResource(mResContext.getResources(), 2130837513);
		
	}
	
	/**
	 * Reseeds with the current time on each call, then picks index 0..8 of teacherresid.
	 */
	private int getRandomId(){
		if (mTeacherRandom == null) {
			mTeacherRandom = new Random();
		}
		mTeacherRandom.setSeed(System.currentTimeMillis());
		int RandomId = mTeacherRandom.nextInt(9);
		int arryID = teacherresid[RandomId];
		
		return arryID;
	}
	
	public void setOnNodeLy(NodeLy.OnNodeLy occ){
		mOnNodeLyLsn = occ;
	}
	
	public void setPopoSupportApp(Popo.SupportApp sa){
		mSapp = sa;
	}
	
	//同步学习中，气泡背景不同
	public void setSyncLearningBg(){
		setBackgroundDrawable(mResContext.getResources().getDrawable(2130838497));
		
		if(mBottomLy != null) {
			mBottomLy.setBackgroundDrawable(mResContext.getResources().getDrawable(2130838499));
		
			int size = mBottomLy.getChildCount();
			for (int i=0; i<size; ++i) {
				View v = mBottomLy.getChildAt(i);
				if (i == 0) {
					if (v instanceof ImageView) {
						LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams)v.getLayoutParams();
						ll.leftMargin = getDimension(Res.dimen.popo_nodeinfo_teacher_leftmargin_sync);
						v.setLayoutParams(ll);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Must be called before the panel zooms in: it copies name, mastery rate, frequency, style and
	 * anchor from the tapped node into mNode and picks a random teacher picture.
	 */
	public void setNodeInfo(Node n) {
		 mIsArrows = true;
		 mNode.setShowName(n.getShowKnowName());
		 mNode.setName(n.getKnowName());
		 mNode.setMasterRate(n.getMasterRate());
		 mNode.setFre(n.getFre());
		 mNode.setNodeStyle(n.getNodeStyle());
		 mNode.initNodeDrawable();
		 mNode.setAnchorPos((int)n.getX(), (int)n.getY());
		    	
		 int arryID = getRandomId();
       
        int size = mBottomLy.getChildCount();
        for (int i=0; i<size; ++i) {
			View v = mBottomLy.getChildAt(i);
			if (i == 0 && v instanceof ImageView) {
				((ImageView)v).setImageDrawable(mResContext.getResources().getDrawable(arryID));
			}else if (v instanceof TextView) {
				// Mastery rate 1..4 selects the encouragement line; any other rate leaves the
				// message from the previous use, or the default from init.
				if (n.getMasterRate() == 1) {
					((TextView)v).setText("这个知识点掌握的不错，真棒！");
				}else if (n.getMasterRate() == 2) {
					((TextView)v).setText("你的知识点掌握不牢固，要继续努力巩固基础啊！");
				}else if (n.getMasterRate() == 3){
					((TextView)v).setText("你的知识点还没掌握，不要放弃，努力掌握它！");
				}else if (n.getMasterRate() == 4) {
					((TextView)v).setText("你还没有学这个知识点，快去学习吧！");
				}
			}
		}
        
        // Frequency 1..4 picks the bubble size, from xl down to s; any other value gives a 0 by 0
        // layout.
        int fre = n.getFre();
        int radius = 0;
        if (fre == 1) {
			radius = getDimension(Res.dimen.popo_xlsize);
		}else if (fre == 2) {
			radius = getDimension(Res.dimen.popo_lsize);
		}else if (fre == 3) {
			radius = getDimension(Res.dimen.popo_msize);
		}else if (fre == 4) {
			radius = getDimension(Res.dimen.popo_ssize);
		}
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(radius, radius);
        rl.leftMargin = (int)n.getX();
        rl.topMargin = (int)n.getY();
        mNode.setLayoutParams(rl);
        
        // Zooming in is posted through the handler, so it starts only after the new layout params
        // have been applied.
        mHandler.sendEmptyMessage(MSG_POPOANIMATION);
        
	}
	
	/**
	 * The handle is used by every engine lookup in this class; sub is only stored.
	 */
	public void setEngineHandle(int handle, String sub) {
		mHandle = handle;
		mSub = sub;
	}
	
	public void setOnClickNodeLsn(OnClickListener ocl) {
		mOcl = ocl;
	}
	
	/**
	 * Derives a number from the knowledge id and its weight. For id "3500": 3500/1000 = 3 > 2
	 * gives 2500; weight 0 counts as frequency 4, so the result is 1250. For "650": 650/100 = 6 ≤
	 * 7 gives 1650, and weight 2 doubles it to 3300. For "900" the id is kept as it is.
	 */
	private int calKnowIdBaseNum(String kname){
		Log.v(TAG, "mHandle : " + mHandle + " kname : " + kname);
		int basenum = 0;
		int nId = 0;
		String kid = null;
		
		KnowledgeEngine.Knowledge_attr ka = KnowledgeEngine.getKnowledgeAttr(mHandle, kname,0);
		if(ka != null){
			
			kid = ka.pKnowledgeId;
			if(kid != null)
			{
				try{
					// A non-numeric id leaves nId at 0, which then takes the +1000 branch.
					nId = Integer.parseInt(kid);
				}catch(NumberFormatException e){
				}
				
				int n= (nId/1000);
				if( n > 2){
					basenum = nId - 1000;
				}else if((nId/100) <= 7){
					basenum = nId + 1000;
				}else{
					basenum = nId;
				}
				
				int fre = 0;
				if (ka.nKnowledgeWeight == 0) {
					fre = 4;
				}else{
					fre = ka.nKnowledgeWeight;
				}
				
				// Weights outside 1..4 leave basenum unscaled; frequency 4 halves it with integer
				// division.
				if (fre == 1) {
					basenum = basenum * 3;
				}else if (fre == 2) {
					basenum = basenum * 2;
				}else if (fre == 3) {
					basenum = basenum * 1;
				}else if (fre == 4) {
					basenum = basenum /2;
				}
			}
			
		}
		
		return basenum;
	}

	
	/**
	 * 获取知识点的学习人数
	 * @param kname 知识点名
	 */
	private void getKnowStudyNum (String kname){
		// Resets the count to 0 and starts the request without checking the network first; the
		// slot text is changed only when a reply is parsed.
		mStudyNum = 0;
		String kId = null;
		
		KnowledgeEngine.Knowledge_attr ka = KnowledgeEngine.getKnowledgeAttr(mHandle, kname,0);
		if (ka!=null) {
			kId = ka.pKnowledgeId;
		}
		
		final String getStudyNumUrl = GetKnowStudyNumUrl(kname, kId);
		Log.v(TAG, "getStudyNumUrl : " + getStudyNumUrl);
		Thread td = new Thread(new Runnable(){
			@Override
			public void run() {
				
				String response = HttpGetUtilDown.sendGet(getStudyNumUrl);
				Log.v(TAG, "response : " + response);
				
				if(response == null || response.isEmpty()){
					return;
				}
			
				String strResponse = null;
				try {
					strResponse = new String(response.getBytes(), 0, response.getBytes().length, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				int nSn = 0;
				if(strResponse == null){
					
					nSn = 0;
					
				}else{
					try {
						// Reads study_nums from the last element of "obj"; an empty array makes
						// getJSONObject(-1) throw, which sets the count to 0.
						JSONArray ja = new JSONObject(strResponse).getJSONArray("obj");
						JSONObject jo = ja.getJSONObject(ja.length() - 1);
						nSn = jo.getInt("study_nums");
						
						Log.v(TAG, "nSn : " + nSn);
					} catch (JSONException e) {
						nSn = 0;
						e.printStackTrace();
					}
				}

				mStudyNum = nSn;
				if (mDrawInfo1 != null && mDrawInfo1.mText != null && mDrawInfo1.mText.length > 0) {
					mDrawInfo1.mText[1] = String.format("有%1$d人学过", mStudyNum);
					int len1 = (int)mDrawInfo1.mTextPaint.measureText(mDrawInfo1.mText[1]);
					int len = mTextInfoLen[0];
					if (len1 > len) {
						len = len1;
						if (len>getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
							len = getDimension(Res.dimen.popo_nodeinfo_textwidth);
						}
					}
					
					mTextInfoLen[0] = len;
					postInvalidate();
				}
			}
		});
		
		td.start();
		
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// Draws the slots in index order, so a later slot's line and text paint over an earlier
		// one where they overlap.
		if (!mIsArrows) return;
		
		if (mDrawInfo1.mIsValid) {
			drawInfo(canvas, mDrawInfo1);
		}
		if (mDrawInfo2.mIsValid) {
			drawInfo(canvas, mDrawInfo2);
		}
		if (mDrawInfo3.mIsValid) {
			drawInfo(canvas, mDrawInfo3);
		}
		if (mDrawInfo4.mIsValid) {
			drawInfo(canvas, mDrawInfo4);
		}
		if (mDrawInfo5.mIsValid) {
			drawInfo(canvas, mDrawInfo5);
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Children are drawn first and the callouts after them, so the lines and text sit on top
		// of the node and the bottom bar.
		super.dispatchDraw(canvas);
		onDraw(canvas);
	}
	
	/**
	 * The line paint is a white 2px stroke, and it is also passed when drawing the circle bitmaps;
	 * the text paint starts black at the default size.
	 */
	private void setDrawInfo(DrawInfo di) {
		di.mPaint = new Paint();
        di.mPaint.setAntiAlias(true);
        di.mPaint.setDither(true);
        di.mPaint.setColor(Color.WHITE);
        di.mPaint.setStyle(Style.STROKE);
        di.mPaint.setStrokeWidth(2);
        
        di.mTextPaint = new TextPaint();
        di.mTextPaint.setColor(Color.BLACK);
        di.mTextPaint.setAntiAlias(true);
        di.mTextPaint.setDither(true);
        di.mTextPaint.setStyle(Style.FILL);
        di.mTextPaint.setTextSize(getDimension(Res.dimen.popo_nodeinfo_textpaint_textsize_default));
	}
	
	/**
	 * Advances one slot's animation on each call. The line length mInterrupt2 grows by
	 * popo_nodeinfo_interrupt, and invalidate is requested until the length reaches its maximum.
	 * After that the length is clamped, a ring is drawn at the line's end and the text is laid out
	 * around that end point.
	 */
	private void drawInfo(Canvas canvas, DrawInfo di) {
		
		float addsymol1 = 0.0f, addsymol2 = 0.0f;
		
		// Per-slot direction multipliers for x and y. For slot 2 (0.8, -1) with a step of 10,
		// three calls give length 30, so the line ends at (mX+24, mY-30).
		if (di == mDrawInfo1) {
			addsymol1 = -1.0f;
			addsymol2 = -1.0f;
		}else if(di == mDrawInfo2){
			addsymol1 = 0.8f;
			addsymol2 = -1.0f;
		}else if (di == mDrawInfo3) {
			addsymol1 = -1.0f;
			addsymol2 = 0.6f;
		}else if (di == mDrawInfo4) {
			addsymol1 = 0.5f;
			addsymol2 = 1.0f;
		}else if (di == mDrawInfo5) {
			addsymol1 = 1.5f;
			addsymol2 = -0.2f;
		}
		
		//线的移动速度
		di.mInterrupt2 += getDimension(Res.dimen.popo_nodeinfo_interrupt);
		
		canvas.drawLine(di.mX, di.mY, di.mX+di.mInterrupt2*addsymol1, di.mY+di.mInterrupt2*addsymol2, di.mPaint);
		
		//画实心圆
		canvas.drawBitmap(mSmallCircle, di.mX-getDimension(Res.dimen.popo_nodeinfo_scircle_radius)/2, 
				di.mY-getDimension(Res.dimen.popo_nodeinfo_scircle_radius)/2, di.mPaint);
		
		int max = 0;
		// Slot 0 in SYNCLEARN uses its own maximum length; every other case uses max2.
		if (di==mDrawInfo1 && mSapp == Popo.SupportApp.SYNCLEARN) {
			max = getDimension(Res.dimen.popo_nodeinfo_interrupt_max1);
		}else{
			max = getDimension(Res.dimen.popo_nodeinfo_interrupt_max2);
		}
		
		if (di.mInterrupt2 >= max){
			di.mInterrupt2 = max;
			//画大空心圆
			canvas.drawBitmap(mBigCircle, di.mX+di.mInterrupt2*addsymol1-getDimension(Res.dimen.popo_nodeinfo_bcircle_radius)/2,
					di.mY+di.mInterrupt2*addsymol2-getDimension(Res.dimen.popo_nodeinfo_bcircle_radius)/2, di.mPaint);
			
			if (di.mText == null) return;
			
			// Centre orientations join all lines with <br> into one HTML layout and centre it
			// vertically on the end point by subtracting half its height.
			if (di.mTo == TipOrientation.LEFTCENTER || di.mTo == TipOrientation.RIGHTCENTER) {
				int nAllBottom = 0;
				String strText = "";
				for (int i = 0; i < di.mText.length; ++i) {
					if (i == di.mText.length-1) {
						strText += di.mText[i];
					}else{
						strText += (di.mText[i] + "<br>");
					}
				}

				// isBoring returns null for text with line breaks, so multi-line text always goes
				// to a StaticLayout wrapped at popo_nodeinfo_textwidth.
				BoringLayout.Metrics bm = BoringLayout.isBoring(Html.fromHtml(strText), di.mTextPaint);
				
				Layout layout = null;
				if (bm != null && bm.width < getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
					layout = BoringLayout.make(Html.fromHtml(strText),
		 					di.mTextPaint, getDimension(Res.dimen.popo_nodeinfo_textwidth), 
		 					Alignment.ALIGN_NORMAL, 1.0F, 0.0F, bm, false);
				}else{
					layout = new StaticLayout(Html.fromHtml(strText), 
							di.mTextPaint, getDimension(Res.dimen.popo_nodeinfo_textwidth), Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
				}
				
				nAllBottom = layout.getLineTop(layout.getLineCount());
				float textx = 0, texty = 0;
				if (di.mTo == TipOrientation.LEFTCENTER) {
					textx = di.mX+di.mInterrupt2*addsymol1 - getDimension(Res.dimen.popo_nodeinfo_textwidth) - getDimension(Res.dimen.popo_nodeinfo_bcradius) - getDimension(Res.dimen.popo_nodeinfo_margin);
					texty = di.mY+di.mInterrupt2*addsymol2-nAllBottom/2;
				}else if (di.mTo == TipOrientation.RIGHTCENTER) {
					textx = di.mX+di.mInterrupt2*addsymol1 + getDimension(Res.dimen.popo_nodeinfo_bcradius) + getDimension(Res.dimen.popo_nodeinfo_margin);
					texty = di.mY+di.mInterrupt2*addsymol2-nAllBottom/2;
				}
				canvas.save();
				canvas.translate(textx, texty);
				layout.draw(canvas);
				canvas.restore();
				
				return;
			}
			
			//画文本
			int nAllBottom = 0, TextMaxLen = 0;
			// DrawInfo does not override equals, so these tests compare references, as the ==
			// tests above do.
			if (di.equals(mDrawInfo1)) {
				TextMaxLen = mTextInfoLen[0];
			}else if (di.equals(mDrawInfo2)) {
				TextMaxLen = mTextInfoLen[1];
			}else if (di.equals(mDrawInfo3)) {
				TextMaxLen = mTextInfoLen[2];
			}else if (di.equals(mDrawInfo4)) {
				TextMaxLen = mTextInfoLen[3];
			}else if (di.equals(mDrawInfo5)) {
				TextMaxLen = mTextInfoLen[4];
			}
			
			for (int i = 0; i < di.mText.length; ++i) {
				
				// For TOP the last line is drawn large and red; for every other orientation the
				// first line is. The paint keeps the settings of the last line drawn.
				if (di.mTo == TipOrientation.TOP) {
					if (i==di.mText.length-1) {
						di.mTextPaint.setTextSize(getDimension(Res.dimen.popo_nodeinfo_textpaint_btextsize));
						di.mTextPaint.setColor(Color.RED);
					}else{
						di.mTextPaint.setTextSize(getDimension(Res.dimen.popo_nodeinfo_textpaint_textsize_default));
						di.mTextPaint.setColor(Color.BLACK);
					}
				}else if (i==0) {
					di.mTextPaint.setTextSize(getDimension(Res.dimen.popo_nodeinfo_textpaint_btextsize));
					di.mTextPaint.setColor(Color.RED);
				}else{
					di.mTextPaint.setTextSize(getDimension(Res.dimen.popo_nodeinfo_textpaint_textsize_default));
					di.mTextPaint.setColor(Color.BLACK);
				}
				
	 			BoringLayout.Metrics bm = BoringLayout.isBoring(Html.fromHtml(di.mText[i]), di.mTextPaint);
	 			Layout layout = null;
	 			if (bm != null && bm.width < getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
	 				layout = BoringLayout.make(Html.fromHtml(di.mText[i]),
	 					di.mTextPaint, getDimension(Res.dimen.popo_nodeinfo_textwidth), 
	 					Alignment.ALIGN_NORMAL, 1.0F, 0.0F, bm, false);
				}else{
					layout = new StaticLayout(Html.fromHtml(di.mText[i]), 
							di.mTextPaint, getDimension(Res.dimen.popo_nodeinfo_textwidth), Alignment. ALIGN_NORMAL, 1.0F, 0.0F, false);
				}
	 			
	 			// nAllBottom sums the heights so far, so nAllBottom - bottom is the current line's
	 			// offset in orientations that stack downward.
	 			int bottom = layout.getLineTop(layout.getLineCount());
	 			nAllBottom += bottom;
	 			float textx = 0, texty = 0;
	 			if (di.mTo == TipOrientation.LEFT) {
	 				textx = di.mX+di.mInterrupt2*addsymol1 - TextMaxLen-getDimension(Res.dimen.popo_nodeinfo_bcradius) - getDimension(Res.dimen.popo_nodeinfo_margin);
	 				texty = di.mY+di.mInterrupt2*addsymol2 - getDimension(Res.dimen.popo_nodeinfo_bcradius) + (nAllBottom-bottom);
	 			}else if (di.mTo == TipOrientation.RIGHT) {
	 				textx = di.mX+di.mInterrupt2*addsymol1 + getDimension(Res.dimen.popo_nodeinfo_bcradius) + getDimension(Res.dimen.popo_nodeinfo_margin);
	 				texty = di.mY+di.mInterrupt2*addsymol2 - getDimension(Res.dimen.popo_nodeinfo_bcradius) + (nAllBottom-bottom);
				}else if (di.mTo == TipOrientation.TOP) {
	 				// TOP and BOTTOM centre the text on the end point using half of TextMaxLen.
	 				textx = di.mX+di.mInterrupt2*addsymol1 - TextMaxLen/2;
	 				// TOP subtracts the running total including the current line, so each later
	 				// line sits above the previous one. Slot 0's last line, "掌握率", therefore
	 				// appears on top as a red heading.
	 				texty = di.mY+di.mInterrupt2*addsymol2 - getDimension(Res.dimen.popo_nodeinfo_bcradius) - nAllBottom - getDimension(Res.dimen.popo_nodeinfo_margin);
				}else if (di.mTo == TipOrientation.BOTTOM) {
	 				textx = di.mX+di.mInterrupt2*addsymol1 - TextMaxLen/2;
	 				texty = di.mY+di.mInterrupt2*addsymol2 + getDimension(Res.dimen.popo_nodeinfo_bcradius) + getDimension(Res.dimen.popo_nodeinfo_margin) + (nAllBottom-bottom);
				}else if (di.mTo == TipOrientation.LEFTTOP) {
					textx = di.mX+di.mInterrupt2*addsymol1 - TextMaxLen - getDimension(Res.dimen.popo_nodeinfo_bcradius) - getDimension(Res.dimen.popo_nodeinfo_margin);
					texty = di.mY+di.mInterrupt2*addsymol2 - getDimension(Res.dimen.popo_nodeinfo_bcradius) - nAllBottom - getDimension(Res.dimen.popo_nodeinfo_margin);
				}else if (di.mTo == TipOrientation.LEFTCENTER) {
					textx = di.mX+di.mInterrupt2*addsymol1 - TextMaxLen - getDimension(Res.dimen.popo_nodeinfo_bcradius) - getDimension(Res.dimen.popo_nodeinfo_margin);
					texty = di.mY+di.mInterrupt2*addsymol2-bottom/2;
				}else if (di.mTo == TipOrientation.LEFTBOTTOM) {
					textx = di.mX+di.mInterrupt2*addsymol1 - TextMaxLen - getDimension(Res.dimen.popo_nodeinfo_bcradius) - getDimension(Res.dimen.popo_nodeinfo_margin);
					texty = di.mY+di.mInterrupt2*addsymol2 + getDimension(Res.dimen.popo_nodeinfo_bcradius) + getDimension(Res.dimen.popo_nodeinfo_margin) + (nAllBottom-bottom);
				}else if (di.mTo == TipOrientation.RIGHTTOP) {
					textx = di.mX+di.mInterrupt2*addsymol1 + getDimension(Res.dimen.popo_nodeinfo_bcradius) + getDimension(Res.dimen.popo_nodeinfo_margin);
					texty = di.mY+di.mInterrupt2*addsymol2 - getDimension(Res.dimen.popo_nodeinfo_bcradius) - nAllBottom - getDimension(Res.dimen.popo_nodeinfo_margin);
				}else if (di.mTo == TipOrientation.RIGHTCENTER) {
					textx = di.mX+di.mInterrupt2*addsymol1 + getDimension(Res.dimen.popo_nodeinfo_bcradius) + getDimension(Res.dimen.popo_nodeinfo_margin);
					texty = di.mY+di.mInterrupt2*addsymol2-bottom/2;
				}else if (di.mTo == TipOrientation.RIGHTBOTTOM) {
					textx = di.mX+di.mInterrupt2*addsymol1 + getDimension(Res.dimen.popo_nodeinfo_bcradius) + getDimension(Res.dimen.popo_nodeinfo_margin);
					texty = di.mY+di.mInterrupt2*addsymol2 + getDimension(Res.dimen.popo_nodeinfo_bcradius) + getDimension(Res.dimen.popo_nodeinfo_margin) + (nAllBottom-bottom);
				}else{
					textx = di.mX+di.mInterrupt2*addsymol1 - TextMaxLen/2;
					texty = di.mY+di.mInterrupt2*addsymol2 + getDimension(Res.dimen.popo_nodeinfo_bcradius)+ getDimension(Res.dimen.popo_nodeinfo_margin) + (nAllBottom-bottom);
				}
	 				
	 				canvas.save();
	 				canvas.translate(textx, texty);
	 				layout.draw(canvas);
	 				canvas.restore();
	 		
			}
		}else{
			// The line has not reached its maximum yet, so another frame is requested to keep the
			// animation going.
			invalidate();
		}
		
	}
	
	/**
	 * Assigns the slot and its text side: slot 0 is TOP; slot 1 is RIGHT in SYNCLEARN and TOP
	 * otherwise; slots 2 to 4 are BOTTOM. index must be 0..4. Null or empty text leaves the slot
	 * invalid, so onDraw skips it.
	 */
	private void showTipView(int x, int y, String[] text, int index) {
		
		DrawInfo di = null;
		if (index == 0) {
			di = mDrawInfo1;
			di.mTo = TipOrientation.TOP;
		}else if (index == 1) {
			di = mDrawInfo2;
			if (mSapp == Popo.SupportApp.SYNCLEARN) {
				di.mTo = TipOrientation.RIGHT;
			}else{
				di.mTo = TipOrientation.TOP;
			}
		}else if (index == 2) {
			di = mDrawInfo3;
			di.mTo = TipOrientation.BOTTOM;
		}else if (index == 3) {
			di = mDrawInfo4;
			di.mTo = TipOrientation.BOTTOM;
		}else if (index == 4) {
			di = mDrawInfo5;
			di.mTo = TipOrientation.BOTTOM;
		}
		
		di.mIsValid = true;
		di.mX = x;
		di.mY = y;
		// Stores the caller's array itself, so the network threads that later rewrite
		// mDrawInfo1.mText edit the lines shown here.
		di.mText = text;
		if (text==null || text.length==0) {
			di.mIsValid = false;
		}
		
		invalidate();
	}
	
	private Handler mHandler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case MSG_POPOANIMATION:
				mNode.zoomInPopo();
				break;
			case MSG_POPOINFOANIM:
				{
					// Builds all five callouts from the node's current name and makes the bottom
					// bar visible.
					mBottomLy.setVisibility(View.VISIBLE);
					KnowledgeEngine.Knowledge_OtherAttr koa = KnowledgeEngine.getKnowOtherAttr(mHandle, mNode.getKnowName());
					DisplayMetrics dm = mResContext.getResources().getDisplayMetrics();
					for (int i=0; i<5; ++i) {
						int x = 0, y = 0;
						String[] strData = null;
						if (i==0) {
							
							// Anchors are offsets inside a screen-wide, popo_nodeinfo_height-tall
							// area centred in this view. For a 1000px-wide view on a 1280px
							// screen, x = -140 + pos1_x.
							x = (getWidth()-dm.widthPixels)/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos1_x);
							y = (getHeight()-getDimension(Res.dimen.popo_nodeinfo_height))/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos1_y);
							
							//无网络时不显示掌握率
							if (!isNetAvailable(getContext())) {
								continue;
							}
							int len = 0;
							strData = new String[3];
							// Three lines, drawn upward by TOP: mastery text, learner count, then
							// the heading. The first two start from the placeholders "0%" and 0,
							// which the background threads overwrite later.
							for (int j=0; j<strData.length; ++j) {
								strData[j] = new String();
								if (j==2) {
									strData[j] = "掌握率";
								}else if (j==1) {
									getKnowStudyNum(mNode.getKnowName());
									strData[j] = String.format("有%1$d人学过", mStudyNum);
								}else if (j == 0) {
									getPercentByKnowName(mNode.getKnowName());
									strData[j] = String.format("%1$s的同学已掌握", mPercent==null ? "0%" : mPercent);
								}
								int len1 = (int)mDrawInfo1.mTextPaint.measureText(strData[j]);
								if (len1 > len) {
									len = len1;
									if (len>getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
										len = getDimension(Res.dimen.popo_nodeinfo_textwidth);
									}
								}
								
								mTextInfoLen[0] = len;
							}
						}
						
						if (i==1) {
							x = (getWidth()-dm.widthPixels)/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos2_x);
							y = (getHeight()-getDimension(Res.dimen.popo_nodeinfo_height))/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos2_y);
							
							if (koa!=null && koa.pQtPercentList !=null && koa.pQtPercentList.length != 0) {
								strData = koa.pQtPercentList;
								
								int len = 0;
								String[] qtPercentList = new String[strData.length+1];
								for (int j=0; j<qtPercentList.length; ++j) {
									
									// SYNCLEARN places the heading first for a downward RIGHT
									// layout. Otherwise the list is reversed with the heading
									// last, which TOP stacking turns back into the original order
									// under a heading.
									if (mSapp == Popo.SupportApp.SYNCLEARN) {
										if (j==0) {
											qtPercentList[j] = new String();
											qtPercentList[j] = "常考题型";
										}else{
											qtPercentList[j] = strData[j-1];
										}
									}else{
										if (j==qtPercentList.length-1) {
											qtPercentList[j] = new String();
											qtPercentList[j] = "常考题型";
										}else{
											qtPercentList[j] = strData[strData.length-1-j];
										}
									}
									
									// Cuts each entry at its first digit, so "Choice 45%" becomes
									// "Choice". pos stays 0 both when there is no digit and when
									// the entry starts with one, and in both cases the entry is
									// kept whole.
									int pos = 0;
									for (int m=0; m < qtPercentList[j].length(); ++m) {
										char ch = qtPercentList[j].charAt(m);
										if (ch >= '0' && ch <= '9') {
											pos = m;
											break;
										}
									}
									
									if (pos != 0) {
										qtPercentList[j] = qtPercentList[j].substring(0, pos).trim();
									}
									
									int len1 = (int)mDrawInfo2.mTextPaint.measureText(qtPercentList[j]);
									if (len1 > len) {
										len = len1;
										if (len>getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
											len = getDimension(Res.dimen.popo_nodeinfo_textwidth);
										}
									}
									
									mTextInfoLen[1] = len;
								}
								strData = qtPercentList;
							}
							
						}
						
						if (i==2) {
							x = (getWidth()-dm.widthPixels)/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos3_x);
							y = (getHeight()-getDimension(Res.dimen.popo_nodeinfo_height))/2+ getDimension(Res.dimen.popo_nodeinfo_arrow_pos3_y);
							
							if (koa != null && koa.pWrongList != null && koa.pWrongList.length != 0) {
								strData = koa.pWrongList;
								
								int len = 0;
								String[] wrongList = new String[strData.length+1];
								for (int j=0; j<wrongList.length; ++j) {
									// BOTTOM stacks downward, so the heading goes first to appear
									// at the top.
									if (j==0) {
										wrongList[j] = new String();
										wrongList[j]= "常见错误原因";
									}else{
										wrongList[j] = strData[j-1];
									}
									int len1 = (int)mDrawInfo3.mTextPaint.measureText(wrongList[j]);
									if (len1 > len) {
										len = len1;
										if (len>getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
											len = getDimension(Res.dimen.popo_nodeinfo_textwidth);
										}
									}
									
									mTextInfoLen[2] = len;
								}
								strData = wrongList;
							}
							
						}
						
						if (i==3) {
							x = (getWidth()-dm.widthPixels)/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos4_x);
							y = (getHeight()-getDimension(Res.dimen.popo_nodeinfo_height))/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos4_y);
							
							if (koa != null && koa.pRequireList != null && koa.pRequireList.length != 0) {
								strData = koa.pRequireList;
								
								int len = 0;
								String[] requireList = new String[strData.length+1];
								for (int j=0; j<requireList.length; ++j) {
									if (j==0) {
										requireList[j] = new String();
										requireList[j] = "考纲要求";
									}else{
										requireList[j] = strData[j-1];
									}
									// Widths are measured on trimmed text, while the untrimmed
									// string is the one drawn.
									int len1 = (int)mDrawInfo4.mTextPaint.measureText(requireList[j].trim());
									if (len1 > len) {
										len = len1;
										if (len>getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
											len = getDimension(Res.dimen.popo_nodeinfo_textwidth);
										}
									}
									
									mTextInfoLen[3] = len;
								}
								strData = requireList;
							}
							
						}
						
						if (i==4) {
							x = (getWidth()-dm.widthPixels)/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos5_x);
							y = (getHeight()-getDimension(Res.dimen.popo_nodeinfo_height))/2 + getDimension(Res.dimen.popo_nodeinfo_arrow_pos5_y);
							int len = 0;
							// Two lines: the heading, then the frequency label from getFreText for
							// the node's frequency.
							strData = new String[2];
							for (int j=0; j<strData.length; ++j) {
								strData[j] = new String();
								if (j==0) {
									strData[j] = "考频信息";
								}else if (j==1) {
									strData[j] = getFreText(mNode.getFre());
								}
								int len1 = (int)mDrawInfo5.mTextPaint.measureText(strData[j]);
								if (len1 > len) {
									len = len1;
									if (len>getDimension(Res.dimen.popo_nodeinfo_textwidth)) {
										len = getDimension(Res.dimen.popo_nodeinfo_textwidth);
									}
								}
								
								mTextInfoLen[4] = len;
							}
							
						}
						
						// Slots whose list from the engine is missing or empty arrive here with
						// null text and are marked invalid.
						showTipView(x, y, strData, i);
					}
				}
				break;

			default:
				break;
			}
		}
	};
	
	private Node.OnStartScaleLsn mOnStartScaleLsn = new Node.OnStartScaleLsn() {
		
		@Override
		public void startScale(Node n) {
			
			// The node has started scaling, so the callouts are hidden and reset, and the next
			// pass starts from length 0.
			mIsArrows = false;
			mDrawInfo1.clearInterrupt();
			mDrawInfo2.clearInterrupt();
			mDrawInfo3.clearInterrupt();
			mDrawInfo4.clearInterrupt();
			mDrawInfo5.clearInterrupt();
			invalidate();
		}

		@Override
		public void lookforlsn(Node n) {
			// Enables right-click collapse, restarts every line from length 0, and posts the
			// message that rebuilds the callout text.
			mIsReceiveEvent = true;
			mIsArrows = true;
			mDrawInfo1.clearInterrupt();
			mDrawInfo2.clearInterrupt();
			mDrawInfo3.clearInterrupt();
			mDrawInfo4.clearInterrupt();
			mDrawInfo5.clearInterrupt();
			mHandler.sendEmptyMessage(MSG_POPOINFOANIM);
			invalidate();
		}

		@Override
		public void endScalelsn(Node n) {
			// The zoom-out has finished: the panel and bar are hidden, events are disabled again,
			// and the NodeLy and owner listeners are told in that order.
			setVisibility(View.GONE);
			if (mOnNodeLyLsn != null) {
				mOnNodeLyLsn.zoomoutpopo();
			}
			if (mBottomLy!=null) {
				mBottomLy.setVisibility(View.GONE);
			}
			
			mIsReceiveEvent = false;
			
			if (mOnKnowNodeInfoLsn != null) {
				mOnKnowNodeInfoLsn.knowInfoZoomOutPopo();
			}
		}
	};
	
	private OnClickListener mOnClickLsn = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Reports mNode, not the button, to the click listener before collapsing the panel.
			if (mOcl != null) {
				mOcl.onClick(mNode);
			}
			
			mIsArrows = false;
			mDrawInfo1.clearInterrupt();
			mDrawInfo2.clearInterrupt();
			mDrawInfo3.clearInterrupt();
			mDrawInfo4.clearInterrupt();
			mDrawInfo5.clearInterrupt();
			invalidate();
			mNode.zoomOutPopo();
			
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back collapses the panel the same way as the go button and consumes the key; other keys
		// get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mIsArrows = false;
			mDrawInfo1.clearInterrupt();
			mDrawInfo2.clearInterrupt();
			mDrawInfo3.clearInterrupt();
			mDrawInfo4.clearInterrupt();
			mDrawInfo5.clearInterrupt();
			invalidate();
			mNode.zoomOutPopo();
			return true;
		}else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public void setOnKnowNodeInfoLsn(OnKnowNodeInfoLsn okni) {
		mOnKnowNodeInfoLsn = okni;
	}
	
	/**
	 * Where a slot's text sits relative to the end of its line.
	 */
	public enum TipOrientation{
		
		LEFT, 
		TOP, 
		RIGHT,
		BOTTOM,
		LEFTTOP,
		LEFTCENTER,
		LEFTBOTTOM,
		RIGHTTOP,
		RIGHTCENTER,
		RIGHTBOTTOM
	}
	
	/**
	 * Per-slot state: anchor, text lines, text side, paints and the line-length progress in
	 * mInterrupt2.
	 */
	public class DrawInfo{
		public boolean mIsValid = false;
		public int mX = 0;
		public int mY = 0;
		public String[] mText = null;
		public TipOrientation mTo = null;
		public Paint mPaint = null;
		public TextPaint mTextPaint = null;
		public int mInterrupt1 = 0;
		public int mInterrupt2 = 0;
		public int mInterrupt3 = 0;
		
		/**
		 * Resets the line progress and marks the slot invalid, so it is not drawn until
		 * showTipView fills it again.
		 */
		public void clearInterrupt() {
			mInterrupt1 = 0;
			mInterrupt2 = 0;
			mInterrupt3 = 0;
			mIsValid = false;
		}
	}
	
	/**
	 * Values are returned as strings read from the provider's first row.
	 */
	public class UserInfo{
		public String userid;
		public String userstudyphase;
		public String usergrade;
	}
	
	public interface OnKnowNodeInfoLsn{
		void knowInfoZoomOutPopo();
	}
	
	private int getDimension(int id)
	{
	    // All dimensions are resolved through the resource package's context.
	    return PoPoUtils.getDimension(mResContext, id);
	}
}
