/*
 * Runs a drag-and-drop matching screen drawn on a SurfaceHolder by a background thread: seven
 * movable bitmaps (group1) are scattered at random over the middle-left of the screen and must be
 * dropped onto two fixed bases (group2) at the lower right. Touch code calls findCollisions on
 * press to pick the topmost movable piece and record the grab offset, MovingObjects on drag to
 * follow the finger, and findCollisionsUp on release to snap or lock the piece and report
 * progress. The run loop reads the same position arrays and can_moving flags every frame; the
 * touch methods take no lock, so these fields are shared across threads. setRunning(true) must
 * precede start() or the loop exits at once, and myClearAll releases the bitmaps.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadFigures4 extends Thread {
	/** Flag for the start or termination of the thread. */
	private static volatile boolean runFlag = false;
	/** Reference to the SurfaceHolder. */
	private SurfaceHolder surfaceHolder;
	/**
	 * Static and replaced by each constructor; it fills the background with a shader from main
	 * sized to the screen.
	 */
	private static Paint picture;
	private float screenWidth, screenHeight;
	private Bitmap[] group1;
	private Bitmap[] group2;
	private Bitmap Target;
	/**
	 * Top-left corners in screen pixels, index-aligned with group1 and group2.
	 */
	double[] xs_group1, ys_group1, xs_group2, ys_group2;
	private float[] TargetXY;
	/**
	 * Entry i is true while piece i can still be dragged and becomes false once it is placed; the
	 * seven entries match group1.
	 */
	boolean[] can_moving;
	Bitmap my_ok;
	/** Desired fps */
	static final long FPS = 60;
	/**
	 * Index of the piece being dragged, or -1 when none; it holds the Java default 0 until the
	 * first findCollisions call.
	 */
	int moving_object;
	/**
	 * Offset from the piece's top-left to the touch point, so the piece does not jump under the
	 * finger when dragging starts.
	 */
	int[] moving_object_correct = new int[2];
	/**
	 * playingOk and playingFinish are one-shot flags cleared by findCollisionsUp as it reports
	 * them; repeat lets the finish result be reported once per round until mRestart.
	 */
	boolean playingOk = false;
	boolean playingFinish = false;
	int repeat = 1;

	/** Constructor of the class. */
	public DrawThreadFigures4(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max,
			float screen_y_max) {
		// get handles to some important objects
		this.surfaceHolder = surfaceHolder;
		screenWidth = screen_x_max;
		screenHeight = screen_y_max;
		picture = new Paint();
		picture.setStyle(Paint.Style.FILL);
		picture.setAntiAlias(false);
		picture.setFilterBitmap(false);
		picture.setDither(false);
		picture.setShader(main.getRandomShader(screen_x_max, screen_y_max));

		group1 = new Bitmap[7];
		group2 = new Bitmap[2];
		group1[0] = BitmapFactory.decodeResource(resources, R.drawable.ship_1);
		group1[1] = BitmapFactory.decodeResource(resources, R.drawable.ship_2);
		group1[2] = BitmapFactory.decodeResource(resources, R.drawable.ship_3);
		group1[3] = BitmapFactory.decodeResource(resources, R.drawable.ship_4);
		// Pieces 4 to 6 share one image; findCollisionsUp treats them alike, accepting them
		// anywhere inside group2[1].
		group1[4] = BitmapFactory.decodeResource(resources, R.drawable.ship_5);
		group1[5] = BitmapFactory.decodeResource(resources, R.drawable.ship_5);
		group1[6] = BitmapFactory.decodeResource(resources, R.drawable.ship_5);

		group2[0] = BitmapFactory.decodeResource(resources, R.drawable.base_ship);
		group2[1] = BitmapFactory.decodeResource(resources, R.drawable.base_ship_1);

		Target = BitmapFactory.decodeResource(resources, R.drawable.target);

		double start_x_1 = 0.2, length_x1 = 0.25;
		double start_y_1 = 0.4, length_y1 = 0.3;
		// Each x is a random point in 20%–45% of the width, shifted left by half the piece width
		// (integer division). Example: width 1000 and piece width 100 give 1000*r*0.25 + 200 - 50,
		// so x lies in 150..400.
		xs_group1 = new double[] { screen_x_max * Math.random() * length_x1 + screen_x_max * start_x_1 - group1[0].getWidth() / 2,
									screen_x_max * Math.random() * length_x1 + screen_x_max * start_x_1 - group1[1].getWidth() / 2,
									screen_x_max * Math.random() * length_x1 + screen_x_max * start_x_1 - group1[2].getWidth() / 2,
									screen_x_max * Math.random() * length_x1 + screen_x_max * start_x_1 - group1[3].getWidth() / 2,
									screen_x_max * Math.random() * length_x1 + screen_x_max * start_x_1 - group1[4].getWidth() / 2,
									screen_x_max * Math.random() * length_x1 + screen_x_max * start_x_1 - group1[5].getWidth() / 2,
									screen_x_max * Math.random() * length_x1 + screen_x_max * start_x_1 - group1[6].getWidth() / 2};
		// Same scheme vertically: centres fall between 40% and 70% of the height.
		ys_group1 = new double[] { screen_y_max * Math.random() * length_y1 + screen_y_max * start_y_1 - group1[0].getHeight() / 2,
									screen_y_max * Math.random() * length_y1 + screen_y_max * start_y_1 - group1[1].getHeight() / 2,
									screen_y_max * Math.random() * length_y1 + screen_y_max * start_y_1 - group1[2].getHeight() / 2,
									screen_y_max * Math.random() * length_y1 + screen_y_max * start_y_1 - group1[3].getHeight() / 2,
									screen_y_max * Math.random() * length_y1 + screen_y_max * start_y_1 - group1[4].getHeight() / 2,
									screen_y_max * Math.random() * length_y1 + screen_y_max * start_y_1 - group1[5].getHeight() / 2,
									screen_y_max * Math.random() * length_y1 + screen_y_max * start_y_1 - group1[6].getHeight() / 2};

		// Both bases sit 10 px from the right edge; group2[0] is stacked directly above group2[1],
		// whose bottom is 5 px above the screen bottom.
		xs_group2 = new double[] { screen_x_max - group2[0].getWidth() - 10.0, screen_x_max - group2[1].getWidth() - 10.0 };
		ys_group2 = new double[] { screen_y_max - group2[0].getHeight() - group2[1].getHeight() - 5.0, screen_y_max
				- group2[1].getHeight() - 5.0 };
		// The target is centred horizontally over group2[0] with its bottom edge touching the top
		// of that base.
		TargetXY = new float[] { (float) (xs_group2[0] + group2[0].getWidth() / 2 - Target.getWidth() / 2),
				(float) (ys_group2[0] - Target.getHeight()) };
		can_moving = new boolean[] { true, true, true, true, true, true, true };
		my_ok = BitmapFactory.decodeResource(resources, R.drawable.my_ok);
	}

	/**
	 * Starts a new round with slightly wider ranges than the constructor (x centres in 15%–40%, y
	 * in 30%–70%); it leaves moving_object and playingOk as they were.
	 */
	public void mRestart() {
		can_moving = new boolean[] { true, true, true, true, true, true, true };
		double start_x_1 = 0.15, length_x1 = 0.25;
		double start_y_1 = 0.3, length_y1 = 0.4;
		xs_group1 = new double[] { screenWidth * Math.random() * length_x1 + screenWidth * start_x_1 - group1[0].getWidth() / 2,
									screenWidth * Math.random() * length_x1 + screenWidth * start_x_1 - group1[1].getWidth() / 2,
									screenWidth * Math.random() * length_x1 + screenWidth * start_x_1 - group1[2].getWidth() / 2,
									screenWidth * Math.random() * length_x1 + screenWidth * start_x_1 - group1[3].getWidth() / 2,
									screenWidth * Math.random() * length_x1 + screenWidth * start_x_1 - group1[4].getWidth() / 2,
									screenWidth * Math.random() * length_x1 + screenWidth * start_x_1 - group1[5].getWidth() / 2,
									screenWidth * Math.random() * length_x1 + screenWidth * start_x_1 - group1[6].getWidth() / 2};
		ys_group1 = new double[] { screenHeight * Math.random() * length_y1 + screenHeight * start_y_1 - group1[0].getHeight() / 2,
									screenHeight * Math.random() * length_y1 + screenHeight * start_y_1 - group1[1].getHeight() / 2,
									screenHeight * Math.random() * length_y1 + screenHeight * start_y_1 - group1[2].getHeight() / 2,
									screenHeight * Math.random() * length_y1 + screenHeight * start_y_1 - group1[3].getHeight() / 2,
									screenHeight * Math.random() * length_y1 + screenHeight * start_y_1 - group1[4].getHeight() / 2,
									screenHeight * Math.random() * length_y1 + screenHeight * start_y_1 - group1[5].getHeight() / 2,
									screenHeight * Math.random() * length_y1 + screenHeight * start_y_1 - group1[6].getHeight() / 2};
		repeat = 1;
	}

	/**
	 * Recycles the bitmaps and nulls the fields, so any later draw or touch call that uses them
	 * throws, and the exception is swallowed there.
	 */
	public void myClearAll() {

		try {
			for (int i = 0; i < group1.length; i++)
				group1[i].recycle();
			group2[0].recycle();
			group2[1].recycle();
			Target.recycle();
			picture.reset();
			group1 = null;
			group2 = null;
			Target = null;
			picture = null;
			System.gc();
		} catch (Exception e) {
		}

	}

	/** Allows to enable or disable the thread. */
	public void setRunning(boolean run) {
		runFlag = run;
	}

	/**
	 * Scans from the highest index down because higher indices are drawn later and so lie on top;
	 * placed pieces are skipped. On a miss every pass sets -1, and a hit breaks out, so
	 * moving_object ends as the hit index or -1. The return value is always 0.
	 */
	public int findCollisions(float x, float y) {
		try {
			for (int i = group1.length - 1; i >= 0; i--) {
				if ((x > xs_group1[i]) && (x < xs_group1[i] + group1[i].getWidth()) && (y > ys_group1[i])
						&& (y < ys_group1[i] + group1[i].getHeight()) && can_moving[i]) {
					moving_object = i;
					moving_object_correct[0] = (int) (x - xs_group1[i]);
					moving_object_correct[1] = (int) (y - ys_group1[i]);
					break;
				} else
					moving_object = -1;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * Example: grabbed at offset (20,30) with the finger at (400,500), the piece's top-left moves
	 * to (380,470).
	 */
	public void MovingObjects(float x, float y) {
		if (moving_object != -1) {
			xs_group1[moving_object] = (x - moving_object_correct[0]);
			ys_group1[moving_object] = (y - moving_object_correct[1]);
		}
	}

	/** Returns 11 when the last ship is placed, 10 when a ship is placed, otherwise 0. */
	public int findCollisionsUp(float x, float y) {
		try {
			// moving_object is checked because release can follow a press that hit nothing (-1).
			if ((moving_object >= 0) && (moving_object < xs_group1.length)) {
				// Piece 1 is accepted when its top-left is within 30 px (exclusive) of group2[0]'s
				// top-left on both axes, then snapped exactly onto that corner.
				if (moving_object == 1) {
					if (((xs_group1[moving_object] - xs_group2[0]) < 30)
							&& ((xs_group1[moving_object] - xs_group2[0]) > -30)
							&& ((ys_group1[moving_object] - ys_group2[0]) < 30)
							&& ((ys_group1[moving_object] - ys_group2[0]) > -30) && can_moving[moving_object]) {
						xs_group1[moving_object] = xs_group2[0];
						ys_group1[moving_object] = ys_group2[0];
						can_moving[moving_object] = false;
						playingOk = true;
					}
				} else {
					// Pieces 4 to 6 must lie fully inside group2[1] with 5 px of slack; they keep
					// their drop position rather than snapping.
					if ((moving_object == 4) || (moving_object == 5) || (moving_object == 6)) {
						double x_max = xs_group2[1] + (group2[1].getWidth() - group1[moving_object].getWidth() - 5);
						double y_max = ys_group2[1] + (group2[1].getHeight() - group1[moving_object].getHeight());
						if ((xs_group1[moving_object] > xs_group2[1] + 5) && (xs_group1[moving_object] < x_max)
								&& (ys_group1[moving_object] > ys_group2[1] - 5)
								&& (ys_group1[moving_object] < y_max) && can_moving[moving_object]) {
							xs_group1[moving_object] = xs_group1[moving_object];
							ys_group1[moving_object] = ys_group1[moving_object];
							can_moving[moving_object] = false;
							playingOk = true;

						}
					} else {
						// Piece 0 compares horizontal centres. Example: base at x=600 with width
						// 200 has centre 700; a 100-wide piece at x=640 has centre 690, difference
						// -10, so it passes and snaps to x=650.
						if (moving_object == 0) {
							if (((xs_group1[moving_object] + group1[moving_object].getWidth() / 2 - xs_group2[0] - group2[0]
									.getWidth() / 2) < 30)
									&& ((xs_group1[moving_object] + group1[moving_object].getWidth() / 2
											- xs_group2[0] - group2[0].getWidth() / 2) > -30)
									&& ((ys_group1[moving_object] - ys_group2[0]) < 30)
									&& ((ys_group1[moving_object] - ys_group2[0]) > -30) && can_moving[moving_object]) {

								xs_group1[moving_object] = xs_group2[0]
										+ (group2[0].getWidth() / 2 - group1[moving_object].getWidth() / 2);
								ys_group1[moving_object] = ys_group2[0];
								can_moving[moving_object] = false;
								playingOk = true;
							}
						} else {
							// Remaining pieces 2 and 3 compare right edges and snap so their right
							// edge lines up with group2[0]'s.
							if (((xs_group1[moving_object] + group1[moving_object].getWidth() - xs_group2[0] - group2[0]
									.getWidth()) < 30)
									&& ((xs_group1[moving_object] + group1[moving_object].getWidth() - xs_group2[0] - group2[0]
											.getWidth()) > -30)
									&& ((ys_group1[moving_object] - ys_group2[0]) < 30)
									&& ((ys_group1[moving_object] - ys_group2[0]) > -30) && can_moving[moving_object]) {

								xs_group1[moving_object] = xs_group2[0] + group2[0].getWidth()
										- group1[moving_object].getWidth();
								ys_group1[moving_object] = ys_group2[0];
								can_moving[moving_object] = false;
								playingOk = true;
							}
						}
					}
				}
			}
			// The loop breaks at the first movable piece, so summtrues is only 0 or 1; 0 means
			// every piece is placed.
			int summtrues = 0;
			for (int i = 0; i < can_moving.length; i++) {
				if (can_moving[i]) {
					summtrues++;
					break;
				}
			}
			if (summtrues == 0) {
				// repeat makes the finish result fire once per round, though prepareToDrawOk is
				// called on every release after completion.
				if (repeat == 1) {
					playingFinish = true;
					repeat--;
				}
				main.prepareToDrawOk();
			}
			// Finish takes precedence: a drop that completes the set returns 11, not 10, and both
			// flags are cleared.
			if (playingFinish) {
				playingFinish = false;
				playingOk = false;
				return 11;
			} else {
				if (playingOk) {
					playingOk = false;
					return 10;
				}
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/** The drawing function. */
	@Override
	public void run() {
		// Integer division: 1000 / 60 gives a 16 ms frame budget.
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		// The target's vertical scale swings between 0.65 and 1.0 in 0.01 steps, about 35 frames
		// each way.
		float sizeTarget = 1f;
		boolean sizeIncreasing = false;

		while (runFlag) {
			startTime = System.currentTimeMillis();
			Canvas canvas = null;
			// Always lock first, then get the canvas object.
			try {
				// lockCanvas can return null while the surface is not ready; the frame is then
				// skipped but the loop still sleeps.
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
						// Clear the screen before drawing.
						canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);

						Matrix matrixgroup2 = new Matrix();
						matrixgroup2.postTranslate((float) (xs_group2[0]), (float) (ys_group2[0]));
						canvas.drawBitmap(group2[0], matrixgroup2, null);

						Matrix matrixgroup21 = new Matrix();
						matrixgroup21.postTranslate((float) (xs_group2[1]), (float) (ys_group2[1]));
						canvas.drawBitmap(group2[1], matrixgroup21, null);

						// Pieces are drawn in index order, the same stacking that findCollisions'
						// reverse scan relies on.
						for (int i = 0; i < can_moving.length; i++) {
							Matrix matrixgroup1 = new Matrix();
							matrixgroup1.postTranslate((float) (xs_group1[i]), (float) (ys_group1[i]));
							canvas.drawBitmap(group1[i], matrixgroup1, null);
						}
						// The pulsing target shows only while no piece has been placed yet.
						if (can_moving[0] & can_moving[1] & can_moving[2] & can_moving[3] & can_moving[4]
								& can_moving[5] & can_moving[6]) {
							Matrix matrixTarget = new Matrix();
							matrixTarget.postScale(1, sizeTarget);
							matrixTarget.postTranslate(TargetXY[0], TargetXY[1]);
							canvas.drawBitmap(Target, matrixTarget, null);

							if (sizeIncreasing) {

								sizeTarget += 0.01;
								if (sizeTarget >= 1.0)
									sizeIncreasing = false;
							} else {
								sizeTarget -= 0.01;
								if (sizeTarget <= 0.65)
									sizeIncreasing = true;
							}
						}
						// Once all seven are placed, the ok image is drawn left of group2[0],
						// centred vertically.
						if (!can_moving[0] & !can_moving[1] & !can_moving[2] & !can_moving[3] & !can_moving[4]
								& !can_moving[5] & !can_moving[6]) {
							main.drawMyOk(canvas, my_ok, (float) (xs_group2[0] - my_ok.getWidth()), screenHeight / 2
									- my_ok.getHeight() / 2);
						}

						// Draw the dragged ship again so it stays on top.
						boolean notNegative = moving_object > -1;
						boolean belowGroupSize = moving_object < group1.length;
						boolean belowXsSize = moving_object < xs_group1.length;
						boolean belowYsSize = moving_object < ys_group1.length;
						if (notNegative & belowGroupSize & belowXsSize & belowYsSize) {


							try {

								Matrix matrixgroup1 = new Matrix();
								matrixgroup1.postTranslate((float) (xs_group1[moving_object]),
										(float) (ys_group1[moving_object]));
								canvas.drawBitmap(group1[moving_object], matrixgroup1, null);

							} catch (ArrayIndexOutOfBoundsException e) {

							}

						}
					}

				}


			} catch (Exception e) {
			} finally
			// Very important to finish the canvas functions.
			{

				// Unlocking in finally posts the canvas even when drawing throws, so the surface
				// is not left locked.
				if (canvas != null) {
					// Don't leave the surface in an inconsistent state.
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}

			// Sleeps for the rest of the budget: a 6 ms frame sleeps 10 ms, and a frame over 16 ms
			// gives no sleep.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);

			try {
				if (sleepTime > 0) {
					sleep(sleepTime);
				}
			} catch (Exception e) {
			}
		}
	}
}
