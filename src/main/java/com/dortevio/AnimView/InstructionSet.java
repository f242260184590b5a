/*
 * Ordered list of animation instructions plus a loop count. The list is created on the first add,
 * so until then getCount returns 0 and getIns returns null.
 */
package com.dortevio.AnimView;

import java.util.ArrayList;

public class InstructionSet
{

	
	protected int loopCount;
	protected ArrayList<Ins> list;
	
	
	public void add( Ins ins )
	{
		if( list==null )
			list = new ArrayList<Ins>();
		if( list!=null )
			list.add( ins );
	}
	

	public int getCount()
	{
		return list!=null?list.size():0;
	}
	
	
	public Ins getIns( int index )
	{
		// Out-of-range or negative indexes return null instead of throwing.
		if( index>=0&&index<getCount() )
			return list.get( index );
		return null;
	}
	
	
	public int getLoopCount()
	{
		return loopCount;
	}

	
	public void setLoopCount( int loopCount )
	{
		this.loopCount = loopCount;
	}

	
	@Override
	public String toString()
	{
		return "InstructionSet [loopCount=" + loopCount + ", list=" + list + "]";
	}

	
}
