/*
 * Hosts the third round on a SurfaceView: surfaceCreated starts a DrawThread3 sized to the view
 * and stores it, along with the size, in static fields. The hosting activity then reaches it
 * through touchDownXY and touchUpXY. surfaceDestroyed stops and joins the thread before clearing
 * it.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface view whose static drawThread draws the round and answers hit tests, so the activity can
 * reach it without holding the view.
 */
class finding3_view extends SurfaceView implements SurfaceHolder.Callback {
	
	static DrawThread3 drawThread;
	static float maxX, maxY;

	
	public finding3_view(Context context) {
		super(context);
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		holder.setFormat(PixelFormat.RGBA_8888);
	
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		
		// A new thread is made for each new surface, and it gets the current view width and
		// height.
		drawThread = new DrawThread3(getHolder(), getResources(), getWidth(), getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		drawThread.setRunning(false);
		// Waits until the thread has really ended, retrying on interruption, so myClearAll never
		// runs while drawing is still going on.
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
		// Gives -1 when no surface has been created yet; otherwise it passes on the thread's own
		// result.
		int result = -1;

		if (drawThread != null) {
			result = drawThread.findCollisions(x, y);
			
		}
		return result;
	}
	
	public static int touchUpXY(float x, float y) {
		int result = -1;

		if (drawThread != null) {
			result = drawThread.findCollisionsUp(x, y);

		}
		return result;
	}

}
