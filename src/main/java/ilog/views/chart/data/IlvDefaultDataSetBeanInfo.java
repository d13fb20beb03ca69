/*
 * Builds JavaBeans metadata for IlvDefaultDataSet, extending the inherited property list rather
 * than replacing it. getPropertyDescriptors first fetches the descriptors of the superclass
 * BeanInfo, then creates one boolean property with an explicit is-getter and three indexed
 * properties whose array and element accessors are named explicitly, and passes both sets to the
 * merge. The bean descriptor and every property share one resource bundle key naming this class,
 * and icons come from per-kind GIFs with a superclass fallback.
 */
package ilog.views.chart.data;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvDefaultDataSetBeanInfo extends IlvBeanInfo
{

    private static final Class defaultDataSetClass =
        ilog.views.chart.data.IlvDefaultDataSet.class;

    /**
     * Gets the Bean's BeanDescriptor.
     * @return  BeanDescriptor describing this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(defaultDataSetClass,
                    new Object[] { "resourceBundle", "ilog.views.chart.data.IlvDefaultDataSetBeanInfo" });
    }

    /**
     * No additional BeanInfo objects are provided.
     * @return null.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
		return null;
    }
	
    /**
     * Gets the Bean's PropertyDescriptors, merged with those of the
     * superclass.
     * @return  An array of PropertyDescriptors describing the editable
     * properties supported by this bean.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	    // Reads element 0 of the superclass BeanInfo array, so that call must return a non-empty
	    // array with a non-null first entry or this line throws.
	    PropertyDescriptor[] superDescriptors = IlvBeanInfo.getSuperClassBeanInfo(defaultDataSetClass)[0].getPropertyDescriptors();
			
        // usingXValues names isUsingXValues as its getter; x names getXValues/setXValues as
        // whole-array accessors and getXData/setXData as per-index ones, and y and label follow
        // the same pattern, so renaming any of these methods on IlvDefaultDataSet means updating
        // the matching string here.
        PropertyDescriptor rslt[] = new PropertyDescriptor[] {
        createPropertyDescriptor(defaultDataSetClass,
                                 "usingXValues",
                                 new Object[] { "getterName", "isUsingXValues", "resourceBundle", "ilog.views.chart.data.IlvDefaultDataSetBeanInfo" }),
                                 
        createIndexedPropertyDescriptor(defaultDataSetClass,
                                 "x",
                                 new Object[] { "propertyName", "x", "getterName", "getXValues", "setterName", "setXValues", "indexedGetterName", "getXData", "indexedSetterName", "setXData", "resourceBundle", "ilog.views.chart.data.IlvDefaultDataSetBeanInfo" }),
                                 
        createIndexedPropertyDescriptor(defaultDataSetClass,
                                 "y",
                                 new Object[] { "propertyName", "y", "getterName", "getYValues", "setterName", "setYValues", "indexedGetterName", "getYData", "indexedSetterName", "setYData", "resourceBundle", "ilog.views.chart.data.IlvDefaultDataSetBeanInfo" }),
                                 
        createIndexedPropertyDescriptor(defaultDataSetClass,
                                 "label",
                                 new Object[] { "propertyName", "label", "getterName", "getDataLabels", "setterName", "setDataLabels", "indexedGetterName", "getDataLabel", "indexedSetterName", "setDataLabel", "resourceBundle", "ilog.views.chart.data.IlvDefaultDataSetBeanInfo" }),
                                 
        };
        return mergePropertyDescriptors(defaultDataSetClass, superDescriptors, rslt, false);
    }

	public Image getIcon(int iconKind) {
        Image img = null;
        // ICON_COLOR_32x32, for example, loads IlvDefaultDataSetColor32.gif.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvDefaultDataSetColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvDefaultDataSetColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvDefaultDataSetMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvDefaultDataSetMono32.gif");
                break;
            default:
                // No icon
        }
        // Unknown kinds and loads that give null both fall back to the inherited icon.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
