/*
 * Wraps one MediaPlayer for a single game sound picked by an AudioPlayer id. It plays that sound
 * while the shared soundEnabled switch is on and frees it through release. run lets the player be
 * handed to a Thread.
 */
package com.belvetia.tictactoe.free;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

public final class SoundPlayer implements Runnable
{
	/**
	 * Static, so one switch covers every SoundPlayer at once.
	 */
	public static boolean soundEnabled = true;
	private MediaPlayer player = null;
	private Context context = null;

	public SoundPlayer(Context context, int sound_id)
	{
		this.context = context;
		try
		{
			if(this.context != null)
			{
				// An id outside these five cases, or a null context, leaves player null.
				switch( sound_id )
				{
					case AudioPlayer.PLAYER_WIN:
					{
						player = MediaPlayer.create(this.context, R.raw.cheer);
						break;
					}
					case AudioPlayer.PLAYER_LOOSE:
					{
						player = MediaPlayer.create(this.context, R.raw.aww);
						break;
					}
					case AudioPlayer.DRAW_CROSS:
					{
						player = MediaPlayer.create(this.context, R.raw.x);
						break;
					}
					case AudioPlayer.DRAW_CIRCLE:
					{
						player = MediaPlayer.create(this.context, R.raw.o);
						break;
					}
					case AudioPlayer.DRAW_WINNING_LINE:
					{
						player = MediaPlayer.create(this.context, R.raw.winline);
						break;
					}
					default:
					{
						break;
					}
				}
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			Log.e("TicTacToe", this.getClass().getSimpleName() + ": Exception in constructor: "
			        + e.toString());
		}
	}

	public final void play()
	{
		// With sound off nothing plays. Any exception from start, including one from a null
		// player, is only logged.
		if( soundEnabled )
		{
			try
			{
				player.start();
			}
			catch( Exception e )
			{
				e.printStackTrace();
				Log.e("TicTacToe", this.getClass().getSimpleName() + ": Exception in startPlayer: "
				        + e.toString());
			}
		}
	}

	public final void release()
	{
		try
		{
			if(player != null)
			{
				// The player is stopped first if still playing. After release this MediaPlayer
				// cannot be used again.
				if(player.isPlaying())
				{
					player.stop();
				}
				player.release();
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			Log.e("Exception", this.getClass().getSimpleName() + ": Caught exception in releasePlayer: "
			        + e.toString());
		}
	}

	public final void run()
	{
		this.play();
	}
}
