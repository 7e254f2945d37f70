/*
 * Holder of string fields reached through getId (katid), getName (katadi), getAdres (address) and
 * getThumbnailUrl (katresim), the same accessor names Firmalars and Kategori use. The empty
 * constructor leaves all fields unset for filling through setters.
 */
package com.renbezo.model;

public class Games {
    private String katid, katadi, email,address, katresim;
    private int releaseYear;
    private String title;
 
    public Games() {
    }
 
    /**
     * Stores all five arguments, including email, exactly as given.
     */
    public Games(String katid, String katadi, String email,String address,
            String katresim) {
        this.katid = katid;
        this.katadi = katadi;
        this.email = email;
        this.address = address;
        this.katresim = katresim;
    }
 
    public String getId() {
        return katid;
    }
 
    public void setId(String katid) {
        this.katid = katid;
    }
 
    public String getName() {
        return katadi;
    }
 
    public void setName(String katadi) {
        this.katadi = katadi;
    }
 
    public String getAdres() {
        return address;
    }
 
    public void setAdres(String address) {
        this.address = address;
    }
 
    public String getThumbnailUrl() {
        return katresim;
    }
 
    public void setThumbnailUrl(String katresim) {
        this.katresim = katresim;
    }
 
}
