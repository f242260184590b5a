/*
 * Hosts one exam question at a time over a shared handwriting layer, building the question's own
 * view through AssemblyManage and placing it in a container inside a scroll view. setData resets
 * the answer state and builds the question view. When the question lists resources, they are
 * downloaded on a background thread, and the last download's callback posts message 2 to
 * MyHandler. The handler then rebuilds the view on the view's own thread through resetUi. The
 * mIsShowAnswer and mAnswer fields let a rebuild reapply the user's answer and the answer display
 * that were set before the downloads finished.
 */
package com.dortevio.primaryexam;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.dortevio.penwriterlib.PenWriterView;
import com.dortevio.primaryexam.net.DownLoadUtil;
import com.dortevio.primaryexam.subview.BaseSubView;
import com.dortevio.primaryexam.subview.BaseSubViewInf;
import com.dortevio.primaryexam.subview.EScrollView;
import com.dortevio.primaryexam.widget.SingleChooseActorView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 试卷控件，包含试卷通用的涂鸦控件，并且用试卷内容容器来封装各组件
 */
public class PaperView extends FrameLayout {

	private OnChooseOptionListener mOnOptionSelectListener;
	
	private AssemblyManage mAssemblyManage;

	private EScrollView mSubViewWholeSV;

	private PenWriterView mPenWriterView;

	private FrameLayout mViewContainer;

	private BaseSubViewInf mSubView;

	private PaperDoInfo.SubDoInfo mSubDoInfo;
	
	MyHandler handler;
	
	int index = 0;
	
	String mAnswer = "";
	
	boolean ismIsShowAnswer = false;
	
	boolean mIsShowAnswer = false;

	public PaperView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}

	public PaperView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	public EScrollView getScrollView() {
		return mSubViewWholeSV;
	}

	public PaperDoInfo.SubDoInfo getSubDoInfo() {
		return mSubDoInfo;
	}

	public void setData(PaperDoInfo.SubDoInfo subDoInfo) {
		if(null == subDoInfo) {
			return;
		}
		// Passing the same object again skips the rebuild and only requests a new layout of the
		// current question view.
		if(null != mSubDoInfo && subDoInfo == mSubDoInfo) {
			if(null != mSubView && mSubView.getContentView() != null) {
				mSubView.getContentView().requestLayout();
			}
			return;
		}
		
		// Answer state is cleared here so that a later resetUi does not reapply the previous
		// question's answer to this one.
		mSubDoInfo = subDoInfo;
		mIsShowAnswer = false;
		mAnswer = "";
		mPenWriterView.setEnabled(false);
		mPenWriterView.setPenPickable(false);
		if (null != mSubViewWholeSV) {
			mSubViewWholeSV.smoothScrollTo(0, 0);
		}
		mSubViewWholeSV.setFlipable(true);
		// The listener goes on AssemblyManage before the view is created, so that
		// createSubViewByInfo can use it; a selection is forwarded as onChoose with this
		// PaperView.
		mAssemblyManage.setOnOptionSelectListener(new SingleChooseActorView.OnOptionSelectListener() {
            @Override
            public void onSelect() {
            	Log.v("LEM", "mAssemblyManage.setOnOptionSelectListener");
            	if(null != mOnOptionSelectListener){
            		mOnOptionSelectListener.onChoose(PaperView.this);
            	}
            }
        });
		mSubView = mAssemblyManage.createSubViewByInfo(subDoInfo);
		// If no view can be built, the container keeps whatever it showed before, but mSubDoInfo
		// already points to the new question.
		if(null == mSubView) {
			return;
		}
		if(!subDoInfo.urlMap.isEmpty()){
			// The finish callback can run on the download thread, so the rebuild is posted through
			// the handler rather than run here.
			downloadRes(mContext, subDoInfo, new OnDownloadResFinishListener() {
				
				@Override
				public void onDownloadResFinish(PaperDoInfo.SubDoInfo subDoInfo) {
					Log.e("------------------1","download Finish!!");
					handler.sendEmptyMessage(2);
				}
			});
		}
		mViewContainer.removeAllViews();
		mViewContainer.addView(mSubView.getContentView());
	}
	
	public void setIndex(int index2){
		index = index2;
	}
	
	private void resetUi() {
		Log.e("-------","reset Ui" + index);
		// Builds a fresh question view from the stored info once the resources are on disk, then
		// restores saved strokes before reapplying the answer and its display.
		mSubView = mAssemblyManage.createSubViewByInfo(mSubDoInfo);
		if(null == mSubView) {
			return;
		}
		mViewContainer.removeAllViews();
		mViewContainer.addView(mSubView.getContentView());
		
		restoreUserTrack();
		if(mIsShowAnswer){
			setUsrAnswer(mAnswer);
		}
		if(mIsShowAnswer){
			showAnswer();
		}
	}
	
	public void OnChooseOptionListener(OnChooseOptionListener onChooseOption){
		this.mOnOptionSelectListener = onChooseOption; 
	}
	
	public void setUsrAnswer(String answer) {
		
		// Nothing is recorded while no question view exists, so a later resetUi will not show an
		// answer that was set before that point.
		if(null != mSubView) {
			mIsShowAnswer = true;
			mAnswer = answer;
			mSubView.setUserTrack(answer);
		}
	}
	
	public void clearData() {
		// Setting this to null means the identity check in setData cannot match, so the next
		// setData always rebuilds.
		mSubDoInfo = null;
		mViewContainer.removeAllViews();
	}
	
	/**
	 * Counts finished downloads and notifies the listener once every resource of the question is done.
	 */
	public static class OnFinishListener implements DownLoadUtil.OnFinishListener{

		/**
		 * A single instance is shared by every DownLoadUtil started for one question, so this
		 * count spans all of its resources.
		 */
		int finishCount = 0;
		PaperDoInfo.SubDoInfo subDoInfo;
		OnDownloadResFinishListener listener;

		

		public OnFinishListener(PaperDoInfo.SubDoInfo subDoInfo, OnDownloadResFinishListener listener) {
			super();
			this.subDoInfo = subDoInfo;
			this.listener = listener;
		}


		
		@Override
		public void downFinish() {
			synchronized (this) {
				finishCount ++;
				Log.e("------","root download");
				// With three URLs the listener fires on the third call, and it fires again on any
				// call after that.
				if(finishCount>= subDoInfo.urlMap.size()){
					if(listener!=null)
						listener.onDownloadResFinish(subDoInfo);
				}
			}
		}
		
	}
	
	public static void downloadRes(final Context context, final PaperDoInfo.SubDoInfo subDoInfo,final OnDownloadResFinishListener listener){
		
		final HashMap<String, String> urlMap = subDoInfo.urlMap;
		// An empty or null map reports completion at once, on the caller's thread.
		if(urlMap != null && !urlMap.isEmpty()){
			Thread thread = new Thread(new Runnable() {
				
				
				@Override
				public void run() {
					Iterator<Map.Entry<String, String>> iterator = urlMap.entrySet().iterator();
					// One counting listener is created per batch, and each map entry gets its own
					// DownLoadUtil, which is passed the entry's value and then its key.
					OnFinishListener onFinishListener = new OnFinishListener(subDoInfo,listener);
					while(iterator.hasNext()){
						Map.Entry<String, String> entry = iterator.next();
						String key = entry.getKey();
						String value = entry.getValue();
						DownLoadUtil downLoadUtil = new DownLoadUtil();
						downLoadUtil.setOnDownFinishListener(onFinishListener);
						downLoadUtil.download(context, value, key, 1);
						Log.e("---------","downloadRes value=" + value);
						Log.e("----------","downloadRes key=" + key);
					}
				}
			});
			thread.start();
			
		}else{
			if(listener != null)
				listener.onDownloadResFinish(subDoInfo);
		}
	}
	
	public void showAnswer(){
		mIsShowAnswer = true;
		if(null != mSubView)
			mSubView.handSubject();
	}
	
	public boolean isZhuguan(PaperContent.Question q){
		return BaseSubView.isZhuGuan(q);
	}
	
	public int checkUserScore() {
		
		int score = 0;
		if(null != mSubView) {
			mSubView.pretendUserEvaluate();
			PaperDoInfo.SubDoInfo Info = mSubView.getSubDoExerInfo();
			Info.makePretenderBeTrue();
			// Gives the score as a rounded percentage of fullScore; for example, userScore 3 of
			// fullScore 4 gives 75.
			score = (int) Math.round((double) (Info.userScore * 100.0f) / (double) Info.fullScore);
		}
		return score;
	}
	
	public void checkUserAnswer() {
		if(null != mSubView) {
			mSubView.pretendUserEvaluate();
		}
	}
	public void saveUserTrack() {
		if(null != mSubView) {
			mSubView.saveUserTrack();
		}
	}
	
	public void restoreUserTrack() {
		if(null != mSubView) {
			mSubView.restoreUserTrack();
		}
	}
	
	public void clearUserTrack() {
		if(null != mSubView) {
			mSubView.clearuserTrack();
		}
	}
	
	private void init() {
		
		
		// The layout must be inflated before the findViewById lookups below, or they would find
		// nothing.
		mAssemblyManage = new AssemblyManage(getContext(), this);
		LayoutInflater.from(getContext()).inflate(R.layout.exercise_paper, this);
		mSubViewWholeSV = (EScrollView) findViewById(R.id.exercise_paper_whole_view_sv);
		mPenWriterView = (PenWriterView) findViewById(R.id.exercise_paper_penwriterview);

		mViewContainer = (FrameLayout) findViewById(R.id.exercise_paper_qustioncontainer);

		
		// A Handler built this way is bound to the looper of the thread that constructs the view.
		handler = new MyHandler(this);
	}
	
	static class MyHandler extends Handler{
		
		/**
		 * The weak reference lets the view be collected while messages are still queued; such
		 * messages are then dropped.
		 */
		WeakReference<PaperView> mWeakReference;

		public MyHandler(PaperView paperView) {
			mWeakReference = new WeakReference<PaperView>(paperView);
		}

		@Override
		public void handleMessage(Message msg) {
			PaperView paperView = mWeakReference.get();
			if (paperView != null) {
				if(msg.what == 2){
					Log.e("-----","handler resetUi" + paperView.index);
					paperView.resetUi();
				}
			}
		}
		
		
	}

	private Context mContext;

	public static void clearUsrTrack(Context context) {
		
		
		// Removes every key in the assembly_preference file, committing each removal on its own.
		SharedPreferences preference = context.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);
		Map<String, ?> record = preference.getAll();
		if(null != record && (record.size()>0)) {
			Set set = record.entrySet();
			Iterator it = set.iterator();
			while(it.hasNext()) {
				Map.Entry me = (Map.Entry) it.next();
				String key = (String) me.getKey();
				preference.edit().remove(key).commit();
			}
		}
	}

	  public static interface OnDownloadResFinishListener{
		  public void onDownloadResFinish(PaperDoInfo.SubDoInfo subDoInfo);
	  }
	  
	  public static interface OnChooseOptionListener{
		  public void onChoose(PaperView view);
	  }
}
