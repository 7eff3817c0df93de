/*
 * A TextView that reads the font attribute of the customfont styleable from its XML attributes and
 * applies that asset file as its typeface. The lookup is skipped in the layout editor. A missing
 * attribute or asset leaves the default typeface, because the exception is swallowed.
 */
package com.dranevia.telugucalendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class setAppFont extends TextView {
 
 public setAppFont(Context context, AttributeSet attrs) {
  super(context, attrs);
  applyFont(context,attrs);
 }
 
 public void applyFont(Context context, AttributeSet attrs){
	 // The TypedArray is recycled right after its values are read, before the asset is loaded.
	 TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.customfont);
		final int N = a.getIndexCount();
		String assetName = null;
		for (int i = 0; i < N; ++i) {
		    int attr = a.getIndex(i);
		    switch (attr)
		    {
		        case R.styleable.customfont_font:
		           assetName = a.getString(attr);
		           break;
		    }
		}
		a.recycle();
  if (!isInEditMode())
  {
    try{
    	setTypeface(Typeface.createFromAsset(getContext().getAssets(),assetName));
    }
    catch(Exception e)
    {
    	
    }
	}

 }
}
