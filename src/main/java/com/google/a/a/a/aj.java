/*
 * If the map's "&cid" entry is empty, run() fills it from b.f. Unless the checks through ao and
 * b.c stop it, it then merges the parsed b.e entries once and hands the map, with its "&ht" time,
 * to b.h.
 */
package com.google.a.a.a;

import android.text.TextUtils;

import java.util.Map;

class aj implements Runnable {
	final ai b;
	final Map a;
	aj(ai tracker, Map params) {
		super();
		this.b = tracker;
		this.a = params;
	}
	
	@Override
	public void run() {
	    if (TextUtils.isEmpty((CharSequence)a.get("&cid"))) {
	      a.put("&cid", b.f);
	    }

	    if (!ao.a(b.i_2).c() && !b.c(a)) {
	      if (!TextUtils.isEmpty(b.e)) {
	        am.a().a(true);
	        a.putAll((new au()).a(b.e).a());
	        am.a().a(false);
	        // Clearing b.e means later runs skip this merge unless b.e is set again.
	        b.e=null;
	      }

	      b.d(a);

	      Map paramsToSend = aq.a(a);
	      // "&ht" must hold a decimal long; a missing or non-numeric value makes parseLong throw
	      // NumberFormatException.
	      long hitTimeInMilliseconds = Long.parseLong((String)a.get("&ht"));
	      b.h.a(paramsToSend, Long.valueOf(hitTimeInMilliseconds), ai.access$1500(b, a), b.d);
	    }
	  }
}
