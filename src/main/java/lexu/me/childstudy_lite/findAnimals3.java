/*
 * Runs the third finding screen. A finding3_view is the base content, with an overlaid bar holding
 * pause and say buttons, a switching header, and a spoken hint from the find_bugs clip. On
 * touch-down, result 1 calls main.PlayOK and shows the thread's summAnimal, and result 2 calls
 * main.PlayFinish and opens mMenu with can_exit false. The mMenu result routes back to
 * findAnimals2, on to findAnimals4, home, or restarts the board. myIsChangingAct lets onStop leave
 * the music running while screens change.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import java.util.Locale;

import lexu.me.childstudy_lite.views.mytextview;

public class findAnimals3  extends Activity  implements OnClickListener, ViewFactory   {
	private String BgText;
	/**
	 * Set to true right before a navigation finish so onStop does not call main.PauseMyMusic;
	 * onStart sets it back to false.
	 */
	boolean myIsChangingAct = false;
	private MediaPlayer mMedia_speak;
	/**
	 * Static so the static setTextTvHead can update it; the latest onCreate decides which views
	 * these fields hold.
	 */
	static TextSwitcher  Tv_head;
	static TextView Tv_1;
	static TextView Tv_2; 

	
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		
	    // The finding3_view is the base content; the pause/say overlay is stacked on it by
	    // addContentView below.
	    setContentView(new finding3_view(this));
	    
	    setVolumeControlStream(AudioManager.STREAM_MUSIC);
	    
	    
	    BgText = getResources().getString(R.string.info_bugs);
	    
	    View view = getLayoutInflater().inflate(R.layout.butt_pause_animals, null, false); 
	    WindowManager.LayoutParams lp = 
	    		new WindowManager.LayoutParams( 
	    				ViewGroup.LayoutParams.MATCH_PARENT,
	    				ViewGroup.LayoutParams.WRAP_CONTENT);
	    
	    
	    Button But_pause = (Button) view.findViewById(R.id.But_pause);
	    But_pause.setOnClickListener(this);
	    
		try
		{
			// If creation fails, mMedia_speak remains null and the completion listener is skipped.
			mMedia_speak = MediaPlayer.create(this, R.raw.find_bugs);
		}
		catch (Exception e)
		{
		}
	
		if (mMedia_speak != null) mMedia_speak.setOnCompletionListener(new OnCompletionListener() {
			public void onCompletion(MediaPlayer mp) {
				main.upVolumeMusic();
			};
		});
	    
		Button But_speaks = (Button) view.findViewById(R.id.But_say);

		// The say button is gone unless the default language is ru or uk.
		if ((!Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))
		   && (!Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))) {
			But_speaks.setVisibility(View.GONE);			
		}
		
		But_speaks.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				try
				{
					// A clip still playing is sought back to 1 ms so start plays it again from
					// near the start; main.downVolumeMusic then runs, and main.upVolumeMusic
					// follows on completion.
					if (mMedia_speak != null)
					if (mMedia_speak.isPlaying())
					{
						try
						{
							mMedia_speak.seekTo(1);
						}
						catch (Exception e)
						{
						}
					}
					
					mMedia_speak.start();
					main.downVolumeMusic();
				} catch (Exception e) {
				}
			}
		});
	    Tv_head = (TextSwitcher) view.findViewById(R.id.Tv_header);
	    Tv_1 = (TextView) view.findViewById(R.id.Tv_header_1);
	    Tv_2 = (TextView) view.findViewById(R.id.Tv_header_2);
	    // The factory must be installed before setText is used, because the switcher creates its
	    // two children via makeView.
	    Tv_head.setFactory(this);
		Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		Animation out = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);
	    
	    addContentView(view, lp);
	    
	    Tv_1.setTextSize(25);
	    Tv_1.setTextColor(Color.YELLOW);
	    Tv_1.setText(BgText + " (");
	    Tv_2.setTextSize(25);
	    Tv_2.setTextColor(Color.YELLOW);
	    Tv_2.setText(")");
	    
	    setTextTvHead("7");
	  }
	
     /**
      * Throws NullPointerException if no onCreate has set Tv_head yet.
      */
     public static void setTextTvHead(String text) throws NullPointerException {
      Tv_head.setText(text);
     }	    
	  
	   public View makeView() {
   		TextView t = new mytextview(this);
   		t.setGravity(Gravity.CENTER_HORIZONTAL);
   		t.setTextSize(25);
   		t.setTextColor(Color.YELLOW);
   		return t;
	   }		
	    
	protected void onStop() {
		super.onStop();
		if (!myIsChangingAct) main.PauseMyMusic();
	}
	
	protected void onStart() {
		super.onStart();
		main.PlayMyMusic();
	    myIsChangingAct = false;
	}

	public boolean onTouchEvent(MotionEvent event) {
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	int result = finding3_view.touchDownXY(event.getX(), event.getY());
    	if (result == 1) {
    		main.PlayOK();
    		// summAnimal+"" converts the thread's count to the String shown in the header.
    		setTextTvHead(finding3_view.drawThread.summAnimal+"");
    		}
    	if (result == 2) {
    		main.PlayFinish();
    		Intent intent = new Intent();
    		intent.setClass(this, mMenu.class);
    		// can_exit false travels only with this finish path; the pause button and menu key
    		// send none.
    		intent.putExtra("can_exit", false);
    		startActivityForResult(intent, 1);
    		setTextTvHead(finding3_view.drawThread.summAnimal+"");
    		}
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
    	finding3_view.touchUpXY(event.getX(), event.getY()); 
    }  
		
		return true;
	}	
	
	protected void onDestroy() {
		  super.onDestroy();
		  // main.upVolumeMusic runs here as well, for speech that is released before its
		  // completion callback.
		  main.upVolumeMusic();
		  
		  try
		  {
		  if (mMedia_speak != null)
		  {
			  mMedia_speak.release(); mMedia_speak = null;
		  }
		  }
		  catch (Exception e)
		  	{
		  	}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		// Back is reported as handled after finishing; other keys give false so the system still
		// processes them, and the menu key also opens mMenu.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			 myIsChangingAct = true;
			 finish();
		}	else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				Intent intent = new Intent();
	    		intent.setClass(this, mMenu.class);
	    		startActivityForResult(intent, 1);
			}
			result = false;
		}
		return result;
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Nothing happens unless the result is RESULT_OK and the action is one of back, next, home
		// or restart.
		if (resultCode == RESULT_OK) {
			 String action = data.getStringExtra("action");
			if (action.equals("back")) {
				// Back launches findAnimals2 again before finishing, so the earlier screen starts
				// fresh.
				Intent intent = new Intent();
				intent.setClass(this, findAnimals2.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				myIsChangingAct = true;
			}
			if (action.equals("next")) {
				Intent intent = new Intent();
				intent.setClass(this, findAnimals4.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.move_enter_next,
						R.anim.move_exit_next);
				myIsChangingAct = true;
			}
			if (action.equals("home")) {
				myIsChangingAct = true;
				finish();
			}
			
			if (action.equals("restart")) {
				try	{
				  // Restarts the draw thread and shows its new summAnimal; an exception, for
				  // example from a thread that does not exist yet, is caught and ignored.
				  finding3_view.drawThread.mRestart();
				  setTextTvHead(finding3_view.drawThread.summAnimal+"");
				} catch (Exception e) {
				}
			}
		} 
	}

	@Override
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.But_pause:
		  Intent intent = new Intent();
		  intent.setClass(this, mMenu.class);
		  startActivityForResult(intent, 1);
	    }			
	}
	

}
