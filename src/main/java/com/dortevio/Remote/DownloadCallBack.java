package com.dortevio.Remote;

/**
 * What DownloadTaskKeeper tells about each task as it loads, with the task's id. A keeper calls
 * it from its loader thread.
 */
public interface DownloadCallBack {

	//准备连接(目标文件已存在等情况下，任务随后结束)
	public void onPrepare(int taskID);

	//已连上服务器
	public void onConnected(int taskID);

	//开始读数据，totalBytes为整个文件的大小(未知时为-1)
	public void onLoadStart(int taskID, long totalBytes);

	//收到数据，loadedBytes为已收到的字节数(续传时含之前的部分)
	public void onLoading(int taskID, long loadedBytes);

	//读数据结束，success表示文件已完整下载并改名为目标文件
	public void onLoadStop(int taskID, boolean success);

	//任务结束
	public void onFinish(int taskID, boolean success);
}
