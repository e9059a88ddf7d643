/*
 * Holds the settings used to format numbers: digit counts, separators, group sizes and patterns
 * for the currency, plain-number and percent styles, plus the symbols for NaN and the two
 * infinities. An instance gets its values from fixed defaults or from a culture data dictionary,
 * and getInstance resolves one from any IFormatProvider, falling back to the current culture's.
 * Each setter calls verifyWritable first and then validates its argument, throwing before the
 * field is assigned, so a rejected value leaves the old one in place. Group-size arrays pass
 * through LangArray.clone both when read and when stored.
 */
package mana.lang.globalization;

import mana.lang.ArgumentException;
import mana.lang.ArgumentNullException;
import mana.lang.ArgumentOutOfRangeException;
import mana.lang.IFormatProvider;
import mana.lang.InvalidOperationException;
import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.collections.Dictionary;

public class NumberFormatInfo implements IFormatProvider {
    /**
     * The read-only flag checked by verifyWritable and reported by isReadOnly; while it is false,
     * every setter goes on to validate its argument.
     */
    private boolean isReadOnlyValue = false;
    /**
     * The three digit-count fields are kept within 0..99 by their setters.
     */
    int currencyDecimalDigits;
    String currencyDecimalSeparator;
    String currencyGroupSeparator;
    /**
     * The setters keep each entry of the three group-size arrays in 0..9, with a 0 allowed only as
     * the last entry.
     */
    int[] currencyGroupSizes;
    /**
     * The setters require each currency pattern to contain exactly one 'n' and exactly one '$'.
     */
    String currencyPositivePattern;
    String currencyNegativePattern;
    String currencySymbol;
    String naNSymbol;
    String positiveInfinitySymbol;
    String negativeInfinitySymbol;
    int numberDecimalDigits;
    String numberDecimalSeparator;
    String numberGroupSeparator;
    int[] numberGroupSizes;
    /**
     * The setter requires exactly one 'n' here, with no second placeholder character.
     */
    String numberNegativePattern;
    int percentDecimalDigits;
    String percentDecimalSeparator;
    String percentGroupSeparator;
    int[] percentGroupSizes;
    /**
     * The setters require each percent pattern to contain exactly one 'n' and exactly one '%'.
     */
    String percentPositivePattern;
    String percentNegativePattern;


    /**
     * Fixed defaults that need no culture data: two decimal digits, '.' and ',' separators, and
     * groups of three in all three styles.
     */
    public NumberFormatInfo() {
        this.currencyDecimalDigits = 2;
        this.currencyDecimalSeparator = ".";
        this.currencyGroupSeparator = ",";
        this.currencyGroupSizes = new int[] {3};
        this.currencyPositivePattern = "$n";
        this.currencyNegativePattern = "($n)";
        // The generic currency sign, not any specific currency's symbol.
        this.currencySymbol = "¤";
        this.naNSymbol = "NaN";
        this.positiveInfinitySymbol = "Infinity";
        this.negativeInfinitySymbol = "-Infinity";
        this.numberDecimalDigits = 2;
        this.numberDecimalSeparator = ".";
        this.numberGroupSeparator = ",";
        this.numberGroupSizes = new int[] {3};
        this.numberNegativePattern = "(n)";
        this.percentDecimalDigits = 2;
        this.percentDecimalSeparator = ".";
        this.percentGroupSeparator = ",";
        this.percentGroupSizes = new int[] {3};
        this.percentPositivePattern = "n %";
        this.percentNegativePattern = "-n %";
    }

    /**
     * Fills every field from culture data keyed by "NumberFormat." plus the property name. Values
     * are assigned directly, so the range, group-size and placeholder checks in the setters are
     * not applied here.
     */
    NumberFormatInfo(Dictionary data) {
        // Digit counts and group sizes are stored as strings in the dictionary and parsed here;
        // the other entries are cast straight to String.
        this.currencyDecimalDigits = CultureInfoDataManager.parseInt((String) data.get("NumberFormat.CurrencyDecimalDigits"));
        this.currencyDecimalSeparator = (String) data.get("NumberFormat.CurrencyDecimalSeparator");
        this.currencyGroupSeparator = (String) data.get("NumberFormat.CurrencyGroupSeparator");
        // The group-size string becomes the int array that the getters later return through
        // LangArray.clone.
        this.currencyGroupSizes = CultureInfoDataManager.parseIntArray((String) data.get("NumberFormat.CurrencyGroupSizes"));
        this.currencyNegativePattern = (String) data.get("NumberFormat.CurrencyNegativePattern");
        this.currencyPositivePattern = (String) data.get("NumberFormat.CurrencyPositivePattern");
        this.currencySymbol = (String) data.get("NumberFormat.CurrencySymbol");
        this.naNSymbol = (String) data.get("NumberFormat.NaNSymbol");
        this.positiveInfinitySymbol = (String) data.get("NumberFormat.PositiveInfinitySymbol");
        this.negativeInfinitySymbol = (String) data.get("NumberFormat.NegativeInfinitySymbol");
        this.numberDecimalDigits = CultureInfoDataManager.parseInt((String) data.get("NumberFormat.NumberDecimalDigits"));
        this.numberDecimalSeparator = (String) data.get("NumberFormat.NumberDecimalSeparator");
        this.numberGroupSeparator = (String) data.get("NumberFormat.NumberGroupSeparator");
        this.numberGroupSizes = CultureInfoDataManager.parseIntArray((String) data.get("NumberFormat.NumberGroupSizes"));
        this.numberNegativePattern = (String) data.get("NumberFormat.NumberNegativePattern");
        this.percentDecimalDigits = CultureInfoDataManager.parseInt((String) data.get("NumberFormat.PercentDecimalDigits"));
        this.percentDecimalSeparator = (String) data.get("NumberFormat.PercentDecimalSeparator");
        this.percentGroupSeparator = (String) data.get("NumberFormat.PercentGroupSeparator");
        this.percentGroupSizes = CultureInfoDataManager.parseIntArray((String) data.get("NumberFormat.PercentGroupSizes"));
        this.percentPositivePattern = (String) data.get("NumberFormat.PercentPositivePattern");
        this.percentNegativePattern = (String) data.get("NumberFormat.PercentNegativePattern");
    }

    /**
     * Delegates to the current culture, so the result follows whatever culture is current at the
     * time of the call.
     */
    public static NumberFormatInfo getCurrentInfo() {
        return CultureInfo.getCurrentCulture().getNumberFormat();
    }

    @Override
    public Object getFormat(Class formatType) {
        // Compares Class objects by identity, so a request for any other class, including a
        // subclass or a superclass, gets null.
        if (formatType != NumberFormatInfo.class)
            return null;
        return this;
    }
    /**
     * Tries three sources in order: the provider itself if it is a NumberFormatInfo, then the
     * provider's getFormat answer, then the current culture. A null provider skips straight to the
     * current culture.
     */
    public static NumberFormatInfo getInstance(IFormatProvider formatProvider) {
        if (formatProvider instanceof NumberFormatInfo)
            return (NumberFormatInfo) formatProvider;

        if (formatProvider != null) {
            Object numInfo = formatProvider.getFormat(NumberFormatInfo.class);
            // A provider that returns null or some other type from getFormat falls through to the
            // current culture.
            if (numInfo instanceof NumberFormatInfo)
                return (NumberFormatInfo) numInfo;
        }
        return getCurrentInfo();
    }

    public boolean isReadOnly() {
        return this.isReadOnlyValue;
    }
    public int getCurrencyDecimalDigits() {
        return this.currencyDecimalDigits;
    }
    public void setCurrencyDecimalDigits(int value) {
        // Checking writability before the argument means a read-only instance reports
        // InvalidOperationException even when the value is also invalid.
        this.verifyWritable();
        // Both bounds are inclusive: 0 and 99 are accepted, while -1 or 100 throw.
        if (value < 0 || value > 99)
            throw ArgumentOutOfRangeException.buildBetween("value", value, "0", "99");
        this.currencyDecimalDigits = value;
    }
    public String getCurrencyDecimalSeparator() {
        return this.currencyDecimalSeparator;
    }
    public void setCurrencyDecimalSeparator(String value) {
        this.verifyWritable();
        // Separators must be non-empty; null and "" both throw the same ArgumentException.
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        this.currencyDecimalSeparator = value;
    }
    public String getCurrencyGroupSeparator() {
        return this.currencyGroupSeparator;
    }
    public void setCurrencyGroupSeparator(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        this.currencyGroupSeparator = value;
    }
    public int[] getCurrencyGroupSizes() {
        // The caller gets the result of LangArray.clone, not the stored field itself.
        return (int[]) LangArray.clone(currencyGroupSizes);
    }
    public void setCurrencyGroupSizes(int[] value) {
        this.verifyWritable();
        if (value == null)
            throw new ArgumentNullException("value");
        // The cloned array is the one validated and then stored, so the checked array and the kept
        // array are the same object.
        int[] groupSize = (int[]) LangArray.clone(value);
        checkGroupSize(groupSize);
        this.currencyGroupSizes = groupSize;
    }
    public String getCurrencyPositivePattern() {
        return this.currencyPositivePattern;
    }
    public void setCurrencyPositivePattern(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");

        // Both placeholders are checked: "$n" passes, while "n" (no '$') or "$n$" (two '$') throw.
        checkOnlyChar(value, 'n');
        checkOnlyChar(value, '$');
        this.currencyPositivePattern = value;
    }
    public String getCurrencyNegativePattern() {
        return this.currencyNegativePattern;
    }
    public void setCurrencyNegativePattern(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        // The negative pattern follows the same one-'n', one-'$' rule as the positive one.
        checkOnlyChar(value, 'n');
        checkOnlyChar(value, '$');
        this.currencyNegativePattern = value;
    }
    public String getCurrencySymbol() {
        return this.currencySymbol;
    }
    public void setCurrencySymbol(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        this.currencySymbol = value;
    }

    public String getNaNSymbol() {
        return this.naNSymbol;
    }
    public void setNaNSymbol(String value) {
        this.verifyWritable();
        // Unlike the separators, the NaN and infinity symbols reject only null; an empty string is
        // accepted.
        if (value == null)
            throw new ArgumentNullException("value");
        this.naNSymbol = value;
    }
    public String getPositiveInfinitySymbol() {
        return this.positiveInfinitySymbol;
    }
    public void setPositiveInfinitySymbol(String value) {
        this.verifyWritable();
        if (value == null)
            throw new ArgumentNullException("value");
        this.positiveInfinitySymbol = value;
    }
    public String getNegativeInfinitySymbol() {
        return this.negativeInfinitySymbol;
    }
    public void setNegativeInfinitySymbol(String value) {
        this.verifyWritable();
        if (value == null)
            throw new ArgumentNullException("value");
        this.negativeInfinitySymbol = value;
    }
    public int getNumberDecimalDigits() {
        return this.numberDecimalDigits;
    }
    public void setNumberDecimalDigits(int value) {
        this.verifyWritable();
        if (value < 0 || value > 99)
            throw ArgumentOutOfRangeException.buildBetween("value", value, "0", "99");
        this.numberDecimalDigits = value;
    }
    public String getNumberDecimalSeparator() {
        return this.numberDecimalSeparator;
    }
    public void setNumberDecimalSeparator(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        this.numberDecimalSeparator = value;
    }
    public String getNumberGroupSeparator() {
        return this.numberGroupSeparator;
    }
    public void setNumberGroupSeparator(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        this.numberGroupSeparator = value;
    }
    public int[] getNumberGroupSizes() {
        return (int[]) LangArray.clone(this.numberGroupSizes);
    }
    public void setNumberGroupSizes(int[] value) {
        this.verifyWritable();
        if (value == null)
            throw new ArgumentNullException("value");
        int[] groupSize = (int[]) LangArray.clone(value);
        checkGroupSize(groupSize);
        this.numberGroupSizes = groupSize;
    }
    public String getNumberNegativePattern() {
        return this.numberNegativePattern;
    }
    public void setNumberNegativePattern(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        // Only 'n' is checked, so "(n)" and "-n" pass, while "(n n)" throws.
        checkOnlyChar(value, 'n');
        this.numberNegativePattern = value;
    }
    public int getPercentDecimalDigits() {
        return this.percentDecimalDigits;
    }
    public void setPercentDecimalDigits(int value) {
        this.verifyWritable();
        if (value < 0 || value > 99)
            throw ArgumentOutOfRangeException.buildBetween("value", value, "0", "99");
        this.percentDecimalDigits = value;
    }
    public String getPercentDecimalSeparator() {
        return this.percentDecimalSeparator;
    }
    public void setPercentDecimalSeparator(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        this.percentDecimalSeparator = value;
    }
    public String getPercentGroupSeparator() {
        return this.percentGroupSeparator;
    }
    public void setPercentGroupSeparator(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        this.percentGroupSeparator = value;
    }
    public int[] getPercentGroupSizes() {
        return (int[]) LangArray.clone(this.percentGroupSizes);
    }
    public void setPercentGroupSizes(int[] value) {
        this.verifyWritable();
        if (value == null)
            throw new ArgumentNullException("value");
        int[] groupSize = (int[]) LangArray.clone(value);
        checkGroupSize(groupSize);
        this.percentGroupSizes = groupSize;
    }
    public String getPercentPositivePattern() {
        return this.percentPositivePattern;
    }
    public void setPercentPositivePattern(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        // Same shape as the currency checks but with '%' in place of '$'; the default "n %" passes
        // both checks.
        checkOnlyChar(value, 'n');
        checkOnlyChar(value, '%');
        this.percentPositivePattern = value;
    }
    public String getPercentNegativePattern() {
        return this.percentNegativePattern;
    }
    public void setPercentNegativePattern(String value) {
        this.verifyWritable();
        if (value == null || LangString.getLength(value) == 0)
            throw ArgumentException.buildNullOrEmptyString("value");
        // The negative pattern follows the same one-'n', one-'%' rule as the positive one.
        checkOnlyChar(value, 'n');
        checkOnlyChar(value, '%');
        this.percentNegativePattern = value;
    }
    /**
     * Shared guard called at the start of every setter; it throws whenever the read-only flag is
     * set.
     */
    private void verifyWritable() {
        if (this.isReadOnlyValue)
            throw InvalidOperationException.buildReadOnly();
    }
    // Each size must be 0..9; a 0 is allowed only as the last entry.
    private void checkGroupSize(int[] value) {
        int length = LangArray.getLength(value);
        // For {3, 2, 0} the 0 is last, so it passes; {3, 0, 2} throws at index 1, and {10} throws
        // as out of range. An empty array runs no iterations and passes.
        for (int i = 0; i < length; i++)
            if (value[i] < 0 || value[i] > 9 || value[i] == 0 && i != length - 1)
                throw new ArgumentException("value");
    }
    // Requires ch to occur exactly once in value.
    private void checkOnlyChar(String value, char ch) {
        // Finds the first occurrence; -1 means ch is absent and the call falls through to the
        // throw.
        int index = LangString.indexOf(value, ch);
        // If the first occurrence is the last character, no second search is needed. Tracing "$n"
        // with '$': index 0, length 2, 0 >= 1 is false, a search from index 1 finds nothing, so it
        // returns. With "n n" and 'n', a second 'n' is found at index 2.
        if (index != -1 && (index >= LangString.getLength(value) - 1 || LangString.indexOf(value, ch, index + 1) == -1))
            return;
        // Reached when ch is missing or appears more than once.
        throw new ArgumentException("value");
    }
}
