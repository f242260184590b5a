/*
 * Turns a tagged arithmetic expression or a one-unknown equation into a worked solution shown step
 * by step inside a TableLayout. setData strips the outer tags, then rewrites the text one
 * operation at a time into the strStep array. Expressions go through filtBracket and
 * calResultFraction, and equations through calEquation, until the result is reached or the step
 * limit runs out. Each step is then split on its fraction tags and laid out as rows of text,
 * stacked fractions and, outside show mode 1, EditText blanks tagged with their expected values.
 * One shared TextWatcher walks blankEdits in creation order through curIndex, lineIndex and
 * filledCount, so the font size must be set before setData and the fill-record methods used after
 * it.
 */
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
import com.dortevio.res.Res;
import java.util.ArrayList;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.widget.TextView;

import java.math.BigDecimal;

import android.util.Log;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import java.util.List;

/**
 * Every step string uses the same markup. <mz>…</mz><mn>…</mn> is a fraction drawn with the <mz>
 * text above a bar and the <mn> text below it, and a leading <ms>…</ms> holds its whole part.
 * Round brackets wrap a current value, and square brackets wrap an earlier value that a reduction
 * replaced, as in (1)[2] over [4](2). filtBracket removes the square-bracket values before the
 * next step is computed.
 */
public class CroMath_HybridOper extends TableLayout {
	private static final String TAG = "CroMath_HybridOper";
	
	/**
	 * Switch for the log helper; while false, log() writes nothing.
	 */
	private boolean DEBUG_RESULT = false;
	private Context mContext;
	private Resources res;
	/**
	 * initView rewrites this in place, stripping the outer tags and swapping the ASCII operators
	 * for × and ÷ before any step is computed.
	 */
	private String operandA; //字符串操作对象数，比如12,格式：1/2,12+5/8,12+4%
	
	/**
	 * A value of 1 shows every step as plain text; any other value builds the rows as fill-in
	 * blanks that the learner completes one at a time.
	 */
	private int showMode = 0;
	/**
	 * Capacity of strStep, not the number of steps found: 20 for expressions and 16 for equations.
	 * Slots past the last step stay null and every renderer skips them.
	 */
	private int operStepCount;
	private int[] operResult;  //操作步骤的结果
	/**
	 * Step 0 is the rewritten input and step i+1 is derived from step i, so the filled entries run
	 * from the front with no gaps before the first null.
	 */
	private String[] strStep; //表达式时的结果
	
	/**
	 * Vertical column holding one horizontal row per step. It is added to this view only after all
	 * rows are built, so an early return from a builder leaves nothing on screen.
	 */
	private LinearLayout lyFirst;
	/**
	 * Size handed to setTextSize for every TextView and EditText that is built; a change after
	 * setData does not reach views that already exist.
	 */
	private int fontsize = 30;
	private int fontColor = Color.BLACK;
	private ImageView lineView;
	
	/**
	 * Length of answer. The per-row reset loops clear exactly 20 slots, and the slot numbers
	 * derived from keyStep, up to keyStep+3, must stay below it.
	 */
	private static final int LEN_UNKNOWN = 20;
	/**
	 * Expected value for each answer slot of the row being built, indexed by the keyStep scheme.
	 * It is reset to -1 at the start of every row, so after a build it only reflects the last row.
	 */
	private float[] answer = new float[LEN_UNKNOWN];
	
	private boolean isEquation = false; //方程模式

	/**
	 * Position in blankEdits of the blank the watcher checks next. The builders set it to 0 at
	 * each row, so after a build it points at the very first blank of all.
	 */
	private int curIndex;
	/**
	 * Count of blanks answered correctly; isCorrect compares it with the number of blanks.
	 */
	private int filledCount;
	/**
	 * Position in lineLys of the last row made visible. The builders start it at 1 because the
	 * first two rows are created visible and all later rows hidden.
	 */
	private int lineIndex;
	/**
	 * Every blank of every row in the order created, which is left to right and top to bottom. The
	 * watcher, getFillRecords and restoreFillRecords all go by this order.
	 */
	private ArrayList<EditText> blankEdits = new ArrayList<EditText>();
	/**
	 * Rows built in blank mode. Each row's id is set to blankEdits.size() when the row is created,
	 * i.e. the list position its first blank will take, and the watcher compares that id with
	 * curIndex to reveal the row.
	 */
	private ArrayList<LinearLayout> lineLys = new ArrayList<LinearLayout>();

	// Accepts only input matching the blank's tag; a correct answer locks the blank and moves on to the next one
	private TextWatcher watcher = new TextWatcher() {
		// Full current text of the edit, saved in onTextChanged, which runs before
		// afterTextChanged for the same change.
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
			// The tag is always read from the blank at curIndex, whichever EditText raised the
			// event; filling the blanks in list order keeps the two the same.
			EditText current = blankEdits.get(curIndex);
			// The tag holds the expected value as text and must match exactly. With tag "12",
			// typing "1" is kept as a correct prefix and "12" completes the blank.
			if (current.getTag().toString().equals(temp.toString())) {
				// A correct blank is locked and loses its underline, so typing can add it to
				// filledCount only once.
				current.setFocusable(false);
				current.setBackgroundDrawable(null);
				filledCount++;
				// The last blank of all has no successor, so curIndex stays on it.
				if (curIndex < blankEdits.size() - 1) {
					EditText next = blankEdits.get(curIndex + 1);
					// Only an empty successor receives focus and the underline. One that already
					// holds text, for example after restoreFillRecords, is left alone, but
					// curIndex still moves past it.
					if (next.getText().length() == 0) {
						next.setFocusable(true);
						next.setFocusableInTouchMode(true);
						next.requestFocus();
						if (res != null) {
							next.setBackground(res.getDrawable(Res.drawable.editline));
						}
					}
					curIndex++;
					// reveal the next line once its first blank is reached
					if (lineIndex + 1 < lineLys.size() && curIndex == lineLys.get(lineIndex + 1).getId()) {
						// With rows whose ids are 0, 3 and 6, lineIndex starts at 1. Answering the
						// blank at position 5 makes curIndex 6, which matches the id of row 2, so
						// row 2 appears and lineIndex becomes 2.
						lineLys.get(lineIndex + 1).setVisibility(View.VISIBLE);
						lineIndex++;
					}
				}
			} else if (!current.getTag().toString().startsWith(temp.toString()) && s.length() > 0) {
				s.delete(s.length() - 1, s.length());
			}
		}
	};

	/**
	 * Looks up drawables in a separate resource package. If that package cannot be found, res
	 * stays null and every drawable use below is skipped, so blanks and fraction bars then have no
	 * background image.
	 */
	public CroMath_HybridOper(Context context) {
		super(context);
		mContext = context;
		try {
			res = mContext.createPackageContext("com.dortevio.res",
					Context.CONTEXT_IGNORE_SECURITY).getResources();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		// Width follows the content, so the block is as wide as its longest row.
		TableLayout.LayoutParams layout = new TableLayout.LayoutParams();
		layout.width = LayoutParams.WRAP_CONTENT;
		this.setLayoutParams(layout);
	}

	/**
	 * Only views built after this call use the new size, so it must come before setData.
	 */
	public void setFontSize(int fontsize){
		this.fontsize = fontsize;
	}
	
	public void setFontColor(int fontColor){
		this.fontColor = fontColor;
	}
	
	/**
	 * Expects the full tagged string, opening with <cromath-show>, <cromath-exer>, <equation-show>
	 * or <equation-exer>, and builds the whole view immediately; any other opening builds nothing.
	 */
	public void setData(String strOperator, int mode) {
		this.operandA = strOperator;
		this.showMode = mode;
		initView();
	}
	
	/**
	 * Chooses the expression path or the equation path by the opening tag, normalises the
	 * operators, fills strStep and hands over to the matching renderer.
	 */
	private void initView() {
		if(operandA.startsWith("<cromath-show>")||operandA.startsWith("<cromath-exer>")){
			operandA = operandA.replace("<cromath-show>", "");
			operandA = operandA.replace("<cromath-exer>", "");
			operandA = operandA.replace("</cromath-show>", "");
			operandA = operandA.replace("</cromath-exer>", "");
			// Swapping / for ÷ also turns the slash of closing tags such as </mz> into ÷. The next
			// replace turns every ÷ followed by m back into /m, so </mz>, </mn> and </ms> survive.
			operandA = operandA.replace("*", "×");
			operandA = operandA.replace("/", "÷");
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
			// The same repair for </unknown>, whose slash was also turned into ÷.
			operandA = operandA.replace("÷u", "/u");
			operandA = operandA.replace("÷m", "/m");
			// A product with the unknown becomes plain juxtaposition, so 3×x is stored as 3
			// followed by the unknown tag. The last stage of calEquation divides out a coefficient
			// written in that form.
			operandA = operandA.replace("×<unknown>", "<unknown>");

			isEquation = true;
			// At most 16 equation steps; the loop fills up to index 15 and stops early once the
			// equation is solved.
			operStepCount = 16;
			strStep = new String[operStepCount];
			strStep[0] = operandA;
			Boolean lastIsF2 = false ;
			Boolean isFix2 = false;
			int i=0;
			// Each pass unwraps single-number brackets and removes struck old values before the
			// equation is examined.
			for (i = 0; i < operStepCount-1; i++) {
				String strTemp = strStep[i];
				strTemp = filtBracket(strTemp);
				String[] strArry = strTemp.split("=");
				// A step without exactly one "=" ends the build before showEquation, so nothing is
				// added to the view.
				if(strArry.length!=2){
					return;
				}
				// Solved when the left side starts with the unknown and holds no operator, and the
				// right side has no bracket, +, × or ÷ and no minus after its first character. A
				// leading minus is allowed, so x=-5 ends the loop while x=7-2 does not.
				if(strArry[0].startsWith("<unknown>") && !(strArry[0].contains("+") ||strArry[0].contains("-") ||strArry[0].contains("÷") ||strArry[0].contains("×")|| strArry[1].contains("(") || strArry[1].contains("+") ||((strArry[1].length()!=1)&&((strArry[1].length()<=1)||strArry[1].substring(1).contains("-")))||strArry[1].contains("÷") || strArry[1].contains("×"))){		
					// A final fraction not yet in lowest terms earns one extra step in which only
					// the right side is replaced by its reduced form.
					if (!isSimpFra(strArry[1])) {	//化简
						String strSmp = simpleFra(strArry[1]);
						strStep[i+1] = strTemp.replace(strArry[1], strSmp);
					}
					break;
				}

			// Otherwise calEquation produces the next step from this one.
			strStep[i+1] = calEquation(strTemp);

			}

			showEquation(i);
			return;
		}
		
	}



	/**
	 * Computes up to 20 steps for a tagged expression and builds their rows. Example: 1/2+1/3
	 * becomes <mz>(3)+(2)</mz><mn>(6)</mn> through getCommonFra; filtBracket and the in-tag fold
	 * then give <mz>(5)</mz><mn>6</mn>, and the loop stops because 5/6 is already in lowest terms.
	 */
	private void proFractionMix() {
		operStepCount = 20;
		strStep = new String[operStepCount];
		strStep[0] = operandA;
		for (int i = 0; i < operStepCount - 1; i++) {
			String strTemp = filtBracket(strStep[i]);
			// lastIndexOf("-") > 0 treats a minus at position 0 as a sign, so "-3" counts as
			// finished while "5-3" does not.
			if (strTemp.contains("+") || strTemp.lastIndexOf("-") > 0
					|| strTemp.contains("×") || strTemp.contains("÷")) {
				strStep[i + 1] = calResultFraction(strTemp);
			} else {
				// Once no operator is left, an improper or unreduced fraction gets one simplified
				// step, and the loop ends either way.
				if (strTemp.contains("mz") && !isSimpFra(strTemp)) {
					strStep[i + 1] = simpleFra(strTemp);
				}
				break;
			}
		}
		// Rows and plain text views wrap their content horizontally and fill the height of their
		// parent, which keeps text vertically centred next to stacked fractions.
		LinearLayout.LayoutParams lytemp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams fraParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		lyFirst = new LinearLayout(mContext);
		lyFirst.setLayoutParams(lytemp);
		lyFirst.setOrientation(LinearLayout.VERTICAL);

		lineView = new ImageView(mContext);
		if (res != null) {
			lineView.setBackground(res.getDrawable(Res.drawable.shortline));
		}
		lineView.setLayoutParams(lytemp);

		if (showMode == 1) {// 显示模式,显示每行的运算式，直到运算结束
			// Every non-empty step becomes one horizontal row; rows after the first begin with "=
			// " so the column reads as a chain of equalities.
			for (int n = 0; n < strStep.length; n++) {
				if (strStep[n] != null && strStep[n].length() > 0) {
					LinearLayout lyTable = new LinearLayout(mContext);
					lyTable.setLayoutParams(lytemp);
					lyTable.setOrientation(LinearLayout.HORIZONTAL);
					String strTemp = strStep[n];
					// A step with no fraction is a single TextView rendered from HTML.
					if (!strTemp.contains("<mz>")) {
						TextView tv = new TextView(mContext);
						tv.setTextColor(Color.BLACK);
						tv.setTextSize(fontsize);
						tv.setGravity(Gravity.CENTER_VERTICAL);
						// Row 0 is the question itself and gets no "= ".
						if (n == 0) {
							tv.setText(Html
									.fromHtml(strTemp));
						} else {
							tv.setText(Html
									.fromHtml("= "
                                            + strTemp));

						}

						lyTable.addView(tv);
						lyFirst.addView(lyTable);
						continue;
					}

					// Splitting on <mz> and </mn> leaves alternating pieces: plain text, and
					// fraction pieces of the form top</mz><mn>bottom. Example:
					// "1+<mz>(5)</mz><mn>6</mn>" gives "1+" and "(5)</mz><mn>6"; split drops a
					// trailing empty piece.
					String[] strArry = strTemp.split("<mz>|</mn>");

					if (strArry == null || strArry.length <= 0) {
						lyFirst.addView(lyTable);
						continue;
					}

					for (int i = 0; i < strArry.length; i++) {
						if (strArry[i] == null || strArry[i].length() < 0) {
							continue;
						} else if (strArry[i].length() == 0) {
							if (n != 0 && i == 0) {
								strArry[i] = "= ";
							} else {
								continue;
							}
							TextView tv = new TextView(mContext);
							tv.setTextColor(Color.BLACK);
							tv.setTextSize(fontsize);
							tv.setGravity(Gravity.CENTER_VERTICAL);
							tv.setLayoutParams(lytemp);
							tv.setText(Html.fromHtml(strArry[i]));
							lyTable.addView(tv);
							continue;
						} else if (strArry[i].contains("<mn>")) {
							LinearLayout lyFraction = new LinearLayout(mContext);
							lyFraction.setLayoutParams(new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.MATCH_PARENT));
							lyFraction.setOrientation(LinearLayout.VERTICAL);
							lyFraction.setGravity(Gravity.CENTER_VERTICAL);
							// str[0] is the text above the bar and str[1] the text below it.
							String[] str = strArry[i].split("</mz><mn>");
							if (str == null || str.length <= 0) {
								lyTable.addView(lyFraction);
								continue;
							}

							if (str[0] != null && str[0].length() > 0) {
								// A top with square brackets records a reduction, e.g. "(1)[2]".
								// Split on ")[", "](" or ")(" it gives "(1" and "2]", rebuilt as
								// "(1)" above and "(2)" below; the lower one is struck through
								// unless both show the same value.
								if (str[0].contains("[")) {
									String[] strTmp = str[0]
											.split("\\)\\[|\\]\\(|\\)\\(");
									String strTop = "";
									String strBot = "";
									if (strTmp != null && strTmp.length > 0) {
										if (strTmp[0].startsWith("(")) {
											strTop = strTmp[0] + ")";
											if (strTmp[1].endsWith(")")) {
												strBot = "(" + strTmp[1];
											} else {
												strBot = "[" + strTmp[1];
											}
										} else if (strTmp[0].startsWith("[")) {
											strTop = strTmp[0] + "]";
											if (strTmp[1].endsWith(")")) {
												strBot = "(" + strTmp[1];
											} else {
												strBot = "[" + strTmp[1];
											}
										}
									}

									// Square brackets become round ones on screen, so old and new
									// values look alike apart from the strikethrough.
									strTop = strTop.replace("[", "(").replace(
											"]", ")");
									strBot = strBot.replace("[", "(").replace(
											"]", ")");

									TextView mzTv = new TextView(mContext);
									mzTv.setTextColor(Color.BLACK);
									mzTv.setTextSize(fontsize);
									mzTv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									mzTv.setGravity(Gravity.CENTER);
									mzTv.setText(strTop);
									lyFraction.addView(mzTv);

									mzTv = new TextView(mContext);
									mzTv.setTextColor(Color.BLACK);
									mzTv.setTextSize(fontsize);
									mzTv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									mzTv.setGravity(Gravity.CENTER);
									// Equal values, as in "(3)[3]" where nothing was cancelled,
									// are shown without a strikethrough.
									if (strBot.equals(strTop)) {
										mzTv.setText(strBot);
									} else {
										SpannableString spanString = new SpannableString(
												strBot);
										StrikethroughSpan span = new StrikethroughSpan();
										spanString.setSpan(span, 0,
													strBot.length(),
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										mzTv.append(spanString);
									}
									
									lyFraction.addView(mzTv);

								} else {
									TextView mzTv = new TextView(mContext);
									mzTv.setTextColor(Color.BLACK);
									mzTv.setTextSize(fontsize);
									mzTv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									mzTv.setGravity(Gravity.CENTER);
									mzTv.setText(str[0]);
									lyFraction.addView(mzTv);
								}
							}
							// The bar between top and bottom; it has an image only when the
							// resource package loaded.
							ImageView linetemp = new ImageView(mContext);
							if (res != null) {
								linetemp.setBackground(res
										.getDrawable(Res.drawable.shortline));
							}
							linetemp.setLayoutParams(new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));
							lyFraction.addView(linetemp);
							if (str[1] != null && str[1].length() > 0) {
								// A bottom with brackets is laid out mirrored: "[4](2)" gives
								// "(4)" struck through directly under the bar and "(2)" below it,
								// so every struck value sits next to the bar.
								if (str[1].contains("[")) {
									String[] strTmp = str[1]
											.split("\\)\\[|\\]\\(|\\)\\(");
									String strTop = "";
									String strBot = "";

									if (strTmp != null && strTmp.length > 0) {
										if (strTmp[0].startsWith("(")) {
											strTop = strTmp[0] + ")";
											if (strTmp[1].endsWith(")")) {
												strBot = "(" + strTmp[1];
											} else {
												strBot = "[" + strTmp[1];
											}
										} else if (strTmp[0].startsWith("[")) {
											strTop = strTmp[0] + "]";
											if (strTmp[1].endsWith(")")) {
												strBot = "(" + strTmp[1];
											} else {
												strBot = "[" + strTmp[1];
											}
										}
									}

									strTop = strTop.replace("[", "(").replace(
											"]", ")");
									strBot = strBot.replace("[", "(").replace(
											"]", ")");

									TextView fmTv = new TextView(mContext);
									fmTv.setTextColor(Color.BLACK);
									fmTv.setTextSize(fontsize);
									fmTv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									fmTv.setGravity(Gravity.CENTER);
									if (strBot.equals(strTop)) {
										fmTv.setText(strTop);
									} else {
										SpannableString spanString = new SpannableString(
												strTop);
										StrikethroughSpan span = new StrikethroughSpan();
										spanString.setSpan(span, 0,
													strTop.length(),
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										fmTv.append(spanString);
									}
									
									lyFraction.addView(fmTv);

									fmTv = new TextView(mContext);
									fmTv.setTextColor(Color.BLACK);
									fmTv.setTextSize(fontsize);
									fmTv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									fmTv.setGravity(Gravity.CENTER);
									fmTv.setText(strBot);
									lyFraction.addView(fmTv);

								} else {
									TextView fmTv = new TextView(mContext);
									fmTv.setTextColor(Color.BLACK);
									fmTv.setTextSize(fontsize);
									fmTv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									fmTv.setGravity(Gravity.CENTER);
									fmTv.setText(str[1]);
									lyFraction.addView(fmTv);
								}
							}

							lyTable.addView(lyFraction);
							continue;
						
						} else if (strArry[i].contains("[")) {
							String strTp = strArry[i];
							// A leading ×[ and a trailing )× are trimmed so that the bracket scan
							// sees only the number; the operators are drawn from the untrimmed
							// text.
							if (strTp.startsWith("×[")) {
								strTp = strTp.replace("×[", "[");
							}
							if (strTp.endsWith(")×")) {
								strTp = strTp.replace(")×", ")");
							}
							// 非第一行的行首补上"= "
							if (n != 0 && i == 0) {
								TextView tv = new TextView(mContext);
								tv.setTextColor(Color.BLACK);
								tv.setTextSize(fontsize);
								tv.setGravity(Gravity.CENTER_VERTICAL);
								tv.setLayoutParams(lytemp);
								tv.setText(Html.fromHtml("= "));
								lyTable.addView(tv);
							}
							// 开头的运算符：只有‘×’在此显示，其余运算符留在前缀文本中
							if (strArry[i].startsWith("×")
									|| strArry[i].startsWith("+")
									|| strArry[i].startsWith("-")
									|| strArry[i].startsWith("÷")) {
								TextView tv = new TextView(mContext);
								tv.setTextSize(fontsize);
								tv.setLayoutParams(lytemp);
								tv.setGravity(Gravity.CENTER_VERTICAL);
								if (strArry[i].startsWith("×")) {
									tv.setText(Html.fromHtml("×"));
								}
								tv.setTextColor(Color.BLACK);
								lyTable.addView(tv);
							}
							// 加括号的数字前后缀
							String strFront = "";
							String strBehind = "";
							int posA = strTp.indexOf("[");
							int posB = strTp.indexOf(")");
							int allLen = strTp.length();
							// posA > 0 means text comes before the bracket, and it is drawn as it
							// stands.
							if (posA > 0) {
								strFront = strTp.substring(0, posA);
								TextView tv = new TextView(mContext);
								tv.setTextSize(fontsize);
								tv.setLayoutParams(lytemp);
								tv.setGravity(Gravity.CENTER_VERTICAL);
								tv.setTextColor(Color.BLACK);
								tv.setText(Html.fromHtml(strFront));
								lyTable.addView(tv);
							}

							// At least one character after the first ')' forms trailing text,
							// drawn after the stacked number.
							if ((allLen - posB) >= 2) {
								strBehind = strTp.substring(posB + 1);
							}
							String strInner = strTp.substring(posA, posB);
							String[] tmpA = strInner.split("\\]\\(");
							if (tmpA != null && tmpA.length > 0) {
								LinearLayout lyFraction = new LinearLayout(mContext);
								lyFraction.setLayoutParams(new LinearLayout.LayoutParams(
										LayoutParams.WRAP_CONTENT,
										LayoutParams.MATCH_PARENT));
								lyFraction.setOrientation(LinearLayout.VERTICAL);

								String strTop = tmpA[0].replace("(", "");
								strTop = strTop.replace(")", "");
								strTop = strTop.replace("[", "");
								strTop = strTop.replace("]", "");
								strTop = "(" + strTop + ")";
								String strBot = tmpA[1].replace("(", "");
								strBot = strBot.replace(")", "");
								strBot = strBot.replace("[", "");
								strBot = strBot.replace("]", "");
								strBot = "(" + strBot + ")";
								TextView mzTv = new TextView(mContext);
								mzTv.setTextColor(Color.BLACK);
								mzTv.setTextSize(fontsize);
								mzTv.setLayoutParams(new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT));
								mzTv.setGravity(Gravity.CENTER);
								mzTv.setText(strBot);
								lyFraction.addView(mzTv);

								mzTv = new TextView(mContext);
								mzTv.setTextColor(Color.BLACK);
								mzTv.setTextSize(fontsize);
								mzTv.setLayoutParams(new LinearLayout.LayoutParams(
										LayoutParams.MATCH_PARENT,
										LayoutParams.WRAP_CONTENT));
								mzTv.setGravity(Gravity.CENTER);
								SpannableString spanString = new SpannableString(
										strTop);
								StrikethroughSpan span = new StrikethroughSpan();
								spanString.setSpan(span, 0, strTop.length(),
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								mzTv.append(spanString);
								lyFraction.addView(mzTv);

								lyTable.addView(lyFraction);

								// 在运算符后，主要用于等式中间行一开始就是提公因数的情况前面需要运算符
								if (strArry[i].endsWith("×")
										|| strArry[i].endsWith("+")
										|| strArry[i].endsWith("-")
										|| strArry[i].endsWith("÷")) {
									TextView tv = new TextView(mContext);
									tv.setTextSize(fontsize);
									tv.setLayoutParams(lytemp);
									tv.setGravity(Gravity.CENTER_VERTICAL);
									if (strArry[i].endsWith("×")) {
										tv.setText(Html.fromHtml("×"));
									} else if (strArry[i].endsWith("+")) {
										tv.setText(Html.fromHtml("+"));
									} else if (strArry[i].endsWith("-")) {
										tv.setText(Html.fromHtml("-"));
									} else if (strArry[i].endsWith("÷")) {
										tv.setText(Html.fromHtml("÷"));
									}
									tv.setTextColor(Color.BLACK);
									lyTable.addView(tv);
								}
							}
							// Trailing text such as another operand follows the stack in the same
							// row.
							if (!strBehind.equals("")) {
								TextView tv = new TextView(mContext);
								tv.setTextSize(fontsize);
								tv.setLayoutParams(lytemp);
								tv.setGravity(Gravity.CENTER_VERTICAL);
								tv.setTextColor(Color.BLACK);
								tv.setText(Html.fromHtml(strBehind));
								lyTable.addView(tv);
							}
							continue;

						} else {
							// Plain text piece. On later rows the <ms> tags are removed and the
							// first piece gets the "= " prefix, while row 0 passes its text to
							// Html.fromHtml unchanged.
							TextView tv = new TextView(mContext);
							tv.setTextSize(fontsize);
							tv.setLayoutParams(lytemp);
							tv.setGravity(Gravity.CENTER_VERTICAL);
							tv.setTextColor(Color.BLACK);
							if (n == 0) {
								tv.setText(Html.fromHtml(strArry[i]));
							} else {
								strArry[i] = strArry[i].replace("<ms>", "");
								strArry[i] = strArry[i].replace("</ms>", "");
								if (i == 0) {
									tv.setText(Html.fromHtml("= "
                                            + strArry[i]));
								} else {
									tv.setText(Html.fromHtml(strArry[i]));
								}
							}
							lyTable.addView(tv);
						}
					}
					// 把每一行添加到lyFirst中
					lyFirst.addView(lyTable);
				}
			}
		} else {// 编辑模式
			lineIndex = 1;// 当前计算到第几步
			// Blank mode: each step becomes a row in which every bracketed number is a blank that
			// the learner must type.
			for (int n = 0; n < strStep.length; n++) {
				// 把每步运算的答案每一位都填成默认值
				for (int Row = 0; Row < 20; Row++) {
					answer[Row] = -1;
				}
				curIndex = 0;// 当前编辑索引从第一个空格开始
				if (strStep[n] == null || strStep[n].length() <= 0) {
					continue;
				}

				// One horizontal row per non-empty step, vertically centred so blanks line up with
				// the text around them.
				LinearLayout lyTable = new LinearLayout(mContext);
				lyTable.setLayoutParams(lytemp);
				lyTable.setOrientation(LinearLayout.HORIZONTAL);
				lyTable.setGravity(Gravity.CENTER_VERTICAL);
				// The row id is the list position its first blank will take; the watcher compares
				// it with curIndex to reveal the row.
				lyTable.setId(blankEdits.size());
				if (n > 1) {
					// Steps 0 and 1 start visible, so the learner sees the question and the first
					// row to fill; later rows wait for the watcher.
					lyTable.setVisibility(View.INVISIBLE);
				}
				lineLys.add(lyTable);

				// keyStep numbers the answer slots of this row and restarts at 0 for every row.
				// The ids and answer entries below come from it, while the watcher itself goes by
				// list order.
				int keyStep = 0;//空格的顺序标签
				String strTemp = strStep[n];
				boolean flagBack = false;// 前小括号检测
				String[] strArry = strTemp.split("<mz>|</mn>");
				if (strArry == null || strArry.length <= 0) {
					return;
				}
				for (int i = 0; i < strArry.length; i++) {
					if (strArry[i] == null) {
						return;
					}
					// An empty piece at position 0 means the step opens with a fraction and
					// becomes "= " on later rows. An empty piece anywhere else, as between two
					// fractions with nothing between them, stops the build, and nothing is added
					// to this view.
					if (strArry[i].length() == 0) {
						if (i == 0) {
							if (n == 0) {
								continue;
							} else {
								strArry[i] = "= ";
							}
						} else {
							return;
						}

						TextView tv = new TextView(mContext);
						tv.setTextColor(Color.BLACK);
						tv.setTextSize(fontsize);
						tv.setGravity(Gravity.CENTER_VERTICAL);
						tv.setLayoutParams(lytemp);
						tv.setText(Html.fromHtml(strArry[i]));
						lyTable.addView(tv);
						continue;
					} else if (strArry[i].contains("<mn>")) {
						LinearLayout lyFraction = new LinearLayout(mContext);
						lyFraction.setLayoutParams(new LinearLayout.LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.MATCH_PARENT));
						lyFraction.setOrientation(LinearLayout.VERTICAL);
						lyFraction.setGravity(Gravity.CENTER_VERTICAL);
						// A fraction carrying reductions. Its four numbers go into nEtText as new
						// top, old top, old bottom, new bottom: "(1)[2]</mz><mn>[4](2)" gives 1,
						// 2, 4, 2, and a top without brackets leaves the old-top entry at 0.
						if (strArry[i].contains("[")) {
							String[] strA = strArry[i].split("</mz><mn>");
							if (strA == null || strA.length != 2) {
								return;
							}
							int[] nEtText = new int[4];
							if (strA[0].contains("[")) {
								String[] strEt = strA[0].split("\\)\\[");
								strEt[0] = strEt[0].replace("(", "");
								nEtText[0] = Integer.parseInt(strEt[0]);
								strEt[1] = strEt[1].replace("]", "");
								nEtText[1] = Integer.parseInt(strEt[1]);
							} else {
								String[] strEt = new String[2];
								strEt[0] = strA[0].replace("(", "");
								strEt[0] = strEt[0].replace(")", "");
								nEtText[0] = Integer.parseInt(strEt[0]);
								strEt[1] = "";
								nEtText[1] = 0;
							}
							String[] strEt = strA[1].split("\\]\\(");
							strEt[0] = strEt[0].replace("[", "");
							nEtText[2] = Integer.parseInt(strEt[0]);
							strEt[1] = strEt[1].replace(")", "");
							nEtText[3] = Integer.parseInt(strEt[1]);
							// Each nonzero entry becomes a blank in parentheses, tagged with its
							// value and stacked in nEtText order. A zero entry gets no blank, and
							// the bar follows the old-top position whether or not that blank
							// exists.
							for (int Col = 0; Col < 4; Col++) {
								if (nEtText[Col] != 0) {// 不为0
									LinearLayout lyMzOrMn = new LinearLayout(
											mContext);
									lyMzOrMn.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									lyMzOrMn.setOrientation(LinearLayout.HORIZONTAL);
									lyMzOrMn.setGravity(Gravity.CENTER_VERTICAL);
									TextView tv = new TextView(mContext);
									tv.setTextColor(Color.BLACK);
									tv.setTextSize(fontsize);
									tv.setGravity(Gravity.CENTER_VERTICAL);
									tv.setLayoutParams(lytemp);
									tv.setText("(");
									lyMzOrMn.addView(tv);

									// Blanks start unfocusable and without a background; the final
									// block and the watcher give focus and the underline to one
									// blank at a time.
									EditText et = new EditText(mContext);
									et.setTextSize(fontsize);
									et.setTextColor(Color.BLACK);
									et.setGravity(Gravity.CENTER);
									et.setPadding(5, 0, 5, 0);
									et.setFocusable(false);
									et.setBackgroundDrawable(null);
									blankEdits.add(et);
									// Width in ems matches the number of digits of the expected
									// value.
									et.setEms(String.valueOf(nEtText[Col])
											.length());
									et.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
									// Every blank shares the one watcher, which is why the watcher
									// reads the blank from curIndex rather than from the event.
									et.addTextChangedListener(watcher);
									lyMzOrMn.addView(et);

									tv = new TextView(mContext);
									tv.setTextColor(Color.BLACK);
									tv.setTextSize(fontsize);
									tv.setGravity(Gravity.CENTER_VERTICAL);
									tv.setLayoutParams(lytemp);
									tv.setText(")");
									lyMzOrMn.addView(tv);
									lyFraction.addView(lyMzOrMn);

									// Answer slots put old values first: old bottom at keyStep,
									// then old top, new bottom and new top. With no old top the
									// slots close up to keyStep, keyStep+1 and keyStep+2. keyStep
									// is not advanced in this branch.
									if (Col == 0) {
										if (nEtText[1] == 0) {
											et.setId(keyStep + 2);
											answer[keyStep + 2] = nEtText[Col];
										} else {
											et.setId(keyStep + 3);
											answer[keyStep + 3] = nEtText[Col];
										}
										et.setTag(String.valueOf(nEtText[Col]));
									} else if (Col == 1) {
										et.setId(keyStep + 1);
										et.setTag(String.valueOf(nEtText[Col]));
										answer[keyStep + 1] = nEtText[Col];
										ImageView linetemp = new ImageView(
												mContext);
										if (res != null) {
											linetemp.setBackground(res
													.getDrawable(Res.drawable.shortline));
										}
										linetemp.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT));
										lyFraction.addView(linetemp);
									} else if (Col == 2) {
										et.setId(keyStep);
										et.setTag(String.valueOf(nEtText[Col]));
										answer[keyStep] = nEtText[Col];
									} else if (Col == 3) {
										if (nEtText[1] == 0) {
											et.setId(keyStep + 1);
											answer[keyStep + 1] = nEtText[Col];
										} else {
											et.setId(keyStep + 2);
											answer[keyStep + 2] = nEtText[Col];
										}
										et.setTag(String.valueOf(nEtText[Col]));
									}
								} else {
									if (Col == 1) {
										ImageView linetemp = new ImageView(
												mContext);
										if (res != null) {
											linetemp.setBackground(res
													.getDrawable(Res.drawable.shortline));
										}
										linetemp.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT));
										lyFraction.addView(linetemp);
									}
								}
							}
						} else {
							// A fraction without reductions: each half is plain text unless it
							// holds '(', in which case its numbers become blanks.
							String[] strA = strArry[i].split("</mz><mn>");
							if (strA == null || strA.length != 2) {
								return;
							}
							for (int Row = 0; Row < 2; Row++) {
								if (!strA[Row].contains("(")) {
									TextView tv = new TextView(mContext);
									tv.setTextColor(Color.BLACK);
									tv.setTextSize(fontsize);
									tv.setGravity(Gravity.CENTER);
									tv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									tv.setText(Html.fromHtml(strA[Row]));
									lyFraction.addView(tv);
									if (Row == 0) {
										ImageView linetemp = new ImageView(
												mContext);
										if (res != null) {
											linetemp.setBackground(res
													.getDrawable(Res.drawable.shortline));
										}
										linetemp.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT));
										lyFraction.addView(linetemp);
									}
								} else {

									LinearLayout lyMzOrMn = new LinearLayout(
											mContext);
									lyMzOrMn.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.MATCH_PARENT,
											LayoutParams.WRAP_CONTENT));
									lyMzOrMn.setOrientation(LinearLayout.HORIZONTAL);
									lyMzOrMn.setGravity(Gravity.CENTER_VERTICAL);

									TextView tv = new TextView(mContext);
									tv.setTextColor(Color.BLACK);
									tv.setTextSize(fontsize);
									tv.setGravity(Gravity.CENTER);
									tv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
									tv.setText(Html.fromHtml("("));
									lyMzOrMn.addView(tv);

									EditText et = new EditText(mContext);
									et.setTextSize(fontsize);
									et.setTextColor(Color.BLACK);
									et.setGravity(Gravity.CENTER);
									et.setPadding(5, 0, 5, 0);
									et.setBackgroundDrawable(null);
									et.setFocusable(false);
									blankEdits.add(et);
									et.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
									et.addTextChangedListener(watcher);
									lyMzOrMn.addView(et);

									// Splitting on +, - or × yields the first number and, for a
									// half such as "(3)+(2)", a second one. Each blank's tag is
									// its number with the brackets removed.
									String[] str = strA[Row].split("\\+|\\-|\\×");
									if (str == null || str.length <= 0) {
										return;
									}
									str[0] = str[0].replace("(", "");
									str[0] = str[0].replace(")", "");
									et.setEms(str[0].length());

									// The top's first blank takes keyStep+2 when the bottom also
									// holds two numbers and keyStep+1 otherwise; the bottom's
									// first blank takes keyStep.
									if (Row == 0) {
										if (strA[1].contains("+")
												|| strA[1].contains("-")
												|| strA[1].contains("×")) {
											et.setId(keyStep + 2);
											et.setTag(str[0]);
											answer[keyStep + 2] = Float
													.parseFloat(str[0]);
										} else {
											et.setId(keyStep + 1);
											et.setTag(str[0]);
											answer[keyStep + 1] = Float
													.parseFloat(str[0]);
										}

									} else if (Row == 1) {
										et.setId(keyStep);
										et.setTag(str[0]);
										answer[keyStep] = Float
												.parseFloat(str[0]);
									}

									// A second number joined by +, - or × gets its own blank,
									// after a text view showing the operator between closing and
									// opening brackets, e.g. ")+(".
									if (str.length > 1
											&& (strA[Row].contains("+")
													|| strA[Row].contains("-") || strA[Row]
														.contains("×"))) {
										String strBacket = "";
										if (strA[Row].contains("+")) {
											strBacket = ")+(";
										} else if (strA[Row].contains("-")) {
											strBacket = ")-(";
										} else if (strA[Row].contains("×")) {
											strBacket = ")×(";
										}
										TextView tvBacket = new TextView(
												mContext);
										tvBacket.setTextColor(Color.BLACK);
										tvBacket.setTextSize(fontsize);
										tvBacket.setGravity(Gravity.CENTER);
										tvBacket.setLayoutParams(fraParams);
										tvBacket.setText(Html.fromHtml(strBacket));
										lyMzOrMn.addView(tvBacket);

										EditText etBacket = new EditText(
												mContext);
										etBacket.setTextSize(fontsize);
										etBacket.setTextColor(Color.BLACK);
										etBacket.setGravity(Gravity.CENTER);
										etBacket.setPadding(5, 0, 5, 0);
										etBacket.setBackgroundDrawable(null);
										etBacket.setFocusable(false);
										blankEdits.add(etBacket);
										etBacket.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.WRAP_CONTENT));
										etBacket.addTextChangedListener(watcher);
										lyMzOrMn.addView(etBacket);

										str[1] = str[1].replace("(", "");
										str[1] = str[1].replace(")", "");
										etBacket.setEms(str[1].length());
										if (Row == 0) {
											if (strA[1].contains("+")
													|| strA[1].contains("-")
													|| strA[1].contains("×")) {
												etBacket.setId(keyStep + 3);
												etBacket.setTag(str[1]);
												answer[keyStep + 3] = Float
														.parseFloat(str[1]);
											} else {
												etBacket.setId(keyStep + 2);
												etBacket.setTag(str[1]);
												answer[keyStep + 2] = Float
														.parseFloat(str[1]);
											}
										} else if (Row == 1) {
											etBacket.setId(keyStep + 1);
											etBacket.setTag(str[1]);
											answer[keyStep + 1] = Float
													.parseFloat(str[1]);
											// After a bottom with two numbers, keyStep moves on by
											// 4 if the top also had two and by 2 otherwise; a half
											// with a single number moves it on by 2.
											if (strA[0].contains("+")
													|| strA[0].contains("-")
													|| strA[0].contains("×")) {
												keyStep += 4;
											} else {
												keyStep += 2;
											}
										}
									} else {
										keyStep += 2;
									}

									tv = new TextView(mContext);
									tv.setTextColor(Color.BLACK);
									tv.setTextSize(fontsize);
									tv.setGravity(Gravity.CENTER);
									tv.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.WRAP_CONTENT));
									tv.setText(Html.fromHtml(")"));
									lyMzOrMn.addView(tv);

									lyFraction.addView(lyMzOrMn);

									if (Row == 0) {
										ImageView linetemp = new ImageView(
												mContext);
										if (res != null) {
											linetemp.setBackground(res
													.getDrawable(Res.drawable.shortline));
										}
										linetemp.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT));
										lyFraction.addView(linetemp);
									}
								}
							}
						}

						lyTable.addView(lyFraction);
						continue;
					} else {
						// Plain text piece. The scan tracks left, the last opening bracket; last,
						// where the text not yet drawn begins; and isFramBkt, set while inside a
						// square-bracket pair.
						int left = 0;
						int last = 0;
						boolean isFramBkt = false;

						if (strArry[i].contains("<ms>")) {
							strArry[i] = strArry[i].replace("<ms>", "");
							strArry[i] = strArry[i].replace("</ms>", "");
						}
						for (int j = 0; j < strArry[i].length(); j++) {
							// A '(' inside a square-bracket pair belongs to that pair and is not
							// recorded as a new opening.
							if (strArry[i].charAt(j) == '(' && isFramBkt == false) {
								flagBack = true;
								left = j;
							} else if (strArry[i].charAt(j) == '[') {
								isFramBkt = true;// 有前括号
								left = j;
								if (j != 0) {
									String strFront = strArry[i]
											.substring(0, j);
									if (i == 0 && n != 0) {
										strFront = "= " + strFront;
									}
									TextView tv = new TextView(mContext);
									tv.setTextColor(Color.BLACK);
									tv.setTextSize(fontsize);
									tv.setGravity(Gravity.CENTER_VERTICAL);
									tv.setLayoutParams(lytemp);
									tv.setText(strFront);
									lyTable.addView(tv);
								}
							} else if ((flagBack == true || isFramBkt == true)
									&& strArry[i].charAt(j) == ')') {
								flagBack = false;
								String str = strArry[i].substring(left, j);

								// A closed pair such as "[6](3)" becomes two stacked blanks, first
								// for the new value 3 and then for the old value 6, each taking
								// the next slot from keyStep.
								if (isFramBkt == true) {
									last = j + 1;
									isFramBkt = false;
									LinearLayout lyFraction = new LinearLayout(mContext);
									lyFraction.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.MATCH_PARENT));
									lyFraction.setOrientation(LinearLayout.VERTICAL);
									lyFraction.setGravity(Gravity.CENTER_VERTICAL);
									String[] tmpArry = str.split("\\]\\(");

									if (tmpArry.length == 2) {
										tmpArry[0] = tmpArry[0]
												.replace("[", "");
										tmpArry[0] = tmpArry[0]
												.replace("]", "");
										tmpArry[1] = tmpArry[1]
												.replace(")", "");

										for (int t = 0; t < tmpArry.length; t++) {

											LinearLayout lyMzOrMn = new LinearLayout(
													mContext);
											lyMzOrMn.setLayoutParams(new LinearLayout.LayoutParams(
													LayoutParams.MATCH_PARENT,
													LayoutParams.WRAP_CONTENT));
											lyMzOrMn.setOrientation(LinearLayout.HORIZONTAL);
											lyMzOrMn.setGravity(Gravity.CENTER_VERTICAL);

											TextView tv = new TextView(mContext);
											tv.setTextColor(Color.BLACK);
											tv.setTextSize(fontsize);
											tv.setGravity(Gravity.CENTER_VERTICAL);
											tv.setLayoutParams(lytemp);
											tv.setText("(");
											lyMzOrMn.addView(tv);

											EditText et = new EditText(mContext);
											et.setTextSize(fontsize);
											et.setGravity(Gravity.CENTER);
											et.setPadding(5, 0, 5, 0);
											et.setFocusable(false);
											et.setBackgroundDrawable(null);
											blankEdits.add(et);
											et.setEms(tmpArry[1].length());
											et.setLayoutParams(new LinearLayout.LayoutParams(
													LayoutParams.WRAP_CONTENT,
													LayoutParams.WRAP_CONTENT));
											et.addTextChangedListener(watcher);
											lyMzOrMn.addView(et);

											tv = new TextView(mContext);
											tv.setTextColor(Color.BLACK);
											tv.setTextSize(fontsize);
											tv.setGravity(Gravity.CENTER_VERTICAL);
											tv.setLayoutParams(lytemp);
											tv.setText(")");
											lyMzOrMn.addView(tv);

											lyFraction.addView(lyMzOrMn);
											et.setId(keyStep);
											if (t == 0) {
												et.setTag(tmpArry[1]);
												answer[keyStep++] = Float
														.parseFloat(tmpArry[1]);

											} else if (t == 1) {
												et.setTag(tmpArry[0]);
												answer[keyStep++] = Float
														.parseFloat(tmpArry[0]);
											}
										}

										TextView tv = new TextView(mContext);
										tv.setTextColor(Color.BLACK);
										tv.setTextSize(fontsize);
										tv.setGravity(Gravity.CENTER_VERTICAL);
										tv.setLayoutParams(lytemp);
										tv.setText("               ");
										lyFraction.addView(tv);

									} else {
										return;
									}
									lyTable.addView(lyFraction);
								} else {
									// A bracket holding an operation gets no blank; its text is
									// drawn only when that bracket closes the piece, from last to
									// the end.
									if (str.contains("+") || str.contains("-")
											|| str.contains("×")
											|| str.contains("÷")) {
										if (j == strArry[i].length() - 1) {
											TextView tv = new TextView(mContext);
											tv.setTextColor(Color.BLACK);
											tv.setTextSize(fontsize);
											tv.setGravity(Gravity.CENTER_VERTICAL);
											tv.setLayoutParams(lytemp);
											tv.setText(Html
													.fromHtml(strArry[i]
                                                            .substring(last)));
											lyTable.addView(tv);
											continue;
										}
										continue;
									}

									String strText = "";
									// Text since the previous blank, up to and including this '(',
									// is drawn when there is more than one character of it;
									// otherwise only "(" is drawn. In "(2)+(3)" the first blank
									// follows "(" and the second follows ")+(".
									if (left > (last + 1)) {
										if (left < (strArry[i].length() - 1)) {
											strText = strArry[i].substring(
													last, (left + 1));
										} else {
											strText = strArry[i]
													.substring(last);
										}

										TextView tv = new TextView(mContext);
										tv.setTextColor(Color.BLACK);
										tv.setTextSize(fontsize);
										tv.setGravity(Gravity.CENTER);
										tv.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.WRAP_CONTENT,
												LayoutParams.MATCH_PARENT));
										if (i == 0 && last == 0 && n != 0) {
											tv.setText(Html
													.fromHtml("= "
                                                            + strText));
										} else {
											tv.setText(Html.fromHtml(strText));
										}
										last = left;
										lyTable.addView(tv);
									} else {
										TextView tv = new TextView(mContext);
										tv.setTextColor(Color.BLACK);
										tv.setTextSize(fontsize);
										tv.setGravity(Gravity.CENTER);
										tv.setLayoutParams(lytemp);
										if (i == 0 && last == 0 && n != 0) {
											tv.setText(Html.fromHtml("= ("));
										} else {
											tv.setText(Html.fromHtml("("));
										}
										last = left;
										lyTable.addView(tv);
									}
									// The blank for a single bracketed number; its tag and answer
									// slot hold that number without brackets, and keyStep moves on
									// by one.
									EditText et = new EditText(mContext);
									et.setTextSize(fontsize);
									et.setGravity(Gravity.CENTER);
									et.setPadding(5, 0, 5, 0);
									et.setBackgroundDrawable(null);
									et.setFocusable(false);
									et.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.MATCH_PARENT));// 填空框的大小
									str = str.replace("(", "");
									str = str.replace(")", "");
									et.setEms(str.length());
									blankEdits.add(et);
									et.setId(keyStep);
									et.setTag(str);
									answer[keyStep++] = Float.parseFloat(str);
									et.addTextChangedListener(watcher);
									lyTable.addView(et);

									// A closing bracket at the end of the piece is drawn now;
									// otherwise last points at it so it opens the next text run.
									// "(2)+(3)" thus reads as (, blank, )+(, blank, ).
									if (j == strArry[i].length() - 1) {
										TextView tv = new TextView(mContext);
										tv.setTextColor(Color.BLACK);
										tv.setTextSize(fontsize);
										tv.setGravity(Gravity.CENTER);
										tv.setLayoutParams(lytemp);
										tv.setText(Html.fromHtml(")"));
										lyTable.addView(tv);
									} else {
										last = j;
									}
								}
							} else if (j == strArry[i].length() - 1
									&& isFramBkt == false) {
								TextView tv = new TextView(mContext);
								tv.setTextColor(Color.BLACK);
								tv.setTextSize(fontsize);
								tv.setGravity(Gravity.CENTER_VERTICAL);
								tv.setLayoutParams(lytemp);
								if (i == 0 && last == 0 && n != 0) {
									tv.setText(Html.fromHtml("= "
											+ strArry[i].substring(last)));
								} else {
									tv.setText(Html.fromHtml(strArry[i]
											.substring(last)));
								}
								lyTable.addView(tv);
							}
						}
					}
				}
				// 把每一行添加到lyFirst中
				lyFirst.addView(lyTable);
			}
			// At least one blank must exist at this point. The first blank in the list gets the
			// underline and becomes focusable, so input starts there.
			if (res != null) {
				blankEdits.get(0).setBackground(res.getDrawable(Res.drawable.shortline));
			}
			blankEdits.get(0).setFocusable(true);
			blankEdits.get(0).setFocusableInTouchMode(true);
		}
		// Added only after every row has been built.
		addView(lyFirst);
	}


	/**
	 * Negates one side term by term: + and - swap, a number or tag at the start or right after '('
	 * gains a leading '-', and a '-' right after '(' is dropped. Example: "5-(2)" becomes
	 * "-5+(-2)", and "(-3)" becomes "(3)".
	 */
	private String seekNegative(String strAnswer){
		String result = "";
		char cPrex = ' ';
		// Starting at -2 keeps a '-' at position 0 from counting as right after a bracket, so it
		// is flipped to '+'.
		int nLeft = -2;
		for(int i = 0;i < strAnswer.length();i++){
			char cItem = strAnswer.charAt(i);
			if(cItem == '('){
				nLeft = i;
			}
			if(i == 0 || cPrex == '('){
				if(isDigit(cItem) || cItem == '<'){
					result += "-";
				}
			}
			if(cItem == '+'){
				result += "-";
			}else if(cItem == '-'){
				if(i - nLeft != 1){
					result += "+";
				}
			}else{
				result += cItem;
			}
			cPrex = cItem;
		}
		return result;
	}
	
	/**
	 * 判断简化后分式
	 * @param strOperate
	 * @return
	 */
	private Boolean isSimpFra(String strOperate){
		if(!strOperate.contains("mz")){
			return true;
		}
		int mz = Integer.parseInt(getDigit(strOperate, "<mz>"));
		int mn = Integer.parseInt(getDigit(strOperate, "<mn>"));
		if(mz >= mn || getCommonDivisor(mz, mn) > 1){
			return false;
		}
		return true;
	}
	
	/**
	 * 简化分式
	 * @param strOperate
	 * @return
	 */
	private String simpleFra(String strOperate){
		String strResult = "";
		int ms = 0;
		if(!strOperate.contains("<mz>")){
			return strOperate;
		}
		if(strOperate.contains("<ms>")){
			ms = Integer.parseInt(getDigit(strOperate,"<ms>"));
		}
		int mz = Integer.parseInt(getDigit(strOperate,"<mz>"));
		int mn = Integer.parseInt(getDigit(strOperate,"<mn>"));
		
		int nCom = getCommonDivisor(mz, mn);
		if(nCom > 1){
			mz /= nCom;
			mn /= nCom;
			if(mz > mn){
				ms += mz / mn;
				mz = mz % mn;
			}
		}else if(mz > mn){
			ms += mz / mn;
			mz = mz % mn;
		}
		// When nothing was cancelled the bottom is written without brackets, e.g. 7/4 gives
		// <ms>(1)</ms><mz>(3)</mz><mn>4</mn>.
		if(ms > 0){
			if(nCom > 1){
				if(ms > 0){
					strResult = "<ms>(" + ms +")</ms>";
				}
				if(mz > 0){
					if(mn == 1){
						strResult += "(" + mz + ")";
					}else{
						strResult += "<mz>" + "(" + mz +")"+"</mz><mn>"+ "(" + mn + ")" + "</mn>";
					}
				}
			}else{
				if(ms > 0){
					strResult = "<ms>(" + ms +")</ms>";
				}
				if(mz > 0){
					if(mn == 1){
						strResult += "(" + mz + ")";
					}else{
						strResult += "<mz>" + "(" + mz +")"+"</mz><mn>"  +  mn + "</mn>";
					}
				}
			}
		}else if(mz == 0){
			strResult = "";
		}else{
			if(nCom > 1){
				if(mn == 1){
					strResult += "(" + mz + ")";
				}else{
					strResult = "<mz>" + "(" + mz +")"+"</mz><mn>"+ "(" + mn + ")" + "</mn>";
				}
			}else{
				if(mn == 1){
					strResult += "(" + mz + ")";
				}else{
					strResult = "<mz>" + "(" + mz +")"+"</mz><mn>"  +  mn + "</mn>";
				}
			}
		}
		return strResult;
	}	
	/**
	 * 计算单个分数加减法
	 * @param strOperate
	 * @return
	 */
	private String calResultFraction(String strOperate){	    
		if(!strOperate.contains("+") && !strOperate.contains("-") && !strOperate.contains("×") && !strOperate.contains("÷")){
			return strOperate;
		}
		// A lone negative number such as "-5" is already a result.
		if(strOperate.charAt(0) == '-'){
			if(!strOperate.substring(1).contains("+") && !strOperate.substring(1).contains("-") && !strOperate.substring(1).contains("×") && !strOperate.substring(1).contains("÷")){
				return strOperate;
			}
		}
		// A bracketed negative number covering the whole text, such as "(-5)", is unwrapped to
		// "-5".
		if(strOperate.startsWith("(") && strOperate.charAt(1) == '-' && strOperate.indexOf(")") == strOperate.length() - 1){
			String[] split = strOperate.split("\\-");
			if(split.length == 2){
				return strOperate.substring(1, strOperate.length() - 1);
			}
		}
		filtBracket(strOperate);
		
		String[] opArrayA=strOperate.split("\\(");
		if(opArrayA.length<=1){//在无括号中计算
			strOperate = calWithoutBracketFra(strOperate);
		}else{
			//检查表达式中是否有分数连接
			if(!checkFracConSign(strOperate)){
				String opLeft = "";
				String strFirst = "";
				String strSecond = "";
				String opRight = "";
				int indexL = 0;
				for(int i = 0;i < strOperate.length();i++){
					if(strOperate.charAt(i) == '('){
						indexL = i;
					}
					if(strOperate.charAt(i) == ')'){
						strFirst = strOperate.substring(0, indexL);
						if(i < strOperate.length()-1){
							strSecond = strOperate.substring(i+1); 
						}
						opLeft  = strOperate.substring(indexL+1,i);
						break;
					}
				}
				
				opRight = calWithoutBracketFra(opLeft);
				if(opRight != null && opRight.length() != 0){
					// A result that already carries its own brackets, such as "(7)", is not
					// wrapped again.
					if(opRight.startsWith("(") && opRight.endsWith(")")){
						strOperate = strFirst + opRight + strSecond;
					}else{
						strOperate = strFirst + "(" + opRight + ")" + strSecond;
					}					
				}
			}else{
				// Otherwise each in-tag piece with digits at both ends and one operator is folded,
				// ">3+2<" becoming ">(5)<"; String.replace changes every identical piece.
				String[] strArry=strOperate.split("<mz>|</mz>|<mn>|</mn>");
				if(strArry!=null&&strArry.length>0){
					for(int j=0;j<strArry.length;j++){
						if(strArry[j].contains("+")||strArry[j].contains("-")||strArry[j].contains("×")){
							if(isDigit(strArry[j].charAt(0))&&isDigit(strArry[j].charAt(strArry[j].length()-1))){											
								String str=strArry[j];
								String[] temp=strArry[j].split("\\+|\\-|\\×");
								if(temp.length==2){
									int cal=-1;
									if(strArry[j].contains("+")){
										cal=Integer.parseInt(temp[0])+Integer.parseInt(temp[1]);
									}else if(strArry[j].contains("-")){
										cal=Integer.parseInt(temp[0])-Integer.parseInt(temp[1]);										
									}else if(strArry[j].contains("×")){
										cal=Integer.parseInt(temp[0])*Integer.parseInt(temp[1]);									
									}
									strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");									
								}
							}						
						}
					}
				}
			}
		}		
		return strOperate;
	}		
	/**
	 * 在无括号中计算算式
	 * @param strOperate
	 * @return
	 */
	private String calWithoutBracketFra(String strOperate){
		String strResult = strOperate;
		if(!strResult.contains("×") && !strResult.contains("÷")){
			if(checkFracConSign(strOperate)){
				String[] strArry=strOperate.split("<mz>|</mz>|<mn>|</mn>");
				if(strArry!=null&&strArry.length>0){
					for(int j=0;j<strArry.length;j++){
						if(strArry[j].contains("+")||strArry[j].contains("-")||strArry[j].contains("×")){
							if(isDigit(strArry[j].charAt(0))&&isDigit(strArry[j].charAt(strArry[j].length()-1))){											
								String str=strArry[j];
								String[] temp=strArry[j].split("\\+|\\-|\\×");
								if(temp.length==2){
									if(strArry[j].contains("+")){
										int cal=Integer.parseInt(temp[0])+Integer.parseInt(temp[1]);
										strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
									}else if(strArry[j].contains("-")){
										int cal=Integer.parseInt(temp[0])-Integer.parseInt(temp[1]);
										if(cal==0){
											strOperate=strOperate.replace(">"+str+"<", "");
										}else{
											strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
										}			
									}else if(strArry[j].contains("×")){
										int cal=Integer.parseInt(temp[0])*Integer.parseInt(temp[1]);									
										strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
									}
								}
							}						
						}
					}
				}
			}else{	
				// flag skips the first + or -. The text before the second one, or the whole text
				// when the end comes first, is the pair to compute: "1+2+3" sends "1+2" to
				// calResultInt and becomes "(3)+3".
				boolean flag = false;
				for(int i = 0;i < strOperate.length();i++){
					if(strOperate.charAt(i) == '+' || strOperate.charAt(i) == '-' || i == strOperate.length()-1){
						if(!flag && i < strOperate.length()-1){
							flag = true;
							continue;						
						}
						String strCal = "";
						if(i == strOperate.length()-1){
							strCal = strOperate.substring(0);
						}else{
							strCal = strOperate.substring(0, i);
						}
						String strRet = "";
						// Fractions, decimals and percents go through calFraction; anything else
						// is computed as whole numbers.
						if(strCal.contains("mz") || strCal.contains(".")||strCal.contains("%")){
							strRet = calFraction(strCal);
						}else{
							strRet = calResultInt(strCal);
						}
						if(i == strOperate.length()-1){
							strOperate = strRet;
						}else{
							strOperate = strRet + strOperate.substring(i);
						}
						break;
					}
				}			
			}
		}else{
			// Splitting on + and - gives the additive terms; each is handled on its own and
			// written back into the whole text with String.replace.
			String[] strFilt = strOperate.split("\\+|\\-");
			for(int i = 0;i < strFilt.length;i++){
				// A term with a mixed number has every mixed operand turned into an improper
				// fraction, and that conversion is the whole step for this term.
				if(strFilt[i].contains("<ms>")){
					String strTmp = "";
					String strNew = strFilt[i];
					String strOld = strNew;
					String[] strDaiFra = strFilt[i].split("\\×|\\÷");
					for(int j = 0;j < strDaiFra.length;j++){
						if(strDaiFra[j].contains("<ms>")){
							strTmp = cvtMixedToImpro(strDaiFra[j]);
							strFilt[i] = strFilt[i].replace(strDaiFra[j],strTmp);						
						}
					}
					strOperate = strOperate.replace(strOld,strFilt[i]);
				}else{
					if(checkFracConSign(strFilt[i])){
						String[] strArry=strFilt[i].split("<mz>|</mz>|<mn>|</mn>");
						if(strArry!=null&&strArry.length>0){
							for(int j=0;j<strArry.length;j++){
								if(strArry[j].contains("+")||strArry[j].contains("-")||strArry[j].contains("×")){
									if(isDigit(strArry[j].charAt(0))&&isDigit(strArry[j].charAt(strArry[j].length()-1))){											
										String str=strArry[j];
										String[] temp=strArry[j].split("\\+|\\-|\\×");
										if(temp.length==2){
											if(strArry[j].contains("+")){
												int cal=Integer.parseInt(temp[0])+Integer.parseInt(temp[1]);
												strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
											}else if(strArry[j].contains("-")){
												int cal=Integer.parseInt(temp[0])-Integer.parseInt(temp[1]);
												if(cal==0){
													strOperate=strOperate.replace(">"+str+"<", "");
												}else{
													strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
												}			
											}else if(strArry[j].contains("×")){
												int cal=Integer.parseInt(temp[0])*Integer.parseInt(temp[1]);									
												strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
											}
										}
									}						
								}
							}
						}
					}else{
						// In a product or quotient term, nFalg marks the first × or ÷, and the
						// text before the second one, or the whole term, is computed. "2×3×4+1"
						// becomes "(6)×4+1", and "2×3+4×5" becomes "(6)+(20)" in a single step.
						if(strFilt[i].contains("×") || strFilt[i].contains("÷")){
							String strTmp = strFilt[i];
							Boolean nFalg = false;
							for(int j = 0;j < strFilt[i].length();j++){
								if(strFilt[i].charAt(j) == '×' || strFilt[i].charAt(j) == '÷'||j == strFilt[i].length()-1){
									if(nFalg){
										nFalg = false;
										String strCal = "";
										if(j == strFilt[i].length()-1){
											strCal = strFilt[i];
										}else{
											strCal = strFilt[i].substring(0, j);
										}
										String strRet = "";
										if(strCal.contains("mz") || strCal.contains(".")|| strCal.contains("%")){
											strRet = calFraction(strCal);
										}else{
											strRet = calResultInt(strCal);
										}
										strFilt[i] = strFilt[i].replace(strCal,strRet);
										break;
									}else{
										nFalg = true;
									}
									
								}
							}
							strOperate = strOperate.replace(strTmp, strFilt[i]);
						}
					}					
				}
			}
		}
		return strOperate;
	}
	/**
	 * 判断字符为数字0~9
	 * @param cItem
	 * @return
	 */
	private boolean isDigit(char cItem){
		if(cItem >='0' && cItem <= '9'){
			return true;
		}
		return false;
	}

	/**
	 * 检查分数中是否有加减乘符号
	 * @param strAddend
	 * @return
	 */
	private Boolean checkFracConSign(String strAddend){
		if(!strAddend.contains("<mz>")){
			return false;
		}
		String[] strArry=strAddend.split("<mz>|<\\/mz>|<mn>|<\\/mn>");
		if(strArry!=null&&strArry.length>0){
			for(int j=0;j<strArry.length;j++){
				if(strArry[j].contains("+")||strArry[j].contains("-")||strArry[j].contains("×")){
					if(isDigit(strArry[j].charAt(0))&&isDigit(strArry[j].charAt(strArry[j].length()-1))){
						return true;
					}
				}
			}
		}else{
			return false;
		}
		return false;
	}


    /**
     * 分数运算
     */
    private String calFraction(String strAddend)
    {
        String strResult = strAddend;
        String[] strArray;
        // Text without an operator is returned as it came.
        if (strAddend.contains("+") || strAddend.contains("-") || strAddend.contains("×") || strAddend.contains("÷"))
        {
            strArray = strAddend.split("\\+|\\-|\\×|\\÷");
            String strFraLeft = ""; //左侧分数部分
            String strFraRight = ""; //右侧分数部分
            if (strArray != null && strArray.length >= 2)
            {
                strResult = "";
                String strIntLeft = ""; //左侧整数部分
                String strIntRight = ""; //右侧整数部分
                if (!strAddend.contains(".") && !strAddend.contains("%")) //不包含小数和百分数
                {
                    if (!strAddend.contains("×") && !strAddend.contains("÷")) //加减法
                    {
                        //至少有一个操作数为不带整数部分的分数
                        if (!strArray[0].contains("<ms>") && strArray[0].contains("<mz>")
                                || !strArray[1].contains("<ms>") && strArray[1].contains("<mz>"))
                        {
                            if (strArray[0].contains("<mz>") && strArray[1].contains("<mz>")) //左右皆为分数
                            {
                                //左侧带分数转为假分数
                                if (strArray[0].contains("<ms>"))
                                {
                                    // Only one mixed operand is converted per step: for
                                    // <ms>1</ms><mz>1</mz><mn>3</mn> the new top is 1×3+1 = 4 over
                                    // the same bottom.
                                    int nFwz = Integer.parseInt(getDigit(strArray[0], "<ms>")) * Integer.parseInt(getDigit(strArray[0], "<mn>")) + Integer.parseInt(getDigit(strArray[0], "<mz>"));
                                    String strRight = strArray[1]; //右侧操作数
                                    if (strAddend.contains("+"))
                                    {
                                        strResult = "<mz>" + "(" + nFwz + ")" + "</mz>" + "<mn>" + "(" + "" + getDigit(strArray[0], "<mn>") + ")" + "</mn>" + "+" +
                                                strRight;
                                    }
                                    else if (strAddend.contains("-"))
                                    {
                                        strResult = "<mz>" + "(" + nFwz + ")" + "</mz>" + "<mn>" + "(" + "" + getDigit(strArray[0], "<mn>") + ")" + "</mn>" + "-" +
                                                strRight;
                                    }
                                }
                                //右侧带分数转为假分数
                                else if (strArray[1].contains("<ms>"))
                                {
                                    int nFwz = Integer.parseInt(getDigit(strArray[1], "<ms>")) * Integer.parseInt(getDigit(strArray[1], "<mn>")) + Integer.parseInt(getDigit(strArray[1], "<mz>"));
                                    String strLeft = strArray[0]; //左侧操作数
                                    if (strAddend.contains("+"))
                                    {
                                        strResult = strLeft +
                                                "+" + "<mz>" + "(" + nFwz + ")" + "</mz>" + "<mn>" + "(" + "" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                    }
                                    else if (strAddend.contains("-"))
                                    {
                                        strResult = strLeft +
                                                "-" + "<mz>" + "(" + nFwz + ")" + "</mz>" + "<mn>" + "(" + "" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                    }
                                }
                                else
                                {
                                    //分数的通分
                                    if (!getDigit(strArray[0], "<mn>").equals(getDigit(strArray[1], "<mn>")))
                                    {
                                        String strSign = "";
                                        if (strAddend.contains("+"))
                                        {
                                            strSign = "+";
                                        }
                                        else if (strAddend.contains("-"))
                                        {
                                            strSign = "-";
                                        }
                                        // Different bottoms go to getCommonFra, e.g. 1/4+1/6 gives
                                        // <mz>(3)+(2)</mz><mn>(12)</mn>.
                                        strResult = getCommonFra(strArray[0], strArray[1], strSign);
                                    }
                                    else
                                    {
                                        // Equal bottoms keep the bottom and place both tops over
                                        // it: 1/5+2/5 gives <mz>(1)+(2)</mz><mn>(5)</mn>.
                                        if (strAddend.contains("+"))
                                        {
                                            strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")" + "+(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                                    "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";
                                        }
                                        else if (strAddend.contains("-"))
                                        {
                                            strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")" + "-(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                                    "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";
                                        }
                                    }
                                }
                            }
                            else //一侧为整数，另一侧为分数
                            {
                                // Adding a whole number to a fraction writes the number as the
                                // whole part of a mixed number with the fraction's values
                                // bracketed: 2+1/3 gives <ms>(2)</ms><mz>(1)</mz><mn>(3)</mn>.
                                if (strAddend.contains("+")) //加法
                                {

                                    if (strArray[0].contains("<mz>"))
                                    {
                                        String strRight = strArray[0].replace("<mz>", "<mz>" + "(")
                                                .replace("</mz>", ")" + "</mz>")
                                                .replace("<mn>", "<mn>" + "(")
                                                .replace("</mn>", ")" + "</mn>");
                                        strResult = "<ms>" + "(" + strArray[1] + ")" + "</ms>" + strRight;
                                    }
                                    else
                                    {
                                        //否则，strArray[1]为分数
                                        String strRight = strArray[1].replace("<mz>", "<mz>" + "(")
                                                .replace("</mz>", ")" + "</mz>")
                                                .replace("<mn>", "<mn>" + "(")
                                                .replace("</mn>", ")" + "</mn>");
                                        strResult = "<ms>" + "(" + strArray[0] + ")" + "</ms>" + strRight;
                                    }
                                }
                                else if (strAddend.contains("-")) //减法
                                {
                                    // Subtraction turns the whole number into a fraction over the
                                    // other operand's bottom: 7/2-3 gives
                                    // <mz>7</mz><mn>2</mn>-<mz>(6)</mz><mn>(2)</mn>.
                                    if (strArray[0].contains("<mz>"))
                                    {
                                        int nTemp = Integer.parseInt(getDigit(strArray[0], "<mn>"));
                                        strResult = strArray[0] + "-" + "<mz>" + "(" + Integer.parseInt(getDigit(strArray[0], "<mn>")) * Integer.parseInt(strArray[1]) +
                                                ")" + "</mz>" + "<mn>" + "(" + nTemp + ")" + "</mn>";
                                    }
                                    else
                                    {
                                        int nTemp = Integer.parseInt(getDigit(strArray[1], "<mn>"));
                                        strResult = "<mz>" + "(" + Integer.parseInt(strArray[0]) * nTemp + ")" + "</mz>" + "<mn>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mn>" +
                                                "-" + strArray[1];
                                    }
                                }
                            }
                        }
                        else //带分数与带分数或整数的运算
                        {
                            // With only mixed numbers and whole numbers, addition separates the
                            // whole parts from the fraction parts:
                            // <ms>1</ms><mz>1</mz><mn>3</mn>+2 gives (1)+(2)+<mz>1</mz><mn>3</mn>.
                            if (strAddend.contains("+")) //整数部分与分数部分分别相加
                            {
                                if (strArray[0].contains("<ms>"))
                                {
                                    strIntLeft = getDigit(strArray[0], "<ms>");
                                    String[] tempArray = strArray[0].split("</ms>");
                                    if (tempArray.length >= 2)
                                    {
                                        strFraLeft = tempArray[1];
                                    }
                                }
                                else
                                {
                                    strIntLeft = strArray[0];
                                }

                                if (strArray[1].contains("<ms>"))
                                {
                                    strIntRight = getDigit(strArray[1], "<ms>");
                                    String[] tempArray = strArray[1].split("</ms>");
                                    if (tempArray.length >= 2)
                                    {
                                        strFraRight = tempArray[1];
                                    }
                                }
                                else
                                {
                                    strIntRight = strArray[1];
                                }

                                String strInt = "(" + strIntLeft + ")+(" + strIntRight + ")";
                                String strFra = "";
                                if (strFraLeft != null && strFraLeft.length() > 0)
                                {
                                    strFra = strFraLeft;
                                }
                                if (strFraRight != null && strFraRight.length() > 0)
                                {
                                    if (strFra != null && strFra.length() > 0)
                                    {
                                        strFra += "+";
                                    }
                                    strFra += strFraRight;
                                }
                                strResult = strInt + "+" + strFra;
                                return strResult;
                            }
                            else if (strAddend.contains("-")) //化为假分数后相减
                            {
                                String strFraLeft1;
                                if (strArray[0].contains("<ms>"))
                                {
                                    strFraLeft1 = cvtMixedToImpro(strArray[0]);
                                }
                                else
                                {
                                    if (!strArray[1].contains("<ms>"))
                                    {
                                        return strAddend;
                                    }
                                    strFraLeft1 = "<mz>" + "(" + Integer.parseInt(strArray[0]) * Integer.parseInt(getDigit(strArray[1], "<mn>")) + ")" + "</mz>"
                                            + "<mn>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                }

                                String strFraRight1;
                                if (strArray[1].contains("<ms>"))
                                {
                                    strFraRight1 = cvtMixedToImpro(strArray[1]);
                                }
                                else
                                {
                                    if (!strArray[0].contains("<ms>"))
                                    {
                                        return strAddend;
                                    }
                                    strFraRight1 = "<mz>" + "(" + Integer.parseInt(strArray[1]) * Integer.parseInt(getDigit(strArray[0], "<mn>")) + ")" + "</mz>"
                                            + "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";
                                }
                                strResult = strFraLeft1 + "-" + strFraRight1;
                                return strResult;
                            }
                        }
                    }
                    else //乘除法
                    {
                        // For × and ÷, any mixed operand is first made improper and a whole-number
                        // right side is put in brackets; the product itself waits for the next
                        // step.
                        if (strAddend.contains("<ms>")) //含带分数时先化为假分数
                        {
                            if (strArray[0].contains("<ms>")) //左侧带分数
                            {
                                strIntLeft = cvtMixedToImpro(strArray[0]);
                            }
                            else
                            {
                                if (strArray[0].contains("<mz>")) //左侧分数
                                {
                                    strIntLeft = strArray[0];
                                }
                                else
                                {
                                    strIntLeft = strArray[0];
                                }
                            }

                            if (strArray[1].contains("<ms>")) //右侧带分数
                            {
                                strIntRight = cvtMixedToImpro(strArray[1]);
                            }
                            else
                            {
                                if (strArray[1].contains("<mz>")) //右侧分数
                                {
                                    strIntRight = strArray[1];
                                }
                                else
                                {
                                    strIntRight = "(" + strArray[1] + ")";
                                }
                            }

                            if (strIntLeft != null && strIntLeft.length() > 0)
                            {
                                strResult = strIntLeft;
                            }

                            if (strAddend.contains("×"))
                            {
                                strResult += "×";
                            }
                            else if (strAddend.contains("÷"))
                            {
                                strResult += "÷";
                            }

                            if (strIntRight != null && strIntRight.length() > 0)
                            {
                                strResult += strIntRight;
                            }
                            return strResult;
                        }
                        else if (strAddend.contains("×")) //乘法
                        {
                            // Two fractions are cross-cancelled, the left top against the right
                            // bottom and the right top against the left bottom. 2/3×3/4 gives
                            // <mz>(1)[2]</mz><mn>[3](1)</mn>×<mz>(1)[3]</mz><mn>[4](2)</mn>.
                            if (strArray[0].contains("<mz>") && strArray[1].contains("<mz>"))
                            {
                                int nLeftDigit = Integer.parseInt(getDigit(strArray[0], "<mz>"));//左侧分子
                                int nRightDigitMn = Integer.parseInt(getDigit((strArray[1].replace(")", "")), "<mn>"));//右侧分母
                                int nLeftCommDiv = getCommonDivisor(nLeftDigit, nRightDigitMn);

                                int nRightDigit = Integer.parseInt(getDigit(strArray[1], "<mz>"));//右侧分子
                                int nLeftDigitMn = Integer.parseInt(getDigit(strArray[0], "<mn>"));//左侧分母
                                int nRightCommDiv = getCommonDivisor(nRightDigit, nLeftDigitMn);

                                // With nothing to cancel, tops and bottoms are written as
                                // products, (a)×(c) over (b)×(d).
                                if (nLeftCommDiv <= 1 && nRightCommDiv <= 1) //均不能约分
                                {
                                    strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")×(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                            "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")×(" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                }
                                else if (nLeftCommDiv > 1 && nRightCommDiv > 1) //两组交叉约分
                                {
                                    String strLeft = "<mz>" + "(" + (Integer.parseInt(getDigit(strArray[0], "<mz>")) / nLeftCommDiv) + ")[" + getDigit(strArray[0], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[0], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[0], "<mn>")) / nRightCommDiv) + ")" + "</mn>";

                                    String strRight = "<mz>" + "(" + (Integer.parseInt(getDigit(strArray[1], "<mz>")) / nRightCommDiv) + ")[" + getDigit(strArray[1], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[1], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[1], "<mn>")) / nLeftCommDiv) + ")" + "</mn>";

                                    strResult = strLeft + "×" + strRight;
                                }
                                else if (nLeftCommDiv > 1 && nRightCommDiv <= 1)//左分子与右分母约分
                                {
                                    String strLeft = "<mz>" + "(" + (Integer.parseInt(getDigit(strArray[0], "<mz>")) / nLeftCommDiv) + ")[" + getDigit(strArray[0], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[0], "<mn>") + "](" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";

                                    String strRight = "<mz>" + "(" + getDigit(strArray[1], "<mz>") + ")[" + getDigit(strArray[1], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[1], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[1], "<mn>")) / nLeftCommDiv) + ")" + "</mn>";

                                    strResult = strLeft + "×" + strRight;
                                }
                                else if (nLeftCommDiv <= 1 && nRightCommDiv > 1) //右分子与左分母约分
                                {
                                    String strLeft = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")[" + getDigit(strArray[0], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[0], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[0], "<mn>")) / nRightCommDiv) + ")" + "</mn>";

                                    String strRight = "<mz>" + "(" + (Integer.parseInt(getDigit(strArray[1], "<mz>")) / nRightCommDiv) + ")[" +
                                            getDigit(strArray[1], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[1], "<mn>") + "](" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";

                                    strResult = strLeft + "×" + strRight;
                                }
                                return strResult;
                            }
                            else if (strArray[0].contains("<mz>")) //左侧分数，右侧整数
                            {
                                int nLeftDigit = Integer.parseInt(getDigit(strArray[0], "<mn>"));
                                int nRightDigit = Integer.parseInt(strArray[1]);
                                int nCommDiv = getCommonDivisor(nLeftDigit, nRightDigit);
                                if (nCommDiv > 1)
                                {
                                    strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[0], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[0], "<mn>")) / nCommDiv) + ")" + "</mn>" +
                                            "×[" + strArray[1] + "]" + "(" + (Integer.parseInt(strArray[1]) / nCommDiv) + ")";

                                }
                                else
                                {
                                    // A bottom of 1 is dropped and the product is written as two
                                    // whole numbers.
                                    if (nLeftDigit == 1) //分母为1
                                    {
                                        strResult = "(" + getDigit(strArray[0], "<mz>") + ")×(" + strArray[1] + ")";
                                    }
                                    else
                                    {
                                        strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")×(" + strArray[1] + ")" + "</mz>" +
                                                "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";
                                    }
                                }
                            }
                            else //左侧整数，右侧分数
                            {
                                // Whole number times fraction is the mirror case: 6×1/4 gives
                                // [6](3)×<mz>(1)</mz><mn>[4](2)</mn>.
                                int nRightDigit = Integer.parseInt(getDigit(strArray[1], "<mn>"));
                                int nLeftDigit = Integer.parseInt(strArray[0]);
                                int nCommDiv = getCommonDivisor(nRightDigit, nLeftDigit);
                                if (nCommDiv > 1)
                                {
                                    strResult = "[" + strArray[0] + "]" + "(" + (Integer.parseInt(strArray[0]) / nCommDiv) + ")×" + "<mz>" +
                                            "(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[1], "<mn>") + "]" + "(" + (Integer.parseInt(getDigit(strArray[1], "<mn>")) / nCommDiv) + ")" +
                                            "</mn>";

                                }
                                else
                                {
                                    if (nRightDigit == 1) //分母为1时按整数相乘
                                    {
                                        strResult = "(" + strArray[0] + ")×(" + getDigit(strArray[1], "<mz>") + ")";
                                    }
                                    else
                                    {
                                        strResult = "<mz>" + "(" + strArray[0] + ")×(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                                "<mn>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                    }
                                }
                            }
                        }
                        else if (strAddend.contains("÷"))//除法，化为乘以除数的倒数
                        {
                            if (strArray[0].contains("<mz>") && strArray[1].contains("<mz>"))
                            {
                                String strLeft = strArray[0];
                                String strRight = "<mz>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mz>"
                                        + "<mn>" + "(" + getDigit(strArray[1], "<mz>") + ")" + "</mn>";
                                strResult = strLeft + "×" + strRight;
                            }
                            else if (strArray[0].contains("<mz>")) //左侧为分数
                            {
                                //分数 ÷ 整数
                                String strLeft = strArray[0];
                                String strRight = "<mz>" + "(" + "" + 1 + ")" + "</mz>"
                                        + "<mn>" + "(" + strArray[1] + ")" + "</mn>";
                                strResult = strLeft + "×" + strRight;
                            }
                            else //左侧为整数
                            {
                                //整数 ÷ 分数
                                String strLeft = strArray[0];
                                String strRight = "<mz>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mz>"
                                        + "<mn>" + "(" + getDigit(strArray[1], "<mz>") + ")" + "</mn>";
                                strResult = strLeft + "×" + strRight;
                            }
                        }
                    }
                }
                else //包含小数或百分数
                {
                    // With a fraction present, decimal and percent operands are turned into tagged
                    // fractions and the operator is kept for the next step.
                    if (strAddend.contains("<mz>")) //含分数时，把小数和百分数转为分数
                    {
                        if (!strArray[0].contains(".") && !strArray[0].contains("%")) //直接输出
                        {
                            strResult = strArray[0];
                        }
                        else
                        {
                            if (strArray[0].contains("%"))
                            {
                                strFraLeft = convertPercentToFra(strArray[0], "%");
                            }
                            else if (strArray[0].contains("."))
                            {
                                strFraLeft = convertPercentToFra(strArray[0], ".");
                            }

                            if (strFraLeft != null && strFraLeft.length() > 0)
                            {
                                strResult = strFraLeft;
                            }
                        }

                        //右侧操作数
                        String strRight = "";
                        if (!strArray[1].contains(".") && !strArray[1].contains("%"))
                        {
                            strRight = strArray[1];
                        }
                        else
                        {
                            if (strArray[1].contains("%"))
                            {
                                strFraRight = convertPercentToFra(strArray[1], "%");
                            }
                            else if (strArray[1].contains("."))
                            {
                                strFraRight = convertPercentToFra(strArray[1], ".");
                            }

                            if (strFraRight != null && strFraRight.length() > 0)
                            {
                                strRight = strFraRight;
                            }
                        }

                        if (strAddend.contains("+"))
                        {
                            strResult += "+";
                        }
                        else if (strAddend.contains("-"))
                        {
                            strResult += "-";
                        }
                        else if (strAddend.contains("×"))
                        {
                            strResult += "×";
                        }
                        else if (strAddend.contains("÷"))
                        {
                            strResult += "÷";
                        }
                        strResult += strRight;
                    }
                    else //不含分数，直接按小数计算
                    {
                        // Without a fraction, both operands are computed exactly with BigDecimal,
                        // a percent being divided by 100 first.
                        BigDecimal floatResult = new BigDecimal(0);
                        BigDecimal bigDecimalPercent = new BigDecimal(100);
                        BigDecimal floatLeft;
                        if (strArray[0].contains("%"))
                        {
                            floatLeft = new BigDecimal(strArray[0].substring(0, strArray[0].indexOf("%")))
                                    .divide(bigDecimalPercent);
                        }
                        else
                        {
                            floatLeft = new BigDecimal(strArray[0]);
                        }

                        BigDecimal floatRight;
                        if (strArray[1].contains("%"))
                        {
                            floatRight = new BigDecimal(strArray[1].substring(0, strArray[1].indexOf("%")))
                                    .divide(bigDecimalPercent);
                        }
                        else
                        {
                            floatRight = new BigDecimal(strArray[1]);
                        }

                        if (strAddend.contains("+"))
                        {
                            floatResult = floatLeft.add(floatRight);
                        }
                        else if (strAddend.contains("-"))
                        {
                            floatResult = floatLeft.subtract(floatRight);
                        }
                        else if (strAddend.contains("×"))
                        {
                            floatResult = floatLeft.multiply(floatRight);
                        }
                        else if (strAddend.contains("÷"))
                        {
                            // Rounded half up to ten decimal places, as Utils.div does, so a
                            // quotient that does not end, as in 1÷3, still gives a step. A zero
                            // divisor throws ArithmeticException.
                            floatResult = floatLeft.divide(floatRight, 10, BigDecimal.ROUND_HALF_UP);
                        }
                        //去掉结果后面的多余零
                        String strRet = floatResult.toString();
                        // Starts with ten zeros and is lengthened below when the result has more
                        // decimal places. The multiply branch adds the scales of both operands, so
                        // that length can be exceeded quickly.
                        String zoreStr = "0000000000";
                        // Trailing zeros of the decimal part are trimmed, and an all-zero decimal
                        // part leaves just the integer: 1.20+0.30 gives (1.5), and 1.5×2 gives
                        // (3).
                        if (strRet.contains("."))
                        {
                            String[] strArry = strRet.split("\\.");
                            if (strArry != null && strArry.length >= 2 && strArry[1] != null && strArry[0] != null)
                            {
                                int len = strArry[1].length();
                                while (zoreStr.length() < len) zoreStr += "0";
                                // Cut to exactly len zeros so the comparison with the decimal
                                // digits is like for like.
                                zoreStr = zoreStr.substring(0, len);
                                if (strArry[1].compareTo(zoreStr) == 0) // 如果小数位为全是0 则显示整数
                                {
                                    strRet = strArry[0];
                                }
                                else //部分小数位为0
                                {
                                    int j = 0;
                                    for (int i = strArry[1].length() - 1; i >= 0; i--)
                                    {
                                        if (strArry[1].charAt(i) == '0')
                                        {
                                            j++;
                                        }
                                        else
                                        {
                                            break;
                                        }
                                    }
                                    if (j > 0 && strArry[1].length() >= j)
                                    {
                                        strArry[1] = strArry[1].substring(0, strArry[1].length() - j);
                                        strRet = strArry[0] + "." + strArry[1];
                                    }
                                }
                            }
                        }
                        strResult = "(" + strRet + ")";
                    }
                }
            }
        }
        return strResult;
    }

	/**
	 * 四则混合运算视图：分数与百分数转换、整数分步计算、括号处理以及填空记录的读取与恢复。
	 */

	
	
	
	
	
	
	
	/**
	 * 转换带分数字符串 例如<ms>1</ms><mz>2</mz><mn>3</mn>为假分数
	 * <mz>(5)</mz><mn>(3)</mn>
	 * */
	private String cvtMixedToImpro(String strOperate) {
		String strResult = strOperate;
		if (strOperate == null) {
			return strOperate;
		}

		if (!strOperate.contains("<ms>")) {
			return strOperate;
		}

		// Integer.parseInt needs the text between each pair of tags to be digits only.
		int mz = Integer.parseInt(getDigit(strOperate, "<ms>"))
				* Integer.parseInt(getDigit(strOperate, "<mn>"))
				+ Integer.parseInt(getDigit(strOperate, "<mz>"));
		String mn = getDigit(strOperate, "<mn>");
		strResult = "<mz>(" + mz + ")</mz><mn>(" + mn + ")</mn>";
		return strResult;
	}
/**
 * 获取最大公约数
 * */

	private int getCommonDivisor(int nLeft, int nRight) {
		int nBig;
		int nSmall;
		int nCommon;

		int nMid;

		if (nLeft > nRight) { // 大小数确认
			nBig = nLeft;
			nSmall = nRight;
		} else {
			nBig = nRight;
			nSmall = nLeft;
		}

		do {
			nMid = nBig % nSmall;
			nBig = nSmall;
			nSmall = nMid;
		} while (nMid != 0);

		nCommon = nBig; // 最大公约数
		return nCommon;
	}
	/**
	 * 获取最小公倍数
	 * */
	private int getCommonMultiple(int nLeft, int nRight) {
		return nLeft * nRight / getCommonDivisor(nLeft, nRight);
	}

	/**
	 * Brings two fractions to their least common bottom and writes both scaled tops over it with
	 * the given sign: 1/4 and 1/6 with "-" give <mz>(3)-(2)</mz><mn>(12)</mn>.
	 */
	private String getCommonFra(String strLeft, String strRight,
			String strSign) {
		if (!strLeft.contains("<mz>") && !strRight.contains("<mz>")) {
			return strLeft + strSign + strRight;
		}

		int nMulti = getCommonMultiple( // 分母最小公倍数
				Integer.parseInt(getDigit(strLeft, "<mn>")),
				Integer.parseInt(getDigit(strRight, "<mn>")));

		int mul = nMulti
				/ Integer.parseInt(getDigit(strLeft, "<mn>"));
		int nLeft = Integer.parseInt(getDigit(strLeft, "<mz>")) * mul;
		mul = nMulti / Integer.parseInt(getDigit(strRight, "<mn>"));
		int nRight = Integer.parseInt(getDigit(strRight, "<mz>")) * mul;


		String strResult = "<mz>(" + nLeft + ")" + strSign + "(" + nRight
				+ ")</mz><mn>(" + nMulti + ")</mn>";
		return strResult;
	}

	/**
	 * 将百分数或小数转换成分数：例如30.0% ---> 3/10，0.2 ---> 1/5
	 * 
	 * @param strOperate
	 *            百分数或小数的字符串
	 * @param strSign
	 *            "%"表示百分数，"."表示小数
	 * @return 对应的分数的字符串
	 */
	private String convertPercentToFra(String strOperate, String strSign) {
		String strResult = "";
		if (strOperate == null) {
			return strResult;
		}

		String ms = "";
		String fra = "";
		int mz = 0;
		int mn = 0;
		int nDeci = 0;

		// Decimal: the digits after the point go over the matching power of ten, reduced by 2s and
		// 5s, and a nonzero integer part becomes <ms>. 0.05 gives 5/100 and then
		// <mz>(1)</mz><mn>(20)</mn>; 1.25 gives <ms>(1)</ms><mz>(1)</mz><mn>(4)</mn>; 3.0 gives
		// only <ms>(3)</ms>.
		if (strSign.equals(".")) {

			String[] tmp = strOperate.split("\\.");
			if (tmp == null || tmp.length < 2) {
				return strResult;
			}

			if (Integer.parseInt(tmp[0]) > 0) {
				ms = "<ms>(" + tmp[0] + ")</ms>";
			}

			if (Integer.parseInt(tmp[1]) > 0) {
				mz = Integer.parseInt(tmp[1]);
				mn = (int) Math.pow(10, tmp[1].length());

				while (mz % 2 == 0 && mn % 2 == 0) {
					mz = mz / 2;
					mn = mn / 2;
				}

				while (mz % 5 == 0 && mn % 5 == 0) {
					mz = mz / 5;
					mn = mn / 5;
				}

				fra = "<mz>(" + mz + ")</mz><mn>(" + mn + ")</mn>";
			}

			if (ms != null && ms.length() > 0) {
				strResult = ms;
			}
			if (fra != null && fra.length() > 0) {
				strResult = strResult + fra;
			}
		}else if (strSign.equals("%")) {
			String strTmp = strOperate.replace("%", "");

			// Percent with decimals: whole hundreds become <ms>, and the remainder is joined with
			// the decimal digits over 100 times a power of ten. 12.5% gives 125 over 1000, which
			// the divisor 125 reduces to 1/8.
			if (strTmp.contains(".")) {

				// 整数部分
				String[] strArry = strTmp.split("\\.");
				int nIntNum = Integer.parseInt(strArry[0]);
				if (nIntNum > 0) {
					int mms = nIntNum / 100;
					if (mms > 0) {
						ms = "<ms>(" + mms + ")</ms>";
					}

					mz = nIntNum % 100;
				}

				// 小数部分
				nDeci = Integer.parseInt(strArry[1]);
				if (nDeci > 0) {
					mn = (int) Math.pow(10, strArry[1].length()) * 100;
					if (mz > 0) {
						nDeci = mz * ((int) Math.pow(10, strArry[1].length()))
								+ nDeci;
					}

					int comDiv = getCommonDivisor(nDeci, mn);
					if (comDiv > 1) {
						mz = nDeci / comDiv;
						mn = mn / comDiv;
					} else {
						mz = nDeci;
					}
					fra = "<mz>(" + mz + ")</mz><mn>(" + mn + ")</mn>";

				} else if (mz > 0) {
					mn = 100;
					int comDiv = getCommonDivisor(mz, mn);
					if (comDiv > 1) {
						mz = mz / comDiv;
						mn = mn / comDiv;
					}
					fra = "<mz>(" + mz + ")</mz><mn>(" + mn + ")</mn>";
				}

				if (ms != null && ms.length() > 0) {
					strResult = ms;
				}
				if (fra != null && fra.length() > 0) {
					strResult = strResult + fra;
				}
			} else {
				// Whole percent: hundreds become the whole part and the remainder goes over 100,
				// so 150% gives <ms>(1)</ms><mz>(1)</mz><mn>(2)</mn>.
				int mms = (Integer.valueOf(strTmp) / 100);
				if (mms > 0) {
					ms = "<ms>(" + mms + ")</ms>";
				}
				mz = (Integer.valueOf(strTmp) % 100);
				mn = 100;

				// With mz 0, as in 200%, these loops shrink mn to 1, and no fraction part follows
				// the whole part 2. For 30%, they give 3/10.
				while (mz % 2 == 0 && mn % 2 == 0) {
					mz = mz / 2;
					mn = mn / 2;
				}

				while (mz % 5 == 0 && mn % 5 == 0) {
					mz = mz / 5;
					mn = mn / 5;
				}

				// A fraction is still written when there is no whole part, so 0% gives a top of 0
				// over 1.
				if (mz > 0 || mms == 0) {
					fra = "<mz>(" + mz + ")</mz><mn>(" + mn + ")</mn>";
				}

				if (ms != null && ms.length() > 0) {
					strResult = ms;
				}
				if (fra != null && fra.length() > 0) {
					strResult = strResult + fra;
				}
			}

		}
		return strResult;
	}

	/**
	 * 获取<mz>11</mz><mn>22</mn>中的11或22
	 * 
	 * @param strOperate
	 *            要操作的数的字符串
	 * @param strStamp
	 *            要获取的数的标记,例如<mz>
	 * @return 取到的数值，没有该标记时返回原字符串
	 * */
	private String getDigit(String strOperate, String strStamp) {
		String strDigit = strOperate;
		String strSign = strStamp.replace("<", "</");

		// The tag pair is used as a regular expression, and the second piece is the text between
		// the first opening tag and the next closing one: "<ms>2</ms><mz>1</mz>" with "<mz>" gives
		// "1".
		String strArray[] = strOperate.split(strStamp + "|" + strSign + "");
		if (strArray.length < 2) {
			return strDigit;
		}
		return strArray[1];

	}
	
	
	/**
	 * 按先乘除后加减的顺序逐步计算四则运算式，并生成分步显示的视图
	 */
	private void proIntegerMix() {
		// calOperateCount gives the number of operands and one step is computed per operator, so
		// 1+2×3 yields three strings.
		operStepCount = calOperateCount(operandA);
		if (operStepCount <= 1) {
			return;
		}

		strStep = new String[operStepCount];
		strStep[0] = operandA;

		for (int i = 0; i < operStepCount - 1; i++) {
			String strTemp = filtBracket(strStep[i]);
			strStep[i + 1] = calResultInt(strTemp);
		}

		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		lyFirst = new LinearLayout(mContext);
		lyFirst.setLayoutParams(parm);
		// Outside show mode 1, each later step is split around its first bracketed single number,
		// which becomes a blank; show mode 1 puts all steps into one TextView.
		if (showMode != 1) {
			lyFirst.setOrientation(LinearLayout.VERTICAL);

			String strTemp = "";
			for (int i = 0; i < strStep.length; i++) {
				if (i == 0) {

					strTemp = strStep[i].replace("/", "\u00F7");
					strTemp = strTemp.replace("*", "\u00D7");

					TextView tvLeft = new TextView(mContext);
					tvLeft.setTextColor(Color.BLACK);
					tvLeft.setLayoutParams(parm);
					tvLeft.setTextSize(fontsize);
					tvLeft.setText(strTemp);
					lyFirst.addView(tvLeft); // 顶部题目
				} else {
					LinearLayout lyTemp = new LinearLayout(mContext);
					lyTemp.setLayoutParams(parm);
					lyTemp.setOrientation(LinearLayout.HORIZONTAL);

					String[] strLine = splitText(strStep[i]);
					if (strLine == null) {
						lyFirst.addView(lyTemp);
						continue;
					}
					TextView tvLeft = new TextView(mContext);// =号

					tvLeft.setTextColor(Color.BLACK);
					tvLeft.setTextSize(fontsize);
					if (strLine.length > 0) {
						strTemp = strLine[0].replace("/", "\u00F7");
						strTemp = strTemp.replace("*", "\u00D7");

						tvLeft.setText("=" + strTemp + "(");
					} else {
						tvLeft.setText("=(");
					}
					lyTemp.addView(tvLeft);

					EditText etText = new EditText(mContext);
					etText.setTextSize(fontsize);
					etText.setFocusable(true);
					etText.setSelectAllOnFocus(true);
					etText.setGravity(Gravity.RIGHT);
					etText.setPadding(5, 0, 5, 0);
					etText.setBackgroundDrawable(null);
					etText.setFocusable(false);
					blankEdits.add(etText);
					etText.addTextChangedListener(watcher);
					lyTemp.addView(etText);

					TextView tvRight = new TextView(mContext);
					tvRight.setTextColor(Color.BLACK);
					tvRight.setTextSize(fontsize);

					if (strLine.length > 1) {
						strTemp = strLine[1].replace("/", "\u00F7");
						strTemp = strTemp.replace("*", "\u00D7");

						tvRight.setText(")" + strTemp);
					} else {
						tvRight.setText(")");
					}

					lyTemp.addView(tvRight);
					lyFirst.addView(lyTemp);
				}
			}

			this.addView(lyFirst);
		} else
		{
			TextView tvStep = new TextView(mContext);// 分步骤
			tvStep.setTextColor(Color.BLACK);
			tvStep.setTextSize(fontsize);

			String strTemp = "";
			for (int i = 0; i < strStep.length; i++) {

				// Steps are joined as HTML with <br>= so each starts a new line prefixed by =.
				strTemp = strTemp + strStep[i];

				if (i < strStep.length - 1) {
					strTemp = strTemp + "<br>=";
				}

			}

			tvStep.setText(Html.fromHtml(strTemp));
			lyFirst.addView(tvStep);

			this.addView(lyFirst);
		}
	}

	/**
	 * Splits a step around its first bracketed number that holds no operator: "(7)+3" gives "" and
	 * "+3", so the row reads =( blank )+3. Returns null when the text has no brackets or every
	 * bracketed piece holds an operator.
	 */
	private String[] splitText(String strOperate) {
		String[] strArray = null;
		String[] opArray = strOperate.split("\\(|\\)");
		if (opArray.length <= 1) {
			return strArray;
		}
		
		for (int i = 0; i < opArray.length; i++) {
			if (opArray[i].length() == 0 
					|| opArray[i].contains("*") 
					|| opArray[i].contains("/") 
					|| opArray[i].contains("+") 
					|| opArray[i].contains("-")  ) {
				continue;
			}

			String str = "\\(" + opArray[i] + "\\)";
			strArray = strOperate.split(str);
			break;
		}
		
		return strArray;
		

	}
	
	/**
	 * 计算操作数的步骤
	 * 
	 * @param strOperate
	 *            计算的字符串操作数
	 * @return 操作数的步骤数
	 */
	private int calOperateCount(String strOperate) {
		String[] opArrayA = strOperate.split("\\+|\\×|\\-|\\÷");
		return opArrayA.length;
	}
	
	/**
	 * One step for whole-number text. The first ')' and the last '(' before it mark the innermost
	 * bracket, which calWithoutBracket computes and which is put back in brackets unless the
	 * result already starts with one: "(2+3)×4" becomes "(5)×4".
	 */
	private String calResultInt(String strOperate) {// 针对只有整数类型

		String strResult = strOperate;

		String opA = "";
		String opB = "";
		String strFirst = "";
		String strSecond = "";

		String[] opArrayA = strOperate.split("\\(");

		int indexL = 0;
		if (opArrayA.length > 1)
			for (int i = 0; i < strOperate.length(); i++) {
				if (strOperate.charAt(i) == '(')
					indexL = i;
				else if (strOperate.charAt(i) == ')') {

					strFirst = strOperate.substring(0, indexL);
					if (i < strOperate.length() - 1) {
						strSecond = strOperate.substring(i + 1);
					}
					if (i == strOperate.length() - 1) {
						opA = strOperate.substring(indexL + 1);
					} else {
						opA = strOperate.substring(indexL + 1, i);
					}

					break;
				}
				
				
			}
		else {
			strResult = calWithoutBracket(strOperate);
			return strResult;
		}

		opB = calWithoutBracket(opA);

		// An empty result leaves the text unchanged.
		if (opB == null || opB.length() == 0)
			return strResult;
		if (opB.startsWith("(")) {
			strResult = strFirst + opB + strSecond;
		} else {
			strResult = strFirst + "(" + opB + ")" + strSecond;
		}
		return strResult;
	}
/**
 * 计算无括号
 * */
	private String calWithoutBracket(String strOperate) {// 无括号整数计算

		String strResult = strOperate;

		String opA = "";
		String opB = "";
		String strFirst = "";
		String strSecond = "";
		String strOper = "";
		int indexL = 0, indexR = 0;
		int calResult = 0;

		// 乘除运算
		if (strOperate.contains("×") || strOperate.contains("÷")) {
			boolean bFirst;
			bFirst = false;
			// Scan: a + or - before the first × or ÷ moves the start of the left operand; the
			// first × or ÷ fixes the left operand and the operator; the next operator of any kind
			// ends the right operand.
			for (int i = 0; i < strOperate.length(); i++) {
				if (strOperate.charAt(i) == '+' || strOperate.charAt(i) == '-'
						|| strOperate.charAt(i) == '×'
						|| strOperate.charAt(i) == '÷') {
					if (bFirst == false) {
						if (strOperate.charAt(i) == '+'
								|| strOperate.charAt(i) == '-') {
							indexL = i + 1;
						} else if (strOperate.charAt(i) == '×'
								|| strOperate.charAt(i) == '÷') {
							if (indexL > 0) {
								strFirst = strOperate.substring(0, indexL);;
							}
							opA = strOperate.substring(indexL, i);
							strOper = String.valueOf(strOperate.charAt(i));
							bFirst = true;
							indexR = i + 1;
						}
					} else {
						if (strOperate.charAt(i) == '+'
								|| strOperate.charAt(i) == '-'
								|| strOperate.charAt(i) == '×'
								|| strOperate.charAt(i) == '÷') {
							opB = strOperate.substring(indexR, i);
							if (i < strOperate.length() - 1) {
								strSecond = strOperate.substring(i);
							}
							break;
						}
					}

				}
				// Reaching the last character ends the right operand at the end of the text.
				if (i >= strOperate.length() - 1) {
					opB = strOperate.substring(indexR);
					break;
				}
			}

			opB = opB.replace(")", "");
			opB = opB.replace("(", "");
			opA = opA.replace(")", "");
			opA = opA.replace("(", "");

			if (strOper.compareTo("×") == 0) {
				calResult = Integer.parseInt(opA) * Integer.parseInt(opB);
				strResult = strFirst + "(" + calResult + ")" + strSecond;
			} else if (strOper.compareTo("÷") == 0) {
					// An exact quotient becomes (q) in place; otherwise the result is
					// <mz>a</mz><mn>b</mn> built from the two operands.
					if (Integer.parseInt(opA)%Integer.parseInt(opB)==0) {
						calResult = Integer.parseInt(opA) / Integer.parseInt(opB);
						strResult = strFirst + "(" + calResult + ")"
								+ strSecond;
					} else {
						strResult = "<mz>" + opA + "</mz><mn>" + opB + "</mn>";

					}
			}
		} else // 加减运算
		{

			boolean bFirst;
			bFirst = false;
			// Add/subtract scan: the first + or - ends the left operand, and the next one, or the
			// end of the text, ends the right operand; anything after that is kept as strSecond.
			for (int i = 0; i < strOperate.length(); i++) {
				if (strOperate.charAt(i) == '+' || strOperate.charAt(i) == '-'
				|| i == strOperate.length() - 1) {
					if (bFirst == true || i == strOperate.length() - 1) {
						if (i == strOperate.length() - 1) {
							opB = strOperate.substring(indexL + 1);
						} else {
							opB = strOperate.substring(indexL + 1, i);
						}
						if (i < strOperate.length() - 1) {
							strSecond = strOperate.substring(i);
							break;
						}
						strSecond="";
						break;
					} else {
						opA = strOperate.substring(0, i);
						indexL = i;
						bFirst = true;
						strOper = String.valueOf(strOperate.charAt(i));
					}

				}

			}

			opB = opB.replace(")", "");
			opB = opB.replace("(", "");
			opA = opA.replace(")", "");
			opA = opA.replace("(", "");

			if (strOper.compareTo("+") == 0) { // 加法
				calResult = Integer.parseInt(opA) + Integer.parseInt(opB);
			} else if (strOper.compareTo("-") == 0) {
				calResult = Integer.parseInt(opA) - Integer.parseInt(opB);
			}
			
			// The two operands are replaced by (result); their brackets were removed above, so
			// "(3)+4" works as well.
			strResult = "(" + calResult + ")" + strSecond;

		}

		return strResult;

	}
	
	/**
	 * 去除只包含单个数的括号，并删除方括号及其内容，例如2+(3)×4 ---> 2+3×4
	 * 
	 * @param strOperate
	 *            去除括号对应的字符串
	 * @return 去除括号后的字符串
	 */
	private String filtBracket(String strOperate) {
		String strFilt = strOperate;

		String[] opArray = strOperate.split("\\(|\\)");
		if (opArray.length <= 1) {
			return strOperate;
		}

		for (int i = 0; i < opArray.length; i++) {
			if (opArray[i].length() == 0) {
				continue;
			}

			if (opArray[i].contains("×") || opArray[i].contains("÷")
					|| opArray[i].contains("+") || opArray[i].contains("-")) {
				continue;
			}
			// Each operator-free piece is unwrapped wherever "(piece)" occurs, so (5) becomes 5
			// while (3+2) keeps its brackets.
			strFilt = strFilt.replace("(" + opArray[i] + ")", opArray[i]);
		}

		// Then every square-bracket group, the old value left by a reduction, is removed with its
		// contents: <mz>(1)[2]</mz> ends up as <mz>1</mz>.
		Pattern pattern = Pattern.compile("\\[.*?]");
		Matcher matcher = pattern.matcher(strFilt);
		while (matcher.find()) {
			String tmp = matcher.group();
			strFilt = strFilt.replace(tmp, "");
		}

		return strFilt;

	}

	/**
	 * True when the text starts with '(' and ends with ')' and holds no + or -.
	 */
	private boolean isDigitWithBracket(String strOperate) {
		String strOunt = strOperate;
		if (strOunt.startsWith("(") && strOunt.endsWith(")")) {
			strOunt.substring(1, strOunt.length() - 1);
			String[] split = strOunt.split("\\+|\\-");
			if (split.length == 1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Enables or disables every blank, answered or not; focus and filledCount are unchanged.
	 */
	public void setEditable(boolean editable) {
		for (int i = 0; i < blankEdits.size(); i++) {
			blankEdits.get(i).setEnabled(editable);
		}
	}
	
	/**
	 * True once as many blanks have been answered correctly as exist; with no blanks at all it
	 * returns true.
	 */
	public boolean isCorrect() {
		if (filledCount < blankEdits.size()) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Writes saved texts back in blankEdits order, the order getFillRecords uses. Each setText
	 * runs the watcher, which checks against the blank at curIndex, so a correct value locks its
	 * blank and moves on. split drops trailing empty fields, so "3|5||" restores two blanks.
	 */
	public void restoreFillRecords(String records) {
		if (records == null || records.length() == 0) {
			return;
		}

		String[] tmpRecords = records.split("\\|");
		for (int i = 0; i < tmpRecords.length && i < blankEdits.size(); i++) {
			blankEdits.get(i).setText(tmpRecords[i]);
		}
	}

	/**
	 * Joins the text of every blank in list order with '|' and drops the final separator, e.g.
	 * "3||5" when the middle blank is empty. No blanks gives "", and the loop stops at the first
	 * missing edit or text.
	 */
	public String getFillRecords() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < blankEdits.size(); i++) {
			EditText item = blankEdits.get(i);
			if (item == null || item.getText() == null) {
				break;
			}
			builder.append(blankEdits.get(i).getText().toString() + "|");
		}
		if (builder.length() > 0) {
			// Logs the record before returning it.
			Log.i("xht", builder.substring(0, builder.length() - 1)
					+ "--0");
			return builder.substring(0, builder.length() - 1);
		} else {
			return "";
		}
	}




    
    
    // 显示黑板上所写的各步算式
    void showEquation(int nStepCount) {
        
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutFra = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        lyFirst = new LinearLayout(mContext);
        lyFirst.setLayoutParams(layoutParams);
        lyFirst.setOrientation(LinearLayout.VERTICAL);
        
        lineView = new ImageView(mContext);
        
        if (res != null) {
            lineView.setBackground(res.getDrawable(Res.drawable.shortline));
        }
        lineView.setLayoutParams(layoutParams);

        
        if(showMode == 1){
            for (int i = 0; i < operStepCount-1; i++) {
                if (strStep[i] != null && strStep[i].length() > 0) {
                    LinearLayout lyLine = new LinearLayout(mContext);
                    lyLine.setLayoutParams(layoutParams);
                    lyLine.setOrientation(LinearLayout.HORIZONTAL);
                    String strTemp = strStep[i].replace("<unknown>", "");
                    strTemp = strTemp.replace("</unknown>", "");
                    if (!strTemp.contains("<mz>")) {
                        TextView tvStep = new TextView(mContext);
                        tvStep.setTextColor(Color.BLACK);
                        tvStep.setTextSize(fontsize);
                        
                        tvStep.setGravity(Gravity.CENTER_VERTICAL);
                        tvStep.setText(Html.fromHtml(strTemp));
                        lyLine.addView(tvStep);
                    } else {
                        // Each row holds a whole equation, so no "= " prefix is added in this
                        // mode; an empty first piece gets an empty TextView.
                        String[] strArry = strTemp.split("<mz>|</mn>");
                        if (strArry != null && strArry.length > 0) {
                            for (int j = 0; j < strArry.length; j++) {
                                if (strArry[j] != null && strArry[j].length() >= 0) {

                                    if(strArry[j].length() == 0) {
                                        if (i != 0 && j == 0) {
                                            TextView tvStep = new TextView(mContext);
                                            tvStep.setTextColor(Color.BLACK);
                                            tvStep.setTextSize(fontsize);
                                            tvStep.setGravity(Gravity.CENTER_VERTICAL);
                                            tvStep.setLayoutParams(layoutParams);
                                            tvStep.setText(Html.fromHtml(strArry[j]));
                                            lyLine.addView(tvStep);
                                        }
                                    }
                                    else if (strArry[j].contains("<mn>")) {
                                        LinearLayout lyFract = new LinearLayout(mContext);
                                        lyFract.setLayoutParams(new LinearLayout.LayoutParams(
                                                LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
                                        lyFract.setOrientation(LinearLayout.VERTICAL);
                                        lyFract.setGravity(Gravity.CENTER_VERTICAL);
                                        
                                        // Same bracket layout as the expression rows, with struck
                                        // old values next to the bar.
                                        String[] str = strArry[j].split("</mz><mn>");
                                        if (str != null && str.length > 0) {
                                            if (str[0] != null && str[0].length() > 0) {
                                                if (str[0].contains("[")) {
                                                    String[] strTmp = str[0].split("\\)\\[|\\]\\(|\\)\\(");
                                                    String strTop = "";
                                                    String strBot = "";
                                                    if (strTmp != null && strTmp.length > 0) {
                                                        
                                                        if (strTmp[0].startsWith("(")) {                                                    
                                                            strTop = strTmp[0] + ")";
                                                            if (strTmp[1].endsWith(")")) {
                                                                strBot = "(" + strTmp[1];
                                                            } else {
                                                                strBot = "[" + strTmp[1];
                                                            }
                                                        } else if (strTmp[0].startsWith("[")) {
                                                            strTop = strTmp[0] + "]";
                                                            if (strTmp[1].endsWith(")")) {
                                                                strBot = "(" + strTmp[1];
                                                            } else {
                                                                strBot = "[" + strTmp[1];
                                                            }
                                                        }
                                                    }
                                                   
                                                    strTop = strTop.replace("[", "(");
                                                    strTop = strTop.replace("]", ")");
                                                    strBot = strBot.replace("[", "(");
                                                    strBot = strBot.replace("]", ")");
                                                    
                                                    TextView tvMzTop = new TextView(mContext);
                                                    tvMzTop.setTextColor(Color.BLACK);
                                                    tvMzTop.setTextSize(fontsize);

                                                    tvMzTop.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    tvMzTop.setGravity(Gravity.CENTER);
                                                    tvMzTop.setText(strTop);
                                                    lyFract.addView(tvMzTop);
                                                    TextView tvMzBot = new TextView(mContext);
                                                    tvMzBot.setTextColor(Color.BLACK);
                                                    tvMzBot.setTextSize(fontsize);

                                                    tvMzBot.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    tvMzBot.setGravity(Gravity.CENTER);
                                                    if (strBot.equals(strTop)) {
                                                        tvMzBot.setText(strBot);
                                                    } else {
                                                        SpannableString spanString =  new  SpannableString(strBot);
                                                        StrikethroughSpan span =  new  StrikethroughSpan();
                                                        spanString.setSpan(span,  0 , strBot.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        tvMzBot.append(spanString);
                                                    }
                                                    lyFract.addView(tvMzBot);
                                                } else {
                                                    TextView tvMz = new TextView(mContext);
                                                    tvMz.setTextColor(Color.BLACK);
                                                    tvMz.setTextSize(fontsize);

                                                    tvMz.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    tvMz.setGravity(Gravity.CENTER);
                                                    tvMz.setText(str[0]);
                                                    lyFract.addView(tvMz);
                                                }    
                                            }  
                                        
                                            ImageView imgView = new ImageView(mContext);
                                            if (res != null) {
                                                imgView.setBackground(res.getDrawable(Res.drawable.shortline));
                                            }
                                            imgView.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                            lyFract.addView(imgView);
                                        
                                            if (str[1] != null && str[1].length() > 0) {
                                                if (str[1].contains("[")) {
                                                    String[] strTmp = str[1].split("\\)\\[|\\]\\(|\\)\\(");
                                                    String strTop = "";
                                                    String strBot = "";
                                                    if (strTmp != null && strTmp.length > 0) {
                                                        if (strTmp[0].startsWith("(")) {                                                    
                                                            strTop = strTmp[0] + ")";
                                                            if (strTmp[1].endsWith(")")) {
                                                                strBot = "(" + strTmp[1];
                                                            } else {
                                                                strBot = "[" + strTmp[1];
                                                            }
                                                        } else if (strTmp[0].startsWith("[")) {
                                                            strTop = strTmp[0] + "]";
                                                            if (strTmp[1].endsWith(")")) {
                                                                strBot = "(" + strTmp[1];
                                                            } else {
                                                                strBot = "[" + strTmp[1];
                                                            }
                                                        }
                                                    }
                                                   
                                                    strTop = strTop.replace("[", "(");
                                                    strTop = strTop.replace("]", ")");
                                                    strBot = strBot.replace("[", "(");
                                                    strBot = strBot.replace("]", ")");
                                                    
                                                    TextView tvMnTop = new TextView(mContext);
                                                    tvMnTop.setTextColor(Color.BLACK);
                                                    tvMnTop.setTextSize(fontsize);

                                                    tvMnTop.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    tvMnTop.setGravity(Gravity.CENTER);
                                                    if(strBot.equals(strTop)) { 
                                                        tvMnTop.setText(strTop);
                                                    } else {
                                                        SpannableString spanString =  new  SpannableString(strTop);
                                                        StrikethroughSpan span =  new  StrikethroughSpan();
                                                        spanString.setSpan(span,  0 , strTop.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        tvMnTop.append(spanString);
                                                    }
                                                    lyFract.addView(tvMnTop);
                                                    TextView tvMnBot = new TextView(mContext);
                                                    tvMnBot.setTextColor(Color.BLACK);
                                                    tvMnBot.setTextSize(fontsize);

                                                    tvMnBot.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    tvMnBot.setGravity(Gravity.CENTER);                                                
                                                    tvMnBot.setText(strBot);
                                                    lyFract.addView(tvMnBot);
                                                } else {
                                                    TextView tvMn = new TextView(mContext);
                                                    tvMn.setTextColor(Color.BLACK);
                                                    tvMn.setTextSize(fontsize);

                                                    tvMn.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    tvMn.setGravity(Gravity.CENTER);
                                                    tvMn.setText(str[1]);
                                                    lyFract.addView(tvMn);
                                                }    
                                            }
                                        }
                                        lyLine.addView(lyFract);
                                    } else {
                                        TextView tvStep = new TextView(mContext);
                                        tvStep.setTextColor(Color.BLACK);
                                        tvStep.setTextSize(fontsize);
                                        tvStep.setLayoutParams(layoutParams);
                                        tvStep.setGravity(Gravity.CENTER_VERTICAL);
                                        // Later rows drop the <ms> tags before Html.fromHtml.
                                        if (i == 0) {
                                            tvStep.setText(Html.fromHtml(strArry[j]));                                        
                                        } else {
                                            strArry[j] = strArry[j].replace("<ms>", "");
                                            strArry[j] = strArry[j].replace("</ms>", "");
                                            tvStep.setText(Html.fromHtml(strArry[j]));  
                                        }
                                        lyLine.addView(tvStep);
                                    }
                                }
                            }
                        }
                    } 
                    lyFirst.addView(lyLine);
                }
            }
            
        }   
        else {
            // Blank mode for equations: rows after the first two start hidden, and the lineLys ids
            // mark each row's first blank, as in proFractionMix.
            lineIndex = 1;            
            for (int i = 0; i < operStepCount-1; i++) {
                for (int m = 0; m < 20; m++) {
                    answer[m] = -1;
                }
                curIndex = 0;
                if (strStep[i] != null && strStep[i].length() > 0) {
                    LinearLayout lyLine = new LinearLayout(mContext);
                    lyLine.setLayoutParams(layoutParams);
                    lyLine.setOrientation(LinearLayout.HORIZONTAL);
                    lyLine.setGravity(Gravity.CENTER_VERTICAL);
                    lyLine.setId(blankEdits.size());
                    
                    if(i > 1) {
                    	lyLine.setVisibility(View.INVISIBLE);
                    }
                    lineLys.add(lyLine);
                    
                    String strTemp = strStep[i].replace("<unknown>", "");
                    strTemp = strTemp.replace("</unknown>", "");
                    int keyStep = 0;
                    boolean flagBack = false;
                    
                    // Splitting on <ms> as well puts a mixed number's whole part into its own
                    // piece.
                    String[] strArry = strTemp.split("<mz>|</mn>|<ms>");
                    if (strArry != null && strArry.length > 0) {
                        for (int j = 0; j < strArry.length; j++) {
                            if (strArry[j] == null) {
                                return;
                            }
                            if (strArry[j].length() == 0) {
                                if (j == 0) {
                                    if (i != 0) {
                                    	// In this mode a later row that opens with a fraction does
                                    	// get the "= " prefix.
                                    	strArry[j] = "= ";
                                        TextView tvStep = new TextView(mContext);
                                        tvStep.setTextColor(Color.BLACK);
                                        tvStep.setTextSize(fontsize);
                                        tvStep.setGravity(Gravity.CENTER_VERTICAL);
                                        tvStep.setLayoutParams(layoutParams);
                                        tvStep.setText(Html.fromHtml(strArry[j]));                                        
                                        lyLine.addView(tvStep);
                                    }
                                } else {
                                    // An empty piece after the first stops the build, and lyFirst
                                    // is never added.
                                    return;
                                }
                            } else if (strArry[j].contains("<mn>")) {
                                LinearLayout lyFract = new LinearLayout(mContext);
                                lyFract.setLayoutParams(new LinearLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
                                lyFract.setOrientation(LinearLayout.VERTICAL);
                                lyFract.setGravity(Gravity.CENTER_VERTICAL);
                                // Reduced fraction: four numbers ordered new top, old top, old
                                // bottom, new bottom, with the same blank and slot rules as in
                                // proFractionMix.
                                if (strArry[j].contains("[")) { 
                                    String[] str = strArry[j].split("</mz><mn>");
                                    if (str == null || str.length != 2) {
                                        return;
                                    } else {
                                        int[] nEtText = new int[4];
                                        Log.e("------split--000-----", str[0] + "------" + str[1]);
                                        if (str[0].contains("[")) {
                                            String[] strEt = str[0].split("\\)\\[");
                                            strEt[0] = strEt[0].replace("(", "");
                                            nEtText[0] = Integer.parseInt(strEt[0]);
                                            strEt[1] = strEt[1].replace("]", "");
                                            nEtText[1] = Integer.parseInt(strEt[1]);
                                        } else {
                                            Log.e("------split-33333-----", "============" + str[0]);
                                            String[] strEt = new String[2]; 
                                            strEt[0] = str[0].replace("(", "");
                                            strEt[0] = strEt[0].replace(")", "");
                                            nEtText[0] = Integer.parseInt(strEt[0]);
                                            strEt[1] = "";
                                            nEtText[1] = 0;
                                        }
                                        String[] strEt = str[1].split("\\]\\(");
                                        Log.e("------split--1111-----", strEt[0] + "------" + strEt[1]);
                                        strEt[0] = strEt[0].replace("[", "");
                                        nEtText[2] = Integer.parseInt(strEt[0]);
                                        strEt[1] = strEt[1].replace(")", "");
                                        nEtText[3] = Integer.parseInt(strEt[1]);
                                        Log.e("------split--66666-----", nEtText[0] + "---" + nEtText[1] + "---" + nEtText[2] + "----" + nEtText[3]);
                                        for (int n = 0; n < 4; n++) { 
                                            Log.e("------split--2222-----", "============");
                                            if (nEtText[n] == 0) {
                                                if (n == 1) {
                                                    ImageView imgView = new ImageView(mContext);
                                                    if (res != null) {
                                                        imgView.setBackground(res.getDrawable(Res.drawable.shortline));
                                                    }
                                                    imgView.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    lyFract.addView(imgView);
                                                }
                                                continue;
                                            } else {
                                                // mz or mn
                                                Log.e("------split--555555-----", "============");
                                                LinearLayout lyMzOrMn = new LinearLayout(mContext);
                                                lyMzOrMn.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                                                lyMzOrMn.setOrientation(LinearLayout.HORIZONTAL);
                                                lyMzOrMn.setGravity(Gravity.CENTER_VERTICAL);
                                                TextView tvLeft = new TextView(mContext);
                                                tvLeft.setTextColor(Color.BLACK);
                                                tvLeft.setTextSize(fontsize);
                                                tvLeft.setGravity(Gravity.CENTER_VERTICAL);
                                                tvLeft.setLayoutParams(layoutParams);
                                                tvLeft.setText("(");
                                                lyMzOrMn.addView(tvLeft);
                                                EditText etFirst = new EditText(mContext);
                                                etFirst.setTextSize(fontsize);
                                                etFirst.setGravity(Gravity.CENTER);
                                                etFirst.setPadding(5, 0, 5, 0); 
                                                etFirst.setFocusable(false);
                                                etFirst.setBackgroundDrawable(null);
                                                blankEdits.add(etFirst);
                                                etFirst.setEms(String.valueOf(nEtText[n]).length());
                                                etFirst.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                                                etFirst.addTextChangedListener(watcher);
                                                lyMzOrMn.addView(etFirst);

                                                //设置分子或分母的每一位EditText的id
                                                TextView tvRight = new TextView(mContext);
                                                tvRight.setTextColor(Color.BLACK);
                                                tvRight.setTextSize(fontsize);
                                                tvRight.setGravity(Gravity.CENTER_VERTICAL);
                                                tvRight.setLayoutParams(layoutParams);
                                                tvRight.setText(")");
                                                lyMzOrMn.addView(tvRight);
                                                lyFract.addView(lyMzOrMn);
                                                if (n == 0) {
                                                    if (nEtText[1] == 0){
                                                        etFirst.setId(keyStep + 2);
                                                        answer[keyStep + 2] = nEtText[n];
                                                    } else {
                                                        etFirst.setId(keyStep + 3);
                                                        answer[keyStep + 3] = nEtText[n];
                                                    }
                                                    etFirst.setTag(String.valueOf(nEtText[n]));
                                                } else if (n == 1){
                                                    etFirst.setId(keyStep + 1);
                                                    etFirst.setTag(String.valueOf(nEtText[n]));
                                                    answer[keyStep + 1] = nEtText[n];
                                                    ImageView imgView = new ImageView(mContext);
                                                    if (res != null) {
                                                        imgView.setBackground(res.getDrawable(Res.drawable.shortline));
                                                    }
                                                    imgView.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    lyFract.addView(imgView);
                                                } else if (n == 2){
                                                    etFirst.setId(keyStep);
                                                    etFirst.setTag(String.valueOf(nEtText[n]));
                                                    answer[keyStep] = nEtText[n];
                                                } else if (n == 3){
                                                    if (nEtText[1] == 0){
                                                        etFirst.setId(keyStep + 1);
                                                        answer[keyStep + 1] = nEtText[n];
                                                    } else {
                                                        etFirst.setId(keyStep + 2);
                                                        answer[keyStep + 2] = nEtText[n];
                                                    }
                                                    etFirst.setTag(String.valueOf(nEtText[n]));
                                                 }
                                            }
                                        }
                                    }
                                } else {
                                    // Unreduced fraction: halves without '(' are text, and
                                    // bracketed halves become one or two blanks with the same slot
                                    // offsets as in proFractionMix.
                                    String[] str = strArry[j].split("</mz><mn>");
                                    if (str == null || str.length != 2) {
                                        return;
                                    } else {
                                        for (int k = 0; k < 2; k++) {
                                            if (!str[k].contains("(")) {
                                                TextView tvStep = new TextView(mContext);
                                                tvStep.setTextColor(Color.BLACK);
                                                tvStep.setTextSize(fontsize);
                                                tvStep.setGravity(Gravity.CENTER);
                                                tvStep.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                                                tvStep.setText(Html.fromHtml(str[k]));
                                                lyFract.addView(tvStep);
                                                if (k == 0) {
                                                    ImageView imgView = new ImageView(mContext);
                                                    if (res != null) {
                                                        imgView.setBackground(res.getDrawable(Res.drawable.shortline));
                                                    }
                                                    imgView.setLayoutParams(new LinearLayout.LayoutParams(
                                                                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    lyFract.addView(imgView);
                                                }
                                            } else {
                                                LinearLayout lyMzOrMn = new LinearLayout(mContext);
                                                lyMzOrMn.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                                                lyMzOrMn.setOrientation(LinearLayout.HORIZONTAL);
                                                lyMzOrMn.setGravity(Gravity.CENTER_VERTICAL);
                                                
                                                TextView tvStep = new TextView(mContext);
                                                tvStep.setTextColor(Color.BLACK);
                                                tvStep.setTextSize(fontsize);
                                                tvStep.setGravity(Gravity.CENTER);
                                                                                               
                                                tvStep.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                                                tvStep.setText(Html.fromHtml("("));                                        
                                                lyMzOrMn.addView(tvStep);
                                                
                                                EditText etFirst = new EditText(mContext);
                                                etFirst.setTextSize(fontsize);
                                                etFirst.setGravity(Gravity.CENTER);
                                                etFirst.setPadding(5, 0, 5, 0); 
                                                etFirst.setBackgroundDrawable(null);
                                                etFirst.setFocusable(false);
                                                blankEdits.add(etFirst);
                                                etFirst.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                                                etFirst.addTextChangedListener(watcher);
                                                lyMzOrMn.addView(etFirst);
                                                
                                                String[] strTmp = str[k].split("\\+|\\-|\\×");
                                                if (strTmp == null || strTmp.length <= 0) {
                                                    return;
                                                } else {
                                                    strTmp[0] = strTmp[0].replace("(", "");
                                                    strTmp[0] = strTmp[0].replace(")", "");
                                                    etFirst.setEms(strTmp[0].length());
                                                    if (k == 0) {
                                                        if (str[1].contains("+") || str[1].contains("-") || str[1].contains("×")) {
                                                            etFirst.setId(keyStep + 2);
                                                            etFirst.setTag(strTmp[0]);
                                                            answer[keyStep + 2] = Float.parseFloat(strTmp[0]);
                                                        } else {
                                                            etFirst.setId(keyStep + 1);
                                                            etFirst.setTag(strTmp[0]);
                                                            answer[keyStep + 1] = Float.parseFloat(strTmp[0]);
                                                        }
                                                    } else if (k == 1) {
                                                        etFirst.setId(keyStep);
                                                        etFirst.setTag(strTmp[0]);
                                                        answer[keyStep] = Float.parseFloat(strTmp[0]);
                                                    }
                                                    if (strTmp.length > 1 && (str[k].contains("+") || str[k].contains("-") || str[k].contains("×"))) {
                                                        String strBacket = "";
                                                        if (str[k].contains("+")) {
                                                            strBacket = ")+(";
                                                        } else if (str[k].contains("-")){
                                                            strBacket = ")-(";
                                                        } else if (str[k].contains("×")){
                                                            strBacket = ")×(";
                                                        }
                                                        TextView tvBacket = new TextView(mContext);
                                                        tvBacket.setTextColor(Color.BLACK);
                                                        tvBacket.setTextSize(fontsize);
                                                        tvBacket.setGravity(Gravity.CENTER);
                                                        tvBacket.setLayoutParams(layoutFra);
                                                        tvBacket.setText(Html.fromHtml(strBacket));  
                                                        lyMzOrMn.addView(tvBacket);
                                                        
                                                        EditText etSecond = new EditText(mContext);
                                                        etSecond.setTextSize(fontsize);
                                                        etSecond.setGravity(Gravity.CENTER);
                                                        etSecond.setPadding(5, 0, 5, 0); 
                                                        etSecond.setBackgroundDrawable(null);
                                                        etSecond.setFocusable(false);
                                                        blankEdits.add(etSecond);
                                                        etSecond.setLayoutParams(new LinearLayout.LayoutParams(
                                                                LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                                                        etSecond.addTextChangedListener(watcher);
                                                        lyMzOrMn.addView(etSecond);
                                                        
                                                        strTmp[1] = strTmp[1].replace("(", "");
                                                        strTmp[1] = strTmp[1].replace(")", "");
                                                        etSecond.setEms(strTmp[1].length());                                                
                                                        if (k == 0) {
                                                            if (str[1].contains("+") || str[1].contains("-") || str[1].contains("×")) {
                                                                etSecond.setId(keyStep + 3);
                                                                etSecond.setTag(strTmp[1]);
                                                                answer[keyStep + 3] = Float.parseFloat(strTmp[1]);
                                                            } else {
                                                                etSecond.setId(keyStep + 2);
                                                                etSecond.setTag(strTmp[1]);
                                                                answer[keyStep + 2] = Float.parseFloat(strTmp[1]);
                                                            }
                                                        } else if (k == 1) {
                                                            etSecond.setId(keyStep + 1);
                                                            etSecond.setTag(strTmp[1]);
                                                            answer[keyStep + 1] = Float.parseFloat(strTmp[1]);
                                                            if (str[0].contains("+") || str[0].contains("-") || str[0].contains("×")) {
                                                                keyStep += 4;
                                                            } else {
                                                                keyStep += 2;
                                                            }
                                                        }
                                                    } else {
                                                        keyStep += 2;
                                                    }
                                                    TextView tvSign = new TextView(mContext);
                                                    tvSign.setTextColor(Color.BLACK);
                                                    tvSign.setTextSize(fontsize);
                                                    tvSign.setGravity(Gravity.CENTER);
                                                                                                   
                                                    tvSign.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                                                    tvSign.setText(Html.fromHtml(")"));                                        
                                                    lyMzOrMn.addView(tvSign);
                                                    
                                                }
                                                lyFract.addView(lyMzOrMn);
                                                if (k == 0) {
                                                    ImageView imgView = new ImageView(mContext);
                                                    if (res != null) {
                                                        imgView.setBackground(res.getDrawable(Res.drawable.shortline));
                                                    }
                                                    imgView.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                                    lyFract.addView(imgView);
                                                }

                                            }
                                        }
                                    }
                                }
                                lyLine.addView(lyFract);
                            } else {
                                // Plain text piece, scanned with the same left, last and isFramBkt
                                // rules as in proFractionMix; text before a '[' is drawn without a
                                // "= " prefix.
                                Log.e("--------------mmmmm-------------", strArry[j]);
                                int left = 0;
                                int last = 0;
                                boolean isFramBkt = false;
                                if (strArry[j].contains("<ms>")) {
                                    strArry[j] = strArry[j].replace("<ms>", "");
                                    strArry[j] = strArry[j].replace("</ms>", "");
                                }
                                for (int n = 0; n < strArry[j].length(); n++) {
                                    Log.e("===========SSSSS=========", strArry[j]);
                                    if (strArry[j].charAt(n) == '(' && isFramBkt == false) {
                                        Log.e("===========VVVV=========", strArry[j]);
                                        flagBack = true;
                                        left = n;
                                        continue;
                                    } else if (strArry[j].charAt(n) == '[') {
                                        isFramBkt = true;
                                        Log.e("=============================jjjjjj", "jjjjjjjjjjj");
                                        left = n;
                                        if(n != 0) {
                                            String subStr = strArry[j].substring(0,n);
                                            TextView tvLeft = new TextView(mContext);
                                            tvLeft.setTextColor(Color.BLACK);
                                            tvLeft.setTextSize(fontsize);
                                            tvLeft.setGravity(Gravity.CENTER_VERTICAL);
                                            tvLeft.setLayoutParams(layoutParams);
                                            tvLeft.setText(subStr);
                                            lyLine.addView(tvLeft);
                                        }
                                        continue;
                                    }
                                    // On ')', a square pair becomes two blanks, new value then
                                    // old; an operation inside round brackets is drawn as text
                                    // only when it ends the piece; a single number becomes a
                                    // blank.
                                    if ((flagBack || isFramBkt) && strArry[j].charAt(n) == ')') {
                                        flagBack = false;
                                        String str = strArry[j].substring(left, n);
                                        Log.e("================pppppp=", str);
                                        if(isFramBkt) { 
                                            isFramBkt = false;
                                            last = n + 1;
                                            
                                            LinearLayout lyFract = new LinearLayout(mContext);
                                            lyFract.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
                                            lyFract.setOrientation(LinearLayout.VERTICAL);
                                            lyFract.setGravity(Gravity.CENTER_VERTICAL);
                                            String[] strArr = str.split("\\]\\(");
                                            // A pair that does not split into exactly two values
                                            // stops the build.
                                            if (strArr.length != 2) {
                                                return;
                                            } else {
                                                Log.e("=====000000=============", strArr[0] + "----------" +strArr[1]);
                                                strArr[0] = strArr[0].replace("[", "");
                                                strArr[0] = strArr[0].replace("]", "");
                                                strArr[1] = strArr[1].replace(")", "");
                                                for (int k = 0; k < strArr.length; k++) {
                                                    LinearLayout lyMzOrMn = new LinearLayout(mContext);
                                                    lyMzOrMn.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                                                    lyMzOrMn.setOrientation(LinearLayout.HORIZONTAL);
                                                    lyMzOrMn.setGravity(Gravity.CENTER_VERTICAL);
                                                    TextView tvLeft = new TextView(mContext);
                                                    tvLeft.setTextColor(Color.BLACK);
                                                    tvLeft.setTextSize(fontsize);
                                                    tvLeft.setGravity(Gravity.CENTER_VERTICAL);
                                                    tvLeft.setLayoutParams(layoutParams);
                                                    tvLeft.setText("(");
                                                    lyMzOrMn.addView(tvLeft);
                                                    EditText etFirst = new EditText(mContext);
                                                    etFirst.setTextSize(fontsize);
                                                    etFirst.setGravity(Gravity.CENTER);
                                                    etFirst.setPadding(5, 0, 5, 0); 
                                                    etFirst.setFocusable(false);
                                                    etFirst.setBackgroundDrawable(null);
                                                    blankEdits.add(etFirst);
                                                    etFirst.setEms(strArr[1].length());
                                                    etFirst.setLayoutParams(new LinearLayout.LayoutParams(
                                                            LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                                                    etFirst.addTextChangedListener(watcher);
                                                    lyMzOrMn.addView(etFirst);
                                                    TextView tvRight = new TextView(mContext);
                                                    tvRight.setTextColor(Color.BLACK);
                                                    tvRight.setTextSize(fontsize);
                                                    tvRight.setGravity(Gravity.CENTER_VERTICAL);
                                                    tvRight.setLayoutParams(layoutParams);
                                                    tvRight.setText(")");
                                                    lyMzOrMn.addView(tvRight);
                                                    lyFract.addView(lyMzOrMn);
                                                    etFirst.setId(keyStep);
                                                    
                                                    if (k == 0) {
                                                        etFirst.setTag(strArr[1]);
                                                        answer[keyStep++] = Float.parseFloat(strArr[1]);                                              
                                                    } else if (k == 1) {
                                                        etFirst.setTag(strArr[0]);
                                                        answer[keyStep++] = Float.parseFloat(strArr[0]); 
                                                    }
                                                }
                                                TextView tvSpace = new TextView(mContext);
                                                tvSpace.setTextColor(Color.BLACK);
                                                tvSpace.setTextSize(fontsize);
                                                tvSpace.setGravity(Gravity.CENTER_VERTICAL);
                                                tvSpace.setLayoutParams(layoutParams);
                                                tvSpace.setText("               ");
                                                lyFract.addView(tvSpace);
                                                lyLine.addView(lyFract);
                                                Log.e("=====11111111=============", strArr[0] + "----------" +strArr[1]);                                       
                                            }
                                        } else if (str.contains("+") || str.contains("-") || str.contains("×") || str.contains("÷")) {
                                            Log.e("FFFFFFFFFFFFFFFFFFFFF", "-000000000000");
                                            if (n == strArry[j].length() - 1) {
                                                TextView tvStep = new TextView(mContext);
                                                tvStep.setTextColor(Color.BLACK);
                                                tvStep.setTextSize(fontsize);
                                                tvStep.setGravity(Gravity.CENTER_VERTICAL);
                                                tvStep.setLayoutParams(layoutParams);
                                                tvStep.setText(Html.fromHtml(strArry[j].substring(last)));
                                                Log.e("GGGGGGGGGGGGG", strArry[j].substring(last));
                                                lyLine.addView(tvStep);
                                            }
                                        } else {
                                            Log.e("=====================HHH", str);
                                            if (left > last + 1) {
                                                String strText;
                                                if(left < strArry[j].length()-1) {
                                                    strText = strArry[j].substring(last, left + 1);
                                                }
                                                else {
                                                    strText = strArry[j].substring(last);
                                                }
                                                TextView tvStep = new TextView(mContext);
                                                tvStep.setTextColor(Color.BLACK);
                                                tvStep.setTextSize(fontsize);
                                                tvStep.setGravity(Gravity.CENTER);
                                                tvStep.setLayoutParams(new LinearLayout.LayoutParams(
                                                        LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
                                                tvStep.setText(Html.fromHtml(strText));
                                                last = left;
                                                lyLine.addView(tvStep);
                                            } else {
                                            	TextView tvStep = new TextView(mContext);
                                                tvStep.setTextColor(Color.BLACK);
                                                tvStep.setTextSize(fontsize);
                                                tvStep.setGravity(Gravity.CENTER);
                                                tvStep.setLayoutParams(layoutParams);
                                                tvStep.setText(Html.fromHtml("("));
                                                last = left;
                                                lyLine.addView(tvStep);
                                            }
                                                
                                            EditText et = new EditText(mContext);
                                            et.setTextSize(fontsize);
                                            et.setGravity(Gravity.CENTER);
                                            et.setPadding(5, 0, 5, 0);
                                            et.setBackgroundDrawable(null);
                                            et.setFocusable(false);
                                            et.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                                            str = str.replace("(", "");
                                            str = str.replace(")", "");
                                            et.setEms(str.length());
                                            blankEdits.add(et);
                                            et.setId(keyStep);
                                            et.setTag(str);
                                            answer[keyStep++] = Float.parseFloat(str);
                                            et.addTextChangedListener(watcher);
                                            lyLine.addView(et);
        
                                            if (n == strArry[j].length() - 1) {
                                            	TextView tvStep = new TextView(mContext);
                                                tvStep.setTextColor(Color.BLACK);
                                                tvStep.setTextSize(fontsize);
                                                tvStep.setGravity(Gravity.CENTER);
                                                tvStep.setLayoutParams(layoutParams);
                                                tvStep.setText(Html.fromHtml(")"));
                                                lyLine.addView(tvStep);
                                            }
                                            else {
                                                last = n;
                                            }
                                        }
                                        // A ')' that closes a recorded bracket skips the
                                        // end-of-piece text below.
                                        continue;
                                    }
                                    // Trailing text from last is drawn at the end of a piece
                                    // outside a square pair.
                                    if(n == strArry[j].length()-1 && isFramBkt == false) {
                                        TextView tvStep = new TextView(mContext);
                                        tvStep.setTextColor(Color.BLACK);
                                        tvStep.setTextSize(fontsize);
                                        tvStep.setGravity(Gravity.CENTER_VERTICAL);
                                        tvStep.setLayoutParams(layoutParams);
                                        tvStep.setText(Html.fromHtml(strArry[j].substring(last)));
                                        lyLine.addView(tvStep);
                                    }
                                }
                            }
                            
                        }
                      
                    } else {
                        return;
                    }
                    Log.e("==========44444===========", "000000000-----------over------------");
                    
                    lyFirst.addView(lyLine);
                }
            }
            
            // At least one blank must exist here; the first one gets the underline and becomes
            // focusable.
            if (res != null) {
                blankEdits.get(0).setBackground(res.getDrawable(Res.drawable.shortline));
            }
            blankEdits.get(0).setFocusable(true);
            blankEdits.get(0).setFocusableInTouchMode(true);
        }
        
        addView(lyFirst);
    }



    /**
     * check out whether the question exist calculation, step:
     * 1:calculate the box data
     * 2:check whether there has calculation[x + y, x - y, xy, x/y, (x+y), (x-y), x*(y), x/(y)]
     * 3:process the calculation, move the calculation to right
     * @return the rearranged equation, or null when it has no single "="
     */
    String calEquation(String strCal) {
        // Performs one rewrite of an equation in one unknown. It first works out brackets and
        // products on the left that lack the unknown and gathers like terms, then does the same on
        // the right. Next it moves known + and - terms across with flipped signs, moves known
        // factors across as the inverse operation, and finally gathers coefficients or divides one
        // out. isCal records that a rewrite happened, and the last three stages run only while it
        // is still false.
        String[] strArry  = strCal.split("=");
        if (strArry.length != 2) {
            return null;
        }
        String strLeft = strArry[0];
        String strRight = strArry[1];

        //(a+b-c+x)->a+b-c+x
        if (strLeft != null) {
            // Only a single pair wrapping the whole left side is dropped: the first '(' must be at
            // 0 and the first ')' at the end.
            if (strLeft.indexOf("(") == 0 && strLeft.indexOf(")") == strLeft.length() - 1 
                    && strLeft.replace("(", "").indexOf("(") == -1 
                    && strLeft.replace(")", "").indexOf(")") == -1) {
                strLeft = strLeft.replace("(", "").replace(")", "");
            }
        }

        Boolean isCal = false;
        Boolean isBacket = false;
        // This literal is 20 characters long, and the substring(idx, idx + 20) calls below rely on
        // that length, so the unknown is one character.
        String strUnknown = "<unknown>x</unknown>";
        //step 1: classify (x)part
        if (strLeft.contains("(")) {
            //try to scan every ()
            for (int j = 0; j < strLeft.length(); j++) {
                int n = strLeft.indexOf('(');
                int m = strLeft.indexOf(')');
                String subStr = strLeft;
                if (n >= 0 && m <= strLeft.length()) {
                    subStr = strLeft.substring(n + 1, m);
                }

                //only brackets without the unknown are calculated
                if (!subStr.contains("<unknown>")) {
                    String subResult = calResultFraction(subStr);

                    //a result that still holds + or - keeps its brackets
                    if (subResult.length() > 1 && (subResult.substring(1).contains("+") || subResult.substring(1).contains("-"))) {
                        subResult = "(" + subResult + ")";
                    }
                    strLeft = strLeft.replace("(" + subStr + ")", subResult);
                    isCal = true;
                }
            }
            //the first number is -<unknown>x</unknown>
            if (strLeft.charAt(0) == '-') {
                String[] strArry1 = strLeft.substring(1).split("\\+|\\-|\\×|\\÷");

                //at first have <unknown>, then followed by +, such as -<unknown>x</unknown>+20=0
                if (strArry1.length > 1 && strArry1[0].contains("<unknown>")) {
                    if(strLeft.contains("+")){
                        int index =strLeft.indexOf("+");
                        strLeft =  strLeft.substring(index+1) + strLeft.substring(0, index);
                    } else {
                        strLeft = seekNegative(strLeft);
                        strRight = seekNegative(strRight);
                    }
                    isCal = true;
                }
            }
        } else {
            //issue as 5+2-7+<unknown>x</unknown>=0
            String[] leftArray = strLeft.split("\\+|\\-");

            //calculate the × and ÷ terms without <unknown>
            if(leftArray != null && leftArray.length > 1) {
                String subResult = "";
                for (int i = 0; i < leftArray.length; i++) {
                    String strOne = leftArray[i];
                    if ((strOne.contains("×") || strOne.contains("÷")) && !strOne.contains("<unknown>")){
                        subResult = calResultFraction(strOne);
                        strLeft = strLeft.replace(strOne, subResult);
                        leftArray[i] = subResult;
                        isCal = true;
                    } 
                }
            }

            if (strLeft.contains("<unknown>")) {
                List<Integer> subList = findSubNum(strLeft, "<unknown>");

                // More than one known term is gathered into one bracket, signs flipped after a
                // leading negative unknown: "5+x+3" becomes "(5+3)+x". count walks the original
                // text to read the operator in front of each term.
                if (leftArray.length - subList.size() > 1) {
                    //gather the known terms into one bracket
                    boolean isMerger = false;
                    boolean isFirst = false;
                    String strTotal = "(";
                    String strUnkn = "";

                    int count = 0;
                    char oper = ' ';
                    char firstOper = ' ';
                    char[] chOper = new char[8];
                    // At most eight terms that follow a minus can wait here before being appended
                    // to the bracket.
                    String[] strDigit = new String[8];
                    int unAddIdx = 0;

                    for (int i = 0; i < leftArray.length; i++) {
                        String strOne = leftArray[i];
                        if (i > 0) {
                            oper = strLeft.charAt(count);
                            count++;

                            if (!isFirst && firstOper == '-') {
                                if (oper == '-') {
                                    oper = '+';
                                } else if (oper == '+') {
                                    oper = '-';
                                }
                            } 
                        }

                        if (!strOne.contains("<unknown>")) {
                            if (i == 0) {
                                isFirst = true;
                            }
                            if (!isMerger) {
                                if (oper != '+' && oper != ' ') {
                                    chOper[unAddIdx] = oper;
                                    strDigit[unAddIdx] = strOne;
                                    unAddIdx++;
                                } else {
                                    isMerger = true;
                                    strTotal = strTotal + strOne;
                                }
                            } else if (isMerger) {
                                strTotal = strTotal + oper;
                                strTotal = strTotal + strOne;
                            }
                        } else {
                            if (i == 0) {
                                isFirst = false;
                                strUnkn = strOne;
                                firstOper = strLeft.charAt(strUnkn.length());
                            } else {
                                strUnkn = strUnkn + oper;
                                strUnkn = strUnkn + strOne;
                            }
                        }
                        count = count + strOne.length();
                    }

                    if (!isMerger) {
                        if (firstOper == '-') {
                            firstOper = '+';
                        } else if (firstOper == '+') {
                            firstOper = '-';
                        }

                        for (int m = 0; m < unAddIdx; m++) {
                            strTotal = strTotal + strDigit[m];
                        }
                    } else if (unAddIdx > 0){
                        for (int m = 0; m < unAddIdx; m++) {
                            strTotal = strTotal + chOper[m];
                            strTotal = strTotal + strDigit[m];
                        }
                    }
                    strTotal = strTotal + ")";
                    if (isFirst) {
                        strLeft = strTotal + strUnkn ;
                    } else {
                        strLeft = strUnkn + firstOper + strTotal;
                    }
                    this.log("111--00--22==strLeft=" + strLeft + ",strRight=" + strRight + ",isCal=" + isCal);
                    isCal = true;
                } else if (subList.size() > 1) {
                    //gather the factors of <unknown> into one bracket
                    if (leftArray != null && leftArray.length > 1) {
                        int count = 0;
                        char oper = ' ';
                        char firstOper = ' ';
                        boolean isMergerUnkn = false;
                        boolean isFirstUnkn = false;
                        String strUnknDigit = "(";
                        String strOterDigit = "";
                        int idx = strLeft.indexOf("<unknown>");
                        // The unknown's tag is copied from the left side so that its letter is
                        // reused when the term is rebuilt.
                        strUnknown = strLeft.substring(idx, idx + 20);

                        char[] chOper = new char[8];
                        String[] strDigit = new String[8];
                        int unAddIdx = 0;
                        for (int i = 0; i < leftArray.length; i++) {
                            String item = leftArray[i];
                            String strTwo = item.replace(strUnknown, "");
                            String strOne = "";

                            //a lone <unknown> has the factor 1
                            if (strTwo.equals("")){
                                strTwo = "1";
                            }
                            strOne = strTwo.replace("×", "").replace("*", "");

                            if (i > 0) {
                                oper = strLeft.charAt(count);
                                count++;
                                if (!isFirstUnkn && firstOper == '-') {
                                    if (oper == '-') {
                                        oper = '+';
                                    } else if (oper == '+') {
                                        oper = '-';
                                    }
                                }
                            }

                            if (item.contains("<unknown>")){
                                if(i == 0) {
                                    isFirstUnkn = true;
                                }
                                if (!isMergerUnkn) {
                                    if (oper != '+' && oper != ' ') {
                                        chOper[unAddIdx] = oper;
                                        strDigit[unAddIdx] = strOne;
                                        unAddIdx++;
                                    } else {
                                        isMergerUnkn = true;
                                        strUnknDigit = strUnknDigit + strOne;
                                    }
                                } else if (isMergerUnkn) {
                                    strUnknDigit = strUnknDigit + oper;
                                    strUnknDigit = strUnknDigit + strOne;
                                }
                            } else {
                                if (i == 0) {
                                    isFirstUnkn = false;
                                    firstOper = strLeft.charAt(item.length());
                                } else {
                                    strOterDigit = strOterDigit + oper;
                                }
                                strOterDigit = strOterDigit + strOne;
                            }
                            count = count + item.length();
                        }

                        if (!isMergerUnkn) {
                            if (firstOper == '-') {
                                firstOper = '+';
                            } else if (firstOper == '+') {
                                firstOper = '-';
                            }

                            for (int m = 0; m < unAddIdx; m++) {
                                strUnknDigit = strUnknDigit + strDigit[m];
                            }
                        } else if (unAddIdx > 0){
                            for (int m = 0; m < unAddIdx; m++) {
                                strUnknDigit = strUnknDigit + chOper[m];
                                strUnknDigit = strUnknDigit + strDigit[m];
                            }
                        }
                        strUnknDigit = strUnknDigit + ")";
                        strUnknDigit = strUnknDigit + strUnknown;
                        if (isFirstUnkn) {
                            strLeft = strUnknDigit + strOterDigit;
                        } else {
                            strLeft = strOterDigit + firstOper + strUnknDigit;
                        }
                        isCal = true;
                    }
                }
            }
        } 

        //step 2: check whether there has (), exist (), below handle : ... = ... (XXX)...
        if (strRight.contains("(")){
            for (int j = 0; j < strRight.length(); j++) {
                //gain(...), gain the calculation, like (9-6)
                int n = strRight.indexOf('(');
                int m = strRight.indexOf(')');
                String subStr = strRight;
                if (n >= 0 && m <= strRight.length()) {
                    subStr = strRight.substring(n + 1, m);
                }

                if (!subStr.contains("<unknown>")) {
                    //a bracketed negative number such as (-2) ends the scan
                    if (subStr.length() > 0 && subStr.charAt(0) == '-') {
                        String subNoSign = subStr.substring(1);
                        if (!subNoSign.contains("+") && !subNoSign.contains("-")
                                && !subNoSign.contains("×") && !subNoSign.contains("÷")) {
                            break;
                        }
                    }
                    String subResult = calResultFraction(subStr);
                    strRight = strRight.replace(subStr, subResult);
                    isCal = true;
                }
            }
        } else {
            //example: <unknown>x</unknown>=2*7-4
            String[] rightArray = strRight.split("\\+|\\-");

            //the first number may be negative
            int rightAvailableLength = strRight.startsWith("-")?rightArray.length - 1 : rightArray.length;

            if (rightArray != null && rightAvailableLength > 1) {
                if (rightAvailableLength == 2) {
                    String strOne = strRight;
                    String subResult = "";
                    if (!strOne.contains("<unknown>")) {
                        subResult = calResultFraction(strOne);
                        strRight = subResult;
                        isCal = true;
                    }
                } else {
                    String subResult = "";
                    for (int i = 0; i < rightArray.length; i++) {
                        String item = rightArray[i];
                        if (item.contains("×") || (item.contains("÷") && !item.contains("<unknown>"))){
                            subResult = calResultFraction(item);
                            strRight = strRight.replace(item, subResult);
                            isCal = true;
                        }
                    }
                }
            }
        }

        int nLeft = 0;
        String preStrMark = "";
        String preMark1 =  "";
        String moveStr =  "";

        //step 3: find left +- <unknown>x</unknown> , then move them to right side
        //<unknown>x</unknown>-1=0->0+1=<unknown>x</unknown>
        String[] strReplace = new String[8];
        int nPlayCount = 0;

        //remember the first number is minus, such as -3-<unknown>x</unknown>=-9, we cannot use strRight.startsWith to solve
        boolean minusAtFirst = false;

        // Moving terms applies only while the left side still has + or - and nothing earlier
        // changed this step.
        if (!strLeft.contains("+") && !strLeft.contains("-")) {
            //nothing to do
        } else if (!isCal){
            // Walks the left side with nLeft as the start of the current term and preMark1 as the
            // last + or - seen. Known terms outside brackets and not after × or ÷ are queued in
            // moveStr with the opposite sign and listed in strReplace for removal: "3+x=10"
            // becomes "x=10-(3)", and "x-1=0" becomes "x=(1)".
            for (int k = 0; k < strLeft.length(); k++) {
                if (nLeft >= 1) {
                    preStrMark = strLeft.substring(nLeft -1, nLeft);
                    //terms after × or ÷ stay on the left
                    if (preStrMark.equals("×") || preStrMark.equals("÷")) {
                        nLeft = k + 1;
                        continue;
                    }
                }

                //set isBacket to judge is in () 
                if (strLeft.charAt(k) == '(') {
                    isBacket = true;
                } else if (strLeft.charAt(k) == ')') {
                    isBacket = false;
                } else if (strLeft.charAt(k) == '+' || strLeft.charAt(k) == '-'
                        || strLeft.charAt(k) == '×' || strLeft.charAt(k) == '÷') {
                    String preStr = strLeft.substring(nLeft, k);

                    if (!preStr.contains("<unknown>") && !isBacket && !preStr.equals("") &&
                            !preStrMark.equals("×") && !preStrMark.equals("÷") && !preStrMark.equals("(")) {
                        if (preMark1.length() == 0) {
                            if (strLeft.charAt(k) == '+') {
                                moveStr = moveStr + "-" + "(" + preStr + ")";
                                strReplace[nPlayCount] = preStr + "+";
                                nPlayCount++;
                                isCal = true;
                                nLeft = k + 1;
                                continue;
                            } else if (strLeft.charAt(k) == '-') {
                                //<unknown>x</unknown>-1=0->0+1=<unknown>x</unknown>
                                if (k == 0) {
                                    minusAtFirst = true;
                                }
                                moveStr = moveStr + "(" + preStr + ")" + "-" ;
                                strReplace[nPlayCount] = preStr + "-";
                                nPlayCount++;
                                isCal = true;
                                nLeft = k + 1;
                                continue;
                            }
                        } else if((strLeft.charAt(k) == '+' || strLeft.charAt(k) == '-')
                                && !preStrMark.equals("×")
                                && !preStrMark.equals("÷")
                                && !preStrMark.equals("(")){
                            if (preMark1 == "+"){
                                moveStr = moveStr + "-" + "(" + preStr + ")";
                                strReplace[nPlayCount] = "+" + preStr;
                                nPlayCount++;
                                isCal = true;
                            } else if (preMark1 == "-"){
                                moveStr = moveStr + "+" + "(" + preStr + ")";
                                strReplace[nPlayCount] = "-" + preStr;
                                nPlayCount++;
                                isCal = true;
                            }
                        }
                    }

                    //remember it, will be used when + or -
                    if (strLeft.charAt(k) == '+') {
                        preMark1 = "+";
                    } else if (strLeft.charAt(k) == '-') {
                        preMark1 = "-";
                    }
                    nLeft = k + 1;
                } else if (k == strLeft.length() - 1) {
                    //the last term of the left side
                    String preStr = strLeft.substring(nLeft, strLeft.length());
                    if (!preStr.contains("<unknown>")) {
                        String oldStr = preStr;
                        if (preMark1 == "+") {
                            if (preStr.contains("<mz>")) {
                                preStr = preStr.replace("<ms>", "<ms>(").replace("</ms>", ")</ms>").replace("<mz>", "<mz>(").replace("</mz>", ")</mz>").replace("<mn>", "<mn>(").replace("</mn>", ")</mn>");
                            } else {
                                preStr = "(" + preStr+ ")";
                            }

                            moveStr = moveStr + "-" + preStr;
                            strReplace[nPlayCount] = "+" + oldStr;
                            nPlayCount++;
                            isCal = true;
                        } else if (preMark1 == "-") {
                            preStr = "(" + preStr + ")";
                            moveStr = moveStr + "+" + preStr;
                            strReplace[nPlayCount] = "-" + oldStr;
                            nPlayCount++;
                            isCal = true;
                        }
                    }
                }
            }

            //clear up firstly and then push back to right.
            for (int h=0; h<nPlayCount; h++) {
                String strRep = strReplace[h];
                strLeft = strLeft.replace(strRep, "");
            }

            if (moveStr != null && !moveStr.equals("")) {
                // A right side of 0 is replaced by the moved terms minus their leading sign.
                // Otherwise terms ending in - go in front of the right side, bracketed when it
                // holds + or -, and the rest are appended.
                if (strRight.equals("0")) {
                    if (moveStr.startsWith("+") || moveStr.startsWith("-") || moveStr.startsWith("×") || moveStr.startsWith("÷")) {
                        strRight = moveStr.substring(1);
                    } else {
                        strRight = moveStr;
                    }
                } else {
                    if (moveStr.endsWith("-")) {
                        if (minusAtFirst) {
                            strRight = seekNegative(strRight);
                        } else {
                            if (!strRight.contains("+") && !strRight.contains("-")) {
                                strRight = moveStr + strRight;
                            } else {
                                strRight = moveStr + "(" + strRight + ")";
                            }
                        }
                    } else {
                        strRight = strRight + moveStr;
                    }

                }
            }
        }

        //check out whether there exist × and ÷
        if (!strLeft.contains("×") && !strLeft.contains("÷")) {
            //nothing to do
        } else if (!isCal){
            // Moving factors: known factors before × turn into a division of the right side and
            // known divisors into a multiplication, each listed for removal, so "x÷4=3" becomes
            // "x=3×(4)".
            nLeft = 0;
            for (int k = 0; k < strLeft.length(); k++) {
                char ch = strLeft.charAt(k);
                if (ch == '×' || strLeft.charAt(k) == '÷') {
                    String preStr = strLeft.substring(nLeft, k);

                    //check whether exist <unknown>
                    if (!preStr.contains("<unknown>")) {
                        if (strLeft.charAt(k) == '×') {
                            moveStr = moveStr + "÷" + "(" + preStr + ")";
                            strReplace[nPlayCount] = preStr + "×";
                            nPlayCount++;
                            isCal = true;
                        } else if (strLeft.charAt(k) == '÷') {
                            if (preMark1.length() == 0) {
                                moveStr = moveStr + "(" + preStr + ")" + "÷" ;
                                strReplace[nPlayCount] = preStr + "÷";
                                nPlayCount++;
                            } else {
                                moveStr = moveStr + "×" + "(" + preStr + ")" ;
                                strReplace[nPlayCount] = "÷" + preStr;
                                nPlayCount++;
                            }
                            isCal = true;
                        }
                    }

                    //remember previous mark
                    if (strLeft.charAt(k) == '×') {
                        preMark1 = "×";
                    } else if (strLeft.charAt(k) == '÷') {
                        preMark1 = "÷";
                    }
                    nLeft = k + 1;
                } else if (k == strLeft.length() - 1) {
                    String preStr = strLeft.substring(nLeft, strLeft.length());
                    if (preMark1 == "×" && !strLeft.contains("(")) {
                        if (!preStr.contains("<unknown>")) {
                            moveStr = moveStr + "÷" + "(" + preStr + ")";
                        }
                        strReplace[nPlayCount] = "×" + preStr;
                        nPlayCount++;
                        isCal = true;
                    } else if (preMark1 == "÷" && !strLeft.contains("(")) {
                        if (!preStr.contains("<unknown>"))
                        {
                            moveStr = moveStr + "×" + "(" + preStr + ")";
                        }
                        strReplace[nPlayCount] = "÷" + preStr;
                        nPlayCount++;
                        isCal = true;
                    }
                }
            }

            for (int h = 0; h < nPlayCount; h++) {
                String strRep = strReplace[h];
                strLeft = strLeft.replace(strRep, "");
            }

            //moveStr may be empty here
            if(moveStr.endsWith("÷")) {
                if (strRight.contains("+") || strRight.contains("-") || strRight.contains("×") || strRight.contains("÷")) {
                    if (moveStr != null) {
                        //keep the right side in brackets
                        moveStr = moveStr + "(" + strRight + ")";
                        strRight = moveStr;
                    }
                } else {
                    if (moveStr != null) {
                        strRight = moveStr + strRight;
                    }
                }
            } else {
                if (moveStr != null) {
                    // A moved × or ÷ factor is appended; if the right side has a + or a - before
                    // its last character it is bracketed first, as in (7-1)÷(2).
                    if ((moveStr.startsWith("×") || moveStr.startsWith("÷") && !strRight.startsWith("(")) 
                            && !strRight.endsWith(")")) {
                        boolean need_bracket = false;
                        int idx1 = strRight.lastIndexOf("+");
                        int idx2 = strRight.lastIndexOf("-");
                        if (idx1 >= 0 || (idx2 >= 0 && idx2 < strRight.length() - 1)) {
                            need_bracket = true;
                        }

                        if (need_bracket) {
                            strRight = "(" + strRight + ")" + moveStr;
                        } else {
                            strRight = strRight + moveStr;
                        }
                    } else {
                        strRight = strRight + moveStr;
                    }
                } else {
                    strRight = strRight + moveStr;
                }
            }
        }
        //gather the factors of <unknown> when nothing was calculated yet
        if (!isCal) {
            // When nothing has changed yet and the left side has no brackets, each term's
            // coefficient, 1 for a bare unknown, is collected with the original signs, so "x+2x"
            // becomes "(1+2)x".
            if (!strLeft.contains("(") && (strLeft.contains("+") || strLeft.contains("-"))) {
                strArry  = strLeft.split("\\+|\\-");
                String strTmp = "";
                int total = 0;

                if (strArry !=null && strArry.length > 1) {
                    strLeft.replace("<unknown>(.*?)</unknown>", "");
                    String preMark2 = "";
                    strTmp = "";
                    for (int i = 0; i < strArry.length; i++) {
                        String strOne = "";
                        String strTwo = "";
                        strOne = strArry[i];
                        
                        int len = strOne.length();
                        int tmpIdx = strArry[i].indexOf("<unknown>");
                        if (tmpIdx >= 0) {
                            // The tag text is copied from the term so the same unknown is used
                            // when rebuilding.
                            strUnknown = strArry[i].substring(tmpIdx, tmpIdx + 20);
                        }
                        strTwo = strArry[i].replace(strUnknown, "");
                        if (strTwo.equals("")) {
                            strTwo = "1";
                        }

                        strTmp = strTmp + preMark2;
                        strTmp = strTmp + strTwo;

                        if (i < strArry.length - 1) {
                            preMark2 = strLeft.substring(len + total, len + total + 1);
                        }
                        total += len;
                    }
                }

                strLeft = "(" + strTmp + ")" + "<unknown>" + "x</unknown>";
            } 
            else {
                // Two or more unknowns with brackets: UnknowData records, for each unknown, the
                // '(' and ')' positions around it and how deeply it is nested.
                if( strLeft.contains("(") && strLeft.contains("<unknown>")){
                    List<Integer> listA1 = findSubNum(strLeft, "<unknown>");
                    List<UnknowData> list = new ArrayList<UnknowData>();
                    int size = listA1.size();
                    if (size >= 2){
                        int subId = 0;
                        int preIndex = 0;
                        int numL = 0;
                        int start = 0;
                        int bracketsNum = 0;
                        int bracketsMax = 0;
                        boolean lastL = false;
                        boolean canAdd = false;
                        
                        String leftTmp = "";
                        for (int i = 0; i < size; i++) {

                            UnknowData dataTmp = new UnknowData();

                            int index = listA1.get(subId).intValue();

                            int idxL = strLeft.lastIndexOf("(", index);
                            if (idxL < 0 || idxL < preIndex) {
                                //this <unknown> is not inside brackets
                                dataTmp.id = i;
                                dataTmp.bracketsNum = 0;
                                list.add(i, dataTmp);
                                start = index + 1;
                                subId = subId + 1;
                                continue;
                            }
                            
                            preIndex = index;

                            int n;
                            for (n = start; n < strLeft.length(); n++) {
                                char item = strLeft.charAt(n);
                                if (item == '(') {

                                    if (canAdd && lastL == false) {
                                        dataTmp.id = i;
                                        dataTmp.bracketsNum = bracketsNum;
                                        bracketsMax = Math.max(bracketsMax, bracketsNum);
                                        list.add(i, dataTmp);
                                        numL = 0;
                                        bracketsNum = 0;
                                        canAdd = false;
                                        start = n;
                                        subId = subId + 1;
                                        break;
                                    }
                                    
                                    if (n < index) {
                                        dataTmp.lBrackets[numL] = n;
                                        numL++;
                                    }
                                    lastL = true;
                                } else if (item == ')') {
                                    if (n > index) {
                                        if (lastL == true) {
                                            bracketsNum = numL;
                                            canAdd = true;
                                        }
                                        dataTmp.rBrackets[numL - 1] = n;
                                        numL --;
                                        lastL = false;
                                    } else {
                                        Log.w("CroMath_HybridOper","calEquation here still have brackets with disit");
                                    }
                                }
                            }
                            
                            if (canAdd && n == strLeft.length() && bracketsNum > 0) {
                                dataTmp.id = i;
                                dataTmp.bracketsNum = bracketsNum;
                                bracketsMax = Math.max(bracketsMax, bracketsNum);
                                list.add(i, dataTmp);
                                numL = 0;
                                bracketsNum = 0;
                                canAdd = false;
                            }
                        }

                        if (bracketsMax > 1){
                            for (int i = 0; i < size; i++) {
                                UnknowData dataTmp = list.get(i);
                                if (dataTmp.bracketsNum == bracketsMax) {
                                    String str = strLeft.substring(dataTmp.lBrackets[bracketsMax - 2] + 1, dataTmp.rBrackets[bracketsMax - 2] - 1);
                                }
                            }
                        } else if (bracketsMax == 1){
                            // With nesting one deep, each bracket holding the unknown is replaced
                            // by V to split the left side into terms. Each term is then expanded:
                            // the rest of the term multiplies every part inside the bracket, a
                            // minus before it flips the signs inside, and a ÷ turns the term into
                            // a fraction with the bracket contents on top.
                            int start2 = 0;
                            int start3 = 0;
                            String preStr = "";
                            char operators = ' ';
                            String[] strReps = new String[size];
                    
                            //replace every bracket holding <unknown> by "V"
                            for (int i = 0; i < size; i++) {
                                UnknowData dataTmp = list.get(i);
                                
                                if (i == 0) {
                                    start2 = 0;
                                } else {
                                    start2 = start3;
                                }

                                if (dataTmp.bracketsNum == 0) {
                                    start3 = listA1.get(i).intValue() + 20;
                                } else {
                                    start3 = dataTmp.rBrackets[0] + 1;
                                }

                                if (dataTmp.bracketsNum == 0) {
                                    strReps[i] = "";
                                    preStr = preStr + strLeft.substring(start2, start3);
                                } else if (dataTmp.bracketsNum == 1) {
                                    strReps[i] = strLeft.substring(dataTmp.lBrackets[0], dataTmp.rBrackets[0] + 1);
                                    preStr = preStr + strLeft.substring(start2, dataTmp.lBrackets[0]) + "V";
                                    if (i == size - 1 && dataTmp.lBrackets[0] < strLeft.length() - 1) {
                                        preStr = preStr + strLeft.substring(dataTmp.rBrackets[0] + 1);
                                    }
                                } 
                            }
                            strArry  = preStr.split("\\+|\\-");
                            start2 = 0;
                            for (int i = 0; i < size; i++) {
                                UnknowData dataTmp = list.get(i);
                                if (i == 0) {
                                    dataTmp.operators = '+';
                                } else {
                                    dataTmp.operators = strLeft.charAt(start2);
                                    start2 = start2 + 1;
                                }
                                dataTmp.str = strArry[i].replace("V", strReps[i]);
                                list.set(i, dataTmp);
                                start2 = start2 + dataTmp.str.length();
                            }

                            //expand every bracket
                            String strUnknDigit = "";
                            for (int i = 0; i < size; i++) {

                                UnknowData dataTmp = list.get(i);
                                String strTotal = "";
                                
                                if (strReps[i].length() > 1) {
                                    strUnknDigit = strReps[i].substring(1, strReps[i].length() - 1);
                                }

                                if (i > 0) {
                                    leftTmp = leftTmp + dataTmp.operators;
                                }

                                if (strArry[i].contains("V")) {
                                    String strTmpTwo = strArry[i].replace("V", "");
                                    
                                    if (!strTmpTwo.contains("×") && !strTmpTwo.contains("÷")) {
                                        operators = '×';
                                    } else if (strTmpTwo.contains("×")) {
                                        operators = '×';
                                    } else if (strTmpTwo.contains("÷")) {
                                        operators = '÷';
                                    }
                                    strTmpTwo = strTmpTwo.replace("×", "").replace("÷", "");
                                    strReps[i] = strReps[i].replace("(", "").replace(")", "");
                                    String[] strTmpArry1 = strReps[i].split("\\+|\\-");

                                    for (int loop = 0; loop < strTmpArry1.length; loop++) {
                                    }
                                    int start4 = 0;

                                    if (dataTmp.operators == '+') {
                                        if (strTmpTwo.equals("")) {
                                            strTotal = strUnknDigit;
                                        } else if(strTmpArry1.length == 1) {
                                            int tmpIdx = strTmpArry1[0].indexOf("<unknown>");
                                            if (tmpIdx >= 0) {
                                                strUnknown = strTmpArry1[0].substring(tmpIdx, tmpIdx + 20);
                                            }
                                            String strTwo = strTmpArry1[0].replace(strUnknown, "");
                                            if (operators == '×') {
                                                if (!strTwo.equals("")) {
                                                    strTotal = "(" + strTmpTwo + operators + strTwo + ")" + strUnknown;
                                                } else {
                                                    strTotal = strTmpTwo + strUnknown;
                                                }
                                            } else if (operators == '÷') {
                                                strTotal = "<mz>" + strUnknDigit + "</mz>" + "<mn>" + strTmpTwo + "</mn>";
                                            }
                                        } else if (strTmpArry1.length > 1) {
                                            if (operators == '×') {
                                                char operators2 = 'x';
                                                for (int j = 0; j < strTmpArry1.length; j++) {
                                                    int tmpIdx = strTmpArry1[j].indexOf("<unknown>");
                                                    if (tmpIdx >= 0) {
                                                        strUnknown = strTmpArry1[j].substring(tmpIdx, tmpIdx + 20);
                                                    }
                                                    String strTwo = strTmpArry1[j].replace(strUnknown, "");
                                                    if (j >= 1) {
                                                        //Append to get operators2
                                                        operators2 = strReps[i].charAt(start4);
                                                        strTotal = strTotal + operators2;
                                                        start4 = start4 + 1;
                                                    }
                                                    start4 = start4 + strTmpArry1[j].length();

                                                    if (!strTwo.equals("")) {
                                                        strTotal = strTotal + "(" + strTmpTwo + operators + strTwo + ")";
                                                        if (strTmpArry1[j].contains("<unknown>") ) {
                                                            strTotal = strTotal + strUnknown;
                                                        }
                                                    } else {
                                                        strTotal = strTotal + strTmpTwo + strUnknown;
                                                    }

                                                }
                                            } else if (operators == '÷') {
                                                strTotal = "<mz>" + strUnknDigit + "</mz>" + "<mn>" + strTmpTwo + "</mn>";
                                            }
                                        }
                                        leftTmp = leftTmp + strTotal;

                                    } else if (dataTmp.operators == '-') {
                                        if (strTmpTwo.equals("")) {
                                            //a minus before the bracket flips every sign inside
                                            for (int j = 0; j < strReps[i].length(); j++) {
                                                char operators2 = strReps[i].charAt(j);
                                                if (operators2 == '+') {
                                                    strTotal = strTotal + "-";
                                                } else if (operators2 == '-') {
                                                    strTotal = strTotal + "+";
                                                } else {
                                                    strTotal = strTotal + operators2;
                                                }
                                            }
                                        } else if (strTmpArry1.length > 0) {
                                            if (operators == '×') {
                                                char operators2 = 'x';
                                                for (int j = 0; j < strTmpArry1.length; j++) {
                                                    int tmpIdx = strTmpArry1[j].indexOf("<unknown>");
                                                    if (tmpIdx >= 0) {
                                                        strUnknown = strTmpArry1[j].substring(tmpIdx, tmpIdx + 20);
                                                    }
                                                    String strTwo = strTmpArry1[j].replace(strUnknown, "");

                                                    if (j >= 1) {
                                                        //Append to get operators2
                                                        operators2 = strReps[i].charAt(start4);
                                                        if (operators2 == '+') {
                                                            operators2 = '-';
                                                        } else if (operators2 == '-') {
                                                            operators2 = '+';
                                                        } 

                                                        strTotal = strTotal + operators2;
                                                        start4 = start4 + 1;
                                                    }
                                                    start4 = start4 + strTmpArry1[j].length();

                                                    if (!strTwo.equals("")) {
                                                        strTotal = strTotal + "(" + strTmpTwo + operators + strTwo + ")";
                                                        if (strTmpArry1[j].contains("<unknown>") ) {
                                                            strTotal = strTotal + strUnknown;
                                                        }
                                                    } else {
                                                        strTotal = strTotal + strTmpTwo + strUnknown;
                                                    }
                                                }
                                            } else if (operators == '÷') {
                                                strTotal = "<mz>" + strUnknDigit + "</mz>" + "<mn>" + strTmpTwo + "</mn>";
                                            }
                                        }

                                        leftTmp = leftTmp + strTotal;
                                    }
                                } else {
                                    leftTmp = leftTmp + strArry[i];
                                }

                            }
                            isCal = true;
                            strLeft = leftTmp;
                        }
                    }
                }

                //calculate the right side when it still holds an operation
                if (!strRight.contains("+") && (strRight.length() <= 1 || !strRight.substring(1).contains("-"))
                        && !strRight.contains("×") && !strRight.contains("÷")) {
                    if (!isCal) {
                        strArry = strLeft.split("<unknown>");
                        if(strArry != null && strArry.length > 1) {
                            if (strArry[0] != null) {
                                strArry[0] =  strArry[0].replace("(", "");
                                strLeft = strLeft.replaceFirst(strArry[0], "");
                                strRight = strRight + "÷" + "(" + strArry[0]+ ")";
                            }
                        }
                    }
                } else {
                    strRight = calResultFraction(strRight);
                }
            }
        }

        // The two sides are joined back into one equation.
        String strResult = strLeft + "=" + strRight;
        return strResult;
    }

    /**
     * find the positions of subs in text
     * @param text
     * @param subs
     * @return
     */
    public List<Integer> findSubNum (String text, String subs) {
        int len = 0;
        int size = subs.length();
        List<Integer> lists = new ArrayList<>();

        while (true) {
            if (text == null || text.length() < size) {
                break;
            }

            int n = text.indexOf(subs);
            if (n < 0) {
                break;
            }

            lists.add(n + len);
            text = text.substring(n + 1);
            len += n + 1;
        }

        return lists;
    }

    /**
     * find out whether the digit item is in () 
     * @param src
     * @param index
     * @return
     */
    public boolean isInBrackets (String src, int index) {
        boolean in = false;
        int leftFromBefore = src.lastIndexOf("(", index);//get  (
        int rightFromBefore = src.lastIndexOf(")", index);//get )
        int rightFromBehind = src.indexOf(")", index);//get the first )

        //a ) before the index closes the earlier (
        if (rightFromBefore < 0 || (rightFromBefore >= 0 && rightFromBefore < leftFromBefore)) {
            if (leftFromBefore >= 0 && leftFromBefore < index) {
                if (rightFromBehind > 0 && rightFromBehind > index) {
                    in = true;
                }
            }
        }
        return in;
    }

    /**
     * Writes to logcat only while DEBUG_RESULT is true.
     */
    private void log(String message) {
        if (DEBUG_RESULT) {
            Log.e("CroMath_HybridOper", message);
        }
    }

    /**
     * Per-unknown record for the bracket handling in calEquation: its order, nesting depth, the
     * positions of up to eight '(' and ')' around it, the sign before its term, and the term text.
     */
    private class UnknowData {
        int id;
        String str;
        int bracketsNum;
        int lBrackets[] = new int[8];
        int rBrackets[] = new int[8];
        char operators;

        public UnknowData() {
        }
    }
}
