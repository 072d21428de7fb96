/*
 * Checks the audit forms, the clause choices and the audit entry fields against the journal that
 * createJournal builds, whose entry names such as 2:4 come from that fixture. JUnit creates a new
 * instance for each test, so each test gets a fresh Context, and entries or properties one test
 * adds do not reach the others. Field values are compared as the full raw text of their value set.
 */
package com.bralatix.audit;

import static example.Example.clauseChoices;
import static example.Example.createJournal;
import static example.Example.createSources;
import static example.Example.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bralatix.audit.token.AuditEntryTasksPropertyEntryField;
import com.bralatix.sdk.Configuration;
import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.TractionId;
import com.bralatix.sdk.token.EntryField;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

final class AuditJobsTest {
  private final Context context = createJournal();
  
  private Entry entry(String name) {
    return context.getEntry(new TractionId(name));
  }
  
  private String value(String fieldName, String entryName) {
    return entry(entryName).getValues(field(fieldName)).getFullRawValue();
  }
  
  private String profileForm(Map<String, String> formProperties) {
    // Only the string form of the sources is compared, so the expected strings also fix the order
    // of the keys.
    return createSources(context, "audit_profile", formProperties, Map.of()).toString();
  }
  
  @Test
  void profileFormTakesProcessItsOnlyProjectAndTemplate() {
    // Choosing process 1:1 is expected to fill in project 2, the only project its labelled entries
    // share, together with the content and checklist attachment of that project's template.
    assertEquals("{attachments.checklist.txt=Ask for the supplier list., content=Scope and criteria:, project=2, tom_process.labels=1:1}", profileForm(Map.of("tom_process", "1:1")));
  }
  
  @Test
  void profileFormEditTargetsErrorsAndSharedProcess() {
    // Editing 2:2 without naming a process is expected to give no sources at all.
    assertEquals("{}", profileForm(Map.of("edit", "2:2")));
    assertTrue(profileForm(Map.of("edit", "2:3", "tom_process", "1:1")).contains("project=2"));
    // A process id with no entry behind it is expected to be refused, with a message that mentions
    // the process.
    assertTrue(assertThrows(IllegalArgumentException.class, () -> profileForm(Map.of("tom_process", "9:9"))).getMessage().contains("process"));
    // A task in project 3 labelled 1:1 spreads the process's entries over projects 2 and 3, so no
    // single project exists, just as getProcessAssociatedOnlyProject would report; the form is
    // then expected to keep only the process label.
    context.createEntry("3:1", "task", 3).addLabels(entry("1:1"));
    assertEquals("{tom_process.labels=1:1}", profileForm(Map.of("tom_process", "1:1")));
  }
  
  @Test
  void taskFormTakesDefaultsFromFinding() {
    assertEquals("{audit_event.labels=2:3, audit_finding.labels=2:4, audit_profile.labels=2:2, project=2, tom_process.labels=1:1}", createSources(context, "audit_task", Map.of("audit_finding", "2:4"), Map.of()).toString());
  }
  
  @Test
  void taskFormKeepsGivenValuesAndNeedsFinding() {
    assertEquals("{audit_event.labels=2:3, audit_finding.labels=2:4, audit_profile.labels=2:9, project=7, tom_process.labels=1:1}", createSources(context, "audit_task", Map.of("audit_finding", "2:4"), Map.of("project", "7", "audit_profile.labels", "2:9")).toString());
    // A finding with no labels can supply only itself and its project, 2.
    context.createEntry("2:11", "audit_finding", 2);
    assertEquals("{audit_finding.labels=2:11, project=2}", createSources(context, "audit_task", Map.of("audit_finding", "2:11"), Map.of()).toString());
    // Without any finding, the task form is expected to refuse, with a message naming the audit
    // finding.
    assertTrue(assertThrows(IllegalArgumentException.class, () -> createSources(context, "audit_task", Map.of(), Map.of())).getMessage().contains("audit finding"));
  }
  
  @Test
  void clauseChoicesFollowTheChosenProfile() {
    // Clauses come in the CSV's order, which Standard's LinkedHashMap keeps, keyed by number with
    // the display text as the value.
    assertEquals(List.of("4.1", "7.5", "8.4"), List.copyOf(clauseChoices(context, "2:2").keySet()));
    assertEquals("8.4 Control of external providers", clauseChoices(context, "2:2").get("8.4"));
    // getChoices returns an empty map whenever getStandard yields null, which the test expects for
    // a blank profile, for 2:3 and for the unknown 9:9.
    assertTrue(clauseChoices(context, "").isEmpty());
    assertTrue(clauseChoices(context, "2:3").isEmpty());
    assertTrue(clauseChoices(context, "9:9").isEmpty());
  }
  
  @Test
  void standardClause() {
    assertEquals("8.4 Control of external providers", value("audit_standard_clause", "2:4"));
    assertEquals("Documented information", value("audit_standard_clause_title", "2:5"));
    // Clause 9.9 is not in the standard, so getClause finds nothing and the field is expected to
    // be empty; 2:8 is expected to give empty as well.
    entry("2:4").setProperty("tom_standard_clause", "9.9");
    assertEquals("", value("audit_standard_clause", "2:4"));
    assertEquals("", value("audit_standard_clause", "2:8"));
  }
  
  @Test
  void standard() {
    // Finding 2:4 is expected to reach standard 1:2 through its labels or through its profile, the
    // order getStandardEntry uses, while 2:8 reaches none.
    assertEquals("1:2", value("audit_standard", "2:4"));
    assertEquals("", value("audit_standard", "2:8"));
  }
  
  @Test
  void findingsAndFollowUpsOfEntryProcessAndStandard() {
    // Event 2:3 is expected to have two findings, one of them still open, and 2:4's process to
    // have two findings.
    assertEquals("2", value("audit_findings_count", "2:3"));
    assertEquals("1", value("audit_open_findings_count", "2:3"));
    assertEquals("2", value("audit_process_findings_count", "2:4"));
    assertEquals("true", value("audit_standard_findings_hasany", "2:3"));
    assertEquals("false", value("audit_standard_findings_hasany", "2:8"));
    EntryField.ValueSet<?> types = entry("2:4").getValues(field("audit_followups_types"));
    // Follow-ups of both the task and audit_task classes are expected, yet the URL names only the
    // index type task.
    assertEquals(Set.of("task", "audit_task"), Set.of(types.getFullRawValue().split(", ")));
    assertEquals("/index/task", types.getNormalUrl(context.getCurrentScope().getCurrentUrlGenerator()));
    assertEquals(Set.of("false", "true"), Set.of(value("audit_followups_statuses", "2:4").split(", ")));
    // Compared with a bare 2:3 that has no labels, the count goes from 0 to 2, so 2 is reported as
    // added and 0 as removed.
    EntryField.ValueDifferences<?> differences = field("audit_process_findings_count").getDifferences(entry("2:3"), new Entry(context, "2:3", "audit_event", 2));
    assertEquals(List.of(2), differences.getAdded());
    assertEquals(List.of(0), differences.getRemoved());
  }
  
  @Test
  void filterValues() {
    EntryField.SearchValue<?> type = field("audit_followups_types").getFilterSearchTermValue(context, "audit_task");
    // The audit_task class is expected to be filtered by its index type, task; tom_risk gives an
    // empty filter value, and an unknown name gives no URL.
    assertEquals("task", type.getFilterValue());
    assertEquals("/index/task", type.getNormalUrl(context.getCurrentScope().getCurrentUrlGenerator()));
    assertEquals("", field("audit_followups_types").getFilterSearchTermValue(context, "tom_risk").getFilterValue());
    assertNull(field("audit_followups_types").getFilterSearchTermValue(context, "nope").getNormalUrl(context.getCurrentScope().getCurrentUrlGenerator()));
    assertInstanceOf(EntryField.IntegerValue.class, field("audit_findings_count").getFilterSearchTermValue(context, "3"));
    // -1 is expected not to become an IntegerValue, unlike 3.
    assertFalse(field("audit_findings_count").getFilterSearchTermValue(context, "-1") instanceof EntryField.IntegerValue);
    // "true" maps to the status text Done, and anything else, here x, maps to To Do.
    assertEquals("Done", field("audit_followups_statuses").getFilterSearchTermValue(context, "true").getFilterValue());
    assertEquals("To Do", field("audit_followups_statuses").getFilterSearchTermValue(context, "x").getFilterValue());
  }
  
  @Test
  void configurationNeedsPropertyName() {
    AuditEntryTasksPropertyEntryField field = new AuditEntryTasksPropertyEntryField();
    Configuration configuration = new Configuration();
    StringWriter errors = new StringWriter();
    // validateConfiguration returns true when it found errors; an empty configuration is reported
    // for its missing property_name.
    assertTrue(field.validateConfiguration(configuration, new PrintWriter(errors, true)));
    assertTrue(errors.toString().contains("property_name"));
    configuration.putProperty("property_name", "nope");
    // Any property name passes validation, but a name that no entry carries leaves 2:4 with no
    // values.
    assertFalse(field.validateConfiguration(configuration, new PrintWriter(errors)));
    field.setConfiguration(configuration);
    assertTrue(field.getValues(entry("2:4")).isEmpty());
  }
}
