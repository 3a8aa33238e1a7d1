/*
 * Hosts a full-screen SurfaceView with a banner ad and two modes, drawing and spinning. In drawing
 * mode, touches build a screen-space preview path and a matching layer-space stroke path, which
 * the render thread commits with blurred paints into a 1000x1000 off-screen layer after the finger
 * lifts. In spinning mode, swipe velocity sets rotateSpeed, which decays each frame and rotates
 * the layer and spinner picture, sets the SoundEffect tick rate, updates a saved max RPM and
 * drives a money counter. The render thread and the UI-thread touch handler share these fields,
 * and synchronized blocks guard the two paths. onResume starts the sound and thread, and onPause
 * stops both and waits for the thread.
 */
package com.fenvotec.net.drawandspin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.media.SoundPool;
import android.os.Bundle;
import android.support.v4.view.VelocityTrackerCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class SpinnerActivityGlow extends Activity {
    AdView adView;
    SpinnerView spinnerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        spinnerView = new SpinnerView(this);
        RelativeLayout nlayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams lb = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // RelativeLayout draws later children on top, so the ad is laid over the bottom of the
        // spinner view added before it.
        lb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(this.getString(R.string.banner));

        nlayout.addView(spinnerView);
        nlayout.addView(adView, lb);

        setContentView(nlayout);

        // Layout math assumes the 800x1280 portrait reference frame of SpinnerView.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

    }

    @Override
    protected void onResume() {
        super.onResume();
        spinnerView.resume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        // Blocks until the render thread ends its current frame, before the ad and the activity
        // pause.
        spinnerView.pause();
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Log.d("CDA", "onBackPressed Called");

        Intent intent = new Intent(this, RateActivity.class);
        startActivity(intent);
        // Finishes only when RateActivity.timesOpened is above 1; otherwise this activity stays
        // under the rate screen.
        if (RateActivity.timesOpened > 1) finish();
    }


    /**
     * Runs its own render thread as the Runnable, and takes touches on the UI thread.
     */
    class SpinnerView extends SurfaceView implements Runnable {
        Thread renderThread = null;

        SoundPool sp;
        public static final int MAX_STREAMS = 100;
        private int sInd;
        private AudioTrack audioTrack;
        /**
         * Reference frame; drawing and touch coordinates are in these units and scaled to pixels
         * by xk.
         */
        public static final int WIDTH = 800;
        public static final int HEIGHT = 1280;
        /**
         * money moves toward money0 in steps of maxSpeedLimit / 2000 = 40 per spinning frame and
         * is shown negated, so the starting 10 reads "$-10".
         */
        private long money0 = 10;
        private long money = 10;
        private float brushSize = 10;
        private int drawColor = Color.RED;
        /**
         * Ten colors indexed by colorN for the stroke glow and drawn as the swatch row.
         */
        private int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA,
                0xff9400d3, 0xff7fff00, 0xffffd700, Color.WHITE};
        private float soundL = 0.2f;
        private float soundTime = 1;
        /**
         * Sign of each angle step, +1 or -1, chosen from the swipe direction.
         */
        private int rotateOrientation = 1;
        private float radius = 10;
        private float angle = 0;
        /**
         * Shown as RPM by dividing by 6, the conversion from degrees per second (×60 / 360).
         */
        private float rotateSpeed = 10;
        /**
         * Set on finger lift so the next Logic() call in drawing mode commits the stroke.
         */
        private boolean reDraw = true;
        private boolean newMoney = false;
        private float mx = 400;
        private float my = 500;
        private int colorsX = 0;
        private int backgroundColor = Color.BLACK;
        private int lenthTC = 200;
        /**
         * True while the next point in the drawing area must start a new subpath rather than
         * extend the last one.
         */
        private boolean moveToB = true;
        /**
         * Caps rotateSpeed and is also the length step that lowers money0.
         */
        private int maxSpeedLimit = 80000;
        private int colorN = 0;
        /**
         * True for the drawing screen, false for the spinning screen.
         */
        private boolean drawMod = true;
        private boolean changeColor = false;

        /**
         * Written by pause() on the UI thread and read by the render loop, hence volatile.
         */
        volatile boolean playing;
        SaveImage saveImage = new SaveImage(getContext());
        SurfaceHolder gHolder;
        /**
         * Width ratio used for both axes of touch and layout, so the reference frame keeps its
         * aspect ratio; yk serves only decY.
         */
        float xk;
        float yk;
        GameTDep dt;
        private float density;
        Path previewPath;
        Path strokePath;
        Matrix matrix;
        Path tipsPath;

        Bitmap newb;
        Bitmap draw;
        Bitmap spin;
        Bitmap dollar;
        Paint paint;
        Paint paintW;
        Paint paintM;
        Paint rpmPaint;
        Paint corePaint;
        Paint glowPaint;
        Paint guidePaint;
        Bitmap bitmap;
        Canvas canvas;
        Paint maskPaint;
        private float sC;
        Paint brushP;
        Bitmap spinnerGlow;
        Canvas spinnerCanvas;
        Savings savings;
        private String moneyS;
        private float length;
        private int maxSpeed;
        private boolean sliderT;
        /**
         * x0/y0 hold the last touch point for move deltas; x00/y00 keep the ACTION_DOWN point to
         * tell a tap from a drag.
         */
        private int x0;
        private int x00;
        private int y0;
        private int y00;
        private float velY;
        private float velX;
        VelocityTracker velTracker;
        SoundEffect soundEffect;


        // font
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/digital.ttf");


        public SpinnerView(Context context) {
            super(context);

            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // e.g. a 1080-pixel-wide screen gives xk = 1.35.
            this.xk = size.x / (float) WIDTH;
            this.yk = size.y / (float) HEIGHT;
            gHolder = getHolder();
            dt = new GameTDep();

            DisplayMetrics metrics = getResources().getDisplayMetrics();
            density = metrics.xdpi / 240.0f;

            previewPath = new Path();
            strokePath = new Path();
            matrix = new Matrix();
            tipsPath = new Path();

            // Guide grid centred at (400, 400): twelve spokes every 30 degrees out to radius 400
            // and rings at 100 to 400, then scaled by xk and shifted down 200 units so its centre
            // sits at reference (400, 600).
            int cp = WIDTH / 2;
            for (int i = 0; i < 12; i++) {
                tipsPath.moveTo(cp, cp);
                tipsPath.lineTo((float) (cp + cp * Math.sin(Math.toRadians(i * 30))), (float) (cp + cp * Math.cos(Math.toRadians(i * 30))));
            }
            tipsPath.addCircle(cp, cp, 100, Path.Direction.CCW);
            tipsPath.addCircle(cp, cp, 200, Path.Direction.CCW);
            tipsPath.addCircle(cp, cp, 300, Path.Direction.CCW);
            tipsPath.addCircle(cp, cp, 400, Path.Direction.CCW);
            matrix.setScale(xk, xk);
            matrix.postTranslate(0, decX(200));
            tipsPath.transform(matrix);

            soundEffect = new SoundEffect(getContext());


            newb = BitmapFactory.decodeResource(getResources(), R.drawable.newb);
            draw = BitmapFactory.decodeResource(getResources(), R.drawable.draw);
            spin = BitmapFactory.decodeResource(getResources(), R.drawable.spin);
            dollar = BitmapFactory.decodeResource(getResources(), R.drawable.dollar1);
            dollar = Bitmap.createScaledBitmap(dollar, 100, 100, true);
            paint = new Paint();
            paint.setTextSize(decX(50));
            paint.setTypeface(font);
            paint.setColor(Color.RED);
            paintW = new Paint();
            paintW.setColor(Color.WHITE);

            paintM = new Paint();
            paintM.setTextSize(decX(50));
            paintM.setColor(0x5500ff00);
            rpmPaint = new Paint();
            rpmPaint.setColor(Color.RED);
            rpmPaint.setTypeface(font);
            rpmPaint.setTextSize(decX(80));
            rpmPaint.setAlpha(50);
            corePaint = new Paint();
            corePaint.setColor(Color.WHITE);
            corePaint.setAntiAlias(true);
            corePaint.setStrokeJoin(Paint.Join.ROUND);
            corePaint.setStrokeCap(Paint.Cap.ROUND);
            corePaint.setStyle(Paint.Style.STROKE);
            brushP = new Paint();
            brushP.setColor(0xff96ecff);

            glowPaint = new Paint();
            glowPaint.setAntiAlias(true);
            glowPaint.setColor(drawColor);
            glowPaint.setStrokeJoin(Paint.Join.ROUND);
            glowPaint.setStrokeCap(Paint.Cap.ROUND);
            glowPaint.setStyle(Paint.Style.STROKE);
            // Sets stroke width and blur on both corePaint and glowPaint, so it follows their
            // creation.
            setBrushSize();
            guidePaint = new Paint();
            guidePaint.setAntiAlias(true);
            guidePaint.setColor(0x55ffffff);
            guidePaint.setStrokeJoin(Paint.Join.ROUND);
            guidePaint.setStrokeCap(Paint.Cap.ROUND);
            guidePaint.setStrokeWidth(decX(2));
            guidePaint.setStyle(Paint.Style.STROKE);
            // Dashes and gaps of 40 reference units each.
            DashPathEffect dashPE = new DashPathEffect(new float[]{decX(40), decX(40)}, 0);
            guidePaint.setPathEffect(dashPE);


            // Layer in reference units, not pixels; Draw() scales it by xk.
            spinnerGlow = Bitmap.createBitmap(1000, 1000, Bitmap.Config.ARGB_8888);
            spinnerCanvas = new Canvas(spinnerGlow);
            // Starts black; the clear button in the toolbar refills it the same way.
            spinnerCanvas.drawColor(Color.BLACK);


            savings = new Savings(getContext());
            // Records are loaded before the getters read maxSpeed and the chosen spinner.
            savings.LoadRec();
            maxSpeed = savings.getMaxSpeed();
            int bN = savings.getSpinner();
            loadRes(bN);
            soundEffect.setVibroTime(5);
        }

        private void loadRes(int bN) {
            // The picture is found by name at runtime, e.g. bN = 3 looks up drawable "sp3".
            int resId = getResources().getIdentifier("sp" + bN, "drawable", getContext().getPackageName());
            bitmap = BitmapFactory.decodeResource(getResources(), resId);
        }

        private void setBrushSize() {

            // With brushSize 10 the core stroke is 12 wide with blur 5 and the glow is 30 wide
            // with blur 20; the glow is drawn first, beneath the core.
            corePaint.setStrokeWidth(brushSize * 1.2f);
            corePaint.setMaskFilter(new BlurMaskFilter(brushSize / 2, BlurMaskFilter.Blur.NORMAL));

            glowPaint.setStrokeWidth(brushSize * 3);
            glowPaint.setMaskFilter(new BlurMaskFilter(brushSize * 2, BlurMaskFilter.Blur.NORMAL));

        }

        @Override
        public void run() {
            // Runs until pause() clears playing; dt brackets each frame, and Logic() scales its
            // per-frame changes by dt.getDeltaK().
            while (playing) {
                dt.StartTime();
                // Update the frame
                Logic();
                Draw();
                dt.CalcT();
            }

        }

        private void setColor() {
            rpmPaint.setColor(colors[randInt(1, 10) - 1]);
        }

        private void setRpmAlpha() {
            // Alpha rises one step per call while speed exceeds 1000 (about 166 RPM) and otherwise
            // falls to a floor of 50.
            if (rotateSpeed > 1000 && rpmPaint.getAlpha() < 255) {
                rpmPaint.setAlpha(rpmPaint.getAlpha() + 1);
            } else if (rpmPaint.getAlpha() > 50) {
                rpmPaint.setAlpha(rpmPaint.getAlpha() - 1);
            }
        }


        private void Logic() {
            // Drawing mode commits any pending stroke and mutes the ticks; the spinning branch
            // does the physics.
            if (drawMod) {
                if (reDraw) {
                    drawBitmap();
                }
                soundEffect.setPause(true);
            } else {
                soundEffect.setPause(false);
                // Saves only a new record, e.g. rotateSpeed 1200 gives 200 RPM.
                if (maxSpeed < (int) (rotateSpeed / 6)) {
                    maxSpeed = (int) (rotateSpeed / 6);
                    savings.SaveRec("maxSpeed", maxSpeed);
                }
                // Revolutions per second, so there is one tick per turn; below 360 this is 0,
                // which SoundEffect turns into one tick per second.
                soundEffect.setsPerSecond((int) (rotateSpeed / 360));
                setRpmAlpha();
                if (sC < 0) {
                    sC += soundTime;
                }

                soundTime = 50 / rotateSpeed;

                if (rotateSpeed > 0) {
                    sC -= dt.getDeltaK();
                    // Exponential decay: if getDeltaK() returned 1, a speed of 1000 would become
                    // 950.
                    rotateSpeed -= dt.getDeltaK() * rotateSpeed / 20;
                }
                angle += dt.getDeltaK() * rotateSpeed * rotateOrientation;
                // When length passes 80000, e.g. 80010, money0 falls by 80010/87 ≈ 919.7 (10
                // becomes -909 after truncation) and 10 carries over.
                length += rotateSpeed * dt.getDeltaK() / 2;
                if (length > maxSpeedLimit) {
                    money0 -= length / 87;
                    length -= maxSpeedLimit;
                    mx = WIDTH / 2;
                    my = 600;
                    newMoney = true;
                }
                if (money0 < money) {
                    money -= maxSpeedLimit / 2000;
                }
            }


        }

        /**
         * Synchronized with onTouchEvent and the preview block of Draw() so the paths are not
         * edited while drawn or cleared. Resetting angle keeps the layer upright in drawing mode,
         * where layer-space strokes line up with the screen preview.
         */
        private synchronized void drawBitmap() {
            angle = 0;
            glowPaint.setColor(colors[colorN]);
            spinnerCanvas.drawPath(strokePath, glowPaint);
            spinnerCanvas.drawPath(strokePath, corePaint);
            // rewind() empties the paths for the next stroke.
            strokePath.rewind();
            previewPath.rewind();
            reDraw = false;
        }


        private void Draw() {
            // The surface may not exist yet or may be gone; the frame is then skipped.
            if (gHolder.getSurface().isValid()) {
                canvas = gHolder.lockCanvas();
                canvas.drawColor(backgroundColor);

                if (drawMod) {
                    // Layer point (500, 500) lands at reference (400, 600), the guide grid centre;
                    // the spinning screen uses (-100, 150) to centre it at (400, 650).
                    matrix.setScale(xk, xk);
                    matrix.postRotate(angle, decX(500), decX(500));
                    matrix.postTranslate(decX(-100), decX(100));
                    canvas.drawBitmap(spinnerGlow, matrix, null);
                    // Same monitor as the synchronized drawBitmap() and onTouchEvent().
                    synchronized (this) {
                        canvas.drawPath(previewPath, corePaint);
                    }
                    // Scaled 1.5× and offset so its pivot reference point (150, 150) ends at (400,
                    // 600), the same centre as the layer.
                    matrix.setScale(xk * 1.5f, xk * 1.5f);
                    matrix.postRotate(angle, decX(150), decX(150));
                    matrix.postTranslate(decX(250), decX(450));
                    canvas.drawBitmap(bitmap, matrix, null);
                    matrix.setScale(xk * 0.5f, xk * 0.5f);
                    matrix.postTranslate(decX(50), decX(50));
                    canvas.drawBitmap(spin, matrix, null);
                    matrix.setScale(xk * 0.5f, xk * 0.5f);
                    matrix.postTranslate(decX(250), decX(50));
                    canvas.drawBitmap(newb, matrix, null);

                    // Brush slider: track from 450 to 650; the knob sits at 400 + brushSize·12,
                    // i.e. 460 for size 5 and 640 for size 20, with radius brushSize·2.
                    canvas.drawRect(decX(450), decX(100), decX(650), decX(100 + 5.0f), brushP);
                    canvas.drawCircle(decX(400 + brushSize * 12), decX(100 + 3), decX(brushSize * 2), brushP);
                    canvas.drawPath(tipsPath, guidePaint);
                    // Swatches are 160 units apart and shifted by the colorsX scroll; the selected
                    // one is drawn larger.
                    for (int i = 0; i < 10; i++) {
                        paintW.setColor(colors[i]);
                        if (colorN == i) {
                            canvas.drawCircle(decX(i * 160 + 80 + colorsX), decX(1100), decX(60), paintW);
                        } else {
                            canvas.drawCircle(decX(i * 160 + 80 + colorsX), decX(1100), decX(40), paintW);
                        }
                    }
                } else {

                    matrix.setScale(xk, xk);
                    matrix.postRotate(angle, decX(500), decX(500));
                    matrix.postTranslate(decX(-100), decX(150));
                    canvas.drawBitmap(spinnerGlow, matrix, null);
                    matrix.setScale(xk * 1.5f, xk * 1.5f);
                    matrix.postRotate(angle, decX(150), decX(150));
                    matrix.postTranslate(decX(250), decX(500));
                    canvas.drawBitmap(bitmap, matrix, null);
                    moneyS = "$" + money * -1;
                    matrix.setScale(xk * 0.5f, xk * 0.5f);
                    matrix.postTranslate(decX(50), decX(50));
                    canvas.drawBitmap(draw, matrix, null);
                    // The RPM label appears only after the saved max RPM exceeds 10.
                    if (maxSpeed > 10) {
                        canvas.drawText("RPM: " + (int) rotateSpeed / 6, decX(270), decY(60), rpmPaint);
                    }
                }
                gHolder.unlockCanvasAndPost(canvas);
            }
        }


        @Override
        public synchronized boolean onTouchEvent(MotionEvent event) {
            // Touch in reference units; xg/yg map the same point into layer space by the (+100,
            // -100) offset, e.g. screen (400, 600) is layer (500, 500).
            int x = (int) (event.getX() / xk);
            int y = (int) (event.getY() / xk);
            int xg = (int) (event.getX() / xk) + 100;
            int yg = (int) (event.getY() / xk) - 100;
            // ACTION_MASK strips the pointer index so multi-touch actions still match.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    if (velTracker == null) {
                        velTracker = VelocityTracker.obtain();
                    } else {
                        velTracker.clear();
                    }
                    if (drawMod) {

                        // Drawing area: screen reference x above 0 and y between 180 and 1020
                        // (layer y 80 to 920), below the toolbar and above the swatches.
                        if (xg > 100 && yg > 80 && yg < HEIGHT - 360) {
                            previewPath.moveTo(decX(x), decX(y));
                            strokePath.moveTo(xg, yg);
                            moveToB = false;
                        }
                        // Toolbar buttons are 200 units wide: 0 switches to spinning, 1 clears the
                        // layer, 2 and 3 grab the brush slider.
                        if (y < 160) {
                            switch (x / 200) {
                                case 0: {
                                    drawMod = false;
                                    break;
                                }
                                case 1: {
                                    spinnerCanvas.drawColor(Color.BLACK);
                                    break;
                                }
                                case 2: {
                                    sliderT = true;
                                    break;
                                }
                                case 3: {
                                    sliderT = true;
                                    break;
                                }
                                default:
                                    break;
                            }


                        }
                    } else {
                        // Only the top-left button responds in spinning mode, and it returns to
                        // drawing.
                        if (y < 160 && x < 200) {
                            drawMod = true;
                        }
                    }
                    x0 = x;
                    x00 = x;
                    y0 = y;
                    y00 = y;

                    break;
                }
                case MotionEvent.ACTION_UP: {
                    // The blur paints are rebuilt once on release, not on each slider move.
                    if (sliderT) {
                        setBrushSize();
                        sliderT = false;
                    }
                    moveToB = true;
                    reDraw = true;
                    // Ten swatches span 1600 units, so offsets from -800 to 0 keep the row within
                    // the 800-unit width.
                    if (colorsX > 0) {
                        colorsX = 0;
                    } else if (colorsX < -800) {
                        colorsX = -800;
                    }
                    // A tap (under 50 units from the down point) picks a swatch, e.g. x 400 with
                    // colorsX -800 gives (1200)/160 = 7.
                    if (y > 1050 && y < 1200 && Math.abs(x00 - x) < 50) {
                        colorN = (x - colorsX) / 160;
                    }

                    break;
                }


                case MotionEvent.ACTION_MOVE: {
                    if (!drawMod) {
                        // Swipes on the spinner's center do not spin it
                        if (y <= 540 || y >= 740 || x <= 300 || x >= 500) {
                            // x0 and y0 against half the width and height give the screen
                            // quadrant as 1..4, and the swipe sign per quadrant picks the
                            // direction. Other values leave rotateOrientation unchanged.
                            switch (x0 / (WIDTH / 2) + y0 / (HEIGHT / 2) * 2 + 1) {
                                case 1: {
                                    // Top-left quadrant: the larger of the x and y deltas decides
                                    // the direction.
                                    if (x - x0 > y - y0) {
                                        rotateOrientation = 1;
                                    } else {
                                        rotateOrientation = -1;
                                    }
                                    break;
                                }
                                case 2: {
                                    if ((x - x0 > 0) | (y - y0 > 0)) {
                                        rotateOrientation = 1;
                                    } else {
                                        rotateOrientation = -1;
                                    }
                                    break;
                                }
                                case 3: {
                                    if ((x - x0 < 0) | (y - y0 < 0)) {
                                        rotateOrientation = 1;
                                    } else {
                                        rotateOrientation = -1;
                                    }
                                    break;
                                }
                                case 4: {
                                    if ((x - x0 < 0) | (y - y0 > 0)) {
                                        rotateOrientation = 1;
                                    } else {
                                        rotateOrientation = -1;
                                    }
                                    break;
                                }
                            }
                            // Only swipes outside the centre feed the tracker; velocity is in
                            // pixels per second, and rotateSpeed ends up equal to its magnitude,
                            // e.g. 3000 px/s gives 500 RPM.
                            velTracker.addMovement(event);

                            velTracker.computeCurrentVelocity(1000);
                            velY = VelocityTrackerCompat.getYVelocity(velTracker, 0);

                            velX = VelocityTrackerCompat.getXVelocity(velTracker, 0);
                            vel = (float) Math.sqrt(velX * velX + velY * velY);
                            vel /= 10;

                            changeColor = true;
                            rotateSpeed = vel * 10;
                            if (maxSpeedLimit < rotateSpeed) {
                                rotateSpeed = maxSpeedLimit;
                            }
                            setRpmAlpha();
                        }
                    } else {
                        if (sliderT) {
                            // Drag of 50 units adds 5 to the brush size, clamped to 5..20.
                            brushSize += (x - x0) / 10.0f;
                            if (brushSize < 5) {
                                brushSize = 5;
                            } else if (brushSize > 20) {
                                brushSize = 20;
                            }
                        } else {
                            // A horizontal drag over 50 units in the swatch row scrolls it.
                            if (y > 1050 && y < 1200 && Math.abs(x00 - x) > 50) {
                                colorsX += x - x0;
                            }

                            if (xg > 100 && yg > 80 && yg < HEIGHT - 360) {

                                if (moveToB) {
                                    // previewPath holds screen coordinates for the preview and
                                    // strokePath holds layer coordinates for committing.
                                    previewPath.moveTo(decX(x), decX(y));
                                    strokePath.moveTo(xg, yg);
                                    moveToB = false;
                                } else {
                                    previewPath.lineTo(decX(x), decX(y));
                                    strokePath.lineTo(xg, yg);
                                }
                            }
                        }
                    }
                    // Kept so the next move measures its delta from this point.
                    x0 = x;
                    y0 = y;
                    break;
                }
            }


            // Consumes every event so the gesture stream keeps coming to this view.
            return true;
        }

        private float vel;

        public int randInt(int min, int max) {

            Random randomGenerator = new Random();
            // Both bounds inclusive.
            return randomGenerator.nextInt((max - min) + 1) + min;
        }

        public void dispose() {
            spinnerGlow.recycle();
            bitmap.recycle();

        }

        /**
         * join() waits for the loop to see playing false; an interruption is ignored.
         */
        public void pause() {
            playing = false;
            soundEffect.stop();
            try {
                renderThread.join();
            } catch (InterruptedException e) {
            }
        }

        /**
         * playing is set before start() so the new loop does not exit at once; a new Thread is
         * made each time because a Thread runs only once.
         */
        public void resume() {
            soundEffect.play();
            playing = true;
            renderThread = new Thread(this);
            renderThread.start();
        }

        public void sleep(long slt) {
            try {
                Thread.sleep(slt);
            } catch (Exception e) {
            }
        }

        /**
         * Reference units to pixels, e.g. 400 with xk 1.35 gives 540.
         */
        private float decX(float xy) {
            return xk * xy;
        }

        private float decY(float xy) {
            return yk * xy;
        }


    }

}
