// Small stand-in for the maker's utility library, which is not available here.
// A file chooser filter that accepts folders and the files of given extensions.
package ilog.views.util.swing.internal;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class IlvFileFilterByExtension extends FileFilter
{
    private final String[] extensions;
    private final String description;
    private final boolean caseSensitive;

    /**
     * Creates a filter of the extensions, given without their dot.
     */
    public IlvFileFilterByExtension(String[] extensions, String description, boolean caseSensitive)
    {
        this.extensions = extensions.clone();
        this.description = description;
        this.caseSensitive = caseSensitive;
    }

    @Override
    public boolean accept(File file)
    {
        if (file.isDirectory())
            return true;
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0)
            return false;
        String extension = name.substring(dot + 1);
        for (String e : extensions) {
            if (caseSensitive ? e.equals(extension) : e.equalsIgnoreCase(extension))
                return true;
        }
        return false;
    }

    @Override
    public String getDescription()
    {
        return description;
    }
}
