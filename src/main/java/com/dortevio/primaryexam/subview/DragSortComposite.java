/*
 * Builds a composite question view from a MultiQuestion. The constructor only stores the sub info;
 * init() must be called afterwards and returns early when it is null. init() copies the intro and
 * question text into an inner holder, then feeds them to the base view's describe and title setup
 * before building child views.
 */
package com.dortevio.primaryexam.subview;

import android.content.Context;

import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.PaperDoInfo;

public class DragSortComposite extends CompositeBaseView {

	private DragSortCompositeSubInfo mSubInfo = null;

	public DragSortComposite(Context context, PaperDoInfo.SubDoInfo subinfo) {
		super(context);
		mSubDoInfo = subinfo;
	}

	public void init() {
		if (mSubDoInfo == null) {
			return;
		}

		mSubInfo = new DragSortCompositeSubInfo();
		// Throws ClassCastException if subData holds any other question type.
		mSubInfo.parseSubject((PaperContent.MultiQuestion) mSubDoInfo.subData);
		initDescribePart(mSubInfo.describeStr);
		initTitlePart(mSubInfo.subTitle);
		initChildViews();
	}

	private class DragSortCompositeSubInfo {
		public String subTitle = "";
		public String describeStr = null;

		private void parseDescribe(String describe) {
			describeStr = describe;
		}

		public void parseSubTitle(String title) {
			subTitle = title;
		}

		public void parseSubject(PaperContent.MultiQuestion multiQuestion) {
			parseDescribe(multiQuestion.intro);
			parseSubTitle(multiQuestion.question);
		}
	}

	/**
	 * The given track string is ignored.
	 */
	@Override
	public void setUserTrack(String strTrack) {
	}
}
