/*
 * Animates a chase or meeting problem on a SurfaceView: one or two sprite sheets move along a
 * 535-pixel road, and braces above and below the road mark how far each one travelled in every
 * phase. Callers first call setOverView, which sets the pixels-per-unit scale, then setLeftSprite
 * and setRightSprite, then setAnimProcess for each phase, then play. run() loops on a worker
 * thread, calling draw() and then cycle() every stepTime ms. cycle() moves the sprites until each
 * phase time runs out, then paints that phase's braces into the cached overViewBitmap, stops the
 * loop and notifies ProcessFinish. Speeds, times and distances are kept in problem units,
 * converted to pixels through lengthPerDp, and sent as text to UpdateSpriteInfo.
 */
package com.dortevio.mathmodel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dortevio.mathmodel.Utils;
import com.dortevio.mathmodel.parser.ZhuijiParser;

import java.util.ArrayList;

/**
 * Drives its own drawing thread through Runnable and learns when the surface is created through
 * SurfaceHolder.Callback.
 */
public class GameView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	/**
	 * Notified from cycle() on the worker thread once both sprites have finished a phase.
	 */
	public interface ProcessFinish {
		public void onProcessFinish();
	}

	/**
	 * Receives time, speed and distance strings for each sprite, in that order.
	 */
	public interface UpdateSpriteInfo {
		public void update(String[] leftInfo, String[] rightInfo);
	}

	/**
	 * Constant view and overview size in pixels; the road runs from ROADX to ROADX + ROADLENGTH
	 * along roadY.
	 */
	private static final int VIEW_WIDHT = 686;
	private static final int VIEW_HEIGHT = 439;
	private static final int ROADLENGTH = 535;
	private static final int ROADX = 73;
	private static final int roadY = 380;

	/**
	 * play() replaces this with a fresh thread each time the loop restarts, so this first instance
	 * is never started.
	 */
	private Thread thread = new Thread(this);
	private Paint paint;
	private SurfaceHolder holder;
	private Canvas canvas;
	private int runningTime = 0;
	/**
	 * True while the worker loop is live; only keepRunning clears it, and play() reads it to
	 * decide whether to start a thread.
	 */
	private volatile boolean isRunning = false;
	private Bitmap bgBitmap;
	private Bitmap leftSprite;
	private Bitmap rightSprite;
	private Bitmap startBitmap;
	private Bitmap terminusBitmap;
	private Bitmap overViewBitmap;
	private int totalDistance;
	private boolean leftSpriteDirection;
	private boolean rightSpriteDirection;
	/**
	 * ARGB brace colours, one per phase, cycled through by colorIndex.
	 */
	private int[] parenthesisColors = new int[] { 0xff0062c6, 0xff00e57c, 0xffff0000,
			0xffffc000, 0xff00a2ff };
	private int colorIndex;
	private float left;
	private float lastLeftX;
	private float lastRightX;
	private float right;
	/**
	 * Start positions in problem units, used for same-direction meeting times; leftSpriteStartX
	 * and rightSpriteStartX hold the same starts in pixels.
	 */
	private float leftStartX;
	private float rightStartX;
	private int leftFrameCount;
	private int rightFrameCount;
	private int leftFrameSpeed;
	private int rightFrameSpeed;
	private int[] leftFrames;
	private int[] rightFrames;
	private int leftFrameIndex;
	private int rightFrameIndex;
	private float leftSpriteStartX;
	private float rightSpriteStartX;
	/**
	 * Pixel anchor of the current phase, moved by each phase's final distance; lastLeftX and
	 * lastRightX copy it as the brace start.
	 */
	private float leftTmpStartX;
	private float rightTmpStartX;
	/**
	 * Live pixel offsets from ROADX, moved by one step per tick.
	 */
	private float leftCurrentX;
	private float rightCurrentX;
	private float lengthPerDp;
	private float leftShowDistance;
	/**
	 * Milliseconds of movement shown for each sprite, accumulated across phases until replay().
	 */
	private float leftShowTime;
	private float rightShowDistance;
	private float rightShowTime;
	/**
	 * Cumulative distance before the current phase, added to the live phase distance for the top
	 * panel.
	 */
	private float leftDistanceForTop;
	private float rightDistanceForTop;
	private String leftTimeString;
	private String rightTimeString;
	private String leftSpeedString;
	private String rightSpeedString;
	private String leftDistanceString;
	private String rightDistanceString;
	private float leftFinalDistence;
	private float rightFinalDistence;
	private String distUnit;
	private String timeUnit;
	private ProcessFinish processFinish;
	private ZhuijiParser.AnimProcess animProcess;
	private int leftSpriteId;
	private int rightSpriteId;
	/**
	 * Set by play() and cleared by a pause, a finished phase or the view being hidden; the worker
	 * loop runs while it is true.
	 */
	public volatile boolean isStart = false;
	private String[] leftInfo = new String[3];
	private String[] rightInfo = new String[3];
	private UpdateSpriteInfo updateSpriteInfo;
	private float leftSpriteSpeed;
	private float rightSpriteSpeed;
	private float leftSpriteStep;
	private float rightSpriteStep;
	/**
	 * Phase time in milliseconds; -1 means it must be derived from the meeting time.
	 */
	private float leftSpriteTime = -1;
	private float rightSpriteTime = -1;
	public boolean processEnd;
	public boolean processStart;
	private float leftTotalDistance;
	private float rightTotalDistance;
	/**
	 * Signed net displacement in units over all phases, with rightward positive.
	 */
	private float leftDirectDistance;
	private float rightDirectDistance;
	private String startName = "";
	private String terminusName = "";
	private boolean oneSprite = false;
	/**
	 * Tick length in milliseconds, used for sleeping, per-tick steps and shown time.
	 */
	private int stepTime = 100;

	/**
	 * Sets a 686x439 layout and registers for surface callbacks; one Paint is shared by all
	 * drawing, with colour, style and size set as each method needs.
	 */
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(VIEW_WIDHT, VIEW_HEIGHT);
		setLayoutParams(param);
		holder = getHolder();
		holder.addCallback(this);

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;

		paint = new Paint();
		paint.setColor(Color.YELLOW);
		paint.setAntiAlias(true);

		setFocusable(true);

	}

	public void setOverView(Bitmap bgBitmap, Bitmap startBitmap,
			Bitmap terminusBitmap, String startName, String terminusName,
			int totalDistance) {
		this.bgBitmap = bgBitmap;
		this.startBitmap = startBitmap;
		this.terminusBitmap = terminusBitmap;
		this.startName = startName;
		this.terminusName = terminusName;
		this.totalDistance = totalDistance;
		// Pixels per distance unit, scaled by 100: a totalDistance of 1070 gives 53500/1070 = 50.
		// setLeftSprite, setRightSprite and computeStep multiply by it, so this must run before
		// them.
		lengthPerDp = Utils.div(ROADLENGTH * 100, totalDistance);
	}

	/**
	 * Turns the phase speeds into pixels moved per tick and books the phase distances ahead of
	 * time. Example: speed 5, lengthPerDp 50 and stepTime 100 give 5*50*100/1000 = 25 pixels per
	 * tick.
	 */
	public void computeStep() {
		leftSpriteStep = Utils.div(
				Utils.mul(Utils.mul(leftSpriteSpeed, lengthPerDp), stepTime),
				1000);
		rightSpriteStep = Utils.div(
				Utils.mul(Utils.mul(rightSpriteSpeed, lengthPerDp), stepTime),
				1000);

		// The totals from before this phase are kept so draw() can show them plus the distance
		// covered so far in the live phase.
		leftDistanceForTop = leftTotalDistance;
		rightDistanceForTop = rightTotalDistance;
		// The whole phase distance (time in ms / 1000 * speed) is added now, before any movement;
		// cycle() shows these totals when the phase ends.
		leftTotalDistance = Utils.add(leftTotalDistance, Utils.mul(
				Utils.div(leftSpriteTime, 1000), leftSpriteSpeed));
		rightTotalDistance = Utils
				.add(rightTotalDistance,
						Utils.mul(rightSpriteSpeed,
								Utils.div(rightSpriteTime, 1000)));
		leftTotalDistance = Utils.round(leftTotalDistance, 3);
		rightTotalDistance = Utils.round(rightTotalDistance, 3);

		// 计算用于画箭头的一段的距离
		if (leftSpriteDirection) {
			// Rightward movement adds and leftward movement subtracts, so setAnimProcess can tell
			// where each sprite stands at the start of the next phase.
			leftDirectDistance = Utils.add(leftDirectDistance, Utils.mul(Utils
					.div(leftSpriteTime, 1000), leftSpriteSpeed));
		} else {
			leftDirectDistance = Utils.sub(leftDirectDistance, Utils.mul(Utils
					.div(leftSpriteTime, 1000), leftSpriteSpeed));
		}
		if (rightSpriteDirection) {
			rightDirectDistance = Utils.add(rightDirectDistance,
					Utils.mul(Utils.div(rightSpriteTime, 1000),
							rightSpriteSpeed));
		} else {
			rightDirectDistance = Utils.sub(rightDirectDistance,
					Utils.mul(Utils.div(rightSpriteTime, 1000),
							rightSpriteSpeed));
		}
		leftDirectDistance = Utils.round(leftDirectDistance, 3);
		rightDirectDistance = Utils.round(rightDirectDistance, 3);
	}

	public void setLeftSprite(Bitmap leftSprite, int spriteId, int frameCount,
			int frameSpeed, float startX) {
		this.leftSprite = leftSprite;
		this.leftSpriteId = spriteId;
		leftFrameCount = frameCount;
		// frames holds 0..frameCount-1 in order; drawSprite uses its length as the number of
		// equal-width frames in the sheet.
		leftFrames = new int[leftFrameCount];
		for (int i = 0; i < leftFrameCount; i++) {
			leftFrames[i] = i;
		}
		leftFrameSpeed = frameSpeed;

		// Pixel offset from ROADX, which depends on lengthPerDp, so setOverView must be called
		// first. Example: startX 2 with lengthPerDp 50 puts the sprite 100 pixels along the road.
		leftSpriteStartX = Utils.mul(startX, lengthPerDp);
		// The pixel start is copied into the phase anchor, the brace anchor and the live position,
		// and replay() restores all three to it.
		leftTmpStartX = leftSpriteStartX;
		lastLeftX = leftSpriteStartX;
		leftCurrentX = leftSpriteStartX;
		// 初始位置
		leftStartX = startX;
	}

	/**
	 * Makes draw, cycle and drawSpriteOriginalState paint only the left sprite, so their code
	 * paths never touch rightSprite.
	 */
	public void setOneSprite() {
		oneSprite = true;
	}

	/**
	 * Mirrors setLeftSprite for the second sprite, with the same requirement that setOverView has
	 * already run.
	 */
	public void setRightSprite(Bitmap rightSprite, int spriteId,
			int frameCount, int frameSpeed, float startX) {
		this.rightSprite = rightSprite;
		this.rightSpriteId = spriteId;
		rightFrameCount = frameCount;
		rightFrames = new int[rightFrameCount];
		for (int i = 0; i < rightFrameCount; i++) {
			rightFrames[i] = i;
		}
		rightFrameSpeed = frameSpeed;

		rightSpriteStartX = Utils.mul(startX, lengthPerDp);
		rightTmpStartX = rightSpriteStartX;
		lastRightX = rightSpriteStartX;
		rightCurrentX = rightSpriteStartX;
		// 初始位置
		rightStartX = startX;
	}

	/**
	 * Loads one phase. Each role whose roleId matches a sprite id sets that sprite's frame speed,
	 * speed, time and direction, and other roles are ignored. An empty role list returns before
	 * anything is recomputed, so the previous phase's values stay.
	 */
	public void setAnimProcess(ZhuijiParser.AnimProcess animProcess) {
		this.animProcess = animProcess;
		ArrayList<ZhuijiParser.Role> roles = this.animProcess.roles;
		if (roles.size() == 0) {
			return;
		}
		for (int j = 0; j < roles.size(); j++) {
			ZhuijiParser.Role role = roles.get(j);
			if (role.roleId == leftSpriteId) {
				leftFrameSpeed = role.frameSpeed;
				leftSpriteSpeed = role.speed;
				// role.time is in seconds and is stored as milliseconds; -1 is kept as a marker
				// meaning the time is derived below.
				if (role.time != -1) {
					left = role.speed * role.time;
					leftSpriteTime = role.time * 1000;
				} else {
					leftSpriteTime = role.time;
				}

				// A direction of -1 means moving left (false); any other value means moving right.
				if (role.direction == -1) {
					leftSpriteDirection = false;
				} else {
					leftSpriteDirection = true;
				}
			} else if (role.roleId == rightSpriteId) {
				rightFrameSpeed = role.frameSpeed;
				rightSpriteSpeed = role.speed;
				if (role.time != -1) {
					right = role.speed * role.time;
					rightSpriteTime = role.time * 1000;
				} else {
					rightSpriteTime = role.time;
				}
				if (role.direction == -1) {
					rightSpriteDirection = false;
				} else {
					rightSpriteDirection = true;
				}
			}
		}
		float spriteTime;
		// && binds tighter than ||, so this runs when the left time is -1, or when the right time
		// is -1 and a right sprite exists. Both times are then set to the same derived meeting
		// time.
		if (leftSpriteTime == -1
				|| rightSpriteTime == -1 && rightSprite != null) {
			// Same direction: the catch-up time is the gap divided by the speed difference. The
			// gap uses the unit start positions plus the net displacement from earlier phases,
			// because computeStep has not yet added this phase. Example: starts 0 and 30, speeds 5
			// and 2 give 30/3 = 10 s, stored as 10000 ms.
			if (leftSpriteDirection == rightSpriteDirection) {
				float relativeSpeed = Math.abs(Utils.sub(leftSpriteSpeed,
						rightSpriteSpeed));
				float relativeDis = Math.abs(Utils.sub(rightStartX
						+ rightDirectDistance, leftStartX + leftDirectDistance));
				spriteTime = Utils.div(relativeDis, relativeSpeed);
				leftSpriteTime = spriteTime * 1000;
				rightSpriteTime = leftSpriteTime;
			} else {
				// Opposite directions: the closing speed is the sum, and the gap comes from the
				// current pixel positions converted back to units. Example: a 1000-pixel gap at
				// lengthPerDp 50 is 20 units, and speeds 3 and 2 give 20/5 = 4 s.
				float spriteSpeed = Utils.add(leftSpriteSpeed, rightSpriteSpeed);
				// 像素距离换算成路程
				float spriteDis = Math.abs(Utils.div(
						Utils.sub(rightCurrentX, leftCurrentX), lengthPerDp));
				spriteTime = Utils.div(spriteDis, spriteSpeed);
				leftSpriteTime = spriteTime * 1000;
				rightSpriteTime = leftSpriteTime;
			}
		}
		// 计算每帧移动的距离
		computeStep();
		// 一个进度的最终时间
		leftTimeString = String.valueOf(leftShowTime / 1000);
		// Show times are held in milliseconds and shown in seconds.
		rightTimeString = String.valueOf(rightShowTime / 1000);

		leftSpeedString = String.valueOf(leftSpriteSpeed);
		rightSpeedString = String.valueOf(rightSpriteSpeed);

		// 一个进度的最终路程
		leftFinalDistence = Utils.mul(leftSpriteSpeed, leftSpriteTime) / 1000;
		// The final phase distance is speed times the phase time in ms, divided by 1000. cycle()
		// uses it to move the brace anchors by an exact amount rather than by the sum of per-tick
		// steps.
		rightFinalDistence = Utils.mul(rightSpriteSpeed, rightSpriteTime) / 1000;

		leftFinalDistence = Utils.round(leftFinalDistence, 3);
		rightFinalDistence = Utils.round(rightFinalDistence, 3);

		// 更新路程
		leftDistanceString = String.valueOf(Utils.div(leftCurrentX,
				lengthPerDp));
		// Before the phase runs, the top panel shows each sprite's absolute position in units,
		// taken from its pixel offset.
		rightDistanceString = String.valueOf(Utils.div(rightCurrentX,
				lengthPerDp));
		leftDistanceString = Utils.subString0(leftDistanceString);
		rightDistanceString = Utils.subString0(rightDistanceString);
		// 画在顶端
		updateTop();
	}

	/**
	 * Toggles between running and paused. Starting launches a new worker thread only when the
	 * previous loop has already exited. Pausing only clears isStart, leaving runningTime and the
	 * positions as they are, so the next play resumes the phase. synchronized pairs with
	 * keepRunning so that a loop about to exit is never taken for a live one.
	 */
	public synchronized void play() {
		if (!isStart) {
			// Marks that a phase has begun; drawSpriteOriginalState and surfaceCreated check this.
			processStart = true;
			isStart = true;
			if (!isRunning) {
				isRunning = true;
				thread = new Thread(this);
				thread.start();
			}
		} else {
			isStart = false;
		}
	}

	public boolean isRunning() {
		return isRunning;
	}

	/**
	 * Puts both sprites back at their pixel starts and zeroes the accumulated distances, times,
	 * colour and frame indices. Discarding overViewBitmap and rebuilding it erases every brace
	 * painted by earlier phases. Speeds, phase times and isStart are left as they are.
	 */
	public void replay() {
		leftCurrentX = leftSpriteStartX;
		rightCurrentX = rightSpriteStartX;
		lastLeftX = leftSpriteStartX;
		lastRightX = rightSpriteStartX;
		leftTmpStartX = leftSpriteStartX;
		rightTmpStartX = rightSpriteStartX;
		leftTotalDistance = 0;
		rightTotalDistance = 0;
		leftDirectDistance = 0;
		rightDirectDistance = 0;

		leftShowTime = 0;
		rightShowTime = 0;
		runningTime = 0;
		// 颜色索引
		colorIndex = 0;

		leftFrameIndex = 0;
		rightFrameIndex = 0;

		overViewBitmap = null;
		drawOverView();
	}

	/**
	 * Worker loop, one tick per stepTime ms: draw the current state, then advance it with cycle.
	 * runningTime grows only after a completed sleep, so an interrupt repeats the tick without
	 * moving the phase clock.
	 */
	@Override
	public void run() {
		while (keepRunning()) {
			isRunning = true;
			draw();
			cycle();
			try {
				Thread.sleep(stepTime);
				runningTime += stepTime;
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads isStart and, when stopping, clears isRunning under the same lock as play(). play()
	 * therefore either finds a live loop that will carry on or starts a fresh thread.
	 */
	private synchronized boolean keepRunning() {
		boolean keep = isStart;
		if (!keep) {
			isRunning = false;
		}
		return keep;
	}

	/**
	 * Builds a brace of dis pixels from startX: a short slope, a flat run, a peak 20 pixels off
	 * the line at the midpoint, and a drop back at the far end. direction puts it above (true) or
	 * below the road, and spriteDirection runs it right or left. Example: startX 100, dis 200,
	 * rightward gives x 100, 106, 195, 200 (peak), 205, 295, 300.
	 */
	private Path makePath(float startX, int startY, float dis,
			boolean direction, boolean spriteDirection) {
		Path path = new Path();
		path.moveTo(startX, startY);
		if (direction) {
			if (spriteDirection) {
				// 向右
				path.lineTo(6 + startX, startY - 10);
				path.lineTo(dis / 2 + startX - 5, startY - 10);
				path.lineTo(dis / 2 + startX, startY - 20);
				path.lineTo(dis / 2 + startX + 5, startY - 10);
				path.lineTo(startX + dis - 5, startY - 10);
				path.lineTo(startX + dis, startY);
			} else {
				// 向左
				path.lineTo(startX - 6, startY - 10);
				path.lineTo(startX - dis / 2 + 5, startY - 10);
				path.lineTo(startX - dis / 2, startY - 20);
				path.lineTo(startX - dis / 2 - 5, startY - 10);
				path.lineTo(startX - dis + 5, startY - 10);
				path.lineTo(startX - dis, startY);
			}
		} else {
			if (spriteDirection) {
				// 向右
				path.lineTo(6 + startX, startY + 10);
				path.lineTo(dis / 2 + startX - 5, startY + 10);
				path.lineTo(dis / 2 + startX, startY + 20);
				path.lineTo(dis / 2 + startX + 5, startY + 10);
				path.lineTo(startX + dis - 5, startY + 10);
				path.lineTo(startX + dis, startY);
			} else {
				// 向左
				path.lineTo(startX - 6, startY + 10);
				path.lineTo(startX - dis / 2 + 5, startY + 10);
				path.lineTo(startX - dis / 2, startY + 20);
				path.lineTo(startX - dis / 2 - 5, startY + 10);
				path.lineTo(startX - dis + 5, startY + 10);
				path.lineTo(startX - dis, startY);
			}
		}
		return path;
	}

	/**
	 * Paints the background, the start and terminus images centred over the road ends and raised
	 * 10 pixels above roadY, and their names in 20-pixel black text just below the line.
	 */
	private void drawBg(Canvas canvas) {
		canvas.save();
		canvas.drawBitmap(bgBitmap, 0, 0, paint);
		canvas.drawBitmap(startBitmap, ROADX - startBitmap.getWidth() / 2,
				roadY - startBitmap.getHeight() - 10, paint);
		canvas.drawBitmap(terminusBitmap, ROADX + ROADLENGTH
				- terminusBitmap.getWidth() / 2, roadY - terminusBitmap.getHeight() - 10, paint);
		paint.setColor(Color.BLACK);
		paint.setTextSize(20);
		canvas.drawText(startName, ROADX - startBitmap.getWidth() / 2 + 10,
				roadY + 10, paint);
		canvas.drawText(terminusName, ROADX + ROADLENGTH, roadY + 10, paint);
		canvas.restore();
	}

	/**
	 * Outlines the road with 10-pixel ticks at both ends joined along roadY. The style goes back
	 * to FILL afterwards because paint is shared with text and bitmap drawing.
	 */
	private void drawRoad(Canvas canvas) {
		canvas.save();
		Path path = new Path();
		path.moveTo(ROADX, roadY - 10);
		path.lineTo(ROADX, roadY);
		path.lineTo(ROADX + ROADLENGTH, roadY);
		path.lineTo(ROADX + ROADLENGTH, roadY - 10);
		paint.setStrokeWidth(2);
		paint.setColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, paint);
		paint.setStyle(Paint.Style.FILL);
		canvas.restore();
	}

	/**
	 * Strokes a brace from makePath in the given colour and writes showDistance 35 pixels beyond
	 * it, above when direction is true and below otherwise, 10 pixels from the midpoint toward the
	 * start.
	 */
	private void drawBracket(Canvas canvas, int color, float startX, int lineY,
			float distance, boolean direction, String showDistance,
			boolean spriteDirection) {
		canvas.save();
		paint.setStrokeWidth(2);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		if (spriteDirection) {
			canvas.drawPath(makePath(startX, lineY, distance, direction,
					spriteDirection), paint);
		} else {
			canvas.drawPath(makePath(startX, lineY, distance, direction,
					spriteDirection), paint);
		}
		paint.setStrokeWidth(1f);
		paint.setTextSize(18);
		paint.setStyle(Paint.Style.FILL);
		if (direction) {
			if (spriteDirection) {
				// 向右
				canvas.drawText(showDistance, distance / 2 + startX - 10,
						lineY - 35, paint);
			} else {
				// 向左
				canvas.drawText(showDistance, startX - distance / 2 + 10,
						lineY - 35, paint);
			}
		} else {
			if (spriteDirection) {
				// 向右
				canvas.drawText(showDistance, distance / 2 + startX - 10,
						lineY + 35, paint);
			} else {
				// 向左
				canvas.drawText(showDistance, startX - distance / 2 + 10,
						lineY + 35, paint);
			}
		}
		canvas.restore();
	}

	/**
	 * Sends time, speed and distance for both sprites as three-element arrays, reusing the same
	 * two arrays on every call. Nothing is sent until setUpdateInfoLs has been called, and calls
	 * made from draw or cycle reach the listener on the worker thread.
	 */
	private void updateTop() {
		if (updateSpriteInfo != null) {
			leftInfo[0] = Utils.subString0(leftTimeString);
			leftInfo[1] = Utils.subString0(leftSpeedString);
			leftInfo[2] = leftDistanceString;
			rightInfo[0] = Utils.subString0(rightTimeString);
			rightInfo[1] = Utils.subString0(rightSpeedString);
			rightInfo[2] = rightDistanceString;

			updateSpriteInfo.update(leftInfo, rightInfo);
		}
	}

	/**
	 * Draws one frame of a horizontal sheet split into frames.length equal parts (integer
	 * division), resting on roadY. Facing right, the clip ends at the position: width 300, 3
	 * frames, index 1 and startX 200 give a frame width of 100, the sheet is drawn at 0, and only
	 * 100..200 shows. Facing left, the sheet is mirrored by Utils.reverseBitmap and the clip
	 * starts at the position instead.
	 */
	private void drawSprite(Canvas canvas, Bitmap bitmap, float currentStartX,
			int[] frames, int index, boolean direction) {
		canvas.save();
		if (direction) {
			float startX = ROADX + currentStartX;
			canvas.clipRect(startX - bitmap.getWidth() / frames.length, roadY
					- bitmap.getHeight(), startX, roadY + bitmap.getHeight());
			canvas.drawBitmap(bitmap, startX
					- frames[index] * bitmap.getWidth() / frames.length
					- bitmap.getWidth() / frames.length, roadY
					- bitmap.getHeight(), paint);
		} else {
			Bitmap reverBitmap = Utils.reverseBitmap(bitmap);
			float startX = ROADX + currentStartX - reverBitmap.getWidth()
					/ frames.length;
			canvas.clipRect(startX + reverBitmap.getWidth() / frames.length,
					roadY - reverBitmap.getHeight(), ROADX + currentStartX
							+ reverBitmap.getWidth() / frames.length, roadY
							+ reverBitmap.getHeight());
			canvas.drawBitmap(reverBitmap, startX - frames[index]
					* reverBitmap.getWidth() / frames.length
					+ reverBitmap.getWidth() / frames.length, roadY
					- reverBitmap.getHeight(), paint);
		}
		canvas.restore();
	}

	/**
	 * Renders one tick: the cached overview, the sprites, and a live brace for the current phase
	 * labelled with the phase distance so far. Exceptions are printed, and the canvas is posted
	 * whenever it was locked.
	 */
	private void draw() {
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				canvas.drawColor(Color.WHITE);
				// Builds the overview lazily if replay or surface creation has not already done
				// so.
				if (overViewBitmap == null) {
					drawOverView();
				}
				canvas.drawBitmap(overViewBitmap, 0, 0, paint);

				leftTimeString = String.valueOf(leftShowTime / 1000);
				rightTimeString = String.valueOf(rightShowTime / 1000);
				leftSpeedString = String.valueOf(leftSpriteSpeed);
				rightSpeedString = String.valueOf(rightSpriteSpeed);
				leftDistanceString = String
						.valueOf(Utils.div(Math.abs(Utils.sub(leftCurrentX,
								lastLeftX)), lengthPerDp));
				rightDistanceString = String
						.valueOf(Utils.div(Math.abs(Utils.sub(rightCurrentX,
								lastRightX)), lengthPerDp));
				leftDistanceString = Utils.subString0(leftDistanceString);
				rightDistanceString = Utils.subString0(rightDistanceString);

				if (oneSprite) {
					drawSprite(canvas, leftSprite, leftCurrentX, leftFrames,
							leftFrameIndex, leftSpriteDirection);
				} else {
					// Size is compared by frame width, the sheet width divided by its frame count
					// using integer division.
					if (leftSprite.getWidth() / leftFrameCount > rightSprite
							.getWidth()
							/ rightFrameCount) {
                        // 当人物大小不一样时，先绘制大的人物，后绘制小的人物，这样才能保证两个人物都显示
						drawSprite(canvas, leftSprite, leftCurrentX, leftFrames,
								leftFrameIndex, leftSpriteDirection);
						drawSprite(canvas, rightSprite, rightCurrentX,
								rightFrames, rightFrameIndex,
								rightSpriteDirection);
					} else {
						drawSprite(canvas, rightSprite, rightCurrentX,
								rightFrames, rightFrameIndex,
								rightSpriteDirection);
						drawSprite(canvas, leftSprite, leftCurrentX, leftFrames,
								leftFrameIndex, leftSpriteDirection);
					}
				}					

				// A brace is drawn only while the sprite moves in this phase; left braces sit
				// above the road and right ones below, both in the current phase colour.
				if (leftSpriteSpeed > 0 && leftSpriteTime > 0) {
					drawBracket(canvas,
							parenthesisColors[colorIndex],
							lastLeftX + ROADX,
							roadY,
							(Math.abs(Utils.sub(leftCurrentX, lastLeftX))),
							true, leftDistanceString, leftSpriteDirection);
				}
				
				if (!oneSprite) {

					if (rightSpriteSpeed > 0 && rightSpriteTime > 0) {
						drawBracket(canvas, parenthesisColors[colorIndex],
								lastRightX + ROADX, roadY,
								(Math.abs(Utils
										.sub(rightCurrentX, lastRightX))),
								false, rightDistanceString, rightSpriteDirection);
					}
				}

				// The labels are rebuilt for the top panel as the phase distance so far plus the
				// total from before this phase.
				leftDistanceString = String
						.valueOf(Utils.div(Math.abs(Utils.sub(leftCurrentX,
								lastLeftX)), lengthPerDp) + leftDistanceForTop);
				rightDistanceString = String.valueOf(Utils.div(Math.abs(Utils
						.sub(rightCurrentX, lastRightX)), lengthPerDp)
						+ rightDistanceForTop);

				leftDistanceString = Utils.subString0(leftDistanceString);
				rightDistanceString = Utils.subString0(rightDistanceString);

				// 画在顶端
				updateTop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}
	}

	/**
	 * Moves each sprite one step while runningTime is below its phase time and both its speed and
	 * time are positive. Example: a 1000 ms phase with stepTime 100 moves on the ticks at
	 * runningTime 0..900, ten steps. Once neither sprite can move, the phase ends.
	 */
	private void cycle() {
		boolean leftOut = false;
		if (runningTime < leftSpriteTime && leftSpriteSpeed > 0
				&& leftSpriteTime > 0) {
			leftShowTime += stepTime;
			if (leftSpriteDirection) {
				// 向右
				leftCurrentX = Utils.add(leftCurrentX, leftSpriteStep);
			} else {
				// 向左
				leftCurrentX = Utils.sub(leftCurrentX, leftSpriteStep);
			}
		} else {
			leftOut = true;
		}

		boolean rightOut = false;
		if (runningTime < rightSpriteTime && rightSpriteSpeed > 0
				&& rightSpriteTime > 0) {
			rightShowTime += stepTime;
			if (rightSpriteDirection) {
				// 向右
				rightCurrentX = Utils.add(rightCurrentX, rightSpriteStep);
			} else {
				// 向左
				rightCurrentX = Utils.sub(rightCurrentX, rightSpriteStep);
			}
		} else {
			rightOut = true;
		}
		// 进程完毕
		if (leftOut && rightOut) {
			// 更新顶端信息
			leftDistanceString = String.valueOf(leftTotalDistance);
			// At phase end the top panel shows the cumulative totals that computeStep booked.
			rightDistanceString = String.valueOf(rightTotalDistance);

			leftDistanceString = Utils.subString0(leftDistanceString);
			rightDistanceString = Utils.subString0(rightDistanceString);
			updateTop();

			// 将此阶段两个人移动的路程画在背景图上
			Canvas canvas = new Canvas(overViewBitmap);
			if (leftSpriteSpeed > 0 && leftSpriteTime > 0) {
				float length = Utils.div(
						Utils.sub(leftCurrentX, lastLeftX), lengthPerDp);
				length = leftFinalDistence;
				drawBracket(canvas,
						parenthesisColors[colorIndex],
						lastLeftX + ROADX,
						roadY,
						(Math.abs(Utils.sub(leftCurrentX, lastLeftX))),
						true, Utils.subString0(String.valueOf(Math.abs(length))),
						leftSpriteDirection);
			}

			if (rightSpriteSpeed > 0 && rightSpriteTime > 0) {
				float length = Utils.div(Utils.sub(rightCurrentX, lastRightX),
						lengthPerDp);
				length = rightFinalDistence;
				drawBracket(canvas,
						parenthesisColors[colorIndex],
						lastRightX + ROADX,
						roadY,
						(Math.abs(Utils.sub(rightCurrentX, lastRightX))),
						false,
						Utils.subString0(String.valueOf(Math.abs(length))),
						rightSpriteDirection);
			}
			// One more frame is posted at once so the finished braces show without waiting for
			// another tick. unlockCanvasAndPost is called in finally in every case, and an
			// IllegalArgumentException from it is printed.
			try {
				canvas = holder.lockCanvas();
				if (canvas != null) {
					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
					canvas.drawColor(Color.WHITE);
					canvas.drawBitmap(overViewBitmap, 0, 0, paint);
					if (oneSprite) {
						drawSprite(canvas, leftSprite, leftCurrentX,
								leftFrames, leftFrameIndex, leftSpriteDirection);
					} else {
					if (leftSprite.getWidth() / leftFrameCount > rightSprite
							.getWidth()
							/ rightFrameCount) {
						drawSprite(canvas, leftSprite, leftCurrentX,
								leftFrames, leftFrameIndex, leftSpriteDirection);
						drawSprite(canvas, rightSprite, rightCurrentX,
								rightFrames, rightFrameIndex,
								rightSpriteDirection);
					} else {
						drawSprite(canvas, rightSprite, rightCurrentX,
								rightFrames, rightFrameIndex,
								rightSpriteDirection);
						drawSprite(canvas, leftSprite, leftCurrentX,
								leftFrames, leftFrameIndex, leftSpriteDirection);
						}
					}
					
					if (leftSpriteSpeed > 0 && leftSpriteTime > 0) {
						float length = Utils.div(
								Utils.sub(leftCurrentX, lastLeftX), lengthPerDp);
						length = leftFinalDistence;
						drawBracket(
								canvas,
								parenthesisColors[colorIndex],
								lastLeftX + ROADX,
								roadY,
								(Math.abs(Utils.sub(leftCurrentX,
										lastLeftX))),
								true,
								Utils.subString0(String.valueOf(Math.abs(length))),
								leftSpriteDirection);
					}

					if (rightSpriteSpeed > 0 && rightSpriteTime > 0) {
						float length = Utils.div(Utils.sub(rightCurrentX,
								lastRightX), lengthPerDp);
						length = rightFinalDistence;
						drawBracket(
								canvas,
								parenthesisColors[colorIndex],
								lastRightX + ROADX,
								roadY,
								(Math.abs(Utils.sub(rightCurrentX,
										lastRightX))),
								false,
								Utils.subString0(String.valueOf(Math.abs(length))),
								rightSpriteDirection);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					holder.unlockCanvasAndPost(canvas);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
			}

			// -stepTime becomes 0 after the sleep that follows, so the next phase's clock starts
			// at zero; clearing isStart ends the loop at the next keepRunning check.
			runningTime = -stepTime;
			isStart = false;
			// The anchors move by the final distance in pixels, for example 10 units at
			// lengthPerDp 50 is 500 pixels, so the next brace starts at the computed end point.
			if (leftSpriteDirection) {
				// 向右
				leftTmpStartX += Utils.mul(leftFinalDistence, lengthPerDp);
				lastLeftX = leftTmpStartX;
			} else {
				// 向左
				leftTmpStartX -= Utils.mul(leftFinalDistence, lengthPerDp);
				lastLeftX = leftTmpStartX;
			}
			if (rightSpriteDirection) {
				// 向右
				rightTmpStartX += Utils.mul(rightFinalDistence, lengthPerDp);
				lastRightX = rightTmpStartX;
			} else {
				// 向左
				rightTmpStartX -= Utils.mul(rightFinalDistence, lengthPerDp);
				lastRightX = rightTmpStartX;
			}

			// Five colours: index 4 wraps back to 0.
			if (colorIndex < parenthesisColors.length - 1) {
				colorIndex++;
			} else {
				colorIndex = 0;
			}

			// Runs on the worker thread after isStart is cleared. If the listener calls play(),
			// play() sees isRunning still true and starts no second thread, and the current loop
			// carries on.
			processFinish.onProcessFinish();
		}

		// Animation frames advance only for moving sprites; a sprite with zero speed stays on
		// frame 0.
		if (leftFrameIndex < leftFrameCount - 1 && leftSpriteSpeed > 0) {
			leftFrameIndex++;
		} else {
			leftFrameIndex = 0;
		}
		if (rightFrameIndex < rightFrameCount - 1 && rightSpriteSpeed > 0) {
			rightFrameIndex++;
		} else {
			rightFrameIndex = 0;
		}
	}

	/**
	 * Creates the 686x439 overview once (white, background, road), and later calls do nothing
	 * while it exists. cycle() paints finished braces into it, so only replay() clears it.
	 */
	private void drawOverView() {
		try {
			if (overViewBitmap == null) {
				overViewBitmap = Bitmap.createBitmap(VIEW_WIDHT, VIEW_HEIGHT,
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(overViewBitmap);
				canvas.drawColor(Color.WHITE);
				drawBg(canvas);
				drawRoad(canvas);
				canvas.save();
				canvas.restore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Paints the overview and the sprites at their current positions without clearing first. The
	 * top panel gets absolute positions in units, but only before any phase has started, so
	 * figures from a running process are not overwritten.
	 */
	private void drawSpriteOriginalState() {
		try {
			canvas = holder.lockCanvas();
			if (canvas != null) {
				canvas.drawBitmap(overViewBitmap, 0, 0, paint);
				if (oneSprite) {
					drawSprite(canvas, leftSprite, leftCurrentX, leftFrames,
							leftFrameIndex, leftSpriteDirection);
				} else {
				
				if (leftSprite.getWidth() / leftFrameCount > rightSprite
						.getWidth()
						/ rightFrameCount) {
					drawSprite(canvas, leftSprite, leftCurrentX, leftFrames,
							leftFrameIndex, leftSpriteDirection);
					drawSprite(canvas, rightSprite, rightCurrentX, rightFrames,
							rightFrameIndex, rightSpriteDirection);
				} else {
					drawSprite(canvas, rightSprite, rightCurrentX, rightFrames,
							rightFrameIndex, rightSpriteDirection);
					drawSprite(canvas, leftSprite, leftCurrentX, leftFrames,
							leftFrameIndex, leftSpriteDirection);
					}
				}

				leftTimeString = String.valueOf(leftShowTime / 1000);
				rightTimeString = String.valueOf(rightShowTime / 1000);
				leftSpeedString = String.valueOf(leftSpriteSpeed);
				rightSpeedString = String.valueOf(rightSpriteSpeed);
				leftDistanceString = String.valueOf(Utils.div(leftCurrentX,
						lengthPerDp));
				rightDistanceString = String.valueOf(Utils.div(rightCurrentX,
						lengthPerDp));
				leftDistanceString = Utils.subString0(leftDistanceString);
				rightDistanceString = Utils.subString0(rightDistanceString);
				if (!processStart) {
					updateTop();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}

	}

	/**
	 * Builds the overview and shows the still scene when the surface appears. Background sound
	 * resumes only if a phase has started, matching the pause in onVisibilityChanged.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawOverView();
		drawSpriteOriginalState();
		if (processStart) {
			Utils.resumeBgSound();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

	/**
	 * Hiding the view stops the loop without touching the positions. Sound is paused while a
	 * started process has not ended and is stopped otherwise; processEnd is not assigned within
	 * this class.
	 */
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		if (visibility != VISIBLE) {
			isStart = false;
			if (processStart && !processEnd) {
				Utils.pauseBgSound();
			} else {
				Utils.stopBgSound();
			}
		}
	}

	/**
	 * Top-panel listener; updateTop sends nothing while it is null.
	 */
	public void setUpdateInfoLs(UpdateSpriteInfo l) {
		this.updateSpriteInfo = l;
	}

	/**
	 * Called by cycle() at the end of each phase, from the worker thread.
	 */
	public void setOnProcessFinishListener(ProcessFinish l) {
		this.processFinish = l;
	}

}
