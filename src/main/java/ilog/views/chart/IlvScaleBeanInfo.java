/*
 * Publishes JavaBeans metadata for IlvScale: a bean descriptor, the scale's editable properties
 * and its icons. getPropertyDescriptors first asks IlvBeanInfo for the superclass BeanInfo of
 * IlvScale. It then merges that parent's property descriptors with the thirty-five declared here,
 * so the merge sees inherited properties as well as the scale's own. Each descriptor carries a
 * resourceBundle pair naming this class, and eight also name a custom property editor. getIcon
 * maps the four standard icon kinds to gif resources and defers to the inherited getIcon for
 * anything else.
 */
package ilog.views.chart;

import ilog.views.chart.beans.editor.IlvCircleSideEditor;
import ilog.views.chart.beans.editor.IlvLabelAlignmentEditor;
import ilog.views.chart.beans.editor.IlvRadialSideEditor;
import ilog.views.chart.beans.editor.IlvSideEditor;
import ilog.views.chart.beans.editor.IlvSkipLabelModeEditor;
import ilog.views.chart.beans.editor.IlvTickLayoutEditor;
import ilog.views.util.beans.IlvBeanInfo;
import ilog.views.util.beans.editor.IlvColorPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

public class IlvScaleBeanInfo extends IlvBeanInfo {
    /**
     * The class every descriptor here is created for; its superclass is also the one whose
     * BeanInfo is looked up in getPropertyDescriptors.
     */
    private static final Class beanClass = IlvScale.class;

    public IlvScaleBeanInfo() {
    }

    public BeanDescriptor getBeanDescriptor() {
        // The argument array lists a key and then its value; its only pair sets resourceBundle to
        // this BeanInfo's own class name, the same pair that every property descriptor below
        // carries.
        return createBeanDescriptor(beanClass, new Object[]{
                "resourceBundle",
                "ilog.views.chart.IlvScaleBeanInfo"
        });
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        // Under the java.beans BeanInfo contract, null means this bean offers no further BeanInfo
        // objects.
        return null;
    }

    public PropertyDescriptor[] getPropertyDescriptors() {
        // The parent's BeanInfo is looked up here so that its properties take part in the merge,
        // unlike IlvScaleAnnotationBeanInfo and IlvStyleBeanInfo, which leave this null.
        BeanInfo superInfo[] = IlvBeanInfo.getSuperClassBeanInfo(beanClass);
        // Only the first entry is read, and it is indexed without a check, so the lookup must
        // return a non-empty array with a non-null first element for IlvScale.
        PropertyDescriptor superPropertyDescriptors[] = superInfo[0].getPropertyDescriptors();
        // Each entry names an IlvScale property followed by key and value pairs; where the key is
        // propertyEditorClass, the value is the editor class used for that property. The colour
        // properties labelColor and foreground share IlvColorPropertyEditor, while tickLayout,
        // labelAlignment, skipLabelMode, side, radialSide and circleSide each get a dedicated
        // editor. The remaining twenty-seven entries carry only the resourceBundle pair. A new
        // property needs one more createPropertyDescriptor call here with the same resourceBundle
        // pair.
        PropertyDescriptor propertyDescriptors[] = {
                createPropertyDescriptor(beanClass, "axisStroke", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "labelFont", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "labelColor", new Object[]{
                        "propertyEditorClass",
                        IlvColorPropertyEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "foreground", new Object[]{
                        "propertyEditorClass",
                        IlvColorPropertyEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "drawOrder", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "majorTickSize", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "minorTickSize", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "tickLayout", new Object[]{
                        "propertyEditorClass",
                        IlvTickLayoutEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "labelOffset", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "titleOffset", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "autoWrapping", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "labelAlignment", new Object[]{
                        "propertyEditorClass",
                        IlvLabelAlignmentEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "titleRotation", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "titleFont", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "title", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "titlePlacement", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "labelRotation", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "skippingLabel", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "skipLabelMode", new Object[]{
                        "propertyEditorClass",
                        IlvSkipLabelModeEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "visible", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "axisVisible", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "majorTickVisible", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "minorTickVisible", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "labelVisible", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "autoCrossing", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "crossing", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "crossingValue", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "autoSide", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "side", new Object[]{
                        "propertyEditorClass",
                        IlvSideEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "radialSide", new Object[]{
                        "propertyEditorClass",
                        IlvRadialSideEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "circleSide", new Object[]{
                        "propertyEditorClass",
                        IlvCircleSideEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "stepsDefinition", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "category", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "annotations", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                }), createPropertyDescriptor(beanClass, "labelFormat", new Object[]{
                        "resourceBundle",
                        "ilog.views.chart.IlvScaleBeanInfo"
                })
        };
        // The parent's descriptors and the local ones go in as separate arrays, so the local list
        // does not repeat inherited properties; the final argument is false, as in the other
        // BeanInfo classes in this package.
        return mergePropertyDescriptors(beanClass, superPropertyDescriptors, propertyDescriptors, false);
    }

    public Image getIcon(int kind) {
        Image image = null;
        // Resource names follow IlvScale plus Color or Mono plus 16 or 32; for example,
        // ICON_COLOR_32x32 loads IlvScaleColor32.gif.
        switch (kind) {
            case BeanInfo.ICON_COLOR_16x16:
                image = this.loadImage("IlvScaleColor16.gif");
                break;

            case BeanInfo.ICON_COLOR_32x32:
                image = this.loadImage("IlvScaleColor32.gif");
                break;

            case BeanInfo.ICON_MONO_16x16:
                image = this.loadImage("IlvScaleMono16.gif");
                break;

            case BeanInfo.ICON_MONO_32x32:
                image = this.loadImage("IlvScaleMono32.gif");
                break;

            default:
                image = null;
                break;
        }
        // Any unlisted kind, or a loadImage call that yields null, is answered by the inherited
        // getIcon for the same kind.
        return image != null ? image : super.getIcon(kind);
    }
}
