/*
 * Drives a background thread that draws four quarter-screen background tiles and seven sprites to
 * a SurfaceHolder at roughly 60 frames a second. Taps are tested by findCollisions, which hides
 * the sprite hit and reports a hit or the end of the round. run reads showAnimal and zoom_Animal
 * every frame, shrinking hidden sprites until they vanish, while findCollisions and mRestart write
 * those same arrays. runFlag is static, so setRunning on any instance starts or stops every loop
 * of this class.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThread2 extends Thread {

	/**
	 * Integer division of 1000 by this gives a 16 ms target per frame.
	 */
	static final long FPS = 60;
	/**
	 * volatile so the loop notices a setRunning call made from another thread.
	 */
	private static volatile boolean runFlag = false;
	public static double MenuSize;
	static double textSize = 0.01;
	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * Guards the end-of-round result so that it is reported just once, until mRestart restores the
	 * value 1.
	 */
	int repeat = 1;
	private SurfaceHolder surfaceHolder;
	private Paint drawPaint = new Paint();
	private float screenWidth, screenHeight;
	private Bitmap picture[], animal[];
	private Matrix matr[];

	int summAnimal;
	/**
	 * Pixel coordinates of each sprite's top-left corner, kept parallel to animal, showAnimal and
	 * zoom_Animal.
	 */
	double[] xs, ys;
	boolean[] showAnimal;
	/**
	 * Current draw scale per sprite; it falls by 0.05 per frame once the sprite is hidden.
	 */
	double[] zoom_Animal;

	public DrawThread2(SurfaceHolder surfaceHolder, Resources resources, float x_max, float y_max) {

		this.surfaceHolder = surfaceHolder;
		screenWidth = x_max;
		screenHeight = y_max;
		picture = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.background1_1),
				BitmapFactory.decodeResource(resources, R.drawable.background1_2),
				BitmapFactory.decodeResource(resources, R.drawable.background2_3),
				BitmapFactory.decodeResource(resources, R.drawable.background2_4), };

		animal = new Bitmap[] { BitmapFactory.decodeResource(resources, R.drawable.cip),
				BitmapFactory.decodeResource(resources, R.drawable.cip_left),
				BitmapFactory.decodeResource(resources, R.drawable.cip),
				BitmapFactory.decodeResource(resources, R.drawable.cip_left),
				BitmapFactory.decodeResource(resources, R.drawable.cip),
				BitmapFactory.decodeResource(resources, R.drawable.cip),
				BitmapFactory.decodeResource(resources, R.drawable.cip_left) };

		drawPaint.setAntiAlias(false);
		drawPaint.setFilterBitmap(true);

		this.matr = new Matrix[] { new Matrix(), new Matrix(), new Matrix(), new Matrix() };

		// Each tile is stretched to half the screen width and height. For example, an 800 px wide
		// screen with a 400 px tile gives 800/400/2 = 1.0.
		matr[0].postScale(screenWidth / picture[0].getWidth() / 2, screenHeight / picture[0].getHeight() / 2);
		matr[1].postScale(screenWidth / picture[1].getWidth() / 2, screenHeight / picture[1].getHeight() / 2);
		matr[2].postScale(screenWidth / picture[2].getWidth() / 2, screenHeight / picture[2].getHeight() / 2);
		matr[3].postScale(screenWidth / picture[3].getWidth() / 2, screenHeight / picture[3].getHeight() / 2);

		// The four offsets place the tiles in the four screen quadrants.
		matr[0].postTranslate(0, 0);
		matr[1].postTranslate(screenWidth / 2, 0);
		matr[2].postTranslate(0, screenHeight / 2);
		matr[3].postTranslate(screenWidth / 2, screenHeight / 2);

		summAnimal = animal.length;

		// Half the size of sprite 0 is used as the centring offset for all seven sprites.
		int animalXcenter = animal[0].getWidth() / 2;
		int animalYcenter = animal[0].getHeight() / 2;

		// The centre is x_max·(1−r) for a random r in [0,1), so it falls anywhere across the
		// width. For example, x_max 800, width 100 and r 0.5 give 800−400−50 = 350.
		xs = new double[] {
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter,
				x_max - x_max * Math.random() - animalXcenter };

		// Each row centre is a fixed fraction of the height. For example, y_max 600 and height 80
		// give 600−168−40 = 392 for the second sprite.
		ys = new double[] {
				y_max - y_max * 0.64 - animalYcenter,
				y_max - y_max * 0.28 - animalYcenter,
				y_max - y_max * 0.09 - animalYcenter,
				y_max - y_max * 0.09 - animalYcenter,
				y_max - y_max * 0.37 - animalYcenter,
				y_max - y_max * 0.61 - animalYcenter,
				y_max - y_max * 0.37 - animalYcenter };

		showAnimal = new boolean[] { true, true, true, true, true, true, true };

		zoom_Animal = new double[] { 0.57, 0.93, 1.12, 1.12, 0.84, 0.60, 0.84 };
	}

	/**
	 * Makes every sprite visible, gives new random x values and resets the scales and repeat; the
	 * y rows are not changed.
	 */
	public void mRestart() {
		for (int i = 0; i < showAnimal.length; i++) {
			showAnimal[i] = true;

			int animalXcenter = animal[0].getWidth() / 2;

			xs = new double[] {
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter,
					screenWidth - screenWidth * Math.random() - animalXcenter };

			summAnimal = animal.length;
		}
		zoom_Animal = new double[] { 0.57, 0.93, 1.12, 1.12, 0.84, 0.60, 0.84 };
		textSize = 0.01;
		repeat = 1;
	}

	/**
	 * Recycles every bitmap; any exception along the way is swallowed.
	 */
	public void myClearAll() {
		try {
			for (int i = 0; i < animal.length; i++) animal[i].recycle();
			for (int i = 0; i < picture.length; i++) picture[i].recycle();
			picture = null;
			System.gc();
		}
		catch (Exception e) {}
	}

	/**
	 * Although this is an instance method, it writes the static flag shared by all DrawThread2
	 * objects.
	 */
	public void setRunning(boolean run) {
		runFlag = run;
	}

	/**
	 * A hit needs a point strictly inside animal[0]'s unscaled box at some xs/ys. Only the first
	 * visible sprite found is hidden. The result is 2 if no sprite is left visible, 1 for any
	 * other hit and 0 for a miss or an exception.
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
			// Breaks at the first visible sprite, so summtrues only tells whether any remain.
			for (int j = 0; j < showAnimal.length; j++) {
				if (showAnimal[j]) {
					summtrues++;
					break;
				}
			}

			// The round-end result fires once while repeat is 1; afterwards repeat is 0 until
			// mRestart.
			if (summtrues == 0 && repeat == 1) {
				playingFinish = true;
				repeat--;
			}

			// This is checked before playingOk, so the final hit yields 2.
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
				// A null canvas means the surface is not ready; the draw is skipped but the frame
				// timing continues.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
						canvas.drawBitmap(picture[0], matr[0], drawPaint);
						canvas.drawBitmap(picture[1], matr[1], drawPaint);
						canvas.drawBitmap(picture[2], matr[2], drawPaint);
						canvas.drawBitmap(picture[3], matr[3], drawPaint);

						for (int i = 0; i < showAnimal.length; i++) {

							// Fading sprites keep drawing until their scale reaches 0.01 or less.
							// For example, 0.60 takes 12 frames: 0.60 down to 0.05.
							if (showAnimal[i] || zoom_Animal[i] > 0.01) {
								matrix = new Matrix();

								matrix.postScale((float) zoom_Animal[i], (float) zoom_Animal[i]);
								// Shifting by half the size times (1−z) shrinks the sprite toward
								// its centre. For example, height 80 and z 0.25 add 30 to ys.
								matrix.postTranslate(
										(float) (xs[i] + animal[i].getWidth() / 2 * (1 - zoom_Animal[i])),
										(float) (ys[i] + animal[i].getHeight() / 2 * (1 - zoom_Animal[i])));

								canvas.drawBitmap(animal[i], matrix, null);
							}
							if (!showAnimal[i]) zoom_Animal[i] -= 0.05;

						}
					}
				}
			}
			catch (Exception e) {}
			finally {
				// In finally so the locked canvas is always handed back.
				if (canvas != null) surfaceHolder.unlockCanvasAndPost(canvas);
			}

			// Sleeps what is left of the 16 ms budget, or 10 ms when the frame overran.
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
