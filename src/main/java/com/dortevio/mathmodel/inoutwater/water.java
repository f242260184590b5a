/*
 * Animates a water-tank inflow and outflow exercise inside a LinearLayout, driven by a script that
 * InoutwaterParser reads from the path given to setPath. init inflates a layout from another
 * package's resources, turns the start and end fractions into levels, wires up the faucet, pipe
 * and expression views, and shows as many of each as the script asks for. A click on the start
 * button plays the current process through start(), which picks a computed, a timed or a looping
 * animation. Each later step is driven by delayed messages to the handler: PAUSE shows a tip and
 * NEXTPROCESSE moves on to the next process. Levels, accumulated times and loop counters live in
 * fields shared by all these methods, and restart() resets them and clears queued messages before
 * playing again.
 */
package com.dortevio.mathmodel.inoutwater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.mathmodel.parser.InoutwaterParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import com.dortevio.res.Res;

public class water extends LinearLayout {
	private String path;

	private final String TAG = "water";
	/**
	 * Message codes for the handler. PAUSEFEACET01 + k stops faucet k, so PAUSEFEACET01 and
	 * PAUSEFEACET02 must stay consecutive.
	 */
	private final int NEXTPROCESSE = 1;
	private final int PAUSE = 2;
	private final int INWATERCOMPLETE = 3;
	private final int OUTWATERCOMPLETE = 4;
	private final int PAUSEFEACET01 = 5;
	private final int PAUSEFEACET02 = 6;
	private final int NEXTLOOP = 7;
	private final int PIP01FLOW = 8;
	private final int PIP02FLOW = 9;
	private final int PIP01FLOWEND = 10;
	private final int PIP02FLOWEND = 11;
	private final int END = 12;

	private Context context;
	private Context resContext;
	private Resources res;

	// 全局的动画解析器
	InoutwaterParser inoutwaterParser;

	// 下面是对动画解析器取出来的集合
	// 动画全局缺省参数
	private InoutwaterParser.OverView overView;
	// 专注过程集合
	private ArrayList<InoutwaterParser.AnimProcess> processeList;
	// 重复动作集合
	private SparseArray<InoutwaterParser.Loop> loopSparseArray;
	// 文字集合
	private SparseArray<String> textSparseArray;
	// 图片集合
	private SparseArray<Bitmap> imgSparseArray;

	/**
	 * Index into processeList of the process being played; only NEXTPROCESSE advances it, and
	 * restart() sets it back to 0.
	 */
	private int currentProcesse = 0;
	private float overvViewEndLevel, overvViewStartLevel;
	/**
	 * Running total of time units already shown on each inlet and outlet counter, so a new counter
	 * animation continues where the last one ended; the two slots match the two faucet views and
	 * the two pipe views.
	 */
	private float[] feacetTime = new float[2];
	private float[] pipTime = new float[2];
	private String unite;
	/**
	 * Current and target levels of the left and right tanks. Each step copies the target into the
	 * start level, so the next step begins where this one ended.
	 */
	float leftstartlevel = 0;
	float lefttargetlevel = 0;
	float rightstartlevel = 0;
	float rightargetlevel = 0;
	/**
	 * Set on the first click; after that every click restarts instead of starting.
	 */
	private boolean isStart = false;
	/**
	 * Per-step rate and duration for the looping animation, filled by loops() from the current
	 * process and its loop entries; there is room for four steps.
	 */
	private float[] loopspeed = new float[4];
	private int[] looptime = new int[4];
	/**
	 * loopCount picks the current loop step; loopInCount and loopOutCount pick the next inlet and
	 * outlet expression view to animate.
	 */
	private int loopCount = 0;
	private int loopInCount = 0;
	private int loopOutCount = 0;

	// 界面分析
	private Button start;
	private LinearLayout expview01_ll, expview02_ll, expview03_ll, expview04_ll;
	private myExpView expview01, expview02, expview03, expview04;
	private TextView tip_text;
	private ImageView tipimage;
	private ImageView faucet01, faucet02;
	private ArrayList<ImageView> faucetList; // 开关集合
	private ImageView pip01, pip02;
	private ArrayList<ImageView> pipList; // 管道集合
	private LinearLayout shuicao_left_ll, shuicao_right_ll;
	private myImage shuicao_left, shuicao_right;
	private ArrayList<myExpView> myExpViewList_in;
	private ArrayList<myExpView> myExpViewList_out;

	/**
	 * Uses the looper of the thread that builds the view, so every scheduled step and the pipe
	 * blinking run one at a time on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NEXTPROCESSE:
				tip_text.setVisibility(View.INVISIBLE);
				tipimage.setVisibility(View.INVISIBLE);
				// Hides the previous process's tip before the next process starts.
				currentProcesse++;
				start();
				break;
			case PAUSE:
				pause();
				break;
			case INWATERCOMPLETE:
			case OUTWATERCOMPLETE:
				// Ends the loop cycle and shows the process tip when the left target equals the
				// end level within 0.0001, lies more than 1 away from it, or is below zero.
				// Otherwise it shows the step's tip and schedules the next step. Example: end 1.0
				// and target 0.75 leave a gap of 0.25, so loopPause() runs.
				if ((Math.abs(overvViewEndLevel - lefttargetlevel) < 0.0001)
						|| (Math.abs(overvViewEndLevel - lefttargetlevel) > 1)
						|| (lefttargetlevel < 0)) {
					pause();
				} else {
					loopPause();
				}

				break;
			case PAUSEFEACET01:
				shuicao_left.setFeaterFlow(0, false); // 停住开关口0的水流
				break;
			case PAUSEFEACET02:
				shuicao_left.setFeaterFlow(1, false); // 停住开关口1的水流
				break;
			case NEXTLOOP:
				loopCount++;
				loop();
				break;
			case PIP01FLOW:
				// Switches between two pipe images by the parity of countpip01 and re-posts itself
				// every 400 ms, so the pipe keeps blinking until PIP01FLOWEND removes the queued
				// message.
				if (countpip01 % 2 == 0) {
					pip01.setImageDrawable(resContext.getResources()
							.getDrawable(Res.drawable.mathmodel_pipflow01));
				} else {
					pip01.setImageDrawable(resContext.getResources()
							.getDrawable(Res.drawable.mathmodel_pipflow02));
				}
				pip01.invalidate();
				countpip01++;

				handler.sendEmptyMessageDelayed(PIP01FLOW, 400); // 400ms闪烁一次
				Log.i(TAG, "PIP01FLOW" );
				break;
			case PIP02FLOW:
				// Same blinking chain as pipe01, with its own counter so the two pipes blink
				// independently.
				if (countpip02 % 2 == 0) {
					pip02.setImageDrawable(resContext.getResources()
							.getDrawable(Res.drawable.mathmodel_pipflow01));
				} else {
					pip02.setImageDrawable(resContext.getResources()
							.getDrawable(Res.drawable.mathmodel_pipflow02));
				}
				pip02.invalidate();
				countpip02++;
				
				handler.sendEmptyMessageDelayed(PIP02FLOW, 400); // 400ms闪烁一次
				Log.i(TAG, "PIP02FLOW" );
				break;
			case PIP01FLOWEND:
				stopPip01Flow();
				break;
			case PIP02FLOWEND:
				stopPip02Flow();
				break;
			default:
				break;
			}
		}
	};
	private int countpip01=0;
	private int countpip02=0;

	public water(Context context) {
		super(context);
		this.context = context;

		// If the resource package is missing, resContext stays null and init() later returns
		// without building anything.
		try {
			// 获得另外一个apk的context，可访问包内的宿主apk的内容
			resContext = context.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same resource lookup as the one-argument constructor; this is the constructor used when the
	 * view is inflated from XML.
	 */
	public water(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		try {
			// 获得另外一个apk的context，可访问包内的宿主apk的内容
			resContext = context.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

	}

	public water(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		try {
			// 获得另外一个apk的context，可访问包内的宿主apk的内容
			resContext = context.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is built until the path is set. init(), called here, inflates the layout and parses
	 * the script.
	 */
	public void setPath(String path) {
		this.path = path;
		init();
	}

	private void init() {
		if (resContext == null) {
			return;
		}
		// The layout and all Res ids come from resContext's resources; findViewById later searches
		// this inflated child.
		View view = LayoutInflater.from(resContext).inflate(
				res.getLayout(Res.layout.mathmodel_myinoutwater), null);
		addView(view);

		inoutwaterParser = new InoutwaterParser(path);

		overView = inoutwaterParser.getOverView();
		processeList = inoutwaterParser.getProcesses();
		loopSparseArray = inoutwaterParser.getLoops();
		textSparseArray = inoutwaterParser.getTexts();
		imgSparseArray = inoutwaterParser.getImgs();

		Log.i(TAG, " distance =" + inoutwaterParser.getOverView().feacetCount);

		// A zero denominator gives level 0 instead of a division by zero; otherwise the fraction
		// becomes the level, so 3/4 gives 0.75.
		if (overView.startDenominator == 0) {
			overvViewStartLevel = 0; // 开始容器中所有的水的液面
		} else {
			overvViewStartLevel = (float) overView.startNumerator
					/ overView.startDenominator; // 开始容器中所有的水的液面
		}
		if (overView.endDenominator == 0) {
			overvViewEndLevel = 0; // 结束容器中所有的水的液面
		} else {
			overvViewEndLevel = (float) overView.endNumerator
					/ overView.endDenominator;// 结束容器中所有的水的液面
		}

		Log.i(TAG, overView.startNumerator + "/" + overView.startDenominator);// 开始容器中所有的水的液面
		Log.i(TAG, overView.endNumerator + "/" + overView.endDenominator);// 结束容器中所有的水的液面

		findView();
		setClickListener();

		// Unit text shown after each counter value, looked up by the script's text id.
		unite = textSparseArray.get(overView.timeUnitId);// 单位

		// 根据进水口的个数，显示控件
		for (int i = 0; i < overView.feacetCount; i++) {
			// Shows faucet i and its expression view and zeroes its time. A feacetCount above two
			// would run past the two-entry lists.
			myExpViewList_in.get(i).setVisibility(View.VISIBLE);
			faucetList.get(i).setVisibility(View.VISIBLE);
			feacetTime[i] = 0;
		}
		// 根据排水口的个数，显示控件
		for (int i = 0; i < overView.pipCount; i++) {
			// The right tank appears only when there is at least one outlet.
			shuicao_right.setVisibility(View.VISIBLE);
			myExpViewList_out.get(i).setVisibility(View.VISIBLE);
			pipList.get(i).setVisibility(View.VISIBLE);
			pipTime[i] = 0;
		}
		// 水槽设置初始液面
		leftstartlevel = overvViewStartLevel;
	}

	// 查找页面控件
	private void findView() {
		start = (Button) findViewById(Res.id.start);
		expview01_ll = (LinearLayout) findViewById(Res.id.expview01_ll);
		expview02_ll = (LinearLayout) findViewById(Res.id.expview02_ll);
		expview03_ll = (LinearLayout) findViewById(Res.id.expview03_ll);
		expview04_ll = (LinearLayout) findViewById(Res.id.expview04_ll);

		// The four expression views are created here in code and added to the containers from the
		// layout. They stay hidden until init() shows the ones the script uses.
		expview01 = new myExpView(context);
		expview02 = new myExpView(context);
		expview03 = new myExpView(context);
		expview04 = new myExpView(context);
		expview01_ll.addView(expview01);
		expview02_ll.addView(expview02);
		expview03_ll.addView(expview03);
		expview04_ll.addView(expview04);
		expview01.setVisibility(View.INVISIBLE);
		expview02.setVisibility(View.INVISIBLE);
		expview03.setVisibility(View.INVISIBLE);
		expview04.setVisibility(View.INVISIBLE);

		tip_text = (TextView) findViewById(Res.id.tip_text);
		tipimage = (ImageView) findViewById(Res.id.tipimage);
		faucet01 = (ImageView) findViewById(Res.id.faucet01);
		faucet02 = (ImageView) findViewById(Res.id.faucet02);
		faucetList = new ArrayList<ImageView>();
		faucetList.add(faucet01);
		faucetList.add(faucet02);
		pip01 = (ImageView) findViewById(Res.id.pip01);
		pip02 = (ImageView) findViewById(Res.id.pip02);
		pipList = new ArrayList<ImageView>();
		pipList.add(pip01);
		pipList.add(pip02);
		shuicao_left_ll = (LinearLayout) findViewById(Res.id.shuicao_left_ll);
		shuicao_right_ll = (LinearLayout) findViewById(Res.id.shuicao_right_ll);
		// Both tanks are myImage views with the same background. The left one shows faucet flow
		// and level; the right one collects outflow and starts hidden.
		shuicao_left = new myImage(context);
		shuicao_right = new myImage(context);
		shuicao_left.setImageDrawable(resContext.getResources().getDrawable(
				Res.drawable.mathmodel_shuicaobg));
		shuicao_right.setImageDrawable(resContext.getResources().getDrawable(
				Res.drawable.mathmodel_shuicaobg));
		shuicao_left_ll.addView(shuicao_left);
		shuicao_right_ll.addView(shuicao_right);
		shuicao_right.setVisibility(View.INVISIBLE);

		// Inlet views are expview01 and expview02, outlet views are expview03 and expview04.
		// start(), the loop methods and setProcesse() index these lists by inlet or outlet order,
		// not by position in the script.
		myExpViewList_in = new ArrayList<myExpView>();
		myExpViewList_out = new ArrayList<myExpView>();
		myExpViewList_in.add(expview01);
		myExpViewList_in.add(expview02);
		myExpViewList_out.add(expview03);
		myExpViewList_out.add(expview04);

		// Each view gets a small faucet or pipe icon and a fixed label. setProcesse() fills in the
		// rate text, and the counters are animated through getText03().
		expview01.getImage01().setImageDrawable(
				resContext.getResources().getDrawable(
						Res.drawable.mathmodel_faucet_small));
		expview01.getText01().setText("每小时注入");

		expview02.getImage01().setImageDrawable(
				resContext.getResources().getDrawable(
						Res.drawable.mathmodel_faucet_small));
		expview02.getText01().setText("每小时注入");

		expview03.getImage01().setImageDrawable(
				resContext.getResources().getDrawable(
						Res.drawable.mathmodel_pip_small));
		expview03.getText01().setText("每小时排出");

		expview04.getImage01().setImageDrawable(
				resContext.getResources().getDrawable(
						Res.drawable.mathmodel_pip_small));
		expview04.getText01().setText("每小时排出");
	}

	// 设置点击
	private void setClickListener() {
		start.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Both branches set isStart, so the first click calls start() and every later
				// click calls restart(); the button switches to the restart image either way.
				if (isStart) {
					isStart = true;
					start.setBackgroundDrawable(res
							.getDrawable(Res.drawable.mathmodel_slove_restart_xml));
					restart();
				} else {
					isStart = true;
					start.setBackgroundDrawable(res
							.getDrawable(Res.drawable.mathmodel_slove_restart_xml));
					start();
				}
			}
		});
	}

	// 重新开始
	private void restart() {
		currentProcesse = 0;

		// Stops running tank animations and puts levels, times and counters back to their values
		// right after init().
		shuicao_left.stopAnimi();
		shuicao_right.stopAnimi();
		tip_text.setVisibility(View.INVISIBLE);
		tipimage.setVisibility(View.INVISIBLE);
		leftstartlevel = overvViewStartLevel;
		lefttargetlevel = 0;
		rightstartlevel = 0;
		rightargetlevel = 0;

		feacetTime[0] = 0.0f;
		feacetTime[1] = 0.0f;
		pipTime[0] = 0.0f;
		pipTime[1] = 0.0f;

		loopCount = 0;
		loopInCount = 0;
		loopOutCount = 0;

		// 取消线程延时
		for (int i = 1; i < 12; i++) {
			// Drops every queued message with codes 1 to 11, which covers every code the handler
			// acts on. Without this, delays left from the earlier run would fire during the new
			// one.
			handler.removeMessages(i);
		}

		// Stops the counter animations so they can run again from zero time.
		expview01.getText03().stop();
		expview02.getText03().stop();
		expview03.getText03().stop();
		expview04.getText03().stop();

		start();
	}

	// 开始动画动画
	private void start() {
		// Nothing happens after the last process.
		if (currentProcesse >= processeList.size())
			return;

		// Also writes the rate labels for this process.
		InoutwaterParser.AnimProcess pro = processeList.get(currentProcesse);
		setProcesse(pro);
		float level01 = 0; // 进水口水平面的高度
		float level02 = 0; // 排水口水平面的高度
		int k = 0;
		int j = 0;
		int maxtime = 0; // 最大时间，设计水体涨落动画时间用
		boolean isLoop = true; // 是否是循环动画
		boolean isAccount = true; // 是否是混合动画

		// 判断这个进程是动作的，还是计算的
		for (int i = 0; i < pro.feacet.size(); i++) {
			// A process loops when every action time is -1 and each matching loop entry, keyed
			// from 1, has a positive loop time. It is computed when every time is -1. Both can
			// hold at once, and the loop test below comes first.
			int time = pro.feacet.get(i).time;
			if (time != -1) {
				isAccount = false; // 只要有一个动作的时间不等于-1，这个进程就不是计算的混合动画
			}
			if (i < loopSparseArray.size()) {// 数量不一样
				if (time != -1 || loopSparseArray.get(i + 1).loopTime <= 0) { // 只要有一个动作的时间不等于-1，这个进程就不是循环动画
					isLoop = false;
				}
			}
		}

		// 是循环动画
		if (isLoop && loopSparseArray.size() > 0) {
			// A looping process needs at least one loop entry; from here the handler drives it
			// step by step.
			Log.i(TAG, "loop.......");
			loops();
			return;
		}
		// 是混合动画
		if (isAccount) {
			// Computed mode sums the signed rates into one net speed and derives the time needed
			// to reach the end level. Example: start 0.25, end 1, an inlet of 1/4 and an outlet of
			// 1/8 give a speed of 0.125 and a time of 6.0.
			float speed = 0;
			for (int i = 0; i < pro.feacet.size(); i++) {
				int numerator = pro.feacet.get(i).numerator;
				int denominator = pro.feacet.get(i).denominator;
				if (pro.feacet.get(i).direction == -1) {
					speed -= (float) numerator / denominator;
				} else {
					speed += (float) numerator / denominator;
				}
			}
			float accountTime = (overvViewEndLevel - leftstartlevel) / speed;
			Log.i(TAG, "accountTime" + accountTime);
			// The time is rounded to one decimal for the counter. The animation delay is the
			// truncated whole seconds, at least 2: 1.6 gives 2 and 6.0 gives 6.
			float roundedTime = new BigDecimal(accountTime).setScale(1,
					BigDecimal.ROUND_HALF_UP).floatValue();
			int delay = (int) roundedTime;
			if (delay < 2) {
				delay = 2;
			}

			for (int i = 0; i < pro.feacet.size(); i++) {
				// Only inlets get a counter and flow here, and only as many as there are inlet
				// views.
				if (pro.feacet.get(i).direction != 1 || k >= myExpViewList_in.size()) {
					continue;
				}
				myExpViewList_in.get(k)
						.getText03()
						.startAnimi(feacetTime[k], feacetTime[k] + roundedTime,
								delay, unite);
				shuicao_left.setFeaterFlow(k, true); // 开启开关口k的水流
				// PAUSEFEACET01 + k maps inlets 0 and 1 to the two stop codes.
				handler.sendEmptyMessageDelayed(PAUSEFEACET01 + k, delay * 1000); // 在达到目标液面高度的时候e停止开关口的水流
				k++;
			}
			// In this mode the tank lands exactly on the end level, and PAUSE shows the tip after
			// the same delay.
			shuicao_left.startAnim(leftstartlevel, overvViewEndLevel, delay);
			leftstartlevel = overvViewEndLevel;
			handler.sendEmptyMessageDelayed(PAUSE, delay * 1000);
		} else {
			// 是纯动作动画
			for (int i = 0; i < pro.feacet.size(); i++) {
				// Timed mode adds each action's rate times its time to the inlet or outlet depth,
				// and the longest time sets how long the tank animation runs.
				int numerator = pro.feacet.get(i).numerator;
				int denominator = pro.feacet.get(i).denominator;
				int time = 0;
				// 进水口
				if (pro.feacet.get(i).direction == 1) {
					time = pro.feacet.get(i).time;
					Log.i(TAG, "time = " + time);
					if (time > maxtime) { // 取最大的时候当做这次动作的时间
						maxtime = time;
					}
					// Example: an inlet of 1/6 for 3 units adds 0.5 to level01.
					if (numerator != 0 && denominator != 0 && time != -1) {
						level01 += (float) numerator / denominator * time; // 每时入水深度=入水速度*時間
					}

					// A zero rate or zero time shows no counter animation, but the inlet's flow
					// state and stop message are still set below.
					if ((numerator != 0) && (time != 0) && (time != -1)) { // 分子为0不执行注水动画

						myExpViewList_in
								.get(k)
								.getText03()
								.startAnimi(feacetTime[k],
										feacetTime[k] + time, time, unite);

					}

					feacetTime[k] += (time == -1) ? 0 : time; // 更新这个时间
					if (numerator > 0) { // 指注水
						shuicao_left.setFeaterFlow(k, true); // 开启开关口k的水流
					} else {
						shuicao_left.setFeaterFlow(k, false); // 关闭开关口k的水流
					}
					// Handler clamps a negative delay to 0, so a time of -1 stops this faucet's
					// flow at once.
					handler.sendEmptyMessageDelayed(PAUSEFEACET01 + k, time
							* 1000); // 在达到目标液面高度的时候e停止开关口的水流
					k++;
				}
				// 排水口
				if (pro.feacet.get(i).direction == -1) {
					time = pro.feacet.get(i).time;
					if (time > maxtime) { // 取最大的时间当做这次动画的时间
						maxtime = time;
					}
					if ((numerator != 0) && (denominator != 0)) {
						level02 += (float) numerator / denominator * time; // 每时出水深度=出水速度*時間
					}

					if ((numerator != 0) && (time != 0) && (time != -1)) { // 分子为0不执行出水动画
						myExpViewList_out
								.get(j)
								.getText03()
								.startAnimi(pipTime[j], pipTime[j] + time, time,
										unite);
						// Outlet 0 blinks pip01 and any later outlet blinks pip02; each blink
						// chain stops after its own time.
						if (j == 0) {
							startPip01Flow(); // 进入管道的水流
							handler.sendEmptyMessageDelayed(PIP01FLOWEND, time * 1000);							
						} else {
							startPip02Flow(); // 进入管道的水流
							handler.sendEmptyMessageDelayed(PIP02FLOWEND, time * 1000);
						}
					}
					pipTime[j] += time; // 更新这个时间
					j++;
				}
			}

			Log.i(TAG, "level01=" + level01);
			Log.i(TAG, "level02=" + level02);

			// 有排水口
			if (level02 != 0) {
				// With outflow, the left tank moves by inflow minus outflow and the right tank
				// gains the outflow. Example: start 0.25, level01 0.5 and level02 0.25 take the
				// left tank to 0.5 and the right tank to 0.25 over maxtime seconds.
				lefttargetlevel = leftstartlevel + level01 - level02;
				shuicao_left.startAnim(leftstartlevel, lefttargetlevel,
						maxtime);
				leftstartlevel = lefttargetlevel;
				rightargetlevel = rightstartlevel + level02;
				shuicao_right.startAnim(rightstartlevel, rightargetlevel,
						maxtime);
				rightstartlevel = rightargetlevel;
				handler.sendEmptyMessageDelayed(PAUSE, maxtime * 1000);
			}
			// 无排水口
			else {
				// Without outflow only the left tank rises, and the right tank's levels stay as
				// they were.
				lefttargetlevel = leftstartlevel + level01;
				shuicao_left.startAnim(leftstartlevel, lefttargetlevel,
						maxtime);
				leftstartlevel = lefttargetlevel;
				handler.sendEmptyMessageDelayed(PAUSE, maxtime * 1000);
			}
		}
	}

	/**
	 * Shows the current process's tip, then schedules the next process after tipTime seconds.
	 * After the last process no message is sent, so playback stops with its tip showing.
	 */
	private void pause() {
		if (currentProcesse >= processeList.size())
			return;

		// 取出当前进程
		InoutwaterParser.AnimProcess pro = processeList.get(currentProcesse);
		// tipType 0 shows text and 1 shows an image; any other value shows no tip.
		if (pro.tipType == 0) { // 文字
			tip_text.setVisibility(View.VISIBLE);
			tip_text.setText(textSparseArray.get(pro.tipId));
		} else if (pro.tipType == 1) { // 图片
			tipimage.setVisibility(View.VISIBLE);
			tipimage.setImageBitmap(imgSparseArray.get(pro.tipId));
		}
		if (currentProcesse < processeList.size() - 1) {
			handler.sendEmptyMessageDelayed(NEXTPROCESSE, pro.tipTime * 1000); // pro.tipTime*1000进入下一个进程
		}
	}

	/**
	 * Caches each step's rate and time, pairing feacet i of the current process with loop entry i
	 * + 1, since loop keys start at 1. The process needs at least as many feacet entries as there
	 * are loop entries.
	 */
	private void loops() {
		if (loopSparseArray.size() < 1) {
			return;
		}

		for (int i = 0; i < loopSparseArray.size(); i++) {
			loopspeed[i] = (float) processeList.get(currentProcesse).feacet
					.get(i).numerator
					/ processeList.get(currentProcesse).feacet.get(i).denominator; // 循环动作的速率
			looptime[i] = loopSparseArray.get(i + 1).loopTime; // 循环动作的时间
		}
		loop();
	}

	private void loop() {
		ArrayList<InoutwaterParser.feacet> fc = processeList
				.get(currentProcesse).feacet;

		// When the steps are used up, the cycle starts over from the first step and the first
		// inlet and outlet views. Only the level test in handleMessage ends the cycle.
		if(loopCount>=fc.size()  ){
			loopCount = 0;
			loopInCount = 0;
			loopOutCount = 0;
		}
		// 进水
		if (fc.get(loopCount).direction == 1) {
			// Inflow raises the left tank by rate times time; 1/4 for 2 adds 0.5.
			lefttargetlevel = leftstartlevel + loopspeed[loopCount]
					* looptime[loopCount];
			inWater(looptime[loopCount]);
			leftstartlevel = lefttargetlevel;
		}
		// 排水
		else if (fc.get(loopCount).direction == -1) {
			lefttargetlevel = leftstartlevel - loopspeed[loopCount]
					* looptime[loopCount];
			rightargetlevel = rightstartlevel + loopspeed[loopCount]
					* looptime[loopCount];
			// If the right tank would pass 1, it is emptied and refilled from 0. Example: at 0.9
			// and gaining 0.2 it would reach 1.1, so it animates from 0 to 0.2 instead.
			if (rightargetlevel > 1) {
				rightstartlevel = 0;
				rightargetlevel = rightstartlevel + loopspeed[loopCount]
						* looptime[loopCount];
			}
			outWater(looptime[loopCount]);
			// Copied after outWater(), which clamps a negative left target to 0, so the next step
			// starts from the clamped level.
			leftstartlevel = lefttargetlevel;
			rightstartlevel = rightargetlevel;
		}
	}

	/**
	 * Animates one inflow step. The left tank moves over max(time, 3) seconds and INWATERCOMPLETE
	 * fires when it ends. The counter still counts time units, so a time of 1 is shown as one unit
	 * spread over 3 seconds.
	 */
	private void inWater(int time) {
		Log.i(TAG, "inwater" + time);
		int delay = time;
		if (delay < 3) { // 在小于3的时候为了动画效果动画时间加长，使用户看清
			delay = 3;
		}
		// Only a nonzero step advances loopInCount, so the next inlet view is used only after a
		// visible inflow.
		if ((loopspeed[loopCount] != 0) && (looptime[loopCount] != 0)) { // 分子为0不执行注水动画
			myExpViewList_in.get(loopInCount)
					.getText03()
					.startAnimi(feacetTime[loopInCount],
							feacetTime[loopInCount] + time, delay, unite);
			Log.i(TAG, "feacetTime[loopInCount] = " + feacetTime[loopInCount]);
			Log.i(TAG, "1feacetTime[loopInCount] = "
					+ feacetTime[loopInCount] + time);
			feacetTime[loopInCount] += time; // 更新这个时间
			shuicao_left.setFeaterFlow(loopInCount, true); // 开启开关口k的水流
			handler.sendEmptyMessageDelayed(PAUSEFEACET01 + loopInCount, delay
					* 1000); // 在达到目标液面高度的时候e停止开关口的水流
			loopInCount++;
		}
		shuicao_left.startAnim(leftstartlevel, lefttargetlevel, delay);
		handler.sendEmptyMessageDelayed(INWATERCOMPLETE, delay * 1000); // delay秒钟进入下一步
	}

	/**
	 * Same as inWater but for outflow: both tanks move together, and OUTWATERCOMPLETE fires after
	 * the stretched delay.
	 */
	private void outWater(int time) {
		Log.i(TAG, "outWater" + time);
		int delay = time;
		if (delay < 3) { // 在小于3的时候为了动画效果动画时间加长，使用户看清
			delay = 3;
		}
		if (lefttargetlevel < 0) {
			lefttargetlevel = 0;
		}
		shuicao_left.startAnim(leftstartlevel, lefttargetlevel, delay);
		shuicao_right.startAnim(rightstartlevel, rightargetlevel, delay);
		if ((loopspeed[loopCount] != 0) && (looptime[loopCount] != 0)) { // 分子为0不执行出水动画
			myExpViewList_out.get(loopOutCount).getText03()
					.startAnimi(pipTime[loopOutCount], pipTime[loopOutCount] + time, delay, unite);
			// The first outlet view of a cycle drives pip01; later ones drive pip02.
			if (loopOutCount == 0) {
				startPip01Flow(); // 进入管道的水流
				handler.sendEmptyMessageDelayed(PIP01FLOWEND, delay * 1000);
			} else {
				startPip02Flow(); // 进入管道的水流
				handler.sendEmptyMessageDelayed(PIP02FLOWEND, delay * 1000);
			}
			pipTime[loopOutCount] += time; // 更新这个时间
			loopOutCount++;
		}
		handler.sendEmptyMessageDelayed(OUTWATERCOMPLETE, delay * 1000); // delay秒钟进入下一步
	}

	/**
	 * Shows the tip of the step just finished and schedules NEXTLOOP after its pause time. A pause
	 * time of zero or less skips the tip and moves on after one second.
	 */
	private void loopPause() {
		//防止越界
		if (loopCount >= loopSparseArray.size())
			return;

		// Loop entries are keyed from 1, so step loopCount uses key loopCount + 1.
		InoutwaterParser.Loop loop = loopSparseArray.get(loopCount + 1);
		Log.i(TAG, "loop.loopTypeId =" + loop.loopTypeId);
		Log.i(TAG, "loop.pauseTime =" + loop.pauseTime);
		if (loop.pauseTime <= 0) {
			handler.sendEmptyMessageDelayed(NEXTLOOP, 1000);
			return;
		}

		if (loop.loopType == 0) {// 文字
			tip_text.setVisibility(View.VISIBLE);
			tip_text.setText(textSparseArray.get(loop.loopTypeId));
		} else if (loop.loopType == 1) { // 图片
			tipimage.setVisibility(View.VISIBLE);
			tipimage.setImageBitmap(imgSparseArray.get(loop.loopTypeId));
		}

		// The next loop is scheduled only while loopCount is below loopSparseArray.size().
		// The cycle itself ends through the end-level test in handleMessage.
		if (loopCount < loopSparseArray.size()) {
			// x秒钟进入下一个循环
			handler.sendEmptyMessageDelayed(NEXTLOOP, loop.pauseTime * 1000);
		}
	}

	// 进入管道的水流
	private void startPip01Flow() {  
		// Sends the first blink at once; the handler then re-posts it every 400 ms.
		handler.sendEmptyMessage(PIP01FLOW);
	}

	/**
	 * Removes every queued PIP01FLOW message, which ends the blink chain, and puts back the still
	 * pipe image.
	 */
	private void stopPip01Flow() {
		handler.removeMessages(PIP01FLOW); // 管道0 的动画停止
		pip01.setImageDrawable(resContext.getResources().getDrawable(
				Res.drawable.mathmodel_pip_big));
	}

	private void startPip02Flow() {
		handler.sendEmptyMessage(PIP02FLOW);
	}

	private void stopPip02Flow() {
		handler.removeMessages(PIP02FLOW); // 管道1 的动画停止
		pip02.setImageDrawable(resContext.getResources().getDrawable(
				Res.drawable.mathmodel_pip_big));
	}

	// 给进出水表达式控件添加文字
	private void setProcesse(InoutwaterParser.AnimProcess pro) {
		// Writes each action's rate as numerator/denominator text on the inlet or outlet views, in
		// script order.
		Log.i(TAG, "pro.pipCount = " + pro.pipCount);
		int k = 0;
		int j = 0;
		// The bound is pro.pipCount rather than the size of pro.feacet, so pipCount must not
		// exceed that size.
		for (int i = 0; i < pro.pipCount; i++) {
			Log.i(TAG, "id =" + pro.feacet.get(i).feacetId);
			// 进水口
			if (pro.feacet.get(i).direction == 1) {
				myExpViewList_in
						.get(k++)
						.getText02()
						.setText(
								pro.feacet.get(i).numerator
										+ "/"
										+ pro.feacet.get(i).denominator);
			}
			// 排水口
			if (pro.feacet.get(i).direction == -1) {
				myExpViewList_out
						.get(j++)
						.getText02()
						.setText(
								pro.feacet.get(i).numerator
										+ "/"
										+ pro.feacet.get(i).denominator);
			}

		}

	}

}
