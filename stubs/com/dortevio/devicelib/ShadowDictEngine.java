/*
 * Stand-in for the device's native dictionary engine "dictengine" (libdictengine.so), which
 * com.dortevio.DictEngine.DictEngine wraps. A Robolectric shadow of DictEngine's native methods.
 * The device's dictionary files are not rebuilt; this engine opens a plain text dictionary: UTF-8,
 * one entry per line, "headword<TAB>phonetic<TAB>explanation" (phonetic and explanation in HTML).
 * An entry's index is its line number from 0. Words are looked up exactly, English letters
 * without regard to case. It has no sound, pictures, deformations or grammar data.
 */
package com.dortevio.devicelib;

import com.dortevio.DictEngine.DictEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Implements(DictEngine.class)
public class ShadowDictEngine {

    /** The open dictionaries by dictionary id: each entry is {headword, phonetic, explanation}. */
    private static final Map<Integer, List<String[]>> dicts = new HashMap<>();
    private static int mainId = -1;
    private static int dispImage = 0;
    private static int exapMode = 0;
    private static int fontType = DictEngine.DICT_FONT_TEXT_DEF;

    @Resetter
    public static void reset() {
        dicts.clear();
        mainId = -1;
        dispImage = 0;
        exapMode = 0;
        fontType = DictEngine.DICT_FONT_TEXT_DEF;
    }

    /** Opens the dictionary file and makes it the main engine; false when the file can't be read. */
    @Implementation
    protected static boolean DictEngineInit(int nDictID, byte[] bcFilePath, byte[] bcSpdPath) {
        if (bcFilePath == null) {
            return false;
        }
        File file = new File(new String(bcFilePath, Charset.forName("UTF-8")));
        if (!file.isFile()) {
            return false;
        }
        List<String[]> entries = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), Charset.forName("UTF-8")))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] parts = line.split("\t", 3);
                entries.add(new String[] {parts[0], parts.length > 1 ? parts[1] : "",
                        parts.length > 2 ? parts[2] : ""});
            }
        } catch (IOException e) {
            return false;
        }
        dicts.put(nDictID, entries);
        mainId = nDictID;
        return true;
    }

    @Implementation
    protected static void DictEngineDestroy(int nDictID, boolean fDestroy) {
        dicts.remove(nDictID);
        if (mainId == nDictID) {
            mainId = -1;
        }
    }

    @Implementation
    protected static void DictAllEngineDestroy() {
        dicts.clear();
        mainId = -1;
    }

    @Implementation
    protected static int DictGetMainEngine() {
        return mainId;
    }

    @Implementation
    protected static boolean DictMainEngineChange(int nMainID) {
        if (!dicts.containsKey(nMainID)) {
            return false;
        }
        mainId = nMainID;
        return true;
    }

    /** Returns the previous setting, as the engine's setters do. */
    @Implementation
    protected static int DictSetDispImage(int nImageType) {
        int old = dispImage;
        dispImage = nImageType;
        return old;
    }

    @Implementation
    protected static int DictGetDispImage() {
        return dispImage;
    }

    @Implementation
    protected static int DictSetExapMode(int nExapType) {
        int old = exapMode;
        exapMode = nExapType;
        return old;
    }

    @Implementation
    protected static int DictGetExapMode() {
        return exapMode;
    }

    @Implementation
    protected static int DictSetFontType(int nFontType) {
        int old = fontType;
        fontType = nFontType;
        return old;
    }

    @Implementation
    protected static int DictGetFontType() {
        return fontType;
    }

    /** {FIND_EXACT_MATCH, index} for a GB2312 word of the main dictionary, null when absent. */
    @Implementation
    protected static int[] DictSearchWordIndexForMovement(byte[] bcWord) {
        return DictSearchWordIndex(bcWord);
    }

    @Implementation
    protected static int[] DictSearchWordIndex(byte[] bcWord) {
        List<String[]> entries = dicts.get(mainId);
        if (entries == null || bcWord == null) {
            return null;
        }
        String word = new String(bcWord, Charset.forName("GB2312")).trim();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i)[0].equalsIgnoreCase(word)) {
                return new int[] {DictEngine.FIND_EXACT_MATCH, i};
            }
        }
        return null;
    }

    /** Order and main ids are the same in a plain dictionary. */
    @Implementation
    protected static int DictOrderID2MainID(int nOrderID) {
        return nOrderID;
    }

    @Implementation
    protected static int DictGetWordCount() {
        List<String[]> entries = dicts.get(mainId);
        return entries == null ? 0 : entries.size();
    }

    @Implementation
    protected static String DictGetWordByIndex(int nIndex) {
        String[] entry = entry(nIndex);
        return entry == null ? null : entry[0];
    }

    /** {headword, phonetic, explanation} of an entry of the main dictionary. */
    @Implementation
    protected static Object[] DictGetExplainByIndex(int nIndex) {
        String[] entry = entry(nIndex);
        return entry == null ? null : new Object[] {entry[0], entry[1], entry[2]};
    }

    private static String[] entry(int nIndex) {
        List<String[]> entries = dicts.get(mainId);
        if (entries == null || nIndex < 0 || nIndex >= entries.size()) {
            return null;
        }
        return entries.get(nIndex);
    }
}
