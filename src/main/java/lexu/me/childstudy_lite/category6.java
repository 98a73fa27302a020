/*
 * Runs a picture round in which two sets of four drawables are shown by a group1_view, with a
 * pause/voice/header overlay on top and a counter line at the bottom. Touch-downs go to the view,
 * and its return code drives the click sounds, the counter text, the switch from the first header
 * text to the second, and opening the menu when the round is done. The menu's answer is read in
 * onActivityResult to go back to category5, forward to pairs1, close, or restart from the first
 * task. One voice clip per task lowers the background music while it plays and raises it when it
 * finishes, and onDestroy raises it once more before the players are released.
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

public class category6 extends Activity implements ViewSwitcher.ViewFactory, View.OnClickListener {

    // И создадим переменную для управления графикой
    group1_view group_view;
    /**
     * First of the two picture sets handed to group1_view; both arrays live as long as the
     * activity.
     */
    private Bitmap[] group1;
    private Bitmap[] group2;
    /**
     * Voice players, one per task; onDestroy releases them and sets this to null.
     */
    private MediaPlayer[] mMedia_speak;
    /**
     * Stays false except between a deliberate close and the next onStart, so only unplanned stops
     * pause the music.
     */
    boolean myIsChangingAct = false;

    /**
     * Shared through static setters, so it always points at the most recently created screen's
     * header.
     */
    static TextSwitcher Tv_head;
    /**
     * Holds BgText1 or BgText2 by reference; which one it equals selects the voice clip.
     */
    String BgText;
    String BgText1;
    String BgText2;

    static TextView Tv_goal;
    String BgGoal;
    String BgGoal1;
    String BgGoal2;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Загружаем изображения для двух групп предметов
        group1 = new Bitmap[] { BitmapFactory.decodeResource(getResources(), R.drawable.saw),
                BitmapFactory.decodeResource(getResources(), R.drawable.knife),
                BitmapFactory.decodeResource(getResources(), R.drawable.scissors),
                BitmapFactory.decodeResource(getResources(), R.drawable.axe), };
        group2 = new Bitmap[] { BitmapFactory.decodeResource(getResources(), R.drawable.flashlight),
                BitmapFactory.decodeResource(getResources(), R.drawable.lamp),
                BitmapFactory.decodeResource(getResources(), R.drawable.spichka),
                BitmapFactory.decodeResource(getResources(), R.drawable.svecha),

        };
        // Создаем group1_view и устанавливаем его через setContentView(v)
        setContentView(group_view = new group1_view(this, group1, group2));

        // Both current texts start on the first task; BgText2 is used only after the view reports
        // result 3.
        BgText = BgText1 = getString(R.string.info_luminous);
        BgGoal = BgGoal1 = getString(R.string.info_left_predmets);
        BgText2 = getString(R.string.info_sharp);
        // The second goal suffix is the same string as the first, so moving to the second task
        // changes only the header.
        BgGoal2 = BgGoal;

        LayoutInflater ltInflater = getLayoutInflater();

        // Inflated without a parent, so the layout's root is attached later with addContentView
        // using lp.
        View view = ltInflater.inflate(R.layout.butt_pause, null, false);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        final Button But_pause = (Button) view.findViewById(R.id.But_pause);
        But_pause.setOnClickListener(this);
        try {
            // Any exception while creating the players leaves the array null, and the voice
            // button's outer catch then absorbs the failed start.
            mMedia_speak = new MediaPlayer[] { MediaPlayer.create(this, R.raw.naidi_svet_predm),
                    MediaPlayer.create(this, R.raw.naidi_ostrie_predm) };
        } catch (Exception e) {
        }

        if (mMedia_speak != null) {

            for (int i = 0; i < mMedia_speak.length; i++) {
                if (mMedia_speak[i] != null) {
                    // The completion listener restores the music level that the voice button
                    // lowered.
                    mMedia_speak[i].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            main.upVolumeMusic();
                        }
                    });
                }
            }

        }

        // Hidden for languages other than ru and uk, though its listener is still attached below.
        final Button But_speaks = (Button) view.findViewById(R.id.But_say);

        // Если выбран не русский и не украинский язык, кнопку озвучки скрываем.
        if (!Locale.getDefault().getLanguage().equalsIgnoreCase("ru")
                && !Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))
        {
            But_speaks.setVisibility(View.GONE);
        }

        But_speaks.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Example: right after onCreate BgText equals BgText1, so a press plays clip
                    // 0; after result 3 it equals BgText2 and clip 1 plays.
                    if (BgText.equals(BgText1)) {
                        // seekTo(1) rewinds a clip that is still playing, so the press restarts it
                        // instead of doing nothing.
                        if (mMedia_speak != null && mMedia_speak[0].isPlaying()) {
                            try {
                                mMedia_speak[0].seekTo(1);
                            } catch (Exception e) {
                            }
                        }
                        mMedia_speak[0].start();
                    }

                    if (BgText.equals(BgText2)) {
                        if (mMedia_speak[1].isPlaying()) {
                            try {
                                mMedia_speak[1].seekTo(1);

                            } catch (Exception e) {
                            }
                        }

                        mMedia_speak[1].start();
                    }

                    // Lowered after the clip has started; an exception above skips this, leaving
                    // the music level unchanged.
                    main.downVolumeMusic();
                } catch (Exception e) {
                }

            }
        });

        // Slide-in and slide-out animations make each header change visible as a sliding title.
        Tv_head = (TextSwitcher) view.findViewById(R.id.Tv_header);
        Tv_head.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
        Tv_head.setInAnimation(in);
        Tv_head.setOutAnimation(out);

        // Added on top of the game view set by setContentView, so the game view stays underneath.
        addContentView(view, lp);

        // Устанавливаем TextView для всех результатов

        View view2 = ltInflater.inflate(R.layout.subtext, null, false);
        // The counter colour comes from main, unlike the header colour set in makeView.
        Tv_goal = (TextView) view2.findViewById(R.id.Tv_goal);
        Tv_goal.setTextColor(main.myAnotherTextColor);

        Tv_goal.setGravity(Gravity.BOTTOM);

        // The second overlay reuses lp with gravity BOTTOM so the counter line sits at the bottom
        // edge.
        lp.gravity = Gravity.BOTTOM;

        addContentView(view2, lp);
        setTextTvHead(BgText);
        // Shows 4, the size of each picture set, until a touch refreshes the count from the view.
        setTextTvGoal("4 " + BgGoal);

        // Volume keys on this screen adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Each header view is a mytextview with top gravity, size 25 and the main text colour.
     */
    public View makeView() {
        TextView t = new mytextview(this);// Создаем TextView для заголовка TextSwitcher
        t.setGravity(Gravity.TOP);
        t.setTextSize(25);
        t.setTextColor(main.getMainTextColor());
        return t;

    }

    /**
     * Static access means a call before onCreate, or from another screen, writes to whichever
     * header was stored last.
     */
    public static void setTextTvHead(String s) throws NullPointerException {
        Tv_head.setText(s);
    }// Меняет содержимое заголовка

    public static void setTextTvGoal(String s) throws NullPointerException {
        Tv_goal.setText(s);
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Pauses music only for a stop that was not caused by this screen's own navigation.
        if (!myIsChangingAct) {
            main.PauseMyMusic();
        }

    }

    // Старт и стоп нашей игры
    @Override
    protected void onStart() {

        super.onStart();
        main.PlayMyMusic();
        // Cleared after starting music, so the next stop pauses music unless a deliberate move
        // sets it again.
        myIsChangingAct = false;

    }

    // Назначаем таач функцию для Activity
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN asks the view for a result code; ACTION_UP is forwarded separately
            // below.
            int result = group_view.touchDownXY(event.getX(), event.getY());
            if (result == 1) {
                main.PlayOK();
                // The counter is rebuilt as the view's current total, a space, and the current
                // goal suffix.
                setTextTvGoal(group_view.getsummObjects() + " " + BgGoal);
            } else
            // Проверяем нашел ли он все
            if (result == 2)  //Да он нашел
            {

                main.PlayFinish();
                setTextTvGoal(group_view.getsummObjects() + " " + BgGoal);
                Intent intent = new Intent();
                intent.setClass(this, mMenu.class);
                // can_exit false is passed only when the round is finished.
                intent.putExtra("can_exit", false);
                startActivityForResult(intent, 1);

            } else if (result == 3) {
                // Both texts switch together so the header, the counter and the voice clip choice
                // stay on the second task.
                BgText = BgText2;
                BgGoal = BgGoal2;
                main.PlayOK();
                setTextTvHead(BgText);
                setTextTvGoal(group_view.getsummObjects() + " " + BgGoal);

            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Every release is forwarded, whether or not the matching press hit anything.
            group_view.touchUpXY(event.getX(), event.getY());

        }

        // Returning true for every event keeps the following events of each gesture coming to this
        // method.
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A clip still playing at this point would never raise the music again, because its
        // completion listener cannot fire once it is released.
        main.upVolumeMusic();
        try {
            // Освобождаем плееры озвучки
            if (mMedia_speak[0] != null) {
                mMedia_speak[0].release();
            }
            if (mMedia_speak[1] != null) {
                mMedia_speak[1].release();
            }
            // The try also covers a null array when player creation failed in onCreate.
            mMedia_speak = null;
        } catch (Exception e) {
        }
    }

    // Кнопка телефона нажата
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isChoice = false;

        // Back closes the screen and is reported as handled; the flag keeps music playing through
        // the close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myIsChangingAct = true;
            finish();
            isChoice = true;
        }

        else if (keyCode == KeyEvent.KEYCODE_MENU) { // Show full menu

            // The menu key opens the same menu as the pause button, but the method still returns
            // false for it.
            Intent intent = new Intent();
            intent.setClass(this, mMenu.class);

            startActivityForResult(intent, 1);
        }

        return isChoice;
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Reached only with RESULT_OK; data must then be present with a non-null action extra.
            String action = data.getStringExtra("action");
            // back opens category5 with the backward slide, and next opens pairs1 with the forward
            // slide, each finishing this screen.
            if (action.equals("back")) {
                Intent intent = new Intent();
                intent.setClass(this, category5.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
                myIsChangingAct = true;
            }

            if (action.equals("next")) {
                Intent intent = new Intent();
                intent.setClass(this, pairs1.class);
                startActivity(intent);
                finish();

                overridePendingTransition(R.anim.move_enter_next, R.anim.move_exit_next);
                myIsChangingAct = true;

            }

            // home only finishes this screen, with the flag set so music is not paused.
            if (action.equals("home")) {
                myIsChangingAct = true;
                finish();

            }

            // restart resets the view, then shows the first task's header and the view's fresh
            // total.
            if (action.equals("restart")) {
                group_view.mRestart();
                BgText = BgText1;
                BgGoal = BgGoal1;
                setTextTvHead(BgText);
                setTextTvGoal(group_view.getsummObjects() + " " + BgGoal);

            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the pause button id is handled; any other view passed here does nothing.
        switch (v.getId()) {
            case R.id.But_pause: {
                Intent intent = new Intent();
                intent.setClass(this, mMenu.class);
                startActivityForResult(intent, 1);
            }
                break;

        }
    }

}
