/* Stand-in for the SimpleCropView library's CropImageView (not available here): a small working cropper. */
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView with a crop frame drawn over its bitmap. Dragging inside the frame moves it,
 * dragging a corner resizes it (keeping the mode's ratio). The frame is kept in bitmap
 * coordinates, so getCroppedBitmap works before layout.
 */
public class CropImageView extends ImageView {

    /**
     * This stub has no circle crop modes, unlike SimpleCropView, whose CropMode also offers CIRCLE
     * and CIRCLE_SQUARE.
     */
    public enum CropMode { FIT_IMAGE, RATIO_4_3, RATIO_3_4, SQUARE, RATIO_16_9, RATIO_9_16, FREE, CUSTOM }

    /**
     * Only quarter turns either way exist in this stub, unlike SimpleCropView, whose RotateDegrees
     * also offers 180 and 270 degree turns in both directions.
     */
    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static final int NONE = -2;
    private static final int MOVE = -1;
    private static final float HANDLE_DP = 24f;
    private static final float MIN_SIZE = 16f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dimPaint = new Paint();
    private final RectF frame = new RectF();
    private Bitmap bitmap;
    private CropMode cropMode = CropMode.FREE;
    private int customRatioX = 1;
    private int customRatioY = 1;
    /** NONE, MOVE, or the dragged corner: 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right. */
    private int dragTarget = NONE;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        dimPaint.setColor(0x99000000);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        resetFrame();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    /**
     * Switches to a fixed ratio of ratioX:ratioY (width:height).
     */
    public void setCustomRatio(int ratioX, int ratioY) {
        customRatioX = ratioX;
        customRatioY = ratioY;
        setCropMode(CropMode.CUSTOM);
    }

    /**
     * Turns the bitmap by the given degrees; the frame starts again for the turned image.
     */
    public void rotateImage(RotateDegrees degrees) {
        if (bitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.getValue());
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    /**
     * Returns the part of the bitmap inside the frame, or null without a bitmap.
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int left = clamp(Math.round(frame.left), 0, bitmap.getWidth() - 1);
        int top = clamp(Math.round(frame.top), 0, bitmap.getHeight() - 1);
        int width = clamp(Math.round(frame.width()), 1, bitmap.getWidth() - left);
        int height = clamp(Math.round(frame.height()), 1, bitmap.getHeight() - top);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * Width / height of the mode, or 0 for a free frame.
     */
    private float ratio() {
        switch (cropMode) {
            case FIT_IMAGE:
                return bitmap.getWidth() / (float) bitmap.getHeight();
            case RATIO_4_3:
                return 4f / 3f;
            case RATIO_3_4:
                return 3f / 4f;
            case SQUARE:
                return 1f;
            case RATIO_16_9:
                return 16f / 9f;
            case RATIO_9_16:
                return 9f / 16f;
            case CUSTOM:
                return customRatioX / (float) customRatioY;
            default:
                return 0f;
        }
    }

    /** The largest centred frame of the mode's ratio (the whole image when free). */
    private void resetFrame() {
        if (bitmap != null) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            float r = ratio();
            float fw = w;
            float fh = h;
            if (r > 0) {
                if (w / h > r) {
                    fw = h * r;
                } else {
                    fh = w / r;
                }
            }
            frame.set((w - fw) / 2, (h - fh) / 2, (w + fw) / 2, (h + fh) / 2);
        }
        invalidate();
    }

    /** Maps bitmap coordinates to view coordinates. */
    private Matrix bitmapToView() {
        Matrix m = new Matrix();
        Drawable d = getDrawable();
        if (d != null) {
            m.setScale(d.getIntrinsicWidth() / (float) bitmap.getWidth(),
                    d.getIntrinsicHeight() / (float) bitmap.getHeight());
        }
        m.postConcat(getImageMatrix());
        m.postTranslate(getPaddingLeft(), getPaddingTop());
        return m;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF f = new RectF(frame);
        Matrix m = bitmapToView();
        m.mapRect(image);
        m.mapRect(f);
        canvas.drawRect(image.left, image.top, image.right, f.top, dimPaint);
        canvas.drawRect(image.left, f.bottom, image.right, image.bottom, dimPaint);
        canvas.drawRect(image.left, f.top, f.left, f.bottom, dimPaint);
        canvas.drawRect(f.right, f.top, image.right, f.bottom, dimPaint);
        canvas.drawRect(f, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return super.onTouchEvent(event);
        }
        Matrix inverse = new Matrix();
        bitmapToView().invert(inverse);
        float[] p = {event.getX(), event.getY()};
        inverse.mapPoints(p);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragTarget = findTarget(p[0], p[1], inverse.mapRadius(HANDLE_DP * getResources().getDisplayMetrics().density));
                if (dragTarget == NONE) {
                    return super.onTouchEvent(event);
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragTarget == MOVE) {
                    moveFrame(p[0] - lastX, p[1] - lastY);
                } else if (dragTarget != NONE) {
                    resizeFrame(p[0], p[1]);
                } else {
                    return super.onTouchEvent(event);
                }
                invalidate();
                break;
            default:
                if (dragTarget == NONE) {
                    return super.onTouchEvent(event);
                }
                dragTarget = NONE;
                break;
        }
        lastX = p[0];
        lastY = p[1];
        return true;
    }

    private int findTarget(float x, float y, float handle) {
        float[][] corners = {{frame.left, frame.top}, {frame.right, frame.top},
                {frame.left, frame.bottom}, {frame.right, frame.bottom}};
        for (int i = 0; i < corners.length; i++) {
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= handle) {
                return i;
            }
        }
        return frame.contains(x, y) ? MOVE : NONE;
    }

    private void moveFrame(float dx, float dy) {
        dx = Math.max(-frame.left, Math.min(dx, bitmap.getWidth() - frame.right));
        dy = Math.max(-frame.top, Math.min(dy, bitmap.getHeight() - frame.bottom));
        frame.offset(dx, dy);
    }

    /** Moves the dragged corner to (x, y), the opposite corner staying put. */
    private void resizeFrame(float x, float y) {
        boolean left = dragTarget == 0 || dragTarget == 2;
        boolean top = dragTarget < 2;
        float anchorX = left ? frame.right : frame.left;
        float anchorY = top ? frame.bottom : frame.top;
        float maxW = left ? anchorX : bitmap.getWidth() - anchorX;
        float maxH = top ? anchorY : bitmap.getHeight() - anchorY;
        float w = Math.max(Math.min(left ? anchorX - x : x - anchorX, maxW), Math.min(MIN_SIZE, maxW));
        float h = Math.max(Math.min(top ? anchorY - y : y - anchorY, maxH), Math.min(MIN_SIZE, maxH));
        float r = ratio();
        if (r > 0) {
            h = w / r;
            if (h > maxH) {
                h = maxH;
                w = h * r;
            }
        }
        frame.left = left ? anchorX - w : anchorX;
        frame.right = frame.left + w;
        frame.top = top ? anchorY - h : anchorY;
        frame.bottom = frame.top + h;
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
