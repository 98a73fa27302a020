/*
 * Runs the six sorting games under Robolectric: each test starts a screen through Host, taps items
 * with PairsTest.tap and reads the draw thread's fields by reflection. play taps the four items of
 * group 2 first. The counter and goal line fall 3, 2, 1, and the fourth tap switches the header
 * and restarts the goal at 4. The four items of group 1 then count down to 0, and only after the
 * last one does a menu request without exit appear. Other tests cover a tap on empty space,
 * re-creating the surface, and the restart, next and back menu answers.
 */
package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tap the four items of the first group, the header switches, then the second four. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {

	/** Taps the first shown item of group "1" or "2" at its centre. */
	static void tapNext(Activity game, Object thread, String group) {
		// The field name is built from the label, so only "1" and "2" match the thread's
		// showgroup1 and showgroup2 arrays.
		boolean[] shown = Host.get(thread, "showgroup" + group);
		for (int i = 0; i < shown.length; i++) {
			if (shown[i]) {
				// Returns after a single tap so the caller can check the counter after each item.
				PairsTest.tap(game, thread, group, i);
				return;
			}
		}
		throw new AssertionError("nothing left to tap");
	}

	static Activity play(Class<? extends Activity> category, int firstHeader, int secondHeader) {
		Activity game = Host.start(category);
		Object thread = Host.thread(game);
		assertEquals(game.getString(firstHeader), Host.text(game, R.id.Tv_header));
		// left runs 3, 2, 1. After the first tap summObjects must be 3 and the goal text must
		// start with "3 ".
		for (int left = 3; left > 0; left--) {
			tapNext(game, thread, "2");
			assertEquals(left, (int) Host.get(thread, "summObjects"));
			assertTrue(Host.text(game, R.id.Tv_goal).startsWith(left + " "));
		}
		// The fourth tap empties group 2, which switches the header and restarts the goal count at
		// 4.
		tapNext(game, thread, "2");
		assertEquals(game.getString(secondHeader), Host.text(game, R.id.Tv_header));
		assertTrue(Host.text(game, R.id.Tv_goal).startsWith("4 "));
		// Calls touchDownXY directly at 2,2, where the test expects no item, and requires 0.
		assertEquals("a tap on empty space after the switch reports nothing", 0, Host.report(game, "touchDownXY", 2, 2));
		// left runs 3 down to 0, giving four taps. The menu check comes before each tap, so a menu
		// requested before the last item fails the test.
		for (int left = 3; left >= 0; left--) {
			assertNull(Host.menuRequest(game));
			tapNext(game, thread, "1");
			assertTrue(Host.text(game, R.id.Tv_goal).startsWith(left + " "));
		}
		// can_exit defaults to true when absent, so this passes only if the game sends false
		// explicitly.
		assertFalse(Host.menuRequest(game).getBooleanExtra("can_exit", true));
		assertEquals("a tap after the last item reports nothing", 0, Host.report(game, "touchDownXY", 2, 2));
		return game;
	}

	@Test
	public void vegetablesThenFruits() {
		// Destroying the surface ends the draw thread before the next test.
		Host.stop(play(category1.class, R.string.info_vegetables, R.string.info_fruits));
	}

	@Test
	public void inedibleThenEdible() {
		Host.stop(play(category2.class, R.string.info_inedible, R.string.info_edible));
	}

	@Test
	public void animalsThenThings() {
		Host.stop(play(category3.class, R.string.info_animals, R.string.info_predmets));
	}

	@Test
	public void furnitureThenNotFurniture() {
		Host.stop(play(category4.class, R.string.info_furniture, R.string.info_notfurniture));
	}

	@Test
	public void roundThenSquare() {
		Host.stop(play(category5.class, R.string.info_rounded, R.string.info_square));
	}

	@Test
	public void luminousThenSharp() {
		Host.stop(play(category6.class, R.string.info_luminous, R.string.info_sharp));
	}

	@Test
	public void tapOnEmptySpaceChangesNothing() {
		Activity game = Host.start(category2.class);
		Object thread = Host.thread(game);
		Host.tap(game, 2, 2);
		// The count stays at 4, its starting value.
		assertEquals(4, (int) Host.get(thread, "summObjects"));
		assertEquals(game.getString(R.string.info_inedible), Host.text(game, R.id.Tv_header));
		Host.stop(game);
	}

	@Test
	public void surfaceMadeAgainOnReturnStillHasItsPictures() {
		Activity game = Host.start(category3.class);
		// The surface is destroyed and then created again, as when returning to the screen.
		Host.stop(game);
		SurfaceView view = Host.surface(game);
		((SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
		// Every bitmap of both groups must still be usable after the destroy and create cycle.
		for (String group : new String[] { "group1", "group2" })
			for (Bitmap item : (Bitmap[]) Host.get(Host.thread(game), group)) assertFalse(item.isRecycled());
		Host.stop(game);
	}

	@Test
	public void menuRestartNextAndBack() {
		// Starts from a finished game, so the menu answers act on the end state.
		Activity game = play(category1.class, R.string.info_vegetables, R.string.info_fruits);
		// restart must restore the first header and a full count of 4, and taps must count again.
		Host.answer(game, "restart");
		Object thread = Host.thread(game);
		assertEquals(4, (int) Host.get(thread, "summObjects"));
		assertEquals(game.getString(R.string.info_vegetables), Host.text(game, R.id.Tv_header));
		tapNext(game, thread, "2");
		assertEquals(3, (int) Host.get(thread, "summObjects"));
		Host.answer(game, "next");
		// next starts the following category game.
		assertEquals(category2.class.getName(), Host.started(game));
		Host.answer(game, "back");
		// back goes to the last find-animals game and also finishes this screen.
		assertEquals(findAnimals6.class.getName(), Host.started(game));
		assertTrue(game.isFinishing());
		Host.stop(game);
	}
}
