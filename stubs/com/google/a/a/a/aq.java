/*
 * Stand-in for the analytics SDK's hit builder: the fields to send are the keys starting with "&".
 */
package com.google.a.a.a;

import java.util.HashMap;
import java.util.Map;

class aq {

	static Map<String, String> a(Map hit) {
		Map<String, String> params = new HashMap<String, String>();
		for (Object key : hit.keySet()) {
			Object value = hit.get(key);
			if (key instanceof String && ((String) key).startsWith("&") && value != null) {
				params.put(((String) key).substring(1), value.toString());
			}
		}
		return params;
	}
}
