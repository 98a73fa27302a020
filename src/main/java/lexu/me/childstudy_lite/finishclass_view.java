/*
 * Runs a DrawThreadFinish on this view's surface, passing it the Context as well as the resources
 * and size. The thread starts when the surface is created and is stopped when it is destroyed. The
 * thread and the view size are kept static for the static touch methods and getters.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class finishclass_view extends SurfaceView implements SurfaceHolder.Callback {

	static DrawThreadFinish drawThread;
	static float maxX;
	static float maxY;

	public finishclass_view(Context context) {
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
		drawThread = new DrawThreadFinish(getHolder(), getContext(),
				getResources(), getWidth(), getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		drawThread.setRunning(false);
		while (retry) {
			try {
				drawThread.join();
				// The thread's mBackground is also awaited. After an interrupt both joins run
				// again, and the first returns at once if the main thread has already ended.
				drawThread.mBackground.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
		DrawThreadFinish.myClearAll();
	}

	public static float getMaxX() {
		return maxX;
	}

	public static float getMaxY() {
		return maxY;
	}

	/**
	 * The result of findCollisions is discarded, so this variant returns nothing.
	 */
	public static void touchDownXY(float x, float y) {
		if (drawThread != null)
			drawThread.findCollisions(x, y);
	}

	public static int touchUpXY(float x, float y) {
		if (drawThread != null) {
			return drawThread.findCollisionsUp(x, y);
		} else
			return -1;
	}

}
