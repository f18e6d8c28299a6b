/*
 * Selects which RequestBuilder.load overload receives a model: each constant casts the Object to
 * its own type so Glide picks the matching overload, and the base method passes the Object to
 * load(Object).
 */
package com.tencent.thinker.imagelib.glide;

import android.net.Uri;

import com.bumptech.glide.RequestBuilder;

import java.io.File;

public enum ModelType {
	STRING {
		@Override
		public RequestBuilder load(RequestBuilder requestBuilder, Object model) {
			// A model of another type throws ClassCastException here, and the same holds for each
			// constant.
			return requestBuilder.load((String) model);
		}
	},
	INTEGER {
		@Override
		public RequestBuilder load(RequestBuilder requestBuilder, Object model) {
			return requestBuilder.load((Integer) model);
		}
	},
	URI {
		@Override
		public RequestBuilder load(RequestBuilder requestBuilder, Object model) {
			return requestBuilder.load((Uri) model);
		}
	},
	FILE {
		@Override
		public RequestBuilder load(RequestBuilder requestBuilder, Object model) {
			return requestBuilder.load((File) model);
		}
	},
	;

	public RequestBuilder load(RequestBuilder requestBuilder, Object model) {
		return requestBuilder.load(model);
	}


}
