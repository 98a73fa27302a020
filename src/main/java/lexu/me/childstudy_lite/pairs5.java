/*
 * Runs the next screen of the pair-finding game, built like pairs4 but drawn by pairs5_view. A
 * button and header bar and a bottom counter line are laid over the surface. Presses go through
 * pairs5_view to its drawing thread, whose result code selects a success sound or the finish sound
 * plus the menu. The menu's "action" extra moves back to pairs4 or on to pairs6, closes the
 * screen, or restarts the round. myIsChangingAct marks deliberate exits so onStop leaves the
 * shared music running.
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

public class pairs5 extends Activity implements ViewSwitcher.ViewFactory,
		View.OnClickListener {
	TextSwitcher Tv_head;
	TextView Tv_goal;
	/**
	 * True only between a deliberate exit and the next onStart; it stops onStop from pausing the
	 * music.
	 */
	boolean myIsChangingAct = false;
	/**
	 * Prompt player from naidi_pair; null when creation failed, and released in onDestroy.
	 */
	private MediaPlayer mMedia_speak;
	/**
	 * Header text, and the suffix printed after the count number in the bottom line.
	 */
	private String BgText;
	private String BgGoal;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The surface is the base content; later addContentView calls place the overlays above it.
		setContentView(new pairs5_view(this));
		// Volume keys control the music stream on this screen.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		LayoutInflater ltInflater;
		ltInflater = this.getLayoutInflater();
		BgText = this.getResources().getString(R.string.info_types1);
		BgGoal = this.getResources().getString(R.string.info_left_types1);

		View view = null;
		view = ltInflater.inflate(R.layout.butt_pause, null, false);
		// Shared params for both overlays: full width and content height, with the bottom gravity
		// applied only after the header bar is added.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		Button But_pause = (Button) view.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);

		try {
			// create yields a prepared player or null, so start needs no prepare; an exception
			// also leaves the field null.
			mMedia_speak = MediaPlayer.create(pairs5.this, R.raw.naidi_pair);// opens
																			// when
																			// created
		} catch (Exception err) {
		}
		if (mMedia_speak != null)
			mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				public void onCompletion(MediaPlayer arg0) {
					main.upVolumeMusic();
				}
			});
		Button But_speaks = (Button) view.findViewById(R.id.But_say);
		// The speak button is hidden unless the language is "ru" or "uk"; for example, "de" hides
		// it.
		if (!Locale.getDefault().getLanguage()
				.equalsIgnoreCase("ru")
				&& !Locale.getDefault().getLanguage()
						.equalsIgnoreCase("uk")) { // if not russian speaker
			But_speaks.setVisibility(View.GONE);
		}

		But_speaks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A prompt that is still playing is rewound to 1 ms, so a new press restarts
					// it.
					if (mMedia_speak != null && mMedia_speak.isPlaying()) {
						try { // rewind if already playing
							mMedia_speak.seekTo(1);
						} catch (Exception err) {
						}
					}

					// A null player throws here, and the catch skips lowering the music.
					mMedia_speak.start();
					main.downVolumeMusic();
				} catch (Exception err) {
				}
			}
		});

		Tv_head = (TextSwitcher) view.findViewById(R.id.Tv_header);
		// makeView must be registered before any setText on the switcher.
		Tv_head.setFactory(this);
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);
		addContentView(view, lp);

		View view2 = null;
		view2 = ltInflater.inflate(R.layout.subtext, null, false);
		Tv_goal = (TextView) view2.findViewById(R.id.Tv_goal);
		Tv_goal.setTextColor(main.myAnotherTextColor);
		Tv_goal.setGravity(Gravity.BOTTOM);
		lp.gravity = Gravity.BOTTOM;
		addContentView(view2, lp);

		setTextTvHead(BgText);
		// The starting count text is 4, until a press recomputes it from the drawing thread.
		setTextTvGoal("4 " + BgGoal);
	}

	public void setTextTvHead(String s) throws NullPointerException {
		Tv_head.setText(s);
	}

	public void setTextTvGoal(String s) throws NullPointerException {
		Tv_goal.setText(s);
	}

	// UTILS METHODS
	public View makeView() {
		// Builds each switcher child: a mytextview, top-aligned, at 25 scaled pixels, in the main
		// text color.
		TextView t = new mytextview(this);
		t.setGravity(Gravity.TOP);
		t.setTextSize(25);
		t.setTextColor(main.getMainTextColor());
		return t;
	}

	protected void onStop() {
		super.onStop();
		// Music pauses only when the flag is false, meaning the screen was left without a
		// deliberate exit.
		if (!myIsChangingAct)
			main.PauseMyMusic();
	}

	protected void onStart() {
		super.onStart();
		// Resumes the music and resets the flag for the next stop.
		main.PlayMyMusic();
		myIsChangingAct = false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// -1 means no thread yet; 1 plays the success sound; 2 plays the finish sound and
			// opens the menu without an exit button; any other value is silent.
			int result = pairs5_view.touchDownXY(event.getX(), event.getY());
			if (result == 1)
				main.PlayOK();
			if (result == 2) {
				main.PlayFinish();

				Intent intent = new Intent();
				intent.setClass(pairs5.this, mMenu.class);
				intent.putExtra("can_exit", false); // Display menu without exit
													// button
				startActivityForResult(intent, 1);

			}
			// The count line is rebuilt after every press, showing 0 when no thread exists.
			if (pairs5_view.drawThread != null)
				setTextTvGoal(pairs5_view.drawThread.getsummObjects() + " "
						+ BgGoal);
			else
				setTextTvGoal("0 " + BgGoal);
		}
		// The release result is not used.
		if (event.getAction() == MotionEvent.ACTION_UP)
			pairs5_view.touchUpXY(event.getX(), event.getY());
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
		} catch (Exception err) {
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets the flag before finishing so the music keeps playing, and returns true to
			// consume the key.
			myIsChangingAct = true;
			finish();
			result = true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			Intent intent = new Intent();
			intent.setClass(pairs5.this, mMenu.class);
			startActivityForResult(intent, 1);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Acts only on RESULT_OK; the request code is ignored, and an unmatched action changes
		// nothing.
		if (resultCode == RESULT_OK) {
			String action = data.getStringExtra("action");
			if (action.equals("back")) {
				Intent intent = new Intent();
				intent.setClass(pairs5.this, pairs4.class);
				startActivity(intent);
				finish();
				// Called right after startActivity and finish, so this animation replaces the
				// default one.
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				myIsChangingAct = true;
			}
			if (action.equals("next")) {
				Intent intent = new Intent();
				intent.setClass(pairs5.this, pairs6.class);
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
				try {
					// Restarts the round in the thread and refreshes the count; exceptions are
					// swallowed.
					pairs5_view.drawThread.mRestart();
					if (pairs5_view.drawThread != null)
						setTextTvGoal(pairs5_view.drawThread.getsummObjects()
								+ " " + BgGoal);
					else
						setTextTvGoal("0 " + BgGoal);
				} catch (Exception err) {

				}
			}
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {

		// The pause button opens the menu, as the Menu key does.
		case R.id.But_pause:
			Intent intent = new Intent();
			intent.setClass(pairs5.this, mMenu.class);
			startActivityForResult(intent, 1);
			break;

		}
	}

}
