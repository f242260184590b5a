/*
 * Loads one binary library file in the constructor: a fixed header, a table of section offsets, an
 * instruction block with segment endpoints and point records, images and names reached through
 * two-level index tables, and a list of lines with lengths and endpoints. The read steps run in a
 * fixed order, and each runs only if the one before it succeeded, because later steps need the
 * offsets from readLibIndex and the counts from readCommandLib. The file is closed at the end of
 * the constructor, so callers only read fields that are already parsed. GetLineArray then treats
 * the lines as graph edges and uses FindLineArray's depth-first search to list paths from the
 * first segment's start to the last segment's end, storing them in fixed 100×100 arrays in
 * findInfor. It also records which stored paths are the shortest and the longest.
 */
package com.dortevio.mathmodel.parser;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.SparseArray;

import com.dortevio.mathmodel.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class ShortLineParser {
	private final static String TAG = "sxy";
	/**
	 * Caps both the number of stored paths and the number of entries per path; every array in
	 * FindInfor is sized by it, and the search stops before an index could reach it.
	 */
	private static final int AppShortLine_Line_Point_MAX = 100;

	/**
	 * The 144-byte header is followed directly by this 2-byte count, so the offset table begins at
	 * byte 146.
	 */
	private final static int indexCountSize =2;
	private final static int headerSize = 144;
	private String filePath;
	private boolean bFileStatus = false;
	private RandomAccessFile fileHandle = null;
	private int indexCount;
	private  String fileName;
    /**
     * Filled by readLibIndex; each stored offset has headerSize added, so these are absolute file
     * positions.
     */
    Index_Addr index_Addr = new Index_Addr();
	private Utils.LibType libType;

	public Instruction instruction = new Instruction();
	public LinePara linepara = new LinePara();
    public FindInfor findInfor = new FindInfor();
	// construct function
	public ShortLineParser() {
	}

	/**
	 * FileNotFoundException is caught here and each read step catches its own exceptions, so
	 * construction does not throw on bad input; failure just leaves bFileStatus false and the
	 * later fields at their defaults.
	 */
	public ShortLineParser(String fileName) {
		filePath = fileName;
		try {
			fileHandle = new RandomAccessFile(filePath, "r");
			this.bFileStatus = true;	
			if(bFileStatus) bFileStatus = readLibInfo();
			if(bFileStatus) bFileStatus = readLibIndex();
			if(bFileStatus) bFileStatus = readCommandLib();
			if(bFileStatus) bFileStatus = readImgLib();
			if(bFileStatus) bFileStatus = readLineLib();
		    // Needs shortpoints from readCommandLib and linepara from readLineLib, which is why it
		    // runs last and only on full success.
		    if(bFileStatus) GetLineArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike, and nulls the handle; getMediaData and
			// getTextData return null when handed a null handle.
			if (fileHandle != null) {
				try {
					fileHandle.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				fileHandle = null;
			}
		}
	}

	/*
	 * read LIB information
	 */
	private boolean readLibInfo() {
		try {
			// Rejects files too short to hold the header plus the 2-byte index count (146 bytes).
			if ((fileHandle.length() < (headerSize + indexCountSize))) {
				return false;
			} else {
				fileHandle.seek(0);
				byte[] headerBuffer = new byte[headerSize + indexCountSize];
				int count = fileHandle.read(headerBuffer, 0,headerSize + indexCountSize);
				if (count != headerSize + indexCountSize) {
					return false;
				}else{
					int pos = 0;
					// The name field starts at byte 6 and spans 72 bytes; the library type is the
					// single byte at offset 117.
					pos +=6;
					fileName = Utils.getStringFromBytes(headerBuffer, pos, 72);
					libType = Utils.getType(headerBuffer[117]);
					// Only the JIEJING library type is accepted; any other type stops the whole
					// load.
					if (libType != Utils.LibType.JIEJING) {
						Log.i(TAG, "libType is error");
						return false;
					}
					// the index count directly follows the fixed-size header
					indexCount = Utils.convertToInt(headerBuffer, headerSize, 2);
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	/*
	 * read libIndex
	 */
	private boolean readLibIndex() {
		try {
			// The table holds indexCount 4-byte entries, of which only the first nine are read, in
			// a fixed order.
			if ((fileHandle.length() < (headerSize +indexCountSize+indexCount * 4))) {
				return false;
			} else {
				int pos =0;
				fileHandle.seek(headerSize + indexCountSize); 
				byte[] buffer = new byte[indexCount * 4];
				if(fileHandle.read(buffer, pos, indexCount * 4) != indexCount * 4)
				{
					return false;
				}				
				
				pos += 0;
				// Stored offsets count from byte 144, the end of the header; for example, a stored
				// 10 becomes absolute position 154.
				index_Addr.instaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;
				pos += 4;
				index_Addr.linelibaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;
				pos += 4;
				index_Addr.nameindexaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;
				pos += 4;
				index_Addr.nameaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;
				pos += 4;
				index_Addr.imgindexaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;
				pos += 4;
				index_Addr.imgdataaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;
				pos += 4;
				index_Addr.soundIndexaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;
				pos += 4;
				index_Addr.sounddataaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;
				pos += 4;
				index_Addr.keywordsaddr = Utils.convertToInt(buffer, pos, 4)+headerSize;		

			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;		
	}
	private boolean readCommandLib() {
		try {
			// The instruction block is a 4-byte length followed by that many content bytes.
			fileHandle.seek(index_Addr.instaddr);
			int lenth = 4;
			byte[] lenthbuf = new byte[lenth];			
			if (fileHandle.read(lenthbuf,0,lenth) < lenth) {
				return false;
			}
			int lenthint = Utils.convertToInt(lenthbuf, 0, lenth);
			// Rejects a negative length or one longer than the bytes left in the file, before any
			// buffer is allocated.
			if (lenthint < 0 || lenthint > fileHandle.length() - fileHandle.getFilePointer()) {
				return false;
			}
			
			byte[] contentBuffer = new byte[lenthint];
			int contentLenth = fileHandle.read(contentBuffer, 0, lenthint);
			if (contentLenth < lenthint){
				return false;
			}
			
			int pos =0; 
			pos += 0;
			// Ten 2-byte fields fill bytes 0–19; the segment count follows at byte 20.
			instruction.type = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.lenthid = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.bgId = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.musicid = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.roleId = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.roleImgWidth = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.roleImgHeight = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.roleImgType = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.roleImgNum = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.roleImgSpeed = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			instruction.shortPointenum = Utils.convertToInt(contentBuffer, pos, 2);//短线的段数
			// pos still points at the count field when the loop starts, so each pass advances
			// before reading. With 2 segments, the pairs sit at 22/24 and 26/28, pos ends at 28,
			// Totalnum is read at 30, and the point records start at 32.
			for(int i=0;i<instruction.shortPointenum ;i++){
				pos += 2;
				int s = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				int e = Utils.convertToInt(contentBuffer, pos, 2);
				ShortPoint p = new ShortPoint();
				p.start = s;
				p.end = e;
				instruction.shortpoints.add(p);
			}
			
			pos += 2;
			instruction.Totalnum = Utils.convertToInt(contentBuffer, pos, 2);
			pos += 2;
			// Each point record is 24 bytes: two 2-byte ids, two 4-byte coordinates, then six
			// 2-byte image fields.
			for(int i=0;i<instruction.Totalnum;i ++){
				SLPoint slPoint = new SLPoint();
				slPoint.pointid = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				slPoint.position = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				slPoint.ox = Utils.convertToInt(contentBuffer, pos, 4);
				pos += 4;
				slPoint.oy = Utils.convertToInt(contentBuffer, pos, 4);
				pos += 4;
				slPoint.imgid = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				slPoint.imgimgwidth = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				slPoint.imgimgheight = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				slPoint.imgimgtype = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				slPoint.imgimgnum = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				slPoint.imgimgspeed  = Utils.convertToInt(contentBuffer, pos, 2);
				pos += 2;
				
				instruction.pointpara.add(slPoint);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;		
	}
	/*
	 * 图库读取
	 * */
	private boolean readImgLib(){
		// After this guard the method always returns true; a missing image or name just leaves no
		// entry for that point.
		if((instruction == null)||(instruction.pointpara == null) ||(index_Addr == null))
			return false;
		
        instruction.bgPicInfo = getMediaData(fileHandle,instruction.bgId,index_Addr.imgindexaddr,index_Addr.imgdataaddr);
        instruction.rolePicInfo = getMediaData(fileHandle,instruction.roleId,index_Addr.imgindexaddr,index_Addr.imgdataaddr);
        // Entries are keyed by the point's 1-based position in pointpara (i+1), not by its
        // pointid.
        for(int i=0;i<instruction.Totalnum;i++){
           PicInfo picinfo = getMediaData(fileHandle,instruction.pointpara.get(i).imgid,index_Addr.imgindexaddr,index_Addr.imgdataaddr);
           String pointNameStr = getTextData(fileHandle,instruction.pointpara.get(i).pointid,index_Addr.nameindexaddr,index_Addr.nameaddr);
           if(picinfo !=null){
        	   instruction.pointPicInfo.put(i+1, picinfo);
           }
           if(pointNameStr !=null){
        	   instruction.pointName.put(i+1, pointNameStr);
           }
        }		
		return true;
	}
   /**
    * A two-step lookup: the 4-byte entry at id*4 past the index start gives an offset from
    * dataaddr, where a 4-byte size comes first, followed by that many image bytes.
    */
   private PicInfo getMediaData(RandomAccessFile fileHandle,int id,int Indexadd,int dataaddr){
	  // An id of zero or below means no image; a null handle means the file is already closed.
	  if((id <=0)||(fileHandle == null))
		   return null;
      byte[] buf = new byte[4];
      PicInfo picInfo = new PicInfo();
      // Requests for id 4 are served from the entry for id 1.
      if(id==4)
         id = 1;
      // For example, with id 3 and the index at 1000, the entry is read from 1012.
      long fromOffset = id*4 + Indexadd;
	  try {
	     fileHandle.seek(fromOffset);
	     fileHandle.read(buf, 0, 4);
	     int picOffset = Utils.convertToInt(buf, 0, 4);
	     byte[] picSize = new byte[4];
	     fileHandle.seek(picOffset+dataaddr);
	     fileHandle.read(picSize, 0, 4);
		 int size = Utils.convertToInt(picSize, 0, 4);
		 // A negative size, or one past the end of the file, returns null instead of allocating.
		 if (size < 0 || size > fileHandle.length() - fileHandle.getFilePointer())
			 return null;
		 byte[] picbuf = new byte[size];
		 fileHandle.read(picbuf, 0, size);
		 // Utils.byteToBitmap turns the raw bytes into a Bitmap; picSize keeps the byte count.
		 picInfo.picData = Utils.byteToBitmap(picbuf,0,size);//成员变量
		 picInfo.picSize = size;//成员变量
	  } catch (IOException e) {
		e.printStackTrace();
		return null;
	  }

     return picInfo;
   }
   /**
    * Uses the same two-step layout as getMediaData, with the name index and name data sections,
    * but has no id remapping; the bytes are turned into a String by Utils.byteToString.
    */
   private String getTextData(RandomAccessFile fileHandle,int id,int Indexadd,int dataaddr){
	  if((id <=0)||(fileHandle == null))
		   return null;
      long textOffset = id*4+Indexadd;
      byte[] buf = new byte[4];
	  try {
		 fileHandle.seek(textOffset);
		 fileHandle.read(buf, 0, 4);
		 int textAddr = Utils.convertToInt(buf, 0, 4);
	     byte[] namesize = new byte[4];
	     fileHandle.seek(textAddr+dataaddr);
	     fileHandle.read(namesize, 0, 4);
		 int size = Utils.convertToInt(namesize, 0, 4);
		 if (size < 0 || size > fileHandle.length() - fileHandle.getFilePointer())
			 return null;
		 
		 byte[] namebuf = new byte[size];
		 fileHandle.read(namebuf, 0, size);
		 String  pointName = Utils.byteToString(namebuf,0,size);//成员变量
		 return pointName;
	  } catch (IOException e) {
		e.printStackTrace();
		return null;
	  }
   }
   /**
    * Returns null when no background image was loaded, for example when bgId was 0 or its read
    * failed.
    */
   public Bitmap getBgPic(){
	   if((instruction != null)&&(instruction.bgPicInfo !=null))
       return instruction.bgPicInfo.picData;
	   else {
		   return null;
	}
   }
   /**
    * Returns null when no role image was loaded, for example when roleId was 0 or its read failed.
    */
   public Bitmap getRolePic(){
	   if((instruction != null)&&(instruction.rolePicInfo !=null))
	   return instruction.rolePicInfo.picData;
       else {
		return null;
	}
	 }
   /**
    * The line section holds a 4-byte value and a 2-byte line count, followed by count records of 8
    * bytes each (a 4-byte length, a 2-byte start point, a 2-byte end point), read one after
    * another from the file.
    */
   public boolean readLineLib(){

		if(linepara == null){
			 return false;
		}		
        try {
			fileHandle.seek(index_Addr.linelibaddr);
			int lenth  = 4;
			byte[] databuf = new byte[lenth];			
			// A short read of any part, header or record, fails the step, so GetLineArray never
			// runs on a partial list.
			if (fileHandle.read(databuf, 0, lenth) < lenth) {
				return false;
			}
			int size = Utils.convertToInt(databuf, 0, 4);
			
			lenth  = 2;
			byte[] numbuf = new byte[lenth];
			 if (fileHandle.read(numbuf, 0, lenth) < lenth) {
				 return false;
			 }
			linepara.num= Utils.convertToInt(numbuf, 0, 2);			
			lenth = 8;
			for(int i=0;i<linepara.num;i ++){
			    LinePointPara linep = new LinePointPara();
			    byte[] contentBuffer = new byte[lenth];
			    if (fileHandle.read(contentBuffer, 0,lenth) < lenth) {
				    return false;
			     }
			    int pos=0;
			    pos += 0;
			    linep.lenth = Utils.convertToInt(contentBuffer, pos, 4);
			    pos += 4;
			    linep.start = Utils.convertToInt(contentBuffer, pos, 2);
			    pos += 2;
			    linep.end = Utils.convertToInt(contentBuffer, pos, 2);
			    pos += 2;
				linepara.linepoint.add(linep);
			}		
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

  	// Depth-first search for paths continuing from the current end point, skipping line nIndex
  	public void FindLineArray(int nIndex)
  	{
  		boolean bUsed;
  		int nextFlag;
  		int linePointCurIdFlag;
  		linePointCurIdFlag = findInfor.linePointCurId;
  		nextFlag = findInfor.nextFindPoint;
  		for (int i = 0; i < findInfor.libLineTotal; i++)
  		{
  			// Every candidate starts from the same point, because an earlier candidate may have
  			// changed it.
  			findInfor.nextFindPoint = nextFlag;
  			// Stops before another row, or two more columns (the end point and the 255 marker),
  			// would run past the arrays.
  			if (findInfor.resultLineTotal + 1 >= AppShortLine_Line_Point_MAX
  					|| findInfor.linePointCurId + 2 >= AppShortLine_Line_Point_MAX)
  				return;
  			// Skips the line just arrived on, so the path never turns straight back along it.
  			if (findInfor.libPoint.get(i).id == nIndex)		continue;
  			if ((findInfor.nextFindPoint == findInfor.libPoint.get(i).start) 
  					|| (findInfor.nextFindPoint == findInfor.libPoint.get(i).end))
  			{
  				bUsed = true;
  				// Lines have no direction: the endpoint that matches becomes the entry point, and
  				// the other endpoint is where the search goes next.
  				if (findInfor.nextFindPoint == findInfor.libPoint
  						.get(i).start)
  				{
  					findInfor.curFindPoint = findInfor.nextFindPoint;
  					findInfor.nextFindPoint = findInfor.libPoint
  							.get(i).end;
  				}
  				else
  					if (findInfor.nextFindPoint == findInfor.libPoint
  							.get(i).end)
  					{
  						findInfor.curFindPoint = findInfor.nextFindPoint;
  						findInfor.nextFindPoint = findInfor.libPoint
  								.get(i).start;
  					}

  				// The row stores the line id and its entry point in the same column, and
  				// resultLineIdNum tracks how many lines the row holds.
  				findInfor.resultLineIdArray[findInfor.resultLineTotal][findInfor.linePointCurId] = findInfor.libPoint
  						.get(i).id;
  				findInfor.resultPointArray[findInfor.resultLineTotal][findInfor.linePointCurId++] = findInfor.curFindPoint;
  				findInfor.resultLineLen[findInfor.resultLineTotal] += findInfor.libPoint.get(i).len;
  				findInfor.resultLineIdNum[findInfor.resultLineTotal] = findInfor.linePointCurId;
  				// A complete path ends with the end point and then 255. resultPointNum counts the
  				// points including the end point.
  				if (findInfor.nextFindPoint == findInfor.libEndPoint)
  				{
  					findInfor.resultPointArray[findInfor.resultLineTotal][findInfor.linePointCurId] = findInfor.nextFindPoint;
  					findInfor.resultPointArray[findInfor.resultLineTotal][findInfor.linePointCurId + 1] = 255;
  					findInfor.resultPointNum[findInfor.resultLineTotal] = findInfor.linePointCurId + 1;

  					for (int k = 0; k < findInfor.linePointCurId; k++)
  					{
  						findInfor.resultPointArray[findInfor.resultLineTotal + 1][k] = findInfor.resultPointArray[findInfor.resultLineTotal][k];
  						findInfor.resultLineIdArray[findInfor.resultLineTotal + 1][k] = findInfor.resultLineIdArray[findInfor.resultLineTotal][k];
  					}
  					findInfor.resultLineLen[findInfor.resultLineTotal + 1] = findInfor.resultLineLen[findInfor.resultLineTotal] - findInfor.libPoint.get(i).len;
  					findInfor.resultLineTotal++;
  					findInfor.linePointCurId = linePointCurIdFlag;
  				}
  				else
  				{
  					// A branch that returns to the start point is dropped: its length is removed
  					// and the column is restored.
  					if (findInfor.nextFindPoint == findInfor.libStartPoint)
  					{
  						findInfor.resultLineLen[findInfor.resultLineTotal] -= findInfor.libPoint.get(i).len;
  						findInfor.linePointCurId = linePointCurIdFlag;
  						continue;
  					}
  					int k;
  					// Scans the earlier columns, skipping the one just written, for this line id;
  					// a line already used would form a loop, so the branch is dropped.
  					for (k = 0; k < findInfor.linePointCurId - 1; k++)
  					{
  						if (findInfor.resultLineIdArray[findInfor.resultLineTotal][k] == findInfor.libPoint
  								.get(i).id)
  						{
  							bUsed = false;
  							break;
  						}
  					}

  					if (!bUsed)
  					{
  						findInfor.resultLineLen[findInfor.resultLineTotal] -= findInfor.libPoint.get(i).len;
  						findInfor.linePointCurId = linePointCurIdFlag;
  						continue;
  					}

  					// Recurses with this line as the one to skip. Afterwards this line's length is
  					// removed and the column restored, so the next candidate starts from the same
  					// prefix.
  					FindLineArray(findInfor.libPoint.get(i).id);
  					findInfor.resultLineLen[findInfor.resultLineTotal] -= findInfor.libPoint.get(i).len;
  					findInfor.linePointCurId = linePointCurIdFlag;
  					continue;
  				}	
  			}
  		}
  	}

  	//获取多条线长中最短和最长
  	public void GetLineArray(){
  		// With no segments, no search runs and shortid and longid stay 0.
  		if (instruction.shortpoints.isEmpty())
  			return;
  		// Paths run from the first segment's start point to the last segment's end point.
  		findInfor.libStartPoint = instruction.shortpoints.get(0).start;
  		findInfor.libEndPoint = instruction.shortpoints.get(instruction.shortpoints.size()-1).end;
  		// Bounded by both the declared count and the records actually stored, so get(i) stays in
  		// range.
  		findInfor.libLineTotal = Math.min(linepara.num, linepara.linepoint.size());
  		for (int i = 0; i < findInfor.libLineTotal; i++)
  		{
  			// Each line's id is its position in linepara, and FindLineArray uses that id for both
  			// the skip and the loop checks.
  			FindInfor_LinePoint p = new FindInfor_LinePoint();
  			LinePointPara lp = linepara.linepoint.get(i);
  			p.id = i;
  			p.start = lp.start;
  			p.end = lp.end;
  			p.len = lp.lenth;
  			findInfor.libPoint.add(p);
  		}
  		//
  		// 先把起点所占的线放入
  		//
  		for (int i = 0; i < findInfor.libLineTotal; i++)
  		{
  			if (findInfor.resultLineTotal >= AppShortLine_Line_Point_MAX)
  				break;
  			// Each line that touches the start point begins a fresh path in row resultLineTotal at
  			// column 0.
  			findInfor.linePointCurId = 0;
  			if ((findInfor.libStartPoint == findInfor.libPoint.get(i).start) 
  					|| (findInfor.libStartPoint == findInfor.libPoint.get(i).end))
  			{
  				if (findInfor.libStartPoint == findInfor.libPoint
  						.get(i).start)
  				{
  					findInfor.curFindPoint = findInfor.libPoint.get(i).start;
  					findInfor.nextFindPoint = findInfor.libPoint
  							.get(i).end;
  				}
  				else
  					if (findInfor.libStartPoint == findInfor.libPoint
  							.get(i).end)
  					{
  						findInfor.curFindPoint = findInfor.libPoint.get(i).end;
  						findInfor.nextFindPoint = findInfor.libPoint
  								.get(i).start;
  					}
  				// 当前查找的线点
  				findInfor.resultLineIdArray[findInfor.resultLineTotal][findInfor.linePointCurId] = findInfor.libPoint
  						.get(i).id;
  				findInfor.resultPointArray[findInfor.resultLineTotal][findInfor.linePointCurId++] = findInfor.curFindPoint;
  				// 累加线的长度
  				findInfor.resultLineLen[findInfor.resultLineTotal] += findInfor.libPoint.get(i).len;
  				// 记录每条线的线上点的个数
  				findInfor.resultLineIdNum[findInfor.resultLineTotal] = findInfor.linePointCurId;

  				// A single line that joins start to end is a complete path. The column is
  				// incremented here, so resultPointNum is 2, the same count FindLineArray would
  				// give, and no prefix copy is needed.
  				if (findInfor.nextFindPoint == findInfor.libEndPoint)
  				{
  					findInfor.resultPointArray[findInfor.resultLineTotal][findInfor.linePointCurId++] = findInfor.nextFindPoint;
  					findInfor.resultPointArray[findInfor.resultLineTotal][findInfor.linePointCurId] = 255;
  					findInfor.resultPointNum[findInfor.resultLineTotal] = findInfor.linePointCurId;
  					findInfor.resultLineTotal++;
  					findInfor.linePointCurId = 0;
  				}
  				else
  				{
  					/****************************************************
  					 * 查找 id 的线 findInfor.nextFindPoint
  					 ***************************************************/
  					FindLineArray(findInfor.libPoint.get(i).id);
  					// Removes the starting line's length, which the last completed branch carried
  					// into the next, still-empty row.
  					findInfor.resultLineLen[findInfor.resultLineTotal] -= findInfor.libPoint.get(i).len;
  				}
  			}
  		}
  		//
  		// 查找最短的线
  		//
  		// 最短的线id
  		int tmpLen = findInfor.resultLineLen[0];
  		int tmpF = 0;
  		for (int i = 1; i < findInfor.resultLineTotal; i++)
  		{
  			// The strict comparison keeps the earliest row when lengths tie; for lengths 5,3,3 the
  			// result is row 1.
  			if (tmpLen > findInfor.resultLineLen[i])
  			{
  				tmpLen = findInfor.resultLineLen[i];
  				tmpF = i;
  			}
  		}
  		findInfor.shortid = tmpF;
  		//
  		// 查找最长的线
  		//
  		tmpLen = findInfor.resultLineLen[0];
  		tmpF = 0;
  		for (int i = 1; i < findInfor.resultLineTotal; i++)
  		{
  			// Also strict, so ties keep the earliest row; for lengths 4,9,9 longid is 1.
  			if (tmpLen < findInfor.resultLineLen[i])
  			{
  				tmpLen = findInfor.resultLineLen[i];
  				tmpF = i;
  			}
  		}
  		findInfor.longid = tmpF;
  	}
	public class PicInfo
    {
        public Bitmap picData;//图片
        public int picSize;//图片大小
    }

    public class ShortPoint
    {
        public int start;//段点id
        public int end;//段点id
    }



    /**
     * One line from the line section; lenth is its length, which is added to the path totals.
     */
    public class LinePointPara//线路信息
    {
        public int lenth;//线路长度
        public int start;//线路上起点id
        public int end;//线路上终点id
    }

    /**
     * num is the count read from the file, and linepoint holds the records that were actually
     * read.
     */
    public class LinePara
    {
        public int num;//总的线路数量
        
        public ArrayList<LinePointPara> linepoint;
        public LinePara(){
        	linepoint = new ArrayList<LinePointPara>();
        }
    }

    /**
     * Filled by readCommandLib and readImgLib. shortpoints gives the search its start and end
     * points, and pointPicInfo and pointName are keyed by 1-based point position.
     */
    public class Instruction
    {
        public int type;
        public int lenthid;//最佳线路编号
        public PicInfo bgPicInfo;
        public PicInfo rolePicInfo;
        public int bgId;
        public int musicid;
        public int roleId;
        public int roleImgWidth;//小人宽高
        public int roleImgHeight;
        public int roleImgType;//图片类型
        public int roleImgNum;
        public int roleImgSpeed;
        
        public ArrayList<ShortPoint> shortpoints;
        public int shortPointenum;//最佳线路点个数
        char[] lenthname;
        
        public int Totalnum;
        public ArrayList<SLPoint> pointpara;          
        public SparseArray<PicInfo> pointPicInfo;
        public SparseArray<String> pointName;
        public Instruction(){
        	shortpoints = new ArrayList<ShortPoint>();
        	pointpara = new ArrayList<SLPoint>();
        	pointPicInfo = new SparseArray<PicInfo>();
        	pointName = new SparseArray<String>();
        }
     }

    /**
     * One 24-byte point record; pointid selects the name and imgid selects the image in
     * readImgLib.
     */
    public class SLPoint
    {
    	 public int pointid;
         public int position;

         public int ox;
         public int oy;
         public int imgid;
         public int imgimgwidth;//图片宽高
         public int imgimgheight;
         public int imgimgtype;//图片类型
         public int imgimgnum;//图片数
         public int imgimgspeed;//图片速度
     }

    
    /**
     * Absolute positions of the sections, set by readLibIndex and used by the later read steps.
     */
    private class Index_Addr
	{
		public int instaddr;
		public int linelibaddr;
		public int nameindexaddr;
		public int nameaddr;
		public int imgindexaddr;
		public int imgdataaddr;
		public int soundIndexaddr;
		public int sounddataaddr;
		public int keywordsaddr;
	}
    /**
     * A search copy of a line, with id set to its position in the line list so that paths can
     * record which lines they use.
     */
    public class FindInfor_LinePoint
  	{	
  		public int id;						//线id
  		public int start;					//起点
  		public int end;						//终点
  		public int len;
  	}
  	/**
  	 * Each row r of the result arrays is one path. resultLineIdArray[r][k] is its k-th line and
  	 * resultPointArray[r][k] the point where that line was entered, followed by the end point and
  	 * then 255. resultLineLen[r] is the path's total length, and shortid and longid are row
  	 * indices.
  	 */
  	public class FindInfor
  	{
  		public FindInfor()
  		{
  		}

  		public ArrayList<FindInfor_LinePoint> libPoint = new ArrayList<FindInfor_LinePoint>();					//库线
  		public int libStartPoint;
  		public int libEndPoint;
  		public int curFindPoint;
  		public int nextFindPoint;
  		public int resultLineTotal;							//线的总条数
  		public int linePointCurId;							//当前线的点的id
  		public int shortid;
  		public int longid;
  		
  		/**
  		 * Allocated at 100×100 for every parser, whether or not a search runs.
  		 */
  		public int resultPointArray[][] = new int[AppShortLine_Line_Point_MAX][AppShortLine_Line_Point_MAX];
  		public int resultPointNum[] = new int[AppShortLine_Line_Point_MAX];	
  		public int resultLineIdArray[][] = new int[AppShortLine_Line_Point_MAX][AppShortLine_Line_Point_MAX];					//当前查找的线（内含点的id），和下面的点的id对应
  		public int resultLineIdNum[] = new int[AppShortLine_Line_Point_MAX];
  		public int resultLineLen[] = new int[AppShortLine_Line_Point_MAX];

  		public int libLineTotal;
  	}

}
