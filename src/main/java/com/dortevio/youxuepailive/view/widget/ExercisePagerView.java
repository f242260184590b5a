/*
 * Shows a list of review questions as swipeable pages and collects one answer record per question.
 * setData converts each question into a paper-view model, seeds doneAnswers with an unanswered
 * placeholder per question, installs the adapter and positions the pager. The adapter then builds
 * a PaperView wrapped in an ExerciseView for each page it instantiates. Choosing an option on a
 * page replaces that question's record with a graded one, whose time is the shared per-second
 * counter minus the second its page was selected. Review and check-answer flags, with answers
 * given through setExerciseAnswer, only affect pages built later, so set them before pages are
 * built or call notifyPagerView afterwards.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.PaperView;
import com.dortevio.teachingvideo.utils.UserUtil;
import com.dortevio.youxuepailive.R;
import com.dortevio.youxuepailive.model.EntityExerciseData;
import com.dortevio.youxuepailive.model.ReviewExercisesModel;
import com.dortevio.youxuepailive.view.utils.TimeUtil;
import com.dortevio.youxuepailive.view.utils.TriggerTimer;
import com.dortevio.youxuepailive.view.utils.examtool.AnswerData;
import com.dortevio.youxuepailive.view.utils.examtool.SubDoInfoConverter;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ExercisePagerView extends RelativeLayout 
{
	private Context mContext;
	private ArrowViewPager mViewPager;
	/**
	 * Created afresh by each setData call; its per-second callback writes timerSecond, the clock
	 * that page changes and answer times read.
	 */
	private TriggerTimer triggerTimer;
	public static interface OnDoExerciseListener
	{
		public void onSelectItem(int index,int total);
		public void onTimerTrigger(int second);
		public void onDownloadedResoure();
	}
	
	private OnDoExerciseListener mOnDoExerciseListener;
	
	public void setOnDoExerciseListener(OnDoExerciseListener listener)
	{
		mOnDoExerciseListener = listener;
	}
	/**
	 * Holds one record per question. setData fills it with unanswered placeholders in question
	 * order, and each choice replaces the matching record by question id. getUsrAnswer returns
	 * this same list.
	 */
	private ArrayList<AnswerData> doneAnswers = new ArrayList<AnswerData>();
	
	public ExercisePagerView(Context context) 
	{
		super(context);
		initView(context);
	}

	public ExercisePagerView(Context context,AttributeSet attr) 
	{
		super(context, attr);
		initView(context);
	}
	
	private void initView(Context context)
	{
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.exercisepager, this, true);
		mViewPager = (ArrowViewPager)findViewById(R.id.exercise_pager);
		
	}
	
	private long courseId;
	private long cataId;
	private String classId;
	private ExerciseAdapter exerciseAdapter;
	
	/**
	 * Pairs each live page view with the wrapped question position it shows, so destroyItem can
	 * find the view to remove; instantiateItem fills it.
	 */
	private ArrayList<ExerciseViewTemp> viewList = new ArrayList<ExercisePagerView.ExerciseViewTemp>();
	
	private	int currentQustTime = 0;//出现试题的时间
	private boolean isAlreadyDo = false;//是否已作答
	/**
	 * Seconds counted by the current timer; releaseTimer resets it to 0.
	 */
	private int timerSecond = 0;
	/**
	 * Resets answers and page bookkeeping, restarts the timer, then builds the page data.
	 * initIndex is clamped: 0 or less reports page 0 without moving, at or past the last index
	 * jumps to the last page, and anything else jumps to initIndex; e.g. with 5 questions,
	 * initIndex 9 selects page 4. The jump and the report sit inside the listener check, so with
	 * no listener set the pager stays where the new adapter starts.
	 */
	public void setData(ArrayList<ReviewExercisesModel.Questions> questions,long cataid,long courseid,String classId,int initIndex)
	{
		courseId = courseid;
		cataId = cataid;
		this.classId = classId;
		doneAnswers.clear();
		viewList.clear();
		// The old timer is released before a new one replaces it in the field.
		releaseTimer();
		startTrigger();
		if(questions!=null)
		{
			Log.v("LEM", "ExercisePagerView setData questions.size()="+questions.size());
			ArrayList<ExerciseData> ranges = new ArrayList<ExercisePagerView.ExerciseData>();
			for(int i=0;i<questions.size();i++)
			{
				ReviewExercisesModel.Questions video = questions.get(i);
				ExerciseData rangevideo = new ExerciseData();
				rangevideo.original = video;
				// Wraps the raw question in an entity and converts it to the SubDoInfo that
				// PaperView renders.
				rangevideo.data = SubDoInfoConverter.convertFromEntityExerciseData(value2EntityExerciseData(video));
				ranges.add(rangevideo);
				// The index is 1-based, matching the current-item-plus-one index used when an
				// answer is chosen.
				initAnswer(rangevideo.data, i+1);
			}
			exerciseAdapter = new ExerciseAdapter(ranges);
			mViewPager.setAdapter(exerciseAdapter);
			mViewPager.setOnArrowPageChangeListener(pageChangeListener);
			if(mOnDoExerciseListener!=null)
			{
				if(initIndex<=0)
				{
					mOnDoExerciseListener.onSelectItem(0, exerciseAdapter.getCount());
				}
				else if(initIndex >= exerciseAdapter.getCount()-1)
				{
					mViewPager.setCurrentItem(exerciseAdapter.getCount()-1,false);
					mOnDoExerciseListener.onSelectItem(exerciseAdapter.getCount()-1, exerciseAdapter.getCount());
				}
				else
				{
					mViewPager.setCurrentItem(initIndex,false);
					mOnDoExerciseListener.onSelectItem(initIndex, exerciseAdapter.getCount());
				}
			}
		}
		
	}

	private void startTrigger()
	{
		triggerTimer = new TriggerTimer(new TriggerTimer.OnTimerTriggerListener() {

			@Override
			public void onSecond(int second) 
			{
				timerSecond = second;
				if(mOnDoExerciseListener!=null)
				{
					mOnDoExerciseListener.onTimerTrigger(timerSecond);//试题答题总时间
				}
			}
		});
	
	}
	/**
	 * Stops the timer and clears answers and review state; reviewAnswers and the adapter are left
	 * in place.
	 */
	public void resetView() 
	{
		releaseTimer();
		isAlreadyDo = false;
		doneAnswers.clear();
		isReview = false;
		isCheckAnswer = false;
		currentQustTime = 0;
	}
	
	public void releaseTimer()
	{
		if(triggerTimer!=null)
		{
			triggerTimer.release();
		}
		timerSecond = 0;
		
	}
	
	public boolean isAlreadyDo()
	{
		return isAlreadyDo;
	}
	
	public ArrayList<AnswerData> getUsrAnswer()
	{
		return doneAnswers;
	}
	
	private ArrowViewPager.OnArrowPageChangeListener pageChangeListener = new ArrowViewPager.OnArrowPageChangeListener()
	{
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) 
		{
		}

		@Override
		public void onPageSelected(int position) 
		{
			// Marks when the newly shown question began; e.g. a page selected at second 40 and
			// answered at second 55 records 15 seconds.
			currentQustTime = timerSecond;//下一个题目开始时间
			if(mOnDoExerciseListener!=null)
			{
				mOnDoExerciseListener.onSelectItem(position, exerciseAdapter.getCount());
			}
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	public void nextExercise()
	{
		// Does nothing before setData installs an adapter or when already on the last page; the
		// move is animated.
		if(exerciseAdapter!=null&&mViewPager!=null)
		{
			if(mViewPager.getCurrentItem()<exerciseAdapter.getCount()-1)
			{
				mViewPager.setCurrentItem(mViewPager.getCurrentItem()+1,true);
			}
		}
	}
	
	public void preExercise()
	{
		// Does nothing before an adapter exists or when already on the first page.
		if(exerciseAdapter!=null&&mViewPager!=null)
		{
			if(mViewPager.getCurrentItem()>0)
			{
				mViewPager.setCurrentItem(mViewPager.getCurrentItem()-1,true);
			}
		}
	}
	/**
	 * Builds the placeholder record for a question: no answer or operation time, zero use time and
	 * isRight 0 for not answered. It reads cataId, courseId and classId, which setData assigns
	 * before calling this.
	 */
	private void initAnswer(PaperDoInfo.SubDoInfo subDoInfo,int index)
	{
		AnswerData answer = new AnswerData();
		answer.setAnswer(null);
		answer.setQuestionId(subDoInfo.subID);
		answer.setCataId(cataId);
		answer.setCourseId(courseId);
		answer.setExerciseIndex(index);
		answer.setUseTime(0);
		answer.setExerciseType(exerciseType);
		answer.setOptTime(null);
		answer.setUsrId(UserUtil.getUserId(mContext));
		answer.setUsrClass(classId);
		answer.setIsRight(0);//默认未作答
		doneAnswers.add(answer);
	}
	
	private  EntityExerciseData value2EntityExerciseData(ReviewExercisesModel.Questions value)
	{
		EntityExerciseData data = new EntityExerciseData();
		data.setData(value);
		return data;
	}
	
	/**
	 * Removes the first record with the same question id, then appends the new one, so each
	 * question keeps one record; e.g. answering question 2 of 3 turns the order [1,2,3] into
	 * [1,3,2]. The empty branch appends in the same way.
	 */
	private void addAnswerToList(AnswerData data)
	{
		if(!doneAnswers.isEmpty())
		{
			for (int i = 0; i < doneAnswers.size(); i++) 
			{
				AnswerData temp = doneAnswers.get(i);
				if(temp.getQuestionId()==data.getQuestionId())
				{
					doneAnswers.remove(i);
					break;
				}
			}
			doneAnswers.add(data);
		}
		else
		{
			doneAnswers.add(data);
		}
	}
	
	private class ExerciseViewTemp
	{
		public ExerciseView view;
		public int tag = -1;
	}
	
	/**
	 * One page's data: the raw question and its converted form, which instantiateItem reads.
	 */
	public class ExerciseData
	{
		public ReviewExercisesModel.Questions original;
		public PaperDoInfo.SubDoInfo data;
		public Object tag;
		public String usrAnswer;
	}
	
	public class ExerciseAdapter extends PagerAdapter
	{

		@Override
		public int getCount() 
		{
			return mQustions.size();
		}

		private ArrayList<ExerciseData> mQustions = new ArrayList<ExerciseData>();
		private int mChildCount = 0;
		public ExerciseAdapter(ArrayList<ExerciseData> mQustions) {
			super();
			this.mQustions = mQustions;
		}

		public void addData(List<ExerciseData> datas) 
		{
			if(mQustions == null)
			{
				mQustions = new ArrayList<ExerciseData>();
			}
			if(datas != null)
			{
				mQustions.addAll(datas);
				notifyDataSetChanged();
			}
		}
		
		public ArrayList<ExerciseData> getData()
		{
			return mQustions;
		}

		@Override
		public void notifyDataSetChanged() 
		{
			// Records how many pages exist so the next getItemPosition calls report them as
			// changed.
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}
		
		/**
		 * Returns POSITION_NONE for the first mChildCount pages queried after a notify, which
		 * makes the ViewPager destroy and rebuild them so review state and answers are applied
		 * again. After that it falls back to the default.
		 */
		public int getItemPosition(Object object) 
		{
		    if ( mChildCount > 0) 
		    {
		        mChildCount --;
		        return POSITION_NONE;
		    }
		    return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void destroyItem(View container, int position, Object object) 
		{
			ExerciseView child = null;
			for (int i = viewList.size()-1; i >=0; i--) 
			{
				if(viewList.get(i).tag ==position)
				{
					child = viewList.get(i).view;
					viewList.remove(i);
				}
			}
			if(child!=null&&child.getParent()!=null)
			{
				((ViewPager) container).removeView((View) child);
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public Object instantiateItem(View container, int position) 
		{
			// Wraps position into the question range, adding the size when the remainder is
			// negative; e.g. with 4 questions, position 6 gives 2 and -1 gives 3.
			int tag = position % mQustions.size();
			if(tag < 0)
			{
				tag += mQustions.size();
			}

			// Builds the question view, restores any saved track, and tags the view with its
			// wrapped position.
			PaperView mPaperView = new PaperView(mContext.getApplicationContext());
			PaperDoInfo.SubDoInfo subDoInfo = mQustions.get(tag).data;
			Log.v("LEM", "instantiateItem 111111="+System.currentTimeMillis());
			mPaperView.setData(subDoInfo);
			mPaperView.restoreUserTrack();
			mPaperView.setIndex(tag);
			Log.v("LEM", "instantiateItem 222222="+System.currentTimeMillis());

			Log.v("LEM", "instantiateItem 333333="+System.currentTimeMillis());
			ExerciseView exerciseview =  new ExerciseView(mContext);
			exerciseview.addExerciseView(mPaperView);
			ExerciseViewTemp temp = new ExerciseViewTemp();
			temp.view = exerciseview;
			temp.tag = tag;
			viewList.add(temp);
			((ViewPager) container).addView(exerciseview);
			exerciseview.showControlBar(false);
			Log.v("LEM", "instantiateItem 444444="+System.currentTimeMillis());
			
			// In review or check mode, applies the stored answer whose questionId matches this
			// question, and check mode also reveals the correct answer. Only the first match is
			// used.
			if(isReview||isCheckAnswer){
				for(int i=0;i<reviewAnswers.size();i++){
					final long questionId = reviewAnswers.get(i).questionId;
					if(questionId==subDoInfo.subID){
						mPaperView.setUsrAnswer(reviewAnswers.get(i).usrAnswer);
						if(isCheckAnswer){
							mPaperView.showAnswer();
						}
						break;
					}
				}
			}
			Log.v("LEM", "instantiateItem 555555="+System.currentTimeMillis());
				mPaperView.OnChooseOptionListener(new PaperView.OnChooseOptionListener() 
				{
					// Grades the choice, then builds a full record. The index is the current page
					// plus one, the use time is seconds since this page was selected, and optTime
					// is the server-format time URL-encoded as UTF-8, left empty if encoding
					// throws.
					@Override
					public void onChoose(PaperView view) 
					{
						isAlreadyDo = true;
						view.saveUserTrack();
						view.checkUserAnswer();
						PaperDoInfo.SubDoInfo subDoInfo = view.getSubDoInfo();
						AnswerData answer = new AnswerData();
						answer.setAnswer(subDoInfo.usrAnswer);
						answer.setQuestionId(subDoInfo.subID);
						answer.setCataId(cataId);
						answer.setCourseId(courseId);
						answer.setExerciseIndex(mViewPager.getCurrentItem()+1);
						answer.setUseTime(timerSecond-currentQustTime);//当前自动答完一题用时间=试题开始时间与试题结束时间之差
						answer.setExerciseType(exerciseType);
						String date = "";
						try 
						{
							Log.e("----------", TimeUtil.getServTime(System.currentTimeMillis()));
							date = URLEncoder.encode(TimeUtil.getServTime(System.currentTimeMillis()), "UTF-8");
						} 
						catch (Exception e) {
							e.printStackTrace();
						}
						answer.setOptTime(date);
						answer.setUsrId(UserUtil.getUserId(mContext));
						answer.setUsrClass(classId);
						// A subResult of 1 counts as right; any other value is recorded as wrong.
						if(subDoInfo.subResult == 1)
						{
							answer.setIsRight(AnswerData.ANSWER_RIGHT);
						}
						else
						{
							answer.setIsRight(AnswerData.ANSWER_WRONG);;
						}
						addAnswerToList(answer);
					}
				});
			return exerciseview;
		}
	}
	
	private int exerciseType = 2;
	public void setExerciseType(int type)
	{
		exerciseType = type;
	}
	/**
	 * Formats milliseconds as HH:MM:SS with two-digit padding; e.g. 3,725,000 gives 01:02:05.
	 * Hours are not capped, so 100 hours prints as 100.
	 */
	public static String converLongTimeToStr(long time) 
	{
		long hour = time / (1000 * 60 * 60);
		long minute = (time - hour * 1000 * 60 * 60) / (1000 * 60);
		long second = (time - hour * 1000 * 60 * 60 - minute * 1000 * 60) / 1000;
		String strHour = hour < 10 ? "0" + hour : "" + hour;
		String strMinute = minute < 10 ? "0" + minute : "" + minute;
		String strSecond = second < 10 ? "0" + second : "" + second;
		return strHour + ":" + strMinute + ":" + strSecond;
	}
	
	/**
	 * Forces the pages already built to be rebuilt, for example after review flags or answers
	 * change.
	 */
	public void notifyPagerView()
	{
		if(exerciseAdapter!=null)
		{
			exerciseAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * A prior answer for one question, matched to pages by questionId.
	 */
	public static class ExerciseAnswer implements Serializable{
		public static final long serialVersionUID = 20166251800L;
		public long questionId;  
		public String usrAnswer;
	}
	
	private ArrayList<ExerciseAnswer> reviewAnswers = new ArrayList<ExerciseAnswer>();
	private boolean isReview = false;
	private boolean isCheckAnswer = false;
	public void setReview(boolean isReview){
		this.isReview = isReview;
	}
	
	public void setCheckAnswer(boolean check){
		this.isCheckAnswer =  check;
	}
	
	/**
	 * Stores the given list itself; null keeps the previous list.
	 */
	public void setExerciseAnswer(ArrayList<ExerciseAnswer> answers){
		if(null!=answers){
			this.reviewAnswers = answers;
		}
	}
}
