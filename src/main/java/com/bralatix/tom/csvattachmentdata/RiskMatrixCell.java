/*
 * Holds one CSV row of a risk matrix, read by column name; only sort is converted, trimmed and
 * parsed to an int, so " 2 " gives 2, while text that is not a number throws
 * NumberFormatException.
 */
package com.bralatix.tom.csvattachmentdata;

import org.apache.commons.csv.CSVRecord;

/**
 * One outcome of a risk matrix.
 */
public final class RiskMatrixCell {
	private final String code;
	private final String classification;
	private final String description;
	private final int sortValue;
	private final String color;

	RiskMatrixCell(CSVRecord record) {
		this.code = record.get("code");
		this.classification = record.get("classification");
		this.description = record.get("description");
		this.sortValue = Integer.parseInt(record.get("sort").trim());
		this.color = record.get("color");
	}

	public final String getCode() {
		return code;
	}

	public final String getClassification() {
		return classification;
	}

	public final String getDescription() {
		return description;
	}

	public final int getSortValue() {
		return sortValue;
	}

	public final String getColor() {
		return color;
	}
}
