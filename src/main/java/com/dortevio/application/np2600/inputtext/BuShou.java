/*
 * Looks up characters by radical through a native library in two steps. getStroke lists the
 * radicals for a stroke count and keeps their raw 8-byte records in the static bt. getWord then
 * takes a radical's index in that list plus a remaining stroke count and returns the matching
 * characters. getStroke must therefore run before getWord, and because bt is static, a later
 * getStroke call on any instance replaces the records that getWord reads.
 */
package com.dortevio.application.np2600.inputtext;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class BuShou
{

	static
	{
		System.loadLibrary("nmime_bushou");
	}
	public static native int Initialise(String dataPath);	
	private static native int Uninitialise();	
	public static native int GetPartNumByStrokeCnt(int StrokeCnt);
	private static native int GetPartByStrokeCount(int strokCount,byte outBuffer[], int outBufferSize);
	private static native int GetCharsBufferSize(byte part[],int restStrokeCnt);
	private static native int GetCharsByRestCount(byte[] part,int restStrokeCnt, byte outBuffer[],int outBufferSize);
	

	/**
	 * Raw radical records from the last getStroke call, 8 bytes each; it is set to null at the
	 * start of every getStroke call.
	 */
	private static byte[] bt = null;
	private MapGBKF gbkfMap = new MapGBKF();
	private MapGBKG gbkgMap = new MapGBKG();
	private MapGBK gbkMap = new MapGBK();

	public static int Destroy()
	{
		return Uninitialise();
	}

	public ArrayList<String> getStroke(int iStrokeCnt)
	{
		bt = null;
		// Counts above 18 are rejected and leave bt null.
		if (18 < iStrokeCnt)
			return null;
		// Eight bytes are allotted per radical, so 5 radicals give a 40-byte buffer.
		int bufsize = GetPartNumByStrokeCnt(iStrokeCnt) * 8;
		bt = new byte[bufsize];
		int count = GetPartByStrokeCount(iStrokeCnt, bt, bufsize);
		if (count <= 0)
			return null;
		ArrayList<String> AL_Str = new ArrayList<String>();
		try
		{
			for (int i = 0; i < count; i++)
			{
				// Record i starts at i<<3, that is i*8. A 0xFF first byte sends bytes 1-2 to
				// CodeConvert, three zero bytes end the list early, and otherwise the first two
				// bytes are one GBK character.
				if (bt[i << 3] == -1)
				{
					AL_Str.add(String.valueOf(CodeConvert.ParseCHNCodeReplace(bt[(i << 3) + 1], bt[(i << 3) + 2])));
				}
				else
				{
					if (bt[i << 3] == 0 && bt[(i << 3) + 1] == 0 && bt[(i << 3) + 2] == 0)
					{
						break;
					}
					String type = new String(bt, i << 3, 2, "gbk");
					AL_Str.add(type);
				}
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		return AL_Str;
	}

	public ArrayList<String> getWord(int index, int iRestStrokeCnt)
	{
		byte[] bt1 = new byte[8];
		for (int k = 0; k < 8; k++)
		{
			// Copies record index out of bt, so index 2 takes bytes 16-23; getStroke must already
			// have stored at least index+1 records.
			bt1[k] = bt[index * 8 + k];
		}

		int bufsize = GetCharsBufferSize(bt1, iRestStrokeCnt);
		byte[] bt2 = new byte[bufsize];
		int count = GetCharsByRestCount(bt1, iRestStrokeCnt, bt2, bufsize);
		if (count > 0)
		{
			ArrayList<String> AL_Str = new ArrayList<String>();
			char ch;
			String str;
			try
			{
				for (int i = 0; i < bt2.length;)
				{
					if (bt2[i] == 0 && bt2[i + 1] == 0)
					{
						break;
					}
					else
					{
						// A 0xFF or 0x08 lead byte marks a three-byte entry mapped through gbkgMap
						// or gbkfMap, kept only for a nonzero char not already listed. Other
						// entries are two bytes mapped through gbkMap, with GBK decoding used when
						// the map returns 0.
						if ((bt2[i] & 0xff)== 0xff)
						{
							i++;
							ch = gbkgMap.get(bt2[i], bt2[(i + 1)]);
							if (ch != 0)
							{
								str = String.valueOf(ch);
								if (!AL_Str.contains(str))
								{
									AL_Str.add(str);
								}
							}
						}
						else if ((bt2[i] & 0xff)== 0x08)
						{
							i++;
							ch = gbkfMap.get(bt2[i], bt2[(i + 1)]);
							if (ch != 0)
							{
								str = String.valueOf(ch);
								if (!AL_Str.contains(str))
								{
									AL_Str.add(str);
								}
							}
						}
						else
						{
							ch = gbkMap.get(bt2[i],bt2[(i + 1)]);
							if (ch == 0)
							{
								AL_Str.add(new String(bt2, i, 2, "gbk"));
							}
							else
							{
								AL_Str.add(String.valueOf(ch));
							}
						}
						i += 2;
					}
				}
			}
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			return AL_Str;
		}
		else
		{
			return null;
		}

	}

}
