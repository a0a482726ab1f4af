/*
 * Runs on its own thread to make sure the settings table has rows. It builds defaults of empty
 * names, level 2, first move 1, combination 0 and sound 1.
 */
package com.belvetia.tictactoe.free;

final class InitSettingsThread extends Thread {
	final SplashActivity activity;
	final SettingsDatabase database;
	
	InitSettingsThread(SplashActivity activity, SettingsDatabase database) {
		this.activity = activity;
		this.database = database;
	}

	public final void run() {
		//Default settings
		GameSettings settings = new GameSettings();
		settings.playerOneName = "";
		settings.gameLevel = 2;
		settings.playerTwoName = "";
		settings.combination = 0;
		settings.firstMove = 1;
		settings.soundOption = 1;
		
		//get settings - if no settings saved, save defaults
		GameSettings savedSettings = database.loadSettings();
		// Inserting only when nothing loads keeps saveSettings from duplicating rows that the
		// update methods later rewrite.
		if(savedSettings == null) {
			database.saveSettings(settings);	
		}
	}

}
