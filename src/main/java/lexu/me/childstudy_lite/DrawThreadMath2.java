/*
 * Runs a 60-frames-per-second drawing loop for an addition exercise. Two groups, each one to six
 * copies of a random picture, are drawn side by side, followed by the text "a + b" and "=".
 * NewNumbers picks both addends, the picture and four distinct choices from 2 to 12, puts the sum
 * in one random slot, and passes the choices to Math2.setButtonNumbers. While NewNumbers re-rolls
 * a repeated sum, it clears the static flag checkForFoundNumbers, and the render loop skips the
 * picture groups until the flag is set again. Each group is a grid of two columns by three rows,
 * and the addend indexes two layout tables that switch its cells on.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadMath2 extends Thread {
	private volatile boolean runFlag = false;
	private SurfaceHolder surfaceHolder;
	private Paint picture;
	
	
	static final long FPS = 60;
	static Resources myresources;
	/**
	 * screenWidth, screenHeight, myObject, group1 and ObjectsMove are static, so constructing a
	 * second instance changes them for the first.
	 */
	static float screenWidth;
	static float screenHeight;
	static Bitmap myObject;
	private static int [] group1;
	double [] xs_group1;
	float [] ys_group1;
	float [] xs_group2_show;
	float ys_group2;
	
	/**
	 * Scale for every drawn picture. The text placement also uses it to measure the drawn picture
	 * width.
	 */
	float picturezoom = 0.65f;
	
	int summObjects;
	int summObjects2;
	/**
	 * Horizontal offset, 60% of the screen width, that shifts the second addend's grid to the
	 * right of the first.
	 */
	static int ObjectsMove;
	static boolean checkForFoundNumbers  = true;
	int OldsummObjects;
	int [] xs_group2 = {1,1,1,1};
	
	boolean [][] xs_group_show;
	boolean [][] xs_group_show_2;
	
	boolean playingOk = false;
	static boolean playingFinish = false;
	int repeat = 1;
	
	int summtrues = 5;
	
	private Paint drawPaint = new Paint();

	 // Konstruktor
		public DrawThreadMath2(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max, float screen_y_max) {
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
			
			
			group1= new int[] {R.drawable.ball2,R.drawable.ball2,R.drawable.ball3,R.drawable.ball4,R.drawable.apple,R.drawable.baklajan,R.drawable.hedgehog,R.drawable.flover1,R.drawable.flover2,R.drawable.cup,R.drawable.hummer,R.drawable.sweet,R.drawable.cow,R.drawable.horse,R.drawable.fox,R.drawable.chicken};
			
 

			NewNumbers();

			
			// Left edges of a grid's two picture columns, at 3% and 17% of the screen width.
			xs_group1 = new double[]{(screen_x_max*0.03),(screen_x_max*0.17)};
			
			// Row n marks which of the three rows get a picture in the left column for an addend
			// of n; xs_group_show_2 does the same for the right column. Together they hold exactly
			// n: for n=5, all three left cells plus the top and middle right cells.
			xs_group_show = new boolean[][] {
					{false,false,false},
					{false,true,false},
					{false,true,false},
					{true,true,true},
					{true,true,true},
					{true,true,true},
					{true,true,true}
			}; 
			
			xs_group_show_2 = new boolean[][] {
					{false,false,false,},
					{false,false,false},
					{false,true,false},
					{false,false,false},
					{false,true,false},
					{true,true,false},
					{true,true,true}
			};  
			
			
			// Tops of the three rows, at 2%, 27% and 54% of the screen height.
			ys_group1 = new float[] {(float) (screen_y_max*0.02),(float) (screen_y_max*0.27),(float) (screen_y_max*0.54)};
			
			xs_group2_show  = new float[] {(float) (screen_x_max*0.1),(float) (screen_x_max*0.3),(float) (screen_x_max*0.6),(float) (screen_x_max*0.9)};
			
			ys_group2 = (float) (screen_y_max*0.85);
			
			ObjectsMove = (int) (screen_x_max*0.60);

		    drawPaint.setAntiAlias(false);
		    drawPaint.setFilterBitmap(true);
		    
		    summtrues = 5;
		    repeat = 1;

		}
		
		
	     public void NewNumbers(){
			   try{
			myObject = BitmapFactory.decodeResource(myresources,group1[(int) (Math.random() * group1.length)]); 
			// Each addend is 1 to 6, so the sum ranges from 2 to 12.
			summObjects=  (int) (Math.random() * 6 ) +1;
			summObjects2=  (int) (Math.random() * 6 ) +1;
			
			// If the first roll repeats the previous sum, the groups stop being drawn, so pairs
			// tried inside the loop below never appear on screen.
			if (OldsummObjects==summObjects + summObjects2){
				checkForFoundNumbers = false;
			}
			 // Only the sum has to differ from the last round. After 3+4, a pair such as 1+6 is
			 // rejected, while 3+5 is allowed.
			 while (OldsummObjects == summObjects + summObjects2) {
				 summObjects=  (int) (Math.random() * 6 ) +1;
				 summObjects2=  (int) (Math.random() * 6 ) +1;
			} 
			 checkForFoundNumbers = true;
			if (summObjects>6) summObjects=6;
			if (summObjects2>6) summObjects2=6;
			OldsummObjects = summObjects + summObjects2;
			
		    int MyRand =  (int) (Math.random() * 4 );
			for (int i = 0; i <= 3; i++) {
				// Each distractor is the sum of two values from 1 to 6, so middle sums such as 7
				// come up more often than 2 or 12. It must also differ from the answer and from
				// every value now in xs_group2, which leaves at least six of the eleven sums free.
				int MyLocalRand = ((int) (Math.random() * 6 ) + 1) + (((int) (Math.random() * 6 ) + 1));
				 while ((MyLocalRand == summObjects + summObjects2) || (MyLocalRand == xs_group2[0]) ||(MyLocalRand == xs_group2[1]) ||(MyLocalRand == xs_group2[2]) || (MyLocalRand == xs_group2[3])) {
					MyLocalRand = ((int) (Math.random() * 6 ) + 1) + (((int) (Math.random() * 6 ) + 1));
				}
				xs_group2[i] = MyLocalRand;
			} 
			// Every distractor differs from the sum, so the sum appears among the choices exactly
			// once.
			xs_group2[MyRand]=summObjects + summObjects2;
			Math2.setButtonNumbers(xs_group2[0], xs_group2[1], xs_group2[2], xs_group2[3]);
			 
    
			   } catch (Exception e) { }
		 }
		
		public void setRunning(boolean run) {
			runFlag = run;
		}
		/**
		 * Always returns 0, whatever the coordinates.
		 */
		public int findCollisions(float x, float y) { 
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
					canvas = surfaceHolder.lockCanvas(null);
					synchronized (surfaceHolder) {
							if (canvas != null) {
								 canvas.drawRect(0, 0, canvas.getWidth(),  canvas.getHeight(), picture);
								// Skipped while NewNumbers is re-rolling a repeated sum.
								if (checkForFoundNumbers)
								 if (summtrues > 0) {
								     // first addend
								     for (int i = 0; i < ys_group1.length; i++) {
								    	 // Left column of the first addend's grid. Both addends
								    	 // must stay within 0 to 6 to index the tables.
								    	 if (xs_group_show[summObjects][i]){
								    		 Matrix myMatrix = new Matrix(); 
								    		 myMatrix.postScale(picturezoom,picturezoom);
								    		 
								    		 myMatrix.postTranslate(  (float)  xs_group1[0] , ys_group1[i]);
								             canvas.drawBitmap(myObject,myMatrix,drawPaint); 
											}
								    }
								     for (int i = 0; i < ys_group1.length; i++) {
								    	 if (xs_group_show_2[summObjects][i]){
								    		 Matrix myMatrix = new Matrix(); 
								    		 myMatrix.postScale(picturezoom,picturezoom);
								    		 
								    		 myMatrix.postTranslate(  (float)  xs_group1[1] , ys_group1[i]);
								             canvas.drawBitmap(myObject,myMatrix,drawPaint); 
											}
								    }
								     
								     // second addend
								     for (int i = 0; i < ys_group1.length; i++) {
								    	 if (xs_group_show[summObjects2][i]){
								    		 Matrix myMatrix = new Matrix(); 
								    		 myMatrix.postScale(picturezoom,picturezoom);
								    		 
								    		 // The same grid, shifted right by ObjectsMove, for
								    		 // the second addend.
								    		 myMatrix.postTranslate(  (float)  xs_group1[0] + ObjectsMove, ys_group1[i]);
								             canvas.drawBitmap(myObject,myMatrix,drawPaint); 
								    		 
								    		 
											}
								    }
								     for (int i = 0; i < ys_group1.length; i++) {
								    	 if (xs_group_show_2[summObjects2][i]){
								    		 Matrix myMatrix = new Matrix(); 
								    		 myMatrix.postScale(picturezoom,picturezoom);
								    		 
								    		 myMatrix.postTranslate(  (float)  xs_group1[1] + ObjectsMove, ys_group1[i]);
								             canvas.drawBitmap(myObject,myMatrix,drawPaint); 
								    		 
								    		 
											}
								    }
								    
								 }
								     
								     
								     if (summtrues > 0) {
								    	 Paint paint = new Paint();
								    	 paint.setStyle(Paint.Style.FILL);
								    	 paint.setAntiAlias(true);
								    	 paint.setTextAlign(Paint.Align.CENTER);
								    	 paint.setColor(Color.YELLOW);
								         // Text size scales with the screen width: 12% for the
								         // sum, 14% for the equals sign.
								         paint.setTextSize((float) (screenWidth*0.12));
								    	 
								    	 // Places "a + b" in the gap between the first grid's
								    	 // right edge and ObjectsMove. Dividing by 1.9 instead of
								    	 // 2 puts it slightly right of the midpoint. For a 1000 px
								    	 // wide screen and a 100 px picture, the right edge is
								    	 // 170+65=235, (600-235)/1.9≈192, so x≈427.
								    	 canvas.drawText(summObjects +" + "+ summObjects2, (float) ( xs_group1[1] + myObject.getWidth()*picturezoom ) + (float) ((ObjectsMove - xs_group1[1] - myObject.getWidth()*picturezoom)/1.9) , screenHeight/2, paint);
								         
								         paint.setTextSize((float) (screenWidth*0.14));
								    	 paint.setTextAlign(Paint.Align.LEFT);
								    	 // Left-aligned just past the second grid's right column:
								    	 // 170+600+65=835 in the same example.
								    	 canvas.drawText("=", (float) ( xs_group1[1] + ObjectsMove + myObject.getWidth()*picturezoom ) , screenHeight/2, paint);
								     }
								     
							}
							
					}
				} catch (Exception e) {
				} finally { 
					if (canvas !=null) { 
						surfaceHolder.unlockCanvasAndPost(canvas); 
					} 
				}
				// The loop sleeps only for whatever remains of the 16 ms frame budget.
				sleepTime = ticksPS - (System.currentTimeMillis() - startTime); 
	            if (sleepTime > 0) {  
					try {
						sleep(sleepTime);
					} catch (Exception e) {}
	            }
			}
		
		}
		
		
 }
