/*
 * Draws three square dots running diagonally from upper left to lower right, as a fixed-size
 * symbol with no child boxes. The constructor sizes the box from the handle's scale, and paint
 * places the dots on an 11 by 18 grid stretched over that box.
 */
package com.dortevio.application.np2600.mathml.module.symbol.newsym;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class LeftBankEllipsis extends SymbolBox {
    private CommonPaint mPaint = null;
    public LeftBankEllipsis(HandleMathML handle) {
        super(handle);
        // Scale 2 gets a 20 by 23 box, and any other scale falls back to 12 by 14.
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

        // These are grid units in pixels. For a 12 by 14 box, sizex is about 1.09 and sizey about
        // 0.78, so the dots land near (1.1, 3.1), (4.4, 6.2) and (7.6, 9.3) from the box origin.
        double sizex = width/sizex_;
        double sizey = height/sizey_;

        int scale = 1;

        //画点不能放大，因为这个画的是点，如果画大，则点大就不是h8了
        //三个点，每个点画成2x2
        g.drawPoint((float)(x+sizex*1.0*scale),(float)(y+sizey*4.0*scale),mPaint);
        g.drawPoint((float)(x+sizex*4.0*scale),(float)(y+sizey*8.0*scale),mPaint);
        g.drawPoint((float)(x+sizex*7.0*scale),(float)(y+sizey*12.0*scale),mPaint);

        // The +1 is added after the cast, in pixels rather than grid units, so each dot block
        // stays 2 by 2 whatever the box size.
        g.drawPoint((float)(x+sizex*1.0*scale)+1,(float)(y+sizey*4.0*scale),mPaint);
        g.drawPoint((float)(x+sizex*4.0*scale)+1,(float)(y+sizey*8.0*scale),mPaint);
        g.drawPoint((float)(x+sizex*7.0*scale)+1,(float)(y+sizey*12.0*scale),mPaint);

        g.drawPoint((float)(x+sizex*1.0*scale),(float)(y+sizey*4.0*scale)+1,mPaint);
        g.drawPoint((float)(x+sizex*4.0*scale),(float)(y+sizey*8.0*scale)+1,mPaint);
        g.drawPoint((float)(x+sizex*7.0*scale),(float)(y+sizey*12.0*scale)+1,mPaint);

        g.drawPoint((float)(x+sizex*1.0*scale)+1,(float)(y+sizey*4.0*scale)+1,mPaint);
        g.drawPoint((float)(x+ 4.0*sizex*scale)+1,(float)(y+sizey*8.0*scale)+1,mPaint);
        g.drawPoint((float)(x+sizex*7.0*scale)+1,(float)(y+sizey*12.0*scale)+1,mPaint);

    }

}
