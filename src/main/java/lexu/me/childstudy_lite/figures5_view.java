/*
 * Hosts a drawing thread on a SurfaceView. surfaceCreated builds a DrawThreadFigures5 from the
 * holder, resources and view size, starts it, and records the size in static maxX and maxY.
 * surfaceDestroyed stops and joins the thread. Because drawThread and the size are static, an
 * activity can forward touches through the static methods without holding the view.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class figures5_view extends SurfaceView implements SurfaceHolder.Callback {

	static DrawThreadFigures5 drawThread;
	static float maxX;
	static float maxY;
	
	public figures5_view(Context context) {
		
		super(context);

		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
		}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new DrawThreadFigures5 (getHolder(), getResources(), getWidth(), getHeight());
		drawThread.setRunning(true);
		drawThread.start();
    	maxX = this.getWidth();
    	maxY = this.getHeight();
		
	};

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		drawThread.setRunning(false);
		// join is retried until it finishes without interruption, so myClearAll runs only after
		// the thread has ended.
		while (retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		drawThread.myClearAll();
	}
	
    public static float getMaxX() {
    	return maxX;
    }

    public static float getMaxY() {
    	return maxY;
    } 

    public static int touchDownXY(float x, float y) {
    	// Stays -1 while no thread has been created, so callers see no hit before the surface
    	// exists.
    	int res = -1;
    	if (drawThread != null) res = drawThread.findCollisions(x, y);
    	return res;
    }
    
    public static int touchUpXY(float x, float y) {
    	int res = -1;
    	if (drawThread != null) res = drawThread.findCollisionsUp(x, y);
    	return res;
    }
    public static void moveXY(float x, float y) {
    	if (drawThread != null) drawThread.MovingObjects(x, y);
    } 
}
