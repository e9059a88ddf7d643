/*
 * Contract for controls that take their state from posted form fields, such as HiddenField.
 */
package mana.web.page;

import mana.lang.collections.StringDictionary;

public interface IPostBackDataHandler {

	void loadPostData(StringDictionary postDatas);

}
