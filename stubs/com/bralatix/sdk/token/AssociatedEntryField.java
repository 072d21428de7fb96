// Stand-in for the host's SDK: a field whose values are the entries associated with an entry.
package com.bralatix.sdk.token;

import com.bralatix.sdk.Entry;
import com.bralatix.sdk.EntrySet;

public abstract class AssociatedEntryField extends EntryField {
	protected abstract EntrySet getAssociatedEntries(Entry entry);

	@Override
	public final ValueSet<Entry> getValues(Entry entry) {
		return new SimplestValueSet<>(this, getAssociatedEntries(entry).getEntries().stream()
		        .map(associated -> new SearchValue<>(this, associated)).toList());
	}

	@Override
	protected final ValueDifferences<Entry> getSupportedDifferences(Entry modifiedEntry, Entry originalEntry) {
		return getDefaultSupportedDifferences(getValues(modifiedEntry), getValues(originalEntry));
	}
}
