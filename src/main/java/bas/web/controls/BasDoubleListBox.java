/*
 * An empty public class with no fields or methods, so it adds no behaviour.
 */
package bas.web.controls;

public class BasDoubleListBox  {
}
