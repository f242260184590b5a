/*
 * Static helpers for step-by-step column arithmetic on decimal strings. They work out per-column
 * carries and borrows for addition and subtraction, partial products and carries for
 * multiplication, and the quotient digits, intermediate values and column positions of long
 * division. Alongside them are string clean-up (trailing and leading zeros, tag removal, numeric
 * checks), BigDecimal-backed float arithmetic, a bitmap mirror and a GBK byte decoder. sizeTable
 * is shared by digitCount and intDigitCount, and calcMulResult passes shifted partial products to
 * intPlus. calcMultCarrys cleans its operands with subString0 and subFront0, and calcDiv writes
 * its results into caller-supplied lists and stacks instead of returning them.
 */
package com.dortevio.arithmetic;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * Every member is static except the inner class ChangeUnit.
 */
public class Utils {
	/**
	 * Upper bounds for non-negative ints of 1 to 10 digits. A digit count is the index of the
	 * first entry not below the value, plus one: 4821 first fits under 9999 at index 3, giving 4.
	 * The final MAX_VALUE entry stops the scan for any int. Zero and negative values give 1.
	 */
	public static final int[] sizeTable = {9,99,999,9999,99999,999999,9999999,99999999,999999999,Integer. MAX_VALUE};;
	/**
	 * For the i-th digit, a fresh copy of source is divided by ten i-1 times and the remainder is
	 * pushed. Units are pushed first and the leading digit ends on top: 407 pushes 7, 0, 4, so
	 * pop() returns 4 first.
	 */
	public static Stack<Integer> intToStack(int source)
	{
		Stack<Integer> stack = new Stack<Integer>();
    	for(int i=1; i <= String.valueOf(source).length(); i++ )  
        {  
            int temp1 = source;  
            int Index = i;  
            while( Index> 1 )  
            {  
                temp1 = temp1 / 10;  
                Index--;  
            }  
            int temp2 = temp1 % 10;  
            stack.push(temp2);  
        } 
		return stack;
	}
	/**
     * 获取double型数据的小数位数
     * 
     * @param number
     * @return 若该字符串为空串或不为数字，返回-1；为整数，返回0；其他，返回实际位数
     */
    public static int decimalDigitCount(String number) {
    	
    	// Returns -1 for null, empty or unparseable text, 0 for any whole value, and otherwise the
    	// number of characters after the first '.'.
    	double doubleNumber = 0;
        if (number == null || number.equals("")) {
            return -1;
        }
        try {
        	doubleNumber = Double.parseDouble(number);
		} catch (NumberFormatException e) {
			return -1;
		}
        
        // A whole value reports 0 even when written with zeros after the point ("3.00" gives 0).
        // Otherwise trailing zeros are counted: "1.250" gives 5 - (1 + 1) = 3.
        double temp = doubleNumber % 1;
        if (temp == 0) {
            return 0;
        } else {
            int count;
            count=number.length() - (number.indexOf(".") + 1);
            // Prints the count to standard output as a side effect.
            System.out.println(count+"");
            return count;
        }
    }
    
    /**
     * The text is parsed as a double and truncated toward zero before counting, so "12.9" counts 2
     * digits and "0.5" counts 1. Null, empty or unparseable text gives -1.
     */
    public static int intDigitCount(String number) {
        if (number == null || number.equals("")) {
            return -1;
        }
        int intNumber=0;
        try {
        	intNumber=(int)Double.parseDouble(number);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return -1;
		}
        int j,i = 0;
        // This empty-bodied loop stops at the first sizeTable entry not below the value.
        for ( i = 0; intNumber>sizeTable[i]; i++) {      
        }
        j=i+1;
        return j;
    }
    //三个数相加时各位的进位
    public static String calcAddCarry(String adda, String addb, String addc) {
        // The column count comes from the digit counts of the parsed values, but digits are read
        // from the characters. Operands must therefore be plain digit strings: a sign or point
        // would reach Integer.parseInt as a non-digit character and throw.
        int numA = intDigitCount(adda);
        int numB = intDigitCount(addb);
        int numC = intDigitCount(addc);
        char[] addACharList = adda.toCharArray();
        char[] addBCharList = addb.toCharArray();
        char[] addCCharList = addc.toCharArray();
        int carry = 0;
        int count = Math.max(Math.max(numA, numB),numC);
        int addACrt;
        int addBCrt;
        int addCCrt;
        StringBuffer sb = new StringBuffer();
        // Column i reads the i-th character from the right of each operand, or 0 when that operand
        // is shorter, so operands of different lengths line up on the units column.
        for (int i = 0; i < count; i++) {
        	addACrt=0;
        	addBCrt=0;
        	addCCrt=0;
            if(addACharList.length>i){
            	addACrt = Integer.parseInt(String.valueOf(addACharList[addACharList.length-1-i]));
            }
            if(addBCharList.length>i){
            	addBCrt = Integer.parseInt(String.valueOf(addBCharList[addBCharList.length-1-i]));
            }
            if(addCCharList.length>i){
            	addCCrt = Integer.parseInt(String.valueOf(addCCharList[addCCharList.length-1-i]));
            }
            // Each column records only the carry it sends left. For 58+67+9: units 8+7+9=24 gives
            // 2, tens 5+6+0+2=13 gives 1. The buffer "21" is reversed to "12", one character per
            // column with the highest column first, including the carry out of the top column.
            int tmp = addACrt + addBCrt + addCCrt + carry;
            carry = tmp / 10;
            sb.append(String.valueOf(carry));
        }
        sb.reverse();
        return sb.toString();
    }
    
    /**
     * If any operand fails to parse, the stack trace is printed and 0 is returned, so a failure
     * looks the same as a real zero sum.
     */
    public static int calcAddResult(String adda, String addb, String addc) {
        int result = 0,numA=0,numB=0,numC=0;
        try {
            numA = Integer.parseInt(adda);
            numB = Integer.parseInt(addb);
            numC = Integer.parseInt(addc);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return result;
        }
        result = numA + numB + numC;
        return result;
    }
    
    /**
     * Same column walk as the three-operand version. For 95+8: units 5+8=13 gives 1, tens 9+0+1=10
     * gives 1, result "11".
     */
    public static String calcAddCarry(String adda, String addb) {
        int numA = intDigitCount(adda);
        int numB = intDigitCount(addb);
        char[] addACharList = adda.toCharArray();
        char[] addBCharList = addb.toCharArray();
        int carry = 0;
        int count = Math.max(numA,numB);
        int addACrt;
        int addBCrt;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
        	addACrt=0;
        	addBCrt=0;
            if(addACharList.length>i){
            	addACrt = Integer.parseInt(String.valueOf(addACharList[addACharList.length-1-i]));
            }
            if(addBCharList.length>i){
            	addBCrt = Integer.parseInt(String.valueOf(addBCharList[addBCharList.length-1-i]));
            }
            int tmp = addACrt + addBCrt + carry;
            carry = tmp / 10;
            sb.append(String.valueOf(carry));
        }
        sb.reverse();
        String carrySum=sb.toString();
        // Prints the carry string to standard output.
        System.out.println(sb.toString());
        return carrySum;
    }
    
    /**
     * Returns 0 after printing the stack trace when either operand fails to parse.
     */
    public static int calcAddResult(String adda, String addb) {
        int result = 0,numA=0,numB=0;
        try {
            numA = Integer.parseInt(adda);
            numB = Integer.parseInt(addb);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return result;
        }
        result = numA + numB;
        return result;
    }
    //减法借位取到的借位
    public static String calcSubBorrow(String suba, String subb) {
        // The loop stops at count-1, so the highest column is never evaluated and the result has
        // one character fewer than the longer operand. Each character is 1 when that column had to
        // borrow from its left neighbour. For 305-127: units 5-0-7<0 gives 1, tens 0-1-2<0 gives
        // 1, result "11".
        int numA = intDigitCount(suba);
        int numB = intDigitCount(subb);
        char[] subACharList = suba.toCharArray();
        char[] subBCharList = subb.toCharArray();
        int borrow = 0;
        int count = Math.max(numA,numB);
        int subACrt;
        int subBCrt;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count-1; i++) {
        	subACrt=0;
        	subBCrt=0;
            if(subACharList.length>i){
            	subACrt = Integer.parseInt(String.valueOf(subACharList[subACharList.length-1-i]));
            }
            if(subBCharList.length>i){
            	subBCrt = Integer.parseInt(String.valueOf(subBCharList[subBCharList.length-1-i]));
            }
            // The borrow taken by the previous column is subtracted from this column's minuend
            // digit before testing for a shortfall.
            int tmp = subACrt - borrow - subBCrt;
            if(tmp<0)
            {
            	borrow=1;
            }else {
            	borrow=0;
			}
            sb.append(String.valueOf(borrow));
        }
        sb.reverse();
        String borrowSum=sb.toString();
        System.out.println(borrowSum);
        return borrowSum;
    }
    
    /**
     * With isMaxInt set and a minuend with fewer digits, the count is taken as if "1" were
     * prefixed to the minuend, the same wrap calcSubResult uses. The top column is then dropped.
     * Without isMaxInt every column is evaluated. Example "5","12",true: numA becomes 2, count is
     * 1, and units 5-0-2=3 gives "0".
     */
    public static String calcSubBorrow(String suba, String subb,boolean isMaxInt) {
        int numA = intDigitCount(suba);
        int numB = intDigitCount(subb);
        if(isMaxInt&&numA<numB)
        {
        	numA=intDigitCount("1"+suba);
        }
        char[] subACharList = suba.toCharArray();
        char[] subBCharList = subb.toCharArray();
        int borrow = 0;
        int count = Math.max(numA,numB);
        int subACrt;
        int subBCrt;
        if(isMaxInt)
        	count=count-1;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
        	subACrt=0;
        	subBCrt=0;
            // Digits are read from suba itself, so the implied leading 1 never appears as a digit.
            // A column past the minuend's length reads 0.
            if(subACharList.length>i){
            	subACrt = Integer.parseInt(String.valueOf(subACharList[subACharList.length-1-i]));
            }
            if(subBCharList.length>i){
            	subBCrt = Integer.parseInt(String.valueOf(subBCharList[subBCharList.length-1-i]));
            }
            int tmp = subACrt - borrow - subBCrt;
            if(tmp<0)
            {
            	borrow=1;
            }else {
				borrow=0;
			}
            sb.append(String.valueOf(borrow));
        }
        sb.reverse();
        String borrowSum=sb.toString();
        System.out.println(borrowSum);
        return borrowSum;
    }
    
    /**
     * When the minuend is smaller, "1" is prefixed to its text, adding a power of ten: "3"-"8"
     * becomes 13-8=5, and "25"-"40" becomes 125-40=85. Any parse failure, including the prefixed
     * one, returns 0.
     */
    public static int calcSubResult(String suba, String subb) {
        int result = 0,numA=0,numB=0;
        try {
            numA = Integer.parseInt(suba);
            numB = Integer.parseInt(subb);
            
            if(numA>=numB)
            result = numA - numB;
            else {
            numA=Integer.parseInt("1"+suba);
            result = numA - numB;
			}
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return result;
        }
        return result;
    }
    
    /**
     * 乘法竖式计算各栏的值及乘积
     * @param multiplicand 被乘数
     * @param multiplier 乘数
     * @return 竖式计算需要填写的各栏的值（最后一栏为乘积；乘数多于一位时，前面依次为各部分积及进位）
     */
    public static ArrayList<String> calcMulResult(String multiplicand, String multiplier) {
        // Grouping is turned off so the product prints as plain digits. The fraction-digit limits
        // are reset just before the final format.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(30);
        nf.setMaximumIntegerDigits(30);
        nf.setGroupingUsed(false);
        ArrayList<String> result = new ArrayList<String>();
        double numdouble_ed;
        double numdouble_or;
        //判断是否为数字
        try {
            numdouble_ed = Double.parseDouble(multiplicand);
            numdouble_or = Double.parseDouble(multiplier);
        } catch (NumberFormatException e) {
            return null;
        }
        //被乘数和乘数放大10^n,n为被乘数或乘数的小数位数
        int digit_ed=decimalDigitCount(multiplicand);
        int digit_er=decimalDigitCount(multiplier);
        // Scaling by 10^n and rounding turns each operand into a whole number and absorbs float
        // error: "1.2" becomes 12. The two decimal counts are added back as the product's scale at
        // the end.
        numdouble_ed = Math.round(numdouble_ed *Math.pow(10,digit_ed)); 
        numdouble_or = Math.round(numdouble_or * Math.pow(10, digit_er));
        ArrayList<Integer> multInts=new ArrayList<Integer>();
        //计算竖式每乘法栏的值
        for(int i=1; i <= String.valueOf((int)numdouble_or).length(); i++ )  
        {  
            // Walks the scaled multiplier's digits from units upward, taking each one by repeated
            // division as intToStack does.
            int temp1 = (int) numdouble_or;  
            int Index = i;  
            while( Index> 1 )  
            {  
                temp1 = temp1 / 10;  
                Index--;  
            }  
            int temp2 = temp1 % 10;  
            // The partial product for this multiplier digit. It is stored in multInts shifted by
            // 10^(i-1) so intPlus can add the columns. The result list gets the unshifted text,
            // and only when the multiplier has more than one digit.
            int tempint= (int)(temp2*numdouble_ed);
            multInts.add(tempint*(int)(Math.pow(10,(i-1))));
            String temp = String.valueOf(tempint);
            if (String.valueOf((int)numdouble_or).length()>1) {
                result.add(temp);
            }
        }
        //求竖式进位之和
        ArrayList<Integer> carry=new ArrayList<Integer>();
        // intPlus appends one carry per column, lowest column first. The loop below reverses them
        // so the string reads from the highest column down.
        Utils.intPlus(multInts, carry);
        StringBuffer sb = new StringBuffer();
        for(int i=carry.size()-1;i>=0;i--)
        {
        	sb.append(carry.get(i));
        }
        String carrySum=sb.toString();
        // Partial products and the carry string are listed only for a multiplier with more than
        // one digit. With a single-digit multiplier the list holds just the product.
        if (String.valueOf((int)numdouble_or).length()>1) {
        	result.add(carrySum);
        }
        //求积
        double pro=(numdouble_ed*numdouble_or);
        if(digit_ed+digit_er!=0)
            pro=pro/Math.pow(10,(digit_ed+digit_er));
        nf.setMinimumFractionDigits(digit_ed+digit_er);
        nf.setMaximumFractionDigits(digit_ed+digit_er);
        // For "1.2" x "34" the list is ["48", "36", "010", "40.8"]: the partial products 4x12 and
        // 3x12, the column carries of 48+360, then 408 scaled back to 40.8.
        result.add(nf.format(pro));
        return result;
        
    }
    
    /**
     * 计算乘法竖式中乘数每一位与被乘数相乘时各位的进位
     * @param multiplicand
     * @param multiplier
     * @return
     */
    public static ArrayList<String> calcMultCarrys(String multiplicand, String multiplier) {
        // Operands are normalised first. subString0 drops trailing zeros and a dangling point, a
        // leading "0." is cut off, and leading zeros are removed. So "0.05" becomes "5" and "120"
        // becomes "12", which means trailing zeros of whole numbers are not multiplied.
        ArrayList<String> carry = new ArrayList<String>();
        String multed = multiplicand;
        String multer = multiplier;
        multed = subString0(multed);
        multer = subString0(multer);
        if (multed != null && multed.indexOf("0.") == 0) {
            multed = multed.substring(2, multed.length());
        }
        if (multed != null) {
            multed = subFront0(multed);
        }
        if (multer != null && multer.indexOf("0.") == 0) {
            multer = multer.substring(2, multer.length());
        }
        if (multer != null) {
            multer = subFront0(multer);
        }
        char[] multedArray = multed.toCharArray();
        char[] multerArray = multer.toCharArray();
        // Produces one carry string per multiplier digit, units digit first. Any '.' in the
        // multiplier is skipped.
        for (int i = multerArray.length - 1; i >= 0; i--) {
            String carryItem = "";
            int tmpInt = 0;
            int tmpCarry = 0;
            if (multerArray[i] == '.') {
                continue;
            }
            // Walks the multiplicand from the right and prepends each carry, so the leftmost
            // character is the carry out of the highest digit. "47" x "3": 7x3=21 gives "2", then
            // 4x3+2=14 gives "12". A '.' here makes parseInt throw; the exception is caught, that
            // position adds no character, and the running carry passes over it unchanged.
            for (int j = multedArray.length - 1; j >= 0; j--) {
                try {
                    tmpInt = Integer.parseInt(String.valueOf(multedArray[j])) * Integer.parseInt(String.valueOf(multerArray[i])) + tmpCarry;
                    tmpCarry = tmpInt / 10;
                    carryItem = tmpCarry + carryItem;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            carry.add(carryItem);
        }
        return carry;
    }
    
    /**
     * 除法计算后填竖式结果
     * @param places  存放每栏位置的列表
     * @param tips 存放各栏的值（每步的被除部分与乘积，最后为余数）
     * @param contents 存放每次得到商时移下的位数，最后为0
     * @param answer1 存放商（整数部分及被除数小数部分对应的商）
     * @param answer2 存放被除数取完后继续试商得到的商
     * @param dividend 被除数
     * @param divisor 除数
     * @param realAnswer 存放正确的商，当前商与之相同时停止计算
     */
    public static void calcDiv(ArrayList<Integer> places,ArrayList<String> tips,ArrayList<Integer> contents,Stack<String> answer1,Stack<String> answer2,String dividend, String divisor,String realAnswer) {
        // first and second are the caller's answer1 and answer2, so quotient characters pushed
        // here appear in the caller's stacks. All outputs are appended and never cleared. contents
        // gets, for each quotient digit found, how many digits were brought down since the
        // previous one, then 0. tips gets partial-dividend and product pairs, then the final
        // remainder. places gets two positions per step.
        int tempInt = 0;//整数位
        int tempint = 0;//当前参与试商的数
        int intcount = 0,firCount=0;
        String thouList = null;
        String tempMul="";
        Stack<String> first = answer1;
        Stack<String> second = answer2;
        int tempints;
        NumberFormat nf = NumberFormat.getIntegerInstance();
        nf.setMaximumFractionDigits(30);
        nf.setMaximumIntegerDigits(30);
        nf.setGroupingUsed(false);
        double numdouble_ed = 0;//被除数
        double numdouble_or = 0;//除数
        double tempdouble = 0;//余数
        int digitEd=-1;
        int digitOr=-1;
        //被除数转double
        numdouble_ed = Double.parseDouble(dividend);
        //除数转double
        numdouble_or = Double.parseDouble(divisor);
        //被除数的小数位数
        digitEd=decimalDigitCount(dividend);
        //除数的小数位数
        digitOr=decimalDigitCount(divisor);
        if(digitEd==-1||digitOr==-1)
        {
        	return;
        }
        // At most three quotient digits are produced beyond the dividend's own digits.
        int aroundCount=3;
        int dotNumber=0;
        double dotResult=0;
        // Both operands are whole numbers. The dividend's digits are brought down one at a time:
        // the remainder times ten plus the next digit.
        if(digitEd ==0 && digitOr ==0){//都是整数
            thouList=String.valueOf((int) numdouble_ed);
            for (int i = 1; i <= thouList.length(); i++) {
            	intcount++;
                tempdouble = tempdouble * 10;
                tempint = Integer.valueOf(thouList.substring(firCount, i));
                tempint = (int) tempdouble + tempint;
                firCount++;
                // A quotient digit is produced only once the partial dividend reaches the divisor.
                // For 156 ÷ 12: 1 is too small and is carried with no leading zero; 15 gives digit
                // 1, product 12, remainder 3, and places 0 and 1; 36 gives digit 3, remainder 0,
                // and places 1 and 2. The end state is contents [2,1,0] and tips
                // ["15","12","36","36","0"].
                if ((int) (tempint / numdouble_or) > 0) {
                    contents.add(intcount);
                    intcount = 0;
                    // dotNumber counts consecutive zero quotient digits whose partial dividend was
                    // exactly 0. The last stored place is moved right by that count before the
                    // next step.
                    if(dotNumber!=0&&places!=null&&places.size()>0){//回去修改之前存的位置值
                        places.set(places.size()-1, places.get(places.size()-1)+dotNumber);
                    }
                    tempInt = (int) (tempint / numdouble_or);
                    first.push(String.valueOf(tempInt));
                    tempdouble = tempint % numdouble_or;
                    tempMul=String.valueOf((int)(tempInt * numdouble_or));
                    String thouListInt=String.valueOf(tempint);
                    tempints=thouListInt.length()-tempMul.length();
                    // Each place is an offset added to the previous place, so places holds running
                    // column positions.
                    if(places.size()>0)
                    	tempints+=places.get(places.size()-1);
                    places.add(tempints);
                    // The second position of a step is the product length when the remainder is
                    // zero (one less on the last dividend digit), and otherwise the product length
                    // minus the remainder length.
                    if(tempdouble==0)
                    {
                        tempints=tempMul.length();
                        if(i==thouList.length())
                            tempints=tempints-1;
                    }else
                        tempints=tempMul.length()-String.valueOf((int)tempdouble).length();
                    if(places.size()>0)
                    	tempints+=places.get(places.size()-1);
                    places.add(tempints);
                    tips.add(thouListInt);
                    tips.add(tempMul);
                    dotNumber=0;
                } else {//余数小于除数
                	if(dotNumber!=0&&places.size()>0){//回去修改之前存的位置值
                        places.set(places.size()-1, places.get(places.size()-1)+dotNumber);
                    }
                    // A partial dividend smaller than the divisor becomes the carried remainder. A
                    // zero quotient digit is pushed only after the first non-zero one, so the
                    // quotient has no leading zeros.
                    tempdouble=tempint;
                    if(first.size()>0){//商的首位已得出
	                    first.push("0");
	                    if(tempdouble==0)
	                    	dotNumber++;
                    }
                }
            }
    
            // An exact division ends with contents 0 and a remainder of "0".
            if (tempdouble == 0) {
                contents.add(0);
                tips.add(String.valueOf((int) tempdouble));
                return;
            }
            StringBuilder rightAnswer = new StringBuilder();
            for (int i = 0; i< first.size(); i++)
                rightAnswer.append(answer1.get(i));
            // Stops without fractional digits when the whole-number quotient already equals
            // realAnswer.
            if (rightAnswer!=null&&rightAnswer.toString().equals(realAnswer)) {
                contents.add(0);
                tips.add(String.valueOf((int) tempdouble));
                return;
            }
            String tempans = String.valueOf((int) tempdouble);
            if (tempMul.length() - tempans.length() > 0) {
                for (int i = 0; i < tempMul.length() - tempans.length(); i++)
                    tempans = " " + tempans;
            }
            int tempdouble_int = (int) tempdouble;
            StringBuffer sb=new StringBuffer();
            sb.append(tempdouble_int);
            // The point goes into answer2 before any fractional digits.
            if(tempdouble!=0)
            second.push(".");
            // Each extra digit comes from appending 0 to the remainder's text. Before each one,
            // the quotient so far is compared with realAnswer and work stops on a match. For 7 ÷
            // 4: digit 1 with remainder 3, then "30" gives 7 remainder 2, then "20" gives 5
            // remainder 0, leaving answer2 as ".75".
            while (tempdouble != 0&&aroundCount>0) {
            	if(tempdouble!=0){
                    //和正确的商比较
                    StringBuilder rightAnswerTmp = new StringBuilder();
                    for (int i = 0; i < first.size(); i++)
                        rightAnswerTmp.append(answer1.get(i));
                    for (int i = 0; i < second.size(); i++)
                        rightAnswerTmp.append(answer2.get(i));
                    if (rightAnswerTmp!=null&&rightAnswerTmp.toString().equals(realAnswer)) {
                        contents.add(0);
                        tips.add(String.valueOf((int) tempdouble));
                        return;
                    }
                }
                aroundCount--;
                sb.append(0);
                tempint=Integer.valueOf(sb.toString()).intValue();
                intcount++;
                if ((int) (tempint / numdouble_or) > 0) {
                    contents.add(intcount);
                    intcount=0;
                    dotResult = (int) (tempint / numdouble_or);
                    second.push(String.valueOf((int) dotResult));
                    tempdouble = tempint % numdouble_or;
                    sb.delete(0,sb.length());
                    sb.append((int)tempdouble);
                    tempMul=String.valueOf((int)(dotResult * numdouble_or));
                    String thouListInt=String.valueOf(tempint);
                    tempints=thouListInt.length()-tempMul.length();
                    if(places.size()>0)
                    	tempints+=places.get(places.size()-1);
                    places.add(tempints);
                    if(tempdouble==0)
                    	tempints=tempMul.length()-1;
                    else
                        tempints=tempMul.length()-String.valueOf((int)tempdouble).length();
                    if(places.size()>0)
                    	tempints+=places.get(places.size()-1);
                    places.add(tempints);
                    tips.add(thouListInt);
                    tips.add(tempMul);


                } else {
                    tempdouble=tempint;
                    sb.delete(0,sb.length());
                    sb.append((int)tempdouble);
                    // answer2 already holds the point here, so a zero quotient digit is always
                    // recorded.
                    if(second.size()>0)
                    second.push("0");
                }
            }
            contents.add(0);
            tips.add(String.valueOf((int) tempdouble));
        } else {
        	// At least one operand has a fractional part. The dividend is walked character by
        	// character, and the divisor is used unscaled as a double.
        	String dianhao=".";
        	double sub;
        	int blankNumber=0;//连续补0的个数
        	boolean isdot = false;
        	dotNumber=0;
        	boolean commaFlag=false;
        	// A dividend written as "0." followed by digits moves the first stored place one
        	// column right. The flag is cleared after its first use.
        	if(dividend.length()>2&&dividend.substring(0,2).equals("0."))//被除数以“0.”开头时，首栏位置后移一位
        		commaFlag=true;
            for (int i = 1; i <= dividend.length(); i++) {
            	firCount=i-1;
                // The point is skipped. It marks the following digits as fractional, and the first
                // of them pushes "." onto answer1.
                if (dividend.charAt(i - 1) == '.') {
                    isdot = true;
                    firCount++;
                    continue;
                }
                if (isdot) {
                    if (dotNumber == 0) {
                        first.push(dianhao);
                    }
                    dotNumber++;
                }
                intcount++;
                tempdouble = tempdouble * 10;
                // firCount is i-1 here, so the substring is the single current digit.
                sub = Double.valueOf(dividend.substring(firCount, i));
                tempdouble = sub + tempdouble;
                firCount++;
                if ((int) (tempdouble / numdouble_or) >= 1) {
                	isdot=false;dotNumber=0;
                    contents.add(intcount);
                    intcount=0;
                    if(blankNumber!=0&&places!=null&&places.size()>0){//回去修改之前存的位置值
                        places.set(places.size()-1, places.get(places.size()-1)+blankNumber);
                    }
                    tempInt=(int) (tempdouble / numdouble_or);
                    first.push(String.valueOf(tempInt));
                    String thouListInt=String.valueOf((int)tempdouble);
                    tempdouble = tempdouble % numdouble_or;
                    tempMul=String.valueOf((int)(tempInt * numdouble_or));
                    tempints=thouListInt.length()-tempMul.length();
                    // When zero quotient digits were counted before any place was stored, the
                    // first place moves one column right. For "0.05" ÷ "5", answer1 becomes ".",
                    // "0", "1", places [2,2] and contents [3,0].
                    if(blankNumber!=0&&(places==null||places.size()==0))
                    	tempints+=1;
                    if(commaFlag)
                    {	tempints+=1;commaFlag=false;}
                    if(places.size()>0)
                    	tempints+=places.get(places.size()-1);
                    places.add(tempints);
                    if(tempdouble==0)
                    {	tempints=tempMul.length();
                        if(i==dividend.length())
                           tempints= tempints-1;
                    }else
                        tempints= tempMul.length()-String.valueOf((int)tempdouble).length();
                    if(places.size()>0)
                    	tempints+=places.get(places.size()-1);
                    places.add(tempints);
                    tips.add(thouListInt);
                    tips.add(tempMul);
                    blankNumber=0;
                } else {
                    // A zero quotient digit is pushed once anything, including the point, is in
                    // answer1. A zero partial dividend also increments blankNumber.
                    if (first.size()>0) {//商的首位已得出
                    	first.push("0");
                    	if(tempdouble==0)
                    		blankNumber++;
                    }
                }
            }
            if (tempdouble==0) {//余数为0
                contents.add(0);
                tips.add(String.valueOf((int) tempdouble));
                return;
            }
            // Checks the quotient assembled from both stacks against realAnswer before extending
            // it.
            StringBuilder ansStringBuiler = new StringBuilder();
            for (int i = 0; i < first.size(); i++)
            	ansStringBuiler.append(first.get(i));
            for (int i = 0; i < second.size(); i++)
            	ansStringBuiler.append(second.get(i));
            String curAnswer=ansStringBuiler.toString();
        	//带小数的结果在这里判断
            if (curAnswer!=null&&curAnswer.equals(realAnswer)) {
                contents.add(0);
                tips.add(String.valueOf((int) tempdouble));
                return;
            }
            StringBuffer sb=new StringBuffer();
            sb.append((int) tempdouble);
            // Extends the quotient by at most three digits as in the whole-number branch, but no
            // point is pushed to answer2 here.
            while (tempdouble != 0&&aroundCount>0) {
            	if(tempdouble!=0){//余数不为零
                    //和正确的商比较
            		StringBuilder rightAnswerTmp = new StringBuilder();
                    for (int i = 0; i < first.size(); i++)
                    	rightAnswerTmp.append(first.get(i));
                    for (int i = 0; i < second.size(); i++)
                    	rightAnswerTmp.append(second.get(i));
                    if (rightAnswerTmp!=null&&rightAnswerTmp.toString().equals(realAnswer)) {
                        contents.add(0);
                        tips.add(String.valueOf((int) tempdouble));
                        return;
                    }
                }
                aroundCount--;
                sb.append("0");
                tempint=(int)(Double.parseDouble(sb.toString()));
                intcount++;
                if ((int) (tempint / numdouble_or) >= 1) {
                    contents.add(intcount);
                    intcount=0;
                    dotResult = (int) (tempint / numdouble_or);
                    second.push(String.valueOf((int) dotResult));
                    tempdouble = tempint % numdouble_or;
                    sb.delete(0,sb.length());
                    sb.append((int)tempdouble);
                    tempMul=String.valueOf((int)(dotResult * numdouble_or));
                    String thouListInt=String.valueOf(tempint);
                    tempints=thouListInt.length()-tempMul.length();
                    if(places.size()>0)
                    	tempints+=places.get(places.size()-1);
                    places.add(tempints);
                    if(tempdouble==0)
                    {	tempints=tempMul.length()-1;
                    }else
                    	tempints=tempMul.length()-String.valueOf((int)tempdouble).length();
                    if(places.size()>0)
                    	tempints+=places.get(places.size()-1);
                    places.add(tempints);
                    tips.add(thouListInt);
                    tips.add(tempMul);
                }else {
                	tempdouble=tempint;
                    sb.delete(0,sb.length());
                    sb.append((int)tempdouble);
                    // A zero quotient digit goes to answer2 if it has entries, otherwise to
                    // answer1 if it has entries, otherwise it is not recorded.
                    if(second.size()>0)
                    second.push("0");
                    else if(first.size()>0)
                    first.push("0");
                }
                
            }
            contents.add(0);
            tips.add(String.valueOf((int) tempdouble));
            return;
        }
    }
    
    /**
     * 按位相加，结果各位及进位分别压入result和myCarry
     * @param lv
     * @param rv
     * @param rv2 可为null
     * @param result
     * @param myCarry
     */
    public static void plus(Stack<Integer> lv, Stack<Integer> rv, Stack<Integer> rv2, Stack<Integer> result, Stack<Integer> myCarry) {
        // Each pop is treated as the next higher column, so operands must hold their lowest digit
        // on top. result receives the lowest digit first, leaving the highest on top. myCarry gets
        // one entry per column; a final leftover carry goes only to result. For single digits 7
        // and 5: result gets 2, then 1, and myCarry holds 1.
        int carry = 0;
        while (true) {
            try {
                // Ends only when all operands are empty. A null rv2 counts as an empty third
                // operand.
                if (lv.empty() && rv.empty() && (rv2 == null || rv2.empty())) {
                    if (carry > 0)
                        result.push(carry);
                    return;
                }
                int a = 0, b = 0, c = 0;
                if (!lv.empty())
                    a = lv.pop();
                if (!rv.empty())
                    b = rv.pop();
                if (rv2 != null && !rv2.empty())
                    c = rv2.pop();
                int sum = a + b + c + carry;
                // A column sum is at most 9+9+9+2=29, so a carry can be 2.
                if (sum > 9) {
                    carry = sum / 10;
                    sum = sum % 10;
                } else {
                    carry = 0;
                }
                result.push(sum);
                myCarry.push(carry);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Returns the plain total of all values. For each column up to the widest value it sums that
     * digit of every value, adds the previous carry, and appends the new carry to outcarry.
     * outcarry is never cleared. For [48,360]: columns 8, 4+6 and 3 give carries 0, 1 and
     * (3+1)/10=0, and the total 408 is returned. Null or empty input returns 0 and leaves outcarry
     * untouched.
     */
    public static int intPlus(ArrayList<Integer> eachLevelValues, ArrayList<Integer> outcarry) {
        int maxDigit=0;
        int result=0;
        int curSum=0,curCarry=0;
        if (eachLevelValues == null || eachLevelValues.size()==0)
            return result;
        for (int i=0;i< eachLevelValues.size();i++)
        {
            maxDigit = Math.max(digitCount(eachLevelValues.get(i)), maxDigit);
            result += eachLevelValues.get(i);
        }
        // The top column's carry is recorded, but no extra column is added beyond the widest
        // value.
        for (int i=1; i <= maxDigit; i++)
        {
            curSum = 0;
            for (int j = 0; j < eachLevelValues.size(); j++)
            {
                int temp1 = eachLevelValues.get(j);
                int Index = i;
                while (Index > 1)
                {
                    temp1 = temp1 / 10;
                    Index--;
                }
                int temp2 = temp1 % 10;
                curSum += temp2;
            }
            curCarry=(curSum + curCarry) / 10;
            outcarry.add(curCarry);
        }
        return result;
    }
    /**
     * Counts digits by locating the value in sizeTable; zero and negative values count as 1.
     */
    public static int digitCount(int intNumber) 
    {      
        int j,i = 0;
        for ( i = 0; intNumber>sizeTable[i]; i++) 
        {      
        }
        j=i+1;
        return j;
    }
    /// <summary>
    /// 获取结尾('0')的个数
    /// </summary>
    /// <param name="number"></param>
    /// <returns></returns>
    public static int get0Count(String number)
    {
    	// Counts trailing '0' characters: "1200" gives 2 and "000" gives 3. Null or empty text
    	// gives 0.
    	String temp = number;
        int count = 0;
        if (number == null || number.length()<=0)
        {
            return 0;
        }

        // Any text containing a point reports 0, so "1.00" gives 0.
        if (number.indexOf('.') != -1)
        {
            return count;
        }

        while (temp.length() > 0 && temp.substring(temp.length() - 1, temp.length()).equals("0"))
        {
            temp = temp.substring(0, temp.length() - 1);
            count += 1;
        }
        return count;
    }
    /// <summary>
    /// 截取掉末尾的0
    /// </summary>
    /// <param name="number"></param>
    /// <returns></returns>
    public static String subString0(String number) {
    	// Strips every trailing zero, then one dangling point: "12.500" becomes "12.5", "3.000"
    	// becomes "3", and "1200" becomes "12". An all-zero string such as "0" comes back empty.
    	// Null or empty input is returned as given.
    	String temp = number;
        if (number == null || number.length() <= 0) {
            return number;
        }
        while (temp.length() > 0 && temp.substring(temp.length() - 1, temp.length()).equals("0")) {
            temp = temp.substring(0, temp.length() - 1);
        }
        if (temp != null && temp.length() > 0 && temp.charAt(temp.length() - 1) == '.') {
            temp = temp.substring(0, temp.length() - 1);
        }
        return temp;
    }
    /// <summary>
    /// 截取掉开头的0
    /// </summary>
    /// <param name="number"></param>
    /// <returns></returns>
    public static String subFront0(String number) {
        // Strips leading zeros but always keeps at least one character: "007" becomes "7", "000"
        // becomes "0", and "0.5" becomes ".5". Null or empty input is returned as given.
        if (number == null || number.length() <= 0) {
            return number;
        }
        while (number.length() > 1 && number.substring(0, 1).equals("0")) {
            number = number.substring(1);
        }
        return number;
    }
    /// <summary>
    /// 判断是否为字母或数字
    /// </summary>
    /// <param name="ch"></param>
    /// <returns></returns>
    public static boolean isEngAlpah(char ch) {
        // Checks ASCII ranges only, so letters and digits from other scripts return false. The
        // nested conditionals amount to an OR of the three ranges.
        return ((ch >= '0' && ch <= '9')? true : (ch >= 'A' && ch <= 'Z' )? true:(ch >= 'a' && ch <= 'z') ? true : false);
    }
    public static boolean isNumeric(String str){
    	// Splits at the first point and requires both sides to pass isInteger. Because isInteger
    	// accepts empty text, "5.", ".5" and "." all pass, while a second point fails: the suffix
    	// of "1.2.3" is "2.3".
    	int num=str.indexOf(".");
    	if (num<0) {
			return isInteger(str);
		}else {
			String prestr=str.substring(0,num);
			String suffixstr=str.substring(num+1);
			return (isInteger(prestr)&&isInteger(suffixstr));
		}
		   
    }
    
    
	 public static boolean isInteger(String str) {  
	     // Matches an optional sign followed by zero or more digits, so "", "+", "-7" and "0012"
	     // match but "1.5" does not. The pattern is compiled again on every call.
	     Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");  
	     return pattern.matcher(str).matches();  
	  } 
     /**
      * 表格交错合并,将arrya2的各个元素依次添加到array1的各个元素后
      * @param array1
      * @param array2
      * @return
      */
     public static ArrayList<String> crossMerge(ArrayList<String> array1,ArrayList<String> array2)
     {
    	 ArrayList<String> result=new ArrayList<String>();
    	 // The loop runs to the longer list's size, so the longer list's tail is appended by
    	 // itself: [a,b,c] merged with [x] gives a, x, b, c.
    	 int minNumber=Math.max(array1.size(),array2.size());
    	 for (int i = 0; i < minNumber; i++)
         {
    		 if(i<array1.size())
             result.add(array1.get(i));
    		 if(i<array2.size())
             result.add(array2.get(i));
         }
    	 return result;
     }
     
     /**
	    * 去除<tag>与</tag>及其之间的内容
	    * @param oldString
	    * @param tag
	    * @return
	    */
	    public static String removeTag(String oldString, String tag) {
	        if (oldString == null || tag == null) {
	            return oldString;
	        }
	        String temp = oldString;
	        StringBuilder sb = new StringBuilder(temp);
	        // Each pass removes from the first opening tag through the end of the first closing
	        // tag; the +3 covers "</" and ">". Passes repeat until either tag is missing:
	        // "a<b>x</b>c<b>y</b>" with tag "b" gives "ac". An opening tag with no closing tag is
	        // left in place.
	        while (sb.indexOf("<" + tag + ">") != -1 && sb.indexOf("</" + tag + ">") != -1) {
	            sb = sb.replace(sb.indexOf("<" + tag + ">"), sb.indexOf("</" + tag + ">") + tag.length() + 3, "");
	        }
	        oldString = sb.toString();
	        return oldString;
	    }
	    /**
	     * 去掉两个字符串之间的内容
	     * @param regEx1
	     * @param regEx2
	     * @return
	     */
	    public static String removeTag(String str, String regEx1,String regEx2) {
	    	if (str == null || regEx1 == null || regEx2==null) {
	            return str;
	        }
	     // 编译正则表达式               
	        return str.replaceAll(regEx1+"(.*?)"+regEx2, "");
	    }
	    
	    
	    /**
	     * A non-static inner class, so each instance needs an enclosing Utils instance. It holds
	     * only five package-private int fields that default to 0.
	     */
	    public class ChangeUnit{
	    	int nextLineY;
	        int nextX;
	        int curX;
	        int curLineY;
	        int changePos;
	    }
		
		/**
		 * 将给定的byte[]中的指定位置开始的指定长度的字节变成字符串
		 * 
		 * @param bytes
		 * @param begin
		 * @return
		 * @throws Exception
		 */
		public static String getStringFromBytes(byte[] bytes, int begin, int len) throws Exception {
			// begin must index into the array and len must be positive, otherwise the generic
			// exception is thrown. If begin+len runs past the array, the copy loop throws
			// ArrayIndexOutOfBoundsException instead. The copied bytes are decoded as GBK.
			if (begin < 0 || len <= 0) {
				throw new Exception("parameter error!");
			} else if (begin + 1 > bytes.length) {
				throw new Exception("parameter error!");
			}
			byte[] tmpbytes = new byte[len];
			for (int i = begin; i < begin + len; i++) {
				tmpbytes[i - begin] = bytes[i];
			}
			String tmpString = new String(tmpbytes,"GBK");
			return tmpString;
		}
		
		/**
		 * 左右镜像 一个bitmap对象
		 * 
		 * @param originBitmap 原 bitmap对象
		 * @return 镜像后的bitmap对象，原对象为null时返回null
		 */
		public static Bitmap reverseBitmap(Bitmap originBitmap) {
			if (originBitmap == null) {
				return null;
			}
			// A negative x scale mirrors the image left to right. The new bitmap keeps the
			// source's width and height, and the true flag turns on filtering.
			Matrix m = new Matrix();
			m.setScale(-1, 1);

			return Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), m, true);
		}
		
		/**
		 * 提供（相对）精确的加法运算。
		 * 
		 * @param v1
		 *            被加数
		 * @param v2
		 *            加数
		 * @return 两个参数的和
		 */
		public static float add(float v1, float v2) {
			// Float.toString gives the shortest decimal form, so 0.1f enters as 0.1 and not as its
			// binary expansion. The sum is exact, is converted to float, and is then rounded to 10
			// places: 0.1f+0.2f gives 0.3 and then 0.3f.
			BigDecimal b1 = new BigDecimal(Float.toString(v1));
			BigDecimal b2 = new BigDecimal(Float.toString(v2));
			return round(b1.add(b2).floatValue(), 10);
		}
		
		/**
		 * 提供（相对）精确的减法运算。
		 * 
		 * @param v1
		 *            被减数
		 * @param v2
		 *            减数
		 * @return 两个参数的差
		 */
		public static float sub(float v1, float v2) {
			// Same conversion as add: exact difference, then float, then round to 10 places.
			BigDecimal b1 = new BigDecimal(Float.toString(v1));
			BigDecimal b2 = new BigDecimal(Float.toString(v2));
			return round(b1.subtract(b2).floatValue(), 10);
		}
		
		/**
		 * 提供（相对）精确的乘法运算。
		 * 
		 * @param v1
		 *            被乘数
		 * @param v2
		 *            乘数
		 * @return 两个参数的积
		 */
		public static float mul(float v1, float v2) {
			// Same conversion as add: exact product, then float, then round to 10 places.
			BigDecimal b1 = new BigDecimal(Float.toString(v1));
			BigDecimal b2 = new BigDecimal(Float.toString(v2));
			return round(b1.multiply(b2).floatValue(), 10);
		}
		
		/**
		 * 提供（相对）精确的除法运算，当发生除不尽的情况时，精确到floatScale位小数，以后的数字四舍五入。
		 * 
		 * @param v1
		 *            被除数
		 * @param v2
		 *            除数
		 *            @return 两个参数的商
		 */
		//默认保留10位小数
		private static int floatScale=10;
		/**
		 * Divides to floatScale (10) decimal places, rounding half up, so 1f/3f gives 0.3333333333
		 * before conversion to float. A zero divisor makes BigDecimal.divide throw
		 * ArithmeticException.
		 */
		public static float div(float v1, float v2) {
			BigDecimal b1 = new BigDecimal(String.valueOf(v1));
			BigDecimal b2 = new BigDecimal(String.valueOf(v2));
			return b1.divide(b2, floatScale, BigDecimal.ROUND_HALF_UP).floatValue(); }
		
		
		/**
		 * 提供（相对）精确的小数位四舍五入处理。
		 * 
		 * @param v
		 *            需要四舍五入的数字
		 * @param scale
		 *            小数点后保留几位
		 *            @return 四舍五入后的结果
		 */
		public static float round(float v, int scale) {
			if (scale < 0){
				return v;
			}
			// The float is widened to double before Double.toString, so the text can carry extra
			// digits from the widening. Rounding to scale places removes them: 3.14159f with scale
			// 2 gives 3.14, and 2.5f with scale 0 gives 3. A negative scale returns v unchanged.
			BigDecimal b = new BigDecimal(Double.toString(v));
			BigDecimal one = new BigDecimal("1");
			return b.divide(one, scale, BigDecimal.ROUND_HALF_UP).floatValue();
		}
		
		/**
		 * 判断是否为零
		 * 
		 * @return
		 */
		public static boolean isZero(String op) {
			// Uses Integer.parseInt, so "0", "-0", "+0" and "000" are zero, while "0.0" and null
			// or empty text return false.
			if (op == null || op.isEmpty()) { return false; } int iop = 0; try { iop =
					Integer.parseInt(op); } catch (NumberFormatException nfe) { return false; }

				return iop == 0;
		}
}
