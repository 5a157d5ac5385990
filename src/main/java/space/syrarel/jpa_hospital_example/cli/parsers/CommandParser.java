/*
 * COMMAND captures the command word, the item word and the text inside the parentheses. ARGUMENT
 * then collects each key='value' pair from that text into the map.
 */
package space.syrarel.jpa_hospital_example.cli.parsers;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import space.syrarel.jpa_hospital_example.cli.commands.CommandData;

/**
 * Parses a line that InputStringFormatValidator accepted.
 */
public class CommandParser {
    private static final Pattern COMMAND = Pattern.compile("(\\w+) (\\w+)\\((.*)\\)");
    private static final Pattern ARGUMENT = Pattern.compile("(\\w+)\\s*=\\s*'([^']*)'");

    public CommandData parse(String line) {
        Matcher command = COMMAND.matcher(line);
        // The result is unchecked, so group throws IllegalStateException if the line does not fit.
        command.matches();

        var arguments = new HashMap<String, String>();
        Matcher argument = ARGUMENT.matcher(command.group(3));
        while (argument.find()) {
            // A repeated key keeps its last value.
            arguments.put(argument.group(1), argument.group(2));
        }
        return new CommandData(command.group(1), command.group(2), arguments);
    }
}
