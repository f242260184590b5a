/*
 * Parses a picture fill-in question: option strings, the picture path taken from an img tag in the
 * question text, and a list of blank rectangles, each with its accepted answers. parseSubject runs
 * the base parsing first and then each of these parsers in turn.
 */
package com.dortevio.primaryexam;

import com.dortevio.primaryexam.subview.BaseSubInfo;

import java.util.ArrayList;

public class PicFillSubInfo extends BaseSubInfo {
	public static class PicFillPosInfo {
		public int x;
		public int y;
		public int width;
		public int height;
		public ArrayList<String> answerList = null;
	}

	private ArrayList<PicFillPosInfo> mFillPosInfoList = null;
	private ArrayList<String> mOptions = null;
	private String mFillPicPath = "";
	
	public PicFillSubInfo() {
	}
	
	private void parseFillPosInfos(String blankString, String answerString) {
		// The list is appended to and never cleared, so parsing a second time adds to the blanks
		// already held.
		if( mFillPosInfoList == null ) {
			mFillPosInfoList = new ArrayList<PicFillPosInfo>();
		}
		
		ArrayList<String> answers = Util.splitStringByChar(answerString, (char)0x5);
		ArrayList<String> blanks = Util.splitStringByChar(blankString, (char)0x6);
		if( blanks != null ) {
			// Answers are matched to blanks by the index i, so a skipped blank does not move later
			// answers onto the wrong rectangle.
			for( int i = 0; i < blanks.size(); ++i ) {
				if( blanks.get(i) != null ) {
					// Full-width commas are turned into ASCII commas first; for example,
					// "10，20,30,40" gives x=10, y=20, width=30, height=40.
					String blank = blanks.get(i).replace('，', ',');
					ArrayList<String> posInfos = Util.splitStringByChar(blank, ',');
					// Blanks with fewer than four fields are dropped, and fields after the fourth
					// are ignored.
					if( posInfos.size() < 4 ) {
						continue;
					}
					
					PicFillPosInfo fillPosInfo= new PicFillPosInfo();
					
					try {
						fillPosInfo.x = Integer.valueOf(posInfos.get(0));
						fillPosInfo.y = Integer.valueOf(posInfos.get(1));
						fillPosInfo.width = Integer.valueOf(posInfos.get(2));
						fillPosInfo.height = Integer.valueOf(posInfos.get(3));
					} catch( NumberFormatException e) {	
						continue;
					}
					
					
					if( answers != null && i < answers.size() ) {
						fillPosInfo.answerList = Util.splitStringByChar(answers.get(i), (char)0x4);
					}
					
					mFillPosInfoList.add(fillPosInfo);
				}
			}
		}
	}
	
	public ArrayList<PicFillPosInfo> getFillPosInfos(){
		return mFillPosInfoList;
	}
	
	public void parseOptions(String options) {
		mOptions = Util.splitStringByChar(options, (char)0x6);
	}
	
	public ArrayList<String> getOptions() {
		return mOptions;
	}
	
	public void setOptions(ArrayList<String> options){
		this.mOptions = options;
	}
	
	//拿出图片.<img src="xxxxx.png" />
	private void parseFillPicPath(String question) {
		mFillPicPath = Util.digTagPath(question, "img", 0);
	}
	
	public String getFillPicPath() {
		return mFillPicPath;
	}

	@Override
	public void parseSubject(PaperContent.SingleQuestion question){
		super.parseSubject(question);
		parseOptions(question.options);
		parseFillPicPath(question.question);
		parseFillPosInfos(question.blank, question.answer);
	}
}
