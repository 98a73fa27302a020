/*
 * Runs a matching game on a SurfaceHolder: four pictures appear twice, in two groups placed at
 * positions taken from main, and the player taps a picture in one group and then its copy in the
 * other. findCollisions turns each tap into changes to the selection indices, the visibility flags
 * and the ring angles. The run loop reads those same arrays every frame to draw a spinning ring
 * under the selected picture and to shrink matched pairs away. mRestart reshuffles the positions
 * and resets all of this state for a new round.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadPairs6 extends Thread {
	/**
	 * Frame rate target; 1000 / 60 in long arithmetic gives run a 16 ms budget per frame.
	 */
	static final long FPS = 60;

	/**
	 * Index of the picture tapped in the second group, waiting for its twin in the first group; -1
	 * when none. A tap on group1[i] completes a pair only when this equals i.
	 */
	int IsFindingId1 = -1;
	/**
	 * Mirror of IsFindingId1: index of the tapped first-group picture, completed by a tap on
	 * group2 at the same index.
	 */
	int IsFindingId2 = -1;
	/**
	 * One-shot flags raised inside findCollisions and cleared before it returns, becoming its
	 * return code.
	 */
	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * Lets the finish code be reported once per round; findCollisions drops it to 0 and mRestart
	 * sets it back to 1.
	 */
	int repeat = 1;

	private SurfaceHolder surfaceHolder;
	private float screenWidth;
	private float screenHeight;
	private Paint drawPaint = new Paint();
	/**
	 * Static, so it is shared by every instance of this class: setRunning on any one ends or
	 * allows the loop of all; volatile so the drawing thread sees the change.
	 */
	private static volatile boolean runFlag = false;
	private Paint picture;
	private Bitmap[] group1, group2;
	private Bitmap selected;
	/**
	 * rotate_group2[i] nonzero puts the ring around group1[i], and rotate_group1[i] around
	 * group2[i]; zoom runs from 1 at full size toward 0 once a pair is matched.
	 */
	double[] xs_group1, ys_group1, xs_group2, ys_group2, zoom_group1, zoom_group2, rotate_group1, rotate_group2;
	/**
	 * One flag per pair index, covering both copies.
	 */
	boolean[] showgroup;
	int summObjects;

	public DrawThreadPairs6(SurfaceHolder surfaceHolder, Resources resources, float x_max, float y_max) {
		this.surfaceHolder = surfaceHolder;

		screenWidth = x_max;
		screenHeight = y_max;

		picture = new Paint();
		picture.setStyle(Paint.Style.FILL);
		picture.setAntiAlias(false);
		picture.setFilterBitmap(false);
		picture.setDither(false);
		picture.setShader(main.getRandomShader(x_max, y_max));
		// The second group decodes the same four pictures again, so group1[i] and group2[i] form
		// pair i.
		group1 = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.bus),
				BitmapFactory.decodeResource(resources, R.drawable.bike),
				BitmapFactory.decodeResource(resources, R.drawable.samosval),
				BitmapFactory.decodeResource(resources, R.drawable.betonomeshalka) };

		group2 = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.bus),
				BitmapFactory.decodeResource(resources, R.drawable.bike),
				BitmapFactory.decodeResource(resources, R.drawable.samosval),
				BitmapFactory.decodeResource(resources, R.drawable.betonomeshalka) };

		selected = BitmapFactory.decodeResource(resources, R.drawable.selected);
		summObjects = group1.length;

		drawPaint.setAntiAlias(false);
		drawPaint.setFilterBitmap(true);

		// The arrays are cloned so later changes to main's arrays do not move these pictures.
		main.getRandomPositions(x_max, y_max, group1, group2);
		xs_group1 = main.myGetXs_object1().clone();
		ys_group1 = main.myGetYs_object1().clone();
		xs_group2 = main.myGetXs_object2().clone();
		ys_group2 = main.myGetYs_object2().clone();

		showgroup = new boolean[] { true, true, true, true, };
		zoom_group1 = new double[] { 1, 1, 1, 1, };
		zoom_group2 = new double[] { 1, 1, 1, 1, };
		rotate_group1 = new double[] { 0, 0, 0, 0, };
		rotate_group2 = new double[] { 0, 0, 0, 0, };
	}

	public int getsummObjects() {
		return summObjects;
	}

	public void mRestart() {
		showgroup = new boolean[group1.length];
		for (int i = 0; i < showgroup.length; i++)
			showgroup[i] = true;

		zoom_group1 = new double[group1.length];
		for (int i = 0; i < zoom_group1.length; i++)
			zoom_group1[i] = 1;
		zoom_group2 = new double[group2.length];
		for (int i = 0; i < zoom_group2.length; i++)
			zoom_group2[i] = 1;

		rotate_group1 = new double[group1.length];
		for (int i = 0; i < rotate_group1.length; i++)
			rotate_group1[i] = 0;
		rotate_group2 = new double[group2.length];
		for (int i = 0; i < rotate_group2.length; i++)
			rotate_group2[i] = 0;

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

	public void myClearAll() {
		try {
			for (int i = 0; i < group1.length; i++)
				group1[i].recycle();
			for (int i = 0; i < group2.length; i++)
				group2[i].recycle();
			picture.reset();
			picture = null;
			System.gc();
		} catch (Exception e) {
		}
	}

	public void setRunning(boolean run) {
		runFlag = run;
	}

	/**
	 * Returns 0 for nothing, 1 for a matched pair, 2 when the last pair is matched; exceptions
	 * yield 0. Example: a tap on group1[2] sets IsFindingId2 = 2 and rings it; a tap on group2[2]
	 * then hides pair 2 and returns 1, while a tap on group2[0] instead drops the choice and rings
	 * group2[0].
	 */
	public int findCollisions(float x, float y) {
		try {
			for (int i = 0; i < group1.length; i++) { // кадый с избранным
														// сравниваеть

				/*
				 * Активация кнопки
				 */
				if (x > xs_group1[i] && x < xs_group1[i] + group1[i].getWidth()
						&& y > ys_group1[i] && y < ys_group1[i]
								+ group1[i].getHeight() && showgroup[i] == true) {
					// The other copy of this pair was selected before, so the pair is matched and
					// all rings are cleared.
					if (IsFindingId1 == i) {
						showgroup[i] = false;
						summObjects--;
						IsFindingId1 = -1;
						IsFindingId2 = -1;

						rotate_group1 = new double[] { 0, 0, 0, 0 };
						rotate_group2 = new double[] { 0, 0, 0, 0 };
						playingOk = true;
						break;
					} else {
						IsFindingId1 = -1;
						IsFindingId2 = -1;
					}

					// Always true after the reset above, so the tapped picture becomes the new
					// selection and the loop stops at the first hit.
					if (IsFindingId2 == -1) {
						if (IsFindingId2 != i) {
							rotate_group1 = new double[] { 0, 0, 0, 0 };
							rotate_group2 = new double[] { 0, 0, 0, 0 };
							IsFindingId2 = i;
							// A nonzero angle makes run draw and spin the ring; 2 is its starting
							// angle in degrees.
							rotate_group2[i] = 2;
						}
						break;
					}
				}

			}

			// Same handling with the two indices' roles swapped; it runs with the same point even
			// after a hit in the loop above.
			for (int i = 0; i < group2.length; i++) { // кадый с избранным
														// сравниваеть
				/*
				 * Активация кнопки
				 */
				if (x > xs_group2[i] && x < xs_group2[i] + group2[i].getWidth()
						&& y > ys_group2[i] && y < ys_group2[i]
								+ group2[i].getHeight() && showgroup[i] == true) {
					if (IsFindingId2 == i) {
						showgroup[i] = false;
						summObjects--;
						IsFindingId1 = -1;
						IsFindingId2 = -1;

						rotate_group1 = new double[] { 0, 0, 0, 0 };
						rotate_group2 = new double[] { 0, 0, 0, 0 };
						playingOk = true;
						break;
					} else {
						IsFindingId1 = -1;
						IsFindingId2 = -1;
					}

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

			// Counting how much visible
			int summtrues = 0;
			// The loop stops at the first visible pair, so summtrues is 0 only when every pair is
			// hidden.
			for (int i = 0; i < showgroup.length; i++) {
				if (showgroup[i] == true) {
					summtrues++;
					break;
				}
			}

			if (summtrues == 0 && repeat == 1) { // No object is visible
				playingFinish = true;
				repeat--;
			}

			// Finishing outranks a match and clears its flag too, so the next call does not return 1.
			if (playingFinish) {
				playingFinish = false;
				playingOk = false;
				return 2;
			} else if (playingOk) {
				playingOk = false;
				return 1;
			} else {
				return 0;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	public int findCollisionsUp(float x, float y) {
		return 0;
	}

	@Override
	public void run() {
		Canvas canvas;
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		while (runFlag) {
			startTime = System.currentTimeMillis();
			canvas = null;
			try {
				// lockCanvas can return null while the surface is unavailable; that frame is
				// skipped but still paced.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
						// FOR REDRAW
						canvas.drawRect(0, 0, canvas.getWidth(),
								canvas.getHeight(), picture);
						for (int i = 0; i < showgroup.length; i++) {
							// A matched pair is drawn while its scale is above 0.01; losing 0.05
							// per frame, it disappears after about 20 frames, a third of a second.
							if (showgroup[i] == true || zoom_group1[i] > 0.01) {
								if (rotate_group2[i] != 0) {
									// 0.8 degrees per frame is 48 degrees per second at 60 FPS.
									rotate_group2[i] += 0.8;
									Matrix matrixselected = new Matrix();
									// Rotates the ring about its own centre, then moves that
									// centre onto the picture's centre; it is drawn first, so it
									// lies beneath the picture.
									matrixselected.preRotate(
											(float) rotate_group2[i],
											selected.getWidth() / 2,
											selected.getHeight() / 2);
									matrixselected.postTranslate(
											(float) (xs_group1[i]
													+ group1[i].getWidth() / 2 - selected
														.getWidth() / 2),
											(float) (ys_group1[i]
													+ group1[i].getHeight() / 2 - selected
														.getHeight() / 2));

									canvas.drawBitmap(selected,
											matrixselected, drawPaint);
								}
								Matrix matrixgroup1 = new Matrix();
								matrixgroup1.postScale(
										(float) zoom_group1[i],
										(float) zoom_group1[i]);
								// Scaling is about the origin, so shifting by half the size times
								// (1 - zoom) keeps the centre still: width 100 at zoom 0.5 gives
								// offset 25, and the 50-wide image still centres at x + 50.
								matrixgroup1.postTranslate(
										(float) (xs_group1[i]
												+ group1[i].getWidth()
												/ 2
												* (1 - zoom_group1[i])),
										(float) (ys_group1[i]
												+ group1[i].getHeight()
												/ 2
												* (1 - zoom_group1[i])));

								canvas.drawBitmap(group1[i], matrixgroup1,
										drawPaint);
							}
							if (showgroup[i] == false)
								zoom_group1[i] -= 0.05;
						}

						for (int i = 0; i < showgroup.length; i++) {
							if (showgroup[i] == true || zoom_group2[i] > 0.01) {
								if (rotate_group1[i] != 0) {
									rotate_group1[i] += 0.8;
									Matrix matrixselected = new Matrix();
									matrixselected.preRotate(
											(float) rotate_group1[i],
											selected.getWidth() / 2,
											selected.getHeight() / 2);
									matrixselected.postTranslate(
											(float) (xs_group2[i]
													+ group2[i].getWidth() / 2 - selected
														.getWidth() / 2),
											(float) (ys_group2[i]
													+ group2[i].getHeight() / 2 - selected
														.getHeight() / 2));

									canvas.drawBitmap(selected,
											matrixselected, drawPaint);
								}
								Matrix matrixgroup2 = new Matrix();
								matrixgroup2.postScale(
										(float) zoom_group2[i],
										(float) zoom_group2[i]);
								matrixgroup2.postTranslate(
										(float) (xs_group2[i]
												+ group2[i].getWidth()
												/ 2
												* (1 - zoom_group2[i])),
										(float) (ys_group2[i]
												+ group2[i].getHeight()
												/ 2
												* (1 - zoom_group2[i])));

								canvas.drawBitmap(group2[i], matrixgroup2,
										drawPaint);
							}
							if (showgroup[i] == false)
								zoom_group2[i] -= 0.05;
						}
					}
				}
			} catch (Exception e) {
			} finally {
				// Posts only a canvas that was locked, even if drawing threw.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}

			}
			// A frame that took longer than the budget skips the sleep.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				if (sleepTime > 0)
					sleep(sleepTime);
			} catch (Exception e) {}
		}
	}

}
