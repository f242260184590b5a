/*
 * Holds an exercise as a total byte length, a question count and an array of Question objects, all
 * filled by the copy constructor.
 */
package com.dortevio.learning.pinyin;

/**
 * 练习
 */
public class LibExercise {
	private int len;	 /* 总字节数 */
	private int count;	 /* 题量 */
	private Question[] questions;	
	public LibExercise(){
	}
	public LibExercise(LibExercise libExercise){
		if( null != libExercise ){
			this.len = libExercise.getLen();
			this.count = libExercise.getCount();
			this.questions = copyBuffer( libExercise.getQuestions() );
		}
	}
	public int getLen() {
		return len;
	}
	public int getCount() {
		return count;
	}
	/**
	 * Yields null when index is outside 0..count-1. The bound comes from count instead of
	 * questions.length.
	 */
	public Question getQuestion( int index ){
		if( index >= 0 && index < getCount() ){
			return questions[index];
		}	
		return null;
	}

	public Question[] getQuestions() {
		return questions;
	}
	/**
	 * Returns null for a null or empty source; otherwise the new array shares the Question
	 * references.
	 */
	private Question[] copyBuffer( Question[] src ){
		Question[]dst = null;
		int len = null!=src?src.length:0;
		if( len > 0 ){
			dst = new Question[len];
			System.arraycopy(src, 0, dst, 0, len);
		}
		return dst;
	}
}
