/*
 * Forwards Hippy engine lifecycle events to the browser's statistics services. Engine load start
 * and engine load result each send a StatManager event, and the result code chooses the success or
 * failure event. The result is also passed to QBHippyStatManager with its code and exception.
 * Bridge ANR messages go to QBHippyStatManager, although needReportBridgeANR returns false.
 */
package com.tencent.mtt.hippy.qb.adapter.monitor;

import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorAdapter;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorEvent;
import com.tencent.mtt.hippy.qb.stat.QBHippyStatManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class QBHippyEngineMonitorAdapter implements HippyEngineMonitorAdapter
{
	@Override
	public void reportDoCallNatives(String moduleName, String moduleFunc)
	{
	}

	@Override
	public void reportEngineLoadStart()
	{
		StatManager.getInstance().reportEvent("BONHP00_301");
	}

	@Override
	public void reportEngineLoadResult(int result, int code, List<HippyEngineMonitorEvent> monitorEventList,
									   Throwable e)
	{
		String engineCommon = "BONHP00_303";

		// Only result 0 counts as success; any other value reports the failure event here and a
		// false success flag below.
		if (result == 0)
		{
			engineCommon = "BONHP00_302";
		}

		StatManager.getInstance().reportEvent(engineCommon);

		String bsp = null;

		// Result 2 is tagged with the extra value "2"; every other result passes null.
		if (result == 2)
		{
			bsp = "2";
		}

		QBHippyStatManager.doEngineReport(result == 0, bsp, code, e);

		if (monitorEventList != null && !monitorEventList.isEmpty())
		{
			for (HippyEngineMonitorEvent engineMonitorEvent : monitorEventList)
			{
			}
		}
	}

	@Override
	public void reportModuleLoadComplete(HippyRootView hippyRootView, int code, List<HippyEngineMonitorEvent> monitorEventList)
	{
		if (monitorEventList != null && !monitorEventList.isEmpty())
		{
			CopyOnWriteArrayList<HippyEngineMonitorEvent> engineMonitorEventList =
				new CopyOnWriteArrayList<HippyEngineMonitorEvent>(monitorEventList);

			for (HippyEngineMonitorEvent engineMonitorEvent : engineMonitorEventList)
			{
			}
		}
	}

	@Override
	public boolean needReportBridgeANR()
	{
		return false;
	}

	@Override
	public void reportBridgeANR(String msg)
	{
		QBHippyStatManager.doBridgeANRReport(msg);
	}
}
