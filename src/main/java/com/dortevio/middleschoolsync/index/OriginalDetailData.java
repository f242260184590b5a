/*
 * Turns an original-text detail record into an ExplainContent whose items pair text with voice
 * data. Each block yields four SoundText parts read through the index. A second pass then rewrites
 * img tags in their text so that each src points to an image file saved under the temp path
 * prefix. The instance methods use the index they are given but do not release it.
 */
package com.dortevio.middleschoolsync.index;

import com.dortevio.gameplatform.PrintLog;

import java.util.Locale;

public class OriginalDetailData {
	private static final String tag = "OriginalDetailData";
	/**
	 * Owned by the caller, which must keep it open while this object is used and recycle it
	 * afterwards.
	 */
	private MiddleSchoolSyncIndex msi;
	private String pathTmp;
	
	/**
	 * Opens the index, builds the content and recycles the index whether or not it was valid;
	 * returns null when it is not valid.
	 */
	public static ExplainContent getExplainContent(String indexPath, int addrCata, int addr, String tmpPath){
        ExplainContent result = null;
        MiddleSchoolSyncIndex msi = new MiddleSchoolSyncIndex(indexPath);
        if(msi.isValid()){

        	OriginalDetailData odd = new OriginalDetailData(msi, tmpPath);
        	result = odd.getExplainContentByAddr(addr);
        }
        msi.recyle();
        return result;
    }
	
	public OriginalDetailData(MiddleSchoolSyncIndex msi, String pathTmp){
		this.msi = msi;
		this.pathTmp = pathTmp;
	}
	
	// 获取解析原文解析内容 
	public ExplainContent getExplainContentByAddr(int addr){
		ExplainContent result = null;
		OriginalDetailContent odc = msi.getOriginalDetailContentByAddr(addr);
		if(odc != null){
			log(odc.toString());
			short count = odc.getCount();
			// A count of zero or less leaves result null.
			if(count > 0){

				result = new ExplainContent();
				result.block = count;
				result.contents = new ExplainContent.Item[count];
				OriginalBlock[] obs = odc.getOriginalBlock();
				for (short i = 0; i < count; i++) {
					// Item is an inner class, so it is created through the result instance.
					ExplainContent.Item item = result.new Item();
					result.contents[i] = item;
					OriginalBlock ob = obs[i];
					{
						item.text = new SoundText();
						item.summary = new SoundText();
						item.exp = new SoundText();
						item.theme = new SoundText();
					}
					{
						item.text.text = Util.getText(msi.getOriginalDetailTextByAddr(ob.getAddrOriginal()));
						item.text.voiceAddr = ob.getAddrOriginalSound();
						LibOther lo = msi.getLibOtherByAddr(ob.getAddrOriginalSound());
						if(lo != null)
							item.text.voiceData = lo.getData();
					}
					{
						item.summary.text = Util.getText(msi.getOriginalDetailTextByAddr(ob.getAddrParagraphHeading()));
						item.summary.voiceAddr = ob.getAddrParagraphHeadingSound();
						LibOther lo = msi.getLibOtherByAddr(ob.getAddrParagraphHeadingSound());
						if(lo != null)
							item.summary.voiceData = lo.getData();
					}
					{
						item.exp.text = Util.getText(msi.getOriginalDetailTextByAddr(ob.getAddrTextExplain()));
						item.exp.voiceAddr = ob.getAddrTextExplainSound();
						LibOther lo = msi.getLibOtherByAddr(ob.getAddrTextExplainSound());
						if(lo != null)
							item.exp.voiceData = lo.getData();
					}
					{
						item.theme.text = Util.getText(msi.getOriginalDetailTextByAddr(ob.getAddrMainIdea()));
						item.theme.voiceAddr = ob.getAddrMainIdeaSound();
						LibOther lo = msi.getLibOtherByAddr(ob.getAddrMainIdeaSound());
						if(lo != null)
							item.theme.voiceData = lo.getData();
					}
				}
			}
		}
		
		// Image replacement runs only after all parts are filled, once on each non-null text.
		if(result != null){
			if(result.contents != null){
				for(ExplainContent.Item i : result.contents){
					if(i != null){
						if(i.text != null)
							trans(i.text);
						if(i.summary != null)
							trans(i.summary);

						if(i.theme != null)
							trans(i.theme);
						if(i.exp != null)
							trans(i.exp);
					}
				}
			}
		}
		
		
		return result;
	}
	
	// 用于查找<img src=\"xxx\"/>标记的片段
    private static final String sImgStart = "<img ";
    private static final String sImgMiddle = "src=\"";
    private static final String sImgEnd = "\"/>";
	/**
	 * Example: for a<img src="12"/>b it copies "a", then copies up to and including src=",
	 * converts 12 with Util.changeString2Int and, if that yields 12, writes that image's data to
	 * pathTmp followed by 12. It appends that path and resumes at the closing quote, giving a<img
	 * src=" followed by the path and "/>b.
	 */
	private String replaceImg(String s){// <img src="0100001"/>
		StringBuffer sbResult = new StringBuffer();
		int start = 0;
		
		while(true){
			int pStart = s.indexOf(sImgStart, start);
			if(pStart < 0){
				break;
			}
			sbResult.append(s.subSequence(start, pStart));
			
			int pSrc = s.indexOf(sImgMiddle, pStart);
			sbResult.append(s.subSequence(pStart, pSrc+sImgMiddle.length()));
			
			pStart = pSrc+sImgMiddle.length();
			pSrc = s.indexOf(sImgEnd, pStart);
			if(pSrc > pStart){
				log(s.substring(pStart, pSrc));
				int addr = Util.changeString2Int(s.substring(pStart, pSrc));
				log(" addr = " + addr);
				
				LibOther imgLo = msi.getLibOtherByAddr(addr);
				// The path is built and appended even when no data is found; in that case no file
				// is written.
				String tmp = String.format(Locale.getDefault(), pathTmp + "%d", addr);
				if(imgLo != null){
					Util.saveFile(tmp, imgLo.getData());
				}
				
				sbResult.append(tmp);
			}
			// start moves to the closing quote, so the tail, including the end marker, is copied
			// by the next segment or the final append.
			start = pSrc;
		}
		
		sbResult.append(s.substring(start, s.length()));
		return sbResult.toString();
	}
	
	private void trans(SoundText st){
		if(st != null){
			String s = st.text;
			if(s != null){
				s = replaceImg(s);
				st.text = s;
			}
		}
	}
	/**
	 * Sends the message to PrintLog under this class's tag; the one-argument form uses level 1.
	 */
	private static void log(int debugLevel, String msg) {
		PrintLog.printLog(tag, msg, debugLevel);
	}
	private static void log(String msg) {
		log(1, msg);
	}
}
