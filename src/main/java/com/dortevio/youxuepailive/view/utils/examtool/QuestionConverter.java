/*
 * Turns one exercise record into an exam question object and rewrites the custom markup in its
 * text into the tags the exam renderer reads. convertToQuestion picks a single or multi question.
 * Every text field then goes through filterTag, which runs filter once per tag pair. Each media
 * reference is decrypted and recorded in urlMap under a cache file name, and the tag is replaced
 * by a path under DownLoadUtil.CACHEPATH. Callers read getDownLoadUrl after converting and call
 * reset before reusing the instance.
 */
package com.dortevio.youxuepailive.view.utils.examtool;

import android.text.TextUtils;
import android.util.Log;

import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.Util;
import com.dortevio.primaryexam.net.CodeUtil;
import com.dortevio.primaryexam.net.DownLoadUtil;
import com.dortevio.youxuepailive.model.EntityExerciseData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QuestionConverter {
	private static final String TAG = QuestionConverter.class.getSimpleName();
	/**
	 * Maps each cache file name to its decrypted URL. filter fills it, getDownLoadUrl hands out
	 * this same map, and reset clears it.
	 */
	private HashMap<String, String> urlMap = new HashMap<String, String>();
	// additional tag
	private static final String TAG_FRAME_L = "<frame>";
	private static final String TAG_FRAME_R = "</frame>";
	private static final String TAG_FLASH_L = "<flash>";
	private static final String TAG_FLASH_R = "</flash>";
	private static final String TAG_MATH_VER_L = "<vermath>";
	private static final String TAG_MATH_VER_R = "</vermath>";
	private static final String TAG_MATH_CRO_L = "<cromath>";
	private static final String TAG_MATH_CRO_R = "</cromath>";
	private static final String TAG_MATH_EQU_L = "<equation>";
	private static final String TAG_MATH_EQU_R = "</equation>";

	// file tag
	private static final String TAG_IMG_L = "{{";// 图片标签
	private static final String TAG_IMG_R = "}}";
	private static final String TAG_VIDEO_L = "<视频>";// 视频标签
	private static final String TAG_VIDEO_R = "</视频>";
	private static final String TAG_SOUND_L = "<sound>";// 音频标签
	private static final String TAG_SOUND_R = "</sound>";
	private static final String TAG_DMS_L = "<dms>";
	private static final String TAG_DMS_R = "</dms>";
	private static final String TAG_DMP_L = "<dmp>";
	private static final String TAG_DMP_R = "</dmp>";
	private static final String TAG_YYT_L = "<yyt>";
	private static final String TAG_YYT_R = "</yyt>";

	/**
	 * Set after a conversion, so each instance converts one exercise until reset is called.
	 */
	private boolean mConvertted;

	/**
	 * A second call before reset logs and returns null, and so does a null exercise. A non-empty
	 * child list selects the multi-question path.
	 */
	public PaperContent.Question convertToQuestion(EntityExerciseData entityExercise) {
		if (mConvertted) {
			Log.e(TAG, "[convertToQuestion]~");
			return null;
		}

		if (entityExercise == null) {
			return null;
		}

		boolean isMult = false;
		if (!entityExercise.obtainChildEntityExercises().isEmpty()) {
			isMult = true;
		}
		PaperContent.Question question;
		if (isMult) {
			question = convertToMultiQuestion(entityExercise);
		} else {
			question = convertToSingleQuestion(entityExercise);
		}
		// Only reached for a non-null exercise, so a null input leaves the instance reusable.
		mConvertted = true;
		return question;
	}

	/**
	 * Returns the live map, not a copy, so a later reset also empties what the caller holds.
	 */
	public HashMap<String, String> getDownLoadUrl() {
		return urlMap;
	}

	public void reset() {
		urlMap.clear();
		mConvertted = false;
	}

	/**
	 * Every text field gets the same treatment: tags rewritten, then null or empty turned into "".
	 * The blank field is always "".
	 */
	private PaperContent.SingleQuestion convertToSingleQuestion(EntityExerciseData entityExercise) {
		PaperContent.SingleQuestion singleQuestion = new PaperContent.SingleQuestion();
		singleQuestion.type = getType(entityExercise);
		String intro = filterTag(entityExercise.getIntro());
		singleQuestion.intro = (Util.isEmpty(intro) ? "" : intro);

		String question = filterTag(entityExercise.getQuestion());
		singleQuestion.question = (Util.isEmpty(question) ? "" : question);

		String options = filterTag(entityExercise.getOptions());
		singleQuestion.options = (Util.isEmpty(options) ? "" : options);

		String blank = "";
		singleQuestion.blank = blank;

		String answer = filterTag(entityExercise.getAnswer());
		singleQuestion.answer = (Util.isEmpty(answer) ? "" : answer);

		String dispAnswer = filterTag(entityExercise.getDispAnswer());
		singleQuestion.dispAnswer = (Util.isEmpty(dispAnswer) ? "" : dispAnswer);

		String analyse = filterTag(entityExercise.getAnalyse());
		singleQuestion.analyse = (Util.isEmpty(analyse) ? "" : analyse);

		// The numeric and list fields are only turned into strings with String.valueOf; they are
		// not filtered.
		String score = String.valueOf(entityExercise.getScore());
		singleQuestion.score = (Util.isEmpty(score) ? "" : score);

		String kws = String.valueOf(entityExercise.getKpnames());
		singleQuestion.kws = (Util.isEmpty(kws) ? "" : kws);

		String knowledgeNameID = String.valueOf(entityExercise.getKpids());
		singleQuestion.knowledgeNameID = (Util.isEmpty(knowledgeNameID) ? "" : knowledgeNameID);
		return singleQuestion;
	}

	/**
	 * Children are converted with convertToSingleQuestion, so their own children are not walked
	 * here. All of them add to the same urlMap.
	 */
	private PaperContent.MultiQuestion convertToMultiQuestion(EntityExerciseData entityExercise) {
		PaperContent.MultiQuestion question = new PaperContent.MultiQuestion();
		question.type = getType(entityExercise);

		String intro = entityExercise.getIntro();
		intro = filterTag(intro);
		question.intro = (Util.isEmpty(intro) ? "" : intro);

		String questionMt = entityExercise.getQuestion();
		questionMt = filterTag(questionMt);
		question.question = (Util.isEmpty(questionMt) ? "" : questionMt);

		int singleCount = entityExercise.obtainChildEntityExercises().size();
		PaperContent.SingleQuestion[] questions = new PaperContent.SingleQuestion[singleCount];
		for (int i = 0; i < singleCount; i++) {
			EntityExerciseData childEntityExercise = entityExercise.obtainChildEntityExercises().get(i);
			questions[i] = convertToSingleQuestion(childEntityExercise);
		}
		question.questions = questions;

		return question;
	}

	private int getType(EntityExerciseData entityExercise) {
		// Falls back to 128 when the code type cannot be parsed as an integer.
		int type = 128;
		try {
			type = Integer.valueOf(entityExercise.getCodetype());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	/**
	 * Null or empty text is returned unchanged. Otherwise the tag kinds are handled one after
	 * another, in this order, on the rewritten string.
	 */
	private String filterTag(String response) {
		if (response != null && !response.isEmpty()) {
			response = filter(response, TAG_IMG_L, TAG_IMG_R);
			response = filter(response, TAG_VIDEO_L, TAG_VIDEO_R);
			response = filter(response, TAG_SOUND_L, TAG_SOUND_R);
			response = filter(response, TAG_YYT_L, TAG_YYT_R);
			response = filter(response, TAG_DMS_L, TAG_DMS_R);
			response = filter(response, TAG_DMP_L, TAG_DMP_R);
			response = filter(response, TAG_MATH_VER_L, TAG_MATH_VER_R);
			response = filter(response, TAG_MATH_CRO_L, TAG_MATH_CRO_R);
			response = filter(response, TAG_MATH_EQU_L, TAG_MATH_EQU_R);
			response = filter(response, TAG_FRAME_L, TAG_FRAME_R);
			response = filter(response, TAG_FLASH_L, TAG_FLASH_R);
		}
		return response;
	}

	private String filter(String response, String tagLeft, String tagRight) {
		// Each pass removes the first left tag and the first right tag after it from response, so
		// every branch must rebuild response without them or the loop never ends. A right tag
		// before the first left tag stays as text.
		while (response.indexOf(tagLeft) != -1
				&& response.indexOf(tagRight, response.indexOf(tagLeft) + tagLeft.length()) != -1) {
			// Splits the text into the part before the first left tag, the part after its matching
			// right tag, and the content between them.
			String tmpLeft = response.substring(0, response.indexOf(tagLeft));
			int rightIndex = response.indexOf(tagRight, response.indexOf(tagLeft) + tagLeft.length());
			String tmpRight = response.substring(rightIndex + tagRight.length());
			String tmpCenter = response.substring(response.indexOf(tagLeft) + tagLeft.length(),
					rightIndex);
			// Frame content is semicolon separated: count, width, height, then one encrypted URL
			// per file.
			if (tagLeft.equalsIgnoreCase(TAG_FRAME_L)) {
				// count;width;height;url1;url2;...
				String[] frameInfos = tmpCenter.split(";");
				// With three parts or fewer, the content is kept as plain text and only the tags
				// are removed.
				if (frameInfos != null && frameInfos.length > 3) {
					tmpCenter = "<frames count=\"";
					for (int i = 0; i < frameInfos.length; i++) {
						String item = frameInfos[i];
						if (i == 0) {
							tmpCenter += item + "\" width=\"";
						} else if (i == 1) {
							tmpCenter += item + "\" height=\"";
						} else if (i == 2) {
							tmpCenter += item + "\" files=\"";
						} else {
							String item_url = null;
							String tmpName = "";
							try {
								// If any URL fails to decrypt, the whole frame becomes an empty
								// string, while entries already put into urlMap stay. For example,
								// "2;100;80;u1;u2" with an empty map gives frames count="2"
								// width="100" height="80" files="CACHEPATH0x;CACHEPATH1y".
								item_url = decryptUrl(item);
							} catch (Exception e1) {
								e1.printStackTrace();
								tmpCenter = "";
								break;
							}
							try {
								// The current map size is prefixed to the last path segment, so
								// the same file name seen twice gets two cache names.
								tmpName = urlMap.size() + item_url.substring(item_url.lastIndexOf("/") + 1);
							} catch (Exception e) {
								e.printStackTrace();
							}

							tmpCenter += DownLoadUtil.CACHEPATH + tmpName;
							// Files are joined with ";" and the attribute is closed after the last
							// one.
							if (i < frameInfos.length - 1) {
								tmpCenter += ";";
							} else {
								tmpCenter += "\"/>";
							}
							urlMap.put(tmpName, item_url);
						}
					}
				}
			} else if (tagLeft.equalsIgnoreCase(TAG_FLASH_L)) {
				// width,height,bgUrl,fileUrl
				String[] flashInfos = tmpCenter.split(",");
				// Flash content must have exactly four comma-separated parts, otherwise it is kept
				// as text.
				if (flashInfos != null && flashInfos.length == 4) {
					String width = flashInfos[0];
					String height = flashInfos[1];
					String bgUrl = flashInfos[2];
					String fileUrl = flashInfos[3];

					try {
						bgUrl = decryptUrl(bgUrl);
					} catch (Exception e1) {
						e1.printStackTrace();
						// Each failure drops the whole tag with its content. It rebuilds response
						// here because continue skips the rebuild at the end of the loop.
						response = tmpLeft + tmpRight;
						continue;
					}
					String bgName = null;
					try {
						// Keeps the text from the last "/1" on, the slash included. With no "/1",
						// substring(-1) throws and the tag is dropped.
						bgName = urlMap.size() + bgUrl.substring(bgUrl.lastIndexOf("/1"));
					} catch (Exception e) {
						e.printStackTrace();
						response = tmpLeft + tmpRight;
						continue;
					}

					urlMap.put(bgName, bgUrl);
					try {
						// If this step fails, the background entry already put into urlMap stays.
						fileUrl = decryptUrl(fileUrl);
					} catch (Exception e1) {
						e1.printStackTrace();
						response = tmpLeft + tmpRight;
						continue;
					}
					String fileName = "";
					try {
						fileName = urlMap.size() + fileUrl.substring(fileUrl.lastIndexOf("/1"));
					} catch (Exception e) {
						e.printStackTrace();
						response = tmpLeft + tmpRight;
						continue;
					}
					urlMap.put(fileName, fileUrl);
					// <video width="30" height="30" bg="a.png" src="c.avi"/>
					tmpCenter = "<video width=\"" + width + "\" height=\"" + height + "\" bg=\"" + DownLoadUtil.CACHEPATH
							+ bgName + "\" src=\"" + DownLoadUtil.CACHEPATH + fileName + "\"/>";
				}
			} else if (tagLeft.equalsIgnoreCase(TAG_MATH_CRO_L) || tagLeft.equalsIgnoreCase(TAG_MATH_EQU_L)
					|| tagLeft.equalsIgnoreCase(TAG_MATH_VER_L)) {
				// Math content is embedded as is. vermath becomes type 4, and cromath or equation
				// becomes type 5.
				if (tagLeft.equalsIgnoreCase(TAG_MATH_VER_L)) {
					tmpCenter = "<media type=\"4\" content=\"" + tmpCenter + "\"/>";
				} else if (tagLeft.equalsIgnoreCase(TAG_MATH_CRO_L) || tagLeft.equalsIgnoreCase(TAG_MATH_EQU_L)) {
					tmpCenter = "<media type=\"5\" content=\"" + tmpCenter + "\"/>";
				}
			} else {
				// Image, video, sound, yyt, dms and dmp content is cut to the text after its last
				// slash before decrypting, for example "a/b/enc" becomes "enc".
				int indexOfDiv = tmpCenter.lastIndexOf("/") + 1;
				if (indexOfDiv > 0) {
					tmpCenter = tmpCenter.substring(indexOfDiv);
				}
				String tmpCenter_url = null;
				try {
					tmpCenter_url = decryptUrl(tmpCenter);
				} catch (Exception e1) {
					e1.printStackTrace();
					response = tmpLeft + tmpRight;
					continue;
				}
				String tmpCenterName = "";

				try {
					// If this throws, the name stays "" and that empty key is used.
					tmpCenterName = urlMap.size() + tmpCenter_url.substring(tmpCenter_url.lastIndexOf("/") + 1);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// reuse the cached file name if this url was already registered
				if (urlMap.containsValue(tmpCenter_url)) {
					// A linear scan that compares URLs ignoring case. It takes the first match in
					// HashMap iteration order.
					for (Iterator iterator = urlMap.entrySet().iterator(); iterator.hasNext();) {
						Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
						String key = entry.getKey();
						String value = entry.getValue();
						if (!TextUtils.isEmpty(value) && value.equalsIgnoreCase(tmpCenter_url)) {
							tmpCenterName = key;
							break;
						}
					}
				} else {
					// Only new URLs are registered, so a URL used several times maps to one cache
					// file.
					urlMap.put(tmpCenterName, tmpCenter_url);
				}
				tmpCenter = tmpCenterName;
				// The same cache path goes into a different element depending on which tag was
				// matched.
				if (tagLeft.equalsIgnoreCase(TAG_IMG_L)) {
					tmpCenter = "<img src=\"" + DownLoadUtil.CACHEPATH + tmpCenter + "\"/>";
				} else if (tagLeft.equalsIgnoreCase(TAG_VIDEO_L)) {
					tmpCenter = "<video src=\"" + DownLoadUtil.CACHEPATH + tmpCenter + "\"/>";
				} else if (tagLeft.equalsIgnoreCase(TAG_SOUND_L)) {
					tmpCenter = "<sound src=\"" + DownLoadUtil.CACHEPATH + tmpCenter + "\"/>";
				} else if (tagLeft.equalsIgnoreCase(TAG_YYT_L)) {
					tmpCenter = "<media type=\"1\" path=\"" + DownLoadUtil.CACHEPATH + tmpCenter + "\"/>";
				} else if (tagLeft.equalsIgnoreCase(TAG_DMS_L)) {
					tmpCenter = "<media type=\"2\" path=\"" + DownLoadUtil.CACHEPATH + tmpCenter + "\"/>";
				} else if (tagLeft.equalsIgnoreCase(TAG_DMP_L)) {
					tmpCenter = "<media type=\"3\" path=\"" + DownLoadUtil.CACHEPATH + tmpCenter + "\"/>";
				}
			}

			// The matched pair is gone from this string, which is what ends the loop.
			response = tmpLeft + tmpCenter + tmpRight;
		}
		return response;
	}

	/**
	 * 解密原始URL
	 */
	private String decryptUrl(String source) throws Exception {
		// Exceptions are passed to filter, which drops or empties the affected tag.
		return CodeUtil.decrypt(source, "YOUR_URL_DECRYPT_KEY");
	}
}
