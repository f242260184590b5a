/*
 * Runs a command through the xsu binary and always reports true.
 */
package com.dortevio.primaryexam.widget;

import com.dortevio.cmd.Cmd;

public class AppSettings {

	public static boolean runRootCommand(String command) {
	    Cmd.execCmd("/system/xbin/xsu exec " + command);
		return true;
	}
}
