/*
 * Supplies JavaBeans introspection metadata for IlvAbstractDataSet: a bean descriptor, five
 * property descriptors and per-kind icons, all built through helpers of the IlvBeanInfo base. The
 * bean descriptor and every property carry the same resource bundle key, whose value is the fully
 * qualified name of this BeanInfo class. No superclass descriptors are fetched, so the merge step
 * gets only the five properties declared here. Icon lookup tries one named GIF per size and color
 * mode and falls back to the superclass when nothing loads.
 */
package ilog.views.chart.data;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvAbstractDataSetBeanInfo extends IlvBeanInfo
{

    /**
     * Bean class that the bean descriptor, every property descriptor and the final merge are built
     * for, held once so the methods stay consistent.
     */
    private static final Class abstractDataSetClass =
        ilog.views.chart.data.IlvAbstractDataSet.class;

    /**
     * Gets the Bean's BeanDescriptor.
     * @return  BeanDescriptor describing this bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(abstractDataSetClass,
                    new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractDataSetBeanInfo" });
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
	    // Stays null, so the merge at the end receives no inherited descriptors to combine with
	    // the local ones.
	    PropertyDescriptor[] superDescriptors = null;
			
        // Each entry names one property of the bean; its Object array alternates attribute keys
        // with values, and here the only pair is the resource bundle key.
        PropertyDescriptor rslt[] = new PropertyDescriptor[] {
        createPropertyDescriptor(abstractDataSetClass,
                                 "XRangeIncludingUndefinedPoints",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractDataSetBeanInfo" }),
                                 
        createPropertyDescriptor(abstractDataSetClass,
                                 "XValuesSorted",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractDataSetBeanInfo" }),
                                 
        createPropertyDescriptor(abstractDataSetClass,
                                 "editable",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractDataSetBeanInfo" }),
                                 
        createPropertyDescriptor(abstractDataSetClass,
                                 "undefValue",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractDataSetBeanInfo" }),
                                 
        createPropertyDescriptor(abstractDataSetClass,
                                 "name",
                                 new Object[] { "resourceBundle", "ilog.views.chart.data.IlvAbstractDataSetBeanInfo" }),
                                 
        };
        return mergePropertyDescriptors(abstractDataSetClass, superDescriptors, rslt, false);
    }

	public java.awt.Image getIcon(int iconKind) {
        Image img = null;
        // Maps the four standard BeanInfo icon kinds to GIF names; for example ICON_MONO_32x32
        // asks loadImage for IlvAbstractDataSetMono32.gif.
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvAbstractDataSetColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvAbstractDataSetColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvAbstractDataSetMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvAbstractDataSetMono32.gif");
                break;
            default:
                // No icon
        }
        // A null image, whether an unknown kind fell into the default case or the load produced
        // null, defers to the superclass getIcon.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
