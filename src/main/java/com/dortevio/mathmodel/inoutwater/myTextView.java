/*
 * Counts a TextView's number up from start to end in steps of 0.1, followed by a unit string.
 * startAnimi picks the tick interval and starts a Timer whose task posts to the view's Handler,
 * which advances and shows the value and calls stop once end is reached.
 */
package com.dortevio.mathmodel.inoutwater;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

public class myTextView extends TextView {

	private static final String TAG = "myTextView";
	private float start;
	private float end;
	private String unit;
	private int delay;

	TimerTask ta;
	Timer timer;

	public myTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public myTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public myTextView(Context context) {
		super(context);

	}

	public void startAnimi(float start, float end, int time, String unit) {
		if (end <= start) {
			return;
		}

		// The interval spreads (end-start)*10 steps over time seconds: 0 to 5 in 2 s gives 2000/50
		// = 40 ms, at least 1 ms. Calls with end <= start return before touching any state.
		delay = Math.max(1, (int) ((time * 1000) / (10 * (end - start))));
		this.unit = unit;
		this.start = start;
		this.end = end;

		stop();
		// Clears ticks the previous timer already queued, so they do not run against the new
		// values.
		handler.removeMessages(0);
		timer = new Timer();
		ta = new TimerTask() {// 转动线程
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		};
		timer.schedule(ta, 0, delay);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (start < end) {
				start += 0.1;
				BigDecimal b = new BigDecimal(start);
				// Rounding half-up to one decimal removes the drift of repeated float +0.1
				// additions before the value is shown.
				start = b.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
				myTextView.this.setText(start + unit);
			} else {
				// 停止动画
				stop();
			}
		}

	};

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer.purge();
			timer = null;
		}
		if (ta != null) {
			ta.cancel();
			ta = null;
		}
	}

}
