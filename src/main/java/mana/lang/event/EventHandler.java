/*
 * Keeps an ordered list of handler methods, read from text by addMethods or fromString, and calls
 * every one of them with the same sender and EventArgs when invoke runs. Each entry adds one
 * Method to methodInfos and its type at the same index in types, and invoke walks the two lists
 * together in the order the entries were added. Method lookup uses parameterTypes, which is
 * (Object, EventArgs) by default, so setEventArgsType must be called before addMethods for a
 * different argument type to count.
 */
package mana.lang.event;

import mana.lang.ArgumentNullException;
import mana.lang.ISimple;
import mana.lang.LangArray;
import mana.lang.LangString;
import mana.lang.LangType;
import mana.lang.collections.ArrayList;
import mana.lang.collections.List;
import mana.lang.reflection.Constructor;
import mana.lang.reflection.Method;
import mana.lang.reflection.MissingMemberException;

public class EventHandler implements ISimple {

    private Object defaultObject;
    private Class defaultType;

    /**
     * Parallel to methodInfos: index i holds the type used to build a receiver for method i.
     */
    private List types = new ArrayList();
    private List methodInfos = new ArrayList();
    /**
     * Signature that every handler method must have; setEventArgsType replaces slot 1.
     */
    private Class[] parameterTypes = new Class[]{Object.class, EventArgs.class};

    public EventHandler() {
    }

    public void invoke(Object sender, EventArgs e)
    {
        if (sender == null) {
            throw new ArgumentNullException("sender");
        }
        if (e == null) {
            throw new ArgumentNullException("e");
        }

        int count = methodInfos.count();
        Object[] parameters = new Object[]{sender, e};
        for (int i = 0; i < count; i++) {
            Method methodInfo = (Method) methodInfos.get(i);
            // Static handlers need no receiver. Any other handler runs on a new instance of its
            // type, made for this call, so no instance state carries over between calls.
            if (methodInfo.isStatic()) {
                methodInfo.invoke(null, new Object[]{sender, e});
            } else {
                Class type = (Class) types.get(i);
                Constructor constructor = LangType.getConstructor(type, null);
                Object processObj = constructor.invoke(null);
                methodInfo.invoke(processObj, parameters);
            }
        }
    }

    /**
     * A comma-separated list. Each entry is "type:method", which also makes type the defaultType,
     * or "method", looked up on defaultType, the type named before it.
     * Example: "Handler:onLoad,onSave".
     */
    public void addMethods(String methods) {
        if (methods == null || (LangString.getLength(methods) == 0)) {
            throw new ArgumentNullException("methods");
        }
        Class type = null;
        Method methodInfo = null;
        String[] methodArray = LangString.split(methods, ',');
        int count = LangArray.getLength(methodArray);
        for (int i = 0; i < count; i++) {
            // Reset for each entry, so an entry that fails to resolve cannot reuse the previous
            // entry's type or method.
            type = null;
            methodInfo = null;
            String[] partArray = LangString.split(methodArray[i], ':');
            // A bare method name resolves only once an earlier type:method entry has set
            // defaultType. Three or more parts match neither branch and fail below.
            if (LangArray.getLength(partArray) == 1) {
                if (defaultType != null) {
                    type = defaultType;
                    methodInfo = LangType.getMethod(defaultType, partArray[0], parameterTypes);
                }
            } else if (LangArray.getLength(partArray) == 2) {
                Class type2 = LangType.getType(partArray[0]);
                if (type2 != null) {
                    type = type2;
                    // The field keeps this type, so later bare names in this call and in later
                    // calls look it up here.
                    defaultType = type2;
                    methodInfo = LangType.getMethod(type2, partArray[1], parameterTypes);
                }
            }
            if (methodInfo == null) {
                // Entries before this one stay added. A null type from LangType.getType, a method
                // that is not found, or a missing defaultType all end here.
                throw new MissingMemberException(methodArray[i]);
            }
            this.types.add(type);
            this.methodInfos.add(methodInfo);
        }
    }

    /**
     * Adds the methods of the given list (see addMethods), so that an event can be set from text,
     * such as an attribute onLoad="test.TestClass:onLoad" of a control in the XML.
     */
    public void fromString(String str) {
        addMethods(str);
    }

    public Object getDefaultObject() {
        return defaultObject;
    }

    public void setDefaultObject(Object value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        defaultObject = value;
    }

    public Class getEventArgsType() {
        return parameterTypes[1];
    }

    public void setEventArgsType(Class value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }
        parameterTypes[1] = value;
    }
}
