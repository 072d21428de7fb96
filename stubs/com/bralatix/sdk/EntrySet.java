// Stand-in for the host's SDK: a set of entries.
package com.bralatix.sdk;

import com.bralatix.sdk.iter.EntryIterator;

public class EntrySet {
	private final EntryIterator entries;

	EntrySet(EntryIterator entries) {
		this.entries = entries;
	}

	public EntryIterator getEntries() {
		return entries;
	}
}
