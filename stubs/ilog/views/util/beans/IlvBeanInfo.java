// Small stand-in for the maker's bean utility library, which is not available here.
// It builds bean and property descriptors from flat option arrays, reads the superclass's
// BeanInfo and merges inherited property descriptors with a bean's own ones.
package ilog.views.util.beans;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.FeatureDescriptor;
import java.beans.IndexedPropertyDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Base class of the BeanInfo classes. The options are alternating key and value entries:
 * <code>getterName</code>, <code>setterName</code>, <code>indexedGetterName</code> and
 * <code>indexedSetterName</code> choose the accessors (when one is named and another is not, the
 * unnamed one stays absent); <code>propertyName</code> repeats the property name;
 * <code>propertyEditorClass</code>, <code>bound</code>, <code>hidden</code> and
 * <code>shortDescription</code> set the descriptor's own fields; every other key is stored with
 * {@link FeatureDescriptor#setValue}.
 */
public class IlvBeanInfo extends SimpleBeanInfo
{
    /**
     * Creates a BeanInfo.
     */
    public IlvBeanInfo()
    {
    }

    /**
     * Creates the bean descriptor of a class.
     */
    public static BeanDescriptor createBeanDescriptor(Class beanClass, Object[] options)
    {
        BeanDescriptor descriptor = new BeanDescriptor(beanClass);
        applyOptions(descriptor, options);
        return descriptor;
    }

    /**
     * Creates a property descriptor. Without accessor names, the read accessor is
     * <code>is&lt;Name&gt;</code> (boolean) or <code>get&lt;Name&gt;</code>, the write accessor
     * <code>set&lt;Name&gt;</code>; a property lacking one of them is read-only or write-only.
     * @throws IllegalArgumentException if the class has no accessor for the property.
     */
    public static PropertyDescriptor createPropertyDescriptor(Class beanClass, String propertyName,
                                                              Object[] options)
    {
        String getter = (String) option(options, "getterName");
        String setter = (String) option(options, "setterName");
        PropertyDescriptor descriptor;
        try {
            if (getter != null || setter != null) {
                descriptor = new PropertyDescriptor(propertyName, beanClass, getter, setter);
            } else {
                Method read = findReadMethod(beanClass, propertyName);
                Method write = findWriteMethod(beanClass, propertyName,
                                               read == null ? null : read.getReturnType());
                if (read == null && write == null)
                    throw new IntrospectionException("No accessor for property " + propertyName
                                                     + " in " + beanClass.getName());
                descriptor = new PropertyDescriptor(propertyName, read, write);
            }
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        applyOptions(descriptor, options);
        return descriptor;
    }

    /**
     * Creates an indexed property descriptor. Without any accessor name, the default names
     * of {@link IndexedPropertyDescriptor} are used.
     * @throws IllegalArgumentException if an accessor is missing.
     */
    public static PropertyDescriptor createIndexedPropertyDescriptor(Class beanClass,
                                                                     String propertyName,
                                                                     Object[] options)
    {
        String getter = (String) option(options, "getterName");
        String setter = (String) option(options, "setterName");
        String indexedGetter = (String) option(options, "indexedGetterName");
        String indexedSetter = (String) option(options, "indexedSetterName");
        IndexedPropertyDescriptor descriptor;
        try {
            if (getter == null && setter == null && indexedGetter == null && indexedSetter == null)
                descriptor = new IndexedPropertyDescriptor(propertyName, beanClass);
            else
                descriptor = new IndexedPropertyDescriptor(propertyName, beanClass, getter, setter,
                                                           indexedGetter, indexedSetter);
        } catch (IntrospectionException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
        applyOptions(descriptor, options);
        return descriptor;
    }

    /**
     * Returns the BeanInfo of the superclass of a class as a one-element array, or
     * <code>null</code> when the class has no superclass.
     */
    public static BeanInfo[] getSuperClassBeanInfo(Class beanClass)
    {
        Class superClass = beanClass.getSuperclass();
        if (superClass == null)
            return null;
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(superClass) };
        } catch (IntrospectionException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Returns the inherited descriptors (which may be <code>null</code>) followed by the own
     * ones; an own descriptor replaces an inherited one of the same name, in its place.
     * @param sort Whether the result is sorted by property name.
     */
    public static PropertyDescriptor[] mergePropertyDescriptors(Class beanClass,
                                                                PropertyDescriptor[] inherited,
                                                                PropertyDescriptor[] own,
                                                                boolean sort)
    {
        List<PropertyDescriptor> result = new ArrayList<PropertyDescriptor>();
        if (inherited != null)
            result.addAll(Arrays.asList(inherited));
        for (PropertyDescriptor descriptor : own) {
            int i = 0;
            while (i < result.size() && !result.get(i).getName().equals(descriptor.getName()))
                i++;
            if (i < result.size())
                result.set(i, descriptor);
            else
                result.add(descriptor);
        }
        PropertyDescriptor[] array = result.toArray(new PropertyDescriptor[result.size()]);
        if (sort) {
            Arrays.sort(array, new Comparator<PropertyDescriptor>() {
                public int compare(PropertyDescriptor a, PropertyDescriptor b)
                {
                    return a.getName().compareTo(b.getName());
                }
            });
        }
        return array;
    }

    private static Object option(Object[] options, String key)
    {
        if (options != null)
            for (int i = 0; i + 1 < options.length; i += 2)
                if (key.equals(options[i]))
                    return options[i + 1];
        return null;
    }

    private static void applyOptions(FeatureDescriptor descriptor, Object[] options)
    {
        if (options == null)
            return;
        for (int i = 0; i + 1 < options.length; i += 2) {
            String key = (String) options[i];
            Object value = options[i + 1];
            if (key.endsWith("etterName") || "propertyName".equals(key)) {
                continue; // used when the descriptor was created
            } else if ("propertyEditorClass".equals(key) && descriptor instanceof PropertyDescriptor) {
                ((PropertyDescriptor) descriptor).setPropertyEditorClass((Class) value);
            } else if ("bound".equals(key) && descriptor instanceof PropertyDescriptor) {
                ((PropertyDescriptor) descriptor).setBound(((Boolean) value).booleanValue());
            } else if ("hidden".equals(key)) {
                descriptor.setHidden(((Boolean) value).booleanValue());
            } else if ("shortDescription".equals(key)) {
                descriptor.setShortDescription((String) value);
            } else {
                descriptor.setValue(key, value);
            }
        }
    }

    private static String capitalize(String name)
    {
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    private static Method findReadMethod(Class beanClass, String name)
    {
        String cap = capitalize(name);
        for (Method m : beanClass.getMethods())
            if (m.getParameterTypes().length == 0 && m.getName().equals("is" + cap)
                && m.getReturnType() == boolean.class)
                return m;
        for (Method m : beanClass.getMethods())
            if (m.getParameterTypes().length == 0 && m.getName().equals("get" + cap)
                && m.getReturnType() != void.class)
                return m;
        return null;
    }

    private static Method findWriteMethod(Class beanClass, String name, Class type)
    {
        String setter = "set" + capitalize(name);
        for (Method m : beanClass.getMethods()) {
            Class[] params = m.getParameterTypes();
            if (params.length == 1 && m.getName().equals(setter)
                && (type == null || params[0] == type))
                return m;
        }
        return null;
    }
}
