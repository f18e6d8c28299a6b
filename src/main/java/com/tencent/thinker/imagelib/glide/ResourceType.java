/*
 * Maps a wanted resource kind to the matching RequestManager call: BITMAP, GIF and FILE override
 * as(), while DRAWABLE uses the base method's asDrawable().
 */
package com.tencent.thinker.imagelib.glide;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

public enum ResourceType {
	DRAWABLE,
	BITMAP {
		@Override
		public RequestBuilder as(RequestManager requestManager) {
			return requestManager.asBitmap();
		}
	},
	GIF {
		@Override
		public RequestBuilder as(RequestManager requestManager) {
			return requestManager.asGif();
		}
	},
	FILE {
		@Override
		public RequestBuilder as(RequestManager requestManager) {
			return requestManager.asFile();
		}
	},
	;

	public RequestBuilder as(RequestManager requestManager) {
		return requestManager.asDrawable();
	}
}
