package ilog.views.chart;

import ilog.jlm.Jlm;

/**
 * The <code>IlvChartProduct</code> class
 * is the base class that
 * contains information about version,
 * patch level and release date.
 * One can call getVersion(), getPatchLevel() and getBuildNumber() to determine
 * which JViews Charts release is being used.
 */
public class IlvChartProduct
{
    static {
	// Runs once, when this class is first initialized. All three products get the same minimum
	// version formula, so change the three entries together.
	Jlm.registerBundle(new Jlm.Bundle("JViews-Charts", // Bundle name
		 new Jlm.ProductAtMinimumVersion[] { // Products in bundle
		     // This product
		     new Jlm.ProductAtMinimumVersion("JViews-Charts", // product name
			      getVersion() + 0.09999f*getMinorVersion()), // minimum version
		     // The Product this one is bundled with
		     new Jlm.ProductAtMinimumVersion("JViews-Gantt",	// product name
			  getVersion() + 0.09999f*getMinorVersion()),  // minimum version
		     // The other Product this one is bundled with
		     new Jlm.ProductAtMinimumVersion("JViews-Enterprise",
			  getVersion() + 0.09999f*getMinorVersion())
		     })
	   {
           /**
            * Gets the major version number.
            * @return The major version number.
            */
	public int getBundleVersion() {
	    // Each bundle getter delegates to the static getter of the same name, so the registered
	    // values always match the public API.
	    return IlvChartProduct.getVersion();
	}

        /**
         * Gets the minor version number.
         * @return The minor version number.
         */
	public int getBundleMinorVersion() {
	    return IlvChartProduct.getMinorVersion();
	}

        /**
         * Gets the sub-minor version number.
         * @return The sub-minor version number.
         */
	public int getBundleSubMinorVersion() {
	    return IlvChartProduct.getSubMinorVersion();
	}

        /**
         * Gets the patch level.
         * @return The patch level.
         */
	public int getBundlePatchLevel() {
	    return IlvChartProduct.getPatchLevel();
	}

        /**
         * Gets the release date.
         * @return The release date.
         */
	public int getBundleReleaseDate() {
	    return IlvChartProduct.getReleaseDate();
	}

        /**
         * Checks whether the product is JLM managed.
         * @return <code>true</code> if the product is JLM managed, <code>false</code>
         * otherwise.
         */
	public boolean isJLMManaged() {
	    // This is a fixed value and is not read from IlvChartProductData.jlmManaged, so the two
	    // must be changed together.
	    return false;
	}

        /**
         * Checks whether the product is a full install.
         * @return <code>true</code> if the product is a full install, <code>false</code>
         * otherwise.
         */
	public boolean isFullInstaller() {
	    // Also fixed; keep it in step with IlvChartProductData.fullInstaller.
	    return true;
	}
    });
  }

    /**
     * This constructor should not be called directly since this class contains
     * only static methods.
     */
    private IlvChartProduct() {}

    /**
     * Gets the version number.
     * @return The version number.
     */
    public static final int getVersion() {
	// majorVersion is a compile-time constant, so its value is copied into this class when it is
	// compiled. Rebuild this class whenever the constants change.
	return IlvChartProductData.majorVersion;
    }

    /**
     * Gets the minor version number.
     * @return The minor version number.
     */
    public static final int getMinorVersion() {
	return IlvChartProductData.minorVersion;
    }

    /**
     * Gets the sub-minor version.
     * @return The sub-minor version.
     * @see IlvChartProduct#getVersion
     * @see IlvChartProduct#getMinorVersion
     */
    public static final int getSubMinorVersion() {
	return IlvChartProductData.subMinorVersion;
    }

    /**
     * Gets the patch level.
     * @return The patch level.
     */
    public static final int getPatchLevel() {
	return IlvChartProductData.patchLevel;
    }

    /**
     * Gets the build number.
     * @return The build number.
     */
    public static final long getBuildNumber() {
	// The int build number is widened to long.
	return IlvChartProductData.buildNumber;
    }

    /**
     * Gets the release date.
     * @return The release date.
     */
    public static final int getReleaseDate() {
	return IlvChartProductData.releaseDate;
    }
}
