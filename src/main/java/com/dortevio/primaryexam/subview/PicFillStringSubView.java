/*
 * Builds a picture-fill question: init parses the question data into a PicFillSubInfo, then initUI
 * draws the picture as the background of an AbsoluteLayout and places one EditText over each fill
 * position. Each EditText's id is its index in the fill position list, and scoring, saving and
 * restoring all look inputs up by that index through getInputEdit. Scoring counts positions whose
 * text matches any accepted answer and gives a proportional score. Typed text is kept in the
 * "assembly_preference" SharedPreferences under userTrackName plus KEY_PFS_INPUT. init must run
 * before handSubject, saveUserTrack or scoring, because they read mSubInfo, which only init sets.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.PicFillSubInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.utils.BitmapUtil;

import java.util.ArrayList;

/**
 * <p>
 * 功能：图填字子题.
 *
 *
 */
public class PicFillStringSubView extends SingleBaseView implements BaseSubViewInf {

    /**
     * TAG.
     */
    private static final String TAG = PicFillStringSubView.class.getName();
    /**
     * 保存数据key.
     */
    public static final String KEY_PFS_INPUT = "pfs_input";

    /**
     * 图填字子题信息.
     */
    private PicFillSubInfo mSubInfo = null;

    /**
     * 图填字填写部分.
     */
    private AbsoluteLayout mPic2FillAbsolute = null;

    /**
     * 配置文件.
     */
    private SharedPreferences mPreferences = null;

    /**
     * @param context 上下文
     * @param subDoInfo 子题做题信息
     */
    public PicFillStringSubView(Context context, PaperDoInfo.SubDoInfo subDoInfo) {
        // The fill layout is created and attached here, before init, so initUI only has to size it
        // and add inputs; the preferences are opened here and reopened lazily by restore and clear
        // if they are null.
        super(context);
        Log.d(TAG, "[init]");
        this.mContext = context;
        this.mSubDoInfo = subDoInfo;
        mPic2FillAbsolute = new AbsoluteLayout(context);
        this.mDoExerViewLinear.addView(mPic2FillAbsolute);
        mPreferences = mContext.getSharedPreferences(
                "assembly_preference", Context.MODE_PRIVATE);
    }

    public void init() {
        if (mSubDoInfo == null) {
            return;
        }
        // The question is parsed first, because initUI and the total score both read the parsed
        // info.
        mSubInfo = new PicFillSubInfo();
        mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);
        initUI();
        mTotalScore = mSubInfo.score;
    }

    private void initUI() {
        if (mSubInfo == null) {
            return;
        }
        initDescribePart(mSubInfo.describeStr);
        // Without a picture path no inputs are created, so only the describe, answer and analysis
        // parts are built.
        if (this.mSubInfo.getFillPicPath() != null) {
            Bitmap bm = BitmapUtil.createScaleBitmapCatchException(mSubInfo
                    .getFillPicPath());
            if (bm != null) {
                // The layout takes the decoded bitmap's pixel width and height, so the background
                // image and the absolute x/y of each input share one coordinate space; if decoding
                // fails, the inputs are still added but there is no sized background.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        bm.getWidth(), bm.getHeight());
                mPic2FillAbsolute.setLayoutParams(lp);
                mPic2FillAbsolute.setBackgroundDrawable(Drawable
                        .createFromPath(mSubInfo.getFillPicPath()));
            }
            ArrayList<PicFillSubInfo.PicFillPosInfo> nList = mSubInfo
                    .getFillPosInfos();
            if (nList != null) {
                int nListCnt = nList.size();
                for (int i = 0; i < nListCnt; i++) {
                    PicFillSubInfo.PicFillPosInfo posInfo = nList.get(i);
                    AbsoluteLayout.LayoutParams positon =
                        new AbsoluteLayout.LayoutParams(posInfo.width,
                                            posInfo.height, posInfo.x, posInfo.y);
                    EditText e = new EditText(mContext);
                    e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22.0F);
                    e.setBackgroundDrawable(null);
                    e.setPadding(0, 0, 0, 0);
                    e.setSingleLine(true);
                    e.setLayoutParams(positon);
                    // The id equals the list index i, which is the key getInputEdit uses to pair
                    // an input with its fill position and its saved text.
                    e.setId(i);
                    e.setGravity(Gravity.CENTER);
                    // This comes after the null background drawable, so the solid color is what
                    // the input ends up with.
                    e.setBackgroundColor(Color.rgb(249, 125, 37));
                    mPic2FillAbsolute.addView(e);
                }
            }
        }
        initAnswerPart(mSubInfo.dispAnswers);
        initAnalysisPart(mSubInfo.analysisStr);
    }

    /**
     * 答案部分展示.
     */
    private void showAnswer() {
        mAnswerLinear.setVisibility(View.VISIBLE);
    }

    /**
     * 解析部分展示.
     */
    private void showAnalysisPart() {
        mAnalysisLinear.setVisibility(View.VISIBLE);
    }

    /**
     * 获得做对条件数目.
     *
     * @return 做对条目数目
     */
    private int getRightItemNum() {
        // Counts a position as right when its input, after Util.replaceSymbol on both sides,
        // equals any one accepted answer; the break counts each position once, and positions with
        // no answers or no input are skipped. Example: three positions where the first two match
        // gives 2.
        ArrayList<PicFillSubInfo.PicFillPosInfo> fillPosInfos = mSubInfo
                .getFillPosInfos();
        int cnt = fillPosInfos.size();
        if (cnt == 0) {
            return 0;
        }
        int rst = 0;
        for (int id = 0; id < cnt; id++) {
            PicFillSubInfo.PicFillPosInfo posInfo = fillPosInfos.get(id);
            if (posInfo.answerList == null) {
                continue;
            }
            EditText input = getInputEdit(id);
            if (input == null) {
                continue;
            }
            String strInput = input.getText().toString();
            for (int i = 0; i < posInfo.answerList.size(); i++) {
                if (Util.replaceSymbol(strInput).equals(
                        Util.replaceSymbol(posInfo.answerList.get(i)))) {
                    rst++;
                    break;
                }
            }

        }
        return rst;
    }

    @Override
    public BaseSubView.EvaluateInfo pretendUserEvaluate() {
        BaseSubView.EvaluateInfo eInfo = new BaseSubView.EvaluateInfo();
        // For isZhuGuan questions the score is the one already set on the view, and only the
        // result is derived from it against the total.
        if (isZhuGuan()) {
            eInfo.userScore = mUserScore;
            eInfo.result = evaluateResult(eInfo.userScore, mTotalScore);
            eInfo.fullScore = mTotalScore;
        } else {
            int rightItemNum = getRightItemNum();
            ArrayList<PicFillSubInfo.PicFillPosInfo> fillPosInfos = mSubInfo
                    .getFillPosInfos();
            if (fillPosInfos != null) {
                int cnt = mSubInfo.getFillPosInfos().size();
                // The score is proportional to the right positions and truncated. Example: score
                // 10 with 2 of 3 right gives (int)(10 × 0.667) = 6.
                eInfo.userScore = cnt > 0 ? (int) (mSubInfo.score * ((float) rightItemNum / cnt))
                        : 0;
                // The result is 3 when none are right, 1 when all are right and 2 for a partial
                // match.
                if (rightItemNum == 0) {
                    eInfo.result = 3;
                } else if (rightItemNum == cnt) {
                    eInfo.result = 1;
                } else {
                    eInfo.result = 2;
                }
            } else {
                eInfo.userScore = 0;
                eInfo.result = 3;
            }

            eInfo.fullScore = mSubInfo.score;
        }
        return eInfo;
    }

    @Override
    public void setUserTrack(String trackPath) {

    }

    @Override
    public View getContentView() {
        return this.mContentView;
    }

    @Override
    public void handSubject() {
        // 做题完成后，填充内容不可编辑
        for (int ch_i = 0; ch_i < mPic2FillAbsolute.getChildCount(); ch_i++) {
            View view = mPic2FillAbsolute.getChildAt(ch_i);
            if (view instanceof EditText) {
                view.setEnabled(false);
            }
        }
        // 显示答案
        showAnswer();
        // 显示解析
        showAnalysisPart();
        if (isZhuGuan()) {
            showZhuGuanBar();
            adjustZhuGunaBarState();
        } else {
            // The computed score and result are stored on the view and on mSubDoInfo before
            // showScore displays them.
            BaseSubView.EvaluateInfo ei = pretendUserEvaluate();
            mUserScore = ei.userScore;
            mSubDoInfo.fullScore = ei.fullScore;
            mSubDoInfo.subResult = ei.result;
            showScore();
        }
    }

    @Override
    public void refreshIsAnswered() {
        IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
    }

    @Override
    public void restoreUserTrack() {
        if (mPreferences == null) {
            mPreferences = mContext.getSharedPreferences(
                    "assembly_preference", Context.MODE_PRIVATE);
        }
        String prefName = mSubDoInfo.userTrackName;

        // The saved string is split on the "$|@" separator, and piece i goes to the input with id
        // i; pieces with no matching input are dropped.
        String pfsInput = mPreferences.getString(prefName + KEY_PFS_INPUT, null);
        String[] input = Util.splitStringByString(pfsInput,
                "$|@");
        if (input != null) {
            for (int i = 0; i < input.length; i++) {
                EditText e = getInputEdit(i);
                if (e != null) {
                    e.setText(input[i]);
                }
            }
        }
        // The saved pretend score is put back into the view so isZhuGuan scoring and the answered
        // flag match the restored state.
        mUserScore = mSubDoInfo.pretendUserScore;
        setZhuGuanScore(mUserScore);
        refreshIsAnswered();
    }

    @Override
    public void saveUserTrack() {
        ArrayList<PicFillSubInfo.PicFillPosInfo> fillPosInfos = mSubInfo
                .getFillPosInfos();
        if (fillPosInfos == null) {
            return;
        }
        int cnt = fillPosInfos.size();
        String prefName = mSubDoInfo.userTrackName;
        SharedPreferences.Editor edit = mPreferences.edit();
        String input = "";
        // Each existing input's text is followed by the separator, so the inputs "ab" and "" are
        // stored as "ab$|@$|@", which restoreUserTrack splits back by position.
        for (int id = 0; id < cnt; id++) {
            EditText e = getInputEdit(id);
            if (e != null) {
                input += e.getText().toString();
                input += "$|@";
            }
        }
        edit.putString(prefName + KEY_PFS_INPUT, input);
        // The evaluation is computed and copied into mSubDoInfo before the synchronous commit, so
        // the stored result and score reflect the text just saved.
        BaseSubView.EvaluateInfo eInfo = pretendUserEvaluate();
        mSubDoInfo.pretendRst = eInfo.result;
        mSubDoInfo.pretendUserScore = eInfo.userScore;
        mSubDoInfo.fullScore = eInfo.fullScore;
        edit.commit();
        refreshIsAnswered();
    }

    /**
     * Scans the layout's children linearly for an EditText with the given id and returns null when
     * none has it.
     */
    private EditText getInputEdit(int id) {
        for (int ch_i = 0; ch_i < mPic2FillAbsolute.getChildCount(); ch_i++) {
            View view = mPic2FillAbsolute.getChildAt(ch_i);
            if (view.getId() == id && view instanceof EditText) {
                return (EditText) view;
            }
        }
        return null;
    }

    @Override
    public void clearuserTrack() {
        if (mSubDoInfo == null) {
            return;
        }
        if (mPreferences == null) {
            mPreferences = mContext.getSharedPreferences(
                    "assembly_preference", Context.MODE_PRIVATE);
        }
        String prefName = mSubDoInfo.userTrackName;
        SharedPreferences.Editor edit = mPreferences.edit();
        // Only the saved input is removed; the pretend result is reset to 6 or 3 depending on
        // isZhuGuan, and the score and answered flag are cleared.
        edit.remove(prefName + KEY_PFS_INPUT);
        edit.commit();
        mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6
                : 3;
        mSubDoInfo.pretendUserScore = 0;
        mSubDoInfo.isAnswered = false;
    }

}
