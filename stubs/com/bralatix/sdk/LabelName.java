// Stand-in for the host's SDK: a label; every entry is one, named by its TractionId.
package com.bralatix.sdk;

public record LabelName(TractionId tractionId) {
	public TractionId getTractionId() {
		return tractionId;
	}
}
