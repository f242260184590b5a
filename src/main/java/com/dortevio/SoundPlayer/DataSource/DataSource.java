/*
 * Contract for a bounded byte region that is read in order or by position; seek positions are
 * relative to the data area's start, which setDataArea can move.
 */
package com.dortevio.SoundPlayer.DataSource;

import java.io.Closeable;
import java.nio.ByteBuffer;

public interface DataSource extends Closeable{
	public int read(byte[] buffer, int len) throws Exception;
	public int read(ByteBuffer buffer, int len) throws Exception;
	public int skipBytes(int count) throws Exception;
	public void seek(long pos) throws Exception;
	public int length();
	public void setDataArea(int start,int len);
	public int getDataAreaStart();
	public int getDataAreaLen();
}
