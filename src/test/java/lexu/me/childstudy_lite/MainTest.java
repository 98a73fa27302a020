/*
 * Tests the main menu under Robolectric, launching it each time with Host.launch, which registers
 * the music service first. They cover the music and sound toggles and the stored preferences both
 * menus share, and the six category rows that open one at a time and collapse on Back. They also
 * cover the intent each game button starts, the two About pages and their image link, the rate
 * prompt driven by a launch counter, and scrolling by drag. prefs reads and writes the same
 * default preferences as the app, so values set here shape the next launch.
 */
package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.ToggleButton;

import lexu.me.childstudy_lite.services.mMusic;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * The app's default preferences, holding Music_on, Sounds_on and mPrefShowUpdate.
	 */
	SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@Test
	public void startBindsServiceAndPlaysMusicOnlyWhileMusicOn() {
		Activity menu = Host.launch();
		// The first service started must be the music service.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(mMusic.class.getName(), started.getComponent().getClassName());
		assertTrue(Host.musicPlaying());
		assertTrue(((ToggleButton) menu.findViewById(R.id.toggleButton_Music)).isChecked());

		// commit writes synchronously, so the launch on the next line already reads Music_on as
		// false.
		prefs.edit().putBoolean("Music_on", false).commit();
		Activity quiet = Host.launch();
		assertFalse(Host.musicPlaying());
		assertFalse(((ToggleButton) quiet.findViewById(R.id.toggleButton_Music)).isChecked());
	}

	/**
	 * Each row holds the category image to click, its like label and its expanding layout of game
	 * buttons.
	 */
	static final int[][] ROWS = {
			{ R.id.im_cat1, R.id.TV_like_row1, R.id.LL_findanimals },
			{ R.id.im_cat2, R.id.TV_like_row2, R.id.LL_categories },
			{ R.id.im_cat3, R.id.TV_like_row3, R.id.LL_sames },
			{ R.id.im_cat4, R.id.TV_like_row4, R.id.LL_Math },
			{ R.id.im_cat5, R.id.TV_like_row5, R.id.LL_figures },
			{ R.id.im_cat6, R.id.TV_like_row6, R.id.LL_puzzles } };

	@Test
	public void categoryOpensItsRowAloneAndBackCollapsesThenLeaves() {
		Activity menu = Host.launch();
		for (int[] row : ROWS) {
			menu.findViewById(row[0]).performClick();
			for (int[] other : ROWS) {
				boolean open = other == row;
				// A closed row's label is INVISIBLE, keeping its space, while its layout is GONE.
				assertEquals(open ? View.VISIBLE : View.INVISIBLE, menu.findViewById(other[1]).getVisibility());
				assertEquals(open ? View.VISIBLE : View.GONE, menu.findViewById(other[2]).getVisibility());
			}
		}
		// Row 6 was the last opened, so clicking its image again closes it.
		menu.findViewById(R.id.im_cat6).performClick();
		assertEquals(View.GONE, menu.findViewById(R.id.LL_puzzles).getVisibility());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.TV_like_row6).getVisibility());

		menu.findViewById(R.id.im_cat3).performClick();
		// With a row open, Back returns true and only collapses that row.
		assertTrue(menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(View.GONE, menu.findViewById(R.id.LL_sames).getVisibility());
		assertFalse(menu.isFinishing());
		// With no row open, Back finishes the menu.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void eachGameButtonStartsItsGame() {
		Object[][] games = {
				{ R.id.but_1, findAnimals.class }, { R.id.but_2, findAnimals2.class }, { R.id.but_3, findAnimals3.class },
				{ R.id.but_4, findAnimals4.class }, { R.id.but_5, findAnimals5.class }, { R.id.but_6, findAnimals6.class },
				{ R.id.but_1_c, category1.class }, { R.id.but_2_c, category2.class }, { R.id.but_3_c, category3.class },
				{ R.id.but_4_c, category4.class }, { R.id.but_5_c, category5.class }, { R.id.but_6_c, category6.class },
				{ R.id.but_1_p, pairs1.class }, { R.id.but_2_p, pairs2.class }, { R.id.but_3_p, pairs3.class },
				{ R.id.but_4_p, pairs4.class }, { R.id.but_5_p, pairs5.class }, { R.id.but_6_p, pairs6.class },
				{ R.id.but_1_m, Math1.class }, { R.id.but_2_m, Math2.class }, { R.id.but_3_m, Math3.class },
				{ R.id.but_1_f, figures1.class }, { R.id.but_11_f, figures1_1.class }, { R.id.but_2_f, figures2.class },
				{ R.id.but_3_f, figures3.class }, { R.id.but_4_f, figures4.class }, { R.id.but_5_f, figures5.class },
				{ R.id.but_1_puz, puzzle1.class }, { R.id.but_2_puz, puzzle2.class }, { R.id.but_3_puz, puzzle3.class },
				{ R.id.but_4_puz, puzzle4.class }, { R.id.but_5_puz, puzzle5.class }, { R.id.but_6_puz, puzzle6.class } };
		Activity menu = Host.launch();
		// getNextStartedActivity removes one intent per call, so each click is matched to its own
		// game.
		for (Object[] game : games) {
			menu.findViewById((Integer) game[0]).performClick();
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(((Class<?>) game[1]).getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void musicAndSoundTogglesAreStoredAndFollowed() {
		Activity menu = Host.launch();
		ToggleButton music = menu.findViewById(R.id.toggleButton_Music);
		ToggleButton sounds = menu.findViewById(R.id.toggleButton_Sounds);
		// One click turns music off, both in the stored preference and in the playing track; a
		// second click turns both on.
		music.performClick();
		assertFalse(prefs.getBoolean("Music_on", true));
		assertFalse(Host.musicPlaying());
		music.performClick();
		assertTrue(prefs.getBoolean("Music_on", false));
		assertTrue(Host.musicPlaying());

		sounds.performClick();
		assertFalse(prefs.getBoolean("Sounds_on", true));
		// Called statically. With sounds off neither clip may start, and after the second toggle
		// both must play.
		main.PlayOK();
		main.PlayFinish();
		assertFalse(Host.playing("mMedia_ok") || Host.playing("mMedia_finish"));
		sounds.performClick();
		main.PlayOK();
		main.PlayFinish();
		assertTrue(Host.playing("mMedia_ok") && Host.playing("mMedia_finish"));

		// The pause menu's toggles write the same keys and stop the music just as the main menu
		// does.
		Activity pause = Robolectric.buildActivity(mMenu.class).setup().get();
		((ToggleButton) pause.findViewById(R.id.toggleButton_Music)).performClick();
		assertFalse(prefs.getBoolean("Music_on", true));
		assertFalse(Host.musicPlaying());
		((ToggleButton) pause.findViewById(R.id.toggleButton_Sounds)).performClick();
		assertFalse(prefs.getBoolean("Sounds_on", true));
	}

	@Test
	public void helpOpensAboutPagesAndImageOpensAuthorPageOrToast() {
		Activity menu = Host.launch();
		menu.findViewById(R.id.ButForHelp).performClick();
		Intent help = shadowOf(menu).getNextStartedActivity();
		assertEquals(About.class.getName(), help.getComponent().getClassName());

		Activity about = Robolectric.buildActivity(About.class, help).setup().get();
		ViewPager pager = about.findViewById(R.id.pager);
		// Two pages whose titles come from string resources in the default locale.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("About", pager.getAdapter().getPageTitle(0));
		assertEquals("Help", pager.getAdapter().getPageTitle(1));
		// The pager's findViewById searches its attached pages, so this proves the about page is
		// attached.
		assertNotNull(pager.findViewById(R.id.about_content));

		View image = pager.findViewById(R.id.im_view_about_1);
		image.performClick();
		Intent browse = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://app-author.example/", browse.getDataString());

		// With activity checking on, starting an intent that nothing resolves throws, so the
		// second click takes the toast path.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		image.performClick();
		assertEquals("Browser not found.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ratePromptOnEighthStartOkOpensStoreCancelResets() {
		// Starting from 6, the seventh launch raises the counter to 7 and shows no prompt. The
		// eighth launch reaches 8 and shows it.
		prefs.edit().putInt("mPrefShowUpdate", 6).commit();
		Activity seventh = Host.launch();
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

		Activity eighth = Host.launch();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=YOUR_APP_ID", shadowOf(eighth).getNextStartedActivity().getDataString());
		// After the positive answer the counter reads 9.
		assertEquals(9, prefs.getInt("mPrefShowUpdate", 0));

		// Set to 7 so this single launch is the one that prompts.
		prefs.edit().putInt("mPrefShowUpdate", 7).commit();
		Host.launch();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The negative answer resets the counter to 0, so counting toward the prompt starts over.
		assertEquals(0, prefs.getInt("mPrefShowUpdate", -1));
	}

	@Test
	public void draggingScrollsTheMenu() {
		Activity menu = Host.launch();
		ScrollView scroll = menu.findViewById(R.id.vScroll);
		// The finger moves from y 300 to 200, an upward drag of 100, and the view scrolls down by
		// 100.
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 300, 0));
		menu.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
		menu.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 200, 0));
		assertEquals(100, scroll.getScrollY());
		// A new drag from 200 to 250 moves it back by 50. The MOVE alone scrolls, before any UP
		// arrives.
		menu.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_DOWN, 100, 200, 0));
		menu.onTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 100, 250, 0));
		assertEquals(50, scroll.getScrollY());
	}
}
