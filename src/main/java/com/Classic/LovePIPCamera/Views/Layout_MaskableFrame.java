/*
 * Clips its children to the alpha of a mask bitmap stretched over the frame, and declines touch
 * gestures that start where the mask is fully transparent. Drawing and touch handling both read
 * the mask that setMask decodes; with no mask the frame behaves like a plain FrameLayout.
 */
package com.Classic.LovePIPCamera.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose children show, and take touches, only where its mask drawable, stretched over
 * it, is opaque.
 */
public class Layout_MaskableFrame extends FrameLayout {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap mask;

    public Layout_MaskableFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps the children already drawn only where the mask has alpha, scaled by that
        // alpha.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(int drawableRes) {
        mask = BitmapFactory.decodeResource(getResources(), drawableRes);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mask == null) {
            super.dispatchDraw(canvas);
            return;
        }
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // An offscreen layer confines DST_IN to the children, so what lies behind the frame is not
        // cut. restoreToCount then composites the layer back.
        int layer = canvas.saveLayer(bounds, null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(mask, null, bounds, maskPaint);
        canvas.restoreToCount(layer);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mask != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Maps view coordinates to mask pixels: with a 600 px wide frame and a 300 px wide
            // mask, a touch at x=450 reads mask column 225.
            int x = (int) (event.getX() * mask.getWidth() / getWidth());
            int y = (int) (event.getY() * mask.getHeight() / getHeight());
            // Only the down event is tested, and returning false there declines the whole gesture,
            // so its later events never reach the children. Coordinates out of range come from
            // touches outside the frame's bounds.
            if (x < 0 || y < 0 || x >= mask.getWidth() || y >= mask.getHeight() || Color.alpha(mask.getPixel(x, y)) == 0) {
                return false;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
