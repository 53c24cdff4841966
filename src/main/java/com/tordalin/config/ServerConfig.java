package com.tordalin.config;

/**
 * 服务器的相关配置信息
 * 
 */
public final class ServerConfig {
	
	/** 服务器的base url */
	public static String BASE_URL = "http://203.0.113.10:9080/ParkingServer/rs/";

}
