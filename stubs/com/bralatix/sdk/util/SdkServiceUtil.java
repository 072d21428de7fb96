// Stand-in for the host's SDK: sets a request's search, or adds a term to it.
package com.bralatix.sdk.util;

import com.bralatix.sdk.JournalRequest;

public final class SdkServiceUtil {
	public static void addConjunctionOrSetSearch(JournalRequest jrequest, String term) {
		jrequest.setSearch(jrequest.getSearch().isEmpty() ? term : jrequest.getSearch() + " AND " + term);
	}
}
