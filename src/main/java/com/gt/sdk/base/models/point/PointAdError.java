/*
 * Builds an error report event on top of PointAd: create fills the inherited type, category and
 * event fields and stores the numeric code as text, so 404 becomes "404". It sets the message only
 * when it is non-empty, so a null or "" message leaves error_message null.
 */
package com.gt.sdk.base.models.point;

import android.text.TextUtils;

public final class PointAdError extends PointAd {

	private String error_code;

	private String error_message;

	public static PointAdError create(String category, String event_type, int errorCode, String errorMessage) {
		PointAdError pointAdError = new PointAdError();
		pointAdError.setAc_type("101");
		pointAdError.setCategory(category);
		pointAdError.setEvent_type(event_type);
		pointAdError.setError_code(String.valueOf(errorCode));
		if (!TextUtils.isEmpty(errorMessage)) {
			pointAdError.setError_message(errorMessage);

		}

		return pointAdError;
	}

	public String getError_code() {
		return error_code;
	}

	public String getError_message() {
		return error_message;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public void setError_message(String error_message) {
		this.error_message = error_message;
	}
}
