package lexu.me.childstudy_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import lexu.me.childstudy_lite.services.mMusic;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the host does for the app under Robolectric, as PROJECT.md lists it. */
final class Host {

	static mMusic music;

	/** Lets every clip prepare, creates the music service and registers its binder for binding. */
	static void registerMusic() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application app = RuntimeEnvironment.getApplication();
		music = Robolectric.buildService(mMusic.class).create().get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, mMusic.class),
				music.onBind(new Intent(app, mMusic.class)));
	}

	/** Registers the music service, then builds the manifest's launcher activity. */
	static Activity launch() {
		registerMusic();
		Application app = RuntimeEnvironment.getApplication();
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		try {
			Class<? extends Activity> cls = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
			return Robolectric.buildActivity(cls, launcher).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Whether the music service's clip in the named static field plays. */
	static boolean playing(String field) {
		try {
			Field f = mMusic.class.getDeclaredField(field);
			f.setAccessible(true);
			return ((MediaPlayer) f.get(null)).isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static boolean musicPlaying() {
		try {
			Field players = mMusic.class.getDeclaredField("mMedia_bg_music");
			Field index = mMusic.class.getDeclaredField("myMusicIsPlaing");
			players.setAccessible(true);
			index.setAccessible(true);
			return ((MediaPlayer[]) players.get(null))[index.getInt(null)].isPlaying();
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
