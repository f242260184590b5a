package com.dortevio.arithmetic;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import java.util.ArrayList;

public class CroMath_HybridOper extends TableLayout {
	private static final String TAG = "CroMath_HybridOper";
	
	private boolean DEBUG_RESULT = false;
	private Context mContext;
	private Resources res;
	private String operandA; //字符串操作对象数，比如12,格式：1/2,12+5/8,12+4%
	
	private int showMode = 0;
	private int operStepCount;
	private int[] operResult;  //操作步骤的结果
	private String[] strStep; //表达式时的结果
	
	private LinearLayout lyFirst;
	private int fontsize = 30;
	private int fontColor = Color.BLACK;
	private ImageView lineView;
	
	private static final int LEN_UNKNOWN = 20;
	private float[] answer = new float[LEN_UNKNOWN];
	
	private boolean isEquation = false; //方程模式

	private int curIndex;
	private int filledCount;
	private int lineIndex;
	private ArrayList<EditText> blankEdits = new ArrayList<EditText>();
	private ArrayList<LinearLayout> lineLys = new ArrayList<LinearLayout>();

	// Accepts only input matching the blank's tag; a correct answer locks the blank and moves on to the next one
	private TextWatcher watcher = new TextWatcher() {
		CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			EditText current = blankEdits.get(curIndex);
			// The blank's tag holds its expected answer; an exact match locks the blank.
			if (current.getTag().toString().equals(temp.toString())) {
				current.setFocusable(false);
				current.setBackgroundDrawable(null);
				filledCount++;
				// On the last blank curIndex does not advance.
				if (curIndex < blankEdits.size() - 1) {
					EditText next = blankEdits.get(curIndex + 1);
					// A blank that already has text gets no focus, but curIndex still moves past
					// it.
					if (next.getText().length() == 0) {
						next.setFocusable(true);
						next.setFocusableInTouchMode(true);
						next.requestFocus();
						next.setBackground(res.getDrawable(2130837643));
					}
					curIndex++;
					// reveal the next line once its first blank is reached
					if (lineIndex + 1 < lineLys.size() && curIndex == lineLys.get(lineIndex + 1).getId()) {
						// Each line's id must equal the index of its first blank in blankEdits.
						lineLys.get(lineIndex + 1).setVisibility(View.VISIBLE);
						lineIndex++;
					}
				}
			} else if (!current.getTag().toString().startsWith(temp.toString()) && s.length() > 0) {
				// A character that stops the text from being a prefix of the answer is dropped,
				// and this delete fires the watcher again with the shorter text.
				s.delete(s.length() - 1, s.length());
			}
		}
	};

	public CroMath_HybridOper(Context context) {
		super(context);
		mContext = context;
		try {
			// If this package is not installed, res stays null.
			res = mContext.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY).getResources();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		TableLayout.LayoutParams layout = new TableLayout.LayoutParams();
		layout.width = LayoutParams.WRAP_CONTENT;
		this.setLayoutParams(layout);
	}

	public void setFontSize(int fontsize){
		this.fontsize = fontsize;
	}
	
	public void setFontColor(int fontColor){
		this.fontColor = fontColor;
	}
	
	public void setData(String strOperator, int mode) {
		this.operandA = strOperator;
		this.showMode = mode;
		initView();
	}
	
	private void initView() {
		if(operandA.startsWith("<cromath-show>")||operandA.startsWith("<cromath-exer>")){
			// Closing tags go before "/" becomes "÷", or "</cromath-show>" would turn into
			// "<÷cromath-show>" and stay.
			operandA = operandA.replace("<cromath-show>", "");
			operandA = operandA.replace("<cromath-exer>", "");
			operandA = operandA.replace("</cromath-show>", "");
			operandA = operandA.replace("</cromath-exer>", "");
			operandA = operandA.replace("*", "×");
			operandA = operandA.replace("/", "÷");
			// Restores the slash of closing tags starting "</m" that the previous line changed.
			operandA = operandA.replace("÷m", "/m");
			proFractionMix();
		}
		else if (operandA.startsWith("<equation-show>")||operandA.startsWith("<equation-exer>")) {
			operandA = operandA.replace("<equation-show>", "");
			operandA = operandA.replace("</equation-show>", "");
			operandA = operandA.replace("<equation-exer>", "");
			operandA = operandA.replace("</equation-exer>", "");
			operandA = operandA.replace("*", "×");
			operandA = operandA.replace("/", "÷");
			operandA = operandA.replace("÷u", "/u");
			operandA = operandA.replace("÷m", "/m");
			// A coefficient sits next to the unknown without "×", e.g. "3×<unknown>" becomes
			// "3<unknown>".
			operandA = operandA.replace("×<unknown>", "<unknown>");

			isEquation = true;
			// strStep[0] is the given equation, so at most 15 steps are derived; if none is
			// solved, i ends at 15.
			operStepCount = 16;
			strStep = new String[operStepCount];
			strStep[0] = operandA;
			Boolean lastIsF2 = false ;
			Boolean isFix2 = false;
			int i=0;
			for (i = 0; i < operStepCount-1; i++) {
				String strTemp = strStep[i];
				strTemp = filtBracket(strTemp);
				String[] strArry = strTemp.split("=");
				// Input without exactly one "=" is never drawn.
				if(strArry.length!=2){
					return;
				}
				// Solved when the left side is the bare unknown and the right has no operator or
				// bracket; a minus may only lead it, and an empty right side never counts.
				if(strArry[0].startsWith("<unknown>") && !(strArry[0].contains("+") ||strArry[0].contains("-") ||strArry[0].contains("÷") ||strArry[0].contains("×")|| strArry[1].contains("(") || strArry[1].contains("+") ||((strArry[1].length()!=1)&&((strArry[1].length()<=1)||strArry[1].substring(1).contains("-")))||strArry[1].contains("÷") || strArry[1].contains("×"))){		
					// An unsimplified fraction adds one last step while i stays on the solved one.
					if (!isSimpFra(strArry[1])) {	//化简
						String strSmp = simpleFra(strArry[1]);
						strStep[i+1] = strTemp.replace(strArry[1], strSmp);
					}
					break;
				}

			strStep[i+1] = calEquation(strTemp);

			}

			showEquation(i);
			return;
		}
		
	}
}
