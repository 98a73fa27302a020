/*
 * Runs the six find-the-animal games under Robolectric. tapNext reads the draw thread's
 * showAnimal, xs and ys arrays and taps the centre of the first animal still shown. It sizes every
 * hit box by the first animal bitmap. play makes seven taps, checking after each that summAnimal
 * and the header fall from 6 to 0 and that no menu was requested before the last find.
 */
package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Find the seven animals; the counter goes from 7 to 0 and the menu opens. */
@RunWith(RobolectricTestRunner.class)
public class FindAnimalsTest {

	/** Taps the first animal still shown at its centre; returns false when none is left. */
	static boolean tapNext(Activity game, Object thread) {
		boolean[] shown = Host.get(thread, "showAnimal");
		// Only the first bitmap's size is used, so every animal is treated as that size.
		Bitmap animal = ((Bitmap[]) Host.get(thread, "animal"))[0];
		for (int i = 0; i < shown.length; i++) {
			if (shown[i]) {
				double[] xs = Host.get(thread, "xs"), ys = Host.get(thread, "ys");
				// Taps the centre to stay inside the box: an animal at 40,60 sized 80x50 is tapped
				// at 80,85.
				Host.tap(game, xs[i] + animal.getWidth() / 2.0, ys[i] + animal.getHeight() / 2.0);
				return true;
			}
		}
		return false;
	}

	static Activity play(Class<? extends Activity> game) {
		Activity activity = Host.start(game);
		Object thread = Host.thread(activity);
		assertEquals("7", Host.text(activity, R.id.Tv_header));
		// left runs 6 to 0, seven taps for the seven animals the header starts with.
		for (int left = 6; left >= 0; left--) {
			// Checked before every tap, so a menu raised before the last find fails.
			assertNull(Host.menuRequest(activity));
			assertTrue(tapNext(activity, thread));
			assertEquals(left, (int) Host.get(thread, "summAnimal"));
			assertEquals("" + left, Host.text(activity, R.id.Tv_header));
		}
		Intent menu = Host.menuRequest(activity);
		assertFalse(menu.getBooleanExtra("can_exit", true));
		assertEquals("a tap after the last find reports nothing", 0, Host.report(activity, "touchDownXY", 1, 1));
		return activity;
	}

	@Test
	public void hedgehogs() {
		Host.stop(play(findAnimals.class));
	}

	@Test
	public void chicks() {
		Host.stop(play(findAnimals2.class));
	}

	@Test
	public void bugs() {
		Host.stop(play(findAnimals3.class));
	}

	@Test
	public void butterflies() {
		Host.stop(play(findAnimals4.class));
	}

	@Test
	public void fishes() {
		Host.stop(play(findAnimals5.class));
	}

	@Test
	public void frogs() {
		Host.stop(play(findAnimals6.class));
	}

	@Test
	public void tapOnEmptySpaceChangesNothing() {
		Activity game = Host.start(findAnimals3.class);
		Object thread = Host.thread(game);
		double[] xs = Host.get(thread, "xs"), ys = Host.get(thread, "ys");
		Bitmap animal = ((Bitmap[]) Host.get(thread, "animal"))[0];
		float w = Host.surface(game).getWidth(), h = Host.surface(game).getHeight();
		// Scans a grid from 1,1 in steps of 4 and taps the first point outside every animal box.
		// When any box covers a point, the labelled continue moves on to the next column.
		search: for (int x = 1; x < w; x += 4) {
			for (int y = 1; y < h; y += 4) {
				for (int i = 0; i < xs.length; i++) {
					// Box edges are inclusive on both sides, so a point exactly on a border counts
					// as covered.
					if (x >= xs[i] && x <= xs[i] + animal.getWidth() && y >= ys[i] && y <= ys[i] + animal.getHeight()) continue search;
				}
				Host.tap(game, x, y);
				break search;
			}
		}
		// The count stays at its starting 7.
		assertEquals(7, (int) Host.get(thread, "summAnimal"));
		assertEquals("7", Host.text(game, R.id.Tv_header));
		Host.stop(game);
	}

	@Test
	public void menuRestartNextAndBack() {
		Activity game = play(findAnimals.class);
		Host.answer(game, "restart");
		Object thread = Host.thread(game);
		assertEquals(7, (int) Host.get(thread, "summAnimal"));
		assertEquals("7", Host.text(game, R.id.Tv_header));
		// After restart a tap counts again, taking the total from 7 to 6.
		assertTrue(tapNext(game, thread));
		assertEquals(6, (int) Host.get(thread, "summAnimal"));

		Host.answer(game, "next");
		assertEquals(findAnimals2.class.getName(), Host.started(game));
		// next starts findAnimals2 and finishes this screen.
		assertTrue(game.isFinishing());
		Host.stop(game);

		// A fresh second game is opened only to check that back finishes it.
		Activity second = Host.start(findAnimals2.class);
		Host.answer(second, "back");
		assertTrue(second.isFinishing());
		Host.stop(second);
	}
}
