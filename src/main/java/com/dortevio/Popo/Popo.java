/*
 * Hosts a paged bubble view (NodeLy), a detail panel (KnowNodeInfo) and a paging SeekBar, with
 * decorative fish and bubble buttons animated endlessly behind them. A Handler drives the
 * decorations: the constructor posts one SHOWFISH message per fish and one SHOWPOPO per bubble,
 * and each animator's end listener re-posts the same message, so every button keeps looping until
 * its list is cleared. Dragging the seek bar moves a floating page-number label; releasing it
 * snaps NodeLy to that page and posts SHOWCHANGEPAGE to notify the OnScreenChange listener.
 * Layouts, drawables, animations and dimensions are all read through mResContext, the package
 * context created in the constructor, so every lookup depends on it.
 */
package com.dortevio.Popo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dortevio.res.Res;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implements both callback interfaces so NodeLy can report a tapped node through showNodeInfo and
 * KnowNodeInfo can report a zoom-out through knowInfoZoomOutPopo.
 */
public class Popo extends RelativeLayout  implements NodeLy.OnShowNodeInfo,
		KnowNodeInfo.OnKnowNodeInfoLsn {
	private static final String TAG = "Popo";
	private NodeLy mNodeLy = null;
	private SeekBar mSeekBar = null;
	/**
	 * Last progress reported by the seek bar, used as a zero-based page index: the label shows
	 * nProgress + 1, and SHOWCHANGEPAGE passes nProgress to the listener.
	 */
	private int nProgress = 0;
	private TextView mPageNo = null;
	private KnowNodeInfo mKnowNodeInfo = null;
	/**
	 * Message codes for mHandler; arg1 carries the button index for SHOWFISH and SHOWPOPO.
	 */
	private static final int SHOWFISH = 0;
	private static final int SHOWPOPO = 1;

	private static final int SHOWCHANGEPAGE = 2;
	// drawable ids in the resource package
	private int[] popo_drawable = { 2130837516, Res.drawable.smallpaopao };
	/**
	 * Six fish buttons and ten bubble buttons are created in the constructor, and message arg1
	 * indexes into these lists.
	 */
	private ArrayList<ImageButton> mFishList = new ArrayList<ImageButton>();
	private ArrayList<ImageButton> mPoPoList = new ArrayList<ImageButton>();
	private Random mRandom = new Random();
	private OnScreenChange mOnScreenChange = null;
	/**
	 * Read again on every handler cycle, so a change applies to each button when its next cycle
	 * starts.
	 */
	private boolean mIsFishPopoVisible = true;
	private Context mResContext = null;
	private Context mContext = null;
	public enum SupportApp {
		KNOWLEDGE,
		DIAGNOSE,
		SYNCLEARN
	}
	/**
	 * Stays DIAGNOSE until setPopoSupportApp is called; it picks the page-label bottom margin and
	 * affects knowInfoZoomOutPopo.
	 */
	private SupportApp mSupportApp = SupportApp.DIAGNOSE;
	
	/**
	 * 换页接口
	 */
	public interface OnScreenChange {
		/**
		 * 
		 * @param pageNo
		 *            现在要换页的编号,一般用来和当前页编号进行比较
		 */
		public void screenChange(int pageNo);
	}

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the view, so every
	 * animation is started on that thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == SHOWFISH) {
				// After setFishPopoVisible(false) or releasePopo clears the list, a message posted
				// by a still-running animator's end listener lands here with an index that is out
				// of range, and the loop stops.
				if(msg.arg1>=mFishList.size())
				{
					return;
				}
				if(mFishList.get(msg.arg1)==null)
				{
					return;
				}
				// The tag stores the index so onAnimationEnd can read it back from the animator's
				// target.
				mFishList.get(msg.arg1).setTag(msg.arg1);
				if (mIsFishPopoVisible) {
					mFishList.get(msg.arg1).setVisibility(View.VISIBLE);
				} else {
					mFishList.get(msg.arg1).setVisibility(View.GONE);
				}

				// Each cycle installs a fresh fish frame animation from the resource package as
				// the background and starts it.
				mFishList.get(msg.arg1).setBackgroundDrawable(mResContext.getResources().getDrawable(Res.anim.fish_anim));
				AnimationDrawable ad = (AnimationDrawable) mFishList.get(
						msg.arg1).getBackground();
				ad.start();
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();

				// The fish moves along x from the right edge of the screen (widthPixels) to the
				// popofishendpos dimension.
				ValueAnimator va = ObjectAnimator.ofFloat(
						mFishList.get(msg.arg1), "x", dm.widthPixels,
						getDimension(Res.dimen.popofishendpos));
				va.setInterpolator(new AccelerateDecelerateInterpolator());
				// nextInt(20000) gives 0 to 19999, so each swim lasts between 40000 and 59999 ms.
				va.setDuration(mRandom.nextInt(20 * 1000)+40*1000);
				va.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						// The index comes from the target's tag because the looper recycles msg
						// once handleMessage returns, so its arg1 cannot be read when the
						// animation ends.
						int arg = (Integer) ((ImageButton) ((ObjectAnimator) animation)
								.getTarget()).getTag();
						// The next swim for the same fish is posted 0 to 999 ms after this one
						// ends.
						int delaytime = mRandom.nextInt(1000);
						Message ms = mHandler.obtainMessage();
						ms.what = SHOWFISH;
						ms.arg1 = arg;
						mHandler.sendMessageDelayed(ms, delaytime);

					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});
				va.start();

			} else if (msg.what == SHOWPOPO) {
				if(msg.arg1>=mPoPoList.size())
				{
					return;
				}
				if(mPoPoList.get(msg.arg1)==null)
				{
					return;
				}
				mPoPoList.get(msg.arg1).setTag(msg.arg1);
				int fish_class = mRandom.nextInt(2);
				// The background is cleared so only the image drawable set on the next line shows.
				mPoPoList.get(msg.arg1).setBackgroundDrawable(null);
				mPoPoList.get(msg.arg1).setImageDrawable(mResContext.getResources().getDrawable(popo_drawable[fish_class]));
				if (mIsFishPopoVisible) {
					mPoPoList.get(msg.arg1).setVisibility(View.VISIBLE);
				} else {
					mPoPoList.get(msg.arg1).setVisibility(View.GONE);
				}
				DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
				// Each cycle places the bubble at a random x in the range 0 to widthPixels - 1.
				int pos = mRandom.nextInt(dm.widthPixels);

				mPoPoList.get(msg.arg1).setX(pos);
				// Over 5 s the bubble rises from poporectheight up by popoppshowheight.
				ValueAnimator va = ObjectAnimator
						.ofFloat(
								mPoPoList.get(msg.arg1),
								"y",
								getDimension(Res.dimen.poporectheight),
								getDimension(Res.dimen.poporectheight)
										- getDimension(Res.dimen.popoppshowheight));
				va.setInterpolator(new AccelerateDecelerateInterpolator());
				va.setDuration(5000);
				va.addListener(new Animator.AnimatorListener() {

					@Override
					public void onAnimationStart(Animator animation) {

					}

					@Override
					public void onAnimationRepeat(Animator animation) {

					}

					@Override
					public void onAnimationEnd(Animator animation) {
						int arg = (Integer) ((ImageButton) ((ObjectAnimator) animation)
								.getTarget()).getTag();
						int delaytime = mRandom.nextInt(1000);
						Message ms = mHandler.obtainMessage();
						ms.what = SHOWPOPO;
						ms.arg1 = arg;
						mHandler.sendMessageDelayed(ms, delaytime);
					}

					@Override
					public void onAnimationCancel(Animator animation) {

					}
				});

				ValueAnimator va_apha_in = ObjectAnimator
						.ofFloat(mPoPoList.get(msg.arg1), "alpha", 0f, 1f);
				va_apha_in.setDuration(500);

				ValueAnimator va_apha_out = ObjectAnimator
						.ofFloat(mPoPoList.get(msg.arg1), "alpha", 1f, 0f);
				va_apha_out.setDuration(500);

				// The fade-in runs together with the rise. The fade-out starts once the fade-in
				// has ended and 4000 ms have passed, so it runs from about 4.0 s to 4.5 s while
				// the rise lasts 5 s.
				AnimatorSet as = new AnimatorSet();
				as.playTogether(va, va_apha_in);
				as.playSequentially(va_apha_in, va_apha_out);
				as.play(va_apha_out).after(4000);
				as.start();
			} else if (msg.what == SHOWCHANGEPAGE) {
				// The listener is optional; without one, a page change is only snapped in NodeLy.
				if (mOnScreenChange != null) {
					mOnScreenChange.screenChange(nProgress);
				}
			}
		};
	};

	public Popo(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// Resources are loaded from a separate package. If that package is not found, the
		// exception is only printed and mResContext stays null.
		try {
			mResContext = context.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		LayoutInflater statusBar_LayoutInflater = LayoutInflater
				.from(mResContext);
		View convertView = statusBar_LayoutInflater.inflate(
				Res.layout.popomain, this);
		mNodeLy = new NodeLy(context);
		LayoutParams rl_nodely = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Inserted at index 0 so the bubble nodes sit below the inflated layout that holds the
		// seek bar and page label.
		this.addView(mNodeLy, 0, rl_nodely);
		mSeekBar = (SeekBar) convertView.findViewById(2131427652);
		mSeekBar.setMax(100);
		mNodeLy.setSeekBar(mSeekBar);
		mNodeLy.setOnShowNodeInfo(this);
		mPageNo = (TextView) convertView.findViewById(2131427653);
		mKnowNodeInfo = new KnowNodeInfo(context);
		mKnowNodeInfo.setOnKnowNodeInfoLsn(this);
		LayoutParams rl_nodeinfo = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Added last so the detail panel draws above everything else; it stays GONE until
		// showNodeInfo.
		this.addView(mKnowNodeInfo, rl_nodeinfo);
		mKnowNodeInfo.setVisibility(View.GONE);
		// Each iteration creates one bubble button, plus a fish button while i < 6. All are
		// inserted at index 0, behind the other children. The first delay scales with i: for fish
		// 3 with a draw of 2000, the delay is 6000 ms, and index 0 always starts at once.
		for (int i = 0; i < 10; i++) {
			if (i < 6) {
				ImageButton ib_fish = new ImageButton(getContext());
				ib_fish.setBackgroundDrawable(null);
				ib_fish.setVisibility(View.GONE);
				mFishList.add(ib_fish);
				LayoutParams rl_fi = new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl_fi.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// A random bottom margin of 0 to 49 px gives each fish its own height above the
				// bottom edge.
				rl_fi.bottomMargin = mRandom.nextInt(50);
				this.addView(ib_fish, 0, rl_fi);
				Message ms = mHandler.obtainMessage();
				ms.what = SHOWFISH;
				ms.arg1 = i;
				mHandler.sendMessageDelayed(ms, mRandom.nextInt(5 * 1000) * i);
			}
			ImageButton ib_popo = new ImageButton(getContext());
			ib_popo.setBackgroundDrawable(null);
			ib_popo.setVisibility(View.GONE);
			mPoPoList.add(ib_popo);
			this.addView(ib_popo, 0);
			Message ms1 = mHandler.obtainMessage();
			ms1.what = SHOWPOPO;
			ms1.arg1 = i;
			mHandler.sendMessageDelayed(ms1, mRandom.nextInt(1000) * i);
		}

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Snaps to the chosen page first, then posts SHOWCHANGEPAGE, so the listener runs
				// after this callback returns and sees the page already snapped.
				mNodeLy.snapToScreen(nProgress);
				mHandler.sendEmptyMessage(SHOWCHANGEPAGE);
				mPageNo.startAnimation(AnimationUtils.loadAnimation(mResContext,
						Res.anim.alpha_out));
				// getAnimation returns the fade-out just started; its end listener hides the label
				// once the fade-out finishes.
				mPageNo.getAnimation().setAnimationListener(
						new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {
							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								mPageNo.setVisibility(View.GONE);
							}
						});
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mPageNo.setVisibility(View.VISIBLE);
				mPageNo.startAnimation(AnimationUtils.loadAnimation(mResContext,
						Res.anim.alpha_in));
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				nProgress = progress;
				// Changes from setProgress get no start or stop tracking callbacks, so here the
				// label is faded in, then faded out again below.
				if (!fromUser) {
					mPageNo.setVisibility(View.VISIBLE);
					mPageNo.startAnimation(AnimationUtils.loadAnimation(
							mResContext, Res.anim.alpha_in));
				}
				mPageNo.setText(String.valueOf(nProgress + 1));
				RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				rl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				// diff is half the gap between the thumb width and the text width, which centres
				// the number over the thumb.
				int diff = (getDimension(Res.dimen.popothumbwidth) - (int) mPageNo
						.getPaint().measureText(mPageNo.getText().toString())) / 2;
				// Places the label above the thumb. With left 20, progress 50, width 600, thumb
				// 40, max 100 and diff 10, the margin is 20 + 50 * (560 / 100) + 10 = 310 px.
				rl.leftMargin = seekBar.getLeft()
						+ (int) (seekBar.getProgress()
								* ((float) (seekBar.getMeasuredWidth() - getDimension(Res.dimen.popothumbwidth))
								/ seekBar.getMax())) + diff;
				// DIAGNOSE and any unlisted value use the diagnose offset; KNOWLEDGE and SYNCLEARN
				// share the knowledge offset.
				if (mSupportApp == SupportApp.DIAGNOSE) {

					rl.bottomMargin = getDimension(Res.dimen.popopagenoshowpos_diagnose);
				} else if (mSupportApp == SupportApp.KNOWLEDGE||mSupportApp == SupportApp.SYNCLEARN) {

					rl.bottomMargin = getDimension(Res.dimen.popopagenoshowpos_know);
				} else {
					rl.bottomMargin = getDimension(Res.dimen.popopagenoshowpos_diagnose);
				}
				mPageNo.setLayoutParams(rl);
				if (!fromUser) {
					mPageNo.startAnimation(AnimationUtils.loadAnimation(
							mResContext, Res.anim.alpha_out));
					mPageNo.getAnimation().setAnimationListener(
							new Animation.AnimationListener() {

								@Override
								public void onAnimationStart(Animation animation) {

								}

								@Override
								public void onAnimationRepeat(
										Animation animation) {

								}

								@Override
								public void onAnimationEnd(Animation animation) {
									mPageNo.setVisibility(View.GONE);
								}
							});
				}
			}
		});

	}

	/**
	 * 设置层叠气泡支持的应用,如果不设置使用默认参数
	 * 
	 * @param sa
	 *            支持的应用
	 */
	public void setPopoSupportApp(SupportApp sa) {
		// The width is the same for every app, and only the bottom margin differs. SYNCLEARN also
		// switches the detail panel background, and the choice is passed on to NodeLy and
		// KnowNodeInfo.
		mSupportApp = sa;
		LayoutParams rl_seekbar = (LayoutParams) mSeekBar.getLayoutParams();
		if (sa == SupportApp.DIAGNOSE) {
			rl_seekbar.width = getDimension(Res.dimen.poposeekbarwidth);
			rl_seekbar.bottomMargin = getDimension(Res.dimen.poposeekbarbottommargin_diagnose);
		} else if (sa == SupportApp.KNOWLEDGE) {
			rl_seekbar.width = getDimension(Res.dimen.poposeekbarwidth);
			rl_seekbar.bottomMargin = getDimension(Res.dimen.poposeekbarbottommargin_know);
		} else if (sa == SupportApp.SYNCLEARN) {
			rl_seekbar.width = getDimension(Res.dimen.poposeekbarwidth);
			rl_seekbar.bottomMargin = getDimension(Res.dimen.poposeekbarbottommargin_know);
			if(mKnowNodeInfo!=null)
			{
				mKnowNodeInfo.setSyncLearningBg();
			}
		}
		else {
			rl_seekbar.width = getDimension(Res.dimen.poposeekbarwidth);
			rl_seekbar.bottomMargin = getDimension(Res.dimen.poposeekbarbottommargin_diagnose);
		}
		mSeekBar.setLayoutParams(rl_seekbar);
		mNodeLy.setPopoSupportApp(sa);
		mKnowNodeInfo.setPopoSupportApp(sa);
	}

	public void setFloatWindonVisible(boolean enable) {
		if (mNodeLy != null) {
			mNodeLy.setFloatWindonVisible(enable);
		}
	}

	/**
	 * 设置鱼和泡泡的显隐
	 * 
	 * @param enable
	 */
	public void setFishPopoVisible(boolean enable) {
		// The flag is stored before anything else so that handler cycles already queued respect
		// it.
		mIsFishPopoVisible = enable;
		if (enable) {
			int size = mFishList.size();
			for (int i = 0; i < size; i++) {
				ImageButton ib_fish = mFishList.get(i);
				// Only buttons that already have a drawable (background for fish, image for bubbles)
				// are shown again, so a button with no drawable yet stays hidden until its message
				// sets one.
				if (ib_fish.getBackground() != null) {
					ib_fish.setVisibility(View.VISIBLE);
				} else {
					ib_fish.setVisibility(View.GONE);
				}
			}
			size = mPoPoList.size();
			for (int i = 0; i < size; i++) {
				ImageButton ib_popo = mPoPoList.get(i);
				if (ib_popo.getDrawable() != null) {
					ib_popo.setVisibility(View.VISIBLE);
				} else {
					ib_popo.setVisibility(View.GONE);
				}
			}

		} else {
			// Hiding removes pending messages, stops the fish animations, hides each button and
			// empties both lists, so later handler messages and a later call with true find no
			// buttons.
			mHandler.removeMessages(SHOWFISH);
			mHandler.removeMessages(SHOWPOPO);

			int size = mFishList.size();
			for (int i = 0; i < size; i++) {
				ImageButton ib_fish = mFishList.get(i);
				AnimationDrawable ad = (AnimationDrawable) mFishList.get(i)
						.getBackground();
				if (ad != null) {
					if (ad.isRunning()) {
						ad.stop();
					}
				}
				ib_fish.setVisibility(View.GONE);
			}
			mFishList.clear();
			size = mPoPoList.size();
			for (int i = 0; i < size; i++) {
				ImageButton ib_popo = mPoPoList.get(i);
				AnimationDrawable ad = (AnimationDrawable) mPoPoList.get(i)
						.getBackground();
				if (ad != null) {
					if (ad.isRunning()) {
						ad.stop();
					}
				}
				ib_popo.setVisibility(View.GONE);
			}
			mPoPoList.clear();

			mHandler.removeMessages(SHOWFISH);
			mHandler.removeMessages(SHOWPOPO);

		}
	}

	public void setEngineHandle(int handle, String sub) {
		mKnowNodeInfo.setEngineHandle(handle, sub);
	}

	/**
	 * 设置泡泡列表
	 * 
	 * @param ndlist
	 */
	public void setNodeDataList(ArrayList<NodeData> ndlist) {
		// Resetting progress to 0 triggers onProgressChanged with fromUser false if the progress
		// changes, which briefly shows the label "1".
		mNodeLy.setNodeList(ndlist);
		mSeekBar.setProgress(0);
		mNodeLy.setCurrentScreenNo(0);
	}

	public void clearAllNodes() {
		mNodeLy.removeAllViews();
	}

	/**
	 * 设置泡泡的摆放地址
	 * 
	 * @param pa
	 */
	public void setNodePosList(Point[] pa) {
		mNodeLy.setNodePosList(pa);
	}

	public void setSeekBarVisible(boolean flag) {
		if (flag) {
			mSeekBar.setVisibility(View.VISIBLE);
		} else {
			mSeekBar.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置是否可以滑动
	 * @param flag
	 */
	public void setSeekBarEnable(boolean flag)
	{
		mSeekBar.setEnabled(flag);
	}
	public void setChangeNodeDataList(ArrayList<NodeData> ndlist) {
		mNodeLy.setChangeNodeList(ndlist);
	}

	/**
	 * 释放资源
	 */
	public void releasePopo() {
		// Performs the same teardown as hiding the fish and bubbles, and also releases NodeLy.
		mNodeLy.releaseNodeLy();
		mHandler.removeMessages(SHOWFISH);
		mHandler.removeMessages(SHOWPOPO);

		int size = mFishList.size();
		for (int i = 0; i < size; i++) {
			ImageButton ib_fish = mFishList.get(i);
			AnimationDrawable ad = (AnimationDrawable) mFishList.get(i)
					.getBackground();
			if (ad != null) {
				if (ad.isRunning()) {
					ad.stop();
				}
			}
			ib_fish.setVisibility(View.GONE);
		}
		mFishList.clear();
		size = mPoPoList.size();
		for (int i = 0; i < size; i++) {
			ImageButton ib_popo = mPoPoList.get(i);
			AnimationDrawable ad = (AnimationDrawable) mPoPoList.get(i)
					.getBackground();
			if (ad != null) {
				if (ad.isRunning()) {
					ad.stop();
				}
			}
			ib_popo.setVisibility(View.GONE);
		}
		mPoPoList.clear();
		mHandler.removeMessages(SHOWFISH);
		mHandler.removeMessages(SHOWPOPO);
	}

	public void setSeekBarMax(int max) {
		mSeekBar.setMax(max);
	}

	/**
	 * 炸泡泡
	 * 
	 * @param masterid
	 *            泡泡掌握编号
	 */
	public void bombByRate(int masterid) {
		// Uses a default interval of 15 between bursts.
		bombByRate(masterid, 15);
	}
	
	/**
	 * 设置泡泡颜色变化
	 * @param kname 知识点名字
	 */
	public void setPopoColorChange(String kname,int rate1,int rate2)
	{
		mNodeLy.setNodeColorChange(kname,rate1,rate2);
	}
	
	/**
	 * @param masterid
	 *            泡泡掌握编号
	 * @param timer
	 *            每次泡泡炸开间隔
	 */
	public void bombByRate(int masterid, int timer) {
		// bombNode runs only when isBombByMasterRate returns false for this masterid and timer.
		if (!mNodeLy.isBombByMasterRate(masterid, timer)) {
			mNodeLy.bombNode(masterid, timer);
		}

	}

	/**
	 * 显示某个掌握度炸泡泡
	 * 
	 * @param masterid
	 */
	public void showBombNode(int masterid) {
		// The reverse of bombByRate: the bombed node is shown only when isBombByMasterRate returns
		// true.
		if (mNodeLy.isBombByMasterRate(masterid)) {
			mNodeLy.ShowBombNode(masterid);
		}
	}

	public void setOnNodeLy(NodeLy.OnNodeLy occ) {
		mNodeLy.setOnNodeLy(occ);
		// The same listener goes to both the node layer and the detail panel, so either one can
		// report node events.
		mKnowNodeInfo.setOnNodeLy(occ);
	}

	/**
	 * 设置点击知识弹出框按钮接口，用于退出
	 * 
	 * @param ocl
	 *            OnClickListener
	 */
	public void setOnClickPopoListener(OnClickListener ocl) {
		if (mKnowNodeInfo != null) {
			mKnowNodeInfo.setOnClickNodeLsn(ocl);
		}
	}


	/**
	 * 设置选中的泡泡
	 * 
	 * @param kname
	 *            知识点名字
	 * @param flag
	 *            true为选中
	 */
	public void setSelection(String kname, boolean flag) {
		mNodeLy.setSelection(kname, flag);
	}
	
	/**
	 * 设置能否预览功能
	 * @param sn
	 */
	public void setScrollNode(boolean sn)
	{
		if(mNodeLy!=null)
		{
			mNodeLy.setScrollNode(sn);
		}
	}

	/**
	 * 泡泡样式（简单，或水晶球）
	 * 
	 * @param ps
	 *            OCEANSTYLE 水晶球样式 FLATSTYLE简单样式
	 */
	public void switchPopoStyle(Node.PopoStyle ps) {
		if (ps == Node.PopoStyle.OCEANSTYLE) {
			mKnowNodeInfo.setBackgroundDrawable(mResContext.getResources().getDrawable(2130838496));
		} else if (ps == Node.PopoStyle.FLATSTYLE) {
			mKnowNodeInfo.setBackgroundDrawable(mResContext.getResources().getDrawable(Res.drawable.flat_knowledgebg));
		}
	}

	/**
	 * @param kname
	 * @return
	 */
	public Coordinate getPopoCoordinate(String kname)
	{
		return mNodeLy.getNodeCoordinate(kname);
	}
	/**
	 * 设置换页接口
	 * 
	 * @param osc
	 *            OnScreenChange
	 */
	public void setOnScreenChange(OnScreenChange osc) {
		mOnScreenChange = osc;
	}


	@Override
	public void showNodeInfo(Node n) {
		mKnowNodeInfo.setNodeInfo(n);
		// The content is refreshed on every tap, but visibility changes only from GONE; an
		// INVISIBLE panel stays hidden.
		if (mKnowNodeInfo.getVisibility() == View.GONE) {
			mKnowNodeInfo.setVisibility(View.VISIBLE);
		}
	}

	public boolean isShowNodeInfo() {
		// Returns true only when the panel is VISIBLE.
		if (mKnowNodeInfo.getVisibility() == View.GONE
				|| mKnowNodeInfo.getVisibility() == View.INVISIBLE) {
			return false;
		}
		return (mKnowNodeInfo.getVisibility() == View.VISIBLE);
	}
	
	/**
	 * 获取单击详情页面
	 * @return
	 */
	public KnowNodeInfo getKnowNodeInfo()
	{
		if(mKnowNodeInfo!=null)
		{
			return mKnowNodeInfo;
		}
		return null;
	}
	@Override
	public void knowInfoZoomOutPopo() {
		// Brings back the float window after the detail panel zooms out, except in KNOWLEDGE mode.
		if (mNodeLy != null&&mSupportApp!=SupportApp.KNOWLEDGE) {
			mNodeLy.setFloatWindonVisible(true);
		}
	}
	private int getDimension(int id) {
		// Dimensions are resolved against the resource package context, and the int result is used
		// directly as pixels for margins and positions.
		return PoPoUtils.getDimension(mResContext, id);
	}
}
