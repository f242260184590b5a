/*
 * Stand-in for the device's word search engine "wdsearchengine" (libwdsearchengine.so) behind
 * com.dortevio.application.wordsearch.WordSEngine: a Robolectric shadow of its natives. It opens a
 * dictionary file that exists, but holds no index, so no word is found in it.
 */
package com.dortevio.devicelib;

import com.dortevio.application.wordsearch.WordSEngine;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(WordSEngine.class)
public class ShadowWordSEngine {

    @Implementation
    protected static int WDS_Init(String path) {
        return new File(path).isFile() ? 0 : -1;
    }

    @Implementation
    protected static int WDS_Final() {
        return 0;
    }

    @Implementation
    protected static int WDS_Search(String word, int mode) {
        return -1;
    }

    @Implementation
    protected static boolean WDS_TestFileFormat(String path) {
        return false;
    }
}
