/*
 * Declares one static method, execCmd, which is marked deprecated and has an empty body.
 */
package com.dortevio.cmd;

public class Cmd {
    @Deprecated
	public static void execCmd(String strCmd) {
	}
}
