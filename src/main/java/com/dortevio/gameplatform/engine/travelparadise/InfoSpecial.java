/*
 * Describes one special entry of a grade: a subject flag, two addresses into the native library
 * data and a decoded name. JniTravelParadise.getListInfoSpecial fills one of these for each
 * special it finds, and both the copy constructor and getStrName hand out String copies.
 */
package com.dortevio.gameplatform.engine.travelparadise;

import java.io.Serializable;

public class InfoSpecial implements Serializable {
	
	private static final long serialVersionUID = -8685104443504629919L;
	
	private int subject;
	private int addrGameTypeInfo;
	private int addrDifficulty;
	private String strName;
	
	public InfoSpecial() {
		
	}
	
	/**
	 * A null argument leaves subject and both addresses at 0 and the name null.
	 */
	public InfoSpecial(InfoSpecial infoSpecial) {
		if (infoSpecial != null) {
			this.subject = infoSpecial.getSubject();
			this.addrGameTypeInfo = infoSpecial.getAddrGameTypeInfo();
			this.addrDifficulty = infoSpecial.getAddrDifficulty();
			this.strName = copyStringData(infoSpecial.getStrName());
		}
	}
	
	public int getSubject() {
		return subject;
	}
	public int getAddrGameTypeInfo() {
		return addrGameTypeInfo;
	}
	public int getAddrDifficulty() {
		return addrDifficulty;
	}
	/**
	 * Returns a fresh String on each call, or null when no name was set.
	 */
	public String getStrName() {
		if (strName != null) {
			return new String(strName);
		}
		return null;
	}
	
	public void setSubject(int subject) {
		this.subject = subject;
	}
	public void setAddrGameTypeInfo(int addrGameTypeInfo) {
		this.addrGameTypeInfo = addrGameTypeInfo;
	}
	public void setAddrDifficulty(int addrDifficulty) {
		this.addrDifficulty = addrDifficulty;
	}
	public void setStrName(String strName) {
		this.strName = strName;
	}
	
	private String copyStringData(String src) {
		String dst = null;
		if (src != null) {
			dst = new String(src);
		}
		return dst;
	}

	@Override
	public String toString() {
		return "InfoSpecial [subject=" + subject + ", addrGameTypeInfo="
				+ addrGameTypeInfo + ", addrDifficulty=" + addrDifficulty
				+ ", strName=" + strName + "]";
	}
	
}
