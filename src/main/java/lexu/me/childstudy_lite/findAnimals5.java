/*
 * Runs the fishes round of the animal-finding game: a finding5_view surface draws the scene and a
 * header bar from butt_pause_animals is laid over it. Touch events go to the static hit-test
 * methods of finding5_view, whose result codes trigger a sound, a counter refresh from
 * drawThread.summAnimal, or the mMenu screen. The "action" extra that mMenu returns is read in
 * onActivityResult to go back to findAnimals4, forward to findAnimals6, leave, or restart. Music
 * is controlled through static calls on main, and myIsChangingAct keeps onStop from pausing it
 * when this activity leaves on purpose.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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

public class findAnimals5 extends Activity implements View.OnClickListener,
		ViewSwitcher.ViewFactory {

	/**
	 * Kept static for the static setTextTvHead; the latest onCreate replaces it, so only the most
	 * recently created instance's header gets updated.
	 */
	static TextSwitcher Tv_head;
	static TextView Tv_1, Tv_2;

	private MediaPlayer mMedia_speak;
	private String BgText;
	/**
	 * True only between a deliberate finish and the next onStart; onStop reads it to decide
	 * whether to pause the shared music.
	 */
	boolean myIsChangingAct = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		finding5_view m_finding_view5 = new finding5_view(this);
		setContentView(m_finding_view5);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
		BgText = this.getResources().getString(R.string.info_fishes);
		
		// Built without a parent and added with addContentView, so the header bar overlays the
		// surface set by setContentView.
		View view_pause = getLayoutInflater().inflate(
				R.layout.butt_pause_animals, null, false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		Button But_pause = (Button) view_pause.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);

        // Any failure in MediaPlayer.create is ignored, leaving mMedia_speak null; every use after
        // this sits behind a null check or a try.
        try {
    		mMedia_speak = MediaPlayer.create(this, R.raw.find_fishes);
        }
        catch(Exception e) {}
 		if (mMedia_speak!=null) mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Brings the background music back up once the spoken hint finishes, pairing with
				// downVolumeMusic in the speak handler.
				main.upVolumeMusic();

			}
		});
 		
 		// hide button speak if locale is neither Russian nor Ukrainian
 		Button But_speaks = (Button)view_pause.findViewById(R.id.But_say);
 		if (!(Locale.getDefault().getLanguage().equalsIgnoreCase("ru") || Locale.getDefault().getLanguage().equalsIgnoreCase("uk")))
 			But_speaks.setVisibility(View.GONE);
 		// onClick button speaks
 		But_speaks.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				try
				{
					// if previous sound is still playing, rewind it and play from the beginning
					if (mMedia_speak!=null) {
						if (mMedia_speak.isPlaying())
							try { 
								// Seeking to 1 ms while playing makes the following start()
								// continue from near the beginning instead of being ignored.
								mMedia_speak.seekTo(1);
							} catch(Exception e){}
					}
					
					mMedia_speak.start();

					// Ducks the background music under the hint; the completion listener restores
					// it.
					main.downVolumeMusic();
				}
				catch(Exception e) {}
				
			}
		});

		
		
		Tv_head = (TextSwitcher) view_pause.findViewById(R.id.Tv_header);
		Tv_1 = (TextView) view_pause.findViewById(R.id.Tv_header_1);
		Tv_2 = (TextView) view_pause.findViewById(R.id.Tv_header_2);
		// The switcher asks makeView for its child views here, so each counter value appears in
		// the same 25-size yellow style.
		Tv_head.setFactory(this);

		// New counter text slides in upward and the old text slides out downward.
		Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		Animation out = AnimationUtils
				.loadAnimation(this, R.anim.slide_out_down);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);
		this.addContentView(view_pause, lp);
		
		Tv_1.setTextSize(25);
		Tv_1.setTextColor(Color.YELLOW);
		// The header reads as BgText, an opening bracket, the switched counter text, then a
		// closing bracket.
		Tv_1.setText(BgText+ " (");
		Tv_2.setTextSize(25);
		Tv_2.setTextColor(Color.YELLOW);
		Tv_2.setText(")");
		
		// The counter begins as the fixed text "7"; later touches and restarts replace it with
		// drawThread.summAnimal.
		setTextTvHead("7");

	}

	/**
	 * Static so callers without an instance can change the header; it fails if Tv_head has not
	 * been assigned by an onCreate.
	 */
	public static void setTextTvHead(String strText)  throws NullPointerException{
		Tv_head.setText(strText);
	}

	@Override
	public View makeView() {
		TextView t = new mytextview(this);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setTextSize(25);
		t.setTextColor(Color.YELLOW);
		return t;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Music is paused only for stops that this activity did not cause by finishing, such as
		// the user switching apps.
		if (!myIsChangingAct)
			main.PauseMyMusic();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restarts the music whenever the activity becomes visible again, including after mMenu
		// closes.
		main.PlayMyMusic();
		myIsChangingAct = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// touchDownXY returns -1 when the draw thread is missing; codes other than 1 and 2
			// cause nothing here.
			int result = finding5_view.touchDownXY(event.getX(), event.getY());
			

			if (result == 1) {
				main.PlayOK();
				setTextTvHead(""+finding5_view.drawThread.summAnimal);
			}

			// Code 2 plays the finish sound, opens mMenu with can_exit false and then refreshes
			// the counter.
			if (result == 2) {
				main.PlayFinish();
				Intent i = new Intent();
				i.setClass(findAnimals5.this, mMenu.class);
				i.putExtra("can_exit", false);
				this.startActivityForResult(i, 1);
				setTextTvHead(""+finding5_view.drawThread.summAnimal);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Up events are forwarded without using the returned value; moves and other actions
			// are dropped.
			finding5_view.touchUpXY(event.getX(), event.getY());	
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Raises the music volume again in case the hint was cut off before its completion
		// listener ran.
		main.upVolumeMusic();
		try {
			if (mMedia_speak!=null) {
				mMedia_speak.release();
				mMedia_speak=null;
			}
			
		}
		catch(Exception e) {}
	}

	
	 @Override
   	 public boolean onKeyDown(int keyCode, KeyEvent event) {
   		 boolean taken = true;

		 // Back returns true and finishes with myIsChangingAct set; any other key returns false,
		 // so after the menu key opens mMenu the key still goes on to default handling.
		 if (keyCode == KeyEvent.KEYCODE_BACK) {
			 myIsChangingAct=true;
		     finish();
	   	 }
   		 else {
   			 if (keyCode == KeyEvent.KEYCODE_MENU) {
   			 
   				Intent i = new Intent();
				i.setClass(findAnimals5.this, mMenu.class);
				this.startActivityForResult(i, 1);
   			 }
   			 taken = false;
   		 }
   	 
		 return taken;
   	 }	
	
	  @Override
	     protected void onActivityResult(int requestCode, int resultCode,
	 			Intent data) {

	    	// requestCode is ignored, so all mMenu launches share this handling; without
	    	// RESULT_OK, for example when the menu is backed out of, the round stays as it is.
	    	if (resultCode == Activity.RESULT_OK) {
				String action = data.getStringExtra("action");
								
				if (action.equals("back")) {
  
					Intent i = new Intent();
					// Back leads to the previous round, findAnimals4, and uses the backward slide
					// animation.
					i.setClass(findAnimals5.this, findAnimals4.class);
					startActivity(i);
					
					finish();
					// overridePendingTransition must come right after startActivity or finish to
					// replace the default animation.
					overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
					// Set after finish() yet before the framework's later onStop call, so the
					// music carries on into the next screen.
					myIsChangingAct=true;
				}
				
				if (action.equals("next")) {

					Intent i = new Intent();
					// Next leads on to findAnimals6 with the forward slide animation.
					i.setClass(findAnimals5.this, findAnimals6.class);
					startActivity(i);
					
					finish();
					overridePendingTransition(R.anim.move_enter_next, R.anim.move_exit_next);
					myIsChangingAct=true;
				}
				
 				if (action.equals("home")){
 					myIsChangingAct=true;
 					finish();
 				}
 				
 				if (action.equals("restart")) {
					
					try {
						
						// Resets the round in the draw thread and displays its new count;
						// exceptions, for example from a missing thread, are swallowed.
						finding5_view.drawThread.mRestart();
						setTextTvHead(""+finding5_view.drawThread.summAnimal);
						
					}
					catch(Exception e) {}
				}

 			}	
	    	
	     }
	  
	  @Override
		public void onClick(View v) {
			// This listener is set only on the pause button; it opens mMenu without the can_exit
			// extra that the finish path passes.
			switch (v.getId()) {
			case R.id.But_pause:

				Intent i = new Intent();
				i.setClass(findAnimals5.this, mMenu.class);
				this.startActivityForResult(i, 1);
				break;
				
			default:
			    break;

			
			}


		}

}
