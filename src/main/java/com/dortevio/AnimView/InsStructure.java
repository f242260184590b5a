/*
 * Draws one group of a character's strokes, chosen by the structure command's index and filled in
 * its color. The constructor resolves that group's stroke numbers through HanziInfo into MHStroke
 * objects and sums their point counts. The timed draw turns elapsed time into a number of points,
 * draws every whole stroke before the current one, and traces part of the current stroke, with an
 * optional bitmap at the tip. With zero duration or time at or past it, the untimed draw paints
 * the full group. Both draws leave the paint in STROKE style.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.CmdStructure;
import com.dortevio.learning.miaohong.HanziInfo;
import com.dortevio.learning.miaohong.MHLetter;
import com.dortevio.learning.miaohong.MHStroke;
import com.dortevio.learning.miaohong.Util;

import java.util.ArrayList;

public class InsStructure
	extends
		Ins
{

	protected MHLetter letter;
	protected CmdStructure structure;
	protected Bitmap bmp;
	/**
	 * Stays red when no structure is given; otherwise replaced by the command's color.
	 */
	protected int color;
	/**
	 * Resolved strokes in the order of the stroke-number array, with unresolvable numbers dropped.
	 */
	protected ArrayList<MHStroke> list;
	/**
	 * Sum of point counts of the strokes in list; the whole progress of a timed draw is measured
	 * against it.
	 */
	protected int totalPoint;
	
	
	public InsStructure(MHLetter letter,CmdStructure structure,Bitmap bmp)
	{
		this.letter = letter;
		this.structure = structure;
		this.bmp = bmp;
		color = Color.RED;
		list = new ArrayList<MHStroke>();
		totalPoint = 0;
		if( structure!=null )
		{
			int index = structure.getIndex();
			color = structure.getColor();
			// A negative index or a null letter leaves list empty, so both draws paint nothing.
			if( index>=0&&letter!=null )
			{
				HanziInfo hh = letter.getHanziInfo();
				if( hh!=null )
				{
					byte[] array = hh.getStrokeIndex( index );
					if( array!=null )
					{
						MHStroke stroke;
						// stroke indices are 1-based
						for( byte b:array )
							if( (stroke=letter.getMHStroke( b-1 ))!=null )
							{
								list.add( stroke );
								totalPoint += stroke.getMHPointCount();
							}
					}
				}
			}
		}
	}
	
	
	public InsStructure(MHLetter letter,CmdStructure structure)
	{
		// Without a bitmap the timed draw traces strokes but shows no tip marker.
		this( letter, structure, null );
	}
	
	
	@Override
	protected void draw( Canvas c, Paint p )
	{
		p.setStyle( Paint.Style.FILL );
		p.setColor( color );
		if( list!=null )
		{ 
			for( MHStroke stroke:list )
				if( stroke!=null )
					stroke.draw( c, p );
		}
		p.setStyle( Paint.Style.STROKE );
	}
	
	
	@Override
	protected void draw( Canvas c, Paint p, long time )
	{
		super.draw( c, p, time );
		// Duration zero, which getTime returns when structure is null, always takes the full draw
		// in the else branch.
		if( getTime()>0&&time<getTime() )
		{
			p.setStyle( Paint.Style.FILL );
			p.setColor( color );
			if( list!=null )
			{
				float rate = time*1.0f/getTime();
				// Example: 40 points, time 300 of 1000 gives rate 0.3 and totalSection 12.
				int totalSection = (int)(totalPoint*rate);
				// Stays -1 only when list is empty, since rate below 1 keeps totalSection at or
				// under totalPoint.
				int sectionIndex = -1;
				int pointDrawed = 0;
				int size = list.size();
				MHStroke stroke;
				
				// find the stroke that is currently being drawn
				for( int i=0; i<size; ++i )
				{
					stroke = list.get( i );
					pointDrawed += stroke.getMHPointCount();
					// Example: strokes of 10, 8 and 22 points with totalSection 12 stop at index
					// 1, because 10 < 12 but 18 >= 12.
					if( totalSection<=pointDrawed )
					{
						sectionIndex = i;
						break;
					}
				}
							
				if( sectionIndex>=0 )
				{
					// Recounted from zero so that after the loop it holds only the points of fully
					// drawn strokes.
					pointDrawed = 0;
					for( int i=0; i<sectionIndex; ++i )
					{
						stroke = list.get( i );
						stroke.draw( c, p );
						pointDrawed += stroke.getMHPointCount();
					}
					stroke = list.get( sectionIndex );
					// Points reached inside the current stroke, clamped to 0..its point count; in
					// the example min(12-10, 8) = 2.
					int len = Math.max( 0, Math.min( totalSection-pointDrawed, stroke.getMHPointCount() ) );
					// Joins points in pairs (0-1, 2-3, ...) only while the pair's first index is
					// below len-2; len 7 draws the pairs starting at 0, 2 and 4.
					for( int i=0; i<len-2; i+=2 )
					{
						c.drawLine( stroke.mPointX[i], stroke.mPointY[i], stroke.mPointX[i+1], stroke.mPointY[i+1], p );
					}	
				
					if( bmp!=null&&len>1 )
					{
						// The bitmap's bottom-left corner goes at the midpoint of the last two
						// reached points, because its top is set one bitmap height above y.
						float x = (stroke.mPointX[len-2]+stroke.mPointX[len-1])/2;
						float y = (stroke.mPointY[len-2]+stroke.mPointY[len-1])/2;
						c.drawBitmap( bmp, x, y-bmp.getHeight(), p );
					}
				}
			}
			p.setStyle( Paint.Style.STROKE );
		}
		else
		{
			draw( c, p );
		}
	}


	@Override
	protected int getTime()
	{
		return structure!=null?structure.getTime():0;
	}
	
	
	@Override
	public String toString()
	{
		return "ImplAnimStructure [structure=" + structure + "]";
	}
	
	protected static void log( int level, String s )
	{
		Util.log( level, "InsStructure", s );
	}
	
	protected static void log( String s )
	{
		log( 0, s );
	}

	
}
