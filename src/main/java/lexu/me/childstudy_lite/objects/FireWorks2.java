/*
 * Makes the burst curl: each update moves the particles as FireWorks does, then turns each heading
 * by 0.04 radians, so the sparks trace spirals.
 */
package lexu.me.childstudy_lite.objects;

import android.content.Context;

public class FireWorks2 extends FireWorks{
	 public FireWorks2(Context xContext,float x,float y,double speed) {
		 super(xContext,x,y,speed);
	 }
	 @Override
	 public void update( )
		{
			for (int i = 0; i < angle.length; i++)
			{
				this.x [i] += mSpeed*Math.cos(angle[i]);
				this.y [i] += mSpeed*Math.sin(angle[i]);
			    angle[i] -= 0.04;
			}
		myPaint.setAlpha(myAlpha);	
		
		}

			
		 }
