/*
 * A RelativeLayout that forces its measured size to a 7:9 width-to-height ratio, as large as fits
 * within the offered width and height.
 */
package com.renbevik.minigame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class RelativeLayout7to9 extends RelativeLayout {
    private final double mScale;

    public RelativeLayout7to9(Context context) {
        super(context);
        mScale = 9.0f/7.0f;
    }

    public RelativeLayout7to9(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScale = 9.0f/7.0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width;
        int height;
        // If width * 9/7 is below the offered height, width is the limit: width 700 and height
        // 1000 give 900 < 1000, so the size is 700x900. Otherwise height is the limit: height 800
        // gives width round(800 * 7/9) = 622.
        if (View.MeasureSpec.getSize(widthMeasureSpec) * mScale < View.MeasureSpec.getSize(heightMeasureSpec))
        {
            width = View.MeasureSpec.getSize(widthMeasureSpec);
            height = (int)Math.round(width * mScale);
        }
        else
        {
            height = View.MeasureSpec.getSize(heightMeasureSpec);
            width = (int)Math.round(height / mScale);
        }

        // Both specs become EXACTLY, so the children are laid out inside the computed 7:9 box.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
    }
}
