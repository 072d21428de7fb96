// Stand-in for the host's SDK: the class of an entry, with its index type (may be null).
package com.bralatix.sdk;

public record EntryClass(String name, IndexEntryType indexEntryType) {
	public String getName() {
		return name;
	}

	public IndexEntryType getAssociatedIndexEntryType() {
		return indexEntryType;
	}

	@Override
	public String toString() {
		return name;
	}
}
