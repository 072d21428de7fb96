// Stand-in for the host's SDK: an entry iterator over a given collection.
package com.bralatix.sdk.iter;

import com.bralatix.sdk.Entry;
import com.bralatix.sdk.JournalRequest;

import java.util.List;

public final class CollectionEntryIterator extends EntryIterator {
	private CollectionEntryIterator(List<Entry> entries) {
		super(entries);
	}

	public static CollectionEntryIterator getSingletonOrEmptyInstance(Entry entry, JournalRequest jrequest) {
		return new CollectionEntryIterator(entry == null ? List.of() : List.of(entry));
	}
}
