/*
 * Names the three string properties a clause can give, each constant holding the getter it
 * applies, so TITLE.get(clause) returns clause.getTitle() and DISPLAY_TEXT returns the number, a
 * space, then the title.
 */
package com.bralatix.tom.token;

import com.bralatix.tom.csvattachmentdata.StandardClause;

import java.util.function.Function;

/**
 * The properties of a standard clause that a field can give.
 */
public final class StandardClausePropertyEntryField {
	public enum Property {
		NUMBER(StandardClause::getNumber), TITLE(StandardClause::getTitle), DISPLAY_TEXT(StandardClause::getDisplayText);

		private final Function<StandardClause, String> function;

		private Property(Function<StandardClause, String> function) {
			this.function = function;
		}

		public final String get(StandardClause clause) {
			return function.apply(clause);
		}
	}
}
