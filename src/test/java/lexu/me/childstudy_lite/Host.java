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

import lexu.me.childstudy_lite.services.mMusic;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** What the host does for the app under Robolectric. */
final class Host {

	/** Lets every clip prepare, creates the music service and registers its binder for binding. */
	static void registerMusic() {
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		Application app = RuntimeEnvironment.getApplication();
		mMusic music = Robolectric.buildService(mMusic.class).create().get();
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
		return ((MediaPlayer) get(mMusic.class, field)).isPlaying();
	}

	static boolean musicPlaying() {
		return ((MediaPlayer[]) get(mMusic.class, "mMedia_bg_music"))[(Integer) get(mMusic.class, "myMusicIsPlaying")].isPlaying();
	}

	/** Builds a game screen and creates its surface, as the device does after layout. */
	static <T extends Activity> T start(Class<T> game) {
		T activity = Robolectric.buildActivity(game).setup().get();
		SurfaceView view = surface(activity);
		((SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
		return activity;
	}

	/** Destroys the surface, which stops the draw thread. */
	static void stop(Activity activity) {
		SurfaceView view = surface(activity);
		((SurfaceHolder.Callback) view).surfaceDestroyed(view.getHolder());
	}

	static SurfaceView surface(Activity activity) {
		return find(activity.findViewById(android.R.id.content));
	}

	private static SurfaceView find(View view) {
		if (view instanceof SurfaceView) return (SurfaceView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				SurfaceView found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) return found;
			}
		}
		return null;
	}

	/** The draw thread of the game's surface. */
	static Object thread(Activity activity) {
		SurfaceView view = surface(activity);
		for (Field f : view.getClass().getDeclaredFields()) {
			if (Thread.class.isAssignableFrom(f.getType())) return get(view, f.getName());
		}
		throw new AssertionError("no draw thread");
	}

	/** A field of an object, or a static field when target is a class. */
	@SuppressWarnings("unchecked")
	static <T> T get(Object target, String name) {
		Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(target instanceof Class ? null : target);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}

	/** What the game's view reports for a touch, through its touchDownXY or touchUpXY. */
	static int report(Activity game, String touch, double x, double y) {
		SurfaceView view = surface(game);
		try {
			return (Integer) view.getClass().getMethod(touch, float.class, float.class).invoke(view, (float) x, (float) y);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void touch(Activity activity, int action, double x, double y) {
		long now = SystemClock.uptimeMillis();
		activity.onTouchEvent(MotionEvent.obtain(now, now, action, (float) x, (float) y, 0));
	}

	static void tap(Activity activity, double x, double y) {
		touch(activity, MotionEvent.ACTION_DOWN, x, y);
		touch(activity, MotionEvent.ACTION_UP, x, y);
	}

	static void drag(Activity activity, double x0, double y0, double x1, double y1) {
		touch(activity, MotionEvent.ACTION_DOWN, x0, y0);
		touch(activity, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(activity, MotionEvent.ACTION_MOVE, x1, y1);
		touch(activity, MotionEvent.ACTION_UP, x1, y1);
	}

	/**
	 * The text the header or goal line shows. Robolectric's ViewAnimator keeps the displayed index
	 * apart from the view's own, so a TextSwitcher's setText always writes to getNextView().
	 */
	static String text(Activity activity, int id) {
		View view = activity.findViewById(id);
		if (view instanceof android.widget.TextSwitcher) view = ((android.widget.TextSwitcher) view).getNextView();
		return ((android.widget.TextView) view).getText().toString();
	}

	/** Runs what the game posts for later, such as a delayed menu. */
	static void idle() {
		ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
	}

	/** The request the game made of the pause menu; null when it made none. */
	static Intent menuRequest(Activity activity) {
		org.robolectric.shadows.ShadowActivity.IntentForResult r = shadowOf(activity).getNextStartedActivityForResult();
		if (r == null) return null;
		if (!r.intent.getComponent().getClassName().equals(mMenu.class.getName())) throw new AssertionError(r.intent);
		return r.intent;
	}

	/** Answers the game's request of the pause menu with the menu's action. */
	static void answer(Activity activity, String action) {
		shadowOf(activity).receiveResult(new Intent(activity, mMenu.class), Activity.RESULT_OK, new Intent().putExtra("action", action));
	}

	/** The class of the screen the activity started last. */
	static String started(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	/** Waits until the news task that main started has answered, then runs its result. */
	static void awaitNews() throws InterruptedException {
		java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
		android.os.AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		done.await(20, java.util.concurrent.TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}
}
