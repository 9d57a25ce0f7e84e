package com.jalleria.zappka.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView with header views above its items. Each header takes a full row: it sits in the
 * first cell and the other cells of that row stay empty but as high as the header, so with 2
 * columns and one header the items start at position 2, below the header.
 */
public class HeaderGridView extends GridView {

	private final ArrayList<FrameLayout> headers = new ArrayList<FrameLayout>();
	private ListAdapter itemAdapter;
	private int numColumns;

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setNumColumns(int columns) {
		super.setNumColumns(columns);
		numColumns = columns;
	}

	public void addHeaderView(View view) {
		FrameLayout row = new FrameLayout(getContext()) {
			@Override
			protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
				int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
						- HeaderGridView.this.getPaddingRight();
				super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
		};
		row.addView(view);
		headers.add(row);
		if (itemAdapter != null)
			super.setAdapter(new HeaderAdapter(itemAdapter));
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		itemAdapter = adapter;
		super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
	}

	private int columns() {
		return numColumns > 0 ? numColumns : 1;
	}

	private class HeaderAdapter extends BaseAdapter {
		final ListAdapter items;

		HeaderAdapter(ListAdapter items) {
			this.items = items;
		}

		int headerCells() {
			return headers.size() * columns();
		}

		@Override
		public int getCount() {
			return headerCells() + items.getCount();
		}

		@Override
		public Object getItem(int position) {
			return position < headerCells() ? null : items.getItem(position - headerCells());
		}

		@Override
		public long getItemId(int position) {
			return position < headerCells() ? -1 : items.getItemId(position - headerCells());
		}

		@Override
		public boolean hasStableIds() {
			return items.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			return position >= headerCells() && items.isEnabled(position - headerCells());
		}

		@Override
		public int getViewTypeCount() {
			return items.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int position) {
			// Header cells are never recycled, so they never reach the item adapter.
			return position < headerCells() ? AdapterView.ITEM_VIEW_TYPE_IGNORE
					: items.getItemViewType(position - headerCells());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (position >= headerCells())
				return items.getView(position - headerCells(), convertView, parent);
			if (position % columns() == 0)
				return headers.get(position / columns());
			// As high as the header beside it: the grid starts the next row below the row's last cell.
			final View header = headers.get(position / columns());
			View empty = new View(getContext()) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), header.getMeasuredHeight());
				}
			};
			empty.setVisibility(View.INVISIBLE);
			return empty;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			super.registerDataSetObserver(observer);
			items.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			super.unregisterDataSetObserver(observer);
			items.unregisterDataSetObserver(observer);
		}
	}
}
