package lexu.me.childstudy_lite;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric as a device would: the launcher activity from the manifest,
 * with the music service bound. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		Activity menu = Host.launch();
		assertTrue(menu.findViewById(R.id.im_cat1).getVisibility() == View.VISIBLE);
		assertTrue(Host.musicPlaying());
		System.out.println("main is up: " + menu.getTitle() + "; background music playing: " + Host.musicPlaying());
	}
}
