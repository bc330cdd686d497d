/*
 * Holds one shared set of payment parameters behind a lazily created singleton: operator, offer,
 * channel, game, goods, price points, carrier SMS billing bases, IMSI, amount and money. Callers
 * get the object through singleton() and then set or read fields. Every accessor goes through the
 * static instance, so values written by one caller are seen by every other caller for as long as
 * the class stays loaded.
 */
package com.tencent.unipay.offline.common;

import com.tencent.unipay.offline.TencentUnipayCofig;

public class TencentUnipayDataInterface {
	private String operator = "";
	private String offerId = "";
	private String channelId= "";
	private String gameId = "";
	private String gameName = "";
	private String goodsId = "";
	private String goodsName = "";
	private int kdFarePoint = 0;
	private String devType = "0";// 设备类型
	private int pointId = 0;
	/**
	 * No setter exists for this field, so getVersion always returns this fixed value.
	 */
	private String version="tencentunipaysmsv1.2";
	/**
	 * Logging starts enabled and stays on until setLogEnable(false) is called.
	 */
	private boolean logEnable=true;
	/**
	 * The environment and the three carrier billing bases start from TencentUnipayCofig constants
	 * and keep those values until their setters overwrite them.
	 */
	private int env = TencentUnipayCofig.ENV_RELEASE;
	private int mobileGameBase = TencentUnipayCofig.MOBILE_COMMON;//移动短信计费基数
	private int unicomGameBase = TencentUnipayCofig.UNICOM_COMMON;//联通短信计费基数
	private int telecomGameBase = TencentUnipayCofig.TELECOM_COMMOM;//电信短信计费基数
	/**
	 * Amount and money are kept as strings and stay empty until set; nothing here parses or checks
	 * them.
	 */
	private	String amount ="";
	private String money = "";
	private String imsi = "";//imsi号
	private int mobileGamePoint = 0;

	/**
	 * The constructor is private, so singleton() is the only way to obtain an instance.
	 */
	private TencentUnipayDataInterface() {

	}

	private static TencentUnipayDataInterface instance = null;

	/**
	 * The first call creates the instance, and each later call returns that same object, so all
	 * getters and setters share one state.
	 */
	public static TencentUnipayDataInterface singleton() {
		if (instance == null) {
			instance = new TencentUnipayDataInterface();
		}
		return instance;
	}
	
	public void setChannelId(String channelId) {
		// Setters write through the static instance rather than this. The constructor is private
		// and only singleton() creates an object, so both refer to the same one.
		instance.channelId = channelId;
	}

	public String getChannelId() {
		return instance.channelId;
	}
	
	public void setGameId(String gameId) {
		instance.gameId = gameId;
	}

	public String getGameId() {
		return instance.gameId;
	}
	
	public void setGoodsId(String goodsId) {
		instance.goodsId = goodsId;
	}

	public String getGoodsId() {
		return instance.goodsId;
	}

	public String getVersion() {
		return instance.version;
	}

	public void setLogEnable(boolean logEnable) {
		instance.logEnable = logEnable;
	}

	public boolean getLogEnable() {
		return instance.logEnable;
	}
	
	public void setEnv(int env) {
		instance.env = env;
	}

	public int getEnv() {
		return instance.env;
	}

	public void setOfferId(String offerId) {
		instance.offerId = offerId;
	}

	public String getOfferId() {
		return instance.offerId;
	}
	
	public void setDevType(String devType) {
		instance.devType = devType;
	}

	public String getDevType() {
		return instance.devType;
	}
	
	public void setPointId(int pointId) {
		instance.pointId = pointId;
	}

	public int getPointId() {
		return instance.pointId;
	}
	
	public String getAmount() {
		return instance.amount;
	}
	
	public void setAmount(String amt) {
		instance.amount = amt;
	}

	public void setOperator(String mOperator) {
		instance.operator = mOperator;
	}

	public String getOperator() {
		return instance.operator;
	}
	
	public void setMoney(String money) {
		instance.money = money;
	}

	public String getMoney() {
		return instance.money;
	}
	
	public void setMobileGameBase(int mobileGameBase){
		instance.mobileGameBase = mobileGameBase;
	}

	public int getMobileGameBase(){
		return instance.mobileGameBase;
	}
	
	public void setUnicomGameBase(int unicomGameBase){
		instance.unicomGameBase = unicomGameBase;
	}

	public int getUnicomGameBase(){
		return instance.unicomGameBase;
	}
	
	public void setGoodsName(String goodsName){
		instance.goodsName = goodsName;
	}

	public String getGoodsName(){
		return instance.goodsName;
	}
	
	public void setGameName(String gameName){
		instance.gameName = gameName;
	}

	public String getGameName(){
		return instance.gameName;
	}
	
	public void setKdFarePoint(int farePoint){
		instance.kdFarePoint = farePoint;
	}

	public int getKdFarePoint(){
		return instance.kdFarePoint;
	}
	
	public void setImsi(String imsi){
		instance.imsi = imsi;
	}

	public String getImsi(){
		return instance.imsi;
	}
	
	public int getMobileGamePoint() {
		return instance.mobileGamePoint;
	}

	public void setMobileGamePoint(int mobileGamePoint) {
		instance.mobileGamePoint = mobileGamePoint;
	}

	public void setTelecomGameBase(int telecomGameBase){
		instance.telecomGameBase = telecomGameBase;
	}

	public int getTelecomGameBase(){
		return instance.telecomGameBase;
	}
	
	
}
