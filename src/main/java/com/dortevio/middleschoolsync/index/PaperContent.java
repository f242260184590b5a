/*
 * Models an exam paper as plain public fields and converts it to and from JSON with the Android
 * org.json classes. writeToJsonString walks down from the paper to its Quiz and Exam. Each of
 * those serializes its own children: a Quiz holds Question entries that are either a
 * SingleQuestion or a MultiQuestion, and a MultiQuestion nests further SingleQuestion items.
 * creatFromJsonString walks back the same way, using optInt and optString so that absent keys
 * become 0 or an empty string. JSONExceptions are caught and printed at each level, so a JSON
 * error does not reach the caller, and the object returned may be only partly filled.
 */
package com.dortevio.middleschoolsync.index;

import android.util.Log;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperContent {
	
	/**
	 * Log tag for the null-entry error in Quiz.writeToJson and for the output text in
	 * writeToJsonString.
	 */
	private static final String tag = "PaperContent";
	
	/**
	 * Common base of the entries a Quiz holds; address is shared by both subclasses, and each
	 * subclass supplies its own JSON writer.
	 */
	public abstract static class Question {
		public String address;
		
		public abstract JSONObject writeToJson();
	}
	/**
	 * One question with flat fields. Its JSON never carries a "questions" key, which is how
	 * Quiz.creatFromJson tells it apart from a MultiQuestion.
	 */
	public static class SingleQuestion extends Question {
		public int type;
		public String intro;	
		public String question;
		public String options;
		public String blank;
		
		public String answer;
		public String dispAnswer;
		public String analyse;
		public String score;
		
		public String kws;		
		public String knowledgeNameID;
		public String ID;
		public String updateTime;
		
		public String level;			// 难度
		public String isEasyToWrong;	// 是否易错题
		public String easyToWrongPoint;	// 易错点
		
		public String bestCollection;	// 精品集	
		public String oftenExam;		// 常考考点
		public String examType;			// 考试类型
		public String area;				// 地区
		public String hint;				// 提示
		
		public String keyword;			// 关键词
		public String grade;
		public String subjectId;
		public String eduStageId;
		public String countStudied;
		
		@Override
		public JSONObject writeToJson() {
			// On Android, put with a null value drops the key, so null string fields are absent
			// here and come back from creatFromJson as empty strings, not null.
			JSONObject json = new JSONObject();
			try {
				json.put("type", type);
				json.put("intro", intro);
				json.put("question", question);
				json.put("options", options);
				json.put("blank", blank);
				
				json.put("answer", answer);
				json.put("dispAnswer", dispAnswer);
				json.put("analyse", analyse);
				json.put("score", score);
				
				json.put("kws", kws);
				json.put("address", address);
				json.put("ID", ID);
				json.put("knowledgeNameID", knowledgeNameID);
				
				json.put("updateTime", updateTime);
				json.put("level", level);
				json.put("isEasyToWrong", isEasyToWrong);
				json.put("easyToWrongPoint", easyToWrongPoint);
				
				json.put("bestCollection", bestCollection);
				json.put("oftenExam", oftenExam);
				json.put("examType", examType);
				json.put("area", area);
				json.put("hint", hint);
				
				json.put("keyword", keyword);
				json.put("grade", grade);
				json.put("subjectId", subjectId);
				json.put("eduStageId", eduStageId);
				json.put("countStudied", countStudied);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
		/**
		 * Reads the same keys that writeToJson writes; a missing key gives 0 for type and an empty
		 * string for every other field. json must not be null.
		 */
		public static SingleQuestion creatFromJson(JSONObject json) {
			SingleQuestion singleQuestion = new SingleQuestion();
			
			singleQuestion.type = json.optInt("type");
			singleQuestion.intro = json.optString("intro");
			singleQuestion.question = json.optString("question");
			singleQuestion.options = json.optString("options");
			singleQuestion.blank = json.optString("blank");
			
			singleQuestion.answer = json.optString("answer");
			singleQuestion.dispAnswer = json.optString("dispAnswer");
			singleQuestion.analyse = json.optString("analyse");
			singleQuestion.score = json.optString("score");
			
			singleQuestion.kws = json.optString("kws");
			singleQuestion.address = json.optString("address");
			singleQuestion.ID = json.optString("ID");
			singleQuestion.knowledgeNameID = json.optString("knowledgeNameID");
			
			singleQuestion.updateTime = json.optString("updateTime");			
			singleQuestion.level = json.optString("level");
			singleQuestion.isEasyToWrong = json.optString("isEasyToWrong");
			singleQuestion.easyToWrongPoint = json.optString("easyToWrongPoint");
			
			singleQuestion.bestCollection = json.optString("bestCollection");
			singleQuestion.oftenExam = json.optString("oftenExam");
			singleQuestion.examType = json.optString("examType");
			singleQuestion.area = json.optString("area");
			singleQuestion.hint = json.optString("hint");
			
			singleQuestion.keyword = json.optString("keyword");
			singleQuestion.grade = json.optString("grade");
			singleQuestion.subjectId = json.optString("subjectId");
			singleQuestion.eduStageId = json.optString("eduStageId");
			singleQuestion.countStudied = json.optString("countStudied");
			
			return singleQuestion;
		}
		
		@Override
		public String toString() {
			return "SingleQuestion [type=" + type + ", intro=" + intro
					+ ", question=" + question + ", options=" + options
					+ ", blank=" + blank + ", answer=" + answer
					+ ", dispAnswer=" + dispAnswer + ", analyse=" + analyse
					+ ", score=" + score + ", kws=" + kws + ", knowledgeNameID="
					+ knowledgeNameID + ", ID=" + ID + ", updateTime="
					+ updateTime + ", level=" + level
					+ ", isEasyToWrong=" + isEasyToWrong + ", easyToWrongPoint="
					+ easyToWrongPoint + ", bestCollection=" + bestCollection
					+ ", oftenExam=" + oftenExam + ", examType=" + examType
					+ ", area=" + area + ", hint=" + hint
					+ ", keyword=" + keyword + ", grade=" + grade
					+ ", subjectId=" + subjectId + ", eduStageId=" + eduStageId
					+ ", countStudied=" + countStudied + "]";
		}		
	}
	/**
	 * A question group: shared stem and tag fields plus an array of SingleQuestion sub-items,
	 * written as a nested JSON array.
	 */
	public static class MultiQuestion extends Question {
		public int type;
		public String intro;
		public String question;
		public String ID;
		public String updateTime;
		public String kws;
		public String knowledgeNameID;
		public String level;		
		public String grade;
		public SingleQuestion[] questions;
		public String subjectId;
		public String eduStageId;
		public String examType;
		public String countStudied;
		
		@Override
		public JSONObject writeToJson() {
			JSONObject json = new JSONObject();
			try {
				json.put("type", type);
				json.put("intro", intro);
				json.put("question", question);
				json.put("address", address);
				json.put("ID", ID);
				json.put("updateTime", updateTime);
				json.put("kws", kws);
				json.put("knowledgeNameID", knowledgeNameID);
				json.put("level", level);
				json.put("grade", grade);
				json.put("subjectId", subjectId);
				json.put("eduStageId", eduStageId);
				json.put("examType", examType);
				json.put("countStudied", countStudied);
				
				// The "questions" array is written even when it is empty or when questions is
				// null, so the key is always present, and Quiz.creatFromJson relies on it to pick
				// this type. Null sub-items are dropped without a log entry.
				JSONArray jQuestion = new JSONArray();
				if (questions != null) {
					for (SingleQuestion q : questions) {
						if (q != null) {
							jQuestion.put(q.writeToJson());
						}
					}
				}
				json.put("questions", jQuestion);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}		
		/**
		 * Expects a "questions" array; its length sets the size of questions, and each element is
		 * parsed in order as a SingleQuestion.
		 */
		public static MultiQuestion creatFromJson(JSONObject json) {
			MultiQuestion multiQuestion = new MultiQuestion();
			
			multiQuestion.type = json.optInt("type");
			multiQuestion.intro = json.optString("intro");
			multiQuestion.question = json.optString("question");
			multiQuestion.address = json.optString("address");
			multiQuestion.ID = json.optString("ID");
			multiQuestion.updateTime = json.optString("updateTime");
			multiQuestion.kws = json.optString("kws");
			multiQuestion.knowledgeNameID = json.optString("knowledgeNameID");
			multiQuestion.level = json.optString("level");
			multiQuestion.grade = json.optString("grade");
			multiQuestion.subjectId = json.optString("subjectId");
			multiQuestion.eduStageId = json.optString("eduStageId");
			multiQuestion.examType = json.optString("examType");
			multiQuestion.countStudied = json.optString("countStudied");
			
			JSONArray jQuestion = json.optJSONArray("questions");
			int len = jQuestion.length();
			multiQuestion.questions = new SingleQuestion[len];
			for (int i=0; i<len; i++) {
				JSONObject obj = jQuestion.optJSONObject(i);
				multiQuestion.questions[i] = SingleQuestion.creatFromJson(obj);
			}
			return multiQuestion;
		}
		/**
		 * Prints at most the first 10 sub-questions; a group with 25 sub-items shows a list of 10.
		 */
		@Override
		public String toString() {
			return "MultiQuestion [type=" + type + ", intro=" + intro
					+ ", question=" + question + ", ID=" + ID + ", updateTime="
					+ updateTime + ", kws=" + kws + ", knowledgeNameID="
					+ knowledgeNameID + ", level=" + level + ", grade=" + grade
					+ ", questions="
					+ (questions != null ? Arrays.asList(questions).subList(0, Math.min(questions.length, 10)) : null)
					+ ", subjectId=" + subjectId
					+ ", eduStageId=" + eduStageId + ", examType=" + examType
					+ ", countStudied=" + countStudied + "]";
		}				
	}
	/**
	 * A list of Question entries with an intro. Only questions and intro go to JSON; count, type
	 * and address are printed by toString but come back from creatFromJson as 0 and null.
	 */
	public static class Quiz {
		public int count;
		public byte[] type;
		public int[] address;
		public Question[] questions;
		public String intro;
		
		public JSONObject writeToJson() {
			JSONObject json = new JSONObject();
			try {
				JSONArray jQuestion = new JSONArray();
				if (questions != null) {
					for (int i=0; i<questions.length; i++) {
						Question q = questions[i];
						// Null entries are logged and skipped, so indexes shift on reload: [A,
						// null, C] is written as two items and read back as [A, C].
						if (q != null) {
							jQuestion.put(q.writeToJson());
						} else {
							Log.e(tag, "ERROR: questions[" + i + "] = null");
						}
					}
				}
				json.put("questions", jQuestion);
				json.put("intro", intro);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
		public static Quiz creatFromJson(JSONObject json) {
			Quiz quiz = new Quiz();
			JSONArray jQuestion = json.optJSONArray("questions");
			int len = jQuestion.length();
			quiz.intro = json.optString("intro");
			quiz.questions = new Question[len]; 
			for (int i=0; i<len; i++) {
				JSONObject obj = jQuestion.optJSONObject(i);
				// The "questions" key decides the subclass. MultiQuestion.writeToJson always
				// writes it and SingleQuestion.writeToJson never does, so a round trip keeps each
				// entry's type.
				if (obj.has("questions")) {
					quiz.questions[i] = MultiQuestion.creatFromJson(obj);
				} else {
					quiz.questions[i] = SingleQuestion.creatFromJson(obj);
				}
			}
			
			return quiz;
		}
		
		@Override
		public String toString() {
			return "Quiz [count=" + count + ", type=" + Arrays.toString(type)
					+ ", address=" + Arrays.toString(address) + ", questions="
					+ Arrays.toString(questions) + ", intro=" + intro + "]";
		}
	}
	/**
	 * A paper in sections: an array of intro strings and an array of Quiz items, serialized under
	 * "intro" and "quiz".
	 */
	public static class Exam {
		public String[] intro;
		public Quiz[] quiz;
		
		public JSONObject writeToJson() {
			JSONObject json = new JSONObject();
			try {
				JSONArray jIntro = new JSONArray();
				// intro, quiz and every quiz element must be non-null here, because the loops
				// index them without checks.
				for (int i=0; i<intro.length; i++) {
					jIntro.put(intro[i]);
				}
				json.put("intro", jIntro);
				
				JSONArray jQuiz = new JSONArray();
				for (int i=0; i<quiz.length; i++) {
					jQuiz.put(quiz[i].writeToJson());
				}
				json.put("quiz", jQuiz);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return json;
		}
		public static Exam creatFromJson(JSONObject json) {
			Exam exam = new Exam();
			// A JSONException from getString stops parsing at that element: intro keeps nulls from
			// that index on, and quiz stays null.
			try {
				JSONArray jIntro = json.optJSONArray("intro");
				int len = jIntro.length();
				exam.intro = new String[len];
				for (int i=0; i<len; i++) {
					exam.intro[i] = jIntro.getString(i); 
				}
				
				JSONArray jQuiz = json.optJSONArray("quiz");
				len = jQuiz.length();
				exam.quiz = new Quiz[len];
				for (int i=0; i<len; i++) {
					JSONObject obj = jQuiz.optJSONObject(i);
					exam.quiz[i] = Quiz.creatFromJson(obj);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return exam;
		}
		
		@Override
		public String toString() {
			return "Exam [intro=" + Arrays.toString(intro) + ", quiz="
					+ Arrays.toString(quiz) + "]";
		}
	}
	/**
	 * Game and GameItem are inner classes, so creating one needs a PaperContent instance; the
	 * paper's game field is printed by toString but is neither written to nor read from JSON.
	 */
	public class Game {
		public GameItem[] games;
	}
	public class GameItem {
		public int[] index;
		public int type;
		public String name;
	}

	
	/**
	 * Paper header fields; after reading, the int fields are 0 and the string fields empty when
	 * their keys are absent.
	 */
	public int type;
	public int time;
	public int score;
	public int paperID;
	
	public String subject;
	public String grade;
	public String term;
	public String publisher;
	public String areaId;
	
	public String eduStage;
	public String year;
	public String paperType;
	public String source;
	public String isDiagnosis;
	
	

	/**
	 * Each of these may be null; writeToJsonString writes quiz and exam only when they are set.
	 */
	public Quiz quiz;
	public Exam exam;
	public Game game;
	

	public String writeToJsonString() {
		JSONObject json = new JSONObject();
		try {	
			json.put("type", type);
			json.put("time", time);
			json.put("score", score);
			json.put("paperID", paperID);
			
			json.put("subject", subject);
			json.put("grade", grade);
			json.put("term", term);
			json.put("publisher", publisher);
			json.put("areaId", areaId);
			
			json.put("eduStage", eduStage);
			json.put("year", year);
			json.put("paperType", paperType);
			json.put("source", source);
			json.put("isDiagnosis", isDiagnosis);
			
			if (quiz != null) {
				json.put("quiz", quiz.writeToJson());
			}
			if (exam != null) {
				json.put("exam", exam.writeToJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The $1 group carries an even run of backslashes over unchanged, so the encoded text \\\r
		// (an escaped backslash, then CR) becomes \\\n.
		String str = json.toString();
		
		// The replacement works on the encoded text. A value holding CR LF, encoded as \r\n,
		// parses back as two line feeds. A literal backslash followed by r is left as is.
		if (str != null) {
			// 将转义后的 \r 替换为 \n
			str = str.replaceAll("(?<!\\\\)((?:\\\\\\\\)*)\\\\r", "$1\\\\n");
		}
		// Logs the full JSON text at info level before returning it.
		Log.i(tag, "text = " + str);
		return str;
		
	}
	
	/**
	 * If data is not valid JSON, the exception is caught and a PaperContent with default fields is
	 * returned. quiz and exam are parsed only when their keys exist; otherwise they stay null.
	 */
	public static PaperContent creatFromJsonString(String data) {
		PaperContent paperContent = new PaperContent(); 
		try {
			JSONObject json = new JSONObject(data);
						
			paperContent.type = json.optInt("type");
			paperContent.time = json.optInt("time");
			paperContent.score = json.optInt("score");
			paperContent.paperID = json.optInt("paperID");
			
			paperContent.subject = json.optString("subject");
			paperContent.grade = json.optString("grade");
			paperContent.term = json.optString("term");
			paperContent.publisher = json.optString("publisher");
			paperContent.areaId = json.optString("areaId");
			
			paperContent.eduStage = json.optString("eduStage");
			paperContent.year = json.optString("year");
			paperContent.paperType = json.optString("paperType");
			paperContent.source = json.optString("source");
			paperContent.isDiagnosis = json.optString("isDiagnosis");
			
			if (json.has("quiz")) {
				paperContent.quiz = Quiz.creatFromJson(json.optJSONObject("quiz"));
			}
			if (json.has("exam")) {
				paperContent.exam = Exam.creatFromJson(json.optJSONObject("exam"));
			}
						
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paperContent;
		
	}

	@Override
	public String toString() {
		return "PaperContent [type=" + type + ", time=" + time + ", score="
				+ score + ", paperID=" + paperID + ", subject=" + subject
				+ ", grade=" + grade + ", term=" + term + ", publisher="
				+ publisher + ", areaId=" + areaId + ", eduStage=" + eduStage
				+ ", year=" + year + ", paperType="
				+ paperType + ", quiz=" + quiz + ", exam="
				+ exam + ", game=" + game + "]";
	}

	
}
