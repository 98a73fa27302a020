/*
 * Runs one sorting round: two groups of four decoded bitmaps go to a group1_view that fills the
 * screen. Two inflated overlays sit on top of it: a header TextSwitcher with pause and speak
 * buttons, and a goal line at the bottom. Each touch-down is sent to the view, and the integer it
 * returns drives the sounds and text updates; result 3 moves the prompts from the first string
 * pair to the second, and result 2 opens mMenu. The menu's returned action leads to category2 or
 * category4, finishes the activity, or restarts the round. myIsChangingAct stops onStop from
 * pausing the shared music in main while this activity is leaving.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import lexu.me.childstudy_lite.views.group1_view;
import lexu.me.childstudy_lite.views.mytextview;

public class category3 extends Activity implements ViewSwitcher.ViewFactory,
View.OnClickListener{
	
	/**
	 * Holds the play field; touch handling and the menu's restart both delegate to it for hit
	 * results, the remaining count and resetting.
	 */
	group1_view group_view;
	private Bitmap[] group1, group2;
	private MediaPlayer [] mMedia_speak;
	
	/**
	 * These are static so the static setters can reach them; each onCreate overwrites them, so the
	 * setters act on the views of the most recently created instance.
	 */
	static TextSwitcher Tv_head;
	static TextView Tv_goal;
	/**
	 * BgText and BgGoal are the prompt pair shown now: the suffix-1 strings are the starting pair
	 * and the suffix-2 strings the pair shown after result 3. The speak button compares BgText to
	 * choose which clip plays.
	 */
	String BgText, BgText1, BgText2;
	String BgGoal, BgGoal1, BgGoal2;
	
	/**
	 * Set when this activity finishes itself, so onStop leaves the background music playing;
	 * onStart clears it.
	 */
	boolean myIsChangingAct = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		group1 = new Bitmap[]{BitmapFactory.decodeResource(getResources(), R.drawable.hummer),
							  BitmapFactory.decodeResource(getResources(), R.drawable.scissors),
							  BitmapFactory.decodeResource(getResources(), R.drawable.ball),
							  BitmapFactory.decodeResource(getResources(), R.drawable.cup)
								};
		group2 = new Bitmap[]{BitmapFactory.decodeResource(getResources(), R.drawable.chicken),
			                  BitmapFactory.decodeResource(getResources(), R.drawable.cow),
			                  BitmapFactory.decodeResource(getResources(), R.drawable.fox),
			                  BitmapFactory.decodeResource(getResources(), R.drawable.horse)
				            };
		
		// The view is set as content first so that the overlays added later with addContentView
		// are drawn above it.
		group_view = new group1_view(this, group1, group2);
		setContentView(group_view);
		
		BgText = BgText1 = getString(R.string.info_animals);
		BgGoal = BgGoal1 = getString(R.string.info_left_animals);
		BgText2 = getString(R.string.info_predmets);
		BgGoal2 = getString(R.string.info_left_predmets);
		
		LayoutInflater ltInflater = getLayoutInflater();
		// Inflated without a parent; addContentView attaches it later with lp.
		View v3 = ltInflater.inflate(R.layout.butt_pause, null, false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(  
		        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		
		Button But_pause = (Button)v3.findViewById(R.id.But_pause);  
		But_pause.setOnClickListener(this);
		
		// MediaPlayer.create returns null when a clip can't be prepared, so each slot may be null
		// and the loop below skips null slots.
		try {
			mMedia_speak = new MediaPlayer[]{MediaPlayer.create(this, R.raw.naidi_animals),
		            		                 MediaPlayer.create(this, R.raw.naidi_ne_animals)
	                                        };
		} catch (Exception e) {
		}
		
		if (mMedia_speak != null) {
			for(int g = 0; g < mMedia_speak.length; g++) {
				if (mMedia_speak[g] != null)
				mMedia_speak[g].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					// When a clip ends, the music that the speak handler lowered is raised again.
					public void onCompletion(MediaPlayer arg0) {
						 main.upVolumeMusic();
					 }
				});
			}
		 }
		
		 
		 final Button But_speaks = (Button)v3.findViewById(R.id.But_say);
		 
		 // The speak button is shown only for Russian or Ukrainian locales; elsewhere it is GONE,
		 // though its listener is still attached.
		 if (Locale.getDefault().getLanguage().equalsIgnoreCase("ru") ||
				 Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))
				 {} else But_speaks.setVisibility(View.GONE);
		 
		 But_speaks.setOnClickListener(new View.OnClickListener() { 
			    public void onClick(View v) {  
			    	// Any exception thrown in this handler is swallowed.
			    	try {
			    		if (BgText.equals(BgText1)) {
							// If the clip is already playing, it is rewound to 1 ms and started
							// again rather than played twice.
							if (mMedia_speak != null) if (mMedia_speak[0].isPlaying()) try {
								mMedia_speak[0].seekTo(1);	
							} catch (Exception e) {} 
							mMedia_speak[0].start();	
						}
			    		if (BgText.equals(BgText2)) {
			    			if (mMedia_speak[1].isPlaying()) try {
							   	mMedia_speak[1].seekTo(1);	
			    			} catch (Exception e) {}
							mMedia_speak[1].start();
			    		}
						// Lowers the background music while a clip plays; the completion listener
						// restores it.
						main.downVolumeMusic();
					} catch (Exception e) {}
			    }
			  });

		 
		 
		// setFactory must come before any setText, because makeView supplies the switcher's child
		// TextViews.
		Tv_head = (TextSwitcher)v3.findViewById(R.id.Tv_header);
		Tv_head.setFactory(this);
		
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);
		
		
		addContentView(v3, lp);
		
		View v4 = ltInflater.inflate(R.layout.subtext, null, false);
		Tv_goal = (TextView)v4.findViewById(R.id.Tv_goal);
		Tv_goal.setTextColor(main.myAnotherTextColor);
		Tv_goal.setGravity(Gravity.BOTTOM);
		// The same lp object is reused, now with bottom gravity, to pin the goal overlay to the
		// bottom of the screen.
		lp.gravity = Gravity.BOTTOM;
		addContentView(v4, lp);
		
		setTextTvHead(BgText);
		// The starting count is written as 4 here; every later update reads it from
		// group_view.getsummObjects().
		setTextTvGoal(4+" "+BgGoal);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	public View makeView() {
		// The TextSwitcher calls this for each child: a mytextview with top gravity, size 25 and
		// main's text color.
		TextView t = new mytextview(this);
	    t.setGravity(Gravity.TOP);
        t.setTextSize(25);
        t.setTextColor(main.getMainTextColor());
        return t;
        }
	 
	public static void setTextTvHead(String s) throws NullPointerException{
		Tv_head.setText(s);
	}
	
	public static void setTextTvGoal(String s) throws NullPointerException{
		Tv_goal.setText(s);
	}

	@Override
		protected void onStop() {
			super.onStop();
			if (!myIsChangingAct) main.PauseMyMusic();
		}

	@Override
		protected void onStart() {
			super.onStart();
			// Music resumes on every start. The flag is reset so that a later stop caused by
			// something else pauses the music again.
			main.PlayMyMusic();
			myIsChangingAct = false;
		}

	@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
			    // Only ACTION_DOWN is scored. Result 1 plays the OK sound and refreshes the count,
			    // and 2 plays the finish sound and opens mMenu with can_exit false. Result 3 swaps
			    // in the second prompt pair, and any other value changes nothing.
			    int result =(group_view.touchDownXY(event.getX(), event.getY()));
			    if (result == 1){
			    	main.PlayOK();
			    	setTextTvGoal(group_view.getsummObjects()+" "+BgGoal);
				   }
			    else if (result == 2) {
			          main.PlayFinish();
			          setTextTvGoal(group_view.getsummObjects()+" "+BgGoal);
			          Intent intent = new Intent();
			          intent.setClass(this, mMenu.class);
			          intent.putExtra("can_exit", false);
			  	  	  startActivityForResult(intent, 1);
			         } else if (result == 3) {
			        	  BgText = BgText2;
			        	  BgGoal = BgGoal2;
			        	  main.PlayOK();
			        	  setTextTvHead(BgText);
					      setTextTvGoal(group_view.getsummObjects()+" "+BgGoal);
			           }
			}
			// ACTION_UP is forwarded whatever the down result was; returning true keeps the rest
			// of the gesture coming here.
			if (event.getAction() == MotionEvent.ACTION_UP) {
			    group_view.touchUpXY(event.getX(), event.getY());
	        }
			return true;
		}

	@Override
			protected void onDestroy() {
				super.onDestroy();
				// Raises the music in case a clip was still playing when the activity closed.
				main.upVolumeMusic();
				try {
					// If the array itself is null, the resulting exception is caught here.
					if (mMedia_speak[0] != null) mMedia_speak[0].release();
					if (mMedia_speak[1] != null) mMedia_speak[1].release();
					mMedia_speak = null;
				} catch (Exception e) {
				}
			}
	
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back sets the flag before finish so the music keeps playing. Menu opens mMenu with
			// request code 1 and still returns false.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				myIsChangingAct = true;
				finish();
		        return true;
		    }else if (keyCode == KeyEvent.KEYCODE_MENU) {
		    	Intent intent = new Intent();
		        intent.setClass(this, mMenu.class);
			  	startActivityForResult(intent, 1);
			  	return false;
			  } else return false;
		}
	
	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Other result codes, such as RESULT_CANCELED from dismissing the menu, leave the round as
		// it is.
		if (resultCode == RESULT_OK) {
	    
			String action = data.getStringExtra("action");
			
	    // The four checks run one after another; a given action string matches at most one of
	    // them.
	    if (action.equals("back")) {
	    	Intent intent = new Intent();
		    intent.setClass(this, category2.class);
		    startActivity(intent);
			finish();
			overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
			myIsChangingAct = true;
		}
	    
	    if (action.equals("next")) {
	    	Intent intent = new Intent();
	        intent.setClass(this, category4.class);
	    	startActivity(intent);
			finish();
			overridePendingTransition(R.anim.move_enter_next, R.anim.move_exit_next);
			myIsChangingAct = true;
		}
	    
	    if (action.equals("home")) {
	    	myIsChangingAct = true;
			finish();
		}
	    
	    // Restart resets the view and returns the prompts to the first pair, reading the count
	    // back from group_view.
	    if (action.equals("restart")) {
	    	group_view.mRestart();
	    	BgText = BgText1;
    		BgGoal = BgGoal1;
    		setTextTvHead(BgText);
  		    setTextTvGoal(group_view.getsummObjects()+" "+BgGoal);
		}
	    
		 }
		}
	
	/**
	 * Only the pause button is registered with this listener. It opens mMenu without the can_exit
	 * extra, unlike the end-of-round path.
	 */
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.But_pause:
	    	Intent intent = new Intent();
	        intent.setClass(this, mMenu.class);
		  	startActivityForResult(intent, 1);
	      break;
		  }
	 }

		
}
