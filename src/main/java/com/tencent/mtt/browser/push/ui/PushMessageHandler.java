/*
 * Relays push messages to the browser. A message of type 5 is decoded into a command and offered
 * to every IBrowserCmdExtension registered for that command string. Their answers are tallied to
 * decide which result to report back for feedback and whether the message is handled here.
 * Messages of any other type, messages with no matching extension, and messages some extension
 * left undecided are emitted as a "PushEngine.handleMessageInMainProcess" event. getState and
 * isReady answer through the IPushMsgHandleService from AppManifest, with 0 or false when none is
 * registered.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.CmdMsg;

import android.os.RemoteException;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.mtt.browser.facade.IBrowserCmdExtension;
import com.tencent.mtt.browser.push.PushMsgCodec;
import com.tencent.mtt.browser.push.RawPushData;
import com.tencent.mtt.browser.push.facade.IPushMsgHandleService;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class PushMessageHandler extends com.tencent.mtt.browser.push.service.PushMessageListener.PushMessageListenerStub
{

	/**
	 * Wraps one decoded CmdMsg together with the ids and feedback flag needed to report its
	 * outcome; it is handed to extensions as the BrowserCmd argument.
	 */
	private static final class PushCmd implements IBrowserCmdExtension.BrowserCmd {

		@Override
		public String getFeature() {
			// Returns null when there is no feature bytes at all, and "" when the bytes cannot be
			// decoded, so callers can tell the two cases apart.
			if (cmdMsg != null && cmdMsg.vFeature != null)
			{
				try
				{
					return new String(cmdMsg.vFeature, "UTF-8");
				}
				catch (UnsupportedEncodingException e)
				{
					return "";
				}
			}
			else
				return null;

		}

		@Override
		public String getCmd() {
			// cmdMsg is non-null for every instance made by create, so this cannot dereference
			// null on that path.
			return cmdMsg.sCmd;
		}

		public int appId;
		public int msgId;
		public boolean needFeedback;
		public CmdMsg cmdMsg;

		public static PushCmd create(int appId, int msgId, int extype, CmdMsg cm) {
			PushCmd pc = new PushCmd();

			pc.appId = appId;
			pc.msgId = msgId;
			pc.cmdMsg = cm;
			// Feedback is requested only when the message's feedback type is exactly 3; any other
			// value means no reportEvent call for this command.
			pc.needFeedback = extype == 3;
			// A message that did not decode to a CmdMsg yields null, which onPush treats as
			// unhandled and returns false.
			if (pc.cmdMsg == null)
				return null;

			return pc;
		}

	}

	/**
	 * Sends a result code with an empty feature string, and only when the command asked for
	 * feedback; a null command is ignored.
	 */
	private void sendResult(PushCmd cmd, byte result) {
		if (cmd == null)
			return;

		if (cmd.needFeedback)
			ServiceManager.getInstance().reportEvent(cmd.appId, cmd.msgId,
					result, "");
	}

	@Override
	public int getState() throws RemoteException {
		IPushMsgHandleService extension = AppManifest.getInstance().queryService(IPushMsgHandleService.class);
		return extension != null ? extension.onCheckBrowserState() : 0;
	}

	void reportHandled(PushCmd cmd) {
		if (cmd == null)
			return;

		// The feature decoded from the command is passed along, so a successful report carries it
		// when present.
		reportSuccess(cmd, cmd.getFeature());
	}

	void reportSuccess(PushCmd cmd, String feature) {
		if (cmd == null)
			return;

		if (cmd.needFeedback)
			ServiceManager.getInstance()
					.reportEvent(cmd.appId, cmd.msgId, (byte) 0, feature != null ? feature : "");

	}

	void reportFailed(PushCmd cmd) {
		// Result 1 marks failure, in contrast to the 0 sent by reportSuccess.
		sendResult(cmd, (byte) 1);
	}

	@Override
	public boolean isReady() throws RemoteException {
		IPushMsgHandleService extension = AppManifest.getInstance()
				.queryService(IPushMsgHandleService.class);
		return extension != null ? extension.isBrowserWindowActive() : false;
	}

	@Override
	public boolean onPushList(int browserState, List<RawPushData> pushDatas) {

		if (pushDatas == null)
			return false;

		boolean ret = false;

		// State 4 skips every message, so the method returns false without calling onPush.
		if (browserState != 4) {
			for (RawPushData data : pushDatas) {
				// ret is overwritten on each pass, so the returned value is the result for the
				// last message only; an empty list returns false.
				ret = onPush(data);
			}

		}

		return ret;

	}

	@Override
	public boolean onPush(RawPushData data) {
		
		if (data.mType == 5) {
			CmdMsg cm = PushMsgCodec.toCmdMsg(data);

			PushCmd pushCmd = PushCmd.create(data.mAppId, data.mMsgId,
					data.mNeedFeedback, cm);
			if (pushCmd == null)
				return false;

			String cmd = pushCmd.getCmd();

			IBrowserCmdExtension[] extensions = AppManifest.getInstance()
					.queryExtensions(IBrowserCmdExtension.class, cmd);

			boolean needPassToMainProcess = false;
			// With no extension for this command, control falls through to the main-process event.
			if (extensions != null && extensions.length > 0)
			{
				int falseCount = 0, trueCount = 0, nullCount = 0;
				for (IBrowserCmdExtension extension: extensions)
				{
					try
					{
						// Each extension answers TRUE (handled), FALSE (failed) or null (no
						// decision); an exception counts the same as FALSE.
						Boolean ret = extension.receiveBrowserCmd(cmd, pushCmd, null);
						if (ret == null)
							nullCount ++;
						else
						{
							if (Boolean.TRUE.equals(ret))
								trueCount ++;
							else
								falseCount ++;
						}

					}
					catch (Exception e)
					{
						falseCount ++;
					}
				}
				// Failure wins over success: for answers true, null and false, falseCount is 1, so
				// reportFailed runs, and nullCount is 1, so the message is also passed on. When
				// all answers are null, nothing is reported.
				if (falseCount > 0)
					reportFailed(pushCmd);
				else if (trueCount > 0)
					reportHandled(pushCmd);

				// Only handled locally when every extension gave a definite answer
				needPassToMainProcess = nullCount != 0;
				if (! needPassToMainProcess)
					return true;
			}

		}

		// Boolean is immutable, so handlers of the event cannot change this object and this path
		// returns false.
		Boolean ret = new Boolean(false);

		EventEmiter.getDefault().emit(
				new EventMessage("PushEngine.handleMessageInMainProcess",
						new Object[] { data, ret }));

		return ret;
	}

}
