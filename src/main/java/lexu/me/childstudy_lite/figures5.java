/*
 * Runs the last figures screen: a figures5_view fills the window, and a butt_pause bar with a
 * header, a pause button and a say button is laid over it. Touches go to the view's static
 * helpers. On finger lift, result 10 calls main.PlayOK, and result 11 calls main.PlayFinish and
 * opens mMenu after one second. The menu's returned action leads back to figures4, on to puzzle1,
 * home, or restarts the drawing thread. myIsChangingAct controls whether onStop pauses the music
 * managed by main.
 */
package lexu.me.childstudy_lite;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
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

import lexu.me.childstudy_lite.views.mytextview;

public class figures5 extends Activity implements ViewSwitcher.ViewFactory, View.OnClickListener {
    private String BgText;
    /**
     * Static so setTextTvHead needs no instance; it points at the header of the latest figures5
     * and is null before any onCreate, when setTextTvHead throws.
     */
    static TextSwitcher Tv_head;
    /**
     * Set to true when this screen finishes to move to another part of the app, so onStop does not
     * pause the music; onStart clears it.
     */
    boolean myIsChangingAct = false;

    private MediaPlayer mMedia_speak;

    /**
     * Remains true for the one-second delay after a result of 11, blocking the menu key and the
     * pause button from opening another menu.
     */
    boolean isWaitingMenu =false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new figures5_view(this));
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        BgText = getResources().getString(R.string.info_figures5);

        // Inflated with no parent and attached through addContentView, so the bar overlays the
        // drawing surface at full width and only as tall as its content.
        View view = getLayoutInflater().inflate(R.layout.butt_pause, null, false);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        Button But_pause = (Button)view.findViewById(R.id.But_pause);
        But_pause.setOnClickListener(this);

        try
        {
            // If this fails, mMedia_speak is left null, no completion listener is attached, and
            // the say button handler ends in its catch.
            mMedia_speak = MediaPlayer.create(this, R.raw.soberi_vert);

        }
        catch (Exception e) {}
        if (mMedia_speak!=null)
            mMedia_speak.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    main.upVolumeMusic();
                }
            });

        Button But_speaks = (Button)view.findViewById(R.id.But_say);
        // Outside Russian and Ukrainian locales the say button is hidden, but its listener is
        // attached anyway.
        if ((!Locale.getDefault().getLanguage().equalsIgnoreCase("ru"))&&(!Locale.getDefault().getLanguage().equalsIgnoreCase("uk"))){
            But_speaks.setVisibility(View.GONE);
        }

        But_speaks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    if (mMedia_speak!=null){
                        // Rewinds a hint that is still playing, so start() begins it again from
                        // the beginning.
                        if (mMedia_speak.isPlaying()) {
                            try {
                                mMedia_speak.seekTo(1);
                            } catch (Exception e) {}
                        }

                    }
                    mMedia_speak.start();
                    // Music is turned down for the hint; the completion listener and onDestroy
                    // turn it back up.
                    main.downVolumeMusic();
                }
                catch (Exception e) {}

            }
        });

        Tv_head = (TextSwitcher)view.findViewById(R.id.Tv_header);
        Tv_head.setFactory(this);
        Animation in = AnimationUtils.loadAnimation(this,android.R.anim.slide_in_left);
        Animation out = AnimationUtils.loadAnimation(this,android.R.anim.slide_out_right);
        Tv_head.setInAnimation(in);
        Tv_head.setOutAnimation(out);

        addContentView(view, params);
        // Must follow setFactory, because TextSwitcher.setText writes into the factory-made views.
        setTextTvHead(BgText);
    }
    public static void setTextTvHead(String s) throws NullPointerException {
        Tv_head.setText(s);
    }

    @Override
    public View makeView() {
        // The TextSwitcher requests one view from here for each of the views it switches between,
        // so all share the same gravity, size and colour.
        TextView t = new mytextview(this);
        t.setGravity(Gravity.TOP);
        t.setTextSize(25);
        t.setTextColor(main.getMainTextColor());
        return t;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // пауза музыки, если не переходим в другое окно приложения
        if (!myIsChangingAct) main.PauseMyMusic();
    }

    @Override
    protected void onStart() {
        super.onStart();
        main.PlayMyMusic();
        myIsChangingAct = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN){
            figures5_view.touchDownXY(event.getX(), event.getY());
        }

        if (event.getAction()== MotionEvent.ACTION_MOVE){
            figures5_view.moveXY(event.getX(), event.getY());
        }

        if (event.getAction()== MotionEvent.ACTION_UP){
            // Returns -1 when there is no draw thread, which triggers neither sound.
            int result = figures5_view.touchUpXY(event.getX(), event.getY());

            if (result == 10){
                main.PlayOK();
            }
            if (result == 11){
                main.PlayFinish();
                isWaitingMenu = true;
                // задержка и потом меню
                Runnable r = new Runnable() {
                    public void run() {
                        // Abandons the menu if the screen was already closed during the delay, for
                        // example by the back key.
                        if (isFinishing()) return;
                        Intent intent = new Intent();
                        intent.setClass(figures5.this, mMenu.class);
                        // Only this menu launch sets can_exit to false.
                        intent.putExtra("can_exit", false);
                        startActivityForResult(intent, 1);
                        isWaitingMenu=false;
                    }
                };
                Tv_head.postDelayed(r, 1000);
            }
        }

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns the music back up in case the hint had not finished when the screen closed.
        main.upVolumeMusic();
        try{
            if(mMedia_speak!=null){
                mMedia_speak.release();
                mMedia_speak = null;
            }
        }
        catch(Exception excep){}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            myIsChangingAct = true;
            finish();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Intent intent = new Intent();
            intent.setClass(figures5.this, mMenu.class);
            if (!isWaitingMenu) {
                startActivityForResult(intent, 1);
            }
        }

        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not examined; any OK result is read for its action extra, and an action
        // matching none of the four leaves the screen as is.
        if (resultCode == RESULT_OK){
            String action = data.getStringExtra("action");

            if (action.equals("back")) {
                Intent intent = new Intent();
                intent.setClass(figures5.this, figures4.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.move_enter_back, R.anim.move_exit_back);
                // Prevents onStop from pausing the music while the following screen opens.
                myIsChangingAct = true;
            }

            if (action.equals("next")){
                Intent intent = new Intent();
                intent.setClass(figures5.this, puzzle1.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.move_enter_next, R.anim.move_exit_next);
                myIsChangingAct = true;
            }
            if (action.equals("home")){
                myIsChangingAct = true;
                finish();
            }

            if (action.equals("restart")){
                try{
                    // The catch also handles a draw thread that has not been created yet.
                    figures5_view.drawThread.mRestart();
                }
                catch(Exception excep){}
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.But_pause:
                Intent intent = new Intent();
                intent.setClass(figures5.this, mMenu.class);
                if (!isWaitingMenu) {
                    startActivityForResult(intent, 1);
                }
                break;
        }
    }
}
