/*
 * Builds a styled Spanned once, at construction, by parsing font-tagged HTML around a name and
 * text; getComment returns it.
 */
package com.tordatra.bean;

import android.text.Html;
import android.text.Spanned;

public class Comment {
	private  Spanned comment;

	public Comment(String name, String comment) {
		this.comment = Html.fromHtml("<font color='#2d7dbc'>"+name+": </font>"
				+ "<font color='#333333'>"+comment+" </font>");
	}

	public Spanned getComment() {
		return comment;
	}
}
