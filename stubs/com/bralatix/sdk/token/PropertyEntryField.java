// Stand-in for the host's SDK: a field whose value is the entry property of the field's own name.
package com.bralatix.sdk.token;

import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Entry;

import java.io.PrintWriter;

public final class PropertyEntryField extends EntryField {
	@Override
	public boolean validateConfiguration(Configuration configuration, PrintWriter errorWriter) {
		return false;
	}

	@Override
	public ValueSet<String> getValues(Entry entry) {
		return createDefaultValueSetForString(entry.getProperties().getProperty(getName()));
	}

	@Override
	protected ValueDifferences<String> getSupportedDifferences(Entry modifiedEntry, Entry originalEntry) {
		return getDefaultSupportedDifferences(getValues(modifiedEntry), getValues(originalEntry));
	}
}
