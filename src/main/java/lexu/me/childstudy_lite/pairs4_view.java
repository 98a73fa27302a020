/*
 * Hosts the game surface and exposes its drawing thread through static fields, so the activity's
 * touch handlers reach it without a view reference. Creating the surface starts a new thread sized
 * to the view, and destroying it stops and joins that thread.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class pairs4_view extends SurfaceView implements SurfaceHolder.Callback {

	/*
	 * This class controls surface thread and get information about touches
	 */
	static DrawThreadPairs4 drawThread; // Our thread in game activity with
										// methods for collisions with other
										// objects
	static float maxX;
	/**
	 * maxX and maxY hold the surface size, set after the thread starts and read through getMaxX
	 * and getMaxY; both are 0 before the first surface exists.
	 */
	static float maxY;

	// Contructor to set game canvas
	public pairs4_view(Context context) {
		super(context);
		// Install the callbacks
		getHolder().addCallback(this);
		// 32-bit RGBA pixels for the surface.
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface gets a fresh thread, which replaces the static reference.
		drawThread = new DrawThreadPairs4(getHolder(), getResources(),
				getWidth(), getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		drawThread.setRunning(false);
		// The join is retried after interrupts, so the thread has stopped drawing before
		// myClearAll runs.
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

	/**
	 * Returns -1 while no thread exists, otherwise the thread's collision code.
	 */
	public static int touchDownXY(float x, float y) {
		if (drawThread != null)
			return drawThread.findCollisions(x, y);
		else
			return -1;
	}

	public static int touchUpXY(float x, float y) {
		if (drawThread != null)
			return drawThread.findCollisionsUp(x, y);
		else
			return -1;
	}

}
