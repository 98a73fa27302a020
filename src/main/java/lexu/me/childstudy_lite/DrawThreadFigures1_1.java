/*
 * Runs a drag-and-drop matching game in which four shapes must each be dropped onto the target
 * outline with the same index. A touch-down calls findCollisions, which picks the movable shape
 * under the finger and stores the grab offset. Touch moves call MovingObjects to drag that shape.
 * On release, findCollisionsUp snaps the shape onto its target if it is close, locks it, and
 * spawns a firework there. The run loop redraws the shader-filled background, the live fireworks,
 * the unmatched targets and all shapes, drawing the dragged one last so it stays on top. Positions
 * come from main.getRandomPositions and are cloned into this thread's own arrays.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lexu.me.childstudy_lite.objects.FireWorks;

class DrawThreadFigures1_1 extends Thread {

    static final long FPS = 60;

    private SurfaceHolder surfaceHolder;
    /**
     * This flag is static and volatile: setRunning affects every instance, and the loop in run
     * sees the change at its next frame check.
     */
    private static volatile boolean runFlag = false;

    private Bitmap[] group1;
    private Bitmap[] group2;
    /**
     * Shapes not yet matched; getsummObjects exposes the count.
     */
    int summObjects;
    double[] xs_def;
    double[] ys_def;
    double[] xs_group1;
    double[] ys_group1;
    double[] xs_group2;
    double[] ys_group2;
    /**
     * Whether each shape may still be dragged; it becomes false once the shape is snapped onto its
     * target, which also hides that target in run.
     */
    boolean[] can_moving;

    Collection<FireWorks> fireworks_second;
    /**
     * Written from the release handler and read and pruned by the drawing thread; the
     * copy-on-write list lets both touch it without a lock.
     */
    private List<FireWorks> fireworks = new CopyOnWriteArrayList<FireWorks>();
    private float screenWidth;
    private float screenHeight;

    /**
     * Index of the grabbed shape, or -1 when the last touch-down hit nothing.
     */
    int moving_object;
    /**
     * Offset from the shape's top-left corner to the finger, kept so the shape does not jump under
     * the finger while dragged.
     */
    int[] moving_object_correct=new int[2];
    private Paint picture;


    public int getsummObjects() {
        return summObjects;
    }

    boolean playingOk = false;
    boolean playingFinish = false;


    int repeat = 1;

    public DrawThreadFigures1_1(
            SurfaceHolder surfaceHolder,
            Resources resources,
            float screen_x_max,
            float screen_y_max) {
        this.surfaceHolder = surfaceHolder;

        screenWidth = screen_x_max;
        screenHeight = screen_y_max;
        picture = new Paint();
        picture.setStyle(Paint.Style.FILL);
        picture.setAntiAlias(false);
        picture.setFilterBitmap(false);
        picture.setDither(false);
        // The whole background is one rectangle filled with this shader; bitmap filtering is off.
        picture.setShader(main.getRandomShader(screen_x_max, screen_y_max));

        group1 = new Bitmap[]{
                BitmapFactory.decodeResource(resources, R.drawable.pyatiugol),
                BitmapFactory.decodeResource(resources, R.drawable.polukrug),
                BitmapFactory.decodeResource(resources, R.drawable.zvezda),
                BitmapFactory.decodeResource(resources, R.drawable.treugol)
        };

        group2 = new Bitmap[]{
                BitmapFactory.decodeResource(resources, R.drawable.pyatiugol_goal),
                BitmapFactory.decodeResource(resources, R.drawable.polukrug_goal),
                BitmapFactory.decodeResource(resources, R.drawable.zvezda_goal),
                BitmapFactory.decodeResource(resources, R.drawable.treugol_goal)
        };

        summObjects = group1.length;

        xs_def = new double[]{0.15, 0.37, 0.63, 0.85};
        ys_def = new double[]{0.72, 0.38};

        main.getRandomPositions(screen_x_max, screen_y_max, group1, group2);
        // The arrays are cloned, so dragging changes only this thread's copies and not the arrays
        // held by main.
        xs_group1 = main.myGetXs_object1().clone();
        ys_group1 = main.myGetYs_object1().clone();
        xs_group2 = main.myGetXs_object2().clone();
        ys_group2 = main.myGetYs_object2().clone();

        can_moving = new boolean[]{true, true, true, true};

    }

    /**
     * Starts a new round with fresh random positions, every shape movable again, the count and
     * repeat reset, and any fireworks dropped.
     */
    public void mRestart() {
        can_moving = new boolean[]{true, true, true, true};
        main.getRandomPositions(screenWidth, screenHeight, group1, group2);
        xs_group1 = main.myGetXs_object1().clone();
        ys_group1 = main.myGetYs_object1().clone();
        xs_group2 = main.myGetXs_object2().clone();
        ys_group2 = main.myGetYs_object2().clone();
        summObjects = group1.length;
        repeat = 1;
        fireworks.clear();
    }

    /**
     * Frees both bitmap groups and the paint and clears the references; any exception is
     * swallowed.
     */
    public void myClearAll() {
        try {
            for (int i = 0; i < group1.length; i++) {
                group1[i].recycle();
            }

            for (int i = 0; i < group2.length; i++) {
                group2[i].recycle();
            }

            picture.reset();
            group1 = null;
            group2 = null;
            picture = null;
            System.gc();
        } catch (Exception ignored) {
        }
    }

    public void setRunning(boolean run) {
        runFlag = run;
    }

    /**
     * Always returns 0, and the selection is its only effect. A hit returns at once with
     * moving_object set; otherwise the loop leaves it at -1. For example, a touch at (130, 210) on
     * a shape at (100, 200) stores the offset (30, 10).
     */
    public int findCollisions(float x, float y) {
        try {
            for (int i = 0; i < group1.length; i++) {
                if (x > xs_group1[i] && x < xs_group1[i] + group1[i].getWidth() && y > ys_group1[i] && y < ys_group1[i] + group1[i].getHeight() && can_moving[i]) {
                    moving_object=i;
                    moving_object_correct[0]=(int)(x-xs_group1[i]);
                    moving_object_correct[1]=(int)(y-ys_group1[i]);
                    return 0;
                }
                moving_object=-1;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public void MovingObjects(float x, float y) {
        if (moving_object != -1) {
            // Continuing that example, a move to (400, 500) puts the shape's corner at (370, 490).
            xs_group1[moving_object] = x-moving_object_correct[0];
            ys_group1[moving_object] = y-moving_object_correct[1];
        }
    }

    /**
     * Returns 10 after a snap, 11 instead when that snap matched the last shape (only once per
     * round), and 0 otherwise.
     */
    public int findCollisionsUp(float x, float y) {
        try {
            int i;
            if ((moving_object >= 0)&(moving_object < xs_group1.length)) {
                // A snap needs both corner differences strictly inside ±30 px: a shape at (112,
                // 95) over a target at (100, 100) has dx 12 and dy -5, so it snaps, while a
                // difference of exactly 30 does not; the can_moving check keeps summObjects from
                // dropping twice for one shape.
                if (((xs_group1[moving_object] - xs_group2[moving_object] < 30) & (xs_group1[moving_object] - xs_group2[moving_object] > -30)) & ((ys_group1[moving_object] - ys_group2[moving_object] < 30) & (ys_group1[moving_object] - ys_group2[moving_object] > -30)) & can_moving[moving_object]) {
                    xs_group1[moving_object] = xs_group2[moving_object];
                    ys_group1[moving_object] = ys_group2[moving_object];
                    can_moving[moving_object] = false;
                    playingOk = true;
                    summObjects--;

                    // The firework is centred on the target, and its last argument scales with the
                    // screen: 1080 / 200 = 5.4.
                    fireworks.add(new FireWorks(
                            figures1_1.context,
                            (float) (xs_group2[moving_object]+(group2[moving_object].getWidth()/2)),
                            (float) (ys_group2[moving_object]+(group2[moving_object].getHeight()/2)),
                            screenWidth / 200));
                }
            }
            int summtrues=0;
            // The loop stops at the first movable shape, so summtrues is only 0 or 1.
            for (i = 0; i < can_moving.length; i++) {
                if (can_moving[i]) {
                    summtrues++;
                    break;
                }
            }
            if (summtrues == 0 && repeat == 1) {
                playingFinish = true;
                repeat--;
            }
            // The finish code takes priority over the plain match code, and it also clears
            // playingOk.
            if (playingFinish) {
                playingFinish = false;
                playingOk = false;
                return 11;
            }
            if (playingOk) {
                playingOk = false;
                return 10;
            }
        } catch (Exception ignored) {
        }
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
                        // Filling the whole canvas with the shader paint also clears the previous
                        // frame.
                        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);
                        try {
                            // The loop iterates a copy, so removing finished fireworks from the
                            // list cannot disturb it.
                            fireworks_second = new HashSet<FireWorks>(fireworks);
                        } catch (Exception ignored) {
                        }
                        // If one firework throws, the rest are skipped for this frame only.
                        for (Iterator<FireWorks> it = fireworks_second.iterator(); it.hasNext(); ) {
                            FireWorks f = it.next();
                            try {
                                if (f.isShow()) {
                                    f.mDraw(canvas);
                                } else {
                                    // A firework that has stopped showing is removed from the
                                    // shared list, so it is not copied in later frames.
                                    fireworks.remove(f);

                                }
                            } catch (Exception e) {
                                break;
                            }

                        }

                        // Targets are drawn only for unmatched shapes, since a matched shape sits
                        // exactly on its target.
                        for (int i = 0; i < can_moving.length; i++) {
                            if (can_moving[i]) {
                                Matrix matrixgroup2 = new Matrix();
                                matrixgroup2.postTranslate((float) (xs_group2[i]), (float) (ys_group2[i]));
                                canvas.drawBitmap(group2[i], matrixgroup2, null);
                            }
                        }

                        for (int i = 0; i < can_moving.length; i++) {
                            Matrix matrixgroup1 = new Matrix();
                            matrixgroup1.postTranslate((float) (xs_group1[i]), (float) (ys_group1[i]));
                            canvas.drawBitmap(group1[i], matrixgroup1, null);
                        }
                        // The grabbed shape is drawn a second time, so it appears above the others
                        // while dragged.
                        if ((moving_object > -1)&(moving_object<group1.length)&(moving_object<xs_group1.length)&(moving_object<ys_group1.length)) {
                            try {
                                Matrix matrixgroup1 = new Matrix();
                                matrixgroup1.postTranslate((float) (xs_group1[moving_object]), (float) (ys_group1[moving_object]));
                                canvas.drawBitmap(group1[moving_object], matrixgroup1, null);
                            } catch (ArrayIndexOutOfBoundsException ignored) {
                            }
                        }
                    }

                }
            } catch (Exception ignored) {
                // Ignore any exception
            } finally {
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
            try {
                // When a frame overran its 16 ms budget, no sleep happens and the next frame
                // starts at once.
                if (sleepTime > 0)
                    DrawThreadFigures1_1.sleep(sleepTime);
            } catch (Exception ignored) {
            }
        }
    }
}
