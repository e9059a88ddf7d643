package mana.web.validator;

import mana.web.http.HttpRequest;
import mana.web.page.WebControl;

/** Represents a form whose UI elements (field) are to be validated. */
public class Validation {
	private FieldCollection fields;
	private Validator validator;
	
	public Validation(Validator validator) {
		this.validator = validator;	
	}
	/**
	 * Both overloads currently return without doing anything.
	 */
	public void validate(WebControl control) {
		
	}
	public void validate(HttpRequest request) {
		
	}
	/** Gets the fields in the form. */
	public FieldCollection getFields() {
		// Created on first use and reused, bound to this form for the ownership check.
		if (fields == null) {
			fields = new FieldCollection(this);
		}
		
		return fields;
	}
	
	/** Gets the validator for the form. */
	public Validator getValidator() {
		return validator;
	}
	
}
