// Stand-in for the host's SDK: a form's entry class, its field defaults, and per field a bucket
// that keeps the field's label names in the form values.
package com.bralatix.sdk.data;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.EntryClass;
import com.bralatix.sdk.LabelName;
import com.bralatix.sdk.Project;
import com.bralatix.sdk.TractionId;
import com.bralatix.sdk.props.GetProperty;
import com.bralatix.sdk.props.GetPutProperty;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public final class FormDefinition {
	private final EntryClass entryClass;
	private final Map<String, String> defaults;

	public FormDefinition(EntryClass entryClass, Map<String, String> defaults) {
		this.entryClass = entryClass;
		this.defaults = defaults;
	}

	public EntryClass getEntryClass() {
		return entryClass;
	}

	public Map<String, String> getDefaults() {
		return defaults;
	}

	public LabelNameBucket getLabelNameBucketForField(String fieldName) {
		return new LabelNameBucket();
	}

	/**
	 * Keeps label names, comma separated, as "labels" in the field's namespace.
	 */
	public static final class LabelNameBucket {
		public void saveToFormField(Context context, Set<LabelName> labelNames, GetPutProperty namespace) {
			namespace.putProperty("labels", labelNames.stream().map(label -> label.getTractionId().getName()).collect(Collectors.joining(",")));
		}

		public List<LabelName> loadFromFormField(Context context, GetProperty namespace, Project project) {
			String names = namespace.getProperty("labels");
			if (StringUtils.isBlank(names)) {
				return List.of();
			}
			return Arrays.stream(names.split(",")).map(name -> new LabelName(new TractionId(name.trim()))).toList();
		}
	}
}
