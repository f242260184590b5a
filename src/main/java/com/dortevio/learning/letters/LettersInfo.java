/*
 * Holds one letter library record that is filled from outside: a length, the two letter
 * characters, int addresses that default to -1, and raw byte strings. The three text getters
 * decode those byte arrays through getStringText.
 */
package com.dortevio.learning.letters;

import java.io.UnsupportedEncodingException;

/**
 * 存放整个字母库的信息（字母变音库）
 *
 */
public class LettersInfo	
{	
    /**
     * 主要提供英语小学和初中 一个字母库长度   <p>
     * （包括字母组合的个数）
     */
    public int mLength = 0;  
    
    /**
     * 大写字母
     */
    public char mUppercaseLetter = '\0';     
	/**
	 * 小写字母
	 */
	public char mLowercaseLetter = '\0';
	/**
	 * 大写字母的进度图
	 */
	public int mAddrIndexUppercaseLetterProgress[] = null;
	/**
	 * 大写字母的音频变音地址
	 */
	public int mAddrSoundUppercaseLetterSongs = -1;
	/**
	 * 小写字母的进度图
	 */
	public int mAddrIndexLowercaseLetterProgress[] = null;
	/**
	 * 小写字母的音频变音地址
	 */
	public int mAddrSoundLowercaseLetterSongs  = -1;
	/**
	 * 游戏中的字母发音
	 */
	public int mAddrSoundGameLetter  = -1;
	/**
	 * 游戏中的单词发音
	 */
	public int mAddrSoundGameWord  = -1;
	/**
	 * 游戏中的单词配图
	 */
	public int mAddrPicGameWord  = -1;
	/**
	 * 游戏中的单词模板
	 */
	public int mAddrPicTemplates  = -1;
	/**
	 * 大写字母的发音字符串
	 */
	public byte mSongsUppercaseLetter[] = null;
	/**
	 * 小写字母的发音字符串
	 */
	public byte mSongsLowercaseLetter[] = null;
	/**
	 * GBK编码的游戏中的单词
	 */
	public byte mGameWord[] = null;
	
	/**
	 * 按GBK格式返回字符串
	 * @return GBK解码后的字符串
	 */
	public String getSongsUppercaseLetter()
	{
		// Returns null while mSongsUppercaseLetter has never been set, since getStringText skips a
		// null array.
		return getStringText(mSongsUppercaseLetter);
	}
	/**
	 * 按GBK格式返回字符串
	 * @return GBK解码后的字符串
	 */
	public String getSongsLowercaseLetter()
	{
		return getStringText(mSongsLowercaseLetter);
	}
	/**
	 * 按GBK格式返回字符串
	 * @return GBK解码后的字符串
	 */
	public String getGameWord()
	{
		return getStringText(mGameWord);
	}
	
	/**
     * 字条流GBK格式化
     */
    private String getStringText(byte[] bt)
    {
    	// Stays null for a null array and also when GBK is unsupported, because that exception is
    	// only printed and not rethrown.
    	String strTemp = null;
    	if (bt != null)
    	{
    		try
    		{
    			// The GBK charset is named here, so decoding never depends on the platform
    			// default. For example, an ASCII letter takes one byte and a Chinese character
    			// takes two.
    			strTemp = new String(bt, "GBK");
    		} catch (UnsupportedEncodingException e)
    		{
    			e.printStackTrace();
    		}
    	}
        return strTemp;
    }
}
