/*
 * Runs one round of the animal-finding game: a finding4_view surface draws the scene, and a header
 * bar inflated from butt_pause_animals sits on top of it. Touches go to the static hit-test
 * methods of finding4_view. Their result codes decide whether to play a sound, refresh the counter
 * from drawThread.summAnimal or open mMenu. mMenu answers through onActivityResult with an
 * "action" extra that moves to findAnimals3 or findAnimals5, leaves, or restarts the round.
 * Background music runs through static methods on main, and myIsChangingAct tells onStop whether
 * to pause it.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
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

import java.util.Locale;

import lexu.me.childstudy_lite.views.mytextview;

public class findAnimals4 extends Activity implements View.OnClickListener,
		ViewSwitcher.ViewFactory {

	/**
	 * Static so that the static setTextTvHead can reach it; each onCreate overwrites it, so the
	 * instance created last owns the header.
	 */
	static TextSwitcher Tv_head;
	static TextView Tv_1, Tv_2;

	private MediaPlayer mMedia_speak;
	private String BgText;
	/**
	 * Set to true just before this activity finishes by its own choice, so onStop leaves the
	 * shared music playing across the switch; onStart clears it again.
	 */
	boolean myIsChangingAct = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		finding4_view m_finding_view4 = new finding4_view(this);
		setContentView(m_finding_view4);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		BgText = this.getResources().getString(R.string.info_buterfly);

		// Inflated without a parent and added later through addContentView, so the bar lies over
		// the game surface instead of replacing it.
		View view_pause = getLayoutInflater().inflate(
				R.layout.butt_pause_animals, null, false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		Button But_pause = (Button) view_pause.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);

		// A failure in MediaPlayer.create is swallowed and leaves mMedia_speak null; later uses
		// either check for null or run inside a try.
		try {
			mMedia_speak = MediaPlayer.create(this, R.raw.find_butterfly);
		} catch (Exception e) {
		}
		if (mMedia_speak != null)
			mMedia_speak
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							// Undoes the downVolumeMusic call made when the hint started, so the
							// music returns to its level once the hint ends.
							main.upVolumeMusic();

						}
					});

		// hide button speak if locale is neither Russian nor Ukrainian
		Button But_speaks = (Button) view_pause.findViewById(R.id.But_say);
		if (!(Locale.getDefault().getLanguage().equalsIgnoreCase("ru") || Locale
				.getDefault().getLanguage().equalsIgnoreCase("uk")))
			But_speaks.setVisibility(View.GONE);
		// onClick button speaks
		But_speaks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					if (mMedia_speak != null) {
						// Pressing again while the hint is still sounding rewinds it to 1 ms
						// instead of stopping it, so start() plays it from near the beginning.
						if (mMedia_speak.isPlaying()) {
							try {
								mMedia_speak.seekTo(1);
							} catch (Exception e) {
							}
						}
					}
					mMedia_speak.start();

					// Lowers the background music while the hint plays; the completion listener
					// raises it again.
					main.downVolumeMusic();
				} catch (Exception e) {
				}

			}
		});

		Tv_head = (TextSwitcher) view_pause.findViewById(R.id.Tv_header);
		Tv_1 = (TextView) view_pause.findViewById(R.id.Tv_header_1);
		Tv_2 = (TextView) view_pause.findViewById(R.id.Tv_header_2);
		// setFactory calls makeView to build the switcher's child views, so every counter text
		// gets the same style as Tv_1 and Tv_2.
		Tv_head.setFactory(this);

		Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		Animation out = AnimationUtils
				.loadAnimation(this, R.anim.slide_out_down);
		// Each new counter text slides in upward while the old one slides out downward.
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);
		this.addContentView(view_pause, lp);

		Tv_1.setTextSize(25);
		Tv_1.setTextColor(Color.YELLOW);
		// The header reads as BgText, an opening bracket, the switched counter text, then a
		// closing bracket.
		Tv_1.setText(BgText + " (");
		Tv_2.setTextSize(25);
		Tv_2.setTextColor(Color.YELLOW);
		Tv_2.setText(")");

		// Starts the counter at the fixed text "7"; touches and restarts later replace it with
		// drawThread.summAnimal.
		setTextTvHead("7");

	}

	/**
	 * Static so callers can update the header without an instance; it fails if no onCreate has set
	 * Tv_head yet.
	 */
	public static void setTextTvHead(String strText) throws NullPointerException {
		Tv_head.setText(strText);
	}

	@Override
	public View makeView() {
		TextView t = new mytextview(this);
		t.setGravity(Gravity.CENTER_HORIZONTAL);
		t.setTextSize(25);
		t.setTextColor(Color.YELLOW);
		return t;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Pauses the shared music only when the stop is not caused by this activity finishing on
		// purpose, for example when another app comes forward.
		if (!myIsChangingAct)
			main.PauseMyMusic();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resumes the music every time the activity becomes visible, including on return from
		// mMenu.
		main.PlayMyMusic();
		myIsChangingAct = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// touchDownXY gives -1 while no draw thread exists; only the codes 1 and 2 are acted
			// on here.
			int result = finding4_view.touchDownXY(event.getX(), event.getY());

			if (result == 1) {
				main.PlayOK();
				setTextTvHead("" + finding4_view.drawThread.summAnimal);
			}

			// Code 2 plays the finish sound and opens mMenu with can_exit false, then refreshes
			// the counter.
			if (result == 2) {
				main.PlayFinish();
				Intent i = new Intent();
				i.setClass(findAnimals4.this, mMenu.class);
				i.putExtra("can_exit", false);
				this.startActivityForResult(i, 1);
				setTextTvHead("" + finding4_view.drawThread.summAnimal);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Up events are passed on without checking their result; other actions such as moves
			// are ignored.
			finding4_view.touchUpXY(event.getX(), event.getY());
		}

		return true;
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Restores the music volume in case a hint was still playing and its completion listener
		// never ran.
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
		boolean taken = true;

		// Back is consumed and finishes with myIsChangingAct set; every other key returns false,
		// so the menu key opens mMenu and is still passed on to default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myIsChangingAct=true;
			finish();

		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {

				Intent i = new Intent();
				i.setClass(findAnimals4.this, mMenu.class);
				this.startActivityForResult(i, 1);
			}
			taken = false;
		}

		return taken;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked, so every mMenu launch is handled alike; a result other than
		// RESULT_OK, such as the menu being backed out of, leaves the round as it was.
		if (resultCode == Activity.RESULT_OK) {
			String action = data.getStringExtra("action");

			if (action.equals("back")) {

				Intent i = new Intent();
				i.setClass(findAnimals4.this, findAnimals3.class);
				startActivity(i);

				finish();
				// overridePendingTransition has to follow startActivity or finish to take effect;
				// here it picks the backward slide.
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				// Although set after finish(), this still runs before the framework calls onStop,
				// so the music keeps playing into findAnimals3.
				myIsChangingAct=true;
			}

			if (action.equals("next")) {

				Intent i = new Intent();
				i.setClass(findAnimals4.this, findAnimals5.class);
				startActivity(i);

				finish();
				overridePendingTransition(R.anim.move_enter_next,
						R.anim.move_exit_next);
				myIsChangingAct=true;
			}

			if (action.equals("home")) {
				myIsChangingAct=true;
				finish();
			}

			if (action.equals("restart")) {

				try {

					// Resets the round inside the draw thread and shows its new count; an
					// exception, for instance when no thread exists yet, is swallowed.
					finding4_view.drawThread.mRestart();
					setTextTvHead(""
							+ finding4_view.drawThread.summAnimal);

				} catch (Exception e) {
				}
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Only the pause button is registered with this listener; it opens mMenu without the
		// can_exit extra that the finish path sends.
		switch (v.getId()) {
		case R.id.But_pause:

			Intent i = new Intent();
			i.setClass(findAnimals4.this, mMenu.class);
			this.startActivityForResult(i, 1);
			break;

		default:
			break;
		}

	}
}
