/*
 * An ImageView that rotates its drawable clockwise by mAngle degrees about the view centre and
 * paints a bar chart of horizontal lines beneath it. onMeasure sizes the view to the rotated
 * drawable's bounding box, and onDraw rotates, centres, calls drawline, then draws the drawable.
 * Callers feed the bar through setPara, setBitmap, setIsSmall, setIsMix and setisShowPer; none of
 * these setters invalidates, so new values appear at the next draw.
 */
package com.dortevio.mathmodel.slove;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dortevio.res.Res;

/**
 * 可以旋转的图片显示,支持右旋转(即顺时针旋转), 同时按权重绘制BAR图.
 */
public class UponRotateImageView extends ImageView {
    private int mAngle; //旋转角度

    private int weight;//BAR图的权重

    private float percent;//A所占的比例

    private boolean isSmall = false; //是否显示小图 默认不是小图

    private boolean isMix = true;  //是否是混合显示 默认混合显示

    private int show_up, show_down;//0 显示数字, 其他值 显示 ? %

    private Paint mPaint;

    private Bitmap bitmap = null;

    public UponRotateImageView(Context context) {
        super(context);
        init();
    }

    public UponRotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
        init();
    }

    public UponRotateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
        init();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, Res.styleable.RotateImageView);
        // Takes the angle from index 0 of the RotateImageView styleable, defaulting to 0 when the
        // attribute is absent.
        mAngle = arr.getInteger(0, 0);
        arr.recycle();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeJoin(Paint.Join.ROUND);    // set the join to round you want
        mPaint.setStrokeCap(Paint.Cap.SQUARE);      // set the paint cap to square
        mPaint.setTextSize(19);
        mPaint.setStrokeWidth(1);
    }

    public int getAngle() {
        return mAngle;
    }

    public void setAngle(int angle) {
        mAngle = angle;
    }

    //设置是否显示小图
    public void setIsSmall(boolean isSmall) {
        this.isSmall = isSmall;
    }

    //设置是否混合
    public void setIsMix(boolean isMix) {
        this.isMix = isMix;
    }

    //获取是否混合，默认混合
    public boolean getIsMix() {
        return isMix;
    }

    // 显示数字的2个参数
    public void setPara(int weight, float percent) {
        this.weight = weight;
        this.percent = percent;
    }

    // 导入图片
    public void setBitmap(Resources res, int resID) {
        bitmap = BitmapFactory.decodeResource(res, resID);
    }

    //设置是否显示有？的时候的显示？或者数字
    public void setisShowPer(int showup, int showdown) {
        show_up = showup;
        show_down = showdown;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // A drawable must be set before measuring or drawing, since its intrinsic size is read
        // directly.
        int w = getDrawable().getIntrinsicWidth();
        int h = getDrawable().getIntrinsicHeight();

        double rangle = Math.toRadians(mAngle);
        // Bounding box of the rotated rectangle; for a 100x50 drawable at 90 degrees this yields
        // about 50 wide and 100 high.
        int width = (int) (Math.abs(w * Math.cos(rangle)) + Math.abs(h * Math.sin(rangle)));
        int height = (int) (Math.abs(w * Math.sin(rangle)) + Math.abs(h * Math.cos(rangle)));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Rotates about the view centre, on which the drawable is centred. The bar is drawn before
        // the drawable, so the drawable paints over it.
        canvas.rotate(mAngle % 360, this.getWidth() / 2, this.getHeight() / 2);
        canvas.translate((this.getWidth() - getDrawable().getIntrinsicWidth()) / 2,
                (this.getHeight() - getDrawable().getIntrinsicHeight()) / 2);
        drawline(canvas);
        getDrawable().draw(canvas);
        canvas.restore();
    }

    //这个是将权重画出来的函数
    private void drawline(Canvas canvas) {
        // Weight 0 draws only the overlay bitmap; isSmall, checked after, skips the bar, the text
        // and the bitmap alike.
        if (weight == 0) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, mPaint);
            }
            return;
        }
        if (isSmall == true) {
            return;
        }
        int paintptp_y;
        int Bredge = 1, Cedge = 25;//边缘大小

        // The bar top sits at row 100 - weight, so weight 30 starts at row 70; weights outside
        // 0..100 put the top at row 0. Rows run down to 107.
        paintptp_y = 100 - weight;
        if (paintptp_y < 0 || paintptp_y > 100) {
            paintptp_y = 0;
        }
        // Rows from the top to top + weight*percent are orange in non-mix mode; weight 30 with
        // percent 0.4 gives 12 orange rows, 70 to 81, then blue to 107.
        int nowptp_y = (int) (weight * percent); //A的权重的值
        for (int i = paintptp_y; i < 108; i++) {
            if (isMix) {
                mPaint.setColor(Color.BLUE);
            } else if (i < paintptp_y + nowptp_y) {
                mPaint.setColor(0xFFE36C09);  //如果是小于A的权重的值就画橙色
            } else {
                mPaint.setColor(0xFF00B0F0);  //否则画蓝色
            }
            // The x extent varies by row to shape the bar's corners: rows 0-2 span x 4..117, rows
            // 3-4 span 5..113, rows above 99 span 11..109, others 9..113.
            if (i < 3) {
                canvas.drawLine(Bredge + 3, i, Cedge + 92, i, mPaint);
            } else if (i < 5) {
                canvas.drawLine(Bredge + 4, i, Cedge + 88, i, mPaint);
            } else if (i > 99) {
                canvas.drawLine(Bredge + 10, i, Cedge + 84, i, mPaint);
            } else {
                canvas.drawLine(Bredge + 8, i, Cedge + 88, i, mPaint);
            }

        }
        //画? % 和 ?
        mPaint.setColor(0xFF000000);
        // The int division truncates percent to a whole percentage: 0.4567 becomes 4567 / 100 =
        // 45, printed as "45.0%".
        float wa = ((int) (percent * 10000)) / 100;
        // Keeps the upper label's baseline no lower than row 85.
        if (paintptp_y > 85) {
            paintptp_y = 85;
        }
        if (!isMix) {
            // A zero value prints nothing, and a non-zero show_up prints "?%" at x 65 instead of
            // the number.
            if (show_up == 0) {
                if (wa != 0) {
                    canvas.drawText(String.valueOf(wa) + "%", 35, paintptp_y, mPaint);
                }
            } else {
                canvas.drawText("?%", 65, paintptp_y, mPaint);
            }
        }

        // The lower label sits 25 rows below the top plus the orange height; 70 + 25 + 12 = 107 is
        // clamped to 105.
        int numBypaint = paintptp_y + 25 + (int) (weight * percent);
        if (numBypaint > 105) {
            numBypaint = 105;
        }
        if (!isMix) {
            if (show_down == 0) {
                if (100.f - wa != 0) {
                    canvas.drawText(String.valueOf(100.f - wa) + "%", 35, numBypaint, mPaint);
                }
            } else {
                canvas.drawText("?%", 65, numBypaint, mPaint);
            }
        }
        // Drawn last, so the bitmap covers the bar and the labels where it is opaque.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, mPaint);
        }
        mPaint.setStrokeWidth(1);// 设置线宽
    }
}
