// Stand-in for the host server: it loads the plug-in's registration, builds a small journal,
// runs each of the plug-in's jobs on it and prints the results.
package example;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.TractionId;
import com.bralatix.sdk.config.ServerConfiguration;
import com.bralatix.sdk.data.Field;
import com.bralatix.sdk.data.FormDefinition;
import com.bralatix.sdk.props.SimpleProperties;
import com.bralatix.sdk.token.EntryField;

import java.util.Map;

public final class Example {
	/**
	 * Project 1 holds the process, the standard and the risk matrix; project 2 the audit and the risk.
	 */
	public static Context createJournal() {
		Context context = new Context();
		Entry process = context.createEntry("1:1", "tom_process", 1);
		Entry standard = context.createEntry("1:2", "tom_standard", 1).addAttachment("clauses.csv",
		        "clause,title\n4.1,Context of the organization\n7.5,Documented information\n8.4,Control of external providers\n");
		Entry matrix = context.createEntry("1:3", "tom_risk_matrix", 1).addAttachment("matrix.csv",
		        "code,classification,description,sort,color\nL,Low,Accept,1,green\nM,Medium,Reduce when practical,2,amber\nH,High,Act now,3,red\n");
		context.createEntry("2:1", "audit_profile_template", 2).setContent("Scope and criteria:").addAttachment("checklist.txt", "Ask for the supplier list.");
		Entry profile = context.createEntry("2:2", "audit_profile", 2).addLabels(standard, process);
		Entry event = context.createEntry("2:3", "audit_event", 2).addLabels(profile, process);
		Entry finding = context.createEntry("2:4", "audit_finding", 2).addLabels(event, profile, process).setProperty("tom_standard_clause", "8.4");
		context.createEntry("2:5", "audit_finding", 2).addLabels(event, profile, process, standard).setProperty("tom_standard_clause", "7.5").setComplete(true);
		context.createEntry("2:6", "audit_task", 2).addLabels(finding);
		context.createEntry("2:7", "task", 2).addLabels(finding).setComplete(true);
		Entry risk = context.createEntry("2:8", "tom_risk", 2).addLabels(matrix, process).setProperty("tom_risk_outcome_raw", "H")
		        .setProperty("tom_risk_outcome_adjusted", "M").setProperty("tom_risk_outcome_recurrence", "L");
		context.createEntry("2:9", "task", 2).addLabels(risk);
		context.createEntry("2:10", "audit_task", 2).addLabels(risk).setComplete(true);
		return context;
	}

	public static EntryField field(String name) {
		return ServerConfiguration.getInstance().getEntryFieldFactory().getEntryField(name);
	}

	public static SimpleProperties createSources(Context context, String entryClassName, Map<String, String> formProperties,
	        Map<String, String> formValues) {
		ServerConfiguration configuration = ServerConfiguration.getInstance();
		SimpleProperties properties = new SimpleProperties();
		formProperties.forEach(properties::putProperty);
		SimpleProperties values = new SimpleProperties();
		formValues.forEach(values::putProperty);
		configuration.getEntryFormFactory(entryClassName)
		        .createForm(context, new FormDefinition(configuration.getEntryClassFactory().getEntryClass(entryClassName), Map.of()))
		        .createSources(properties, values);
		return values;
	}

	public static Map<String, String> clauseChoices(Context context, String profileLabels) {
		SimpleProperties values = new SimpleProperties();
		values.putProperty("audit_profile.labels", profileLabels);
		return ServerConfiguration.getInstance().getFieldType("finding_standard_clause").getChoices(context,
		        new FormDefinition(ServerConfiguration.getInstance().getEntryClassFactory().getEntryClass("audit_finding"), Map.of()),
		        new Field(), values);
	}

	private static void print(Context context, String fieldName, String entry) {
		EntryField.ValueSet<?> values = context.getEntry(new TractionId(entry)).getValues(field(fieldName));
		String url = values.getNormalUrl(context.getCurrentScope().getCurrentUrlGenerator());
		System.out.println("  " + fieldName + " of " + entry + ": " + values.getFullRawValue() + (url == null ? "" : " (" + url + ")"));
	}

	public static void main(String[] args) {
		Context context = createJournal();
		System.out.println("1. Audit profile form, process 1:1: " + createSources(context, "audit_profile", Map.of("tom_process", "1:1"), Map.of()));
		System.out.println("2. Audit task form, finding 2:4: " + createSources(context, "audit_task", Map.of("audit_finding", "2:4"), Map.of()));
		try {
			createSources(context, "audit_task", Map.of(), Map.of());
		} catch (IllegalArgumentException e) {
			System.out.println("   Audit task form, no finding: error: " + e.getMessage());
		}
		System.out.println("3. Finding clause choices, profile 2:2: " + clauseChoices(context, "2:2") + "; blank profile: " + clauseChoices(context, ""));
		System.out.println("4. Audit entry standard clause:");
		print(context, "audit_standard_clause", "2:4");
		print(context, "audit_standard_clause_title", "2:5");
		System.out.println("5. Audit entry standard:");
		print(context, "audit_standard", "2:4");
		System.out.println("6. Audit findings and follow-ups:");
		print(context, "audit_findings_count", "2:3");
		print(context, "audit_open_findings_count", "2:3");
		print(context, "audit_process_findings_count", "2:4");
		print(context, "audit_standard_findings_hasany", "2:2");
		print(context, "audit_followups_types", "2:4");
		print(context, "audit_followups_statuses", "2:4");
		Entry earlierEvent = new Entry(context, "2:3", "audit_event", 2);
		EntryField.ValueDifferences<?> differences = field("audit_process_findings_count").getDifferences(context.getEntry(earlierEvent.getTractionId()), earlierEvent);
		System.out.println("  audit_process_findings_count of 2:3 since a version with no process: added " + differences.getAdded() + ", removed " + differences.getRemoved());
		EntryField.SearchValue<?> filter = field("audit_followups_types").getFilterSearchTermValue(context, "audit_task");
		System.out.println("  audit_followups_types filter audit_task: " + filter.getFilterValue() + " " + filter.getNormalUrl(context.getCurrentScope().getCurrentUrlGenerator()));
		System.out.println("  audit_followups_statuses filter true: " + field("audit_followups_statuses").getFilterSearchTermValue(context, "true").getFilterValue());
		System.out.println("7. Risk follow-up actions:");
		print(context, "tom_risk_followups_count", "2:8");
		print(context, "tom_risk_closed_followups_hasany", "2:8");
		print(context, "tom_risk_followups_types", "2:8");
		print(context, "tom_risk_open_followups_statuses", "2:8");
		System.out.println("8. Risk matrix URL:");
		print(context, "tom_risk_matrix_url", "2:8");
		System.out.println("9. Effective risk outcome:");
		print(context, "tom_risk_outcome_effective", "2:8");
		System.out.println("10. Risk outcome properties:");
		print(context, "tom_risk_outcome_raw_description", "2:8");
		print(context, "tom_risk_outcome_effective_classification", "2:8");
		print(context, "tom_risk_outcome_adjusted_sort", "2:8");
		print(context, "tom_risk_outcome_recurrence_color", "2:8");
	}
}
