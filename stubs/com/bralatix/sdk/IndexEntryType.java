// Stand-in for the host's SDK: the index type of entry classes, searched as f(type:name).
package com.bralatix.sdk;

public record IndexEntryType(String shortQueryTypeName) {
	public String getShortQueryTypeName() {
		return shortQueryTypeName;
	}
}
