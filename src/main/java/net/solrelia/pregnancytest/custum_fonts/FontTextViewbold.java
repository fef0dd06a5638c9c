/*
 * Makes a TextView that uses the Lato-Bold.ttf asset font, set in each of the three constructors.
 * Code-built and XML-inflated views all get the bold face.
 */
package net.solrelia.pregnancytest.custum_fonts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class FontTextViewbold extends AppCompatTextView {


    public FontTextViewbold(Context context) {
        super(context);
        // Each construction loads the asset anew; a missing file makes createFromAsset throw.
        Typeface type = Typeface.createFromAsset(context.getAssets(), "Lato-Bold.ttf");
        setTypeface(type);


    }

    public FontTextViewbold(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface type = Typeface.createFromAsset(context.getAssets(), "Lato-Bold.ttf");
        setTypeface(type);
    }

    public FontTextViewbold(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


        Typeface type = Typeface.createFromAsset(context.getAssets(), "Lato-Bold.ttf");
        setTypeface(type);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is left entirely to the parent class.
        super.onDraw(canvas);
    }

}
