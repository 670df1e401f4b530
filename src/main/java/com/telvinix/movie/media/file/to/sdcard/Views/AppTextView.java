/*
 * A TextView that always draws with a font file bundled in the app's assets, whether it is built
 * from a layout or in code.
 */
package com.telvinix.movie.media.file.to.sdcard.Views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class AppTextView extends TextView {


    public AppTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public AppTextView(Context context,AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    public AppTextView(Context context) {
        super(context);
        init();
    }

    /**
     * All three constructors call this, so the asset font applies however the view is built; each
     * call loads the font from assets again.
     */
    public void init(){
        Typeface tf  = Typeface.createFromAsset(getContext().getAssets(),"calibrib.ttf");
        // Style NORMAL applies the loaded face unchanged, with no synthetic bold or italic on top.
        setTypeface(tf,Typeface.NORMAL);
    }
}
