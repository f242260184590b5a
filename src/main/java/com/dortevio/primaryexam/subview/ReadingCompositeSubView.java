/*
 * Shows a reading question made of several sub-questions: init parses the intro and question text
 * into the nested holder, hands them to the base describe and title parts, then builds the child
 * views.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;

import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;

public class ReadingCompositeSubView extends CompositeBaseView {
    /**
     * TAG.
     */
    private static final String TAG = ReadingCompositeSubView.class
            .getSimpleName();
    private ClozeCompositeSubInfo mSubInfo = null;

    public ReadingCompositeSubView(Context context, PaperDoInfo.SubDoInfo subDoInfo) {
        super(context);
        mSubDoInfo = subDoInfo;
    }

    public void init() {
        if (mSubDoInfo == null)
            return;
        
        // The question data is cast to a MultiQuestion, so this view expects its sub data to be a
        // composite question.
        mSubInfo = new ClozeCompositeSubInfo();
        mSubInfo.parseData((PaperContent.MultiQuestion) mSubDoInfo.subData);
        initDescribePart(mSubInfo.mIntro);
        initTitlePart(mSubInfo.mQuestion);
        initChildViews();
    }

    public class ClozeCompositeSubInfo {
        public String mIntro;
        public String mQuestion;

        public void parseData(PaperContent.MultiQuestion multiQs) {
            this.mIntro = multiQs.intro;
            this.mQuestion = multiQs.question;         
        }
    }

    @Override
    public void setUserTrack(String trackPath) {

    }
}
