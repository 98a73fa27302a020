/*
 * Runs a shape-matching game on a SurfaceHolder, where each of four draggable shapes must be
 * dropped onto its matching outline. The UI thread sends touches in order: findCollisions on press
 * picks the shape under the finger, MovingObjects drags it while keeping the grab offset, and
 * findCollisionsUp on release snaps it home when it is close enough and reports 10 or 11 for
 * sound. Meanwhile run, on this thread, repaints the background, fireworks, open outlines and
 * shapes at about 60 frames per second from the same position arrays and flags. Positions come
 * from main.getRandomPositions, and mRestart rolls them again for a new round.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import lexu.me.childstudy_lite.objects.FireWorks;

class DrawThreadfigures1 extends Thread 
{
    private SurfaceHolder surfaceHolder;
    private Paint picture;
    private Bitmap[] group1;
    private Bitmap[] group2;
    /**
     * Volatile because setRunning is called from another thread, and run must see the change to
     * leave its loop.
     */
    private volatile boolean runFlag = false;
    private float screenWidth;
    private float screenHeight;
    double[] xs_def;
    double[] ys_def;
    /**
     * Count of shapes not yet placed. It starts at 4, findCollisionsUp lowers it on each snap, and
     * mRestart resets it to group1.length.
     */
    int summObjects;
    /**
     * Top-left pixel positions of shapes (group1) and outlines (group2), indexed alike so that
     * shape i belongs to outline i. They are clones of main's arrays, so dragging here leaves
     * main's values unchanged.
     */
    double[] xs_group1;
    double[] ys_group1;
    double[] xs_group2;
    double[] ys_group2;
    /**
     * Index of the shape being dragged, or -1 when the last press hit none. It starts at 0 and is
     * not cleared on release, so run keeps drawing that shape on top.
     */
    int moving_object;
    /**
     * True while shape i is still loose. It turns false once the shape has snapped onto its
     * outline, which also stops that outline being drawn and the shape being picked up again.
     */
    boolean [] can_moving;
    /**
     * Whole-pixel offset [x, y] from the picked shape's top-left corner to the press point.
     */
    int[] moving_object_correct=new int[2];
    /**
     * One-shot flags that findCollisionsUp sets and clears again as soon as it has reported them.
     */
    boolean playingOk = false;
    boolean playingFinish = false;
    
	/**
	 * Written by the touch handlers and read by run. The copy-on-write list lets run iterate while
	 * add, remove and clear happen on another thread.
	 */
	private List<FireWorks> fireworks = new CopyOnWriteArrayList<FireWorks>();
	Collection<FireWorks> fireworks_second;
    
    
    /**
     * Target frame rate. run waits 1000/FPS = 16 ms per frame (integer division), minus the time
     * spent drawing.
     */
    static final long FPS = 60;
    
    
    public DrawThreadfigures1(SurfaceHolder surfaceHolder, Resources resources, float screen_x_max, float screen_y_max)
    {
        this.surfaceHolder = surfaceHolder;	
        this.screenWidth = screen_x_max;
    	this.screenHeight = screen_y_max;

    	// Background paint: a fill with antialiasing, bitmap filtering and dithering off, and a
    	// shader from main.getRandomShader sized to the screen. run covers the whole canvas with
    	// it every frame.
    	picture= new Paint(); 
        picture.setStyle(Paint.Style.FILL);
        picture.setAntiAlias(false); 
        picture.setFilterBitmap(false); 
        picture.setDither(false); 
        picture.setShader(main.getRandomShader(screen_x_max, screen_y_max)); 
    	
        // shapes the child drags
        group1= new Bitmap[4];
        group1[0] = BitmapFactory.decodeResource(resources, R.drawable.square);
        group1[1] = BitmapFactory.decodeResource(resources, R.drawable.triangle);
        group1[2] = BitmapFactory.decodeResource(resources, R.drawable.round);
        group1[3] = BitmapFactory.decodeResource(resources, R.drawable.romb);
    	
        // target outlines the shapes are dropped onto
        group2 = new Bitmap[4];
    	group2[0] = BitmapFactory.decodeResource(resources, R.drawable.square_goal);
    	group2[1] = BitmapFactory.decodeResource(resources, R.drawable.triangle_goal);
    	group2[2] = BitmapFactory.decodeResource(resources, R.drawable.round_goal);
    	group2[3] = BitmapFactory.decodeResource(resources, R.drawable.romb_goal);
    	
    	summObjects = 4;
    	xs_def = new double[4];
    	xs_def[0]=0.15;xs_def[1]=0.37;xs_def[2]=0.63;xs_def[3]=0.85;
    	
    	ys_def = new double[2];
    	ys_def[0] = 0.72;
    	ys_def[1] = 0.38;
    	
    	// main.getRandomPositions fills main's position arrays for both groups. They are cloned
    	// right after, so the drag code can move shapes without touching main's copies.
    	main.getRandomPositions(screen_x_max, screen_y_max, group1, group2);   	
    	
    	xs_group1 = main.myGetXs_object1().clone();
    	ys_group1 = main.myGetYs_object1().clone();
    	xs_group2 = main.myGetXs_object2().clone();
    	ys_group2 = main.myGetYs_object2().clone();

    	can_moving = new boolean[4];
    	can_moving[0] = true;
    	can_moving[1] = true;
    	can_moving[2] = true;
    	can_moving[3] = true;
    	
    }
	
	
	public int getsummObjects()
	{
		return summObjects;
	}	
	/**
	 * Stays 1 until the round's finish has been reported. findCollisionsUp drops it to 0 so that
	 * code 11 comes only once per round, and mRestart sets it back.
	 */
	int repeat = 1;
	/**
	 * Starts a new round: every shape becomes draggable again, fresh random positions are taken,
	 * the counters are reset and leftover fireworks are removed.
	 */
	public void mRestart()
	{
    	can_moving = new boolean[4];
    	can_moving[0] = true;
    	can_moving[1] = true;
    	can_moving[2] = true;
    	can_moving[3] = true;
		
    	main.getRandomPositions(screenWidth, screenHeight, group1, group2);
		
    	xs_group1 = main.myGetXs_object1().clone();
    	ys_group1 = main.myGetYs_object1().clone();
    	xs_group2 = main.myGetXs_object2().clone();
    	ys_group2 = main.myGetYs_object2().clone();
    	
    	summObjects = group1.length;
    	repeat=1;
    	
    	fireworks.clear();
	}
	
	/**
	 * Frees all eight bitmaps and drops the paint and bitmap arrays. run and the touch methods
	 * read these on every call, so the draw loop should be stopped first. Any exception, such as a
	 * bitmap already recycled, is swallowed and skips the rest of the cleanup.
	 */
	public void myClearAll()
	{
	 try
	 {
		for (int i=0;i<group1.length;i++)
		{
			 group1[i].recycle();
		}
		for (int i=0;i<group2.length;i++)
		{
			 group2[i].recycle();
		}
		picture.reset();
		picture=null;
    	group1=null;
    	group2=null;
		
    	System.gc();
	 }
	 catch (Exception e){}
	}
	
    public void setRunning(boolean run) {
        runFlag = run;
    }
    /**
     * Picks the draggable shape whose bitmap rectangle strictly contains the press point. The else
     * branch writes -1 on each miss, but a hit breaks the loop, so afterwards moving_object is the
     * first hit or -1. Example: a shape at x=100 with width 80, pressed at x=130, gives an x
     * offset of 30. Always returns 0.
     */
    public int findCollisions(float X, float Y) 
    {
    	try
    	{
    		for (int i=0; i<group1.length; i++)
        	{
        		if (X>xs_group1[i] && X<(xs_group1[i]+group1[i].getWidth()) && Y>ys_group1[i] && Y<(ys_group1[i]+group1[i].getHeight()) && can_moving[i]==true)
        		{
        			moving_object=i;
        			moving_object_correct[0]=(int)(X-xs_group1[i]);moving_object_correct[1]=(int)(Y-ys_group1[i]);
        	    	
    				break;
        		}
        		else
        		{
        			moving_object=-1;        			
        		}
        	}
    	} 
		catch (Exception e){}
		
		return 0;
    }
    
    /**
     * Keeps the grab offset. With offset (30, 20), a finger at (200, 300) puts the shape's corner
     * at (170, 280), so the shape does not jump under the finger. Does nothing when no shape was
     * picked.
     */
    public void MovingObjects(float X, float Y) 
    {
    	  if (moving_object!=-1)
	      {
	    	  xs_group1[moving_object]=X-moving_object_correct[0];
	    	  ys_group1[moving_object]=Y-moving_object_correct[1];
	      }
    }
    
 
    /**
     * Handles a release and returns a sound code: 11 once when no shape is left loose, 10 when
     * this release placed a shape, and otherwise 0, including on any exception. When the last
     * shape is placed, 11 wins over 10, and both flags are cleared so neither is reported again.
     */
    public int findCollisionsUp(float X, float Y) 
    {
    	try
    	{
			if (moving_object>=0 && moving_object<xs_group1.length)
			{
				// snap the shape onto its target when dropped within 30 pixels of it
				if((xs_group1[moving_object]-xs_group2[moving_object])<30 && (xs_group1[moving_object]-xs_group2[moving_object])>-30 
					&& (ys_group1[moving_object]-ys_group2[moving_object])<30 && (ys_group1[moving_object]-ys_group2[moving_object])>-30
					 && can_moving[moving_object]==true)
				{
						xs_group1[moving_object]=xs_group2[moving_object];ys_group1[moving_object]=ys_group2[moving_object];
					
					can_moving[moving_object]=false;
					playingOk = true;
					summObjects--;
					
					// The firework starts at the outline's centre with size screenWidth/200, which
					// is 5.4 on a 1080-pixel-wide screen.
					fireworks.add(new FireWorks(figures1.context, 
							(float) (xs_group2[moving_object]+group2[moving_object].getWidth()/2), 
							(float) (ys_group2[moving_object]+group2[moving_object].getHeight()/2), 
							screenWidth/200f));
						 
				}
			}
			// The loop stops at the first loose shape, so summtrues ends as 0 or 1 and only tells
			// whether any shape is still loose.
			int summtrues = 0;
			for (int i=0;i<can_moving.length;i++)
			{
				if (can_moving[i]==true)
				{
					summtrues++;
					break;
				}
			}
			if (summtrues==0 && repeat==1)
			{
		          playingFinish = true; 
		          repeat--;
			}
			
			if (playingFinish == true)
			{
		          playingFinish = false;
		          playingOk = false;
				return 11;
			}
			
			if (playingOk == true)
			{
		          playingOk = false;
				return 10;
			}
			
			return 0;
    	} 
		catch (Exception e){return 0;}
    }
    
    
    
    @Override
	public void run() 
    {
        Canvas canvas;
        long sleepTime = 1000/FPS;
        while (runFlag) 
        {
        	long beginTime = System.currentTimeMillis();
            canvas = null;
            try 
            {
                // lockCanvas returns null while the surface is not ready. That frame is then
                // skipped and nothing is posted.
                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) 
                {			
                    if (canvas!=null)
                    {	
                    	canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);
                    	
                    	try
                    	{
                    		// Iterates over a snapshot so that finished fireworks can be removed
                    		// from the shared list mid-loop. If copying throws, the previous
                    		// frame's snapshot is used.
                    		fireworks_second = new HashSet<FireWorks>(fireworks);
                    	}
                    	catch (Exception e){}
                    	
                        for (FireWorks f : fireworks_second) 
                        {
                        	// An error in one firework ends firework drawing for this frame only.
                        	try
                        	{
		                            if (f.isShow()) 
		                            {
		                            	f.mDraw(canvas);
		                            } 
		                            else 
		                            {
		                            	fireworks.remove(f);
		        					}
                        	}
                        	catch (Exception e){break;}
                        }
                        
                        // Outlines are drawn only for loose shapes. A placed shape covers the spot
                        // where its outline was.
                        for (int i=0; i<can_moving.length; i++)
                        {
                        	if (can_moving[i]==true)
                        	{
                				Matrix matrixgroup2 = new Matrix();
                				matrixgroup2.postTranslate((float) xs_group2[i], (float)ys_group2[i]); 
                			    canvas.drawBitmap(group2[i], matrixgroup2, null);
                        	}
        				}
                    	
                        for (int i=0; i<can_moving.length; i++)
                        {
                				Matrix matrixgroup1 = new Matrix();
                				matrixgroup1.postTranslate((float) xs_group1[i],(float) ys_group1[i]); 
                			    canvas.drawBitmap(group1[i], matrixgroup1, null);
                        }    
                        
                        // draw the dragged shape again so it stays on top
                        if ((moving_object>-1) & (moving_object<group1.length) & (moving_object<xs_group1.length) & (moving_object<ys_group1.length))
                        {
                        	try
                        	{
	                			Matrix matrixgroup1 = new Matrix();
	                				matrixgroup1.postTranslate((float) xs_group1[moving_object],
	                						(float) ys_group1[moving_object]); 
	                			canvas.drawBitmap(group1[moving_object], matrixgroup1, null);
                        	}
                        	catch (ArrayIndexOutOfBoundsException e){}
           	            }
                    }
                }
			} 
            catch (Exception e) {}
            finally 
            {
                // Only a canvas that was actually locked is posted, even if drawing threw.
                if (canvas != null) 
                {surfaceHolder.unlockCanvasAndPost(canvas);} 
            }
            
            // Example: a frame that took 5 ms leaves 16 - 5 = 11 ms of sleep, while a frame over
            // 16 ms starts the next one at once.
            long timeDiff = System.currentTimeMillis() - beginTime;
            sleepTime =  (1000/FPS) - timeDiff;
            if (sleepTime > 0) 
            {
                try 
                {sleep(sleepTime);} 
                catch (Exception e) {}
            }
        }
    }
        
}
