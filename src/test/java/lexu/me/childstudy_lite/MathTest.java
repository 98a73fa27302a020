package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import java.util.function.ToIntFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Press the right one of four answer buttons, five times. */
@RunWith(RobolectricTestRunner.class)
public class MathTest {

	static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4 };
	static final ToIntFunction<Object> COUNT = t -> Host.get(t, "summObjects");
	static final ToIntFunction<Object> SUM = t -> (int) Host.get(t, "summObjects") + (int) Host.get(t, "summObjects2");
	static final ToIntFunction<Object> MISSING = t -> Host.get(t, "mainNumber");

	/** The answer button that shows the right number, or a wrong one. */
	static Button button(Activity game, Object thread, ToIntFunction<Object> answer, boolean right) {
		int[] shown = Host.get(thread, "xs_group2");
		for (int k = 0; k < 4; k++) {
			Button button = game.findViewById(BUTTONS[k]);
			assertEquals("" + shown[k], button.getText().toString());
			if ((shown[k] == answer.applyAsInt(thread)) == right) return button;
		}
		throw new AssertionError("no such button");
	}

	/** Answers five times; each new question differs from the one before it. */
	static void answerAll(Activity game, Object thread, ToIntFunction<Object> answer) {
		for (int left = 5; left > 0; left--) {
			assertNull(Host.menuRequest(game));
			assertEquals(left, (int) Host.get(thread, "summtrues"));
			int before = answer.applyAsInt(thread);
			button(game, thread, answer, true).performClick();
			if (left > 1) assertNotEquals(before, answer.applyAsInt(thread));
		}
		assertEquals(0, (int) Host.get(thread, "summtrues"));
		assertFalse(Host.menuRequest(game).getBooleanExtra("can_exit", true));
		assertEquals(View.GONE, game.findViewById(R.id.button1).getVisibility());
	}

	static Activity play(Class<? extends Activity> cls, ToIntFunction<Object> answer) {
		Activity game = Host.start(cls);
		answerAll(game, Host.thread(game), answer);
		return game;
	}

	@Test
	public void count() {
		Host.stop(play(Math1.class, COUNT));
	}

	@Test
	public void addEachTimeToANewSum() {
		Activity game = play(Math2.class, SUM);
		for (int again = 0; again < 20; again++) {
			Host.answer(game, "restart");
			answerAll(game, Host.thread(game), SUM);
		}
		Host.stop(game);
	}

	@Test
	public void missingNumber() {
		Host.stop(play(Math3.class, MISSING));
	}

	@Test
	public void wrongAnswerChangesNothing() {
		Activity game = Host.start(Math3.class);
		Object thread = Host.thread(game);
		int question = MISSING.applyAsInt(thread);
		button(game, thread, MISSING, false).performClick();
		assertEquals(5, (int) Host.get(thread, "summtrues"));
		assertEquals(question, MISSING.applyAsInt(thread));
		assertNull(Host.menuRequest(game));
		Host.stop(game);
	}

	@Test
	public void backKeyLeavesTheMusicPlaying() {
		Host.launch();
		for (Class<? extends Activity> cls : java.util.List.of(Math1.class, Math2.class, Math3.class)) {
			ActivityController<? extends Activity> math = Robolectric.buildActivity(cls).setup();
			math.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			math.pause().stop();
			assertTrue(cls.getSimpleName(), Host.musicPlaying());
		}
	}

	@Test
	public void menuRestartNextAndBack() {
		Activity game = play(Math1.class, COUNT);
		Host.answer(game, "restart");
		assertEquals(5, (int) Host.get(Host.thread(game), "summtrues"));
		assertEquals(View.VISIBLE, game.findViewById(R.id.button1).getVisibility());
		Host.answer(game, "next");
		assertEquals(Math2.class.getName(), Host.started(game));
		Host.answer(game, "back");
		assertEquals(pairs6.class.getName(), Host.started(game));
		assertTrue(game.isFinishing());
		Host.stop(game);
	}
}
