/*
 * Receives the parsed parking response and forwards its item list to the activity's
 * parkingsHandler.
 */
package com.tordalin.http;

import android.os.Message;

import com.tordalin.model.WebParkingItem;
import com.tordalin.model.WebParkingItems;
import com.tordalin.ui.ParkingsMapActivity;

import java.util.List;

final class ResultHandler extends ParkingHandler {
	
	final ParkingQueryClient owner;
	final ParkingsMapActivity activity;
	
	ResultHandler(ParkingQueryClient owner, ParkingsMapActivity activity) {
		super(null);
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(Object content) {
		// A null body sends nothing to the activity.
		if (null == content) {
			return;
		}
		final WebParkingItems parkings = (WebParkingItems) content;
		final List<WebParkingItem> items = parkings.getDatas();

		// The message has what set to 7 and obj set to the list, which is null when datas was
		// never set.
		final Message msg = Message.obtain(activity.parkingsHandler, 7, items);
		activity.parkingsHandler.sendMessage(msg);
	}
	
}
