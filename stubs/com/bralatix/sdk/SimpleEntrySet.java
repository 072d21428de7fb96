// Stand-in for the host's SDK: the entry set of an iterator's entries.
package com.bralatix.sdk;

import com.bralatix.sdk.iter.EntryIterator;

public final class SimpleEntrySet extends EntrySet {
	private SimpleEntrySet(EntryIterator entries) {
		super(entries);
	}

	public static SimpleEntrySet createInstance(JournalRequest jrequest, EntryIterator entries) {
		return new SimpleEntrySet(entries);
	}
}
