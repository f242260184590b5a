/*
 * Exposes a native knowledge-package library through static native methods that take an integer
 * handle, plus the nested holder classes those methods return, and combines them into PaperInfo
 * lookups. The instance lookups scan storage directories with isValidPackage to pick a package
 * file and load it with initPackage. They then get a handle from getHandleIndex for the subject,
 * walk attribute, catalog index, page index and page info, and release the handle with
 * destoryEngine. The static lookups take a handle the caller already opened and leave it open.
 * Every lookup returns null unless each step finds data.
 */
package com.dortevio.knowledge.engine;

import android.content.Context;
import android.util.Log;

import com.dortevio.system.NEnvironment;

import java.io.File;
import java.util.ArrayList;

public class KnowledgeEngine {
    private static final String TAG = KnowledgeEngine.class.getSimpleName();
    /**
     * Learning-stage values compared with the learnstage argument of the instance lookups; PRIMARY
     * selects the "/小学" folders, and every other value, JUNIOR included, selects the "/中学"
     * folders.
     */
    private static final String JUNIOR = "初中";
    private static final String PRIMARY = "小学";
    private static final String SENIOR = "高中";

    static {

        // Loads the native library when the class is initialised, before any native method below
        // can run; an Exception thrown here is only logged, and class initialisation carries on.
        try {
            System.loadLibrary("knowledge");
        } catch (Exception e) {
            Log.e(TAG, "======error loadLibrary ======");
        }

    }

    /**
     * 获取关联知识点结构
     *
     * @param knowledgeID
     *            知识点ID
     * @return 知识点结构
     */
    public static final native Knowledge_Relationship getRelationKnow(
            int handle, String knowledgeID);

    /**
     * 获取关联知识点结构，返回每个知识点的优先级
     *
     * @param knowledgeName
     *            知识点名称
     * @return 知识点结构
     */
    public static final native Knowledge_Relationship_new getRelationKnowNew(
            int handle, String knowledgeName);

    /**
     * 根据名称得到知识易错点信息
     *
     * @param knowledgeName
     *            知识点名称
     * @return 知识易错点Item结构体
     */
    public static final native Knowledge_OtherAttr getKnowOtherAttr(int handle,
                                                                    String knowledgeName);

    /**
     * 获取学科Handle值
     *
     * @param gradeFlag
     *            学科年级等信息的表示式
     * @return Handle值
     */
    public static final native int getHandleIndex(String gradeFlag);

    /**
     * 初始化知识库
     *
     * @param filename
     *            知识库文件路径
     * @return 小于0表示失败
     */
    public static final native int initPackage(String filename);

    public static final native String getPackageId(int handle);

    /**
     * 获取知识库文件路径
     *
     * @param handle
     *            知识库文件Handle值
     * @return 知识库文件路径
     */
    public static final native String getPackagePath(int handle);

    /**
     * 销毁解压的环境，及相应的文件
     *
     * @param handle
     *            知识库文件Handle值
     */
    public static final native void destoryEngine(int handle);

    /**
     * Called by the directory scan with each candidate's path, its length narrowed to int, the
     * subject string as keyNum and the learning stage as levelName; a true result makes that file
     * the package to open.
     */
    public static final native boolean isValidPackage(String packagePath,
                                                      int size, String keyNum, String levelName);

    /**
     * 获取知识点编号
     *
     * @param handle
     *            知识库文件Handle值
     * @param knowledgeName
     *            知识点名称
     * @return 知识点编号
     */
    public static final native int getKnowledgeNo(int handle,
                                                  String knowledgeName);

    public static final native int getKnowledgeOrderIndex(int handle,
                                                          String knowledgeName);

    public static final native Knowledge_order_attr getKnowledgeOrderAttrByIndex(
            int handle, int knowledgeIndex);

    /**
     * 获取知识点的顺序属性
     *
     * @param handle
     *            知识库句柄
     * @param knowledgeName
     *            知识点名称
     * @param bOnlyInCurrentLevel
     *            是否只在当前级别中查找
     * @return 知识点顺序属性
     */
    public static final native Knowledge_order_attr getKnowledgeOrderAttr(
            int handle, String knowledgeName, boolean bOnlyInCurrentLevel);

    /**
     * 获取目录索引信息
     *
     * @param handle
     *            知识库句柄
     * @param starkAddress
     *            链表开始地址
     * @return 目录索引信息
     */
    public static final native CatalogIndexInfo getCatalogIndexInfo(
            int handle, int starkAddress);

    /**
     * Variant of getCatalogIndexInfo that every PaperInfo lookup in this class uses to read a
     * knowledge point's catalog list from its nCatalogInfoAddr.
     */
    public static final native CatalogIndexInfo getCatalogIndexInfo_1(
            int handle, int starkAddress);

    public static final native ArrayList<String> getYztNameList(int handle);

    /**
     * The Yzt page info found by name or id supplies the nPaperNo and nQuesAddr that the PaperInfo
     * lookups copy into mYztPaperNo and mYztQuesAddr.
     */
    public static final native Knowledge_PageInfo_60 getYztPageInfoDataByName(
            int handle, String name);

    public static final native Knowledge_PageInfo_60 getYztPageInfoDataById(
            int handle, String id);

    public static final native int getQuesAbsAddr(int handle);

    /**
     * 获属性
     *
     * @param handle
     *            知识库句柄
     * @param knowledgeName
     *            知识点名称
     * @param mode
     *            查找方式
     * @return 知识属性
     */
    public static final native Knowledge_attr getKnowledgeAttr(int handle,
                                                               String knowledgeName, int mode);

    /**
     * 获属性
     *
     * @param handle
     *            知识库句柄
     * @param knowledgeId
     *            知识点id
     * @return 知识属性
     */
    public static final native Knowledge_attr getKnowledgeAttrById(int handle,
                                                                   String knowledgeId);

    /**
     * Returns the same attribute record as getKnowledgeAttr, selected by the numeric knowledge
     * number instead of a name or id.
     */
    public static final native Knowledge_attr getKnowledgeAttrBy(int handle,
                                                                 int knowNo);

    /**
     * 获取目录结构索引指定地址的文本内容
     *
     * @param handle
     *            知识库句柄
     * @param catalogAddr
     *            目录索引块地址
     * @return 目录索引结构
     */
    public static final native CatalogContentInfo getCatalogContent(int handle,
                                                                    int catalogAddr);

    /**
     * 获得指定文本的内容
     *
     * @param handle
     *            知识库句柄
     * @param contentType
     *            文本类型值为： 0x31,表示标题 0x35,表示详细解释
     * @return 文本内容
     */
    public static final native String getContent(int handle, int contentType);

    /**
     * 获取页索引
     *
     * @param handle
     *            知识库句柄
     * @param pIndex
     *            页索引地址
     * @return PageIndex
     */
    public static final native Knowledge_PageIndex getPageIndex(int handle,
                                                                int pIndex);

    /**
     * 获取文本信息
     *
     * @param handle
     *            知识库句柄
     * @param pageInfoAddr
     *            页信息地址
     * @return 文本信息
     */
    public static final native Text_Info getTextInfo(int handle,
                                                     int pageInfoAddr);

    /**
     * 获取知识库媒体描述信息
     *
     * @param handle
     *            知识库句柄
     * @return 媒体描述信息
     */
    public static final native Media_Info getMediaInfo(int handle);

    /**
     * The PaperInfo lookups call this only for a page index whose pageMark is 0x60, and take
     * nPaperNo and nQuesAddr from the result.
     */
    public static final native Knowledge_PageInfo_60 getPageInfo_60(int handle,
                                                                    int pageInfoAddr);

    /**
     * 获取指定媒体的数据，获得数据后调用该函数需释放内存空间
     *
     * @param handle
     *            知识库句柄
     * @param mediaName
     *            媒体名称
     * @return 媒体信息Item结构
     */
    public static final native Knowledge_Media getMediaData(int handle,
                                                            String mediaName);

    /**
     * 根据文件偏移地址从媒体文件中得到文件名及其文件信息
     *
     * @param handle
     *            知识库句柄
     * @param filePosition
     *            文件偏移值
     * @return 若没有打开知识库文件或者该文件偏移值有错，则返回为NULL,否则返回该媒体的文件名该文件信息
     */
    public static final native String getFileName(int handle, int filePosition);

    /**
     * 获取知识库搜索结果
     *
     * @param handle
     *            知识库句柄
     * @param keyword
     *            关键字
     * @return 知识库搜索结果项列表
     */
    public static final native Knowledge_Search_Result search(int handle,
                                                              String keyword);

    /**
     * Unlike search, the result here carries its items as bare ints in pSearchItemList.
     */
    public static final native Knowledge_SearchGs_ResultItem search_gs(
            int handle, String keyword);

    /**
     * 获取指定链接的扩展信息
     *
     * @param handle
     *            知识库句柄
     * @param linkAddr
     *            链接地址
     * @return 指定链接的扩展信息
     */
    public static final native Knowledge_LinkContent_type12 getLinkContent_type12(
            int handle, int linkAddr);

    public static final native String getLinkContent(int handle, int linkAddr);

    public static final native Knowledge_LinkContent_type6 getLinkContent_type6(
            int handle, int linkAddr);

    public static final native int getAllKnowledgeCount(int handle);

    public static final native Knowledge_Visible_Attr[] getAllVisibleKnowledge(
            int handle);

    /**
     * Takes grade, semester and point, the same three values Knowledge_attr holds as
     * nKnowledgeGrade, nKnowledgeSemester and nKnowledgePoint.
     */
    public static final native Knowledge_Visible_Attr[] getVisibleKnowledge(
            int handle, int grade, int semester, int point);

    public static final native Knowledge_attr[] getAllKnowledge(int handle);

    /**
     * 判断知识点是否存在于未考查库中
     *
     * @param handle
     *            知识库句柄
     * @param knowledgeId
     *            知识点id
     * @return 是否存在
     */
    public static final native boolean isExistInNotTestLib(int handle,
                                                           String knowledgeId);

    public static final native boolean isExistInNotTestLibByName(int handle,
                                                                 String knowledgeName);

    /**
     * 判断是否有相关练习
     *
     * @param handle
     *            知识库句柄
     * @param knowledgeId
     *            知识点id号
     * @return 是否有相关练习
     */
    public static final native boolean isHasExercise(int handle,
                                                     String knowledgeId);

    public static final native byte[] convertGongStr(String gstr);

    public static final native boolean hasYztByName(int handle,
                                                    String knowledgeName);

    public static final native boolean hasYztById(int handle,
                                                  String knowledgeId);

    public static final native ArrayList<TtExamInfo> getYztExamInfoListByName(
            int handle, String knowledgeName);

    public static final native ArrayList<TtExamInfo> getYztExamInfoListById(
            int handle, String knowledgeId);

    public static final native Knowledge_PageInfo_5051 getPageInfo_5051(
            int handle, int pageInfoAddr, int nTextNo);

    public static final native Knowledge_PageInfo_53 getPageInfo_53(int handle,
                                                                    int pageInfoAddr);

    /**
     * This and the following Yzt methods mirror getFileName, search, search_gs, the link-content
     * readers and getContent, taking the same handle and address arguments.
     */
    public static final native String getYztFileName(int handle, int filePosition);

    public static final native Knowledge_Search_Result yzt_search(int handle,
                                                                  String pKeyWord);

    public static final native Knowledge_SearchGs_ResultItem yzt_search_gs(
            int handle, String pGongStr);

    public static final native Knowledge_LinkContent_type12 getYztLinkContent_type12(
            int handle, int nLinkAddr);

    public static final native String getYztLinkContent(int handle, int nLinkAddr);

    public static final native Knowledge_LinkContent_type6 getYztLinkContent_type6(
            int handle, int nLinkAddr);

    public static final native Tt_Text_Info getYztTextInfo(int handle,
                                                           int textAddress);

    public static final native String getYztContent(int handle, int contentAddr);

    /**
     * The question readers return NormalQuestion or TtQuestion, whose text fields each have a
     * byte[] sound field beside them.
     */
    public static final native NormalQuestion getYztNormalQuestionData(
            int handle, int questionAddr);

    public static final native TtQuestion getYztTtQuestionData(int handle,
                                                               int questionAddr);

    /**
     * The Context argument is ignored and the call is forwarded unchanged to getPaperInfoById.
     */
    @Deprecated
    public final PaperInfo getPaperInfo(Context context, String strKnowId,
                                        String strSubject, String learnstage) {
        return getPaperInfoById(strKnowId, strSubject, learnstage);
    }

    /**
     * Finds and opens the package for the subject and stage, resolves knowledge id strKnowId to
     * its first 0x60 page and returns the paper data. Returns null when no package is found,
     * initPackage fails or any lookup step finds nothing. learnstage must be non-null because it
     * is compared with equals.
     */
    public final PaperInfo getPaperInfoById(
            String strKnowId, String strSubject, final String learnstage) {

        // Created before the scan so the directory search can record the chosen package path in
        // it.
        PaperInfo pi = new PaperInfo();

        // 获知识库
        String mStrS = NEnvironment.getInternalStorageDirectory()
                .getAbsolutePath();
        // Both storage roots come from NEnvironment; at each level of the search order the
        // external root is listed before the internal one.
        String mStrU = NEnvironment.getExternalStorageDirectory()
                .getAbsolutePath();

        String[] m_strHanziAllPathList = {};
        Log.v(TAG, "learnstage : " + learnstage);
        // Search order for PRIMARY is mStrU + "/小学", mStrS + "/小学", mStrU, mStrS; any other stage
        // uses the same order with "/中学", so the stage subfolders are tried before the bare roots.
        if (learnstage.equals(PRIMARY)) {
            m_strHanziAllPathList = new String[] { mStrU + "/小学",
                    mStrS + "/小学", mStrU, mStrS };
        } else if (learnstage.equals(JUNIOR)) {
            m_strHanziAllPathList = new String[] { mStrU + "/中学",
                    mStrS + "/中学", mStrU, mStrS };
        } else {
            m_strHanziAllPathList = new String[] { mStrU + "/中学",
                    mStrS + "/中学", mStrU, mStrS };
        }
        if (pi.mPackage == null) {

            // Stops at the first file isValidPackage accepts, so a valid package in an earlier
            // directory always wins over one in a later directory; within one directory the order
            // is whatever listFiles returns. A directory that does not exist or cannot be listed
            // gives a null listing and is passed over.
            for (int i = 0; i < m_strHanziAllPathList.length; i++) {
                File dir = new File(m_strHanziAllPathList[i]);
                File[] file = dir.listFiles();
                if (file != null) {
                    boolean knowflag = false;
                    for (File f : file) {
                        // Visible subdirectories are skipped, while hidden directories fall
                        // through to the readability check and are offered to isValidPackage like
                        // files.
                        if (f.isDirectory() && !f.isHidden()) {
                            continue;
                        } else if (!f.canRead()) {
                            continue;
                        } else {
                            // length() is cast to int for the native check, so a size above
                            // Integer.MAX_VALUE keeps only its low 32 bits, e.g. 3000000000
                            // becomes -1294967296.
                            int fSize = (int) new File(f.getPath()).length();
                            boolean isValidPack = isValidPackage(f.getPath(),
                                    fSize, strSubject, learnstage);
                            if (isValidPack) {
                                pi.mPackage = f.getPath();
                                knowflag = true;
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                    // knowflag carries the inner break out to the outer loop so no further
                    // directory is listed.
                    if (knowflag) {
                        break;
                    }
                }
            }
        }

        // No candidate directory held an accepted file, so null is returned before any native
        // engine call.
        if (pi.mPackage == null) {
            return null;
        }

        // A negative result means the package failed to load; returning here skips destoryEngine
        // because no handle has been looked up yet.
        int value = initPackage(pi.mPackage);
        if (value < 0) {
            return null;
        }

        // The handle is looked up by the subject string rather than taken from initPackage's
        // return value, so the same strSubject drives both package selection and handle lookup.
        int handle = getHandleIndex(strSubject);
        // Lookup chain: knowledge id to attribute, the attribute's nCatalogInfoAddr to the catalog
        // list, and each catalog entry's nNextInfoAddr to a page index.
        Knowledge_attr ka = getKnowledgeAttrById(handle, strKnowId);
        if (ka != null) {
            Log.v(TAG, "ka is not null~");
            CatalogIndexInfo ci = getCatalogIndexInfo_1(handle,
                    ka.nCatalogInfoAddr);
            if (ci != null) {
                boolean flag = false;
                // Only the first catalog entry whose page index has mark 0x60 is used: the loop
                // breaks there whether or not its page info is found, so a null page info gives a
                // null result even if later entries also lead to 0x60 pages. The bound nCatalogNum
                // must not exceed the length of pCatalogInfoList.
                for (int i = 0; i < ci.nCatalogNum; i += 1) {
                    Knowledge_PageIndex kp = getPageIndex(handle,
                            ci.pCatalogInfoList[i].nNextInfoAddr);
                    if (kp != null && kp.pageMark == 0x60) {
                        Knowledge_PageInfo_60 kp60 = getPageInfo_60(handle,
                                kp.nPageInfoAddr);
                        if (kp60 != null) {
                            flag = true;
                            pi.mQuesAddr = kp60.nQuesAddr;
                            pi.mPaperNo = kp60.nPaperNo;
                            // getMediaInfo takes only the handle, so the media info stored here is
                            // the same for every knowledge point in this package.
                            Media_Info mi = getMediaInfo(handle);
                            pi.mMediaInfo = mi;
                        } else {
                            pi = null;
                        }
                        break;
                    }
                }
                // flag stays false when no entry led to a 0x60 page, including when nCatalogNum is
                // 0.
                if (!flag) {
                    pi = null;
                }
            } else {
                pi = null;
            }
        } else {
            Log.v(TAG, "ka is null~");
            pi = null;
        }

        // The Yzt data is fetched even when pi is already null, but it is copied only onto a
        // successful result; without Yzt data mYztPaperNo and mYztQuesAddr stay 0.
        Knowledge_PageInfo_60 kpi = getYztPageInfoDataById(handle, strKnowId);
        if (kpi != null && pi != null) {
            pi.mYztPaperNo = kpi.nPaperNo;
            pi.mYztQuesAddr = kpi.nQuesAddr;
        }
        // Reached on every path after a successful initPackage, so the handle this method obtained
        // is released whether or not the lookup succeeded.
        destoryEngine(handle);
        return pi;

    }

    /**
     * Same steps as getPaperInfoById, except that the knowledge point is found by name through
     * getKnowledgeAttr with mode 0, and the Yzt data through getYztPageInfoDataByName; a change to
     * the scan or the lookup chain has to be made in both.
     */
    public final PaperInfo getPaperInfoByName(
            String strKnowName, String strSubject, final String learnstage) {

        PaperInfo pi = new PaperInfo();

        // 获知识库
        String mStrS = NEnvironment.getInternalStorageDirectory()
                .getAbsolutePath();
        String mStrU = NEnvironment.getExternalStorageDirectory()
                .getAbsolutePath();

        String[] m_strHanziAllPathList = {};
        Log.v(TAG, "learnstage : " + learnstage);
        if (learnstage.equals(PRIMARY)) {
            m_strHanziAllPathList = new String[] { mStrU + "/小学",
                    mStrS + "/小学", mStrU, mStrS };
        } else if (learnstage.equals(JUNIOR)) {
            m_strHanziAllPathList = new String[] { mStrU + "/中学",
                    mStrS + "/中学", mStrU, mStrS };
        } else {
            m_strHanziAllPathList = new String[] { mStrU + "/中学",
                    mStrS + "/中学", mStrU, mStrS };
        }
        if (pi.mPackage == null) {

            for (int i = 0; i < m_strHanziAllPathList.length; i++) {
                File dir = new File(m_strHanziAllPathList[i]);
                File[] file = dir.listFiles();
                if (file != null) {
                    boolean knowflag = false;
                    for (File f : file) {
                        if (f.isDirectory() && !f.isHidden()) {
                            continue;
                        } else if (!f.canRead()) {
                            continue;
                        } else {
                            int fSize = (int) new File(f.getPath()).length();
                            boolean isValidPack = isValidPackage(f.getPath(),
                                    fSize, strSubject, learnstage);
                            if (isValidPack) {
                                pi.mPackage = f.getPath();
                                knowflag = true;
                                break;
                            } else {
                                continue;
                            }
                        }
                    }
                    if (knowflag) {
                        break;
                    }
                }
            }
        }

        if (pi.mPackage == null) {
            return null;
        }

        int value = initPackage(pi.mPackage);
        if (value < 0) {
            return null;
        }

        int handle = getHandleIndex(strSubject);
        // Mode 0 is the only search mode this class passes to getKnowledgeAttr.
        Knowledge_attr ka = getKnowledgeAttr(handle, strKnowName, 0);
        if (ka != null) {
            Log.v(TAG, "ka is not null~");
            CatalogIndexInfo ci = getCatalogIndexInfo_1(handle,
                    ka.nCatalogInfoAddr);
            if (ci != null) {
                boolean flag = false;
                for (int i = 0; i < ci.nCatalogNum; i += 1) {
                    Knowledge_PageIndex kp = getPageIndex(handle,
                            ci.pCatalogInfoList[i].nNextInfoAddr);
                    if (kp != null && kp.pageMark == 0x60) {
                        Knowledge_PageInfo_60 kp60 = getPageInfo_60(handle,
                                kp.nPageInfoAddr);
                        if (kp60 != null) {
                            flag = true;
                            pi.mQuesAddr = kp60.nQuesAddr;
                            pi.mPaperNo = kp60.nPaperNo;
                            Media_Info mi = getMediaInfo(handle);
                            pi.mMediaInfo = mi;
                        } else {
                            pi = null;
                        }
                        break;
                    }
                }
                if (!flag) {
                    pi = null;
                }
            } else {
                pi = null;
            }
        } else {
            Log.v(TAG, "ka is null~");
            pi = null;
        }

        Knowledge_PageInfo_60 kpi = getYztPageInfoDataByName(handle,
                strKnowName);
        if (kpi != null && pi != null) {
            pi.mYztPaperNo = kpi.nPaperNo;
            pi.mYztQuesAddr = kpi.nQuesAddr;
        }
        destoryEngine(handle);
        return pi;

    }

    /**
     * Works on a package the caller already opened: there is no directory scan, no initPackage and
     * no destoryEngine, so handle stays open and remains the caller's to release.
     */
    public static final PaperInfo getPaperInfoById(int handle, String strKnowId) {

        // PaperInfo is a non-static inner class, so this static method needs a throwaway
        // KnowledgeEngine instance as its enclosing object.
        KnowledgeEngine ke = new KnowledgeEngine();
        PaperInfo pi = ke.new PaperInfo();
        // A null path ends the lookup with null before any other native call is made on handle.
        pi.mPackage = getPackagePath(handle);

        if (pi.mPackage == null) {
            return null;
        }

        Knowledge_attr ka = getKnowledgeAttrById(handle, strKnowId);
        if (ka != null) {
            CatalogIndexInfo ci = getCatalogIndexInfo_1(handle,
                    ka.nCatalogInfoAddr);
            if (ci != null) {
                boolean flag = false;
                for (int i = 0; i < ci.nCatalogNum; i += 1) {
                    Knowledge_PageIndex kp = getPageIndex(handle,
                            ci.pCatalogInfoList[i].nNextInfoAddr);
                    if (kp != null && kp.pageMark == 0x60) {
                        Knowledge_PageInfo_60 kp60 = getPageInfo_60(handle,
                                kp.nPageInfoAddr);
                        if (kp60 != null) {
                            flag = true;
                            pi.mQuesAddr = kp60.nQuesAddr;
                            pi.mPaperNo = kp60.nPaperNo;
                            Media_Info mi = getMediaInfo(handle);
                            pi.mMediaInfo = mi;
                        } else {
                            pi = null;
                        }
                        break;
                    }
                }
                if (!flag) {
                    pi = null;
                }
            } else {
                pi = null;
            }
        } else {
            pi = null;
        }

        // Same Yzt rule as the instance variant, and pi is returned without releasing handle.
        Knowledge_PageInfo_60 kpi = getYztPageInfoDataById(handle, strKnowId);
        if (kpi != null && pi != null) {
            pi.mYztPaperNo = kpi.nPaperNo;
            pi.mYztQuesAddr = kpi.nQuesAddr;
        }

        return pi;

    }

    /**
     * Name-based twin of the static getPaperInfoById(int, String), using getKnowledgeAttr with
     * mode 0 and getYztPageInfoDataByName; it also leaves handle open.
     */
    public static final PaperInfo getPaperInfoByName(int handle,
                                                     String strKnowName) {

        KnowledgeEngine ke = new KnowledgeEngine();
        PaperInfo pi = ke.new PaperInfo();
        pi.mPackage = getPackagePath(handle);

        if (pi.mPackage == null) {
            return null;
        }

        Knowledge_attr ka = getKnowledgeAttr(handle, strKnowName, 0);
        if (ka != null) {
            CatalogIndexInfo ci = getCatalogIndexInfo_1(handle,
                    ka.nCatalogInfoAddr);
            if (ci != null) {
                boolean flag = false;
                for (int i = 0; i < ci.nCatalogNum; i += 1) {
                    Knowledge_PageIndex kp = getPageIndex(handle,
                            ci.pCatalogInfoList[i].nNextInfoAddr);
                    if (kp != null && kp.pageMark == 0x60) {
                        Knowledge_PageInfo_60 kp60 = getPageInfo_60(handle,
                                kp.nPageInfoAddr);
                        if (kp60 != null) {
                            flag = true;
                            pi.mQuesAddr = kp60.nQuesAddr;
                            pi.mPaperNo = kp60.nPaperNo;
                            Media_Info mi = getMediaInfo(handle);
                            pi.mMediaInfo = mi;
                        } else {
                            pi = null;
                        }
                        break;
                    }
                }
                if (!flag) {
                    pi = null;
                }
            } else {
                pi = null;
            }
        } else {
            pi = null;
        }

        Knowledge_PageInfo_60 kpi = getYztPageInfoDataByName(handle,
                strKnowName);
        if (kpi != null && pi != null) {
            pi.mYztPaperNo = kpi.nPaperNo;
            pi.mYztQuesAddr = kpi.nQuesAddr;
        }

        return pi;

    }

    /**
     * Returned by getYztNormalQuestionData, and used as the element type of TtQuestion's part
     * list.
     */
    public class NormalQuestion {
        public String title;             //标题
        public String stem;                //题干
        public String answer;            //答案
        public String parse;            //解析
        public byte[] titleSound;    //标题音频
        public byte[] stemSound;        //题干音频
        public byte[] answerSound;    //答案音频
        public byte[] parseSound;        //解析音频
    }

    /**
     * Returned by getYztTtQuestionData; it wraps a title and a stem, each with its sound, around
     * an array of NormalQuestion parts.
     */
    public class TtQuestion {
        public String title;                        //章节标题
        public NormalQuestion[] normalQuestionList;    //知识点List
        public byte[] titleSound;                    //标题音频
        public String stem;                            //题干
        public byte[] stemSound;                    //题干音频
    }

    /**
     * Result of search_gs and yzt_search_gs; unlike Knowledge_Search_Result, its items are plain
     * ints.
     */
    public class Knowledge_SearchGs_ResultItem {
        public int nSearchType;
        public int nSearchCount;
        public int[] pSearchItemList;
    }

    public class Knowledge_Search_ResultItem {
        public int textNo;            //编号
        public int knowNo;            //知识编号
    }

    /**
     * Result of search and yzt_search; nSearchCount is stored beside the item array rather than
     * derived from its length.
     */
    public class Knowledge_Search_Result {
        public int nSearchType;
        public int nSearchCount;
        public Knowledge_Search_ResultItem[] pSearchItemList;
    }

    /**
     * Element type of the arrays from getAllVisibleKnowledge and getVisibleKnowledge.
     */
    public class Knowledge_Visible_Attr {
        public String pKnowledgeName;        //知识点名称
        public String pKnowledgeId;            //知识点id
    }

    /**
     * Element type of the lists from getYztExamInfoListByName and getYztExamInfoListById.
     */
    public class TtExamInfo {
        public int mark;    //0x71:显示的内容在目录中显示、0x72容信息、0x73:目录、内容信息同时显示
        public int nExamContentInfoAddr;
    }

    /**
     * Returned by getYztTextInfo; the type_ constants 0x01 to 0x05 are declared here beside the
     * textType field.
     */
    public class Tt_Text_Info {
        public static final int type_tbstem = 0x01;
        public static final int type_tstem = 0x02;
        public static final int type_tparse = 0x03;
        public static final int type_stem = 0x04;
        public static final int type_parse = 0x05;
        public int knowNo;
        public int taotiNo;
        public int exampleNo;
        public int textType;
        public String ptKnowName;
    }

    /**
     * Returned by getPageInfo_53; each content entry holds title, stem, parse and answer
     * addresses, each with its own sound address.
     */
    public class Knowledge_PageInfo_53 {
        //    1B        +1B            + 1B          + 1B          + 1B             +               1B         +                  1B                +                       1B                  +                   1B
        //逗分隔字符偏移地址+0x33或0x34+Stem.DAT偏移地址+Stem.DAT偏移地址+Title.DAT偏移地址+Title.DAT偏移地址+TitleSound.DAT偏移地址+TitleSound.DAT偏移地址
        //逗分隔字符个数
        //表示实例的占多少个数据快
        public int nExampleCount;
        public Knowledge_ContentInfo_53 pKnowledgeContentInfo[];
    }

    public class Knowledge_ContentInfo_53 {
        //考点标题地址
        public int nTitleAddr;
        //考点引导地址
        public int nStemAddr;
        //考点解析地址
        public int nParseAddr;
        //考点答案地址
        public int nAnswerAddr;
        //考点标题语音地址
        public int nTitleSoundAddr;
        //考点引导语音地址
        public int nStemSoundAddr;
        //考点答案语音地址
        public int nAnswerSoundAddr;
        //考点解析语音地址
        public int nParseSoundAddr;
    }

    /**
     * Returned by getPageInfo_5051, which takes a text number in addition to the page info
     * address.
     */
    public class Knowledge_PageInfo_5051 {

        //            1B             +                 1B            +                    1B                 +                  1B           +             1B           +                 1B                +              1B            +                1B         +
        //偏移地址+0x50 0x51 (自由式或小学考点)+CorrTim.dat偏移地址+CorrPic.dat偏移地址+CorrExam.dat偏移地址+Stem.DAT偏移地址+Stem.DAT偏移地址+KeyWord.DAT偏移地址+KeyWord.DAT偏移地址
        //考点总段数
        //开始内容索引编号
        //表示实例的占多少个数据快
        public int nTextTotlePiece;
        public int nTextPieceStart;
        public int nContentPiece;
        public Knowledge_ContentInfo_5051 pKnowledgeContentInfo[];
    }

    public class Knowledge_ContentInfo_5051 {
        //考点标题地址
        public int nContentAddr;
        //考点图片地址
        public int nContentPicAddr;
        //考点引导地址
        public int nContentSoundAddr;
    }

    /**
     * Returned by getLinkContent_type12 and getYztLinkContent_type12.
     */
    public class Knowledge_LinkContent_type12 {
        //SWF文件名
        public String ptSwfFileName;
        //SWF背景图片
        public String ptBackgroundPic;
        //SWF图片宽度
        public int nSwfWidth;
        //SWF图片高度
        public int nSwfHeight;
    }

    /**
     * Returned by getLinkContent_type6 and getYztLinkContent_type6.
     */
    public class Knowledge_LinkContent_type6 {

        //图片个数
        public int nPicCount;
        //图片宽度
        public int nPicWidth;
        //图片高度
        public int nPicHeight;
        //|图片1长度(2B)—图片1数据||图片2长度(2B)—图片2数据||......重复N遍||图片N长度(2B)—图片N数据|
        public int[] pPicAddr;
    }

    /**
     * Returned by getPageInfo_60 and by the two getYztPageInfoData methods; the PaperInfo lookups
     * read only nPaperNo and nQuesAddr from it.
     */
    public class Knowledge_PageInfo_60 {
        //试卷编号
        public int nPaperNo;
        //攻略题偏移地址
        public int nQuesAddr;
        //对应库路经
        public String pPackage;
    }

    /**
     * Returned by getPageIndex; the PaperInfo lookups act only on a pageMark of 0x60 and then
     * follow nPageInfoAddr.
     */
    public class Knowledge_PageIndex {
        public int pageMark;    //0x71:显示的内容在目录中显示、0x72容信息、0x73:目录、内容信息同时显示
        public int nPageInfoAddr;
    }

    /**
     * Returned by getTextInfo; the type_ constants 0x01 to 0x05 are declared here beside the
     * textType field.
     */
    public class Text_Info {
        public static final int type_name = 0x01;
        public static final int type_gai = 0x02;
        public static final int type_exam_Qust = 0x03;
        public static final int type_exam_Analysis = 0x04;
        public static final int type_know_key = 0x05;
        public int textType;
        public int knowNo;
        public int catalogNo;
        public int exampleNo;
        public String ptKnowName;

        /**
         * Prints the four numeric fields and leaves out ptKnowName, e.g. textType 1, knowNo 5,
         * catalogNo 2 and exampleNo 0 give {,textType==1,knowNo==5,catalogNo==2,exampleNo==0}.
         */
        @Override
        public String toString() {
            return "{," + "textType==" + textType + ",knowNo==" + knowNo
                    + ",catalogNo==" + catalogNo + ",exampleNo==" + exampleNo
                    + "}";
        }
    }

    /**
     * Returned by getCatalogContent for one catalog address.
     */
    public class CatalogContentInfo {
        /**
         * 详细解释所在文件地址
         */
        public int nCatalogSoundAddr;
        /**
         * 目录内容
         */
        public String pCatalogContent;
        /**
         * 目录内容排版标记
         */
        public int cTypesettingTag;
    }

    /**
     * Returned by getMediaInfo and stored in PaperInfo.mMediaInfo; its three fields hold
     * addresses, not media data.
     */
    public class Media_Info {
        /**
         * 媒体名称地址
         */
        public int mMediaName;
        /**
         * 媒体索引地址
         */
        public int mMediaIndex;
        /**
         * 媒体内容地址
         */
        public int mMediaContent;
    }

    /**
     * Returned by getMediaData; it carries the file name and bytes together with a mark, a width
     * and a height.
     */
    public class Knowledge_Media {
        /**
         * 媒体标记
         */
        public int mediaMark;
        /**
         * 媒体文件名称
         */
        public String ptFileName;
        /**
         * 媒体文件数据
         */
        public byte[] ptFileData;
        public int nMediaWidth;
        public int nMediaHeight;
    }

    /**
     * Returned by getKnowledgeOrderAttr and getKnowledgeOrderAttrByIndex.
     */
    public class Knowledge_order_attr {
        public int nCatalogInfoAddr;
        public String pKnowledgeName;
    }

    /**
     * Returned by getKnowledgeAttr, getKnowledgeAttrById, getKnowledgeAttrBy and getAllKnowledge;
     * the PaperInfo lookups use only nCatalogInfoAddr.
     */
    public class Knowledge_attr {
        /**
         * 年级
         */
        public int nKnowledgeGrade;
        /**
         * 知识点优先等级
         */
        public int nKnowledgeWeight;
        /**
         * 编号
         */
        public int nKnowledgeNo;
        /**
         * 目录结构索引地址
         */
        public int nCatalogInfoAddr;
        /**
         * 知识点名称
         */
        public String pKnowledgeName;
        /**
         * 知识点Id
         */
        public String pKnowledgeId;
        /**
         * 所属学期
         */
        public int nKnowledgeSemester;
        /**
         * 知识点能力
         */
        public int nKnowledgePoint;

        /**
         * Joins name, number, id, catalog address, grade, semester and point, e.g.
         * "==name==A====no=3--id--K1=== nCatalogInfoAddr = 40==nKnowledgeGrade =
         * 2==nKnowledgeSemester = 1==nKnowledgePoint = 0".
         */
        @Override
        public String toString() {
            String str = "==name==" + pKnowledgeName + "====no="
                    + nKnowledgeNo + "--id--" + pKnowledgeId
                    + "=== nCatalogInfoAddr = " + nCatalogInfoAddr
                    + "==nKnowledgeGrade = " + nKnowledgeGrade
                    + "==nKnowledgeSemester = " + nKnowledgeSemester
                    + "==nKnowledgePoint = " + nKnowledgePoint;
            return str;
        }

        /**
         * Matches when this name ends with the other's name and this id ends with the other's id,
         * so name "ab" with id "k12" equals name "b" with id "12", but not the other way round. A
         * null o fails instanceof and gives false, while a null name or id on either side throws
         * NullPointerException.
         */
        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Knowledge_attr)) {
                return false;
            }
            Knowledge_attr ka = (Knowledge_attr) o;
            return pKnowledgeName.endsWith(ka.pKnowledgeName)
                    && pKnowledgeId.endsWith(ka.pKnowledgeId);
        }

    }

    /**
     * Returned by getKnowOtherAttr, which looks a knowledge point up by its name.
     */
    public class Knowledge_OtherAttr {
        /**
         * 该知识点知识编号
         */
        public int nKnowledgeNo;
        /**
         * 该知识点Id名称
         */
        public String pKnowledgeId;
        /**
         * 该知识点名称
         */
        public String pKnowledgeName;
        /**
         * 该知识点的易错点概说
         */
        public String[] pOverviewList;
        /**
         * 该知识点的易错点
         */
        public String[] pWrongList;
        public String[] pQtPercentList;
        public String[] pRequireList;
        /**
         * 考点总目录索引地址
         */
        public int nInfoAddr;
    }

    /**
     * Element of Knowledge_Relationship_new, pairing a related knowledge number with its mark.
     */
    public class Knowledge_Relationship_new_mark {
        public int nKnowNo;
        public int nMark;
    }

    /**
     * Returned by getRelationKnowNew; nRelationKnowNum is stored separately from the array rather
     * than read from its length.
     */
    public class Knowledge_Relationship_new {
        public String pKnowledgeName; // 知识点名称
        public int nRelationKnowNum; // 关联知识点列表的长度

        public Knowledge_Relationship_new_mark pRelationKnowArray[]; // 关联知识点列表
    }

    /**
     * Returned by getRelationKnow; the related points are given only as knowledge numbers.
     */
    public class Knowledge_Relationship {
        public String pKnowledgeName; // 知识点名称
        public int nRelationKnowNum; // 关联知识点列表的长度

        public int pRelationKnowNoArray[]; // 关联知识点编号列表
    }

    /**
     * Returned by getCatalogIndexInfo and getCatalogIndexInfo_1; the PaperInfo lookups walk
     * pCatalogInfoList for nCatalogNum entries.
     */
    public class CatalogIndexInfo {
        /**
         * 前一个索引地址
         */
        public int nPreCatalogIndexAddr;
        /**
         * 目录个数
         */
        public int nCatalogNum;
        /**
         * 目录相关结构索引
         */
        public CatalogInfo[] pCatalogInfoList;
    }

    /**
     * Entry of CatalogIndexInfo; its nNextInfoAddr is the address the PaperInfo lookups pass to
     * getPageIndex.
     */
    public class CatalogInfo {
        /**
         * 将显示内容在知识点列表显示
         */
        public static final int MARK_CHILD = 1;
        /**
         * 知识点的具体内容
         */
        public static final int MARK_CONTENT = 2;

        /**
         * Can be compared with MARK_CHILD and MARK_CONTENT; the PaperInfo lookups never read it.
         */
        public int mark;
        /**
         * 文本内容偏移地址
         */
        public int nCatalogContentAddr;
        /**
         * 目录主要内容索引地址
         */
        public int nNextInfoAddr;
        /**
         * 关联知识点个数
         */
        public int nKnowledgeNum;
    }

    /**
     * Result of the four PaperInfo lookups: mPackage is the package file path, mPaperNo and
     * mQuesAddr come from the first 0x60 page, and the Yzt fields stay 0 unless Yzt page data was
     * found.
     */
    public class PaperInfo {
        public String mPackage;
        public int mQuesAddr;
        public int mPaperNo;
        public Media_Info mMediaInfo;

        public int mYztPaperNo;
        public int mYztQuesAddr;
    }

}
