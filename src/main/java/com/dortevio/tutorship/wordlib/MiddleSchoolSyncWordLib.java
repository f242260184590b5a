/*
 * Offers the same unit-and-word interface backed by the JniNss native reader. The constructor
 * opens the file and stores the unit count, and each accessor checks indexes against the stored
 * counts before calling native code. Text arrives as GBK bytes and is decoded to strings, while
 * pictures and sounds stay raw byte arrays. After recyle() the count is 0 and every accessor
 * returns 0 or null.
 */
package com.dortevio.tutorship.wordlib;

import com.dortevio.FetchWordLibData.Nss.JniNss;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class MiddleSchoolSyncWordLib implements IWordLib {

    static {
        // Runs once per class load, before the constructor can create a JniNss.
        try {
            System.loadLibrary("JniNssWordLibGoldEnglish");
        } catch (Exception e) {
        }
    }

    private JniNss jni;
    private boolean isObjAlived;
    private boolean isValid;
    private int unitCount;

    /**
     * With a null or nonexistent path, jni stays null and unitCount stays 0, which keeps every
     * accessor from reaching it.
     */
    public MiddleSchoolSyncWordLib(String path, int delay) {
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                jni = new JniNss();
                isObjAlived = jni != null;
                isValid = jni.JniNss_init(path);
                if (isValid) {
                    unitCount = jni.JniNss_unitNum();
                }
            }
        }
    }

    public MiddleSchoolSyncWordLib(String path) {
        this(path, 0);
    }

    @Override
    public int getUnitCount() {
        return unitCount;
    }

    @Override
    public String getUnitName(int unitIndex) {
        String unitName = null;
        if (unitIndex >= 0 && unitIndex < getUnitCount()) {
            unitName = getText(jni.JniNss_unitName(unitIndex));
        }
        return unitName;
    }

    @Override
    public int getWordCount(int unitIndex) {
        int wc = 0;
        if (unitIndex >= 0 && unitIndex < getUnitCount()) {
            wc = jni.JniNss_wordNum(unitIndex);
        }
        return wc;
    }

    @Override
    public WordItem getWord(int unitIndex, int wordIndex) {
        WordItem wi = null;
        // The unit is checked indirectly, because an invalid unit has word count 0. The native
        // index is the word index plus the start index minus one, floored at zero; start 5 and
        // word 3 give 7.
        if (wordIndex >= 0 && wordIndex < getWordCount(unitIndex)) {
            wordIndex += Math.max(0, jni.JniNss_startIndex(unitIndex) - 1);
            com.dortevio.FetchWordLibData.WordItem item = jni
                    .JniNss_wordInfo(wordIndex);
            if (item != null) {
                wi = new WordItem();
                wi.setEg(getText(item.wordEg));
                wi.setEgExplain(getText(item.wordEgExplain));
                wi.setExplain(getText(item.wordExplain));
                wi.setHead(getText(item.wordHead));
                wi.setPhonetic(getText(item.wordPhonetic));
                wi.setPindu(getText(item.pindu));
                wi.setPropterty(getText(item.wordPropterty));
            }
        }
        return wi;
    }

    /**
     * Every text field is decoded as GBK; null bytes or an unsupported charset give null.
     */
    protected String getText(byte[] data) {
        String re = null;
        if (data != null) {
            try {
                re = new String(data, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return re;
    }

    @Override
    public WordItemData getWordData(int unitIndex, int wordIndex) {
        com.dortevio.tutorship.wordlib.WordItemData wiData = null;
        if (wordIndex >= 0 && wordIndex < getWordCount(unitIndex)) {
            // The same shift as in getWord, computed in two steps.
            int start = jni.JniNss_startIndex(unitIndex);
            start = Math.max(start - 1, 0);
            wordIndex += start;
            com.dortevio.FetchWordLibData.WordItem item = jni
                    .JniNss_wordInfo(wordIndex);
            if (item != null) {
                wiData = new WordItemData();
                // These three calls pass no index and come right after JniNss_wordInfo, so they
                // stay after it. A picture or sound of fewer than two bytes is not stored, and its
                // getter returns null.
                byte[] data = jni.JniNss_wordPic();
                if (data != null && data.length > 1) {
                    wiData.setWordPic(data);
                }
                data = jni.JniNss_wordSound();
                if (data != null && data.length > 1) {
                    wiData.setWordSound(data);
                }
                data = jni.JniNss_wordEgSound();
                if (data != null && data.length > 1) {
                    wiData.setEgSound(data);
                }
            }
        }
        return wiData;
    }

    @Override
    public void recyle() {
        // isObjAlived is set whenever JniNss was created, even if init failed, so unInit runs once
        // for any created reader and repeat calls do nothing.
        if (isObjAlived) {
            if (jni != null) {
                jni.JniNss_unInit();
            }
            isValid = false;
            isObjAlived = false;
            unitCount = 0;
        }
    }

}
