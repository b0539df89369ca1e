/*
 * Turns a horizontal drag into a single callback. The press point is stored on ACTION_DOWN, and on
 * ACTION_UP the listener is told only when the finger moved rightward. The view styles itself in
 * code with centred white text on a solid background.
 */
package rs.fensano.devridaimfree.custom.button;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A bar that is switched off by swiping across at least half of its width; the listener then
 * hears true.
 */
public class SwipeButton extends AppCompatTextView {

    public interface OnStateChangeListener {
        void onStateChange(boolean active);
    }

    private OnStateChangeListener listener;
    /**
     * Set on each ACTION_DOWN and read on the matching ACTION_UP.
     */
    private float startX;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("Swipe to stop  >>");
        setBackgroundColor(0xFF00796B);
        setTextColor(0xFFFFFFFF);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: on a view 400 px wide, a press at x=50 released at x=250 moves 200 px, which
        // meets 400/2, so the listener fires. A leftward drag gives a negative difference and
        // never fires.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && event.getX() - startX >= getWidth() / 2f && listener != null) {
            listener.onStateChange(true);
        }
        // Returning true claims every event, including ACTION_DOWN, which the view needs in order
        // to receive the rest of the gesture.
        return true;
    }
}
