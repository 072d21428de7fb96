/*
 * Gives one effective outcome code per entry: the value of the tom_risk_outcome_adjusted field
 * when it has one, otherwise the value of tom_risk_outcome_raw. Both fields are looked up by name
 * from the server's field factory on each call. Differences compare the effective values of the
 * two versions.
 */
package com.bralatix.tom.token;

import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.config.EntryFieldFactory;
import com.bralatix.sdk.config.ServerConfiguration;
import com.bralatix.sdk.token.EntryField;

import java.io.PrintWriter;

public final class RiskOutcomeEffectiveEntryPropertyEntryField extends EntryField {

	private static final EntryFieldFactory entryFields() {
		return ServerConfiguration.getInstance().getEntryFieldFactory();
	}

	private final EntryField raw() {
		return entryFields().getEntryField("tom_risk_outcome_raw");
	}

	private final EntryField adjusted() {
		return entryFields().getEntryField("tom_risk_outcome_adjusted");
	}

	@Override
	@SuppressWarnings("deprecation")
	public final boolean validateConfiguration(Configuration config, PrintWriter errorStream) {
		return false;
	}

	@Override
	public final boolean supportsMultipleValues() {
		return false;
	}

	@Override
	public final ValueSet<String> getValues(Entry entry) {
		ValueSet<String> adjusted = adjusted().getValues(entry);
		// An empty adjusted set, such as when no adjustment is recorded, falls back to the raw
		// outcome.
		if (adjusted.isEmpty()) {
			return raw().getValues(entry);
		}
		return adjusted;
	}

	@Override
	protected ValueDifferences<String> getSupportedDifferences(Entry current, Entry previous) {
		return getDefaultSupportedDifferences(getValues(current), getValues(previous));
	}
}
