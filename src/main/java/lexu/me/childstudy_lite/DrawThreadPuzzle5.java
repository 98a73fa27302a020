/*
 * Runs a five-piece drag-and-drop puzzle on a SurfaceHolder: a thread redraws at about 60 frames
 * per second while touch handlers move pieces and snap them onto a base picture. The caller
 * presses with findCollisions, drags with MovingObjects and releases with findCollisionsUp. These
 * share moving_object, the grab offset and the position arrays with the render loop in run, and
 * the handlers take no lock. A piece locked in place is flagged false in can_moving; once all five
 * are locked, the release handler reports completion and the loop draws the my_ok image.
 * setRunning gates the loop, and myClearAll frees the bitmaps afterwards.
 */
package lexu.me.childstudy_lite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.SurfaceHolder;

class DrawThreadPuzzle5 extends Thread {
    private SurfaceHolder surfaceHolder;
    /**
     * Frame rate target; run divides 1000 by it in integer math, giving a 16 ms budget per frame
     * rather than 16.67.
     */
    static final long FPS = 60;
    /**
     * Static, so setRunning on any instance starts or stops the loop of every instance; volatile
     * so the render thread sees a change made from another thread.
     */
    private static volatile boolean runFlag = false;
    /**
     * Index into group1 of the piece being dragged, or -1 after a press that hit no free piece.
     */
    int moving_object;
    /**
     * Offset from the piece's top-left corner to the touch point at press time, so dragging does
     * not make the piece jump under the finger.
     */
    int[] moving_object_correct= new int[2];
    boolean playingOk=false,playingFinish=false;
    /**
     * Lets the finish result 11 be reported only once per round; mRestart sets it back to 1.
     */
    int repeat=1;
    private  float screenWidth,screenHeight;
    private Paint  picture;
    private Bitmap[] group1;
    private Bitmap group2;
    private Bitmap Target;
    double xs_def,ys_def;
    double[]xs_group1,ys_group1;
    double xs_group2,ys_group2;
    private float[]TargetXY;
    /**
     * True while a piece is still free; set false when it snaps into its corner of the base, after
     * which a press can no longer pick it up.
     */
    boolean[]can_moving;
    Bitmap my_ok;

    public DrawThreadPuzzle5(SurfaceHolder surfaceHolder, Resources resources,float screen_x_max,float screen_y_max) {
        this.surfaceHolder = surfaceHolder;
        this.screenWidth = screen_x_max;
        this.screenHeight = screen_y_max;

        picture = new Paint();
        picture.setStyle(Paint.Style.FILL);
        picture.setAntiAlias(false);
        picture.setFilterBitmap(false);
        picture.setDither(false);
        picture.setShader(main.getRandomShader(screen_x_max,screen_y_max));
        //init play

        group1=new Bitmap[5];
        group1[0]= BitmapFactory.decodeResource(resources, R.drawable.puzzle_5_1);
        group1[1]= BitmapFactory.decodeResource(resources, R.drawable.puzzle_5_2);
        group1[2]= BitmapFactory.decodeResource(resources, R.drawable.puzzle_5_3);
        group1[3]= BitmapFactory.decodeResource(resources, R.drawable.puzzle_5_4);
        group1[4]= BitmapFactory.decodeResource(resources, R.drawable.puzzle_5_5);
        group2= BitmapFactory.decodeResource(resources, R.drawable.puzzle_1_base);
        Target= BitmapFactory.decodeResource(resources, R.drawable.target);

        xs_def=screen_x_max*0.5-group2.getWidth()/2;
        ys_def=screen_y_max*0.8-group2.getHeight()/2;

        // Each piece is centred at a random x in [0.2, 0.45) of the screen width and y in [0.4,
        // 0.7) of the height, then shifted back by half its size to get its top-left corner; with
        // width 1000 and a random value of 0.5 the centre x is 325.
        xs_group1=new double[]{(screen_x_max*Math.random()*0.25+screen_x_max*0.2)-group1[0].getWidth()/2,
                             (screen_x_max*Math.random()*0.25+screen_x_max*0.2)-group1[1].getWidth()/2,
                             (screen_x_max*Math.random()*0.25+screen_x_max*0.2)-group1[2].getWidth()/2,
                             (screen_x_max*Math.random()*0.25+screen_x_max*0.2)-group1[3].getWidth()/2,
                             (screen_x_max*Math.random()*0.25+screen_x_max*0.2)-group1[4].getWidth()/2 };
        ys_group1=new double[]{(screen_y_max*Math.random()*0.3+screen_y_max*0.4)-group1[0].getHeight()/2,
                               (screen_y_max*Math.random()*0.3+screen_y_max*0.4)-group1[1].getHeight()/2,
                               (screen_y_max*Math.random()*0.3+screen_y_max*0.4)-group1[2].getHeight()/2,
                               (screen_y_max*Math.random()*0.3+screen_y_max*0.4)-group1[3].getHeight()/2,
                               (screen_y_max*Math.random()*0.3+screen_y_max*0.4)-group1[4].getHeight()/2 };

        // The base sits 5 px in from the right edge and is vertically centred; every snap check in
        // findCollisionsUp measures against its corners.
        xs_group2=screen_x_max-group2.getWidth()-5;
        ys_group2=screen_y_max/2-group2.getHeight()/2;

        // The target marker is centred horizontally over the base, with its bottom edge touching
        // the base's top edge.
        TargetXY= new float[]{(float) (xs_group2+group2.getWidth()/2-Target.getWidth()/2),(float)(ys_group2-Target.getHeight())};
        can_moving=new boolean[]{true,true,true,true,true};

        my_ok=BitmapFactory.decodeResource(resources, R.drawable.my_ok);
    }

    /**
     * Starts a new round with every piece free and rescattered; the ranges differ from the
     * constructor's, with the x centre in [0.15, 0.40) of the width and the y centre in [0.3, 0.7)
     * of the height.
     */
    public void mRestart(){
        can_moving=new boolean[]{true,true,true,true,true};
        xs_group1=new double[]{(screenWidth*Math.random()*0.25+screenWidth*0.15)-group1[0].getWidth()/2,
                                (screenWidth*Math.random()*0.25+screenWidth*0.15)-group1[1].getWidth()/2,
                                (screenWidth*Math.random()*0.25+screenWidth*0.15)-group1[2].getWidth()/2,
                                (screenWidth*Math.random()*0.25+screenWidth*0.15)-group1[3].getWidth()/2,
                                (screenWidth*Math.random()*0.25+screenWidth*0.15)-group1[4].getWidth()/2 };
        ys_group1=new double[]{(screenHeight*Math.random()*0.4+screenHeight*0.3)-group1[0].getHeight()/2,
                               (screenHeight*Math.random()*0.4+screenHeight*0.3)-group1[1].getHeight()/2,
                               (screenHeight*Math.random()*0.4+screenHeight*0.3)-group1[2].getHeight()/2,
                               (screenHeight*Math.random()*0.4+screenHeight*0.3)-group1[3].getHeight()/2,
                               (screenHeight*Math.random()*0.4+screenHeight*0.3)-group1[4].getHeight()/2 };
        repeat=1;
    }
    /**
     * Recycles the puzzle bitmaps and drops the references, so call it only after the render loop
     * has stopped. Any exception is swallowed, including the one a second call hits on the nulled
     * fields.
     */
    public void myClearAll() {
        try {
            for (int i = 0; i<group1.length;i++){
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
        } catch (Exception e) {
        }
    }
    public void setRunning(boolean run) {
        runFlag = run;
    }
    /**
     * Hit-tests free pieces in index order and takes the first whose bounds strictly contain the
     * point, so where pieces overlap the lowest index wins. Each miss sets moving_object to -1, so
     * it ends at -1 only if no piece was hit. The return value is always 0.
     */
    public int findCollisions(float x,float y) {
        try {
            for( int i=0;i<group1.length;i++) {
                if(x>xs_group1[i] && x<xs_group1[i]+group1[i].getWidth() && y>ys_group1[i] && y<ys_group1[i]+group1[i].getHeight()&& can_moving[i]) {
                    moving_object = i;
                    moving_object_correct[0]=(int)(x-xs_group1[i]);
                    moving_object_correct[1]=(int)(y-ys_group1[i]);
                    return 0;
                }
                moving_object = -1;
            }

        } catch (Exception e) {
        }
        return 0;
    }
    /**
     * Keeps the grab offset: grabbing at (120, 80) a piece whose corner is at (100, 50) stores
     * (20, 30), so a move to (200, 200) puts the corner at (180, 170).
     */
    public void MovingObjects(float x,float y){
        if (moving_object!=-1 ){
            xs_group1[moving_object]=x-moving_object_correct[0];
            ys_group1[moving_object]=y-moving_object_correct[1];
        }
    }
    /**
     * On release, snaps the dragged piece into its own corner of the base when the matching
     * corners are strictly within 30 px on both axes. Pieces 0 and 4 go to the top-left, 1 to the
     * top-right, 2 to the bottom-right and 3 to the bottom-left. Returns 11 the first time all
     * pieces are locked, 10 when this release snapped a piece, otherwise 0.
     */
    public int findCollisionsUp(float x,float y) {
        try {
            if(moving_object>=0 && moving_object<xs_group1.length ) {
                if((moving_object==0||moving_object==4)&& ((xs_group1[moving_object] - xs_group2)<30 && (xs_group1[moving_object] - xs_group2)>-30 &&(ys_group1[moving_object] - ys_group2)<30 && (ys_group1[moving_object] - ys_group2)>-30  && can_moving[moving_object])) {
                    xs_group1[moving_object]=xs_group2;
                    ys_group1[moving_object]=ys_group2;
                    can_moving[moving_object]=false;
                    playingOk=true;
                }
                // Piece 1 aligns right edges. With the base at x 1000 and 300 wide and the piece
                // 100 wide, a piece at x 1215 has its right edge 15 px past 1300, inside the
                // window, so it snaps to x 1200.
                if(moving_object==1&& ((xs_group1[moving_object]+group1[moving_object].getWidth() - xs_group2-group2.getWidth())<30 && (xs_group1[moving_object]+group1[moving_object].getWidth() - xs_group2-group2.getWidth())>-30 &&(ys_group1[moving_object] - ys_group2)<30 && (ys_group1[moving_object] - ys_group2)>-30  && can_moving[moving_object])) {
                    xs_group1[moving_object]=xs_group2+group2.getWidth()-group1[moving_object].getWidth();
                    ys_group1[moving_object]=ys_group2;
                    can_moving[moving_object]=false;
                    playingOk=true;
                }
                if(moving_object==2&& ((xs_group1[moving_object]+group1[moving_object].getWidth() - xs_group2-group2.getWidth())<30 && (xs_group1[moving_object]+group1[moving_object].getWidth() - xs_group2-group2.getWidth())>-30 &&(ys_group1[moving_object]+group1[moving_object].getHeight() - ys_group2-group2.getHeight())<30 && (ys_group1[moving_object]+group1[moving_object].getHeight() - ys_group2 -group2.getHeight())>-30 && can_moving[moving_object])) {
                    xs_group1[moving_object]=xs_group2+group2.getWidth()-group1[moving_object].getWidth();
                    ys_group1[moving_object]=ys_group2+group2.getHeight()-group1[moving_object].getHeight();
                    can_moving[moving_object]=false;
                    playingOk=true;
                }
                if(moving_object==3&& ((xs_group1[moving_object] - xs_group2)<30 && (xs_group1[moving_object] - xs_group2)>-30 &&(ys_group1[moving_object]+group1[moving_object].getHeight() - ys_group2-group2.getHeight())<30 && (ys_group1[moving_object]+group1[moving_object].getHeight() - ys_group2-group2.getHeight())>-30  && can_moving[moving_object])) {
                    xs_group1[moving_object]=xs_group2;
                    ys_group1[moving_object]=ys_group2+group2.getHeight()-group1[moving_object].getHeight();
                    can_moving[moving_object]=false;
                    playingOk=true;
                }
            }
            // The loop stops at the first free piece, so summtrues is only 0 or 1, and 0 means
            // every piece is locked.
            int summtrues=0;
            for(int i=0;i<can_moving.length;i++) {
                if(can_moving[i]) {
                    summtrues++;
                    break;
                }
            }

            if (summtrues==0) {
                // repeat makes the finish flag fire once per round, but prepareToDrawOk is still
                // called on every release after completion.
                if(repeat==1){
                    playingFinish=true;
                    repeat--;
                }
                main.prepareToDrawOk();
            }
            // Finish outranks a plain snap, and both flags are cleared so they do not carry over
            // into the next release.
            if (playingFinish) {
                playingFinish=false;
                playingOk=false;
                return 11;
            }
            if (playingOk) {
                playingOk=false;
                return 10;
            }
        } catch (Exception e) {
        }
        return 0;
    }

    @Override
    public void run() {
        Canvas canvas;
        long ticksPS = 1000 / FPS;
        long startTime;
        long sleepTime;
        float sizeTarget=1;
        boolean sizeIncreasing = false;

        while (runFlag) {
            startTime = System.currentTimeMillis();
            canvas = null;

            try {

                canvas = surfaceHolder.lockCanvas(null);
                synchronized (surfaceHolder) {

                    if (canvas != null) {
                        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), picture);
                        Matrix matrixgroup2= new Matrix();
                        matrixgroup2.postTranslate((float)xs_group2,(float)ys_group2);
                        canvas.drawBitmap(group2,matrixgroup2,null);

                        // Drawn from index 4 down to 0 so lower indices end up on top, matching
                        // the lowest-index-first hit test in findCollisions.
                        for(int i=can_moving.length-1;i>=0;i--){
                            Matrix matrixgroup1 = new Matrix();
                            matrixgroup1.postTranslate((float) xs_group1[i],(float) ys_group1[i]);
                            canvas.drawBitmap(group1[i],matrixgroup1,null);
                        }
                        // The target pulses only while no piece has been placed. Its vertical
                        // scale swings between 1 and about 0.65 in 0.01 steps, roughly 35 frames
                        // each way. Because the scale is applied before the translation, its top
                        // edge stays fixed.
                        if (can_moving[0] && can_moving[1] && can_moving[2] && can_moving[3] && can_moving[4]) {
                            Matrix matrixTarget= new Matrix();
                            matrixTarget.postScale(1,sizeTarget);
                            matrixTarget.postTranslate(TargetXY[0],TargetXY[1]);
                            canvas.drawBitmap(Target,matrixTarget,null);
                            if (sizeIncreasing) {
                                sizeTarget+=0.01;
                                if (sizeTarget>=1)
                                    sizeIncreasing = false;
                            } else {
                                sizeTarget-=0.01;
                                if (sizeTarget<=0.65)
                                    sizeIncreasing = true;
                            }
                        }
                        // The dragged piece is drawn a second time so it stays above every other
                        // piece; the non-short-circuit & still works because none of the terms
                        // index an array.
                        boolean able= (moving_object>-1)&(moving_object<group1.length) & (moving_object<xs_group1.length) & (moving_object<ys_group1.length);
                        if(able){
                            try{
                                Matrix matrixgroup1= new Matrix();
                                matrixgroup1.postTranslate((float) xs_group1[moving_object],(float) ys_group1[moving_object]);
                                canvas.drawBitmap(group1[moving_object],matrixgroup1,null);
                            }catch (ArrayIndexOutOfBoundsException e ){}

                        }

                        // Once every piece is locked, the my_ok image is drawn just left of the
                        // base and vertically centred on the screen.
                        if (!can_moving[0] && !can_moving[1] && !can_moving[2] && !can_moving[3] && !can_moving[4]) {

                            main.drawMyOk(canvas,my_ok,(float) (xs_group2-my_ok.getWidth()),screenHeight/2-my_ok.getHeight()/2);
                        }
                    }
                }

            } catch (Exception e) {
            }finally {
                // Posting in finally releases the surface even when drawing throws, so the next
                // lockCanvas can succeed.
                if (canvas != null) {
                    surfaceHolder.unlockCanvasAndPost(canvas);
                }
            }

            // Sleeps only for the rest of the 16 ms budget; a frame that overran skips the sleep
            // and the next one starts at once.
            sleepTime = ticksPS-(System.currentTimeMillis() - startTime);
            try {
                if (sleepTime > 0)
                    sleep(sleepTime);
            } catch (Exception e) {}
        }
    }
}
