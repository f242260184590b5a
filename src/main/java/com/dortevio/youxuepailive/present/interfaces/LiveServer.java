/*
 * Declares LiveServer as an interface with no members.
 */
package com.dortevio.youxuepailive.present.interfaces;

public interface LiveServer {

}
