package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Drag each piece onto its corner of the board. */
@RunWith(RobolectricTestRunner.class)
public class PuzzlesTest {

	@Test
	public void puzzle1() {
		Host.stop(Drags.play(puzzle1.class, false));
	}

	@Test
	public void puzzle2() {
		Host.stop(Drags.play(puzzle2.class, false));
	}

	@Test
	public void puzzle3() {
		Host.stop(Drags.play(puzzle3.class, false));
	}

	@Test
	public void puzzle4() {
		Host.stop(Drags.play(puzzle4.class, false));
	}

	@Test
	public void puzzle5() {
		Host.stop(Drags.play(puzzle5.class, false));
	}

	@Test
	public void puzzle6() {
		Host.stop(Drags.play(puzzle6.class, false));
	}

	@Test
	public void pieceOnAnotherCornerStaysLoose() {
		Activity game = Host.start(puzzle1.class);
		Object thread = Host.thread(game);
		Drags.drag(game, thread, 0, Drags.spots(thread, 0).get(2));
		Drags.assertAllLoose(thread);
		Host.stop(game);
	}

	@Test
	public void menuRestartNextAndBack() {
		Activity game = Drags.play(puzzle2.class, false);
		Host.answer(game, "restart");
		Drags.assertAllLoose(Host.thread(game));
		Host.answer(game, "next");
		assertEquals(puzzle3.class.getName(), Host.started(game));
		Host.answer(game, "back");
		assertEquals(puzzle1.class.getName(), Host.started(game));
		assertTrue(game.isFinishing());
		Host.stop(game);
	}
}
