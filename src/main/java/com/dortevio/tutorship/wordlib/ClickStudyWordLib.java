/*
 * Reads a word library file through the JniDds native reader and serves it as units of words,
 * decoding text fields from GBK. The constructor opens the file and caches the unit count. Every
 * lookup checks its indexes against that count, so after a failed open or recyle() all counts are
 * 0 and lookups return null without touching native code. Word indexes are per unit and are
 * shifted by the unit's start index before the native call.
 */
package com.dortevio.tutorship.wordlib;

import com.dortevio.FetchWordLibData.Dds.JniDds;

import java.io.File;
import java.io.UnsupportedEncodingException;

public class ClickStudyWordLib implements IWordLib {

    static {
        try {
            System.loadLibrary("JniDdsWordLib");
        } catch (Exception e) {
        }
    }

    private JniDds jni;
    private boolean isObjAlived;
    private boolean isValid;
    private int catalogCount;

    public ClickStudyWordLib(String path, int delay) {
        // A null or missing path leaves jni null and the count 0; a failed init also leaves the
        // count at 0.
        if (path != null) {
            File f = new File(path);
            if (f.exists()) {
                jni = new JniDds();
                isObjAlived = jni != null;
                isValid = jni.JniDds_init(path);
                if (isValid) {
                    catalogCount = jni.JniDds_unitNum();
                }
            }
        }
    }

    public ClickStudyWordLib(String path) {
        this(path, 0);
    }

    @Override
    public int getUnitCount() {
        return catalogCount;
    }

    @Override
    public String getUnitName(int unitIndex) {
        String unitName = null;
        if (unitIndex >= 0 && unitIndex < getUnitCount()) {
            unitName = getText(jni.JniDds_unitName(unitIndex));
        }
        return unitName;
    }

    @Override
    public int getWordCount(int unitIndex) {
        int wc = 0;
        if (unitIndex >= 0 && unitIndex < getUnitCount()) {
            wc = jni.JniDds_wordNum(unitIndex);
        }
        return wc;
    }

    @Override
    public WordItem getWord(int unitIndex, int wordIndex) {
        WordItem wi = null;
        // An out-of-range unit has a word count of 0, so this test also rejects bad unit indexes.
        // Example: a start index of 11 and word 2 give native index 12; start indexes of 0 or 1
        // add nothing.
        if (wordIndex >= 0 && wordIndex < getWordCount(unitIndex)) {
            wordIndex += Math.max(0, jni.JniDds_startIndex(unitIndex) - 1);
            com.dortevio.FetchWordLibData.WordItem item = jni
                    .JniDds_wordInfo(wordIndex);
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
     * Returns null for null input and when GBK decoding is unavailable.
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
            wordIndex += Math.max(0, jni.JniDds_startIndex(unitIndex) - 1);
            com.dortevio.FetchWordLibData.WordItem item = jni
                    .JniDds_wordInfo(wordIndex);
            if (item != null) {
                wiData = new WordItemData();
                // The media calls take no word index and follow the JniDds_wordInfo call for the
                // shifted index, so keep that order. Arrays shorter than two bytes leave their
                // field null.
                byte[] data = jni.JniDds_wordPic();
                if (data != null && data.length > 1) {
                    wiData.setWordPic(data);
                }
                data = jni.JniDds_wordSound();
                if (data != null && data.length > 1) {
                    wiData.setWordSound(data);
                }
                data = jni.JniDds_wordEgSound();
                if (data != null && data.length > 1) {
                    wiData.setEgSound(data);
                }
            }
        }
        return wiData;
    }

    @Override
    public void recyle() {
        // isObjAlived is set whenever jni was created, so only the first call releases it and
        // later calls do nothing. Zeroing the count makes every lookup empty.
        if (isObjAlived) {
            if (jni != null) {
                jni.JniDds_unInit();
            }
            isValid = false;
            isObjAlived = false;
            catalogCount = 0;
        }
    }

}
