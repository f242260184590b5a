/*
 * Holds the editing state for one formula editor as a lazily created shared instance, and converts
 * between stored strings and the box tree under rootBox. breakText splits text mixed with
 * <math><mrow>…</mrow></math> pieces. init appends each plain piece to the root box's text and
 * sends each formula piece to allotMathML_to_child. That method parses the formula with DOM to
 * build boxes and falls back to allotMathML_to_childExtra, which rebalances tags, when parsing
 * fails. getContent, getXMLContent and getBreakContent go the other way and rebuild strings from
 * the boxes. The initMathML field is shared state: while it is non-null, parsed formulas become
 * new children of rootBox, and when it is null they replace rootBox.
 */
package com.dortevio.application.np2600.mathml.module;

import com.dortevio.application.np2600.mathml.graphics.MathMLImageCreatorNoah;
import com.dortevio.application.np2600.mathml.ui.EditPaneNoah;
import com.dortevio.application.np2600.mathml.util.CommonLog;
import com.dortevio.application.np2600.mathml.util.Replaces;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class HandleMathML {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    static HandleMathML handle = null;
    
	/**
	 * Box that has focus; setCurrentBox keeps the focus flags of the old and new box in step with
	 * this field.
	 */
	private BoxBasic currentBox;
	/**
	 * Top box; its text holds plain text plus one id placeholder per child formula box, which
	 * getContent swaps for that child's MathML.
	 */
	private BoxBasic rootBox;
	private Caret caret;
	/**
	 * When non-null, repaint and grabFocus go to this pane; otherwise repaint goes to
	 * mathmlImageCreator.
	 */
	private EditPaneNoah editPane;
	private MathMLImageCreatorNoah mathmlImageCreator;
	
	/**
	 * Starts at 2, but every getInstance call sets it to 3.
	 */
	private int scale = 2;
	private String fontFace;
	private String initMathML;
	
	private HandleMathML(){
	}
	
	public static HandleMathML getInstance(){
		if(handle == null){
			handle = new HandleMathML();
		}
		// Runs on every call, so a scale set earlier through setScale is reset to 3 each time the
		// instance is fetched.
		handle.setScale(3);
		return handle;
	}
	
	/**
	 * Needs rootBox already in place, since plain pieces are appended to it. initMathML stays
	 * non-null through the loop so that each formula is inserted as a child instead of replacing
	 * rootBox; it is cleared only at the end.
	 */
	public void init(){
		if(initMathML == null || initMathML.length() == 0){
			return;
		}
		
		List<String> list = breakText(initMathML);
		Iterator<String> iter = list.iterator();
		while(iter.hasNext()){
			String temp = iter.next();
			// This match is case-sensitive, unlike the one in breakText, and '.' does not cross
			// line breaks, so only lowercase single-line formulas become boxes.
			if(temp.matches("<math.*?><mrow.*?>.*?</mrow></math>")){
				allotMathML_to_child(temp);
			}
			else{
				// After the text is appended, the dot positions and the caret move to the end so
				// that the next piece follows it.
				rootBox.setText(rootBox.getText() + temp);
				rootBox.setDot(rootBox.getTextLenNoAtail());
				rootBox.setDotEdit(rootBox.getText().length());
				rootBox.resize();
				rootBox.setCaretX(rootBox.getWidth());
			}
		}
		
		this.setInitMathML(null);
	}
	
	/**
	 * 将公式文字分拆成一个一个公式项，如 assdf<math><mrow>************</mrow></math>sdas，
	 * 將它拆成assdf，  <math><mrow>************</mrow></math>，sdas 一項一項的數据
	 * @param text
	 * @return
	 */
	public static List<String> breakText(String text){
		Pattern pat = Pattern.compile("<math.*?><mrow.*?>.*?</mrow></math>", Pattern.CASE_INSENSITIVE);
		Matcher mat = pat.matcher(text);
		List<String> list = new ArrayList<String>();
		int offset = 0; 
		// The list alternates text, formula, text, and it starts and ends with text, which may be
		// empty. "a<math><mrow>x</mrow></math>b" gives ["a", formula, "b"], and text with no
		// formula gives one entry. The lazy .*? ends each formula at the first </mrow></math>.
		while(mat.find()){
			String mathml = mat.group();			
			list.add(text.substring(offset, mat.start()));
			list.add(Replaces.replace(mathml)); // 再用文字替换
			offset = mat.end();
		}
		list.add(text.substring(offset, text.length()));
		return list;
	}	
		
	public void repaint(){
		if(editPane != null){
			editPane.postInvalidate();
		}
		else{
		    mathmlImageCreator.repaint();
		}
	}
	
	public void grabFocus(){
	    if(editPane != null){
	    	editPane.grabFocus();
	    }
	}

	/**
	 * Each child id in the root text is replaced, wherever it occurs, by <math> + that child's
	 * MathML + </math>.
	 */
	public String getContent(){
		Map<String, BoxBasic> children = rootBox.getChildren();
		Iterator<String> keys = children.keySet().iterator();
		String content = rootBox.getText();
		while(keys.hasNext()){
		    String id = keys.next();
		    BoxBasic child = children.get(id);
		    String math = "<math>#value#</math>".replace("#value#", child.getMathML());
		    content = content.replace(id, math);
		}

		return content;
	}
	
	/**
	 * 对于写入xml中的标签赋值, 并设置初始化样式
	 * @param mathml
	 */
	public void allotMathML_to_child(String mathml){
	    String mathmlnew = "";
	    BoxBasic oldCurrent = currentBox;
	    try{
            if(mathml == null || mathml.matches("<math.*?>.*?</math>") == false){
                return;
            }
            
            // Every '&' is removed before parsing, so an entity such as &lt; loses its ampersand.
            mathml = mathml.replace("&", "");
            String mathmltemp = mathml;
            // Turns a run of adjacent <math> elements into sibling mrows: substring(5, subi) keeps
            // the attributes and content after "<math", and subi + 7 skips "</math>".
            // "<math><mi>a</mi></math><math><mn>2</mn></math>" loops twice and gives
            // "<mrow><mi>a</mi></mrow><mrow><mn>2</mn></mrow>". The loop stops once the rest no
            // longer starts with <math and ends with </math>.
            while(mathmltemp.matches("<math.*?>.*?</math>")){
                int subi = mathmltemp.indexOf("</math>");            
                mathmlnew = mathmlnew + "<mrow" + mathmltemp.substring(5, subi) + "</mrow>";
                mathmltemp = mathmltemp.substring(subi + 7);
            }
            // The extra outer mrow makes the first child of <math> a single mrow that holds all
            // the formulas.
            mathmlnew = "<math><mrow>" + mathmlnew + "</mrow></math>";
            
    		ByteArrayInputStream bais = new ByteArrayInputStream(mathmlnew.getBytes());
    		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    		DocumentBuilder builder = factory.newDocumentBuilder();
    		Document doc = builder.parse(bais);		
    		Node node = doc.getFirstChild();	
    		
    		if(initMathML == null){
    			// Null initMathML: the formula becomes the whole content, and a fresh rootBox
    			// placed at (0, 20) replaces the old one.
    			rootBox = BoxBasic.createStandardBox(this);
    			rootBox.setLocation(0, 20);
    			rootBox.fetchTheAttr(rootBox, node);
    			rootBox.allotMathML_to_children(node.getFirstChild());
    		}
    		else{
    			// Otherwise a new box goes into rootBox and is current while its children are
    			// filled. Focus then returns to rootBox, and the dot and caret move to the end of
    			// the root text.
    			BoxBasic box = BoxBasic.createStandardBox(this);
    			box.setMathTag("<mrow></mrow>");
    			rootBox.insertBox(box);
    			this.setCurrentBox(box);
    			box.fetchTheAttr(box, node);
    			box.allotMathML_to_children(node.getFirstChild());
    			this.setCurrentBox(rootBox);
    			rootBox.setDotEdit(rootBox.getText().length());
    			rootBox.setDot(rootBox.getTextLenNoAtail());
    			rootBox.setCaretX(rootBox.width);
    		}
	    }
		catch(Exception e){
		    // On any failure, such as a parse error, the previous current box is restored and the
		    // rewrapped string is retried once through the tag-repair pass.
		    CommonLog.v("devuser", "unnormal tag:" + mathml);
	        e.printStackTrace();          	
	        if(oldCurrent != null)
	            this.setCurrentBox(oldCurrent);
	        allotMathML_to_childExtra(mathmlnew);
		}
	}
	
	/**
	 * 当不正确的mathml表式时进行初步调整
	 * @param mathml
	 */
	public void allotMathML_to_childExtra(String mathml){
	    // Stack of open tag names; count tracks its size.
	    ArrayList<String> unit = new ArrayList<String>();
	    String submathml = mathml;
	    BoxBasic oldCurrent = currentBox;
	    Pattern pat = Pattern.compile("<.*?>");
	    Matcher mat = pat.matcher(submathml);
	    
	    String newMath = "";  //形成的新字符串
	    int count = 0;  //弹栈时数组中应进行删除及追加字符串的个数
	    int offset = 0;	//当前在原公式text中的位置  
	    // Each tag found by the lazy <.*?> pattern is copied or repaired; text between tags is
	    // copied unchanged.
	    while(mat.find()){
	        String temp = submathml.substring(offset, mat.start());
	        if(!temp.equals("")){
	            newMath = newMath + temp;
	        }
	        
	        String subtext = mat.group();
	        String subsubText;
	        if(subtext.startsWith("</")){
	            //弹栈
	            subsubText = subtext.substring(2, subtext.length()-1);
	            // A closing tag that is not on top of the stack is looked for among older open
	            // tags. If it is found, everything from the top down to it is popped and closed,
	            // so "<mrow><mi>a</mrow>" becomes "<mrow><mi>a</mi></mrow>". A closing tag that
	            // matches no open tag is dropped.
	            if(!subsubText.equals(unit.get(count - 1))){
	                for(int curi = count - 2; curi >= 0; curi--){
	                    if(subsubText.equals(unit.get(curi))){
	                        for(int j = count - 1; j >= curi; j--){
	                            // Names ending in '/' come from self-closing tags. They are
	                            // popped without a closing tag.
	                            if(!unit.get(j).endsWith("/")){
	                               newMath = newMath + "</" + unit.get(j) + ">";
	                            }
	                            unit.remove(j);
	                        }
	                        count = curi;
	                        break;
	                    }
	                }
	            }
	            else{
	                unit.remove(count - 1);
	                newMath = newMath + subtext;
	                count = count - 1;
	            }
	        }
	        else{
	            //压栈
	            int i = subtext.indexOf(" ");
	            // The name runs to the first space, and a self-closing tag with attributes gets a
	            // '/' appended. "<mspace/>" has no space and keeps its own '/', so both forms are
	            // popped without a closing tag.
	            if(i != -1){
	                subsubText = subtext.substring(1, i);
	                if(subtext.endsWith("/>")){
	                    subsubText = subsubText + "/";
	                }
	            }
	            else{
	                subsubText = subtext.substring(1, subtext.length() - 1);
	            }
	            
	            // Every opening tag, including each self-closing one, is pushed and copied as
	            // written.
	            unit.add(subsubText);
	            newMath = newMath + subtext;
	            count = count + 1;
	        }
	        offset = mat.end();	        
	    }
	    String temp = submathml.substring(offset);
        if(!temp.equals("")){
            newMath = newMath + temp;
        }
        
        // Same two branches as allotMathML_to_child; if this fails too, the previous current box
        // is restored and there is no further retry.
        try{
            //对修改后的标签重新进行赋值
            ByteArrayInputStream bais = new ByteArrayInputStream(newMath.getBytes());
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(bais);     
            Node node = doc.getFirstChild();    
            
            if(initMathML == null){
                rootBox = BoxBasic.createStandardBox(this);
                rootBox.setLocation(0, 20);
                rootBox.fetchTheAttr(rootBox, node);
                rootBox.allotMathML_to_children(node.getFirstChild());
            }
            else{
                BoxBasic box = BoxBasic.createStandardBox(this);
                box.setMathTag("<mrow></mrow>");
                rootBox.insertBox(box);
                this.setCurrentBox(box);
                box.fetchTheAttr(box, node);
                box.allotMathML_to_children(node.getFirstChild());
                this.setCurrentBox(rootBox);
                rootBox.setDotEdit(rootBox.getText().length());
                rootBox.setDot(rootBox.getTextLenNoAtail());
                rootBox.setCaretX(rootBox.width);
            }
        }
        catch(Exception e){
            e.printStackTrace();                
            if(oldCurrent != null)
                this.setCurrentBox(oldCurrent);
        }
	}
	
	/**
	 * The new box must be non-null, since focus is set on it; the old box, if there is one, loses
	 * focus first.
	 */
	public void setCurrentBox(BoxBasic currentBox) {
		if(this.currentBox != null)
		    this.currentBox.setFocus(false);
		this.currentBox = currentBox;
		this.currentBox.setFocus(true);
	}

	public Caret getCaret() {
		return caret;
	}

	public void setCaret(Caret caret) {
		this.caret = caret;
	}

	public EditPaneNoah getEditPane() {
		return editPane;
	}

	public void setEditPane(EditPaneNoah editPane) {
		this.editPane = editPane;
	}

	public BoxBasic getCurrentBox() {
		return currentBox;
	}

	public BoxBasic getRootBox() {
		return rootBox;
	}

	public void setRootBox(BoxBasic root) {
		this.rootBox = root;
	}
	
    public MathMLImageCreatorNoah getMathmlImageCreator() {
        return mathmlImageCreator;
    }
    
    public void setMathmlImageCreator(MathMLImageCreatorNoah mathmlImageCreator) {
        this.mathmlImageCreator = mathmlImageCreator;
    }
    
    public int getScale() {
        return scale;
    }
    
    public void setScale(int scale) {
        this.scale = scale;
    }
    
    public String getFontFace() {
        return fontFace;
    }
    
    public void setFontFace(String fontFace) {
        this.fontFace = fontFace;
    }
    
    public String getInitMathML() {
        return initMathML;
    }
    
    public void setInitMathML(String initMathML) {
        this.initMathML = initMathML;
    }
    
    
    /**
     * Wraps the root box's MathML in <math>, then replaces each Replaces.table key except "=" with
     * its value.
     */
    public String getXMLContent() { 
        String content = "<math>#value#</math>";
        content = content.replace("#value#", getRootBox().getMathML());

        Enumeration<String> keys = Replaces.table.keys();
        while(keys.hasMoreElements()){
            String key =  keys.nextElement();
            if(key.equals("=")){
                continue;
            }
            content = content.replace(key, Replaces.table.get(key));
        }
        //当rootBox下包含除mrow以外的box时,
        if(content.matches("<math><template>.*?</template></math>")){
            CommonLog.v("HandleMathML", "--------------content is :" + content);
        	return content;
        }
        content = content.replace("<template></template>", "");
        
        //当rootBox下为mrow时,加上一个mrow标签
        if(!content.matches("<math><mrow>.*?</mrow></math>")){			
            // Replaces every <math> and </math>, so the root content ends up inside one mrow.
            content = content.replace("<math>", "<math><mrow>").replace("</math>", "</mrow></math>");
        }
        
        // 转义字符替换,它可以将类似于像“&gamma”等本身就包含和mathml冲突的的字符替换掉
        Pattern pat = Pattern.compile("&.*?;");					
        Matcher mat = pat.matcher(content);
        while(mat.find()){
        	CommonLog.i("HandleMathMl", "-------------------------find Str: " + mat.group());
        	String strUniCode = MathmlEntity.getStrToUnicode(mat.group());
        	if(strUniCode != null){
        		CommonLog.i("HandleMathMl", "-------------------------change Str: " + mat.group() + " to Unicode " + strUniCode);
            	content = content.replace(mat.group(), strUniCode);
        	}
        }

        CommonLog.v("HandleMathML", "--------------content is :" + content);
        return content;
    }
    
    /**
     * 需要单独存储的内容格式为,公式1$separator$公式2$separator$
     * @return
     */
    public String getBreakContent(){
        // Each formula gets a separator on both sides, so two formulas give
        // $separator$A$separator$$separator$B$separator$. Plain text between formulas is left out.
        String separator = "$separator$";
        String content = getContent();
        List<String> list = breakText(content);
        Iterator<String> iter = list.iterator();
        content = "";
        while(iter.hasNext()){
            String tmp = iter.next();
            if(tmp.matches("<math.*?><mrow.*?>.*?</mrow></math>")){
            	// Order matters here. '&' is encoded after &gt; and &lt; are made, so "<mi>"
            	// becomes "*38*lt;mi*38*gt;". Swapping steps changes the stored form.
            	tmp = tmp.replace(">", "&gt;").replace("<", "&lt;").replace("&", "*38*").replace("=", "*61*").replace("?", "*63*").replace("+", "*43*").replace("%", "*37*");
            	tmp = separator + tmp + separator;
                content = content + tmp;
            }
        }
        return content;
    }

}
