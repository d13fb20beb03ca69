/*
 * Describes IlvTimeStepsDefinition to JavaBeans tools. getPropertyDescriptors merges the
 * descriptors from the superclass BeanInfo with six local ones covering unit choice and sub-steps.
 * getIcon picks one of four gif resources by icon kind and falls back to the inherited getIcon for
 * other kinds.
 */
package ilog.views.chart;

import ilog.views.chart.beans.editor.IlvTimeUnitEditor;
import ilog.views.util.beans.IlvBeanInfo;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvTimeStepsDefinitionBeanInfo extends IlvBeanInfo {
    /**
     * The class whose superclass BeanInfo is looked up and against which every descriptor here is
     * created.
     */
    private static final Class beanClass = IlvTimeStepsDefinition.class;

    public IlvTimeStepsDefinitionBeanInfo() {
    }

    public BeanDescriptor getBeanDescriptor() {
        return createBeanDescriptor(beanClass, new Object[]{
                "resourceBundle",
                "ilog.views.chart.IlvTimeStepsDefinitionBeanInfo"
        });
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        // Under the java.beans BeanInfo contract, null means no further BeanInfo objects are
        // offered.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // The superclass BeanInfo is fetched so that the merged result also carries the parent's
        // properties.
        BeanInfo superInfo[] = IlvBeanInfo.getSuperClassBeanInfo(beanClass);
        // Only superInfo[0] is read, with no check, so the lookup must yield a non-empty array
        // with a usable first entry for IlvTimeStepsDefinition.
        PropertyDescriptor superPropertyDescriptors[] = superInfo[0].getPropertyDescriptors();
        // Of the six entries, only unit names a propertyEditorClass, IlvTimeUnitEditor;
        // subStepUnit and the others carry just the resourceBundle pair naming this class.
        PropertyDescriptor propertyDescriptors[] = {
                createPropertyDescriptor(beanClass, "autoUnits", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvTimeStepsDefinitionBeanInfo"
                }), createPropertyDescriptor(beanClass, "autoUnit", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvTimeStepsDefinitionBeanInfo"
                }), createPropertyDescriptor(beanClass, "unit", new Object[]{
                        "propertyEditorClass",
                        IlvTimeUnitEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvTimeStepsDefinitionBeanInfo"
                }), createPropertyDescriptor(beanClass, "autoSubStepUnit", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvTimeStepsDefinitionBeanInfo"
                }), createPropertyDescriptor(beanClass, "subStepUnit", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvTimeStepsDefinitionBeanInfo"
                }), createPropertyDescriptor(beanClass, "subStepCount", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvTimeStepsDefinitionBeanInfo"
                })
        };
        // The inherited and local arrays are passed separately, so the local list need not repeat
        // the parent's properties.
        return mergePropertyDescriptors(beanClass, superPropertyDescriptors, propertyDescriptors, false);
    }

    public Image getIcon(int kind) {
        Image image = null;
        switch (kind) {
            case BeanInfo.ICON_COLOR_16x16:
                image = this.loadImage("IlvTimeStepsDefinitionColor16.gif");
                break;

            case BeanInfo.ICON_COLOR_32x32:
                image = this.loadImage("IlvTimeStepsDefinitionColor32.gif");
                break;

            case BeanInfo.ICON_MONO_16x16:
                image = this.loadImage("IlvTimeStepsDefinitionMono16.gif");
                break;

            case BeanInfo.ICON_MONO_32x32:
                image = this.loadImage("IlvTimeStepsDefinitionMono32.gif");
                break;

            default:
                image = null;
                break;
        }
        // For ICON_COLOR_16x16 the result is IlvTimeStepsDefinitionColor16.gif unless loadImage
        // yields null, in which case super.getIcon(kind) answers; kinds outside the four constants
        // go straight to super.
        return image != null ? image : super.getIcon(kind);
    }
}
