/*
 * Pairs a product SKU with whether it has been bought, starting as not bought.
 */
package com.nornetra.reversi;

public class BuyApp {	
	public String sku;				
	public boolean purchased;
	
	public BuyApp(String msku) {
		sku=msku;
		purchased=false;	
	}
										
}
