/*
 * Describes the nested Mapping type of IlvAbstractTableDataSource to bean tools: a bean
 * descriptor, three column-related property descriptors and per-kind icons, built with helpers of
 * the IlvBeanInfo base. The class name joins the outer and nested names with a dollar sign, the
 * binary name of the nested class, which is the form the standard introspector uses when it
 * appends BeanInfo to look up metadata. No inherited descriptors are merged in, and icons fall
 * back to the superclass when none loads.
 */
package ilog.views.chart.data;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvAbstractTableDataSource$MappingBeanInfo extends IlvBeanInfo
{

    /**
     * Class literal of the nested Mapping type; the bean descriptor, the property descriptors and
     * the merge are all keyed on it.
     */
    private static final Class mappingClass =
        ilog.views.chart.data.IlvAbstractTableDataSource.Mapping.class;

    /**
     * Gets the Bean's BeanDescriptor.
     * @return  BeanDescriptor describing this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(mappingClass,
                    new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractTableDataSource.MappingBeanInfo" });
    }

    /**
     * No additional BeanInfo objects are provided.
     * @return null.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
		return null;
    }
	
    /**
     * Gets the Bean's PropertyDescriptors.
     * @return  An array of PropertyDescriptors describing the editable
     * properties supported by this bean.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
	    // Null, so the merge gets no superclass descriptors to combine with the three built below.
	    PropertyDescriptor[] superDescriptors = null;
			
        // The key/value pairs in each Object array carry only the resource bundle name.
        PropertyDescriptor rslt[] = new PropertyDescriptor[] {
        createPropertyDescriptor(mappingClass,
                                 "XColumn",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractTableDataSource.MappingBeanInfo" }),
                                 
        createPropertyDescriptor(mappingClass,
                                 "labelsColumn",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractTableDataSource.MappingBeanInfo" }),
                                 
        createPropertyDescriptor(mappingClass,
                                 "YColumns",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractTableDataSource.MappingBeanInfo" }),
                                 
        };
        return mergePropertyDescriptors(mappingClass, superDescriptors, rslt, false);
    }

	public Image getIcon(int iconKind) {
        Image img = null;
        // Example: ICON_COLOR_16x16 selects IlvAbstractTableDataSource.MappingColor16.gif, while
        // any other kind outside the four constants leaves img null.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvAbstractTableDataSource.MappingColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvAbstractTableDataSource.MappingColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvAbstractTableDataSource.MappingMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvAbstractTableDataSource.MappingMono32.gif");
                break;
            default:
                // No icon
        }
        // A null image from either path hands the request to the inherited getIcon.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
