/*
 * Stand-in for the analytics SDK's tracker: the client id, the campaign to add to the next hit,
 * sampling by the "&sf" rate (percent, 100 when absent) and the send that hands a hit to aj.
 */
package com.google.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class ai {

	final Context i_2;
	final String f;
	final HitStore h;
	boolean d;
	String e;
	private final Map<String, String> fields = new HashMap<String, String>();

	ai(Context context) {
		i_2 = context;
		SharedPreferences prefs = context.getSharedPreferences(ao.PREFS, Context.MODE_PRIVATE);
		String id = prefs.getString("cid", null);
		if (id == null) {
			id = UUID.randomUUID().toString();
			prefs.edit().putString("cid", id).commit();
		}
		f = id;
		h = new HitStore(context);
		fields.put("&v", "1");
		fields.put("&aid", context.getPackageName());
	}

	/** True when the hit falls outside its sample rate and is dropped. */
	boolean c(Map hit) {
		String rate = (String) hit.get("&sf");
		double percent = rate == null ? 100 : Double.parseDouble(rate);
		String cid = (String) hit.get("&cid");
		return (cid == null ? 0 : (cid.hashCode() & 0x7fffffff) % 10000) >= percent * 100;
	}

	/** Adds the tracker's own fields that the hit does not set itself. */
	void d(Map hit) {
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (!hit.containsKey(field.getKey())) {
				hit.put(field.getKey(), field.getValue());
			}
		}
	}

	static String access$1500(ai tracker, Map hit) {
		return "/collect";
	}

	void a(Map<String, String> hit) {
		Map<String, String> params = new HashMap<String, String>(hit);
		params.put("&ht", String.valueOf(System.currentTimeMillis()));
		new aj(this, params).run();
	}
}
