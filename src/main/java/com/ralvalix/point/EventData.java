/*
 * Pairs an event name, pn, with its JSON payload, pv; both fields are public and can be changed.
 */
package com.ralvalix.point;

import org.json.JSONObject;

public class EventData {
	public String pn = "";
	public JSONObject pv = null;
	public EventData(String pn, JSONObject pv) { this.pn = pn; this.pv = pv; }
}
