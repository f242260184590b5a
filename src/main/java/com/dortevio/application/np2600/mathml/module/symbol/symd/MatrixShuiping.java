/*
 * Builds a two-cell box with the cells side by side. The constructor sets a starting size of 12.5
 * by 10 times the scale and creates both cells in addBox. Only afterwards does it link them east
 * and west. paint centres each cell vertically within this box's height and places the right cell
 * 5 units after the left. setSpace gives each cell the other's width plus that same gap, and
 * allotMathML_to_children passes the contents of each mtd to the cell found by record number.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 水平型矩阵
 *    ---------------------------
 * |  |   #001#    |    #002#   |  |
 * |   ---------------------------
 */
public class MatrixShuiping extends SymbolBox
{
    private BoxBasic leftBox;
    private BoxBasic rightBox;

    public MatrixShuiping(HandleMathML handle)
    {
        super(handle);

        //大小
        float new_width = 12.5f * handle.getScale();
        float new_height= 10 * handle.getScale();
        setSize(new_width, new_height);
        setminiSize(new_width, new_height);

        addBox();
        resize();

        //赋值主要结点
        mainChild = leftBox;

        leftBox.setEast(rightBox);
        rightBox.setWest(leftBox);
    }

    @Override
    public void addBox()
    {
        leftBox = BoxBasic.createStandardBox(handle);
        leftBox.setID("#001#");
        leftBox.setParent(this);
        // The id must be set before the put, since the map key is read back through getID.
        children.put(leftBox.getID(), leftBox);

        rightBox = BoxBasic.createStandardBox(handle);
        rightBox.setID("#002#");
        rightBox.setParent(this);
        children.put(rightBox.getID(), rightBox);
    }

    @Override
    public void paint(Canvas g) {
        super.paint(g);

        //绘制数据盒子
        leftBox.setLocation(x, y + (height - leftBox.getHeight()) / 2.0f);
        leftBox.paint(g);

        // x advances by the left cell's width plus 5, the same gap that setSpace counts.
        rightBox.setLocation(x + 5.0f + leftBox.getWidth(), y + (height - rightBox.getHeight()) / 2.0f);
        rightBox.paint(g);
    }

    @Override
    public void setSpace(){
        // Each cell's horizontal space is the other cell's width plus the 5-unit gap; vertical
        // space is zero because both sit on one row.
        leftBox.setHspace(rightBox.getWidth() + 5.0f);
        leftBox.setVspace(0.0f);

        rightBox.setHspace(leftBox.getWidth() + 5.0f);
        rightBox.setVspace(0.0f);

        // The over and under heights are each half of the taller cell, e.g. cells 10 and 16 high
        // give 8 and 8.
        float newHeight = 0.0f;
        if(leftBox.getHeight() > rightBox.getHeight()){
            newHeight = leftBox.getHeight();
        }else{
            newHeight = rightBox.getHeight();
        }
        setOverh(newHeight / 2.0f);
        setUnderh(newHeight / 2.0f);
    }

    //对应mtable的两个元素
    @Override
    public void allotMathML_to_children(Node node) {
        // record counts cells across all rows in order, so with one row of two cells the first
        // goes to record 1 and the second to record 2.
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
