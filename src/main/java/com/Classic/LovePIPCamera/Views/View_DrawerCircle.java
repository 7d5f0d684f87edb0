/*
 * Draws a white circle outline at the centre and radius given to show. With autoHide it posts a
 * main-thread Runnable that sets the view GONE one second later. Each show cancels a hide still
 * pending, so calls less than a second apart keep pushing the hide back.
 */
package com.Classic.LovePIPCamera.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the outline of the focus-blur screen's clear circle.
 */
public class View_DrawerCircle extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Uses the main looper so the hider runs on the UI thread, where setVisibility may be called.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable hider = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };
    public int radius;
    public float centerX, centerY;

    public View_DrawerCircle(Context context) {
        this(context, null);
    }

    public View_DrawerCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // Stroke width in raw pixels, not dp.
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    /** Draws the outline at (x, y); with autoHide it hides itself about a second later. */
    public void show(int radius, float x, float y, boolean autoHide) {
        this.radius = radius;
        centerX = x;
        centerY = y;
        // Cancels an older timer so it cannot hide a newer outline early; without autoHide the
        // outline then stays until something else hides it.
        handler.removeCallbacks(hider);
        if (autoHide) {
            handler.postDelayed(hider, 1000);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
