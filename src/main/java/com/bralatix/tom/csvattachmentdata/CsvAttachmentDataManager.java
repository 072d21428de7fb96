package com.bralatix.tom.csvattachmentdata;

import com.bralatix.sdk.Entry;

import java.io.IOException;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVRecord;

/**
 * Reads an entry's data from its CSV attachment, whose first line names the columns.
 */
public final class CsvAttachmentDataManager<T> {
	/**
	 * The first record names the columns and is not returned as data. Records are read by column
	 * name, and reading a column the header lacks throws.
	 */
	private static final CSVFormat FORMAT = CSVFormat.DEFAULT.builder().setHeader().setSkipHeaderRecord(true).get();

	private final BiFunction<Entry, List<CSVRecord>, T> factory;

	public CsvAttachmentDataManager(BiFunction<Entry, List<CSVRecord>, T> factory) {
		this.factory = factory;
	}

	/**
	 * Null for a null entry or one with no CSV attachment.
	 */
	public final T getData(Entry entry) {
		if (entry == null) {
			return null;
		}
		for (Map.Entry<String, String> attachment : entry.getAttachments().entrySet()) {
			// The first attachment ending in .csv in any case wins, e.g. "Clauses.CSV". Nothing is
			// cached, so every call parses again.
			if (attachment.getKey().toLowerCase().endsWith(".csv")) {
				try {
					return factory.apply(entry, FORMAT.parse(new StringReader(attachment.getValue())).getRecords());
				} catch (IOException e) {
					// Read errors are rethrown unchecked, so callers need no throws clause.
					throw new UncheckedIOException(e);
				}
			}
		}
		return null;
	}
}
