/*
 * Holds the shared base web address as a single string constant.
 */
package com.renbezo;

public class AppConstants {
	
	
	 public static final String BASE_URL="http://www.shop.example/";
	
	
}
