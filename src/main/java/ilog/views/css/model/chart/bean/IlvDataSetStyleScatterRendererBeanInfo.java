/*
 * Describes the IlvDataSetStyleScatterRenderer class to JavaBeans introspection by supplying its
 * bean descriptor, its properties and its icons. getPropertyDescriptors reads the superclass's
 * descriptors first and merges in the single markerSize descriptor, so the scatter renderer
 * exposes everything inherited plus that one property. The bean and property descriptors are both
 * created with a "resourceBundle" entry naming this class.
 */
package ilog.views.css.model.chart.bean;

import ilog.views.util.beans.IlvBeanInfo;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvDataSetStyleScatterRendererBeanInfo
        extends IlvBeanInfo {
    /**
     * Scatter renderer class used as the target of every descriptor, merged property list and icon
     * lookup in this class.
     */
    private static final Class scatterRendererClass =
            IlvDataSetStyleScatterRenderer.class;

    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(scatterRendererClass,
                                    new Object[] {"resourceBundle",
                                                  "ilog.views.css.model.chart.bean.IlvDataSetStyleScatterRendererBeanInfo"
        });
    }

    /**
     * A null return tells introspection there are no additional BeanInfo objects to consult for
     * this bean.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        BeanInfo[] superBeanInfo =
                getSuperClassBeanInfo(scatterRendererClass);
        // Indexing [0] requires getSuperClassBeanInfo to return at least one BeanInfo, otherwise
        // an exception is thrown before any merge happens.
        PropertyDescriptor[] superBeanProperties = superBeanInfo[0].
        getPropertyDescriptors();
        // markerSize is the only property added at this level; everything else comes from the
        // superclass list.
        PropertyDescriptor[] thisBeanProperties =
                {createPropertyDescriptor(scatterRendererClass,
                                          "markerSize",
                                          new Object[] {"resourceBundle",
                                                        "ilog.views.css.model.chart.bean.IlvDataSetStyleScatterRendererBeanInfo"
        })
        };
        return IlvBeanInfo.mergePropertyDescriptors(scatterRendererClass,
                                                    superBeanProperties,
                                                    thisBeanProperties,
                                                    false);
    }

    public java.awt.Image getIcon(int iconKind) {
        java.awt.Image img = null;
        switch (iconKind) {
            case BeanInfo.ICON_COLOR_16x16:
                img = loadImage("IlvDataSetStyleScatterRendererColor16.gif");
                break;
            case BeanInfo.ICON_COLOR_32x32:
                img = loadImage("IlvDataSetStyleScatterRendererColor32.gif");
                break;
            case BeanInfo.ICON_MONO_16x16:
                img = loadImage("IlvDataSetStyleScatterRendererMono16.gif");
                break;
            case BeanInfo.ICON_MONO_32x32:
                img = loadImage("IlvDataSetStyleScatterRendererMono32.gif");
                break;
            default:
                break;
        }
        // Unknown icon kinds, and images that fail to load as null, fall back to the superclass's
        // getIcon result.
        return (img == null) ? super.getIcon(iconKind) : img;
    }
}
