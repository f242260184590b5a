/*
 * Shows a two-role motion animation from a parsed file. The layout is inflated from a separate
 * resource package, a GameView is embedded in it, and side panels show each role's time, speed and
 * distance. setFilePath parses the file with ZhuijiParser and loads the overview, roles, texts,
 * images and sounds into sparse arrays keyed by id, then hands the bitmaps and sprite settings to
 * the GameView. Playback walks a list of processes. When GameView reports that a process has
 * finished, the view may flip to a tip board for that process's tip time, then posts
 * MSG_NEWPROCESS to start the next process or, after the last one, show the restart button.
 * processIndex, isTipShowing and clickPlayWhenTip are shared by the handler, the listeners and
 * pause(), and all widget changes go through the handler.
 */
package com.dortevio.mathmodel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.dortevio.mathmodel.Utils;
import com.dortevio.mathmodel.parser.ZhuijiParser;
import com.dortevio.mathmodel.parser.ZhuijiParser.AnimProcess;
import com.dortevio.mathmodel.parser.ZhuijiParser.OverView;
import com.dortevio.mathmodel.parser.ZhuijiParser.Role;
import com.dortevio.mathmodel.parser.ZhuijiParser.Sound;
import com.dortevio.mathmodel.view.GameView.ProcessFinish;
import com.dortevio.mathmodel.view.GameView.UpdateSpriteInfo;

import java.util.ArrayList;
import com.dortevio.res.Res;

@SuppressLint("NewApi")
public class ZhuijiView extends FrameLayout {
	/**
	 * resContext is the package context whose layouts and drawables this view uses. It stays null
	 * when that package cannot be found.
	 */
	private Context context, resContext;
	private GameView gameView;
	private FrameLayout gameLayout, tipLayout;
	private AbsoluteLayout leftLayout, rightLayout;
	private TextView leftNameTv, leftTimeTv, leftSpeedTv, leftDistanceTv, rightNameTv, rightTimeTv, rightSpeedTv,
			rightDistanceTv, leftTimeUnit, leftSpeedUnit, leftDistanceUnit, rightTimeUnit, rightSpeedUnit,
			rightDistanceUnit, tipTv;
	private ImageButton restartBt, playBt;
	private ImageView leftAvatar, rightAvatar, tipIv;
	private ViewFlipper flipper;

	/**
	 * wrongResource is set when the parser rejects the file, when the overview type is not 1, or
	 * when initView throws. While it is set, the play button ignores clicks.
	 */
	private boolean wrongResource = false, isTipShowing = false, clickPlayWhenTip = false;
	private Resources res;
	private String filePath;
	/**
	 * Holds the time of the last accepted restart click, used to ignore repeat clicks.
	 */
	private long currentTime;
	private OverView overView;
	private ArrayList<AnimProcess> processList;
	private SparseArray<Role> roleSparseArray;
	private SparseArray<Bitmap> imgSparseArray;
	private SparseArray<String> textSparseArray;
	private Bitmap bgBitmap, startBitmap, terminusBitmap, leftBitmap, rightBitmap, leftSpriteBitmap, rightSpriteBitmap;
	private String unit_time, unit_speed, unit_distance, startName, terminusName, leftName, rightName;
	private int leftSpriteId, leftSpriteFrameCount, leftSpriteFrameSpeed, leftSpriteWidth, leftSpriteHeight,
			rightSpriteId, rightSpriteFrameCount, rightSpriteFrameSpeed, rightSpriteWidth, rightSpriteHeight;
	private float leftStartX, rightStartX;
	/**
	 * Each array holds the time, speed and distance strings at indices 0, 1 and 2. The update
	 * listener stores them and MSG_UPDATEINFO reads them.
	 */
	private String[] mLeftInfo, mRightInfo;
	/**
	 * Index of the process that is playing or will play next. The finish listener increments it
	 * and a restart resets it to 0.
	 */
	private int processIndex;
	/**
	 * The value 0 doubles as "no tip chosen", because Message.obtain leaves what at 0 until a tip
	 * case sets it.
	 */
	private static final int MSG_UPDATEINFO = 0;
	private static final int MSG_NEWPROCESS = 1;
	private static final int MSG_SHOWTIP_TXT = 2;
	private static final int MSG_SHOWTIP_IMG = 3;
	private static final int MSG_SHOWTIP_SOUND = 4;
	private SparseArray<Sound> soundAddrs;

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the view. Listener
	 * callbacks only store data and post messages here, so every widget change runs on that
	 * thread.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPDATEINFO:
				leftTimeTv.setText(mLeftInfo[0]);
				leftSpeedTv.setText(mLeftInfo[1]);
				leftDistanceTv.setText(mLeftInfo[2]);
				leftTimeUnit.setText(unit_time);
				leftSpeedUnit.setText(unit_speed);
				leftDistanceUnit.setText(unit_distance);

				rightTimeTv.setText(mRightInfo[0]);
				rightSpeedTv.setText(mRightInfo[1]);
				rightDistanceTv.setText(mRightInfo[2]);
				rightTimeUnit.setText(unit_time);
				rightSpeedUnit.setText(unit_speed);
				rightDistanceUnit.setText(unit_distance);
				break;
			case MSG_NEWPROCESS:
				// Any tip sound is stopped first, so a tip's audio does not run into the next
				// process.
				Utils.stopTipSound();
				if (processIndex < processList.size()) {
					// A MSG_SHOWTIP case flipped the tip board in, so it is flipped back here.
					// This keeps each showNext that reveals a tip paired with one that hides it.
					if (isTipShowing) {
						flipper.showNext();
						isTipShowing = false;
					}
					gameView.setAnimProcess(processList.get(processIndex));
					gameView.play();
				} else {
					// Once processIndex reaches the list size, playback ends and the play button
					// is swapped for restart.
					gameView.processEnd = true;
					restartBt.setVisibility(View.VISIBLE);
					playBt.setVisibility(View.GONE);
				}
				break;
			case MSG_SHOWTIP_TXT:
				tipIv.setVisibility(View.GONE);
				tipTv.setVisibility(View.VISIBLE);
				tipTv.setText(textSparseArray.get(msg.arg1));
				flipper.showNext();
				break;
			case MSG_SHOWTIP_IMG:
				tipTv.setVisibility(View.GONE);
				tipIv.setVisibility(View.VISIBLE);
				tipIv.setImageBitmap(imgSparseArray.get(msg.arg1));
				flipper.showNext();
				break;
			// A sound tip still flips to the tip board, which keeps whatever text or image was
			// last set on it.
			case MSG_SHOWTIP_SOUND:
				Sound sound = soundAddrs.get(msg.arg1);
				ZhuijiParser decompress = new ZhuijiParser();
				if (sound != null) {
					Utils.playTipSound(decompress.getSoundByAddr(filePath, sound.getAdds(), (int) sound.getLength()));
				}
				flipper.showNext();
				break;

			default:
				break;
			}
		}
	};

	public ZhuijiView(Context context) {
		super(context);
		this.context = context;

		try {
			// Layouts and drawables come from the "com.dortevio.res" package context. If that
			// package is not found, res stays null.
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		init();
	}

	public ZhuijiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		init();
	}

	private void init() {
		// Without a resource context nothing is inflated, and every view field stays null.
		if (resContext == null) {
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(resContext);
		if (inflater != null) {
			inflater.inflate(res.getLayout(Res.layout.mathmodel_zhuijiview), this, true);

			findViews();
			setListeners();
		}
	}

	private void findViews() {

		gameLayout = (FrameLayout) findViewById(Res.id.animView);
		// The GameView is created in code and added to the animView container rather than being
		// inflated from the layout.
		gameView = new GameView(context, null);
		gameLayout.addView(gameView);

		leftLayout = (AbsoluteLayout) findViewById(Res.id.leftInfo);
		leftNameTv = (TextView) findViewById(Res.id.leftName);
		leftAvatar = (ImageView) findViewById(Res.id.leftAvatar);
		leftTimeTv = (TextView) findViewById(Res.id.leftTime);
		leftSpeedTv = (TextView) findViewById(Res.id.leftSpeed);
		leftDistanceTv = (TextView) findViewById(Res.id.leftDistance);
		leftTimeUnit = (TextView) findViewById(Res.id.leftTime_unit);
		leftSpeedUnit = (TextView) findViewById(Res.id.leftSpeed_unit);
		leftDistanceUnit = (TextView) findViewById(Res.id.leftDistance_unit);

		rightLayout = (AbsoluteLayout) findViewById(Res.id.rightInfo);
		rightNameTv = (TextView) findViewById(Res.id.rightName);
		rightAvatar = (ImageView) findViewById(Res.id.rightAvatar);
		rightTimeTv = (TextView) findViewById(Res.id.rightTime);
		rightSpeedTv = (TextView) findViewById(Res.id.rightSpeed);
		rightDistanceTv = (TextView) findViewById(Res.id.rightDistance);
		rightTimeUnit = (TextView) findViewById(Res.id.rightTime_unit);
		rightSpeedUnit = (TextView) findViewById(Res.id.rightSpeed_unit);
		rightDistanceUnit = (TextView) findViewById(Res.id.rightDistance_unit);

		restartBt = (ImageButton) findViewById(Res.id.restart);
		playBt = (ImageButton) findViewById(Res.id.playbt);

		flipper = (ViewFlipper) findViewById(Res.id.flip_tip);
		tipLayout = (FrameLayout) findViewById(Res.id.tipboard);
		tipIv = (ImageView) findViewById(Res.id.tipImg);
		tipTv = (TextView) findViewById(Res.id.tipTxt);
	}

	private void setListeners() {
		gameView.setUpdateInfoLs(new UpdateSpriteInfo() {

			@Override
			public void update(String[] leftInfo, String[] rightInfo) {
				// Only the latest arrays are kept. If several updates arrive before the handler
				// runs, it shows the newest values.
				mLeftInfo = leftInfo;
				mRightInfo = rightInfo;
				handler.sendEmptyMessage(MSG_UPDATEINFO);
			}
		});

		gameView.setOnProcessFinishListener(new ProcessFinish() {

			@Override
			public void onProcessFinish() {
				// Guards against a finish report that arrives after the last process has already
				// been handled.
				if (processIndex > processList.size() - 1) {
					return;
				}
				isTipShowing = true;

				// tipTime is given in seconds and turned into milliseconds for the delay, e.g. 3
				// gives 3000 ms. With 0, no tip is shown and the next process is posted with no
				// delay.
				int tipTime = processList.get(processIndex).tipTime * 1000;
				int tipType = processList.get(processIndex).tipType;
				int tipContentId = processList.get(processIndex).tipId;
				int tipSoundId = processList.get(processIndex).tipSoundId;

				Message msg = Message.obtain();
				msg.arg1 = tipContentId;

				// Type 0 needs a non-empty text and type 1 needs a loaded bitmap for tipContentId.
				// Type 2 always shows. Any other case leaves what at 0.
				if (tipTime > 0) {
					if (tipType == 0) {
						if (textSparseArray.get(tipContentId) != null && !textSparseArray.get(tipContentId).isEmpty()) {
							msg.what = MSG_SHOWTIP_TXT;
						}
					} else if (tipType == 1) {
						if (imgSparseArray.get(tipContentId) != null) {
							msg.what = MSG_SHOWTIP_IMG;
						}
					} else if (tipType == 2) {
						msg.what = MSG_SHOWTIP_SOUND;
					}
					// If what is still MSG_UPDATEINFO, no tip was chosen. isTipShowing is cleared
					// so MSG_NEWPROCESS does not flip the board back.
					if (msg.what != MSG_UPDATEINFO) {
						handler.sendMessage(msg);
					} else {
						isTipShowing = false;
					}
				} else {
					isTipShowing = false;
				}

				// tipSoundId is separate from the tip content and plays whether or not a tip is
				// displayed. The parser reads the sound from filePath at its stored address, with
				// its length narrowed to int.
				if (tipSoundId != -1 && soundAddrs.get(tipSoundId) != null) {
					Sound sound = soundAddrs.get(tipSoundId);
					ZhuijiParser decompress = new ZhuijiParser();
					if (sound != null) {
						Utils.playTipSound(
								decompress.getSoundByAddr(filePath, sound.getAdds(), (int) sound.getLength()));
					}
				}

				// The index moves on before the message is posted, so MSG_NEWPROCESS picks up the
				// next entry. For example, with 3 processes, finishing index 0 plays index 1 after
				// the tip delay. Finishing index 2 makes it 3, which equals the size, so the end
				// branch runs.
				processIndex++;
				handler.sendEmptyMessageDelayed(MSG_NEWPROCESS, tipTime);
			}
		});

		restartBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Clicks within 1000 ms of the last accepted one are dropped, e.g. a click at 5000
				// accepts and one at 5600 is ignored.
				if (System.currentTimeMillis() - currentTime < 1000) {
					return;
				}
				currentTime = System.currentTimeMillis();
				
				// A tip still on screen is flipped back before restarting, keeping the flipper
				// pairing.
				if (isTipShowing) {
					flipper.showNext();
				}
				isTipShowing = false;
				
				restartBt.setVisibility(View.GONE);
				playBt.setVisibility(View.VISIBLE);
				playBt.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_pause));
				// The order is reset to process 0, replay, load process 0, then play. The
				// background sound is restarted as well.
				processIndex = 0;
				gameView.replay();
				gameView.setAnimProcess(processList.get(processIndex));

				gameView.play();

				Sound sound = soundAddrs.get(overView.bgSoundId);
				ZhuijiParser decompress = new ZhuijiParser();
				if (sound != null) {
					Utils.playBgSound(
							decompress.getSoundByAddr(filePath, sound.getAdds(), (int) sound.getLength()));
				}
			}
		});

		playBt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (wrongResource) {
					return;
				}
				// While a tip shows, the button toggles between cancelling the pending
				// MSG_NEWPROCESS and posting it at once. The first click holds the tip and the
				// second one skips the rest of it.
				if (isTipShowing) {
					if (clickPlayWhenTip) {
						handler.sendEmptyMessage(MSG_NEWPROCESS);
						clickPlayWhenTip = false;
						playBt.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_pause));
					} else {
						handler.removeMessages(MSG_NEWPROCESS);
						clickPlayWhenTip = true;
						playBt.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_play));
					}
					return;
				}

				// The current running state picks the icon and the background sound action. play()
				// is then called in both branches.
				if (gameView.isRunning()) {
					playBt.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_play));
					Utils.stopBgSound();
				} else {
					playBt.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_pause));
					Sound sound = soundAddrs.get(overView.bgSoundId);
					ZhuijiParser decompress = new ZhuijiParser();
					if (sound != null) {
						Utils.playBgSound(
								decompress.getSoundByAddr(filePath, sound.getAdds(), (int) sound.getLength()));
					}
				}
				gameView.play();
			}
		});

	}

	/**
	 * 设置动画文件路径
	 */
	public void setFilePath(String path) {
		this.filePath = path;
		initData(path);
	}

	private void initData(String filePath) {
		// If the parser rejects the file, the method returns before assigning any data field, so
		// values from an earlier load remain.
		ZhuijiParser decompress = new ZhuijiParser(filePath);
		wrongResource = false;

		if (decompress.isZhuiji() == false) {
			wrongResource = true;
			Toast.makeText(context, "资源有误,不能完成动画演示", Toast.LENGTH_SHORT).show();
			return;
		}

		overView = decompress.getOverView();
		processList = decompress.getProcesses();
		roleSparseArray = decompress.getRoles();
		textSparseArray = decompress.getTexts();
		imgSparseArray = decompress.getImgs();
		soundAddrs = decompress.getSoundAddrs();
		initView();
	}

	private void initView() {
		try {
			if (overView == null) {
				return;
			}

			// Only an overview of type 1 is accepted. Any other type marks the resource as wrong.
			if (overView.type != 1) {
				wrongResource = true;
				Toast.makeText(context, "资源有误,不能完成动画演示", Toast.LENGTH_SHORT).show();
				return;
			}

			unit_time = textSparseArray.get(overView.timeUnitId);
			unit_distance = textSparseArray.get(overView.distanceUnitId);
			// Speed units are built from the other two units, e.g. distance "m" and time "s" give
			// "m/s".
			unit_speed = unit_distance + "/" + unit_time;

			bgBitmap = imgSparseArray.get(overView.bgImgId);
			startBitmap = imgSparseArray.get(overView.leftImgId);
			terminusBitmap = imgSparseArray.get(overView.rightImgId);
			startName = textSparseArray.get(overView.leftNameId);
			terminusName = textSparseArray.get(overView.rightNameId);

			gameView.setOverView(bgBitmap, startBitmap, terminusBitmap, startName, terminusName,
					overView.totalDistance);
			// Roles are read by key: 1 is the left role and 2 the right. A missing key 1 throws,
			// and the catch below marks the resource as wrong.
			int roleSize = roleSparseArray.size();

			leftName = textSparseArray.get(roleSparseArray.get(1).nameId);
			leftBitmap = imgSparseArray.get(roleSparseArray.get(1).avatarId);
			leftSpriteId = roleSparseArray.get(1).roleId;
			leftSpriteBitmap = imgSparseArray.get(roleSparseArray.get(1).imgId);
			leftSpriteFrameCount = roleSparseArray.get(1).frameCount;
			leftSpriteFrameSpeed = roleSparseArray.get(1).frameSpeed;
			leftSpriteWidth = roleSparseArray.get(1).imgWidth;
			leftSpriteHeight = roleSparseArray.get(1).imgHeight;
			leftStartX = roleSparseArray.get(1).startPosition;

			gameView.setLeftSprite(leftSpriteBitmap, leftSpriteId, leftSpriteFrameCount, leftSpriteFrameSpeed,
					leftStartX);

			leftNameTv.setText(leftName);
			leftAvatar.setImageBitmap(leftBitmap);

			// With a single role, the right panel is hidden and GameView is told to use one
			// sprite.
			if (roleSize == 1) {
				rightLayout.setVisibility(View.GONE);
				gameView.setOneSprite();
			} else {
				rightName = textSparseArray.get(roleSparseArray.get(2).nameId);
				rightBitmap = imgSparseArray.get(roleSparseArray.get(2).avatarId);
				rightSpriteId = roleSparseArray.get(2).roleId;
				rightSpriteBitmap = imgSparseArray.get(roleSparseArray.get(2).imgId);
				rightSpriteFrameCount = roleSparseArray.get(2).frameCount;
				rightSpriteFrameSpeed = roleSparseArray.get(2).frameSpeed;
				rightSpriteWidth = roleSparseArray.get(2).imgWidth;
				rightSpriteHeight = roleSparseArray.get(2).imgHeight;
				rightStartX = roleSparseArray.get(2).startPosition;

				gameView.setRightSprite(rightSpriteBitmap, rightSpriteId, rightSpriteFrameCount, rightSpriteFrameSpeed,
						rightStartX);

				rightNameTv.setText(rightName);
				rightAvatar.setImageBitmap(rightBitmap);
			}

			// The first process is loaded but not started. Playback begins when the play button is
			// pressed.
			setAnimProcesses(processList.get(0));
		} catch (Exception e) {
			// Any failure while reading the parsed data sets wrongResource, so later play clicks
			// do nothing.
			e.printStackTrace();
			wrongResource = true;
			Toast.makeText(context, "资源有误,不能完成动画演示", Toast.LENGTH_SHORT).show();
		}
	}

	private void setAnimProcesses(AnimProcess process) {
		gameView.setAnimProcess(process);
	}

	/**
	 * If a tip is showing, the next process is started at once rather than waiting out the tip
	 * delay, unless the view is already detached. If the game is running, play() is called on it
	 * the same way the play button does while running.
	 */
	public void pause() {
		if (isTipShowing && isAttachedToWindow()) {
			handler.removeMessages(MSG_NEWPROCESS);
			handler.sendEmptyMessage(MSG_NEWPROCESS);
			clickPlayWhenTip = false;
			playBt.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_pause));
			Utils.stopBgSound();
		}

		if (gameView != null && gameView.isRunning()) {
			playBt.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_play));
			Utils.stopBgSound();
			gameView.play();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Removing every queued message stops a delayed MSG_NEWPROCESS from driving the GameView
		// after the view has left the window.
		handler.removeCallbacksAndMessages(null);
		Utils.stopTipSound();
		super.onDetachedFromWindow();
	}

}
