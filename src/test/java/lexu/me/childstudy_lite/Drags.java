package lexu.me.childstudy_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** Plays a figures or puzzle game: drags each loose piece onto its place on the base. */
final class Drags {

	/** The base's corner coordinates: one per base, whether the game keeps one base or several. */
	static double[] positions(Object value) {
		return value instanceof double[] ? (double[]) value : new double[] { (Double) value };
	}

	/** Where piece i may belong: the corners, edge middles and centre of each base, for its size. */
	static List<double[]> spots(Object thread, int i) {
		Bitmap piece = ((Bitmap[]) Host.get(thread, "group1"))[i];
		Object group2 = Host.get(thread, "group2");
		Bitmap[] bases = group2 instanceof Bitmap[] ? (Bitmap[]) group2 : new Bitmap[] { (Bitmap) group2 };
		double[] xs = positions(Host.get(thread, "xs_group2")), ys = positions(Host.get(thread, "ys_group2"));
		List<double[]> spots = new ArrayList<double[]>();
		for (int j = 0; j < xs.length; j++) {
			double dw = bases[j].getWidth() - piece.getWidth(), dh = bases[j].getHeight() - piece.getHeight();
			for (double[] f : new double[][] { { 0, 0 }, { .5, 0 }, { 1, 0 }, { 1, 1 }, { 0, 1 }, { .5, .5 } })
				spots.add(new double[] { xs[j] + f[0] * dw, ys[j] + f[1] * dh });
		}
		return spots;
	}

	/** Drags piece i by its centre so that its corner lands on the spot. */
	static void drag(Activity game, Object thread, int i, double[] spot) {
		Bitmap piece = ((Bitmap[]) Host.get(thread, "group1"))[i];
		double[] xs = Host.get(thread, "xs_group1"), ys = Host.get(thread, "ys_group1");
		double w = piece.getWidth() / 2.0, h = piece.getHeight() / 2.0;
		Host.drag(game, xs[i] + w, ys[i] + h, spot[0] + w, spot[1] + h);
	}

	static boolean loose(Object thread, int i) {
		return ((boolean[]) Host.get(thread, "can_moving"))[i];
	}

	/**
	 * Places every piece, taking the one the game picks first where pieces overlap: the lowest
	 * loose index, or the highest where the game searches from the top.
	 */
	static Activity place(Class<? extends Activity> cls, boolean fromTop) {
		Activity game = Host.start(cls);
		Object thread = Host.thread(game);
		int n = ((boolean[]) Host.get(thread, "can_moving")).length;
		for (int placed = 0; placed < n; placed++) {
			assertNull(Host.menuRequest(game));
			int i = -1;
			for (int k = 0; k < n; k++) {
				if (loose(thread, k) && (i == -1 || fromTop)) i = k;
			}
			for (double[] spot : spots(thread, i)) {
				drag(game, thread, i, spot);
				if (!loose(thread, i)) break;
			}
			assertFalse("piece " + i + " placed", loose(thread, i));
		}
		return game;
	}

	/** Places every piece; returns the game with its end menu requested. */
	static Activity play(Class<? extends Activity> cls, boolean fromTop) {
		Activity game = place(cls, fromTop);
		Host.idle();
		assertFalse(Host.menuRequest(game).getBooleanExtra("can_exit", true));
		assertEquals("a release after the last piece reports nothing", 0, Host.report(game, "touchUpXY", 1, 1));
		return game;
	}

	static void assertAllLoose(Object thread) {
		for (boolean loose : (boolean[]) Host.get(thread, "can_moving")) assertTrue(loose);
	}
}
