/*
 * Lets an object expose the ShopInfoController it owns to other code.
 */
package com.linecorp.lineec.android.controller.shop;

public interface ShopInfoController$ShopInfoAccessable {
	ShopInfoController getShopInfoController();
}
