/*
 * Renders one arithmetic exercise from a tagged formula string. Vertical-math tags yield a column
 * addition, subtraction, multiplication or long-division widget, while cromath or equation tags
 * yield a horizontal mixed-operation widget. setFormula must come first, since it builds the child
 * and sets viewType; setRestoreNums, setEditable, getFillRecords and getResult then forward only
 * to the widget that viewType names. Before any formula, viewType is Add with add null, so those
 * calls do nothing or return "" and false. getOperatorType, removeTag, replaceBlankTag and
 * getNumbers turn the string into an operator code and a list of operands plus result for the
 * widgets' setData.
 */
package com.dortevio.arithmetic;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.PatternSyntaxException;

public class CalculatorView extends FrameLayout {
    private Context mContext;
    private String mFormula; //公式字符串

    /**
     * Chooses which widget field the forwarding methods use; parseFormula sets it together with
     * the widget it builds.
     */
    private ViewType viewType = ViewType.Add;
    private enum ViewType {
        Add, Sub, Mult, Div, CroMath
    }

    private VerMath_Add add;
    private VerMath_Sub sub;
    private VerMath_Mult mult;
    private VerMath_Div div;
    private CroMath_HybridOper croMath_HybridOper;

    //定义tag
    private static final String TAG_VERMATH_EXER_START = "<vermath-exer>"; //竖式题起始标签
    private static final String TAG_VERMATH_SHOW_START = "<vermath-show>"; //竖式样例起始标签

    private static final String TAG_CROMATH_EXER = "<cromath-exer>";     //横式题（综合）起始标签
    private static final String TAG_CROMATH_SHOW = "<cromath-show>";     //横式题（综合）样例起始标签

    private static final String TAG_EQUTION_EXER = "<equation-exer>";    //横式题起始标签
    private static final String TAG_EQUTION_SHOW = "<equation-show>";    //横式题样例起始标签

    /**
     * Pixel size that each create helper converts with FontUtil.px2sp before calling setFontSize.
     */
    public static final int defaultPxFontSize = 30;

    private static final String STRING_ADD = String.valueOf('+');
    private static final String STRING_SUB = String.valueOf('-');
    private static final String STRING_MUL = String.valueOf('*');
    private static final String STRING_DIV = String.valueOf('/');

    public static float scale = 0.8333333f;
    private static final String TAG_VERMATH_BLANK_START = "<blank>"; //填空起始标签

    public CalculatorView(Context context) {
        super(context);
        mContext = context;
        // Ten pixels of padding on the left and right, none on top or bottom.
        setPadding(10, 0, 10, 0);
    }

    public CalculatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setPadding(10, 0, 10, 0);
    }

    /**
     * Existing children are not removed here, so each call adds further views to this layout and
     * replaces the widget field for its type.
     */
    public void setFormula(String formula) {
        mFormula = formula;
        parseFormula(formula);
    }

    /**
     * Exactly one branch runs, with priority vermath-exer, then vermath-show, then
     * cromath/equation exercise, then cromath/equation sample; a string with none of these tags
     * adds nothing.
     */
    private void parseFormula(String formula) {
        if (formula == null) {
            return;
        }

        boolean isVerExer = false;
        if(formula.indexOf(TAG_VERMATH_EXER_START) != -1){
            isVerExer = true;
        }

        boolean isVerShow = false;
        if(formula.indexOf(TAG_VERMATH_SHOW_START) != -1){
            isVerShow = true;
        }

        boolean isCroExer = false;
        if(formula.indexOf(TAG_CROMATH_EXER) != -1 || formula.indexOf(TAG_EQUTION_EXER) != -1){
            isCroExer = true;
        }

        boolean isCroShow = false;
        if(formula.indexOf(TAG_CROMATH_SHOW) != -1 || formula.indexOf(TAG_EQUTION_SHOW) != -1){
            isCroShow = true;
        }

        if(isVerExer){
            // After removeTag only the arithmetic and any <blank> tags remain; e.g.
            // "<vermath-exer>3+<blank>4</blank>=7</vermath-exer>" becomes "3+<blank>4</blank>=7",
            // which is type 0.
            formula = removeTag(formula);
            int type = getOperatorType(formula);
            boolean isBlank = false;

            //分解数字
            ArrayList<String> numbers = getNumbers(formula);
            if(formula.indexOf(TAG_VERMATH_BLANK_START) != -1){
                // Counts the operator by removing every '+' or '-' and comparing lengths:
                // "3+<blank>4</blank>=7" gives 1 and "3+4+5=12" gives 2. For multiplication and
                // division the count stays 0, so no blank state is set.
                int operatorCount = 0;
                if(type == 0){
                    operatorCount = formula.length() - formula.replace(STRING_ADD, "").length();
                }else if(type == 1){
                    operatorCount = formula.length() - formula.replace(STRING_SUB, "").length();
                }

                // With one operator the list is [first, second, result]. A <blank> tag in either
                // operand switches to blank mode, and replaceBlankTag turns its tags into square
                // brackets.
                if(operatorCount == 1){
                    if(numbers.size() > 2){
                        if(numbers.get(0).indexOf(TAG_VERMATH_BLANK_START) != -1
                            || numbers.get(1).indexOf(TAG_VERMATH_BLANK_START) != -1){
                            //设置填空
                            formula = replaceBlankTag(formula);
                            isBlank = true;
                        }else if(numbers.get(2).lastIndexOf(TAG_VERMATH_EXER_START) == 0){
                            if(!TextUtils.isEmpty(Utils.removeTag(numbers.get(2), TAG_VERMATH_EXER_START, "</vermath-exer>"))){
                                //设置填空
                                formula = replaceBlankTag(formula);
                                isBlank = true;
                            }
                        }
                    }
                }else if(operatorCount == 2){
                    // With two operators the list is [first, second, third, result], so index 3 is
                    // the result.
                    if(numbers.size() > 3){
                        if(numbers.get(3).lastIndexOf(TAG_VERMATH_EXER_START) == 0 && numbers.get(0).indexOf(TAG_VERMATH_BLANK_START) != -1
                            || numbers.get(1).indexOf(TAG_VERMATH_BLANK_START) != -1
                            || numbers.get(2).indexOf(TAG_VERMATH_BLANK_START) != -1){
                            //设置填空
                            formula = replaceBlankTag(formula);
                            isBlank = true;
                        }else if(!TextUtils.isEmpty(Utils.removeTag(numbers.get(3), TAG_VERMATH_EXER_START, "</vermath-exer>"))){
                            //设置填空
                            formula = replaceBlankTag(formula);
                            isBlank = true;
                        }
                    }
                }

                // Rebuilds the list from the updated formula. In blank mode the tags are already
                // brackets, so the widget receives e.g. "[4]"; otherwise the raw tags are stripped
                // here and "4" remains.
                numbers = getNumbers(formula.replace(TAG_VERMATH_BLANK_START, "").replace("</blank>", ""));
            }

            if(type == 0){
                viewType = ViewType.Add;
                add = createVerMath_Add();
                if(isBlank){
                    add.setState(VerMath_Add.STATE.STATE_BLANK);
                }else{
                    add.setState(VerMath_Add.STATE.STATE_EXER);
                }

                // Two '+' signs mean three addends; e.g. "3+4+5=12" gives
                // setData("3","4","5","12"). With one sign the third addend is null, and the
                // result is the last list element in both cases.
                if(formula.length() - formula.replace(STRING_ADD, "").length() == 2){
                    add.setData(numbers.get(0), numbers.get(1), numbers.get(2), numbers.get(numbers.size() - 1));
                }else{
                    add.setData(numbers.get(0), numbers.get(1), null, numbers.get(numbers.size() - 1));
                }
                addView(add);
            }else if(type == 1){
                viewType = ViewType.Sub;
                sub = createVerMath_Sub();
                if(isBlank){
                    sub.setState(VerMath_Sub.STATE.STATE_BLANK);
                }else{
                    sub.setState(VerMath_Sub.STATE.STATE_EXER);
                }

                sub.setData(numbers.get(0), numbers.get(1), numbers.get(numbers.size() - 1));
                addView(sub);
            }else if(type == 2){
                viewType = ViewType.Mult;
                mult = createVerMath_Mult();
                mult.setState(VerMath_Mult.STATE.STATE_EXER);

                // Only the two factors are passed; the result in the list is not used.
                mult.setData(numbers.get(0), numbers.get(1));
                addView(mult);
            }else if(type == 3){
                // The quotient is the last element and is not rescaled below.
                String dividend = numbers.get(0);
                String divisor = numbers.get(1);
                String business = numbers.get(numbers.size()-1);

                // A non-numeric operand returns without adding a view, so viewType keeps its
                // earlier value.
                if(!Utils.isNumeric(dividend) || !Utils.isNumeric(divisor)){
                    return;
                }

                // When the divisor has decimal places, both operands are multiplied by 10 to that
                // power so the long division runs on the scaled pair. E.g. if the count is 1 for
                // "1.2" ÷ "0.4", the products are BigDecimal 12.0 and 4.0, whose text contains
                // '.', so Utils.subString0 post-processes it.
                int digit = Utils.decimalDigitCount(divisor);
                if(digit > 0){
                    String dividend_before = dividend;
                    String divisor_before = divisor;

                    BigDecimal db = new BigDecimal(dividend);
                    BigDecimal dv = new BigDecimal(divisor);

                    BigDecimal bn = new BigDecimal((int)Math.pow(10,digit));
                    db = db.multiply(bn);
                    dv = dv.multiply(bn);

                    if(db.toString().indexOf('.') != -1){
                        dividend = Utils.subString0(db.toString());
                    }else{
                        dividend = db.toString();
                    }

                    if(dv.toString().indexOf('.') != -1){
                        divisor = Utils.subString0(dv.toString());
                    }else{
                        dividend = dv.toString();
                    }

                    // One line showing the original pair and then the scaled pair is added before
                    // the division widget.
                    String strOutText = dividend_before + "÷" + divisor_before + "=" + dividend +"÷"+ divisor;
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(22.0f);
                    textView.setSingleLine();
                    textView.setTextColor(Color.BLACK);
                    textView.setText(strOutText);
                    addView(textView);
                }

                viewType = ViewType.Div;
                div = new VerMath_Div(mContext);
                div.setState(VerMath_Div.STATE.STATE_EXER);
                div.setData(dividend, divisor, business);

                // FrameLayout stacks children at the top, so the 30-pixel top margin keeps the
                // division below the rewrite line.
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 30;
                addView(div, layoutParams);
            }

            if(isBlank){
                if(type == 0){
                    viewType = ViewType.Add;
                    add = createVerMath_Add();
                    add.setState(VerMath_Add.STATE.STATE_BLANK);

                    if(formula.length() - formula.replace(STRING_ADD, "").length() == 2){
                        add.setData(numbers.get(0), numbers.get(1), numbers.get(2), numbers.get(numbers.size() - 1));
                    }else{
                        add.setData(numbers.get(0), numbers.get(1), null, numbers.get(numbers.size() - 1));
                    }
                    addView(add);

                }else if(type == 1){
                    viewType = ViewType.Sub;
                    sub = createVerMath_Sub();
                    sub.setState(VerMath_Sub.STATE.STATE_BLANK);

                    sub.setData(numbers.get(0), numbers.get(1), numbers.get(numbers.size() - 1));
                    addView(sub);
                }
            }
        }else if(isVerShow){
            // Sample mode strips <blank> tags before splitting, so blank brackets never reach a
            // sample widget.
            formula = removeTag(formula);
            int type = getOperatorType(formula);

            //分解数字
            ArrayList<String> numbers = getNumbers(formula.replace(TAG_VERMATH_BLANK_START, "").replace("</blank>", ""));

            if (type == 0) {
                viewType = ViewType.Add;
                add = createVerMath_Add();
                add.setState(VerMath_Add.STATE.STATE_SHOW);

                if(formula.length() - formula.replace(STRING_ADD, "").length() == 2){
                    add.setData(numbers.get(0), numbers.get(1), numbers.get(2), numbers.get(numbers.size() - 1));
                }else{
                    add.setData(numbers.get(0), numbers.get(1), null, numbers.get(numbers.size() - 1));
                }
                addView(add);
            } else if (type == 1) {
                viewType = ViewType.Sub;
                sub = createVerMath_Sub();
                sub.setState(VerMath_Sub.STATE.STATE_SHOW);
                sub.setData(numbers.get(0), numbers.get(1), numbers.get(numbers.size() - 1));
                addView(sub);
            } else if (type == 2) {
                viewType = ViewType.Mult;
                mult = createVerMath_Mult();
                mult.setState(VerMath_Mult.STATE.STATE_SHOW);

                mult.setData(numbers.get(0), numbers.get(1));
                addView(mult);
            } else if(type == 3){
                String dividend = numbers.get(0);
                String divisor = numbers.get(1);
                String business = numbers.get(numbers.size()-1);

                if(!Utils.isNumeric(dividend) || !Utils.isNumeric(divisor)){
                    return;
                }

                int digit = Utils.decimalDigitCount(divisor);
                // Same scaling as the exercise branch: both operands are multiplied by 10 to the
                // divisor's decimal count, and the quotient stays as given.
                if(digit > 0){
                    String dividend_before = dividend;
                    String divisor_before = divisor;

                    BigDecimal db = new BigDecimal(dividend);
                    BigDecimal dv = new BigDecimal(divisor);
                    BigDecimal bn = new BigDecimal((int)Math.pow(10,digit));

                    BigDecimal db_1 = db.multiply(bn);
                    BigDecimal dv_1 = dv.multiply(bn);

                    if(db_1.toString().indexOf('.') != -1){
                        dividend = Utils.subString0(db_1.toString());
                    }else{
                        dividend = db_1.toString();
                    }

                    if(dv_1.toString().indexOf('.') != -1){
                        divisor = Utils.subString0(dv_1.toString());
                    }else{
                        divisor = dv_1.toString();
                    }

                    String strOutText = dividend_before + "÷" + divisor_before + "=" + dividend +"÷"+ divisor;
                    TextView textView = new TextView(mContext);
                    textView.setTextSize(22.0f);
                    textView.setSingleLine();
                    textView.setTextColor(Color.BLACK);
                    textView.setText(strOutText);
                    addView(textView);
                }

                viewType = ViewType.Div;
                div = new VerMath_Div(mContext);
                div.setState(VerMath_Div.STATE.STATE_SHOW);
                div.setData(dividend, divisor, business);

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = 30;
                addView(div, layoutParams);
            }
        }else if(isCroExer){
            // The horizontal widget receives the whole formula, tags included, inside a
            // LinearLayout child.
            LinearLayout ll = new LinearLayout(mContext);

            viewType = viewType.CroMath;
            croMath_HybridOper = createCroMath_HybridOper();
            croMath_HybridOper.setData(formula, 2); //练习状态
            ll.addView(croMath_HybridOper);

            addView(ll);
        }else if(isCroShow){
            LinearLayout ll = new LinearLayout(mContext);

            viewType = viewType.CroMath;
            croMath_HybridOper = createCroMath_HybridOper();
            croMath_HybridOper.setData(formula, 1); //样例状态
            ll.addView(croMath_HybridOper);

            addView(ll);
        }
    }

    /**
     * Records go only to the widget for the current viewType. A null widget, e.g. after the
     * non-numeric early return in the division case, makes this a no-op.
     */
    public void setRestoreNums(String records) {
        if (viewType == ViewType.Add) {
            if(add != null){
               add.restoreFillRecords(records);
            }
        } else if (viewType == ViewType.Sub) {
            if(sub != null){
                sub.restoreFillRecords(records);
            }
        } else if (viewType == ViewType.Mult) {
            if(mult != null){
                mult.restoreFillRecords(records);
            }
        }else if (viewType == ViewType.Div) {
            if(div != null){
                div.restoreFillRecords(records);
            }
        }else if (viewType == ViewType.CroMath) {
            if(croMath_HybridOper != null){
                croMath_HybridOper.restoreFillRecords(records);
            }
        }
    }

    /**
     * Forwarded the same way as setRestoreNums, to the one widget named by viewType.
     */
    public void setEditable(boolean editable){
        if (viewType == ViewType.Add) {
            if(add != null){
                add.setEditable(editable);
            }
        } else if (viewType == ViewType.Sub) {
            if(sub != null){
                sub.setEditable(editable);
            }
        } else if (viewType == ViewType.Mult) {
            if(mult != null){
                mult.setEditable(editable);
            }
        }else if (viewType == ViewType.Div) {
            if(div != null){
                div.setEditable(editable);
            }
        }else if (viewType == ViewType.CroMath) {
            if(croMath_HybridOper != null){
                croMath_HybridOper.setEditable(editable);
            }
        }
    }

    /**
     * Returns "" when the current widget is missing.
     */
    public String getFillRecords(){
        if (viewType == ViewType.Add) {
            if(add != null){
                return add.getFillRecords();
            }
        } else if (viewType == ViewType.Sub) {
            if(sub != null){
                return sub.getFillRecords();
            }
        } else if (viewType == ViewType.Mult) {
            if(mult != null){
                return mult.getFillRecords();
            }
        }else if (viewType == ViewType.Div) {
            if(div != null){
                return div.getFillRecords();
            }
        }else if (viewType == ViewType.CroMath) {
            if(croMath_HybridOper != null){
                return croMath_HybridOper.getFillRecords();
            }
        }

        return "";
    }

    /**
     * Returns false when the current widget is missing, so a view with no formula never reports a
     * correct answer.
     */
    public boolean getResult(){
        if (viewType == ViewType.Add) {
            if(add != null){
                return add.isCorrect();
            }
        } else if (viewType == ViewType.Sub) {
            if(sub != null){
                return sub.isCorrect();
            }
        } else if (viewType == ViewType.Mult) {
            if(mult != null){
                return mult.isCorrect();
            }
        }else if (viewType == ViewType.Div) {
            if(div != null){
                return div.isCorrect();
            }
        }else if (viewType == ViewType.CroMath) {
            if(croMath_HybridOper != null){
                return croMath_HybridOper.isCorrect();
            }
        }

        return false;
    }

    /**
     * Checks '+', '-', '*', '/' in that order and returns 0 to 3 for the first one found, or -1 if
     * none is found; a formula containing both '+' and '-' counts as addition.
     */
    private int getOperatorType(String formula){
        int type = -1;
        if(formula.indexOf(STRING_ADD) != -1){
            type = 0;
        }else if(formula.indexOf(STRING_SUB) != -1){
            type = 1;
        }else if(formula.indexOf(STRING_MUL) != -1){
            type = 2;
        }else if(formula.indexOf(STRING_DIV) != -1){
            type = 3;
        }

        return type;
    }

    /**
     * Null in gives null out; e.g. "<blank>4</blank>" becomes "[4]".
     */
    private String replaceBlankTag(String source){
        String target = null;
        if(source == null){
            return target;
        }

        return source.replace(TAG_VERMATH_BLANK_START, "[").replace("</blank>", "]");
    }

    /**
     * Removes only the four vermath open and close tags, so <blank> and other tags stay. On an
     * exception the method returns null.
     */
    private String removeTag(String source){
        String target = null;
        if(source == null){
            return target;
        }

        try {
            target = source.replaceAll("(?:<vermath-show>|</vermath-show>|<vermath-exer>|</vermath-exer>)", "");
        }catch (PatternSyntaxException e){
            e.printStackTrace();
        }catch (NullPointerException e){
            e.printStackTrace();
        }

        return target;
    }

    // The operands and the result; <blank> tags stay in them, so the blank check can see them.
    private ArrayList<String> getNumbers(String formula)throws NullPointerException{
        // Splits at the last '=' and then on the first of '+', '-', '*', '/' found in that order;
        // e.g. "12*3=36" gives ["12","3","36"]. Without '=', subSequence throws
        // StringIndexOutOfBoundsException. Without any operator, operands stays null and the loop
        // throws NullPointerException.
        String s = formula.trim();

        ArrayList<String> numbers = new ArrayList<String>();

        String temp = s.subSequence(0, s.lastIndexOf("=")).toString();
        // The result is taken untrimmed; the trim above has already removed trailing spaces.
        String result = s.substring(s.lastIndexOf("=") + 1, s.length());
        String[] operands = null;
        if(s.indexOf(STRING_ADD) != -1){
            operands = temp.split("\\"+STRING_ADD);
        }else if(s.indexOf(STRING_SUB) != -1){
            operands = temp.split("\\"+STRING_SUB);
        }else if(s.indexOf(STRING_MUL) != -1){
            operands = temp.split("\\"+STRING_MUL);
        }else if(s.indexOf(STRING_DIV) != -1){
            operands = temp.split("\\"+STRING_DIV);
        }

        for (int i = 0; i < operands.length; i++) {
            if (operands[i] != null) {
                numbers.add(operands[i].trim());
            }
        }

        numbers.add(result);

        return numbers;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // After the default measurement, every child is measured again with the same specs this
        // view received, with no padding subtracted.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);

        final int count = getChildCount();
        for ( int i = 0; i < count; i++ ){
            final View view = getChildAt(i);
            view.measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * Each create helper builds its widget and applies the shared font size; VerMath_Div is
     * constructed directly in parseFormula without this step.
     */
    private VerMath_Add createVerMath_Add(){
        VerMath_Add view = new VerMath_Add(mContext);
        view.setFontSize(FontUtil.px2sp(getContext(), defaultPxFontSize));

        return view;
    }

    private VerMath_Sub createVerMath_Sub(){
        VerMath_Sub view = new VerMath_Sub(mContext);
        view.setFontSize(FontUtil.px2sp(getContext(), defaultPxFontSize));

        return view;
    }

    private VerMath_Mult createVerMath_Mult(){
        VerMath_Mult view = new VerMath_Mult(mContext);
        view.setFontSize(FontUtil.px2sp(getContext(), defaultPxFontSize));

        return view;
    }

    private CroMath_HybridOper createCroMath_HybridOper(){
        CroMath_HybridOper view = new CroMath_HybridOper(mContext);
        view.setFontSize(FontUtil.px2sp(getContext(), defaultPxFontSize));

        return view;
    }
}
