package com.belvetia.tictactoe.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * AdapterView whose item clicks reach a listener that gets this view as the parent.
 */
public abstract class CoverAdapterView<T extends Adapter> extends AdapterView<T>
{
	public interface OnItemClickListener
	{
		void onItemClick(CoverAdapterView<?> parent, View view, int position, long id);
	}

	OnItemClickListener itemClickListener;

	public CoverAdapterView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener listener)
	{
		itemClickListener = listener;
	}
}
