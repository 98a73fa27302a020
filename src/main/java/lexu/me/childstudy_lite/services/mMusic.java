/*
 * A bound Android service that loops three background tracks and plays two short effects, each
 * gated by a boolean in the default SharedPreferences. onCreate builds the players, links each
 * track's completion to the start of the next in the cycle 0, 1, 2, 0, and starts playback.
 * myMusicIsPlaying holds the index that musicOn and musicOff act on. Clients get the service
 * object through MyBinder. The players and preferences live in static fields, so every instance of
 * the service shares them.
 */
package lexu.me.childstudy_lite.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.preference.PreferenceManager;

import lexu.me.childstudy_lite.R;

public class mMusic extends Service{
	private final IBinder mBinder = new MyBinder();
	private static MediaPlayer[] mMedia_bg_music;
	private static MediaPlayer mMedia_ok,mMedia_finish;
	static SharedPreferences prefs;
	static String myMusicPrefs = "Music_on";
	static String mySoundsPrefs = "Sounds_on";
	private static int myMusicIsPlaying = 0;
	  @Override
	    public void onCreate() {
	        super.onCreate();
	// prefs must be set before musicOn runs at the end of onCreate and before any completion
	// listener fires, because both read it.
	prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
	 	try{
			  mMedia_bg_music = new MediaPlayer[] { 
					 MediaPlayer.create(this.getApplicationContext(),R.raw.kelise),
					 MediaPlayer.create(this.getApplicationContext(),R.raw.landmann),
					 MediaPlayer.create(this.getApplicationContext(),R.raw.sonata)
				};
		 		}catch(Exception e){}
		 	
		 	        
		 	 try{
		 		mMedia_ok = MediaPlayer.create(this.getApplicationContext(),R.raw.ok);
		 		mMedia_finish = MediaPlayer.create(this.getApplicationContext(),R.raw.finish);
		 	}catch(Exception e){}
		 	 
		 	 
		 	// All three listeners sit in one try block. If the array was never built, the first
		 	// call throws and none of the listeners are set.
		 	try{	 
		 	mMedia_bg_music[0].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	       	 @Override
	            public void onCompletion(MediaPlayer arg0) {

	         	
	                // The preference is read again at each track's end. Turning music off lets the
	                // current track finish and breaks the chain there.
	                if(prefs.getBoolean(myMusicPrefs, true)){
        		 try{
		        	 mMedia_bg_music[1].start();   
		        	 }catch(Exception e){}
		 		}
	                // The index moves to the next track even when the preference is off, so a
	                // later musicOn starts that track instead of replaying the one that just
	                // ended.
	                myMusicIsPlaying = 1;
	   }
	       });
		 	mMedia_bg_music[1].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		       	 @Override
		            public void onCompletion(MediaPlayer arg0) {

		         	
		                if(prefs.getBoolean(myMusicPrefs, true)){
	        		 try{	 
		        	 mMedia_bg_music[2].start();   
		        	 	}catch(Exception e){}
			 		}
		                myMusicIsPlaying = 2;
		   }
		       });
		 	mMedia_bg_music[2].setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		       	 @Override
		            public void onCompletion(MediaPlayer arg0) {

	
		                if(prefs.getBoolean(myMusicPrefs, true)){
	        		 try{	 
	        		mMedia_bg_music[0].start();      
		         	}catch(Exception e){}
			 		}
		                myMusicIsPlaying = 0;
		   }
		       });
		 	}
		 	catch(Exception e){}
		 	musicOn();
	 

	  }
			  @Override
			    public void onDestroy() {
				 super.onDestroy(); 
				 // Pauses the current track first, and only then releases the players.
				 musicOff();
				 	try{
			        	if(mMedia_bg_music!=null){ mMedia_bg_music[0].release();
			        	mMedia_bg_music[1].release();
			        	mMedia_bg_music[2].release();
			        	// The static field is cleared so the null check above skips the release if
			        	// this runs again, and a later instance does not reuse released players.
			        	mMedia_bg_music = null;}
			        	}catch(Exception e){}
			        	try{
			        	if(mMedia_ok!=null){
			        		mMedia_ok.release();
			        		mMedia_ok = null;
			        		}
			        	}catch(Exception e){}
			        	
			        	try{
			        	if(mMedia_finish!=null){
			        	mMedia_finish.release();
			        	mMedia_finish = null;
			        	}}catch(Exception e){}
			    }
			 

			@Override
			public IBinder onBind(Intent intent) {
				return mBinder;  
			}
			/**
			 * Returns the outer service object itself, so a client in the same process calls its
			 * methods directly.
			 */
			public class MyBinder extends Binder {
				public mMusic getService() {
			            return mMusic.this;
			        }
			    }

			public void musicOn()
			{
				try{
					// A preference that was never saved counts as on, because the default is true.
					if(prefs.getBoolean(myMusicPrefs, true))
					{mMedia_bg_music[myMusicIsPlaying].start();}
				}catch(Exception e){}

			}
			public void musicOff()
			{
				try{
		            // pause, not stop, keeps the playback position, so musicOn resumes the same
		            // track from where it stopped.
		            if(mMedia_bg_music[myMusicIsPlaying].isPlaying())
				    {mMedia_bg_music[myMusicIsPlaying].pause();}

				}
				catch(Exception e)
					{e.printStackTrace();}
			}
			public void playOk()
			{
		    try{
				if(prefs.getBoolean(mySoundsPrefs, true)){
					// When the effect is already playing it is rewound, so repeated quick calls
					// restart the sound from its beginning.
					if(mMedia_ok.isPlaying())
					{
						try{
						mMedia_ok.pause();
						mMedia_ok.seekTo(0);
						}catch(Exception e){}
					}
			    mMedia_ok.start();
					}
			}catch(Exception e){}
			}
			public void playFinish()
			{
		    try{
				if(prefs.getBoolean(mySoundsPrefs,  true)){
			    mMedia_finish.start();
					}
			}catch(Exception e){}
			}
			/**
			 * Volume is set on each player, so the lowered level of 0.3 carries over when the
			 * chain moves to the next track. upVolumeMusic restores all three to 1.
			 */
			public void downVolumeMusic()
			{
		    try{
				mMedia_bg_music[0].setVolume(0.3f, 0.3f);
			    mMedia_bg_music[1].setVolume(0.3f, 0.3f);
			    mMedia_bg_music[2].setVolume(0.3f, 0.3f);
					
			}catch(Exception e){}
			}
			public void upVolumeMusic()
			{
		    try{
				mMedia_bg_music[0].setVolume(1, 1);
			    mMedia_bg_music[1].setVolume(1, 1);
			    mMedia_bg_music[2].setVolume(1, 1);
					
			}catch(Exception e){}
			}
			
	}
