/*
 * Associated-entry token field that yields the standard entry linked to an entry. One clean
 * journal request serves both the lookup and the resulting set. That set is built by
 * getSingletonOrEmptyInstance, so it holds at most the one standard entry.
 */
package com.bralatix.audit.token;

import com.bralatix.audit.AuditUtil;
import com.bralatix.sdk.CJournalRequest;
import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.EntrySet;
import com.bralatix.sdk.SimpleEntrySet;
import com.bralatix.sdk.iter.CollectionEntryIterator;
import com.bralatix.sdk.token.AssociatedEntryField;

import java.io.PrintWriter;

public final class AuditEntryStandardEntryField extends AssociatedEntryField {
  public final boolean validateConfiguration(Configuration configuration, PrintWriter errorWriter) {
    return false;
  }
  
  protected final EntrySet getAssociatedEntries(Entry entry) {
    CJournalRequest jrequest = entry.getContext().createCleanJournalRequest();
    Entry standardEntry = AuditUtil.getStandardEntry(entry, jrequest);
    return SimpleEntrySet.createInstance(jrequest, CollectionEntryIterator.getSingletonOrEmptyInstance(standardEntry, jrequest));
  }
}
