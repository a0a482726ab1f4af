/*
 * A list item view that shows one CoverItem as an icon, a bold title and a four-line description.
 * bind and refreshListItem both store the item and call bindItem, which looks up child views by
 * id, so the layout must already be inflated with app_icon, app_title and app_desc. updateItem
 * only recolours views that bindItem has already found.
 */
package com.belvetia.tictactoe.free;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CoverFlowItem extends LinearLayout
{

	private ImageView	_imageView;
	private CoverItem	_coverItem;
	private TextView	_appName;
	private TextView	_appDesc;

	public CoverFlowItem(Context context)
	{
		super(context);
	}

	public CoverFlowItem(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// Keep the item from getting the focus
		setFocusable(false);
	}

	public void refreshListItem(CoverItem coverItem)
	{
		_coverItem = coverItem;
		setLongClickable(false);
		bindItem(coverItem);
	}

	public void bind(CoverItem coverItem)
	{
		_coverItem = coverItem;
		setLongClickable(false);
		bindItem(coverItem);
	}

	public ImageView getImageView()
	{
		return _imageView;
	}

	public void setImageView(ImageView img)
	{
		_imageView = img;
	}

	public CoverItem getCoverItem()
	{
		return _coverItem;
	}

	/**
	 * Has no effect before the first bind, because the text views are looked up only in bindItem.
	 */
	public void updateItem()
	{
		if (_appDesc != null)
		{
			_appDesc.setTextColor(android.graphics.Color.WHITE);
		}
		if (_appName != null)
		{
			_appName.setTextColor(android.graphics.Color.WHITE);
		}
	}

	private void bindItem(CoverItem coverItem)
	{
		_imageView = (ImageView) this.findViewById(R.id.app_icon);

		_imageView.setImageBitmap(coverItem._appIcon);
		
		Typeface customTypeface = null;
		try 
		{
			customTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		} 
		catch (Exception e) 
		{
			Log.e("Checkers", "Exception type face helvetica not found");	
		}
		_appName = (TextView) this.findViewById(R.id.app_title);
		_appDesc = (TextView) this.findViewById(R.id.app_desc);
		if(customTypeface != null) 
		{
			_appName.setTypeface(customTypeface);
			_appDesc.setTypeface(customTypeface);
		}
		_appName.setText(coverItem._appName);
		// From 480 pixels up, text scales with screen width: a 720-pixel screen gives a 33-pixel
		// title and a 30-pixel description. Narrower screens keep the layout's sizes.
		if(this.getResources().getDisplayMetrics().widthPixels >= 480 )
    	{
        	 _appName.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22 * (this.getResources().getDisplayMetrics().widthPixels / 480.0f));
    	}
		_appName.setShadowLayer(1, 0, -1, Color.BLACK);

		// Makes the description exactly as wide as the icon bitmap so it wraps beneath the icon;
		// the bitmap must be non-null here.
		_appDesc.setLayoutParams(new LinearLayout.LayoutParams(coverItem._appIcon.getWidth(), LayoutParams.WRAP_CONTENT));
		_appDesc.setText(coverItem._appDescription);
		if(this.getResources().getDisplayMetrics().widthPixels >= 480 )
    	{
			_appDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * (this.getResources().getDisplayMetrics().widthPixels / 480.0f));
    	}
		 
		// A fixed four lines keeps every item the same height, however long its description is.
		_appDesc.setLines(4);
		_appDesc.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

		invalidate();
	}
}
