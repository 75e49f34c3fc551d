/*
 * Draws a pill-shaped track with a white round thumb and flips its state on every click. The click
 * handler changes the state through setOpen, which repaints, and only then calls the listener, so
 * callbacks read the new value from isOpen. Calling setOpen from code repaints without notifying
 * the listener.
 */
package com.daldenor.shidexianapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track with a round thumb, green and on the right when open. A tap
 * turns it over and tells the listener which way.
 */
public class SwitchButton extends View {
    private static final int OPEN_COLOR = Color.parseColor("#75A342");
    private static final int CLOSED_COLOR = Color.parseColor("#DDDDDD");

    public interface SwitchButtonListener {
        void onOpen();

        void onClose();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean open;
    private SwitchButtonListener listener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        // The state flips before the listener is called, so onOpen fires when the switch has just
        // become open.
        setOnClickListener(v -> {
            setOpen(!open);
            if (listener != null) {
                if (open) {
                    listener.onOpen();
                } else {
                    listener.onClose();
                }
            }
        });
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
        invalidate();
    }

    public void setOnSwitchButtonClickListener(SwitchButtonListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        // Half the height makes both track ends semicircles; for example, a height of 40 gives a
        // radius of 20.
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(open ? OPEN_COLOR : CLOSED_COLOR);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The inset is a tenth of the height, so a height of 40 gives a thumb radius of 16,
        // centred 20 from the left edge when closed or 20 from the right when open.
        float inset = height / 10;
        canvas.drawCircle(open ? getWidth() - radius : radius, radius, radius - inset, paint);
    }
}
