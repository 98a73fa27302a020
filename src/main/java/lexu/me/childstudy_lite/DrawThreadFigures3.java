/*
 * Runs a drawing thread for an ordered stacking screen: eight part bitmaps start at random spots
 * and must be dropped onto a base in index order 0 to 7. findCollisions chooses the part under a
 * touch and records the grab offset, MovingObjects drags it, and findCollisionsUp accepts it only
 * if it is near the base and is the part needs_part expects, then returns 10 or 11. Once a part is
 * placed, run draws its matching group3 bitmap at the base position instead of the loose bitmap.
 * The touch methods and the loop share the position, can_moving, needs_part and moving_object
 * fields with no locking, at up to 60 frames per second.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadFigures3 extends Thread {
	// frames per second
	static final long FPS = 60;

	// here we keep the specified parameters which identify the screen
	private SurfaceHolder surfaceHolder;
	/**
	 * One flag for every instance because it is static; volatile makes setRunning's write visible
	 * to the running loop.
	 */
	private static volatile boolean runFlag = false;

	// here we keep screen resolutions
	private float screenWidth;
	private float screenHeight;

	// init
	private static Paint picture;

	/**
	 * Loose part bitmaps, drawn at xs_group1[i], ys_group1[i] while can_moving[i] is true.
	 */
	private Bitmap[] group1;
	private Bitmap group2;
	/**
	 * Bitmap drawn at the base position for part i once it is placed; each index matches group1.
	 */
	private Bitmap[] group3;
	private Bitmap Target;

	double xs_def;
	double ys_def;
	double xs_group1[];
	double ys_group1[];
	double xs_group2;
	double ys_group2;
	private float[] TargetXY;
	/**
	 * One flag per part, true while loose; false means placed and no longer grabbable.
	 */
	boolean can_moving[];
	/**
	 * Grabbed part index, or -1 when the last touch hit nothing.
	 */
	int moving_object;
	/**
	 * Offset of the touch inside the grabbed part, keeping the part fixed relative to the finger
	 * during a drag.
	 */
	int moving_object_correct[] = new int[2];
	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * Guards the finish code 11 so it is returned once per round; restored to 1 by mRestart.
	 */
	int repeat = 1;
	/**
	 * Index of the next part the base accepts; it goes from 0 to 8 as parts are placed in order.
	 */
	int needs_part = 0;
	Bitmap my_ok;

	public DrawThreadFigures3(SurfaceHolder surfaceHolder, Resources resources,
			float screen_x_max, float screen_y_max) {
		// Gets a link on the current system surfaceview
		this.surfaceHolder = surfaceHolder;

		// resolution screen
		screenWidth = screen_x_max;
		screenHeight = screen_y_max;

		// iNITIALISATIONS
		picture = new Paint();
		picture.setStyle(Paint.Style.FILL);
		picture.setAntiAlias(false);
		picture.setFilterBitmap(false);
		picture.setDither(false);
		picture.setShader(main.getRandomShader(screen_x_max, screen_y_max));

		group1 = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.peramid1),
				BitmapFactory.decodeResource(resources, R.drawable.peramid2),
				BitmapFactory.decodeResource(resources, R.drawable.peramid3),
				BitmapFactory.decodeResource(resources, R.drawable.peramid4),
				BitmapFactory.decodeResource(resources, R.drawable.peramid5),
				BitmapFactory.decodeResource(resources, R.drawable.peramid6),
				BitmapFactory.decodeResource(resources, R.drawable.peramid7),
				BitmapFactory.decodeResource(resources, R.drawable.peramid8), };

		group2 = BitmapFactory.decodeResource(resources, R.drawable.base_p);

		group3 = new Bitmap[] {
				BitmapFactory.decodeResource(resources, R.drawable.peramid1b),
				BitmapFactory.decodeResource(resources, R.drawable.peramid2b),
				BitmapFactory.decodeResource(resources, R.drawable.peramid3b),
				BitmapFactory.decodeResource(resources, R.drawable.peramid4b),
				BitmapFactory.decodeResource(resources, R.drawable.peramid5b),
				BitmapFactory.decodeResource(resources, R.drawable.peramid6b),
				BitmapFactory.decodeResource(resources, R.drawable.peramid7b),
				BitmapFactory.decodeResource(resources, R.drawable.peramid8), };

		Target = BitmapFactory.decodeResource(resources, R.drawable.target);

		xs_def = screen_x_max * 0.50 - group2.getWidth() / 2;
		ys_def = screen_y_max - group2.getHeight() - 5;

		// x is random within 10%–40% of the width, minus half the part width; at width 800 with a
		// 60-pixel part, that is 50 to 290.
		xs_group1 = new double[] {
				(screen_x_max * Math.random() * 0.30 + screen_x_max * 0.10 - group1[0]
						.getWidth() / 2),
				(screen_x_max * Math.random() * 0.30 + screen_x_max * 0.10 - group1[1]
						.getWidth() / 2),
				(screen_x_max * Math.random() * 0.30 + screen_x_max * 0.10 - group1[2]
						.getWidth() / 2),
				(screen_x_max * Math.random() * 0.30 + screen_x_max * 0.10 - group1[3]
						.getWidth() / 2),
				(screen_x_max * Math.random() * 0.30 + screen_x_max * 0.10 - group1[4]
						.getWidth() / 2),
				(screen_x_max * Math.random() * 0.30 + screen_x_max * 0.10 - group1[5]
						.getWidth() / 2),
				(screen_x_max * Math.random() * 0.30 + screen_x_max * 0.10 - group1[6]
						.getWidth() / 2),
				(screen_x_max * Math.random() * 0.30 + screen_x_max * 0.10 - group1[7]
						.getWidth() / 2), };
		// y is random within 30%–80% of the height, minus half the part height; at height 480 with
		// a 40-pixel part, that is 124 to 364.
		ys_group1 = new double[] {
				(screen_y_max * Math.random() * 0.50 + screen_y_max * 0.3 - group1[0]
						.getHeight() / 2),
				(screen_y_max * Math.random() * 0.50 + screen_y_max * 0.3 - group1[1]
						.getHeight() / 2),
				(screen_y_max * Math.random() * 0.50 + screen_y_max * 0.3 - group1[2]
						.getHeight() / 2),
				(screen_y_max * Math.random() * 0.50 + screen_y_max * 0.3 - group1[3]
						.getHeight() / 2),
				(screen_y_max * Math.random() * 0.50 + screen_y_max * 0.3 - group1[4]
						.getHeight() / 2),
				(screen_y_max * Math.random() * 0.50 + screen_y_max * 0.3 - group1[5]
						.getHeight() / 2),
				(screen_y_max * Math.random() * 0.50 + screen_y_max * 0.3 - group1[6]
						.getHeight() / 2),
				(screen_y_max * Math.random() * 0.50 + screen_y_max * 0.3 - group1[7]
						.getHeight() / 2), };
		// The base is centred on 75% of the width and 62% of the height.
		xs_group2 = (screen_x_max * 0.75 - group2.getWidth() / 2);
		ys_group2 = (screen_y_max * 0.62 - group2.getHeight() / 2);

		// Places the target centred over the base, its bottom edge on the base's top edge.
		TargetXY = new float[] {
				(float) (xs_group2 + group2.getWidth() / 2 - Target.getWidth()
						/ 2),
				(float) (ys_group2 - (float) Target.getHeight()) };
		can_moving = new boolean[] { true, true, true, true, true, true, true,
				true };

		my_ok = BitmapFactory.decodeResource(resources, R.drawable.my_ok);
	}
	
	/**
	 * Resets a round: every part loose with a new random spot, the order counter back to part 0,
	 * and part 0 as the selected index.
	 */
	public void mRestart(){
		can_moving = new boolean[] { true, true, true, true, true, true, true,
				true };
		xs_group1 = new double[] {
				(screenWidth * Math.random() * 0.30 + screenWidth * 0.10 - group1[0]
						.getWidth() / 2),
				(screenWidth * Math.random() * 0.30 + screenWidth * 0.10 - group1[1]
						.getWidth() / 2),
				(screenWidth * Math.random() * 0.30 + screenWidth * 0.10 - group1[2]
						.getWidth() / 2),
				(screenWidth * Math.random() * 0.30 + screenWidth * 0.10 - group1[3]
						.getWidth() / 2),
				(screenWidth * Math.random() * 0.30 + screenWidth * 0.10 - group1[4]
						.getWidth() / 2),
				(screenWidth * Math.random() * 0.30 + screenWidth * 0.10 - group1[5]
						.getWidth() / 2),
				(screenWidth * Math.random() * 0.30 + screenWidth * 0.10 - group1[6]
						.getWidth() / 2),
				(screenWidth * Math.random() * 0.30 + screenWidth * 0.10 - group1[7]
						.getWidth() / 2), };
		ys_group1 = new double[] {
				(screenHeight * Math.random() * 0.50 + screenHeight * 0.3 - group1[0]
						.getHeight() / 2),
				(screenHeight * Math.random() * 0.50 + screenHeight * 0.3 - group1[1]
						.getHeight() / 2),
				(screenHeight * Math.random() * 0.50 + screenHeight * 0.3 - group1[2]
						.getHeight() / 2),
				(screenHeight * Math.random() * 0.50 + screenHeight * 0.3 - group1[3]
						.getHeight() / 2),
				(screenHeight * Math.random() * 0.50 + screenHeight * 0.3 - group1[4]
						.getHeight() / 2),
				(screenHeight * Math.random() * 0.50 + screenHeight * 0.3 - group1[5]
						.getHeight() / 2),
				(screenHeight * Math.random() * 0.50 + screenHeight * 0.3 - group1[6]
						.getHeight() / 2),
				(screenHeight * Math.random() * 0.50 + screenHeight * 0.3 - group1[7]
						.getHeight() / 2), };
		repeat = 1;
		needs_part = 0;
		moving_object = 0;
	}

	/**
	 * Recycles the part, placed-part, base and target bitmaps and resets the paint, then nulls
	 * those fields; an exception partway stops the rest and is ignored.
	 */
	public void myClearAll() {
		try {
			for (int i = 0; i < group1.length; i++)
				group1[i].recycle();
			group2.recycle();
			for (int i = 0; i < group3.length; i++)
				group3[i].recycle();
			Target.recycle();
			picture.reset();
			group1 = null;
			group2 = null;
			group3 = null;
			Target = null;
			picture = null;
			System.gc();
		} catch (Exception ex) {
		}
	}

	public void setRunning(boolean run) {
		runFlag = run;
	}

	/**
	 * Checks parts from index 0 up and grabs the first loose one strictly containing the point;
	 * always returns 0. Loose parts are drawn highest index first, so index 0 is on top and also
	 * wins the hit test where parts overlap.
	 */
	public int findCollisions(float x, float y) {
		try {
			for (int i = 0; i < group1.length; i++) {
				if (x > xs_group1[i]
						&& x < xs_group1[i] + group1[i].getWidth()
						&& y > ys_group1[i]
						&& y < ys_group1[i] + group1[i].getHeight()
						&& can_moving[i]) {
					moving_object = i;
					moving_object_correct[0] = (int) (x - xs_group1[i]);
					moving_object_correct[1] = (int) (y - ys_group1[i]);
					return 0;
				}
				// Each miss resets the selection, so only a hit, which returns at once, leaves a
				// valid index.
				moving_object = -1;
			}
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * A touch offset of (10, 15) and a finger at (300, 200) move the part to (290, 185).
	 */
	public void MovingObjects(float x, float y) {
		if ((moving_object != -1)) {
			xs_group1[moving_object] = x - moving_object_correct[0];
			ys_group1[moving_object] = y - moving_object_correct[1];
		}
	}

	/**
	 * On release, places the grabbed part if it is within 50 pixels of the base's top-left on both
	 * axes, still loose, and equal to needs_part; a part dropped out of order stays where it was
	 * dropped.
	 */
	public int findCollisionsUp(float x, float y) {
		try {
			// parts must be placed in order
			if (moving_object > -1 && moving_object < xs_group1.length) {
				if ((xs_group1[moving_object] - xs_group2) < 50
						&& ((xs_group1[moving_object] - xs_group2) > -50)
						&& ((ys_group1[moving_object] - ys_group2) < 50)
						&& ((ys_group1[moving_object] - ys_group2) > -50)
						&& can_moving[moving_object]&& needs_part==moving_object) {
					xs_group1[moving_object] = xs_group2;
					ys_group1[moving_object] = ys_group2;
					can_moving[moving_object] = false;
					playingOk = true;
					needs_part++;
				}
			}

			// Stops at the first loose part, so the count is 0 only when all eight are placed.
			int summtrues = 0;
			for (int i = 0; i < can_moving.length; i++) {
				if (can_moving[i] == true) {
					summtrues++;
					break;
				}
			}

			// The first release after all parts are placed sets the finish flag;
			// main.prepareToDrawOk runs on that and every later release.
			if (summtrues == 0) {
				if (repeat == 1) {
					playingFinish = true;
					repeat--;
				}
				main.prepareToDrawOk();
			}

			// Finish takes priority over a plain placement, so the last placement returns 11, not
			// 10.
			if (playingFinish == true) {
				playingFinish = false;
				playingOk = false;
				return 11;
			}

			if (playingOk == true) {
				playingOk = false;
				return 10;
			}

			return 0;
		} catch (Exception e) {
		}
		return 0;

	}

	public void run() {
		// Integer division gives 16 ms per frame.
		long ticksPS = 1000 / FPS;

		// size target
		float sizeTarget = 1.0f;
		boolean sizeIncreasing = false;

		// AND INFINITELY START GAME LOOP
		while (runFlag) {
			long startTime = System.currentTimeMillis(); //TIME at the start
			Canvas c = null;
			try {
				c = surfaceHolder.lockCanvas(null);
				// block surface holder
				synchronized (surfaceHolder) {
					if (c != null) {
						// Paints the background with the shader paint over the whole canvas before
						// each frame.
						c.drawRect(0, 0, c.getWidth(), c.getHeight(), picture);
						// Base
						Matrix matrixgroup2 = new Matrix();
						matrixgroup2.postTranslate((float) xs_group2,
								(float) ys_group2);
						c.drawBitmap(group2, matrixgroup2, null);

						// Draw objects
						for (int i = 0; i < can_moving.length; i++) {
							if (can_moving[i] == false) {
								Matrix matrixgroup1 = new Matrix();
								matrixgroup1.postTranslate(
										(float) xs_group2,
										(float) ys_group2);
								c.drawBitmap(group3[i], matrixgroup1, null);
							}
						}
						// Loose parts are drawn from the highest index down, leaving part 0 on
						// top.
						for (int i = can_moving.length - 1; i >= 0; i--) {
							if (can_moving[i] == true) {
								Matrix matrixgroup1 = new Matrix();
								matrixgroup1.postTranslate(
										(float) xs_group1[i],
										(float) ys_group1[i]);
								c.drawBitmap(group1[i], matrixgroup1, null);
							}
						}

						// Draw target
						if (needs_part == 0) {
							Matrix matrixTarget = new Matrix();
							matrixTarget.postScale(1f, sizeTarget);
							matrixTarget.postTranslate(TargetXY[0],
									TargetXY[1]);
							c.drawBitmap(Target, matrixTarget, null);

							// Only the height changes, by 0.01 per frame between 1.0 and 0.65,
							// roughly 35 frames per direction; the top edge stays in place because
							// the scale comes before the translate.
							if (sizeIncreasing) {
								sizeTarget += 0.01;
								if (sizeTarget >= 1) {
									sizeIncreasing = false;
								}
							} else {
								sizeTarget -= 0.01;
								if (sizeTarget <= 0.65) {
									sizeIncreasing = true;
								}
							}
						}

						// draw OK
						if (can_moving[0] == false && can_moving[1] == false
								&& can_moving[2] == false
								&& can_moving[3] == false
								&& can_moving[4] == false
								&& can_moving[5] == false
								&& can_moving[6] == false
								&& can_moving[7] == false) {
							main.drawMyOk(c, my_ok, (float) (xs_group2 - my_ok.getWidth()),
									screenHeight / 2 - my_ok.getHeight() / 2);
						}

						// Draws the grabbed loose part once more so it shows above the other loose
						// parts during a drag.
						try {
							if (moving_object > -1
									& moving_object < group1.length
									& moving_object < xs_group1.length
									& moving_object < ys_group1.length) {
								if (can_moving[moving_object]) {
									Matrix matrixgroup1 = new Matrix();
									matrixgroup1.postTranslate(
											(float) xs_group1[moving_object],
											(float) ys_group1[moving_object]);
									c.drawBitmap(group1[moving_object],
											matrixgroup1, null);
								}
							}
						} catch (ArrayIndexOutOfBoundsException e) {
						}
					}
				}
			} catch (Exception e) {
			} finally {
				// finally always releases a locked canvas, even after a drawing exception.
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}

			// Waits out the rest of the 16 ms frame; a 12 ms frame sleeps 4 ms.
			long sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			if (sleepTime > 0) {
				try {
					sleep(sleepTime);
				} catch (Exception e) {
				}
			}
		}
	}
}
