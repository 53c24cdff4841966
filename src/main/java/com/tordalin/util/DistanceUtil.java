/*
 * Approximates the ground distance between two longitude/latitude points given in degrees with a
 * flat projection, scaling the longitude gap by the cosine of the mean latitude. With the radius
 * factor 6371229 the result is in metres, so 0.001° of latitude gives about 111.2 m.
 */
package com.tordalin.util;

import com.normelor.platform.Logger;

public final class DistanceUtil {

	public static double  calculateDistance(double posX, double posY, double posX2, double posY2) {  
        double pi = Math.PI;  
        double lantitude1; // 纬度
        double lantitude2;  
        double longitude1;  // 经度
        double longitude2;  
       
        
        longitude1 =posX ;  
        lantitude1  =  posY ;  
        
        
        longitude2 =  posX2  ;  
        lantitude2 = posY2 ;  
  
        double x = ((longitude2-longitude1) * pi * 6371229 * Math.cos((lantitude1+lantitude2) / 2 * pi / 180)) / 180;  
        double y = ((lantitude2-lantitude1) * pi * 6371229) / 180;  
        double distance = Math.sqrt(x*x+y*y);  
  
        Logger.debug("CalculateDistanceUtil", "outx------------------>"+distance);
        return distance;  
    }  
}
