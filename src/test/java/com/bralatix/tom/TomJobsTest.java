/*
 * Checks the risk fields against the journal that createJournal builds, with a fresh Context for
 * each test. It covers the follow-up counts, types and statuses of risk 2:8, the URL of its matrix
 * 1:3, and how the effective outcome and the properties of its cells are chosen, including the
 * fallbacks.
 */
package com.bralatix.tom;

import static example.Example.createJournal;
import static example.Example.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.TractionId;
import com.bralatix.sdk.token.EntryField;
import com.bralatix.tom.token.RiskFollowupActionsProperty;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Set;

import org.junit.jupiter.api.Test;

final class TomJobsTest {
	private final Context context = createJournal();

	private String value(String fieldName, String entryName) {
		return context.getEntry(new TractionId(entryName)).getValues(field(fieldName)).getFullRawValue();
	}

	@Test
	void riskFollowUpActions() {
		// Risk 2:8 is expected to have two follow-ups, of the classes task and audit_task, with at
		// least one closed; 2:4 has none.
		assertEquals("2", value("tom_risk_followups_count", "2:8"));
		assertEquals("true", value("tom_risk_closed_followups_hasany", "2:8"));
		assertEquals(Set.of("task", "audit_task"), Set.of(value("tom_risk_followups_types", "2:8").split(", ")));
		// Only the open follow-ups count here, so the one status left is false.
		assertEquals("false", value("tom_risk_open_followups_statuses", "2:8"));
		assertEquals("0", value("tom_risk_followups_count", "2:4"));
	}

	@Test
	void riskFollowUpFilterValuesAndConfiguration() {
		EntryField field = field("tom_risk_followups_types");
		assertEquals("/index/task", field.getFilterSearchTermValue(context, "task").getNormalUrl(context.getCurrentScope().getCurrentUrlGenerator()));
		// An unknown type name is expected to pass through unchanged as its own filter value.
		assertEquals("nope", field.getFilterSearchTermValue(context, "nope").getFilterValue());
		assertInstanceOf(EntryField.IntegerValue.class, field("tom_risk_followups_count").getFilterSearchTermValue(context, "2"));
		assertFalse(field("tom_risk_followups_count").getFilterSearchTermValue(context, "two") instanceof EntryField.IntegerValue);
		assertEquals("To Do", field("tom_risk_open_followups_statuses").getFilterSearchTermValue(context, "false").getFilterValue());
		RiskFollowupActionsProperty property = new RiskFollowupActionsProperty();
		Configuration configuration = new Configuration();
		StringWriter errors = new StringWriter();
		// As with the audit field, a true result means the missing property_name was reported.
		assertTrue(property.validateConfiguration(configuration, new PrintWriter(errors, true)));
		assertTrue(errors.toString().contains("property_name"));
		configuration.putProperty("property_name", "nope");
		property.setConfiguration(configuration);
		// A property name that no entry carries leaves 2:8 with no follow-up values.
		assertTrue(property.getValues(context.getEntry(new TractionId("2:8"))).isEmpty());
	}

	@Test
	void riskMatrixUrl() {
		// getDisplayUrl links to the matrix entry, giving /entry/1:3; 2:4 has no matrix, so its
		// value is empty.
		assertEquals("/entry/1:3", value("tom_risk_matrix_url", "2:8"));
		assertEquals("", value("tom_risk_matrix_url", "2:4"));
	}

	@Test
	void effectiveRiskOutcome() {
		assertEquals("M", value("tom_risk_outcome_effective", "2:8"));
	}

	@Test
	void riskOutcomeProperties() {
		assertEquals("Act now", value("tom_risk_outcome_raw_description", "2:8"));
		assertEquals("Medium", value("tom_risk_outcome_effective_classification", "2:8"));
		// The cell of the adjusted outcome is expected to sort as 2, and the recurrence outcome's
		// cell to be green.
		assertEquals("2", value("tom_risk_outcome_adjusted_sort", "2:8"));
		assertEquals("green", value("tom_risk_outcome_recurrence_color", "2:8"));
	}

	@Test
	void riskOutcomeFallbacks() {
		Entry matrix = context.getEntry(new TractionId("1:3"));
		// 2:20 has only a raw outcome, 2:21 has a raw outcome and an adjusted X, and 2:22 has a
		// raw outcome but no matrix label.
		context.createEntry("2:20", "tom_risk", 2).addLabels(matrix).setProperty("tom_risk_outcome_raw", "L");
		context.createEntry("2:21", "tom_risk", 2).addLabels(matrix).setProperty("tom_risk_outcome_raw", "L").setProperty("tom_risk_outcome_adjusted", "X");
		context.createEntry("2:22", "tom_risk", 2).setProperty("tom_risk_outcome_raw", "L");
		assertEquals("L", value("tom_risk_outcome_effective", "2:20"));
		assertEquals("X", value("tom_risk_outcome_effective", "2:21"));
		// X is effective even though it names no cell, so the classification is expected to fall
		// back to raw L's Low, while the adjusted sort, looked up for X alone, is empty.
		assertEquals("Low", value("tom_risk_outcome_effective_classification", "2:21"));
		assertEquals("", value("tom_risk_outcome_adjusted_sort", "2:21"));
		// Without a matrix label, getRiskMatrix gives null, so even a raw outcome has no
		// description.
		assertEquals("", value("tom_risk_outcome_raw_description", "2:22"));
	}
}
