/*
 * Converts an array of chart interactors to and from text. getAsText joins the class names of the
 * current value with commas, and reads a null value as an empty string. setAsText creates an
 * instance of each named class and stores the new array.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvChartInteractor;

import java.beans.PropertyEditorSupport;

/**
 * Edits the interactors of a chart as a comma separated list of interactor class names; each
 * class must be an IlvChartInteractor with a public no-argument constructor.
 */
public class IlvChartInteractorEditor extends PropertyEditorSupport
{
    @Override
    public String getAsText()
    {
        StringBuilder sb = new StringBuilder();
        IlvChartInteractor[] list = (IlvChartInteractor[]) getValue();
        for (int i = 0; list != null && i < list.length; i++) {
            sb.append(i > 0 ? "," : "").append(list[i].getClass().getName());
        }
        return sb.toString();
    }

    /**
     * @throws IllegalArgumentException when a name is not that of an interactor class.
     */
    @Override
    public void setAsText(String text)
    {
        // Null or blank text gives an empty array, not null; spaces around the commas are allowed,
        // since each name is trimmed.
        String[] names = text == null || text.trim().length() == 0 ? new String[0] : text.split(",");
        IlvChartInteractor[] list = new IlvChartInteractor[names.length];
        for (int i = 0; i < names.length; i++) {
            try {
                // A missing class, a class without a public no-argument constructor, and a class
                // of another type (the failed cast) all become the IllegalArgumentException.
                // Because every instance is made before setValue, one bad name leaves the current
                // value unchanged.
                list[i] = (IlvChartInteractor) Class.forName(names[i].trim()).newInstance();
            } catch (Exception ex) {
                throw new IllegalArgumentException("Not an interactor: " + names[i], ex);
            }
        }
        setValue(list);
    }
}
