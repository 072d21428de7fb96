// Stand-in for the host's SDK: the entries a search found; the plug-in reads them whole.
package com.bralatix.sdk.iter;

import com.bralatix.sdk.Entry;

import java.util.List;
import java.util.stream.Stream;

public class EntryIterator {
	public static final EntryIterator EMPTY_ENTRY_ITERATOR = new EntryIterator(List.of());

	private final List<Entry> entries;

	public EntryIterator(List<Entry> entries) {
		this.entries = entries;
	}

	public boolean hasNext() {
		return !entries.isEmpty();
	}

	public int size() {
		return entries.size();
	}

	public Stream<Entry> stream() {
		return entries.stream();
	}
}
