/*
 * Wraps one MediaPlayer per sound effect. The constructor maps a sound-type constant to a raw
 * resource, startPlayer plays it unless the shared isSoundOn flag is off, and releasePlayer stops
 * and frees it. Because the class is a Runnable, an instance can be handed to a thread, whose run
 * just plays the sound.
 */
package com.belvetia.tictactoe.free;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public class AudioPlayer implements Runnable
{
	
	static final int PLAYER_WIN = 0;
	static final int PLAYER_LOOSE = 1;
	static final int DRAW_CROSS = 2;
	static final int DRAW_CIRCLE = 3;
	static final int DRAW_WINNING_LINE = 4;

	/**
	 * Static, so turning it off silences every instance; it is checked at play time, not at
	 * construction.
	 */
	public static boolean isSoundOn = true;

	private MediaPlayer player = null;

	private Context context = null;

	public AudioPlayer(Context ctx, int soundType)
	{
		context = ctx;
		
	    try
		{
			if (context != null)
			{
				// An unknown type or a null context leaves player null. startPlayer and
				// releasePlayer then hit the null player inside their try blocks and only log the
				// exception.
				switch(soundType)
				{
					case PLAYER_WIN :
						player = MediaPlayer.create(context, R.raw.cheer);
						break;
	
					case PLAYER_LOOSE :
						player = MediaPlayer.create(context, R.raw.aww);
						break;
						
					case DRAW_CROSS :
						player = MediaPlayer.create(context, R.raw.x);
						break;
						
					case DRAW_CIRCLE :
						player = MediaPlayer.create(context, R.raw.o);
						break;
	                case DRAW_WINNING_LINE :
	                    player = MediaPlayer.create(context, R.raw.winline);
	                    break;
					default:
						break;
				}
				
               
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			Log.e("TicTacToe",this.getClass().getSimpleName()+": Exception in constructor: "+ex.toString());
		}

	}

	public void startPlayer()
	{
		if (isSoundOn)
		{
			try
			{
				player.start();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				Log.e("TicTacToe",this.getClass().getSimpleName()+": Exception in startPlayer: "+ex.toString());
			}
		}
	}
	
    /**
     * Each instance should be released once it is done, because a MediaPlayer holds native
     * resources until release.
     */
    public void releasePlayer()
    {
        try
        {
            player.stop();
            player.release();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.e("TicTacToe",this.getClass().getSimpleName()+": Exception in startPlayer: "+ex.toString());
        }
    }
    

	public void run()
	{
		startPlayer();
	}
}
