package com.dortevio.mathmodel.countpic;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dortevio.res.Res;


/**
 * Item view whose layout is inflated from the com.dortevio.res package.
 */
public class TypeView extends LinearLayout{

	private Context context;
	private Context resContext;
	private ImageView countpic_type_pic;
	private TextView countpic_type_textview;
	/**
	 * type is only stored. Nothing here uses it for display.
	 */
	private int type ; //类型
	
	public TypeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		this.context = context;
		init() ;
		// findView must follow init because it searches the children that init inflated.
		findView() ;
	}

	public TypeView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		init() ;
		findView() ;
	}

	public TypeView(Context context) {
		super(context);

		this.context = context;
		init() ;
		findView() ;
	}


	private void init() {
		// The layout id below is resolved against the com.dortevio.res package's resources, not
		// this app's R. If that package is not found, the exception is printed and nothing is inflated.
		try {
            resContext = context.createPackageContext("com.dortevio.res", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
            return;
        }
        addView(LayoutInflater.from(resContext).inflate(Res.layout.mathmodel_countpictypeview, null)) ;
	}


	private void findView() {
		countpic_type_pic = (ImageView) findViewById(Res.id.countpic_type_pic);
		countpic_type_textview = (TextView) findViewById(Res.id.countpic_type_textview);
	}



	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}



	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}



	/**
	 * @return the countpic_type_pic
	 */
	public ImageView getCountpic_type_pic() {
		return countpic_type_pic;
	}



	/**
	 * @param countpic_type_pic the countpic_type_pic to set
	 */
	public void setCountpic_type_pic(ImageView countpic_type_pic) {
		this.countpic_type_pic = countpic_type_pic;
	}



	/**
	 * @return the countpic_type_textview
	 */
	public TextView getCountpic_type_textview() {
		return countpic_type_textview;
	}



	/**
	 * @param countpic_type_textview the countpic_type_textview to set
	 */
	public void setCountpic_type_textview(TextView countpic_type_textview) {
		this.countpic_type_textview = countpic_type_textview;
	}

	
}
