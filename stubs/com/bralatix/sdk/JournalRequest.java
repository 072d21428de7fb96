// Stand-in for the host's SDK: a search of the journal; it knows only the terms f(type:..),
// f(label:..) and f(tododone:..), and an entry must match them all.
package com.bralatix.sdk;

import com.bralatix.sdk.iter.EntryIterator;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JournalRequest {
	private static final Pattern TERM = Pattern.compile("f\\((\\w+):(.*?)\\)");

	private final Context context;
	private String search = "";

	JournalRequest(Context context) {
		this.context = context;
	}

	public String getSearch() {
		return search;
	}

	public void setSearch(String search) {
		this.search = search;
	}

	public EntryIterator getEntries() {
		return new EntryIterator(context.getJournal().stream().filter(this::matches).toList());
	}

	private boolean matches(Entry entry) {
		Matcher term = TERM.matcher(search);
		while (term.find()) {
			if (!matches(entry, term.group(1), term.group(2))) {
				return false;
			}
		}
		return true;
	}

	private static boolean matches(Entry entry, String name, String value) {
		IndexEntryType type = entry.getEntryClass().getAssociatedIndexEntryType();
		return switch (name) {
		case "type" -> type != null && type.getShortQueryTypeName().equals(value);
		case "label" -> entry.getLabels().contains(new LabelName(new TractionId(value)));
		case "tododone" -> value.equals(i18n.core(entry.isComplete() ? "taskform_completion_status_label_option_text_done"
		        : "taskform_completion_status_label_option_text_todo"));
		default -> false;
		};
	}
}
