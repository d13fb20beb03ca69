// Small stand-in for the maker's chart designer, which is not available here.
// A listener to the style changes that the designer's controls make.
package ilog.views.builder.event;

import java.util.EventListener;

public interface StyleChangeListener extends EventListener
{
    /**
     * Called when a control changes style properties.
     */
    void styleChange(StyleChangeEvent event);
}
