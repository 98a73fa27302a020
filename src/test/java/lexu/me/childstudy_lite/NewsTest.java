package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.nio.file.Paths;

import news.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The daily news, from the news server's replacement on this machine (http.proxyPort). */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	HttpServer server;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = NewsServer.start(Integer.parseInt(System.getProperty("http.proxyPort")), Paths.get("stubs/news/news.tsv"));
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/** Starts main on a day other than the stored one and waits for the news. */
	AlertDialog newDay() throws InterruptedException {
		prefs.edit().putInt("mPrefLastday", 0).commit();
		ShadowAlertDialog.reset();
		Host.launch();
		Host.awaitNews();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newestItemShowsAndOkOpensItsLink() throws Exception {
		AlertDialog dialog = newDay();
		assertEquals("New puzzles are on the way: see what is coming.", shadowOf(dialog).getMessage().toString());
		assertEquals(3, prefs.getInt("mPrefLastUpdatenews", 0));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://news.example/puzzles", link.getDataString());
		assertEquals(4, prefs.getInt("mPrefLastUpdatenews", 0));
	}

	@Test
	public void cancelKeepsTheIdAndTheNextDayShowsNothingOlder() throws Exception {
		newDay().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(3, prefs.getInt("mPrefLastUpdatenews", 0));
		assertNull(newDay());
	}
}
