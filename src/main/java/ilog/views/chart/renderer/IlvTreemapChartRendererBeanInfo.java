/*
 * Describes the treemap chart renderer to JavaBeans introspection tools. getBeanDescriptor and
 * every property descriptor carry the same "resourceBundle" key/value pair, so all of them point
 * at one shared name. getPropertyDescriptors starts from the superclass's descriptors and merges
 * in this class's own list through the IlvBeanInfo helpers. Some properties also name a custom
 * property editor class. getIcon maps the four standard BeanInfo icon kinds to image files and
 * defers to the superclass when no image results.
 */
package ilog.views.chart.renderer;

import ilog.views.chart.beans.editor.IlvTreemapAnnotationVisibilityEditor;
import ilog.views.chart.beans.editor.IlvTreemapColorSchemeEditor;
import ilog.views.chart.beans.editor.IlvTreemapDirectionEditor;
import ilog.views.chart.beans.editor.IlvTreemapLabelAlignmentXEditor;
import ilog.views.chart.beans.editor.IlvTreemapLabelAlignmentYEditor;
import ilog.views.chart.beans.editor.IlvTreemapPackingEditor;
import ilog.views.util.beans.IlvBeanInfo;
import ilog.views.util.beans.editor.IlvColorPropertyEditor;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;

/**
 * BeanInfo for {@link ilog.views.chart.renderer.IlvTreemapChartRenderer}.
 * 
 */
public class IlvTreemapChartRendererBeanInfo extends IlvBeanInfo {

    /**
     * Single class reference passed to every helper call below, so the bean descriptor, the
     * superclass lookup, each property descriptor and the final merge all refer to the same bean
     * class.
     */
    private static final Class rendererClass = IlvTreemapChartRenderer.class;

    /**
     * Returns the bean descriptor for
     * {@link ilog.views.chart.renderer.IlvTreemapChartRenderer}.
     */
    @SuppressWarnings("rawtypes")
	public BeanDescriptor getBeanDescriptor() {
        // The Object array holds alternating key and value entries. Here it carries only
        // "resourceBundle", whose value is this BeanInfo class's own fully qualified name. The
        // same pair is repeated for each property descriptor.
        return createBeanDescriptor(rendererClass, new Object[] {
                "resourceBundle",
                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" });
    }

    /**
     * Returns the list of additional bean infos for
     * {@link ilog.views.chart.renderer.IlvTreemapChartRenderer}.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        // Under the java.beans.BeanInfo contract, null means there are no additional BeanInfo
        // objects to combine with this one.
        return null;
    }

    /**
     * Returns the list of property descriptors for
     * {@link ilog.views.chart.renderer.IlvTreemapChartRenderer}.
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] superproperties = getSuperClassBeanInfo(rendererClass)[0]
                .getPropertyDescriptors();
        int superPropCount = 0;
        if (superproperties != null)
            superPropCount = superproperties.length;
        // Builds 29 descriptors, one per renderer property, each keyed by the property name
        // string. Eight of them add a "propertyEditorClass" entry: packing, both directions (which
        // share IlvTreemapDirectionEditor), colorScheme, colorForNaN, both label alignments and
        // annotationVisibility. Only labelColumnName supplies an inline "shortDescription". To add
        // a property, append another createPropertyDescriptor call with the same "resourceBundle"
        // pair. The trailing comma before the closing brace is legal in Java array initializers.
        PropertyDescriptor[] properties = new PropertyDescriptor[] {
                // areaColumnName
                createPropertyDescriptor(rendererClass, "areaColumnName",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // colorColumnName
                createPropertyDescriptor(rendererClass, "colorColumnName",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // labelColumnName
                createPropertyDescriptor(rendererClass, "labelColumnName",
                        new Object[] {
                                "shortDescription",
                                "The name of the column chosen to determine the label of every object, when a data label annotation is in use.",
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // CSSClassesColumnName
                createPropertyDescriptor(rendererClass, "CSSClassesColumnName",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // packing
                createPropertyDescriptor(rendererClass, "packing", new Object[] {
                        "propertyEditorClass",
                        IlvTreemapPackingEditor.class,
                        "resourceBundle",
                        "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // primaryDirection
                createPropertyDescriptor(rendererClass, "primaryDirection",
                        new Object[] {
                                "propertyEditorClass",
                                IlvTreemapDirectionEditor.class,
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // secondaryDirection
                createPropertyDescriptor(rendererClass, "secondaryDirection",
                        new Object[] {
                                "propertyEditorClass",
                                IlvTreemapDirectionEditor.class,
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // leadingMarginProportion
                createPropertyDescriptor(rendererClass,
                        "leadingMarginProportion", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // trailingMarginProportion
                createPropertyDescriptor(rendererClass,
                        "trailingMarginProportion", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // bottomMarginProportion
                createPropertyDescriptor(rendererClass,
                        "bottomMarginProportion", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // topMarginProportion
                createPropertyDescriptor(rendererClass,
                        "topMarginProportion", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // marginReductionFactor
                createPropertyDescriptor(rendererClass,
                        "marginReductionFactor", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // maximumLeadingMargin
                createPropertyDescriptor(rendererClass, "maximumLeadingMargin",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // maximumTrailingMargin
                createPropertyDescriptor(rendererClass,
                        "maximumTrailingMargin", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // maximumBottomMargin
                createPropertyDescriptor(rendererClass,
                        "maximumBottomMargin", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // maximumTopMargin
                createPropertyDescriptor(rendererClass, "maximumTopMargin",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // useMarginsOnRoot
                createPropertyDescriptor(rendererClass, "useMarginsOnRoot",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // focusParentMarginProportion
                createPropertyDescriptor(rendererClass,
                        "focusParentMarginProportion", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // maximumFocusParentMargin
                createPropertyDescriptor(rendererClass,
                        "maximumFocusParentMargin", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // colorScheme
                createPropertyDescriptor(rendererClass, "colorScheme",
                        new Object[] {
                                "propertyEditorClass",
                                IlvTreemapColorSchemeEditor.class,
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // colorForNaN
                createPropertyDescriptor(rendererClass, "colorForNaN",
                        new Object[] {
                                "propertyEditorClass",
                                IlvColorPropertyEditor.class,
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // strokeThreshold
                createPropertyDescriptor(rendererClass, "strokeThreshold",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // labelAlignmentX
                createPropertyDescriptor(rendererClass, "labelAlignmentX",
                        new Object[] {
                                "propertyEditorClass",
                                IlvTreemapLabelAlignmentXEditor.class,
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // labelAlignmentY
                createPropertyDescriptor(rendererClass, "labelAlignmentY",
                        new Object[] {
                                "propertyEditorClass",
                                IlvTreemapLabelAlignmentYEditor.class,
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // labelFormat
                createPropertyDescriptor(rendererClass, "labelFormat",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // annotationClipping
                createPropertyDescriptor(rendererClass, "annotationClipping",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // clippedAnnotationVisibility
                createPropertyDescriptor(rendererClass,
                        "clippedAnnotationVisibility", new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // annotationVisibility
                createPropertyDescriptor(rendererClass, "annotationVisibility",
                        new Object[] {
                                "propertyEditorClass",
                                IlvTreemapAnnotationVisibilityEditor.class,
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

                // legendLabelFormat
                createPropertyDescriptor(rendererClass, "legendLabelFormat",
                        new Object[] {
                                "resourceBundle",
                                "ilog.views.chart.renderer.IlvTreemapChartRendererBeanInfo" }),

        };
        // Combines the superclass descriptors with this class's list, so the result covers both
        // inherited and treemap-specific properties. The boolean argument is passed unchanged to
        // the IlvBeanInfo helper.
        return mergePropertyDescriptors(rendererClass, superproperties,
                properties, false);
    }

    /**
     * Returns the icon for
     * {@link ilog.views.chart.renderer.IlvTreemapChartRenderer} corresponding
     * to the specified type.
     * 
     * @param iconType
     *            The specified type.
     * @return the icon for
     *         {@link ilog.views.chart.renderer.IlvTreemapChartRenderer}
     *         corresponding to the <b>iconType </b> parameter.
     */
    public Image getIcon(int iconType) {
        // Starts as null so that an iconType matching none of the cases reaches the fallback at
        // the end unchanged.
        Image img = null;
        // Switches on the four standard BeanInfo icon constants and has no default branch. File
        // names follow a pattern: the "Color" or "Mono" prefix comes from the constant's colour
        // kind, and the "16" or "32" suffix comes from its size.
        switch (iconType) {
        // For ICON_COLOR_16x16 the image is loaded from "IlvTreemapChartRendererColor16.gif".
        case BeanInfo.ICON_COLOR_16x16:
            img = loadImage("IlvTreemapChartRendererColor16.gif");
            break;
        // For ICON_COLOR_32x32 the image is loaded from "IlvTreemapChartRendererColor32.gif".
        case BeanInfo.ICON_COLOR_32x32:
            img = loadImage("IlvTreemapChartRendererColor32.gif");
            break;
        // For ICON_MONO_16x16 the image is loaded from "IlvTreemapChartRendererMono16.gif".
        case BeanInfo.ICON_MONO_16x16:
            img = loadImage("IlvTreemapChartRendererMono16.gif");
            break;
        // For ICON_MONO_32x32 the image is loaded from "IlvTreemapChartRendererMono32.gif".
        case BeanInfo.ICON_MONO_32x32:
            img = loadImage("IlvTreemapChartRendererMono32.gif");
            break;
        }
        // Falls back to the superclass icon in two cases: when loadImage produced no image, or
        // when no case matched. For example, ICON_MONO_32x32 returns the Mono32 image if it loads.
        // An unrecognised value such as 99 skips every case, leaves img null, and returns
        // super.getIcon(99) instead.
        return img == null ? super.getIcon(iconType) : img;
    }
}
