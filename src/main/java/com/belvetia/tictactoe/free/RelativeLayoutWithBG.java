package com.belvetia.tictactoe.free;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout whose height follows the aspect ratio of its background at the width it is given.
 */
public class RelativeLayoutWithBG extends RelativeLayout 
{
	private boolean sizedToBackground = false;
	
	public RelativeLayoutWithBG(Context context) {
		super(context);
	}
	
	public RelativeLayoutWithBG(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public RelativeLayoutWithBG(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec)
	{
		// Sizing runs only on the first measure pass. Later passes reuse the stored layout params.
		if (! sizedToBackground)
		{
			// resize the RelativeLayout to exactly the layout of the background 
			// image scaled to the full width of the screen.
			Drawable bg = getBackground();			
			int width = MeasureSpec.getSize(widthMeasureSpec);
			// The view needs a background with a non-zero intrinsic width. For example, width 480
			// with a 320x200 background gives a height of 300.
			int height = (width * bg.getIntrinsicHeight()) / bg.getIntrinsicWidth();
			
			setMeasuredDimension(width, height);
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			
			// keep the computed size in the layout params as well
			getLayoutParams().height = height;
			getLayoutParams().width = width; 
			
			sizedToBackground = true;
		}
		
		// The children are still measured through the normal RelativeLayout path, at the computed
		// height on the first pass too.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
