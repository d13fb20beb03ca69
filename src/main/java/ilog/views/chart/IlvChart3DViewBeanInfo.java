/*
 * Publishes JavaBeans metadata for IlvChart3DView: a bean descriptor, sixteen property descriptors
 * and icons in four kinds. Unlike the other two BeanInfo classes, getPropertyDescriptors does not
 * look up the superclass's BeanInfo and passes a null inherited array to mergePropertyDescriptors.
 * Every property option array sets the bound option to TRUE and names the same resource bundle.
 * getIcon maps the standard icon constants to image files and defers to the inherited icon when it
 * gets none.
 */
package ilog.views.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvChart3DViewBeanInfo extends ilog.views.util.beans.IlvBeanInfo
{
    /**
     * The 3D view class every descriptor in this BeanInfo is built against.
     */
    private static final Class beanClass = 
        ilog.views.chart.IlvChart3DView.class;

    /**
     * Returning null tells the java.beans machinery that no additional BeanInfo objects describe
     * this bean.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        return null;
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // The key/value option array names the resource bundle that this descriptor is created
        // with.
        return createBeanDescriptor(
            beanClass,
            new Object[] {
                "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
            }
        );
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // No superclass properties are merged in.
        PropertyDescriptor[] superProps = null;
        // Because getSuperClassBeanInfo is never called here, this method does not depend on a
        // BeanInfo being available for the superclass.
        PropertyDescriptor[] propertyDescriptors;

        // Names such as ZGridVisible keep their leading capital because JavaBeans leaves a
        // property name unchanged when its first two letters are both upper case, so
        // getZGridVisible yields ZGridVisible and not zGridVisible. Each of the sixteen entries
        // passes bound as Boolean.TRUE, the JavaBeans flag for properties whose changes are
        // announced as property change events. projectionType also names Ilv3DProjectionTypeEditor
        // as its property editor class.
        propertyDescriptors
            = new PropertyDescriptor[] {

                    createPropertyDescriptor(
                        beanClass, 
                        "ZAnnotationRenderer",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "ZAnnotationColorVarying",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "ZAnnotationVisible",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "ZGridVisible",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "ZGridStroke",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "ZGridPaint",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "lightLatitude",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "lightLongitude",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "ambientLight",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "projectionType",
                        new Object[] {
                            "propertyEditorClass",  
                            ilog.views.chart.beans.editor.Ilv3DProjectionTypeEditor.class,
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "elevation",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "rotation",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "depth",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "depthGap",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "zoom",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "autoScaling",
                        new Object[] {
                            "bound", Boolean.TRUE,
                            "resourceBundle", "ilog.views.chart.IlvChart3DViewBeanInfo"
                        }
                    ),
        };
    
        // The merge receives the null from superProps together with the sixteen declared
        // descriptors and the same false flag as the other two classes.
        return mergePropertyDescriptors(
                beanClass, 
                superProps,
                propertyDescriptors,
                false
        );
    }

    public Image getIcon(int iconKind)
    {
        Image img = null;
        // Only the four standard BeanInfo icon constants select a file. Any other int falls
        // through with img still null.
        switch (iconKind)
        {
            case java.beans.BeanInfo.ICON_COLOR_16x16 :
                img = loadImage("IlvChart3DViewColor16.gif");
                break;
            case java.beans.BeanInfo.ICON_COLOR_32x32 :
                img = loadImage("IlvChart3DViewColor32.gif");
                break;
            case java.beans.BeanInfo.ICON_MONO_16x16 :
                img = loadImage("IlvChart3DViewMono16.gif");
                break;
            case java.beans.BeanInfo.ICON_MONO_32x32 :
                img = loadImage("IlvChart3DViewMono32.gif");
                break;
        }
        // A null here, from an unknown kind or from loadImage, sends the request to the inherited
        // getIcon.
        if (img == null)
            img = super.getIcon(iconKind);
        return img;
    }

}
