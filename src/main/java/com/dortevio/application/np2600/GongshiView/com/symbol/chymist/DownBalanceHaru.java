/*
 * Draws two parallel horizontal lines with a one-sided barb at each end, pointing in opposite
 * directions, and one editable box centred below. The constructor creates the Paint, the size and
 * child #1# before marking that child as the main child. paint draws the lines and barbs, then
 * positions and paints the child. allotMathML_to_children passes the node's first child to that
 * box.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;

public class DownBalanceHaru extends SymbolBox {
	
	static final int FIX_WIDTH = 1;//表达式的固定宽度常量

	static final int FIX_HEIGHT = 6;//类似于下还原箭头表达式的高度为6；
	/**
	  * 记录子元素
	  */
	private Box downBox;//下方的值
	Paint mPaint ;
	public DownBalanceHaru(Handle handle) {
		super(handle); 
		setMathTag("<mdbalanceharu><mrow>#1#</mrow></mdbalanceharu>");
		mPaint = new Paint();
		int width=handle.getScale()*7;
		// At scale 1 this gives a 7 by 14 box; at scale 3 it gives 21 by 3*(8+2)=30.
		int height=handle.getScale()*(8+FIX_HEIGHT/handle.getScale());
		setSize(width , height); 
		setminiSize(width, height);
		this.addBox();
		// mainChild must be assigned after addBox, which creates downBox.
		this.mainChild=downBox;
		  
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

		int len=1*handle.getScale();//箭头斜线的长度
		int downInt = 1*handle.getScale();//小横线下移距离
		
		//绘制两条小横线
		painter.drawLine(this.x,this.y+3+downInt-1, this.x+this.width,this.y+downInt+3-1,mPaint);
		// With scale 1 the lines are drawn at y+3 and y+5.
		painter.drawLine(this.x,this.y+3+downInt+1, this.x+this.width,this.y+downInt+3+1,mPaint);
		//绘制半箭头斜线
		painter.drawLine(this.x+this.width,this.y+3+downInt-1, this.x+this.width-len, this.y+downInt+3-len-1,mPaint);//绘制右部斜线
		// The left barb falls from the lower line's left end to len pixels right and down,
		// mirroring the right barb.
		painter.drawLine(this.x,this.y+3+downInt+1, this.x+len, this.y+downInt+3+len+1,mPaint);//绘制左部斜线
		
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
		box.allotMathML_to_children(childNode); 
		
	}

}
