package com.dortevio.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dortevio.DictEngine.DictEngine;
import com.dortevio.DictEngine.DictInfo;
import com.dortevio.DictEngine.DictInfoST;
import com.dortevio.magichanzicollege.engine.HanZiEngine;
import com.dortevio.newworddatabases.NewwordDatabase;
import com.dortevio.system.NEnvironment;
import com.dortevio.res.Res;
import com.nornenor.TransCE;
import com.nornenor.TransEC;

import java.io.File;
import java.io.UnsupportedEncodingException;

import org.xml.sax.XMLReader;

public class NoahMovement_Sync  implements MovementMethod
{
	private Context mResContext = null;
    private boolean	mAutoLink = false;
    private int		mLinkOff = -1; 
    private URLSpan mSpanLink = null;
	private boolean mClkImage = false;
	private int		mImageOff = -1;
    private ImageSpan   mSpanImage = null;
    private boolean mSelFlag = false;		//是否被选择了
    private boolean mSelText = false;
    private boolean mSelEnable = false;
    private boolean mSelOpen = false;
    private int mSelStart = 0;
    private int mSelEnd = 0;
    private int mSelSceEnd = 0;
    private int mSelLine = 0;
    private int mLastPos = 0;
    private int mPointX = 0;
    private int mPointY = 0;
    private int mDispImage=0;
	private int mExapMode = 0;
	private int mFontType = 0;
  	
    private Context mContext = null;
    
    private TextView mTextView = null;		//当前已经绑定了NoahMovement的TextView
    private TextView mDispTextView = null; //当前弹出对话框的TextView
    private ViewGroup mLayoutView = null;	//一个ListView的 item项
    private View mFatherView = null;		//textView的父节点
    private PopupWindow	mDispView = null;		//选择文本时弹出的提示窗
    private Html.TagHandler mTagHandler = null;	//处理html自定义标签
    private Html.ImageGetter mImgGetter = null;  //处理html图片标签
	private Object[] mMp3Data = null;
	private NoahMovement_Sync mMovementMethod = null;
    private String mTransSent = null;
    private boolean mTransWork = false;

	private TextView mTVHeadWord = null;
	private TextView mTVContent = null;
	private CheckBox mRatingBar = null;
    
    private final int SELECT_HIGH = 60;	//对话框的宽~高
    private final int SELECT_WIDTH = 160;
    
    private final int DISPLAY_HIGH = 536;
    private final int DISPLAY_WIDTH = 671;

    private View.OnTouchListener mTVTouchListener = null;
    private View.OnTouchListener mFVTouchListener = null;
    private View.OnLongClickListener mTVLongClickListener = null;
    private TextView.OnEditorActionListener mTVEditorActionListener = null;
    private View.OnFocusChangeListener mTVFocusChangeListener = null;
    private View.OnTouchListener mTmpTVTouchListener = null;
    private View.OnTouchListener mTmpFVTouchListener = null;
    private View.OnFocusChangeListener mTmpTVFocusChangeListener = null;

	public static final int TOUCH_LINK_MODE = 0x4585;
	public static final int TOUCH_TEXT_POP_START_MODE = 0x3835; //选择文本开始符号
	public static final int TOUCH_TEXT_POP_END_MODE = 0x3845; //选择文本结束符号

    public static final int TOUCH_IMAGE_MODE = 0x1244;

    public NoahMovement_Sync(Context context)
	{
		mContext = context;
        try
        {
			mResContext = context.createPackageContext("com.dortevio.res",Context.CONTEXT_IGNORE_SECURITY);
		}
		catch(PackageManager.NameNotFoundException e)
		{
			Log.e(mLogTag,"'com.dortevio' - createPackageContext is error!");
			e.printStackTrace();
		}
        mNewWordDB = new NewwordDatabase(mContext);
	}

	public void initialize(
			final TextView widget, Spannable text) {
		
	}

	public void onTakeFocus(
			final TextView view, Spannable text, int defaultDirection) {
		
	}

	public boolean canSelectArbitrarily()
	{
		return true;
	}

	public boolean onKeyDown(
			final TextView widget, Spannable text, int keyCode,
			final KeyEvent event) {
		return false;
	}

	public boolean onKeyOther(
			final TextView view, Spannable text, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(
			final TextView widget, Spannable text, int keyCode,
			final KeyEvent event) {
		return false;
	}

	public boolean onTrackballEvent(
			final TextView widget, Spannable text,
			final MotionEvent event) {
		return false;
	}

	
	public boolean onGenericMotionEvent(TextView widget, Spannable text, MotionEvent event)
	{
		return false;
	}
    
    private int	getOffByTouch(TextView widget,MotionEvent event)
	{
        int x = (int) event.getX();	//点击的位置
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        if ((widget != null) && (widget.getLayout() != null) && (widget.getText() != null)){
            	 try{
      		 		y -= widget.getTotalPaddingTop();

       		 	}catch(Exception e){
       		 		e.printStackTrace();
       		 		y = 0 ;
       		 	}

        } else {
            Log.e("NoahMovementMethod", "why????");
            y = 0;
        }  

        if (x < 0) {
            x = 0;
        } else if (x >= widget.getWidth() - widget.getTotalPaddingRight()) {
            x = widget.getWidth() - widget.getTotalPaddingRight() - 1;
        }
            int tempPaddingBottom = 0;
            if ((widget != null) && (widget.getLayout() != null)
                    && (widget.getText() != null)){
            		tempPaddingBottom = widget.getTotalPaddingBottom();

            }
        if (y < 0) {
            y = 0;
        } else if (y >= widget.getHeight() - tempPaddingBottom) {
            y = widget.getHeight() - tempPaddingBottom - 1;
        }
        
        mPointX = (int)event.getRawX();
        mPointY = (int)(event.getRawY()-event.getY());
        
        x += widget.getScrollX();
        y += widget.getScrollY();

		Layout slayout = widget.getLayout();
		this.mSelLine = slayout.getLineForVertical(y);
		
		int nLen; 
		int offset = slayout.getOffsetForHorizontal(this.mSelLine, x);
		if(slayout.getPrimaryHorizontal(offset)>x) // 判断点击的位置，上一个字的位置是否大于x
		{
			offset = slayout.getOffsetToLeftOf(offset);
		}
		nLen = slayout.getText().length();
		if(offset >= nLen)
			offset = nLen-1;
		
        return offset;
    }
    
    private double getAngle(float fSx, float fSy, float fEx, float fEy) {
        double y = Math.atan2(Math.abs(fEy - fSy),Math.abs(fEx - fSx));
        double angle = 180*y/3.141592653589793;
        return angle;
    }

    public static double hypot(float fSx, float fSy, float fEx, float fEy)
    {
        return Math.hypot(Math.abs(fSx - fEx),Math.abs(fSy - fEy));
    }

    private boolean isShowBigCard;

    public void setShowBigCard(boolean isshowBigCard)
    {
        this.isShowBigCard = isshowBigCard;
    }

    private boolean canGetWords = true;

    public void setCanGetWords(boolean canGetWords)
    {
        this.canGetWords = canGetWords;
    }

    private float startX;
    private float startY;
    private float endX;
    private float endY;
	public boolean onTouchEvent(
			final TextView widget, final Spannable buffer, final MotionEvent event) 
	{
		if(!mAutoLink&&!mClkImage&&!mSelText)
		{
			return Touch.onTouchEvent(widget, buffer, event);
		}
		
		boolean bRet = false;
		if(event.getAction()!=MotionEvent.ACTION_MOVE)
		{
			bRet = Touch.onTouchEvent(widget, buffer, event);
		}
		int nPointOff = -1;

		switch(event.getAction())
		{
		  case MotionEvent.ACTION_DOWN:
            startX = event.getX();
            startY = event.getY();
			if(mSelFlag)				//是否被选择了
			{
				mSelFlag = false;
				
				Selection.removeSelection(buffer);
			}
		
			nPointOff = getOffByTouch(widget,event);
			clearAllInfo();
			
			if(mClkImage)			//点击了图片
			{
				ImageSpan[] imgSpan = buffer.getSpans(nPointOff, nPointOff, ImageSpan.class);
				if(imgSpan.length!=0)
				{
					
					mSpanImage = imgSpan[0];		
					this.mImageOff = nPointOff;
					
				}
			}

			if(mAutoLink)
			{
				URLSpan[] urlSpan = buffer.getSpans(nPointOff, nPointOff, URLSpan.class);
				if(urlSpan.length!=0)
				{
					mSpanLink = urlSpan[0];
					this.mLinkOff = nPointOff;
					
					widget.requestFocus();
					mSelFlag = true;
					
					Selection.setSelection(buffer,buffer.getSpanStart(mSpanLink));
					Selection.setSelection(buffer,buffer.getSpanStart(mSpanLink),buffer.getSpanEnd(mSpanLink));
				}
			}
			
			if(mSelText && widget.equals(mTextView))
			{
				mTextView.setOnTouchListener(mTVTouchListener);
                mTextView.setOnFocusChangeListener(mTVFocusChangeListener);
				if(mFatherView!=null)
				{				
						mFatherView.setOnTouchListener(mFVTouchListener);
				}
				
				if( mSelEnable)
				{
					if(!(mImageOff!=-1||mLinkOff!=-1))
					{
						if(!CountSelectPos(nPointOff,this.mSelLine,mTextView.getText()))
						{
							this.mSelStart=-1;
						}
					}
				}
			}
			
			mLastPos = nPointOff;
			break;
		case MotionEvent.ACTION_MOVE://移动
            nPointOff = getOffByTouch(widget,event);
            if(mSelText && this.mSelEnable && this.mSelStart != -1 && mLastPos!=nPointOff)
            {
                    Log.i(mLogTag,"mSelOpen = "+this.mSelOpen+"; mSelStart = "+this.mSelStart+"; nPointOff = "+nPointOff+"; mLastPos = "+mLastPos);
    				int nBegin = this.mSelStart;
    				int nEnd = this.mSelEnd;
    				
      				if(CountSelectPos(nPointOff,this.mSelLine,widget.getText()) && canGetWords)
      				{
      					if(mSelOpen)
      					{
      						if(this.mSelEnd<this.mSelStart)
      						{
      							Selection.setSelection(buffer,this.mSelSceEnd);
      						}
      						else
      						{
      							Selection.setSelection(buffer,this.mSelStart);
      						}
      						Selection.extendSelection(buffer,this.mSelEnd);
      						CountDispPosition();
                            mDispView.update(mPointX, mPointY, -1, -1);
      					}
      				}
      				else
      				{
      					if(mSelOpen)
      					{
      						this.mSelStart = nBegin;
      						this.mSelEnd = nEnd;
      					}
      				}
      				if(!this.mSelOpen && (nBegin != this.mSelStart || nEnd != this.mSelEnd))
      				{
      					this.mSelStart = -1;
      					this.mSelEnd = -1;
      				}
            }
            mLastPos = nPointOff;
			break;
		case MotionEvent.ACTION_UP://弹起

            endX = event.getX();
            endY = event.getY();
            double angle = getAngle(startX,startY,endX,endY);
            double destance = hypot(startX,startY,endX,endY);
            if (destance>50){
                expandable = false;
            }else {
                expandable = true;
            }
            if(angle<35 && isFlip && destance> 200)//滑动判定
            {
                Intent intent = new Intent();
                intent.setAction((startX>endX)?FLING_LEFT:FLING_RIGHT);
                this.mContext.sendBroadcast(intent);
            }
            isFlip = true;
			nPointOff = getOffByTouch(widget,event);
			if(mSelText && widget.equals(mTextView))//是否被选择
			{
				Log.i(mLogTag,"TouchListener -- Up");
				mTextView.setOnTouchListener(mTmpTVTouchListener);
                mTextView.setOnFocusChangeListener(mTmpTVFocusChangeListener);
				if(mFatherView!=null)
				{
					mFatherView.setOnTouchListener(mTmpFVTouchListener);
				}
			}
			
			if( mClkImage && expandable)//点击到图片
			{
				if (this.mImageOff != -1&&mSpanImage!=null)
				{
					if (this.mImageOff != nPointOff)	
					{
						this.mImageOff = -1;
						ImageSpan[] imgSpan = buffer.getSpans(nPointOff, nPointOff, ImageSpan.class);
						if ((imgSpan.length != 0) && (imgSpan[0].equals(mSpanImage))) {
							this.mImageOff = nPointOff;
						}							
					}
					if(this.mImageOff != -1)
					{
						MotionEvent igeEvent = MotionEvent.obtain(event);
						igeEvent.setAction(TOUCH_IMAGE_MODE);
						widget.dispatchTouchEvent(igeEvent);
					}
					
					mSelFlag = false;			
					Selection.removeSelection(buffer);
					
					return true;
				}
			}
			
			if(mAutoLink && expandable)
			{
				if (this.mLinkOff != -1 && mSpanLink!=null)
				{
					if (this.mLinkOff != nPointOff) 
					{
						this.mLinkOff = -1;
						URLSpan[] link = buffer.getSpans(nPointOff, nPointOff, URLSpan.class);
						if ((link.length != 0) && (link[0].equals(mSpanLink))) 
						{
							this.mLinkOff = nPointOff;
						}						
					}
					if(this.mLinkOff != -1)
					{
						String strUrl = mSpanLink.getURL();
						if(strUrl.length()>=STD_FRONT_URL.length()&&
						   strUrl.subSequence(0, STD_FRONT_URL.length()).equals(STD_FRONT_URL))
						{
							MotionEvent igeEvent = MotionEvent.obtain(event);
							igeEvent.setAction(TOUCH_LINK_MODE);
							widget.dispatchTouchEvent(igeEvent);
							
							Selection.removeSelection(buffer);
							
							return true;
						}
						else
						{
						   mSpanLink.onClick(widget);
						}
					}
					
					mSelFlag = false;			
					Selection.removeSelection(buffer);
					
					return true;
				}
			}
			
			if(mSelText && this.mSelEnable)
			{
				if(widget.equals(mTextView)) 
				{
					this.mSelStart=-1;
					this.mSelEnd = -1;
					
					if(this.mSelOpen)
					{
						this.mSelOpen = false;
						
						if(this.mDispView!=null)
						{
							this.mDispView.dismiss();
						}
						
						this.mPointX = Selection.getSelectionStart(buffer);
						this.mPointY = Selection.getSelectionEnd(buffer);
						
						if(!(this.mPointX==-1||this.mPointY==-1))
						{
                            if (canGetWords){
                                int nFront = this.mPointX;
                                int nBack = this.mPointY;
                                if(this.mPointX>this.mPointY)//点到第几个字
                                {
                                    nFront = this.mPointY;
                                    nBack = this.mPointX;
                                }

                                CharSequence seq = buffer.subSequence(nFront, nBack);
                                CreateDispView(mContext,mTextView,seq.toString());

                            }

							
						}
						
						mSelFlag = false;			
						Selection.removeSelection(buffer);
					}
				}
			}
			
			expandable = true;
			return true;
			
		case MotionEvent.ACTION_CANCEL:

			Log.i(mLogTag,"ACTION_CANCEL");
			
			if(mSelText && this.mSelEnable)
			{		
				
				if(!this.mSelOpen && this.mSelStart != -1)
					this.mSelStart = -1;
			}	
			
			break;
		}

		return bRet;
	}
	private boolean CountSelectPos(int nPointPos,int nLineNum,CharSequence charSequence)
	{
		boolean bFindBack=false;
		boolean bFindMove=false;
		boolean bFirstFind = false;
		boolean bSelectRig = false;	
		
		int nLineStart =mTextView.getLayout().getLineStart(nLineNum);
		int nLineEnd = mTextView.getLayout().getLineEnd(nLineNum);
		
		if( nPointPos < nLineStart || nPointPos > nLineEnd )
			return bSelectRig;
		
		if( mSelEnd != -1 )
		{
			if( nPointPos != this.mSelStart )
			{
				if( nPointPos < this.mSelStart )
					bFindBack = true;
				else if( nPointPos > this.mSelStart )
					bFindMove = true;
			}
			else
			{
				bFindBack = true;
				bFindMove = true;
				bFirstFind = true;
			}
		}
		else
		{
			bFindBack = true;
			bFindMove = true;
			bFirstFind = true;
		}
		
        int nStartPos = -1;
        Log.i(mLogTag,"nPointPos = "+nPointPos+"; nLineStart = "+nLineStart+"; nLineEnd = "+nLineEnd+"; nLineNum = "+nLineNum);
        for( int i=nPointPos; i>=nLineStart; i-- )
        {
        	char ch = charSequence.charAt(i);
        	if( !DictEngine.CheckEngAlpha(ch) )
        	{
        		if( i==nPointPos )
        		{
        			nStartPos = i;
        		}
        		else
        		{
        			nStartPos = i+1;
        		}
        		break;
        	}
        }
        if (nStartPos==-1)
        {
        	nStartPos = nLineStart;
        }
        
        if( bFindBack )
        {
        	if( bFirstFind )
        		this.mSelStart = nStartPos;
        	else
        		this.mSelEnd = nStartPos; 
        }
        
        int nEndPos = -1;
        for( int i=nPointPos; i<nLineEnd; i++ )
        {
        	char ch = charSequence.charAt(i);
        	if( !DictEngine.CheckEngAlpha(ch) )
        	{
        		if( i==nPointPos )
        		{
        			nEndPos = i+1;
        		}
        		else
        		{
        			nEndPos = i;
        		}
        	
        		break;
        	}
        }
        if( nEndPos==-1 )
        {
        	nEndPos = nLineEnd;
        }
        if( bFindMove )
        	this.mSelEnd = nEndPos;
        
       
        TextView BackView = (TextView)(mDispView.getContentView());
		BackView.setWidth(SELECT_WIDTH);
		if( nStartPos < nEndPos )
		{
			CharSequence charSeq = charSequence.subSequence(nStartPos, nEndPos);

			if( CheckAvailableAlpha(charSeq.charAt(0)) )
			{
				bSelectRig = true;
				BackView.setText(charSeq);
			}
		}
		else if( nStartPos == nEndPos )
		{
			if( CheckAvailableAlpha( charSequence.charAt(nStartPos)))
			{
				bSelectRig = true;
				BackView.setText(String.valueOf(charSequence.charAt(nStartPos)));
			}
		}
		
		return bSelectRig;
	}
    
    
    
    
    private boolean CheckAvailableAlpha(char mChar)
    {
    	return (DictEngine.CheckEngAlpha(mChar)||DictEngine.CheckChnAlpha(mChar));
    }
    
    private void clearAllInfo()
    {
    	 mImageOff = -1;
	     mSpanImage = null;
	     mLinkOff = -1;
	     mSpanLink = null;
		 mSelOpen = false;
		 mSelStart = -1;
		 mSelEnd = -1;
    }
    
    public int getLinkOffset()
    {
    	return this.mLinkOff;
    }
    
    public URLSpan getLinkSpan()
    {
    	return this.mSpanLink;
    }
    
    public String getLinkInfo()
    {
		if(mSpanLink!=null)
		{
	    	String strUrl = mSpanLink.getURL();
	    	if(strUrl.length()>STD_FRONT_URL.length())
	    	{
	    		return strUrl.subSequence(STD_FRONT_URL.length(), strUrl.length()).toString();
	    	}
		}
    	
    	return null;
    }
    
    public int getImageOffset()
    {
    	return this.mImageOff;
    }
    
    public ImageSpan getImageSpan()
    {
    	return this.mSpanImage;
    }
    
    public String getImageInfo()
    {
		if(mSpanImage!=null)
		{
			return mSpanImage.getSource();
		}
    	
    	return null;
    }
    
    public boolean setAutoLink(boolean bAutoLink)
    {
    	boolean bOldAutoLink = this.mAutoLink;
    	
    	this.mAutoLink = bAutoLink;
    	
    	return bOldAutoLink;
    }
    
	public boolean setClkImage(boolean bClkImage)
  	{
  		boolean bOldClkImage = this.mClkImage;

  		this.mClkImage = bClkImage;		
  		
  		return bOldClkImage;
  	}
	
	public void setSelectEnable(boolean bSelEnable)
	{
		this.mSelEnable = bSelEnable;	
	}
	
	public boolean getSelectEnable()
	{
		return this.mSelEnable;
	}
	
	public boolean setSelectText(boolean bSelText,View fatherView,View.OnTouchListener userViewTouchListener,TextView textView,View.OnTouchListener userTextViewTouchListener)
	{
		boolean bOldSelText = this.mSelText;
		
		if(bSelText)
		{
			if(textView.isEnabled()==false)
			{
				return false;
			}
			this.mSelEnable = bSelText;
			this.mSelText = bSelText;
			this.mTextView = textView;
			this.mFatherView = fatherView;
		
			this.mTextView.setSelected(true);
			this.mTextView.setCursorVisible(true);			
		    this.mTextView.setFocusableInTouchMode(true);
			
		    this.mTmpTVTouchListener = userTextViewTouchListener;
		    this.mTmpFVTouchListener = userViewTouchListener;
            this.mTmpTVFocusChangeListener = mTextView.getOnFocusChangeListener();
		    
		
            if(mDispView == null)
            {
            	TextView BackView = new TextView(this.mContext);

				BackView.setText("-");
			    BackView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
				BackView.setFocusable(true);	
				BackView.setEnabled(true);
				BackView.setSingleLine(true);
				BackView.setPadding(8, 0, 8, 0);
				BackView.setTextColor(Color.BLACK);
                BackView.setGravity(Gravity.CENTER); 
            	BackView.setLayoutParams(new LinearLayout.LayoutParams(SELECT_WIDTH, SELECT_HIGH));

				mDispView = new PopupWindow(mContext);					
                mDispView.setContentView(BackView);
                mDispView.setBackgroundDrawable(mResContext.getResources().getDrawable(2130837592));

                mDispView.setWindowLayoutMode(SELECT_WIDTH, SELECT_HIGH);
            }
            
            this.SetLocalListener();
            this.mTextView.setOnLongClickListener(this.mTVLongClickListener);
            this.mTextView.setOnEditorActionListener(mTVEditorActionListener);
		}
		else
		{
			this.mSelOpen = bSelText;
			this.mSelEnable = bSelText;
			this.mSelText = bSelText;
			if(mDispView!=null)
				this.mDispView.dismiss();
			
			if(this.mTextView!=null)
			{
				this.mTextView.setOnLongClickListener(null);
				this.mTextView.setOnEditorActionListener(null);
			}
	
			this.mTextView = null;		
			this.mFatherView = null;
		}

		return bOldSelText;
	}

	public boolean setSelectView(View fatherView,View.OnTouchListener userViewTouchListener,TextView textView,View.OnTouchListener userTextViewTouchListener)
	{
		if(this.mSelText)
		{
			if(textView.isEnabled()==false)
			{
				return false;
			}
			
			this.mTextView.setOnTouchListener(this.mTmpTVTouchListener);
		    this.mTextView.setOnFocusChangeListener(this.mTmpTVFocusChangeListener);
			if(this.mFatherView!=null)
			{
				this.mFatherView.setOnTouchListener(this.mTmpFVTouchListener);
			}

			this.mTextView.setOnLongClickListener(null);
			this.mTextView.setOnEditorActionListener(null);
			
			this.mTextView = textView;
			this.mFatherView = fatherView;		
			
			this.mTextView.setSelected(true);
			this.mTextView.setCursorVisible(true);			
		    this.mTextView.setFocusableInTouchMode(true);
			
		    this.mTmpTVTouchListener = userTextViewTouchListener;
		    this.mTmpFVTouchListener = userViewTouchListener;
            this.mTmpTVFocusChangeListener = mTextView.getOnFocusChangeListener();

            this.SetLocalListener();
            this.mTextView.setOnLongClickListener(this.mTVLongClickListener);
            this.mTextView.setOnEditorActionListener(this.mTVEditorActionListener);            	
		}

		return this.mSelText;
	}
	
    private void SetLocalListener()
    {
		if(mTVLongClickListener==null)
		{
			mTVLongClickListener = new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					if (mSelStart != -1 && mSelText && mSelEnable
							&& (v.equals(mTextView))
							&& canGetWords) {
						isFlip = false;
						Log.i(mLogTag, "TouchListener -- Down");
                        mTextView.requestFocus();
						if(!CountSelectPos(mSelStart,mSelLine,mTextView.getText()))
                        {
                            mSelStart = -1;
                            mSelEnd = -1;
                            return true;
                        }
		
						
						MotionEvent txpEvent = MotionEvent.obtain(0,0,TOUCH_TEXT_POP_START_MODE,0.0f, 0.0f, 0);
						mTextView.dispatchTouchEvent(txpEvent);
		
						mSelOpen = true;
		
						if ((mFatherView != null) && (mFatherView instanceof ListView))
						{
							// 找到ListView中包含该TextView的item项
							mLayoutView = (ViewGroup) mTextView.getParent();
							if (!(mLayoutView instanceof ListView)) {
								while (!(mLayoutView.getParent() instanceof ListView)) {
									mLayoutView = ((ViewGroup) mLayoutView
											.getParent());
								}
							} else {
								mLayoutView = null;
							}
	
						}
		
					
	
						Selection.setSelection(
								(Spannable) mTextView.getText(), mSelStart);
						
						Selection.extendSelection(
								(Spannable) mTextView.getText(), mSelEnd);
						
						CountDispPosition();
						
						if(isShow){ // 是否弹窗
							mDispView.showAtLocation(
									mTextView.getRootView(), 51,
									mPointX, mPointY);	
							mDispView.update(SELECT_WIDTH, SELECT_HIGH);
		
						}			
						
						mLastPos = mSelStart;
						mSelSceEnd = mSelEnd;
					}else{
						return true;
					}
					return true;
				}
			};
		}
			
		if(mTVFocusChangeListener==null)
		{
			mTVFocusChangeListener = new View.OnFocusChangeListener() {
				public void onFocusChange(View v,boolean hasFocus) {
					if ((hasFocus) || (!mSelText)|| (!mSelEnable)|| (!v.equals(mTextView))) {
						return;
					}
					mSelStart = -1;
					mSelEnd = -1;
					if (mSelOpen == true) {
						mSelOpen = false;
						if (mDispView != null) {
							mDispView.dismiss();
						}
			
						mSelFlag = false;
						Selection.removeSelection((Spannable) mTextView.getText());
					}
				}
			};
		}
			
		if(this.mTVEditorActionListener==null)//软键盘弹出并输入
		{
			this.mTVEditorActionListener = new TextView.OnEditorActionListener() 
			{
				public boolean onEditorAction(TextView v,
						int actionId, KeyEvent event) {
					
					return true;
				}
			};
		}
		
		if(this.mTVTouchListener==null)
		{
			this.mTVTouchListener = new View.OnTouchListener() 
			{
				
				public boolean onTouch(View v,
						MotionEvent event) {

					if(event.getAction()!=MotionEvent.ACTION_UP)
					{
						return false;
					}
									
					TextView tv = (TextView)v;
				
					if (!(tv == null)&& (!(tv.getLayout() == null))) 
					{
						onTouchEvent((TextView) v, (Spannable) mTextView.getText(), MotionEvent.obtain(event));
											
						return true;
					}
					
					return true;
				}
			};
		}
	
		
		if (this.mFatherView != null && this.mFVTouchListener == null)//触摸屏幕
		{
			this.mFVTouchListener = new View.OnTouchListener() {
				int nLeft = 0;
				int nTop = 0;
				int nLeftView = 0;
				int nTopView = 0;
		
		
				public boolean onTouch(View v,
						MotionEvent event) {
					switch (event.getAction()) 
					{
					case MotionEvent.ACTION_UP:
						nLeft = 0;
						nTop = 0;
						if ((mFatherView instanceof ListView)&& mLayoutView != null) 
						{
							nLeft = mLayoutView.getLeft();
							nTop = mLayoutView.getTop();
						}
		
						nLeftView = mTextView.getLeft();
						nTopView = mTextView.getTop();
		
						ViewGroup viewGroup = (ViewGroup) mTextView
								.getParent();
		
						while (viewGroup != null && !(viewGroup instanceof ScrollView)) {
							nTopView += viewGroup.getTop();
							viewGroup = (viewGroup.getParent() instanceof ViewGroup) ? (ViewGroup) viewGroup
									.getParent() : null;
						}
		
						MotionEvent me = MotionEvent.obtain(event);
						me.setLocation(event.getX()
								+ mFatherView.getScrollX() - nLeftView - nLeft,
								event.getY() + mFatherView.getScrollY()
										- nTopView - nTop);
		
						onTouchEvent(mTextView, (Spannable) mTextView.getText(),me);
		
						return false;
	
					case MotionEvent.ACTION_MOVE:
						if (mTextView.hasSelection()) 
						{						
							nLeft = 0;
							nTop = 0;
							if ((mFatherView instanceof ListView)&& mLayoutView != null) {
								nLeft = mLayoutView.getLeft();
								nTop = mLayoutView.getTop();
							}
		
							nLeftView = mTextView.getLeft();
							nTopView = mTextView.getTop();
							viewGroup = (ViewGroup) mTextView.getParent();
		
							while (viewGroup != null && !(viewGroup instanceof ScrollView)) {
								nTopView += viewGroup.getTop();
								viewGroup = (viewGroup.getParent() instanceof ViewGroup) ? (ViewGroup) viewGroup
										.getParent() : null;
							}
		
							me = MotionEvent.obtain(event);
							me.setLocation(event.getX() + mFatherView.getScrollX()
									- nLeftView-nLeft, event.getY() + mFatherView.getScrollY()
									- nTopView - nTop);
		
							
		
							onTouchEvent(mTextView, (Spannable) mTextView.getText(),me);
		
							return true;
	
						}
						break;
					}
	
					return false;
				}
			};
		}
	}

	//设置提示框位置
	private void CountDispPosition()
	{
		int nTopLine = this.mTextView.getLayout().getLineTop(this.mSelLine);	
		
		int tempPaddingTop = 0;
        if ((mTextView != null) && (mTextView.getLayout() != null) && (mTextView.getText() != null)) {
            tempPaddingTop = mTextView.getTotalPaddingTop();
        }  
		int nMaxTop = nTopLine+tempPaddingTop-SELECT_HIGH-this.mTextView.getScrollY();
		if(this.mFatherView!=null)
		{
			nMaxTop += (this.mTextView.getTop()-this.mFatherView.getScrollY());
		}
		
		if(nMaxTop>=0)
		{
			nMaxTop = 0;
		}
		
		this.mPointY+=(nTopLine+tempPaddingTop);
		if(this.mFatherView!=null)
		{
			this.mPointY+=this.mFatherView.getPaddingTop();
		}
		if(mPointY-SELECT_HIGH>=nMaxTop && nMaxTop>=0)
		{
			mPointY -= (nMaxTop+SELECT_HIGH );
			
			if(this.mPointX+SELECT_WIDTH*1/4+2>=mTextView.getRootView().getRight())
			{
				this.mPointX = mTextView.getRootView().getRight()-SELECT_WIDTH-2;
			}
			else
			{
				this.mPointX -= SELECT_WIDTH*1/4;
				if(this.mPointX<0)//防止越界
				{
					this.mPointX = 0;
				}
			}
		}
		else
		{
			if(this.mPointX+SELECT_WIDTH+4>=mTextView.getRootView().getRight())
			{
				this.mPointX -= (SELECT_WIDTH+4);
			}
			else
			{
				this.mPointX+=3;
			}
		}
	}
    Dialog alertDialog;
    private boolean isFlip = true;
    private boolean expandable = true;
    public static final String FLING_LEFT = "fling_left";
    public static final String FLING_RIGHT = "fling_right";
    public static final String STD_FRONT_URL = "USER_URL_";
    public static final String U_PATH = NEnvironment.getExternalStorageDirectory().getAbsolutePath();
    public static final String TF_PATH = NEnvironment.getInternalStorageDirectory().getAbsolutePath();
     private static final String[] m_strList = {
     			U_PATH,U_PATH+"/综合",TF_PATH,TF_PATH+"/综合"
     	};
    private SharedPreferences mSp ;
    
    public boolean CreateDispViewForClickStudy(Context context, View viewThis, String ch)
    {
        Log.i(mLogTag, "CreateDispViewForClickStudy");
        if( alertDialog!=null && alertDialog.isShowing())
            return true;

        View layoutView = LayoutInflater.from(mResContext).inflate(Res.layout.sync_jumpword, (ViewGroup)viewThis.getRootView(),false);

        mRatingBar = (CheckBox)layoutView.findViewById(Res.id.Junp_Rating);
        mTVHeadWord = (TextView)layoutView.findViewById(Res.id.Jump_HeadWord);
        mTVContent = (TextView)layoutView.findViewById(Res.id.Jump_Explain);
        mTVHeadWord.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mTVContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTVContent.setLineSpacing(3.8f, 1.3f);

        if( viewThis instanceof TextView)
        {
            mDispTextView = (TextView)viewThis;
        }
        else
        {
            mDispTextView = null;
        }

        if( mMovementMethod ==null )
        {
            mMovementMethod = new NoahMovement_Sync(mContext);
            mMovementMethod.setClkImage(true);
            mMovementMethod.setAutoLink(true);
        }
        HtmlImageGetter();
        boolean bJumpSucess = false;
        int nDictID[] = new int[2];
        if (DictEngine.CheckEngAlpha(ch.charAt(0)))
        {
            nDictID[0] = 3;
            nDictID[1] = 5;
        } else
        {
            nDictID[0] = 59;
            nDictID[1] = 60;
        }

        int nOldDictID = DictEngine.DictGetMainEngine();
        boolean bSpeakInit = DictEngine.DictMainEngineChange(92);
        // 若speak词典没有初始化则先进行speak词典初始化
        if (!bSpeakInit)
        {
            DictEngine.DictEngineInit(mContext, 92);
        }
        mDispImage = DictEngine.DictSetDispImage(0);
        mExapMode = DictEngine.DictSetExapMode(3);
        mFontType =DictEngine.DictSetFontType(16);

            for (int i = 0; i < nDictID.length; i++)
            {
                if (DictEngine.DictStartUpMainEngine(context, nDictID[i]))
                {

                    // 获取对应的词典顺序索引

                    int nIndex[] = DictEngine.DictSearchWordIndexForMovement(DictEngine
                            .GetStringByteWithEncoding(ch,"GB2312"));
                    if (nIndex != null && nIndex[0] == 0)
                    {

                        nIndex[1] = DictEngine.DictOrderID2MainID(nIndex[1]);

                        Object objExp[] = DictEngine.DictGetExplainByIndex(nIndex[1]);

                        if (objExp != null)
                        {
                            if (objExp[0] != null)// 若释义包含HeadWord Html 内容，则显示HeadWord
                            {
                                mTVHeadWord.setText(Html.fromHtml((String) objExp[0]));
                                // 播放按钮
								mMp3Data=DictEngine.DictGetSoundInfo(2, nIndex[1]);
								if(mMp3Data!=null)
								{
									DictEngine.addHeadWordImage("IMG_SPEAK", mTVHeadWord, mImgGetter);
									mTVHeadWord.setMovementMethod(mMovementMethod);
									mTVHeadWord.setOnTouchListener(new View.OnTouchListener() {
										
										public boolean onTouch(View v,
												MotionEvent event) {
											if (event.getAction() == TOUCH_IMAGE_MODE) 
											{
												ImageDealMtehodByMode(2, mMovementMethod.getImageInfo());
											}
											return false;
										}
									});
								}
								/* 进行收藏夹初始化 */
							   DictInfoST dicInfoST= (DictInfoST) DictInfo.getInfoST(nDictID[i]);
							   if(dicInfoST.bSaveNewWord==true&&mNewWordDB!=null)
								{
									 mNewWordDictID = nDictID[i];
									 mNewWordIndex = nIndex[1];
									 mNewWordWord=DictEngine.DictGetWordByIndex(nIndex[1]);
									 mNewWordLevel = mNewWordDB.queryLevel(mNewWordDictID,mNewWordWord,mNewWordIndex);
									if(mNewWordLevel>0)
									{
										mHasNewWord = true;
										mRatingBar.setChecked(true);
									}
									else
									{
										mNewWordLevel = 0;
										mHasNewWord = false;
										mRatingBar.setChecked(false);
									}
									mRatingBar.invalidate();
								}
								mRatingBar.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										boolean isCheck=((CheckBox)v).isChecked();
										if(mNewWordDB!=null)
										{
											if( mHasNewWord )
											{
												if(!isCheck)
												{
													mHasNewWord = false;						
													mNewWordDB.deleteWord(mNewWordDictID,mNewWordWord,mNewWordIndex);
												}
												else
												{
													mNewWordDB.updateLevel(mNewWordDictID,mNewWordWord,mNewWordIndex,1);
												}
											}
											else
											{
												if(isCheck )
												{
													int nRet = mNewWordDB.addWordToDB(mNewWordDictID,mNewWordWord,null,(String)objExp[1],mNewWordIndex,1);
													if( nRet==1 || nRet==3 )//收藏成功或者已收藏过此词
													{
														mHasNewWord=true;
													}
													else
													{
														((CheckBox)v).setChecked(false);
													}
												}
											}									
											mNewWordLevel = -1;
										}
									}
								});  
                            }

                            if (objExp[1] != null)
                            // 若释义包含中文解释，则显示中文解释， 否则不显示
                            {
                                mTVHeadWord.append(Html.fromHtml("    " + (String) objExp[1]));
                            }
							
							mTVHeadWord.setLongClickable(false); 
                            String expStr = (String) objExp[2];
							if(expStr!=null)
							{
								if(nDictID[i]==3)//过滤词典3释义中的标记
								{
									String strPhr="";
									strPhr+=(String.valueOf('\u000B')+String.valueOf('M'))+"(.*?)"+(String.valueOf('\u000B')+String.valueOf('M'));
									expStr = expStr.replaceAll(strPhr,"");
									strPhr = String.valueOf('\u000B')+String.valueOf('@');
									expStr = expStr.replaceAll(strPhr, "");
								}
								mTVContent.setText(Html.fromHtml(expStr,mImgGetter, mTagHandler));
							}

                            bJumpSucess = true;
                        }
                    }

                    if (nOldDictID != nDictID[i]) {
                        DictEngine.DictEngineDestroy(nDictID[i], false);
                    }

                }

                if (bJumpSucess) {
                    break;
                }// 如果已经找到词释义则退出
            }

            if (!bSpeakInit)
            // 若是点发音的时候speak词典没有初始化则进行释放
            {

                DictEngine.DictEngineDestroy(92, -1 == nOldDictID);

            }

            if (-1 != nOldDictID)
            // 若原主引擎不为-1 则切换回原主引擎
            {
                DictEngine.DictMainEngineChange(nOldDictID);

            }

            mTransWork = false;
            if (bJumpSucess == false)
            {
                   if (-1 != DictEngine.DictGetMainEngine()) {
                       DictEngine.DictSetDispImage(mDispImage);
                       DictEngine.DictSetExapMode(mExapMode);
                       DictEngine.DictSetFontType(mFontType);
                   }
                   return false;

            }

            View.OnTouchListener tvContentListner = new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if ((event.getAction() == TOUCH_LINK_MODE) && (!mTransWork)) {
                        mMovementMethod.getLinkInfo();
                    }
                    return false;
                }
            };

            this.alertDialog = new Dialog(context);
            this.alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.alertDialog.getWindow().requestFeature(1);
            this.alertDialog.setCanceledOnTouchOutside(true);// 点到对话框外部时取消对话框
            this.alertDialog.getWindow().setGravity(Gravity.CENTER);
            this.alertDialog.setContentView(layoutView, new LinearLayout.LayoutParams(DISPLAY_WIDTH, DISPLAY_HIGH));
            // 对话框关闭监听器 （点对话框以外的地方）
            this.alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    mTransWork = false;
		
                    if (-1 != DictEngine.DictGetMainEngine()) {
                        DictEngine.DictSetDispImage(mDispImage);
                        DictEngine.DictSetExapMode(mExapMode);
                        DictEngine.DictSetFontType(mFontType);
						
                    }
                    mRatingBar=null;
                    mNewWordWord=null;
                    mTVHeadWord=null;
					mTVContent=null;
					mMp3Data=null;
		            mTransSent = null;
					DictEngine.releaseMediaPlayer();
					
                    if (mDispTextView != null) {
                        MotionEvent txpEvent = MotionEvent.obtain(0, 0, TOUCH_TEXT_POP_END_MODE, 0.0F, 0.0F, 0);
                        mDispTextView.dispatchTouchEvent(txpEvent);
                        mDispTextView = null;
                    }
					 try{
                         Intent intent = new Intent("com.dortevio.dict.movement.cancel");
                         mContext.sendBroadcast(intent);
                     }catch (Exception e)
                     {
                         e.printStackTrace();
                     }
                }
            });
            this.alertDialog.show();
            return true;
    }

    public void CreateDispView(Context context, View viewThis, String ch)
    {
        Log.i(mLogTag, "CreateDispView");
        if( alertDialog!=null && alertDialog.isShowing())
            return;

        View layoutView = LayoutInflater.from(mResContext).inflate(Res.layout.sync_jumpword, (ViewGroup)viewThis.getRootView(),false);

        mRatingBar = (CheckBox)layoutView.findViewById(Res.id.Junp_Rating);
        mTVHeadWord = (TextView)layoutView.findViewById(Res.id.Jump_HeadWord);
        mTVContent = (TextView)layoutView.findViewById(Res.id.Jump_Explain);
        mTVHeadWord.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        mTVContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTVContent.setLineSpacing(3.8f, 1.3f);

        if( viewThis instanceof TextView)
        {
            mDispTextView = (TextView)viewThis;
        }
        else
        {
            mDispTextView = null;
        }

        if( mMovementMethod ==null )
        {
            mMovementMethod = new NoahMovement_Sync(mContext);
            mMovementMethod.setClkImage(true);
            mMovementMethod.setAutoLink(true);
        }
        HtmlImageGetter();
        boolean bJumpSucess = false;
        int nDictID[] = new int[2];
        if (DictEngine.CheckEngAlpha(ch.charAt(0)))
        {
            nDictID[0] = 3;
            nDictID[1] = 5;
        } else
        {
            nDictID[0] = 59;
            nDictID[1] = 60;
        }

        int nOldDictID = DictEngine.DictGetMainEngine();
        boolean bSpeakInit = DictEngine.DictMainEngineChange(92);
        // 若speak词典没有初始化则先进行speak词典初始化
        if (!bSpeakInit)
        {
            DictEngine.DictEngineInit(mContext, 92);
        }
        mDispImage = DictEngine.DictSetDispImage(0);
        mExapMode = DictEngine.DictSetExapMode(3);
        mFontType =DictEngine.DictSetFontType(16);

            for (int i = 0; i < nDictID.length; i++)
            {
                if (DictEngine.DictStartUpMainEngine(context, nDictID[i]))
                {

                    // 获取对应的词典顺序索引

                    int nIndex[] = DictEngine.DictSearchWordIndexForMovement(DictEngine
                            .GetStringByteWithEncoding(ch,"GB2312"));
                    if (nIndex != null && nIndex[0] == 0)
                    {

                        nIndex[1] = DictEngine.DictOrderID2MainID(nIndex[1]);

                        Object objExp[] = DictEngine.DictGetExplainByIndex(nIndex[1]);

                        if (objExp != null)
                        {
                            if (objExp[0] != null)// 若释义包含HeadWord Html 内容，则显示HeadWord
                            {
                                mTVHeadWord.setText(Html.fromHtml((String) objExp[0]));
                                // 播放按钮
								mMp3Data=DictEngine.DictGetSoundInfo(2, nIndex[1]);
								if(mMp3Data!=null)
								{
									DictEngine.addHeadWordImage("IMG_SPEAK", mTVHeadWord, mImgGetter);
									mTVHeadWord.setMovementMethod(mMovementMethod);
									mTVHeadWord.setOnTouchListener(new View.OnTouchListener() {
										
										public boolean onTouch(View v,
												MotionEvent event) {
											if (event.getAction() == TOUCH_IMAGE_MODE) 
											{
												ImageDealMtehodByMode(2, mMovementMethod.getImageInfo());
											}
											return false;
										}
									});
								}
								/* 进行收藏夹初始化 */
							   DictInfoST dicInfoST= (DictInfoST) DictInfo.getInfoST(nDictID[i]);
							   if(dicInfoST.bSaveNewWord==true&&mNewWordDB!=null)
								{
									 mNewWordDictID = nDictID[i];
									 mNewWordIndex = nIndex[1];
									 mNewWordWord=DictEngine.DictGetWordByIndex(nIndex[1]);
									 mNewWordLevel = mNewWordDB.queryLevel(mNewWordDictID,mNewWordWord,mNewWordIndex);
									if(mNewWordLevel>0)
									{
										mHasNewWord = true;
										mRatingBar.setChecked(true);
									}
									else
									{
										mNewWordLevel = 0;
										mHasNewWord = false;
										mRatingBar.setChecked(false);
									}
									mRatingBar.invalidate();
								}
								mRatingBar.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										boolean isCheck=((CheckBox)v).isChecked();
										if(mNewWordDB!=null)
										{
											if( mHasNewWord )
											{
												if(!isCheck)
												{
													mHasNewWord = false;						
													mNewWordDB.deleteWord(mNewWordDictID,mNewWordWord,mNewWordIndex);
												}
												else
												{
													mNewWordDB.updateLevel(mNewWordDictID,mNewWordWord,mNewWordIndex,1);
												}
											}
											else
											{
												if(isCheck )
												{
													int nRet = mNewWordDB.addWordToDB(mNewWordDictID,mNewWordWord,null,(String)objExp[1],mNewWordIndex,1);
													if( nRet==1 || nRet==3 )//收藏成功或者已收藏过此词
													{
														mHasNewWord=true;
													}
													else
													{
														((CheckBox)v).setChecked(false);
													}
												}
											}									
											mNewWordLevel = -1;
										}
									}
								});  
                            }

                            if (objExp[1] != null)
                            // 若释义包含中文解释，则显示中文解释， 否则不显示
                            {
                                mTVHeadWord.append(Html.fromHtml("    " + (String) objExp[1]));
                            }
							
							mTVHeadWord.setLongClickable(false); 
                            String expStr = (String) objExp[2];
							if(expStr!=null)
							{
								if(nDictID[i]==3)//过滤词典3释义中的标记
								{
									String strPhr="";
									strPhr+=(String.valueOf('\u000B')+String.valueOf('M'))+"(.*?)"+(String.valueOf('\u000B')+String.valueOf('M'));
									expStr = expStr.replaceAll(strPhr,"");
									strPhr = String.valueOf('\u000B')+String.valueOf('@');
									expStr = expStr.replaceAll(strPhr, "");
								}
								mTVContent.setText(Html.fromHtml(expStr,mImgGetter, mTagHandler));
							}

                            bJumpSucess = true;
                        }
                    }

                    if (nOldDictID != nDictID[i]) {
                        DictEngine.DictEngineDestroy(nDictID[i], false);
                    }

                }

                if (bJumpSucess) {
                    break;
                }// 如果已经找到词释义则退出
            }

            if (!bSpeakInit)
            // 若是点发音的时候speak词典没有初始化则进行释放
            {

                DictEngine.DictEngineDestroy(92, -1 == nOldDictID);

            }

            if (-1 != nOldDictID)
            // 若原主引擎不为-1 则切换回原主引擎
            {
                DictEngine.DictMainEngineChange(nOldDictID);

            }

            mTransWork = false;
            if (bJumpSucess == false)
            {
                    // 查不到释义时改用机器翻译
                    LinearLayout transLayout = (LinearLayout) layoutView.findViewById(Res.id.Jump_lyContent);
                    
                    mRatingBar.setVisibility(View.GONE);
                    mTVHeadWord.setText("机器翻译结果（仅供参考）: ");
                    mTVContent.setText("正在翻译中，请稍等...");
                    mTransSent = ch;
                    Runnable transThreadRun = new Runnable() {
                        public void run() {
                            if (DictEngine.CheckEngAlpha(mTransSent.charAt(0))) {
                                TextTransLate(mTransSent, mTVContent, false);
                            } else {
                                TextTransLate(mTransSent, mTVContent, true);
                            }
                            
                            handler.removeMessages(UPDATETEXT);
                            
                            Message msg = Message.obtain();
                            msg.what = UPDATETEXT;
                            msg.obj = mTransSent;
                            handler.sendMessageDelayed(msg, 1500);
                        }
                    };

                    mTransWork = true;
                    new Thread(transThreadRun).start();
                
            }

            View.OnTouchListener tvContentListner = new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if ((event.getAction() == TOUCH_LINK_MODE) && (!mTransWork)) {
                        mMovementMethod.getLinkInfo();
                    }
                    return false;
                }
            };

            this.alertDialog = new Dialog(context);
            this.alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            this.alertDialog.getWindow().requestFeature(1);
            this.alertDialog.setCanceledOnTouchOutside(true);// 点到对话框外部时取消对话框
            this.alertDialog.getWindow().setGravity(Gravity.CENTER);
            this.alertDialog.setContentView(layoutView, new LinearLayout.LayoutParams(DISPLAY_WIDTH, DISPLAY_HIGH));
            // 对话框关闭监听器 （点对话框以外的地方）
            this.alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    mTransWork = false;
		
                    if (-1 != DictEngine.DictGetMainEngine()) {
                        DictEngine.DictSetDispImage(mDispImage);
                        DictEngine.DictSetExapMode(mExapMode);
                        DictEngine.DictSetFontType(mFontType);
						
                    }
                    mRatingBar=null;
                    mNewWordWord=null;
                    mTVHeadWord=null;
					mTVContent=null;
					mMp3Data=null;
		            mTransSent = null;
					DictEngine.releaseMediaPlayer();
					
                    if (mDispTextView != null) {
                        MotionEvent txpEvent = MotionEvent.obtain(0, 0, TOUCH_TEXT_POP_END_MODE, 0.0F, 0.0F, 0);
                        mDispTextView.dispatchTouchEvent(txpEvent);
                        mDispTextView = null;
                    }
					 try{
                         Intent intent = new Intent("com.dortevio.dict.movement.cancel");
                         mContext.sendBroadcast(intent);
                     }catch (Exception e)
                     {
                         e.printStackTrace();
                     }
                }
            });
            this.alertDialog.show();
    }
    
    // 发音功能
	private void HtmlImageGetter()
	{
		if(this.mImgGetter==null)
		{
   	      	this.mImgGetter = new Html.ImageGetter() {
   				public Drawable getDrawable(String source) {
   					Drawable drawable = (Drawable)ImageDealMtehodByMode(
   						1, source);//获取源文件的ID
   					if (drawable == null) {
   						return drawable;
   					}
   					int i = drawable.getIntrinsicWidth();
   					int j = drawable.getIntrinsicHeight();
   					drawable.setBounds(0, 0, i, j);
   					return drawable;
   				}
   			};
		}
      	
      	if(this.mTagHandler==null)
      	{
      		this.mTagHandler = new Html.TagHandler() {
      			public void handleTag(boolean opening,
      					String tag, Editable output,
      					XMLReader xmlReader) {
      				DictEngine.UserTabDealMethod(opening,
      						tag, output,
      						xmlReader);
      			}
      		};
      	}
	}
	// nMode: 1 获取图片, 2 点击发音
	private Object ImageDealMtehodByMode(int nMode,String strName)
	{
		Object TobjExv=null;
		
		char ch = (char)(48+8);
  
		if( (strName.charAt(0))==ch )
		{
			if( strName.substring(1,strName.length()).equals("IMG_SPEAK"))
			{
				switch(nMode)
				{
				case 1:
					TobjExv = mResContext.getResources().getDrawable(2130838457);
					break;
				case 2:
					DictEngine.DictSpeakHeadWord(mMp3Data, null);
					break;
				}
			}
		}
		
		return TobjExv;
	}
	
	public void canShowPop(boolean isShow){
		this.isShow = isShow;
	}

	private boolean isShow = true;
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if(msg.what==UPDATETEXT ){
				if(mTVContent!=null && mTVContent.getText().toString().equals("正在翻译中，请稍等...")){
					String trans = "";
					if(msg.obj!=null){
						trans = msg.obj.toString();						
					}
					mTVContent.setText(trans);
				}
			}
		}
	};
	private static final int UPDATETEXT = 20111123;

	public static final int FLIPING_MODE = 0x1255;

    private String mLogTag = "NoahMovementMethod ()for tongbu)";

    private int mNewWordDictID = 0;
    private int mNewWordIndex = 0;
    private int mNewWordLevel = 0;
    private String mNewWordWord = null;
    private boolean mHasNewWord = false;
    private NewwordDatabase mNewWordDB = null;

    private final String mTransFilePath = "/system/noahdata/sxfy/";

    //机器翻译
    private void TextTransLate(String strTransText, TextView tvTrans, boolean bC2E)
    {
        int i, nLen, nIndex, nGroupStart, nGroupEnd;
        TransCE tcT2C = null;
        TransEC tcT2E = null;
        byte[] bArray;
        String strTransOut = new String();

        if(strTransText.equals(""))
        {
            Log.e(mLogTag,"strTransText is null!");
            return;
        }

        if(bC2E)
        {
            tcT2C = new TransCE();
            nIndex = tcT2C.TransInit(mTransFilePath.getBytes());
            if(nIndex != 0)
            {
                Log.e(mLogTag,"TextTransLate C2E is fail");
                return;
            }
        }
        else
        {
            tcT2E = new TransEC();
            nIndex = tcT2E.TransInit(mTransFilePath.getBytes());
            if(nIndex != 0)
            {
                Log.e(mLogTag,"TextTransLate E2C is fail");
                return;
            }
        }

        nLen = strTransText.length();
        for(i=0; i<nLen && mTransWork; i++)
        {
            char chTemp = strTransText.charAt(i);
            if(DictEngine.CheckChnAlpha(chTemp) && bC2E)
            {
                nGroupStart = i;
                nGroupEnd = nGroupStart;
                while(DictEngine.CheckChnAlpha(chTemp) || DictEngine.CheckNumAplha(chTemp))
                {
                    nGroupEnd ++;
                    if(nGroupEnd >= nLen)
                    {
                        break;
                    }

                    // 每50个字分段翻译
                    if(nGroupEnd-nGroupStart >= 50)
                    {
                        bArray = tcT2C.TransStr(DictEngine.GetStringByteWithEncoding(strTransText.substring(nGroupStart, nGroupEnd),"GB2312"));
                        if(bArray!=null && bArray.length>0)
                        {
                            try
                            {
                                strTransOut += new String(bArray, "GB2312");
                            } catch (UnsupportedEncodingException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            strTransOut += strTransText.substring(nGroupStart, nGroupEnd);
                        }
                        nGroupStart = nGroupEnd;
                    }
                    chTemp = strTransText.charAt(nGroupEnd);
                }

                bArray = tcT2C.TransStr(DictEngine.GetStringByteWithEncoding(strTransText.substring(nGroupStart, nGroupEnd)+".","GB2312"));
                if(bArray!=null && bArray.length>0)
                {
                    try {
                        String strTemp = new String(bArray, "GB2312");
                        if(strTemp.contains("."))
                        {
                            int nLastIndex = strTemp.lastIndexOf(".");
                            strTemp = strTemp.substring(0, nLastIndex);
                        }
                        strTransOut += strTemp;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                }
                else
                {
                    strTransOut += strTransText.substring(nGroupStart, nGroupEnd);
                }
                i = nGroupEnd-1;
            }
            else if(DictEngine.CheckEngAlpha(chTemp) && !bC2E)
            {
                nGroupStart = i;
                nGroupEnd = nGroupStart;
                while((DictEngine.CheckEngAlpha(chTemp) || DictEngine.CheckNumAplha(chTemp)
                        || chTemp == ',' || chTemp == '.' || chTemp == '?'
                        || chTemp == '!' || chTemp == ' ' || chTemp == '-'
                        || chTemp == '/' || chTemp == '\\') && ++nGroupEnd < nLen)
                {
                    chTemp = strTransText.charAt(nGroupEnd);
                }

                bArray = tcT2E.TransStr(DictEngine.GetStringByteWithEncoding(strTransText.substring(nGroupStart, nGroupEnd),"GB2312"));
                if(bArray!=null && bArray.length>0)
                {
                    try {
                        strTransOut += new String(bArray, "GB2312");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                else
                {
                    strTransOut += strTransText.substring(nGroupStart, nGroupEnd);
                }

                i = nGroupEnd-1;
            }
            else
            {
                if(strTransText.charAt(i)!=0xfffc)
                {
                    strTransOut += String.valueOf(strTransText.charAt(i));
                }
            }
        }

        if(bC2E)
        {
            tcT2C.TransExit();
        }
        else
        {
            tcT2E.TransExit();
        }

        if(mTransWork)
        {
            mTransSent = strTransOut;
            if(TextUtils.isEmpty(mTransSent)){
                mTransSent = strTransText;
            }
            Runnable nRun = new Runnable() {
                @Override
                public void run() {
                    if(mTVContent!=null)
                    {
                        mTVContent.setText(Html.fromHtml( mTransSent));
                    }
                    mTransWork  = false;
                }
            };

            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            if(mTVContent!=null)
            {
                mTVContent.post(nRun);
            }

        }
    }

    //处理汉字包
    private String getPackList(Context context) {
        return getResourcePackage(context);
    }

    private String getResourcePackage(Context context) {
        this.mSp = context.getSharedPreferences("GamePreferences", Context.MODE_PRIVATE);
        String spName = this.mSp.getString("package", null);
        String strPath = null;
        if (spName == null) {
            strPath = findHanziPackage(context, m_strList);
        } else {
            strPath = spName;
            if (!(HanZiEngine.isValidPackage(spName))) {
                strPath = findHanziPackage(context, m_strList);
            }
        }
        return strPath;
    }

    private String findHanziPackage(Context context, String[] pathList) {
        for (int i = 0; i < pathList.length; i++) {
            File file = new File(pathList[i]);
            File[] fileArr = file.listFiles();
            if (fileArr != null) {
                for (File f : fileArr) {
                    if ((!(f.isDirectory())) || (f.isHidden()))
                    {
                        if (f.canRead())
                        {
                            if (HanZiEngine.isValidPackage(f.getPath()))
                            {
                                SharedPreferences localSharedPreferences = context
                                        .getSharedPreferences("GamePreferences",
                                                Context.MODE_PRIVATE);
                                this.mSp = localSharedPreferences;
                                SharedPreferences.Editor localEditor = localSharedPreferences
                                        .edit();
                                localEditor.putString("package",
                                        f.getPath());
                                localEditor.commit();
                                String strPackageDir = f.getPath();
                                return strPackageDir;
                            }

                        }
                    }
                }
            }
        }
        return null;
    }
    
}
