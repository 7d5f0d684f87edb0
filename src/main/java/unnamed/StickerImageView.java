package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An image sticker, 120 dp square, moved with one finger and scaled and rotated with two. In edit
 * mode it shows a frame and a delete handle (top left) that removes it from its parent.
 */
public class StickerImageView extends ImageView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final MultiTouchListener touch = new MultiTouchListener();
    private final float handle;
    private boolean inEdit;
    private OperationListener listener;

    /**
     * What the sticker reports: its removal by the delete handle, and a touch that selects it.
     */
    public interface OperationListener {
        void onDelete(StickerImageView sticker);

        void onSelect(StickerImageView sticker);
    }

    public StickerImageView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // The handle radius is 12 dp; at density 2 it is 24 px.
        handle = 12 * density;
        int pad = (int) handle;
        // Padding equals the handle, so the image sits inside the frame and clear of the delete
        // circle.
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new ViewGroup.LayoutParams((int) (120 * density), (int) (120 * density)));
        paint.setStrokeWidth(2 * density);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (inEdit) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(0xFFFFFFFF);
            // The frame is inset by the handle, matching the padding.
            canvas.drawRect(handle, handle, getWidth() - handle, getHeight() - handle, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFE53935);
            // The delete circle is centred on the frame's top-left corner.
            canvas.drawCircle(handle, handle, handle, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Hits count within 1.5 times the radius (36 px at density 2), so the handle is easier
            // to tap.
            if (inEdit && Math.hypot(event.getX() - handle, event.getY() - handle) <= handle * 1.5) {
                ((ViewGroup) getParent()).removeView(this);
                if (listener != null) {
                    listener.onDelete(this);
                }
                // Returns before onSelect, so a deleted sticker is never selected.
                return true;
            }
            if (listener != null) {
                listener.onSelect(this);
            }
        }
        // The same event also moves, scales or rotates the sticker.
        return touch.onTouch(this, event);
    }
}
