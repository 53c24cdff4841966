package com.tordalin.util;

import android.widget.Toast;

import com.normelor.platform.Logger;
import com.tordalin.http.ParkingHandler;
import com.tordalin.model.VersionInfoDTO;
import com.tordalin.ui.ParkingsMapActivity;

/**
 * The version check result is delivered through onFailure. A null obj means the check failed.
 */
final class VersionCheckHandler extends ParkingHandler {
	
	final ParkingsMapActivity mapActivity;
	
	@Override
	public final void onFailure(Object obj) {
		// The progress indicator is hidden in every outcome.
		mapActivity.hideProgress();
		if (obj != null) {
			Logger.debug("CheckVersionUtil", "into checkVersion() handleMessage "+" obj = "+obj);
			VersionInfoDTO dto = (VersionInfoDTO) obj;
			
			// Force update is tested first, so it wins over any flag. Comparing the constant with
			// the value treats a null forceUpdate as false, and likewise a null flag. Flags other than
			// the two known values show nothing.
			if ("true".equalsIgnoreCase(dto.getForceUpdate())) {
				Logger.debug("CheckVersionUtil", "into checkVersion() handleMessage "+" FORCE_UPDATE");
				mapActivity.showUpdateDialog(111);
				mapActivity.setAddress(dto.getUrl());
			} else if ("SERVER_HAVE_NEWVERION".equalsIgnoreCase(dto.getFlag())) {
				
				Logger.debug("CheckVersionUtil", "into checkVersion() handleMessage "+" HAVE_NEW_VERSION");
				mapActivity.showUpdateDialog(112);
				mapActivity.setAddress(dto.getUrl());
			} else if ("APP_IS_UP_TO_DATE".equalsIgnoreCase(dto.getFlag())) {
				Logger.debug("CheckVersionUtil", "into checkVersion() handleMessage "+" APP_IS_UP_TO_DATE");
				Toast.makeText(mapActivity, "当前已是最新版本", Toast.LENGTH_LONG).show();
			}

		}else {
			Toast.makeText(mapActivity, "版本检测失败", Toast.LENGTH_LONG).show();
		}
		
	}

	VersionCheckHandler(ParkingsMapActivity mapActivity) {
		super(null);
		this.mapActivity = mapActivity;
		
	}

}
