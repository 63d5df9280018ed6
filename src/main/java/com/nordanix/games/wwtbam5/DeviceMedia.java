package com.nordanix.games.wwtbam5;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.nordanix.android.wwtbam5.Main;
import com.nordanix.android.wwtbam5.R;

/**
 * The Class DeviceMedia.
 * 
 * Plays music and sound effects through two MediaPlayer objects, one for music
 * and one for sound effects.
 */
public class DeviceMedia
{
    // media type constants
    public static final int TYPE_MUSIC = 0;
    public static final int TYPE_SFX = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int TYPE_UNKNOWN = -1;

    /** The static device media. */
    private static DeviceMedia instance = new DeviceMedia();

    /** The parent instance. */
    private static Main parentInstance;

    /** The canvas instance. */
    private static Device canvasInstance;

    /** The current player. */
    private static MediaPlayer currentPlayer;

    /** The video surface. */
    private static SurfaceHolder videoSurface;

    /** The music and sfx players. */
    private static MediaPlayer musicPlayer, sfxPlayer;
    
    /** The media files. */
    private static int[/* MEDIA_COUNT */] MEDIA_FILES = { R.raw.snd_theme, R.raw.snd_bg_0,
            R.raw.snd_bg_1, R.raw.snd_start_game, R.raw.snd_lets_play, R.raw.snd_correct_answer,
            R.raw.snd_incorrect_answer, R.raw.snd_lifeline, R.raw.snd_win, R.raw.snd_right, R.raw.snd_wrong, 
            R.raw.snd_phone };

    /** Which media files should loop. If this is modified then MEDIA_FILES array must also be modified */
    private static boolean[] MEDIA_LOOPS = {true, true, true, false, false, false, false, false, false, false, false, false};

    /** Which media files are of type music. If this is modified then MEDIA_FILES array must also be modified */
    private static int[] MEDIA_TYPE = {TYPE_MUSIC, TYPE_MUSIC, TYPE_MUSIC, TYPE_MUSIC, TYPE_MUSIC, TYPE_MUSIC, TYPE_MUSIC, TYPE_MUSIC, TYPE_MUSIC, TYPE_SFX, TYPE_SFX, TYPE_SFX};
    
    /**
     * SOUND_MAPPING maps a sound index to the media array index.
     */
    public static int[] SOUND_MAPPING = {
        0,                                          //snd_theme
        1,                                          //snd_bg_0
        2,                                          //snd_bg_1
        3,                                          //snd_start_game
        4,                                          //snd_lets_play
        5,                                          //snd_correct_answer
        6,                                          //snd_incorrect_answer
        7,                                          //snd_lifeline
        8,                                          //snd_win
        9,                                          //snd_right
        10,                                         //snd_wrong
        11                                          //snd_phone
        };

	/**
	 * Deinitialize.
	 */
	public static void deinit()
	{
		try
		{
			// Only requests a collection; players are released by forceStop(), not here.
			System.gc();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Forces the Music Player and SFX Player objects to stop.
	 */
	public static void forceStop()
	{
		try
		{
		    if(musicPlayer != null)
		    {
		        // Players are released and nulled so the next play() creates a fresh one; a
		        // released player must not be reused.
		        if(musicPlayer.isPlaying() == true)
		        {
		            musicPlayer.stop();
		        }
		        musicPlayer.release();
		        musicPlayer = null;
		    }

		    if(sfxPlayer != null)
            {
                if(sfxPlayer.isPlaying() == true)
                {
                    sfxPlayer.stop();
                }
                sfxPlayer.release();
                sfxPlayer = null;
            }

		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Initialize the Device Media class.
	 * @param container a reference to the parent.
	 * @param canvas a reference to the display
	 * @param surface a reference to the surface holder.
	 */
	public static void init(Main container, Device canvas, SurfaceHolder surface)
	{
		// Only references are kept here; no MediaPlayer is created until play().
		parentInstance = container;
		canvasInstance = canvas;
		videoSurface = surface;

		musicPlayer = null;
		sfxPlayer = null;

		//we don't load the media until the player calls play.
	}

	/**
	 * Is media finished.
	 *
	 * @return true, if media finished
	 */
	public static boolean isMediaFinished()
	{
	    // play() releases both players before it starts a sound, so whichever player exists holds
	    // the last sound, one-shot or looping.
	    // check if a music file is still playing
	    if(musicPlayer != null)
	    {
	        if(musicPlayer.isPlaying() == true)
	        {
	            return false;
	        }
	    }
	    // check if a sfx file is still playing
	    if(sfxPlayer != null)
	    {
	        if(sfxPlayer.isPlaying() == true)
	        {
	            return false;
	        }
	    }
        return true;
	}

	/**
	 * Play.
	 *
	 * @param resourceIndex the resource index
	 */
	public static void play(int resourceIndex)
	{
	    // The caller's sound index is translated to a position in MEDIA_FILES, MEDIA_LOOPS and
	    // MEDIA_TYPE, which must all keep the same length and order; a mapping of -1 means the
	    // sound is not played.
	    resourceIndex = SOUND_MAPPING[resourceIndex];

	    if(resourceIndex == -1)
        {
            return;
        }
	    
		// only looping sounds are remembered for resume()
		Engine.lastSound = MEDIA_LOOPS[resourceIndex] ? resourceIndex:-1;

		// lastSound is recorded before this check so a looping track muted now can still be
		// started later by resume().
		if (Engine.soundOn && !Engine.hideNotify)//but we won't play them if the flag is set to false
		{
			try
			{
			    // stop() releases both players, so starting any sound always ends whatever music
			    // or effect was playing.
			    stop(); // force all sounds to stop

			    switch(MEDIA_TYPE[resourceIndex])
			    {
			        case TYPE_MUSIC:
			        {
			            // stop anything already playing
			            if(musicPlayer != null)
	                    {
			                if(musicPlayer.isPlaying() == true)
	                        {
	                            musicPlayer.stop();
	                        }
	                        musicPlayer.release();
	                        musicPlayer = null;       
	                    }
	                    
	                    // create the sound in the media player and loop it as specified in the media loop array
	                    musicPlayer = MediaPlayer.create(parentInstance, MEDIA_FILES[resourceIndex]);

	                    musicPlayer.setLooping(MEDIA_LOOPS[resourceIndex]);
	                    musicPlayer.start();
	                    
                        currentPlayer = musicPlayer;
			        }
			        break;
			            
			        case TYPE_SFX:
                    {
                        if(sfxPlayer != null)
                        {
                            if(sfxPlayer.isPlaying() == true)
                            {
                                sfxPlayer.stop();
                            }
                            sfxPlayer.release();
                            sfxPlayer = null;
                        }
                        // create the sound in the media player and loop it as specified in the media loop array
                        sfxPlayer = MediaPlayer.create(parentInstance, MEDIA_FILES[resourceIndex]);

                        sfxPlayer.setLooping(MEDIA_LOOPS[resourceIndex]);
                        sfxPlayer.start();
                    }
                    break;
			            
                    default:
                        break;
			    }
			    
            }
			catch (Exception e)
			{
                e.printStackTrace();
			}
		}
	}

	/**
	 * Resume.
	 *
	 * @return true, if nothing was replayed
	 */
	public static boolean resume()
	{
		// Replays the last looping sound from the start, since its player was released when it
		// stopped.
		int lastSound = Engine.lastSound;
		boolean canPlay = true;

		// hideNotify is checked inside play(), so this may still return false without any sound
		// starting.
		if(Engine.soundOn == true && lastSound != -1)
	    {
	        play(lastSound);
			canPlay = false;
		}
		return canPlay;
	}
	
	/**
	 * Stop.
	 */
	public static void stop()
	{
		forceStop();
	}
}
