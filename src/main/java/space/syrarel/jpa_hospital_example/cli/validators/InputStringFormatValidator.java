/*
 * Accepts a line only when FORMAT matches the whole of it. Spaces may surround each = and comma,
 * and a value may hold anything but a single quote.
 */
package space.syrarel.jpa_hospital_example.cli.validators;

import java.util.regex.Pattern;

import lombok.AllArgsConstructor;

/**
 * Checks the shape `command item(key='value', key='value', ...)`; the parentheses may be empty.
 */
@AllArgsConstructor
public class InputStringFormatValidator implements Validator {
    private static final String ARGUMENT = "\\w+\\s*=\\s*'[^']*'";
    /**
     * e.g. readAll patient( ) matches, but a trailing comma does not.
     */
    private static final Pattern FORMAT =
            Pattern.compile("\\w+ \\w+\\(\\s*(" + ARGUMENT + "(\\s*,\\s*" + ARGUMENT + ")*)?\\s*\\)");

    private String line;

    @Override
    public boolean isValid() {
        return FORMAT.matcher(line).matches();
    }

    @Override
    public String getMessage() {
        return "Wrong format of '" + line + "': expected command item(key='value', ...), h for help";
    }
}
