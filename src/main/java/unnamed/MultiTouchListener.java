package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, and scales and rotates it with two (about its centre).
 */
public class MultiTouchListener implements View.OnTouchListener {
    private float lastX, lastY, lastSpan, lastAngle;
    private int lastCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates, so moving the view does not move the reference points.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        // Fingers beyond the second are ignored.
        int count = Math.min(e.getPointerCount(), 2);
        float x = e.getX(0), y = e.getY(0), span = 0, angle = 0;
        // Two fingers at (0,0) and (100,0) give the reference point (50,0), span 100 and angle 0.
        if (count == 2) {
            float dx = e.getX(1) - x, dy = e.getY(1) - y;
            x += dx / 2;
            y += dy / 2;
            span = (float) Math.hypot(dx, dy);
            angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        }
        // A change in the number of fingers only takes new reference points.
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE && count == lastCount) {
            view.setTranslationX(view.getTranslationX() + x - lastX);
            view.setTranslationY(view.getTranslationY() + y - lastY);
            // lastSpan > 0 avoids dividing by zero when the previous event had a single finger or
            // touching fingers.
            if (count == 2 && lastSpan > 0) {
                float scale = view.getScaleX() * span / lastSpan;
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setRotation(view.getRotation() + angle - lastAngle);
            }
        }
        lastX = x;
        lastY = y;
        lastSpan = span;
        lastAngle = angle;
        lastCount = count;
        // Recycles the copy made by obtain, not the caller's event.
        e.recycle();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
