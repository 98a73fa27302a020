/*
 * Runs a four-piece drag-and-drop puzzle on its own drawing thread. The constructor loads the
 * piece bitmaps, scatters the pieces at random over the left-middle of the screen and fixes the
 * assembly board at the right edge. Touch handling goes in three steps: findCollisions picks a
 * piece on touch-down, MovingObjects drags it, and findCollisionsUp snaps it into its corner of
 * the board and reports progress. run repaints at about 60 frames per second while runFlag is set,
 * reading the same coordinate and can_moving arrays that the touch methods write.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadPuzzle4 extends Thread {
/**
 * Integer division in run makes each frame budget 1000/60 = 16 ms.
 */
static final long FPS = 60;
private SurfaceHolder surfaceHolder;
private float screenWidth,screenHeight;
/**
 * Index of the piece being dragged, or -1 when none is; it starts at 0 until the first touch sets
 * it.
 */
int moving_object;
/**
 * Whole-pixel offset from the dragged piece's top-left corner to the touch point, so the piece
 * does not jump to the finger.
 */
int[] moving_object_correct=new int[2];
double xs_def,ys_def;   //目标区定位用
double[] xs_group1,ys_group1;  //0∽3依次被组合的拼图
double xs_group2,ys_group2;
/**
 * True while a piece is still loose; once a piece snaps, its entry turns false and hit testing and
 * snapping skip it.
 */
boolean[] can_moving;
/**
 * Hint position: centred horizontally over the board, with the hint's bottom edge resting on the
 * board's top edge.
 */
private float[] TargetXY;
private Paint picture;   
private Bitmap[] group1;
private Bitmap group2,Target; 
/**
 * Static, so all instances share one flag; volatile, so the loop in run sees a change made from
 * another thread.
 */
private static volatile boolean runFlag = false;
/**
 * Latched by findCollisionsUp and cleared there as soon as they have been turned into a return
 * code.
 */
boolean playingOk=false,playingFinish=false;

  //-------------------
  Bitmap my_ok;//全部拼好后显示，用以彰显很好的成绩！
  int repeat=1;//1即为新解开，0则是已解开过
 //------------------
  
  public DrawThreadPuzzle4(SurfaceHolder surfaceHolder, Resources resources,  float screen_x_max, float screen_y_max) {
  this.surfaceHolder = surfaceHolder;
  this.screenWidth=screen_x_max;
  this.screenHeight=screen_y_max;  
  picture = new Paint();
  picture.setStyle(Paint.Style.FILL);
  picture.setAntiAlias(false);
  picture.setFilterBitmap(false);
  picture.setDither(false);  
  picture.setShader(main.getRandomShader(screen_x_max,screen_y_max));  //背景随机色
  group1= new Bitmap[] {
  BitmapFactory.decodeResource(resources, R.drawable.puzzle_4_1),
  BitmapFactory.decodeResource(resources, R.drawable.puzzle_4_2),
  BitmapFactory.decodeResource(resources, R.drawable.puzzle_4_3),
  BitmapFactory.decodeResource(resources, R.drawable.puzzle_4_4)
  };
   
  group2 = BitmapFactory.decodeResource(resources, R.drawable.puzzle_1_base);  //目标块组合后的拼图尺寸
  Target = BitmapFactory.decodeResource(resources, R.drawable.target); 

  //目标区→组合区		
   xs_def=0.5*screen_x_max-group2.getWidth()/2;  //位置定义
   ys_def=0.8*screen_y_max-group2.getHeight()/2;
   // Each piece's centre lands in [0.2w, 0.45w); for example, w=1000 and a piece 200 wide gives a
   // left edge between 100 and 350.
   xs_group1=new double[] {  //起始位置！
		   //（0.2・w,w起始x）+（0.25・w范围）-（图1宽中心）  
		   0.2*screen_x_max+Math.random()*0.25*screen_x_max-group1[0].getWidth()/2
		  ,0.2*screen_x_max+Math.random()*0.25*screen_x_max-group1[1].getWidth()/2
		  ,0.2*screen_x_max+Math.random()*0.25*screen_x_max-group1[2].getWidth()/2
		  ,0.2*screen_x_max+Math.random()*0.25*screen_x_max-group1[3].getWidth()/2};	
   // Vertically the centre lands in [0.4h, 0.7h), so every piece starts left of the board.
   ys_group1=new double[] {   //起始位置！上∽下（0.4*h, h）沿用Y轴起始y值+（0.3・h范围）-（图1高中心）
		   0.4*screen_y_max+Math.random()*0.3*screen_y_max-group1[0].getHeight()/2
		  ,0.4*screen_y_max+Math.random()*0.3*screen_y_max-group1[1].getHeight()/2
		  ,0.4*screen_y_max+Math.random()*0.3*screen_y_max-group1[2].getHeight()/2
		  ,0.4*screen_y_max+Math.random()*0.3*screen_y_max-group1[3].getHeight()/2};
	// Board right edge 5 px from the screen edge, vertically centred; the snap targets and the
	// hint derive from this.
	xs_group2=screen_x_max-group2.getWidth()-5;  //右侧垂直居中定位固定
	ys_group2=screen_y_max/2-group2.getHeight()/2; 
   //目标区→组合区
   TargetXY =new float[] {
		   (float) (xs_group2+group2.getWidth()/2-Target.getWidth()/2)
		  ,(float) (ys_group2-Target.getHeight()) };  
   can_moving=new boolean[] {true,true,true,true};
   
   my_ok=BitmapFactory.decodeResource(resources,R.drawable.my_ok);
}
  
  /**
   * Re-scatters over slightly wider ranges than the constructor (x centre 0.15w–0.4w, y centre
   * 0.3h–0.7h), frees all pieces, and resets repeat so the next completion reports 11 again.
   */
  public void mRestart(){
	  can_moving=new boolean[] {true,true,true,true};
	  xs_group1=new double[] {  //起始位置！
			   //（0.15・w起始x）+（0.25・w范围）-（图1宽中心）  
			   0.15*screenWidth+Math.random()*0.25*screenWidth-group1[0].getWidth()/2
			  ,0.15*screenWidth+Math.random()*0.25*screenWidth-group1[1].getWidth()/2
			  ,0.15*screenWidth+Math.random()*0.25*screenWidth-group1[2].getWidth()/2
			  ,0.15*screenWidth+Math.random()*0.25*screenWidth-group1[3].getWidth()/2};	
	   ys_group1=new double[] {   //起始位置！Y轴起始（0.3*h）+（0.4・h范围）-（图1高中心）
			   0.3*screenHeight+Math.random()*0.4*screenHeight-group1[0].getHeight()/2
			  ,0.3*screenHeight+Math.random()*0.4*screenHeight-group1[1].getHeight()/2
			  ,0.3*screenHeight+Math.random()*0.4*screenHeight-group1[2].getHeight()/2
			  ,0.3*screenHeight+Math.random()*0.4*screenHeight-group1[3].getHeight()/2};
	   repeat=1;
  }

 	/**
 	 * Recycles the piece, board and hint bitmaps and drops the references; any exception is
 	 * swallowed.
 	 */
 	public void myClearAll(){
   try{
   for(int i=0;i<group1.length;i++){
	   group1[i].recycle();    
   }
    group2.recycle();
    Target.recycle();
   picture.reset();
   group1=null;
   group2=null;
   Target=null;
   picture=null;
   System.gc();
   }catch(Exception e){}
    }
 	
 	/**
 	 * run checks this flag once per frame, so a stop takes effect after the current frame.
 	 */
 	public void setRunning(boolean run) {  //关闭/重启play
	  runFlag = run;
}
 	
 	/**
 	 * Strict bounds test against loose pieces in index order; the first hit wins and stores the
 	 * grab offset. Each miss sets -1, so no hit leaves -1. The result is always 0.
 	 */
 	public int findCollisions(float x,float y){
 		try {
  	for(int i=0;i<group1.length;i++){  	
  		if(x>xs_group1[i]&&x<xs_group1[i]+group1[i].getWidth()
  		&&y>ys_group1[i]&&y<ys_group1[i]+group1[i].getHeight()&&can_moving[i]) {
  			moving_object=i;
  			//用以纠正拖动中心到点中位置
  			moving_object_correct[0]=(int)(x-xs_group1[i]);
  			moving_object_correct[1]=(int)(y-ys_group1[i]);
  			return 0;
  		}
  		else 
  	  		{moving_object=-1;	}
  	  }
 	 return 0;
		}catch (Exception e) {
			return 0;
			}
}
 	
 	/**
 	 * With no piece selected (-1) the move is ignored.
 	 */
 	public void MovingObjects(float x,float y){	
 		if(moving_object!=-1){
 			//按点中位置纠正XY，使拖动时触点相对拼图不发生位移
 			xs_group1[moving_object]=x-moving_object_correct[0];		
 			ys_group1[moving_object]=y-moving_object_correct[1];		
 			};  
 	}
 
 	/**
 	 * Returns 11 the first time all four pieces are placed in a round, 10 when this release
 	 * snapped a piece, and 0 otherwise.
 	 */
 	public int findCollisionsUp(float x,float y){
 		try {
 		// Piece i belongs at one board corner (0 top-left, 1 top-right, 2 bottom-right, 3
 		// bottom-left) and snaps when that corner is strictly within 30 px of the board's corner
 		// on both axes.
 		if(moving_object>=0&&moving_object<xs_group1.length){
 			//-----0
 		if(moving_object==0
 				&&xs_group1[moving_object]-xs_group2<30		
		   &&xs_group1[moving_object]-xs_group2>-30
		   &&ys_group1[moving_object]-ys_group2<30
		   &&ys_group1[moving_object]-ys_group2>-30
		   &&can_moving[moving_object]
		  )  {
 					xs_group1[moving_object]=xs_group2;
 					ys_group1[moving_object]=ys_group2;			
 					can_moving[moving_object]=false;	
 					playingOk=true;					
 		}
 		//-----1
 		if(moving_object==1
 				&&xs_group1[moving_object]+group1[moving_object].getWidth()-xs_group2-group2.getWidth()<30		
		   &&xs_group1[moving_object]+group1[moving_object].getWidth()-xs_group2-group2.getWidth()>-30
		   &&ys_group1[moving_object]-ys_group2<30
		   &&ys_group1[moving_object]-ys_group2>-30
		   &&can_moving[moving_object]
		  )  {
 					// Right-aligned: a board at x=700 that is 300 wide and a piece 150 wide give
 					// x=850.
 					xs_group1[moving_object]=xs_group2+group2.getWidth()-group1[moving_object].getWidth();
 					ys_group1[moving_object]=ys_group2;			
 					can_moving[moving_object]=false;	
 					playingOk=true;					
 		}
 		//-----2
 		if(moving_object==2
 				&&xs_group1[moving_object]+group1[moving_object].getWidth()-xs_group2-group2.getWidth()<30		
		   &&xs_group1[moving_object]+group1[moving_object].getWidth()-xs_group2-group2.getWidth()>-30
		   &&ys_group1[moving_object]+group1[moving_object].getHeight()-ys_group2-group2.getHeight()<30
		   &&ys_group1[moving_object]+group1[moving_object].getHeight()-ys_group2-group2.getHeight()>-30
		   &&can_moving[moving_object]
		  )  {
 					xs_group1[moving_object]=xs_group2+group2.getWidth()-group1[moving_object].getWidth();
 					ys_group1[moving_object]=ys_group2+group2.getHeight()-group1[moving_object].getHeight();			
 					can_moving[moving_object]=false;
 					playingOk=true;	
 		}
 		//-----3
 		if(moving_object==3
 				&&xs_group1[moving_object]-xs_group2<30		
		   &&xs_group1[moving_object]-xs_group2>-30
		   &&ys_group1[moving_object]+group1[moving_object].getHeight()-ys_group2-group2.getHeight()<30
		   &&ys_group1[moving_object]+group1[moving_object].getHeight()-ys_group2-group2.getHeight()>-30
		   &&can_moving[moving_object]
		  )  {
 					xs_group1[moving_object]=xs_group2;
 					ys_group1[moving_object]=ys_group2+group2.getHeight()-group1[moving_object].getHeight();			
 					can_moving[moving_object]=false;
 					playingOk=true;	
 		}
 		//-----nothing
 		}
 		/*针对目标区域
 		 * 判断是否全都为false，即是！*/
 		int summtrues=0;
 		// The loop stops at the first loose piece, so the count is only 0 or 1; 0 means every
 		// piece is placed.
 		for(int x1=0;x1<can_moving.length;x1++){
 			if(can_moving[x1]) {summtrues++;break;}
 		}
 		if(summtrues==0){
 			// repeat drops to 0, so later releases still call prepareToDrawOk but no longer raise
 			// the finish signal.
 			if(repeat==1) {playingFinish=true;repeat--;}
 			main.prepareToDrawOk();
 		}
 			//--------------------向调用方发出解完信号
 			if(playingFinish) {
 				playingFinish=false;
 				playingOk=false;
 				return 11;
 			}
 			if(playingOk){
 			playingOk=false;
 			return 10;
 			} else{
 			return 0;
 			}
 		} catch (Exception e) {
 			return 0;
 		}
 	} 	
  /**
   * Draws the background, board, loose pieces (index 3 first, so piece 0 lies on top), the pulsing
   * hint, the dragged piece and the success image, then sleeps for the rest of the frame.
   */
  public void run() {
   long startTime;
   long ticksPS = 1000 / FPS;
   long sleepTime;
   //control the vertical zoom_in/out of Target, 0.65∽1.0
   float widthTarget;
   widthTarget=1;
   // false shrinks the hint, true grows it back toward 1.0.
   boolean zoom_in_out=false; //high→low
   while (runFlag) {
  //清零
  startTime = System.currentTimeMillis();

  Canvas canvas = null;
  
  try {
   canvas = surfaceHolder.lockCanvas(null);
   // A null canvas, such as when the surface is not ready, skips drawing but still keeps the frame
   // timing.
   synchronized (surfaceHolder) {
   if(canvas!=null){
     //底色	
    canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(),picture);
   //目标区  			
   Matrix matrixgroup2 = new Matrix();				
   matrixgroup2.postTranslate((float)xs_group2, (float)ys_group2);
   canvas.drawBitmap(group2, matrixgroup2, null);
    //拼图区		
  for(int i=can_moving.length-1;i>=0;i--){    
   Matrix matrixgroup1 = new Matrix();  
   matrixgroup1.postTranslate((float)xs_group1[i],(float) ys_group1[i]);
   canvas.drawBitmap(group1[i],matrixgroup1,null);	  
  }
       //尚未放置任何拼图时显示目标提示
         if(can_moving[0]&&can_moving[1]&&can_moving[2]&&can_moving[3]){
        	 Matrix matrixTarget = new Matrix();
        	 // Scaling before translating shrinks the hint toward its top edge, so it squashes
        	 // downward from the board.
        	 matrixTarget.postScale(1, widthTarget);	
        	 matrixTarget.postTranslate(TargetXY[0], TargetXY[1]);	
        	 canvas.drawBitmap(Target,matrixTarget,null);
        	 //放大、缩放效果
        	 if(zoom_in_out==true){
        		 // Steps of 0.01 take about 35 frames each way between 0.65 and 1.0.
        		 widthTarget+=0.01;
        		 if (widthTarget>=1.0){
        			 zoom_in_out=false;
        		 }
        	 }else{
        		 widthTarget-=0.01;
        		 if (widthTarget<=0.65){
        		zoom_in_out=true;
        		 }
        		 
        	 }
        	 
          }
           //--正在拖动拼图，最后绘制使其位于最上层
       if((moving_object>-1)&(moving_object<group1.length)&(moving_object<xs_group1.length)&(moving_object<ys_group1.length)){
       try {
       Matrix matrixgroup1 = new Matrix();  
       matrixgroup1.postTranslate((float)xs_group1[moving_object], 
    		   (float)ys_group1[moving_object]);
       canvas.drawBitmap(group1[moving_object],matrixgroup1,null);	
       } catch (ArrayIndexOutOfBoundsException e) {
       }
       }
       //------------------------
         if((can_moving[0]==false)&&(can_moving[1]==false)&&(can_moving[2]==false)&&(can_moving[3]==false)){
         // The success image's right edge touches the board's left edge, and it is vertically
         // centred on the screen.
         main.drawMyOk(canvas, my_ok,
        		 (float)(xs_group2-my_ok.getWidth()),screenHeight/2-my_ok.getHeight()/2);
         }
         } 
   }} catch (Exception e) {  } 
  	finally {   
     // Only a canvas that was actually locked is posted.
     if (canvas != null) {
      surfaceHolder.unlockCanvasAndPost(canvas);    
     }   
  	}
  //计算绘制所用时间来判定sleep时间
  sleepTime = ticksPS - (System.currentTimeMillis() - startTime);
 
  if (sleepTime > 0) {
   try {
    //每一次更新的sleep,控制在每秒60帧
    sleep(sleepTime);
   }catch (Exception e) {}
  }
  }
 }
}
