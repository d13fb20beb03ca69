/*
 * Supplies JavaBeans metadata for IlvStyle: a bean descriptor, six style properties and four
 * icons. No superclass BeanInfo is consulted, so the merge receives only the properties declared
 * here. Each of those properties carries a resourceBundle pair naming this class, and getIcon
 * falls back to the inherited lookup for any kind it does not map.
 */
package ilog.views.chart;

import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvStyleBeanInfo extends IlvBeanInfo {
    /**
     * The class that the bean descriptor and all six property descriptors are created against.
     */
    private static final Class beanClass = IlvStyle.class;

    public IlvStyleBeanInfo() {
    }

    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(beanClass, new Object[]{
                "resourceBundle",
                "ilog.views.chart.IlvStyleBeanInfo"
        });
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        // Under the java.beans BeanInfo contract, null means no further BeanInfo objects are
        // offered.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        BeanInfo superInfo[] = null;
        // With superInfo fixed to null, the ternary always gives null, and nothing inherited
        // reaches mergePropertyDescriptors.
        PropertyDescriptor superPropertyDescriptors[] = (superInfo == null ? null : superInfo[0].getPropertyDescriptors());
        // Five of the six entries add a getterName pair ahead of the resourceBundle pair to name
        // the read method explicitly. The boolean properties strokeOn and fillOn use isStrokeOn
        // and isFillOn, while stroke, strokePaint and fillPaint use get-prefixed names.
        // absolutePaint carries only the resourceBundle pair.
        PropertyDescriptor propertyDescriptors[] = {
                createPropertyDescriptor(beanClass, "absolutePaint", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvStyleBeanInfo"
                }), createPropertyDescriptor(beanClass, "strokeOn", new Object[]{
                        "getterName",
                        "isStrokeOn",
                        "resourceBundle",
                        "ilog.views.chart.IlvStyleBeanInfo"
                }), createPropertyDescriptor(beanClass, "fillOn", new Object[]{
                        "getterName",
                        "isFillOn",
                        "resourceBundle",
                        "ilog.views.chart.IlvStyleBeanInfo"
                }), createPropertyDescriptor(beanClass, "stroke", new Object[]{
                        "getterName",
                        "getStroke",
                        "resourceBundle",
                        "ilog.views.chart.IlvStyleBeanInfo"
                }), createPropertyDescriptor(beanClass, "strokePaint", new Object[]{
                        "getterName",
                        "getStrokePaint",
                        "resourceBundle",
                        "ilog.views.chart.IlvStyleBeanInfo"
                }), createPropertyDescriptor(beanClass, "fillPaint", new Object[]{
                        "getterName",
                        "getFillPaint",
                        "resourceBundle",
                        "ilog.views.chart.IlvStyleBeanInfo"
                })
        };
        return mergePropertyDescriptors(beanClass, superPropertyDescriptors, propertyDescriptors, false);
    }

    public Image getIcon(int kind) {
        Image image = null;
        switch (kind) {
            case BeanInfo.ICON_COLOR_16x16:
                image = this.loadImage("IlvStyleColor16.gif");
                break;

            case BeanInfo.ICON_COLOR_32x32:
                image = this.loadImage("IlvStyleColor32.gif");
                break;

            case BeanInfo.ICON_MONO_16x16:
                image = this.loadImage("IlvStyleMono16.gif");
                break;

            case BeanInfo.ICON_MONO_32x32:
                image = this.loadImage("IlvStyleMono32.gif");
                break;

            default:
                image = null;
                break;
        }
        // For example, ICON_MONO_16x16 loads IlvStyleMono16.gif; any other kind, or a null from
        // loadImage, goes to the inherited getIcon.
        return image != null ? image : super.getIcon(kind);
    }
}
