/*
 * Holds one parse template for SymbolBox.allotMathML_to_children: a box name, a path of tag names
 * and a type byte. It also holds skip settings, which this class only stores and returns.
 */
package com.dortevio.application.np2600.mathml.module;

/**
 * 此类专门用于解析数据的模板类，若在其中存在这些相应的字段，
 * 则按名称中的类和与其对应的内部类中的属性值进行比较，若存在则将数据放入；
 * 规定处理模板类，若在其中存在该字段则进行相应的实例化类，并将其对应的模板不断地进行
 *
 */
public class MathMLParseTemplet {
    /**处理的类名*/
    private String name;
    /**模板字符串数组*/
    private String[] templet;
    /**类型标签，在模板类与内部类不一致时进行放行*/
    private byte type;    
    private String[] skip_tag;
    
    private String skip_start;
    private String skip_end;
    /**
     * A template named SKIP_TAG is passed over by SymbolBox.allotMathML_to_children, but it still
     * uses up one child position.
     */
    public MathMLParseTemplet(){
        name = "SKIP_TAG";
    }
    /**
     * A lone template with type -1 and an empty path makes SymbolBox hand every child node to its
     * "#001#" box.
     */
    public MathMLParseTemplet(String name,String[] templet,byte type){
        this.name = name;
        this.templet = templet;
        this.type = type;
    }
    public MathMLParseTemplet(String name,String[] templet,byte type,String skip_start, String skip_end, String[] skip_tag){
        this.name = name;
        this.templet = templet;
        this.type = type;
        this.skip_tag = skip_tag;    
        this.skip_start = skip_start;
        this.skip_end = skip_end;
    }
    
    /**
     * Leaves type at 0, so unless setType changes it, the single-template -1 case in SymbolBox
     * does not apply to templates built this way.
     */
    public MathMLParseTemplet(String name,String[] templet){
        this.name = name;
        this.templet = templet;        
    }
    
    public MathMLParseTemplet(String name,String[] templet,String skip_start, String skip_end, String[] tag){
            this.name = name;
            this.templet = templet;
            this.skip_tag = tag;    
            this.skip_start = skip_start;
            this.skip_end = skip_end;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String[] getTemplet() {
        return templet;
    }
    
    public void setTemplet(String[] templet) {
        this.templet = templet;
    }
    
    public byte getType() {
        return type;
    }
    
    public void setType(byte type) {
        this.type = type;
    } 
    
    public String getSkip_end() {
        return skip_end;
    }
    public void setSkip_end(String skip_end) {
        this.skip_end = skip_end;
    }
    public String getSkip_start() {
        return skip_start;
    }
    public void setSkip_start(String skip_start) {
        this.skip_start = skip_start;
    }
    public String[] getSkip_tag() {
        return skip_tag;
    }
    public void setSkip_tag(String[] skip_tag) {
        this.skip_tag = skip_tag;
    }
}
