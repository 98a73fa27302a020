/*
 * Runs a DrawThread2 on this view's surface: it is created and started in surfaceCreated, and
 * stopped and joined in surfaceDestroyed. The thread and the view size are held in static fields
 * for the static getters and touch methods. Both touch methods return -1 while drawThread is null.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class hedgehog2_view extends SurfaceView implements SurfaceHolder.Callback {

	static DrawThread2 drawThread;
	static float maxX;
	static float maxY;

	public hedgehog2_view(Context context) {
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
		drawThread = new DrawThread2(getHolder(), getResources(), getWidth(),
				getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// The flag is cleared before joining so that the thread's loop can exit. Join is retried
		// after each interrupt until it returns, and only then is myClearAll called.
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
