/*
 * Stand-in for com.acap.world.WorldBufferView, which no registry serves: a View whose content, its
 * world, may be wider than itself and is scrolled by a horizontal drag. Touches reach subclasses in
 * world coordinates. Written from WeatherTabView's calls only.
 */
package com.acap.world;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class WorldBufferView extends View {
    private final WorldParameter worldParams = new WorldParameter(this);
    private final GestureDetector gestures = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    m(true, worldX(e), worldY(e));
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    q(worldX(e), worldY(e));
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent down, MotionEvent e, float dx, float dy) {
                    t(getScrollX() + (int) dx, getScrollY());
                    return true;
                }
            });

    public WorldBufferView(Context context) {
        super(context);
    }

    public WorldBufferView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorldBufferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WorldParameter getWorldParams() {
        return worldParams;
    }

    /**
     * Draws the world's background, under what C draws.
     */
    public void B(Canvas canvas) {
    }

    public void C(Canvas canvas) {
    }

    /**
     * Lays the world out for a view of the given size; here the world is the view.
     */
    public void l(WorldParameter params, int width, int height) {
        params.z(width, height);
    }

    /**
     * A press (true) or its release (false) at a point of the world.
     */
    public void m(boolean pressed, float x, float y) {
    }

    /**
     * A tap at a point of the world.
     */
    public void q(float x, float y) {
    }

    /**
     * Scrolls the world so that the point is at the view's top left, kept within the world.
     */
    public void t(int x, int y) {
        scrollTo(Math.max(0, Math.min(x, worldParams.q() - getWidth())),
                Math.max(0, Math.min(y, worldParams.p() - getHeight())));
    }

    /**
     * Lays the world out again and redraws.
     */
    public void f() {
        l(worldParams, getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        f();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        B(canvas);
        C(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        gestures.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            m(false, worldX(e), worldY(e));
        }
        return true;
    }

    private float worldX(MotionEvent e) {
        return e.getX() + getScrollX();
    }

    private float worldY(MotionEvent e) {
        return e.getY() + getScrollY();
    }
}
