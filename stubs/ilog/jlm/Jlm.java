// Small stand-in for the maker's licence manager, which is not available here.
// It records the bundles registered with it and grants no licence.
package ilog.jlm;

import java.util.ArrayList;
import java.util.List;

public class Jlm
{
    private static final List<Bundle> bundles = new ArrayList<Bundle>();

    /**
     * Records a bundle. Nothing is granted by registering.
     */
    public static synchronized void registerBundle(Bundle bundle)
    {
        bundles.add(bundle);
    }

    /**
     * A named set of products, whose getters describe the release.
     */
    public abstract static class Bundle
    {
        public Bundle(String name, ProductAtMinimumVersion[] products)
        {
        }

        public abstract int getBundleVersion();
        public abstract int getBundleMinorVersion();
        public abstract int getBundleSubMinorVersion();
        public abstract int getBundlePatchLevel();
        public abstract int getBundleReleaseDate();
        public abstract boolean isJLMManaged();
        public abstract boolean isFullInstaller();
    }

    /**
     * A product name with the lowest version that the bundle accepts.
     */
    public static class ProductAtMinimumVersion
    {
        public ProductAtMinimumVersion(String productName, float minimumVersion)
        {
        }
    }
}
