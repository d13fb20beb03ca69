/*
 * Describes the IlvCategoryStepsDefinition class to JavaBeans tools through a bean descriptor,
 * property descriptors and icons. getPropertyDescriptors takes the property descriptors of the
 * superclass's BeanInfo, declares three more, and passes both arrays to mergePropertyDescriptors.
 * Every descriptor is built against the same beanClass, with an option array that names one
 * resource bundle. getIcon maps the four standard icon kinds to image files and falls back to the
 * inherited icon when it gets no image.
 */
package ilog.views.chart;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvCategoryStepsDefinitionBeanInfo extends ilog.views.util.beans.IlvBeanInfo
{
    /**
     * The described bean class; the bean descriptor, each property descriptor and the superclass
     * lookup all use it, so changing it retargets all metadata in this class.
     */
    private static final Class beanClass = 
        ilog.views.chart.IlvCategoryStepsDefinition.class;

    /**
     * Under the java.beans contract a null result means there are no further BeanInfo objects to
     * consult for this bean.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        return null;
    }

    public BeanDescriptor getBeanDescriptor()
    {
        // The option array is read as alternating keys and values; its single pair names the
        // resource bundle tied to this descriptor.
        return createBeanDescriptor(
            beanClass,
            new Object[] {
                "resourceBundle", 
                    "ilog.views.chart.IlvCategoryStepsDefinitionBeanInfo"
            }
        );
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        BeanInfo[] superBeanInfo
            = getSuperClassBeanInfo(beanClass);
        // Only the first element of the superclass BeanInfo array is read, so the lookup must
        // return at least one entry or this line throws ArrayIndexOutOfBoundsException.
        PropertyDescriptor[] superProps
            = superBeanInfo[0].getPropertyDescriptors();
        PropertyDescriptor[] propertyDescriptors;

        propertyDescriptors
            = new PropertyDescriptor[] {

                    createPropertyDescriptor(
                        beanClass, 
                        "labelDataSetIndex",
                        new Object[] {
                            "resourceBundle", 
                                "ilog.views.chart.IlvCategoryStepsDefinitionBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "stepBetweenCategory",
                        new Object[] {
                            "resourceBundle", 
                                "ilog.views.chart.IlvCategoryStepsDefinitionBeanInfo"
                        }
                    ),

                    createPropertyDescriptor(
                        beanClass, 
                        "labelBetweenCategory",
                        new Object[] {
                            "resourceBundle", 
                                "ilog.views.chart.IlvCategoryStepsDefinitionBeanInfo"
                        }
                    ),                                
        };
    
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
        // An int other than the four standard BeanInfo icon constants matches no case and leaves
        // img null.
        switch (iconKind)
        {
            case java.beans.BeanInfo.ICON_COLOR_16x16 :
                img = loadImage("IlvCategoryStepsDefinitionColor16.gif");
                break;
            case java.beans.BeanInfo.ICON_COLOR_32x32 :
                img = loadImage("IlvCategoryStepsDefinitionColor32.gif");
                break;
            case java.beans.BeanInfo.ICON_MONO_16x16 :
                img = loadImage("IlvCategoryStepsDefinitionMono16.gif");
                break;
            case java.beans.BeanInfo.ICON_MONO_32x32 :
                img = loadImage("IlvCategoryStepsDefinitionMono32.gif");
                break;
        }
        // A null here, whether from an unknown kind or from loadImage, hands the request to the
        // inherited getIcon.
        if (img == null)
            img = super.getIcon(iconKind);
        return img;
    }

}
