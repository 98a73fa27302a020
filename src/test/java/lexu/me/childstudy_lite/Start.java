package lexu.me.childstudy_lite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the app under Robolectric as a device would: the launcher activity from the manifest,
 * with the music service bound. Run it with the README's start command; with the news server's
 * replacement running, the day's news dialog shows too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws InterruptedException {
		Activity menu = Host.launch();
		assertTrue(menu.findViewById(R.id.im_cat1).getVisibility() == View.VISIBLE);
		assertTrue(Host.musicPlaying());
		System.out.println("main is up: " + menu.getTitle() + "; background music playing: " + Host.musicPlaying());
		Host.awaitNews();
		AlertDialog news = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(news == null ? "no news today" : "news dialog: " + shadowOf(news).getMessage());
	}
}
