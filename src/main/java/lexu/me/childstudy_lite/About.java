/*
 * Shows an about screen: pages from myPagerAdapter in a ViewPager, with a TitlePageIndicator bound
 * to that pager. An image taken from the adapter opens a fixed web address when tapped. If no app
 * can handle the view intent, a short toast says so.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.viewpagerindicator.TitlePageIndicator;

import lexu.me.childstudy_lite.views.myPagerAdapter;

public class About extends Activity {
	ViewPager pager;
	ImageView imView;
	String url = "http://app-author.example/";
	/**
	 * The intent and its Uri are built once per activity and reused on every tap.
	 */
	Intent i = new Intent(Intent.ACTION_VIEW);
	Uri u = Uri.parse(url);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test);
		myPagerAdapter adapterP = new myPagerAdapter(About.this);

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapterP);
		TitlePageIndicator titleIndicator = (TitlePageIndicator) findViewById(R.id.titles);
		titleIndicator.setViewPager(pager);
		imView = adapterP.getImView1();
		
		imView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// The data is set again before each start; catching ActivityNotFoundException
					// turns a missing browser into a toast instead of a crash.
					i.setData(u);
					startActivity(i);
				}
				catch (ActivityNotFoundException e) {
					Toast.makeText(About.this, "Browser not found.", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

}
