/*
 * Draws an electron-shell mark: a stroked oval outline centred on the box's left edge, open on its
 * right side, plus one small child box "#1#" that holds the shell content. The constructor sizes
 * the symbol, builds the child through addBox and makes it mainChild. paint lets super.paint
 * render first, then strokes the arcs and places and paints the child. allotMathML_to_children
 * walks two levels of the incoming node and feeds each grandchild's children to boxes numbered
 * from "#1#".
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.chymist;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 电子层
 */
public class ElectronicShell extends SymbolBox {
	
	/**
	 * main element
	 * 电子层序号符号
	 */
	private Box shellBox;
	
	private Paint mPaint;
	
	/**
	 * constructor
	 * @param handle
	 */
	public ElectronicShell(Handle handle) {
		super(handle);
		setSize(18,36);
		addBox();
		mainChild = shellBox;
		//构建画笔
		mPaint = new Paint();
		setMathTag("<electronic><mrow>#1#</mrow></electronic>");
	}
	
	public void paint(Canvas painter) {
		
		//绘制自身及子元素
		super.paint(painter);
		
		int arcW = (int) miniWidth;
		int arcH = (int) miniHeight;
		mPaint.setStyle(Paint.Style.STROKE);
		
		RectF oval = new RectF();
		// The oval spans arcW on each side of x. Together the two arcs run clockwise from 45° to
		// 315°, measured from the 3 o'clock direction, so only the quarter around the oval's
		// right-hand point stays open.
		oval.set(x-arcW, y, x+arcW, y+arcH);  // 设置个新的长方形，扫描测量  
		painter.drawArc(oval, 45, 90, false, mPaint);
		painter.drawArc(oval, 135, 180, false, mPaint);
		
		//获得main element 绘图坐标
		shellBox.setLocation(x, y + (arcH - shellBox.getMiniHeight())/2);
		shellBox.paint(painter);
	}

	@Override
	public void addBox() {
		// main Box,多个复合原子的内容
		shellBox = Box.createSmallBox(handle);
		shellBox.setWidth(handle.getScale()*4);
		shellBox.setMiniWidth(handle.getScale()*4);
		shellBox.setID("#1#");
		shellBox.setParent(this);
		children.put(shellBox.getID(), shellBox);
		
		//如果需要添加更多的box到电子层中，必须注意子元素间的拓扑关系
				
	}

	@Override
	public void setSpace() {
		//设置各个元素间的间隔
		shellBox.setHspace(0);
		shellBox.setVspace(shellBox.getMiniHeight());
	}

	@Override
	public void allotMathML_to_children(Node node) {
		NodeList nodelist = node.getChildNodes();
		
		// record runs across both loops, so the n-th grandchild in document order goes to box
		// "#n#"; the first one reaches shellBox.
		int record = 1;
		for (int i = 0; i < nodelist.getLength(); ++i) {
			Node localNode = nodelist.item(i);
			NodeList nodelist1 = localNode.getChildNodes();
			for (int j = 0; j < nodelist1.getLength(); ++j) {
				Node localNode1 = nodelist1.item(j);
				Box box = children.get("#"+record+"#");
				box.allotMathML_to_children(localNode1.getChildNodes());
				++record;
			}
		}
	}

}
