package com.dortevio.arithmetic;

import android.widget.TableLayout;

public class CroMath_HybridOper extends TableLayout{
	/**
	 * Mirrors the signs of an answer for display as its negative. '+' becomes '-', '-' becomes '+'
	 * unless it directly follows '(', where it is dropped, and a value at the start or right after
	 * '(' gains a leading '-'. For example "3-(4+1)" gives "-3+(-4-1)".
	 */
	private String seekNegative(String strAnswer){
		String result = "";
		char cPrex = ' ';
		int nLeft = 0;
		for(int i = 0;i < strAnswer.length();i++){
			char cItem = strAnswer.charAt(i);
			if(cItem == '('){
				nLeft = i;
			}
			if(i == 0 || cPrex == '('){
				if(isDigit(cItem) || cItem == '<'){
					result += "-";
				}
			}
			if(cItem == '+'){
				result += "-";
			}else if(cItem == '-'){
				// nLeft holds the last '(' seen, so a difference of 1 means this '-' opens a
				// bracket and is removed instead of turned into '+'.
				if(i - nLeft != 1){
					result += "+";
				}
			}else{
				result += cItem;
			}
			cPrex = cItem;
		}
		return result;
	}
	
	/**
	 * 判断简化后分式
	 * @param strOperate
	 * @return
	 */
	private Boolean isSimpFra(String strOperate){
		if(!strOperate.contains("mz")){
			return true;
		}
		int mz = Integer.parseInt(getDigit(strOperate, "<mz>"));
		int mn = Integer.parseInt(getDigit(strOperate, "<mn>"));
		// An improper fraction (numerator not below denominator) also counts as unsimplified, not
		// only one sharing a factor.
		if(mz >= mn || getCommonDivisor(mz, mn) > 1){
			return false;
		}
		return true;
	}
	
	/**
	 * 简化分式
	 * @param strOperate
	 * @return
	 */
	private String simpleFra(String strOperate){
		String strResult = "";
		int ms = 0;
		if(!strOperate.contains("<mz>")){
			return strOperate;
		}
		if(strOperate.contains("<ms>")){
			ms = Integer.parseInt(getDigit(strOperate,"<ms>"));
		}
		int mz = Integer.parseInt(getDigit(strOperate,"<mz>"));
		int mn = Integer.parseInt(getDigit(strOperate,"<mn>"));
		
		int nCom = getCommonDivisor(mz, mn);
		if(nCom > 1){
			mz /= nCom;
			mn /= nCom;
			// The test is strictly greater, so an equal numerator and denominator that reduce to 1
			// over 1 print as "(1)" rather than as a whole part.
			if(mz > mn){
				ms += mz / mn;
				mz = mz % mn;
			}
		}else if(mz > mn){
			ms += mz / mn;
			mz = mz % mn;
		}
		// The denominator is wrapped in parentheses only when a common divisor above 1 was found.
		// With a common divisor of 2, "<mz>6</mz><mn>4</mn>" gives
		// "<ms>(1)</ms><mz>(1)</mz><mn>(2)</mn>".
		if(ms > 0){
			if(nCom > 1){
				if(ms > 0){
					strResult = "<ms>(" + ms +")</ms>";
				}
				if(mz > 0){
					if(mn == 1){
						strResult += "(" + mz + ")";
					}else{
						strResult += "<mz>" + "(" + mz +")"+"</mz><mn>"+ "(" + mn + ")" + "</mn>";
					}
				}
			}else{
				if(ms > 0){
					strResult = "<ms>(" + ms +")</ms>";
				}
				if(mz > 0){
					if(mn == 1){
						strResult += "(" + mz + ")";
					}else{
						strResult += "<mz>" + "(" + mz +")"+"</mz><mn>"  +  mn + "</mn>";
					}
				}
			}
		}else if(mz == 0){
			strResult = "";
		}else{
			if(nCom > 1){
				if(mn == 1){
					strResult += "(" + mz + ")";
				}else{
					strResult = "<mz>" + "(" + mz +")"+"</mz><mn>"+ "(" + mn + ")" + "</mn>";
				}
			}else{
				if(mn == 1){
					strResult += "(" + mz + ")";
				}else{
					strResult = "<mz>" + "(" + mz +")"+"</mz><mn>"  +  mn + "</mn>";
				}
			}
		}
		return strResult;
	}	
	/**
	 * 计算单个分数加减法
	 * @param strOperate
	 * @return
	 */
	private String calResultFraction(String strOperate){	    
		if(!strOperate.contains("+") && !strOperate.contains("-") && !strOperate.contains("×") && !strOperate.contains("÷")){
			return strOperate;
		}
		if(strOperate.charAt(0) == '-'){
			if(!strOperate.substring(1).contains("+") && !strOperate.substring(1).contains("-") && !strOperate.substring(1).contains("×") && !strOperate.substring(1).contains("÷")){
				return strOperate;
			}
		}
		// A string of length 1 has already returned above, so charAt(1) cannot run past the end
		// here. A lone bracketed negative such as "(-3)" holds exactly one '-' and is returned
		// without its brackets.
		if(strOperate.startsWith("(") && strOperate.charAt(1) == '-'){
			String[] split = strOperate.split("\\-");
			if(split.length == 2){
				return strOperate.substring(1, strOperate.length() - 1);
			}
		}
		filtBracket(strOperate);
		
		String[] opArrayA=strOperate.split("\\(");
		if(opArrayA.length<=1){//在无括号中计算
			strOperate = calWithoutBracketFra(strOperate);
		}else{
			//检查表达式中是否有分数连接
			if(!checkFracConSign(strOperate)){
				String opLeft = "";
				String strFirst = "";
				String strSecond = "";
				String opRight = "";
				int indexL = 0;
				// Only the first ')' and the last '(' before it are used, so each call reduces
				// just the first innermost bracket pair.
				for(int i = 0;i < strOperate.length();i++){
					if(strOperate.charAt(i) == '('){
						indexL = i;
					}
					if(strOperate.charAt(i) == ')'){
						strFirst = strOperate.substring(0, indexL);
						if(i < strOperate.length()-1){
							strSecond = strOperate.substring(i+1); 
						}
						opLeft  = strOperate.substring(indexL+1,i);
						break;
					}
				}
				
				opRight = calWithoutBracketFra(opLeft);
				if(opRight != null && opRight.length() != 0){
					// The reduced value keeps its brackets so a negative result stays grouped with
					// the operator before it.
					if(opRight.startsWith("(") && opRight.endsWith(")")){
						strOperate = strFirst + opRight + strSecond;
					}else{
						strOperate = strFirst + "(" + opRight + ")" + strSecond;
					}					
				}
			}else{
				// Each tag-free piece holding exactly one '+', '-' or '×' between digits is
				// evaluated in place, so "<mz>2+3</mz>" becomes "<mz>(5)</mz>".
				String[] strArry=strOperate.split("<mz>|</mz>|<mn>|</mn>");
				if(strArry!=null&&strArry.length>0){
					for(int j=0;j<strArry.length;j++){
						if(strArry[j].contains("+")||strArry[j].contains("-")||strArry[j].contains("×")){
							if(isDigit(strArry[j].charAt(0))&&isDigit(strArry[j].charAt(strArry[j].length()-1))){											
								String str=strArry[j];
								String[] temp=strArry[j].split("\\+|\\-|\\×");
								if(temp.length==2){
									int cal=-1;
									if(strArry[j].contains("+")){
										cal=Integer.parseInt(temp[0])+Integer.parseInt(temp[1]);
									}else if(strArry[j].contains("-")){
										cal=Integer.parseInt(temp[0])-Integer.parseInt(temp[1]);										
									}else if(strArry[j].contains("×")){
										cal=Integer.parseInt(temp[0])*Integer.parseInt(temp[1]);									
									}
									strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");									
								}
							}						
						}
					}
				}
			}
		}		
		return strOperate;
	}		
	/**
	 * 在无括号中计算算式
	 * @param strOperate
	 * @return
	 */
	private String calWithoutBracketFra(String strOperate){
		String strResult = strOperate;
		if(!strResult.contains("×") && !strResult.contains("÷")){
			if(checkFracConSign(strOperate)){
				String[] strArry=strOperate.split("<mz>|</mz>|<mn>|</mn>");
				if(strArry!=null&&strArry.length>0){
					for(int j=0;j<strArry.length;j++){
						if(strArry[j].contains("+")||strArry[j].contains("-")||strArry[j].contains("×")){
							if(isDigit(strArry[j].charAt(0))&&isDigit(strArry[j].charAt(strArry[j].length()-1))){											
								String str=strArry[j];
								String[] temp=strArry[j].split("\\+|\\-|\\×");
								if(temp.length==2){
									if(strArry[j].contains("+")){
										int cal=Integer.parseInt(temp[0])+Integer.parseInt(temp[1]);
										strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
									}else if(strArry[j].contains("-")){
										int cal=Integer.parseInt(temp[0])-Integer.parseInt(temp[1]);
										if(cal==0){
											strOperate=strOperate.replace(">"+str+"<", "");
										}else{
											strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
										}			
									}else if(strArry[j].contains("×")){
										int cal=Integer.parseInt(temp[0])*Integer.parseInt(temp[1]);									
										strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
									}
								}
							}						
						}
					}
				}
			}else{	
				boolean flag = false;
				// The first '+' or '-' is skipped, and the text before the second one or the whole
				// string is evaluated. This reduces only the leftmost two operands per call, so
				// "1+2+3" evaluates "1+2" and keeps "+3".
				for(int i = 0;i < strOperate.length();i++){
					if(strOperate.charAt(i) == '+' || strOperate.charAt(i) == '-' || i == strOperate.length()-1){
						if(!flag && i < strOperate.length()-1){
							flag = true;
							continue;						
						}
						String strCal = "";
						if(i == strOperate.length()-1){
							strCal = strOperate.substring(0);
						}else{
							strCal = strOperate.substring(0, i);
						}
						String strRet = "";
						// Fractions, decimals and percentages go to calFraction; only plain
						// integers go to calResultInt.
						if(strCal.contains("mz") || strCal.contains(".")||strCal.contains("%")){
							strRet = calFraction(strCal);
						}else{
							strRet = calResultInt(strCal);
						}
						if(i == strOperate.length()-1){
							strOperate = strRet;
						}else{
							strOperate = strRet + strOperate.substring(i);
						}
						break;
					}
				}			
			}
		}else{
			// When '×' or '÷' is present, only the multiplicative terms are reduced and '+' and
			// '-' are left alone, which keeps multiplication ahead of addition.
			String[] strFilt = strOperate.split("\\+|\\-");
			for(int i = 0;i < strFilt.length;i++){
				if(strFilt[i].contains("<ms>")){
					String strTmp = "";
					String strNew = strFilt[i];
					String strOld = strNew;
					String[] strDaiFra = strFilt[i].split("\\×|\\÷");
					for(int j = 0;j < strDaiFra.length;j++){
						if(strDaiFra[j].contains("<ms>")){
							// Mixed numbers are only converted to improper fractions in this pass,
							// not multiplied yet.
							strTmp = cvtMixedToImpro(strDaiFra[j]);
							strFilt[i] = strFilt[i].replace(strDaiFra[j],strTmp);						
						}
					}
					strOperate = strOperate.replace(strOld,strFilt[i]);
				}else{
					if(checkFracConSign(strFilt[i])){
						String[] strArry=strFilt[i].split("<mz>|</mz>|<mn>|</mn>");
						if(strArry!=null&&strArry.length>0){
							for(int j=0;j<strArry.length;j++){
								if(strArry[j].contains("+")||strArry[j].contains("-")||strArry[j].contains("×")){
									if(isDigit(strArry[j].charAt(0))&&isDigit(strArry[j].charAt(strArry[j].length()-1))){											
										String str=strArry[j];
										String[] temp=strArry[j].split("\\+|\\-|\\×");
										if(temp.length==2){
											if(strArry[j].contains("+")){
												int cal=Integer.parseInt(temp[0])+Integer.parseInt(temp[1]);
												strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
											}else if(strArry[j].contains("-")){
												int cal=Integer.parseInt(temp[0])-Integer.parseInt(temp[1]);
												if(cal==0){
													strOperate=strOperate.replace(">"+str+"<", "");
												}else{
													strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
												}			
											}else if(strArry[j].contains("×")){
												int cal=Integer.parseInt(temp[0])*Integer.parseInt(temp[1]);									
												strOperate=strOperate.replace(">"+str+"<", ">("+cal+")<");
											}
										}
									}						
								}
							}
						}
					}else{
						if(strFilt[i].contains("×") || strFilt[i].contains("÷")){
							String strTmp = strFilt[i];
							Boolean nFalg = false;
							// nFalg turns on at the first '×' or '÷', and the prefix is evaluated
							// at the second one or at the end. For example, "2×3÷4" reduces "2×3"
							// and keeps "÷4".
							for(int j = 0;j < strFilt[i].length();j++){
								if(strFilt[i].charAt(j) == '×' || strFilt[i].charAt(j) == '÷'||j == strFilt[i].length()-1){
									if(nFalg){
										nFalg = false;
										String strCal = "";
										if(j == strFilt[i].length()-1){
											strCal = strFilt[i];
										}else{
											strCal = strFilt[i].substring(0, j);
										}
										String strRet = "";
										if(strCal.contains("mz") || strCal.contains(".")|| strCal.contains("%")){
											strRet = calFraction(strCal);
										}else{
											strRet = calResultInt(strCal);
										}
										strFilt[i] = strFilt[i].replace(strCal,strRet);
										break;
									}else{
										nFalg = true;
									}
									
								}
							}
							// replace swaps every occurrence of the old term text, not only this
							// term.
							strOperate = strOperate.replace(strTmp, strFilt[i]);
						}
					}					
				}
			}
		}
		return strOperate;
	}
	/**
	 * 判断字符为数字0~9
	 * @param cItem
	 * @return
	 */
	private boolean isDigit(char cItem){
		if(cItem >='0' && cItem <= '9'){
			return true;
		}
		return false;
	}

	/**
	 * 检查分数中是否有加减乘符号
	 * @param strAddend
	 * @return
	 */
	private Boolean checkFracConSign(String strAddend){
		if(!strAddend.contains("<mz>")){
			return false;
		}
		// Any text piece between the fraction tags counts, including one before the first tag.
		// Pieces of the form digit, operator, digit return true, and '÷' is not checked.
		String[] strArry=strAddend.split("<mz>|<\\/mz>|<mn>|<\\/mn>");
		if(strArry!=null&&strArry.length>0){
			for(int j=0;j<strArry.length;j++){
				if(strArry[j].contains("+")||strArry[j].contains("-")||strArry[j].contains("×")){
					if(isDigit(strArry[j].charAt(0))&&isDigit(strArry[j].charAt(strArry[j].length()-1))){
						return true;
					}
				}
			}
		}else{
			return false;
		}
		return false;
	}
}
