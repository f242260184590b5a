package com.dortevio.application.np2600.mathml.module;

import android.graphics.Point;

import com.dortevio.application.np2600.mathml.module.attribute.TextAttr;
import com.dortevio.application.np2600.mathml.module.attribute.attributes;
import com.dortevio.application.np2600.mathml.util.CommonLog;

import java.util.Hashtable;

import org.w3c.dom.Node;

/**
 * Abstract base holding geometry, caret, neighbours, text, font and baseline state for one box.
 * H is the editor's handle and B its box type: BoxBasic on HandleMathML here, and Box on Handle
 * in GongshiView (GongshiView.com.BoxInfo).
 */
public abstract class BoxInfo<H, B> {
    static final String TAG = "BoxInfo";
	
	static final int REPORTLEN = 5;
	static final int ADJUSTS = 0;
	static final int ADJUSTF = 0;
	static final int ADJUSTSM = 0;
	
	protected H handle;//宿主

	protected String ID = null;// 用于区分所绘制的图形模型
	protected String text = ""; // 表达式中的文本
	protected B parent = null;//包含这个ID的容器
	protected B mainChild = null;//包含这个ID为内容主体
	protected B north = null;//北
	protected B east = null;//东
	protected B south = null;//南
	protected B west = null;//西
	protected String mathTag = null;
	protected boolean editable = true;
	protected attributes attrs = new attributes();
	/**
	 * Hashtable rejects null keys and values, so every child needs a non-null key and box.
	 */
	protected Hashtable<String, B> children = new Hashtable<String, B>();// 存放corebox右边去标签的一些子对象的Hash表
	MathmlEntity mEntity = new MathmlEntity();
	
	protected int dot = 0;// 用于切割所构建的绘图节点的游标
	protected int mark = 0;// 用于成对标签记录
	
	protected int dotEdit = 0; //用于切割可编辑文本的游标
	
	protected float x = 0;// 相对于父对象的相对量
	protected float y = 0;// 相对于父对象的相对量
	protected float caretX = 0;
	protected float caretY = 0;
	protected float forwardX=0;
	protected float forwardY=0;
	protected float width = 10;
	protected float height = 20;	
	protected float miniWidth = 10;// 用于键盘缩放后的单位长度
	/**
	 * Defaults of 10 by 20 hold until setSize, setminiSize or the setters change them.
	 */
	protected float miniHeight = 20;	// 用于键盘缩放后的单位高度
	protected float hspace;
	protected float vspace;
	
	protected boolean focus;
	protected boolean isSelection;
	protected boolean isSelectionAll;
	
	protected int mFontSize = 20;//字体大小
	protected boolean mTextNeedScaleH = false;//文字标签的宽替代线的长
	protected boolean mTextNeedScaleV = false;//文字标签的高
	protected TextAttr mTextAttr= new TextAttr();//文字标签的属性

	protected float mScale = 0;//文字标签缩放比
	protected boolean plain = false;
	/**
	 * getAttList with a null key throws, because Hashtable rejects null keys.
	 */
	protected Hashtable<String,TextAttr> attList = new Hashtable<String,TextAttr>();
	
	protected float baseLine =12345;
	/**
	 * setBaseLine does not set this flag; callers must call setBaseLineSet separately.
	 */
	protected boolean mIsBaseLineSet = false; //添加属性，形容baseLine是否被设置
	
	/**
	 * setSize resets both to half the height; setHeight and setBounds leave them unchanged.
	 */
	protected float overh=0 ;
	protected float underh=0 ;
	

	public BoxInfo(H handle) {
		super();
		this.handle = handle;
	}
	
	/**
	 * Function	: getReportLen.
	 * @return int
	 * @throws
	 */
	public int getReportLen(){
	    return REPORTLEN;
	}
	
	/**
	 * Function	: getBaseLineSet.
	 * @return boolean
	 * @throws
	 */
	public boolean getBaseLineSet(){
	    return mIsBaseLineSet;
	}
	/**
	 * Function	: setBaseLineSet.
	 * @return void
	 * @throws
	 */
	public void setBaseLineSet(){
	    // One-way: nothing here sets the flag back to false.
	    mIsBaseLineSet=true;
	}
	/**
	 * Function	: getBaseLine.
	 * @return float
	 * @throws
	 */
	public float getBaseLine(){		
		return baseLine;
	}
	
	/**
	 * Function	: getAttList.
	 * @param key
	 * @return TextAttr
	 * @throws
	 */
	public TextAttr getAttList(String key) {
		// Returns null when no attribute is stored under the key.
		return attList.get(key);
	}
	
	/**
	 * Function	: setBaseLine.
	 * @param bsl
	 * @return void
	 * @throws
	 */
	public void setBaseLine(float bsl){
		 // Only stores the value; mIsBaseLineSet is unchanged.
		 baseLine = bsl;
	}
	


	/**
	 * Function	: getOverh.
	 * @return float
	 * @throws
	 */
	public float getOverh() {
		return overh;
	}

	/**
	 * Function	: setOverh.
	 * @param overh
	 * @return void
	 * @throws
	 */
	public void setOverh(float overh) {
		this.overh = overh;
	}

	/**
	 * Function	: getUnderh.
	 * @return float
	 * @throws
	 */
	public float getUnderh() {
		return underh;
	}

	/**
	 * Function	: setUnderh.
	 * @param underh
	 * @return void
	 * @throws
	 */
	public void setUnderh(float underh) {
		this.underh = underh;
	}
	
	/**
	 * Function	: getTextAttr.
	 * @return TextAttr
	 * @throws
	 */
	public TextAttr getTextAttr(){
		// Recreated here if setTextAttr was given null, so this getter never returns null.
		if(mTextAttr==null){
		    mTextAttr = new TextAttr();
		}
		return mTextAttr;
	}
	
	/**
	 * Function	: setTextAttr.
	 * @param ta
	 * @return void
	 * @throws
	 */
	public void setTextAttr(TextAttr ta){
		// Null is accepted; the next getTextAttr call replaces it with a new TextAttr.
		mTextAttr = ta;
	}
	
	/**
	 * Function	: setTextScale.
	 * @param len
	 * @return void
	 * @throws
	 */
	public void setTextScale(float len){
		mScale = len;
	}
	
	/**
	 * Function	: getTextScale.
	 * @return float
	 * @throws
	 */
	public float getTextScale(){
		return mScale ;
	}	
	
	/**
	 * Function	: setTextNeedScalesH.
	 * @param flag
	 * @return void
	 * @throws
	 */
	public void setTextNeedScalesH(boolean flag){
		mTextNeedScaleH = flag ;
	}
	
	/**
	 * Function	: setTextNeedScalesV.
	 * @param flag
	 * @return void
	 * @throws
	 */
	public void setTextNeedScalesV(boolean flag){
		mTextNeedScaleV = flag ;
	}
	
	/**
	 * Function	: getTextNeedScalesH.
	 * @return boolean
	 * @throws
	 */
	public boolean getTextNeedScalesH(){
		return mTextNeedScaleH ;
	}
	
	/**
	 * Function	: getTextNeedScalesV.
	 * @return boolean
	 * @throws
	 */
	public boolean getTextNeedScalesV(){
		return mTextNeedScaleV ;
	}
	
	/**
	 * Function	: isPlain.
	 * @return boolean
	 * @throws
	 */
    public boolean isPlain() {
        return plain;
    }

	/**
	 * Function	: setPlain.
	 * @param plain
	 * @return void
	 * @throws
	 */
    public void setPlain(boolean plain) {
        this.plain = plain;
    }

    /**
     * Function	: isEditable.
     * @return boolean
     * @throws
     */
    public boolean isEditable() {
        return editable;
    }

    /**
     * Function	: setEditable.
     * @param editable
     * @return void
     * @throws
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Function	: setFont.
     * @param fontsize
     * @return void
     * @throws
     */
	public void setFont(int fontsize) {//set the font size.
		// Only stores the size; nothing is measured or laid out again here.
		mFontSize=fontsize;
		
	}
	
	/**
	 * Function	: getFont.
	 * @return int
	 * @throws
	 */
	public int getFont() {
		return mFontSize;	
	}
	
	/**
	 * Function	: getHandle.
	 * @return H
	 * @throws
	 */
	public H getHandle() {
		return handle;
	}

	/**
	 * Function	: setHandle.
	 * @param handle
	 * @return void
	 * @throws
	 */
	public void setHandle(H handle) {
		this.handle = handle;
	}

	/**
	 * Function	: getHeight.
	 * @return float
	 * @throws
	 */
	public float getHeight() {
		return height;
	}

	/**
	 * Function	: setHeight.
	 * @param height
	 * @return void
	 * @throws
	 */
	public void setHeight(float height) {
		this.height = height;
	}

	/**
	 * Function	: getID.
	 * @return String
	 * @throws
	 */
	public String getID() {
		return ID;
	}

	/**
	 * Function	: setID.
	 * @param iD
	 * @return void
	 * @throws
	 */
	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Function	: getMathTag.
	 * @return String
	 * @throws
	 */
	public String getMathTag() {
		return mathTag;
	}

	/**
	 * Function	: setMathTag.
	 * @param mathTag
	 * @return void
	 * @throws
	 */
	public void setMathTag(String mathTag) {
		this.mathTag = mathTag;
	}

	/**
	 * Function	: setBounds.
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @return void
	 * @throws
	 */
	public void setBounds(float x, float y, float width, float height) {
		// Unlike setSize, overh and underh keep their old values.
		this.x = x;//设置模型在显示面板中的实际位置
		this.y = y;//设置模型在显示面板中的实际位置
		this.width = width;//设置显示模型宽度
		this.height = height;//设置显示模型高度
	}

	/**
	 * Function	: getText.
	 * @return String
	 * @throws
	 */
	public String getText() {
		return text;
	}

	/**
	 * Function	: setText.
	 * @param text
	 * @return void
	 * @throws
	 */
	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Function	: getTextLenNoAtail.
	 * @return int
	 * @throws
	 */
	public int getTextLenNoAtail(){
	    String tmp = new String(text);
	    // Every "@" + three digits + "@" marker is removed before counting, e.g. "a@123@b" counts
	    // as 2. A marker with two or four digits is counted in full.
	    return tmp.replaceAll("@[0-9][0-9][0-9]@", "").length();
	}

	/**
	 * Function	: getWidth.
	 * @return float
	 * @throws
	 */
	public float getWidth() {
		return width;
	}

	/**
	 * Function	: setWidth.
	 * @param width
	 * @return void
	 * @throws
	 */
	public void setWidth(float width) {
		this.width = width;
	}

	/**
	 * Function	: getX.
	 * @return float
	 * @throws
	 */
	public float getX() {
		return x;
	}

	/**
	 * Function	: setX.
	 * @param x
	 * @return void
	 * @throws
	 */
	public void setX(float x) {
		this.x = x;
	}

	/**
	 * Function	: getY.
	 * @return float
	 * @throws
	 */
	public float getY() {
		return y;
	}

	/**
	 * Function	: setY.
	 * @param y
	 * @return void
	 * @throws
	 */
	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Function	: getForwardX.
	 * @return float
	 * @throws
	 */
	public float getForwardX() {
		return forwardX;
	}

	/**
	 * Function	: setForwardX.
	 * @param forwardX
	 * @return void
	 * @throws
	 */
	public void setForwardX(float forwardX) {
		this.forwardX = forwardX;
	}

	/**
	 * Function	: getForwardY.
	 * @return float
	 * @throws
	 */
	public float getForwardY() {
		return forwardY;
	}

	/**
	 * Function	: setForwardY.
	 * @param forwardY
	 * @return void
	 * @throws
	 */
	public void setForwardY(float forwardY) {
		this.forwardY = forwardY;
	}

	/**
	 * Function	: getCaretX.
	 * @return float
	 * @throws
	 */
	public float getCaretX() {
		return caretX;
	}

	/**
	 * Function	: setCaretX.
	 * @param caretX
	 * @return void
	 * @throws
	 */
	public void setCaretX(float caretX) {
		this.caretX = caretX;
	}

	/**
	 * Function	: getCaretY.
	 * @return float
	 * @throws
	 */
	public float getCaretY() {
		return caretY;
	}

	/**
	 * Function	: setCaretY.
	 * @param caretY
	 * @return void
	 * @throws
	 */
	public void setCaretY(float caretY) {
		this.caretY = caretY;
	}
	
	@Override
	public String toString() {
		// ID starts as null, so this returns null until setID is called.
		return ID;
	}

	/**
	 * Function	: getMiniHeight.
	 * @return float
	 * @throws
	 */
	public float getMiniHeight() {
		return miniHeight;
	}

	/**
	 * Function	: setMiniHeight.
	 * @param miniHeight
	 * @return void
	 * @throws
	 */
	public void setMiniHeight(float miniHeight) {
		this.miniHeight = miniHeight;
	}

	/**
	 * Function	: getMiniWidth.
	 * @return float
	 * @throws
	 */
	public float getMiniWidth() {
		return miniWidth;
	}

	/**
	 * Function	: setMiniWidth.
	 * @param miniWidth
	 * @return void
	 * @throws
	 */
	public void setMiniWidth(float miniWidth) {
		this.miniWidth = miniWidth;
	}

	/**
	 * Function	: getDot.
	 * @return int
	 * @throws
	 */
	public int getDot() {
		return dot;
	}

	/**
	 * Function	: setDot.
	 * @param dot
	 * @return void
	 * @throws
	 */
	public void setDot(int dot) {
		this.dot = dot;
		// Logs the whole text on every call, so cost grows with text length.
		CommonLog.i(TAG, "-----------setDot--------text is: " + text);
		CommonLog.i(TAG, "-----------setDot--------dot is: " + dot);
	}
	
	/**
	 * Function	: getDotEdit.
	 * @return int
	 * @throws
	 */
	public int getDotEdit() {
		return dotEdit;
	}
	
	/**
	 * Function	: setDotEdit.
	 * @param dotEdit
	 * @return void
	 * @throws
	 */
	public void setDotEdit(int dotEdit) {
		this.dotEdit = dotEdit;
		CommonLog.i(TAG, "-----------setDotEdit--------text is: " + text);
		CommonLog.i(TAG, "-----------setDotEdit--------dotEdit is: " + dotEdit);
	}

	/**
	 * Function	: getMark.
	 * @return int
	 * @throws
	 */
	public int getMark() {
		return mark;
	}

	/**
	 * Function	: setMark.
	 * @param mark
	 * @return void
	 * @throws
	 */
	public void setMark(int mark) {
		this.mark = mark;
	}

	/**
	 * Function	: setSize.
	 * @param width
	 * @param height
	 * @return void
	 * @throws
	 */
	public void setSize(float width, float height) {
		// Overh and underh are split evenly; e.g. height 8 gives 4 above and 4 below.
		this.width = width;
		this.height = height;
		this.overh = height/2 ;
		this.underh = height/2 ;		
	}

	/**
	 * Function	: getSize.
	 * @return Point
	 * @throws
	 */
	public Point getSize() {		
		// Fractions are truncated toward zero; a width of 10.9 reports 10.
		return new Point((int) width, (int) height);
	}

	/**
	 * Function	: getChildren.
	 * @return Hashtable<String,B>
	 * @throws
	 */
	public Hashtable<String, B> getChildren() {
		// Returns the live table, so changes made by the caller change this box's children.
		return children;
	}

	/**
	 * Function	: setChildren.
	 * @param children
	 * @return void
	 * @throws
	 */
	public void setChildren(Hashtable<String, B> children) {
		// The table is kept by reference and shared with the caller.
		this.children = children;
	}

	/**
	 * Function	: getParent.
	 * @return B
	 * @throws
	 */
	public B getParent() {
		return parent;
	}

	/**
	 * Function	: setParent.
	 * @param parent
	 * @return void
	 * @throws
	 */
	public void setParent(B parent) {
		this.parent = parent;
	}
	
	/**
	 * Function	: setLocation.
	 * @param x
	 * @param y
	 * @return void
	 * @throws
	 */
	public void setLocation(float x, float y) {//设置模型在显示面板中的实际位置
		this.x = x;
		this.y = y;
	}

	/**
	 * Function	: setminiSize.
	 * @param miniWidth
	 * @param miniHeight
	 * @return void
	 * @throws
	 */
	public void setminiSize(float miniWidth, float miniHeight) {//用于显示文本输入框、滚动面板的高度
		this.miniWidth = miniWidth;
		this.miniHeight = miniHeight;
	}

	/**
	 * Function	: isFocus.
	 * @return boolean
	 * @throws
	 */
	public boolean isFocus() {
		return focus;
	}

	/**
	 * Function	: setFocus.
	 * @param focus
	 * @return void
	 * @throws
	 */
	public void setFocus(boolean focus) {
		this.focus = focus;
	}

	/**
	 * Function	: isSelection.
	 * @return boolean
	 * @throws
	 */
	public boolean isSelection() {
		return isSelection;
	}

	/**
	 * Function	: setSelection.
	 * @param isSelection
	 * @return void
	 * @throws
	 */
	public void setSelection(boolean isSelection) {
		this.isSelection = isSelection;
	}
	
	/**
	 * Function	: getHspace.
	 * @return float
	 * @throws
	 */
	public float getHspace() {
		return hspace;
	}

	/**
	 * Function	: setHspace.
	 * @param hspace
	 * @return void
	 * @throws
	 */
	public void setHspace(float hspace) {
		this.hspace = hspace;
	}

	/**
	 * Function	: getVspace.
	 * @return float
	 * @throws
	 */
	public float getVspace() {
		return vspace;
	}

	/**
	 * Function	: setVspace.
	 * @param vspace
	 * @return void
	 * @throws
	 */
	public void setVspace(float vspace) {
		this.vspace = vspace;
	}
	
	/**
	 * Function	: isSelectionAll.
	 * @return boolean
	 * @throws
	 */
	public boolean isSelectionAll() {
		return isSelectionAll;
	}

	/**
	 * Function	: setSelectionAll.
	 * @param isSelectionAll
	 * @return void
	 * @throws
	 */
	public void setSelectionAll(boolean isSelectionAll) {
		this.isSelectionAll = isSelectionAll;
	}
	

	/**
	 * Function	: getMainChild.
	 * @return B
	 * @throws
	 */
	public B getMainChild() {
		return mainChild;
	}

	//set the Main Child
	/**
	 * Function	: setMainChild.
	 * @param mainChild
	 * @return void
	 * @throws
	 */
	public void setMainChild(B mainChild) {
		this.mainChild = mainChild;
	}
	
	/**
	 * Function	: getEast.
	 * @return B
	 * @throws
	 */
	public B getEast() {
		return east;
	}
	
	/**
	 * Function	: setEast.
	 * @param east
	 * @return void
	 * @throws
	 */
	public void setEast(B east) {
		this.east = east;
	}

	/**
	 * Function	: getNorth.
	 * @return B
	 * @throws
	 */
	public B getNorth() {
		return north;
	}

	/**
	 * Function	: setNorth.
	 * @param north
	 * @return void
	 * @throws
	 */
	public void setNorth(B north) {
		this.north = north;
	}

	/**
	 * Function	: getSouth.
	 * @return B
	 * @throws
	 */
	public B getSouth() {
		return south;
	}

	/**
	 * Function	: setSouth.
	 * @param south
	 * @return void
	 * @throws
	 */
	public void setSouth(B south) {
		this.south = south;
	}

	/**
	 * Function	: getWest.
	 * @return B
	 * @throws
	 */
	public B getWest() {
		return west;
	}

	/**
	 * Function	: setWest.
	 * @param west
	 * @return void
	 * @throws
	 */
	public void setWest(B west) {
		this.west = west;
	}
	
	/**将节点交给文字属性解析
	 * 	 * Function	: fetchTheAttr.
	 * @param cBox
	 * @param node
	 * @return void
	 * @throws
	 */
	public void fetchTheAttr(B cBox,Node node){
		// Only the node reaches the text attributes; cBox is not read. Going through getTextAttr
		// recreates a null attribute first.
		TextAttr tA=getTextAttr();
		tA.setNode(node);
	}
	
}
