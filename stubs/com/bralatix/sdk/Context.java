// Stand-in for the host's SDK: the current request, holding the journal of entries in memory.
package com.bralatix.sdk;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

public final class Context {
	private final Map<TractionId, Entry> journal = new LinkedHashMap<>();
	private final SharedData sharedData = new SharedData();

	public Entry createEntry(String name, String entryClassName, int projectId) {
		Entry entry = new Entry(this, name, entryClassName, projectId);
		journal.put(entry.getTractionId(), entry);
		return entry;
	}

	public Entry getEntry(TractionId tractionId) {
		return journal.get(tractionId);
	}

	Collection<Entry> getJournal() {
		return journal.values();
	}

	public CJournalRequest createCleanJournalRequest() {
		return new CJournalRequest(this);
	}

	public Scope getCurrentScope() {
		return new Scope();
	}

	public SharedData getSharedData() {
		return sharedData;
	}

	public static final class Scope {
		public TractionUrlGenerator getCurrentUrlGenerator() {
			return new TractionUrlGenerator();
		}
	}

	public static final class SharedData {
		private final Map<String, Object> data = new HashMap<>();

		public <T> T getOrCreateAndPut(String key, Class<T> type, Supplier<T> supplier) {
			Object value = data.get(key);
			if (value != null) {
				return type.cast(value);
			}
			T created = supplier.get();
			if (created != null) {
				data.put(key, created);
			}
			return created;
		}
	}
}
