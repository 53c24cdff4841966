/*
 * Bean for one parking lot as returned by the server. It holds mostly string fields, plus a
 * free-berth level, three coordinate pairs as doubles, and a title. Besides plain accessors,
 * getPrice derives a price from the fee code. The Google and Baidu pairs are primitive doubles
 * exposed through Double getters and setters, so reads never return null, while passing null to
 * those setters fails on unboxing.
 */
package com.tordalin.model;

/**
 * 
 *  名称：         WebParkingItem.java
 *  描述：         停车场的具体数据，包括，停车场的名字，车位数目，经纬度等
 * 	类型： 		 JAVA
 *
 */
public class WebParkingItem{
	/**停车场ID 码*/
	private String parkId;
	/**停车场对应的编码*/
	private String parkCode;
	/**停车场名字*/
	private String parkName;
	/**停车场商务简称*/
	private String shortName;
	/**停车场提供商类型*/
	private String partType;
	/**是否实行车辆管理*/
	private String haveControl;
	/**停车场所在地址*/
	private String address;
	/**
	 * Kept as an unparsed string.
	 */
	private String openTime;
	/**停车费用编码*/
	private String parkFee;
	/**停车费用字符串*/
	private String parkFeeStr;
	/**停车场坐标*/
	private String mapx;
	/**停车场映射名字*/
	private String parkNamapyme;
	/**总车位数目*/
	private String berthCount;
	/**剩余车位数目*/
	private String freeBerchCount;
	/**描述信息*/
	private String remark;
	/**是否有效*/
	private String valid;
	/**已用车位数*/
	private String usedBerthCount;
	/**剩余车位的等级*/
	private int berthFreeLevel;
	/**剩余车位的描述信息*/
	private String berthFreeLevelStr;
	/**
	 * Stored as a string and not parsed here.
	 */
	private String hitCount;
	private String areaID;
	
	//添加的谷歌坐标
	private double gMapX;
	/**
	 * Defaults to 0.0. SitesOverlay fills gMapX and gMapY from a GeoPoint by dividing its E6
	 * values by 1E6.
	 */
	private double gMapY;
	//添加的百度坐标
	private double bMapX;
	private double bMapY;
	//添加的百度实时地图 接口坐标
	private double bLocalMapX;
	/**
	 * The bLocal pair uses primitive double accessors, unlike the Double accessors of the Google
	 * and Baidu pairs.
	 */
	private double bLocalMapY;
	//标题
	private String  title;
	
	/**
	 * Every field starts at its default: null strings, level 0 and coordinates 0.0.
	 */
	public WebParkingItem(){
		
	}
	
	public String getAddress() {
		return address;
	}
	public String getAreaID() {
		return areaID;
	}
	public double getBLocalMapX() {
		return bLocalMapX;
	}
	public double getBLocalMapY() {
		return bLocalMapY;
	}
	/**
	 * Boxes the primitive field, so the result is never null.
	 */
	public Double getBMapX() {
		return bMapX;
	}
	public Double getBMapY() {
		return bMapY;
	}
	public String getBerthCount() {
		return berthCount;
	}
	/**
	 * 0 unless set; SitesOverlay sets it from the tapped item's one-character snippet.
	 */
	public int getBerthFreeLevel() {
		return berthFreeLevel;
	}
	public String getBerthFreeLevelStr() {
		return berthFreeLevelStr;
	}
	/**
	 * The free berth count is a string; the numeric level is kept separately in berthFreeLevel.
	 */
	public String getFreeBerchCount() {
		return freeBerchCount;
	}
	public Double getGMapX() {
		return gMapX;
	}
	public Double getGMapY() {
		return gMapY;
	}
	public String getHaveControl() {
		return haveControl;
	}
	public String getHitCount() {
		return hitCount;
	}
	/**
	 * mapx is a single coordinate string, and nothing here splits or parses it.
	 */
	public String getMapx() {
		return mapx;
	}
	public String getOpenTime() {
		return openTime;
	}
	public String getParkCode() {
		return parkCode;
	}
	public String getParkFee() {
		return parkFee;
	}
	public String getParkFeeStr() {
		return parkFeeStr;
	}
	public String getParkId() {
		return parkId;
	}
	public String getParkNamapyme() {
		return parkNamapyme;
	}
	public String getParkName() {
		return parkName;
	}
	public String getPartType() {
		return partType;
	}
	/**
	 * Maps the fee code to a price: null gives 0, "01" gives 6, "02" gives 4, and any other value
	 * gives 5.
	 */
	public int getPrice() {
		// The null check comes first so that equals is never called on null.
		if(parkFee==null){
			return 0;
		}else if(parkFee.equals("01")){
			return 6;
		}else if(parkFee.equals("02")){
			return 4;
		}else{
			return 5;
		}
	}
	public String getRemark() {
		return remark;
	}
	public String getShortName() {
		return shortName;
	}
	public String getUsedBerthCount() {
		return usedBerthCount;
	}
	public String getValid() {
		return valid;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setAreaID(String areaID) {
		this.areaID = areaID;
	}
	public void setBLocalMapX(double bLocalMapX) {
		this.bLocalMapX = bLocalMapX;
	}
	public void setBLocalMapY(double bLocalMapY) {
		this.bLocalMapY = bLocalMapY;
	}
	/**
	 * The Double argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setBMapX(Double bMapX) {
		this.bMapX = bMapX;
	}
	public void setBMapY(Double bMapY) {
		this.bMapY = bMapY;
	}
	public void setBerthCount(String berthCount) {
		this.berthCount = berthCount;
	}
	public void setBerthFreeLevel(int berthFreeLevel) {
		this.berthFreeLevel = berthFreeLevel;
	}
	public void setBerthFreeLevelStr(String berthFreeLevelStr) {
		this.berthFreeLevelStr = berthFreeLevelStr;
	}
	public void setFreeBerchCount(String freeBerchCount) {
		this.freeBerchCount = freeBerchCount;
	}
	/**
	 * Unboxes the same way as setBMapX, so null throws NullPointerException.
	 */
	public void setGMapX(Double gMapX) {
		this.gMapX = gMapX;
	}
	public void setGMapY(Double gMapY) {
		this.gMapY = gMapY;
	}
	public void setHaveControl(String haveControl) {
		this.haveControl = haveControl;
	}
	public void setHitCount(String hitCount) {
		this.hitCount = hitCount;
	}
	public void setMapx(String mapx) {
		this.mapx = mapx;
	}
	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}
	public void setParkCode(String parkCode) {
		this.parkCode = parkCode;
	}
	public void setParkFee(String parkFee) {
		this.parkFee = parkFee;
	}
	public void setParkFeeStr(String parkFeeStr) {
		this.parkFeeStr = parkFeeStr;
	}
	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
	public void setParkNamapyme(String parkNamapyme) {
		this.parkNamapyme = parkNamapyme;
	}
	public void setParkName(String parkName) {
		this.parkName = parkName;
	}
	public void setPartType(String partType) {
		this.partType = partType;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	
	public String getTitle() {
		return title;
	}

	/**
	 * SitesOverlay sets this from the cached title before it passes the item to the activity.
	 */
	public void setTitle(String title){
		this.title=title;
	}
	public void setUsedBerthCount(String usedBerthCount) {
		this.usedBerthCount = usedBerthCount;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	@Override
	public String toString() {
		// title is left out of this text.
		return "WebParkingItems [parkId=" + parkId + ", parkCode=" + parkCode
				+ ", parkName=" + parkName + ", shortName=" + shortName
				+ ", partType=" + partType + ", haveControl=" + haveControl
				+ ", address=" + address + ", openTime=" + openTime
				+ ", parkFee=" + parkFee + ", parkFeeStr=" + parkFeeStr
				+ ", mapx=" + mapx + ", parkNamapyme=" + parkNamapyme
				+ ", berthCount=" + berthCount + ", freeBerchCount="
				+ freeBerchCount + ", remark=" + remark + ", valid=" + valid
				+ ", usedBerthCount=" + usedBerthCount + ", berthFreeLevel="
				+ berthFreeLevel + ", berthFreeLevelStr=" + berthFreeLevelStr
				+ ", hitCount=" + hitCount + ", areaID=" + areaID + ", gMapX="
				+ gMapX + ", gMapY=" + gMapY + ", bMapX=" + bMapX + ", bMapY="
				+ bMapY + ", bLocalMapX=" + bLocalMapX + ", bLocalMapY="
				+ bLocalMapY + "]";
	}
	
	
}
