package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

/**
 * A speech bubble with text in it, laid over the whole editing area. Only the bubble takes
 * touches: dragging it moves it; in edit mode it shows a frame with three handles: delete (top
 * left), edit text (top right) and resize (bottom right).
 */
public class BubbleTextView extends View {
    /**
     * What the current gesture does: NONE ignores moves, DRAG moves the box, RESIZE moves its
     * bottom-right corner.
     */
    private static final int NONE = 0, DRAG = 1, RESIZE = 2;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private Bitmap bitmap;
    private RectF box;
    private String text = "";
    /**
     * In scaled pixels; it is turned into pixels on each draw.
     */
    private float textSize = 20;
    private boolean inEdit;
    private int mode;
    private float lastX, lastY;
    private OperationListener listener;

    /**
     * What the bubble reports: its delete and edit handles, and a touch that selects it.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(BubbleTextView bubble);

        void onTouch(BubbleTextView bubble);
    }

    /**
     * @param id the caller's number for the bubble; the view keeps none.
     */
    public BubbleTextView(Context context, int textColor, long id) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Keeps light text readable on light art and dark text on dark art.
        textPaint.setShadowLayer(2 * density, 0, 0, 0x99000000);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing box makes the next draw re-centre the bubble with the new art's ratio, so
        // earlier moves and resizes are lost.
        box = null;
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        // Null becomes empty, so onDraw can always split the text.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        invalidate();
    }

    /**
     * Text size in scaled pixels.
     */
    public void setTextSize(float size) {
        textSize = size;
        invalidate();
    }

    public void setGravity(Paint.Align align) {
        textPaint.setTextAlign(align);
        invalidate();
    }

    /**
     * Returns the new state.
     */
    public boolean setInEdit(boolean inEdit) {
        // Returns the argument unchanged.
        this.inEdit = inEdit;
        invalidate();
        return inEdit;
    }

    /**
     * The bubble's place: first centred at 60% of the view's smaller side, keeping the art's ratio.
     */
    private RectF box() {
        // The box is built once the view has a size. With no art it stays null, so nothing is
        // drawn and no touch is taken.
        if (box == null && bitmap != null && getWidth() > 0) {
            // For example, in a 1080 × 1920 view, w is 648; with 400 × 300 art, h is 486.
            float w = Math.min(getWidth(), getHeight()) * 0.6f, h = w * bitmap.getHeight() / bitmap.getWidth();
            box = new RectF((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        }
        return box;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF r = box();
        if (r == null) {
            return;
        }
        // bitmap cannot be null here, because box() returns a box only when art is set.
        canvas.drawBitmap(bitmap, null, r, null);
        String[] lines = text.split("\n");
        // Lines must fit 70% of the box width. widest starts at 1, so empty text never divides by
        // zero.
        float inner = r.width() * 0.7f, widest = 1;
        textPaint.setTextSize(textSize * getResources().getDisplayMetrics().scaledDensity);
        for (String line : lines) {
            widest = Math.max(widest, textPaint.measureText(line));
        }
        // Shrinks the text to fit the bubble when the widest line is too wide.
        if (widest > inner) {
            // For example, with inner 420, widest 600 and size 60 px, the size becomes 42 px.
            textPaint.setTextSize(textPaint.getTextSize() * inner / widest);
        }
        float step = textPaint.getFontSpacing();
        // Every alignment is anchored at the centre, so LEFT-aligned text runs to the right half and
        // RIGHT-aligned text to the left half, as the editors' alignment labels say.
        float x = r.centerX();
        // Centres the block: the first baseline sits half of (lines - 1) line steps above the
        // centre, and the ascent and descent term centres the glyphs on it.
        float y = r.centerY() - step * (lines.length - 1) / 2 - (textPaint.ascent() + textPaint.descent()) / 2;
        for (String line : lines) {
            canvas.drawText(line, x, y, textPaint);
            y += step;
        }
        // The handle colours are red for delete, blue for edit and green for resize.
        if (inEdit) {
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(0xFFFFFFFF);
            canvas.drawRect(r, framePaint);
            drawHandle(canvas, r.left, r.top, 0xFFE53935);
            drawHandle(canvas, r.right, r.top, 0xFF1E88E5);
            drawHandle(canvas, r.right, r.bottom, 0xFF43A047);
        }
    }

    private void drawHandle(Canvas canvas, float x, float y, int color) {
        framePaint.setStyle(Paint.Style.FILL);
        framePaint.setColor(color);
        // The drawn handle radius is 12 dp; near accepts touches within 20 dp.
        canvas.drawCircle(x, y, 12 * density, framePaint);
    }

    private boolean near(float x, float y, float hx, float hy) {
        return Math.hypot(x - hx, y - hy) <= 20 * density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RectF r = box();
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts with no mode, so a touch that is refused or lands on a
                // handle ignores later moves.
                mode = NONE;
                if (r == null) {
                    return false;
                }
                // Delete and edit are tested before the drag area, so a tap on a corner handle
                // wins. They take the down but leave the mode at NONE.
                if (inEdit && near(x, y, r.left, r.top)) {
                    if (listener != null) {
                        listener.onDeleteClick();
                    }
                    return true;
                }
                if (inEdit && near(x, y, r.right, r.top)) {
                    if (listener != null) {
                        listener.onEdit(this);
                    }
                    return true;
                }
                // Resize only works in edit mode. A down outside the box returns false, so the
                // touch goes to the views below.
                if (inEdit && near(x, y, r.right, r.bottom)) {
                    mode = RESIZE;
                } else if (r.contains(x, y)) {
                    mode = DRAG;
                } else {
                    return false;
                }
                if (listener != null) {
                    listener.onTouch(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    // Moves by the distance since the last event, because lastX and lastY were set
                    // on the down.
                    r.offset(x - lastX, y - lastY);
                } else if (mode == RESIZE) {
                    // Keeps the art's ratio and a least width of 48 dp.
                    float w = Math.max(48 * density, x - r.left);
                    // left and top stay fixed; only the right and bottom edges follow the finger.
                    r.right = r.left + w;
                    r.bottom = r.top + w * bitmap.getHeight() / bitmap.getWidth();
                }
                invalidate();
                break;
            default:
                // Up, cancel and any other action end the gesture.
                mode = NONE;
        }
        lastX = x;
        lastY = y;
        return true;
    }
}
