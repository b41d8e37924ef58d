// Stand-in for the MovingButton library (not served by any registry): a Button that reports each
// touch's MotionEvent action with the direction of the finger from the button's centre: ORIGIN
// inside a dead zone, else one of eight 45-degree sectors. A move is reported only when the
// direction changes; the release is reported as ORIGIN, as the button springs back.
package com.thefinestartist.movingbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.thefinestartist.movingbutton.enums.ButtonPosition;

public class MovingButton extends Button {

    /** Sectors counter-clockwise from the right, as the angle of the offset gives them. */
    private static final ButtonPosition[] SECTORS = {ButtonPosition.RIGHT, ButtonPosition.RIGHT_UP,
            ButtonPosition.UP, ButtonPosition.LEFT_UP, ButtonPosition.LEFT, ButtonPosition.LEFT_DOWN,
            ButtonPosition.DOWN, ButtonPosition.RIGHT_DOWN};

    private OnPositionChangedListener listener;
    private ButtonPosition position = ButtonPosition.ORIGIN;

    public MovingButton(Context context) {
        super(context);
    }

    public MovingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        ButtonPosition newPosition = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                ? ButtonPosition.ORIGIN : positionOf(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f);
        boolean changed = newPosition != position;
        position = newPosition;
        if (listener != null && (changed || action != MotionEvent.ACTION_MOVE)) {
            listener.onPositionChanged(action, newPosition);
        }
        super.onTouchEvent(event);
        return true;
    }

    private ButtonPosition positionOf(float dx, float dy) {
        float deadZone = Math.min(getWidth(), getHeight()) / 4f;
        if (dx * dx + dy * dy <= deadZone * deadZone) {
            return ButtonPosition.ORIGIN;
        }
        // Screen y grows downwards, so -dy points up.
        double degrees = Math.toDegrees(Math.atan2(-dy, dx));
        return SECTORS[(int) ((Math.round(degrees / 45) + 8) % 8)];
    }

    public interface OnPositionChangedListener {
        void onPositionChanged(int action, ButtonPosition position);
    }
}
