/*
 * Token field that outputs one property of the standard clause referenced by an entry.
 * setConfiguration chooses which clause property to use via clause_property_name.
 * getStandardClauseValue walks from the entry to its standard entry, the Standard data and then
 * the clause, returning null at the first missing link. getValues turns that result into a single
 * string value or an empty set.
 */
package com.bralatix.audit.token;

import com.bralatix.audit.AuditUtil;
import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.props.SimpleProperties;
import com.bralatix.sdk.token.EntryField;
import com.bralatix.tom.TomUtil;
import com.bralatix.tom.csvattachmentdata.Standard;
import com.bralatix.tom.csvattachmentdata.StandardClause;
import com.bralatix.tom.token.StandardClausePropertyEntryField;
import com.tractionsoftware.commons.util.ObjectsUtil;

import java.io.PrintWriter;

public final class AuditEntryStandardClauseEntryField extends EntryField {
  /**
   * Set in setConfiguration and read in getStandardClauseValue, so configuration must be applied
   * before any values are requested. DISPLAY_TEXT is the default handed to enumFromString.
   */
  private volatile StandardClausePropertyEntryField.Property prop;
   
  public final boolean validateConfiguration(Configuration configuration, PrintWriter errorWriter) {
    return false;
  }
  
  @Override
  public final void setConfiguration(Configuration configuration) {
    super.setConfiguration(configuration);
    prop = ObjectsUtil.enumFromString(StandardClausePropertyEntryField.Property.class, SimpleProperties.loadString(getConfiguration(), "clause_property_name"), StandardClausePropertyEntryField.Property.DISPLAY_TEXT);
  }
  
  public final boolean supportsMultipleValues() {
    return false;
  }
  
  @Override
  public final ValueSet<String> getValues(Entry entry) {
    String value = getStandardClauseValue(entry);
    if (value == null) {
      return emptyValues();
    } else {
      return createDefaultValueSetForString(value);
    }
  }
  
  /**
   * Both sides go through getValues, so the differences compare the single resolved clause
   * strings.
   */
  protected ValueDifferences<String> getSupportedDifferences(Entry modifiedEntry, Entry originalEntry) {
    return getDefaultSupportedDifferences(getValues(modifiedEntry), getValues(originalEntry));
  }
  
  // Helper methods:
  public final String getStandardClauseValue(Entry entry) {
    if (!matchesRequiredType(entry)) {
      return null;
    }
    
    Entry standardEntry = AuditUtil.getStandardEntry(entry, entry.getContext().createCleanJournalRequest());
    if (standardEntry == null) {
      return null;
    }
    
    Standard standard = TomUtil.getStandardManager().getData(standardEntry);
    if (standard == null) {
      return null;
    }
    
    // The clause key comes from the entry's own tom_standard_clause property, while the clause
    // list comes from the standard's data.
    StandardClause clause = standard.getClause(SimpleProperties.loadString(entry.getProperties(), "tom_standard_clause"));
    if (clause == null) {
      return null;
    }
    
    return prop.get(clause);
  }
}
