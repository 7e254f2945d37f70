package com.renbezo;

public class Country {
   
	String urunid = null;
	String urunadi = null;
	String fiyati = null;
	String kulid = null;

	public String getCode() {
		return urunid;
	}

	public void setCode(String code) {
		this.urunid = code;
	}

	public String getName() {
		return urunadi;
	}

	public void setName(String name) {
		this.urunadi = name;
	}

	public String getContinent() {
		return fiyati;
	}

	public void setContinent(String continent) {
		this.fiyati = continent;
	}

	public String getRegion() {
		return kulid;
	}

	public void setRegion(String region) {
		this.kulid = region;
	}

}
