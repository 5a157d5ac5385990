package space.syrarel.jpa_hospital_example.db.repositories.blocks;

import jakarta.persistence.EntityManager;
import jakarta.persistence.EntityTransaction;

/**
 * Runs one write on the manager in its own transaction. Any failure is rolled back and printed,
 * and run reports it as false.
 */
public abstract class TransactionalBlock<T> {
    protected abstract void execute(EntityManager manager, T object);

    public boolean run(EntityManager manager, T object) {
        EntityTransaction transaction = manager.getTransaction();
        try {
            transaction.begin();
            execute(manager, object);
            transaction.commit();
            return true;
        } catch (RuntimeException e) {
            if (transaction.isActive()) {
                transaction.rollback();
            }
            System.err.println(e.getMessage());
            return false;
        }
    }
}
