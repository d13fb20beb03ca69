/*
 * Carries the message of a failed translation step, plus the sheet line the translator attaches
 * afterwards; getMessage adds the line only once it is set.
 */
package ilog.views.chart.rwc.styling;

/**
 * Thrown when a style sheet cannot be translated, for example when a declaration's value
 * is not a colour. The translator tags it with the line of the failing rule.
 */
public class IlvTranslationException extends Exception
{
    /**
     * Zero until setLine is called, which getMessage reads as no known line.
     */
    private int line;

    /**
     * Creates an exception with a message that says what is wrong.
     */
    public IlvTranslationException(String message)
    {
        super(message);
    }

    /**
     * Sets the line of the style sheet rule that failed.
     */
    public void setLine(int line)
    {
        this.line = line;
    }

    /**
     * Returns the message, followed by the line when it is known.
     */
    @Override
    public String getMessage()
    {
        return line > 0 ? super.getMessage() + " (line " + line + ")" : super.getMessage();
    }
}
