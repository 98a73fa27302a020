/*
 * Runs a touch-and-drag screen. onCreate lays a full-screen puzzle1_view under an inflated top
 * panel holding pause and speak buttons and an animated header. Press, move and release events go
 * through puzzle1_view's static helpers to the drawing thread that the view creates with its
 * surface. The code returned on release picks a sound or, after a one-second delay, opens mMenu,
 * whose reply moves to figures5 or puzzle2, goes home, or restarts the thread. myIsChangingAct
 * tells onStop whether to pause the music, and isWaitingMenu keeps a second menu from opening
 * during the delay.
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

public class puzzle1 extends Activity implements ViewSwitcher.ViewFactory,View.OnClickListener {
	TextSwitcher Tv_head;
	private String BgText;
	/**
	 * Speak-button prompt. It is null if creation fails, and onDestroy releases it.
	 */
	private MediaPlayer mMedia_speak;
	/**
	 * Set to true before this screen leaves by the back key or a menu action, so that onStop does
	 * not pause the music. onStart resets it.
	 */
	boolean myIsChangingAct = false; 
	/**
	 * True from a finishing release until the delayed menu launch runs. While it is set, neither
	 * the pause button nor the menu key starts mMenu.
	 */
	boolean isWaitingMenu= false;
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        puzzle1_view my_view = new puzzle1_view(this); 				//Задаем вывод графики на весь экран
        setContentView(my_view);
    	this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	BgText = getResources().getString(R.string.info_puzzle);
        //-------------- панель паузы-------------
    	LayoutInflater ltInflater = getLayoutInflater();
    	// Inflated with no parent so that addContentView can later place it over the surface view.
    	View view = ltInflater.inflate(R.layout.butt_pause, null, false);
    	WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    	Button But_pause = (Button)view.findViewById(R.id.But_pause);
    	But_pause.setOnClickListener(this);
		//-- медиа проигрываетель --
    	try
    	{ mMedia_speak = MediaPlayer.create(this, R.raw.soberi_kartinku);}
    	catch (Exception e){}
		if ( mMedia_speak != null)
		{
			// Pairs with the main.downVolumeMusic call in the speak handler, so the music volume
			// goes back up when the prompt ends.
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
	  					// A prompt that is still playing is rewound to 1 ms before start, so each
	  					// tap replays it from near the beginning.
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
		// The factory must be set before setTextTvHead is first called, because setText works on
		// the children that makeView creates.
		Tv_head.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this,
               android.R.anim.slide_out_right);
        Tv_head.setInAnimation(in);
        Tv_head.setOutAnimation(out);
		//---------------------------------------------------
	    addContentView(view, lp);

	    // The header shows the puzzle instruction string; this screen has no count line.
	    setTextTvHead(BgText);
    }
    
    public void setTextTvHead(String txt) throws NullPointerException  				//задаем текст главной строки
  	{
  		Tv_head.setText(txt);
  	}
    
    @Override
	public View makeView() {
		// Each header child is a mytextview with size 25 text, top gravity and main's main text
		// color.
		TextView t = new mytextview(this);
		t.setGravity(Gravity.TOP);
        t.setTextSize(25);
		t.setTextColor(main.getMainTextColor());
		return t;
	}
    
    protected void onStop()
    {
    	// Pauses the music only when the screen stops for a reason other than a planned switch.
    	super.onStop();
    	if (myIsChangingAct == false) 
    		main.PauseMyMusic();
    }
        
    protected void onStart()
    {
    	// Restarts the music on every return to the foreground and clears the switch flag.
    	super.onStart();
    	main.PlayMyMusic();
    	myIsChangingAct = false;
    }

    @Override
	public boolean onTouchEvent(MotionEvent event) 
    {
      // Returning true at the end claims the gesture, so MOVE and UP events keep arriving after
      // the DOWN.
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
    	  // The press result is ignored; the drawing thread only learns where the touch began.
    	  puzzle1_view.touchDownXY(event.getX(), event.getY());
      }
      if (event.getAction() == MotionEvent.ACTION_MOVE)
      {
    	  // Every move while the finger is down is passed on; without a drawing thread, moveXY
    	  // does nothing.
    	  puzzle1_view.moveXY(event.getX(), event.getY());
      }
      if (event.getAction() == MotionEvent.ACTION_UP)
      {
    	// touchUpXY gives -1 with no drawing thread. 10 plays the success sound, and 11 plays the
    	// finish sound and schedules the menu. Any other code, such as -1, changes nothing.
    	int result = puzzle1_view.touchUpXY(event.getX(), event.getY());
    	if (result == 10)
    		main.PlayOK();
    	if (result == 11)
    	{
    		main.PlayFinish();
    		isWaitingMenu=true;
	      	// postDelayed runs the launch on the UI thread 1000 ms later. The isFinishing check
	      	// drops it if the screen is already closing by then.
	      	Tv_head.postDelayed(new Runnable() {  
    		@Override  
    		    public void run() {  
      				if (isFinishing()) return;
      				Intent intent = new Intent();
      				intent.setClass(puzzle1.this, mMenu.class);
      				intent.putExtra("can_exit", false);
      				startActivityForResult(intent, 1);
      				isWaitingMenu=false;
    		    }  
    		}, 1000);
    	}
      }
      return true;
   } 
    protected void onDestroy()
	 {
	 	// Raises the music volume in case the prompt was cut off, then releases the player and
	 	// clears the field so it is freed only once.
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
	  * Only the back key returns true; it marks a planned exit before finish. The menu key opens
	  * mMenu unless a delayed menu is pending.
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
			  	if (!isWaitingMenu)
			  	{
					Intent intent = new Intent();
					intent.setClass(this, mMenu.class);
					startActivityForResult(intent, 1);
			  	}
		  }
		  return bProcessed;
		}
	 
	 /**
	  * Only RESULT_OK is acted on, keyed by the string extra "action". back opens figures5 and
	  * next opens puzzle2, both finishing this screen with a slide; home finishes; restart resets
	  * the drawing thread. requestCode is not checked.
	  */
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)// Возвращет результат нажатия кнопки в меню
		{
			if (resultCode == RESULT_OK)
			{
				String action = data.getStringExtra("action");
				if (action.equals("back"))
				{
					Intent intent = new Intent();
					intent.setClass(this, figures5.class);
					startActivity(intent);
					finish();
					// The transition override comes right after startActivity and finish so that
					// it applies to this switch.
					overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
					myIsChangingAct = true;
				}
				if (action.equals("next"))
				{
					Intent intent = new Intent();
					intent.setClass(this, puzzle2.class);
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
					{ puzzle1_view.drawThread.mRestart();
		    		  
					}
					catch (Exception e) {}
				}
 
			}		
		}
	@Override
	public void onClick(View V)					// стандартная обработка кнопок
	{
		 switch (V.getId())
	      {
	        // The pause button opens the same menu as the finish path, but not while a delayed
	        // launch is pending, which would otherwise stack two menus.
	        case R.id.But_pause:
	        	Intent intent = new Intent();
				intent.setClass(this, mMenu.class);
				if (!isWaitingMenu)
					startActivityForResult(intent, 1);
	          break;
	      }  
	}
}
