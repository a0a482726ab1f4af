package com.belvetia.tictactoe.free;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Horizontal cover flow: the adapter's views stand side by side, spaced by the spacing, with the
 * selected one centred and each scaled by the adapter's getScale for its offset from the centre.
 * A swipe moves the selection by one, a tap on a side item centres it, and a tap on the centred
 * item is an item click.
 */
public class CoverFlow extends CoverAdapterView<MoreGamesViewController.CoverFlowAdapter>
{
	private MoreGamesViewController.CoverFlowAdapter adapter;
	private int spacing;
	private int selectedPosition;
	private float downX;
	private final int touchSlop;

	public CoverFlow(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public MoreGamesViewController.CoverFlowAdapter getAdapter()
	{
		return adapter;
	}

	@Override
	public void setAdapter(MoreGamesViewController.CoverFlowAdapter coverAdapter)
	{
		adapter = coverAdapter;
		removeAllViewsInLayout();
		for (int i = 0; i < adapter.getCount(); i++)
		{
			addViewInLayout(adapter.getView(i, null, this), i, generateDefaultLayoutParams(), true);
		}
		requestLayout();
	}

	public void setSpacing(int spacing)
	{
		this.spacing = spacing;
		requestLayout();
	}

	@Override
	public View getSelectedView()
	{
		return getChildAt(selectedPosition);
	}

	@Override
	public void setSelection(int position)
	{
		setSelection(position, false);
	}

	/**
	 * Centres the item at position; the layout moves to it at once, animate or not.
	 */
	public void setSelection(int position, boolean animate)
	{
		selectedPosition = Math.max(0, Math.min(position, getChildCount() - 1));
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		int centreY = (bottom - top) / 2;
		// Visual centres of the scaled items, laid out outwards from the selected one
		float[] centres = new float[getChildCount()];
		for (int i = selectedPosition; i < getChildCount(); i++)
		{
			centres[i] = (i == selectedPosition) ? (right - left) / 2f
					: centres[i - 1] + scaledWidth(i - 1) / 2 + spacing + scaledWidth(i) / 2;
		}
		for (int i = selectedPosition - 1; i >= 0; i--)
		{
			centres[i] = centres[i + 1] - scaledWidth(i + 1) / 2 - spacing - scaledWidth(i) / 2;
		}
		for (int i = 0; i < getChildCount(); i++)
		{
			View child = getChildAt(i);
			int childLeft = Math.round(centres[i] - child.getMeasuredWidth() / 2f);
			int childTop = centreY - child.getMeasuredHeight() / 2;
			child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(),
					childTop + child.getMeasuredHeight());
			float scale = scale(i);
			child.setScaleX(scale);
			child.setScaleY(scale);
		}
	}

	private float scale(int position)
	{
		return adapter.getScale(position == selectedPosition, position - selectedPosition);
	}

	private float scaledWidth(int position)
	{
		return getChildAt(position).getMeasuredWidth() * scale(position);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downX = event.getX();
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			float dx = event.getX() - downX;
			if (Math.abs(dx) > touchSlop)
			{
				// A swipe to the left brings the next item to the centre
				setSelection(selectedPosition + (dx < 0 ? 1 : -1), true);
				return true;
			}
			for (int i = 0; i < getChildCount(); i++)
			{
				View child = getChildAt(i);
				float half = child.getWidth() * scale(i) / 2;
				float centreX = (child.getLeft() + child.getRight()) / 2f;
				if (event.getX() >= centreX - half && event.getX() <= centreX + half)
				{
					if (i != selectedPosition)
						setSelection(i, true);
					else if (itemClickListener != null)
						itemClickListener.onItemClick(this, child, i, adapter.getItemId(i));
					break;
				}
			}
		}
		return true;
	}
}
