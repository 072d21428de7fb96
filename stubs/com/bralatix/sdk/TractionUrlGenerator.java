// Stand-in for the host's SDK: plain relative URLs for an entry and for index types.
package com.bralatix.sdk;

import java.util.Collection;
import java.util.stream.Collectors;

public final class TractionUrlGenerator {
	public String entry(Entry entry) {
		return "/entry/" + entry.getTractionId().getName();
	}

	public String indexType(IndexEntryType type) {
		return "/index/" + type.getShortQueryTypeName();
	}

	public String indexTypes(Collection<IndexEntryType> types) {
		return "/index/" + types.stream().map(IndexEntryType::getShortQueryTypeName).sorted().collect(Collectors.joining("+"));
	}
}
