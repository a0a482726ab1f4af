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

	@Test
	public void emptyTableLoadsNullAndUpdatesWriteNothing()
	{
		assertNull(database.loadSettings());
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

		GameSettings loaded = database.loadSettings();
		assertEquals("Ann", loaded.playerOneName);
		assertEquals("Bob", loaded.playerTwoName);
		assertEquals(2, loaded.gameLevel);
		assertEquals(1, loaded.firstMove);
		assertEquals(0, loaded.combination);
		assertEquals(1, loaded.soundOption);

		database.updatePlayer1Name("Cy");
		database.updatePlayer2Name("Di");
		database.updateGameLevel("3");
		database.updateFirstMove("0");
		database.updateCombination("1");
		database.updateSoundOption("0");
		loaded = database.loadSettings();
		assertEquals("Cy", loaded.playerOneName);
		assertEquals("Di", loaded.playerTwoName);
		assertEquals(3, loaded.gameLevel);
		assertEquals(0, loaded.firstMove);
		assertEquals(1, loaded.combination);
		assertEquals(0, loaded.soundOption);
	}
}
