/*
 * Base for question views. It supplies constants shared by subclasses: component ID offsets, the
 * save separator and the preference keys. EvaluateInfo carries a computed score and result. The
 * content width is static, read from resources once by the first instance created, and reused by
 * every view after that. Static helpers classify question data as having no standard answer or as
 * single.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;

import com.dortevio.primaryexam.AssemblyManage;
import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.R;
import com.dortevio.primaryexam.widget.RichMediaComView;

public class BaseSubView {
	public static final int COMP_TITLE_COMVIEW_ID = 0; // 标题
    public static final int DESCRIBE_COMVIEW_ID = 2000; // 头申明
    public static final int ANALYSIS_COMVIEW_ID = 4000; // 分析
    public static final int ANSWER_COMVIEW_ID = 6000; // 回答
    public static final int STEM_COMVIEW_ID = 8000; // 提干

    /**
     * Equal to the spacing between the component ID offsets above. Subclasses add an offset to the
     * question's ID, as ArithmeticSubView does with STEM_COMVIEW_ID.
     */
    public static final int ID_RANGE_NUM = 2000;

    /**
     * A multi-character separator that joins per-item records in saved strings.
     */
    public static final String SPLIT_SAVE = "$|@";

    public static class EvaluateInfo {
        public int userScore = 0;
        /**
         * Result codes as used by ArithmeticSubView: 1 all right, 2 partly right, 3 wrong. The
         * default is therefore wrong.
         */
        public int result = 3;
        public int fullScore = 0;

        public EvaluateInfo() {
        }

        public EvaluateInfo(int userScore, int result) {
            this.userScore = userScore;
            this.result = result;
        }
    }

    public static final String KEY_USER_SCORE = "user_score";
    public static final String KEY_PRETEND_RESULT = "pretend_rst";

    /**
     * -1 means not yet read. After the first construction the value is shared by every instance
     * and never changes.
     */
    public static int CONTENT_VIEW_WIDTH = -1;

    protected Context mContext; // context
    protected RichMediaComView.MediaViewClickListener mMediaListen;

    protected AssemblyManage.SoundPlayControler mSoundCtrl;

    protected String mPackagePath;

    public BaseSubView(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        if (CONTENT_VIEW_WIDTH == -1) {
            CONTENT_VIEW_WIDTH = mContext.getResources().getDimensionPixelSize(
                    R.dimen.subview_width);
        }
    }

    public void setMediaListener(RichMediaComView.MediaViewClickListener mediaListen) {
        mMediaListen = mediaListen;
    }

    /**
     * A single question counts when its answer is null or blank. A multi question counts when any
     * of its sub-questions has a null or blank answer. Null data gives false, and any other
     * non-single object must be a MultiQuestion for the cast to succeed.
     */
    public static boolean isZhuGuan(Object subData) {
        if (subData instanceof PaperContent.SingleQuestion) {
            String strAnswer = ((PaperContent.SingleQuestion) subData).answer;
            return strAnswer == null || strAnswer.trim().isEmpty();
        } else {
            PaperContent.MultiQuestion mqs = (PaperContent.MultiQuestion) subData;
            if (mqs != null) {
                for (int i = 0; i < mqs.questions.length; i++) {
                    String strAnswer = mqs.questions[i].answer;
                    if (strAnswer == null || strAnswer.trim().isEmpty()) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    public static boolean isSingleQuestion(Object subData) {
        if (subData instanceof PaperContent.SingleQuestion) {
            return true;
        }
        PaperContent.MultiQuestion mqs = (PaperContent.MultiQuestion) subData;
        // A MultiQuestion whose type is 1104 is also treated as single.
        return mqs.type == 1104;
    }

    public void setSoundPlayControler(AssemblyManage.SoundPlayControler soundCtrl) {
        mSoundCtrl = soundCtrl;

    }

    public void setPackagePath(String packagePath) {
        mPackagePath = packagePath;
    }
}
