/*
 * Base for formula boxes whose content is a set of fixed child boxes rather than typed text. It
 * sizes itself from its children and writes MathML by filling each child's key in its mathTag. It
 * fills those children from a DOM node using the templates from getMathMLParseTemplet. Each
 * template is paired with a child node by position, and the code then follows the template's tag
 * path until it reaches the box named by the template.
 */
package com.dortevio.application.np2600.mathml.module;

import android.graphics.Canvas;

import java.util.Enumeration;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class SymbolBox extends BoxBasic{
	public SymbolBox(HandleMathML handle){
		super(handle);
		setEditable(false);
		this.setFont(20);
	}
	
	public void addBox(){
	}
	
	/**
	 * Draws nothing itself; when selected, it only marks every child as selected.
	 */
	public void paint(Canvas g){
		if(isSelection){
			Enumeration<?> enu = this.children.elements();
			while(enu.hasMoreElements()){
				((BoxBasic)enu.nextElement()).setSelection(true);
			}
		}
	}
	
	/**
	 * Width is the largest child width plus hspace, and height is the largest child height plus
	 * vspace; children 10+2 and 8+5 wide give 13. A width of 0 becomes 3 and sets miniWidth to 3,
	 * while other widths below miniWidth are kept. Height is raised to miniHeight, and the parent
	 * is then resized, so the change travels up to the root.
	 */
	public void resize(){
            this.setSize(0, 0);
            this.setSpace();
            Enumeration<?> iter = children.elements();
            while(iter.hasMoreElements()){
                BoxBasic box = (BoxBasic)iter.nextElement();
                float changeWidth = box.getWidth() + box.getHspace();
                float changeHeight = box.getHeight() + box.getVspace();
                
                if(changeWidth > this.width){
                    this.width = changeWidth;
                }
                
                if(changeHeight > this.height){
                    this.height = changeHeight;
                }
            }
            if(this.width < miniWidth){
            	if(this.width == 0){
            		this.miniWidth = 3;
            		this.width = this.miniWidth;
            	}
            }
            if(this.height < this.miniHeight){
            	this.height = this.miniHeight;
            }
        if(parent != null){
            parent.resize();
        }
	}	
	
	/**
	 * Hook that resize calls before measuring; it is empty here.
	 */
	public void setSpace(){
		
	}
	
	/**
	 * mathTag holds each child's key as a placeholder, and every copy of the key is replaced by
	 * that child's MathML.
	 */
	public String getMathML(){
		String value = this.mathTag;
		Enumeration<?> enu = this.children.keys();
		while(enu.hasMoreElements()){
			String key = (String)enu.nextElement();
			BoxBasic box = this.children.get(key);
			value = value.replace(key, box.getMathML());
		}
		return value;
	}
	
	public void allotMathML_to_children(Node node){
	    MathMLParseTemplet[] elements = this.getMathMLParseTemplet();
        NodeList nodelist = node.getChildNodes();
        
        // One template that is not SKIP_TAG and has an empty path and type -1: the whole child
        // node list goes to the "#001#" box, which also receives that template.
        if(elements.length == 1 && !elements[0].getName().equals("SKIP_TAG") && elements[0].getTemplet().length == 0 && elements[0].getType() == -1){
            BoxBasic box = this.children.get("#001#");
            box.setMathMLParseTemplet(elements[0]);
            box.allotMathML_to_children(node.getChildNodes());
        }
        else{
		    // Template i is paired with child node i, and a SKIP_TAG entry still takes up its
		    // position.
		    for(int i = 0; i < elements.length; i++){
                MathMLParseTemplet element = elements[i];
                if(element.getName().equals("SKIP_TAG")){
                    continue;
                }
                Node childNode = nodelist.item(i);
                //以下为修改模块，用于对象类与标签中不一致的子标签的处理
                String[] kk = element.getTemplet();
                String jj = childNode.getNodeName();
                String dd = kk[0];
                
                // If the child's name differs from the first path entry, the search goes through
                // allotMathML_to_child0. Either way the child node is first passed to fetchTheAttr
                // on this box.
                if (!dd.equals(jj)){
                	fetchTheAttr(this, childNode);
                	this.allotMathML_to_child0(element, childNode, 0);
                } else {
                	fetchTheAttr(this, childNode);
                	this.allotMathML_to_child(element, childNode, 0);
                }
            }
        }
	}
	/**
	 * 分配子节点标签
	 * @param element 解析模板
	 * @param node
	 * @param index 节点到几层
	 */
	public void allotMathML_to_child0(MathMLParseTemplet element, Node node, int index){
		NodeList nodelist = node.getChildNodes();
		String[] templets = element.getTemplet();
		/**如相等，则代表数据层次到了*/
		if(index + 1 >= templets.length){
			// At the last level the named box gets the template, fetchTheAttr on this node, and
			// the Node itself. Deeper levels go through allotMathML_to_child, which hands over the
			// node's child list instead and does not call fetchTheAttr.
			BoxBasic box = children.get(element.getName());
			if(box != null){
	            box.setMathMLParseTemplet(element);
	            box.fetchTheAttr(box, node);
	            box.allotMathML_to_children(node); 
	        }
		} else {
			for(int i=0; i<nodelist.getLength(); i++){
	            if(nodelist.item(i).getNodeName().equals(templets[index])){
	            	allotMathML_to_child(element, nodelist.item(i), index + 1);
	            }
	        }
		}
	}
	
	public void allotMathML_to_child(MathMLParseTemplet element, Node node, int index){
	    NodeList nodelist = node.getChildNodes();
	    String[] templets = element.getTemplet();
	    // Each level keeps only children named templets[index], and the last path entry is never
	    // compared. With path {"mrow","mi"}, index 0 picks the mrow children and index 1 already
	    // ends, so the named box gets that mrow's children.
	    if(index + 1 >= templets.length){
	    	BoxBasic box = children.get(element.getName());
            if(box != null){
                box.setMathMLParseTemplet(element);
                box.allotMathML_to_children(node.getChildNodes()); 
            }
        }
        else{
            for(int i=0; i<nodelist.getLength(); i++){
                if(nodelist.item(i).getNodeName().equals(templets[index])){
                    allotMathML_to_child(element, nodelist.item(i), index + 1);
                }
            }
        }
	}
}
