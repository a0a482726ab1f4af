/*
 * Saves the options screen's sound flag on a background thread, as "1" when enabled and "0"
 * otherwise.
 */
package com.belvetia.tictactoe.free;

final class SaveSoundThread extends Thread {
	final Options options;
	final SettingsDatabase database;
	
	SaveSoundThread(Options options, SettingsDatabase database) {
		this.options = options;
		this.database = database;
	}

	public final void run() {
		if(!options.soundEnabled) {
			database.updateSoundOption("0");
		}
		else { 
			database.updateSoundOption("1");
		}
	}
}
