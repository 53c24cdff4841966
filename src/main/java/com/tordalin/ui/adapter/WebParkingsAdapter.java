/*
 * Feeds ParkInfo entries into a list view, one row per entry showing an occupancy icon, the
 * distance in km, a price per hour and the name. Rows are inflated once and their child views are
 * cached in a holder kept as the view's tag. The list is held by reference, and setParkInfos only
 * replaces it.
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

public class WebParkingsAdapter extends BaseAdapter {

	private List<ParkInfo> parkInfos;
	private Context context;

	public WebParkingsAdapter(Context context, List<ParkInfo> parkInfos) {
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

		// Returns the position itself, not the ParkInfo at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		WebParkingHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.parkings_list_item_ec, null);
			holder = new WebParkingHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.ec_pop_item_image_icon);
			holder.price = (TextView) convertView.findViewById(R.id.ec_pop_item_txt_price);
			holder.distance = (TextView) convertView.findViewById(R.id.ec_pop_item_txt_distance);
			holder.name = (TextView) convertView.findViewById(R.id.ec_pop_item_txt_name);
			convertView.setTag(holder);
		} else {
			holder = (WebParkingHolder) convertView.getTag();
		}

		// The busy level picks the icon: 1 gives pop_free, 2 pop_many, 3 pop_more and 4 pop_less.
		// Any other value leaves the image unchanged, so a recycled row keeps the icon of the row
		// it last showed.
		switch (parkInfos.get(position).getBusy()) {
		case 1:
			holder.icon.setImageResource(R.drawable.pop_free);
			break;
		case 2:
			holder.icon.setImageResource(R.drawable.pop_many);
			break;
		case 3:
			holder.icon.setImageResource(R.drawable.pop_more);
			break;
		case 4:
			holder.icon.setImageResource(R.drawable.pop_less);
			break;
		default:
			break;
		}
		// Truncates to one decimal rather than rounding: 850 gives "0.85", indexOf('.') + 2 is 3,
		// and "0.8 km" is shown; 1999 gives "1.9 km".
		String distanceAll = String.valueOf(parkInfos.get(position).getMylocationMiles() / 1000f);
		String distance = distanceAll.substring(0, distanceAll.indexOf('.') + 2) + " km";
		holder.distance.setText(distance);
		// The price is concatenated as is, with the "Y/H" suffix appended.
		holder.price.setText(parkInfos.get(position).getPrice() + "Y/H");
		holder.name.setText(parkInfos.get(position).getName());

		return convertView;
	}

}
