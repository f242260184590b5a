/*
 * Parses a perimeter data file and shows its left and right hint texts beside a PerimeterDrawView.
 * The constructors only resolve a resource context from the "com.dortevio.res" package. setPath
 * stores the path and runs init, which inflates the layout from that context, fills in the texts
 * and adds the draw view. The draw view first gets the parsed sides with mode 0. The play and
 * escape buttons send the same sides again with mode 1 or 2. If the resource context is missing or
 * any parsing step returns nothing, init returns before adding any child view.
 */
package com.dortevio.mathmodel.perimeter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortevio.mathmodel.parser.PerimeterParser;
import com.dortevio.res.Res;

public class PerimeterView extends LinearLayout{
	
	private final String TAG = "PERIMETERVIEWTAG";
	
	private Context context = null;
	
	private Resources res;
	private Context resContext; 
	
	private PerimeterParser parser = null;
	
	private PerimeterParser.OverView overView = null;
	private SparseArray<String> textSparseArray;
	
	private String path = null;
	
	private TextView lTextView = null;
	private TextView rTextView = null;
	
	private Button btn_escButton = null;
	private Button btn_playButton = null;
	
	private PerimeterDrawView drawView = null;
	
	
	
	public PerimeterView(Context pContext) {
		super(pContext);
		context = pContext;
		try {
			// When the resource package cannot be found, the exception is only printed, so
			// resContext and res stay null and init later builds nothing.
			resContext = pContext.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public PerimeterView(Context pContext, AttributeSet attrs) {
		super(pContext, attrs);
		context = pContext;
		try {
			resContext = pContext.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	public PerimeterView(Context pContext, AttributeSet attrs, int defStyle) {
		super(pContext, attrs, defStyle);
		context = pContext;
		try {
			resContext = pContext.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The early returns are ordered so that no layout is inflated until the parser, overview and
	 * text table have all been obtained.
	 */
	private void init(){
		if(null == resContext){
			return;
		}
		parser = new PerimeterParser(path);
		if(null == parser){
			return;
		}
		if(!parser.readSucces()){
			return;
		}
		
		overView  = parser.getOverView();
		if(null == overView){
			return;
		}
		
		textSparseArray = parser.getTexts();
		if(null == textSparseArray){
			return;
		}
		
		addView(LayoutInflater.from(resContext).inflate(Res.layout.mathmodel_perimeterview, null));
		
		lTextView = (TextView) findViewById(Res.id.ltext);
		
		// Hint texts are looked up by id in the parsed text table, and semicolons become line
		// breaks, so "a;b" shows as two lines. A missing or empty entry leaves the layout's own
		// text in place.
		String tmpString = textSparseArray.get(overView.lHintId);
		if(null != tmpString && !tmpString.isEmpty()){
			tmpString = tmpString.replace(';', '\n');
			lTextView.setText(tmpString);
		}
		
		// The right text view is looked up and filled only when rHintType is 0. Any other type
		// leaves rtext as inflated.
		if(0 == overView.rHintType){
			rTextView = (TextView) findViewById(Res.id.rtext);
			tmpString = textSparseArray.get(overView.rHintId);
			if(null != tmpString && !tmpString.isEmpty()){
				tmpString = tmpString.replace(';', '\n');
				rTextView.setText(tmpString);
			}
		}
		
		drawView = new PerimeterDrawView(context);
		FrameLayout layout = (FrameLayout) findViewById(Res.id.draw_layout);
		
		layout.addView(drawView);
		
		// The parser is handed over again after every setSideValues call, both here with mode 0
		// and in both button handlers.
		drawView.setSideValues(overView.sides, 0);
		drawView.setParse(parser);
		
		btn_playButton = (Button) findViewById(Res.id.btn_play);
		btn_playButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawView.setSideValues(overView.sides, 1);
				drawView.setParse(parser);
			}
		});
		
		
		btn_escButton = (Button) findViewById(Res.id.btn_esc);
		btn_escButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				drawView.setSideValues(overView.sides, 2);
				drawView.setParse(parser);
			}
		});
	}
	
	/**
	 * Calling this is what builds the visible content, because the constructors alone add no child
	 * views.
	 */
	public void setPath(String pPath){
		path = pPath;
		init();
	}
}
