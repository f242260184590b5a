/*
 * Builds a two-cell mtable with one cell stacked above the other. The constructor fixes the
 * markup, sets a scaled starting size and creates both cells through addBox. Only after that does
 * it link the cells north and south, since they do not exist earlier. paint places the lower cell
 * 5 units below the upper one, and allotMathML_to_children feeds the contents of each mtd to the
 * cell looked up by record number.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 上下型矩阵
 *  |-----------|
 *  |   #001#   |
 *  |   #002#   |
 *  |___________|
 */
public class MatrixShangxia extends SymbolBox
{
    private BoxBasic upperBox;
    private BoxBasic lowerBox;

    public MatrixShangxia(HandleMathML handle)
    {
        super(handle);

        //内容
        setMathTag("<mtable><mtr><mtd>#001#</mtd></mtr><mtr><mtd>#002#</mtd></mtr></mtable>");

        //大小
        float new_width = 5 * handle.getScale();
        float new_height= 18 * handle.getScale();
        setSize(new_width, new_height);
        setminiSize(new_width, new_height);

        addBox();
        resize();

        //赋值主要结点
        mainChild = upperBox;

        upperBox.setSouth(lowerBox);
        lowerBox.setNorth(upperBox);
    }

    @Override
    public void addBox()
    {
        upperBox = BoxBasic.createStandardBox(handle);
        upperBox.setID("#001#");
        upperBox.setParent(this);
        // Ids go straight into the children map, and allotMathML_to_children later reads the cells
        // back by the same ids.
        children.put(upperBox.getID(), upperBox);

        lowerBox = BoxBasic.createStandardBox(handle);
        lowerBox.setID("#002#");
        lowerBox.setParent(this);
        children.put(lowerBox.getID(), lowerBox);
    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);

        //绘制数据盒子
        upperBox.setLocation(x, y);
        upperBox.paint(g);

        // The lower cell shares the left edge and starts 5 units below the bottom of the upper
        // cell.
        lowerBox.setLocation(x, y + 5.0f + upperBox.getHeight());
        lowerBox.paint(g);
    }

    @Override
    public void setSpace(){
        // The upper cell's vertical space covers the lower cell plus the same 5-unit gap used in
        // paint. The over height is the upper height + 2 and the under height is the lower height
        // + 3, so heights 10 and 12 give 12 and 15.
        upperBox.setVspace(lowerBox.getHeight() + 5.0f);

        setOverh(upperBox.getHeight() + 2);
        setUnderh(lowerBox.getHeight() + 3);
    }

    //对应mtable的两个元素
    @Override
    public void allotMathML_to_children(Node node) {
        // Records 1 and 2 are taken in document order, rows then cells, so the first mtd goes to
        // the cell found for record 1 and the second to the cell for record 2.
        int record=1;
        NodeList nodelist =  node.getChildNodes();
        for (int rows = 0; rows < nodelist.getLength(); rows++) {
            Node localNode = nodelist.item(rows);       //一行
            NodeList nodelist1 = localNode.getChildNodes();
            for (int cols = 0; cols < nodelist1.getLength(); cols++) {
                Node localNode1 = nodelist1.item(cols);     //一列
                BoxBasic box = children.get("#" + calcNewRecord(record) + "#");
                box.allotMathML_to_children(localNode1.getChildNodes());
                record++;
            }
        }
    }
}
