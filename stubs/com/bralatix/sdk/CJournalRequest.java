// Stand-in for the host's SDK: a journal request with no search of its own yet.
package com.bralatix.sdk;

public final class CJournalRequest extends JournalRequest {
	CJournalRequest(Context context) {
		super(context);
	}
}
