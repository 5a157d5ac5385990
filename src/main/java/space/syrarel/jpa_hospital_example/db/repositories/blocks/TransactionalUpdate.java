/*
 * The write step for TransactionalBlock.run: merges the object's state, inserting it if absent.
 */
package space.syrarel.jpa_hospital_example.db.repositories.blocks;

import jakarta.persistence.EntityManager;

public class TransactionalUpdate<T> extends TransactionalBlock<T> {
    @Override
    protected void execute(EntityManager manager, T object) {
        manager.merge(object);
    }
}
