/*
 * Opens an external search activity for a word or a sentence by sending an explicit intent whose
 * "para" extra is a JSON string that carries the text. Both searchNet overloads clean the text the
 * same way, replacing line breaks with '+' and escaping it for a JSON string, and then choose the
 * request by mode. Only the word and sentence modes start an activity; the baike mode name is
 * declared here but starts nothing in these methods.
 */
package com.dortevio.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

public final class NoahNetSearch {

    public static final int XML_LANG_ENG = 0;
    public static final int XML_LANG_CHN = 1;
    public static final int XML_LANG_JAP = 2;
    public static final int XML_LANG_KOR = 3;
    public static final int XML_LANG_GER = 4;
    public static final int XML_LANG_FRA = 5;
    public static final int XML_LANG_RUS = 6;
    public static final int XML_LANG_ESP = 7;
    public static final int XML_LANG_POR = 8;
    public static final int XML_LANG_ITA = 9;
    public static final int XML_LANG_TIB = 10;

    public static final String DICT_NET_SCH_WORD = "SCH_WORD";
    public static final String DICT_NET_SCH_SENT = "SCH_SENT";
    public static final String DICT_NET_SCH_BAIKE = "SCH_BAIKE";

    /**
     * Does nothing when any argument is null, when the text is empty, or when mode is neither the
     * word nor the sentence mode.
     */
    public static void searchNet(Context context, String str, String mode) {
        if (context != null && str != null && mode != null) {
            if (str.length() > 0) {
                // Each \r or \n becomes its own '+', so "a\r\nb" turns into "a++b"; backslashes
                // are then doubled before quotes are escaped, so the backslash added in front of a
                // quote is not doubled again: a"b becomes a\"b.
                String strWords = str.replaceAll("\r|\n", "+");
                // Escape for embedding in the JSON string value
                strWords = strWords.replace("\\", "\\\\").replace("\"", "\\\"");
                if (mode.equals(DICT_NET_SCH_WORD) || mode.equals(DICT_NET_SCH_SENT)) {
                    if (mode.equals(DICT_NET_SCH_WORD)) {
                        Intent mIntent = new Intent();
                        ComponentName cName = null;
                        // Explicit component in the target package; startActivity throws
                        // ActivityNotFoundException when that activity is not installed.
                        cName = new ComponentName("com.anoah.app.ksearch", "com.anoah.app.ksearch.MainActivity");
                        mIntent.setComponent(cName);
                        // E.g. the text "a\nb" gives {"a":"render","c":"CWords","words":"a+b"}.
                        mIntent.putExtra("para", "{\"a\":\"render\",\"c\":\"CWords\",\"words\":\"" + strWords + "\"}");
                        // Needed because the context may not be an Activity; starting an activity
                        // from a non-Activity context without this flag fails.
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                    } else if (mode.equals(DICT_NET_SCH_SENT)) {
                        Intent mIntent = new Intent();
                        ComponentName cName = null;
                        cName = new ComponentName("com.anoah.app.ksearch", "com.anoah.app.ksearch.MainActivity");
                        mIntent.setComponent(cName);
                        // Same request as in word mode, except that c is CSentences.
                        mIntent.putExtra("para", "{\"a\":\"render\",\"c\":\"CSentences\",\"words\":\"" + strWords + "\"}");
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(mIntent);
                    }
                }
            }
        }
    }

    /**
     * Unlike the first overload, an empty string still starts an activity, and srcLang and dstLang
     * do not change the intent.
     */
    public static void searchNet(Context context, String str, String mode, int srcLang, int dstLang) {
        if (context != null && str != null && mode != null) {
            String strWords = str.replaceAll("\r|\n", "+");
            // Escape for embedding in the JSON string value
            strWords = strWords.replace("\\", "\\\\").replace("\"", "\\\"");
            if (mode.equals(DICT_NET_SCH_WORD) || mode.equals(DICT_NET_SCH_SENT)) {
                if (mode.equals(DICT_NET_SCH_WORD)) {
                    Intent mIntent = new Intent();
                    ComponentName cName = null;
                    cName = new ComponentName("com.anoah.app.ksearch", "com.anoah.app.ksearch.MainActivity");
                    mIntent.setComponent(cName);
                    mIntent.putExtra("para", "{\"a\":\"render\",\"c\":\"CWords\",\"words\":\"" + strWords + "\"}");
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                } else if (mode.equals(DICT_NET_SCH_SENT)) {
                    Intent mIntent = new Intent();
                    ComponentName cName = null;
                    cName = new ComponentName("com.anoah.app.ksearch", "com.anoah.app.ksearch.MainActivity");
                    mIntent.setComponent(cName);
                    mIntent.putExtra("para", "{\"a\":\"render\",\"c\":\"CSentences\",\"words\":\"" + strWords + "\"}");
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(mIntent);
                }
            }
        }
    }
}
