/*
 * Shows the closing screen: finishclass_view fills the window, a pause-button bar is laid over it,
 * and a praise clip plays once when the screen is created. Press and release touches go straight
 * to finishclass_view's static handlers. The pause button and the menu key both open mMenu for a
 * result, and onActivityResult turns the returned action into navigation. myIsChangingAct tells
 * onStop whether the background music should pause, so that moving to another screen of the app
 * does not silence it.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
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

import lexu.me.childstudy_lite.views.mytextview;

public class FinishClass extends Activity implements View.OnClickListener, ViewSwitcher.ViewFactory{
	
	boolean myIsChangingAct = false;
	/**
	 * Static, so it can be read without an instance. It holds the application context, not the
	 * activity.
	 */
	static Context context;
	private MediaPlayer mMedia_speak;
    
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new finishclass_view(this));
		context = getApplicationContext();

		setVolumeControlStream(AudioManager.STREAM_MUSIC);    
		
		// The bar is inflated separately and added over the game view with addContentView, full
		// width and as tall as its content.
		View view = getLayoutInflater().inflate(R.layout.butt_pause, null, false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
		                WindowManager.LayoutParams.MATCH_PARENT,
		                WindowManager.LayoutParams.WRAP_CONTENT);
			
        Button But_pause = (Button) view.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);

        Button But_speaks = (Button) view.findViewById(R.id.But_say);
        // The bar's speak button is hidden on this screen.
        But_speaks.setVisibility(View.GONE);
    	
		// The clip is created and started once; a failure just leaves the screen silent. onDestroy
		// releases it.
		try
		{
			mMedia_speak = MediaPlayer.create(FinishClass.this, R.raw.molodc);
			mMedia_speak.start();
		 }
		 catch (Exception e){}
    	
		// The header changes text with slide-in and slide-out animations and starts empty.
		// makeView supplies its views.
		TextSwitcher Tv_head = (TextSwitcher) view.findViewById(R.id.Tv_header);
        Tv_head.setFactory(this);
		Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        Tv_head.setInAnimation(in);
        Tv_head.setOutAnimation(out);
        Tv_head.setText("");
        addContentView(view, lp);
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
	protected void onStop() 
	{
		super.onStop();
		
		// Music pauses only when the app goes to the background, because moving between its own
		// screens sets myIsChangingAct first.
		if (myIsChangingAct==false)
			main.PauseMyMusic();
	}

	@Override
	protected void onStart() 
	{
		super.onStart();
		// Each return to the foreground resumes the music and clears the flag for the next stop.
		main.PlayMyMusic();
		myIsChangingAct=false;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Only press and release are forwarded; moves are consumed but ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
	        finishclass_view.touchDownXY(event.getX(), event.getY());
        }
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
	       finishclass_view.touchUpXY(event.getX(), event.getY());
        }
		return true;
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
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
        // Back sets the flag so music keeps playing after finish, and consumes the key. The menu
        // key opens mMenu but returns false.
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Only the action extra of an OK result is read; requestCode is not checked.
		if (resultCode == RESULT_OK) 
		{
			final String action = data.getStringExtra("action");
			if (action.equals("back"))
			{
				Intent intent = new Intent();
				intent.setClass(FinishClass.this, puzzle6.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
				myIsChangingAct = true;
			}
			if (action.equals("next"))
			{
				myIsChangingAct = true;
				new AlertDialog.Builder(FinishClass.this)
				.setMessage(R.string.info_reklama)
				.setTitle(R.string.info_warning)
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
		            Intent goMarket = new Intent(Intent.ACTION_VIEW);
		            goMarket.setData(Uri.parse("market://details?id=com.example.childstudy"));
		            startActivity(goMarket);
		        	finishclass_view.drawThread.setRunning(false);
					myIsChangingAct = true;
					finish();
				  }
				})
				.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					finishclass_view.drawThread.setRunning(false);
					myIsChangingAct = true;
					finish();
				  }
				})
				.show();
			}
			if (action.equals("home"))
			{
				myIsChangingAct = true;
				finish();
			}
			if (action.equals("restart"))
			{
			}
		}
	}
	
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.But_pause:
			{
				Intent intent = new Intent();
				intent.setClass(FinishClass.this, mMenu.class);
				final int RULES_ID = 1;
				startActivityForResult(intent, RULES_ID);
			}
			break;
		
		}
		
	}

	
}
