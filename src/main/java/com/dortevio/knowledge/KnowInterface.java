/*
 * Reads knowledge-point content out of packaged data files through KnowledgeEngine and
 * KnowledgeMediaEngine handles and turns it into lists, flags, raw media bytes or a display-ready
 * exam stem. Every public query follows the same sequence: initPackage on the package path,
 * getHandleIndex for the trimmed subject, lookups that walk a knowledge attribute to its catalog
 * entries and page records, and finally destoryEngine on each opened handle, but only when
 * isKnowRunning finds no process named after KNOW_PACK. getExamTitle also writes referenced images
 * and rendered MathML formulas under a caller-given directory via proImgMark, saveFile and
 * saveFileFromBitmap, naming formula images from the shared static counter formulano.
 */
package com.dortevio.knowledge;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.dortevio.application.np2600.mathml.graphics.MathMLImageCreatorNoah;
import com.dortevio.knowledge.engine.KnowledgeEngine;
import com.dortevio.knowledge.engine.KnowledgeEngine.CatalogContentInfo;
import com.dortevio.knowledge.engine.KnowledgeEngine.CatalogIndexInfo;
import com.dortevio.knowledge.engine.KnowledgeEngine.CatalogInfo;
import com.dortevio.knowledge.engine.KnowledgeEngine.Knowledge_PageIndex;
import com.dortevio.knowledge.engine.KnowledgeEngine.Knowledge_PageInfo_5051;
import com.dortevio.knowledge.engine.KnowledgeEngine.Knowledge_PageInfo_53;
import com.dortevio.knowledge.engine.KnowledgeEngine.Knowledge_PageInfo_60;
import com.dortevio.knowledge.engine.KnowledgeEngine.Knowledge_attr;
import com.dortevio.knowledge.engine.KnowledgeEngine.NormalQuestion;
import com.dortevio.knowledge.engine.KnowledgeMediaEngine;
import com.dortevio.middleschoolsync.index.MiddleSchoolSyncIndex;
import com.dortevio.middleschoolsync.index.PaperData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class KnowInterface {
	/**
	 * Selects how kp is resolved: KNOW_SUMMARY looks the knowledge point up by name
	 * (getKnowledgeAttr with 0) and KNOW_VIDEO by id. KNOW_VIDEO and KNOW_FLASH are also compared
	 * directly against mediaMark values in media lists.
	 */
	public final static int KNOW_SUMMARY = 0;
	public final static int KNOW_VIDEO = 1;
	public final static int KNOW_FLASH = 2;
	
	/**
	 * Page-index marks of the text-with-sound pages that getKnowSummary reads; either value is
	 * decoded with getPageInfo_5051.
	 */
	private static int KNOW_FLAG_TEXT_SOUND = 0x50;
	private static int KNOW_FLAG_TEXT_SOUND_PIC = 0x51;
	/**
	 * Process name searched for by isKnowRunning; whether it is present decides if engine handles
	 * are left open after a query.
	 */
	private final static String KNOW_PACK = "com.dortevio.knowledge";
	/**
	 * Text between these tags, tags included, is stripped from summary text and exam stems.
	 */
	private final static String KNOW_OLDORDER_START_TAG="<oldorder>";
	private final static String KNOW_OLDORDER_END_TAG="</oldorder>";

	/**
	 * One summary piece: the sound file name resolved from the page record and the filtered text.
	 * It is an inner class, so each instance needs an enclosing KnowInterface, which is why the
	 * static getKnowSummary creates one.
	 */
	public class KnowTextSound {
		public String soundfile;
		public String text;
		public KnowTextSound() {
			super();
		}
		
	}
	
	/**
	 * 获取该知识点的媒体类型
	 * @param cx
	 * @param pack
	 * @param mediapack
	 * @param sub
	 * @param kp
	 * @param type
	 * @return
	 */
	public static ArrayList<Integer> getMediaType(Context cx, String pack,String mediapack, String sub, String kp,int type){
		// A blank subject ends the query before any package is opened; the trimmed subject is the
		// key for getHandleIndex in both engines.
		if(TextUtils.isEmpty(sub))return null;
		sub = sub.trim();
		
		int handle = -1;
		int mediahandle = -1;
		// At least one package path is required. Whichever of the two is given gets initialised,
		// and a handle stays -1 when initPackage fails, which disables that half of the lookup
		// below.
		if(TextUtils.isEmpty(pack) && TextUtils.isEmpty(mediapack))return null;
		if(TextUtils.isEmpty(pack) && !TextUtils.isEmpty(mediapack)){
			int ret = KnowledgeMediaEngine.initPackage(mediapack);
			if(ret >= 0 ){
				mediahandle = KnowledgeMediaEngine.getHandleIndex(sub);
			}
		}else if(!TextUtils.isEmpty(pack) && TextUtils.isEmpty(mediapack)){
			int ret = KnowledgeEngine.initPackage(pack);
			if(ret >= 0){
				handle = KnowledgeEngine.getHandleIndex(sub);
			}
		}else{
			int ret = KnowledgeMediaEngine.initPackage(mediapack);
			if(ret >= 0){
				mediahandle = KnowledgeMediaEngine.getHandleIndex(sub);
			}
			
			ret = KnowledgeEngine.initPackage(pack);
			if(ret >= 0){
				handle = KnowledgeEngine.getHandleIndex(sub);
			}
		}
		
		ArrayList<Integer> typelist = new ArrayList<Integer>();
		CatalogIndexInfo ci;
		CatalogContentInfo cc;
		Knowledge_attr ka;
		// The summary type is reported when the knowledge point's catalog has an entry titled 概述;
		// the search stops at the first match, so KNOW_SUMMARY is added at most once.
		if(handle >= 0){
			ka = null;
			if(type == KNOW_SUMMARY){
				ka = KnowledgeEngine.getKnowledgeAttr(handle, kp, 0);
			}else if(type == KNOW_VIDEO){
				ka = KnowledgeEngine.getKnowledgeAttrById(handle, kp);
			}
			if(ka != null){
				ci = KnowledgeEngine.getCatalogIndexInfo_1(handle, ka.nCatalogInfoAddr);
				if(ci != null){
					int count = ci.nCatalogNum;
					for(int i = 0; i < count;i++){
						cc = KnowledgeEngine.getCatalogContent(handle, ci.pCatalogInfoList[i].nCatalogContentAddr);
						if(cc != null){
							if(cc.pCatalogContent.equals("概述")){
								typelist.add(KNOW_SUMMARY);
								break;
							}
						}
					}
				}
			}
		}
		
		KnowledgeMediaEngine.Knowledge_Media km;
		// The media package is keyed by knowledge name. For KNOW_VIDEO the id in kp is first
		// mapped to pKnowledgeName through the main package, so with only a media package and
		// KNOW_VIDEO no name is found and no media types are added.
		if(mediahandle >= 0){
			String strKname = null;
			if(type == KNOW_SUMMARY){
				strKname = kp;
			}else if(type == KNOW_VIDEO){
				if(handle >= 0){
					ka = KnowledgeEngine.getKnowledgeAttrById(handle, kp);
					if(ka != null){
						strKname = ka.pKnowledgeName;
					}
				}
			}
			
			km = null;
			if(!TextUtils.isEmpty(strKname)){
			    km = KnowledgeMediaEngine.getKnowledgeMediaInfo(mediahandle, strKname);
			}
			
			if(km != null){
				boolean mFlash = false;
				boolean mVideo = false;
				int count = km.nMediaCount;
				// Scans media entries for marks 1 and 2 and stops early once both are seen. Each
				// type is added once, video before flash; e.g. marks {2,1} append [KNOW_VIDEO,
				// KNOW_FLASH] after any KNOW_SUMMARY already in the list.
				for(int i = 0 ; i < count; i++){
					if(km.ptKnowledgeMediaInfoList[i].mediaMark == KNOW_VIDEO){
						mVideo = true;
					}else if(km.ptKnowledgeMediaInfoList[i].mediaMark == KNOW_FLASH){
						mFlash = true;
					}
					
					if(mVideo && mFlash){
						break;
					}
				}
				if(mVideo)typelist.add(KNOW_VIDEO);
				if(mFlash)typelist.add(KNOW_FLASH);
			}
		}
		
		// Handles are released only when no knowledge process is running; otherwise they stay
		// initialised.
		if(!isKnowRunning(cx)){
			if(mediahandle >= 0){
				KnowledgeMediaEngine.destoryEngine(mediahandle);
			}
			
			if(handle >= 0){
				KnowledgeEngine.destoryEngine(handle);
			}
		}
		
		// An empty result is reported as null rather than an empty list, so callers must
		// null-check.
		if(typelist.size() > 0)return typelist;
		return null;
	}
	
	/**
	 * Returns true when any running process reported by ActivityManager has exactly the name
	 * KNOW_PACK. The test is an exact string match, so a process whose name only starts with
	 * KNOW_PACK does not count.
	 */
	private static boolean isKnowRunning(Context cx){
		ActivityManager am = null;
		am = (ActivityManager)cx.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> run = am.getRunningAppProcesses();
		for(RunningAppProcessInfo ra:run){
			if(ra.processName.equals(KNOW_PACK)){
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 知识点文本过滤
	 * @param text
	 * @return
	 */
	private static String proKnowSummaryText(String text){
		// Repeatedly cuts the span from the first start tag through the first end tag, removing
		// every occurrence of that exact span, until either tag is missing. Example:
		// "a<oldorder>x</oldorder>b" becomes "ab". Null or empty text is returned unchanged.
		String strText = text;
		while(!TextUtils.isEmpty(strText)){
			int nStartPos = strText.indexOf(KNOW_OLDORDER_START_TAG);
			int nEndPos = strText.indexOf(KNOW_OLDORDER_END_TAG);
			if(nStartPos != -1 && nEndPos != -1){
				int nEndlen = KNOW_OLDORDER_END_TAG.length();
				String strReplaceText = strText.substring(nStartPos,nEndPos + nEndlen);
				strText = strText.replace(strReplaceText,"");
			}else{
				break;
			}
		}
		
		return strText;
	}
	
	/**
	 * 获取知识点的复习内容
	 * @param cx
	 * @param pack
	 * @param sub
	 * @param kp
	 * @param type
	 * @return
	 */
	public static ArrayList<KnowTextSound> getKnowSummary(Context cx, String pack,String sub, String kp,int type){
		// Null is returned for a blank subject, for a package that cannot be opened and whenever
		// no pieces were collected.
		if(TextUtils.isEmpty(sub))return null;
		sub = sub.trim();
		
		KnowInterface knowInterface = new KnowInterface();
		
		ArrayList<KnowTextSound> kslist = new ArrayList<KnowTextSound>();
		kslist.clear();
		
		int handle = -1;
		int ret = KnowledgeEngine.initPackage(pack);
		if(ret >= 0){
			handle = KnowledgeEngine.getHandleIndex(sub);
		}
		
		CatalogIndexInfo ci = null;
		Knowledge_attr ka = null;
		Knowledge_PageIndex kpi = null;
		Knowledge_PageInfo_5051 kpi5 = null;
		if(handle >= 0){
			// Any type other than KNOW_SUMMARY resolves kp as an id here, unlike getMediaType,
			// where an unknown type finds nothing.
			if(type == KNOW_SUMMARY){
				ka = KnowledgeEngine.getKnowledgeAttr(handle, kp, 0);
			}else{
				ka = KnowledgeEngine.getKnowledgeAttrById(handle, kp);
			}
			if(ka != null){
				ci = KnowledgeEngine.getCatalogIndexInfo_1(handle, ka.nCatalogInfoAddr);
				if(ci != null){
					int count = ci.nCatalogNum;
					// Walks catalog entries in order and reads only the first whose page index
					// carries mark 0x50 or 0x51. Every content piece of that page becomes one
					// KnowTextSound, and the break stops after that page, so later text-sound
					// pages are ignored. Entries with no page index are skipped.
					for(int i = 0; i < count;i++){
						kpi = KnowledgeEngine.getPageIndex(handle,ci.pCatalogInfoList[i].nNextInfoAddr);
						if(kpi != null){
							if(kpi.pageMark == KNOW_FLAG_TEXT_SOUND || kpi.pageMark == KNOW_FLAG_TEXT_SOUND_PIC){
								kpi5 = KnowledgeEngine.getPageInfo_5051(handle, kpi.pageMark, kpi.nPageInfoAddr);
								int ccount = kpi5.nContentPiece;
								for(int j = 0; j < ccount;j++){
									KnowTextSound ks = knowInterface.new KnowTextSound();
									ks.soundfile = KnowledgeEngine.getFileName(handle, kpi5.pKnowledgeContentInfo[j].nContentSoundAddr);
									String text = KnowledgeEngine.getContent(handle, kpi5.pKnowledgeContentInfo[j].nContentAddr);
									ks.text = proKnowSummaryText(text);
									kslist.add(ks);
								}
								break;
							}
						}else{
							continue;
						}
					}
				}
			}
		}
		
		if(!isKnowRunning(cx)){
			if(handle >= 0){
				KnowledgeEngine.destoryEngine(handle);
			}
		}
		
		if(kslist.size() > 0)return kslist;
		return null;
	}
	
	/**
	 * Returns the bytes of the named media file from the knowledge package, or null when the
	 * subject is blank, the handle cannot be opened, the file is not found or its data is empty.
	 * Unlike the other queries this is an instance method; it applies the same conditional handle
	 * release on both the success and the failure path.
	 */
	public byte[] getKnowTextSoundData(Context cx,String pack, String sub, String filename){
		if(TextUtils.isEmpty(sub))return null;
		sub = sub.trim();
		
		int handle = -1;
		int ret = KnowledgeEngine.initPackage(pack);
		if(ret >= 0){
			handle = KnowledgeEngine.getHandleIndex(sub);
		}
		
		KnowledgeEngine.Knowledge_Media km = null;
		if(handle >= 0){
			km = KnowledgeEngine.getMediaData(handle, filename);
			byte[] voice = km != null ? km.ptFileData : null;
			if(voice != null && voice.length > 0){
				if(!isKnowRunning(cx)){
					if(handle >= 0){
						KnowledgeEngine.destoryEngine(handle);
					}
				}
				return voice;
			}
		}
		
		if(!isKnowRunning(cx)){
			if(handle >= 0){
				KnowledgeEngine.destoryEngine(handle);
			}
		}
		return null;
	}
	
	/**
	 * 获取普教知识点：视频，flash信息
	 * @param cx
	 * @param pack
	 * @param mediapack
	 * @param sub
	 * @param kp
	 * @param type
	 * @return
	 */
	public static KnowledgeMediaEngine.Knowledge_Media getKnowMediaInfo(Context cx, String pack,
			String mediapack, String sub, String kp,int type) {
		// Both packages are initialised unconditionally here. The result comes only from the media
		// package; the main package is used just to turn a KNOW_VIDEO id into a name.
		if(TextUtils.isEmpty(sub))return null;
		sub = sub.trim();
		
		int handle = -1;
		int mediahandle = -1;
		int ret = KnowledgeMediaEngine.initPackage(mediapack);
		if(ret >= 0){
			mediahandle = KnowledgeMediaEngine.getHandleIndex(sub);
		}
		
		ret = KnowledgeEngine.initPackage(pack);
		if(ret >= 0){
			handle = KnowledgeEngine.getHandleIndex(sub);
		}
		
		KnowledgeMediaEngine.Knowledge_Media km;
		Knowledge_attr ka;
		if(mediahandle >= 0){
			String strKname = null;
			if(type == KNOW_SUMMARY){
				strKname = kp;
			}else if(type == KNOW_VIDEO){
				if(handle >= 0){
					ka = KnowledgeEngine.getKnowledgeAttrById(handle, kp);
					if(ka != null){
						strKname = ka.pKnowledgeName;
					}
				}
			}
			
			// km stays null for an empty name. Handles are released before returning, so the early
			// return does not skip cleanup.
			km = null;
			if(!TextUtils.isEmpty(strKname)){
				km = KnowledgeMediaEngine.getKnowledgeMediaInfo(mediahandle, strKname);
			}
			
			if(!isKnowRunning(cx)){
				if(mediahandle >= 0){
					KnowledgeMediaEngine.destoryEngine(mediahandle);
				}
				
				if(handle >= 0){
					KnowledgeEngine.destoryEngine(handle);
				}
			}
			
			return km;
		}
		
		if(!isKnowRunning(cx)){
			if(mediahandle >= 0){
				KnowledgeMediaEngine.destoryEngine(mediahandle);
			}
			
			if(handle >= 0){
				KnowledgeEngine.destoryEngine(handle);
			}
		}
		
		return null;
	}
	
	/**
	 * Reports true as soon as any network listed by getAllNetworkInfo is in the CONNECTED state; a
	 * missing ConnectivityManager or a null array counts as offline.
	 */
	public static boolean isNetAvailable(Context context) {
		ConnectivityManager cManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cManager == null)
			return false;
		NetworkInfo[] info = cManager.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * 获取该知识是否存在巩固练习
	 * @param cx
	 * @param pack
	 * @param sub
	 * @param kp
	 * @param type
	 * @return
	 */
	public static boolean hasPrac(Context cx, String pack,String sub, String kp,int type){
		// Returns false for a blank subject or package path before touching any engine.
		if(TextUtils.isEmpty(sub))return false;
		sub = sub.trim();
		
		if(TextUtils.isEmpty(pack))return false;
		
		int handle = -1;
		int ret = KnowledgeEngine.initPackage(pack);
		if(ret >= 0){
			handle = KnowledgeEngine.getHandleIndex(sub);
		}
		
		boolean hasPractice = false;
		CatalogIndexInfo ci;
		CatalogContentInfo cc;
		Knowledge_attr ka;
		Knowledge_PageIndex kpi = null;
		if(handle >= 0){
			ka = null;
			if(type == KNOW_SUMMARY){
				ka = KnowledgeEngine.getKnowledgeAttr(handle, kp, 0);
			}else if(type == KNOW_VIDEO){
				ka = KnowledgeEngine.getKnowledgeAttrById(handle, kp);
			}
			if(ka != null){
				ci = KnowledgeEngine.getCatalogIndexInfo_1(handle, ka.nCatalogInfoAddr);
				if(ci != null){
					int count = ci.nCatalogNum;
					// kpi is fetched before the title test, so when the loop breaks on the 练习
					// entry, kpi holds that entry's page index. If no entry matches, hasPractice
					// stays false and kpi is not used.
					for(int i = 0; i < count;i++){
						cc = KnowledgeEngine.getCatalogContent(handle, ci.pCatalogInfoList[i].nCatalogContentAddr);
						kpi = KnowledgeEngine.getPageIndex(handle,ci.pCatalogInfoList[i].nNextInfoAddr);
						if(cc != null){
							if(cc.pCatalogContent.equals("练习")){
								hasPractice = true;
								break;
							}
						}
					}
				}
			}
		}
		
		// With a network, the practice found above counts as available. Offline it counts only
		// when that page is a 0x60 paper page whose paper number has at least 3 objective
		// questions according to hasEnoughObjective. Any other page type or a missing page record
		// turns the answer to false.
		if(hasPractice){
			if(isNetAvailable(cx)){
				hasPractice = true;
			}else{
				if(kpi != null && kpi.pageMark == 0x60){
					Knowledge_PageInfo_60 kpif = KnowledgeEngine.getPageInfo_60(handle, kpi.nPageInfoAddr);
					if(kpif != null){
						boolean hasenoughques = hasEnoughObjective(handle,pack,kpif.nPaperNo,3);
						if(hasenoughques){
							hasPractice = true;
						}else{
							hasPractice = false;
						}
					}else{
						hasPractice = false;
					}
				}
				else{
					hasPractice = false;
				}
			}
		}
		
		if(!isKnowRunning(cx)){
			if(handle >= 0){
				KnowledgeEngine.destoryEngine(handle);
			}
		}
		
		return hasPractice;
	}
	
	/**
	 * 客观题目达到指定要求
	 * @param handle
	 * @param packpath
	 * @param qzno
	 * @param limit
	 * @return
	 */
	public static boolean hasEnoughObjective(int handle,String packpath,int qzno,int limit){

		// Opens a MiddleSchoolSyncIndex on the package file at the question-area offset reported
		// for the handle; an invalid index is recycled and reported as not enough.
		int offset = KnowledgeEngine.getQuesAbsAddr(handle);
		MiddleSchoolSyncIndex msi = new MiddleSchoolSyncIndex(packpath,offset);
		if(!msi.isValid()){
			msi.recyle();
			return false;
		}
		PaperData pd = new PaperData(null,msi,qzno);
		int count = pd.getCount();
		
		// Counts the subjective questions of paper qzno and compares the remainder with limit.
		// Example: 7 questions of which 5 are subjective leave 2 objective, so limit 3 gives
		// false. msi is recycled before the comparison.
		int sum = 0;
		for(int i = 0; i < count;i++){
			if(pd.isSubjective(i)){
				sum++;
			}
		}
		
		msi.recyle();
		
		int val = count - sum;
		return val >= limit;
		
	}
	
	/**
	 ** 		<vvideo src="Mgc10886_22d7.xml"/>
	 ** @param handle
	 ** @param analysis
	 ** @return 0:没有高清标清  1:高清 2:标清 3 高清标清都有
	 **/
	private static int getVmFromContent(int handle,String analysis){
		// Only the first vvideo tag is read. The source name starts right after the text vvideo
		// src=" and ends at the next "/>; e.g. in <vvideo src="a.xml"/> the name is a.xml. A
		// missing closing mark makes nend -1, so the check below returns 0.
		String strText = analysis;
		if(!strText.contains("vvideo")){
			return 0;
		}
		int nStartPos = strText.indexOf("vvideo");
		int nTag_stringallLenth = "vvideo src=\"".length();
		int nstart = nTag_stringallLenth + nStartPos;
		int nend  = strText.indexOf("\"/>", nStartPos);
		if(nstart >= nend){
			return 0;
		}
		
		String strExamName = strText.substring(nstart, nend);
		
		// A media handle below 0 means there is no media package, so the name is parsed but no
		// lookup happens.
		if(handle < 0){
			return 0;
		}
		
		KnowledgeMediaEngine.Knowledge_Media km = KnowledgeMediaEngine.getKnowledgeMediaInfo(handle,strExamName);
		if(km == null)return 0;
		
		// Only entries with mediaMark 1 count, and their sourceMark of 1 or 2 sets the matching
		// flag. Both flags give 3, only sourceMark 1 gives 1, and only sourceMark 2 gives 2. Video
		// entries with any other sourceMark give 0, the same as no video.
		boolean videoflag = false;
		boolean videoflag_hg = false;
		boolean videoflag_hd = false;
		int count = km.nMediaCount;
		for(int i = 0;i<count;i++){
			if(km.ptKnowledgeMediaInfoList[i].mediaMark == 1){
				videoflag = true;
				if(km.ptKnowledgeMediaInfoList[i].sourceMark == 1){
					videoflag_hd = true;
				}else if(km.ptKnowledgeMediaInfoList[i].sourceMark == 2){
					videoflag_hg = true;
				}
			}
		}
		
		if(!videoflag){
			return 0;
		}
		
		if(videoflag_hd && videoflag_hg){
			return 3;
		}else if(videoflag_hd){
			return 1;
		}else if(videoflag_hg){
			return 2;
		}
		
		return 0;
	}
	
	/**
	 * Finds the knowledge point by name, then the first catalog entry titled 例题 whose page index
	 * has mark 0x53, and returns that page's example questions ordered by video availability. An
	 * entry with that title but another page type, or one whose page yields no questions, does not
	 * stop the search; null means no such page produced a question.
	 */
	private static ArrayList<NormalQuestion> getJhExamData(int handle,int mediahandle,String kname){
		Knowledge_attr ka = KnowledgeEngine.getKnowledgeAttr(handle, kname, 0);
		CatalogIndexInfo ci;
		CatalogContentInfo cc;
		if(ka != null){
			ci = KnowledgeEngine.getCatalogIndexInfo_1(handle, ka.nCatalogInfoAddr);
			if(ci != null){
				int size = ci.nCatalogNum;
				for(int i = 0; i < size;i++){
					CatalogInfo cat = ci.pCatalogInfoList[i];
					if(cat != null){
						  cc = KnowledgeEngine.getCatalogContent(handle,cat.nCatalogContentAddr);
						  if(cc != null){
							  if(cc.pCatalogContent.equals("例题")){
								  int pageAddr = cat.nNextInfoAddr;
								  Knowledge_PageIndex kp = KnowledgeEngine.getPageIndex(handle, pageAddr);
								  if(kp != null && kp.pageMark == 0x53){
									  Knowledge_PageInfo_53 page = KnowledgeEngine.getPageInfo_53(handle,kp.nPageInfoAddr);
									  ArrayList<NormalQuestion> mVideoList = new ArrayList<NormalQuestion>();
									  
									  ArrayList<NormalQuestion> mVideoHdList = new ArrayList<NormalQuestion>();
									  ArrayList<NormalQuestion> mVideoHgList = new ArrayList<NormalQuestion>();
									  ArrayList<NormalQuestion> mNotVideoList = new ArrayList<NormalQuestion>();
									  mVideoList.clear();
									  mVideoHdList.clear();
									  mVideoHgList.clear();
									  mNotVideoList.clear();
									  int ttaddr;
									  // Each example gets its stem and parse text. An address of
									  // -1 leaves the field as an empty string, and the parse text
									  // is what getVmFromContent inspects for a video tag.
									  for(int j = 0; j < page.nExampleCount;j++){
										  KnowledgeEngine ke = new KnowledgeEngine();
										  NormalQuestion nq = ke.new NormalQuestion();
										  
										  String strStem = "";
										  ttaddr = page.pKnowledgeContentInfo[j].nStemAddr;
										  if(ttaddr != -1){
											  strStem = KnowledgeEngine.getContent(handle, ttaddr);
										  }
										  nq.stem = strStem;
										  
										  String strParse = "";
										  ttaddr = page.pKnowledgeContentInfo[j].nParseAddr;
										  if(ttaddr != -1){
											  strParse = KnowledgeEngine.getContent(handle,ttaddr);
										  }
										  nq.parse = strParse;
										  int videoMark = getVmFromContent(mediahandle,strParse);
										  
										  // A question marked 3 goes into both the sourceMark-1
										  // and the sourceMark-2 list; marks 1 and 2 go into one
										  // list each, and 0 goes into the no-video list.
										  if(videoMark == 3 || videoMark == 1){
											  mVideoHdList.add(nq);
										  }
										  
										  if(videoMark == 3 || videoMark == 2){
											  mVideoHgList.add(nq);
										  }
										  
										  if(videoMark == 0){
											  mNotVideoList.add(nq);
										  }
									  }
									  // Final order: questions with a sourceMark-1 video first,
									  // then those with only a sourceMark-2 video (the contains
									  // check keeps mark-3 questions from appearing twice), then
									  // questions without video, each group in page order.
									  // Example: A(0), B(2), C(3), D(1) give hd [C,D], hg [B,C]
									  // and none [A], so the result is [C,D,B,A].
									  if(!mVideoHdList.isEmpty()){
										  mVideoList.addAll(mVideoHdList);
									  }
									  
									  if(!mVideoHgList.isEmpty()){
										  for(NormalQuestion mi:mVideoHgList){
											  if(!mVideoList.contains(mi)){
												  mVideoList.add(mi);
											  }
										  }
									  }
									  
									  if(!mNotVideoList.isEmpty()){
										  mVideoList.addAll(mNotVideoList);
									  }
									  
									  if(mVideoList.size() > 0)return mVideoList;
								  }
							  }
						  }
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * 删除字符串指定位置的内容
	 * @param text
	 * @param tagstart
	 * @param tagend
	 * @return
	 */
	private static String delContentByTag(String text,String tagstart,String tagend){
		// Same stripping as proKnowSummaryText, but with caller-given tags: the span from the
		// first tagstart to the first tagend is removed everywhere it occurs, repeating until a
		// tag is absent.
		String strText = text;
		while(strText != null && !strText.isEmpty()){
			int nStartPos = strText.indexOf(tagstart);
			int nEndPos = strText.indexOf(tagend);
			if(nStartPos != -1 && nEndPos != -1){
				int nEndlen = tagend.length();
				String strReplaceText = strText.substring(nStartPos,nEndPos + nEndlen);
				strText = strText.replace(strReplaceText,"");
			}else{
				break;
			}
		}
		return strText;
	}
	
	/**
	 * 标记mathml
	 * <p>文本中的 &#x 转换为 &1#x
	 * @param text
	 * @return
	 */
	private static String replaceMathmlTxt(String text){
		// Each &#x entity gets a 1 inserted after the ampersand, one entity per recursive call.
		// The rewritten match no longer fits the pattern, so the next call finds the next entity;
		// e.g. "&#x41+&#x42" becomes "&1#x41+&1#x42". Recursion depth equals the number of
		// entities, and blank input returns null.
		String strText = null;
		if(TextUtils.isEmpty(text)){
		   return null;	
		}
		
		strText = text;
		String pattern = "&#x[0-9a-zA-Z]*";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(strText);
		boolean exsit = matcher.find();
		if(exsit){
			StringBuilder sb = new StringBuilder(matcher.group());
			sb.insert(1, '1');
			strText = matcher.replaceFirst(sb.toString());
			
			strText = replaceMathmlTxt(strText);
		}
		return strText;		
	}
	
	/**
	 * 还原mathml
	 * <p>文本中的 &1#x 转换为 &#x
	 * @param text
	 * @return
	 */
	private static String recoverMathmlTxt(String text){
		// Inverse of replaceMathmlTxt: deleting the character at index 1 of each &1#x match
		// restores &#x, one match per recursive call; e.g. "&1#x41" becomes "&#x41". Blank input
		// returns null.
		String strText = null;
		if(TextUtils.isEmpty(text)){
		   return null;	
		}
		
		strText = text;
		String pattern = "&1#x[0-9a-zA-Z]*";
		Pattern p = Pattern.compile(pattern);
		Matcher matcher = p.matcher(strText);
		boolean exsit = matcher.find();
		if(exsit){
			StringBuilder sb = new StringBuilder(matcher.group());
			sb.delete(1, 2);
			strText = matcher.replaceFirst(sb.toString());
			matcher.reset();
			strText = recoverMathmlTxt(strText);
		}
		return strText;
	}
	
	
	/**
	 * 获取例题内容
	 * @param context
	 * @param path 资源存放路径
	 * @param data 传入的json数据
	 * @return
	 */
	public static String getExamTitle(Context context,String path,String data){
		// handle and mediaHandle start at -1, so the cleanup at the end releases only engines that
		// were actually opened. An empty or null data string skips everything and yields an empty
		// title.
		int handle = -1;
		int mediaHandle = -1;
		String pushtype = null;
		
		String strTitle = "";
		if(!TextUtils.isEmpty(data)){
			
			// The output directory is created if needed and opened for read, write and execute by
			// all users; the images written by proImgMark go here.
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			
			dir.setExecutable(true,false);
			dir.setReadable(true,false);
			dir.setWritable(true,false);
			
			JSONObject jo;
			String sub = null;
			String strPath = null;
			String strMediaPath = null;
			String kname = null;
			String examno = null;
			String yztno = null;
			
			// Keys are read in order with getString, which throws on a missing key. The catch only
			// logs, so every field after the first missing key stays null; stage and kid must be
			// present for the later fields to be read, though their values are unused.
			try {
				jo = new JSONObject(data);
				sub = jo.getString("subject");
				jo.getString("stage");
				strPath = jo.getString("pack");
				strMediaPath = jo.getString("mediapack");
				kname = jo.getString("kname");
				jo.getString("kid");
				pushtype = jo.getString("pushtype");
				examno = jo.getString("examno");
				yztno = jo.getString("yztno");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// examno and yztno pick a list position. A null or non-numeric value becomes -1, which
			// the selection below turns into 0.
			int eno = -1;
			try{
				eno = Integer.parseInt(examno);
			}catch(Exception e){
				eno = -1;
			}
			
			int yno = -1;
			try{
				yno = Integer.parseInt(yztno);
			}catch(Exception e){
				yno = -1;
			}
			
			// Each engine is opened only if its package file exists and a subject is given;
			// otherwise its handle stays -1.
			if(!TextUtils.isEmpty(strPath)){
				File file = new File(strPath);
				if(file.exists()){
					int val = KnowledgeEngine.initPackage(strPath);
					if(val >= 0){
						if(!TextUtils.isEmpty(sub)){
							handle = KnowledgeEngine.getHandleIndex(sub);
						}
					}
				}
			}
			
			if(!TextUtils.isEmpty(strMediaPath)){
				File file = new File(strMediaPath);
				if(file.exists()){
					int val = KnowledgeMediaEngine.initPackage(strMediaPath);
					if(val >= 0){
						if(!TextUtils.isEmpty(sub)){
							mediaHandle = KnowledgeMediaEngine.getHandleIndex(sub);
						}
					}
				}
			}

			// Without the main package no title is produced. pushtype "0" takes the stem of an
			// example question from getJhExamData. pushtype "1" takes an entry from the YZT exam
			// list, reading a normal question for mark 1 and a TtQuestion for mark 2. Any other
			// pushtype leaves the title empty.
			if(handle < 0){
				strTitle = "";
			}else{
				if(!TextUtils.isEmpty(pushtype) && !TextUtils.isEmpty(kname)){
					if(pushtype.equalsIgnoreCase("0")){
						ArrayList<KnowledgeEngine.NormalQuestion> normalexamlist = getJhExamData(handle,mediaHandle,kname);
						if(normalexamlist != null){
							// An out-of-range index falls back to the first item; e.g. examno "5"
							// with three examples selects index 0.
							if(eno < normalexamlist.size() && eno >= 0){	
								
							}else{
								eno = 0;
							}  
							
							KnowledgeEngine.NormalQuestion nq = null;
							if(normalexamlist.size() > 0){
								nq = normalexamlist.get(eno);
								if(nq != null){
								   strTitle = nq.stem;
								}
							}
						}
					}else if(pushtype.equalsIgnoreCase("1")){
						ArrayList<KnowledgeEngine.TtExamInfo> telist = null;
						telist = KnowledgeEngine.getYztExamInfoListByName(handle, kname);
						if(telist != null){
							if(yno < telist.size() && yno >= 0){	
								
							}else{
								yno = 0;
							}
							
							KnowledgeEngine.TtExamInfo ti = telist.get(yno);
							if(ti != null){
								if(ti.mark == 1){
									KnowledgeEngine.NormalQuestion nq = KnowledgeEngine.getYztNormalQuestionData(handle, ti.nExamContentInfoAddr);
									if(nq != null){
										strTitle = nq.stem;
									}
								}else if(ti.mark == 2){
									KnowledgeEngine.TtQuestion ts = KnowledgeEngine.getYztTtQuestionData(handle, ti.nExamContentInfoAddr);
									if(ts != null){
										strTitle = ts.stem;
									}
								}
							}
						}
					}
				}
			}
		}
				
		// Old-order spans are removed first, then every &#x entity is marked as &1#x. proImgMark
		// restores the marking only inside the formulas it renders, so entities elsewhere come
		// back in the returned text as &1#x.
		if(!TextUtils.isEmpty(strTitle)){
			strTitle = delContentByTag(strTitle,KNOW_OLDORDER_START_TAG,KNOW_OLDORDER_END_TAG);
			strTitle = replaceMathmlTxt(strTitle);
			strTitle = proImgMark(handle,strTitle,pushtype,path);
		}
		
		if(!isKnowRunning(context)){
			if(handle >= 0){
				KnowledgeEngine.destoryEngine(handle);
			}
			
			if(mediaHandle >= 0){
				KnowledgeMediaEngine.destoryEngine(mediaHandle);
			}
		}
		
		return strTitle;
	}
	
	/**
	 * Sequence number for rendered formula images, shared by all calls in the process and never
	 * reset, so files are named 0.png, 1.png and so on, increasing across titles.
	 */
	private static int formulano = 0;
	/**
	 * Writes data to name under path. A name containing / has its directory part appended to path:
	 * name "img/a.png" with path "/p" writes /p/img/a.png. Missing directories are created with
	 * permissions opened to all users. If the stream cannot be opened, the failure is logged and
	 * nothing is written; the stream is closed only after a successful write.
	 */
	public static void saveFile(byte[] data, String name, String path) {
		OutputStream out = null;
		String strSubPath = "";
		if(name != null && name.contains("/")){
			int pos = name.lastIndexOf("/");
			strSubPath = name.substring(0, pos+1);
			if(path.lastIndexOf("/") != path.length() -1){
				path = path + "/" + strSubPath;
			}else{
				path = path + strSubPath;
			}
			name = name.substring(pos+1);
		}
		
		File filedir = new File(path);
		if (!filedir.exists()) {
			filedir.mkdirs();
			filedir.setReadable(true,false);
			filedir.setWritable(true,false);
			filedir.setExecutable(true,false);
		}
		
		File file = new File(path, name);
		// These calls act on the file only if it already exists; a newly created file is given
		// read and write permission again right after createNewFile.
		file.setReadable(true,false);
		file.setWritable(true,false);
		file.setExecutable(true,false);
		
		try {
			if(!file.exists()){
				try {
					file.createNewFile();
					file.setReadable(true,false);
					file.setWritable(true,false);
				} catch(Exception e){
					
				}
			}
			out = new BufferedOutputStream(new FileOutputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			if (out != null) {
				out.write(data);
				out.close();
			} else
			    Log.v("saveFile", "out is null");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the bitmap as PNG to path/name, inserting a / only when path lacks a trailing one.
	 * PNG is lossless, so the quality argument 50 does not change the output. Exceptions are
	 * logged, and the stream is closed whenever it was opened.
	 */
	private static void saveFileFromBitmap(Bitmap bitmap,String name,String path){
		String strPicPath = "";
		if(path.lastIndexOf("/") != path.length() -1){
			strPicPath = path + "/" + name;
		}else{
			strPicPath = path + name;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(strPicPath);
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 处理文本中的资源标记
	 * @param handle
	 * @param strTitle
	 * @param pushtype
	 * @return
	 */
	private static String proImgMark(int handle,String strTitle,String pushtype,String path){
		// Scans for <img src="..."/> marks and rewrites each value in place. A value that parses
		// as a non-negative integer is a resource address: its file name comes from getFileName
		// for pushtype "0" or getYztFileName for "1", the media bytes are saved under path, and
		// the value becomes the full file path. A value containing <math is restored with
		// recoverMathmlTxt, rendered to a bitmap, saved as formulano.png and replaced by that
		// path. Any other value is left untouched.
		MathMLImageCreatorNoah mMathMlImgCreate = new MathMLImageCreatorNoah();
		String strMark_start = "<img src=\"";
		String strMark_end = "\"/>";
		
		int posstart = strTitle.indexOf(strMark_start);
		while(posstart != -1){
			int posend = strTitle.indexOf(strMark_end,strMark_start.length() + posstart);
			if(posend != -1){
				String formulaOrAddr = strTitle.substring(strMark_start.length() + posstart, posend);
				int addr = -1;
				try{
					addr = Integer.parseInt(formulaOrAddr);
				}catch(Exception ex){
					addr = -1;
				}
				
				// Example: with path "/p" and file name "a.png", <img src="12"/> becomes <img
				// src="/p/a.png"/>. An empty pushtype leaves the mark unchanged.
				if(addr >= 0){//资源
					if(!TextUtils.isEmpty(pushtype)){
						String strFileName = "";
						if(pushtype.equalsIgnoreCase("0")){
							strFileName = KnowledgeEngine.getFileName(handle,addr);
						}else if(pushtype.equalsIgnoreCase("1")){
							strFileName = KnowledgeEngine.getYztFileName(handle,addr);
						}
						KnowledgeEngine.Knowledge_Media km = KnowledgeEngine.getMediaData(handle,strFileName);
						if(km != null){
							if(km.ptFileData != null){
								saveFile(km.ptFileData,strFileName,path);
							}
						}
						
						String strPicPath = "";
						if(path.lastIndexOf("/") != path.length() -1){
							strPicPath = path + "/" + strFileName;
						}else{
							strPicPath = path + strFileName;
						}
						StringBuilder sb = new StringBuilder(strTitle);
						sb.replace(strMark_start.length() + posstart,posend, strPicPath);
						strTitle = sb.toString();
					}
				}else if (!TextUtils.isEmpty(formulaOrAddr) && formulaOrAddr.contains("<math")){//公式
					formulaOrAddr = recoverMathmlTxt(formulaOrAddr);
					Bitmap bitmap = mMathMlImgCreate.create(formulaOrAddr);
					saveFileFromBitmap(bitmap,String.valueOf(formulano)+".png",path);
					if(bitmap != null)bitmap.recycle();
					
					String strPicPath = "";
					if(path.lastIndexOf("/") != path.length() -1){
						strPicPath = path + "/" + String.valueOf(formulano) + ".png";
					}else{
						strPicPath = path+ String.valueOf(formulano) + ".png";
					}
					StringBuilder sb = new StringBuilder(strTitle);
					sb.replace(strMark_start.length() + posstart,posend, strPicPath);
					strTitle = sb.toString();
					// The counter is incremented only after the replacement, so the path written
					// into the title matches the file just saved.
					formulano ++;
				}
				
				// The next search starts at the current mark's value, just past its opening text,
				// so a mark is never matched twice and scanning moves forward through the title
				// whether or not the value was replaced.
				posstart = strTitle.indexOf(strMark_start,strMark_start.length() + posstart);
			}else{
				// unterminated mark: nothing more to process
				break;
			}
		}
		
		return strTitle;
	}
}
