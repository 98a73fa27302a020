/*
 * Runs the second of these puzzle screens: a puzzle6_view surface fills the window, under an
 * overlay with a pause button, an optional speak button and a sliding header. Touch positions go
 * to static methods of puzzle6_view. A touch-up result of 11 plays main.PlayFinish and opens mMenu
 * after one second. Menu results with request code 1 come back to onActivityResult, where the
 * "action" extra leads to puzzle5, FinishClass, closing or a restart.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Locale;

import lexu.me.childstudy_lite.views.mytextview;

public class puzzle6 extends Activity implements ViewSwitcher.ViewFactory, View.OnClickListener {
	
	private MediaPlayer mMedia_speak;
	private String BgText;
	TextSwitcher Tv_head;
	
	 /**
	  * True while the screen is being left through the menu actions or the back key. onStop then
	  * leaves the music playing, and onStart resets the flag.
	  */
	 boolean myIsChangingAct=false;
	 
	 /**
	  * Blocks the pause button and the menu key from launching mMenu while the delayed launch
	  * after a finished level is still pending.
	  */
	 boolean isWaitingMenu=false;
    
	 @Override
		public void onCreate(Bundle savedInstanceState){super.onCreate(savedInstanceState);
		
		 setContentView(new puzzle6_view(this));
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			
		    BgText=getResources().getString(R.string.info_puzzle);
		    View v=getLayoutInflater().inflate(R.layout.butt_pause, null, false);
			 // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the overlay takes the full width
			 // but only its own height.
			 WindowManager.LayoutParams params =new WindowManager.LayoutParams(-1,-2);
				
				Button But_pause= (Button) v.findViewById(R.id.But_pause);
				But_pause.setOnClickListener(this);
				
				
				 // Any exception from create is ignored, leaving mMedia_speak null and the
				 // completion listener unset.
				 try{mMedia_speak= MediaPlayer.create(this, R.raw.soberi_kartinku);}catch(Exception ex){};
			      if(mMedia_speak!=null){
			    	  mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				    	          public void onCompletion(MediaPlayer mediaPlayer) {
				    	        	  main.upVolumeMusic();
				    	          }});
			      }
			      
			      Button But_speaks= (Button) v.findViewById(R.id.But_say);
			      
			      // Hidden unless the default language is "ru" or "uk"; with "de", for instance,
			      // both negated tests are true and the button becomes GONE.
			      if( !(Locale.getDefault().getLanguage().equalsIgnoreCase("ru")) &&
			    		!(Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))	 ){
			    	  But_speaks.setVisibility(View.GONE);
			      }
			          		 
			     
			      But_speaks.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try{
								if(mMedia_speak!=null){
									// Seeking to 1 ms while the clip plays makes start restart it
									// near the beginning rather than just continue. The volume
									// lowered here is raised again by the completion listener.
									if(mMedia_speak.isPlaying()){
									try{
										mMedia_speak.seekTo(1);}catch(Exception ex){}
									}
								}
								mMedia_speak.start();
								main.downVolumeMusic();
								}catch(Exception ex2){}
						}
			      });
				 
				 Tv_head=(TextSwitcher)v.findViewById(R.id.Tv_header);	
				 // makeView is called through setFactory to create the switcher's children, so
				 // this must run before setTextTvHead.
				 Tv_head.setFactory(this);
					
					Animation in = AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left);
					Animation out =AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
					
					Tv_head.setInAnimation(in);
					Tv_head.setOutAnimation(out);
					
					this.addContentView(v, params);
					setTextTvHead(BgText);
		}
	 
	 public void setTextTvHead(String s)throws NullPointerException{	
			 Tv_head.setText(s);	 
	   }
		 
	 
	@Override
	public View makeView(){TextView t = new mytextview(this);
		t.setGravity(Gravity.TOP);
	    t.setTextSize(25);
	    t.setTextColor(main.getMainTextColor());
	    return t;
	}
		 
	 
		@Override
		protected void onStop() {
			super.onStop();
		
			if(!myIsChangingAct){
			    	main.PauseMyMusic();	      
			}
		}
		 
		@Override
	    protected void onStart() {
	        super.onStart();
	       
	       main.PlayMyMusic();
	       myIsChangingAct=false;
	    }
		@Override
		public boolean onTouchEvent(MotionEvent event){		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {	    
		puzzle6_view.touchDownXY(event.getX(), event.getY());}
	    
	    if (event.getAction() == MotionEvent.ACTION_MOVE) {
	    	puzzle6_view.moveXY(event.getX(), event.getY());		    	
	    }
	    
	    if (event.getAction() == MotionEvent.ACTION_UP){
		// The touch-up result decides the outcome: 10 plays main.PlayOK and 11 finishes the level.
		// Other values, such as -1 with no drawing thread, are ignored, and every touch is claimed
		// by returning true.
		int result=puzzle6_view.touchUpXY(event.getX(), event.getY());
		if(result==10){main.PlayOK();}
		
		if(result==11){ //finish level
			main.PlayFinish();
			isWaitingMenu=true;
			 // Uses the header view's handler for the one-second delay. The run does nothing if
			 // the activity is finishing, and it clears isWaitingMenu only after starting mMenu
			 // with can_exit false.
			 Tv_head.postDelayed(new Runnable() {
		            public void run() {
		               if (isFinishing()) return;
		               Intent i = new Intent();  
		     		   i.setClass(puzzle6.this, mMenu.class);
		    		   i.putExtra("can_exit", false);
		     		   startActivityForResult(i, 1);
		     		  isWaitingMenu=false;
		            }
		        }, 1000L); 
			
		}
		
		
	    }	    
		   return true;			   
		}
		 
	
	    @Override protected void onDestroy() {
	    	super.onDestroy();
	    	// Raises the music volume on every destroy, covering a clip stopped before its
	    	// completion listener could run.
	    	main.upVolumeMusic();
	    	
	     try{
	      if(mMedia_speak!=null){   
	    	     mMedia_speak.release();
	    	    mMedia_speak=null;
		      }
	     }catch(Exception ex){}
	               
	    }
	    
	    /**
	     * Back closes the screen and returns true. The menu key opens mMenu when no finish launch
	     * is waiting, but returns false like any other key.
	     */
	    @Override public boolean onKeyDown(int keyCode, KeyEvent msg) { 
	    	boolean isOK = false;
	        
	       if(keyCode== KeyEvent.KEYCODE_BACK){
	    	   myIsChangingAct=true;
	          finish();
	          isOK = true;}
	       
	       if (keyCode == KeyEvent.KEYCODE_MENU){  
	    	   Intent i = new Intent();  
	 		   i.setClass(this, mMenu.class);
	 		   if(!isWaitingMenu){
	 		   startActivityForResult(i, 1);}
	 		   isOK = false;  
	 		 }
	    	
	    	return isOK;	 
	    }  
	    
	    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    	// The request code is not checked, and results other than RESULT_OK change nothing.
	    	if (resultCode == RESULT_OK) {   
	    	String action = data.getStringExtra("action");
	    	
	    	if(action.equals("back")){
	    		 Intent i = new Intent();  
		 	       i.setClass(this, puzzle5.class);
		 	       startActivity(i);
		 	      finish();
		 	      overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
		 	     myIsChangingAct=true;
	    	}
	    	
	    	if(action.equals("next")){
	    		 Intent i = new Intent();  
		 	       i.setClass(this, FinishClass.class);
		 	       startActivity(i);
		 	      finish();
		 	      overridePendingTransition(R.anim.move_enter_next, R.anim.move_exit_next);
		 	     myIsChangingAct=true;
	    	}
	    	    	
	    	if(action.equals("home")){
	    		myIsChangingAct=true;
		 	    finish();
		 	}
	    	if(action.equals("restart")){
	        	 // Restarts through puzzle6_view's static drawThread. Exceptions, such as the one
	        	 // raised when the field is still null, are swallowed.
	        	 try{puzzle6_view.drawThread.mRestart();}catch(Exception ex){};
	         }
	    
	    	}
	    }  
	
	    @Override
		   public void onClick(View v) {
			   
			   switch(v.getId()){
			   case R.id.But_pause:
				   Intent i = new Intent();  
		 		   i.setClass(this, mMenu.class);
		 		   if(!isWaitingMenu){
		 		   startActivityForResult(i, 1);}
				   break;
			   }
	    }
	    
}
