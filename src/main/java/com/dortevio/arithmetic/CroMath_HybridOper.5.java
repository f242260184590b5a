package com.dortevio.arithmetic;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 四则混合运算视图：分数与百分数转换、整数分步计算、括号处理以及填空记录的读取与恢复。
 */
public class CroMath_HybridOper extends TableLayout {
	
	private String strStep[];
	private LinearLayout lyFirst;
	
	private int fontsize = 30;
	
	private int showMode;
	
	private Context mContext;
	
	private String operandA;// 操作数A
	
	private int operStepCount;
	private ArrayList<EditText> blankEdits = new ArrayList<EditText>();
	private int filledCount;
	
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

		// The numerator is whole × denominator + numerator, so 1, 2, 3 gives 1×3+2 = 5 over 3. The
		// tags must hold plain digits for parseInt.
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

		// Euclid's loop. gcd(12,18) runs 18%12=6, then 12%6=0, giving 6. Both arguments must be
		// non-zero, or % throws ArithmeticException.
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
		// The product is formed before dividing, so nLeft×nRight must fit in an int. For example,
		// lcm(4,6) = 24/2 = 12.
		return nLeft * nRight / getCommonDivisor(nLeft, nRight);
	}

	private String getCommonFra(String strLeft, String strRight,
			String strSign) {
		if (!strLeft.contains("<mz>") && !strRight.contains("<mz>")) {
			return strLeft + strSign + strRight;
		}

		// Both fractions are raised to the common denominator, but the numerators are not added.
		// For example, 1/4 + 1/6 gives <mz>(3)+(2)</mz><mn>(12)</mn>.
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
				// The denominator comes from the digit count, not the value, so leading zeros
				// count. "0.05" gives 5/100 and reduces to 1/20.
				mn = (int) Math.pow(10, tmp[1].length());

				// mn is a power of ten, so removing shared 2s and 5s fully reduces the fraction.
				// For example, 1.25 gives whole 1 and 25/100, which becomes 1/4.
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
					// The fraction digits and the remainder below 100 are merged over 10^digits ×
					// 100. For example, 12.5% gives 125/1000, which becomes 1/8. 150.5% gives
					// whole 1 and 505/1000, which becomes 101/200.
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
				int mms = (int) (Integer.valueOf(strTmp) / 100);
				if (mms > 0) {
					ms = "<ms>(" + mms + ")</ms>";
				}
				mz = (int) (Integer.valueOf(strTmp) % 100);
				mn = 100;

				// With mz 0, as in 200%, these loops shrink mn to 1 and emit 0/1 after the whole
				// part 2. For 30%, they give 3/10.
				while (mz % 2 == 0 && mn % 2 == 0) {
					mz = mz / 2;
					mn = mn / 2;
				}

				while (mz % 5 == 0 && mn % 5 == 0) {
					mz = mz / 5;
					mn = mn / 5;
				}

				fra = "<mz>(" + mz + ")</mz><mn>(" + mn + ")</mn>";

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

		// Splitting on both the opening and the closing tag puts the first tagged value at index
		// 1. For example, "<ms>1</ms><mz>2</mz><mn>3</mn>" with "<mz>" gives "2". A string without
		// the tag comes back whole.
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
		// n operands need n-1 reductions, plus the original row. For example, "2+3×4" yields
		// "2+3×4", "2+(12)", "(14)".
		operStepCount = calOperateCount(operandA);
		if (operStepCount <= 1) {
			return;
		}

		strStep = new String[operStepCount];
		strStep[0] = operandA;

		for (int i = 0; i < operStepCount - 1; i++) {
			// Bracketed single numbers from the previous step are unwrapped so they parse as plain
			// operands.
			String strTemp = filtBracket(strStep[i]);
			strStep[i + 1] = calResultInt(strTemp);
		}

		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
		lyFirst = new LinearLayout(mContext);
		lyFirst.setLayoutParams(parm);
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
					// The split can be empty when the bracket is the whole step. For example,
					// "(14)" shows as "=(" blank ")".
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
					// This overrides the earlier setFocusable(true), so blanks start unfocusable.
					etText.setFocusable(false);
					// Blanks are added in step order. getFillRecords and restoreFillRecords depend
					// on that order.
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

				strTemp = strTemp + strStep[i];

				if (i < strStep.length - 1) {
					// All steps share one TextView; Html.fromHtml turns "<br>" into line breaks.
					strTemp = strTemp + "<br>=";
				}

			}

			tvStep.setText(Html.fromHtml(strTemp));
			lyFirst.addView(tvStep);

			this.addView(lyFirst);
		}
	}

	private String[] splitText(String strOperate) {
		String[] strArray = null;
		// Returns null when there are no brackets. Otherwise the text is split around the first
		// bracket that holds only a number, which becomes the blank.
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
		// Counts operands, not operators. For example, "2+3×4" gives 3.
		String[] opArrayA = strOperate.split("\\+|\\×|\\-|\\÷");
		return opArrayA.length;
	}
	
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
				// indexL moves to each '(' seen, so at the first ')' it marks the innermost pair.
				// One operation inside that pair is done per step. For example, "(2+3)×4" becomes
				// "(5)×4".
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

		if (opB == null || opB.length() == 0)
			return strResult;
		// calWithoutBracket already brackets its result, so no second pair is added.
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
			// The leftmost × or ÷ is taken first. strFirst keeps everything up to the last + or -
			// before it, and strSecond keeps everything from the following operator on.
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
					// The divisor must be non-zero. A quotient that is not exact is returned as
					// fraction markup, for example 7÷2 gives <mz>7</mz><mn>2</mn>.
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
			// With no × or ÷, the leftmost + or - is done, left to right. For example, "10-4+1"
			// becomes "(6)+1".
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
			strFilt = strFilt.replace("(" + opArray[i] + ")", opArray[i]);
		}

		// The pattern is lazy, so each "[" is removed up to its first "]". For example, "2+[x]3"
		// becomes "2+3".
		Pattern pattern = Pattern.compile("\\[.*?]");
		Matcher matcher = pattern.matcher(strFilt);
		while (matcher.find()) {
			String tmp = matcher.group();
			strFilt = strFilt.replace(tmp, "");
		}

		return strFilt;

	}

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
	
	public void setEditable(boolean editable) {
		for (int i = 0; i < blankEdits.size(); i++) {
			blankEdits.get(i).setEnabled(false);
		}
	}
	
	public boolean isCorrect() {
		// Only the count is checked; the blank contents are not compared.
		if (filledCount < blankEdits.size()) {
			return false;
		}
		
		return true;
	}
	
	public void restoreFillRecords(String records) {
		if (records == null || records.length() == 0) {
			return;
		}

		// Records beyond the number of blanks are ignored. split drops trailing empty records, so
		// the blanks after them keep their text.
		String[] tmpRecords = records.split("\\|");
		for (int i = 0; i < tmpRecords.length && i < blankEdits.size(); i++) {
			blankEdits.get(i).setText(tmpRecords[i]);
		}
	}

	public String getFillRecords() {
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < blankEdits.size(); i++) {
			EditText item = blankEdits.get(i);
			if (item == null || item.getText() == null) {
				// Stops at the first missing blank, so later values are not recorded.
				break;
			}
			builder.append(blankEdits.get(i).getText().toString() + "|");
		}
		if (builder.length() > 0) {
			Log.i("xht", builder.substring(0, builder.length() - 1)
					+ "--0");
			// Drops the final "|" so the format matches restoreFillRecords.
			return builder.substring(0, builder.length() - 1);
		} else {
			return "";
		}
	}
	
}
