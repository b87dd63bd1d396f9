// Stand-in for the Hyphenate (Easemob) SDK's EMTextMessageBody: the real SDK's cloud can't be had; in-process replacement.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {
	private final String message;

	public EMTextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
