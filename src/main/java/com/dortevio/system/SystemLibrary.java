/*
 * Provides static access to device-level operations. Disk and product queries go to NoahDisk and
 * NoahProduct; property, serial, password and private-data requests go to native methods from the
 * system_library_jni library; shell commands run through an xsu binary. It also keeps a short
 * UTF-8 string in a 96-byte EEPROM region at offset 96, framed by a four-byte header. The last
 * string read is cached and reused only while it equals a system property that successful writes
 * set. Checksum work runs preparation commands, then a per-partition command, then zeroes the
 * result fields before the native call.
 */
package com.dortevio.system;

import android.os.SystemProperties;
import android.util.Log;

import com.dortevio.cmd.Cmd;
import com.dortevio.fw.noahsys.util.NoahDisk;
import com.dortevio.fw.noahsys.util.NoahProduct;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public final class SystemLibrary {
	private static final String TAG = "SystemLibrary";

	private int mJniInt = -1;
	static {
		// Runs once at class initialisation, so every native method below depends on it. If the
		// library cannot load, initialisation fails and no method of this class can be used.
		System.loadLibrary("system_library_jni");
	}
    /**
     * Reads standard output to the end before calling waitFor, so a child that prints a lot cannot
     * block on a full pipe. The collected text stays in sb and is not returned.
     */
    private static void execCommand(String cmd) throws IOException {
        Runtime runtime = Runtime.getRuntime();
		Log.i(TAG, "====" + cmd + "=====");
        Process proc = runtime.exec(cmd);
        InputStream inputstream = proc.getInputStream();
        InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
        BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
        String line = "";
        StringBuilder sb = new StringBuilder(line);
        while ((line = bufferedreader.readLine()) != null) {
            sb.append(line);
            sb.append('\n');
        }
        try {
            // A nonzero exit code or an interrupt is only printed to standard error. Nothing is
            // thrown to the caller.
            if (proc.waitFor() != 0) {
                System.err.println("exit value = " + proc.exitValue());
            }
        } catch (InterruptedException e) {
            System.err.println(e);
        }
    }

	public static long getDiskSize(String path) {
		return NoahDisk.getDiskSize(path);	
	}

	/**
	 * mPMdataRead and both write methods open this path with RandomAccessFile.
	 */
	public static String getEepromPath() {
		return NoahDisk.getEepromPath();
	}
	
	public static String getProductID() {
		return NoahProduct.getProductID();
	}
	
	public static String getProductNameCode() {
		return NoahProduct.getProductNameCode();
	}
	
	public static String getProductName() {
		return NoahProduct.getProductName();
	}
	
	/**
	 * Starts xsu without arguments and feeds the command through its standard input. Any exception
	 * is logged, not rethrown, so callers cannot tell whether the command succeeded.
	 */
	private static void executeCommand(String shellComand) {
		Log.d(TAG,"exec_start:" + shellComand);
		String cmd = "/system/xbin/xsu ";
		Process process = null;
		DataOutputStream os = null;
		try {
			process = Runtime.getRuntime().exec(cmd);
			os = new DataOutputStream(process.getOutputStream());
			// The trailing exit ends the shell that xsu starts once the command has run, which
			// lets waitFor return.
			os.writeBytes(shellComand + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			Log.e(TAG,e.toString());
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		Log.d(TAG,"exec_end:" + shellComand);
	}

   static private native void calcJniNoahChecksum(NoahChecksumClass obj);

   /**
    * Runs three steps in order: the shared preparation command, the command chosen by obj.no, and
    * the native checksum. A value outside 0 to 5 skips only the middle step.
    */
   public static void calcNoahChecksum(NoahChecksumClass obj)
   {
	   // Links the block device nodes into /dev and creates the upgrade directory before any
	   // partition command runs. It also deletes /tmp/.checksum.tmp so an older temporary file is
	   // not present.
	   String shellComand = "sleep 1;busybox ln -s /dev/block/loop* /dev/block/mtdblock*  /dev/block/ndda*  /dev/block/nand* /dev/ ;mkdir -p /tmp/.upgrade/common/;busybox rm -f /tmp/.checksum.tmp;sync";
	   executeCommand(shellComand);
	   // For example, no = 2 runs the upgrade tool with "-co noahdata" and waits two seconds after
	   // sync.
	   switch ((int)obj.no)
	   {
		   case 0:
			 executeCommand("/data/.upgrade /data/.upgrade.bin.header -co boot;sync;sleep 2");
			 break;
		   case 1:
			 executeCommand("/data/.upgrade /data/.upgrade.bin.header -co system;sync;sleep 2");
			 break;
		   case 2:
			 executeCommand("/data/.upgrade /data/.upgrade.bin.header -co noahdata;sync;sleep 2");
			 break;
		   case 3:
			 executeCommand("/data/.upgrade /data/.upgrade.bin.header -co nlsp;sync;sleep 2");
			 break;
		   case 4:
			 executeCommand("/data/.upgrade /data/.upgrade.bin.header -co usrdisk;sync;sleep 2");
			 break;
		   case 5:
			 executeCommand("/data/.upgrade /data/.upgrade.bin.header -co recovery;sync;sleep 2");
			 break;
		  default:
			  break;
	     }
	   // All three fields are zeroed so the native call always starts from the same values.
	   obj.oldsum = 0;
	   obj.nowsum = 0;
	   obj.result = 0;
	   calcJniNoahChecksum(obj);
   }
   public static void clearAllAppsData()
    {
	   // This only creates the flag file /data/DELETE_DATA_FILES_FLAG. No data is deleted here.
	   String shellComand = "/system/xbin/xsu exec busybox touch /data/DELETE_DATA_FILES_FLAG";
	   Cmd.execCmd(shellComand);
    }
	public static int setProperty(String name, String value) {
		// The "dortevio." prefix is added here. getSystemProperty passes the name unchanged.
		return setJniProperty("dortevio." + name, value);
	}

	/**
	 * Reads what setProperty wrote: getProperty("mode", d) looks up "dortevio.mode".
	 */
	public static String getProperty(String name, String def) {
		return getJniProperty("dortevio." + name, def);
	}

	private static int setSystemProperty(String name, String value) {
		return setJniProperty(name, value);
	}

	/**
	 * Adds no prefix, so any property name is read exactly as given.
	 */
	public static String getSystemProperty(String name, String def) {
		return getJniProperty(name, def);
	}

	/**
	 * Holds the last string mPMdataRead decoded, or null if the last decode failed. It is reused
	 * only while it equals the "noah.system.pmc.privatedata" property.
	 */
	private static String mPMCdata = "";
	/**
	 * The record starts at file offset 96. Bytes 0-75 hold the start of the string and bytes 76-79
	 * the header. In version 2, bytes 80-95 hold string bytes 76-91, so at most 92 bytes fit.
	 */
	private static final int mPMdataSeek = 96;
	private static final int mPMdataLength = 76;
	private static final int mPMdataAdditionLength = 16;
	private static final int mPMChecksumLength = 4;

	public static String initAvy() {
		return initJniAvy();
	}

	public static void releaseAvy() {
		releaseJniAvy();
	}

	/**
	 * Only machineType 0 is handled; any other value logs and returns null. On a cache miss it
	 * reads all 96 bytes and decodes them by the version byte. A bad header or length gives null.
	 */
	public static String mPMdataRead(int machineType) {
		String rtnstr = null;

		if (machineType == 0) {
			boolean isInvalible = true;
			try {
				String prmcStr = SystemProperties.get("noah.system.pmc.privatedata", "");
				// The cache is trusted only when it matches the property. mPMdataWrite sets the
				// property but leaves mPMCdata unchanged, so after a write the next read misses
				// the cache and rereads the EEPROM.
				if (mPMCdata != null && mPMCdata.isEmpty() == false) {
					if (mPMCdata.compareTo(prmcStr) == 0) {
						isInvalible = false;
						rtnstr = mPMCdata;
						Log.e("SystemPmc", "mPMdataRead = " + mPMCdata);
					}
				}
				RandomAccessFile flash = null;
				try {
					// Returning here still runs the finally block, where flash is null and nothing
					// needs closing.
					if (isInvalible == false) {
						return rtnstr;
					}

					byte buf[] = new byte[mPMdataLength + mPMdataAdditionLength + mPMChecksumLength];
					int strSize = 0;

					flash = new RandomAccessFile(getEepromPath(), "rw");
					flash.seek(mPMdataSeek);
					flash.read(buf, 0, buf.length);

					// Header after the data: version, '_', length, length
					if (buf[mPMdataLength] == 1 && buf[mPMdataLength + 1] == '_') {
						// Both length bytes must agree, otherwise strSize stays 0 and the result
						// is null. Bytes are signed, so a stored value of 128 or more becomes
						// negative and is rejected.
						if (buf[mPMdataLength + 2] == buf[mPMdataLength + 3]) {
							strSize = buf[mPMdataLength + 2];
						}
						if (strSize > 0 && strSize <= mPMdataLength) {
							rtnstr = new String(buf, 0, strSize, "utf-8");
						}
					} else if (buf[mPMdataLength] == 2 && buf[mPMdataLength + 1] == '_') {
						if (buf[mPMdataLength + 2] == buf[mPMdataLength + 3]) {
							strSize = buf[mPMdataLength + 2];
						}
						if (strSize > 0 && strSize <= mPMdataLength) {
							rtnstr = new String(buf, 0, strSize, "utf-8");
						} else if (strSize > mPMdataLength && strSize <= mPMdataLength + mPMdataAdditionLength) {
							for (int i = 0; i < mPMdataAdditionLength; ++i) {
								buf[mPMdataLength + i] = buf[mPMdataLength + 4 + i];
							}
							rtnstr = new String(buf, 0, strSize, "utf-8");
						}
					}
					// Stores null too, and the non-empty check above then forces a reread on the
					// next call.
					mPMCdata = rtnstr;
					Log.i("SystemPmc", "mPMdataRead:" + rtnstr);
				} catch (Exception e) {
					e.printStackTrace();
					rtnstr = null;
				} finally {
					if (flash != null) {
						try {
							flash.close();
						} catch (Exception e) {

						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				rtnstr = null;
			}
		} else {
			Log.e("SystemPmc", "mPMdataRead don't support");
		}
		return rtnstr;
	}

	/**
	 * Every public write uses the version 2 layout.
	 */
	public static int mPMdataWrite(String s, int machineType) {
		return mPMdataWrite_v2(s, machineType);
	}

	/**
	 * Returns 1 on success, -1 for a bad length, -2 if the readback differs, -3 for an unsupported
	 * machineType and -4 on an exception.
	 */
	private static int mPMdataWrite_v2(String s, int machineType) {
		int rtnresult = 0;
		if (machineType == 0) {
			if (s.length() > (mPMdataLength + mPMdataAdditionLength) || s.length() <= 0) {
				Log.i("SystemPmc", "mPMdataWrite data is invalible");
				rtnresult = -1;
			} else {
				RandomAccessFile flash = null;
				try {
					byte[] allBuf = new byte[mPMdataLength + mPMdataAdditionLength + mPMChecksumLength];
					boolean writeok = true;
					flash = new RandomAccessFile(getEepromPath(), "rw");

					byte[] buf = s.getBytes("utf-8");
					// The character count was checked above, but UTF-8 can be longer. For example,
					// 50 two-byte characters give 100 bytes and are rejected here with -1. The
					// file is already open at this point and is closed in finally.
					if (buf.length > (mPMdataLength + mPMdataAdditionLength) || buf.length <= 0) {
						Log.i("SystemPmc", "mPMdataWrite data is invalible.");
						rtnresult = -1;
					} else {
						for (int i = 0; i < buf.length; ++i) {
							allBuf[i] = buf[i];
						}
						for (int i = buf.length; i < mPMdataLength + mPMdataAdditionLength; ++i) {
							allBuf[i] = 0x0;
						}
						// Move the additional data behind the header
						for (int i = mPMdataAdditionLength - 1; i >= 0; --i) {
							allBuf[mPMdataLength + mPMChecksumLength + i] = allBuf[mPMdataLength + i];
						}
						// The header is written only after the move, over bytes 76-79 that have
						// already been copied. A length of at most 92 fits in a signed byte.
						allBuf[mPMdataLength] = 2;
						allBuf[mPMdataLength + 1] = '_';
						allBuf[mPMdataLength + 2] = (byte) buf.length;
						allBuf[mPMdataLength + 3] = (byte) buf.length;

						flash.seek(mPMdataSeek);
						flash.write(allBuf, 0, allBuf.length);

						// Reads the whole record back and compares it byte by byte, so a write
						// that did not persist returns -2.
						byte[] readbuf = new byte[allBuf.length];
						flash.seek(mPMdataSeek);
						flash.read(readbuf, 0, allBuf.length);

						for (int i = 0; i < allBuf.length; ++i) {
							if (allBuf[i] != readbuf[i]) {
								writeok = false;
								break;
							}
						}

						if (writeok == false) {
							rtnresult = -2;
						} else {
							rtnresult = 1;
							SystemProperties.set("noah.system.pmc.privatedata", s);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("SystemPmc", "mPMdataWrite something");
					rtnresult = -4;
				} finally {
					if (flash != null) {
						try {
							flash.close();
						} catch (Exception e) {
						}
					}
				}
			}
		} else {
			Log.e("SystemPmc", "mPMdataWrite don't support");
			rtnresult = -3;
		}
		return rtnresult;
	}

	/**
	 * Writes an 80-byte version 1 record that mPMdataRead also accepts. It holds up to 76 UTF-8
	 * bytes, zero padded, then the header. The 16 bytes after it are left unchanged. Return codes
	 * match mPMdataWrite_v2.
	 */
	private static int mPMdataWrite_v1(String s, int machineType) {
		int rtnresult = 0;
		if (machineType == 0) {
			if (s.length() > mPMdataLength || s.length() <= 0) {
				Log.i("SystemPmc", "mPMdataWrite data is invalible");
				rtnresult = -1;
			} else {
				RandomAccessFile flash = null;
				try {
					byte[] allBuf = new byte[mPMdataLength + mPMChecksumLength];
					boolean writeok = true;
					flash = new RandomAccessFile(getEepromPath(), "rw");

					byte[] buf = s.getBytes("utf-8");
					if (buf.length > mPMdataLength || buf.length <= 0) {
						Log.i("SystemPmc", "mPMdataWrite data is invalible.");
						rtnresult = -1;
					} else {
						for (int i = 0; i < buf.length; ++i) {
							allBuf[i] = buf[i];
						}
						for (int i = buf.length; i < mPMdataLength; ++i) {
							allBuf[i] = 0x0;
						}
						allBuf[mPMdataLength] = 1;
						allBuf[mPMdataLength + 1] = '_';
						allBuf[mPMdataLength + 2] = (byte) buf.length;
						allBuf[mPMdataLength + 3] = (byte) buf.length;

						flash.seek(mPMdataSeek);
						flash.write(allBuf, 0, allBuf.length);

						byte[] readbuf = new byte[allBuf.length];
						flash.seek(mPMdataSeek);
						flash.read(readbuf, 0, allBuf.length);

						for (int i = 0; i < allBuf.length; ++i) {
							if (allBuf[i] != readbuf[i]) {
								writeok = false;
								break;
							}
						}

						if (writeok == false) {
							rtnresult = -2;
						} else {
							rtnresult = 1;
							SystemProperties.set("noah.system.pmc.privatedata", s);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Log.e("SystemPmc", "mPMdataWrite something");
					rtnresult = -4;
				} finally {
					if (flash != null) {
						try {
							flash.close();
						} catch (Exception e) {
						}
					}
				}
			}
		} else {
			Log.e("SystemPmc", "mPMdataWrite don't support");
			rtnresult = -3;
		}
		return rtnresult;
	}
	
	public static void setSn(String sn) {
		setJniSn(sn);
	}
	public static String getSn() {
		return getJniSn();
    }
	public static void setPw(String spw) {
		setJniPw(spw);
	}

	public static String getPw() {
		return getJniPw();
	}

	/**
	 * Offsets and counts are passed to the native side with no range checks here.
	 */
	public static void writePrivateData(int offset, byte[] buf, int bufOffset, int bufCount) {
		writeJniPrivateData(offset, buf, bufOffset, bufCount);
	}
	
	public static byte[] readPrivateData(int offset, int bufOffset, int bufCount) {
		return readJniPrivateData(offset, bufOffset, bufCount);
	}
	
	/**
	 * Makes a single read of at most 255 characters in the default charset, so longer files come
	 * back truncated. An empty file gives "" because Math.max turns -1 into 0. A file that cannot
	 * be opened gives null.
	 */
	public static String readFileData(String filePath) {
		String result = null;
		FileInputStream fIn = null;
		InputStreamReader isr = null;
		char[] inputBuffer = new char[255];
		try {
			fIn = new FileInputStream(filePath); 
			isr = new InputStreamReader(fIn);
			int count = isr.read(inputBuffer);
			result = new String(inputBuffer, 0, Math.max(count, 0));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (isr != null) {
					isr.close();
				}
				if (fIn != null) {
					fIn.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	private static native void writeJniPrivateData(int offset, byte[] buf, int bufOffset, int bufCount);
	private static native byte[] readJniPrivateData(int offset, int bufOffset, int bufCount);

	private static native void setJniPw(String shardpw);

	private static native String getJniPw();

	private static native void setJniSn(String srecord);

	private static native String getJniSn();
	
	/**
	 * Backs both the prefixed and the unprefixed setters. setProperty returns its int result
	 * unchanged.
	 */
	private static native int setJniProperty(String name, String value);

	private static native String getJniProperty(String name, String def);
	
	private static native String initJniAvy();

	private static native void releaseJniAvy();
	
	/**
	 * Logs at debug level under TAG, with the message prefixed by "yodel: ".
	 */
	private static void yodel(String message) {
		Log.d(TAG, "yodel: " + message);
	}

	private static native String reverseString(String value);

	private static native int getJniInt(boolean blah);	

}
