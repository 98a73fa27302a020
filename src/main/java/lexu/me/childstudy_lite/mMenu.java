/*
 * Shows a pause menu over a game screen and reports the player's choice to the activity that
 * started it for a result. Each navigation button stores one of the action values under the action
 * key, sets RESULT_OK and finishes; the pause button finishes without a result. Two toggles save
 * the music and sound choices to the default shared preferences, and the music toggle also plays
 * or pauses music through main. The can_exit extra decides whether the Menu and Back keys may
 * close the screen.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

public class mMenu extends Activity implements View.OnClickListener {

	SharedPreferences prefs;
	/**
	 * Name of the boolean extra read in onCreate; when it is false, the Menu and Back keys do not
	 * close the menu.
	 */
	public final static String can_exit = "can_exit";
	/**
	 * Name of the result extra; its value is home, back, next or restart.
	 */
	public final static String action = "action";
	public final static String home = "home";
	public final static String back = "back";
	public final static String next = "next";
	public final static String restart = "restart";
	boolean can_ex = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefs = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		setContentView(R.layout.for_menu);
		try {
			// A missing extra defaults to true, so callers that pass nothing get a menu that the
			// keys can close.
			can_ex = getIntent().getBooleanExtra(can_exit, true);
		} catch (Exception ex) {
			can_ex = true;
		}

		Button bt_back = (Button) findViewById(R.id.But_prev);
		Button bt_refr = (Button) findViewById(R.id.But_restart);
		Button bt_next = (Button) findViewById(R.id.But_next);
		Button bt_home = (Button) findViewById(R.id.But_home);
		Button bt_menu = (Button) findViewById(R.id.But_pause);

		bt_back.setOnClickListener(this);
		bt_refr.setOnClickListener(this);
		bt_next.setOnClickListener(this);
		bt_home.setOnClickListener(this);
		bt_menu.setOnClickListener(this);

		final ToggleButton TB_music = (ToggleButton) findViewById(R.id.toggleButton_Music);
		final ToggleButton TB_sounds = (ToggleButton) findViewById(R.id.toggleButton_Sounds);
		TB_music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Each change is committed synchronously before music is started or paused. Any
				// exception is swallowed, and the toggle keeps the state the user chose.
				if (isChecked) {
					try {
						prefs.edit().putBoolean(main.myMusicPrefs, true)
								.commit();
						main.PlayMyMusic();
					} catch (Exception ex) {
					}
				} else {
					try {
						prefs.edit().putBoolean(main.myMusicPrefs, false)
								.commit();
						main.PauseMyMusic();
					} catch (Exception ex) {
					}
				}

			}
		});
		TB_sounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					try {
						prefs.edit().putBoolean(main.mySoundsPrefs, true)
								.commit();
					} catch (Exception ex) {
					}
				} else {
					try {
						prefs.edit().putBoolean(main.mySoundsPrefs, false)
								.commit();
					} catch (Exception ex) {
					}
				}

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		main.PlayMyMusic();
		final ToggleButton TB_music = (ToggleButton) findViewById(R.id.toggleButton_Music);
		// setChecked fires the listeners above whenever the state actually changes, so syncing the
		// toggles here can also rewrite the stored preferences.
		if (main.IsmyMusicPlaying()) {
			TB_music.setChecked(true);
		} else
			TB_music.setChecked(false);
		final ToggleButton TB_sounds = (ToggleButton) findViewById(R.id.toggleButton_Sounds);
		if (main.IsmySoundsPlaying()) {
			TB_sounds.setChecked(true);
		} else
			TB_sounds.setChecked(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
				&& can_ex) {
			finish();
		}
		// Returns false for every key, reporting it as unhandled; when can_ex is false, Menu and
		// Back leave the menu open.
		return false;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// This button finishes without setResult, so the caller receives RESULT_CANCELED and no
		// action.
		case R.id.But_pause:
			finish();
			break;
		case R.id.But_prev:
			intent.putExtra(action, back);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.But_restart:
			intent.putExtra(action, restart);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.But_next:
			intent.putExtra(action, next);
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.But_home:
			intent.putExtra(action, home);
			setResult(RESULT_OK, intent);
			finish();
			break;
		}

	}
}
