/*
 * Draws a scanner viewfinder over whatever lies beneath the view. Every onDraw recomputes a
 * centred square frame from the view's current size, dims the four bands around it, marks its
 * corners with L-shaped strokes and draws one horizontal line whose position laserTop carries from
 * frame to frame. Each draw moves that line down and schedules a redraw of just the frame's area
 * 20 ms later, so the animation runs for as long as the view keeps being drawn.
 */
package com.galdavio.smart.myapplication.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扫码取景框：框外半透明遮罩、四角和上下移动的扫描线，画在相机预览之上
 */
public class ViewfinderView extends View {
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF3395EA;
    /**
     * Milliseconds between animation frames, passed to postInvalidateDelayed; a smaller value
     * moves the line faster but redraws more often.
     */
    private static final long ANIMATION_DELAY = 20L;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so onDraw allocates nothing; it is overwritten first thing, so it holds
     * nothing between frames.
     */
    private final Rect frame = new Rect();
    /**
     * The only state kept between draws: the scan line's top edge in view pixels. It starts at 0,
     * which is normally above the frame, so the first draw resets it to frame.top.
     */
    private int laserTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A centred square, two thirds of the shorter side.
        int side = Math.min(width, height) * 2 / 3;
        // Worked example: a 1080×1920 view gives side 720, left 180 and top 600, so the frame is
        // (180,600)-(900,1320).
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        frame.set(left, top, left + side, top + side);

        paint.setColor(MASK_COLOR);
        // Four rectangles cover everything outside the frame without overlapping: full-width bands
        // above and below, and two side strips only as tall as the frame, so no area is dimmed
        // twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // Each corner is two bars, corner long and thick wide; with side 720 that is 72 by 9
        // pixels, and thick never drops below 4.
        int corner = side / 10;
        int thick = Math.max(4, side / 80);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // The scan line moves down through the frame and starts again at the top.
        if (laserTop < frame.top || laserTop > frame.bottom - thick) {
            // This also catches a frame that moved after a resize; the bound frame.bottom - thick
            // keeps the drawn line inside the frame.
            laserTop = frame.top;
        }
        canvas.drawRect(frame.left + thick, laserTop, frame.right - thick, laserTop + thick / 2 + 1, paint);
        // Step per frame, at least 2 pixels; with side 720 it is 7, so a pass takes about 103
        // frames, at least two seconds at the 20 ms delay.
        laserTop += Math.max(2, side / 100);
        // Only the frame's bounds are invalidated, because the mask outside it does not change;
        // posting this from onDraw is what keeps the animation going.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
