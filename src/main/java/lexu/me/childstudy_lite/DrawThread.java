/*
 * Runs a render loop on its own thread that paints a 2×2 tiled background and seven animal sprites
 * onto a SurfaceHolder, aiming at 60 frames a second. The constructor decodes the bitmaps, builds
 * the tile matrices and places each sprite at a random x on a fixed row. findCollisions hides the
 * sprite under a point, and run then shrinks that sprite frame by frame until it is no longer
 * drawn. The arrays showAnimal, zoom_Animal and xs are shared between run, findCollisions and
 * mRestart. The static runFlag, set through setRunning, keeps the loop going; mRestart starts a
 * new round, and myClearAll recycles the bitmaps.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThread extends Thread {

	/**
	 * run divides 1000 by this in integer math, giving a 16 ms frame budget.
	 */
	static final long FPS = 60;
	/**
	 * Static, so it is shared by every DrawThread. It is volatile so that a change made through
	 * setRunning on another thread is seen by the loop.
	 */
	private static volatile boolean runFlag = false;
	public static double MenuSize;
	static double textSize = 0.01;
	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * Stays 1 until the end-of-round result has been returned once; mRestart sets it back to 1.
	 */
	int repeat = 1;
	private Paint drawPaint = new Paint();
	private SurfaceHolder surfaceHolder;
	private float screenWidth, screenHeight;
	private Bitmap picture[], animal[];
	private Matrix matr[];

	int summAnimal;
	/**
	 * Top-left corner of each sprite in screen pixels. These arrays are indexed in step with
	 * animal, showAnimal and zoom_Animal.
	 */
	double[] xs, ys;
	boolean[] showAnimal;
	/**
	 * Per-sprite draw scale; once a sprite is hidden, run lowers it by 0.05 each frame.
	 */
	double[] zoom_Animal;

	public DrawThread(SurfaceHolder surfaceHolder, Resources resources, float x_max, float y_max) {

		this.surfaceHolder = surfaceHolder;
		screenWidth = x_max;
		screenHeight = y_max;
		picture = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.background1_1),
				BitmapFactory.decodeResource(resources, R.drawable.background1_2),
				BitmapFactory.decodeResource(resources, R.drawable.background1_3),
				BitmapFactory.decodeResource(resources, R.drawable.background1_4), };

		animal = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.ej_right),
				BitmapFactory.decodeResource(resources, R.drawable.ej),
				BitmapFactory.decodeResource(resources, R.drawable.ej_list),
				BitmapFactory.decodeResource(resources, R.drawable.ej_right),
				BitmapFactory.decodeResource(resources, R.drawable.ej),
				BitmapFactory.decodeResource(resources, R.drawable.ej),
				BitmapFactory.decodeResource(resources, R.drawable.ej_list) };

		drawPaint.setAntiAlias(false);
		drawPaint.setFilterBitmap(true);

		this.matr = new Matrix[] { new Matrix(), new Matrix(), new Matrix(), new Matrix() };

		// Each tile is scaled to half the screen in each direction. For example, a 1280×720 screen
		// with a 640×360 tile gives 1280/640/2 = 1.0.
		matr[0].postScale(screenWidth / picture[0].getWidth() / 2, screenHeight / picture[0].getHeight() / 2);
		matr[1].postScale(screenWidth / picture[1].getWidth() / 2, screenHeight / picture[1].getHeight() / 2);
		matr[2].postScale(screenWidth / picture[2].getWidth() / 2, screenHeight / picture[2].getHeight() / 2);
		matr[3].postScale(screenWidth / picture[3].getWidth() / 2, screenHeight / picture[3].getHeight() / 2);

		// The translations put the tiles in the top-left, top-right, bottom-left and bottom-right
		// quadrants.
		matr[0].postTranslate(0, 0);
		matr[1].postTranslate(screenWidth / 2, 0);
		matr[2].postTranslate(0, screenHeight / 2);
		matr[3].postTranslate(screenWidth / 2, screenHeight / 2);

		summAnimal = animal.length;

		// Sprite 0's half size is used to centre every sprite.
		int animalXcenter = animal[0].getWidth() / 2;
		int animalYcenter = animal[0].getHeight() / 2;

		// With r = Math.random() in [0,1), the centre lands at x_max·(1−r). For example, x_max
		// 1280, width 200 and r 0.25 give a left edge of 1280−320−100 = 860.
		xs = new double[] {	x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter };

		// Rows are fixed: the first centre sits at 36% of the height from the top. For example,
		// y_max 720 and height 100 give 720−460.8−50 = 209.2.
		ys = new double[] {	y_max - y_max * 0.64 - animalYcenter,
				y_max - y_max * 0.28 - animalYcenter,
				y_max - y_max * 0.09 - animalYcenter,
				y_max - y_max * 0.09 - animalYcenter,
				y_max - y_max * 0.37 - animalYcenter,
				y_max - y_max * 0.61 - animalYcenter,
				y_max - y_max * 0.37 - animalYcenter };

		showAnimal = new boolean[] {	true, true, true, true, true, true, true };

		zoom_Animal = new double[] {	0.57, 0.93, 1.12, 1.12, 0.84, 0.60, 0.84 };
	}

	/**
	 * Shows all sprites again, rolls new random x positions and restores the starting scales. ys
	 * keeps its rows.
	 */
	public void mRestart() {
		for (int i = 0; i < showAnimal.length; i++) {
			showAnimal[i] = true;

			int animalXcenter = animal[0].getWidth() / 2;

			xs = new double[] {	screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter };

			summAnimal = animal.length;
		}
		zoom_Animal = new double[] {	0.57, 0.93, 1.12, 1.12, 0.84, 0.60, 0.84 };
		textSize = 0.01;
		repeat = 1;
	}

	/**
	 * Any exception during recycling is swallowed.
	 */
	public void myClearAll() {
		try {
			for (int i = 0; i < animal.length; i++)
				animal[i].recycle();
			for (int i = 0; i < picture.length; i++)
				picture[i].recycle();
			picture = null;
			System.gc();
		}
		catch (Exception e) {}
	}

	public static void setRunning(boolean run) {
		runFlag = run;
	}

	/**
	 * Returns 1 when a visible sprite is hit, 2 when that hit leaves no sprite visible, and 0
	 * otherwise, including on any exception. The hit box for every sprite is animal[0]'s unscaled
	 * size, with strict edges. Only the first visible sprite under the point is hidden, and
	 * sprites already hidden are ignored.
	 */
	public int findCollisions(float x, float y) {
		try {

			int animHeight = animal[0].getHeight();
			int animWidth = animal[0].getWidth();
			int summtrues = 0;

			for (int i = 0; i < xs.length; i++) {

				if (x > xs[i] && x < xs[i] + animWidth) {
					if (y > ys[i] && y < ys[i] + animHeight) {
						if (showAnimal[i]) {
							showAnimal[i] = false;
							summAnimal--;
							playingOk = true;
							break;
						}
					}
				}
			}
			// The loop stops at the first visible sprite, so summtrues ends as 1 if any sprite
			// remains and 0 if none do.
			for (int j = 0; j < showAnimal.length; j++) {
				if (showAnimal[j]) {
					summtrues++;
					break;
				}
			}

			// For example, the seventh hit sets playingFinish and drops repeat to 0, so 2 comes
			// back only once per round.
			if (summtrues == 0 && repeat == 1) {
				playingFinish = true;
				repeat--;
			}

			// The finish check comes first, so the last hit returns 2 rather than 1.
			if (playingFinish) {
				playingFinish = false;
				playingOk = false;
				return 2;
			}

			if (playingOk) {
				playingOk = false;
				return 1;
			}

		}
		catch (Exception e) {}
		return 0;
	}

	public int findCollisionsUp(float x, float y) {

		return 0;
	}

	@Override
	public void run() {
		Matrix matrix;
		Canvas canvas;
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;

		while (runFlag) {
			startTime = System.currentTimeMillis();
			canvas = null;

			try {
				// lockCanvas may return null while the surface is not ready. That frame is then
				// skipped, but the sleep still runs.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
						canvas.drawBitmap(picture[0], matr[0], drawPaint);
						canvas.drawBitmap(picture[1], matr[1], drawPaint);
						canvas.drawBitmap(picture[2], matr[2], drawPaint);
						canvas.drawBitmap(picture[3], matr[3], drawPaint);

						for (int i = 0; i < showAnimal.length; i++) {
							
							// A hidden sprite is still drawn while its scale is above 0.01. For
							// example, starting at 0.57 it is drawn at 0.57, 0.52 … 0.02, which is
							// 12 frames.
							if (showAnimal[i] == true || zoom_Animal[i] > 0.01) {
								matrix = new Matrix();

								matrix.postScale((float) zoom_Animal[i], (float) zoom_Animal[i]);
								// The offset keeps the scaled sprite centred on its unscaled box,
								// because left = xs + w/2·(1−z). For example, w 200 and z 0.5 give
								// xs + 50.
								matrix.postTranslate(
										(float) (xs[i] + animal[i].getWidth() / 2 * (1 - zoom_Animal[i])),
										(float) (ys[i] + animal[i].getHeight() / 2 * (1 - zoom_Animal[i])));

								canvas.drawBitmap(animal[i], matrix, null);
							}
							if (showAnimal[i] == false) {
								zoom_Animal[i] = zoom_Animal[i] - 0.05;
							}

						}

					}
				}
			}
			catch (Exception e) {
			}
			finally {
				// Done in finally so the surface is posted even when drawing throws.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}

			// Sleeps the rest of the 16 ms budget; for example, a 5 ms frame sleeps 11. A frame
			// that overruns still sleeps 10 ms.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				if (sleepTime > 0)
					sleep(sleepTime);
				else
					sleep(10);
			}
			catch (Exception e) {}
		}
	}
}
