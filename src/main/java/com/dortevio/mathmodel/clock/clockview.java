/*
 * A clock widget that loads its settings from a file and shows one of two layouts from a separate
 * resource package: a digital clock with a time label and a speak button (clockType 2), or an
 * analog clock with editable start, run and end times. setPath must be called after construction;
 * it parses the file, inflates the layout, builds ClockTimerData, looks up the views and wires the
 * listeners. While running, a Timer posts a message every 100 ms to the handler on the view's
 * thread, which advances ClockTimerData and redraws the label, the fields and the Aclock hands. In
 * edit mode a second Timer copies times dragged on the dial into the fields. The flags
 * clock2_isediting, clock2_runEnd and clock2_useEditTime, plus aclockToEditText, are shared by the
 * listeners and the handler and decide which branch each of them takes.
 */
package com.dortevio.mathmodel.clock;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevio.mathmodel.parser.ClockParser;
import com.dortevio.widget.NoahTts;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import com.dortevio.res.Res;

public class clockview extends LinearLayout{
	private final String TAG = "clockview";
	/**
	 * Message codes for handler: 1 and 2 are running ticks for the digital and analog layouts, 3
	 * is the edit-mode sync tick, 4 hides the tip text and 5 closes speech after playback.
	 */
	private final int MSG_TIMER1 = 1;	
	private final int MSG_TIMER2 = 2;
	private final int MSG_TIMER3 = 3;
	private final int MSG_TIMER4 = 4;
	private final int MSG_CLOSETTS = 5;
	/**
	 * Timer period in milliseconds, and also the multiplier for simulated time: each tick adds
	 * timeSpeed*TIMER_LEN ms. For example, timeSpeed 1 adds 100 ms per 100 ms tick (real time),
	 * and timeSpeed 60 adds 6000 ms per tick, which is one simulated minute per real second.
	 */
	private final int TIMER_LEN = 100;				//定时器刷新频率 
	private Context context;
	/**
	 * Every layout and drawable is loaded through this context; if it could not be created it
	 * stays null, and init and onDetachedFromWindow return early.
	 */
	private Context resContext;					//资源包的context
	private Resources res;
	private Aclock aclock;
	private String path;							//钟表路径,用于解析
	
	private Timer timer;
	
	private ClockParser clockParser;			
	private ClockParser.ClockInstData clockInstData; //从clockParser 获取解析数据
	private List<Integer> clockdatalist;

	private boolean clock2_isediting = false; 	//钟表2的编辑状态,开始编辑时为true
	private boolean clock2_runEnd = false;		//钟表2的运行结束状态,结束时为true
	/**
	 * Read only by the start listener when clock2_runEnd is set, to choose whether a finished run
	 * restarts from editTimeSave or from the parsed file data; the restore button sets it back to
	 * false.
	 */
	private boolean clock2_useEditTime = false;	//false:用xml中的数据,创建clockTimerData
												//true:用编辑模式保存的数据创建clockTimerData
	
	//clock1_text显示钟表1的当前时间
	private RelativeLayout clock1;						
	private ImageButton clock1_startButton;  
	private ImageButton clock1_soundButton;	//语音播报按钮
	private TextView clock1_text;
	private ImageView clock1_bg;
	
	private RelativeLayout clock2;
	
	private FrameLayout aclock_Layout;
	private EditText clock2_startHourEditText;	//起始时间小时
	private EditText clock2_startMinEditText;	//起始时间分钟
	private EditText clock2_startSecEditText;	//起始时间秒

	private EditText clock2_runHourEditText;	//运行时间小时
	private EditText clock2_runMinEditText;		//运行时间分钟
	private EditText clock2_runSecEditText;		//运行时间秒

	private EditText clock2_endHourEditText;	//结束时间小时
	private EditText clock2_endMinEditText;		//结束时间分钟
	private EditText clock2_endSecEditText;		//结束时间秒
	
	private TextView clock2_text_tip;			//显示不能开始运行的提示信息
	/**
	 * Built once in findView by on-screen position, so it keeps the same nine boxes even after
	 * reFindEditTextView swaps which fields count as start and which count as end.
	 */
	private List<EditText> editlist;			//钟表2的所有EditText表
	
	private ImageButton clock2_startAmButton;	//开始时间am/pm标识
	private ImageButton clock2_runAfterButton;	//开始前/开始后标识
	private ImageButton clock2_endAmButton;		//结束时间am/pm标识
	private ImageButton clock2_startButton;		//开始按钮
	private ImageButton clock2_editButton;		//编辑按钮
	private ImageButton clock2_restoreButton;	//恢复按钮
	
	/***********************************************************************************************************/
	private TimerTask timerTask;				//timerTask 用来驱动时钟运行, 每次运行100ms
	
	private TimerTask taskEdit;					//处理编辑模式
	private Timer editTimer;
	
	/**
	 * Holds the simulated start, run and end times in milliseconds; the handler advances it and
	 * setTimeToShow reads it back into the fields and the dial.
	 */
	ClockTimerData clockTimerData;				//钟表的时间数据类
	private NoahTts tts;
	private String ttsString;							
	
	/***********************************************************************************************************/
	//EditText的Watcher,输入变化时校验数值并设置指针
	private TextWatcher startHourTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Also fires when code calls setText, such as in setTimeToShow or the edit-sync tick.
			// Clearing an hour above 12 runs this method again with empty text, which does
			// nothing, so the tip is shown once per bad entry.
			String str = s.toString(); 
			if(!str.isEmpty()){	
				if(Integer.parseInt(s.toString())>12){		//当小时>12时,直接清空,弹窗!
					s.clear();
					ShowTipText("输入的数值超过最大值!");
				}
				setStartEditTimeToAclock();					//设置指针
			}
			
		}
	};
	
	private TextWatcher endHourTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Same rule as the start-hour watcher, but applied to whichever boxes currently hold
			// the end role, and it moves the dial to the end time.
			String str = s.toString(); 
			if(!str.isEmpty()){	
				if(Integer.parseInt(s.toString())>12){		//当小时>12时,直接清空,弹窗!
					s.clear();
					ShowTipText("请输入数值超过最大值!");
				}
				setEndEditTimeToAclock();					//设置指针
			}
		}
	};
	
	private TextWatcher startMinAndSecTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Minutes and seconds must be 0 to 59; a value of 60 or more is cleared, and then the
			// dial is set from the remaining start fields.
			String str = s.toString(); 
			if(!str.isEmpty()){	
				if(Integer.parseInt(s.toString())>=60){		//当时间大于等于60时,直接清空,弹窗!
					s.clear();
					ShowTipText("请输入数值超过最大值!");
				}
				setStartEditTimeToAclock();					//设置指针
			}
		}
	};
	
	private TextWatcher endMinAndSecTextWatcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString(); 
			if(!str.isEmpty()){	
				if(Integer.parseInt(s.toString())>=60){		//当时间大于等于60时,直接清空,弹窗!
					s.clear();
					ShowTipText("请输入数值超过最大值!");
				}
				setEndEditTimeToAclock();					//设置指针
			}
		}
	};

	/***********************************************************************************************************/
	
	
	public clockview(Context context) {               
		super(context);
		this.context = context;
		try {
			// Opens the separate resource package by its package name. On NameNotFoundException,
			// resContext and res stay null and the view stays empty. The other two constructors
			// repeat this step.
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		
	}
	
	public clockview(Context context, AttributeSet attrs) {               
		super(context, attrs);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		
		
	}
	
	public clockview(Context context, AttributeSet attrs, int defStyle) {               
		super(context, attrs, defStyle);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} 
		
		
	}
	
	//设置钟表数据路径并初始化
	public void setPath(String path){  
		// Must run once after construction, because no layout, timer data or listener exists until
		// init runs.
		this.path = path;
		init();
	}
	
	private void init(){
		// Without the resource package context no layout can be inflated, so setup is skipped
		// entirely.
		if(resContext == null)
			return;
		clockParser = new ClockParser(path);		    
		// Every later decision, such as the layout, seconds visibility and step size, reads from
		// this parsed data.
		clockInstData = clockParser.getclockInstData();
		
		aclock = new Aclock(context);
		
		// clockType 2 inflates the digital layout, and any other value inflates the analog layout
		// with its nine time fields.
		if(clockInstData.clockType == 2)
			addView(LayoutInflater.from(resContext).inflate(Res.layout.mathmodel_myclock1, null)); 	//增加xml布局到porject
		else
			addView(LayoutInflater.from(resContext).inflate(Res.layout.mathmodel_myclock2, null)); 	//增加xml布局到porject
			
		
		// Must be created before findView, because findView reads its times into the label, the
		// fields and the dial.
		clockTimerData = new ClockTimerData(clockInstData);
		findView();			//获取控件实例
		
		// Runs after findView, because each listener is attached only to views that were found,
		// and views absent from the chosen layout stay null.
		setListening();		//设置监听
		
	}

	private void findView(){
		// Digital layout: only the label, the start button and the speak button are used, so the
		// clock2 fields stay null.
		if(clockInstData.clockType == 2){		//电子钟
			clock1 = (RelativeLayout) findViewById(Res.id.main_clock1);
			
			aclock_Layout = (FrameLayout) findViewById(2131427484);			
	        clock1_text = (TextView) findViewById(Res.id.clock1_textview);
	    	clock1_startButton = (ImageButton) findViewById(Res.id.clock1_btnstart); 
	    	clock1_soundButton = (ImageButton) findViewById(Res.id.clock1_btnsound);
	    	
	    	// Below 60 the time steps in seconds, so seconds are shown; at 60 or above each tick
	    	// moves a whole minute or more, so only hours and minutes are shown.
	    	if(clockInstData.timeSpeed < 60)				//倍速小于1分钟时显示时分秒,否则只显示时分
	    		clock1_text.setText(clockTimerData.getStrHMS());
	    	else
	    		clock1_text.setText(clockTimerData.getStrHM());
	    	
	    	// The hour, minute and second fields were just filled by the getStrHMS/getStrHM call
	    	// above, so this call must follow it.
	    	aclock.setTimerData(clockTimerData.hour, clockTimerData.min, clockTimerData.sec);
		}
		else{									//模拟钟
			
			clock2 = (RelativeLayout) findViewById(Res.id.main_clock2);
			
			// The dial container is looked up here; the Aclock view is added to it after both
			// branches.
			aclock_Layout = (FrameLayout) findViewById(2131427489);
			
		    clock2_startHourEditText = (EditText) findViewById(Res.id.clock2_editview_starthour);
		    clock2_startMinEditText = (EditText) findViewById(Res.id.clock2_editview_startmin);
		    clock2_startSecEditText = (EditText) findViewById(Res.id.clock2_editview_startsec);
		    
		    clock2_runHourEditText = (EditText) findViewById(Res.id.clock2_editview_runhour);
			clock2_runMinEditText = (EditText) findViewById(Res.id.clock2_editview_runmin);
			clock2_runSecEditText = (EditText) findViewById(Res.id.clock2_editview_runsec);
		    
			clock2_endHourEditText = (EditText) findViewById(Res.id.clock2_editview_endhour);
		    clock2_endMinEditText = (EditText) findViewById(Res.id.clock2_editview_endmin);
		    clock2_endSecEditText = (EditText) findViewById(Res.id.clock2_editview_endsec);
		    
		    clock2_startAmButton = (ImageButton) findViewById(Res.id.clock2_btn_startam);
			clock2_runAfterButton = (ImageButton) findViewById(Res.id.clock2_btn_runafter);
			clock2_endAmButton = (ImageButton) findViewById(Res.id.clock2_btn_endam);
			clock2_startButton = (ImageButton) findViewById(Res.id.clock2_btn_start);
			clock2_editButton = (ImageButton) findViewById(Res.id.clock2_btn_edit);
			clock2_restoreButton = (ImageButton) findViewById(Res.id.clock2_btn_restore);
			clock2_text_tip = (TextView)findViewById(Res.id.clock2_text_tip);
		    
			// Tags must exist before reFindEditTextView, because it unboxes the AM and run-after
			// tags through isPmTag and the getters.
			clock2_startAmButton.setTag(bottonTabStartAM);
			clock2_runAfterButton.setTag(bottonTabRunAfter);
			clock2_endAmButton.setTag(bottonTabEndAM);
			
			editlist = new ArrayList<EditText>();
			editlist.add(clock2_startHourEditText);
			editlist.add(clock2_startMinEditText);
			editlist.add(clock2_startSecEditText);
			editlist.add(clock2_runHourEditText);
			editlist.add(clock2_runMinEditText);
			editlist.add(clock2_runSecEditText);
			editlist.add(clock2_endHourEditText);
			editlist.add(clock2_endMinEditText);
			editlist.add(clock2_endSecEditText);
			
			
			
			reFindEditTextView();	//由于mode切换时重新布局,因此需要重新查找编辑框控件
			
			// Hidden only, not removed, so the boxes keep their place in the layout while their
			// content is ignored visually.
			if(clockInstData.timeSpeed >= 60){				//倍速大于1分钟时影藏秒输入框
				clock2_startSecEditText.setVisibility(INVISIBLE);
				clock2_runSecEditText.setVisibility(INVISIBLE);
				clock2_endSecEditText.setVisibility(INVISIBLE);
			}
			
			// Leaves edit mode first, because setTimeToShow returns at once while clock2_isediting
			// is true; true loads the initial times from the file.
			enableAllEditText(false);
			setTimeToShow(true);
		}
		
		
		// The Aclock view is created in init and placed in whichever container the chosen layout
		// provides.
		aclock_Layout.addView(aclock);
		aclock.setClockBgBitmap(clockInstData.bgPicBitmap, clockInstData.bgPicType, clockInstData.bgPicCutCount,clockInstData.bgPicShowSpeed);
		
		// At speeds of 60 or more, seconds are no longer tracked visibly, so the second hand is
		// hidden to match the hidden seconds fields.
		if(clockInstData.timeSpeed >= 60)			//如果时间的走速是大于1分钟 不显示秒针
			aclock.showSecondHand(false);
		else
			aclock.showSecondHand(true);
	}
	
	//根据目前的mode方式,和时间显示格式,设置控件和图片布局
	private void reFindEditTextView(){
		int timeGoStyle;		//时间运行方式
		// In edit mode the current run-after button decides the mode; otherwise the mode stored in
		// clockTimerData decides it.
		if(clock2_isediting){	//编辑状态,获取 "开始后" 按钮, 决定时间运行方式
			if(getRunAfterBottonShow() == bottonTabRunAfter){	//开始后模式
				timeGoStyle = 1;
			}
			else{												//开始前模式
				timeGoStyle = -1;
			}
		}
		else{	//非编辑状态 直接获取当前的clockTimerData时间运行方式
			timeGoStyle = clockTimerData.timeGoStyle;
		}
		
		if(timeGoStyle == 1){	//开始后模式背景及编辑框
			
			// Run-after mode: the start fields and the start AM button are bound to the boxes with
			// start IDs, and the end fields to the boxes with end IDs.
			clock2_startHourEditText = (EditText) findViewById(Res.id.clock2_editview_starthour);
		    clock2_startMinEditText = (EditText) findViewById(Res.id.clock2_editview_startmin);
		    clock2_startSecEditText = (EditText) findViewById(Res.id.clock2_editview_startsec);
		    clock2_endHourEditText = (EditText) findViewById(Res.id.clock2_editview_endhour);
		    clock2_endMinEditText = (EditText) findViewById(Res.id.clock2_editview_endmin);
		    clock2_endSecEditText = (EditText) findViewById(Res.id.clock2_editview_endsec);
		    
		    clock2_startAmButton = (ImageButton) findViewById(Res.id.clock2_btn_startam);
			clock2_endAmButton = (ImageButton) findViewById(Res.id.clock2_btn_endam);
			
			// One of four backgrounds: bg1 and bg2 for run-after mode, bg3 and bg4 for run-before
			// mode, with the even number used when seconds are hidden.
			if(clockInstData.timeSpeed >= 60)
				clock2.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_bg2));
			else
				clock2.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_bg1));
			
		}
		else{													//"开始前"模式背景及编辑框	
			
		    // Run-before mode swaps the roles: the boxes with start IDs now hold the end time and
		    // the boxes with end IDs hold the start time, together with their AM buttons.
		    clock2_endHourEditText = (EditText) findViewById(Res.id.clock2_editview_starthour);
		    clock2_endMinEditText = (EditText) findViewById(Res.id.clock2_editview_startmin);
		    clock2_endSecEditText = (EditText) findViewById(Res.id.clock2_editview_startsec);
		    clock2_startHourEditText = (EditText) findViewById(Res.id.clock2_editview_endhour);
		    clock2_startMinEditText = (EditText) findViewById(Res.id.clock2_editview_endmin);
		    clock2_startSecEditText = (EditText) findViewById(Res.id.clock2_editview_endsec);
		
		    clock2_endAmButton = (ImageButton) findViewById(Res.id.clock2_btn_startam);
			clock2_startAmButton = (ImageButton) findViewById(Res.id.clock2_btn_endam);
			
			
			if(clockInstData.timeSpeed >= 60)
				clock2.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_bg4));
			else
				clock2.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_bg3));
		}
		
		//按钮交换后,按新的角色重设AM/PM标识
		setStartAmBottonShow(isPmTag(clock2_startAmButton) ? bottonTabStartPM : bottonTabStartAM);
		setEndAmBottonShow(isPmTag(clock2_endAmButton) ? bottonTabEndPM : bottonTabEndAM);
		
	}

	//给控件设置监听
	private void setListening(){
		
		//-----------------------------给钟表1设置监听------------------------------------------------------------------------
		if(clock1_startButton != null)
			clock1_startButton.setOnClickListener(new StartBottonClickListener());		
		
		if(clock1_soundButton != null){ 			//初始化 语音播放按钮,添加点击事件
			// Speaks the current label text. The clock is stopped first so the text does not
			// change while it is read.
			clock1_soundButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// A new press is ignored while tts is non-null; the MSG_CLOSETTS handling sets
					// it back to null after playback.
					if(tts == null){
						stopClock();
						tts = new NoahTts(context);
						tts.open();
						ttsString = clock1_text.getText().toString();
						Speak speak=new Speak();
						speak.start();
					}
				}
			});
		}
		
				
		//--------------------------------给钟表2设置监听--------------------------------------------------------------------
		if(clock2_startButton != null)
			clock2_startButton.setOnClickListener(new StartBottonClickListener());
		
		if(clock2_editButton != null){		//点击编辑按钮
			// A single button toggles edit mode, with editTimer as the state. Both directions
			// first stop the clock, clear and enable all fields, and reset the AM/PM and run-after
			// buttons to AM and run-after.
			clock2_editButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					stopClock();				//点击时钟一定要停止运行
					clock2_runEnd = false;
					cleanAllEditText();			//清空所有EditText中的时间
					
					enableAllEditText(true);	//使所有的输入框可用
					//恢复时间显示模式
					setStartAmBottonShow(bottonTabStartAM);
					setEndAmBottonShow(bottonTabEndAM);
					setRunAfterBottonShow(bottonTabRunAfter);
					
					reFindEditTextView();		//由于mode切换时重新布局,因此需要重新查找编辑框控件
					reSetListening();
					
					// No edit timer means edit mode is being entered, so the sync timer is started
					// to copy dial drags into the fields.
					if(editTimer == null){			//从非编辑状态到编辑状态
						startEditor();			//开启定时器,处理编辑的定时操作
					}
					else{						//从编辑状态到非编辑状态
						// Edit mode is being left: the fields are disabled again (so
						// clock2_isediting becomes false), the roles are rebound to
						// clockTimerData's mode, and the current times are reloaded into the
						// fields.
						endEditor();			//取消编辑时定时器
						enableAllEditText(false);
						reFindEditTextView();
						reSetListening();
						setTimeToShow(false);
					}
					
				}
			});
		}
		
		if(clock2_restoreButton != null){	//点击restore按钮会停止钟表的运行, 并将时间恢复为xml中的初始数据
			// Discards edited times and any finished state, then reloads the file data into
			// clockTimerData and redraws the fields from its initial values.
			clock2_restoreButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					stopClock();
					endEditor();						//取消编辑时定时器
					
					enableAllEditText(false);			//使所有EditText编辑框不可编辑
					clockTimerData.initTime(clockInstData);	//恢复运行时间
					
					clock2_runEnd = false;
					clock2_useEditTime = false;
					
					reFindEditTextView();				//由于mode切换时重新布局,因此需要重新查找编辑框控件
					reSetListening();
					
					setTimeToShow(true);				//从xml中获取时间,用于显示
					
				}
			});
		}
		
		if(clock2_startHourEditText != null){		//EditText状态改变触发事件(焦点改变,可编辑状态改变)
			// Start fields get the start watchers and end fields get the end watchers; run fields
			// get only the focus listener, so their values are read only when the clock starts.
			clock2_startHourEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_startHourEditText.addTextChangedListener(startHourTextWatcher);	//监听输入内容的变化
		}
		
		if(clock2_startMinEditText != null){
			clock2_startMinEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_startMinEditText.addTextChangedListener(startMinAndSecTextWatcher);
		}
		
		if(clock2_startSecEditText != null){
			clock2_startSecEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_startSecEditText.addTextChangedListener(startMinAndSecTextWatcher);
		}
		
		
		if(clock2_runHourEditText != null){	
			clock2_runHourEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
		}
		
		if(clock2_runMinEditText != null){
			clock2_runMinEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
		}
		
		if(clock2_runSecEditText != null){
			clock2_runSecEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
		}
		
		if(clock2_endHourEditText != null){
			clock2_endHourEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_endHourEditText.addTextChangedListener(endHourTextWatcher);
		}
		
		if(clock2_endMinEditText != null){
			clock2_endMinEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_endMinEditText.addTextChangedListener(endMinAndSecTextWatcher);
		}
		
		if(clock2_endSecEditText != null){
			clock2_endSecEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_endSecEditText.addTextChangedListener(endMinAndSecTextWatcher);
		}
		
		if(clock2_startAmButton != null){		//点击开始时的 "AM/PM"
			// Toggles this button between AM and PM. If the dial is currently bound to the start
			// time (aclockToEditText 1), the dial is moved to the new start time.
			clock2_startAmButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	//点击后 设置为AM,PM交换
					if(getStartAmBottonShow() == bottonTabStartAM)
						setStartAmBottonShow(bottonTabStartPM);
					else
						setStartAmBottonShow(bottonTabStartAM);
					
					if(aclockToEditText == 1)		//如果当前时针在设置开始时间
						setStartEditTimeToAclock();	//设置时间完成
				}
			});
		}

		if(clock2_endAmButton != null){		//点击结束时的 "AM/PM"
			clock2_endAmButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	//点击后 设置为AM,PM交换
					if(getEndAmBottonShow() == bottonTabEndAM)
						setEndAmBottonShow(bottonTabEndPM);
					else
						setEndAmBottonShow(bottonTabEndAM);
					
					if(aclockToEditText == 2)		//如果当前时针在设置结束时间
						setEndEditTimeToAclock();	//设置时间完成
				}
			});
		}
		
		if(clock2_runAfterButton != null){
			// Flipping the mode leaves the typed text in the same boxes, but reFindEditTextView
			// makes those boxes count for the other role, and reSetListening moves the watchers to
			// match.
			clock2_runAfterButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	//点击后 在 "开始前/开始后" 之间交换,同时交换EditText
					if(getRunAfterBottonShow() == bottonTabRunAfter){	
						setRunAfterBottonShow(bottonTabRunBefore);			//开始前
					}
					else
						setRunAfterBottonShow(bottonTabRunAfter);			//开始后
					
					//对布局进行调整,用户界面不需要被刷新
					reFindEditTextView();
					reSetListening();
				}
			});
		}
		
		
		
		
		if(aclock != null){
			// The dial only records the touched time in the pending field for the active group;
			// MSG_TIMER3 on the next edit tick writes it into the fields. Touches while no group
			// is active (aclockToEditText 0) are dropped.
			aclock.setOnTouchChangeTimeListener(new Aclock.TouchChangeTimeListener() {
				@Override
				public void onTouchChangeTime(int time) {
					if(aclockToEditText == 1)		//设置起始时间
						timeToStartEditText = time;		//由编辑定时器写入输入框
					else if(aclockToEditText == 2)	//设置结束时间
						timeToEndEditText = time;		//由编辑定时器写入输入框
				}
			});
			
		}
		
	}
	
	//重新布局后,需要重设控件监听
	private void reSetListening(){
		
		// After a role swap a box may still carry the other role's watcher, so both watchers are
		// removed before the current role's watcher is added, which leaves exactly one watcher per
		// box.
		if(clock2_startHourEditText != null){		//EditText状态改变触发事件(焦点改变,可编辑状态改变)
			clock2_startHourEditText.removeTextChangedListener(startHourTextWatcher);
			clock2_startHourEditText.removeTextChangedListener(endHourTextWatcher);
			clock2_startHourEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_startHourEditText.addTextChangedListener(startHourTextWatcher);	//监听输入内容的变化
		}
		
		if(clock2_startMinEditText != null){
			clock2_startMinEditText.removeTextChangedListener(startMinAndSecTextWatcher);
			clock2_startMinEditText.removeTextChangedListener(endMinAndSecTextWatcher);
			clock2_startMinEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());		
			clock2_startMinEditText.addTextChangedListener(startMinAndSecTextWatcher);
		}
		
		if(clock2_startSecEditText != null){
			clock2_startSecEditText.removeTextChangedListener(startMinAndSecTextWatcher);
			clock2_startSecEditText.removeTextChangedListener(endMinAndSecTextWatcher);
			clock2_startSecEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_startSecEditText.addTextChangedListener(startMinAndSecTextWatcher);
		}
		
		
		if(clock2_endHourEditText != null){
			clock2_endHourEditText.removeTextChangedListener(startHourTextWatcher);
			clock2_endHourEditText.removeTextChangedListener(endHourTextWatcher);
			clock2_endHourEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_endHourEditText.addTextChangedListener(endHourTextWatcher);
		}
		
		if(clock2_endMinEditText != null){
			clock2_endMinEditText.removeTextChangedListener(startMinAndSecTextWatcher);
			clock2_endMinEditText.removeTextChangedListener(endMinAndSecTextWatcher);
			clock2_endMinEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_endMinEditText.addTextChangedListener(endMinAndSecTextWatcher);
		}
		
		if(clock2_endSecEditText != null){
			clock2_endSecEditText.removeTextChangedListener(startMinAndSecTextWatcher);
			clock2_endSecEditText.removeTextChangedListener(endMinAndSecTextWatcher);
			clock2_endSecEditText.setOnFocusChangeListener(new EditTextOnFocusChangeListener());
			clock2_endSecEditText.addTextChangedListener(endMinAndSecTextWatcher);
		}
		
		// The AM buttons may also have swapped roles, so their click handlers are replaced to
		// toggle the state that belongs to their new role.
		if(clock2_startAmButton != null){		//点击开始时的 "AM/PM"
			clock2_startAmButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	//点击后 设置为AM,PM交换
					if(getStartAmBottonShow() == bottonTabStartAM)
						setStartAmBottonShow(bottonTabStartPM);
					else
						setStartAmBottonShow(bottonTabStartAM);
					
					if(aclockToEditText == 1)		//如果当前时针在设置开始时间
						setStartEditTimeToAclock();	//设置时间完成
				}
			});
		}

		if(clock2_endAmButton != null){		//点击结束时的 "AM/PM"
			clock2_endAmButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {	//点击后 设置为AM,PM交换
					if(getEndAmBottonShow() == bottonTabEndAM)
						setEndAmBottonShow(bottonTabEndPM);
					else
						setEndAmBottonShow(bottonTabEndAM);
					
					if(aclockToEditText == 2)		//如果当前时针在设置结束时间
						setEndEditTimeToAclock();	//设置时间完成
				}
			});
		}
		
	}
	
	/**
	 * Accepts only the start constants 1 and 2; any other value leaves the button unchanged. The
	 * tag is the state that getStartAmBottonShow and isPmTag read back.
	 */
	private void setStartAmBottonShow(int i){
		if(i == bottonTabStartAM){
			clock2_startAmButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_btn_am_xml));
			clock2_startAmButton.setTag(bottonTabStartAM);
		}
		else if(i == bottonTabStartPM){
			clock2_startAmButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_btn_pm_xml));
			clock2_startAmButton.setTag(bottonTabStartPM);
		}
	}
	
	private int getStartAmBottonShow(){
		// Unboxes the Integer tag, so the tag must have been set (findView does this first).
		return (Integer)clock2_startAmButton.getTag();
		
	}
	
	private void setEndAmBottonShow(int i){
		if(i == bottonTabEndAM){
			clock2_endAmButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_btn_am_xml));
			clock2_endAmButton.setTag(bottonTabEndAM);
		}
		else if(i == bottonTabEndPM){
			clock2_endAmButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_btn_pm_xml));	
			clock2_endAmButton.setTag(bottonTabEndPM);
		}
	}
	
	private int getEndAmBottonShow(){
		return (Integer)clock2_endAmButton.getTag();
	}
	
	private void setRunAfterBottonShow(int i){
		if(i == bottonTabRunAfter){
			clock2_runAfterButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_btn_after_xml));
			clock2_runAfterButton.setTag(bottonTabRunAfter);
		}
		else if(i == bottonTabRunBefore){
			clock2_runAfterButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock2_btn_before_xml));
			clock2_runAfterButton.setTag(bottonTabRunBefore);
		}
	}
	
	/**
	 * Role-independent PM check. For example, a button tagged 4 (end PM) that reFindEditTextView
	 * has just made the start button reports PM, and is then retagged 2 (start PM).
	 */
	private boolean isPmTag(ImageButton b){
		int t = (Integer)b.getTag();
		return t == bottonTabStartPM || t == bottonTabEndPM;
	}
	
	private int getRunAfterBottonShow(){
		return (Integer)clock2_runAfterButton.getTag();
		
	}
	
	//开始时间/运行时间/结束时间中已有两组获得过焦点时,使第三组不可用
	private void handleEditTextEnable(){
		
		// A group's hour hint is "00" only after one of its boxes has gained focus during this
		// edit session (enableAllEditText resets hints to "??"). Once two groups have been
		// focused, the third is disabled, so only two of start, run and end are entered.
		if(clock2_startHourEditText.getHint().toString().equals("00")){
			if(clock2_runHourEditText.getHint().toString().equals("00"))
				enableEndTimeEditText(false);
			if(clock2_endHourEditText.getHint().toString().equals("00"))
				enableRunTimeEditText(false);
			
		}else{
			if(clock2_runHourEditText.getHint().toString().equals("00"))
				if(clock2_endHourEditText.getHint().toString().equals("00"))
					enableStartTimeEditText(false);
		}
	}
	
	/**
	 * The hint color is set to gray whatever the value of b; enableAllEditText later sets it back
	 * to black.
	 */
	private void enableStartTimeEditText(boolean b){
		
		clock2_startHourEditText.setEnabled(b);
		clock2_startMinEditText.setEnabled(b);
		clock2_startSecEditText.setEnabled(b);
		clock2_startAmButton.setEnabled(b);
		
		clock2_startHourEditText.setHintTextColor(0xFF808080);
		clock2_startMinEditText.setHintTextColor(0xFF808080);
		clock2_startSecEditText.setHintTextColor(0xFF808080);
	}
	
	private void enableRunTimeEditText(boolean b){
		
		clock2_runHourEditText.setEnabled(b);
		clock2_runMinEditText.setEnabled(b);
		clock2_runSecEditText.setEnabled(b);
		
		clock2_runHourEditText.setHintTextColor(0xFF808080);
		clock2_runMinEditText.setHintTextColor(0xFF808080);
		clock2_runSecEditText.setHintTextColor(0xFF808080);
	}
	
	private void enableEndTimeEditText(boolean b){

		clock2_endHourEditText.setEnabled(b);
		clock2_endMinEditText.setEnabled(b);
		clock2_endSecEditText.setEnabled(b);
		clock2_endAmButton.setEnabled(b);
		
		clock2_endHourEditText.setHintTextColor(0xFF808080);
		clock2_endMinEditText.setHintTextColor(0xFF808080);
		clock2_endSecEditText.setHintTextColor(0xFF808080);
	}
	
	private void enableAllEditText(boolean b){

		// Sets the edit flag that setTimeToShow and reFindEditTextView check, and also turns dial
		// touch editing on or off.
		clock2_isediting = b;
		for(int i=0;i<editlist.size();i++){
			editlist.get(i).setEnabled(b);
		}
		
		clock2_startAmButton.setEnabled(b);
		clock2_runAfterButton.setEnabled(b);
		clock2_endAmButton.setEnabled(b);
		
		for(int i=0;i<editlist.size();i++){
			editlist.get(i).setHintTextColor(Color.BLACK);
		}
		if(b){
			for(int i=0;i<editlist.size();i++){
				// Focus is cleared when editing starts, so a box that already had focus still
				// fires the focus listener when the user taps into it.
				editlist.get(i).clearFocus();
			}
		}
		for(int i=0;i<editlist.size();i++){
			// Resets the focus record used by handleEditTextEnable; "??" marks a group that has
			// not been focused yet.
			editlist.get(i).setHint("??");
		}
		
		aclock.touchEnable(b);
		// No group is bound to the dial until a field gains focus.
		aclockToEditText = aclockToEditTextNull;
	}
	
	private void cleanAllEditText(){
		
		// Each setText("") triggers the watchers with empty text, which they ignore, so the dial
		// is not moved by clearing.
		clock2_startHourEditText.setText("");
		clock2_startMinEditText.setText("");
		clock2_startSecEditText.setText("");
				    
		clock2_runHourEditText.setText("");
		clock2_runMinEditText.setText("");
		clock2_runSecEditText.setText("");
				    
		clock2_endHourEditText.setText("");
		clock2_endMinEditText.setText("");
		clock2_endSecEditText.setText("");
	}
	
	//从各个输入框中获取开始时间  天模式小于一天
	private  int getStartEditTextTime(){
    	int h=0,m=0,s=0;
    	// Empty boxes count as 0, and text is parsed as a decimal integer.
    	if(clock2_startHourEditText.getText().length() != 0){		//判断输入框是否为空 
    		h=Integer.parseInt(clock2_startHourEditText.getText().toString());
    	}
    	if(clock2_startMinEditText.getText().length() != 0){
		m=Integer.parseInt(clock2_startMinEditText.getText().toString());
		}
    	if(clock2_startSecEditText.getText().length() != 0){
		s=Integer.parseInt(clock2_startSecEditText.getText().toString());
		}
    	
    	// An all-zero or all-empty start time returns -1, which means "not given" to
    	// editTextTimeCanStart and ClockTimerData.
    	if(h==0 && m==0 && s==0)
			return -1;		//输入时间为0值:无效
    	
    	// Converts 12-hour input to 24-hour time. For example, 3:30 PM becomes hour 15, and 12:15
    	// PM is left at 12 because the hour is 12 with nonzero minutes.
    	if(getStartAmBottonShow() == bottonTabStartPM 
    			&& (h!=12 || (m==0 && s==0)))	//输入时间是pm时间 小时加12
    		h +=12;
    	
    	// For example, 12:15 AM becomes hour 24, which the modulo below wraps to 00:15, that is
    	// 900,000 ms.
    	if(getStartAmBottonShow() == bottonTabStartAM 
    			&& h==12 && (m!=0 || s!=0))	//输入时间是am时间 且在12点之后 小时加12
    		h +=12;
    	
    	// For example, 15:30:00 is 55,800 s, which is 55,800,000 ms.
    	int time=h*60*60+m*60+s;			//一共多少秒
    	time = time*1000;					//一共多少毫秒
    	// Keeps the result in the range 0 to 86,399,999 ms, so an hour pushed to 24 wraps into the
    	// next day.
    	time = time%clockTimerData.aDayTime;
        return time;
	}
	
	//从各个输入框中获取运行时间	
	private  int getRunEditTextTime(){
		// A duration rather than a clock time, so it is not wrapped to a day. For example, 1 h 2
		// min 3 s is 3,723 s, which is 3,723,000 ms.
		int time=0;
		if(clock2_runHourEditText.getText().length() != 0)		//判断输入框是否为空  为空掠过
			time += Integer.parseInt(clock2_runHourEditText.getText().toString())*60*60;	//输入框的值  是一共多少秒
		if(clock2_runMinEditText.getText().length() != 0)		
			time += Integer.parseInt(clock2_runMinEditText.getText().toString())*60;
		if(clock2_runSecEditText.getText().length() != 0)		
			time += Integer.parseInt(clock2_runSecEditText.getText().toString());
		time = time*1000;							//一共多少毫秒
		
		if(time == 0)	//输入时间如果都为空 返回 -1 无效变量
			return -1;
		
        return time;
	}
	
	//  获取结束时间同 开始时间 
	private  int getEndEditTextTime(){
		// Same conversion as getStartEditTextTime, applied to the boxes that currently hold the
		// end role.
		int h=0,m=0,s=0;
		if(clock2_endHourEditText.getText().length() != 0){			//判断输入框是否为空 
			h=Integer.parseInt(clock2_endHourEditText.getText().toString());
		}
		if(clock2_endMinEditText.getText().length() != 0){
			m=Integer.parseInt(clock2_endMinEditText.getText().toString());
		}
		if(clock2_endSecEditText.getText().length() != 0){
			s=Integer.parseInt(clock2_endSecEditText.getText().toString());
		}
		
		if(h==0 && m==0 && s==0)
			return -1;		//输入时间为0值:无效	
		if(getEndAmBottonShow() == bottonTabEndPM 
    			&& (h!=12 || (m==0 && s==0)))	//输入时间是pm时间 小时加12
    		h +=12;
    	
	    if(getEndAmBottonShow() == bottonTabEndAM 
    			&& h==12 && (m!=0 || s!=0))	//输入时间是am时间 且在12点之后 小时加12
    		h +=12;

	    int time=h*60*60+m*60+s;			//输入框的值  是一共多少秒
	    time = time*1000;					//一共多少毫秒
	    time = time%clockTimerData.aDayTime;
        return time;
	}
	
	//运行条件编辑框输入时间的有效性判断(不同于编辑模式只判断运行条件是否够用
	private boolean editTextTimeCanStart(){
		// At least two of the three groups must be set: without a start time, both run and end are
		// needed; with a start time, either run or end is enough.
		if(getStartEditTextTime() == -1)
			return (getRunEditTextTime() != -1 && getEndEditTextTime() != -1);
		else
			return (getRunEditTextTime() != -1 || getEndEditTextTime() != -1);
	}
	
	//timeGoStyle 时间运行方式 -1:结束前  1:开始后
	//先将编辑框中的时间说存到editTime数据块中 主要是为了开始运行后改成非编辑状态下点结束后,再点开始后能取上次编辑的值
	EditTimeSave editTimeSave = new EditTimeSave();
	
	private void getEditTextToTimeSave(){
		// Each value is -1 when its group is empty, which ClockTimerData.initTime treats as
		// "derive this one".
		editTimeSave.startTime = getStartEditTextTime();
		editTimeSave.runTime = getRunEditTextTime();
		editTimeSave.endTime = getEndEditTextTime();
		
		if(getRunAfterBottonShow() == bottonTabRunAfter){
			//开始后状态
			editTimeSave.timeGoStyle = 1;
		}
		else{
			//开始前状态
			editTimeSave.timeGoStyle = -1;
		}
		
	}
	
	//直接从xml中,或是从编辑框中获取时间显示===============================================================================
	TimeStr timeStr = new TimeStr();
	private void setTimeToShow(boolean init){
		// Edit mode shows what the user typed, so the running values are not written over it.
		if(clock2_isediting)		//此时就是编辑模式直接就返回了,编辑模式不显示运行时间
			return;
		
		if(init)
			setTimeToStartEdit(clockTimerData.getInitStartTime());
		else
			setTimeToStartEdit(clockTimerData.getCurStartTime());
		
		if(init)
			setTimeToEndEdit(clockTimerData.getInitEndTime());
		else
			setTimeToEndEdit(clockTimerData.getCurEndTime());
		
		if(init)
			clockTimerData.getRunTimeStr(timeStr, clockTimerData.getInitRunTime());
		else
			clockTimerData.getRunTimeStr(timeStr, clockTimerData.getCurRunTime());
		clock2_runHourEditText.setText(timeStr.hourString);
		clock2_runMinEditText.setText(timeStr.minString);
		clock2_runSecEditText.setText(timeStr.secString);
		
		if(clockTimerData.timeGoStyle == 1)
			setRunAfterBottonShow(bottonTabRunAfter);
		else
			setRunAfterBottonShow(bottonTabRunBefore);
		
		// At init the dial shows the start time if it is known, and the end time otherwise.
		if(init){
			if(clockTimerData.getInitStartTime() != -1)
				aclock.setTimerData(clockTimerData.getInitStartTime());
			else
				aclock.setTimerData(clockTimerData.getInitEndTime());
		}
		else{
			// While running, the dial shows the time that is being derived: with style 1 the start
			// time if it was not given, else the end time; with style -1 the end time if it was
			// not given, else the start time.
			if(clockTimerData.timeGoStyle == 1){
				if(clockTimerData.getInitStartTime() == -1)
					aclock.setTimerData(clockTimerData.getCurStartTime());
				else
					aclock.setTimerData(clockTimerData.getCurEndTime());
			}
			else{
				if(clockTimerData.getInitEndTime() == -1)
					aclock.setTimerData(clockTimerData.getCurEndTime());
				else
					aclock.setTimerData(clockTimerData.getCurStartTime());
			}
		}
	}
	//获取输入框中的时间  给时针显示===============================================================================
	private void setStartEditTimeToAclock(){
		// The dial is moved only when aclock.canSetTime() is true; otherwise the call returns
		// without changing it.
		if(!aclock.canSetTime())		//钟表不允许设置时间时直接返回
			return;
		int time = getStartEditTextTime();
		
		aclock.setTimerData(time);
	}
	private void setEndEditTimeToAclock(){
		if(!aclock.canSetTime())
			return;
		
		int time = getEndEditTextTime();
		aclock.setTimerData(time);
	}
	
	private void setTimeToStartEdit(int time){
		TimeStr timeStr = new TimeStr();
		// TimeStr splits the milliseconds into hour, minute and second strings plus the isAM flag,
		// and the flag then chooses the AM/PM button state.
		timeStr.getTimeStr(timeStr, time);
		clock2_startHourEditText.setText(timeStr.hourString);
		clock2_startMinEditText.setText(timeStr.minString);
		clock2_startSecEditText.setText(timeStr.secString);
		if(timeStr.isAM)
			setStartAmBottonShow(bottonTabStartAM);
		else
			setStartAmBottonShow(bottonTabStartPM);
		
	}
	
	private void setTimeToEndEdit(int time){
		TimeStr timeStr = new TimeStr();
		timeStr.getTimeStr(timeStr, time);
		clock2_endHourEditText.setText(timeStr.hourString);
		clock2_endMinEditText.setText(timeStr.minString);
		clock2_endSecEditText.setText(timeStr.secString);
		if(timeStr.isAM)
			setEndAmBottonShow(bottonTabEndAM);
		else
			setEndAmBottonShow(bottonTabEndPM);
		
	}
	
	//结束运行定时器,并恢复开始按钮图标============================================================
	private void stopClock(){
		//结束定时器
		if(timer != null){
			// Stopping is marked by timer being null; StartBottonClickListener treats a null timer
			// as "not running".
			timer.cancel();
			timer.purge();
			timer = null;
		}

		if(timerTask != null) {
            timerTask.cancel();				//基本计时定时器
            timerTask = null;
        }
		
		// Removes ticks already queued, so a message posted just before cancel cannot advance the
		// clock after it has been stopped.
		if(handler != null){				//清空handler的待处理消息
			handler.removeMessages(MSG_TIMER1);
			handler.removeMessages(MSG_TIMER2);
		}
		
		// Puts back the start icon on the start button of whichever layout is shown.
		if(clockInstData != null && clockInstData.clockType == 2)
			clock1_startButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock1_btn_start_xml));
		else
			clock2_startButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock1_btn_start_xml));
		
	}
	
	//仅仅结束定时器不改变图标等
	private void endTimer(){
		// Same cancellation as stopClock, but it also drops pending edit-sync messages and leaves
		// the button icons unchanged.
		if(timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}
		
		if(timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
		
		if(handler != null){
			handler.removeMessages(MSG_TIMER1);
			handler.removeMessages(MSG_TIMER2);
			handler.removeMessages(MSG_TIMER3);
		}
	}
	
	
	//显示提示信息==========================================================================================================
	private void ShowTipText(String TipText){
		clock2_text_tip.bringToFront();
		clock2_text_tip.setVisibility(VISIBLE);
		clock2_text_tip.setText(TipText);
		// Hides the tip after 1 s through MSG_TIMER4; each call queues its own hide message.
		handler.sendEmptyMessageDelayed(MSG_TIMER4, 1000);		//1秒后隐藏提示
	}
	
	//点击开始按钮 启动或停止钟表运行===========================================================================================
	private class StartBottonClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			// The same listener serves both layouts; a null timer means the clock is stopped, so
			// this press starts it.
			if(timer == null){			//钟表没有运行
				if(clock2_isediting){	//从编辑状态到运行状态
					// When fewer than two of the groups are set, a tip is shown and the clock
					// stays in edit mode.
					if(!editTextTimeCanStart()){ //当输入框有两个为空值,不能开始运行
						ShowTipText("请输入时间!");
						return;
					}else{
						clock2_useEditTime = true;	//使用编辑时的时间数据
						// Edit mode must be left before setTimeToShow, which does nothing while
						// clock2_isediting is true. The fields are read into editTimeSave before
						// setTimeToShow rewrites them.
						enableAllEditText(false);	//使编辑模式不可用
						endEditor();				//取消编辑时定时器
						getEditTextToTimeSave();	//保存当前输入框状态到 editTime输入框状态 停止不改变,直到开始按钮再点
						clockTimerData.initTime(editTimeSave);			//修改运行时间相关数据
						setTimeToShow(true);
					}
				}
				// After a run has reached its end, starting again replays it from the beginning
				// using the same source it last used.
				if(clock2_runEnd){		//如果上次运行已经结束
					if(clock2_useEditTime)
						clockTimerData.initTime(editTimeSave);			//修改运行时间相关数据
					else
						clockTimerData.initTime(clockInstData);			//修改运行时间相关数据
							
					clock2_runEnd = false;
				}
				
				//启动定时器,模拟钟运行起来
				timerTask = new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer's background thread, so it only posts a message; all
						// view and data updates happen in handler.
						Message message = new Message();
						if(clockInstData.clockType == 2)
							message.what = MSG_TIMER1;
						else
							message.what = MSG_TIMER2;
						handler.sendMessage(message);
					}
				};
				
				// First tick after 100 ms, then every TIMER_LEN (100) ms.
				timer = new Timer();
				
				//基本计时定时器
				timer.schedule(timerTask, 100,TIMER_LEN);
				if(clockInstData.clockType == 2)
					clock1_startButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock1_btn_stop_xml));
				else
					clock2_startButton.setBackgroundDrawable(res.getDrawable(Res.drawable.mathmodel_clock1_btn_stop_xml));
			}
			else{			//钟表正在运行,此事件是结束运行
				// Pressing the button while the timer exists stops the clock and restores the
				// start icon.
				stopClock();	//结束并改变图标等
			}
		}
	}
	
	private class EditTextOnFocusChangeListener implements OnFocusChangeListener {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			
			// Acts only on gaining focus in an enabled box. It marks the group as touched (hint
			// "00"), disables a third group if two are now touched, and binds the dial to start,
			// to end or to nothing.
			if(hasFocus && v.isEnabled()){
				
				if((v == clock2_startHourEditText) || (v == clock2_startMinEditText) || (v == clock2_startSecEditText)){
					clock2_startHourEditText.setHint("00");		//设置提示值
					clock2_startMinEditText.setHint("00");
					clock2_startSecEditText.setHint("00");
					
					handleEditTextEnable();
					
					setStartEditTimeToAclock();
					
					aclockToEditText = aclockToEditTextStart; //当前时钟指针调整start时间
				}else if((v == clock2_runHourEditText) || (v == clock2_runMinEditText) || (v == clock2_runSecEditText)){
					clock2_runHourEditText.setHint("00");		//设置提示值
					clock2_runMinEditText.setHint("00");
					clock2_runSecEditText.setHint("00");
					
					handleEditTextEnable();
					
					// Run time is a duration, so the dial is not bound to it.
					aclockToEditText = aclockToEditTextNull;
				}else if((v == clock2_endHourEditText) || (v == clock2_endMinEditText) || (v == clock2_endSecEditText)){
					clock2_endHourEditText.setHint("00");		//设置提示值
					clock2_endMinEditText.setHint("00");
					clock2_endSecEditText.setHint("00");
					
					handleEditTextEnable();
					
					setEndEditTimeToAclock();
					
					aclockToEditText = aclockToEditTextEnd; //当前时钟指针调整end时间
				}
				
			}
		}
	}
		
	//======================================================================================
	
	private final int aclockToEditTextNull = 0;
	private final int aclockToEditTextStart = 1;
	private final int aclockToEditTextEnd = 2;
	/**
	 * Which group dial touches edit: 0 none, 1 start, 2 end. The AM button handlers compare it
	 * with these literal values.
	 */
	int aclockToEditText = aclockToEditTextNull;//当前时钟指针调整start还时间end时间
	
	/**
	 * Pending dial time in milliseconds; -1 means nothing is pending. MSG_TIMER3 consumes it and
	 * endEditor clears it.
	 */
	int timeToStartEditText = -1;			//调整start时间,存储输入时间 -1无效
	int timeToEndEditText = -1;				//调整end时间,存储输入时间 -1无效
	
	/**
	 * Times are in milliseconds of the day, and -1 means "not given". From whichever of start, run
	 * and end are known, it derives the missing ones as curRunTime grows.
	 */
	public class ClockTimerData{
		/**
		 * One day in milliseconds: 86,400,000, which fits in an int.
		 */
		private final int aDayTime = 24*60*60*1000;
		private int initStartTime = -1;			//钟表的初始开始时间
		private int initRunTime = -1;			//钟表的初始运行时间
		private int initEndTime = -1;			//钟表的初始结束时间
		private int curStartTime = -1;			//钟表当前的开始时间
		private int curRunTime = -1;			//钟表当前的运行时间 在addRunTime()中累加
		private int curEndTime = -1;			//钟表当前的结束时间
		/**
		 * Total length of the run. When it is positive, addRunTime clamps curRunTime to it and
		 * reports the end once that is reached.
		 */
		private int endRunTime = -1;			//钟表运行结束时的运行时间
		/**
		 * 1 keeps a known start and moves the end forward; -1 keeps a known end and moves the
		 * start back.
		 */
		private int timeGoStyle = 1;			//运行时间动态调整方法:-1 结束前减去, 1 开始后加
		/**
		 * Set as a side effect by getStrHMS, getStrHM and getRunTimeStr; the digital clock passes
		 * them to the dial.
		 */
		int hour;
		int min;
		int sec;
		public ClockTimerData(ClockParser.ClockInstData clockInstData) {
			initTime(clockInstData);
		}
			
		public void initTime(ClockParser.ClockInstData clockInstData){
			initTime(clockInstData.startTime, clockInstData.runTime, clockInstData.endTime, clockInstData.timeGoStyle);
		}
		
		public void initTime(EditTimeSave editTime){
			initTime(editTime.startTime, editTime.runTime, editTime.endTime, editTime.timeGoStyle);
		}
		
		//设置初始时间: 开始和结束时间都有效时由两者算出运行总时长(跨天时结束时间加一天), 否则使用runTime
		public void initTime(int startTime,int runTime,int endTime,int timeGoStyle){
			// Resets the run to zero elapsed time; every start, restore and restart after a
			// finished run goes through here.
			initStartTime = startTime;
			initRunTime = runTime;
			initEndTime = endTime;
			this.timeGoStyle = timeGoStyle;
			
			curStartTime = initStartTime;
			curRunTime = 0;
			curEndTime = initEndTime;
			
			// When both ends are known, the length comes from them. For example, start 23:00
			// (82,800,000) and end 01:00 (3,600,000): the end becomes 90,000,000, so endRunTime is
			// 7,200,000 (2 h). The shifted value stays in initEndTime, while curEndTime keeps
			// 3,600,000.
			if(initStartTime != -1 && initEndTime != -1){
				if(initEndTime< initStartTime){
					initEndTime += aDayTime;
				}
				endRunTime = initEndTime - initStartTime;
			}else{
				endRunTime = initRunTime;
			}
			
				
			// Fills the derived current time for zero elapsed time.
			addRunTime(0);
			
		}  // end initTime
		
		//addtime单位为毫秒
		public boolean addRunTime(int addtime){      //返回:运行未结束返回true, 运行结束返回false
			
			 // Once clamped at endRunTime, later calls leave the times unchanged. When endRunTime
			 // is not positive, there is no clamp and the result is false from the first call on.
			 curRunTime += addtime;
			 //获得了当前的运行时间
			 if(endRunTime > 0 &&  curRunTime >= endRunTime)    //如果运行结束
	            	curRunTime = endRunTime;
			 
			 if(timeGoStyle == 1){//开始后运行
					 
					 // Start not given: it is derived by counting back from the end. For example,
					 // end 09:00 and 30 min elapsed give a start of 08:30; negative values wrap by
					 // adding a day.
					 if(initStartTime == -1){
						 curStartTime = curEndTime - curRunTime;
						 while(curStartTime < 0){
							 curStartTime +=  aDayTime;
						 }
					 }
					 // Start given: the end moves forward as start plus elapsed time, wrapped
					 // below 86,400,000. For example, 23:50 plus 20 min gives 00:10.
					 if(initEndTime == -1 || initStartTime != -1 ){
						 curEndTime = curStartTime + curRunTime;
						 while(curEndTime  >= aDayTime){
							 curEndTime -= aDayTime;
						 }
						
					 }
			 }else{				//结束前运行
					 // Run-before mode: a known end makes the start move back from it. With no
					 // start and no end, the start is computed from curEndTime, which is -1.
					 if(initStartTime == -1 || initEndTime != -1 ){
						 curStartTime = curEndTime - curRunTime;
						 while(curStartTime < 0){
							 curStartTime +=  aDayTime;
						 }
					 }
					 if(initEndTime == -1){
						 curEndTime = curStartTime + curRunTime;
						 while(curEndTime  >= aDayTime){
							 curEndTime -= aDayTime;
						 }
					 }
			 }
			 // The analog clock stops when this returns false; the digital clock ignores the
			 // result.
			 return (curRunTime < endRunTime);
		}
	
		//根据钟表显示时间(单位毫秒),最大24小时 ,获取时间字符串
		String getStrHMS(){		
			// Formats curEndTime. For example, 45,296,000 ms is 45,296 s, which is "12:34:56".
			int sectime=curEndTime/1000;
			int hour=sectime/3600;
			int min=sectime%3600/60;
			int sec=sectime%3600%60;
			this.hour=hour;
			this.min=min;
			this.sec=sec;
			// Folds hours above 24 back into 0 to 23 for the stored hour and the label.
			if(hour > 24)
				this.hour = hour%24;
			
			String str = String.format("%02d:%02d:%02d", this.hour,min,sec);
			return str;
		}
		
		//根据钟表显示时间(单位毫秒),最大24小时 ,获取时间字符串
		String getStrHM(){		
			// Same split as getStrHMS, but formatted without seconds, for speeds of 60 or more.
			int sectime=curEndTime/1000;
			int hour=sectime/3600;
			int min=sectime%3600/60;
			int sec=sectime%3600%60;
			this.hour=hour;
			this.min=min;
			this.sec=sec;
			if(hour > 24)
				this.hour = hour%24;
			
			String str = String.format("%02d:%02d", this.hour,min);
			return str;
		}
		
		int getInitStartTime(){
			return initStartTime;
		}
		int getInitRunTime(){
			return initRunTime;
		}
		int getInitEndTime(){
			return initEndTime;
		}
		
		int getCurStartTime(){
			return curStartTime;
		}
		int getCurRunTime(){
			return curRunTime;
		}
		int getCurEndTime(){
			return curEndTime;
		}
		
		
		//获取运行时间 ,time为 initRunTime/curRunTime 中的一个
		void getRunTimeStr(TimeStr timestr,int time){
			// -1 (not given) becomes three empty strings, so the run boxes show their hints.
			if(time == -1){
				timestr.hourString = "";
				timestr.minString = "";
				timestr.secString = "";
				return;
			}
			
			int sectime=time/1000;				//一共多少秒
			int hour=sectime/3600;				//算出时
			int min=sectime%3600/60;			//这个小时里面的分钟
			int sec=sectime%3600%60;			//这个小时和这个分钟里面的秒
			this.hour=hour;
			this.min=min;
			this.sec=sec;
			
			// No zero padding. For example, 3,723,000 ms fills "1", "2" and "3".
			timestr.hourString = ""+hour;
			timestr.minString = ""+min;
			timestr.secString = ""+sec;
			
		}
		
	}  	//end class ClockTimerData()
	
	
	class Speak extends Thread {
		@Override
		public void run() {
			// Runs the speech on a background thread, then asks handler on the view's thread to
			// close the speech object.
			super.run();
			
			if(ttsString != null){
				tts.speak(ttsString);
				handler.sendEmptyMessageDelayed(MSG_CLOSETTS, 0);	//播放完毕后关闭tts
			}
			
		}   
		
	 	
	 } 
	
 //handler 分别处理timer1定时器, timer2定时器,timerEditor定时器,延时消息
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Runs on the thread that created the view, because the Handler is built in a field
			// initializer without an explicit looper; both Timers post here so that views are
			// touched only on that thread.
			boolean timerContinue = true;
			switch (msg.what) {
            case MSG_TIMER1:					//电子钟1
            	
            	// The digital clock ignores the result of addRunTime, so it keeps ticking until
            	// stopped, even when a run length is set.
            	clockTimerData.addRunTime(clockInstData.timeSpeed*TIMER_LEN);	//时间走速*100=表示每次增加的毫秒数
            	if(clockInstData.timeSpeed<60)
            		clock1_text.setText(clockTimerData.getStrHMS());
            	else
            		clock1_text.setText(clockTimerData.getStrHM());
            	aclock.setTimerData(clockTimerData.hour,clockTimerData.min,clockTimerData.sec);
            	
            	break;
            case MSG_TIMER2:					//模拟钟2
            	
            	// Below 60, every tick advances the clock directly.
            	if(clockInstData.timeSpeed<60){
	            	timerContinue = clockTimerData.addRunTime(clockInstData.timeSpeed*TIMER_LEN);	//时间走速*100=表示每次增加的毫秒数
            	}else{
            		// At 60 or above, whole minutes are applied and the remainder is carried over.
            		// For example, at speed 90 (9,000 ms per tick), ticks 1 to 6 only build up to
            		// 54,000; tick 7 reaches 63,000, applies 60,000 and carries 3,000.
            		int allTimeGo = leftOverTime + clockInstData.timeSpeed*TIMER_LEN;	//累计的毫秒数
            		leftOverTime = allTimeGo%60000;					//不足一分钟的部分留到下次
            		// Less than one whole minute so far: nothing is applied and the fields are not
            		// redrawn on this tick.
            		if(allTimeGo == leftOverTime)
            			break;	
            		else 
            			timerContinue = clockTimerData.addRunTime(allTimeGo - leftOverTime);
            	}
            	
            	// The run length has been reached: the timer stops, and the next start press
            	// rebuilds the run from the beginning.
            	if(timerContinue == false){		//运行时间结束,停止定时器
            		stopClock();
            		clock2_runEnd = true;
            		
            	}
            	setTimeToShow(false);				//如果不是编辑模式  显示当前时间
            	
            	break;
            // Writes the latest dial time into the fields on each edit tick. The setText calls
            // trigger the watchers, which parse the fields again and set the dial.
            case MSG_TIMER3:					//编辑时针时延时一段时间的定时器
            	if(timeToStartEditText != -1){	//调整start时间
            		setTimeToStartEdit(timeToStartEditText);
            		timeToStartEditText = -1;	//结束此次调整
        		}
            	
            	if(timeToEndEditText != -1){		//调整end时间
            		setTimeToEndEdit(timeToEndEditText);
            		timeToEndEditText = -1;		//结束此次调整
        		}
            		
            	break;
            	
            	
            case MSG_CLOSETTS:					//语音播放结束后关闭tts
            	
            	// Closes tts only when it reports that it is not playing; setting tts to null
            	// makes the speak button work again.
            	if(tts != null  && !tts.isPlaying()){
					tts.close();
					tts = null;
				} 
            	break;
            case MSG_TIMER4:					//隐藏提示信息
            	clock2_text_tip.setVisibility(GONE);
            break;
			}
		}
	};
	
	/**
	 * The edit-sync tick runs every 100 ms; its non-null editTimer is also the edit-mode state
	 * that the edit button toggles.
	 */
	void startEditor(){
		taskEdit = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				
				message.what = MSG_TIMER3;
				
				handler.sendMessage(message);
			}
		};
		
		editTimer = new Timer();
		
		//编辑定时器
		editTimer.schedule(taskEdit, TIMER_LEN,TIMER_LEN);
	}
	//结束编辑定时器
	void endEditor(){
		// Safe to call when the editor is not running, since every step is null-guarded. Pending
		// sync messages and dial times are dropped, so a late tick cannot overwrite the fields.
		if(editTimer != null){
			editTimer.cancel();
			editTimer.purge();
			editTimer = null;
		}
		if(taskEdit!= null) {
            taskEdit.cancel();
            taskEdit = null;
        }
		
		if(handler != null){
			handler.removeMessages(MSG_TIMER3);
		}
		timeToStartEditText = -1;		//结束此次调整
		timeToEndEditText = -1;			//结束此次调整
	}

	/*********************************************************************************/
	
	//记忆剩余时间用于保存毫秒
	private int leftOverTime = 0;		//一共多少毫秒
	
	//输入框与模式按钮进行切换
	private final int bottonTabStartAM = 1;
	/**
	 * Each tag value names both a role and a state (start AM/PM 1/2, end AM/PM 3/4,
	 * run-after/run-before 5/6), so a single tag tells both apart.
	 */
	private final int bottonTabStartPM = 2;
	private final int bottonTabEndAM = 3;
	private final int bottonTabEndPM = 4;
	private final int bottonTabRunAfter = 5;
	private final int bottonTabRunBefore = 6;
	
	@Override
    protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Without the resource context, init never built the views, so there is nothing to stop.
		if(resContext == null)
			return;
		// Cancels both timers so that no tick reaches the handler after the view has left the
		// window.
		stopClock();
		endEditor();
	}	
	
}
