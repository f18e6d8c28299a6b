/*
 * Sends "like" and post-comment requests for one content key through ProtocolManager. Request ids
 * are not kept, and neither method reports a result back to its caller.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import com.tencent.qqlive.mediaplayer.bullet.protocol.IProtocolListener;
import com.tencent.qqlive.mediaplayer.bullet.protocol.ProtocolManager;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMLikeRequest;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMPostCommentRequest;
import com.tencent.qqlive.mediaplayer.bullet.protocol.jce.DMPostCommentResponse;
import com.taf.JceStruct;

public class DMPostCommentModel implements IProtocolListener {
	private String mDMContentKey = null;

	public DMPostCommentModel(String mDMContentKey) {
		this.mDMContentKey = mDMContentKey;
	}

	public void postLike(long commentId) {
		// Without a content key nothing is sent.
		if (mDMContentKey == null) {
			return;
		}
		DMLikeRequest request = new DMLikeRequest();
		request.ddwCommentId = commentId;
		request.DMContentKey = mDMContentKey;
		int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);
	}

	public void postComment(String content, long timePoint, String headUrl, String nickName) {
		// A null comment is not sent; head URL and nickname go out as given, null included.
		if (mDMContentKey == null || content == null) {
			return;
		}
		DMPostCommentRequest request = new DMPostCommentRequest();
		request.sContent = content;
		request.dwTimePoint = timePoint;
		request.DMContentKey = mDMContentKey;
		request.strHeadUrl = headUrl;
		request.strNickName = nickName;
		int requestId = ProtocolManager.createRequestId();
		ProtocolManager.getInstance().sendRequest(requestId, request, this);

	}

	@Override
	public void onProtocoRequestFinish(int requestId, int reason, JceStruct requestStruct, JceStruct responseStruct) {
		if (responseStruct == null) {
			return;
		}
		if (responseStruct instanceof DMPostCommentResponse) {

		} else {

		}
	}
}
