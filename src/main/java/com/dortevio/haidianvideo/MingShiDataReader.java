/*
 * Reads a container file that holds a video followed by an index of named content records, and
 * turns those records into temp files or HTML. The constructor calls readFile, which opens the
 * file, reads the 8-byte header ID at mOffset and sets m_FileFlag and iVFLen. Every later lookup
 * depends on iVFLen, because the four 4-byte index entries sit right after the video data at
 * iVFLen + mOffset. getContentAddr reads an index entry, getContentStruct parses the record it
 * points to, and unCodeContentStruct undoes the XOR on text records before TextToHtml or
 * outTeacherIntro use them. All readers share one RandomAccessFile, and each seeks before it
 * reads, so none relies on the position another call left behind.
 */
package com.dortevio.haidianvideo;

import com.dortevio.DictEngine.DictEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;

public class MingShiDataReader {
	 
    final int EXT_UNKNOWN = 0;
    final int EXT_GIF = 1;
    final int EXT_JPG = 2;
    final int EXT_NWO = 5;
    final int EXT_NWE = 15;
    final int EXT_LRC = 16;
    final int EXT_PNG = 17;
    final int EXT_BMP = 18;
    final int TAB_FILE_LINK = 17;	
    final int TAB_FONTCOLOR = 17;	
    
    final String SUB_BEGIN = "<sub>";
    final String SUB_END = "</sub>";    
    final String SUP_BEGIN = "<sup>";
    final String SUP_END = "</sup>";
    
    final boolean CODE_VTEXT = true;

    
    
    /**
     * Header layout: an ID of up to 8 bytes at 0, a 4-byte video length at 8, and a
     * zero-terminated name of up to 256 bytes at 12.
     */
    final int VFID_OFF = 0;
    final int VFLEN_OFF = 8;
    final int VFNAME_OFF =12;

    final int VFID_LEN_MAX = 8;
    final int VFLEN_LEN_MAX = 4;
    final int VFNAME_LEN_MAX = 256;

    final String VBFILEFLAG = "noahAV" + 'X';
    final String VBFILEFLAG1 = "noahAV" + 'Y';

    /**
     * Byte offsets of the index entries (picture, time tag, leader, teacher teacher intro)
     * measured from the end of the video data, that is from iVFLen.
     */
    final int VPIC_OFF = 0;
    final int VTIME_OFF = 4;
    final int VLEADER_OFF = 8;
    final int VTEACHER_OFF = 12;

    /**
     * A byte of value 9 ends a record name in getContentStruct.
     */
    final int TCONTENTNAME_END = 9;
    
    private String mPath;
    /**
     * Base position of the container inside the file; every seek except the title read adds it.
     */
    private int mOffset;
    RandomAccessFile mFileHandle = null;

    /**
     * One index record: Name is decoded from GBK bytes up to the terminator, and Data stays null
     * when the stored length is zero or less.
     */
    public class T_CONTENTITEM {
    	public T_CONTENTITEM()
    	{
    		Name = "";
    		Data = null;
    	}

    	public String Name;
    	public byte[] Data;
    }
    
    boolean bIsVF = false;
    /**
     * Length of the video section; the index table starts this many bytes past mOffset.
     */
    int iVFLen = 0;
    /**
     * Stays -1 until readFile runs, so the no-argument constructor leaves it at -1 with no open
     * handle.
     */
    int m_FileFlag = -1;

	private final int OUT_FILE_FLAG = 1;
	

	private String tag = "MS";
	
	/**
	 * A positive offset means the container is embedded in a larger file.
	 */
	public MingShiDataReader(String filepath, int offset) {
		mOffset = offset;
		
		mPath = filepath;
		
		
		if(mOffset > 0)
		{
			int VideoLengthLength = DictEngine.GetVideoFileStartOffset(mPath, mOffset);
			VideoLengthLength = DictEngine.GetVideoFileLength(mPath, mOffset);

			byte keyBuffer[] = new byte[65536];
			int nKeyLen = DictEngine.GetDecryptKey_(mPath, mOffset, keyBuffer);
		}
		
		readFile(filepath, mOffset);
	}

	public void readFile(String filepath, int offset)
	{
		// Closing first lets readFile be called again without leaking the previous handle.
		close();
		
		try
		{
    		mFileHandle = new RandomAccessFile(filepath, "r");
    		mFileHandle.seek(offset);
		}
		catch(Exception e)
		{
			// The handle is left null, so the getters below fall back to their empty results (""
			// or 0).
			bIsVF = false;
			iVFLen = 0;
			m_FileFlag = -1;
			mFileHandle = null;
		}

    	// Reads at mOffset rather than the offset parameter; the constructor sets both to the same
    	// value.
    	String vbf = getVBFFlag();
    	// Every branch below sets bIsVF to true. Only the ".ns" branch leaves iVFLen unchanged.
    	if(offset > 0)
    	{
    		bIsVF = true;
    		m_FileFlag = 1;
    		iVFLen = getVFLen();
    	}
    	else if(VBFILEFLAG.equals(vbf))
    	{
    		bIsVF =true;
    		m_FileFlag = 0;
    		iVFLen = getVFLen();
    	}
    	else if(VBFILEFLAG1.equals(vbf))
    	{
    		bIsVF =true;
    		m_FileFlag = 1;
    		iVFLen = getVFLen();
    	}
    	else if(vbf.length()>5 &&
    		vbf.substring(vbf.length()-5, vbf.length()-2).equals(".ns"))
    	{
    		bIsVF =true;
    		m_FileFlag = 2;
    	}
    	else
    	{
    		bIsVF = true;
    		m_FileFlag = 1;
    		iVFLen = getVFLen();
    	}
	}

	void close()
	{
    	if(mFileHandle != null)
    	{

    		try {
    			mFileHandle.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
    		// Setting the handle to null makes a second close a no-op.
    		mFileHandle = null;
    	}		
	}

	@Override
	protected void finalize() throws Throwable {
		close();
		super.finalize();
	}

	public boolean isVFile()
	{
		return bIsVF;
	}

	public int getFileFlag()
	{
		return m_FileFlag;
	}
	
	private final int getVideoDataOffset()
	{
        if(m_FileFlag ==0 || m_FileFlag ==1|| m_FileFlag ==2)
		{
			return 0;
		} 
        else if(m_FileFlag == 1)
        {
        	return mOffset;	
        }else
		{
			return 0;
		}
	}
	
	
	public String getVBFFlag()
	{
		String strRet = "";
		byte[] VBFFlag = new byte[VFID_LEN_MAX];
		// Returns a string only if a zero byte ends the ID within its 8 bytes. Eight non-zero
		// bytes give "". The bytes are decoded with the platform default charset.
		if(mFileHandle != null)
		{
			try
			{
				mFileHandle.seek(VFID_OFF + mOffset);
				mFileHandle.read(VBFFlag);
				int i;
				for(i=0; i<VBFFlag.length; i++)
				{
				    if(VBFFlag[i] == 0)
				    {
				    	break;
				    }
				 }
				if(i < VBFFlag.length)
				{
		        	strRet = new String(VBFFlag, 0, i);
				}
			} catch (IOException e) {
				e.printStackTrace();
				strRet = "";
			}
		}
		return strRet;
	}

	
	private void saveFile(String path,byte[] key,long position,long length)
	{
		File f = new File(path);
		if(!f.exists())
		{
			return ;
		}
		// The length is cast to int, so the read is one buffer of at most that many bytes.
		byte[] Buff = new byte[(int)length];
		
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(f, "r");
			

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		try {
			raf.seek(position);
			raf.read(Buff);
			raf.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		// Repeating-key XOR: with a 3-byte key, byte 4 is XORed with key[1]. A null key copies the
		// bytes unchanged.
		if(key != null){
	        int lKey = key.length;
	        int ii = 0;
	        int lBuff = Buff.length;
	        for(ii=0;ii<lBuff;ii++)
	        {
	                Buff[ii] =(byte) (Buff[ii] ^ key[ii%lKey]);
	        }	
		}
			
		// Output goes beside the source file with ".avi" appended, and an existing file is
		// overwritten.
		String p = path+".avi";
		FileOutputStream fos = null;
		File ff = new File(p);
		if(!ff.exists())
		{
			try {
				ff.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			fos = new FileOutputStream(ff);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		try {
			fos.write(Buff);
			fos.flush();
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	private int getVFLen()
	{
		if(mFileHandle!=null){
			// Embedded containers get the length from DictEngine. Standalone files store it as 4
			// bytes at header offset 8.
			if(mOffset > 0)
			{
				
				int nKeyLen = 0;			

				nKeyLen =  DictEngine.GetVideoFileLength(mPath, mOffset);

				return nKeyLen;
			}
			else
			{
				byte[] bytes = new byte[4];
				try {
					mFileHandle.seek(VFLEN_OFF + mOffset);
					mFileHandle.read(bytes);
				} catch (Exception e) {
					return 0;
				}
				return bytesToNumber(bytes);
			}

		} else
		{
	        	return 0;
		}
	}

	public int getExactVLen()
	{
		// Flag -1 (no readFile yet) yields 0.
		if(m_FileFlag ==0 || m_FileFlag ==1|| m_FileFlag ==2 || m_FileFlag == 1)
		{
			return getVFLen();
		}else
		{
			return 0;
		}
		
	}
	
	private int bytesToNumber(byte[] bytes)
	{
		if (bytes == null || bytes.length < 4)
	    {
	            System.out.println("warning! bytes error in bytesToNumber");
	            return 0;
	    }
	    else
	    {
	        // Conversion of exactly the first 4 bytes is done by NSSPublic, so byte order is
	        // whatever that helper uses.
	        return NSSPublic.converseIntByArray(bytes, 0, 4);
	    }
	}

	private String getVFileTitle()
	{
		String title = "";
		if(mFileHandle!=null){
			try {
				byte[] bytes = new byte[VFNAME_LEN_MAX];
				// Seeks to absolute position 12 without adding mOffset.
				mFileHandle.seek(VFNAME_OFF);
				mFileHandle.read(bytes);
				int i;
				for(i=0; i<bytes.length; i++)
					if(bytes[i] == 0)
						break;
				if(i < bytes.length)
					title = new String(bytes, 0, i, "GBK");
			} catch (Exception e) {
			}
		} 
		return title;
	}

	int getContentAddr(int iIndOff)
	{
		int iAddr = -1;
		if(mFileHandle != null)
		{
			try {
				// The stored entry is relative to the end of the video data, so iVFLen is added
				// back. For example, with iVFLen 1000 and a stored value of 200 the result is
				// 1200, which getContentStruct then offsets by mOffset.
				mFileHandle.seek(iVFLen + iIndOff + mOffset);
				byte[] HeadBuff = new byte[4];

				mFileHandle.read(HeadBuff);
				iAddr = bytesToNumber(HeadBuff);

				iAddr += iVFLen;
			} catch (Exception e) {
			}
		}
		return iAddr;
	}


	T_CONTENTITEM getContentStruct(int iConOff)
	{
		if(mFileHandle != null)
		{
			try {
				mFileHandle.seek(mOffset + iConOff);
				T_CONTENTITEM m_Data = new T_CONTENTITEM();

				
				byte[] buffer = new byte[256];
				byte temp;
				int i;
				// The name must end with byte 9 within 256 bytes, or null is returned. Running
				// past end of file throws EOFException, which the catch also turns into null.
				for(i = 0; i<256; i++)
				{
					temp = mFileHandle.readByte();
					if(TCONTENTNAME_END == temp)
					{
						buffer[i]=0;
						break;
					}

					buffer[i] = temp;
				}
				if(i >= 256)
				{
					return null;
				}
				m_Data.Name = new String(buffer, 0, i, "GBK");


				// Reuses the name buffer; only its first 4 bytes now hold the length.
				mFileHandle.read(buffer, 0, 4);
				int length = bytesToNumber(buffer);
				if(length > 0)
				{
					// Rejects lengths larger than the bytes left in the file, so a corrupt length
					// cannot force a huge allocation.
					if(length > mFileHandle.length() - mFileHandle.getFilePointer())
					{
						return null;
					}
					m_Data.Data = new byte[length];

					mFileHandle.read(m_Data.Data);
				}
				
				return m_Data;
			} catch (Exception e) {
			}
		}
		return null;
	}

	public T_CONTENTITEM getVPicStruct()
	{
		int iOff = getContentAddr(VPIC_OFF);
		if(iOff != -1)
		{
			// The picture record is returned without the XOR decoding that the three text records
			// get.
			return getContentStruct(iOff);
		}
		return null;
	}
	
	public T_CONTENTITEM getVTimeTagStruct()
	{
		int iOff = getContentAddr(VTIME_OFF);
		if(iOff != -1)
		{
			T_CONTENTITEM m_Data = getContentStruct(iOff);
			if(m_Data != null)
			{
				unCodeContentStruct(m_Data);
				return m_Data;
			}
		} 
		return null;
	}
	
	T_CONTENTITEM getLeaderStruct()
	{
		int iOff = getContentAddr(VLEADER_OFF);
		if(iOff != -1)
		{
			T_CONTENTITEM m_Data = getContentStruct(iOff);
			if(m_Data != null)
			{
				unCodeContentStruct(m_Data);
				return m_Data;
			}
		} 
		return null;
	}
	

	T_CONTENTITEM getTeacherIntroStruct()
	{
		int iOff = getContentAddr(VTEACHER_OFF);
		if(iOff != -1)
		{
			T_CONTENTITEM m_Data = getContentStruct(iOff);
			if(m_Data != null)
			{
				unCodeContentStruct(m_Data);
				return m_Data;
			}
		} 
		return null;
	}
	
	T_CONTENTITEM Addr2ImageData(int addr)
	{
		int offset = addr;
		// Addresses embedded in text are relative to the end of the video data, like index
		// entries.
		int iOff = iVFLen + offset;
		if(iOff != -1)
		{
			return getContentStruct(iOff);
		}
		return null;	
	}
	
	public String getLeaderHtmlStr()
	{
		T_CONTENTITEM m_DataStruct = getLeaderStruct();
		if(m_DataStruct != null)
		{
			return TextToHtml(m_DataStruct.Data);
		}
		return "";
	}


	public void outTeacherIntro(String[] result)
	{
		
		T_CONTENTITEM m_DataStruct = getTeacherIntroStruct();
		if(m_DataStruct != null)
		{
			try{
				// Expects result to have at least 2 slots. A null Data or a non-numeric marker
				// throws, the catch swallows it, and result[0] is left as the caller set it.
				String outTxt = new String(m_DataStruct.Data, 0, m_DataStruct.Data.length,"GBK");
				result[1] = outTxt;
				int iFrom = outTxt.indexOf(TAB_FILE_LINK);
				if(iFrom >= 0)
				{
					int iEnd = outTxt.indexOf(TAB_FILE_LINK, iFrom + 1);
					if(iEnd >= 0)
					{
						String strTmp = outTxt.substring(iFrom + 1, iEnd);
						int iAddr = Integer.parseInt(strTmp);
						
						result[0] = saveData2File(iAddr);
						result[1] = outTxt.substring(0, iFrom) + outTxt.substring(iEnd + 1);
						
					}
				}
				return ;
			}catch(Exception e){
				return ;
			}
		}
		
		
	}



	public String getVideoShortCut()
	{
		T_CONTENTITEM st = getVPicStruct();
		if(st!=null && st.Data!=null){
			// The record name becomes the temp-file suffix after a dot.
			return NSSPublic.bufferToTempFile(st.Data, 0, st.Data.length, "MSV","."+st.Name, null);
		}
		return null;
	}
	
	
	
	String saveData2File(int iAddr)
	{
		if(mFileHandle != null)
		{
			T_CONTENTITEM m_Data = Addr2ImageData(iAddr);
			if(m_Data != null && m_Data.Data != null)
			{
				return NSSPublic.bufferToTempFile(m_Data.Data, 0, m_Data.Data.length, "MSV","."+m_Data.Name, null);				
			}
		}
		return "";
	}



	void unCodeContentStruct(T_CONTENTITEM mData)
	{
		if(CODE_VTEXT)
		{
			 if(mData != null && mData.Data != null)
			 {

				byte ch_key = (byte)0;
				// The key is the low 8 bits of the data length. For example, 300 bytes give key
				// 44. Applying the XOR twice restores the data.
				ch_key = (byte) (mData.Data.length & 0xff);
				 
			 	int i;				 
				for(i=0; i<mData.Data.length; i++)
				{
					mData.Data[i] ^= ch_key;
				}
			 }
		}		
	}

	String TextToHtml(byte[] data)
	{
		String strHtml = "";
		if(data != null)
		{
			
			try{
				strHtml = new String(data, 0, data.length,"GBK");				
			}catch(UnsupportedEncodingException e)
			{
				return "";
			}


			int iFrom,iEnd;
			String s;
			// Each pair of char-17 markers encloses a record address. A number that fails to parse
			// leaves address 0.
			iFrom = strHtml.indexOf(TAB_FILE_LINK);
			while(iFrom != -1)
			{
				iEnd = strHtml.indexOf(TAB_FILE_LINK, iFrom + 1);
				if(iEnd == -1) break;

				s = strHtml.substring(iFrom + 1, iEnd);
				int iAddr = 0;
				try{
					iAddr = Integer.parseInt(s);

					}catch(Exception e){

					}
				String strFileName = saveData2File(iAddr);

				
				String strTmp;
				// The switch value is the constant 17, which equals EXT_PNG, so every marker
				// becomes an img tag.
				switch(TAB_FILE_LINK)
				{
				case EXT_GIF:
				case EXT_JPG:
				case EXT_PNG:
				case EXT_BMP:
					strTmp = "<img src = \"" + strFileName + "\" />";
					break;
				case EXT_NWE:
					strTmp = " <a href=\"" + ":NEP:" + "\"></a>";
					break;
				case EXT_NWO:
					strTmp = " <a href=\"" + ":NEP:" + "\"></a>";
					break;
				case EXT_LRC:
					strTmp = " <a href=\"" + ":LRC:" + "\"></a>";
					break;
				case EXT_UNKNOWN:
				default:
					strTmp = "";
					break;
				}
				// String.replace swaps every identical marker, not only this one, and the search
				// then restarts from the beginning. An unmatched single marker ends the loop.
				strHtml = strHtml.replace(strHtml.substring(iFrom, iEnd + 1), strTmp);

				iFrom = strHtml.indexOf(TAB_FILE_LINK);
			}
//颜色标记统一替换为蓝色
			iFrom = strHtml.indexOf(TAB_FONTCOLOR);
			while(iFrom != -1)
			{
				iEnd = strHtml.indexOf(TAB_FONTCOLOR, iFrom + 1);
				if(iEnd == -1) break;

				s = strHtml.substring(iFrom + 1, iEnd);
				try{
					Integer.parseInt(s);
				}catch(Exception e){
				}
				String strTmp;
				strTmp = "<font color=" + "\"#0000FF\"" + ">" + "color" + "</font>";
				strHtml = strHtml.replace(strHtml.substring(iFrom, iEnd + 1), strTmp);
						
				iFrom = strHtml.indexOf(TAB_FONTCOLOR);
			}
			
			String imgpath = "";
			// The next search starts after the inserted replacement, so text produced by
			// string2img is not scanned again. Mode 0 is used for subscripts and 1 for
			// superscripts.
			for(iFrom = strHtml.indexOf(SUB_BEGIN,0); iFrom != -1;iFrom = strHtml.indexOf(SUB_BEGIN, iFrom+imgpath.length())){
				iEnd = strHtml.indexOf(SUB_END, iFrom + 1);
				if(iEnd == -1){
					break;
				}
				String subsrc = strHtml.substring(iFrom+SUB_BEGIN.length(), iEnd);
				imgpath = NSSPublic.string2img(subsrc,0);
				strHtml = strHtml.replace(strHtml.substring(iFrom, iEnd+SUB_END.length()), imgpath);
			}
			String imgpath1 = "";
			for(iFrom = strHtml.indexOf(SUP_BEGIN,0); iFrom != -1;iFrom = strHtml.indexOf(SUP_BEGIN, iFrom+imgpath1.length())){
				iEnd = strHtml.indexOf(SUP_END, iFrom + 1);
				if(iEnd == -1){
					break;
				}
				String supsrc = strHtml.substring(iFrom+SUP_BEGIN.length(), iEnd);
				imgpath1 = NSSPublic.string2img(supsrc,1);
				strHtml = strHtml.replace(strHtml.substring(iFrom, iEnd+SUP_END.length()), imgpath1);
			}

			String strTmp = "\r";
			// Carriage returns become HTML line breaks, and line feeds are kept as they are.
			strHtml = strHtml.replace(strTmp, "<br/>");
			return strHtml;
		}
		return strHtml;
	}
	


	public MingShiDataReader()
	{
		
	}

}
