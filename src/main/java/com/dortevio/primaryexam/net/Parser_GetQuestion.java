/*
 * Turns a JSON response of exam questions into PaperContent question objects, and rewrites the
 * custom markers in each text field into uniform tags that point at files in the download cache.
 * parse reads the status fields and builds one Question per entry through buildQuestion and
 * buildSingleQuestion. Each text field passes through filterTag and filter, which store every
 * decrypted resource address in urlMap under a generated file name. When parsing ends,
 * startDownLoad fetches every urlMap entry on a background thread and calls the AllFinishListener
 * once the finished count reaches the map size. getJsonData serializes the questions, so it only
 * has content after a successful parse.
 */
package com.dortevio.primaryexam.net;

import android.content.Context;
import android.text.TextUtils;

import com.dortevio.gameplatform.PrintLog;
import com.dortevio.middleschoolsync.index.PaperContent;
import com.dortevio.middleschoolsync.index.PaperContent.MultiQuestion;
import com.dortevio.middleschoolsync.index.PaperContent.Question;
import com.dortevio.middleschoolsync.index.PaperContent.Quiz;
import com.dortevio.middleschoolsync.index.PaperContent.SingleQuestion;
import com.dortevio.primaryexam.Util;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parser_GetQuestion {
	
	/**
	 * A response is parsed further only when its msgCode equals this value, and loadSuccess
	 * compares against it as well.
	 */
	private static final int SUCCESSCODE = 309;
	/**
	 * Marker pairs that filterTag looks for; filter replaces the content between each start and
	 * end marker with a tag.
	 */
	private static final String TAG_VIDEO_L = "<视频>";
	private static final String TAG_VIDEO_R = "</视频>";
	private static final String TAG_IMG_L = "{{";
	private static final String TAG_IMG_R = "}}";
	private static final String TAG_SOUND_L = "<sound>";
	private static final String TAG_SOUND_R = "</sound>";
	private static final String TAG_YYT_L = "<yyt>";
	private static final String TAG_YYT_R = "</yyt>";
	private static final String TAG_DMS_L = "<dms>";
	private static final String TAG_DMS_R = "</dms>";
	private static final String TAG_DMP_L = "<dmp>";
	private static final String TAG_DMP_R = "</dmp>";
	private static final String TAG_MATH_VER_L = "<vermath>";
	private static final String TAG_MATH_VER_R = "</vermath>";
	private static final String TAG_MATH_CRO_L = "<cromath>";
	private static final String TAG_MATH_CRO_R = "</cromath>";
	private static final String TAG_MATH_EQU_L = "<equation>";
	private static final String TAG_MATH_EQU_R = "</equation>";
	private static final String TAG_FRAME_L = "<frame>";
	private static final String TAG_FRAME_R = "</frame>";
	private static final String TAG_FLASH_L = "<flash>";
	private static final String TAG_FLASH_R = "</flash>";
	
	/**
	 * Maps a generated cache file name to a decrypted resource address. Keys are the map size at
	 * insertion plus the file's last path part, so with an empty map ".../a.png" gets "0a.png" and
	 * the next new address gets a key starting with "1". This keeps keys apart for files that
	 * share a name.
	 */
	private HashMap<String, String> urlMap = new HashMap<String, String>();
	/**
	 * Counts finished downloads; startDownLoad compares it with the urlMap size to tell when all
	 * are done.
	 */
	private int finishCount;
	private int msgCode;
	private String message;
	/**
	 * Stays null until a response with the success code and a non-empty "obj" array is parsed.
	 */
	private PaperContent.Question[] questions;
	private AllFinishListener allFinishListener;
	
	public interface AllFinishListener{
		public void onAllFinish();
	}
	
	/**
	 * Null or empty input changes nothing. msgCode and message are stored before the success
	 * check, so loadFailedMsg can report the server's message. A JSONException ends parsing where
	 * it occurs and is only printed.
	 */
	public void parse(String jsonData){
		if(jsonData!=null&&!jsonData.isEmpty()){
			try {
				JSONObject jObject = new JSONObject(jsonData);
				msgCode = jObject.getInt("msgCode");
				message = jObject.getString("message");
				// On any other code no questions are built and no download starts.
				if(msgCode != SUCCESSCODE){
					return;
				}
				JSONArray array = jObject.getJSONArray("obj");
				if(array!=null){
					if(array.length()>0){
						questions = new Question[array.length()];
						for(int i=0; i<array.length(); i++){
							JSONObject object = (JSONObject) array.get(i);
							questions[i] = buildQuestion(object);
						}
						// Runs only after every question is built, because building the questions
						// is what fills urlMap.
						startDownLoad();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * An entry is multi-part only when neither "childs" nor "childQuestions" is empty according to
	 * Util.isEmpty. If either key is missing, getString throws, the exception is printed and null
	 * is returned. Even single questions therefore need both keys.
	 */
	private Question buildQuestion(JSONObject object){
		if(object==null){
			return null;
		}
		boolean isMulti = false;
		Question question = null;
		try{
			if(!Util.isEmpty(object.getString("childs")) && !Util.isEmpty(object.getString("childQuestions"))){
				isMulti = true;
			}
			if(isMulti){
				// A multi-part question gets only type, intro and question text of its own; each
				// child entry becomes a SingleQuestion at the same index.
				question = new MultiQuestion();
				//question type
				((MultiQuestion)question).type = object.optInt("codetype", 128);
				//intro
				String intro = object.getString("intro");
				intro = filterTag(intro);
				((MultiQuestion)question).intro = Util.isEmpty(intro) ? "" : intro;
				//question
				String ques = object.getString("question");
				ques = filterTag(ques);
				((MultiQuestion)question).question = Util.isEmpty(ques) ? "" : ques;
				//questions
				int childs = object.getInt("childs");
				SingleQuestion[] subquestions = new SingleQuestion[childs];
				JSONArray array = object.getJSONArray("childQuestions");
				for(int i=0; i<array.length(); i++){
					JSONObject subobj = (JSONObject) array.get(i);
					subquestions[i] = buildSingleQuestion(subobj);
				}
				((MultiQuestion)question).questions = subquestions;
			}else{
				question = buildSingleQuestion(object);
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
		return question;
	}
	
	/**
	 * Fields are read in a fixed order with getString, so the first missing key ends reading.
	 * Fields read before it keep their values, the others keep SingleQuestion's defaults, and the
	 * partly filled object is still returned. Only the text fields pass through filterTag; score,
	 * kpnames, kpids, id and difficultyid are copied unchanged.
	 */
	private SingleQuestion buildSingleQuestion(JSONObject object){
		SingleQuestion single = new SingleQuestion();
		try{
			//question type
			single.type = object.optInt("codetype", 128);
			
			//intro
			String intro = object.getString("intro");
			intro = filterTag(intro);
			single.intro = Util.isEmpty(intro) ? "" : intro;
			//question
			String ques = object.getString("question");
			ques = filterTag(ques);
			single.question = Util.isEmpty(ques) ? "":ques;
			//options
			String options = object.getString("options");
			options = filterTag(options);
			single.options = Util.isEmpty(options) ? "":options;
			//blank
			String blank = object.getString("blank");
			blank = filterTag(blank);
			single.blank = Util.isEmpty(blank) ? "":blank;
			//answer
			String answer = object.getString("answer");
			answer = filterTag(answer);
			single.answer = Util.isEmpty(answer) ? "":answer;
			//dispAnswer
			String doubt = object.getString("dispAnswer");
			doubt = filterTag(doubt);
			single.dispAnswer = Util.isEmpty(doubt) ? "":doubt;
			//analyse
			String analyse = object.getString("analyse");
			analyse = filterTag(analyse);
			single.analyse = Util.isEmpty(analyse) ? "":analyse;
			//score
			String score = object.getString("score");
			single.score = Util.isEmpty(score) ? "":score;
			//KWS
			String kws = object.getString("kpnames");
			single.kws = Util.isEmpty(kws) ? "":kws;
			//知识点
			String knowledgeNameID = object.getString("kpids");
			single.knowledgeNameID = Util.isEmpty(knowledgeNameID) ? "":knowledgeNameID;
			//id
			String id = object.getString("id");
			single.ID = Util.isEmpty(id) ? "":id;
			//难易度
			String level = object.getString("difficultyid");
			single.level = Util.isEmpty(level) ? "":level;
		}catch(JSONException e){
			e.printStackTrace();
		}
		return single;
	}
	
	/**
	 * True once filter has stored at least one resource address.
	 */
	public boolean hasMedia(){
		if(urlMap != null && urlMap.size()>0){
			return true;
		}
		return false;
	}
	
	/**
	 * Wraps the parsed questions in a Quiz inside a PaperContent of type 1 with score and time set
	 * to -1, then serializes it.
	 */
	public String getJsonData(Context context){
		int pagerType = 1;
		
		Quiz quiz = new Quiz();
		quiz.questions = questions;
		PaperContent paper = new PaperContent();
		paper.quiz = quiz;
		paper.type = pagerType;
		paper.score = -1;
		paper.time = -1;
		
		String json = paper.writeToJsonString();
		return json;
	}
	
	/**
	 * False before any parse, since msgCode starts at 0.
	 */
	public boolean loadSuccess(){
		return msgCode == SUCCESSCODE;
	}
	
	public String loadFailedMsg(){
		return message;
	}
	
	/*
	 * 依次处理各类标签对：
	 * 1.媒体标签中的内容解密后生成文件名，资源地址放入urlMap待下载
	 * 2.将标签对替换成对应的字符串
	 * 3.数学公式标签的内容直接替换
	 */
	private String filterTag(String question){
		// Null or empty text is returned unchanged. Each filter call handles one kind of marker
		// and passes its result on to the next.
		if(question==null||question.isEmpty())
			return question;
		question = filter(question, TAG_IMG_L, TAG_IMG_R);
		
		question = filter(question, TAG_VIDEO_L, TAG_VIDEO_R);
		question = filter(question, TAG_SOUND_L, TAG_SOUND_R);
		question = filter(question, TAG_YYT_L, TAG_YYT_R);
		question = filter(question, TAG_DMS_L, TAG_DMS_R);
		question = filter(question, TAG_DMP_L, TAG_DMP_R);
		//直接替换
		question = filter(question, TAG_MATH_VER_L, TAG_MATH_VER_R);
		question = filter(question, TAG_MATH_CRO_L, TAG_MATH_CRO_R);
		question = filter(question, TAG_MATH_EQU_L, TAG_MATH_EQU_R);
		
		question = filter(question, TAG_FRAME_L, TAG_FRAME_R);
		question = filter(question, TAG_FLASH_L, TAG_FLASH_R);
		
		return question;
	}
	
	/**
	 * Replaces every pair of these markers, always the first start marker and the first end marker
	 * after it. The loop ends only because each pass removes one pair, so no replacement text
	 * may contain both markers again.
	 */
	private String filter(String question, String startPattern, String endPattern){
		// A start marker with no end marker after it ends the loop and stays in the text. An end
		// marker that comes before the first start marker is ignored.
		while(question.indexOf(startPattern)!=-1 && question.indexOf(endPattern, question.indexOf(startPattern))!=-1){
			String left = question.substring(0, question.indexOf(startPattern));
			String right = question.substring(question.indexOf(endPattern, question.indexOf(startPattern))+endPattern.length());
			String middle = question.substring(question.indexOf(startPattern)+startPattern.length(), question.indexOf(endPattern, question.indexOf(startPattern)));
			
			//middle中包含的是加密的资源路径，解密后放入map中用于下载，其key用于格式化资源路径
			if(startPattern.equalsIgnoreCase(TAG_FRAME_L)){
				// Frame content is separated by semicolons: count, width, height, then one or more
				// encrypted file addresses. With an empty urlMap, "2;10;20;X;Y" where X and Y
				// decrypt to ".../a" and ".../b" becomes frames count="2" width="10" height="20"
				// files="CACHE0a;CACHE1b". With three parts or fewer, middle is kept as it is but
				// its markers are removed.
				String[] frames = middle.split(";");
				if(frames!=null && frames.length>3){
					String frame = "<frames count=\"";
					for(int i=0; i<frames.length; i++){
						String temp = frames[i];
						if(i==0){
							//count
							frame += temp+ "\" width=\"";
						}else if(i==1){
							//width
							frame += temp + "\" height=\"";
						}else if(i==2){
							//height
							frame += temp + "\" files=\"";
						}else{
							//files
							try {
								// If any file address fails to decrypt, middle becomes empty and
								// the loop stops, so the whole frame is dropped. Entries already
								// put into urlMap stay there.
								temp = decryptUrl(temp);
							} catch (Exception e) {
								e.printStackTrace();
								middle = "";
								break;
							}
							String key = "";
							try{
								key = urlMap.size() + temp.substring(temp.lastIndexOf("/")+1);
							}catch(Exception e){
								e.printStackTrace();
							}
							
							frame += DownLoadUtil.CACHEPATH + key;
							if(i<frames.length-1){
								frame += ";";
							}else{
								frame += "\"/>";
								middle = frame;
							}
							urlMap.put(key, temp);
						}
					}
				}
			}else if(startPattern.equalsIgnoreCase(TAG_FLASH_L)){
				// Flash content is four comma-separated parts: width, height, background address
				// and flash address. Any other count leaves middle as it is.
				String[] flashs = middle.split(",");
				if(flashs!=null && flashs.length==4){
					String width = flashs[0];
					String height = flashs[1];
					String bgUrl = flashs[2];
					String flashUrl = flashs[3];
					try {
						bgUrl = decryptUrl(bgUrl);
					} catch (Exception e) {
						e.printStackTrace();
						// If a decryption or key step fails, the whole marker pair is removed and
						// the loop moves on to the next pair.
						question = left + right;
						continue;
					}
					
					String bg ="";
					try{
						// The key uses the tail of the address from its last "/1". If the address
						// has no "/1", substring(-1) throws and the pair is dropped.
						bg = urlMap.size() + bgUrl.substring(bgUrl.lastIndexOf("/1"));
					}catch(Exception e){
						e.printStackTrace();
						question = left + right;
						continue;
					}
					
					// The background is stored before the flash address is decrypted, so it stays
					// in urlMap even if a later step fails.
					urlMap.put(bg, bgUrl);
					try {
						flashUrl = decryptUrl(flashUrl);
					} catch (Exception e) {
						e.printStackTrace();
						question = left + right;
						continue;
					}
					String fla = "";
					try{
						fla = urlMap.size() + flashUrl.substring(flashUrl.lastIndexOf("/1"));
					}catch(Exception e){
						e.printStackTrace();
					}
					urlMap.put(fla, flashUrl);
					
					middle = "<video width=\"" + width + 
							"\" height=\"" + height +
							"\" bg=\"" + DownLoadUtil.CACHEPATH + bg +
							"\" src=\"" + DownLoadUtil.CACHEPATH + fla +
							"\"/>";
				}
			}else if(startPattern.equalsIgnoreCase(TAG_MATH_CRO_L)||
					startPattern.equalsIgnoreCase(TAG_MATH_EQU_L)||
					startPattern.equalsIgnoreCase(TAG_MATH_VER_L)){
				// Math content is not decrypted. Vertical math becomes media type 4, and cross
				// math and equations become type 5.
				if(startPattern.equalsIgnoreCase(TAG_MATH_VER_L)){
					middle = "<media type=\"4\" content=\"" + middle + "\"/>";
				}else if(startPattern.equalsIgnoreCase(TAG_MATH_CRO_L)||startPattern.equalsIgnoreCase(TAG_MATH_EQU_L)){
					middle = "<media type=\"5\" content=\"" + middle + "\"/>";
				}
			}else{
				//不需要特殊转换的标签的中间内容
				//如果当前url之前已存入过map，则遍历map找到相同的资源，直接使用相应的key，避免重复下载
				String filename = "";
				// All other kinds (image, video, sound, yyt, dms, dmp) hold one encrypted address;
				// if decryption fails, the pair is dropped.
				try {
					middle = decryptUrl(middle);
				} catch (Exception e) {
					e.printStackTrace();
					question = left + right;
					continue;
				}
				try{
					filename = urlMap.size() + middle.substring(middle.lastIndexOf("/")+1);
				}catch(Exception e){
					e.printStackTrace();
				}
				// An address already in urlMap reuses its existing key, matched ignoring case, so
				// the same resource is downloaded only once and only new addresses are added.
				if(urlMap.containsValue(middle)){
					Iterator<HashMap.Entry<String, String>> entries = urlMap.entrySet().iterator();  
					while (entries.hasNext()) { 
						HashMap.Entry<String, String> entry = entries.next();
						String key = entry.getKey();
						String value = entry.getValue();
						if(!TextUtils.isEmpty(value)&&value.equalsIgnoreCase(middle)){
							filename = key;
							break;
						}
					}
				}else{
					urlMap.put(filename, middle);
				}
				
				middle = filename;
				// Each kind wraps the cache path in its own tag; yyt, dms and dmp become media
				// types 1, 2 and 3.
				if(startPattern.equalsIgnoreCase(TAG_IMG_L)){
					middle = "<img src=\"" + DownLoadUtil.CACHEPATH + middle + "\"/>";
				}else if(startPattern.equalsIgnoreCase(TAG_VIDEO_L)){
					middle = "<video src=\"" + DownLoadUtil.CACHEPATH + middle + "\"/>";
				}else if(startPattern.equalsIgnoreCase(TAG_SOUND_L)){
					middle = "<sound src=\"" + DownLoadUtil.CACHEPATH + middle + "\"/>";
				}else if(startPattern.equalsIgnoreCase(TAG_YYT_L)){
					middle = "<media type=\"1\" path=\"" + DownLoadUtil.CACHEPATH + middle + "\"/>";
				}else if(startPattern.equalsIgnoreCase(TAG_DMS_L)){
					middle = "<media type=\"2\" path=\"" + DownLoadUtil.CACHEPATH + middle + "\"/>";
				}else if(startPattern.equalsIgnoreCase(TAG_DMP_L)){
					middle = "<media type=\"3\" path=\"" + DownLoadUtil.CACHEPATH + middle + "\"/>";
				}
			}
			// Rebuilding the text from left, middle and right removes the pair just handled, so
			// the next search finds the following one.
			question = left + middle + right;
		}
		return question;
	}
	
	/*
	 * 启动子线程下载资源
	 */
	private void startDownLoad(){
		// Downloads run one after another on a single new thread, each with its own DownLoadUtil.
		// The listener is called from DownLoadUtil's finish callback, not from parse.
		if(urlMap != null && urlMap.size()>0){
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					Iterator<HashMap.Entry<String, String>> entries = urlMap.entrySet().iterator();  
				    while (entries.hasNext()) {
				        HashMap.Entry<String, String> entry = entries.next(); 
				        final String filename = entry.getKey();
				        String url = entry.getValue();
				        final DownLoadUtil downloadUtil = new DownLoadUtil();
				        downloadUtil.setOnDownFinishListener(new DownLoadUtil.OnFinishListener() {
							@Override
							public void downFinish() {
								// Once the count of finished downloads reaches the number of
								// urlMap entries, the listener is notified.
								finishCount++;
								if(finishCount>=urlMap.size()){
									if(allFinishListener != null)
										allFinishListener.onAllFinish();
								}
							}
						});
				        downloadUtil.download(null, url, filename, 2);//下载资源
					}
				}
			});
			thread.start();
		}
	}
	
	/**
	 * Calls CodeUtil.decrypt with a fixed key. Callers in filter catch any exception and drop or
	 * empty the affected content.
	 */
	private String decryptUrl(String url)throws Exception{
		return CodeUtil.decrypt(url, "YOUR_DECRYPT_KEY");
	}
	
	/**
	 * Set this before parse, because parse starts the downloads whose completion calls it.
	 */
	public void setOnAllFinishListener(AllFinishListener listener){
		this.allFinishListener = listener;
	}
	  
    /**
     * Writes through PrintLog under this class's name; the one-argument form uses level 1.
     */
    protected static void log(int level, String msg) {  
        PrintLog.printLog("Parser_GetQuestion", msg, level);  
    }  
    
    protected static void log(String msg) {  
        log(1, msg);  
    }  
}
