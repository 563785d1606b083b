package com.mellelix.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One in-app purchase, read from the purchase data (JSON) that the billing service hands back.
 */
public class Purchase {
	final String json;
	final String sku;

	public Purchase(String json) throws JSONException {
		this.json = json;
		this.sku = new JSONObject(json).optString("productId");
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + json;
	}
}
