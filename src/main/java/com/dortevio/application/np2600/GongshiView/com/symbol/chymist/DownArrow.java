/*
 * Draws a right-pointing arrow line with one editable box centred below it, sized from the
 * handle's scale. The constructor sets the size and minimum size, then creates child #1# through
 * addBox and makes it the main child. paint draws the line and arrow head, then places and paints
 * that child. allotMathML_to_children hands the first child of the given node to the same box.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;

public class DownArrow extends SymbolBox {

	
	static final int FIX_WIDTH = 1;//表达式的固定宽度常量

	static final int FIX_HEIGHT = 6;//类似于下还原箭头表达式的高度为6；
	
	/**
	  * 记录子元素
	  */
	private Box downBox;//下箭头的值
	Paint mPaint ;
	public DownArrow(Handle handle) {
		super(handle);
		
		int width=handle.getScale()*7;
		// Integer division makes the height track the scale: scale 1 gives 1*(8+6)=14, scale 2
		// gives 2*(8+3)=22, scale 3 gives 3*(8+2)=30.
		int height=handle.getScale()*(8+FIX_HEIGHT/handle.getScale());
		setSize(width , height);
		setminiSize(width, height);
		// addBox has to run before mainChild is assigned, because it is what creates downBox.
		this.addBox();
		this.mainChild=downBox;
		mPaint = new Paint();
		setMathTag("<mdarrow><mrow>#1#</mrow></mdarrow>");
	} 

	public void addBox(){
		downBox = Box.createStandardBox(handle); 
		downBox.setID("#1#");
		downBox.setParent(this);
		// The child is stored under its ID, which is the key allotMathML_to_children looks up.
		children.put(downBox.getID(),downBox);
	}
	
	 
	public void paint(Canvas painter){
		super.paint(painter);//绘制长方形矩形框

		int len=1*handle.getScale();//箭头斜线的长度
		int downInt = 1*handle.getScale();//小横线下移距离
		
		//绘制箭头小横线
		painter.drawLine(this.x,this.y+3+downInt, this.x+this.width,this.y+downInt+3,mPaint);
		//绘制箭头头部的两条斜线
		painter.drawLine(this.x+this.width,this.y+3+downInt, this.x+this.width-len, this.y+downInt+3-len,mPaint);//绘制箭头上侧斜线
		// Both head strokes start at the right end of the line and run len pixels back, one upward
		// and one downward, forming the arrow head.
		painter.drawLine(this.x+this.width,this.y+3+downInt, this.x+this.width-len, this.y+downInt+3+len,mPaint);//绘制箭头下侧斜线
		
		//左右居中 
		downBox.setLocation(this.x+(this.width-downBox.getWidth())/2 ,this.y+downInt+(FIX_HEIGHT));
		downBox.paint(painter);  
	}

	  /**
	   * 重新设置子元素的间隙
	   */
	public void setSpace(){ 
	    downBox.setHspace(2);
	    // The vertical gap grows with the scale: 7 at scale 1 and 8 at scale 2.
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
