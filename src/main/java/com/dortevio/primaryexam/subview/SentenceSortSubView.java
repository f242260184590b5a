/*
 * Shows a sentence-ordering question: SenSortSubInfo takes the options from the question text,
 * strips sound tags from them, and splits the answer into a comma-separated list of indexes.
 * SentenceSortActorView displays the options and reports the current order as an array of index
 * strings, which scoring compares position by position with the answer list. The order is saved as
 * a '|'-joined string under userTrackName plus KEY_SENSORT_STATE in the "assembly_preference"
 * SharedPreferences, and restored into the actor view. init must run first, because scoring and
 * saving depend on mSubInfo and mActorView.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.dortevio.primaryexam.IsAnswerSetter;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.widget.SentenceSortActorView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 排序题型.
 *
 *
 */
public class SentenceSortSubView extends SingleBaseView implements BaseSubViewInf {
    /**
     * TAG.
     */
    private static final String TAG = SentenceSortSubView.class.getSimpleName();
    private SenSortSubInfo mSubInfo = null;
    /**
     * 排序部分.
     */
    private SentenceSortActorView mActorView;
    /**
     * 保存数据key.
     */
    public static final String KEY_SENSORT_STATE = "sen_sort_state";

    /**
     * 配置文件.
     */
    private SharedPreferences mPreferences = null;

    /**
     * @param context 上下文
     * @param subDoinfo 做题子题信息
     */
    public SentenceSortSubView(Context context, PaperDoInfo.SubDoInfo subDoinfo) {
        super(context);
        Log.d(TAG, "[init]");
        mContext = context;
        this.mSubDoInfo = subDoinfo;
        // The preferences are opened eagerly here; restore, save and clear reopen them if they are
        // still null.
        mPreferences = context.getSharedPreferences("assembly_preference", Context.MODE_PRIVATE);

    }

    public void init() {
        if (mSubDoInfo == null) {
            return;
        }

        mSubInfo = new SenSortSubInfo();
        mSubInfo.parseSubject((PaperContent.SingleQuestion) mSubDoInfo.subData);
        mTotalScore = mSubInfo.score;
        initUI();
    }

    private void initUI() {
        if (mSubInfo == null) {
            return;
        }
        initDescribePart(mSubInfo.describeStr);
        // The actor view is only created when options were parsed; otherwise it stays null, and
        // scoring returns 0 with result 3.
        if (mSubInfo.options != null) {
            this.mActorView = new SentenceSortActorView(mContext,
                    mSubInfo.options, BaseSubView.CONTENT_VIEW_WIDTH);
            this.mDoExerViewLinear.addView(mActorView);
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

    @Override
    public BaseSubView.EvaluateInfo pretendUserEvaluate() {
        BaseSubView.EvaluateInfo eInfo = new BaseSubView.EvaluateInfo();
        if (isZhuGuan()) {
            eInfo.userScore = this.mUserScore;
            eInfo.result = evaluateResult(eInfo.userScore, mTotalScore);
            eInfo.fullScore = mTotalScore;
        } else {
            if (mActorView == null) {
                eInfo.userScore = 0;
                eInfo.result = 3;
                return eInfo;
            }
            if (mSubInfo.answers == null) {
                eInfo.userScore = 0;
                eInfo.result = 3;
                return eInfo;
            }

            int rightItemCount = 0;
            String[] strIndexs = mActorView.getSortIndexList();
            if (strIndexs != null) {
                // Only positions present in both the user order and the answers are compared, so a
                // shorter order counts its missing positions as wrong.
                int lenItemCnt = Math.min(strIndexs.length,
                        mSubInfo.answers.size());
                for (int i = 0; i < lenItemCnt; i++) {
                    if (strIndexs[i] != null
                            && strIndexs[i].equals(mSubInfo.answers.get(i))) {
                        rightItemCount++;
                    }
                }
            }
            int totalCount = mSubInfo.answers.size();
            // The score is proportional and truncated. Example: answers [2,1,3], order [2,3,1] and
            // score 9 give 1 right and (int)(9 × 1/3) = 3.
            eInfo.userScore = totalCount > 0 ? (int) (mSubInfo.score * ((float) rightItemCount / totalCount))
                    : 0;
            // The result is 1 only when every answer position matched; partial credit still gives
            // a score but result 3.
            if (rightItemCount == mSubInfo.answers.size()) {
                eInfo.result = 1;
            } else {
                eInfo.result = 3;
            }
            eInfo.fullScore = mSubInfo.score;
        }
        return eInfo;
    }

    @Override
    public View getContentView() {
        return this.mContentView;
    }

    @Override
    public void handSubject() {
        if (mActorView != null) {
            // Passes false to setCando on the actor view before the answer and analysis are shown.
            mActorView.setCando(false);
        }
        // 显示答案
        showAnswer();
        // 显示解析
        showAnalysisPart();
        if (isZhuGuan()) {
            showZhuGuanBar();
            adjustZhuGunaBarState();
        } else {
            // 评判对错
            BaseSubView.EvaluateInfo eInfo = pretendUserEvaluate();
            mUserScore = eInfo.userScore;
            mSubDoInfo.subResult = eInfo.result;
            mSubDoInfo.fullScore = eInfo.fullScore;
            showScore();
        }
    }

    @Override
    public void refreshIsAnswered() {
        IsAnswerSetter.refreshIsAnswered(mContext, mSubDoInfo);
    }

    @Override
    public void setUserTrack(String trackPath) {

    }

    @Override
    public void restoreUserTrack() {
        // An early return when options are missing guarantees that init created mActorView, which
        // the code below uses.
        if (mSubInfo == null || mSubInfo.options == null) {
            return;
        }
        if (mPreferences == null) {
            mPreferences = mContext.getSharedPreferences(
                    "assembly_preference", Context.MODE_PRIVATE);
        }
        String prefName = mSubDoInfo.userTrackName;

        // The saved string is split on '|' into the index list that setSortState uses to restore
        // the order.
        String strIndex = mPreferences.getString(prefName + KEY_SENSORT_STATE,
                null);
        List<String> indexList = Util.splitStringByChar(strIndex,
                '|');
        if (indexList != null) {
            mActorView.setSortState(indexList);
        }
        mUserScore = mSubDoInfo.pretendUserScore;
        setZhuGuanScore(mUserScore);
        refreshIsAnswered();
    }

    @Override
    public void saveUserTrack() {
        if (mSubInfo == null || mActorView == null) {
            return;
        }
        if (mPreferences == null) {
            mPreferences = mContext.getSharedPreferences(
                    "assembly_preference",
                    Context.MODE_PRIVATE);
        }
        String strIndex = "";
        String[] indexs = mActorView.getSortIndexList();
        if (indexs != null) {
            for (int i = 0; i < indexs.length; i++) {
                // Each index is followed by '|', so ["2","1","3"] is stored as "2|1|3|", which
                // restoreUserTrack splits back into the list.
                strIndex += indexs[i];
                strIndex += "|";
            }
        }
        String prefName = mSubDoInfo.userTrackName;
        SharedPreferences.Editor edit = mPreferences.edit();
        edit.putString(prefName + KEY_SENSORT_STATE, strIndex);
        // The evaluation is copied into mSubDoInfo before the synchronous commit, so the stored
        // result matches the saved order.
        BaseSubView.EvaluateInfo eInfo = pretendUserEvaluate();
        mSubDoInfo.pretendRst = eInfo.result;
        mSubDoInfo.pretendUserScore = eInfo.userScore;
        mSubDoInfo.fullScore = eInfo.fullScore;
        edit.commit();
        refreshIsAnswered();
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
        edit.remove(prefName + KEY_SENSORT_STATE);
        edit.commit();
        // Only the saved order is removed; the pretend result becomes 6 or 3 depending on
        // isZhuGuan, and the score and answered flag are cleared.
        mSubDoInfo.pretendRst = isZhuGuan(mSubDoInfo.subData) ? 6
                : 3;
        mSubDoInfo.pretendUserScore = 0;
        mSubDoInfo.isAnswered = false;
    }

    /**
     * Holds the parsed options and the expected order; answers are index strings compared by
     * equality with the actor view's getSortIndexList entries.
     */
    private class SenSortSubInfo extends BaseSubInfo {

        public List<String> options = null;
        public List<String> answers = null;

        public SenSortSubInfo() {}

        /**
         * 解析选项.
         *
         * @param source 选项拼接字符串
         */
        private void parseSubOptions(String source) {
            // Options are taken from the question text by Util.obtainString, with '&' passed as
            // both delimiters.
            options = Util.obtainString(source, '&', '&');
            char[] separate = new char[] {};
            if (options != null) {
                for (int i = 0; i < options.size(); i++) {
                    options.set(i, options.get(i).replace(
                            String.valueOf(separate), ""));
                    String value = options.get(i);
                    if (value != null) {
                        // Each option has every match of a sound tag removed; the lazy group ends
                        // at the first "/>", so 'Hi<sound src="a.mp3"/>' becomes "Hi".
                        Pattern pattern = Pattern
                                .compile("<sound src=\"([\\s\\S]+?)/>");
                        try {
                            Matcher matcher = pattern.matcher(value);
                            while (matcher.find()) {
                                String rs = matcher.group();
                                value = value.replace(rs, "");
                            }
                            options.set(i, value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        public void parseAnswer(String answerStr) {
            // The answer is split on commas, so "2,1,3" becomes ["2","1","3"], one expected index
            // per position.
            answers = Util.splitStringByChar(answerStr,
                    ',');
        }

        /**
         * 解析子题数据.
         *
         * @param subQs 子题数据
         */
        @Override
        public void parseSubject(PaperContent.SingleQuestion subQs) {
            // The base parsing runs first, then the options come from the question text and the
            // answers from the answer text.
            super.parseSubject(subQs);
            parseSubOptions(subQs.question);
            parseAnswer(subQs.answer);
        }
    }

}
