/*
 * Lists the names of IlvTimeUnit.UNITS as tags and maps a name back to its unit by searching that
 * same array, so the offered tags and the accepted texts always agree.
 */
package ilog.views.chart.beans.editor;

import ilog.views.chart.IlvTimeUnit;

import java.beans.PropertyEditorSupport;

/**
 * Edits a time unit by its name (SECOND, MINUTE, HOUR, DAY, ...).
 */
public class IlvTimeUnitEditor extends PropertyEditorSupport
{
    @Override
    public String[] getTags()
    {
        String[] tags = new String[IlvTimeUnit.UNITS.length];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = IlvTimeUnit.UNITS[i].getName();
        }
        return tags;
    }

    @Override
    public String getAsText()
    {
        return getValue() == null ? null : ((IlvTimeUnit) getValue()).getName();
    }

    /**
     * @throws IllegalArgumentException when the text names no time unit.
     */
    @Override
    public void setAsText(String text)
    {
        for (IlvTimeUnit u : IlvTimeUnit.UNITS) {
            // Surrounding spaces are ignored; a null text matches no name and falls through to the
            // exception, as does a name that differs in case.
            if (u.getName().equals(text == null ? null : text.trim())) {
                setValue(u);
                return;
            }
        }
        throw new IllegalArgumentException("Unknown time unit: " + text);
    }
}
