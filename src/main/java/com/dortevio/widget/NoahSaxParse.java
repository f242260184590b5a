/*
 * Reads search and language settings from an XML configuration file into static fields, which the
 * static getters then serve. init opens the file and runs a SAX parse in which startElement,
 * characters and endElement act as a small state machine: the current tag name, plus a type set by
 * SEARCH or LANG elements, decide what each text node means. The getters return parsed values only
 * after init has run, and checkInitFlag tells whether the last run found a language list and all
 * three rules.
 */
package com.dortevio.widget;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class NoahSaxParse extends DefaultHandler {

    /**
     * Set only by init, after a parse that yields languages and non-empty word, sentence and baike
     * rules.
     */
    private static boolean bInitFlag = false;

    private String mLogTitle = "NoahSaxParse";

    public static final String XML_TAB_LANGUAGE = "{LOOP LANGUAGES 0-10}";
    public static final String XML_TAB_KEYWORD = "{KEYWORD}";
    /**
     * Parse states; the three SEARCH_ sub-states are chosen by the text of a NAME element inside
     * SEARCH.
     */
    private final int XML_NONE = 0;
    private final int XML_SEARCH = 1;
    private final int XML_SEARCH_WORD = 2;
    private final int XML_SEARCH_SENT = 3;
    private final int XML_SEARCH_BAIKE = 4;
    private final int XML_LANGUAGE = 6;

    /**
     * Name of the element whose text is expected next; it is reset to empty at every end tag, so
     * whitespace between elements matches neither NAME, RULE, ID nor VALUE.
     */
    private String mXmlTag = null;
    private int mXmlType = XML_NONE;

    private static String DICT_XML_WORD = new String();
    private static String DICT_XML_SENT = new String();
    private static String DICT_XML_BAIKE = new String();
    private static ArrayList<String> DICT_XML_LANG = new ArrayList<String>();
    private int mLangID = -1;

    private int wordTagCount = 0;
    /**
     * Two slots for word rules, filled in turn by characters.
     */
    private static String[] WORD_ARRAY = new String[2];

    private int sentTagCount = 0;
    private static String[] SENT_ARRAY = new String[2];

    /**
     * Parses with a newly created handler rather than this instance; the results still reach the
     * getters because they are stored in static fields.
     */
    public void start(InputStream in) throws Exception {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        SAXParser parser = factory.newSAXParser();
        NoahSaxParse handler = new NoahSaxParse();
        parser.parse(in, handler);
    }

    // External entities are never loaded
    @Override
    public InputSource resolveEntity(String publicId, String systemId) throws IOException, SAXException {
        // An empty source makes every external entity reference expand to nothing.
        return new InputSource(new StringReader(""));
    }

    @Override
    public void startElement(String uri, String localName, String qName,
            Attributes attributes) throws SAXException {
        Log.i(mLogTitle, "startElement");
        mXmlTag = qName;
        // Only SEARCH and LANG change the state; any other tag just records its name for
        // characters.
        if (mXmlTag.equals("SEARCH")) {
            mXmlType = XML_SEARCH;
        } else if (mXmlTag.equals("LANG")) {
            mXmlType = XML_LANGUAGE;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        Log.i(mLogTitle, "endElement");
        // Leaving SEARCH or LANG ends the section, so a RULE is stored only when a NAME inside the
        // same SEARCH has already chosen its kind.
        if (qName.equals("SEARCH") || qName.equals("LANG")) {
            mXmlType = XML_NONE;
        }
        mXmlTag = "";
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {
        Log.i(mLogTitle, "characters");
        if (mXmlType == XML_SEARCH || mXmlType == XML_SEARCH_WORD || mXmlType == XML_SEARCH_SENT || mXmlType == XML_SEARCH_BAIKE) {
            // NAME text is compared with three fixed strings to choose the search kind; any other
            // text leaves the state as it was.
            if (mXmlTag.equals("NAME"))
            {
                mXmlTag = new String(ch, start, length);
                if (mXmlTag.equals("\u641c\u8bcd")) {
                    mXmlType = XML_SEARCH_WORD;
                } else if (mXmlTag.equals("\u641c\u53e5")) {
                    mXmlType = XML_SEARCH_SENT;
                } else if (mXmlTag.equals("\u767e\u5ea6\u767e\u79d1")) {
                    mXmlType = XML_SEARCH_BAIKE;
                }
            }
            else if (mXmlTag.equals("RULE"))
            {
                // The literal |and| in a rule becomes &, e.g. x|and|y gives x&y.
                mXmlTag = new String(ch, start, length);
                if (mXmlType == XML_SEARCH_WORD) {
                    DICT_XML_WORD = mXmlTag.replace("|and|", "&");
                    WORD_ARRAY[wordTagCount] = DICT_XML_WORD;
                    // Word rules alternate between slots 0 and 1: the first goes to slot 0, the
                    // second to slot 1 and a third overwrites slot 0. Sentence rules below work
                    // the same way.
                    if (wordTagCount < 1) {
                        ++wordTagCount;
                    } else {
                        wordTagCount = 0;
                    }
                } else if (mXmlType == XML_SEARCH_SENT) {
                    DICT_XML_SENT = mXmlTag.replace("|and|", "&");
                    SENT_ARRAY[sentTagCount] = DICT_XML_SENT;
                    if (sentTagCount < 1) {
                        ++sentTagCount;
                    } else {
                        sentTagCount = 0;
                    }
                } else if (mXmlType == XML_SEARCH_BAIKE) {
                    // Only one baike rule is kept; a later one replaces it.
                    DICT_XML_BAIKE = mXmlTag.replace("|and|", "&");
                }
            }
        } else if (mXmlType == XML_LANGUAGE) {
            if (mXmlTag.equals("ID"))
            {
                mXmlTag = new String(ch, start, length);
                // The first ID a handler sees clears the shared list, so running init again does
                // not append to earlier languages; a non-numeric ID throws NumberFormatException,
                // which ends the parse.
                if (mLangID == -1) {
                    DICT_XML_LANG.clear();
                }
                mLangID = Integer.valueOf(mXmlTag);
            }
            else if (mXmlTag.equals("VALUE")) {
                // VALUE texts are appended in document order; the ID numbers are not used as list
                // indices.
                DICT_XML_LANG.add(new String(ch, start, length));
            }
        }
    }

    public static void init() {
        // Cleared first, so a missing file or a failed parse reports not initialized, although
        // rules read by an earlier run stay in the static fields.
        bInitFlag = false;
        NoahSaxParse myXMLBltHandler = new NoahSaxParse();

        String path = "/nlsp/sysconf/search.xml";
        File file = new File(path);
        if (file.exists()) {
            FileInputStream ins = null;
            try {
                ins = new FileInputStream(file);
                myXMLBltHandler.start(ins);
                // Parse exceptions are caught and only printed; the stream is closed afterwards
                // either way.
                if (DICT_XML_LANG.size() > 0 &&
                        DICT_XML_WORD.length() > 0 &&
                        DICT_XML_SENT.length() > 0 &&
                        DICT_XML_BAIKE.length() > 0) {
                    bInitFlag = true;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getXmlWord(int iIndex) {
        // iIndex must be 0 or 1 or the array access throws; an empty slot 1 falls back to slot 0,
        // which is null if no word rule was parsed.
        String strWord = WORD_ARRAY[iIndex];
        if (strWord != null) {
            return strWord;
        } else {
            return WORD_ARRAY[0];
        }
    }
    public static String getXmlSent(int iIndex) {
        // Same slot rule as getXmlWord, applied to sentence rules.
        String strSent = SENT_ARRAY[iIndex];
        if (strSent != null) {
            return strSent;
        } else {
            return SENT_ARRAY[0];
        }
    }
    public static String getXmlBaike() {
        return DICT_XML_BAIKE;
    }
    public static boolean checkInitFlag() {
        return bInitFlag;
    }
}
