/*
 * Runs a pair-matching round on a SurfaceView surface, with four pictures each placed twice at
 * random spots. The UI side passes each touch to findCollisions and reads its result, while run()
 * on this thread redraws every frame from the same arrays. Touching a picture in one group makes
 * it spin, and touching its twin in the other group shrinks both away. The flag is off at first,
 * so setRunning(true) must come before start() or the loop exits at once. mRestart deals a new
 * round and myClearAll frees the bitmaps.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadPairs2 extends Thread {
	static final long FPS = 60;
	private Paint picture;
	private float screenWidth;
	private float screenHeight;
	private SurfaceHolder surfaceHolder;
	private final Paint drawPaint = new Paint();

	/**
	 * One flag per pair index, shared by both groups: clearing showgroup[i] hides group1[i] and
	 * group2[i] together. Every per-item array has four entries to match the four bitmaps.
	 */
	boolean[] showgroup;
	private Bitmap[] group1;
	private Bitmap[] group2;
	double[] xs_group1;
	double[] ys_group1;
	double[] xs_group2;
	double[] ys_group2;
	/**
	 * Cross-indexed picks: IsFindingId2 holds the index touched in group1 and waits for group2,
	 * IsFindingId1 the reverse; -1 means nothing is picked.
	 */
	int IsFindingId1 = -1;
	int IsFindingId2 = -1;
	/**
	 * Static, so setRunning on any instance starts or stops the loop of every instance; volatile
	 * makes the change visible to the drawing thread.
	 */
	private static volatile boolean runFlag = false;
	double[] zoom_group1;
	double[] zoom_group2;
	/**
	 * Also crossed: rotate_group2[i] spins group1[i] and rotate_group1[i] spins group2[i]. Zero
	 * means still; a pick sets 2 and run() adds 2 each frame.
	 */
	double[] rotate_group1;
	double[] rotate_group2;
	int summObjects;
	/**
	 * One-shot flags that findCollisions turns into its return value; repeat lets the finish fire
	 * once per round.
	 */
	boolean playingOk = false;
	boolean playingFinish = false;
	int repeat = 1;

	public DrawThreadPairs2(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max,
			float screen_y_max) {

		this.surfaceHolder = surfaceHolder;
		screenWidth = screen_x_max;
		screenHeight = screen_y_max;
		picture = new Paint();
		picture.setStyle(Paint.Style.FILL);
		picture.setAntiAlias(false);
		picture.setFilterBitmap(false);
		picture.setDither(false);
		picture.setShader(main.getRandomShader(screen_x_max, screen_y_max));

		group1 = new Bitmap[] { BitmapFactory.decodeResource(resources, R.drawable.flover1),
				BitmapFactory.decodeResource(resources, R.drawable.flover2),
				BitmapFactory.decodeResource(resources, R.drawable.flover3),
				BitmapFactory.decodeResource(resources, R.drawable.flover4) };

		group2 = new Bitmap[] { BitmapFactory.decodeResource(resources, R.drawable.flover1),
				BitmapFactory.decodeResource(resources, R.drawable.flover2),
				BitmapFactory.decodeResource(resources, R.drawable.flover3),
				BitmapFactory.decodeResource(resources, R.drawable.flover4) };

		summObjects = group1.length;

		drawPaint.setAntiAlias(false);
		drawPaint.setFilterBitmap(true);
		main.getRandomPositions(screen_x_max, screen_y_max, group1, group2);
		xs_group1 = main.myGetXs_object1().clone();
		ys_group1 = main.myGetYs_object1().clone();

		xs_group2 = main.myGetXs_object2().clone();
		ys_group2 = main.myGetYs_object2().clone();

		showgroup = new boolean[] { true, true, true, true };
		zoom_group1 = new double[] { 1.0, 1.0, 1.0, 1.0 };
		zoom_group2 = new double[] { 1.0, 1.0, 1.0, 1.0 };
		rotate_group1 = new double[] { 0, 0, 0, 0 };
		rotate_group2 = new double[] { 0, 0, 0, 0 };
	}

	public void mRestart() {
		showgroup = new boolean[] { true, true, true, true };
		zoom_group1 = new double[] { 1.0, 1.0, 1.0, 1.0 };
		zoom_group2 = new double[] { 1.0, 1.0, 1.0, 1.0 };
		rotate_group1 = new double[] { 0, 0, 0, 0 };
		rotate_group2 = new double[] { 0, 0, 0, 0 };
		// Positions are read back from main and cloned, so this thread keeps its own copies.
		main.getRandomPositions(screenWidth, screenHeight, group1, group2);
		xs_group1 = main.myGetXs_object1().clone();
		ys_group1 = main.myGetYs_object1().clone();
		xs_group2 = main.myGetXs_object2().clone();
		ys_group2 = main.myGetYs_object2().clone();
		summObjects = group1.length;
		IsFindingId1 = -1;
		IsFindingId2 = -1;
		repeat = 1;
	}

	public int getsummObjects() {
		return summObjects;
	}

	/**
	 * Recycled bitmaps cannot be drawn and picture becomes null, so this belongs after the draw
	 * loop has stopped; exceptions are swallowed.
	 */
	public void myClearAll() {
		try {
			for (int i = 0; i < group1.length; i++) {
				group1[i].recycle();
			}
			for (int i = 0; i < group2.length; i++) {
				group2[i].recycle();
			}
			picture.reset();
			picture = null;
			System.gc();
		} catch (Exception e) {
		}
	}

	public void setRunning(boolean run) {
		DrawThreadPairs2.runFlag = run;
	}

	public int findCollisionsUp(float x, float y) {
		return 0;
	}

	/**
	 * Returns 0 for no change, 1 when a touch completes a pair, 2 when it removes the last pair.
	 * Both loops test the same touch, so where images overlap one call can pick in one group and
	 * match in the other. Hits use the unscaled size with strict bounds.
	 */
	public int findCollisions(float x, float y) {
		try {

			for (int i = 0; i < group1.length; i++) {
				if (x > xs_group1[i] && x < xs_group1[i] + group1[i].getWidth()
						&& y > ys_group1[i] && y < ys_group1[i] + group1[i].getHeight()
						&& showgroup[i]) {

					if (IsFindingId1 == i) {
						showgroup[i] = false;
						summObjects -= 1;
						IsFindingId1 = -1;
						IsFindingId2 = -1;
						rotate_group1 = new double[] { 0, 0, 0, 0 };
						rotate_group2 = new double[] { 0, 0, 0, 0 };
						playingOk = true;
						break;
					} else {
						// Any other hit drops the old pick and picks this item, so a later touch
						// on group2[i] makes the match.
						IsFindingId1 = -1;
						IsFindingId2 = -1;
						if (IsFindingId2 == -1) {
							if (IsFindingId2 != i) {
								rotate_group1 = new double[] { 0, 0, 0, 0 };
								rotate_group2 = new double[] { 0, 0, 0, 0 };
								IsFindingId2 = i;
								rotate_group2[i] = 2;
							}
							break;
						}

					}
				}
			}
			for (int i = 0; i < group2.length; i++) {
				if (x > xs_group2[i] && x < xs_group2[i] + group2[i].getWidth()
						&& y > ys_group2[i] && y < ys_group2[i] + group2[i].getHeight()
						&& showgroup[i]) {
					if (IsFindingId2 == i) {
						showgroup[i] = false;
						summObjects -= 1;
						IsFindingId1 = -1;
						IsFindingId2 = -1;
						rotate_group1 = new double[] { 0, 0, 0, 0 };
						rotate_group2 = new double[] { 0, 0, 0, 0 };
						playingOk = true;
						break;
					} else {
						IsFindingId1 = -1;
						IsFindingId2 = -1;
						if (IsFindingId1 == -1) {
							if (IsFindingId1 != i) {
								rotate_group1 = new double[] { 0, 0, 0, 0 };
								rotate_group2 = new double[] { 0, 0, 0, 0 };
								IsFindingId1 = i;
								rotate_group1[i] = 2;
							}
							break;
						}
					}
				}
			}

			// Stops at the first visible pair, so summtrues is only 0 or 1: a yes/no test for
			// pairs left.
			int summtrues = 0;
			for (int i = 0; i < showgroup.length; i++) {
				if (showgroup[i]) {
					summtrues++;
					break;
				}
			}
			if (summtrues == 0) {
				if (repeat == 1) {
					playingFinish = true;
					repeat--;
				}
			}

			// This is checked before playingOk, so the last pair returns 2 rather than 1.
			if (playingFinish) {
				playingFinish = false;
				playingOk = false;
				return 2;
			}

			if (playingOk) {
				playingOk = false;
				return 1;
			}

		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public void run() {

		// 1000 / 60 in long arithmetic gives 16 ms per frame.
		long ticksPS = 1000 / DrawThreadPairs2.FPS;
		long startTime;
		long sleepTime;
		while (DrawThreadPairs2.runFlag) {
			startTime = System.currentTimeMillis();
			Canvas canvas = null;
			try {

				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
						canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);

						for (int i = 0; i < showgroup.length; i++) {
							// A removed pair keeps drawing while it shrinks: zoom drops 0.05 per
							// frame from 1.0, so after about 20 frames it falls below 0.01 and is
							// skipped.
							if (showgroup[i] || zoom_group1[i] > 0.01) {

								if (rotate_group2[i] != 0) {
									rotate_group2[i] += 2;
								}

								Matrix matrixgroup1 = new Matrix();
								matrixgroup1.postRotate((float) rotate_group2[i], group1[i].getWidth() / 2, group1[i].getHeight() / 2);
								matrixgroup1.postScale((float) zoom_group1[i], (float) zoom_group1[i]);
								// Shifting by half the size times (1 - zoom) keeps the scaled
								// image centred: width 100 at zoom 0.5 moves it 25 px right,
								// spanning x+25 to x+75 around the same centre x+50.
								matrixgroup1.postTranslate((float) (xs_group1[i] + group1[i].getWidth() / 2 * (1 - zoom_group1[i])),
										(float) (ys_group1[i] + group1[i].getHeight() / 2 * (1 - zoom_group1[i])));
								canvas.drawBitmap(group1[i], matrixgroup1, drawPaint);
							}
							if (!showgroup[i]) {
								zoom_group1[i] -= 0.05;
							}
						}
						for (int i = 0; i < showgroup.length; i++) {
							if (showgroup[i] || zoom_group2[i] > 0.01) {

								if (rotate_group1[i] != 0) {
									rotate_group1[i] += 2;
								}

								Matrix matrixgroup2 = new Matrix();
								// The pivot uses group1[i]'s size, which matches group2[i] because
								// both arrays decode the same drawables.
								matrixgroup2.preRotate((float) rotate_group1[i], group1[i].getWidth() / 2, group1[i].getHeight() / 2);
								matrixgroup2.postScale((float) zoom_group2[i], (float) zoom_group2[i]);
								matrixgroup2.postTranslate((float) (xs_group2[i] + group2[i].getWidth() / 2 * (1 - zoom_group2[i])),
										(float) (ys_group2[i] + group2[i].getHeight() / 2 * (1 - zoom_group2[i])));
								canvas.drawBitmap(group2[i], matrixgroup2, drawPaint);
							}
							if (!showgroup[i]) {
								zoom_group2[i] -= 0.05;
							}

						}

					}
				}

			} catch (Exception e) {
			} finally {
				// lockCanvas can return null when the surface is not ready, and only a locked
				// canvas is posted.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}

			// A frame that overran 16 ms is followed at once by the next.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			if (sleepTime > 0) {
				try {
					sleep(sleepTime);
				} catch (Exception e) {
				}
			}

		}
	}
}
