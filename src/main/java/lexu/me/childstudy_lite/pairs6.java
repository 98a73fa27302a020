/*
 * Runs a touch-driven matching screen. onCreate lays a full-screen pairs6_view under two inflated
 * overlay panels: a top bar with pause and speak buttons and an animated header, and a bottom line
 * that shows a count. Presses go through pairs6_view's static helpers to the drawing thread that
 * the view creates when its surface appears, and the returned code picks a sound or opens mMenu.
 * The menu's reply in onActivityResult moves to the previous or next screen, goes home, or
 * restarts the thread. myIsChangingAct links the key and menu handlers to onStop, so that
 * background music is paused only when the screen is left some other way.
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

public class pairs6 extends Activity implements ViewSwitcher.ViewFactory,View.OnClickListener {
	TextSwitcher Tv_head;
	TextView Tv_goal;
	private String BgText;
	private String BgGoal;
	/**
	 * Voice prompt for the speak button. It stays null if MediaPlayer.create returns null or
	 * throws, and onDestroy releases it.
	 */
	private MediaPlayer mMedia_speak;
	/**
	 * Set to true when this screen is being left through the back key or a menu action, so that
	 * onStop skips main.PauseMyMusic. onStart clears it again.
	 */
	boolean myIsChangingAct = false; 
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pairs6_view my_view = new pairs6_view(this); 				//Задаем вывод графики на весь экран
        setContentView(my_view);
    	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	BgText = getResources().getString(R.string.info_types1);
    	BgGoal = getResources().getString(R.string.info_left_types1);
        //-------------- панель паузы-------------
    	LayoutInflater ltInflater = getLayoutInflater();
    	// Inflated with no parent so that it can be laid over the surface view later with
    	// addContentView.
    	View view = ltInflater.inflate(R.layout.butt_pause, null, false);
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    	Button But_pause = (Button)view.findViewById(R.id.But_pause);
    	But_pause.setOnClickListener(this);
		//-- медиа проигрываетель --
    	try
    	{ mMedia_speak = MediaPlayer.create(this, R.raw.naidi_pair);}
    	catch (Exception e){}
		if ( mMedia_speak != null)
		{
			// The speak handler calls main.downVolumeMusic when the prompt starts, and this
			// listener calls main.upVolumeMusic once the prompt finishes.
			mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer arg0) {
					main.upVolumeMusic();
				}
			});
		}
		Button But_speaks = (Button)view.findViewById(R.id.But_say);
		if (!(Locale.getDefault().getLanguage().equalsIgnoreCase("ru") || Locale.getDefault().getLanguage().equalsIgnoreCase("uk")))
    		But_speaks.setVisibility(View.GONE);			// скрываем кнопку если язык не русский или укр
		But_speaks.setOnClickListener(new View.OnClickListener() {
	  			@Override
	  			public void onClick(View v) {
	  				try 
	    			{
	  					// If the prompt is already playing, it is rewound to 1 ms before start, so
	  					// a repeated tap replays it from near the beginning instead of being
	  					// ignored.
	  					if (mMedia_speak != null)
	  						if ( mMedia_speak.isPlaying())
	  							try {mMedia_speak.seekTo(1);} catch (Exception e){} 
	    				mMedia_speak.start();
	    				main.downVolumeMusic();
	    			}
	    			catch (Exception e){} 
	  			}
	  		});						
		
		//---------- назначаем головному тексту смену текста -----------------
		Tv_head = (TextSwitcher)view.findViewById(R.id.Tv_header);
		// setFactory makes the switcher call makeView for its child views. It has to run before
		// any setText on Tv_head, because setText fills one of those children.
		Tv_head.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this,
               android.R.anim.slide_out_right);
        Tv_head.setInAnimation(in);
        Tv_head.setOutAnimation(out);
		//---------------------------------------------------
	    addContentView(view, lp);
//---------------------- подтекст --------------------
	    view = ltInflater.inflate(R.layout.subtext, null, false);
		Tv_goal=(TextView)view.findViewById(R.id.Tv_goal);
		Tv_goal.setTextColor(main.myAnotherTextColor);
		Tv_goal.setGravity(Gravity.BOTTOM);
		// The same params object is given bottom gravity for the second overlay, the subtext
		// panel.
		lp.gravity = Gravity.BOTTOM;
	    addContentView(view, lp);
	    //---------------------------------------------------
	    
	    setTextTvHead(BgText);
		// The count starts from a literal because the drawing thread only exists after
		// pairs6_view.surfaceCreated has run. Later updates read getsummObjects.
		setTextTvGoal("4 "+BgGoal);
    }
    
    /**
     * Setting text on the TextSwitcher fills its hidden child and swaps it in with the slide
     * animations set in onCreate.
     */
    public void setTextTvHead(String txt) throws NullPointerException  				//задаем текст главной строки
  	{
  		Tv_head.setText(txt);
  	}
    
    public void setTextTvGoal(String txt) throws NullPointerException  				//задаем текст подстроки
  	{
  		Tv_goal.setText(txt);
  	}
    
    /**
     * Builds each child of the header switcher: a mytextview with size 25 text, top gravity and
     * the color from main.getMainTextColor.
     */
    @Override
	public View makeView() {
		TextView t = new mytextview(this);
		t.setGravity(Gravity.TOP);
        t.setTextSize(25);
		t.setTextColor(main.getMainTextColor());
		return t;
	}
    
    /**
     * Skipping the pause when myIsChangingAct is set lets the music continue while this screen
     * hands over to the next one.
     */
    protected void onStop()
    {
    	super.onStop();
    	if (myIsChangingAct == false) 
    		main.PauseMyMusic();
    }
        
    /**
     * Runs each time the screen becomes visible. It restarts the music and clears the flag, so a
     * later plain stop pauses the music again.
     */
    protected void onStart()
    {
    	super.onStart();
    	main.PlayMyMusic();
    	myIsChangingAct = false;
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) 
    {
      // Returning true at the end claims the DOWN event, so later MOVE and UP events of the same
      // gesture keep reaching this method.
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
    	  int result;
    	  // touchDownXY returns -1 when there is no drawing thread. A result of 1 plays the
    	  // success sound, and 2 plays the finish sound and opens the menu with can_exit false and
    	  // request code 1. For example, -1 triggers neither and only refreshes the count.
    	  result = pairs6_view.touchDownXY(event.getX(), event.getY()); 
    	  if (result == 1)
				main.PlayOK();
    	  if (result == 2)
    	  {
    		  main.PlayFinish();
    		  Intent intent = new Intent();
				intent.setClass(this, mMenu.class);
				intent.putExtra("can_exit", false);
				startActivityForResult(intent, 1);
    	  }
    	  // Refreshes the count after every press. With no drawing thread it shows 0.
    	  if (pairs6_view.drawThread != null)
    		  setTextTvGoal(pairs6_view.drawThread.getsummObjects()+" "+BgGoal);
    	  else
    		  setTextTvGoal("0"+" "+BgGoal);
      } 
      if (event.getAction() == MotionEvent.ACTION_UP)
      { 
      	  // The code returned for the release is not used on this screen.
      	  pairs6_view.touchUpXY(event.getX(), event.getY()); 
      }
      return true;
   } 
    /**
     * Raises the music volume in case the prompt was still playing, then frees the player. Setting
     * the field to null keeps a second release from running.
     */
    protected void onDestroy()
	 {
	 	super.onDestroy();
	 	main.upVolumeMusic();
	 	try
	 	{
	 		if (mMedia_speak != null)
	 		{
	 			mMedia_speak.release();
	 			mMedia_speak = null;
	 		}
	 	} catch (Exception e){}
	 }
	 
	 
	 /**
	  * Only the back key is reported as handled. It sets myIsChangingAct before finish so that
	  * onStop leaves the music running. The menu key opens mMenu like the pause button but still
	  * returns false.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) // Обрабатываем нажатие кнопок
		{
		  boolean bProcessed = false;
		  if (keyCode == KeyEvent.KEYCODE_BACK) 
		  { 
			  myIsChangingAct = true;
			  finish();
			  bProcessed = true;
		  } 
		  else if (keyCode == KeyEvent.KEYCODE_MENU)
		  {
				Intent intent = new Intent();
				intent.setClass(this, mMenu.class);
				startActivityForResult(intent, 1);
		  }
		  return bProcessed;
		}
	 
	 /**
	  * Acts only on RESULT_OK and the string extra "action". back opens pairs5 and next opens
	  * Math1, each finishing this screen with a slide; home just finishes; restart resets the
	  * drawing thread and the count line. Any other action does nothing, and requestCode is not
	  * checked.
	  */
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)// Возвращет результат нажатия кнопки в меню
		{
			if (resultCode == RESULT_OK)
			{
				String action = data.getStringExtra("action");
				if (action.equals("back"))
				{
					Intent intent = new Intent();
					intent.setClass(this, pairs5.class);
					startActivity(intent);
					finish();
					// overridePendingTransition follows startActivity and finish directly, so the
					// custom slide replaces the default transition for this switch.
					overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
					myIsChangingAct = true;
				}
				if (action.equals("next"))
				{
					Intent intent = new Intent();
					intent.setClass(this, Math1.class);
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
				if (action.equals("restart"))
				{
					try
					{ pairs6_view.drawThread.mRestart();
					  if (pairs6_view.drawThread != null)
			    		  setTextTvGoal(pairs6_view.drawThread.getsummObjects()+" "+BgGoal);
			    	  else
			    		  setTextTvGoal("0"+" "+BgGoal);
					}
					catch (Exception e) {}
				}
 
			}		
		}
	/**
	 * Only the pause button is handled. It opens mMenu, whose choice comes back through
	 * onActivityResult.
	 */
	@Override
	public void onClick(View V)					// стандартная обработка кнопок
	{
		 switch (V.getId())
	      {
	        case R.id.But_pause:
	        	Intent intent = new Intent();
				intent.setClass(this, mMenu.class);
				startActivityForResult(intent, 1);
	          break;
	      }  
	}
	
}
