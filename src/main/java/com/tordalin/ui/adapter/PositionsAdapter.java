/*
 * List adapter for position search results. Each row shows a position's name and area, and rows
 * are built from a private copy of the list so the caller's list can change without affecting what
 * is shown.
 */
package com.tordalin.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tordalin.R;
import com.tordalin.model.Position;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点搜索结果列表
 */
public class PositionsAdapter extends BaseAdapter {

	private List<Position> items;
	private Context context;
	private LayoutInflater inflater;

	public PositionsAdapter(List<Position> items, Context context, LayoutInflater inflater) {
		// Copying means later changes to the caller's list are not shown until setItems is called
		// again.
		this.items = new ArrayList<Position>(items);
		this.context = context;
		this.inflater = inflater;
	}

	public List<Position> getItems() {
		return items;
	}

	/** The adapter keeps its own copy: the first page's list is also the cache that later pages grow. */
	public void setItems(List<Position> items) {
		this.items = new ArrayList<Position>(items);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the item id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is and only its two texts are reset; a new row is inflated
		// without attaching it to the parent.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.positions_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.positionName)).setText(items.get(position).getName());
		((TextView) convertView.findViewById(R.id.positionArea)).setText(items.get(position).getAreaName());
		return convertView;
	}
}
