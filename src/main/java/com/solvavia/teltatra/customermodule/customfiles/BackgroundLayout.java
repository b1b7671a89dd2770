package com.solvavia.teltatra.customermodule.customfiles;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One bar of the top-earners chart: a label and an amount over a coloured bar whose length is the
 * value's share of the largest value.
 */
public class BackgroundLayout extends LinearLayout {

    private final TextView labelTextView;
    private final TextView amountTextView;
    private final Paint barPaint = new Paint();
    private double scale;

    public BackgroundLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setWillNotDraw(false);
        labelTextView = new TextView(context);
        amountTextView = new TextView(context);
        addView(labelTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(amountTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(String label, String amount) {
        labelTextView.setText(label);
        amountTextView.setText(amount);
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    /**
     * The bar spans value / max of the width, kept between 0 and 1.
     */
    public void setRecScalePercent(double value, double max) {
        scale = max > 0 ? Math.max(0, Math.min(1, value / max)) : 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, (float) (getWidth() * scale), getHeight(), barPaint);
        super.onDraw(canvas);
    }
}
