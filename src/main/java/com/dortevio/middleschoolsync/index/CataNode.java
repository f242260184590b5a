/*
 * Models one entry of a catalogue tree that is stored as a flat array: each node records its own
 * index (pos) and its parent's index (parentPos), with -1 marking the root. The static helpers
 * rely on the array being laid out so that a node's descendants follow it contiguously; they find
 * children, descendants, depth and rank from that layout. merge grafts lesson subtrees from a
 * second "tutorship" tree under the matching unit of the index tree, using findTutorshipNode,
 * rebuiltTree and insertTree in that order. The per-node getters delegate to PropertyCata and
 * return null, 0 or -1 when it is absent.
 */
package com.dortevio.middleschoolsync.index;

import com.dortevio.gameplatform.PrintLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class CataNode {
    private static final String tag ="CataNode";
	/**
	 * Shared payload; isSame compares this reference, so nodes built from the same PropertyCata
	 * object count as the same node.
	 */
	protected PropertyCata propertyCata;
	/**
	 * merge treats a negative value as a request to replace this node with its counterpart from
	 * the tutorship tree.
	 */
	protected int addrNext;
	protected boolean isLeaf;
	protected int pos;
	protected int parentPos;
	/**
	 * Selects the content source in getContent, getVideoID and getVideoIDs: 1 and 3 read the
	 * normal content, 2 the tutorship content; any other value yields null.
	 */
	protected byte resource;
	protected boolean isHaveUpdate;
	
	public CataNode() {
	}
	
	/**
	 * Copies every field except isHaveUpdate, which stays false; propertyCata is rebuilt through
	 * PropertyCata's copy constructor rather than shared, so the copy is not isSame with the
	 * source unless both have none.
	 */
	public CataNode(CataNode node) {
		if(node.propertyCata != null) {
			this.propertyCata = new PropertyCata(node.propertyCata);
		}
		this.addrNext = node.addrNext;
		this.isLeaf = node.isLeaf;
		this.pos = node.pos;
		this.parentPos = node.parentPos;
		this.resource = node.resource;
	}

	public int getAddrNext() {
		return addrNext;
	}

	public boolean isLeaf() {
		return isLeaf;
	}

	public int getPos() {
		return pos;
	}

	public int getParentPos() {
		return parentPos;
	}

	public void setPropertyCata(PropertyCata propertyCata) {
		this.propertyCata = propertyCata;
	}

	public void setAddrNext(int addrNext) {
		this.addrNext = addrNext;
	}

	public void setLeaf(boolean isLeaf) {
		this.isLeaf = isLeaf;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public void setParentPos(int parentPos) {
		this.parentPos = parentPos;
	}
	
	public byte getResource() {
		return resource;
	}

	public void setResource(byte resource) {
		this.resource = resource;
	}

	public int getType() {
		int type = 0;
		if(propertyCata != null) {
			type = propertyCata.getType();
		}
		return type;
	}

	/**
	 * True for two nodes that both lack a PropertyCata; false for a null argument.
	 */
	public boolean isSame(CataNode node) {
		if(node != null) {
			if(node.propertyCata == this.propertyCata) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	public String getTotalContent() {
		String totalContent = null;
		if(propertyCata != null) {
			totalContent = propertyCata.getContent();
		}
		return totalContent;
	}
	
	/**
	 * For resource 2 this returns the tutorship content, which getVideoIDTutorship then reuses as
	 * a video ID.
	 */
	public String getContent() {
		String content = null;
		if(propertyCata != null) {
			if(resource == 1) {
					content = propertyCata.getContent();
			} else if(resource == 2) {
				content = propertyCata.getTutorshipContent();
			} else if(resource == 3){
				content = propertyCata.getContent();
			}
		}
		return content;
	}

	public String getKnowledgePointName() {
		String knowledgePointName = null;
		if(propertyCata != null) {
			knowledgePointName = propertyCata.getKnowledgePointName();
		}
		return knowledgePointName;
	}
	
	public String getKnowledgePointNameID() {
		String knowledgePointNameID = null;
		if(propertyCata != null) {
			knowledgePointNameID = propertyCata.getKnowledgePointNameID();
		}
		return knowledgePointNameID;
	}
	
	public ArrayList<String> getKnowledgePointNames() {
		return split(getKnowledgePointName());
	}
	
	public ArrayList<String> getKnowledgePointNameIDs() {
		return split(getKnowledgePointNameID());
	}
	
	public String getClickStudyPage() {
		String clickStudyPage = null;
		if(propertyCata != null) {
			clickStudyPage = propertyCata.getClickStudyPage();
		}
		return clickStudyPage;
	}

	public String getVideoID() {
		String videoID = null;
		if(resource == 1) {
			if(propertyCata != null) {
				videoID = propertyCata.getVideoID();
			}
		} else if(resource == 2) {
			videoID = getVideoIDTutorship();
		}
		return videoID;
	}
	
	public ArrayList<String> getVideoIDs() {
		ArrayList<String> list = null;
		if(resource == 1) {
			String videoID = getVideoID();
			list = split(videoID);
		} else if(resource == 2) {
			String videoID = getVideoIDTutorship();
			list = split(videoID);
		}
		return list;
	}
	
	/**
	 * Splits on carriage return; for example "a\rb" gives [a, b], text with no CR gives a
	 * one-element list and null gives null. String.split drops trailing empty pieces, so "a\r"
	 * gives [a].
	 */
	public static ArrayList<String> split(String src) {
		ArrayList<String> list = null;
		String sNewLine = null;
		try {
			sNewLine = new String(new byte[]{0x0D}, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if(src != null) {
			list = new ArrayList<String>();
			if(src.contains(sNewLine)){//是否有回车符
				String[] subStrings = src.split(sNewLine);
				if(subStrings != null) {
					for(String str:subStrings) {
						list.add(str);
					}
				}
			} else {
				list.add(src);
			}
		}
		return list;
	}
	
	public String getAncientPoetry() {
		String ancientPoetry = null;
		if(propertyCata != null) {
			ancientPoetry = propertyCata.getAncientPoetry();
		}
		return ancientPoetry;
	}
	
	public ArrayList<String> getAncientPoetrys() {
		return split(getAncientPoetry());
	}
	
	public byte[] getReserve() {
		byte[] reserve = null;
		if(propertyCata != null) {
			reserve = propertyCata.getReserve();
		}
		return reserve;
	}
	
	public int getScore() {
		int score = 0;
		if(propertyCata != null) {
			score = propertyCata.getScore();
		}
		return score;
	}
	
	public int getTime() {
		int time = 0;
		if(propertyCata != null) {
			time = propertyCata.getTime();
		}
		return time;
	}
	
	public String getIntroduction() {
		String introduction = null;
		if(propertyCata != null) {
			introduction = propertyCata.getIntroduction();
		}
		return introduction;
	}
	
	public String getQuestionExplain() {
		String questionExplain = null;
		if(propertyCata != null) {
			questionExplain = propertyCata.getQuestionExplain();
		}
		return questionExplain;
	}
	
	public String getOriginalContent() {
		String originalContent = null;
		if(propertyCata != null) {
			originalContent = propertyCata.getOriginalContent();
		}
		return originalContent;
	}
	
	
	/**
	 * The click-study string is read as package:start;end, e.g. "abc:3;7" gives "abc"; with no
	 * colon, or a colon at index 0, the result is null.
	 */
	public String getClickStudyPackage() {
		String clickStudyPage = getClickStudyPage();
		String pkg = null;
		if(clickStudyPage != null) {
			int end = clickStudyPage.indexOf(":");
			if(end > 0) {
				pkg = clickStudyPage.substring(0, end);
			}
		}
		return pkg;
	}
	//获取百科内容的起始页
	public int getClickStudyStartPage() {
		String clickStudyPage = getClickStudyPage();
		int startPage = -1;
		if(clickStudyPage != null) {
			int start = clickStudyPage.indexOf(":");
			if(start > 0) {
				start++;
				int end = clickStudyPage.indexOf(";", start);
				if(end > start ) 
					startPage = Util.changeString2Int(clickStudyPage.substring(start, end));
			}
		}
		return startPage;
	}
	
	//获取百科内容的结束页
	public int getClickStudyEndPage() {
		String clickStudyPage = getClickStudyPage();
		int endPage = -1;
		if(clickStudyPage != null) {
			int start = clickStudyPage.indexOf(";");
			if(start > 0) {
				start++;
				if(clickStudyPage.length() > start ) {
					endPage = Util.changeString2Int(clickStudyPage.substring(start, clickStudyPage.length()));
				}
			}
		}
		return endPage;
	}
	
	private String getVideoIDTutorship() {
		String content = null;
		int type = getType();
		if(type==96) {
			content = getContent();
		}
		return content;
	}
	
	public String getId() {
		String id = null;
		if(propertyCata != null) {
			id = propertyCata.getId();
		}
		return id;
	}

	public String getTimeModified() {
		String timeModified = null;
		if(propertyCata != null) {
			timeModified = propertyCata.getTimeModified();
		}
		return timeModified;
	}

	public boolean isHaveUpdate() {
		return isHaveUpdate;
	}

	public void setHaveUpdate(boolean isHaveUpdate) {
		this.isHaveUpdate = isHaveUpdate;
	}

	/**
	 * Scans forward from the parent: children and deeper descendants follow it contiguously, so
	 * the first node whose parent index is below posParent has left the subtree and ends the scan.
	 * Only nodes whose parent is exactly posParent are kept. Returns null for a null array,
	 * otherwise a list that may be empty.
	 */
	public static ArrayList<CataNode> getChildrenList(CataNode[] nodes,int posParent) {//应该只能获取直接儿子的列表
		ArrayList<CataNode> list = null;
		if(nodes != null) {
			list = new ArrayList<CataNode>();
			int sizeNodes = nodes.length;
			for(int index=posParent + 1; index < sizeNodes; index++) {
				CataNode node = nodes[index];
				if(node != null) {
					if(node.getParentPos() < posParent) {
						break;
					} else if(node.getParentPos() == posParent) {
						list.add(node);
					}
				}
			}
		}
		return list;
	}
	
	public static ArrayList<CataNode> getChildrenList(CataNode[] nodes,CataNode parent) {
		ArrayList<CataNode> list = null;
		if(parent != null) {
			list = getChildrenList(nodes,parent.getPos());
		}
		return list;
	}
	public static ArrayList<CataNode> getDescendantList(CataNode[] nodes,CataNode node) {
		ArrayList<CataNode> list = null;
		if(node != null) {
			list = getDescendantList(nodes,node.getPos());
		}
		return list;
	}

	/**
	 * Same forward scan as getChildrenList but keeps every node until the subtree ends. With
	 * parents [-1,0,1,1,0] and posParent 1, indices 2 and 3 are returned and index 4 (parent 0)
	 * stops the scan.
	 */
	public static ArrayList<CataNode> getDescendantList(CataNode[] nodes,int posParent) {//父亲节点的位置
		ArrayList<CataNode> list = null;
		if(nodes != null) {
			list = new ArrayList<CataNode>();
			int sizeNodes = nodes.length;
			for(int index = posParent + 1; index < sizeNodes; index++) {
				CataNode node = nodes[index];
				if(node != null) {
					if (node.getParentPos() < posParent) {
						break;
					}
					list.add(node);
				}
			}
		}
		return list;
	}
	

	
	/**
	 * Returns the rank of the node's top-level ancestor among all children of index 0. Example:
	 * parents [-1,0,1,0,3]; node 4 climbs to 3, which is the second child of 0, so 1 is returned.
	 * The root itself, with parent -1, yields -1.
	 */
	public static int getUnit(CataNode[] nodes,CataNode node) {
		int index = -1;
		ArrayList<CataNode> listUnit = new ArrayList<CataNode>();
		if(nodes != null) {
			for(CataNode tmpNode : nodes) {
				if(tmpNode != null) {
					if(tmpNode.getParentPos() == 0) {
						listUnit.add(tmpNode);
					}
				}
			}
		}
		if(node != null) {
			CataNode nodeTmp = node;
			// Stops at parent 0 or at a negative parent, so a walk that ends at the root leaves
			// the check below false.
			while(nodeTmp.getParentPos() > 0){//逐级往上找到根节点的直接儿子
				nodeTmp = nodes[nodeTmp.getParentPos()];
			}
			if(nodeTmp.getParentPos() == 0) {
				index = listUnit.indexOf(nodeTmp);
			}
		}
		
		return index;
	}
	
	/**
	 * Counts, in array order, the nodes sharing the target's parent, so the result is a 0-based
	 * rank among siblings.
	 */
	public static int getNodeIndexInBrothers(CataNode[] nodes,CataNode target) {
		int index = -1;
		if(nodes != null) {
			if(target != null) {
				for(CataNode node : nodes){
					if(node != null) {
						if(node.getParentPos() == target.getParentPos()) {
							++index;
							if(node.getPos() == target.getPos()) {
								break;
							}
						}
					}
				}
			}
		}
		return index;
	}	
	
	//获取同级别第几个
	public static int getNodeIndexInSameDepth(CataNode[] nodes,CataNode target,int depthTargetSearch){
		int index = -1;
		if(nodes != null) {
			if(target != null) {
				for(CataNode node : nodes){
					int depth = getDepth(nodes, node);
					if(depth == depthTargetSearch) {
						log(depth + "== " + node.toString());
						++index;
						if(node.getPos() == target.getPos() && node.getParentPos() == target.getParentPos()) {
							break;
						}
					}
				}
			}
		}
		return index;
	}
	
	//获取同级别第index个
	public static CataNode getNodeByIndexInSameDepth(CataNode[] nodes,int posNodeSearch,int depthTargetSearch){
		CataNode nodeFind = null;
		if(nodes != null) {
			int index = -1;
			for(CataNode tmpNode : nodes){
					int depthTmp = getDepth(nodes, tmpNode);
					if(depthTmp == depthTargetSearch){
						++index;
						if(index == posNodeSearch) {
							nodeFind = tmpNode;
							break;
						}
					}
			}
		}
		return nodeFind;
	}
	
	//获取兄弟中的第几个
	public static CataNode getNodeByIndexInBrothers(CataNode[] nodes,int posParentSearch,int posNodeSearch){
		CataNode nodeFind = null;
		int index = -1;
		if(posNodeSearch >= 0) {
			if(nodes != null) {
				for(CataNode tmpNode : nodes){
					if(tmpNode != null) {
						if(tmpNode.getParentPos() == posParentSearch) {
							index++;
							if(index == posNodeSearch) {
								nodeFind = tmpNode;
								break;
							}
						}
					}
				}
			}
		}
		return nodeFind;
	}
	
	/**
	 * Counts links up to the root, starting at 1: the root gives 1 and a child of the root gives
	 * 2.
	 */
	public static int getDepth(CataNode[] nodes,CataNode node) {
		int level = 1;
		CataNode nodeParent = node;
		while(nodeParent.getParentPos() >= 0) {
			level++;
			nodeParent = nodes[nodeParent.getParentPos()];
		}
		return level;
	}
	
	//沿第一条分支向下找到指定深度的结点，返回它的父结点
	public static CataNode getParentNodeByDepth(CataNode[] nodes,int depth) {
		CataNode node = null;
		if(depth <= 1){//最低的节点为1
			return node;
		}
		int i = 0;
		int nodeDepth = 1;
		CataNode nodeTmp = nodes[0];
		while(nodeTmp != null) {
			int posTmp = nodeTmp.getPos();
			nodeTmp = null;
			int sizeNodes = nodes.length;
			for(int index = i; index < sizeNodes; index++) {// 从当前位置[i]再次搜索
				CataNode node2 = nodes[index];
				if(node2 != null) {
					if(node2.getParentPos() == posTmp) {
						nodeDepth++;
						nodeTmp = node2;
						i = index;
						break;
					}
				}
			}
			if(nodeDepth == depth){//已经找到这条线了
				break;
			}
		}
		if(nodeTmp != null) {
			int posParent = nodeTmp.getParentPos();	
			node = nodes[posParent];
		}
		return node;
	}
	
	//返回self结点对应的tutorship结点
	public static CataNode findTutorshipNode(CataNode[] nodeIndex,CataNode cataNodeSearchFrom,CataNode[] nodeTutorship) {
		CataNode nodeFind = null;
		if(cataNodeSearchFrom.getParentPos() < 0) {
			 //已经到根节点
			nodeFind = nodeTutorship[0];
		}else {
			int depth = getDepth(nodeIndex, cataNodeSearchFrom);
			int index = getNodeIndexInSameDepth(nodeIndex, cataNodeSearchFrom, depth);
			nodeFind = getNodeByIndexInSameDepth(nodeTutorship, index, depth);
		}
		return nodeFind;
	}
	
	/**
	 * Finds the last element of listSrc sharing nodeInsert's PropertyCata (index 0 if none) and
	 * places listChild's nodes, minus its root at index 0, right after it. listChild is expected
	 * to have been rebuilt so each pos equals its index.
	 */
	public static ArrayList<CataNode> insertTree(ArrayList<CataNode> listSrc,ArrayList<CataNode> listChild,CataNode nodeInsert){//会修改listSrc，listChild中的结点
		boolean DEBUG = false;
		
		if(DEBUG) {			
			log("show the tree will be inserted.....");
			for (CataNode cataNode : listChild) {
				log(0,cataNode.toString());
			}
		}
		
		ArrayList<CataNode> listDst = null;//最后结果的存储区
		
		//获取位置
		int pos = 0;
		int sizeSrc = listSrc.size();
		for(int i = 0; i < sizeSrc; i++) {
			CataNode node = listSrc.get(i);
			if(node.isSame(nodeInsert)) {
				pos = i;
			}
		}
		if(DEBUG) {			
			log(" find pos = " + pos);
		}
		
		listDst = new ArrayList<CataNode>();
		// Counts the subtree's nodes without its root; this is how far every later node moves.
		int parentPos = listSrc.get(pos).getParentPos();
		int childSize = listChild.size() - 1;//不包括(index = 0)根节点
		
		if(DEBUG) {			
			log(" parentPos = " + parentPos);
			log(" childSize = " + childSize);
		}
		
		//1、把(0,pos]的结点添加到listDst结果区域
		for(int i = 0; i <= pos; i++) {
			listDst.add(listSrc.get(i));
		}
		//第一个结点的地址为index == 0的pos值 + 被插入结点的pos值
		int add = listSrc.get(pos).getPos();
		//2、将listChild的结点加入到listDst中
		for(int i = 1; i <= childSize; i++) {//注意：这里子树的根结点(index = 0)不用添加到listDst中
			CataNode nodeTmp = listChild.get(i);
			nodeTmp.setParentPos(nodeTmp.getParentPos() + add);
			listDst.add(nodeTmp);
		}

		//3、将listSrc中剩余的(pos,...]的结点加入到listDst中
		int sizeList = listSrc.size();
		for(int i = pos + 1; i < sizeList; i++) {
			CataNode nodeTmp = listSrc.get(i);
			int posParent = nodeTmp.getParentPos();
			// Only parents after the insert point have shifted; with pos 3 and childSize 3, a
			// parent index of 5 becomes 8 while parents 0 to 3 stay put.
			if(posParent > pos) {//超过插入的节点，那么要修改它的父节点的位置
				nodeTmp.setParentPos(posParent + childSize);
			}
			listDst.add(nodeTmp);
		}
		
		//开启交换操作
		boolean isSwap = false;//false，不交换。true，交换，性能低。
		if(isSwap) {
			boolean bContinue = true;//循环 变量
			sizeList = listDst.size() ;
			while (bContinue) {
				bContinue = false;
				for(int i = pos; i < sizeList - 1; i++) {
					CataNode nodeTmp1 = listDst.get(i);
					CataNode nodeTmp2 = listDst.get(i + 1);
					if(nodeTmp1.getParentPos() > nodeTmp1.getParentPos()) {//父节点靠后了
						bContinue = true;
						for(int j = i; j < sizeList; j++) {
							CataNode nodeChange = listDst.get(j);
							if(nodeChange.getParentPos() == j) {//是父节点
								nodeChange.setParentPos(nodeChange.getParentPos() + 1);
							}else if(nodeChange.getParentPos() == j + 1) {//父节点就是在i
								nodeChange.setParentPos(nodeChange.getParentPos() - 1);
							}
						}
					}
				}
			}
		}
		
		
		//4、调整下标pos值
		sizeList = listDst.size();
		// Makes pos equal to the new index again, which later insertTree calls rely on for the
		// offset above.
		for(int i = 0; i < sizeList; i++) {
			final CataNode node = listDst.get(i);
			node.setPos(i);
		}
		
		if(DEBUG) {			
			log(0,"=============================");
			log(2," print result");
			sizeList = listDst.size();
			for(int i = 0; i < sizeList; i++) {
				final CataNode node = listDst.get(i);
				log(i + " = " + node);
			}
		}
		
		return listDst;
	}
	
	
	/**
	 * Renumbers the subtree rooted at posIndex so each node's pos equals its list index. Children
	 * are matched against the parent's old pos, so the parent's own pos must be updated only after
	 * its children are found and relinked to posIndex; each child is then handled recursively.
	 * Only nodes reached through parent links are renumbered.
	 */
	private static void cleanTree(ArrayList<CataNode> tree,int posIndex) {//重新排版列表
		CataNode nodeMoveParent = tree.get(posIndex);
		ArrayList<CataNode> list = new ArrayList<CataNode>();
		for(int i = posIndex + 1; i < tree.size(); i++) {
			CataNode nodeMoveChild = tree.get(i);
			if(nodeMoveParent.getPos() == nodeMoveChild.getParentPos()) {//父节点找到儿子节点
				list.add(nodeMoveChild);
			}
		}
		for(CataNode childNode : list) {
			childNode.setParentPos(posIndex);
			int posChild = tree.indexOf(childNode);
			cleanTree(tree, posChild);
		}
		nodeMoveParent.setPos(posIndex);
	}

	/**
	 * After renumbering, index 0 is marked as the root with parent -1, which getDepth and
	 * findTutorshipNode use to stop.
	 */
	public static void rebuiltTree(ArrayList<CataNode> tree,int posIndex) {//重新排版列表,tree的pos = 0
		cleanTree(tree, posIndex);
		tree.get(0).setParentPos(-1);
	}
	
	private static CataNode[] copy(CataNode[] nodes) {
		CataNode[] nodesCp = null;
		if(nodes != null && nodes.length > 0) {
			int size = nodes.length;
			nodesCp = new CataNode[size];
			for(int i = 0; i < size; i++) {
				nodesCp[i] = new CataNode(nodes[i]);
			}
		}
		return nodesCp;
	}
	
	/**
	 * Builds the merged subtree for one unit: lesson subtrees under the unit's tutorship
	 * counterpart are inserted, in order, after the unit's direct children in the index tree. The
	 * lists share node objects with nodesIndex and nodesTutorship, so rebuilding and inserting
	 * change those nodes' pos and parentPos.
	 */
	public static CataNode[] merge(CataNode[] nodesIndex,CataNode nodeUnit,CataNode[] nodesTutorship) {
		long timePass = 0;
		boolean DEBUG = false;
		
		long timeStart = System.currentTimeMillis();
		
		//复制nodesIndex，nodesTutorship
		CataNode[] nodesIndexCopy = copy(nodesIndex);
		CataNode[] nodesTutorshipCopy = copy(nodesTutorship);
		
		

		
		ArrayList<ArrayList<CataNode>> list = new ArrayList<ArrayList<CataNode>>();//保存unit下的LessonList列表的节点
		CataNode nodeFind = findTutorshipNode(nodesIndex, nodeUnit, nodesTutorship);//返回与nodeUnit相对应的结点
			ArrayList<CataNode> listLesson = getChildrenList(nodesTutorship, nodeFind);
			for (CataNode cataNode : listLesson) {
				ArrayList<CataNode> listChild = getDescendantList(nodesTutorship, cataNode);
				// Each lesson list holds the lesson at index 0 followed by its descendants, the
				// shape insertTree expects.
				listChild.add(0, cataNode);
				list.add(listChild);//root节点(index=0)设置为cataNode
			}
		if(DEBUG) {
			log(2,"will show arrayList......");
			ArrayList<CataNode> listTmp = list.get(1);
			int size = listTmp.size();
			for(int i = 0; i < size; i++) {
				final CataNode node = listTmp.get(i);
				log(0,i + " = " + node);
			}
		}
		
		for (ArrayList<CataNode> listTmp : list) {
			// Renumbers each lesson list from 0 so its nodes' parents are relative to the list,
			// ready for the offset in insertTree.
			rebuiltTree(listTmp, 0);
		}
		
		/**
		 * 下面把辅导文件的结点合并到 nodes中 
		 */
		ArrayList<CataNode> listSrc = getDescendantList(nodesIndex, nodeUnit);//源对象
		listSrc.add(0, nodeUnit);
		
		//将原文件中destFile的替换
		for(int i = 0; i < listSrc.size(); i++) {
			CataNode node = listSrc.get(i);
			int destFile = node.getAddrNext();
			if(destFile < 0) {//指定了文件
				// Looked up in the copies, since nodesTutorship no longer has its original layout.
				CataNode nodeTutorshipFind = findTutorshipNode(nodesIndexCopy, node, nodesTutorshipCopy);
				int nodeType = nodeTutorshipFind.getType();
				if(nodeType == 0x45 || nodeType == 0x44) {//替换为辅导文件中对应的结点
					// The replacement is a fresh copy placed in the original node's slot, keeping
					// its pos and parentPos so the tree stays linked.
					CataNode nodeReplace = new CataNode(nodeTutorshipFind);
					nodeReplace.setPos(node.getPos());
					nodeReplace.setParentPos(node.getParentPos());
					listSrc.set(i, nodeReplace);
				}
			}
		}
		rebuiltTree(listSrc, 0);
		if(DEBUG) {
			log(0,"=============================");
			log("find :" + nodeFind);
			log(2,"will show listSrc......");
			int size = listSrc.size();
			for(int i = 0; i < size; i++) {
				final CataNode node = listSrc.get(i);
				log(0, i + " = " + node);
			}
		}
		
		CataNode[] nodesFinal= null;
		
		ArrayList<CataNode> listPP = listSrc;//最后结果
		
		ArrayList<CataNode> listChildPP = null;//儿子结点列表
		CataNode nodePP = listPP.get(0);//父节点
		listChildPP = new ArrayList<CataNode>();
		// Collects the unit's direct children in list order; the i-th child receives the i-th
		// lesson subtree. At least one child must exist, and list must have an entry for each
		// child.
		for(CataNode node : listPP) {
			if(node.getParentPos() == nodePP.getPos()) {
				listChildPP.add(node);
			}
		}
		// Each call returns a new list with pos renumbered, but the children collected above are
		// still found because insertTree matches by PropertyCata reference, not by position.
		listPP = insertTree(listPP, list.get(0), listChildPP.get(0));
		int sizeC = listChildPP.size();
		for(int i = 1; i < sizeC; i++) {
			listPP = insertTree(listPP, list.get(i), listChildPP.get(i));
		}
		
		int size = listPP.size();
		if(size > 0) {
			nodesFinal = new CataNode[size];
			for(int i = 0; i < size; i++) {
				CataNode node = listPP.get(i);
				nodesFinal[i] = node;
			}//end for(CataNode node : listPP)
		}//end if(size > 0)
		
		timePass = System.currentTimeMillis() - timeStart;
		log(" timeUsed = " + timePass);
		
		return nodesFinal;
	}//public static CataNode[] merge(CataNode[] nodesIndex,CataNode nodeUnit,CataNode[] nodesTutorship)

	/**
	 * Gathers unique knowledge point names from the node and all of its descendants.
	 */
	public static ArrayList<String> getKnowledgePointName(CataNode[] nodes,CataNode node) {
		return getKnowledgePoint(nodes, node, 1);
	}
	
	
	
	public static ArrayList<String> getKnowledgePointNameID(CataNode[] nodes,CataNode node) {
		return getKnowledgePoint(nodes, node, 0);
	}
	
	public static ArrayList<String> getKnowledgePointName(ArrayList<CataNode> listNodes) {
		return getKnowledgePoint(listNodes, 1);
	}
	
	public static ArrayList<String> getKnowledgePointNameID(ArrayList<CataNode> listNodes) {
		return getKnowledgePoint(listNodes, 0);
	}
	
	/**
	 * A null node yields no descendants, so the list then holds only that null node, which is
	 * skipped below and gives an empty result.
	 */
	private static ArrayList<String> getKnowledgePoint(CataNode[]nodes,CataNode node,int type) {
		ArrayList<CataNode> listDsec = getDescendantList(nodes, node);
		if(listDsec == null) {
			listDsec = new ArrayList<CataNode>();
		}
		listDsec.add(0, node);
		return getKnowledgePoint(listDsec, type);
	}
	
	/**
	 * Type 0 reads IDs and type 1 names; any other type collects nothing and returns an empty
	 * list. CR-separated values are split, and each distinct string is kept once in first-seen
	 * order, e.g. "a\rb" then "b\rc" give [a, b, c].
	 */
	private static ArrayList<String> getKnowledgePoint(ArrayList<CataNode> listNodes,int type) {
		ArrayList<String> list = null;
		if(listNodes != null) {
			list = new ArrayList<String>();
			String sNewLine = null;
			try {
				sNewLine = new String(new byte[]{0x0D}, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			for(CataNode node : listNodes) {
				if(node!=null){
					String value = null;
					switch (type) {
						case 0: {
							value = node.getKnowledgePointNameID();
							break;
						}
						case 1:{
							value = node.getKnowledgePointName();
							break;
						}
					}
					if(value != null) {
						if(value.indexOf(sNewLine) >= 0) {
							String[] subStrings = value.split(sNewLine);
							if(subStrings != null) {
								for(String sTmp : subStrings) {
									if(sTmp != null) {
										if(list.indexOf(sTmp) == - 1) {
											list.add(sTmp);
										}
									}
								}
							}
							
						}else {
							if(list.indexOf(value) == -1) {
								list.add(value);
							}
						}
						
					}
				} //end if(node != null)
			}//end for(CataNode node
		}//end if(listNodes != null)
		return list;
	}
	
	public PropertyCata getPropertyCata() {
		return propertyCata;
	}

	private static void log(int level, String msg) {
		PrintLog.printLog(tag, msg, level);
	}
	
	private static void log(String msg) {
		log(1, msg);
	}
	
	/**
	 * Resource is printed in hex; a negative byte is sign-extended, so -1 prints as 0xffffffff.
	 */
	@Override
	public String toString() {
		return "CataNode [propertyCata=" + propertyCata + ", addrNext="
				+ addrNext + ", isLeaf=" + isLeaf + ", pos=" + pos
				+ ", parentPos=" + parentPos + ", resource=" + "0x"
				+ Integer.toHexString(resource) + ", isHaveUpdate=" + isHaveUpdate + "]";
	}
	
}
