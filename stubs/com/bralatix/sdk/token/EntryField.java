// Stand-in for the host's SDK: a named field of entries, with its settings, its values, the
// differences between two versions of an entry and the values a filter searches for.
package com.bralatix.sdk.token;

import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.EntryClass;
import com.bralatix.sdk.TractionUrlGenerator;
import com.bralatix.sdk.i18n;
import com.google.common.collect.ImmutableList;

import java.io.PrintWriter;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("rawtypes")
public abstract class EntryField {
	private String name;
	private Configuration configuration;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final Configuration getConfiguration() {
		return configuration;
	}

	public void setConfiguration(Configuration configuration) {
		this.configuration = configuration;
	}

	/**
	 * True when the configuration has errors, which are written to the writer.
	 */
	public abstract boolean validateConfiguration(Configuration configuration, PrintWriter errorWriter);

	public boolean supportsMultipleValues() {
		return true;
	}

	public abstract ValueSet getValues(Entry entry);

	protected abstract ValueDifferences getSupportedDifferences(Entry modifiedEntry, Entry originalEntry);

	public final ValueDifferences getDifferences(Entry modifiedEntry, Entry originalEntry) {
		return getSupportedDifferences(modifiedEntry, originalEntry);
	}

	public SearchValue<?> getFilterSearchTermValue(Context context, String filterSearchTermValueText) {
		return createSimpleStringSearchValue(filterSearchTermValueText);
	}

	protected EntryClass getRequiredEntryClass() {
		return null;
	}

	protected final boolean matchesRequiredType(Entry entry) {
		EntryClass required = getRequiredEntryClass();
		return required == null || required.equals(entry.getEntryClass());
	}

	protected final boolean requireNonEmptyProperty(String name, Configuration configuration, PrintWriter errorWriter) {
		if (StringUtils.isNotBlank(configuration.getProperty(name))) {
			return false;
		}
		errorWriter.println("The setting " + name + " is required.");
		return true;
	}

	protected final <T> ValueSet<T> emptyValues() {
		return new ValueSet<>(List.of());
	}

	protected final ValueSet<String> createDefaultValueSetForString(String value) {
		return value == null ? emptyValues() : new ValueSet<>(List.of(createSimpleStringSearchValue(value)));
	}

	protected final ValueSet<Boolean> createDefaultValueSetForBoolean(boolean value) {
		return new ValueSet<>(List.of(new BooleanValue(this, value)));
	}

	protected final ValueSet<Integer> createDefaultValueSetForInteger(int value) {
		return new ValueSet<>(List.of(new IntegerValue(this, value)));
	}

	protected final SearchValue<String> createSimpleStringSearchValue(String text) {
		return new SearchValue<>(this, text);
	}

	protected final <T> ValueDifferences<T> getDefaultSupportedDifferences(ValueSet<T> modified, ValueSet<T> original) {
		return new ValueDifferences<>(modified.getRawValues(), original.getRawValues());
	}

	public interface Value<T> {
		T getValue();
	}

	public static class SearchValue<T> implements Value<T> {
		protected final T value;

		public SearchValue(EntryField field, T value) {
			this.value = value;
		}

		@Override
		public final T getValue() {
			return value;
		}

		public String getFilterValue() {
			return String.valueOf(value);
		}

		public String getNormalUrl(TractionUrlGenerator urlgen) {
			return null;
		}
	}

	public static class BooleanValue extends SearchValue<Boolean> {
		public BooleanValue(EntryField field, boolean value) {
			super(field, value);
		}
	}

	public static final class IntegerValue extends SearchValue<Integer> {
		public IntegerValue(EntryField field, int value) {
			super(field, value);
		}
	}

	public static class ConfiguredElementValue<T> extends SearchValue<T> {
		public ConfiguredElementValue(EntryField field, T value) {
			super(field, value);
		}
	}

	/**
	 * Filters on the core task form's text for done or to do, as the search term tododone reads it.
	 */
	public static final class TaskCompletionStatusBooleanValue extends BooleanValue {
		public TaskCompletionStatusBooleanValue(EntryField field, boolean complete) {
			super(field, complete);
		}

		@Override
		public String getFilterValue() {
			return i18n.core(value ? "taskform_completion_status_label_option_text_done"
			        : "taskform_completion_status_label_option_text_todo");
		}
	}

	public static class ValueSet<T> {
		private final List<Value<T>> values;

		ValueSet(Iterable<? extends Value<T>> values) {
			this.values = ImmutableList.copyOf(values);
		}

		public final List<Value<T>> get() {
			return values;
		}

		public final boolean isEmpty() {
			return values.isEmpty();
		}

		final List<T> getRawValues() {
			return values.stream().map(Value::getValue).toList();
		}

		public final String getFullRawValue() {
			return getRawValues().stream().map(String::valueOf).collect(Collectors.joining(", "));
		}

		public String getNormalUrl(TractionUrlGenerator urlgen) {
			return null;
		}
	}

	public static class SimplestValueSet<T> extends ValueSet<T> {
		public SimplestValueSet(EntryField field, Iterable<? extends Value<T>> values) {
			super(values);
		}
	}

	/**
	 * The values that came and the values that went between an original and a modified value set.
	 */
	public static final class ValueDifferences<T> {
		private final List<T> added;
		private final List<T> removed;

		ValueDifferences(List<T> modified, List<T> original) {
			added = modified.stream().filter(value -> !original.contains(value)).toList();
			removed = original.stream().filter(value -> !modified.contains(value)).toList();
		}

		public List<T> getAdded() {
			return added;
		}

		public List<T> getRemoved() {
			return removed;
		}
	}
}
