package com.dortevio.penwriterlib.utils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Writes numbers and bytes into the entries of a zip file (a saved page).
 */
public class ZipDataOutputStream extends DataOutputStream {

    public ZipDataOutputStream(OutputStream out) {
        super(new ZipOutputStream(out));
    }

    public void putNextEntry(String name) throws IOException {
        ((ZipOutputStream) out).putNextEntry(new ZipEntry(name));
    }

    public void closeEntry() throws IOException {
        flush();
        ((ZipOutputStream) out).closeEntry();
    }
}
