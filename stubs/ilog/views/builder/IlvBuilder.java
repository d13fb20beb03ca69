// Small stand-in for the maker's chart designer program, which is not rebuilt here.
// It only keeps the settings its tools save between uses, such as the last database connection.
package ilog.views.builder;

import java.util.HashMap;
import java.util.Map;

public class IlvBuilder
{
    private final Map<String, String> settings = new HashMap<String, String>();

    /**
     * Returns the setting saved under the key, or null.
     */
    public String getSetting(String key)
    {
        return settings.get(key);
    }

    /**
     * Saves a setting; null removes it.
     */
    public void setSetting(String key, String value)
    {
        if (value == null)
            settings.remove(key);
        else
            settings.put(key, value);
    }
}
