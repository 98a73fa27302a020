package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tap a picture, then its twin, for all four pairs. */
@RunWith(RobolectricTestRunner.class)
public class PairsTest {

	/** Taps picture i of group "1" or "2" at its centre. */
	static void tap(Activity game, Object thread, String group, int i) {
		Bitmap item = ((Bitmap[]) Host.get(thread, "group" + group))[i];
		double[] xs = Host.get(thread, "xs_group" + group), ys = Host.get(thread, "ys_group" + group);
		Host.tap(game, xs[i] + item.getWidth() / 2.0, ys[i] + item.getHeight() / 2.0);
	}

	static Activity play(Class<? extends Activity> pairs) {
		Activity game = Host.start(pairs);
		Object thread = Host.thread(game);
		for (int i = 0; i < 4; i++) {
			assertNull(Host.menuRequest(game));
			tap(game, thread, "1", i);
			assertTrue(((boolean[]) Host.get(thread, "showgroup"))[i]);
			tap(game, thread, "2", i);
			assertFalse(((boolean[]) Host.get(thread, "showgroup"))[i]);
			assertEquals((3 - i) + " " + game.getString(R.string.info_left_types1), Host.text(game, R.id.Tv_goal));
		}
		assertFalse(Host.menuRequest(game).getBooleanExtra("can_exit", true));
		assertEquals("a tap after the last pair reports nothing", 0, Host.report(game, "touchDownXY", 1, 1));
		return game;
	}

	@Test
	public void pairs1() {
		Host.stop(play(pairs1.class));
	}

	@Test
	public void pairs2() {
		Host.stop(play(pairs2.class));
	}

	@Test
	public void pairs3() {
		Host.stop(play(pairs3.class));
	}

	@Test
	public void pairs4() {
		Host.stop(play(pairs4.class));
	}

	@Test
	public void pairs5() {
		Host.stop(play(pairs5.class));
	}

	@Test
	public void pairs6() {
		Host.stop(play(pairs6.class));
	}

	@Test
	public void pictureThenAnotherTwinIsNoPair() {
		Activity game = Host.start(pairs4.class);
		Object thread = Host.thread(game);
		tap(game, thread, "1", 0);
		tap(game, thread, "2", 1);
		tap(game, thread, "2", 0);
		assertEquals(4, (int) Host.get(thread, "summObjects"));
		assertEquals("4 " + game.getString(R.string.info_left_types1), Host.text(game, R.id.Tv_goal));
		Host.stop(game);
	}

	@Test
	public void menuRestartNextAndBack() {
		Activity game = play(pairs1.class);
		Host.answer(game, "restart");
		Object thread = Host.thread(game);
		assertEquals(4, (int) Host.get(thread, "summObjects"));
		tap(game, thread, "1", 2);
		tap(game, thread, "2", 2);
		assertEquals(3, (int) Host.get(thread, "summObjects"));
		Host.answer(game, "next");
		assertEquals(pairs2.class.getName(), Host.started(game));
		Host.answer(game, "back");
		assertEquals(category6.class.getName(), Host.started(game));
		assertTrue(game.isFinishing());
		Host.stop(game);
	}
}
