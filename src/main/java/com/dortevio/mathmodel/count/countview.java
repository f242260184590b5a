/*
 * Runs a counting exercise in one custom layout: a target number is built as bundles and single
 * sticks in a 6x6 grid, as red tens beads and blue unit beads, and as digits typed into edit
 * fields. Nothing appears until setPath is called; it loads the puzzle through CountDecompress,
 * where -1 marks a value the puzzle does not supply, inflates the layout from a separate resource
 * package and wires the listeners. Each button or tap changes the grid tags or the bead counts,
 * and then a Judge method compares the sum with referenceNum and shows a tip. An overshoot locks
 * input for one second, after which a Handler message undoes the last step; a match locks that
 * area. Tie and untie swap nine singles for a bundle, or the reverse, by searching the grid
 * outward from the tapped cell.
 */
package com.dortevio.mathmodel.count;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dortevio.mathmodel.parser.CountDecompress;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import com.dortevio.res.Res;

/**
 * State is shared by all listeners through fields: imagelist tags for the stick grid, tensCount
 * and unitCount for the beads, and the text in the three edit fields. They are read back by the
 * Judge methods and by the handler.
 */
public class countview extends LinearLayout{
	private static final String TAG="countview";
	private Context context;
	/**
	 * Overlays for the stick area, the bead area and the two edit areas. They are shown with a
	 * right or error background after judging, or made visible at init when the puzzle presets
	 * that area.
	 */
	private ImageView stick_bg,bead_bg,edit01_bg,edit02_bg;
	private RelativeLayout main_rl ;
	/**
	 * countGame holds totalNum, beadNum, num and stickNum from the parsed puzzle; -1 in any of
	 * them means the learner must supply that value.
	 */
	private CountDecompress countDecompress;
	private CountDecompress.CountGame countGame;
	private TextView text_tip;
	private ImageButton imag_tiestick,imag_stick,imag_tie,imag_untie,imag_recycle,help,close;
	private GridView grid;
	/**
	 * The 36 grid cells, read as a 6x6 board with row = index/6 and column = index%6. Each tag
	 * holds the cell state: 0 empty, 1 a bundle worth 10, 2 a single stick worth 1.
	 */
	private List<ImageView> imagelist;
	private FrameLayout myViewLayout;
 	private MyView myView;
 	private int x,y;
 	
	/**
	 * Red beads stand for tens and blue beads for units. The lists store them from 09 down to 01,
	 * so list index i matches tag 101+i or 1+i.
	 */
	private ImageView red01,red02,red03,red04,red05,red06,red07,red08,red09;
	private ImageView blue01,blue02,blue03,blue04,blue05,blue06,blue07,blue08,blue09;
	private List<ImageView> redList ;
	private List<ImageView> blueList;
	
	/**
	 * Beads currently shown, each from 0 to 9; the bead value is tensCount*10+unitCount.
	 */
	private int tensCount=0;
	private int unitCount=0;
	
	private ImageButton redbead,bluebead,recycle_right;
	private EditText edittext_num,edittext_totalnum01,edittext_totalnum02;
	private TextView textview_totalnum01,textview_totalnum02;
	
	private String path;
	private InputMethodManager imm ;
	private Random random; 
	private LinearLayout close_ll;
	/**
	 * Written by getTouchPostion: 101 to 105 for the five tool buttons, 0 to 35 for a grid cell,
	 * -1 for neither.
	 */
	private int type = -1;
	/**
	 * Size of the hit box used by InViewRect; it matches the 41x65 layout size given to each grid
	 * cell.
	 */
	private int VIEW_W=41,VIEW_H=65;
	/**
	 * The number every answer is checked against, chosen in init from the values the puzzle
	 * supplies.
	 */
	private int referenceNum=0;
	/**
	 * Index of the cell last filled by a stick button, so that handler message 1 can empty it
	 * after an overshoot; -1 when there is nothing to undo.
	 */
	private int lastStickPosion=-1;
	/**
	 * Bead value saved just before a bead is added, so that handler message 2 can restore it after
	 * an overshoot.
	 */
	private int lastBeanNum=-1;
	/**
	 * Cleared on an overshoot so that the stick and bead buttons ignore taps until the delayed
	 * handler message sets it again.
	 */
	private boolean canClic=true;
	/**
	 * Set once the stick total or bead total equals referenceNum; after that the matching controls
	 * return early, so that area stays fixed.
	 */
	private boolean stickIsRight=false,beanIsRight=false;
	/**
	 * Resources and context of the separate resource package; the layout, ids and drawables all
	 * come from here.
	 */
	private Resources res;
	private Context resContext;


	/**
	 * Shared by all 18 bead views. The tag tells which row was tapped and which bead, and the
	 * count is cut back to the beads before it. For example, red07 has tag 103, which sits at
	 * index 2 of redList, so tensCount becomes 2 and only red09 and red08 stay visible. Removing
	 * beads runs JudgeIsRight but not the overshoot check.
	 */
	private OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(countGame.beadNum != -1) //算珠有图
				return; 
			if(beanIsRight){
				return;
			}
			// A tag above 100 marks a red bead: subtract 101 to get its list index. Blue tags 1 to
			// 9 need only 1 subtracted.
			int temp = (Integer) v.getTag();
			if(temp > 100){
				tensCount = temp-100-1;
			}else{
				unitCount = temp-1;
			}
			setTens();
			setUnits();
			setText();
			JudgeIsRight();
		}
	};
	
	public countview(Context context) {
		super(context);
		this.context=context;
		// If the resource package is not found, res and resContext stay null, and init() then
		// adds nothing.
		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same resource lookup as the one-argument constructor. A view inflated from XML still shows
	 * nothing until setPath runs init.
	 */
	public countview(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public countview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The only public entry that builds the view. Call it once: each call runs init again, which
	 * adds one more inflated copy of the layout.
	 */
	public void setPath(String path){
		this.path = path;
		init();
	}
	/**
	 * Order matters here. The layout must be inflated before findView can look up ids. random and
	 * countGame must exist before findView, because findView places the preset sticks and reads
	 * the puzzle values.
	 */
	private void init(){
		if(res == null || resContext == null)
			return;
		addView(LayoutInflater.from(resContext).inflate(res.getLayout(Res.layout.mathmodel_mycount), null));
		random = new Random();
		countDecompress=new CountDecompress(path);
		countGame = countDecompress.getcountGame();
			// A total of 0 is treated the same as "not supplied", so a puzzle whose target is 0
			// gets its target from another field.
			if(countGame.totalNum == 0) //null的情况会变成0所以2个都为空的时候就没有输
				countGame.totalNum = -1;
			// Later checks override earlier ones, so referenceNum comes from stickNum if given,
			// else num, else beadNum, else totalNum. For example, stickNum=-1, num=23 and
			// beadNum=23 give 23 from num. If all four are -1, it stays 0.
			if(countGame.totalNum != -1)
				referenceNum = countGame.totalNum;
			if(countGame.beadNum != -1)
				referenceNum = countGame.beadNum;
			if(countGame.num != -1)
				referenceNum = countGame.num;
			if(countGame.stickNum != -1)
				referenceNum = countGame.stickNum;
		findView();
		setListening();
		setTextStr();
		setLeftListener();
		imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Values the puzzle supplies are shown locked, with their overlay visible, so the learner
		// cannot edit them.
		if(countGame.num != -1){
			edittext_num.setFocusable(false);
			edit01_bg.setVisibility(View.VISIBLE);
		}
		if(countGame.totalNum != -1){
			edittext_totalnum01.setFocusable(false);
			edittext_totalnum02.setFocusable(false);
			edit02_bg.setVisibility(View.VISIBLE);
		}

	}
	/**
	 * Fills the total fields and their labels from totalNum. It returns at once for totals of 100
	 * or more, which leaves the labels as inflated.
	 */
	private void setTextStr() {
		if(countGame.totalNum >= 100) //游戏只进行100以内的
			return;
		Log.i(TAG, "countGame.totalNum ="+countGame.totalNum);
		// For example, totalNum 37 gives shiwei 3 and gewei 7. When totalNum is -1 these values
		// are not shown, because each branch below checks for -1 first.
		int shiwei = countGame.totalNum/10;
		int gewei = countGame.totalNum%10;
		
		// Uses the single-digit layout when every puzzle value is below 10; -1 counts as below 10.
		// That layout shows one field and hides the second. For example, totalNum=-1 with num=15
		// switches to the two-field tens-and-units layout.
		if(countGame.totalNum < 10 && countGame.num < 10 && countGame.stickNum < 10 && countGame.beadNum < 10 ){
			if(countGame.totalNum != -1){
				edittext_totalnum01.setText(String.valueOf(gewei));
				textview_totalnum01.setText("个一是"+String.valueOf(gewei));
			}else{
				textview_totalnum01.setText("个一是?");
			}
			edittext_totalnum02.setVisibility(View.GONE);
			textview_totalnum02.setVisibility(View.GONE);
		}else{
			textview_totalnum01.setText("个十和");
			if(countGame.totalNum != -1){
				textview_totalnum02.setText("个一合起来是"+String.valueOf(countGame.totalNum));
				edittext_totalnum01.setText(String.valueOf(shiwei));
				edittext_totalnum02.setText(String.valueOf(gewei));
			}else{
				textview_totalnum02.setText("个一合起来是?");
			}
		}

		if(countGame.num != -1){
			edittext_num.setText(String.valueOf(countGame.num));
		}
		
	}

	private void findView(){
		stick_bg=(ImageView) findViewById(Res.id.stick_bg);
		bead_bg=(ImageView) findViewById(Res.id.bead_bg);
		edit01_bg=(ImageView) findViewById(Res.id.edit01_bg);
		edit02_bg=(ImageView) findViewById(Res.id.edit02_bg);
		text_tip=(TextView) findViewById(Res.id.text_tip);
		
		main_rl=(RelativeLayout) findViewById(Res.id.main_rl);
		imag_tiestick=(ImageButton) findViewById(Res.id.imag_tiestick);
		imag_stick=(ImageButton) findViewById(Res.id.imag_stick);
		imag_tie=(ImageButton) findViewById(Res.id.imag_tie);
		imag_untie=(ImageButton) findViewById(Res.id.imag_untie);
		imag_recycle=(ImageButton) findViewById(Res.id.imag_recycle);
		help=(ImageButton)findViewById(Res.id.help);
		close_ll=(LinearLayout)findViewById(Res.id.close_ll);
		close=(ImageButton)findViewById(Res.id.close);
		grid=(GridView) findViewById(Res.id.grid);
		// A transparent selector, so that tapping a grid cell shows no highlight.
		grid.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		myViewLayout=(FrameLayout) findViewById(Res.id.top_myview);
		myView=new MyView(context);
		myViewLayout.addView(myView);
		
 	   // The grid cells are built in code, all empty (tag 0) and sized 41x65. The count of 36
 	   // matches the 6x6 arrays used by the tie search.
 	   imagelist=new ArrayList<ImageView>();
 	    ImageView iv;
 	   for(int i=0;i<36;i++){
 		   iv=new ImageView(getContext());
 		   iv.setTag(0);
 		   AbsListView.LayoutParams param=new AbsListView.LayoutParams(41,65);
 		   iv.setLayoutParams(param);
 		   imagelist.add(iv);
 	   }
 	   
 	   // The adapter hands back these same ImageView objects as cells. Changing a tag or drawable
 	   // in imagelist therefore changes the cell on screen directly.
 	   grid.setAdapter(new ImageAdapter(context,imagelist));
 	   
    	red01=(ImageView) findViewById(Res.id.red01);
    	red02=(ImageView) findViewById(Res.id.red02);
    	red03=(ImageView) findViewById(Res.id.red03);
    	red04=(ImageView) findViewById(Res.id.red04);
    	red05=(ImageView) findViewById(Res.id.red05);
    	red06=(ImageView) findViewById(Res.id.red06);
    	red07=(ImageView) findViewById(Res.id.red07);
    	red08=(ImageView) findViewById(Res.id.red08);
    	red09=(ImageView) findViewById(Res.id.red09);
    	
    	blue01=(ImageView) findViewById(Res.id.blue01);
    	blue02=(ImageView) findViewById(Res.id.blue02);
    	blue03=(ImageView) findViewById(Res.id.blue03);
    	blue04=(ImageView) findViewById(Res.id.blue04);
    	blue05=(ImageView) findViewById(Res.id.blue05);
    	blue06=(ImageView) findViewById(Res.id.blue06);
    	blue07=(ImageView) findViewById(Res.id.blue07);
    	blue08=(ImageView) findViewById(Res.id.blue08);
    	blue09=(ImageView) findViewById(Res.id.blue09);
    	
    	redbead=(ImageButton) findViewById(Res.id.redbead);
    	bluebead=(ImageButton) findViewById(Res.id.bluebead);
    	recycle_right=(ImageButton) findViewById(Res.id.recycle_right);
    	
    	edittext_num=(EditText) findViewById(Res.id.edittext_num);
    	edittext_totalnum01=(EditText) findViewById(Res.id.edittext_totalnum01);
    	edittext_totalnum02=(EditText) findViewById(Res.id.edittext_totalnum02);
    	textview_totalnum01=(TextView) findViewById(Res.id.textview_totalnum01);
    	textview_totalnum02=(TextView) findViewById(Res.id.textview_totalnum02);
    	
    	// The tags count up in list order: red09 is 101 and red01 is 109, blue09 is 1 and blue01
    	// is 9. clickListener decodes these values.
    	red09.setTag(101);
    	red08.setTag(102);
    	red07.setTag(103);
    	red06.setTag(104);
    	red05.setTag(105);
    	red04.setTag(106);
    	red03.setTag(107);
    	red02.setTag(108);
    	red01.setTag(109);
    	
    	blue09.setTag(1);
    	blue08.setTag(2);
    	blue07.setTag(3);
    	blue06.setTag(4);
    	blue05.setTag(5);
    	blue04.setTag(6);
    	blue03.setTag(7);
    	blue02.setTag(8);
    	blue01.setTag(9);
    	
    	// List order is what setTens and setUnits rely on: index i is shown only while i is below
    	// the count.
    	redList=new ArrayList<ImageView>();
    	redList.add(red09);
    	redList.add(red08);
    	redList.add(red07);
    	redList.add(red06);
    	redList.add(red05);
    	redList.add(red04);
    	redList.add(red03);
    	redList.add(red02);
    	redList.add(red01);
    	
    	blueList=new ArrayList<ImageView>();
    	blueList.add(blue09);
    	blueList.add(blue08);
    	blueList.add(blue07);
    	blueList.add(blue06);
    	blueList.add(blue05);
    	blueList.add(blue04);
    	blueList.add(blue03);
    	blueList.add(blue02);
    	blueList.add(blue01);
    	
    	// A preset bead value is split into rows. For example, beadNum 46 gives 4 red and 6 blue;
    	// the overlay marks the bead area as given.
    	if(countGame.beadNum != -1){
    		tensCount = countGame.beadNum/10;
    		unitCount = countGame.beadNum%10;
    		bead_bg.setVisibility(View.VISIBLE);
    	}
    	if(countGame.stickNum != -1){
    		stick_bg.setVisibility(View.VISIBLE);
    	}
    	// Shows the beads, then scatters any preset sticks. setLeftNum returns at once when
    	// stickNum is -1.
    	setTens();
    	setUnits();
    	setLeftNum(countGame.stickNum);
 
	}
	

	
	private void setListening(){
		redbead.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(countGame.beadNum != -1) //算珠有图
					return; 
				// Only nine red views exist, so the tens count stops at 9.
				if(tensCount>=9)
					return;
				if(!canClic)
					return;
				if(beanIsRight)
					return;
				// The value is saved before the increment, so an overshoot can be undone. For
				// example, 2 tens and 5 units gives 25; adding a red bead makes 35, and with a
				// target of 30 handler message 2 restores 25 one second later.
				lastBeanNum = (tensCount)*10 + unitCount;
				tensCount++;	
				setTens();
				setText();
				JudgeBeadisOver();
				JudgeIsRight();
			}
		});
		
		// Mirrors the red bead button for units, with the same limit of 9 and the same undo point.
		bluebead.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(countGame.beadNum != -1) //算珠有图
					return; 
				if(unitCount>=9)
					return;
				if(!canClic)
					return;
				if(beanIsRight)
					return;
				lastBeanNum = (tensCount)*10 + unitCount;
				unitCount++;	
				setUnits();
				setText();
				JudgeBeadisOver();
				JudgeIsRight();
			}
		});
		
		// Clears both bead rows back to zero. The total only drops here, so no overshoot check is
		// run.
		recycle_right.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(countGame.beadNum != -1) //算珠有图
					return; 
				if(!canClic)
					return;
				if(beanIsRight)
					return;
				tensCount=0;
				unitCount=0;
				setTens();
				setUnits();
				setText();
			}
		});
		
		for(int i=0;i<redList.size();i++){
			redList.get(i).setOnClickListener(clickListener);
		}
		
		for(int i=0;i<blueList.size();i++){
			blueList.get(i).setOnClickListener(clickListener);
		}
		edittext_num.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edittext_num.requestFocus();
				imm.showSoftInput(edittext_num, 4096);
			}
		});
		
		// Done runs the check: the keyboard hides only when the number is right. Otherwise focus
		// and the keyboard stay on the field for another try. Returning true consumes every editor
		// action.
		edittext_num.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if(JudgeEdit01isOver())
						imm.hideSoftInputFromWindow(edittext_num.getWindowToken(), 0); 
					else{
						edittext_num.requestFocus();
						imm.showSoftInput(edittext_num, 4096);
					}
				}  
				return true;
			}
		});
		
		edittext_totalnum01.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edittext_totalnum01.requestFocus();
				imm.showSoftInput(edittext_totalnum01, 4096);
			}
		});
		// Done on the tens field first moves focus to an empty units field when the target has two
		// digits. It then refreshes the label and judges the entry.
		edittext_totalnum01.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					// The field order is chosen by referenceNum, while the label layout below is
					// chosen from the puzzle values.
					if(edittext_totalnum02.getText().toString().equals("") && referenceNum >= 10){
						edittext_totalnum02.requestFocus();
						return true;
					}
					if(countGame.totalNum < 10 && countGame.num < 10 && countGame.stickNum < 10 && countGame.beadNum < 10 )
					{
						if(!edittext_totalnum01.getText().toString().equals(""))
							textview_totalnum01.setText("个一是"+Integer.valueOf(edittext_totalnum01.getText().toString()));
						else
							textview_totalnum01.setText("个一是?");
					}
					else if(!edittext_totalnum01.getText().toString().equals("")&& 
							!edittext_totalnum02.getText().toString().equals(""))
						textview_totalnum02.setText("个一合起来是"+Integer.valueOf(edittext_totalnum01.getText().toString()+
								Integer.valueOf(edittext_totalnum02.getText().toString())));
					else{
						textview_totalnum02.setText("个一合起来是"+"?");
					}
					if(JudgeEdit02isOver())
						imm.hideSoftInputFromWindow(edittext_totalnum01.getWindowToken(), 0); 
					else{
						edittext_totalnum01.requestFocus();
						imm.showSoftInput(edittext_totalnum01, 4096);
					}
				}  
				return true;
			}
		});
		
		edittext_totalnum02.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				edittext_totalnum02.requestFocus();
				imm.showSoftInput(edittext_totalnum02, 4096);
				
			}
		});
		// Same flow as the tens field's Done handler, except that an empty tens field receives the
		// focus and the keyboard is kept on the units field.
		edittext_totalnum02.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if(edittext_totalnum01.getText().toString().equals("") && referenceNum >=10){
						edittext_totalnum01.requestFocus();
						return true;
					}
					if(countGame.totalNum < 10 && countGame.num < 10 && countGame.stickNum < 10 && countGame.beadNum < 10 )
					{
						if(!edittext_totalnum01.getText().toString().equals(""))
							textview_totalnum01.setText("个一是"+Integer.valueOf(edittext_totalnum01.getText().toString()));
						else
							textview_totalnum01.setText("个一是?");
					}
					else if(!edittext_totalnum01.getText().toString().equals("")&& 
							!edittext_totalnum02.getText().toString().equals(""))
						textview_totalnum02.setText("个一合起来是"+Integer.valueOf(edittext_totalnum01.getText().toString()+
								Integer.valueOf(edittext_totalnum02.getText().toString())));
					else{
						textview_totalnum02.setText("个一合起来是"+"?");
					}
					if(JudgeEdit02isOver())
						imm.hideSoftInputFromWindow(edittext_totalnum02.getWindowToken(), 0);
					else{
						edittext_totalnum02.requestFocus();
						imm.showSoftInput(edittext_totalnum02, 4096);
					}
					
				}  
				return true;
			}
		});
		
		// In two-digit mode with no preset total, typing into one field while the other is empty
		// jumps focus to the other. For example, typing 4 in the tens field moves the cursor to
		// the units field.
		edittext_totalnum01.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(referenceNum >= 10 && countGame.totalNum == -1){ //2位数,2位数没有图
					if(!edittext_totalnum01.getText().toString().equals("") && edittext_totalnum02.getText().toString().equals("")){
						edittext_totalnum02.requestFocus();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		edittext_totalnum02.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(referenceNum >= 10 && countGame.totalNum == -1){
					if(!edittext_totalnum02.getText().toString().equals("")&&edittext_totalnum01.getText().toString().equals("")){
						edittext_totalnum01.requestFocus();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		
		// Help shows the panel and close hides it again. INVISIBLE keeps the panel's space in the
		// layout.
		help.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close_ll.setVisibility(View.VISIBLE);
				
			}
		});
		close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				close_ll.setVisibility(View.INVISIBLE);
			}
		});
	}
	
	/**
	 * Shows the first tensCount red beads and hides the rest. For example, tensCount 3 shows
	 * indexes 0 to 2, which are red09, red08 and red07.
	 */
	private void setTens() {
		for(int i=0;i<redList.size();i++){
			if(i < tensCount)
				redList.get(i).setVisibility(View.VISIBLE);
			else
				redList.get(i).setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Same rule for the blue beads with unitCount.
	 */
	private void setUnits() {
		for(int i=0;i<blueList.size();i++){
			if(i < unitCount)
				blueList.get(i).setVisibility(View.VISIBLE);
			else
				blueList.get(i).setVisibility(View.INVISIBLE);	
		}
	}

	private void setText() {

	}

	/**
	 * The tool buttons set clickItem: 1 adds a bundle, 2 adds a single, 3 arms tie, 4 arms untie,
	 * 5 clears all. Modes 3 and 4 act on the next grid tap.
	 */
	private void setLeftListener(){
		
		imag_tiestick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(countGame.stickNum != -1) //有图
					return;
				if(!canClic)
					return;
				if(stickIsRight)
					return;
				// The new bundle goes into the empty cell with the lowest index. If no cell is
				// empty, nothing is placed and lastStickPosion keeps its old value.
				clickItem=1;
				for(int i=0;i<imagelist.size();i++){
					if((Integer) imagelist.get(i).getTag()==0){
						
						imagelist.get(i).setTag(1);
						imagelist.get(i).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_tiestick_d));
						lastStickPosion=i;
					break;
					}
				}
				// The overshoot check runs before JudgeIsRight, so an overshoot is flagged and
				// scheduled for undo before the full answer is compared.
				JudgeStickisOver();
				JudgeIsRight();		//如果根据题目先判断是否对
				//如果自己选的，先判断是否能放，最后再判断是否对
			}
		});
		
		imag_stick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(countGame.stickNum != -1) //有图
					return;
				if(!canClic)
					return;
				if(stickIsRight)
					return;
				clickItem=2;
				for(int i=0;i<imagelist.size();i++){
					if((Integer) imagelist.get(i).getTag()==0){
						
						imagelist.get(i).setTag(2);
						imagelist.get(i).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_stick_d));
						lastStickPosion=i;
						break;
					}
				}
				JudgeStickisOver();
				JudgeIsRight();
			}
		});
		
		// Tie and untie only arm a mode; they do not check for preset sticks, but the grid tap
		// handler does.
		imag_tie.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!canClic)
					return;
				if(stickIsRight)
					return;
				clickItem=3;
			}
		});
		
		imag_untie.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!canClic)
					return;
				if(stickIsRight)
					return;
				clickItem=4;
			}
		});
		
		// Empties all 36 cells, including sticks the learner placed earlier, and then runs
		// JudgeIsRight.
		imag_recycle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(countGame.stickNum != -1) //有图
					return;
				if(!canClic)
					return;
				if(stickIsRight)
					return;
				clickItem=5;
				for(int i=0;i<imagelist.size();i++){
						imagelist.get(i).setTag(0);
						imagelist.get(i).setImageDrawable(null);
				}
				JudgeIsRight();
			}
		});
		
		// The tapped view is the cell itself, because the adapter returns the imagelist objects,
		// so its tag is the cell state. In tie mode only a single can be tapped, and in untie mode
		// only a bundle. With no mode armed, tapping a filled cell empties it.
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if(countGame.stickNum != -1) //有图
					return;
				if(stickIsRight)
					return;
				if(clickItem==3){
					if((Integer)arg1.getTag()==2)
						tieCount(arg2);
				}else if(clickItem==4){
					if((Integer)arg1.getTag()==1)
						untieCount(arg2);
				}else if((Integer)arg1.getTag()!=0){//清理
					arg1.setTag(0);
					((ImageView)arg1).setImageDrawable(null);
				}
				// Resetting here means each tie or untie applies to exactly one grid tap.
				clickItem=-1;
			}
		});
		
		
	}
	
	/**
	 * Sums 10 per bundle and 1 per single; for example, 2 bundles and 3 singles make 23. Over the
	 * target, it locks input and sends message 1 one second later to remove the last added cell.
	 * An exact match locks the stick tools. Below the target nothing changes.
	 */
	private void JudgeStickisOver() {
		int stickNum=0;
		for(int i=0;i<imagelist.size();i++){
			if((Integer)imagelist.get(i).getTag()==1)
				stickNum+=10;
			else if((Integer)imagelist.get(i).getTag()==2)
				stickNum+=1;
		}
		if(stickNum>referenceNum){
			tipisOver("超过了！");
			canClic=false;
			handle.sendEmptyMessageDelayed(1,1000);
			stick_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_stick_error));
			stick_bg.setVisibility(View.VISIBLE);
		}else if(stickNum==referenceNum){	
				tipisOver("正确！");
				stick_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_stick_right));
				stick_bg.setVisibility(View.VISIBLE);
				handle.sendEmptyMessageDelayed(3, 1000);
			stickIsRight=true;
		}
	}
	
	/**
	 * Same rule for the beads: over the target, message 2 restores lastBeanNum; an exact match
	 * sets beanIsRight.
	 */
	private void JudgeBeadisOver(){
		int beadNum = tensCount*10 + unitCount;
		if(beadNum>referenceNum){
			tipisOver("超过了！");
			canClic=false;
			handle.sendEmptyMessageDelayed(2,1000);
			bead_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_bead_error));
			bead_bg.setVisibility(View.VISIBLE);
		}else if(beadNum==referenceNum){	
			tipisOver("正确！");
			bead_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_bead_right));
			bead_bg.setVisibility(View.VISIBLE);
			handle.sendEmptyMessageDelayed(3, 1000);
			beanIsRight=true;
		}
	}
	
   /**
    * Shows the tip text. Handler messages 1, 2 and 3 hide it again.
    */
   private void tipisOver(String tipText){
		text_tip.setVisibility(View.VISIBLE);
		text_tip.setText(tipText);
   }
   
   /**
    * Checks the single number field. An empty field returns false without a tip. A wrong value
    * shows an error and returns false. Only a correct value that the puzzle did not supply shows
    * the right tip, locks the field and returns true.
    */
   private boolean JudgeEdit01isOver(){
	   if(edittext_num.getText().toString().equals(""))
		   return false;
	   int num=Integer.valueOf(edittext_num.getText().toString());
	   if(num>referenceNum || num<referenceNum){
		   tipisOver("错误！");
		   edit01_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_edit_error));
		   edit01_bg.setVisibility(View.VISIBLE);
			handle.sendEmptyMessageDelayed(3, 1000);
		   return false;
	   }else{
		   if(num == referenceNum && countGame.num == -1){
			   tipisOver("正确！");
			   edit01_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_edit_right));
			   edit01_bg.setVisibility(View.VISIBLE);
				handle.sendEmptyMessageDelayed(3, 1000);
			   edittext_num.setFocusable(false);
			   return true;
		   }else
			   return false;
	   }
   }
   
   /**
    * Below 10 only the first field is read; otherwise both fields are needed and combined as
    * tens*10+units, so 4 and 7 give 47. An empty required field counts as wrong. A match locks
    * both fields only when the puzzle did not supply the total.
    */
   private boolean JudgeEdit02isOver(){
	   int totalnum=0;
	   if(referenceNum < 10){
		   if(edittext_totalnum01.getText().toString().equals("")){
			   tipisOver("错误！");
			   edit02_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_edit_error));
			   edit02_bg.setVisibility(View.VISIBLE);
				handle.sendEmptyMessageDelayed(3, 1000);
			   return false;
		   }else{
			   totalnum=Integer.valueOf(edittext_totalnum01.getText().toString());
		   }
	   }else{
		   if(edittext_totalnum01.getText().toString().equals("")||edittext_totalnum02.getText().toString().equals("")){
			   tipisOver("错误！");
			   edit02_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_edit_error));
			   edit02_bg.setVisibility(View.VISIBLE);
				handle.sendEmptyMessageDelayed(3, 1000);
			   return false;
		   }else{
			   totalnum=Integer.valueOf(edittext_totalnum01.getText().toString())*10 +Integer.valueOf(edittext_totalnum02.getText().toString());
		   }
	   }
	   if(totalnum>referenceNum || totalnum<referenceNum){
		   tipisOver("错误！");
		   edit02_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_edit_error));
		   edit02_bg.setVisibility(View.VISIBLE);
			handle.sendEmptyMessageDelayed(3, 1000);
		   return false;
	   }else{
		   if(totalnum == referenceNum && countGame.totalNum == -1){
			   tipisOver("正确！");
			   edit02_bg.setBackgroundDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_edit_right));
			   edit02_bg.setVisibility(View.VISIBLE);
				handle.sendEmptyMessageDelayed(3, 1000);
			   edittext_totalnum01.setFocusable(false);
			   edittext_totalnum02.setFocusable(false);
			   return true;
		   }else
			   return false;
	   }
   }

   /**
    * Current tool mode set by the buttons in setLeftListener; -1 means no mode. The grid tap
    * handler reads it and then resets it.
    */
   private int clickItem=-1;
	/**
	 * Passes each event on to the children, then reports it as handled whatever they returned.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		return true;
}
	
	/**
	 * Maps a screen point to type. The five tool buttons are tested first in a fixed order, then
	 * the grid cells in index order; the first hit wins.
	 */
	private void getTouchPostion(int x,int y){
		Log.i(TAG, "x = "+x);
		Log.i(TAG, "y = "+y);
		if(InViewRect(imag_tiestick, x, y)){
			type=101;
			return;
		}if(InViewRect(imag_stick, x, y)){
			type=102;
			return;
		}if(InViewRect(imag_tie, x, y)){
			type=103;
			return;
		}if(InViewRect(imag_untie, x, y)){
			type=104;
			return;
		}if(InViewRect(imag_recycle, x, y)){
			type=105;
			return;
		}
		
		for(int i=0;i<imagelist.size();i++){
			if(InViewRect(imagelist.get(i), x, y)){
				type=i;
				return;
			}
		}
		type=-1;
		Log.i(TAG, "type ="+type);
	}
	
	/**
	 * Places num/10 bundles and num%10 singles in random empty cells. A pick that lands on a
	 * filled cell repeats that step. For example, 23 places 2 bundles and 3 singles. Below 100 at
	 * most 18 pieces are placed, so the 36 cells always have room.
	 */
	private void setLeftNum(int num){
		Log.i(TAG, "num...... = "+ num);
		if(num == -1)
			return;
		int shiwei = num/10;
		int gewei  = num %10;
		int temp;
		for(int i=0;i<shiwei;i++){
			temp = random.nextInt(imagelist.size());
			if((Integer)imagelist.get(temp).getTag()!=0){
				i--;
			}else{
				imagelist.get(temp).setTag(1);
				imagelist.get(temp).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_tiestick_d));
			}
		}
		for(int i=0;i<gewei;i++){
			temp = random.nextInt(imagelist.size());
			if((Integer)imagelist.get(temp).getTag()!=0){
				i--;
			}else{
				imagelist.get(temp).setTag(2);
				imagelist.get(temp).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_stick_d));
			}
		}
	}

	private void JudgeIsRight(){ //游戏或者自己选的
		int editNum1=0,editNum2=0,num3=0,num4=0;
		if(countGame.num> 0)
			editNum1 = countGame.num;
		if(countGame.totalNum>0)
			editNum2 = countGame.num;
		if(countGame.stickNum>0)
			num3 = countGame.num;
		if(countGame.beadNum>0)
			num4 = countGame.num;
		// Returns without judging until the number field holds a value.
		if(edittext_num.getText().toString().equals(""))
			return;
		else
			editNum1 = Integer.valueOf(edittext_num.getText().toString());
		
		// Same layout test as setTextStr: one field below 10, otherwise tens and units combined.
		if(countGame.totalNum < 10 && countGame.num < 10 && countGame.stickNum < 10 && countGame.beadNum < 10 ){
			if(edittext_totalnum01.getText().toString().equals(""))
				return;
			else
				editNum2 = Integer.valueOf(edittext_totalnum01.getText().toString());
		}else{
			if(edittext_totalnum01.getText().toString().equals("")||edittext_totalnum02.getText().toString().equals("")){
				return;
			}else{
				editNum2 = Integer.valueOf(edittext_totalnum01.getText().toString())*10+Integer.valueOf(edittext_totalnum02.getText().toString());
			}
		}
		
		// Stick value recounted from the grid tags the same way as JudgeStickisOver; the bead
		// value comes from the two counts.
		int num2=0;
		for(int i=0;i<imagelist.size();i++){
			if((Integer)imagelist.get(i).getTag()==1){
				num2+=10;
			}else if((Integer)imagelist.get(i).getTag()==2)
				num2+=1;
		}
		num3 = num2;
		num4 = tensCount*10+unitCount;
		if(editNum1 == num3 && num3 == num4 && num4 == editNum2)
			if(countGame.num != -1 && countGame.beadNum != -1 && countGame.stickNum !=  -1){
		}
		}

   /**
    * Marks for one tie or untie search. tie marks cells already counted into listpoint, and tieall
    * marks cells already queued in listpointall. Both are cleared at the start of each search.
    */
   int [][] tie = new int[6][6];
	   int [][] tieall = new int[6][6];

/**
 * The tapped single is pre-marked so it is never counted. The first isCanTie call checks its eight
 * neighbours. The loop then walks listpointall while isCanTie keeps appending to it, so the search
 * spreads outward ring by ring until nine other singles are found. Those nine are emptied and the
 * tapped cell becomes a bundle, so 10 singles (value 10) become one bundle (value 10).
 */
private void tieCount(int num){
	//先判断3x3内是否能捆绑如果不能在退出3x3判断外围是否可以捆绑
	for(int i=0;i<6;i++){
		for (int j = 0; j < 6; j++) {
			tie[i][j]=0;
			tieall[i][j]=0;
		}
	}
	tie[num/6][num%6]=1;
	tieall[num/6][num%6]=1;
	count=0;
	listpoint.clear();
	listpointall.clear();
	if(isCanTie(num)){
		for(int j=0;j<listpoint.size();j++){
			 imagelist.get(listpoint.get(j)).setImageDrawable(null);
			 imagelist.get(listpoint.get(j)).setTag(0);
		}
		imagelist.get(num).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_tiestick_d));
		imagelist.get(num).setTag(1);
	}else{
		for(int j=0;j<listpointall.size();j++){
			if(isCanTie(listpointall.get(j)))
				break;
			if(j>36)
				break;
		}
		// Fewer than nine singles anywhere in reach means nothing changes, and a toast is shown
		// instead.
		if(count==9){
			for(int j=0;j<listpoint.size();j++){
				 imagelist.get(listpoint.get(j)).setImageDrawable(null);
				 imagelist.get(listpoint.get(j)).setTag(0);
			}
			imagelist.get(num).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_tiestick_d));
			imagelist.get(num).setTag(1);			
		}else{//不能打捆,不让设置图片
			Toast.makeText(context, "不能打捆！", Toast.LENGTH_LONG).show();
			Log.i(TAG, "count = "+count);
		}
	}
	
 }

/**
 * Search state shared by the tie and untie methods: count of matching cells, the matched cells,
 * and every cell queued for expansion.
 */
int count=0;
   List<Integer> listpoint =new ArrayList<Integer>();
   List<Integer> listpointall =new ArrayList<Integer>();
/**
 * Visits the in-bounds neighbours of num in a fixed order: left, lower-left, below, lower-right,
 * right, upper-right, above, upper-left. Each cell is queued in listpointall once. Each single not
 * yet counted joins listpoint, and the method returns true as soon as count reaches 9, skipping
 * the remaining neighbours. For example, num 7 is row 1, column 1.
 */
private boolean isCanTie(int num){
	int x,y;
	int temp=1;
	x=num/6;
	y=num%6;
	if(y-temp >=0 ){
		if(tieall[x][y-temp] !=1){
			listpointall.add(x*6+y-temp);
			tieall[x][y-temp]=1;
		}
		if((Integer)imagelist.get(x*6+y-temp).getTag()==2 ){
			if(tie[x][y-temp]!=1){
				tie[x][y-temp]=1;
				listpoint.add(x*6+y-temp);
				count++;
				if(count==9)
					return true;
			}
		}
	}
		if(x+temp<6 && y-temp>=0){
			if(tieall[x+temp][y-temp] !=1){
				listpointall.add((x+temp)*6+y-temp);
				tieall[x+temp][y-temp]=1;
			}
			if((Integer)imagelist.get((x+temp)*6+y-temp).getTag()==2){
				if(tie[x+temp][y-temp]!=1){
					tie[x+temp][y-temp]=1;
					listpoint.add((x+temp)*6+y-temp);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x+temp<6){
			if(tieall[x+temp][y] !=1){
				listpointall.add((x+temp)*6+y);
				tieall[x+temp][y]=1;
			}
			if((Integer)imagelist.get((x+temp)*6+y).getTag()==2){
				if(tie[x+temp][y]!=1){
					tie[x+temp][y]=1;
					listpoint.add((x+temp)*6+y);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x+temp<6 && y+temp<6){
			if(tieall[x+temp][y+temp] !=1){
				listpointall.add((x+temp)*6+y+temp);
				tieall[x+temp][y+temp]=1;
			}
			if((Integer)imagelist.get((x+temp)*6+y+temp).getTag()==2){
				if(tie[x+temp][y+temp]!=1){
					tie[x+temp][y+temp]=1;
					listpoint.add((x+temp)*6+y+temp);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(y+temp<6){
			if(tieall[x][y+temp] !=1){
				listpointall.add(x*6+y+temp);
				tieall[x][y+temp]=1;
			}
			if((Integer)imagelist.get(x*6+y+temp).getTag()==2){
				if(tie[x][y+temp]!=1){
					tie[x][y+temp]=1;
					listpoint.add(x*6+y+temp);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x-temp>=0 && y+temp<6){
			if(tieall[x-temp][y+temp] !=1){
				listpointall.add((x-temp)*6+y+temp);
				tieall[x-temp][y+temp]=1;
			}
			if((Integer)imagelist.get((x-temp)*6+y+temp).getTag()==2){
				if(tie[x-temp][y+temp]!=1){
					tie[x-temp][y+temp]=1;
					listpoint.add((x-temp)*6+y+temp);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x-temp>=0){
			if(tieall[x-temp][y] !=1){
				listpointall.add((x-temp)*6+y);
				tieall[x-temp][y]=1;
			}
			if((Integer)imagelist.get((x-temp)*6+y).getTag()==2){
				if(tie[x-temp][y]!=1){
					tie[x-temp][y]=1;
					listpoint.add((x-temp)*6+y);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x-temp>=0 && y-temp>=0){
			if(tieall[x-temp][y-temp] !=1){
				listpointall.add((x-temp)*6+y-temp);
				tieall[x-temp][y-temp]=1;
			}
			if((Integer)imagelist.get((x-temp)*6+y-temp).getTag()==2){
				if(tie[x-temp][y-temp]!=1){
					tie[x-temp][y-temp]=1;
					listpoint.add((x-temp)*6+y-temp);
					count++;
					if(count==9)
						return true;
				}
			}
		}

	return false;
}

/**
 * Mirror of tieCount: it looks for nine empty cells around the tapped bundle. On success the
 * bundle and those nine cells all become singles, so one bundle (10) becomes ten singles (10).
 */
private void untieCount(int num){
		//先判断3x3内是否能解开如果不能在退出3x3判断外围是否可以解开
		for(int i=0;i<6;i++){
			for (int j = 0; j < 6; j++) {
				tie[i][j]=0;
				tieall[i][j]=0;
			}
		}
		
		tie[num/6][num%6]=1;
		tieall[num/6][num%6]=1;
		count=0;
		listpoint.clear();
		listpointall.clear();
		if(isCanunTie(num)){
			for(int j=0;j<listpoint.size();j++){
				 imagelist.get(listpoint.get(j)).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_stick_d));
				 imagelist.get(listpoint.get(j)).setTag(2);
			}
			imagelist.get(num).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_stick_d));
			imagelist.get(num).setTag(2);
		}else{
			for(int j=0;j<listpointall.size();j++){
				if(isCanunTie(listpointall.get(j)))
					break;
				if(j>36)
					break;
			}
			if(count==9){
				for(int j=0;j<listpoint.size();j++){
					 imagelist.get(listpoint.get(j)).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_stick_d));
					 imagelist.get(listpoint.get(j)).setTag(2);
				}
				imagelist.get(num).setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_stick_d));
				imagelist.get(num).setTag(2);			
			}else{//不能解开,不让设置图片
				Toast.makeText(context, "不能解开！", Toast.LENGTH_LONG).show();
			}
		}
		
	}

/**
 * Same neighbour walk as isCanTie, but it counts empty cells (tag 0) instead of singles.
 */
private boolean isCanunTie(int num){
	int x,y;
	int temp=1;
	x=num/6;
	y=num%6;
	if(y-temp >=0 ){
		if(tieall[x][y-temp] !=1){
			listpointall.add(x*6+y-temp);
			tieall[x][y-temp]=1;
		}
		if((Integer)imagelist.get(x*6+y-temp).getTag()==0 ){
			if(tie[x][y-temp]!=1){
				tie[x][y-temp]=1;
				listpoint.add(x*6+y-temp);
				count++;
				if(count==9)
					return true;
			}
		}
	}
		if(x+temp<6 && y-temp>=0){
			if(tieall[x+temp][y-temp] !=1){
				listpointall.add((x+temp)*6+y-temp);
				tieall[x+temp][y-temp]=1;
			}
			if((Integer)imagelist.get((x+temp)*6+y-temp).getTag()==0){
				if(tie[x+temp][y-temp]!=1){
					tie[x+temp][y-temp]=1;
					listpoint.add((x+temp)*6+y-temp);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x+temp<6){
			if(tieall[x+temp][y] !=1){
				listpointall.add((x+temp)*6+y);
				tieall[x+temp][y]=1;
			}
			if((Integer)imagelist.get((x+temp)*6+y).getTag()==0){
				if(tie[x+temp][y]!=1){
					tie[x+temp][y]=1;
					listpoint.add((x+temp)*6+y);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x+temp<6 && y+temp<6){
			if(tieall[x+temp][y+temp] !=1){
				listpointall.add((x+temp)*6+y+temp);
				tieall[x+temp][y+temp]=1;
			}
			if((Integer)imagelist.get((x+temp)*6+y+temp).getTag()==0){
				if(tie[x+temp][y+temp]!=1){
					tie[x+temp][y+temp]=1;
					listpoint.add((x+temp)*6+y+temp);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(y+temp<6){
			if(tieall[x][y+temp] !=1){
				listpointall.add(x*6+y+temp);
				tieall[x][y+temp]=1;
			}
			if((Integer)imagelist.get(x*6+y+temp).getTag()==0){
				if(tie[x][y+temp]!=1){
					tie[x][y+temp]=1;
					listpoint.add(x*6+y+temp);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x-temp>=0 && y+temp<6){
			if(tieall[x-temp][y+temp] !=1){
				listpointall.add((x-temp)*6+y+temp);
				tieall[x-temp][y+temp]=1;
			}
			if((Integer)imagelist.get((x-temp)*6+y+temp).getTag()==0){
				if(tie[x-temp][y+temp]!=1){
					tie[x-temp][y+temp]=1;
					listpoint.add((x-temp)*6+y+temp);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x-temp>=0){
			if(tieall[x-temp][y] !=1){
				listpointall.add((x-temp)*6+y);
				tieall[x-temp][y]=1;
			}
			if((Integer)imagelist.get((x-temp)*6+y).getTag()==0){
				if(tie[x-temp][y]!=1){
					tie[x-temp][y]=1;
					listpoint.add((x-temp)*6+y);
					count++;
					if(count==9)
						return true;
				}
			}
	}
		if(x-temp>=0 && y-temp>=0){
			if(tieall[x-temp][y-temp] !=1){
				listpointall.add((x-temp)*6+y-temp);
				tieall[x-temp][y-temp]=1;
			}
			if((Integer)imagelist.get((x-temp)*6+y-temp).getTag()==0){
				if(tie[x-temp][y-temp]!=1){
					tie[x-temp][y-temp]=1;
					listpoint.add((x-temp)*6+y-temp);
					count++;
					if(count==9)
						return true;
				}
			}
		}

	return false;
}
   
   /**
    * Delayed actions from the Judge methods. Message 1 removes the overshooting stick and message
    * 2 restores the bead counts; both unlock input and hide the tip. Message 3 only hides the tip.
    */
   private Handler handle = new Handler(){
	   @Override
	   public void handleMessage(Message msg) {
		   // The -1 guard skips the undo when there is no recorded step.
		   if(msg.what==1 && lastStickPosion!=-1){
			   imagelist.get(lastStickPosion).setTag(0);
			   imagelist.get(lastStickPosion).setImageDrawable(null);
			   lastStickPosion=-1;
			   canClic=true;
			   text_tip.setVisibility(INVISIBLE);
		   }else if(msg.what==2 && lastBeanNum !=-1){
			   tensCount = lastBeanNum /10;
			   unitCount = lastBeanNum %10;
			   setTens();
			   setUnits();
			   lastBeanNum=-1;
			   canClic=true;
			   text_tip.setVisibility(INVISIBLE);
		   }else if(msg.what==3){
			   text_tip.setVisibility(INVISIBLE);
		   }
	   }
   };
   
	/**
	 * Shifts the view's screen position by 20 left and 56 up, then tests the point strictly inside
	 * a VIEW_W by VIEW_H box. For example, a view at (100,200) accepts x from 81 to 120 and y from
	 * 145 to 208.
	 */
	private boolean InViewRect(View v, int x, int y){
		int[] location = new int[4];
		v.getLocationOnScreen(location);
		location[0] -= 20;
		location[1] -= 56;
		if(x > location[0]&&x < location[0] + VIEW_W){
			if(y > location[1]&&y < location[1]+ VIEW_H)
				return true;
		}
		return false;
	}
	
	/**
	 * Serves the prebuilt cell views and ignores convertView, so each position always gets the
	 * same object and its tag stays with that cell. getItem and getItemId both return the
	 * position.
	 */
	public class ImageAdapter extends BaseAdapter{
		private Context mContext;
		private List<ImageView> image;
		private int clickTemp = -1;
		public ImageAdapter(Context c,List<ImageView> image) {
			mContext = c;
			this.image = image;
		}
		@Override
		public int getCount() {
			return image.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}
		
		/**
		 * Stores a position that getSeclection returns.
		 */
		public void setSeclection(int position){
			Log.i(TAG, "position = "+position);
			clickTemp = position;
		}
		
		public int getSeclection(){
			return clickTemp;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return image.get(position);
		}
		
	}
	

}
