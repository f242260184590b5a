/*
 * Holds a paper's content as a tree of plain public fields and converts it to and from JSON with
 * org.json. Writing starts at writeToJsonString, which nests Exam and Quiz objects, and each Quiz
 * holds a Question array whose entries are either SingleQuestion or MultiQuestion. Reading mirrors
 * this through the static creatFromJson methods. On reading, a question object that carries a
 * questions key becomes a MultiQuestion and one without it becomes a SingleQuestion, so the kind
 * survives a round trip only because MultiQuestion writes that key. Game and GameItem are never
 * written or read here.
 */
package com.dortevio.primaryexam;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaperContent {
	public int type;
	public int time;
	public int score;
	public Quiz quiz;
	public Exam exam;
	public Game game;


	/**
	 * Builds the top-level object. quiz and exam are added only when set, so a null part is simply
	 * absent and stays null after reading back. The game field is not written. A JSONException is
	 * printed and whatever was put so far is still returned.
	 */
	public String writeToJsonString() {
		JSONObject jb = new JSONObject();
		try {
			jb.put("type", type);
			jb.put("time", time);
			jb.put("score", score);
			if (quiz != null) {
				jb.put("quiz", quiz.writeToJson());
			}
			if (exam != null) {
				jb.put("exam", exam.writeToJson());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jb.toString();
	}

	/**
	 * Missing numeric keys read as 0 through optInt. Malformed text makes the JSONObject
	 * constructor throw; the exception is printed and a PaperContent with default fields is
	 * returned rather than null.
	 */
	public static PaperContent creatFromJsonString(String data) {
		PaperContent paper = new PaperContent();
		
	    try {
			JSONObject jb = new JSONObject(data);
			paper.type = jb.optInt("type");
			paper.time = jb.optInt("time");
			paper.score = jb.optInt("score");
			
			if (jb.has("quiz")) {
				paper.quiz = Quiz.creatFromJson(jb.optJSONObject("quiz"));
			}
			if (jb.has("exam")) {
				paper.exam = Exam.creatFromJson(jb.optJSONObject("exam"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paper;
		
	}

	/**
	 * Only questions is serialized, so type, address and count are left at their defaults after a
	 * round trip.
	 */
	public static class Quiz {
		public byte[] type;
		public int[] address;
		public int count;
		public Question[] questions;

		public JSONObject writeToJson() {
			JSONObject obj = new JSONObject();
			try {
				JSONArray array = new JSONArray();
				for (int i = 0; i < questions.length; i++) {
					array.put(questions[i].writeToJson());
				}
				obj.put("questions", array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj;
		}

		public static Quiz creatFromJson(JSONObject obj) {
			Quiz quiz = new Quiz();
			JSONArray array = obj.optJSONArray("questions");
			int length = array.length();
			quiz.questions = new Question[length];
			for (int i = 0; i < length; i++) {
				JSONObject qs = array.optJSONObject(i);
				// The presence of a questions key is the only marker of a grouped question.
				// MultiQuestion.writeToJson always writes it, even when it has no children.
				if (qs.has("questions")) {
					quiz.questions[i] = MultiQuestion.creatFromJson(qs);
				} else {
					quiz.questions[i] = SingleQuestion.creatFromJson(qs);
				}
			}
			return quiz;
		}
	}

	public static class Exam {
		public String[] intro;
		public Quiz[] quiz;

		public JSONObject writeToJson() {
			JSONObject obj = new JSONObject();
			try {
				JSONArray jsIntro = new JSONArray();
				int i;
				for (i = 0; i < intro.length; i++) {
					jsIntro.put(intro[i]);
				}
				obj.put("intro", jsIntro);
				
				JSONArray jsQuiz = new JSONArray();
				for (i = 0; i < quiz.length; i++) {
					jsQuiz.put(quiz[i].writeToJson());
				}
				obj.put("quiz", jsQuiz);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj;
		}

		/**
		 * intro is read before quiz. If an intro entry cannot be read as a string, the catch
		 * returns an Exam whose quiz array is still null.
		 */
		public static Exam creatFromJson(JSONObject obj) {
			Exam exam = new Exam();
			try {
				JSONArray array = obj.optJSONArray("intro");
				int length = array.length();
				exam.intro = new String[length];
				for (int i = 0; i < length; i++) {
					exam.intro[i] = array.getString(i);
				}
				
				JSONArray quiz = obj.optJSONArray("quiz");
				length = quiz.length();
				exam.quiz = new Quiz[length];
				for (int i = 0; i < length; i++) {
					JSONObject jo = quiz.optJSONObject(i);
					exam.quiz[i] = Quiz.creatFromJson(jo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return exam;
		}
	}

	/**
	 * Non-static inner class, so an instance needs an enclosing PaperContent.
	 */
	public class Game {
		public GameItem[] games;
	}

	public class GameItem {
		public int type;
		public int[] index;
		public String name;
	}

	/**
	 * Common base for the two question kinds. Both subclasses write address under the address key.
	 */
	public abstract static class Question {
		public String address;

		public abstract JSONObject writeToJson();
	}

	public static class MultiQuestion extends Question {
		public int type;
		public String intro;
		public String question;
		public SingleQuestion[] questions;

		public JSONObject writeToJson() {
			JSONObject obj = new JSONObject();
			try {
				obj.put("type", type);
				obj.put("intro", intro);
				obj.put("question", question);
				obj.put("address", address);
				JSONArray array = new JSONArray();
				for (int i = 0; i < questions.length; i++) {
					array.put(questions[i].writeToJson());
				}
				obj.put("questions", array);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj;
		}

		public static MultiQuestion creatFromJson(JSONObject obj) {
			MultiQuestion multi = new MultiQuestion();
			multi.type = obj.optInt("type");
			multi.intro = obj.optString("intro");
			multi.question = obj.optString("question");
			multi.address = obj.optString("address");
			
			// Children are always read as SingleQuestion, so grouping nests only one level deep.
			JSONArray array = obj.optJSONArray("questions");
			int length = array.length();
			multi.questions = new SingleQuestion[length];
			for (int i = 0; i < length; i++) {
				JSONObject qs = array.optJSONObject(i);
				multi.questions[i] = SingleQuestion.creatFromJson(qs);
			}
			return multi;
		}
	}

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
		

		/**
		 * Null fields are dropped, because org.json's put removes a key whose value is null.
		 * creatFromJson then reads them back as empty strings through optString; for example,
		 * analyse == null is written with no analyse key and restored as an empty string.
		 */
		public JSONObject writeToJson() {

			JSONObject obj = new JSONObject();
			try {
				obj.put("type", type);
				obj.put("intro", intro);
				obj.put("question", question);
				obj.put("options", options);
				obj.put("blank", blank);
				obj.put("answer", answer);
				obj.put("dispAnswer", dispAnswer);
				obj.put("analyse", analyse);
				obj.put("score", score);
				obj.put("kws", kws);
				obj.put("address", address);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			return obj;

		}
		/**
		 * Every missing key yields a default rather than an exception: 0 for type and an empty
		 * string for the text fields.
		 */
		public static SingleQuestion creatFromJson(JSONObject obj) {
			SingleQuestion single = new SingleQuestion();
			single.type = obj.optInt("type");
			single.intro = obj.optString("intro");
			single.question = obj.optString("question");
			single.options = obj.optString("options");
			single.blank = obj.optString("blank");
			single.answer = obj.optString("answer");
			single.dispAnswer = obj.optString("dispAnswer");
			single.analyse = obj.optString("analyse");
			single.score = obj.optString("score");
			single.kws = obj.optString("kws");
			single.address = obj.optString("address");
			return single;
 		}
	}
}
