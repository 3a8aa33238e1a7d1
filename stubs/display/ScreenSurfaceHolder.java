// Stand-in for the device's display under Robolectric, whose SurfaceView has no surface: a
// SurfaceHolder with a valid Surface whose canvas draws into a Bitmap of the screen's size.
package display;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.concurrent.locks.ReentrantLock;

public class ScreenSurfaceHolder implements SurfaceHolder {
    private final Bitmap screen;
    private final Canvas canvas;
    private final ReentrantLock lock = new ReentrantLock();
    private final Surface surface = new Surface() {
        @Override
        public boolean isValid() {
            return true;
        }
    };
    /** Frames posted so far. */
    public volatile int frames;

    public ScreenSurfaceHolder(int width, int height) {
        screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(screen);
    }

    /** A copy of the last posted frame. */
    public Bitmap screenshot() {
        lock.lock();
        try {
            return screen.copy(Bitmap.Config.ARGB_8888, false);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public Canvas lockCanvas() {
        lock.lock();
        return canvas;
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return lockCanvas();
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        frames++;
        lock.unlock();
    }

    @Override
    public Surface getSurface() {
        return surface;
    }

    @Override
    public Rect getSurfaceFrame() {
        return new Rect(0, 0, screen.getWidth(), screen.getHeight());
    }

    /**
     * The callback is dropped, so it never gets surfaceCreated, surfaceChanged or
     * surfaceDestroyed, unlike a SurfaceView's holder, which reports those events to each added
     * callback.
     */
    @Override
    public void addCallback(Callback callback) {
    }

    @Override
    public void removeCallback(Callback callback) {
    }

    @Override
    public boolean isCreating() {
        return false;
    }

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
}
