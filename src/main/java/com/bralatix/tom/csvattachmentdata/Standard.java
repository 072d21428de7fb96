/*
 * Builds a map from clause number to StandardClause out of CSV records; the LinkedHashMap keeps
 * the file's order for getClauses, and a repeated number replaces the earlier title but keeps its
 * first position.
 */
package com.bralatix.tom.csvattachmentdata;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.csv.CSVRecord;

/**
 * A standard's clauses by number, from the CSV columns clause and title.
 */
public final class Standard {
	private final Map<String, StandardClause> clauses = new LinkedHashMap<>();

	public Standard(List<CSVRecord> records) {
		for (CSVRecord record : records) {
			clauses.put(record.get("clause"), new StandardClause(record.get("clause"), record.get("title")));
		}
	}

	public final StandardClause getClause(String number) {
		return clauses.get(number);
	}

	public final Collection<StandardClause> getClauses() {
		return clauses.values();
	}
}
