/*
 * Keeps a map of download tasks keyed by integer id; each task pairs a URL and a destination path
 * with a RemoteResourceData that is created on first start and then reused. Tasks either start at
 * once or go through a queue, where only the head runs and each finish starts the next live entry.
 * A one-second timer counts ticks with no loading event and finishes a task with WaitDataTimeOut
 * after 300 of them. Data goes to a temp file through a buffered RandomAccessFile that coordinates
 * its flushes with a bound organize service. On LoadStop the temp file is renamed to the
 * destination only after size and consistency checks, and on Finish the remove strategy decides
 * whether the task is cleaned out of the map.
 */
package com.dortevio.Remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.StatFs;

import com.dortevio.cmd.Cmd;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Subclasses extend this through onNewTaskCreated, consistencyChecking, onTaskCancel,
 * onTaskRemoved and onTaskFinish; callers follow progress through DownloadCallBack.
 */
public class DownloadTaskKeeper extends SimpleTaskRecord{
	
	//任务参数
	private HashMap<Integer,TaskStruct> mTaskMap;
	
	/**
	 * Null until setTempDir is called; getTempDir then returns the default path.
	 */
	private String mTempDir;
	
	/**
	 * ensureWatchTimer creates both of these and stopWatchTimer nulls both, and a null timer is
	 * what allows a later ensureWatchTimer to build a fresh pair.
	 */
	private Timer mReadDataTimeOutTimer;
	private TimerTask mReadDataTimeOutTimerTask;
	//所有可供用户使用的接口都在这里了，前缀为set的为必用的函数，
	//其他的为可视化控制用函数
	//使用前请确定SET的参数都已经OK了

	//磁盘空间保护参数
	private long mDiskSizeLeftOnProtect=0;//目前剩余的
	/**
	 * The reserve floor in bytes; mDiskSizeLeftOnProtect is a running estimate that is refreshed
	 * from StatFs and then reduced by each buffered write.
	 */
	private long mDiskSizeToProtect=0;//保护下限
	private String mDiskPathToProtect;//指定磁盘路径
	/**
	 * checkProtectedDiskSizeEnough calls startsWith on this whenever a protect path is set, so
	 * setDiskProtectArg expects a non-null excludeDir together with a non-null baseDir.
	 */
	private String mDiskPathUnProtect;//例外路径
	
	//任务参数
	private RemoveStrategy mTaskRemoveStrategy=RemoveStrategy.ANYWAY;
	private TaskStartMode mTaskStartMode=TaskStartMode.Immediately;
	/**
	 * Created lazily by getNonullTaskQueue and set back to null whenever it is cleared or emptied;
	 * in WaitInQueue mode its head is the task kept running.
	 */
	private ArrayList<Integer> mTaskQueue;
	/**
	 * May be null; each rrd* step checks it before calling it.
	 */
	private DownloadCallBack mCallBack;
	
	/**
	 * queryTask and getDestinationTaskID return the literal -1, which equals this value.
	 */
	public static final int Task_ID_Not_Exist=-1;//任务不存在-1
	
	/***
	 * 构造函数
	 */
	
	public DownloadTaskKeeper(Context context,String logFileName) {
		super(context,logFileName);
		init();
	}
	
	private void init()
	{
		mTaskMap=new HashMap<Integer, TaskStruct>();
	}
	
	/***
	 * set函数
	 */
	
	//设置callback，以后各种状态的改变都会进行处理
	public void setCallBack(DownloadCallBack callback)
	{
		mCallBack=callback;
	}
	//设置临时文件路径(默认为：/mnt/sdcard/download/)
	public void setTempDir(String tempDir)
	{
		// The trailing slash lets tempFileName append a file name directly; passing null restores
		// the default directory.
		mTempDir=tempDir;
		if(mTempDir!=null&&!mTempDir.endsWith("/"))mTempDir=mTempDir+"/";
	}
	
	public final String getTempDir()
	{
		return mTempDir==null?"/mnt/sdcard/download/":mTempDir;
	}
	/***
	 * 重载函数
	 */
	//起一个新任务，但不开始
	public int createNewTask(String url,String destination,boolean writeLog)
	{
		TaskStruct ts=new TaskStruct();
		ts.mURL=url;
		ts.mFileName=destination;
		int newTaskID;
		synchronized(mTaskMap){
		// The search starts at the map size and walks up to the first free key; for example, keys
		// {0,2} give size 2, 2 is taken, so the new id is 3. Holding the lock keeps two concurrent
		// creations from getting the same id.
		newTaskID=mTaskMap.size();
		
		while(mTaskMap.containsKey(newTaskID))newTaskID++;
		
		mTaskMap.put(newTaskID, ts);
		}
		
		// The hook runs outside the lock and after the task is already in the map.
		onNewTaskCreated(newTaskID);
		System.out.println("add new task:"+newTaskID);
		
		// loadTasks passes false so that reloaded tasks are not saved a second time.
		if(writeLog){
			String[] fileds=new String[]{url,destination};
			saveTaskData(fileds);
		}
		
		return newTaskID;
	}
	//开始任务
	public void startTask(int taskID){		
		// Immediately starts the task directly. WaitInQueue appends an existing, not yet queued id
		// and then only ensures the head runs; a head that is already loading is left alone
		// because the restart is not forced.
		switch(mTaskStartMode){
		case Immediately:
			ensureTaskRunning(taskID,false);break;
		case WaitInQueue:
			try{
				if(getTask(taskID)!=null&&(!this.getNonullTaskQueue().contains(taskID)))this.getNonullTaskQueue().add(taskID);
				if(this.getNonullTaskQueue().size()>0)ensureTaskRunning(this.getNonullTaskQueue().get(0),false);
			}catch(Exception e){}
			break;
		}
	}
	//通过地址和路径直接起任务
	public int startTask(String url,String destination)
	{
		int r=this.queryTask(url, destination);
		// An existing task with the same URL and destination is reused; otherwise a new one is
		// created and saved.
		if(r==-1)r=this.createNewTask(url, destination,true);
		this.startTask(r);
		return r;
	}
	//指定任务是否运行中
	public boolean isTaskRunning(int taskID)
	{
		return isTaskRunning(getTask(taskID));
	}
	//指定任务是否在队列里
	public boolean isTaskInQueue(int taskID)
	{
		boolean r=false;
		if(mTaskQueue!=null)r=mTaskQueue.contains(taskID);
		return r;
	}
	
	//删除任务
	public boolean removeTask(int taskID){
		// A running task is only cancelled with UserRemove and false is returned; its cleanup
		// happens later in execTaskRemoveStrategyOnComplete. A task that is not running is cleaned
		// now and true is returned, even for an unknown id.
		boolean r=false;
		if(isTaskRunning(taskID))this.cancelTask(taskID, TaskError.UserRemove);
		else {
			cleanTask(taskID);
			r=true;
		}
		return r;
	}
	
	public final TaskStruct getTask(int taskID)
	{
		if(mTaskMap!=null)synchronized(mTaskMap){return mTaskMap.get(taskID);}
		return null;
	}
	public final Set<Integer> getTaskKeys()
	{
		// Returns the map's live key view, not a copy, so checkConnecting copies it under the lock
		// before iterating.
		if(mTaskMap!=null)return mTaskMap.keySet();
		return null;
	}
	public final ArrayList<Integer> getRunningTaskKeyList()
	{
		// Returns null when there is no map or when any exception occurs during the scan.
		try{
			Set<Integer> r=getTaskKeys();
			if(r!=null)
			{
				ArrayList<Integer> Runningkeys=new ArrayList<Integer>();
				for(Integer id:r)
				{
					if(isTaskRunning(mTaskMap.get(id)))Runningkeys.add(id);
				}
				return Runningkeys;
			}
		}catch(Exception e){}
		return null;
	}
	//设置任务删除方案，默认为总是删除(ANYWAY)
	public void setTaskRemoveStrategy(RemoveStrategy strategy){
		mTaskRemoveStrategy=strategy;
	}
	//根据链接和路径查询任务Id
	public int queryTask(String url,String destination){
		// A linear scan that returns the first id matching both URL and destination; it returns -1
		// when either argument is null or nothing matches.
		int r=-1;
		if(mTaskMap!=null&&url!=null&&destination!=null){
			Set<Integer> rs=mTaskMap.keySet();
			Iterator<Integer> it=rs.iterator();
			for(;it.hasNext();){
				int id=it.next();
				TaskStruct ts=mTaskMap.get(id);
				if(url.equals(ts.mURL)&&destination.equals(ts.mFileName)){
					r=id;
					break;
				}
			}
		}
		return r;
	}
	//取消任务
	public void cancelTask(int taskID,TaskError errorCode)
	{		
		TaskStruct ts=this.getTask(taskID);
		if(null!=ts){			
			// The running state is read before the cancel request, because the cancel changes it.
			boolean bRunning=isTaskRunning(ts);
			
			if(ts.mTarget!=null){
				ts.mTarget.cancelWithErrorCode(errorCode);
			}
			if(!bRunning)
			{
				// In queue mode an unstarted task never reaches a load finish, so onTaskFinish is
				// called here to drop it from the queue and start the next one; in Immediately
				// mode nothing more is done.
				switch(mTaskStartMode){
				case WaitInQueue:
					System.out.println("cancel unstarted task:"+taskID);
					onTaskFinish(taskID);break;
				}
			}else{
				onTaskCancel(taskID);
			}
		}else System.out.println("warning!task not found or not running:"+taskID);
	}
	//取消任务
	public void cancelTask(int taskID)
	{
		cancelTask(taskID,TaskError.UserCancel);
	}
	public void cancelAllTask()
	{
		// The timer is stopped and the queue dropped first, so that the onTaskFinish calls
		// triggered by these cancels find no queue and start nothing.
		stopWatchTimer();
		clearQueue();
		if(mTaskMap!=null){
			Set<Integer> rs=mTaskMap.keySet();
			Iterator<Integer> it=rs.iterator();
			for(;it.hasNext();){
				 int id=it.next();
				 cancelTask(id);
			}
		}
		callSystemFileSync();
	}
	public void removeAllTask()
	{
		stopWatchTimer();
		clearQueue();
		if(mTaskMap!=null){
			//遍历副本，removeTask会从mTaskMap中删除
			Iterator<Integer> it=new ArrayList<Integer>(mTaskMap.keySet()).iterator();
			for(;it.hasNext();){
				 int id=it.next();
				 removeTask(id);
			}
		}
	}
	//设置下载模式(默认为-Immediately-)
	public void setTaskStartMode(TaskStartMode mode)
	{
		// The mode is assigned before the switch, so each startTask call in the Immediately branch
		// takes the direct path and does not re-queue.
		mTaskStartMode=mode;
		switch(mTaskStartMode){
			case Immediately:if(mTaskQueue!=null)
			{
				try{
					Iterator<Integer> it=mTaskQueue.iterator();
					for(;it.hasNext();){
						int id=it.next();
						this.startTask(id);
					}
					mTaskQueue.clear();
				}catch(Exception e){}
				mTaskQueue=null;
			};break;
			case WaitInQueue:
				//排队中就保留一个任务，其他的全部停掉
				try{
					// With an empty queue eldest stays -1, so every running task is cancelled; the
					// cancelled tasks are not added to the queue.
					int eldest=-1;
					if(this.getNonullTaskQueue().size()>0)eldest=this.getNonullTaskQueue().get(0);
					ArrayList<Integer> run=getRunningTaskKeyList();
					if((run!=null)&&(run.size()>0))for(int i=0;i<run.size();i++){
						Integer task=run.get(i);
						if(task.intValue()!=eldest)cancelTask(task); 
					}
				}catch(Exception e){};
		}
	}
	//获取下载模式
	public TaskStartMode getTaskStartMode()
	{
		return mTaskStartMode;
	}
	//获取队列中的任务数
	public int getTaskQueueCount()
	{
		int c=0;
		if(mTaskQueue!=null)c=mTaskQueue.size();
		return c;
	}
	
	public final ArrayList<Integer> getTaskQueue()
	{
		// Returns the live queue, or null when it is empty or was never created.
		return mTaskQueue;
	}
	//设置磁盘空间保护函数(必设!)
	public void setDiskProtectArg(String baseDir,String excludeDir,long reservedSize)
	{//例如：保护/mnt/udisk 为了避免更新失败，要保护出 /mnt/udisk/update() 所以要usbPathUnProtect="/mnt/udisk/update/"
		mDiskPathToProtect=baseDir;
		mDiskPathUnProtect=excludeDir;
		
		// A negative reserve is clamped to 0, and a fresh free-space snapshot is taken at once.
		mDiskSizeToProtect=Math.max(0,reservedSize);
		
		updateSpaceSizeOnProtectDisk();		
	}
	
	/***
	 * 其他函数
	 */
	public static boolean deleteFile(String fileName)
	{
		// Returns true only when the file existed and was deleted; a missing file, a failed delete
		// or an exception all give false.
		try{
			File file=new File(fileName);
			if (file.exists())
			{				
				if(file.delete()){
					System.out.println("file delete:"+fileName);
					return true;
				}
			}
		}catch(Exception e){}
		return false;
	}
	//根据目标文件得到临时文件名，tflash上的文件直接在原位置加后缀
	public final String tempFileName(String fileName)
	{
		if(fileName!=null){
			// Paths under the tflash prefix get the suffix in place. Other paths keep only their
			// base name inside the temp directory, so /a/x.apk and /b/x.apk both map to
			// <tempdir>x.apk.!RRD. A null name gives null.
			if(fileName.startsWith("/mnt/sdcard/tflash"))return fileName+".!RRD";
			File target=new File(fileName);
			return getTempDir()+target.getName()+".!RRD";
		}
		return null;
	}
	//确保在线任务执行，false为不强制重开
	protected void ensureTaskRunning(int taskID,boolean forceRestart)
	{
		TaskStruct ts=getTask(taskID);
		if(null!=ts){//确认任务存在
			// The target is built once per task and reused across restarts; its id is reassigned
			// each time.
			if(null==ts.mTarget){//为空时进行创建
				ts.mTarget=new RemoteResourceData(ts.mURL,ts.mFileName);
			}
			ts.mTarget.setID(taskID);
			if(forceRestart||(!isTaskRunning(ts))){//强制重开或下载未进行
				//保存到文件
				String[] fileds=new String[]{ts.mURL,ts.mFileName};	
				this.saveTaskData(fileds);
				// The timer is started before tryToLoad so that no-data counting covers the new
				// load.
				ensureWatchTimer();//先保证watchtimer正常
				//尝试开始下载
				ts.mTarget.tryToLoad();
			}
		}else System.out.println("warning! no task with id:"+taskID);
	}
	
	//读取任务
	protected void loadTasks()
	{
		// Each row's fields 0 and 1 are taken as URL and destination, the order in which
		// createNewTask and ensureTaskRunning save them; short rows and rows with nulls are
		// skipped, and the tasks are created without being started.
		ArrayList<String[]> tasks=this.loadTaskDataList(0);
		if(tasks!=null)
		{
			for(String[] fileds:tasks)
			{
				if(fileds!=null&&fileds.length>=2){
					String url=fileds[0];
					String destination=fileds[1];
					if(url!=null&&destination!=null)createNewTask(url,destination,false);
				}
			}
		}
	}
	
	//判断指定任务是否正在进行
	protected boolean isTaskRunning(TaskStruct ts)
	{
		return (ts!=null)&&(ts.mTarget!=null)&&(ts.mTarget.isInLoading());
	}
	//子类需要在此进行，任务存在性的判断
	protected void onNewTaskCreated(int taskID)
	{
		
	}
	//检查下载文件的数据有效性：由于下载完成前会使用临 时文件，因此返回是否通过，会影响到文件名的修改！！
	//故： 复写改函数时，如需处理下载出错的任务列表，请在此完成
	protected boolean consistencyChecking(int taskID)
	{
		// The default accepts every file; returning false makes rrdLoadStop cancel with DataError
		// and leaves the temp file without renaming it.
		return true;
	}
	
	protected void clearQueue()
	{
		// The queue is null afterwards whether or not clear throws.
		if(mTaskQueue!=null)try{
			mTaskQueue.clear();
			mTaskQueue=null;
		}catch(Exception e){
			mTaskQueue=null;
		}
	}
	
	/**
	 * 连接检测相关
	
	 * 监视连接超时的timer
	 */
	protected void ensureWatchTimer()
	{
		// Only a null timer is replaced, so repeated starts share one timer that first fires after
		// one second and then every second. A cancelled TimerTask cannot be scheduled again, which
		// is why stopWatchTimer nulls both fields.
		if(null==mReadDataTimeOutTimer){
			try{
				mReadDataTimeOutTimer=new Timer();
				//重置watch
				if(null==mReadDataTimeOutTimerTask)mReadDataTimeOutTimerTask=new TimerTask() {			
					@Override
					public void run() {			
						checkConnecting();
					}
				};
				mReadDataTimeOutTimer.schedule(mReadDataTimeOutTimerTask, 1000, 1000);
				
			}
			catch(Exception e){
				System.out.println("warning! unable to start watch timer");
			}			
		}
	}
	
	protected void stopWatchTimer()
	{
		try{
			// Timer.cancel discards the scheduled work and ends the timer's thread.
			if(null!=mReadDataTimeOutTimerTask){
				mReadDataTimeOutTimerTask.cancel();
				mReadDataTimeOutTimerTask=null;
			}
			if(null!=mReadDataTimeOutTimer){
				mReadDataTimeOutTimer.cancel();
				mReadDataTimeOutTimer=null;
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	//自带的超时检测timer，每秒一次，如果收到数据就会重新计时
	protected void checkConnecting()
	{
		try{
			Set<Integer> keys=this.getTaskKeys();
			ArrayList<Integer> tasks=null;
			// This runs on the timer thread while other threads add and remove tasks, so the keys
			// are copied under the map lock.
			if(null!=keys)synchronized(mTaskMap){tasks=new ArrayList<Integer>(keys);}
			if(null!=tasks){
				Iterator<Integer> it=tasks.iterator();
				for(;it.hasNext();){
					Integer taskID=it.next();
					TaskStruct ts=getTask(taskID);
					if(isTaskRunning(ts)){
						// handleLoading resets the counter on every loading event, so the counter
						// counts the seconds since the last event; for example, after 299 quiet
						// ticks the next tick reaches the limit, resets the counter and finishes
						// the task with WaitDataTimeOut.
						if(ts.mTarget.getNoDataComingTimes()>=300)//300秒没收到任何信息，自动退出
						{
							System.out.println("task+"+taskID+" long for:"+ts.mTarget.getNoDataComingTimes()+" secondes no response");
							ts.mTarget.setNoDataComingTimes(0);
							ts.mTarget.finishWithErrorCode(TaskError.WaitDataTimeOut);
						}
						else ts.mTarget.inCreaseNoDataComingTimes();
					}
				}
			}
		}catch(Exception e){}
	}
		
	//任务取消回调
	protected void onTaskCancel(int taskID)
	{
	}
	
	//任务移除回调，同时也会触发onTaskFinish
	protected void onTaskRemoved(int taskID)
	{
		// Because onTaskFinish calls onTaskCancel, an override of onTaskCancel also sees every
		// finish and every removal.
		this.onTaskFinish(taskID);
	}
		
	//任务完成回调(注意，任务移除回调中也会触发）
	protected void onTaskFinish(Integer taskID)
	{
		onTaskCancel(taskID);//先执行onTaskCancel
		switch(mTaskStartMode){
		case WaitInQueue:
				//一旦有未启动的任务就进行启动
				if(mTaskQueue!=null)
				{
					try{
						// taskID is an Integer, so this remove(Object) call removes the id by
						// value, not by index; the same holds for nextID below.
						mTaskQueue.remove(taskID);
						if(mTaskQueue.size()>0){						
							// Starts the first queued id that still exists in the map and drops
							// stale ids on the way; an emptied queue is set to null.
							while(mTaskQueue.size()>0)
							{
								Integer nextID=mTaskQueue.get(0);
								if(this.getTask(nextID)!=null){
									System.out.println("next in queue:"+nextID);
									startTask(nextID);
									break;
								}
								System.out.println("warning! remove null task:"+nextID);
								mTaskQueue.remove(nextID);
							}
						}else mTaskQueue=null;
					}catch(Exception e){}
				}
				break;
			}
	}
	
	protected static void callSystemFileSync()
	{
		// Called after a successful rename and at the end of each closeWithBuffer.
		boolean cmdok=DownloadTaskKeeper.runRootCommand("sync");
		if(!cmdok)System.out.println("warnig!faild to callSystemFileSync");
	}
	
	protected static boolean runRootCommand(String command) {
		// The command is prefixed with the su binary path and handed to Cmd.execCmd.
		String cmd = "/system/xbin/xsu exec " +command;
		Cmd.execCmd(cmd);
	    return true;
	}
	
	/***
	 * 内部函数
	 */
	///特定结构
	public class TaskStruct{
		/**
		 * mTarget stays null until ensureTaskRunning first starts the task.
		 */
		public String mURL;
		public String mFileName;
		public RemoteResourceData mTarget;
	}
	
	//队列化
	private final ArrayList<Integer> getNonullTaskQueue()
	{
		if(mTaskQueue==null)mTaskQueue=new ArrayList<Integer>();
		return mTaskQueue;
	}
	//根据目标路径获得taskID
	private int getDestinationTaskID(String destination)
	{
		// Returns the first task whose destination matches, or -1; rrdPrepare uses it to refuse a
		// destination that another task already owns.
		try {
			if(mTaskMap!=null&&destination!=null)
			{
				Set<Integer> rs=mTaskMap.keySet();
				Iterator<Integer> it=rs.iterator();
				for(;it.hasNext();){
					 int id=it.next();
					 TaskStruct ts=mTaskMap.get(id);
					 if(destination.equals(ts.mFileName))return id;
				}
			}
		} catch (Exception e) {}
		return -1;
	}
	
	//计算磁盘空间的异常情况，进行保护
	private void updateSpaceSizeOnProtectDisk()
	{
		// Does nothing when no protect path is set.
		if(mDiskPathToProtect!=null){
			mDiskSizeLeftOnProtect=this.getFreeDiskSize(mDiskPathToProtect);
			System.out.println("space left:"+mDiskSizeLeftOnProtect+",system keep:"+mDiskSizeToProtect);
		}
	}
	
	//传入新预计大小，如果返回false表示预留空间不够，shall down
	private boolean checkProtectedDiskSizeEnough(String destination,long estimageSize)
	{		
		//判断要保护的磁盘是不是正在操作
		if(mDiskPathToProtect!=null&&destination!=null&&(!destination.startsWith(mDiskPathUnProtect))&&destination.startsWith(mDiskPathToProtect))
		{			
			// Only destinations under the protect path and outside the excluded prefix are
			// counted. For example, with 200 MB free and 100 MB reserved, the check fails once 100
			// MB have been deducted. An estimate of 0 only compares the current snapshot.
			mDiskSizeLeftOnProtect=mDiskSizeLeftOnProtect-estimageSize;
			if(mDiskSizeLeftOnProtect<=mDiskSizeToProtect){	
				return false;
			}									
		}
		return true;
	}
	
	private long getFreeDiskSize(String path)
	{
		long r=0;
		try{
			StatFs statFs=new StatFs(path);
			long availableBlocks=statFs.getAvailableBlocks();
			long blockSize=statFs.getBlockSize();
			// A failure gives 0, and because the reserve is at least 0, a protected destination
			// then fails its next check.
			r=availableBlocks*blockSize;
		}catch(Exception e){
			r=0;
		}
		return r;
	}
	
	private void cleanTask(int taskID)
	{
		TaskStruct ts=getTask(taskID);
		if(null!=ts){//如果在
			// The task leaves the map first, then its saved record, then its temp data. Passing
			// false to cleanLocalData keeps a finished destination; a task never started has no
			// target, so its temp name is computed directly. Last, onTaskRemoved advances the
			// queue.
			synchronized(mTaskMap){mTaskMap.remove(taskID);}
			removeTaskData(ts.mURL);
			if(ts.mTarget!=null)ts.mTarget.cleanLocalData(false);
			else deleteFile(tempFileName(ts.mFileName));
			onTaskRemoved(taskID);
		}else System.out.println("warning!not found:"+taskID);
	}
	//处理任务移除方案(任务完成时调用)
	private void execTaskRemoveStrategyOnComplete(int taskID,boolean success)
	{
		TaskStruct ts=getTask(taskID);
		if(null!=ts){
			boolean isRemoved=false;
			// A UserRemove error always cleans the task whatever the strategy; this is how
			// removeTask completes for a running task. NO_REMOVE keeps the task in the map so it
			// can be started again.
			if(ts.mTarget!=null&&ts.mTarget.getRecentTaskErrorCode().equals(TaskError.UserRemove))isRemoved=true;
			if(isRemoved)cleanTask(taskID);
			else switch(mTaskRemoveStrategy){
				case ANYWAY:cleanTask(taskID);break;
				case IF_SUCCESS:if(success)cleanTask(taskID);break;
				}
		}
	}
	
	public class RemoteResourceData extends RemoteObject
    {
		/**
		 * Matches the literal suffix used in tempFileName.
		 */
		public static final String TMEP_DATA_SUFFIX=".!RRD";
    	private String mLocalFilePath;
    	private String mTempFile;
    	private int mID;//目标任务ID
    	private int mNoDataComingTimes=0;
    	private TaskError mRecentTaskErrorCode=TaskError.NoError;
    	/**
    	 * True while handleLoading dispatches, so a finishWithErrorCode call made from inside a
    	 * callback is deferred instead of re-entering handleLoading.
    	 */
    	private boolean mIsInHandleLoading=false;
    	/**
    	 * Prepare sets 0, which arms a finish; a handled Finish sets 2; finishWithErrorCode sets 1
    	 * to request a deferred finish. While the code is 2, further finish requests are ignored.
    	 */
    	private int mFinishCode=2;//0:UnKnown 1:finish 2:cancel
    	public final String getResourceURL()
    	{
    		return this.getRemoteAddress();
    	}
    	public final String getLocalFilePath()
    	{
    		return mLocalFilePath;
    	}
    	public final String getTempFileName()
    	{
    		return mTempFile;
    	}
    	@Override    	
    	public void tryToLoad()
    	{
    		// The error code from the previous run is reset, so it can neither abort rrdLoading
    		// nor make getLoadResult false.
    		this.setTaskErrorCode(TaskError.NoError);
    		super.tryToLoad();
    	}
    	@Override
    	public boolean getLoadResult()
    	{
    		return super.getLoadResult()&&this.getRecentTaskErrorCode()==TaskError.NoError;
    	}
    	public RemoteResourceData(String resourceURL,String LocalFilePath)
    	{
    		super();
    		this.setRemoteAddress(resourceURL);
    		mLocalFilePath=LocalFilePath;
    		// The temp name is fixed at construction, so a later setTempDir does not move the temp
    		// file of an existing task.
    		mTempFile=tempFileName(mLocalFilePath);
    		this.setTimeForSleepOnNoData(500);
    		this.setTimeForSleepToStopFastReader(100);
    	}
    	public void setID(int taskID)
    	{
    		mID=taskID;
    	}
    	
    	public long getID()
    	{
    		return mID;
    	}
    	
    	public int getNoDataComingTimes()
    	{
    		return mNoDataComingTimes;
    	}
    	
    	protected void setNoDataComingTimes(int times)
    	{
    		mNoDataComingTimes=Math.max(0, times);
    	}
    	
    	protected void inCreaseNoDataComingTimes()
    	{
    		mNoDataComingTimes++;
    	}
    	
    	/**
    	 * 取消下载接口（设置内部错误号）
    	 */
    	public void cancelWithErrorCode(TaskError errorCode)
    	{
    		// The code is set before the cancel request, so whatever the cancellation triggers
    		// already sees it.
    		this.setTaskErrorCode(errorCode);
    		this.cancelLoading();
    	}
    	
    	public void finishWithErrorCode(TaskError errorCode)
    	{
    		this.setTaskErrorCode(errorCode);
    		
    		// Inside handleLoading the finish is deferred to the end of the current dispatch;
    		// outside it, as on the timer thread, the current loading is dropped and Finish is
    		// dispatched directly.
    		if(mIsInHandleLoading)
    		{
    			if(mFinishCode!=2)mFinishCode=1;
    			else System.out.println("already finished during this callling");
    		}
    		else {
    			this.giveUpCurrentLoading();//先丢掉当前状态
    			if(mFinishCode!=2)handleLoading(RemoteObjectLoadingState.Finish);
    			else System.out.println("warning! no more call finish");
    		}
    		
    	}
    	
    	protected void cleanLocalData(boolean rollback)
    	{
    		try{
    			// The file is closed, flushing its buffer, before the temp file is deleted;
    			// rollback also deletes the destination.
    			if(mRAWBFile!=null)
    			{
    				mRAWBFile.closeWithBuffer();
	    			mRAWBFile=null;
    			}   			
    			//删除temp文件
   				deleteFile(getTempFileName());
   				if(rollback)deleteFile(mLocalFilePath);
    		}catch(Exception e){}
    	}
    	
    	private void setTaskErrorCode(TaskError errorCode){
    		mRecentTaskErrorCode=errorCode;
    	}
    	
    	public TaskError getRecentTaskErrorCode(){
    		return mRecentTaskErrorCode;
    	}
    	
    	private boolean remoteToLocal()
    	{
			try{
    			//如果无父目录，则创建之！
    			String fileName=this.getTempFileName();
    			File temp_file=new File(fileName);
    			File tempFile_parent=temp_file.getParentFile();
    			// Missing parent directories are created before opening; mode "rws" writes content
    			// and metadata synchronously on each write.
    			tempFile_parent.mkdirs();    			
    			
    			mRAWBFile = new RandomAccessFileWithBuffer(fileName, "rws");
    			mRAWBFile.setHolder(this);
    			
    			//看看有没有未完成的，如果有的话，就继续
    			if(temp_file.exists())
    			{
    				//指定从哪里起
    				long lastEndPos=temp_file.length();    				
    				// Resumes at the temp file's length; for example, 40,000 bytes already present
    				// give a seek to 40,000 and a start position of 40,000. A new empty file has
    				// length 0.
    				mRAWBFile.seek(lastEndPos);   
    				this.tellStartPosition(lastEndPos);
    				System.out.println("continue last:"+lastEndPos+"@"+temp_file.getAbsolutePath());
    			}
    			else{
    				//指定从头开始下载tempFile
    				mRAWBFile.seek(0);
    				this.tellStartPosition(0);
    			}
    			
    			return true;
    		}catch(Exception e)
    		{
    			// The false result makes rrdPrepare cancel with IOError.
    			System.out.println("open file failed");
    			return false;
    		}
    	}
        
    	private RandomAccessFileWithBuffer mRAWBFile=null;
        private long getDataWriten() 
        {
        	try {
        		if(mRAWBFile!=null)return mRAWBFile.length();
        	} catch (Exception e) {}
        	return 0;
        }
        
        @Override
    	protected void handleLoading(RemoteObject.RemoteObjectLoadingState loadingState){
    		// Resetting on every event is what the watch timer's count measures.
    		setNoDataComingTimes(0);
    		mIsInHandleLoading=true;
    		switch (loadingState)
    		{
    		case Prepare:mFinishCode=0;rrdPrepare();break;
    		case Connected:rrdConnected();break;
			case Load_Start:rrdLoadStart();break;
			case Loading:rrdLoading();break;
			case Load_Stop:rrdLoadStop();break;
			case Finish:rrdFinish();mFinishCode=2;break;
    		default:break;
    		}
    		mIsInHandleLoading=false;
    		// Runs a finish that was requested during the dispatch, now that the flag is cleared.
    		if(mFinishCode==1){
    			System.out.println("warning!call finish instead of thread call back?");
    			rrdFinish();
    			mFinishCode=2;
    		}
    	}
        
    	private void rrdPrepare()
    	{
    		//只要存在目标文件，就取消下载
    		File local_file=new File(mLocalFilePath);
    		// The callback onPrepare below fires for every outcome, including these cancels.
    		if(local_file.exists())this.cancelWithErrorCode(TaskError.FileExist);
    		else
    		{//无文件存在，进行下一步的判断
    			//查询destination是否已被其他任务占用，避免同名文件被重写
    			int taskID=getDestinationTaskID(mLocalFilePath);
    			if(taskID!=-1&&taskID!=mID)//如果已经有了，而且不是自己
    			{
    				System.out.println("Destination taken by:"+taskID);
    				cancelWithErrorCode(TaskError.FileExist);
    			}
    			else
    			{//如果无其他文件使用该destination，则尝试download
    				//先把临时文件创建了
    				boolean ok_to_down=remoteToLocal();
    				if(!ok_to_down)cancelWithErrorCode(TaskError.IOError);
    				
    				tellTimeForConnection(1000*60);
    			}
    		}
    		
    		if(mCallBack!=null)mCallBack.onPrepare(mID);
    	}
    	private void rrdConnected()
    	{
    		if(mCallBack!=null)mCallBack.onConnected(mID);
    	}
    	
    	private void rrdLoadStart()
    	{
    		// A 512 KiB write buffer is allocated; if allocation fails the buffer stays null and
    		// writeWithBuffer writes straight to the file.
    		if(mCallBack!=null)mCallBack.onLoadStart(mID,this.getTotalBytes());
    		//原始文件读写修改，改用缓冲。便于需要的时候，自己把缓冲写入！
    		if(mRAWBFile!=null)mRAWBFile.createBuffer(512*1024);
			//检查磁盘空间是否足够
			updateSpaceSizeOnProtectDisk();
			// The free space is refreshed and then checked with a zero estimate, so a disk already
			// at or below its reserve cancels the load before any data is written.
			boolean enough=checkProtectedDiskSizeEnough(getTempFileName(),0);
			if(!enough)cancelWithErrorCode(TaskError.IOError);
			
			System.out.println("Load Start:"+this.getLoadedBytes()+"/"+this.getTotalBytes());
    	}
    	
    	private void rrdLoading()
    	{			
    		if(this.getRecentTaskErrorCode()==TaskError.NoError){    		
    	    	//为了保护磁盘空间，我们检测是否超越界限了				
	    		long spaceToWrite=this.getBufferAvailable();
				long dw=this.getLoadedBytes();
				long total_bytes=this.getTotalBytes();
				
				try{
					
					long dataLength=mRAWBFile.getDataLength();
					int beginInBuffer=-1;
					int writeCount=0;
					
					// dataLength counts bytes already in the file plus bytes still in the write buffer.
					// If the total size is known and more than that has been written, the task is
					// cancelled with DataError.
					if(total_bytes>0&&dataLength>total_bytes){//SIZE NOT MATCH!直接滚蛋
						System.out.println("warning!size not match on loading:"+dataLength+",wanted:"+total_bytes);
						cancelWithErrorCode(TaskError.DataError);
					}else if(dw>=dataLength){//如果待发数据在可接纳数据之前或就在之后，则发送整个buffer
						beginInBuffer=0;
						writeCount=(int)spaceToWrite;
					}
					else if(dw+spaceToWrite>dataLength){//如果可接纳数据始于数据可接纳范围内，则仅发可接纳部分
						// Worked numbers: dw=1000, spaceToWrite=300, dataLength=1100 gives
						// beginInBuffer=100 and writeCount=200. When dw+spaceToWrite is not above
						// dataLength, beginInBuffer stays -1 and nothing is written.
						beginInBuffer=(int)(dataLength-dw);
						writeCount=(int)spaceToWrite-beginInBuffer;
					}	    					
					
					if(beginInBuffer!=-1){
						mRAWBFile.writeWithBuffer(this.getBuffer(),beginInBuffer,writeCount);
						// The written count is deducted from the protected space estimate after
						// the write, and crossing the reserve cancels with IOError.
						boolean enough=checkProtectedDiskSizeEnough(getTempFileName(),writeCount);
						if(!enough)cancelWithErrorCode(TaskError.IOError);
					}
					
					// Progress is reported as the end of this chunk, even when part of the chunk
					// was skipped.
					if(mCallBack!=null)mCallBack.onLoading(mID,dw+spaceToWrite);	
	    		}catch(Exception e){
	    			cancelWithErrorCode(TaskError.IOError);
	    			System.out.println("warning!error onLoading,cancel");
	    		}
	    	}else cancelWithErrorCode(this.getRecentTaskErrorCode());//如果本身是有错，直接取消    		
    	}

    	
    	private void rrdLoadStop()
    	{
    		boolean loadState=false;
    		if(mRAWBFile!=null){
    			try {
    				//将缓冲中收到的数据写入文件
    				mRAWBFile.flushBuffer();
    				
					// Only a successful load is closed and checked here; otherwise the data stays
					// flushed in the open temp file until rrdFinish closes it.
					if(this.getLoadResult()){
						//判断文件数据是否正确
		    			long fileLength=mRAWBFile.length();
		    			//无论如何，都先离开了，让后面的再处理！
    					mRAWBFile.closeWithBuffer();
    					mRAWBFile=null;
    					//判断是否数据损坏，或参数错误
		    			if(this.getTotalBytes()!=-1&&fileLength!=this.getTotalBytes())
		    			{
		    				System.out.println("warning!size not match:"+fileLength+",wanted:"+this.getTotalBytes());
		    				cancelWithErrorCode(TaskError.DataError);	    			
		    			}
		    			else
		    			{
    						//判断目标目录是否存在，如果无，则创建，以免无法移动文件
		    				File target_file=new File(mLocalFilePath);
		    				File targetFile_parent=target_file.getParentFile();
		    				targetFile_parent.mkdirs();
		    				
		    				//下载完成了，但需要数据校验，校验通过后才改名
		    				
		    				if(!target_file.exists())
		    				{
		    					//进行异常数据校验。以作判定
		    					boolean isdataok=consistencyChecking(mID);
		    					if(isdataok)
		    					{
		    						File tmp_file=new File(getTempFileName());
			    					// loadState becomes true only when this rename succeeds, and
			    					// onLoadStop receives it below.
			    					loadState=tmp_file.renameTo(target_file);
			    					if(loadState){    	    									
			    						callSystemFileSync();
			    						System.out.println("download success:"+mLocalFilePath);
			    					}
			    					else cancelWithErrorCode(TaskError.IOError);
		    					}
		    					else 
		    					{
		    						//取消，设置错误码
			    					cancelWithErrorCode(TaskError.DataError);
			    				}
		    				}
		    				else
		    				{
		    					//并不删除已经存在的文件(用户可能改了，不删除才是合理的)
		    					//设置错误码
		    					cancelWithErrorCode(TaskError.FileExist);
		    				}
		    			}
					}
				} catch (Exception e) {
					cancelWithErrorCode(TaskError.IOError);
				}
    		}
    		
    		if(mCallBack!=null)mCallBack.onLoadStop(mID,loadState);
    	}
    	
    	private void rrdFinish()
    	{
    		//关闭文件
    		if(mRAWBFile!=null){
    			try {
					// The file is closed before the remove strategy runs, so the temp file is no
					// longer open when cleanTask deletes it.
					mRAWBFile.closeWithBuffer();
				} catch (IOException ev) {
					ev.printStackTrace();
				}
    			mRAWBFile=null;
    		}
    		
    		// onFinish runs while the task is still in the map, before onTaskFinish and the remove
    		// strategy may clean it.
    		if(mCallBack!=null)mCallBack.onFinish(mID, this.getLoadResult());
    		
    		onTaskFinish(mID);//基类的方案触发
    		execTaskRemoveStrategyOnComplete(mID,this.getLoadResult());
    		
			this.giveUpCurrentLoading();
    	}
    }
	
	//写文件使用的缓冲区，对RAF的包装：
	//1.大块数据一次写入，减少多次小数据写入
	//2.写入前后通过dios服务协调磁盘写入
	class RandomAccessFileWithBuffer extends RandomAccessFile
	{
		/**
		 * Each open file binds its own service connection, and closeWithBuffer unbinds it.
		 */
		public RandomAccessFileWithBuffer(String fileName,String mode) throws FileNotFoundException
		{
			super(fileName,mode);
			onFileOpen();
		}
		
		/**
		 * The count of buffered bytes not yet written; the file pointer plus mPos is the logical
		 * length.
		 */
		private int mPos=0;//目前写到哪里
		private byte[] mBuffer;
		
		public boolean createBuffer(int size)
		{
			try{
				// Resetting mPos drops any unflushed bytes; on OutOfMemoryError the buffer becomes
				// null and writes go directly to the file.
				mPos=0;
				mBuffer=new byte[size];
				System.out.println("new DataBuffer:"+size);				
				return true;
			}catch(OutOfMemoryError e){
				System.out.println("warning!DataBuffer catch OutOfMemoryError!lack of size:"+size);
				mBuffer=null;
				return false;
			}
		}
		
		public int getBufferPosition(){
			return mPos;
		}
		
		/**
		 * 获取原先文件写入和buff写入的总长度！
		 */
		public long getDataLength() throws IOException
		{
			// For example, a pointer of 40,000 after a resume seek plus 1,000 buffered bytes gives
			// 41,000.
			return this.getFilePointer()+this.getBufferPosition();
		}
		
		public int getBufferWriteableLength(){
			if(mBuffer!=null)return mBuffer.length-mPos;
			return 0;
		}
		
		public boolean writeWithBuffer(byte[] bf,int offset,int count) throws IOException
		{							
			if(mBuffer!=null){
				
				int surpluslength_tobe_written=count;
				while(surpluslength_tobe_written>0)//直到没有剩余的！
				{
					int availiableLength=getBufferWriteableLength();
					// For example, with a 512 KiB buffer, mPos at 500 KiB and count 20 KiB, 12 KiB
					// fit, so the 500 KiB are flushed between begin and end and the 20 KiB are
					// copied, leaving mPos at 20 KiB. A chunk larger than the buffer loops through
					// several flushes.
					if(availiableLength>=surpluslength_tobe_written)
					{
						 System.arraycopy(bf, offset, mBuffer, mPos,surpluslength_tobe_written);
						 mPos+=surpluslength_tobe_written;
						 surpluslength_tobe_written=0;
					}
					else 
					{
						begin(mPos);
						flushBuffer();
						end();
						int countToWriteToBuffer=Math.min(mBuffer.length, surpluslength_tobe_written);
						 System.arraycopy(bf, offset, mBuffer, mPos,countToWriteToBuffer);
						 mPos+=countToWriteToBuffer;
						 offset+=countToWriteToBuffer;
						 surpluslength_tobe_written-=countToWriteToBuffer;
					}
				}
			}
			else 
			{
				// Without a buffer, every single write is wrapped in its own begin and end pair.
				begin(count);							
				super.write(bf,offset, count);			
				end();
			}
			return true;
		}
		
		public void flushBuffer() throws IOException
		{
			System.out.println("flush:"+mPos);
			// The write goes to the file pointer and is not wrapped in begin and end.
			if(mPos>0)//加速，跳过不必要的写入数据
				super.write(mBuffer,0,mPos);
			mPos=0;
		}
		
		public void resetBufferPosition()
		{
			mPos=0;
		}
		
		public void closeWithBuffer() throws IOException
		{
			// The nested finally blocks still drop the buffer, close the file and unbind the
			// service when flush or close throws; the sync below runs only on the normal path.
			try{
				flushBuffer();
			}finally{
				destroyBuffer();
				try{
					super.close();
				}finally{
					onFileClose();
				}
			}
			callSystemFileSync();
		}
		
		public void destroyBuffer()
		{
			mBuffer=null;
			mPos=0;
		}
		/**
		 * Lets begin and end stop waiting as soon as the owning download is cancelled.
		 */
		private RemoteResourceData mHolder;

		private void setHolder(RemoteResourceData holder)
		{
			mHolder=holder;
		}
		

		private void onFileOpen()
		{
			try{
				
				Context context=getContext();
				// Any earlier connection is unbound before it is replaced.
				if(mConnection!=null&&context!=null)
				{
					try{context.unbindService(mConnection);}catch(Exception e){}
				}
				
				mConnection =new ServiceConnection() {
					public void onServiceConnected(ComponentName name,IBinder service){        		
						// The service reference arrives asynchronously, so writes made before the
						// connection completes take the sleep path in begin and end.
						mAidlOrganizeService=IAidlOrganizeService.Stub.asInterface(service);
					}    
					public void onServiceDisconnected(ComponentName name) {
						mAidlOrganizeService=null;
					}	
				};
				
				if(context!=null)
				{
					Intent diosIntent=new Intent("com.dortevio.dios.DiskInputOrganizeService");//connection to dios
					boolean bindsuccess=context.bindService(diosIntent,mConnection, Context.BIND_AUTO_CREATE);		
					if(!bindsuccess){
						System.out.println("warning! failed to bind dios");
						mAidlOrganizeService=null;
					}
				}
				
			}catch(Exception e)
			{
				System.out.println("warning! Exception on bind dios");
				e.printStackTrace();
			}
		}
		private void onFileClose()
		{
			try {
				Context context=getContext();
				if(context!=null&&mConnection!=null)
				{
					context.unbindService(mConnection);
				}
				mConnection=null;
				mAidlOrganizeService=null;
			} catch (Exception e) {
				System.out.println("warning! Exception on unbind dios");
				e.printStackTrace();
			}
		}
		
		private ServiceConnection mConnection =null;   	
		private IAidlOrganizeService mAidlOrganizeService=null; 
		
		private void begin(long pos)
		{			
	    	try {
				if(mAidlOrganizeService!=null)
				{
					// Waits up to 600 polls of 100 ms, about 60 seconds, while the service reports
					// input in progress, stopping early if the holder cancels; beginInputNoWait is
					// called even when the wait runs out.
					for(int i=0;i<600;i++)
					{
						if(mHolder!=null&&mHolder.isCancelLoading()){
							System.out.println("skip for user quit on begin");
							break;
						}
						if(!mAidlOrganizeService.isInputting()){
							System.out.println("dios idle");
							break;
						}
						Thread.sleep(100);
					}
					mAidlOrganizeService.beginInputNoWait(pos);
				}
				else Thread.sleep(mBuffer==null?25:1500);	//无dios服务时稍微停一下，无写缓冲时停得更短
			} catch (DeadObjectException e){
				// Dropping the dead reference makes later begin and end calls use the plain sleep
				// path.
				System.out.println("warning! DeadObjectException!reset aos to null.");
				mAidlOrganizeService=null;
			}catch(Exception e) {
	    		System.out.println("warning! Exception on begin");
				e.printStackTrace();
			}
		}
		private void end()
		{			
	    	try {
				if(mAidlOrganizeService!=null)
				{
					// The token is captured so that endInputNoWait is skipped if another writer
					// has started a session meanwhile; the wait ends on min timeout, cancellation
					// or a token change.
					long tt=mAidlOrganizeService.getInputToken();
					
					//最长等待60秒
					for(int i=0;i<600;i++)
					{
						if(mHolder!=null&&mHolder.isCancelLoading()){
							System.out.println("skip for user quit on end");
							break;
						}
						else if(mAidlOrganizeService.isMinTimeout())break;
						else if(mAidlOrganizeService.getInputToken()!=tt) break;
						Thread.sleep(100);
					}
					//有人送了新的inputToken，就不再end啦
					if(mAidlOrganizeService.getInputToken()==tt)mAidlOrganizeService.endInputNoWait();
					else System.out.println("warning!skip endInput");
					
				}
				else Thread.sleep(mBuffer==null?25:1500);//无dios服务时稍微停一下，无写缓冲时停得更短
			} catch (DeadObjectException e){
				System.out.println("warning! DeadObjectException!reset aos to null.");
				mAidlOrganizeService=null;
			}catch(Exception e) {
	    		System.out.println("warning! Exception on dios:end");
				e.printStackTrace();
			}
		}
	}
	 
	 //特定结构
	public enum RemoveStrategy
	{
		//不区分成败，只要外层要求删除，就给删除
		ANYWAY,
		//只要成功了，就删除
		IF_SUCCESS,
		//从不删除
		NO_REMOVE,
	}
	 
	//任务启动方式
	public enum TaskStartMode
	{
		//立即下载
		Immediately,
		//在队列中等待
		WaitInQueue,
	}
	//任务事实完成错误码
	public enum TaskError
	{
		/**
		 * getLoadResult can be true, and rrdLoading writes data, only while the code is NoError.
		 */
		NoError,
		
		/**
		 * Set by cancelTask(int) and, through it, by cancelAllTask and setTaskStartMode.
		 */
		UserCancel,
		/**
		 * Makes execTaskRemoveStrategyOnComplete clean the task whatever the strategy.
		 */
		UserRemove,
		
		/**
		 * Set when the destination already exists or is owned by another task.
		 */
		FileExist,
		/**
		 * Set on a size mismatch or a failed consistencyChecking.
		 */
		DataError,
		IOError,
		
		/**
		 * Set by checkConnecting after 300 ticks with no loading event.
		 */
		WaitDataTimeOut,
		
		ErrorUnknown,
	}
}
