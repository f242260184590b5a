/*
 * Identifies an encrypted video container by its 7-byte header and prepares decryption arguments
 * for playback. gainKey checks the type and trims the length for the AVZ variant. It reads file
 * flags through MingShiDataReader and clears two fixed files under /tmp. It then has the native
 * NSSVideodecryptkey call write the arguments; a native return of 0 means success.
 */
package com.dortevio.haidianvideo;

import com.dortevio.nss.data.NSSVideodecryptkey;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Arrays;

public class Decode {
    public final static int FILETYPE_AVY = 1;
    public final static int FILETYPE_AVZ = 2;

    /**
     * If the file cannot be opened or holds fewer than 7 bytes, header keeps zero bytes and
     * matches neither signature, so the result is -1.
     */
    public static int checkFileType(String filename) {
        byte[] header = new byte[7];
        // The two signatures differ only in their last byte.
        byte[] headerAVY = { 0x6e, 0x6f, 0x61, 0x68, 0x41, 0x56, 0x59 };
        byte[] headerAVZ = { 0x6e, 0x6f, 0x61, 0x68, 0x41, 0x56, 0x5A };
        RandomAccessFile fAVY = null;
        try {
            fAVY = new RandomAccessFile(filename, "r");
            fAVY.read(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != fAVY) {
            try {
                fAVY.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (Arrays.equals(header, headerAVZ)) {
        	return Decode.FILETYPE_AVZ; 
        } else if (Arrays.equals(header, headerAVY)) {
        	return Decode.FILETYPE_AVY;  
        } else {
        	return -1;
        }   
    }

    public static boolean gainKey(String filename, int vlen) {
        int iFileType = checkFileType(filename);
        if (FILETYPE_AVZ == iFileType) {
            // For AVZ the length is reduced by 1024 before reading, so vlen 5000 becomes 3976.
            vlen -= 1024;
        }
        MingShiDataReader mDataReader = new MingShiDataReader(filename, vlen);
        // Permissions are set both before removal and again after the native write, so the files
        // the native call recreates also end up with full access for all users.
        makeSureArgFileAccessable();
        removeArgFile();
        int iRet = NSSVideodecryptkey.WriteVideoArgsToFileByC(
                filename.getBytes(), mDataReader.getFileFlag(), vlen,
                mDataReader.getExactVLen());
        makeSureArgFileAccessable();
        if (iRet == 0) {
            return true;
        } else {
            return false;
        }
    }

    protected static void makeSureArgFileAccessable() {
        setRXMode("/tmp/nssplayargs.dat");
        setRXMode("/tmp/nssvideokey.gst");
        NSSPublic.runRootCommand("busybox chmod 777 /tmp/nssplayargs.dat");
        NSSPublic.runRootCommand("busybox chmod 777 /tmp/nssvideokey.gst");

    }

    /**
     * Grants read, write and execute to all users (ownerOnly false); the boolean results are
     * ignored, so failures are silent.
     */
    public static void setRXMode(String filename) {
        File file = new File(filename);
        file.setReadable(true, false);
        file.setWritable(true, false);
        file.setExecutable(true, false);
    }

    /**
     * Missing files are skipped, and a failed delete is not reported.
     */
    protected static void removeArgFile() {
        try {
            File fNssPlayArgsDat = new File("/tmp/nssplayargs.dat");
            File fNssVideokeyGST = new File("/tmp/nssvideokey.gst");
            if (fNssPlayArgsDat.exists()) {
                fNssPlayArgsDat.delete();
            }
            if (fNssVideokeyGST.exists()) {
                fNssVideokeyGST.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
