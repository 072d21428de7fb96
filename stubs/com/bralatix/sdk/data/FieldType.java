// Stand-in for the host's SDK: a type of form field, whose data provider gives its choices.
package com.bralatix.sdk.data;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.TractionId;
import com.bralatix.sdk.props.GetProperty;

import java.util.Map;

public abstract class FieldType {
	protected abstract DataProvider getDataProvider(Context context, FormDefinition definition, Field field);

	public abstract static class DataProvider {
		protected final Context context;
		protected final FormDefinition definition;

		protected DataProvider(Context context, FormDefinition definition, Field field) {
			this.context = context;
			this.definition = definition;
		}

		protected final Entry loadEntry(TractionId tractionId) {
			return context.getEntry(tractionId);
		}

		/**
		 * The choices, value to label, for the current form values.
		 */
		public abstract Map<String, String> getChoices(GetProperty formValues);
	}
}
