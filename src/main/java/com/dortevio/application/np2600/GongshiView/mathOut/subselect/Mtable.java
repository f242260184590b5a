package com.dortevio.application.np2600.GongshiView.mathOut.subselect;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * mathml标签为mtable时的矩阵选择
 */
public class Mtable {

	/**
	 * The Matrix code of an mtable: "06", the number of rows (mtr), "0", the number of cells (mtd)
	 * of the first row, as Selector and Matrix read it; "06203" is 2 rows of 3. A table without
	 * rows or cells, or with more than 9 of either, gives null.
	 */
	public static String select(Node node) {
		int rows = 0;
		int columns = 0;
		NodeList list = node.getChildNodes();
		for (int i = 0; i < list.getLength(); i++) {
			Node row = list.item(i);
			if (!row.getNodeName().equals("mtr")) {
				continue;
			}
			rows++;
			if (rows == 1) {
				NodeList cells = row.getChildNodes();
				for (int j = 0; j < cells.getLength(); j++) {
					if (cells.item(j).getNodeName().equals("mtd")) {
						columns++;
					}
				}
			}
		}
		if (rows < 1 || rows > 9 || columns < 1 || columns > 9) {
			return null;
		}
		return "06" + rows + "0" + columns;
	}
}
