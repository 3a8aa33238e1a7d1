package com.fenvotec.net.drawandspin;

import android.graphics.Bitmap;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import display.ScreenSurfaceHolder;

/**
 * Starts the app under Robolectric on the display stand-in and saves its screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    /** Creates, starts and resumes the activity with the display stand-in in place. */
    static ScreenSurfaceHolder start(ActivityController<SpinnerActivityGlow> controller) {
        Point size = new Point();
        controller.create().get().getWindowManager().getDefaultDisplay().getSize(size);
        ScreenSurfaceHolder screen = new ScreenSurfaceHolder(size.x, size.y);
        controller.get().spinnerView.gHolder = screen;
        controller.start().resume();
        return screen;
    }

    /** Waits, up to 30 seconds, until the render thread has posted n more frames. */
    static void frames(ScreenSurfaceHolder screen, int n) throws InterruptedException {
        int until = screen.frames + n;
        for (int i = 0; i < 3000 && screen.frames < until; i++) {
            Thread.sleep(10);
        }
        if (screen.frames < until) throw new AssertionError("the render thread posts no frames");
    }

    @Test
    public void launch() throws Exception {
        ActivityController<SpinnerActivityGlow> controller = Robolectric.buildActivity(SpinnerActivityGlow.class);
        ScreenSurfaceHolder screen = start(controller);
        frames(screen, 10);
        Bitmap shot = screen.screenshot();
        controller.pause().stop().destroy();
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(png.getAbsolutePath());
    }
}
