/*
 * Wraps a native index-file reader. The constructor opens the file through native_create and reads
 * the header at address 0. When the header's data flag is one of five accepted values, it also
 * reads the child-library table, whose base addresses later calls add to caller-supplied offsets.
 * Nearly every accessor is guarded by isNativeObjAlive and isValid, so on a rejected file or after
 * recyle() they return null, 0 or -1 instead of reaching native code. Text search encodes a query
 * as GBK bytes and turns each one- or two-byte unit into a key-table index. It then fetches
 * position lists, keeps positions where the units appear one after another, and maps those
 * positions to deduplicated question indexes.
 */
package com.dortevio.middleschoolsync.index;

import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

/**
 * Calls the native_ methods inherited from JniMiddleSchoolSyncIndex, always passing nativeObj as
 * the handle; one instance holds one handle until recyle() passes it to finalizer.
 */
public class MiddleSchoolSyncIndex extends JniMiddleSchoolSyncIndex {
	
	/**
	 * Set to true as soon as the file exists and native_create is called, before its result is
	 * looked at; only recyle() clears it, and recyle() uses it so the handle is finalized once.
	 */
	private boolean isNativeObjAlive;
	/**
	 * True only when the header was read and its data flag matched; every read checks it together
	 * with isNativeObjAlive.
	 */
	private boolean isValid;
	/**
	 * Handle returned by native_create; it stays 0 when the path is null or the file is missing.
	 */
	private long nativeObj;
	/**
	 * Header read from address 0; its minor version and logo address feed later reads.
	 */
	private Head head;
	/**
	 * Table of base addresses read from head.getAddrChildLib(); it is null unless isValid is true,
	 * which is why the getters check isValid before using it.
	 */
	private ChildLibs childLibs;
	
	private final static String tag = "MiddleSchoolSyncIndex";
	
	/**
	 * 
	 * @param indexPath 索引文件路径
	 */
	public MiddleSchoolSyncIndex(String indexPath) {
		// Delegates with gradeCode 0.
		this(indexPath, 0);
	}

	/**
	 * 
	 * @param indexPath 索引文件路径
	 * @param gradeCode 传给native_create的参数，默认传0
	 */
	public MiddleSchoolSyncIndex(String indexPath, int gradeCode) {
		// The superclass constructor runs with the same arguments even when the file does not
		// exist.
		super(indexPath, gradeCode);
		File indexFile = null;
		if (indexPath != null) {
			indexFile = new File(indexPath);
		}
		// A null path or a missing file leaves both flags false, so every guarded accessor returns
		// its empty value.
		if (indexFile != null && indexFile.exists()) {
			isNativeObjAlive = true;
			nativeObj = native_create(indexPath, gradeCode);
			head = native_getHeadByAddr(nativeObj, 0);
			if (head != null) {
				String flag = head.getDataFlag();
				// The comparison ignores case, so "jk" and "JK" are both accepted. Any other flag
				// leaves isValid false while the native handle stays open, so recyle() is still
				// needed.
				if ("JK".equalsIgnoreCase(flag)
						|| "dls".equalsIgnoreCase(flag)
						|| "jks".equalsIgnoreCase(flag)
						|| "znz".equalsIgnoreCase(flag)
						|| "znp".equalsIgnoreCase(flag)
						) {
					isValid = true;
					childLibs = native_getChildLibsByAddr(nativeObj,
							head.getAddrChildLib());
				}
			}
		}
	}

	/**
	 * 
	 * @return 如果返回true，表示nativeObj索引文件资源正常状态;返回false，检查文件路径
	 */
	public boolean isNativeObjAlive() {
		return isNativeObjAlive;
	}

	/**
	 * 
	 * @return 如果返回true，表示索引文件是一个可用的索引文件;否则，就是不可用的索引文件，检查文件id
	 */
	public boolean isValid() {
		return isValid;
	}

	/**
	 * 
	 * @return 返回一个可用的索引文件资源的对象指针
	 */
	public long getNativeObj() {
		return nativeObj;
	}
	
	/**
	 * 回收索引文件资源
	 */
	public void recyle() {
		// The guard keeps a second call from passing the same handle to finalizer again. Clearing
		// isValid as well makes every accessor return its empty value afterwards.
		if (isNativeObjAlive) {
			finalizer(nativeObj);
			isNativeObjAlive = false;
			isValid = false;
		}
	}

	/**
	 * 获取索引文件头部数据信息
	 * @return
	 */
	public Head getHead() {
		return head;
	}

	/**
	 * 获取具体的子库信息
	 * @return
	 */
	public ChildLibs getChildLibs() {
		return childLibs;
	}

	/**
	 * 
	 * @param cataIndex 目录相对于CataContent地址
	 * @return
	 */
	public PropertyCata getPropertyCataByAddr(int cataIndex) {
		// cataIndex is an offset from the CataContent base: with base 1000 and cataIndex 24,
		// address 1024 is read. The header's minor version is passed along too.
		if (isNativeObjAlive && isValid) {
			if (cataIndex < 0) {
				return null;
			} else {
				return native_getPropertyCataByAddrVersion(
						nativeObj, 
						childLibs.getAddrCataContent() + cataIndex,
						head.getMinorVersion());
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 
	 * @return 获取Logo索引
	 */
	public LogoIndex getLogoIndex() {
		if (isNativeObjAlive && isValid) {
			// Reads the logo index at the header's logo address; no argument is needed.
			return native_getLogoIndexByAddr(nativeObj, head.getAddrLogo());
		} else {
			return null;
		}
	}
	
	/**
	 * 
	 * @param logoContentIndex 获取logo对应的多个logoContent索引中的某一个
	 * @return
	 */
	public LogoContent getLogoContentByAddr(int logoContentIndex) {
		if (isNativeObjAlive && isValid) {
			if (logoContentIndex < 0) {
				return null;
			} else {
				// This offset is relative to the header's logo address, not to a child-library
				// base.
				return native_getLogoContentByAddr(
						nativeObj, 
						head.getAddrLogo() + logoContentIndex
						);
			}
		} else {
			return null;
		}
	}
	
	public byte[] getData(int offset, int size) {
		if (isNativeObjAlive && isValid) {
			// Only offset is checked for sign; size reaches native_getData unchanged.
			if (offset < 0) {
				return null;
			}
			return native_getData(nativeObj, offset, size);
		}
		
		return null;
	}
	
	/**
	 * 
	 * @param other
	 * @param isAes 传给native层的标志
	 * @return
	 */
	public LibOther getLibOtherByAddr(int other, boolean isAes) {
		if (isNativeObjAlive && isValid) {
			if (other < 0) {
				return null;
			} else {
				// other is relative to childLibs.getAddrOther(); isAes is forwarded as given.
				return native_getLibOtherByAddr(
						nativeObj, 
						childLibs.getAddrOther() + other,
						isAes);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 默认传true
	 * @param other
	 * @see #getLibOtherByAddr(int, boolean)
	 * @return
	 */
	public LibOther getLibOtherByAddr(int other) {
		// Uses true for isAes.
		return getLibOtherByAddr(other, true);
	}
	
	/**
	 * This getter and the similar ones after it add the argument to their own child-library base.
	 * They return null for a negative argument or for a closed or invalid index.
	 */
	public OriginalDetailContent getOriginalDetailContentByAddr(int addr) {
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				return native_getOriginalDetailContentByAddr(
						nativeObj, 
						childLibs.getAddrOriginalDetailContent() + addr);
			}
		} else {
			return null;
		}
	}
	
	public QuestionIDContent getQuestionIDContentByAddr(int addr) { 
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				return native_getQuestionIDContentByAddr(
						nativeObj, 
						childLibs.getAddrQuestionIDContent() + addr);
			}
		} else {
			return null;
		}
	}
	
	public BigQuestionIndex getBigQuestionIndexByAddr(int addr) {
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				return native_getBigQuestionIndexByAddr(
						nativeObj, 
						childLibs.getAddrBigQuestionIndex() + addr);
			}
		} else {
			return null;
		}
	}
	
	public PaperIndex getPaperIndexByAddr(int addr) {
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				return native_getPaperIndexByAddr(
						nativeObj, 
						childLibs.getAddrPaperIndex() + addr);
			}
		} else {
			return null;
		}
	}
	
	public SmallQuestionIndex getSmallQuestionIndexByAddr(int addr) {
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				return native_getSmallQuestionIndexByAddr(
						nativeObj, 
						childLibs.getAddrSmallQuestionIndex() + addr);
			}
		} else {
			return null;
		}
	}
	
	public QuestionSetInfo getQuestionSetInfoByAddr(int addr) {
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				return native_getQuestionSetInfoByAddr(
						nativeObj, 
						childLibs.getAddrQuestionSet() + addr);
			}
		} else {
			return null;
		}
	}
	
	public LibIndex getLibIndexByAddr(int addr) { 
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				// Unlike most getters, addr is used as an absolute address with no base added;
				// searchFromula passes childLibs.getAddrFormulaIndex() here.
				return native_getLibIndexByAddr(nativeObj, addr);
			}
		} else {
			return null;
		}
	}
	
	public KnowledgePointQustion getKnowledgePointQustionByAddr(int addr) {
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				return native_getKnowledgePointQustionByAddr(
						nativeObj, 
						childLibs.getAddrKnowledgePointQustion() + addr);
			}
		} else {
			return null;
		}
	}
	
	public int getQuestionCount() {
		if (isNativeObjAlive && isValid) {
			return native_getQuestionCount(nativeObj, childLibs.getAddrQuestionContentIndex());
		} else {
			// Returns 0 when closed or invalid, so callers cannot tell that apart from a count of
			// zero read from the file.
			return 0;
		}
	}
	
	public QuestionCompressionInfo getQuestionCompressionInfoByIndex(int questionCompressionInfoIndex) {
		if (isNativeObjAlive && isValid) {
			// The index goes to native code together with the QuestionContentIndex base, with no
			// sign check, unlike the ByAddr variant below.
			return native_getQuestionCompressionInfoByIndex(
					nativeObj, 
					childLibs.getAddrQuestionContentIndex(), 
					questionCompressionInfoIndex);
		} else {
			return null;
		}
	}
	
	public QuestionCompressionInfo getQuestionCompressionInfoByAddr(int questionContentIndex) {
		if (isNativeObjAlive && isValid) {
			if (questionContentIndex < 0) {
				return null;
			} else {
				// questionContentIndex is used as an absolute address; no base is added.
				return native_getQuestionCompressionInfoByAddr(
						nativeObj, 
						questionContentIndex);
			}
		} else {
			return null;
		}
	}
	
	public TextLength getTextLengthByAddr(int addr) {
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				return native_getTextLengthByAddr(
						nativeObj, 
						childLibs.getAddrTextLength() + addr);
			}
		} else {
			return null;
		}
	}
	
	public CataIndex getCataIndexByAddr(int cataIndex) {
		if (isNativeObjAlive && isValid) {
			if (cataIndex < 0) {
				return null;
			} else {
				return native_getCataIndexByAddr(nativeObj, childLibs.getAddrCataStruct() + cataIndex);
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 
	 * @param formulaContentPositionIndex 需要查找的公式索引文件对应的位置
	 * @return
	 */
	public FormulaContentPosition getFormulaContentPositionByAddr(int formulaContentPositionIndex) {
		if (isNativeObjAlive && isValid) {
			if (formulaContentPositionIndex < 0) {
				return null;
			} else {
				return native_getFormulaContentPositionByAddr(
						nativeObj, 
						childLibs.getAddrFormulaContentPosition() + formulaContentPositionIndex);
			}
		} else {
			return null;
		}
	}
	
	public int getHighFrequencyMaxCount() {
		if (isNativeObjAlive && isValid) {
			return native_getHighFrequencyMaxCount(nativeObj, childLibs.getAddrHighFrequencyMaxCount());
		} else {
			return 0;
		}
	}
	
	public PosInfo getPosInfoByAddr(int posInfoIndex) {
		if (isNativeObjAlive && isValid) {
			if (posInfoIndex < 0) {
				return null;
			} else {
				// posInfoIndex is absolute: searchAtomText adds getAddrQuestionKey() to the offset
				// it gets from getPosInfoAddr before calling this.
				return native_getPosInfoByAddr(nativeObj, posInfoIndex);
			}
		} else {
			return null;
		}
	}

	public TextContentPosition getTextContentPosition() {
		if (isNativeObjAlive && isValid) {
			// Reads the table that getQuestionIndexs uses to turn text positions into question
			// indexes.
			return native_getTextContentPositionByAddr(
					nativeObj, 
					childLibs.getAddrTextContentPosition());
		} else {
			return null;
		}
	}
	
	/**
	 * 
	 * @param index
	 * @return less than 0 method invoke error
	 */
	public int getPosInfoAddr(int index) {
		if (isNativeObjAlive && isValid) {
			return native_getPosInfoAddr(
					nativeObj, 
					childLibs.getAddrQuestionKey(), index);
		} else {
			// Returns -1 when closed or invalid; searchAtomText treats any negative result as "no
			// entry for this key".
			return -1;
		}
	}
	
	public CataNode[] getCataNode() {
		if (isNativeObjAlive && isValid) {
			CataNode[] cataNodes = native_getCataNodeByVersion(
					nativeObj, 
					childLibs.getAddrCataStruct(),
					childLibs.getSizeCataStruct(),
					childLibs.getAddrCataContent(),
					head.getMinorVersion());
			if (cataNodes != null) {
				for (CataNode cataNode : cataNodes) {
					if (cataNode != null) {
						// Every non-null node is given resource value 1 before the array is
						// returned.
						cataNode.setResource((byte) 1);
					}
				}
			}
			
			return cataNodes;
		} else {
			return null;
		}
	}
	
	/**
	 * 将StructExtract提取复用的题目提取出来
	 * @param index
	 * @return
	 */
	public Question getQuestion(int index) {
		if (isNativeObjAlive && isValid) {
			// Passes the single- and double-extract tables with their sizes, plus the content,
			// text-length and content-index bases; index is forwarded unchanged.
			return native_getQuestion(
					nativeObj, 
					childLibs.getAddrSingleExtract(), 
					childLibs.getSizeSingleExtract(), 
					childLibs.getAddrDoubleExtract(), 
					childLibs.getSizeDoubleExtract(), 
					childLibs.getAddrQuestionContent(),
					childLibs.getAddrTextLength(),
					childLibs.getAddrQuestionContentIndex(),
					index);
		} else {
			return null;
		}
	}
	
	/**
	 * 
	 * @param flag 外部链接的flag
	 * @param index 外部链接索引
	 * @return
	 */
	public LinkContent getLinkContent(int flag, int index) {
		if (isNativeObjAlive && isValid) {
			if (index < 0) {
				return null;
			} else {
				// flag is forwarded unchanged; only index is checked for sign and added to
				// getAddrLinkContent().
				return native_getLinkContent(
						nativeObj, 
						flag,
						childLibs.getAddrLinkContent() + index);
			}
		} else {
			return null;
		}
	}
	
	public byte[] getBigQuestionDescriptionByAddr(int addr){  
		if(isNativeObjAlive&&isValid){
			if(addr<0){
				return null;
				}else {
					// Uses the same BigQuestionIndex base as getBigQuestionIndexByAddr but returns
					// raw bytes instead of a record.
					return native_getBigQuestionDescriptionByAddr(nativeObj, childLibs.getAddrBigQuestionIndex()+addr);
				}
			}else {
				return null;
			}
		}
	
	public QuestionLevel getQuestionLevel() {
		 if(isNativeObjAlive&&isValid){
			 return native_getQuestionLevelByAddr(nativeObj, childLibs.getAddrQuestionLevel());
		 }else {
			 return null;
		}
	}
	
	public QuestionExpand getQuestionExpand() {
		if(isNativeObjAlive&&isValid){
			int addr = childLibs.getAddrQuestionExpand();
			// Here the stored base itself is checked: a negative getAddrQuestionExpand() returns
			// null without a native call.
			if(addr>=0){
				return native_getQuestionExpandByAddr(nativeObj, addr);
			}else {
				return null;
			}
		}else {
			return null;
		}
	}
	
	/**
	 * 
	 * @param addr
	 * @return
	 */
	public byte[] getOriginalDetailTextByAddr(int addr) { 
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				// The offset is relative to getAddrOriginalContent(), a different base from the
				// one getOriginalDetailContentByAddr uses.
				return native_getOriginalDetailTextByAddr(
						nativeObj, 
						childLibs.getAddrOriginalContent() + addr);
			}
		} else {
			return null;
		}
	}
	
	public PaperProperty getPaperPropertyByAddr(int addr) {
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				byte[] data = native_getPaperPropertyByAddr(
						nativeObj, 
						childLibs.getAddrPaperProperty() + addr);
				// Native code returns raw bytes that PaperProperty parses; a null array yields
				// null.
				if (data != null) {
					return new PaperProperty(data);
				}
			}
		}
		
		return null;
	}
	
	public StudyWindow[] getStudyWindow(CataNode cataNode) {
		if (cataNode != null) {
			// Follows the node to its PropertyCata and that record's window offset; a missing node
			// or property returns null.
			PropertyCata prop = cataNode.getPropertyCata();
			if (prop != null) {
				int addr = prop.getAddrWindow();
				return getStudyWindowByAddr(addr);
			}
		}
		
		return null;
	}
	
	public StudyWindow[] getStudyWindowByAddr(int addr) { 
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				byte[] data = native_getTextByAddr(
						nativeObj, 
						childLibs.getAddrText() + addr);
				// A record is read as windows only if its first byte is 1 and at least one more
				// byte follows; that first byte is skipped when the text is decoded.
				if (data != null && data.length > 1 && data[0] == 1) {
					String strLine9 = null;
					
					try {
						// A lone 0x09 byte decodes to the tab character, which separates the
						// windows in the text.
						strLine9 = new String(new byte[]{0x09}, "GBK");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					
					String text = Util.getText(data, 1, data.length - 1);
					if (text != null) {
						if (text.indexOf(strLine9) >= 0) {
							// For example, "A<tab>B" gives two strings and a two-element array;
							// String.split drops trailing empty strings.
							String[] arrWindows = text.split(strLine9);
							if (arrWindows != null) {
								int size = arrWindows.length;
								if (size > 0) {
									StudyWindow[] arrStudyWindow = new StudyWindow[size];
									for (int i=0;i<size;++i) {
										arrStudyWindow[i] = StudyWindow.instanceStudyWindow(arrWindows[i]);
									}
									
									return arrStudyWindow;
								}
							}
						} else { //单个窗口
							// Text with no tab is one window; if instanceStudyWindow returns null,
							// the method returns null, not an empty array.
							StudyWindow studyWindow = StudyWindow.instanceStudyWindow(text);
							if (studyWindow != null) {
								return new StudyWindow[] {
										studyWindow
								};
							}
						}
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * 按0x09分隔返回文本
	 * @param addr
	 * @return
	 */
	public String[] getTextByAddr(int addr) { 
		if (isNativeObjAlive && isValid) {
			if (addr < 0) {
				return null;
			} else {
				byte[] data = native_getTextByAddr(
						nativeObj, 
						childLibs.getAddrText() + addr);
				
				String strLine9 = null;
				
				try {
					strLine9 = new String(new byte[]{0x09}, "GBK");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				
				// Unlike getStudyWindowByAddr, the whole record is decoded and its first byte is
				// not checked.
				String text = Util.getText(data);
				if (text != null) {
					if (text.indexOf(strLine9) >= 0) {
						// Splits on tab, so "x<tab>y" gives {"x", "y"}.
						return text.split(strLine9);
					} else {
						return new String[] {
								text
						};
					}
				}
			}
		}
		
		return null;
	}
	
	/**
	 * These static wrappers forward to CataNode with the same arguments.
	 */
	public static ArrayList<String> getKnowledgePointName(CataNode[] nodes, CataNode point) {
		return CataNode.getKnowledgePointName(nodes, point);
	}
	
	public static ArrayList<String> getKnowledgePointNameID(CataNode[] nodes, CataNode point) {
		return CataNode.getKnowledgePointNameID(nodes, point);
	}
	
	/**
	 * 二分法查找.
	 * 前提是Formula-index得是有序的.
	 * @param formula
	 * @return
	 */
	public int[] searchFromula(String formula) {
		LibIndex libIndex = getLibIndexByAddr(childLibs.getAddrFormulaIndex());
		int start = 0;
		int end = 0;
		if (libIndex != null) {
			end = libIndex.getCount() - 1;
		}
		// A count of 0 makes end equal -1, so the method returns null at once.
		if ((libIndex == null) || (start > end)) {
			return null;
		}
		int addrInfo = -1;
		while (start <= end) {
			// Example with count 5: start 0 and end 4 give middle 2; if that content sorts before
			// formula, start becomes 3 and the next middle is 3.
			int middle = (end + start) / 2;
			int newAddrInfo = libIndex.getIndex(middle);
			FormulaContentPosition formulaContentPositionTmp = getFormulaContentPositionByAddr(newAddrInfo);
			// A missing record stops the search, leaving addrInfo at -1 and the result null.
			if (formulaContentPositionTmp == null) {
				break;
			}
			
			int compareResult = formulaContentPositionTmp.getContent().compareTo(formula);
			if (compareResult == 0) {
				// The matching record's own address, not its slot in the list, locates the PosInfo
				// whose positions become question indexes.
				addrInfo = formulaContentPositionTmp.getAddr();
				break;
			} else if (compareResult < 0) {
				start = middle + 1;
			} else {
				end = middle - 1;
			}
		}
		
		Log.i(tag, "formula = " + formula);
		Log.i(tag, "addr = " + addrInfo);
		if (addrInfo >= 0) {
			return (getQuestionIndexs(getPosInfoByAddr(addrInfo)));
		} else {
			return null;
		}
	}
	
	public int[] searchText(String text) {
		if (text != null) {
			String tmpText = text.trim();
			// Trimmed input with no space is searched as one term; otherwise each space-separated
			// piece is searched on its own.
			if (!tmpText.contains(" ")) {
				return searchAtomText(tmpText);
			} else {
				String[] texts = tmpText.split(" ");
				if (texts != null) {
					ArrayList<int[]> values = new ArrayList<int[]>();
					for (String s : texts) {
						// Consecutive spaces produce empty pieces, which are skipped.
						if (s != null && !s.isEmpty()) {
							int[] tmpValues = searchAtomText(s);
							values.add(tmpValues);
						}
					}
					int length = 0;
					for (int[] tmpValues : values) {
						// Adds up the sizes of the per-term results, counting null as 0, so the
						// result array is allocated once.
						length += (tmpValues != null) ? tmpValues.length : 0;
					}
					int[] result = null;
					if (length > 0) {
						result = new int[length];
						int index = 0;
						for (int[] tmpValues : values) {
							if (tmpValues != null) {
								for (int i : tmpValues) {
									result[index] = i;
									index++;
								}
							}
						}
					}
					
					// Results are joined in term order, without intersecting or deduplicating
					// across terms; the result is null when no term matched.
					return result;
					
				} else {
					return null;
				}
			}
		} else {
			return null;
		}
	}
	
	/**
	 * 
	 * @param text 原子文本
	 * @return 多个题Index集合
	 */
	public int[] searchAtomText(String text) {
		ChildLibs lib = getChildLibs();
		int[] qs = null;
		if (text != null) {
			byte[] bytes = null;
			try {
				// The query is encoded as GBK bytes, which getListPos cuts into one- or two-byte
				// units.
				bytes = text.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			ArrayList<int[]> posInfo = getListPos(bytes);
			
			boolean isDebug = false;
			if (isDebug && posInfo != null) {
				for (int i = 0; i < posInfo.size(); i++) {
					log(0, " i = " + i);
					int[] tmps = posInfo.get(i);
					for (int j = 0; j < tmps.length; j++) {
						log(" j = " + j + " pos:" + tmps[j]);
					}
				}
			}
			
			ArrayList<int[]> listPosArray = null;
			if (posInfo != null) {
				listPosArray = new ArrayList<int[]>();
				for (int[] key : posInfo) {
					if (key != null) {
						int tableIndex = 0;
						// A one-byte key uses its value as the table index. A two-byte key maps to
						// (first - 128) * 192 + (second - 64) + 128, so {0x81, 0x40} gives 1 * 192
						// + 0 + 128 = 320.
						if (key.length == 1) {
							tableIndex = key[0];
						} else if (key.length == 2) {
							tableIndex = 
									(key[0] - 128) * 192 + (key[1] - 64) + 128;
						}
						
						log(" tableIndex = " + tableIndex);
						if (tableIndex >= 0) {
							int posInfoAddr = getPosInfoAddr(tableIndex);
							// getPosInfoAddr returns an offset from the QuestionKey base, so that
							// base is added before the absolute read.
							PosInfo posInfoTmp = (posInfoAddr >= 0) ? getPosInfoByAddr(
									lib.getAddrQuestionKey() + posInfoAddr) : null;
							int[] posIndex = (posInfoTmp != null) 
									? posInfoTmp.getPosIndex() : null;
							// Each unit adds one entry, which is null when its key has no
							// positions, so the list keeps one slot per unit in query order.
							listPosArray.add(posIndex);
						}
					}
				}
			}
			
			if (listPosArray != null) {
				Iterator<int[]> iterator = listPosArray.iterator();
				// Removes the first null or empty list it finds and then stops; any later empty
				// lists stay in place.
				while (iterator.hasNext()) {
					int[] tmps = iterator.next();
					if (tmps == null || tmps.length <= 0) {
						iterator.remove();
						break;
					}
				}
			}
			
			// Start positions where every unit appears in sequence are collected here.
			ArrayList<Integer> listPosID = getListResult(listPosArray);
			if (listPosID != null) {
				int size = listPosID.size();
				if (size > 0) {
					qs = new int[size];	
					for (int i = 0; i < size; i++) {
						qs[i] = listPosID.get(i);
					}
				}
			}
		}
		
		// qs stays null when nothing matched, and getQuestionIndexs then returns null.
		return getQuestionIndexs(qs);
	}
	
	protected ArrayList<int[]> getListPos(byte[] bytes) {
		ArrayList<int[]> listPosArray = null;
		if (bytes != null) {//1个字节或2个字节组合
			listPosArray = new ArrayList<int[]>();
			int index = 0;
			// Each byte below 0x80 becomes a one-element array, and any other byte is paired with
			// the byte after it. For example, {0x41, 0xB0, 0xA1} gives [{65}, {176, 161}]; a high
			// byte at the very end has no partner and is dropped.
			while (index < bytes.length) {
				int value = byte2Int(bytes[index]);
				if (value < 0x80) { //少于128
					int[] posArray = new int[1];
					posArray[0] = value;
					listPosArray.add(posArray);
					index++;
				} else {//2个字节
					int[] posArray = new int[2];
					posArray[0] = value;
					index++;
					if (index < bytes.length) {
						posArray[1] = byte2Int(bytes[index]);
					} else {
						break;
					}
					index++;
					listPosArray.add(posArray);
				}
			}
		}
		
		return listPosArray;
	}
	
	/**
	 * 
	 * @param listPosInfo
	 * @return pos 合并的结果
	 */
	private ArrayList<Integer> getListResult(ArrayList<int[]> listPosInfo) {
		// Always returns a list, never null, so no match shows up as size 0.
		ArrayList<Integer> listResult = new ArrayList<Integer>();
		boolean isDebug = false;
		if (isDebug && listPosInfo != null) {
			for (int i = 0; i < listPosInfo.size(); i++) {
				int[] values = listPosInfo.get(i);
				log(0, i + " ==>" + Arrays.toString(values));
			}
		}
		
		if (listPosInfo != null && !listPosInfo.isEmpty()) {
			int size = listPosInfo.size();
			if (size == 1) {
				// With a single unit, its positions are passed through unchanged.
				int[] posIndex = listPosInfo.get(0);
				//直接将posInfo的结果转为ArrayList<Integer>
				if (posIndex != null) {
					for (int posTmp:posIndex) {
						listResult.add(posTmp);
					}
				}
			} else if (size > 1) {
				log(2, "will need merge the result!");
				int i = 0;
				// 以第一个字符的位置为起点，检查后续字符是否依次出现在相邻位置
				if (i < listPosInfo.size()) {
					int[] posInfo = listPosInfo.get(i);
					if (posInfo != null && posInfo.length > 0) {
						for (int j=0;j<posInfo.length;j++) {
							// For each position p of the first unit, unit k must contain p + k.
							// Example: first {5, 9}, second {6, 10}, third {7}. Position 5 passes
							// because 6 and then 7 are found; 9 fails because 11 is not in the
							// third list, so the result is [5].
							int start = posInfo[j] + 1;
							boolean isFinded = false;
							for (int k=i+1;k<listPosInfo.size();k++) {
								isFinded = false;
								int[] posTmp = listPosInfo.get(k);
								if (posTmp != null) {
									for (int l:posTmp) {
										if (l == start) {
											isFinded = true;
											start++;
											break;
										}
									}
								}
								
								// One missing neighbour ends the check for this start position.
								if (!isFinded) {
									break;
								}
							}
							
							if (isFinded) {//最后一个字符串组合占了相同的位置,合并成功的posInfo
								listResult.add(posInfo[j]);
							}
						}
					}
				}
			}
		}
		
		return listResult;
	}
	
	protected int byte2Int(byte b) {
		int result = 0x00000000;
		int mask = 0xFF;
		// Masking with 0xFF maps a signed byte into 0..255, so (byte) 0xB0, which is -80, gives
		// 176; getListPos relies on this for its 0x80 test.
		result = result | (b & mask);
		
		return result;
	}
	

	public int[] getQuestionIndexs(PosInfo posInfo) {
		return getQuestionIndexs(posInfo != null ? posInfo.getPosIndex() : null);
	}
	
	public int[] getQuestionIndexs(int[] posIndexs) {
		// Returns null for null input, for a closed or invalid index, or when no position maps to
		// a non-negative ID.
		if (posIndexs != null) {
			TextContentPosition positionContent = getTextContentPosition();
			ArrayList<Integer> list = new ArrayList<Integer>();
			if (positionContent != null) {
				for (int posIndex:posIndexs) {
					// getID turns a text position into a question index; negative IDs are dropped.
					int qIndex = positionContent.getID(posIndex);
					if (qIndex >= 0) {
						list.add(qIndex);
					}
				}
				// 去重，保持原有顺序
				ArrayList<Integer> listQs = new ArrayList<Integer>();
				for (Integer qIndex : list) {
					// indexOf makes this step quadratic in the number of matches.
					if (listQs.indexOf(qIndex) == -1) {
						listQs.add(qIndex);
					}
				}
				
				int size = listQs.size();
				if (size > 0) {
					int[] qs = new int[size];
					for (int i = 0; i < size; i++) {
						qs[i] = listQs.get(i);
					}
					
					return qs;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * The body is empty, so the log calls in this class produce no output; only the Log.i calls in
	 * searchFromula write to the Android log.
	 */
	private static void log(int level, String msg) {
	}

	private static void log(String msg) {
		log(1, msg);
	}
	
	/**
	 * 获取封面图
	 * @param indexPath
	 * @return
	 */
	public static byte[] getCoverData(String indexPath) {
		byte[] data = null;
		// Opens a temporary instance; recyle() below runs whether or not the file was valid.
		MiddleSchoolSyncIndex schoolSyncIndex = new MiddleSchoolSyncIndex(indexPath);
		if (schoolSyncIndex.isValid()) {
			LogoIndex logoIndex = schoolSyncIndex.getLogoIndex();
			if (logoIndex != null && logoIndex.getCount() > 0) {
				// Only the first logo address is used; getLogoContentByAddr adds the header's logo
				// base to it.
				LogoContent logoContent = schoolSyncIndex.getLogoContentByAddr(
						logoIndex.getAddr()[0]);
				if (logoContent != null) {
					// The offset and size from the LogoContent record select the bytes that are
					// returned.
					data = schoolSyncIndex.getData(
							logoContent.getOffset(), logoContent.getSize());
				}
			}
		}
		
		schoolSyncIndex.recyle();
		
		return data;
	}
	
	public static String searchPrimarySchoolIndex(String[] directories, String primarySchoolIdentify) {
		// Passes ".znp" as the suffix and the identifier as the header name to match.
		return searchFile(directories, ".znp", primarySchoolIdentify);
	}

	/**
	 * 查找文件
	 * @param directories 目录列表
	 * @param suffix 需要查找文件的后缀名，如：".znz"、".znp" ...
	 * @param target 与索引文件头部的TutorshipFileName匹配
	 * @return
	 */
	public static String searchFile(String[] directories, String suffix, String target) {
		String path = null;
		ArrayList<String> list = Util.search(directories, suffix);
		if (list != null) {
			boolean isFind = false;
			for (String indexPath : list) {
				// Each candidate is opened, checked and recycled before the loop moves on, so at
				// most one handle from this loop is open at a time.
				MiddleSchoolSyncIndex schoolSyncIndex = new MiddleSchoolSyncIndex(indexPath);
				if (schoolSyncIndex.isValid()) {
					Head head = schoolSyncIndex.getHead();
					// The match ignores case; the first matching path in Util.search's order is
					// returned, or null if none matches.
					if (head != null && target.equalsIgnoreCase(
							head.getTutorshipFileName())) {
						isFind = true;
					}
				}
				
				schoolSyncIndex.recyle();
				if (isFind) {
					path = indexPath;
					break;
				}
			}
		}
		
		return path;
	}

	/**
	 * 获取学科id
	 * @return
	 */
	public String getSubject() {
		// Returns null after recyle() even though head is still held.
		if (isNativeObjAlive && isValid) {
			Head head = getHead();
			if (head != null) {
				return head.getSubject();
			}
		}
		
		return null;
	}
}
