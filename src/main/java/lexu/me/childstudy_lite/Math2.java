/*
 * Runs one screen of a counting exercise: a drawing view (math2_view) and its drawThread hold the
 * current task, while this activity wires four answer buttons, a pause button and a spoken-prompt
 * button. A tap on button i is correct when summObjects plus summObjects2 equals xs_group2[i].
 * Correct taps count summtrues down, and at zero mMenu opens with can_exit false and the answers
 * are hidden. mMenu replies through onActivityResult with an "action" extra that moves to Math1 or
 * Math3, closes the screen, or restarts the round. myIsChangingAct ties onStop to navigation, so
 * background music is paused only when the user leaves rather than when this screen hands over to
 * another.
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
import android.view.View.OnClickListener;
import android.widget.Button;

import java.util.Locale;

public class Math2 extends Activity implements OnClickListener {
	/**
	 * Prompt clip player; it stays null if creation fails, and onDestroy releases and nulls it.
	 */
	private MediaPlayer mMedia_speak;
	/**
	 * Static so the class-level helpers below can reach the buttons; each onCreate overwrites them
	 * with the newest instance's views.
	 */
	static Button firstButton;
	static Button secondButton;
	static Button thirdButton;
	static Button fourthButton;
	static Button pauseButton;

	/**
	 * Set just before this activity finishes toward another screen, so onStop leaves the music
	 * running; onStart clears it again.
	 */
	boolean myIsChangingAct = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fornumbers2);

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		pauseButton = (Button) findViewById(R.id.But_pause_math_2);

		firstButton = (Button) findViewById(R.id.button1);
		secondButton = (Button) findViewById(R.id.button2);
		thirdButton = (Button) findViewById(R.id.button3);
		fourthButton = (Button) findViewById(R.id.button4);

		firstButton.setOnClickListener(this);
		secondButton.setOnClickListener(this);
		thirdButton.setOnClickListener(this);
		fourthButton.setOnClickListener(this);

		pauseButton.setOnClickListener(this);

		// Creation errors are swallowed and leave mMedia_speak null, which the listener setup
		// below checks.
		try {
			mMedia_speak = MediaPlayer.create(Math2.this, R.raw.reshi_primer);
		} catch (Exception e) {
		}
		if (mMedia_speak != null) {
			mMedia_speak
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							// Restores the music level that the speak button lowered while the
							// clip plays.
							main.upVolumeMusic();
						}
					});
		}

		Button But_speaks = (Button) findViewById(R.id.But_say);
		// The prompt button stays visible only when the default locale language is ru or uk;
		// elsewhere it is removed from layout but still gets its listener.
		if ((!Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))&&(!Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))) {
			But_speaks.setVisibility(View.GONE);
		}
		But_speaks.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// A clip that is already playing is rewound to 1 ms, so a repeat tap restarts
					// it instead of being ignored.
					if ((mMedia_speak != null) && (mMedia_speak.isPlaying())) {
						try {
							mMedia_speak.seekTo(1);
						} catch (Exception e) {
						}
					}
					// Any failure here, including a null player, is caught by the outer try, so a
					// tap on this button never propagates an exception.
					mMedia_speak.start();
					main.downVolumeMusic();
				} catch (Exception e) {
				}
			}
		});

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Music is paused only on a real leave, not when this screen itself launched the next one.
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

		// Down-touch results from the view: 1 plays the OK sound, 2 the finish sound, and other
		// values do nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int result = math2_view.touchDownXY(event.getX(), event.getY());
			if (result == 1)
				main.PlayOK();
			if (result == 2)
				main.PlayFinish();

		}
		// Up-touch results: 1 restarts this same screen, 2 opens pairs6 and 3 just closes. Each
		// stops the draw thread and sets myIsChangingAct before finish, so onStop keeps the music
		// playing.
		if (event.getAction() == MotionEvent.ACTION_UP) {

			int result = math2_view.touchUpXY(event.getX(), event.getY());

			if (result == 1) {
				Intent intent = new Intent();
				intent.setClass(this, Math2.class);

				startActivity(intent);
				math2_view.drawThread.setRunning(false);
				myIsChangingAct = true;
				finish();
			}

			if (result == 2) {
				Intent intent = new Intent();
				intent.setClass(this, pairs6.class);

				startActivity(intent);
				math2_view.drawThread.setRunning(false);
				myIsChangingAct = true;
				finish();
			}

			if (result == 3) {
				math2_view.drawThread.setRunning(false);
				myIsChangingAct = true;
				finish();
			}

		}

		// Every touch is reported as handled.
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the music volume in case the screen closes while the prompt clip still has it
		// lowered.
		main.upVolumeMusic();
		try {
			if (mMedia_speak != null) {
				mMedia_speak.release();
				mMedia_speak = null;
			}
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		// Back is consumed and closes the screen; Menu opens mMenu with request code 1 but returns
		// false, so the system still handles the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myIsChangingAct = true;
			finish();
			flag = true;
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				Intent intent = new Intent();
				intent.setClass(this, mMenu.class);
				startActivityForResult(intent, 1);
			}
		}
		return flag;
	}

	/**
	 * Writes each number as decimal text onto the four answer buttons in argument order; the
	 * buttons must already have been set by onCreate.
	 */
	static void setButtonNumbers(int firstNumber, int secondNumber,
			int thirdNumber, int fourthNumber) {
		firstButton.setText(new StringBuilder(firstNumber + "").toString());
		secondButton.setText(new StringBuilder(secondNumber + "").toString());
		thirdButton.setText(new StringBuilder(thirdNumber + "").toString());
		fourthButton.setText(new StringBuilder(fourthNumber + "").toString());
	}

	/**
	 * GONE removes the answers from layout while the end-of-round menu is shown; setVisibleButtons
	 * undoes it on restart.
	 */
	static void setInVisibleButtons() {
		firstButton.setVisibility(View.GONE);
		secondButton.setVisibility(View.GONE);
		thirdButton.setVisibility(View.GONE);
		fourthButton.setVisibility(View.GONE);
	}

	static void setVisibleButtons() {
		firstButton.setVisibility(View.VISIBLE);
		secondButton.setVisibility(View.VISIBLE);
		thirdButton.setVisibility(View.VISIBLE);
		fourthButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A non-OK result, such as a dismissed menu, leaves the screen unchanged; otherwise the
		// "action" extra picks the move.
		if (resultCode == RESULT_OK) {
			String action = data.getStringExtra("action");
			if (action.equals("back")) {
				Intent intent = new Intent();
				intent.setClass(Math2.this, Math1.class);
				startActivity(intent);
				finish();
				// The transition is set right after finish, so the back animation plays as Math1
				// replaces this screen.
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				myIsChangingAct = true;
			}
			if (action.equals("next")) {
				Intent intent = new Intent();
				intent.setClass(Math2.this, Math3.class);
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
			// Restart draws a fresh task, shows the answers and resets the counter to 5, so five
			// more correct taps end the next round; exceptions from the draw thread are ignored.
			if (action.equals("restart")) {
				try {
					math2_view.drawThread.NewNumbers();
					setVisibleButtons();
					math2_view.drawThread.summtrues = 5;
				} catch (Exception e) {
				}

			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// The pause button opens the same menu as the Menu key.
		case R.id.But_pause_math_2:
			Intent intent = new Intent();
			intent.setClass(Math2.this, mMenu.class);
			startActivityForResult(intent, 1);
			break;

		case R.id.button1:
			// Nothing happens until the view has created its draw thread.
			if (math2_view.drawThread != null) {
				if (math2_view.drawThread.summObjects
						+ math2_view.drawThread.summObjects2 == math2_view.drawThread.xs_group2[0]) {
					main.PlayOK();
					// Keeps the just-solved sum, then counts down. Starting from 5, the fifth
					// correct tap brings summtrues to 0, and no new task is drawn.
					math2_view.drawThread.OldsummObjects = math2_view.drawThread.summObjects + math2_view.drawThread.summObjects2;
					math2_view.drawThread.summtrues--;
					if (math2_view.drawThread.summtrues > 0)
						math2_view.drawThread.NewNumbers();
				}
				// Checked on every tap, right or wrong, so once the counter is 0 any answer tap
				// reopens the menu. The finish sound plays only while repeat is 1, and the
				// decrement stops later plays.
				if (math2_view.drawThread.summtrues == 0) {
					if (math2_view.drawThread.repeat == 1) {
						main.PlayFinish();
						math2_view.drawThread.repeat--;
					}
					intent = new Intent();
					intent.setClass(Math2.this, mMenu.class);
					// can_exit false is passed to the menu for the end-of-round case.
					intent.putExtra("can_exit", false);
					startActivityForResult(intent, 1);
					Math2.setInVisibleButtons();
				}
			}
			break;
		// Same check as button1, against xs_group2[1]; buttons 3 and 4 use indexes 2 and 3.
		case R.id.button2:
			if (math2_view.drawThread != null) {
				if (math2_view.drawThread.summObjects
						+ math2_view.drawThread.summObjects2 == math2_view.drawThread.xs_group2[1]) {
					main.PlayOK();
					math2_view.drawThread.OldsummObjects = math2_view.drawThread.summObjects + math2_view.drawThread.summObjects2;
					math2_view.drawThread.summtrues--;
					if (math2_view.drawThread.summtrues > 0)
						math2_view.drawThread.NewNumbers();
				}

				if (math2_view.drawThread.summtrues == 0) {
					if (math2_view.drawThread.repeat == 1) {
						main.PlayFinish();
						math2_view.drawThread.repeat--;
					}
					intent = new Intent();
					intent.setClass(Math2.this, mMenu.class);
					intent.putExtra("can_exit", false);
					startActivityForResult(intent, 1);
					Math2.setInVisibleButtons();
				}
			}
			break;
		case R.id.button3:
			if (math2_view.drawThread != null) {
				if (math2_view.drawThread.summObjects
						+ math2_view.drawThread.summObjects2 == math2_view.drawThread.xs_group2[2]) {
					main.PlayOK();
					math2_view.drawThread.OldsummObjects = math2_view.drawThread.summObjects + math2_view.drawThread.summObjects2;
					math2_view.drawThread.summtrues--;
					if (math2_view.drawThread.summtrues > 0)
						math2_view.drawThread.NewNumbers();
				}

				if (math2_view.drawThread.summtrues == 0) {
					if (math2_view.drawThread.repeat == 1) {
						main.PlayFinish();
						math2_view.drawThread.repeat--;
					}
					intent = new Intent();
					intent.setClass(Math2.this, mMenu.class);
					intent.putExtra("can_exit", false);
					startActivityForResult(intent, 1);
					Math2.setInVisibleButtons();
				}
			}
			break;
		case R.id.button4:
			if (math2_view.drawThread != null) {
				if (math2_view.drawThread.summObjects
						+ math2_view.drawThread.summObjects2 == math2_view.drawThread.xs_group2[3]) {
					main.PlayOK();
					math2_view.drawThread.OldsummObjects = math2_view.drawThread.summObjects + math2_view.drawThread.summObjects2;
					math2_view.drawThread.summtrues--;
					if (math2_view.drawThread.summtrues > 0)
						math2_view.drawThread.NewNumbers();
				}

				if (math2_view.drawThread.summtrues == 0) {
					if (math2_view.drawThread.repeat == 1) {
						main.PlayFinish();
						math2_view.drawThread.repeat--;
					}
					intent = new Intent();
					intent.setClass(Math2.this, mMenu.class);
					intent.putExtra("can_exit", false);
					startActivityForResult(intent, 1);
					Math2.setInVisibleButtons();
				}
			}
			break;
		}


	}
}
