package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * DRAWABLE uses the default as(). Each other constant overrides it with its own RequestManager
 * call.
 */
public enum ResourceType {
	DRAWABLE,
	BITMAP {
		@Override
		public RequestBuilder as(RequestManager requestManager) {
			return requestManager.ʻ();
		}
	},
	GIF {
		@Override
		public RequestBuilder as(RequestManager requestManager) {
			return requestManager.ʼ();
		}
	},
	FILE {
		@Override
		public RequestBuilder as(RequestManager requestManager) {
			return requestManager.ʾ();
		}
	},
	;

	public RequestBuilder as(RequestManager requestManager) {
		return requestManager.ʽ();
	}
}
