/*
 * Product record that YildirimFirmalar fills from the JSON keys katid, urunid, urunadi, urunresim,
 * detay and fiyati and that FirmaAdapter reads to fill each row. The accessors map getId to
 * urunid, getName to urunadi and getThumbnailUrl to urunresim; the others match their fields.
 */
package com.renbezo.model;

public class Firmalars {
    private String urunid, katid, urunadi,detay, urunresim,fiyati;
    /**
     * Leaves every field null; the JSON parser uses it and then calls each setter.
     */
    public Firmalars() {
    }
 
    /**
     * Parameter order puts urunresim before detay, unlike the field declaration, so callers must
     * pass the image URL fifth-to-last and the detail after it.
     */
    public Firmalars(String urunid, String katid,String urunadi, String urunresim, String detay, String fiyati) {
        this.urunid = urunid;
        this.katid = katid;
        this.urunadi = urunadi;
        this.detay = detay;
        this.urunresim = urunresim;
        this.fiyati = fiyati;
    }
 
    public String getId() {
        return urunid;
    }
 
    public void setId(String urunid) {
        this.urunid = urunid;
    }
 
    public String getKatid() {
        return katid;
    }
 
    public void setKatid(String katid) {
        this.katid = katid;
    }
    
    public String getName() {
        return urunadi;
    }
 
    public void setName(String urunadi) {
        this.urunadi = urunadi;
    }
   
    public String getdetay() {
        return detay;
    }
    
    public void setdetay(String detay) {
        this.detay = detay;
    }
 
    public String getThumbnailUrl() {
        return urunresim;
    }
 
    public void setThumbnailUrl(String urunresim) {
        this.urunresim = urunresim;
    }
 
    public String getfiyati() {
        return fiyati;
    }
 
    public void setfiyati(String fiyati) {
        this.fiyati = fiyati;
    }
}
