package editor;

/**
 * A source of named parameters, such as the applet's parameters or the
 * application's <code>name=value</code> arguments.
 */
public interface ExParameterReader
{
    /**
     * Returns the value of the named parameter, or null if it is not set.
     *
     * @param name the name of the parameter.
     */
    String getParameter(String name);
}
