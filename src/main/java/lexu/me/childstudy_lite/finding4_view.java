package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface view whose static DrawThread4 draws the round and answers hit tests, so the activity can
 * reach it without holding the view.
 */
class finding4_view extends SurfaceView implements SurfaceHolder.Callback {
	
	static DrawThread4 DrawThread4;
	static float maxX, maxY;

	
	public finding4_view(Context context) {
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

		
		// The size is read only here; surfaceChanged does nothing, so later size changes never
		// reach the thread.
		DrawThread4 = new DrawThread4(getHolder(), getResources(), getWidth(), getHeight());
		DrawThread4.setRunning(true);
		DrawThread4.start();
		maxX = getWidth();
		maxY = getHeight();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		DrawThread4.setRunning(false);
		// Joins until it succeeds, ignoring interrupts, so drawing has stopped before the surface
		// goes away.
		while (retry) {
			try {
				DrawThread4.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}

		DrawThread4.myClearAll();
	}
	

	public static float getMaxX() {
		return maxX;
	}

	public static float getMaxY() {
		return maxY;
	}
	
	public static int touchDownXY(float x, float y) {
		// -1 means there is no drawing thread yet.
		int result = -1;

		if (DrawThread4 != null) {
			result = DrawThread4.findCollisions(x, y);
			
		}
		return result;
	}
	
	public static int touchUpXY(float x, float y) {
		int result = -1;

		if (DrawThread4 != null) {
			result = DrawThread4.findCollisionsUp(x, y);

		}
		return result;
	}

}
