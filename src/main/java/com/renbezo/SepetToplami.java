/*
 * Mutable holder for one double total, starting at 0.0.
 */
package com.renbezo;

public class SepetToplami {

	double fiyati = 0.0;
	
	
	public double gettoplam() {
		return fiyati;
	}
	
	public void settoplam(double fiyati) {
		this.fiyati = fiyati;
	}
	

}
