/*
 * Describes the IlvDataSetStyleRenderer class to JavaBeans introspection through a bean
 * descriptor, a property list and icons. The property list starts from the superclass's
 * descriptors and merges in one more, visibleInLegend, so inherited properties stay listed beside
 * the new one. Both the bean and property descriptors pair the "resourceBundle" key with this
 * class's own fully qualified name.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.util.beans.IlvBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvDataSetStyleRendererBeanInfo
        extends IlvBeanInfo {
    /**
     * Single target class shared by the descriptor, property and icon methods, so each one
     * describes the same bean.
     */
    private static final Class rendererClass = IlvDataSetStyleRenderer.class;

    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(rendererClass,
                                    new Object[] {"resourceBundle",
                                                  "ilog.views.css.model.chart.bean.IlvDataSetStyleRendererBeanInfo"
        });
    }

    /**
     * Under the java.beans.BeanInfo contract, returning null means no further BeanInfo objects
     * contribute to this bean.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        BeanInfo[] superBeanInfo = getSuperClassBeanInfo(rendererClass);
        // Only the first entry is read, so this relies on getSuperClassBeanInfo returning a
        // non-empty array; an empty one would throw here.
        PropertyDescriptor[] superBeanProperties = superBeanInfo[0].
        getPropertyDescriptors();
        PropertyDescriptor[] thisBeanProperties =
                {createPropertyDescriptor(rendererClass,
                                          "visibleInLegend",
                                          new Object[] {"resourceBundle",
                                                        "ilog.views.css.model.chart.bean.IlvDataSetStyleRendererBeanInfo"
        })
        };
        return IlvBeanInfo.mergePropertyDescriptors(rendererClass,
                                                    superBeanProperties,
                                                    thisBeanProperties,
                                                    false);
    }

    public java.awt.Image getIcon(int iconKind) {
        java.awt.Image img = null;
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvDataSetStyleRendererColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvDataSetStyleRendererColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvDataSetStyleRendererMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvDataSetStyleRendererMono32.gif");
                break;
            default:
                break;
        }
        // If the icon kind matches no case, or loadImage yields null, the superclass's icon is
        // returned instead.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
