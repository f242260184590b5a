/*
 * Lets a child build a short addition or subtraction expression with on-screen keys, shows each
 * operand as sprites being added or removed, and can replay the typed expression as a timed demo.
 * setPath must be called first: it runs init, which loads data from that path, inflates the layout
 * from a separate resource package and wires every button to the one click listener. Typed
 * characters build up in inputBuffer and are copied cell by cell into the seven text views, while
 * inputingAnswerCount tracks whether the user is typing operands or the answer after '='. During a
 * replay the runnable and the animation-completed listener post each other through mHandler, and
 * isDoingDemo blocks every key except replay.
 */
package com.dortevio.mathmodel.addsub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;


import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import com.dortevio.res.Res;

public class AddSubView extends RelativeLayout {
    private String path;
    private String firstPart;
    private int curPlayingPos;
    private Button replayBtn = null;
    private Button backBtn = null;
    private Button commitBtn = null;
    private Button signBtnAdd = null;
    private Button signBtnSub = null;
    private Button signBtnEnd = null;
    /**
     * Keyed by the number buttons' resource ids, put in the order 0 to 9, so findIndex can turn a
     * pressed button's id back into its digit by insertion position.
     */
    private Map<Integer, Button> btnNumsMap = new LinkedHashMap<Integer, Button>();
    /**
     * Display cells 0 to 6, one per typed character, except that a two-digit answer shares a
     * single cell; cells 5 and 6 are shown only once a second operator is typed.
     */
    private Map<Integer, TextView> textViewMap = new LinkedHashMap<Integer, TextView>();
    private LinearLayout numBtnLy = null;
    private LinearLayout signBtnLy = null;
    private RelativeLayout demoRly;
    private LinearLayout exerciseRly;
    private RelativeLayout animationRly;
    private TextView tipTextView;
    private TextView titleTextView;
    private AddSubAnimation animationView;
    private Context resContext;
    private AddSubDecompress dataDecompress;
    private AddSubDecompress.DataStruct data;

    /**
     * The expression typed so far, such as "3+4=7"; operands are single digits, so before '='
     * operands sit at even indexes and operators at odd ones.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    /**
     * -1 while entering operands, 0 right after '=', 1 after the first answer digit and 2 after
     * the second; digit presses at 2 are ignored, so answers have at most two digits.
     */
    private int inputingAnswerCount = -1;

    private AddSubParse addSubParse;

    /**
     * True while a replay runs; the click listener then ignores every button except replay.
     */
    private boolean isDoingDemo;

    private boolean isDemoMode = false;

    private Context context;

    private Handler mHandler = new Handler();
    /**
     * Each run is one demo step: it shows and animates the operand at curPlayingPos, then advances
     * by 2 to skip the operator after it. The next step is posted by the animation-completed
     * listener or, for a zero operand, directly here, because no animation runs to trigger the
     * listener.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Log.i(this.getClass().getName(), "run");
            tipTextView.setVisibility(View.VISIBLE);
            if (curPlayingPos >= firstPart.length()) { // 播放完成
                mHandler.removeCallbacks(runnable);
                animationView.removeAnimationListener();
                // Clearing the flag here makes the keypad respond again.
                isDoingDemo = false;
                // 显示结果
                tipTextView.setText("=" + AddSubParse.computerResult(firstPart));
                // Fades the result out over 2000 ms after a 3000 ms delay; mode 1 then makes the
                // tip invisible but keeps its space.
                tipTextView.startAnimation(SampleAnimation.AlphaCreate(context,
                        tipTextView, 1, 0, 3000, 2000, 1));
            } else {
                // The first operand has no operator before it, so it is treated as added; for
                // "3-2", step 0 adds 3 and shows "3", step 2 sees '-' and subtracts 2 showing
                // "-2", and step 4 is past the end, so the computed result is shown.
                char prevChar = '+';
                if (curPlayingPos > 0) {
                    prevChar = firstPart.charAt(curPlayingPos - 1);
                }
                char curChar = firstPart.charAt(curPlayingPos);
                if (isAddSign(prevChar)) {
                    int num = 0;
                    int tempNum = AddSubUtil.char2digit(curChar);
                    if (tempNum == 0) // 如果是0，则不用播放，仅停顿
                    {
                        mHandler.postDelayed(runnable, 1 * 1000);
                    } else {
                        num = tempNum;
                        animationView.Add(num);
                    }
                    if (curPlayingPos == 0) {
                        tipTextView.setText(AddSubUtil.char2String(firstPart
                                .charAt(0)));
                    } else {
                        tipTextView.setText("+" + AddSubUtil.char2String(curChar));
                    }
                } else if (isSubSign(prevChar)) {
                    int num = 0;
                    int tempNum = AddSubUtil.char2digit(firstPart
                            .charAt(curPlayingPos));
                    if (tempNum == 0) // 如果是0，则不用播放，仅停顿
                    {
                        mHandler.postDelayed(runnable, 1 * 1000);
                    } else {
                        num = tempNum;
                        animationView.Sub(num);
                    }
                    tipTextView.setText("-" + AddSubUtil.char2String(curChar));
                } else {
                    Log.i(this.getClass().getName(), "error ");
                }
                curPlayingPos = curPlayingPos + 2;
            }
        }
    };

    /**
     * The constructors only keep the context; the view has no children until setPath runs init.
     */
    public AddSubView(Context context) {
        super(context);
        this.context = context;
    }

    public AddSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    public AddSubView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    @SuppressLint("SdCardPath")
    public void setPath(String path) {
        this.path = path;
        if (this.path != null)
            Log.i(this.getClass().getName(), this.path);
        init();
    }

    /**
     * titleTextView is assigned only in init, so this must be called after setPath.
     */
    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    // 恢复初始状态，并停止正在执行的动画
    private void reset() {
        animationView.clearAllSprite();
        numBtnLy.setVisibility(View.VISIBLE);
        signBtnLy.setVisibility(View.GONE);
        // Removing pending steps stops a replay in progress, so pressing replay during a demo
        // restarts it from the beginning.
        mHandler.removeCallbacks(runnable);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private void init() {
        // data.subject and data.icoBitmap come from this decompressed data; when icoBitmap is null
        // the default stick image is used below.
        dataDecompress = new AddSubDecompress(path);
        data = dataDecompress.getData();

        try {
            resContext = context.createPackageContext("com.dortevio.res",
                    Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(this.getClass().getName(), "resource package not found", e);
            // Without the resource package nothing is inflated or wired, so the view stays empty
            // and its widget fields stay null.
            return;
        }

        // layout and bitmaps below are resource ids of the resource package
        View main = LayoutInflater.from(resContext).inflate(
                Res.layout.mathmodel_addsubview, null);
        addView(main);

        demoRly = (RelativeLayout) findViewById(Res.id.demoRL);
        exerciseRly = (LinearLayout) findViewById(Res.id.exerciseRL);
        tipTextView = (TextView) findViewById(Res.id.tv_digit_tip);

        Bitmap demoBitmap = BitmapFactory.decodeResource(resContext.getResources(),
                Res.drawable.mathmodel_addsub_demorl_bg);
        int disW = demoBitmap.getWidth();
        int disH = demoBitmap.getHeight();
        // The demo area takes the exact pixel size of its background bitmap; the sprite area
        // inside it is 39/50 of that width and 4/5 of that height, so a 500x300 background gives a
        // 390x240 sprite area.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(disW, disH);
        demoRly.setLayoutParams(params);

        animationRly = (RelativeLayout) findViewById(Res.id.animation_area_rly);
        animationView = new AddSubAnimation(context);

        RelativeLayout.LayoutParams animationParams = new RelativeLayout.LayoutParams(disW * 39 / 50, disH
                * 4 / 5);
        animationRly.addView(animationView, animationParams);
        if (data.icoBitmap == null) {
            animationView.setBitmap(BitmapFactory.decodeResource(
                    resContext.getResources(), Res.drawable.mathmodel_tiestick_d));
        } else {
            animationView.setBitmap(data.icoBitmap);
        }

        Bitmap exerciseBitmap = BitmapFactory.decodeResource(
                resContext.getResources(), Res.drawable.mathmodel_addsub_exerciserl_bg);
        disW = exerciseBitmap.getWidth();
        disH = exerciseBitmap.getHeight();
        params = new LinearLayout.LayoutParams(disW, disH);
        exerciseRly.setLayoutParams(params);

        titleTextView = (TextView) findViewById(Res.id.title_top_tv);
        setTitle("口算与估算");

        int tvID[] = {Res.id.suanshiTV1, Res.id.suanshiTV2,
                Res.id.suanshiTV3,
                Res.id.suanshiTV4,
                Res.id.suanshiTV5, Res.id.suanshiTV6,
                Res.id.suanshiTV7};

        // Cell order follows tvID, so textViewMap.get(i) is the cell for the i-th typed character.
        for (int i = 0; i < tvID.length; i++) {
            TextView tv = (TextView) findViewById(tvID[i]);
            tv.setTextSize(32);
            textViewMap.put(i, tv);
        }

        replayBtn = ((Button) findViewById(Res.id.replayBtn));
        replayBtn.setOnClickListener(onClickListener);
        backBtn = ((Button) findViewById(Res.id.backBtn));
        backBtn.setOnClickListener(onClickListener);
        commitBtn = (Button) findViewById(Res.id.commitBtn);
        commitBtn.setOnClickListener(onClickListener);

        int numsID[] = {Res.id.numBtn0, Res.id.numBtn1,
                Res.id.numBtn2, Res.id.numBtn3,
                Res.id.numBtn4, Res.id.numBtn5,
                Res.id.numBtn6, Res.id.numBtn7,
                Res.id.numBtn8, Res.id.numBtn9};
        numBtnLy = ((LinearLayout) findViewById(Res.id.numBtnLy));

        for (int i = 0; i < numsID.length; i++) {
            Button btn = (Button) findViewById(numsID[i]);
            btnNumsMap.put(numsID[i], btn);
            btn.setOnClickListener(onClickListener);
        }

        // Hidden until appendChar sees a fourth character that is an operator.
        textViewMap.get(5).setVisibility(View.INVISIBLE);
        textViewMap.get(6).setVisibility(View.INVISIBLE);
        signBtnLy = ((LinearLayout) findViewById(Res.id.signBtnLy));
        signBtnAdd = (Button) findViewById(Res.id.signBtnAdd);
        signBtnAdd.setOnClickListener(onClickListener);

        signBtnSub = (Button) findViewById(Res.id.signBtnSub);
        signBtnSub.setOnClickListener(onClickListener);

        signBtnEnd = (Button) findViewById(Res.id.signBtnEnd);
        signBtnEnd.setOnClickListener(onClickListener);

        if (isDemoMode) {
            exerciseRly.setVisibility(View.GONE);
            int result = AddSubParse.computerResult(data.subject);
            if (result > 0) {
                inputBuffer = inputBuffer
                        .append((data.subject + "=" + result));
                runningDemo();
            }
        }

    }

    private boolean isAddSign(char c) {
        return c == '+';
    }

    private boolean isSubSign(char c) {
        return c == '-';
    }

    private boolean isAddOrSubSign(char c) {
        return isAddSign(c) || isSubSign(c);
    }

    private boolean isEqualsSign(char c) {
        return c == '=';
    }

    private boolean isDigit(char c) {
        return AddSubUtil.char2String(c).matches("^\\d$");
    }

    /**
     * Walks the map in insertion order and returns the position of the matching id, which equals
     * the digit because numBtn0 was put first; returns -1 when the id is not a number button.
     */
    private int findIndex(int findid) {
        Iterator<Map.Entry<Integer, Button>> iter = btnNumsMap.entrySet()
                .iterator();
        int index = 0;
        int endPos = btnNumsMap.size();

        while (iter.hasNext()) {
            Map.Entry<Integer, Button> entry = iter.next();
            Integer key = entry.getKey();
            if (key == findid) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * After a digit the digit bar fades out and the operator bar fades in, and after anything else
     * the reverse; mode 0 then removes the faded bar from the layout and mode 2 makes the other
     * one visible.
     */
    private void barSetVisibility() {
        char c = AddSubUtil.getLastChar(inputBuffer);
        if (isDigit(c)) {
            numBtnLy.startAnimation(SampleAnimation.AlphaCreate(context, numBtnLy, 1, 0,
                    50, 300, 0));
            signBtnLy.startAnimation(SampleAnimation.AlphaCreate(context, signBtnLy, 0,
                    1, 50, 300, 2));
        } else {
            numBtnLy.startAnimation(SampleAnimation.AlphaCreate(context, numBtnLy, 0, 1,
                    50, 300, 2));
            signBtnLy.startAnimation(SampleAnimation.AlphaCreate(context, signBtnLy, 1,
                    0, 50, 300, 0));
        }

    }

    /**
     * Appends one character to the buffer and writes it into the cell matching its position.
     */
    private void appendChar(char c) {
        inputBuffer.append(c);
        TextView tView;
        String text;
        int len = inputBuffer.length();

        // The second answer digit is written together with the first into the cell the first one
        // used, e.g. "3+9=1" followed by "6" puts "16" into cell 4.
        if (inputingAnswerCount > 0) {
            tView = textViewMap.get(len - 2);
            text = inputBuffer.substring(len - 2, len);
        } else {
            tView = textViewMap.get(len - 1);
            text = AddSubUtil.char2String(c);
        }
        tView.setText(text);
        // Appending '=' still swaps the bars, because inputingAnswerCount is set to 0 only after
        // this call, and that brings back the digit bar for the answer.
        if (inputingAnswerCount < 0) {
            barSetVisibility();
        }
        // A fourth character that is not '=' is a second operator, as in "3+4-", so the cells for
        // a third operand and its answer are revealed.
        if (len == 4 && !isEqualsSign(c)) {
            textViewMap.get(5).setVisibility(View.VISIBLE);
            textViewMap.get(6).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Undoes the last appendChar, both in the buffer and on screen.
     */
    private void removeChar() {
        TextView tView;
        String text;
        char c;
        int len = inputBuffer.length();
        // Two answer digits share one cell, so the cell is rewritten with the remaining first
        // digit instead of being cleared.
        if (inputingAnswerCount == 2) {
            AddSubUtil.removeLastChar(inputBuffer);
            tView = textViewMap.get(len - 2);
            c = AddSubUtil.getLastChar(inputBuffer);
            text = AddSubUtil.char2String(c);
            tView.setText(text);
        } else {
            tView = textViewMap.get(len - 1);
            tView.setText("");
            AddSubUtil.removeLastChar(inputBuffer);
            barSetVisibility();
        }

        // Back to a single-operator expression, so the extra cells are hidden again.
        if (inputBuffer.length() == 3) {
            textViewMap.get(5).setVisibility(View.INVISIBLE);
            textViewMap.get(6).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A negative value from computerResult is refused with a toast; it is used after a subtraction
     * digit so a partial expression cannot go below zero.
     */
    private boolean isValid() {
        int res = AddSubParse.computerResult(inputBuffer.toString());
        if (res < 0) {
            AddSubUtil.makeToast(context, "您输入的数值不合法,请重新输入!", 0);
            return false;
        } else
            return true;
    }

    /**
     * Replays what the user typed; AddSubParse.isValid must accept the whole buffer, otherwise a
     * toast asks the user to finish the exercise first.
     */
    private void runningDemo() {
        AddSubParse addSubParse = new AddSubParse(inputBuffer.toString());
        // 首先验证是否有效
        if (!addSubParse.isValid()) {
            AddSubUtil.makeToast(context, "请先做完题再重播!", 0);
            return;
        }

        reset();

        isDoingDemo = true;
        firstPart = addSubParse.getFirstPart();
        curPlayingPos = 0;
        tipTextView.setText("");
        tipTextView.clearAnimation();
        tipTextView.setVisibility(View.VISIBLE);
        // The first step runs after a 1 s pause; later steps are chained by the listener below,
        // each 1 s after the previous animation completes.
        mHandler.postDelayed(runnable, 1 * 1000);

        animationView
                .setAnimationListener(new AddSubAnimation.AnimationCompletedListener() {

                    // 动画完成， 这里播放下一只动画
                    @Override
                    public void AnimationCompleterdCallback() {
                        mHandler.postDelayed(runnable, 1 * 1000);
                    }
                });
    }

    private OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id;

            id = v.getId();
            // During a replay every key except replay is ignored, so the buffer and sprites cannot
            // change under the running demo.
            if (isDoingDemo && id != Res.id.replayBtn)
                return;
            switch (id) {
                case Res.id.numBtn1:
                case Res.id.numBtn0:
                case Res.id.numBtn5:
                case Res.id.numBtn6:
                case Res.id.numBtn7:
                case Res.id.numBtn8:
                case Res.id.numBtn9:
                case Res.id.numBtn2:
                case Res.id.numBtn3:
                case Res.id.numBtn4:
                    // index is the digit itself, because of the insertion order of btnNumsMap.
                    int index = findIndex(id);
                    if (index != -1) {
                        char c = AddSubUtil.digit2char(index);
                        // An empty buffer is treated as if it ended in '+', so the first operand
                        // is added to the sprites.
                        char lastChar = '+';
                        if (inputBuffer.length() > 0)
                            lastChar = AddSubUtil.getLastChar(inputBuffer);
                        if (isAddOrSubSign(lastChar)) {
                            appendChar(c);
                            if (isAddSign(lastChar)) {
                                animationView.Add(index);
                            } else {
                                // A subtraction whose partial value is negative is undone before
                                // any sprite is removed.
                                if (!isValid()) {
                                    removeChar();
                                    return;
                                }
                                animationView.Sub(index);
                            }

                        } else if (inputingAnswerCount >= 0) {
                            // Reached only after '=', since the last character is then '=' or an
                            // answer digit; a third answer digit matches neither branch and is
                            // ignored.
                            if (inputingAnswerCount == 0) {
                                appendChar(c);
                                inputingAnswerCount = 1;
                            } else if (inputingAnswerCount == 1) {
                                appendChar(c);
                                inputingAnswerCount = 2;
                            }
                        }
                    }
                    break;
                case Res.id.replayBtn:
                    runningDemo();
                    break;
                case Res.id.backBtn:
                    // Backspace also reverses the sprite effect of a removed operand: a digit that
                    // was added is subtracted again, and one that was subtracted is added back.
                    if (inputBuffer.length() > 0) {
                        char temp = AddSubUtil.getLastChar(inputBuffer);
                        if (isAddOrSubSign(temp) || isEqualsSign(temp)) {
                            removeChar();
                            if (isEqualsSign(temp)) {
                                inputingAnswerCount = -1;
                            }
                        } else {
                            int digit = AddSubUtil.char2digit(temp);
                            removeChar();
                            // The first operand has no operator before it and was added, so it is
                            // subtracted.
                            if (inputBuffer.length() == 0) {
                                animationView.Sub(digit);
                                break;
                            }
                            temp = AddSubUtil.getLastChar(inputBuffer);
                            // Removing the second answer digit leaves the first, so entry resumes
                            // at one answer digit; removing the only answer digit returns to the
                            // state right after '='.
                            if (isDigit(temp)) // 两位数的情况
                            {
                                inputingAnswerCount = 1;
                            } else if (isAddSign(temp)) {
                                animationView.Sub(digit);
                            } else if (isSubSign(temp)) {
                                animationView.Add(digit);
                            } else if (isEqualsSign(temp)) { // 在等号前删除
                                inputingAnswerCount = 0;
                            }
                        }
                    }

                    break;
                case Res.id.signBtnEnd:
                    // '=' needs at least "d+d" and a digit at the end; after it, digit presses go
                    // to answer entry.
                    if (!isDigit(AddSubUtil.getLastChar(inputBuffer))
                            || inputBuffer.length() < 3) {
                        AddSubUtil.makeToast(context, "你输入的不对哦!", 0);
                        return;
                    }
                    appendChar('=');
                    inputingAnswerCount = 0;
                    break;
                case Res.id.signBtnSub:
                    // Operators must follow a digit, and the length limit of 5 allows at most two
                    // of them, so "3+4-2" refuses another sign.
                    if (!isDigit(AddSubUtil.getLastChar(inputBuffer))
                            || inputBuffer.length() >= 5) {
                        AddSubUtil.makeToast(context, "你输入的不对哦!", 0);
                        return;
                    }
                    appendChar('-');
                    break;
                case Res.id.signBtnAdd:
                    if (!isDigit(AddSubUtil.getLastChar(inputBuffer))
                            || inputBuffer.length() >= 5) {
                        AddSubUtil.makeToast(context, "你输入的不对哦!", 0);
                        return;
                    }
                    appendChar('+');
                    break;
                case Res.id.commitBtn:
                    // isValid checks that the expression is complete, and isRight decides which
                    // toast is shown.
                    addSubParse = new AddSubParse(inputBuffer.toString());
                    if (!addSubParse.isValid()) {
                        AddSubUtil.makeToast(context, "请计算完成后再提交!", 0);
                        return;
                    }
                    if (addSubParse.isRight()) {
                        AddSubUtil.makeToast(context, "恭喜，你答对了!", 0);
                    } else {
                        AddSubUtil.makeToast(context, "你答得不对哦，加油!", 0);
                    }
                    break;
                default:
                    break;
            }
        }
    };

}
