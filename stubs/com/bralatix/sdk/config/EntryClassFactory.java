// Stand-in for the host's SDK: the registered entry classes by name.
package com.bralatix.sdk.config;

import com.bralatix.sdk.EntryClass;
import com.bralatix.sdk.IndexEntryType;

import java.util.HashMap;
import java.util.Map;

public final class EntryClassFactory {
	private final Map<String, EntryClass> entryClasses = new HashMap<>();

	void register(String name, String indexTypeName) {
		entryClasses.put(name, new EntryClass(name, indexTypeName.isEmpty() ? null : new IndexEntryType(indexTypeName)));
	}

	public EntryClass getEntryClass(String name) {
		return entryClasses.get(name);
	}
}
