/*
 * Exposes facts about a risk entry's follow-up entries as a configurable field. The property_name
 * setting picks which fact is given: whether any follow-ups exist, how many there are, their
 * distinct entry classes, or their distinct completion states. getFollowUpEntries supplies the
 * follow-ups for both values and change differences. It returns nothing for entries outside the
 * tom_risk class, and it narrows the journal search by the configured status before TomUtil
 * fetches the entries. Every switch keys on propertyName, so an unrecognized name gives empty
 * values and plain string search terms.
 */
package com.bralatix.tom.token;

import com.google.common.collect.Iterables;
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

public final class RiskFollowupActionsProperty extends EntryField {
	private static final String PROP_NAME_PROPERTY_NAME = "property_name";
	private static final String PROP_NAME_STATUS = "status";

	/**
	 * Read by every switch; a value other than hasany, count, types or statuses makes the field
	 * empty.
	 */
	private volatile String propertyName;

	private volatile CompletionStatus completionStatus;

	/**
	 * OPEN and CLOSED each add a completion filter to the follow-up search; EITHER leaves the
	 * search unfiltered.
	 */
	private enum CompletionStatus {
		OPEN, CLOSED, EITHER
	}

	@Override
	public final boolean validateConfiguration(Configuration config, PrintWriter errorStream) {
		if (requireNonEmptyProperty(PROP_NAME_PROPERTY_NAME, config, errorStream)) {
			return true;
		}
		return false;
	}

	@Override
	public final void setConfiguration(Configuration config) {
		super.setConfiguration(config);
		propertyName = config.getProperty(PROP_NAME_PROPERTY_NAME);
		// A missing or unrecognized status setting falls back to EITHER, so no completion filter
		// is applied.
		completionStatus = ObjectsUtil.enumFromString(CompletionStatus.class, config.getProperty(PROP_NAME_STATUS),
		        CompletionStatus.EITHER);
	}

	@Override
	public final ValueSet<?> getValues(Entry entry) {
		EntryIterator followUpEntries = getFollowUpEntries(entry);
		// A switch on a null string throws, so setConfiguration must have set propertyName before
		// values are read.
		switch (propertyName) {
		case "hasany":
			// hasany needs only the first match, while count below asks the iterator for its full
			// size.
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

	@Override
	protected ValueDifferences<?> getSupportedDifferences(Entry current, Entry previous) {
		// Both versions are queried with the same status filter, so with OPEN or CLOSED a
		// follow-up changing its completion can change count or hasany.
		EntryIterator followUpEntriesA = getFollowUpEntries(current);
		EntryIterator followUpEntriesB = getFollowUpEntries(previous);
		switch (propertyName) {
		case "hasany":
			return getDefaultSupportedDifferences(createDefaultValueSetForBoolean(followUpEntriesA.hasNext()),
			        createDefaultValueSetForBoolean(followUpEntriesB.hasNext()));
		case "count":
			return getDefaultSupportedDifferences(createDefaultValueSetForInteger(followUpEntriesA.size()),
			        createDefaultValueSetForInteger(followUpEntriesB.size()));
		case "types":
			return getDefaultSupportedDifferences(createValueSetForTypes(followUpEntriesA),
			        createValueSetForTypes(followUpEntriesB));
		case "statuses":
			return getDefaultSupportedDifferences(createValueSetForStatuses(followUpEntriesA),
			        createValueSetForStatuses(followUpEntriesB));
		default:
			return getDefaultSupportedDifferences(emptyValues(), emptyValues());
		}
	}

	@Override
	public final SearchValue<?> getFilterSearchTermValue(Context context, String filterSearchTermValueText) {
		switch (propertyName) {
		case "hasany":
			return new BooleanValue(this, NativeTypeConversion.stringToBoolean(filterSearchTermValueText, false));
		case "count":
			// Text that does not parse becomes Integer.MIN_VALUE, so "abc" and "-2" both fall back
			// to a plain string term, while "3" becomes an integer value of 3.
			int count = NativeTypeConversion.stringToInt(filterSearchTermValueText, Integer.MIN_VALUE);
			if (count < 0) {
				return createSimpleStringSearchValue(filterSearchTermValueText);
			}
			return new IntegerValue(this, count);
		case "types":
			// Types are matched by entry class name; an unknown name falls back to a plain string
			// term.
			EntryClass type = ServerConfiguration.getInstance().getEntryClassFactory()
			        .getEntryClass(filterSearchTermValueText);
			if (type == null) {
				return createSimpleStringSearchValue(filterSearchTermValueText);
			}
			return createDefaultEntryClassValue(type);
		case "statuses":
			// Unparsable text reads as false, which matches follow-ups that are not complete, as
			// isComplete maps them.
			return new TaskCompletionStatusBooleanValue(this,
			        NativeTypeConversion.stringToBoolean(filterSearchTermValueText, false));
		default:
			return createSimpleStringSearchValue(filterSearchTermValueText);
		}
	}

	private final SearchValue<EntryClass> createDefaultEntryClassValue(EntryClass type) {
		// Wraps an entry class so that filters and links use its associated index type; a class
		// without one gives an empty filter value and no URL.
		return new ConfiguredElementValue<EntryClass>(this, type) {
			@Override
			public final String getFilterValue() {
				IndexEntryType indexEntryType = value.getAssociatedIndexEntryType();
				if (indexEntryType == null) {
					return "";
				}
				return indexEntryType.getShortQueryTypeName();
			}

			@Override
			public final String getNormalUrl(TractionUrlGenerator urlgen) {
				IndexEntryType correspondingType = value.getAssociatedIndexEntryType();
				if (correspondingType == null) {
					return null;
				}
				return urlgen.indexType(correspondingType);
			}
		};
	}

	@Override
	protected final EntryClass getRequiredEntryClass() {
		return ServerConfiguration.getInstance().getEntryClassFactory().getEntryClass("tom_risk");
	}

	private final EntryIterator getFollowUpEntries(Entry entry) {
		// Entries outside the tom_risk class get an empty iterator, so hasany reads false and
		// count reads 0.
		if (!matchesRequiredType(entry)) {
			return EntryIterator.EMPTY_ENTRY_ITERATOR;
		}
		// The clean request starts with no search, so the completion clause below is the only term
		// added here.
		JournalRequest jrequest = entry.getContext().createCleanJournalRequest();
		switch (completionStatus) {
		case OPEN:
			SdkServiceUtil.addConjunctionOrSetSearch(jrequest,
			        "f(tododone:" + i18n.core("taskform_completion_status_label_option_text_todo") + ")");
			break;
		case CLOSED:
			SdkServiceUtil.addConjunctionOrSetSearch(jrequest,
			        "f(tododone:" + i18n.core("taskform_completion_status_label_option_text_done") + ")");
			break;
		case EITHER:
		default:
			break;
		}
		return TomUtil.getRiskFollowUpEntries(entry, jrequest);
	}

	private final ValueSet<EntryClass> createValueSetForTypes(EntryIterator followUpEntries) {
		// Collecting into a set keeps each entry class once; for example, three follow-ups of two
		// classes give two values.
		Set<EntryClass> types = followUpEntries.stream().map(Entry::getEntryClass).collect(Collectors.toSet());
		return new SimplestValueSet<EntryClass>(this,
		        Iterables.transform(types, entryClass -> createDefaultEntryClassValue(entryClass))) {
			@Override
			public final String getNormalUrl(TractionUrlGenerator urlgen) {
				// Links to all represented index types at once; classes without an index type are
				// skipped, and if none has one there is no URL.
				Set<IndexEntryType> types = new HashSet<>();
				for (Value<? extends EntryClass> typeVal : get()) {
					IndexEntryType type = typeVal.getValue().getAssociatedIndexEntryType();
					if (type != null) {
						types.add(type);
					}
				}
				if (types.isEmpty()) {
					return null;
				}
				return urlgen.indexTypes(types);
			}
		};
	}

	private final ValueSet<Boolean> createValueSetForStatuses(EntryIterator followUpEntries) {
		// The set holds at most two values, true and false, however many follow-ups there are.
		Set<Boolean> statuses = followUpEntries.stream().map(Entry::isComplete).collect(Collectors.toSet());
		return new SimplestValueSet<Boolean>(this, Iterables.transform(statuses,
		        status -> new TaskCompletionStatusBooleanValue(this, status)));
	}

}
