/*
 * Draws a toggle switch itself, with onDraw choosing the track colour and thumb position from
 * isChecked. The listener is kept in this class rather than passed to CompoundButton. As a result,
 * only the overridden setChecked reports changes, and only when the state really flips. A tap
 * reaches it through CompoundButton's own toggle, while setOpened calls the superclass directly
 * and so skips the report.
 */
package com.galdavio.smart.myapplication.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * A two-state switch drawn as a rounded track with a round thumb: the thumb sits right when
 * opened. A tap toggles it and reports the new state to the checked-change listener; setOpened
 * only sets the state, so binding a row does not report a change.
 */
public class SwitchButton extends CompoundButton {
    private int openedColor = Color.parseColor("#3395EA");
    private int closedColor = Color.parseColor("#FFFFFF");
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable so that a tap reaches CompoundButton's performClick, which toggles the state
        // through setChecked.
        setClickable(true);
    }

    /**
     * The track colour when opened and when closed.
     */
    public void setColor(int openedColor, int closedColor) {
        this.openedColor = openedColor;
        this.closedColor = closedColor;
        invalidate();
    }

    public void setOpened(boolean opened) {
        super.setChecked(opened);
    }

    @Override
    public void setChecked(boolean checked) {
        // Read before super.setChecked changes the state, so setting the same state twice reports
        // nothing.
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // Not passed to super, so CompoundButton never calls it itself; this is what keeps
        // setOpened silent.
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 48×26 dp converted to pixels, for example 96×52 px at density 2. resolveSize
        // lets an exact parent size, or a smaller at-most size, win.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (26 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        // A radius of half the height makes the track ends semicircles and centres the thumb
        // vertically.
        float radius = height / 2;
        // The outline grows with the height but is never thinner than 1px: a 52px-high switch gets
        // 2.6.
        float stroke = Math.max(1, height / 20);
        // Inset by half the stroke so the outline, drawn centred on the track's edge, stays inside
        // the view.
        track.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isChecked() ? openedColor : closedColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawRoundRect(track, radius, radius, paint);

        // The thumb's centre sits one radius in from the right end when checked and from the left
        // end otherwise. Its radius of radius minus two strokes leaves a two-stroke gap to the
        // track edge.
        float cx = isChecked() ? width - radius : radius;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - stroke * 2, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, radius, radius - stroke * 2, paint);
    }
}
