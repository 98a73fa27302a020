package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pause menu. Its toggles are tested with main's in MainTest. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static Activity open(boolean canExit) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), mMenu.class).putExtra("can_exit", canExit);
		return Robolectric.buildActivity(mMenu.class, intent).setup().get();
	}

	@Test
	public void eachButtonFinishesWithItsActionAndContinueWithNone() {
		Object[][] buttons = { { R.id.But_prev, "back" }, { R.id.But_restart, "restart" },
				{ R.id.But_next, "next" }, { R.id.But_home, "home" } };
		for (Object[] button : buttons) {
			Activity menu = open(false);
			menu.findViewById((Integer) button[0]).performClick();
			assertTrue(menu.isFinishing());
			assertEquals(Activity.RESULT_OK, shadowOf(menu).getResultCode());
			assertEquals(button[1], shadowOf(menu).getResultIntent().getStringExtra("action"));
		}
		Activity menu = open(false);
		menu.findViewById(R.id.But_pause).performClick();
		assertTrue(menu.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(menu).getResultCode());
	}

	@Test
	public void backClosesOnlyWhenTheCallerAllowsIt() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		Activity end = open(false);
		end.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertFalse(end.isFinishing());
		Activity pause = Robolectric.buildActivity(mMenu.class).setup().get();
		pause.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(pause.isFinishing());
	}
}
