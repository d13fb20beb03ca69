/*
 * Supplies JavaBeans metadata for the nested class IlvChart.Area. The $ in this class's name
 * matches the nested class's binary name, IlvChart$Area, and the Introspector finds a BeanInfo by
 * appending BeanInfo to that binary name. getPropertyDescriptors fetches the superclass's property
 * descriptors, declares eleven Area properties, and merges the two arrays. getIcon maps each
 * standard icon kind to an image file and falls back to the inherited icon.
 */
package ilog.views.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvChart$AreaBeanInfo extends ilog.views.util.beans.IlvBeanInfo
{
    /**
     * Every descriptor below and the superclass lookup are built against this nested class.
     */
    private static final Class beanClass = 
        ilog.views.chart.IlvChart.Area.class;

    /**
     * A null result tells the java.beans machinery that no extra BeanInfo objects apply to Area.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        return null;
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // The resource bundle string and the icon file names use a dot between IlvChart and Area,
        // while the class name itself uses a $, so a rename must update both forms.
        return createBeanDescriptor(
            beanClass,
            new Object[] {
                "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
            }
        );
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        BeanInfo[] superBeanInfo
            = getSuperClassBeanInfo(beanClass);
        // Only index 0 of the returned array is read, so the superclass lookup must yield at least
        // one BeanInfo or this throws ArrayIndexOutOfBoundsException.
        PropertyDescriptor[] superProps
            = superBeanInfo[0].getPropertyDescriptors();
        PropertyDescriptor[] propertyDescriptors;

        // The four single-margin entries name their setter through the setterName option, pairing
        // leftMargin with setLeftMargin, rightMargin with setRightMargin and so on, while margins
        // and plotRectIncludingAnnotations pass only the bundle. backgroundPaint and
        // plotBackground register IlvPaintPropertyEditor as their property editor class. The other
        // entries carry just the resource bundle pair.
        propertyDescriptors
            = new PropertyDescriptor[] {

                    createPropertyDescriptor(
                        beanClass, 
                        "plotRectIncludingAnnotations",
                        new Object[] {
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "leftMargin",
                        new Object[] {
                            "setterName", "setLeftMargin",
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "rightMargin",
                        new Object[] {
                            "setterName", "setRightMargin",
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "topMargin",
                        new Object[] {
                            "setterName", "setTopMargin",
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "bottomMargin",
                        new Object[] {
                            "setterName", "setBottomMargin",
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "margins",
                        new Object[] {
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo",
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "backgroundPaint",
                        new Object[] {
                            "propertyEditorClass",  
                                ilog.views.util.beans.editor.IlvPaintPropertyEditor.class,
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "plotStyle",
                        new Object[] {
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "filledPlottingArea",
                        new Object[] {
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "plotBackground",
                        new Object[] {
                            "propertyEditorClass",  
                                ilog.views.util.beans.editor.IlvPaintPropertyEditor.class,
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "directRedrawEnabled",
                        new Object[] {
                            "resourceBundle", "ilog.views.chart.IlvChart.AreaBeanInfo"
                        }
                    ),
        };
    
        // The inherited descriptors and the eleven declared above are passed together, with the
        // same false flag the other two BeanInfo classes use.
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
        // Each case loads the file whose name joins the dotted class name with the colour mode and
        // pixel size, for example IlvChart.AreaMono32.gif for ICON_MONO_32x32.
        switch (iconKind)
        {
            case java.beans.BeanInfo.ICON_COLOR_16x16 :
                img = loadImage("IlvChart.AreaColor16.gif");
                break;
            case java.beans.BeanInfo.ICON_COLOR_32x32 :
                img = loadImage("IlvChart.AreaColor32.gif");
                break;
            case java.beans.BeanInfo.ICON_MONO_16x16 :
                img = loadImage("IlvChart.AreaMono16.gif");
                break;
            case java.beans.BeanInfo.ICON_MONO_32x32 :
                img = loadImage("IlvChart.AreaMono32.gif");
                break;
        }
        // An unmatched kind, or a null from loadImage, leaves img null, and the superclass is
        // asked for its icon instead.
        if (img == null)
            img = super.getIcon(iconKind);
        return img;
    }

}
