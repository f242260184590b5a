/*
 * Runs an animated, step-by-step demonstration of pouring solution from bottle b into bottle a,
 * using a layout and drawables loaded from the separate com.dortevio.res package. setPath calls
 * init, which inflates the layout, wires the buttons and reads the overview, texts, images, steps
 * and cups from a ConsistencyParser built on that path. setProcesseState then pushes the current
 * step's scaled weights and percentages into the two large and two small bottle views. A single
 * Handler drives the pour through the state field: tilt b down, play five water frames while b's
 * contents move into a, tilt back, then show the step's tip. A DISMISS message timed by the step's
 * tipTime hides the tip and starts the next pour, and tiptime carries the tip's countdown across
 * pauses and window detach.
 */
package com.dortevio.mathmodel.slove;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortevio.mathmodel.parser.ConsistencyParser;

import java.util.ArrayList;
import com.dortevio.res.Res;

@SuppressLint("NewApi")
public class sloveview extends LinearLayout{

	private final String TAG = "sloveview";

	private RelativeLayout solve_rl;

	private TextView bottle_texta_left, bottle_textb_left, solventtext, solutetext, text_density_a, text_density_b;

	private ImageButton start, pause;
	
	private TextView text_exp;
	private ImageView image_exp;
	private TextView text_weight_a, text_weight_b;
	private ImageView bottole_b;
	private ImageView waterflow;
	private FrameLayout bottleaLayout, rotateLayout;

	/**
	 * The small bottles get the same weight and percentage as the large ones in setProcesseState,
	 * but setBottleWater does not update them during a pour.
	 */
	private FrameLayout smallaLayout, smallbLayout;
	private UponRotateImageView bottole_smalla;
	private UponRotateImageView bottole_smallb;
	
	private Button button_change;
	private UponRotateImageView bottlea;
	/**
	 * Bottle b; its container rotateLayout is what gets rotated and shifted while pouring.
	 */
	private UponRotateImageView rotateImageView;
	
	private Context context, resContext;
	private Resources res;

	/**
	 * Keyed by cup id rather than position; setText reads the cups stored under keys 1 and 2.
	 */
	private SparseArray<ConsistencyParser.Cup> cupArray;
	private SparseArray<String> textSparseArray;
	private SparseArray<Bitmap> imgSparseArray;
	/**
	 * Indexed by currentproess; a pour that starts at step i animates bottle a toward step i+1's
	 * cup values, so each pour needs a following step.
	 */
	private ArrayList<ConsistencyParser.AnimProcess> processeList;
	
	private ConsistencyParser consistencyParser;
	private String path;
	
	private int processCount;
	/**
	 * Fill value scaled so that a bottomPercent equal to overView.capacity gives 80.
	 */
	private int weighta;
	private float persenta;
	private int weightb;
	private float persentb;
	
	/**
	 * CHANGIMAGE carries one animation tick, and each tick schedules the next; DISMISS hides the
	 * current tip and resumes ticking.
	 */
	private final int CHANGIMAGE = 1;
	private final int DISMISS = 2;
	
	/**
	 * Water frames already played in the current pour, from 0 up to waterId.length.
	 */
	private int watercount = 0;
	/**
	 * Rotation in degrees applied to rotateLayout; 360 is upright, and the tilt runs until the
	 * value drops below 270.
	 */
	private int level = 360;
	private int state = 0; // state = 0 level --; state = 1 add water; state = 2 level ++;
	private boolean isStart = false;
	
	/**
	 * Resting margins of rotateLayout, captured on the very first tick; while both are 0 the pause
	 * button skips restoring them.
	 */
	private int bottlebx = 0, bottleby = 0;
	private boolean isFirst = true;
	private int currentproess = 0;
	/**
	 * Seconds a tip stays visible, taken from the loaded step's tipTime.
	 */
	private int delaytime = 0;
	
	/**
	 * Holds the time the tip appeared while running, but the remaining milliseconds while paused.
	 */
	private long tiptime = 0;
	private ConsistencyParser.OverView overView;

	PopupWindow pw;
	
    public sloveview(Context context) {
        super(context);
        this.context = context;
        try {
			// If this package is missing, resContext and res stay null, and init then adds
			// nothing.
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }
    /**
     * Used when the view is inflated from XML; it loads the resource package the same way as the
     * other constructor.
     */
    public sloveview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        try {
			resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
			res = resContext.getResources();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    }
    
    private void init(){
    	if(resContext == null)
    		return;
    	// The layout must be attached before findView, because findViewById only searches this
    	// view's children.
    	addView(LayoutInflater.from(resContext).inflate(res.getLayout(Res.layout.mathmodel_mysolve), null));
    	findView();
    	setListening();
    	// Built from path, so path has to be set before this runs, which setPath guarantees.
    	consistencyParser = new ConsistencyParser(path);		
		overView = consistencyParser.getOverView();
		textSparseArray = consistencyParser.getTexts();
		imgSparseArray = consistencyParser.getImgs();
		processeList = consistencyParser.getProcesses();
		cupArray = consistencyParser.getRoles();
		processCount = overView.processCount;
		setText();
		// Shows step 0 with no animation until start is pressed.
		setProcesseState(currentproess);
    }
    
    /**
     * Public entry point; nothing is inflated and the buttons have no listeners until this is
     * called.
     */
    public void setPath(String path){
    	this.path = path;
    	init();
    }

	/**
	 * The four bottle views are created in code and placed into frame containers; the large ones
	 * get an empty-bottle drawable plus a bitmap to draw, and the small ones are flagged as small.
	 */
	private void findView(){
		solve_rl = (RelativeLayout)findViewById(Res.id.solve_rl);
    	bottle_texta_left = (TextView)findViewById(Res.id.bottle_texta_left);
    	bottle_textb_left = (TextView)findViewById(Res.id.bottle_textb_left);
    	solventtext = (TextView)findViewById(Res.id.solventtext);
    	solutetext = (TextView)findViewById(Res.id.solutetext);
    	text_density_a = (TextView)findViewById(Res.id.text_density_a);
    	text_density_b = (TextView)findViewById(Res.id.text_density_b);
    	start = (ImageButton)findViewById(Res.id.start);
    	pause = (ImageButton)findViewById(Res.id.pause);
    	text_exp = (TextView)findViewById(Res.id.text_exp);
    	image_exp = (ImageView)findViewById(Res.id.image_exp);
    	text_weight_a = (TextView)findViewById(Res.id.text_weight_a);
    	text_weight_b = (TextView)findViewById(Res.id.text_weight_b);
    	bottole_b = (ImageView)findViewById(Res.id.bottole_b);
    	waterflow = (ImageView)findViewById(Res.id.waterflow);
    	bottleaLayout = (FrameLayout)findViewById(Res.id.bottlea);
    	bottlea = new UponRotateImageView(context);
    	bottlea.setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_bottle_null));
    	bottlea.setBitmap(res, Res.drawable.mathmodel_bottle_big_a);
    	bottleaLayout.addView(bottlea);
    	rotateLayout = (FrameLayout)findViewById(Res.id.mid_ll);
    	rotateImageView = new UponRotateImageView(context);
    	rotateImageView.setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_bottle_null));
    	rotateImageView.setBitmap(res, Res.drawable.mathmodel_bottle_big_b);
    	rotateLayout.addView(rotateImageView);
    	button_change = (Button)findViewById(Res.id.button_change);
    	// Called here because setButtonChangeText needs bottlea to exist.
    	setButtonChangeText();
    	smallaLayout = (FrameLayout)findViewById(Res.id.bottole_smalla);
    	bottole_smalla = new UponRotateImageView(context);
    	bottole_smalla.setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_bottle_small_a));
    	bottole_smalla.setIsSmall(true);
    	smallaLayout.addView(bottole_smalla);
    	smallbLayout = (FrameLayout)findViewById(Res.id.bottole_smallb);
    	bottole_smallb = new UponRotateImageView(context);
    	bottole_smallb.setImageDrawable(resContext.getResources().getDrawable(Res.drawable.mathmodel_bottle_small_b));
    	bottole_smallb.setIsSmall(true);
    	smallbLayout.addView(bottole_smallb);
	}

	private void setListening(){
		start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isStart == false) {
					isStart = true;
					start.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_slove_pause_xml));
					// If a tip is still showing, resuming finishes its countdown instead of
					// starting the next pour right away.
					if (image_exp.getVisibility() == View.VISIBLE || text_exp.getVisibility() == View.VISIBLE) {
						handler.sendEmptyMessageDelayed(DISMISS, tiptime);
						// Stores a virtual start time so that a later pause computes the right
						// remainder; e.g. with delaytime 5 and 3000 ms left, tiptime becomes now
						// minus 2000.
						tiptime = System.currentTimeMillis() - (delaytime * 1000L - tiptime);
					} else {
						handler.sendEmptyMessage(CHANGIMAGE);
					}
				} else {
					isStart = false;
					start.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_slove_start_xml));
					// Removing both messages freezes the animation; state, level and watercount
					// are kept, so the next CHANGIMAGE continues the same tick sequence.
					handler.removeMessages(CHANGIMAGE);
					handler.removeMessages(DISMISS);
					if (image_exp.getVisibility() == View.VISIBLE || text_exp.getVisibility() == View.VISIBLE) {
						// Turns the tip's start time into remaining milliseconds. The next press of
						// start uses that as the delay before DISMISS.
						tiptime = delaytime * 1000L - (System.currentTimeMillis() - tiptime);
					}
				}
			}
		});
		// This button replaces start only after the last step, and acts as a replay: it resets
		// everything to step 0 and starts again at once.
		pause.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handler.removeMessages(CHANGIMAGE);
				handler.removeMessages(DISMISS);
				isStart = false;
				start.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_slove_start_xml));
				state = 0;
				watercount = 0;
				// 360 puts the bottle back upright.
				level = 360;
				rotateLayout.setRotation(level);
				if (bottlebx != 0 && bottleby != 0) {
					RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					lparam.leftMargin = bottlebx;
					lparam.topMargin = bottleby;
					rotateLayout.setLayoutParams(lparam);
				}
				currentproess = 0;
				setProcesseState(currentproess);
				image_exp.setVisibility(View.INVISIBLE);
				text_exp.setVisibility(View.INVISIBLE);
				waterflow.setVisibility(View.INVISIBLE);
				pause.setVisibility(View.GONE);
				start.setVisibility(View.VISIBLE);
				// Playback is marked as running again right after the reset.
				isStart = true;
				start.setBackground(resContext.getResources().getDrawable(Res.drawable.mathmodel_slove_pause_xml));
				if (image_exp.getVisibility() == View.VISIBLE || text_exp.getVisibility() == View.VISIBLE) {
					handler.sendEmptyMessageDelayed(DISMISS, tiptime);
				} else {
					handler.sendEmptyMessage(CHANGIMAGE);
				}
			}
		});
		// Flips the mix flag on both large bottles together, then relabels the button and redraws.
		button_change.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bottlea.getIsMix() == true) {
					bottlea.setIsMix(false);
					rotateImageView.setIsMix(false);
				} else {
					bottlea.setIsMix(true);
					rotateImageView.setIsMix(true);
				}
				setButtonChangeText();
				bottlea.invalidate();
				rotateImageView.invalidate();
			}
		});
	}
	
	private void setButtonChangeText(){
		if (bottlea != null) {
			if (bottlea.getIsMix() == true) {
				button_change.setText("显示浓度和质量");
			} else {
				button_change.setText("显示溶液");
			}
		}
	}

	/**
	 * Cup keys 1 and 2 are bottles a and b; their tipContent ids are looked up in the text table
	 * for the density labels.
	 */
	private void setText(){
		if(cupArray.size() >= 2){
			bottle_texta_left.setText(textSparseArray.get(cupArray.get(1).nameId));
			bottle_textb_left.setText(textSparseArray.get(cupArray.get(2).nameId));
			solventtext.setText(textSparseArray.get(overView.solventNameId));
			solutetext.setText(textSparseArray.get(overView.soluteNameId));
			text_density_a.setText(textSparseArray.get(cupArray.get(1).tipContent));
			text_density_b.setText(textSparseArray.get(cupArray.get(2).tipContent));
		}
	}
	
	
	/**
	 * The guard tests currentproess rather than the argument; every caller passes currentproess.
	 */
	private void setProcesseState(int proessindex){
		if (currentproess > processCount-1) {
			return;
		}
		ConsistencyParser.AnimProcess process = processeList.get(proessindex);
		// Integer arithmetic, e.g. bottomPercent 50 and capacity 200 give 5000/200 = 25, then
		// 25*80/100 = 20.
		weighta = process.cups.get(0).bottomPercent * 100 / overView.capacity *80/100;
		persenta = process.cups.get(0).topPercent / 100f;
		weightb = process.cups.get(1).bottomPercent *100 / overView.capacity *80/100;
		persentb = process.cups.get(1).topPercent / 100f;
		bottlea.setPara(weighta, persenta);
		bottlea.setisShowPer(process.cups.get(0).topTag, process.cups.get(0).midTag);
		rotateImageView.setPara(weightb, persentb);
		rotateImageView.setisShowPer(process.cups.get(1).topTag, process.cups.get(1).midTag);
		bottlea.invalidate();
		rotateImageView.invalidate();
		bottole_smalla.setPara(weighta, persenta);
		bottole_smallb.setPara(weightb, persentb);
		bottole_smalla.invalidate();
		bottole_smallb.invalidate();
		// The DISMISS delay scheduled after this call uses this value.
		delaytime = process.tipTime;
		// A bottomTag of 0 shows the real number; any other tag hides it behind "?".
		if (process.cups.get(0).bottomTag == 0) {
			text_weight_a.setText(String.valueOf(process.cups.get(0).bottomPercent));
		} else {
			text_weight_a.setText("?");
		}
		if (process.cups.get(1).bottomTag == 0) {
			text_weight_b.setText(String.valueOf(process.cups.get(1).bottomPercent));
		} else {
			text_weight_b.setText("?");
		}
	}
	
	/**
	 * Five alternating frames; the array length sets the number of water ticks per pour and
	 * matches the divisor 5 in setBottleWater.
	 */
	private int waterId[] = {Res.drawable.mathmodel_waterflow1, Res.drawable.mathmodel_waterflow2, Res.drawable.mathmodel_waterflow1, Res.drawable.mathmodel_waterflow2, Res.drawable.mathmodel_waterflow1};
	
	/**
	 * Created with the constructing thread's looper, so all ticks run on that thread.
	 */
	@SuppressLint({ "HandlerLeak", "NewApi" })
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CHANGIMAGE:
				if (state == 0) {
					rotateLayout.setRotation(level);
					int x = rotateLayout.getLeft();
					int y = rotateLayout.getTop();
					// Records the upright position once, before any shift is applied.
					if (level == 360 && isFirst) {
						bottlebx = x;
						bottleby = y;
						isFirst = false;
					}
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					// Each tilt tick nudges the bottle 4 px up and left from its current laid-out
					// position.
					param.leftMargin = x - 4;
					param.topMargin = y - 4;
					rotateLayout.setLayoutParams(param);
					level -= 3;
					// Rotations 360, 357 … 270 take 31 ticks of 100 ms; level is 267 when the
					// water phase begins.
					if (level < 270) {
						state = 1;
						waterflow.setVisibility(View.VISIBLE);
					}
					handler.sendEmptyMessageDelayed(CHANGIMAGE, 100);
				} else if (state == 1) {
					waterflow.setBackgroundDrawable(res.getDrawable(waterId[watercount]));
					watercount ++;
					setBottleWater(watercount);
					if (watercount >= waterId.length) {
						state = 2;
						waterflow.setVisibility(View.INVISIBLE);
						watercount = 0;
					}
					handler.sendEmptyMessageDelayed(CHANGIMAGE, 200);
				} else if (state == 2) {
					rotateLayout.setRotation(level);
					int x = rotateLayout.getLeft();
					int y = rotateLayout.getTop();
					RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					param.leftMargin = x + 4;
					param.topMargin = y + 4;
					rotateLayout.setLayoutParams(param);
					level += 3;
					if (level > 360) {
						state = 0;
						// Snaps back to the saved origin, whatever the per-tick shifts added up
						// to.
						RelativeLayout.LayoutParams lparam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						lparam.leftMargin = bottlebx;
						lparam.topMargin =bottleby;
						rotateLayout.setLayoutParams(lparam);
						// The tip comes from the step whose pour just finished, before
						// currentproess advances; tipType 0 is text and 1 is an image.
						if (processeList.get(currentproess).tipType == 0) {
							String tipcontent = textSparseArray.get(processeList.get(currentproess).tipId);
							text_exp.setVisibility(View.VISIBLE);
							text_exp.setText(tipcontent);
						} else if (processeList.get(currentproess).tipType == 1) {
							Bitmap bitmap = imgSparseArray.get(processeList.get(currentproess).tipId);
							image_exp.setVisibility(View.VISIBLE);
							image_exp.setImageBitmap(bitmap);
						}
						currentproess ++;
						// Continues only while a next step exists to pour toward; e.g. with
						// processCount 4 there are pours from 0, 1 and 2, and after the third
						// currentproess is 3, so the run ends.
						if (currentproess < processCount -1) {
							setProcesseState(currentproess);
							// delaytime was just refreshed by setProcesseState, so the delay uses
							// the newly loaded step's tipTime.
							handler.sendEmptyMessageDelayed(DISMISS, delaytime*1000);
							tiptime = System.currentTimeMillis();
						} else {
							// Playback ends by swapping in the replay button and showing the final
							// step.
							start.setVisibility(View.GONE);
							pause.setVisibility(View.VISIBLE);
							setProcesseState(currentproess);
						}
					} else {
						handler.sendEmptyMessageDelayed(CHANGIMAGE, 100);
					}
				}
				break;
			case DISMISS:
				// Hiding both tips also makes the start button's resume path send CHANGIMAGE
				// instead of DISMISS.
				image_exp.setVisibility(View.INVISIBLE);
				text_exp.setVisibility(View.INVISIBLE);
				handler.sendEmptyMessage(CHANGIMAGE);
				break;
			default:
				break;
			}
		}
	};
	
	@SuppressWarnings("deprecation")
	private void setBottleWater(int watercount){
		int wa = weighta + weightb * watercount / 5;
		int wb = weightb - weightb * watercount / 5;
		// Moves a's percentage toward the next step's top value, e.g. 0.2 toward 0.4 gives 0.24 at
		// frame 1.
		float pa = persenta - (persenta - processeList.get(currentproess + 1).cups.get(0).topPercent / 100f)* watercount/5;
		bottlea.setPara(wa, pa);
		// Bottle b keeps its percentage; only its amount shrinks.
		rotateImageView.setPara(wb, persentb);
		bottlea.invalidate();
		rotateImageView.invalidate();
		// Counts a's weight label up to the next step's value only when that step reveals the
		// number.
		if (processeList.get(currentproess + 1).cups.get(0).bottomTag == 0) {
			int weightbottom = processeList.get(currentproess).cups.get(0).bottomPercent;
			int toweightbottom = processeList.get(currentproess + 1).cups.get(0).bottomPercent;
			text_weight_a.setText(String.valueOf(weightbottom + (toweightbottom-weightbottom)* watercount/5));
		}
	}
	
	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void myPopwindow(View v, Bitmap bitmap, int height){
		ImageView imageView = new ImageView(context);
		imageView.setImageBitmap(bitmap);
		pw = new PopupWindow(imageView, LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, false);
		pw.setAnimationStyle(Res.style.AnimationPreview);
		// Centres the image horizontally in a 650-px span from this view's left, e.g. height 250
		// gives x = 200 + getLeft(), and places it 160 px below the top.
		pw.showAtLocation(v, Gravity.NO_GRAVITY, (650-height)/2+getLeft(), getTop()+160 );
	}  

	/**
	 * Set when detaching interrupts a running playback, so that reattaching resumes it.
	 */
	private boolean resumeOnAttach = false;

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (resumeOnAttach) {
			resumeOnAttach = false;
			start.callOnClick();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Clicking start while running pauses through its normal path, which stores the tip
		// remainder; after the last step start is hidden, so nothing is paused.
		if (isStart && start.getVisibility() == View.VISIBLE) {
			start.callOnClick();
			resumeOnAttach = true;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void finalize() throws Throwable {
		// Closes any popup still open when the view is collected.
		if (pw != null) {
			pw.dismiss();
		}
		super.finalize();
	}
	
	/**
	 * Lets the host close the popup explicitly; it does nothing if no popup was ever shown.
	 */
	public void dismissPopwindow(){
		if (pw != null) {
			pw.dismiss();
		}
	}
	
}
