/*
 * Lets the user switch sound on or off. onCreate reads the stored soundOption and shows the
 * matching selected marker. Taps on the two sound buttons flip soundEnabled and the markers.
 * Leaving by the back button or back key hands saving to a SaveSoundThread before the screen
 * closes.
 */
package com.belvetia.tictactoe.free;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

public class Options extends OptimeActivity implements View.OnClickListener
{
	private View soundOnButton;
	private View soundOffButton;
	private View soundOnSelected;
	private View soundOffSelected;
	private View backButton;
	boolean soundEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try
		{
			setContentView(R.layout.optionscreen);

			soundOnButton = findViewById(R.id.soundon);
			soundOffButton = findViewById(R.id.soundoff);
			soundOnSelected = findViewById(R.id.soundonsel);
			soundOffSelected = findViewById(R.id.soundoffsel);
			backButton = findViewById(R.id.menubackfromoption);
			ImageView logo = (ImageView)findViewById(R.id.optionscreenlogo);
			
			// Any package name containing "pro", as stored by SplashActivity, gets the pro logo.
			if (SplashActivity.packageName.contains("pro"))
				logo.setBackgroundResource(R.drawable.logopro);
			else
				logo.setBackgroundResource(R.drawable.logofree);
			
			soundOnButton.setOnClickListener(this);
			soundOffButton.setOnClickListener(this);
			backButton.setOnClickListener(this);

			SettingsDatabase preferences = new SettingsDatabase(getApplicationContext());
			GameSettings prefs = preferences.loadSettings();
			// Zero means off and any other stored value, such as 1, means on. Only one marker is
			// made visible here, so the other keeps the layout's visibility.
			if( prefs.soundOption == 0 )
			{
				soundEnabled = false;
				soundOffSelected.setVisibility(View.VISIBLE);
			}
			else
			{
				soundEnabled = true;
				soundOnSelected.setVisibility(View.VISIBLE);
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}

	
	public void onClick(View v)
	{
		if( v.equals(soundOnButton) )
        {
            soundOffSelected.setVisibility(View.INVISIBLE);
            soundOnSelected.setVisibility(View.VISIBLE);
            soundEnabled = true;
        }
        if( v.equals(soundOffButton) )
        {
            soundOffSelected.setVisibility(View.VISIBLE);
            soundOnSelected.setVisibility(View.INVISIBLE);
            soundEnabled = false;
        }
		if( v.equals(backButton) )
		{
			saveSettings();
			finish();
		}
	}

	/**
	 * Saving runs on its own thread, given this activity and a fresh SettingsDatabase. Callers
	 * finish right after start without waiting for it.
	 */
	private void saveSettings()
	{
		SettingsDatabase preferences = new SettingsDatabase(getApplicationContext());
		final SaveSoundThread th = new SaveSoundThread(this, preferences);
		th.start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key saves the same way the back button does, then the event still goes on to
		// super.
		if( keyCode == KeyEvent.KEYCODE_BACK)
		{
			saveSettings();
			finish();            	
		}
		return super.onKeyDown(keyCode, event);
	}
}
