/*
 * Runs a figure-building screen on a figures2_view surface, with a header bar carrying pause and
 * speak buttons but no goal line. Touches go to the view's static helpers. A touch-up result of 10
 * plays a sound; 11 plays the finish sound and opens mMenu after a one-second delay, during which
 * isWaitingMenu blocks other menu openings. mMenu's reply moves back to figures1_1, on to
 * figures3, home, or restarts the thread.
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
import android.widget.ViewSwitcher;

import java.util.Locale;

import lexu.me.childstudy_lite.views.mytextview;

public class figures2 extends Activity implements ViewSwitcher.ViewFactory,
		View.OnClickListener {

	/**
	 * Stays null when creation fails; the speak handler's catch covers that case.
	 */
	private MediaPlayer mMedia_speak;
	static TextSwitcher Tv_head;
	/**
	 * Marks deliberate exits so onStop does not pause the music; onStart clears it.
	 */
	boolean myIsChangingAct = false;
	/**
	 * True from a finishing touch until the delayed menu opens; while true, neither the pause
	 * button nor the menu key opens a second mMenu.
	 */
	boolean isWaitingMenu = false;

	private String BgText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new figures2_view(this));
		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		BgText = getResources().getString(R.string.info_figures2);

		LayoutInflater ltInflater = getLayoutInflater();
		View view = ltInflater.inflate(R.layout.butt_pause, null, false);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		Button But_pause = (Button) view.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);

        // A creation failure is swallowed; the null check below then skips the completion
        // listener.
        try {
		mMedia_speak = MediaPlayer.create(this,R.raw.postroi_domik);
        }
        catch (Exception e) { }
        if (mMedia_speak!=null){
        mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				// Matches the downVolumeMusic call made when the prompt starts.
				main.upVolumeMusic();
			}
		});		
        }
		Button But_speaks = (Button) view.findViewById(R.id.But_say);
		// Shown only for Russian or Ukrainian locales; otherwise the button is gone.
		if (!(Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))&&!(Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))){
			But_speaks.setVisibility(View.GONE);
		}
		But_speaks.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
				// A prompt that is already playing is rewound to 1 ms before start; any exception,
				// including a missing player, is ignored.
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
		// Must precede setTextTvHead, because the switcher fills its views through makeView.
		Tv_head.setFactory((ViewSwitcher.ViewFactory) this);
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);

		addContentView(view, params);
		setTextTvHead(BgText);
	}

	public static void setTextTvHead(String txt) throws NullPointerException {
		Tv_head.setText(txt);
	}

	@Override
	public View makeView() {
		// Each header view from the factory uses top gravity, size 25 and the main text color.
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
		// Down and move events are forwarded as they are; the down result is unused.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			figures2_view.touchDownXY(event.getX(), event.getY());
		}

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			figures2_view.moveXY(event.getX(), event.getY());
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// -1 comes back when no draw thread exists and triggers nothing.
			int result = figures2_view.touchUpXY(event.getX(), event.getY());
			if (result == 10) {
				main.PlayOK();
			}
			if (result == 11) {
				main.PlayFinish();
				isWaitingMenu = true;
				// The menu opens 1000 ms later, posted on the header view, so the finish sound can
				// start first; isFinishing skips it if the screen is already closing.
				Tv_head.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (isFinishing()) return;
						Intent i = new Intent();
						i.setClass(figures2.this, mMenu.class);
						i.putExtra("can_exit", false);
						figures2.this.startActivityForResult(i, 1);	
						isWaitingMenu = false;
					}
				}, 1000);
			}
		}

		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy so the music volume is restored even if the prompt was cut off.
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
			// The flag is set first so that onStop keeps the music going.
			myIsChangingAct = true;
			finish();
	return true;
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {

			Intent i = new Intent();
			i.setClass(this, mMenu.class);
			// Skipped while the delayed menu is pending; the method still returns false for the
			// menu key.
			if(!isWaitingMenu)
			this.startActivityForResult(i, 1);
		}
		return false;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Replies other than RESULT_OK are ignored; OK replies are expected to carry an "action"
		// extra.
		if (resultCode == RESULT_OK) {
			String action = data.getStringExtra("action");
			if (action.equals("back")) {
				Intent i = new Intent();
				i.setClass(this, figures1_1.class);
				startActivity(i);
				finish();
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				myIsChangingAct = true;
			}
			if (action.equals("next")) {
				Intent i = new Intent();
				i.setClass(this, figures3.class);
				startActivity(i);
				finish();
				// Called after finish so this switch uses the slide animation.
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
					// Restarts the thread the view holds; exceptions are swallowed, and there is
					// no counter to refresh on this screen.
					figures2_view.drawThread.mRestart();
				} catch (Exception event) {
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.But_pause:
			Intent i = new Intent();
			i.setClass(this, mMenu.class);
			// The same pending-menu check as the menu key, so one finishing touch leads to at most
			// one mMenu.
			if(!isWaitingMenu)
			this.startActivityForResult(i, 1);
			break;
		}
	}
}
