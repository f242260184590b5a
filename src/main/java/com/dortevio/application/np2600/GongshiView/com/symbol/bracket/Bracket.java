/*
 * Builds paired bracket symbols for the formula view. createBrackets(int, Handle) picks a left and
 * a right subclass by type number and passes them to the private overload. That overload wraps
 * left bracket, an empty middle box and right bracket in one container tagged as an mrow. Each
 * bracket's constructor sizes it from the handle's scale, then calls resize, which copies the
 * parent's height when a parent is set; the subclasses draw their strokes against that height.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;

/**
 * 括号
 * 括号，小括号、大括号、中括号、角度、竖线、双竖线、上取整、下取整
 * 大、中、小括号的样式相同 因此主要是角度、两条竖线和两个长方形不同。
 * 在这里需要处理的是两边括号的高度问题，应该是跟随父box的高度
 * 
 * 大括号的闭合符号就是大括号
 */
public class Bracket extends SymbolBox {

	/**
	 * These type numbers are public and not final, but the switch in createBrackets matches
	 * literals. Reassigning one of these fields therefore does not change which brackets are
	 * built.
	 */
	public static int smallBracket = 1;
	public static int middleBracket = 2;
	public static int bigBracket = 3;
	
	public static int angleBrackets = 4;
	public static int verticalBrackets = 5;
	public static int verbarBrackets = 6;
	
	public static int ceilBrackets = 7;
	public static int floorBrackets = 8;
	public static int linesquarebracket = 9;

// Constructor
	/**
	 * 构造方法，需要一个句柄
	 * @param pHandle 
	 */
	public Bracket(Handle pHandle)
	{
		super(pHandle);

		//初始化数据
		float pWidth = 10;
		float pHeight	= 20;
		// Scale 1 gives a 5 by 10 box, matching the half-size offsets in the subclasses' fallback
		// drawing branch. Scale 3 and every other scale keep 10 by 20.
		if( pHandle.getScale() == 1 ) {
			pWidth = 5;
			pHeight = 10;
		} else if( pHandle.getScale() == 3 ) {
			pWidth = 10;
			pHeight = 20;
		}

		this.setSize( pWidth, pHeight );
		this.setminiSize( pWidth, pHeight );
		this.addBox();
		
		// 重新设置高度
		this.resize();
	}
	
	
	/*
	 * 覆盖父类
	 */
	public void resize() {
		
		// 判断当前的box父box,改变自身的大小
		if( this.parent != null ) {
			// Only the height follows the parent, so a bracket stretches vertically around taller
			// content while keeping its scale-based width. Without a parent, the size is left
			// unchanged.
			this.setHeight( this.parent.getHeight() );
		}
	}
	
	
	/* ****************************************************************************************
	// Methods
	//*****************************************************************************************/

	/**
	 * 根据类型创建box
	 * @param pType 符号类型。
	 * @param pHandle 句柄
	 * @return 创建的Box
	 */
	public static Box createBrackets( int pType, Handle pHandle) {
		Bracket pLeftBracket = null;
		Bracket pRightBracket = null;
		
		// Cases 1 to 9 match the static type fields above. Cases 5 and 6 use one class for both
		// sides, so the left and right bars are drawn identically.
		switch( pType) {
		case 1:
			//小括号号
			pLeftBracket = new LeftSmallBracket( pHandle );
			pRightBracket = new RightSmallBracket( pHandle );
			break;
		case 2:
			// 中括号
			pLeftBracket = new LeftMiddleBracket( pHandle );
			pRightBracket = new RightMiddleBracket( pHandle );
			break;
		case 3:
			//大括号
			pLeftBracket = new LeftBigBracket( pHandle );
			pRightBracket = new RightBigBracket( pHandle );
			break;
		case 4:
			//尖括号
			pLeftBracket = new LeftAngleBracket( pHandle );
			pRightBracket = new RightAngleBracket( pHandle );
			break;
		case 5:
			//竖线
			pLeftBracket = new VerticalBracket( pHandle );
			pRightBracket = new VerticalBracket( pHandle );
			break;
		case 6:
			// 双竖线 
			pLeftBracket = new VerbarBracket( pHandle );
			pRightBracket = new VerbarBracket( pHandle );
			break;
		case 7:
			// 上取整 
			pLeftBracket = new LeftCeilBracket( pHandle );
			pRightBracket = new RightCeilBracket( pHandle );
			break;
		case 8:
			// 下取整 
			pLeftBracket = new LeftFloorBracket( pHandle );
			pRightBracket = new RightFloorBracket( pHandle );
			break;
		case 9:
			// 方括号
			pLeftBracket = new LeftLineSquareBracket( pHandle );
			pRightBracket = new RightLineSquareBracket( pHandle );
			break;
		}
		
		// For example, type 2 yields LeftMiddleBracket and RightMiddleBracket, which the overload
		// wraps as left, empty middle, right.
		return createBrackets( pHandle, pLeftBracket,pRightBracket );
	}
	

	/**
	 * 创建三角函数中，sin cos tan这样的，函数
	 * @param pHandle 句柄
	 * @return 创建的Box
	 */
	public static Box createTrigonometricFunction1( Handle pHandle ) {
		
		// Returns only an empty standard box, with no brackets attached.
		Box pBox = Box.createStandardBox( pHandle );
		return pBox;
	}
	

	/**
	 * 内部创建的，函数，必须传递左右括号
	 * @param pHandle 句柄
	 * @param pLeftBracket  左面括号
	 * @param pRightBracket 右面括号
	 * @return 包含左括号、中间box和右括号的Box
	 */
	private static Box createBrackets( Handle pHandle,Bracket pLeftBracket, Bracket pRightBracket ) {
		Box pBox = Box.createStandardBox( pHandle );
		Box pMiddleBox = Box.createStandardBox( pHandle );
		pBox.setMathTag( "<mrow></mrow>" );
		
		// 插入期间暂时取消全选状态，插入后恢复
		boolean isAll = false;
		// Select-all on the root is cleared before the three inserts and put back after them, so
		// insertBox runs without select-all. isAll records whether to restore it.
		Box pRootBox =	pHandle.getRootBox();
		if( pRootBox.isSelectionAll() ) {
			pRootBox.setSelectionAll( false );
			isAll = true;
		}

		pBox.insertBox( pLeftBracket );
		pBox.insertBox( pMiddleBox );
		pBox.insertBox( pRightBracket );
		if( isAll ) {
			pRootBox.setSelectionAll( true );
		}

		return pBox;
	}


}
