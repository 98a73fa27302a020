/*
 * Runs one screen of the pairs game: a pairs2_view surface fills the window, and two inflated
 * layouts lie over it, a top bar with pause, speak button and sliding header, and a bottom line
 * showing a count before BgGoal. Presses go to the static methods of pairs2_view, whose results
 * trigger sounds, refresh the count and, on result 2, open mMenu for a result. onActivityResult
 * turns the menu's "action" extra into moving to pairs1 or pairs3, closing, or restarting the draw
 * thread. myIsChangingAct is set before each deliberate exit so onStop skips main.PauseMyMusic,
 * and onStart clears it again.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher.ViewFactory;

import java.util.Locale;

import lexu.me.childstudy_lite.views.mytextview;

public class pairs2 extends Activity implements ViewFactory,OnClickListener
{
	/**
	 * True only between a deliberate exit (back key or a menu action) and the next onStart; while
	 * true, onStop leaves the music alone.
	 */
	boolean myIsChangingAct = false;
	TextSwitcher Tv_head;
	TextView Tv_goal;
	private String BgText;
	private String BgGoal;
	/**
	 * Voice prompt; stays null if MediaPlayer.create fails or throws, and each use either checks
	 * for null or sits inside a catch.
	 */
	private MediaPlayer mMedia_speak;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    // The game surface is the base content; the layouts inflated below are added on top of it
	    // with addContentView.
	    setContentView(new pairs2_view(this));
  	
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		BgText = getResources().getString(R.string.info_types1);
		BgGoal = getResources().getString(R.string.info_left_types1);
	    
	    
	    //button
	   	LayoutInflater ltInflater = getLayoutInflater();
	    View view = ltInflater.inflate(R.layout.butt_pause, null, false);
	    WindowManager.LayoutParams lp;
	    // One params object serves both overlays: the top bar is added with it first, and only
	    // afterwards is its gravity set to BOTTOM for the subtext view.
	    lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

   	    Button But_pause = (Button) view.findViewById(R.id.But_pause);
   	    But_pause.setOnClickListener(this);
	   	
	   	try
	   	{
	   		mMedia_speak = MediaPlayer.create(this, R.raw.naidi_pair);
		}
	   	catch (Exception e) {}
	   	
	   	if (mMedia_speak != null)
	   	{
	   		// When the prompt finishes, main.upVolumeMusic is called, pairing with the
	   		// main.downVolumeMusic call made when the speak button starts it.
	   		mMedia_speak.setOnCompletionListener( new OnCompletionListener()
	   		{
				public void onCompletion(MediaPlayer mp)
				{
					main.upVolumeMusic();
				}
			});
	   	}
	   	
		Button But_speak = (Button) view.findViewById(R.id.But_say);
	   	// The speak button is kept only when the default locale language is ru or uk; for any
	   	// other language it is removed from layout with GONE, though its listener is still
	   	// attached.
	   	if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru") && !Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))
	   		But_speak.setVisibility(View.GONE);
	   	But_speak.setOnClickListener(new OnClickListener()
	   	{
			public void onClick(View obj)
			{
				try
				{
					if (mMedia_speak != null )
						if (mMedia_speak.isPlaying())
						{
							// A prompt that is already playing is moved to 1 ms before start, so a
							// repeated tap replays it from near the beginning instead of being
							// ignored.
							try { mMedia_speak.seekTo(1); } catch (Exception e) {}
						}
						mMedia_speak.start();
						main.downVolumeMusic();
				}
				catch (Exception e) {}
			 
			}
		});
	   	
		Tv_head = (TextSwitcher) view.findViewById(R.id.Tv_header);
	    // setFactory calls makeView to build the switcher's child TextViews, so it must run before
	    // any setText on Tv_head.
	    Tv_head.setFactory(this);
	    Animation in = AnimationUtils.loadAnimation( this, android.R.anim.slide_in_left );
	    Animation out = AnimationUtils.loadAnimation( this, android.R.anim.slide_out_right );
	    // New header text slides in from the left while the old text slides out to the right.
	    Tv_head.setInAnimation( in );
	    Tv_head.setOutAnimation( out );
	    
        addContentView(view, lp); 
	   	//endbutton
	    
	    
	    View view2 = ltInflater.inflate(R.layout.subtext, null, false);
	    Tv_goal = (TextView) view2.findViewById(R.id.Tv_goal);
	    
	    Tv_goal.setTextColor(main.myAnotherTextColor);
	    Tv_goal.setGravity(Gravity.BOTTOM);
	    lp.gravity=Gravity.BOTTOM;
	    
	    addContentView(view2, lp); 

		// The count starts at the literal 4 and is replaced by the draw thread's getsummObjects
		// value on the first ACTION_DOWN.
		setTextTvHead(BgText);
		setTextTvGoal("4 " + BgGoal);
	}
	
	
	/**
	 * Both text setters rely on fields assigned in onCreate, so calling them earlier throws
	 * NullPointerException.
	 */
	public void setTextTvHead(String s) throws NullPointerException
	{
		Tv_head.setText(s);
	}
	
	public void setTextTvGoal(String s) throws NullPointerException
	{
		Tv_goal.setText(s);
	}
	
	/**
	 * Factory for Tv_head's children: each is a top-aligned mytextview of size 25, colored by
	 * main.getMainTextColor().
	 */
	public View makeView() {
	    TextView t = new mytextview(this);
	    t.setGravity(Gravity.TOP);
	    t.setTextSize(25);
	    t.setTextColor(main.getMainTextColor());
	    return t;
	}

	
	
	/**
	 * Music is paused only when myIsChangingAct is false, for example when another activity or app
	 * covers this one.
	 */
	protected void onStop()
	{
		super.onStop();
		if (!myIsChangingAct) { main.PauseMyMusic(); }
	}
		
	/**
	 * Music is started on every start, and the exit flag is cleared so a later stop pauses music
	 * again.
	 */
	protected void onStart()
	{
		super.onStart();
		main.PlayMyMusic();
		myIsChangingAct = false;
	}
		
	//когда коснулись
	public boolean onTouchEvent(MotionEvent event)
	{
		int result = -1;
		
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			// получаем координаты
			float x = event.getX();
			float y = event.getY();
			
			// touchDownXY gives -1 when no draw thread exists; 1 plays the OK sound, 2 plays the
			// finish sound and opens mMenu, and any other value only refreshes the count.
			result = pairs2_view.touchDownXY(x, y);
			if (result==1)
			{
				main.PlayOK();
			}
			if (result==2)
			{
				main.PlayFinish();
			    
				Intent intent = new Intent();
				intent.setClass(this, mMenu.class);
				// can_exit false goes to the menu opened on completion; request code 1 routes its
				// answer to onActivityResult.
				intent.putExtra("can_exit", false);
				
				this.startActivityForResult(intent, 1);
   		   }
			
			// Refreshes the bottom line after every press, e.g. a getsummObjects value of 3 shows
			// "3 " followed by BgGoal; with no draw thread it shows 0.
			if (pairs2_view.drawThread != null) { setTextTvGoal(pairs2_view.drawThread.getsummObjects() + " " + BgGoal); } else { setTextTvGoal("0 " + BgGoal); }	
		}
		if(event.getAction() == MotionEvent.ACTION_UP)
		{
			float x = event.getX();
			float y = event.getY();
			// The release position goes to the view; its return value is not used.
			pairs2_view.touchUpXY(x,y);
		}
	 	
		// Returning true for every event consumes ACTION_DOWN, which Android requires for the
		// later ACTION_UP of the same gesture to be delivered here.
		return true;
	}
	
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// A prompt still playing at this point is released without reaching its completion
		// listener, so main.upVolumeMusic is called here directly.
		main.upVolumeMusic();
		try
		{
			if (mMedia_speak != null ) { mMedia_speak.release(); mMedia_speak = null; } 
		}
		catch (Exception e) {}
	}
	    	

	
	@Override  
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			// The flag is set before finish so the following onStop keeps the music playing.
			myIsChangingAct = true;
			finish();
			return true;

		}
		// The menu key opens mMenu without can_exit, but false is returned, so the key event is
		// not reported as handled.
		if(keyCode == KeyEvent.KEYCODE_MENU)
		{
			Intent intent = new Intent();
			intent.setClass(this, mMenu.class);
			
			this.startActivityForResult(intent, 1);
   		}
	 	return false;
	} 
	
	
	@Override  
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
  	    	// Only RESULT_OK answers are handled; the menu's "action" extra picks the step, each
  	    	// string checked by its own if.
  	    	if (resultCode==RESULT_OK) 
  	    	{
  	    		String action=data.getStringExtra("action");
  	    		
  	    		if (action.equals("back"))
  	    		{
	   				Intent intent = new Intent(); 
	   				intent.setClass(this, pairs1.class); 
	   				startActivity(intent);
	   				finish();
	   				
	   				// overridePendingTransition is called right after finish to give this switch
	   				// the back slide animation.
	   				overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
	   				myIsChangingAct = true;
  	    		}  	    		
  	    		
 	    		if (action.equals("next"))
  	    		{
	   				Intent intent = new Intent(); 
	   				intent.setClass(this, pairs3.class); 
	   				startActivity(intent);
	   				finish();
	   				
	   				overridePendingTransition(R.anim.move_enter_next, R.anim.move_exit_next);
	   				myIsChangingAct = true;
  	    		}
  	    		if (action.equals("home"))
  	    		{
	   				myIsChangingAct = true;
	   				finish();
  	    		}
  	    		
  	    		// Restart calls mRestart on the running draw thread and then refreshes the count;
  	    		// exceptions from either step are caught and ignored.
  	    		if (action.equals("restart"))
  	    		{
  	    			try
  	    			{
  	    				pairs2_view.drawThread.mRestart();
  	    				if (pairs2_view.drawThread != null) { setTextTvGoal(pairs2_view.drawThread.getsummObjects() + " " + BgGoal); } else { setTextTvGoal("0 " + BgGoal); }	
  	    			}
  	    			catch (Exception e) {};
  	    		}
	   	  }
	}
	
	public void onClick(View v)
	{
		// Only the pause button is routed here; it opens mMenu with request code 1, as the menu
		// key does.
		switch(v.getId())
		{
			case R.id.But_pause:
  				Intent intent = new Intent();
  				intent.setClass(this, mMenu.class);
  			
  				this.startActivityForResult(intent, 1);
		}
	
	}
	
}
