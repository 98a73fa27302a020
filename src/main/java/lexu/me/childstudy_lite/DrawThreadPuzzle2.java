/*
 * Runs a drag-and-drop puzzle on a SurfaceView: four pieces start at random spots on the left part
 * of the screen and must be dragged onto a base image at the right edge. The touch handler is
 * expected to call findCollisions on press, MovingObjects while dragging and findCollisionsUp on
 * release. These write the piece positions, the can_moving flags and the moving_object index, and
 * run() reads all of them each frame to redraw the scene. run() loops only while the static
 * runFlag is true, so setRunning(true) must come before start(); a snapped piece becomes fixed,
 * and the round ends when none can move.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadPuzzle2 extends Thread {

	/** Handle to the surface manager object we interact with */
	private SurfaceHolder surfaceHolder;
	/** main screen width and height*/
	private float screenWidth;
	private float screenHeight;
	// Desired fps
	final static long FPS = 60;
	// Flag to hold game state

	private static volatile boolean runFlag = false;
	/**
	 * Fills the whole background each frame; its shader comes from main.getRandomShader, sized to
	 * the screen.
	 */
	private Paint picture;
	private Bitmap[] group1;
	private Bitmap group2;
	private Bitmap Target;
	double xs_def;
	double ys_def;
	double[] xs_group1;
	double[] ys_group1;
	double xs_group2;
	double ys_group2;
	private float[] TargetXY;
	boolean[] can_moving;
	/**
	 * Index of the piece being dragged, or -1 when the last press hit no movable piece. It stays
	 * set after release, so run() keeps drawing that piece on top; before any touch it holds the
	 * int default 0.
	 */
	int moving_object;
	/**
	 * Offset from the piece's top-left corner to the touch point, so a dragged piece keeps its
	 * grip point instead of jumping its corner under the finger.
	 */
	int[] moving_object_correct = new int[2];
	Bitmap my_ok;
	
	boolean playingOk = false;
	boolean playingFinish = false;
	/**
	 * Guards the 11 result so the finished state is reported once per round; mRestart sets it back
	 * to 1.
	 */
	int repeat = 1;
	
	/** Constructor takes SurfaceHolder and Resources which are used to load
	 *  the bitmaps, and the screen size.
	 */
	public DrawThreadPuzzle2(SurfaceHolder surfaceHolder, Resources resource,
			float screen_x_max, float screen_y_max) {
		this.surfaceHolder = surfaceHolder;
		this.screenWidth = screen_x_max;
		this.screenHeight = screen_y_max;
		picture = new Paint();
		picture.setStyle(Paint.Style.FILL);
		picture.setAntiAlias(false);
		picture.setFilterBitmap(false);
		picture.setDither(false);
		picture
				.setShader(main.getRandomShader(screen_x_max, screen_y_max));

		group1 = new Bitmap[4];
		group1[0] = BitmapFactory.decodeResource(resource,
				R.drawable.puzzle_2_1);
		group1[1] = BitmapFactory.decodeResource(resource,
				R.drawable.puzzle_2_2);
		group1[2] = BitmapFactory.decodeResource(resource,
				R.drawable.puzzle_2_3);
		group1[3] = BitmapFactory.decodeResource(resource,
				R.drawable.puzzle_2_4);
		group2 = BitmapFactory.decodeResource(resource, R.drawable.puzzle_1_base);
		Target = BitmapFactory.decodeResource(resource, R.drawable.target);
		xs_def = (screen_x_max * 0.5) - group2.getWidth() / 2;
		ys_def = (screen_y_max * 0.8) - group2.getHeight() / 2;
		// Each piece is centred on a random x between 20% and 45% of the width; e.g. width 800 and
		// a 100 px wide piece gives centres 160..360, so a left edge from 110 to 310. getWidth() /
		// 2 is integer division.
		xs_group1 = new double[] {
				screen_x_max * Math.random() * 0.25 + screen_x_max * 0.2
						- group1[0].getWidth() / 2,
				screen_x_max * Math.random() * 0.25 + screen_x_max * 0.2
						- group1[1].getWidth() / 2,
				screen_x_max * Math.random() * 0.25 + screen_x_max * 0.2
						- group1[2].getWidth() / 2,
				screen_x_max * Math.random() * 0.25 + screen_x_max * 0.2
						- group1[3].getWidth() / 2 };
		// The vertical centre is random between 40% and 70% of the height, shifted up by half the
		// piece height.
		ys_group1 = new double[] { screen_y_max * Math.random() * 0.3
				+ screen_y_max * 0.4 - group1[0].getHeight() / 2,
				screen_y_max * Math.random() * 0.3 + screen_y_max * 0.4
						- group1[1].getHeight() / 2,
				screen_y_max * Math.random() * 0.3 + screen_y_max * 0.4
						- group1[2].getHeight() / 2,
				screen_y_max * Math.random() * 0.3 + screen_y_max * 0.4
						- group1[3].getHeight() / 2 };
		// The base sits 5 px from the right edge and is centred vertically; every snap target in
		// findCollisionsUp is measured from this corner.
		xs_group2 = screen_x_max - group2.getWidth() - 5;
		ys_group2 = screen_y_max / 2 - group2.getHeight() / 2;
		// The target marker is centred horizontally over the base, with its bottom edge on the
		// base's top edge.
		TargetXY = new float[] {
				(float) (xs_group2 + group2.getWidth() / 2 - Target.getWidth()
						/ 2),
				(float) (ys_group2 - Target.getHeight()) };
		can_moving = new boolean[] { true, true, true, true };
		my_ok = BitmapFactory.decodeResource(resource, R.drawable.my_ok);// my own ok
	}
	public void mRestart(){
		can_moving = new boolean[] { true, true, true, true };//can be drag
		// A restart uses slightly different ranges than the constructor: centres from 15% to 40%
		// of the width and from 30% to 70% of the height.
		xs_group1 = new double[] {
				screenWidth * Math.random() * 0.25 + screenWidth * 0.15
						- group1[0].getWidth() / 2,
				screenWidth * Math.random() * 0.25 + screenWidth * 0.15
						- group1[1].getWidth() / 2,
				screenWidth * Math.random() * 0.25 + screenWidth * 0.15
						- group1[2].getWidth() / 2,
				screenWidth * Math.random() * 0.25 + screenWidth * 0.15
						- group1[3].getWidth() / 2 };
		ys_group1 = new double[] { screenHeight * Math.random() * 0.4
				+ screenHeight * 0.3 - group1[0].getHeight() / 2,
				screenHeight * Math.random() * 0.4 + screenHeight * 0.3
						- group1[1].getHeight() / 2,
				screenHeight * Math.random() * 0.4 + screenHeight * 0.3
						- group1[2].getHeight() / 2,
				screenHeight * Math.random() * 0.4 + screenHeight * 0.3
						- group1[3].getHeight() / 2 };
		repeat = 1;//the finish result is reported once
	}
	/**
	 * Releases the bitmaps and the paint. run() draws these every frame, so the loop should be
	 * stopped with setRunning(false) before this is called; any exception here is swallowed.
	 */
	public void myClearAll(){
		try{
			//clear memory
			for (int i = 0; i < group1.length; i++) {
				group1[i].recycle();
			}
			group2.recycle();
			Target.recycle();
			picture.reset();
			group1 = null;
			group2 = null;
			Target = null;
			picture = null;
			System.gc();
		}catch (Exception e){
			
		}
	}
	/**
	 * runFlag is static, so this affects every instance of this class, and run() only checks it at
	 * the top of each loop pass.
	 */
	public void setRunning(boolean run) {
		runFlag = run;
	}

	/* for touch event, find out the piece under the touch point */
		public int findCollisions(float x, float y) {
			try{
				// Pieces are tested from 0 upward and the first hit wins, which matches run()
				// drawing piece 0 last so it lies on top. Fixed pieces are skipped, and a miss
				// leaves moving_object at -1. The result is always 0; callers rely on the fields
				// instead.
				for (int i = 0; i < group1.length; i++) {
					if (x > xs_group1[i]
							&& x < xs_group1[i] + group1[i].getWidth()
							&& y > ys_group1[i]
							&& y < ys_group1[i] + group1[i].getHeight()
							&& can_moving[i]) {
						moving_object = i;
						moving_object_correct[0] = (int)(x - xs_group1[i]);
						moving_object_correct[1] = (int)(y - ys_group1[i]);
						break;
					} else  {
						moving_object = -1;
					}
				}
			}	catch (Exception e){
				return 0;
			}
			return 0;
		}
	
		public void MovingObjects(float x, float y){
			if (moving_object!=-1){
				xs_group1[moving_object] = x - moving_object_correct[0];
				ys_group1[moving_object] = y - moving_object_correct[1];
			}
		}
	
		/* for touch release, snap the dragged piece onto the base when it is close */
			public int findCollisionsUp(float x, float y) {
				try {
					if (moving_object>=0 && moving_object < xs_group1.length){
						// Snapping needs the piece's matching corner strictly within 30 px of the
						// base's corner on both axes. In this puzzle pieces 0 and 3 both snap to
						// the top-left corner; e.g. base at (600,200) and piece at (620,185) is
						// placed at (600,200).
						if ((moving_object == 0 || moving_object == 3)
								&& xs_group1[moving_object] - xs_group2 < 30
								&& xs_group1[moving_object] - xs_group2 > -30
								&& ys_group1[moving_object] - ys_group2 < 30
								&& ys_group1[moving_object] - ys_group2 > -30
								&& can_moving[moving_object]) {//group1 0 and 3 very closed to group2
							//top-left corner of the base group
							xs_group1[moving_object] = xs_group2;
							ys_group1[moving_object] = ys_group2;
							can_moving[moving_object] = false;
							playingOk = true;
						}
						// Piece 1 is matched by its top-right corner against the base's top-right
						// corner and then placed flush with it.
						if (moving_object == 1
								&& xs_group1[moving_object] + group1[moving_object].getWidth()
										- xs_group2 - group2.getWidth() < 30
								&& xs_group1[moving_object] + group1[moving_object].getWidth()
										- xs_group2 - group2.getWidth() > -30
								&& ys_group1[moving_object] - ys_group2 < 30
								&& ys_group1[moving_object] - ys_group2 > -30
								&& can_moving[moving_object]) {//group1 1 very closed to group2
							xs_group1[moving_object] = xs_group2 + group2.getWidth()
									- group1[moving_object].getWidth();
							ys_group1[moving_object] = ys_group2;
							can_moving[moving_object] = false;
							playingOk = true;
						}
						// Piece 2 is matched by its bottom-left corner against the base's
						// bottom-left corner.
						if (moving_object == 2
								&& xs_group1[moving_object] - xs_group2 < 30
								&& xs_group1[moving_object] - xs_group2 > -30
								&& ys_group1[moving_object] + group1[moving_object].getHeight()
										- ys_group2 - group2.getHeight() < 30
								&& ys_group1[moving_object] + group1[moving_object].getHeight()
										- ys_group2 - group2.getHeight() > -30
								&& can_moving[moving_object]) {//group1 2 very closed to group2
							xs_group1[moving_object] = xs_group2;
							ys_group1[moving_object] = ys_group2 + group2.getHeight()
									- group1[moving_object].getHeight();
							can_moving[moving_object] = false;
							playingOk = true;
						}
					}
					//finding isnot finished
					int summtrues = 0;
					// The loop stops at the first movable piece, so summtrues is 0 only when every
					// piece is fixed.
					for (int i = 0; i < can_moving.length; i++) {
						if (can_moving[i]) {
							summtrues++;
							break;
						}
					}
					// main.prepareToDrawOk is called on every release once all pieces are fixed,
					// but the 11 result is given only the first time per round.
					if (summtrues == 0) {
						if (repeat==1){
							playingFinish = true;
							repeat--;
						}
						main.prepareToDrawOk();
					}
					
					// Returns 11 when the puzzle was just finished, 10 when this release snapped a
					// piece, otherwise 0; finishing takes precedence over the snap that caused it.
					if (playingFinish){
						playingFinish = false;
						playingOk = false;
						return 11;
					} else if (playingOk) {
						playingOk = false;
						return 10;
					} 
				}catch (Exception e){
					return 0;
				}
				return 0;
			}

	/** The actual drawing methods */
	@Override
	public void run() {
		long startTime;
		long sleepTime;
		// 1000 / 60 is integer division, giving a frame budget of 16 ms.
		long ticksPS = 1000 / FPS;
		float sizeTarget = 1f;
		boolean sizeIncreasing = false;

		while (runFlag) {
			startTime = System.currentTimeMillis();
			Canvas c = null;
			try {
				c = surfaceHolder.lockCanvas(null);
				synchronized (surfaceHolder) {
					try {
						if (c != null) {
							c.drawRect(0, 0, c.getWidth(), c.getHeight(),
									picture);
							Matrix m;
							m = new Matrix();
							m.postTranslate((float) xs_group2, (float) ys_group2);
							c.drawBitmap(group2, m, null);
							// Pieces are drawn from 3 down to 0, so lower-numbered pieces lie over
							// higher ones.
							for (int i = can_moving.length - 1; i >= 0; i--) {
								m = new Matrix();
								m.postTranslate((float) xs_group1[i], (float) ys_group1[i]);
								c.drawBitmap(group1[i], m, null);
							}
							// The pulsing target is shown only while pieces 0, 1 and 2 are loose
							// and piece 3 is fixed.
							if (can_moving[0] && can_moving[1] && can_moving[2]
									&& !can_moving[3]) {// show the target
								m = new Matrix();
								m.postScale(1, sizeTarget);
								m.postTranslate(TargetXY[0], TargetXY[1]);
								c.drawBitmap(Target, m, null);
								// The target's height scale moves by 0.01 per frame, swinging
								// between about 0.65 and 1, roughly 35 frames each way.
								if (sizeIncreasing) {
									sizeTarget = (float) (sizeTarget + 0.01);
									if (sizeTarget >= 1)
										sizeIncreasing = false;
								} else {
									sizeTarget = (float) (sizeTarget - 0.01);
									if (sizeTarget <= 0.65)
										sizeIncreasing = true;
								}
							}

							// draw the dragged piece on top of the others
							if ((moving_object > -1) & (moving_object < group1.length) 
									& (moving_object) < xs_group1.length
									& (moving_object) < ys_group1.length) {
								try{
									m = new Matrix();
									m.postTranslate((float)xs_group1[moving_object], (float)ys_group1[moving_object]);
									c.drawBitmap(group1[moving_object], m, null);
								}catch (ArrayIndexOutOfBoundsException e){
								}
							}
							// Once all four pieces are fixed, main.drawMyOk gets the canvas, the
							// ok bitmap and a position just left of the base, vertically centred.
							if (!can_moving[0] && !can_moving[1] && !can_moving[2]
									&& !can_moving[3]) {
								main.drawMyOk(c, my_ok, (float) (xs_group2 - my_ok.getWidth()),
										screenHeight / 2 - my_ok.getHeight() / 2);
							}
						}
					} catch (Exception e) {
						//other error
					}
				}
			} catch (Exception e) {
				//ignore
			} finally {
				// do this in a finally so that if an exception is thrown during the above,
				// we don't leave the Surface in an inconsistent state
				if (c != null) {
					surfaceHolder.unlockCanvasAndPost(c);
				}
			}

			// calculate sleep_time
			sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
			try {
				if (sleepTime > 0){
					sleep(sleepTime);
				}
			} catch (Exception e) {}
		}
	}

}
