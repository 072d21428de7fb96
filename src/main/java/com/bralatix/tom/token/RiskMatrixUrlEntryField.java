/*
 * Gives a single value per entry: the display URL of the risk matrix that TomUtil finds for that
 * entry, built with the current scope's URL generator. An entry with no matrix gives no URL, and
 * differences compare the URLs of both versions.
 */
package com.bralatix.tom.token;

import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.token.EntryField;
import com.bralatix.tom.TomUtil;
import com.bralatix.tom.csvattachmentdata.RiskMatrix;

import java.io.PrintWriter;

public final class RiskMatrixUrlEntryField extends EntryField {
	@Override
	public final boolean validateConfiguration(Configuration config, PrintWriter errorStream) {
		return false;
	}

	@Override
	public final boolean supportsMultipleValues() {
		return false;
	}

	@Override
	public final ValueSet<String> getValues(Entry entry) {
		return createDefaultValueSetForString(getRiskMatrixUrl(entry));
	}

	@Override
	protected ValueDifferences<String> getSupportedDifferences(Entry current, Entry previous) {
		return getDefaultSupportedDifferences(getValues(current), getValues(previous));
	}

	public final String getRiskMatrixUrl(Entry entry) {
		RiskMatrix matrix = getRiskMatrix(entry);
		if (matrix == null) {
			return null;
		}
		Context context = entry.getContext();
		// The generator comes from the context's current scope, so the resulting URL depends on
		// the scope the entry is being handled in.
		return matrix.getDisplayUrl(context, context.getCurrentScope().getCurrentUrlGenerator());
	}

	public final RiskMatrix getRiskMatrix(Entry entry) {
		return TomUtil.getRiskMatrix(entry);
	}
}
