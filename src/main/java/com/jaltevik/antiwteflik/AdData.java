/*
 * Holds the settings of one interstitial ad: whether it is AdMob, whether it is a backup, its
 * position, its load state and its ad id. Both init methods set the same fields, start the state
 * at ADLoading and return this, so a call can follow the constructor directly.
 */
package com.jaltevik.antiwteflik;

public class AdData {
	
	Object Value;
	Object interstitial;
	Number isAdmob;
	Number isBackup;
	Number adPostion;
	InterstitialState adState;
	String AppID;
	String adID;
	
	public AdData(){}
	public AdData(Object data){
		this.Value = data;
	}
	
	public AdData initBackupAdData(boolean isAdMob, String adID){
		
		// The boolean is stored as 1 or 0 in a Number field.
		this.isAdmob = isAdMob?1:0;
		this.isBackup = 1;
		this.adID = adID;
		this.adState = InterstitialState.ADLoading;
		// Backup ads always take position 0.
		this.adPostion = 0;

		return this;
	}
	
	public AdData initPositionAdData(String position, boolean isAdMob, String adID){
		this.isAdmob = isAdMob?1:0;
		this.isBackup = 0;
		this.adID = adID;
		this.adState = InterstitialState.ADLoading;
		// position must be a decimal integer string. Null or any other text throws
		// NumberFormatException.
		this.adPostion = Integer.valueOf(position);

		return this;
	}
}
