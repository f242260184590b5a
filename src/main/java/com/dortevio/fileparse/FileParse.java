/*
 * Parses a file that holds a video followed by a block of subject data. A fixed header gives the
 * video size and an 8-byte flag, and just past the video a 76-byte table gives the offset and
 * length of Huffman tables, time points, a subject index, subject records, multi-subject lists,
 * media records, link data and image info. The constructors read the header and, when the flag
 * matches and the arguments allow, start ProThread, which runs readSubjectObject once and then
 * signals OnProcessComplete. Parsing fills mDotTimeInfo with time points, each holding decoded
 * tab-separated subject records, while media and link payloads are written as files under BASEPATH
 * and referenced from the text by tags. mFile, addrInfoMap and mulstisubjectlist are shared
 * scratch state, so the block readers must run in the order readSubjectObject uses.
 */
package com.dortevio.fileparse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

public class FileParse {

	private static final int VIDEO_HEAD_SIZE = 284;
	/**
	 * Size of the table read right after the video: nineteen 4-byte little-endian values,
	 * subLibNum followed by nine offset/length pairs.
	 */
	private static final int SUBJECT_HEAD_SIZE = 76;
	/**
	 * Shared handle opened by readSubjectObject or getSnapImage and closed when they end;
	 * subjectInfoParse, createFile, multiSubjectParse and the Flash branch of
	 * parseFlashAndSubjectMode read through it, so they only work while one of those is running.
	 */
	private RandomAccessFile mFile = null;
	private int SUBJECT_HEAD_OFFSET = 0;
	private Context mContext;
	private String mPath;
	/**
	 * Eight bytes read from HDSP_FLAG_OFFSET; they stay all zero if the header read fails, which
	 * makes isHDSP false.
	 */
	private byte[] bufHDSP = new byte[8];
	/**
	 * Four bytes from VIDEO_SIZE_OFFSET, decoded little-endian by getVideoSize into the byte
	 * length of the leading video.
	 */
	private byte[] bufVideoSize = new byte[4];
	/**
	 * Set only by getVideoSize; getSubjectHeadData adds it to every block offset, so getVideoSize
	 * must run first.
	 */
	private int videoSize = 0;
	private byte[] bufSubjectHead = new byte[SUBJECT_HEAD_SIZE];
	private SubjectHeadInfo mSubjectHeadInfo;
	private DotTimeInfo mDotTimeInfo;
	private int multisubjectCount = 0;
	private int singlesubjectCount = 0;
	/**
	 * Block offsets of subject records, relative to subjectInfo.offset; null until
	 * readSubjectIndex succeeds, and both dotTimeParse and parseSubjects index into it.
	 */
	private ArrayList<Integer> subjectIndexList;
	private ArrayList<SubjectParseInfo> mSubjectParseInfos;
	/**
	 * Scratch list of span-to-tag replacements; getMyByteArray appends to it, and subjectInfoParse
	 * and imageInfoParse clear it first, so it holds only the entries of the last decoded record.
	 */
	private ArrayList<StringMap> addrInfoMap = new ArrayList<StringMap>();
	/**
	 * Extension table indexed by a media record's 2-byte type minus one, so type 2 gives .jpg and
	 * type 4 gives .png.
	 */
	private String[] fileTypeArray = { ".gif", ".jpg", ".bmp", ".png", ".swf",
			".nwf", ".nwo", ".nwe", ".nwc", ".nwx", ".htb", ".wtb", ".dms",
			".vlc", ".avi", ".vlp", ".lrc", ".mp3", ".rmvb", ".avy" };
	/**
	 * Second bytes that, after 0x0C, open a marked span in getMyByteArray.
	 */
	private static Set<Byte> MARK_SET = new HashSet<Byte>();
	private static final byte[] MARK = new byte[] { 0x0c, 0x01, 0x02, 0x03,
			0x04, 0x05, 0x19 };
	private static final int HDSP_FLAG_OFFSET = 268;
	private static final int VIDEO_SIZE_OFFSET = 8;
	private OnProcessComplete mOnProcessComplete;
	/**
	 * Written by ProThread and read by setOnProcessComplete, both under the FileParse monitor.
	 */
	private boolean mProcessed = false;
	private ImageInfoData mImageInfoData = new ImageInfoData();
	/**
	 * Running 1-based position of time points; dotTimeParse increments it per item and never
	 * resets it.
	 */
	private int dotRange = 0;
	/**
	 * Entries of the multi-subject list last read by multiSubjectParse, which clears it on every
	 * call.
	 */
	private ArrayList<MultiSubjectItemInfo> mulstisubjectlist = new ArrayList<MultiSubjectItemInfo>();
	private static final String BASEPATH = "/tmp/avyvideoplay/";
	static {
		for (int i = 0; i < MARK.length; i++) {
			MARK_SET.add(MARK[i]);
		}
	}

	/**
	 * Reads the header and, when the flag matches, parses the rest of the file on a new ProThread;
	 * results are ready once OnProcessComplete fires.
	 */
	public FileParse(Context context, String path) {
		mContext = context;
		mPath = path;
		ReadVideoHead();
		if (isHDSP())
		{
			ProThread mThread = new ProThread();
			mThread.start();
		}
	}

	/**
	 * Like the two-argument form, but the background parse starts only when parsAll is true;
	 * otherwise only the header buffers are filled.
	 */
	public FileParse(Context context, String path, boolean parsAll) {
		mContext = context;
		mPath = path;
		ReadVideoHead();
		if (isHDSP())
			if(parsAll)
			{
				ProThread mThread = new ProThread();
				mThread.start();
			}
	}
	
	/**
	 * Starts the background parse only when parseImage is false, the flag matches and parsAll is
	 * true; with parseImage true only the header is read.
	 */
	public FileParse(Context context, String path, boolean parsAll, boolean parseImage) {
		mContext = context;
		mPath = path;
		ReadVideoHead();
		if (parseImage==false)
			if (isHDSP())
				if(parsAll)
				{
					ProThread mThread = new ProThread();
					mThread.start();
				}
	}

	/**
	 * If parsing already finished, the listener is called at once on the caller's thread;
	 * otherwise ProThread calls it on its own thread. Both sides read and write under the same
	 * lock, so when a parse runs, one registration yields exactly one call.
	 */
	public void setOnProcessComplete(OnProcessComplete mComplete) {
		boolean processed;
		synchronized (this) {
			mOnProcessComplete = mComplete;
			processed = mProcessed;
		}
		// the parse thread starts in the constructor and may end before the listener is set
		if (processed && mComplete != null)
			mComplete.onComplete();
	}

	/**
	 * Decodes the eight flag bytes as gb2312 and compares them, lower-cased, with the expected
	 * text; a failed decode or an unread header gives false.
	 */
	public boolean isHDSP() {
		boolean ish = false;

		String standHDSP = "noahhdsp";
		String mhdsp = null;
		try {
			mhdsp = new String(bufHDSP, "gb2312");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mhdsp != null)
			if (mhdsp.toLowerCase().equals(standHDSP))
				ish = true;

		return ish;
	}
	
	/**
	 * Returns the text in the 256 bytes at offset 12 of an existing file ending in .avy, cut at
	 * the first NUL byte; a missing file, another extension or a failed open gives null.
	 */
	public static String getVideoID(String path)
	{
		String videoPath = null;
		File file = new File(path);
		if (!file.exists()) return null;
		if (!file.getAbsolutePath().toLowerCase().endsWith(".avy")) return null;
		path = file.getPath();
		RandomAccessFile mfile = null;
		try {
			mfile = new RandomAccessFile(file, "r");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		if (mfile != null)
		{
			String bString="";
			try {
				byte[] buffer = new byte[256];
				mfile.seek(12);
				mfile.read(buffer);
				bString = new String(buffer, "gb2312");
				Log.v("LEM", "1111bString="+bString);
				byte[] kk = new byte[1];
				kk[0]=0x00;
				String leftKey = new String(kk,"gb2312");
				// Splitting on a one-character NUL string keeps everything before the first 0x00,
				// so a shorter name padded with zeros yields just the name; with no NUL the whole
				// field is returned.
				String[] temp = bString.split(leftKey);
				videoPath = temp[0];
				Log.v("LEM", "22222bString="+bString+"-----");
			} catch (IOException e) {
				e.printStackTrace();
			}
			finally
			{
				if (mfile!=null)
					try {
						mfile.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
		return videoPath;
	}

	/**
	 * Formats each byte as unsigned hex and shifts it 8 bits per position, a little-endian
	 * unsigned decode: bytes 40 4B 4C 00 give 0x4C4B40, which is 5,000,000.
	 */
	private int getVideoSize() {
		videoSize = 0;
		for (int i = 0; i < bufVideoSize.length; i++) {
			videoSize += (Integer.parseInt(
					String.format("%x", bufVideoSize[i]), 16)) << (i * 4 * 2);
		}
		return videoSize;
	}

	/**
	 * Decodes 1 to 4 bytes little-endian as unsigned, since %x prints a negative byte in two's
	 * complement and 0xFF parses as 255. {0x10, 0x27} gives 16 + (0x27 << 8) = 10000. A fourth
	 * byte of 0x80 or more sets the sign bit and gives a negative int.
	 */
	private int addr2Int(byte[] addr) {
		int temp = 0;
		for (int i = 0; i < addr.length; i++) {
			temp += (Integer.parseInt(String.format("%x", addr[i]), 16)) << (i * 4 * 2);
		}
		return temp;
	}

	/**
	 * True only for a non-negative offset, a positive length and an end not past the current file
	 * length; each block reader checks this before allocating length bytes, and an I/O error
	 * counts as outside.
	 */
	private boolean isWithinFile(RandomAccessFile rf, ItemInfo info) {
		try {
			return info.offset >= 0 && info.length > 0
					&& (long) info.offset + info.length <= rf.length();
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Same little-endian unsigned decode as addr2Int but summed in a long, so a 4-byte value of
	 * 0x80000000 or more stays positive.
	 */
	private long addr2Long(byte[] addr) {
		long temp = 0;
		for (int i = 0; i < addr.length; i++) {
			temp += (Long.parseLong(String.format("%x", (addr[i])), 16)) << (i * 4 * 2);
		}
		return temp;
	}

	/**
	 * Fills bufVideoSize from offset 8 and bufHDSP from offset 268; skipping 268 - 8 - 4 = 256
	 * bytes moves from the end of the size field to the flag. Errors are swallowed, leaving any
	 * unread buffer all zero.
	 */
	private void ReadVideoHead() {
		RandomAccessFile mfile = null;
		if (mPath != null) {
			try {
				mfile = new RandomAccessFile(mPath, "r");
				mfile.seek(VIDEO_SIZE_OFFSET);
				mfile.read(bufVideoSize);
				mfile.skipBytes(HDSP_FLAG_OFFSET - VIDEO_SIZE_OFFSET
						- bufVideoSize.length);
				mfile.read(bufHDSP);
			} catch (Exception e) {
			}
		}
		if (mfile != null)
			try {
				mfile.close();
			} catch (Exception e) {
			}
	}
	
    /**
     * Runs the full parse on the worker thread. getVideoSize must set videoSize before the table
     * offsets are computed, the Huffman tables must load before parseSubjects decodes records,
     * link data and the subject index must load before readTimeDot since dotTimeParse uses both,
     * and mFile must stay open until readImagenfo returns. An exception escaping a step skips the
     * later steps; the file is closed either way.
     */
    private void readSubjectObject()
    {
        try {
            if (mPath!=null)
            {
                mFile = new RandomAccessFile(mPath, "r");
                mFile.seek(getVideoSize());
                mFile.read(bufSubjectHead);
                getSubjectHeadData();
                readHaffmanList(mFile);
                readLinkInfo(mFile);
                readOtherInfo(mFile);
                readSubjectIndex(mFile); // 科目索引块
                readTimeDot(mFile); // 时间点块
                readMultiSubject(mFile);
                try {
                    // Catching here lets the image info still be read after a subject decode
                    // failure.
                    parseSubjects();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                readImagenfo(mFile);
            }
        } catch (Exception e) {}
        try {if (mFile!=null) mFile.close();} catch (Exception e){}
    }

	/**
	 * Decodes the 76-byte table into SubjectHeadInfo in fixed order; stored offsets are relative
	 * to the end of the video, so with videoSize 5,000,000 a stored 76 becomes 5,000,076. Lengths
	 * are kept as read.
	 */
	private void getSubjectHeadData() {
		try {
			mSubjectHeadInfo = new SubjectHeadInfo();

			ByteArrayInputStream bais = new ByteArrayInputStream(
					bufSubjectHead);
			byte[] buf = new byte[4];

			bais.read(buf);
			mSubjectHeadInfo.subLibNum = addr2Int(buf);
			bais.read(buf);
			mSubjectHeadInfo.singleList.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.singleList.length = addr2Int(buf);

			bais.read(buf);
			mSubjectHeadInfo.doubleList.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.doubleList.length = addr2Int(buf);

			bais.read(buf);
			mSubjectHeadInfo.timeDot.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.timeDot.length = addr2Int(buf);

			bais.read(buf);
			mSubjectHeadInfo.subjectIndex.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.subjectIndex.length = addr2Int(buf);
			
			bais.read(buf);
			mSubjectHeadInfo.subjectInfo.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.subjectInfo.length = addr2Int(buf);
			
			bais.read(buf);
			mSubjectHeadInfo.multiSubject.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.multiSubject.length = addr2Int(buf);
			
			bais.read(buf);
			mSubjectHeadInfo.otherInfo.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.otherInfo.length = addr2Int(buf);

			bais.read(buf);
			mSubjectHeadInfo.linkInfo.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.linkInfo.length = addr2Int(buf);
			
			bais.read(buf);
			mSubjectHeadInfo.imageInfo.offset = addr2Int(buf) + videoSize;
			bais.read(buf);
			mSubjectHeadInfo.imageInfo.length = addr2Int(buf);

		} catch (Exception e) {
		}
	}

	/**
	 * Loads both Huffman tables that HaffmanDecode.HuffmanUnzip needs; a block failing
	 * isWithinFile leaves its object null.
	 */
	private void readHaffmanList(RandomAccessFile rf) {
		if (isWithinFile(rf, mSubjectHeadInfo.singleList)) {
			mSubjectHeadInfo.singleList.object = new byte[mSubjectHeadInfo.singleList.length];
			try {
				rf.seek(mSubjectHeadInfo.singleList.offset);
				rf.read(mSubjectHeadInfo.singleList.object);
			} catch (Exception e) {
			}
		}
		if (isWithinFile(rf, mSubjectHeadInfo.doubleList)) {
			mSubjectHeadInfo.doubleList.object = new byte[mSubjectHeadInfo.doubleList.length];
			try {
				rf.seek(mSubjectHeadInfo.doubleList.offset);
				rf.read(mSubjectHeadInfo.doubleList.object);
			} catch (Exception e) {
			}
		}
	}
	
    /**
     * Loads and parses the time-point block; subjectIndexList and linkInfo.object must already be
     * in place.
     */
    private void readTimeDot(RandomAccessFile rf)
    {
        if (isWithinFile(rf, mSubjectHeadInfo.timeDot))
        {
            mSubjectHeadInfo.timeDot.object = new byte[mSubjectHeadInfo.timeDot.length];
            try {
                rf.seek(mSubjectHeadInfo.timeDot.offset);
                Log.v("LEM", "mSubjectHeadInfo.timeDot.offset="+mSubjectHeadInfo.timeDot.offset);
                rf.read(mSubjectHeadInfo.timeDot.object);
                dotTimeParse(mSubjectHeadInfo.timeDot.object);
            } catch (Exception e) {}
        }
    }

	/**
	 * Each entry is a 2-byte text length, that many text bytes, one separator byte, a 2-byte type
	 * and a 4-byte value. The value is a link-data offset for types below 256 and a subject-index
	 * position otherwise. The loop stops at the stated count or when the buffer runs out, and an
	 * exception ends it with the items read so far kept.
	 */
	private void dotTimeParse(byte[] buf) {
		mDotTimeInfo = new DotTimeInfo();
		ByteArrayInputStream bais = new ByteArrayInputStream(buf);
		byte[] temp = new byte[4];
		multisubjectCount = 0;
		singlesubjectCount = 0;
		try {
			bais.read(temp);
			mDotTimeInfo.num = addr2Int(temp);
			for (int i = 0; i < mDotTimeInfo.num && bais.available() > 0; i++) {

				DotTimeItem mItem = new DotTimeItem();
				byte[] temp1 = new byte[2];
				bais.read(temp1);
				mItem.dotSize = addr2Int(temp1);
				byte[] temp2 = new byte[mItem.dotSize];
				bais.read(temp2);
				// Uses the platform default charset, unlike the gb2312 decoding used elsewhere.
				mItem.dotitem = new String(temp2);
				bais.skip(1); // 分隔符号
				byte[] temp3 = new byte[2];
				bais.read(temp3);
				mItem.type = addr2Int(temp3);

				// Types 0x0001 and 0x000C get their type copied into mExtendFlash; the listed
				// 0x01xx types are single subjects and 0x0150 to 0x0190 multi-subject points. Any
				// other type keeps the DotTimeItem defaults: neither subject nor multi, and
				// mExtendFlash.type -1.
				switch (mItem.type) {
				case 0x0001:
					mItem.sinrange = -1;
					mItem.mulrange = -1;
					mItem.isMul = false;
					mItem.isSubject = false;
					mItem.mExtendFlash.type = 0x0001;
					break;
				case 0x000C:
					mItem.sinrange = -1;
					mItem.mulrange = -1;
					mItem.isMul = false;
					mItem.isSubject = false;
					mItem.mExtendFlash.type = 0x000C;
					break;

				case 0x0101:
				case 0x0102:
				case 0x0103:
				case 0x0104:
				case 0x0105:
				case 0x0106:
				case 0x0107:
				case 0x0108:
				case 0x0110:
				case 0x0111:
				case 0x0112:
				case 0x0113:
				case 0x0114:
				case 0x0120:
				case 0x0121:
				case 0x0130:
				case 0x0131:
				case 0x0132:
				case 0x0140:
				case 0x0141:
				case 0x0142:
				case 0x0143:
				case 0x0144:
				case 0x0145:
				case 0x0180:
					// sinrange is the ordinal among single subjects only: the first gets 0, the
					// next 1, whatever other types lie between.
					mItem.sinrange = singlesubjectCount;
					mItem.mulrange = -1;
					mItem.isMul = false;
					mItem.isSubject = true;
					mItem.mExtendFlash.addr = -1;
					singlesubjectCount++;
					break;
				case 0x0150:
				case 0x0151:
				case 0x0160:
				case 0x0170:
				case 0x0190:
					mItem.isMul = true;
					mItem.sinrange = -1;
					mItem.mulrange = multisubjectCount;
					mItem.isSubject = false;
					mItem.mExtendFlash.addr = -1;
					multisubjectCount++;
					break;
				default:

					break;
				}

				// Incremented before it is stored, so the first item gets range 1.
				dotRange++;
				byte[] temp4 = new byte[4];
				bais.read(temp4);

				if (mItem.type < 256) { // 说明是一个连接块
					// The value is an offset into linkInfo.object; parseFlashAndSubjectMode
					// extracts the payload to a file now and stores its path in mExtendFlash.
					mItem.mExtendFlash.addr = (addr2Int(temp4));
					mItem.range = dotRange;
					parseFlashAndSubjectMode(mItem.mExtendFlash, mItem.type);
				} else { // 说明是科目块
					// Adding subjectInfo.offset turns the index entry into a file offset: entry
					// 300 with subjectInfo.offset 5,000,900 gives 5,001,200. A position past the
					// list throws and ends the loop.
					int kk = addr2Int(temp4);
					mItem.addr = (subjectIndexList.get(kk) + mSubjectHeadInfo.subjectInfo.offset);
					mItem.range = dotRange;
				}
				mDotTimeInfo.itemlist.add(mItem);
			}
			
			Log.v("LEM", "singlesubjectCount="+singlesubjectCount);
			Log.v("LEM", "multisubjectCount="+multisubjectCount);
			
		} catch (Exception e) {
			Log.v("LEM", "dotTimeParse Exception");
			e.printStackTrace();
		}
	}

	/**
	 * Decodes records into each time point's subjectItemlist. Single-subject points get one
	 * record; multi points get their own record first, then one per entry of the multi-subject
	 * list it points to, all in the same list.
	 */
	private void parseSubjects() {
		for (int i = 0; i < mDotTimeInfo.itemlist.size(); i++) {
			if (mDotTimeInfo.itemlist.get(i).isSubject) {
				subjectInfoParse(mDotTimeInfo.itemlist.get(i),
						mDotTimeInfo.itemlist.get(i).addr, false);
			} else if (mDotTimeInfo.itemlist.get(i).isMul) {
				subjectInfoParse(mDotTimeInfo.itemlist.get(i),
						mDotTimeInfo.itemlist.get(i).addr, true);
				// Field 5 of the multi point's own record holds, as decimal text, its entry list
				// offset relative to multiSubject.offset; if that record failed to decode, get(0)
				// throws and parseSubjects stops.
				int muladdr = Integer.parseInt(mDotTimeInfo.itemlist.get(i).subjectItemlist
						.get(0).subjectItem[5])
						+ mSubjectHeadInfo.multiSubject.offset;
				multiSubjectParse(muladdr);

				// Each subjectoffset is a position in subjectIndexList, resolved to a file offset
				// the same way as single subjects.
				for (int j = 0; j < mulstisubjectlist.size(); j++) {
					subjectInfoParse(mDotTimeInfo.itemlist.get(i),
							subjectIndexList
									.get(mulstisubjectlist.get(j).subjectoffset)
									+ mSubjectHeadInfo.subjectInfo.offset, false);
				}
			} else if (mDotTimeInfo.itemlist.get(i).mExtendFlash.type!=1){
				int attyType = mDotTimeInfo.itemlist.get(i).mExtendFlash.type;
			}
			
			Log.v("LEM", "mDotTimeInfo="+mDotTimeInfo.num);
		}
	}

	/**
	 * Loads the subject index and converts it into subjectIndexList.
	 */
	private void readSubjectIndex(RandomAccessFile rf) {
		if (isWithinFile(rf, mSubjectHeadInfo.subjectIndex)) {
			mSubjectHeadInfo.subjectIndex.object = new byte[mSubjectHeadInfo.subjectIndex.length];
			try {
				rf.seek(mSubjectHeadInfo.subjectIndex.offset);
				rf.read(mSubjectHeadInfo.subjectIndex.object);
				subjectIndexParse(mSubjectHeadInfo.subjectIndex.object);
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Reads length / 4 little-endian 4-byte values, ignoring a trailing partial one: length 10
	 * gives two entries.
	 */
	private void subjectIndexParse(byte[] buf) {
		subjectIndexList = new ArrayList<Integer>();
		ByteArrayInputStream bais = new ByteArrayInputStream(buf);
		try {
			int subjectcount = mSubjectHeadInfo.subjectIndex.length / 4;
			for (int i = 0; i < subjectcount; i++) {
				byte[] temp = new byte[4];
				bais.read(temp);
				int value = addr2Int(temp);
				subjectIndexList.add(value);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Loads the subject-record block into subjectInfo.object and logs it as text.
	 */
	private void readSubjectInfo(RandomAccessFile rf) {
		if (isWithinFile(rf, mSubjectHeadInfo.subjectInfo)) {
			mSubjectHeadInfo.subjectInfo.object = new byte[mSubjectHeadInfo.subjectInfo.length];
			try {
				rf.seek(mSubjectHeadInfo.subjectInfo.offset);
				rf.read(mSubjectHeadInfo.subjectInfo.object);
				Log.v("LEM", "readSubjectIndex="+new String(mSubjectHeadInfo.subjectInfo.object)+"---|"+mSubjectHeadInfo.subjectInfo.length);
			} catch (Exception e) {
				e.printStackTrace();
				Log.v("LEM", "readSubjectInfo Exception");
			}
		}
	}
	
	/**
	 * Reads one compressed record at absolute offset addr: a 2-byte size, then that many bytes,
	 * Huffman-decoded with the loaded tables. Media spans are extracted to files and swapped for
	 * tags, 0x0C 0x06 pairs become orig tags, margin tags are resolved, and the text is split on
	 * tabs into subjectItem. The record is added to dottimeitem only if every step succeeds.
	 */
	private void subjectInfoParse(DotTimeItem dottimeitem,int addr,boolean isMul){
		try {
			mFile.seek(addr);
			SubjectParseInfo item = new SubjectParseInfo();
			// Cleared first so only replacements found in this record are applied.
			addrInfoMap.clear();
			byte[] temp1 = new byte[2];
			mFile.read(temp1);
			item.chainsize = addr2Int(temp1);
			byte[] temp2 = new byte[item.chainsize];
			byte[] decode = new byte[1024*10];
			mFile.read(temp2);
			// The returned decoded byte count bounds both the marker scan and the gb2312 string
			// built next.
			int length = HaffmanDecode.HuffmanUnzip(temp2, item.chainsize, decode, 1024*2, mSubjectHeadInfo.singleList.object, mSubjectHeadInfo.doubleList.object);
			getMyByteArray(decode, length);
			item.item = new String(decode,0,length,"gb2312");
			if (addrInfoMap.size()<=0)
			{
				item.analyzItem = item.item;
			}
			else
			{
				// Each mapping replaces only the first occurrence of its source, matching
				// getMyByteArray's one entry per span, in the order found.
				for(int j=0;j<addrInfoMap.size();j++)
				{
					item.item = replaceOne(item.item, addrInfoMap.get(j).source, addrInfoMap.get(j).dest);
				}
				
				item.analyzItem = item.item;
			}
			
			byte[] tempmark = new byte[2];
			tempmark[0]=0x0C;
			tempmark[1]=0x06;
			String sourcetext = new String(tempmark,"gb2312");
			// Markers are consumed in pairs: the first becomes the opening orig tag and the next
			// its closing "/>, so 0x0C 0x06 name 0x0C 0x06 turns into <orig src="name"/>. An odd
			// last marker becomes an opener, and the loop then ends since none remain.
			while(item.analyzItem.contains(sourcetext))
			{
				item.analyzItem = replaceOne(item.analyzItem, sourcetext, "<orig src=\"");
				item.analyzItem = replaceOne(item.analyzItem, sourcetext, "\"/>");
			}
			
			if (item.analyzItem.contains("<math>"))
			{
			}
			item.analyzItem = parse_margin_Tag(item.analyzItem);
			Log.v("LEM", "22222item.analyzItem="+item.analyzItem);
			// subjectItem has 21 slots; a record with more than 21 tab fields throws here and is
			// dropped by the catch.
			String[] list = item.analyzItem.split("\t");
			for(int l=0;l<list.length;l++)
			{	
				if (l == 5 && isMul) {
					item.subjectItem[l] = list[l];
					for(int i=l;i<list.length;i++)
					{
						
					}
				} else			
					item.subjectItem[l] = list[l];
			}
			dottimeitem.subjectItemlist.add(item);
		}catch (Exception e) {
			e.printStackTrace();
			Log.v("LEM", "subjectInfoParse Exception");
		}
	}

	/**
	 * Type 1 reads a 4-byte length and that many bytes at mExtendFlash.addr in linkInfo.object and
	 * writes them to a .yyt file. Type 12 reads width, height and a media address there, then
	 * extracts that media record to a .swf file. Other types do nothing and return an empty path.
	 * linkInfo.object must already be loaded.
	 */
	private String parseFlashAndSubjectMode(ExtendFlash mExtendFlash,int type)
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(mSubjectHeadInfo.linkInfo.object);
		byte[] chainbuf = new byte[4];
		String path="";
		switch (type) {
		case 1:
			try {
				bais.skip(mExtendFlash.addr);
				bais.read(chainbuf);
				int chainvalue = addr2Int(chainbuf);
				// Checking the length against the bytes left after the offset keeps the buffer
				// within the link data.
				if (chainvalue < 0 || chainvalue > bais.available()) {
					throw new IOException("invalid link length: " + chainvalue);
				}
				byte[] data = new byte[chainvalue];
				bais.read(data);
				// The name combines the link block's offset and the entry offset, so one entry
				// always maps to one path.
				path = BASEPATH+mSubjectHeadInfo.linkInfo.offset+"-"+mExtendFlash.addr+".yyt";
				mExtendFlash.path = path;
				saveLinkFile(path, data, chainvalue);
			} catch (Exception e) {
                e.printStackTrace();
            }
			break;
			
		case 12:                   //  Flash
		{
			int flashaddr = 0;
			try {
				bais.skip(mExtendFlash.addr);
				bais.read(chainbuf);
				// The 4-byte length before a Flash entry is read only to move past it.
				addr2Int(chainbuf);
				byte[] datatemp = new byte[2];
				bais.read(datatemp);
				int width = addr2Int(datatemp);
				bais.read(datatemp);
				int height = addr2Int(datatemp);
				
				// Skips four bytes between the size fields and the media address.
				bais.skip(4);
				bais.read(chainbuf);
				flashaddr = addr2Int(chainbuf);
				path = BASEPATH+mSubjectHeadInfo.otherInfo.offset+"-"+flashaddr+".swf";
				mExtendFlash.path = path;
				mExtendFlash.width = width;
				mExtendFlash.height = height;
			} catch (Exception e) {
                e.printStackTrace();
                break;
            }
			try {
				// A media record is a 2-byte type, a 4-byte length of everything after it, a
				// NUL-terminated name, 2-byte width, 2-byte height, 4-byte key, then the encrypted
				// payload. Width and height come from the link entry, not from this record.
				mFile.seek(mSubjectHeadInfo.otherInfo.offset + flashaddr);
				
				byte[] signal = new byte[2];
				byte[] temp1 = new byte[4];
				byte[] heigtbuf = new byte[2];
				byte[] widthbuf = new byte[2];
				byte[] key = new byte[4];
				mFile.read(signal);
				addr2Int(signal);
				mFile.read(temp1);
				int datalength = addr2Int(temp1);
				
				// nameoffset counts the name bytes plus the NUL, so a 5-byte name gives 6.
				int nameoffset=0;
				do {
					byte[] temp = new byte[1];
					mFile.read(temp);
					nameoffset++;
					if (temp[0]==0) {
						break;
					}
				} while (true);
				if (datalength < 0 || datalength > mFile.length()) {
					throw new IOException("invalid media length: " + datalength);
				}
				// Seeks back past the type and length so the name is read without its NUL.
				mFile.seek(mSubjectHeadInfo.otherInfo.offset + flashaddr + 2 + 4);
				byte[] name = new byte[nameoffset-1];
				mFile.read(name);
				
				mFile.skipBytes(1);
				mFile.read(widthbuf);
				mFile.read(heigtbuf);
				mFile.read(key);
				
				// Payload size is the stated length minus name, NUL, width, height and key: length
				// 1000 with a 5-byte name gives 1000 - 5 - 1 - 2 - 2 - 4 = 986.
				int flaglength = datalength-(nameoffset-1)-1-2-2-4;
				byte[] datas = new byte[flaglength];
				mFile.read(datas);
				
				File flashdir = new File("/tmp/avyvideoplay/");
				if (!flashdir.exists())
				{
					flashdir.mkdir();
				}
				setRXMode("/tmp/avyvideoplay/");
				// Decrypts in place with the record's key before writing.
				HaffmanDecode.DecryptMediaData(addr2Int(key), datas, flaglength);
				
				File file;
				file = new File(mExtendFlash.path);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[1024];
				int len = 0;
				ByteArrayInputStream bisImage = new ByteArrayInputStream(datas);
				int remian = flaglength;
				// Writes full 1024-byte chunks, then the remainder in one last read and write.
				while (remian >= buf.length) {
					len = bisImage.read(buf);
					fos.write(buf, 0, len);
					remian -= len;
				}
				len = bisImage.read(buf, 0, remian);
				fos.write(buf, 0, len);
				fos.close();
				setRXMode(mExtendFlash.path);
			} catch (Exception e) {
				Log.v("LEM", "createFile Exception");
                e.printStackTrace();
            }
			break;
		}

		default:
			break;
		}
		return path;
	}
	
	
	/**
	 * Grants read, write and execute to all users rather than only the owner, so other processes
	 * can open the extracted files.
	 */
	public static void setRXMode(String path)
	{
		File file = new File(path);
		file.setReadable(true,false);
		file.setWritable(true,false);
		file.setExecutable(true,false);
	}
	
	/**
	 * Replaces each <margin per=".." type=".." addr=".."/> tag with a media tag. Dropping spaces,
	 * quotes and attribute names leaves =per=type=addr, so per="50" type="1" addr="128" splits
	 * into ["", "50", "1", "128"]. Types 1, 2, 3 and 12 save the link entry at addr to a file and
	 * point to it by path; types 4 and 5 inline it as gb2312 text. A bad length, failed read or
	 * unknown type returns the text with remaining tags unchanged.
	 */
	private String parse_margin_Tag(String url)
	{
		String container = url;
		while (container.contains("<margin"))
		{
			int start = container.indexOf("<margin ");
			int end = container.indexOf("/>",start);
			String subString = container.substring(start+"<margin ".length(), end);
			String backup = new String(subString);
			subString = subString.replaceAll(" ","");
			subString = subString.replaceAll("per","");
			subString = subString.replaceAll("type","");
			subString = subString.replaceAll("addr","");
			subString = subString.replaceAll("\"","");
			String[] list = subString.split("=");
			String s = list[1];
			
			String typestr = list[2];
			String addrstr = list[3];
			int typeint = Integer.parseInt(typestr);
			int addrint = Integer.parseInt(addrstr);
			
			// A fresh stream per tag, so each addr counts from the start of linkInfo.object.
			ByteArrayInputStream bais = new ByteArrayInputStream(mSubjectHeadInfo.linkInfo.object);
			byte[] chainbuf = new byte[4];
			String path = "";
			switch (typeint) {
			case 1:
				try {
					bais.skip(addrint);
					bais.read(chainbuf);
					int chainvalue = addr2Int(chainbuf);
					if (chainvalue < 0 || chainvalue > bais.available())
						return container;
					byte[] data = new byte[chainvalue];
					bais.read(data);
					path = BASEPATH+mSubjectHeadInfo.linkInfo.offset+"-"+addrstr+".yyt";
					saveLinkFile(path, data, chainvalue);
					// Rebuilds the exact original tag from backup, taken before spaces were
					// stripped, so replaceOne finds it.
					container = replaceOne(container, "<margin "+backup+"/>", "<media type=\""+typestr+"\" path=\""+path+"\"/>");
				} catch (Exception e) {
					return container;
                }
				break;
			case 2:
				try {
					bais.skip(addrint);
					bais.read(chainbuf);
					int chainvalue = addr2Int(chainbuf);
					if (chainvalue < 0 || chainvalue > bais.available())
						return container;
					byte[] data = new byte[chainvalue];
					bais.read(data);
					path = BASEPATH+mSubjectHeadInfo.linkInfo.offset+"-"+addrstr+".DMS";
					saveLinkFile(path, data, chainvalue);
					container = replaceOne(container, "<margin "+backup+"/>", "<media type=\""+typestr+"\" path=\""+path+"\"/>");
				} catch (Exception e) {
					return container;
                }
				break;
				
			case 3:
				try {
					bais.skip(addrint);
					bais.read(chainbuf);
					int chainvalue = addr2Int(chainbuf);
					if (chainvalue < 0 || chainvalue > bais.available())
						return container;
					byte[] data = new byte[chainvalue];
					bais.read(data);
					path = BASEPATH+mSubjectHeadInfo.linkInfo.offset+"-"+addrstr+".dmp";
					saveLinkFile(path, data, chainvalue);
					container = replaceOne(container, "<margin "+backup+"/>", "<media type=\""+typestr+"\" path=\""+path+"\"/>");
				} catch (Exception e) {
					return container;
                }
				break;
			
			case 4:
				try {
					bais.skip(addrint);
					bais.read(chainbuf);
					int chainvalue = addr2Int(chainbuf);
					if (chainvalue < 0 || chainvalue > bais.available())
						return container;
					byte[] data = new byte[chainvalue];
					bais.read(data);
					// Types 4 and 5 embed the entry's text in a content attribute instead of
					// writing a file.
					container = replaceOne(container, "<margin "+backup+"/>", "<media type=\""+typestr+"\" content=\""+new String(data,"gb2312")+"\"/>");
				} catch (Exception e) {
                }
				break;
			case 5:
				try {
					bais.skip(addrint);
					bais.read(chainbuf);
					int chainvalue = addr2Int(chainbuf);
					if (chainvalue < 0 || chainvalue > bais.available())
						return container;
					byte[] data = new byte[chainvalue];
					bais.read(data);
					container = replaceOne(container, "<margin "+backup+"/>", "<media type=\""+typestr+"\" content=\""+new String(data,"gb2312")+"\"/>");
				} catch (Exception e) {
                }
				break;
			
			case 12:                   //  Flash
				try {
					bais.skip(addrint);
					bais.read(chainbuf);
					int chainvalue = addr2Int(chainbuf);
					if (chainvalue < 0 || chainvalue > bais.available())
						return container;
					byte[] data = new byte[chainvalue];
					bais.read(data);
					path = BASEPATH+mSubjectHeadInfo.linkInfo.offset+"-"+addrstr+".swf";
					saveLinkFile(path, data, chainvalue);
					container = replaceOne(container, "<margin "+backup+"/>", "<media type=\""+typestr+"\" path=\""+path+"\"/>");
				} catch (Exception e) {
					return container;
                }
				break;

			default:
				// unknown type: leave the remaining tags as they are
				return container;
			}
		}
		return container;
	}
	
	/**
	 * Creates BASEPATH if missing, writes remian bytes in 1024-byte chunks and opens permissions
	 * on both directory and file. For remian 2500, two full chunks cover 2048 bytes and the last
	 * read writes 452.
	 */
	private void saveLinkFile(String filePath,byte[] data,int remian) throws Exception
	{
		File base = new File("/tmp/avyvideoplay/");
		if (!base.exists()) {
			base.mkdir();
		}
		setRXMode("/tmp/avyvideoplay/");
		
		File file = new File(filePath);
		FileOutputStream fos = new FileOutputStream(file);
		byte[] buf = new byte[1024];

		int len = 0;
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		
		while (remian >= buf.length) {
			len = bis.read(buf);
			fos.write(buf, 0, len);
			remian -= len;
		}
		
		len = bis.read(buf, 0, remian);
		fos.write(buf, 0, len);
		fos.close();
		
		setRXMode(filePath);
	}
	
	/**
	 * Wraps each <math>...</math> span as <img src="mathml=<math>...</math>"/>. Spans are first
	 * swapped for identical placeholders, then filled in order in a second pass, so replaceOne
	 * never matches a span inside text it already inserted.
	 */
	private String mathImageParse(String url)
	{
		String[] mathlist = url.split("<math>");
		ArrayList<StringMap> maps = new ArrayList<StringMap>();
		for(int kk=0;kk<mathlist.length;kk++)
		{
			String helper = mathlist[kk];
			if (helper.contains("</math>"))
			{
				
				String[] yy = mathlist[kk].split("</math>");
				String source = "<math>"+yy[0]+"</math>";
				String dest = "<img src=\"mathml="+source+"\"/>";
				StringMap map = new StringMap();
				map.source = "<img src=\"mathml=\"/>";
				map.dest = dest;
				maps.add(map);
				url = replaceOne(url, source, map.source);
			}
		}
		
		for(int i=0;i<maps.size();i++)
		{
			url = replaceOne(url, maps.get(i).source, maps.get(i).dest);
		}
		return url;
	}
	
	/**
	 * Replaces only the first literal occurrence of source, with no regex. A null container gives
	 * null; null source or dest, or no match, returns container unchanged. replaceOne("a-b-c",
	 * "-", "+") gives "a+b-c".
	 */
	private String replaceOne(String container,String source,String dest)
	{
		String value=null;
		if (container==null)
		{
			return value;
		}
		
		if (source == null || dest==null)
		{
			return container;
		}
		
		if (container.contains(source))
		{
			
			int start = container.indexOf(source);
			int end = source.length()+start;
			String sString = container.substring(0, start);
			String eString = container.substring(end);
			value = sString+dest+eString;
			return value;
		}
		else {
			value = container;
			return value;
		}
	}
	
	/**
	 * Scans the first length bytes for spans framed by 0x0C and a mark byte, extracts the media
	 * each names through createFile and appends a source-to-tag pair to addrInfoMap; srcBuf is not
	 * changed. Pushes happen only while the stack is empty, so at most one span is open. A span
	 * opened by 0x0C 0x02 or 0x0C 0x0C has no closing branch, so the rest of the buffer is passed
	 * over.
	 */
	private void getMyByteArray(byte[] srcBuf,int length)
	{
		if (srcBuf==null) return;
		byte[] bs = new byte[length+1024];
		int addrindex = 0;
		byte[] addr = new byte[10];
		Stack<Integer> markStack = new Stack<Integer>();
		ArrayList<Byte> list = new ArrayList<Byte>();
		for (int i = 0; i < length;) {
			if (markStack.empty()) {
				// The span's key is 0x0C00 plus the mark byte, e.g. 0x0C01.
				if (srcBuf[i] == 0x0c && i + 1 < length) {
					byte b = srcBuf[i + 1];
					if (MARK_SET.contains(b)) {
						i += 2;
						int mark = 0x0c00;
						markStack.push(mark + b);
					} else {
						i++;
					}
				} else {
					i++;
				}
			} else {
				int top = markStack.peek();
				if (top == 0x0c19) {
					// math block: collect bytes until the closing 0x0c 0x19
					if (srcBuf[i] == 0x0c && i + 1 < length && srcBuf[i + 1] == 0x19) {
						i += 2;
						markStack.pop();
						byte[] mathb = new byte[list.size()+4];
						mathb[0] = 0x0c;
						mathb[1] = 0x19;
						for(int k=2;k<list.size()+2;k++)
						{
							mathb[k] = list.get(k-2);
						}
						mathb[list.size()+2] = 0x0c;
						mathb[list.size()+3] = 0x19;
						StringMap item = new StringMap();
						try {
							item.source = new String(mathb,"gb2312");
							String maths = item.source.replace(new String(new byte[] { 0x0c, 0x19 },"gb2312"), "");
							// Text before the first 0x07 is a decimal media address and text after
							// it is MathML; a negative address yields only the MathML tag.
							String[] list1 = maths.split(new String(new byte[] { 0x07 },"gb2312"));
							int imageaddr = Integer.parseInt(list1[0]);
							if (imageaddr >= 0) {
								String path = BASEPATH+Integer.toString(imageaddr)
										+System.currentTimeMillis();
								// createFile returns the fileTypeArray index of the file it wrote,
								// so the tag's extension matches that file.
								int filetype = createFile(path, imageaddr, 0x01);
								item.dest = "<img src=\""+path+fileTypeArray[filetype]+"\"/>";
							} else {
								item.dest = "";
							}
							if (list1.length > 1)
								item.dest = item.dest+"<img src=\"mathml="+list1[1]+"\"/>";
							addrInfoMap.add(item);
						} catch (Exception e) {
						}
						list.clear();
					} else {
						list.add(srcBuf[i]);
						i++;
					}
				} else if (top == 0x0c01 || top == 0x0c03 || top == 0x0c04 || top == 0x0c05) {
					if (srcBuf[i] == 0x0c && i + 1 < length) {
						byte b = srcBuf[i + 1];
						// Any of the four marks closes the span, and the closing byte, not the
						// opening one, picks both the createFile type and the tag name.
						if (b == 0x01 || b == 0x03 || b == 0x04 || b == 0x05) { // source mark
							int mark = b;
							i += 2;
							markStack.pop();
							byte[] temp = new byte[addrindex+4];
							temp[0] = 0x0c;
							temp[1] = (byte) mark;
							temp[temp.length-2] = 0x0c;
							temp[temp.length-1] = (byte) mark;
							for(int k=2;k<temp.length-2;k++)
							{
								temp[k] = addr[k-2];
							}
							int addr_int = 0;
							try {
		                        // Unparsable digits leave the address at 0.
		                        addr_int = Integer.parseInt(new String(addr,0,addrindex));
		                    } catch (Exception e) {
		                    }
							// The current millisecond time is added after the address, so repeated
							// extractions of one address at different times get distinct names.
							String path = BASEPATH+Integer.toString(addr_int)
									+System.currentTimeMillis();
							int filetype = createFile(path, addr_int, mark);
							// createFile returns -1 when no record type was read, which gives no
							// extension.
							String ext = filetype >= 0 ? fileTypeArray[filetype] : "";
							StringMap item = new StringMap();
							try {
		                        item.source = new String(temp,"gb2312");
		                    } catch (Exception e) {
		                    }
							if (mark==0x01)
								item.dest = "<img src=\""+path+ext+"\"/>";
							else if (mark==0x03)
								item.dest = "<video src=\""+path+ext+"\"/>";
							else if (mark==0x05)
								item.dest = "<sound src=\""+path+ext+"\"/>";
							else if (mark==0x04)
								item.dest = "<voice src=\""+path+ext+"\"/>";
							addrInfoMap.add(item);
							// Clears the digit buffer so the next span starts empty.
							for(int k=0;k<addr.length;k++)
							{
								addr[k]=0;
							}
							addrindex=0;
						} else {
							addr[addrindex] = srcBuf[i];
							addrindex++;
							i++;
						}
					} else {
						addr[addrindex] = srcBuf[i];
						addrindex++;
						i++;
					}
				} else {
					i++;
				}
			}
		}
	}

	/**
	 * For types 0x01, 0x03, 0x04 and 0x05, reads the media record at addr relative to
	 * otherInfo.offset, decrypts its payload and writes it to path plus the extension picked by
	 * the record's 2-byte type. Returns that type minus one, so record type 2 writes .jpg and
	 * returns 1; other types, or failure before the type is read, return -1.
	 */
	private int createFile(String path, int addr,int type) {
		int filetype=0;
		if (type==0x01 || type==0x03 || type==0x04 || type==0x05) {
			try {
				mFile.seek(addr + mSubjectHeadInfo.otherInfo.offset);
				
				byte[] signal = new byte[2];
				byte[] temp1 = new byte[4];
				byte[] heigt = new byte[2];
				byte[] width = new byte[2];
				byte[] key = new byte[4];
				mFile.read(signal);
				filetype=addr2Int(signal);
				mFile.read(temp1);
			
				int datalength = addr2Int(temp1);
				
				int nameoffset=0;
				do {
					byte[] temp = new byte[1];
					mFile.read(temp);
					nameoffset++;
					if (temp[0]==0) {
						break;
					}
				} while (true);
				if (datalength < 0 || datalength > mFile.length()) {
					throw new IOException("invalid media length: " + datalength);
				}
				mFile.seek(addr + mSubjectHeadInfo.otherInfo.offset + 2 + 4);
				byte[] name = new byte[nameoffset-1];
				mFile.read(name);
				
				mFile.skipBytes(1);
				mFile.read(width);
				mFile.read(heigt);
				mFile.read(key);
				
				// Same layout as the Flash record in parseFlashAndSubjectMode: the stated length
				// minus name, NUL, width, height and key.
				int flaglength = datalength-(nameoffset-1)-1-2-2-4;
				byte[] datas = new byte[flaglength];
				
				mFile.read(datas);
				File base = new File("/tmp/avyvideoplay/");
				if (!base.exists()) {
					base.mkdir();
				}
				setRXMode("/tmp/avyvideoplay/");
				HaffmanDecode.DecryptMediaData(addr2Int(key), datas, datas.length);
				
				File file;
				file = new File(path + fileTypeArray[filetype - 1]);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[1024];

				int len = 0;
				ByteArrayInputStream bisImage = new ByteArrayInputStream(datas);

				int remian = flaglength;
				while (remian >= buf.length) {
					len = bisImage.read(buf);
					fos.write(buf, 0, len);
					remian -= len;
				}
				
				len = bisImage.read(buf, 0, remian);				
				fos.write(buf, 0, len);
				fos.close();
				setRXMode(path + fileTypeArray[filetype - 1]);
			} catch (Exception e) {
				Log.v("LEM", "createFile Exception");
                e.printStackTrace();
            }
		}
		else if (type==0x06)
		{
			Log.v("LEM", "createFile filetype=6");
		}
		
		return filetype - 1;
	}
	
	/**
	 * Loads the multi-subject block into memory; multiSubjectParse reads entries through mFile
	 * instead.
	 */
	private void readMultiSubject(RandomAccessFile rf) {
		if (isWithinFile(rf, mSubjectHeadInfo.multiSubject)) {
			mSubjectHeadInfo.multiSubject.object = new byte[mSubjectHeadInfo.multiSubject.length];
			try {
				rf.seek(mSubjectHeadInfo.multiSubject.offset);
				rf.read(mSubjectHeadInfo.multiSubject.object);
				Log.v("LEM", "readMultiSubject="+new String(mSubjectHeadInfo.multiSubject.object)+"---|"+mSubjectHeadInfo.multiSubject.length);
			} catch (Exception e) {
				
			}
		}
	}
	
	/**
	 * Reads a 2-byte count at absolute addr, then count 5-byte entries, each a 1-byte signal and a
	 * 4-byte subject-index position; entry k starts at addr + 2 + 5k, so entry 2 is at addr + 12.
	 */
	private void multiSubjectParse(int addr)
	{
		try {
			mulstisubjectlist.clear();
			mFile.seek(addr);
			byte[] temp = new byte[2];
			mFile.read(temp);
			int count = addr2Int(temp);
			for(int k=0;k<count;k++)
			{
				mFile.seek(addr+2+k*5);
				MultiSubjectItemInfo subitem = new MultiSubjectItemInfo();
				byte[] signalbuf = new byte[1];
				byte[] offsetbuf = new byte[4];
				mFile.read(signalbuf);
				mFile.read(offsetbuf);
				subitem.subjectsignal = addr2Int(signalbuf);
				subitem.subjectoffset = addr2Int(offsetbuf);
				mulstisubjectlist.add(subitem);
			}
		}
		catch (Exception e) {
			Log.v("LEM","multiSubjectParse Exception");
		}
		Log.v("LEM","multiSubjectParse Exception");
	}
	
	
	/**
	 * Loads the other-info block; createFile and the Flash branch read media records from the file
	 * through mFile, not from this copy.
	 */
	private void readOtherInfo(RandomAccessFile rf)
	{
		if (isWithinFile(rf, mSubjectHeadInfo.otherInfo)) {
			mSubjectHeadInfo.otherInfo.object = new byte[mSubjectHeadInfo.otherInfo.length];
			try {
				rf.seek(mSubjectHeadInfo.otherInfo.offset);
				rf.read(mSubjectHeadInfo.otherInfo.object);
			} catch (Exception e) {
			}
		}
	}
	

	/**
	 * Loads the link block that parseFlashAndSubjectMode and parse_margin_Tag read entries from; a
	 * block outside the file leaves object null.
	 */
	private void readLinkInfo(RandomAccessFile rf) {
		if (isWithinFile(rf, mSubjectHeadInfo.linkInfo)) {
			mSubjectHeadInfo.linkInfo.object = new byte[mSubjectHeadInfo.linkInfo.length];
			try {
				rf.seek(mSubjectHeadInfo.linkInfo.offset);
				rf.read(mSubjectHeadInfo.linkInfo.object);
			} catch (Exception e) {
			}
		}
	}
	
    /**
     * Loads the image-info block and parses it into mImageInfoData.
     */
    private void readImagenfo(RandomAccessFile rf)
    {
        if (isWithinFile(rf, mSubjectHeadInfo.imageInfo))
        {
            mSubjectHeadInfo.imageInfo.object = new byte[mSubjectHeadInfo.imageInfo.length];
            try {
                rf.seek(mSubjectHeadInfo.imageInfo.offset);
                rf.read(mSubjectHeadInfo.imageInfo.object);
                imageInfoParse(mSubjectHeadInfo.imageInfo.object);
            } catch (Exception e) {
            	e.printStackTrace();
				Log.v("LEM","readImagenfo Exception");
            }
        }
    }
    
    /**
     * The block is a 2-byte length and that many encrypted bytes, decrypted with the length's low
     * byte as key. After media extraction and tag rewriting as in subjectInfoParse, the text
     * splits on tabs into imagepath, data and teacher, with line breaks in data turned into <br>.
     */
    private void imageInfoParse(byte[] buf)
    {
    	Log.v("LEM","imageInfoParse");
        ByteArrayInputStream bais = new ByteArrayInputStream(buf);
        try {
        	byte[] chainbuf = new byte[2];
        	bais.read(chainbuf);
        	int chain = addr2Int(chainbuf);
        	byte[] data = new byte[chain];
        	bais.read(data);
        	HaffmanDecode.DecryptMediaOneData(chainbuf[0], data, data.length);
        	addrInfoMap.clear();
        	getMyByteArray(data, chain);
        	String temp = new String(data,"gb2312");
        	if (addrInfoMap.size()>0)
        	{
        		for(int j=0;j<addrInfoMap.size();j++)
				{
					temp = replaceOne(temp, addrInfoMap.get(j).source, addrInfoMap.get(j).dest);
				}
        	}
        	if (temp.contains("<math>"))
			{
			}
			
			byte[] temp2 = new byte[2];
			temp2[0]=0x0c;
			temp2[1]=0x06;
			String sourcetext = new String(temp2,"gb2312");
			while(temp.contains(sourcetext))
			{
				temp = replaceOne(temp, sourcetext, "<orig src=\"");
				temp = replaceOne(temp, sourcetext, "\"/>");
			}
        	temp = parse_margin_Tag(temp);
        	String[] tempList = temp.split("\t");
        	if (tempList!=null && tempList.length>0)
        	{
        		mImageInfoData.imagepath = tempList[0];
        	}
        	if (tempList!=null && tempList.length>1)
        	{
        		mImageInfoData.data = tempList[1];
        	}
        	byte[] temp3 = new byte[1];
        	temp3[0]=0x0d;
        	String cr = new String(temp3,"gb2312");
        	temp3[0]=0x0a;
        	String lf = new String(temp3,"gb2312");
        	temp3 = new byte[2];
        	temp3[0]=0x0d;
        	temp3[1]=0x0a;
        	String crlf = new String(temp3,"gb2312");
        	temp3 = new byte[2];
        	temp3[0]=0x0a;
        	temp3[1]=0x0d;
        	String lfcr = new String(temp3,"gb2312");
        	// Two-byte pairs go before single CR and LF, so CR LF becomes one <br> rather than
        	// two.
        	while (mImageInfoData.data.contains(crlf))
        	{
        		mImageInfoData.data = replaceOne(mImageInfoData.data, crlf, "<br>");
        	}
        	while (mImageInfoData.data.contains(lfcr))
        	{
        		mImageInfoData.data = replaceOne(mImageInfoData.data, lfcr, "<br>");
        	}
        	while (mImageInfoData.data.contains(lf))
        	{
        		mImageInfoData.data = replaceOne(mImageInfoData.data, lf, "<br>");
        	}
        	while (mImageInfoData.data.contains(cr))
        	{
        		mImageInfoData.data = replaceOne(mImageInfoData.data, cr, "<br>");
        	}
        	
        	Log.v("LEM", "mImageInfoData.data="+mImageInfoData.data);
        	if (tempList!=null && tempList.length>2)
        	{
        		mImageInfoData.teacher = tempList[2];
        	}
		} catch (Exception e) {
			Log.v("LEM", "imageInfoParse Exception");
			e.printStackTrace();
		}
    }
    
    /**
     * Returns null unless the header flag matches. Reopens the file, reads only the table, link
     * and image-info blocks, and decodes the image at the path inside imagepath's img tag. It then
     * deletes every file named by an img tag in addrInfoMap, including the one just decoded once
     * the Bitmap exists.
     */
    public Bitmap getSnapImage()
    {
    	if (!isHDSP()) return null;
    	Bitmap bt = null;
    	if (mPath!=null)
            {
                try {
                    mFile = new RandomAccessFile(mPath, "r");
                    mFile.seek(getVideoSize());
                    mFile.read(bufSubjectHead);
                    getSubjectHeadData();
                    readLinkInfo(mFile);
                    readImagenfo(mFile);
                } catch (Exception e) {}
            }
            try {if (mFile!=null) mFile.close();} catch (Exception e){}
            
            String temp = null;
            if (mImageInfoData.imagepath!=null)
            	temp = mImageInfoData.imagepath.replace("<img src=\"", "").replace("\"/>", "");
            
            
            
            File file = new File(temp);
            if (file.exists()) {
            	bt = BitmapFactory.decodeFile(temp);
			}
            
            for(int i=0;addrInfoMap!=null && i<addrInfoMap.size();i++)
            {
            	if (addrInfoMap.get(i).dest!=null)
            	{
                	temp = addrInfoMap.get(i).dest.replace("<img src=\"", "").replace("\"/>", "");
                	file = new File(temp);
                	if (file.exists()) file.delete();
            	}
            }
    		return bt;
    }
	
	public ImageInfoData getImageInfoData()
	{
		return mImageInfoData;
	}
	
	/**
	 * Null until the time-point block has been parsed; read it after OnProcessComplete fires.
	 */
	public DotTimeInfo getDotTimeInfo() {
		return mDotTimeInfo;
	}

	public ArrayList<SubjectParseInfo> getSubjectParseInfoList() {
		return mSubjectParseInfos;
	}
	
	/**
	 * Converts [mm:ss.xx] text to milliseconds with the last part in hundredths: "[01:23.45]"
	 * gives 60000 + 23000 + 450 = 83450. Text without a colon or a dot throws.
	 */
	public static int dotString2Int(String str)
	{
		Log.v("LEM", "dotString2Int str="+str);
		int valuemin = 0;
		int valuems1 = 0;
		int valuems2 = 0;
		
		String temp = str.replace("[", "").replace("]","");
		String[] list1 = temp.split(":");
		String[] list2 = list1[1].split("\\.");
		valuemin = Integer.parseInt(list1[0])*60*1000;
		valuems1 = Integer.parseInt(list2[0])*1000;
		valuems2 = Integer.parseInt(list2[1])*10;
		
		int value = valuemin+valuems1+valuems2;
		return value;
	}

	/**
	 * Offsets are absolute once getSubjectHeadData has added videoSize.
	 */
	public class SubjectHeadInfo {
		int subLibNum = 0;
		ItemInfo singleList = new ItemInfo();
		ItemInfo doubleList = new ItemInfo();
		ItemInfo timeDot = new ItemInfo();
		ItemInfo subjectIndex = new ItemInfo();
		ItemInfo subjectInfo = new ItemInfo();
		ItemInfo multiSubject = new ItemInfo();
		ItemInfo otherInfo = new ItemInfo();
		ItemInfo linkInfo = new ItemInfo();
		ItemInfo imageInfo = new ItemInfo();
	}

	/**
	 * object holds the loaded bytes and stays null if the block failed isWithinFile.
	 */
	public class ItemInfo {
		public int offset = 0;
		public int length = 0;
		public byte[] object;
	}
	
	/**
	 * addr is the link-data offset, type is 1 or 12 for those points and -1 otherwise, path is the
	 * extracted file, and width and height are set only for Flash.
	 */
	public class ExtendFlash{
		public int addr = -1;
		public int type = -1;
		public String path="";
		public int width = 0;
		public int height = 0;
	}

	/**
	 * range is the 1-based position, sinrange and mulrange the ordinal among single or multi
	 * subjects or -1, and addr the absolute record offset for subject points.
	 */
	public class DotTimeItem {
		public int dotSize;
		public String dotitem;
		public int type;
		public int mulrange = -1;
		public int sinrange = -1;
		public int range;
		public boolean isMul = false;
		public boolean isSubject = false;
		public ExtendFlash mExtendFlash = new ExtendFlash();
		public int addr = -1;
		
		/**
		 * For a multi point, element 0 is the point's own record.
		 */
		public ArrayList<SubjectParseInfo> subjectItemlist = new ArrayList<SubjectParseInfo>();
	}
	
	/**
	 * subjectoffset is a position in subjectIndexList, not a file offset.
	 */
	public class MultiSubjectItemInfo{
		public int subjectsignal = 0;
		public int subjectoffset = 0;
	}

	/**
	 * num is the count stated in the block; itemlist may hold fewer if the data ran out or parsing
	 * failed.
	 */
	public class DotTimeInfo {
		public int num = 0;
		public ArrayList<DotTimeItem> itemlist = new ArrayList<DotTimeItem>();
	}
	
	/**
	 * Fields start as empty strings, so a missing field leaves "" rather than null.
	 */
	public class ImageInfoData {
		public String imagepath = "";
		public String data = "";
		public String teacher = "";
	}

	/**
	 * Unused subjectItem slots stay null.
	 */
	public class SubjectParseInfo {
		public int addr=-1;
		public int chainsize=0;
		public String item;
		public String analyzItem;
		public String[] subjectItem = new String[21]; 
//		有该点时间的科目信息
	}

	public interface OnProcessComplete {
		public void onComplete();
	}

	/**
	 * Runs the parse once, then sets mProcessed and reads the listener under the FileParse lock,
	 * calling it outside the lock on this thread.
	 */
	private class ProThread extends Thread {

		private boolean mParse = false;

		public ProThread() {

		}

		public void run() {
			readSubjectObject();
			OnProcessComplete complete;
			synchronized (FileParse.this) {
				mProcessed = true;
				complete = mOnProcessComplete;
			}
			if (complete != null)
				complete.onComplete();
		}
	}
	
	/**
	 * source is the exact text of a marked span, dest the tag that replaces it.
	 */
	private class StringMap
	{
		private String source;
		private String dest;
	}
	
	private class MultiSubjectItem
	{
		public String id;
		public String addr;
		public String stem;
		public String type;
		public String explain;
		public String updateTime;
		
	}
}
