/*
 * Wraps one question view in a layout that has a container and a control bar holding an index
 * label and a submit button. The question view goes into the container through addExerciseView and
 * is kept for getExerciseView, and showControlBar shows or hides the bar.
 */
package com.dortevio.youxuepailive.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevio.youxuepailive.R;

public class ExerciseView extends RelativeLayout 
{

	private RelativeLayout mContainer;
	private RelativeLayout mControlBar;
	private TextView indexText;
	private Button submitBt;
	private View exerciseView;
	protected Context mContext;

	public ExerciseView(Context context) 
	{
		super(context);
		initView(context);
	}
	
	public ExerciseView(Context context,AttributeSet attr) 
	{
		super(context, attr);
		initView(context);
	}

	public ExerciseView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		initView(context);
	}
	
	/**
	 * Inflates the layout into this view and looks up its parts; the submit button gets a click
	 * handler that does nothing.
	 */
	private void initView(Context context)
	{
		mContext = context;
		LayoutInflater.from(context).inflate(R.layout.exerciseview, this, true);
		mContainer = (RelativeLayout)findViewById(R.id.container);
		mControlBar = (RelativeLayout)findViewById(R.id.controlbar);
		submitBt = (Button)findViewById(R.id.submit);
		indexText = (TextView)findViewById(R.id.index);
		submitBt.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
			}
		});
	}
	
	@Override
	protected void onAttachedToWindow() 
	{
		super.onAttachedToWindow();
	}
	
	@Override
	protected void onDetachedFromWindow() 
	{
		super.onDetachedFromWindow();
	}
	
	/**
	 * Hiding uses GONE, so the bar takes no space in the layout.
	 */
	public void showControlBar(boolean show)
	{
		if(show)
		{
			mControlBar.setVisibility(View.VISIBLE);
		}
		else
		{
			mControlBar.setVisibility(View.GONE);
		}
	}
	
	public void setIndexText(String text)
	{
		if(indexText!=null)
		{
			indexText.setText(text);
		}
	}
	
	/**
	 * Adds the view to the container and remembers it; calling again adds another view and
	 * replaces only the remembered one.
	 */
	public void addExerciseView(View view)
	{
		mContainer.addView(view);
		exerciseView = view;
	}
	
	public View getExerciseView()
	{
		return exerciseView;
	}

	public interface OnSubmitClickListener{
		public void onClick(String usrAnswer);
	}
	private OnSubmitClickListener mClickListener;
	
	public void setOnSubmitClickLisener(OnSubmitClickListener listener){
		mClickListener = listener;
	}
	
}
