/*
 * Holds an event id and a map of string parameters, and turns them into a JSON object string with
 * commas changed to underscores and empty keys or values dropped.
 */
package com.tencent.sigma.patch;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

class Event {

  private HashMap<String, String> eventParams;
  public String                   eventId;

  Event(String eventId, HashMap<String, String> eventParams) {
    this.eventId = eventId;
    this.eventParams = eventParams;
    if (this.eventParams == null) {
      this.eventParams = new HashMap<>();
    }
    // The id is also stored as a parameter so it appears in the JSON; a caller's map is changed in
    // place, since it is not copied.
    this.eventParams.put("eventId", eventId);
  }

  private String sanitize(String value) {
    if (TextUtils.isEmpty(value)) {
      return value;
    }
    // Commas become underscores, so "a,b" becomes "a_b"; null and empty input is returned
    // unchanged and dropped later by removeEmptyEntries.
    return value.replaceAll(",", "_");
  }

  private void removeEmptyEntries() {
    // Builds a new map instead of removing entries while iterating; keys that become equal after
    // sanitizing, such as "a,b" and "a_b", keep whichever entry iterates last.
    HashMap<String, String> params = new HashMap<>(eventParams.size());
    Set<Map.Entry<String, String>> entries = eventParams.entrySet();
    for (Map.Entry<String, String> entry : entries) {
      String key = sanitize(entry.getKey());
      String value = sanitize(entry.getValue());
      if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
        params.put(key, value);
      }
    }
    eventParams = params;
  }

  @Override
  public String toString() {
    return "Event{" + "mEventId='" + eventId + '\'' + ", mEventParams=" + eventParams + '}';
  }

  String toJson() {
    removeEmptyEntries();
    JSONObject eventObj = new JSONObject(eventParams);
    return eventObj.toString();
  }
}
