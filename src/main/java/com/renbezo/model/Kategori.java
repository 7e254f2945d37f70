/*
 * Holder of three strings read through getId (ProductId), getName (ProductName) and
 * getThumbnailUrl (image), either filled by the three-argument constructor or left null by the
 * empty one and set later.
 */
package com.renbezo.model;

public class Kategori {
 
    private String ProductId;
    private String ProductName;
    private String image;
    
    public Kategori() {
	}
 
	/**
	 * Arguments are stored in order id, name, image without checks.
	 */
	public Kategori(String ProductId, String ProductName, String image) {
		this.ProductId = ProductId;
		this.ProductName = ProductName;
		this.image = image;
	}
 
 
    public String getId() {
        return ProductId;
    }
 
    public void setId(String ProductId) {
        this.ProductId = ProductId;
    }
    
    public String getName() {
        return ProductName;
    }
 
    public void setName(String ProductName) {
        this.ProductName = ProductName;
    }
 
    public String getThumbnailUrl() {
        return image;
    }
 
    public void setThumbnailUrl(String image) {
        this.image = image;
    }
 
}
