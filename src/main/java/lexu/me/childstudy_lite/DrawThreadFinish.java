package lexu.me.childstudy_lite;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lexu.me.childstudy_lite.objects.FireWorks;
import lexu.me.childstudy_lite.objects.FireWorks2;

/**
 * Finish screen: text plus fireworks. Fireworks are added by a background spawner thread and by
 * touches, and drawn by this thread.
 */
class DrawThreadFinish extends Thread {
    //picture variables
    private static Paint picture;//the Paint for the background
    //fps
    static final long FPS = 60;
    //SurfaceHolder
    private SurfaceHolder surfaceHolder;
    //Context
    Context context;
    Thread mBackground;
    //screen size
    private float screenWidth;
    private float screenHeight;
    //control the thread
    int summObjects;
    /**
     * Static and shared. It also stops the spawner thread, which run() starts once this is true.
     */
    private static volatile boolean runFlag = false;

    int repeat = 1;

    private String BgText;
    private String BgText2;
    Matrix matrixgroup1 = new Matrix();
    Matrix matrixgroup2 = new Matrix();
    Paint paint = new Paint();
    Paint paint2 = new Paint();

    private List<FireWorks> fireworks = new CopyOnWriteArrayList<FireWorks>();
    Collection<FireWorks> fireworks_second;

    /**
     * Constructor for DrawThread
     *
     * @param surfaceHolder current SurfaceHolder
     * @param context       current context
     * @param resources     current resources
     * @param screen_x_max  maximum screen size for X
     * @param screen_y_max  maximum screen size for Y
     */
    public DrawThreadFinish(SurfaceHolder surfaceHolder, Context context, Resources resources, float screen_x_max, float screen_y_max) {
        this.surfaceHolder = surfaceHolder;
        this.context = context;

        this.screenWidth = screen_x_max;
        this.screenHeight = screen_y_max;

        //background drawing
        picture = new Paint();
        picture.setStyle(Paint.Style.FILL);
        picture.setAntiAlias(false);
        picture.setFilterBitmap(false);
        picture.setDither(false);
        picture.setShader(main.getRandomShader(screen_x_max, screen_y_max));

        //texts
        BgText = resources.getString(R.string.info_finish);
        BgText2 = resources.getString(R.string.info_tap);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
       // Falls back to white if the color lookup throws.
       try{
           paint.setColor(main.getMainTextColor());
       }catch (Exception e){
           paint.setColor(Color.WHITE);
       }
        // Title is 10% of the width, the hint 3%. Example: 1080 px gives 108 px and 32.4 px.
        paint.setTextSize((float) (screenWidth * 0.1));

        paint.setTypeface(main.getmyTypeface());

        paint2.setStyle(Paint.Style.FILL);
        paint2.setAntiAlias(true);
        paint2.setTextAlign(Paint.Align.CENTER);
        try{
            paint2.setColor(main.getMainTextColor());
        }catch (Exception e){
            paint2.setColor(Color.WHITE);
        }
        paint2.setTextSize((float) (screenWidth * 0.03));
        // Set after setColor, because setColor also replaces the alpha.
        paint2.setAlpha(200);

        paint2.setTypeface(main.getmyTypeface());

        //adds a pair of fireworks at random places every 23 ticks of 100 ms
        mBackground = new Thread(new Runnable() {
            // Starting at 23 adds the first pair at once. After that a pair is added every 23
            // sleeps of 100 ms, about 2.3 s.
            int counter = 23;

            @Override
            public void run() {
                while (runFlag) {

                    if (counter >= 23) {
                        fireworks.add(new FireWorks(FinishClass.context, (float) (Math.random() * screenWidth), (float) (Math.random() * screenHeight), screenWidth / 300));
                        fireworks.add(new FireWorks2(FinishClass.context, (float) (Math.random() * screenWidth), (float) (Math.random() * screenHeight), screenWidth / 300));

                        counter = 0;
                    }

                    try {
                        sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    counter++;

                }


            }
        });
    }


    /**
     * Method for Clearing memory
     */
    public static void myClearAll() {
        // Resets the static Paint that run() fills the background with, so call this only after
        // drawing has stopped.
        try {
            picture.reset();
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
     * Draw next fireworks to the new coordinates
     *
     * @param x X touch coordinate
     * @param y Y touch coordinate
     */
    public void findCollisions(float x, float y) {

        try {
            // 0 or 1 with equal chance, choosing between the two firework types.
            int big = (int) (Math.random() * 2);
            if (big == 0) {
                fireworks.add(new FireWorks2(FinishClass.context, x, y, screenWidth / 300));
            } else {
                fireworks.add(new FireWorks(FinishClass.context, x, y, screenWidth / 300));
            }
        } catch (Exception e) {
        }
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

        ticksPS = 1000 / FPS;//frame time in milliseconds
        mBackground.start();
        while (runFlag) {
            startTime = System.currentTimeMillis();
            canvas = null;
            try {
                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {
                    if (canvas != null) {
                        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);
                        canvas.drawText(BgText, screenWidth / 2, screenHeight / 2, paint);
                        canvas.drawText(BgText2, screenWidth / 2, screenHeight - 10, paint2);
                        //All drawings starts here
                        try {
                            // Iterating a copy lets finished fireworks be removed from the live
                            // list during the loop.
                            fireworks_second = new HashSet<FireWorks>(fireworks);
                        } catch (Exception e) {
                        }

                        for (FireWorks f : fireworks_second) {

                            try {
                                if (f.isShow()) {
                                    f.mDraw(canvas);
                                } else {
                                    fireworks.remove(f);
                                }
                            } catch (Exception e) {
                                // One failing firework skips the rest for this frame.
                                break;
                            }

                        }

                    }
                }
            } catch (Exception e) {

            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            // Even an overrunning frame is followed by a 10 ms sleep, so frames never run back to
            // back.
            sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0)
                    sleep(sleepTime);
                else sleep(10);
            } catch (Exception e) {
            }


        }
    }

    /**
     * Touch release handler; there is nothing to check on this screen
     *
     * @param x X touch coordinate
     * @param y Y touch coordinate
     * @return always 0
     */
    public int findCollisionsUp(float x, float y) {

        return 0;
    }


}
