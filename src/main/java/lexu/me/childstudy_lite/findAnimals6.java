/*
 * Runs the frogs round of the animal-finding game, drawing it on a finding6_view surface with a
 * header bar from butt_pause_animals laid over it. Touch events go to the static hit tests of
 * finding6_view; their codes play sounds, update the counter from drawThread.summAnimal, or open
 * mMenu. The "action" extra returned by mMenu selects going back to findAnimals5, on to category1,
 * leaving, or restarting the round. Background music is run through static calls on main, and
 * myIsChangingAct stops onStop from pausing it when this activity finishes on purpose.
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

public class findAnimals6 extends Activity implements View.OnClickListener,
		ViewSwitcher.ViewFactory {

	/**
	 * Static for the sake of the static setTextTvHead; each onCreate reassigns it, so the last
	 * created instance owns the header.
	 */
	static TextSwitcher Tv_head;
	static TextView Tv_1, Tv_2;

	private MediaPlayer mMedia_speak;
	private String BgText;
	/**
	 * Raised just before a deliberate finish so onStop keeps the music going; onStart lowers it
	 * again.
	 */
	boolean myIsChangingAct = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		finding6_view m_finding_view6 = new finding6_view(this);
		setContentView(m_finding_view6);
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		BgText = this.getResources().getString(R.string.info_frogs);

		// Inflated parentless and added through addContentView, so the bar overlays the game
		// surface rather than replacing it.
		View view_pause = getLayoutInflater().inflate(
				R.layout.butt_pause_animals, null, false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		Button But_pause = (Button) view_pause.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);

		// If MediaPlayer.create throws, mMedia_speak stays null; later code guards against that
		// with null checks or a try.
		try {
			mMedia_speak = MediaPlayer.create(this, R.raw.find_frogs);
		} catch (Exception e) {
		}
		if (mMedia_speak != null)
			mMedia_speak
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer arg0) {
							// Returns the music to normal volume after the hint ends, undoing the
							// duck done when the hint started.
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
					// if previous sound is still playing, rewind it and play
					// from the beginning
					if (mMedia_speak != null) {
						if (mMedia_speak.isPlaying())
							try {
								mMedia_speak.seekTo(1);
							} catch (Exception e) {
							}
					}

					// Starts the hint again after the rewind above, or from the beginning when it
					// was not playing.
					mMedia_speak.start();

					// Lowers the background music for the length of the hint; the completion
					// listener raises it again.
					main.downVolumeMusic();
				} catch (Exception e) {
				}

			}
		});

		Tv_head = (TextSwitcher) view_pause.findViewById(R.id.Tv_header);
		Tv_1 = (TextView) view_pause.findViewById(R.id.Tv_header_1);
		Tv_2 = (TextView) view_pause.findViewById(R.id.Tv_header_2);
		// setFactory has the switcher build its child views through makeView, giving every counter
		// value the same style as Tv_1 and Tv_2.
		Tv_head.setFactory(this);

		// Incoming counter text slides up into view while the outgoing text slides down.
		Animation in = AnimationUtils.loadAnimation(this, R.anim.slide_in_up);
		Animation out = AnimationUtils
				.loadAnimation(this, R.anim.slide_out_down);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);
		this.addContentView(view_pause, lp);
		
		Tv_1.setTextSize(25);
		Tv_1.setTextColor(Color.YELLOW);
		// The header reads as BgText, an opening bracket, the switched counter text, then a
		// closing bracket.
		Tv_1.setText(BgText+ " (");
		Tv_2.setTextSize(25);
		Tv_2.setTextColor(Color.YELLOW);
		Tv_2.setText(")");
		
		// The counter starts as the fixed text "7" until a touch or restart writes
		// drawThread.summAnimal into it.
		setTextTvHead("7");

	}

	/**
	 * Static so the header can be updated without an instance; it fails before any onCreate has
	 * assigned Tv_head.
	 */
	public static void setTextTvHead(String strText)  throws NullPointerException{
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
		// Only stops not caused by a deliberate finish pause the music, for example when the user
		// moves to another app.
		if (!myIsChangingAct)
			main.PauseMyMusic();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Music resumes on every start, including the return from mMenu.
		main.PlayMyMusic();
		myIsChangingAct = false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			// A missing draw thread gives -1; only codes 1 and 2 are handled.
			int result = finding6_view.touchDownXY(event.getX(), event.getY());

			if (result == 1) {
				main.PlayOK();
				setTextTvHead(""+finding6_view.drawThread.summAnimal);
			}

			// Code 2 plays the finish sound, opens mMenu with can_exit false and refreshes the
			// counter.
			if (result == 2) {
				main.PlayFinish();
				Intent i = new Intent();
				i.setClass(findAnimals6.this, mMenu.class);
				i.putExtra("can_exit", false);
				this.startActivityForResult(i, 1);
				setTextTvHead(""+finding6_view.drawThread.summAnimal);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Up events are forwarded and their result is ignored; all other actions are dropped.
			finding6_view.touchUpXY(event.getX(), event.getY());
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Restores the music volume in case the hint was still playing when the activity ended.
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

		// Back is consumed and finishes with myIsChangingAct set; all other keys return false, so
		// the menu key both opens mMenu and reaches default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			myIsChangingAct = true;
			finish();
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {

				Intent i = new Intent();
				i.setClass(findAnimals6.this, mMenu.class);
				this.startActivityForResult(i, 1);
			}
			taken = false;
		}

		return taken;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// requestCode is not checked, and any result other than RESULT_OK, such as the menu being
		// backed out of, leaves the round unchanged.
		if (resultCode == Activity.RESULT_OK) {
			String action = data.getStringExtra("action");

			if (action.equals("back")) {

				Intent i = new Intent();
				// Back returns to findAnimals5 with the backward slide.
				i.setClass(findAnimals6.this, findAnimals5.class);
				startActivity(i);

				finish();
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				myIsChangingAct = true;
			}

			if (action.equals("next")) {

				Intent i = new Intent();
				// After this last round, next moves on to category1 instead of another findAnimals
				// screen.
				i.setClass(findAnimals6.this, category1.class);
				startActivity(i);

				finish();
				// overridePendingTransition only takes effect right after startActivity or finish.
				overridePendingTransition(R.anim.move_enter_next,
						R.anim.move_exit_next);
				// Although set after finish(), this runs before the framework's onStop, so the
				// music keeps playing into the next screen.
				myIsChangingAct = true;
			}

			if (action.equals("home")) {
				myIsChangingAct = true;
				finish();
			}

			if (action.equals("restart")) {

				try {

					// Resets the round in the draw thread and shows its count; exceptions such as
					// a missing thread are swallowed.
					finding6_view.drawThread.mRestart();
					setTextTvHead(""
							+ finding6_view.drawThread.summAnimal);

				} catch (Exception e) {
				}
			}

		}

	}

	@Override
	public void onClick(View v) {
		// Only the pause button uses this listener; it opens mMenu without the can_exit extra that
		// the finish path sends.
		switch (v.getId()) {
		case R.id.But_pause:

			Intent i = new Intent();
			i.setClass(findAnimals6.this, mMenu.class);
			this.startActivityForResult(i, 1);
			break;

		default:
			break;
		}

	}
}
