package com.dortevio.penwriterlib.utils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads numbers and bytes back from the entries of a zip file (a saved page).
 */
public class ZipDataInputStream implements Closeable {
    private final ZipInputStream mZipIn;
    private final DataInputStream mDataIn;

    public ZipDataInputStream(InputStream in) {
        mZipIn = new ZipInputStream(new BufferedInputStream(in));
        mDataIn = new DataInputStream(mZipIn);
    }

    /**
     * Moves to the entry with this name.
     *
     * @return false when the file holds no such entry
     */
    public boolean seekEntry(String name) throws IOException {
        ZipEntry entry;
        while ((entry = mZipIn.getNextEntry()) != null) {
            if (entry.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    public int readInt() throws IOException {
        return mDataIn.readInt();
    }

    public float readFloat() throws IOException {
        return mDataIn.readFloat();
    }

    /**
     * Fills the whole array (an entry hands its data on in pieces).
     *
     * @return the array's length
     * @throws java.io.EOFException when the entry ends first
     */
    public int read(byte[] bytes) throws IOException {
        mDataIn.readFully(bytes);
        return bytes.length;
    }

    @Override
    public void close() throws IOException {
        mZipIn.close();
    }
}
