package com.dortevio.arithmetic;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import java.util.ArrayList;

/**
 * Draws the steps of one calculation as rows of text, stacked blocks and blanks. When showMode is
 * 1, every step is read-only. Any other value turns numbers in parentheses and bracket groups into
 * EditText blanks, whose expected values are kept both in their tags and in answer.
 */
public class CroMath_HybridOper extends TableLayout {
    private Context mContext;
    private Resources res;
    /**
     * Given to setTextSize, so the unit is scaled pixels. Every text view and blank here uses it.
     */
    private int fontsize = 30;
    /**
     * 1 selects the read-only layout in showEquation; any other value selects the layout with
     * blanks.
     */
    private int showMode ;

    private LinearLayout lyFirst;
    private ImageView lineView;

    /**
     * Expected values of one step's blanks, indexed by the blank's view id; -1 marks a slot no
     * blank uses. It is reset before every step, so after showEquation it holds only the last step
     * handled, or all -1 if that step is empty. Any id of 20 or more throws here.
     */
    private float[] answer = new float[20];
    /**
     * Set to 0 for each step in the layout with blanks; nothing in showEquation reads it.
     */
    private int curIndex;
    
    private int lineIndex;
    /**
     * One entry per step. Null or empty entries add no row.
     */
    private String [] strStep ;
    /**
     * Only the first operStepCount-1 steps are drawn; the last entry of strStep is never shown
     * here.
     */
    private int operStepCount;
    /**
     * Every blank built, in drawing order across all steps. showEquation never clears it, so a
     * second call appends and index 0 stays the first blank of the first call.
     */
    private ArrayList<EditText> blankEdits = new ArrayList<EditText>();
    /**
     * Row of each non-empty step in the layout with blanks, in order. Empty steps add nothing, so
     * an index here can differ from the step index.
     */
    private ArrayList<LinearLayout> lineLys = new ArrayList<LinearLayout>();
    
    // 显示黑板上所写的各步算式
    void showEquation(int nStepCount) {
        
        // Builds lyFirst with one horizontal row per drawn step and attaches it only at the end,
        // so an early return leaves nothing from this call on screen. In every step, <unknown> and
        // </unknown> are dropped while their content is kept. "<mz>upper</mz><mn>lower</mn>" marks
        // a block drawn as upper part, bar, lower part.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams layoutFra = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        
        lyFirst = new LinearLayout(mContext);
        lyFirst.setLayoutParams(layoutParams);
        lyFirst.setOrientation(LinearLayout.VERTICAL);
        
        lineView = new ImageView(mContext);
        
        lineView.setBackground(res.getDrawable(2130839253)); 
        lineView.setLayoutParams(layoutParams);

        
        if(showMode == 1){
            // Read-only layout. Each step is cut on <mz> and </mn>, so its pieces alternate
            // between HTML text and "upper</mz><mn>lower" blocks.
            for (int i = 0; i < operStepCount-1; i++) {
                if (strStep[i] != null && strStep[i].length() > 0) {
                    LinearLayout lyLine = new LinearLayout(mContext);
                    lyLine.setLayoutParams(layoutParams);
                    lyLine.setOrientation(LinearLayout.HORIZONTAL);
                    String strTemp = strStep[i].replace("<unknown>", "");
                    strTemp = strTemp.replace("</unknown>", "");
                    // A step with no <mz> becomes one HTML text view.
                    if (!strTemp.contains("<mz>")) {
                        TextView tvStep = new TextView(mContext);
                        tvStep.setTextColor(Color.BLACK);
                        tvStep.setTextSize(fontsize);
                        
                        tvStep.setGravity(Gravity.CENTER_VERTICAL);
                        tvStep.setText(Html.fromHtml(strTemp));
                        lyLine.addView(tvStep);
                    } else {
                        String[] strArry = strTemp.split("<mz>|</mn>");
                        if (strArry != null && strArry.length > 0) {
                            for (int j = 0; j < strArry.length; j++) {
                                if (strArry[j] != null && strArry[j].length() >= 0) {

                                    // An empty piece comes from a step that starts with <mz>.
                                    // After the first step it still adds an empty text view at the
                                    // row's start; in the first step it adds nothing.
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
                                        
                                        String[] str = strArry[j].split("</mz><mn>");
                                        if (str != null && str.length > 0) {
                                            if (str[0] != null && str[0].length() > 0) {
                                                // A bracketed upper part holds two groups, e.g.
                                                // "(6)[3]". Splitting on ")[", "](" or ")(" gives
                                                // "(6" and "3]". The first group gets back the
                                                // closing mark that matches its opening mark. The
                                                // second group gets an opening mark picked from its
                                                // last character. That gives "(6)" and "[3]", and
                                                // after every bracket turns into a parenthesis,
                                                // "(6)" over "(3)". At least two groups must come
                                                // out of the split.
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
                                                    // In the upper part the second line is struck
                                                    // through unless it equals the first. In the lower
                                                    // part the first line is struck through instead, so
                                                    // any struck line sits next to the bar.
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
                                        
                                            // The bar goes between the upper and lower parts and
                                            // is added even when the upper part is empty.
                                            ImageView imgView = new ImageView(mContext);
                                            imgView.setBackground(res.getDrawable(2130839253));
                                            imgView.setLayoutParams(new LinearLayout.LayoutParams(
                                                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                                            lyFract.addView(imgView);
                                        
                                            // Every <mn> block must contain "</mz><mn>", so that
                                            // str[1] exists.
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
                                        // The first step passes any <ms> tags to Html.fromHtml as
                                        // they are; later steps have them removed first.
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
            // Layout with blanks. lineIndex starts at 1.
            lineIndex = 1;            
            for (int i = 0; i < operStepCount-1; i++) {
                // answer and curIndex are reset for every step, including steps that turn out
                // empty.
                for (int m = 0; m < 20; m++) {
                    answer[m] = -1;
                }
                curIndex = 0;
                if (strStep[i] != null && strStep[i].length() > 0) {
                    LinearLayout lyLine = new LinearLayout(mContext);
                    lyLine.setLayoutParams(layoutParams);
                    lyLine.setOrientation(LinearLayout.HORIZONTAL);
                    lyLine.setGravity(Gravity.CENTER_VERTICAL);
                    // The row id equals the number of blanks built before it, which is the index
                    // in blankEdits of this row's first blank, if the row has any.
                    lyLine.setId(blankEdits.size());
                    
                    // Only steps 0 and 1 start visible. Later rows are INVISIBLE, so they keep
                    // their space in the layout.
                    if(i > 1) {
                    	lyLine.setVisibility(View.INVISIBLE);
                    }
                    lineLys.add(lyLine);
                    
                    String strTemp = strStep[i].replace("<unknown>", "");
                    strTemp = strTemp.replace("</unknown>", "");
                    // keyStep is the next view id and answer index for a blank in this row. It
                    // restarts at 0 on every step, so blank ids repeat across rows. flagBack marks
                    // an open "(" in a text piece and carries across the pieces of one step.
                    int keyStep = 0;
                    boolean flagBack = false;
                    
                    // Here <ms> is also a cut point, so text after it becomes its own piece. </ms>
                    // stays in the text and is removed further down.
                    String[] strArry = strTemp.split("<mz>|</mn>|<ms>");
                    if (strArry != null && strArry.length > 0) {
                        for (int j = 0; j < strArry.length; j++) {
                            if (strArry[j] == null) {
                                return;
                            }
                            // An empty first piece means the step begins with a block or with
                            // <ms>; every step after the first then starts with "= ". An empty
                            // piece anywhere else returns at once, before lyFirst is attached,
                            // while the blanks and rows already built stay in blankEdits and
                            // lineLys.
                            if (strArry[j].length() == 0) {
                                if (j == 0) {
                                    if (i != 0) {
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
                                    return;
                                }
                            } else if (strArry[j].contains("<mn>")) {
                                LinearLayout lyFract = new LinearLayout(mContext);
                                lyFract.setLayoutParams(new LinearLayout.LayoutParams(
                                        LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT));
                                lyFract.setOrientation(LinearLayout.VERTICAL);
                                lyFract.setGravity(Gravity.CENTER_VERTICAL);
                                // Brackets in a block make every number in it a blank. The upper
                                // part is "(a)[b]" or "(a)", and the lower part must be "[c](d)".
                                // Each number must parse as an int.
                                if (strArry[j].contains("[")) { 
                                    String[] str = strArry[j].split("</mz><mn>");
                                    if (str == null || str.length != 2) {
                                        return;
                                    } else {
                                        // nEtText holds {a, b, c, d}, with b set to 0 when the
                                        // upper part has one group. A value of 0 means no blank,
                                        // so a real 0 can never be asked for here.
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
                                        // Rows run top to bottom as a, b, bar, c, d. The bar is
                                        // added after b, or at n == 1 when b is 0, so it appears
                                        // exactly once. Ids make the lower numbers come first.
                                        // With b present: c gets keyStep, b +1, d +2, a +3.
                                        // Without b: c gets keyStep, d +1, a +2. For example,
                                        // "(6)[3]" over "[4](8)" gives ids 0, 1, 2, 3 to 4, 3, 8,
                                        // 6. This branch never advances keyStep.
                                        for (int n = 0; n < 4; n++) { 
                                            Log.e("------split--2222-----", "============");
                                            if (nEtText[n] == 0) {
                                                if (n == 1) {
                                                    ImageView imgView = new ImageView(mContext);
                                                    imgView.setBackground(res.getDrawable(2130839253));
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
                                                // Blanks are built unfocusable; only the first blank
                                                // in blankEdits is made focusable at the end of
                                                // showEquation.
                                                etFirst.setFocusable(false);
                                                etFirst.setBackgroundDrawable(null);
                                                blankEdits.add(etFirst);
                                                // Width in ems is the digit count of the expected
                                                // value, so the blank fits its answer.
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
                                                    // The tag holds the expected value as text and
                                                    // matches answer at the same id.
                                                    etFirst.setTag(String.valueOf(nEtText[n]));
                                                } else if (n == 1){
                                                    etFirst.setId(keyStep + 1);
                                                    etFirst.setTag(String.valueOf(nEtText[n]));
                                                    answer[keyStep + 1] = nEtText[n];
                                                    ImageView imgView = new ImageView(mContext);
                                                    imgView.setBackground(res.getDrawable(2130839253));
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
                                    // Without brackets, each of the two parts is either text (no
                                    // "(") or blanks in the form "(x)" or "(x op y)", where op is
                                    // +, - or ×.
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
                                                    imgView.setBackground(res.getDrawable(2130839253));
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
                                                
                                                // The part is cut on +, - or ×. strTmp[0] is x with
                                                // its parentheses removed and must parse as a float.
                                                String[] strTmp = str[k].split("\\+|\\-|\\×");
                                                if (strTmp == null || strTmp.length <= 0) {
                                                    return;
                                                } else {
                                                    strTmp[0] = strTmp[0].replace("(", "");
                                                    strTmp[0] = strTmp[0].replace(")", "");
                                                    etFirst.setEms(strTmp[0].length());
                                                    // Lower operands take the lowest ids. For example,
                                                    // "(2+3)" over "(4×5)" gives 4 id keyStep, 5 +1, 2
                                                    // +2 and 3 +3, and keyStep grows by 4 after the
                                                    // lower part. When the lower part has no operator,
                                                    // the upper operands start at keyStep+1 instead.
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
                                                    // The label shows the first of +, -, × found in the
                                                    // part, checked in that order.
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
                                                            // keyStep moves past the block only after its lower
                                                            // part: by 4 when the upper part also has an
                                                            // operator, else by 2.
                                                            if (str[0].contains("+") || str[0].contains("-") || str[0].contains("×")) {
                                                                keyStep += 4;
                                                            } else {
                                                                keyStep += 2;
                                                            }
                                                        }
                                                    } else {
                                                        // A part with one number advances keyStep by 2 at
                                                        // once, even for the upper part, so ids in the lower
                                                        // part build on the new value.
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
                                                    imgView.setBackground(res.getDrawable(2130839253));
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
                                // Plain text piece, scanned one character at a time. "(n)" becomes
                                // a blank, "[a](b)" becomes two stacked blanks, and a
                                // parenthesised group holding +, -, × or ÷ stays text. last is
                                // where the text not yet drawn begins.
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
                                    // A "(" inside an open "[" group belongs to that group and
                                    // does not start a blank.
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
                                    // str runs from the opening mark up to, but not including,
                                    // this ")".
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
                                            // "[a](b" splits on "](" into a and b, giving two
                                            // blanks stacked with no bar. The upper one expects b
                                            // and gets id keyStep; the lower one expects a and
                                            // gets keyStep+1. Both are sized to the length of b. A
                                            // row of spaces is added under them in the same block.
                                            String[] strArr = str.split("\\]\\(");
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
                                            // A single value in parentheses becomes a blank. For
                                            // "(3)+(4)=7": at the first ")" only "(" is drawn,
                                            // then blank 3 (id keyStep), and last moves to 2. At
                                            // the second ")" the text ")+(" from last through left
                                            // is drawn, then blank 4 (keyStep+1). The trailing
                                            // ")=7" is drawn at the last character. The row reads
                                            // "(", [3], ")+(", [4], ")=7".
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
                                            // The group's text must parse as a float. keyStep
                                            // grows by one per blank here.
                                            answer[keyStep++] = Float.parseFloat(str);
                                            et.addTextChangedListener(watcher);
                                            lyLine.addView(et);
        
                                            // When ")" ends the piece it is drawn here. Otherwise
                                            // last points at it, so it opens the next text run.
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
                                        continue;
                                    }
                                    // Text after the last group, or a whole piece with no groups,
                                    // is drawn when the scan reaches the last character. Nothing
                                    // is drawn while a "[" group is still open.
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
            
            // The first blank overall gets the same drawable as the bars as its background. It
            // becomes the only focusable blank. At least one blank must exist, or get(0) throws.
            blankEdits.get(0).setBackground(res.getDrawable(2130839253));
            blankEdits.get(0).setFocusable(true);
            blankEdits.get(0).setFocusableInTouchMode(true);
        }
        
        // lyFirst is attached only here, after all steps are built.
        addView(lyFirst);
    }
    
}
