/*
 * Builds the on-screen view for each exam sub-question from its data, and owns one shared
 * MediaPlayer for the audio clips those views trigger. createSubViewByInfo first cleans the text
 * fields of the question data and writes the results back into that data. It then chooses a view
 * class by the numeric sub-type and gives the view the media click listener, package path and
 * sound controller before calling init. Composite types build their children through
 * converMultiQuestion, which calls back into createSubViewByInfo with isMulti set. The sound
 * controller and click listener are both created in init from the constructor, and they share
 * mMediaPlayer together with the last-clicked ids used to choose between play, stop and resume.
 */
package com.dortevio.primaryexam;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.dortevio.primaryexam.subview.ArithmeticSubView;
import com.dortevio.primaryexam.subview.BaseSubViewInf;
import com.dortevio.primaryexam.subview.ClozeSubView;
import com.dortevio.primaryexam.subview.DragSortComposite;
import com.dortevio.primaryexam.subview.DragSortSubView;
import com.dortevio.primaryexam.subview.EClick;
import com.dortevio.primaryexam.subview.ELine;
import com.dortevio.primaryexam.subview.FillSubView;
import com.dortevio.primaryexam.subview.JudgeFillSubView;
import com.dortevio.primaryexam.subview.ListenCompositeSubView;
import com.dortevio.primaryexam.subview.MulChooseSubView;
import com.dortevio.primaryexam.subview.PicFillColorSubView;
import com.dortevio.primaryexam.subview.PicFillPicSubView;
import com.dortevio.primaryexam.subview.PicFillStringSubView;
import com.dortevio.primaryexam.subview.ReadingCompositeSubView;
import com.dortevio.primaryexam.subview.SentenceSortSubView;
import com.dortevio.primaryexam.subview.SingleChooseSubView;
import com.dortevio.primaryexam.subview.SubjectiveSubView;
import com.dortevio.primaryexam.subview.WordLatticeSubView;
import com.dortevio.primaryexam.video.IVideo;
import com.dortevio.primaryexam.video.QuestionFlash;
import com.dortevio.primaryexam.video.QuestionVideo;
import com.dortevio.primaryexam.widget.RichMediaComView;
import com.dortevio.primaryexam.widget.SingleChooseActorView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AssemblyManage {
	private Context mContext;
	/**
	 * Created once in init and handed to most sub-views; its methods replace, pause and release
	 * mMediaPlayer.
	 */
	private SoundPlayControler mSoundCtrl = null;
	private PaperView mPaperView;

	private ImageButton hornBt;
	private SingleChooseActorView.OnOptionSelectListener mOnOptionSelectListener;
	/**
	 * The single player shared by every sound controller method and completion listener; null
	 * whenever nothing is loaded, and released and replaced on each play or resume.
	 */
	private MediaPlayer mMediaPlayer = null;
	private boolean mPauseState = false;
	/**
	 * Together with mCurComViewid, records the last clicked media item and its view; both start at
	 * -1 so the first click always starts a new clip.
	 */
	private long mCurMediaId = -1;
	private long mCurComViewid = -1;
	public static final String PREFERENCE_NAME = "assembly_preference";

	private String mPath = "";
	/**
	 * Tag names kept by removeHtmlTagOutSide; every other tag is stripped. Names act as prefixes,
	 * so "b" also keeps "<br>" and "i" also keeps "<img ...>".
	 */
	public final static String CONFIRMEDTAGS = "center,right,uwavy,sup,sub,b,i,u,udot,font,img,image,media,frames,"
			+ "sound,voice,orig,cromath-show,cromath-exer,math,mrow,mi,mo,msup,mfrac,msqrt,mfenced,mtext,msgroup,msline,munderover,ms,mz,mn,"
			+ "equation-show,equation-exer,unknown,"
			+ "vermath-show,vermath-exer,blank,PushVideo,PushFlash";


	/**
	 * True only while converMultiQuestion builds child views; fill views read it to decide whether
	 * they take focus.
	 */
	private boolean isMulti = false;
	private static final String TAG = AssemblyManage.class.getSimpleName();
	
	/**
	 * Combined with isMulti when choosing focus: only STATE_HAND lets a top-level fill view take
	 * focus.
	 */
	private HPCompBtnState mHPCompBtnState = HPCompBtnState.STATE_HAND;
	public static String sNotePath = Util.EXERCISE_DIR + "/" + "试题";
	
	private enum HPCompBtnState{
		STATE_HAND,
		STATE_ZHUGUAN,
		STATE_POINT
	}
	
	public AssemblyManage(Context context,PaperView view){
		mContext = context;
		mPaperView = view;
		init();
	}
	
	/**
	 * Appends "C" and the index to the parent name, e.g. ("P3", 2) gives "P3C2".
	 */
	public static String createChildSubTrackName(String parentName,int childIndex){
		StringBuffer sb = new StringBuffer();
		sb.append(parentName).append("C").append(childIndex);
		return sb.toString();
	}
	
	/**
	 * The enum is private, so code outside this class cannot name a constant to pass here.
	 */
	public void setPaperState(HPCompBtnState state){
		this.mHPCompBtnState = state;
	}
	

	private void handExam() {
		if (this.mSoundCtrl != null) {
			this.mSoundCtrl.stop();
		}
	}

	public void setOnOptionSelectListener(
			SingleChooseActorView.OnOptionSelectListener ls) {
		mOnOptionSelectListener = ls;
	}

	/**
	 * Returns null when doInfo is null or subType matches no case. Otherwise the text fields of
	 * doInfo.subData are replaced with their cleaned versions before the view is built, so the
	 * data object itself changes.
	 */
	public BaseSubViewInf createSubViewByInfo(PaperDoInfo.SubDoInfo doInfo) {
		BaseSubViewInf sub = null;
		if (doInfo == null) {
			return null;
		}
		// Matches bracketed markers such as "[01:23.45]". The dot is unescaped, so "[01:23:45]"
		// also matches.
		Pattern p = Pattern.compile("\\[\\d{2}:\\d{2}.\\d{2}\\]");
		String intro = "";
		String question = "";
		String options = "";
		String disAnswer = "";
		String analyse = "";
		Matcher m;
		// Anything that is not a SingleQuestion is cast to MultiQuestion in the else branch, so
		// subData must be one of the two.
		if (doInfo.subData instanceof PaperContent.SingleQuestion) {
			intro = ((PaperContent.SingleQuestion) doInfo.subData).intro;
			question = ((PaperContent.SingleQuestion) doInfo.subData).question;
			options = ((PaperContent.SingleQuestion) doInfo.subData).options;
			disAnswer = ((PaperContent.SingleQuestion) doInfo.subData).dispAnswer;
			analyse = ((PaperContent.SingleQuestion) doInfo.subData).analyse;
			//去除时间戳
			if (intro != null && p != null) {
				try {
					m = p.matcher(intro);
					// Each found marker is removed everywhere with replace, so repeated markers
					// vanish after the first match. The matcher still runs over the original text.
					while (m.find()) {
						String temp = m.group();
						intro = intro.replace(temp, "");
					}
					// Tags are stripped after timestamps are removed, and the cleaned text is
					// stored back. A second call on the same data therefore finds nothing more to
					// remove.
					intro = removeHtmlTagOutSide(intro,
							AssemblyManage.CONFIRMEDTAGS);
					((PaperContent.SingleQuestion) doInfo.subData).intro = intro;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			if (question != null) {
				m = p.matcher(question);
				while (m.find()) {
					String temp = m.group();
					question = question.replace(temp, "");
				}
				question = removeHtmlTagOutSide(question,
						AssemblyManage.CONFIRMEDTAGS);
				((PaperContent.SingleQuestion) doInfo.subData).question = question;
			}

			if (options != null) {
				m = p.matcher(options);
				while (m.find()) {
					String temp = m.group();
					options = options.replace(temp, "");
				}
				options = removeHtmlTagOutSide(options,
						AssemblyManage.CONFIRMEDTAGS);
				((PaperContent.SingleQuestion) doInfo.subData).options = options;
			}

			if (disAnswer != null) {
				m = p.matcher(disAnswer);
				while (m.find()) {
					String temp = m.group();
					disAnswer = disAnswer.replace(temp, "");
				}
				disAnswer = removeHtmlTagOutSide(disAnswer,
						AssemblyManage.CONFIRMEDTAGS);
				((PaperContent.SingleQuestion) doInfo.subData).dispAnswer = disAnswer;
			}

			if (analyse != null) {
				m = p.matcher(analyse);
				while (m.find()) {
					String temp = m.group();
					analyse = analyse.replace(temp, "");
				}
				analyse = removeHtmlTagOutSide(analyse,
						AssemblyManage.CONFIRMEDTAGS);
				((PaperContent.SingleQuestion) doInfo.subData).analyse = analyse;
			}
		} else {
			// 复合题处理时间戳
			intro = ((PaperContent.MultiQuestion) doInfo.subData).intro;
			question = ((PaperContent.MultiQuestion) doInfo.subData).question;
			if (intro != null) {
				m = p.matcher(intro);
				while (m.find()) {
					String temp = m.group();
					intro = intro.replace(temp, "");
				}
				intro = removeHtmlTagOutSide(intro,
						AssemblyManage.CONFIRMEDTAGS);
				((PaperContent.MultiQuestion) doInfo.subData).intro = intro;
			}

			if (question != null && p != null) {
				try {
					m = p.matcher(question);
					while (m.find()) {
						String temp = m.group();
						question = question.replace(temp, "");
					}
					question = removeHtmlTagOutSide(question,
							AssemblyManage.CONFIRMEDTAGS);
					((PaperContent.MultiQuestion) doInfo.subData).question = question;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		}
		
		// Sub-type numbers map to view classes; several types can share one class, such as 2 and
		// 5, or 1, 1041, 1043 and 1044.
		switch (doInfo.subType) {
		case 2:
		case 5:
			SingleChooseSubView schoose;
			schoose = new SingleChooseSubView(mContext, doInfo);
			schoose.setMediaListener(mMediaListen);
			schoose.setPackagePath(mPath);
			schoose.setSoundPlayControler(this.mSoundCtrl);
			schoose.setOnOptionSelectListener(this.mOnOptionSelectListener);
			schoose.init();
			return schoose;
		case 1:
		case 1041:
		case 1043:
		case 1044:
			FillSubView eFill = new FillSubView(mContext, doInfo, true);
			eFill.setMediaListener(mMediaListen);
			eFill.setPackagePath(mPath);
			eFill.setSoundPlayControler(this.mSoundCtrl);
			eFill.init();
			// A fill view takes focus only when it is not a composite child and the state is
			// STATE_HAND. dealFoucus runs after setFocus so that it sees the flag just set.
			if(!isMulti && mHPCompBtnState == HPCompBtnState.STATE_HAND){
				eFill.setFocus(true);
			}else{
				eFill.setFocus(false);
			}
			eFill.dealFoucus();
			return eFill;
		case 3:
		case 6:
			MulChooseSubView mt = new MulChooseSubView(mContext, doInfo, true);
			mt.setMediaListener(mMediaListen);
			mt.setPackagePath(mPath);
			mt.setSoundPlayControler(this.mSoundCtrl);
			mt.setOnOptionSelectListener(this.mOnOptionSelectListener);
			mt.init();
			return mt;
		// Built like cases 3 and 6, but with false as the third constructor argument.
		case 4:
			MulChooseSubView mQuestionT = new MulChooseSubView(mContext,
					doInfo, false);
			mQuestionT.setMediaListener(mMediaListen);
			mQuestionT.setPackagePath(mPath);
			mQuestionT.setSoundPlayControler(this.mSoundCtrl);
			mQuestionT.setOnOptionSelectListener(this.mOnOptionSelectListener);
			mQuestionT.init();
			return mQuestionT;
		case 10:
			JudgeFillSubView jfView = new JudgeFillSubView(mContext, doInfo);
			jfView.setMediaListener(mMediaListen);
			jfView.setPackagePath(mPath);
			jfView.setSoundPlayControler(this.mSoundCtrl);
			jfView.init();
			return jfView;
		case 1152:
			SubjectiveSubView subjectiveView;
			subjectiveView = new SubjectiveSubView(mContext, doInfo);
			subjectiveView.setMediaListener(mMediaListen);
			subjectiveView.setPackagePath(mPath);
			subjectiveView.setSoundPlayControler(this.mSoundCtrl);
			subjectiveView.init();
			return subjectiveView;
		case 1056:
		case 1057:
			ELine eLine = new ELine(mContext, doInfo);
			eLine.setMediaListener(mMediaListen);
			eLine.setPackagePath(mPath);
			eLine.setSoundPlayControler(this.mSoundCtrl);
			eLine.init();
			return eLine;

		case 49:
			DragSortSubView dsView = new DragSortSubView(mContext, doInfo);
			dsView.setMediaListener(mMediaListen);
			dsView.setSoundPlayControler(this.mSoundCtrl);
			dsView.setPackagePath(mPath);
			dsView.init();
			return dsView;
		case 8:
			EClick click = new EClick(mContext, doInfo);
			click.setMediaListener(mMediaListen);
			click.setSoundPlayControler(this.mSoundCtrl);
			click.setPackagePath(mPath);
			click.init();
			return click;
		// Children are built and attached before init runs. isMulti is then reset so later
		// top-level fill views can take focus again.
		case 96:
			ArrayList<BaseSubViewInf> childSubViews;

			ListenCompositeSubView lcView = new ListenCompositeSubView(mContext, doInfo);
			lcView.setMediaListener(mMediaListen);
			lcView.setScrollParent(mPaperView.getScrollView(), null);
			lcView.setSoundPlayControler(this.mSoundCtrl);
			// Subject and book ids come from the paper view's current SubDoInfo, not from doInfo.
			lcView.setSubject(mPaperView.getSubDoInfo().kpsubjectids); //set kpsubjectids_id
			lcView.setPackagePath(mPath);
			lcView.setBookId(mPaperView.getSubDoInfo().kpids);
			childSubViews = converMultiQuestion(lcView, doInfo);
			isMulti = false;
			if(childSubViews != null){
				lcView.setChildSubViews(childSubViews);
			}
			lcView.init();
			// The horn button is added after init, into the describe_content_linear layout of
			// lcView's content view. The hornBt field keeps only the most recently created button.
			hornBt = new ImageButton(mContext);
			hornBt.setImageResource(R.drawable.title_sound_btn_selector);
			((ViewGroup) lcView.getContentView().findViewById(R.id.describe_content_linear)).addView(hornBt, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			lcView.setHornBtn(hornBt);
			return lcView;

		case 1104:
			ClozeSubView cloze = new ClozeSubView(mContext, doInfo);
			cloze.setMediaListener(mMediaListen);
			cloze.setPackagePath(mPath);
			cloze.setSoundPlayControler(this.mSoundCtrl);
			cloze.init();
			return cloze;

		// This type and type 65 get no media listener, so media clicks inside them do not reach
		// mMediaListen.
		case 296:
			ArithmeticSubView arithmeticSubView = new ArithmeticSubView(mContext, doInfo);
			arithmeticSubView.setPackagePath(mPath);
			arithmeticSubView.setSoundPlayControler(this.mSoundCtrl);
			arithmeticSubView.init();
			return arithmeticSubView;
		case 64:
			PicFillColorSubView pfcView = new PicFillColorSubView(mContext, doInfo);
			pfcView.setMediaListener(mMediaListen);
			pfcView.setSoundPlayControler(this.mSoundCtrl);
			pfcView.setPackagePath(mPath);
			pfcView.init();
			return pfcView;
		case 65:
			PicFillStringSubView pfsView = new PicFillStringSubView(mContext, doInfo);
			
			pfsView.setSoundPlayControler(this.mSoundCtrl);
			pfsView.setPackagePath(mPath);
			pfsView.init();

			return pfsView;
		case 66:
			PicFillPicSubView pfpView = new PicFillPicSubView(mContext, doInfo);
			pfpView.setMediaListener(mMediaListen);
			pfpView.setSoundPlayControler(this.mSoundCtrl);
			pfpView.setScrollParent(mPaperView.getScrollView(), null);
			pfpView.setPackagePath(mPath);
			pfpView.init();
			return pfpView;
		case 1136:
			ReadingCompositeSubView rcView = new ReadingCompositeSubView(mContext, doInfo);
			rcView.setMediaListener(mMediaListen);
			rcView.setScrollParent(mPaperView.getScrollView(), null);
			rcView.setSoundPlayControler(this.mSoundCtrl);
			rcView.setSubject(mPaperView.getSubDoInfo().kpsubjectids); //set kpsubjectids_id
			rcView.setPackagePath(mPath);
			rcView.setBookId(mPaperView.getSubDoInfo().kpids);
			childSubViews = converMultiQuestion(rcView, doInfo);
			isMulti = false;
			if(childSubViews != null){
				rcView.setChildSubViews(childSubViews);
			}
			rcView.init();
			return rcView;

		// Here init runs before the scroll parent, package path and sound controller are set,
		// which is the reverse of the other cases.
		case 18:
			WordLatticeSubView wlView = new WordLatticeSubView(mContext, doInfo);	
			wlView.setMediaListener(mMediaListen);	
			wlView.init();
			wlView.setScrollParent(mPaperView.getScrollView(), null);
			wlView.setPackagePath(mPath);
			wlView.setSoundPlayControler(mSoundCtrl);
			return wlView;
		case 144:
			DragSortComposite dgcView = new DragSortComposite(mContext,doInfo);
			dgcView.setMediaListener(mMediaListen);
			
			dgcView.setScrollParent(mPaperView.getScrollView(), null);
			dgcView.setSoundPlayControler(this.mSoundCtrl);
			dgcView.setSubject(mPaperView.getSubDoInfo().kpsubjectids); //set kpsubjectids_id
			dgcView.setPackagePath(mPath);
			dgcView.setBookId(mPaperView.getSubDoInfo().kpids);
			
			childSubViews = converMultiQuestion(dgcView, doInfo);
			isMulti = false;
			if(childSubViews != null){
				dgcView.setChildSubViews(childSubViews);
			}
			
			dgcView.init();		
			return dgcView;
		case 1072:
			SentenceSortSubView eSentSort = new SentenceSortSubView(mContext, doInfo);
			eSentSort.setMediaListener(mMediaListen);
			eSentSort.setPackagePath(mPath);
			eSentSort.setSoundPlayControler(this.mSoundCtrl);
			eSentSort.init();
			return eSentSort;
		// Unknown types fall through and return sub, which is still null.
		default:
			break;
		}
		return sub;
	}

	/**
	 * Builds the sound controller before createMediaListen, because the listener calls mSoundCtrl.
	 */
	private void init() {
		// sound play
		mSoundCtrl = new SoundPlayControler() {
			// Per-controller memory of the last clip: pause stores the playback position in pos,
			// and resume reopens path and seeks to it. Both are reset on stop or when a clip
			// completes.
			int pos = 0;
			String path = null;
			@Override
			public boolean play(String strFile, int nLoopCount, int startTime, int endTime, int startPos, int length) {
				Log.i(TAG, "SoundPlayControler play strFile is " + strFile + " pos is " + pos);
				if (strFile == null) {
					return false;
				}
				path = strFile;
				// Any current clip is stopped and released first, so only one clip plays at a
				// time.
				if (mMediaPlayer != null) {
					try {
						if (mMediaPlayer.isPlaying()) {
							mMediaPlayer.stop();
						}
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					mMediaPlayer.release();
				}
				mMediaPlayer = new MediaPlayer();
				boolean bPlayOK = false;
				try {
					File file = new File(strFile);
					if (!file.exists()) {
						return false;
					}
					// The stream is closed in finally whether or not setDataSource throws.
					FileInputStream fis = new FileInputStream(file);
					try {
						mMediaPlayer.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// If setting the data source failed, prepare throws IllegalStateException here and
				// play returns false.
				try {
					mMediaPlayer.prepare();
					mMediaPlayer.start();
					bPlayOK = true;
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// On natural completion the player is released and pos and path are cleared, so a
				// later resume returns false and the click listener falls back to play.
				mMediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer mp) {
								if (mMediaPlayer != null) {
									mMediaPlayer.release();
									mMediaPlayer = null;
									pos = 0;
									path = null;
								}
							}
						});
				return bPlayOK;
			}

			@Override
			public boolean resume() {
				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying())
						mMediaPlayer.stop();
					mMediaPlayer.release();
				}
				boolean bPlayOK = false;
				mMediaPlayer = new MediaPlayer();
				try {
					if (path == null) {
						return false;
					}
					File file = new File(path);
					if (!file.exists()) {
						return false;
					}
					FileInputStream fis = new FileInputStream(file);
					try {
						mMediaPlayer.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}
				} catch (IllegalArgumentException e1) {
					e1.printStackTrace();
				} catch (IllegalStateException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				try {
					mMediaPlayer.prepare();
					if (pos > 0) {
						mMediaPlayer.seekTo(pos);
					}
					mMediaPlayer.start();
					bPlayOK = true;
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mMediaPlayer
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							// Unlike the listener in play, this one resets pos but leaves path
							// set.
							@Override
							public void onCompletion(MediaPlayer mp) {
								if (mMediaPlayer != null) {
									mMediaPlayer.release();
									mMediaPlayer = null;
									pos = 0;
								}
							}
						});
				return bPlayOK;
			}

			@Override
			public boolean pause() {
				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying()) {
						pos = mMediaPlayer.getCurrentPosition();
						try {
							mMediaPlayer.stop();
						} catch (IllegalStateException e) {
							e.printStackTrace();
						}
						mMediaPlayer.release();
						mMediaPlayer = null;
					}

				}
				return false;
			}

			@Override
			public boolean stop() {
				if (mMediaPlayer != null) {
					try {
						mMediaPlayer.stop();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					mMediaPlayer.release();
					mMediaPlayer = null;
					pos = 0;
					path = null;
				}
				return true;
			}

			@Override
			public int getFileLength() {
				return 0;
			}

			@Override
			public int getCurPos() {
				if (mMediaPlayer != null) {
					if (mMediaPlayer.isPlaying()) {
						return mMediaPlayer.getCurrentPosition();
					}
				}
				return pos;
			}

			@Override
			public boolean isPlaying() {
				if (mMediaPlayer != null) {
					return mMediaPlayer.isPlaying();
				} else {
					return false;
				}
			}
		};
		createMediaListen();
	}

	public interface SoundPlayControler {
		/**
		 * @param fileName 路径
		 * @param nLoopCount
		 *            循环次数
		 * @param startTime
		 *            开始时间
		 * @param endTime
		 *            结束时间
		 * @param startPos
		 *            开始位置
		 * @param length
		 *            长度
		 */
		public boolean play(String fileName, int nLoopCount, int startTime,
				int endTime, int startPos, int length);

		public boolean pause();

		public boolean resume();

		public boolean stop();

		public int getFileLength();

		public int getCurPos();

		public boolean isPlaying();
	}

	private String removeHtmlTagOutSide(String str, String param) {
		StringBuilder regText = new StringBuilder();
		regText.append("<(?!\\s*/?\\s*(?:");
		if (str == null || param == null) {
			return "";
		}
		String[] arrayParam = param.split(",");
		for (int i = 0; i < arrayParam.length; i++) {
			regText.append(arrayParam[i]);
			if (i != (arrayParam.length - 1)) {
				regText.append("|");
			}
		}
		regText.append("))[^>]+>");
		return (str.replaceAll(regText.toString(), ""));
		
	}
	
	/**
	 * Repeatedly cuts from "<oldorder>" through the text "<\/oldorder>" (a literal backslash, 12
	 * characters, hence endIndex + 12). It stops once either marker is missing. Null input is
	 * returned unchanged.
	 */
	private String removeOldOrderTag(String data){
		int startIndex = 0;
		int endIndex = 0;	
		if(data != null){
			StringBuilder tempBuilder = new StringBuilder(data);
			while(true){
				startIndex = tempBuilder.indexOf("<oldorder>");
				endIndex = tempBuilder.indexOf("<\\/oldorder>");	
				if(startIndex != -1 && endIndex != -1){
					tempBuilder = tempBuilder.replace(startIndex, endIndex + 12,"");
				}
				else{
					break;
				}									
			}
			data = tempBuilder.toString();
		}					
		return data;
	}

	/**
	 * Creates the listener only once; every sub-view gets this same instance.
	 */
	private void createMediaListen() {
		if (mMediaListen == null) {
			mMediaListen = new RichMediaComView.MediaViewClickListener() {
				@Override
				public void onClick(View view, String path, long itemId,
						long comViewId, String tag) {
					if (path == null) {
						return;
					}
					// "questionVideo" and "PushVideo" both open the question video, and
					// "PushFlash" opens the flash player. These tags are matched
					// case-insensitively, while "video" is matched exactly.
					if(tag.equalsIgnoreCase("questionVideo")){
						  playQuestionVideo(path); 
						  return; 
					}
					if (tag.equalsIgnoreCase("PushVideo")) {
						playQuestionVideo(path);
						return;
					}
					if (tag.equalsIgnoreCase("PushFlash")) {
						playQuestionFlash(path);
						return;
					}
					if (tag.equals("video")) {
						// The path must begin with a number followed by a quote and a space, e.g.
						// "1024\" ..." gives offset 1024. That number is sent with the package
						// path to the external player. Without a number before the separator,
						// nothing happens.
						int index = path.indexOf("\" ");
						if (index > 0) {
							try {
								int addr = Integer.parseInt(path.subSequence(0,
										index).toString());

								Intent intent = new Intent(
										"android.intent.action.FlashPlayer4");
								Bundle bundle = new Bundle();
								bundle.putString("path", mPath);
								bundle.putLong("offset", addr);
								bundle.putString("encryption", "VideoDecrypt");
								intent.putExtras(bundle);
								Log.i("examflash", "mPackagePath = " + mPath
										+ "   offset = " + addr);
								mContext.startActivity(intent);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
						return;
					}

					// sound play
					if (mSoundCtrl == null)
						return;

					// A new view or a new item always starts that clip. Clicking the same item
					// again stops it if it is playing, or resumes from the paused position. If
					// resume fails, for example after completion cleared the path, the clip plays
					// from the start.
					if (comViewId != mCurComViewid) {
						mCurComViewid = comViewId;
						mCurMediaId = itemId;
						mSoundCtrl.play(path, 0, 0, 0, 0, 0);
					} else if (mCurMediaId != itemId) {
						mCurMediaId = itemId;
						mSoundCtrl.play(path, 0, 0, 0, 0, 0);
					} else {
						if (mSoundCtrl.isPlaying()) {
							mSoundCtrl.stop();
						} else if (!mSoundCtrl.resume()) {
							mSoundCtrl.play(path, 0, 0, 0, 0, 0);
						}
					}
				}

			};
		}
	}

	private RichMediaComView.MediaViewClickListener mMediaListen;

	protected void playQuestionVideo(String videoid) {
		IVideo video = new QuestionVideo(mContext, videoid);
		video.play();
	}
	
	protected void playQuestionFlash(String videoid) {
		IVideo flash = new QuestionFlash(mContext, videoid);
		flash.play();
	}
	
	/**
	 * Sets isMulti so child fill views are built without focus; the caller resets it. It returns
	 * an empty list when subData is not a MultiQuestion or has no questions.
	 */
	private ArrayList<BaseSubViewInf> converMultiQuestion(BaseSubViewInf mutilView, PaperDoInfo.SubDoInfo parentDoInfo){
		// The composite cases in createSubViewByInfo set isMulti back to false once the children
		// are built, so only child fill views are created without focus.
		isMulti = true;
		if(!(parentDoInfo.subData instanceof PaperContent.MultiQuestion))
			return new ArrayList<BaseSubViewInf>();
		
		PaperContent.MultiQuestion mqs = (PaperContent.MultiQuestion) parentDoInfo.subData;
		if (mqs.questions != null) {			
			ArrayList<BaseSubViewInf> childSubViews = new ArrayList<BaseSubViewInf>();
			BaseSubViewInf baseView;
			// Fills parentDoInfo.childSubDoInfos from mqs before the loop reads it by the same
			// index i.
			parentDoInfo.updateChildSubInfo(0, mqs);
			int childNum = mqs.questions.length;
			for(int i = 0; i < childNum; i++){
				// composite questions are not nested
				if(mqs.questions[i].type == 96
				   || mqs.questions[i].type == 1136
				   ||mqs.questions[i].type == 144){  
					continue;
				}
				baseView = createSubViewByInfo(parentDoInfo.childSubDoInfos[i]);
				if(baseView != null){
					childSubViews.add(baseView);
				}
			}
			return childSubViews;
		}
		else{
			return new ArrayList<BaseSubViewInf>();
		}
	}
	
}
