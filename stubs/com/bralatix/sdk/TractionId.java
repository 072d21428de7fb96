// Stand-in for the host's SDK: the id of an entry, a name such as "2:14".
package com.bralatix.sdk;

public record TractionId(String name) {
	public String getName() {
		return name;
	}
}
