/*
 * Finds a help file for an Activity under /noahdata/help and opens it in another app, or shows a
 * toast when no file is found. An explicit filename is tried first. If there is none, or it
 * doesn't exist, the lookup tries the class-name html, package-name html, class-name swf and
 * package-name swf files, taking the first that exists. Swf files go to a flash player activity
 * with the path in a "path" extra; other files go to a browser help activity through an html file
 * provider URI. help returns whether a file was opened.
 */
package com.dortevio.system;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.dortevio.res.Res;

import java.io.File;

public class HelpFactory {
	
	public static void init() {
	}
	
	/**
	 * Passing null skips the explicit file and goes straight to the class and package search.
	 */
	public static boolean help(Activity a) {
		return help(a, null);
	}

	public static boolean help(Activity a, String filename) {
		String file_name;
		boolean file_exist = true;
		File f = null;
		if (filename != null) {
			file_name = "/noahdata/help/" + filename;
			f = new File(file_name);
		}

		if (f == null || !f.exists()) {
			// Look for help named after the class, then the package; html first, then swf.
			String class_name = a.getClass().getName();
			String package_name = a.getClass().getPackage().getName();
			file_name = "/noahdata/help/" + class_name + ".html";
			f = new File(file_name);
			if (!f.exists()) {
				file_exist = false;
			}

			if (!file_exist) {
				file_name = "/noahdata/help/" + package_name + ".html";
				f = new File(file_name);
				if (!f.exists()) {
					file_exist = false;
				} else {
					file_exist = true;
				}
			}

			if (!file_exist) {
				// The flag is set again from the swf checks; when the class swf is missing, f ends
				// up at the package swf.
				file_exist = true;
				file_name = "/noahdata/help/" + class_name + ".swf";
				f = new File(file_name);
				if (!f.exists()) {
					String filepackname = "/noahdata/help/" + package_name
							+ ".swf";
					f = new File(filepackname);
					if (!f.exists()) {
						file_exist = false;
					} else {
						file_exist = true;
					}
				} else {
					file_exist = true;
				}
			}
		}

		if (file_exist) {
			openFile(a, f);
		} else {
			// The message and duration come from the com.dortevio.res package. If that package is
			// absent, no toast is shown and false is still returned.
			try {
				Context themeContext = a.createPackageContext(
						"com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
				// help_file_open_error_msg in the com.dortevio.res package
				CharSequence msg = themeContext.getResources().getString(
						Res.string.help_file_open_error_msg);
				int duration = themeContext.getResources().getInteger(
						Res.integer.default_toast_duration_ms);
				Toast.makeText(a, msg, duration).show();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return file_exist;
	}

	private static void openFile(Activity a, File f) {
		if (f.getAbsolutePath().endsWith(".swf")) {
			String file = f.getAbsolutePath();
			Bundle bundle = new Bundle();
			bundle.putString("path", file);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClassName("com.dortevio.flash",
					"com.amuse.player.FlashPlayer");
			a.startActivity(intent);
		} else {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri uri = Uri
					.parse("content://com.android.htmlfileprovider" + f.getAbsolutePath()); 
			intent.setData(uri);
			intent.setClassName("com.android.browser",
					"com.android.browser.HelpBrowser");
			a.startActivity(intent);
		}
	}
    private native int noahverify(byte[] chs);

}
