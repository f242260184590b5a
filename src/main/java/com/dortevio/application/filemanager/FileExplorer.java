/*
 * Lets the user browse mounted volumes and their directories, and copy, move, rename, delete or
 * create entries. In the save and add modes it instead picks a save path or a set of files and
 * returns them to the caller through setResult. getFileDir rebuilds four parallel row lists and a
 * new FileListAdapter. updateExternalStorageState runs at startup and on each media broadcast; it
 * refreshes the volume flags and lists a directory. A long-click marks a path, and the paste menu
 * later acts on it in the directory shown. Operations run synchronously through initProcMsg and
 * procMsg, leaving a result code that also picks the toast message.
 */
package com.dortevio.application.filemanager;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevio.system.HelpFactory;
import com.dortevio.system.NEnvironment;
import com.dortevio.res.Res;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

// Resources referenced by raw id are looked up in the "com.dortevio.res" package context (mResContext).
public class FileExplorer extends ListActivity implements AdapterView.OnItemLongClickListener, View.OnClickListener {
	
    /**
     * Pseudo-directory for the volume view: when getFileDir is given exactly this string it lists
     * the available volume roots instead of reading the directory. onBackBtnClick compares against
     * it too, so the trailing separator matters; "/storage" without it is listed as an ordinary
     * directory.
     */
    public static final String SYSTEM_PATH = "/storage/";
    public static final String EXTERNAL_STORAGE_SD = "/storage/extsd";
    /**
     * Not final: updateExternalStorageState overwrites it with the third StorageVolume's path
     * whenever the volume list has at least three entries, and later calls then use the new value.
     */
    public static String EXTERNAL_STORAGE_U = "/storage/usbhost";
    public static final String INTERNAL_STORAGE_U = "/storage/sdcard";
    /**
     * Returns the storage state of the volume that holds path (StorageManager's answer, through
     * Environment), or MEDIA_REMOVED if the call throws for any reason.
     */
    public static String getExternalStorageState(String path) { 
        // Returned when the StorageManager lookup throws, so a path that cannot be resolved counts
        // as removed and callers treat that volume as unavailable.
        String state = Environment.MEDIA_REMOVED;
        try {
             Log.i("FileExplorer", "path is " + path + "Environment.MEDIA_MOUNTED is " + Environment.MEDIA_MOUNTED);
            Log.i("FileExplorer", " getExternalStorageState(path) is " + Environment.getExternalStorageState(new File(path)));
            return Environment.getExternalStorageState(new File(path));
        } catch (Exception rex) {
            Log.e("FileExplorer", "getExternalStorageState " + rex.getMessage());
             Log.i("FileExplorer", "path is " + path + "Environment.MEDIA_REMOVED is " + Environment.MEDIA_REMOVED);
        }

        return state;
    }

    /**
     * Mode of the activity. eNormalFlag browses with the file operations. eSaveFlag lets the user
     * choose a directory and type a name, and returns "strSaveName". eAddFlag lets the user tick
     * files and returns "fileList". onCreate picks the layout and the button wiring from it.
     */
    enum eState {

        eAddFlag,

        eSaveFlag,

        eNormalFlag,

    }


    
    public BroadcastReceiver m_ExternalStorageReceiver;

    /**
     * items, paths, sizes and selects are parallel: index i in each describes the same list row.
     * getFileDir replaces all four at once, and the selection methods and onOkBtnClick read them
     * by that shared index, so they must always keep the same length.
     */
    private List<String> items = null;

    private List<String> paths = null;
    

    private List<String> sizes = null;
    
    private List<Boolean> selects = null;

    /**
     * Result list for add mode. Either created empty in onCreate or replaced by the caller's
     * "fileList" extra; onOkBtnClick appends selected paths to it and item clicks clear it.
     */
    public List<String> fileList = null;
    
    /**
     * Empty means every entry is listed; otherwise getFileDir passes it to FileExplorerFilter
     * before listing.
     */
    public String nameFilters = new String("");

    private String systemPath = SYSTEM_PATH;
    
    /**
     * Starting directory. setDir changes it only to an existing directory.
     * updateExternalStorageState tests it against the volume prefixes to decide what to list.
     */
    public String rootPath = systemPath;

    /**
     * Set in onCreate to INTERNAL_STORAGE_U; it is the first row of the volume view and the prefix
     * tested for the internal volume.
     */
    private String systemInterRootPath = "/";

    /**
     * Rewritten by updateExternalStorageState: the SD card path while that volume is mounted,
     * otherwise an empty string.
     */
    private String systemExterRootPath = EXTERNAL_STORAGE_SD;
    
	/**
	 * Same scheme as systemExterRootPath for the first USB volume; copyFile also uses it to choose
	 * which volume's free space to check.
	 */
	private String systemExterUaPath = EXTERNAL_STORAGE_U;
    private String systemExterUbPath = "/storage/usbhost";
    
    /**
     * Holds the path most recently passed to getFileDir, not the text shown as title. Back
     * navigation, paste targets and the media receiver all start from it.
     */
    private String curentTitle = "";
    
    /**
     * Read by onCreate to choose layout and wiring, so setFileExpState affects the screen only if
     * called before onCreate reaches that switch.
     */
    private eState eCurentState = eState.eNormalFlag;

    private TextView path_edit;
        
    private Button btn_edit;

    private Button btn_ok;
    
    private Button btn_save;

    private Button btn_cancel;
    
    private CheckBox cb_zoom;
    
    private CheckBox cb_open;

    private EditText myEditText;
    
    private RadioButton rb_dir;
    
    private RadioButton rb_file;
    
    private RadioGroup radioGroup;
    
    private TextView new_textView;
    
    public String strSaveName;
    
    private View myView;

    private int m_selItem = -1;


    private int id = 0;

    /**
     * At most one of moveFlag and cpyFlag is set, by the long-click dialog; onStickBtnClick
     * consumes the pending one and both end up false.
     */
    private boolean moveFlag = false;

  
    
    private boolean cpyFlag = false;

    /**
     * While true, onItemLongClick ignores long-clicks on rows that are currently selected.
     */
    private boolean mulFlag = true;

    /**
     * Remembers the last select-all state so onSelallBtnClick can toggle it; item clicks and back
     * navigation reset it to false.
     */
    public boolean selAllFlag = false;

    /**
     * Passed to every new FileListAdapter; onCreate resets it to 0.
     */
    private int isZoom = 0;

    /**
     * Absolute path of the entry marked for copy or move; onStickBtnClick clears it after each
     * paste attempt.
     */
    public String cpy_filePath = new String("");

    /**
     * Directory last listed by getFileDir; new entries and save names are built beneath it.
     */
    public String lst_filePath = new String("");
    
    /**
     * Name that copyFile gives the file it creates in the target directory, and copyDir the
     * directory it creates. copyFile returns 5 while it is empty, and copyDir rewrites it for each
     * child.
     */
    public String filenameBak = new String("");

    /**
     * Top-level name that copyDir puts back into filenameBak after recursion has overwritten it
     * with child names.
     */
    public String filenameOldBak = new String("");
    
    /**
     * Source path of the pending operation, written by initProcMsg and read by procMsg;
     * newDealFileDir below holds the target directory.
     */
    public String oldDealFileDir = new String("");
    
    public String newDealFileDir = new String("");
    
    /**
     * BEGIN and RET_SUCCESS share the value 0. The handler treats message 0 as BEGIN, while the
     * RET_* values are operation results that proctoastMessage also uses as indexes into its
     * message array.
     */
    protected static final int MSG_HANDLE_BEGIN = 0;
    protected static final int MSG_HANDLE_RET_SUCCESS = 0;
    protected static final int MSG_HANDLE_RET_SRCNOTEXIST = 1;
    protected static final int MSG_HANDLE_RET_SRCREADONLY = 2;
    protected static final int MSG_HANDLE_RET_DSTREADONLY = 3;
    protected static final int MSG_HANDLE_RET_NOSPACE = 4;
    protected static final int MSG_HANDLE_RET_NAMEERRO = 5;
    protected static final int MSG_HANDLE_RET_FAIL = 6;
    protected static final int MSG_HANDLE_DONE = 7;
    



    /**
     * Operation ids 1 to 6. They double as Handler message codes, which the handler passes to
     * procMsg because they are neither 0 nor 7.
     */
    protected static final int DEALMSG_ID_COPYFILE = 1;
    protected static final int DEALMSG_ID_COPYDIR = 2;
    protected static final int DEALMSG_ID_MOVDIR = 3;
    protected static final int DEALMSG_ID_MOVFILE = 4;
    protected static final int DEALMSG_ID_DELFILE = 5;
    protected static final int DEALMSG_ID_DELDIR = 6;
    
    /**
     * Volume availability and writability flags. updateExternalStorageState writes them (onCreate
     * writes the internal pair), and getFileDir reads the availability flags to choose which
     * volume rows to show.
     */
    private boolean m_ExternalStorageAvailable = false;
    private boolean m_ExternalStorageWriteable = false;
    private boolean m_InternalStorageAvailable = false;
    private boolean m_InternalStorageWriteable = false;
    
    private boolean m_ExternalUaAvailable = false;
    private boolean m_ExternalUaWriteable = false;
    private boolean m_ExternalUbAvailable = false;
    private boolean m_ExternalUbWriteable = false;
    /**
     * True from onCreate until the first updateExternalStorageState finishes.
     */
    private boolean m_FirstInflag = true;
    
    /**
     * True while the volume view is shown; onItemLongClick then returns without offering file
     * operations.
     */
    private boolean m_isRootFlag = true;

    /**
     * When false, setSelectItem clears every other row, so at most one row is selected; add mode
     * sets it from the "booleanSetMulsel" extra.
     */
    private boolean m_mulSelflag = true;
    public Bundle interBundle;
    public Intent interIntent;
    private long m_InternalTotalSize = 0;
    private long m_ExternalTotalSize = 0;
    
    private long m_InternalAvaiSize = 0;
    private long m_ExternalAvaiSize = 0;
    /**
     * All Res.* lookups go through this context, so resources resolve in the resource package when
     * it is installed.
     */
    private Context mResContext = null;
    private Handler m_Handler= null;
    private Runnable m_runnable = null;
    private View m_FileView;
    private ProgressDialog m_progressDialog = null;
    
    
   
    /**
     * Length limit for new names; modifyFileOrDir raises it to the current name's length when that
     * is longer, so an existing long name can still be kept.
     */
    public final int m_edtxt_maxlen = 30;
    public final int m_TimerDelay = 1;

    /**
     * Result code of the last operation: 0 on success, otherwise one of the MSG_HANDLE_RET_*
     * values. Callers read it right after initProcMsg returns.
     */
    public int m_filedealFlag = 0;
    /**
     * Set true by initProcMsg and false at the end of procMsg; while true, the BEGIN handler keeps
     * resending BEGIN to itself.
     */
    public Boolean m_isThreadRuning = false;
    

	/**
	 * Semicolon-separated allowed extensions from the "extension" extra, each including its dot.
	 * mdefExtension, from "defextension", is appended when a typed save name has no dot.
	 */
	private String mextension = "";
	private String mdefExtension = "";
	private StorageManager mStorageManager = null;
 
	/**
	 * Sends a media-scanner scan broadcast for a file, or recursively for every file under a
	 * directory, so the media store picks up new or renamed content. The MIME type is only logged
	 * here.
	 */
	private void updateFileDB(File f)
	{

		String type = FileUtil.getMIMEType(f, true);
		Log.i("FileExplorer", "updateFileDB type is "+type+" f path is "+f.getAbsolutePath());
		// A path that no longer exists is not scanned.
		if(f == null || !f.exists())
		{
			return;
		}
		if(f.isDirectory())
		{
			File[] files = f.listFiles();
			for(int i=0; i<files.length; i++)
			{
				// Subdirectories recurse, so only plain files are ever broadcast; directories
				// themselves are never scanned.
				if(files[i].isDirectory())
				{
					updateFileDB(files[i]);
				}
				else
				{	
					// The scanner receives a file: URI built from the absolute path; the
					// "flushandstop" extra is sent as false with every request.
					Intent mpintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + files[i].getAbsolutePath()));
					mpintent.putExtra("flushandstop", false);
    				sendBroadcast(mpintent);
				}
			}
		}
		else
		{
			Intent mpintent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + f.getAbsolutePath()));
			mpintent.putExtra("flushandstop", false);
			sendBroadcast(mpintent);
		}	
  
		
	}
	/**
	 * Removes media-store rows whose _data column equals a file's absolute path, picking the
	 * audio, video or images table from the MIME type; files of other types have no rows removed.
	 * Directories are walked recursively and only their files are handled.
	 */
	private void deleteFileDB(File f)
	{
			if(f != null)
			{
				if(f.isDirectory())
				{
					File[] files = f.listFiles();
					for(int i=0; i<files.length; i++)
					{
						if(files[i].isDirectory())
						{
							deleteFileDB(files[i]);
						}
						else
						{
							String type = FileUtil.getMIMEType(files[i], true);
							Log.i("FileExplorer", "deleteFileDB1 type is "+type+" f path is "+files[i].getAbsolutePath());
							// The path is bound as a selection argument rather than spliced into
							// the clause, so quotes in file names do not break the query.
							String mWhereClause = "_data = ?";
							String[] mWhereArgs = new String[] { files[i].getAbsolutePath() };
			        		if(type.compareTo("audio/*") == 0 || type.compareTo("audio") == 0)
			        			getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,mWhereClause, mWhereArgs);
							else if(type.compareTo("video/*") == 0 || type.compareTo("video") == 0)
									getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,mWhereClause, mWhereArgs);
								else if(type.compareTo("image/*") == 0 || type.compareTo("image") == 0)
										getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,mWhereClause, mWhereArgs);
						}
					}
				}
				else
				{	
							String type = FileUtil.getMIMEType(f, true);
							Log.i("FileExplorer", "deleteFileDB2 type is "+type+" f path is "+f.getAbsolutePath());
							String mWhereClause = "_data = ?";
							String[] mWhereArgs = new String[] { f.getAbsolutePath() };
			        		if(type.compareTo("audio/*") == 0 || type.compareTo("audio") == 0)
			        			getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,mWhereClause, mWhereArgs);
							else if(type.compareTo("video/*") == 0 || type.compareTo("video") == 0)
									getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,mWhereClause, mWhereArgs);
								else if(type.compareTo("image/*") == 0 || type.compareTo("image") == 0)
										getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,mWhereClause, mWhereArgs);
				}
			}

	}
	 /**
	  * Shows a progress dialog and posts the runnable to m_Handler after 10 ms, so m_Handler must
	  * already exist; it is created in onCreate.
	  */
	 private void initProgressDialog(Runnable runnable)
	   {
			Log.v("initProgressDialog", "initProgressDialog");
		    m_progressDialog = new ProgressDialog(this);
		    m_progressDialog.setMessage("Progress..");
		    m_progressDialog.show();
		    m_Handler.postDelayed(runnable, 10L);
	   }
    @Override
	protected void onDestroy() {
		// Undoes the registerReceiver call in startWatchingExternalStorage; the null check covers
		// an activity destroyed before that call ran.
		if (m_ExternalStorageReceiver != null) {
			unregisterReceiver(m_ExternalStorageReceiver);
		}
		super.onDestroy();
	}

    /**
     * Only changes the field; onCreate reads it when choosing the layout, so it must be set before
     * onCreate.
     */
    public void setFileExpState(eState estate)
    {
        this.eCurentState = estate;
    }

    public void setDir(String dirStr)
    {
    	Log.i("FileExplorer", "setDir "+dirStr);
        // An empty string or a path that is not an existing directory leaves rootPath unchanged.
        if (dirStr.length() <= 0)
        {
            return;
        }
        File file = new File(dirStr);
 
        if ((file.exists()) && (file.isDirectory()))
        {
            this.rootPath = dirStr; 
        }
    }

    public void setNameFilter(String nameFilter)
    {
        // An empty filter keeps the current one, so this cannot switch filtering off.
        if (nameFilter.length() > 0)
        {
            this.nameFilters = nameFilter;
        } 
    }

    /**
     * Sets the selection of every file row to flag and stores flag in selAllFlag so the next
     * toggle inverts it. Directory rows keep their state. With an empty list nothing changes,
     * selAllFlag included.
     */
    public void setSelectAll(boolean flag)
    {
        int i = 0;
        int num = items.size();
        if (num <= 0)
        {
            return;
        }
        selAllFlag = flag;
        for (i = 0; i < num; i++)
        {
            File file = new File(paths.get(i).toString());
            
            // Each row is checked on disk, so a path whose type changed since listing is judged by
            // what it is now.
            if (!file.isDirectory())
            {
            	selects.set(i, selAllFlag);
            }
             
        }
        FileListAdapter adapter = (FileListAdapter)getListAdapter();
        adapter.notifyDataSetChanged();

    }

    /**
     * With multi-select off, every other row is cleared before position is set; for example, with
     * four rows, position 2 and flag true leave only row 2 selected. The adapter is then told to
     * redraw.
     */
    public void setSelectItem(int position, boolean flag)
    {
        int i = 0;
        
        if (!m_mulSelflag)
        {
	        int num = items.size();
	        if (num <= 0)
	        {
	            return;
	        }
	        for (i = 0; i < num; i++)
	        {
	            if (position != i)
	            {
	            	selects.set(i, false);
	            }
	        }
        }
        selects.set(position, flag);
        FileListAdapter adapter = (FileListAdapter)getListAdapter();
        adapter.notifyDataSetChanged();

    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {

        Log.v("onCreateOptionsMenu", "getFileDir");
        // Calls the superclass's onCreateOptionsMenu rather than onPrepareOptionsMenu; returning
        // true lets the menu be shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        super.onOptionsItemSelected(item);
        return true;
    }

    /**
     * Finishes the activity; the media receiver is unregistered later in onDestroy.
     */
    protected void exitFileExplore()
    {
		stopWatchingExternalStorage();
		finish();
    }

    protected void showHelp()
    {

        HelpFactory.help(this);
    }
    
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		Log.i("filemanager", "filemanager");
		// Back goes to onBackBtnClick and is consumed only when it returns true. Left and right
		// move focus between the OK and Cancel buttons, but only in add mode, where btn_ok exists;
		// otherwise the key falls through to the superclass.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
                if(onBackBtnClick()) return true;
					break;
                
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
               if (btn_ok != null){
                if (btn_ok.isFocused()) {
                    btn_cancel.requestFocus();
                } else {
                    btn_ok.requestFocus();
                }
                return true;
               }
		}
		return super.onKeyDown(keyCode, event);
	}
    
    
	// Returns true when the back key was handled here, false to let the activity handle it.
	public boolean onBackBtnClick()
	{
		// Navigation follows curentTitle, the path last listed, and not the displayed title.
		String temp = curentTitle.toString();
		File file = new File(temp);
		selAllFlag = false;
    	
        // In the volume view, Back cancels the save or add pick; in normal mode it returns false,
        // so the activity's default Back handling runs.
        if(temp.compareTo(systemPath) == 0)
        {
        	Log.i("onBackBtnClick", "filemanager onback 1");
        	if(eCurentState == eState.eSaveFlag || eCurentState == eState.eAddFlag)
        	{
        		onCancelBtnClick();
        		return true;
        	}
        	return false;
        }
        else if(temp.compareTo(systemInterRootPath) == 0 || temp.compareTo(systemExterRootPath) == 0 )
        {
        	Log.i("onBackBtnClick", "filemanager onback 2");
        	getFileDir(systemPath);
        	return true;
        }
        else
        {
        	Log.i("onBackBtnClick", "filemanager onback 3");
        	// Otherwise the parent is listed; for example "/storage/extsd/Music" goes to
        	// "/storage/extsd". A parent of "/mnt" jumps to "/" instead.
        	if(file.getParent() != null && ( file.getParent().compareTo("/mnt") == 0 || file.getParent().compareTo("/mnt/") == 0))
        		getFileDir("/");
        	else
        		getFileDir(file.getParent());
        	return true;
     	}

	}
	
	/**
	 * Appends the path of each selected row, in list order, to fileList. It does not clear the
	 * list first; add-mode item clicks and long-clicks do that.
	 */
	public void onOkBtnClick()
    {
        int i = 0;
        int num = items.size();
        if (num <= 0)
        {
            return;
        }
        for (i = 0; i < num; i++)
        {
        	 
        	if(selects.get(i))
        	{
        		fileList.add(paths.get(i).toString());
        	}
        }
    }

    public void onCancelBtnClick()
    {
        // interIntent is the launching intent in save and add modes and null in normal mode.
        setResult(RESULT_CANCELED, interIntent);
        finish();

    }

    @Override
    public void onCreate(Bundle icicle)
    {
        System.out.println("base onCreate");
        super.onCreate(icicle);
		final StorageManager mStorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
           // Full-screen flag set before setContentView below.
           getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A missing key leaves the field null; the save listener checks for null before using
		// either value.
		Bundle bd = this.getIntent().getExtras();
		if( bd != null)
		{
			this.mextension = bd.getString("extension");
			this.mdefExtension = bd.getString("defextension");
		}

        // Set before the package lookup, so raw resource ids fall back to this application's
        // resources if "com.dortevio.res" is missing.
        mResContext = getApplicationContext();
        m_FirstInflag = true;
        // Handler on the thread that runs onCreate. DONE dismisses the progress dialog and drops
        // the pending runnable. BEGIN does the same once no operation is running, and otherwise
        // resends BEGIN, polling until procMsg clears m_isThreadRuning. Any other code is an
        // operation id handed to procMsg.
        m_Handler = new Handler() {
	           @Override
	           public void handleMessage(Message msg) {
	               
	               
	               if(msg.what == MSG_HANDLE_DONE)
	               {
		                if(m_progressDialog != null)
		                {
		                	m_progressDialog.dismiss();
		                }
		                m_Handler.removeCallbacks(m_runnable);
	               }
	               else if(msg.what == MSG_HANDLE_BEGIN)
	               {
	            	   	if(!m_isThreadRuning)
	            	   	{
			                if(m_progressDialog != null)
			                {
			                	m_progressDialog.dismiss();
			                }
			                m_Handler.removeCallbacks(m_runnable);
	            	   		
	            	   	}
	            	   	else
	            	   	{
		                	// The resend has no delay, so the poll repeats on every pass of the
		                	// message loop until the flag clears.
		                	Message msgBegin = new Message();
		                	msgBegin.what = MSG_HANDLE_BEGIN;
		                	if(m_Handler != null)
		                		m_Handler.sendMessage(msgBegin);
	            	   	}
	               }
	               else
	               {
	            	   Log.v("handleMessage..msg.what", String.valueOf(msg.what));
		               procMsg(msg.what);
	               }
	           }

	       }; 
	      
        try
		{
			// On success, Res.* ids resolve against the resource package's resources from here on;
			// the catch leaves the application context set above in place.
			mResContext = mResContext.createPackageContext(
				"com.dortevio.res", CONTEXT_IGNORE_SECURITY);
		} 
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
        
        
 		// Each mode has its own layout; save and add layouts must contain the buttons that are
 		// looked up further down.
 		switch (eCurentState)
        {
            case eSaveFlag:
            {
            	m_FileView = LayoutInflater.from(mResContext).inflate(Res.layout.filemge_save_main, null);
            }
            break;

            case eAddFlag:
            {
            	m_FileView = LayoutInflater.from(mResContext).inflate(Res.layout.filemge_add_main, null);
            }
            break;

            case eNormalFlag:
            default:
            {
            	m_FileView = LayoutInflater.from(mResContext).inflate(Res.layout.filemge_normal_main, null);
            }
            break;
        }
 		setContentView(m_FileView);
 		// The mode's menu buttons come to onClick.
 		for (int menuId : new int[] { Res.id.selall_menu, Res.id.reverse_selall_menu, Res.id.stick_menu, Res.id.add_menu }) {
 			View menuView = m_FileView.findViewById(menuId);
 			if (menuView != null) menuView.setOnClickListener(this);
 		}
     
        isZoom = 0;

        // rootPath briefly holds the internal path only to copy it into systemInterRootPath, then
        // goes back to the volume view.
        rootPath = INTERNAL_STORAGE_U;
        File rootfile = new File(INTERNAL_STORAGE_U);
        systemInterRootPath = rootPath;
        rootPath = systemPath;
        m_InternalStorageAvailable = false;
        m_InternalStorageWriteable = false;
        // The internal volume is available only if readable and writable only if writable; a
        // missing directory leaves both false.
        if (rootfile.exists())
        {
            if (rootfile.canRead())
            {
                m_InternalStorageAvailable = true;
            }
            if (rootfile.canWrite())
            {
                m_InternalStorageWriteable = true;
            }
        }

        
        // Save mode: the starting directory comes from an extra, with a bare File.separator mapped
        // to SYSTEM_PATH so the volume view is shown first; then the name filter and the default
        // file name are set.
        if (eCurentState == eState.eSaveFlag )
        {
            interIntent = getIntent();
			interBundle = interIntent.getExtras();
            if (interBundle.containsKey(""))
            {
                String dirStrTmp = interBundle.getString("");
                if (dirStrTmp != null)
	                if (dirStrTmp.equals(File.separator))
	                {
	                    dirStrTmp = SYSTEM_PATH;
	                }
                setDir(dirStrTmp);
            }
            if (interBundle.containsKey("nameFilters"))
            {
                String strFilterTmp = interBundle.getString("nameFilters");
                setNameFilter(strFilterTmp);
            }
            path_edit = (EditText) m_FileView.findViewById(Res.id.path_edit);
            // Long-click on the name field is turned off, so no text-selection menu appears on it.
            path_edit.setLongClickable(false);
            String defaultname = mResContext.getResources().getString(Res.string.filemge_newfilename);
            path_edit.setText(defaultname.subSequence(0, defaultname.length()));
            
            btn_save = (Button) m_FileView.findViewById(Res.id.save_button);
           
            // Builds the save path as lst_filePath, a separator, then the typed name. Invalid
            // characters are rejected. mdefExtension is appended when the typed name has no dot,
            // and an existing file is refused. When mextension is set, the final extension must
            // match one of its entries; otherwise any path containing a dot is accepted.
            View.OnClickListener listener_save = new View.OnClickListener() {
            
                public void onClick(View arg0) {

                    
                	String temp = lst_filePath;
                    if(!lst_filePath.endsWith("/"))
                    {
                    	temp = temp+"/";
                    }
                    String temp2 = path_edit.getText().toString();
                    if(!filenameValidate(temp2))
                    {		
                      	String codeStr = mResContext.getResources().getString(Res.string.filemge_str_tsttip_fail_letter)+"\n"+"/\\.*Ⅰ<>:?\"'";	
           				Toast.makeText(FileExplorer.this, codeStr, Toast.LENGTH_SHORT).show();
           				return ;
                    
                    }
                    
                    temp += temp2;
                	String ex = "";
                	// The extension includes its dot and comes from the last dot: "a.b.txt" gives
                	// ".txt", "report" gives "". With mdefExtension ".txt", "report" becomes
                	// ".../report.txt".
                	int pst = temp2.lastIndexOf(".");
                	if(pst >=0)
                	{
                		ex = temp2.substring(pst);
                	}
                	if(ex == null || ex.compareTo("") == 0)
                	{
                		 Log.i("FileExplorer", "ex is "+ex+" mdefExtension is "+mdefExtension);
                		if(mdefExtension != null)
                			temp += mdefExtension;
                	}
               
                 Log.i("FileExplorer", "temp is "+temp);
                	
					File file = new File(temp);
					if(file.exists())
					{
						Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_fileexist), Toast.LENGTH_SHORT).show();
					}
					else
					{
						// Taken again from the full path, which now carries any default extension
						// added above.
						pst = temp.lastIndexOf(".");
                		ex = pst >= 0 ? temp.substring(pst) : "";
						if(mextension != null && mextension.compareTo("") != 0)
						{
							Log.i("FileExplorer", "mextension is "+mextension);
							// Entries are compared trimmed and lower-cased. For example,
							// mextension ".doc; .TXT" splits into ".doc" and " .TXT", and the
							// second matches ".txt".
							String s[] = mextension.split(";");
							if(!temp.contains("."))
								Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_valname), Toast.LENGTH_SHORT).show();
							else
							{
								Log.i("FileExplorer", "ex is "+ex);
								boolean isOk = false;
								if(s != null && s.length > 0)
								{
									Log.i("FileExplorer", "s.length is "+s.length);
									for(int i=0; i<s.length; i++)
									{
										Log.i("FileExplorer", "ex.toLowerCase() is "+ex.toLowerCase()+" s[i].toLowerCase().trim() is "+s[i].toLowerCase().trim());
										if(ex.toLowerCase().compareTo(s[i].toLowerCase().trim()) == 0)
										{
											Log.i("FileExplorer", "isOk");
											isOk = true;
											break;
										}
									}
								}
								else
								{
									if(ex.toLowerCase().compareTo(mextension.toLowerCase().trim()) == 0)
									{
										Log.i("FileExplorer", "isOk 2");
										isOk = true;
									}
								}
								if(isOk )
								{
								
					                // Only a path that passed every check is returned, under the
					                // key "strSaveName", and the activity closes.
					                strSaveName = temp;
					                Intent intent = new Intent();
					                Bundle bundle = new Bundle();
					                bundle.putString("strSaveName", strSaveName);
					                intent.putExtras(bundle);
					                setResult(RESULT_OK, intent);
					                finish();
								}
								else
									Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_valname), Toast.LENGTH_SHORT).show();
							}
						}
						else if( temp.contains("."))
					     {
					                strSaveName = temp;
					                Intent intent = new Intent();
					                Bundle bundle = new Bundle();
					                bundle.putString("strSaveName", strSaveName);
					                intent.putExtras(bundle);
					                setResult(RESULT_OK, intent);
					                finish();
				     	 }
						else
			        		Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_valname), Toast.LENGTH_SHORT).show();
					}
                }
            };
            btn_save.setOnClickListener(listener_save);
        } 
        else if (eCurentState == eState.eAddFlag)
        {
            // Add mode: the caller's "fileList" extra, when present, replaces the new empty list,
            // so selections are appended to the caller's list object.
            fileList = new ArrayList<String>();
            interIntent = getIntent();
			interBundle = interIntent.getExtras();
			if (interBundle.containsKey(""))
            {
                String dirStrTmp = interBundle.getString("");
                Log.v("dirStrTmp", dirStrTmp);
                if (dirStrTmp != null)
	                if (dirStrTmp.equals(File.separator))
	                {
	                    dirStrTmp = SYSTEM_PATH;
	                }
                setDir(dirStrTmp);
            }
            if (interBundle.containsKey("nameFilters"))
            {
                String strFilterTmp = interBundle.getString("nameFilters");
                setNameFilter(strFilterTmp);

            }
            if (interBundle.containsKey("fileList"))
			{
				fileList = interBundle.getStringArrayList("fileList");
			}

			

			// Single-select applies when the caller passes false here; the default stays
			// multi-select.
			if (interBundle.containsKey("booleanSetMulsel"))
            {
				m_mulSelflag = interBundle.getBoolean("booleanSetMulsel");
            }
            
            
            
            btn_ok = (Button) m_FileView.findViewById(Res.id.ok_button);
            // OK collects the selected paths first; with none selected it shows a toast and stays
            // open, otherwise it returns the list under "fileList".
            View.OnClickListener listener_okBtn = new View.OnClickListener() {
            
                public void onClick(View arg0) {
                    onOkBtnClick();
                    if(fileList.isEmpty())
                    {
                        Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_fileseladd), Toast.LENGTH_LONG).show();
                        return;
                    }
						Intent intent = new Intent();
									Bundle bundle = new Bundle();
									if (!fileList.isEmpty())
									bundle.putStringArrayList("fileList",
									(ArrayList<String>) fileList);
									intent.putExtras(bundle);
					setResult(RESULT_OK, intent);
					finish();
                }
            };
            btn_ok.setOnClickListener(listener_okBtn);

            btn_cancel = (Button) m_FileView.findViewById(com.dortevio.primaryexam.R.layout.analysis_part);
            
            View.OnClickListener listener_cancelBtn = new View.OnClickListener() {
           
                public void onClick(View arg0) {
                   
                    onCancelBtnClick();
                }
            };
            btn_cancel.setOnClickListener(listener_cancelBtn);

        }
        // Long-clicks are wired in every mode; onItemLongClick itself decides what each mode
        // allows.
        getListView().setOnItemLongClickListener(this);
        
        Log.v("oncreate", "33");

        // Focusable so the left and right keys in onKeyDown can move between the two buttons.
        if (btn_ok != null) {
            btn_ok.setFocusable(true);
        }
        if (btn_cancel != null) {
            btn_cancel.setFocusable(true);
        }
		
        // Must come last: it registers the media receiver and runs updateExternalStorageState,
        // which produces the first listing through getFileDir.
        startWatchingExternalStorage();
    }

    

    /**
     * Both the select-all and the reverse-select menus come here, so each press toggles every file
     * row.
     */
    protected void onSelallBtnClick()
    {
        setSelectAll(!selAllFlag);
    }

    protected void onStickBtnClick()
    {
        // A pending copy or move runs with curentTitle as its target; with nothing pending, both
        // flags are reset. cpy_filePath is cleared in every case, so a second paste does nothing
        // until a new mark is made.
        if (cpyFlag && cpy_filePath.length() > 0)
        {
            File file = new File(cpy_filePath);
            copyFileOrDir(file);
            cpyFlag = false;
        }
        else if (moveFlag && cpy_filePath.length() > 0)
        {
            File file = new File(cpy_filePath);
            moveFileOrDir(file);
            moveFlag = false;

        }
        else
        {
            
            moveFlag = false;
            cpyFlag = false;
        }
        cpy_filePath = "";
        
    }
    
    
    
	@Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        // Add mode starts a fresh selection round: the result list is emptied before the row is
        // toggled.
        if (eCurentState == eState.eAddFlag)
        {
            selAllFlag = false;
            if (!fileList.isEmpty())
            {
                fileList.clear();
            }
        }
        File file = new File(paths.get(position).toString());

        // Normal mode opens directories and files alike through fileOrDirHandle.
        if (eCurentState == eState.eNormalFlag)
        {
            fileOrDirHandle(file, "short");
        }
        else
        {
            if (!file.isDirectory())
            {
                if (eCurentState == eState.eAddFlag)
                {
                	// Add mode toggles a file row; the selection takes effect when OK is pressed.
                	Boolean flag = selects.get(position);
                    setSelectItem(position, !flag);
                }
                else
                {
                    path_edit = (EditText) m_FileView.findViewById(Res.id.path_edit);
                    // Save mode copies the clicked file's name into the name field, keeping only
                    // what follows the last "/": "/storage/extsd/a/b.txt" becomes "b.txt".
                    String tmpstr = paths.get(position).toString();
                	int pos = tmpstr.lastIndexOf("/");
					if(pos != -1)
					{
						tmpstr = tmpstr.substring(pos +1);
					}
                    path_edit.setText(tmpstr, TextView.BufferType.EDITABLE);
                }
            }
            else
            {
                fileOrDirHandle(file, "short");
            }
        }
    }

	public void setNoTitle()
    {
        // requestWindowFeature only takes effect before setContentView, which onCreate calls, so
        // this must run before that point.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }
	 public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
	            long arg3) {
		 // Checks in order: a selected row while mulFlag is set, save mode, then the volume view
		 // each consume the long-click without a dialog, and add mode first empties the result
		 // list. Returning true in every case keeps a normal click from following.
		 if(mulFlag && selects.get(arg2))
			 return true;
		 	if(eCurentState == eState.eSaveFlag)
				return true;
	         if (eCurentState == eState.eAddFlag)
	         {
	             selAllFlag = false;
	             if (!fileList.isEmpty())
	             {
	                 fileList.clear();
	             }
	         }
	         if(m_isRootFlag)
	        	 return true;
	         File file = new File(paths.get(arg2).toString());

	         fileOrDirHandle(file, "long");
	         return true;
	         
	    }

	 public static WindowManager.LayoutParams setAlertDialogPosition(AlertDialog dialog,int x, int y, int width, int height)
	 {
		 // Writes position and size into the dialog window's LayoutParams and returns them; the
		 // caller applies them with setAttributes after show.
		 WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		 
		 lp.x = x;
		 lp.y = y;
		 lp.width = width;
		 lp.height = height;
		 return lp;
	 }
    /**
     * A "short" action opens a directory or a file. A "long" action shows a choice dialog whose
     * list depends on the mode and on whether a copy or move is pending.
     */
    private void fileOrDirHandle(final File file, String flag)
    {
        final File f = file;

        DialogInterface.OnClickListener listener_list = new DialogInterface.OnClickListener() {
        
            public void onClick(DialogInterface dialog, int clickedIndex) {
                // Outside normal mode the index is shifted by 2, so a two-entry list maps to
                // rename (2) and delete (3). In normal mode the index is used as is: 0 marks a
                // copy, 1 marks a move.
                int which = clickedIndex;
                
                if (eCurentState != eState.eNormalFlag)
                {
                    which += 2;
                }
                if (which == 0)
                {
                    if (eCurentState != eState.eNormalFlag)
                        return;
                    // Marking only records the absolute path and the kind of operation; nothing is
                    // copied until the paste menu triggers onStickBtnClick.
                    cpy_filePath = f.getAbsolutePath();
                    cpyFlag = true;
                    moveFlag = false;
                    
                }
                else if (which == 1)
                {
                    if (eCurentState != eState.eNormalFlag)
                        return;
                    cpy_filePath = f.getAbsolutePath();
                    cpyFlag = false;
                    moveFlag = true;

                }
                else if (which == 2)
                {

                    modifyFileOrDir(f);
                }
                else if (which == 3)
                {
                    delFileOrDir(f);
                }
  
            }
        };
        

        if (flag.equals("long"))
        {

            String items[] = null;
            // Outside normal mode the rename and delete list is shown. In normal mode a different
            // array is shown while a copy or move is pending, but the same index-to-action mapping
            // applies to both.
            if (eCurentState != eState.eNormalFlag)
            {
                items = mResContext.getResources().getStringArray(Res.array.filemge_str_list_delren);
            }
            else
            {
                if (!cpyFlag && !moveFlag)
                {
                    
                    items = mResContext.getResources().getStringArray(Res.array.filemge_str_list_cpre);

                }
                else
                {
                    items = mResContext.getResources().getStringArray(Res.array.filemge_str_list_stick);

                }
            }

            AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert))
                    .setTitle(file.getName())
                    .setItems(items, listener_list)
                    .setIcon(mResContext.getResources().getDrawable(Res.drawable.filemge_list))
                    
                    .setPositiveButton(mResContext.getResources().getString(Res.string.filemge_str_cancel), new DialogInterface.OnClickListener() {
                 
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .create();
            alertDialog.show();
            // Placed after show, at x 20 and y 150 with size 500 by 400.
            alertDialog.getWindow().setAttributes(setAlertDialogPosition(alertDialog,20,150,500,400));
            
        }
        else
        {
            if (file.isDirectory())
            {
                getFileDir(file.getPath());
            }
            else
            { // 启动可以打开的文档
                openFile(file);

            }
        }

    }
    
    /** Checks which storage media are mounted and refreshes the list accordingly. */
    public void updateExternalStorageState() {
    	Log.i("FileExplorer", "updateExternalStorageState");
        // The SD card entry follows NEnvironment.getInternalStorageState: mounted means readable
        // and writable, read-only means available only, and any other state hides the volume and
        // clears its path.
        String state = NEnvironment.getInternalStorageState();


        // update sd card
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            m_ExternalStorageWriteable = true;
            m_ExternalStorageAvailable = true;
            File externalfile = new File(EXTERNAL_STORAGE_SD);
         	systemExterRootPath = externalfile.getAbsolutePath();
            }
        else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            m_ExternalStorageAvailable = true;
            m_ExternalStorageWriteable = false;
            File externalfile = new File(EXTERNAL_STORAGE_SD);
         	systemExterRootPath = externalfile.getAbsolutePath();
        } else {
            // Something else is wrong. It may be one of many other states, but all we need
            //  to know is we can neither read nor write
            m_ExternalStorageWriteable = false;
            m_ExternalStorageAvailable = false;
         	systemExterRootPath = "";
        }
        
        // update u disk a
	 	state = getExternalStorageState(EXTERNAL_STORAGE_U);
		
		final StorageManager mStorageManager = (StorageManager) getSystemService(Context.STORAGE_SERVICE);
		final StorageVolume[] volumes = mStorageManager.getVolumeList();
	
		if (volumes != null && volumes.length >= 3) {
		    state = volumes[2].getState();
		    EXTERNAL_STORAGE_U = volumes[2].getPath();
		}
 		System.out.println("U盘状态"+state);
        if(Environment.MEDIA_MOUNTED.equals(state))
        {
            m_ExternalUaWriteable = true;
            m_ExternalUaAvailable = true;
            File externalfile = new File(EXTERNAL_STORAGE_U);
          	systemExterUaPath = externalfile.getAbsolutePath();
        }
        else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            m_ExternalUaAvailable = true;
            m_ExternalUaWriteable = false;
            File externalfile = new File(EXTERNAL_STORAGE_U);
         	systemExterUaPath = externalfile.getAbsolutePath();
        }
        else
        {
            m_ExternalUaWriteable = false;
            m_ExternalUaAvailable = false;
         	systemExterUaPath = "";
        }
        // update u disk b
        state = getExternalStorageState("/mnt/usbhost2");

        if(Environment.MEDIA_MOUNTED.equals(state))
        {
            m_ExternalUbWriteable = true;
            m_ExternalUbAvailable = true;
            File externalfile = new File("/mnt/usbhost2");
         	systemExterUbPath = externalfile.getAbsolutePath();
        }
        else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state))
        {
            m_ExternalUbAvailable = true;
            m_ExternalUbWriteable = false;
            File externalfile = new File("/mnt/usbhost2");
          	systemExterUbPath = externalfile.getAbsolutePath();
        }
        else
        {
            m_ExternalUbWriteable = false;
            m_ExternalUbAvailable = false;
         	systemExterUbPath = "";
        }
        // If rootPath lies under a volume that is now unavailable (or under internal storage that
        // is not writable), an SD or internal location falls back to the volume view while a USB
        // location is listed as is; every other case lists the volume view. With the default
        // rootPath, "/storage/", and all volume paths set, no prefix matches, so the volume view
        // is listed.
        if( (rootPath.startsWith(systemExterRootPath) && !m_ExternalStorageAvailable) 
         	|| (rootPath.startsWith(systemInterRootPath) && !m_InternalStorageWriteable)
         	|| (rootPath.startsWith(systemExterUaPath) && !m_ExternalUaAvailable)
         	|| (rootPath.startsWith(systemExterUbPath) && !m_ExternalUbAvailable )
        )
         {
         	Log.i("FileExplorer", "rootPath is "+rootPath+" systemExterRootPath is "+systemExterRootPath);
         	if( (rootPath.startsWith(EXTERNAL_STORAGE_SD) && !m_ExternalStorageAvailable) || ( rootPath.startsWith( systemInterRootPath) && !m_InternalStorageWriteable))
         	{

                Log.i("FileExplorer", "updateExternalStorageState 1");
	         	getFileDir(systemPath);			
         	}
         	else
         	{

                Log.i("FileExplorer", "updateExternalStorageState 2");
	         	getFileDir(rootPath);
         	}
         }
         else
         {

                Log.i("FileExplorer", "updateExternalStorageState 3");
         	getFileDir(systemPath);			
         } 
         
         
         

        m_FirstInflag = false;
    }
        
void startWatchingExternalStorage() {
	    // On every media broadcast it refreshes the volume flags and then lists the directory the
	    // user was in. For shared, removed or bad-removal events under "/storage/sdcard/tflash" it
	    // keeps whatever updateExternalStorageState listed instead.
	    m_ExternalStorageReceiver = new BroadcastReceiver() {
			@SuppressWarnings("deprecation")
			public void onReceive(Context context, Intent intent) {
				String actionStr = intent.getAction();
				Log.v("actionStr", actionStr);

				if (actionStr.equals(Intent.ACTION_MEDIA_SHARED)
						|| actionStr.equals(Intent.ACTION_MEDIA_REMOVED)
						|| actionStr.equals(Intent.ACTION_MEDIA_BAD_REMOVAL)) {

					// Read before updateExternalStorageState, because that call lists another
					// directory and overwrites curentTitle.
					String filepath = curentTitle;
					updateExternalStorageState();

					if (filepath.startsWith("/storage/sdcard/tflash")) {

					} else {
						getFileDir(filepath);
					}
				} else {
					Log.i("test", "Storage: " + intent.getData());
					String filepath = curentTitle;
					updateExternalStorageState();
					getFileDir(filepath);
				}
			}
		};

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);//SD卡已装载
	    filter.addAction(Intent.ACTION_MEDIA_SHARED);
	    filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);//插入SD卡但并没有安装
	    filter.addAction(Intent.ACTION_MEDIA_REMOVED);//完全拔出SD卡 
	    filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
	    // Media broadcasts carry the mount point as a file: URI, and without this scheme the
	    // filter would match none of them.
	    filter.addDataScheme("file");
	    // Registered before the first state update, so the listing produced by that update can be
	    // refreshed by later broadcasts; onDestroy unregisters it.
	    registerReceiver(m_ExternalStorageReceiver, filter);
	    updateExternalStorageState();
		
    }
    
    
    
    void stopWatchingExternalStorage() {
    }  
    
    /**
     * Rebuilds the row lists for filePath and installs a new adapter, which also drops every
     * selection. It ends by storing filePath in lst_filePath and curentTitle, so callers that need
     * the previous path must read it first.
     */
    public void getFileDir(String filePath)
    {
    	Log.i("FileExplorer", "getFileDir "+filePath);
        items = new ArrayList<String>();
        paths = new ArrayList<String>();
        sizes = new ArrayList<String>();
        selects = new ArrayList<Boolean>();
        File f = new File(filePath);
        String title = "";
        Boolean b = false,fileReplace = false;
        // Exact match with systemPath gives the volume view: one row per available volume, in the
        // order internal, SD, USB A, USB B, each unselected with an empty size.
        if (systemPath.compareTo(filePath) == 0)
        {
            m_isRootFlag = true;

        	if(m_InternalStorageAvailable)
        	{
	            items.add(systemInterRootPath);
	            paths.add(systemInterRootPath);
	            sizes.add("");
	            selects.add(b);
        	}
        	if(m_ExternalStorageAvailable)
        	{
	            items.add(systemExterRootPath);
	            paths.add(systemExterRootPath);
	            sizes.add("");
	            selects.add(b);
        	}
        	if(m_ExternalUaAvailable)
        	{
            	Log.i("FileExplorer", "m_ExternalUaAvailable");
	            items.add(systemExterUaPath);
	            paths.add(systemExterUaPath);
	            sizes.add("");
	            selects.add(b);
        	}
        	if(m_ExternalUbAvailable)
        	{
            	Log.i("FileExplorer", "m_ExternalUbAvailable");
	            items.add(systemExterUbPath);
	            paths.add(systemExterUbPath);
	            sizes.add("");
	            selects.add(b);
        	}
            // Tells the adapter the rows are volume roots rather than directory entries.
            fileReplace = true;
    

            title = mResContext.getResources().getString(Res.string.filemge_str_storage);
            
            // In save mode the name field is disabled while the volume view is shown, because no
            // file can be saved there.
            if(eCurentState == eState.eSaveFlag)
            	path_edit.setEnabled(false);

        }
        else
        {
            f.list();
            
            if(eCurentState == eState.eSaveFlag)
            	path_edit.setEnabled(true);
            m_isRootFlag = false;
            File[] files;

            // Entries go through FileExplorerFilter only when a filter was set.
            if (nameFilters.length() > 0)
            {
                FileExplorerFilter filter = new FileExplorerFilter(nameFilters);
                files = f.listFiles(filter);
            }
            else
            {
                files = f.listFiles();
            }

            // A null listing, as for an unreadable or missing directory, leaves the list empty
            // instead of failing.
            if(files != null)
            {
	            // Two passes: all directories first, then all files, each in the order listFiles
	            // returns them, with no sorting. Only files get a size text.
	            for (int i = 0; i < files.length; i++)
	            {
	                
	                if (files[i].isDirectory())
	                {
	                    
	                    items.add(files[i].getName());
	                    paths.add(files[i].getPath());
	                    
	                    sizes.add("");
	                    selects.add(b);
	                }
	            }
	
	                for (int i = 0; i < files.length; i++)
	                {
	                    if (files[i].isFile())
	                    {
	
	                        items.add(files[i].getName());
	                        paths.add(files[i].getPath());
	                        sizes.add(FileUtil.fileSizeMsg(files[i]));
	                        selects.add(b);
	                    }
	                }
            }
 
            
            String titleUsb = mResContext.getResources().getString(Res.string.filemge_str_interstorage);
            String titleSd = mResContext.getResources().getString(Res.string.filemge_str_externalstorage);
            String titleUa = mResContext.getResources().getString(Res.string.filemge_str_movestorage);
            String titleUb = mResContext.getResources().getString(Res.string.filemge_str_movestorageb);
            
            
            Log.i("FileExplorer", "filePath is "+filePath+" systemInterRootPath is "+systemInterRootPath+" systemExterRootPath is "+systemExterRootPath);
            // The title is a localized volume name plus the rest of the path. The two USB prefixes
            // are tested before INTERNAL_STORAGE_U, which is a prefix of both:
            // "/storage/sdcard/scsi_sda1/Photos" gives the first USB name plus "/Photos". Paths
            // under no known prefix get an empty title.
            if(filePath.startsWith(EXTERNAL_STORAGE_SD))
            {
            	Log.i("getFile", "filePath.startsWith(systemExterRootPath) systemExterRootPath is "+systemExterRootPath);
            	title = titleSd + filePath.substring(EXTERNAL_STORAGE_SD.length());
            }
            else if(filePath.startsWith("/storage/sdcard/scsi_sda1"))
            {
            	title = titleUa + filePath.substring("/storage/sdcard/scsi_sda1".length());
            }
            else if(filePath.startsWith("/storage/sdcard/scsi_sdb1"))
            {
            	title = titleUb + filePath.substring("/storage/sdcard/scsi_sdb1".length());
            }
            else if(filePath.startsWith(INTERNAL_STORAGE_U))
            {
            	Log.i("getFile", "filePath.startsWith(systemInterRootPath) systemInterRootPath is "+systemInterRootPath);
            	title = titleUsb + filePath.substring(INTERNAL_STORAGE_U.length());
            	
            }

        }

        setTitle(title.subSequence(0, title.length()));
        
        boolean isAddFlag = false;
        if(eCurentState == eState.eAddFlag)
        	isAddFlag = true;
        setListAdapter(new FileListAdapter(this, fileReplace, systemInterRootPath, systemExterRootPath, items, paths, sizes, selects, isZoom,isAddFlag?1:0));
        lst_filePath = filePath;
        curentTitle = filePath;
    }


    /**
     * Display form for confirmation dialogs: the internal or SD root prefix is replaced by its
     * localized name, internal tested first; "/storage/extsd/Music" gives the SD name plus
     * "/Music". Any other path yields an empty string.
     */
    private String procName(String filePath)
    {
    	String title = "";
        String titleUsb = mResContext.getResources().getString(Res.string.filemge_str_interstorage);
        String titleSd = mResContext.getResources().getString(Res.string.filemge_str_externalstorage);
        Log.i("FileExplorer", "procName filePath is "+filePath+" systemInterRootPath is "+systemInterRootPath+" systemExterRootPath is "+systemExterRootPath);
        if(filePath.startsWith(systemInterRootPath))
        {
           title = titleUsb + filePath.substring(systemInterRootPath.length());
        }
        else if(filePath.startsWith(systemExterRootPath))
        {
           title = titleSd + filePath.substring(systemExterRootPath.length());
        }
        
       return title;
    }
    /**
     * Asks for a name and whether to create a directory or a file, and confirms the choice. It
     * then creates the entry under lst_filePath and lists that directory again.
     */
    private void newDirOrFile()
    {
		final AlertDialog nameDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)).create();
			
    	LayoutInflater factory = LayoutInflater.from(this);  
    	
    	myView = factory.inflate(mResContext.getResources().getLayout(Res.layout.filemge_new_alert), null);  
    	new_textView = (TextView)myView.findViewById(Res.id.new_view);
    	rb_dir = (RadioButton)myView.findViewById(Res.id.newdir_radio);
    	rb_file = (RadioButton)myView.findViewById(Res.id.newfile_radio);
    	radioGroup = (RadioGroup)myView.findViewById(Res.id.new_radio);
    	myEditText = (EditText)myView.findViewById(Res.id.new_edit);
        // New names are capped at m_edtxt_maxlen, 30 characters.
        myEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m_edtxt_maxlen) });

		nameDialog.setView(myView);
		

		// Only the label above the field changes; the choice itself is read when OK is pressed.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		public void onCheckedChanged(RadioGroup group, int checkedId) {
		     if(checkedId == rb_file.getId()){  
		  	 	new_textView.setText(mResContext.getResources().getString(Res.string.filemge_newfile));  
		 	}
		     else if(checkedId == rb_dir.getId()){  
		   	 	new_textView.setText(mResContext.getResources().getString(Res.string.filemge_newdir));  
		  	}
			}
		});
		{
		final String btnName = mResContext.getResources().getString(Res.string.filemge_str_ok);

		nameDialog.setButton(btnName, new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {

					// With no radio button checked the id is -1, which matches neither button, so
					// the file branch runs.
					int checkedId = radioGroup.getCheckedRadioButtonId();
					String newName = myEditText.getText().toString();

					String newPath = lst_filePath + "/" + newName;

					final File f_new = new File(newPath);

                    // Checked before existence. An empty name passes the check, but the path then
                    // names the current directory, which exists, so the "exists" toast appears.
                    if(!filenameValidate(newName))
                    {
                    	
                    	String codeStr = mResContext.getResources().getString(Res.string.filemge_str_tsttip_fail_letter)+"\n"+"/\\.*Ⅰ<>:?\"'";                    	
           				Toast.makeText(FileExplorer.this, codeStr, Toast.LENGTH_SHORT).show();
           				return ;
                    
                    }
					if (f_new.exists()) {
						Toast
								.makeText(
										FileExplorer.this,
										mResContext.getResources().getString(Res.string.filemge_tsttip_existnamepre)
												+ "'" + newName + "'"
												+ mResContext.getResources().getString(Res.string.filemge_tsttip_existname), Toast.LENGTH_LONG)
								.show();

					}

					else {
						AlertDialog.Builder inbuilder;
						inbuilder = new AlertDialog.Builder(new ContextThemeWrapper(FileExplorer.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert));
						inbuilder.setTitle(mResContext.getResources().getString(Res.string.filemge_str_tsttip_attention)).setIcon(
								mResContext.getResources().getDrawable(Res.drawable.filemge_alert));

						inbuilder
								.setMessage(
										mResContext.getResources().getString(Res.string.filemge_str_msgtip_create)
												+ (checkedId == rb_dir.getId() ? mResContext.getResources()
														.getString(Res.string.filemge_dirs)
														: mResContext.getResources().getString(Res.string.filemge_files))
												+ "'"
												+ newName
												+ "'"
												+ mResContext.getResources().getString(Res.string.filemge_str_tsttip_deltipend))
								.setPositiveButton(mResContext.getResources().getString(Res.string.filemge_str_ok),
										new DialogInterface.OnClickListener() {

											public void onClick(DialogInterface dialog, int which) {

												// FileUtil.checkDirPath or checkFilePath must accept
												// the path first. mkdirs also creates any missing
												// parents, and success lists the parent so the new
												// entry appears.
												if (checkedId == rb_dir.getId()) {
													if (FileUtil.checkDirPath(newPath)) {
										
														if (f_new.mkdirs()) 
														{
															Toast.makeText(FileExplorer.this,
																	mResContext.getResources().getString(Res.string.filemge_str_tsttip_createdown), Toast.LENGTH_SHORT).show();
															
															getFileDir(f_new.getParent());
														} else {
															Toast.makeText(FileExplorer.this,
																	mResContext.getResources().getString(Res.string.filemge_str_tsttip_erro), Toast.LENGTH_SHORT).show();
														}
											
													} else {
														Toast.makeText(FileExplorer.this,mResContext.getResources().getString(Res.string.filemge_str_tsttip_valformat), Toast.LENGTH_SHORT).show();

													}

												} else {				
													if (FileUtil.checkFilePath(newPath)) {
														if (newFile(f_new)) {
															Toast.makeText(FileExplorer.this,
																	mResContext.getResources().getString(Res.string.filemge_str_tsttip_createdown), Toast.LENGTH_SHORT).show();
															
															getFileDir(f_new.getParent());
														} else {
															Toast.makeText(FileExplorer.this,
																	mResContext.getResources().getString(Res.string.filemge_str_tsttip_erro), Toast.LENGTH_SHORT).show();
														}
													} else {
														Toast.makeText(FileExplorer.this,
																mResContext.getResources().getString(Res.string.filemge_str_tsttip_valformat), Toast.LENGTH_SHORT)
																.show();

													}

												}

											}
										}).setNegativeButton(mResContext.getResources().getString(Res.string.filemge_str_cancel),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
											}
										}).show();

					}
				}
			});
		}
		{
		final String btnCancel = mResContext.getResources().getString(Res.string.filemge_str_cancel);
		nameDialog.setButton2(btnCancel, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
			}
		});
		}
		nameDialog.show();

    }
    
    /**
     * Rejects any name containing / \ | < > : * " ' or ?, so "a:b" fails and "a.b" passes.
     * Everything else passes, the empty name included.
     */
    private Boolean filenameValidate(String filename)
    {

    	if( filename.contains("/")
    		|| filename.contains("\\")
    		
    		|| filename.contains("|")
    		|| filename.contains("<")
    		|| filename.contains(">")
    		|| filename.contains(":") 
    		|| filename.contains("*") 
    		|| filename.contains("\"") 
    		|| filename.contains("'")
    		|| filename.contains("?")
    	  )
    	  {
       		return false;
       	  }
    	else
    		return true;
	}
    /**
     * Builds the rename dialog in code with the current name preselected. It then validates the
     * new name, refuses an existing target, confirms, and renames within the same parent
     * directory.
     */
    private void modifyFileOrDir(final File f_old)
    {

        LinearLayout myViewLayou = new LinearLayout(mResContext);
        LinearLayout mytextLayou = new LinearLayout(mResContext);
        mytextLayou.setGravity(Gravity.CENTER_VERTICAL);//文字居中
        mytextLayou.setOrientation(LinearLayout.HORIZONTAL);
        
        ImageView img = new ImageView(mResContext);
        img.setImageResource(Res.drawable.filemge_edit); 
        img.setPadding(10, 2, 0, 0); 
        
        
        myViewLayou.setOrientation(LinearLayout.VERTICAL);
		final String btnOk = mResContext.getResources().getString(Res.string.filemge_str_ok);
		final String btnCancel = mResContext.getResources().getString(Res.string.filemge_str_cancel);
        
        TextView mytextView = new TextView(mResContext);
        mytextView.setTextSize(18);
        mytextView.setText(mResContext.getResources().getString(Res.string.filemge_str_rename));
        mytextView.setTextColor(Color.rgb(0x00,0x00,0x00));
        
        
        mytextLayou.addView(img);
        mytextLayou.addView(mytextView);
        
        
        myEditText = new EditText(mResContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(200,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5,2,0,2);
        myEditText.setLayoutParams(params);
        
        myEditText.setTextColor(Color.rgb(0x00,0x00,0x00));
        myViewLayou.addView(mytextLayou);
        myViewLayou.addView(myEditText);
        myView = myViewLayou;
        String tmpStr = f_old.getName();

        // A name longer than 30 characters gets a limit equal to its own length, so keeping the
        // old name is always possible.
        if(tmpStr.length() > m_edtxt_maxlen)
        	myEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(tmpStr.length()) });
        else
        	myEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(m_edtxt_maxlen) });
    	myEditText.setText(tmpStr);
		myEditText.selectAll();
		
        final DialogInterface.OnClickListener listenerFileEdit = new DialogInterface.OnClickListener() {
 
            public void onClick(DialogInterface dialog, int which) {

                    String modName = myEditText.getText().toString();
                    // The new entry stays in the same directory as the old one; only the last path
                    // component changes.
                    final String pFile = f_old.getParentFile().getPath();
                    
                    final String newPath = pFile + File.separator + modName;
                    final File f_new = new File(newPath);

                    if(!filenameValidate(modName))
                    {
                    	
                    	String codeStr = mResContext.getResources().getString(Res.string.filemge_str_tsttip_fail_letter)+"\n"+"/\\*Ⅰ<>:?\"'";	
           				Toast.makeText(FileExplorer.this, codeStr, Toast.LENGTH_SHORT).show();
           				return ;
                    
                    }
					// An existing target gives one of two messages: "not modified" when the name
					// is unchanged, otherwise "already exists".
					if (f_new.exists()) 
					{
						if(!modName.equals(f_old.getName()))
						{
							Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_pointfile)+"'"+modName+"'"+mResContext.getResources().getString(Res.string.filemge_tsttip_existname), Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_namenotmodify), Toast.LENGTH_SHORT).show();
						}

					} else
                    {
                        AlertDialog.Builder inbuilder = new AlertDialog.Builder(new ContextThemeWrapper(FileExplorer.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert));
                        inbuilder.setTitle(mResContext.getResources().getString(Res.string.filemge_str_tsttip_attention)).setIcon(
                                mResContext.getResources().getDrawable(Res.drawable.filemge_alert));

                        inbuilder
                                .setMessage(
                                        mResContext.getResources().getString(Res.string.filemge_str_msgtip_modify)
                                                + (f_old.isDirectory() ? mResContext.getResources().getString(
                                                        Res.string.filemge_dirs) : mResContext.getResources().getString(
                                                        Res.string.filemge_files)) + f_old.getName() + "'"
                                                + mResContext.getResources().getString(Res.string.filemge_str_tsttip_nameis) +"'"+ modName + "'"
                                                +mResContext.getResources().getString(Res.string.filemge_str_tsttip_deltipend))
                                .setPositiveButton(btnOk,
                                        new DialogInterface.OnClickListener() {

                                            public void onClick(DialogInterface dialog, int which) {
                            			if(f_old.isDirectory())
                            			{
													if (FileUtil.checkDirPath(newPath)) {	
					           							// An unwritable directory shows message 2, the
					           							// source read-only text; the file branch below shows
					           							// the generic error instead.
					           							if(!f_old.canWrite())
					           								Toast.makeText(FileExplorer.this, proctoastMessage(2), Toast.LENGTH_SHORT).show();
					           							else
					           							{
														deleteFileDB(f_old);
														if (f_old.renameTo(f_new))
														{
															Toast.makeText(FileExplorer.this,
																	mResContext.getResources().getString(Res.string.filemge_str_tsttip_modifydown), Toast.LENGTH_SHORT).show();

															// After a successful rename the parent is listed
															// again and the new path is scanned; the old path's
															// media rows were removed before the rename.
															getFileDir(pFile);
															updateFileDB(f_new);
			       										}
														else
														{
			       											// After a failed rename the old path is scanned
			       											// again, so the media rows removed before the
			       											// attempt are rebuilt.
			       											updateFileDB(f_old);
															Toast.makeText(FileExplorer.this,
																	mResContext.getResources().getString(Res.string.filemge_str_tsttip_erro), Toast.LENGTH_SHORT).show();

														}
			       								}
													} else {
														Toast.makeText(FileExplorer.this,
														mResContext.getResources().getString(Res.string.filemge_str_tsttip_valformat), Toast.LENGTH_SHORT).show();
	
																}

												} else {
												
													if (FileUtil.checkFilePath(newPath)) {
														if(!f_old.canWrite())
			       												Toast.makeText(FileExplorer.this,
			       														mResContext.getResources().getString(Res.string.filemge_str_tsttip_erro), Toast.LENGTH_SHORT).show();
			       										else
			       										{
														// For plain files the media rows change only after a
														// successful rename: the new path is scanned and the
														// old path's rows are removed.
														if (f_old.renameTo(f_new))
														{
															Toast.makeText(FileExplorer.this,
																	mResContext.getResources().getString(Res.string.filemge_str_tsttip_modifydown), Toast.LENGTH_SHORT).show();

															getFileDir(pFile);
															updateFileDB(f_new);
															deleteFileDB(f_old);
					
												    	}
														else
														{
															Toast.makeText(FileExplorer.this,
																	mResContext.getResources().getString(Res.string.filemge_str_tsttip_erro), Toast.LENGTH_SHORT).show();

														}
			       										}
													} else {
														Toast.makeText(FileExplorer.this,
																mResContext.getResources().getString(Res.string.filemge_str_tsttip_valformat), Toast.LENGTH_SHORT)
																.show();

													}
												}
												}
										}).setNegativeButton(btnCancel,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                    }
                }

            
        };
        AlertDialog renameDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert))
        .create();

        renameDialog.setView(myView);
        renameDialog.setButton(mResContext.getResources().getString(Res.string.filemge_str_ok), listenerFileEdit);
        renameDialog.setButton2(mResContext.getResources().getString(Res.string.filemge_str_cancel), new DialogInterface.OnClickListener() {
            
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        renameDialog.show();
    }
    
    /**
     * Copies f into the directory last listed, keeping its name. Unless the target is the source
     * itself or lies below it, a confirmation dialog is shown; the copy runs only when the user
     * confirms.
     */
    public void copyFileOrDir(File f)
    {
    	// Preset to failure, so a value left from an earlier operation is never mistaken for this
    	// one's result.
    	m_filedealFlag =  MSG_HANDLE_RET_FAIL;
        final File f_old = f;
        filenameBak = "";
        String new_path = curentTitle.toString();
        String oldname = f_old.getName();
        if (!new_path.endsWith(File.separator))
            new_path += File.separator + oldname;
        else
            new_path += oldname;

        final String newfilePath;
        // copyFile and copyDir write under filenameBak, so the copy keeps the source's name.
        filenameBak = oldname;
        newfilePath = new_path;
        // Returns with no message when the target path is the source path or lies below it.
        // This covers pasting an item into its own location or anywhere below itself.
        if( newfilePath.equals(f_old.getAbsolutePath()) || newfilePath.startsWith(f_old.getAbsolutePath() + File.separator))
           return;
        if(f_old.getAbsolutePath().compareTo(newfilePath) == 0)
        {
        	for(int i=1;;i++)
        	{
        		filenameBak = mResContext.getResources().getString(Res.string.filemge_str_newdir) + "_(" + i + ")_"+ oldname;
        		
        		String tmpfilePath = new_path.substring(0, new_path.lastIndexOf("/")+1) + filenameBak;
        		File f_tmp = new File(tmpfilePath);
        		if( !f_tmp.exists())
        		{
        			new_path = tmpfilePath;
					filenameOldBak = filenameBak;
        			break;
        		}
        	}
        	
        	final File f_new = new File(new_path);
           
            if (f_old.isDirectory())
            {
                if (FileUtil.checkDirPath(f_new.getPath()))
                {
                	initProcMsg(DEALMSG_ID_COPYDIR, f_old.getPath(), f_new.getParent());                        
													    	
      				if(m_filedealFlag == 0)
      				{
      				  Toast.makeText(FileExplorer.this,
      						  mResContext.getResources().getString(Res.string.filemge_str_tsttip_copydown), Toast.LENGTH_SHORT).show();
      					getFileDir(f_new.getParent());
      				}
      				else
      				{
      					Toast.makeText(FileExplorer.this,
      							proctoastMessage(m_filedealFlag), Toast.LENGTH_SHORT).show();
      				}
                }
                else
                {
                    Toast.makeText(FileExplorer.this,
                            mResContext.getResources().getString(Res.string.filemge_str_tsttip_movdown), Toast.LENGTH_SHORT).show();
                }

            }
            else
            {
			

                if (FileUtil.checkFilePath(f_new.getPath()))
                {                	
                	initProcMsg(DEALMSG_ID_COPYFILE, f_old.getPath(), f_new.getParent());                        

						if(m_filedealFlag == 0)
						{
						  Toast.makeText(FileExplorer.this,
								  mResContext.getResources().getString(Res.string.filemge_str_tsttip_copydown), Toast.LENGTH_SHORT).show();
							getFileDir(f_new.getParent());
						}
						else
						{
							Toast.makeText(FileExplorer.this,
									proctoastMessage(m_filedealFlag), Toast.LENGTH_SHORT).show();
						}
                }
                else
                {
                    Toast.makeText(FileExplorer.this,
                            mResContext.getResources().getString(Res.string.filemge_str_tsttip_valformat), Toast.LENGTH_SHORT).show();
                }

            }
        	return ;
        }
        else
        {
        	// Example: source "/storage/extsd/a.txt" with curentTitle "/storage/sdcard/Docs" gives
        	// target "/storage/sdcard/Docs/a.txt" and initProcMsg(COPYFILE, source,
        	// "/storage/sdcard/Docs").
        	final File f_new = new File(newfilePath);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert));
        	builder.setTitle(mResContext.getResources().getString(Res.string.filemge_str_tsttip_attention)).setIcon(
                mResContext.getResources().getDrawable(Res.drawable.filemge_alert));
            
           
     		// The message warns of overwriting when the target already exists; confirming then
     		// copies over it.
     		builder.setMessage((f_new.exists() ? mResContext.getResources().getString(Res.string.filemge_str_tsttip_fileexistcover) : mResContext.getResources().getString(Res.string.filemge_str_msgokTip))
                  + (f_old.isDirectory()  ? mResContext.getResources().getString( Res.string.filemge_dir) : mResContext.getResources().getString( Res.string.filemge_files))+"'" + f_old.getName() 
                  + "'" + mResContext.getResources().getString(Res.string.filemge_str_copy) + "'" 
                  + (procName(f_new.getParent()) + "'" +mResContext.getResources().getString(Res.string.filemge_str_tsttip_deltipend))).setPositiveButton(mResContext.getResources().getString(Res.string.filemge_str_ok),  new DialogInterface.OnClickListener() {
                
 				  public void onClick(DialogInterface dialog, int which) {
 	                  
 					              if (f_old.isDirectory())
 					              {
 					                  if (FileUtil.checkDirPath(f_new.getPath()))
 					                  {
 					                  	// The operation has finished by the time initProcMsg
 					                  	// returns, so m_filedealFlag already holds its result
 					                  	// here.
 					                  	initProcMsg(DEALMSG_ID_COPYDIR, f_old.getPath(), f_new.getParent());                        
 					                	Log.v("initProgressDialog11", "initProgressDialog");
 					                	if(m_filedealFlag == 0)
										{
										  Toast.makeText(FileExplorer.this,
												  mResContext.getResources().getString(Res.string.filemge_str_tsttip_copydown), Toast.LENGTH_SHORT).show();
											getFileDir(f_new.getParent());
										}
										else
										{
											Toast.makeText(FileExplorer.this,
				                                proctoastMessage(m_filedealFlag), Toast.LENGTH_SHORT).show();
										}
 					                } 
 					                else
 					                {
 					                    Toast.makeText(FileExplorer.this,
 					                            mResContext.getResources().getString(Res.string.filemge_str_tsttip_movdown), Toast.LENGTH_SHORT).show();
 					                }
 					 
 					              }
 					              else
 					              {
 					                   
 					                 if (FileUtil.checkFilePath(f_new.getPath()))
 					                  {
 					            	  	initProcMsg(DEALMSG_ID_COPYFILE, f_old.getPath(), f_new.getParent());   
 					            	  	Log.v("initProgressDialog11", "initProgressDialog");
 					            	  if(m_filedealFlag == 0)
										{
										  Toast.makeText(FileExplorer.this,
												  mResContext.getResources().getString(Res.string.filemge_str_tsttip_copydown), Toast.LENGTH_SHORT).show();

											getFileDir(f_new.getParent());
										}
										else
										{
											Toast.makeText(FileExplorer.this,
				                                proctoastMessage(m_filedealFlag), Toast.LENGTH_SHORT).show();
										}
 					                  }
 					                  else
 					                  {
 					                      Toast.makeText(FileExplorer.this,
 					                              mResContext.getResources().getString(Res.string.filemge_str_tsttip_valformat), Toast.LENGTH_SHORT).show();
 					                  }
 					                  
 					              }
 					              
 					          }
 					}).setNegativeButton(mResContext.getResources().getString(Res.string.filemge_str_cancel),
 					  new DialogInterface.OnClickListener() {
 					      public void onClick(DialogInterface dialog, int which) {
 					      }
 					  }).show();
    	    }
}

	/**
	 * Stores total and available size of the internal root as reported by FileUtil;
	 * getExternalSize below does the same for the SD root.
	 */
	public void getInternalSize()
	{
		m_InternalTotalSize = FileUtil.getDiskTotalSize(systemInterRootPath);
		m_InternalAvaiSize = FileUtil.getDiskAvaiSize(systemInterRootPath);
    } 
	public void getExternalSize()
	{ 
		m_ExternalTotalSize = FileUtil.getDiskTotalSize(systemExterRootPath);
		m_ExternalAvaiSize = FileUtil.getDiskAvaiSize(systemExterRootPath);
    }  
	/**
	 * Moves f into the directory last listed, after confirmation. It copies first and removes the
	 * source only once the copy succeeded; moveFile and moveDir do that work.
	 */
	public void moveFileOrDir(File f) 
	{       
	    final File f_old = f;
	    String new_path = curentTitle.toString();
	    String oldname = f_old.getName();
	    filenameBak = "";
	    filenameOldBak = "";
	    if (new_path.endsWith(File.separator))
	        new_path += oldname;
	    else
	        new_path += File.separator + oldname;
	    String newfilePath = new_path;
	    // Moving an entry onto itself or into its own subtree does nothing.
	    if( newfilePath.equals(f_old.getAbsolutePath()) || newfilePath.startsWith(f_old.getAbsolutePath() + File.separator))
	       return;
	    if(f_old.getAbsolutePath().compareTo(newfilePath) == 0)
	        return;
	    // Both name fields get the source name, so copyDir creates the top directory under it and
	    // restores it after recursing.
	    filenameBak = oldname;
	    filenameOldBak = filenameBak;
	    new_path = newfilePath;

	    final File f_new = new File(new_path);
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setTitle(mResContext.getResources().getString(Res.string.filemge_str_tsttip_attention)).setIcon(
	            mResContext.getResources().getDrawable(Res.drawable.filemge_alert));
    
    	builder.setMessage((f_new.exists() ? mResContext.getResources().getString(Res.string.filemge_str_tsttip_fileexistcover) : mResContext.getResources().getString(Res.string.filemge_str_msgokTip))
              + (f_old.isDirectory() ? mResContext.getResources().getString( Res.string.filemge_dir) : mResContext.getResources().getString( Res.string.filemge_files)) + f_old.getName() 
              + "'" + mResContext.getResources().getString(Res.string.filemge_str_move) + "'" 
              + (procName(f_new.getParent()) + "'" +mResContext.getResources().getString(Res.string.filemge_str_tsttip_deltipend))).setPositiveButton(mResContext.getResources().getString(Res.string.filemge_str_ok),  new DialogInterface.OnClickListener() {
        
 			  public void onClick(DialogInterface dialog, int which) {
                  
				              if (f_old.isDirectory())
				              {
				                  if (FileUtil.checkDirPath(f_new.getPath()))
				                  {
				                	// A move is a full copy followed by deletion, so the time it
				                	// takes grows with the size of the data even within one
				                	// volume.
				                	initProcMsg(DEALMSG_ID_MOVDIR, f_old.getPath(), f_new.getParent());
														    	
																	if(m_filedealFlag == 0)
																	{
																		Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_movdown), Toast.LENGTH_SHORT).show();
																		getFileDir(f_new.getParent());
																	}
																	else
																	{
																		Toast.makeText(FileExplorer.this,
																				proctoastMessage(m_filedealFlag), Toast.LENGTH_SHORT).show();
																	}
				                  } 
				                  else
				                  {
				                      Toast.makeText(FileExplorer.this,
				                              mResContext.getResources().getString(Res.string.filemge_str_tsttip_valformat), Toast.LENGTH_SHORT).show();
				                  }
				 
				              }
				              else
				              {
				                  if (FileUtil.checkDirPath(f_new.getPath()))
				                  {
					                	initProcMsg(DEALMSG_ID_MOVFILE, f_old.getPath(), f_new.getParent());	
				                	  	if(m_filedealFlag == 0)
				                	  	{
				                	  		Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_movdown), Toast.LENGTH_SHORT).show();
				                	  		getFileDir(f_new.getParent());
				                	  	}
				                	  	else
				                	  	{
				                	  		Toast.makeText(FileExplorer.this,
				                	  				proctoastMessage(m_filedealFlag), Toast.LENGTH_SHORT).show();
				                	  	}
				                  }
				                  else
				                  {
				                      Toast.makeText(FileExplorer.this,
				                              mResContext.getResources().getString(Res.string.filemge_str_tsttip_valformat), Toast.LENGTH_SHORT).show();
				                  }
				              }
				              
				          }
				}).setNegativeButton(mResContext.getResources().getString(Res.string.filemge_str_cancel),
				  new DialogInterface.OnClickListener() {
				      public void onClick(DialogInterface dialog, int which) {
				      }
				  }).show(); 
	    
	}       

	/**
	 * Runs the operation named by msgid on the calling thread, using the paths stored by
	 * initProcMsg. It stores the result code in m_filedealFlag and clears m_isThreadRuning so a
	 * polling BEGIN message can stop.
	 */
	public void procMsg(int msgid)
	{
		Log.v("procMsg,msgid", String.valueOf(msgid));
		switch(msgid)
		{
			case DEALMSG_ID_COPYFILE:
				{
					m_filedealFlag = copyFile(oldDealFileDir, newDealFileDir);
				}
				break;
			case DEALMSG_ID_COPYDIR:
				{
					m_filedealFlag = copyDir(oldDealFileDir, newDealFileDir); 

				}
				break;
			case DEALMSG_ID_MOVDIR:
				{
					m_filedealFlag = moveDir(oldDealFileDir, newDealFileDir); 

				}
				break;
			case DEALMSG_ID_MOVFILE:
				{
					m_filedealFlag = moveFile(oldDealFileDir, newDealFileDir); 

				}
				break;
			case DEALMSG_ID_DELFILE:
				{
					m_filedealFlag = delFile(new File(oldDealFileDir));
				}
				break;
			case DEALMSG_ID_DELDIR:
				{
					m_filedealFlag = delDir(new File(oldDealFileDir));
				}
				break;
			default:
				break;
		}
					
		m_isThreadRuning = false;
	}
	/**
	 * Records the operands, prepares a runnable that would post msgidin to m_Handler, and then
	 * calls procMsg directly. The operation has therefore completed before this returns; the
	 * runnable is posted only if it is handed to initProgressDialog.
	 */
	public void initProcMsg(int msgidin, String oldFileDir, String newFileDir)
	{
		Log.v("initProgressDialog,msgidin=", String.valueOf(msgidin));
		
		oldDealFileDir = oldFileDir;
		newDealFileDir = newFileDir;

		m_runnable = new Runnable() {
	         public void run() {
		               	{
			               	Message msg = new Message();
			               	msg.what = msgidin;
			               	if(m_Handler != null)
			               	{
				               	Log.v("initProgressDialog,msgidin=111", String.valueOf(msgidin));
					            m_Handler.sendMessage(msg);
			               	}
					             
		               	}
	            }
	       };
	       m_isThreadRuning = true;
	       procMsg(msgidin);
	}
    /**
     * Asks for confirmation and then deletes a file or a whole directory tree. On success the
     * parent is listed; otherwise a toast shows the text for the result code.
     */
    private void delFileOrDir(File f)
    {
    	m_filedealFlag =  MSG_HANDLE_RET_FAIL;
        
        final File f_del = f;
        
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert));
		builder.setTitle(mResContext.getResources().getString(Res.string.filemge_str_tsttip_attention)).setIcon(mResContext.getResources().getDrawable(Res.drawable.filemge_alert));
		
 		builder.setMessage(mResContext.getResources().getString(Res.string.filemge_str_tsttip_deltip) + (f_del.isDirectory() ? mResContext.getResources().getString(Res.string.filemge_dirs) : mResContext.getResources().getString(Res.string.filemge_files))
    	        + "'" + f_del.getName()+ "'" +  mResContext.getResources().getString(Res.string.filemge_str_tsttip_deltipend)).setPositiveButton(mResContext.getResources().getString(Res.string.filemge_str_ok),  new DialogInterface.OnClickListener() {
    	    
				  public void onClick(DialogInterface dialog, int which) {
					              if (f_del.isDirectory())
					              {
																	// The target path is unused for deletion, so an
																	// empty string is passed.
																	initProcMsg(DEALMSG_ID_DELDIR, f_del.getPath(), "");
																	
																	if(m_filedealFlag == 0)
																	{
																		Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_deldown), Toast.LENGTH_SHORT).show();
																		getFileDir(f_del.getParent());
																	}
																	else
																	{
																		Toast.makeText(FileExplorer.this,
					                                                            proctoastMessage(m_filedealFlag), Toast.LENGTH_SHORT).show();
                                     								}
					              }
					              else
					              {
																	initProcMsg(DEALMSG_ID_DELFILE, f_del.getPath(), "");
																	if(m_filedealFlag == 0)
																	{																		
																		Toast.makeText(FileExplorer.this, mResContext.getResources().getString(Res.string.filemge_str_tsttip_deldown), Toast.LENGTH_SHORT).show();
																		getFileDir(f_del.getParent());
																	}
																	else
																	{																		
																		Toast.makeText(FileExplorer.this,
					                                                            proctoastMessage(m_filedealFlag), Toast.LENGTH_SHORT).show();
                                     								}
					              }
					          }
					}).setNegativeButton(mResContext.getResources().getString(Res.string.filemge_str_cancel),
					  new DialogInterface.OnClickListener() {
					      public void onClick(DialogInterface dialog, int which) {
					      }
					  }).show(); 
        
    }
    
    /**
     * Returns true whenever createNewFile does not throw, even if it reports that the file already
     * existed; newDirOrFile refuses existing names before calling this.
     */
    public boolean newFile(File f)
    {
        boolean flag = false;
        try
        {
            f.createNewFile();
            flag = true;
        }
        catch (Exception e)
        {
            flag = false;
        }
        return flag;
    }

    /**
     * Copies oldPath into directory newPath under the name in filenameBak. Codes: 1 source
     * missing, 5 no name, 4 too little free space, 6 any exception, 0 success.
     */
    public int copyFile(String oldPath, String newPath)
    {
        InputStream inStream = null;
        FileOutputStream fs = null;
        int rst_num = 6;
        try
        {

            int byteread = 0;
            File f_old = new File(oldPath);
            

            if (f_old.exists())//文件存在时 
            {
            	if(filenameBak.length() <= 0)
            	{
            		return 5;
            	}
                // A destination on a USB volume is checked against that volume's root; otherwise
                // against the internal root if its path contains systemInterRootPath, else against
                // systemExterRootPath.
                String diskStr = systemInterRootPath;
                if( systemExterUaPath.length() > 0 && newPath.startsWith(systemExterUaPath) )
                	diskStr = systemExterUaPath;
                else if( systemExterUbPath.length() > 0 && newPath.startsWith(systemExterUbPath) )
                	diskStr = systemExterUbPath;
                else if( newPath.contains(systemInterRootPath) )
                	diskStr = systemInterRootPath;
                else
                	diskStr = systemExterRootPath;
                // FileUtil's free-space figure is compared directly with the file's length in
                // bytes; a larger file returns 4 before anything is written.
                long diskAvailLen = FileUtil.getDiskAvaiSize(diskStr);
                if(diskAvailLen < f_old.length())
                {
                	return 4;
                }
                String f_new;

				if(newPath.endsWith(File.separator))
					f_new = newPath+filenameBak;
				else
					f_new = newPath+File.separator+filenameBak;

     	         // The target directory is created, parents included, if missing.
     	         File newPathDir = new File(newPath);
				 if( !newPathDir.exists())
				 {
				   	 
				   	 newPathDir.mkdirs();
				 }
				   
		         File newPathFile = new File(newPath);
				 if( !newPathFile.exists())
				 {
				   	 
				   	 newPathFile.createNewFile();
				 }
      				inStream = new FileInputStream(oldPath); // 读入原文件
                fs = new FileOutputStream(f_new);
                // Copies in 1444-byte chunks until read returns -1, writing only the bytes
                // actually read in each chunk.
                byte[] buffer = new byte[1444];
                // Set to 0 before the loop, so an exception during the copy still ends as 6
                // through the catch.
                rst_num = 0;
                while ((byteread = inStream.read(buffer)) != -1)
                {
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();
                fs.close();
            }
            else
            {
                rst_num = 1;
            }

        }
        catch (Exception e)
        {   

            if (fs != null)
            {
                try
                {
                    fs.close();
                }
                catch (IOException e1)
                {
                    rst_num = 6;
                }
            }
            if (inStream != null)
            {
                try
                {
                    inStream.close();
                }
                catch (IOException e1)
                {
                    rst_num = 6;
                }
            }
            
            rst_num = 6;

        }

        return rst_num;
    }

    /**
     * Creates newPath/filenameBak, then copies each child into it. Before each child, filenameBak
     * is set to that child's name; files go through copyFile and subdirectories recurse. The first
     * non-zero code stops the walk, an empty directory counts as success, and filenameBak is set
     * back to filenameOldBak on every exit.
     */
    public int copyDir(String oldPath, String newPath)//拷贝文件夹
    {
        int rst_num = 6;
        int length;
        
        try
        {
            File f_old = new File(oldPath);
            if(filenameBak.length() <= 0)
            	return 5;
            String d_new = newPath + File.separator + filenameBak;
            File f_tmp = new File(d_new);
            f_tmp.mkdirs();

            File[] files = f_old.listFiles();
            for (int i = 0; i < files.length; i++)//逐个文件进行文件与文件夹的拷贝
            {
                // Example: copying "/a/Photos" to "/b" creates "/b/Photos". Child "x.jpg" is
                // copied by copyFile("/a/Photos/x.jpg", "/b/Photos"); child directory "Trips"
                // recurses as copyDir("/a/Photos/Trips", "/b/Photos").
                filenameBak = files[i].getName();
                String d_old = oldPath + File.separator + filenameBak;

                if (files[i].isFile())  
                {
                    
					rst_num = copyFile(d_old, d_new);
                    if(rst_num != 0)
                    	break;
                }  
                else  
                {

                    // The nested call resets filenameBak to the top-level name when it returns,
                    // which is safe only because the next pass of this loop sets it again first.
                    rst_num = copyDir(d_old, d_new);
	                if (rst_num != 0)
	                	break;
                }

            }
            length = files.length;

            
        }
        catch (Exception e)
        {
        	filenameBak = filenameOldBak;
            return rst_num;
        }
        if (length == 0)
        {
            rst_num = 0;
        }
        filenameBak = filenameOldBak;
        return rst_num;
    }

    String proctoastMessage(int msgid)
    {
    	
        // Result codes index the message array directly: code n shows entry n with "!" added.
        String msgs[] = mResContext.getResources().getStringArray(Res.array.filemge_str_tsttip_proc);
		if(msgid > msgs.length)
		{
			int lastIndex = msgs.length - 1;
		}
		return msgs[msgid]+"!";
    }
    
    /**
     * Needs filenameBak set by the caller, as copyFile uses it for the target name. The source
     * must exist (else 1) and be writable (else 2). It is deleted only after copyFile returns 0,
     * and media rows are not touched here.
     */
    public int moveFile(String oldPath, String newPath)
    {
    	int rst_num = 6;
        try{

	        File f_old = new File(oldPath);
	        if(f_old.exists())
	        {
	        	if(!(new File(oldPath)).canWrite())
	        		rst_num = 2;
	    		else
	    		{
			        rst_num = copyFile(oldPath, newPath);
			        if(rst_num == 0)
			        	new File(oldPath).delete();
	    		}
	        }
	        else
	        {
	        	rst_num = 1;
	        }

        	
        }
        catch(Exception e)
        {
        	rst_num = 6;
        }
        return rst_num;
    }

    /**
     * The whole tree is copied before anything is removed. If the copy fails, the source is
     * untouched and a partial copy may remain at the target; on success the result is delDir's
     * code, or 2 when the source is not writable.
     */
    public int moveDir(String oldPath, String newPath)
    {
    	int rst_num = 6;
        try{

	        File f_old = new File(oldPath);
	        if(f_old.exists())
	        {
				rst_num = copyDir(oldPath, newPath);
				if(rst_num == 0)
				{
	        		if(!(new File(oldPath)).canWrite())
	    			{
	        			rst_num = 2;
	        		}
	        		else
	        		{
	        			rst_num = delDir(new File(oldPath));
	        		}
				}
	        }
	        else
	        {
	        	rst_num = 1;
	        }
        	
        }
        catch(Exception e)
        {
        	rst_num = 6;
        }
        return rst_num;
    }
    
    /**
     * Codes: 0 deleted, 2 not writable, 1 missing, 6 on exception. The media rows for the path are
     * removed after the file itself.
     */
    public int delFile(File f)
    {
    	int rst_flag = 6;
        try{
        	
			 if (f.exists())
			 { // 判断文件是否存在
			 	if(f.canWrite())
	        	{
			     	f.delete();
					deleteFileDB(f);
					rst_flag = 0;
	        	}
				else
					rst_flag = 2;
			 }
			 else
			 {//不存在表示状态有改变
				 rst_flag = 1;
			 }
        }
        catch(Exception e){
        }
        return rst_flag;
    }
    
    /**
     * Children are deleted before the directory itself because File.delete removes only empty
     * directories. The walk stops at the first file or subdirectory that is not writable, or at
     * the first subdirectory that fails.
     */
    public int delDir(File f) {
    	int rst_flag = 6;
        try
        {
			 if (f.exists())
			 { // 判断文件是否存在
			 	if(f.canWrite())
	        	{
				     File[] files = f.listFiles();
				     // Starts at success and becomes non-zero at the first blocked or failed
				     // child, which ends the loop.
				     rst_flag = 0;
					 for (int i = 0; i < files.length; i++)
					 {
						 if (files[i].isDirectory())
						 { // 判断是否为文件夹
							if(!files[i].canWrite())
							{
								rst_flag = 2;
								break;
							}
							else
							{
								rst_flag = delDir(files[i]);
								if(rst_flag != 0)
									break;
							}
						 }
						 else  if(files[i].canWrite())
						 {							
								files[i].delete();
								// Each file's media rows are removed right after the file itself.
								deleteFileDB(files[i]);
						 }
						 else
						 {
								rst_flag = 2;
								break;
						 }
					 }
					 
					if(files.length  == 0) 
					{
						rst_flag = 0;
					}
					 // The directory itself is removed only when every child succeeded; if that
					 // delete fails, the result is MSG_HANDLE_RET_FAIL.
					 if(rst_flag == 0 && !f.delete()) // 删除目录本身
						 rst_flag = MSG_HANDLE_RET_FAIL;
	        	}
				else
					rst_flag = 2;
			 }
			 else
			 {//不存在表示状态有改变
				 rst_flag = 1;
			 }
        }catch(Exception e){
        	rst_flag = MSG_HANDLE_RET_FAIL;
        }
        return rst_flag;
    }


	 
	/**
	 * Queries CONTENT_URI for the "username" column and returns true when at least one row exists;
	 * a null cursor gives false.
	 */
	public static boolean hasRegist(Context context)
	{
		boolean result = false;
		Cursor cursor = context.getContentResolver().query(CONTENT_URI,
				new String[] { "username" }, null, null, null);

		if (cursor != null) {
			if (cursor.getCount() > 0) {
				result = true;
			}
		}
		return result;
	}


	/**
	 * Provider used by hasRegist; CONTENT_URI is this authority with the path segment
	 * "remotecontrol".
	 */
	public static final String AUTHORITY = "com.dortevio.pmc.provider";
	public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);
	public static final Uri CONTENT_URI = Uri.withAppendedPath(AUTHORITY_URI,
			"remotecontrol");

    
    
	/**
	 * Returns true unless the launcher platform system property equals "1".
	 */
	private boolean isNoahPlat() {
		String platform = SystemProperties.get("noah.launcher.platform");

		boolean isNoahPlat = platform.equals("1");

		return !isNoahPlat;
	}
	/**
	 * Types containing "application/x-" get a custom action: the prefix, then getMIMEType(f,
	 * false), then "ExplorerView", with "ExplorerOpen" set true. For example, a short type "pdf"
	 * would give "android.intent.action.pdfExplorerView". Every other type uses ACTION_VIEW with
	 * the extra false. If no activity accepts the intent, the failure is only logged.
	 */
	private void openFile(File f)
    {

        Intent intent = new Intent();
        String actionname = "android.intent.action.";// 规定动作开头
        String type = FileUtil.getMIMEType(f, true);
        Boolean noFullFlag = false;
        if ( type.contains( "application/x-") )
        {
			actionname += FileUtil.getMIMEType(f, false);
			actionname += "ExplorerView";
            noFullFlag =  true;
        }
        else
        {
			actionname = "android.intent.action.VIEW";
            noFullFlag = false;
        }
		
		// For an APK, when isNoahPlat() is false and hasRegist finds no row, two system properties
		// are set before launch: one set to "close" and one holding the file name.
		if(type.equals("application/vnd.android.package-archive")&&  !isNoahPlat()&& !hasRegist(this)) {
			SystemProperties.set("noah.install_apk_managered", "close");
			SystemProperties.set("noah.install_apk_name", f.getName());
		}
        
        intent.setAction(actionname);
        intent.putExtra("ExplorerOpen", noFullFlag);// 携带标记变量
        Uri data = Uri.fromFile(f);
        intent.setDataAndType(data, type);
        try
        {
            startActivity(intent);
        }
        catch (ActivityNotFoundException e)
        {
            Log.e("FileExplorer", "openFile " + e.getMessage());
        }
    }

    /**
     * 检测应用程序是否安装
     * @param packageName
     * @return true：已安装 false：未安装
     */
    public boolean checkPackageExist(String packageName) {
    	// Null or empty names return false. GET_UNINSTALLED_PACKAGES also finds packages that were
    	// uninstalled but kept their data, so those count as present.
    	if (packageName == null || "".equals(packageName))
    		return false;
    	try {
    		getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
    		return true;
    	} catch (PackageManager.NameNotFoundException e) {
    		return false;
    	}
    }

    
 
    private void about()
    {

        AlertDialog about = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert))
                .setTitle(mResContext.getResources().getString(Res.string.filemge_str_tip_about))
                .setMessage(mResContext.getResources().getString(Res.string.filemge_str_apabout))
                .setPositiveButton(mResContext.getResources().getString(Res.string.filemge_str_ok), new DialogInterface.OnClickListener() {
               
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }
    public void exitApp()
    {
    }
	
	@Override
	public void onClick(View v)
	{
	    // Dispatches the menu buttons wired in onCreate; ids not listed are ignored.
	    switch (v.getId()) {
        		case Res.id.selall_menu:
            		case Res.id.reverse_selall_menu:
                      onSelallBtnClick();
                 break;
          		case Res.id.stick_menu:
                      onStickBtnClick();
                 break;

				case Res.id.add_menu:
                      newDirOrFile();
                 break;
            		default:
                		break;
        	}
	}

}
