/*
 * Runs the shape and picture-building games under Robolectric, mostly through Drags, which drags
 * each loose piece across the candidate spots of its base until it sticks. Full plays check the
 * end menu and goal line. Other tests check that a shape dropped on a wrong outline or a pyramid
 * piece out of order stays loose, and that the hint's lowered music volume is restored when the
 * screen goes away. The rest check that Back cancels the delayed end menu and how restart, next
 * and back behave.
 */
package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import lexu.me.childstudy_lite.services.mMusic;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Drag the shapes onto their outlines; build the house, pyramid, ship, helicopter. */
@RunWith(RobolectricTestRunner.class)
public class FiguresTest {

	@Test
	public void shapesOntoOutlines() {
		// false takes the lowest loose index first where pieces overlap.
		Activity game = Drags.play(figures1.class, false);
		// The goal line counts the shapes still loose, so it reads 0 after the last one.
		assertEquals("0 " + game.getString(R.string.info_left_types1), Host.text(game, R.id.Tv_goal));
		Host.stop(game);
	}

	@Test
	public void moreShapesOntoOutlines() {
		Activity game = Drags.play(figures1_1.class, false);
		assertEquals("0 " + game.getString(R.string.info_left_types1), Host.text(game, R.id.Tv_goal));
		Host.stop(game);
	}

	@Test
	public void house() {
		Host.stop(Drags.play(figures2.class, false));
	}

	@Test
	public void pyramidInOrder() {
		Host.stop(Drags.play(figures3.class, false));
	}

	@Test
	public void ship() {
		// This game picks overlapping pieces from the top, so the highest loose index must be
		// dragged first.
		Host.stop(Drags.play(figures4.class, true));
	}

	@Test
	public void helicopter() {
		Host.stop(Drags.play(figures5.class, false));
	}

	@Test
	public void shapeOntoAnotherOutlineStaysLoose() {
		Activity game = Host.start(figures1.class);
		Object thread = Host.thread(game);
		double[] xs = Host.get(thread, "xs_group2"), ys = Host.get(thread, "ys_group2");
		// Drops shape 0 with its corner exactly on outline 1's corner.
		Drags.drag(game, thread, 0, new double[] { xs[1], ys[1] });
		Drags.assertAllLoose(thread);
		// Still 4 loose shapes, the same as at the start.
		assertEquals("4 " + game.getString(R.string.info_left_types1), Host.text(game, R.id.Tv_goal));
		Host.stop(game);
	}

	@Test
	public void pyramidPieceOutOfOrderStaysLoose() {
		Activity game = Host.start(figures3.class);
		Object thread = Host.thread(game);
		// Piece 0 goes to 0,0 rather than onto its place, so piece 1 is tried before the piece
		// below it is placed.
		Drags.drag(game, thread, 0, new double[] { 0, 0 });
		Drags.drag(game, thread, 1, Drags.spots(thread, 1).get(0));
		Drags.assertAllLoose(thread);
		Host.stop(game);
	}

	@Test
	public void leavingWhileTheHintPlaysRaisesTheMusicAgain() {
		Host.launch();
		// The first background player, read after launch has registered the service and started
		// music.
		MediaPlayer music = ((MediaPlayer[]) Host.get(mMusic.class, "mMedia_bg_music"))[0];
		ActivityController<figures2> house = Robolectric.buildActivity(figures2.class).setup();
		house.get().findViewById(R.id.But_say).performClick();
		// With the hint playing, the left channel sits at 0.3, within 0.01.
		assertEquals(0.3f, shadowOf(music).getLeftVolume(), 0.01f);
		// Tearing the screen down while the hint is still playing must bring the volume back to 1.
		house.pause().stop().destroy();
		assertEquals(1f, shadowOf(music).getLeftVolume(), 0.01f);
	}

	/** Figures and puzzles open their end menu after a delay; Back within it opens none. */
	@Test
	public void backBeforeTheDelayedMenuOpensNone() {
		// figures4 needs the top-first order, as in the ship test. puzzle3 takes the lowest loose
		// index first.
		for (Class<? extends Activity> cls : java.util.List.of(figures4.class, puzzle3.class)) {
			Activity game = Drags.place(cls, cls == figures4.class);
			// Back is pressed after the last piece is placed but before Host.idle runs the posted
			// menu.
			game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			Host.idle();
			// Even after a second of posted work runs, no menu request may exist.
			assertNull(Host.menuRequest(game));
			Host.stop(game);
		}
	}

	@Test
	public void menuRestartNextAndBack() {
		Activity game = Drags.play(figures1_1.class, false);
		// restart must leave every piece loose and the goal back at 4.
		Host.answer(game, "restart");
		Drags.assertAllLoose(Host.thread(game));
		assertEquals("4 " + game.getString(R.string.info_left_types1), Host.text(game, R.id.Tv_goal));
		Host.answer(game, "next");
		assertEquals(figures2.class.getName(), Host.started(game));
		Host.answer(game, "back");
		// back returns to figures1 and finishes this screen.
		assertEquals(figures1.class.getName(), Host.started(game));
		assertTrue(game.isFinishing());
		Host.stop(game);
	}
}
