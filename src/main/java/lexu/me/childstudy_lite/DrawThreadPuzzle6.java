/*
 * Runs a drag-and-drop puzzle on a SurfaceView. Six piece bitmaps start scattered over the
 * left-centre of the screen and must be dragged onto a base image fixed at the right edge. The
 * touch handler calls findCollisions on press to pick a piece and remember the finger offset,
 * MovingObjects on each move, and findCollisionsUp on release to snap a close piece into its
 * corner slot and lock it. The can_moving flags and piece coordinates are shared between those
 * handlers and run, which redraws everything about every 16 ms while the static runFlag stays set.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

/**
 * Piece coordinates are the top-left corner of each bitmap in screen pixels, and index i of
 * xs_group1, ys_group1, group1 and can_moving refers to the same piece.
 */
class DrawThreadPuzzle6 extends Thread {
	
	static final long FPS = 60;
	private SurfaceHolder surfaceHolder;
	
	private float screenWidth;
	private float screenHeight;
	
	/**
	 * Static, so setRunning on any instance starts or stops the draw loop of every instance of
	 * this class; volatile lets the loop see a change made from another thread.
	 */
	private static volatile boolean runFlag = false;
	/**
	 * Index of the piece being dragged, or -1 when the last press hit no movable piece; release
	 * does not clear it, so it still names the last piece grabbed.
	 */
	int moving_object;
	int[] moving_object_correct= new int[2];
	boolean playingOk=false,
			playingFinish=false;
	/**
	 * Arms the finish result: findCollisionsUp reports completion only while this is 1, then drops
	 * it to 0, so 11 is returned once per round.
	 */
	int repeat=1;
	
	private Paint picture;
	private Bitmap[] group1;
	private Bitmap group2;
	private Bitmap Target;
	
	double xs_def, ys_def;
	double[] xs_group1, ys_group1;
	double xs_group2,ys_group2;
	private float[] TargetXY;
	/**
	 * Set false once a piece is snapped into place; locked pieces can no longer be grabbed.
	 */
	boolean[] can_moving;

	Bitmap my_ok;
	
	public  DrawThreadPuzzle6(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max, float screen_y_max) {
        this.surfaceHolder = surfaceHolder;
        
        screenWidth=screen_x_max;
        screenHeight=screen_y_max; 

        picture = new Paint();
        picture.setStyle(Paint.Style.FILL);
        picture.setAntiAlias(false);
        picture.setFilterBitmap(false);
        picture.setDither(false);
        // The background is filled with a shader from main, painted over the whole canvas each
        // frame in place of a plain clear.
        picture.setShader(main.getRandomShader(screen_x_max, screen_y_max)); 
        
        group1 = new Bitmap[] {
        		BitmapFactory.decodeResource(resources, R.drawable.puzzle_6_1),
        		BitmapFactory.decodeResource(resources, R.drawable.puzzle_6_2),
        		BitmapFactory.decodeResource(resources, R.drawable.puzzle_6_3),
        		BitmapFactory.decodeResource(resources, R.drawable.puzzle_6_4),
        		BitmapFactory.decodeResource(resources, R.drawable.puzzle_6_5),
        		BitmapFactory.decodeResource(resources, R.drawable.puzzle_6_6),
        };
        group2 = BitmapFactory.decodeResource(resources, R.drawable.puzzle_1_base);
        
        Target = BitmapFactory.decodeResource(resources, R.drawable.target);
        
        xs_def = (screen_x_max*0.5)-(group2.getWidth()/2);
        ys_def = (screen_y_max*0.8)-(group2.getHeight()/2);
        
        // Each piece's centre lands at a random x in [0.2, 0.45) of the width and y in [0.4, 0.7)
        // of the height; subtracting half the size (integer division) turns the centre into a
        // top-left corner. Example: width 1000, random 0.5, bitmap width 101 gives 200 + 125 - 50
        // = 275.
        xs_group1 = new double[] { 
        		((screen_x_max*0.2)+Math.random()*(screen_x_max*0.25))-(group1[0].getWidth()/2),
        		((screen_x_max*0.2)+Math.random()*(screen_x_max*0.25))-(group1[1].getWidth()/2),
        		((screen_x_max*0.2)+Math.random()*(screen_x_max*0.25))-(group1[2].getWidth()/2),
        		((screen_x_max*0.2)+Math.random()*(screen_x_max*0.25))-(group1[3].getWidth()/2),
        		((screen_x_max*0.2)+Math.random()*(screen_x_max*0.25))-(group1[4].getWidth()/2),
        		((screen_x_max*0.2)+Math.random()*(screen_x_max*0.25))-(group1[5].getWidth()/2)
        };
        ys_group1 = new double[] {
        		((screen_y_max*0.4)+Math.random()*(screen_y_max*0.3))-(group1[0].getHeight()/2),
        		((screen_y_max*0.4)+Math.random()*(screen_y_max*0.3))-(group1[1].getHeight()/2),
        		((screen_y_max*0.4)+Math.random()*(screen_y_max*0.3))-(group1[2].getHeight()/2),
        		((screen_y_max*0.4)+Math.random()*(screen_y_max*0.3))-(group1[3].getHeight()/2),
        		((screen_y_max*0.4)+Math.random()*(screen_y_max*0.3))-(group1[4].getHeight()/2),
        		((screen_y_max*0.4)+Math.random()*(screen_y_max*0.3))-(group1[5].getHeight()/2)
        };

        
        // The base sits against the right edge with a 5 px margin and is centred vertically.
        xs_group2 = screen_x_max-group2.getWidth()-5;
        ys_group2 = (screen_y_max/2)-(group2.getHeight()/2);

        // The target marker is centred horizontally over the base with its bottom edge on the
        // base's top edge; base at x 800 and width 200 with a target 60 wide gives x 870.
        TargetXY = new float[] {
        		(float) (xs_group2+(group2.getWidth()/2)-(Target.getWidth()/2)),
        		(float) (ys_group2-(Target.getHeight()))
        };
        
        can_moving = new boolean[] {true,true,true,true,true,true };


        my_ok = BitmapFactory.decodeResource(resources, R.drawable.my_ok);
        
    }


	/**
	 * Starts a new round without reloading bitmaps: unlocks all pieces, rescatters them with
	 * centres in x [0.15, 0.4) of the width and y [0.3, 0.7) of the height, and re-arms the finish
	 * result. playingOk and moving_object are left as they are.
	 */
	public void mRestart(){
		can_moving = new boolean[] {true,true,true,true,true,true };
		xs_group1 = new double[] { 
        		((screenWidth*0.15)+Math.random()*(screenWidth*0.25))-(group1[0].getWidth()/2),
        		((screenWidth*0.15)+Math.random()*(screenWidth*0.25))-(group1[1].getWidth()/2),
        		((screenWidth*0.15)+Math.random()*(screenWidth*0.25))-(group1[2].getWidth()/2),
        		((screenWidth*0.15)+Math.random()*(screenWidth*0.25))-(group1[3].getWidth()/2),
        		((screenWidth*0.15)+Math.random()*(screenWidth*0.25))-(group1[4].getWidth()/2),
        		((screenWidth*0.15)+Math.random()*(screenWidth*0.25))-(group1[5].getWidth()/2)
        };
        ys_group1 = new double[] {
        		((screenHeight*0.3)+Math.random()*(screenHeight*0.4))-(group1[0].getHeight()/2),
        		((screenHeight*0.3)+Math.random()*(screenHeight*0.4))-(group1[1].getHeight()/2),
        		((screenHeight*0.3)+Math.random()*(screenHeight*0.4))-(group1[2].getHeight()/2),
        		((screenHeight*0.3)+Math.random()*(screenHeight*0.4))-(group1[3].getHeight()/2),
        		((screenHeight*0.3)+Math.random()*(screenHeight*0.4))-(group1[4].getHeight()/2),
        		((screenHeight*0.3)+Math.random()*(screenHeight*0.4))-(group1[5].getHeight()/2)
        };

    	repeat=1;
	}

    /**
     * Frees the piece, base and target bitmaps and the paint, then nulls them, swallowing any
     * exception. run reads these fields every frame, so this belongs after the draw loop has
     * stopped.
     */
    public void myClearAll(){
    	try{
			for(int i=0; i<group1.length;i++){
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
    	}catch(Exception d){
    	}

    	
    
    }

    public void setRunning(boolean run) {
        runFlag = run;
    }
	
    /**
     * Called on press. Scans pieces in index order and grabs the first movable one containing the
     * point, with strict bounds so an edge pixel misses; this matches run, which paints index 0
     * last and so on top. A point on a locked piece falls through to pieces beneath it. Every
     * iteration that grabs nothing resets moving_object to -1, so a miss leaves it at -1. Always
     * returns 0.
     */
    public int findCollisions(float x, float y)
    {
		try{
			for (int i=0; i<group1.length;i++)
			{
	            if(x>xs_group1[i] && x< xs_group1[i]+group1[i].getWidth())
	                if(y>ys_group1[i] && y< ys_group1[i]+group1[i].getHeight())
	                {
	                	if(can_moving[i]){
		                	moving_object=i;
		                    // Touching at x 310 on a piece whose left edge is 300 stores 10, so a
		                    // later move to 410 puts the left edge at 400 and the piece does not
		                    // jump under the finger.
		                    moving_object_correct[0] = (int) (x - xs_group1[i]);
		                    moving_object_correct[1] = (int) (y - ys_group1[i]);
	                		return 0;
	                	}
	                 }
	        moving_object=-1;        
			}
		}catch(Exception f){};
        	return 0; //nic
    }
    /**
     * Called on each move; does nothing when no piece was grabbed, otherwise keeps the stored
     * offset between finger and corner.
     */
    public void MovingObjects(float x, float y) {
        if(moving_object!=-1){
        	xs_group1[moving_object] =  x - moving_object_correct[0];
        	ys_group1[moving_object] =  y - moving_object_correct[1];
		}
	}
    /**
     * Called on release. Each piece has one corner that must meet the matching corner of the base
     * within strictly less than 30 px on both axes; a match snaps it exactly into that corner and
     * locks it. Returns 11 the first time every piece is locked, 10 when a piece snapped, else 0;
     * 11 wins over 10 and both flags are cleared before returning.
     */
    public int findCollisionsUp(float x, float y)
    {
    	try{
        if(moving_object>=0 && moving_object<xs_group1.length){
        	
            // Piece 0 aligns top-left corners. A piece at base x + 20 and base y - 10 passes all
            // four checks and is moved onto the base's corner.
            if((moving_object==0 &&
            		(xs_group1[moving_object]-xs_group2)<30 && 
            		(xs_group1[moving_object]-xs_group2)>-30  )  && 
            	
             (ys_group1[moving_object]-ys_group2)<30 &&
             (ys_group1[moving_object]-ys_group2)>-30 && can_moving[moving_object])
            {
        		xs_group1[moving_object]=xs_group2;
        		ys_group1[moving_object]=ys_group2;
        		
        		can_moving[moving_object]=false;
	            playingOk=true;
			}
               
            // Piece 1 aligns right edges and top edges, the top-right corner.
            if((moving_object==1 &&
            		(xs_group1[moving_object]+group1[moving_object].getWidth()-xs_group2-group2.getWidth())<30 && 
            		(xs_group1[moving_object]+group1[moving_object].getWidth()-xs_group2-group2.getWidth())>-30  ) && 
             (ys_group1[moving_object]-ys_group2)<30 &&
             (ys_group1[moving_object]-ys_group2)>-30 && can_moving[moving_object])
            {

        		xs_group1[moving_object]=xs_group2+group2.getWidth()-group1[moving_object].getWidth();
        		ys_group1[moving_object]=ys_group2;
        		
        		can_moving[moving_object]=false;

            	playingOk=true;    	

            }
            
           
            // Piece 2 aligns right and bottom edges, the bottom-right corner.
            if(( moving_object==2 &&
            		(xs_group1[moving_object]+group1[moving_object].getWidth()-xs_group2-group2.getWidth())<30 && 
            		(xs_group1[moving_object]+group1[moving_object].getWidth()-xs_group2-group2.getWidth())>-30  ) && 
             (ys_group1[moving_object]+group1[moving_object].getHeight()-ys_group2-group2.getHeight())<30 &&
             (ys_group1[moving_object]+group1[moving_object].getHeight()-ys_group2-group2.getHeight())>-30  && can_moving[moving_object])
            {

        		xs_group1[moving_object]=xs_group2+group2.getWidth()-group1[moving_object].getWidth();
        		ys_group1[moving_object]=ys_group2+group2.getHeight()-group1[moving_object].getHeight();
        		
        		can_moving[moving_object]=false;

	            playingOk=true;
	            

            	
            }
            
            // Pieces 3, 4 and 5 share one rule, left and bottom edges, so all three snap to the
            // same bottom-left spot.
            if(( (moving_object==3 || moving_object==4 || moving_object==5) &&
            		(xs_group1[moving_object]-xs_group2)<30 && 
            		(xs_group1[moving_object]-xs_group2)>-30  ) && 
             (ys_group1[moving_object]+group1[moving_object].getHeight()-ys_group2-group2.getHeight())<30 &&
             (ys_group1[moving_object]+group1[moving_object].getHeight()-ys_group2-group2.getHeight())>-30 && can_moving[moving_object])
            {
            	
        		xs_group1[moving_object]=xs_group2;
        		ys_group1[moving_object]=ys_group2+group2.getHeight()-group1[moving_object].getHeight();
        		
        		can_moving[moving_object]=false;

            	playingOk=true;
            	
            }
            
        }
        
          
		
		// The break stops at the first movable piece, so summtrues is only 0 or 1: it tells
		// whether any piece is still movable, not how many.
		int summtrues=0;
		
		for(int i=0;i<can_moving.length;i++){
			if(can_moving[i]){
				summtrues++;
				break;
			}
		}
		
		if(summtrues==0){
			if(repeat==1){
				playingFinish=true;
				repeat--;
			}
        	// Called on every release once all pieces are locked, not only the first time.
        	main.prepareToDrawOk();       	
			
		}
        
        if(playingFinish){
        	playingFinish=false;
        	playingOk=false;
        	return 11;
        }
        if(playingOk){
        	playingOk=false;
        	return 10;
       		            }
        
		
        }catch(Exception s){};
        
        
		
        return 0;
    }
	/**
	 * Each frame locks the canvas and paints background, base and pieces, then the pulsing target
	 * before any piece is placed, the last grabbed piece again, and the ok image once all are
	 * placed; it then posts the frame and sleeps out the rest of a 16 ms slot.
	 */
	@Override
	public void run() {
        long startTime;
        // 16 ms per frame caps the loop at about 62 frames a second.
        long ticksPS = 16;
        long sleepTime;
        
        // Pulse state of the target, kept across frames.
        float  sizeTarget = 1;
        boolean sizeIncreasing=false;
        
        //skalovanie sa vypne po nakliknuti...

        while (runFlag) 
        {
            startTime = System.currentTimeMillis();
            
            Canvas canvas = null;
                        try
            {
                // lockCanvas can return null while the surface is not ready; then nothing is drawn
                // or posted.
                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder)
                 {
                	if(canvas!=null){
                    
                   canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);
                   
                    Matrix matrixgroup2 = new Matrix();
                    matrixgroup2.postTranslate((float) xs_group2, (float) ys_group2);
                    canvas.drawBitmap(group2, matrixgroup2,  null);                    
                    
                    
                   // Painted from index 5 down to 0, so a lower index covers a higher one where
                   // pieces overlap.
                   for (int i=can_moving.length-1; i>=0;i--) {
                	   
                       Matrix matrixgroup1 = new Matrix();
                       matrixgroup1.postTranslate((float) xs_group1[i], (float) ys_group1[i]);
                       canvas.drawBitmap(group1[i], matrixgroup1,  null);
                   	
                   }
                   
                   // The target hint shows only while no piece has been placed.
                   if(can_moving[0]&&can_moving[1]&&can_moving[2]&&can_moving[3]&&can_moving[4]&&can_moving[5])
                   {

                       Matrix matrixTarget = new Matrix();
                       // The scale comes before the translate, so the target shrinks toward its
                       // top edge. sizeTarget moves 0.01 per frame between 0.65 and 1, about 35
                       // frames each way.
                       matrixTarget.postScale(1, sizeTarget);
                       matrixTarget.postTranslate(TargetXY[0], TargetXY[1]);
	                       canvas.drawBitmap(Target, matrixTarget,  null);
	                       if(sizeIncreasing){
		                       sizeTarget += 0.01;
		                       if(sizeTarget>=1){
		                    	   sizeIncreasing=false;
		                       }
	                       }
	                       else{
		                       sizeTarget -= 0.01;
		                       if(sizeTarget<=0.65){
		                    	   sizeIncreasing=true;
		                       }
		                       
	                       }
	                      
                   }
                       // the dragged piece is drawn again last so it stays on top
                       
                   if((moving_object>-1) & (moving_object<group1.length) & (moving_object<xs_group1.length) & (moving_object<ys_group1.length))
                   {
                       try
                       {
	                        Matrix matrixgroup1 = new Matrix();
	                        matrixgroup1.postTranslate((float) xs_group1[moving_object], (float) ys_group1[moving_object]);
	                        canvas.drawBitmap(group1[moving_object], matrixgroup1,  null);
                       }catch (ArrayIndexOutOfBoundsException ax){};
                       
                   }

                   // Once every piece is locked, main.drawMyOk draws the ok image centred
                   // horizontally with its bottom on the base's top edge.
                   if(!can_moving[0] && !can_moving[1]  && !can_moving[2]  && !can_moving[3]  && !can_moving[4]  && !can_moving[5])
                   {
            	    
            	    main.drawMyOk(canvas, my_ok, (screenWidth/2)-(my_ok.getWidth()/2), (float) (ys_group2-(my_ok.getHeight())));
            	    
                   }

                 }
                }
            }
            catch (Exception e)	{} finally{
                // Only a canvas that was actually locked is posted; doing it in finally releases
                // the surface even when drawing throws.
                if(canvas!=null){

                surfaceHolder.unlockCanvasAndPost(canvas);                	
                }

            }

            // A frame that took 20 ms gives -4, so no sleep.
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
