package com.bralatix.tom.csvattachmentdata;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.TractionUrlGenerator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVRecord;

/**
 * A risk matrix's cells by outcome code, from the CSV columns code, classification, description,
 * sort and color.
 */
public final class RiskMatrix {
	private final Entry entry;
	private final Map<String, RiskMatrixCell> cells = new HashMap<>();

	public RiskMatrix(Entry entry, List<CSVRecord> records) {
		this.entry = entry;
		for (CSVRecord record : records) {
			// A later row with the same code replaces the earlier cell. Any malformed row stops
			// the whole matrix from being built.
			cells.put(record.get("code"), new RiskMatrixCell(record));
		}
	}

	/**
	 * Null for a code the CSV does not list.
	 */
	public final RiskMatrixCell getCell(String code) {
		return cells.get(code);
	}

	public final String getDisplayUrl(Context context, TractionUrlGenerator urlgen) {
		return urlgen.entry(entry);
	}
}
