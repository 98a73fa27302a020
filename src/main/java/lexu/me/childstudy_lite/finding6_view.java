/*
 * Runs a DrawThread6 on this view's surface: the thread starts in surfaceCreated and is stopped
 * and joined in surfaceDestroyed. The thread and the view's width and height sit in static fields,
 * so activities reach them through static methods without a view reference. The touch methods
 * return -1 until a thread exists.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class finding6_view extends SurfaceView implements SurfaceHolder.Callback {

	static DrawThread6 drawThread;
	static float maxX;
	static float maxY;

	public finding6_view(Context context) {
		super(context);

		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new DrawThread6(getHolder(), getResources(), getWidth(),
				getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// The running flag is cleared first so the thread's loop can end; the join below then
		// waits, retrying after each interrupt, before myClearAll is called.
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

	public static float getMaxX() {
		return maxX;
	}

	public static float getMaxY() {
		return maxY;
	}

	public static int touchDownXY(float x, float y) {
		if (drawThread != null) {
			return drawThread.findCollisions(x, y);
		} else
			return -1;
	}

	public static int touchUpXY(float x, float y) {
		if (drawThread != null) {
			return drawThread.findCollisionsUp(x, y);
		} else
			return -1;
	}

}
