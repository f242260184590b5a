/*
 * Animates a perimeter figure on a custom View: a single side is treated as a circle's radius and
 * rolled along a line, while a list of vertices is rolled like a polygon over each of its corners
 * until its outline lies flat, with a dimension bracket under each landed edge. setSideValues
 * picks the mode, precomputes angles and starts a java.util.Timer that posts MSG_DRAW every
 * DRAW_TIMER ms. The handler advances the angle and pivot state and calls invalidate, and onDraw
 * renders that state. While drawing, onDraw writes the rotated vertex positions into
 * RotatePointInfo and into the Side objects' changeOx/changeOy, and the handler reads those
 * written positions when it switches pivots. Vertex labels come from textSparseArray, filled by
 * setParse.
 */
package com.dortevio.mathmodel.perimeter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.dortevio.mathmodel.Utils;
import com.dortevio.mathmodel.parser.PerimeterParser;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class PerimeterDrawView extends View 
{
	private final 	String TAG = "PERIMETERDRAWVIEWTAG";
	private final 	int DRAW_WIDTH = 1;
	/**
	 * Period and initial delay of the tick timer, in milliseconds; with averageAngle at 5, a full
	 * 360 degree roll takes 72 ticks, about 7.2 seconds.
	 */
	private final	int DRAW_TIMER = 100;
	/**
	 * Height budget for placing the rolling circle: setSideValues uses starty = VIEW_MAXH - 2r -
	 * 60, so r = 30 gives 82.
	 */
	private final	int VIEW_MAXH = 202;
	
	private final int DRAW_TYPE_CIRCLE = 1;			//单个圆画圈
	private final int DRAW_TYPE_CIRCLE2 = 2;		//一圈圈撤销
	private final int DRAW_TYPE_MULTISIDES = 3;		//多条边
	private final int DRAW_TYPE_STOP = 4;			//停止动画
	/**
	 * Current mode, one of the DRAW_TYPE_* values; setSideValues resets it to DRAW_TYPE_STOP
	 * before choosing, and only the unwind in the handler changes it afterwards.
	 */
	private  int type;
	
	private final int MSG_DRAW = 1;
	/**
	 * Values for the optcode argument of setSideValues: DRAW_PLAY runs the forward animation,
	 * DRAW_ESC unwinds a single-side circle, and any other value shows the static figure.
	 */
	static final int DRAW_STOP = 0;
	static final int DRAW_PLAY = 1;
	static final int DRAW_ESC = 2;
	private Context   context = null;
	
	private Path      path = new Path();
	private Paint     paint = new Paint(); 
	/**
	 * Degrees turned so far: the roll angle (0..360) in the circle modes, or the turn about the
	 * current pivot in DRAW_TYPE_MULTISIDES, reset to 0 at each new pivot.
	 */
	private float	  curAngle = 0.0f;
	/**
	 * Vertex used as the pivot after phase 0; it counts down from sides.size()-2 to 0.
	 */
	private int		  index = 0;
	private float     initAngle = 0.0f;
	/**
	 * Turn needed about the current pivot, set by calcCurRotateSideInfor.
	 */
	private float     maxAngle = 0.0f;
	private float	  cur_r = 0.0f;
	private float     averageAngle = 5.0f;
	/**
	 * In the circle modes, the top-left of the circle's bounding box at rest; in polygon mode,
	 * vertex 0's start point.
	 */
	private float     startx = 0.0f;
	private float     starty = 0.0f;
	/**
	 * Current left edge of the circle's bounding box: startx plus the distance rolled.
	 */
	private float     movex = 0.0f;
	
	/**
	 * Set to 1 by the first multi-side call, so the angle precomputation runs only once.
	 */
	private int calcFlag = 0;
	/**
	 * 0 while the whole shape turns about the last vertex (phase 0). After that it is one more
	 * than the number of pivot changes, and it reaches sides.size() when the roll is complete.
	 */
	private int rotateFlag = 0;
	/**
	 * Phase choice saved on the first multi-side call and restored on every later call.
	 */
	private int rotateFlagBak = 0;
	
	private ArrayList<PerimeterParser.Side> sides = null;
	/**
	 * Entry 0 is the phase-0 turn; the interior-angle values after it are appended only on that
	 * first call.
	 */
	private ArrayList<Float> angleList = new ArrayList<Float>();
	/**
	 * Vertices 0..size-2 described around the last vertex, used in phase 0.
	 */
	private ArrayList<RotatePointInfo> pointInfos = new ArrayList<RotatePointInfo>();
	/**
	 * Vertices 0..index-1, then the last vertex, described around the current pivot.
	 */
	private ArrayList<RotatePointInfo> rotatePointInfos = new ArrayList<RotatePointInfo>();

	/**
	 * Final landing point of the last vertex, the end of the closing dimension line.
	 */
	private float last_x = 0.0f, last_y = 0.0f;
	
	private SparseArray<String> textSparseArray = null;
	private PerimeterParser parser = null;
	
    @SuppressLint("HandlerLeak")
	Handler handler = new Handler() 
    {
    	@Override
    	public void handleMessage(Message msg) 
    	{
    		switch(msg.what)
    		{
    		case MSG_DRAW:
    			//走一条边动画
    			if(type == DRAW_TYPE_CIRCLE)
    			{
    				// A tick that arrives after the roll has finished only clamps the angle and
    				// stops the timer again.
    				if(curAngle >= 360.0f)
    				{
    					curAngle = 360.0f;
    					stopTimer();
    				}
    				else
    				{
    					curAngle += averageAngle;
        				if(curAngle >= 360.0f)
        				{
        					curAngle = 360.0f;
        					stopTimer();
        				}
        				// Combines curAngle*3.14, abstractSideLen and 180 through Utils.mul and
        				// Utils.div into the distance rolled; movex carries it to drawCircleLine
        				// and drawMyArcInCircle.
        				float dis = Utils.div(Utils.mul(curAngle * 3.14f, sides.get(0).abstractSideLen), 180.0f);
        				movex = startx+dis;
        				PerimeterDrawView.this.invalidate();
    				}
    			}
    			else if(type == DRAW_TYPE_CIRCLE2)
    			{
    				// Unwind runs the roll backwards from wherever curAngle was left, for example
    				// 360 after a completed roll.
    				if(curAngle >= averageAngle)
    				{
    					curAngle -= averageAngle;
    				}
    				else 
    				{
						// With less than one step left, snapping to 0 and switching to
						// DRAW_TYPE_STOP makes onDraw show the whole circle back at startx.
						curAngle = 0.0f;
						type = DRAW_TYPE_STOP;
						movex = startx;
						stopTimer();
					}
    				if(type != DRAW_TYPE_STOP)
    				{
    					float dis = Utils.div(Utils.mul(curAngle * 3.14f, sides.get(0).abstractSideLen), 180.0f);
        				movex = startx+dis;
    				}
    				PerimeterDrawView.this.invalidate();
    			}
    			else if(type == DRAW_TYPE_MULTISIDES)
    			{
    				if(rotateFlag < sides.size())
    				{
    					// Phase 0 turns every vertex about the last vertex by angleList.get(0),
    					// the amount that brings vertex size-2 round to 360 degrees, level with
    					// the pivot and to its right.
    					if(rotateFlag == 0)
    					{
    						float max_angle = angleList.get(0);
    						if(curAngle >= max_angle)
    						{
    							// Turn done: the positions drawRotateAllSides last drew become the
    							// vertices' changeOx/changeOy, the last vertex keeps its start,
    							// and vertex size-2 becomes the first pivot.
    							curAngle = 0.0f;
    							rotateFlag++;
    							int i;
    							for(i = 0; i < sides.size()-1; i++)
	    						{
    								sides.get(i).changeOx = pointInfos.get(i).x;
    								sides.get(i).changeOy = pointInfos.get(i).y;
	    						}
    							sides.get(i).changeOx = sides.get(i).startOx;
    							sides.get(i).changeOy = sides.get(i).startOy;
    							index = sides.size() - 2;
	    						calcCurRotateSideInfor();
	    						PerimeterDrawView.this.invalidate();
    						}
    						else
    						{
    							float dis = 0.0f;
    							// The last step is clamped so the total equals max_angle exactly.
    							// For example, with max_angle 92 the steps go 5 at a time to 90,
    							// then 2.
    							if((curAngle+averageAngle) < max_angle)
    							{
    								dis = averageAngle;
    								curAngle += averageAngle;
    							}
    							else
    							{
    								dis = (max_angle - curAngle);
    								curAngle = max_angle;
    							}
    							for(int i = 0; i < pointInfos.size(); i++)
    							{
    								pointInfos.get(i).curAngle += dis;
    							}
    							PerimeterDrawView.this.invalidate();
    						}
    					}
    					else
    					{
    						// This pivot is finished once its next vertex (index-1, or the last
    						// vertex when index is 0) has turned through maxAngle to reach 360.
    						if(curAngle >= maxAngle)
    						{
    							curAngle = 0.0f;
    							
    							// Index 0 was the final pivot: the last vertex has landed, and the
    							// only entry left in rotatePointInfos holds its drawn position.
    							if(index <= 0)
    							{
    								rotateFlag++;
    								stopTimer();
    								
    								if(rotatePointInfos.size() > 0)
    								{
    									last_x = rotatePointInfos.get(0).x;
    									last_y = rotatePointInfos.get(0).y;
    								}
    								
    								Log.i(TAG, "rotateFlag = " + rotateFlag);
    								
    								PerimeterDrawView.this.invalidate();
    								super.handleMessage(msg);
    								return;
    							}
    							else
    							{
    								// Moves to the next pivot, then falls through so this same
    								// tick already takes the first step around it.
    								index--;
    								rotateFlag++;
    								
    								calcCurRotateSideInfor();
    							}
    						}
    						
    						float dis = 0.0f;
    						if((curAngle+averageAngle) < maxAngle)
							{
								dis = averageAngle; 
								curAngle += averageAngle;
							}
    						else
    						{
    							dis = (maxAngle - curAngle);
    							curAngle = maxAngle;
    						}
    						
    						for(int i = 0; i < rotatePointInfos.size(); i++)
							{
								rotatePointInfos.get(i).curAngle += dis;
							}
    						
    						PerimeterDrawView.this.invalidate();
    					}
    				}
    			}
    			break;
    		}
    		super.handleMessage(msg);
    	}
    };
    
    /**
     * Rebuilds rotatePointInfos for pivot sides.get(index): one entry for each vertex 0..index-1,
     * then one for the last vertex. Each entry holds the direction in degrees (y pointing down)
     * and the distance from the pivot. It also sets maxAngle. Callers must set index and
     * rotateFlag first.
     */
    private void calcCurRotateSideInfor()
    {
    	float x1 = sides.get(index).changeOx;
		float y1 = sides.get(index).changeOy; 
		
		// After the first pivot, the moved coordinates exist only as the positions
		// drawMyArcInMultiSides wrote into rotatePointInfos, so they are copied before the list is
		// cleared. The indices line up because the old list held vertices 0..index and then the
		// last vertex.
		if(rotateFlag > 1)
		{
			int i = 0;
			for(i = 0; i < index; i++)
			{
				sides.get(i).changeOx = rotatePointInfos.get(i).x;
				sides.get(i).changeOy = rotatePointInfos.get(i).y;
			}
			
			int n = sides.size();
			sides.get(n-1).changeOx = rotatePointInfos.get(rotatePointInfos.size()-1).x;
			sides.get(n-1).changeOy = rotatePointInfos.get(rotatePointInfos.size()-1).y;
		}
		
		if(rotatePointInfos.size() > 0)
		rotatePointInfos.clear();
		
		int j = 0;
		for(int i = 0; i < index; i++)
		{
			float x2 = sides.get(i).changeOx;
			float y2 = sides.get(i).changeOy; 
			
			float angle_end = 0.0f;
			// j stays 0, so sides.get(j+index) is the pivot. Example: a pivot at (100,100) and a
			// point at (100,60) share x, with y2-y1 = -40, giving 270 degrees and a length of 40.
			if(sides.get(i).changeOy == sides.get(j+index).changeOy)
			{
				angle_end = 0.0f;
				if((x2-x1)<0.0f) angle_end = 180.0f;
			}
			else if(sides.get(i).changeOx == sides.get(j+index).changeOx)
			{
				angle_end = 90.0f;
				if((y2-y1)<0.0f) angle_end = 270.0f;
			}
			else
			{
				// atan2 is folded into 0..180 by adjustAngle. For a slope in (0,90), the point
				// lies at that angle or 180 more, and x2 < x1 picks the latter. For (90,180), the
				// extra half-turn applies when the point is to the right of the pivot and above
				// it.
				double x = y1-y2;
				double y = x1-x2;
				double angle = Math.atan2(x, y)*180.0/Math.PI;
				angle_end = adjustAngle((float)angle);
				if(angle_end > 0.0f && angle_end < 90.0f)
				{
					if((x2-x1)<0.0f)
						angle_end += 180.0f;
				}
				else if(angle_end > 90.0f && angle_end < 180.0f)
				{
					if((y2-y1)<0.0f && (x2-x1)>0.0f)
						angle_end += 180.0f;
				}
			}

			RotatePointInfo info = new RotatePointInfo();
			info.angle = angle_end;
			info.len = (float) Math.sqrt(Utils.mul(x1-x2, x1-x2) + Utils.mul(y1-y2, y1-y2));
			info.curAngle = angle_end;
			rotatePointInfos.add(info);
			
			// Vertex index-1 touches the base line next, so the pivot must turn it up to 360
			// degrees; an angle of 270 gives a maxAngle of 90.
			if(i == index-1)
			{
				maxAngle = 360.0f - angle_end;
			}
		}
		
		int n = sides.size();
		
		float x2 = sides.get(n-1).changeOx;
		float y2 = sides.get(n-1).changeOy; 
		
		float angle_end = 0.0f;
		if(sides.get(n-1).changeOy == sides.get(j+index).changeOy)
		{
			angle_end = 0.0f;
			if((x2-x1)<0.0f) angle_end = 180.0f;
		}
		else if(sides.get(n-1).changeOx == sides.get(j+index).changeOx)
		{
			angle_end = 90.0f;
			if((y2-y1)<0.0f) angle_end = 270.0f;
		}
		else
		{
			double x = y1-y2;
			double y = x1-x2;
			double angle = Math.atan2(x, y)*180.0/Math.PI;
			angle_end = adjustAngle((float)angle);
			if(angle_end > 0.0f && angle_end < 90.0f)
			{
				if((x2-x1)<0.0f)
					angle_end += 180.0f;
			}
			else if(angle_end > 90.0f && angle_end < 180.0f)
			{
				if((y2-y1)<0.0f && (x2-x1)>0.0f)
					angle_end += 180.0f;
			}
		}

		RotatePointInfo info = new RotatePointInfo();
		info.angle = angle_end;
		info.len = (float) Math.sqrt(Utils.mul(x1-x2, x1-x2) + Utils.mul(y1-y2, y1-y2));
		info.curAngle = angle_end;
		rotatePointInfos.add(info);

		// With index 0 no vertex comes before the pivot, so the last vertex is the one that lands.
		if(index == 0)
		{
			maxAngle = 360.0f - angle_end;
		}
    }
    
    /**
     * Cancels and drops the tick timer and does nothing when none is running; every start path
     * calls it first, so at most one Timer posts MSG_DRAW.
     */
    private void stopTimer()
    {
    	if(timer != null)
    	{
        	timer.cancel();
        	timer.purge();
        	timer = null;
    	}
    }
    
    /**
     * Folds a line direction into a half-turn by adding or subtracting 180 until it lies strictly
     * between 0 and 180, so -45 becomes 135 and 270 becomes 90. Inputs already within 0..180, ends
     * included, are returned unchanged.
     */
    private float adjustAngle(float angle)
    {
    	if(angle < 0)
    	{
    		do
    		{
    			angle += 180.0f;
    		}
    		while(angle <= 0 || angle >= 180.0f);
    		return angle;
    	}
    	else if(angle > 180.0f)
    	{
    		do
    		{
    			angle -= 180.0f;
    		}
    		while(angle <= 0 || angle >= 180.0f);
    		return angle;
    	}
    	else
    	{
    		return angle;
    	}
    }
    
    Timer timer = null;
    TimerTask task = null;
    /**
     * textSparseArray maps a sideId to the label drawn at a vertex; a null parser leaves the
     * previous labels in place.
     */
    public void setParse(PerimeterParser parser)
    {
    	this.parser = parser;
    	if(parser != null)
    		textSparseArray = parser.getTexts();
    }
    
    /**
     * Stores the list by reference, because the animation writes changeOx/changeOy into these Side
     * objects. It then chooses the mode from sides.size() and optcode, and starts or stops the
     * timer. sides must hold at least one element.
     */
    public void setSideValues(ArrayList<PerimeterParser.Side> sides, int optcode)
	{
		this.sides = sides;
		float abslen = sides.get(0).abstractSideLen; 
		type = DRAW_TYPE_STOP;
		
		if(sides.size() == 1)
		{
			// The circle is placed clear of the labels below it, for example r = 30 gives starty
			// 82; the value is clamped at 0 for large radii.
			startx = 20.0f;
			starty = VIEW_MAXH-2*abslen-60.0f;
			if(starty < 0.0f)
				starty = 0.0f;
			
			if(optcode == DRAW_PLAY)
			{
				type = DRAW_TYPE_CIRCLE;
				curAngle = 0.0f;
				movex = startx;
			}
			else if(optcode == DRAW_ESC)
				type = DRAW_TYPE_CIRCLE2;
		}
		else
		{
			rotateFlag = 0;
			startx = sides.get(0).startOx;
			starty = sides.get(0).startOy;
			
			//计算旋转角度
			if(calcFlag == 0)
			{
				// Set before any early return, so this block runs only on the first multi-side
				// call; later calls reuse angleList and pointInfos whatever list they pass.
				calcFlag = 1;
				int size = sides.size();
				// With fewer than three vertices nothing is computed and type stays
				// DRAW_TYPE_STOP, so no timer starts.
				if(size < 3)
				{
					PerimeterDrawView.this.invalidate();
					return;
				}
				
				// initAngle is the direction from the last vertex to vertex size-2, using the same
				// axis cases and half-turn correction as calcCurRotateSideInfor.
				double x2 = sides.get(size-1).startOx;
				double x1 = sides.get(size-1-1).startOx;
				double y2 = sides.get(size-1).startOy;
				double y1 = sides.get(size-1-1).startOy;
				float initAngle = 0.0f;
				if(sides.get(size-1).startOy == sides.get(size-1-1).startOy)
				{
					initAngle = 0.0f;
					// A horizontal last edge with vertex size-2 at or to the right of the last
					// vertex already lies along the base line, so rotateFlag becomes 1 and phase 0
					// is skipped.
					rotateFlag++;
					
					if((x1-x2)<0.0f)
					{	
						initAngle = 180.0f;
						rotateFlag = 0;
					}	
					
					rotateFlagBak = rotateFlag;
				}
				else if(sides.get(size-1).startOx == sides.get(size-1-1).startOx)
				{
					initAngle = 90.0f;
					
					if((y1-y2)<0.0f) initAngle = 270.0f;
				}
				else
				{
					double x = y2-y1;
					double y = x2-x1;
					double angle = Math.atan2(x, y)*180.0/Math.PI;
					initAngle = adjustAngle((float)angle);
					if(initAngle > 0.0f && initAngle < 90.0f)
					{
						if((x1-x2)<0.0f)
							initAngle += 180.0f;
					}
					else if(initAngle > 90.0f && initAngle < 180.0f)
					{
						if((y1-y2)<0.0f && (x1-x2)>0.0f)
							initAngle += 180.0f;
					}
				}
				
				// Bringing that direction to 360 needs 360-initAngle degrees: 180 stays 180, 270
				// becomes 90, and 0 becomes a full turn.
				if(initAngle < 360.0f)
					initAngle = 360.0f-initAngle;
					
				angleList.add(initAngle);
				
				//计算其它的
				for(int i = size-2; i >= 0; i--)
				{
					// For vertex i, angle1 is the line to vertex i+1 and angle2 the line to its
					// other neighbour (vertex i-1, or the last vertex when i is 0). Each is folded
					// to 0..180, or set to 90 when vertical. Their difference, replaced by 180
					// minus it when the sign tests below match, is appended to angleList.
					float angle1 = 0.0f;
					float angle2 = 0.0f;
					float angle_end = 0.0f;
					double x3;
					double y3;
					
					if(i == 0)
					{
						x1 = sides.get(i+1).startOx;
						y1 = sides.get(i+1).startOy;
						x2 = sides.get(i).startOx;
						y2 = sides.get(i).startOy;
						
						if(sides.get(i+1).startOx == sides.get(i).startOx)
						{
							angle1 = 90.0f;
						}
						else
						{
							double x = y2-y1;
							double y = x2-x1;
							double angle = Math.atan2(x, y)*180.0/Math.PI;
							angle1 = adjustAngle((float)angle);
						}
							
						x3 = sides.get(size-1).startOx;
						y3 = sides.get(size-1).startOy;
						
						if(sides.get(size-1).startOx == sides.get(i).startOx)
						{
							angle2 = 90.0f;
						}
						else
						{
							double x = y2-y3;
							double y = x2-x3;
							double angle = Math.atan2(x, y)*180.0/Math.PI;
							angle2 = adjustAngle((float)angle);
						}
						
						angle_end = Math.abs(angle2-angle1);
					}
					else
					{
						x1 = sides.get(i+1).startOx;
						y1 = sides.get(i+1).startOy;
						x2 = sides.get(i).startOx;
						y2 = sides.get(i).startOy;
						
						if(sides.get(i+1).startOx == sides.get(i).startOx)
						{
							angle1 = 90.0f;
						}
						else
						{
							double x = y2-y1;
							double y = x2-x1;
							double angle = Math.atan2(x, y)*180.0/Math.PI;
							angle1 = adjustAngle((float)angle);
						}
						
						x3 = sides.get(i-1).startOx;
						y3 = sides.get(i-1).startOy;
						
						if(sides.get(i-1).startOx == sides.get(i).startOx)
						{
							angle2 = 90.0f;
						}
						else
						{
							double x = y2-y3;
							double y = x2-x3;
							double angle = Math.atan2(x, y)*180.0/Math.PI;
							angle2 = adjustAngle((float)angle);
						}
						
						angle_end = Math.abs(angle2-angle1);
					}
					
					if(angle1 > 0.0f && angle1 < 90.0f &&
						angle2 > 0.0f && angle2 < 90.0f)
					{
						if((x2-x1)*(x2-x3) < 0.0f )
						{	
							angle_end = 180.0f - angle_end;
						}	
					}
					else
					{
						if((x2-x1)*(x2-x3)*(y2-y1)*(y2-y3) < 0.0f
								&& (y2-y1)*(y2-y3) < 0.0f)
						{	
							angle_end = 180.0f - angle_end;
						}	
					}
					
					angleList.add(angle_end);
				}
				
				//计算旋转点的长度信息
				if(rotateFlag == 0)
				{
					// Only when phase 0 will run: each vertex except the last gets its direction
					// and distance around the last vertex, the phase-0 pivot.
					double x = sides.get(size-1).startOx;
					double y = sides.get(size-1).startOy;
					for(int i = 0; i < sides.size()-1; i++)
					{
						float px = sides.get(i).startOx;
						float py = sides.get(i).startOy; 
						
						float angle_end = 0.0f;
						if(sides.get(i).startOy == sides.get(size-1).startOy)
						{
							angle_end = 0.0f;
							if((px-x)<0.0f) angle_end = 180.0f;
						}
						else if(sides.get(i).startOx == sides.get(size-1).startOx)
						{
							angle_end = 90.0f;
							if((py-y)<0.0f) angle_end = 270.0f;
						}
						else
						{
							double dy = y-py;
							double dx = x-px;
							double angle = Math.atan2(dy, dx)*180.0/Math.PI;
							angle_end = adjustAngle((float)angle);
							if(angle_end > 0.0f && angle_end < 90.0f)
							{
								if((px-x)<0.0f) angle_end += 180.0f;
							}
							else if(angle_end > 90.0f && angle_end < 180.0f)
							{
								if((py-y)<0.0f && (px-x)>0.0f) angle_end += 180.0f;
							}
						}
	
						RotatePointInfo info = new RotatePointInfo();
						info.angle = angle_end;
						info.len = (float) Math.sqrt(Utils.mul((float)(x-px), (float)(x-px)) 
								+ Utils.mul((float)(y-py), (float)(y-py)));
						info.curAngle = angle_end;
						pointInfos.add(info);
					}	
				}
			}	
			
			// Every call restarts from the original pose: rotateFlag from the saved phase choice
			// and each point's curAngle from its base angle.
			rotateFlag = rotateFlagBak;
			for(int i = 0; i < pointInfos.size(); i++)
			{
				pointInfos.get(i).curAngle = pointInfos.get(i).angle;
			}
			// With phase 0 skipped, the first pivot is set up here directly from the start
			// coordinates.
			if(rotateFlag > 0)
			{
				for(int i = 0; i < sides.size(); i++)
				{
					sides.get(i).changeOx = sides.get(i).startOx;
					sides.get(i).changeOy = sides.get(i).startOy;
				}
				index = sides.size() - 2;
				calcCurRotateSideInfor();
			}
				
			curAngle = 0.0f;
			
			if(optcode == DRAW_PLAY)
				type = DRAW_TYPE_MULTISIDES;
		}
		if(type == DRAW_TYPE_STOP) movex = startx;
		
		if(type != DRAW_TYPE_STOP)
		{
			// The first tick arrives DRAW_TIMER ms after scheduling.
			stopTimer();
			timer = new Timer();
			task = new TimerTask()
			{
				@Override
				public void run() 
				{
					// Runs on the Timer thread, so it only posts a message and leaves all view
					// state to the handler.
					Message message = new Message();
					message.what = MSG_DRAW;
					handler.sendMessage(message);
				}	
			};
			timer.schedule(task, DRAW_TIMER, DRAW_TIMER);
		}
		else
			stopTimer();
		this.invalidate();
	}
	
	public PerimeterDrawView(Context context) 
	{
		super(context);
		this.context = 	context;
	}
	
	public PerimeterDrawView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = 	context;
	}

	public PerimeterDrawView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		this.context = 	context;
	}
	
	
	@Override
	protected void onDetachedFromWindow() {
		// Stops further ticks from being posted once the view leaves its window.
		stopTimer();
		super.onDetachedFromWindow();
	}

	/**
	 * Draws the part of the circle not yet rolled out: the arc starts at the bottom point (90
	 * degrees) and sweeps back 360-angle degrees, so at angle 90 three quarters remain. The line
	 * on the tangent y = starty+2r shows the rolled length movex-startx.
	 */
	private void drawMyArcInCircle(Canvas canvas, Paint paint, float angle)
	{
		float r = sides.get(0).abstractSideLen;
		float r2 = 2*r;
		if(r2 < 0.0f) return;
		
		RectF rectf = new RectF(movex, starty, 
				movex+r2, starty+r2);
		canvas.drawArc(rectf, 90.0f, -(360.0f-angle), false, paint);
		
		if(startx < movex)
		{
			canvas.drawLine(startx+r, starty+r2, movex+r, starty+r2, paint);
		}
	}
	
	/**
	 * Draws the shape during phase 0, placing each vertex at the last vertex plus len times (cos,
	 * sin) of its curAngle. It writes each result into pointInfos and changeOx/changeOy, where the
	 * handler reads them at the end of the phase.
	 */
	private void drawRotateAllSides(Canvas canvas, Paint paint)
	{
		int n = sides.size();
		
		float startx = sides.get(n-1).startOx;
		float starty = sides.get(n-1).startOy;
		path.rewind();
		path.moveTo(startx, starty);
		
		for(int i = 0; i < pointInfos.size(); i++)
		{
			//画旋转线条
			float angle = pointInfos.get(i).curAngle;
			// 3.14 stands in for pi, so positions are approximate; the snap at 360 degrees pins a
			// landed vertex's y to the pivot's y.
			float x = (float)Math.cos(angle*3.14/180.0);
			float y = (float)Math.sin(angle*3.14/180.0);
			
			float x1 = Utils.mul(pointInfos.get(i).len, x);
			float y1 = Utils.mul(pointInfos.get(i).len, y);
			
			x1 += startx;
			y1 += starty;
			
			pointInfos.get(i).x = x1;
			pointInfos.get(i).y = y1;
			
			sides.get(i).changeOx = x1;
			sides.get(i).changeOy = y1;
			
			if(angle == 360.0f)
				sides.get(i).changeOy = starty;
			
			path.lineTo(x1, y1);
		}
		
		path.lineTo(startx, starty);
		canvas.drawPath(path, paint);
		
	}
	
	/**
	 * Draws the shape turning about sides.get(index): from the pivot through vertices index-1 down
	 * to 0 (entries m-2..0), then to the last vertex (entry m-1). Each drawn position is stored
	 * back for calcCurRotateSideInfor and the handler.
	 */
	private void drawMyArcInMultiSides(Canvas canvas, Paint paint)
	{
		float startx = sides.get(index).changeOx;
		float starty = sides.get(index).changeOy;
		path.rewind();
		path.moveTo(startx, starty);
		
		int m = rotatePointInfos.size();
		for(int i = m-2; i >= 0; i--)
		{
			//画旋转线条
			float angle = rotatePointInfos.get(i).curAngle;
			float x = (float)Math.cos(angle*3.14/180.0);
			float y = (float)Math.sin(angle*3.14/180.0);
			
			float x1 = Utils.mul(rotatePointInfos.get(i).len, x);
			float y1 = Utils.mul(rotatePointInfos.get(i).len, y);
			
			x1 += startx;
			y1 += starty;
			
			rotatePointInfos.get(i).x = x1;
			rotatePointInfos.get(i).y = y1;
			
			// When vertex index-1 reaches 360 degrees it has landed, and its y is set to the
			// pivot's exactly so the base line stays level.
			if(angle == 360.0f)
			{
				sides.get(index-1).changeOx = x1;
				sides.get(index-1).changeOy = starty;
			}		
			path.lineTo(x1, y1);
		}
		
		float angle = rotatePointInfos.get(m-1).curAngle;
		float x = (float)Math.cos(angle*3.14/180.0);
		float y = (float)Math.sin(angle*3.14/180.0);
		
		float x1 = Utils.mul(rotatePointInfos.get(m-1).len, x);
		float y1 = Utils.mul(rotatePointInfos.get(m-1).len, y);
		
		x1 += startx;
		y1 += starty;
		
		rotatePointInfos.get(m-1).x = x1;
		rotatePointInfos.get(m-1).y = y1;

		path.lineTo(x1, y1);
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Dimension bracket for the closing edge, from vertex 0 to last_x, labelled with the last
	 * side's length and the labels of side 0 and the last side. It reads textSparseArray directly,
	 * so setParse with a non-null parser must come first.
	 */
	private void drawLastLine(Canvas canvas, Paint paint)
	{
		int size = sides.size();
		float startx1 = sides.get(0).changeOx;
		float starty1 = sides.get(0).changeOy;
		String text0 = textSparseArray.get(sides.get(0).sideId);
		
		float endx1 = last_x;
		float endy1 = last_y;
		String text2 = "" + sides.get(size-1).abstractSideLen;
		String text1 = textSparseArray.get(sides.get(size-1).sideId);
		
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		// The bracket has short ticks at both ends, a V notch just right of the midpoint, and
		// lines joining the ticks to the notch, with its text 20 px below.
		canvas.drawLine(startx1+2, starty1+4, startx1+6, starty1+9, paint);
		canvas.drawLine(endx1-6, endy1+9, endx1-2, endy1+4, paint);
		
		float x2 = startx1 + Utils.div(Utils.sub(endx1, startx1), 2) + 6;
		x2 -= 4;
		float y2 = starty1 + 9;
		
		canvas.drawLine(x2, y2, x2+4, y2+4, paint);
		canvas.drawLine(x2+4, y2+4, x2+8, y2, paint);
		
		canvas.drawLine(startx1+6, starty1+9, x2, endy1+9, paint);
		canvas.drawLine(x2+8, starty1+9, endx1-6, endy1+9, paint);
		
		paint.setTextSize(18.0f);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		canvas.drawText(text2, x2-6, y2+20.0f, paint);
		if(text0 != null && !text0.isEmpty())
		canvas.drawText(text0, startx1, y2+20.0f, paint);
		if(text1 != null && !text1.isEmpty())
		canvas.drawText(text1, endx1, y2+20.0f, paint);
	}
	
	/**
	 * Draws one 2r bracket under the line for each whole diameter rolled so far. m is
	 * (movex-startx)/2r truncated, so with r = 30 and 188 px rolled there are 3 brackets, and the
	 * remainder is left unmarked.
	 */
	private void drawCircleLine(Canvas canvas, Paint paint)
	{
		float r = sides.get(0).abstractSideLen;
		float r2 = 2*r;
		if(r2 < 0.0f) return;
		
		float dis = movex-startx;
		int m = (int) (dis/r2);
		
		for(int i = 0; i < m; i++)
		{
			float startx1 = startx + r + i * r2;
			float starty1 = starty + r2;
			
			float endx1 = startx1 + r2;
			float endy1 = starty1;
			
			paint.setStyle(Paint.Style.STROKE);
			paint.setColor(Color.RED);
			canvas.drawLine(startx1+2, starty1+4, startx1+6, starty1+9, paint);
			canvas.drawLine(endx1-6, endy1+9, endx1-2, endy1+4, paint);
			
			float x2 = startx1 + Utils.div(Utils.sub(endx1, startx1), 2) + 6;
			x2 -= 4;
			float y2 = starty1 + 9;
			
			canvas.drawLine(x2, y2, x2+4, y2+4, paint);
			canvas.drawLine(x2+4, y2+4, x2+8, y2, paint);
			
			canvas.drawLine(startx1+6, starty1+9, x2, endy1+9, paint);
			canvas.drawLine(x2+8, starty1+9, endx1-6, endy1+9, paint);
			
			paint.setTextSize(18.0f);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			canvas.drawText("2r", x2-6, y2+20.0f, paint);
		}
		
		// Restores the stroke style for the arc that onDraw draws next.
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
	}
	
	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		//获得画布宽度与高度
		float width = getWidth();
		float height = getHeight();
		
		//初始化画笔
		paint.setAntiAlias(true);
		
		//设置画笔风格，空心
		paint.setStyle(Paint.Style.STROKE);
		//设置画笔宽度
		paint.setStrokeWidth(1);
		//设置画笔颜色
		paint.setColor(Color.RED);
		
		// Only the current type is read here; setSideValues and the handler must already have
		// prepared that mode's state.
		if(type == DRAW_TYPE_CIRCLE || type==DRAW_TYPE_CIRCLE2)
		{
			drawCircleLine(canvas, paint);
			
			drawMyArcInCircle(canvas, paint, curAngle);
		}
		else if(type == DRAW_TYPE_MULTISIDES)
		{
			//首先画线
			if(rotateFlag == 0)
			{
				// Phase 0: label the pivot (last vertex) at its position, then draw the whole
				// rotating shape.
				int size = sides.size();
				String text = textSparseArray.get(sides.get(size-1).sideId);
				
				paint.setTextSize(18.0f);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.BLACK);
				int num = sides.size();
				float x = sides.get(num-1).startOx;
				float y = sides.get(num-1).startOy;
				if(text != null && !text.isEmpty())
				canvas.drawText(text, x, y, paint);
				
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.RED);
				drawRotateAllSides(canvas, paint);
			}
			else
			{
				// Later phases: the base line runs from the last vertex's start to the current
				// pivot, or to last_x once rotateFlag reaches size. After it comes one bracket for
				// each edge already landed.
				int size = sides.size();
				
				float startx = sides.get(size-1).startOx;
				float starty = sides.get(size-1).startOy;
				float endx = sides.get(index).changeOx;
				float endy = starty;
				
				if(rotateFlag < size)
					canvas.drawLine(startx, starty, endx, endy, paint);
				else
					canvas.drawLine(startx, starty, last_x, starty, paint);
				
				//画边
				for(int j = 0; j < rotateFlag; j++)
				{
					// Guards against edges beyond vertex 0 when rotateFlag is larger than size-1.
					if((size-2-j)<0) break;
					
					// The last vertex never moves, so its start point is used; the others use
					// their landed changeOx/changeOy.
					if(j == 0)
					{
						startx = sides.get(size-1).startOx;
						starty = sides.get(size-1).startOy;
					}
					else
					{
						startx = sides.get(size-1-j).changeOx;
						starty = sides.get(size-1-j).changeOy;
					}
					
					String text0 = textSparseArray.get(sides.get(size-1-j).sideId);
					
					endx = sides.get(size-2-j).changeOx;
					endy = sides.get(size-2-j).changeOy;
					
					String text2 = "" + sides.get(size-2-j).abstractSideLen;
					String text1 = textSparseArray.get(sides.get(size-2-j).sideId);
					
					paint.setStyle(Paint.Style.STROKE);
					paint.setColor(Color.RED);
					canvas.drawLine(startx+2, starty+4, startx+6, starty+9, paint);
					canvas.drawLine(endx-6, endy+9, endx-2, endy+4, paint);
					
					float x2 = startx + Utils.div(Utils.sub(endx, startx), 2) + 6;
					x2 -= 4;
					float y2 = starty + 9;
					
					canvas.drawLine(x2, y2, x2+4, y2+4, paint);
					canvas.drawLine(x2+4, y2+4, x2+8, y2, paint);
					
					canvas.drawLine(startx+6, starty+9, x2, endy+9, paint);
					canvas.drawLine(x2+8, starty+9, endx-6, endy+9, paint);
					
					paint.setTextSize(18.0f);
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(Color.BLACK);
					canvas.drawText(text2, x2-6, y2+20.0f, paint);
					if(text0 != null && !text0.isEmpty())
					canvas.drawText(text0, startx, y2+20.0f, paint);
					if(text1 != null && !text1.isEmpty())
					canvas.drawText(text1, endx, y2+20.0f, paint);
				}
				
				if(rotateFlag >= size)
				{
					drawLastLine(canvas, paint);
				}
				
				paint.setStyle(Paint.Style.STROKE);
				//设置画笔宽度
				paint.setStrokeWidth(1);
				paint.setColor(Color.RED);
				
				if(rotateFlag < size)
					drawMyArcInMultiSides(canvas, paint);
			}
		}
		else if(type == DRAW_TYPE_STOP)
		{
			// Static circle: a full ring at its rest position movex.
			if(this.sides.size() == 1)
			{
				float r2 = 2*this.sides.get(0).abstractSideLen;
				
				RectF rectf = new RectF(movex, starty, 
						movex+r2, starty+r2);
				canvas.drawArc(rectf, 0.0f, 360.0f, false, paint);
			}
			else
			{
				// Static polygon through every start vertex, with each side's length written at
				// the midpoint of the edge from that vertex to the next.
				path.rewind();
				path.moveTo(startx, starty);
				
				paint.setColor(Color.BLACK);
				paint.setTextSize(18.0f);
				paint.setStyle(Paint.Style.FILL);
				
				String text2 = null;
				if(textSparseArray != null)
				text2 = textSparseArray.get(sides.get(0).sideId);
				int add_x = 0;
				int add_y = 0;
				
				float endx0 = sides.get(1).startOx-sides.get(0).startOx;
				float endy0 = sides.get(1).startOy-sides.get(0).startOy;
				float endx1 = sides.get(sides.size()-1).startOx-sides.get(0).startOx;
				float endy1 = sides.get(sides.size()-1).startOy-sides.get(0).startOy;
				
				// The label moves away from the neighbouring edges: 15 px left when both run right
				// of the vertex, 3 px right when both run left, and likewise 6 px up when both go
				// down, 10 px down when both go up.
				if(endx0 >= 0.0f && endx1 >= 0.0f)
				{
					add_x = -15;
				}
				else if(endx0 <= 0.0f && endx1 <= 0.0f)
				{
					add_x = 3;
				}
				
				if(endy0 >= 0.0f && endy1 >= 0.0f)
				{
					add_y = -6;
				}
				else if(endy0 <= 0.0f && endy1 <= 0.0f)
				{
					add_y = 10;
				}
				
				if(text2 != null && !text2.isEmpty())
					canvas.drawText(text2, startx+add_x, starty+add_y, paint);
				
				
				// The closing edge from vertex 0 to the last vertex is labelled with the last
				// side's length.
				float x = Utils.div(endx1, 2) + sides.get(0).startOx;
				float y = Utils.div(endy1, 2) + sides.get(0).startOy;
				text2 = "" + sides.get(sides.size()-1).abstractSideLen;
				canvas.drawText(text2, x, y, paint);
				
				for(int i = 1; i < sides.size(); i++)
				{
					x = sides.get(i).startOx;
					y = sides.get(i).startOy;
					
					endx0 = sides.get(i-1).startOx-sides.get(i).startOx;
					endy0 = sides.get(i-1).startOy-sides.get(i).startOy;
					
					// The last vertex wraps around to vertex 0 as its next neighbour.
					if(i != (sides.size()-1))
					{
						endx1 = sides.get(i+1).startOx-sides.get(i).startOx;
						endy1 = sides.get(i+1).startOy-sides.get(i).startOy;
					}
					else
					{
						endx1 = sides.get(0).startOx-sides.get(i).startOx;
						endy1 = sides.get(0).startOy-sides.get(i).startOy;
					}
					
					add_x = 0;
					add_y = 0;
					
					if(endx0 >= 0.0f && endx1 >= 0.0f)
					{
						add_x = -15;
					}
					else if(endx0 <= 0.0f && endx1 <= 0.0f)
					{
						add_x = 3;
					}
					
					if(endy0 >= 0.0f && endy1 >= 0.0f)
					{
						add_y = -6;
					}
					else if(endy0 <= 0.0f && endy1 <= 0.0f)
					{
						add_y = 10;
					}
					
					path.lineTo(x, y);
					
					if(textSparseArray != null)
					text2 = textSparseArray.get(sides.get(i).sideId);
					if(text2 != null && !text2.isEmpty())
					canvas.drawText(text2, add_x+x, add_y+y, paint);
					
					// The edge between vertices i-1 and i carries side i-1's length.
					float x2 = Utils.div(endx0, 2) + sides.get(i).startOx;
					float y2 = Utils.div(endy0, 2) + sides.get(i).startOy;
					text2 = "" + sides.get(i-1).abstractSideLen;
					canvas.drawText(text2, x2, y2, paint);
				}
				
				float x2 = sides.get(0).startOx;
				float y2 = sides.get(0).startOy;
				path.lineTo(x2, y2);
				
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.RED);
				canvas.drawPath(path, paint);
			}
		}
	}
	
	/**
	 * Describes one vertex around a pivot: angle is its starting direction in degrees, curAngle
	 * its direction during the turn, len its distance from the pivot, and x, y the position last
	 * drawn, written by the draw methods.
	 */
	public class RotatePointInfo
	{
		private float angle;
		private float curAngle;
		private float len;
		private float x, y;
	}
}
