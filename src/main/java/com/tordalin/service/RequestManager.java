/*
 * Builds a JsonRequest for one server endpoint, names the DTO class the response is read into,
 * attaches the caller's handler as listener and hands the request to the shared HttpExecutor.
 */
package com.tordalin.service;

import com.normelor.platform.net.HttpExecutor;
import com.tordalin.config.ServerConfig;
import com.tordalin.http.ParkingHandler;
import com.tordalin.model.JsonRequest;
import com.tordalin.model.SuggestionDTO;
import com.tordalin.model.VersionInfoDTO;

public final class RequestManager {

	private static RequestManager instance;
	private static String TAG="PositionManager";
	
	private RequestManager(){}
	
	public static RequestManager getInstance(){
		if(instance == null){instance = new RequestManager();}
		return instance;
	}
	
	public static void postSuggestion(Object suggestion,ParkingHandler handler){
		// Posts the given object as the body to BASE_URL plus "suggestion"; the reply is read as a
		// SuggestionDTO.
		String requestUrl = ServerConfig.BASE_URL + "suggestion";
		JsonRequest httpRequest = new JsonRequest();
		httpRequest.setMethod("POST");
		httpRequest.setUrl(requestUrl);
		httpRequest.setRequestBody(suggestion);
		httpRequest.setResponseClass(SuggestionDTO.class);
		httpRequest.setListener(handler);
		HttpExecutor httpExecutor = HttpExecutor.getInstance();
		httpExecutor.execute(httpRequest);
	}
	
	public static void checkUpgrade(String version,ParkingHandler handler){
		// The version goes into the query string as given, so "1.2" yields BASE_URL +
		// "upgrade?version=1.2"; the reply is read as a VersionInfoDTO.
		String requestUrl = ServerConfig.BASE_URL + "upgrade?version="+version;
		JsonRequest httpRequest = new JsonRequest();
		httpRequest.setMethod("GET");
		httpRequest.setUrl(requestUrl);
		httpRequest.setResponseClass(VersionInfoDTO.class);
		httpRequest.setListener(handler);
		HttpExecutor httpExecutor = HttpExecutor.getInstance();
		httpExecutor.execute(httpRequest);
	}
}
