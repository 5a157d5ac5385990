/*
 * Turns parsed command data into a CommandEntity that pairs the repository with its create, update
 * or delete method and the single argument to pass. For insert and update, entity builds that
 * argument. Any other command name falls through to deletion by UUID. Reflection failures are
 * rethrown wrapped in a RuntimeException.
 */
package space.syrarel.jpa_hospital_example.cli.commands.factories;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.UUID;

import space.syrarel.jpa_hospital_example.cli.commands.CommandData;
import space.syrarel.jpa_hospital_example.cli.commands.CommandEntity;
import space.syrarel.jpa_hospital_example.db.repositories.AbstractRepository;

/**
 * insert → create and update → update, each with an entity of the repository's kind built from
 * the arguments; remove and delete → delete, with the UUID given as id or uuid.
 */
public class CommandFactory {
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public CommandEntity create(CommandData commandData, AbstractRepository repository) {
        Map<String, String> arguments = commandData.getArguments();
        try {
            if (commandData.getName().equals("insert") || commandData.getName().equals("update")) {
                String method = commandData.getName().equals("insert") ? "create" : "update";
                return new CommandEntity<>(repository, AbstractRepository.class.getMethod(method, Object.class),
                        entity(repository, arguments));
            }
            // If neither id nor uuid is given, id is null and UUID.fromString throws.
            String id = arguments.containsKey("id") ? arguments.get("id") : arguments.get("uuid");
            return new CommandEntity<>(repository, AbstractRepository.class.getMethod("delete", UUID.class),
                    UUID.fromString(id));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private Object entity(AbstractRepository repository, Map<String, String> arguments)
            throws ReflectiveOperationException {
        // The entity class is the first type argument of the repository class's direct generic
        // superclass, e.g. a class extending AbstractRepository<Patient> yields Patient.
        var type = (Class<?>)((ParameterizedType)repository.getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        Object entity = type.getConstructor().newInstance();

        for (var argument : arguments.entrySet()) {
            // A key that names no declared field throws NoSuchFieldException.
            Field field = type.getDeclaredField(argument.getKey());
            field.setAccessible(true);
            field.set(entity, convert(field.getType(), argument.getValue()));
        }
        return entity;
    }

    /**
     * Only UUID, Integer and LocalDateTime fields are parsed, and any other type gets the raw
     * string, e.g. '2023-10-17 14:30:00' becomes 2023-10-17T14:30.
     */
    private Object convert(Class<?> type, String value) {
        if (type == UUID.class) {
            return UUID.fromString(value);
        } else if (type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type == LocalDateTime.class) {
            return LocalDateTime.parse(value, TIMESTAMP);
        }
        return value;
    }
}
