/*
 * Runs a 60-frames-per-second drawing loop for a counting exercise. One randomly chosen picture is
 * drawn one to ten times on the SurfaceHolder's canvas, in two rows of five, over a background
 * filled by a random shader. NewNumbers picks the count and the picture, builds four distinct
 * answer choices with the count in one random slot, and passes them to Math1.setButtonNumbers. The
 * render thread reads summObjects and myObject on every frame, so a new round from NewNumbers
 * shows on the next frame. setRunning(true) must be called before start(), because runFlag starts
 * false and the loop exits as soon as it finds the flag false.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadMath1 extends Thread {
	/**
	 * volatile, so a setRunning(false) from another thread is seen by the render loop, which then
	 * ends after the current frame.
	 */
	private volatile boolean runFlag = false;
	private SurfaceHolder surfaceHolder;
	private Paint picture;
	private String BgText;
	
	static final long FPS = 60;
	/**
	 * Static, so the resources and the current picture are shared by every instance, and each
	 * constructor overwrites them.
	 */
	static Resources myresources;
	static Bitmap myObject;
	private int [] group1;
	double [] xs_group1;
	float [] ys_group1;
	float [] xs_group2_show;
	float ys_group2;
	float screenWidth;
	float screenHeight;
	Bitmap my_ok;
	
	int summObjects;
	int OldsummObjects;
	/**
	 * The four answer choices. The starting 1s count as taken during the first NewNumbers call, so
	 * no distractor in the first round can be 1.
	 */
	int [] xs_group2 = {1,1,1,1};
	
	/**
	 * Row n of xs_group_show and xs_group_show_2 marks which of the five columns get a picture in
	 * the first and second row for a count of n. The two rows together always hold exactly n: for
	 * n=7, row one fills all five columns and row two fills columns 1 and 3.
	 */
	boolean [][] xs_group_show ;
	boolean [][] xs_group_show_2 ;
	
	boolean playingOk = false;
	static boolean playingFinish = false;
	int repeat = 1;
	
	int summtrues = 5;
	
	 private Paint drawPaint = new Paint();

	 // Konstruktor
		public DrawThreadMath1(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max, float screen_y_max) {
			myresources = resources;
			this.surfaceHolder = surfaceHolder;
			screenWidth = screen_x_max;
			screenHeight = screen_y_max;
			picture = new Paint();
			picture.setStyle(Paint.Style.FILL);
			picture.setAntiAlias(false);
			picture.setFilterBitmap(false);
			picture.setDither(false);
			picture.setShader(main.getRandomShader(screen_x_max,screen_y_max));
			
			
			// ball2 is listed twice, so it is picked twice as often as any other entry.
			group1= new int[] {R.drawable.ball2,R.drawable.ball2,R.drawable.ball3,R.drawable.ball4,R.drawable.apple,R.drawable.baklajan,R.drawable.hedgehog,R.drawable.flover1,R.drawable.flover2,R.drawable.cup,R.drawable.hummer,R.drawable.sweet,R.drawable.cow,R.drawable.horse,R.drawable.fox,R.drawable.chicken} ;
			
			BgText = myresources.getString(R.string.info_numbers1);

			// Runs before the layout arrays below are built. It only needs group1 and myresources,
			// which are already set.
			NewNumbers();


			
			// Left edges of the five columns: 20% of the screen width apart, starting at 1.5%.
			xs_group1 = new double[]{(screen_x_max*0.015),(screen_x_max*0.215),(screen_x_max*0.415),(screen_x_max*0.615),(screen_x_max*0.815)};
			
			xs_group_show = new boolean[][] {
					{false,false,false,false,false},
					{false,false,true,false,false},
					{false,false,true,false,false},
					{false,true,true,true,false},
					{false,true,true,true,false},
					{true,true,true,true,true},
					{false,true,true,true,false},
					{true,true,true,true,true},
					{true,true,true,true,true},
					{true,true,true,true,true},
					{true,true,true,true,true}
			}; 
			
			xs_group_show_2 = new boolean[][] {
					{false,false,false,false,false},
					{false,false,false,false,false},
					{false,false,true,false,false},
					{false,false,false,false,false},
					{false,false,true,false,false},
					{false,false,false,false,false},
					{false,true,true,true,false},
					{false,true,false,true,false},
					{false,true,true,true,false},
					{true,true,true,true,false},
					{true,true,true,true,true}
			}; 
			
			
			// Tops of the two picture rows, at 15% and 40% of the screen height.
			ys_group1 = new float[] {(float) (screen_y_max*0.15),(float) (screen_y_max*0.4)};
			
			xs_group2_show  = new float[] {(float) (screen_x_max*0.1),(float) (screen_x_max*0.3),(float) (screen_x_max*0.6),(float) (screen_x_max*0.9)};
			
			ys_group2 = (float) (screen_y_max*0.85);

		    drawPaint.setAntiAlias(false);
		    drawPaint.setFilterBitmap(true);
		    
		    summtrues = 5;
		    repeat = 1;
		    my_ok = BitmapFactory.decodeResource(myresources,R.drawable.my_ok);
		}
		
		
	     public void NewNumbers(){
			   try{
			myObject = BitmapFactory.decodeResource(myresources,group1[(int) (Math.random() * group1.length)]); 
			// Math.random() is in [0,1), so this gives 1 to 10 inclusive.
			summObjects=  (int) (Math.random() * 10 ) +1;
			
			 // Re-rolls until the count differs from the previous round. OldsummObjects starts at
			 // 0, so the first call never loops.
			 while (OldsummObjects == summObjects) {
				 summObjects=  (int) (Math.random() * 10 ) +1;
			} 
			
			if (summObjects>10)
				summObjects=10;
			
			OldsummObjects = summObjects;
			
		    int MyRand =  (int) (Math.random() * 4 );
			// Each distractor is drawn from 1 to 10 until it differs from the answer and from
			// every value now in xs_group2, including leftovers from the previous round. At most
			// five values are excluded, so a free one always exists.
			for (int i = 0; i <= 3; i++) {
				int MyLocalRand = (int) (Math.random() * 10 ) +1;
				 while ((MyLocalRand == summObjects) || (MyLocalRand == xs_group2[0]) ||(MyLocalRand == xs_group2[1]) ||(MyLocalRand == xs_group2[2]) || (MyLocalRand == xs_group2[3])) {
					MyLocalRand = (int) (Math.random() * 10 ) +1; 
				}
				xs_group2[i] = MyLocalRand;
			} 
			// Overwrites one random slot with the answer. For example, distractors {3,9,2,5} with
			// MyRand=2 and a count of 7 give {3,9,7,5}.
			xs_group2[MyRand]=summObjects;
			
			Math1.setButtonNumbers(xs_group2[0], xs_group2[1], xs_group2[2], xs_group2[3]);
			 
 
			   } catch (Exception e) { }
		 }
		
		public void setRunning(boolean run) {
			runFlag = run;
		}
		/**
		 * Returns 2 once the finish flag is set, else 1 once the ok flag is set, else 0. The
		 * reported flag is cleared, so each event is reported once. playingFinish is static and
		 * shared by every instance.
		 */
		public int findCollisions(float x, float y) {
			int isOk =0;
			if (playingFinish) {
				isOk = 2;
				playingFinish = false;
				
			} else if (playingOk) {
				 isOk = 1;
				 playingOk = false;
			}
			return isOk;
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
								 canvas.drawRect(0, 0, canvas.getWidth(),  canvas.getHeight(), picture);
								
								     // first row
								     if (summtrues!=0)
								     for (int i = 0; i < xs_group1.length; i++) {
								    	 // summObjects indexes the layout table, so it must stay
								    	 // within 0 to 10.
								    	 if (xs_group_show[summObjects][i]){
								    		Matrix myMatrix = new Matrix(); 
								    		// Scaling comes before the translation, so the picture
								    		// shrinks to 70% while its top-left corner lands
								    		// exactly on the column and row coordinates.
								    		myMatrix.postScale(0.70f, 0.70f);
								    		 
								    		myMatrix.postTranslate(  (float)  xs_group1[i] , ys_group1[0]);
								             canvas.drawBitmap(myObject,myMatrix,drawPaint); 
											}
								    }
								     
								     // second row
								     if (summtrues!=0)
								     for (int i = 0; i < xs_group1.length; i++) {
								    	 if (xs_group_show_2[summObjects][i]){
								    		 
								    		 Matrix myMatrix = new Matrix(); 
								    		 myMatrix.postScale(0.70f, 0.70f);
								    		 
								    		 myMatrix.postTranslate(  (float)  xs_group1[i] , ys_group1[1]);
								             canvas.drawBitmap(myObject,myMatrix,drawPaint); 
											}
								    }
								     
								     
								     // pic ok stuff
								     if (summObjects !=0)
								     main.drawMyText(canvas, my_ok, 1, screenWidth, screenHeight, 0, BgText,"", 1 , false);
								     
							}
							
					}
				} catch (Exception e) {
				} finally { 
					// Posting in finally releases the frame even when drawing throws. It only runs
					// when lockCanvas returned a canvas.
					if (canvas !=null) { 
						surfaceHolder.unlockCanvasAndPost(canvas); 
					}
				}
				// If the frame took 16 ms or more, sleepTime is zero or negative and the next
				// frame starts at once.
				sleepTime = ticksPS - (System.currentTimeMillis() - startTime); 
	            if (sleepTime > 0) {  
					try {
						sleep(sleepTime);
					} catch (Exception e) {}
	            }
			}
		
		}
		
		
 }
