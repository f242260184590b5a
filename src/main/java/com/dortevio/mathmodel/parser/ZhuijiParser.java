/*
 * Parses one binary library file into in-memory objects: a header, an offset table, an overview
 * block, roles, texts, images, sound locations and animation process records. The path constructor
 * opens the file and runs the readers in a fixed order, and each reader runs only while
 * bFileStatus is still true. readLibIndex must come before all the others because they seek
 * through the offsets it stores. readCommandLib fills overView.processAddress, which
 * readProcessLib then walks. Sounds are not loaded at parse time; only their absolute position and
 * length are kept, and getSoundByAddr reads the bytes later from a file handle it opens itself.
 */
package com.dortevio.mathmodel.parser;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.dortevio.mathmodel.Utils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * Use the path constructor. The no-arg constructor leaves every collection empty and overView.type
 * at -1, so isZhuiji returns false.
 */
public class ZhuijiParser {
	/**
	 * Every offset read from the offset table is measured from byte HEADERSIZE, so each seek adds
	 * this constant to it.
	 */
	private static final int HEADERSIZE = 0x90;
	/**
	 * Width of the count field that follows the header. readLibInfo stores it as indexCount, the
	 * number of 4-byte entries in the offset table.
	 */
	private static final int INDEXCOUNTSIZE = 2;
	
	private int indexCount;
	/**
	 * Each index offset points at a 4-byte entry count followed by that many 4-byte addresses.
	 * Each matching lib offset is the base those addresses are added to, and each address leads to
	 * a 4-byte length and then the record bytes.
	 */
	private int roleIndexOffset;
	private int roleLibOffset;
	/**
	 * Points at a single length-prefixed block that readCommandLib parses into overView.
	 */
	private int commandLibOffset;
	/**
	 * Base for the addresses listed in overView.processAddress.
	 */
	private int processLibOffset;
	private int textIndexOffset;
	private int textLibOffset;
	private int imgIndexOffset;
	private int imgLibOffset;
	private int soundIndexOffset;
	private int soundLibOffset;
	
	/**
	 * Built from one header byte, and checked together with overView.type in isZhuiji.
	 */
	private Utils.LibType libType;
/*
 * 读取文件句柄*/
	private String mFilePath;
	/**
	 * One seek position is shared by every reader, so each read seeks first and never relies on
	 * where the previous read stopped.
	 */
	private RandomAccessFile mFileHandle;

	/**
	 * Chains the readers: after the first failure, none of the later library readers run.
	 */
	private boolean bFileStatus = false;

	private OverView overView = new OverView();
	/**
	 * Filled in the order of overView.processAddress, so entry k comes from address k.
	 */
	private ArrayList<AnimProcess> processeList = new ArrayList<AnimProcess>();
    /**
     * Roles, texts, images and sounds are all keyed 1..count, following their position in each
     * index list.
     */
    private SparseArray<Role> roleSparseArray = new SparseArray<Role>();
    private SparseArray<String> textSparseArray = new SparseArray<String>();
	private SparseArray<Bitmap> imgSparseArray = new SparseArray<Bitmap>();
    private SparseArray<Sound> soundAddrs = new SparseArray<Sound>();

	/**
	 * Name string decoded from the header by readLibInfo.
	 */
	private String mFileName;
/*
 * 构造函数*/
	public ZhuijiParser() {

	}
	
	/*
	 * fileName,代表文件路径
	 * */	
	public ZhuijiParser(String fileName){
/*
 * 当前文件来进行初始*/		
		this.mFilePath =fileName;

		try {		
			// Opened read-only. If the file is missing, the FileNotFoundException path leaves
			// every collection empty and bFileStatus false.
			mFileHandle = new RandomAccessFile(mFilePath, "r");
			bFileStatus = true;

			if(bFileStatus)
			    bFileStatus = readLibInfo();
			if(bFileStatus)
				bFileStatus = readLibIndex();
			if(bFileStatus)
				bFileStatus = readCommandLib();
			if(bFileStatus)
				bFileStatus = readRoleLib();
			if(bFileStatus)
				bFileStatus = readTextLib();
			if(bFileStatus)
				bFileStatus = readImgLib();
			if(bFileStatus)
				bFileStatus = readSoundLib();			
			// readProcessLib only iterates overView.processAddress, so it reads nothing when
			// readCommandLib stopped before filling that list.
			readProcessLib();
			
			// The handle is closed after parsing, so getSoundByAddr opens its own from the path
			// it is given on first use.
			mFileHandle.close();
			// Cleared so that getSoundByAddr sees null and opens a new handle.
			mFileHandle = null;
		} 
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	private boolean readLibInfo() {
		try{
			// 检查文件是否有效
			if(mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE){
				return false;
			}
			// 读取库文件头
			mFileHandle.seek(0);
			// Sized HEADERSIZE+INDEXCOUNTSIZE (0x92), so one read covers the header and the count
			// field, and the count sits at buffer index HEADERSIZE.
			byte[] headerBuffer = new byte[0x90+2];
			int count = 0;
			// 读取文件头
			count = mFileHandle.read(headerBuffer, 0, HEADERSIZE+INDEXCOUNTSIZE);	

			// RandomAccessFile.read may return fewer bytes than requested. A short read is treated
			// the same as a file that is too small.
			if(count != HEADERSIZE+INDEXCOUNTSIZE){
				return false;
			}
	
			// The name field starts 6 bytes into the header and spans 0x48 bytes. The bytes before
			// it are not parsed here.
			int offset = 6;
			// 读取文件名称
			mFileName = Utils.getStringFromBytes(headerBuffer, offset, 0x48);
			// 读取文件类型
			libType = Utils.getType(headerBuffer[0x75]);

			// 获取索引数量
			indexCount = Utils.convertToInt(headerBuffer, HEADERSIZE, INDEXCOUNTSIZE);

			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
/*
 * 读取索引*/
	private boolean readLibIndex() {
		try{
			//检查文件是否有效，不再合法范围内
			if(mFileHandle.length() < HEADERSIZE + INDEXCOUNTSIZE + indexCount*4){
				return false;
			}
/*
 * 设置指定的读取位置 HEADERSIZE + INDEXCOUNTSIZE*/
			mFileHandle.seek(HEADERSIZE + INDEXCOUNTSIZE);
			// The length check above guarantees the file holds the whole table before this buffer
			// is filled.
			byte[] buffer = new byte[indexCount*4];
			// 读取各库的偏移，每个偏移占4字节
			if(mFileHandle.read(buffer,0,indexCount*4) != indexCount*4){
				return false;
			}
			
			// The ten offsets are read in a fixed order, 4 bytes each. For example, the fifth one,
			// at buffer bytes 16..19, becomes textIndexOffset. Reordering these steps would point
			// the readers at the wrong libraries.
			int offset = 0;
/*
 * 角色的索引偏移*/			
			//角色索引
			roleIndexOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;
			
			//角色库
			roleLibOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;		

			//命令库
			commandLibOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;	

			//过程库
			processLibOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;	

			//文本索引
			textIndexOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;	

			//文本库
			textLibOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;		

			//图片索引
			imgIndexOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;	

			//图片库
			imgLibOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;		

			//音乐索引
			soundIndexOffset = Utils.convertToInt(buffer, offset, 4);
			offset +=4;	

			//音乐库
			soundLibOffset = Utils.convertToInt(buffer, offset, 4);
			
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Checks that the range [position, position+size) lies inside the file. Comparing size with
	 * length-position avoids a long overflow from position+size. Negative counts or lengths from a
	 * corrupt file are rejected before any array is allocated. Example: with a 1000-byte file and
	 * position 996, size 4 passes and size 5 fails.
	 */
	private boolean fitsInFile(long position, long size) throws IOException {
		return position >= 0 && size >= 0 && size <= mFileHandle.length() - position;
	}

	private boolean readRoleLib() {
		try{
			// 首先读取角色数量
			mFileHandle.seek(HEADERSIZE + roleIndexOffset);
			byte[] buffer = new byte[4];
			int readCount = mFileHandle.read(buffer, 0, 4);
			if(readCount < 4)
				return false;
			
			// The count is multiplied by 4L in the check below so that a large value cannot
			// overflow int before it is compared.
			int roleCount = Utils.convertToInt(buffer, 0, 4);
			//读取角色列表
			if(!fitsInFile(HEADERSIZE + (long)roleIndexOffset + 4, roleCount * 4L))
				return false;
			mFileHandle.seek(HEADERSIZE + roleIndexOffset+4);
			byte[] addressBuffer = new byte[roleCount*4];
			readCount = mFileHandle.read(addressBuffer, 0, roleCount*4);
			if(readCount < roleCount*4)
				return false;
			// 读取角色信息
			for(int j=0; j<roleCount; j++){
			    //获取角色索引
				int roleIndexAddr = Utils.convertToInt(addressBuffer, j*4, 4);
				//读取角色索引指向的内容的长度
				mFileHandle.seek(HEADERSIZE + roleLibOffset + roleIndexAddr);
				buffer = new byte[4];
				readCount = mFileHandle.read(buffer,0,4);
				if(readCount < 4)
					return false;
				
				int length = Utils.convertToInt(buffer, 0, 4);				
				// 读取角色内容
				if(!fitsInFile(HEADERSIZE + (long)roleLibOffset + roleIndexAddr + 4, length))
					return false;
				mFileHandle.seek(HEADERSIZE + roleLibOffset + roleIndexAddr+4);
				buffer = new byte[length];
				readCount = mFileHandle.read(buffer,0,length);
				if(readCount < length)
					return false;

				// The record is fifteen 2-byte fields plus a 4-byte startPosition, 34 bytes in
				// all, with avatarFrameSpeed at bytes 32..33.
				int offset = 0;
				//角色实体
				Role role = new Role();			

				offset += 0;
				role.setNameId(Utils.convertToInt(buffer, offset, 2));
				offset += 2;
				role.setImgId(Utils.convertToInt(buffer, offset, 2));
				offset += 2;
				role.setImgWidth(Utils.convertToInt(buffer, offset, 2));
				offset += 2;
				role.setImgHeight(Utils.convertToInt(buffer, offset, 2));
				
				offset += 2;
				role.setImgType(Utils.convertToInt(buffer, offset, 2));
				
				offset += 2;
				role.setFrameCount(Utils.convertToInt(buffer, offset, 2));
				
				offset += 2;
				// The file stores the value in hundredths: a raw 250 becomes 2.5f. width uses the
				// same scale.
				role.setStartPosition((float)Utils.convertToInt(buffer, offset, 4)/100.0f);
				
				offset += 4;
				role.setWidth((float)Utils.convertToInt(buffer, offset, 2)/100.0f);
				
				offset += 2;
				role.setSoundId(Utils.convertToInt(buffer, offset, 2));
				
				offset += 2;
				role.setFrameSpeed(Utils.convertToInt(buffer, offset, 2));
				
				offset += 2;
				role.setAvatarId(Utils.convertToInt(buffer, offset, 2));
				
				offset += 2;
				role.setAvatarWidth(Utils.convertToInt(buffer, offset, 2));
				
				offset += 2;
				role.setAvatarHeight(Utils.convertToInt(buffer, offset, 2));
				offset += 2;
				
				role.setAvatarType(Utils.convertToInt(buffer, offset, 2));
				offset += 2;
				
				role.setAvatarFrameCount(Utils.convertToInt(buffer, offset, 2));
				offset += 2;
				
				role.setAvatarFrameSpeed(Utils.convertToInt(buffer, offset, 2));
				
				// Library roles get 1-based ids from their position in the index list, and the
				// same number is used as the key in roleSparseArray.
				role.roleId = j+1;
				roleSparseArray.put(j+1, role);
			}
			
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean readCommandLib() {
		try{
			// 首先读取文件大小
			mFileHandle.seek(HEADERSIZE + commandLibOffset);
			byte[] buffer = new byte[4];
			int readCount = mFileHandle.read(buffer, 0, 4);
			if(readCount < 4)
				return false;
			// The block is length-prefixed like a library record, and fitsInFile checks its full
			// extent before the buffer is allocated.
			int fileSize = Utils.convertToInt(buffer, 0, 4);
			//读取命令内容
			if(!fitsInFile(HEADERSIZE + (long)commandLibOffset + 4, fileSize))
				return false;
			mFileHandle.seek(HEADERSIZE + commandLibOffset+4);
			buffer=new byte[fileSize];
			readCount = mFileHandle.read(buffer, 0, fileSize);
			if(readCount < fileSize)
				return false;

			// 获取命令信息
			int offset = 0;
			offset += 0;
			// Layout: type at byte 0, the two unit ids at 2 and 4, totalDistance as 4 bytes at
			// 6..9, then seven 2-byte background fields from 10, seven left fields from 24, seven
			// right fields from 38, and processCount at 52.
			overView.type = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.distanceUnitId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.timeUnitId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.totalDistance = Utils.convertToInt(buffer, offset, 4);
			offset += 4;
			overView.bgSoundId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.bgImgId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.bgImgWidth = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.bgImgHeight = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.bgImgType = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.bgFrameCount = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.bgFrameSpeed = Utils.convertToInt(buffer, offset, 2);

			offset += 2;
			overView.leftNameId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.leftImgId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.leftImgWidth = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.leftImgHeight = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.leftImgType = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.leftFrameCount = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.leftFrameSpeed = Utils.convertToInt(buffer, offset, 2);

			offset += 2;
			overView.rightNameId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.rightImgId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.rightImgWidth = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.rightImgHeight = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.rightImgType = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.rightFrameCount = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			overView.rightFrameSpeed = Utils.convertToInt(buffer, offset, 2);

			offset += 2;
			overView.processCount = Utils.convertToInt(buffer, offset, 2);
			// offset still points at processCount, so it is advanced before each read. With
			// processCount 3, the addresses come from bytes 54, 56 and 58.
			for(int k = 0; k < overView.processCount; k++){
				offset += 2;
				overView.processAddress.add(Utils.convertToInt(buffer, offset, 2));
			}

			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}		
	}

	private void readProcessLib() {
		// Every result is appended, even when the read fails, so processeList stays index-aligned
		// with processAddress.
		for(int k = 0; k < overView.processAddress.size(); k++){
			int addrIndex = overView.processAddress.get(k);
			AnimProcess process = readProcessLib(addrIndex);
			processeList.add(process);
		}
	}
	
	/**
	 * Reads one process record: a 2-byte role count, then 12-byte role entries (id 2, direction 2,
	 * speed 4, time 4), then the tip fields. Returns null if the length prefix, range check or
	 * read fails.
	 */
	private AnimProcess readProcessLib(int addrIndex) {
		try{
			// 首先读取文件大小
			mFileHandle.seek(HEADERSIZE + processLibOffset + addrIndex);
			byte[] buffer = new byte[4];
			int readCount = mFileHandle.read(buffer, 0, 4);
			if(readCount < 4)
				return null;
			int fileSize = Utils.convertToInt(buffer, 0, 4);
			//读取过程内容
			if(!fitsInFile(HEADERSIZE + (long)processLibOffset + addrIndex + 4, fileSize))
				return null;
			mFileHandle.seek(HEADERSIZE + processLibOffset + addrIndex + 4);
			buffer = new byte[fileSize];
			readCount = mFileHandle.read(buffer, 0, fileSize);
			if(readCount < fileSize)
				return null;
			int offset = 0;
			int roleCount = Utils.convertToInt(buffer, offset, 2);
			AnimProcess animProcess = new AnimProcess();
			offset+=2;
			// These Role objects carry only roleId, direction, speed and time. Speed and time are
			// in hundredths, so a raw 150 becomes 1.5f.
			for(int i = 0; i < roleCount; i++){
				int roleId = Utils.convertToInt(buffer, offset, 2);
				Role role = new Role();
				role.roleId = roleId;
				offset += 2;
				
				role.direction = Utils.convertToInt(buffer, offset, 2);
				offset += 2;
				
				role.speed = (float)Utils.convertToInt(buffer, offset, 4) / 100.0f;
				offset += 4;
				
				role.time = (float)Utils.convertToInt(buffer, offset, 4) / 100.0f;
				offset += 4;
				
				animProcess.roles.add(role);
			}
			
			animProcess.tipTime = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			
			animProcess.tipType = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			
			animProcess.tipId = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			
			animProcess.tipStation = Utils.convertToInt(buffer, offset, 2);
			offset += 2;
			
			// Only tip type 1 carries the five image fields. Other types skip the same 10 bytes,
			// so tipSoundId is always at the same place. Example with 2 roles: entries at 2..25,
			// tip fields at 26..33, image block at 34..43, tipSoundId at 44.
			if(animProcess.tipType == 1)
			{
				animProcess.tipImgWidth = Utils.convertToInt(buffer, offset, 2);
				offset += 2;
				
				animProcess.tipImgHeight = Utils.convertToInt(buffer, offset, 2);
				offset += 2;
				
				animProcess.tipImgType = Utils.convertToInt(buffer, offset, 2);
				offset += 2;
				
				animProcess.tipFrameCount = Utils.convertToInt(buffer, offset, 2);
				offset += 2;
				
				animProcess.tipFrameSpeed = Utils.convertToInt(buffer, offset, 2);
				offset += 2;
			}
			else
				offset += 10;
			
			animProcess.tipSoundId = Utils.convertToInt(buffer, offset, 2);
			
			return animProcess;
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		return null;
	}

	private boolean readTextLib() {
		try{
			// 首先读取文本数量
			mFileHandle.seek(HEADERSIZE + textIndexOffset);
			byte[] buffer = new byte[4];
			int readCount = mFileHandle.read(buffer, 0, 4);
			if(readCount < 4)
				return false;
			
			// The text index has the same count-plus-addresses layout as the role index, and it is
			// resolved against textLibOffset.
			int textCount = Utils.convertToInt(buffer, 0, 4);
			//读取文本列表
			if(!fitsInFile(HEADERSIZE + (long)textIndexOffset + 4, textCount * 4L))
				return false;
			mFileHandle.seek(HEADERSIZE + textIndexOffset+4);
			byte[] addressBuffer = new byte[textCount*4];
			readCount = mFileHandle.read(addressBuffer, 0, textCount*4);
			if(readCount < textCount*4)
				return false;
			// 读取文本信息
			for(int j=0; j<textCount; j++){
			    //获取文本索引
				int textIndexAddr = Utils.convertToInt(addressBuffer, j*4, 4);
				//读取文本索引指向的内容的长度
				mFileHandle.seek(HEADERSIZE + textLibOffset + textIndexAddr);
				buffer = new byte[4];
				readCount = mFileHandle.read(buffer,0,4);
				if(readCount < 4)
					return false;
				
				int length = Utils.convertToInt(buffer, 0, 4);				
				// 读取文本内容
				if(!fitsInFile(HEADERSIZE + (long)textLibOffset + textIndexAddr + 4, length - 1L))
					return false;
				mFileHandle.seek(HEADERSIZE + textLibOffset + textIndexAddr+4);
				buffer = new byte[length-1];
				readCount = mFileHandle.read(buffer,0,length-1);
				if(readCount < (length-1))
					return false;
				textSparseArray.put(j+1, Utils.byteToString(buffer, 0, length-1));
			}
			
			return true;
		}
		catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	private boolean readImgLib() {
		try{
			// 首先读取图片数量
			mFileHandle.seek(HEADERSIZE + imgIndexOffset);
			byte[] buffer = new byte[4];
			int r = mFileHandle.read(buffer, 0, 4);
			if(r < 4) return false;
			
			int imgCount = Utils.convertToInt(buffer, 0, 4);
			//读取图片列表
			if(!fitsInFile(HEADERSIZE + (long)imgIndexOffset + 4, imgCount * 4L))
				return false;
			mFileHandle.seek(HEADERSIZE + imgIndexOffset+4);
			byte[] addressBuffer = new byte[imgCount*4];
			r = mFileHandle.read(addressBuffer,0,imgCount*4);
			if(r < imgCount*4)
				return false;
			// 读取图片信息
			for(int j=0; j<imgCount; j++){
			    //获取图片索引
				int imgAddr = Utils.convertToInt(addressBuffer, j*4, 4);
				//读取图片索引指向的内容的长度
				mFileHandle.seek(HEADERSIZE + imgLibOffset + imgAddr);
				buffer = new byte[4];
				r = mFileHandle.read(buffer,0,4);
				if(r < 4) return false;
				int length = Utils.convertToInt(buffer, 0, 4);				
				// 读取图片内容
				if(!fitsInFile(HEADERSIZE + (long)imgLibOffset + imgAddr + 4, length))
					return false;
				mFileHandle.seek(HEADERSIZE + imgLibOffset + imgAddr + 4);
				buffer = new byte[length];
				r = mFileHandle.read(buffer,0,length);
				if(r < length)
					return false;
				// The image is decoded into a Bitmap here, so every image in the file is held in
				// memory after parsing.
				imgSparseArray.put(j+1, Utils.byteToBitmap(buffer, 0, length));
			}

			return true;
		} catch(IOException ioException){
			ioException.printStackTrace();
			return false;
		}
	}

    /**
     * Unlike the other library readers, this one reads only each entry's length prefix and never
     * the sound bytes themselves.
     */
    private boolean readSoundLib()
    {
        try
        {
            // 首先读取音乐数量
            mFileHandle.seek(HEADERSIZE + soundIndexOffset);
            byte[] buffer = new byte[4];
            int readCount = mFileHandle.read(buffer, 0, 4);
            if (readCount < 4)
                return false;
            int soundCount = Utils.convertToInt(buffer, 0, 4);

            // 读取音乐列表
            if (!fitsInFile(HEADERSIZE + (long) soundIndexOffset + 4, soundCount * 4L))
                return false;
            mFileHandle.seek(HEADERSIZE + soundIndexOffset + 4);
            byte[] addressBuffer = new byte[soundCount * 4];
            readCount = mFileHandle.read(addressBuffer, 0, soundCount * 4);
            if (readCount < soundCount * 4)
                return false;

            // 读取音乐信息
            for (int j = 0; j < soundCount; j++)
            {
                // 获取音乐索引
                int soundIndexAddr = Utils.convertToInt(addressBuffer, j * 4, 4);
                // 读取音乐索引指向的内容的长度
                mFileHandle.seek(HEADERSIZE + soundLibOffset + soundIndexAddr);
                buffer = new byte[4];
                readCount = mFileHandle.read(buffer, 0, 4);
                if (readCount < 4)
                    return false;
                
                int length = Utils.convertToInt(buffer, 0, 4);								
                Sound sound = new Sound();
                // Stored as an absolute file position just past the length prefix, so it can be
                // passed straight to getSoundByAddr as addr.
                sound.setAdds(soundLibOffset + HEADERSIZE + soundIndexAddr + 4);
                // This length is not range-checked here; getSoundByAddr checks it with fitsInFile
                // when the bytes are requested.
                sound.setLength(length);
                soundAddrs.put(j + 1, sound);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Opens a handle from filePath only when none is open. That handle is then reused for later
     * calls and is closed only in finalize. Returns null when opening fails, when the range lies
     * outside the file, or when the read comes up short.
     */
    public byte[] getSoundByAddr(String filePath, long addr, int length) {
        if (mFileHandle == null)
        {
            try
            {
                mFileHandle = new RandomAccessFile(filePath, "r");
            }
            catch (FileNotFoundException ex)
            {
                ex.printStackTrace();
                return null;
            }
        }

        byte[] musicdata = null;
        try
        {
            if (!fitsInFile(addr, length))
            {
                return null;
            }
            mFileHandle.seek(addr);
            musicdata = new byte[length];
            if (mFileHandle.read(musicdata, 0, length) < length) // 读取不足指定长度则返回null
            {
                return null;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return null;
        }
        return musicdata;
    }	
	
	//是否为追击图
	public boolean isZhuiji(){
		// Needs both the header type and an overview type of 1. If parsing stops before the
		// command block, type stays -1 and this returns false.
		return this.libType==Utils.LibType.ZHUIJI&&overView.type==1;
	}
	//获取文件名
	public String geFileName(){
		return this.mFileName;
	}
	//获取概览信息
	public OverView getOverView(){
		// These getters return the parser's own objects, not copies, so changes made through them
		// are visible to later calls.
		return this.overView;
	}	
	//获取过程列表
	public ArrayList<AnimProcess> getProcesses(){
		return this.processeList;
	}	
	
	public SparseArray<Role> getRoles(){
		return this.roleSparseArray;
	}
	
	public SparseArray<String> getTexts(){
		return this.textSparseArray;
	}

	public SparseArray<Bitmap> getImgs(){
		return this.imgSparseArray;
	}

    public SparseArray<Sound> getSoundAddrs()
    {
        return this.soundAddrs;
    }

	/*
	 * 概要信息，环境相关*/
	
	public class OverView{
		/**
		 * Stays -1 when the command block is never parsed.
		 */
		public int type = -1;		 //竖图1,横图0
		public int distanceUnitId;   //单位ID 参考单位表
		public int timeUnitId;		 //时间单位 参考单位表
		public int totalDistance;	 //总长度数据/100，厘米
		public int bgSoundId;		 //背景音乐ID，如果为-1则无背景音乐
		public int bgImgId;		 //背景边框ID，无为-1
		public int bgImgWidth;
		public int bgImgHeight;
		public int bgImgType;
		public int bgFrameCount;
		public int bgFrameSpeed;  
		public int leftNameId;	     //左下角名称ID
		public int leftImgId;		 //左下角图片ID 如果为-1，则无左侧图片
		public int leftImgWidth;
		public int leftImgHeight;
		public int leftImgType;
		public int leftFrameCount;
		public int leftFrameSpeed;
		public int rightNameId;		 //右下角名称ID
		public int rightImgId;		 //右下角图片ID
		public int rightImgWidth;
		public int rightImgHeight;
		public int rightImgType;
		public int rightFrameCount;
		public int rightFrameSpeed;
		public int processCount;			  //追击过程个数
		/**
		 * Each entry is relative to processLibOffset, and readProcessLib resolves the entries in
		 * list order.
		 */
		public ArrayList<Integer> processAddress = new ArrayList<Integer>();  //追击过程地址

	}
	
	/*
	 * 追击过程*/
	
	public class AnimProcess{
		/**
		 * Holds process-specific Role objects, separate from those in roleSparseArray. They are
		 * linked only through roleId.
		 */
		public ArrayList<Role> roles = new ArrayList<Role>();
		public int tipTime;  //提示时间
		public int tipType;  //提示类型，1为图片，0为文本
		public int tipId;    //提示id，文本id或图片id
		public int tipStation;  //提示位置 l / r
		public int tipImgWidth;
		public int tipImgHeight;
		public int tipImgType;
		public int tipFrameCount;
		public int tipFrameSpeed;
		public int tipSoundId=-1; //提示音乐，为-1则无
	}
	
	/*
	 * 角色*/
	public class Role{
		public int nameId;			//名字id图片名称
		public int imgId;			//图片id
		public int imgWidth;
		public int imgHeight;
		public int imgType;
		public int frameCount;
		public float startPosition;  //为-1.0则默认会围头像后
		public float width;
		public int soundId;	
		public int frameSpeed;  
		public int avatarId;     //头像id
		public int avatarWidth;
		public int avatarHeight;
		public int avatarType;
		public int avatarFrameCount;
		public int avatarFrameSpeed;
		/**
		 * speed and time keep their -1.0f default on roles read by readRoleLib; only process
		 * entries set them.
		 */
		public float speed = -1.0f;
		public float time = -1.0f;
		public int direction; //方向
		/**
		 * For library roles this is the 1-based list position. For process roles it is the value
		 * read from the record.
		 */
		public int roleId;

		public int getNameId() {
			return nameId;
		}
		public void setNameId(int nameId) {
			this.nameId = nameId;
		}
		public int getImgId() {
			return imgId;
		}
		public void setImgId(int imgId) {
			this.imgId = imgId;
		}
		public int getImgWidth() {
			return imgWidth;
		}
		public void setImgWidth(int imgWidth) {
			this.imgWidth = imgWidth;
		}
		public int getImgHeight() {
			return imgHeight;
		}
		public void setImgHeight(int imgHeight) {
			this.imgHeight = imgHeight;
		}
		public int getImgType() {
			return imgType;
		}
		public void setImgType(int imgType) {
			this.imgType = imgType;
		}

		
		public int getAvatarFrameCount() {
			return avatarFrameCount;
		}
		public void setAvatarFrameCount(int avatarFrameCount) {
			this.avatarFrameCount = avatarFrameCount;
		}
		public int getFrameSpeed() {
			return frameSpeed;
		}
		public void setFrameSpeed(int frameSpeed) {
			this.frameSpeed = frameSpeed;
		}
		public float getStartPosition() {
			return startPosition;
		}
		public void setStartPosition(float startPosition) {
			this.startPosition = startPosition;
		}
		public float getWidth() {
			return width;
		}
		public void setWidth(float width) {
			this.width = width;
		}
		public int getSoundId() {
			return soundId;
		}
		public void setSoundId(int soundId) {
			this.soundId = soundId;
		}
		public int getAvatarId() {
			return avatarId;
		}
		public void setAvatarId(int avatarId) {
			this.avatarId = avatarId;
		}
		public int getAvatarWidth() {
			return avatarWidth;
		}
		public void setAvatarWidth(int avatarWidth) {
			this.avatarWidth = avatarWidth;
		}
		public int getAvatarHeight() {
			return avatarHeight;
		}
		public void setAvatarHeight(int avatarHeight) {
			this.avatarHeight = avatarHeight;
		}
		public int getAvatarType() {
			return avatarType;
		}
		public void setAvatarType(int avatarType) {
			this.avatarType = avatarType;
		}
		public int getFrameCount() {
			return frameCount;
		}
		public void setFrameCount(int frameCount) {
			this.frameCount = frameCount;
		}
		public int getAvatarFrameSpeed() {
			return avatarFrameSpeed;
		}
		public void setAvatarFrameSpeed(int avatarFrameSpeed) {
			this.avatarFrameSpeed = avatarFrameSpeed;
		}
	}
	
	public class Sound
	{
	    /**
	     * Absolute file position of the first sound byte, just past its 4-byte length prefix.
	     */
	    long adds;
	    long length;
	    
	    public long getAdds()
	    {
	        return this.adds;
	    }
	    
	    public void setAdds(long startadds)
	    {
	        this.adds = startadds;
	    }
	    public long getLength()
	    {
	        return length;
	    }
	    public void setLength(long length)
	    {
	        this.length = length;
	    }
	    
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() throws Throwable {
		// The constructor has already closed and nulled its own handle, so this closes only a
		// handle that getSoundByAddr opened.
		if(mFileHandle != null){
			mFileHandle.close();
		}
		super.finalize();
	}	

}
