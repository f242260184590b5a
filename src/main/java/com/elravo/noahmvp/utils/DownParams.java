/*
 * Holds one download request: source URL, file name and the local path it is saved to.
 */
package com.elravo.noahmvp.utils;

public class DownParams {

	public String downUrl;
	public String fileName;
	public String fullPath;
	
	public DownParams(){
		
	}
	public DownParams(String downUrl,String fileName,String fullPath){
		this.downUrl = downUrl;
		this.fileName = fileName;
		this.fullPath = fullPath;
	}
	
}
