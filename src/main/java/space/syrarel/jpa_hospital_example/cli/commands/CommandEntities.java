/*
 * Holds a repository and one reflected method that takes no argument. run invokes that method on
 * the repository and casts its result to a list of T.
 */
package space.syrarel.jpa_hospital_example.cli.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

import space.syrarel.jpa_hospital_example.db.repositories.AbstractRepository;

/**
 * Like CommandEntity, for a repository method without argument that returns a list.
 */
@Data
@AllArgsConstructor
public class CommandEntities<T> {
    private AbstractRepository<T> repository;
    private Method method;

    @SuppressWarnings("unchecked")
    public List<T> run() {
        try {
            return (List<T>)method.invoke(getRepository());
        } catch (InvocationTargetException | IllegalAccessException e) {
            // Failures of the reflective call are printed to stderr, then rethrown wrapped in a
            // RuntimeException.
            System.err.println(e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
