/*
 * Reads a clock lesson file into a ClockInstData record. The constructor opens the file and runs
 * readLibInfo, readContent and readImgLib in that order, each step using values the previous one
 * read: first the index count, then the block offsets. It stops at the first step that fails, and
 * closes the file in every case. bFileStatus ends true only when every step succeeds.
 * getclockInstData returns the record either way, with fields that no step filled left at their
 * defaults.
 */
package com.dortevio.mathmodel.parser;

import android.graphics.Bitmap;

import com.dortevio.mathmodel.Utils;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Reads a clock file laid out as a 0x90-byte header, a 2-byte index count at 0x90, then 4-byte
 * offsets relative to 0x90 for the command block and the picture tables. The file is closed when
 * the constructor finishes.
 */
public class ClockParser
{
	private final String tag = "ClockParser";
	
	private final static int HEADERSIZE = 0x90;
	private final static int INDEXCOUNTSIZE = 2;
	protected String mFilePath = null;
	protected RandomAccessFile mFileHandle = null;// 打开文件句柄
	private String mFileName;// 书名
	private Utils.LibType libType;
	private int indexCount;
	private int commandLibOffset;
	private int picIndexLibOffset;
	private int picLibOffset;
	// 文件的操作状态：true 可读， false，不可读。
	protected boolean bFileStatus = false;
	
	public final static int CLOCK_HIGHERGRADESCLOCK = 1;//高年级的钟表
	public final static int CLOCK_LOWERGRADESCLOCK = 2;//低年级的钟表
	
	public ClockParser(String filePath)
	{
		// The record is created before the file is opened, so getclockInstData never returns null,
		// even when opening fails.
		clockInstData = new ClockInstData();
		mFilePath = filePath;
		try
		{
			mFileHandle = new RandomAccessFile(mFilePath, "r");
			bFileStatus = true;
			
			// 读取数据之前，检查数据是否合格。
			if (bFileStatus)
			{
				bFileStatus = readLibInfo();
			}
			if (bFileStatus)
			{
				bFileStatus = readContent();
			}
			
			if (bFileStatus)
			{
				bFileStatus = readImgLib();
			}
		} catch (Exception e)
		{
			// An open failure lands here with bFileStatus still false.
			e.printStackTrace();
		} finally
		{
			// The file is closed whether parsing succeeded or not, so finalize normally finds the
			// handle already null.
			if (mFileHandle != null)
			{
				try
				{
					mFileHandle.close(); // 关闭文件流
				} catch (IOException e)
				{
					e.printStackTrace();
				}
				mFileHandle = null;
			}
		}
	}
	/**
	 * 读取库信息，同时检测是否合法。
	 */

	private boolean readLibInfo()
	{
		boolean retVal = false;
		try
		{
			// At least 0x92 bytes are needed: the header plus the 2-byte index count.
			if (mFileHandle.length() < (HEADERSIZE + 2))
			{
				return retVal;
			}

			byte[] byteArrayForSize = null;
			mFileHandle.seek(0);
			byteArrayForSize = new byte[HEADERSIZE + INDEXCOUNTSIZE];

			int bytesReaded = mFileHandle.read(byteArrayForSize, 0,
					byteArrayForSize.length);
			if (bytesReaded != (byteArrayForSize.length))
			{
				return retVal;
			}
			// The name is read from 0x48 bytes starting at offset 6. The type byte then sits at 6
			// + 0x48 + 39 = 117.
			int index = 6;
			// 书名的获取
			mFileName = Utils.getStringFromBytes(byteArrayForSize, index,
					0x48);
			index += 0x48;
			index += 39;
			libType = Utils.getType(byteArrayForSize[index++]);
			indexCount = Utils.convertToInt(byteArrayForSize, 0x90, 2);

			retVal = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return retVal;
	}
	
	private boolean readContent()
	{
		boolean retVal = false;
		try
		{
			// The whole index table, 4 bytes per entry, has to fit after the count.
			if (mFileHandle.length() < (HEADERSIZE + INDEXCOUNTSIZE + 4 * indexCount))
			{
				return retVal;
			}
			byte[] byteArrayForSize = null;
			mFileHandle.seek(HEADERSIZE + INDEXCOUNTSIZE);
			byteArrayForSize = new byte[indexCount * 4];
			int bytesReaded = mFileHandle.read(byteArrayForSize, 0,
					byteArrayForSize.length);
			if (bytesReaded != (byteArrayForSize.length))
			{
				return retVal;
			}
			int index = 0;
			// Only the first three 4-byte entries are used: the command block, picture index and
			// picture data offsets, each relative to HEADERSIZE.
			commandLibOffset = Utils.convertToInt(
					byteArrayForSize, index, 4);// 第二个量偏移量
			index += 4;
			picIndexLibOffset = Utils.convertToInt(
					byteArrayForSize, index, 4);// 第三个量偏移量
			index += 4;
			picLibOffset = Utils.convertToInt(
					byteArrayForSize, index, 4);// 第四个量偏移量

			// 从第二个索引量获取钟表的命令信息
			mFileHandle.seek(HEADERSIZE + commandLibOffset);
			// The command block starts with a 4-byte byte count of the command record that
			// follows.
			byteArrayForSize = new byte[4];
			if (mFileHandle.read(byteArrayForSize, 0, 4) < 4)
			{
				return retVal;
			}
			int instLibCount = Utils.convertToInt(byteArrayForSize, 0, 4);
			// Rejects negative or oversized counts before the buffer is allocated from that count.
			if (!fitsInFile((long) HEADERSIZE + commandLibOffset + 4, instLibCount, 1))
			{
				return retVal;
			}
			// 读取命令内容
			mFileHandle.seek(HEADERSIZE + commandLibOffset + 4);
			byte[] commandContentbuffer = new byte[instLibCount];
			if (mFileHandle.read(commandContentbuffer, 0, instLibCount) < instLibCount)
			{
				return retVal;
			}
			
			index = 0;
			// Fields come in a fixed order and fill 42 bytes; the trailing numbers in the
			// ClockInstData field comments give each field's size.
			clockInstData.initType = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			// Only clock types 1 and 2 are accepted; any other value makes readContent return
			// false, so readImgLib never runs.
			clockInstData.clockType = Utils.convertToInt(commandContentbuffer, index, 2);
			//判断分支
			if(clockInstData.clockType != CLOCK_LOWERGRADESCLOCK && clockInstData.clockType != CLOCK_HIGHERGRADESCLOCK)
				return retVal;
			index += 2;
			clockInstData.timeStyle = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.timeSpeed = Utils.convertToInt(commandContentbuffer, index, 4);
			index += 4;
			clockInstData.startHour = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.startMin = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.startSec = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.endHour = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.endMin = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.endSec = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.runTime = Utils.convertToInt(commandContentbuffer, index, 4);
			index += 4;
			clockInstData.timeGoStyle = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.bgMusicId = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.bgPicId = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.bgPicW = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.bgPicH = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.bgPicType = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.bgPicCutCount = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			clockInstData.bgPicShowSpeed = Utils.convertToInt(commandContentbuffer, index, 2);
			index += 2;
			
			// Converted to milliseconds: a start of 1:30:15 is 5415 s, which becomes 5,415,000.
			clockInstData.startTime = clockInstData.startHour * 3600 + clockInstData.startMin * 60 + clockInstData.startSec;
			clockInstData.startTime *= 1000;
			clockInstData.endTime = clockInstData.endHour * 3600 + clockInstData.endMin * 60 + clockInstData.endSec;
			clockInstData.endTime *= 1000;
			// A zero start with a nonzero end is set to -1, and a zero end is always set to -1.
			if (clockInstData.startTime == 0 && clockInstData.endTime != 0)
				clockInstData.startTime = -1;
			if (clockInstData.endTime == 0)
				clockInstData.endTime = -1;
			
			// Split before the conversion to milliseconds: runTime 3725 gives 1 h, 2 min, 5 s, and
			// then 3,725,000 ms; a zero runTime becomes -1.
			clockInstData.runHour = clockInstData.runTime / 3600;
			clockInstData.runMin = (clockInstData.runTime % 3600) / 60;
			clockInstData.runSec = (clockInstData.runTime % 3600) % 60;
			
			clockInstData.runTime *= 1000;
			if (clockInstData.runTime == 0)
				clockInstData.runTime = -1;
			
			retVal = true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return retVal;
	}
	
	private boolean readImgLib()
	{
		boolean retVal = false;
		try
		{
			// 第三索引的量获取
			mFileHandle.seek(HEADERSIZE + picIndexLibOffset);
			// The picture index block starts with a 4-byte count of 4-byte entries.
			byte[] byteArrayForSize = new byte[4];
			if (mFileHandle.read(byteArrayForSize, 0, 4) < 4)
			{
				return retVal;
			}
			
			// 第三量的二级索引数
			int secondLibCount = Utils.convertToInt(
					byteArrayForSize, 0, 4);
			// The entry table is sized in long arithmetic inside fitsInFile, so the check is made
			// before count * 4 is used as an int buffer size.
			if (!fitsInFile((long) HEADERSIZE + picIndexLibOffset + 4, secondLibCount, 4))
			{
				return retVal;
			}
			mFileHandle.seek(HEADERSIZE + picIndexLibOffset + 4);
			byte[] secondBuffer = new byte[secondLibCount * 4];
			if (mFileHandle.read(secondBuffer, 0, secondBuffer.length) < secondBuffer.length)
			{
				return retVal;
			}
			// 图片量循环
			// 遍历出第四量,每次几张图片
			for (int k = 0; k < 1; k++)
			{
				// 获取图片内容地址
				int ImgLibOffset = Utils.convertToInt(
						secondBuffer, k * 4, 4);
				
				// 第四个量获取图片
				mFileHandle.seek(HEADERSIZE + picLibOffset + ImgLibOffset);
				// Only the first entry, k = 0, is decoded. Its offset is relative to picLibOffset,
				// and the picture is a 4-byte size followed by that many bytes.
				byteArrayForSize = new byte[4];
				if (mFileHandle.read(byteArrayForSize, 0, 4) < 4)
				{
					return retVal;
				}
				int iSize = Utils.convertToInt(
						byteArrayForSize, 0, 4);// 图片大小
				if (!fitsInFile((long) HEADERSIZE + picLibOffset + ImgLibOffset + 4, iSize, 1))
				{
					return retVal;
				}
				mFileHandle.seek(HEADERSIZE + picLibOffset + ImgLibOffset + 4);
				byte bmpData[] = new byte[iSize];
				if (mFileHandle.read(bmpData, 0, bmpData.length) < bmpData.length)
				{
					return retVal;
				}
				// 将bmp图片解码
				clockInstData.bgPicBitmap = Utils.byteToBitmap(bmpData, 0, iSize);
			}
			retVal = true;
		} catch (IOException e)
		{
			// Only IOException is caught here; other exceptions reach the constructor's catch, and
			// the assignment of the result to bFileStatus is then skipped.
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * Checks that count items of unitSize bytes fit between pos and the end of the file, in long
	 * arithmetic. For example, pos 200, count 10 and unitSize 4 need a length of at least 240.
	 */
	private boolean fitsInFile(long pos, long count, int unitSize) throws IOException
	{
		return pos >= 0 && count >= 0
				&& count * unitSize <= mFileHandle.length() - pos;
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// Closes the file handle if it is still open when the parser is collected.
		super.finalize();
		if (mFileHandle != null)
		{
			mFileHandle.close(); // 关闭文件流
			mFileHandle = null;
		}
	}
	
	public ClockInstData getclockInstData()
	{
		// Returns the same instance the constructor filled, not a copy.
		return clockInstData;
	}
	
	//实例化的数据存储对象
	private ClockInstData clockInstData;
	
	//钟表数据
	public class ClockInstData
	{
		public int 		initType;                //初始化类型0
		public int 		clockType;  //钟表类型   1
		public int 		timeStyle;  //时钟样式 12小时 24小时     2
		public int 		timeSpeed;  //时间流逝速度 单位样式 表示一次走动为X秒  4字节  4
		public int 		startHour;  //开始时间 小时            2
		public int 		startMin;   //开始时间 分钟            2
		public int 		startSec;   //开始时间 秒              2
		public int 		endHour;    //结束时间 小时            2
		public int 		endMin;     //结束时间 分钟            2
		public int 		endSec;     //结束时间 秒              2
		public int 		runTime;    //运行时间 单位 秒         4   26
		public int 		timeGoStyle;//时间走动样式             2
		public int 		bgMusicId;  //时间背景音乐ID         2
		public int 		bgPicId;    //时间背景图片ID    2
		public int 		bgPicW;     //背景图 W             2
		public int 		bgPicH;     //背景图 H             2
		public int 		bgPicType;  //背景图显示类型         2
		public int 		bgPicCutCount;//背景图切换     2
		public int 		bgPicShowSpeed;//背景图显示速度	 2  42
		
		//通过逻辑处理的数据
		public int startTime;             //钟表的开始时间
		/**
		 * Milliseconds, or -1 when the end time was zero.
		 */
		public int endTime;               //钟表的结束时间
		public int runHour;                //运行的小时
		public int runMin;                  //运行的分钟
		public int runSec;                  //运行的秒数
		
		public Bitmap bgPicBitmap;    //钟表背景图
		
		/**
		 * Any nonzero timeStyle counts as 24-hour.
		 */
		public boolean is24HourStyle() {
			return timeStyle != 0;
		}
	}
}
