/*
 * Runs a pair-matching game with four coloured-ball pictures, each drawn twice at random positions
 * over a shaded background. Taps passed to findCollisions select an item and then match it against
 * the copy with the same index in the other set. run redraws the scene at up to 60 frames per
 * second from the shared arrays. There is no separate marker here: the selected item itself spins,
 * and a matched pair shrinks away together because both copies share one showgroup flag.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadPairs5 extends Thread {

static final long FPS = 60;

/**
 * Index of the group1 item that completes the pair, set when group2 item i is tapped; -1 means
 * none.
 */
int IsFindingId1=-1;
/**
 * Index of the group2 item that completes the pair, set when group1 item i is tapped; -1 means
 * none.
 */
int IsFindingId2=-1;

boolean playingOk=false;
boolean playingFinish=false;

/**
 * Lets the all-found result be returned once per round; mRestart sets it back to 1.
 */
int repeat=1;


private SurfaceHolder surfaceHolder;

private float screenWidth;
private float screenHeight;

private Paint drawPaint = new Paint();
private Paint picture;

/**
 * Two separately decoded copies of the same four ball pictures, so both groups have equal sizes at
 * each index.
 */
private Bitmap[] group1;
private Bitmap[] group2;

/**
 * Pairs left on screen, counting down from 4.
 */
int summObjects;

double[] xs_group1;
double[] ys_group1;

double[] xs_group2;
double[] ys_group2;

/**
 * One visibility flag per pair index, covering both groups.
 */
boolean[] showgroup;

double[] zoom_group1;
double[] zoom_group2;

/**
 * Spin in degrees, non-zero while selected. rotate_group2[i] spins group1 item i and
 * rotate_group1[i] spins group2 item i.
 */
double[] rotate_group1;
double[] rotate_group2;

public DrawThreadPairs5(SurfaceHolder surfaceHolder,Resources resources,
                        float screen_x_max, float screen_y_max) {
	
	                         this.surfaceHolder = surfaceHolder;

	                         screenWidth=screen_x_max;
	                         screenHeight=screen_y_max;

                             picture = new Paint();
                             picture.setStyle(Paint.Style.FILL);
                             picture.setAntiAlias(false);
                             picture.setFilterBitmap(false);
                             picture.setDither(false);
                             picture.setShader(main.getRandomShader(screen_x_max,screen_y_max));

                             group1 = new Bitmap[] {
                            		 BitmapFactory.decodeResource(resources, R.drawable.ball2),
                            		 BitmapFactory.decodeResource(resources, R.drawable.ball5),
                            		 BitmapFactory.decodeResource(resources, R.drawable.ball6),
                            		 BitmapFactory.decodeResource(resources, R.drawable.ball7)};

                             group2 = new Bitmap[] {
                            		 BitmapFactory.decodeResource(resources, R.drawable.ball2),
                            		 BitmapFactory.decodeResource(resources, R.drawable.ball5),
                            		 BitmapFactory.decodeResource(resources, R.drawable.ball6),
                            		 BitmapFactory.decodeResource(resources, R.drawable.ball7)};

                             summObjects=group1.length;

                             drawPaint.setAntiAlias(false);
                             drawPaint.setFilterBitmap(true);

                             // Must run before the four getters below, which read the positions it
                             // produces.
                             main.getRandomPositions(screen_x_max, screen_y_max, group1, group2);

                             xs_group1=main.myGetXs_object1().clone();
                             ys_group1=main.myGetYs_object1().clone();

                             xs_group2=main.myGetXs_object2().clone();
                             ys_group2=main.myGetYs_object2().clone();
                             
                             showgroup=new boolean[] {true,true,true,true};

                             zoom_group1=new double[] {1,1,1,1};
                             zoom_group2=new double[] {1,1,1,1};

                             rotate_group1=new double[] {0,0,0,0};
                             rotate_group2=new double[] {0,0,0,0};
                             

}


public int getsummObjects(){
	return summObjects;
}

/**
 * Begins a new round: every pair is shown again at full size, spins and selection are cleared,
 * positions are randomised again and the finish report is rearmed.
 */
public void mRestart(){
		
    showgroup=new boolean[] {true,true,true,true};

    zoom_group1=new double[] {1,1,1,1};
    zoom_group2=new double[] {1,1,1,1};

    rotate_group1=new double[] {0,0,0,0};
    rotate_group2=new double[] {0,0,0,0};

    main.getRandomPositions(screenWidth, screenHeight, group1, group2);

    xs_group1=main.myGetXs_object1().clone();
    ys_group1=main.myGetYs_object1().clone();

    xs_group2=main.myGetXs_object2().clone();
    ys_group2=main.myGetYs_object2().clone();

    summObjects=group1.length;

    IsFindingId1=-1;
    IsFindingId2=-1;

    repeat=1;
   
    }
    
 
/**
 * Releases both groups' bitmaps and the background paint, which the draw loop reads every frame,
 * so call it once drawing has stopped. Errors are swallowed.
 */
public void myClearAll(){	
    try {	
    	for(int i=0;i<group1.length;i++){
    		group1[i].recycle();
    		}
        for(int i=0;i<group2.length;i++){
    	    group2[i].recycle();
           }	
        
       //  it should be cleared
        picture.reset();
        picture=null;
       
        
         System.gc();
        
        } catch (Exception ex) {
        }
   }
   
    
/**
 * runFlag is static and volatile, so this one switch controls the loop of every DrawThreadPairs5
 * and is seen by the draw thread without locking.
 */
public void setRunning(boolean run) {
        runFlag = run;
}

private static volatile boolean runFlag = false;


// Returns 2 when all pairs are found, 1 when a pair was matched, 0 otherwise.
public int findCollisions(float x, float y){
		
			try{
				
            // Hit tests use the unscaled, unrotated bitmap rectangle and skip hidden pairs. Each
            // loop stops at its first hit.
            for(int i=0;i<group1.length;i++){
            	if(x>xs_group1[i]&&x<xs_group1[i]+group1[i].getWidth()&&
            			y>ys_group1[i]&&y<(ys_group1[i]+group1[i].getHeight())&&showgroup[i]){ 
                                     
            		    // A hit on the index awaited from group2 hides the pair and ends the
            		    // selection.
            		    if(IsFindingId1==i){
            		    	   showgroup[i]=false;
            		    	   summObjects--;
 
            		    	   IsFindingId1=-1;
            		    	   IsFindingId2=-1;
 
               		    	   rotate_group1=new double[] {0,0,0,0};              		    	
            		    	   rotate_group2=new double[] {0,0,0,0};
            		    	   playingOk=true;
            		    	   
            		           break;
            		    	   
            		   }else{
            		   // Otherwise the old selection is dropped, so the checks below always pass
            		   // and group1 item i is selected, with its spin starting at 2 degrees.
            		   IsFindingId1=-1;
            		   IsFindingId2=-1;
            			   
            			   
            		   if(IsFindingId2==-1){
            			   
            		    if(!(IsFindingId2==i)){
            		    	
            		    	rotate_group1=new double[] {0,0,0,0};
            		    	rotate_group2=new double[] {0,0,0,0};
            		    	
            		    	IsFindingId2=i;
            		    	rotate_group2[i]=2;
            		     }
            		   
            		   break;
            	      }
            		   }
            	
               }
             }
            
            // Same logic for group2. One tap passes through both loops, so overlapping same-index
            // items can be selected and matched in a single call.
            for(int i=0;i<group2.length;i++){            	
            	if(x>xs_group2[i]&&x<xs_group2[i]+group2[i].getWidth()&&
            			y>ys_group2[i]&&y<(ys_group2[i]+group2[i].getHeight())&&showgroup[i]){ 
              
            		    if(IsFindingId2==i){
            		    	   showgroup[i]=false;
            		    	   summObjects--;
            		    	            		    	   
            		    	   IsFindingId1=-1;
            		    	   IsFindingId2=-1;

             		    	   rotate_group1=new double[] {0,0,0,0};              		    	
            		    	   rotate_group2=new double[] {0,0,0,0};
            		    	   playingOk=true;
            		    	   
            		    	   break;
            		    	   
            		   }else{
            		    IsFindingId1=-1;
             		    IsFindingId2=-1;
             		    
               		   if(IsFindingId1==-1){
            		   
            		    if(!(IsFindingId1==i)){     
            		    	 
            		    	rotate_group1=new double[] {0,0,0,0};
            		    	rotate_group2=new double[] {0,0,0,0};
            		    	
               		    	 
            		    	IsFindingId1=i;
            		    	rotate_group1[i]=2;
            		     }
            		    
            		    break;
               		   }
            		   
            	      }
 
               }
             }
    
              //it is finished if all equal false (with for method)
             int summtrues=0;
              // Stops at the first visible flag, so summtrues is either 0 (all hidden) or 1.
              for(int it=0;it<showgroup.length;it++){
               	  if(showgroup[it]){
               		  summtrues=summtrues+1;
               		 break;
               	  }
                }
              
              
             // The first call after the board empties sets playingFinish; repeat then blocks
             // repeats until mRestart.
             if((summtrues==0)&&repeat==1){

            	 playingFinish=true; 
            	 
                 repeat=repeat-1;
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
        	
            }catch (Exception ex) { }
		return 0;
	}

/**
 * Touch release has no effect; this always returns 0.
 */
public int findCollisionsUp(float x, float y){
	
	return 0;
	
}



@Override public void run() {
		
        long startTime;
        // Integer division gives a 16 ms frame budget.
        final long ticksPS = 1000 / FPS;
        long sleepTime;
        
        while (runFlag) {
                
                startTime = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                        
                        // A null canvas, while the surface is not available, skips drawing for
                        // this frame.
                        canvas = this.surfaceHolder.lockCanvas(null);
                        synchronized (this.surfaceHolder) {
                                if (canvas != null) {
                                  
                                	canvas.drawRect(0, 0,canvas.getWidth(),canvas.getHeight(), picture);
                                	
                                	for(int i=0;i< showgroup.length;i++){
                                		
              	                      // Hidden items keep drawing while zoom is above 0.01, which
              	                      // takes about 20 frames at 0.05 per frame.
              	                      if(showgroup[i]||zoom_group1[i]>0.01){
              	                    	                    	                    	  
              	                    if(rotate_group2[i]!=0){
              	                    	// A selected item turns 2 degrees per frame; an unselected
              	                    	// one stays at 0 and is drawn upright.
              	                    	rotate_group2[i]=rotate_group2[i]+2;
             	                    }
              		                  Matrix matrixgroup1=new Matrix();       
              		                  
              		                  // Rotates about the bitmap centre before scaling and moving,
              		                  // so the item spins in place.
              		                  matrixgroup1.postRotate((float)rotate_group2[i],group1[i].getWidth()/2,
  		                                      group1[i].getHeight()/2);
              		                  
              		                  matrixgroup1.postScale((float)zoom_group1[i], (float)zoom_group1[i]);
              		                  // Moves by half the lost size to keep the scaled image
              		                  // centred. For example, width 80 and zoom 0.75 give an
              		                  // offset of 40*0.25 = 10.
              		                  matrixgroup1.postTranslate((float)(xs_group1[i]+group1[i].getWidth()/2*(1-zoom_group1[i])),(float)(ys_group1[i]+group1[i].getHeight()/2*(1-zoom_group1[i])));
              	                      canvas.drawBitmap(group1[i], matrixgroup1, drawPaint);   

              	                     }         	                    	  
              	                   if(!(showgroup[i])){
              	                	  // Keeps decreasing each frame after hiding, past zero;
              	                	  // drawing stops through the 0.01 check.
              	                	  zoom_group1[i]=zoom_group1[i]-0.05;
              	                  }
              	                }
                                	
          	                 for(int i=0;i<showgroup.length;i++){
               	                  if(showgroup[i]||zoom_group2[i]>0.01){
               	           	                    	                    	          
               	                    	if(rotate_group1[i]!=0){
              	                    	   // Selected group2 items also turn 2 degrees per frame.
              	                    	   rotate_group1[i]=rotate_group1[i]+2;
              	                    }
               		                  Matrix matrixgroup2=new Matrix();      
               		                  
               		                  // On a fresh identity matrix preRotate has the same effect
               		                  // as postRotate. The pivot uses group1's size, which matches
               		                  // group2[i] because both decode the same resource.
               		                  matrixgroup2.preRotate((float)rotate_group1[i],group1[i].getWidth()/2,
  		                                      group1[i].getHeight()/2);
               		                  
               		                  matrixgroup2.postScale((float)zoom_group2[i], (float)zoom_group2[i]);
               		                  matrixgroup2.postTranslate((float)(xs_group2[i]+group2[i].getWidth()/2*(1-zoom_group2[i])),(float)(ys_group2[i]+group2[i].getHeight()/2*(1-zoom_group2[i])));
               	                      canvas.drawBitmap(group2[i], matrixgroup2, drawPaint);   

               	                     }
               	                   
               	                   
               	                   if(!(showgroup[i])){
               	                	  zoom_group2[i]=zoom_group2[i]-0.05;
               	                  }
               	                }
             
                                }
                        }
                } catch (Exception e) {
                } finally {
                        // The canvas is posted even after a swallowed drawing error, keeping the
                        // surface unlocked.
                        if (canvas != null)
                                this.surfaceHolder.unlockCanvasAndPost(canvas);
                }
                
                // Sleeps away the rest of the 16 ms; a frame that runs long gets no sleep.
                sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
                if (sleepTime > 0) {
                        try {
                                sleep(sleepTime);
                        } catch (Exception e) {}
                }
        }
}
}
