/*
 * Sets out the common contract for the entity repositories: create, read by UUID, read all, update
 * and delete, each subclass working through the one EntityManager held here.
 */
package space.syrarel.jpa_hospital_example.db.repositories;

import jakarta.persistence.EntityManager;

import java.util.List;
import java.util.UUID;

public abstract class AbstractRepository<T> {
    EntityManager manager;

    public AbstractRepository(EntityManager manager) {
        setManager(manager);
    }

    public abstract boolean create(T object);

    public abstract T read(UUID id);

    public abstract List<T> readAll();

    public abstract boolean update(T object);

    public abstract boolean delete(UUID id);

    public void setManager(EntityManager manager) {
        this.manager = manager;
    }
}
