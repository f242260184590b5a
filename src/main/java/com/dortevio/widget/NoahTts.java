/*
 * Wraps one native speech engine shared by all instances, and counts its users through a static
 * list of id strings. open() creates the engine from a fixed resource file if it does not exist
 * yet, then registers this instance's id. close() unregisters the id and, once no id remains,
 * stops and destroys the engine. speak() returns false unless the engine exists; otherwise it
 * stops playback, sets engine parameters partly from the first row of a settings provider table,
 * and speaks with the screen timeout raised.
 */
package com.dortevio.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.tts.TtsService.AudioData;
import com.iflytek.tts.TtsService.Tts;

import java.util.ArrayList;
import java.util.List;

public final class NoahTts{

    private final String AUTHORITY = "com.android.settings.dataprovider.DataProvider";
    private final Uri CONTENT_URI = Uri.parse("content://"+AUTHORITY+"/SYS_TABLE");
    /**
     * Order matters: speak() reads sys_fylx and sys_fysd by position, as indexes 7 and 8.
     */
    private final String[] PROJECTION = new String[] {
            "sys_tbsj", "sys_xtkd", "sys_xtys", "sys_pmtj", "sys_zmbj", "sys_pmdj", "sys_zdgj", "sys_fylx", "sys_fysd", "sys_jftx"};
    private Context mContext = null;

    /**
     * Key in the shared list. Instances built on the same Context get the same id and so share one
     * entry, since open() adds an id only when it is absent.
     */
    private String mStrID = null;
    /**
     * Shared by every instance; close() removes only its own id and destroys the engine once none remain.
     */
    private static List<String> mContextString = null;

    public NoahTts(Context context)
    {
        mContext = context;
        mStrID = context.toString();
        if(mContextString == null)
            mContextString = new ArrayList<String>();
    }

    @Deprecated
    public NoahTts(Context context, String ttsID)
    {
        mContext = context;
        mStrID = ttsID;
        if(mContextString == null)
            mContextString = new ArrayList<String>();
    }

    public boolean open()
    {
        // the shared list is dropped by close() or a failed open
        if(mContextString == null)
            mContextString = new ArrayList<String>();
        //Tts create
        if(Tts.JniIsCreated() == false && 0 != Tts.JniCreate("/system/noahdata/NoahDictData/Resource.irf"))
        {
            // A failed create drops every instance's registration, not only this one; the next
            // open() starts a new list.
            Toast.makeText(mContext, "TTS 启动失败", Toast.LENGTH_SHORT).show();
            mContextString.clear();
            mContextString = null;
            return false;
        }
        if(mContextString.contains(mStrID) == false)
        {
            mContextString.add(mStrID);
        }
        return true;
    }

    public synchronized boolean close()
    {
        if(mContextString != null)
        {
            // Only one occurrence is removed. An id that was never opened leaves the list
            // unchanged, yet the method still returns true.
            mContextString.remove(mStrID);
            if(mContextString.isEmpty())
            {
                Log.i("NoahTts", "TTS close sucess!");
                mContextString = null;
                stop();
                Tts.JniDestory();
            }
            return true;
        }else{
            return false;
        }
    }

    public synchronized boolean speak(String spText)
    {
        if(Tts.JniIsCreated() == false || spText == null){
           return false;
        }
        if(Tts.JniIsPlaying() == 1)
        {
            // Stops any playback in progress before new parameters and text are given.
            stop();
        }

        Tts.JniSetParam(256, 1);

        ContentResolver contentResolver = mContext.getContentResolver();
        Cursor cur = contentResolver.query(CONTENT_URI, PROJECTION,
                null, null, null);
        Log.i("NoahTts Debug", "cur = "+cur);
        if (cur != null) {
            if (cur.moveToFirst()) {
                int sys_fylx = cur.getInt(7);
                int sys_fysd = cur.getInt(8);
                Log.i("NoahTts Debug", "sys_fylx = "+sys_fylx+"; sys_fysd = "+sys_fysd);
                // Parameter 1280 gets 4 when sys_fylx is 0, and 9 for any other value.
                Tts.JniSetParam(1280, (sys_fylx==0)?4:9);
                // Parameter 1282 is linear in sys_fysd: 0 gives -30000, 50 gives 0, 100 gives
                // 30000.
                Tts.JniSetParam(1282, sys_fysd*600 - 30000);
            }
            cur.close();
        }

        // keep the screen on while speaking, then restore the old timeout
        int nOldTime = Settings.System.getInt( contentResolver,"screen_off_timeout",Integer.MAX_VALUE );
        Log.i("NoahTts Debug", "Time is Start , nOldTime = "+nOldTime);
        // If the setting was missing, the default Integer.MAX_VALUE read above is what gets
        // written back after speaking.
        Settings.System.putInt(contentResolver, "screen_off_timeout", Integer.MAX_VALUE);
        if(Tts.JniIsCreated()){
            Tts.JniSpeak(spText);
            AudioData.stop();
        }
        Settings.System.putInt(contentResolver,"screen_off_timeout" , nOldTime);
        Log.i("NoahTts Debug","Time is Out!");

        // Returns true even when the re-check before JniSpeak finds no engine.
        return true;
    }

    public int stop()
    {
        // Acts only when the native playing flag is 1; the return value is always 0.
        if(Tts.JniIsPlaying() == 1)
        {
            Tts.JniStop();
            AudioData.stop();
        }
        return 0;
    }

    public static boolean isPlaying()
    {
        return Tts.JniIsPlaying() == 1;
    }

    public static boolean isCreated()
    {
        return Tts.JniIsCreated();
    }

}
