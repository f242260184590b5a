/*
 * Draws two parallel strokes that lean slightly left as they descend, on an 11 by 18 grid in a box
 * sized from the handle's scale.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class NPar extends SymbolBox {
    private CommonPaint mPaint = null;
    public NPar(HandleMathML handle) {
        super(handle);
        if(handle.getScale() == 2){
            setSize(20, 23);
            setminiSize(20, 23);
        } else {
            setSize(12, 14);
            setminiSize(12, 14);
        }

        mPaint = new CommonPaint();

    }
    @Override
    public void paint(Canvas g) {
        super.paint(g);
        double sizex_ = 11.0;
        double sizey_ = 18.0;
        double sizex = width/sizex_;
        double sizey = height/sizey_;

        //斜线
        g.drawLine((float)(x+5*sizex),(float)(y+sizey*4),(float)(x+ sizex*4),(float)(y+sizey*17),mPaint);
        g.drawLine((float)(x+7*sizex),(float)(y+4*sizey),(float)(x+ 6*sizex),(float)(y+17*sizey),mPaint);

    }


}
