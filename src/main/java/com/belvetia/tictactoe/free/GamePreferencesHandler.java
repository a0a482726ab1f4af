/*
 * Stores one set of game settings as six name/value text rows, one row per setting, and rebuilds a
 * GamePreferences object from them. insertValue writes all six rows, turning the int settings into
 * decimal text, and each update method rewrites one named row, so rows must already exist from
 * insertValue before an update changes anything. getGamePreferences walks every row and parses the
 * numeric settings back with Integer.parseInt. All methods share the myDB field, which
 * openDataBase assigns, so two calls running at once on one instance would use the same handle.
 */
package com.belvetia.tictactoe.free;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

/**
 * Keeps game preferences as name/value rows in the Preferences table of GAME_DATABASE, the same
 * database file PlayerActivityData uses. Each public method opens the database, does its work and
 * closes it again. The boolean results are false when opening or writing failed.
 */
public class GamePreferencesHandler
{
	/**
	 * Shared handle: openDataBase assigns it, and the public methods close it before they return.
	 */
	SQLiteDatabase myDB = null;
	private Context _context;

	private static final String PREFERENCES_TABLE = "Preferences";

	//Constructor
	public GamePreferencesHandler(Context context)
	{
		_context = context;
	}

	// method to open databse
	private void openDataBase()
	{
		try
		{	
			myDB = _context.openOrCreateDatabase("GAME_DATABASE", 0, null);
			// IF NOT EXISTS lets this run on every open without failing once the table exists;
			// both columns are VARCHAR, so numbers are kept as text.
			String createTablePlayer = "CREATE TABLE IF NOT EXISTS "+ PREFERENCES_TABLE +" (FieldName VARCHAR, FieldValue VARCHAR);";
			myDB.execSQL(createTablePlayer);

		}
		catch(Exception ex)
		{
			// Failures are only logged, so myDB can be left null; the caller's myDB.isOpen() then
			// throws a NullPointerException, which the caller's catch turns into a false or null
			// result.
			ex.printStackTrace();
			Log.e("Exception in openDataBase", ex.toString());
		}
	}
	// This method insert values into databse

	public boolean insertValue(GamePreferences data)
	{
		// Stays true when data is null: nothing is written, but no error occurs.
		boolean isSuccess = true;
		try
		{	
			openDataBase();
			// first we have to open databse.

			if(myDB.isOpen() && data != null)
			{
				//this variables are to create a string for database insertion
				String p1 = data.player1Name;
				String p2 = data.player2Name;
				// Ints become decimal text, for example gameLevel 3 is stored as "3";
				// getGamePreferences parses them back.
				String depth = ""+ data.gameLevel;
				String firstmove = ""+ data.firstMove;
				String combination = ""+ data.combination;
				String soundOn = ""+ data.soundOption;

				String fName = "Player1Name";
				// Field names are fixed literals in the SQL text, while each value goes through a
				// ? binding, so quotes in a player name do not alter the statement.
				String insertQuery = "INSERT INTO "+ PREFERENCES_TABLE +"(FieldName, FieldValue) VALUES ('" + fName +"', ?);";


				// Each call adds six new rows and removes none, so after two calls every field
				// name appears twice.
				myDB.execSQL(insertQuery, new Object[] { p1 });

				fName = "Player2Name";
				insertQuery = "INSERT INTO "+ PREFERENCES_TABLE +"(FieldName, FieldValue) VALUES ('" + fName +"', ?);";
				myDB.execSQL(insertQuery, new Object[] { p2 });

				fName = "GameLevel";
				insertQuery = "INSERT INTO "+ PREFERENCES_TABLE +"(FieldName, FieldValue) VALUES ('" + fName +"', ?);";
				myDB.execSQL(insertQuery, new Object[] { depth });

				fName = "FirstMove";
				insertQuery = "INSERT INTO "+ PREFERENCES_TABLE +"(FieldName, FieldValue) VALUES ('" + fName +"', ?);";
				myDB.execSQL(insertQuery, new Object[] { firstmove });

				fName = "Combination";
				insertQuery = "INSERT INTO "+ PREFERENCES_TABLE +"(FieldName, FieldValue) VALUES ('" + fName +"', ?);";
				myDB.execSQL(insertQuery, new Object[] { combination });

				fName = "SoundOption";
				insertQuery = "INSERT INTO "+ PREFERENCES_TABLE +"(FieldName, FieldValue) VALUES ('" + fName +"', ?);";
				myDB.execSQL(insertQuery, new Object[] { soundOn });
			}
			if(myDB != null)
			{
				myDB.close();
			}
		}
		catch(Exception ex)
		{
			if(myDB != null)
			{
				myDB.close();
			}
			ex.printStackTrace();
			Log.e("Exception in insert value ", ex.toString());
			isSuccess = false;
		}
		// Cleared on both paths so the next call starts from a fresh open.
		myDB = null;
		return isSuccess;
	}
	// this method returns value from table
	public GamePreferences getGamePreferences()
	{
		// Stays null when the table is empty or opening fails.
		GamePreferences gamePreferences = null;
		try
		{	
			openDataBase();
			if(myDB.isOpen())
			{
				String query = PREFERENCES_TABLE;
				// A table name with all other arguments null reads every row and column.
				Cursor c = myDB.query(query, null, null, null, null, null, null);
				if(c.moveToFirst())
				{
					if(c != null)
					{ 
						// Column positions are looked up once and reused for every row.
						int fieldName   = c.getColumnIndex("FieldName");
						int value = c.getColumnIndex("FieldValue");


						if(c.moveToFirst())
						{
							// Created only once a row exists; if a later parseInt throws, the
							// catch still returns this partly filled object, with unread fields
							// left at their defaults.
							gamePreferences = new GamePreferences();
							do 
							{
								String strFieldName = c.getString(fieldName);

								// Rows whose name matches none of the six are skipped; when a name
								// repeats, the last such row the cursor returns overwrites the
								// earlier value.
								if(strFieldName.equals("Player1Name"))
								{
									gamePreferences.player1Name = c.getString(value);
								}
								else if(strFieldName.equals("Player2Name"))
								{
									gamePreferences.player2Name = c.getString(value);
								}
								else if(strFieldName.equals("GameLevel"))
								{
									// parseInt throws NumberFormatException on text that is not a
									// whole number, which ends the loop through the catch.
									gamePreferences.gameLevel = Integer.parseInt(c.getString(value));
								}
								else if(strFieldName.equals("Combination"))
								{
									gamePreferences.combination = Integer.parseInt(c.getString(value));
								}
								else if(strFieldName.equals("FirstMove"))
								{
									gamePreferences.firstMove = Integer.parseInt(c.getString(value));
								}
								else if(strFieldName.equals("SoundOption"))
								{
									gamePreferences.soundOption = Integer.parseInt(c.getString(value));
								}
							} while (c.moveToNext());
						}
					} 
				}
				c.close();
			}
			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;
		}
		catch (Exception e) 
		{
			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;

			e.printStackTrace();
			Log.e("Exception in get value ", e.toString());
		}
		return gamePreferences;

	}
	/**
	 * Rewrites the Player1Name row with name. A null name skips the database and still returns
	 * true, and an UPDATE that matches no row, as before any insertValue, also changes nothing and
	 * returns true. The five other update methods follow the same steps for their own field name.
	 */
	public boolean updateFirstPlayerName(String name)
	{
		boolean isSuccess = true;

		try
		{
			if(name != null)
			{
				openDataBase();

				if(myDB.isOpen())
				{
					String fName = "Player1Name";
					// this String updates databse records.
					String updateQuery = "UPDATE "+ PREFERENCES_TABLE +" set FieldValue=? WHERE FieldName='"+fName+"';";

					// Changes every row named Player1Name, so duplicate rows from repeated
					// insertValue calls all get the new value.
					myDB.execSQL(updateQuery, new Object[] { name });
				}
			}
			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;
		}
		catch(Exception e)
		{
			isSuccess = false;
		}    		
		return isSuccess;
	}
	public boolean updateSecondPlayerName(String name)
	{
		boolean isSuccess = true;

		try
		{
			if(name != null)
			{
				openDataBase();

				if(myDB.isOpen())
				{
					String fName = "Player2Name";
					// this String updates databse records.
					String updateQuery = "UPDATE "+ PREFERENCES_TABLE +" set FieldValue=? WHERE FieldName='"+fName+"';";

					myDB.execSQL(updateQuery, new Object[] { name });
				}
			}

			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;
		}
		catch(Exception e)
		{
			isSuccess = false;
		}    		
		return isSuccess;
	}
	/**
	 * The move text is stored as given; getGamePreferences later calls Integer.parseInt on it, so
	 * it must be a decimal integer such as "1" or reading fails.
	 */
	public boolean updateFirstMove(String move)
	{
		boolean isSuccess = true;

		try
		{
			if(move != null)
			{
				openDataBase();

				if(myDB.isOpen())
				{
					String fName = "FirstMove";

					// this String updates databse records.
					String updateQuery = "UPDATE "+ PREFERENCES_TABLE +" set FieldValue=? WHERE FieldName='"+fName+"';";

					myDB.execSQL(updateQuery, new Object[] { move });
				}
			}

			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;
		}
		catch(Exception e)
		{
			isSuccess = false;
		}    		
		return isSuccess;
	}
	/**
	 * As with updateFirstMove, the level text must parse as an int when it is read back.
	 */
	public boolean updateGameLevel(String level)
	{
		boolean isSuccess = true;

		try
		{
			if(level != null)
			{
				openDataBase();

				if(myDB.isOpen())
				{
					String fName = "GameLevel";

					// this String updates databse records.
					String updateQuery = "UPDATE "+ PREFERENCES_TABLE +" set FieldValue=? WHERE FieldName='"+fName+"';";

					myDB.execSQL(updateQuery, new Object[] { level });
				}
			}

			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;
		}
		catch(Exception e)
		{
			isSuccess = false;
		}    		
		return isSuccess;
	}
	/**
	 * The combination text must also parse as an int on read.
	 */
	public boolean updateCombination(String combination)
	{
		boolean isSuccess = true;

		try
		{
			if(combination != null)
			{
				openDataBase();

				if(myDB.isOpen())
				{
					String fName = "Combination";

					// this String updates databse records.
					String updateQuery = "UPDATE "+ PREFERENCES_TABLE +" set FieldValue=? WHERE FieldName='"+fName+"';";

					myDB.execSQL(updateQuery, new Object[] { combination });
				}
			}


			if(myDB != null)
			{
				myDB.close();
			}
			myDB = null;
		}
		catch(Exception e)
		{
			isSuccess = false;
		}    		
		return isSuccess;
	}

	/**
	 * Logs the value before writing; the text must parse as an int when getGamePreferences reads
	 * it back.
	 */
	public boolean updateSoundOption(String soundOnOff)
	{
		boolean isSuccess = true;

		try
		{
			if(soundOnOff != null)
			{
				Log.d("TicTacToe", this.getClass().getSimpleName() + " updateSoundOption: saved: " + soundOnOff);

				openDataBase();

				if(myDB.isOpen())
				{
					String fName = "SoundOption";

					// this String updates databse records.
					String updateQuery = "UPDATE "+ PREFERENCES_TABLE +" set FieldValue=? WHERE FieldName='"+fName+"';";

					myDB.execSQL(updateQuery, new Object[] { soundOnOff });
				}
			}


			if(myDB != null)
			{
				myDB.close();
			}
		}
		catch(Exception e)
		{
			isSuccess = false;
		}    		
		return isSuccess;
	}
}
