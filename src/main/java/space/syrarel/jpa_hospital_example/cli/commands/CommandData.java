package space.syrarel.jpa_hospital_example.cli.commands;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CommandData {
    private String name;
    private String datatype;
    // Argument name to its value, without the quotes.
    private Map<String, String> arguments;
}
