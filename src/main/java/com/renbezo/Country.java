/*
 * Plain holder for one cart row's product id, name, price and user name, all kept as strings.
 * getCode and getName read urunid and urunadi.
 */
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

	public String getFiyati() {
		return fiyati;
	}

	public void setFiyati(String fiyati) {
		this.fiyati = fiyati;
	}

	public String getKulid() {
		return kulid;
	}

	public void setKulid(String kulid) {
		this.kulid = kulid;
	}

}
