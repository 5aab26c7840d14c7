package com.welrilia.jrforster.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Walk-through page root that draws itself scaled around its centre by the factor the pager's
 * transformer sets.
 */
public class CarouselLinearLayout extends LinearLayout {

    private float mScale = 1.0f;

    public CarouselLinearLayout(Context context) {
        super(context);
    }

    public CarouselLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleBoth(float scale) {
        this.mScale = scale;
        this.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = this.getWidth();
        int height = this.getHeight();
        canvas.scale(mScale, mScale, width / 2f, height / 2f);
        super.onDraw(canvas);
    }
}
