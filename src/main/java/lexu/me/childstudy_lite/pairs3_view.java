/*
 * Hosts this pairs game surface and its drawing thread: surfaceCreated builds and starts a
 * DrawThreadPairs3 sized to the view, and surfaceDestroyed stops, joins and then clears it. The
 * thread and surface size are static, so pairs3 reaches them through static methods without a
 * reference to the view.
 */
package lexu.me.childstudy_lite;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

class pairs3_view extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Static, so one reference serves every instance; null until a surface is first created.
	 */
	static DrawThreadPairs3 drawThread;
	
	static float maxX;
	static float maxY;
	
	public pairs3_view(Context context)
	{
		super(context);
		getHolder().addCallback(this);
		getHolder().setFormat(PixelFormat.RGBA_8888);
	}

	 public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	
	    public void surfaceCreated(SurfaceHolder holder)
	    {
	      drawThread = new DrawThreadPairs3(getHolder(), getResources(), getWidth(),
	               getHeight());
			drawThread.setRunning(true);
	      drawThread.start();
	      
	      // Stored after the thread starts; getMaxX and getMaxY return 0 until a surface has been
	      // created.
	      maxX = getWidth();
	      maxY = getHeight();
	    }

	    public void surfaceDestroyed(SurfaceHolder holder)
	    {
	      boolean retry = true;
	      drawThread.setRunning(false);

	      // join is retried after any interruption until it succeeds, so myClearAll runs only
	      // after the thread has ended.
	      while (retry)
	      {
	        try
	        {
	          drawThread.join();
	          retry = false;
	        }
	        catch (InterruptedException e)
	        {
	 
	        }
	      }
	      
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


	    public static int touchDownXY(float x, float y)
	    {
	    	// Both touch helpers answer -1 while no surface has created a thread.
	    	if (drawThread != null)
	    		return drawThread.findCollisions(x,y);
	    	else
	    		return -1;
	    }
	    
	    public static int touchUpXY(float x, float y)
	    {
	    	if (drawThread != null)
	    		return drawThread.findCollisionsUp(x,y);
	    	else
	    		return -1;
	    }

}
