/*
 * Holds the fields shared by every question type and fills them from a SingleQuestion.
 * parseSubject calls each parse step in turn, and subclasses override it, call super first, then
 * parse their own fields.
 */
package com.dortevio.primaryexam.subview;

import com.dortevio.primaryexam.PaperContent;
import com.dortevio.primaryexam.Util;

import java.util.List;

public class BaseSubInfo {
    public String describeStr; // 说明
    public String analysisStr; // 分析
    public String dispAnswers; // 答案
    public List<String> pointList; // 知识点
    public int score = 0; // 分值
    
    protected void parseDescribe(String describe) {
    	describeStr = describe;
    }
    
    protected void parseAnalysis(String analysis) {
    	analysisStr = analysis;
    }
    
    protected void parseDispAnswer(String dispAns) {
    	dispAnswers = dispAns;
    }
    
    protected void parsePoints(String point) {
    	// Knowledge points are separated by backticks in the source string.
    	pointList = Util.splitStringByChar(point, '`');
    }
    
    protected void parseScore(String strScore) {
        if (strScore == null || strScore.equals("")) {
            return;
        }
        try {
            // Fractional scores are truncated, so 7.5 becomes 7. A null, empty or unparseable
            // value leaves the score at 0.
            score = (int) Float.parseFloat(strScore);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
    
    protected void parseSubject(PaperContent.SingleQuestion qs){
    	parseDescribe(qs.intro);
    	parseAnalysis(qs.analyse);
    	parseDispAnswer(qs.dispAnswer);
    	parsePoints(qs.kws);
    	parseScore(qs.score);
    }
}
