/*
 * Holds a clause's number and title; getDisplayText joins them with one space, so 8.4 and Control
 * of external providers give "8.4 Control of external providers".
 */
package com.bralatix.tom.csvattachmentdata;

/**
 * One clause of a standard.
 */
public final class StandardClause {
	private final String number;
	private final String title;

	public StandardClause(String number, String title) {
		this.number = number;
		this.title = title;
	}

	public final String getNumber() {
		return number;
	}

	public final String getTitle() {
		return title;
	}

	public final String getDisplayText() {
		return number + " " + title;
	}
}
