/*
 * Looks up the entries an audit entry points to and the entries that point back at it, all through
 * TomUtil. The getters for event, profile and standard follow the entry's own labels to the first
 * labelled entry of one class. getStandardEntry tries the entry first and then its profile.
 * getFindings and getFollowUps add type and label terms to the caller's JournalRequest, so the
 * caller owns that request and any search already in it narrows the result as well.
 */
package com.bralatix.audit;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.JournalRequest;
import com.bralatix.sdk.Project;
import com.bralatix.sdk.iter.EntryIterator;
import com.bralatix.sdk.util.SdkServiceUtil;
import com.bralatix.tom.TomUtil;

/**
 * Lookups of the entries an audit entry refers to, and of the findings and follow-ups that refer to
 * an entry.
 */
public final class AuditUtil {
  private AuditUtil() {
  }
  
  public static final Entry getEvent(Entry finding) {
    return TomUtil.getLabelEntry(finding, "audit_event");
  }
  
  public static final Entry getProfile(Entry finding) {
    return TomUtil.getLabelEntry(finding, "audit_profile");
  }
  
  /**
   * The standard the entry carries, else the one its audit profile carries.
   */
  public static final Entry getStandardEntry(Entry entry, JournalRequest jrequest) {
    Entry standardEntry = TomUtil.getLabelEntry(entry, "tom_standard");
    if (standardEntry != null) {
      return standardEntry;
    }
    
    Entry profile = getProfile(entry);
    // An entry with no profile label has nothing to fall back on, so this gives null rather than
    // looking up labels on null.
    return profile == null ? null : TomUtil.getLabelEntry(profile, "tom_standard");
  }
  
  public static final EntryIterator getFindings(Entry subject, JournalRequest jrequest) {
    return TomUtil.getLabelledEntries(subject, "audit_finding", jrequest);
  }
  
  public static final EntryIterator getFollowUps(Entry subject, JournalRequest jrequest) {
    return TomUtil.getLabelledEntries(subject, "task", jrequest);
  }
  
  public static final Entry getProfileTemplate(Context context, Project project) {
    if (project == null) {
      return null;
    }
    
    JournalRequest jrequest = context.createCleanJournalRequest();
    SdkServiceUtil.addConjunctionOrSetSearch(jrequest, "f(type:audit_profile_template)");
    // Among all profile templates, the first one in the request's result order whose project
    // equals the given one wins; with no match the result is null.
    return jrequest.getEntries().stream().filter(entry -> entry.getContainingProject().equals(project)).findFirst().orElse(null);
  }
}
