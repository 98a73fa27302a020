/*
 * Runs a figure-matching screen. A figures1_view surface hosts the drawing thread, and this
 * activity lays a header bar with pause and speak buttons over it, plus a goal line at the bottom.
 * Touches go to the view's static helpers, and the touch-up result picks a sound or, on 11, opens
 * mMenu; the goal line then shows the thread's count. mMenu answers through onActivityResult with
 * an action that goes back to Math3, on to figures1_1, home, or restarts the thread.
 * myIsChangingAct marks deliberate exits so that onStop leaves the music playing.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Context;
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

public class figures1 extends Activity implements ViewSwitcher.ViewFactory,
		View.OnClickListener {

	/**
	 * Optional voice prompt. It stays null if create fails or throws, so each use checks for null
	 * or catches.
	 */
	private MediaPlayer mMedia_speak;
	static Context context;
	/**
	 * Static so the static setters can reach it; the setters throw NullPointerException if they
	 * are called before onCreate assigns these views.
	 */
	static TextSwitcher Tv_head;
	static TextView Tv_goal;
	/**
	 * True while this screen is being left on purpose; onStop then skips pausing the music, and
	 * onStart sets it back to false.
	 */
	boolean myIsChangingAct = false;

	private String BgText;
	private String BgGoal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new figures1_view(this));
		context = getApplicationContext();

		// While this screen is in front, the volume keys change the music stream.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		BgText = getResources().getString(R.string.info_figures1);
		BgGoal = getResources().getString(R.string.info_left_types1);		

		LayoutInflater ltInflater = getLayoutInflater();
		View view = ltInflater.inflate(R.layout.butt_pause, null, false);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		Button But_pause = (Button) view.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);
		
        // A creation failure is swallowed, and the null check below then skips the listener.
        try {
		mMedia_speak = MediaPlayer.create(this,R.raw.soedni_figuri);
        }
        catch (Exception e) { }
        if (mMedia_speak!=null){
        mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Pairs with the downVolumeMusic call made when the prompt starts.
				main.upVolumeMusic();
			}
		});		
        }
		Button But_speaks = (Button) view.findViewById(R.id.But_say);
		// The spoken prompt is offered only for Russian or Ukrainian locales; in any other locale
		// the button is removed from the layout.
		if (!(Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))&&!(Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))){
			But_speaks.setVisibility(View.GONE);
		}
		But_speaks.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				// If the prompt is already playing, it is moved back to 1 ms so that start replays
				// it; the outer catch swallows anything start throws.
				if (mMedia_speak != null && mMedia_speak.isPlaying()) {
					try {
						mMedia_speak.seekTo(1);
					} catch (Exception e) { }
				}
				mMedia_speak.start();
				main.downVolumeMusic();
				} catch (Exception e) {}
			}
		});	
		
		Tv_head = (TextSwitcher) view.findViewById(R.id.Tv_header);
		// The factory must be set before the first setText, because the switcher builds its text
		// views through makeView.
		Tv_head.setFactory((ViewSwitcher.ViewFactory) this);
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);

		addContentView(view, params);

		view = ltInflater.inflate(R.layout.subtext, null, false);		
		Tv_goal = (TextView)view.findViewById(R.id.Tv_goal);
		Tv_goal.setTextColor(main.myAnotherTextColor);
		Tv_goal.setGravity(Gravity.BOTTOM);

		// Gravity is set just before the second add so the goal line sits at the bottom.
		params.gravity = Gravity.BOTTOM;
		addContentView(view, params);
		
		setTextTvHead(BgText);
		// The count starts at 4 and stays there until the first touch-up replaces it with the
		// thread's count.
		setTextTvGoal("4 " + BgGoal);
	}

	public static void setTextTvHead(String txt) throws NullPointerException {
		Tv_head.setText(txt);
	}

	public static void setTextTvGoal(String txt) throws NullPointerException {
		Tv_goal.setText(txt);
	}
	
	@Override
	public View makeView() {
		mytextview t = new mytextview(this);
		t.setGravity(Gravity.TOP);
		t.setTextSize(25);		
		t.setTextColor(main.getMainTextColor());
		return t;
	}

	protected void onStop() {
		super.onStop();
		if (!myIsChangingAct) {
			main.PauseMyMusic();
		}
	}

	public void onStart() {
		super.onStart();
		main.PlayMyMusic();
		myIsChangingAct = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down and move events are passed straight to the view; the result of touchDownXY is not
		// used.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			figures1_view.touchDownXY(event.getX(), event.getY());
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			figures1_view.moveXY(event.getX(), event.getY());
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// touchUpXY returns -1 when no draw thread exists, and -1 matches neither branch
			// below.
			int result = figures1_view.touchUpXY(event.getX(), event.getY());
			if (result == 10) {
				main.PlayOK();
			}
			// On 11 the finish sound plays and mMenu opens with can_exit false; the user's choice
			// comes back in onActivityResult.
			if (result == 11) {

				main.PlayFinish();

				Intent i = new Intent();
				i.setClass(this, mMenu.class);
				i.putExtra("can_exit", false);
				this.startActivityForResult(i, 1);				
			}

			// The goal line is refreshed after every touch-up. For example, getsummObjects
			// returning 3 gives "3 " followed by the goal text; with no thread it shows 0.
			if (figures1_view.drawThread != null) {
				setTextTvGoal(figures1_view.drawThread.getsummObjects() + " "+ BgGoal);
			} else {
				setTextTvGoal("0 "+ BgGoal);
			}

		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs even if the prompt was cut off mid-play, so the music volume is restored on exit.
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myIsChangingAct = true;
			// The flag is set before finish so that onStop does not pause the music.
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			Intent i = new Intent();
			i.setClass(this, mMenu.class);
			this.startActivityForResult(i, 1);
		}
		// The menu key opens mMenu but still returns false, so the key is not reported as handled.
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored; an OK result is expected to carry an "action" extra.
		if (resultCode == RESULT_OK) {
			String action = data.getStringExtra("action");
			if (action.equals("back")) {
				Intent i = new Intent();
				i.setClass(this, Math3.class);
				startActivity(i);
				// overridePendingTransition follows startActivity and finish so the slide
				// animation applies to this switch.
				finish();
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				myIsChangingAct = true;
			}
			if (action.equals("next")) {
				Intent i = new Intent();
				i.setClass(this, figures1_1.class);
				startActivity(i);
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
				try {
					// Restarts whatever thread the view currently holds; any exception here is
					// swallowed and leaves the counter unchanged.
					figures1_view.drawThread.mRestart();
					if (figures1_view.drawThread != null) {
						setTextTvGoal(figures1_view.drawThread.getsummObjects()
								+ " "+ BgGoal);
					} else {
						setTextTvGoal("0 "+ BgGoal);
					}
				} catch (Exception event) {
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the pause button reaches this listener; the speak button has its own.
		switch (v.getId()) {
		case R.id.But_pause:
			Intent i = new Intent();
			i.setClass(this, mMenu.class);
			this.startActivityForResult(i, 1);			
			break;
		}
	}
}
