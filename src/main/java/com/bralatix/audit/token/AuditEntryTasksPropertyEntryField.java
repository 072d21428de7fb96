/*
 * Token field that summarises audit findings or follow-ups related to an entry. Configuration
 * picks the subject to start from (the entry itself, its process or its standard entry), the
 * target kind (findings or follow-ups), and an optional open or closed filter. It also sets a
 * property_name that decides the output: hasany, count, types or statuses. getFollowUpEntries
 * builds the matching iterator. getValues, getSupportedDifferences and getFilterSearchTermValue
 * each switch on the same four property names, so a new name must be added to all three.
 */
package com.bralatix.audit.token;

import com.google.common.collect.Iterables;
import com.bralatix.audit.AuditUtil;
import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.EntryClass;
import com.bralatix.sdk.IndexEntryType;
import com.bralatix.sdk.JournalRequest;
import com.bralatix.sdk.TractionUrlGenerator;
import com.bralatix.sdk.config.ServerConfiguration;
import com.bralatix.sdk.i18n;
import com.bralatix.sdk.iter.EntryIterator;
import com.bralatix.sdk.props.NativeTypeConversion;
import com.bralatix.sdk.token.EntryField;
import com.bralatix.sdk.util.SdkServiceUtil;
import com.bralatix.tom.TomUtil;
import com.tractionsoftware.commons.util.ObjectsUtil;

import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;

public final class AuditEntryTasksPropertyEntryField extends EntryField {
  private enum SubjectType {
    CURRENT, PROCESS, STANDARD
  }
  
  private enum TargetType {
    FINDING, FOLLOWUP
  }
  
  private enum CompletionStatus {
    OPEN, CLOSED, EITHER
  }
  
  /**
   * Configuration keys read by setConfiguration; only property_name is checked by
   * validateConfiguration.
   */
  private static final String PROP_NAME_SUBJECT_TYPE = "subject";
  private static final String PROP_NAME_TARGET_TYPE = "target";
  private static final String PROP_NAME_PROPERTY_NAME = "property_name";
  private static final String PROP_NAME_STATUS = "status";
  
  /**
   * Written by setConfiguration and read on every value lookup. The enum fields fall back to
   * CURRENT, FOLLOWUP and EITHER, the defaults passed to enumFromString, while propertyName has no
   * default.
   */
  private volatile SubjectType subjectType;
  private volatile TargetType targetType;
  private volatile String propertyName;
  private volatile CompletionStatus completionStatus;
  
  public final boolean validateConfiguration(Configuration config, PrintWriter errorWriter) {
    if (requireNonEmptyProperty(PROP_NAME_PROPERTY_NAME, config, errorWriter)) {
      return true;
    }
    
    return false;
  }
  
  @Override
  public final void setConfiguration(Configuration configuration) {
    super.setConfiguration(configuration);
    
    subjectType = ObjectsUtil.enumFromString(SubjectType.class, configuration.getProperty(PROP_NAME_SUBJECT_TYPE), SubjectType.CURRENT);
    targetType = ObjectsUtil.enumFromString(TargetType.class, configuration.getProperty(PROP_NAME_TARGET_TYPE), TargetType.FOLLOWUP);
    propertyName = configuration.getProperty(PROP_NAME_PROPERTY_NAME);
    completionStatus = ObjectsUtil.enumFromString(CompletionStatus.class, configuration.getProperty(PROP_NAME_STATUS), CompletionStatus.EITHER);
  }
  
  @Override
  public final ValueSet<?> getValues(Entry entry) {
    return getValues(getFollowUpEntries(entry));
  }
  
  private final EntryIterator getFollowUpEntries(Entry entry) {
    // Entries of the wrong type produce an empty iterator, which the property names turn into
    // false, zero or an empty set.
    if (!matchesRequiredType(entry)) {
      return EntryIterator.EMPTY_ENTRY_ITERATOR;
    }
    
    Context context = entry.getContext();
    Entry subjectEntry;
    // The subject only changes the starting entry. With STANDARD, the standard lookup uses its own
    // clean request, so the completion filter below does not touch it.
    switch (subjectType) {
      case PROCESS:
        subjectEntry = TomUtil.getProcess(entry);
        break;
      case STANDARD:
        subjectEntry = AuditUtil.getStandardEntry(entry, context.createCleanJournalRequest());
        break;
      case CURRENT:
      default:
        subjectEntry = entry;
    }
    
    // This request carries only the completion filter and is passed to the findings or follow-ups
    // lookup.
    JournalRequest jrequest = context.createCleanJournalRequest();
    
    switch (completionStatus) {
      case OPEN:
        SdkServiceUtil.addConjunctionOrSetSearch(jrequest, "f(tododone:" + i18n.core("taskform_completion_status_label_option_text_todo") + ")");
        break;
      case CLOSED:
        SdkServiceUtil.addConjunctionOrSetSearch(jrequest, "f(tododone:" + i18n.core("taskform_completion_status_label_option_text_done") + ")");
        break;
      case EITHER:
        break;
    }
    
    switch (targetType) {
      case FINDING:
        return AuditUtil.getFindings(subjectEntry, jrequest);
        
      case FOLLOWUP:
      default:
        return AuditUtil.getFollowUps(subjectEntry, jrequest);
    }
  }
  
  /**
   * Each branch reads the iterator once: hasany checks for a first element, count uses size(), and
   * types and statuses collect distinct values.
   */
  private final ValueSet<?> getValues(EntryIterator followUpEntries) {
    switch (propertyName) {
      case "hasany":
        return createDefaultValueSetForBoolean(followUpEntries.hasNext());
        
      case "count":
        return createDefaultValueSetForInteger(followUpEntries.size());
        
      case "types":
        return createValueSetForTypes(followUpEntries);
        
      case "statuses":
        return createValueSetForStatuses(followUpEntries);
        
      default:
        return emptyValues();
    }
  }
  
  protected ValueDifferences<?> getSupportedDifferences(Entry modifiedEntry, Entry originalEntry) {
    // A separate iterator is built for each entry, and each side then runs the same branch that
    // getValues would choose.
    EntryIterator followUpEntriesA = getFollowUpEntries(modifiedEntry);
    EntryIterator followUpEntriesB = getFollowUpEntries(originalEntry);
    
    switch (propertyName) {
      case "hasany":
        return getDefaultSupportedDifferences(createDefaultValueSetForBoolean(followUpEntriesA.hasNext()), createDefaultValueSetForBoolean(followUpEntriesB.hasNext()));
        
      case "count":
        return getDefaultSupportedDifferences(createDefaultValueSetForInteger(followUpEntriesA.size()), createDefaultValueSetForInteger(followUpEntriesB.size()));
        
      case "types":
        return getDefaultSupportedDifferences(createValueSetForTypes(followUpEntriesA), createValueSetForTypes(followUpEntriesB));
        
      case "statuses":
        return getDefaultSupportedDifferences(createValueSetForStatuses(followUpEntriesA), createValueSetForStatuses(followUpEntriesB));
        
      default:
        return getDefaultSupportedDifferences(emptyValues(), emptyValues());
    }
  }
  
  public final SearchValue<?> getFilterSearchTermValue(Context context, String value) {
    switch (propertyName) {
      case "hasany":
        return new BooleanValue(this, NativeTypeConversion.stringToBoolean(value, false));
        
      case "count":
        // Unparseable text maps to Integer.MIN_VALUE, so it and any negative number fall back to a
        // plain string search. For example, "3" gives IntegerValue 3, while "abc" or "-2" stays a
        // string.
        int count = NativeTypeConversion.stringToInt(value, Integer.MIN_VALUE);
        if (count < 0) {
          return createSimpleStringSearchValue(value);
        } else {
          return new IntegerValue(this, count);
        }
        
      case "types":
        // A type name that the server's entry class factory does not know also falls back to a
        // plain string search.
        EntryClass type = ServerConfiguration.getInstance().getEntryClassFactory().getEntryClass(value);
        if (type == null) {
          return createSimpleStringSearchValue(value);
        } else {
          return createDefaultEntryClassValue(type);
        }
        
      case "statuses":
        // Statuses are searched as a completion boolean, and text that is not parsed as a boolean
        // is treated as false.
        return new TaskCompletionStatusBooleanValue(this, NativeTypeConversion.stringToBoolean(value, false));
        
      default:
        return createSimpleStringSearchValue(value);
    }
  }
  
  /**
   * Wraps an entry class so it filters and links by its associated index type. Without one, the
   * filter value is an empty string and the URL is null.
   */
  private final SearchValue<EntryClass> createDefaultEntryClassValue(EntryClass type) {
    return new ConfiguredElementValue<EntryClass>(this, type) {
      public final String getFilterValue() {
        IndexEntryType indexEntryType = value.getAssociatedIndexEntryType();
        if (indexEntryType == null) {
          return "";
        }
        
        return indexEntryType.getShortQueryTypeName();
      }
      
      public final String getNormalUrl(TractionUrlGenerator urlgen) {
        IndexEntryType correspondingType = value.getAssociatedIndexEntryType();
        if (correspondingType == null) {
          return null;
        } else {
          return urlgen.indexType(correspondingType);
        }
      }
    };
  }
  
  /**
   * Entry classes are collected into a set, so three follow-ups of two classes give two values.
   * The URL lists every associated index type found, or is null when none exists.
   */
  private final ValueSet<EntryClass> createValueSetForTypes(EntryIterator followUpEntries) {
    Set<EntryClass> types = followUpEntries.stream().map(Entry::getEntryClass).collect(Collectors.toSet());
    return new SimplestValueSet<EntryClass>(this, Iterables.transform(types, type -> createDefaultEntryClassValue(type))) {
      public final String getNormalUrl(TractionUrlGenerator urlgen) {
        Set<IndexEntryType> types = new HashSet<>();
        for (Value<? extends EntryClass> typeVal : get()) {
          IndexEntryType type = typeVal.getValue().getAssociatedIndexEntryType();
          if (type != null) {
            types.add(type);
          }
        }
        
        if (types.isEmpty()) {
          return null;
        } else {
          return urlgen.indexTypes(types);
        }
      }
    };
  }
  
  private final ValueSet<Boolean> createValueSetForStatuses(EntryIterator followUpEntries) {
    // Completion states are deduplicated, so the set holds one TaskCompletionStatusBooleanValue
    // per distinct state among the entries.
    Set<Boolean> statuses = followUpEntries.stream().map(Entry::isComplete).collect(Collectors.toSet());
    return new SimplestValueSet<Boolean>(this, Iterables.transform(statuses, status -> new TaskCompletionStatusBooleanValue(this, status)));
  }
}
