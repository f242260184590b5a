/*
 * Lays out a center box flanked by four columns of small script boxes on each side, each column
 * holding one box below and one above a shared horizontal midline. addBox creates eighteen child
 * boxes (one standard, the rest small) and registers each in children under an ID from #001# to
 * #018#, and the constructor then wires neighbour links between them. setSpace turns the widths of
 * each column pair into column widths and reserves space on the center box. paint reads those
 * widths, so its layout reflects whatever setSpace last computed.
 */
package com.dortevio.application.np2600.mathml.module.symbol.syma;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Mmsu4_4 extends SymbolBox {
	/**
	 * Left-side scripts: odd numbers sit below the midline and even numbers above it, with 1/2 the
	 * outermost column and 7/8 the column touching the center box.
	 */
	private BoxBasic preBox1, preBox2, preBox3, preBox4, preBox5, preBox6,
			preBox7, preBox8;
	/**
	 * Right-side scripts, numbered outward from the center: 1/2 touch the center box and 7/8 are
	 * farthest right.
	 */
	private BoxBasic postBox1, postBox2, postBox3, postBox4, postBox5,
			postBox6, postBox7, postBox8;
	private BoxBasic spareBox;
	private BoxBasic centerBox;
	/**
	 * Column widths filled by setSpace: the wider box of each pair plus one pixel; paint sums them
	 * to find each column's x.
	 */
	private float preSpace1, preSpace2, preSpace3, preSpace4;
	private float postSpace1, postSpace2, postSpace3, postSpace4;

	/**
	 * Sets a starting size of 9 by 14.5 times the handle's scale, creates the children, then links
	 * each box to its neighbours.
	 */
	public Mmsu4_4(HandleMathML handle) {
		super(handle);
		int scale = handle.getScale();


		float w = scale * 9;
		float h = scale * 14.5f;

		setSize(w, h);
		setminiSize(w, h);

		// addBox has to run before resize and the link calls, because both work on the child boxes
		// it creates.
		addBox();
		resize();
		// The center box is the main child; the links below join each lower box to the upper box
		// above it (north/south) and each box to the adjacent column (east/west).
		mainChild=centerBox;
		centerBox.setEast(postBox1);
		postBox1.setWest(centerBox);
		postBox1.setNorth(postBox2);
		postBox2.setSouth(postBox1);
		postBox2.setWest(centerBox);
		postBox1.setEast(postBox3);
		postBox3.setWest(postBox1);
		postBox2.setEast(postBox4);
		postBox4.setWest(postBox2);
		postBox3.setNorth(postBox4);
		postBox4.setSouth(postBox3);
		postBox3.setEast(postBox5);
		postBox5.setWest(postBox3);
		postBox4.setEast(postBox6);
		postBox6.setWest(postBox4);
		postBox5.setNorth(postBox6);
		postBox6.setSouth(postBox5);
		postBox5.setEast(postBox7);
		postBox7.setWest(postBox5);
		postBox6.setEast(postBox8);
		postBox8.setWest(postBox6);
		postBox7.setNorth(postBox8);
		postBox8.setSouth(postBox7);

		// Left side, linked from the center outward: column 7/8 borders the center, then 5/6, 3/4
		// and finally 1/2.
		centerBox.setWest(preBox7);
		preBox7.setEast(centerBox);
		preBox7.setNorth(preBox8);
		preBox8.setSouth(preBox7);
		preBox8.setEast(centerBox);

		preBox7.setWest(preBox5);
		preBox5.setEast(preBox7);
		preBox8.setWest(preBox6);
		preBox6.setEast(preBox8);
		preBox5.setNorth(preBox6);
		preBox6.setSouth(preBox5);
		preBox5.setWest(preBox3);
		preBox3.setEast(preBox5);
		preBox6.setWest(preBox4);
		preBox4.setEast(preBox6);
		preBox3.setNorth(preBox4);
		preBox4.setSouth(preBox3);
		preBox3.setWest(preBox1);
		preBox1.setEast(preBox3);
		preBox4.setWest(preBox2);
		preBox2.setEast(preBox4);
		preBox1.setNorth(preBox2);
		preBox2.setSouth(preBox1);
	}

	/**
	 * Uses createStandardBox for the center and createSmallBox for the rest, makes each a child of
	 * this symbol and stores it in children by its ID; these IDs must stay in step with
	 * getMathMLParseTemplet.
	 */
	public void addBox() {
		centerBox = BoxBasic.createStandardBox(handle);
		centerBox.setID("#001#");
		centerBox.setParent(this);
		children.put(centerBox.getID(), centerBox);

		postBox1 = BoxBasic.createSmallBox(handle);
		postBox1.setID("#002#");
		postBox1.setParent(this);
		children.put(postBox1.getID(), postBox1);

		postBox2 = BoxBasic.createSmallBox(handle);
		postBox2.setID("#003#");
		postBox2.setParent(this);
		children.put(postBox2.getID(), postBox2);

		postBox3 = BoxBasic.createSmallBox(handle);
		postBox3.setID("#004#");
		postBox3.setParent(this);
		children.put(postBox3.getID(), postBox3);

		postBox4 = BoxBasic.createSmallBox(handle);
		postBox4.setID("#005#");
		postBox4.setParent(this);
		children.put(postBox4.getID(), postBox4);

		postBox5 = BoxBasic.createSmallBox(handle);
		postBox5.setID("#006#");
		postBox5.setParent(this);
		children.put(postBox5.getID(), postBox5);

		postBox6 = BoxBasic.createSmallBox(handle);
		postBox6.setID("#007#");
		postBox6.setParent(this);
		children.put(postBox6.getID(), postBox6);

		postBox7 = BoxBasic.createSmallBox(handle);
		postBox7.setID("#008#");
		postBox7.setParent(this);
		children.put(postBox7.getID(), postBox7);

		postBox8 = BoxBasic.createSmallBox(handle);
		postBox8.setID("#009#");
		postBox8.setParent(this);
		children.put(postBox8.getID(), postBox8);

		spareBox = BoxBasic.createSmallBox(handle);
		spareBox.setID("#010#");
		spareBox.setParent(this);
		children.put(spareBox.getID(), spareBox);

		preBox1 = BoxBasic.createSmallBox(handle);
		preBox1.setID("#011#");
		preBox1.setParent(this);
		children.put(preBox1.getID(), preBox1);

		preBox2 = BoxBasic.createSmallBox(handle);
		preBox2.setID("#012#");
		preBox2.setParent(this);
		children.put(preBox2.getID(), preBox2);

		preBox3 = BoxBasic.createSmallBox(handle);
		preBox3.setID("#013#");
		preBox3.setParent(this);
		children.put(preBox3.getID(), preBox3);

		preBox4 = BoxBasic.createSmallBox(handle);
		preBox4.setID("#014#");
		preBox4.setParent(this);
		children.put(preBox4.getID(), preBox4);

		preBox5 = BoxBasic.createSmallBox(handle);
		preBox5.setID("#015#");
		preBox5.setParent(this);
		children.put(preBox5.getID(), preBox5);

		preBox6 = BoxBasic.createSmallBox(handle);
		preBox6.setID("#016#");
		preBox6.setParent(this);
		children.put(preBox6.getID(), preBox6);

		preBox7 = BoxBasic.createSmallBox(handle);
		preBox7.setID("#017#");
		preBox7.setParent(this);
		children.put(preBox7.getID(), preBox7);

		preBox8 = BoxBasic.createSmallBox(handle);
		preBox8.setID("#018#");
		preBox8.setParent(this);
		children.put(preBox8.getID(), preBox8);
	}

	public void setSpace() {
		// Each column is as wide as its wider box, e.g. preBox1 width 10 and preBox2 width 14 give
		// preSpace1 14, then 15 after the padding step below.
		preSpace1 = preBox1.getWidth();
		if (preSpace1 < preBox2.getWidth()) {
			preSpace1 = preBox2.getWidth();
		}

		preSpace2 = preBox3.getWidth();
		if (preSpace2 < preBox4.getWidth()) {
			preSpace2 = preBox4.getWidth();
		}

		preSpace3 = preBox5.getWidth();
		if (preSpace3 < preBox6.getWidth()) {
			preSpace3 = preBox6.getWidth();
		}

		preSpace4 = preBox7.getWidth();
		if (preSpace4 < preBox8.getWidth()) {
			preSpace4 = preBox8.getWidth();
		}

		postSpace1 = postBox1.getWidth();
		if (postSpace1 < postBox2.getWidth()) {
			postSpace1 = postBox2.getWidth();
		}

		postSpace2 = postBox3.getWidth();
		if (postSpace2 < postBox4.getWidth()) {
			postSpace2 = postBox4.getWidth();
		}

		postSpace3 = postBox5.getWidth();
		if (postSpace3 < postBox6.getWidth()) {
			postSpace3 = postBox6.getWidth();
		}

		postSpace4 = postBox7.getWidth();
		if (postSpace4 < postBox8.getWidth()) {
			postSpace4 = postBox8.getWidth();
		}

		// One pixel of padding per column; since paint right-aligns left columns and left-aligns
		// right columns, the spare pixel falls on the side away from the center box.
		preSpace1 += 1;
		preSpace2 += 1;
		preSpace3 += 1;
		preSpace4 += 1;
		
		postSpace1 += 1;
		postSpace2 += 1;
		postSpace3 += 1;
		postSpace4 += 1;
		
		// The center box is given the combined width of all eight columns plus two as horizontal
		// space, e.g. eight columns of 15 give 122.
		centerBox.setHspace(preSpace1+preSpace2+preSpace3+preSpace4+postSpace1+postSpace2+postSpace3+postSpace4+2);
		centerBox.setVspace(0);

		// Each box of the outer left pair gets the other's height plus two as vertical space; the
		// two pixels match the one-pixel gaps paint leaves above and below the midline.
		preBox1.setVspace(preBox2.getHeight() + 2);
		preBox2.setVspace(preBox1.getHeight() + 2);
	}
	
	/**
	 * Aligns the center box through the parent, positions the columns around the center's vertical
	 * middle, then paints the left scripts, the center and the right scripts in that order.
	 */
	public void paint(Canvas g) {
		super.paint(g);
	
		centerBox.setLocation(x, y);

		// The center box is first put at this symbol's origin, so this offset is relative to it;
		// the offset is then added to the center box, every script box and this symbol's own y.
		float delta = getDeltaInTwoBox(getParent(), centerBox);

		centerBox.setLocation(x, y + delta);

		preBox1.setLocation(preBox1.getX(), preBox1.getY() + delta);
		preBox2.setLocation(preBox2.getX(), preBox2.getY() + delta);
		preBox3.setLocation(preBox3.getX(), preBox3.getY() + delta);
		preBox4.setLocation(preBox4.getX(), preBox4.getY() + delta);
		preBox5.setLocation(preBox5.getX(), preBox5.getY() + delta);
		preBox6.setLocation(preBox6.getX(), preBox6.getY() + delta);
		preBox7.setLocation(preBox7.getX(), preBox7.getY() + delta);
		preBox8.setLocation(preBox8.getX(), preBox8.getY() + delta);
		
		postBox1.setLocation(postBox1.getX(), postBox1.getY() + delta);
		postBox2.setLocation(postBox2.getX(), postBox2.getY() + delta);
		postBox3.setLocation(postBox3.getX(), postBox3.getY() + delta);
		postBox4.setLocation(postBox4.getX(), postBox4.getY() + delta);
		postBox5.setLocation(postBox5.getX(), postBox5.getY() + delta);
		postBox6.setLocation(postBox6.getX(), postBox6.getY() + delta);
		postBox7.setLocation(postBox7.getX(), postBox7.getY() + delta);
		postBox8.setLocation(postBox8.getX(), postBox8.getY() + delta);
		
		setLocation(x, y + delta);
		
		// midy is the center box's vertical middle; lower scripts start one pixel below it and
		// upper scripts end one pixel above it.
		float midy = centerBox.getY()+centerBox.getHeight()/2;
		// Left columns are right-aligned at their running right edge, e.g. x 0, preSpace1 15 and
		// preBox1 width 10 put preBox1 at x 5.
		preBox1.setLocation(x+preSpace1-preBox1.getWidth(), midy+1);
		preBox2.setLocation(x+preSpace1-preBox2.getWidth(), midy-1-preBox2.getHeight());
		
		preBox3.setLocation(x+preSpace1+preSpace2-preBox3.getWidth(), midy+1);
		preBox4.setLocation(x+preSpace1+preSpace2-preBox4.getWidth(), midy-1-preBox2.getHeight());
		
		preBox5.setLocation(x+preSpace1+preSpace2+preSpace3-preBox5.getWidth(), midy+1);
		preBox6.setLocation(x+preSpace1+preSpace2+preSpace3-preBox6.getWidth(), midy-1-preBox2.getHeight());
		
		preBox7.setLocation(x+preSpace1+preSpace2+preSpace3+preSpace4-preBox7.getWidth(), midy+1);
		preBox8.setLocation(x+preSpace1+preSpace2+preSpace3+preSpace4-preBox8.getWidth(), midy-1-preBox2.getHeight());

		// The center box starts right after the four left columns and keeps its already shifted y.
		centerBox.setLocation(x+preSpace1+preSpace2+preSpace3+preSpace4, centerBox.getY());
		
		// Right columns start at the center box's right edge and advance by the postSpace widths,
		// so each box is left-aligned in its column.
		postBox1.setLocation(centerBox.getX()+centerBox.getWidth(),midy+1);
		postBox2.setLocation(centerBox.getX()+centerBox.getWidth(),midy-1-preBox2.getHeight());
		
		postBox3.setLocation(centerBox.getX()+centerBox.getWidth()+postSpace1,midy+1);
		postBox4.setLocation(centerBox.getX()+centerBox.getWidth()+postSpace1,midy-1-preBox2.getHeight());
		
		postBox5.setLocation(centerBox.getX()+centerBox.getWidth()+postSpace1+postSpace2,midy+1);
		postBox6.setLocation(centerBox.getX()+centerBox.getWidth()+postSpace1+postSpace2,midy-1-preBox2.getHeight());
		
		postBox7.setLocation(centerBox.getX()+centerBox.getWidth()+postSpace1+postSpace2+postSpace3,midy+1);
		postBox8.setLocation(centerBox.getX()+centerBox.getWidth()+postSpace1+postSpace2+postSpace3,midy-1-preBox2.getHeight());
		
		
		preBox1.paint(g);
		preBox2.paint(g);
		preBox3.paint(g);
		preBox4.paint(g);
		preBox5.paint(g);
		preBox6.paint(g);
		preBox7.paint(g);
		preBox8.paint(g);
		centerBox.paint(g);
		postBox1.paint(g);
		postBox2.paint(g);
		postBox3.paint(g);
		postBox4.paint(g);
		postBox5.paint(g);
		postBox6.paint(g);
		postBox7.paint(g);
		postBox8.paint(g);
	}

	/**
	 * Gives every ID from #001# to #018# one mrow template, in ID order.
	 */
	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet[] parseTemplets = { new MathMLParseTemplet(
				"#001#", new String[] { "mrow" }), new MathMLParseTemplet(
				"#002#", new String[] { "mrow" }),
				new MathMLParseTemplet("#003#", new String[] { "mrow" }),
				new MathMLParseTemplet("#004#", new String[] { "mrow" }),
				new MathMLParseTemplet("#005#", new String[] { "mrow" }),
				new MathMLParseTemplet("#006#", new String[] { "mrow" }),
				new MathMLParseTemplet("#007#", new String[] { "mrow" }),
				new MathMLParseTemplet("#008#", new String[] { "mrow" }),
				new MathMLParseTemplet("#009#", new String[] { "mrow" }),
				new MathMLParseTemplet("#010#", new String[] { "mrow" }),
				new MathMLParseTemplet("#011#", new String[] { "mrow" }),
				new MathMLParseTemplet("#012#", new String[] { "mrow" }),
				new MathMLParseTemplet("#013#", new String[] { "mrow" }),
				new MathMLParseTemplet("#014#", new String[] { "mrow" }),
				new MathMLParseTemplet("#015#", new String[] { "mrow" }),
				new MathMLParseTemplet("#016#", new String[] { "mrow" }),
				new MathMLParseTemplet("#017#", new String[] { "mrow" }),
				new MathMLParseTemplet("#018#", new String[] { "mrow" }), };
		return parseTemplets;
	}

}
