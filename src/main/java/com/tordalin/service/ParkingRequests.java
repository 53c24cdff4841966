/*
 * Static entry points that log and pass a version check or a feedback text to RequestManager,
 * whose request reports back to the given ParkingHandler.
 */
package com.tordalin.service;

import com.normelor.platform.Logger;
import com.tordalin.http.ParkingHandler;
import com.tordalin.model.SuggestionDTO;

public final class ParkingRequests {

	private ParkingRequests(){
		
	}
	
	private static String TAG = "RequestParkings";
	
	private static ParkingRequests instance ;
	
	/**
	 * Creates the single instance on the first call; the static methods below work without it.
	 */
	public static ParkingRequests getInstance() {
		if(instance == null){
			instance = new ParkingRequests();
		}
		return instance;
	}
	
	public static void checkVersionName(String version,ParkingHandler handler){
		Logger.debug(TAG, "into checkVersionName()"+version);
		RequestManager.getInstance().checkUpgrade(version,handler);
		Logger.debug(TAG, "out checkVersionName()");
	}
	
	public static void feedBack(String content,ParkingHandler handler){
		Logger.debug(TAG, "into feedBack()");
		// The raw text is wrapped in a SuggestionDTO, which RequestManager sends as the POST body.
		SuggestionDTO suggestionDTO = new SuggestionDTO();
		suggestionDTO.setContent(content);
		RequestManager.getInstance().postSuggestion(suggestionDTO,handler);
		Logger.debug(TAG, "out feedBack()");
	}
	
}
