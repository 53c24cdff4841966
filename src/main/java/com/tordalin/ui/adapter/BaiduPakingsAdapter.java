/*
 * Feeds a list of ParkInfo entries into a list view, one row per entry showing the distance in km,
 * the name and the address. getView inflates the row layout only when no recycled view is offered,
 * and caches the child views in a holder stored as the view's tag, so reused rows skip the
 * lookups. The list is held by reference; setParkInfos only swaps that reference and does not
 * itself refresh the view.
 */
package com.tordalin.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalin.R;
import com.tordalin.model.ParkInfo;

import java.util.List;

public class BaiduPakingsAdapter extends BaseAdapter {

	private List<ParkInfo> parkInfos;
	private Context context;

	public BaiduPakingsAdapter(Context context, List<ParkInfo> parkInfos) {
		this.context = context;
		this.parkInfos = parkInfos;
	}

	public List<ParkInfo> getParkInfos() {
		return parkInfos;
	}

	public void setParkInfos(List<ParkInfo> parkInfos) {
		this.parkInfos = parkInfos;
	}

	@Override
	public int getCount() {
		return parkInfos.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the position boxed as an Integer, not the ParkInfo; callers that need the entry
		// must index getParkInfos() themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its holder as its tag, so only fresh rows pay for
		// inflation and findViewById.
		BaiduParkingHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.parkings_list_item_baidu, null);
			holder = new BaiduParkingHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.baidu_pop_item_image_icon);
			holder.distance = (TextView) convertView.findViewById(R.id.baidu_pop_item_txt_distance);
			holder.name = (TextView) convertView.findViewById(R.id.baidu_pop_item_txt_name);
			holder.address = (TextView) convertView.findViewById(R.id.baidu_pop_item_txt_address);
			convertView.setTag(holder);
		} else {
			holder = (BaiduParkingHolder) convertView.getTag();
		}

		// The stored value is divided by 1000 before display, so 1234 becomes "1.234", which the
		// line below cuts to "1.2 km".
		String distance = String.valueOf(parkInfos.get(position).getMylocationMiles() / 1000f);

		// One digit after the point is kept, so "1.234" shows "1.2 km" and "12.345" shows
		// "12.3 km". Float text always has a digit after the point, for example "0.0".
		holder.distance.setText(distance.subSequence(0, distance.indexOf('.') + 2) + " km");

		holder.name.setText(parkInfos.get(position).getName());
		holder.address.setText(parkInfos.get(position).getAddress());

		return convertView;
	}

}
