/*
 * Describes the IlvScaleAnnotation class to JavaBeans tools with a bean descriptor, three
 * properties (label, value and labelRenderer) and four sized icons. Every descriptor is built
 * through IlvBeanInfo helpers and carries the same resourceBundle pair naming this class. No
 * superclass properties are passed to the merge, so it receives only these three.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvScaleAnnotationBeanInfo extends IlvBeanInfo {
    /**
     * The class that the bean descriptor and every property descriptor below are created against.
     */
    private static final Class beanClass = IlvScaleAnnotation.class;

    public IlvScaleAnnotationBeanInfo() {
    }

    public BeanDescriptor getBeanDescriptor() {
        // The argument array lists a key and then its value; its only pair sets resourceBundle to
        // this BeanInfo's own class name.
        return createBeanDescriptor(beanClass, new Object[]{
                "resourceBundle",
                "ilog.views.chart.IlvScaleAnnotationBeanInfo"
        });
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        // Under the java.beans BeanInfo contract, null means no further BeanInfo objects are
        // offered.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        BeanInfo superInfo[] = null;
        // superInfo is fixed to null, so this always yields null and mergePropertyDescriptors
        // receives only the three local descriptors.
        PropertyDescriptor superPropertyDescriptors[] = (superInfo == null ? null : superInfo[0].getPropertyDescriptors());
        PropertyDescriptor propertyDescriptors[] = {
                createPropertyDescriptor(beanClass, "label", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleAnnotationBeanInfo"
                }), createPropertyDescriptor(beanClass, "value", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleAnnotationBeanInfo"
                }), createPropertyDescriptor(beanClass, "labelRenderer", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleAnnotationBeanInfo"
                })
        };
        return mergePropertyDescriptors(beanClass, superPropertyDescriptors, propertyDescriptors, false);
    }

    public Image getIcon(int kind) {
        Image image = null;
        switch (kind) {
            case BeanInfo.ICON_COLOR_16x16:
                image = this.loadImage("IlvScaleAnnotationColor16.gif");
                break;

            case BeanInfo.ICON_COLOR_32x32:
                image = this.loadImage("IlvScaleAnnotationColor32.gif");
                break;

            case BeanInfo.ICON_MONO_16x16:
                image = this.loadImage("IlvScaleAnnotationMono16.gif");
                break;

            case BeanInfo.ICON_MONO_32x32:
                image = this.loadImage("IlvScaleAnnotationMono32.gif");
                break;

            default:
                image = null;
                break;
        }
        // Any kind other than the four BeanInfo icon constants, or a loadImage call that yields
        // null, falls back to the inherited getIcon for the same kind.
        return image != null ? image : super.getIcon(kind);
    }
}
