package com.dortevio.mathmodel.clock;

class TimeStr {
	String hourString;
	String minString;
	String secString;
	boolean isAM;
	
	/**
	 * Fills the passed object, not this one; -1 blanks the strings but leaves isAM unchanged.
	 */
	public void getTimeStr(TimeStr AliTimeStr, int timeMillion) {
		if(timeMillion == -1) {			//未设置时间
			AliTimeStr.hourString = "";
			AliTimeStr.minString = "";
			AliTimeStr.secString = "";
			return;
		}
		
		int time = timeMillion / 1000; 
		int hour = time / 3600;
		int min = time % 3600 / 60;
		int sec = time % 3600 % 60;		
		
		if(hour > 24) {
			hour %= 24;
		}	
		
		// isAM uses the time of day: exactly 12:00:00 counts as AM and 00:00:00 as PM, as the
		// clock's AM/PM fields read them back.
		int dayTime = time % (24 * 3600);
		if (dayTime <= 12 * 3600 && dayTime != 0) {   //上午
			AliTimeStr.isAM = true;
		} else {
			AliTimeStr.isAM = false;                    //时间对应下午
		}
		
		// 12-hour display: 0 and 12 show as 12, 13 as 1.
		hour %= 12;
		if (hour == 0) {
			hour = 12;
		}
		
		AliTimeStr.hourString = "" + hour;
		AliTimeStr.minString = "" + min;
		AliTimeStr.secString  = "" + sec;
	}
}
