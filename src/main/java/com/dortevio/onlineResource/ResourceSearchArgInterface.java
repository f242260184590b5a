package com.dortevio.onlineResource;

import java.util.ArrayList;

/**
 * The choices a courseware search offers and the request it makes of them.
 */
public interface ResourceSearchArgInterface {

	//产品分组及各组的型号
	public ArrayList<PrimaryArg> getPrimaryArgList();

	//某型号可选的条件(年级、科目、出版社...)
	public ArrayList<SecondaryArg> getSecondaryArgList(String productName);

	//搜索请求的地址
	public String toSearchString(SearchArg arg);
}
