/*
 * Factory that hands each form request a new AuditProfileEntryForm built from the given context
 * and form definition.
 */
package com.bralatix.audit.data;

import com.bralatix.sdk.Context;
import com.bralatix.sdk.data.FormDefinition;

import tsi.sdk.data.EntryFormFactory;

public final class AuditProfileEntryFormFactory extends EntryFormFactory {
  @Override
  public final AuditProfileEntryForm createForm(Context context, FormDefinition definition) {
    return new AuditProfileEntryForm(context, definition);
  }
}
