/*
 * Collects the settings for a two-player game and starts TicTacToeBoard with them. onCreate loads
 * the stored GameSettings to fill the name fields and mark the saved first-move and piece choices,
 * and falls back to fixed defaults when nothing is stored. Taps then set firstMove (0 for the swap
 * button, 1 for cross, 2 for circle) and combination (0 for the default pieces, 1 for the
 * alternate ones), swapping each plain image for its selected one. The start button fills in
 * default names, packs everything into intent extras, starts a StatsSubmitThread and opens the
 * board.
 */
package com.belvetia.tictactoe.free;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

public class TwoPlayerActivity extends OptimeActivity implements View.OnClickListener
{
	String player1Name;
	String player2Name;
	private ImageView firstMoveCircleView;
	private ImageView firstMoveCrossView;
	private ImageView swapView;
	private ImageView piecesDefView;
	private ImageView piecesAltView;
	private ImageView firstMoveCrossSelectedView;
	private ImageView firstMoveCircleSelectedView;
	private ImageView swapSelectedView;
	private ImageView piecesDefSelectedView;
	private ImageView piecesAltSelectedView;
	private EditText firstPlayerNameField;
	private EditText secondPlayerNameField;
	private ImageButton backButton;
	private ImageButton startButton;
	int depth;
	int firstMove;
	int combination;
	/**
	 * Null when nothing is stored; onCreate then takes its else branch with fixed defaults.
	 */
	private GameSettings savedPrefs;
	SettingsDatabase prefsHelper;
	private int soundOption;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.twoplayeroptions);

		prefsHelper = new SettingsDatabase(getApplicationContext());
		savedPrefs = prefsHelper.loadSettings();

		firstPlayerNameField = (EditText)findViewById(R.id.firstPlayer1);
		secondPlayerNameField = (EditText)findViewById(R.id.secondPlayer1);

		firstPlayerNameField.setSingleLine(true);
		firstPlayerNameField.setLines(1);
		secondPlayerNameField.setSingleLine(true);
		secondPlayerNameField.setLines(1);
		
		ImageView logo = (ImageView)findViewById(R.id.twoplayerlogo);
		
		if (SplashActivity.packageName.contains("pro"))
			logo.setBackgroundResource(R.drawable.logopro);
		else
			logo.setBackgroundResource(R.drawable.logofree);
		
		firstMoveCrossView = (ImageView)findViewById(R.id.firstMoveCross1);
		firstMoveCircleView = (ImageView)findViewById(R.id.firstMoveCircle1);
		swapView = (ImageView)findViewById(R.id.swap1);
		piecesDefView = (ImageView)findViewById(R.id.piecesdef1);
		piecesAltView = (ImageView)findViewById(R.id.piecesalt1);
		firstMoveCrossSelectedView = (ImageView)findViewById(R.id.firstMoveCrossSelected1);
		firstMoveCircleSelectedView = (ImageView)findViewById(R.id.firstMoveCircleSelected1);
		swapSelectedView = (ImageView)findViewById(R.id.swapSelected1);
		piecesDefSelectedView = (ImageView)findViewById(R.id.piecedefsel1);
		piecesAltSelectedView = (ImageView)findViewById(R.id.piecealtsel1);
		backButton = (ImageButton)findViewById(R.id.imgback1);
		startButton = (ImageButton)findViewById(R.id.imgstart1);
		firstMoveCrossView.setOnClickListener(this);
		firstMoveCircleView.setOnClickListener(this);
		swapView.setOnClickListener(this);
		piecesDefView.setOnClickListener(this);
		piecesAltView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		if( savedPrefs != null )
		{
			firstPlayerNameField.setText(savedPrefs.playerOneName);
			secondPlayerNameField.setText(savedPrefs.playerTwoName);
			depth = savedPrefs.gameLevel;

			// Each case shows the selected image of the chosen option and the plain buttons of the
			// other two. For example, 1 shows swap, circle and cross-selected and hides the rest.
			// A value outside 0 to 2 leaves firstMove at its default 0 and the views as the layout
			// set them.
			switch(savedPrefs.firstMove)
			{
				case 0:
				{
					firstMove = 0;
					swapSelectedView.setVisibility(View.VISIBLE);
					firstMoveCrossView.setVisibility(View.VISIBLE);
					firstMoveCircleView.setVisibility(View.VISIBLE);
					swapView.setVisibility(View.INVISIBLE);
					firstMoveCrossSelectedView.setVisibility(View.INVISIBLE);
					firstMoveCircleSelectedView.setVisibility(View.INVISIBLE);
					break;
				}
				case 1:
				{
					firstMove = 1;
					swapView.setVisibility(View.VISIBLE);
					firstMoveCircleView.setVisibility(View.VISIBLE);
					firstMoveCrossSelectedView.setVisibility(View.VISIBLE);
					swapSelectedView.setVisibility(View.INVISIBLE);
					firstMoveCircleSelectedView.setVisibility(View.INVISIBLE);
					firstMoveCrossView.setVisibility(View.INVISIBLE);
					break;
				}
				case 2:
				{
					firstMove = 2;
					firstMoveCircleSelectedView.setVisibility(View.VISIBLE);
					firstMoveCrossView.setVisibility(View.VISIBLE);
					swapView.setVisibility(View.VISIBLE);
					swapSelectedView.setVisibility(View.INVISIBLE);
					firstMoveCrossSelectedView.setVisibility(View.INVISIBLE);
					firstMoveCircleView.setVisibility(View.INVISIBLE);
					break;
				}
				default:
				{}
			}

			// The piece set follows the same pattern: the chosen option shows its selected image
			// and the other shows its plain button. Any value but 0 or 1 leaves combination at 0
			// and the views unchanged.
			switch(savedPrefs.combination)
			{
				case 0:
				{
					combination = 0;
					piecesDefSelectedView.setVisibility(View.VISIBLE);
					piecesAltView.setVisibility(View.VISIBLE);
					piecesAltSelectedView.setVisibility(View.INVISIBLE);
					piecesDefView.setVisibility(View.INVISIBLE);
					break;
				}
				case 1:
				{
					combination = 1;
					piecesAltSelectedView.setVisibility(View.VISIBLE);
					piecesDefView.setVisibility(View.VISIBLE);
					piecesDefSelectedView.setVisibility(View.INVISIBLE);
					piecesAltView.setVisibility(View.INVISIBLE);
					break;
				}
				default:
				{}
			}
			soundOption = savedPrefs.soundOption;
		}
		else
		{
			// With nothing stored, the defaults are level 1, sound 1, the cross button (1) and the
			// default pieces (0). Only the two selected images are made visible; the rest keep the
			// layout's visibility.
			depth = 1;
			soundOption = 1;
			firstMove = 1;
			firstMoveCrossSelectedView.setVisibility(View.VISIBLE);
			combination = 0;
			piecesDefSelectedView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key finishes without saving anything and still passes the event on to super.
		if( keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onClick(View v)
	{
		// The first five branches repeat the cases in onCreate, so after each tap exactly one
		// option per group looks selected.
		if(v.equals(firstMoveCircleView))
		{
			firstMove = 2;
			firstMoveCircleSelectedView.setVisibility(View.VISIBLE);
			firstMoveCrossView.setVisibility(View.VISIBLE);
			swapView.setVisibility(View.VISIBLE);
			swapSelectedView.setVisibility(View.INVISIBLE);
			firstMoveCrossSelectedView.setVisibility(View.INVISIBLE);
			firstMoveCircleView.setVisibility(View.INVISIBLE);
		}
		else if( v.equals(firstMoveCrossView) )
		{
			firstMove = 1;
			swapView.setVisibility(View.VISIBLE);
			firstMoveCircleView.setVisibility(View.VISIBLE);
			firstMoveCrossSelectedView.setVisibility(View.VISIBLE);
			swapSelectedView.setVisibility(View.INVISIBLE);
			firstMoveCircleSelectedView.setVisibility(View.INVISIBLE);
			firstMoveCrossView.setVisibility(View.INVISIBLE);
		}
		else if(v.equals(swapView))
		{
			firstMove = 0;
			swapSelectedView.setVisibility(View.VISIBLE);
			firstMoveCrossView.setVisibility(View.VISIBLE);
			firstMoveCircleView.setVisibility(View.VISIBLE);
			swapView.setVisibility(View.INVISIBLE);
			firstMoveCrossSelectedView.setVisibility(View.INVISIBLE);
			firstMoveCircleSelectedView.setVisibility(View.INVISIBLE);
		}
		else if(v.equals(piecesDefView ))
		{
			combination = 0;
			piecesDefSelectedView.setVisibility(View.VISIBLE);
			piecesAltView.setVisibility(View.VISIBLE);
			piecesAltSelectedView.setVisibility(View.INVISIBLE);
			piecesDefView.setVisibility(View.INVISIBLE);
		}
		else if( v.equals(piecesAltView) )
		{
			combination = 1;
			piecesAltSelectedView.setVisibility(View.VISIBLE);
			piecesDefView.setVisibility(View.VISIBLE);
			piecesDefSelectedView.setVisibility(View.INVISIBLE);
			piecesAltView.setVisibility(View.INVISIBLE);
		}
		else if( v.equals(backButton) ){
			finish();
		}
		else if(v.equals(startButton))
		{
			// Nothing is written to the settings here; the board gets the choices only through
			// these extras.
			Intent i = new Intent(this, TicTacToeBoard.class);

			String name = firstPlayerNameField.getText().toString();
			// An empty field falls back to "Player 1". Any other text, even a single space, is
			// used as typed.
			if( name != null && name.equals("") )
			{
				player1Name = "Player 1";
			}
			else
				if( name != null )
					player1Name = name;

			name = secondPlayerNameField.getText().toString();
			if( name != null && name.equals("") )
			{
				player2Name = "Player 2";
			}
			else
				if( name != null )
					player2Name = name;

			i.setAction("com.android.BOARD");
			i.putExtra("gameMode", 1);
			// A stored level of 0 goes out as 1, and the field keeps 1 afterwards.
			if (depth == 0) 
			{
				depth = 1;
			}
			// depth, combination and firstmove travel as strings, so depth 2 becomes "2". gameMode
			// and Sound are int extras.
			i.putExtra("depth", "" + depth);
			i.putExtra("combination", "" + combination);
			i.putExtra("firstmove", "" + firstMove);
			i.putExtra("player1Name", player1Name);
			i.putExtra("player2Name", player2Name);
			i.putExtra("Sound", soundOption);
			prefsHelper = new SettingsDatabase(getApplicationContext());

			// Started just before the board opens, given this activity, and not waited for.
			final StatsSubmitThread ssth = new StatsSubmitThread(this);
			ssth.start();
			startActivity(i);
		}
	}
}
