/*
 * Runs a DrawThreadMath2 on a surface view inflated from a layout. The thread starts when the
 * surface is created, is given the surface size in surfaceChanged and is stopped and joined in
 * surfaceDestroyed. The thread and size are static, so the static touch methods work without a
 * view reference and return -1 before a thread exists.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class math2_view extends SurfaceView implements SurfaceHolder.Callback {

	static DrawThreadMath2 drawThread;
	static float maxX;
	static float maxY;

	public math2_view(Context context, AttributeSet attrs) {
		super(context, attrs);

		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// The size is written to static fields of DrawThreadMath2, not to the instance. Android
		// calls surfaceChanged after surfaceCreated, once the thread has been built.
		DrawThreadMath2.screenWidth = width;
		DrawThreadMath2.screenHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new DrawThreadMath2(getHolder(), getResources(),
				getWidth(), getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// The flag is cleared first, then join is retried after each interrupt until the thread
		// has ended; nothing is cleared afterward.
		drawThread.setRunning(false);
		while (retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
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
