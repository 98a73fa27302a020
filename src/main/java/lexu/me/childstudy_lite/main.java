/*
 * Runs the launcher screen of a children's learning app and holds static helpers that game screens
 * can call without an instance. onCreate wires six category images and many game buttons, starts
 * the background music service, reads shared preferences, may ask the user to rate the app, and
 * starts a once-per-day news download. Tapping a category image expands its button row; tapping a
 * game button opens that game's activity. Static fields carry state shared between calls:
 * preferences, the bound music service, the current random text colours, the last random layout,
 * and the counters behind the sliding-caption and "ok" image animations. onStart binds the music
 * service and onStop unbinds it, so music calls made before binding completes do nothing.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lexu.me.childstudy_lite.objects.JSONParser;
import lexu.me.childstudy_lite.services.mMusic;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every clickable view in the layout shares this single click listener, and onClick tells them
 * apart by view id.
 */
public class main extends Activity implements View.OnClickListener{

	/**
	 * Both scroll containers are moved together by onTouchEvent, so dragging anywhere pans the
	 * menu in both directions.
	 */
	private HorizontalScrollView hScroll;
	private ScrollView vScroll;
	/**
	 * Last touch position, set on ACTION_DOWN and advanced on each ACTION_MOVE, so every scroll
	 * step uses only the distance moved since the previous event.
	 */
	private float mx,my;
	/**
	 * Index of the layout chosen by the previous getRandomPositions call. The next call re-rolls
	 * until it gets a different index, and because this starts at 0 the very first call never
	 * picks layout 0.
	 */
	static int oldInt=0;
	static float mMovedMaxY=-10;
	static boolean mMovingToTop;
	/**
	 * Caption currently drawn by drawMyText. While a slide is running it keeps the old text, and
	 * it only takes the new BgText once the slide finishes.
	 */
	static String oldBgText="";
	/**
	 * Caption that was shown before oldBgText. If drawMyText receives this text again, it adopts
	 * it directly without starting a new slide.
	 */
	static String preOldBgText="";
	/**
	 * Horizontal pixel offset of the caption. It is 0 at rest and drops by mSpeedX on each
	 * drawMyText call while a slide runs.
	 */
	static int mLeftMove=0;
	/**
	 * Pixels the caption moves left on each drawMyText call during a slide.
	 */
	static int mSpeedX=10;
	/**
	 * Tells drawMyText and drawMyOk whether the "ok" bitmap should still be drawn. mFrames limits
	 * how long it stays up.
	 */
	static boolean showingOk=false;
	/**
	 * Number of frames the "ok" bitmap has been drawn. drawMyText stops at 40 and drawMyOk stops
	 * at 70.
	 */
	static int mFrames=0;
	/**
	 * True while the caption is sliding off to the left. While it is true, a new caption cannot
	 * restart the slide.
	 */
	static boolean mMovingToLeft=false;
	/**
	 * Last canvas passed to drawMyText. A different canvas object resets the slide and hides the
	 * "ok" image.
	 */
	static Canvas OldC =new Canvas();
    /**
     * Reused for every text measurement in drawMyText, so no new Rect is allocated per frame.
     */
    static Rect boundsTextGoal = new Rect(0,0,0,0);
    /**
     * A single Paint shared by all drawMyText calls. Size, colour and typeface are set again on
     * each call before drawing.
     */
    static Paint paint = new Paint();
    /**
     * How far the caption must slide before the slide ends. It starts at the screen width and is
     * then reset after each draw to the caption's measured width plus 25 pixels.
     */
    static float mMovedMaxX=0;
	/**
	 * Preference keys: a launch counter for the rating prompt, and the day of the month on which
	 * news was last fetched.
	 */
	String mPrefShowUpdate = "mPrefShowUpdate", mPrefLastday="mPrefLastday";
	/**
	 * The rating dialog appears only on the launch where the counter equals this value exactly.
	 */
	int maxStartBeforeUpd=8;
	/**
	 * Set just before a game or the About screen is started, so onStop leaves the music playing.
	 * onStart clears it again.
	 */
	boolean myIsChangingAct = false;
	/**
	 * Preference keys for the music and sound switches. When a key is missing, both readers treat
	 * it as on.
	 */
	static String myMusicPrefs = "Music_on";
	static String mySoundsPrefs = "Sounds_on";
	ArrayList<HashMap<String, Object>> ResultsList;
	SimpleAdapter ad;
	/**
	 * Filled in onCreate with the display metrics. decodeSampledBitmapFromResource reads its
	 * densityDpi.
	 */
	static DisplayMetrics metrics = new DisplayMetrics();	
	String [] summ;
	String [] title;
	public static Resources mRes=null;
	/**
	 * Current colours for the main caption and the secondary text. getRandomShader overwrites both
	 * so the text suits the chosen background.
	 */
	static int myTextColor=0xffffff00;
	static int myAnotherTextColor=0xffffffff;	
	/**
	 * Loaded from the bundled PTSerif font in onCreate. drawMyText reads it through getmyTypeface.
	 */
	public static Typeface myTypeFace;
	/**
	 * The application context is stored here in onCreate. myLoadPrefs depends on it, so prefs
	 * cannot be loaded before that assignment.
	 */
	public static Context context=null;
	/**
	 * Set when the service connection reports a bound service and cleared on disconnect. Every
	 * music helper checks it for null and does nothing while unbound.
	 */
	private static mMusic musicService = null;
    /**
     * Default shared preferences, loaded by myLoadPrefs. The static readers and writers reload
     * them if they are still null.
     */
    static SharedPreferences prefs = null;	
    /**
     * Preference key for the last news id sent to the server. It is also rewritten by the news
     * dialog buttons.
     */
    String mPrefLastUpdateNews="mPrefLastUpdatenews";
    
	/**
	 * Horizontal centre slots as fractions of screen width: four columns. Example: 0.375 on a
	 * 1000-pixel screen is x = 375.
	 */
	static double[] xs_def=new double[]{0.135,0.375,0.62,0.86}; 
	/**
	 * Vertical centre slots as fractions of screen height: a lower row at 0.73 and an upper row at
	 * 0.35.
	 */
	static double[] ys_def=new double[]{0.73,0.35};
	/**
	 * Top-left coordinates of the two groups of four objects, written by getRandomPositions and
	 * returned by the myGet getters.
	 */
	static double[] xs_object1; 
	static double[] ys_object1;
	static double[] xs_object2; 
	static double[] ys_object2; 	


	/**
	 * The order of steps matters here: metrics and context are set first, because myLoadPrefs and
	 * decoding depend on them. The music service is started before any toggle logic runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Fills the shared metrics so later bitmap decoding can target the screen density.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		context = getApplicationContext();
		mRes=getResources();
 		// startService keeps the music service running independently of the binding made in
 		// onStart. onDestroy stops it.
 		Intent serviceIntent=new Intent(context,mMusic.class);
		startService(serviceIntent);
		// prefs must be loaded here, because the toggle setup and the launch counter below read it
		// right away.
		myLoadPrefs();

		// Category images. Each one toggles the visibility of its own row of game buttons in
		// onClick.
		ImageButton IM1 = (ImageButton) findViewById(R.id.im_cat1);
		ImageButton IM2 = (ImageButton) findViewById(R.id.im_cat2);
		ImageButton IM3 = (ImageButton) findViewById(R.id.im_cat3);
		ImageButton IM4 = (ImageButton) findViewById(R.id.im_cat4);
		ImageButton IM5 = (ImageButton) findViewById(R.id.im_cat5);
		ImageButton IM6 = (ImageButton) findViewById(R.id.im_cat6);
		IM1.setOnClickListener(this);
		IM2.setOnClickListener(this);
		IM3.setOnClickListener(this);
		IM4.setOnClickListener(this);
		IM5.setOnClickListener(this);
		IM6.setOnClickListener(this);
		
		// Game buttons. The suffixes group them by row (_c, _p, _m, _f, _puz, and none for the
		// first row), and onClick maps each id to its activity.
		Button b1=(Button)findViewById(R.id.but_1);
		Button b2=(Button)findViewById(R.id.but_2);
		Button b3=(Button)findViewById(R.id.but_3);
		Button b4=(Button)findViewById(R.id.but_4);
		Button b5=(Button)findViewById(R.id.but_5);
		Button b6=(Button)findViewById(R.id.but_6);
		Button b1_c=(Button)findViewById(R.id.but_1_c);
		Button b2_c=(Button)findViewById(R.id.but_2_c);
		Button b3_c=(Button)findViewById(R.id.but_3_c);
		Button b4_c=(Button)findViewById(R.id.but_4_c);
		Button b5_c=(Button)findViewById(R.id.but_5_c);
		Button b6_c=(Button)findViewById(R.id.but_6_c);
		Button b1_p=(Button)findViewById(R.id.but_1_p);
		Button b2_p=(Button)findViewById(R.id.but_2_p);
		Button b3_p=(Button)findViewById(R.id.but_3_p);
		Button b4_p=(Button)findViewById(R.id.but_4_p);
		Button b5_p=(Button)findViewById(R.id.but_5_p);
		Button b6_p=(Button)findViewById(R.id.but_6_p);
		Button b1_m=(Button)findViewById(R.id.but_1_m);
		Button b2_m=(Button)findViewById(R.id.but_2_m);
		Button b3_m=(Button)findViewById(R.id.but_3_m);
		Button b1_f=(Button)findViewById(R.id.but_1_f);		
		Button b11_f=(Button)findViewById(R.id.but_11_f);
		Button b2_f=(Button)findViewById(R.id.but_2_f);
		Button b3_f=(Button)findViewById(R.id.but_3_f);
		Button b4_f=(Button)findViewById(R.id.but_4_f);
		Button b5_f=(Button)findViewById(R.id.but_5_f);
		Button b1_puz=(Button)findViewById(R.id.but_1_puz);
		Button b2_puz=(Button)findViewById(R.id.but_2_puz);
		Button b3_puz=(Button)findViewById(R.id.but_3_puz);
		Button b4_puz=(Button)findViewById(R.id.but_4_puz);
		Button b5_puz=(Button)findViewById(R.id.but_5_puz);
		Button b6_puz=(Button)findViewById(R.id.but_6_puz);		
		b1.setOnClickListener(this);
		b2.setOnClickListener(this);
		b3.setOnClickListener(this);
		b4.setOnClickListener(this);
		b5.setOnClickListener(this);
		b6.setOnClickListener(this);
		b1_c.setOnClickListener(this);
		b2_c.setOnClickListener(this);
		b3_c.setOnClickListener(this);
		b4_c.setOnClickListener(this);
		b5_c.setOnClickListener(this);
		b6_c.setOnClickListener(this);
		b1_p.setOnClickListener(this);
		b2_p.setOnClickListener(this);
		b3_p.setOnClickListener(this);
		b4_p.setOnClickListener(this);
		b5_p.setOnClickListener(this);
		b6_p.setOnClickListener(this);
		b1_m.setOnClickListener(this);
		b2_m.setOnClickListener(this);
		b3_m.setOnClickListener(this);
		b1_f.setOnClickListener(this);		
		b11_f.setOnClickListener(this);
		b2_f.setOnClickListener(this);
		b3_f.setOnClickListener(this);
		b4_f.setOnClickListener(this);
		b5_f.setOnClickListener(this);
		b1_puz.setOnClickListener(this);
		b2_puz.setOnClickListener(this);
		b3_puz.setOnClickListener(this);
		b4_puz.setOnClickListener(this);
		b5_puz.setOnClickListener(this);
		b6_puz.setOnClickListener(this);
		
		// The toggle's starting state comes from the saved preference, which defaults to on. On
		// first launch musicService is still null here, so PlayMyMusic does nothing until the
		// service is bound.
		ToggleButton TB_music = (ToggleButton)findViewById(R.id.toggleButton_Music);
		if(prefs.getBoolean(myMusicPrefs, true)){
			PlayMyMusic();			
			TB_music.setChecked(true);
		}else{
			TB_music.setChecked(false);
		}
		// Each user toggle saves the new preference and then plays or pauses. Any exception is
		// swallowed, so a failed save leaves the switch and the stored value out of step.
		TB_music.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
		 	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
			      if(isChecked){
			    	try{   
	                	prefs.edit().putBoolean(myMusicPrefs, true).commit();
	                	PlayMyMusic();
	                }catch(Exception e){};
			      }else{
		        	try{
		                prefs.edit().putBoolean(myMusicPrefs, false).commit();
		                PauseMyMusic();
		        	}catch(Exception e){};
			      }
			    }
			  });
		
		// The sound switch only stores its preference. Its starting checked state is set later, in
		// onStart.
		ToggleButton TB_sounds = (ToggleButton)findViewById(R.id.toggleButton_Sounds);
		TB_sounds.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
		 	    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) { 
			      if(isChecked){
			    	try{   
			    		prefs.edit().putBoolean(mySoundsPrefs, true).commit();
	                }catch(Exception e){};
			      }else{
		        	try{
		                prefs.edit().putBoolean(mySoundsPrefs, false).commit();
		        	}catch(Exception e){};
			      }
			    }
			  });
		
		ImageButton butHelp = (ImageButton)findViewById(R.id.ButForHelp);
		butHelp.setOnClickListener(this);
		vScroll = (ScrollView)findViewById(R.id.vScroll);
        hScroll = (HorizontalScrollView)findViewById(R.id.hScroll);
        // Creating the typeface from assets happens once per onCreate. Drawing code reads it
        // through the static field.
        myTypeFace = Typeface.createFromAsset(getAssets(),"fonts/PTSerif.ttf");
        
        // Launch counter for the rating prompt. It is incremented and saved on every onCreate,
        // including re-creations such as screen rotation.
        int currentOpen = prefs.getInt(mPrefShowUpdate, 0);
        currentOpen++;
		prefs.edit().putInt(mPrefShowUpdate, currentOpen).commit();
		// Because the check uses equality, the dialog appears only on the eighth counted launch.
		// OK pushes the counter to 9, so it is never 8 again. Cancel resets it to 0, so the prompt
		// comes back after eight more launches.
		if(currentOpen==maxStartBeforeUpd){
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(getResources().getString(R.string.dial_question_upd))
	               .setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int whichButton) {
	                    	// Opens the store page through an ACTION_VIEW intent for the market
	                    	// URI, then advances the counter past the trigger value.
	                    	Intent intent = new Intent(Intent.ACTION_VIEW);
	            			intent.setData(Uri.parse("market://details?id=YOUR_APP_ID"));
	            			startActivity(intent);
	            			int currentOpen = prefs.getInt(mPrefShowUpdate, 0);
	            			currentOpen++;
	            			prefs.edit().putInt(mPrefShowUpdate, currentOpen).commit();
	                   }
	               })
	               .setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
	            	   public void onClick(DialogInterface dialog, int whichButton) {
	            			// Resetting to 0 restarts the eight-launch countdown.
	            			prefs.edit().putInt(mPrefShowUpdate, 0).commit(); 
	                   }
	               }).show(); 
		}
		
		// News is fetched at most once per day of the month. The check compares only the day
		// number, so a launch on the 5th after a last fetch on the 5th of an earlier month does
		// not fetch.
		Calendar c = Calendar.getInstance(); 
		int LastDay = prefs.getInt(mPrefLastday, 0);
		if(LastDay!=c.get(Calendar.DAY_OF_MONTH)){
			// The stored day is saved right after execute, without waiting for the task. A failed
			// or offline fetch is therefore not retried until the day changes.
			LoadNews mThread = new LoadNews(getApplicationContext());
			mThread.execute();
			prefs.edit().putInt(mPrefLastday, c.get(Calendar.DAY_OF_MONTH)).commit();  
		}
	}
	
    /**
     * Returns the typeface loaded in onCreate. It is null until onCreate has run.
     */
    public static Typeface getmyTypeface(){
		return myTypeFace;    	
    }	

	/**
	 * Category images expand or collapse a row, while buttons launch activities. Image clicks
	 * change visibility only, and nothing is started.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.im_cat1:
			    // Expands row 1 if its header is hidden and collapses every other row. Otherwise
			    // it collapses row 1. Headers use INVISIBLE so they keep their space, while lists
			    // use GONE so they take none. The other category cases follow the same pattern for
			    // their own rows.
			    if(findViewById(R.id.TV_like_row1).getVisibility()==View.INVISIBLE){
			    	findViewById(R.id.TV_like_row1).setVisibility(View.VISIBLE);	
			    	findViewById(R.id.LL_findanimals).setVisibility(View.VISIBLE);
			    	
			    	findViewById(R.id.TV_like_row2).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_categories).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row3).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_sames).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row4).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_Math).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row5).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_figures).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row6).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_puzzles).setVisibility(View.GONE);			    	
			    }else{
			    	findViewById(R.id.TV_like_row1).setVisibility(View.INVISIBLE);	
			    	findViewById(R.id.LL_findanimals).setVisibility(View.GONE);
			    }
				break;
			case R.id.im_cat5:
			    if(findViewById(R.id.TV_like_row5).getVisibility()==View.INVISIBLE){
			    	findViewById(R.id.TV_like_row5).setVisibility(View.VISIBLE);	
			    	findViewById(R.id.LL_figures).setVisibility(View.VISIBLE);
			    	
			    	findViewById(R.id.TV_like_row2).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_categories).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row3).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_sames).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row4).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_Math).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row1).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_findanimals).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row6).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_puzzles).setVisibility(View.GONE);			    	
			    }else{
			    	findViewById(R.id.TV_like_row5).setVisibility(View.INVISIBLE);	
			    	findViewById(R.id.LL_figures).setVisibility(View.GONE);
			    }
				break;				
			case R.id.im_cat6:
			    if(findViewById(R.id.TV_like_row6).getVisibility()==View.INVISIBLE){
			    	findViewById(R.id.TV_like_row6).setVisibility(View.VISIBLE);	
			    	findViewById(R.id.LL_puzzles).setVisibility(View.VISIBLE);
			    	
			    	findViewById(R.id.TV_like_row5).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_figures).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row2).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_categories).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row3).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_sames).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row4).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_Math).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row1).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_findanimals).setVisibility(View.GONE);			    	
			    }else{
			    	findViewById(R.id.TV_like_row6).setVisibility(View.INVISIBLE);	
			    	findViewById(R.id.LL_puzzles).setVisibility(View.GONE);
			    }
				break;
		case R.id.im_cat2:
		    if(findViewById(R.id.TV_like_row2).getVisibility()==View.INVISIBLE){
		    	findViewById(R.id.TV_like_row2).setVisibility(View.VISIBLE);	
		    	findViewById(R.id.LL_categories).setVisibility(View.VISIBLE);
		    	findViewById(R.id.TV_like_row1).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_findanimals).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row3).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_sames).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row4).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_Math).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row5).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_figures).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row6).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_puzzles).setVisibility(View.GONE);		    	
		    }else{
		    	findViewById(R.id.TV_like_row2).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_categories).setVisibility(View.GONE);
		    	
		    }
			break;
		case R.id.im_cat3:
		    if(findViewById(R.id.TV_like_row3).getVisibility()==View.INVISIBLE){
		    	findViewById(R.id.TV_like_row3).setVisibility(View.VISIBLE);	
		    	findViewById(R.id.LL_sames).setVisibility(View.VISIBLE);
		    	
		    	findViewById(R.id.TV_like_row2).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_categories).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row1).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_findanimals).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row4).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_Math).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row5).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_figures).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row6).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_puzzles).setVisibility(View.GONE);		    	
		    }else{
		    	findViewById(R.id.TV_like_row3).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_sames).setVisibility(View.GONE);
		    	
		    }
			break;
		case R.id.im_cat4:
		    if(findViewById(R.id.TV_like_row4).getVisibility()==View.INVISIBLE){
		    	findViewById(R.id.TV_like_row4).setVisibility(View.VISIBLE);	
		    	findViewById(R.id.LL_Math).setVisibility(View.VISIBLE);
		    	
		    	findViewById(R.id.TV_like_row2).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_categories).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row3).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_sames).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row1).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_findanimals).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row5).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_figures).setVisibility(View.GONE);
		    	findViewById(R.id.TV_like_row6).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_puzzles).setVisibility(View.GONE);
		    }else{
		    	findViewById(R.id.TV_like_row4).setVisibility(View.INVISIBLE);
		    	findViewById(R.id.LL_Math).setVisibility(View.GONE);
		    }
			break;
		// Every launch case sets myIsChangingAct first, so that the onStop which follows does not
		// pause the music.
		case R.id.but_1:
			myIsChangingAct = true;
			Intent intent = new Intent();
			intent.setClass(main.this, findAnimals.class);
		    startActivity(intent); 
			break;		
		case R.id.but_2:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, findAnimals2.class);
		    startActivity(intent); 
			break;	
		case R.id.but_3:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, findAnimals3.class);
		    startActivity(intent); 
			break;
		case R.id.but_4:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, findAnimals4.class);
		    startActivity(intent); 
			break;
		case R.id.but_5:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, findAnimals5.class);
		    startActivity(intent); 
			break;
		case R.id.but_6:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, findAnimals6.class);
		    startActivity(intent); 
			break;
		case R.id.but_1_c:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, category1.class);
		    startActivity(intent); 
			break;		
		case R.id.but_2_c:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, category2.class);
		    startActivity(intent); 
			break;	
		case R.id.but_3_c:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, category3.class);
		    startActivity(intent); 
			break;
		case R.id.but_4_c:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, category4.class);
		    startActivity(intent); 
			break;
		case R.id.but_5_c:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, category5.class);
		    startActivity(intent); 
			break;
		case R.id.but_6_c:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, category6.class);
		    startActivity(intent); 
			break;
		case R.id.but_1_p:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, pairs1.class);
		    startActivity(intent); 
			break;		
		case R.id.but_2_p:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, pairs2.class);
		    startActivity(intent); 
			break;	
		case R.id.but_3_p:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, pairs3.class);
		    startActivity(intent); 
			break;
		case R.id.but_4_p:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, pairs4.class);
		    startActivity(intent); 
			break;
		case R.id.but_5_p:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, pairs5.class);
		    startActivity(intent); 
			break;
		case R.id.but_6_p:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, pairs6.class);
		    startActivity(intent); 
			break;
		case R.id.but_1_m:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, Math1.class);
		    startActivity(intent); 
			break;		
		case R.id.but_2_m:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, Math2.class);
		    startActivity(intent); 
			break;	
		case R.id.but_3_m:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, Math3.class);
		    startActivity(intent); 
			break;
		case R.id.but_1_f:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, figures1.class);
		    startActivity(intent); 
		    break;  
			
		case R.id.but_11_f:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, figures1_1.class);
		    startActivity(intent); 
		    break; 	    
		case R.id.but_2_f:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, figures2.class);
		    startActivity(intent); 
			break;	
		case R.id.but_3_f:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, figures3.class);
		    startActivity(intent); 
			break;
		case R.id.but_4_f:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, figures4.class);
		    startActivity(intent); 
			break;
		case R.id.but_5_f:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, figures5.class);
		    startActivity(intent); 
			break;
		case R.id.but_1_puz:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, puzzle1.class);
		    startActivity(intent); 
			break;
		case R.id.but_2_puz:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, puzzle2.class);
		    startActivity(intent); 
			break;	
		case R.id.but_3_puz:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, puzzle3.class);
		    startActivity(intent); 
			break;
		case R.id.but_4_puz:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, puzzle4.class);
		    startActivity(intent); 
			break;
		case R.id.but_5_puz:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, puzzle5.class);
		    startActivity(intent); 
			break;
		case R.id.but_6_puz:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, puzzle6.class);
		    startActivity(intent); 
			break;			
			
		// The help button opens the About screen and also keeps the music playing.
		case R.id.ButForHelp:
			myIsChangingAct = true;
			intent = new Intent();
			intent.setClass(main.this, About.class);
		    startActivity(intent); 
			break;
		default:
			break;
		}		
		
	}
	
	
	/**
	 * Drag gestures on the activity pan both scroll views by the finger's movement, inverted so
	 * that content follows the finger. Each call reports the event as handled.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		// Saves the start point. Without it, the first MOVE would scroll by the distance from a
		// stale position.
		case MotionEvent.ACTION_DOWN:
			mx = event.getX();
			my = event.getY();
			break;

		// Applies the last movement since the previous MOVE. The start point is not updated
		// afterwards because the gesture has ended.
		case MotionEvent.ACTION_UP:
			float curX = event.getX();
			float curY = event.getY();
			vScroll.scrollBy((int)(mx - curX), (int)(my - curY));
			hScroll.scrollBy((int)(mx - curX), (int)(my - curY));
			break;

		// Scrolls by the change since the last event. Example: last x = 300 and current x = 280
		// gives scrollBy(20, ...), which moves the content left along with the finger.
		case MotionEvent.ACTION_MOVE:
			curX = event.getX();
			curY = event.getY();
			vScroll.scrollBy((int)(mx - curX), (int)(my - curY));
			hScroll.scrollBy((int)(mx - curX), (int)(my - curY));
			// Moving the reference point forward keeps each scroll step incremental rather than
			// cumulative.
			mx = curX;
			my = curY;
			break;
		}
		return true;
	}

    /**
     * Loads the default preferences through the static context. If context is still null or
     * loading fails, the current prefs value, which may be null, is returned.
     */
    public static SharedPreferences myLoadPrefs(){
    	try{
    		prefs = PreferenceManager.getDefaultSharedPreferences(context);
    		return prefs;
    	}catch (Exception e){
    		return prefs;
    	} 
    }
    
    
	/**
	 * The volume helpers forward to the bound service and do nothing while it is unbound.
	 */
	public static void downVolumeMusic(){
    	if(musicService!= null){
    		musicService.downVolumeMusic();
    	} 
    }
    
	public static void upVolumeMusic(){
    	if(musicService!= null){
    		musicService.upVolumeMusic();
    	} 
    }	
	
	/**
	 * Pauses the music only when the app is leaving the screen by some route other than one of its
	 * own buttons. The binding is always released.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(!myIsChangingAct){
			PauseMyMusic();
		}
		// Unbinding here pairs with the bind in onStart, so each visible period holds exactly one
		// binding.
		unbindService(mConnection);
	}

	/**
	 * Rebinds the service, asks it to play, clears myIsChangingAct, and syncs both switches with
	 * the stored preferences.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The binding completes asynchronously. musicService may still be null during the
		// PlayMyMusic call right after, which then does nothing.
		bindService(new Intent(this, mMusic.class), mConnection,
				Context.BIND_AUTO_CREATE);
		PlayMyMusic();
		myIsChangingAct = false;
		// setChecked fires the listener attached in onCreate when the state changes. That listener
		// writes the same preference back and plays or pauses to match.
		ToggleButton TB_music = (ToggleButton)findViewById(R.id.toggleButton_Music);
		if(IsmyMusicPlaying()){
			TB_music.setChecked(true);
		}else{
			TB_music.setChecked(false);
		}
		
		ToggleButton TB_sounds = (ToggleButton)findViewById(R.id.toggleButton_Sounds);
		if(IsmySoundsPlaying()){
			TB_sounds.setChecked(true);
		}else{
			TB_sounds.setChecked(false);
		}		
		
	}

	/**
	 * Stopping the service here ends the music started in onCreate once the launcher activity is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();		
		Intent serviceIntent=new Intent(this,mMusic.class);
		stopService(serviceIntent);
	}

	/**
	 * The playback helpers are static wrappers that forward to the bound service. Each call does
	 * nothing while the service is unbound.
	 */
	public static void PlayMyMusic(){
		if(musicService!= null){
			musicService.musicOn();
		}
	}
	
	public static void PauseMyMusic(){
		if(musicService!= null){
			musicService.musicOff();
		}
	}	

	public static void PlayFinish(){
		if(musicService!= null){
			musicService.playFinish();
		}
	}	
	
	public static void PlayOK(){
		if(musicService!= null){
			musicService.playOk();
		}
	}	
	
	/**
	 * Saves the music switch and then plays or pauses. prefs is loaded first if needed, so this
	 * also works before onCreate has assigned it.
	 */
	public static void myMusic(boolean turn){
		if(prefs == null){
			myLoadPrefs();
		}	
		if(turn){
			try{   
            	prefs.edit().putBoolean(myMusicPrefs, true).commit();
            }catch(Exception e){};
            PlayMyMusic();
		}else{
        	try{
                prefs.edit().putBoolean(myMusicPrefs, false).commit();
        	}catch(Exception e){};
        	PauseMyMusic();
		}		
	}
	
	/**
	 * Returns the stored sound switch. It returns true if the key is absent or if reading fails,
	 * because toReturn starts as true.
	 */
	public static boolean IsmySoundsPlaying(){
		boolean toReturn = true;
		try{
	    	if(prefs == null){
	    		myLoadPrefs();
	    	}
	    	toReturn = prefs.getBoolean(mySoundsPrefs, true);
		}catch(Exception e){}
    	return toReturn;
	}	
	
	/**
	 * Stores the sound switch, loading prefs first if needed. A failed write is ignored.
	 */
	public static void mySound(boolean turn){
		if(prefs == null){
			myLoadPrefs();
		}			
		if(turn){
			try{   
            	prefs.edit().putBoolean(mySoundsPrefs, true).commit();
            }catch(Exception e){};
		}else{
        	try{
              prefs.edit().putBoolean(mySoundsPrefs, false).commit();
        	}catch(Exception e){};
		}		
	}	
	
	 /**
	  * Keeps musicService in step with the binding: it is set on connect and cleared on
	  * disconnect, which is why every helper checks for null.
	  */
	 private ServiceConnection mConnection = new ServiceConnection() {
	        public void onServiceConnected(ComponentName className, IBinder binder) {
	        	// The binder is cast to mMusic.MyBinder to get the service instance.
	        	musicService = ((mMusic.MyBinder) binder).getService();
	        }

	        public void onServiceDisconnected(ComponentName className) {
	        	musicService = null;
	        }
	    };	    
	    
	    
		/**
		 * Returns the stored music switch, defaulting to true just like IsmySoundsPlaying.
		 */
		public static boolean IsmyMusicPlaying(){
			boolean toReturn = true;
			try{
		    	if(prefs == null){
		    		myLoadPrefs();
		    	}
		    	toReturn = prefs.getBoolean(myMusicPrefs, true);
			}catch(Exception e){}
	    	return toReturn;
		}

		/**
		 * Picks one of ten background gradients at random and also updates myTextColor and
		 * myAnotherTextColor. Callers should read the text colours after calling this method.
		 */
		public static Shader getRandomShader(float screen_x_max, float screenHeight){
			Shader ToReturn = null;
			// Math.random() * 10 lies in [0, 10), so the int cast gives 0 to 9. Value 9 has no
			// case of its own and reaches default.
			float randInt=(float)Math.random()*10;
			switch ((int)randInt) {
				case 0:
				    ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
					       0xffffc200 , 0xffffbfd4}, null, Shader.TileMode.CLAMP);
					myTextColor=0xff0000ff;
					myAnotherTextColor=0xffffffff;
					break;
				case 1:
					ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
							0xffb3d4ec, 0xfff3d4ec}, null, Shader.TileMode.CLAMP);
					myTextColor=0xff0000ff;
					myAnotherTextColor=0xff000000;
					break;
				case 2:
					ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
							0xfff3d4ec, 0xffb3d4ec }, null, Shader.TileMode.CLAMP);
					myTextColor=0xff0000ff;
					myAnotherTextColor=0xff000000;
					break;
				case 3:
					ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
							0xffb3d4ec, 0xfff3d4ec, }, null, Shader.TileMode.CLAMP);
					myTextColor=0xff0000ff;
					myAnotherTextColor=0xff000000;
					break;
				case 4:
					ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
							0xff129349, 0xff1293c1}, null, Shader.TileMode.CLAMP);
					myTextColor=0xffffff00;
					myAnotherTextColor=0xffffffff;
					break;
					
				case 5:
					ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
							0xff129349, 0xff1293c1}, null, Shader.TileMode.CLAMP);
					myTextColor=0xffffff00;
					myAnotherTextColor=0xffffffff;
					break;
					
				case 6:
					ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
							0xff129349, 0xff1293c1}, null, Shader.TileMode.CLAMP);
					myTextColor=0xffffff00;
					myAnotherTextColor=0xffffffff;
					break;
				case 7:
					// This is the only case with a vertical gradient, running from the top centre
					// to the bottom centre. The others run diagonally from the origin to
					// (screenHeight, screenHeight).
					ToReturn = new LinearGradient(screen_x_max/2f, 0f, screen_x_max/2f, screenHeight, new int[]{
							0xff006bc4, 0xff008427 }, null, Shader.TileMode.CLAMP);
					myTextColor=0xffffff00;
					myAnotherTextColor=0xffffffff;
					break;
				case 8:
					ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
							0xff129349, 0xff1293c1}, null, Shader.TileMode.CLAMP);
					myTextColor=0xffffff00;
					myAnotherTextColor=0xffffffff;
					break;
				// Reached only for index 9. It uses the same two colours as cases 4, 5, 6 and 8,
				// in reverse order.
				default:
					ToReturn = new LinearGradient(0f, 0f, screenHeight, screenHeight, new int[]{
							0xff1293c1, 0xff129349 }, null, Shader.TileMode.CLAMP);
					myTextColor=0xffffff00;
					myAnotherTextColor=0xffffffff;
					break;
			}
			return ToReturn;
		}
		
		/**
		 * Returns the caption colour set by the last getRandomShader or drawMyText call.
		 */
		public static int getMainTextColor(){
			return myTextColor;
		}	
		
		/**
		 * Chooses one of eight fixed layouts and writes the top-left corners of two groups of four
		 * bitmaps into the static coordinate arrays. Both groups must contain at least four
		 * bitmaps, otherwise indexing throws.
		 */
		public static void getRandomPositions(float screen_x_max, float screen_y_max, Bitmap group1[], Bitmap group2[]){	
			// Re-rolls until the index differs from the previous call, so the same layout never
			// appears twice in a row.
			float randInt=(float)Math.random()*8;
			while(oldInt==(int)randInt){
				randInt=(float)Math.random()*8;
			}
			oldInt=(int)randInt;
			// default sits before case 0 and falls through to it. Since the index is always 0 to
			// 7, default is never chosen on its own.
			switch ((int)randInt) {				
				default:
					case 0:
						// Each coordinate is the slot centre minus half the bitmap size, which
						// centres the bitmap on its slot. Example: a 1000-pixel width at xs_def[1]
						// = 0.375 with a 100-pixel-wide bitmap gives x = 375 - 50 = 325.
						xs_object1 = new double[]{screen_x_max*xs_def[1]-group1[0].getWidth()/2.0,screen_x_max*xs_def[2]-group1[1].getWidth()/2.0,screen_x_max*xs_def[1]-group1[2].getWidth()/2.0,screen_x_max*xs_def[3]-group1[3].getWidth()/2.0};
						ys_object1 = new double[]{screen_y_max*ys_def[0]-group1[0].getHeight()/2.0,screen_y_max*ys_def[0]-group1[1].getHeight()/2.0,screen_y_max*ys_def[1]-group1[2].getHeight()/2.0,screen_y_max*ys_def[0]-group1[3].getHeight()/2.0};					
						xs_object2 = new double[]{screen_x_max*xs_def[2]-group2[0].getWidth()/2.0,screen_x_max*xs_def[3]-group2[1].getWidth()/2.0,screen_x_max*xs_def[0]-group2[2].getWidth()/2.0,screen_x_max*xs_def[0]-group2[3].getWidth()/2.0};
						ys_object2 = new double[]{screen_y_max*ys_def[1]-group2[0].getHeight()/2.0,screen_y_max*ys_def[1]-group2[1].getHeight()/2.0,screen_y_max*ys_def[0]-group2[2].getHeight()/2.0,screen_y_max*ys_def[1]-group2[3].getHeight()/2.0};					
						break;
					case 1:			
						xs_object1 = new double[]{screen_x_max*xs_def[0]-group1[0].getWidth()/2.0,screen_x_max*xs_def[3]-group1[1].getWidth()/2.0,screen_x_max*xs_def[0]-group1[2].getWidth()/2.0,screen_x_max*xs_def[1]-group1[3].getWidth()/2.0};
						ys_object1 = new double[]{screen_y_max*ys_def[1]-group1[0].getHeight()/2.0,screen_y_max*ys_def[1]-group1[1].getHeight()/2.0,screen_y_max*ys_def[0]-group1[2].getHeight()/2.0,screen_y_max*ys_def[1]-group1[3].getHeight()/2.0};					
						xs_object2 = new double[]{screen_x_max*xs_def[2]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[1].getWidth()/2.0,screen_x_max*xs_def[2]-group2[2].getWidth()/2.0,screen_x_max*xs_def[3]-group2[3].getWidth()/2.0};
						ys_object2 = new double[]{screen_y_max*ys_def[1]-group2[0].getHeight()/2.0,screen_y_max*ys_def[0]-group2[1].getHeight()/2.0,screen_y_max*ys_def[0]-group2[2].getHeight()/2.0,screen_y_max*ys_def[0]-group2[3].getHeight()/2.0};					
						break;	
					case 2:			
						xs_object1 = new double[]{screen_x_max*xs_def[2]-group1[0].getWidth()/2.0,screen_x_max*xs_def[3]-group1[1].getWidth()/2.0,screen_x_max*xs_def[3]-group1[2].getWidth()/2.0,screen_x_max*xs_def[1]-group1[3].getWidth()/2.0};
						ys_object1 = new double[]{screen_y_max*ys_def[1]-group1[0].getHeight()/2.0,screen_y_max*ys_def[0]-group1[1].getHeight()/2.0,screen_y_max*ys_def[1]-group1[2].getHeight()/2.0,screen_y_max*ys_def[0]-group1[3].getHeight()/2.0};					
						xs_object2 = new double[]{screen_x_max*xs_def[0]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[1].getWidth()/2.0,screen_x_max*xs_def[2]-group2[2].getWidth()/2.0,screen_x_max*xs_def[0]-group2[3].getWidth()/2.0};
						ys_object2 = new double[]{screen_y_max*ys_def[0]-group2[0].getHeight()/2.0,screen_y_max*ys_def[1]-group2[1].getHeight()/2.0,screen_y_max*ys_def[0]-group2[2].getHeight()/2.0,screen_y_max*ys_def[1]-group2[3].getHeight()/2.0};					
						break;
	
					case 3:	
						xs_object1 = new double[]{screen_x_max*xs_def[3]-group1[0].getWidth()/2.0,screen_x_max*xs_def[0]-group1[0].getWidth()/2.0,screen_x_max*xs_def[3]-group1[0].getWidth()/2.0,screen_x_max*xs_def[2]-group1[0].getWidth()/2.0};
						ys_object1 = new double[]{screen_y_max*ys_def[1]-group1[0].getHeight()/2.0,screen_y_max*ys_def[1]-group1[1].getHeight()/2.0,screen_y_max*ys_def[0]-group1[2].getHeight()/2.0,screen_y_max*ys_def[1]-group1[3].getHeight()/2.0};					
						xs_object2 = new double[]{screen_x_max*xs_def[1]-group2[0].getWidth()/2.0,screen_x_max*xs_def[2]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[0].getWidth()/2.0,screen_x_max*xs_def[0]-group2[0].getWidth()/2.0};
						ys_object2 = new double[]{screen_y_max*ys_def[1]-group2[0].getHeight()/2.0,screen_y_max*ys_def[0]-group2[1].getHeight()/2.0,screen_y_max*ys_def[0]-group2[2].getHeight()/2.0,screen_y_max*ys_def[0]-group2[3].getHeight()/2.0};					
						break;
					case 4:			
						xs_object1 = new double[]{screen_x_max*xs_def[1]-group1[0].getWidth()/2.0,screen_x_max*xs_def[0]-group1[0].getWidth()/2.0,screen_x_max*xs_def[0]-group1[0].getWidth()/2.0,screen_x_max*xs_def[2]-group1[0].getWidth()/2.0};
						ys_object1 = new double[]{screen_y_max*ys_def[1]-group1[0].getHeight()/2.0,screen_y_max*ys_def[0]-group1[1].getHeight()/2.0,screen_y_max*ys_def[1]-group1[2].getHeight()/2.0,screen_y_max*ys_def[0]-group1[3].getHeight()/2.0};					
						xs_object2 = new double[]{screen_x_max*xs_def[3]-group2[0].getWidth()/2.0,screen_x_max*xs_def[2]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[0].getWidth()/2.0,screen_x_max*xs_def[3]-group2[0].getWidth()/2.0};
						ys_object2 = new double[]{screen_y_max*ys_def[0]-group2[0].getHeight()/2.0,screen_y_max*ys_def[1]-group2[1].getHeight()/2.0,screen_y_max*ys_def[0]-group2[2].getHeight()/2.0,screen_y_max*ys_def[1]-group2[3].getHeight()/2.0};					
						break;
					case 5:			
						xs_object1 = new double[]{screen_x_max*xs_def[1]-group1[0].getWidth()/2.0,screen_x_max*xs_def[0]-group1[0].getWidth()/2.0,screen_x_max*xs_def[0]-group1[0].getWidth()/2.0,screen_x_max*xs_def[2]-group1[0].getWidth()/2.0};
						ys_object1 = new double[]{screen_y_max*ys_def[0]-group1[0].getHeight()/2.0,screen_y_max*ys_def[1]-group1[1].getHeight()/2.0,screen_y_max*ys_def[0]-group1[2].getHeight()/2.0,screen_y_max*ys_def[1]-group1[3].getHeight()/2.0};					
						xs_object2 = new double[]{screen_x_max*xs_def[3]-group2[0].getWidth()/2.0,screen_x_max*xs_def[2]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[0].getWidth()/2.0,screen_x_max*xs_def[3]-group2[0].getWidth()/2.0};
						ys_object2 = new double[]{screen_y_max*ys_def[1]-group2[0].getHeight()/2.0,screen_y_max*ys_def[0]-group2[1].getHeight()/2.0,screen_y_max*ys_def[1]-group2[2].getHeight()/2.0,screen_y_max*ys_def[0]-group2[3].getHeight()/2.0};					
						break;
	
					case 6:			
						xs_object1 = new double[]{screen_x_max*xs_def[3]-group1[0].getWidth()/2.0,screen_x_max*xs_def[0]-group1[0].getWidth()/2.0,screen_x_max*xs_def[2]-group1[0].getWidth()/2.0,screen_x_max*xs_def[3]-group1[0].getWidth()/2.0};
						ys_object1 = new double[]{screen_y_max*ys_def[1]-group1[0].getHeight()/2.0,screen_y_max*ys_def[1]-group1[1].getHeight()/2.0,screen_y_max*ys_def[1]-group1[2].getHeight()/2.0,screen_y_max*ys_def[0]-group1[3].getHeight()/2.0};					
						xs_object2 = new double[]{screen_x_max*xs_def[0]-group2[0].getWidth()/2.0,screen_x_max*xs_def[2]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[0].getWidth()/2.0};
						ys_object2 = new double[]{screen_y_max*ys_def[0]-group2[0].getHeight()/2.0,screen_y_max*ys_def[0]-group2[1].getHeight()/2.0,screen_y_max*ys_def[0]-group2[2].getHeight()/2.0,screen_y_max*ys_def[1]-group2[3].getHeight()/2.0};					
						break;
	
					case 7:			
						xs_object1 = new double[]{screen_x_max*xs_def[3]-group1[0].getWidth()/2.0,screen_x_max*xs_def[0]-group1[0].getWidth()/2.0,screen_x_max*xs_def[2]-group1[0].getWidth()/2.0,screen_x_max*xs_def[3]-group1[0].getWidth()/2.0};
						ys_object1 = new double[]{screen_y_max*ys_def[1]-group1[0].getHeight()/2.0,screen_y_max*ys_def[1]-group1[1].getHeight()/2.0,screen_y_max*ys_def[1]-group1[2].getHeight()/2.0,screen_y_max*ys_def[0]-group1[3].getHeight()/2.0};					
						xs_object2 = new double[]{screen_x_max*xs_def[0]-group2[0].getWidth()/2.0,screen_x_max*xs_def[2]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[0].getWidth()/2.0,screen_x_max*xs_def[1]-group2[0].getWidth()/2.0};
						ys_object2 = new double[]{screen_y_max*ys_def[0]-group2[0].getHeight()/2.0,screen_y_max*ys_def[0]-group2[1].getHeight()/2.0,screen_y_max*ys_def[0]-group2[2].getHeight()/2.0,screen_y_max*ys_def[1]-group2[3].getHeight()/2.0};					
						break;
			}
		}
		
		/**
		 * The getters return the arrays from the last getRandomPositions call. They are null
		 * before the first call.
		 */
		public static double[] myGetXs_object1(){
			return xs_object1;
		}
		
		public static double[] myGetYs_object1(){
			return ys_object1;
		}	
		
		public static double[] myGetXs_object2(){
			return xs_object2;
		}	
		
		public static double[] myGetYs_object2(){
			return ys_object2;
		}	
		
		/**
		 * Draws the caption and optional count text on the given canvas. When isShowAnimation is
		 * true, it also slides an outgoing caption off to the left and flashes the "ok" bitmap
		 * whenever the caption changes. Animation state lives in static fields and advances one
		 * step per call, so the method is meant to be called once per frame.
		 */
		public static void drawMyText(Canvas c, Bitmap my_ok, int type, double screenWidth, double screenHeight, int summObjects, String BgText, String BgGoal, int myColor,boolean isShowAnimation) {

			if(isShowAnimation){
				// On the first call, or whenever the stored caption is empty, the slide distance
				// starts at the screen width and the current text is adopted without animating.
				if(mMovedMaxX==0||oldBgText.length()==0){
					mMovedMaxX = (float)screenWidth ;
					oldBgText = BgText;
				}
				// A caption that differs from both the current and the previous one starts a slide
				// and a fresh "ok" flash. Any change while a slide is already running is ignored
				// until the slide finishes.
				if(!mMovingToLeft&&!oldBgText.equals(BgText)&&!preOldBgText.equals(BgText)){
					mMovingToLeft=true;
					showingOk = true;
					mFrames=0;
				}	
				// Returning to the previous caption swaps it in at once, with no slide.
				if(preOldBgText.equals(BgText)){
					oldBgText = BgText;
				}
				// Example: at mSpeedX = 10 with a 300-pixel caption (mMovedMaxX = 325), the offset
				// reaches -330 on the 33rd moving frame. That ends the slide.
				mLeftMove = mLeftMove- (mMovingToLeft?mSpeedX:0);
				// The slide ends when the caption has moved its full width or the canvas has
				// changed. The old text becomes preOldBgText and the new text is shown from offset
				// 0.
				if(mLeftMove<=-mMovedMaxX||!OldC.equals(c)){
					mMovingToLeft = false;
					mLeftMove = 0;
					preOldBgText = oldBgText;
					oldBgText = BgText;
					mFrames=0;
				}
				// A new canvas object is treated as a new screen: the "ok" flash is cancelled and
				// this canvas is remembered for later comparisons.
				if(!OldC.equals(c)){
					showingOk = false;
					mFrames=0;
					OldC=c;
				}
				try{
					// The "ok" bitmap is drawn centred on the screen for at most 40 frames, and
					// then the flag is cleared.
					if(showingOk&&mFrames<40){
						c.drawBitmap(my_ok, (float)(screenWidth/2.0 - my_ok.getWidth()/2.0 ), (float)(screenHeight/2.0 - my_ok.getHeight()/2.0 ), null);
						mFrames++;
					}else{
						showingOk = false;
						mFrames=0;
					}
				}catch(Exception e){}
			} else {
				// With animation off, every call shows BgText at once and clears all slide and
				// flash state.
				oldBgText = BgText;
				mLeftMove = 0;
				mFrames=0;
				mMovingToLeft = false;
				showingOk = false;
			}
			try{
				// A myColor of 0 resets the caption colour. Any other value leaves the colour from
				// the last getRandomShader call.
				if(myColor==0){
					myTextColor=0xffffff00;
				}
			    paint.setStyle(Paint.Style.FILL);
			    paint.setAntiAlias(true);
			    Typeface myTypeFace = getmyTypeface();
			    paint.setTypeface(myTypeFace);
			    // Type 2 also draws "count goal" text in the bottom-left corner using the
			    // secondary colour, at 4.5% of the screen width.
			    if(type == 2){
				    try{
					    paint.setColor(myAnotherTextColor);
					    }catch(Exception e){paint.setColor(0xffffffff);};
			    	paint.setTextSize((float)(0.045 * screenWidth));
			    	paint.getTextBounds(summObjects+" "+BgGoal, 0, (summObjects+" "+BgGoal).length(), boundsTextGoal);
			    	// The baseline is lifted by the text's descent plus 3 pixels, so descenders
			    	// stay on screen.
			    	c.drawText(summObjects+" "+BgGoal, (float)(0.01 * screenWidth),(float)(screenHeight - boundsTextGoal.bottom-3), paint);
			    }
				    try{
					    paint.setColor(myTextColor);
					    }catch(Exception e){paint.setColor(0xffffff00);};
			    
			    // The caption is drawn at 5% of the screen width. Its baseline is the text height
			    // plus 3 pixels, so it sits just below the top edge, and it is shifted by the
			    // slide offset.
			    paint.setTextSize((float)(0.05 * screenWidth));
			    paint.getTextBounds(oldBgText, 0, oldBgText.length(), boundsTextGoal);
			    c.drawText(oldBgText, (float)(0.01 * screenWidth+mLeftMove), (float) (boundsTextGoal.bottom - boundsTextGoal.top +3), paint);
				// Updating the slide distance after each draw makes the next slide travel exactly
				// the caption's width plus 25 pixels.
				mMovedMaxX = paint.measureText(oldBgText)+25;
			}catch(Exception e){}
		}

		/**
		 * Starts an "ok" flash that drawMyOk shows for up to 70 frames.
		 */
		static void prepareToDrawOk() {
			showingOk = true;
			mFrames=0;
		}
		
		/**
		 * Setting mFrames to 70 makes the next drawMyOk call skip drawing and reset, even if
		 * showingOk is set again before that call.
		 */
		static void stopShowingOk() {
			showingOk = false;
			mFrames=70;
		}

		/**
		 * Reports whether an "ok" flash is still active.
		 */
		static boolean getShowingOk() {
			return showingOk;
		}
		
		/**
		 * Draws the "ok" bitmap at the given position while the flash is active and fewer than 70
		 * frames have been shown. After that it clears the flag and the frame counter.
		 */
		static void drawMyOk(Canvas c, Bitmap my_ok, float x, float y) {
			try{
				if(showingOk&&mFrames<70){
					c.drawBitmap(my_ok, x, y, null);
					mFrames++;
				}else{
					showingOk = false;
					mFrames=0;
				}
			}catch(Exception e){};
		}

		// Finds marker points: a black/white/black pixel row above a white/black/white row
		public static float[][] getPositionsForDraw(Bitmap Btmp, boolean isOne) {
			// Collects the centre of every match as (x + 1, y + 1). The centre is the white pixel
			// of the top row and the black pixel of the row below.
			ArrayList<Float> arrX = new ArrayList<Float>();
			ArrayList<Float> arrY = new ArrayList<Float>();
			float[][] Data;
			int Width=Btmp.getWidth(); 
			int Height=Btmp.getHeight();
			// The label lets a single break leave both loops once the first match is found in
			// single-result mode.
			rows:
			for(int y=0; y<Height; y++){
				for(int x=0; x<Width; x++){
					try{
						if(Btmp.getPixel(x, y)==Color.BLACK){
							// The bounds check keeps x + 2 and y + 1 inside the bitmap. Pixels in
							// the last two columns or the last row are never tested as a pattern
							// start.
							if(x<Width-2&&y<Height-1){
								// Comparisons use exact opaque black and white. Anti-aliased,
								// tinted or semi-transparent pixels do not match.
								if(Btmp.getPixel(x+1, y)==Color.WHITE&&Btmp.getPixel(x+2, y)==Color.BLACK&&Btmp.getPixel(x+1, y+1)==Color.BLACK&&Btmp.getPixel(x, y+1)==Color.WHITE&&Btmp.getPixel(x+2, y+1)==Color.WHITE){
									arrX.add((float)(x+1));
									arrY.add((float)(y+1));
									// In single-result mode the first match in row-major order is
									// returned, which is the topmost, then leftmost.
									if(isOne){
										break rows;
									}
								}
							}
						}
					}catch(Exception e){}
				} 
			}
			Data = new float[arrY.size()][2];
			for(int i=0;i<arrY.size();i++){
				Data[i][0] = arrX.get(i);
				Data[i][1] = arrY.get(i);
			}			
			// When nothing matches, one fallback point at a quarter of the width and three
			// quarters of the height is returned, so callers always get at least one row. Example:
			// a 200×100 bitmap gives (50, 75).
			if(Data.length==0){
				Data = new float[1][2];
				Data [0][0] = (float)(Btmp.getWidth()*0.25);
				Data [0][1] = (float)(Btmp.getHeight()*0.75);
			}
			return Data;
		}
		
		/**
		 * Back first collapses any expanded category row and consumes the key. A second Back with
		 * nothing expanded finishes the activity.
		 */
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event){
			if (keyCode == KeyEvent.KEYCODE_BACK){
				// A row counts as open when its header is anything other than INVISIBLE.
				if(findViewById(R.id.TV_like_row1).getVisibility()!=View.INVISIBLE||findViewById(R.id.TV_like_row2).getVisibility()!=View.INVISIBLE||findViewById(R.id.TV_like_row3).getVisibility()!=View.INVISIBLE||findViewById(R.id.TV_like_row4).getVisibility()!=View.INVISIBLE||findViewById(R.id.TV_like_row5).getVisibility()!=View.INVISIBLE||findViewById(R.id.TV_like_row6).getVisibility()!=View.INVISIBLE){
					findViewById(R.id.TV_like_row1).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_findanimals).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row6).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_puzzles).setVisibility(View.GONE);			    	
			    	findViewById(R.id.TV_like_row5).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_figures).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row2).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_categories).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row3).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_sames).setVisibility(View.GONE);
			    	findViewById(R.id.TV_like_row4).setVisibility(View.INVISIBLE);
			    	findViewById(R.id.LL_Math).setVisibility(View.GONE);
					return true;					
				}else{
					// After finish() the method still returns false, so the key is not marked as
					// handled.
					finish();
				}
			}
			return false;
		}

		/**
		 * Turns the bounds decoded into options into a sampling factor, based on the ratio of the
		 * image to the requested size. The result is 1 when the image already fits.
		 */
		public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		    // Raw height and width of image
		    final int height = options.outHeight;
		    final int width = options.outWidth;
		    int inSampleSize = 1;
		    // Example: outWidth 2000, outHeight 1000, requested 500×500. The image is wider than
		    // it is tall, so the factor is round(1000/500) = 2.
		    if (height > reqHeight || width > reqWidth) {
		    	if (width > height) {
		            inSampleSize = Math.round((float)height / (float)reqHeight);
		        } else {		    	
		            inSampleSize = Math.round((float)width / (float)reqWidth);
		        }
		    }

		    return inSampleSize;
		}
		
		/**
		 * Decodes in two passes: the first reads only the bounds to choose inSampleSize, and the
		 * second decodes the pixels at that factor.
		 */
		public static Bitmap decodeSampledBitmapFromResource(Resources res,  int resId, int reqWidth, int reqHeight) {
		    // First decode with inJustDecodeBounds=true to check dimensions
		    final BitmapFactory.Options options = new BitmapFactory.Options();
		    // With inJustDecodeBounds set, decodeResource fills outWidth and outHeight without
		    // allocating pixels. calculateInSampleSize reads those values.
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeResource(res, resId, options);

		    // Calculate inSampleSize
		    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		    // Decode bitmap with inSampleSize set
		    options.inJustDecodeBounds = false;

		    // Scales the result to the screen density stored in onCreate, so this must run after
		    // onCreate has filled metrics.
		    options.inTargetDensity = metrics.densityDpi;
		    return BitmapFactory.decodeResource(res, resId, options);
		}		
		
		
		/**
		 * Fetches news in the background and shows the last received item as a dialog on the main
		 * thread. It is an inner class so it can use main's system services, resources and
		 * startActivity.
		 */
		class LoadNews extends AsyncTask<String, String, String> {
			
			Context context;
			JSONParser jParser = new JSONParser();
			ArrayList<HashMap<String, String>> wordsList;
			AlertDialog.Builder builder;
			int summ_add=0;
			int summ_sended=0;
			/**
			 * Description and action of the latest news item. They are written in doInBackground
			 * and read in onPostExecute, which shows a dialog only if descr is non-empty.
			 */
			String descr="",action="";
			
			/**
			 * Sent as the proga parameter along with the last news id and the language.
			 */
			JSONArray news = null;
			int allRecords;
			
			private static final String url_news = "http://news.example/getnews.php";
			
			// JSON Node names
			private static final String TAG_SUCCESS = "success";
			private static final String TAG_NEWS = "news";
			private static final String TAG_PROGA = "GAME1_L";
			
			private static final String TAG_DESCRIP = "description";
			private static final String TAG_REPEATING = "repeating";
			private static final String TAG_ACTION = "action";
			private static final String TAG_ID = "id";
				
			SharedPreferences prefs;
		    
		    /**
		     * Loads its own default preferences from the given context, independently of main's
		     * static prefs.
		     */
		    public LoadNews(Context context){
		        this.context=context;
		        prefs = PreferenceManager.getDefaultSharedPreferences(context);
		    }
		    
		    @Override
			protected void onPreExecute() {
		        super.onPreExecute();   
		        // The dialog builder is created here, on the main thread before the background
		        // work starts, because it needs the activity as its context.
		        builder = new AlertDialog.Builder(main.this);
			}
		 
		    @Override
			protected String doInBackground(String... args) {
				ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mData = connManager.getActiveNetworkInfo();
	            // Without an active connected network it returns early. descr stays empty, so
	            // onPostExecute shows nothing.
	            if(!(mData != null && mData.isConnected())){
	            	return "N";
	            }
				// Building Parameters
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// The last stored news id is sent as lastId. If reading it fails, "0" is sent
				// instead.
				String LastUpd = "0";
				try{
					LastUpd = "" + prefs.getInt(mPrefLastUpdateNews, 0);
				}catch(Exception e){}
				params.add(new BasicNameValuePair("lastId", LastUpd));
				// Only Russian is passed through as-is. Every other language is requested as "en".
				String Lang=Locale.getDefault().getLanguage();
				if(Lang.equals("ru")){
					params.add(new BasicNameValuePair("lang", "ru"));
				}else{
					params.add(new BasicNameValuePair("lang", "en"));
				}
				params.add(new BasicNameValuePair("proga", TAG_PROGA));
				JSONObject json = jParser.makeHttpRequest(url_news, "POST", params);
					try {
				        // Any exception while reading the response is caught and printed, and
				        // processing stops there. descr and action keep whatever item was read
				        // last.
				        int success = json.getInt(TAG_SUCCESS);
				        if (success == 1) {
				        	news = json.getJSONArray(TAG_NEWS);
		
				            // keeps the last news item; non-repeating ones store their id
				            for (int i = 0; i < news.length(); i++) {
				                // Each item overwrites descr and action, so only the last item in
				                // the array is shown.
				                JSONObject c = news.getJSONObject(i);
				                descr = c.getString(TAG_DESCRIP);
				                action = c.getString(TAG_ACTION);
				                String repeating = c.getString(TAG_REPEATING);
				                String id = c.getString(TAG_ID);
			
				                try{
				                	// Items marked non-repeating save their numeric id as the next
				                	// lastId. Repeating items leave the stored id alone. An
				                	// unparsable id is skipped without stopping the loop.
				                	if(repeating.equals("N")){
								          prefs.edit().putInt(mPrefLastUpdateNews, Integer.parseInt(id)).commit();
				                	}
				                }catch(Exception e){}
				            }
				        }
			        } catch (JSONException e) {
			            e.printStackTrace();
			        } catch (Exception e) {
			            e.printStackTrace();
			        }
				// The returned value is not used. onPostExecute decides only from descr.
				return null;
			}

		    @Override
			protected void onPostExecute(String file_url) {
		    	// Shows nothing when no item was received or the fetch failed.
		    	if(descr.length()!=0){
					builder.setMessage(descr);
					// With an action, OK opens it as a URI in an ACTION_VIEW intent and adds 1 to
					// the stored news id. Example: a stored 12 becomes 13.
					if(action.length()!=0){
						builder.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				    		public void onClick(DialogInterface dialog, int whichButton) {
				    			 Intent intent = new Intent(Intent.ACTION_VIEW);
				    			 intent.setData(Uri.parse(action));
				    			 startActivity(intent);
				    			 
				    			int currentOpen = prefs.getInt(mPrefLastUpdateNews, 0);
				    			currentOpen++;
				    			prefs.edit().putInt(mPrefLastUpdateNews, currentOpen).commit();
				    		}
					    });		 
						builder.setNegativeButton(getResources().getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
				    		public void onClick(DialogInterface dialog, int whichButton) {  
				    			int currentOpen = prefs.getInt(mPrefLastUpdateNews, 0);
				    			prefs.edit().putInt(mPrefLastUpdateNews, currentOpen).commit();  
				    		}
					    });						
					} else {
						// Without an action, only an OK button is offered.
						builder.setPositiveButton(getResources().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
				    		public void onClick(DialogInterface dialog, int whichButton) {  
				    			int currentOpen = prefs.getInt(mPrefLastUpdateNews, 0);
				    			prefs.edit().putInt(mPrefLastUpdateNews, currentOpen).commit();  
				    		}
					    });
					}

					// Showing the dialog is wrapped in a try so that a failure to show it does not
					// propagate.
					try{	
					    AlertDialog alert = builder.create();
					    alert.show();
					}catch(Exception e){}
		    	}
		    }
		}
	}
