package com.dortevio.knowledge.engine;

/**
 * Static bindings into the "knowledgemedia" native library. The nested result types are inner
 * (non-static) classes, so Java code can only create one through an enclosing KnowledgeMediaEngine
 * instance.
 */
public class KnowledgeMediaEngine {

	/**
	 * If the library fails to load, the error is swallowed and the class still initializes. Every
	 * native method below then throws UnsatisfiedLinkError when it is called.
	 */
	static //库初始化
    {
		try{
		//加载so库
		System.loadLibrary("knowledgemedia");
		}catch(UnsatisfiedLinkError e){
			//这里考虑是否需要显示一个窗口给提示信息
		}
    }

	/*
	 * 释放资源包句柄
	 * @param handle - 文件包句柄
	 */
	public static final native void destoryEngine(int handle);

	/*
	 * 1. 获取指定路径资源包句柄
	 * @param sPathString - 资源包路径
	 * @return -1:失败， 1:句柄值
	 */
	public static final native int getHandleIndex(String sPathString);	

	/*
	 * 1. 获取指定路径资源包句柄
	 * @param pcPackage - 资源包路径
	 * @return 返回1:句柄值 ,-1:失败
	 */
    public static final native int initPackage(String pcPackage);	
    /*
     * 1. 验证指定路径资源包句柄是否有效
     * 
     */
    public static final native boolean isValidPackage(String pcPackage, int nOSVer, String pcBookID, String pcPWD);    

	/*
	 * 获取知识点媒体信息
	 * @param hPackage - 文件包句柄
	 * @param nInfoNo - 知识点序号
	 */
	public static final native Knowledge_Media getKnowInfo(int hPackage, int nInfoNo);

	/*
	 * 按知识点ID查询知识点媒体信息
	 * @param hPackage - 文件包句柄
	 * @param pszKnowledgeID - 知识点ID
	 */
	public static final native Knowledge_Media getKnowledgeMediaInfo(int hPackage, String pszKnowledgeID);

	/*
	 * 按文本查询知识点媒体信息概要
	 * @param hPackage - 文件包句柄
	 * @param pcSearchText - 查询文本
	 */
	public static final native Knowledge_SearchMedia getSearchInfo(int hPackage, String pcSearchText);

	/*
	 * 查询知识点媒体信息
	 * @param hPackage - 文件包句柄
	 * @param nSearchMediaInfoAddr - 媒体信息概要索引地址
	 */
	public static final native Knowledge_SearchMediaInfo getSearchKnowInfo(int hPackage, int nSearchMediaInfoAddr);
 	
   /*
	 * 查询知识点媒体信息概要
	 */
	public class Knowledge_KnowInfo {
		public  int nKnowIndoNo;//知识点索引序号
		public int nKnowNo; //知识点编号
	}
	
	/*
	 *  查询知识点媒体信息
	 */
	public class Knowledge_SearchMediaInfo {
		/**
		 * ptKnowList starts as null, so check it before indexing even after reading nKnowCount.
		 */
		public int nKnowCount;		//识点数据信息总数
			//知识点（编号+索引地址）
		public Knowledge_KnowInfo[] ptKnowList = null;
	}
	
	public class Knowledge_Pic 
    {
		public int nMark;		
		public int nPicLen;
		public byte [] picData;
    }  
	
	/*
	 * 获取知识点图片资源
	 * @param hPackage - 文件包句柄
	 * @return 图片数据
	 */
	public static final native Knowledge_Pic getPicData(int hPackage, int pPicInfo);
	
	/*
	 * 知识点媒体信息
	 */
	public class Knowledge_Media
	{
		public int nMediaCount;
		public String ptKnowledgeID;
		public String ptKnowledgeName;
		public Knowledge_Media_Info[] ptKnowledgeMediaInfoList;
	}
	
	/*
	 * 查询知识点媒体信息
	 * 
	 */
    public class  Knowledge_Media_Info
    {
    	public final static int MARK_VIDEO = 0x01;
    	public final static int MARK_FLASH = 0x02;
    	
    	public int mediaMark;
    	public int nMediaAddr;
    	public String ptMediaName;
    	public String ptMediaTime;
    	public String ptMediaKeywords;
    	public int    sourceMark;
    	public String ptFilePath;
    	
    	public String ptMediaID;
    	
    	@Override
    	public String toString(){
    		// Debug text only. sourceMark and ptFilePath are not included.
    		return ("---"+this.ptMediaName+","+"==mark=="+this.mediaMark +",====nMediaAddr_pic=="+this.nMediaAddr+",ptMediaID--"+this.ptMediaID+",===ptMediaKeywords==="+this.ptMediaKeywords+",----ptMediaTime=="+this.ptMediaTime);
    	}
    	
    }
   
    public class Knowledge_HeadInfo 
    {
    	public String id;
        public long version_11;
    	public String mark;

    	
    }
    
    /*
     * 查询知识点媒体信息概要索引信息
     * 
     */
    public class Knowledge_SearchMedia_Info
    {         
                
          /**
           * This is the value that getSearchKnowInfo takes as its nSearchMediaInfoAddr argument.
           */
          public int nSearchMediaInfoAddr;
          public int contentMark;              
    }
    /*
     * 查询知识点媒体信息概要
     * []Knowledge_SearchMedia
     */
    public class Knowledge_SearchMedia
    {
          public int     nMediaCount;
          public String  ptSearchText;
          public Knowledge_SearchMedia_Info[] ptSearchMediaInfoList;          
    }

    
	/*
	 * 获取数据包的头部Id等信息	 
	 * @param hPackage - 文件包句柄
	 * 
	 */
    public static final native Knowledge_HeadInfo getKnowledgeHeadInfo(int handle);			
	
}
