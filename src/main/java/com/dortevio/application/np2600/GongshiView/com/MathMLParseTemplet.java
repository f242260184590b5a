/*
 * A plain holder that describes how one child box of a SymbolBox finds its MathML. It holds a name
 * that is used as the child's key, a path of tag names to follow (templet), a type byte, and skip
 * settings. SymbolBox walks templet to locate the node for the named child. It treats the name
 * "SKIP_TAG" as an entry to pass over. It treats a single entry with an empty path and type -1 as
 * handing all child nodes to "#1#".
 */
package com.dortevio.application.np2600.GongshiView.com;

public class MathMLParseTemplet {

	/**
	 * SymbolBox compares entries 0 to length-2 with node names. The last entry is never compared:
	 * reaching it means the current node is the target.
	 */
	private String[] templet;

	private String name;

	private byte type;

	private String skip_start;

	private String skip_end;

	private String[] skip_tag;

	/**
	 * An entry with no path, marked "SKIP_TAG". SymbolBox passes over it, but it still takes up
	 * one child-node position.
	 */
	public MathMLParseTemplet() {
		this.name = "SKIP_TAG";
	}

	public MathMLParseTemplet(String name, String[] templet, byte type) {
		this.name = name;
		this.templet = templet;
		this.type = type;
	}

	public MathMLParseTemplet(String name, String[] templet, byte type,
			String skip_start, String skip_end, String[] skip_tag) {
		this.name = name;
		this.templet = templet;
		this.type = type;
		this.skip_tag = skip_tag;
		this.skip_start = skip_start;
		this.skip_end = skip_end;
	}

	/**
	 * Constructors without a type argument leave type at 0, so they never trigger the -1
	 * pass-through case.
	 */
	public MathMLParseTemplet(String name, String[] templet) {
		this.name = name;
		this.templet = templet;
	}

	public MathMLParseTemplet(String name, String[] templet,
			String skip_start, String skip_end, String[] skip_tag) {
		this.name = name;
		this.templet = templet;
		this.skip_tag = skip_tag;
		this.skip_start = skip_start;
		this.skip_end = skip_end;
	}

	/**
	 * 获取<code>name</code>属性值
	 * @return <code>name</code>属性值
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置<code>name</code>属性值
	 * @param name name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取<code>templet</code>属性值
	 * @return <code>templet</code>属性值
	 */
	public String[] getTemplet() {
		// Returns the stored array itself, so changes to it affect this template.
		return templet;
	}

	/**
	 * 设置<code>templet</code>属性值
	 * @param templet templet
	 */
	public void setTemplet(String[] templet) {
		this.templet = templet;
	}

	/**
	 * 获取<code>type</code>属性值
	 * @return <code>type</code>属性值
	 */
	public byte getType() {
		return type;
	}

	/**
	 * 设置<code>type</code>属性值
	 * @param type type
	 */
	public void setType(byte type) {
		this.type = type;
	}

	/**
	 * 获取<code>skip_end</code>属性值
	 * @return <code>skip_end</code>属性值
	 */
	public String getSkip_end() {
		return skip_end;
	}

	/**
	 * 设置<code>skip_end</code>属性值
	 * @param skip_end skip_end
	 */
	public void setSkip_end(String skip_end) {
		this.skip_end = skip_end;
	}

	/**
	 * 获取<code>skip_start</code>属性值
	 * @return <code>skip_start</code>属性值
	 */
	public String getSkip_start() {
		return skip_start;
	}

	/**
	 * 设置<code>skip_start</code>属性值
	 * @param skip_start skip_start
	 */
	public void setSkip_start(String skip_start) {
		this.skip_start = skip_start;
	}

	/**
	 * 获取<code>skip_tag</code>属性值
	 * @return <code>skip_tag</code>属性值
	 */
	public String[] getSkip_tag() {
		return skip_tag;
	}

	/**
	 * 设置<code>skip_tag</code>属性值
	 * @param skip_tag skip_tag
	 */
	public void setSkip_tag(String[] skip_tag) {
		this.skip_tag = skip_tag;
	}
}
