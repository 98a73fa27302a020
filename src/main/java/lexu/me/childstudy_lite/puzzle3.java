/*
 * Runs one picture-puzzle screen. A full-screen puzzle3_view surface draws and moves the pieces,
 * and an inflated overlay on top of it holds a pause button, an optional spoken-hint button and an
 * animated header text. Touches pass through onTouchEvent to the view's static methods, and their
 * result codes trigger sounds and, when the puzzle is done, a delayed mMenu screen. The action the
 * menu returns moves the player to puzzle2 or puzzle4, leaves this screen, or restarts the board.
 * myIsChangingAct tells onStop whether to keep the music playing across a screen change, and
 * isWaitingMenu stops a second menu from opening while the end-of-puzzle menu is pending.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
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

import lexu.me.childstudy_lite.views.mytextview;

public class puzzle3 extends Activity implements ViewSwitcher.ViewFactory, View.OnClickListener {

	/**
	 * Set to true just before the activity finishes for navigation, so onStop leaves the music
	 * running; onStart resets it to false.
	 */
	boolean myIsChangingAct = false;
	private String BgText;
	TextSwitcher Tv_head;
	private MediaPlayer mMedia_speak;
	/**
	 * True from the moment the puzzle is finished until the delayed menu launch runs; while it is
	 * set, neither the pause button nor the Menu key opens the menu.
	 */
	boolean isWaitingMenu = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // The puzzle surface fills the window first; the overlay added later with addContentView is
       // drawn on top of it.
       setContentView(new puzzle3_view(this));
       setVolumeControlStream(AudioManager.STREAM_MUSIC);

        BgText = getResources().getString(R.string.info_puzzle);

		LayoutInflater inflater = getLayoutInflater();
		View viewdialog = inflater.inflate(R.layout.butt_pause, null, false);
		WindowManager.LayoutParams paramsDialog = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		Button But_pause = (Button) viewdialog.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);
		
		try {	
			// Creation can fail or return null; in either case the player stays null, and the
			// speak handler below has to cope with that.
			mMedia_speak = MediaPlayer.create(this, R.raw.soberi_kartinku);
			} catch (Exception e) {

			}
			if (mMedia_speak != null) {
				mMedia_speak
						.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

							@Override
							public void onCompletion(MediaPlayer mp) {
								main.upVolumeMusic();
							}
						});
			}
			
			Button But_speaks = (Button)viewdialog.findViewById(R.id.But_say);
			// The spoken hint is offered only for Russian or Ukrainian locales; for other locales
			// the button is removed from the layout but still gets its listener.
			if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru")&&!Locale.getDefault().getLanguage().equalsIgnoreCase("uk")){
				But_speaks.setVisibility(View.GONE);
			}
			But_speaks.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					try{
					// If the hint is already playing, seeking to 1 ms restarts it from almost the
					// beginning, so the tap is not ignored.
					if (mMedia_speak != null && mMedia_speak.isPlaying()) {
						try {
							mMedia_speak.seekTo(1);
						} catch (Exception e) {
						}
					}

					// The outer try also catches the case where the player was never created; the
					// tap then does nothing and the music volume is not lowered.
					mMedia_speak.start();
					main.downVolumeMusic();
					} catch (Exception e) {
					}
				}	
			});
			
	    Tv_head = (TextSwitcher) viewdialog.findViewById(R.id.Tv_header);
		// The factory must be set before any setText call, because TextSwitcher builds its two
		// TextViews through makeView.
		Tv_head.setFactory(this);
		Animation InAnim = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		Animation OutAnim = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
		Tv_head.setInAnimation(InAnim);
		Tv_head.setOutAnimation(OutAnim);	
			
			addContentView(viewdialog, paramsDialog);
			// Runs last, once the header switcher has its factory and animations.
			setTextTvHead(BgText);
			
	 }
	
	public void setTextTvHead(String text) throws NullPointerException {
  		Tv_head.setText(text);
  	}

	@Override
	public View makeView() {
		TextView t = new mytextview(this);
		t.setGravity(Gravity.TOP);
		t.setTextSize(25);
		t.setTextColor(main.getMainTextColor());
		return t;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		if (!myIsChangingAct) {
			main.PauseMyMusic();
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		main.PlayMyMusic();
		myIsChangingAct = false;
	}
	
	 public boolean onTouchEvent(MotionEvent event) {
		  int result;
		  // Each action goes to the view's static helpers, which return -1 when no draw thread
		  // exists yet; -1 matches neither code below. result is read only after the ACTION_UP
		  // assignment.
		  if (event.getAction() == MotionEvent.ACTION_DOWN){
		    result = puzzle3_view.touchDownXY(event.getX(), event.getY());
		  }
		  if (event.getAction() == MotionEvent.ACTION_MOVE){
		    puzzle3_view.moveXY(event.getX(), event.getY());
		  }
		  if (event.getAction() == MotionEvent.ACTION_UP){
		    result = puzzle3_view.touchUpXY(event.getX(), event.getY());
		  // 10: a piece was placed, 11: the puzzle is finished
		  if (result==10){
			  main.PlayOK();
		  }
		  if (result==11){
			  main.PlayFinish();
			  isWaitingMenu = true;
			  	// The menu opens after one second without an exit option; the isFinishing check
			  	// skips the launch if the activity is already closing.
			  	Tv_head.postDelayed(new Runnable() {

				@Override
				public void run() {

					if (isFinishing()) return;
					Intent intent = new Intent();
					intent.setClass(puzzle3.this, mMenu.class);
					intent.putExtra("can_exit", false);
					startActivityForResult(intent, 1);
					isWaitingMenu = false;
				}

			}, 1000);
		  }
		  }
		  return true;
	}
	 
	 protected void onDestroy() {
			super.onDestroy();
			main.upVolumeMusic();
			try {
				if (mMedia_speak != null) {
					mMedia_speak.release();
					mMedia_speak = null;
				}
			} catch (Exception e) {
			}
		 }
	 
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back marks a screen change, so the music is not paused, and it consumes the key.
	        // Menu opens the menu unless one is pending, yet still returns false. Any other key is
	        // left unhandled.
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	            myIsChangingAct = true;
	            finish();
	        } else if (keyCode == KeyEvent.KEYCODE_MENU){
	        	Intent intent = new Intent();
				intent.setClass(this, mMenu.class);
				if (!isWaitingMenu)
				startActivityForResult(intent, 1);
				return false;
	        } else {
	            return false;
	        }
	        return true;
	    }
	 
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode,
				Intent data) {
		 // requestCode is not checked. Only a RESULT_OK reply is acted on, and its action extra is
		 // compared with each fixed word in turn.
		 if (resultCode == RESULT_OK) {
				String action = data.getStringExtra("action");
				if (action.equals("back")) {
					Intent intent = new Intent();
					intent.setClass(this, puzzle2.class);
					startActivity(intent);
					finish();
					// The transition override follows finish directly, so the back animation
					// replaces the default one.
					overridePendingTransition(R.anim.move_enter_back,
							R.anim.move_exit_back);
					myIsChangingAct=true;
				}
				if (action.equals("next")) {
					Intent intent = new Intent();
					intent.setClass(this, puzzle4.class);
					startActivity(intent);
					finish();
					overridePendingTransition(R.anim.move_enter_next,
							R.anim.move_exit_next);
					myIsChangingAct=true;
				}
				if (action.equals("home")) {
					myIsChangingAct = true;
					finish();
				}
				if (action.equals("restart")) {
				 try{
				    // drawThread is static and may be null when no surface exists; the try turns a
				    // failed restart into no action.
				    puzzle3_view.drawThread.mRestart();
					} catch (Exception e) {
					}
				}
		 }
	 }

		@Override
		public void onClick(View v) {
		  // Only the pause button is routed here; other ids match no case, and nothing is done for
		  // them.
		  switch (v.getId()){
		   case R.id.But_pause:
		   {
		   Intent intent = new Intent();
		   intent.setClass(this, mMenu.class);
		   if (!isWaitingMenu)
		   startActivityForResult(intent, 1);
		   break;
		   }
		   }
		  }

}
