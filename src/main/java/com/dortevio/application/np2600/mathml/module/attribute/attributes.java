package com.dortevio.application.np2600.mathml.module.attribute;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Holds the MathML presentation attributes of one element as raw strings. Nothing here parses a
 * value, checks it against the choices listed, or fills in a default. Every field stays null until
 * a setter or a copy assigns it, so whoever reads a field must supply the default named in its
 * comment.
 */
public class attributes
{
	/**
	 * Only thirteen of these fields can be filled by attribute name through
	 * setAttributeByStringName; the others change only through their own setters.
	 */
	private String mId;	// unspecified string
						// Naming the current token element.

	private String mXref;	// unspecified string
							// Naming a toke element to which this attribute belongs.

	private String mClass;	// unspecified string
							// Naming a class for the current element.

	private String mStyle;	// unspecified string
							// Naming a style for the current element.

	private String mHref;	// uri
							// Generalized hypertext link.
							// Makes any Presentation Expression into an hypertext link.

	private String mMathcolor;	// #<hexnumber>, transparent, {valid CSS syntax},
								// Name of color for foreground drawing, including text.

	private String mMathbackground;	// #<hexnumber>, transparent, {valid CSS syntax},
									// Name of color for background drawing, 
									// the lack of this attritube means transparent.

	private String mMathvariant;	// normal, bold, italic, bold-italic, double-struck,
									// bold-fraktur, script, bold-script, fraktur,
									// sans-serif, bold-sans-serif, sans-serif-italic,
									// san-serif-bold-italic, monospace, initial, tailed
									// looped, stretched
									// Name of variant of the letter
									// If specifies, then must be obeyed.Can be ignored if not implemented.

	private String mMathsize;	// {valid CSS lenght}, small, normal, big
								// (enlarge)
								// Name of a size to set a standard font size.
								// Should not be used in contrast to using CSS inside style attritude or style element.

	private String mDir;	// ltr, rtl
							// 'left-to-right' or 'right-to-left'
	
	private String mForm;	// prefix, infix, postfix
							// Default value is 'infix'.

	private String mFence;	// true, false
							// Means <mo> element appears at the beginning or the end of a group of removed elements
							// Default falue is false
	
	private String mSeparator;	// true, false
								// Default is false
	
	private String mLspace;		// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
								// 'number'pc,'number'px, 'number'% or {valid CSS length}
								// Default value is 'thickmathspace'
								// with context-dependent default

	private String mRspace;		// Default value is 'thickmathspace, with context-dependent default

	private String mStretchy;	// true, false
	
	private String mSymmetric;	// true, false

	private String mMaxsize;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt, 
								// 'number'pc,'number'px,'number'% or {valid CSS length}
								// Default value is 'infinity'

	private String mMinsize;	// Default value is '1em'

	private String mLargeop;	// true, false
	
	private String mMovablelimits;	// true, false
	
	private String mAccent;	// true, false
							// Also to specify that precombined accented float operators can't be stretched vertically

	private String mLinebreak;	// auto, newline, nobreak, goodbreak
								// either indicates no additional information has been supplied to linebreaking processor
								// or indicates a good linebreak

	private String mLineleading;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px,'number'% or {valid CSS length}
	
	private String mLinebreakstyle;	// before, after, duplicate, infixlinebreakstyle,
									// specified one
	
	private String mLinebreakmultchar;	// unspecified string,
										// a string character specifying the relation of binary operators
	
	private String mIndentalign;	// left, center,right
	
	private String mIndentshift;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px,'number'% or {valid CSS length}
	
	private String mIndenttarget;	// unspecified string
									// Name of the target object
	
	private String mIndentalignfirst;	// left, center,right
	
	private String mIndentshiftfirst;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
										// 'number'pc,'number'px,'number'% or {valid CSS length}
	
	private String mIndentalignlast;	// left, center,right
	
	private String mIndentshiftlast;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
										// 'number'pc,'number'px,'number'% or {valid CSS length}
	
	private String mWidth;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
							// 'number'pc,'number'px,'number'% or {valid CSS length}
							// Default valus is auto rendering-dependent
	
	private String mHeight;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
							// 'number'pc,'number'px,'number'% or {valid CSS length}
							// Default valus is auto rendering-dependent
	
	private String mDepth;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
							// 'number'pc,'number'px,'number'% or {valid CSS length}
							// Default valus is auto rendering-dependent
	
	private String mLquote;	// unspecified string, quotation mark
							// Only one character
	
	private String mRquote;	// unspecified string, quotation mark
							// Only one character
	
	private String mLinethickness;	// thin, medium, thick
									// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px,'number'% or {valid CSS length}
									// Default value is medium
	
	private String mNumalign;	// left, center,right
								// Default value is center
	
	private String mDenomalign;	// left, center,right
								// Default value is center
	
	private String mBevelled;	// true, false

	/**
	 * Kept exactly as written, for example "+1" or "-1"; no level arithmetic is done here.
	 */
	private String mScriptlevel;	// '+'(plus sign),'-' (minus sign)
									// Default value is 0
	
	private String mDisplaystyle;	// true, false
									// Default value is false
	
	private String mScriptsizemultiplier;	// real number
											// Default value is 0.71;
	
	private String mScriptminsize;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px,'number'% or {valid CSS length}
									// Default value is 8pt
	
	private String mInfixlinebreakstyle;	// before, after, duplicate
											// Default value is before
	
	private String mDecimalpoint;	// unspecified string
									// Default value is "."
	
	private String mVoffset;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
								// 'number'pc,'number'px,'number'% or {valid CSS length}
								// Default value is 0
	
	private String mOpen;	// unspecified string
							// Default value is "("
	
	private String mClose;	// unspecified string
							// Default value is ")"
	
	private String mSeparators;	// unspecified string
								// Default value is ","
	
	private String mNotation;	// longdiv, actuarial, radical, box, roundedbox, circle, left,
								// right, top, bottom, updiagonalstorke, downdiagonalstroke,
								// verticalstroke, horizontalstroke.
								// Default value is longdiv.
	
	private String mSubscriptshift;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px,'number'% or {valid CSS length}
									// Default falue is 0em
	
	private String mSuperscriptshift;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
										// 'number'pc,'number'px,'number'% or {valid CSS length}
										// Default falue is 0em
	
	private String mAccentunder;	// true, false
									// Default value is false
	
	private String mAlign;	// top, bottom, center, baseline, axis, 
							// Default value is axis

	private String mRowalign;	// top, bottom, center, baseline, axis,
								// (for <mtable>)
								// Value can be space-separated list
								// Default vaue is baseline

	private String mColumnalign;	// left, center, right, alignment character in <mtable>
									// (for <mtable>)
									// Value can be space-separated list
									// Default value is center
	
	private String mGroupalign;	// {group-alignment} list for <mtable>
								// Default for left and right is none
	
	private String mAlignmentscope;	// true, false
									// (for <mtable> and <mtr>)
									// Value can be space-separated list
	
	private String mColumnwidth;	// percent, "auto",
									// <number>, 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px or {valid CSS length}
									// (for <mtable>)
									// Value can be space-separated list
									// default value is auto
	
	private String mRowspacing;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
								// 'number'pc,'number'px or {valid CSS length}
								// (for <mtable>)
								// Value can be space-separated list
								// Default value is 1ex
	
	private String mColumnspacing;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px or {valid CSS length}
									// Default value is 0.8em
									// (for <mtable>)
									// Value can be space-separated list
	
	private String mRowlines;	// none, solid, dashed
								// Default value is none
								// (for <mtable>)
								// Value can be space-separated list
	
	private String mColumnlines;	// none, solid, dashed
									// Default value is none
									// (for <mtable>)
									// Value can be space-separated list
	
	private String mFrame;	// none, solid, dashed
							// Default value is none
							// (for <mtable>)
							// Value can be space-separated list
	
	private String mFramespacing;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px or {valid CSS length}
									// Default value is 0.4em 0.5ex
									// (for <mtable>)
									// Value can be space-separated list
	
	private String mEqualrows;	// true, false
								// Default value is false
								// (for <mtable>)
								// Value can be space-separated list
	
	private String mEqualcolumns;	// true, false
									// Default value is false
									// (for <mtable>)
									// Value can be space-separated list

	private String mSide;	// left, right, leftoverlap, rightoverlap
							// Default value is right
							// (for <mlabeledtr>)
	
	private String mMinlabelspacing;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
										// 'number'pc,'number'px or {valid CSS length}
										// Default value is 0.8em
										//(for <mlabeledtr>)
	
	private String mRowspan;	// unspecified string
								// Default value is 1
								// (for <mtd>)
	
	private String mColumnspan;	// unspecified string
								// Default value is 1
								// (for <mtd>)
	
	private String mEdge;	// left, right
							// Default value is left
							// (for <mtd>)
	
	private String mDisplay;	// block, inline
								// Default value is block
	
	private String mMaxwidth;	// auto, none, or unspecified string
								// Default value is auto
								// (for <math>)
	
	private String mOverflow;	// linebreak, scroll, overflow, auto, elide
								// Default value is linebreak
								// (for <math>)
	private String mAltimg;	// unspecified string
	
	private String mAltimg_width;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px,'number'% or {valid CSS length}
	private String mAltimg_height;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt,
									// 'number'pc,'number'px,'number'% or {valid CSS length}
	
	private String mAltimg_valign;	// 'number'em,'number'ex,'number'in,'number'cm,'number'mm,'number'pt, 
									// 'number'pc,'number'px,'number'% or {valid CSS length}
	
	private String mAlttext;	// unspecified string
	
	private String mCdgroup;	// unspecified string
	
	private String mMacros;	// unspecified string
	
	private String mMode;	// unspecified string
	
	private String mEncoding;	// unspecified string
								// (for <annotation-xml>)
	
	
	private String mElement;	//the element name
	
	public attributes()
	{
		
	}
	
	/**
	 * The plain setters store the argument as given, null included. Unlike
	 * setAttributeByStringName, they never turn null into the text "null".
	 */
	public void setmId(String value) {
		this.mId = value;
	}

	/**
	 * The plain getters return the field itself, which may be null. The by-name getter returns the
	 * text "null" for the same field.
	 */
	public String getmId() {
		return mId;
	}

	public void setmXref(String value) {
		this.mXref = value;
	}

	public String getmXref() {
		return mXref;
	}

	public void setmClass(String value) {
		this.mClass = value;
	}

	public String getmClass() {
		return mClass;
	}

	public void setmStyle(String value) {
		this.mStyle = value;
	}

	public String getmStyle() {
		return mStyle;
	}

	public void setmHref(String value) {
		this.mHref = value;
	}

	public String getmHref() {
		return mHref;
	}
	
	/**
	 * copyElementAttrFromNode does not store a mathcolor attribute, so this field changes only
	 * through this setter.
	 */
	public void setmMathcolor(String value) {
		this.mMathcolor = value;
	}

	public String getmMathcolor() {
		return mMathcolor;
	}

	public void setmMathbackground(String value) {
		this.mMathbackground = value;
	}

	public String getmMathbackground() {
		return mMathbackground;
	}

	public void setmMathvariant(String value) {
		this.mMathvariant = value;
	}

	public String getmMathvariant() {
		return mMathvariant;
	}

	public void setmMathsize(String value) {
		this.mMathsize = value;
	}

	public String getmMathsize() {
		return mMathsize;
	}

	public void setmDir(String value) {
		this.mDir = value;
	}

	public String getmDir() {
		return mDir;
	}

	public void setmForm(String mForm) {
		this.mForm = mForm;
	}

	public String getmForm() {
		return mForm;
	}

	public void setmFence(String mFence) {
		this.mFence = mFence;
	}

	public String getmFence() {
		return mFence;
	}

	public void setmSeparator(String mSeparator) {
		this.mSeparator = mSeparator;
	}

	public String getmSeparator() {
		return mSeparator;
	}

	public void setmLspace(String mLspace) {
		this.mLspace = mLspace;
	}

	public String getmLspace() {
		return mLspace;
	}

	public void setmRspace(String mRspace) {
		this.mRspace = mRspace;
	}

	public String getmRspace() {
		return mRspace;
	}

	public void setmStretchy(String mStretchy) {
		this.mStretchy = mStretchy;
	}

	public String getmStretchy() {
		return mStretchy;
	}

	public void setmSymmetric(String mSymmetric) {
		this.mSymmetric = mSymmetric;
	}

	public String getmSymmetric() {
		return mSymmetric;
	}

	public void setmMaxsize(String mMaxsize) {
		this.mMaxsize = mMaxsize;
	}

	public String getmMaxsize() {
		return mMaxsize;
	}

	public void setmMinsize(String mMinsize) {
		this.mMinsize = mMinsize;
	}

	public String getmMinsize() {
		return mMinsize;
	}

	public void setmLargeop(String mLargeop) {
		this.mLargeop = mLargeop;
	}

	public String getmLargeop() {
		return mLargeop;
	}

	public void setmMovablelimits(String mMovablelimits) {
		this.mMovablelimits = mMovablelimits;
	}

	public String getmMovablelimits() {
		return mMovablelimits;
	}

	public void setmAccent(String mAccent) {
		this.mAccent = mAccent;
	}

	public String getmAccent() {
		return mAccent;
	}

	public void setmLinebreak(String mLinebreak) {
		this.mLinebreak = mLinebreak;
	}

	public String getmLinebreak() {
		return mLinebreak;
	}

	public void setmLineleading(String mLineleading) {
		this.mLineleading = mLineleading;
	}

	public String getmLineleading() {
		return mLineleading;
	}

	public void setmLinebreakstyle(String mLinebreakstyle) {
		this.mLinebreakstyle = mLinebreakstyle;
	}

	public String getmLinebreakstyle() {
		return mLinebreakstyle;
	}

	public void setmLinebreakmultchar(String mLinebreakmultchar) {
		this.mLinebreakmultchar = mLinebreakmultchar;
	}

	public String getmLinebreakmultchar() {
		return mLinebreakmultchar;
	}

	public void setmIndentalign(String mIndentalign) {
		this.mIndentalign = mIndentalign;
	}

	public String getmIndentalign() {
		return mIndentalign;
	}

	public void setmIndentshift(String mIndentshift) {
		this.mIndentshift = mIndentshift;
	}

	public String getmIndentshift() {
		return mIndentshift;
	}
	
	public void setmIndenttarget(String mIndenttarget) {
		this.mIndenttarget = mIndenttarget;
	}

	public String getmIndenttarget() {
		return mIndenttarget;
	}

	public void setmIndentalignfirst(String mIndentalignfirst) {
		this.mIndentalignfirst = mIndentalignfirst;
	}

	public String getmIndentalignfirst() {
		return mIndentalignfirst;
	}

	public void setmIndentshiftfirst(String mIndentshiftfirst) {
		this.mIndentshiftfirst = mIndentshiftfirst;
	}

	public String getmIndentshiftfirst() {
		return mIndentshiftfirst;
	}

	public void setmIndentalignlast(String mIndentalignlast) {
		this.mIndentalignlast = mIndentalignlast;
	}

	public String getmIndentalignlast() {
		return mIndentalignlast;
	}

	public void setmIndentshiftlast(String mIndentshiftlast) {
		this.mIndentshiftlast = mIndentshiftlast;
	}

	public String getmIndentshiftlast() {
		return mIndentshiftlast;
	}

	public void setmWidth(String mWidth) {
		this.mWidth = mWidth;
	}

	public String getmWidth() {
		return mWidth;
	}

	public void setmHeight(String mHeight) {
		this.mHeight = mHeight;
	}

	public String getmHeight() {
		return mHeight;
	}

	public void setmDepth(String mDepth) {
		this.mDepth = mDepth;
	}

	public String getmDepth() {
		return mDepth;
	}

	public void setmLquote(String mLquote) {
		this.mLquote = mLquote;
	}

	public String getmLquote() {
		return mLquote;
	}

	public void setmRquote(String mRquote) {
		this.mRquote = mRquote;
	}

	public String getmRquote() {
		return mRquote;
	}

	public void setmLinethickness(String mLinethickness) {
		this.mLinethickness = mLinethickness;
	}

	public String getmLinethickness() {
		return mLinethickness;
	}

	public void setmNumalign(String mNumalign) {
		this.mNumalign = mNumalign;
	}

	public String getmNumalign() {
		return mNumalign;
	}

	public void setmDenomalign(String mDenomalign) {
		this.mDenomalign = mDenomalign;
	}

	public String getmDenomalign() {
		return mDenomalign;
	}

	public void setmBevelled(String mBevelled) {
		this.mBevelled = mBevelled;
	}

	public String getmBevelled() {
		return mBevelled;
	}

	public void setmScriptlevel(String mScriptlevel) {
		this.mScriptlevel = mScriptlevel;
	}

	public String getmScriptlevel() {
		return mScriptlevel;
	}

	public void setmDisplaystyle(String mDisplaystyle) {
		this.mDisplaystyle = mDisplaystyle;
	}

	public String getmDisplaystyle() {
		return mDisplaystyle;
	}

	public void setmScriptsizemultiplier(String mScriptsizemultiplier) {
		this.mScriptsizemultiplier = mScriptsizemultiplier;
	}

	public String getmScriptsizemultiplier() {
		return mScriptsizemultiplier;
	}

	public void setmScriptminsize(String mScriptminsize) {
		this.mScriptminsize = mScriptminsize;
	}

	public String getmScriptminsize() {
		return mScriptminsize;
	}
	
	public void setmInfixlinebreakstyle(String mInfixlinebreakstyle) {
		this.mInfixlinebreakstyle = mInfixlinebreakstyle;
	}

	public String getmInfixlinebreakstyle() {
		return mInfixlinebreakstyle;
	}

	public void setmDecimalpoint(String mDecimalpoint) {
		this.mDecimalpoint = mDecimalpoint;
	}

	public String getmDecimalpoint() {
		return mDecimalpoint;
	}
	
	public void setmVoffset(String mVoffset) {
		this.mVoffset = mVoffset;
	}

	public String getmVoffset() {
		return mVoffset;
	}

	public void setmOpen(String mOpen) {
		this.mOpen = mOpen;
	}

	public String getmOpen() {
		return mOpen;
	}

	public void setmClose(String mClose) {
		this.mClose = mClose;
	}

	public String getmClose() {
		return mClose;
	}

	public void setmSeparators(String mSeparators) {
		this.mSeparators = mSeparators;
	}

	public String getmSeparators() {
		return mSeparators;
	}

	public void setmNotation(String mNotation) {
		this.mNotation = mNotation;
	}

	public String getmNotation() {
		return mNotation;
	}

	public void setmSubscriptshift(String mSubscriptshift) {
		this.mSubscriptshift = mSubscriptshift;
	}

	public String getmSubscriptshift() {
		return mSubscriptshift;
	}

	public void setmSuperscriptshift(String mSuperscriptshift) {
		this.mSuperscriptshift = mSuperscriptshift;
	}

	public String getmSuperscriptshift() {
		return mSuperscriptshift;
	}

	public void setmAccentunder(String mAccentunder) {
		this.mAccentunder = mAccentunder;
	}

	public String getmAccentunder() {
		return mAccentunder;
	}

	public void setmAlign(String mAlign) {
		this.mAlign = mAlign;
	}

	public String getmAlign() {
		return mAlign;
	}

	public void setmRowalign(String mRowalign) {
		this.mRowalign = mRowalign;
	}

	public String getmRowalign() {
		return mRowalign;
	}

	/**
	 * A space-separated list is kept whole as one string; splitting it per column is left to
	 * readers.
	 */
	public void setmColumnalign(String value) {
		this.mColumnalign = value;
	}

	public String getmColumnalign() {
		return mColumnalign;
	}

	public void setmGroupalign(String mGroupalign) {
		this.mGroupalign = mGroupalign;
	}

	public String getmGroupalign() {
		return mGroupalign;
	}

	public void setmAlignmentscope(String mAlignmentscope) {
		this.mAlignmentscope = mAlignmentscope;
	}

	public String getmAlignmentscope() {
		return mAlignmentscope;
	}

	public void setmColumnwidth(String mColumnwidth) {
		this.mColumnwidth = mColumnwidth;
	}

	public String getmColumnwidth() {
		return mColumnwidth;
	}

	public void setmRowspacing(String mRowspacing) {
		this.mRowspacing = mRowspacing;
	}

	public String getmRowspacing() {
		return mRowspacing;
	}

	public void setmColumnspacing(String mColumnspacing) {
		this.mColumnspacing = mColumnspacing;
	}

	public String getmColumnspacing() {
		return mColumnspacing;
	}

	public void setmRowlines(String mRowlines) {
		this.mRowlines = mRowlines;
	}

	public String getmRowlines() {
		return mRowlines;
	}

	public void setmColumnlines(String mColumnlines) {
		this.mColumnlines = mColumnlines;
	}

	public String getmColumnlines() {
		return mColumnlines;
	}

	public void setmFrame(String mFrame) {
		this.mFrame = mFrame;
	}

	public String getmFrame() {
		return mFrame;
	}

	public void setmFramespacing(String mFramespacing) {
		this.mFramespacing = mFramespacing;
	}

	public String getmFramespacing() {
		return mFramespacing;
	}

	public void setmmEqualrows(String mEqualrows) {
		this.mEqualrows = mEqualrows;
	}

	public String getmmEqualrows() {
		return mEqualrows;
	}

	public void setmEqualcolumns(String mEqualcolumns) {
		this.mEqualcolumns = mEqualcolumns;
	}

	public String getmEqualcolumns() {
		return mEqualcolumns;
	}

	public void setmSide(String mSide) {
		this.mSide = mSide;
	}

	public String getmSide() {
		return mSide;
	}

	public void setmMinlabelspacing(String mMinlabelspacing) {
		this.mMinlabelspacing = mMinlabelspacing;
	}

	public String getmMinlabelspacing() {
		return mMinlabelspacing;
	}

	public void setmRowspan(String mRowspan) {
		this.mRowspan = mRowspan;
	}

	public String getmRowspan() {
		return mRowspan;
	}

	public void setmColumnspan(String mColumnspan) {
		this.mColumnspan = mColumnspan;
	}

	public String getmColumnspan() {
		return mColumnspan;
	}

	public void setmEdge(String mEdge) {
		this.mEdge = mEdge;
	}

	public String getmEdge() {
		return mEdge;
	}

	public void setmDisplay(String mDisplay) {
		this.mDisplay = mDisplay;
	}

	public String getmDisplay() {
		return mDisplay;
	}

	public void setmMaxwidth(String mMaxwidth) {
		this.mMaxwidth = mMaxwidth;
	}

	public String getmMaxwidth() {
		return mMaxwidth;
	}

	public void setmOverflow(String mOverflow) {
		this.mOverflow = mOverflow;
	}

	public String getmOverflow() {
		return mOverflow;
	}

	public void setmAltimg(String mAltimg) {
		this.mAltimg = mAltimg;
	}

	public String getmAltimg() {
		return mAltimg;
	}

	public void setmAltimg_width(String mAltimg_width) {
		this.mAltimg_width = mAltimg_width;
	}

	public String getmAltimg_width() {
		return mAltimg_width;
	}

	public void setmAltimg_height(String mAltimg_height) {
		this.mAltimg_height = mAltimg_height;
	}

	public String getmAltimg_height() {
		return mAltimg_height;
	}

	public void setmAltimg_valign(String mAltimg_valign) {
		this.mAltimg_valign = mAltimg_valign;
	}

	public String getmAltimg_valign() {
		return mAltimg_valign;
	}

	public void setmAlttext(String mAlttext) {
		this.mAlttext = mAlttext;
	}

	public String getmAlttext() {
		return mAlttext;
	}

	public void setmCdgroup(String mCdgroup) {
		this.mCdgroup = mCdgroup;
	}

	public String getmCdgroup() {
		return mCdgroup;
	}

	public void setmMacros(String mMacros) {
		this.mMacros = mMacros;
	}

	public String getmMacros() {
		return mMacros;
	}

	public void setmMode(String mMode) {
		this.mMode = mMode;
	}

	public String getmMode() {
		return mMode;
	}

	public void setmEncoding(String mEncoding) {
		this.mEncoding = mEncoding;
	}

	public String getmEncoding() {
		return mEncoding;
	}
	
	
	/**
	 * Stores attrValue in the field matching attrName, compared ignoring case, so "ID" and "id"
	 * both reach mId. The handled names are id, stretchy, accent, columnalign, accentunder,
	 * notation, displaystyle, mathsize, scriptlevel, bevelled, encoding, display and mathvariant.
	 * Returns true for one of these. For any other name it returns false and changes no field. A
	 * null attrName throws NullPointerException at the first comparison.
	 */
	public boolean setAttributeByStringName(String attrName, String attrValue)
	{
		boolean flag = false;
		
		// The names are all distinct, so the order of the branches does not change which field is
		// written.
		if (attrName.equalsIgnoreCase("id")) {
			// Concatenating with "" turns a null value into the four-character text "null", so a
			// field written here is never null. For example, passing null for "accent" leaves
			// mAccent equal to "null". Every branch below follows this pattern.
			setmId(new String(""+attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("stretchy")) {
			// Values such as "true" and "false" stay text, so readers must compare strings rather
			// than booleans.
			setmStretchy(new String(""+attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("accent")) {
			setmAccent(new String(""+ attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("columnalign")) {
			setmColumnalign(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("accentunder")) {
			setmAccentunder(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("notation")) {
			setmNotation(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("displaystyle")) {
			setmDisplaystyle(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("mathsize")) {
			setmMathsize(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("scriptlevel")) {
			setmScriptlevel(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("bevelled")) {
			setmBevelled(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("encoding")) {
			setmEncoding(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("display")) {
			setmDisplay(new String("" + attrValue));
			flag = true;
		}
		else if (attrName.equalsIgnoreCase("mathvariant")) {
			setmMathvariant(new String("" + attrValue));
			flag = true;
		}
		
		return flag;
	}
	
	/**
	 * Reads back the same thirteen names as setAttributeByStringName, again ignoring case; the two
	 * lists must be kept in step. An unknown name returns Java null. A known name whose field was
	 * never set returns the text "null", so the two cases can be told apart. Each result is a new
	 * String instance.
	 */
	public String getAttributeValueByStringName(String attrName)
	{	
		if (attrName.equalsIgnoreCase("id")) {
			return new String("" + getmId());
		}
		else if (attrName.equalsIgnoreCase("stretchy")) {
			return new String("" + getmStretchy());
		}
		else if (attrName.equalsIgnoreCase("accent")) {
			return new String("" + getmAccent());
		}
		else if (attrName.equalsIgnoreCase("columnalign")) {
			return new String("" + getmColumnalign());
		}
		else if (attrName.equalsIgnoreCase("accentunder")) {
			return new String("" + getmAccentunder());
		}
		else if (attrName.equalsIgnoreCase("notation")) {
			return new String("" + getmNotation());
		}
		else if (attrName.equalsIgnoreCase("displaystyle")) {
			return new String("" + getmDisplaystyle());
		} 
		else if (attrName.equalsIgnoreCase("mathsize")) {
			return new String("" + getmMathsize());
		} 
		else if (attrName.equalsIgnoreCase("scriptlevel")) {
			return new String("" + getmScriptlevel());
		} 
		else if (attrName.equalsIgnoreCase("bevelled")) {
			return new String("" + getmBevelled());
		} 
		else if (attrName.equalsIgnoreCase("encoding")) {
			return new String("" + getmEncoding());
		} 
		else if (attrName.equalsIgnoreCase("display")) {
			return new String("" + getmDisplay());
		} 
		else if (attrName.equalsIgnoreCase("mathvariant")) {
			return new String("" + getmMathvariant());
		} 

		// Only names outside the handled set reach this point.
		return null;
	}
	
	/**
	 * Copies the element's tag name and every attribute it recognises from a DOM node. The node
	 * must be an element: for other node types getAttributes returns null and the length call
	 * below throws. Attributes with unhandled names, such as mathcolor or xref, are skipped
	 * silently. Fields not named on the node keep their previous values, so calling this again on
	 * the same object mixes the attributes of two elements.
	 */
	public void copyElementAttrFromNode(Node currentElementNode)
	{
		NamedNodeMap attr = currentElementNode.getAttributes();
		// The element name is replaced even when the node has no attributes at all.
		mElement = currentElementNode.getNodeName();
		
		// The size is read once. setAttributeByStringName writes only fields, never the node, so
		// the map does not change during the loop.
		int size = attr.getLength();
		
		for(int i = 0; i< size; i++) {
			Node item = attr.item(i);
			
			// For an attribute node this is the qualified name, so a prefixed name such as xml:id
			// does not match "id".
			String attrName = item.getNodeName();
			String attrValue = item.getNodeValue();
			
			// When two attribute names differ only in case, both land in the same field, and the
			// one later in the map's order wins. The boolean result is ignored, so unknown names
			// leave no trace.
			this.setAttributeByStringName(attrName, attrValue);
		}
	}
	
	
	/**
	 * Copies twelve of the handled fields from another instance, replacing this object's values.
	 * The encoding field and the element name are not copied. A field that is null in the source
	 * becomes the text "null" here, so a copy never keeps a null. A null argument changes nothing.
	 */
	public void copyAttrFromAnother(attributes otherAttrClass)
	{
		if (otherAttrClass == null) {
			return;
		}
		
		// Reads the argument's private fields directly, which Java allows within the same class,
		// so any getter override in a subclass is bypassed.
		this.mId = new String(""+otherAttrClass.mId);
		this.mStretchy = new String(""+otherAttrClass.mStretchy);
		this.mAccent = new String(""+otherAttrClass.mAccent);
		this.mColumnalign = new String(""+otherAttrClass.mColumnalign);
		this.mAccentunder = new String(""+otherAttrClass.mAccentunder);
		this.mNotation = new String(""+otherAttrClass.mNotation);
		this.mDisplaystyle = new String(""+otherAttrClass.mDisplaystyle);
		this.mMathsize = new String(""+otherAttrClass.mMathsize);
		this.mScriptlevel = new String(""+otherAttrClass.mScriptlevel);
		this.mBevelled = new String(""+otherAttrClass.mBevelled);
		this.mDisplay = new String(""+otherAttrClass.mDisplay);
		this.mMathvariant = new String(""+otherAttrClass.mMathvariant);
	}
	
	/**
	 * Returns the tag name recorded by copyElementAttrFromNode as a new String, or the text "null"
	 * if that method was never called.
	 */
	public String getElementName()
	{
		return new String(""+mElement);
	}
}
