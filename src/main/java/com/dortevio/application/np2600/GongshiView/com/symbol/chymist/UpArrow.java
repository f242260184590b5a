/*
 * Draws a right-pointing arrow whose size scales with the handle's scale, with a condition box
 * centred above it. The constructor fixes the outer size, creates the single child "#1#" and makes
 * it mainChild. paint renders super first, draws the shaft and head below the child, and then
 * places and paints the child at the top edge. allotMathML_to_children forwards only the node's
 * first child to that box.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;

/**
 * 上方带条件的箭头 →
 */
public class UpArrow extends SymbolBox {
	
	/**
	 * 内部布局所需的固定值常量
	 */
	final static int FIX_WIDTH = 1;
	final static int FIX_HEIGHT = 6;
	
	/**
	 * main element
	 * 箭头上方的Box
	 */
	private Box upBox;
	Paint mPaint;

	/**
	 * constructor
	 * @param handle
	 */
	public UpArrow(Handle handle) {
		super(handle);
		//设置整个Box的尺寸
		
		int scale = handle.getScale();
		int width = 7*scale;
		// FIX_HEIGHT/scale is integer division: scale 2 gives (3 + 8) * 2 = 22 and scale 4 gives
		// (1 + 8) * 4 = 36, with widths 14 and 28.
		int height = (FIX_HEIGHT/scale + 8) * scale;
		setSize(width,height);
		setminiSize(width,height);

		addBox();
		mainChild = upBox;
		mPaint = new Paint();
		setMathTag("<muarrow><mrow>#1#</mrow></muarrow>");
	}

	@Override
	public void addBox() {
		//the boxes must be initilized after 'Box' being initilized
		
		// add the main Box
		upBox = Box.createStandardBox(handle);
		upBox.setID("#1#");
		upBox.setParent(this);

		children.put(upBox.getID(), upBox);				
	}
	
	public void paint(Canvas painter) {
		
		//调用父类方法renderer自身及被拥有的子元素
		super.paint(painter);
		
		int scale = handle.getScale();
		int side = scale * FIX_WIDTH;
		
		// The shaft spans the full width 3 px below the child's bottom, so it moves down as the
		// child grows. The two head strokes run side px back and side px up or down from the right
		// end.
		painter.drawLine(x, y + upBox.getHeight() + 3, x + width, y + 3 +upBox.getHeight(), mPaint);
		painter.drawLine(x + width, y + 3 + upBox.getHeight(), x + width - side, y + 3 + upBox.getHeight() - side, mPaint);
		painter.drawLine(x + width, y + 3 +  upBox.getHeight(), x + width  - side, y + 3 +  upBox.getHeight() + side, mPaint);
		
		//获得main element 绘图坐标
		//从视觉上水平居中
		//如果需要以其它方式布局，请重新计算该值
		float locX = x + (width - upBox.getWidth()) / 2;
		float locY = y;
		upBox.setLocation(locX, locY);
		upBox.paint(painter);
	}
	
	@Override
	public void setSpace() {
		//设置各个元素间距
		upBox.setHspace(2);
		upBox.setVspace(handle.getScale() * 10 + FIX_HEIGHT);
	}
	

	
	public void allotMathML_to_children(Node node) {
		
		Node childNode = node.getFirstChild(); 
		
		Box box = children.get("#1#");
		box.allotMathML_to_children(childNode);
	}
	
	
}
