/*
 * Provides the drawing surface for puzzle6. On surface creation it starts a DrawThreadPuzzle6
 * sized to the view, and stores both the thread and the size in static fields that the activity's
 * static touch hooks use. On destruction the thread is stopped, joined and cleared.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class puzzle6_view extends SurfaceView implements SurfaceHolder.Callback{
	
	static	DrawThreadPuzzle6 drawThread;
	static float maxX,maxY;
	
	public puzzle6_view(Context context){super(context);
	getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
}
  
public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
   
}
  
public void surfaceCreated(SurfaceHolder holder) {
	drawThread= new DrawThreadPuzzle6(getHolder(), getResources(), getWidth(), getHeight());
drawThread.setRunning(true);
drawThread.start();

maxX=this.getWidth();
maxY=this.getHeight();
}

public void surfaceDestroyed(SurfaceHolder holder) {
boolean retry = true;
// Interruptions are ignored and the join is retried, so myClearAll runs only after the thread has
// really ended.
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
 * These hooks return -1 or do nothing while drawThread is still null, for example before the first
 * surfaceCreated.
 */
public static int touchDownXY(float x, float y){
	return (drawThread!=null)?
	   drawThread.findCollisions(x, y):-1;	
}

public static int touchUpXY(float x, float y){
	return (drawThread!=null)?
	   drawThread.findCollisionsUp(x, y):-1;	
}

public static void moveXY(float x, float y){	
if(	drawThread!=null){drawThread.MovingObjects(x, y);}
}
}
