/*
 * Tests the finish screen reached from the last puzzle. They poll the draw thread's fireworks
 * list, which another thread fills, and check that a tap adds a firework at the touch point. They
 * also answer the pause menu: back returns to puzzle6, home finishes, and next shows a dialog
 * whose positive button opens a store page and whose negative button only closes the screen.
 */
package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.List;

import lexu.me.childstudy_lite.objects.FireWorks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The finish screen after the last puzzle. */
@RunWith(RobolectricTestRunner.class)
public class FinishTest {

	/**
	 * Iterates over a copy because the draw thread may add to the list meanwhile, and iterating
	 * the live list could throw ConcurrentModificationException.
	 */
	static boolean fireworkAt(List<FireWorks> fireworks, float x, float y) {
		for (FireWorks f : new java.util.ArrayList<FireWorks>(fireworks)) {
			// A tap is expected to start a firework 4 units up and left of it, so a tap at 100,200
			// matches a first point of 96,196.
			if (f.x[0] == x - 4 && f.y[0] == y - 4) return true;
		}
		return false;
	}

	@Test
	public void fireworksTapAndMenu() throws InterruptedException {
		Activity puzzle = Host.start(puzzle6.class);
		// Opening the pause menu on puzzle6 and answering next must lead to the finish screen.
		puzzle.findViewById(R.id.But_pause).performClick();
		Host.answer(puzzle, "next");
		assertEquals(FinishClass.class.getName(), Host.started(puzzle));
		Host.stop(puzzle);

		Activity finish = Host.start(FinishClass.class);
		// The spoken-hint button is hidden on this screen.
		assertEquals(View.GONE, finish.findViewById(R.id.But_say).getVisibility());
		List<FireWorks> fireworks = Host.get(Host.thread(finish), "fireworks");
		// Polls up to 50 times at 20 ms, about one second, because fireworks are added on another
		// thread.
		for (int wait = 0; wait < 50 && fireworks.size() < 2; wait++) Thread.sleep(20);
		assertTrue(fireworks.size() >= 2);
		Host.tap(finish, 100, 200);
		assertTrue(fireworkAt(fireworks, 100, 200));

		finish.findViewById(R.id.But_pause).performClick();
		// Unlike the games' end menus, this one requests can_exit true, or leaves it absent.
		assertTrue(Host.menuRequest(finish).getBooleanExtra("can_exit", true));
		Host.answer(finish, "back");
		assertEquals(puzzle6.class.getName(), Host.started(finish));
		assertTrue(finish.isFinishing());
		Host.stop(finish);
	}

	@Test
	public void fireworksComeWhenTheThreadStartsWellAfterItIsBuilt() throws InterruptedException {
		// Builds a separate draw thread by hand at 320x470 and starts it 100 ms later, so
		// fireworks must appear even when start follows construction late.
		Activity finish = Robolectric.buildActivity(FinishClass.class).setup().get();
		DrawThreadFinish thread = new DrawThreadFinish(Host.surface(finish).getHolder(), finish, finish.getResources(), 320, 470);
		Thread.sleep(100);
		thread.setRunning(true);
		thread.start();
		List<FireWorks> fireworks = Host.get(thread, "fireworks");
		// Up to 250 polls of 20 ms, about five seconds.
		for (int wait = 0; wait < 250 && fireworks.size() < 2; wait++) Thread.sleep(20);
		// Stops and joins both the draw thread and its mBackground thread before asserting, so
		// neither outlives the test.
		thread.setRunning(false);
		thread.join();
		thread.mBackground.join();
		assertTrue(fireworks.size() >= 2);
	}

	/** Opens the finish screen and answers its menu with next; the dialog is the latest one. */
	static Activity next() {
		Activity finish = Host.start(FinishClass.class);
		finish.findViewById(R.id.But_pause).performClick();
		Host.answer(finish, "next");
		// The latest dialog is the one that answering next has just raised.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(finish.getString(R.string.info_warning), shadowOf(dialog).getTitle().toString());
		assertEquals(finish.getString(R.string.info_reklama), shadowOf(dialog).getMessage().toString());
		// The surface is destroyed but the activity is returned so callers can read what it
		// started.
		Host.stop(finish);
		return finish;
	}

	@Test
	public void nextAsksYesOpensStoreNoCloses() {
		Activity finish = next();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the posted click handling before the started intent is read.
		ShadowLooper.idleMainLooper();
		Intent store = shadowOf(finish).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The positive button opens the store page for the app and finishes the screen.
		assertEquals("market://details?id=com.example.childstudy", store.getDataString());
		assertTrue(finish.isFinishing());

		finish = next();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(finish.isFinishing());
		// Drains every intent started on the negative path and requires that none is a view
		// action, so no store page opened.
		for (Intent started; (started = shadowOf(finish).getNextStartedActivity()) != null;)
			assertNotEquals(Intent.ACTION_VIEW, started.getAction());

		Activity home = Host.start(FinishClass.class);
		home.findViewById(R.id.But_pause).performClick();
		// home only has to finish the screen.
		Host.answer(home, "home");
		assertTrue(home.isFinishing());
		Host.stop(home);
	}
}
