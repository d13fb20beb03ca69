/*
 * Exposes IlvDefaultDataSource to bean tools, adding a single indexed dataSet property on top of
 * the superclass BeanInfo's descriptors. The inherited descriptors are fetched first and merged
 * with the new one; the bean descriptor and the property share one resource bundle key, and icons
 * are resolved per size and color mode with a superclass fallback.
 */
package ilog.views.chart.data;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvDefaultDataSourceBeanInfo extends IlvBeanInfo
{

    private static final Class defaultDataSourceClass =
        ilog.views.chart.data.IlvDefaultDataSource.class;

    /**
     * Gets the Bean's BeanDescriptor.
     * @return  BeanDescriptor describing this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(defaultDataSourceClass,
                    new Object[] { "resourceBundle", "ilog.views.chart.data.IlvDefaultDataSourceBeanInfo" });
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
	    // Indexing element 0 requires the superclass BeanInfo lookup to yield at least one
	    // non-null entry.
	    PropertyDescriptor[] superDescriptors = IlvBeanInfo.getSuperClassBeanInfo(defaultDataSourceClass)[0].getPropertyDescriptors();
			
        // getDataSets/setDataSets are named for the whole array and
        // getDataSetAtPosition/setDataSetAtPosition for one position, so renaming any of these
        // methods on the data source means updating the matching string.
        PropertyDescriptor rslt[] = new PropertyDescriptor[] {
        createIndexedPropertyDescriptor(defaultDataSourceClass,
                                 "dataSet",
                                 new Object[] { "propertyName", "dataSet", "getterName", "getDataSets", "setterName", "setDataSets", "indexedGetterName", "getDataSetAtPosition", "indexedSetterName", "setDataSetAtPosition", "resourceBundle", "ilog.views.chart.data.IlvDefaultDataSourceBeanInfo" }),
                                 
        };
        return mergePropertyDescriptors(defaultDataSourceClass, superDescriptors, rslt, false);
    }

	public Image getIcon(int iconKind) {
        Image img = null;
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                // ICON_MONO_16x16, for instance, maps to IlvDefaultDataSourceMono16.gif.
                img = loadImage("IlvDefaultDataSourceColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvDefaultDataSourceColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvDefaultDataSourceMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvDefaultDataSourceMono32.gif");
                break;
            default:
                // No icon
        }
        // A kind outside the four constants, or an image that does not load, falls back to the
        // inherited icon.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
