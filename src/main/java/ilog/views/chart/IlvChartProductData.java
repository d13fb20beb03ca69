package ilog.views.chart;

import javax.swing.JOptionPane;

/**
 * The <code>IlvChartProductData</code> class 
 * gives some basic information about the JViews Charts installation.
 *
 * This class type allows one to know
 * what version, package and patch level are currently being used.
 * It also indicates how the license is being managed.
 * <br></br>
 * It is possible to execute this class directly, it's like running:
 *<pre>
     * java ilog.views.chart.IlvChartProductData
 *</pre>
 * If you run this script, a little window will be shown telling you
 * what version and patch level are currently used.
 * You can use the following options:
 * <ul>
 * <li>&quot;-showException&quot; this option
 * allows you to get the exception stack.</li>
 * <li>&quot;-noconsole&quot; this option
 * prevents the output to the console.</li>
 * <li>&quot;-nopopup&quot; this option
 * prevents popups windows to be created.</li>
 *</ul>
 * It is important to note that
 * if JViews and its packages have been updated using JLM with some
 * patch releases, then the output of this class might not match the
 * installed JViews version and patch level/build number.
 * <p></p>
 * This class should not be instantiated directly.
 * It is used by users who need to call this class directly to
 * find out what version, package and patch level are currently being used.
 * @see IlvChartProduct
 *
 */
class IlvChartProductData {

    /**
     * The JViews Charts major version
     */
    static final int majorVersion = 8;

    /**
     * The JViews Charts minor version
     */
    static final int minorVersion = 7;

    /**
     * The JViews Charts sub-minor version
     */
    static final int subMinorVersion = 0;

    /**
     * The JViews Charts patch level
     */
    static final int patchLevel = 0;   

    /**
     * The JViews Charts build number
     */
    static final int buildNumber = 2715;   

    /**
     * The JViews Charts release date
     */
    static final int releaseDate = 20100515;

    /**
     * The JViews Charts license management
     */
    static final boolean jlmManaged = false;

    /**
     * The JViews Charts packaging
     */
    static final boolean fullInstaller = true;

    /**
     * Checks if it is a full installer or not.
     * @return <code>true</code> if it is a full installer, <code>false</code> otherwise.
     */
    public static boolean isFullInstaller() {
	return fullInstaller;
    }

   /**
    * Use this function to print all information about the JViews Charts product
    * versions and packaging.
    * <p>
    * @param args
    *
    *  Valid arguments are:<ul>
    *    <li>-showException : to get the exception stack.</li>
    *    <li>-noconsole : to prevent the output to the console</li>
    *    <li>-nopopup : to prevent popups to be created</li>
    * </ul>
    */
    public static void main(String[] args) {

	// The message lines are built before the options are read. Options decide only where the lines
	// go, never what they say.
	String msg[] = new String[]{
	    "Version: "+ majorVersion + "." + minorVersion + "." + subMinorVersion,
	    "Patch Level: "+ patchLevel,
	    "Build Number: "+ buildNumber,
	    "Release Date: "+ releaseDate,
	    "License Manager: "+ ((jlmManaged)?"JLM": "none"),
	    "Installer Type: "+ ((fullInstaller)?"full": "light")
	};

	boolean showException = false;
	boolean toConsole    = true;
	boolean toPopup	     = true;
	// Options match case-insensitively. Unrecognised arguments are ignored, and repeating an
	// option changes nothing further.
	if (args != null) {
	    for (int i = 0; i < args.length; i++){
		if ("-showException".equalsIgnoreCase(args[i])){
		    showException = true;
		}
		else if ("-noconsole".equalsIgnoreCase(args[i])){
		    toConsole = false;
		}
		else if ("-nopopup".equalsIgnoreCase(args[i])){
		    toPopup = false;
		}
	    }
	}

	if (toConsole){
	    for (int i = 0; i < msg.length; i++){
		// Console output goes to standard error, not standard output.
		System.err.println(msg[i]);
	    }
	}

	if (toPopup){
	    try {
		// Passing the array makes the dialog show one entry per line. In a headless environment
		// this throws, and the catch below absorbs it.
		JOptionPane.showMessageDialog(null,msg);
	    } catch(Exception e){
	    if (showException) {
		e.printStackTrace(System.err);
	    }
	    else {
		// Without -showException, the system property "jviews.product.version.show.exception" set
		// to "true" also enables the stack trace. If reading the property fails, the trace stays
		// off.
		try {
		    showException = Boolean.getBoolean(
			"jviews.product.version.show.exception");
		}catch(Exception ne){}
		if (showException) e.printStackTrace(System.err);
	    }
	    }
	}
	// Exit
	try {
	    // Exit status is 0 on every path, including a failed popup. The explicit exit also ends
	    // the JVM if the dialog left AWT threads running. The try absorbs a refusal to exit.
	    System.exit(0);
	} catch(Exception e) {}
 }
}
