package mana.web.validator;

/** Represents a validation field in a Validation. */
public class Field {
	private String property = "";
	private String text = "";
	private DependCollection depends;
	private Validation validation;
	
	public Field(Validation validation) {
		this.validation = validation;
	}

	/** Gets or sets the name of the the field. */
	public String getProperty() {
		return property;
	}

	public void setProperty(String value) {
		// Null is stored as "", so getProperty and getText never return null.
		if (value == null) value = "";

		property = value;
	}

	/** Gets or sets the text displayed if the field is not valid. */
	public String getText() {
		return text;
	}

	public void setText(String value) {
		if (value == null) value = "";

		text = value;
	}

	/** Gets the depends used to validate the field. */
	public DependCollection getDepends() {
		// Created on first use and reused after, bound to this field for the ownership check.
		if (depends == null) {
			depends = new DependCollection(this);
		}

		return depends;
	}

	/** Gets the Validation the field is a part of. */
	public Validation getForm() {
		return validation;
	}
}
