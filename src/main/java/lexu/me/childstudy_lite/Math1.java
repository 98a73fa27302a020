/*
 * Runs a counting quiz: math1_view's draw thread shows the objects and holds the numbers, and this
 * activity's four answer buttons check a choice against that thread's fields. The buttons are
 * static so the draw thread can relabel, hide or show them through setButtonNumbers,
 * setInVisibleButtons and setVisibleButtons. A correct tap lowers summtrues; at zero the finish
 * sound plays once and mMenu opens without an exit option. Touches on the view and actions
 * returned by mMenu move to Math2 or pairs6, or close the screen, while myIsChangingAct keeps the
 * background music playing across those moves.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import java.util.Locale;

public class Math1 extends Activity implements View.OnClickListener
{	
	
	boolean myIsChangingAct = false;
	/**
	 * Static so that math1_view's thread can reach them. They point at the views of the most
	 * recently created Math1.
	 */
	static Button answerButton1, answerButton2, answerButton3, answerButton4;
	static Button pauseButton;
	private MediaPlayer mMedia_speak;
    
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	
	setContentView(R.layout.fornumbers);

	setVolumeControlStream(AudioManager.STREAM_MUSIC);    
	
	pauseButton = (Button) findViewById(R.id.But_pause_math_1);
	answerButton1 = (Button) findViewById(R.id.button1);
	answerButton2 = (Button) findViewById(R.id.button2);
	answerButton3 = (Button) findViewById(R.id.button3);
	answerButton4 = (Button) findViewById(R.id.button4);
		
	answerButton1.setOnClickListener(this);
	answerButton2.setOnClickListener(this);
	answerButton3.setOnClickListener(this);    
	answerButton4.setOnClickListener(this);
	pauseButton.setOnClickListener(this);
    try
    {
        // Creating the spoken question may fail and leave mMedia_speak null. The completion
        // listener, which raises the music again, is attached only when the player exists.
        mMedia_speak = MediaPlayer.create(Math1.this, R.raw.skoko_predm);
    } catch (Exception e) {}
    if (mMedia_speak != null)
    {
        mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                main.upVolumeMusic();
            }
        });
    }
    final Button But_speaks = (Button) findViewById(R.id.But_say);
    // spoken prompt exists only for Russian and Ukrainian
    if(!Locale.getDefault().getLanguage().equalsIgnoreCase("ru") && !Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))
        But_speaks.setVisibility(View.GONE);
    // Tapping speak rewinds a prompt that is already playing to 1 ms and starts it again, and
    // lowers the music while it plays. Errors are ignored.
    But_speaks.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try
            {
                if (mMedia_speak != null && mMedia_speak.isPlaying() == true)
                {
                    try{mMedia_speak.seekTo(1);}
                    catch (Exception e){}
                }
                mMedia_speak.start();
                main.downVolumeMusic();
            }
            catch (Exception e){}
        }
    });

		
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();	
		// Music pauses only when the app goes to the background; moving to another of its screens
		// sets myIsChangingAct first.
		if (myIsChangingAct==false)
			main.PauseMyMusic();
	}
	
	@Override
	protected void onStart() 
	{
		super.onStart();	
		main.PlayMyMusic();
		myIsChangingAct=false;
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
        	// Press result from math1_view: 1 plays the OK sound, 2 the finish sound, and anything
        	// else nothing.
        	int result = math1_view.touchDownXY(event.getX(), event.getY());
			if (result==1)
			    main.PlayOK();
			if (result==2)
			    main.PlayFinish();
        	
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
 	       // Release result: 1 goes to Math2, 2 to pairs6, and 3 closes this screen. Each of these
 	       // stops the draw thread and sets the flag so the music continues.
 	       int result = math1_view.touchUpXY(event.getX(), event.getY());
        	
 	       if (result==1)
		       {
 	    	     Intent intent = new Intent();
				 intent.setClass(Math1.this, Math2.class);
				 startActivity(intent);
			     math1_view.drawThread.setRunning(false);
				 myIsChangingAct=true;
				 finish();
		       }
        	   if (result==2)
 		       {
	 	    	     Intent intent = new Intent();
					 intent.setClass(Math1.this, pairs6.class);
					 startActivity(intent);
				     math1_view.drawThread.setRunning(false);
					 myIsChangingAct=true;
					 finish();
 		       } 
        	   if (result==3)
        	   {
            	    math1_view.drawThread.setRunning(false);
    				myIsChangingAct = true;
    				finish();
        	   }
        }
        return true;
	}
	
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Raises the music in case the screen closes while the prompt had lowered it.
		main.upVolumeMusic();
		try
		{
			if (mMedia_speak != null)
			{
				mMedia_speak.release();
				mMedia_speak = null;
			}
		} catch(Exception e ) {  }
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        boolean flag = false;
        // Back keeps the music playing and consumes the key. The menu key opens mMenu but returns
        // false.
        if(keyCode == KeyEvent.KEYCODE_BACK){
        	myIsChangingAct = true;
        	finish();
        	flag = true;
        }
        else if(keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent();
			intent.setClass(this, mMenu.class);
			final int RULES_ID = 1;
			startActivityForResult(intent, RULES_ID);
		}
        return flag;
    }

	
	
/**
 * Each label is the given int written as decimal text, in button order.
 */
static void setButtonNumbers(int number1, int number2, int number3, int number4){
	answerButton1.setText(""+number1);
	answerButton2.setText(""+number2);
	answerButton3.setText(""+number3);    
	answerButton4.setText(""+number4);
	}


/**
 * GONE also frees the buttons' layout space; setVisibleButtons brings all four back.
 */
static void setInVisibleButtons(){
    answerButton1.setVisibility(View.GONE);
    answerButton2.setVisibility(View.GONE);
    answerButton3.setVisibility(View.GONE);    
    answerButton4.setVisibility(View.GONE);
}
static void setVisibleButtons(){
	answerButton1.setVisibility(View.VISIBLE);
	answerButton2.setVisibility(View.VISIBLE);
	answerButton3.setVisibility(View.VISIBLE);    
	answerButton4.setVisibility(View.VISIBLE);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Only the action extra of an OK result is read; requestCode is not checked.
	if (resultCode == RESULT_OK) {
		final String action = data.getStringExtra("action");
		if (action.equals("back"))
		{
			Intent intent = new Intent();
			intent.setClass(Math1.this, pairs6.class);
			startActivity(intent);
			finish();
			overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
			myIsChangingAct = true;
		}
		if (action.equals("next"))
		{
			Intent intent = new Intent();
			intent.setClass(Math1.this, Math2.class);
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
			// Restart draws new numbers, shows the buttons again and sets five correct answers as
			// the round's target. Any failure is ignored.
			try
			{
				math1_view.drawThread.NewNumbers();
		    setVisibleButtons();	
		    math1_view.drawThread.summtrues=5;
		    }catch (Exception e) {}
			
		}
	}
}
	@Override
	public void onClick(View v) {
		// The four answer cases are identical except for the button and the index into xs_group2.
		switch (v.getId()) {
		case R.id.But_pause_math_1:
		{
			Intent intent = new Intent();
			intent.setClass(Math1.this, mMenu.class);
			final int RULES_ID = 1;
			startActivityForResult(intent, RULES_ID);
		}
			break;
			
		case R.id.button1:
		{
			if (math1_view.drawThread!=null)
			{
				// The right count summObjects is compared with this button's value xs_group2[0],
				// an int against a double. Example: with summObjects 3 and xs_group2 {2, 3, 5, 4},
				// only button2 is correct.
				if (math1_view.drawThread.summObjects == math1_view.drawThread.xs_group2[0])
		        {
					main.PlayOK();
					// A hit stores the count in OldsummObjects and lowers summtrues. New numbers
					// come only while answers remain, so the screen of the last correct answer
					// stays.
					math1_view.drawThread.OldsummObjects = math1_view.drawThread.summObjects;
					math1_view.drawThread.summtrues--;
					if (math1_view.drawThread.summtrues>0)
					  math1_view.drawThread.NewNumbers();
		        }
				
		    // Checked after every tap, right or wrong. At zero the finish sound plays once, while
		    // repeat is still 1, then mMenu opens with can_exit false and the buttons are hidden.
		    if (math1_view.drawThread.summtrues==0)
	           {
		    	   if (math1_view.drawThread.repeat==1)
		    	   {
		    		   main.PlayFinish();
		    		   math1_view.drawThread.repeat--;
		    	   }
					Intent intent = new Intent();
					intent.setClass(this, mMenu.class);
					intent.putExtra("can_exit", false);
					final int RULES_ID = 1;
					startActivityForResult(intent, RULES_ID);
					setInVisibleButtons();
	           }        
		    
			}
			break;
		}   
		   
		case R.id.button2:
		{
			if (math1_view.drawThread!=null)
			{
				// Same test for the second button, against xs_group2[1].
				if (math1_view.drawThread.summObjects == math1_view.drawThread.xs_group2[1])
		        {
					main.PlayOK();
					math1_view.drawThread.OldsummObjects = math1_view.drawThread.summObjects;
					math1_view.drawThread.summtrues--;
					if (math1_view.drawThread.summtrues>0)
					  math1_view.drawThread.NewNumbers();
		        }
			
		     if (math1_view.drawThread.summtrues==0)
	           {
		    	   if (math1_view.drawThread.repeat==1)
		    	   {
		    		   main.PlayFinish();
		    		   math1_view.drawThread.repeat--;
		    	   }
					Intent intent = new Intent();
					intent.setClass(this, mMenu.class);
					intent.putExtra("can_exit", false);
					final int RULES_ID = 1;
					startActivityForResult(intent, RULES_ID);
					setInVisibleButtons();
	           }

			}	
			break;
		
		}
		
		case R.id.button3:
		{
			if (math1_view.drawThread!=null)
			{
		    	// Same test for the third button, against xs_group2[2].
		    	if (math1_view.drawThread.summObjects == math1_view.drawThread.xs_group2[2])
		        {
		       	    main.PlayOK();
		        	math1_view.drawThread.OldsummObjects = math1_view.drawThread.summObjects;
		        	math1_view.drawThread.summtrues--;
		        	if (math1_view.drawThread.summtrues>0)
		        	 math1_view.drawThread.NewNumbers();
		        }
		    	
		     if (math1_view.drawThread.summtrues==0)
	           {
		    	 if (math1_view.drawThread.repeat==1)
		    	 {
		    	   main.PlayFinish();
		    	   math1_view.drawThread.repeat--;
		    	 }
					Intent intent = new Intent();
					intent.setClass(this, mMenu.class);
					intent.putExtra("can_exit", false);
					final int RULES_ID = 1;
					startActivityForResult(intent, RULES_ID);
					setInVisibleButtons();
	           }

			}	
			break;
		}
		
		case R.id.button4:
		{
			if (math1_view.drawThread!=null)
			{
		    	// The fourth button's check, against xs_group2[3]. After the last right answer the
		    	// menu opens and the buttons hide, as for the others.
		    	if (math1_view.drawThread.summObjects == math1_view.drawThread.xs_group2[3])
		        {
		       	    main.PlayOK();
		        	math1_view.drawThread.OldsummObjects = math1_view.drawThread.summObjects;
		        	math1_view.drawThread.summtrues--;
		        	if (math1_view.drawThread.summtrues>0)
		        	 math1_view.drawThread.NewNumbers();
		        }
		    	
		     if (math1_view.drawThread.summtrues==0)
	           {
		    	 if (math1_view.drawThread.repeat==1)
		    	 {
		    	   main.PlayFinish();
		    	   math1_view.drawThread.repeat--;
		    	 }
					Intent intent = new Intent();
					intent.setClass(this, mMenu.class);
					intent.putExtra("can_exit", false);
					final int RULES_ID = 1;
					startActivityForResult(intent, RULES_ID);
					setInVisibleButtons();
	           }

			}	
			break;
		}
		
		}
		
	}
 	
}
