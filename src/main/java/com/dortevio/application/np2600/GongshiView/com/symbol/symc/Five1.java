/*
 * Lays out and draws a limit template: the word "lim" on top and, below it, a small box for the
 * variable, an arrow, and a second small box for the value it approaches. The constructor creates
 * both boxes, registers them in the inherited children map under "#1#" and "#2#", and links them
 * as east/west neighbours. paint sets their locations on each call from the current scale and
 * their heights. On import, allotMathML_to_children splits the last child's MathML at the "mo"
 * arrow element by serializing it to text, reparses each half, and hands each half to its box.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Five1 extends SymbolBox {

	private Box limitBox;
	private Box valueBox;
	
	private Paint mPaint=null;
	public Five1(Handle h){
		super(h);
		float tw,th;
		// These defaults serve scale 2. Scale 1 shrinks both to 10 by 28, and scale 3 narrows only
		// the width to 16, keeping the height at 52.
		tw=35.0f;
		th=52.0f;
		if(h.getScale()==1){
			tw=10.0f;
			th=28.0f;
		}else if(h.getScale()==3){
			tw=16.0f;
		}
		setSize(tw,th);
		setminiSize(tw,th);
		// addBox must run before the neighbour links below, which dereference the boxes it
		// creates.
		addBox();
		resize();
		mainChild=limitBox;
		limitBox.setEast(valueBox);
		valueBox.setWest(limitBox);
		mPaint=new Paint();
	}
	public void addBox(){
		limitBox=Box.createSmallBox(handle);
		limitBox.setID("#1#");
		limitBox.setParent(this);
		children.put(limitBox.getID(), limitBox);
		valueBox=Box.createSmallBox(handle);
		valueBox.setID("#2#");
		valueBox.setParent(this);
		children.put(valueBox.getID(), valueBox);
	}
	public void paint(Canvas g){
		super.paint(g);	
		// The text size is reset at the start of every paint because the scale 2 and lower
		// branches change it later in the same call.
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		mPaint.setDither(true);//设置随机抖动
		mPaint.setAntiAlias(true);//设置图像抗锯齿
		int scale=handle.getScale();
		float limit_width=0,limit_height=0,value_height=0;
		limit_width=limitBox.getWidth();
		limit_height=limitBox.getHeight();
		value_height=valueBox.getHeight();
		if(scale==3){
			g.drawText("lim",(x+width/2.0f-14.0f),y+mPaint.getTextSize(),mPaint);
			
			// At scale 3 the font's text size fixes both the baseline of "lim" and the shared top
			// of the two boxes, one pixel below it.
			limitBox.setLocation(x,y+mPaint.getTextSize()+1.0f);
			limitBox.paint(g);
			
			g.drawText("→",(x+limit_width-4.0f),y+mPaint.getTextSize()+6.0f+limit_height/2,mPaint);
			
			valueBox.setLocation(x+limit_width+14.0f,y+mPaint.getTextSize()+1.0f);
			valueBox.paint(g);
		}else if(scale==2){
			mPaint.setTextSize(20.0f);
			g.drawText("lim",(x+width/2.0f-14.0f),y+16.0f,mPaint);
			// The shorter box is moved down by half the height difference so the two are centred
			// on one line. For example, a limit height of 30 and a value height of 20 puts the
			// limit box at y+17 and the value box at y+5+1+16 = y+22.
			if(limit_height>value_height){
				limitBox.setLocation(x,y+1.0f+16.0f);
				limitBox.paint(g);
				mPaint.setTextSize(InputFont.getSmallFontSize(handle));
				g.drawText("→",(x+2.0f+limit_width),y+6.0f+16.0f+limit_height/2,mPaint);
				
				valueBox.setLocation(x+limit_width+14.0f,y+(limit_height-value_height)/2.0f+1.0f+16.0f);
				valueBox.paint(g);
			}else{
				// Equal heights land here, where the offset (value_height-limit_height)/2 is zero.
				limitBox.setLocation(x,y+1.0f+(value_height-limit_height)/2.0f+16.0f);
				limitBox.paint(g);
				mPaint.setTextSize(InputFont.getSmallFontSize(handle));
				g.drawText("→",(x+2.0f+limit_width),y+6.0f+16.0f+value_height/2,mPaint);
				
				valueBox.setLocation(x+limit_width+14.0f,y+1.0f+16.0f);
				valueBox.paint(g);
			}
		}
		else{
			// Scale 1 and any other value use this branch, which has a 10 px header instead of 16.
			g.drawText("lim",(x+width/2.0f-10.0f),y+10.0f,mPaint);
			if(limit_height>value_height){
				limitBox.setLocation(x,y+1.0f+10.0f);
				limitBox.paint(g);
				mPaint.setTextSize(InputFont.getSmallFontSize(handle));
				g.drawText("→",(x+2.0f+limit_width),y+5.0f+10.0f+limit_height/2,mPaint);
				
				valueBox.setLocation(x+limit_width+14.0f,y+(limit_height-value_height)/2.0f+1.0f+10.0f);
				valueBox.paint(g);
			}else{
				limitBox.setLocation(x,y+1.0f+(value_height-limit_height)/2.0f+10.0f);
				limitBox.paint(g);
				mPaint.setTextSize(InputFont.getSmallFontSize(handle));
				g.drawText("→",(x+2.0f+limit_width),y+5.0f+10.0f+value_height/2,mPaint);
				
				valueBox.setLocation(x+limit_width+14.0f,y+1.0f+10.0f);
				valueBox.paint(g);
			}
		}
	}
	public void setSpace(){
		int vspace,hspace;
		vspace=17;
		hspace=16;
		int scale=handle.getScale();
		if(scale==1){
			vspace=10;
			hspace=16;
		}
		// The wider box gets horizontal space equal to the narrower one's width plus 16, so the
		// pair fits side by side. Equal widths give it to valueBox.
		if(limitBox.getWidth()>valueBox.getWidth())
			limitBox.setHspace(valueBox.getWidth()+hspace);
		else
			valueBox.setHspace(limitBox.getWidth()+hspace);

		// Only the taller box gets vertical space (17, or 10 at scale 1). With equal heights,
		// neither is set.
		if(limitBox.getHeight()>valueBox.getHeight())
			limitBox.setVspace(vspace);
		if(limitBox.getHeight()<valueBox.getHeight())
			valueBox.setVspace(vspace);
		
	}
	
	/**
	 * Serializes a node back to markup recursively. Text nodes return their value as is, and
	 * elements without children become an open/close pair. Only element names and content are
	 * written, not attributes. A null node gives an empty string.
	 */
	public String parseNodeToString(Node node)
	{
		if(node==null) return "";
		if(node.getNodeName().equals("#text")) return node.getNodeValue();
		if(node.getFirstChild()==null) return "<"+node.getNodeName()+"></"+node.getNodeName()+">";
		NodeList nl = node.getChildNodes();	
		String str ="";
		for(int i=0;i<nl.getLength();i++)
		str=str+parseNodeToString(nl.item(i));
		return "<"+node.getNodeName()+">"+str+"</"+node.getNodeName()+">";
	}
	//定义一个将String类型的数据转换为Node类型的函数
	public Node parseStringToNode(String str)
	{
		// getBytes uses the platform default charset. If parsing fails, the exception is printed
		// and null is returned.
		ByteArrayInputStream bais = new ByteArrayInputStream(str.getBytes());
		//字符换流转字节流
		DocumentBuilderFactory factory  = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			return null;
		}
		Document doc=null;
		try {
			doc = builder.parse(bais);
		} catch (SAXException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		Node nodeNow = doc.getFirstChild();
		return nodeNow;
	}
	public void allotMathML_to_children(Node node)
	{
		 // str1 is the serialized run of children before the arrow. str2 is cut from the same
		 // serialization by skipping the head length plus a fixed 20 characters and dropping the
		 // last 7, so these offsets depend on that exact output.
		 Node lastnode = node.getLastChild();
		String str1 = breakNodelist(lastnode,"mo","rarr;",0);
			int fullLength = parseNodeToString(lastnode).length();
			int headLength = str1.length();
			String str2 = parseNodeToString(lastnode).substring(20+headLength, fullLength-7);	
			// Each half is wrapped in one <liming> element so that it parses as a single document.
			// A null from a failed parse skips that child.
			Node node1 = parseStringToNode("<liming>"+str1+"</liming>");
			if(node1!=null) children.get("#1#").allotMathML_to_children(node1.getChildNodes());
			Node node2 = parseStringToNode("<liming>"+str2+"</liming>");
			if(node2!=null) children.get("#2#").allotMathML_to_children(node2.getChildNodes());
	}
	
	/**
	 * With note 0, returns the joined serialization of the children that come before the first
	 * element named labelname whose first child is text equal to value; the node is left
	 * unchanged. Any other note removes children from the node instead and returns an empty
	 * string.
	 */
	public String breakNodelist(Node node,String labelname,String value,int note)//note==0:复制到符合条件一列，其他：删除到符合条件
	{
		String str="";
		NodeList nl=node.getChildNodes();
		boolean flag=false;
		for(int i=0;i<nl.getLength();i++)
		{
			Node nchild=nl.item(i);
			if(note==0)
			{
				if(!flag)
				{
					if(nchild.getNodeType()==Node.ELEMENT_NODE&&nchild.hasChildNodes()&&nchild.getFirstChild().getNodeType()==Node.TEXT_NODE)
					{
						if(nchild.getNodeName().equals(labelname)&&nchild.getFirstChild().getNodeValue().equals(value))
						{
							// Once set, the flag stays true, so every later sibling is left out as
							// well.
							flag=true;
						}					
					}
				}
				if(!flag) str=str+parseNodeToString(nl.item(i));
			}
			else
			{
				node.removeChild(nl.item(i));
				if(nchild.getNodeType()==Node.ELEMENT_NODE&&nchild.hasChildNodes()&&nchild.getFirstChild().getNodeType()==Node.TEXT_NODE)
				{
					if(nchild.getNodeName().equals(labelname)&&nchild.getFirstChild().getNodeValue().equals(value))
					{
						break;
					}
				}
			}
		}
		return str;
	}
	
	
}
