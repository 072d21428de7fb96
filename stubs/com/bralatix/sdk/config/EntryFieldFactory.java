// Stand-in for the host's SDK: the registered entry fields by name; a field whose settings have
// errors is refused.
package com.bralatix.sdk.config;

import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.token.EntryField;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

public final class EntryFieldFactory {
	private final Map<String, EntryField> entryFields = new HashMap<>();

	void register(String name, EntryField field, Configuration configuration) {
		StringWriter errors = new StringWriter();
		if (field.validateConfiguration(configuration, new PrintWriter(errors, true))) {
			throw new IllegalStateException(name + ": " + errors);
		}
		field.setName(name);
		field.setConfiguration(configuration);
		entryFields.put(name, field);
	}

	public EntryField getEntryField(String name) {
		return entryFields.get(name);
	}
}
