/*
 * Draws two parallel lines with a half-arrow barb at each end and a condition box centred above
 * them. The constructor sets the markup template, a scale-based size and the single child "#1#" as
 * mainChild. paint renders super, strokes the lines and barbs below the child's current height,
 * and then places and paints the child at the top. allotMathML_to_children passes the node's first
 * child to "#1#".
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;

/**
 * 上方带条件的双线半箭头符号
 */
public class UpBalanceHaru extends SymbolBox {
	
	/**
	 * internal fixed sizes
	 */
	final static int FIX_WIDTH = 1;
	final static int FIX_HEIGHT = 6;
	
	/**
	 * child part
	 */
	private Box upBox;
	Paint mPaint;
	
	/**
	 * constructor
	 * @param handle
	 */
	public UpBalanceHaru(Handle handle) {
		super(handle);
		//设置整个Box的尺寸
		setMathTag("<mubalanceharu><mrow>#1#</mrow></mubalanceharu>");
		mPaint = new Paint();
		int scale = handle.getScale();
		int width = 7 * scale;
		int height = (FIX_HEIGHT / scale + 8) * scale;
		setSize(width,height);
		setminiSize(width,height);

		addBox();
		mainChild = upBox;
	}

	@Override
	public void addBox() {
		//the boxes must be initilized after 'Box' being initilized
		
		//initialize the main Box
		upBox = Box.createStandardBox(handle);
		upBox.setID("#1#");
		upBox.setParent(this);
		children.put(upBox.getID(), upBox);
	
	}
	

	
	public void paint(Canvas painter) {
		
		//调用父类方法renderer自身及被拥有的子元素
		super.paint(painter);
		
		int scale = handle.getScale();
		//绘制两条平行线及两端的半箭头
		painter.drawLine(x, y + upBox.getHeight() + 3 - 1, x + width, y +  + 3 +  upBox.getHeight() - 1, mPaint);
		painter.drawLine(x, y +  upBox.getHeight() + 3 + 1, x + width, y +  + 3 +  upBox.getHeight() + 1, mPaint);
		// The right barb leaves the upper line's end going scale * FIX_WIDTH left and up. The left
		// barb leaves the lower line's start going the same distance right and down, so the two
		// half-heads point opposite ways on opposite lines.
		painter.drawLine(x + width, y + 3 + upBox.getHeight() - 1, x + width - scale * FIX_WIDTH, y + 3 + upBox.getHeight() - scale * FIX_WIDTH - 1, mPaint);
		painter.drawLine(x,y + upBox.getHeight() + 3 + 1, x + scale * FIX_WIDTH,y + 3 + upBox.getHeight() +  scale * FIX_WIDTH + 1, mPaint);

		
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
		// Vertical space follows the child's current height plus FIX_HEIGHT; for example, a 20 px
		// child gives 26.
		upBox.setVspace(upBox.getHeight() + FIX_HEIGHT);
	}
	

	@Override
	public void allotMathML_to_children(Node node) {
		Node childNode = node.getFirstChild();
		Box box = children.get("#1#");
		box.allotMathML_to_children(childNode);
		
	}
	
	
}
