/*
 * Lays out an m_x by m_y grid of child boxes for an mtable. The constructor reads the row and
 * column counts from the tag and sizes the box. It then calls addBox to create the cells, write
 * the mtable markup and link each cell to its neighbours. setSpace and paint both fill the per-row
 * and per-column maxima with setMaxWidthAndHeightArray and clear them again afterwards, so the
 * arrays are zero between calls. allotMathML_to_children hands the contents of each mtd to the
 * cell whose id comes from the same running record number.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symd;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 矩阵类 形如：mtable, 由很多个#001#、#002#等元素组成
 * mtable存储矩阵的排版信息，#001#、#002#等叶子节点组成矩阵的内容，
 *
 *  |(#001#)                |(#002#)        |(#003#)
 *  |---------------------- -----------------:
 *  |(#004#)                |(#005#)        |(#006#)
 *  |-----------------------------------------
 *
 */

public class Matrix extends SymbolBox
{
    /**
     * Cells in row-major order: the cell at row i, column j sits at index i * m_y + j.
     */
    public BoxBasic[] boxs;
    /**
     * Widest cell of each column; it holds real values only between setMaxWidthAndHeightArray and
     * resetMaxWidthAndHeightArray.
     */
    public int[] m_pMaxWidth;
    /**
     * Tallest cell of each row, with the same lifetime as m_pMaxWidth.
     */
    public int[] m_pMaxHeight;
    public int m_x;    //行
    public int m_y;    //列

    public Matrix(HandleMathML handle,String mathtag)
    {
        super(handle);

        //分解出表格的行、列数
        String rc = mathtag.substring(2, mathtag.length());
        // Drops the first two characters and splits the rest on '0': a tag whose text from index 2
        // on is "203" gives 2 rows and 3 columns.
        String[] rcs = rc.split("0");
        m_x = Integer.parseInt(rcs[0]);
        m_y = Integer.parseInt(rcs[1]);
        boxs = new BoxBasic[m_x * m_y];
        m_pMaxWidth = new int[m_y];
        m_pMaxHeight = new int[m_x];

        //初始大小，由行、列数参与计算
        int new_width = (int) (getWidth() * m_y + (m_y - 1.0f) * 5.0f);
        int new_height = (int) (getHeight() * m_x + (m_x - 1.0f) * 5.0f);
        setSize(new_width, new_height);
        setminiSize(new_width, new_height);//初始大小

        // addBox must run before resize and before boxs[0] is read, since it is what creates every
        // cell.
        addBox( m_x, m_y);

        resize();

        //赋值主要结点，取左上角的结点
        mainChild = boxs[0];
    }

    /**
     * 获取矩阵各行各列的宽和高，方便进行布局
     */
    public void setMaxWidthAndHeightArray(){
        // Keeps a running maximum, so it relies on the arrays starting at zero, which is why every
        // caller resets them when done.
        for( int i = 0; i < m_x; i ++ ){
            for( int j = 0; j < m_y; j ++ ){
                if( boxs[i * m_y + j].getWidth() > m_pMaxWidth[j] ){
                    m_pMaxWidth[j] = (int) boxs[i * m_y + j].getWidth();
                }

                if( boxs[i * m_y + j].getHeight() > m_pMaxHeight[i] ){
                    m_pMaxHeight[i] = (int) boxs[i * m_y + j].getHeight();
                }
            }
        }
    }

    /**
     * 重置宽高数组数据
     */
    public void resetMaxWidthAndHeightArray(){
        for( int i = 0; i < m_pMaxWidth.length; i ++ ){
            m_pMaxWidth[i] = 0;
        }

        for( int i = 0; i < m_pMaxHeight.length; i ++ ){
            m_pMaxHeight[i] = 0;
        }
    }

    /**
     * col feeds the id numbering; the constructor passes m_y, so records run row-major and match
     * the index into boxs.
     */
    public void addBox(int row,int col )
    {
        //将  行、列组成的表格存入mathtag中
        String newmathtag="";
        newmathtag = newmathtag.concat("<mtable>");
        for(int i=0; i<m_x; i++)
        {
            newmathtag = newmathtag.concat("<mtr>");
            for(int j=0; j<m_y; j++) {
                //创建标准节点
                boxs[i*m_y+j] = BoxBasic.createStandardBox(handle);

                //增加了mtd的tag
                newmathtag = newmathtag.concat("<mtd>");
                // Records are 1-based and row-major: in a 2 by 3 grid, the cell at row 1, column 0
                // gets record 1 * 3 + 0 + 1 = 4.
                String tempid="#"+calcNewRecord(i*col+j+1)+"#";
                boxs[i*m_y+j].setID(tempid);

                //用自己生成的Id替代了
                newmathtag = newmathtag.concat(tempid);
                newmathtag = newmathtag.concat("</mtd>");

                boxs[i*m_y+j].setParent(this);
                childrenAppend((boxs[i*m_y+j].getID()), boxs[i*m_y+j]);
            }
            newmathtag = newmathtag.concat("</mtr>");
        }
        newmathtag = newmathtag.concat("</mtable>");
        setMathTag(newmathtag); //设置最新表格

        //遍历表格，为每个正方形表格内的子表格设置其周围的子表格，以便于排序
        for(int i=0; i<m_x; i++)
        {
            for(int j=0; j<m_y; j++)
            {
                // Only neighbours that exist are linked, so first-row cells get no north and
                // last-column cells get no east.
                if(i>0)
                {
                    boxs[i*m_y+j].setNorth(boxs[(i-1)*m_y+j]);
                }
                if(i+1<m_x)
                {
                    boxs[i*m_y+j].setSouth(boxs[(i+1)*m_y+j]);
                }
                if(j>0)
                {
                    boxs[i*m_y+j].setWest(boxs[i*m_y+j-1]);
                }
                if(j+1<m_y)
                {
                    boxs[i*m_y+j].setEast(boxs[i*m_y+j+1]);
                }
            }
        }
    }
    

    @Override
    public void paint(Canvas g)
    {
        //绘制该矩阵的背景
        super.paint(g);

        //开始处理内容
        setMaxWidthAndHeightArray();

        for(int i=0;i<m_x;i++)
        {
            for(int j=0;j<m_y;j++)
            {
                int new_x = (int)getX();
                int new_y = (int)getY();

                if( i > 0 ){
                    // Centres rows with a 5-unit gap: start from the centre of the cell above, add
                    // half of both row heights, then subtract half of this cell's height. With row
                    // heights 20 and 30, a 10-high cell above at y 5 and a 30-high cell here,
                    // new_y = 5 + 5 + 10 + 15 - 15 + 5 = 25. The row above was placed earlier in
                    // the loop, so its position is current.
                    new_y = (int) (boxs[(i - 1) * m_y + j].getY() + boxs[(i - 1) * m_y + j].getHeight()/2.0f+ m_pMaxHeight[i - 1] / 2 + m_pMaxHeight[i] / 2 -boxs[i * m_y + j].getHeight()/2.0f + 5);
                }else{
                    // First row: each cell is centred vertically within its row's tallest height,
                    // measured from the matrix's own top.
                    new_y = (int) (new_y + (m_pMaxHeight[i] -  boxs[i * m_y + j].getHeight()) / 2.0f);
                }

                if( j > 0 ){
                    // Same centring across columns but with a 25-unit gap; the left neighbour was
                    // placed earlier in this row's pass.
                    new_x = (int) (boxs[i * m_y + j - 1].getX() + boxs[i * m_y + j - 1].getWidth()/2.0f+ m_pMaxWidth[j - 1]/2 + m_pMaxWidth[j]/2 -boxs[i * m_y + j].getWidth()/2.0f + 25);
                }else {
                    new_x = (int) (m_pMaxWidth[j] / 2 + new_x - boxs[i * m_y + j].getWidth()/2.0f);
                }

                boxs[i*m_y+j].setLocation(new_x, new_y );
                boxs[i*m_y+j].paint(g);
            }
        }
        // Clearing lets the next pass recompute maxima from zero; otherwise cells that shrank
        // would keep the old, larger column widths and row heights.
        resetMaxWidthAndHeightArray();
    }

    /**
     * 获取各行或各列的宽和高的和
     * @param pArray    行或列数组
     * @param iLen      行数或列数
     * @return          行或列宽度或高度的总和
     */
    public int getArraySum( int[] pArray, int iLen ){
        // Adds the first iLen entries plus 5 for each gap between them: [10, 20, 30] with iLen 3
        // gives 60 + 10 = 70.
        int  iArraySum = 0;
        int iFixLine = 5;
        iArraySum += iFixLine * (iLen - 1);

        for( int i = 0; i < iLen; i++ ){
            iArraySum += pArray[i];
        }

        return iArraySum;
    }


    @Override
    public void setSpace() {
        setMaxWidthAndHeightArray();

        //计算各列宽度之和与各行高度之和
        int addx = getArraySum(m_pMaxWidth, m_y);
        int addy = getArraySum(m_pMaxHeight, m_x);

        //記錄每個表格直接的間距各矩阵横向间距，方便进行矩阵的排版
        for(int i=0;i<m_x;i++)
        {
            for(int j=0;j<m_y;j++)
            {
                //各矩阵横向间距
                int mx = (int) (addx - boxs[i*m_y+j].getWidth() + 20* j );
                int my = (int) (addy - boxs[i*m_y+j].getHeight());

                //计算每个表格的宽度的间距以及高度间距
                boxs[i*m_y+j].setHspace(mx);
                boxs[i*m_y+j].setVspace(my);
            }
        }

        //设置上下间距
        setOverh(addy / 2);
        setUnderh(addy / 2);

        resetMaxWidthAndHeightArray();
    }

    @Override
    public void allotMathML_to_children(Node node) {
        // record keeps counting across rows, so it follows addBox's row-major numbering: the third
        // cell of the second row in a 2 by 3 grid is record 6. The child nodes of each row node
        // are taken as its cells, in order.
        int record=1;
        NodeList nodelist =  node.getChildNodes();
        for (int rows = 0; rows < nodelist.getLength(); rows++) {
            Node localNode = nodelist.item(rows);       //一行
            NodeList nodelist1 = localNode.getChildNodes();
            for (int cols = 0; cols < nodelist1.getLength(); cols++) {
                Node localNode1 = nodelist1.item(cols);     //一列
                BoxBasic box = childrenFind("#" + calcNewRecord(record) + "#");
                box.allotMathML_to_children(localNode1.getChildNodes());
                record++;
            }
        }
    }
}
