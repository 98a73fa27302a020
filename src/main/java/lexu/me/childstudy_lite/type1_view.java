/*
 * Backs a drawing surface with a DrawThreadTypes1. The thread is created and started when the
 * surface appears, using the view's current width and height. It is kept, together with that size,
 * in static fields for the static touch hooks. When the surface is destroyed the thread is
 * stopped, joined and cleared.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class type1_view extends SurfaceView implements SurfaceHolder.Callback{
	
	static DrawThreadTypes1 drawThread;
	static float maxX,maxY;
	
	public type1_view(Context context){super(context);
		getHolder().addCallback(this);
			getHolder().setFormat(PixelFormat.RGBA_8888);
    }
  
public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   
}
  
public void surfaceCreated(SurfaceHolder holder) {
	drawThread= new DrawThreadTypes1(getHolder(), getResources(), getWidth(), getHeight());
    drawThread.setRunning(true);
    drawThread.start();
    
    maxX=this.getWidth();
    maxY=this.getHeight();
}

public void surfaceDestroyed(SurfaceHolder holder) {
    // The join loops until it completes without interruption, so myClearAll never runs while the
    // thread is still active.
    boolean retry = true;
    drawThread.setRunning(false);
    while (retry) {
        try {
            drawThread.join();
            retry = false;
        } catch (InterruptedException e) {
        }
    }
    drawThread.myClearAll();
}

public static float getMaxX(){return maxX;}
public static float getMaxY(){return maxY;}

/**
 * Returns -1 without touching anything while no thread has been created yet.
 */
public static int touchDownXY(float x, float y){
	return (drawThread!=null)?
   drawThread.findCollisions(x, y):-1;	
}

public static int touchUpXY(float x, float y){
	return (drawThread!=null)?
   drawThread.findCollisionsUp(x, y):-1;	
}

}
