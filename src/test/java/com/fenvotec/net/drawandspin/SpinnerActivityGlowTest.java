/*
 * These tests run the spinner activity under Robolectric with native graphics, so the view's
 * render thread draws real pixels into the ScreenSurfaceHolder bitmap. Each test that touches the
 * view calls start() first, and every helper that reads pixels or sends touches depends on the
 * view it stores. Gestures go straight to onTouchEvent. drag then waits for three more posted
 * frames, so the render thread has drawn the outcome before anything is checked. Results are read
 * from screenshots, from the view's spinnerGlow bitmap, from private view fields by reflection,
 * and from Robolectric shadows of SoundPool, Vibrator and started intents.
 */
package com.fenvotec.net.drawandspin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import display.ScreenSurfaceHolder;

/**
 * Drives the spinner screen as a user would: touches in design units (800x1280) through the
 * spinner view while its render thread draws on the display stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpinnerActivityGlowTest {
    /**
     * JUnit builds a new instance per test, so each test gets a fresh controller; the best-speed
     * test replaces it so that stop() tears down the second activity.
     */
    private ActivityController<SpinnerActivityGlow> controller =
            Robolectric.buildActivity(SpinnerActivityGlow.class);
    private ScreenSurfaceHolder screen;
    private SpinnerActivityGlow.SpinnerView view;
    private long time;

    @After
    public void stop() {
        // screen stays null when start() never ran, as in the rate-button test; that controller
        // was never created, so no lifecycle teardown is sent.
        if (screen != null) controller.pause().stop().destroy();
    }

    private void start() throws InterruptedException {
        screen = Launch.start(controller);
        view = controller.get().spinnerView;
        // Three posted frames show the render thread is already drawing before the first touch.
        Launch.frames(screen, 3);
    }

    private void touch(int action, float x, float y) {
        // Every event is 10 ms after the previous one with downTime 0, so the view sees positive
        // time gaps between moves; a drag spans 60 ms of event time.
        time += 10;
        // Design coordinates are multiplied by view.xk here, the same factor screenPixel and shows
        // use when reading pixels back.
        MotionEvent event = MotionEvent.obtain(0, time, action, x * view.xk, y * view.xk, 0);
        view.onTouchEvent(event);
        event.recycle();
    }

    /** Presses at (x0, y0), moves to (x1, y1) in four steps 10 ms apart and lifts. */
    private void drag(float x0, float y0, float x1, float y1) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= 4; i++) {
            // For example, drag(100, 300, 500, 300) moves through x = 200, 300, 400 and 500 at y =
            // 300.
            touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 4, y0 + (y1 - y0) * i / 4);
        }
        touch(MotionEvent.ACTION_UP, x1, y1);
        Launch.frames(screen, 3);
    }

    private void tap(float x, float y) throws InterruptedException {
        // Down, four moves and up, all at one point: a press that does not move.
        drag(x, y, x, y);
    }

    /** The screen's pixel at design point (x, y). */
    private int screenPixel(float x, float y) {
        // Each call copies the whole screen; a point outside the bitmap makes getPixel throw.
        return screen.screenshot().getPixel((int) (x * view.xk), (int) (y * view.xk));
    }

    /** Whether the screen shows anything but black in the design rectangle. */
    private boolean shows(int left, int top, int right, int bottom) {
        Bitmap shot = screen.screenshot();
        for (int x = (int) (left * view.xk); x < right * view.xk; x++) {
            for (int y = (int) (top * view.xk); y < bottom * view.xk; y++) {
                // The mask drops alpha, so only the RGB channels decide whether a pixel is black;
                // right and bottom are exclusive.
                if ((shot.getPixel(x, y) & 0xffffff) != 0) return true;
            }
        }
        return false;
    }

    /** The glow layer's pixel under the design point (x, y) of the drawing screen. */
    private int glow(int x, int y) {
        // No xk factor: the glow bitmap is indexed in design units, offset by (+100, -100), so
        // glow(400, 300) reads pixel (500, 200).
        return view.spinnerGlow.getPixel(x + 100, y - 100);
    }

    private static void assertHue(String what, int expected, int pixel) {
        // Checks blue, green and red in turn, never alpha. A channel lit in expected must exceed
        // 128, and a dark one must stay below 100; for Color.RED, red > 128 while green and blue <
        // 100.
        for (int shift = 0; shift <= 16; shift += 8) {
            boolean lit = (expected >> shift & 0xff) > 128;
            int value = pixel >> shift & 0xff;
            assertTrue(what + ": " + Integer.toHexString(pixel), lit ? value > 128 : value < 100);
        }
    }

    private float speed() {
        // Private fields are read by name, so renaming one in the view breaks these tests only at
        // run time.
        return ReflectionHelpers.getField(view, "rotateSpeed");
    }

    private float angle() {
        return ReflectionHelpers.getField(view, "angle");
    }

    private int clicks() {
        // Counts every play of R.raw.spinner1 that the shadow of the view's current pool has
        // recorded.
        return shadowOf(view.soundEffect.sp).getResourcePlaybacks(R.raw.spinner1).size();
    }

    private static void idle(long ms) {
        // Advances only the main looper's clock, running tasks due within ms; the render thread
        // keeps real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startsInPortraitWithSpinnerAndBannerAndRenders() throws Exception {
        start();
        SpinnerActivityGlow activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        RelativeLayout layout = (RelativeLayout) activity.spinnerView.getParent();
        assertSame(activity.adView.getParent(), layout);
        RelativeLayout.LayoutParams banner = (RelativeLayout.LayoutParams) activity.adView.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, banner.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        Launch.frames(screen, 5);
    }

    @Test
    public void strokeShowsWhitePreviewThenGlowsInColourAndClearEmptiesTheLayer() throws Exception {
        start();
        // Down and two moves with no up yet: the stroke shows white on screen while the glow layer
        // is still black.
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_MOVE, 400, 300);
        touch(MotionEvent.ACTION_MOVE, 600, 300);
        Launch.frames(screen, 3);
        assertHue("preview", Color.WHITE, screenPixel(400, 300));
        assertEquals(Color.BLACK, glow(400, 300));
        touch(MotionEvent.ACTION_UP, 600, 300);
        Launch.frames(screen, 3);
        // After the up, the line at y = 300 has a white core, red 12 units off it and black at 25,
        // so the default colour is red.
        assertHue("core", Color.WHITE, glow(400, 300));
        assertHue("glow", Color.RED, glow(400, 312));
        assertHue("beyond", Color.BLACK, glow(400, 325));

        // A tap in the top bar at x = 300 empties the glow layer again.
        tap(300, 80);
        assertEquals(Color.BLACK, glow(400, 300));
    }

    @Test
    public void sliderWidensTheNextStrokeUpToTwenty() throws Exception {
        start();
        drag(520, 100, 720, 100);
        // A 200-unit drag along the slider row sets brushSize to 20, the largest value this test
        // expects.
        assertEquals(20f, (float) ReflectionHelpers.getField(view, "brushSize"), 0);
        drag(200, 300, 600, 300);
        // The wider brush carries red out to 25 units off the line, and black only at 45.
        assertHue("wide glow", Color.RED, glow(400, 325));
        assertHue("beyond", Color.BLACK, glow(400, 345));
    }

    @Test
    public void paletteSelectsTheTappedColourAndScrollStopsAtTheEnd() throws Exception {
        start();
        // The palette row sits at y = 1100, and a tap at x = 250 selects green.
        tap(250, 1100);
        drag(200, 300, 600, 300);
        assertHue("green glow", Color.GREEN, glow(400, 312));

        // Two long right-to-left swipes scroll the palette to its end, where a tap at x = 80
        // selects magenta.
        drag(700, 1100, 100, 1100);
        drag(700, 1100, 100, 1100);
        tap(80, 1100);
        drag(200, 400, 600, 400);
        assertHue("magenta glow", Color.MAGENTA, glow(400, 412));
    }

    @Test
    public void spinModeSpinsBySwipeSlowsDownAndReturnsToDrawing() throws Exception {
        start();
        assertNotEquals(Color.BLACK, screenPixel(325, 100));
        // The tap at (100, 80) switches to spin mode: the bar pixel at (325, 100) turns black and
        // the band x 270 to 800, y 0 to 60 is empty.
        tap(100, 80);
        assertEquals(Color.BLACK, screenPixel(325, 100));
        assertFalse(shows(270, 0, 800, 60));

        drag(350, 600, 450, 640);
        // This short 100-by-40 drag leaves rotateSpeed at 10 or less.
        assertTrue(speed() <= 10);

        drag(100, 300, 500, 300);
        float speed = speed();
        float angle = angle();
        // A 400-unit drag in 40 ms of event time yields more than 1000.
        assertTrue("speed " + speed, speed > 1000);
        Launch.frames(screen, 20);
        assertTrue(angle() > angle);
        assertTrue(speed() < speed);
        // While spinning, the top band shows something again.
        assertTrue(shows(270, 0, 800, 60));

        drag(500, 300, 100, 300);
        angle = angle();
        Launch.frames(screen, 20);
        // The reverse swipe makes angle decrease.
        assertTrue(angle() < angle);

        tap(100, 80);
        assertNotEquals(Color.BLACK, screenPixel(325, 100));
    }

    @Test
    public void bestSpeedIsSavedAndReadBackAtTheNextStart() throws Exception {
        start();
        tap(100, 80);
        drag(100, 300, 500, 300);
        // Reads the same preferences file and key that Savings writes.
        int best = view.getContext().getSharedPreferences("savings", Context.MODE_PRIVATE).getInt("maxSpeed", 0);
        assertTrue("best " + best, best > 10);
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(SpinnerActivityGlow.class);
        start();
        // The new activity's view holds the stored best as maxSpeed.
        assertEquals(best, (int) ReflectionHelpers.getField(view, "maxSpeed"));
        tap(100, 80);
        assertTrue(shows(270, 0, 800, 60));
    }

    @Test
    public void ticksFollowTheSpeedOnlyWhileSpinningAndStopOnPause() throws Exception {
        start();
        idle(2000);
        assertEquals(0, clicks());

        tap(100, 80);
        idle(1100);
        int before = clicks();
        idle(3000);
        // In spin mode at rest: exactly three ticks in three seconds, one per second.
        assertEquals(3, clicks() - before);

        drag(100, 300, 500, 300);
        idle(1100);
        before = clicks();
        // One tick per 360 of speed per second: at speed 1800 that is 5/s, so 10 ± 2 ticks over 2
        // s; speed is read once, and the tolerance covers its decay.
        int perSecond = (int) (speed() / 360);
        idle(2000);
        int ticks = clicks() - before;
        assertTrue(ticks + " ticks at " + perSecond + "/s", Math.abs(ticks - 2 * perSecond) <= 2);
        assertEquals(5, shadowOf(view.getContext().getSystemService(Vibrator.class)).getMilliseconds());

        // The pool is kept before pausing, so its playbacks are counted even if resume gives the
        // view another one.
        SoundPool paused = view.soundEffect.sp;
        controller.pause();
        before = shadowOf(paused).getResourcePlaybacks(R.raw.spinner1).size();
        idle(3000);
        assertEquals(before, shadowOf(paused).getResourcePlaybacks(R.raw.spinner1).size());
        controller.resume();
        Launch.frames(screen, 3);
        idle(1100);
        assertTrue(clicks() > 0);
    }

    @Test
    public void backOpensTheRateScreenAndFinishesOnceItWasOpenedTwice() throws Exception {
        // timesOpened is static and outlives tests in one JVM, so it is reset first.
        RateActivity.timesOpened = 0;
        start();
        SpinnerActivityGlow activity = controller.get();
        for (int opened = 1; opened <= 3; opened++) {
            activity.onBackPressed();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(RateActivity.class.getName(), next.getComponent().getClassName());
            // Only the third press finishes the activity, after two earlier rate screens.
            assertEquals(opened == 3, activity.isFinishing());
            // Robolectric only records started intents, so the rate screen is created by hand to
            // bump its counter.
            Robolectric.buildActivity(RateActivity.class, next).create();
            assertEquals(opened, RateActivity.timesOpened);
        }
    }

    @Test
    public void rateButtonOpensTheStorePage() {
        RateActivity rate = Robolectric.buildActivity(RateActivity.class).create().get();
        rate.findViewById(R.id.rate).performClick();
        Intent store = shadowOf(rate).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.fenvotec.net.drawandspin", store.getDataString());
    }
}
