/*
 * Lets the user pick how a chart is drawn: a combo box chooses one of eight families, and a
 * CardLayout panel shows that family's card. Most cards hold toggle buttons, each created with a
 * stylesheet string, while the combination card holds a table of one rendering type per series.
 * Two maps link the buttons back to state: one by stylesheet string, used when the page is entered
 * to reflect the chart's current type, and one by family, used to reselect a button when a family
 * is shown again. init must run before the listeners, enterPage or leavePage, since they use the
 * combo, card panel, maps and table model it creates.
 */
package ilog.views.chart.builder.wizard;

import ilog.views.applications.util.IlvApplicationsUtil;
import ilog.views.applications.util.wizard.IlvBoxUtils;
import ilog.views.applications.util.wizard.IlvWizardPage;
import ilog.views.builder.wizard.IlvBuilderWizardPage;
import ilog.views.chart.IlvChart;
import ilog.views.chart.beans.editor.IlvComboRendererTypeEditor;
import ilog.views.chart.builder.data.IlvComboRendererTypeTable;
import ilog.views.chart.styling.IlvDataSetStyle;
import ilog.views.util.IlvImageUtil;
import ilog.views.util.css.parser.Rule;
import ilog.views.util.swing.IlvJComboBox;
import ilog.views.util.swing.IlvSwingUtil;
import ilog.views.util.swing.SwingFactories;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A wizard page to choose the chart type.
 * 
 */
public class IlvRenderingTypePage extends IlvChartWizardPage {
    /**
     * Each constant is the stylesheet text passed with one choice button and also its key in
     * buttonsByStyle, so the text must stay unique per button for lookups to find it.
     */
    private static final String BAR_STYLE =
	"chart { renderingType:\"BAR\";}";
    private static final String SUPERIMPOSED_BAR_STYLE =
	"chart { renderingType:\"SUPERIMPOSED_BAR\";}";
    private static final String STACKED_BAR_STYLE =
	"chart { renderingType:\"STACKED_BAR\";}";
    /**
     * The 100 percent variants reuse the stacked rendering type and add a second rule on
     * chartRenderer that sets stacked100Percent.
     */
    private static final String STACKED_BAR_100_STYLE =
	"chart { renderingType:\"STACKED_BAR\";} chartRenderer { stacked100Percent: true;}";
    private static final String STACKED_DIVERGING_BAR_STYLE =
	"chart { renderingType:\"STACKED_DIVERGING_BAR\";}";
    private static final String POLYLINE_STYLE =
	"chart { renderingType:\"POLYLINE\";}";
    private static final String STACKED_POLYLINE_STYLE =
	"chart { renderingType:\"STACKED_POLYLINE\";}";
    private static final String STACKED_POLYLINE_100_STYLE =
	"chart { renderingType:\"STACKED_POLYLINE\";} chartRenderer { stacked100Percent: true;}";
    private static final String AREA_STYLE =
	"chart { renderingType:\"AREA\";}";
    private static final String STACKED_AREA_STYLE =
	"chart { renderingType:\"STACKED_AREA\";}";
    private static final String STACKED_AREA_100_STYLE =
	"chart { renderingType:\"STACKED_AREA\";} chartRenderer { stacked100Percent: true;}";
    private static final String BUBBLE_STYLE =
	"chart { renderingType:\"BUBBLE\";}";
    private static final String HILO_STYLE =
	"chart {renderingType:\"HILO\";}";
    private static final String CANDLE_STYLE =
	"chart {renderingType:\"CANDLE\";}";
    private static final String HLOC_STYLE =
	"chart {renderingType:\"HLOC\";}";
    /**
     * This text is identical to HILO_STYLE, so a lookup in buttonsByStyle under HILO_STYLE finds
     * the button registered under this constant.
     */
    private static final String HILO_BAR_STYLE =
	"chart {renderingType:\"HILO\";}";
    private static final String HILO_ARROW_STYLE =
	"chart {renderingType:\"HILO_ARROW\";}";
    private static final String HILO_STICK_STYLE =
	"chart {renderingType:\"HILO_STICK\";}";
    private static final String SCATTER_STYLE =
	"chart { renderingType:\"SCATTER\";}";
    private static final String STAIR_STYLE =
	"chart { renderingType:\"STAIR\";}";
    private static final String STACKED_STAIR_STYLE =
	"chart { renderingType:\"STACKED_STAIR\";}";
    private static final String STACKED_STAIR_100_STYLE =
	"chart { renderingType:\"STACKED_STAIR\";} chartRenderer { stacked100Percent: true;}";
    private static final String SUMMED_STAIR_STYLE =
	"chart { renderingType:\"SUMMED_STAIR\";}";
    private static final String COMBO_STYLE =
	"chart { renderingType:\"COMBO\";}";
    
    /**
     * Client property key under which each choice button stores its family name, read back by
     * rememberButton.
     */
    private static final String BOX_REPRESENTATION_KEY = "Ilv_Box_Representation";
    
    /**
     * Order defines the combo indices used elsewhere: 0 polyline, 1 bar, 2 area, 3 bubble, 4 hilo,
     * 5 scatter, 6 stair, 7 combo. selectFromChart and onComponentShown rely on these numbers, and
     * each name is also the card's CardLayout key.
     */
    private static final String[] REPRESENTATION_NAMES = {
	IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Polyline"),
	IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Bar"),
	IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Area"),
        IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Bubble"),
	IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_HiLo"),
        IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Scatter"),
	IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stair"),
        IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Combo")
    };
    /**
     * Parallel to REPRESENTATION_NAMES: entry i is the icon shown for family i in the combo box.
     */
    private static final String[] IMAGE_FILES = {
	"polyline.png",
	"bar.png",
	"area.png",
	"bubble.png",
        "hilo.png",
	"scatter.png",
	"stair.png", 
        "combo.png"
    };
  
    /**
     * Filled by the static block below; an entry stays null if loading stops early.
     */
    private static final ImageIcon[] IMAGE_ICONS = new ImageIcon[REPRESENTATION_NAMES.length];
  
    /**
     * Editor for the data set renderingType property, found by bean introspection; it supplies the
     * localized type names and the values behind the combination table.
     */
    private static IlvComboRendererTypeEditor renderingTypeEditor;

    static {
	// Any failure while loading icons is only printed, so the class still loads and the icons from
	// that point on are left null.
	try {
	    for (int i = 0; i < REPRESENTATION_NAMES.length; i++) {
		IMAGE_ICONS[i] = new ImageIcon(IlvImageUtil.loadImageFromFile(IlvRenderingTypePage.class, IMAGE_FILES[i]));
	    }
	}
	catch (Exception ex) {
	    ex.printStackTrace();
	}
	
	try {
	    // Scans IlvDataSetStyle's bean properties for renderingType and instantiates its editor
	    // class reflectively; if no such property exists the editor stays null.
	    PropertyDescriptor[] properties = Introspector.getBeanInfo(IlvDataSetStyle.class).getPropertyDescriptors();
	    for(int f=0; f<properties.length; f++) {
		if ("renderingType".equals(properties[f].getName())) {
		    renderingTypeEditor = (IlvComboRendererTypeEditor) properties[f].getPropertyEditorClass().newInstance();
		    break;
		}
	    }
	} catch (Exception ex) {
	    ex.printStackTrace();
	}    
    } 
        
    /**
     * Entry i is the icon for the editor's value i, so this list must follow the order of
     * IlvComboRendererTypeEditor.ENUM_INT_VALUES. It is declared before the static block that
     * reads it, so it is already set when that block runs.
     */
    private static final String[] COMBO_IMAGE_FILES =  {
        "bar.png", "bar_clustered.png", "bar_stacked.png", "bar_stacked100.png", "bar_stackeddiverging.png", 
        "area.png", "area_stacked.png", "area_stacked100.png", 
        "polyline.png", "polyline_stacked.png", "polyline_stacked100.png", 
        "scatter.png", 
        "stair.png", "stair_stacked.png", "stair_stacked100.png"};
    private static ImageIcon[] COMBO_ICONS;
    
    static 
    {
        try {
            // The array is sized by the editor's value count and one file is read per value; a
            // failure is printed and leaves the rest null.
            COMBO_ICONS = new ImageIcon[IlvComboRendererTypeEditor.ENUM_INT_VALUES.length];
            for (int i = 0; i < IlvComboRendererTypeEditor.ENUM_INT_VALUES.length; i++) {
                COMBO_ICONS[i] = new ImageIcon(IlvImageUtil.loadImageFromFile(IlvRenderingTypePage.class, COMBO_IMAGE_FILES[i]));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fired when the family combo changes, including by setSelectedIndex calls in selectChoice and
     * selectFromChart.
     */
    private ActionListener comboListener =
	new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    selectRepresentation((JComboBox)event.getSource());
		}
	    };
    /**
     * Shared by every choice button so the last one clicked is recorded for its family.
     */
    private ActionListener buttonListener =
	new ActionListener() {
		public void actionPerformed(ActionEvent event) {
		    rememberButton((AbstractButton)event.getSource());
		}
	    };
    /**
     * Added to every card, so it runs each time CardLayout makes a card visible.
     */
    private ComponentListener componentShownListener =
	new ComponentAdapter() {
		@Override
		public void componentShown(ComponentEvent e) {
		    onComponentShown();
		}
	    };
    /**
     * Holds one card per family, keyed by the family's display name.
     */
    private JPanel cardPanel;
    /**
     * Family name to the button selected when that family is shown; seeded with each family's
     * first button and updated on each click.
     */
    private Map<String, AbstractButton> buttonsByName = new HashMap<String, AbstractButton>();
    /**
     * Stylesheet string to button, used to select the button matching the chart's current
     * rendering type.
     */
    private Map<String, AbstractButton> buttonsByStyle = new HashMap<String, AbstractButton>();
    /**
     * Family selector whose index follows REPRESENTATION_NAMES.
     */
    private JComboBox representationCombo;

    private JTable typeTable;
    /**
     * Per-series model of the combination card; column 0 holds the series name and column 1 its
     * rendering type.
     */
    private TableModel tableModel;
	
    /**
     * The string passed to super is this page's name within the wizard.
     */
    public IlvRenderingTypePage() {
        super("IlvRenderingTypePage");
        setTitle(IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Title"));
    }

    @Override
    public void init() {
	super.init();
	// Lets the wizard finish from this page without visiting later pages.
	setFinishEnabled(true);

	representationCombo =
	    new IlvJComboBox(REPRESENTATION_NAMES);
	// Adds the family icon to each entry of the family combo.
	representationCombo.setRenderer(
		new DefaultListCellRenderer() {
		    @Override
			public Component getListCellRendererComponent(
			    JList list,
			    Object value,
			    int index,
			    boolean isSelected,
			    boolean cellHasFocus)
		    {
        		Component c =
        		    super.getListCellRendererComponent(list, value, index, isSelected,
							       cellHasFocus);
			// Swing passes -1 when rendering the closed combo's own display, so the selected index
			// picks the icon there.
			if (index == -1) {
			    index = list.getSelectedIndex();
			}
        		((JLabel)c).setIcon(IMAGE_ICONS[index]);
        		c.setComponentOrientation(list.getComponentOrientation());
        		return c;
		    }
		});

	Box repBox =
	    IlvBoxUtils.createLabeledComp(
	    	IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_RepFamily"),
		representationCombo,
		10,
		-1);
	// A line under the family selector, with 10 pixels of space below it, separates it from the
	// cards.
	repBox.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, IlvApplicationsUtil.ILOG_DARK_BLUE),
                BorderFactory.createEmptyBorder(0,0,10,0)));
	add(repBox);
	// The listener is attached after the combo is filled, so filling it does not trigger
	// selectRepresentation.
	representationCombo.addActionListener(comboListener);
	vspace(1);

	cardPanel = new JPanel(new CardLayout());
	cardPanel.setOpaque(false);

	String clustered = IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Clustered");
	String stacked = IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked");
	String superimposed = IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Superimposed");
	String stacked100 = IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked100");
	
	// A single group spans all cards, so at most one choice is selected across every family at a
	// time.
	ButtonGroup group = new ButtonGroup();

	// Polylines
	Box polylineBox = SwingFactories.createVerticalBox();
	// Each choice follows the same pattern: create the button in its family's box, attach
	// buttonListener, tag it with its family name, add it to the group and register it under its
	// stylesheet.
	AbstractButton fb =
	    createChoice(
		    superimposed,
		    "polyline_superimposed.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Superimposed_ToolTip"),
		    POLYLINE_STYLE,
		    polylineBox, false);
	// This first polyline choice becomes the page's default button.
	setDefaultButton(fb);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[0]);
	group.add(fb);
	buttonsByStyle.put(POLYLINE_STYLE, fb);
	// Only the first button of a family is put in buttonsByName here; later buttons enter it when
	// clicked.
	buttonsByName.put(REPRESENTATION_NAMES[0], fb);

	fb = 
	    createChoice(
		    stacked,
		    "polyline_stacked.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked_ToolTip"),
		    STACKED_POLYLINE_STYLE,
		polylineBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[0]);
	group.add(fb);
	buttonsByStyle.put(STACKED_POLYLINE_STYLE, fb);

	fb = 
	    createChoice(
		    stacked100,
		    "polyline_stacked100.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked100_ToolTip"),
		    STACKED_POLYLINE_100_STYLE,
		polylineBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[0]);
	group.add(fb);
	buttonsByStyle.put(STACKED_POLYLINE_100_STYLE, fb);

	// The box is added as the card whose key is the family name, so CardLayout.show with that name
	// displays it.
	cardPanel.add(polylineBox, REPRESENTATION_NAMES[0]);
	polylineBox.addComponentListener(componentShownListener);

	// Bars
	Box barBox = SwingFactories.createVerticalBox();
	fb = 
	    createChoice(
		    clustered,
		    "bar_clustered.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Clustered_ToolTip"),
		    BAR_STYLE,
		barBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[1]);
	group.add(fb);
	buttonsByStyle.put(BAR_STYLE, fb);
	buttonsByName.put(REPRESENTATION_NAMES[1], fb);

	fb = 
	    createChoice(
		    superimposed,
		    "bar_superimposed.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Superimposed_ToolTip"),
		    SUPERIMPOSED_BAR_STYLE,
		barBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[1]);
	group.add(fb);
	buttonsByStyle.put(SUPERIMPOSED_BAR_STYLE, fb);

	fb = 
	    createChoice(
		    stacked,
		    "bar_stacked.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked_ToolTip"),
		    STACKED_BAR_STYLE,
		barBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[1]);
	group.add(fb);
	buttonsByStyle.put(STACKED_BAR_STYLE, fb);

	fb = 
	    createChoice(
		    stacked100,
		    "bar_stacked100.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked100_ToolTip"),
		    STACKED_BAR_100_STYLE,
		barBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[1]);
	group.add(fb);
	buttonsByStyle.put(STACKED_BAR_100_STYLE, fb);

	// The bar card is added here and again after the diverging choice below, with the listener
	// attached both times.
	cardPanel.add(barBox, REPRESENTATION_NAMES[1]);
	barBox.addComponentListener(componentShownListener);
        
        // Add the Stacked Diverging Bar representation
        fb =
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_StackedDiverging"),
		    "bar_stackeddiverging.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_StackedDiverging_ToolTip"),
		    STACKED_DIVERGING_BAR_STYLE,
		barBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[1]);
	group.add(fb);
	buttonsByStyle.put(STACKED_DIVERGING_BAR_STYLE, fb);

	cardPanel.add(barBox, REPRESENTATION_NAMES[1]);
	barBox.addComponentListener(componentShownListener);

	// Areas
	Box areaBox = SwingFactories.createVerticalBox();
	fb = 
	    createChoice(
		    superimposed,
		    "area_superimposed.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Superimposed_ToolTip"),
		    AREA_STYLE,
		areaBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[2]);
	group.add(fb);
	buttonsByStyle.put(AREA_STYLE, fb);
	buttonsByName.put(REPRESENTATION_NAMES[2], fb);

	fb = 
	    createChoice(
		    stacked,
		    "area_stacked.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked_ToolTip"),
		    STACKED_AREA_STYLE,
		areaBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[2]);
	group.add(fb);
	buttonsByStyle.put(STACKED_AREA_STYLE, fb);

	fb = 
	    createChoice(
		    stacked100,
		    "area_stacked100.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked100_ToolTip"),
		    STACKED_AREA_100_STYLE,
		areaBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[2]);
	group.add(fb);
	buttonsByStyle.put(STACKED_AREA_100_STYLE, fb);

	cardPanel.add(areaBox, REPRESENTATION_NAMES[2]);
	areaBox.addComponentListener(componentShownListener);

	// Bubble
	Box bubbleBox = SwingFactories.createVerticalBox();
	fb = 
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Bubble"),
		    "bubble.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Bubble_ToolTip"),
		    BUBBLE_STYLE,
		bubbleBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[3]);
	group.add(fb);
	buttonsByStyle.put(BUBBLE_STYLE, fb);

	cardPanel.add(bubbleBox, REPRESENTATION_NAMES[3]);
	// Bubble has a single choice, which becomes its family's default.
	buttonsByName.put(REPRESENTATION_NAMES[3], fb);
	bubbleBox.addComponentListener(componentShownListener);

	// HiLo
	Box hiloBox = SwingFactories.createVerticalBox();
	// Buttons in this family are held as JToggleButton, the type createChoice returns.
	JToggleButton fb2 = 
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Clustered_Bar"),
		    "hilo_bar.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Clustered_Bar_ToolTip"),
		    HILO_BAR_STYLE,
		hiloBox, false);
        fb2.addActionListener(buttonListener);
	fb2.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[4]);
	group.add(fb2);
	buttonsByStyle.put(HILO_BAR_STYLE, fb2);
	// The clustered bar choice is the hilo family's default; it is registered under
	// HILO_BAR_STYLE, whose text equals HILO_STYLE.
	buttonsByName.put(REPRESENTATION_NAMES[4], fb2);
        
        fb2 = 
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Arrow"),
		    "hilo_arrow.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Arrow_ToolTip"),
		    HILO_ARROW_STYLE,
		hiloBox, false);
        fb2.addActionListener(buttonListener);
	fb2.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[4]);
	group.add(fb2);
	buttonsByStyle.put(HILO_ARROW_STYLE, fb2);
        
        fb2 = 
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stick"),
		    "hilo_stick.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stick_ToolTip"),
		    HILO_STICK_STYLE,
		hiloBox, false);
        fb2.addActionListener(buttonListener);
	fb2.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[4]);
	group.add(fb2);
	buttonsByStyle.put(HILO_STICK_STYLE, fb2);

	fb2 = 
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Candle"),
		    "hilo_candle.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Candle_ToolTip"),
		    CANDLE_STYLE,
		hiloBox, false);
	fb2.addActionListener(buttonListener);
	fb2.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[4]);
	group.add(fb2);
	buttonsByStyle.put(CANDLE_STYLE, fb2);

	// HLOC
	fb2 = 
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_HLOC"),
		    "hilo_openclose.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_HLOC_ToolTip"),
		    HLOC_STYLE,
		hiloBox, false);
	fb2.addActionListener(buttonListener);
	fb2.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[4]);
	group.add(fb2);
	buttonsByStyle.put(HLOC_STYLE, fb2);

	cardPanel.add(hiloBox, REPRESENTATION_NAMES[4]);
	hiloBox.addComponentListener(componentShownListener);

        // Scatter
	Box scatterBox = SwingFactories.createVerticalBox();
	fb = 
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Scatter"),
		    "scatter.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Scatter_ToolTip"),
		    SCATTER_STYLE,
		scatterBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[5]);
	group.add(fb);
	buttonsByStyle.put(SCATTER_STYLE, fb);

	cardPanel.add(scatterBox, REPRESENTATION_NAMES[5]);
	// Scatter has a single choice, which becomes its family's default.
	buttonsByName.put(REPRESENTATION_NAMES[5], fb);
	scatterBox.addComponentListener(componentShownListener);
        
        // Stair
	Box stairBox = SwingFactories.createVerticalBox();
	fb = 
	    createChoice(
		    superimposed,
		    "stair_superimposed.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Superimposed_ToolTip"),
		    STAIR_STYLE,
		stairBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[6]);
	group.add(fb);
	buttonsByStyle.put(STAIR_STYLE, fb);
	buttonsByName.put(REPRESENTATION_NAMES[6], fb);

	fb = 
	    createChoice(
		    stacked,
		    "stair_stacked.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked_ToolTip"),
		    STACKED_STAIR_STYLE,
		stairBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[6]);
	group.add(fb);
	buttonsByStyle.put(STACKED_STAIR_STYLE, fb);

	fb = 
	    createChoice(
		    stacked100,
		    "stair_stacked100.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Stacked100_ToolTip"),
		    STACKED_STAIR_100_STYLE,
		stairBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[6]);
	group.add(fb);
	buttonsByStyle.put(STACKED_STAIR_100_STYLE, fb);
        
         // The summed choice completes the stair family with four buttons.
         fb = 
	    createChoice(
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Summed"),
		    "stair_summed.png",
		    IlvChartWizard.getMessage("ChartWizard_RenderingTypePage_Summed_ToolTip"),
		    SUMMED_STAIR_STYLE,
		stairBox, false);
	fb.addActionListener(buttonListener);
	fb.putClientProperty(BOX_REPRESENTATION_KEY, REPRESENTATION_NAMES[6]);
	group.add(fb);
	buttonsByStyle.put(SUMMED_STAIR_STYLE, fb);

	cardPanel.add(stairBox, REPRESENTATION_NAMES[6]);
	stairBox.addComponentListener(componentShownListener);
	
	//Combo
	Box comboBox = SwingFactories.createVerticalBox();
        
        // The table model subclass supplies the wizard's chart and turns a type change in one row
        // into a stylesheet for all rows.
        tableModel = new IlvComboRendererTypeTable(renderingTypeEditor) {        
	    protected IlvChart getChart() {
		return getChartWizard().getChart();
	    }

            // Builds one stylesheet: the COMBO chart rule, then a series rule for every other row
            // from its current cell value, then the edited row's rule with the new type last. For
            // example, with rows A (bar) and B changed to polyline it yields the chart rule, then
            // a rule for series A, then a rule for series B.
            protected void setDataSetType(int row, String type) {
                StringBuffer sb = new StringBuffer(COMBO_STYLE);
                for (int i=0; i<getRowCount(); i++) {
                    if (i != row) {                    
                        // Series names are escaped before being placed inside the quoted selector.
                        sb.append("series[name='").append(Rule.escape((String) getValueAt(i, 0))).append("'] {renderingType:")
                            .append(column1ValueToTag(getValueAt(i, 1))).append(";}");
                    }
                }                
                sb.append("series[name='").append(Rule.escape((String) getValueAt(row, 0))).append("'] {renderingType:").append(type).append(";}");
                String styleSheet = sb.toString();
                setStyleSheet(styleSheet);
            }                     
	};
        
        typeTable = new JTable(tableModel);

	// Applies the wizard's shared table setup before the page-specific editor and renderers below.
	ilog.views.applications.util.wizard.IlvWizardUtil.initTable(typeTable);
	// Cell editor choices are the editor's localized type names, and their positions match
	// COMBO_ICONS.
	JComboBox valuesCombo = new IlvJComboBox(renderingTypeEditor.getValuesAsLocalizedText());
	valuesCombo.setRenderer(
	    new DefaultListCellRenderer() {
		@Override
		public Component getListCellRendererComponent(
		    JList list,
		    Object value,
		    int index,
		    boolean isSelected,
		    boolean cellHasFocus)
		{
                    Component c =
	    		super.getListCellRendererComponent(list, value, index, isSelected,
                                                           cellHasFocus);
                    // As in the family combo, -1 means the closed combo's display, so the selected
                    // index is used.
                    if (index == -1) {
                        index = list.getSelectedIndex();
                    }
                    ((JLabel)c).setIcon(COMBO_ICONS[index]);
        	    ((JLabel)c).setText(renderingTypeEditor.getValuesAsLocalizedText()[index]);
                    c.setComponentOrientation(list.getComponentOrientation());
                    return c;
		}
	    });
	// Applies to columns whose class is Integer, which is how the type column gets this combo
	// editor.
	typeTable.setDefaultEditor(Integer.class, new DefaultCellEditor(valuesCombo));
	typeTable.setDefaultRenderer(Integer.class, new DefaultTableCellRenderer() {
		 @Override
		 public Component getTableCellRendererComponent(JTable table, Object value,
						boolean isSelected, boolean hasFocus, int row, int column)
		 {
		 	// Finds the cell value among the localized names by reference and shows the icon and
		 	// text at that position.
		 	String [] valuesAsLocalizedText = renderingTypeEditor.getValuesAsLocalizedText();
		 	for(int f=0; f<valuesAsLocalizedText.length; f++)
		 		if(value==valuesAsLocalizedText[f]) {
		 			setIcon(COMBO_ICONS[f]);
		 			setText(valuesAsLocalizedText[f]);
		 			break;
		 		}		 	
                     return this;
		 }
	     });
	// Rows are as tall as the first type icon so each icon fits a row.
	typeTable.setRowHeight(COMBO_ICONS[0].getIconHeight());
	typeTable.setShowHorizontalLines(false);
	typeTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	typeTable.setOpaque(false);
	comboBox.add(Box.createVerticalGlue());
	// Vertical glue above and below centers the scrolling table within the card.
	comboBox.add(IlvBuilderWizardPage.createScrollPane(typeTable, 30, 20));
	comboBox.add(Box.createVerticalGlue());

	cardPanel.add(comboBox, REPRESENTATION_NAMES[7]);
	comboBox.addComponentListener(componentShownListener);
	IlvBoxUtils.alignCenterY(comboBox);
	
	// All eight cards are in place before the panel is added to the page.
	add(cardPanel);

	//for the next page
	setNextPageName("Wizard_Theme_Page");
    }

    /**
     * Shows the card named by the selected combo item and then selects that family's remembered
     * button. The combination family has no entry, so for it only the card changes.
     */
    private void selectRepresentation(JComboBox comboBox) {
	String representation = (String)comboBox.getSelectedItem();	
	CardLayout cardLayout = (CardLayout)cardPanel.getLayout();
	cardLayout.show(cardPanel, representation);

	AbstractButton b = buttonsByName.get(representation);
	if (b != null) {
	    select(b);
	}
    }

    /**
     * Records the clicked button as its family's choice, so returning to that family in the combo
     * reselects it instead of the first button.
     */
    private void rememberButton(AbstractButton b) {
	String representation = (String)b.getClientProperty(BOX_REPRESENTATION_KEY);
	buttonsByName.put(representation, b);
    }
    	
    /**
     * The index 7 and the nonempty-table check limit this to the combination card when the table
     * has at least one row.
     */
    private void onComponentShown() {
	// The combination card has no button to reselect: its table's types are applied again,
	// setting a row to its own type restyling every row.
	if (representationCombo.getSelectedIndex() == 7 && tableModel.getRowCount() > 0) {
	    tableModel.setValueAt(tableModel.getValueAt(0, 1), 0, 1);
	}
    }

    /**
     * Each time the page is entered, the controls are synchronized with the chart's current
     * rendering type.
     */
    @Override
    public void enterPage() {
	IlvChart chart = getChartWizard().getChart();
	selectFromChart(chart);
    }
	
    /**
     * Returns false only when the superclass refuses to leave. For mode 0, null is passed to the
     * wizard as this page's stylesheet; any exception is shown in an error dialog and the page is
     * still left.
     */
    @Override
    public boolean leavePage(int mode) {
        if (!super.leavePage(mode)) {
            return false;
        }
        if (mode == 0) {
            try {
                getChartWizard().setStyleSheet(this, null);
            }
            catch (Exception ex) {
                IlvSwingUtil.showErrorDialog(this, ex);
            }
        }
        return true;
    }

    /**
     * Sets the family first, which fires selectRepresentation and selects the remembered button,
     * then overrides it with the button for the given style. A style with no registered button
     * leaves the remembered one selected.
     */
    private void selectChoice(int rep, String style) {
	representationCombo.setSelectedIndex(rep);
	AbstractButton b = buttonsByStyle.get(style);
	if (b != null) {
	    select(b);
	}
    }

    // Maps the chart's rendering type code to a representation and a choice.
    private void selectFromChart(IlvChart chart) {
	// Scatter, bubble and combo only set the family index, because a family's remembered button or
	// the combination table stands for them. Rendering types with no case leave the controls
	// unchanged.
	switch (chart.getRenderingType()) {
	case IlvChart.BAR:
	    selectChoice(1, BAR_STYLE);
	    break;
	case IlvChart.STACKED_BAR:
	    selectChoice(1, STACKED_BAR_STYLE);
	    break;
	case IlvChart.SUPERIMPOSED_BAR:
	    selectChoice(1, SUPERIMPOSED_BAR_STYLE);
	    break;
	case IlvChart.AREA:
	    selectChoice(2, AREA_STYLE);
	    break;
	case IlvChart.STACKED_AREA:
	    selectChoice(2, STACKED_AREA_STYLE);
	    break;
	case IlvChart.POLYLINE:
	    selectChoice(0, POLYLINE_STYLE);
	    break;
	case IlvChart.SCATTER:
	    representationCombo.setSelectedIndex(5);
	    break;
	case IlvChart.STAIR:
	    selectChoice(6, STAIR_STYLE);
	    break;
	case IlvChart.BUBBLE:
	    representationCombo.setSelectedIndex(3);
	    break;
	case IlvChart.HILO:
	    // HILO selects the button registered under HILO_BAR_STYLE, since both constants hold the
	    // same text.
	    selectChoice(4, HILO_STYLE);
	    break;
	case IlvChart.STACKED_POLYLINE:
	    selectChoice(0, STACKED_POLYLINE_STYLE);
	    break;
	case IlvChart.CANDLE:
	    selectChoice(4, CANDLE_STYLE);
	    break;
	case IlvChart.HLOC:
	    selectChoice(4, HLOC_STYLE);
	    break;
	case IlvChart.STACKED_STAIR:
	    selectChoice(6, STACKED_STAIR_STYLE);
	    break;
	case IlvChart.SUMMED_STAIR:
	    selectChoice(6, SUMMED_STAIR_STYLE);
	    break;
	case IlvChart.COMBO:
	    representationCombo.setSelectedIndex(7);
	    break;
	// The 100 percent stacked types map to the stylesheets that add the stacked100Percent rule.
	case IlvChart.STACKED_BAR_100:
	    selectChoice(1, STACKED_BAR_100_STYLE);
	    break;
	case IlvChart.STACKED_POLYLINE_100:
	    selectChoice(0, STACKED_POLYLINE_100_STYLE);
	    break;
	case IlvChart.STACKED_AREA_100:
	    selectChoice(2, STACKED_AREA_100_STYLE);
	    break;
	case IlvChart.STACKED_STAIR_100:
	    selectChoice(6, STACKED_STAIR_100_STYLE);
	    break;
	case IlvChart.HILO_ARROW:
	    selectChoice(4, HILO_ARROW_STYLE);
	    break;
	case IlvChart.HILO_STICK:
	    selectChoice(4, HILO_STICK_STYLE);
	    break;
	default:
	    break;
	}
    }
}
