/*
 * Shared part of the stand-ins for the device's native translation engines "transcegb"
 * (Chinese to English, com.nornenor.TransCE) and "transec" (English to Chinese, TransEC). The
 * engines' data is not rebuilt: a stand-in reads a plain table from the data folder that
 * TransInit names, UTF-8 lines "source<TAB>target", and translates a text whole when the table
 * holds it, else word by word, keeping words it doesn't know. Text goes in and out as GB2312.
 */
package com.dortevio.devicelib;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

final class TransTable {
    private static final Charset GB2312 = Charset.forName("GB2312");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final String fileName;
    private Map<String, String> table;

    TransTable(String fileName) {
        this.fileName = fileName;
    }

    /** 0 when the table was read from the data folder, -1 otherwise. */
    int init(byte[] folder) {
        table = null;
        if (folder == null) {
            return -1;
        }
        File file = new File(new String(folder, UTF8), fileName);
        Map<String, String> read = new HashMap<>();
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), UTF8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] parts = line.split("\t", 2);
                if (parts.length == 2) {
                    read.put(parts[0].toLowerCase(), parts[1]);
                }
            }
        } catch (IOException e) {
            return -1;
        }
        table = read;
        return 0;
    }

    byte[] translate(byte[] text) {
        if (table == null || text == null) {
            return null;
        }
        String source = new String(text, GB2312).trim();
        String whole = table.get(source.toLowerCase());
        if (whole != null) {
            return whole.getBytes(GB2312);
        }
        StringBuilder out = new StringBuilder();
        for (String word : source.split("\\s+")) {
            String target = table.get(word.toLowerCase());
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(target != null ? target : word);
        }
        return out.toString().getBytes(GB2312);
    }

    void exit() {
        table = null;
    }
}
