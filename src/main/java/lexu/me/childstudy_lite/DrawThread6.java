/*
 * Animates seven sprites over a fixed background on a SurfaceHolder and handles taps that remove
 * them. The constructor decodes the sprites, places them at random x positions in seven fixed
 * rows, and paints the background once into mBg. The run loop redraws mBg and every sprite about
 * 60 times a second. findCollisions is called from the touch side: it hides the tapped sprite, and
 * run then shrinks that sprite frame by frame until it vanishes. The arrays and flags are shared
 * between the thread that calls findCollisions and the drawing thread, with no lock between them.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThread6 extends Thread {

    /**
     * Gives a frame budget of 1000 / 60 = 16 ms in run, because of long division.
     */
    static final long FPS = 60;

    private SurfaceHolder surfaceHolder;
    private Paint drawPaint = new Paint();
    /**
     * This flag is static, so setRunning on any instance starts or stops the loop of every
     * instance; volatile makes a change from another thread visible to run, which checks it once
     * per frame.
     */
    private static volatile boolean runFlag = false;

    private Bitmap[] animal;
    /**
     * Sprites still shown: it starts at 7 and drops once per successful hit.
     */
    int summAnimal;
    double[] xs, ys;
    boolean[] showAnimal;
    /**
     * Per-sprite draw scale: it starts at 1, and run lowers it by 0.05 each frame once that sprite
     * is hidden.
     */
    double[] zoom_Animal;
    Bitmap mBg;
    private float screenWidth;
    public static double MenuSize;
    static double textSize = 0.01;

    /**
     * One-shot result flags: findCollisions sets and clears them within the same call.
     */
    boolean playingOk = false;
    boolean playingFinish = false;
    /**
     * While this is 1, the all-cleared result can still be reported; it is cleared after the first
     * report and set back by mRestart.
     */
    int repeat = 1;

    public DrawThread6(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max, float screen_y_max) {

        this.surfaceHolder = surfaceHolder;
        screenWidth = screen_x_max;
        animal = new Bitmap[]{

                BitmapFactory.decodeResource(resources, R.drawable.frog_1),
                BitmapFactory.decodeResource(resources, R.drawable.frog_2),
                BitmapFactory.decodeResource(resources, R.drawable.frog_2),
                BitmapFactory.decodeResource(resources, R.drawable.frog_2),
                BitmapFactory.decodeResource(resources, R.drawable.frog_1),
                BitmapFactory.decodeResource(resources, R.drawable.frog_1),
                BitmapFactory.decodeResource(resources, R.drawable.frog_1),
        };

        drawPaint.setAntiAlias(false);
        drawPaint.setFilterBitmap(true);

        summAnimal = animal.length;
        // Half the first bitmap's size offsets every sprite's position, and findCollisions uses
        // the first bitmap's size for every hit box.
        int animalXcenter = animal[0].getWidth() / 2;
        int animalYcenter = animal[0].getHeight() / 2;

        // x = width * (1 - random) - halfWidth; with width 1000 and a sprite 100 wide, that lands
        // in (-50, 950].
        xs = new double[]{
                screen_x_max - screen_x_max * Math.random()
                        - animalXcenter,
                screen_x_max - screen_x_max * Math.random()
                        - animalXcenter,
                screen_x_max - screen_x_max * Math.random()
                        - animalXcenter,
                screen_x_max - screen_x_max * Math.random()
                        - animalXcenter,
                screen_x_max - screen_x_max * Math.random()
                        - animalXcenter,
                (screen_x_max - screen_x_max * Math.random())
                        - animalXcenter,
                (screen_x_max - screen_x_max * Math.random())
                        - animalXcenter};

        // Fixed rows spaced a tenth of the height apart: with height 800 and a sprite 80 tall, the
        // rows are 120, 200, 280 and so on, down to 600.
        ys = new double[]{screen_y_max - screen_y_max * 0.8
                - animalYcenter,
                screen_y_max - screen_y_max * 0.7
                        - animalYcenter,
                screen_y_max - screen_y_max * 0.6
                        - animalYcenter,
                screen_y_max - screen_y_max * 0.5
                        - animalYcenter,
                screen_y_max - screen_y_max * 0.4
                        - animalYcenter,
                (screen_y_max - screen_y_max * 0.3)
                        - animalYcenter,
                (screen_y_max - screen_y_max * 0.2)
                        - animalYcenter};

        showAnimal = new boolean[]{true, true, true, true, true, true, true};
        zoom_Animal = new double[]{1, 1, 1, 1, 1, 1, 1};

        // The background is composed once at screen size, so each frame only copies one bitmap
        // instead of 165 decorations.
        mBg = Bitmap.createBitmap((int) screen_x_max, (int) screen_y_max, Bitmap.Config.ARGB_8888);
        mBg.eraseColor(Color.parseColor("#001199"));

        Bitmap[] lists = new Bitmap[]{
                BitmapFactory.decodeResource(resources, R.drawable.kuvsh_1),
                BitmapFactory.decodeResource(resources, R.drawable.kuvsh_2),
        };
        Canvas canvas = new Canvas(mBg);
        int i;
        for (i = 0; i < 150; i++) {
            // (int)(random * 2) picks index 0 or 1; the -50 lets decorations start partly off the
            // left or top edge.
            canvas.drawBitmap(lists[(int) (Math.random() * lists.length)], (float) (Math.random() * screen_x_max - 50), (float) (Math.random() * screen_y_max - 50), drawPaint);
        }

        Bitmap flower = BitmapFactory.decodeResource(resources, R.drawable.kuvsh_flower);
        for (i = 0; i < 15; i++) {
            canvas.drawBitmap(flower, (float) (Math.random() * screen_x_max) + 50, (float) (Math.random() * screen_y_max) + 50, drawPaint);
        }
    }

    /**
     * Starts a new round: it shows every sprite at new random x positions, keeps the rows,
     * restores full scale, and resets repeat so the all-cleared result can fire again.
     */
    public void mRestart() {
        for (int i = 0; i < showAnimal.length; i++) {
            showAnimal[i] = true;
            int animalXcenter = animal[0].getWidth() / 2;

            xs = new double[]{
                    screenWidth - screenWidth * Math.random()
                            - animalXcenter,
                    screenWidth - screenWidth * Math.random()
                            - animalXcenter,
                    screenWidth - screenWidth * Math.random()
                            - animalXcenter,
                    screenWidth - screenWidth * Math.random()
                            - animalXcenter,
                    screenWidth - screenWidth * Math.random()
                            - animalXcenter,
                    (screenWidth - screenWidth * Math.random())
                            - animalXcenter,
                    (screenWidth - screenWidth * Math.random())
                            - animalXcenter};
            summAnimal = animal.length;
        }
        zoom_Animal = new double[]{1, 1, 1, 1, 1, 1, 1};
        textSize = 0.01;
        repeat = 1;
    }

    /**
     * Frees the sprite and background bitmaps; any exception is swallowed.
     */
    public void myClearAll() {
        try {
            for (int i = 0; i < animal.length; i++) {
                animal[i].recycle();
            }
            mBg.recycle();
            mBg = null;
            System.gc();
        } catch (Exception ignored) {
        }
    }

    public void setRunning(boolean run) {
        runFlag = run;
    }

    /**
     * Returns 1 when a shown sprite was hit, 2 instead when that hit cleared the last sprite (only
     * once per round), and 0 otherwise, including on any exception.
     */
    public int findCollisions(float x, float y) {
        try {
            int animHeight = animal[0].getHeight();
            int animWidth = animal[0].getWidth();
            int i, summtrues;
            for (i = 0; i < xs.length; i++) {
                // The loop stops at the first match, so one tap hides at most one sprite; the
                // borders are exclusive.
                if (x > xs[i] && x < xs[i] + animWidth && y > ys[i] && y < ys[i] + animHeight && showAnimal[i]) {
                    showAnimal[i] = false;
                    summAnimal--;
                    playingOk = true;
                    break;
                }
            }
            summtrues = 0;
            // The loop stops at the first shown sprite, so summtrues is only 0 or 1, meaning "none
            // left" or "some left".
            for (i = 0; i < showAnimal.length; i++) {
                if (showAnimal[i]) {
                    summtrues++;
                    break;
                }
            }
            if (summtrues == 0 && repeat == 1) {
                playingFinish = true;
                repeat--;
            }
            // The finish code takes priority over the plain hit code, and it also clears
            // playingOk.
            if (playingFinish) {
                playingFinish = false;
                playingOk = false;
                return 2;
            }
            if (playingOk) {
                playingOk = false;
                return 1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public int findCollisionsUp(float x, float y) {
        return 0;
    }

    @Override
    public void run() {
        long ticksPS = 1000 / FPS;
        Canvas canvas;

        while (runFlag) {
            long startTime = System.currentTimeMillis();
            canvas = null;

            try {
                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {
                    if (canvas != null) {
                        canvas.drawBitmap(mBg, 0, 0, drawPaint);
                        for (int i = 0; i < showAnimal.length; i++) {
                            // A hidden sprite keeps being drawn while its scale is above 0.01,
                            // which takes about 20 frames from 1 in steps of 0.05.
                            if ((showAnimal[i]) | (zoom_Animal[i] > 0.01)) {
                                Matrix m = new Matrix();
                                m.postScale((float) zoom_Animal[i], (float) zoom_Animal[i]);
                                // The translation keeps the shrinking sprite centred: with a width
                                // of 100 and a scale of 0.5, it is shifted 25 px right of xs.
                                m.postTranslate((float) (xs[i] + (animal[i].getWidth() / 2) * (1 - zoom_Animal[i])), (float) (ys[i] + (animal[i].getHeight() / 2) * (1 - zoom_Animal[i])));
                                canvas.drawBitmap(animal[i], m, null);
                            }
                            if (!showAnimal[i]) {
                                zoom_Animal[i] -= 0.05;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
                // Ignore any exception
            } finally {
                // The canvas is posted only if lockCanvas returned one, even when drawing threw.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0) {
                    DrawThread6.sleep(sleepTime);
                } else {
                    // When the frame overran its 16 ms budget, the loop still sleeps 10 ms before
                    // the next frame.
                    DrawThread6.sleep(10);
                }
            } catch (Exception ignored) {
            }
        }
    }
}
