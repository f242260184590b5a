/*
 * Shows a fraction whose numerator and denominator are edited in two text fields. Each value is
 * mirrored in two labels and drawn by a DrawView. addFractionView builds the layout from a
 * separate resource package and seeds the values from overView, clamped to at most 10 with the
 * numerator no larger than the denominator. Each edit is reduced by a TextWatcher to the newly
 * typed characters, checked against the last accepted values and handed to a Handler, which
 * updates the labels, the fields and the drawing. numerString and denomString hold the last
 * accepted values that both watchers compare against.
 */
package com.dortevio.mathmodel.fraction;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dortevio.res.Res;


public class FractionView extends FractionSupView {
	
	private final String TAG="FRACTIONVIEW";
	private final int NUMEEDITCHANGE=1;
	private final int DENOMEDITCHANGE=2;
	
	private DrawView drawView;    //绘制切片
	private TextView numeratorTextView;
	private TextView denominatorTextView;
	private TextView numeratorTextView2;   //显示分子
	private TextView denominatorTextView2;  //显示分母
	private EditText numerEditor;
	private EditText denomEditor;
	
	private int numerator;     //分子
	private int denominator;   //分母

	private String numerString=""; //记录修改后的分子字符串
	private String denomString=""; //记录修改后的分母字符串
	/**
	 * Filled by onTextChanged with only the inserted characters, then replaced in afterTextChanged
	 * by the value to accept; the Handler reads it later.
	 */
	private String numerTmpString="";  //临时分子字符串
	private String denomTmpString="";  //临时分母字符串
	
	private Context context;
	/**
	 * Context of the resource package; it stays null if that package is not found, and init then
	 * builds nothing.
	 */
	private Context resContext;

	private Resources res;//资源

	/**
	 * Each constructor does the same lookup of the resource package; a failure is only printed.
	 */
	public FractionView(Context context) {
		super(context);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res",Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public FractionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res",Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public FractionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		try {
			resContext = context.createPackageContext("com.dortevio.res",Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Needs overView to be set before it is called and returns without building anything
	 * otherwise; each call adds another inflated layout.
	 */
	private void init(){
		// layout is taken from the resource package
		if (resContext == null || overView == null) {
			return;
		}
		addView(LayoutInflater.from(resContext).inflate(Res.layout.mathmodel_fractionview,null));
		
		numerator = overView.numerator;
		denominator = overView.denominator;
		
		// Clamping example: overView 12/15 becomes 10/10, and 7/3 becomes 3/3.
		if (numerator > 10) {
			numerator = 10;
		}
		if (denominator > 10) {
			denominator = 10;
		}
		if(numerator > denominator) {
			numerator = denominator;
		}

		numeratorTextView = (TextView)findViewById(Res.id.numerator1);//分子文本
		numeratorTextView.setText(numerator+"");
		denominatorTextView = (TextView)findViewById(Res.id.denominator1);//分母文本
		denominatorTextView.setText(denominator+"");
		numeratorTextView2 = (TextView)findViewById(Res.id.numerator2);//分子文本
		numeratorTextView2.setText(numerator+"");
		denominatorTextView2 = (TextView)findViewById(Res.id.denominator2);//分母文本
		denominatorTextView2.setText(denominator+"");
		
		numerEditor = (EditText)findViewById(Res.id.numerEditor);
		denomEditor = (EditText)findViewById(Res.id.denomEditor);
		numerEditor.setOnKeyListener(onKeyListener);
		denomEditor.setOnKeyListener(onKeyListener);
		
		// These become the last accepted values that the watchers compare against and fall back
		// to.
		numerString=String.valueOf(numerator);
		denomString=String.valueOf(denominator);
		Log.i(TAG, "numerString = "+numerString+", denomString = "+denomString);
		// The watcher is added before setText, so the seeded text goes through the same path: with
		// start 0 and count equal to its length, the whole string is taken as inserted and
		// accepted.
		numerEditor.addTextChangedListener(textWatcher);
		numerEditor.setText(numerString);
		denomEditor.addTextChangedListener(textWatcher2);
		denomEditor.setText(denomString);
		
		// The drawing uses the view's own context, while the layout came from resContext.
		drawView = new DrawView(context);
		drawView.setPatchesValue(denominator, numerator);//设置切片个数
		FrameLayout fl = (FrameLayout) findViewById(Res.id.frame_layout);
		fl.addView(drawView);	
	}
	
	@Override
	public void addFractionView() {
		init();
	}
	
	/**
	 * A Handler built with no Looper is bound to the thread that constructs the view; the
	 * watchers' updates run as messages after the text-change callbacks return, so setText on a
	 * field happens outside the watcher call.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			case NUMEEDITCHANGE:
				numerString="";
				numerString = numerTmpString;
				numeratorTextView.setText(numerString);
				numeratorTextView2.setText(numerString);
				// This string already passed Integer.valueOf in afterTextChanged, so the parse
				// yields that value.
				numerator = Integer.valueOf(numerString);
				drawView.setPatchesValue(denominator, numerator);	
				
				// When the field holds more than the accepted value, it is rewritten; for example,
				// typing 5 behind "3" gives "35" but accepts "5". That setText runs the watcher
				// again with the whole text as inserted, which then matches and ends the loop.
				if(!numerTmpString.equals(numerEditor.getText().toString())){
					numerEditor.setText(numerTmpString);
				}
				
				break;
			case DENOMEDITCHANGE:
				denomString="";
				denomString = denomTmpString;
				denominatorTextView.setText(denomString);
				denominatorTextView2.setText(denomString);
				denominator = Integer.valueOf(denomString);
				drawView.setPatchesValue(denominator, numerator);
				
				if(!denomTmpString.equals(denomEditor.getText().toString())){
					denomEditor.setText(denomTmpString);
				}
				break;
			}
		}
	};
	
	private TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String stringNew = s.toString();
			// Only the characters just inserted are kept, not the whole field; a deletion has
			// count 0 and gives an empty string.
			numerTmpString = stringNew.substring(start, (start+count));
			Log.i(TAG, "numerTmpString = "+numerTmpString);
			Log.i(TAG,"输入后字符串 [ "+s.toString()+" ] 起始光标 [ "+start+" ] 输入数量 [ "+count+" ]");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Log.i(TAG,"输入前字符串 [ "+s.toString()+" ]起始光标 [ "+start+" ]结束偏移量  ["+after+" ]");
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			Log.i(TAG, "输入结束后的内容为 [" + str + " ] 即将显示在屏幕上");
			Log.i(TAG, "numerString = "+numerString);
			// Empty input keeps the last value. A "0" typed after "1" forms "10", and a "0" after
			// anything else is refused.
			if((numerTmpString == null)||numerTmpString.equals("")){
				numerTmpString = numerString;
			}
			else if((numerString.equals("1"))&&(numerTmpString.equals("0")))
				numerTmpString = "10";
			else if((!numerString.equals("1"))&&(numerTmpString.equals("0")))
			   numerTmpString = numerString;

			int tmp1=Integer.valueOf(numerTmpString);
			int tmp2 = Integer.valueOf(denomString);
			Log.i(TAG, "tmp1 = "+tmp1+", tmp2 = "+tmp2);
			Log.i(TAG, "numerTmpString = "+numerTmpString);
			// The numerator may not exceed the accepted denominator; typing 9 with denominator 5
			// keeps the previous numerator.
			if(tmp1 > tmp2){
				numerTmpString = numerString;
			}
			Log.i(TAG, "changed numerTmpString = "+numerTmpString);
			
			// The message is posted even when the value is unchanged, so the Handler can put the
			// field back to the accepted text.
			handler.sendEmptyMessage(NUMEEDITCHANGE);
		}
	};
	
	private TextWatcher textWatcher2=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String stringNew = s.toString();
			denomTmpString = "";
			// The denominator uses the same rule: only the inserted characters count.
			denomTmpString = stringNew.substring(start, (start+count));
			Log.i(TAG, "denomTmpString = "+denomTmpString);
			Log.i(TAG,"输入后字符串 [ "+s.toString()+" ] 起始光标 [ "+start+" ] 输入数量 [ "+count+" ]");
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			Log.i(TAG,"输入前字符串 [ "+s.toString()+" ]起始光标 [ "+start+" ]结束偏移量  ["+after+" ]");
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String str = s.toString();
			Log.i(TAG, "输入结束后的内容为 [" + str + " ] 即将显示在屏幕上");
			Log.i(TAG, "denomString = "+denomString);
		
			// Same fallbacks as the numerator: empty input or a "0" not following "1" keeps the
			// previous denominator, and "0" after "1" gives "10".
			if((denomTmpString == null)||denomTmpString.equals("")){
				denomTmpString = denomString;
			}
			else if((denomString.equals("1"))&&(denomTmpString.equals("0"))){
				denomTmpString = "";
				denomTmpString = "10";
			}
			
			else if((!denomString.equals("1"))&&(denomTmpString.equals("0"))){
				denomTmpString = "";
			   denomTmpString = denomString;
			}
			
			// The denominator is refused if it would fall below the accepted numerator; with
			// numerator 4, typing 3 keeps the old denominator.
			int tmp1=Integer.valueOf(numerString);
			int tmp2 = Integer.valueOf(denomTmpString);
			Log.i(TAG, "tmp1 = "+tmp1+", tmp2 = "+tmp2);
			Log.i(TAG, "denomTmpString = "+denomTmpString);
			if(tmp1 > tmp2){
				denomTmpString = "";
				denomTmpString = denomString;
			}
			
			Log.i(TAG, "changed denomTmpString = "+denomTmpString);
			
			// Posted unconditionally, like the numerator watcher, so the field is restored when a
			// value is refused.
			handler.sendEmptyMessage(DENOMEDITCHANGE);
		}
	};

}
