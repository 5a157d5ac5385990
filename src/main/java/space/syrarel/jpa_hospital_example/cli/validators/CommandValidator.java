package space.syrarel.jpa_hospital_example.cli.validators;

import java.util.List;

import lombok.AllArgsConstructor;

/**
 * Checks the first word of the line. "remove" and "delete" are the same command.
 */
@AllArgsConstructor
public class CommandValidator implements Validator {
    private static final List<String> COMMANDS = List.of("insert", "update", "readAll", "remove", "delete");

    private String line;

    @Override
    public boolean isValid() {
        return COMMANDS.contains(line.split(" ", 2)[0]);
    }

    @Override
    public String getMessage() {
        return "Unknown command '" + line.split(" ", 2)[0] + "': expected one of " + COMMANDS;
    }
}
