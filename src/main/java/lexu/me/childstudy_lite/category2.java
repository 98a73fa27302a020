/*
 * Runs the next sorting screen after category1, following the same flow with different pictures,
 * strings and clips. group1_view fills the activity, and a header TextSwitcher, a pause button, a
 * speak button and a bottom subtitle sit over it. Each press goes to touchDownXY, whose code 1, 2
 * or 3 plays a sound, updates the count, opens mMenu or switches to the second header/subtitle
 * pair. The menu's "action" result moves back to category1, on to category3, home, or restarts.
 * myIsChangingAct, set before leaving and cleared in onStart, tells onStop whether to pause the
 * shared music.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.Locale;

import lexu.me.childstudy_lite.views.group1_view;
import lexu.me.childstudy_lite.views.mytextview;

/**
 * Supplies the header views through makeView and handles the pause button through onClick.
 */
public class category2 extends Activity implements ViewSwitcher.ViewFactory, View.OnClickListener {

	// строки определяющие текущее состояние
	String BgGoal1, BgText1;
	/**
	 * BgText1/BgGoal1 show at start and after restart; BgText2/BgGoal2 replace them when
	 * touchDownXY returns 3.
	 */
	String BgGoal2, BgText2;

	/**
	 * Static and shared by every category2 instance; the last onCreate wins, and the setters throw
	 * NullPointerException if no onCreate has run yet.
	 */
	static TextSwitcher Tv_head;//заголовок
	static TextView Tv_goal;//подзаголовок
	/**
	 * The speak button picks the clip by comparing BgText by content, so it follows whichever pair
	 * is active.
	 */
	String BgGoal, BgText;//текущие значения заголовка и подзаголовка
	/**
	 * Clip 0 goes with pair 1 and clip 1 with pair 2; either may be null if MediaPlayer.create
	 * failed.
	 */
	private MediaPlayer[] mMedia_speak;
	
	/**
	 * Two groups of four bitmaps that group1_view receives in its constructor.
	 */
	private Bitmap[] group1;
	private Bitmap[] group2;

	group1_view group_view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//предварительная инициализация
		group1 = new Bitmap[] { BitmapFactory.decodeResource(getResources(), R.drawable.icecream),
				BitmapFactory.decodeResource(getResources(), R.drawable.sweet),
				BitmapFactory.decodeResource(getResources(), R.drawable.banana),
				BitmapFactory.decodeResource(getResources(), R.drawable.apple) 
			};
		group2 = new Bitmap[] { BitmapFactory.decodeResource(getResources(), R.drawable.ball),
				BitmapFactory.decodeResource(getResources(), R.drawable.cup),
				BitmapFactory.decodeResource(getResources(), R.drawable.hummer),
				BitmapFactory.decodeResource(getResources(), R.drawable.scissors) 
			};
		//основная вьюха игры
		group_view = new group1_view(this, group1, group2);
		
		// The game view is the base layer; the header bar and subtitle are stacked over it below.
		setContentView(group_view);
		//строки определяющие текущее состояние
		BgText = BgText1 = getString(R.string.info_inedible);
		BgGoal = BgGoal1 = getString(R.string.info_left_inedibles);
		BgText2 = getString(R.string.info_edible);
		BgGoal2 = getString(R.string.info_left_edibles);

        //дополнительные вьюхи (кнопки,анимированные текстовые панели и т.д.)
        LayoutInflater ltInflater = getLayoutInflater();
		View view = ltInflater.inflate(R.layout.butt_pause, null, false);
		// Full width and content height, used first for the header bar and then, after its gravity
		// changes, for the subtitle.
		WindowManager.LayoutParams lp=new WindowManager.LayoutParams(
		WindowManager.LayoutParams.FILL_PARENT,
		WindowManager.LayoutParams.WRAP_CONTENT);
		Button But_pause = (Button) view.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);

		//медиа файлы
		try{mMedia_speak=new MediaPlayer[]{
					MediaPlayer.create(this, R.raw.naidi_nesedobnoe),
					MediaPlayer.create(this, R.raw.naidi_sedobnoe)			
			};
			
		} catch (Exception e) {}
		if (mMedia_speak!=null){
			for (int i=0;i<mMedia_speak.length;i++){
				if (mMedia_speak[i]!=null){
					// The end of a clip calls upVolumeMusic, undoing the downVolumeMusic call made
					// by the speak button.
					mMedia_speak[i].setOnCompletionListener (new MediaPlayer.OnCompletionListener() {	
						public void onCompletion(MediaPlayer mp) {
							main.upVolumeMusic();				
						}
					});
				}
			}
		}
		
		Button But_speaks = (Button) view.findViewById(R.id.But_say);
		// Outside Russian and Ukrainian locales the speak button is removed from the layout with
		// GONE.
		if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru")&&!Locale.getDefault().getLanguage().equalsIgnoreCase("uk")) {
			But_speaks.setVisibility(View.GONE);
		}
		
		But_speaks.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					if (BgText.equals(BgText1)){
						if(mMedia_speak!=null&&mMedia_speak[0].isPlaying()){
							// Rewinding a playing clip to 1 ms makes a second press restart it
							// instead of being ignored.
							try {mMedia_speak[0].seekTo(1);}
							catch(Exception e) {}
							
						}
						mMedia_speak[0].start();
						
					}
					if (BgText.equals(BgText2))
					{
						if (mMedia_speak[1].isPlaying()){
							try {mMedia_speak[1].seekTo(1);}
							catch(Exception e) {}

						}
						 
						mMedia_speak[1].start();
					}
					// Called after either branch, and even when none matched; every failure in the
					// handler is swallowed by the outer catch.
					main.downVolumeMusic();
				}
				catch (Exception e){}
			}
		});
		
		//TextSwitcher (бегущая строка заголовка)
		Tv_head = (TextSwitcher) view.findViewById(R.id.Tv_header);
		// Must be set before setText, because the switcher gets its child views from makeView.
		Tv_head.setFactory(this);
		// анимация заголовка
		Animation in = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_in_left);
		Animation out = AnimationUtils.loadAnimation(this,
				android.R.anim.slide_out_right);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);
		//добавить вьюху в основной контекст картинок игры
		addContentView(view,lp);

		//основной TextView - подзаголовок
		view = ltInflater.inflate(R.layout.subtext, null, false);
		Tv_goal = (TextView) view.findViewById(R.id.Tv_goal);
		Tv_goal.setTextColor(main.myAnotherTextColor);
		Tv_goal.setGravity(Gravity.BOTTOM);
		// Bottom gravity is applied only to the subtitle bar, which is added after the header.
		lp.gravity = Gravity.BOTTOM;
		addContentView(view, lp);
		
		//установка заголовка и подзаголовка
		setTextTvHead(BgText);
		// Starts the count at 4 to match the four pictures per group, giving "4 " plus BgGoal1.
		setTextTvGoal("4" + " " + BgGoal);
		
		//настраиваем ползунок музыки так, чтобы действовал на мелодии игры
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	// Заполнение TextSwitcher
	public View makeView() {
		// Builds a mytextview for the switcher with size 25, top gravity and the main text color.
		TextView t = new mytextview(this);
		t.setGravity(Gravity.TOP);
		t.setTextSize(25);
		t.setTextColor(main.getMainTextColor());
		return t;
	}

	// установка заголовка
	public static void setTextTvHead(String s) throws NullPointerException {
		Tv_head.setText(s);
	}

	// установка подзаголовка
	public static void setTextTvGoal(String s) throws NullPointerException {
		Tv_goal.setText(s);
	}

	/**
	 * Lets onStop tell leaving this screen apart from being covered by another activity.
	 */
	boolean myIsChangingAct = false; // true если мы создаем другую активность

	@Override
	protected void onStop() {
		super.onStop();
		// если мы не переключаем активности, то ставим музыку на паузу
		if (!myIsChangingAct) {
			// Pauses the music when the screen stops without the flag, for example behind mMenu;
			// onStart resumes it.
			main.PauseMyMusic();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// включаем музыку и выключаем признак изменения активности
		main.PlayMyMusic();
		myIsChangingAct = false;
	}

    public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// группировка
			int result = group_view.touchDownXY(event.getX(), event.getY());
			if (result == 1) {
				main.PlayOK();
				setTextTvGoal(group_view.getsummObjects() + " " + BgGoal);
			} else if (result == 2) {// закончили группировать
				main.PlayFinish();
				setTextTvGoal(group_view.getsummObjects() + " " + BgGoal);
				Intent intent_next = new Intent();
				intent_next.setClass(this, mMenu.class);
				// The finish menu gets "can_exit" false, while the key and button menus send no
				// extra.
				intent_next.putExtra("can_exit", false);
				startActivityForResult(intent_next, 1);

			} else if (result == 3) {// открываем вторую вкладку
				BgText = BgText2;
				BgGoal = BgGoal2;// смена вкладки
				main.PlayOK();	
				setTextTvHead(BgText);
				setTextTvGoal(group_view.getsummObjects() + " " + BgGoal);
			}
		} // end of event
		// Releases are forwarded separately; the method returns true for every event.
		if (event.getAction() == MotionEvent.ACTION_UP)
			group_view.touchUpXY(event.getX(), event.getY());
		return true;

	}
	@Override
	protected void onDestroy() {	
		super.onDestroy();
		main.upVolumeMusic();
		try {
			// A null array throws into the empty catch; upVolumeMusic above has already run in any
			// case.
			if (mMedia_speak[0] != null) mMedia_speak[0].release();
			if (mMedia_speak[1] != null) mMedia_speak[1].release();
			mMedia_speak = null;
		} catch (Exception e) {
		}

	}

	// используется для выхода и перехода к меню
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The flag stops onStop from pausing the music as the screen closes.
			myIsChangingAct = true;
			finish();
			return true;

		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// Opens mMenu without setting the flag and then returns false.
			Intent intent_menu = new Intent();
			intent_menu.setClass(this, mMenu.class);
			startActivityForResult(intent_menu, 1);
		}
		return false;
	}

	// используется для обработки вызовов меню
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		if (resultCode == RESULT_OK) {
			// Results other than RESULT_OK are ignored, leaving the current state unchanged.
			String action = intent.getStringExtra("action");
			if (action.equals("back")) {
				Intent intent_old = new Intent();
				intent_old.setClass(this, category1.class);
				startActivity(intent_old);
				finish();
				// overridePendingTransition follows startActivity and finish so that the slide
				// animation applies to this switch.
				overridePendingTransition(R.anim.move_enter_back,
						R.anim.move_exit_back);
				myIsChangingAct = true;
			}
			if (action.equals("next")) {
				Intent intent_next = new Intent();
				intent_next.setClass(this, category3.class);
				startActivity(intent_next);
				finish();
				overridePendingTransition(R.anim.move_enter_next,
						R.anim.move_exit_next);
				myIsChangingAct = true;
			}
			if (action.equals("home")) {
				myIsChangingAct = true;
				finish();
			}
			if (action.equals("restart")) {
				// Restart resets the view and returns to pair 1 before showing the fresh count.
				group_view.mRestart();
				BgText = BgText1;
				BgGoal = BgGoal1;// смена вкладки
				setTextTvHead(BgText);
				setTextTvGoal(group_view.getsummObjects() + " " + BgGoal);
			}
		}
	}

	public void onClick(View v) {

		// Only the pause button's id is handled; it opens mMenu for a result.
		switch (v.getId()){
		case R.id.But_pause:
			Intent intent_menu = new Intent();
			intent_menu.setClass(this, mMenu.class);
			startActivityForResult(intent_menu, 1);
			break;
		}
	}
}
