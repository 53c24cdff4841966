/*
 * Lazily created singleton that sends the parking query. It builds a form request, sets
 * WebParkingItems as the response type and a ResultHandler as the listener, and hands the request
 * to the shared HttpExecutor.
 */
package com.tordalin.http;

import com.normelor.platform.net.HttpExecutor;
import com.normelor.platform.net.HttpRequest;
import com.tordalin.model.FormRequest;
import com.tordalin.model.WebParkingItems;
import com.tordalin.ui.ParkingsMapActivity;

import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class ParkingQueryClient {

	private ParkingQueryClient(){

	}
	private static ParkingQueryClient instance;
	/**
	 * synchronized stops two first calls that overlap from building two instances.
	 */
	public static synchronized ParkingQueryClient getInstance(){
		if (null == instance) {
			instance = new ParkingQueryClient();
		}
		return instance;
	}
	/** 向服务器查询停车场数据 */
	public final void queryParkings(List<BasicNameValuePair>params,ParkingsMapActivity activity){
		HttpRequest request = new FormRequest();
		request.setUrl("http://www.citylots.example/tcyd/tcydMap/baiduIndex.jsp/tcyd/parkEntity/ParkEntityCTRL?"+URLEncodedUtils.format(params, "UTF-8"));
		request.setMethod("POST");
		request.setResponseClass(WebParkingItems.class);
		// A new ResultHandler is built for each query; because it is a Handler, this call has to
		// run on a thread that has a Looper.
		request.setListener(new ResultHandler(this,activity));
		HttpExecutor.getInstance().execute(request);
	}
}
