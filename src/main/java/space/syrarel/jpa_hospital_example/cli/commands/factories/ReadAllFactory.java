/*
 * Builds a CommandEntities bound to AbstractRepository's readAll method for the given repository.
 * The command data is not read, and a missing method is rethrown wrapped.
 */
package space.syrarel.jpa_hospital_example.cli.commands.factories;

import space.syrarel.jpa_hospital_example.cli.commands.CommandData;
import space.syrarel.jpa_hospital_example.cli.commands.CommandEntities;
import space.syrarel.jpa_hospital_example.db.repositories.AbstractRepository;

public class ReadAllFactory {
    public CommandEntities create(CommandData commandData, AbstractRepository repository) {
        try {
            return new CommandEntities<>(repository, AbstractRepository.class.getMethod("readAll"));
        } catch (NoSuchMethodException e) {
            throw new RuntimeException(e);
        }
    }
}
