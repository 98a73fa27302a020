/*
 * Runs one picture round with two tasks. Two sets of four decoded drawables go to a group1_view
 * that fills the screen, and two inflated overlays add a pause button, a voice button, a sliding
 * header and a bottom counter line. Each touch-down is passed to the view, whose result code picks
 * the sound, switches from the first task text to the second, or opens the menu when the round
 * ends. The menu's answer comes back through onActivityResult, which moves to a neighbouring
 * round, closes the screen or restarts. myIsChangingAct tells onStop whether to pause background
 * music.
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

public class category5 extends Activity implements ViewSwitcher.ViewFactory,View.OnClickListener
{

	//И создадим переменную для управления графикой
	group1_view group_view;
	private Bitmap[] group1;
	private Bitmap[] group2;
	private MediaPlayer[] mMedia_speak;
	/**
	 * Set just before this screen closes on purpose (back key or a leaving menu choice) so onStop
	 * keeps the music playing; onStart clears it again.
	 */
	boolean myIsChangingAct=false;




	/**
	 * Static so the static setters can reach it; every onCreate overwrites it with the newest
	 * screen's view.
	 */
	static TextSwitcher Tv_head;
	/**
	 * Current header text; the voice button compares it by equals with BgText1 and BgText2 to tell
	 * which task is active.
	 */
	String BgText;
	String BgText1;
	String BgText2;

	static TextView Tv_goal;
	String BgGoal;
	String BgGoal1;
	String BgGoal2;


	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);


		//Загружаем изображения для двух групп предметов


		group1=new Bitmap[]{	
				BitmapFactory.decodeResource(getResources(), R.drawable.house),
				BitmapFactory.decodeResource(getResources(), R.drawable.table),
				BitmapFactory.decodeResource(getResources(), R.drawable.tumba),
				BitmapFactory.decodeResource(getResources(), R.drawable.square),
		};
		group2=new Bitmap[]{
				BitmapFactory.decodeResource(getResources(), R.drawable.apple),
				BitmapFactory.decodeResource(getResources(), R.drawable.ball4),
				BitmapFactory.decodeResource(getResources(), R.drawable.tomat),
				BitmapFactory.decodeResource(getResources(), R.drawable.orange),

		};
		//Создаем group1_view и устанавливаем его через setContentView(v)
		setContentView(group_view=new group1_view(this, group1, group2));

		// The round starts on the first task, so the current texts begin equal to the first-task
		// texts until onTouchEvent gets result 3.
		BgText=BgText1=getString(R.string.info_rounded);
		BgGoal=BgGoal1=getString(R.string.info_left_predmets);
		BgText2=getString(R.string.info_square);
		BgGoal2=getString(R.string.info_left_predmets);

		LayoutInflater ltInflater = getLayoutInflater();

		View view = ltInflater.inflate(R.layout.butt_pause, null, false);

		// Full width and height to content; the same object is reused for the bottom overlay after
		// its gravity is set.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);

		final Button But_pause=(Button)view.findViewById(R.id.But_pause);
		But_pause.setOnClickListener(this);
		// Index 0 is the first task's clip and index 1 the second's, matching the BgText1/BgText2
		// checks in the voice button.
		try{ mMedia_speak = new MediaPlayer[]{    MediaPlayer.create(this, R.raw.naidi_okrugl_predm), MediaPlayer.create(this, R.raw.naidi_pryam_predm) };}catch(Exception e){}

		if (mMedia_speak!=null){

			for (int i=0;i<mMedia_speak.length;i++){
				// Raising the music when a clip ends undoes the downVolumeMusic call made when it
				// started.
				if (mMedia_speak[i]!=null){mMedia_speak[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						main.upVolumeMusic();
					}
				});
				}
			}

		} 



		final Button But_speaks=(Button)view.findViewById(R.id.But_say);

		if(!Locale.getDefault().getLanguage().equalsIgnoreCase("ru") && !Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))//Если выбран не русский и не украинский язык, кнопку озвучки скрываем.
		{
			But_speaks.setVisibility (View.GONE);
		}

		But_speaks.setOnClickListener(new View.OnClickListener(){



			@Override
			public void onClick(View v)
			{try{


				// A clip that is already playing is moved to 1 ms so a repeated press plays it
				// again from the start.
				if (BgText.equals(BgText1))
				{
					if (mMedia_speak!=null&&mMedia_speak[0].isPlaying())
					{try{
						mMedia_speak[0].seekTo(1);
					}catch(Exception e){}
					}
					mMedia_speak[0].start();
				}

				if (BgText.equals(BgText2))
				{
					if (mMedia_speak[1].isPlaying())
					{try{
						mMedia_speak[1].seekTo(1);

					}catch(Exception e){}
					}

					mMedia_speak[1].start();
				}

				// Reached only if start succeeded; if the players are missing, the exception skips
				// this line, so music is not lowered.
				main.downVolumeMusic();
			}catch(Exception e){}

			}
		});

		// As a TextSwitcher, each setText slides the old title out to the right and the new one in
		// from the left, in views built by makeView.
		Tv_head=(TextSwitcher)view.findViewById(R.id.Tv_header);
		Tv_head.setFactory(this);
		Animation in=AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
		Animation out=AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
		Tv_head.setInAnimation(in);
		Tv_head.setOutAnimation(out);

		addContentView(view, lp);


		//Устанавливаем TextView для всех результатов

		View view2 = ltInflater.inflate(R.layout.subtext, null, false);
		Tv_goal=(TextView)view2.findViewById(R.id.Tv_goal);
		Tv_goal.setTextColor(main.myAnotherTextColor);

		Tv_goal.setGravity(Gravity.BOTTOM);

		lp.gravity=Gravity.BOTTOM;

		addContentView(view2, lp);
		setTextTvHead(BgText);
		// The counter starts from a literal 4, the count of pictures in each set; later updates
		// read getsummObjects from the view.
		setTextTvGoal("4 "+BgGoal);


		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	/**
	 * The TextSwitcher calls this to build its child views; colour is read from main each time a
	 * view is made.
	 */
	public View makeView() {
		TextView t=new mytextview(this);//Создаем TextView для заголовка TextSwitcher
		t.setGravity(Gravity.TOP);
		t.setTextSize(25);
		t.setTextColor(main.getMainTextColor());
		return  t;


	}
	/**
	 * Both setters fail with NullPointerException if called before any onCreate has assigned the
	 * static views.
	 */
	public static void setTextTvHead(String s) throws NullPointerException{Tv_head.setText(s);}//Меняет содержимое заголовка
	public static void setTextTvGoal(String s) throws NullPointerException{Tv_goal.setText(s);}




	@Override
	protected void onStop() {

		super.onStop(); 
		if (!myIsChangingAct){main.PauseMyMusic();}

	}



	//Старт и стоп нашей игры
	@Override
	protected void onStart() {

		super.onStart(); 
		main.PlayMyMusic();
		myIsChangingAct=false;

	}
	//Назначаем таач функцию для Activity

	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{


		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			// Result 1 is a correct pick, 2 ends the round, 3 is a correct pick that also moves to
			// the second task; other values change nothing here.
			int result=group_view.touchDownXY(event.getX() , event.getY());
			if (result==1)
			{main.PlayOK();
			setTextTvGoal(group_view.getsummObjects()+" "+BgGoal) ;	}
			else
				//Проверяем нашел ли он все
				if (result==2)  //Да он нашел
				{
					main.PlayFinish();
					setTextTvGoal(group_view.getsummObjects()+" "+BgGoal) ;	
					Intent intent = new Intent();
					intent.setClass(this, mMenu.class);
					// At round end the menu is opened with can_exit false, which the pause button
					// and menu key do not pass.
					intent.putExtra("can_exit", false);
					startActivityForResult(intent, 1);

				}
				else if (result==3){
					// From here the voice button plays clip 1, because BgText now equals BgText2.
					BgText=BgText2;
					BgGoal =BgGoal2;
					main.PlayOK();
					setTextTvHead(BgText);
					setTextTvGoal(group_view.getsummObjects()+" "+BgGoal) ;	

				}
		}

		if (event.getAction()==MotionEvent.ACTION_UP)
		{
			group_view.touchUpXY(event.getX() , event.getY());


		}


		return true;
	}

	@Override
	protected void onDestroy   ()	{ 		super.onDestroy  ();
	try{
		//Освобождаем плееры озвучки
		if (mMedia_speak[0]!=null){mMedia_speak[0].release();}
		if (mMedia_speak[1]!=null){mMedia_speak[1].release();}
mMedia_speak=null;
	}catch(Exception e){}
	}

	//Кнопка телефона нажата
	public boolean onKeyDown(int keyCode,  KeyEvent event) 
	{boolean isChoice=false;

		// Back returns true as handled, while the menu key opens the menu but still returns false.
		if (keyCode==KeyEvent.KEYCODE_BACK)
		{
			myIsChangingAct=true;
			finish();
			isChoice=true;
		}

		else if (keyCode==KeyEvent.KEYCODE_MENU) { //Show full menu

			Intent intent = new Intent();
			intent.setClass(this, mMenu.class);

			startActivityForResult(intent, 1);
		}


		return  isChoice;}



	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With RESULT_OK, data must carry a non-null action extra, as each equals call below reads
		// it.
		if (resultCode == RESULT_OK) {
			String action = data.getStringExtra("action");
			// Each branch that leaves sets myIsChangingAct so the onStop that follows does not
			// pause the music.
			if (action.equals("back")) {
				Intent intent = new Intent();
				intent.setClass(this, category4.class);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
				myIsChangingAct=true;
			}

			if (action.equals("next")) {


				Intent intent = new Intent();
				intent.setClass(this, category6.class);
				startActivity(intent);
				finish();

				overridePendingTransition(R.anim.move_enter_next, R.anim.move_exit_next); 
				myIsChangingAct=true;

			}

			if (action.equals("home")) {
				myIsChangingAct=true;
				finish();

			}

			// Restart resets the view and returns both texts to the first task before redrawing
			// the header and the counter.
			if (action.equals("restart")) {
				group_view.mRestart();
				BgText=BgText1;
				BgGoal =BgGoal1;
				setTextTvHead(BgText);
				setTextTvGoal(group_view.getsummObjects()+" "+BgGoal);

			}
		}
	}

	@Override
	public void onClick(View v) {
		// Only the pause button uses this listener; the voice button has its own.
		switch (v.getId())
		{case R.id.But_pause:
		{
			Intent intent = new Intent();
			intent.setClass(this, mMenu.class);
			startActivityForResult(intent, 1);
		}
		break;

		}
	}

}
