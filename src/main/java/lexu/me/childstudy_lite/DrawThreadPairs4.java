/*
 * Draws two sets of the same four pictures at random positions over a shaded background and tracks
 * taps that pair equal pictures across the sets. The constructor and mRestart fill per-index
 * arrays for positions, visibility, zoom and spin. findCollisions takes tap coordinates, selects
 * or matches items and reports progress. run, started after setRunning(true), reads those arrays
 * each frame to draw a spinning marker behind the selected item and shrink matched pairs away.
 * Index i in showgroup covers both copies of picture i, so a matched pair hides together.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadPairs4 extends Thread {

static final long FPS = 60;

/**
 * Index of the group1 item that completes the pair, set when group2 item i is tapped; -1 means no
 * group2 item is selected.
 */
int IsFindingId1=-1;
/**
 * Index of the group2 item that completes the pair, set when group1 item i is tapped; -1 means no
 * group1 item is selected.
 */
int IsFindingId2=-1;

/**
 * One-shot flags raised inside findCollisions and cleared there before it returns its code.
 */
boolean playingOk=false;
boolean playingFinish=false;

/**
 * Stays 1 until the all-found result is reported, then drops to 0 so that result comes once per
 * round; mRestart sets it back to 1.
 */
int repeat=1;


private SurfaceHolder surfaceHolder;

private float screenWidth;
private float screenHeight;

private Paint drawPaint = new Paint();
private Paint picture;

/**
 * Separately decoded copies of the same four pictures, so index i in group1 and in group2 form a
 * pair.
 */
private Bitmap[] group1;
private Bitmap[] group2;

/**
 * Marker drawn under the selected item, spinning about its own centre.
 */
private Bitmap selected;

/**
 * Pairs still on screen: 4 at the start, one less per match.
 */
int summObjects;

/**
 * Top-left corners, cloned so these arrays are independent of the ones main returns.
 */
double[] xs_group1;
double[] ys_group1;

double[] xs_group2;
double[] ys_group2;

/**
 * One visibility flag per pair index, shared by both groups.
 */
boolean[] showgroup;

/**
 * Scale per item, 1 at full size; it falls by 0.05 each frame once the item is hidden.
 */
double[] zoom_group1;
double[] zoom_group2;

/**
 * Spin angle in degrees, where non-zero marks a selection. rotate_group2[i] marks group1 item i
 * and rotate_group1[i] marks group2 item i.
 */
double[] rotate_group1;
double[] rotate_group2;

public DrawThreadPairs4(SurfaceHolder surfaceHolder,Resources resources,
                        float screen_x_max, float screen_y_max) {
	
	                         this.surfaceHolder = surfaceHolder;

	                         screenWidth=screen_x_max;
	                         screenHeight=screen_y_max;

                             picture = new Paint();
                             picture.setStyle(Paint.Style.FILL);
                             picture.setAntiAlias(false);
                             picture.setFilterBitmap(false);
                             picture.setDither(false);
                             // Background paint with a screen-sized shader from main, drawn over
                             // the whole canvas at the start of each frame.
                             picture.setShader(main.getRandomShader(screen_x_max,screen_y_max));

                             group1 = new Bitmap[] {
                            		 BitmapFactory.decodeResource(resources, R.drawable.horse),
                            		 BitmapFactory.decodeResource(resources, R.drawable.cow),
                            		 BitmapFactory.decodeResource(resources, R.drawable.chicken),
                            		 BitmapFactory.decodeResource(resources, R.drawable.fox)};

                             group2 = new Bitmap[] {
                            		 BitmapFactory.decodeResource(resources, R.drawable.horse),
                            		 BitmapFactory.decodeResource(resources, R.drawable.cow),
                            		 BitmapFactory.decodeResource(resources, R.drawable.chicken),
                            		 BitmapFactory.decodeResource(resources, R.drawable.fox)};
                    
                             selected=BitmapFactory.decodeResource(resources, R.drawable.selected);

                             summObjects=group1.length;

                             drawPaint.setAntiAlias(false);
                             drawPaint.setFilterBitmap(true);

                             // Fills main's position arrays for both groups; the getters below
                             // read that result, so this call must come first.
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
 * Starts a new round with the same bitmaps: every pair is shown again at full size, the selection
 * is cleared, positions are randomised again and the one-time finish result is rearmed.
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
 * Frees the pixel memory of both groups and drops the background paint. The draw loop reads both
 * every frame, so call this only once drawing has stopped; exceptions are swallowed.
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
 * runFlag is static, so this starts or stops the loop of every DrawThreadPairs4 at once. It must
 * be set true before start(), or run exits immediately.
 */
public void setRunning(boolean run) {
        runFlag = run;
}

private static volatile boolean runFlag = false;


// Returns 2 when all pairs are found, 1 when a pair was matched, 0 otherwise.
public int findCollisions(float x, float y){
		
			try{
				
            // Both loops run for each tap, and each stops at its first visible hit. The hit test
            // uses the unscaled bitmap rectangle with strict bounds, so a point exactly on an edge
            // misses.
            for(int i=0;i<group1.length;i++){
            	if(x>xs_group1[i]&&x<xs_group1[i]+group1[i].getWidth()&&
            			y>ys_group1[i]&&y<(ys_group1[i]+group1[i].getHeight())&&showgroup[i]){ 
                                     
            		    // Tapping the index that was chosen from group2 completes the pair.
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
            		   // Any other hit drops the old selection. Both ids are then -1, so the
            		   // checks below always pass and this item becomes the new selection.
            		   IsFindingId1=-1;
            		   IsFindingId2=-1;
            			   
            			   
            		   if(IsFindingId2==-1){
            			   
            		    if(!(IsFindingId2==i)){
            		    	
            		    	rotate_group1=new double[] {0,0,0,0};
            		    	rotate_group2=new double[] {0,0,0,0};
            		    	
            		    	IsFindingId2=i;
            		    	// Starts the marker on group1 item i at 2 degrees; it only has to be
            		    	// non-zero for run to draw it.
            		    	rotate_group2[i]=2;
            		     }
            		   
            		   break;
            	      }
            		   }
            	
               }
             }
            
            // Same logic as the first loop, for group2. If group1 and group2 items with the same
            // index overlap under the tap, a selection made in the first loop is matched here in
            // the same call.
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
              // The loop stops at the first visible index, so summtrues is only 0 or 1, and 0
              // means every pair is hidden.
              for(int it=0;it<showgroup.length;it++){
               	  if(showgroup[it]){
               		  summtrues=summtrues+1;
               		 break;
               	  }
                }
              
              
             // repeat drops to 0 here, so further taps on an empty board do not report 2 again
             // until mRestart.
             if((summtrues==0)&&repeat==1){

            	 playingFinish=true; 
            	 
                 repeat=repeat-1;
            }
             
             // Checked before playingOk so that the final match returns 2 rather than 1.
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
		// Also the result for a tap that hits nothing, or one that throws inside the try.
		return 0;
	}

/**
 * Touch release is ignored; this always returns 0.
 */
public int findCollisionsUp(float x, float y){
	
	return 0;
	
}



@Override public void run() {
		
        long startTime;
        // 1000 / 60 is integer division, so each frame gets a 16 ms budget.
        final long ticksPS = 1000 / FPS;
        long sleepTime;
        
        while (runFlag) {
                
                startTime = System.currentTimeMillis();
                Canvas canvas = null;
                try {
                        
                        // lockCanvas can return null while the surface is not ready; that frame is
                        // skipped but the pacing still runs.
                        canvas = this.surfaceHolder.lockCanvas(null);
                        synchronized (this.surfaceHolder) {
                                if (canvas != null) {
                                  
                                	canvas.drawRect(0, 0,canvas.getWidth(),canvas.getHeight(), picture);
                                	
                                	for(int i=0;i< showgroup.length;i++){
                                		
              	                      // A hidden item is still drawn while its zoom stays above
              	                      // 0.01. Starting from 1 and losing 0.05 a frame, it shrinks
              	                      // for about 20 frames before it disappears.
              	                      if(showgroup[i]||zoom_group1[i]>0.01){
              	                    	                    	                    	  
              	                    if(rotate_group2[i]!=0){
              	                    	// The angle grows by 0.8 degrees per frame without
              	                    	// wrapping for as long as the item stays selected.
              	                    	rotate_group2[i]=rotate_group2[i]+0.8;
              	                    	
              	                  	  Matrix matrixselected=new Matrix();       
             	                      matrixselected.preRotate((float)rotate_group2[i],selected.getWidth()/2,
             	                   		  selected.getHeight()/2);
             	                      
                   	                // Centres the marker on the item. For example, an item at
                   	                // x=100 that is 120 wide, with a 160-wide marker, puts the
                   	                // marker at 100+60-80 = 80.
                   	                matrixselected.postTranslate((float)((xs_group1[i]+group1[i].getWidth()/2)-selected.getWidth()/2),(float)((ys_group1[i]+group1[i].getHeight()/2)-selected.getHeight()/2));
                   	                
                   	                canvas.drawBitmap(selected, matrixselected, drawPaint);
              	                    }
              		                  Matrix matrixgroup1=new Matrix();       
              		                  matrixgroup1.postScale((float)zoom_group1[i], (float)zoom_group1[i]);
              		                  // Keeps scaling centred. For example, with width 100 and
              		                  // zoom 0.5 the x offset is 50*0.5 = 25, so the 50-pixel
              		                  // image sits in the middle of the original 100.
              		                  matrixgroup1.postTranslate((float)(xs_group1[i]+group1[i].getWidth()/2*(1-zoom_group1[i])),(float)(ys_group1[i]+group1[i].getHeight()/2*(1-zoom_group1[i])));
              	                      canvas.drawBitmap(group1[i], matrixgroup1, drawPaint);   

              	                     }         	                    	  
              	                   if(!(showgroup[i])){
              	                	  // Keeps falling every frame once hidden, even below zero;
              	                	  // only the 0.01 check above stops the drawing.
              	                	  zoom_group1[i]=zoom_group1[i]-0.05;
              	                  }
              	                }
                                	
          	                 // Same drawing for group2, with rotate_group1 deciding whether its
          	                 // marker shows.
          	                 for(int i=0;i<showgroup.length;i++){
               	                  if(showgroup[i]||zoom_group2[i]>0.01){
               	           	                    	                    	          
               	                    	if(rotate_group1[i]!=0){
              	                    	   rotate_group1[i]=rotate_group1[i]+0.8;
              	                  	 
             	                           Matrix matrixselected=new Matrix();       
             	                           matrixselected.preRotate((float)rotate_group1[i], selected.getWidth()/2,
             	                            selected.getHeight()/2);
             	                      
                     	                   matrixselected.postTranslate((float)((xs_group2[i]+group2[i].getWidth()/2)-selected.getWidth()/2),(float)((ys_group2[i]+group2[i].getHeight()/2)-selected.getHeight()/2));
                     	                
                     	                  canvas.drawBitmap(selected, matrixselected, drawPaint);
              	                    }
               		                  Matrix matrixgroup2=new Matrix();       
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
                        // Exceptions while drawing are swallowed and the canvas is still posted,
                        // so the surface never stays locked.
                        if (canvas != null)
                                this.surfaceHolder.unlockCanvasAndPost(canvas);
                }
                
                // Sleeps for what is left of the 16 ms; after a slow frame sleepTime is not
                // positive and the next frame starts at once.
                sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
                if (sleepTime > 0) {
                        try {
                                sleep(sleepTime);
                        } catch (Exception e) {}
                }
        }
}
}
