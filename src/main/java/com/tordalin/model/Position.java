/*
 * Serializable bean for a named place, holding two coordinate pairs as strings plus a url, an area
 * name, an item count and a distance. Only the googleX and googleY pair has accessors, named
 * getgMapX and setgMapX. postionX and postionY are set by the five-argument constructor and read
 * only by toString.
 */
package com.tordalin.model;

import java.io.Serializable;

/**
 * 
 * 名称： Position.java
 * 描述： 封装坐标类，包含了经纬度坐标的属性，以及地点的名字, url
 * 类型： JAVA
 *
 */
public class Position implements Serializable {
    
    /** serialVersionUID */
    private static final long serialVersionUID = 4416675050441111047L;
    
    /**
     * Coordinate strings are stored as given, with no parsing or range check.
     */
    private String googleX;
    
    private String googleY;
    
    /**
     * This pair has no getter or setter.
     */
    private String postionX;
    
    private String postionY;
    
    private String name;
    
    private String url;
    
    /**
     * Stays 0 until setAddressItenNumbers is called.
     */
    private int addressItenNumbers;
    
    private String areaName;
    
    /**
     * Stays 0.0 until setDistance is called.
     */
    private double distance;
    
    /**
     * Every field keeps its default here: null strings, 0 and 0.0.
     */
    public Position() {
        
    }
    
    /**
     * constructor a instance of Postion
     * 
     * @param googleX
     * @param googleY
     * @param postionX
     * @param postionY
     * @param name
     */
    public Position(String googleX, String googleY, String postionX, String postionY, String name) {
        super();
        this.googleX = googleX;
        this.googleY = googleY;
        this.postionX = postionX;
        this.postionY = postionY;
        this.name = name;
    }
    
    public int getAddressItenNumbers() {
        return addressItenNumbers;
    }
    
    public String getAreaName() {
        return areaName;
    }
    
    public double getDistance() {
        return distance;
    }
    
    public String getName() {
        return name;
    }
    
    public String getUrl() {
        return url;
    }
    
    /**
     * Returns googleX under the gMap name; getgMapY likewise returns googleY.
     */
    public String getgMapX() {
        return googleX;
    }
    
    public String getgMapY() {
        return googleY;
    }
    
    public void setAddressItenNumbers(int addressItenNumbers) {
        this.addressItenNumbers = addressItenNumbers;
    }
    
    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
    
    public void setDistance(double distance) {
        this.distance = distance;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
    public void setgMapX(String googleX) {
        this.googleX = googleX;
    }
    
    public void setgMapY(String googleY) {
        this.googleY = googleY;
    }
    
    @Override
    public String toString() {
        // areaName is left out of this text.
        return "Position [googleX=" + googleX + ", googleY=" + googleY + ", postionX=" + postionX + ", postionY="
                + postionY + ", name=" + name + ", url=" + url + "distance =" + distance + "addressItenNumbers="
                + addressItenNumbers + "]";
    }
}
