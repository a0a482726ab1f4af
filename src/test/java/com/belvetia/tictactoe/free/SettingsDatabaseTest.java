/*
 * Checks SettingsDatabase's round trip: with nothing saved loadSettings gives null and an update
 * adds no row, while after saveSettings every field loads back and each of the six string-taking
 * updates changes its field.
 */
package com.belvetia.tictactoe.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseTest
{
	private final SettingsDatabase database = new SettingsDatabase(RuntimeEnvironment.getApplication());

	/**
	 * Compares each loaded field with the expected value, in the order names, level, first move,
	 * combination, sound.
	 */
	private static void assertSettings(GameSettings loaded, String player1, String player2, int level,
			int firstMove, int combination, int sound)
	{
		assertEquals(player1, loaded.playerOneName);
		assertEquals(player2, loaded.playerTwoName);
		assertEquals(level, loaded.gameLevel);
		assertEquals(firstMove, loaded.firstMove);
		assertEquals(combination, loaded.combination);
		assertEquals(sound, loaded.soundOption);
	}

	@Test
	public void emptyTableLoadsNullAndUpdatesWriteNothing()
	{
		assertNull(database.loadSettings());
		// An update only changes a saved row, so on an empty table the level update still leaves
		// loadSettings null.
		database.updateGameLevel("3");
		assertNull(database.loadSettings());
	}

	@Test
	public void savedSettingsLoadBackAndUpdatesChangeThem()
	{
		GameSettings settings = new GameSettings();
		settings.playerOneName = "Ann";
		settings.playerTwoName = "Bob";
		settings.gameLevel = 2;
		settings.firstMove = 1;
		settings.combination = 0;
		settings.soundOption = 1;
		database.saveSettings(settings);

		assertSettings(database.loadSettings(), "Ann", "Bob", 2, 1, 0, 1);

		database.updatePlayer1Name("Cy");
		database.updatePlayer2Name("Di");
		database.updateGameLevel("3");
		// Updates take strings while the loaded fields are ints, so "3" must come back as 3 and
		// "0" as 0.
		database.updateFirstMove("0");
		database.updateCombination("1");
		database.updateSoundOption("0");
		assertSettings(database.loadSettings(), "Cy", "Di", 3, 0, 1, 0);
	}
}
