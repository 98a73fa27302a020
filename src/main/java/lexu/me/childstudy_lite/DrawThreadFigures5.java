/*
 * A drag-and-drop puzzle screen drawn on a SurfaceHolder: five group1 bitmaps start at random
 * spots in the middle of the screen and must be dropped onto the group2 bitmap fixed near the
 * bottom centre. A press calls findCollisions to pick the unlocked object under the finger and
 * record the grab offset. Drags call MovingObjects to move that object. A release calls
 * findCollisionsUp, which snaps the object to its anchor on group2 and locks it if it is within 40
 * pixels. run() redraws every frame from the same coordinate arrays and can_moving flags that
 * these touch methods change.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadFigures5 extends Thread {
    //picture variables
    private static Paint picture;//the Paint for the background
    /**
     * Index shared by group1, xs_group1, ys_group1 and can_moving. It defaults to 0, so until the
     * first press, object 0 counts as the current one.
     */
    int moving_object;//the number of moving object ( -1 if there is no movings object),
    /**
     * Stored as int, so the fractional part of the offset is dropped.
     */
    int[] moving_object_correct = new int[2];//offset of the touch point from the moving object's top left corner
    //group1 (View for moving objects)
    //group2 (static View)
    //fps
    static final long FPS = 60;
    //SurfaceHolder
    private SurfaceHolder surfaceHolder;
    //screen size
    private float screenWidth;
    private float screenHeight;

    //control the thread
    private static volatile boolean runFlag = false;//the flag to control thread
    //array of all game Images
    private Bitmap[] group1;
    private Bitmap group2;
    private Bitmap Target;
    //coordinates of all images

    double[] xs_group1;
    /**
     * Top-left corners in pixels, indexed in parallel with group1.
     */
    double[] ys_group1;
    double xs_group2;
    double ys_group2;
    private float[] TargetXY;//Target X and Y
    //some variable to use in the game logic
    boolean[] can_moving;


    /**
     * Constructor for DrawThread
     *
     * @param surfaceHolder current SurfaceHolder
     * @param resources     current resources
     * @param screen_x_max  maximum screen size for X
     * @param screen_y_max  maximum screen size for Y
     */
    public DrawThreadFigures5(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max, float screen_y_max) {
        // Width and height are kept for mRestart, which re-randomises positions with the same
        // formulas.
        this.surfaceHolder = surfaceHolder;
        this.screenWidth = screen_x_max;
        this.screenHeight = screen_y_max;
        //background drawing
        picture = new Paint();
        picture.setStyle(Paint.Style.FILL);
        picture.setAntiAlias(false);
        picture.setFilterBitmap(false);
        picture.setDither(false);
        // The shader covers the full given screen size, so one drawRect in run() fills the whole
        // background.
        picture.setShader(main.getRandomShader(screen_x_max, screen_y_max));

        //draw images
        group1 = new Bitmap[]{BitmapFactory.decodeResource(resources, R.drawable.helicopter_1), BitmapFactory.decodeResource(resources, R.drawable.helicopter_2),
                BitmapFactory.decodeResource(resources, R.drawable.helicopter_3), BitmapFactory.decodeResource(resources, R.drawable.helicopter_4), BitmapFactory.decodeResource(resources, R.drawable.helicopter_5)};

        group2 = BitmapFactory.decodeResource(resources, R.drawable.base_helicopter);

        Target = BitmapFactory.decodeResource(resources, R.drawable.target);

        //coordinates of all images init
        xs_group1 = new double[]{screen_x_max * Math.random() * 0.6 + screen_x_max * 0.1 - group1[0].getWidth() / 2, screen_x_max * Math.random() * 0.6 + screen_x_max * 0.1 - group1[1].getWidth() / 2,
                (screen_x_max * Math.random() * 0.6 + screen_x_max * 0.1 - group1[2].getWidth() / 2), (screen_x_max * Math.random() * 0.6 + screen_x_max * 0.1 - group1[3].getWidth() / 2), (screen_x_max * Math.random() * 0.6 + screen_x_max * 0.1 - group1[4].getWidth() / 2)};

        // Each object's centre lands between 10% and 70% of the width and between 23% and 61% of
        // the height. For a 1000 px wide screen and a 200 px wide bitmap, x ranges from
        // 1000*0.1-100=0 to 1000*0.7-100=600. getWidth()/2 and getHeight()/2 are integer
        // divisions.
        ys_group1 = new double[]{(screen_y_max * Math.random() * 0.38 + screen_y_max * 0.23 - group1[0].getHeight() / 2), (screen_y_max * Math.random() * 0.38 + screen_y_max * 0.23 - group1[1].getHeight() / 2),
                (screen_y_max * Math.random() * 0.38 + screen_y_max * 0.23 - group1[2].getHeight() / 2), (screen_y_max * Math.random() * 0.38 + screen_y_max * 0.23 - group1[3].getHeight() / 2), (screen_y_max * Math.random() * 0.38 + screen_y_max * 0.23 - group1[4].getHeight() / 2)};

        // Centres group2 horizontally; on a 1000 px screen with a 400 px base, x is 300.
        xs_group2 = ((screen_x_max / 2) - group2.getWidth() / 2);
        // Puts the base's bottom edge 10 px above the screen bottom.
        ys_group2 = (screen_y_max - group2.getHeight() - 10);

        // The target's right edge touches the base's left edge, and the target is centred on the
        // base vertically.
        TargetXY = new float[]{(float) (xs_group2 - Target.getWidth()), (float) (ys_group2 + group2.getHeight() / 2 - Target.getHeight() / 2)};
        // Five entries, matching group1 and the hard-coded checks of indexes 0 to 4 in run().
        can_moving = new boolean[]{true, true, true, true, true};

        my_ok = BitmapFactory.decodeResource(resources, R.drawable.my_ok);

    }


    /**
     * Method for the restart the game on the same screen
     */
    public void mRestart() {
        // Bitmaps and the screen size are reused. moving_object and the playing flags are left as
        // they are.
        can_moving = new boolean[]{true, true, true, true, true};
        xs_group1 = new double[]{screenWidth * Math.random() * 0.6 + screenWidth * 0.1 - group1[0].getWidth() / 2, screenWidth * Math.random() * 0.6 + screenWidth * 0.1 - group1[1].getWidth() / 2,
                (screenWidth * Math.random() * 0.6 + screenWidth * 0.1 - group1[2].getWidth() / 2), (screenWidth * Math.random() * 0.6 + screenWidth * 0.1 - group1[3].getWidth() / 2), (screenWidth * Math.random() * 0.6 + screenWidth * 0.1 - group1[4].getWidth() / 2)};

        ys_group1 = new double[]{(screenHeight * Math.random() * 0.38 + screenHeight * 0.23 - group1[0].getHeight() / 2), (screenHeight * Math.random() * 0.38 + screenHeight * 0.23 - group1[1].getHeight() / 2),
                (screenHeight * Math.random() * 0.38 + screenHeight * 0.23 - group1[2].getHeight() / 2), (screenHeight * Math.random() * 0.38 + screenHeight * 0.23 - group1[3].getHeight() / 2), (screenHeight * Math.random() * 0.38 + screenHeight * 0.23 - group1[4].getHeight() / 2)};
        // Re-arms the one-time finish report in findCollisionsUp.
        repeat = 1;
    }
    //my_OK label variables
    Bitmap my_ok;//OK label
    /**
     * Method for Clearing memory
     */
    public void myClearAll() {
        // run() draws these bitmaps every frame, and a recycled bitmap cannot be drawn, so the
        // loop should be stopped first. Any exception here is swallowed.
        try {
            for (int i = 0; i < group1.length; i++) {
                group1[i].recycle();
            }
            group2.recycle();
            Target.recycle();
            // picture is static, so this also clears the background of any other live instance.
            picture.reset();
            group1 = null;
            group2 = null;
            Target = null;
            picture = null;
            System.gc();
        } catch (Exception e) {

        }
    }

    /**
     * Method for setting the value for the thread stop
     *
     * @param run new value for thread stop
     */
    public void setRunning(boolean run) {
        runFlag = run;
    }


    /**
     * Method to find the Moving Object number ("-1" if there is no movings objects)
     *
     * @param x X touch coordinate
     * @param y Y touch coordinate
     */
    public int findCollisions(float x, float y) {

        // Scans from index 0 upward and takes the first unlocked hit. run() draws index 0 on top,
        // so the topmost object wins where objects overlap.
        try {
            for (int i = 0; i < group1.length; i++) {
                // Strict comparisons, so a touch exactly on a bitmap's edge is a miss. Locked
                // objects are never picked.
                if ((x > xs_group1[i] && x < xs_group1[i] + group1[i].getWidth() && y > ys_group1[i] && y < ys_group1[i] + group1[i].getHeight()) && can_moving[i]) {
                    moving_object = i;
                    moving_object_correct[0] = (int) (x - xs_group1[i]);
                    moving_object_correct[1] = (int) (y - ys_group1[i]);
                    // The return value is always 0; the result is passed back through
                    // moving_object and moving_object_correct.
                    return 0;
                } else {
                    // Every miss resets the index, so the value ends as -1 when nothing under the
                    // finger can move.
                    moving_object = -1;
                }
            }
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Calculate the new coordinates of the moving object
     *
     * @param x new X coordinate for moving object
     * @param y new Y coordinate for moving object
     */
    public void MovingObjects(float x, float y) {
        // -1 means the press hit nothing, so drags are ignored.
        if (moving_object != -1) {
            // Subtracting the grab offset keeps the same point of the bitmap under the finger. For
            // example, with an offset of (30,20) and the finger at (500,800), the top-left becomes
            // (470,780).
            xs_group1[moving_object] = (x - moving_object_correct[0]);
            ys_group1[moving_object] = (y - moving_object_correct[1]);
        }
    }

    //variables for playing correct
    boolean playingOk = false;
    /**
     * Set once a placement has been reported. It is cleared only when findCollisionsUp returns 11.
     */
    boolean playingFinish = false;
    /**
     * Allows 11 to be returned only once until mRestart sets it back to 1.
     */
    int repeat = 1;//report the finish only once

    /**
     * Check the condition when user will be the game successfully completed
     *
     * @param x X touch coordinate
     * @param y Y touch coordinate
     * @return 11 when the game is finished, 10 when an object was placed, otherwise 0
     */
    public int findCollisionsUp(float x, float y) {
        int summtrues = 0;

        try {
            // Guards against -1, so a release after a missed press places nothing.
            if (moving_object >= 0 && moving_object < xs_group1.length) {
                if (moving_object == 0) {
                    // Object 0 matches top-left corners. With the base at (300,1690) and the
                    // object at (310,1705), dx=10 and dy=15 are both inside ±40, so it snaps to
                    // (300,1690) and is locked.
                    if ((xs_group1[moving_object] - xs_group2 < 40 && xs_group1[moving_object] - xs_group2 > -40) && (ys_group1[moving_object] - ys_group2 < 40 && ys_group1[moving_object] - ys_group2 > -40) && can_moving[moving_object]) {
                        xs_group1[moving_object] = xs_group2;
                        ys_group1[moving_object] = ys_group2;
                        can_moving[moving_object] = false;
                        playingOk = true;
                    }
                }
                if (moving_object == 1 || moving_object == 2) {

                    // Objects 1 and 2 match right edges and top edges, and snap so their right
                    // edge lines up with the base's right edge. Both share this anchor.
                    if ((xs_group1[moving_object] + group1[moving_object].getWidth() - xs_group2 - group2.getWidth() < 40 && xs_group1[moving_object] + group1[moving_object].getWidth() - xs_group2 - group2.getWidth() > -40) && (ys_group1[moving_object] - ys_group2 < 40 && ys_group1[moving_object] - ys_group2 > -40) && can_moving[moving_object]) {
                        xs_group1[moving_object] = xs_group2 + group2.getWidth() - group1[moving_object].getWidth();
                        ys_group1[moving_object] = ys_group2;
                        can_moving[moving_object] = false;
                        playingOk = true;
                    }
                }
                if (moving_object == 3 || moving_object == 4) {
                    // Objects 3 and 4 match left edges and bottom edges, and snap so their bottoms
                    // line up with the base's bottom. Both share this anchor.
                    if (((xs_group1[moving_object] - xs_group2 < 40 && xs_group1[moving_object] - xs_group2 > -40) && (ys_group1[moving_object] + group1[moving_object].getHeight() - ys_group2 - group2.getHeight() < 40 && ys_group1[moving_object] + group1[moving_object].getHeight() - ys_group2 - group2.getHeight() > -40))) {
                        if (can_moving[moving_object]) {
                            xs_group1[moving_object] = xs_group2;
                            ys_group1[moving_object] = ys_group2 + group2.getHeight() - group1[moving_object].getHeight();
                            can_moving[moving_object] = false;
                            playingOk = true;
                        }

                    }
                }
            }
            // The loop stops at the first movable object, so summtrues is only 0 or 1; 0 means all
            // five are placed.
            for (int i = 0; i < can_moving.length; i++) {
                if (can_moving[i]) {
                    summtrues++;
                    break;
                }
            }
            if (summtrues == 0) {
                // After every object is placed, each later release still calls prepareToDrawOk,
                // but only the first one reports the finish.
                if (repeat == 1) {
                    playingFinish = true;
                    repeat--;
                }

                main.prepareToDrawOk();
            }
            // Checked before playingOk, so the release that places the last object returns 11
            // rather than 10.
            if (playingFinish) {
                playingFinish = false;
                playingOk = false;
                return 11;
            }
            if (playingOk) {
                playingOk = false;
                return 10;
            }
        } catch (Exception e) {
        }
        // Reached when nothing new was placed or an exception was swallowed.
        return 0;
    }

    /**
     * Override the method to draw the game on the Canvas
     */
    @Override
    public void run() {
        Canvas canvas;

        long startTime;
        long sleepTime;
        long ticksPS;

        boolean sizeIncreasing = false;
        float sizeTarget = 1;

        // Integer division: 1000/60 gives 16 ms per frame.
        ticksPS = 1000 / FPS;//frame time in milliseconds
        while (runFlag) {
            startTime = System.currentTimeMillis();
            canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas(null);
                // Drawing happens while holding the holder's monitor; the touch methods write the
                // arrays without taking it.
                synchronized (surfaceHolder) {
                    if (canvas != null) {
                        // Filling the background first erases the previous frame.
                        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);

                        //All drawings starts here
                        Matrix matrixgroup2 = new Matrix();
                        matrixgroup2.postTranslate((float) xs_group2, (float) ys_group2);
                        canvas.drawBitmap(group2, matrixgroup2, null);
                        // Draws in reverse so index 0 ends up on top, matching the hit order of
                        // findCollisions.
                        for (int i = can_moving.length - 1; i >= 0; i--) {
                            Matrix matrixgroup1 = new Matrix();
                            matrixgroup1.postTranslate((float) xs_group1[i], (float) ys_group1[i]);
                            canvas.drawBitmap(group1[i], matrixgroup1, null);
                        }
                        // The pulsing target shows only while no object has been placed yet.
                        if (can_moving[0] && can_moving[1] && can_moving[2] && can_moving[3] && can_moving[4]) {
                            Matrix matrixTarget = new Matrix();

                            // Squashes the height about the bitmap's top edge, then moves it into
                            // place, then turns it a quarter turn about the centre of the
                            // full-size bitmap box.
                            matrixTarget.postScale(1,sizeTarget);
                            matrixTarget.postTranslate(TargetXY[0], TargetXY[1]);
                            matrixTarget.postRotate(270, TargetXY[0]+Target.getWidth()/2,  TargetXY[1]+Target.getHeight()/2);
                            canvas.drawBitmap(Target, matrixTarget, null);

                            //pulse the target between 0.65 and 1
                            if(sizeIncreasing){
                                // Steps of 0.01 per frame: going from 1 down to about 0.65 takes
                                // around 35 frames, so a full pulse is about 70 frames, a little
                                // over a second at 60 fps.
                                sizeTarget = (float)(sizeTarget+0.01);
                                if(sizeTarget>=1){
                                    sizeIncreasing = false;
                                }
                            }else{
                                sizeTarget = (float)(sizeTarget-0.01);
                                if(sizeTarget<=0.65){
                                    sizeIncreasing = true;
                                }
                            }
                        }

                        // Once all five are locked, my_ok is drawn to the left of the base and
                        // centred vertically on the screen.
                        if (!can_moving[0] && !can_moving[1] && !can_moving[2] && !can_moving[3] && !can_moving[4]) {
                            main.drawMyOk(canvas, my_ok, (float) (xs_group2 - my_ok.getWidth()), screenHeight / 2 - my_ok.getHeight() / 2);
                        }
                        //draw current dragging image
                        if ((moving_object > -1) & (moving_object < group1.length) & (moving_object < xs_group1.length) & (moving_object < ys_group1.length)) {
                            try {
                                Matrix matrixgroup1 = new Matrix();
                                matrixgroup1.postTranslate((float) xs_group1[moving_object], (float) ys_group1[moving_object]);
                                canvas.drawBitmap(group1[moving_object], matrixgroup1, null);
                            } catch (ArrayIndexOutOfBoundsException e) {
                            }

                        }//end current dragging image
                    }
                }
            } catch (Exception e) {

            } finally {
                // Posting in finally releases the surface even when drawing throws.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            // Sleeps only for the rest of the 16 ms frame; a slow frame leads straight into the
            // next one.
            sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0)
                    sleep(sleepTime);
            } catch (Exception e) {
            }

        }

    }
}
