package com.bralatix.tom;

import com.google.common.collect.Iterables;
import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.JournalRequest;
import com.bralatix.sdk.LabelName;
import com.bralatix.sdk.Project;
import com.bralatix.sdk.iter.EntryIterator;
import com.bralatix.sdk.util.SdkServiceUtil;
import com.bralatix.tom.csvattachmentdata.CsvAttachmentDataManager;
import com.bralatix.tom.csvattachmentdata.RiskMatrix;
import com.bralatix.tom.csvattachmentdata.Standard;

import java.util.Set;
import java.util.stream.Collectors;

/**
 * Lookups of the entries that an entry refers to through its labels, of the entries that carry its
 * label, and of the CSV attachment data of standards and risk matrices.
 */
public final class TomUtil {
	/**
	 * The standard's factory ignores the entry. A risk matrix keeps its entry for the display URL.
	 */
	private static final CsvAttachmentDataManager<Standard> STANDARD_MANAGER = new CsvAttachmentDataManager<>(
	        (entry, records) -> new Standard(records));
	private static final CsvAttachmentDataManager<RiskMatrix> RISK_MATRIX_MANAGER = new CsvAttachmentDataManager<>(
	        RiskMatrix::new);

	private TomUtil() {
	}

	public static final Entry getProcess(Entry entry) {
		return getLabelEntry(entry, "tom_process");
	}

	/**
	 * The containing project of the entries carrying the process's label, or null unless they all
	 * share one.
	 */
	public static final Project getProcessAssociatedOnlyProject(Entry process) {
		// A fresh request, so the label is the only term in the search.
		JournalRequest jrequest = process.getContext().createCleanJournalRequest();
		SdkServiceUtil.addConjunctionOrSetSearch(jrequest, "f(label:" + process.getTractionId().getName() + ")");
		Set<Project> projects = jrequest.getEntries().stream().map(Entry::getContainingProject).collect(Collectors.toSet());
		// Gives null when no entry is labelled or the labelled entries span two or more projects.
		// For example, entries in projects 2 and 3 give null.
		return projects.size() == 1 ? Iterables.getOnlyElement(projects) : null;
	}

	public static final CsvAttachmentDataManager<Standard> getStandardManager() {
		return STANDARD_MANAGER;
	}

	/**
	 * Null when the profile has no tom_standard label or that entry has no CSV attachment.
	 */
	public static final Standard getStandard(Entry profile) {
		return STANDARD_MANAGER.getData(getLabelEntry(profile, "tom_standard"));
	}

	public static final RiskMatrix getRiskMatrix(Entry entry) {
		return RISK_MATRIX_MANAGER.getData(getLabelEntry(entry, "tom_risk_matrix"));
	}

	public static final EntryIterator getRiskFollowUpEntries(Entry risk, JournalRequest jrequest) {
		return getLabelledEntries(risk, "task", jrequest);
	}

	/**
	 * The first entry of the named class among the entry's labels, or null.
	 */
	public static final Entry getLabelEntry(Entry entry, String entryClassName) {
		Context context = entry.getContext();
		for (LabelName label : entry.getLabels()) {
			Entry labelEntry = context.getEntry(label.getTractionId());
			if (labelEntry != null && labelEntry.getEntryClass().getName().equals(entryClassName)) {
				return labelEntry;
			}
		}
		return null;
	}

	/**
	 * The entries of the index type that carry the subject's label, under the request's search; none
	 * for a null subject.
	 */
	public static final EntryIterator getLabelledEntries(Entry subject, String indexTypeName, JournalRequest jrequest) {
		// Returns before the request is touched, so it keeps its search.
		if (subject == null) {
			return EntryIterator.EMPTY_ENTRY_ITERATOR;
		}
		// Both terms go into the given request, so that request is changed for any later use.
		SdkServiceUtil.addConjunctionOrSetSearch(jrequest, "f(type:" + indexTypeName + ")");
		SdkServiceUtil.addConjunctionOrSetSearch(jrequest, "f(label:" + subject.getTractionId().getName() + ")");
		return jrequest.getEntries();
	}
}
