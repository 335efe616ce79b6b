/*
 * After RelativeLayout has measured the children, the alignment pass reads their measured widths
 * and rewrites each child's left margin to spread them across the inner width. Both modes add up
 * the widths of earlier children as an offset and add a repeated gap. When itemsPerLine is set,
 * the first child's width times itemsPerLine can replace the summed widths when sizing that gap.
 */
package com.samsung.multiscreen.msf20.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.ElvoVia.R;

/**
 * Places children horizontally through left margins after measuring, per alignment "centered" or
 * "bound" (case-insensitive). A null or other value leaves margins untouched. The layout's
 * alignment and itemsPerLine attributes give both.
 */
public class LineGridLayout extends RelativeLayout
{
	private String alignment;
	/**
	 * Zero when the attribute is absent, which makes both modes size the gap from the actual
	 * children.
	 */
	private int itemsPerLine;

	public LineGridLayout(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.LineGridLayout);
		this.alignment = a.getString(R.styleable.LineGridLayout_alignment);
		this.itemsPerLine = a.getInt(R.styleable.LineGridLayout_itemsPerLine, 0);
		a.recycle();
	}

	private void distributeBound(int childCount, int parentWidth)
	{
		// With one child or none there is no gap to share, so the margins stay as they are.
		if (childCount > 1)
		{
			int childrenWidth = 0;
			// Because childCount is above 1 here, this test reduces to itemsPerLine != 0.
			if (childCount == itemsPerLine || itemsPerLine != 0)
			{
				childrenWidth = this.getChildAt(0).getMeasuredWidth() * itemsPerLine;
			}
			else
			{
				for (int i = 0; i < childCount; i++)
				{
					View child = this.getChildAt(i);
					childrenWidth += child.getMeasuredWidth();
				}
			}
			// For example, width 1000, itemsPerLine 4 and children 100 wide give a gap of
			// (1000-400)/3 = 200 and margins 0, 300, 600 and 900, so the last child ends at the
			// right edge.
			int gap = parentWidth - childrenWidth;
			if (childCount == itemsPerLine || itemsPerLine != 0)
			{
				gap /= (itemsPerLine - 1);
			}
			else
			{
				gap /= (childCount - 1);
			}

			int top = 0;
			for (int i = 0; i < childCount; i++)
			{
				View child = this.getChildAt(i);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
				params.setMargins(gap * i + top, 0, 0, 0);
				top += (childCount == itemsPerLine || itemsPerLine != 0) ? this.getChildAt(0).getMeasuredWidth() : child.getMeasuredWidth();
			}
		}
	}

	private void distributeCentered(int childCount, int parentWidth)
	{

		int childrenWidth = 0;
		// An itemsPerLine of zero, or one equal to the child count, sums the real widths;
		// otherwise a full line of first-child widths is assumed.
		if (childCount == itemsPerLine || itemsPerLine == 0)
		{
			for (int i = 0; i < childCount; i++)
			{
				View child = this.getChildAt(i);
				childrenWidth += child.getMeasuredWidth();
			}

		}
		else
		{
			childrenWidth = this.getChildAt(0).getMeasuredWidth() * itemsPerLine;
		}
		// The space is split one more time than there are items, leaving room at both ends; for
		// example, width 1000 and three children 100 wide give 700/4 = 175 and margins 175, 450
		// and 725.
		int gap = parentWidth - childrenWidth;
		if (childCount == itemsPerLine || itemsPerLine == 0)
		{
			gap /= (childCount + 1);
		}
		else
		{
			gap /= (itemsPerLine + 1);
		}

		int top = 0;
		for (int i = 0; i < childCount; i++)
		{
			View child = this.getChildAt(i);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
			params.setMargins(gap * (i + 1) + top, 0, 0, 0);
			top += child.getMeasuredWidth();
		}
	}

	private void applyAlignment()
	{
		int childCount = this.getChildCount();
		// Padding is removed so the gaps are computed inside the content area.
		int parentWidth = this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight();

		if (this.alignment != null)
		{
			if (this.alignment.equalsIgnoreCase("centered"))
			{
				this.distributeCentered(childCount, parentWidth);
			}
			else if (this.alignment.equalsIgnoreCase("bound"))
			{
				this.distributeBound(childCount, parentWidth);
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		// The children must be measured first, since both modes read getMeasuredWidth.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.applyAlignment();
	}
}
