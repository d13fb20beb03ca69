/*
 * Checks the bean descriptors of the data classes through java.beans.Introspector. Every listed
 * bean must have all four icons, and the named properties must have the expected accessors,
 * editors and types. properties maps each descriptor of a class by its name. The second test
 * converts text through the series-type editor.
 */
package ilog.views.chart.data;

import static org.junit.Assert.*;

import ilog.views.chart.beans.editor.IlvJDBCConnectionEditor;
import ilog.views.chart.beans.editor.IlvTableModelTypeEditor;
import ilog.views.chart.datax.adapter.sort.IlvColumnValueComparatorFactory;

import java.beans.BeanInfo;
import java.beans.IndexedPropertyDescriptor;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DataBeansTest
{
    private static Map<String, PropertyDescriptor> properties(Class c) throws Exception
    {
        Map<String, PropertyDescriptor> map = new HashMap<String, PropertyDescriptor>();
        for (PropertyDescriptor p : Introspector.getBeanInfo(c).getPropertyDescriptors())
            map.put(p.getName(), p);
        return map;
    }

    @Test
    public void descriptorsListPropertiesEditorsAndIcons() throws Exception
    {
        Class[] beans = { IlvAbstractDataSet.class, IlvDefaultDataSet.class,
                          IlvDefaultDataSource.class, IlvSwingTableDataSource.class,
                          IlvJDBCDataSource.class, IlvAbstractTableDataSource.Mapping.class,
                          IlvColumnValueComparatorFactory.class };
        for (Class c : beans) {
            BeanInfo info = Introspector.getBeanInfo(c);
            // ICON_COLOR_16x16 through ICON_MONO_32x32 are the four icon kinds java.beans defines,
            // so the loop asks for color and mono icons at both sizes.
            for (int kind = BeanInfo.ICON_COLOR_16x16; kind <= BeanInfo.ICON_MONO_32x32; kind++)
                assertNotNull(c + " icon " + kind, info.getIcon(kind));
        }
        Map<String, PropertyDescriptor> set = properties(IlvDefaultDataSet.class);
        assertTrue(set.keySet().containsAll(java.util.Arrays.asList(
            "XRangeIncludingUndefinedPoints", "XValuesSorted", "editable", "undefValue", "name")));
        // x is indexed: the per-point read is getXData, while the whole-array write is setXValues.
        IndexedPropertyDescriptor x = (IndexedPropertyDescriptor) set.get("x");
        assertEquals("getXData", x.getIndexedReadMethod().getName());
        assertEquals("setXValues", x.getWriteMethod().getName());
        assertEquals("setDataLabel",
                     ((IndexedPropertyDescriptor) set.get("label")).getIndexedWriteMethod().getName());
        // usingXValues is read-only; it changes only through the x values given to the set.
        assertNull(set.get("usingXValues").getWriteMethod());
        assertEquals("getDataSetAtPosition", ((IndexedPropertyDescriptor) properties(
            IlvDefaultDataSource.class).get("dataSet")).getIndexedReadMethod().getName());

        // The JDBC source inherits the table source's descriptors, editor included.
        Map<String, PropertyDescriptor> jdbc = properties(IlvJDBCDataSource.class);
        assertEquals(IlvJDBCConnectionEditor.class, jdbc.get("connectionParams").getPropertyEditorClass());
        assertEquals(IlvTableModelTypeEditor.class, jdbc.get("seriesType").getPropertyEditorClass());
        assertNotNull(jdbc.get("readOnly").getWriteMethod());
        assertEquals("A JDBC-aware datasource",
                     Introspector.getBeanInfo(IlvJDBCDataSource.class).getBeanDescriptor().getShortDescription());
        // Mapping exposes YColumns with a String array as its type.
        assertEquals(String[].class, properties(IlvAbstractTableDataSource.Mapping.class)
                     .get("YColumns").getPropertyType());
        assertNotNull(properties(IlvColumnValueComparatorFactory.class).get("inverted").getReadMethod());
    }

    @Test
    public void seriesTypeEditorReadsTagsAndRefusesOthers()
    {
        IlvSwingTableDataSource source = new IlvSwingTableDataSource();
        IlvTableModelTypeEditor editor = new IlvTableModelTypeEditor();
        // The editor takes the constant's name as text and gives back its value as an Integer for
        // setSeriesType.
        editor.setAsText("ROW_SERIES");
        source.setSeriesType((Integer) editor.getValue());
        assertEquals(IlvAbstractTableDataSource.ROW_SERIES, source.getSeriesType());
        try {
            // Text that names no series type is refused with IllegalArgumentException.
            editor.setAsText("DIAGONAL");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
