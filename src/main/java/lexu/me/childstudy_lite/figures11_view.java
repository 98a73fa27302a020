/*
 * Provides the drawing surface for figures1_1. surfaceCreated starts a DrawThreadFigures1_1 sized
 * to the view, and surfaceDestroyed stops and joins it. The thread and the size sit in static
 * fields, so the activity reaches them through the static touch helpers without holding the view.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class figures11_view extends SurfaceView implements SurfaceHolder.Callback {

	/** Вьюха для рисования */

	static DrawThreadFigures1_1 drawThread;
	static float maxX;
	static float maxY;

	public figures11_view(Context context) {
		super(context);
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		// Width and height are read once the surface exists; later size changes are not passed on,
		// since surfaceChanged does nothing.
		drawThread = new DrawThreadFigures1_1(getHolder(), getResources(),
				getWidth(), getHeight());
		drawThread.setRunning(true);
		drawThread.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		drawThread.setRunning(false);
		// Loops until join succeeds, so myClearAll never runs while the thread might still be
		// drawing.
		while (retry) {
			try {
				drawThread.join();
				retry = false;
			} catch (InterruptedException e) {
				// работаем до победного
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
	 * Returns -1 until a surface has created a thread.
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

	public static void moveXY(float x, float y) {
		if (drawThread != null)
			drawThread.MovingObjects(x, y);
	}

}
