/*
 * Runs a drag-and-drop puzzle on a SurfaceHolder: three pieces start at random spots toward the
 * left and middle of the screen and must be dropped onto a base picture near the right edge. On
 * touch down, findCollisions picks the topmost piece under the finger and records the finger
 * offset, MovingObjects drags that piece, and on touch up findCollisionsUp snaps it into place
 * when it lies within 30 px and locks it. These calls rely on moving_object being set by the one
 * before, so they are expected in down, move, up order. The run loop draws the same fields each
 * frame, adding a pulsing target marker while no piece is placed and an ok picture once all three
 * are.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadPuzzle1 extends Thread {
	static final long FPS = 60;

	int moving_object; // -1 nothing, otherwise index of bitmap
	int[] moving_object_correct = new int[2]; // touch offset from the bitmap's top-left corner
	/**
	 * One-shot flags raised in findCollisionsUp and cleared before it returns, becoming its return
	 * code.
	 */
	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * Lets the finish code be reported once per round; mRestart sets it back to 1.
	 */
	int repeat = 1;

	private SurfaceHolder surfaceHolder;
	private float screenWidth;
	private float screenHeight;
	/**
	 * Static, so shared by every instance of this class; volatile so the drawing thread sees
	 * changes.
	 */
	private static volatile boolean runFlag = false;
	private Paint picture;
	private Bitmap[] group1;
	private Bitmap group2;
	private Bitmap Target;
	/**
	 * xs_group2, ys_group2 is the base's top-left corner, from which every snap target is derived.
	 */
	double xs_def, ys_def, xs_group1[], ys_group1[], xs_group2, ys_group2;
	private float[] TargetXY;
	/**
	 * can_moving[i] turns false once piece i is snapped into place; a placed piece can no longer
	 * be picked up.
	 */
	boolean[] can_moving;
	Bitmap my_ok;

	public DrawThreadPuzzle1(SurfaceHolder surfaceHolder, Resources resources,
			float x_max, float y_max) {
		this.surfaceHolder = surfaceHolder;

		screenWidth = x_max;
		screenHeight = y_max;

		picture = new Paint();
		picture.setStyle(Paint.Style.FILL);
		picture.setAntiAlias(false);
		picture.setFilterBitmap(false);
		picture.setDither(false);
		picture.setShader(main.getRandomShader(x_max, y_max));
		group1 = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.puzzle_1_1),
				BitmapFactory.decodeResource(resources, R.drawable.puzzle_1_2),
				BitmapFactory.decodeResource(resources, R.drawable.puzzle_1_3), };

		group2 = BitmapFactory.decodeResource(resources, R.drawable.puzzle_1_base);
		Target = BitmapFactory.decodeResource(resources, R.drawable.target);

		/*
		 * General position
		 */
		xs_def = x_max * 0.5 - group2.getWidth() / 2;
		ys_def = y_max * 0.8 - group2.getHeight() / 2;

		// Each piece's centre falls in [0.2, 0.45) of the width and [0.4, 0.7) of the height.
		xs_group1 = new double[] {
				x_max * Math.random() * 0.25 + x_max * 0.2 - group1[0].getWidth() / 2,
				x_max * Math.random() * 0.25 + x_max * 0.2 - group1[1].getWidth() / 2,
				x_max * Math.random() * 0.25 + x_max * 0.2 - group1[2].getWidth() / 2 };
		ys_group1 = new double[] {
				y_max * Math.random() * 0.3 + y_max * 0.4 - group1[0].getHeight() / 2,
				y_max * Math.random() * 0.3 + y_max * 0.4 - group1[1].getHeight() / 2,
				y_max * Math.random() * 0.3 + y_max * 0.4 - group1[2].getHeight() / 2 };

		// Base sits 5 px from the right edge, centred vertically.
		xs_group2 = x_max - group2.getWidth() - 5;
		ys_group2 = y_max / 2 - group2.getHeight() / 2;

		// Target centred over the base, with its bottom edge on the base's top edge.
		TargetXY = new float[] {
				(float) (xs_group2 + group2.getWidth() / 2 - Target.getWidth() / 2),
				(float) (ys_group2 - Target.getHeight()) };

		can_moving = new boolean[] { true, true, true };
		
		my_ok = BitmapFactory.decodeResource(resources, R.drawable.my_ok);
	}

	public void mRestart() {
		can_moving = new boolean[] { true, true, true };

		// Restart centres pieces in [0.15, 0.40) of the width and [0.3, 0.7) of the height; the
		// base and target keep their places.
		xs_group1 = new double[] {
				screenWidth * Math.random() * 0.25 + screenWidth * 0.15 - group1[0].getWidth() / 2,
				screenWidth * Math.random() * 0.25 + screenWidth * 0.15 - group1[1].getWidth() / 2,
				screenWidth * Math.random() * 0.25 + screenWidth * 0.15 - group1[2].getWidth() / 2 };
		ys_group1 = new double[] {
				screenHeight * Math.random() * 0.4 + screenHeight * 0.3 - group1[0].getHeight() / 2,
				screenHeight * Math.random() * 0.4 + screenHeight * 0.3 - group1[1].getHeight() / 2,
				screenHeight * Math.random() * 0.4 + screenHeight * 0.3 - group1[2].getHeight() / 2 };
		
		repeat = 1;
	}

	public void myClearAll() {
		try {
			for (int i = 0; i < group1.length; i++)
				group1[i].recycle();
			group2.recycle();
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

	public void setRunning(boolean run) {
		runFlag = run;
	}

	/**
	 * Pieces are tested from index 0, the one drawn on top, so the visible top piece wins an
	 * overlap. Each miss sets moving_object to -1, so it ends at -1 when nothing is hit; the
	 * result is always 0.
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
								+ group1[i].getHeight() && can_moving[i] == true) {
					moving_object = i;
					moving_object_correct[0] = (int) (x - xs_group1[i]);
					moving_object_correct[1] = (int) (y - ys_group1[i]);
					
					return 0;
				}

				moving_object = -1;
			}
			return 0;
		} catch (Exception e) {
		}
		return 0;
	}
	
	/**
	 * The stored offset stops the piece from jumping: a touch at (120, 80) on a piece at (100, 50)
	 * stores (20, 30), and a move to (300, 200) puts the piece at (280, 170).
	 */
	public void MovingObjects(float x, float y) {
		if (moving_object != -1) {
			xs_group1[moving_object] = x - moving_object_correct[0];
			ys_group1[moving_object] = y - moving_object_correct[1];
		}
	}

	/**
	 * Returns 10 when the release locks a piece, 11 when it locks the last one, and 0 otherwise.
	 * The edge differences must lie strictly within 30 px on both axes.
	 */
	public int findCollisionsUp(float x, float y) {
		try {
			if (moving_object >= 0 && moving_object < xs_group1.length) {
				// Piece 0 matches the base's top-left corner.
				if (moving_object == 0
						&& xs_group1[moving_object] - xs_group2 < 30
						&& xs_group1[moving_object] - xs_group2 > -30
						&& ys_group1[moving_object] - ys_group2 < 30
						&& ys_group1[moving_object] - ys_group2 > -30
						&& can_moving[moving_object] == true) {
					xs_group1[moving_object] = xs_group2;
					ys_group1[moving_object] = ys_group2;
					can_moving[moving_object] = false;
					playingOk = true;
				}
				// Piece 1 matches right and top edges. Example: base at x 500, width 300, and a
				// piece of width 120 released at x 690 gives 690 + 120 - 500 - 300 = 10, so it
				// snaps to x 680.
				if (moving_object == 1
						&& xs_group1[moving_object]
								+ group1[moving_object].getWidth() - xs_group2
								- group2.getWidth() < 30
						&& xs_group1[moving_object]
								+ group1[moving_object].getWidth() - xs_group2
								- group2.getWidth() > -30
						&& ys_group1[moving_object] - ys_group2 < 30
						&& ys_group1[moving_object] - ys_group2 > -30
						&& can_moving[moving_object] == true) {
					xs_group1[moving_object] = xs_group2 + group2.getWidth()
							- group1[moving_object].getWidth();
					ys_group1[moving_object] = ys_group2;
					can_moving[moving_object] = false;
					playingOk = true;
				}
				// Piece 2 matches left and bottom edges.
				if (moving_object == 2
						&& xs_group1[moving_object] - xs_group2 < 30
						&& xs_group1[moving_object] - xs_group2 > -30
						&& ys_group1[moving_object]
								+ group1[moving_object].getHeight() - ys_group2
								- group2.getHeight() < 30
						&& ys_group1[moving_object]
								+ group1[moving_object].getHeight() - ys_group2
								- group2.getHeight() > -30
						&& can_moving[moving_object] == true) {
					xs_group1[moving_object] = xs_group2;
					ys_group1[moving_object] = ys_group2 + group2.getHeight()
							- group1[moving_object].getHeight();
					can_moving[moving_object] = false;
					playingOk = true;
				}
			}

			// Counting how many pieces are still movable
			int summtrues = 0;
			// The loop stops at the first movable piece, so summtrues is 0 only when all three are
			// placed.
			for (int i = 0; i < can_moving.length; i++) {
				if (can_moving[i] == true) {
					summtrues++;
					break;
				}
			}

			if (summtrues == 0) { // all pieces placed
				if (repeat == 1) {
					playingFinish = true;
					repeat--;
				}
				// Called on every release after all pieces are placed, not only the first.
				main.prepareToDrawOk();
			}

			if (playingFinish) {
				playingFinish = false;
				playingOk = false;
				return 11;
			} else if (playingOk) {
				playingOk = false;
				return 10;
			} else {
				return 0;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	@Override
	public void run() {
		Canvas canvas;
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;

		// Vertical scale of the pulsing target
		float sizeTarget = 1;
		// Starts by shrinking from full height; 0.01 per frame between 0.65 and 1 takes about 35
		// frames each way, roughly a 1.2 s cycle at 60 FPS.
		boolean sizeIncreasing = false;

		while (runFlag) {
			startTime = System.currentTimeMillis();
			canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
						// FOR REDRAW
						canvas.drawRect(0, 0, canvas.getWidth(),
								canvas.getHeight(), picture);

						Matrix matrixgroup2 = new Matrix();
						matrixgroup2.postTranslate((float) xs_group2,
								(float) ys_group2);
						canvas.drawBitmap(group2, matrixgroup2, null);

						// Drawn from last to first so piece 0 ends on top, matching the hit-test
						// order.
						for (int i = can_moving.length-1; i >= 0; i--) {
							Matrix matrixgroup1 = new Matrix();
							matrixgroup1.postTranslate((float) xs_group1[i],
									(float) ys_group1[i]);
							canvas.drawBitmap(group1[i], matrixgroup1, null);
						}

						// The target shows only while no piece has been placed.
						if (can_moving[0] && can_moving[1] && can_moving[2]) {
							Matrix matrixTarget = new Matrix();
							// Scaling about the origin before moving keeps the top edge fixed
							// while the bottom rises and falls.
							matrixTarget.postScale(1, sizeTarget);
							matrixTarget.postTranslate(TargetXY[0], TargetXY[1]);

							canvas.drawBitmap(Target, matrixTarget, null);

							if (sizeIncreasing) {
								sizeTarget += 0.01;
								if (sizeTarget >= 1)
									sizeIncreasing = false;
							} else {
								sizeTarget -= 0.01;
								if (sizeTarget <= 0.65)
									sizeIncreasing = true;
							}
						}
						// Draw the dragged piece on top of the others
						if (moving_object >-1 & moving_object < group1.length & moving_object < xs_group1.length & moving_object < ys_group1.length) {
							// The chosen piece is drawn again after the others so it covers them;
							// moving_object is not cleared on release, so the last piece touched
							// stays on top.
							try {
								Matrix matrixgroup1 = new Matrix();
								matrixgroup1.postTranslate(
										(float) xs_group1[moving_object],
										(float) ys_group1[moving_object]);
								canvas.drawBitmap(group1[moving_object],
										matrixgroup1, null);
							} catch (ArrayIndexOutOfBoundsException e) {
							}
						}
						
						if (can_moving[0] == false && can_moving[1] == false && can_moving[2] == false) {
							// Ok picture sits just left of the base and is centred vertically.
							main.drawMyOk(canvas, my_ok, (float)(xs_group2-my_ok.getWidth()), screenHeight / 2 - my_ok.getHeight() / 2);
						}

					}
				}
			} catch (Exception e) {
			} finally {
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}

			}
			// A frame slower than the 16 ms budget skips the sleep.
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				if (sleepTime > 0)
					sleep(sleepTime);
			} catch (Exception e) {
			}
		}
	}

}
