/*
 * TextView that, the first time it is measured, multiplies its text size by the ratio of the
 * screen's shorter side to 320 pixels and then measures normally. The textScaled flag limits the
 * scaling to one pass, since onMeasure can run many times.
 */
package com.belvetia.tictactoe.free;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class OPAutoScaleTextView extends TextView
{
	private boolean textScaled = false;

	public OPAutoScaleTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public OPAutoScaleTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (!textScaled)
		{
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			int minDisplayMetric = 0;

			if (metrics.widthPixels > metrics.heightPixels)
				minDisplayMetric = metrics.heightPixels;
			else
				minDisplayMetric = metrics.widthPixels;

			if (minDisplayMetric > 320)
			{
				// E.g. a 720 x 1280 screen gives 720 / 320 = 2.25, so 10 px text becomes 22.5 px;
				// shorter sides of 320 px or less keep the size.
				float scaleX = (float) (minDisplayMetric) / (320);
				setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleX
						* this.getTextSize());
			}

			textScaled = true;
		}

		// Call the overriden method
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
