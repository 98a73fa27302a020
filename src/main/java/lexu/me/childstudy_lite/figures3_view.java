/*
 * Hosts the drawing for one figures screen: when the surface is created it starts a
 * DrawThreadFigures3 on this holder and stores the view's width and height, and when the surface
 * is destroyed it stops the thread, waits for it to end and calls myClearAll. Because the thread
 * and sizes are static, figures3 reaches them through the static touch helpers without a view
 * reference. Until a surface has been created, those helpers return -1 or do nothing.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class figures3_view extends SurfaceView implements SurfaceHolder.Callback {
    static DrawThreadFigures3 drawThread;

    static float maxX, maxY;

    public figures3_view(Context context) {
        super(context);
        getHolder().addCallback(this);
        getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {}

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        drawThread = new DrawThreadFigures3(getHolder(), getResources(), getWidth(), getHeight());
        drawThread.setRunning(true);
        drawThread.start();

        maxX = getWidth();
        maxY = getHeight();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        drawThread.setRunning(false);
        // Loops until join completes without interruption, so myClearAll is called only on an
        // ended thread.
        while (retry) {
            try {
                drawThread.join();
                retry = false;
            } catch (InterruptedException e) {}
        }
        drawThread.myClearAll();
    }
    public static float getMaxX(){
        return maxX;
    }
    public static float getMaxY(){
        return maxY;
    }

    /**
     * A return of -1 means no draw thread exists yet; otherwise the thread's hit-test result is
     * passed through.
     */
    public static int touchDownXY(float x, float y){
        if (drawThread!=null) return drawThread.findCollisions(x,y);
        else return -1;
    }

    public static int touchUpXY(float x, float y){
        if (drawThread!=null) return drawThread.findCollisionsUp(x,y);
        else return -1;
    }

    public static void moveXY(float x, float y){
        if (drawThread!=null) drawThread.MovingObjects(x,y);
    }

}
