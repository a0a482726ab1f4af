/*
 * ImageView that, on its first measure, enlarges itself on screens at least 480 pixels wide. When
 * its background's intrinsic width is under 480, both intrinsic dimensions are multiplied by
 * screen width / 480 and written into its layout params and measured size, before the normal
 * measure runs. The backgroundScaled flag makes this a one-time step.
 */
package com.belvetia.tictactoe.free;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

public class OPImageView extends ImageView
{
	private boolean backgroundScaled = false;

	public OPImageView(Context context)
	{
		super(context);
	}

	public OPImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public OPImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		if (!backgroundScaled)
		{
			DisplayMetrics metrics = getResources().getDisplayMetrics();
			boolean scaleBackground = ((getBackground() != null) & (metrics.widthPixels >= 480));

			if (scaleBackground)
			{
				Drawable back = getBackground();
				int width = back.getIntrinsicWidth();
				int height = back.getIntrinsicHeight();

				// E.g. a 200 x 100 background on a 720 px wide screen scales by 1.5 to 300 x 150;
				// a background already 480 or wider is left alone.
				if (width < 480)
				{
					float scale = (float) (metrics.widthPixels) / 480;
					// The compound assignment casts the float product back to int, truncating any
					// fraction.
					width *= scale;
					height *= scale;
					ViewGroup.LayoutParams params = getLayoutParams();
					params.height = height;
					params.width = width;
					setMeasuredDimension(width, height);
				}
			}

			backgroundScaled = true;
		}

		// Call the overriden method
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
