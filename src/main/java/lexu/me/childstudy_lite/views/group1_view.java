/*
 * A SurfaceView game board where the player taps bitmaps away. First the group2 bitmaps must all
 * be tapped; then the board is reshuffled and the group1 bitmaps must be tapped. A
 * DrawThreadgroup1, created with each new surface, fills the background, draws live FireWorks
 * bursts and draws every bitmap, shrinking tapped ones to nothing. touchDownXY forwards taps to
 * findCollisions, which changes the same position, show and zoom arrays the draw thread reads and
 * returns a result code. Positions come from static methods on main, which getRandomPositions
 * fills before they are cloned.
 */
package lexu.me.childstudy_lite.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lexu.me.childstudy_lite.main;
import lexu.me.childstudy_lite.objects.FireWorks;

public class group1_view extends SurfaceView implements SurfaceHolder.Callback{

	 public DrawThreadgroup1 drawThread;
	 /**
	  * maxX and maxY are static, so all instances share them. They stay 0 until the first
	  * surfaceCreated stores the view size.
	  */
	 static float  maxX;
	 static float maxY;
	 private Bitmap [] group1_1;
	 private Bitmap [] group2_1;
	 public group1_view(Context context) {
		 super(context);
	     getHolder().addCallback(this);
	     getHolder().setFormat(PixelFormat.RGBA_8888);
		 }
	 /**
	  * The arrays are stored by reference. myClearAll later recycles these same bitmaps, so the
	  * caller must not use them after the view detaches.
	  */
	 public group1_view(Context context,Bitmap [] group1,Bitmap [] group2) {
		 super(context);
	     getHolder().addCallback(this);
	     getHolder().setFormat(PixelFormat.RGBA_8888);
	     group1_1 = group1;
	     group2_1 = group2;
		 }
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
			
		}

		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// A new thread is built for each surface, because a finished Thread cannot be started
			// again. It gets the view's size at the moment the surface is created.
			drawThread = new DrawThreadgroup1(getHolder(), getContext(),
	                getResources(),getWidth(),getHeight(),group1_1,group2_1);
			drawThread.setRunning(true);
			drawThread.start();
			 maxX = this.getWidth();
			 maxY = this.getHeight();
			
		}

	
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// The join is retried until the thread has exited, so myClearAll (at detach) never
			// recycles bitmaps that run() is still drawing.
			boolean retry = true;
	        drawThread.setRunning(false);
	        while (retry) {
	            try {
	                drawThread.join();
	                retry = false;
	            } catch (InterruptedException e) {
	            }
	        }
		}

		@Override
		protected void onDetachedFromWindow() {
			super.onDetachedFromWindow();
			// This recycles the bitmaps the caller passed in. It waits for the view to leave its
			// window, since a surface made again on return draws the same bitmaps.
			if (drawThread != null)
				drawThread.myClearAll();
		}
		public static float getMaxX()
		{
			return maxX;
		}
		public static float getMaxY()
		{
			return maxY;
		}
		/**
		 * The count of bitmaps still shown in the group being searched, or 0 before any surface
		 * exists.
		 */
		public int getsummObjects()
		{
			if(drawThread!=null)
				return drawThread.summObjects;
			else
			return 0;
		}
		/**
		 * Returns -1 when no draw thread exists yet, which keeps it apart from findCollisions'
		 * codes 0 to 3.
		 */
		public int touchDownXY (float x,float y) {
			
			if(drawThread!=null)
	            return drawThread.findCollisions(x,y);
			
			else
				return -1;
	        }
		public int touchUpXY (float x,float y) {
	            	if(drawThread!=null)
	     	            return drawThread.findCollisionsUp(x,y);
	            	
	            	else
	            		return -1;
	        }
		public void mRestart()
		{
			drawThread.mRestart();
		}
	


		/**
		 * Both the render loop and the game state. run() reads the arrays on this thread, while
		 * findCollisions and mRestart change them from whichever thread calls the view.
		 */
		class DrawThreadgroup1 extends Thread {
			
	        /**
	         * With integer division this gives a frame budget of 1000 / 60 = 16 ms.
	         */
	        static final long FPS = 60;
	        /**
	         * volatile, so a setRunning(false) called on another thread is seen by the run() loop
	         * on its next check.
	         */
	        private volatile boolean runFlag = false;
	        /**
	         * true while taps are tested against group2, false after the first switch, when they
	         * are tested against group1.
	         */
	        boolean IsFindinggroup2 = true;
	        /**
	         * Set once the first group has been cleared and the board reshuffled. A later clear
	         * then counts as the finish.
	         */
	        boolean changeGroup = false;
	        boolean playingOk = false; 
	        boolean playingFinish = false; 
	        /**
	         * Starts at 1 and drops to 0 when the finish is reported, so code 2 is returned only
	         * once per round.
	         */
	        int repeat = 1;
	        Matrix matrixgroup1 = new Matrix();
	        Matrix matrixgroup2 = new Matrix();
			 /**
			  * Rebuilt each frame as a copy of fireworks. The draw loop walks this copy while it
			  * removes spent bursts from the list itself.
			  */
			 Collection<FireWorks> fireworks_second;
	        /**
	         * A CopyOnWriteArrayList, so findCollisions can add bursts and the draw loop can
	         * remove them without a ConcurrentModificationException.
	         */
	        private List<FireWorks> fireworks = new CopyOnWriteArrayList<FireWorks>();
	        
	        private SurfaceHolder surfaceHolder;

            /**
             * Decremented on each hit and reset to the active group's length whenever the board is
             * laid out again.
             */
            int summObjects;
	        double xs_group1[];
	        double ys_group1[];
	        
	        double xs_group2[];
	        double ys_group2[];
	        
	        boolean [] showgroup1;
	        boolean [] showgroup2;
	        /**
	         * Per-item scale factors: 1 while shown, then falling by 0.05 per frame after a tap.
	         */
	        double[] zoom_group1;
	        double[] zoom_group2;
	        
	        Context context;
	        private Paint picture;
	        
	       	private float screenWidth;
			private float screenHeight;
			private Bitmap[] group1;
			private Bitmap[] group2;
			
	        public DrawThreadgroup1(SurfaceHolder surfaceHolder, Context context ,
	                Resources resources,float screen_x_max,float screen_y_max,
	                Bitmap[] group1_1,Bitmap[] group2_1) {
	            this.surfaceHolder = surfaceHolder;
	            this.context = context;
	            screenWidth = screen_x_max; 
	            screenHeight = screen_y_max; 
	            picture = new Paint();
	    		picture.setStyle(Paint.Style.FILL);
	    		picture.setAntiAlias(false);
	    		picture.setFilterBitmap(false);
	    		picture.setDither(false);
	    		picture.setShader(main.getRandomShader(screen_x_max,screen_y_max));
	    		group1 = group1_1;
	    		group2 = group2_1;
	    		// IsFindinggroup2 is always true at this point, from its field initializer, so
	    		// summObjects starts at group2.length.
	    		if(IsFindinggroup2)
	    		{
	    		summObjects = group2.length;}
	    		else{summObjects = group1.length;}
	    		// getRandomPositions has to run before the getters are read. The clones give this
	    		// thread its own arrays, which do not change until they are reassigned after the
	    		// next shuffle.
	    		main.getRandomPositions(screen_x_max,screen_y_max,group1,group2);
	    		xs_group1 = main.myGetXs_object1().clone();
	    		ys_group1 = main.myGetYs_object1().clone();
	    		xs_group2 = main.myGetXs_object2().clone();
	    		ys_group2 = main.myGetYs_object2().clone();
	    		// Each of these arrays has four entries. The draw loops run over these lengths and
	    		// the hit tests over the bitmap arrays, so the two line up only for groups of
	    		// four.
	    		showgroup1 = new boolean[]{true,true,true,true};
	    		showgroup2 = new boolean[]{true,true,true,true};
                this.zoom_group1 = new double[]{1,1,1,1};
	    		this.zoom_group2 = new double[]{1,1,1,1};

	    	
	        }
	        /**
	         * Recycles the bitmaps the caller passed in and drops the background paint. Any
	         * exception ends the clearing partway without a report.
	         */
	        public void myClearAll()
	        {
	        	try{
	        	 int i;
	        	for( i = 0;i< group1.length;i++)
	        	{
	        		group1[i].recycle();
	        	}
	        	for( i = 0;i< group2.length;i++)
	        	{
	        		group2[i].recycle();
	        	}
	       		picture.reset();
    			picture = null;

	            System.gc();
	        	}catch(Exception e){}
	        }
	        /**
	         * Repeats the constructor's layout and also resets the round state: back to group2,
	         * first switch not yet made, finish available again, and all bursts removed.
	         */
	        public void mRestart(){
				main.getRandomPositions(screenWidth, screenHeight,group1,group2);
				xs_group1 = main.myGetXs_object1().clone();
	    		ys_group1 = main.myGetYs_object1().clone();
	    		xs_group2 = main.myGetXs_object2().clone();
	    		ys_group2 = main.myGetYs_object2().clone();
	    		showgroup1 = new boolean[]{true,true,true,true};
	    		showgroup2 = new boolean[]{true,true,true,true};
	    		zoom_group1 = new double[]{1,1,1,1};
                zoom_group2 = new double[]{1,1,1,1};
	    		if(IsFindinggroup2)
	    		{
	    		summObjects = group2.length;}
	    		else{summObjects = group1.length;}
				changeGroup = false;
				IsFindinggroup2 = true;
				repeat = 1; 
				fireworks.clear();
				 
	    	    }
	        public void setRunning(boolean run) {
	            runFlag = run;
	        }
	        
	        /**
	         * Returns 3 when the first group has just been cleared and the board switched, 2 once
	         * when the second group is cleared, 1 for a plain hit, and 0 otherwise, including when
	         * an exception is thrown. Hits use strict inequalities on each bitmap's unscaled
	         * bounds.
	         */
	        public int findCollisions(float x, float y) {    
	        	try{
	        		int i;
	    			if(IsFindinggroup2)
	    			{
	    			for(i = 0;i< group2.length;i++)
	    			{
	    			// A hidden item under the tap does not stop the scan, so a shown item further
	    			// on at the same point can still be hit. Only the first shown hit counts,
	    			// because of the break.
	    			if(x > xs_group2[i] && x<xs_group2[i]+group2[i].getWidth() && y>ys_group2[i] && y<ys_group2[i]+group2[i].getHeight()){
	    				if(showgroup2[i]){
	    			 	showgroup2[i] = false;
		    	 		summObjects = summObjects-1;
		    	 		playingOk = true;
		    	 		// The burst is centred on the bitmap and moves at screenWidth / 300 per
		    	 		// frame; on a screen 1080 px wide that is 3.6 px per frame.
		    	 		fireworks.add(new FireWorks(group1_view.this.getContext(), (float) (xs_group2[i]+group2[i].getWidth()/2), (float) (ys_group2[i]+group2[i].getHeight()/2),screenWidth/300));
		    	 		break;	    	 		 
			    		 }
	    				}
	    		    }
	    			}
	    			// IsFindinggroup2 does not change in the block above, so at most one of the
	    			// two hit loops runs.
	    			if(IsFindinggroup2 == false)
	    			{
	    		    for(i = 0;i< group1.length;i++)
	    			{
	    			if(x > xs_group1[i] && x<xs_group1[i]+group1[i].getWidth() && y>ys_group1[i] && y<ys_group1[i]+group1[i].getHeight()){			    		
		    		    if(showgroup1[i]){
		    		    showgroup1[i] = false;
			    	 	summObjects = summObjects-1;
			    	 	playingOk = true;
	    	 			fireworks.add(new FireWorks(group1_view.this.getContext(), (float) (xs_group1[i]+group1[i].getWidth()/2), (float) (ys_group1[i]+group1[i].getHeight()/2),screenWidth/300));
			    	 	break;
	    	 		 }
	    			}
	    			}    
	        		}
	    			// Because of the break, summtrues ends as 0 or 1: whether any item of the
	    			// current group is still shown.
	    			int summtrues = 0;
	    			if(IsFindinggroup2 == false)
	    			{
	    		    for(i = 0;i< showgroup1.length;i++)
	    			{
	    				if(showgroup1[i] == true)
	    				{
	    					summtrues = summtrues + 1;
	    					break;
	    				}
	    			}
	    			}
	    			if(IsFindinggroup2)
	    			{
	    		    for(i = 0;i< showgroup2.length;i++)
	    			{
	    				if(showgroup2[i] == true)
	    				{
	    					summtrues = summtrues + 1;
	    					break;
	    				}
	    			}	
	    			}
	    			// This must come before the switch block below. Otherwise the switch sets
	    			// changeGroup and the finish would fire in the same call.
	    			if(summtrues == 0)
	    			{
	    				if(changeGroup)
	    				{
	    					if(repeat == 1)
	    					{
		    				
		    				playingFinish = true;
		    				repeat = repeat-1;
	    					}
	    				}
	    			}
	    			// On the first clear the board is reshuffled and switched to group1, and 3 is
	    			// returned at once. playingOk is cleared, so the hit that emptied the group
	    			// reports 3, not 1.
	    			if(summtrues == 0)
	    			{
	    				if(changeGroup == false)
	    				{	
	    					changeGroup = true;
		    				main.getRandomPositions(screenWidth,screenHeight,group1,group2);
		    				xs_group1 = main.myGetXs_object1().clone();
		    	    		ys_group1 = main.myGetYs_object1().clone();
		    	    		xs_group2 = main.myGetXs_object2().clone();
		    	    		ys_group2 = main.myGetYs_object2().clone();
		    	    		showgroup1 = new boolean[]{true,true,true,true};
		    	    		showgroup2 = new boolean[]{true,true,true,true};
		    	    		this.zoom_group1 = new double[]{1,1,1,1};
		    	    		this.zoom_group2 = new double[]{1,1,1,1};
			    				// This is set before the check below so that summObjects takes
			    				// group1's length.
			    				IsFindinggroup2 = false;		    				
		    				if(IsFindinggroup2)
		    				{
		    		    		summObjects =group2.length;}
		    		    		else{summObjects = group1.length;}
		    				playingOk = false;
		    				return 3;			    				
		    			   }
	    		     }
	    			// After the finish, taps that find nothing shown return 0, because repeat is
	    			// already 0 and no new hit sets playingOk.
	    			if(playingFinish == true)
	    			{
        				playingFinish = false;
        				playingOk = false;
	    				return 2;
	    			}
	        		if(playingOk == true)
	        		{
	        			playingOk = false;
	        			return 1;
	        		}
	        			else
	        		{
	        				return 0;
	        		}
	        	}catch(Exception e){}
				return 0;    			
	        }
	        /**
	         * Always returns 0. Releasing a tap has no effect on the game.
	         */
	        public int findCollisionsUp(float x, float y) throws NullPointerException
	        {
	        		return 0;
	        }

	        @Override
	        public void run() {
	     	    long ticksPS = 1000 / FPS;
	    	    long startTime;
	    	    long sleepTime;
	            while (runFlag) {
	        	    startTime = System.currentTimeMillis();
	                Canvas canvas = null;
	                try {

	                    // lockCanvas can return null, for example while the surface is not ready.
	                    // The drawing is skipped then, and nothing is posted in finally.
	                    canvas = surfaceHolder.lockCanvas(null);
	                    synchronized(surfaceHolder){
	        		if (canvas != null) {

	                    // A full-canvas rectangle painted with the shader paint covers the
	                    // previous frame before anything else is drawn.
	                    canvas.drawRect(0, 0, canvas.getWidth(),
	                            canvas.getHeight(), picture);
	                    
	                    	 try{
	                    	fireworks_second = new HashSet<FireWorks>(this.fireworks);
	                    	 }catch(Exception e){}
	     	        	    //update Fire
	                    	for (FireWorks f : this.fireworks_second) {
	                    		try{
	                    		if(f.isShow() == true)
	                    		{	                       		    	
	                    			f.mDraw(canvas);
	                    		}
	                    		else
	                    		{
	                    			// A FireWorks marks itself hidden after its last frame, and it
	                    			// is removed from the list here.
	                    			this.fireworks.remove(f);
	                    		}
	                    		}catch(Exception e){break;}
	     	        	    }
	                    	//UnZoom
	                    	int i = 0;
	    	        	    for (i = 0; i < this.showgroup1.length; i++) {
	    	        	    		// Tapped items keep being drawn while they shrink. With zoom
	    	        	    		// falling 0.05 per frame from 1, they are drawn at 0.95 down
	    	        	    		// to about 0.05, and by the 20th step zoom is no longer above
	    	        	    		// 0.01.
	    	        	    		if((this.showgroup1[i] == true) || (this.zoom_group1[i]>0.01)	)
					                    {
	    			        		    	
	    	        	    			matrixgroup1.reset();
	    	        	    			matrixgroup1.postScale((float)this.zoom_group1[i],(float)this.zoom_group1[i]);
	    	        	    			// Offsetting by half the size times (1 - zoom) keeps the
	    	        	    			// shrinking bitmap centred. For example, width 200 at zoom
	    	        	    			// 0.5 gives an offset of 50, so the 100 px image spans
	    	        	    			// x+50 to x+150.
	    	        	    			matrixgroup1.postTranslate((float) (this.xs_group1[i]+((this.group1[i].getWidth()/2)*(1-this.zoom_group1[i]))), (float) (this.ys_group1[i]+((this.group1[i].getHeight()/2)*(1-this.zoom_group1[i]))));
	    	        	    			canvas.drawBitmap(this.group1[i], matrixgroup1,null);
	    	        	    		    	
					                    }

		    	        	    	if(this.showgroup1[i] == false)
		    	        	    	{
		    	        	    		this.zoom_group1[i] = this.zoom_group1[i]-0.05;
		    	        	    	}
	    	        	    }
	    	        	    for (i = 0; i < this.showgroup2.length; i++) {
	    	        	    	if((this.showgroup2[i] == true) || (this.zoom_group2[i]>0.01)	)
				                    {
	    	        	    		
	    	        	    			matrixgroup2.reset();
	    	        	    			matrixgroup2.postScale((float)this.zoom_group2[i],(float)this.zoom_group2[i]);
	    	        	    			matrixgroup2.postTranslate((float) (this.xs_group2[i]+((this.group2[i].getWidth()/2)*(1-this.zoom_group2[i]))), (float) (this.ys_group2[i]+((this.group2[i].getHeight()/2)*(1-this.zoom_group2[i]))));
	    	        	    			canvas.drawBitmap(this.group2[i], matrixgroup2,null);
				                    }
	    	        	    	if(this.showgroup2[i] == false)
	    	        	    	{
	    	        	    		this.zoom_group2[i] = this.zoom_group2[i]-0.05;
	    	        	    	}
	    	        	    }
	    	        	    
	                  
	        		}
	        		
					}           
	                }    
	                catch(Exception e){}
	                finally {
	                	
	                    if (canvas != null) {
	                    	
	                        // Posting in finally returns the canvas even when drawing throws.
	                        // Otherwise the surface would stay locked and the next lockCanvas
	                        // would fail.
	                        surfaceHolder.unlockCanvasAndPost(canvas);
	                    }
	                }

	                 // The thread sleeps for whatever is left of the 16 ms budget. A frame that
	                 // ran over still sleeps 10 ms.
	                 sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
	                 try {
	                     if (sleepTime > 0)
	             			sleep(sleepTime);
	                	 else      
	             			sleep(10);
	        		}catch(Exception e){}
	              
	            }   
	                  
	        }

	   
	 }
}
