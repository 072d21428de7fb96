package com.bralatix.tom.data.field.type;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.data.Field;
import com.bralatix.sdk.data.FieldType;
import com.bralatix.sdk.data.FormDefinition;
import com.bralatix.sdk.props.GetProperty;
import com.bralatix.tom.csvattachmentdata.Standard;
import com.bralatix.tom.csvattachmentdata.StandardClause;

import java.util.LinkedHashMap;
import java.util.Map;

import tsi.sdk.data.field.type.SelectFieldType;

/**
 * Select field listing the clauses of a standard.
 */
public abstract class StandardClauseSelectFieldType extends SelectFieldType {
	/**
	 * Gives the clauses of the standard that the form values lead to, number to display text, and
	 * none when there is no standard.
	 */
	public abstract static class StandardClauseDataProvider extends FieldType.DataProvider {
		protected StandardClauseDataProvider(Context context, FormDefinition definition, Field field) {
			super(context, definition, field);
		}

		/**
		 * May return null, which gives no choices.
		 */
		protected abstract Standard getStandard(GetProperty formValues);

		@Override
		public final Map<String, String> getChoices(GetProperty formValues) {
			// An empty map, not null, when there is no standard.
			Map<String, String> choices = new LinkedHashMap<>();
			Standard standard = getStandard(formValues);
			if (standard != null) {
				for (StandardClause clause : standard.getClauses()) {
					// Keyed by clause number, with the display text as the value.
					choices.put(clause.getNumber(), clause.getDisplayText());
				}
			}
			return choices;
		}
	}
}
