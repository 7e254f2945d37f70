/*
 * Holds four strings, urunid, beden, resim and renk, set together by the constructor and
 * changeable through setters; toString prints only beden and renk.
 */
package com.renbezo.model;

public class Bedenler {
    private String urunid, beden, resim, renk;
 
    public Bedenler(String urunid, String beden, String resim, String renk) {
        this.urunid = urunid;
        this.beden = beden;
        this.resim = resim;
        this.renk = renk;
    }
 
    /**
     * Returns urunid; the accessor name does not match the field name.
     */
    public String getId() {
        return urunid;
    }
 
    public void setId(String urunid) {
        this.urunid = urunid;
    }
 
    public String getbeden() {
        return beden;
    }
 
    public void setbeden(String beden) {
        this.beden = beden;
    }
 
    public String getresim() {
        return resim;
    }
 
    public void setresim(String resim) {
        this.resim = resim;
    }
    
    public String getrenk() {
        return renk;
    }
 
    public void setrenk(String renk) {
        this.renk = renk;
    }
    
    @Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(" Beden :").append(beden).append(" Renk :").append(renk);
		return sb.toString();

	}
    
}
