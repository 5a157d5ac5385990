/*
 * Runs an interactive console loop as a small state machine kept in the state field, moving
 * prompt, waitInput, isHelp?, validate, run and back to prompt. Each input line is read once, then
 * either answered with the help text or checked by two validators, and only a line that passes
 * both is parsed into CommandData. runCommand picks a command factory by the command name and
 * getRepository picks a repository by the datatype. Every repository it creates shares the one
 * EntityManager given to the constructor.
 */
package space.syrarel.jpa_hospital_example.cli;

import jakarta.persistence.EntityManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.Scanner;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import space.syrarel.jpa_hospital_example.cli.commands.CommandData;
import space.syrarel.jpa_hospital_example.cli.commands.CommandEntities;
import space.syrarel.jpa_hospital_example.cli.commands.CommandEntity;
import space.syrarel.jpa_hospital_example.cli.commands.factories.CommandFactory;
import space.syrarel.jpa_hospital_example.cli.commands.factories.ReadAllFactory;
import space.syrarel.jpa_hospital_example.cli.parsers.CommandParser;
import space.syrarel.jpa_hospital_example.cli.validators.CommandValidator;
import space.syrarel.jpa_hospital_example.cli.validators.InputStringFormatValidator;
import space.syrarel.jpa_hospital_example.cli.validators.Validator;
import space.syrarel.jpa_hospital_example.db.repositories.AbstractRepository;
import space.syrarel.jpa_hospital_example.db.repositories.DepartmentRepository;
import space.syrarel.jpa_hospital_example.db.repositories.IndicatorRepository;
import space.syrarel.jpa_hospital_example.db.repositories.PatientRepository;

@Setter
@Getter
public class CLI {
    private final String prompt = "> ";
    private String state = "prompt";
    private final String help = """
            Help (help or h)
            Command format: `command {item}(arg1=value1, ...`

            Commands:\s
            insert {item}({args}):\s
            update {item}({args}):\s
            readAll {item}:\s
            delete {item}(uuid='07c6e39e-727a-11ee-8e7b-c0e4349366ab'}).
            Examples:

            Department:
            	insert department(id='bcbbcdb4-702c-11ee-9113-c0e4349366cb', name='First department', location='Stepan Bandera Street', phone='380123451244')
            	insert department(name='First department', location='Stepan Bandera Street', phone='380123451244')
            	update department(id='bcbbcdb4-702c-11ee-9113-c0e4349366cb', name='First department', location='Stepan Bandera Street', phone='380123451244')
            	readAll department()
            	remove department(id='bcbbcdb4-702c-11ee-9113-c0e4349366cb')

            Patient:
            	insert patient(id='bcbbcdb4-702c-11ee-9113-c0e4349366bb', name='Oleh', age='21', phone='380123451234')
            	insert patient(name='Oleh', age='21', phone='380123451234')
            	update patient(id='bcbbcdb4-702c-11ee-9113-c0e4349366bb', name='Oleh', age='21', phone='380123451234')
            	readAll patient()
            	remove patient(id='bcbbcdb4-702c-11ee-9113-c0e4349366bb')

            Indicators:
            	insert indicator(id='07c6e39e-727a-11ee-8e7b-c0e4349366ab', type='blood245', values='well maybe', timestamp='2023-10-17 14:30:00')
            	insert indicator(type='blood246', values='well maybe', timestamp='2023-10-17 14:30:00')
            	update indicator(id='07c6e39e-727a-11ee-8e7b-c0e4349366ab', type='blood247', values='well maybe', timestamp='2023-10-17 14:30:00')
            	readAll indicator()
            	remove indicator(id='07c6e39e-727a-11ee-8e7b-c0e4349366ab')
            """;

    /**
     * Shared by every repository that getRepository creates; it is not final, so Lombok also
     * generates a setter for it.
     */
    EntityManager manager;

    public CLI(EntityManager manager) {
        this.manager = manager;
    }

    public void run() {
        var reader = new Scanner(System.in); // Reading from System.in
        // Declared outside the loop so the line read in the waitInput step is still available to
        // the later isHelp?, validate and run steps.
        String line = "";

        // There is no exit branch; each pass handles exactly one state and then loops again.
        while (true) {
            if (Objects.equals(getState(), "prompt")) {
                System.out.print(getPrompt());
                setState("waitInput");
            } else if (Objects.equals(getState(), "waitInput")) {
                line = reader.nextLine();
                setState("isHelp?");
            } else if (Objects.equals(getState(), "isHelp?")) {
                // Exact match only, so "Help" or " h" is not treated as help and goes on to
                // validation instead.
                if (line.equals("h") || line.equals("help")) {
                    System.out.println(getHelp());
                    setState("prompt");
                } else {
                    setState("validate");
                }
            } else if (Objects.equals(getState(), "validate")) {
                var validators = new ArrayList<Validator>();
                validators.add(new CommandValidator(line));
                validators.add(new InputStringFormatValidator(line));

                // State stays "run" unless a validator fails.
                setState("run");

                // Every validator runs even after one fails, so a bad line can print several
                // messages; any single failure sends the loop back to prompt instead of run.
                for (var validator : validators) {
                    if (!validator.isValid()) {
                        System.err.println(validator.getMessage());
                        System.out.println();
                        setState("prompt");
                    }
                }
            } else if (Objects.equals(getState(), "run")) {

                var commandParser = new CommandParser();
                var commandData = commandParser.parse(line);

                // Exceptions thrown by the parser or by the command are not caught here, so they
                // leave run and end the loop.
                runCommand(commandData);

                setState("prompt");
            }
        }
    }

    public void runCommand(CommandData commandData) {
        // Only the exact name "readAll" goes to ReadAllFactory, which yields a command returning a
        // collection; any other name goes to CommandFactory.
        if (commandData.getName().equals("readAll")) {
            var factory = new ReadAllFactory();
            CommandEntities command = factory.create(commandData, getRepository(commandData));
            command.run();

            // Prints each element returned by run on its own line, using its toString.
            for (Iterator iter = command.run().iterator(); iter.hasNext(); ) {
                System.out.println(iter.next());
            }

        } else {
            var factory = new CommandFactory();
            CommandEntity command = factory.create(commandData, getRepository(commandData));
            command.run();
        }
    }

    public AbstractRepository getRepository(@NonNull CommandData commandData) {
        if (commandData.getDatatype().equals("indicator")) {
            return new IndicatorRepository(manager);
        } else if (commandData.getDatatype().equals("patient")) {
            return new PatientRepository(manager);
        } else {
            return new DepartmentRepository(manager);
        }
    }
}
