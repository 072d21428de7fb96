/*
 * Fills in defaults on the form for a new audit profile entry before its sources are created.
 * onBeforeCreateSources skips all of this when the form already has a valid, supported edit
 * target. Otherwise setProcess writes the process, possibly a project, and template content into
 * formFieldValues. Only then does defaultSetValuesForNewEntry run, so it sees those values.
 */
package com.bralatix.audit.data;

import com.google.common.collect.ImmutableSet;
import com.bralatix.audit.AuditUtil;
import com.bralatix.sdk.Context;
import com.bralatix.sdk.Entry;
import com.bralatix.sdk.Project;
import com.bralatix.sdk.TractionId;
import com.bralatix.sdk.data.FormDefinition;
import com.bralatix.sdk.props.GetPutProperty;
import com.bralatix.tom.TomUtil;

import tsi.sdk.data.EntryForm;

public final class AuditProfileEntryForm extends EntryForm {
  public AuditProfileEntryForm(Context context, FormDefinition definition) {
    super(context, definition);
  }
  
  @Override
  public final void onBeforeCreateSources(GetPutProperty formFieldValues) {
    if (hasValidAndSupportedEditTarget()) {
      return;
    }
    
    setProcess(formFieldValues);
    defaultSetValuesForNewEntry(formFieldValues);
  }
  
  protected final void checkSupportedEditTargetX(TractionId target, boolean isMultiEntry) {
    checkEditTargetEntryClassX(target);
  }
  
  private final void setProcess(GetPutProperty formFieldValues) {
    // If process property is not set, then:
    //   1) set process property value explicitly
    //   2) default the project to the process's only associated project, if any
    Project defaultProject = null;
    // The process is read from the form properties only when the tom_process field holds no value
    // or default, so defaultProject stays null whenever that field was already filled.
    if (!hasValueOrDefault(formFieldValues, "tom_process")) {
      Entry process = getProcess();
      definition.getLabelNameBucketForField("tom_process").saveToFormField(context, ImmutableSet.of(process.getLabelName()), formFieldValues.getNamespace("tom_process"));
      defaultProject = TomUtil.getProcessAssociatedOnlyProject(process);
    }
    
    // The project is set only when a process was just resolved, that process has exactly one
    // associated project, and the form has no project yet.
    if (defaultProject != null && !hasProject(formFieldValues)) {
      formFieldValues.putIntProperty("project", defaultProject.getId());
    }
    
    // When tom_process was already set, defaultProject is null here and the template is looked up
    // with a null project.
    if (!hasContentOrAttachments(formFieldValues)) {
      setContentAndAttachmentsFromTemplate(formFieldValues, AuditUtil.getProfileTemplate(context, defaultProject));
    }
  }
  
  private final Entry getProcess() {
    return getRequiredEntryFromFormProperties("tom_process", "process");
  }
}
