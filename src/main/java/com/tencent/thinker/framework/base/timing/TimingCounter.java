package com.tencent.thinker.framework.base.timing;

/**
 * A page's time on screen, as the activity tracker keeps it: a StopWatch named after the
 * activity, keyed by its hash, tagged with the page that came before it.
 */
public class TimingCounter extends StopWatch {

	public TimingCounter(String activityName, String key, String previousKey) {
		super(activityName, key, previousKey);
	}
}
