package mana.lang.globalization;

import java.util.Locale;

import mana.lang.ArgumentException;
import mana.lang.IFormatProvider;
import mana.lang.InvalidOperationException;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;

public class CultureInfo implements IFormatProvider {

	// The formats appropriate to the culture
	private DateTimeFormatInfo dateTimeFormat;
	// Whether or not this instance is read-only
	private boolean isReadOnlyValue;
	// The formats appropriate to the culture
	private NumberFormatInfo numberFormat;
	// The two letter ISO name of the language
	private String iso2Language;
	// The two letter ISO name of the country
	private String iso2Country;
	// The full name of the language in the culture
	private String displayLanguage;
	// The full name of the country in the culture
	private String displayCountry;

	// The cached culture for the current runtime environment
	private static CultureInfo currentCulture;

	public CultureInfo(String language) {
		this(language, null);
	}

	/**
	 * Builds "language" or "language-country" and loads that resource. An unknown combination
	 * throws even when the language alone has data.
	 */
	public CultureInfo(String language, String country) {
		String cultureName = getCultureName(language, country);

		Dictionary data = CultureInfoDataManager.getData(cultureName);

		if (data == null) {
			throw ExceptionBuilder.buildBadLanguageOrCountry("language");
		}

		isReadOnlyValue = false;
		iso2Language = (String) data.get("Iso2Language");
		iso2Country = (String) data.get("Iso2Country");
		displayLanguage = (String) data.get("DisplayLanguage");
		displayCountry = (String) data.get("DisplayCountry");
		dateTimeFormat = new DateTimeFormatInfo(data);
		numberFormat = new NumberFormatInfo(data);
	}

	/**
	 * Takes data that is already loaded, so getCurrentCulture can apply its fallback without the
	 * name lookup and its exception.
	 */
	private CultureInfo(Dictionary data) {
		isReadOnlyValue = false;
		iso2Language = (String) data.get("Iso2Language");
		iso2Country = (String) data.get("Iso2Country");
		displayLanguage = (String) data.get("DisplayLanguage");
		displayCountry = (String) data.get("DisplayCountry");
		dateTimeFormat = new DateTimeFormatInfo(data);
		numberFormat = new NumberFormatInfo(data);
	}

	// Gets the culture for the current runtime environment
	public static CultureInfo getCurrentCulture() {
		Locale defaultLocale = Locale.getDefault();
		String language = defaultLocale.getLanguage();
		String country = defaultLocale.getCountry();

		String name = language + "-" + country;

		// The cache is keyed on the default locale as "language-country" and compared with
		// getIso2Name, so changing the default locale rebuilds it on the next call.
		if (currentCulture == null || !name.equals(currentCulture.getIso2Name())) {
			String cultureName = getCultureName(language, country);
			Dictionary data = CultureInfoDataManager.getData(cultureName);

			// A locale without a resource falls back to the zh-CN data instead of raising the bad
			// language error that the public constructors throw.
			if (data == null) {
				data = CultureInfoDataManager.getData("zh-CN");
			}

			currentCulture = new CultureInfo(data);
		}

		return currentCulture;
	}

	// Gets the culture name from language and country
	private static String getCultureName(String language, String country) {
		// A null or empty language is rejected. A null or empty country is left off, e.g. ("en",
		// "") gives "en".
		if (language == null || LangString.getLength(language) == 0) {
			throw ArgumentException.buildNullOrEmptyString("language");
		}

		String cultureName = language;

		if (country != null && LangString.getLength(country) > 0) {
			cultureName += "-" + country;
		}

		return cultureName;
	}

	// Returns an object that provides information for a specific instance type
	@SuppressWarnings("rawtypes")
	@Override
	public Object getFormat(Class formatType) {
		if (formatType == NumberFormatInfo.class) {
			return getNumberFormat();
		}
		else if (formatType == DateTimeFormatInfo.class) {
			return getDateTimeFormat();
		}

		return null;
	}

	// Gets a value indicating whether the CultureInfo is read-only.
	public boolean isReadOnly() {
		return isReadOnlyValue;
	}

	// Gets or sets a DateTimeFormatInfo that defines the culturally appropriate format
	// of displaying dates and times.
	public DateTimeFormatInfo getDateTimeFormat() {
		return dateTimeFormat;
	}

	public void setDateTimeFormat(DateTimeFormatInfo value) {
		verifyWritable();
		dateTimeFormat = value;
	}

	// Gets or sets a NumberFormatInfo that defines the culturally appropriate format
	// of displaying numbers, currency, and percentage
	public NumberFormatInfo getNumberFormat() {
		return numberFormat;
	}

	public void setNumberFormat(NumberFormatInfo value) {
		verifyWritable();
		numberFormat = value;
	}

	// Get the two letter ISO name of the language
	public String getIso2Language() {
		return iso2Language;
	}

	// Get the two letter ISO name of the country
	public String getIso2Country() {
		return iso2Country;
	}

	// Get the ISO name of the culture
	public String getIso2Name() {
		return iso2Language + "-" + iso2Country;
	}

	// Get the full name of the language in the culture
	public String getDisplayLanguage() {
		return displayLanguage;
	}

	// Get the full name of the country in the culture
	public String getDisplayCountry() {
		return displayCountry;
	}

	/**
	 * Guard for the setters: they throw while the instance is read-only.
	 */
	private void verifyWritable() {
		if (isReadOnlyValue) {
			throw InvalidOperationException.buildReadOnly();
		}
	}

}
