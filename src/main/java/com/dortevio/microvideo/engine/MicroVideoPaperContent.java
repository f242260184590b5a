/*
 * Converts a paper record (type, time, score and an optional quiz and exam) to and from JSON text.
 * The top-level pair hands off to the nested writeToJson and creatFromJson pairs, which recurse
 * from Exam into Quiz and from Quiz into single or grouped questions. Each writer catches
 * JSONException, prints it and returns what it had built by then, so a failure gives a partial
 * result rather than an exception. The game field and the Quiz fields other than questions are
 * neither written nor read.
 */
package com.dortevio.microvideo.engine;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroVideoPaperContent {
	
	public static final int FROM_EXER = 1;
	public static final int FROM_NSS_PC_LOCAL = 2;
	public static final int FROM_NSS_PC_NET = 3;
	public static final int FROM_NSS_ZJ = 4;
	public static final int FROM_KP_LOCAL = 5;
	public static final int FROM_KP_NET = 6;
	public static final int FROM_REVIEW = 7;
	public static final int FROM_SELF_PC_LOCAL = 8;
	public static final int FROM_SELF_PC_NET = 9;
	public static final int FROM_SELF_BX_LOCAL = 10;
	public static final int FROM_SELF_BX_NET = 11;
	public static final int FROM_VIDEO = 13;
	
	public int type;
	public int time;
	public int score;
	public Quiz quiz;
	public Exam exam;
	public Game game;
	
	/**
	 * The three scalars are always written, while quiz and exam are written only when non-null, so
	 * a reader finds those keys absent rather than null.
	 */
	public String writeToJsonString(){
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
	 * A missing scalar key reads as 0 through optInt. Text that is not valid JSON is caught and
	 * gives a paper with all defaults. A "quiz" or "exam" value that is not an object reaches the
	 * nested reader as null and fails there with a NullPointerException, which this handler does
	 * not catch.
	 */
	public static MicroVideoPaperContent creatFromJsonString(String data) {
		MicroVideoPaperContent paper = new MicroVideoPaperContent();
		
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
	
	
	public static  class Quiz{
		public byte[] type;
		public int count;
		public int[] address;
		public Question[] questions;
		
		/**
		 * questions must be non-null; each element writes itself, so single and grouped questions
		 * share one array in their original order.
		 */
		public JSONObject writeToJson(){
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
		
		/**
		 * The kind of each entry is chosen by its shape: an entry holding its own "questions" key
		 * becomes a MultiQuestion, and any other becomes a SingleQuestion. For example,
		 * [{"question":"a"},{"questions":[]}] gives a SingleQuestion and then a MultiQuestion. obj
		 * must carry a "questions" array, because a missing one leaves array null.
		 */
		public static Quiz creatFromJson(JSONObject obj){
			Quiz quiz = new Quiz();
			JSONArray array = obj.optJSONArray("questions");
			int length = array.length();
			quiz.questions = new Question[length];
			for (int i = 0; i < length; i++) {
				JSONObject qs = array.optJSONObject(i);
				if(qs.has("questions")){
					quiz.questions[i] = MultiQuestion.creatFromJson(qs);
				} else {
					quiz.questions[i] = SingleQuestion.creatFromJson(qs);
				}
			}
			return quiz;
		}
		
	}
	
	
	/**
	 * Both subclasses write and read address alongside their own fields.
	 */
	public static abstract class Question{
		public abstract JSONObject writeToJson();
		
		public String address;
	}
	
	public static class SingleQuestion extends Question{
		public int type;		/*	问题类型 */
		public String intro;	/* 说明 */
		public String question; /* 问题 */
		public String options;	/* 选项 */
		
		public String blank;
		public String answer; //用户选择答案
		public String dispAnswer;
		
		public String analyse;  /* 解析 */
		public String score;	/* 分数  */
		public String kws;
		
		/**
		 * Under org.json, putting a null value removes the key, so a null field is left out here
		 * and comes back as an empty string from creatFromJson.
		 */
		@Override
		public JSONObject writeToJson(){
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
		 * When a key is absent, each string field falls back to the empty string and type falls
		 * back to 0.
		 */
		public static SingleQuestion creatFromJson(JSONObject obj){
			SingleQuestion thiz = new SingleQuestion();
			thiz.type = obj.optInt("type");
			thiz.intro = obj.optString("intro");
			thiz.question = obj.optString("question");
			thiz.options = obj.optString("options");
			thiz.blank = obj.optString("blank");
			thiz.answer = obj.optString("answer");
			thiz.dispAnswer = obj.optString("dispAnswer");
			thiz.analyse = obj.optString("analyse");
			thiz.score = obj.optString("score");
			thiz.kws = obj.optString("kws");
			thiz.address = obj.optString("address");
			return thiz;
		}
		
	}
	
	public static class MultiQuestion extends Question{
		public int type;		/*	问题类型 */
		public String intro;	/* 说明 */
		public String question; /* 问题 */
		public SingleQuestion[] questions;
		
		@Override
		public JSONObject writeToJson(){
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
		
		/**
		 * Nested entries are always read as SingleQuestion, so grouping goes only one level deep,
		 * and obj must hold a "questions" array.
		 */
		public static MultiQuestion creatFromJson(JSONObject obj){
			MultiQuestion thiz = new MultiQuestion();
			thiz.type = obj.optInt("type");
			thiz.intro = obj.optString("intro");
			thiz.question = obj.optString("question");
			thiz.address = obj.optString("address");
			
			JSONArray array = obj.optJSONArray("questions");
			int length = array.length();
			thiz.questions = new SingleQuestion[length];
			for (int i = 0; i < length; i++) {
				JSONObject qs = array.optJSONObject(i);
				thiz.questions[i] = SingleQuestion.creatFromJson(qs);
			}
			return thiz;
		}
	}
	public static class Exam{
		public String[] intro;
		public Quiz[] quiz;
		
		/**
		 * intro and quiz must both be non-null; their entries are written in order.
		 */
		public JSONObject writeToJson(){
			JSONObject obj = new JSONObject();
			
			try {
				JSONArray jsIntro = new JSONArray();
				for (int j = 0; j < intro.length; j++) {
					jsIntro.put(intro[j]);
				}
				obj.put("intro", jsIntro);
				
				JSONArray jsQuiz = new JSONArray();
				for(int i = 0; i < quiz.length; i++){
					jsQuiz.put(quiz[i].writeToJson());
				}
				obj.put("quiz", jsQuiz);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return obj;
		}
		
		/**
		 * If an intro entry cannot be read as a string, getString throws JSONException. The
		 * handler then returns the exam with intro partly filled and quiz still null.
		 */
		public static Exam creatFromJson(JSONObject obj){
			Exam exam = new Exam();
			try {
				JSONArray array = obj.optJSONArray("intro");
				int length = array.length();
				exam.intro = new String[length];
				for(int i = 0; i < length; i++){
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
	 * Game and GameItem are inner classes, so creating one needs an enclosing instance, as in
	 * paper.new Game().
	 */
	public class Game{
		public GameItem[] games;
	}
	public class GameItem{
		public String name;
		public int type;
		public int[] index;
	}
}
