/*
 * Builds the choices a search screen can offer and turns a filled SearchArg into a GET URL for the
 * courseware search server. getPrimaryArgList groups product model codes under two group labels,
 * and getSecondaryArgList returns the grade, subject and press lists, plus a fourth
 * recommended-module list only for the U5 and U8 models. toSearchString concatenates every query
 * parameter, percent-encoding the free-text ones and turning a module label into its numeric
 * function code through getFunctionIndexFromMap.
 */
package com.dortevio.onlineResource;

import android.net.Uri;

import java.util.ArrayList;

public class ResourceSearchArgResolver implements ResourceSearchArgInterface {
	
	// The courseware search server; the setting "onlineResource.search" points it elsewhere.
	private final String mSearchURLPrefix=System.getProperty("onlineResource.search",
			"http://download.resource-site.example/search/api/courseware");
	
	//Elp型号
	final String ELP_U5="U5";
	final String ELP_U8="U8";
	final String ELP_NP7000="NP7000";
	final String ELP_NP6000="NP6000";
	final String ELP_NP5800="NP5800";
	final String ELP_NP5000="NP5000";
	
	//Elp款型
	final String GROUP_ULearn="U学派";
	final String GROUP_StudentComputer="学生电脑";

	
	//索引号
	public final int INDEX_GRADE=0;
	public final int INDEX_SUBJECT=1;
	public final int INDEX_PUBLISH=2;
	public final int INDEX_SUGGEST=3;

	public ResourceSearchArgResolver(){
		
	}

	@Override
	public ArrayList<PrimaryArg> getPrimaryArgList() {
		// The U学派 group comes first with U8 before U5, then the 学生电脑 group with four NP models, so
		// callers see a fixed order.
		ArrayList<PrimaryArg> list=new ArrayList<PrimaryArg>();
		ArrayList<String> list_uxp=new ArrayList<String>();
		list_uxp.add(ELP_U8);
		list_uxp.add(ELP_U5);
		list.add(new PrimaryArg(GROUP_ULearn, list_uxp));
		
		ArrayList<String> list_xsdn=new ArrayList<String>();
		list_xsdn.add(ELP_NP7000);
		list_xsdn.add(ELP_NP6000);
		list_xsdn.add(ELP_NP5800);
		list_xsdn.add(ELP_NP5000);
		list.add(new PrimaryArg(GROUP_StudentComputer, list_xsdn));
		
		return list;
	}

	@Override
	public ArrayList<SecondaryArg> getSecondaryArgList(String productName) {
		ArrayList<SecondaryArg> list=new ArrayList<SecondaryArg>();
		
		//add grades next
		ArrayList<String> list_grade=new ArrayList<String>();
		// Each list starts with 不限, so index 0 in every list is the same label, and selecting it
		// for the module list maps to function code 0 below.
		list_grade.add("不限");		
		list_grade.add("小一");
		list_grade.add("小二");
		list_grade.add("小三");
		list_grade.add("小四");
		list_grade.add("小五");		
		list_grade.add("小六");
		list_grade.add("初一");
		list_grade.add("初二");
		list_grade.add("初三");
		list_grade.add("高一");
		list_grade.add("高二");
		list_grade.add("高三");
		list.add(new SecondaryArg("年级", list_grade));
		
		//add subject next
		ArrayList<String> list_subject=new ArrayList<String>();
		list_subject.add("不限");		
		list_subject.add("语文");
		list_subject.add("数学");		
		list_subject.add("英语");
		
		list_subject.add("物理");
		list_subject.add("化学");
		list_subject.add("生物");		
		list_subject.add("历史");
		list_subject.add("政治");
		list_subject.add("地理");
		
		list_subject.add("科学");
		list.add(new SecondaryArg("科目", list_subject));
		
		//add press next
		ArrayList<String> list_publish=new ArrayList<String>();
		list_publish.add("不限");		
		list_publish.add("人民教育出版社");
		list_publish.add("北京师范大学出版社");
		list.add(new SecondaryArg("出版社", list_publish));
		
		//add suggest next
		if(ELP_U5.equals(productName) || ELP_U8.equals(productName)){
			ArrayList<String> list_suggest=new ArrayList<String>();
			list_suggest.add("不限");		
			list_suggest.add("九科同步");
			list_suggest.add("黄金单词");		
			list_suggest.add("课本点学");
			
			list_suggest.add("精品课件");
			list_suggest.add("动漫课堂");
			list_suggest.add("英语阅读");
			
			list_suggest.add("初中英语语法");
			list_suggest.add("高中英语语法");
			list_suggest.add("诺亚词霸");			
			list_suggest.add("万维搜学");			
			list_suggest.add("窗口小部件");
			list.add(new SecondaryArg("推荐模块", list_suggest));
		}
		
		return list;
	}

	@Override
	public String toSearchString(SearchArg arg) {
		// Null fields become empty values (function becomes 0), and only grade, subject, press and
		// keyword are encoded, while mod, get and products go in as they are; for a fresh
		// SearchArg the query is
		// ?grade=&subject=&press=&mod=&pageNo=1&function=0&get=basic&pageSize=12&products=&keyword=&highlighter=true.
		String requestStr=mSearchURLPrefix
				+"?grade="+(arg.mGrade==null ? "" : getUTF8FormatString(arg.mGrade))
				+"&subject="+(arg.mSubject==null ? "" : getUTF8FormatString(arg.mSubject))
				+"&press="+(arg.mPress==null ? "" : getUTF8FormatString(arg.mPress))
				+"&mod="+(arg.mMod==null ? "" : arg.mMod)
				+"&pageNo="+arg.mPageNo
				+"&function="+(arg.mFunction==null ? "0" : getFunctionIndexFromMap(arg.mFunction))
				+"&get="+(arg.mGet==null ? "" : arg.mGet)
				+"&pageSize="+arg.mPageSize
				+"&products="+(arg.mProduct==null ? "" : arg.mProduct)
				+"&keyword="+(arg.mKeyWord==null ? "" : getUTF8FormatString(arg.mKeyWord))
				+"&highlighter="+arg.mHighLight					
				;
		return requestStr;
	}
	
	/**
	 * Compares the label against each module name in turn; a null, 不限 or unknown label falls
	 * through to 0, the same value toSearchString sends for a null function.
	 */
	private int getFunctionIndexFromMap(String funtion){
		if("九科同步".equals(funtion))
			return  3333;
		if("黄金单词".equals(funtion))
			return 3335;
		if("课本点学".equals(funtion))
			return 3351;
		if("精品课件".equals(funtion))
			return 3355;
		if("动漫课堂".equals(funtion))
			return 3357;
		if("英语阅读".equals(funtion))
			return 3359;
		if("初中英语语法".equals(funtion))
			return 3369;
		if("高中英语语法".equals(funtion))
			return 3371;
		if("诺亚词霸".equals(funtion))
			return 3377;
		if("万维搜学".equals(funtion))
			return 3416;
		if("窗口小部件".equals(funtion))
			return 3521;
		return 0;
	}
	
	/**
	 * Uri.encode percent-encodes the UTF-8 bytes of the text, so Chinese labels and spaces in a
	 * keyword survive in the query string.
	 */
	private String getUTF8FormatString(String opt){
		return Uri.encode(opt);
	}

}
