/*
 * Deletes expired image files from one directory. run lists the directory and removes each entry
 * whose name isOverdue accepts: a name that starts with a millisecond creation time older than the
 * retention period.
 */
package com.dortevio.application.np2600.GongshiView.mathOut;

import java.io.File;

public class GarbageClear extends Thread {
	private long saveTime = 1000 * 60 * 60;
	private String savepath = ".";
	
	
	public GarbageClear() {
		super();
	}
	/**
	 * saveTime是小时数，这个构造方法采用当前路径
	 */
	public GarbageClear(int saveTime) {
		// The hour count scales the one-hour base, e.g. 3 gives 10,800,000 ms; the path-only
		// constructor keeps one hour.
		this.saveTime = this.saveTime* saveTime;
	}

	/**
	 * 这个构造方法可以指定被清空的路径
	 * @param fileName
	 */
	public GarbageClear(String fileName) {
		this.savepath = fileName;
	}
	
	public GarbageClear(String fileName,int saveTime) {
		this.savepath = fileName;
		this.saveTime = this.saveTime * saveTime;
	}

	@Override
	public void run() {
		File file  = new File(savepath);
		if(file.exists()&&file.isDirectory()){		
			File[] files = file.listFiles();
			if(files == null) return;
			int sum=0;
			for(int i=0,max=files.length;i<max;i++){
				String filename = files[i].getName();
				if(isOverdue(filename)&&files[i].exists()){
					files[i].delete();
					sum++;
				}
			}		
		}
	}

	public boolean isOverdue(String fileName) {
		if(fileName.matches("\\d+-\\d{8}-\\d+.jpg")){
			// In "123-12345678-7.jpg", the 123 before the first '-' is taken as the creation time
			// in epoch milliseconds and compared with the current clock.
			long createTime = Long.parseLong(fileName.substring(0,fileName.indexOf("-")));
			long nowTime = System.currentTimeMillis();
			if(nowTime - createTime > saveTime){
				return true;
			}
		}
		return false;
	}
	
	public static void main(String args[]){
		GarbageClear clear = new GarbageClear("temp",1);
		// run is called directly, so the cleanup happens on the calling thread rather than a new
		// one.
		clear.run();
	}
}
