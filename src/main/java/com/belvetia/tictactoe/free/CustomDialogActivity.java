/*
 * Shows a small dialog-style screen whose layout and behaviour depend on the integer extra TYPE.
 * Type 1 is a question with OK and cancel images; types 0 and 2 show a result icon chosen by FLAG
 * (-1 tie, 0 lose, 1 win), the MSG and END_MSG text and a continue image. onCreate reads every
 * extra into fields, loads a font from assets, inflates the layout and wires the images to
 * onClick, which branches on the same stored type. A question dialog answers through the activity
 * result, while result dialogs call the static callback, if set, before finishing. Types 0 and 2
 * differ only in how the text is fitted.
 */
package com.belvetia.tictactoe.free;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomDialogActivity extends Activity implements View.OnClickListener
{
	// used to store type of dialog
	private int type;
	// used to store if game was won/lost/tie
	private int result;
	// text appended after the message
	private String endMessage;
	// used to store the main message
	private String message;
	private ImageView actionButton;
	private ImageView cancelButton;
	/**
	 * Static, so it is shared by every instance; it must be set before a result dialog's continue
	 * image is clicked, and a null value just skips the notification.
	 */
	public static OnDoneListener callback;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		try
		{
			Typeface tf = null;
			// font to be used
			Intent intent = getIntent();
			message = intent.getStringExtra("MSG");
			// Both numeric extras default to 1 when absent, so an intent without TYPE opens a
			// question dialog and one without FLAG shows the win icon.
			result = intent.getIntExtra("FLAG", 1);
			type = intent.getIntExtra("TYPE", 1);
			endMessage = intent.getStringExtra("END_MSG");
			// Only the Helvetica load is guarded: a failure leaves tf null, while a failed comicbd
			// load throws to the outer catch before any layout is set.
			if (type == 1)
			{
				try
				{
					tf = Typeface.createFromAsset(getAssets(),
							"fonts/Helvetica.ttf");
				}
				catch (Exception ex)
				{
				}
			}
			else
			{
				tf = Typeface.createFromAsset(getAssets(), "fonts/comicbd.ttf");
			}

			actionButton = null;
			if (type == 1)
			{
				setContentView(R.layout.dialogquestion);
				TextView tv = (TextView) findViewById(R.id.txtinfo);
				// tf is null here only when the Helvetica asset could not be loaded, and the text
				// then keeps the layout's font.
				if (tf != null)
					tv.setTypeface(tf, Typeface.BOLD);
				actionButton = (ImageView) findViewById(R.id.gameok);
				actionButton.setOnClickListener(this);
				cancelButton = (ImageView) findViewById(R.id.gamecancel);
				cancelButton.setOnClickListener(this);
			}
			else if (type == 0)
			{
				setContentView(R.layout.dialoglayout);
				ImageView view = (ImageView) findViewById(R.id.imgresult);
				// A FLAG outside -1..1 matches no case, so the image keeps whatever background the
				// layout gives it.
				switch (result)
				{
				case -1:
					view.setBackgroundResource(R.drawable.icontie);
					break;
				case 0:
					view.setBackgroundResource(R.drawable.iconlose);
					break;
				case 1:
					view.setBackgroundResource(R.drawable.iconwin);
					break;
				}
				TextView tv = (TextView) findViewById(R.id.txtresult);

				tv.setTypeface(tf);

				tv.setText(message + " " + endMessage);
				// Type 0 hands fitting to a TextFitListener on the global layout, so it runs after
				// layout rather than here in onCreate as type 2 does.
				ViewTreeObserver vto = tv.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new TextFitListener(this, tv));
				actionButton = (ImageView) findViewById(R.id.gamecontinue);
				actionButton.setOnClickListener(this);
			}
			else if (type == 2)
			{
				setContentView(R.layout.dialoglayout);
				ImageView view = (ImageView) findViewById(R.id.imgresult);
				switch (result)
				{
				case -1:
					view.setBackgroundResource(R.drawable.icontie);

					break;
				case 0:
					view.setBackgroundResource(R.drawable.iconlose);

					break;
				case 1:
					view.setBackgroundResource(R.drawable.iconwin);

					break;
				}
				TextView tv = (TextView) findViewById(R.id.txtresult);

				tv.setTypeface(tf);
				// A tie (-1) skips the fitting loop and keeps the layout's text size.
				if (result != -1)
				{
					// shrink the text until the message fits beside the end message
					// This is a pixel count only when the layout gives a fixed width; match_parent
					// and wrap_content read as -1 and -2.
					float text_view_width_in_pixels = tv.getLayoutParams().width;

					// Reserves room for the end message plus two spaces; e.g. a 300 px view with a
					// 60 px end message leaves 240 px for the main message.
					text_view_width_in_pixels = text_view_width_in_pixels
							- tv.getPaint().measureText(("  " + endMessage));
					float text_width_in_pixels = tv.getPaint().measureText(
							message);

					// Each pass drops the size by half a pixel and re-measures the message alone;
					// e.g. a message measuring 260 px at 16 px against 240 px available goes to
					// 15.5, then 15, until it fits.
					while (text_width_in_pixels > text_view_width_in_pixels)
					{
						float new_size = tv.getTextSize() - 0.5f;
						// Stops shrinking when the next size would be zero, which is the only way
						// out when the available width is negative, as with a non-fixed width.
						if (new_size == 0)
						{
							break;
						}

						tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, new_size);
						text_width_in_pixels = tv.getPaint().measureText(
								message);
					}

				}
				// The full text is set only after the loop, so it is drawn at the shrunk size.
				tv.setText(message + " " + endMessage);
				try
				{
					System.gc();
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
				actionButton = (ImageView) findViewById(R.id.gamecontinue);
				actionButton.setOnClickListener(this);
			}
		}
		catch (Exception ex)
		{
			ex.printStackTrace(); // prints the stack trace for the given error
			Log.e("Exception in init() ", ex.toString());
		}

	}

	/**
	 * Branches on the stored type; only the question dialog looks at which image was clicked,
	 * giving RESULT_OK for the OK image and RESULT_FIRST_USER for any other.
	 */
	@Override
	public void onClick(View v)
	{
		switch (type)
		{
		case 1:
			if (v.equals(actionButton))
			{
				setResult(RESULT_OK);
			}
			else
				setResult(RESULT_FIRST_USER);
			finish();
			// to return to the activity from which it was called
			break;
		case 2:
			if (callback != null)
			{
				callback.onDone();
			}
			finish();
			break;
		case 0:
			if (callback != null)
			{
				callback.onDone();
			}
			finish();
			break;
		}
	}

}
