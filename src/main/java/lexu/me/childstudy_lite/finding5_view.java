/*
 * Runs a DrawThread5 on this view's surface: the thread is built and started when the surface is
 * created, and stopped and joined when it is destroyed. The thread and the view size are kept in
 * static fields, so callers use the static touch methods and size getters without holding the
 * view. Both touch methods return -1 while no thread has been created.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class finding5_view extends SurfaceView implements SurfaceHolder.Callback {

	static DrawThread5 drawThread;
	static float maxX;
	static float maxY;

	public finding5_view(Context context) {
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
		drawThread = new DrawThread5(getHolder(), getResources(), getWidth(),
				getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The loop repeats join until it completes without interruption, so myClearAll below never
		// runs while the thread may still be drawing.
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
