/*
 * Runs a 60-frames-per-second drawing loop for a number-sequence exercise. Five consecutive
 * numbers are drawn across the middle of the screen, with one of them replaced by a red "?".
 * NewNumbers picks the hidden number from 1 to 10 and its position, fills the static numbers array
 * around it, and passes four distinct choices that include the hidden number to
 * Math3.setButtonNumbers. The render loop reads numbers on every frame, so a new round appears on
 * the next frame.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadMath3 extends Thread {
	/**
	 * Static as well as volatile, so setRunning on any instance controls the loop of every running
	 * DrawThreadMath3.
	 */
	private static volatile boolean runFlag = false;
	private SurfaceHolder surfaceHolder;
	private Paint picture;
	private String BgText;
	
	static final long FPS = 60;
	static Resources myresources;
	static Bitmap myObject;
	double[] xs_group1;
	float ys_group1;
	float[] xs_group2_show;
	float ys_group2;
	static float screenWidth;
	static float screenHeight;
	Bitmap my_ok;

	int mainNumber;
	int OldmainNumber;
	int[] xs_group2 = { 1, 1, 1, 1 };
	/**
	 * Static, so every instance shares one sequence.
	 */
	private static int[] numbers = new int[5];
	private static int ChangerNumber;
	private static int PlaceMainNumber;
	boolean[][] xs_group_show;

	boolean playingOk = false;
	static boolean playingFinish = false;
	int repeat = 1;

	int summtrues = 5;

	// Konstruktor
	public DrawThreadMath3(SurfaceHolder surfaceHolder, Resources resources,
			float screen_x_max, float screen_y_max) {
		myresources = resources;
		this.surfaceHolder = surfaceHolder;
		screenWidth = screen_x_max;
		screenHeight = screen_y_max;
		picture = new Paint();
		picture.setStyle(Paint.Style.FILL);
		picture.setAntiAlias(false);
		picture.setFilterBitmap(false);
		picture.setDither(false);
		picture.setShader(main.getRandomShader(screen_x_max, screen_y_max));

		BgText = resources.getString(R.string.info_math3);

		NewNumbers();

		xs_group1 = new double[] { (screen_x_max * 0.1),
				(screen_x_max * 0.3), (screen_x_max * 0.5),
				(screen_x_max * 0.7), (screen_x_max * 0.9) };

		ys_group1 = (float) (screen_y_max * 0.5);

		xs_group2_show = new float[] { (float) (screen_x_max * 0.1),
				(float) (screen_x_max * 0.3), (float) (screen_x_max * 0.6),
				(float) (screen_x_max * 0.9) };

		summtrues = 5;
		repeat = 1;
		my_ok = BitmapFactory.decodeResource(myresources, R.drawable.my_ok);
	}

	public void NewNumbers() {
		try {

			// The end of every call sets OldmainNumber to mainNumber, so this loop runs at least
			// once per call. It yields a number that differs from the last round, a fresh position
			// from 0 to 4, and step 1.
			while (OldmainNumber == mainNumber) {
				mainNumber = (int) (Math.random() * 10) + 1;
				ChangerNumber = 1;
				PlaceMainNumber = (int) (Math.random() * 5);
			}

			// Moves the hidden slot left until the first number, mainNumber - PlaceMainNumber, is
			// not negative. For example, mainNumber 1 at position 4 ends at position 1, giving 0 ?
			// 2 3 4.
			while (mainNumber - (ChangerNumber * PlaceMainNumber) < 0) {
				PlaceMainNumber--;
				if (PlaceMainNumber == 0)
					break;
			}
			// With numbers.length 5, the test reads mainNumber - PlaceMainNumber + 6 > 10, so the
			// slot moves right and stops at 4. For example, mainNumber 7 at position 1 moves to 3,
			// giving 4 5 6 ? 8, and mainNumber 10 at position 0 stops at 4, giving 6 7 8 9 ?.
			while (mainNumber
					- (ChangerNumber * (PlaceMainNumber - numbers.length - 1)) > 10) {
				PlaceMainNumber++;
				if (PlaceMainNumber >= 4) {
					PlaceMainNumber = 4;
					break;
				}
			}

			for (int i = 0; i < numbers.length; i++) {

				// Consecutive values with step ChangerNumber; the value at index PlaceMainNumber
				// equals mainNumber.
				numbers[i] = mainNumber - (ChangerNumber * (PlaceMainNumber - i));

			}
			// the hidden number is shown as "?"
			numbers[PlaceMainNumber] = -1;

			OldmainNumber = mainNumber;

			// Choices are drawn from 1 to 10 and must differ from the hidden number and from every
			// value left in xs_group2. The hidden number then takes one random slot.
			int MyRand = (int) (Math.random() * 4);
			for (int i = 0; i <= 3; i++) {
				int MyLocalRand = (int) (Math.random() * 10) + 1;
				while ((MyLocalRand == mainNumber)
						|| (MyLocalRand == xs_group2[0])
						|| (MyLocalRand == xs_group2[1])
						|| (MyLocalRand == xs_group2[2])
						|| (MyLocalRand == xs_group2[3])) {
					MyLocalRand = (int) (Math.random() * 10) + 1;
				}
				xs_group2[i] = MyLocalRand;
			}
			xs_group2[MyRand] = mainNumber;

			Math3.setButtonNumbers(xs_group2[0], xs_group2[1], xs_group2[2],
					xs_group2[3]);

		} catch (Exception e) {
		}
	}

	public void setRunning(boolean run) {
		runFlag = run;
	}

	public int findCollisions(float x, float y) {
		return 0;
	}

	public int findCollisionsUp(float x, float y) {

		return 0;
	}

	@Override
	public void run() {
		Canvas canvas;
		// Integer division, so each frame is budgeted 16 ms.
		long ticksPS = 1000 / FPS;
		long startTime;
		long sleepTime;
		while (runFlag) {
			startTime = System.currentTimeMillis();
			canvas = null;
			try {
				canvas = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					if (canvas != null) {
						canvas.drawRect(0, 0, canvas.getWidth(),
								canvas.getHeight(), picture);

						if (summtrues > 0) {

							Paint paint = new Paint();
							paint.setStyle(Paint.Style.FILL);
							paint.setAntiAlias(true);
							paint.setTextAlign(Paint.Align.CENTER);
							// Visible numbers use the main text colour and the hidden slot uses
							// red, both at 14% of the screen width.
							paint.setColor(main.getMainTextColor());
							paint.setTextSize((float) (screenWidth * 0.14));
							Paint paint2 = new Paint();
							paint2.setStyle(Paint.Style.FILL);
							paint2.setAntiAlias(true);
							paint2.setTextAlign(Paint.Align.CENTER);
							paint2.setColor(Color.RED);
							paint2.setTextSize((float) (screenWidth * 0.14));

							// Each number is centred on its column, from 10% to 90% of the screen
							// width in 20% steps.
							for (int i = 0; i < numbers.length; i++) {
								if (numbers[i] != -1) {
									canvas.drawText(numbers[i] + "",
											(float) xs_group1[i],
											screenHeight / 2, paint);
								} else {
									canvas.drawText("?",
											(float) xs_group1[i],
											screenHeight / 2, paint2);
								}

							}

						}

						// pic ok stuff
						if (mainNumber != 0)
							main.drawMyText(canvas, my_ok, 1, screenWidth,
									screenHeight, 0, BgText, "", 1, false);

					}

				}
			} catch (Exception e) {
			} finally {
				// Posting in finally releases the frame even when drawing throws, but only if
				// lockCanvas returned a canvas.
				if (canvas != null) {
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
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
