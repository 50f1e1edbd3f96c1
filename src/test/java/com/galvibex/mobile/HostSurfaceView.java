/*
 * Supplies a SurfaceView that tests bring up on demand. getHolder always returns the private
 * Holder, which keeps the callbacks added to it and hands back one Surface built over a
 * SurfaceTexture. createSurface then delivers the created and changed calls to each registered
 * callback, so a callback added later hears nothing until createSurface runs again.
 */
package com.galvibex.mobile;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's SurfaceView. Its holder hands out a real Surface, and createSurface() tells the
 * registered callbacks what Android tells them when the window shows the view.
 */
public class HostSurfaceView extends SurfaceView {
    private final Holder holder = new Holder();

    public HostSurfaceView(Context context) {
        super(context);
    }

    @Override
    public SurfaceHolder getHolder() {
        return holder;
    }

    public void createSurface(int width, int height) {
        // Iterates over a copy, so a callback that adds or removes callbacks while being notified
        // does not break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.callbacks)) {
            callback.surfaceCreated(holder);
            // Format 0 is passed, and the given width and height are the surface size the
            // callbacks see.
            callback.surfaceChanged(holder, 0, width, height);
        }
    }

    private static class Holder implements SurfaceHolder {
        final List<Callback> callbacks = new ArrayList<>();
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Override
        public void addCallback(Callback callback) {
            callbacks.add(callback);
        }

        @Override
        public void removeCallback(Callback callback) {
            callbacks.remove(callback);
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public boolean isCreating() {
            // Always reports the surface as settled, never mid-creation.
            return false;
        }

        /**
         * This setter and the size, format and screen setters below are ignored, so nothing asked
         * of the holder changes the surface.
         */
        @Override
        public void setType(int type) {
        }

        @Override
        public void setFixedSize(int width, int height) {
        }

        @Override
        public void setSizeFromLayout() {
        }

        @Override
        public void setFormat(int format) {
        }

        @Override
        public void setKeepScreenOn(boolean screenOn) {
        }

        /**
         * No canvas is ever handed out, so software drawing on this holder gets null.
         */
        @Override
        public Canvas lockCanvas() {
            return null;
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return null;
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        /**
         * Always an empty rectangle, whatever size createSurface announced.
         */
        @Override
        public Rect getSurfaceFrame() {
            return new Rect();
        }
    }
}
