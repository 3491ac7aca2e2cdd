/*
 * Stand-in for com.acap.world.WorldParameter, which no registry serves: the size of a
 * WorldBufferView's world beside the view's own width. Written from WeatherTabView's calls only.
 */
package com.acap.world;

import android.view.View;

public class WorldParameter {
    private final View view;
    private int worldWidth;
    private int worldHeight;

    WorldParameter(View view) {
        this.view = view;
    }

    /**
     * The view's width.
     */
    public int m() {
        return view.getWidth();
    }

    /**
     * The world's height.
     */
    public int p() {
        return worldHeight;
    }

    /**
     * The world's width.
     */
    public int q() {
        return worldWidth;
    }

    public void z(int width, int height) {
        worldWidth = width;
        worldHeight = height;
    }
}
