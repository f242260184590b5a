/*
 * Holds one box's style and keeps bold and italic inside the single variant string, with no
 * separate flags. setBold and setItalic rewrite variant through fixed tables of known names, with
 * a suffix rule for other names; isBold and isItalic read those traits back by substring, and
 * applyVariant rebuilds a family name from them. getFamily maps a variant back to its family,
 * which Box.applyVariantText compares before calling applyVariant. copy carries the resolved
 * fields that Box.layout writes, and containers pass such copies to their children as the
 * inherited style.
 */
package syvobex.mathvariant;

import syvobex.entities.LatexSymbols;

/**
 * Text and display style for a layout box
 *
 * Represents MathML presentation attributes such as mathvariant,
 * mathsize, mathcolor and mathbackground.
 */
public class MathStyle{

	/** Mathematical variant:
	 * Values: 
	 * "normal", "italic", "bold", "bold-italic"
	 * "sans-serif", "bold-sans-serif", "sans-serif-italic", "sans-serif-bold-italic"
	 * "circle", "bold-circle", "circle-italic", "circle-bold-italic"
	 * "double-struck", "bold-double-struck", "double-struck-italic", "double-struck-bold-italic"
	 * "monospace" "fraktur" "bold-fraktur" "script" "bold-script"
	 * */
	public String variant;
	
	/** Size offset: "+n" or "-n" relative to current font size */
	public String sizeOffset;
	
	/** Font family, replaces the variant when set */
	public String family;
	/** Font weight */
	public String weight;
	/** Font style */
	public String fontStyle;

	/** Font size */
	public double scale = 0;
	/** Size specification, resolved against the inherited size */
	public String sizeUnit = "0";

	/** Color, converted by getColor */
	public String color;
	/** Alternate color, set by highlights */
	public String altText;
	
	// Passed through unchanged from input to output style during layout
	public int flags = 0;
	public String script = null;
	public int levelA = 0;
	public int levelB = 0;
	public String name;
	
	/**
	 * Make and return a copy
	 */
	public final MathStyle copy(){
		// The copy holds only resolved fields: sizeOffset, family, weight and fontStyle stay null
		// and sizeUnit stays "0", so a child that inherits it gets no offset or family applied a
		// second time.
		MathStyle style = new MathStyle();
		
		style.variant = variant;

		style.scale = scale;

		style.color = color;
		style.altText = altText;

		style.flags = flags;
		style.script = script;
		style.levelA = levelA;
		style.levelB = levelB;
		style.name = name;
		
		return style;
	}
	
	/**
	 * Make variant italic
	 */
	public final void setItalic(boolean make_italic){
		// Each known variant maps to its italic form, so "bold" becomes "bold-italic", while
		// "monospace" stays as it is.
		if(make_italic) {
			// A null variant counts as normal, so setItalic(true) on a fresh style gives "italic".
			if(variant == null || variant.equals("normal") || variant.equals("italic")) variant = "italic";
			else if(variant.equals("bold")) variant = "bold-italic";
			else if(variant.equals("monospace")) variant = "monospace";
			else if(variant.equals("sans-serif")) variant = "sans-serif-italic";
			else if(variant.equals("bold-sans-serif")) variant = "sans-serif-bold-italic";
			else if(variant.equals("circle")) variant = "circle-italic";
			else if(variant.equals("bold-circle")) variant = "circle-bold-italic";
			else if(variant.equals("double-struck")) variant = "double-struck-italic";
			else if(variant.equals("bold-double-struck")) variant = "double-struck-bold-italic";
			else if(variant.equals("script") || variant.equals("bold-script")) { return; }
			else if(variant.equals("fraktur") || variant.equals("bold-fraktur")) { return; }
			else if(variant.indexOf(("-italic")) != -1) { return; }
			else variant = variant+ "-italic";
		} else {
			// With no variant set there is nothing to remove, and the null check keeps the equals
			// calls below from throwing.
			if(variant == null) return;
			else if(variant.equals("italic")) variant = "normal";
			else if(variant.equals("bold-italic")) variant = "bold";
			else if(variant.equals("sans-serif-italic")) variant = "sans-serif";
			else if(variant.equals("sans-serif-bold-italic")) variant = "bold-sans-serif";
			else if(variant.equals("circle-italic")) variant = "circle";
			else if(variant.equals("circle-bold-italic")) variant = "bold-circle";
			else if(variant.equals("double-struck-italic")) variant = "double-struck";
			else if(variant.equals("double-struck-bold-italic")) variant = "bold-double-struck";
			else if(variant != null && variant.indexOf(("-italic")) >= 0) {
				// Everything from the first "-italic" onward is dropped, so "foo-italic" becomes
				// "foo".
				variant = variant.substring(0,variant.indexOf(("-italic")));
			}
		}
	}
	
	/**
	 * Resolve inheritance issue
	 * combining weight and style properties into variant
	 * requires a series of tests
	 */
	public final boolean applyVariant(String new_variant){
		// The family name is widened to match the current bold and italic traits: with variant
		// "bold-italic", applyVariant("normal") keeps "bold-italic" and returns false. Names not
		// tested here are stored unchanged.
		if(new_variant.equals("normal")) {
			if(isBold() && isItalic()) new_variant = "bold-italic";
			else if(isBold()) new_variant = "bold";
			else if(isItalic()) new_variant = "italic";
			else new_variant = "normal";
		}
		else if(new_variant.equals("sans-serif")){
			if(isBold() && isItalic()) new_variant = "sans-serif-bold-italic";
			else if(isBold()) new_variant = "bold-sans-serif";
			else if(isItalic()) new_variant = "sans-serif-italic";
			else new_variant = "sans-serif";
		}
		else if(new_variant.equals("circle")){
			if(isBold() && isItalic()) new_variant = "circle-bold-italic";
			else if(isBold()) new_variant = "bold-circle";
			else if(isItalic()) new_variant = "circle-italic";
			else new_variant = "circle";
		}
		else if(new_variant.equals("double-struck")){
			if(isBold() && isItalic()) new_variant = "double-struck-bold-italic";
			else if(isBold()) new_variant = "bold-double-struck";
			else if(isItalic()) new_variant = "double-struck-italic";
			else new_variant = "double-struck";
		}
		else if(new_variant.equals("monospace")){
			// Monospace has no bold or italic form, so any current weight or style is lost.
			new_variant = "monospace";
		}
		else if(new_variant.equals("fraktur")){
			// Fraktur and script have bold forms only, so italic is dropped.
			if(isBold()) new_variant = "bold-fraktur";
			else new_variant = "fraktur";
		}
		else if(new_variant.equals("script")){
			if(isBold()) new_variant = "bold-script";
			else new_variant = "script";
		}
		
		//------------------------------------------------
		// Apply the new variant
		if(!new_variant.equals(variant)) {
			variant = new_variant;
			// True only when the stored variant actually changed.
			return true;
		} else {
			
			return false;
		}
		
	}
	
	/**
	 * Returns an empty string for a null or empty color; any other value goes through
	 * LatexSymbols.toHexColor.
	 */
	public final String getColor(){
		String result = "";
		if(color == null || color.equals("")){
			result = "";
		}else{
			return LatexSymbols.toHexColor(color);
		}
		return result;
	}

	/**
	 * Make variant bold
	 */
	public final void setBold(boolean make_bold){
		
		if(make_bold){

			// A null variant counts as normal, so the result is "bold".
			if(variant == null || variant.equals("normal")) {
				variant = "bold";
			}else if(variant.equals("italic")) variant = "bold-italic";
			else if(variant.equals("monospace")) variant = "monospace";
			else if(variant.equals("fraktur")) variant = "bold-fraktur";
			else if(variant.equals("script")) variant = "bold-script";
			else if(variant.equals("sans-serif")) variant = "bold-sans-serif";
			else if(variant.equals("sans-serif-italic")) variant = "sans-serif-bold-italic";
			else if(variant.equals("circle")) variant = "bold-circle";
			else if(variant.equals("circle-italic")) variant = "circle-bold-italic";
			else if(variant.equals("double-struck")) variant = "bold-double-struck";
			else if(variant.equals("double-struck-italic")) variant = "double-struck-bold-italic";
			else if(isBold()) { return; }
			else if(variant.indexOf(("-italic")) == -1) {
				// Unknown names without an italic part get a suffix, so "foo" becomes "foo-bold".
				variant = variant + "-bold"; 
			}else{
				// The bold part goes before the italic part, so "foo-italic" becomes
				// "foo-bold-italic".
				variant = variant.substring(0,variant.indexOf(("-italic"))) + "-bold-italic";
			}
			
		} else {
			// With no variant set there is nothing to remove.
			if(variant == null) return;
			else if(variant.equals("bold")) variant = "normal";
			else if(variant.equals("bold-italic")) variant = "italic";
			else if(variant.equals("bold-fraktur")) variant = "fraktur";
			else if(variant.equals("bold-script")) variant = "script";
			else if(variant.equals("bold-sans-serif")) variant = "sans-serif";
			else if(variant.equals("sans-serif-bold-italic")) variant = "sans-serif-italic";
			else if(variant.equals("bold-circle")) variant = "circle";
			else if(variant.equals("circle-bold-italic")) variant = "circle-italic";
			else if(variant.equals("bold-double-struck")) variant = "double-struck";
			else if(variant.equals("double-struck-bold-italic")) variant = "double-struck-italic";
			else if(variant != null && variant.indexOf(("-bold")) >= 0) {
				// When the variant also has "-italic", the part from "-bold" is cut and "-italic"
				// is put back, so "foo-bold-italic" becomes "foo-italic"; "foo-bold" becomes
				// "foo".
				if(variant.indexOf(("-italic")) != -1){
					variant = variant.substring(0,variant.indexOf(("-bold")));
					variant = variant + "-italic";
				}else variant = variant.substring(0,variant.indexOf(("-bold"))); 
			}
		}
	}

	/**
	 * Check for bold styling
	 */
	public final boolean isBold(){
		// A substring test, so "bold-fraktur" and "circle-bold-italic" both count as bold.
		if(variant == null) return false;
		return (variant.indexOf("bold") >= 0);
	}
	
	/**
	 * Check for italic styling
	 */
	public final boolean isItalic(){
		// A substring test, so any variant containing "italic", including
		// "double-struck-bold-italic", counts as italic.
		if(variant == null) return false;
		return (variant.indexOf("italic") >= 0);
	}
	
	/**
	 * Retrieve the font family of a mathematical variant
	 * @return family name for current variant
	 */
	public final String getFamily() {
		// A null variant belongs to the normal family.
		if(variant == null){
			return "normal";
		}
		else{
			// Each family groups its plain, bold and italic forms; any unknown name falls back to
			// "normal", so applyVariantText("normal") also resets such a variant.
			if(variant.equals("normal") 
				|| variant.equals("italic")
				|| variant.equals("bold") 
				|| variant.equals("bold-italic")) return "normal";
	
			else if(variant.equals("sans-serif")
					|| variant.equals("sans-serif-italic")
					|| variant.equals("bold-sans-serif")
					|| variant.equals("sans-serif-bold-italic")) return "sans-serif";
			
			else if(variant.equals("circle")
					|| variant.equals("circle-italic")
					|| variant.equals("bold-circle")
					|| variant.equals("circle-bold-italic")) return "circle";
			
			else if(variant.equals("double-struck") 
					|| variant.equals("double-struck-italic") 
					|| variant.equals("bold-double-struck") 
					|| variant.equals("double-struck-bold-italic")) return "double-struck";
	
			else if(variant.equals("monospace")) return "monospace";
			else if(variant.equals("fraktur")
					|| variant.equals("bold-fraktur")) return "fraktur";
			else if(variant.equals("script")
					|| variant.equals("bold-script")) return "script";
			else return "normal";
		}
	}
}
