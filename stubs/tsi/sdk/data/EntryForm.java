// Stand-in for the host's SDK: a form that makes or edits an entry. The host asks it to create its
// sources from the request's form properties and the form's field values.
package tsi.sdk.data;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.TractionId;
import com.bralatix.sdk.data.FormDefinition;
import com.bralatix.sdk.props.GetProperty;
import com.bralatix.sdk.props.GetPutProperty;

import org.apache.commons.lang3.StringUtils;

public abstract class EntryForm {
	protected final Context context;
	protected final FormDefinition definition;
	private GetProperty formProperties;

	protected EntryForm(Context context, FormDefinition definition) {
		this.context = context;
		this.definition = definition;
	}

	public final void createSources(GetProperty formProperties, GetPutProperty formFieldValues) {
		this.formProperties = formProperties;
		onBeforeCreateSources(formFieldValues);
	}

	public void onBeforeCreateSources(GetPutProperty formFieldValues) {
	}

	/**
	 * Throws when the form can't edit the target.
	 */
	protected abstract void checkSupportedEditTargetX(TractionId target, boolean isMultiEntry);

	protected final boolean hasValidAndSupportedEditTarget() {
		Entry target = getEntryFromFormProperties("edit");
		if (target == null) {
			return false;
		}
		try {
			checkSupportedEditTargetX(target.getTractionId(), false);
			return true;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	protected final void checkEditTargetEntryClassX(TractionId target) {
		if (!context.getEntry(target).getEntryClass().equals(definition.getEntryClass())) {
			throw new IllegalArgumentException(target.getName() + " is not a " + definition.getEntryClass());
		}
	}

	protected final Entry getRequiredEntryFromFormProperties(String name, String description) {
		Entry entry = getEntryFromFormProperties(name);
		if (entry == null) {
			throw new IllegalArgumentException("The form needs an existing " + description + ".");
		}
		return entry;
	}

	private Entry getEntryFromFormProperties(String name) {
		String tractionId = formProperties.getProperty(name);
		return tractionId == null ? null : context.getEntry(new TractionId(tractionId));
	}

	protected final boolean hasValueOrDefault(GetProperty formFieldValues, String fieldName) {
		return hasValue(formFieldValues, fieldName) || definition.getDefaults().containsKey(fieldName);
	}

	private static boolean hasValue(GetProperty formFieldValues, String fieldName) {
		return StringUtils.isNotBlank(formFieldValues.getProperty(fieldName)) || !formFieldValues.getNamespace(fieldName).isEmpty();
	}

	protected final void defaultSetValuesForNewEntry(GetPutProperty formFieldValues) {
		definition.getDefaults().forEach((fieldName, value) -> {
			if (!hasValue(formFieldValues, fieldName)) {
				formFieldValues.putProperty(fieldName, value);
			}
		});
	}

	protected final boolean hasProject(GetProperty formFieldValues) {
		return hasValue(formFieldValues, "project");
	}

	protected final boolean hasContentOrAttachments(GetProperty formFieldValues) {
		return hasValue(formFieldValues, "content") || hasValue(formFieldValues, "attachments");
	}

	protected final void setContentAndAttachmentsFromTemplate(GetPutProperty formFieldValues, Entry template) {
		if (template != null) {
			formFieldValues.putProperty("content", template.getContent());
			template.getAttachments().forEach(formFieldValues.getNamespace("attachments")::putProperty);
		}
	}
}
