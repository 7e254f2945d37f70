/*
 * Mutable holder of five strings. The empty constructor leaves every field null for filling
 * through setters, while the other sets all five at once. Two accessors differ from their fields:
 * getKmpResUrl and setKmpResUrl use kmpresim, and getkmpdetay and setkmpdetay use detay.
 */
package com.renbezo.model;

public class BtnKampanyalar {
 
    private String kmpid;
    private String kmpadi;
    private String kmpresim;
    private String kmptel;
    private String detay;
	
    
    public BtnKampanyalar() {
	}

	/**
	 * Arguments are stored in the order given; no argument is checked or changed.
	 */
	public BtnKampanyalar(String kmpid, String kmpadi, String kmpresim,
			String kmptel, String detay) {
		super();
		this.kmpid = kmpid;
		this.kmpadi = kmpadi;
		this.kmpresim = kmpresim;
		this.kmptel = kmptel;
		this.detay = detay;
	}

    
 
    public String getKmpId() {
        return kmpid;
    }
 
    public void setKmpId(String kmpid) {
        this.kmpid = kmpid;
    }
    
    public String getKmpAdi() {
        return kmpadi;
    }
 
    public void setKmpAdi(String kmpadi) {
        this.kmpadi = kmpadi;
    }
 
    public String getKmpResUrl() {
        return kmpresim;
    }
 
    public void setKmpResUrl(String kmpresim) {
        this.kmpresim = kmpresim;
    }
 
    public String getkmptel() {
        return kmptel;
    }
 
    public void setkmptel(String kmptel) {
        this.kmptel = kmptel;
    }
    
    public String getkmpdetay() {
        return detay;
    }
    
    public void setkmpdetay(String detay) {
        this.detay = detay;
    }
}
