// Small stand-in for the maker's utility library, which is not available here.
// It loads classes by name the way a web application needs.
package ilog.views.util;

public class IlvClassLoaderUtil
{
    /**
     * Loads a class by name: through the thread's context class loader (a web application's
     * own), else through the class loader of the calling class.
     */
    public static Class<?> forName(Class<?> caller, String className) throws ClassNotFoundException
    {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        if (context != null) {
            try {
                return Class.forName(className, true, context);
            } catch (ClassNotFoundException e) {
                // tried again below
            }
        }
        return Class.forName(className, true, caller.getClassLoader());
    }
}
