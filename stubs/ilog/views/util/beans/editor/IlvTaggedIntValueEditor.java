// Small stand-in for the maker's bean utility library, which is not available here.
// A property editor for int properties that take one of a fixed set of values, each named by
// a tag (and shown with a localized text).
package ilog.views.util.beans.editor;

import java.beans.PropertyEditorSupport;

/**
 * Property editor over parallel arrays of tags and int values. The text form of a value is its
 * tag; {@link #getValuesAsLocalizedText} gives the texts shown to users, in the same order.
 */
public class IlvTaggedIntValueEditor extends PropertyEditorSupport
{
    private final String[] tags;
    private final int[] values;
    private final String[] texts;

    /**
     * Creates an editor whose localized texts are the tags.
     */
    public IlvTaggedIntValueEditor(String[] tags, int[] values)
    {
        this(tags, values, null);
    }

    /**
     * Creates an editor; <code>texts</code> may be <code>null</code> to show the tags.
     * @throws IllegalArgumentException if the arrays differ in length.
     */
    public IlvTaggedIntValueEditor(String[] tags, int[] values, String[] texts)
    {
        if (tags.length != values.length || (texts != null && texts.length != tags.length))
            throw new IllegalArgumentException("tags, values and texts differ in length");
        this.tags = tags.clone();
        this.values = values.clone();
        this.texts = texts == null ? this.tags : texts.clone();
        setValue(Integer.valueOf(values.length > 0 ? values[0] : 0));
    }

    public String[] getTags()
    {
        return tags.clone();
    }

    /**
     * Returns the localized texts of the values, in the order of the tags; the same String
     * instances on each call.
     */
    public String[] getValuesAsLocalizedText()
    {
        return texts.clone();
    }

    /**
     * Returns the tag of the current value, or <code>null</code> when there is none or it has none.
     */
    public String getAsText()
    {
        int i = getValue() == null ? -1 : indexOfValue(((Integer) getValue()).intValue());
        return i < 0 ? null : tags[i];
    }

    /**
     * Sets the value named by a tag.
     * @throws IllegalArgumentException for an unknown tag.
     */
    public void setAsText(String text)
    {
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(text)) {
                setValue(Integer.valueOf(values[i]));
                return;
            }
        }
        throw new IllegalArgumentException("unknown tag: " + text);
    }

    public String getJavaInitializationString()
    {
        return String.valueOf(getValue());
    }

    private int indexOfValue(int value)
    {
        for (int i = 0; i < values.length; i++)
            if (values[i] == value)
                return i;
        return -1;
    }
}
