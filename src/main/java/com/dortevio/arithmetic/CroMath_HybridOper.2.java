package com.dortevio.arithmetic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * Table that lays out a fraction calculation step by step, either as read-only lines (showMode 1)
 * or as lines with fill-in blanks (any other showMode).
 */
public class CroMath_HybridOper extends TableLayout {
	private int showMode;
	private int fontsize = 30;
	private Resources res;
	private int operStepCount;
	private String[] strStep;
	private String operandA;
	private Context mContext;
	private int lineIndex;
	private int curIndex;
	/**
	 * Expected value for each blank of the row being built, indexed by the blank's id; -1 marks an
	 * unused slot. Every id must stay below 20.
	 */
	private float[] answer = new float[20];
	private ImageView lineView;
	private LinearLayout lyFirst;
	/**
	 * Every blank created in edit mode, in creation order across all rows.
	 */
	private ArrayList<EditText> blankEdits = new ArrayList<EditText>();
	/**
	 * Edit-mode rows in step order, including the ones that start hidden.
	 */
	private ArrayList<LinearLayout> lineLys = new ArrayList<LinearLayout>();

	/**
	 * Computes every step of operandA into strStep, then builds one horizontal row per non-empty
	 * step inside lyFirst and adds lyFirst to this table.
	 */
	private void proFractionMix() {
		// At most 20 lines: the operand plus up to 19 results.
		operStepCount = 20;
		strStep = new String[operStepCount];
		strStep[0] = operandA;
		// A step that still contains an operator is computed again. The first operator-free step
		// ends the loop, followed by at most one simplified fraction line. Entries never written
		// stay null, and both renderers skip them.
		for (int i = 0; i < operStepCount - 1; i++) {
			String strTemp = filtBracket(strStep[i]);
			if (strTemp.contains("+") || strTemp.contains("-")
					|| strTemp.contains("×") || strTemp.contains("÷")) {
				strStep[i + 1] = calResultFraction(strTemp);
			} else {
				// Only a fraction not already in simplest form gets the extra line.
				if (strTemp.contains("mz") && !isSimpFra(strTemp)) {
					strStep[i + 1] = simpleFra(strTemp);
				}
				break;
			}
		}
		LinearLayout.LayoutParams lytemp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams fraParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		lyFirst = new LinearLayout(mContext);
		lyFirst.setLayoutParams(lytemp);
		lyFirst.setOrientation(LinearLayout.VERTICAL);

		lineView = new ImageView(mContext);
		lineView.setBackground(res.getDrawable(2130839253));
		lineView.setLayoutParams(lytemp);

		if (showMode == 1) {// 显示模式,显示每行的运算式，直到运算结束
			for (int n = 0; n < strStep.length; n++) {
				if (strStep[n] != null && strStep[n].length() > 0) {
					LinearLayout lyTable = new LinearLayout(mContext);
					lyTable.setLayoutParams(lytemp);
					lyTable.setOrientation(LinearLayout.HORIZONTAL);
					String strTemp = strStep[n];
					// A step without fraction markup is a single HTML text; every line but the
					// first gets a leading "= ".
					if (!strTemp.contains("<mz>")) {
						TextView tv = new TextView(mContext);
						tv.setTextColor(Color.BLACK);
						tv.setTextSize(fontsize);
						tv.setGravity(Gravity.CENTER_VERTICAL);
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

					// Splitting on <mz> and </mn> leaves plain pieces and fraction pieces of the
					// form numerator</mz><mn>denominator. Example: "1+<mz>2</mz><mn>3</mn>" gives
					// "1+" and "2</mz><mn>3". A step that starts with a fraction yields an empty
					// first piece.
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
							// str[0] is the numerator and str[1] the denominator.
							String[] str = strArry[i].split("</mz><mn>");
							if (str == null || str.length <= 0) {
								lyTable.addView(lyFraction);
								continue;
							}

							if (str[0] != null && str[0].length() > 0) {
								// A bracketed part holds two stacked values. Example: "(2)[4]"
								// splits into "(2" and "4]" and is drawn as "(2)" above "(4)".
								// Brackets always display as parentheses.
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
									// In the numerator the lower value, next to the fraction bar,
									// is struck through unless both values match.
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
							ImageView linetemp = new ImageView(mContext);
							linetemp.setBackground(res
									.getDrawable(2130839253));
							linetemp.setLayoutParams(new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));
							lyFraction.addView(linetemp);
							if (str[1] != null && str[1].length() > 0) {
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
									// In the denominator the upper value, next to the bar, is
									// struck through unless both values match.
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
							if (strTp.startsWith("×[")) {
								strTp = strTp.replace("×[", "[");
							}
							// Dropping the trailing ")×" keeps the operator out of strBehind. It
							// is drawn instead by the trailing-operator check below, which tests
							// the unmodified piece.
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
							// posB is the first ')', so the pair must be the first parenthesized
							// group of the piece. Text after it becomes strBehind only when at
							// least one character follows.
							int posA = strTp.indexOf("[");
							int posB = strTp.indexOf(")");
							int allLen = strTp.length();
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

							if ((allLen - posB) >= 2) {
								strBehind = strTp.substring(posB + 1);
							}
							// Example: "[3](6)" gives strInner "[3](6", which splits into "[3" and
							// "6".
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
			for (int n = 0; n < strStep.length; n++) {
				// 把每步运算的答案每一位都填成默认值
				for (int Row = 0; Row < 20; Row++) {
					answer[Row] = -1;
				}
				curIndex = 0;// 当前编辑索引从第一个空格开始
				if (strStep[n] == null || strStep[n].length() <= 0) {
					continue;
				}

				LinearLayout lyTable = new LinearLayout(mContext);
				lyTable.setLayoutParams(lytemp);
				lyTable.setOrientation(LinearLayout.HORIZONTAL);
				lyTable.setGravity(Gravity.CENTER_VERTICAL);
				// The row id equals the number of blanks created before this row, which is the
				// index in blankEdits of its first blank.
				lyTable.setId(blankEdits.size());
				// Only the original expression and the first step start visible. Later rows are
				// laid out but invisible, so they already take their space.
				if (n > 1) {
					lyTable.setVisibility(View.INVISIBLE);
				}
				lineLys.add(lyTable);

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
						// Bracketed fraction: up to four blanks, two per part. The numerator is
						// "(a)[b]" or "(a)", and the denominator is "[c](d)". Each value must
						// parse as an int.
						if (strArry[i].contains("[")) {
							String[] strA = strArry[i].split("</mz><mn>");
							if (strA == null || strA.length != 2) {
								return;
							}
							// nEtText holds, from top to bottom: numerator outer, numerator next
							// to the bar, denominator next to the bar, denominator outer. A 0
							// means no blank, so a value of zero is never turned into a blank.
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
							// Ids follow this order: denominator next to the bar, numerator next
							// to the bar, denominator outer, numerator outer. Example: "(2)[4]"
							// over "[6](3)" gives 6 to keyStep, 4 to +1, 3 to +2 and 2 to +3.
							// Without a numerator bracket the order is denominator next to the
							// bar, denominator outer, then numerator.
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

									EditText et = new EditText(mContext);
									et.setTextSize(fontsize);
									et.setTextColor(Color.BLACK);
									et.setGravity(Gravity.CENTER);
									et.setPadding(5, 0, 5, 0);
									et.setFocusable(false);
									et.setBackgroundDrawable(null);
									blankEdits.add(et);
									// The box width in ems follows the digit count of the expected
									// value.
									et.setEms(String.valueOf(nEtText[Col])
											.length());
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
										linetemp.setBackground(res
												.getDrawable(2130839253));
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
									// The bar always follows position 1, even when that position
									// has no blank.
									if (Col == 1) {
										ImageView linetemp = new ImageView(
												mContext);
										linetemp.setBackground(res
												.getDrawable(2130839253));
										linetemp.setLayoutParams(new LinearLayout.LayoutParams(
												LayoutParams.MATCH_PARENT,
												LayoutParams.WRAP_CONTENT));
										lyFraction.addView(linetemp);
									}
								}
							}
						} else {
							// Fraction without brackets: a part without '(' is plain text, and a
							// part with '(' becomes one blank, or two blanks joined by an
							// operator.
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
										linetemp.setBackground(res
												.getDrawable(2130839253));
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

									// Operands are split on +, - and ×. Only the first two get
									// blanks, and each must parse as a float.
									String[] str = strA[Row].split("\\+|\\-|\\×");
									if (str == null || str.length <= 0) {
										return;
									}
									str[0] = str[0].replace("(", "");
									str[0] = str[0].replace(")", "");
									et.setEms(str[0].length());

									// Example: "(1+2)" over "(3+4)" gives 3 to keyStep, 4 to +1, 1
									// to +2 and 2 to +3, after which keyStep advances by 4.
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

									if (str.length > 1
											&& (strA[Row].contains("+")
													|| strA[Row].contains("-") || strA[Row]
														.contains("×"))) {
										// The joining operator is the first of +, - and × found,
										// checked in that order, not by its position in the part.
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
										linetemp.setBackground(res
												.getDrawable(2130839253));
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
						// Plain text is scanned for '(' ... ')' groups holding one number, which
						// become blanks, and for '[' ... ')' pairs, which become two stacked
						// blanks. last marks where the unprinted text begins.
						int left = 0;
						int last = 0;
						boolean isFramBkt = false;

						if (strArry[i].contains("<ms>")) {
							strArry[i] = strArry[i].replace("<ms>", "");
							strArry[i] = strArry[i].replace("</ms>", "");
						}
						for (int j = 0; j < strArry[i].length(); j++) {
							// A '(' after a '[' belongs to the pair and does not start a new
							// group.
							if (strArry[i].charAt(j) == '(' && isFramBkt == false) {
								flagBack = true;
								left = j;
							} else if (strArry[i].charAt(j) == '[') {
								isFramBkt = true;// 有前括号
								left = j;
								// The text before '[' is taken from the start of the piece, not
								// from last.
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

								if (isFramBkt == true) {
									last = j + 1;
									isFramBkt = false;
									LinearLayout lyFraction = new LinearLayout(mContext);
									lyFraction.setLayoutParams(new LinearLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT,
											LayoutParams.MATCH_PARENT));
									lyFraction.setOrientation(LinearLayout.VERTICAL);
									lyFraction.setGravity(Gravity.CENTER_VERTICAL);
									// Example: "[3](6" splits into "3" and "6". The box for 6 goes
									// on top with id keyStep, and the box for 3 goes below it with
									// keyStep+1.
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
											// Both boxes are sized by the digit count of the
											// parenthesized value.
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
									// A group that contains an operator stays text. It is printed
									// with the rest of the piece only when this ')' ends the
									// piece.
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

									// Example: "2×(3)+(4)" produces "2×(", a blank for 3, ")+(", a
									// blank for 4, then ")". On lines after the first, the first
									// chunk gets a leading "= ".
									String strText = "";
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
										if (i == 0 && last == 0) {
											tv.setText(Html.fromHtml("= ("));
										} else {
											tv.setText(Html.fromHtml("("));
										}
										last = left;
										lyTable.addView(tv);
									}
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

									if (j == strArry[i].length() - 1) {
										TextView tv = new TextView(mContext);
										tv.setTextColor(Color.BLACK);
										tv.setTextSize(fontsize);
										tv.setGravity(Gravity.CENTER);
										tv.setLayoutParams(lytemp);
										tv.setText(Html.fromHtml(")"));
										lyTable.addView(tv);
									} else {
										// The closing ')' is left unprinted and begins the next
										// text chunk.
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
			// Edit mode needs at least one blank, or get(0) throws IndexOutOfBoundsException.
			// Every blank was created unfocusable; only the first gets a background and becomes
			// focusable, so input starts there.
			blankEdits.get(0).setBackground(res.getDrawable(2130839253));
			blankEdits.get(0).setFocusable(true);
			blankEdits.get(0).setFocusableInTouchMode(true);
		}
		addView(lyFirst);
	}
	
}
