/*
 * Animates a particle burst on a Canvas. The constructor places twelve particles at one point,
 * centred on it, and gives each a random heading and one of five point bitmaps chosen at random.
 * Each mDraw call moves the particles along their headings, draws them with a shared Paint and
 * counts down myTime. In the last 50 frames speed and alpha fall each frame, and once myTime drops
 * below zero the burst marks itself hidden so its owner can discard it.
 */
package lexu.me.childstudy_lite.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import lexu.me.childstudy_lite.R;

public class FireWorks {
	public int summ_of_elements = 12;
	public float[] x = new float[summ_of_elements];
	public float[] y = new float[summ_of_elements];
	public Bitmap PointsForDraw[] = new Bitmap[summ_of_elements];
	public double mSpeed = 4;
	public double angle[] = new double[summ_of_elements];
	public int	myTime = 100;
	public boolean isshow = true;
	public Paint myPaint = new Paint();
	public int myAlpha = 255;
	private Bitmap [] Points;
	
	 public FireWorks(Context xContext,float x,float y,double Speed) {
		try {
			Points = new Bitmap[] {
					BitmapFactory.decodeResource(xContext.getResources(), R.drawable.point_1),
					BitmapFactory.decodeResource(xContext.getResources(), R.drawable.point_2),
					BitmapFactory.decodeResource(xContext.getResources(), R.drawable.point_3),
					BitmapFactory.decodeResource(xContext.getResources(), R.drawable.point_4),
					BitmapFactory.decodeResource(xContext.getResources(), R.drawable.point_5)
			};
			
		// Half of the first bitmap's size is subtracted from every particle's position, whichever
		// of the five bitmaps it draws, so the burst is centred on (x, y).
		int mWidthPol = Points[0].getWidth() / 2;
		int mHeightPol = Points[0].getHeight() / 2;
		
		for(int i =0;i<this.angle.length;i++)
		{
			angle[i] = Math.random()*360;
			this.x[i] = x-mWidthPol;
			this.y[i] = y-mHeightPol;
			PointsForDraw[i] = Points[(int) (Math.random()*Points.length)];
		}
		myTime = 100;
		isshow = true;
		mSpeed = Speed;
		myAlpha = 255;
		
		}catch(Exception e){
			
		}
		
	}

	public void update( )
	{
		for (int i = 0; i < angle.length; i++)
		{
			this.x [i] += mSpeed*Math.cos(angle[i]);
			this.y [i] += mSpeed*Math.sin(angle[i]);
		}
		// The alpha applied here is the value left by the previous frame's fade in mDraw.
		myPaint.setAlpha(myAlpha);
		
	}
	 public void mDraw(Canvas canvas)
	   {
	   try{
		   // The check comes before drawing, so a burst draws 101 frames (myTime 100 down to 0),
		   // and the call after that hides it.
		   if(myTime<0)
		   {
			   isshow = false;
			   return;
		   }
		   if(!isshow)
		   {
			   return;
		   }
		   update();
		      for (int i = 0; i < angle.length; i++)
			  {
			  canvas.drawBitmap(PointsForDraw[i], x[i],y[i], myPaint);	
			  }
		      myTime--;
	// Fading starts once the decremented myTime is below 50. That happens on 51 frames (myTime
	// values 49 down to -1), so alpha falls from 255 by 51 * 5 to exactly 0, and a speed of 4
	// falls by 51 * 0.06 to 0.94.
	if(myTime<50)
		      {
		    	  mSpeed = mSpeed - 0.06;
		    	  
		    	  myAlpha = myAlpha -5;
		    	  
		      }   
	}catch(Exception e){}
	  }
	 public boolean isShow()
	 {
		return isshow; 
	 }
	 public void setShow(boolean show)
	 {
		 isshow = show; 
	 }
}
