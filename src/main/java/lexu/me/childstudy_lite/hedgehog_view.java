/*
 * Runs a DrawThread on this view's surface, starting it when the surface appears and stopping it
 * when the surface goes. The thread and the view size are kept in static fields for the static
 * touch methods and size getters, which return -1 before a thread exists.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class hedgehog_view extends SurfaceView implements SurfaceHolder.Callback {

	static DrawThread drawThread;
	static float maxX;
	static float maxY;

	public hedgehog_view(Context context) {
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
		drawThread = new DrawThread(getHolder(), getResources(), getWidth(),
				getHeight());
		// setRunning is called on the class, not the instance, so the running flag is shared by
		// the class rather than held per thread.
		DrawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		DrawThread.setRunning(false);
		// Join is retried until it completes uninterrupted, so myClearAll runs only after the
		// thread has ended.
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
