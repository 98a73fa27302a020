/*
 * Runs one screen of the pairs game: a type1_view fills the window, and two inflated overlays add
 * a header, a pause button, an optional speech button and a goal counter at the bottom. Touches
 * are forwarded to type1_view's static methods, and the result of a touch down chooses a sound; a
 * result of 2 also opens mMenu. The menu's answer returns through onActivityResult, which moves to
 * category6 or pairs2, goes home, or restarts the draw thread. myIsChangingAct keeps the
 * background music playing while moving between screens and pauses it otherwise.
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

public class pairs1 extends Activity implements ViewSwitcher.ViewFactory, View.OnClickListener {

	TextSwitcher Tv_head;
	TextView Tv_goal;
	private String BgText;
	private String BgGoal;
	private MediaPlayer mMedia_speak;
	/**
	 * Set to true just before leaving for another screen of the app, so onStop leaves the music
	 * on; onStart resets it.
	 */
	boolean myIsChangingAct = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new type1_view(this));
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		BgText = getResources().getString(R.string.info_types1);
		BgGoal = getResources().getString(R.string.info_left_types1);
		LayoutInflater ltInflater = getLayoutInflater();
		View view = ltInflater.inflate(R.layout.butt_pause, null, false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		Button But_pause = (Button) view.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);
		try {
			// If creation fails, mMedia_speak stays null; a later click then throws inside the
			// button's try block and nothing plays.
			mMedia_speak = MediaPlayer.create(this, R.raw.naidi_pair);
		} catch (Exception ex) {
		}
		if (mMedia_speak != null) {
			mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer media) {
					main.upVolumeMusic();
				}
			});
		}
		Button But_speaks = (Button) view.findViewById(R.id.But_say);
		// The speech button is shown only for Russian or Ukrainian locales. It is hidden rather
		// than removed, so its listener is still attached.
		if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru")
				&& !Locale.getDefault().getLanguage().equalsIgnoreCase("uk")) {
			But_speaks.setVisibility(View.GONE);
		}
		But_speaks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// A clip that is already playing is rewound to 1 ms instead of being started a
					// second time; music volume is lowered until onCompletion raises it again.
					if (mMedia_speak != null && mMedia_speak.isPlaying()) {
						try {
							mMedia_speak.seekTo(1);
						} catch (Exception ex) {
						}
					}
					mMedia_speak.start();
					main.downVolumeMusic();
				} catch (Exception ex) {
				}
			}
		});
		Tv_head = (TextSwitcher) view.findViewById(R.id.Tv_header);
		Tv_head.setFactory(this);
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);
		addContentView(view, lp);
		View view2 = ltInflater.inflate(R.layout.subtext, null, false);
		Tv_goal = (TextView) view2.findViewById(R.id.Tv_goal);
		Tv_goal.setTextColor(main.myAnotherTextColor);
		Tv_goal.setGravity(Gravity.BOTTOM);
		lp.gravity = Gravity.BOTTOM;
		addContentView(view2, lp);
		setTextTvHead(BgText);
		// The counter shows a literal 4 until the first touch replaces it with the draw thread's
		// count.
		setTextTvGoal("4 " + BgGoal);
	}

	public void setTextTvHead(String s) throws NullPointerException {
		Tv_head.setText(s);
	}

	public void setTextTvGoal(String s) throws NullPointerException {
		Tv_goal.setText(s);
	}

	@Override
	public View makeView() {
		// The TextSwitcher calls this factory to create both of its child views, so each header
		// view gets the same size, gravity and color.
		TextView t = new mytextview(this);
		t.setGravity(Gravity.TOP);
		t.setTextSize(25);
		t.setTextColor(main.getMainTextColor());
		return t;
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (!myIsChangingAct)
			main.PauseMyMusic();
	}

	@Override
	protected void onStart() {
		super.onStart();
		main.PlayMyMusic();
		myIsChangingAct = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int result = type1_view.touchDownXY(event.getX(), event.getY());
			// A result of 1 plays the OK sound. A result of 2 plays the finish sound and opens the
			// menu with can_exit set to false, so its keys cannot dismiss it.
			if (result == 1) {
				main.PlayOK();
			}
			if (result == 2) {
				main.PlayFinish();
				Intent intent = new Intent();
				intent.setClass(this, mMenu.class);
				intent.putExtra(mMenu.can_exit, false);
				int requestCode = 1;
				startActivityForResult(intent, requestCode);
			}
			// The counter is refreshed after every touch down, whatever the result. It shows 0
			// when there is no draw thread.
			if (type1_view.drawThread != null)
				setTextTvGoal(type1_view.drawThread.getsummObjects() + " "
						+ this.BgGoal);
			else
				setTextTvGoal("0" + " " + this.BgGoal);
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			type1_view.touchUpXY(event.getX(), event.getY());
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Music volume is raised here too, because a clip released before it ends never calls
		// onCompletion.
		main.upVolumeMusic();
		try {
			if (mMedia_speak != null) {
				mMedia_speak.release();
				mMedia_speak = null;
			}
		} catch (Exception ex) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean pressed = false;
		// Back finishes the screen and marks it as a screen change, so onStop keeps the music
		// playing. Only Back returns true; other keys are reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myIsChangingAct = true;
			finish();
			pressed = true;
		}
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The Menu key opens mMenu without can_exit, so that extra defaults to true there.
			Intent intent = new Intent();
			intent.setClass(this, mMenu.class);
			int requestCode = 1;
			startActivityForResult(intent, requestCode);
		}

		return pressed;
	}

	/**
	 * reqCode is ignored because every launch uses 1. A result other than RESULT_OK, such as from
	 * mMenu's pause button, leaves the screen unchanged.
	 */
	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent data) {

		if (resCode == RESULT_OK) {
			String action = data.getStringExtra(mMenu.action);
			if (action.equals(mMenu.back)) {
				Intent intent = new Intent();
				intent.setClass(this, category6.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				// The flag is set after finish, but onStop runs later, so it still sees true.
				myIsChangingAct = true;
			}
			if (action.equals(mMenu.next)) {
				Intent intent = new Intent();
				intent.setClass(this, pairs2.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.move_enter_next,
						R.anim.move_exit_next);
				myIsChangingAct = true;
			}
			if (action.equals(mMenu.home)) {
				myIsChangingAct = true;
				finish();
			}
			if (action.equals(mMenu.restart)) {
				// Restart resets the draw thread and refreshes the counter. Any exception,
				// including one from a missing thread, is swallowed.
				try {
					type1_view.drawThread.mRestart();
					if (type1_view.drawThread != null)
						setTextTvGoal(type1_view.drawThread.getsummObjects()
								+ " " + this.BgGoal);
					else
						setTextTvGoal("0" + " " + this.BgGoal);
				} catch (Exception e) {

				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.But_pause:
			Intent intent = new Intent();
			intent.setClass(this, mMenu.class);
			int requestCode = 1;
			startActivityForResult(intent, requestCode);
			break;
		}
	}

}
