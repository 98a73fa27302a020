package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Surface view that keeps its drawing thread in a static field, so the activity can reach it
 * through the static touch methods. A second view would replace the thread held there.
 */
class puzzle2_view extends SurfaceView implements SurfaceHolder.Callback {
	 static DrawThreadPuzzle2 drawThread;
	 static float maxX;
	 static float maxY;

	    public puzzle2_view(Context context) {
	        super(context);
	        getHolder().addCallback(this);
	        getHolder().setFormat(PixelFormat.RGBA_8888);
	    }

	    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) { 
	    }

	    public void surfaceCreated(SurfaceHolder holder) {
	        // The thread receives the size when it is created. maxX and maxY stay 0 until the
	        // first surface exists.
	        drawThread = new DrawThreadPuzzle2(getHolder(), getResources(), getWidth(), getHeight());
	        drawThread.setRunning(true);
	        drawThread.start();
	        maxX = getWidth();
	        maxY = getHeight();
	    }

	    public void surfaceDestroyed(SurfaceHolder holder) {
	    	  // After an interruption the join is tried again, so myClearAll runs only once the
	    	  // thread has stopped.
	    	  drawThread.setRunning(false);
	        while (true) {
	            try {
	                drawThread.join();
	                break;
	            } catch (InterruptedException e) {
	            }
	        }
	        drawThread.myClearAll();
	    }
	    
		  public static float getMaxX(){
		   return maxX;
		  }
		  
		  public static float getMaxY(){
		   return maxY;
		  }
		  
		  public static int touchDownXY(float x, float y){
			  // Before the first surface there is no thread, and -1 tells the caller that nothing
			  // was hit.
			  if (drawThread != null){
			   return drawThread.findCollisions(x, y);
			  }else {
			    return -1;
		      }
		  }
		  
		  public static int touchUpXY(float x, float y){
			  if (drawThread != null){
			   return drawThread.findCollisionsUp(x, y);
			  }else {
			    return -1;
		      }
		  }
		  
		  public static void moveXY(float x, float y){
		  if (drawThread!=null){
		  drawThread.MovingObjects(x, y);
		  }
		 }
		  
	 }
