/*
 * Holds one game's type, name, source code and an ordered, growable list of question entries. The
 * copy constructor builds a new list with a copied SQuestionInfo for each entry. addSQuestionInfo
 * and mergeQuestion store the given entries themselves, so later changes to those entries show
 * through here. The list is created lazily, so a fresh instance reports zero questions and
 * getListSQuestionInfo returns null until something is added.
 */
package com.dortevio.gameplatform.engine.sync;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 包含具体的题目
 * 
 *
 */
public class SGameInfo implements Serializable {

	private static final long serialVersionUID = -6288397349565800304L;

	/**
	 * Shared by all instances; when false, log returns at once and nothing is written.
	 */
	private static boolean showLog = true;
	
	private String tag = "SGameInfo";
	
	// 游戏的类型
	private char type;
	
	// 游戏的名字 //这里可能没有固定长度的字符串
	private String name;
	
	// 题的来源（成本版，教材版等）
	private int resFrom;
	
	// 保存所有小题
	private ArrayList<SQuestionInfo> listSQuestionInfo;
	
	public SGameInfo() {
	}
	
	public SGameInfo(SGameInfo ss) {
		if(ss != null){
			this.type = ss.getType();
			this.resFrom = ss.getResFrom();
			
			String tmp = ss.getName();
			if(tmp != null){
				this.name = new String(tmp);
			}
			
			ArrayList<SQuestionInfo> list = ss.getListSQuestionInfo();
			if(list != null){
				this.listSQuestionInfo = new ArrayList<>();
				for(SQuestionInfo sQuestionInfo : list){
					listSQuestionInfo.add(new SQuestionInfo(sQuestionInfo));
				}
			}
			
		}
	}
	
	
	public int getQuestionCount(){
		return listSQuestionInfo != null ? listSQuestionInfo.size() : 0;
	}

	/**
	 * An out-of-range index returns null instead of throwing; while the list is null, every index
	 * is out of range.
	 */
	public SQuestionInfo getSQuestionInfo(int index) {
		if(index >= 0 && index < getQuestionCount()){
			return listSQuestionInfo.get(index);
		}
		return null;
	}
	
	public void addSQuestionInfo(SQuestionInfo sq){
		if(sq != null){
			if(listSQuestionInfo == null){
				log("");
				listSQuestionInfo = new ArrayList<>();
			}
			listSQuestionInfo.add(sq);
		}
	}
	
	/**
	 * Entries from sgi are appended after the existing ones in their original order;
	 * addSQuestionInfo skips null entries.
	 */
	public void mergeQuestion(SGameInfo sgi){
		if(sgi != null){
			ArrayList<SQuestionInfo> list = sgi.getListSQuestionInfo();
			if(list != null){
				for(SQuestionInfo sQuestionInfo : list){
					addSQuestionInfo(sQuestionInfo);
				}
			}
		}
	}
	public char getType() {
		return type;
	}

	public int getResFrom() {
		return resFrom;
	}

	public ArrayList<SQuestionInfo> getListSQuestionInfo() {
		return listSQuestionInfo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResFrom(int resFrom) {
		this.resFrom = resFrom;
	}

	public void setType(char type) {
		this.type = type;
	}
	
	// level: 0 verbose, 1 info, 2 warn, 3 error, 其它 debug
	private void log(int level, String msg){
		if(!showLog){
			return;
		}
		
		switch(level){
		case 0:
			Log.v(tag, msg);
			break;
		case 1:
			Log.i(tag, msg);
			break;
		case 2:
			Log.w(tag, msg);
			break;
		case 3:
			Log.e(tag, msg);
			break;
		default:
			Log.d(tag, msg);
			break;
		}
	}
	private void log(String msg){
		log(1, msg);
	}

	@Override
	public String toString() {
		// The type char is shown by its numeric value in hex; for example, 'A' prints as 0x41.
		return "SGameInfo [type=0x" + Integer.toHexString(type) + ", name=" + name + ", resFrom="
				+ resFrom + ", listSQuestionInfo=" + listSQuestionInfo + "]";
	}
	
}
