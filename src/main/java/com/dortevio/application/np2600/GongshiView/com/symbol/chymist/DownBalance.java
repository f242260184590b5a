/*
 * Draws two parallel horizontal lines across the full width, with one editable box centred under
 * them. The size follows the handle's scale in the same way as the arrow symbol. The constructor
 * creates child #1# and makes it the main child. paint places and paints that child below the
 * lines, and allotMathML_to_children fills it from the first child of the given node.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;

public class DownBalance extends SymbolBox {
	
	static final int FIX_WIDTH = 1;//表达式的固定宽度常量

	static final int FIX_HEIGHT = 6;//类似于下还原箭头表达式的高度为6；
	/**
	  * 记录子元素
	  */
	private Box downBox;//下方的值
	Paint mPaint ;
	public DownBalance(Handle handle) {
		super(handle); 
		setMathTag("<mdbalance><mrow>#1#</mrow></mdbalance>");  
		int width=handle.getScale()*7;
		// Example: scale 2 gives width 14 and height 2*(8+6/2)=22, because 6/2 is integer
		// division.
		int height=handle.getScale()*(8+FIX_HEIGHT/handle.getScale());  //高度根据scale的不同而不同
		setSize(width , height); 
		setminiSize(width, height);
		this.addBox();
		// downBox exists only after addBox, so this order is required.
		this.mainChild=downBox;
		mPaint = new Paint();
	}

	public void addBox(){
		downBox = Box.createStandardBox(handle); 
		downBox.setID("#1#");
		downBox.setParent(this);
		children.put(downBox.getID(),downBox);
	}
	 
	@Override
	public void paint(Canvas painter) {
		super.paint(painter);//绘制长方形矩形框
	
		int downInt = 1*handle.getScale();//小横线下移距离
		
		//绘制两条小横线
		painter.drawLine(this.x,this.y+3+downInt-1, this.x+this.width,this.y+downInt+3-1,mPaint);
		// The two lines sit one pixel above and one pixel below y+3+scale, which puts them 2
		// pixels apart at any scale.
		painter.drawLine(this.x,this.y+3+downInt+1, this.x+this.width,this.y+downInt+3+1,mPaint);
		//左右居中 
		downBox.setLocation(this.x+(this.width-downBox.getWidth())/2 ,this.y+downInt+FIX_HEIGHT);
		downBox.paint(painter);   
	}
	  /**
	   * 重新设置子元素的间隙
	   */
	public void setSpace(){   
		downBox.setHspace(2);
		downBox.setVspace(6+1*handle.getScale());
	}
	/** 
	 * 将xml中的值分配给对应的子文本框
	 *  @param node 
	 * 
	 */
	public void allotMathML_to_children(Node node){	
		Node childNode = node.getFirstChild();		 
		Box box = null; 
		box = children.get("#1#");	
		// The child lookup uses the same "#1#" key that addBox stores.
		box.allotMathML_to_children(childNode);
		
	}
}
