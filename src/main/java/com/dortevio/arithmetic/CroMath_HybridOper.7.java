package com.dortevio.arithmetic;
import android.util.Log;
import android.widget.TableLayout;
import java.util.ArrayList;
import java.util.List;

/**
 * Rewrites equations written with markup tags, where the unknown is "<unknown>x</unknown>", one
 * step at a time toward the unknown standing alone on the left.
 */
public class CroMath_HybridOper extends TableLayout {
    private boolean DEBUG_RESULT = false;

    /**
     * check out whether the question exist calculation, step:
     * 1:calculate the box data
     * 2:check whether there has calculation[x + y, x - y, xy, x/y, (x+y), (x-y), x*(y), x/(y)]
     * 3:process the calculation, move the calculation to right
     * @return the rearranged equation, or null when it has no single "="
     */
    String calEquation(String strCal) {
        // split drops trailing empty strings. "a=" yields one element and returns null, while "=b"
        // yields "" and "b".
        String[] strArry  = strCal.split("=");
        if (strArry.length != 2) {
            return null;
        }
        String strLeft = strArry[0];
        String strRight = strArry[1];

        //(a+b-c+x)->a+b-c+x
        if (strLeft != null) {
            if (strLeft.indexOf("(") == 0 && strLeft.indexOf(")") == strLeft.length() - 1 
                    && strLeft.replace("(", "").indexOf("(") == -1 
                    && strLeft.replace(")", "").indexOf(")") == -1) {
                strLeft = strLeft.replace("(", "").replace(")", "");
            }
        }

        // Once any step rewrites the equation, isCal turns true and every later pass guarded by
        // !isCal is skipped. Each call therefore does at most one kind of rearrangement, and the
        // caller repeats it for the next step.
        Boolean isCal = false;
        Boolean isBacket = false;
        // The default tag is 20 characters long. Later code takes 20-character slices starting at
        // "<unknown>" and relies on that length.
        String strUnknown = "<unknown>x</unknown>";
        //step 1: classify (x)part
        if (strLeft.contains("(")) {
            //try to scan every ()
            for (int j = 0; j < strLeft.length(); j++) {
                // Each pass takes the first "(" and the first ")". A calculated bracket is
                // replaced by its result, so the next pass reaches the next pair.
                int n = strLeft.indexOf('(');
                int m = strLeft.indexOf(')');
                String subStr = strLeft;
                if (n >= 0 && m <= strLeft.length()) {
                    subStr = strLeft.substring(n + 1, m);
                }

                //only brackets without the unknown are calculated
                if (!subStr.contains("<unknown>")) {
                    String subResult = calResultFraction(subStr);

                    //a result that still holds + or - keeps its brackets
                    if (subResult.length() > 1 && (subResult.substring(1).contains("+") || subResult.substring(1).contains("-"))) {
                        subResult = "(" + subResult + ")";
                    }
                    strLeft = strLeft.replace("(" + subStr + ")", subResult);
                    isCal = true;
                }
            }
            //the first number is -<unknown>x</unknown>
            if (strLeft.charAt(0) == '-') {
                // Splits after the leading minus to check whether the first term is the unknown.
                String[] strArry1 = strLeft.substring(1).split("\\+|\\-|\\×|\\÷");

                //at first have <unknown>, then followed by +, such as -<unknown>x</unknown>+20=0
                if (strArry1.length > 1 && strArry1[0].contains("<unknown>")) {
                    if(strLeft.contains("+")){
                        int index =strLeft.indexOf("+");
                        // Rotates the first added term to the front. For example,
                        // "-<unknown>x</unknown>+20" becomes "20-<unknown>x</unknown>".
                        strLeft =  strLeft.substring(index+1) + strLeft.substring(0, index);
                    } else {
                        strLeft = seekNegative(strLeft);
                        strRight = seekNegative(strRight);
                    }
                    isCal = true;
                }
            }
        } else {
            //issue as 5+2-7+<unknown>x</unknown>=0
            String[] leftArray = strLeft.split("\\+|\\-");

            //calculate the × and ÷ terms without <unknown>
            if(leftArray != null && leftArray.length > 1) {
                String subResult = "";
                for (int i = 0; i < leftArray.length; i++) {
                    String strOne = leftArray[i];
                    if ((strOne.contains("×") || strOne.contains("÷")) && !strOne.contains("<unknown>")){
                        subResult = calResultFraction(strOne);
                        strLeft = strLeft.replace(strOne, subResult);
                        leftArray[i] = subResult;
                        isCal = true;
                    } 
                }
            }

            if (strLeft.contains("<unknown>")) {
                List<Integer> subList = findSubNum(strLeft, "<unknown>");

                // Runs when more than one known term is left, counting the split terms without the
                // unknown.
                if (leftArray.length - subList.size() > 1) {
                    //gather the known terms into one bracket
                    boolean isMerger = false;
                    boolean isFirst = false;
                    String strTotal = "(";
                    String strUnkn = "";

                    int count = 0;
                    char oper = ' ';
                    char firstOper = ' ';
                    // At most 8 known terms can be held back. A ninth throws
                    // ArrayIndexOutOfBoundsException.
                    char[] chOper = new char[8];
                    String[] strDigit = new String[8];
                    int unAddIdx = 0;

                    for (int i = 0; i < leftArray.length; i++) {
                        String strOne = leftArray[i];
                        if (i > 0) {
                            // count is the offset of the operator in front of term i: the lengths
                            // of the earlier terms plus one character per operator already read.
                            // This holds only while the split terms, joined with single operators,
                            // rebuild strLeft exactly.
                            oper = strLeft.charAt(count);
                            count++;

                            // When the unknown comes first and is followed by '-', the known terms
                            // end up after "-(", so their signs flip. For example,
                            // "<unknown>x</unknown>-5+3" becomes "<unknown>x</unknown>-(5-3)".
                            if (!isFirst && firstOper == '-') {
                                if (oper == '-') {
                                    oper = '+';
                                } else if (oper == '+') {
                                    oper = '-';
                                }
                            } 
                        }

                        if (!strOne.contains("<unknown>")) {
                            if (i == 0) {
                                isFirst = true;
                            }
                            if (!isMerger) {
                                // A known term after '-' cannot open the bracket. It is held back
                                // in chOper/strDigit and appended after the merged terms, so the
                                // bracket starts with a term that is added.
                                if (oper != '+' && oper != ' ') {
                                    chOper[unAddIdx] = oper;
                                    strDigit[unAddIdx] = strOne;
                                    unAddIdx++;
                                } else {
                                    isMerger = true;
                                    strTotal = strTotal + strOne;
                                }
                            } else if (isMerger) {
                                strTotal = strTotal + oper;
                                strTotal = strTotal + strOne;
                            }
                        } else {
                            if (i == 0) {
                                isFirst = false;
                                strUnkn = strOne;
                                // The operator right after the leading unknown term.
                                firstOper = strLeft.charAt(strUnkn.length());
                            } else {
                                strUnkn = strUnkn + oper;
                                strUnkn = strUnkn + strOne;
                            }
                        }
                        count = count + strOne.length();
                    }

                    if (!isMerger) {
                        if (firstOper == '-') {
                            firstOper = '+';
                        } else if (firstOper == '+') {
                            firstOper = '-';
                        }

                        for (int m = 0; m < unAddIdx; m++) {
                            strTotal = strTotal + strDigit[m];
                        }
                    } else if (unAddIdx > 0){
                        for (int m = 0; m < unAddIdx; m++) {
                            strTotal = strTotal + chOper[m];
                            strTotal = strTotal + strDigit[m];
                        }
                    }
                    strTotal = strTotal + ")";
                    if (isFirst) {
                        // Known terms that come first stay first. For example,
                        // "5+<unknown>x</unknown>-3" becomes "(5-3)+<unknown>x</unknown>".
                        strLeft = strTotal + strUnkn ;
                    } else {
                        strLeft = strUnkn + firstOper + strTotal;
                    }
                    this.log("111--00--22==strLeft=" + strLeft + ",strRight=" + strRight + ",isCal=" + isCal);
                    isCal = true;
                } else if (subList.size() > 1) {
                    //gather the factors of <unknown> into one bracket
                    if (leftArray != null && leftArray.length > 1) {
                        int count = 0;
                        char oper = ' ';
                        char firstOper = ' ';
                        boolean isMergerUnkn = false;
                        boolean isFirstUnkn = false;
                        String strUnknDigit = "(";
                        String strOterDigit = "";
                        int idx = strLeft.indexOf("<unknown>");
                        // Takes exactly 20 characters, the length of "<unknown>x</unknown>", so
                        // the unknown's name must be one character. With fewer than 20 characters
                        // left after the tag start, substring throws.
                        strUnknown = strLeft.substring(idx, idx + 20);

                        char[] chOper = new char[8];
                        String[] strDigit = new String[8];
                        int unAddIdx = 0;
                        for (int i = 0; i < leftArray.length; i++) {
                            String item = leftArray[i];
                            // Removing the unknown leaves its coefficient text.
                            String strTwo = item.replace(strUnknown, "");
                            String strOne = "";

                            //a lone <unknown> has the factor 1
                            if (strTwo.equals("")){
                                strTwo = "1";
                            }
                            // Removes the multiplication sign, so "2×" gives the coefficient "2".
                            strOne = strTwo.replace("×", "").replace("*", "");

                            if (i > 0) {
                                oper = strLeft.charAt(count);
                                count++;
                                if (!isFirstUnkn && firstOper == '-') {
                                    if (oper == '-') {
                                        oper = '+';
                                    } else if (oper == '+') {
                                        oper = '-';
                                    }
                                }
                            }

                            if (item.contains("<unknown>")){
                                if(i == 0) {
                                    isFirstUnkn = true;
                                }
                                if (!isMergerUnkn) {
                                    if (oper != '+' && oper != ' ') {
                                        chOper[unAddIdx] = oper;
                                        strDigit[unAddIdx] = strOne;
                                        unAddIdx++;
                                    } else {
                                        isMergerUnkn = true;
                                        strUnknDigit = strUnknDigit + strOne;
                                    }
                                } else if (isMergerUnkn) {
                                    strUnknDigit = strUnknDigit + oper;
                                    strUnknDigit = strUnknDigit + strOne;
                                }
                            } else {
                                if (i == 0) {
                                    isFirstUnkn = false;
                                    // The operator right after the leading known term. It joins
                                    // that term to the bracket of unknowns.
                                    firstOper = strLeft.charAt(item.length());
                                } else {
                                    strOterDigit = strOterDigit + oper;
                                }
                                strOterDigit = strOterDigit + strOne;
                            }
                            count = count + item.length();
                        }

                        if (!isMergerUnkn) {
                            if (firstOper == '-') {
                                firstOper = '+';
                            } else if (firstOper == '+') {
                                firstOper = '-';
                            }

                            for (int m = 0; m < unAddIdx; m++) {
                                strUnknDigit = strUnknDigit + strDigit[m];
                            }
                        } else if (unAddIdx > 0){
                            for (int m = 0; m < unAddIdx; m++) {
                                strUnknDigit = strUnknDigit + chOper[m];
                                strUnknDigit = strUnknDigit + strDigit[m];
                            }
                        }
                        strUnknDigit = strUnknDigit + ")";
                        // Coefficients of the unknown are gathered into one bracket. For example,
                        // "2×<unknown>x</unknown>+3×<unknown>x</unknown>" becomes
                        // "(2+3)<unknown>x</unknown>".
                        strUnknDigit = strUnknDigit + strUnknown;
                        if (isFirstUnkn) {
                            strLeft = strUnknDigit + strOterDigit;
                        } else {
                            strLeft = strOterDigit + firstOper + strUnknDigit;
                        }
                        isCal = true;
                    }
                }
            }
        } 

        //step 2: check whether there has (), exist (), below handle : ... = ... (XXX)...
        if (strRight.contains("(")){
            for (int j = 0; j < strRight.length(); j++) {
                //gain(...), gain the calculation, like (9-6)
                int n = strRight.indexOf('(');
                int m = strRight.indexOf(')');
                String subStr = strRight;
                if (n >= 0 && m <= strRight.length()) {
                    subStr = strRight.substring(n + 1, m);
                }

                if (!subStr.contains("<unknown>")) {
                    //a bracketed negative number such as (-2) ends the scan
                    if (subStr.length() > 0 && subStr.charAt(0) == '-') {
                        String subNoSign = subStr.substring(1);
                        if (!subNoSign.contains("+") && !subNoSign.contains("-")
                                && !subNoSign.contains("×") && !subNoSign.contains("÷")) {
                            // A bracketed single negative number such as "(-2)" ends the scan. Any
                            // brackets after it on the right are left as they are.
                            break;
                        }
                    }
                    String subResult = calResultFraction(subStr);
                    // Only the inner text is replaced, so the brackets stay. "(9-6)" becomes
                    // "(3)", and the next pass finds the same pair again. The pass count, bounded
                    // by the string length, keeps the loop finite.
                    strRight = strRight.replace(subStr, subResult);
                    isCal = true;
                }
            }
        } else {
            //example: <unknown>x</unknown>=2*7-4
            String[] rightArray = strRight.split("\\+|\\-");

            //the first number may be negative
            int rightAvailableLength = strRight.startsWith("-")?rightArray.length - 1 : rightArray.length;

            if (rightArray != null && rightAvailableLength > 1) {
                // With exactly two terms, the whole right side is calculated in one call.
                if (rightAvailableLength == 2) {
                    String strOne = strRight;
                    String subResult = "";
                    if (!strOne.contains("<unknown>")) {
                        subResult = calResultFraction(strOne);
                        strRight = subResult;
                        isCal = true;
                    }
                } else {
                    String subResult = "";
                    for (int i = 0; i < rightArray.length; i++) {
                        String item = rightArray[i];
                        if (item.contains("×") || (item.contains("÷") && !item.contains("<unknown>"))){
                            subResult = calResultFraction(item);
                            strRight = strRight.replace(item, subResult);
                            isCal = true;
                        }
                    }
                }
            }
        }

        int nLeft = 0;
        String preStrMark = "";
        String preMark1 =  "";
        String moveStr =  "";

        //step 3: find left +- <unknown>x</unknown> , then move them to right side
        //<unknown>x</unknown>-1=0->0+1=<unknown>x</unknown>
        String[] strReplace = new String[8];
        int nPlayCount = 0;

        //remember the first number is minus, such as -3-<unknown>x</unknown>=-9, we cannot use strRight.startsWith to solve
        boolean minusAtFirst = false;

        if (!strLeft.contains("+") && !strLeft.contains("-")) {
            //nothing to do
        } else if (!isCal){
            for (int k = 0; k < strLeft.length(); k++) {
                if (nLeft >= 1) {
                    preStrMark = strLeft.substring(nLeft -1, nLeft);
                    //terms after × or ÷ stay on the left
                    if (preStrMark.equals("×") || preStrMark.equals("÷")) {
                        nLeft = k + 1;
                        continue;
                    }
                }

                //set isBacket to judge is in () 
                if (strLeft.charAt(k) == '(') {
                    isBacket = true;
                } else if (strLeft.charAt(k) == ')') {
                    isBacket = false;
                } else if (strLeft.charAt(k) == '+' || strLeft.charAt(k) == '-'
                        || strLeft.charAt(k) == '×' || strLeft.charAt(k) == '÷') {
                    String preStr = strLeft.substring(nLeft, k);

                    if (!preStr.contains("<unknown>") && !isBacket && !preStr.equals("") &&
                            !preStrMark.equals("×") && !preStrMark.equals("÷") && !preStrMark.equals("(")) {
                        // An empty preMark1 means this is the first term of the left side. Its
                        // sign is decided by the operator after it.
                        if (preMark1.length() == 0) {
                            if (strLeft.charAt(k) == '+') {
                                // For example, "5+<unknown>x</unknown>=9" records "5+" for removal
                                // and moves "-(5)", giving "<unknown>x</unknown>=9-(5)".
                                moveStr = moveStr + "-" + "(" + preStr + ")";
                                strReplace[nPlayCount] = preStr + "+";
                                nPlayCount++;
                                isCal = true;
                                nLeft = k + 1;
                                continue;
                            } else if (strLeft.charAt(k) == '-') {
                                //<unknown>x</unknown>-1=0->0+1=<unknown>x</unknown>
                                if (k == 0) {
                                    minusAtFirst = true;
                                }
                                // For example, "5-<unknown>x</unknown>=9" moves "(5)-" in front of
                                // the right side, giving "<unknown>x</unknown>=(5)-9".
                                moveStr = moveStr + "(" + preStr + ")" + "-" ;
                                strReplace[nPlayCount] = preStr + "-";
                                nPlayCount++;
                                isCal = true;
                                nLeft = k + 1;
                                continue;
                            }
                        } else if((strLeft.charAt(k) == '+' || strLeft.charAt(k) == '-')
                                && !preStrMark.equals("×")
                                && !preStrMark.equals("÷")
                                && !preStrMark.equals("(")){
                            // == compares references here. It matches only because preMark1 is
                            // only ever assigned these literals, and equal string literals share
                            // one interned object. Storing a built string in preMark1 would stop
                            // these branches from firing.
                            if (preMark1 == "+"){
                                moveStr = moveStr + "-" + "(" + preStr + ")";
                                // The sign in front of the term is removed together with it.
                                strReplace[nPlayCount] = "+" + preStr;
                                nPlayCount++;
                                isCal = true;
                            } else if (preMark1 == "-"){
                                moveStr = moveStr + "+" + "(" + preStr + ")";
                                strReplace[nPlayCount] = "-" + preStr;
                                nPlayCount++;
                                isCal = true;
                            }
                        }
                    }

                    //remember it, will be used when + or -
                    if (strLeft.charAt(k) == '+') {
                        preMark1 = "+";
                    } else if (strLeft.charAt(k) == '-') {
                        preMark1 = "-";
                    }
                    nLeft = k + 1;
                } else if (k == strLeft.length() - 1) {
                    //the last term of the left side
                    String preStr = strLeft.substring(nLeft, strLeft.length());
                    if (!preStr.contains("<unknown>")) {
                        String oldStr = preStr;
                        if (preMark1 == "+") {
                            if (preStr.contains("<mz>")) {
                                // A last term holding fraction markup gets brackets inside each
                                // <ms>, <mz> and <mn> element, not around the whole term.
                                preStr = preStr.replace("<ms>", "<ms>(").replace("</ms>", ")</ms>").replace("<mz>", "<mz>(").replace("</mz>", ")</mz>").replace("<mn>", "<mn>(").replace("</mn>", ")</mn>");
                            } else {
                                preStr = "(" + preStr+ ")";
                            }

                            moveStr = moveStr + "-" + preStr;
                            strReplace[nPlayCount] = "+" + oldStr;
                            nPlayCount++;
                            isCal = true;
                        } else if (preMark1 == "-") {
                            preStr = "(" + preStr + ")";
                            moveStr = moveStr + "+" + preStr;
                            strReplace[nPlayCount] = "-" + oldStr;
                            nPlayCount++;
                            isCal = true;
                        }
                    }
                }
            }

            //clear up firstly and then push back to right.
            for (int h=0; h<nPlayCount; h++) {
                String strRep = strReplace[h];
                // String.replace removes every occurrence, so an identical piece elsewhere on the
                // left disappears as well.
                strLeft = strLeft.replace(strRep, "");
            }

            if (moveStr != null && !moveStr.equals("")) {
                // A right side of "0" is not kept. The moved terms become the whole right side.
                if (strRight.equals("0")) {
                    if (moveStr.startsWith("+") || moveStr.startsWith("-") || moveStr.startsWith("×") || moveStr.startsWith("÷")) {
                        strRight = moveStr.substring(1);
                    } else {
                        strRight = moveStr;
                    }
                } else {
                    // moveStr ending in "-" means the right side is subtracted from the moved
                    // term. A right side holding + or - is bracketed so the whole of it is
                    // subtracted.
                    if (moveStr.endsWith("-")) {
                        if (minusAtFirst) {
                            strRight = seekNegative(strRight);
                        } else {
                            if (!strRight.contains("+") && !strRight.contains("-")) {
                                strRight = moveStr + strRight;
                            } else {
                                strRight = moveStr + "(" + strRight + ")";
                            }
                        }
                    } else {
                        strRight = strRight + moveStr;
                    }

                }
            }
        }

        //check out whether there exist × and ÷
        if (!strLeft.contains("×") && !strLeft.contains("÷")) {
            //nothing to do
        } else if (!isCal){
            nLeft = 0;
            for (int k = 0; k < strLeft.length(); k++) {
                char ch = strLeft.charAt(k);
                if (ch == '×' || strLeft.charAt(k) == '÷') {
                    String preStr = strLeft.substring(nLeft, k);

                    //check whether exist <unknown>
                    if (!preStr.contains("<unknown>")) {
                        if (strLeft.charAt(k) == '×') {
                            // For example, "3×<unknown>x</unknown>=12" records "3×" and moves
                            // "÷(3)", giving "<unknown>x</unknown>=12÷(3)".
                            moveStr = moveStr + "÷" + "(" + preStr + ")";
                            strReplace[nPlayCount] = preStr + "×";
                            nPlayCount++;
                            isCal = true;
                        } else if (strLeft.charAt(k) == '÷') {
                            if (preMark1.length() == 0) {
                                // A leading dividend moves in front of the right side. For
                                // example, "12÷<unknown>x</unknown>=3" gives
                                // "<unknown>x</unknown>=(12)÷3".
                                moveStr = moveStr + "(" + preStr + ")" + "÷" ;
                                strReplace[nPlayCount] = preStr + "÷";
                                nPlayCount++;
                            } else {
                                // A later known divisor multiplies the right side instead.
                                moveStr = moveStr + "×" + "(" + preStr + ")" ;
                                strReplace[nPlayCount] = "÷" + preStr;
                                nPlayCount++;
                            }
                            isCal = true;
                        }
                    }

                    //remember previous mark
                    if (strLeft.charAt(k) == '×') {
                        preMark1 = "×";
                    } else if (strLeft.charAt(k) == '÷') {
                        preMark1 = "÷";
                    }
                    nLeft = k + 1;
                } else if (k == strLeft.length() - 1) {
                    String preStr = strLeft.substring(nLeft, strLeft.length());
                    // The last factor is handled only when the left has no brackets. It is
                    // recorded for removal even when it holds the unknown, but moved only when it
                    // is known.
                    if (preMark1 == "×" && !strLeft.contains("(")) {
                        if (!preStr.contains("<unknown>")) {
                            moveStr = moveStr + "÷" + "(" + preStr + ")";
                        }
                        strReplace[nPlayCount] = "×" + preStr;
                        nPlayCount++;
                        isCal = true;
                    } else if (preMark1 == "÷" && !strLeft.contains("(")) {
                        if (!preStr.contains("<unknown>"))
                        {
                            moveStr = moveStr + "×" + "(" + preStr + ")";
                        }
                        strReplace[nPlayCount] = "÷" + preStr;
                        nPlayCount++;
                        isCal = true;
                    }
                }
            }

            // Removals run in recorded order. When an earlier entry has already taken the shared ×
            // or ÷, a later entry finds nothing to remove.
            for (int h = 0; h < nPlayCount; h++) {
                String strRep = strReplace[h];
                strLeft = strLeft.replace(strRep, "");
            }

            //moveStr may be empty here
            if(moveStr.endsWith("÷")) {
                if (strRight.contains("+") || strRight.contains("-") || strRight.contains("×") || strLeft.contains("÷")) {
                    if (moveStr != null) {
                        //keep the right side in brackets
                        moveStr = moveStr + "(" + strRight + ")";
                        strRight = moveStr;
                    }
                } else {
                    if (moveStr != null) {
                        strRight = moveStr + strRight;
                    }
                }
            } else {
                if (moveStr != null) {
                    if ((moveStr.startsWith("×") || moveStr.startsWith("÷") && !strRight.startsWith("(")) 
                            && !strRight.endsWith(")")) {
                        boolean need_bracket = false;
                        int idx1 = strRight.lastIndexOf("+");
                        int idx2 = strRight.lastIndexOf("-");
                        // Any '+', or a '-' anywhere but at the end, makes the right side a sum.
                        // It is then bracketed before the moved factor is applied, so "5-2"
                        // becomes "(5-2)÷(3)".
                        if (idx1 >= 0 || (idx2 >= 0 && idx2 < strRight.length() - 1)) {
                            need_bracket = true;
                        }

                        if (need_bracket) {
                            strRight = "(" + strRight + ")" + moveStr;
                        } else {
                            strRight = strRight + moveStr;
                        }
                    } else {
                        strRight = strRight + moveStr;
                    }
                } else {
                    strRight = strRight + moveStr;
                }
            }
        }
        //gather the factors of <unknown> when nothing was calculated yet
        if (!isCal) {
            if (!strLeft.contains("(") && (strLeft.contains("+") || strLeft.contains("-"))) {
                strArry  = strLeft.split("\\+|\\-");
                String strTmp = "";
                int total = 0;

                if (strArry !=null && strArry.length > 1) {
                    strLeft.replace("<unknown>(.*?)</unknown>", "");
                    String preMark2 = "";
                    strTmp = "";
                    for (int i = 0; i < strArry.length; i++) {
                        String strOne = "";
                        String strTwo = "";
                        strOne = strArry[i];
                        
                        int len = strOne.length();
                        int tmpIdx = strArry[i].indexOf("<unknown>");
                        if (tmpIdx >= 0) {
                            strUnknown = strArry[i].substring(tmpIdx, tmpIdx + 20);
                        }
                        strTwo = strArry[i].replace(strUnknown, "");
                        // A lone unknown contributes the coefficient 1.
                        if (strTwo.equals("")) {
                            strTwo = "1";
                        }

                        strTmp = strTmp + preMark2;
                        strTmp = strTmp + strTwo;

                        if (i < strArry.length - 1) {
                            preMark2 = strLeft.substring(len + total, len + total + 1);
                        }
                        total += len;
                    }
                }

                // The summed coefficients are put in front of a single unknown. For example,
                // "2<unknown>x</unknown>+3<unknown>x</unknown>" becomes
                // "(2+3)<unknown>x</unknown>".
                strLeft = "(" + strTmp + ")" + "<unknown>" + "x</unknown>";
            } 
            else {
                if( strLeft.contains("(") && strLeft.contains("<unknown>")){
                    List<Integer> listA1 = findSubNum(strLeft, "<unknown>");
                    List<UnknowData> list = new ArrayList<UnknowData>();
                    int size = listA1.size();
                    if (size >= 2){
                        int subId = 0;
                        int preIndex = 0;
                        int numL = 0;
                        int start = 0;
                        int bracketsNum = 0;
                        int bracketsMax = 0;
                        boolean lastL = false;
                        boolean canAdd = false;
                        
                        String leftTmp = "";
                        for (int i = 0; i < size; i++) {

                            UnknowData dataTmp = new UnknowData();

                            int index = listA1.get(subId).intValue();

                            int idxL = strLeft.lastIndexOf("(", index);
                            // An unknown counts as outside brackets when no "(" precedes it, or
                            // when the nearest one lies before the previous unknown.
                            if (idxL < 0 || idxL < preIndex) {
                                //this <unknown> is not inside brackets
                                dataTmp.id = i;
                                dataTmp.bracketsNum = 0;
                                list.add(i, dataTmp);
                                start = index + 1;
                                subId = subId + 1;
                                continue;
                            }
                            
                            preIndex = index;

                            int n;
                            for (n = start; n < strLeft.length(); n++) {
                                char item = strLeft.charAt(n);
                                if (item == '(') {

                                    // A "(" that follows the ")" closing around this unknown ends
                                    // its scan. start moves there so the next unknown resumes from
                                    // it.
                                    if (canAdd && lastL == false) {
                                        dataTmp.id = i;
                                        dataTmp.bracketsNum = bracketsNum;
                                        bracketsMax = Math.max(bracketsMax, bracketsNum);
                                        list.add(i, dataTmp);
                                        numL = 0;
                                        bracketsNum = 0;
                                        canAdd = false;
                                        start = n;
                                        subId = subId + 1;
                                        break;
                                    }
                                    
                                    if (n < index) {
                                        // Up to 8 open brackets before the unknown are kept.
                                        // rBrackets is filled by depth, using numL-1.
                                        dataTmp.lBrackets[numL] = n;
                                        numL++;
                                    }
                                    lastL = true;
                                } else if (item == ')') {
                                    if (n > index) {
                                        if (lastL == true) {
                                            bracketsNum = numL;
                                            canAdd = true;
                                        }
                                        dataTmp.rBrackets[numL - 1] = n;
                                        numL --;
                                        lastL = false;
                                    } else {
                                        Log.w("CroMath_HybridOper","calEquation here still have brackets with disit");
                                    }
                                }
                            }
                            
                            if (canAdd && n == strLeft.length() && bracketsNum > 0) {
                                dataTmp.id = i;
                                dataTmp.bracketsNum = bracketsNum;
                                bracketsMax = Math.max(bracketsMax, bracketsNum);
                                list.add(i, dataTmp);
                                numL = 0;
                                bracketsNum = 0;
                                canAdd = false;
                            }
                        }

                        if (bracketsMax > 1){
                            for (int i = 0; i < size; i++) {
                                UnknowData dataTmp = list.get(i);
                                if (dataTmp.bracketsNum == bracketsMax) {
                                    String str = strLeft.substring(dataTmp.lBrackets[bracketsMax - 2] + 1, dataTmp.rBrackets[bracketsMax - 2] - 1);
                                }
                            }
                        } else if (bracketsMax == 1){
                            int start2 = 0;
                            int start3 = 0;
                            String preStr = "";
                            char operators = ' ';
                            String[] strReps = new String[size];
                    
                            //replace every bracket holding <unknown> by "V"
                            for (int i = 0; i < size; i++) {
                                UnknowData dataTmp = list.get(i);
                                
                                if (i == 0) {
                                    start2 = 0;
                                } else {
                                    start2 = start3;
                                }

                                if (dataTmp.bracketsNum == 0) {
                                    // Skips the 20-character unknown tag when it is outside
                                    // brackets.
                                    start3 = listA1.get(i).intValue() + 20;
                                } else {
                                    start3 = dataTmp.rBrackets[0] + 1;
                                }

                                if (dataTmp.bracketsNum == 0) {
                                    strReps[i] = "";
                                    preStr = preStr + strLeft.substring(start2, start3);
                                } else if (dataTmp.bracketsNum == 1) {
                                    strReps[i] = strLeft.substring(dataTmp.lBrackets[0], dataTmp.rBrackets[0] + 1);
                                    preStr = preStr + strLeft.substring(start2, dataTmp.lBrackets[0]) + "V";
                                    if (i == size - 1 && dataTmp.lBrackets[0] < strLeft.length() - 1) {
                                        preStr = preStr + strLeft.substring(dataTmp.rBrackets[0] + 1);
                                    }
                                } 
                            }
                            strArry  = preStr.split("\\+|\\-");
                            start2 = 0;
                            for (int i = 0; i < size; i++) {
                                UnknowData dataTmp = list.get(i);
                                if (i == 0) {
                                    dataTmp.operators = '+';
                                } else {
                                    // The operator before term i is read from strLeft at the
                                    // running offset. This assumes each rebuilt term has its
                                    // original length.
                                    dataTmp.operators = strLeft.charAt(start2);
                                    start2 = start2 + 1;
                                }
                                dataTmp.str = strArry[i].replace("V", strReps[i]);
                                list.add(i, dataTmp);
                                start2 = start2 + dataTmp.str.length();
                            }

                            //expand every bracket
                            String strUnknDigit = "";
                            for (int i = 0; i < size; i++) {

                                UnknowData dataTmp = list.get(i);
                                String strTotal = "";
                                
                                if (strReps[i].length() > 1) {
                                    strUnknDigit = strReps[i].substring(1, strReps[i].length() - 1);
                                }

                                if (i > 0) {
                                    leftTmp = leftTmp + dataTmp.operators;
                                }

                                if (strArry[i].contains("V")) {
                                    String strTmpTwo = strArry[i].replace("V", "");
                                    
                                    if (!strTmpTwo.contains("×") && !strTmpTwo.contains("÷")) {
                                        // A factor written next to the bracket with no sign counts
                                        // as multiplication.
                                        operators = '×';
                                    } else if (strTmpTwo.contains("×")) {
                                        operators = '×';
                                    } else if (strTmpTwo.contains("÷")) {
                                        operators = '÷';
                                    }
                                    strTmpTwo = strTmpTwo.replace("×", "").replace("÷", "");
                                    strReps[i] = strReps[i].replace("(", "").replace(")", "");
                                    String[] strTmpArry1 = strReps[i].split("\\+|\\-");

                                    for (int loop = 0; loop < strTmpArry1.length; loop++) {
                                    }
                                    int start4 = 0;

                                    if (dataTmp.operators == '+') {
                                        if (strTmpTwo.equals("")) {
                                            strTotal = strUnknDigit;
                                        } else if(strTmpArry1.length == 1) {
                                            int tmpIdx = strTmpArry1[0].indexOf("<unknown>");
                                            if (tmpIdx >= 0) {
                                                strUnknown = strTmpArry1[0].substring(tmpIdx, tmpIdx + 20);
                                            }
                                            String strTwo = strTmpArry1[0].replace(strUnknown, "");
                                            if (operators == '×') {
                                                if (!strTwo.equals("")) {
                                                    // A single term in the bracket is multiplied out.
                                                    // For example, "2×(3<unknown>x</unknown>)" becomes
                                                    // "(2×3)<unknown>x</unknown>".
                                                    strTotal = "(" + strTmpTwo + operators + strTwo + ")" + strUnknown;
                                                } else {
                                                    strTotal = strTmpTwo + strUnknown;
                                                }
                                            } else if (operators == '÷') {
                                                // Division becomes fraction markup, with the bracket
                                                // content in <mz> and the other factor in <mn>.
                                                strTotal = "<mz>" + strUnknDigit + "</mz>" + "<mn>" + strTmpTwo + "</mn>";
                                            }
                                        } else if (strTmpArry1.length > 1) {
                                            if (operators == '×') {
                                                char operators2 = 'x';
                                                for (int j = 0; j < strTmpArry1.length; j++) {
                                                    int tmpIdx = strTmpArry1[j].indexOf("<unknown>");
                                                    if (tmpIdx >= 0) {
                                                        strUnknown = strTmpArry1[j].substring(tmpIdx, tmpIdx + 20);
                                                    }
                                                    String strTwo = strTmpArry1[j].replace(strUnknown, "");
                                                    if (j >= 1) {
                                                        //Append to get operators2
                                                        operators2 = strReps[i].charAt(start4);
                                                        strTotal = strTotal + operators2;
                                                        start4 = start4 + 1;
                                                    }
                                                    start4 = start4 + strTmpArry1[j].length();

                                                    if (!strTwo.equals("")) {
                                                        // Each term in the bracket gets the outside factor.
                                                        // For example, "2×(3+<unknown>x</unknown>)" becomes
                                                        // "(2×3)+2<unknown>x</unknown>".
                                                        strTotal = strTotal + "(" + strTmpTwo + operators + strTwo + ")";
                                                        if (strTmpArry1[j].contains("<unknown>") ) {
                                                            strTotal = strTotal + strUnknown;
                                                        }
                                                    } else {
                                                        strTotal = strTotal + strTmpTwo + strUnknown;
                                                    }

                                                }
                                            } else if (operators == '÷') {
                                                strTotal = "<mz>" + strUnknDigit + "</mz>" + "<mn>" + strTmpTwo + "</mn>";
                                            }
                                        }
                                        leftTmp = leftTmp + strTotal;

                                    } else if (dataTmp.operators == '-') {
                                        if (strTmpTwo.equals("")) {
                                            //a minus before the bracket flips every sign inside
                                            for (int j = 0; j < strReps[i].length(); j++) {
                                                char operators2 = strReps[i].charAt(j);
                                                if (operators2 == '+') {
                                                    strTotal = strTotal + "-";
                                                } else if (operators2 == '-') {
                                                    strTotal = strTotal + "+";
                                                } else {
                                                    strTotal = strTotal + operators2;
                                                }
                                            }
                                        } else if (strTmpArry1.length > 0) {
                                            if (operators == '×') {
                                                char operators2 = 'x';
                                                for (int j = 0; j < strTmpArry1.length; j++) {
                                                    int tmpIdx = strTmpArry1[j].indexOf("<unknown>");
                                                    if (tmpIdx >= 0) {
                                                        strUnknown = strTmpArry1[j].substring(tmpIdx, tmpIdx + 20);
                                                    }
                                                    String strTwo = strTmpArry1[j].replace(strUnknown, "");

                                                    if (j >= 1) {
                                                        //Append to get operators2
                                                        operators2 = strReps[i].charAt(start4);
                                                        // Under a leading minus, the signs between
                                                        // distributed terms flip too.
                                                        if (operators2 == '+') {
                                                            operators2 = '-';
                                                        } else if (operators2 == '-') {
                                                            operators2 = '+';
                                                        } 

                                                        strTotal = strTotal + operators2;
                                                        start4 = start4 + 1;
                                                    }
                                                    start4 = start4 + strTmpArry1[j].length();

                                                    if (!strTwo.equals("")) {
                                                        strTotal = strTotal + "(" + strTmpTwo + operators + strTwo + ")";
                                                        if (strTmpArry1[j].contains("<unknown>") ) {
                                                            strTotal = strTotal + strUnknown;
                                                        }
                                                    } else {
                                                        strTotal = strTotal + strTmpTwo + strUnknown;
                                                    }
                                                }
                                            } else if (operators == '÷') {
                                                strTotal = "<mz>" + strUnknDigit + "</mz>" + "<mn>" + strTmpTwo + "</mn>";
                                            }
                                        }

                                        leftTmp = leftTmp + strTotal;
                                    }
                                } else {
                                    leftTmp = leftTmp + strArry[i];
                                }

                            }
                            isCal = true;
                            strLeft = leftTmp;
                        }
                    }
                }

                //calculate the right side when it still holds an operation
                if (!strRight.contains("+") && (strRight.length() <= 1 || !strRight.substring(1).contains("-"))
                        && !strRight.contains("×") && !strRight.contains("÷")) {
                    if (!isCal) {
                        strArry = strLeft.split("<unknown>");
                        if(strArry != null && strArry.length > 1) {
                            if (strArry[0] != null) {
                                strArry[0] =  strArry[0].replace("(", "");
                                // replaceFirst reads its first argument as a regular expression,
                                // so brackets or '+' in the coefficient act as regex syntax here.
                                strLeft = strLeft.replaceFirst(strArry[0], "");
                                strRight = strRight + "÷" + "(" + strArry[0]+ ")";
                            }
                        }
                    }
                } else {
                    strRight = calResultFraction(strRight);
                }
            }
        }

        // The result always has exactly one "=", with the rearranged left side before it.
        String strResult = strLeft + "=" + strRight;
        return strResult;
    }

    /**
     * find the positions of subs in text
     * @param text
     * @param subs
     * @return
     */
    public List<Integer> findSubNum (String text, String subs) {
        int len = 0;
        int size = subs.length();
        List<Integer> lists = new ArrayList<>();

        while (true) {
            if (text == null || text.length() < size) {
                break;
            }

            int n = text.indexOf(subs);
            if (n < 0) {
                break;
            }

            lists.add(n + len);
            text = text.substring(n + 1);
            len += n + 1;
        }

        return lists;
    }

    /**
     * find out whether the digit item is in () 
     * @param src
     * @param index
     * @return
     */
    public boolean isInBrackets (String src, int index) {
        boolean in = false;
        // lastIndexOf with a start index also matches at index itself, which is why the check
        // below needs "(" strictly before index.
        int leftFromBefore = src.lastIndexOf("(", index);//get  (
        int rightFromBefore = src.lastIndexOf(")", index);//get )
        int rightFromBehind = src.indexOf(")", index);//get the first )

        //a ) before the index closes the earlier (
        if (rightFromBefore < 0 || (rightFromBefore >= 0 && rightFromBefore < leftFromBefore)) {
            if (leftFromBefore >= 0 && leftFromBefore < index) {
                if (rightFromBehind > 0 && rightFromBehind > index) {
                    in = true;
                }
            }
        }
        return in;
    }

    private void log(String message) {
        // Output appears only while DEBUG_RESULT is true.
        if (DEBUG_RESULT) {
            Log.e("CroMath_HybridOper", message);
        }
    }

    /**
     * Per-unknown bracket data used while expanding brackets. It holds up to 8 bracket positions
     * on each side, and operators is the sign in front of the term.
     */
    private class UnknowData {
        int id;
        String str;
        int bracketsNum;
        int lBrackets[] = new int[8];
        int rBrackets[] = new int[8];
        char operators;

        public UnknowData() {
        }
    }
}
