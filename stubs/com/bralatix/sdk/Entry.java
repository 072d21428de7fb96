// Stand-in for the host's SDK: a journal entry, in memory.
package com.bralatix.sdk;

import com.bralatix.sdk.config.ServerConfiguration;
import com.bralatix.sdk.props.SimpleProperties;
import com.bralatix.sdk.token.EntryField;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Entry {
	private final Context context;
	private final TractionId tractionId;
	private final EntryClass entryClass;
	private final Project project;
	private final Set<LabelName> labels = new LinkedHashSet<>();
	private final SimpleProperties properties = new SimpleProperties();
	private final Map<String, String> attachments = new LinkedHashMap<>();
	private String content;
	private boolean complete;

	/**
	 * An entry outside the journal, such as an earlier version; Context.createEntry adds one to it.
	 */
	public Entry(Context context, String name, String entryClassName, int projectId) {
		this.context = context;
		this.tractionId = new TractionId(name);
		this.entryClass = ServerConfiguration.getInstance().getEntryClassFactory().getEntryClass(entryClassName);
		this.project = new Project(projectId);
	}

	public Context getContext() {
		return context;
	}

	public TractionId getTractionId() {
		return tractionId;
	}

	public LabelName getLabelName() {
		return new LabelName(tractionId);
	}

	public EntryClass getEntryClass() {
		return entryClass;
	}

	public Project getContainingProject() {
		return project;
	}

	public Set<LabelName> getLabels() {
		return labels;
	}

	public Entry addLabels(Entry... labelEntries) {
		for (Entry labelEntry : labelEntries) {
			labels.add(labelEntry.getLabelName());
		}
		return this;
	}

	public SimpleProperties getProperties() {
		return properties;
	}

	public Entry setProperty(String name, String value) {
		properties.putProperty(name, value);
		return this;
	}

	public String getContent() {
		return content;
	}

	public Entry setContent(String content) {
		this.content = content;
		return this;
	}

	public Map<String, String> getAttachments() {
		return attachments;
	}

	public Entry addAttachment(String fileName, String text) {
		attachments.put(fileName, text);
		return this;
	}

	public boolean isComplete() {
		return complete;
	}

	public Entry setComplete(boolean complete) {
		this.complete = complete;
		return this;
	}

	public EntryField.ValueSet<?> getValues(EntryField field) {
		return field.getValues(this);
	}

	@Override
	public String toString() {
		return tractionId.getName();
	}
}
