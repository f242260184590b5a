package com.dortevio.arithmetic;
import android.widget.TableLayout;

import java.math.BigDecimal;

/**
 * A TableLayout that also holds the text rewriting for each step of a fraction calculation.
 */
public class CroMath_HybridOper extends TableLayout
{
    /**
     * 分数运算
     */
    private String calFraction(String strAddend)
    {
        // Rewrites one expression with two operands into the next worked step, as markup that uses
        // <ms>, <mz> and <mn> parts with each number in parentheses. Input with no + - × ÷
        // operator is returned unchanged.
        String strResult = strAddend;
        String[] strArray;
        if (strAddend.contains("+") || strAddend.contains("-") || strAddend.contains("×") || strAddend.contains("÷"))
        {
            // Splits on any of the four operators. Only the first two pieces are used afterwards.
            strArray = strAddend.split("\\+|\\-|\\×|\\÷");
            String strFraLeft = ""; //左侧分数部分
            String strFraRight = ""; //右侧分数部分
            // With fewer than two pieces, strResult still holds the input, which is what gets
            // returned.
            if (strArray != null && strArray.length >= 2)
            {
                // From here each branch builds its result from an empty string.
                strResult = "";
                String strIntLeft = ""; //左侧整数部分
                String strIntRight = ""; //右侧整数部分
                // Decimals and percents take their own path further down. This path handles only
                // integers, fractions and mixed numbers.
                if (!strAddend.contains(".") && !strAddend.contains("%")) //不包含小数和百分数
                {
                    // Because × and ÷ are ruled out here, the + and - tests below are enough to
                    // tell the operation.
                    if (!strAddend.contains("×") && !strAddend.contains("÷")) //加减法
                    {
                        //至少有一个操作数为不带整数部分的分数
                        if (!strArray[0].contains("<ms>") && strArray[0].contains("<mz>")
                                || !strArray[1].contains("<ms>") && strArray[1].contains("<mz>"))
                        {
                            if (strArray[0].contains("<mz>") && strArray[1].contains("<mz>")) //左右皆为分数
                            {
                                //左侧带分数转为假分数
                                if (strArray[0].contains("<ms>"))
                                {
                                    // Whole part times denominator plus numerator gives the
                                    // improper numerator. Example: 2 and 3/4 gives 2*4+3 = 11, so
                                    // 11/4.
                                    int nFwz = Integer.parseInt(getDigit(strArray[0], "<ms>")) * Integer.parseInt(getDigit(strArray[0], "<mn>")) + Integer.parseInt(getDigit(strArray[0], "<mz>"));
                                    String strRight = strArray[1]; //右侧操作数
                                    if (strAddend.contains("+"))
                                    {
                                        strResult = "<mz>" + "(" + nFwz + ")" + "</mz>" + "<mn>" + "(" + "" + getDigit(strArray[0], "<mn>") + ")" + "</mn>" + "+" +
                                                strRight;
                                    }
                                    else if (strAddend.contains("-"))
                                    {
                                        strResult = "<mz>" + "(" + nFwz + ")" + "</mz>" + "<mn>" + "(" + "" + getDigit(strArray[0], "<mn>") + ")" + "</mn>" + "-" +
                                                strRight;
                                    }
                                }
                                //右侧带分数转为假分数
                                else if (strArray[1].contains("<ms>"))
                                {
                                    int nFwz = Integer.parseInt(getDigit(strArray[1], "<ms>")) * Integer.parseInt(getDigit(strArray[1], "<mn>")) + Integer.parseInt(getDigit(strArray[1], "<mz>"));
                                    String strLeft = strArray[0]; //左侧操作数
                                    if (strAddend.contains("+"))
                                    {
                                        strResult = strLeft +
                                                "+" + "<mz>" + "(" + nFwz + ")" + "</mz>" + "<mn>" + "(" + "" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                    }
                                    else if (strAddend.contains("-"))
                                    {
                                        strResult = strLeft +
                                                "-" + "<mz>" + "(" + nFwz + ")" + "</mz>" + "<mn>" + "(" + "" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                    }
                                }
                                else
                                {
                                    //分数的通分
                                    if (!getDigit(strArray[0], "<mn>").equals(getDigit(strArray[1], "<mn>")))
                                    {
                                        // One of + or - is always present in this branch, so the
                                        // sign is never left empty.
                                        String strSign = "";
                                        if (strAddend.contains("+"))
                                        {
                                            strSign = "+";
                                        }
                                        else if (strAddend.contains("-"))
                                        {
                                            strSign = "-";
                                        }
                                        strResult = getCommonFra(strArray[0], strArray[1], strSign);
                                    }
                                    else
                                    {
                                        // With equal denominators the numerators are joined over
                                        // the shared denominator, so 1/5 + 2/5 gives
                                        // <mz>(1)+(2)</mz><mn>(5)</mn>.
                                        if (strAddend.contains("+"))
                                        {
                                            strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")" + "+(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                                    "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";
                                        }
                                        else if (strAddend.contains("-"))
                                        {
                                            strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")" + "-(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                                    "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";
                                        }
                                    }
                                }
                            }
                            else //一侧为整数，另一侧为分数
                            {
                                if (strAddend.contains("+")) //加法
                                {

                                    if (strArray[0].contains("<mz>"))
                                    {
                                        // Addition of an integer and a fraction is written as one
                                        // mixed number, with the integer as the whole part.
                                        // Example: 1/4 + 3 gives
                                        // <ms>(3)</ms><mz>(1)</mz><mn>(4)</mn>, since order does
                                        // not matter for addition.
                                        String strRight = strArray[0].replace("<mz>", "<mz>" + "(")
                                                .replace("</mz>", ")" + "</mz>")
                                                .replace("<mn>", "<mn>" + "(")
                                                .replace("</mn>", ")" + "</mn>");
                                        strResult = "<ms>" + "(" + strArray[1] + ")" + "</ms>" + strRight;
                                    }
                                    else
                                    {
                                        //否则，strArray[1]为分数
                                        String strRight = strArray[1].replace("<mz>", "<mz>" + "(")
                                                .replace("</mz>", ")" + "</mz>")
                                                .replace("<mn>", "<mn>" + "(")
                                                .replace("</mn>", ")" + "</mn>");
                                        strResult = "<ms>" + "(" + strArray[0] + ")" + "</ms>" + strRight;
                                    }
                                }
                                else if (strAddend.contains("-")) //减法
                                {
                                    if (strArray[0].contains("<mz>"))
                                    {
                                        // Subtraction keeps the order and gives the integer the
                                        // fraction's denominator, so 3/4 - 2 becomes 3/4 - 8/4.
                                        // The other operand must be a plain integer string, or
                                        // parseInt throws NumberFormatException.
                                        int nTemp = Integer.parseInt(getDigit(strArray[0], "<mn>"));
                                        strResult = strArray[0] + "-" + "<mz>" + "(" + Integer.parseInt(getDigit(strArray[0], "<mn>")) * Integer.parseInt(strArray[1]) +
                                                ")" + "</mz>" + "<mn>" + "(" + nTemp + ")" + "</mn>";
                                    }
                                    else
                                    {
                                        int nTemp = Integer.parseInt(getDigit(strArray[1], "<mn>"));
                                        // Same rule with the integer on the left: 2 - 3/4 becomes
                                        // 8/4 - 3/4.
                                        strResult = "<mz>" + "(" + Integer.parseInt(strArray[0]) * nTemp + ")" + "</mz>" + "<mn>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mn>" +
                                                "-" + strArray[1];
                                    }
                                }
                            }
                        }
                        else //带分数与带分数或整数的运算
                        {
                            // Example: 1 and 1/2 plus 2 and 1/3 becomes (1)+(2)+ followed by both
                            // fraction parts. The fraction part is taken as the text after </ms>.
                            if (strAddend.contains("+")) //整数部分与分数部分分别相加
                            {
                                if (strArray[0].contains("<ms>"))
                                {
                                    strIntLeft = getDigit(strArray[0], "<ms>");
                                    String[] tempArray = strArray[0].split("</ms>");
                                    if (tempArray.length >= 2)
                                    {
                                        strFraLeft = tempArray[1];
                                    }
                                }
                                else
                                {
                                    strIntLeft = strArray[0];
                                }

                                if (strArray[1].contains("<ms>"))
                                {
                                    strIntRight = getDigit(strArray[1], "<ms>");
                                    String[] tempArray = strArray[1].split("</ms>");
                                    if (tempArray.length >= 2)
                                    {
                                        strFraRight = tempArray[1];
                                    }
                                }
                                else
                                {
                                    strIntRight = strArray[1];
                                }

                                String strInt = "(" + strIntLeft + ")+(" + strIntRight + ")";
                                String strFra = "";
                                if (strFraLeft != null && strFraLeft.length() > 0)
                                {
                                    strFra = strFraLeft;
                                }
                                if (strFraRight != null && strFraRight.length() > 0)
                                {
                                    if (strFra != null && strFra.length() > 0)
                                    {
                                        strFra += "+";
                                    }
                                    strFra += strFraRight;
                                }
                                strResult = strInt + "+" + strFra;
                                return strResult;
                            }
                            else if (strAddend.contains("-")) //化为假分数后相减
                            {
                                String strFraLeft1;
                                if (strArray[0].contains("<ms>"))
                                {
                                    strFraLeft1 = cvtMixedToImpro(strArray[0]);
                                }
                                else
                                {
                                    if (!strArray[1].contains("<ms>"))
                                    {
                                        // With no mixed number on either side, such as two
                                        // integers, the expression is returned unchanged.
                                        return strAddend;
                                    }
                                    strFraLeft1 = "<mz>" + "(" + Integer.parseInt(strArray[0]) * Integer.parseInt(getDigit(strArray[1], "<mn>")) + ")" + "</mz>"
                                            + "<mn>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                }

                                String strFraRight1;
                                if (strArray[1].contains("<ms>"))
                                {
                                    strFraRight1 = cvtMixedToImpro(strArray[1]);
                                }
                                else
                                {
                                    if (!strArray[0].contains("<ms>"))
                                    {
                                        return strAddend;
                                    }
                                    strFraRight1 = "<mz>" + "(" + Integer.parseInt(strArray[1]) * Integer.parseInt(getDigit(strArray[0], "<mn>")) + ")" + "</mz>"
                                            + "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";
                                }
                                strResult = strFraLeft1 + "-" + strFraRight1;
                                return strResult;
                            }
                        }
                    }
                    else //乘除法
                    {
                        // Any mixed operand is first made improper. A plain integer on the right
                        // is wrapped in parentheses, while one on the left is copied as it is.
                        if (strAddend.contains("<ms>")) //含带分数时先化为假分数
                        {
                            if (strArray[0].contains("<ms>")) //左侧带分数
                            {
                                strIntLeft = cvtMixedToImpro(strArray[0]);
                            }
                            else
                            {
                                if (strArray[0].contains("<mz>")) //左侧分数
                                {
                                    strIntLeft = strArray[0];
                                }
                                else
                                {
                                    strIntLeft = strArray[0];
                                }
                            }

                            if (strArray[1].contains("<ms>")) //右侧带分数
                            {
                                strIntRight = cvtMixedToImpro(strArray[1]);
                            }
                            else
                            {
                                if (strArray[1].contains("<mz>")) //右侧分数
                                {
                                    strIntRight = strArray[1];
                                }
                                else
                                {
                                    strIntRight = "(" + strArray[1] + ")";
                                }
                            }

                            if (strIntLeft != null && strIntLeft.length() > 0)
                            {
                                strResult = strIntLeft;
                            }

                            if (strAddend.contains("×"))
                            {
                                strResult += "×";
                            }
                            else if (strAddend.contains("÷"))
                            {
                                strResult += "÷";
                            }

                            if (strIntRight != null && strIntRight.length() > 0)
                            {
                                strResult += strIntRight;
                            }
                            return strResult;
                        }
                        else if (strAddend.contains("×")) //乘法
                        {
                            if (strArray[0].contains("<mz>") && strArray[1].contains("<mz>"))
                            {
                                int nLeftDigit = Integer.parseInt(getDigit(strArray[0], "<mz>"));//左侧分子
                                // Parentheses are removed from the right operand before its
                                // denominator is read, for this read only.
                                int nRightDigitMn = Integer.parseInt(getDigit((strArray[1].replace(")", "")), "<mn>"));//右侧分母
                                // Pairs the left numerator with the right denominator. The other
                                // pair is the right numerator with the left denominator.
                                int nLeftCommDiv = getCommonDivisor(nLeftDigit, nRightDigitMn);

                                int nRightDigit = Integer.parseInt(getDigit(strArray[1], "<mz>"));//右侧分子
                                int nLeftDigitMn = Integer.parseInt(getDigit(strArray[0], "<mn>"));//左侧分母
                                int nRightCommDiv = getCommonDivisor(nRightDigit, nLeftDigitMn);

                                // A divisor of 1 or less means that pair cannot be cancelled. Both
                                // products are then written out uncancelled, e.g. 2/3×5/7 becomes
                                // (2)×(5) over (3)×(7).
                                if (nLeftCommDiv <= 1 && nRightCommDiv <= 1) //均不能约分
                                {
                                    strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")×(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                            "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")×(" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                }
                                else if (nLeftCommDiv > 1 && nRightCommDiv > 1) //两组交叉约分
                                {
                                    // Cross cancellation marks each cancelled value as (new)[old]
                                    // in the numerator and [old](new) in the denominator. Example:
                                    // 4/9 × 3/8 has gcd(4,8)=4 and gcd(3,9)=3, giving
                                    // <mz>(1)[4]</mz><mn>[9](3)</mn> ×
                                    // <mz>(1)[3]</mz><mn>[8](2)</mn>.
                                    String strLeft = "<mz>" + "(" + (Integer.parseInt(getDigit(strArray[0], "<mz>")) / nLeftCommDiv) + ")[" + getDigit(strArray[0], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[0], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[0], "<mn>")) / nRightCommDiv) + ")" + "</mn>";

                                    String strRight = "<mz>" + "(" + (Integer.parseInt(getDigit(strArray[1], "<mz>")) / nRightCommDiv) + ")[" + getDigit(strArray[1], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[1], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[1], "<mn>")) / nLeftCommDiv) + ")" + "</mn>";

                                    strResult = strLeft + "×" + strRight;
                                }
                                else if (nLeftCommDiv > 1 && nRightCommDiv <= 1)//左分子与右分母约分
                                {
                                    // Values that are not cancelled still get both the bracket and
                                    // the parenthesis form, so every operand keeps the same markup
                                    // shape. Example: 4/3 × 5/8 gives
                                    // <mz>(1)[4]</mz><mn>[3](3)</mn> ×
                                    // <mz>(5)[5]</mz><mn>[8](2)</mn>.
                                    String strLeft = "<mz>" + "(" + (Integer.parseInt(getDigit(strArray[0], "<mz>")) / nLeftCommDiv) + ")[" + getDigit(strArray[0], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[0], "<mn>") + "](" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";

                                    String strRight = "<mz>" + "(" + getDigit(strArray[1], "<mz>") + ")[" + getDigit(strArray[1], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[1], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[1], "<mn>")) / nLeftCommDiv) + ")" + "</mn>";

                                    strResult = strLeft + "×" + strRight;
                                }
                                else if (nLeftCommDiv <= 1 && nRightCommDiv > 1) //右分子与左分母约分
                                {
                                    String strLeft = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")[" + getDigit(strArray[0], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[0], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[0], "<mn>")) / nRightCommDiv) + ")" + "</mn>";

                                    String strRight = "<mz>" + "(" + (Integer.parseInt(getDigit(strArray[1], "<mz>")) / nRightCommDiv) + ")[" +
                                            getDigit(strArray[1], "<mz>") + "]" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[1], "<mn>") + "](" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";

                                    strResult = strLeft + "×" + strRight;
                                }
                                return strResult;
                            }
                            else if (strArray[0].contains("<mz>")) //左侧分数，右侧整数
                            {
                                // Here the denominator of the left fraction is cancelled against
                                // the integer. Example: 5/6 × 4 has gcd(6,4)=2, giving
                                // <mz>(5)</mz><mn>[6](3)</mn>×[4](2).
                                int nLeftDigit = Integer.parseInt(getDigit(strArray[0], "<mn>"));
                                int nRightDigit = Integer.parseInt(strArray[1]);
                                int nCommDiv = getCommonDivisor(nLeftDigit, nRightDigit);
                                if (nCommDiv > 1)
                                {
                                    strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[0], "<mn>") + "](" + (Integer.parseInt(getDigit(strArray[0], "<mn>")) / nCommDiv) + ")" + "</mn>" +
                                            "×[" + strArray[1] + "]" + "(" + (Integer.parseInt(strArray[1]) / nCommDiv) + ")";

                                }
                                else
                                {
                                    // With denominator 1 the product is written as two plain
                                    // factors, so 5/1 × 3 gives (5)×(3).
                                    if (nLeftDigit == 1) //分母为1
                                    {
                                        strResult = "(" + getDigit(strArray[0], "<mz>") + ")×(" + strArray[1] + ")";
                                    }
                                    else
                                    {
                                        strResult = "<mz>" + "(" + getDigit(strArray[0], "<mz>") + ")×(" + strArray[1] + ")" + "</mz>" +
                                                "<mn>" + "(" + getDigit(strArray[0], "<mn>") + ")" + "</mn>";
                                    }
                                }
                            }
                            else //左侧整数，右侧分数
                            {
                                // Mirror of the case above: 4 × 5/6 gives
                                // [4](2)×<mz>(5)</mz><mn>[6](3)</mn>.
                                int nRightDigit = Integer.parseInt(getDigit(strArray[1], "<mn>"));
                                int nLeftDigit = Integer.parseInt(strArray[0]);
                                int nCommDiv = getCommonDivisor(nRightDigit, nLeftDigit);
                                if (nCommDiv > 1)
                                {
                                    strResult = "[" + strArray[0] + "]" + "(" + (Integer.parseInt(strArray[0]) / nCommDiv) + ")×" + "<mz>" +
                                            "(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                            "<mn>" + "[" + getDigit(strArray[1], "<mn>") + "]" + "(" + (Integer.parseInt(getDigit(strArray[1], "<mn>")) / nCommDiv) + ")" +
                                            "</mn>";

                                }
                                else
                                {
                                    if (nRightDigit == 1) //分母为1时按整数相乘
                                    {
                                        strResult = "(" + strArray[0] + ")×(" + getDigit(strArray[1], "<mz>") + ")";
                                    }
                                    else
                                    {
                                        strResult = "<mz>" + "(" + strArray[0] + ")×(" + getDigit(strArray[1], "<mz>") + ")" + "</mz>" +
                                                "<mn>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mn>";
                                    }
                                }
                            }
                        }
                        else if (strAddend.contains("÷"))//除法，化为乘以除数的倒数
                        {
                            // Division becomes multiplication by the reciprocal, made by swapping
                            // the divisor's <mz> and <mn> values. Example: 2/3 ÷ 4/5 becomes 2/3 ×
                            // 5/4.
                            if (strArray[0].contains("<mz>") && strArray[1].contains("<mz>"))
                            {
                                String strLeft = strArray[0];
                                String strRight = "<mz>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mz>"
                                        + "<mn>" + "(" + getDigit(strArray[1], "<mz>") + ")" + "</mn>";
                                strResult = strLeft + "×" + strRight;
                            }
                            else if (strArray[0].contains("<mz>")) //左侧为分数
                            {
                                //分数 ÷ 整数
                                String strLeft = strArray[0];
                                // An integer divisor n becomes 1/n, so 2/3 ÷ 4 becomes 2/3 × 1/4.
                                String strRight = "<mz>" + "(" + "" + 1 + ")" + "</mz>"
                                        + "<mn>" + "(" + strArray[1] + ")" + "</mn>";
                                strResult = strLeft + "×" + strRight;
                            }
                            else //左侧为整数
                            {
                                //整数 ÷ 分数
                                String strLeft = strArray[0];
                                String strRight = "<mz>" + "(" + getDigit(strArray[1], "<mn>") + ")" + "</mz>"
                                        + "<mn>" + "(" + getDigit(strArray[1], "<mz>") + ")" + "</mn>";
                                strResult = strLeft + "×" + strRight;
                            }
                        }
                    }
                }
                else //包含小数或百分数
                {
                    // With a fraction present, each decimal or percent operand is passed to
                    // convertPercentToFra. If that returns an empty string, the operand is left
                    // out of the result text.
                    if (strAddend.contains("<mz>")) //含分数时，把小数和百分数转为分数
                    {
                        if (!strArray[0].contains(".") && !strArray[0].contains("%")) //直接输出
                        {
                            strResult = strArray[0];
                        }
                        else
                        {
                            if (strArray[0].contains("%"))
                            {
                                strFraLeft = convertPercentToFra(strArray[0], "%");
                            }
                            else if (strArray[0].contains("."))
                            {
                                strFraLeft = convertPercentToFra(strArray[0], ".");
                            }

                            if (strFraLeft != null && strFraLeft.length() > 0)
                            {
                                strResult = strFraLeft;
                            }
                        }

                        //右侧操作数
                        String strRight = "";
                        if (!strArray[1].contains(".") && !strArray[1].contains("%"))
                        {
                            strRight = strArray[1];
                        }
                        else
                        {
                            if (strArray[1].contains("%"))
                            {
                                strFraRight = convertPercentToFra(strArray[1], "%");
                            }
                            else if (strArray[1].contains("."))
                            {
                                strFraRight = convertPercentToFra(strArray[1], ".");
                            }

                            if (strFraRight != null && strFraRight.length() > 0)
                            {
                                strRight = strFraRight;
                            }
                        }

                        // The operator is found by trying + - × ÷ in that order, and the first one
                        // present in the expression is used.
                        if (strAddend.contains("+"))
                        {
                            strResult += "+";
                        }
                        else if (strAddend.contains("-"))
                        {
                            strResult += "-";
                        }
                        else if (strAddend.contains("×"))
                        {
                            strResult += "×";
                        }
                        else if (strAddend.contains("÷"))
                        {
                            strResult += "÷";
                        }
                        strResult += strRight;
                    }
                    else //不含分数，直接按小数计算
                    {
                        BigDecimal floatResult = new BigDecimal(0);
                        BigDecimal bigDecimalPercent = new BigDecimal(100);
                        BigDecimal floatLeft;
                        if (strArray[0].contains("%"))
                        {
                            // A percent is divided by 100 before use, so 12.5% becomes 0.125.
                            // Dividing by 100 always has an exact decimal result.
                            floatLeft = new BigDecimal(strArray[0].substring(0, strArray[0].indexOf("%")))
                                    .divide(bigDecimalPercent);
                        }
                        else
                        {
                            floatLeft = new BigDecimal(strArray[0]);
                        }

                        BigDecimal floatRight;
                        if (strArray[1].contains("%"))
                        {
                            floatRight = new BigDecimal(strArray[1].substring(0, strArray[1].indexOf("%")))
                                    .divide(bigDecimalPercent);
                        }
                        else
                        {
                            floatRight = new BigDecimal(strArray[1]);
                        }

                        if (strAddend.contains("+"))
                        {
                            floatResult = floatLeft.add(floatRight);
                        }
                        else if (strAddend.contains("-"))
                        {
                            floatResult = floatLeft.subtract(floatRight);
                        }
                        else if (strAddend.contains("×"))
                        {
                            floatResult = floatLeft.multiply(floatRight);
                        }
                        else if (strAddend.contains("÷"))
                        {
                            // BigDecimal.divide with no MathContext throws ArithmeticException
                            // when the divisor is zero or the exact quotient does not end, as in
                            // 1÷3. Only quotients that end, such as 1÷4 = 0.25, get through.
                            floatResult = floatLeft.divide(floatRight);
                        }
                        //去掉结果后面的多余零
                        String strRet = floatResult.toString();
                        // Holds at most ten zeros, so a result with more than ten decimal places
                        // makes substring throw StringIndexOutOfBoundsException. The multiply
                        // branch adds the scales of both operands, so that limit can be reached
                        // quickly.
                        String zoreStr = "0000000000";
                        if (strRet.contains("."))
                        {
                            String[] strArry = strRet.split("\\.");
                            if (strArry != null && strArry.length >= 2 && strArry[1] != null && strArry[0] != null)
                            {
                                int len = strArry[1].length();
                                zoreStr = zoreStr.substring(0, len);
                                // An all-zero fraction part leaves only the integer part, so 1.5 ×
                                // 2.0 = 3.00 is shown as 3.
                                if (strArry[1].compareTo(zoreStr) == 0) // 如果小数位为全是0 则显示整数
                                {
                                    strRet = strArry[0];
                                }
                                else //部分小数位为0
                                {
                                    // Counts trailing zeros from the end. Since the fraction part
                                    // is not all zeros here, at least one digit always remains
                                    // after trimming.
                                    int j = 0;
                                    for (int i = strArry[1].length() - 1; i >= 0; i--)
                                    {
                                        if (strArry[1].charAt(i) == '0')
                                        {
                                            j++;
                                        }
                                        else
                                        {
                                            break;
                                        }
                                    }
                                    if (j > 0 && strArry[1].length() >= j)
                                    {
                                        strArry[1] = strArry[1].substring(0, strArry[1].length() - j);
                                        strRet = strArry[0] + "." + strArry[1];
                                    }
                                }
                            }
                        }
                        // Wrapped in parentheses like the numbers in the other result forms.
                        strResult = "(" + strRet + ")";
                    }
                }
            }
        }
        // This is reached with the input unchanged when no operator was found, or with whatever
        // the chosen branch built.
        return strResult;
    }
}
