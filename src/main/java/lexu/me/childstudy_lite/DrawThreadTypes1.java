/*
 * Runs a pair-matching game on a SurfaceView: two groups of the same four ball bitmaps are placed
 * by main at random spots, and the child taps a ball in one group and then its twin in the other.
 * findCollisions handles each tap, marking a selection with a non-zero rotation that run turns
 * into a spin, and on a correct second tap hides the pair; run then shrinks both balls about their
 * centres until they vanish. Index i in every array is the same pair, and runFlag, being static,
 * controls the draw loop of every instance.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadTypes1 extends Thread {
	
	static final long FPS = 60;
	private SurfaceHolder surfaceHolder;

	/**
	 * Bitmap filtering smooths the balls while they are rotated and scaled.
	 */
	private Paint drawPaint=new Paint();
	private static volatile boolean runFlag = false;
	
	private float screenWidth;
	private float screenHeight;
	
	/**
	 * Selection markers: tapping group1 ball i stores i in IsFindingId2, tapping group2 ball i
	 * stores i in IsFindingId1. A tap on group1 ball i matches when IsFindingId1 is i, and on
	 * group2 ball i when IsFindingId2 is i; -1 means nothing selected.
	 */
	int IsFindingId1=-1;
	int IsFindingId2=-1;
	boolean playingOk=false,
			playingFinish=false;
	int repeat=1;
	
	private Paint picture;
	private Bitmap[] group1;
	private Bitmap[] group2;
	
	/**
	 * Pairs still on screen, decremented on each match.
	 */
	int summObjects;
	
	double[] xs_group1, ys_group1;
	double[] xs_group2, ys_group2; 
	boolean[] showgroup;
	
	/**
	 * Spin angles in degrees: rotate_group2 drives group1 balls and rotate_group1 drives group2
	 * balls in run. 0 means still; any other value grows 2 degrees per frame.
	 */
	double[] rotate_group1; 
	double[] rotate_group2;
	/**
	 * Scale per ball: 1 while shown, falling 0.05 per frame once hidden; a ball is drawn until it
	 * reaches 0.01 or less.
	 */
	double[] zoom_group1;
	double[] zoom_group2;
	
	public  DrawThreadTypes1(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max, float screen_y_max) {
        this.surfaceHolder = surfaceHolder;
        screenWidth=screen_x_max;
        screenHeight=screen_y_max; 

        picture = new Paint();
        picture.setStyle(Paint.Style.FILL);
        picture.setAntiAlias(false);
        picture.setFilterBitmap(false);
        picture.setDither(false);
        picture.setShader(main.getRandomShader(screen_x_max, screen_y_max)); 
        
        group1 = new Bitmap[] {
        		BitmapFactory.decodeResource(resources, R.drawable.ball),
        		BitmapFactory.decodeResource(resources, R.drawable.ball2),
        		BitmapFactory.decodeResource(resources, R.drawable.ball3),
        		BitmapFactory.decodeResource(resources, R.drawable.ball4)
        };
        group2 = new Bitmap[] {
        		BitmapFactory.decodeResource(resources, R.drawable.ball),
        		BitmapFactory.decodeResource(resources, R.drawable.ball2),
        		BitmapFactory.decodeResource(resources, R.drawable.ball3),
        		BitmapFactory.decodeResource(resources, R.drawable.ball4)
        };
        
        
        
        summObjects=	group1.length;
	
        drawPaint.setAntiAlias(false);
        drawPaint.setFilterBitmap(true);

        // main fills its position arrays for both groups; the clones give this thread arrays of
        // its own.
        main.getRandomPositions(screen_x_max, screen_y_max, group1, group2);
        xs_group1 =  main.myGetXs_object1().clone();
        ys_group1 =  main.myGetYs_object1().clone();

        xs_group2 =  main.myGetXs_object2().clone();
        ys_group2 =  main.myGetYs_object2().clone();

        showgroup	= new boolean[] {true, true, true, true};

        zoom_group1	= new double[] {1,1,1,1};
        zoom_group2	= new double[] {1,1,1,1};

        rotate_group1	= new double[] {0, 0, 0, 0};
        rotate_group2	= new double[] {0, 0, 0, 0};
    }

	/**
	 * Starts a new round with the same bitmaps: all pairs shown at full size and still, new
	 * positions, no selection, finish re-armed.
	 */
	public void mRestart(){

		showgroup	= new boolean[] {true, true, true, true};
        zoom_group1	= new double[] {1,1,1,1};
        zoom_group2	= new double[] {1,1,1,1};

        rotate_group1	= new double[] {0, 0, 0, 0};
        rotate_group2	= new double[] {0, 0, 0, 0};        
		
        main.getRandomPositions(screenWidth, screenHeight, group1, group2);
        xs_group1 =  main.myGetXs_object1().clone();
        ys_group1 =  main.myGetYs_object1().clone();
        xs_group2 =  main.myGetXs_object2().clone();
        ys_group2 =  main.myGetYs_object2().clone();       

        
        summObjects=group1.length;
        IsFindingId1=-1;
        IsFindingId2=-1;
        
        repeat=1;
		
	}
    public int getsummObjects(){
    	return summObjects;
    }

    /**
     * Recycles both groups' bitmaps and resets the paint, swallowing any exception; run draws
     * these every frame, so this belongs after the loop has stopped.
     */
    public void myClearAll(){

    	
    	try{
			for(int i=0; i<group1.length;i++){
				group1[i].recycle();
			}
			for(int i=0; i<group2.length;i++){
				group2[i].recycle();
			}
			picture.reset();
			
			picture = null;
			
			System.gc();
    	}catch(Exception d){
    	}

    	
    
    }
    public void setRunning(boolean run) {
        runFlag = run;
    }
	
    /**
     * Handles a tap. Returns 2 the first time all pairs are gone, 1 when the tap completed a pair,
     * else 0; exceptions are swallowed and give 0. Both loops run for every tap, so a point inside
     * a ball of each group is handled twice, the second loop seeing the first loop's changes.
     */
    public int findCollisions(float x, float y)
    {
		try{
				for (int i=0; i<group1.length;i++) 
				{
		            if(x>xs_group1[i] && x< xs_group1[i]+group1[i].getWidth())
		                if(y>ys_group1[i] && y< ys_group1[i]+group1[i].getHeight())
		                {
		                	if(showgroup[i]){
			                	
				            	// A tap on the twin of the selected group2 ball hides the pair,
				            	// clears the selection and stops all spinning.
				            	if(IsFindingId1==i){

									showgroup[i]=false;
									summObjects--;
				                	
				                	IsFindingId1=-1;
				                	IsFindingId2=-1;
				                	
				                	rotate_group1	= new double[] {0, 0, 0, 0};
				                	rotate_group2	= new double[] {0, 0, 0, 0};
		                	
	                                playingOk=true;
	                                break;
				            	}
				            	else{
				                	// Any other tap on a shown group1 ball replaces the selection.
				                	// Both ids were just cleared, so the two checks below always
				                	// pass and this ball becomes the selection and starts
				                	// spinning. Example: tap group1 ball 2, IsFindingId2 becomes
				                	// 2, and a later tap on group2 ball 2 matches.
				                	IsFindingId1=-1;
				                	IsFindingId2=-1;
				                	if(IsFindingId2==-1){
					                	if(IsFindingId2!=i){
					                		rotate_group1	= new double[] {0, 0, 0, 0};
						                	rotate_group2	= new double[] {0, 0, 0, 0};
					                	
						                	IsFindingId2=i;
						                	rotate_group2[i]=2;
					                	}
					                    break;
				                	}
				            	}
				            }
		                 
						}

				}
	    		// Mirror of the first loop for group2 balls, using IsFindingId2 to match and
	    		// IsFindingId1 to select.
	    		for (int i=0; i<group2.length;i++) 
				{
		            if(x>xs_group2[i] && x< xs_group2[i]+group2[i].getWidth())
		                if(y>ys_group2[i] && y< ys_group2[i]+group2[i].getHeight())
		                {
		                	if(showgroup[i]){
			                	
				            	if(IsFindingId2==i){

									showgroup[i]=false;
									summObjects--;
				                	
				                	IsFindingId1=-1;
				                	IsFindingId2=-1;

				                	rotate_group1	= new double[] {0, 0, 0, 0};
				                	rotate_group2	= new double[] {0, 0, 0, 0};        
		                	
		                            playingOk=true;
			                        break;
				            	}
				            	else{
				                	IsFindingId1=-1;
				                	IsFindingId2=-1;
				                	if(IsFindingId1==-1){
					                	if(IsFindingId1!=i){
						                	rotate_group1	= new double[] {0, 0, 0, 0};
						                	rotate_group2	= new double[] {0, 0, 0, 0};
						                	
							                IsFindingId1=i;
		                		            rotate_group1[i]=2;
					                	}
			                            break;
				                	}
				            	}
				            }
		                 
						}
		
				}
				// The break makes summtrues 0 or 1: it only tells whether any pair is still shown.
				int summtrues=0;
				for(int i=0;i<showgroup.length;i++){
					if(showgroup[i]){
						summtrues++;
						break;
					}
				}
				if(summtrues==0){
					if(repeat==1){
						playingFinish=true;
						repeat--;
					}
				}
	        
	        if(playingFinish){
	        	playingFinish=false;
	        	playingOk=false;
	        	return 2;
	        }
	        if(playingOk){
	        	playingOk=false;
	       		return 1;
	        }
			
	        }catch(Exception f){
	        	
	        };
        return 0;
    }
    /**
     * Releases play no part in this game; always returns 0.
     */
    public int findCollisionsUp(float x, float y)
    {
    	
        return 0;
    }

	 
	/**
	 * Each frame paints the background, then every group1 ball, then every group2 ball, each spun,
	 * scaled and placed by its own matrix, and sleeps out the rest of a 16 ms slot.
	 */
	@Override
	public void run() {
        long startTime;
        long ticksPS = 16;
        long sleepTime;

        while (runFlag) 
        {
            startTime = System.currentTimeMillis();
            
            Canvas canvas = null;
            try
            {
                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder)
                 {
                	if(canvas!=null){
                       canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);
                   
	                   for (int i=0; i<showgroup.length;i++) { 
	                	   // A hidden ball is still drawn while it shrinks; from zoom 1 it takes
	                	   // about 20 frames to pass 0.01.
	                	   if(showgroup[i]||zoom_group1[i]>0.01){
	                		   if(rotate_group2[i]!=0){
	                			   rotate_group2[i]=rotate_group2[i]+2;
	                		   }
	                		   
				                Matrix matrixgroup1 = new Matrix();
				                // Rotate about the bitmap centre, scale about the origin, then
				                // shift by half the lost size so the ball shrinks toward its
				                // centre: width 100 at zoom 0.5 is drawn 50 wide and shifted by
				                // 25, keeping the centre at x + 50.
				                matrixgroup1.postRotate((float) rotate_group2[i], (group1[i].getWidth()/2), (group1[i].getHeight()/2));
				                matrixgroup1.postScale((float) zoom_group1[i],  (float) zoom_group1[i]);
				                matrixgroup1.postTranslate((float) (xs_group1[i]+ (group1[i].getWidth()/2)*(1-zoom_group1[i])), (float) (ys_group1[i]+(group1[i].getHeight()/2)*(1-zoom_group1[i])));
				                canvas.drawBitmap(group1[i], matrixgroup1,  drawPaint);
	
	                	   }

			                // Shrinking continues for every hidden ball in every frame, after its
			                // draw.
			                if(!showgroup[i]){
					                zoom_group1[i]-=0.05;
			            	}
					    
	                	
	                   }

	               
	                   for (int i=0; i<showgroup.length;i++) { 
	                	   if(showgroup[i]||zoom_group2[i]>0.01){
	                		   if(rotate_group1[i]!=0){
		                			   rotate_group1[i]=rotate_group1[i]+2;
		                		   }
	                		   
		                	    Matrix matrixgroup2 = new Matrix();
		                	    // On a fresh matrix preRotate gives the same result as postRotate;
		                	    // the pivot uses group1 sizes, decoded from the same resources as
		                	    // group2.
		                	    matrixgroup2.preRotate((float) rotate_group1[i], (group1[i].getWidth()/2), (group1[i].getHeight()/2));
		                	    matrixgroup2.postScale((float) zoom_group2[i],  (float) zoom_group2[i]);
		                	    matrixgroup2.postTranslate((float) (xs_group2[i]+(group2[i].getWidth()/2)*(1-zoom_group2[i])), (float) (ys_group2[i]+(group2[i].getHeight()/2)*(1-zoom_group2[i])));
		                	    canvas.drawBitmap(group2[i], matrixgroup2,  drawPaint);
	
	                	   }

		                if(!showgroup[i]){
				                zoom_group2[i]-=0.05;
		            	}
				    
	                	   
	                   }
	                   
                	}
                 }
            }
            catch (Exception e)	{} finally{
                // Only a locked canvas is posted; doing it in finally releases the surface even
                // when drawing throws.
                if(canvas!=null){
                    surfaceHolder.unlockCanvasAndPost(canvas);                	
                }
            }
            // Sleep out the rest of the 16 ms slot, skipping the sleep if the frame ran over.
            sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
            if (sleepTime > 0)
            {
                 try 
                 {
                    sleep(sleepTime);
                 } catch (Exception e) {}
            }
        }
	}
	
}
