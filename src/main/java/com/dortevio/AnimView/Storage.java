/*
 * Finds data files by suffix in a fixed set of folders under the external and internal storage
 * roots. Every search runs through the FilenameFilter overload, which returns absolute paths.
 * searchMiaoHong returns current-suffix files when any exist. Otherwise it keeps old-suffix files
 * whose embedded name, read through JniMiaoHongHanzi, contains a fixed marker, and sorts them
 * largest first.
 */
package com.dortevio.AnimView;

import com.dortevio.learning.miaohong.JniMiaoHongHanzi;
import com.dortevio.learning.miaohong.Util;
import com.dortevio.system.NEnvironment;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class Storage
{

	private static final String tag = "Storage";

	
	public static String sSuffixMiaoHong = ".hzmh";
	public static String sSuffixMiaoHongOld = ".bin";
	public static String sSuffixSound = ".mhsn";
	/**
	 * Both roots are read once when the class loads and end in a slash so folder names append
	 * directly.
	 */
	public static String PATH_USB = NEnvironment.getExternalStorageDirectory().getAbsolutePath() + "/";
	public static String PATH_SDCARD = NEnvironment.getInternalStorageDirectory().getAbsolutePath() + "/";
	public static String NAME_FOLDER = "综合/";
	public static String NAME_PRIMARY = "小学/";
	public static String NAME_MIDDLE = "中学/";
	public static String NAME_MAGIC_HANZI = "魔法汉字学院/";

	/**
	 * Ten folders: each root, then its four subfolders; a new array on every call, and this order
	 * sets the order of search results.
	 */
	public static String[] getMiaoHongDir()
	{
		String[] dirs = new String[]{
				PATH_USB,
				PATH_USB+NAME_PRIMARY,
				PATH_USB+NAME_FOLDER,
				PATH_USB+NAME_MIDDLE,
				PATH_USB+NAME_MAGIC_HANZI,
				PATH_SDCARD,
				PATH_SDCARD+NAME_PRIMARY,
				PATH_SDCARD+NAME_FOLDER,
				PATH_SDCARD+NAME_MIDDLE,
				PATH_SDCARD+NAME_MAGIC_HANZI,
		};
		return dirs;
	}

	
	public static ArrayList<String> searchMiaoHong()
	{
		ArrayList<String> list = search(getMiaoHongDir(), sSuffixMiaoHong);
		// A non-empty current-format result is returned as is; only an empty one falls through to
		// the old format.
		if( list!=null&&list.size()>0 )
			return list;

		ArrayList<String> listPath = new ArrayList<String>();
		list = search(getMiaoHongDir(), sSuffixMiaoHongOld);
		if( null!=list )
		{
			for( String path : list )
			{
				if( null!=path )
				{
					String name = JniMiaoHongHanzi.getFileName(path);
					if( null!=name&&name.contains("汉字描红") )
					{
						log(" name = "+name +" path = "+path);
						listPath.add(path);
					}
				}
			}
		}
		
		// Sorts by file length in descending order; a missing file reports length 0 and so goes
		// last.
		if( listPath.size()>1 )
		{
			// largest file first
			Comparator<String> comparator = new Comparator<String>()
			{
				
				@Override
				public int compare( String s1, String s2 )
				{
					if( null!=s1&&null!=s2 )
					{
						File f1 = new File(s1);
						File f2 = new File(s2);
						if( null!=f1&&null!=f2 )
							return (int) (f2.length()-f1.length());
					}
					return 0;
				}
			};
			Collections.sort(listPath,comparator);
		}
		return listPath;
	}
	
	
	public static ArrayList<String> searchSound()
	{
		return search( getMiaoHongDir(), sSuffixSound );
	}
	
	public static ArrayList<String> search( String[] dirs,FilenameFilter filter )
	{
		// A null folder array gives null, but null, missing or unlistable folders are skipped, so
		// no matches gives an empty list.
		if( dirs==null )
			return null;
		ArrayList<String> searchList = new ArrayList<String>();

		searchList.clear();
		File f;
		for( String dir:dirs )
		{
			f = null;
			if( dir!=null )
				f = new File( dir );
			if( f!=null&&f.exists() )
			{
				String[] fnList = f.list( filter );
				if( fnList!=null )
				{
					String absolutePath = f.getAbsolutePath();
					// Ensures exactly one separator between folder and file name.
					if( absolutePath!=null&&!absolutePath.endsWith("/") )
						absolutePath = absolutePath+"/";
					// Results are grouped per folder in array order; order within one folder is
					// whatever File.list returns.
					for( String fn:fnList )
						if( fn!=null )
							searchList.add( absolutePath+fn );
				}
			}
		}
		return searchList;
	}
	
	
	public static ArrayList<String> search( String[] dirs,final String suffix )
	{
		FilenameFilter filter = new FilenameFilter()
		{
			
			@Override
			public boolean accept( File dir, String filename )
			{
				// Only the file name is lowercased, so a suffix must be lowercase to match;
				// "A.HZMH" matches ".hzmh", but a suffix of ".HZMH" matches nothing.
				return isEndWith(filename, suffix);
			}
		};
		return search(dirs,filter);
	}
	
	
	public static ArrayList<String> search( String[] dirs,final String[] suffixs )
	{
		FilenameFilter filter = new FilenameFilter()
		{
			
			@Override
			public boolean accept( File dir, String filename )
			{
				// Accepts on the first matching suffix; a null suffix array accepts no file.
				boolean isHave = false;
				if( suffixs!=null )
				{
					for( String string:suffixs )
					{
						if( isEndWith(filename,string) )
							return true;
					}
				}
				return isHave;
			}
		};
		return search(dirs,filter);
	}
	
	
	public static boolean isEndWith( String filename, String suffix )
	{
		if( filename!=null )
		{
			// Lowercasing uses the device's default locale.
			String temp = filename.toLowerCase( Locale.getDefault() );
			if( temp!=null )
				return temp.endsWith( suffix );
		}
		return false;
	}

	
	// ----------------------- log -----------------------
	protected static void log( String tag, String s )
	{
		Util.log(0, tag, s);
	}
	
	protected static void log( String s )
	{
		// Logs at level 0 under the class tag.
		log( tag, s );
	}
	
}
