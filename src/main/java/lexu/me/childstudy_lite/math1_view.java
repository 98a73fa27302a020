/*
 * Runs a DrawThreadMath1 on this view's surface. The constructor takes an AttributeSet, so the
 * view is built from a layout. The thread starts when the surface is created, receives new sizes
 * in surfaceChanged and is stopped in surfaceDestroyed, with its reference and the view size held
 * statically for the static touch methods.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class math1_view extends SurfaceView implements SurfaceHolder.Callback {

	static DrawThreadMath1 drawThread;
	static float maxX;
	static float maxY;

	public math1_view(Context context, AttributeSet attrs) {
		super(context, attrs);

		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Android calls surfaceChanged at least once after surfaceCreated, so drawThread is
		// already set here. Later size changes go straight into the thread's fields.
		drawThread.screenWidth = width;
		drawThread.screenHeight = height;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		drawThread = new DrawThreadMath1(getHolder(), getResources(),
				getWidth(), getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Unlike the other surface views, no clearing call follows the join here.
		boolean retry = true;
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
