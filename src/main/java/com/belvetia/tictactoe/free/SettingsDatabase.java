/*
 * Keeps game settings as name/value text rows in a Preferences table of the app-private SQLite
 * database GAME_DATABASE. Public methods open it through openDatabase, do their work and then
 * close the connection. saveSettings inserts one row per setting and loadSettings reads the rows
 * back into a GameSettings. Each update method rewrites one row by FieldName, so that row must
 * already exist for the update to change anything.
 */
package com.belvetia.tictactoe.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public final class SettingsDatabase {

	/**
	 * Holds the connection between openDatabase and the close at the end of a public method; most
	 * methods set it back to null afterwards.
	 */
	SQLiteDatabase database = null;
	private Context context;

	public SettingsDatabase(Context context) {
		this.context = context;
	}

	/**
	 * Opens or creates the database in private mode and makes sure the two-column Preferences
	 * table exists. Errors are only logged, so database keeps its previous value, possibly null,
	 * and the caller's isOpen check then throws into the caller's own catch.
	 */
	private void openDatabase() {
		try {

			database = context.openOrCreateDatabase("GAME_DATABASE",
					Context.MODE_PRIVATE, null);
			database.execSQL("CREATE TABLE IF NOT EXISTS Preferences (FieldName VARCHAR, FieldValue VARCHAR);");
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception in openDataBase", e.toString());
		}

	}

	/**
	 * Inserts six new rows without checking for old ones, so a second call duplicates every
	 * setting and loadSettings keeps whichever duplicate it reads last. Returns true even when an
	 * exception was caught and logged.
	 */
	public final boolean saveSettings(GameSettings settings) {
		try {
			openDatabase();
			if (database.isOpen() && settings != null) {
				String player1Name = settings.playerOneName;
				String player2Name = settings.playerTwoName;
				String gameLevel = settings.gameLevel + "";
				String firstMove = settings.firstMove + "";
				String combination = settings.combination + "";
				String soundOption = settings.soundOption + "";
				StringBuilder sb = new StringBuilder();
				// String.valueOf turns a null name into the text "null" rather than a SQL NULL.
				database.execSQL(
						"INSERT INTO Preferences(FieldName, FieldValue) VALUES ('Player1Name',?);",
						new Object[] { String.valueOf(player1Name) });
				database.execSQL(
						"INSERT INTO Preferences(FieldName, FieldValue) VALUES ('Player2Name',?);",
						new Object[] { String.valueOf(player2Name) });
				// The other four values are ints written into the statement as text; gameLevel 2,
				// for example, yields VALUES ('GameLevel','2');.
				String item = sb
						.append("INSERT INTO Preferences(FieldName, FieldValue) VALUES ('GameLevel','")
						.append(gameLevel).append("');").toString();
				database.execSQL(item);
				// Clearing the builder keeps each statement separate; otherwise the next INSERT
				// would be appended to the previous one.
				sb.setLength(0);
				item = sb
						.append("INSERT INTO Preferences(FieldName, FieldValue) VALUES ('FirstMove','")
						.append(firstMove).append("');").toString();
				database.execSQL(item);
				sb.setLength(0);
				item = sb
						.append("INSERT INTO Preferences(FieldName, FieldValue) VALUES ('Combination','")
						.append(combination).append("');").toString();
				database.execSQL(item);
				sb.setLength(0);
				item = sb
						.append("INSERT INTO Preferences(FieldName, FieldValue) VALUES ('SoundOption','")
						.append(soundOption).append("');").toString();
				database.execSQL(item);
			}
			if (database != null) {
				database.close();
			}
		} catch (Exception e) {
			if (database != null) {
				database.close();
			}
			e.printStackTrace();
			Log.e("Exception in insert value ", e.toString());
		}

		database = null;
		return true;

	}

	/**
	 * Maps each row with a known FieldName onto the matching field, parsing the four numeric
	 * values with Integer.parseInt, and ignores other names. Returns null if the table is empty or
	 * opening or querying fails. Once rows exist, a later failure such as a non-numeric value
	 * returns the object filled so far, with unset fields left at null or 0.
	 */
	public final GameSettings loadSettings() {
		GameSettings settings = null;
		try {
			openDatabase();
			if (database.isOpen()) {
				Cursor cursor = database.query("Preferences", null, // columns
						null, // selection
						null, // selectionArgs
						null, // groupBy
						null, // having
						null // orderBy
						);

				if (cursor.moveToFirst()) {

					if (cursor != null) {
						int columnNameField = cursor
								.getColumnIndex("FieldName");
						int columnValueField = cursor
								.getColumnIndex("FieldValue");
						if (cursor.moveToFirst()) {
							settings = new GameSettings();
							do {

								String fieldName = cursor
										.getString(columnNameField);

								// Each match overwrites its field, so with duplicate names the
								// last row read wins.
								if (fieldName.equals("Player1Name")) {
									settings.playerOneName = cursor
											.getString(columnValueField);
								} else if (fieldName.equals("Player2Name")) {
									settings.playerTwoName = cursor
											.getString(columnValueField);
								} else if (fieldName.equals("GameLevel")) {
									settings.gameLevel = Integer
											.parseInt(cursor
													.getString(columnValueField));
								} else if (fieldName.equals("Combination")) {
									settings.combination = Integer
											.parseInt(cursor
													.getString(columnValueField));
								} else if (fieldName.equals("FirstMove")) {
									settings.firstMove = Integer
											.parseInt(cursor
													.getString(columnValueField));
								} else if (fieldName.equals("SoundOption")) {
									settings.soundOption = Integer
											.parseInt(cursor
													.getString(columnValueField));
								}
							} while (cursor.moveToNext());
						}
					}
				}
				cursor.close();
			}

			if (database != null) {
				database.close();
			}
			database = null;
		} catch (Exception e) {
			if (database != null) {
				database.close();
			}
			database = null;
			e.printStackTrace();
			Log.e("Exception in get value ", e.toString());
		}

		return settings;
	}

	/**
	 * Rewrites the Player1Name row through a bound argument and does nothing if that row is
	 * missing or name is null. Exceptions are swallowed and the result is always true; the update
	 * methods below follow the same pattern for their own rows.
	 */
	public final boolean updatePlayer1Name(String name) {
		try {
			if (name != null) {
				openDatabase();
				if (database.isOpen()) {
					database.execSQL(
							"UPDATE Preferences set FieldValue=? WHERE FieldName='Player1Name';",
							new Object[] { name });
				}
			}

			if (database != null) {
				database.close();
			}
			database = null;
		} catch (Exception e) {
		}

		return true;
	}

	public final boolean updatePlayer2Name(String name) {
		try {
			if (name != null) {
				openDatabase();
				if (database.isOpen()) {
					database.execSQL(
							"UPDATE Preferences set FieldValue=? WHERE FieldName='Player2Name';",
							new Object[] { name });
				}
			}
			if (database != null) {
				database.close();
			}
			database = null;
		} catch (Exception e) {
		}
		return true;
	}

	public final boolean updateFirstMove(String firstMove) {
		try {
			if (firstMove != null) {
				openDatabase();
				if (database.isOpen()) {
					database.execSQL(
							"UPDATE Preferences set FieldValue=? WHERE FieldName='FirstMove';",
							new Object[] { firstMove });
				}

			}
			if (database != null) {
				database.close();
			}
			database = null;
		} catch (Exception e) {
		}
		return true;
	}

	public final boolean updateGameLevel(String level) {
		try {
			if (level != null) {
				openDatabase();
				if (database.isOpen()) {
					database.execSQL(
							"UPDATE Preferences set FieldValue=? WHERE FieldName='GameLevel';",
							new Object[] { level });
				}

			}
			if (database != null) {
				database.close();
			}
			database = null;
		} catch (Exception e) {
		}
		return true;

	}

	public final boolean updateCombination(String combo) {
		try {
			if (combo != null) {
				openDatabase();
				if (database.isOpen()) {
					database.execSQL(
							"UPDATE Preferences set FieldValue=? WHERE FieldName='Combination';",
							new Object[] { combo });
				}
			}
			if (database != null) {
				database.close();
			}
			database = null;
		} catch (Exception e) {
		}
		return true;

	}

	/**
	 * SaveSoundThread calls this with "1" or "0".
	 */
	public final boolean updateSoundOption(String soundOption) {
		try {
			if (soundOption != null) {
				openDatabase();
				if (database.isOpen()) {
					database.execSQL(
							"UPDATE Preferences set FieldValue=? WHERE FieldName='SoundOption';",
							new Object[] { soundOption });
				}

			}
			if (database != null) {
				database.close();
			}
		} catch (Exception e) {
		}
		return true;

	}

}
