/*
 * Binds a repository, a reflected repository method and one argument so a command can run later;
 * run invokes that method on the repository with the argument, returns its result as a boolean,
 * and prints then rethrows reflection failures unchecked.
 */
package space.syrarel.jpa_hospital_example.cli.commands;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import lombok.AllArgsConstructor;
import lombok.Data;

import space.syrarel.jpa_hospital_example.db.repositories.AbstractRepository;

@Data
@AllArgsConstructor
public class CommandEntity<A, T> {
    private AbstractRepository<T> repository;
    private Method method;
    private A argument;

    public boolean run() {
        try {
            return (Boolean)method.invoke(getRepository(), getArgument());
        } catch (InvocationTargetException e) {
            System.err.println(e.getMessage());
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            System.err.println(e.getMessage());
            throw new RuntimeException(e);
        }
    }
}
