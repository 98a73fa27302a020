/*
 * Gives a ViewPager two page views that are inflated once in the constructor and then reused.
 * instantiateItem attaches the stored view and destroyItem detaches it, so a page keeps its state
 * while it is off screen. Each title comes from a string resource at the same index as its page.
 */
package lexu.me.childstudy_lite.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lexu.me.childstudy_lite.R;

/**
 * The two pages of About: the about page and the help page, titled for the page indicator.
 */
public class myPagerAdapter extends PagerAdapter {

	private final View[] pages;
	private final String[] titles;

	public myPagerAdapter(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the layout roots' own layout attributes are dropped and the
		// pager supplies params when it adds each view.
		pages = new View[] { inflater.inflate(R.layout.about, null), inflater.inflate(R.layout.help, null) };
		titles = new String[] { context.getString(R.string.info_Info), context.getString(R.string.info_Help) };
	}

	/**
	 * Looks the image up on page 0, so it depends on the about layout staying first in pages.
	 */
	public ImageView getImView1() {
		return (ImageView) pages[0].findViewById(R.id.im_view_about_1);
	}

	@Override
	public int getCount() {
		return pages.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A view still attached to a parent cannot be added again, so this relies on destroyItem
		// having removed it earlier.
		container.addView(pages[position]);
		return pages[position];
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check is enough.
		return view == object;
	}
}
