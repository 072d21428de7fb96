/*
 * Reads one attribute of a risk outcome cell from the entry's risk matrix. The mode setting
 * chooses the raw, adjusted, effective or recurrence outcome, and the outcome_property_name
 * setting chooses the attribute. The three outcome codes are read from the named outcome fields,
 * resolved to matrix cells together, and kept in a Data object in the context's shared data.
 * Repeated reads of the same field on the same entry therefore reuse one lookup. Both mode and
 * prop are filled by setConfiguration.
 */
package com.bralatix.tom.token;

import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.config.ServerConfiguration;
import com.bralatix.sdk.props.SimpleProperties;
import com.bralatix.sdk.token.EntryField;
import com.bralatix.tom.TomUtil;
import com.bralatix.tom.csvattachmentdata.RiskMatrix;
import com.bralatix.tom.csvattachmentdata.RiskMatrixCell;
import com.tractionsoftware.commons.util.ObjectsUtil;

import java.io.PrintWriter;
import java.util.function.Function;

import org.apache.commons.lang3.StringUtils;

public final class RiskOutcomePropertyEntryField extends EntryField {
	private static final String PROP_NAME_MODE = "mode";
	private static final String PROP_NAME_OUTCOME_PROPERTY_NAME = "outcome_property_name";

	private enum Mode {
		RAW, ADJUSTED, EFFECTIVE, RECURRENCE
	}

	/**
	 * Maps each attribute name to a cell getter; results are turned into strings, and a missing
	 * cell or a null attribute gives the default value, which is null for every constant here.
	 */
	private enum Property {
		CODE(RiskMatrixCell::getCode), CLASSIFICATION(RiskMatrixCell::getClassification),
		DESCRIPTION(RiskMatrixCell::getDescription), SORT(RiskMatrixCell::getSortValue),
		COLOR(RiskMatrixCell::getColor);

		private final Function<RiskMatrixCell, Object> function;
		private final String defaultValue;

		private Property(Function<RiskMatrixCell, Object> function) {
			this(function, null);
		}

		private Property(Function<RiskMatrixCell, Object> function, String defaultValue) {
			this.function = function;
			this.defaultValue = defaultValue;
		}

		public String getValue(RiskMatrixCell cell) {
			if (cell == null) {
				return defaultValue;
			}
			Object raw = this.function.apply(cell);
			if (raw == null) {
				return defaultValue;
			}
			return raw.toString();
		}
	}

	private volatile Mode mode;
	private volatile Property prop;

	/**
	 * Holds the three cells resolved for one entry; any of them may be null.
	 */
	private static final class Data {
		private final RiskMatrixCell raw;
		private final RiskMatrixCell adjusted;
		private final RiskMatrixCell recurrence;

		private Data(RiskMatrixCell raw, RiskMatrixCell adjusted, RiskMatrixCell recurrence) {
			super();
			this.raw = raw;
			this.adjusted = adjusted;
			this.recurrence = recurrence;
		}

		public final String get(Mode mode, Property prop) {
			return prop.getValue(getCell(mode));
		}

		private final RiskMatrixCell getCell(Mode mode) {
			switch (mode) {
			case ADJUSTED:
				return adjusted;
			case EFFECTIVE:
				// EFFECTIVE prefers the adjusted cell and falls back to raw only when no adjusted
				// cell was resolved.
				if (adjusted == null) {
					return raw;
				}
				return adjusted;
			case RECURRENCE:
				return recurrence;
			// The default label falls through to RAW, so any other mode reads the raw cell.
			default:
			case RAW:
				return raw;
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	public final boolean validateConfiguration(Configuration config, PrintWriter errorStream) {
		return false;
	}

	@Override
	public final void setConfiguration(Configuration config) {
		super.setConfiguration(config);
		// Missing or unknown settings default to RAW mode and the DESCRIPTION attribute.
		this.mode = ObjectsUtil.enumFromString(Mode.class, SimpleProperties.loadString(getConfiguration(), PROP_NAME_MODE),
		        Mode.RAW);
		this.prop = ObjectsUtil.enumFromString(Property.class,
		        SimpleProperties.loadString(getConfiguration(), PROP_NAME_OUTCOME_PROPERTY_NAME), Property.DESCRIPTION);
	}

	@Override
	public final boolean supportsMultipleValues() {
		return false;
	}

	@Override
	public final ValueSet<String> getValues(Entry entry) {
		return createDefaultValueSetForString(getRawDataValue(entry));
	}

	@Override
	protected ValueDifferences<String> getSupportedDifferences(Entry current, Entry previous) {
		return getDefaultSupportedDifferences(getValues(current), getValues(previous));
	}

	public final String getRawDataValue(Entry entry) {
		// Entries outside the required class, or entries without a risk matrix, give no value.
		if (!matchesRequiredType(entry)) {
			return null;
		}
		Data data = getData(entry);
		if (data == null) {
			return null;
		}
		return data.get(mode, prop);
	}

	private final String getKey(Entry entry) {
		// The key joins the field name and the entry id; for example, field tom_x on entry 42
		// gives _cached_tom_x_42, so different fields on one entry keep separate cache slots.
		return "_cached_" + getName() + "_" + entry.getTractionId().getName();
	}

	// Cached per field and entry in the context's shared data
	private final Data getData(Entry entry) {
		return entry.getContext().getSharedData().getOrCreateAndPut(getKey(entry), Data.class, () -> createData(entry));
	}

	private final Data createData(Entry entry) {
		RiskMatrix matrix = TomUtil.getRiskMatrix(entry);
		if (matrix == null) {
			return null;
		}
		// All three cells are resolved up front, so one cached object can serve every mode.
		return new Data(matrix.getCell(getRawCode(entry)), matrix.getCell(getAdjustedCode(entry)),
		        matrix.getCell(getRecurrenceCode(entry)));
	}

	private final String getRawCode(Entry entry) {
		return getFieldValue(entry, "tom_risk_outcome_raw");
	}

	private final String getAdjustedCode(Entry entry) {
		return getFieldValue(entry, "tom_risk_outcome_adjusted");
	}

	private final String getRecurrenceCode(Entry entry) {
		return getFieldValue(entry, "tom_risk_outcome_recurrence");
	}

	private final String getFieldValue(Entry entry, String name) {
		EntryField entryField = ServerConfiguration.getInstance().getEntryFieldFactory().getEntryField(name);
		// A missing field definition reads as an empty code, and so does a field whose raw value
		// is null.
		if (entryField == null) {
			return "";
		}
		return StringUtils.defaultString(entry.getValues(entryField).getFullRawValue());
	}

}
