/*
 * Shows two fractions over one shared denominator being added or subtracted, each drawn as a
 * DrawView next to editable numerator, denominator and sign fields, with the result fraction
 * beside them. init() takes starting values from overView, clamps them so the result stays between
 * 0 and the denominator, inflates the layout from the com.dortevio.res package context and
 * attaches text watchers to the EditTexts. Each watcher takes only the characters just typed,
 * checks them against the other values last accepted, falls back to the old value when they fail,
 * and posts a message to handler. handler then stores the value, recomputes the result numerator,
 * redraws the pictures and writes the accepted text back into the field. The *String fields hold
 * the last accepted values and the *TmpString fields carry the candidate from a watcher to
 * handler.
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
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.dortevio.res.Res;

public class TwoFractionView extends FractionSupView{

    private final String TAG = "TWOFRACTIONVIEW";
    /**
     * Message codes that the watchers post to handler; each one selects one case of handleMessage.
     */
    private final int NUMEEDITCHANGE = 1;//分子EditText数字改变的时候
    private final int DENOMEDITCHANGE = 2;//分母EditText数字改变的时候
    private final int NUMEEDIT2CHANGE = 3;//分子2EditText数字改变的时候
    private final int MARKEDITCHANGE = 5;//+ -号EditText数字改变的时候
    private int numerator;//分子
    private int denominator;//分母
    private int mark;//标识结果的正负号 1为+,2为-
    private int numerator2;//第二个分子
    private int denominator2;//第二个分母
    /**
     * Numerator of the result fraction, never below 0 after any recomputation, shown over the
     * shared denominator.
     */
    private int resultnumerator;//结果的分子
    /**
     * Candidate strings: a watcher sets one from the typed characters, replaces it with the
     * accepted value if it fails the checks, and handler then applies it.
     */
    private String numerTmpString;//分子的临时字符串
    private String denomTmpString;//分母的临时字符串
    private String numerTmpString2;//分子2的临时字符串
    private String markTmpString;//+ -符号的临时字符串
    /**
     * Last accepted values; the watchers parse these with Integer.valueOf, so they must already
     * hold digits, which init() sets before any watcher is attached.
     */
    private String numerString;//分子的字符串
    private String denomString;//分母的字符串
    private String numerString2;//分子2的字符串
    private String markString;//+ -符号的字符串
    private String resultnumerString;//结果分子的字符串
    private EditText numerEditText;//分子的EditText
    private EditText denomEditText;//分母的EditText
    private EditText numerEditText2;//分子2的EditText
    private EditText denomEditText2;//分母2的EditText
    private EditText markEditText;//+ -符号的EditText
    private TextView markView;//+ -符号的TextView
    private TextView resultNumeratorView;//结果分子的TextView
    private TextView resultDenominatorView;//结果分母的TextView
    private DrawView drawView1;//分子为numer1，分母为denominator的分数图片
    private DrawView drawView2;//分子为numer2，分母为denominator的分数图片
    private DrawView drawView3;//分子为resultnumer，分母为denominator的分数图片
    Context context = null;
    private Resources res;
    /**
     * Context of the com.dortevio.res package, which provides the layout; it stays null when that
     * package cannot be opened, and init() then adds nothing.
     */
    private Context resContext;

    public TwoFractionView(Context context) {
        super(context);
        this.context = context;
        try {
            // If the package is not installed, the exception is only printed, so res and
            // resContext stay null.
            resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
            res = resContext.getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public TwoFractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        try {
            resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
            res = resContext.getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public TwoFractionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        try {
            resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
            res = resContext.getResources();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    void addFractionView() {
        init();
    }

    private void init() {
        // Without the resource context there is no layout to inflate, and without overView there
        // are no starting values.
        if (resContext == null || overView == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(resContext);
        // The layout is inflated with no parent and then added to this view, so the findViewById
        // calls below find its children.
        addView(inflater.inflate(Res.layout.mathmodel_fractiontwoview, null));
        numerator = overView.numerator;
        denominator = overView.denominator;
        mark = overView.mark;
        numerator2 = overView.numerator2;//第二个分子
        denominator2 = overView.denominator2;//第二个分母
        // Both fractions share one denominator, so the second is forced to equal the first; only
        // the first denominator is shown for the result and used by handler.
        if(denominator != denominator2)
            denominator2 = denominator;
        // Each value is capped at 10 and each numerator at its own denominator; for example
        // numerator 12 over denominator 8 becomes 10, then 8.
        if(numerator > 10) numerator = 10;
        if(denominator > 10) denominator = 10;
        if(numerator > denominator) numerator = denominator;
        if(numerator2 > 10) numerator2 = 10;
        if(denominator2 > 10) denominator2 = 10;
        if(numerator2 > denominator2) numerator2 = denominator2;
        // Any mark above 2 becomes plus; 0 or a negative mark leaves markString empty and the
        // result equal to the first numerator.
        if(mark > 2) mark = 1;
        // Keeps the sum within the denominator and the difference non-negative; for example 5/8 +
        // 6/8 turns the second numerator into 3, so the result is 8/8.
        if(mark == 1 && numerator + numerator2 > denominator) numerator2 = denominator - numerator;
        else if(mark == 2 && numerator2 > numerator) numerator2 = numerator;
        markString = "";
        resultnumerator = numerator;
        if(mark == 1){
            markString = "+";
            resultnumerator = numerator + numerator2;
        }else if(mark == 2){
            markString = "-";
            resultnumerator = numerator - numerator2;
        }
        // Clamps the result at 0 when subtraction (or a negative input) would take it below zero.
        if(resultnumerator <= 0) resultnumerator = 0;
        numerString = numerator+"";
        numerString2 = numerator2+"";
        denomString = denominator+"";
        resultnumerString = resultnumerator + "";

        // Each DrawView is placed in its own frame of the layout and given
        // setPatchesValue(denominator, count); the third one shows the result.
        drawView1 = new DrawView(context);
        FrameLayout drawLayout1 = (FrameLayout) findViewById(Res.id.cricle1_layout);
        drawLayout1.addView(drawView1);
        drawView1.setPatchesValue(denominator, numerator);

        drawView2 = new DrawView(context);
        FrameLayout drawLayout2 = (FrameLayout) findViewById(Res.id.cricle2_layout);
        drawLayout2.addView(drawView2);
        drawView2.setPatchesValue(denominator2, numerator2);

        drawView3 = new DrawView(context);
        FrameLayout drawLayout3 = (FrameLayout) findViewById(Res.id.cricle3_layout);
        drawLayout3.addView(drawView3);
        drawView3.setPatchesValue(denominator, resultnumerator);

        markView = (TextView)findViewById(Res.id.marktext);
        markView.setText(markString);

        resultNumeratorView = (TextView)findViewById(Res.id.numertext);
        resultNumeratorView.setText(resultnumerString);

        resultDenominatorView = (TextView)findViewById(Res.id.denomtext);
        resultDenominatorView.setText(denomString);

        numerEditText = (EditText)findViewById(Res.id.numerEditor1);
        numerEditText.setOnKeyListener(onKeyListener);
        numerEditText.addTextChangedListener(textWatcher);
        // setText after the watcher is attached already runs the watcher, which posts a message
        // that reapplies the same value; the strings it parses were set above, so this order is
        // needed.
        numerEditText.setText(numerString);

        //分子2
        numerEditText2 = (EditText)findViewById(Res.id.numerEdit2);
        numerEditText2.setOnKeyListener(onKeyListener);
        numerEditText2.addTextChangedListener(textWatcher2);
        numerEditText2.setText(numerString2);

        denomEditText = (EditText)findViewById(Res.id.denomEditor1);
        denomEditText.setOnKeyListener(onKeyListener);
        denomEditText.addTextChangedListener(textWatcher3);
        denomEditText.setText(denomString);

        //分母2
        denomEditText2 = (EditText)findViewById(Res.id.denomEdit2);
        denomEditText2.setOnKeyListener(onKeyListener);
        denomEditText2.addTextChangedListener(textWatcher3);
        // Both denominator fields share textWatcher3 and the same initial text, because there is
        // only one denominator value.
        denomEditText2.setText(denomString);

        markEditText = (EditText)findViewById(Res.id.markEditor);
        markEditText.setOnKeyListener(onKeyListener);
        markEditText.addTextChangedListener(markWatcher);
        // An empty markString here makes the mark watcher keep the current empty mark.
        markEditText.setText(markString);
    }

    //根据message来进行更改各控件显示的数字
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the looper after the posting watcher has returned; each case copies the
            // candidate into the accepted string, updates the number, recomputes and redraws.
            switch (msg.what) {
                case NUMEEDITCHANGE://分子EditText改变
                    numerString = "";
                    numerString = numerTmpString;
                    // The watcher only posts a candidate after it has parsed it, so this parse
                    // sees digits.
                    numerator = Integer.valueOf(numerString);
                    resultnumerator = numerator;
                    if(mark == 1){
                        markString = "+";
                        resultnumerator = numerator + numerator2;
                    }else if(mark == 2){
                        markString = "-";
                        resultnumerator = numerator - numerator2;
                    }
                    // In this case the result is also capped at the denominator, while init and
                    // the mark case only clamp at 0.
                    if(resultnumerator <= 0) {
                        resultnumerator = 0;
                    }else if(resultnumerator > denominator)
                        resultnumerator = denominator;
                    resultnumerString = resultnumerator+"";
                    resultNumeratorView.setText(resultnumerString);
                    drawView1.setPatchesValue(denominator, numerator);
                    drawView3.setPatchesValue(denominator, resultnumerator);
                    //数字串改变时，如果与当前EditText显示的数字不同，则改为改变后的text
                    if(!numerTmpString.equals(numerEditText.getText().toString()))
                        numerEditText.setText(numerTmpString);
                    break;
                case NUMEEDIT2CHANGE://分子2EditText改变
                    numerString2 = "";
                    numerString2 = numerTmpString2;
                    // The same recomputation as for the first numerator, but only the second
                    // picture and the result are redrawn.
                    numerator2 = Integer.valueOf(numerString2);
                    resultnumerator = numerator;
                    if(mark == 1){
                        markString = "+";
                        resultnumerator = numerator + numerator2;
                    }else if(mark == 2){
                        markString = "-";
                        resultnumerator = numerator - numerator2;
                    }
                    if(resultnumerator <= 0) {
                        resultnumerator = 0;
                    }else if(resultnumerator > denominator)
                        resultnumerator = denominator;
                    resultnumerString = resultnumerator+"";
                    resultNumeratorView.setText(resultnumerString);
                    drawView2.setPatchesValue(denominator, numerator2);
                    drawView3.setPatchesValue(denominator, resultnumerator);
                    //数字串改变时，如果与当前EditText显示的数字不同，则改为改变后的text
                    if(!numerTmpString2.equals(numerEditText2.getText().toString()))
                        numerEditText2.setText(numerTmpString2);
                    break;
                // Only the denominator changes here: all three pictures are redrawn over the new
                // value but resultnumerator is not recomputed, and denominator2 is not updated.
                case DENOMEDITCHANGE://分母EditText改变
                    denomString = "";
                    denomString = denomTmpString;
                    denominator = Integer.valueOf(denomString);
                    drawView1.setPatchesValue(denominator, numerator);
                    drawView2.setPatchesValue(denominator, numerator2);
                    drawView3.setPatchesValue(denominator, resultnumerator);
                    resultDenominatorView.setText(denomString);
                    //数字串改变时，如果与当前EditText显示的数字不同，则改为改变后的text
                    if(!denomTmpString.equals(denomEditText.getText().toString()))
                        denomEditText.setText(denomTmpString);
                    // The second denominator field shares textWatcher3, so this setText runs one
                    // more validation pass; denomString already holds the value, so the pass posts
                    // the same value and then stops because both fields match.
                    if(!denomTmpString.equals(denomEditText2.getText().toString()))
                        denomEditText2.setText(denomTmpString);
                    break;
                case MARKEDITCHANGE://+ -EditText改变
                    // Any other string leaves mark unchanged, although markString is then
                    // overwritten with the candidate text.
                    if(markTmpString.equals("+"))
                        mark = 1;
                    else if(markTmpString.equals("-"))
                        mark = 2;
                    markString = "";
                    markString = markTmpString;
                    resultnumerator = numerator;
                    if(mark == 1){
                        markString = "+";
                        resultnumerator = numerator + numerator2;
                    }else if(mark == 2){
                        markString = "-";
                        resultnumerator = numerator - numerator2;
                    }
                    if(resultnumerator <= 0) resultnumerator = 0;
                    resultnumerString = resultnumerator+"";
                    resultNumeratorView.setText(resultnumerString);
                    // Updates the sign between the two pictures; the mark case is the only case
                    // that changes it after init.
                    markView.setText(markString);
                    drawView1.setPatchesValue(denominator, numerator);
                    drawView2.setPatchesValue(denominator, numerator2);
                    drawView3.setPatchesValue(denominator, resultnumerator);
                    //数字串改变时，如果与当前EditText显示的数字不同，则改为改变后的text
                    if(!markTmpString.equals(markEditText.getText().toString()))
                        markEditText.setText(markTmpString);
                    break;
                default:
                    break;
            }

        }
    };

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            // The before hook only logs; each watcher does its work in onTextChanged and
            // afterTextChanged.
            Log.i(TAG, "输入前字符串 [ " + s.toString() + " ]起始光标 [ " + start + " ]结束偏移量  [" + after + " ]");
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            String tmpString = s.toString();
            numerTmpString = "";
            // Takes only the characters just inserted, not the whole field: if "3" is shown and
            // the user types 5 after it, s is "35", start 1, count 1, giving "5"; a deletion gives
            // "".
            numerTmpString = tmpString.substring(start, start + count);
            Log.i(TAG, "numerTmpString = " + numerTmpString);
            Log.i(TAG, "输入后字符串 [ " + s.toString() + " ] 起始光标 [ " + start
                    + " ] 输入数量 [ " + count + " ]");
        }
        @Override
        public void afterTextChanged(Editable edit) {
            String tmpString = edit.toString();
            Log.i(TAG, "输入结束后的内容为 ["+tmpString+" ] 即将显示在屏幕上");
            boolean isChange = false;
            Log.i(TAG, "numerString = " + numerString);
            // An empty candidate (a deletion) restores the last accepted value; a "0" typed when
            // the value is "1" means 10; any other lone "0" is rejected.
            if(numerTmpString == null || numerTmpString.equals("")){
                numerTmpString = numerString;
            }else if(numerString.equals("1") && numerTmpString.equals("0")){
                numerTmpString = "10";
            }else if(!numerString.equals("1") && numerTmpString.equals("0")){
                numerTmpString = numerString;
            }
            // tmp1 is the candidate, tmp3 the accepted second numerator and tmp2 the accepted
            // denominator.
            int tmp1 = Integer.valueOf(numerTmpString);
            int tmp3 = Integer.valueOf(numerString2);
            int tmp2 = Integer.valueOf(denomString);
            Log.i(TAG, "tmp1 = " + tmp1 + ", tmp2 = " + tmp2 + ", tmp3 = " + tmp3);
            Log.i(TAG, "numerTmpString = " + numerTmpString);
            // Rejects a numerator above the denominator, a sum above it when adding, or a
            // numerator below the second one when subtracting; for example with 8 as the
            // denominator, 5 as the second numerator and plus, typing 4 gives 9 > 8 and keeps the
            // old value.
            if(tmp1 > tmp2){
                isChange = true;
            }else if(mark == 1 && tmp1 + tmp3 > tmp2){
                isChange = true;
            }else if(mark == 2 && tmp1 < tmp3){
                isChange = true;
            }
            if(isChange){
                numerTmpString = "";
                numerTmpString = numerString;
            }
            Log.i(TAG, "changed numerTmpString = " + numerTmpString);
            // The message is posted even when the value is rejected, so handler writes the
            // accepted text back over what was typed.
            handler.sendEmptyMessage(NUMEEDITCHANGE);
        }
    };

    private TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            Log.i(TAG, "输入前字符串 [ " + s.toString() + " ]起始光标 [ " + start + " ]结束偏移量  [" + after + " ]");
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            String tmpString = s.toString();
            numerTmpString2 = "";
            // Same single-insertion capture as for the first numerator, stored for the second.
            numerTmpString2 = tmpString.substring(start, start + count);
            Log.i(TAG, "numerTmpString2 = " + numerTmpString2);
            Log.i(TAG, "输入后字符串 [ " + s.toString() + " ] 起始光标 [ " + start
                    + " ] 输入数量 [ " + count + " ]");
        }
        @Override
        public void afterTextChanged(Editable edit) {
            String tmpString = edit.toString();
            Log.i(TAG, "输入结束后的内容为 ["+tmpString+" ] 即将显示在屏幕上");
            boolean isChange = false;
            Log.i(TAG, "numerString2 = " + numerString2);
            // Same empty and "0" handling as the first numerator, applied to the second.
            if(numerTmpString2 == null || numerTmpString2.equals("")){
                numerTmpString2 = numerString2;
            }else if(numerString2.equals("1") && numerTmpString2.equals("0")){
                numerTmpString2 = "10";
            }else if(!numerString2.equals("1") && numerTmpString2.equals("0")){
                numerTmpString2 = numerString2;
            }
            // Here the candidate is tmp3, checked against the accepted first numerator tmp1 and
            // the denominator tmp2.
            int tmp1 = Integer.valueOf(numerString);
            int tmp3 = Integer.valueOf(numerTmpString2);
            int tmp2 = Integer.valueOf(denomString);
            Log.i(TAG, "tmp1 = " + tmp1 + ", tmp2 = " + tmp2 + ", tmp3 = " + tmp3);
            Log.i(TAG, "numerTmpString2 = " + numerTmpString2);
            // The first check compares accepted values only, so it can only reject when those are
            // already out of range; the sum and difference checks apply to the candidate.
            if(tmp1 > tmp2){
                isChange = true;
            }else if(mark == 1 && tmp1 + tmp3 > tmp2){
                isChange = true;
            }else if(mark == 2 && tmp1 < tmp3){
                isChange = true;
            }
            if(isChange){
                numerTmpString2 = "";
                numerTmpString2 = numerString2;
            }
            Log.i(TAG, "changed numerTmpString2 = " + numerTmpString2);
            handler.sendEmptyMessage(NUMEEDIT2CHANGE);
        }
    };

    private TextWatcher textWatcher3 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            Log.i(TAG, "输入前字符串 [ " + s.toString() + " ]起始光标 [ " + start + " ]结束偏移量  [" + after + " ]");
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            String tmpString = s.toString();
            denomTmpString = "";
            // This watcher serves both denominator fields, so denomTmpString holds whichever field
            // was edited last.
            denomTmpString = tmpString.substring(start, start + count);
            Log.i(TAG, "denomTmpString = " + denomTmpString);
            Log.i(TAG, "输入后字符串 [ " + s.toString() + " ] 起始光标 [ " + start
                    + " ] 输入数量 [ " + count + " ]");
        }
        @Override
        public void afterTextChanged(Editable edit) {
            String tmpString = edit.toString();
            Log.i(TAG, "输入结束后的内容为 ["+tmpString+" ] 即将显示在屏幕上");
            boolean isChange = false;
            Log.i(TAG, "denomString = " + denomString);
            // Same empty and "0" handling; a denominator of 1 followed by typing 0 becomes 10.
            if(denomTmpString == null || denomTmpString.equals("")){
                denomTmpString = denomString;
            }else if(denomString.equals("1") && denomTmpString.equals("0")){
                denomTmpString = "10";
            }else if(!denomString.equals("1") && denomTmpString.equals("0")){
                denomTmpString = denomString;
            }
            int tmp1 = Integer.valueOf(numerString);
            int tmp3 = Integer.valueOf(numerString2);
            int tmp2 = Integer.valueOf(denomTmpString);
            Log.i(TAG, "tmp1 = " + tmp1 + ", tmp2 = " + tmp2 + ", tmp3 = " + tmp3);
            Log.i(TAG, "denomTmpString = " + denomTmpString);
            // The new denominator must be at least each numerator and, when adding, at least their
            // sum; for example with 3 + 4, typing 6 is rejected and the old value is kept.
            if(tmp1 > tmp2 || tmp3 > tmp2){
                isChange = true;
            }else if(mark == 1 && tmp1 + tmp3 > tmp2){
                isChange = true;
            }else if(mark == 2 && tmp1 < tmp3){
                isChange = true;
            }
            if(isChange){
                denomTmpString = "";
                denomTmpString = denomString;
            }
            Log.i(TAG, "changed denomTmpString = " + denomTmpString);
            // Always posts, so after a rejected entry handler puts the old denominator back into
            // both fields.
            handler.sendEmptyMessage(DENOMEDITCHANGE);
        }
    };

    private TextWatcher markWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            Log.i(TAG, "输入前字符串 [ " + s.toString() + " ]起始光标 [ " + start + " ]结束偏移量  [" + after + " ]");
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before,int count) {
            String tmpString = s.toString();
            // The mark watcher checks in onTextChanged and leaves afterTextChanged empty; only the
            // inserted characters are used.
            markTmpString = tmpString.substring(start, start + count);
            Log.i(TAG, "markTmpString = " + markTmpString);
            Log.i(TAG, "输入后字符串 [ " + s.toString() + " ] 起始光标 [ " + start
                    + " ] 输入数量 [ " + count + " ]");
            // Full-width plus and minus are mapped to ASCII; any other text, including a deletion,
            // falls back to the current markString.
            if(!markTmpString.equals("+") && !markTmpString.equals("-")){
                if(markTmpString.equals("＋"))
                    markTmpString = "+";
                else if(markTmpString.equals("－"))
                    markTmpString = "-";
                else markTmpString = markString;
            }
            // tmpMark stays 0 when the fallback markString is empty, so neither check below
            // applies.
            int tmpMark = 0;
            if(markTmpString.equals("+"))
                tmpMark = 1;
            else if(markTmpString.equals("-"))
                tmpMark = 2;
            boolean isChange = false;
            int tmp1 = Integer.valueOf(numerString);
            int tmp3 = Integer.valueOf(numerString2);
            int tmp2 = Integer.valueOf(denomString);
            Log.i(TAG, "tmp1 = " + tmp1 + ", tmp2 = " + tmp2 + ", tmp3 = " + tmp3);
            Log.i(TAG, "markTmpString = " + markTmpString);
            // Rejects switching to plus when the sum would exceed the denominator, or to minus
            // when the difference would be negative; for example 5/8 and 4/8 cannot be switched to
            // plus.
            if(tmpMark == 1 && tmp1 + tmp3 > tmp2){
                isChange = true;
            }else if(tmpMark == 2 && tmp1 < tmp3){
                isChange = true;
            }
            if(isChange)
                markTmpString = markString;
            Log.i(TAG, "changed markTmpString = " + markTmpString);
            // handler applies the accepted sign and writes it back if the field shows something
            // else.
            handler.sendEmptyMessage(MARKEDITCHANGE);
        }
        @Override
        public void afterTextChanged(Editable edit) {
        }
    };

}
